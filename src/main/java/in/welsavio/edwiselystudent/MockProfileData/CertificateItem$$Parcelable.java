/*
 * Writes a CertificateItem into a Parcel and rebuilds it, keeping object identity through an
 * IdentityCollection. An instance reached twice is written once and read back as the same object.
 * writeToParcel and CREATOR each start with a new collection. The static write and read take the
 * collection as an argument, so the nested FilesItem entries share it with their certificate. A
 * field added to CertificateItem must be added at the same position in both sequences.
 */
package in.welsavio.edwiselystudent.MockProfileData;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper of CertificateItem in the form that Parceler generates (the build runs no annotation
 * processor). The fields are written in declaration order and read back in the same order.
 */
public class CertificateItem$$Parcelable
    implements Parcelable, ParcelWrapper<in.welsavio.edwiselystudent.MockProfileData.CertificateItem>
{

    /**
     * The wrapped instance, returned by getParcel.
     */
    private in.welsavio.edwiselystudent.MockProfileData.CertificateItem certificateItem$$0;

    public CertificateItem$$Parcelable(in.welsavio.edwiselystudent.MockProfileData.CertificateItem certificateItem$$2) {
        certificateItem$$0 = certificateItem$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level write begins with an empty collection, so identity keys are scoped to one
        // parcel.
        write(certificateItem$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(in.welsavio.edwiselystudent.MockProfileData.CertificateItem certificateItem$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
        // An instance already written in this parcel goes out as its key alone.
        int identity$$0 = identityCollection$$0.getKey(certificateItem$$1);
        if (identity$$0 != (-1)) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // put assigns the instance a new key, which is written before the fields so read can
            // register the rebuilt object under that same key.
            parcel$$1.writeInt(identityCollection$$0.put(certificateItem$$1));
            // This order of fields must match the order of reads in read().
            parcel$$1.writeInt(certificateItem$$1.id);
            parcel$$1.writeString(certificateItem$$1.title);
            parcel$$1.writeString(certificateItem$$1.company);
            parcel$$1.writeString(certificateItem$$1.location);
            parcel$$1.writeString(certificateItem$$1.fromYear);
            parcel$$1.writeString(certificateItem$$1.toYear);
            parcel$$1.writeString(certificateItem$$1.description);
            // -1 marks a null list, so read() restores null.
            if (certificateItem$$1.files == null) {
                parcel$$1.writeInt(-1);
            } else {
                // The size is followed by each file, written with the shared collection so a file
                // reached twice is stored once.
                parcel$$1.writeInt(certificateItem$$1.files.size());
                for (FilesItem item : certificateItem$$1.files) {
                    FilesItem$$Parcelable.write(item, parcel$$1, flags$$0, identityCollection$$0);
                }
            }
        }
    }

    @Override
    public in.welsavio.edwiselystudent.MockProfileData.CertificateItem getParcel() {
        return certificateItem$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static in.welsavio.edwiselystudent.MockProfileData.CertificateItem read(Parcel parcel$$2, IdentityCollection identityCollection$$1) {
        // The first int is always the identity key written by write().
        int identity$$1 = parcel$$2.readInt();
        if (identityCollection$$1.containsKey(identity$$1)) {
            // A key that is only reserved belongs to an instance still being built, so reaching it
            // again throws instead of returning half an object.
            if (identityCollection$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // A known key returns the instance already rebuilt, so references that were shared
            // before writing stay shared.
            return ((in.welsavio.edwiselystudent.MockProfileData.CertificateItem) identityCollection$$1.get(identity$$1));
        } else {
            // The key is reserved and the new object put under it at once, before its fields are
            // read, so a nested entry that points back finds this certificate.
            int key$$0 = identityCollection$$1.reserve();
            in.welsavio.edwiselystudent.MockProfileData.CertificateItem certificateItem$$3 = new in.welsavio.edwiselystudent.MockProfileData.CertificateItem();
            identityCollection$$1.put(key$$0, certificateItem$$3);
            certificateItem$$3.id = parcel$$2.readInt();
            certificateItem$$3.title = parcel$$2.readString();
            certificateItem$$3.company = parcel$$2.readString();
            certificateItem$$3.location = parcel$$2.readString();
            certificateItem$$3.fromYear = parcel$$2.readString();
            certificateItem$$3.toYear = parcel$$2.readString();
            certificateItem$$3.description = parcel$$2.readString();
            // A size of -1 leaves files null, while 0 gives an empty list, so null and empty stay
            // distinct.
            int size$$7 = parcel$$2.readInt();
            if (size$$7 >= 0) {
                certificateItem$$3.files = new ArrayList<FilesItem>(size$$7);
                for (int i = 0; i < size$$7; i++) {
                    certificateItem$$3.files.add(FilesItem$$Parcelable.read(parcel$$2, identityCollection$$1));
                }
            }
            // The finished object is registered under the key read from the parcel, so later
            // references to that key resolve to it.
            identityCollection$$1.put(identity$$1, certificateItem$$3);
            return certificateItem$$3;
        }
    }

    /**
     * Android reads the Parcelable through this field; each createFromParcel begins with a new
     * collection.
     */
    public final static Creator<CertificateItem$$Parcelable> CREATOR = new Creator<CertificateItem$$Parcelable>() {

        @Override
        public CertificateItem$$Parcelable[] newArray(int size) {
            return new CertificateItem$$Parcelable[size];
        }

        @Override
        public CertificateItem$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new CertificateItem$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }
    };
}

package in.welsavio.edwiselystudent.MockProfileData;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper of FilesItem in the form that Parceler generates (the build runs no annotation
 * processor). The fields are written in declaration order and read back in the same order.
 */
public class FilesItem$$Parcelable
    implements Parcelable, ParcelWrapper<in.welsavio.edwiselystudent.MockProfileData.FilesItem>
{

    private in.welsavio.edwiselystudent.MockProfileData.FilesItem filesItem$$0;

    public FilesItem$$Parcelable(in.welsavio.edwiselystudent.MockProfileData.FilesItem filesItem$$2) {
        filesItem$$0 = filesItem$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(filesItem$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(in.welsavio.edwiselystudent.MockProfileData.FilesItem filesItem$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
        // An instance already written in this parcel goes out as its key alone.
        int identity$$0 = identityCollection$$0.getKey(filesItem$$1);
        if (identity$$0 != (-1)) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityCollection$$0.put(filesItem$$1));
            parcel$$1.writeInt(filesItem$$1.id);
            parcel$$1.writeString(filesItem$$1.fileUrl);
            parcel$$1.writeString(filesItem$$1.thumbUrl);
        }
    }

    @Override
    public in.welsavio.edwiselystudent.MockProfileData.FilesItem getParcel() {
        return filesItem$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static in.welsavio.edwiselystudent.MockProfileData.FilesItem read(Parcel parcel$$2, IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityCollection$$1.containsKey(identity$$1)) {
            if (identityCollection$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((in.welsavio.edwiselystudent.MockProfileData.FilesItem) identityCollection$$1.get(identity$$1));
        } else {
            int key$$0 = identityCollection$$1.reserve();
            in.welsavio.edwiselystudent.MockProfileData.FilesItem filesItem$$3 = new in.welsavio.edwiselystudent.MockProfileData.FilesItem();
            identityCollection$$1.put(key$$0, filesItem$$3);
            filesItem$$3.id = parcel$$2.readInt();
            filesItem$$3.fileUrl = parcel$$2.readString();
            filesItem$$3.thumbUrl = parcel$$2.readString();
            identityCollection$$1.put(identity$$1, filesItem$$3);
            return filesItem$$3;
        }
    }

    public final static Creator<FilesItem$$Parcelable> CREATOR = new Creator<FilesItem$$Parcelable>() {

        @Override
        public FilesItem$$Parcelable[] newArray(int size) {
            return new FilesItem$$Parcelable[size];
        }

        @Override
        public FilesItem$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new FilesItem$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }
    };
}

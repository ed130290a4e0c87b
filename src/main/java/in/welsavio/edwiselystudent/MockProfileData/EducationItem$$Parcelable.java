/*
 * Writes an EducationItem into a Parcel and rebuilds it, keeping object identity through an
 * IdentityCollection. An object reached twice goes out once and comes back as one shared instance.
 * writeToParcel and CREATOR each start with a new collection. The static write and read pass
 * theirs down to the FilesItem entries. The eight scalar fields and the file list are written and
 * read in the same fixed order, and a change to EducationItem's fields must be made in both places
 * alike.
 */
package in.welsavio.edwiselystudent.MockProfileData;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper of EducationItem in the form that Parceler generates (the build runs no annotation
 * processor). The fields are written in declaration order and read back in the same order.
 */
public class EducationItem$$Parcelable
    implements Parcelable, ParcelWrapper<in.welsavio.edwiselystudent.MockProfileData.EducationItem>
{

    /**
     * The wrapped instance, returned by getParcel.
     */
    private in.welsavio.edwiselystudent.MockProfileData.EducationItem educationItem$$0;

    public EducationItem$$Parcelable(in.welsavio.edwiselystudent.MockProfileData.EducationItem educationItem$$2) {
        educationItem$$0 = educationItem$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new collection per top-level write keeps identity keys local to this parcel.
        write(educationItem$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(in.welsavio.edwiselystudent.MockProfileData.EducationItem educationItem$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
        // An instance already written in this parcel goes out as its key alone.
        int identity$$0 = identityCollection$$0.getKey(educationItem$$1);
        if (identity$$0 != (-1)) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // The key from put is written ahead of the fields, so read can register the rebuilt
            // object under the same key.
            parcel$$1.writeInt(identityCollection$$0.put(educationItem$$1));
            // The order here (id, institute, degree, field, grade, years, description, files) must
            // match read().
            parcel$$1.writeInt(educationItem$$1.id);
            parcel$$1.writeString(educationItem$$1.institute);
            parcel$$1.writeString(educationItem$$1.degree);
            parcel$$1.writeString(educationItem$$1.field);
            parcel$$1.writeString(educationItem$$1.grade);
            parcel$$1.writeString(educationItem$$1.fromYear);
            parcel$$1.writeString(educationItem$$1.toYear);
            parcel$$1.writeString(educationItem$$1.description);
            // -1 marks a null list, so read() restores null.
            if (educationItem$$1.files == null) {
                parcel$$1.writeInt(-1);
            } else {
                // The count comes first and then each file, all sharing this collection, so a
                // repeated file is stored once.
                parcel$$1.writeInt(educationItem$$1.files.size());
                for (FilesItem item : educationItem$$1.files) {
                    FilesItem$$Parcelable.write(item, parcel$$1, flags$$0, identityCollection$$0);
                }
            }
        }
    }

    @Override
    public in.welsavio.edwiselystudent.MockProfileData.EducationItem getParcel() {
        return educationItem$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static in.welsavio.edwiselystudent.MockProfileData.EducationItem read(Parcel parcel$$2, IdentityCollection identityCollection$$1) {
        // The first int is always the identity key from write().
        int identity$$1 = parcel$$2.readInt();
        if (identityCollection$$1.containsKey(identity$$1)) {
            // A key that is reserved but not yet filled means a reference back into an object
            // still being built, which throws.
            if (identityCollection$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            // A key already seen returns the same instance, so shared references survive the round
            // trip.
            return ((in.welsavio.edwiselystudent.MockProfileData.EducationItem) identityCollection$$1.get(identity$$1));
        } else {
            // The object is created and put under its reserved key before any field is read, so
            // nested entries that refer back to it can resolve.
            int key$$0 = identityCollection$$1.reserve();
            in.welsavio.edwiselystudent.MockProfileData.EducationItem educationItem$$3 = new in.welsavio.edwiselystudent.MockProfileData.EducationItem();
            identityCollection$$1.put(key$$0, educationItem$$3);
            educationItem$$3.id = parcel$$2.readInt();
            educationItem$$3.institute = parcel$$2.readString();
            educationItem$$3.degree = parcel$$2.readString();
            educationItem$$3.field = parcel$$2.readString();
            educationItem$$3.grade = parcel$$2.readString();
            educationItem$$3.fromYear = parcel$$2.readString();
            educationItem$$3.toYear = parcel$$2.readString();
            educationItem$$3.description = parcel$$2.readString();
            // -1 restores a null files list, and 0 restores an empty one.
            int size$$7 = parcel$$2.readInt();
            if (size$$7 >= 0) {
                educationItem$$3.files = new ArrayList<FilesItem>(size$$7);
                for (int i = 0; i < size$$7; i++) {
                    educationItem$$3.files.add(FilesItem$$Parcelable.read(parcel$$2, identityCollection$$1));
                }
            }
            // Registers the finished object under the key from the parcel as well.
            identityCollection$$1.put(identity$$1, educationItem$$3);
            return educationItem$$3;
        }
    }

    /**
     * The Creator that Android requires for a Parcelable; each createFromParcel starts with a new
     * collection.
     */
    public final static Creator<EducationItem$$Parcelable> CREATOR = new Creator<EducationItem$$Parcelable>() {

        @Override
        public EducationItem$$Parcelable[] newArray(int size) {
            return new EducationItem$$Parcelable[size];
        }

        @Override
        public EducationItem$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new EducationItem$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }
    };
}

/*
 * Lets a TeamItem travel through an Android Parcel by writing its four fields in a fixed order and
 * reading them back in that same order. Before the fields, write puts an identity key from an
 * IdentityCollection, so an object seen earlier in the same write goes out as its key alone and
 * comes back as the same instance. read mirrors this by looking the key up, or else building a new
 * TeamItem and registering it. CREATOR is the entry point Android calls to rebuild the wrapper,
 * and each top-level read or write starts with a fresh IdentityCollection.
 */
package in.welsavio.edwiselystudent.MockProfileData;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

// Generated code from Parceler - do not modify!
public class TeamItem$$Parcelable
    implements Parcelable, ParcelWrapper<in.welsavio.edwiselystudent.MockProfileData.TeamItem>
{


    /**
     * The wrapped item; getParcel returns it after a round trip.
     */
    private in.welsavio.edwiselystudent.MockProfileData.TeamItem teamItem$$0;

    public TeamItem$$Parcelable(in.welsavio.edwiselystudent.MockProfileData.TeamItem teamItem$$2) {
        teamItem$$0 = teamItem$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A fresh IdentityCollection per top-level write, so back-references are only shared
        // within this one parcel.
        write(teamItem$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(in.welsavio.edwiselystudent.MockProfileData.TeamItem teamItem$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
        // A result of -1 means this object has not been written yet in this collection.
        int identity$$0 = identityCollection$$0 .getKey(teamItem$$1);
        if (identity$$0 != (-1)) {
            // Only the key is written, and read resolves it to the instance built earlier.
            parcel$$1 .writeInt(identity$$0);
        } else {
            // The new key is written first, so read sees it before any field.
            parcel$$1 .writeInt(identityCollection$$0 .put(teamItem$$1));
            // The order profilePic, name, rollNumber, id must match the order read uses, or the
            // fields are swapped or the parcel is misread.
            parcel$$1 .writeString(teamItem$$1.profilePic);
            parcel$$1 .writeString(teamItem$$1.name);
            parcel$$1 .writeString(teamItem$$1.rollNumber);
            parcel$$1 .writeInt(teamItem$$1.id);
        }
    }

    @Override
    public in.welsavio.edwiselystudent.MockProfileData.TeamItem getParcel() {
        return teamItem$$0;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors or other special objects are written.
        return  0;
    }

    public static in.welsavio.edwiselystudent.MockProfileData.TeamItem read(Parcel parcel$$2, IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$2 .readInt();
        // A key already in the collection means this instance was read earlier in this parcel.
        if (identityCollection$$1 .containsKey(identity$$1)) {
            // A reserved key marks an instance still being built, so reaching it again means a
            // loop, and reading stops with an exception.
            if (identityCollection$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((in.welsavio.edwiselystudent.MockProfileData.TeamItem) identityCollection$$1 .get(identity$$1));
        } else {
            // Reserves a placeholder key before construction, and the instance is registered under
            // it so the loop check above can detect it.
            int key$$0 = identityCollection$$1 .reserve();
            in.welsavio.edwiselystudent.MockProfileData.TeamItem teamItem$$3 = new in.welsavio.edwiselystudent.MockProfileData.TeamItem();
            identityCollection$$1 .put(key$$0, teamItem$$3);
            teamItem$$3.profilePic = parcel$$2 .readString();
            teamItem$$3.name = parcel$$2 .readString();
            teamItem$$3.rollNumber = parcel$$2 .readString();
            teamItem$$3.id = parcel$$2 .readInt();
            // Also registers the instance under the key taken from the parcel, so later
            // back-references in the same parcel get this same object.
            identityCollection$$1 .put(identity$$1, teamItem$$3);
            return teamItem$$3;
        }
    }

    public final static Creator<TeamItem$$Parcelable> CREATOR = new Creator<TeamItem$$Parcelable>() {


        @Override
        public TeamItem$$Parcelable[] newArray(int size) {
            return new TeamItem$$Parcelable[size] ;
        }

        @Override
        public TeamItem$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Reads with a new IdentityCollection, matching the fresh one that writeToParcel uses.
            return new TeamItem$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

    }
    ;
}

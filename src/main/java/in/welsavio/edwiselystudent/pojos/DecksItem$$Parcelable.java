/*
 * Moves a DecksItem across an Android Parcel. writeToParcel and CREATOR each start a fresh
 * IdentityCollection and call the static write and read, which must handle the fields in the same
 * order and with the same types. An int key goes before each object; a key already seen in the
 * same collection stands for an object already written or read, so one instance shared within a
 * parcel is rebuilt as one instance. getParcel hands back the wrapped object itself.
 */
package in.welsavio.edwiselystudent.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper of DecksItem in the form that Parceler generates (the build runs no annotation
 * processor). The fields are written in declaration order and read back in the same order.
 */
public class DecksItem$$Parcelable
    implements Parcelable, ParcelWrapper<in.welsavio.edwiselystudent.pojos.DecksItem>
{

    /**
     * The wrapped item; the constructor stores it and getParcel returns the same reference.
     */
    private in.welsavio.edwiselystudent.pojos.DecksItem decksItem$$0;

    public DecksItem$$Parcelable(in.welsavio.edwiselystudent.pojos.DecksItem decksItem$$2) {
        decksItem$$0 = decksItem$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection for each call means keys are shared only within this one write.
        write(decksItem$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(in.welsavio.edwiselystudent.pojos.DecksItem decksItem$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
        // An instance already written in this parcel goes out as its key alone.
        int identity$$0 = identityCollection$$0.getKey(decksItem$$1);
        if (identity$$0 != (-1)) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // put records the item and returns its new key, which read later uses to register the
            // rebuilt object.
            parcel$$1.writeInt(identityCollection$$0.put(decksItem$$1));
            // Field order and types here must match read exactly: an int, five strings, then four
            // ints. Reordering either side shifts every later value.
            parcel$$1.writeInt(decksItem$$1.id);
            parcel$$1.writeString(decksItem$$1.name);
            parcel$$1.writeString(decksItem$$1.code);
            parcel$$1.writeString(decksItem$$1.colorCode);
            parcel$$1.writeString(decksItem$$1.image);
            parcel$$1.writeString(decksItem$$1.type);
            parcel$$1.writeInt(decksItem$$1.unitId);
            parcel$$1.writeInt(decksItem$$1.order);
            parcel$$1.writeInt(decksItem$$1.bookmark);
            parcel$$1.writeInt(decksItem$$1.bookmarkAPI);
        }
    }

    @Override
    public in.welsavio.edwiselystudent.pojos.DecksItem getParcel() {
        return decksItem$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static in.welsavio.edwiselystudent.pojos.DecksItem read(Parcel parcel$$2, IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityCollection$$1.containsKey(identity$$1)) {
            // A key that is still reserved belongs to an object under construction, so a reference
            // back to it cannot be resolved.
            if (identityCollection$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((in.welsavio.edwiselystudent.pojos.DecksItem) identityCollection$$1.get(identity$$1));
        } else {
            // The key is reserved before any field is read, and the new item is stored under it.
            // Once the fields are filled, the item is also stored under the key read from the
            // parcel, so later references to that key return this instance.
            int key$$0 = identityCollection$$1.reserve();
            in.welsavio.edwiselystudent.pojos.DecksItem decksItem$$3 = new in.welsavio.edwiselystudent.pojos.DecksItem();
            identityCollection$$1.put(key$$0, decksItem$$3);
            decksItem$$3.id = parcel$$2.readInt();
            decksItem$$3.name = parcel$$2.readString();
            decksItem$$3.code = parcel$$2.readString();
            decksItem$$3.colorCode = parcel$$2.readString();
            decksItem$$3.image = parcel$$2.readString();
            decksItem$$3.type = parcel$$2.readString();
            decksItem$$3.unitId = parcel$$2.readInt();
            decksItem$$3.order = parcel$$2.readInt();
            decksItem$$3.bookmark = parcel$$2.readInt();
            decksItem$$3.bookmarkAPI = parcel$$2.readInt();
            identityCollection$$1.put(identity$$1, decksItem$$3);
            return decksItem$$3;
        }
    }

    public final static Creator<DecksItem$$Parcelable> CREATOR = new Creator<DecksItem$$Parcelable>() {

        @Override
        public DecksItem$$Parcelable[] newArray(int size) {
            return new DecksItem$$Parcelable[size];
        }

        @Override
        public DecksItem$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new DecksItem$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }
    };
}

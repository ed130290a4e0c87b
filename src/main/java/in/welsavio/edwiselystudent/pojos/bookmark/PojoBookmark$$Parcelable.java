/*
 * Sends a PojoBookmark through an Android Parcel and rebuilds it. writeToParcel and
 * CREATOR.createFromParcel each begin a fresh IdentityCollection and hand off to the static write
 * and read, which must agree on field order and types. An int key goes before each object; a key
 * already known in the collection stands for an object already written or read, so a repeated
 * reference becomes the same instance after reading.
 */
package in.welsavio.edwiselystudent.pojos.bookmark;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper of PojoBookmark in the form that Parceler generates (the build runs no annotation
 * processor). The fields are written in declaration order and read back in the same order.
 */
public class PojoBookmark$$Parcelable
    implements Parcelable, ParcelWrapper<in.welsavio.edwiselystudent.pojos.bookmark.PojoBookmark>
{

    /**
     * The wrapped bookmark; getParcel returns this same reference.
     */
    private in.welsavio.edwiselystudent.pojos.bookmark.PojoBookmark pojoBookmark$$0;

    public PojoBookmark$$Parcelable(in.welsavio.edwiselystudent.pojos.bookmark.PojoBookmark pojoBookmark$$2) {
        pojoBookmark$$0 = pojoBookmark$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // The fresh collection limits key sharing to this one write call.
        write(pojoBookmark$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(in.welsavio.edwiselystudent.pojos.bookmark.PojoBookmark pojoBookmark$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
        // An instance already written in this parcel goes out as its key alone.
        int identity$$0 = identityCollection$$0.getKey(pojoBookmark$$1);
        if (identity$$0 != (-1)) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // put stores the bookmark and returns a new key; read registers the rebuilt object
            // under that key.
            parcel$$1.writeInt(identityCollection$$0.put(pojoBookmark$$1));
            // Order and types must match read: two strings, an int type, then five strings. A swap
            // on either side misreads every later field.
            parcel$$1.writeString(pojoBookmark$$1.id);
            parcel$$1.writeString(pojoBookmark$$1.title);
            parcel$$1.writeInt(pojoBookmark$$1.type);
            parcel$$1.writeString(pojoBookmark$$1.code);
            parcel$$1.writeString(pojoBookmark$$1.url);
            parcel$$1.writeString(pojoBookmark$$1.contentType);
            parcel$$1.writeString(pojoBookmark$$1.solution);
            parcel$$1.writeString(pojoBookmark$$1.questype);
        }
    }

    @Override
    public in.welsavio.edwiselystudent.pojos.bookmark.PojoBookmark getParcel() {
        return pojoBookmark$$0;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static in.welsavio.edwiselystudent.pojos.bookmark.PojoBookmark read(Parcel parcel$$2, IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityCollection$$1.containsKey(identity$$1)) {
            // A key that is reserved but not yet filled means the bookmark is still being built,
            // so a reference to it cannot be satisfied.
            if (identityCollection$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((in.welsavio.edwiselystudent.pojos.bookmark.PojoBookmark) identityCollection$$1.get(identity$$1));
        } else {
            // The reserved slot gets the new bookmark before its fields are read, and the parcel's
            // own key is bound to it once reading ends.
            int key$$0 = identityCollection$$1.reserve();
            in.welsavio.edwiselystudent.pojos.bookmark.PojoBookmark pojoBookmark$$3 = new in.welsavio.edwiselystudent.pojos.bookmark.PojoBookmark();
            identityCollection$$1.put(key$$0, pojoBookmark$$3);
            pojoBookmark$$3.id = parcel$$2.readString();
            pojoBookmark$$3.title = parcel$$2.readString();
            pojoBookmark$$3.type = parcel$$2.readInt();
            pojoBookmark$$3.code = parcel$$2.readString();
            pojoBookmark$$3.url = parcel$$2.readString();
            pojoBookmark$$3.contentType = parcel$$2.readString();
            pojoBookmark$$3.solution = parcel$$2.readString();
            pojoBookmark$$3.questype = parcel$$2.readString();
            identityCollection$$1.put(identity$$1, pojoBookmark$$3);
            return pojoBookmark$$3;
        }
    }

    public final static Creator<PojoBookmark$$Parcelable> CREATOR = new Creator<PojoBookmark$$Parcelable>() {

        @Override
        public PojoBookmark$$Parcelable[] newArray(int size) {
            return new PojoBookmark$$Parcelable[size];
        }

        @Override
        public PojoBookmark$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Each unparcel gets its own collection, so identity sharing never crosses separate
            // parcels.
            return new PojoBookmark$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }
    };
}

/*
 * Lets a unit Response travel in an Android Parcel: write flattens it, read rebuilds it, and
 * CREATOR is the entry Android calls when unparcelling. One IdentityCollection serves a whole
 * write or read pass, so an object met twice is written once and comes back as one shared
 * instance. The layout is the instance key, then content, then decks, each list written as a size
 * (-1 for null) followed by its items. Write and read must keep this exact order, or every later
 * value is read from the wrong slot.
 */
package in.welsavio.edwiselystudent.pojos.unitResponse;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper of Response in the form that Parceler generates (the build runs no annotation
 * processor). The fields are written in declaration order and read back in the same order.
 */
public class Response$$Parcelable
    implements Parcelable, ParcelWrapper<in.welsavio.edwiselystudent.pojos.unitResponse.Response>
{

    /**
     * The wrapped object; getParcel hands it back after unparcelling.
     */
    private in.welsavio.edwiselystudent.pojos.unitResponse.Response response$$0;

    public Response$$Parcelable(in.welsavio.edwiselystudent.pojos.unitResponse.Response response$$2) {
        response$$0 = response$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // Each top-level write starts a fresh IdentityCollection, so keys only make sense within
        // this one parcel.
        write(response$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(in.welsavio.edwiselystudent.pojos.unitResponse.Response response$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
        // An instance already written in this parcel goes out as its key alone.
        int identity$$0 = identityCollection$$0.getKey(response$$1);
        if (identity$$0 != (-1)) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // put registers the object and returns a new key, written before the fields so read
            // can match later references to it.
            parcel$$1.writeInt(identityCollection$$0.put(response$$1));
            // -1 marks a null list, so read() restores null.
            if (response$$1.content == null) {
                parcel$$1.writeInt(-1);
            } else {
                // Example: two content items and null decks give key, 2, item, item, -1.
                parcel$$1.writeInt(response$$1.content.size());
                for (ContentItem item : response$$1.content) {
                    ContentItem$$Parcelable.write(item, parcel$$1, flags$$0, identityCollection$$0);
                }
            }
            // -1 marks a null list, so read() restores null.
            if (response$$1.decks == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(response$$1.decks.size());
                for (in.welsavio.edwiselystudent.pojos.DecksItem item : response$$1.decks) {
                    in.welsavio.edwiselystudent.pojos.DecksItem$$Parcelable.write(item, parcel$$1, flags$$0, identityCollection$$0);
                }
            }
        }
    }

    @Override
    public in.welsavio.edwiselystudent.pojos.unitResponse.Response getParcel() {
        return response$$0;
    }

    @Override
    public int describeContents() {
        // No file descriptors or other special objects are written.
        return 0;
    }

    public static in.welsavio.edwiselystudent.pojos.unitResponse.Response read(Parcel parcel$$2, IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$2.readInt();
        // A key met before returns the instance already rebuilt for it; a key that is only
        // reserved, with no instance yet, is a loop that cannot be resolved, so it throws.
        if (identityCollection$$1.containsKey(identity$$1)) {
            if (identityCollection$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((in.welsavio.edwiselystudent.pojos.unitResponse.Response) identityCollection$$1.get(identity$$1));
        } else {
            // The empty instance is registered under a freshly reserved key before its lists are
            // read; the key from the parcel is bound to it only after both lists are complete.
            int key$$0 = identityCollection$$1.reserve();
            in.welsavio.edwiselystudent.pojos.unitResponse.Response response$$3 = new in.welsavio.edwiselystudent.pojos.unitResponse.Response();
            identityCollection$$1.put(key$$0, response$$3);
            int size$$0 = parcel$$2.readInt();
            // A size of -1 skips the loop and leaves the list null, matching how write marked a
            // null list; a size of 0 gives an empty list.
            if (size$$0 >= 0) {
                response$$3.content = new ArrayList<ContentItem>(size$$0);
                for (int i = 0; i < size$$0; i++) {
                    response$$3.content.add(ContentItem$$Parcelable.read(parcel$$2, identityCollection$$1));
                }
            }
            int size$$1 = parcel$$2.readInt();
            if (size$$1 >= 0) {
                response$$3.decks = new ArrayList<in.welsavio.edwiselystudent.pojos.DecksItem>(size$$1);
                for (int i = 0; i < size$$1; i++) {
                    response$$3.decks.add(in.welsavio.edwiselystudent.pojos.DecksItem$$Parcelable.read(parcel$$2, identityCollection$$1));
                }
            }
            // From here on, any later read of the same key, such as a second reference elsewhere
            // in the parcel, returns this object.
            identityCollection$$1.put(identity$$1, response$$3);
            return response$$3;
        }
    }

    /**
     * createFromParcel starts its own IdentityCollection, so each unparcelled graph is independent
     * of any other.
     */
    public final static Creator<Response$$Parcelable> CREATOR = new Creator<Response$$Parcelable>() {

        @Override
        public Response$$Parcelable[] newArray(int size) {
            return new Response$$Parcelable[size];
        }

        @Override
        public Response$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new Response$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }
    };
}

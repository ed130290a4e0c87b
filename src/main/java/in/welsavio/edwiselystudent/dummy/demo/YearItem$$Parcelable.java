/*
 * write and read are static so an enclosing wrapper can nest a YearItem in its own parcel and pass
 * the same IdentityCollection along. That collection maps each instance to an integer key for one
 * parcel. An item that appears twice is written once and read back as a single shared object. The
 * write order, key then name then year, must match the read order exactly.
 */
package in.welsavio.edwiselystudent.dummy.demo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper of YearItem in the form that Parceler generates (the build runs no annotation
 * processor). The fields are written in declaration order and read back in the same order.
 */
public class YearItem$$Parcelable
    implements Parcelable, ParcelWrapper<in.welsavio.edwiselystudent.dummy.demo.YearItem>
{

    /**
     * The wrapped item, handed back by getParcel.
     */
    private in.welsavio.edwiselystudent.dummy.demo.YearItem yearItem$$0;

    public YearItem$$Parcelable(in.welsavio.edwiselystudent.dummy.demo.YearItem yearItem$$2) {
        yearItem$$0 = yearItem$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(yearItem$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(in.welsavio.edwiselystudent.dummy.demo.YearItem yearItem$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
        // An instance already written in this parcel goes out as its key alone.
        int identity$$0 = identityCollection$$0.getKey(yearItem$$1);
        // -1 means the item is not yet in this parcel.
        if (identity$$0 != (-1)) {
            parcel$$1.writeInt(identity$$0);
        } else {
            // The new key is written ahead of the fields so the reader can register the instance
            // under it.
            parcel$$1.writeInt(identityCollection$$0.put(yearItem$$1));
            parcel$$1.writeString(yearItem$$1.name);
            parcel$$1.writeString(yearItem$$1.year);
        }
    }

    @Override
    public in.welsavio.edwiselystudent.dummy.demo.YearItem getParcel() {
        return yearItem$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static in.welsavio.edwiselystudent.dummy.demo.YearItem read(Parcel parcel$$2, IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityCollection$$1.containsKey(identity$$1)) {
            // A reserved key belongs to an instance whose fields are still being read, so meeting
            // it again means the object refers back to itself.
            if (identityCollection$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((in.welsavio.edwiselystudent.dummy.demo.YearItem) identityCollection$$1.get(identity$$1));
        } else {
            // The empty instance is put under a reserved key before its fields are read, then
            // stored under the key from the stream so later references to it resolve to this
            // object.
            int key$$0 = identityCollection$$1.reserve();
            in.welsavio.edwiselystudent.dummy.demo.YearItem yearItem$$3 = new in.welsavio.edwiselystudent.dummy.demo.YearItem();
            identityCollection$$1.put(key$$0, yearItem$$3);
            yearItem$$3.name = parcel$$2.readString();
            yearItem$$3.year = parcel$$2.readString();
            identityCollection$$1.put(identity$$1, yearItem$$3);
            return yearItem$$3;
        }
    }

    public final static Creator<YearItem$$Parcelable> CREATOR = new Creator<YearItem$$Parcelable>() {

        @Override
        public YearItem$$Parcelable[] newArray(int size) {
            return new YearItem$$Parcelable[size];
        }

        @Override
        public YearItem$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Each top-level read starts a new IdentityCollection, so keys never carry over
            // between parcels.
            return new YearItem$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }
    };
}

/*
 * Parceler wrapper that moves a Splash through an Android Parcel, using the same identity scheme
 * as ProfilePojo1$$Parcelable: each object is written once per IdentityCollection and later
 * occurrences become back-references. ProfilePojo1$$Parcelable calls the static write and read
 * directly with its own collection, while writeToParcel and the CREATOR start a fresh one.
 */
package in.welsavio.edwiselystudent.MockProfileData;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class Splash$$Parcelable implements Parcelable, ParcelWrapper<in.welsavio.edwiselystudent.MockProfileData.Splash> {

  private in.welsavio.edwiselystudent.MockProfileData.Splash splash$$0;

  public Splash$$Parcelable(in.welsavio.edwiselystudent.MockProfileData.Splash splash$$2) {
    splash$$0 = splash$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(splash$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * Only the first sighting of an object writes its ten fields; a repeat writes just the key.
   */
  public static void write(in.welsavio.edwiselystudent.MockProfileData.Splash splash$$2, Parcel parcel$$3, int flags$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(splash$$2);
    if (identity$$1 != -1) {
      parcel$$3.writeInt(identity$$1);
    } else {
      parcel$$3.writeInt(identityMap$$1.put(splash$$2));
      // The field order is fixed: splashNameId, splashName, description, customName, coreId, id,
      // dept_id, categoryName, categoryId, coreName. read must consume the same sequence, because
      // a Parcel carries no field names and a swapped int and String would misread every value
      // after it.
      parcel$$3.writeInt(splash$$2.splashNameId);
      parcel$$3.writeString(splash$$2.splashName);
      parcel$$3.writeString(splash$$2.description);
      parcel$$3.writeString(splash$$2.customName);
      parcel$$3.writeInt(splash$$2.coreId);
      parcel$$3.writeInt(splash$$2.id);
      parcel$$3.writeInt(splash$$2.dept_id);
      parcel$$3.writeString(splash$$2.categoryName);
      parcel$$3.writeInt(splash$$2.categoryId);
      parcel$$3.writeString(splash$$2.coreName);
    } 
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public in.welsavio.edwiselystudent.MockProfileData.Splash getParcel() {
    return splash$$0;
  }

  /**
   * Mirrors write: a known finished key returns the cached Splash, a key that is still reserved
   * throws, and an unknown key builds a new Splash.
   */
  public static in.welsavio.edwiselystudent.MockProfileData.Splash read(Parcel parcel$$4, IdentityCollection identityMap$$4) {
    int identity$$4 = parcel$$4.readInt();
    int reservation$$0;
    if (identityMap$$4.containsKey(identity$$4)) {
      if (identityMap$$4.isReserved(identity$$4)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (in.welsavio.edwiselystudent.MockProfileData.Splash) identityMap$$4.get(identity$$4);
    }
    // The empty instance is registered before its fields are read, so the collection can detect a
    // loop during construction.
    reservation$$0 = identityMap$$4.reserve();
    in.welsavio.edwiselystudent.MockProfileData.Splash splash$$1 = new in.welsavio.edwiselystudent.MockProfileData.Splash();
    identityMap$$4.put(reservation$$0, splash$$1);
    splash$$1.splashNameId = parcel$$4.readInt();
    splash$$1.splashName = parcel$$4.readString();
    splash$$1.description = parcel$$4.readString();
    splash$$1.customName = parcel$$4.readString();
    splash$$1.coreId = parcel$$4.readInt();
    splash$$1.id = parcel$$4.readInt();
    splash$$1.dept_id = parcel$$4.readInt();
    splash$$1.categoryName = parcel$$4.readString();
    splash$$1.categoryId = parcel$$4.readInt();
    splash$$1.coreName = parcel$$4.readString();
    // Stores the object under the stream's key, so a later back-reference in this parcel returns
    // this same instance.
    identityMap$$4.put(identity$$4, splash$$1);
    return splash$$1;
  }

  /**
   * Each createFromParcel uses a fresh IdentityCollection, so keys from one parcel never leak into
   * another.
   */
  public static final Parcelable.Creator<Splash$$Parcelable> CREATOR = new Parcelable.Creator<Splash$$Parcelable>()
  {
    @Override
    @SuppressWarnings("unchecked")
    public in.welsavio.edwiselystudent.MockProfileData.Splash$$Parcelable createFromParcel(Parcel parcel$$5) {
      return new in.welsavio.edwiselystudent.MockProfileData.Splash$$Parcelable(read(parcel$$5, new IdentityCollection()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public in.welsavio.edwiselystudent.MockProfileData.Splash$$Parcelable[] newArray(int size$$2) {
      return new in.welsavio.edwiselystudent.MockProfileData.Splash$$Parcelable[size$$2];
    }
  };
}

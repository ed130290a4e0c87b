/*
 * Parceler wrapper that moves a ProfilePojo1 through an Android Parcel. writeToParcel and the
 * CREATOR each start a fresh IdentityCollection and pass it to the static write or read. Those
 * methods pass the same collection down to the certificate, education, experience, Splash and
 * project wrappers, so every object in one parcel shares one numbering. write emits an identity
 * key, then certificates, education, experience, the Splash and projects in that order, and read
 * consumes them in the same order. The two must change together, or later fields are read from the
 * wrong bytes.
 */
package in.welsavio.edwiselystudent.MockProfileData;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

@SuppressWarnings("unchecked")
public class ProfilePojo1$$Parcelable implements Parcelable, ParcelWrapper<in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1> {

  private in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1 profilePojo1$$0;

  public ProfilePojo1$$Parcelable(in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1 profilePojo1$$2) {
    profilePojo1$$0 = profilePojo1$$2;
  }

  @Override
  public void writeToParcel(Parcel parcel$$0, int flags) {
    write(profilePojo1$$0, parcel$$0, flags, new IdentityCollection());
  }

  /**
   * Writes an identity key first. If this collection has already seen the object, only that key
   * goes out and the body is skipped, so an object reached twice is stored once and each later
   * occurrence is a back-reference.
   */
  public static void write(in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1 profilePojo1$$2, Parcel parcel$$3, int flags$$1, IdentityCollection identityMap$$1) {
    int identity$$1 = identityMap$$1.getKey(profilePojo1$$2);
    if (identity$$1 != -1) {
      parcel$$3.writeInt(identity$$1);
    } else {
      parcel$$3.writeInt(identityMap$$1.put(profilePojo1$$2));
      // Each list is written as its size followed by its elements, or as -1 when the list is null.
      // For example, two certificates write 2 and then two certificate records, while a null list
      // writes only -1.
      if (profilePojo1$$2.certificateItemArrayList == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(profilePojo1$$2.certificateItemArrayList.size());
        for (int i$$0 = 0; i$$0 < profilePojo1$$2.certificateItemArrayList.size(); i$$0++) {
          CertificateItem$$Parcelable.write(profilePojo1$$2.certificateItemArrayList.get(i$$0), parcel$$3, flags$$1, identityMap$$1);
        } 
      } 
      if (profilePojo1$$2.educationItemArrayList == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(profilePojo1$$2.educationItemArrayList.size());
        for (int i$$0 = 0; i$$0 < profilePojo1$$2.educationItemArrayList.size(); i$$0++) {
          EducationItem$$Parcelable.write(profilePojo1$$2.educationItemArrayList.get(i$$0), parcel$$3, flags$$1, identityMap$$1);
        } 
      } 
      if (profilePojo1$$2.experienceItemArrayList == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(profilePojo1$$2.experienceItemArrayList.size());
        for (int i$$0 = 0; i$$0 < profilePojo1$$2.experienceItemArrayList.size(); i$$0++) {
          ExperienceItem$$Parcelable.write(profilePojo1$$2.experienceItemArrayList.get(i$$0), parcel$$3, flags$$1, identityMap$$1);
        } 
      } 
      // The Splash sits between the experience and project lists and has no size prefix; its own
      // wrapper writes it using the shared collection.
      Splash$$Parcelable.write(profilePojo1$$2.splash, parcel$$3, flags$$1, identityMap$$1);
      if (profilePojo1$$2.projectItemArrayList == null) {
        parcel$$3.writeInt(-1);
      } else {
        parcel$$3.writeInt(profilePojo1$$2.projectItemArrayList.size());
        for (int i$$0 = 0; i$$0 < profilePojo1$$2.projectItemArrayList.size(); i$$0++) {
          ProjectItem$$Parcelable.write(profilePojo1$$2.projectItemArrayList.get(i$$0), parcel$$3, flags$$1, identityMap$$1);
        } 
      } 
    } 
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1 getParcel() {
    return profilePojo1$$0;
  }

  /**
   * Reads the key that write produced. A known key that is still only reserved means an object is
   * being read inside its own construction, which cannot be resolved, so it throws; a known
   * finished key returns the object already built.
   */
  public static in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1 read(Parcel parcel$$4, IdentityCollection identityMap$$4) {
    int identity$$4 = parcel$$4.readInt();
    int reservation$$0;
    if (identityMap$$4.containsKey(identity$$4)) {
      if (identityMap$$4.isReserved(identity$$4)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1) identityMap$$4.get(identity$$4);
    }
    // Reserves a slot before any field is read, so nested reads can detect a loop back to this
    // object.
    reservation$$0 = identityMap$$4.reserve();
    in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1 profilePojo1$$1 = new in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1();
    identityMap$$4.put(reservation$$0, profilePojo1$$1);
    int int$$1 = parcel$$4.readInt();
    ArrayList<CertificateItem> list$$0;
    // A negative count restores null, not an empty list, so a list stored as null comes back null
    // even though ProfilePojo1 starts its lists empty.
    if (int$$1 < 0) {
      list$$0 = null;
    } else {
      list$$0 = new ArrayList<CertificateItem>(int$$1);
      for (int i$$1 = 0; i$$1 < int$$1; i$$1++) {
        list$$0.add(CertificateItem$$Parcelable.read(parcel$$4, identityMap$$4));
      } 
    } 
    profilePojo1$$1.certificateItemArrayList = list$$0;
    int int$$3 = parcel$$4.readInt();
    ArrayList<EducationItem> list$$1;
    if (int$$3 < 0) {
      list$$1 = null;
    } else {
      list$$1 = new ArrayList<EducationItem>(int$$3);
      for (int i$$3 = 0; i$$3 < int$$3; i$$3++) {
        list$$1.add(EducationItem$$Parcelable.read(parcel$$4, identityMap$$4));
      } 
    } 
    profilePojo1$$1.educationItemArrayList = list$$1;
    int int$$5 = parcel$$4.readInt();
    ArrayList<ExperienceItem> list$$2;
    if (int$$5 < 0) {
      list$$2 = null;
    } else {
      list$$2 = new ArrayList<ExperienceItem>(int$$5);
      for (int i$$5 = 0; i$$5 < int$$5; i$$5++) {
        list$$2.add(ExperienceItem$$Parcelable.read(parcel$$4, identityMap$$4));
      } 
    } 
    profilePojo1$$1.experienceItemArrayList = list$$2;
    profilePojo1$$1.splash = Splash$$Parcelable.read(parcel$$4, identityMap$$4);
    int int$$7 = parcel$$4.readInt();
    ArrayList<ProjectItem> list$$3;
    if (int$$7 < 0) {
      list$$3 = null;
    } else {
      list$$3 = new ArrayList<ProjectItem>(int$$7);
      for (int i$$7 = 0; i$$7 < int$$7; i$$7++) {
        list$$3.add(ProjectItem$$Parcelable.read(parcel$$4, identityMap$$4));
      } 
    } 
    profilePojo1$$1.projectItemArrayList = list$$3;
    // Registers the finished object under the key read from the stream, so later back-references
    // in the same parcel resolve to this instance.
    identityMap$$4.put(identity$$4, profilePojo1$$1);
    return profilePojo1$$1;
  }

  /**
   * Android requires this static CREATOR. createFromParcel reads with a fresh IdentityCollection,
   * so back-references never cross separate parcels.
   */
  public static final Parcelable.Creator<ProfilePojo1$$Parcelable> CREATOR = new Parcelable.Creator<ProfilePojo1$$Parcelable>()
  {
    @Override
    @SuppressWarnings("unchecked")
    public in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1$$Parcelable createFromParcel(Parcel parcel$$5) {
      return new in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1$$Parcelable(read(parcel$$5, new IdentityCollection()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1$$Parcelable[] newArray(int size$$2) {
      return new in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1$$Parcelable[size$$2];
    }
  };
}

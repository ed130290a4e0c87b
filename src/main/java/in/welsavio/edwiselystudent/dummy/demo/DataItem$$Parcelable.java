/*
 * Wraps a DataItem so it can pass through an Android Parcel, reading and writing its private
 * fields by name through InjectionUtil. write and read must visit the fields in exactly the same
 * order, since a Parcel stores no field names. An IdentityCollection gives each instance a key, so
 * an object met again is written as only its key and read back as the same reference. YearItem and
 * QuestionOptionsItem lists are handed to their own wrappers, sharing the same collection, and
 * CREATOR starts a fresh collection for each top-level read.
 */
package in.welsavio.edwiselystudent.dummy.demo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class DataItem$$Parcelable
    implements Parcelable, ParcelWrapper<DataItem>
{

  /**
   * The wrapped instance, set by the constructor or by createFromParcel and returned by getParcel.
   */
  private DataItem dataItem$$0;


  public DataItem$$Parcelable(DataItem dataItem$$2) {
    dataItem$$0 = dataItem$$2;
  }

  public int describeContents() {
    // Zero means the parcel carries no file descriptors.
    return  0;
  }

  public void writeToParcel(Parcel parcel$$0, int flags) {
    // A new IdentityCollection per top-level write means identity sharing covers only objects
    // reachable within this one parcel.
    write(dataItem$$0, parcel$$0, flags, new IdentityCollection());
  }

  public static void write(DataItem dataItem$$1, Parcel parcel$$3, int flags, IdentityCollection identity) {
    // Format: an int key first; if the instance was already written, nothing else follows,
    // otherwise the fields follow. If the same DataItem appears twice in one graph, the second
    // occurrence costs one int.
    int identityKey = identity.getKey(dataItem$$1);
    if (identityKey != -1) {
      parcel$$3 .writeInt(identityKey);
    }
     else {
      int key = identity.put(dataItem$$1);
      parcel$$3 .writeInt(key);
      parcel$$3 .writeString(
          InjectionUtil.getField(String.class, DataItem.class, dataItem$$1, "code"));
      // Lists are written as -1 for null, or as a size followed by each element, so null and empty
      // stay distinct; an empty list writes 0 and no elements.
      if (InjectionUtil.getField(new InjectionUtil.GenericType<List<YearItem>>(), DataItem.class, dataItem$$1, "year") == null) {
        parcel$$3 .writeInt(-1);
      }
       else {
        parcel$$3 .writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<YearItem>>(), DataItem.class, dataItem$$1, "year").size());
        for (YearItem yearItem : InjectionUtil.getField(new InjectionUtil.GenericType<List<YearItem>>(), DataItem.class, dataItem$$1, "year")) {
          YearItem$$Parcelable.write(yearItem, parcel$$3 , flags, identity);
        }
      }
      // The field order from here down to id must match read exactly; moving one write without the
      // matching read shifts every later value into the wrong field.
      parcel$$3 .writeInt(
          InjectionUtil.getField(int.class, DataItem.class, dataItem$$1, "difficultyLevel"));
      parcel$$3 .writeString(
          InjectionUtil.getField(String.class, DataItem.class, dataItem$$1, "sourceLink"));
      parcel$$3 .writeString(
          InjectionUtil.getField(String.class, DataItem.class, dataItem$$1, "questionImage"));
      parcel$$3 .writeInt(
          InjectionUtil.getField(int.class, DataItem.class, dataItem$$1, "media"));
      parcel$$3 .writeString(
          InjectionUtil.getField(String.class, DataItem.class, dataItem$$1, "hintImage"));
      parcel$$3 .writeString(
          InjectionUtil.getField(String.class, DataItem.class, dataItem$$1, "source"));
      parcel$$3 .writeString(
          InjectionUtil.getField(String.class, DataItem.class, dataItem$$1, "questionName"));
      parcel$$3 .writeString(
          InjectionUtil.getField(String.class, DataItem.class, dataItem$$1, "type"));
      parcel$$3 .writeString(
          InjectionUtil.getField(String.class, DataItem.class, dataItem$$1, "bloomsLevel"));
      parcel$$3 .writeString(
          InjectionUtil.getField(String.class, DataItem.class, dataItem$$1, "solutionImage"));
      parcel$$3 .writeString(
          InjectionUtil.getField(String.class, DataItem.class, dataItem$$1, "url"));
      parcel$$3 .writeInt(
          InjectionUtil.getField(int.class, DataItem.class, dataItem$$1, "mathType"));
      parcel$$3 .writeString(
          InjectionUtil.getField(String.class, DataItem.class, dataItem$$1, "solution"));
      parcel$$3 .writeString(
          InjectionUtil.getField(String.class, DataItem.class, dataItem$$1, "hint"));
      parcel$$3 .writeString(
          InjectionUtil.getField(String.class, DataItem.class, dataItem$$1, "name"));
      parcel$$3 .writeString(
          InjectionUtil.getField(String.class, DataItem.class, dataItem$$1, "csCode"));
      if (InjectionUtil.getField(new InjectionUtil.GenericType<List<QuestionOptionsItem>>(), DataItem.class, dataItem$$1, "questionOptions") == null) {
        parcel$$3 .writeInt(-1);
      }
       else {
        parcel$$3 .writeInt(InjectionUtil.getField(new InjectionUtil.GenericType<List<QuestionOptionsItem>>(), DataItem.class, dataItem$$1, "questionOptions").size());
        for (QuestionOptionsItem questionOptionsItem : InjectionUtil.getField(new InjectionUtil.GenericType<List<QuestionOptionsItem>>(), DataItem.class, dataItem$$1, "questionOptions")) {
          QuestionOptionsItem$$Parcelable.write(questionOptionsItem, parcel$$3 , flags, identity);
        }
      }
      parcel$$3 .writeInt(
          InjectionUtil.getField(int.class, DataItem.class, dataItem$$1, "id"));
    }
  }

  public DataItem getParcel() {
    return dataItem$$0;
  }

  static public DataItem read(Parcel parcel$$4, IdentityCollection identity) {
    // The leading int decides the path: a known key returns the instance already built, and a
    // reserved key means that instance is still being built, so the read stops with an exception
    // instead of looping.
    int identityKey = parcel$$4 .readInt();
    if (identity.containsKey(identityKey)) {
      if (identity.isReserved(identityKey)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (DataItem) identity.get(identityKey);
    }
     else {
      // A slot is reserved and filled with the new instance before any field is read; the instance
      // is stored under the key from the parcel only after every field is set.
      int reserved = identity.reserve();
      DataItem dataItem$$3 = new DataItem ();
      identity.put(reserved, dataItem$$3);
      InjectionUtil.setField(DataItem.class, dataItem$$3, "code", parcel$$4 .readString());
      List<YearItem> list$$0;
      int int$$0 = parcel$$4 .readInt();
      // A negative count, the -1 written for null, restores null; a count of 0 gives an empty
      // list.
      if (int$$0 < 0) {
        list$$0 = null;
      }
       else {
        // Presized to the stored count; each element is read through YearItem$$Parcelable with the
        // same identity collection, so shared YearItem objects come back shared.
        list$$0 = new ArrayList<YearItem>(int$$0);
        for (int int$$1 = 0; int$$1 < int$$0; int$$1++) {
          YearItem yearItem$$0 = YearItem$$Parcelable.read(parcel$$4 , identity);
          list$$0 .add(yearItem$$0);
        }
      }
      InjectionUtil.setField(DataItem.class, dataItem$$3, "year", list$$0);
      InjectionUtil.setField(DataItem.class, dataItem$$3, "difficultyLevel", parcel$$4 .readInt());
      InjectionUtil.setField(DataItem.class, dataItem$$3, "sourceLink", parcel$$4 .readString());
      InjectionUtil.setField(DataItem.class, dataItem$$3, "questionImage", parcel$$4 .readString());
      InjectionUtil.setField(DataItem.class, dataItem$$3, "media", parcel$$4 .readInt());
      InjectionUtil.setField(DataItem.class, dataItem$$3, "hintImage", parcel$$4 .readString());
      InjectionUtil.setField(DataItem.class, dataItem$$3, "source", parcel$$4 .readString());
      InjectionUtil.setField(DataItem.class, dataItem$$3, "questionName", parcel$$4 .readString());
      InjectionUtil.setField(DataItem.class, dataItem$$3, "type", parcel$$4 .readString());
      InjectionUtil.setField(DataItem.class, dataItem$$3, "bloomsLevel", parcel$$4 .readString());
      InjectionUtil.setField(DataItem.class, dataItem$$3, "solutionImage", parcel$$4 .readString());
      InjectionUtil.setField(DataItem.class, dataItem$$3, "url", parcel$$4 .readString());
      InjectionUtil.setField(DataItem.class, dataItem$$3, "mathType", parcel$$4 .readInt());
      InjectionUtil.setField(DataItem.class, dataItem$$3, "solution", parcel$$4 .readString());
      InjectionUtil.setField(DataItem.class, dataItem$$3, "hint", parcel$$4 .readString());
      InjectionUtil.setField(DataItem.class, dataItem$$3, "name", parcel$$4 .readString());
      InjectionUtil.setField(DataItem.class, dataItem$$3, "csCode", parcel$$4 .readString());
      List<QuestionOptionsItem> list$$1;
      int int$$2 = parcel$$4 .readInt();
      if (int$$2 < 0) {
        list$$1 = null;
      }
       else {
        list$$1 = new ArrayList<QuestionOptionsItem>(int$$2);
        for (int int$$3 = 0; int$$3 < int$$2; int$$3++) {
          QuestionOptionsItem questionOptionsItem$$0 = QuestionOptionsItem$$Parcelable.read(parcel$$4 , identity);
          list$$1 .add(questionOptionsItem$$0);
        }
      }
      InjectionUtil.setField(DataItem.class, dataItem$$3, "questionOptions", list$$1);
      InjectionUtil.setField(DataItem.class, dataItem$$3, "id", parcel$$4 .readInt());
      // Registers the finished instance under the key from the parcel, so later references to that
      // key in this read return this same object.
      identity.put(identityKey, dataItem$$3);
      return dataItem$$3;
    }
  }

  /**
   * Each createFromParcel call starts a new IdentityCollection, matching writeToParcel, so keys
   * never carry over between separate parcels.
   */
  public static final Parcelable.Creator<DataItem$$Parcelable > CREATOR = new Parcelable.Creator<DataItem$$Parcelable >() {


    public DataItem$$Parcelable[] newArray(int size) {
      return new DataItem$$Parcelable[size] ;
    }

    public DataItem$$Parcelable createFromParcel(Parcel parcel$$4) {
      return new DataItem$$Parcelable(read(parcel$$4, new IdentityCollection()));
    }

  }
  ;
}

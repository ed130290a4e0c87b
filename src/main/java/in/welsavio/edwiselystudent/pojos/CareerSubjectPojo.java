/*
 * Holds one subject mapped by Gson and implements Parcelable so it can be written into an Android
 * Parcel. writeToParcel and the Parcel constructor must handle the four fields in one order
 * (subjectName, rank, id, subjectIcon), because a Parcel is read back by position. CREATOR is the
 * static hook Android uses to rebuild instances and arrays from a Parcel.
 */
package in.welsavio.edwiselystudent.pojos;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CareerSubjectPojo implements Parcelable {

    @SerializedName("subject_name")
    private String subjectName;

    @SerializedName("rank")
    private String rank;

    @SerializedName("id")
    private int id;

    @SerializedName("subject_icon")
    private String subjectIcon;

    /**
     * No-argument constructor for direct creation; Gson can also build instances through it before
     * filling the fields.
     */
    public CareerSubjectPojo(){}

    /**
     * Reads in write order. Swapping rank and id here would make readInt consume string data and
     * shift every later value.
     */
    public CareerSubjectPojo(Parcel in) {
        subjectName = in.readString();
        rank = in.readString();
        id = in.readInt();
        subjectIcon = in.readString();
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getRank() {
        return rank;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setSubjectIcon(String subjectIcon) {
        this.subjectIcon = subjectIcon;
    }

    public String getSubjectIcon() {
        return subjectIcon;
    }

    @Override
    public String toString() {
        return
                "CareerSubjectPojo{" +
                        "subject_name = '" + subjectName + '\'' +
                        ",rank = '" + rank + '\'' +
                        ",id = '" + id + '\'' +
                        ",subject_icon = '" + subjectIcon + '\'' +
                        "}";
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(subjectName);
        dest.writeString(rank);
        dest.writeInt(id);
        dest.writeString(subjectIcon);
    }

    public static final Creator<CareerSubjectPojo> CREATOR = new Creator<CareerSubjectPojo>() {
        @Override
        public CareerSubjectPojo createFromParcel(Parcel in) {
            return new CareerSubjectPojo(in);
        }

        @Override
        public CareerSubjectPojo[] newArray(int size) {
            return new CareerSubjectPojo[size];
        }
    };
}

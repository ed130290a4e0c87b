/*
 * Serializes a QuestionOptionsItem to and from an Android Parcel by reading and writing its
 * private fields through InjectionUtil reflection. writeToParcel passes the held item to the
 * static write, and CREATOR.createFromParcel passes the parcel to the static read; each starts a
 * fresh IdentityCollection. Every object is preceded by an int identity, so an item met again in
 * the same pass is written as that int alone and read back as the same instance. The parcel
 * carries no field names, so the six fields must be written and read in exactly the same order.
 */
package in.welsavio.edwiselystudent.dummy.demo;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;


public class QuestionOptionsItem$$Parcelable
    implements Parcelable, ParcelWrapper<in.welsavio.edwiselystudent.dummy.demo.QuestionOptionsItem>
{

    /**
     * Item this wrapper carries; set by the constructor and returned by getParcel, so a wrapper
     * built by CREATOR yields the rebuilt item.
     */
    private in.welsavio.edwiselystudent.dummy.demo.QuestionOptionsItem questionOptionsItem$$0;

    public QuestionOptionsItem$$Parcelable(in.welsavio.edwiselystudent.dummy.demo.QuestionOptionsItem questionOptionsItem$$2) {
        questionOptionsItem$$0 = questionOptionsItem$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        // A new IdentityCollection per call scopes identities to this one parcel write.
        write(questionOptionsItem$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Static so it can be called with an IdentityCollection shared across a larger write; it emits
     * the identity int first, then the fields only when the item is new.
     */
    public static void write(in.welsavio.edwiselystudent.dummy.demo.QuestionOptionsItem questionOptionsItem$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
        int identity$$1 = identityCollection$$0 .getKey(questionOptionsItem$$1);
        // getKey gives -1 for an item not yet written in this pass; any other value means it was
        // written already, and only that key goes out.
        if (identity$$1 != -1) {
            parcel$$1 .writeInt(identity$$1);
        } else {
            parcel$$1 .writeInt(identityCollection$$0 .put(questionOptionsItem$$1));
            // Order here is optionImg, questionId, name, id, media, isAnswer, and read consumes
            // values in the same order; reordering one side alone shifts every later value into
            // the wrong field.
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, QuestionOptionsItem.class, questionOptionsItem$$1, "optionImg")));
            parcel$$1 .writeInt(((int)(Integer) InjectionUtil.getField(Integer.TYPE, QuestionOptionsItem.class, questionOptionsItem$$1, "questionId")));
            parcel$$1 .writeString(((String) InjectionUtil.getField(String.class, QuestionOptionsItem.class, questionOptionsItem$$1, "name")));
            parcel$$1 .writeInt(((int)(Integer) InjectionUtil.getField(Integer.TYPE, QuestionOptionsItem.class, questionOptionsItem$$1, "id")));
            parcel$$1 .writeInt(((int)(Integer) InjectionUtil.getField(Integer.TYPE, QuestionOptionsItem.class, questionOptionsItem$$1, "media")));
            parcel$$1 .writeInt(((int)(Integer) InjectionUtil.getField(Integer.TYPE, QuestionOptionsItem.class, questionOptionsItem$$1, "isAnswer")));
        }
    }

    @Override
    public in.welsavio.edwiselystudent.dummy.demo.QuestionOptionsItem getParcel() {
        return questionOptionsItem$$0;
    }

    public final static Parcelable.Creator<in.welsavio.edwiselystudent.dummy.demo.QuestionOptionsItem$$Parcelable> CREATOR = new Parcelable.Creator<in.welsavio.edwiselystudent.dummy.demo.QuestionOptionsItem$$Parcelable>() {


        @Override
        public in.welsavio.edwiselystudent.dummy.demo.QuestionOptionsItem$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new in.welsavio.edwiselystudent.dummy.demo.QuestionOptionsItem$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public in.welsavio.edwiselystudent.dummy.demo.QuestionOptionsItem$$Parcelable[] newArray(int size) {
            return new in.welsavio.edwiselystudent.dummy.demo.QuestionOptionsItem$$Parcelable[size];
        }
    }
    ;

    /**
     * Mirrors write: reads the identity int, then either returns the instance already built for it
     * or builds a new one from the next six values.
     */
    public static in.welsavio.edwiselystudent.dummy.demo.QuestionOptionsItem read(Parcel parcel$$3, IdentityCollection identityCollection$$1) {
        int identity$$0 = parcel$$3 .readInt();
        if (identityCollection$$1 .containsKey(identity$$0)) {
            // A reserved key marks an object still being built, so returning it would hand back a
            // half-filled instance; the read aborts instead.
            if (identityCollection$$1 .isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((in.welsavio.edwiselystudent.dummy.demo.QuestionOptionsItem) identityCollection$$1 .get(identity$$0));
        } else {
            // The new instance is registered under a reserved key before its fields are filled,
            // which is what lets the check above detect a loop back to it.
            int key$$0 = identityCollection$$1 .reserve();
            in.welsavio.edwiselystudent.dummy.demo.QuestionOptionsItem questionOptionsItem$$3 = new in.welsavio.edwiselystudent.dummy.demo.QuestionOptionsItem();
            identityCollection$$1 .put(key$$0, questionOptionsItem$$3);
            InjectionUtil.setField(QuestionOptionsItem.class, questionOptionsItem$$3, "optionImg", parcel$$3 .readString());
            InjectionUtil.setField(QuestionOptionsItem.class, questionOptionsItem$$3, "questionId", parcel$$3 .readInt());
            InjectionUtil.setField(QuestionOptionsItem.class, questionOptionsItem$$3, "name", parcel$$3 .readString());
            InjectionUtil.setField(QuestionOptionsItem.class, questionOptionsItem$$3, "id", parcel$$3 .readInt());
            InjectionUtil.setField(QuestionOptionsItem.class, questionOptionsItem$$3, "media", parcel$$3 .readInt());
            InjectionUtil.setField(QuestionOptionsItem.class, questionOptionsItem$$3, "isAnswer", parcel$$3 .readInt());
            // Registered last under the identity read from the parcel, so a later occurrence of
            // that int returns this same object.
            identityCollection$$1 .put(identity$$0, questionOptionsItem$$3);
            return questionOptionsItem$$3;
        }
    }

}

/*
 * Wraps a ContentItem so Android can pass it through a Parcel. write copies eleven private fields
 * out by name through InjectionUtil reflection, and read fills a fresh instance from the parcel in
 * the same order and with the same types. An IdentityCollection tracks the instances seen during
 * one pass. The first time an instance appears it is written as a new key followed by its fields;
 * after that it is written as just its key, and read turns that key back into the same object.
 * CREATOR is the entry point Android uses to rebuild the wrapper, and getParcel hands back the
 * wrapped item.
 */
package in.welsavio.edwiselystudent.pojos.unitResponse;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ContentItem$$Parcelable
    implements Parcelable, ParcelWrapper<in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem>
{

    /**
     * The wrapped item: the one passed to the constructor, or the one rebuilt by CREATOR.
     */
    private in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem contentItem$$0;
    /**
     * Android looks up this public static CREATOR field to recreate the wrapper. Each
     * createFromParcel call starts an empty identity table for that parcel.
     */
    public final static Parcelable.Creator<ContentItem$$Parcelable> CREATOR = new Creator<ContentItem$$Parcelable>() {


        @Override
        public in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem$$Parcelable createFromParcel(android.os.Parcel parcel) {
            return new in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem$$Parcelable[] newArray(int size) {
            return new in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem$$Parcelable[size] ;
        }

    }
    ;

    public ContentItem$$Parcelable(in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem contentItem$$2) {
        contentItem$$0 = contentItem$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$0, int flags) {
        // A new IdentityCollection per call means shared-instance tracking covers only what this
        // one call writes.
        write(contentItem$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem contentItem$$4, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identity) {
        // -1 means this instance has not yet been written in this pass.
        int key = identity.getKey(contentItem$$4);
        if (key != (-1)) {
            // For a repeat instance only the key is written and no fields follow. read depends on
            // this and returns its stored object without reading further.
            parcel$$1 .writeInt(key);
        } else {
            // The key must come before the fields because read takes it first to decide whether
            // field data follows.
            parcel$$1 .writeInt(identity.put(contentItem$$4));
            // The write order is topicId, level, bookmarked, fileUrl, source, readtime, thumbUrl,
            // materialId, type, title, faculty_content. read must use the same order and types, or
            // values land in the wrong fields. The names are plain strings, so renaming a field in
            // ContentItem breaks this only at runtime.
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$4, "topicId"));
            // The raw field is read here, not getLevel, so a null level stays null in the parcel.
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$4, "level"));
            // Primitive int fields come back boxed through Integer.TYPE and are unboxed before
            // writeInt.
            parcel$$1 .writeInt(((Integer)InjectionUtil.getField(Integer.TYPE, in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$4, "bookmarked")).intValue());
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$4, "fileUrl"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$4, "source"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$4, "readtime"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$4, "thumbUrl"));
            parcel$$1 .writeInt(((Integer)InjectionUtil.getField(Integer.TYPE, in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$4, "materialId")).intValue());
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$4, "type"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$4, "title"));
            parcel$$1 .writeString(InjectionUtil.getField(java.lang.String.class, in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$4, "faculty_content"));
        }
    }

    @Override
    public in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem getParcel() {
        return contentItem$$0;
    }

    public static in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem read(android.os.Parcel parcel$$3, IdentityCollection identity$$1) {
        // Matches the key that write puts first.
        int key$$0 = parcel$$3 .readInt();
        if (identity$$1 .containsKey(key$$0)) {
            // A key that is reserved but not yet bound to an object cannot be handed out, so
            // reading stops with ParcelerRuntimeException.
            if (identity$$1 .isReserved(key$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem) identity$$1 .get(key$$0));
        }
        // The new instance is registered before its fields are read, so the identity table already
        // holds it while it is being filled.
        int id$$0 = identity$$1 .reserve();
        // ContentItem declares no constructor, so its implicit no-arg one is used.
        in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem contentItem$$1 = new in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem();
        identity$$1 .put(id$$0, contentItem$$1);
        InjectionUtil.setField(in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$1, "topicId", parcel$$3 .readString());
        InjectionUtil.setField(in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$1, "level", parcel$$3 .readString());
        InjectionUtil.setField(in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$1, "bookmarked", parcel$$3 .readInt());
        InjectionUtil.setField(in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$1, "fileUrl", parcel$$3 .readString());
        InjectionUtil.setField(in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$1, "source", parcel$$3 .readString());
        InjectionUtil.setField(in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$1, "readtime", parcel$$3 .readString());
        InjectionUtil.setField(in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$1, "thumbUrl", parcel$$3 .readString());
        InjectionUtil.setField(in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$1, "materialId", parcel$$3 .readInt());
        InjectionUtil.setField(in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$1, "type", parcel$$3 .readString());
        InjectionUtil.setField(in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$1, "title", parcel$$3 .readString());
        InjectionUtil.setField(in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem.class, contentItem$$1, "faculty_content", parcel$$3 .readString());
        // Binding the instance to the parcel's key lets a later reference with that key return
        // this same object.
        identity$$1 .put(key$$0, contentItem$$1);
        return contentItem$$1;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

}

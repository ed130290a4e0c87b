package in.welsavio.edwiselystudent.MockProfileData;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper of ProjectItem in the form that Parceler generates (the build runs no annotation
 * processor). The fields are written in declaration order and read back in the same order.
 */
public class ProjectItem$$Parcelable
    implements Parcelable, ParcelWrapper<in.welsavio.edwiselystudent.MockProfileData.ProjectItem>
{

    private in.welsavio.edwiselystudent.MockProfileData.ProjectItem projectItem$$0;

    public ProjectItem$$Parcelable(in.welsavio.edwiselystudent.MockProfileData.ProjectItem projectItem$$2) {
        projectItem$$0 = projectItem$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(projectItem$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(in.welsavio.edwiselystudent.MockProfileData.ProjectItem projectItem$$1, Parcel parcel$$1, int flags$$0, IdentityCollection identityCollection$$0) {
        // An instance already written in this parcel goes out as its key alone.
        int identity$$0 = identityCollection$$0.getKey(projectItem$$1);
        if (identity$$0 != (-1)) {
            parcel$$1.writeInt(identity$$0);
        } else {
            parcel$$1.writeInt(identityCollection$$0.put(projectItem$$1));
            parcel$$1.writeInt(projectItem$$1.id);
            parcel$$1.writeString(projectItem$$1.title);
            parcel$$1.writeString(projectItem$$1.company);
            parcel$$1.writeString(projectItem$$1.location);
            parcel$$1.writeString(projectItem$$1.fromYear);
            parcel$$1.writeString(projectItem$$1.toYear);
            parcel$$1.writeString(projectItem$$1.description);
            // -1 marks a null list, so read() restores null.
            if (projectItem$$1.team == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(projectItem$$1.team.size());
                for (TeamItem item : projectItem$$1.team) {
                    TeamItem$$Parcelable.write(item, parcel$$1, flags$$0, identityCollection$$0);
                }
            }
        }
    }

    @Override
    public in.welsavio.edwiselystudent.MockProfileData.ProjectItem getParcel() {
        return projectItem$$0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static in.welsavio.edwiselystudent.MockProfileData.ProjectItem read(Parcel parcel$$2, IdentityCollection identityCollection$$1) {
        int identity$$1 = parcel$$2.readInt();
        if (identityCollection$$1.containsKey(identity$$1)) {
            if (identityCollection$$1.isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((in.welsavio.edwiselystudent.MockProfileData.ProjectItem) identityCollection$$1.get(identity$$1));
        } else {
            int key$$0 = identityCollection$$1.reserve();
            in.welsavio.edwiselystudent.MockProfileData.ProjectItem projectItem$$3 = new in.welsavio.edwiselystudent.MockProfileData.ProjectItem();
            identityCollection$$1.put(key$$0, projectItem$$3);
            projectItem$$3.id = parcel$$2.readInt();
            projectItem$$3.title = parcel$$2.readString();
            projectItem$$3.company = parcel$$2.readString();
            projectItem$$3.location = parcel$$2.readString();
            projectItem$$3.fromYear = parcel$$2.readString();
            projectItem$$3.toYear = parcel$$2.readString();
            projectItem$$3.description = parcel$$2.readString();
            int size$$7 = parcel$$2.readInt();
            if (size$$7 >= 0) {
                projectItem$$3.team = new ArrayList<TeamItem>(size$$7);
                for (int i = 0; i < size$$7; i++) {
                    projectItem$$3.team.add(TeamItem$$Parcelable.read(parcel$$2, identityCollection$$1));
                }
            }
            identityCollection$$1.put(identity$$1, projectItem$$3);
            return projectItem$$3;
        }
    }

    public final static Creator<ProjectItem$$Parcelable> CREATOR = new Creator<ProjectItem$$Parcelable>() {

        @Override
        public ProjectItem$$Parcelable[] newArray(int size) {
            return new ProjectItem$$Parcelable[size];
        }

        @Override
        public ProjectItem$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new ProjectItem$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }
    };
}

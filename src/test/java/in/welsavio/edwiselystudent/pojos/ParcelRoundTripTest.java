/*
 * Sends models through a real android.os.Parcel with Parceler's wrap and unwrap, the way screens
 * pass them as extras, and checks the fields that come back. throughParcel writes, rewinds and
 * reads in that order, then recycles the Parcel. The tests cover three small model graphs: unit
 * content with decks, a profile with certificates, files and a project, and a card with its years.
 * Each compares a few nested fields of the copy.
 */
package in.welsavio.edwiselystudent.pojos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import in.welsavio.edwiselystudent.MockProfileData.CertificateItem;
import in.welsavio.edwiselystudent.MockProfileData.FilesItem;
import in.welsavio.edwiselystudent.MockProfileData.ProfilePojo1;
import in.welsavio.edwiselystudent.MockProfileData.ProjectItem;
import in.welsavio.edwiselystudent.MockProfileData.Splash;
import in.welsavio.edwiselystudent.dummy.demo.DataItem;
import in.welsavio.edwiselystudent.dummy.demo.YearItem;
import in.welsavio.edwiselystudent.pojos.unitResponse.ContentItem;
import in.welsavio.edwiselystudent.pojos.unitResponse.Response;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;

/** Screens hand models to each other as Parcels.wrap extras; these go through a real Parcel. */
@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {

    /**
     * The cast is unchecked because Parcels.unwrap returns a type inferred at the call site; the
     * caller gets back the type it passed in.
     */
    @SuppressWarnings("unchecked")
    private static <T> T throughParcel(T model) {
        Parcel parcel = Parcel.obtain();
        // writeParcelable records the wrapper's class name before its data, so readParcelable can
        // rebuild the same wrapper.
        parcel.writeParcelable(Parcels.wrap(model), 0);
        // Rewinds to the start; without it, the read would begin after the written data and find
        // nothing.
        parcel.setDataPosition(0);
        // The test class's loader is used to find the wrapper classes by the recorded name.
        Parcelable read = parcel.readParcelable(ParcelRoundTripTest.class.getClassLoader());
        // Recycled only after the read, since the Parcel's data is needed until then.
        parcel.recycle();
        return (T) Parcels.unwrap(read);
    }

    @Test
    public void theUnitContentReachesTheDocumentScreens() {
        ContentItem content = new ContentItem();
        content.setFileUrl("http://localhost/a.pdf");
        DecksItem deck = new DecksItem();
        deck.setId(7);
        deck.setName("Cells");
        deck.setBookmarkAPI(1);
        Response unit = new Response();
        unit.setContent(Arrays.asList(content));
        // The same deck is listed twice, so both list entries must come back with its fields.
        unit.setDecks(Arrays.asList(deck, deck));

        Response read = throughParcel(unit);

        assertEquals("http://localhost/a.pdf", read.getContent().get(0).getFileUrl());
        assertEquals("Cells", read.getDecks().get(1).getName());
        assertEquals(1, read.getDecks().get(0).getBookmarkAPI());
    }

    @Test
    public void theProfileReachesTheEditScreensWithItsFilesAndTeam() {
        FilesItem file = new FilesItem();
        file.setId(3);
        file.setThumbUrl("http://localhost/t.png");
        CertificateItem certificate = new CertificateItem();
        certificate.setTitle("Java");
        certificate.setFiles(Arrays.asList(file));
        ProjectItem project = new ProjectItem();
        project.setTitle("Robot");
        ProfilePojo1 profile = new ProfilePojo1();
        profile.setSplash(new Splash());
        // The lists are filled through their getters, so a new ProfilePojo1 is expected to create
        // them itself.
        profile.getCertificateItemArrayList().add(certificate);
        profile.getProjectItemArrayList().add(project);

        ProfilePojo1 read = throughParcel(profile);

        CertificateItem readCertificate = read.getCertificateItemArrayList().get(0);
        assertEquals("Java", readCertificate.getTitle());
        assertEquals("http://localhost/t.png", readCertificate.getFiles().get(0).getThumbUrl());
        // A project with no team set is expected back with getTeam1 giving "[]" while getTeam
        // stays null.
        assertEquals("[]", read.getProjectItemArrayList().get(0).getTeam1());
        assertNull(read.getProjectItemArrayList().get(0).getTeam());
    }

    @Test
    public void aCardKeepsTheYearsItWasAsked() {
        YearItem year = new YearItem();
        year.setName("Finals");
        year.setYear("2019");
        DataItem card = new DataItem();
        card.setYear(new ArrayList<>(Arrays.asList(year)));

        DataItem read = throughParcel(card);

        // The nested YearItem inside the card's list is expected to survive the trip.
        assertEquals("2019", read.getYear().get(0).getYear());
    }
}

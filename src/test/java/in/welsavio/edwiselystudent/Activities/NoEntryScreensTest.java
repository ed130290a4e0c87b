/*
 * Starts screens that no other screen opens, each with the extras or setup its code reads, and
 * checks what each one shows. The screens are a demo bar chart, the college bottom bar, an
 * attachment pager for an image, a PDF and slides, a placeholder fragment with a video dialog, an
 * about web page, and a notification from the second messaging service. started() takes the next
 * activity start that Robolectric recorded, so each call consumes one and returns null when none
 * is pending. Tests use this to show that a tap started nothing.
 */
package in.welsavio.edwiselystudent.Activities;

import static com.github.tomakehurst.wiremock.client.WireMock.getRequestedFor;
import static com.github.tomakehurst.wiremock.client.WireMock.urlEqualTo;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.tomakehurst.wiremock.WireMockServer;
import com.google.firebase.messaging.RemoteMessage;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.Fragments.HomeFragment;
import in.welsavio.edwiselystudent.Fragments.ShowVideoFragment;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.fcm.MyFirebaseMessagingService1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/** The screens that nothing in the app starts, each started as its code expects. */
@RunWith(RobolectricTestRunner.class)
public class NoEntryScreensTest {

    /**
     * Kept so the attachment test can verify that the PDF was fetched.
     */
    private WireMockServer backend;
    private AppHost host;

    @Before
    public void start() {
        backend = Backend.start();
        host = new AppHost();
    }

    private Activity launch(Class<? extends Activity> screen) {
        return host.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static Intent started() {
        // Consumes the recorded start, so a second call does not see the same intent again.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theDemoDrawsItsSixBarsInTheJoyfulColoursWithoutValues() {
        BarChart chart = launch(DemoActivity.class).findViewById(R.id.BarChart);

        BarDataSet bars = (BarDataSet) chart.getBarData().getDataSets().get(0);
        // Six bars, each coloured from JOYFUL_COLORS by its index, with value labels turned off.
        assertEquals(6, bars.getEntryCount());
        assertEquals(ColorTemplate.JOYFUL_COLORS[1], bars.getColor(1));
        assertFalse(chart.getBarData().isDrawValuesEnabled());
    }

    @Test
    public void theCollegeBarOpensTheDashboardFromHomeAndFromProfileTappedAgain() {
        Activity college = launch(CollegeActivity.class);
        ViewGroup bar = college.findViewById(R.id.bottomBar);
        // The college tab is fully opaque, marking it as the current tab.
        assertEquals(1f, bar.findViewById(R.id.tab_college).getAlpha(), 0f);

        // The first profile tap starts nothing. The second opens HomeActivity and finishes the
        // college screen.
        bar.findViewById(R.id.tab_profile).performClick();
        assertEquals(null, started());
        bar.findViewById(R.id.tab_profile).performClick();
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(college.isFinishing());

        // A freshly launched college screen goes to HomeActivity from a single home tap.
        college = launch(CollegeActivity.class);
        college.findViewById(R.id.tab_home).performClick();
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(college.isFinishing());
    }

    @Test
    public void theAttachmentsSwipeWithACounterAndEachShowsAsItsKindDemands() throws Exception {
        // An image, a PDF and a slide deck are passed as one JSON array string in "url", together
        // with the deck_id and type that the screen reads.
        String links = "[\"http://localhost:8089/files/timetable.png\",\"http://localhost:8089/files/stacks.pdf\","
                + "\"http://localhost:8089/files/momentum.pptx\"]";
        FragmentActivity swipe = (FragmentActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(), PdfImagesSwipeActvity.class)
                .putExtra("url", links).putExtra("deck_id", 57).putExtra("type", "decks"));
        TextView counter = swipe.findViewById(R.id.tv_number);
        ViewPager pager = swipe.findViewById(R.id.pager);
        // The counter shows the page's position plus one over the link count.
        assertEquals("1 of 3", counter.getText().toString());
        ImageView picture = page(swipe, 0).findViewById(R.id.image);
        assertTrue(picture.isShown());
        // The picture that Picasso loaded, not the placeholder that stands in while it loads or when it fails.
        assertEquals("PicassoDrawable", picture.getDrawable().getClass().getSimpleName());

        pager.setCurrentItem(1);
        // Settling lets the PDF download before the page is checked.
        host.settle();
        assertEquals("2 of 3", counter.getText().toString());
        assertTrue(page(swipe, 1).findViewById(R.id.remote_pdf_root).isShown());
        backend.verify(getRequestedFor(urlEqualTo("/files/stacks.pdf")));
        // Each document keeps its own file, named from its link.
        File kept = new File(swipe.getExternalFilesDir("Documents"),
                "Reports/" + Integer.toHexString("http://localhost:8089/files/stacks.pdf".hashCode()) + ".pdf");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/__files/files/stacks.pdf")), Files.readAllBytes(kept.toPath()));
        // Tapping inside the PDF view opens no other screen.
        ContentViewersTest.tap(page(swipe, 1).findViewById(R.id.pdfView), 20, 20);
        assertEquals(null, started());

        pager.setCurrentItem(2);
        // Idling the main looper lets the third page attach and load its web view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 of 3", counter.getText().toString());
        WebView slides = page(swipe, 2).findViewById(R.id.web_view);
        // Slides are not rendered in the app; the web view loads an embedded viewer URL with the
        // file's link appended.
        assertEquals("http://docs.google.com/gview?embedded=true&url=http://localhost:8089/files/momentum.pptx", shadowOf(slides).getLastLoadedUrl());

        swipe.findViewById(R.id.tv_close).performClick();
        // Close sets RESULT_OK and finishes, and settle then finds no screen left in front.
        assertEquals(Activity.RESULT_OK, shadowOf(swipe).getResultCode());
        assertTrue(swipe.isFinishing());
        assertEquals(null, host.settle());
    }

    /** The view of the pager's page at the position. */
    private static View page(FragmentActivity activity, int position) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Pages are matched by their "position" argument. The default of -1 means a fragment
            // without that argument never matches a real position.
            if (fragment.getArguments() != null && fragment.getArguments().getInt("position", -1) == position) {
                return fragment.getView();
            }
        }
        throw new AssertionError("No page " + position);
    }

    @Test
    public void theHomePlaceholderShowsItsLayoutAndTheVideoDialogTakesMostOfTheWidth() {
        FragmentActivity activity = (FragmentActivity) launch(SearchElementsActivity.class);
        // commitNow attaches the fragment at once, so its view exists for the next check.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        // The fragment's layout has no children.
        assertEquals(0, ((ViewGroup) activity.getSupportFragmentManager().getFragments().get(0).getView()).getChildCount());

        ShowVideoFragment.newInstance("https://www.youtube.com/watch?v=bst01").show(activity.getSupportFragmentManager(), "Dialog");
        // show() commits through a transaction, so the looper must idle before the dialog exists.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // Integer division: a 480 px screen gives 480/100 = 4, times 20 = 80, so the dialog is 400
        // px wide.
        assertEquals(width - width / 100 * 20, dialog.getWindow().getAttributes().width);
    }

    @Test
    public void theAboutPageShowsTheMakersSite() {
        WebView page = launch(Help_AboutUs_Activity.class).findViewById(R.id.webChat);

        // The page loads with JavaScript left disabled.
        assertEquals("https://synevik.com/", shadowOf(page).getLastLoadedUrl());
        assertFalse(page.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void theSecondMessagingServiceShowsADataMessageWhoseTapOpensTheDashboard() throws Exception {
        Backend.loggedInWith("Bearer token-21CS001");
        // A data-only message carrying just "msg".
        Bundle payload = new Bundle();
        payload.putString("msg", "Your test results are out");
        Robolectric.buildService(MyFirebaseMessagingService1.class).create().get().onMessageReceived(new RemoteMessage(payload));

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts the notification with id 0 and a fixed title, using the message text
        // as its body.
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("Fcm_message", shadowOf(notification).getContentTitle().toString());
        assertEquals("Your test results are out", shadowOf(notification).getContentText().toString());
        // Firing the content intent with a saved token settles on HomeActivity.
        notification.contentIntent.send();
        assertTrue(host.settle() instanceof HomeActivity);
    }
}

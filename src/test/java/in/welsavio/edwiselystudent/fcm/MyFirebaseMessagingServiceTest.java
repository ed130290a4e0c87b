/*
 * Hands messages straight to MyFirebaseMessagingService.onMessageReceived and onNewToken. It then
 * reads the posted notification from Robolectric's NotificationManager shadow and either fires its
 * content intent or reads the intent inside it. Backend.start runs before the service is built,
 * and AppHost.settle returns the screen a fired intent opens. Backend.loggedInWith decides whether
 * a tap is expected to lead to HomeActivity or LoginActivity.
 */
package in.welsavio.edwiselystudent.fcm;

import static org.hamcrest.CoreMatchers.instanceOf;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.RemoteMessage;

import in.welsavio.edwiselystudent.AppHost;
import in.welsavio.edwiselystudent.Backend;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Activities.HomeActivity;
import in.welsavio.edwiselystudent.Activities.LoginActivity;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pushes as FCM hands them to the app's messaging service: the notification shown and the screen its tap opens. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    private AppHost host;
    private MyFirebaseMessagingService service;

    @Before
    public void start() {
        Backend.start();
        host = new AppHost();
        // create() runs the service's onCreate, so it is set up the way a started service would
        // be.
        service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /** A message with the given payload, as FCM puts it in the intent it delivers. */
    private void receive(String... keysAndValues) {
        // Reads the arguments as key, value pairs; it needs an even count, since an odd one reads
        // past the end and throws ArrayIndexOutOfBoundsException.
        Bundle payload = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            payload.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The bundle becomes the message's data, so keys such as title, type and gcm.n.* reach the
        // service as FCM would deliver them.
        service.onMessageReceived(new RemoteMessage(payload));
    }

    /** Taps the notification shown and returns the screen it opens. */
    private Activity tap(Notification notification) throws Exception {
        // send() launches the pending intent, and settle() returns the activity that came up.
        notification.contentIntent.send();
        return host.settle();
    }

    private static Notification shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted with id 0, so the tests rely on the service posting there,
        // with a later message replacing an earlier one.
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void aClassroomPushToALoggedInStudentOpensTheClassroomTab() throws Exception {
        // A stored session is what makes the tap lead to HomeActivity.
        Backend.loggedInWith("Bearer token-21CS001");

        receive("title", "New material", "body", "Chapter 2 notes are up", "type", "Material");

        Notification notification = shown();
        assertEquals("New material", shadowOf(notification).getContentTitle().toString());
        assertEquals("Chapter 2 notes are up", shadowOf(notification).getContentText().toString());
        HomeActivity home = (HomeActivity) tap(notification);
        // A Material push is expected to select the third tab, at position 2, and to record
        // "college" as the pending push screen.
        assertEquals(2, ((TabLayout) home.findViewById(R.id.home_tabs)).getSelectedTabPosition());
        assertEquals("college", Common_SharedPreferences.readPushNotification());
    }

    @Test
    public void aNewTokenIsStoredAndPushesWithoutASessionOrAsNotificationsOpenTheirScreens() throws Exception {
        // The new token must be stored where the login flow reads it back.
        service.onNewToken("push-token-2");
        assertEquals("push-token-2", Common_SharedPreferences.readPushToekn());

        receive("title", "Survey", "body", "Tell us about the course", "type", "Survey");
        // With no session, the tap is expected to open LoginActivity, carrying the push's origin
        // and a type code in its extras.
        Activity login = tap(shown());
        assertThat(login, instanceOf(LoginActivity.class));
        assertEquals("notification", login.getIntent().getStringExtra("open_source"));
        assertEquals("1", login.getIntent().getStringExtra("type"));

        // Keys under gcm.n.* make this a notification-style message; its body is expected as the
        // notification text.
        receive("gcm.n.e", "1", "gcm.n.body", "Classes resume on Monday");
        assertEquals("Classes resume on Monday", shadowOf(shown()).getContentText().toString());
        // getSavedIntent reads the intent inside the pending intent without launching it, so the
        // target and extras can be checked directly.
        Intent fromNotification = shadowOf(shown().contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), fromNotification.getComponent().getClassName());
        assertEquals("college", fromNotification.getStringExtra("College"));
    }
}

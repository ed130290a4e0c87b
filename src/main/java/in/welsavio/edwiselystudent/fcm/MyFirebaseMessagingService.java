/*
 * Turns incoming Firebase Cloud Messaging traffic into system notifications and stores refreshed
 * push tokens. onMessageReceived sends a notification payload's body to handleNotification and a
 * data payload, converted to a JSONObject, to handleDataMessage; a message carrying both goes
 * through both. Each handler builds a NotificationCompat notification, creates a high-importance
 * channel on Android O and later, and posts with ID 0, so each new notification replaces the one
 * shown before. handleDataMessage also picks HomeActivity or LoginActivity by whether a login
 * token is stored, and passes a numeric type code.
 */
package in.welsavio.edwiselystudent.fcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import in.welsavio.edwiselystudent.Activities.HomeActivity;
import in.welsavio.edwiselystudent.Activities.LoginActivity;
import in.welsavio.edwiselystudent.Activities.SplashActivity;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM_";
    private static final String NOTIFICATION_CHANNEL = "edwisely-college-student-chann";
    /**
     * Channel ID from resources; set at the start of each message and again inside each O branch
     * from the same resource, so it holds one value throughout.
     */
    String channelId;
    private Common_SharedPreferences comShare;

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.d(TAG, "FCM Token refreshed");
        // Common_SharedPreferences is initialised with this context before the token is written,
        // as handleDataMessage also does before reading it.
        Common_SharedPreferences.init(getBaseContext());
        Common_SharedPreferences.writePushToken(token);

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(TAG, "From: " + remoteMessage.getFrom());

        channelId = getString(R.string.default_notification_channel_id);

        // Handled before the data payload, so when both are present the data notification is
        // posted last and, sharing ID 0, replaces this one.
        if (remoteMessage.getNotification() != null) {

            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
            handleNotification(remoteMessage.getNotification().getBody());

        }

        if (remoteMessage.getData().size() > 0) {

            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());
            Map<String, String> str= remoteMessage.getData();
            try {

                // Each map entry becomes a string value, so handleDataMessage reads everything
                // with getString; any exception here or below is only logged, and no data
                // notification is shown.
                JSONObject json = new JSONObject(str);

                Log.e(TAG, "Data Payload: " + json.toString());
                handleDataMessage(json);

            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }


    /**
     * Shows only the body as content text, with no title, and always opens HomeActivity with the
     * College extra.
     */
    private void handleNotification(String msg) {

        Log.e(TAG, "push json: " + msg);
        Context context;

        context = this.getBaseContext();

        Intent resultIntent = new Intent(MyFirebaseMessagingService.this, HomeActivity.class);
        resultIntent.putExtra("College", "college");

        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         // Request code 0 with FLAG_ONE_SHOT, so the pending intent can be fired only once.
         PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this,
                0, resultIntent, PendingIntent.FLAG_ONE_SHOT);

        //Set the intent that will fire when the user taps the notification
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo))
                        .setContentText(msg)
                        .setAutoCancel(true)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentIntent(pendingIntent);

        // From Lollipop on, the small icon is the transparent variant tinted with the primary dark
        // color; older versions get the full logo as small icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(R.mipmap.ic_logo_transparent);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_new));
            mBuilder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
        }else {
            mBuilder.setSmallIcon(R.mipmap.ic_logo);
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_new));

        }

        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);



        // Channels exist only from Android O, where the builder must name one; the channel is
        // created on every call with the same ID and settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            channelId = context.getString(R.string.default_notification_channel_id);

            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_new));
            mBuilder.setChannelId(channelId);

            NotificationChannel notificationChannel = new NotificationChannel(channelId, getString(R.string.app_name_override), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setShowBadge(true);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            mBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // Android reads this array as alternating wait and vibrate durations in milliseconds,
            // starting with a 100 ms wait.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(notificationChannel);

        }

        // ID 0 is also used by handleDataMessage, so at most one notification from this service is
        // visible at a time.
        mNotificationManager.notify(0, mBuilder.build());

    }

    /**
     * Handle FCM information data messages
     */
    private void handleDataMessage(JSONObject json) {

        Log.e("ccccc","push json: " + json.toString());

        try {

            // getString throws JSONException when a key is missing, which jumps to the catch below
            // so nothing is shown; title, body and type are all required.
            String title = json.getString("title");
            String message = json.getString("body");
            String type = json.getString("type");

            Log.d("tokennn2", type);

            Context context;

            context = this.getBaseContext();
            Common_SharedPreferences.init(context);
            Intent resultIntent=null;
            // A stored login token decides the target: present means HomeActivity plus a saved
            // college push flag, absent means LoginActivity marked as opened from a notification.
            if (!Common_SharedPreferences.getToken().isEmpty()&&Common_SharedPreferences.getToken().length()!=0){
                Common_SharedPreferences.writePushNotification("college");
                resultIntent = new Intent(MyFirebaseMessagingService.this, HomeActivity.class);
                resultIntent.putExtra("College", "college");
                Log.d("ccccc", "onCreate: HomeActivityAlone");
            }else {
                resultIntent = new Intent(MyFirebaseMessagingService.this, LoginActivity.class);
                resultIntent.putExtra("open_source","notification");
                Log.d("ccccc", "onCreate: LoginActivity");
            }


            // The stack builder object will contain an artificial back stack for the
            // started Activity.
            // This ensures that navigating backward from the Activity leads out of
            // your app to the Home screen.

            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK) ;

            // Type names match exactly and case-sensitively: Material gives 2, Survey gives 1, and
            // anything else, such as material, gives 0.
            if(type.equals("Material")){
                resultIntent.putExtra("type","2");
            }else if(type.equals("Survey")){
                resultIntent.putExtra("type","1");
            }else{
                resultIntent.putExtra("type","0");

            }

            // The pending intent launches a back stack built from the parents declared for
            // SplashActivity in the manifest, with the result intent on top.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(SplashActivity.class);

            stackBuilder.addNextIntent(resultIntent);
            // FLAG_UPDATE_CURRENT replaces the extras of an existing pending intent with request
            // code 0, so the latest target and type win; FLAG_ONE_SHOT still allows one use.
            PendingIntent pendingIntent = stackBuilder.getPendingIntent(0,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

            Uri uri =  RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            NotificationCompat.Builder mBuilder =

                    new NotificationCompat.Builder(this)

                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_new))
                            .setContentTitle(title)
                            .setContentText(message)
                            .setAutoCancel(true)
                            .setSound(uri)
                            .setContentIntent(pendingIntent);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                mBuilder.setSmallIcon(R.mipmap.ic_logo_transparent);
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_new));
                mBuilder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));

            } else {

                mBuilder.setSmallIcon(R.mipmap.ic_logo);
                mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_new));
            }

            NotificationManager mNotificationManager =

                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                channelId = context.getString(R.string.default_notification_channel_id);

                mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_new));
                mBuilder.setChannelId(channelId);

                NotificationChannel notificationChannel = new NotificationChannel(channelId, getString(R.string.app_name_override), NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.setShowBadge(true);
                notificationChannel.enableLights(true);
                // Red light color is the one channel setting handleNotification leaves unset,
                // although both create the channel under the same ID.
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(true);
                mBuilder.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
                mNotificationManager.createNotificationChannel(notificationChannel);

            }

            mNotificationManager.notify(0, mBuilder.build());

        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }
}

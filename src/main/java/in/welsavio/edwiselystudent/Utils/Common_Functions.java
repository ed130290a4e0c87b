package in.welsavio.edwiselystudent.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.joooonho.SelectableRoundedImageView;
import com.squareup.picasso.Picasso;

import in.welsavio.edwiselystudent.Activities.HomeActivity;
import in.welsavio.edwiselystudent.Activities.LoginActivity;
import in.welsavio.edwiselystudent.Database.DatabaseHelper;
import in.welsavio.edwiselystudent.Database.DatabaseHelperCipher;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.pojos.DecksItem;
import in.welsavio.edwiselystudent.pojos.NotificationPOJO;
import in.welsavio.edwiselystudent.pojos.QuesListPojo;
import in.welsavio.edwiselystudent.pojos.RecommendedDecks.DataItem;
import in.welsavio.edwiselystudent.pojos.SumbitAnsPojo;
import in.welsavio.edwiselystudent.pojos.TimedSumbitAnsPojo;
import in.welsavio.edwiselystudent.pojos.gson.NewObject;
import in.welsavio.edwiselystudent.pojos.gson.QuestionnaireAnalytics;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Common_Functions {
    /**
     * The Context passed to the constructor. Dialog, window, keyboard and navigation helpers cast
     * it to Activity, so a helper built from an application or service context throws
     * ClassCastException as soon as one of those methods runs.
     */
    Context context;
    /**
     * Static, so this object is one per process and shared by every Common_Functions instance and
     * any class that reads it; it keeps its state while the process lives, not per screen.
     */
    public static NotificationPOJO notificationPOJO = new NotificationPOJO();
    /**
     * Process-wide question and answer lists; because they are static they keep their contents
     * between screens until some code clears or replaces them.
     */
    public static List<QuesListPojo> quesListPojoList = new ArrayList<>();
    public static List<SumbitAnsPojo> sumbitAnsList = new ArrayList<>();
    public static List<TimedSumbitAnsPojo> timedSumbitAnsList = new ArrayList<>();
    public static Boolean selectable = false;
    public long mTest_timeInMillis;
    public long sEnd_timeInMillis;
    public long sStart_timeInMillis;
    public static String SUBJECT_IDS = "";
    /**
     * Type strings stored in RECENTLY_VIEWED.z_type. Rows are matched on one of these together
     * with the hashcode, and readHomeDecks maps Home to the HOME order and Recommended to the
     * DASHBOARD order.
     */
    public static String REC_TYPE = "Recommended";
    public static String HOME_TYPE = "Home";
    /**
     * HOME and DASHBOARD select which class insertDataIntoRecentlyViewed and
     * CheckForSimilarRecordsRecentlyViewed cast their Object argument to, DecksItem for HOME and
     * DataItem for DASHBOARD, and they are also the order values given to DecksItem by the
     * readers.
     */
    public static int HOME = 1, DASHBOARD = 2;

    /**
     * Posts a notification that opens HomeActivity with the extra College. A null bitmap gives a
     * big-text notification with the app logo as large icon; a non-null bitmap gives a big-picture
     * notification using the bitmap for both picture and large icon.
     */
    public static void dummyNotification(Context mContext, String title, String message, Bitmap bitmap) {
        Log.e("Notification", "push json: " + message);
        Intent intent = new Intent(mContext, HomeActivity.class);
        intent.putExtra("College", "college");
        // CLEAR_TOP closes the activities stacked above an existing HomeActivity in the task and
        // hands it this intent, instead of pushing a second copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once; after the first tap it is
        // cancelled.
        PendingIntent pIntent = PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_ONE_SHOT);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The builder is created without a channel id; the id is attached below only on Android O
        // and later, where a notification without a channel is not shown at all.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pIntent);
        // Lollipop and later show the transparent small icon tinted with colorPrimaryDark; older
        // versions draw small icons as-is, so they get the full logo.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.mipmap.ic_logo_transparent);
            builder.setColor(mContext.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            builder.setSmallIcon(R.mipmap.ic_logo);
        }

        // Without a bitmap the message is shown as expandable big text; with one, the message text
        // is not set and only the title and picture are shown.
        if (bitmap == null) {
            builder.setContentText(message);
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo_new));
        } else {
            builder.setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setBigContentTitle(title));
            builder.setLargeIcon(bitmap);
        }
        NotificationManager notificationManager = (NotificationManager)
                mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // On O and later the large icon is reset to logo_new even when a bitmap was passed, and
        // the channel is created before notify. Creating a channel whose id already exists updates
        // its name but keeps the settings the user changed for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String mNotificationChannelID = mContext.getString(R.string.default_notification_channel_id);
            builder.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.logo_new));
            builder.setChannelId(mNotificationChannelID);
            NotificationChannel notificationChannel = new NotificationChannel(mNotificationChannelID, mContext.getString(R.string.app_name_override), NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setShowBadge(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationChannel.enableLights(true);
            }
            notificationChannel.enableVibration(true);
            builder.setBadgeIconType(NotificationCompat.BADGE_ICON_LARGE);
            notificationChannel.setLockscreenVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            notificationChannel.setLockscreenVisibility(2);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // A fixed id of 0 means each call replaces whatever notification this app last posted with
        // id 0 instead of adding another entry to the shade.
        int id = 0;
        notificationManager.notify(id, builder.build());
    }


    /**
     * Fills the layout with a top-to-bottom gradient between two fixed ARGB colours, with square
     * corners.
     */
    public void setGradientBackground(RelativeLayout view) {
        GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xFF4E54C8, 0xFF614DC6});
        gradient.setCornerRadius(0f);
        view.setBackgroundDrawable(gradient);
    }

    /**
     * Shows the image at url in a borderless dialog that only the close icon can dismiss. The
     * Dialog is returned even when setup threw, in which case it was never shown.
     */
    public Dialog showImageDialog(String url) {
        // A plain Dialog with the default theme, unlike the alert builders below that pass a
        // CustomAlertDialog style.
        Dialog dialog = new Dialog(context);

        try {
            // Do not show title bar in dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_alert_image);
            // The width is getWidth minus 40 pixels, 20 on each side; for example a 1080 pixel
            // wide window gives a 1040 pixel dialog, while the height wraps its content. The same
            // sizing is used by every custom dialog in this class.
            dialog.getWindow().setLayout(getWidth() - (20 * 2), LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            final ImageView img_display = (ImageView) dialog.findViewById(R.id.img_display);
            final ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);

            // Removes every backslash and every double quote, so a JSON-escaped value such as
            // \"a\/b.png\" becomes a/b.png before it is handed to Picasso.
            String url_new = url.replaceAll("\\\\", "").replace("\"", "");

            aquery_withDefaultImage(img_display, null, url_new, 0);

            img_close.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Back press and touches outside the dialog are both ignored, so the close icon
            // listener is the only way this dialog goes away.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }


    /**
     * Measures the default display of the activity's window manager and returns its width in
     * pixels; it throws ClassCastException when context is not an Activity, which the dialog
     * builders catch.
     */
    public int getWidth() {
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    /**
     * Keeps only the reference; the Context must stay valid for as long as this helper is used,
     * because dialogs, toasts and database helpers are created from it later.
     */
    public Common_Functions(Context context) {
        this.context = context;
    }

    /**
     * @param filename
     * @return String
     * @description - This Method Returns Text Content From Assets Folder(Text File)
     */
    public String ReadFromfile(String filename) {

        // Opens the named file from the assets folder and appends each line with no separator, so
        // line breaks are lost: a file with the lines a and b returns ab. Any failure, including a
        // missing file, is swallowed and the text read so far, possibly empty, is returned.
        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        StringBuilder returnString = new StringBuilder();

        try {

            inputStream = context.getResources().getAssets().open(filename);
            inputStreamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(inputStreamReader);

            String line;

            while ((line = reader.readLine()) != null) {
                returnString.append(line);
            }

        } catch (Exception e) {

            e.getMessage();

        } finally {

            try {
                if (inputStreamReader != null)
                    inputStreamReader.close();

                if (inputStream != null)
                    inputStream.close();

                if (reader != null)
                    reader.close();

            } catch (Exception e2) {

                e2.getMessage();
            }

        }

        return returnString.toString();

    }


    /**
     * URL-decodes the message as UTF-8, turning %XX escapes into characters and + into a space,
     * e.g. hi%20there+you becomes hi there you. The UnsupportedEncodingException branch returns
     * the input unchanged; a malformed escape such as a trailing lone % raises
     * IllegalArgumentException, which is not caught here.
     */
    public static String decodeEmoji(String message) {
        String myString = null;
        try {
            myString = URLDecoder.decode(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            myString = message;
        }
        return myString;
    }


    /**
     * @param object
     * @return String
     * @description -  This Method Returns String From Widgets Like TextView, Etc.
     */
    public String getTextFromView(View object) {
        // EditText extends TextView, so the first cast already handles both widget kinds. The text
        // is trimmed of leading and trailing whitespace and echoed to standard output before being
        // returned.
        String text = "";

        try {
            text = ((TextView) object).getText().toString().trim();
        } catch (Exception e) {
            text = ((EditText) object).getText().toString().trim();
        }
        System.out.println("String from TextView/EditText : " + text);
        return text;
    }

    /**
     * @param email
     * @return true - When Email Is Valid
     */
    public boolean isValidEmail(String email) {
        String EMAIL_PATTERN = "^[\\w-_\\.+]*[\\w-_\\.]\\@([\\w]+\\.)+[\\w]+[\\w]$";
        Pattern pattern = Pattern.compile(EMAIL_PATTERN);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * @param arrayurl
     * @return ArrayList
     * @description - This Method Returns List Of Urls
     */
    public ArrayList<String> getUrlLinks(String arrayurl) {

        // Turns a JSON-like array string into plain strings: backslashes are removed, the first
        // and last characters (the brackets) are cut off, the rest is split on commas and every
        // double quote is stripped, so [\"a\",\"b\"] gives a and b. An empty input returns null
        // rather than an empty list; a one-character input makes substring throw, and a comma
        // inside a URL splits it into two items.
        ArrayList<String> urldata = new ArrayList<>();

        if (arrayurl.equalsIgnoreCase("")) {
            return null;
        } else {

            String value = arrayurl.replaceAll("\\\\", "");

            String value1 = value.substring(1, value.length() - 1);

            String[] urlArray = value1.split(",");

            for (int i = 0; i < urlArray.length; i++) {

                urlArray[i].replaceAll("^\"|\"$", "");
                urldata.add(urlArray[i].replaceAll("\"", ""));

            }

        }

        return urldata;

    }


    /**
     * @param arrayurl
     * @return ArrayList
     * @description - This Method Returns List Of Urls
     */
    public ArrayList<String> getUrl(String arrayurl) {

        // Same parsing as getUrlLinks, except that only a quote at the very start or end of each
        // piece is removed and spaces after commas are kept. For example [\"a\", \"b\"] gives a
        // and, for the second item, a space followed by \"b, because the leading space stops the
        // start-of-text quote match.
        ArrayList<String> urldata = new ArrayList<>();

        if (arrayurl.equalsIgnoreCase("")) {
            return null;
        } else {

            String value = arrayurl.replaceAll("\\\\", "");


            String value1 = value.substring(1, value.length() - 1);

            String[] urlArray = value1.split(",");

            for (int i = 0; i < urlArray.length; i++) {
                String mm = urlArray[i].replaceAll("^\"|\"$", "");
                urldata.add(mm);
                Log.d("URLSPEA", "getUrl: after " + mm);

            }

        }

        return urldata;

    }

    /**
     * An empty message shows no toast; a null message throws NullPointerException at length().
     */
    public void Toast_Short(String message) {
        if (message.length() > 0) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same rule as Toast_Short but with the long display duration.
     */
    public void Toast_Long(String message) {
        if (message.length() > 0) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Looks up the string resource and returns it unchanged; it is echoed to standard output
     * unless it contains both # and RS.
     */
    public String getString(int nStringValue) {
        String strValue = "";
        strValue = context.getResources().getString(nStringValue);
        if (strValue.contains("#") && strValue.contains("RS")) {
        } else {
            System.out.println("String From String.xml :- " + strValue);
        }

        return strValue;
    }

    /**
     * FLAG_NOT_TOUCHABLE makes the whole window ignore touches. Nothing in this class clears it
     * again, so the caller has to call clearFlags on the window with the same flag to restore
     * input.
     */
    public void DisableUiInteraction(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /**
     * Starts the intent, optionally finishes the current activity, and then sets the forward
     * animation. overridePendingTransition has to follow startActivity or finish to affect that
     * transition, which is why it comes last.
     */
    public void gotoNextActivity(Intent intent, boolean bFinishActivity) {
        context.startActivity(intent);

        if (bFinishActivity) {
            ((Activity) context).finish();
        }

        ((Activity) context).overridePendingTransition(R.anim.screen_forward_in, R.anim.screen_forward_out);
    }

    /**
     * Same order as the two-argument version, but uses startActivityForResult so the starting
     * activity's onActivityResult later receives requestCode.
     */
    public void gotoNextActivity(Intent intent, boolean bFinishActivity, int requestCode) {
        ((Activity) context).startActivityForResult(intent, requestCode);

        if (bFinishActivity) {
            ((Activity) context).finish();
        }

        ((Activity) context).overridePendingTransition(R.anim.screen_forward_in, R.anim.screen_forward_out);
    }

    /**
     * Single-button alert whose heading is the app name and the alert title; the No button is its
     * only exit and just dismisses. The Dialog is returned so the caller can also dismiss it in
     * code.
     */
    public Dialog showAlertDialogAlert(String message) {
        final Dialog dialog = new Dialog(context, R.style.CustomAlertDialog);
        try {
            // Do not show title bar in dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_alert1);
            dialog.getWindow().setLayout(getWidth() - (20 * 2), LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // findViewById returns null if custom_alert1 lacks one of these ids; the
            // NullPointerException that follows is caught below and the Dialog is returned
            // unshown.
            final TextView txt_CustomAlert_Heading = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Heading);
            final TextView txt_CustomAlert_Message = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Message);
            final TextView txt_CustomAlert_No = (TextView) dialog.findViewById(R.id.txt_CustomAlert_No);

            // Heading text is the app name, one space, then strAlertTitle; the other OK and Yes/No
            // dialogs build the same heading.
            txt_CustomAlert_Heading.setText(getString(R.string.app_name_override) + " " + getString(R.string.strAlertTitle));
            txt_CustomAlert_Message.setText(message);

            txt_CustomAlert_No.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }


    /**
     * Two-button dialog on custom_alert2 whose heading and message come from the caller. The
     * Dialog is made from the context parameter, which shadows the field, while its width still
     * comes from getWidth on the field's Activity.
     */
    public Dialog showAlertDialogSuccess(
            Context context,
            String message1,
            String message2,
            final FuncUtilsCommunicator funcCommunicator,
            final int arrayIndex) {
        final Dialog dialog = new Dialog(context, R.style.CustomAlertDialog);
        try {
            // Do not show title bar in dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_alert2);
            dialog.getWindow().setLayout(getWidth() - (20 * 2), LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final TextView txt_CustomAlert_Heading = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Heading);
            final TextView txt_CustomAlert_Message = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Message);
            final TextView txt_CustomAlert_No = (TextView) dialog.findViewById(R.id.txt_CustomAlert_No);
            final TextView txt_CustomAlert_YES = (TextView) dialog.findViewById(R.id.txt_CustomAlert_YES);

            txt_CustomAlert_Heading.setText(message1);
            txt_CustomAlert_Message.setText(message2);

            // The dialog is dismissed before the callback runs, so a callback that finishes the
            // activity or opens another dialog does not leave this window on screen. arrayIndex is
            // passed back unchanged so the caller can tell which item the dialog was about.
            txt_CustomAlert_YES.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    funcCommunicator.onYesClicked(arrayIndex);
                }
            });

            txt_CustomAlert_No.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    funcCommunicator.onNoClicked(arrayIndex);
                }
            });


            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Like showAlertDialogSuccess but on custom_alert3 with only a Yes button, so onNoClicked is
     * never called from this dialog. LoginExpired uses it to force the logout path.
     */
    public Dialog showAlertDialogExpiry(
            Context context,
            String message1,
            String message2,
            final FuncUtilsCommunicator funcCommunicator,
            final int arrayIndex) {
        final Dialog dialog = new Dialog(context, R.style.CustomAlertDialog);
        try {
            // Do not show title bar in dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_alert3);
            dialog.getWindow().setLayout(getWidth() - (20 * 2), LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final TextView txt_CustomAlert_Heading = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Heading);
            final TextView txt_CustomAlert_Message = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Message);

            final TextView txt_CustomAlert_YES = (TextView) dialog.findViewById(R.id.txt_CustomAlert_YES);

            txt_CustomAlert_Heading.setText(message1);
            txt_CustomAlert_Message.setText(message2);

            txt_CustomAlert_YES.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    funcCommunicator.onYesClicked(arrayIndex);
                }
            });


            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * OK-only dialog whose OK button also navigates according to source, compared ignoring case:
     * Survey and test finish the current activity, Ques opens HomeActivity with type 4 and
     * finishes this one, and any other value only dismisses.
     */
    public Dialog showAlertDialogOK1(String message, final String source) {
        final Dialog dialog = new Dialog(context);
        try {
            // Do not show title bar in dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_alert);
            dialog.getWindow().setLayout(getWidth() - (20 * 2), LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final LinearLayout linearLayout_CustomAlert_YesNo = (LinearLayout) dialog.findViewById(R.id.linearLayout_CustomAlert_YesNo);
            final LinearLayout linearLayout_CustomAlert_OK = (LinearLayout) dialog.findViewById(R.id.linearLayout_CustomAlert_OK);

            final TextView txt_CustomAlert_Heading = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Heading);
            final TextView txt_CustomAlert_Message = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Message);
            final TextView txt_CustomAlert_Yes = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Yes);
            final TextView txt_CustomAlert_No = (TextView) dialog.findViewById(R.id.txt_CustomAlert_No);
            final TextView txt_CustomAlert_OK = (TextView) dialog.findViewById(R.id.txt_CustomAlert_OK);

            txt_CustomAlert_Heading.setText(getString(R.string.app_name_override) + " " + getString(R.string.strAlertTitle));
            txt_CustomAlert_Message.setText(message);

            // custom_alert holds both a Yes/No row and an OK row; hiding one and showing the other
            // is how every builder on this layout picks its variant.
            linearLayout_CustomAlert_YesNo.setVisibility(View.GONE);
            linearLayout_CustomAlert_OK.setVisibility(View.VISIBLE);

            txt_CustomAlert_OK.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    if (source.equalsIgnoreCase("Survey")) {
                        ((Activity) context).finish();
                    } else if (source.equalsIgnoreCase("test")) {
                        ((Activity) context).finish();

                    } else if (source.equalsIgnoreCase("Ques")) {
                        // The intent is built from the dialog's context, but gotoNextActivity
                        // starts it through the field context, finishes that activity and applies
                        // the forward animation.
                        gotoNextActivity(new Intent(dialog.getContext(), HomeActivity.class).putExtra("type", "4"), true);
                    }
                }
            });


            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }


    /**
     * OK-only alert with the default heading; it uses the CustomAlertDialogWithMargin style
     * instead of CustomAlertDialog.
     */
    public Dialog showAlertDialogOK(String message) {
        final Dialog dialog = new Dialog(context, R.style.CustomAlertDialogWithMargin);
        try {
            // Do not show title bar in dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_alert);
            dialog.getWindow().setLayout(getWidth() - (20 * 2), LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final LinearLayout linearLayout_CustomAlert_YesNo = (LinearLayout) dialog.findViewById(R.id.linearLayout_CustomAlert_YesNo);
            final LinearLayout linearLayout_CustomAlert_OK = (LinearLayout) dialog.findViewById(R.id.linearLayout_CustomAlert_OK);

            final TextView txt_CustomAlert_Heading = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Heading);
            final TextView txt_CustomAlert_Message = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Message);
            final TextView txt_CustomAlert_Yes = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Yes);
            final TextView txt_CustomAlert_No = (TextView) dialog.findViewById(R.id.txt_CustomAlert_No);
            final TextView txt_CustomAlert_OK = (TextView) dialog.findViewById(R.id.txt_CustomAlert_OK);

            txt_CustomAlert_Heading.setText(getString(R.string.app_name_override) + " " + getString(R.string.strAlertTitle));
            txt_CustomAlert_Message.setText(message);

            linearLayout_CustomAlert_YesNo.setVisibility(View.GONE);
            linearLayout_CustomAlert_OK.setVisibility(View.VISIBLE);

            txt_CustomAlert_OK.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Same OK-only pattern on the custom_alert_10mis layout; no heading is set in code, so the
     * layout's own heading text is what appears.
     */
    public Dialog showAlertDialogPleaseWait(String message) {
        final Dialog dialog = new Dialog(context, R.style.CustomAlertDialogWithMargin);
        try {
            // Do not show title bar in dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_alert_10mis);
            dialog.getWindow().setLayout(getWidth() - (20 * 2), LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final LinearLayout linearLayout_CustomAlert_YesNo = (LinearLayout) dialog.findViewById(R.id.linearLayout_CustomAlert_YesNo);
            final LinearLayout linearLayout_CustomAlert_OK = (LinearLayout) dialog.findViewById(R.id.linearLayout_CustomAlert_OK);

            final TextView txt_CustomAlert_Heading = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Heading);
            final TextView txt_CustomAlert_Message = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Message);
            final TextView txt_CustomAlert_Yes = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Yes);
            final TextView txt_CustomAlert_No = (TextView) dialog.findViewById(R.id.txt_CustomAlert_No);
            final TextView txt_CustomAlert_OK = (TextView) dialog.findViewById(R.id.txt_CustomAlert_OK);

            txt_CustomAlert_Message.setText(message);

            linearLayout_CustomAlert_YesNo.setVisibility(View.GONE);
            linearLayout_CustomAlert_OK.setVisibility(View.VISIBLE);

            txt_CustomAlert_OK.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * custom_alert2 with the Yes button's label replaced by message3; ProfileLogOut passes YES
     * here. Callback behaviour matches showAlertDialogSuccess.
     */
    public Dialog showAlertDialogPassText(
            Context context,
            String message1,
            String message2,
            String message3,
            final FuncUtilsCommunicator funcCommunicator,
            final int arrayIndex) {
        final Dialog dialog = new Dialog(context, R.style.CustomAlertDialog);
        try {
            // Do not show title bar in dialog
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_alert2);
            dialog.getWindow().setLayout(getWidth() - (20 * 2), LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final TextView txt_CustomAlert_Heading = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Heading);
            final TextView txt_CustomAlert_Message = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Message);
            final TextView txt_CustomAlert_No = (TextView) dialog.findViewById(R.id.txt_CustomAlert_No);
            final TextView txt_CustomAlert_YES = (TextView) dialog.findViewById(R.id.txt_CustomAlert_YES);

            txt_CustomAlert_YES.setText(message3);
            txt_CustomAlert_Heading.setText(message1);
            txt_CustomAlert_Message.setText(message2);

            txt_CustomAlert_YES.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    funcCommunicator.onYesClicked(arrayIndex);
                }
            });

            txt_CustomAlert_No.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    funcCommunicator.onNoClicked(arrayIndex);
                }
            });


            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }


    /**
     * Opens a Holo date picker on today with today as the latest selectable date, and writes only
     * month and year back into et_year in the short MMM yyyy form; the chosen day is discarded.
     */
    public static void getYearMonth(Activity context, final EditText et_year) {

        Calendar cal = Calendar.getInstance();
        // calendar view

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is zero-based, so 1 is added and values below 10 get a leading zero,
                // giving MM-yyyy; for example monthOfYear 2 gives 03 followed by a dash and the
                // year, which change_format2 then turns into the short month name and year.
                String current_year_month = ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + (year);
                String final_formated_date = change_format2(current_year_month);
                et_year.setText(final_formated_date);
            }

        };

        DatePickerDialog dialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT,
                date, cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));

        // Capping at the current time keeps every future day unselectable; there is no lower
        // limit.
        dialog.getDatePicker().setMaxDate(new Date().getTime());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Same picker and output as getYearMonth, but without the max-date cap, so both past and
     * future months can be chosen.
     */
    public static void getFutureYearMonth(Activity context, final EditText et_year) {

        Calendar cal = Calendar.getInstance();
        // calendar view

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String current_year_month = ((monthOfYear + 1) < 10 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + (year);
                String final_formated_date = change_format2(current_year_month);
                et_year.setText(final_formated_date);
            }

        };

        DatePickerDialog dialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT,
                date, cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

    }

    /**
     * Parses MM-yyyy and formats it as MMM yyyy in the default locale, so the month name follows
     * the device language. The parser is lenient, so month 13 rolls into January of the next year;
     * text that cannot be parsed leaves current_date null and format then throws
     * NullPointerException.
     */
    public static String change_format2(String input_date) {
        SimpleDateFormat from_format = new SimpleDateFormat("MM-yyyy");
        SimpleDateFormat to_format = new SimpleDateFormat("MMM yyyy");
        Date current_date = null;
        try {
            current_date = from_format.parse(input_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String output_date = to_format.format(current_date);
        return output_date;
    }

    /**
     * Picasso loads the url asynchronously into image and shows ic_default both while loading and
     * when the load fails.
     */
    public void aquery_withDefaultImage(ImageView image, ProgressBar progress, String url, int type) {
        Picasso.with(context)
                .load(url)
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(image);
    }

    /**
     * Same Picasso load with the ic_default placeholder and error image as
     * aquery_withDefaultImage.
     */
    public void aqueryBackground(ImageView image, ProgressBar progress, String url) {
        Picasso.with(context)
                .load(url)
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(image);
    }

    /**
     * Starts the same Picasso load, then sets the rounded view's four corner radii to 20, 20, 0
     * and 0 dp; an exception from that call is printed and the image is still loaded.
     */
    public void aqueryBackground(SelectableRoundedImageView image, ProgressBar progress, String url, int type) {
        Picasso.with(context)
                .load(url)
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default)
                .into(image);
        try {
            image.setCornerRadiiDP(20, 20, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param string
     * @return true - if string is vacant
     * @description -  This Method check whether String Is Empty Or Not
     */
    public boolean isEmpty(String string) {
        try {
            // True for null, for text that is empty after trimming, and for the exact text null.
            // The null comparison uses the untrimmed string, so \" null\" and NULL both count as
            // non-empty.
            if (string == null || string.trim().length() <= 0) {
                return true;
            } else {
                if (string.equals("null")) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Static copy of isEmpty with the same rules, for callers that have no Common_Functions
     * instance.
     */
    public static boolean isEmptySta(String string) {
        try {
            if (string == null || string.trim().length() <= 0) {
                return true;
            } else {
                if (string.equals("null")) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * For content URIs the resolver's DISPLAY_NAME of the first row is used; if that yields
     * nothing (another scheme, no row or a null column) the text after the last slash of the path
     * is returned, e.g. a path /x/y/photo.jpg gives photo.jpg. A URI without a scheme makes
     * getScheme return null and the equals call throw.
     */
    public String getFileName(Context context, Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }


    /**
     * Looks up the platform dimension status_bar_height by name in the android package and returns
     * it in pixels; when the identifier is not found getIdentifier returns 0 and this returns 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * color must be text Color.parseColor accepts, such as #RRGGBB or #AARRGGBB. A bad string
     * throws IllegalArgumentException after the window flags have already been changed; it is
     * caught and printed, so the flags stay changed while the colour does not. Below Lollipop
     * nothing happens.
     */
    public void setStatusBarColor(String color) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = ((Activity) context).getWindow();
                // clear FLAG_TRANSLUCENT_STATUS flag:
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

                // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                // finally change the color
                window.setStatusBarColor(Color.parseColor(color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Makes the status bar transparent on Lollipop and later; FLAG_TRANSLUCENT_STATUS is left as
     * it is here, unlike setStatusBarColor which clears it.
     */
    public void setStatusBarColorTransparent() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = ((Activity) context).getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // finally change the color
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param view
     * @description - This Method Will Hide The Android SoftKeyPad
     */
    public void HidingSoftKeyBoard(View view) {

        // Hides the keyboard attached to view's window; if the view is not attached its window
        // token is null and nothing is hidden.
        final InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);

    }

    /**
     * Uses the token of the view that has focus; a new, unattached View stands in when nothing has
     * focus so getWindowToken is never called on null.
     */
    public void HidingSoftKeyBoard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Activity.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = activity.getCurrentFocus();
        if (v == null)
            v = new View(activity);


        inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    /**
     * @param strText
     * @return String
     * @description - This Method Returns The MD5 Format
     */
    public static String MD5(String strText) {
        // Hashes the bytes of strText in the platform default charset and returns 32 lowercase hex
        // characters. null is returned only when no MD5 provider exists. These hashes are the
        // RECENTLY_VIEWED row keys, so any change to this output breaks matching of rows already
        // stored.
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(strText.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < messageDigest.length; i++)
                hexString.append(Integer.toHexString(0xFF & messageDigest[i] | 0x100).substring(1, 3));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
        }
        return null;
    }

    /**
     * @return String
     * @description - Returns the Android ID of the device
     */
    public String getAndroidId() {
        // Reads Settings.Secure.ANDROID_ID; from Android O on this value differs per app signing
        // key and per user on the device.
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return androidId;
    }

    /**
     * Yes/No variant showing the exit message; both buttons only dismiss, so any exit action has
     * to be taken by the caller. Unlike the other builders it has no try/catch, so a missing view
     * or a non-Activity context throws to the caller.
     */
    public void showExitAlert() {
        final Dialog dialog = new Dialog(context);
        // Do not show title bar in dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_alert);
        dialog.getWindow().setLayout(getWidth() - (20 * 2), LinearLayout.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final LinearLayout linearLayout_CustomAlert_YesNo = (LinearLayout) dialog.findViewById(R.id.linearLayout_CustomAlert_YesNo);
        final LinearLayout linearLayout_CustomAlert_OK = (LinearLayout) dialog.findViewById(R.id.linearLayout_CustomAlert_OK);

        final TextView txt_CustomAlert_Heading = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Heading);
        final TextView txt_CustomAlert_Message = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Message);
        final TextView txt_CustomAlert_Yes = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Yes);
        final TextView txt_CustomAlert_No = (TextView) dialog.findViewById(R.id.txt_CustomAlert_No);
        final TextView txt_CustomAlert_OK = (TextView) dialog.findViewById(R.id.txt_CustomAlert_OK);

        txt_CustomAlert_Heading.setText(getString(R.string.app_name_override) + " " + getString(R.string.strAlertTitle));
        txt_CustomAlert_Message.setText(getString(R.string.strAlertMessage_Exit));

        linearLayout_CustomAlert_YesNo.setVisibility(View.VISIBLE);
        linearLayout_CustomAlert_OK.setVisibility(View.GONE);

        txt_CustomAlert_Yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txt_CustomAlert_No.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * @param bFinishActivity
     * @description -  Used For Finishing Current Activity
     */
    public void backtoPreviousActivity(boolean bFinishActivity) {


        // Finishes when asked and applies the backward animation; with false only the animation of
        // the next pending transition is replaced.
        if (bFinishActivity) {
            ((Activity) context).finish();
        }

        ((Activity) context).overridePendingTransition(R.anim.screen_backward_in, R.anim.screen_backward_out);
    }


    /**
     * @param bFinishActivity
     * @param requestCode
     */
    public void backtoPreviousActivity(boolean bFinishActivity, int requestCode) {


        // RESULT_OK is set before finish so an activity that started this one for a result
        // receives success; with false nothing is set and nothing finishes.
        if (bFinishActivity) {
            ((Activity) context).setResult(Activity.RESULT_OK);
            ((Activity) context).finish();
        }

        ((Activity) context).overridePendingTransition(R.anim.screen_backward_in, R.anim.screen_backward_out);
    }


    // Remote Config keys
    private static final String LOADING_PHRASE_CONFIG_KEY = "loading_phrase";
    /**
     * Remote Config keys read by displayWelcomeMessage.
     */
    private static final String WELCOME_MESSAGE_KEY = "welcome_message";
    private static final String WELCOME_MESSAGE_CAPS_KEY = "welcome_message_caps";

    /**
     * Null until initializeRemoteConfig runs; displayWelcomeMessage dereferences it, so
     * initializeRemoteConfig must be called first on the same instance.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    public void initializeRemoteConfig() {

        // getInstance returns the app-wide default Remote Config object, so every helper instance
        // ends up sharing it.
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

    }


    private void displayWelcomeMessage() {
        mFirebaseRemoteConfig.getString(WELCOME_MESSAGE_KEY);
        mFirebaseRemoteConfig.getBoolean(WELCOME_MESSAGE_CAPS_KEY);
    }


    /**
     * Show an {@link android.app.AlertDialog} with 'yes' and 'no' buttons.
     * Depending on what 'yes' and 'no' call, this can be used for a simple
     * alert, confirm/cancel, etc.
     *
     * @param context  Main context to use
     * @param title    Title to display
     * @param message  Text to display
     * @param callback The class implementing {@link FuncUtilsCommunicator} that will be
     *                 used to notify what to do when the yes/no is completed.
     *                 A class implementing this must be provided.
     * @param key      An optional key to be used to determine in the callback class,
     *                 which yes/no set you're referring to.
     */

    public static void showYesOrNoDialog(final Context context, String title, final String message,
                                         final FuncUtilsCommunicator callback,
                                         final int key) {


        // Uses the stock AlertDialog rather than the custom layouts, and it is left cancelable, so
        // a back press closes it without calling either callback method.
        AlertDialog.Builder alert = new AlertDialog.Builder(context);

        alert.setTitle(title);

        alert.setMessage(message)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick (DialogInterface dialog, int whichButton){
                                // The key given by the caller is passed back unchanged so one
                                // callback class can serve several dialogs.
                                callback.onYesClicked(key);
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                                callback.onNoClicked(key);

                                dialog.cancel();
                            }
                        });

        AlertDialog alrt = alert.create();

        alrt.show();

    }


    /**
     * Callback for the custom dialogs and showYesOrNoDialog. The int is whatever key or arrayIndex
     * the caller passed when building the dialog; showAlertDialogOKWithListener passes 1.
     */
    public interface FuncUtilsCommunicator {
        void onYesClicked(int key);

        void onNoClicked(int key);
    }


    // Method to get the current date and time for insertion to SQLite
    public String getCurrentDateAndTime() {
        // Uses 24-hour HH, the same pattern getDateAndTimeFromMS writes and getTimeStamp parses;
        // SQLite's datetime() reads this form, which readRecentlyViewed relies on for ordering.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTimeStamp = f.format(new Date()); // Find todays date

        return currentTimeStamp;
    }

    public String getCurrentDateAndMonth() {
        // Short month name and year in the default locale, the same shape change_format2 produces.
        SimpleDateFormat f = new SimpleDateFormat("MMM yyyy");
        String currentTimeStamp = f.format(new Date());
        return currentTimeStamp;
    }

    public void finishActivity(Activity activity) {
        activity.finish();
    }

    /**
     * Yes/No dialog with the kHomeFeedbackBack message: Yes finishes the given activity, No only
     * dismisses. Exceptions during setup are printed and the dialog is then not shown.
     */
    public void ShowTestExitDialog(final Activity activity) {
        final Dialog dialog = new Dialog(context);
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_alert);
            dialog.getWindow().setLayout(getWidth() - (20 * 2), LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final LinearLayout linearLayout_CustomAlert_YesNo = (LinearLayout) dialog.findViewById(R.id.linearLayout_CustomAlert_YesNo);
            final LinearLayout linearLayout_CustomAlert_OK = (LinearLayout) dialog.findViewById(R.id.linearLayout_CustomAlert_OK);

            final TextView txt_CustomAlert_Heading = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Heading);
            final TextView txt_CustomAlert_Message = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Message);
            final TextView txt_CustomAlert_Yes = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Yes);

            final TextView txt_CustomAlert_No = (TextView) dialog.findViewById(R.id.txt_CustomAlert_No);

            txt_CustomAlert_No.setText("No");
            txt_CustomAlert_Yes.setText("Yes");
            txt_CustomAlert_Heading.setText(getString(R.string.app_name_override) + " " + getString(R.string.strAlertTitle));
            txt_CustomAlert_Message.setText(context.getResources().getString(R.string.kHomeFeedbackBack));

            linearLayout_CustomAlert_YesNo.setVisibility(View.VISIBLE);
            linearLayout_CustomAlert_OK.setVisibility(View.GONE);

            txt_CustomAlert_Yes.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    activity.finish();

                }
            });

            txt_CustomAlert_No.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });


            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the stored email verification status is 0. This method does not call
     * Common_SharedPreferences.init, so the preferences must already have been initialised
     * elsewhere.
     */
    public boolean checkEmailVerification() {
        return (Common_SharedPreferences.readEmailVerificationStatus() == 0);
    }


    /**
     * Casts object to a List of strings without checking and joins the items with commas and no
     * spaces, e.g. a, b, c gives a,b,c and an empty list gives an empty string. The result is part
     * of the MD5 input for Recommended rows, so changing the separator changes their hashcodes.
     */
    public String getTopicCodes(Object object) {

        List<String> topic_codes = (List<String>) object;
        String topic = "";
        for (int i = 0; i < topic_codes.size(); i++) {
            String t = topic_codes.get(i);
            if ((topic_codes.size() - 1) == i) {
                topic = topic.concat(t);
            } else
                topic = topic.concat(t) + ",";

        }
        return topic;
    }

    /**
     * Opens url with ACTION_VIEW; if no installed app can handle it, startActivity throws
     * ActivityNotFoundException to the caller.
     */
    public void openWebBrowser(Context context, String url) {
        Intent myIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        context.startActivity(myIntent);
    }

    /**
     * OK-only dialog with the default heading that dismisses and then reports onYesClicked with
     * key 1; onNoClicked is not invoked by this dialog.
     */
    public Dialog showAlertDialogOKWithListener(String message, final FuncUtilsCommunicator communicator) {
        final Dialog dialog = new Dialog(context, R.style.CustomAlertDialogWithMargin);
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.custom_alert);
            dialog.getWindow().setLayout(getWidth() - (20 * 2), LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final LinearLayout linearLayout_CustomAlert_YesNo = (LinearLayout) dialog.findViewById(R.id.linearLayout_CustomAlert_YesNo);
            final LinearLayout linearLayout_CustomAlert_OK = (LinearLayout) dialog.findViewById(R.id.linearLayout_CustomAlert_OK);

            final TextView txt_CustomAlert_Heading = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Heading);
            final TextView txt_CustomAlert_Message = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Message);
            final TextView txt_CustomAlert_Yes = (TextView) dialog.findViewById(R.id.txt_CustomAlert_Yes);

            final TextView txt_CustomAlert_No = (TextView) dialog.findViewById(R.id.txt_CustomAlert_No);
            final TextView txt_CustomAlert_OK = (TextView) dialog.findViewById(R.id.txt_CustomAlert_OK);

            txt_CustomAlert_Heading.setText(getString(R.string.app_name_override) + " " + getString(R.string.strAlertTitle));
            txt_CustomAlert_Message.setText(message);

            linearLayout_CustomAlert_YesNo.setVisibility(View.GONE);
            linearLayout_CustomAlert_OK.setVisibility(View.VISIBLE);
            txt_CustomAlert_OK.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                    communicator.onYesClicked(1);
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dialog;

    }

    /**
     * Results reported by getPhoneCallCurrentState: callRinging, callOnGoing and callIdeal follow
     * the telephony call state, and tryLater means no state arrived within the four-second
     * listening window.
     */
    public interface PhoneCallState {

        void callRinging();

        void callOnGoing();

        void callIdeal();

        void tryLater();

    }


    /**
     * Only checks that an active network exists; its connected state and whether it reaches the
     * internet are not examined.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm.getActiveNetworkInfo() != null)

            return true;
        else
            return false;

    }

    /**
     * getActiveNetworkInfo returns null when there is no active network, so callers must handle
     * null; getNetworkType relies on its catch block for that.
     */
    public NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }

    public String getNetworkType(Context context) {
        // Returns WIFI, 3G for a mobile subtype that isConnectionFast accepts, 2G for any other
        // mobile subtype, and null for other transports or when there is no network (the
        // NullPointerException is caught). For example LTE gives 3G and EDGE gives 2G.
        String speed = null;
        try {
            NetworkInfo info = getNetworkInfo(context);
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                speed = "WIFI";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                if (isConnectionFast(info.getType(), info.getSubtype())) {
                    speed = "3G";
                } else {
                    speed = "2G";
                }

            }
        } catch (Exception e) {


        }
        return speed;
    }

    /**
     * Buckets telephony subtypes: UMTS, EVDO 0, A and B, the HSPA family, LTE and eHRPD count as
     * fast; GPRS, EDGE, CDMA, 1xRTT, iDEN, unknown and any subtype not listed here count as slow.
     */
    private boolean isConnectionFast(int type, int subType) {
        if (type == ConnectivityManager.TYPE_WIFI) {
            return true;
        } else if (type == ConnectivityManager.TYPE_MOBILE) {
            switch (subType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return false;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                    return true;
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    return true;
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                    return false;
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return true;
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return false;
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return true;
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Reverses the caller's list in place, so it stays reversed afterwards, and inserts one
     * NOTIFICATIONS row per item inside one transaction, so an exception midway leaves none of the
     * rows written. There is no existence check; InsertOrUpdateRecords is the path that checks id
     * and type first.
     */
    public void insertDataIntoDb(ArrayList<NotificationPOJO> notification) {
        Collections.reverse(notification);
        // Gets the data repository in write mode
        SQLiteDatabase dbw = new DatabaseHelper(context).getWritableDatabase();
        // One ContentValues is reused, and clear() at the top of each pass stops keys set for a
        // VideoConference or Subjective item from leaking into the next row.
        ContentValues values = new ContentValues();
        dbw.beginTransaction();
        Log.d("ADSDSDSDSD", " insertDataIntoDb>....  12 ");
        try {
            long id = -1;
            for (int i = 0; i < notification.size(); i++) {

                NotificationPOJO notificationPOJO = notification.get(i);
                values.clear();
                values.put("z_full_json", notificationPOJO.getFullJSJsonObject().toString());
                values.put("z_questionnaire_id", notificationPOJO.getId());
                values.put("z_ent", Long.valueOf(FuncUtils.getMSfromDate(notificationPOJO.getTimestamp())));
                values.put("z_opt", "4");
                values.put("z_iscomment_anonymous", notificationPOJO.getIsAnonymousComment());
                values.put("zcomments_count", notificationPOJO.getCommentCount());
                values.put("z_priority", notificationPOJO.getPriority());
                values.put("z_submitted", notificationPOJO.getSubmitted());
                values.put("z_timelimit", notificationPOJO.getTime_limit());
                values.put("z_created_at", notificationPOJO.getTimestamp());
                values.put("z_description_text", notificationPOJO.getContent());
                values.put("z_doe", notificationPOJO.getDisablePoll());
                values.put("z_result_release_time", notificationPOJO.getResults_release_time());
                values.put("z_faculty_name", notificationPOJO.getSenderName());
                values.put("z_faculty_profile_pic", notificationPOJO.getSenderImage());
                values.put("z_faculty_role_name", notificationPOJO.getSenderDept());
                values.put("z_fileurl", notificationPOJO.getFile_url());
                values.put("z_thumburl", notificationPOJO.getThumb_url());
                values.put("z_title_text", notificationPOJO.getTitle());
                values.put("z_type", notificationPOJO.getType());
                values.put("z_video_start_date", notificationPOJO.getStartTime());
                Log.d("ADSDSDSDSD", " insertDataIntoDb>....  13 " + notificationPOJO.getType());
                // VideoConference rows reuse general fields: the start date comes from submitted,
                // the end date from disablePoll and the video url from thumb_url, replacing the
                // start time put just above. A null type throws NullPointerException here and
                // rolls back the batch.
                if (notificationPOJO.getType().equalsIgnoreCase("VideoConference")) {
                    values.put("z_video_start_date", notificationPOJO.getSubmitted());
                    values.put("z_video_end_date", notificationPOJO.getDisablePoll());
                    values.put("z_video_url", notificationPOJO.getThumb_url());
                }

                // Only Subjective rows get timelimit1 and the evaluation columns; other types
                // leave those columns at their table defaults.
                if (notificationPOJO.getType().equalsIgnoreCase("Subjective")) {
                    values.put("z_timelimit1", notificationPOJO.getTimelimit());
                    values.put("z_result_release_time", notificationPOJO.getResults_release_time());
                    values.put("z_evaluation_started", notificationPOJO.getEvaluation_started());
                    values.put("z_evaluation_started_time", notificationPOJO.getEvaluation_started_time());
                    values.put("z_evaluation_end_time", notificationPOJO.getEvaluation_end_time());

                }

                // insert returns -1 on a constraint failure instead of throwing, so such an item
                // is skipped while the transaction still commits the others.
                id = dbw.insert("NOTIFICATIONS", null, values);

                Log.d("ADSDSDSDSD", " FETCHING>.... count  " + String.valueOf(id));
            }
            dbw.setTransactionSuccessful();
        } finally {
            dbw.endTransaction();
        }
    }

    /**
     * Writes analytics values into existing NOTIFICATIONS rows matched only by questionnaire id,
     * so every row with that id is updated whatever its type. An id with no row changes nothing,
     * since update then affects zero rows.
     */
    public void UpdateTable(ArrayList<QuestionnaireAnalytics> analytics) {
        Log.d("tttvvvgg", "UpdateTable: summmarry ");
        // Gets the data repository in write mode
        SQLiteDatabase dbw = new DatabaseHelper(context).getWritableDatabase();
        dbw.beginTransaction();
        try {
            for (int i = 0; i < analytics.size(); i++) {

                QuestionnaireAnalytics mod = analytics.get(i);
                // Create a new map of values, where column names are the keys
                ContentValues values = new ContentValues();
                values.put("z_number_answered", mod.getNumberAnswered1());
                values.put("z_percentage_avg", mod.getPercentageAverage1());
                values.put("z_percentage_b_avg", mod.getPercentageBelowAverage1());
                values.put("z_percentae_good", mod.getPercentageGood1());
                values.put("z_percentae_very_good", mod.getPercentageVeryGood1());
                values.put("z_percentage_unanswered", mod.getPercentageUnanswered1());
                values.put("z_percentile", mod.getPercentile1());
                values.put("z_understanding_level", String.valueOf(mod.getUnderstandingLevel1()));
                values.put("z_rank", mod.getRank1());
                values.put("z_right_answered_count", mod.getRightAnsweredCount());

                // Rows are never created here; analytics only land for notifications already
                // stored by insertDataIntoDb or InsertOrUpdateRecords.
                dbw.update("NOTIFICATIONS", values, "z_questionnaire_id=?", new String[]{String.valueOf(mod.getId1())});

            }
            dbw.setTransactionSuccessful();
        } finally {
            dbw.endTransaction();
        }
    }


    /**
     * Maps each stored questionnaire id to its type. When several rows share an id, the later
     * cursor row overwrites the earlier entry, so only one type per id is kept.
     */
    public HashMap<String, String> GetIdsForComments() {
        SQLiteDatabase mDb = new DatabaseHelper(context).getReadableDatabase();
        String[] columns = new String[]{"z_questionnaire_id", "z_type"};
        Cursor cursor = null;

        cursor = mDb.query(
                "NOTIFICATIONS",  // The table to query
                columns,            // The array of columns to return (pass null to get all)
                null,             // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        HashMap<String, String> map = new HashMap<>();
        if ((cursor != null) && (cursor.getCount() > 0)) {
            if (cursor.moveToFirst()) {
                do {
                    map.put(cursor.getString(cursor.getColumnIndex("z_questionnaire_id")), cursor.getString(cursor.getColumnIndex("z_type")));
                } while (cursor.moveToNext());
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return map;
    }


    /**
     * Inserts without checking for an existing row; pair it with
     * CheckForSimilarRecordsTESTImagesUrl to choose between this and an update, otherwise a second
     * row for the same queid is added.
     */
    public void insertDataIntoDbImageUrls(String queid, String imageUrls) {
        // Gets the data repository in write mode
        SQLiteDatabase dbw = new DatabaseHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        dbw.beginTransaction();
        Log.d("ADSDSDSDSD", " insertDataIntoDbImageUrls>....  12 ");
        try {
            values.put("z_question_id", queid);
            values.put("z_test_image_urls", imageUrls);
            dbw.insert("TEST_SCANNER", null, values);

            dbw.setTransactionSuccessful();
        } finally {
            dbw.endTransaction();
        }
    }

    /**
     * Parameters come as imageUrls then queid, the reverse of UpdateTableTESTImagesUrl, which
     * takes queid then text; both write the same column.
     */
    public void UpdateTableIMAGEURL(String imageUrls, String queid) {
        Log.d("tttvvvgg", "UpdateTable: summmarry ");
        // Gets the data repository in write mode
        SQLiteDatabase dbw = new DatabaseHelper(context).getWritableDatabase();
        dbw.beginTransaction();
        try {
            int id = -1;

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("z_test_image_urls", imageUrls);


            // update returns the number of rows changed; 0 means no TEST_SCANNER row had this
            // question id.
            id = dbw.update("TEST_SCANNER", values, "z_question_id=?", new String[]{String.valueOf(queid)});

            Log.d("tttvvvgg", "UpdateTable: summmarry " + String.valueOf(id));
            dbw.setTransactionSuccessful();
        } finally {
            dbw.endTransaction();
        }
    }


    // Delete all data from the tables except the recently viewed one
    public void DeleteTable() {
        // Clears NOTIFICATIONS, TEST_SCANNER and SEARCH_RECORDS but keeps RECENTLY_VIEWED.
        // getReadableDatabase returns the same writable database unless opening for write fails,
        // so these deletes work in the normal case; each one runs on its own, outside any
        // transaction.
        SQLiteDatabase dbw = new DatabaseHelper(context).getReadableDatabase();
        dbw.delete("NOTIFICATIONS", null, null);
        dbw.delete("TEST_SCANNER", null, null);
        dbw.delete("SEARCH_RECORDS", null, null);
    }


    /**
     * Same as DeleteTable but also empties RECENTLY_VIEWED.
     */
    public void DeleteTableForceLogOut() {
        SQLiteDatabase dbw = new DatabaseHelper(context).getReadableDatabase();
        dbw.delete("NOTIFICATIONS", null, null);
        dbw.delete("RECENTLY_VIEWED", null, null);
        dbw.delete("TEST_SCANNER", null, null);
        dbw.delete("SEARCH_RECORDS", null, null);
    }

    public void DeleteTableRecentlyViewed() {
        SQLiteDatabase dbw = new DatabaseHelper(context).getReadableDatabase();
        dbw.delete("RECENTLY_VIEWED", null, null);
    }


    /**
     * commentsType 0 maps to Notification, 1 to Feedback and any other value to Material. For
     * example (1, 42, 3) stores 3 as text in zcomments_count for the row with id 42 and type
     * Feedback.
     */
    public void UpdateCommentsCountInDb(String commentsType, String valuenew, int size) {
        String type;
        if (commentsType.equals("0")) {
            type = "Notification";
        } else if (commentsType.equals("1")) {
            type = "Feedback";
        } else {
            type = "Material";
        }
        SQLiteDatabase dbw = new DatabaseHelper(context).getWritableDatabase();
        dbw.beginTransaction();
        try {
            // Create a new map of values, where column names are the keys

            ContentValues values = new ContentValues();
            values.put("zcomments_count", String.valueOf(size));
            dbw.update("NOTIFICATIONS", values, "z_questionnaire_id= ?  AND z_type= ? ", new String[]{valuenew, type});

            dbw.setTransactionSuccessful();
        } finally {
            dbw.endTransaction();
        }
    }

    /**
     * Static; reads only the first QuestionnaireAnalytics entry, so an empty list throws
     * IndexOutOfBoundsException and the transaction is rolled back. Rows are matched by id alone,
     * as in UpdateTable, and z_right_answered_count is not written here.
     */
    public static void UpdateSingleRecord(Context context, NewObject mod) {

        SQLiteDatabase dbw = new DatabaseHelper(context).getWritableDatabase();
        dbw.beginTransaction();
        try {
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("z_number_answered", mod.getQuestionnaireAnalytics().get(0).getNumberAnswered());
            values.put("z_percentage_avg", mod.getQuestionnaireAnalytics().get(0).getPercentageAverage());
            values.put("z_percentage_b_avg", mod.getQuestionnaireAnalytics().get(0).getPercentageBelowAverage());
            values.put("z_percentae_good", mod.getQuestionnaireAnalytics().get(0).getPercentageGood());
            values.put("z_percentae_very_good", mod.getQuestionnaireAnalytics().get(0).getPercentageVeryGood());
            values.put("z_percentage_unanswered", mod.getQuestionnaireAnalytics().get(0).getPercentageUnanswered());
            values.put("z_percentile", mod.getQuestionnaireAnalytics().get(0).getPercentile());
            values.put("z_understanding_level", String.valueOf(mod.getQuestionnaireAnalytics().get(0).getUnderstandingLevel()));
            values.put("z_rank", mod.getQuestionnaireAnalytics().get(0).getRank());
            dbw.update("NOTIFICATIONS", values, "z_questionnaire_id=?", new String[]{String.valueOf(mod.getQuestionnaireAnalytics().get(0).getId())});

            dbw.setTransactionSuccessful();
        } finally {
            dbw.endTransaction();
        }
    }

    /**
     * Read-modify-write of z_full_json inside one transaction: the stored JSON gets
     * feedback_submitted set to 1 and is written back to the rows with that id and type. If
     * several rows match, the JSON from the last row that parsed is written to all of them; if
     * none match or none parse, nothing is written.
     */
    public static void updateFeedbackSubmittedField(Context context, String valuenew, String type) {
        SQLiteDatabase dbw = new DatabaseHelper(context).getWritableDatabase();
        dbw.beginTransaction();
        try {
            Cursor mCursor = dbw.query("NOTIFICATIONS", new String[]{"z_full_json"},
                    "z_questionnaire_id= ?  AND z_type= ? ",
                    new String[]{valuenew, type}, null, null, null);
            JSONObject jsonObject = null;
            if (mCursor != null) {
                if (mCursor.moveToFirst()) {
                    do {
                        try {
                            jsonObject = new JSONObject(mCursor.getString(0));
                            jsonObject.put("feedback_submitted", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } while (mCursor.moveToNext());
                }
                mCursor.close();
            }
            if (jsonObject != null) {
                ContentValues cv = new ContentValues();
                cv.put("z_full_json", jsonObject.toString());
                dbw.update("NOTIFICATIONS", cv, "z_questionnaire_id= ?  AND z_type= ? ", new String[]{valuenew, type});
            }
            dbw.setTransactionSuccessful();
        } finally {
            dbw.endTransaction();
        }
    }

    /**
     * Sets z_submitted to the text 1 for the row with this id and type; the copy of the data
     * inside z_full_json is left as it was.
     */
    public static void UpdateSubmittedField(Context context, String valuenew, String type) {

        SQLiteDatabase dbw = new DatabaseHelper(context).getWritableDatabase();
        dbw.beginTransaction();
        try {
            // Create a new map of values, where column names are the keys

            ContentValues values = new ContentValues();
            values.put("z_submitted", "1");

            dbw.update("NOTIFICATIONS", values, "z_questionnaire_id= ?  AND z_type= ? ", new String[]{valuenew, type});

            dbw.setTransactionSuccessful();
        } finally {
            dbw.endTransaction();
        }
    }


    // Checking The status of the Database if its populated it returns true otherwise returns false
    public boolean DatabaseStatus() {
        // Any row at all in NOTIFICATIONS counts as populated; the cursor is used only for its
        // count.
        SQLiteDatabase mDb = new DatabaseHelper(context).getReadableDatabase();
        String[] columns = {"z_questionnaire_id"};

        Cursor cursor = mDb.query(
                "NOTIFICATIONS",  // The table to query
                columns,            // The array of columns to return (pass null to get all)
                null,             // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        boolean populated = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return populated;
    }


    /**
     * For each item, queries by id and type and either updates the existing row or inserts a new
     * one. Each write opens its own transaction, so a failure halfway leaves earlier items
     * written. The return value reflects only the last item: true if it already existed, false if
     * it was inserted or the list was empty.
     */
    public boolean InsertOrUpdateRecords(ArrayList<NotificationPOJO> notificationPOJO) {
        // Your database adapter
        SQLiteDatabase mDb = new DatabaseHelper(context).getReadableDatabase();

        // Which columns go into the resulting Cursor
        String[] columns = {"z_questionnaire_id", "z_type"};

        Cursor cursor = null;
        boolean status = false;
        for (int i = 0; i < notificationPOJO.size(); i++) {
            NotificationPOJO pojo = notificationPOJO.get(i);
            String selection = "z_questionnaire_id" + "=?" + " AND " + "z_type" + "=?";
            String[] selectionArgs = {pojo.getId(), pojo.getType()};

            cursor = mDb.query(
                    "NOTIFICATIONS",  // The table to query
                    columns,            // The array of columns to return (pass null to get all)
                    selection,             // The columns for the WHERE clause
                    selectionArgs,          // The values for the WHERE clause
                    null,                   // don't group the rows
                    null,                   // don't filter by row groups
                    null               // The sort order
            );
            if (cursor != null && cursor.getCount() > 0) {
                status = true;
                // notificationPOJO.get(i) is the same object as pojo; the row found by id and type
                // is overwritten in full.
                updateSingleRecord(notificationPOJO.get(i));
            } else {
                status = false;
                EnterSinglerecord(notificationPOJO.get(i));
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }


    /**
     * Overwrites every column of the row with this id and type. The video columns are set from
     * thumb_url, disablePoll and start time for all types here, and then changed again for
     * VideoConference, unlike insertDataIntoDb which sets them only for that type.
     */
    public void updateSingleRecord(NotificationPOJO mod) {

        // Gets the data repository in write mode
        SQLiteDatabase dbw = new DatabaseHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        dbw.beginTransaction();
        try {
            values.put("z_full_json", mod.getFullJSJsonObject().toString());
            values.put("z_questionnaire_id", mod.getId());
            values.put("z_ent", Long.valueOf(FuncUtils.getMSfromDate(mod.getTimestamp())));
            values.put("z_opt", "4");
            values.put("z_iscomment_anonymous", mod.getIsAnonymousComment());
            values.put("zcomments_count", mod.getCommentCount());
            values.put("z_priority", mod.getPriority());
            values.put("z_submitted", mod.getSubmitted());
            values.put("z_timelimit", mod.getTime_limit());
            values.put("z_created_at", mod.getTimestamp());
            values.put("z_description_text", mod.getContent());
            values.put("z_doe", mod.getDisablePoll());
            values.put("z_result_release_time", mod.getResults_release_time());
            values.put("z_faculty_name", mod.getSenderName());
            values.put("z_faculty_profile_pic", mod.getSenderImage());
            values.put("z_faculty_role_name", mod.getSenderDept());
            values.put("z_fileurl", mod.getFile_url());
            values.put("z_thumburl", mod.getThumb_url());
            values.put("z_title_text", mod.getTitle());
            values.put("z_type", mod.getType());

            values.put("z_video_url", mod.getThumb_url());
            values.put("z_video_end_date", mod.getDisablePoll());
            values.put("z_video_start_date", mod.getStartTime());
            Log.d("ADSDSDSDSD", " insertDataIntoDb>....  13 " + mod.getType());
            if (mod.getType().equalsIgnoreCase("VideoConference")) {
                values.put("z_video_start_date", mod.getSubmitted());
                values.put("z_video_end_date", mod.getDisablePoll());
                values.put("z_video_url", mod.getThumb_url());
            }

            if (mod.getType().equalsIgnoreCase("Subjective")) {
                values.put("z_timelimit1", mod.getTimelimit());
                values.put("z_result_release_time", mod.getResults_release_time());
                values.put("z_evaluation_started", mod.getEvaluation_started());
                values.put("z_evaluation_started_time", mod.getEvaluation_started_time());
                values.put("z_evaluation_end_time", mod.getEvaluation_end_time());
            }

            // The row is matched on id and type; an item whose row does not exist changes nothing,
            // which is why InsertOrUpdateRecords checks first.
            dbw.update("NOTIFICATIONS", values, "z_questionnaire_id= ?  AND z_type= ? ", new String[]{mod.getId(), mod.getType()});

            dbw.setTransactionSuccessful();
        } finally {
            dbw.endTransaction();
        }

    }


    /**
     * Builds the same values as updateSingleRecord and inserts them as a new row; it does not
     * check for an existing row, so InsertOrUpdateRecords makes that check before calling it.
     */
    public void EnterSinglerecord(NotificationPOJO mod) {
        // Gets the data repository in write mode
        SQLiteDatabase dbw = new DatabaseHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        dbw.beginTransaction();
        try {
            values.put("z_full_json", mod.getFullJSJsonObject().toString());
            values.put("z_questionnaire_id", mod.getId());
            values.put("z_ent", Long.valueOf(FuncUtils.getMSfromDate(mod.getTimestamp())));
            values.put("z_opt", "4");
            values.put("z_iscomment_anonymous", mod.getIsAnonymousComment());
            values.put("zcomments_count", mod.getCommentCount());
            values.put("z_priority", mod.getPriority());
            values.put("z_submitted", mod.getSubmitted());
            values.put("z_timelimit", mod.getTime_limit());
            values.put("z_created_at", mod.getTimestamp());
            values.put("z_description_text", mod.getContent());
            values.put("z_doe", mod.getDisablePoll());
            values.put("z_result_release_time", mod.getResults_release_time());
            values.put("z_faculty_name", mod.getSenderName());
            values.put("z_faculty_profile_pic", mod.getSenderImage());
            values.put("z_faculty_role_name", mod.getSenderDept());
            values.put("z_fileurl", mod.getFile_url());
            values.put("z_thumburl", mod.getThumb_url());
            values.put("z_title_text", mod.getTitle());
            values.put("z_type", mod.getType());

            values.put("z_video_url", mod.getThumb_url());
            values.put("z_video_end_date", mod.getDisablePoll());
            values.put("z_video_start_date", mod.getStartTime());
            Log.d("ADSDSDSDSD", " insertDataIntoDb>....  13 " + mod.getType());
            if (mod.getType().equalsIgnoreCase("VideoConference")) {
                values.put("z_video_start_date", mod.getSubmitted());
                values.put("z_video_end_date", mod.getDisablePoll());
                values.put("z_video_url", mod.getThumb_url());
            }

            if (mod.getType().equalsIgnoreCase("Subjective")) {
                values.put("z_timelimit1", mod.getTimelimit());
                values.put("z_result_release_time", mod.getResults_release_time());
                values.put("z_evaluation_started", mod.getEvaluation_started());
                values.put("z_evaluation_started_time", mod.getEvaluation_started_time());
                values.put("z_evaluation_end_time", mod.getEvaluation_end_time());
            }

            dbw.insert("NOTIFICATIONS", null, values);


            dbw.setTransactionSuccessful();
        } finally {
            dbw.endTransaction();
        }
    }


    /**
     * Returns RECENTLY_VIEWED rows whose z_type equals type, in the database's own order, as
     * DecksItem objects. z_id, z_last_left_position and z_bookmarked go through Integer.parseInt,
     * so a null or non-numeric value throws; insertDataIntoRecentlyViewed stores 0 in the last two
     * so new rows parse.
     */
    public List<DecksItem> readHomeDecks(String type) {
        List<DecksItem> returnarray = new ArrayList<>();
        SQLiteDatabase mDb = new DatabaseHelper(context).getReadableDatabase();
        Cursor cursor = null;
        String[] Query = new String[]{"z_created_at", "z_type", "z_topic_codes",
                "z_name", "z_color_code",
                "z_id", "z_image_url", "z_last_left_position", "z_hashcode"
                , "z_type", "z_bookmarked"};

        cursor = mDb.query(
                "RECENTLY_VIEWED",  // The table to query
                Query,            // The array of columns to return (pass null to get all)
                "z_type = ?",             // The columns for the WHERE clause
                new String[]{type},          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );


        if ((cursor != null)) {
            if ((cursor.moveToFirst())) {
                do {
                    DecksItem item = new DecksItem();
                    String id = cursor.getString(cursor.getColumnIndex("z_type"));
                    item.setCode(cursor.getString(cursor.getColumnIndex("z_topic_codes")));
                    item.setName(cursor.getString(cursor.getColumnIndex("z_name")));
                    item.setColorCode(cursor.getString(cursor.getColumnIndex("z_color_code")));
                    item.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("z_id"))));
                    item.setImage(cursor.getString(cursor.getColumnIndex("z_image_url")));
                    item.setUnitId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("z_last_left_position"))));
                    item.setBookmark(Integer.parseInt(cursor.getString(cursor.getColumnIndex("z_bookmarked"))));
                    // Home rows get the HOME order and Recommended rows the DASHBOARD order; any
                    // other type leaves the item's order at its default.
                    if (id.equals(HOME_TYPE)) {
                        item.setOrder(HOME);
                    } else if (id.equals(REC_TYPE)) {
                        item.setOrder(DASHBOARD);
                    }
                    Log.d("POLKMNJU", "readRecentlyViewed: dateTime  " + cursor.getString(cursor.getColumnIndex("z_created_at")));

                    returnarray.add(item);
                } while (cursor.moveToNext());
            }
            // The cursor and the database handle are both closed after reading; the other methods
            // open a fresh DatabaseHelper on each call.
            cursor.close();
            mDb.close();// Closing connection
        }
        return returnarray;
    }

    /**
     * Reads every row newest first by datetime(z_created_at) and keeps only Home rows. The sort
     * depends on z_created_at being yyyy-MM-dd HH:mm:ss, as written by getDateAndTimeFromMS; text
     * SQLite cannot parse becomes NULL and sorts last in descending order.
     */
    public List<DecksItem> readRecentlyViewed() {
        List<DecksItem> returnarray = new ArrayList<>();
        SQLiteDatabase mDb = new DatabaseHelper(context).getReadableDatabase();
        Cursor cursor = null;
        String[] Query = new String[]{"z_created_at", "z_type", "z_topic_codes",
                "z_name", "z_color_code",
                "z_id", "z_image_url", "z_last_left_position", "z_hashcode",
                "z_bookmarked"};

        // Sort order
        String sortOrder =
                "datetime(" + "z_created_at" + ") DESC";

        cursor = mDb.query(
                "RECENTLY_VIEWED",  // The table to query
                Query,            // The array of columns to return (pass null to get all)
                null,             // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                sortOrder               // The sort order
        );

        if ((cursor != null)) {
            // On a fresh cursor moveToNext moves to the first row, so it acts the same as
            // moveToFirst here.
            if ((cursor.moveToNext())) {
                do {

                    String id = cursor.getString(cursor.getColumnIndex("z_type"));

                    if (id.equals(HOME_TYPE)) {
                        DecksItem item = new DecksItem();
                        item.setCode(cursor.getString(cursor.getColumnIndex("z_topic_codes")));
                        item.setName(cursor.getString(cursor.getColumnIndex("z_name")));
                        item.setColorCode(cursor.getString(cursor.getColumnIndex("z_color_code")));
                        item.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("z_id"))));
                        item.setImage(cursor.getString(cursor.getColumnIndex("z_image_url")));
                        item.setUnitId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("z_last_left_position"))));
                        item.setBookmark(Integer.parseInt(cursor.getString(cursor.getColumnIndex("z_bookmarked"))));
                        Log.d("POLKMNJU", "readRecentlyViewed: getstring " + cursor.getString(cursor.getColumnIndex("z_bookmarked")));

                        item.setOrder(HOME);
                        returnarray.add(item);

                    }
                } while (cursor.moveToNext());
            }

            cursor.close();
            mDb.close();// Closing connection
        }
        return returnarray;
    }

    /**
     * type decides how object is read: HOME casts it to DecksItem, DASHBOARD to DataItem with id
     * and colour set to 0, and TYPE is what is stored in z_type. Any other type value inserts a
     * row with id 0 and empty name, code, image and hashcode.
     */
    public void insertDataIntoRecentlyViewed(int type, Object object, String TYPE) {
        // Gets the data repository in write mode
        String id = "0", colorcode = "", name = "", image = "", code = "", hashcode = "", time = "";
        String type1 = "4";
        if (type == HOME) {
            DecksItem obj = (DecksItem) object;
            id = String.valueOf(obj.getId());
            colorcode = obj.getColorCode();
            image = obj.getImage();
            name = obj.getName();
            String codes = obj.getCode() + obj.getName();
            // The hashcode is the MD5 of the topic codes followed by the name, e.g. code X1 and
            // name Algebra hash the text X1Algebra. The update and check methods rebuild this same
            // text to find the row, so both sides must stay in step.
            hashcode = MD5(codes);
            code = obj.getCode();
        } else if (type == DASHBOARD) {
            DataItem obj = (DataItem) object;
            image = obj.getImage();
            id = 0 + "";
            colorcode = "0";
            name = obj.getName();
            String codes = getTopicCodes(obj.getTopicCode()) + obj.getName();
            hashcode = MD5(codes);
            code = getTopicCodes(obj.getTopicCode());
        }
        // Stored as yyyy-MM-dd HH:mm:ss so readRecentlyViewed can order by datetime(z_created_at).
        time = getDateAndTimeFromMS(System.currentTimeMillis());
        SQLiteDatabase dbw = new DatabaseHelper(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        dbw.beginTransaction();
        try {
            values.put("z_id", id);
            values.put("z_ent", "");
            values.put("z_opt", type1);
            values.put("z_pk", "");
            // New rows start at position 0 and not bookmarked; both are stored as integer text
            // because the readers parse them with Integer.parseInt.
            values.put("z_last_left_position", "0");
            values.put("z_color_code", colorcode);
            values.put("z_hashcode", hashcode);
            values.put("z_image_url", image);
            values.put("z_name", name);
            values.put("z_topic_codes", code);
            values.put("z_type", TYPE);
            values.put("z_created_at", time);
            values.put("z_bookmarked", "0");
            dbw.insert("RECENTLY_VIEWED", null, values);

            dbw.setTransactionSuccessful();
        } finally {
            dbw.endTransaction();
        }

    }


    /**
     * True when RECENTLY_VIEWED holds at least one row of any type; updateHomeRows and
     * updateRecommendedRows use it to skip the duplicate check on an empty table.
     */
    public boolean DatabaseStatusRecentlyViewed() {
        SQLiteDatabase mDb = new DatabaseHelper(context).getReadableDatabase();
        String[] columns = {"z_id"};

        Cursor cursor = mDb.query(
                "RECENTLY_VIEWED",  // The table to query
                columns,            // The array of columns to return (pass null to get all)
                null,             // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        boolean populated = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return populated;
    }


    /**
     * Static; writes value into the column named by columnname for the rows matching hashcode and
     * type. columnname becomes a column name in the SQL, so it must be a real RECENTLY_VIEWED
     * column; updateHomeRows passes z_created_at to refresh the time. An exception is logged,
     * setTransactionSuccessful is skipped and the change rolls back.
     */
    public static void UpdatePositionFieldRecentlyViewed(Context context, String hashcode, String type, String columnname, String value) {

        // Gets the data repository in write mode
        SQLiteDatabase dbw1 = new DatabaseHelper(context).getWritableDatabase();
        Log.d("Db check", "UpdatePositionFieldRecentlyViewed: id&type=" + hashcode + " " + type + " Pos" + value);
        dbw1.beginTransaction();
        try {
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put(columnname, value);

            // ls is the number of rows changed; 0 means no row had that hashcode and type, and no
            // row is created.
            long ls = dbw1.update("RECENTLY_VIEWED", values, "z_hashcode= ?  AND z_type= ? ", new String[]{hashcode, type});
            Log.d("Db check", "UpdatePositionFieldRecentlyViewed: COlumnName=" + columnname + " column=z_hashcode " + "\n" + String.valueOf(ls));
            dbw1.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.d("SCDFVGBNJMMK", "UpdatePositionFieldRecentlyViewed: COlumn=" + ex.getMessage());

        } finally {
            dbw1.endTransaction();
        }
    }

    /**
     * Matches rows the same way as above and writes z_bookmarked. Both readers parse that column
     * as int, so bookmarked must be integer text such as "0" or "1".
     */
    public static void UpdateBookmarkRecentlyViewed(Context context, String hashcode, String type, String bookmarked) {

        // Gets the data repository in write mode
        SQLiteDatabase dbw1 = new DatabaseHelper(context).getWritableDatabase();
        Log.d("Db check", "UpdatePositionFieldRecentlyViewed: id&type=" + hashcode + type);
        dbw1.beginTransaction();
        try {
            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("z_bookmarked", bookmarked);

            // Same matching and failure handling as UpdatePositionFieldRecentlyViewed: an
            // exception is logged and the update is rolled back.
            long ls = dbw1.update("RECENTLY_VIEWED", values, "z_hashcode= ?  AND z_type= ? ", new String[]{hashcode, type});
            Log.d("Db check", "UpdatePositionFieldRecentlyViewed: done=" + bookmarked + " column=z_hashcode " + "\n" + String.valueOf(ls));
            dbw1.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.d("SCDFVGBNJMMK", "UpdatePositionFieldRecentlyViewed: COlumn=" + ex.getMessage());

        } finally {
            dbw1.endTransaction();
        }
    }


    /**
     * Rebuilds the hashcode exactly as insertDataIntoRecentlyViewed does and reports whether a row
     * with that hashcode and TYPE exists. For a type other than HOME or DASHBOARD it searches for
     * an empty hashcode, which matches rows inserted with such a type.
     */
    public boolean CheckForSimilarRecordsRecentlyViewed(int type, Object object, String TYPE) {
        String codes, hashcode = "";
        if (type == HOME) {
            DecksItem obj = (DecksItem) object;
            codes = obj.getCode() + obj.getName();
            hashcode = MD5(codes);
        } else if (type == DASHBOARD) {
            DataItem obj = (DataItem) object;
            codes = getTopicCodes(obj.getTopicCode()) + obj.getName();
            hashcode = MD5(codes);
        }
        SQLiteDatabase mDb = new DatabaseHelper(context).getReadableDatabase();
        boolean status = false;
        String[] columns = {"z_hashcode", "z_type"};

        String selection = "z_hashcode" + "=?" + " AND " + "z_type" + "=?";
        String[] selectionArgs = {String.valueOf(hashcode), TYPE};
        Cursor cursor = mDb.query(
                "RECENTLY_VIEWED",  // The table to query
                columns,            // The array of columns to return (pass null to get all)
                selection,             // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        if (cursor != null && cursor.getCount() > 0) {
            status = true;
        } else {
            status = false;
        }
        if (cursor != null) {
            cursor.close();
        }
        return status;
    }


    /**
     * True when at least one TEST_SCANNER row has this question id.
     */
    public boolean CheckForSimilarRecordsTESTImagesUrl(String question_id) {
        boolean status;
        SQLiteDatabase mDb = new DatabaseHelper(context).getReadableDatabase();
        String[] columns = {"z_question_id"};
        String selection = "z_question_id" + "=?";
        String[] selectionArgs = {question_id};


        Cursor cursor = mDb.query(
                "TEST_SCANNER",  // The table to query
                columns,            // The array of columns to return (pass null to get all)
                selection,             // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        if (cursor != null && cursor.getCount() > 0) {
            status = true;
        } else {
            status = false;
        }
        if (cursor != null) {
            cursor.close();
        }
        return status;
    }

    /**
     * Replaces z_test_image_urls on every row with queid; if none exists nothing is written and no
     * row is added.
     */
    public void UpdateTableTESTImagesUrl(String queid, String text) {
        // Gets the data repository in write mode
        SQLiteDatabase dbw = new DatabaseHelper(context).getWritableDatabase();
        dbw.beginTransaction();
        try {

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();
            values.put("z_test_image_urls", text);


            dbw.update("TEST_SCANNER", values, "z_question_id= ? ", new String[]{queid});


            dbw.setTransactionSuccessful();
        } finally {
            dbw.endTransaction();
        }
    }

    /**
     * Returns the urls text of the last matching row, an empty string when no row matches, or null
     * when the stored column is null.
     */
    public String readTESTImageUrls(String questionId) {
        String imageurls = "";
        SQLiteDatabase mDb = new DatabaseHelper(context).getReadableDatabase();
        Cursor cursor = null;
        String[] Query = new String[]{"z_question_id", "z_test_image_urls"};

        cursor = mDb.query(
                "TEST_SCANNER",  // The table to query
                Query,            // The array of columns to return (pass null to get all)
                "z_question_id = ?",             // The columns for the WHERE clause
                new String[]{questionId},          // The values for the WHERE clause
                null,                   // don't group the rows
                null,                   // don't filter by row groups
                null               // The sort order
        );
        if ((cursor != null)) {
            if ((cursor.moveToFirst())) {
                do {
                    imageurls = cursor.getString(cursor.getColumnIndex("z_test_image_urls"));

                } while (cursor.moveToNext());
            }
            cursor.close();
            mDb.close();// Closing connection
        }
        return imageurls;
    }

    /**
     * Writes one NOTIFICATIONS row with the fixed text 00000 in most columns and opt 4 into the
     * database opened through DatabaseHelperCipher, inside a transaction.
     */
    public void insertDataIntoDb1() {
        // Load the native libraries for SQLCipher database encryption
        net.sqlcipher.database.SQLiteDatabase.loadLibs(context);

        // The cipher helper is opened with a passphrase; the same passphrase has to be given on
        // every open, otherwise the encrypted file cannot be read.
        DatabaseHelperCipher databaseHelper = new DatabaseHelperCipher(context);
        new DatabaseHelper(context);
        // Gets the data repository in write mode
        net.sqlcipher.database.SQLiteDatabase dbw = databaseHelper.getWritableDatabase("<database-passphrase>");
        ContentValues values = new ContentValues();
        dbw.beginTransaction();
        try {
            // Create a new map of values, where column names are the keys
            values.put("z_questionnaire_id", "00000");
            values.put("z_ent", "00000");
            values.put("z_opt", "4");
            values.put("z_iscomment_anonymous", "00000");
            values.put("zcomments_count", "00000");
            values.put("z_priority", "00000");
            values.put("z_submitted", "00000");
            values.put("z_timelimit", "00000");
            values.put("z_created_at", "00000");
            values.put("z_description_text", "00000");
            values.put("z_doe", "00000");
            values.put("z_faculty_name", "00000");
            values.put("z_faculty_profile_pic", "00000");
            values.put("z_faculty_role_name", "00000");
            values.put("z_fileurl", "00000");
            values.put("z_thumburl", "00000");
            values.put("z_title_text", "00000");
            values.put("z_type", "00000");
            dbw.insert("NOTIFICATIONS", null, values);

            dbw.setTransactionSuccessful();
        } finally {
            dbw.endTransaction();
        }
    }

    public void UpdateCommentsCountIntoDB(HashMap<String, String> stringHashMap) {

        SQLiteDatabase dbw = new DatabaseHelper(context).getWritableDatabase();
        dbw.beginTransaction();
        try {

            // Keys hold the questionnaire id and the type separated by two spaces
            for (Map.Entry<String, String> entry : stringHashMap.entrySet()) {
                String key = entry.getKey();

                String value = entry.getValue();
                // split takes a regular expression of exactly two spaces; key 42  Feedback gives
                // id 42 and type Feedback. A key without the double space has no temp[1], so
                // ArrayIndexOutOfBoundsException is thrown and every update in the batch rolls
                // back.
                String[] temp = key.split("  ");
                String type = temp[1];
                String questionid = temp[0];


                ContentValues values = new ContentValues();
                values.put("zcomments_count", value);
                dbw.update("NOTIFICATIONS", values, "z_questionnaire_id= ?  AND z_type= ? ", new String[]{questionid, type});

            }
            dbw.setTransactionSuccessful();
        } finally {
            dbw.endTransaction();
        }

    }

    /**
     * Read-modify-write of the stored profile JSON: it is parsed, object_title under
     * student_profile is replaced or added, and the whole string is written back. A missing
     * student_profile or unparsable stored text raises JSONException, which is printed, and the
     * stored profile stays as it was.
     */
    public void UpdateProfileJsonObject(JSONArray object, String object_title) {
        Common_SharedPreferences.init(context);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(Common_SharedPreferences.readUserProfileJson());
            jsonObject.getJSONObject("student_profile").put(object_title, object);
            Common_SharedPreferences.writeUserProfileJson(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same read-modify-write pattern, setting student_profile.mobile_number to result.
     */
    public void UpdateMobileNumber(String result) {
        Common_SharedPreferences.init(context);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(Common_SharedPreferences.readUserProfileJson());
            jsonObject.getJSONObject("student_profile").put("mobile_number", result);
            Common_SharedPreferences.writeUserProfileJson(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, storing a JSONObject under object_title inside student_profile.
     */
    public void UpdateSingleObject(JSONObject result, String object_title) {
        Common_SharedPreferences.init(context);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(Common_SharedPreferences.readUserProfileJson());
            jsonObject.getJSONObject("student_profile").put(object_title, result);
            Common_SharedPreferences.writeUserProfileJson(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets six fields in one read and one write of the stored profile. A null argument removes
     * that key, since JSONObject.put with a null value removes the mapping.
     */
    public void UpdateProfileInfo(String name, String rollno, String email, String pic, String gender, String phone) {
        Common_SharedPreferences.init(context);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(Common_SharedPreferences.readUserProfileJson());
            JSONObject studentobj = jsonObject.getJSONObject("student_profile");
            studentobj.put("name", name);
            studentobj.put("roll_number", rollno);
            studentobj.put("email", email);
            studentobj.put("profile_pic", pic);
            studentobj.put("gender", gender);
            studentobj.put("mobile_number", phone);

            Common_SharedPreferences.writeUserProfileJson(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, setting only student_profile.summary.
     */
    public void UpdateSummary(String summary) {
        Common_SharedPreferences.init(context);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(Common_SharedPreferences.readUserProfileJson());
            JSONObject studentobj = jsonObject.getJSONObject("student_profile");
            studentobj.put("summary", summary);

            Common_SharedPreferences.writeUserProfileJson(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param inImage
     * @return Uri Scheme
     * @description - Returns URI from Bitmap
     */

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        // Inserts inImage into the shared MediaStore image collection with the title Title and
        // returns its content URI; a failed insert yields a null path and Uri.parse then throws.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


    /**
     * @param contentURI
     * @return String ImagePath
     * @description - This Method will Give The Original Path of the Image Object
     */
    public String getRealPathFromURI(Uri contentURI) {
        // Queries the URI and returns the MediaStore DATA column of the first row. An empty string
        // is returned only when the resolver or the cursor is null; an empty cursor or a provider
        // without that column makes getString throw.
        if (context.getContentResolver() != null) {
            Cursor cursor = context.getContentResolver().query(contentURI, null, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                String fileName = cursor.getString(idx);
                cursor.close();
                return fileName;
            }
        }
        return "";
    }

    /**
     * @param source
     * @param angle
     * @return Rotate Bitmap
     */
    public static Bitmap rotateImage(Bitmap source, int angle) {
        // Rotates about the origin and lets createBitmap move the result into a new filtered
        // bitmap; 90 or 270 degrees swaps width and height, so 400x300 becomes 300x400.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Compresses at JPEG quality 60 and writes to a file named after the current time in
     * milliseconds inside getExternalStorage's folder; IOException reaches the caller when the
     * folder cannot be written. Two calls in the same millisecond share a name and the second
     * overwrites the first.
     */
    public static File savebitmap(Context context, Bitmap bmp) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 60, bytes);

        File mediaFile = new File(getExternalStorage(context) + File.separator + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = new FileOutputStream(mediaFile);
        fos.write(bytes.toByteArray());
        fos.close();
        return mediaFile;
    }

    /**
     * Below Android N the shared external storage root is used; from N on the app's own external
     * files folder, which needs no storage permission and can be null when external storage is
     * unavailable.
     */
    public static File getExternalStorage(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N
                ? Environment.getExternalStorageDirectory()
                : context.getExternalFilesDir(null);
    }

    /**
     * Returns the api_base_url_test resource; this overload has nothing in common with
     * getUrl(String).
     */
    public String getUrl() {
        return context.getString(R.string.api_base_url_test);
    }

    public static boolean isValidEmailId(String email) {

        return Pattern.compile("[a-zA-Z0-9[!#$%&'()*+,/\\-_\\.\\\"]]+@[a-zA-Z0-9[!#$%&'()*+,/\\-_\\\"]]+\\.[a-zA-Z0-9[!#$%&'()*+,/\\-_\\\"\\.]]+").matcher(email).matches();
    }

    /**
     * The YES button runs the logout sequence: force-logout is set to None, the server logout is
     * sent, NOTIFICATIONS, TEST_SCANNER and SEARCH_RECORDS are wiped, preferences are cleared, the
     * cache is deleted and LoginActivity opens while this activity finishes. LogOut reads the
     * token while building its request, so it has to run before clearData; its response arrives
     * after the local wipe.
     */
    public void ProfileLogOut(String msg) {
        showAlertDialogPassText(context, context.getString(R.string.app_name_override) + " " + context.getString(R.string.strAlertTitle),
                msg, "YES", new FuncUtilsCommunicator() {
                    @Override
                    public void onYesClicked(int key) {
                        Common_SharedPreferences.writeForceLogOut("None");
                        LogOut();
                        DeleteTable();
                        Common_SharedPreferences.clearData();
                        deleteCache(context);
                        // gotoNextActivity with true finishes the current activity, so the user
                        // cannot go back to it from the login screen.
                        gotoNextActivity(new Intent(context, LoginActivity.class), true);
                        setAmplitude(false, "Log_Out");
                    }

                    @Override
                    public void onNoClicked(int key) {

                    }
                }, -1);
    }

    /**
     * Same sequence as ProfileLogOut behind the single-button expiry dialog, except the cache
     * directory is not deleted.
     */
    public void LoginExpired(String msg) {
        showAlertDialogExpiry(context, context.getString(R.string.app_name_override) + " " + context.getString(R.string.strAlertTitle),
                msg, new FuncUtilsCommunicator() {
                    @Override
                    public void onYesClicked(int key) {
                        Common_SharedPreferences.writeForceLogOut("None");
                        LogOut();
                        DeleteTable();
                        Common_SharedPreferences.clearData();
                        gotoNextActivity(new Intent(context, LoginActivity.class), true);
                        setAmplitude(false, "Log_Out");
                    }

                    @Override
                    public void onNoClicked(int key) {

                    }
                }, -1);
    }

    /**
     * Enqueues an asynchronous logout call carrying the stored token and returns at once; Retrofit
     * delivers the callback on the Android main thread, where it may show alerts on context.
     */
    public void LogOut() {
        ApiInterface apiInterface;
        apiInterface = ApiClient.getClient1(context, context.getString(R.string.api_base_url_python)).create(ApiInterface.class);
        Call<ResponseBody> call3 = apiInterface.logout(Common_SharedPreferences.getToken()
        );
        call3.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject jsonObject;
                // A null body covers every non-success response in Retrofit, and leads to the
                // generic error alert.
                if (response.body() == null) {
                    showAlertDialogAlert(context.getResources().getString(R.string.strErrorMessage));
                } else if (response.code() == 400) {
                    try {
                        String error = response.errorBody().string();
                        jsonObject = new JSONObject(error);
                        String status = jsonObject.getString("success");
                        status.equals("false");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showAlertDialogAlert(context.getResources().getString(R.string.strErrorMessage));
                    } catch (IOException e) {
                        e.printStackTrace();
                        showAlertDialogAlert(context.getResources().getString(R.string.strErrorMessage));
                    }
                } else {
                    try {
                        // The body stream can be read only once, so the string is kept in json
                        // before parsing.
                        String json = response.body().string();
                        jsonObject = new JSONObject(json);
                        String message = jsonObject.getString("message");
                        // Success is recognised only by this exact message text, compared ignoring
                        // case; any other message shows logout_error.
                        if (message.equalsIgnoreCase("Successfully Logged Out")) {
                            Toast.makeText(context, context.getResources().getString(R.string.successfully_logged_out), Toast.LENGTH_SHORT).show();
                            setAmplitude(false, "Log_Out");
                            AmplitudeUtils.setLogoutEvent();
                        } else {
                            showAlertDialogAlert(context.getResources().getString(R.string.logout_error));
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        showAlertDialogAlert(context.getResources().getString(R.string.logout_error));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showAlertDialogAlert(context.getResources().getString(R.string.logout_error));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                showAlertDialogAlert(context.getResources().getString(R.string.logout_error));

            }
        });


    }

    public boolean EditTextisEmpty(EditText etText) {
        // True when the text is empty after trimming, so three spaces count as empty.
        return etText.getText().toString().trim().length() > 0 ? false : true;
    }

    /**
     * Encodes the UTF-8 bytes without line breaks because of NO_WRAP, e.g. abc gives YWJj; a null
     * value throws NullPointerException.
     */
    public static String toBase64(String value) {
        String base64 = null;
        try {
            byte[] data = value.getBytes("UTF-8");
            base64 = Base64.encodeToString(data, Base64.NO_WRAP);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return base64;
    }

    /**
     * Reads the raw resource pqp_resp as UTF-8 in chunks of 1024 characters and returns the text;
     * on an IOException whatever was read before the failure is returned.
     */
    public String loadJSONFromAsset(String jsonfilename) {
        InputStream inputStream = context.getResources().openRawResource(R.raw.pqp_resp);
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            inputStream.close();
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        } catch (IOException ex1) {
            ex1.printStackTrace();
        }

        String jsonString;
        jsonString = writer.toString();
        return jsonString;
    }

    /**
     * Picks by hour of day in local time: 0 to 11 morning, 12 to 15 afternoon, 16 to 20 evening
     * and 21 to 23 night; for example 15:59 gives Good Afternoon and 16:00 Good Evening.
     */
    public String getWelcomeMessage() {
        String message;
        Calendar calendar = Calendar.getInstance();
        int greetings = calendar.get(Calendar.HOUR_OF_DAY);
        if (greetings >= 0 && greetings < 12) {
            message = "Good Morning";
        } else if (greetings >= 12 && (greetings) < 16) {
            message = "Good Afternoon";
        } else if ((greetings >= 16 && greetings < 21)) {
            message = "Good Evening";
        } else if ((greetings >= 21 && greetings < 24)) {
            message = "Good Night";
        } else {
            message = null;
        }
        return message;
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss and formats it time-first when its day of month equals today's,
     * otherwise date-first with a 12-hour time; unparsable text returns an empty string. Only the
     * two-digit day numbers are compared.
     */
    public String getTimeStamp(String createdAt) {
        Calendar now = Calendar.getInstance();
        String date_1 = String.valueOf(now.get(Calendar.DATE));
        final String OLD_FORMAT = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf1 = new SimpleDateFormat(OLD_FORMAT);
        String finalText = "";
        // Pads today's day to two digits so it compares equal with the dd output; for example 5
        // becomes 05.
        if (date_1.length() < 2) {
            date_1 = "0" + date_1;
        }
        try {
            Date newDate = sdf1.parse(createdAt);
            SimpleDateFormat sd2 = new SimpleDateFormat("dd");
            String daT = sd2.format(newDate);
            // Same day of month: show the time first
            if (daT.equals(date_1)) {
                // hh:mm a is a 12-hour time with its AM/PM marker, and LLL is the stand-alone
                // short month name in the default locale.
                sdf1 = new SimpleDateFormat("hh:mm a | LLL dd yyyy");
            } else {
                sdf1 = new SimpleDateFormat("LLL dd yyyy hh:mm");
            }

            finalText = sdf1.format(newDate).toString();
        } catch (ParseException e) {
            e.printStackTrace();
            finalText = "";
        }
        return finalText;
    }


    /**
     * Parses yyyy-MM-dd HH:mm and formats it back in the same pattern. The lenient parser ignores
     * text after the minutes and rolls over out-of-range values, so minute 75 of hour 10 comes
     * back as 11:15; unparsable text gives an empty string.
     */
    public String getTimeStampOneFormat(String createdAt) {
        Calendar now = Calendar.getInstance();
        String date_1 = String.valueOf(now.get(Calendar.DATE));
        final String OLD_FORMAT = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf1 = new SimpleDateFormat(OLD_FORMAT);
        String finalText = "";
        if (date_1.length() < 2) {
            date_1 = "0" + date_1;
        }
        try {
            Date newDate = sdf1.parse(createdAt);
            SimpleDateFormat sd2 = new SimpleDateFormat("dd");
            String daT = sd2.format(newDate);
            sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            finalText = sdf1.format(newDate).toString();
        } catch (ParseException e) {
            e.printStackTrace();
            finalText = "";
        }
        return finalText;
    }

    /**
     * Parses both with dd-MM-yyyy hh:mm:ss, hh being the 12-hour field, and returns true when
     * latestDate is at most 600000 ms after oldDate and strictly after oldDate minus ten minutes.
     * With old at 10:00:00, latest 10:05 or 09:55 gives true, 10:11 or 09:50 gives false. A parse
     * failure leaves a date null and the arithmetic below throws NullPointerException.
     */
    public boolean getDifference(String latestDate, String oldDate) {
        Date date1 = null, date2 = null;
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");
        try {
            date1 = format.parse(latestDate);
            date2 = format.parse(oldDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long endTime = date2.getTime() - 600000;
        Date time = new Date(endTime);
        Log.d("SDSDVDV", "getDifference: " + endTime);
        long difference = date1.getTime() - date2.getTime(); // this is value in ms
        if (difference <= 600000 && date1.after(time)) {
            return true;
        } else {
            return false;
        }
    }

    // Converts a "yyyy-MM-dd HH:mm:ss" time to millis, ten minutes earlier
    public long getTimeStampFromDateTime(String date) {
        // Unparsable text returns 0, the epoch, rather than a time.
        long millis = 0;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        try {
            d = f.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (d != null) {
            millis = d.getTime() - 600000;
        }
        return millis;

    }

    public long getTimeStampFromDateTimes(String date) {
        // Same parse without the ten-minute offset; here a parse failure leaves d null and
        // d.getTime() throws NullPointerException.
        long millis = 0;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = null;
        try {
            d = f.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        millis = d.getTime();
        return millis;

    }

    /**
     * Formats millis in the device time zone as yyyy-MM-dd HH:mm:ss, the form stored in
     * RECENTLY_VIEWED.z_created_at and sorted by readRecentlyViewed.
     */
    public String getDateAndTimeFromMS(long millis) {
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTimeInMillis(millis);

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTimeStamp = f.format(cal.getTime());
        return currentTimeStamp;
    }

    /**
     * Builds the same fields without zero padding: 9:05:03 on day 7 of month 3 gives the year,
     * then -3-7 9:5:3. This text does not follow yyyy-MM-dd HH:mm:ss, so it does not order
     * correctly as text.
     */
    public String getDateAndTimeFromMS1(long ms) {
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        String date = c.get(Calendar.YEAR) + "-" +
                (c.get(Calendar.MONTH) + 1) + "-" +
                (c.get(Calendar.DAY_OF_MONTH));
        String time = c.get(Calendar.HOUR_OF_DAY) + ":" +
                (c.get(Calendar.MINUTE)) + ":" +
                (c.get(Calendar.SECOND)) ;
        return date + " " + time;


    }


    /**
     * Inserts a Recommended row the first time a DataItem is seen and afterwards only refreshes
     * its z_created_at, which moves it up in time-ordered reads. The hashcode built here must
     * equal the one insertDataIntoRecentlyViewed stores, since the refresh finds the row by it.
     */
    public void updateRecommendedRows(Object object) {
        DataItem obj = (DataItem) object;
        String codes = getTopicCodes(obj.getTopicCode()) + obj.getName();
        String hashcode = MD5(codes);
        // On an empty table the duplicate query is skipped, since no row could match.
        if (DatabaseStatusRecentlyViewed()) {//checking if database for recently viewed has entries.
            if (!CheckForSimilarRecordsRecentlyViewed(DASHBOARD, object, REC_TYPE)) {//checking if record with same hashcode and type ( Home/Recommended ) exists
                insertDataIntoRecentlyViewed(DASHBOARD, object, REC_TYPE);//if same record rows doesnot exist then enter the new row
            } else {

                UpdatePositionFieldRecentlyViewed(context, hashcode, REC_TYPE, "z_created_at", getDateAndTimeFromMS(System.currentTimeMillis()));

            }
            // if same record exists then just update its timestamp
        } else {
            insertDataIntoRecentlyViewed(DASHBOARD, object, REC_TYPE);
        }
    }

    // to display error message while collecting data from server
    public void ErrorLoadingData(String string) {
        showAlertDialogOK(string);
    }

    public void SessionExpired(String s) {
        // Hands the message to LoginExpired, which clears local data and opens the login screen
        // once the dialog button is pressed.
        LoginExpired(s);
    }

    /**
     * Home counterpart of updateRecommendedRows: the key is the MD5 of code plus name with type
     * Home, and an existing row only has its z_created_at refreshed.
     */
    public void updateHomeRows(Object object) {
        DecksItem obj = (DecksItem) object;
        String codes = obj.getCode() + obj.getName();
        String hashcode = MD5(codes);
        if (DatabaseStatusRecentlyViewed()) {//checking if database for recently viewed has entries.
            Log.d("TYOPRT", " HOMEFRAGMENTNEW FETCHING>....  1 ");
            if (!CheckForSimilarRecordsRecentlyViewed(HOME, object, HOME_TYPE)) {//checking if record with same hashcode and type exists
                Log.d("TYOPRT", " HOMEFRAGMENTNEW FETCHING>....  2 ");
                insertDataIntoRecentlyViewed(HOME, object, HOME_TYPE);//if same record rows doesnot exist then enter the new row
            } else {
                Log.d("TYOPRT", " HOMEFRAGMENTNEW FETCHING>....  3 ");

                UpdatePositionFieldRecentlyViewed(context, hashcode, HOME_TYPE, "z_created_at", getDateAndTimeFromMS(System.currentTimeMillis()));

            } // if same record exists then just update its timestamp
        } else {
            Log.d("TYOPRT", " HOMEFRAGMENTNEW FETCHING>....  4");
            insertDataIntoRecentlyViewed(HOME, object, HOME_TYPE);
        }
    }

    public void setAmplitude(boolean isLogin, String screenName) {

    }

    public void setAmplitudeBookmark(String home, String value, String type) {

    }

    public void setAmplitudeEvent(JSONObject obj) {

    }


    public void setAmplitudeUserId() {

    }

    /**
     * Deletes the contents of the app's internal cache folder and then the folder itself through
     * deleteDir; errors are printed and ignored, and getCacheDir creates the folder again on its
     * next call.
     */
    public static void deleteCache(Context context) {
        Log.d("CCAACCHHEE", "deleteCache: strart ");
        try {
            File dir = context.getCacheDir();
            Log.d("CCAACCHHEE", "deleteCache: " + dir.getName());
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("CCAACCHHEE", "deleteCache:  errrr  " + e.getMessage());
        }
    }

    /**
     * Depth-first delete: children go first because File.delete fails on a non-empty folder. It
     * stops at the first failure and leaves the remaining entries in place; null or a path that is
     * neither file nor folder returns false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                Log.d("CCAACCHHEE", "deleteCache: " + i + children[i]);
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Treats the text after the first ___ separator as the flag: notes___1 gives true, notes___0
     * gives false, and a name without the separator has no temp[1], which is caught and gives
     * false.
     */
    public static boolean isBookMarked(String filename) {
        try {
            String[] temp = filename.split("___");
            if (temp[1].equals("1")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }


        return false;
    }

    /**
     * Static counterpart of ReadFromfile that passes an explicit access-mode argument to open;
     * lines are joined with no separator and any error yields the text read so far.
     */
    public static String readFromFile(Context context, String filename) {

        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader reader = null;
        StringBuilder returnString = new StringBuilder();

        try {

            inputStream = context.getResources().getAssets().open(filename, Context.MODE_WORLD_READABLE);
            inputStreamReader = new InputStreamReader(inputStream);
            reader = new BufferedReader(inputStreamReader);

            String line;

            while ((line = reader.readLine()) != null) {
                returnString.append(line);
            }

        } catch (Exception e) {

            e.getMessage();

        } finally {

            try {
                if (inputStreamReader != null)
                    inputStreamReader.close();

                if (inputStream != null)
                    inputStream.close();

                if (reader != null)
                    reader.close();

            } catch (Exception e2) {

                e2.getMessage();
            }

        }

        return returnString.toString();

    }

    public static String getBrightnessCurrentMode(final Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Masks uiMode down to its night-mode bits, which hold UI_MODE_NIGHT_YES, UI_MODE_NIGHT_NO
        // or UI_MODE_NIGHT_UNDEFINED.
        int uiMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return "light";
    }

    /**
     * @param context
     * @param runningAppFragmentReference
     * @param phoneCallState              Based on PhoneCall State
     * @description - Used For Checking the Phone Call State While Going on An App
     */
    public static void getPhoneCallCurrentState(final Context context, View runningAppFragmentReference, final PhoneCallState phoneCallState) {
        // A one-element array lets both the listener and the delayed Runnable set and read the
        // flag, since locals captured by anonymous classes must be effectively final.
        final boolean[] isValueUpdated = {false};
        final TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Without a SIM it reports callIdeal at once and registers no listener, so tryLater is
        // never reported in that case.
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
            Log.i("PhoneCallCurrentState", "SIM IS NOT AVAILABLE!");
            if (phoneCallState != null)
                phoneCallState.callIdeal();
        } else {

            final PhoneStateListener callStateListener = new PhoneStateListener() {


                public void onCallStateChanged(int state, String incomingNumber) {
                    // state=1 means Phone is ringing
                    if (state == 1) {
                        isValueUpdated[0] = true;
                        Log.i("PhoneCallCurrentState", "Phone Is Ringing");
                        if (phoneCallState != null)
                            phoneCallState.callRinging();
                    }

                    // state=2 means Phone is in an ongoing call
                    if (state == 2) {
                        isValueUpdated[0] = true;
                        Log.i("PhoneCallCurrentState", "Phone is Currently in A call");

                        if (phoneCallState != null)
                            phoneCallState.callOnGoing();
                    }

                    //state= 0 means phone is neither in call Nor Ringing, Means its In Normal State
                    if (state == 0) {
                        isValueUpdated[0] = true;
                        Log.i("PhoneCallCurrentState", "Phone is not ringing & not in a call");

                        if (phoneCallState != null)
                            phoneCallState.callIdeal();
                    }
                }
            };


            // Registering for LISTEN_CALL_STATE delivers the current state right away, so one
            // callback normally fires at once; every later change inside the window fires its
            // matching callback again.
            telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            // After 4000 ms the listener is removed on the view's thread, and tryLater is reported
            // only if no state arrived in that window. The view must be attached to a window for
            // the Runnable to run on time; otherwise it waits until the view is attached.
            runningAppFragmentReference.postDelayed(new Runnable() {
                @Override
                public void run() {

                    telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
                    if (!isValueUpdated[0])
                        if (phoneCallState != null)
                            phoneCallState.tryLater();
                }
            }, 4000);


        }
    }


}

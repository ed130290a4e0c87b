/*
 * Checks each successful response body for an in-body "status" code and, when it is 401, refreshes
 * the access token and replays the request, at most twice. intercept reads the body once, loops
 * through makeTokenRefreshCall while getErrorCode still sees 401, then calls logOut for a 500
 * whose message marks the token as invalid. changeToken stores the new bearer token, which the
 * replay reads back from Common_SharedPreferences. logOut clears stored data and restarts at the
 * login screen, guarded by the static isActivityClosed flag.
 */
package in.welsavio.edwiselystudent.Network;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.amplitude.api.Amplitude;

import in.welsavio.edwiselystudent.Activities.LoginActivity;
import in.welsavio.edwiselystudent.Database.DatabaseHelper;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseInterceptor implements Interceptor {

    private static final String TAG = "Interceptor_Refresh_";
    /**
     * Set by logOut after it starts the login screen; while true, later logOut calls return at
     * once, and this class never sets it back to false.
     */
    public static boolean isActivityClosed = false;

    Context context;

    public ResponseInterceptor(Context context) {
        this.context = context;
        // Common_SharedPreferences is initialised with the context before intercept and the
        // helpers use its static token methods.
        Common_SharedPreferences.init(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request originalRequest = chain.request();
        Response originalResponse = chain.proceed(originalRequest);
        Response newResponse = originalResponse;
        String responseString = "";
        try {
            // Unsuccessful responses are passed on with an empty body
            if (originalResponse.isSuccessful()) {
                // string() consumes the body, so both returns below build a fresh body from
                // responseString.
                responseString = originalResponse.body().string();

                Log.d(TAG, "Response : " + responseString);

                int maxLoopCount = 2;
                int secCount = 0;
                //  401 Code for invalid Token and Refresh the Authentication Token and retry
                while (getErrorCode(responseString) == 401 && secCount < maxLoopCount) {
                    secCount++;
                    Log.w(TAG, "Token Expired!!! Trying count : " + secCount);
                    // If the last attempt returns null, newResponse stays null and the caller gets
                    // the empty-bodied 500 built at the end.
                    newResponse = makeTokenRefreshCall(originalRequest, chain);
                    if (newResponse != null) {
                        responseString = newResponse.body().string();
                        Log.i(TAG, "Token Updated!!!");
                        Log.v(TAG, "Response after token updated : " + responseString);
                    } else {
                        Log.e(TAG, "Not able to get the new token!!!");
                    }
                    Thread.sleep(100);
                }

                // Checked after the loop, so a 500 from a replayed request also counts; logout
                // also needs the exact invalid-token message.
                if (getErrorCode(responseString) == 500) {
                    if (isErrorMessageInvalidToken(responseString)) {
                        Log.e(TAG, "Status is 500 & Invalid token error!");
                        Log.e(TAG, "Initiating logout!!");
                        logOut(context);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (newResponse != null)
            return newResponse.newBuilder()
                    .body(ResponseBody.create(newResponse.body().contentType(), responseString))
                    .build();
        else {
            // Reached only when the last refresh attempt returned null, replacing the 401 reply
            // with code 500 and an empty body.
            return originalResponse.newBuilder()
                    .body(ResponseBody.create(originalResponse.body().contentType(), ""))
                    .code(500)
                    .build();
        }
    }

    /**
     * Runs the refresh call synchronously with the stored refresh token, saves the new token
     * through changeToken and replays the original request with it via chain.proceed. Returns null
     * when the refresh throws or is unsuccessful; an unsuccessful HTTP code also logs out.
     */
    private Response makeTokenRefreshCall(Request originalRequest, Chain chain) {
        Response response = null;
        try {
            Log.v(TAG, "Trying to get new token!!!");
            retrofit2.Response<ResponseBody> refreshResponse = ApiClient1.getClient1(context, context.getString(R.string.api_base_url_python)).
                    create(ApiInterface.class)
                    .getRefreshToken(Common_SharedPreferences.getRefreshToken()).execute();
            if (refreshResponse.isSuccessful()) {
                String refreshResponseString = refreshResponse.body().string();
                Log.i(TAG, "Got new token response!!!");
                Log.d(TAG, "Response received");

                // Must run before the header is built, because the header reads the token back
                // from preferences; if the reply has no token, the old one is replayed.
                changeToken(refreshResponseString, context);

                Request.Builder builder = originalRequest.newBuilder();
                // addHeader appends, so both Cache-Control values are sent, while header()
                // replaces any Authorization on the original request.
                builder.addHeader("Cache-Control", "no-cache");
                builder.addHeader("Cache-Control", "no-store");
                builder.header("Authorization", Common_SharedPreferences.getToken());
                Request request = builder.build();
                response = chain.proceed(request);
            } else {
                Log.w(TAG, "API got failed! Response code :" + refreshResponse.code());
                Log.e(TAG, "API got failed! Doing logout!!");
                logOut(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Got exception!");
        }
        if (response == null) {
            Log.e(TAG, "Parsing the NULL response");
        }

        return response;
    }

    /**
     * Returns the body's "status" field, or 200 for an empty string, a missing field or text that
     * does not parse. getInt also accepts a numeric string, so {"status":"401"} gives 401.
     */
    private static int getErrorCode(String responseString) {
        int errorCode = 200;
        try {
            if (!TextUtils.isEmpty(responseString)) {
                JSONObject jsonObject = new JSONObject(responseString);
                if (jsonObject.has("status")) {
                    errorCode = jsonObject.getInt("status");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errorCode;
    }

    /**
     * True when the "message" field equals the fixed text ignoring case, and also for an empty or
     * unparseable body; a missing message reads as "" and gives false.
     */
    private static boolean isErrorMessageInvalidToken(String responseString) {
        boolean isInvalidToken = true;
        try {
            if (!TextUtils.isEmpty(responseString)) {
                JSONObject jsonObject = new JSONObject(responseString);
                String message = jsonObject.optString("message");
                if (!message.equalsIgnoreCase("Invalid token. Please log in again."))
                    isInvalidToken = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isInvalidToken;
    }

    private static String getErrorJson() {
        String errValue = "";
        try {
            JSONObject errJson = new JSONObject();
            errJson.put("status", "401");
            errJson.put("message", "");
            errValue = errJson.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return errValue;
    }

    /**
     * Status 200 with a "token" stores it prefixed with "Bearer ", and any other status logs out.
     * Status 200 without a token, or no status at all, changes nothing.
     */
    private static void changeToken(String responseString, Context context) {
        try {
            if (!TextUtils.isEmpty(responseString)) {
                JSONObject jsonObject = new JSONObject(responseString);
                if (jsonObject.has("status")) {
                    if (jsonObject.getInt("status") == 200 && jsonObject.has("token")) {

                        Log.i(TAG, "Got success response with new token!");
                        Log.v(TAG, "Token received");
                        Common_SharedPreferences.setToken("Bearer " + jsonObject.getString("token"));
                    } else if (jsonObject.getInt("status") != 200) {
                        Log.w(TAG, "Token API got failed status code(" + jsonObject.getInt("status") + ").");
                        Log.e(TAG, "API got failed! Doing logout!!");
                        logOut(context);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks a forced logout, clears preferences, empties three local tables and starts
     * LoginActivity in a fresh task; once a run sets isActivityClosed, later calls return early.
     */
    private static void logOut(Context context) {
        try {
            if (isActivityClosed) {
                Log.w(TAG, "Already activity closed!");
                return;
            }
            Common_SharedPreferences.writeForceLogOut("None");
            // Clearing the SharedPreferences
            Common_SharedPreferences.clearData();

            SQLiteDatabase sqLiteDatabase = new DatabaseHelper(context).getReadableDatabase();
            sqLiteDatabase.delete("NOTIFICATIONS", null, null);
            sqLiteDatabase.delete("TEST_SCANNER", null, null);
            sqLiteDatabase.delete("SEARCH_RECORDS", null, null);

            // Clearing all the Activities and start a new Activity
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // NEW_TASK lets startActivity work from a non-Activity context, and with CLEAR_TASK
            // the old task's activities are removed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            if (context instanceof Activity) {
                ((Activity) context).finish();
                try {
                    final Context finalContext = context;
                    ((Activity) finalContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(finalContext, "Please do re-login!", Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            isActivityClosed = true;
            // The user id goes to Amplitude only when set_amplitude says production; Log_Out is
            // logged either way.
            if (context.getResources().getString(R.string.set_amplitude).equalsIgnoreCase("production")) {
                Amplitude.getInstance().setUserId(Common_SharedPreferences.readUserId());
            }
            Amplitude.getInstance().logEvent("Log_Out");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

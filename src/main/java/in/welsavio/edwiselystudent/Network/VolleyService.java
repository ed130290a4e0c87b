/*
 * Posts form data with Volley to paths under BASE_URL, adding the stored token as the
 * Authorization header. Each result or error goes to the IResult callback together with the
 * caller's count. A single RequestQueue is created lazily and kept in a static field shared by all
 * instances.
 */
package in.welsavio.edwiselystudent.Network;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import in.welsavio.edwiselystudent.Interfaces.IResult;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.Common_SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class VolleyService {

    /**
     * Prepended to every path given to postData, so callers pass only the relative part.
     */
    public static final String BASE_URL = "https://staging-studentpython.example";

    private IResult mResultCallback = null;
    private Context mContext;
    private Common_Functions common_functions;
    private static RequestQueue sQueue;
    private Common_SharedPreferences sharedPreferences;

    public VolleyService(IResult resultCallback, Context context) {
        mResultCallback = resultCallback;
        mContext = context;
        common_functions = new Common_Functions(mContext);
        // init is static on Common_SharedPreferences, so this call does not depend on the field
        // holding an instance.
        sharedPreferences.init(mContext);
    }


    /**
     * count is passed back unchanged so one callback can tell which request answered. Exceptions
     * while building or queuing are only printed, and then neither callback fires.
     */
    public void postData(final int count, String url, final HashMap<String, String> params_data) {
        try {
            // One request queue is shared by all calls.
            RequestQueue queue = getQueue(mContext);
            url = BASE_URL + url;
            StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    if (mResultCallback != null)
                        mResultCallback.notifySuccess(count, response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    if (mResultCallback != null)
                        mResultCallback.notifyError(count, error);

                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    // Returns this request's own form data.
                    return params_data;
                }


                /**
                 * Passing some request headers
                 * */
                @Override
                public Map<String, String> getHeaders() {
                    // Built each time Volley asks, so the token stored at send time is used rather
                    // than the one present at construction.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Authorization", sharedPreferences.getToken());
                    Log.d("TOKEN", "getHeaders: Authorization header set");
                    return headers;
                }

            };
            queue.add(sr);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * synchronized so two threads cannot both create a queue; the application context keeps the
     * static queue from holding an activity.
     */
    private static synchronized RequestQueue getQueue(Context context) {
        if (sQueue == null)
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        return sQueue;
    }


}

/*
 * Builds the Retrofit instance for API calls with an OkHttp client that has long timeouts and
 * three interceptors. The interceptors give basic request and response logging, a per-call summary
 * of JSON responses with failure reporting to AmplitudeUtils, and a ResponseInterceptor built from
 * the given Context. The Retrofit is cached in a static field, so its base URL and client come
 * from the first getClient1 call and later calls get that same instance back. LogJsonInterceptor
 * reads the whole response body to inspect it and then returns a rebuilt response, while the two
 * private helpers turn a multipart request body into the list of its parameter names.
 */
package in.welsavio.edwiselystudent.Network;

import android.content.Context;
import android.util.Log;

import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;

import java.io.IOException;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static final OkHttpClient okHttpClient = null;
    /**
     * Set only on the first getClient1 call and shared by every caller afterwards.
     */
    private static Retrofit retrofit = null;

    public static Retrofit getClient1(Context context, String baseUrl) {

        OkHttpClient.Builder mokHttpClient = new OkHttpClient.Builder();
        // Reads and writes may each stall for up to 250 seconds before the call fails.
        mokHttpClient.readTimeout(250, TimeUnit.SECONDS);
        mokHttpClient.writeTimeout(250, TimeUnit.SECONDS);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("API___", "Msg:- " + message);
            }
        });

        // BASIC logs only the request and response lines, not headers or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Interceptors run in the order they are added, so LogJsonInterceptor sees the response
        // only after ResponseInterceptor has handled it.
        mokHttpClient.addInterceptor(loggingInterceptor);
        mokHttpClient.addInterceptor(new LogJsonInterceptor());
        mokHttpClient.addInterceptor(new ResponseInterceptor(context));

        OkHttpClient okHttpClient = mokHttpClient.build();

        // The Retrofit instance is created once and reused for later calls
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return retrofit;
    }

    public static class LogJsonInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response response = chain.proceed(request);
            // string() consumes the body, which can only be read once, so the return below
            // rebuilds the response from this saved text.
            String responseBody = Objects.requireNonNull(response.body()).string();

            try {
                // A body that is not a JSON object, such as an array or HTML, throws here, so both
                // the logging and the failure event are skipped, but the response is still
                // returned.
                JSONObject jsonObject = new JSONObject(responseBody);

                // Keeps only the last path segment after the scheme is removed, so
                // host/api/v1/getProfile?x=1 gives getProfile?x=1, because the query string is
                // kept and a trailing slash falls back to the segment before it.
                String apiName = request.url().toString();
                apiName = apiName.replace("https://", "");
                apiName = apiName.replace("http://", "");

                if (apiName.contains("/")) {
                    String[] apiParts = apiName.split("/");
                    apiName = apiParts[apiParts.length - 1];
                }

                // Only parameter names are logged and reported, never their values.
                JSONArray requestParamNames = parameterNames(bodyToString(request.body()));

                // Gives an empty string when the response has no status key.
                String status = jsonObject.optString("status");

                Log.v("HTTP_API__", "<---LOG START--->");
                Log.i("HTTP_API__Request", "ApiName : " + apiName);
                Log.v("HTTP_API__", "-");

                Log.i("HTTP_API__Request", "Method : " + request.method().toUpperCase(Locale.ROOT));
                Log.v("HTTP_API__", "-");

                Log.i("HTTP_API__Request", "URL : " + request.url());
                Log.v("HTTP_API__", "-");

                // Logs header names only, so header values are left out of the log.
                Log.i("HTTP_API__Request", "Header : " + request.headers().names());
                Log.v("HTTP_API__", "-");

                Log.i("HTTP_API__Request", "Params : " + requestParamNames.toString());
                Log.v("HTTP_API__", "-");

                Log.d("HTTP_API__Response", "Status : " + status);
                Log.v("HTTP_API__", "-");

                Log.v("HTTP_API__", "<---LOG END--->");

                // A missing status defaults to 0 and counts as a failure, while a status sent as
                // the text "200" is converted to a number and passes.
                if (jsonObject.optInt("status", 0) != 200)
                    AmplitudeUtils.setApiFailureEvent(apiName, requestParamNames, status);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // must create a new response object
            return response.newBuilder()
                    .body(ResponseBody.create(Objects.requireNonNull(response.body()).contentType(), responseBody)).build();
        }
    }

    // Collects the parameter names from an array of {name: value} objects
    private static JSONArray parameterNames(JSONArray parts) {
        JSONArray names = new JSONArray();
        for (int i = 0; i < parts.length(); i++) {
            JSONObject part = parts.optJSONObject(i);
            // Each object built by bodyToString has one key, so the first key is the parameter
            // name, and null or empty entries are skipped.
            if (part != null && part.keys().hasNext()) {
                names.put(part.keys().next());
            }
        }
        return names;
    }

    // Splits a multipart request body into an array of {name: value} objects
    private static JSONArray bodyToString(RequestBody request) {
        JSONArray array = new JSONArray();
        try {
            Buffer buffer = new Buffer();
            // A request with no body, such as a GET, yields an empty array.
            if (request != null) {
                request.writeTo(buffer);
            } else {
                return new JSONArray();
            }
            // Reads the whole body as UTF-8, file parts included.
            String rawContentData = buffer.readUtf8();
            String separator = "##";
            // The text before the first Content-Disposition is the opening boundary line, which is
            // trimmed and prefixed with ## to form the separator between parts.
            String[] tempRawContentArray1 = rawContentData.split("Content-Disposition");
            separator += tempRawContentArray1[0].trim();
            // Line breaks become ##, so for --abc CRLF Content-Disposition: form-data; name="roll"
            // CRLF CRLF 42 CRLF --abc-- the separator is ##--abc and the part holds
            // name="roll"####42, which yields {"roll":"42"}.
            rawContentData = rawContentData.replace("\r\n", "##");
            String[] tempRawContentArray2 = rawContentData.split(Pattern.quote(separator));
            for (String s : tempRawContentArray2) {
                if (s != null && s.contains("name=")) {
                    try {
                        String[] tempArray1 = s.split("name=\"");
                        // The name ends at the first quote followed by a line break.
                        String[] tempArray2 = tempArray1[1].split("\"" + "##");
                        // The value is whatever follows the blank line, ####, after the part
                        // headers.
                        String[] tempArray3 = tempArray1[1].split("##" + "##");
                        String value = "";
                        // A part with no blank line after its headers gets an empty value.
                        if (tempArray3.length > 1) {
                            value = tempArray3[1];
                        }
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put((tempArray2[0]), (value));
                        array.put(jsonObject);
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            return array;
        } catch (final IOException e) {
            return new JSONArray();
        }
    }
}

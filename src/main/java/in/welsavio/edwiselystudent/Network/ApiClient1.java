package in.welsavio.edwiselystudent.Network;

import android.content.Context;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A second Retrofit client, without ResponseInterceptor. The token refresh runs through it, so a
 * refresh that is itself answered with 401 does not start another refresh.
 */
public class ApiClient1 {

    /**
     * Builds a client for baseUrl on every call. The context is not used; it is taken for the
     * same call shape as ApiClient.getClient1.
     */
    public static Retrofit getClient1(Context context, String baseUrl) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("API___", "Msg:- " + message);
            }
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .readTimeout(250, TimeUnit.SECONDS)
                .writeTimeout(250, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();

        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}

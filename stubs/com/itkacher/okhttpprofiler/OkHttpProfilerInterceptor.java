// Stand-in for OkHttpProfiler's interceptor (the library, and the IDE plug-in it reports to, are not served here):
// passes each request on unchanged and logs its method, URL, response code and time to the Android log.
package com.itkacher.okhttpprofiler;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpProfilerInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.nanoTime();
        Response response = chain.proceed(request);
        Log.d("OkHttpProfiler", request.method() + " " + request.url() + " -> " + response.code() + " in "
                + (System.nanoTime() - start) / 1_000_000 + " ms");
        return response;
    }
}

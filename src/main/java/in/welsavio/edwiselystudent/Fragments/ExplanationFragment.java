/*
 * Downloads one explanation HTML document from the Python API base URL, using the path in the
 * "urlLink" argument, and shows it inside a WebView page bundled in the app assets. DownloadHtml
 * runs the request asynchronously, and its callback passes the body text, or empty text for some
 * error codes, to SetUploadWebView. SetUploadWebView base64-encodes the text and loads the
 * concept-summary asset page. When that page finishes it calls the page's loadHTMLString function
 * with the encoded content and then injects CSS. Network failures and body read errors show an
 * error dialog through Common_Functions.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import in.welsavio.edwiselystudent.Activities.ExplanationActvity;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Ui.CustomViewPager;
import in.welsavio.edwiselystudent.Ui.ExplanationWebView;
import in.welsavio.edwiselystudent.Utils.Common_Functions;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExplanationFragment extends Fragment {

    private Common_Functions com;
    ExplanationActvity explanationActvity;
    private static final String QUES_FILE = "file:///android_asset/sources/question.html";
    private static final String PQP_FILE = "file:///android_asset/sources/pqp.html";
    public static final String CS_FILE = "file:///android_asset/sources/concept-summary.html";
    private View view;
    private WebView wv;
    /**
     * Holds the encoded content and then the whole JavaScript call built from it, which the
     * page-finished callback runs.
     */
    String base = null;
    CustomViewPager customViewPager;
    /**
     * Script that builds a style element from the css text and appends it to the document head.
     */
    private static final String cssString = "var css = \'*{-webkit-touch-callout:none;-webkit-user-select:none}\'; " +
            "var head = document.head || document.getElementsByTagName('head')[0]; " +
            "var style = document.createElement('style'); " +
            "style.type = 'text/css'; " +
            "style.appendChild(document.createTextNode(css)); " +
            "head.appendChild(style);";
    /**
     * Opening of the JavaScript call. SetUploadWebView closes it with "','false')", so the call
     * reads loadHTMLString('<base64>','false').
     */
    private static final String loadHtmlString = "loadHTMLString(\'";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_explanation, container, false);
        com = new Common_Functions(getActivity());

        // Needs non-null arguments. The result is rendered only after the request completes, so
        // the view is returned still blank.
        DownloadHtml(getArguments().getString("urlLink"), "", view);
        return view;
    }

    private String getDataItemJson(int position, String content) {
        String itemJson = null;
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            itemJson = jsonArray.getJSONObject(position).toString();
        } catch (JSONException e) {
            ErrorDialog();
        }
        return itemJson;


    }

    private void DownloadHtml(String link, String s, View view) {
        ApiClient.getClient1(getActivity(), getActivity().getResources().getString(R.string.api_base_url_python)).create(ApiInterface.class).downloadHtmlFile(link)
                .enqueue(new Callback<ResponseBody>() {

                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {
                            // A null response renders an empty page instead of leaving the view
                            // untouched.
                            if (response == null) {
                                SetUploadWebView("", view);

                                return;
                            }
                            // Codes 500, 400, 402 and 404 render an empty page. Any other error
                            // code renders nothing.
                            if (response.errorBody() != null) {
                                if (response.code() == 500) {
                                    SetUploadWebView("", view);
                                }
                                if (response.code() == 400 || response.code() == 402 || response.code() == 404) {
                                    SetUploadWebView("", view);
                                }

                            }
                            // Only 200 renders the body. Another success code such as 204 leaves
                            // the view as it was.
                            if (response.code() == HttpURLConnection.HTTP_OK) {

                                // string() reads the whole body. A read failure lands in the
                                // IOException handler, which shows the error dialog.
                                String file = response.body().string();
                                SetUploadWebView(file, view);
                            }

                        } catch (IOException e) {
                            e.printStackTrace();
                            ErrorDialog();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Connection or parsing failures from Retrofit show the generic loading
                        // error.
                        ErrorDialog();
                    }
                });
    }

    private void UpdateError(String error) {
        com.showAlertDialogOK(error);
    }


    private void ErrorDialog() {
        // A callback that arrives after the fragment has left its activity skips the dialog,
        // because there is no activity to take the string from.
        if (getActivity() == null) {
            return;
        }
        com.showAlertDialogOK(getActivity().getString(R.string.error_loading_data));
    }

    private void SetUploadWebView(String html, View view) {

        // Base64 text has no quote characters, so the HTML can sit inside the single-quoted
        // JavaScript argument without ending it early.
        base = Common_Functions.toBase64(html);
        ExplanationWebView wv = view.findViewById(R.id.webView);
        wv.setFragment(this);

        wv.getSettings().setJavaScriptEnabled(true);
        // WebView debugging is turned on only when the app is built debuggable.
        WebView.setWebContentsDebuggingEnabled((wv.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        wv.setScrollContainer(false);
        wv.setHorizontalScrollBarEnabled(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setUseWideViewPort(true);
        // Loading is asynchronous, so the client set below is already in place when onPageFinished
        // fires.
        wv.loadUrl(CS_FILE);
        base = loadHtmlString + base + "','false')";
        // once the page is loaded, pass the content in and disable text selection
        wv.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView webView, String url) {
                // Content is passed in first and the CSS is injected after it, both on every page
                // finish of this WebView.
                wv.evaluateJavascript(base, null);
                wv.evaluateJavascript(cssString, null);
            }
        });

    }

    public void setActivity(ExplanationActvity explanationActvity) {
        this.explanationActvity = explanationActvity;
    }

    public void setPager(CustomViewPager mViewPager) {
        this.customViewPager = mViewPager;
    }
}

/*
 * Renders one flash-card deck item inside a WebView page bundled with the app. onCreateView
 * unwraps the item from the "deckItem" parcel and picks the content source by its type. cs and pqp
 * items download their HTML from the item's URL, while question items take their JSON straight
 * from the raw "deckResponse" text at the given position. SetUploadWebView base64-encodes that
 * content, loads the asset page for the type and, once the page finishes, calls its loadHTMLString
 * function with arguments that differ by type. Failures show a dialog through Common_Functions,
 * using strings from the host FlashCardsActvity.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import in.welsavio.edwiselystudent.Activities.FlashCardsActvity;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Ui.CustomViewPager;
import in.welsavio.edwiselystudent.Ui.CustomWebView;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.dummy.demo.DataItem;
import in.welsavio.edwiselystudent.dummy.demo.Response;
import in.welsavio.edwiselystudent.dummy.demo.YearItem;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;

public class FlashCardsFragment extends Fragment {
    // deck item types
    private static final String PQP = "pqp";
    private static final String CONCEPT_SUMMARY = "cs";
    private static final String QUESTIONS = "question";

    /**
     * One asset page per item type: CS_FILE for cs, PQP_FILE for pqp and QUES_FILE for question.
     */
    public static final String CS_FILE = "file:///android_asset/sources/concept-summary.html";
    private static final String PQP_FILE = "file:///android_asset/sources/pqp.html";
    private static final String QUES_FILE = "file:///android_asset/sources/question.html";

    FlashCardsActvity flashCardsActvity;
    private Common_Functions com;
    private View view;
    private WebView wv;
    /**
     * Holds the encoded content and then the finished JavaScript call, which the page-finished
     * callback runs.
     */
    String base = null;
    private CustomViewPager viewpager;
    private static final String cssString = "var css = \'*{-webkit-touch-callout:none;-webkit-user-select:none}\'; " +
            "var head = document.head || document.getElementsByTagName('head')[0]; " +
            "var style = document.createElement('style'); " +
            "style.type = 'text/css'; " +
            "style.appendChild(document.createTextNode(css)); " +
            "head.appendChild(style);";
    private static final String loadHtmlString = "loadHTMLString(\'";
    private Response deckResponse;
    private Parcelable deckItemParcel;
    private DataItem dataItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_flash_cards, container, false);
        com = new Common_Functions(getActivity());
        // This cast requires a FlashCardsActvity host. ErrorDialog reads its string resource from
        // this reference.
        flashCardsActvity = (FlashCardsActvity) getActivity();
        deckResponse = new Gson().fromJson(getArguments().getString("deckResponse"), Response.class);
        // This local shadows the field. The raw text is kept for getDataItemJson, which re-parses
        // it by index.
        String deckResponse = getArguments().getString("deckResponse");
        // getInt gives 0 when "position" is absent, so the first data entry is used.
        final int position = getArguments().getInt("position");
        final String link = getArguments().getString("urlLink");


        deckItemParcel = getArguments().getParcelable("deckItem");

        dataItem = Parcels.unwrap(deckItemParcel);
        // With no unwrapped item, nothing is loaded and the view stays blank.
        if (dataItem != null) {
            // An item with an empty or null type is treated as pqp, so it is downloaded and
            // rendered with the pqp page.
            if( TextUtils.isEmpty(dataItem.getType())){
              dataItem.setType(PQP);
            }
            // Type matching ignores case. A type other than cs, pqp or question renders nothing.
            if (dataItem.getType().equalsIgnoreCase(CONCEPT_SUMMARY)) {
                Log.d("DECK_ID", "SetUploadWebView: 1 ");
                DownloadHtml(dataItem.getUrl(), "", view);
            } else if (dataItem.getType().equalsIgnoreCase(PQP)) {
                Log.d("DECK_ID", "SetUploadWebView:  2 PQP ");
                DownloadHtml(dataItem.getUrl(), "", view);
            } else if (dataItem.getType().equalsIgnoreCase(QUESTIONS)) {
                Log.d("DECK_ID", "SetUploadWebView: 3 ");
                // Uses the raw text, not the parsed field. A missing "data" array or an
                // out-of-range position raises JSONException, which shows the error dialog and
                // returns null, so nothing is rendered.
                String itemJson = getDataItemJson(position, deckResponse);
                if (itemJson != null && !TextUtils.isEmpty(itemJson) && itemJson.length() > 0) {
                    SetUploadWebView(itemJson, view);
                }
            }
        }

        return view;
    }

    /**
     * Returns the JSON text of one element of the top-level "data" array. For content
     * {"data":[a,b,c]} and position 2, it returns the text of c.
     */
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
                    public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {

                        try {
                            if (response == null) {
                                SetUploadWebView("", view);

                                return;
                            }
                            // For non-2xx responses, codes 500, 400, 402 and 404 render an empty
                            // page with the page for the item's type. Other error codes render
                            // nothing.
                            if (!response.isSuccessful()) {
                                if (response.code() == 500) {
                                    SetUploadWebView("", view);
                                }
                                if (response.code() == 400 || response.code() == 402 || response.code() == 404) {
                                    SetUploadWebView("", view);
                                }

                            }
                            // Only 200 renders the body. The error codes above render an empty
                            // page.
                            if (response.code() == HttpURLConnection.HTTP_OK) {

                                // string() reads the whole body. A read failure lands in the
                                // IOException handler and shows the error dialog.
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
                        // Connection or conversion failures from Retrofit show the generic loading
                        // error.
                        ErrorDialog();
                    }
                });
    }

    private void UpdateError(String error) {
        com.showAlertDialogOK(error);
    }


    private void ErrorDialog() {
        // Depends on flashCardsActvity, which onCreateView sets from the host and setActivity can
        // replace.
        com.showAlertDialogOK(flashCardsActvity.getString(R.string.error_loading_data));
    }

    private void SetUploadWebView(String html, View view) {

        base = Common_Functions.toBase64(html);
        CustomWebView wv = view.findViewById(R.id.webView);
        wv.setFragment(this);

        wv.getSettings().setJavaScriptEnabled(true);
        WebView.setWebContentsDebuggingEnabled((wv.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        wv.setScrollContainer(false);
        wv.setHorizontalScrollBarEnabled(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setUseWideViewPort(true);
        // Reads dataItem, which onCreateView sets before any call here, and matches the same three
        // type strings as the constants.
        if (dataItem.getType().equalsIgnoreCase("cs")) {
            wv.loadUrl(CS_FILE);
            // If getSourceLink gives null, String.valueOf yields the text "null", which the check
            // below turns into "false".
            String url = String.valueOf(dataItem.getSourceLink());
            if (url == null || url.equalsIgnoreCase("null")) {
                url = "false";
            }
            // JSONObject.quote wraps the link in double quotes and escapes it. A cs item with no
            // link produces loadHTMLString('<base64>',"false").
            base = loadHtmlString + base + "'," + JSONObject.quote(url) + ")";
        } else if (dataItem.getType().equalsIgnoreCase("pqp")) {
            wv.loadUrl(PQP_FILE);
            List<YearItem> years = dataItem.getYear();
            String name = "";
            String year = "";
            // Only the first year entry is used. With no entries, name and year stay empty and
            // nameYear becomes a single space.
            if (years != null && dataItem.getYear().size() > 0) {
                name = dataItem.getYear().get(0).getName();
                year = dataItem.getYear().get(0).getYear();
            }
            String nameYear = name + " " + year;
            String url = String.valueOf(dataItem.getSourceLink());

            if (url == null || url.equalsIgnoreCase("null")) {
                url = "false";
            }
            // pqp passes three arguments: the content, the quoted "name year" label and the quoted
            // link or "false".
            base = loadHtmlString + base + "'," + JSONObject.quote(nameYear) + "," + JSONObject.quote(url) + ")";

        } else if (dataItem.getType().equalsIgnoreCase("question")) {
            wv.loadUrl(QUES_FILE);
            // A question item passes only the encoded content.
            base = loadHtmlString + base + "')";

        }
        // once the page is loaded, pass the content in and disable text selection
        wv.setWebViewClient(new WebViewClient() {
            public void onPageFinished(WebView webView, String url) {
                wv.evaluateJavascript(base, null);
                wv.evaluateJavascript(cssString, null);
            }
        });

    }

    /**
     * Replaces the host reference that ErrorDialog uses for its message string.
     */
    public void setActivity(FlashCardsActvity flashCardsActvity) {
        this.flashCardsActvity = flashCardsActvity;
    }

    public void setPager(CustomViewPager mViewPager) {
        this.viewpager = mViewPager;
    }
}

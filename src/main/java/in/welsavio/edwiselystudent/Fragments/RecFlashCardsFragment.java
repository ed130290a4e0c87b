/*
 * Shows one recommended flash card in a WebView. The card item arrives as a Parceler-wrapped
 * argument, and the HTML at its URL is downloaded through the API client. SetUploadWebView
 * Base64-encodes that HTML and loads a bundled concept-summary page. Once the page finishes, it
 * calls the page's loadHTMLString with the encoded content and the card's source link, then
 * injects a style that blocks text selection. Depending on how a download fails, the user gets
 * either an error dialog or an empty card.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import in.welsavio.edwiselystudent.Activities.RecFlashCardsActvity;
import in.welsavio.edwiselystudent.Network.ApiClient;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Ui.CustomViewPager;
import in.welsavio.edwiselystudent.Ui.RecCustomWebView;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.dummy.demo.DataItem;
import in.welsavio.edwiselystudent.pojos.RecommendedDecks.FlashCard.RecDecksResp;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecFlashCardsFragment extends Fragment {
    private static final String QUESTIONS = "question";
    private static final String CONCEPT_SUMMARY = "cs";
    private static final String PQP = "pqp";
    private RecFlashCardsActvity flashCardsActvity;
    private RecDecksResp deckResponse;
    private CustomViewPager viewpager;
    private Common_Functions com;
    public static final String CS_FILE = "file:///android_asset/sources/concept-summary.html";
    /**
     * This is the prefix of the script built in SetUploadWebView, which takes the form
     * loadHTMLString('<base64 html>','<source link>').
     */
    private static final String loadHtmlString = "loadHTMLString('";
    /**
     * Runs after the page loads and adds a style rule that turns off the long-press callout and
     * text selection on every element.
     */
    private static final String cssString = "var css = '*{-webkit-touch-callout:none;-webkit-user-select:none}'; " +
            "var head = document.head || document.getElementsByTagName('head')[0];" +
            " var style = document.createElement('style'); " +
            "style.type = 'text/css'; " +
            "style.appendChild(document.createTextNode(css)); " +
            "head.appendChild(style);";
    private DataItem dataItem;
    private View view;
    private Parcelable deckItemParcel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d("SCVBNM", "onCreateView: ");
        view = inflater.inflate(R.layout.rec_fragment_flash_cards, container, false);
        com = new Common_Functions(getActivity());
        flashCardsActvity = ((RecFlashCardsActvity)getActivity());
        // The arguments must be present and must include a "deckItem" Parcelable wrapped with
        // Parceler. The card is rendered only from that item's URL and source link.
        deckResponse = new Gson().fromJson(getArguments().getString("deckResponse"), RecDecksResp.class);
        String interaction = getArguments().getString("deckResponse");
        int position = getArguments().getInt("position");
        String downloadHtmlUrl = getArguments().getString("urlLink");
        deckItemParcel = getArguments().getParcelable("deckItem");
        dataItem = Parcels.unwrap(deckItemParcel);
        // The download starts as soon as the view is inflated, and the callback finds the WebView
        // through the view passed in.
        DownloadHtml(dataItem.getUrl(), "",view);
            return view;
    }

    public void setActivity(RecFlashCardsActvity flashCardsActvity) {
        this.flashCardsActvity = flashCardsActvity;
    }

    public void setPager(CustomViewPager viewpager) {
        this.viewpager = viewpager;
    }

    /**
     * Returns the JSON text of the element at position in the "data" array. If the JSON lacks that
     * shape, it shows the error dialog and returns null.
     */
    private String getDataItemJson(int position, String mediaJson){
        String itemJson = null;
        try {
            itemJson = new JSONObject(mediaJson).getJSONArray("data").getJSONObject(position).toString();
        }catch (JSONException e){
            ErrorDialog();
        }
        return itemJson;
    }
    String base=null;
    /**
     * A null response or a 500, 400, 402 or 404 shows the card with empty HTML, and a 200 renders
     * the body. Other codes, including other 2xx codes, do nothing. An unreadable body or a
     * network failure shows the error dialog.
     */
    private void DownloadHtml(String url, String jsonString,View view) {
        ApiInterface interaction_api =  ApiClient.getClient1(getActivity(),getActivity().getResources().getString(R.string.api_base_url_python))
                .create(ApiInterface.class);

        Call<ResponseBody> call = interaction_api.downloadHtmlFile(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response == null){
                        SetUploadWebView("",view);
                        return;
                    }
                    if(!response.isSuccessful()) {
                        if (response.code() == 500) {
                            SetUploadWebView("",view);

                        }
                        if(response.code() == 400 || response.code() == 402 || response.code() == 404){
                            SetUploadWebView("",view);
                        }
                    }
                    if (response.code() == 200) {
                        String json = response.body().string();
                        SetUploadWebView(json,view);
                        return;
                    }
                }  catch (IOException e) {
                    e.printStackTrace();
                    ErrorDialog();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorDialog();

            }
        });
    }
    private void UpdateError(String message) {
        com.showAlertDialogOK(message);
    }

    private void ErrorDialog() {
        // Reads the string through flashCardsActvity, so onCreateView or setActivity must have set
        // that field first.
        com.showAlertDialogOK(flashCardsActvity.getString(R.string.error_loading_data));
    }

    /**
     * The HTML is sent as Base64 so its quotes and newlines cannot break the single-quoted
     * JavaScript argument built below.
     */
    private void SetUploadWebView(String html,View view) {
        base =Common_Functions.toBase64(html);
        RecCustomWebView wv = view.findViewById(R.id.webView);
        wv.setFragment(this);
        wv.getSettings().setJavaScriptEnabled(true);
        // Remote WebView debugging is turned on only when the app is built as debuggable.
        WebView.setWebContentsDebuggingEnabled((wv.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        wv.setScrollContainer(false);
        wv.setHorizontalScrollBarEnabled(true);
        wv.getSettings().setLoadWithOverviewMode(true);
        wv.getSettings().setUseWideViewPort(true);
        // The asset page has to define loadHTMLString. The script runs in onPageFinished, after
        // the page's own scripts have loaded.
        wv.loadUrl(CS_FILE);
        String sourseLink = String.valueOf( dataItem.getSourceLink());
        // String.valueOf turns a null link into "null", which is replaced here, so the page
        // receives 'false' when the card has no source link.
        if (sourseLink.equalsIgnoreCase("null") || sourseLink == null)
            sourseLink = "false";
        // escape for use inside a single-quoted JavaScript string
        sourseLink = sourseLink.replace("\\", "\\\\").replace("'", "\\'");
        // base now holds the whole call, for example loadHTMLString('<encoded html>','false') for
        // a card without a link.
        base = loadHtmlString + base+"','"+sourseLink+"')";
        // base is a field, so the script run when the page finishes is the one built by the latest
        // SetUploadWebView call.
        wv.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                wv.evaluateJavascript(base,null);
                wv.evaluateJavascript(cssString,null);
            }
        });
    }




}

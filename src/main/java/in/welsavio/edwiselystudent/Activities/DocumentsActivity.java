/*
 * Shows a document or web page from a URL in a WebView, with the toolbar title taken from the
 * intent's title extra. onCreate sets up the toolbar and back navigation, then passes the URL
 * extra to loadDoc. loadDoc wipes WebView databases, cookies, caches and web storage, shows a
 * progress dialog, and loads either the URL itself or a viewer link built from it, depending on
 * the extension. The inner client keeps followed links inside the same WebView and dismisses the
 * dialog when a page finishes or fails.
 */
package in.welsavio.edwiselystudent.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import in.welsavio.edwiselystudent.R;

public class DocumentsActivity extends AppCompatActivity {

    private WebView urlWebView;

    private ProgressDialog progressDialog;
    Context context = this;
    Toolbar toolbar;
    TextView toolbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_document_view);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);

        toolbar.setNavigationIcon(R.drawable.ic_move_back_black);

        String title = getIntent().getStringExtra("title");
        toolbar_title.setText(title);
        

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        urlWebView = (WebView) findViewById(R.id.webView);
        // Whichever action bar is present gets the up arrow; presses on it reach
        // onOptionsItemSelected as android.R.id.home.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }


        Bundle bundle = getIntent().getExtras();
        // The extras bundle and the URL extra are required: loadDoc calls lastIndexOf and
        // substring on the URL directly.
        String url = bundle.getString("URL");

        loadDoc(url);

        Log.d("asdasdasd", "loadDocument: oncreate=  3");

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadDoc(String url) {
        // Start from a clean WebView state
        context.deleteDatabase("webview.db");
        context.deleteDatabase("webviewCache.db");
        // Cookie and cache clearing is delegated to static helpers on PracticeTestWebActivity.
        PracticeTestWebActivity.clearCookies(context);
        PracticeTestWebActivity.clearWebViewCachesCustom(context);
        WebStorage.getInstance().deleteAllData();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        urlWebView.setWebViewClient(new AppWebViewClients());


        urlWebView.getSettings().setJavaScriptEnabled(true);
        urlWebView.getSettings().setBlockNetworkLoads(false);

        // File extension without any query string
        String name = url.substring(url.lastIndexOf(".") + 1, url.length());
        try {
            if (name.contains("?")) {
                String nameContains[] = name.split("\\?");
                name = nameContains[0];
                url = url.replaceAll("\\?" + nameContains[1], "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Office and PDF documents are shown through the Google Docs viewer
        if ("doc".equalsIgnoreCase(name) || "docs".equalsIgnoreCase(name) || "docx".equalsIgnoreCase(name) || "ppt".equalsIgnoreCase(name) || "pptx".equalsIgnoreCase(name) || "pdf".equalsIgnoreCase(name)) {
            // The query-stripped URL is appended as the viewer's url parameter.
            String fullPath = "http://docs.google.com/gview?embedded=true&url=" + url;
            urlWebView.loadUrl(fullPath);
        } else {
            urlWebView.loadUrl(url);
        }

    }


    public class AppWebViewClients extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps followed links in this WebView instead
            // of handing them to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Guarded with isShowing because this callback and onReceivedError both dismiss the
            // same dialog.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            Log.e("DocsLoad", "Error: " + description);

        }
    }

}

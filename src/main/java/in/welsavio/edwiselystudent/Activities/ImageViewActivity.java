package in.welsavio.edwiselystudent.Activities;

import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.R;

/**
 * Shows the image at the "url" extra full screen in a WebView, which lets it be zoomed and moved.
 */
public class ImageViewActivity extends BaseActivity {

    /**
     * Clears the app's WebView cache, as the practice test screens do.
     */
    public static void clearWebCache(Context context) {
        PracticeTestWebActivity.clearWebViewCachesCustom(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_view_screen);
        initView();
    }

    @Override
    public void initView() {
        findViewById(R.id.tvImageViewClose).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.wvImageView);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onRootTokenExpired() {
    }
}

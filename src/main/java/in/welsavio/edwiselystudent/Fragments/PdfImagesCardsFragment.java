/*
 * Shows one deck item as an image, a PDF or a slide document, choosing by substrings of the item's
 * URL. onCreateView reads the item from its arguments, cleans the URL and picks a branch. Images
 * go to Picasso. PDFs are fetched with Retrofit, saved by writeToDisk and then shown in a PDFView
 * by loadView. Presentation URLs open in a WebView through AppWebViewClients. The download steps
 * share the call, dialog and futureStudioIconFile fields, and onDestroy cancels the call and
 * closes the dialog.
 */
package in.welsavio.edwiselystudent.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.squareup.picasso.Picasso;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import in.welsavio.edwiselystudent.Activities.ImageViewActivity;
import in.welsavio.edwiselystudent.Activities.PDFViewrScreenActivity;
import in.welsavio.edwiselystudent.Activities.PdfImagesSwipeActvity;
import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Ui.CustomViewPager;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.dummy.demo.DataItem;
import in.welsavio.edwiselystudent.dummy.demo.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.parceler.Parcels;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PdfImagesCardsFragment extends Fragment implements DownloadFile.Listener {
    private static final String TAG = PdfImagesCardsFragment.class.getSimpleName();
    private View view;
    private BaseActivity baseActivity;
    private Common_Functions commonFunctions;
    RemotePDFViewPager remotePDFViewPager;
    RelativeLayout rlWebView;
    PDFPagerAdapter adapter;
    private ProgressDialog dialog;
    private LinearLayout root;
    ProgressBar progressBar;
    PDFView pdfView;

    private PdfImagesSwipeActvity flashCardsActvity;
    private Context context;
    private CustomViewPager viewpager;
    WebView webView;
    private Response deckResponse;
    private com.google.gson.Gson gson;
    private Parcelable deckItemParcel;
    private DataItem dataItem;

    private ImageView image;
      /**
       * Item URL after quote stripping and trimming. The branch choice, the download file name and
       * the WebView extension check all read it.
       */
      String fileUrl;

    public PdfImagesCardsFragment() {
        // Required empty public constructor
    }


    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_pdf_images_cards, container, false);
        commonFunctions = new Common_Functions(getActivity());
        gson = new com.google.gson.Gson();
        context = getActivity();


        image = view.findViewById(R.id.image);
        root = view.findViewById(R.id.remote_pdf_root);
        rlWebView = view.findViewById(R.id.rl_web_view);
        progressBar = view.findViewById(R.id.progress_bar);
        webView = view.findViewById(R.id.web_view);

        baseActivity = (BaseActivity) getActivity();


        deckResponse = gson.fromJson(getArguments().getString("deckResponse"), Response.class);
        deckItemParcel = getArguments().getParcelable("deckItem");

        dataItem = (DataItem) Parcels.unwrap(deckItemParcel);
        fileUrl = dataItem.getUrl();
        fileUrl = fileUrl.replaceAll("'", "").trim();

        Log.d("CMVV", "onCreateView: "+ fileUrl);

        try {
            // The checks are substring matches tested in order, with images first, so
            // "/files/scan.png?t=.pdf" shows as an image. Upper-case variants are matched without
            // the dot, while .gif is matched case-insensitively.
            if (fileUrl.toString().contains(".jpg")||fileUrl.toString().contains(".jpeg")||fileUrl.toString().contains(".png")||
                    fileUrl.toString().contains("JPG")||fileUrl.toString().contains("JPEG")||fileUrl.toString().contains("PNG")
            || fileUrl.toLowerCase(Locale.ROOT).contains(".gif")){
                Log.d("CMVV", "onCreateView: 1 ");
                image.setVisibility(View.VISIBLE);
                root.setVisibility(View.GONE);
                rlWebView.setVisibility(View.GONE);
                Picasso.with(context).load(fileUrl).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(image);

            }

            else if (fileUrl.contains(".pdf") || fileUrl.contains(".PDF")) {
                Log.d("CMVV", "onCreateView: 2 ");
                image.setVisibility(View.GONE);
                root.setVisibility(View.VISIBLE);
                rlWebView.setVisibility(View.GONE);

                // downloadPDFFromUrl shows this dialog again, and both of its callbacks dismiss
                // it, so the dialog must exist before that call.
                dialog = new ProgressDialog(getActivity());
                dialog.setMessage("loading...");
                dialog.show();
                downloadPDFFromUrl(fileUrl);
            }

            else if (fileUrl.toLowerCase(Locale.ROOT).contains(".ppt") || fileUrl.toLowerCase(Locale.ROOT).contains(".pptx") ) {

                // The .ppt test also matches .pptx. A URL that matches none of the three branches
                // leaves the visibility of all three views unchanged.
                Log.i(TAG, "File Url : "+ fileUrl);
                image.setVisibility(View.GONE);
                root.setVisibility(View.GONE);
                rlWebView.setVisibility(View.VISIBLE);

                loadDocInWebView();
            }

            // Opens PDFViewrScreenActivity only when the URL passes the same PDF test used above.
            // Any exception in the handler is printed and then ignored.
            image.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                String imgUrl = view.getTag().toString();

                                if (fileUrl.contains(".pdf") || fileUrl.contains(".PDF")) {
                                    Intent pdfView = new Intent(context, PDFViewrScreenActivity.class);
                                    pdfView.putExtra("URL", fileUrl);
                                    context.startActivity(pdfView);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );
        }catch (Exception e){
            // An error in any branch is only logged, and the inflated view is still returned in
            // whatever state the branch reached.
            try {
                Log.d("pokljljlkjk", "onCreateView: " + e.getMessage());
            }catch (Exception e1){
                Log.d("pokljljlkjk", "onCreateView: " + e1.getMessage());
            }

        }
        Log.d("pokljljlkjk", "onCreateView: " + fileUrl);

        return view;
    }

    public void setActivity(PdfImagesSwipeActvity flashCardsActvity) {
        this.flashCardsActvity = flashCardsActvity;
    }

    public void setPager(CustomViewPager viewpager) {
        this.viewpager = viewpager;
    }

    /**
     * Builds a new Retrofit client on every call and enqueues the request, keeping it in call so
     * loadView and onDestroy can cancel it. On success, writeToDisk must finish before loadView,
     * because loadView reads the file field that writeToDisk sets.
     */
    public void downloadPDFFromUrl(String url) {

        try {
            dialog.show();
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl("https://reports-api.example/")
                    .addConverterFactory(GsonConverterFactory.create());
            Retrofit retrofit = builder.build();
            ApiInterface client = retrofit.create(ApiInterface.class);

            call = client.downloadHtmlFile(url);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    Log.d(TAG, "downloadPDFFromUrl: 2 " + response.body());
                    dialog.dismiss();
                    // Retrofit delivers enqueued callbacks on the Android main thread, so the disk
                    // write and the PDF load both run there.
                    if (response.isSuccessful() && response.body() != null) {
                        boolean writtenToDisk = writeToDisk(response.body());
                        if (writtenToDisk) {
                            loadView();
                        } else {
                            ErrorMsg(1);
                        }
                    } else {
                        ErrorMsg(1);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    dialog.dismiss();
                    // A cancelled call, for example from onDestroy, ends here without showing the
                    // error alert.
                    if (call.isCanceled()) {
                        return;
                    }
                    ErrorMsg(2);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "ErrorMsg:  33,/ " + e.getMessage());
            ErrorMsg(3);
        }

    }

    /**
     * Displays the saved file in the layout's PDFView. futureStudioIconFile is assigned before any
     * bytes are copied, so it is non-null once a write has been attempted.
     */
    private void loadView() {
        try {
            if (futureStudioIconFile != null) {
                pdfView = (PDFView) view.findViewById(R.id.pdfView);
                pdfView.fromFile(futureStudioIconFile)
                        .load();
            } else {
                call.cancel();
            }
        } catch (Exception e) {
            Log.d(TAG, "ErrorMsg:  .,.,/ " + e.getMessage());
            ErrorMsg(4);
        }
    }

    /**
     * The codes only reach the log. Code 1 is a bad response or failed write, 2 a network failure,
     * 3 a setup exception and 4 a load exception. Every code shows the same err_msg alert.
     */
    private void ErrorMsg(int msg) {
        Log.d(TAG, "ErrorMsg: " + msg);
        commonFunctions.showAlertDialogOK(baseActivity.getString(R.string.err_msg));
    }

    File futureStudioIconFile;

    private boolean writeToDisk(ResponseBody body) {
        try {
            File mediaStorageDir = null;
            // Below Android 7.0 the file goes to the public Documents/Reports folder. From 7.0 on
            // it goes to the app-specific external Documents/Reports folder.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOCUMENTS), "Reports");
            } else {
                mediaStorageDir = new File(context.getExternalFilesDir(
                        Environment.DIRECTORY_DOCUMENTS), "Reports");
            }


            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                // A failed mkdirs is only logged. Opening the FileOutputStream then throws, and
                // writeToDisk returns false.
                if (!mediaStorageDir.mkdirs()) {
                    Log.e("Reports", "Oops! Failed create " + "Reports" + " directory");
                }
            }

            // The file name is derived from the URL, so each document gets its own file.
            futureStudioIconFile = new File(mediaStorageDir.getPath() + File.separator
                    + Integer.toHexString(fileUrl.hashCode()) + ".pdf");


            // The file name above uses Integer.toHexString, which prints the hash unsigned, so a
            // hashCode of -1 gives ffffffff.pdf. URLs with equal hashes share one file.
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // Copies in 4096-byte chunks until read returns -1. contentLength can be -1 when
                // the length is unknown, which affects only the log line.
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;
                    Log.d(TAG, "file download: 4 " + fileSizeDownloaded + " of " + fileSize);
                }
                outputStream.flush();


                return true;
            } catch (IOException e) {

                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }


        } catch (IOException e) {
            return false;
        }
    }


    Call<ResponseBody> call;


    /**
     * Builds a PDFPagerAdapter from the file name taken from the URL, then attaches the pager to
     * root through updateLayout.
     */
    @Override
    public void onSuccess(String url, String destinationPath) {
        dialog.dismiss();
        adapter = new PDFPagerAdapter(baseActivity, FileUtil.extractFileNameFromURL(url));
        remotePDFViewPager.setAdapter(adapter);
        updateLayout();
    }

    @Override
    public void onFailure(Exception e) {
        dialog.dismiss();
        e.printStackTrace();
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        // Multiplying by a long before dividing avoids int overflow on large byte counts: 512 of
        // 2048 gives 51200 / 2048 = 25. A total of zero throws ArithmeticException. The message is
        // then set on the UI thread.
        int percentage = (int) (progress * 100L / total);

        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.setMessage("Loading..." + percentage + "%");
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Cancelling here makes onFailure return early, so no alert appears after the fragment is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (call != null) {
            Log.d(TAG, "onBackPressed:  ");
            call.cancel();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * A view that already has a parent cannot be added again, so this must run at most once per
     * pager.
     */
    public void updateLayout() {
        root.addView(remotePDFViewPager,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Keeps link navigation inside this WebView: returning true after loadUrl marks the link as
     * handled here. The progress bar is hidden both when a page finishes and when it fails.
     */
    public class AppWebViewClients extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            dismissProgressbar();
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            dismissProgressbar();
            Log.e("DocsLoad", "Error: " + description);
        }
    }

    /**
     * Clears the cache, form data, history and SSL choices before each load and enables
     * JavaScript. It then shows the progress bar, which AppWebViewClients hides later.
     */
    private void loadDocInWebView() {
        ImageViewActivity.clearWebCache(context);
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearHistory();
        webView.clearSslPreferences();
        progressBar.setVisibility(View.VISIBLE);
        webView.setWebViewClient(new AppWebViewClients());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkLoads(false);

        String extension = fileUrl.substring(fileUrl.lastIndexOf(".") + 1, fileUrl.length());
        if ("doc".equalsIgnoreCase(extension) || "docs".equalsIgnoreCase(extension) ||"ppt".equalsIgnoreCase(extension) || "pptx".equalsIgnoreCase(extension)) {
            webView.loadUrl("http://docs.google.com/gview?embedded=true&url=" + fileUrl);
        } else {
            webView.loadUrl(fileUrl);
        }
    }

    /**
     * Hides the progress bar 3.5 seconds after the page finishes or fails, running on the host
     * activity's UI thread.
     */
    private void dismissProgressbar() {
        progressBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setVisibility(View.GONE);
                    }
                });
            }
        }, 3500);
    }
}

/*
 * Downloads a PDF whose address comes in the launching intent, saves it to a file in a Reports
 * folder and renders it with PDFView. onCreate cleans the URL and calls downloadPDFFromUrl, whose
 * Retrofit callback hands the response body to writeToDisk; when the copy succeeds, loadView opens
 * the saved file. Every failure path dismisses the progress dialog and goes through ErrorMsg to
 * one shared alert. The enqueued call is kept in a field so that back navigation and loadView can
 * cancel it. The DownloadFile.Listener callbacks drive a separate path that feeds
 * remotePDFViewPager and shows the percentage in the dialog.
 */
package in.welsavio.edwiselystudent.Activities;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.Network.ApiInterface;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.AmplitudeUtils;
import in.welsavio.edwiselystudent.Utils.Common_Functions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PDFViewrScreenActivity extends BaseActivity implements DownloadFile.Listener {
    private static final String TAG = "SACDFv";
    Common_Functions com;
    BaseActivity baseActivity;
    PDFPagerAdapter adapter;
    PDFView pdfView;
    RemotePDFViewPager remotePDFViewPager;
    /**
     * The in-flight download request, kept so that onBackPressed and loadView can cancel it.
     */
    Call<ResponseBody> call;
    /**
     * Target file of the download; writeToDisk sets it before copying any bytes, and loadView
     * reads it.
     */
    File futureStudioIconFile;
    private LinearLayout root;
    private ProgressDialog dialog;
    private Toolbar toolbar;
    TextView toolbar_title;

    @Override
    public void onRootTokenExpired() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_pdf_view);
        baseActivity = this;
        com = new Common_Functions(this);
        toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar.setNavigationIcon(R.drawable.ic_move_back_black);
        // Routes the toolbar arrow through onBackPressed, so it cancels the pending download as
        // well as closing the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // Falls back to the framework action bar when no support action bar is attached; if
        // neither exists, the up flag is not set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            if (getActionBar() != null) {
                getActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        String value = getIntent().getStringExtra("title");
        toolbar_title.setText(value);
        root = findViewById(R.id.remote_pdf_root);
        // Spaces become %20 so that the string works as a URL. A missing URL extra makes this line
        // throw before any download starts.
        String encodedPDfLink = getIntent().getExtras().getString("URL").replaceAll(" ", "%20");
        Log.d("URLPdf", "onCreate: " + encodedPDfLink);

        dialog = new ProgressDialog(this);
        dialog.setMessage("loading...");
        dialog.show();
        // Spaces are already encoded at this point, so trim only removes other leading or trailing
        // whitespace, and single quotes are stripped. Example: my file's.pdf followed by a newline
        // becomes my%20files.pdf.
        downloadPDFFromUrl(encodedPDfLink.replaceAll("'", "").trim());

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.close();
        }
        // The empty-string default avoids a null when the from extra is absent, so only an
        // explicit classroom value, in any letter case, sends the document-close event.
        if (this.getIntent().getExtras() != null) {
            if (this.getIntent().getExtras().getString("from", "").equalsIgnoreCase("classroom")) {
                AmplitudeUtils.setDocCloseEvent();
            }
        }
    }

    /**
     * DownloadFile.Listener callbacks
     * Called when the file is ready to be rendered
     *
     * @param url      The url of the remote file
     * @param fileName The name of the local file
     */
    @Override
    public void onSuccess(String url, String fileName) {
        // Dismisses the loading dialog, then builds a pager adapter over the local file whose name
        // FileUtil derives from the URL.
        dialog.dismiss();
        adapter = new PDFPagerAdapter(this, FileUtil.extractFileNameFromURL(url));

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
       // The 100L makes the product a long, so large byte counts don't wrap before the division.
       // Example: 30,000,000 of 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50, where int
       // arithmetic would overflow. A total of 0 throws ArithmeticException.
       int percentage = (int) (progress * 100L / total);
        // The message change is posted to the UI thread because the listener may report progress
        // from a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.setMessage("Loading..."+percentage+"%");
            }
        });

    }

    public void updateLayout() {
        // Adds the pager to the root layout at full width and content height; a view can have only
        // one parent, so adding the same pager a second time throws.
        root.addView(remotePDFViewPager, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void downloadPDFFromUrl(String url) {
        try {
            dialog.show();
            // Builds a new Retrofit instance for each download. The call returns a raw
            // ResponseBody, which Retrofit passes through without using the Gson converter.
            Retrofit retrofit = new Retrofit.Builder().baseUrl("https://pdf-reports.example/")
                    .addConverterFactory(GsonConverterFactory.create()).build();

            ApiInterface apiInterface = retrofit.create(ApiInterface.class);
            call = apiInterface.downloadHtmlFile(url);

            // On Android, Retrofit runs these callbacks on the main thread, so they can touch the
            // dialog and the views directly.
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    if (dialog != null) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }

                    // Any non-null response is written, whatever its status code. A non-2xx
                    // response has a null body, so writeToDisk returns false and the error
                    // alert is shown.
                    if (response != null) {
                        boolean fileDownloaded = writeToDisk(response.body());
                        if (fileDownloaded) {
                            // Only a file that was copied completely reaches loadView.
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
                    // Also reached after onBackPressed cancels the call, because Retrofit reports
                    // a cancelled call through onFailure.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    ErrorMsg(2);
                }
            });
        } catch (Exception e) {
            // Catches errors thrown while building or enqueuing the request; these get code 3.
            e.printStackTrace();
            ErrorMsg(3);
        }
    }

    private void loadView() {
        try {
            // The file is null only if writeToDisk never ran or threw before assigning it; in that
            // case the pending call is cancelled instead of rendering.
            if (futureStudioIconFile != null) {
                pdfView = (PDFView) findViewById(R.id.pdfView);

                // Render errors are only logged and never reach ErrorMsg.
                pdfView.fromFile(futureStudioIconFile)
                        .onError(new OnErrorListener() {
                            @Override
                            public void onError(Throwable t) {
                                Log.d("PDF LOAD ERROR", t.getMessage());
                            }
                        })
                        .load();


            } else {
                call.cancel();
            }

        } catch (Exception e) {
            Log.d(TAG, "ErrorMsg: " + e.getMessage());
            ErrorMsg(4);
        }
    }

    /**
     * Every code shows the same err_msg alert, and the number appears only in the log: 1 for a
     * missing or unwritable response, 2 for a network failure or cancel, 3 for a request setup
     * error, 4 for a render error.
     */
    private void ErrorMsg(int i) {
        Log.d(TAG, "ErrorMsg: " + i);
        com.showAlertDialogOK(baseActivity.getString(R.string.err_msg));
    }

    private boolean writeToDisk(ResponseBody body) {
        try {
            File reportsDir;
            // Below Android N (API 24) the shared public Documents folder is used; from N on, the
            // app's own external Documents folder is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                reportsDir = new File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                        "Reports");
            } else {
                reportsDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Reports");
            }
            // Create a storage directory or use the existing one
            if (!reportsDir.exists()) {
                // A failed mkdirs is only logged. The FileOutputStream below then throws an
                // IOException, and the method returns false.
                if (!reportsDir.mkdirs()) {
                    Log.e("Reports", "Oops! Failed create Reports directory");
                }
            }

            // Every download overwrites the same test.pdf, so only the latest document stays on
            // disk.
            futureStudioIconFile = new File(reportsDir.getPath() + File.separator + "test.pdf");

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Copies in 4096-byte chunks. read returns -1 at the end of the stream, and each
                // write uses only the bytes actually read, so the last partial chunk is not
                // padded.
                byte[] fileReader = new byte[4096];
                // A null body, as with a non-2xx response, throws a NullPointerException here. The
                // inner catch, which handles only IOException, lets it pass; the finally block
                // still runs, and the outer catch returns false.
                body.contentLength();
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(futureStudioIconFile);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // The streams are closed whatever the outcome. If a close throws, that exception
                // replaces a pending return true, and the outer catch returns false.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The activity is already finishing through super. Cancelling stops the pending download,
        // and Retrofit reports the cancel through onFailure.
        if (call != null) {
            Log.d(TAG, "onBackPressed:  ");
            call.cancel();
        }
    }
}

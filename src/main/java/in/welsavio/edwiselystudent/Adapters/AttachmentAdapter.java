/*
 * Shows a list of attachment thumbnails and opens the tapped one by its URL. Image links go to
 * ImageViewActivity and PDF links to PDFViewrScreenActivity. Any other file is fetched by a
 * DownloadingTask into external storage and handed to a viewer app with an ACTION_VIEW intent.
 * fileUrl and thumbUrl are parallel lists read at the same adapter position. The click handler
 * writes the shared fields downloadUrl and downloadFileName just before creating a task, and each
 * task copies its own URL, name and dialog, so later taps cannot redirect a download already
 * created.
 */
package in.welsavio.edwiselystudent.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import in.welsavio.edwiselystudent.Activities.ImageViewActivity;
import in.welsavio.edwiselystudent.Activities.PDFViewrScreenActivity;
import in.welsavio.edwiselystudent.R;
import in.welsavio.edwiselystudent.Utils.Common_Functions;
import in.welsavio.edwiselystudent.Utils.FuncUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.AttachmentViewHolder> {

    /*Variable Decalared*/
    private Context context;
    private JSONArray attachmentURL;
    private String thumb_url;
    /**
     * Holds the dialog of the most recently started download; a task keeps its own reference in
     * taskDialog because a newer task replaces this field.
     */
    private ProgressDialog progressDialog;

    /*Variable Declared for Downloading*/
    private static final String TAG = "Download Task";
    /**
     * Rewritten for every download: first with the row's text, then in the DownloadingTask
     * constructor with the tail of the URL.
     */
    private String downloadFileName = "sample";
    private String downloadUrl = "";

    /**
     * Index i here and in thumbUrl describe the same attachment, and this list's size is the item
     * count, so thumbUrl must be at least as long.
     */
    ArrayList<String> fileUrl = new ArrayList<>();
    ArrayList<String> thumbUrl = new ArrayList<>();


    /**
     * Both lists are stored by reference, not copied.
     */
    public AttachmentAdapter(Context context,ArrayList<String> fileUrl,ArrayList<String> thumbUrl){
        this.context = context;
        this.fileUrl = fileUrl;
        this.thumbUrl = thumbUrl;
    }

    /**
     * Sets only context, attachmentURL and thumb_url; fileUrl stays the empty list from its
     * initializer, so getItemCount returns 0 for an adapter built this way, and mContent is not
     * stored.
     */
    public AttachmentAdapter(Context context, JSONArray attachmentURL,String mimeType,String mContent){

        this.context = context;
        this.attachmentURL = attachmentURL;
        this.thumb_url= FuncUtils.getFileOrThumbURL(mimeType);
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewHolderItem = LayoutInflater.from(parent.getContext())
                                            .inflate(R.layout.view_attachement,parent,false);

        return new AttachmentViewHolder(viewHolderItem);
    }

    /**
     * Any exception in the bind, such as thumbUrl being shorter than fileUrl, skips the rest of it
     * and is only printed, so the list does not crash.
     */
    @Override
    public void onBindViewHolder(final AttachmentViewHolder holder, int position) {

        try{


            // A case-sensitive substring match anywhere in the URL: lower-case forms need the dot
            // (".jpg"), upper-case forms do not ("JPG"), so "photo.Jpg" goes to the else branch.
            // Both branches load thumbUrl at this position, with ic_default shown while loading
            // and on error.
            if(fileUrl.get(position).toString().contains(".jpg")||fileUrl.get(position).toString().contains(".jpeg")
                            ||fileUrl.get(position).toString().contains(".png")||fileUrl.get(position).toString().contains("JPG")
                            ||fileUrl.get(position).toString().contains("JPEG")||fileUrl.get(position).toString().contains("PNG"))
            {
                Picasso.with(context).load(thumbUrl.get(position))
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default).into(holder.imgThumb);
            }
            else{

                if (fileUrl.size()>0)
                {
                    Picasso.with(context).load(thumbUrl.get(position))
                            .placeholder(R.drawable.ic_default)
                            .error(R.drawable.ic_default).into(holder.imgThumb);
                }
                else{
                    Picasso.with(context).load("ggg")
                            .placeholder(R.drawable.ic_default)
                            .error(R.drawable.ic_default).into(holder.imgThumb);
                }
            }

            // The URL travels on the view tag, so the listener reads the attachment the view shows
            // when tapped, not a position captured when the listener was made.
            holder.imgThumb.setTag(fileUrl.get(position));

            holder.imgThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    try {

                        String url = view.getTag().toString();

                        // The image test runs before the PDF test, so a URL containing both ".png"
                        // and ".pdf" opens in the image viewer.
                        if (url.contains(".jpg") || url.contains(".jpeg") || url.contains(".png")|| url.contains("JPG")|| url.contains("JPEG")|| url.contains("PNG")) {

                            Intent intent = new Intent(context, ImageViewActivity.class);
                            intent.putExtra("url", url);
                            context.startActivity(intent);
                        }
                        else if(url.contains(".pdf") || url.contains(".PDF"))
                        {
                            Intent intent = new Intent(context, PDFViewrScreenActivity.class);
                            intent.putExtra("URL",url);
                            context.startActivity(intent);
                        }
                        else {

                            // These are adapter fields; each DownloadingTask copies them when it
                            // is created, so a later tap does not change an earlier task.
                            downloadUrl = url;
                            downloadFileName = holder.textView.getText().toString();
                            // execute() uses AsyncTask's default serial executor, so quick
                            // successive taps download one file after another rather than in
                            // parallel.
                            new DownloadingTask().execute();
                        }
                    }
                    catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });


}catch (Exception ex){
    try {
        ex.printStackTrace();
    }catch (Exception e){
        e.printStackTrace();
    }
        }
    }

    @Override
    public int getItemCount() {
        return fileUrl.size();
    }


    public class AttachmentViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgThumb;
        private TextView textView;

        public AttachmentViewHolder(View itemView) {
            super(itemView);
            imgThumb = itemView.findViewById(R.id.image);
            textView = itemView.findViewById(R.id.text);
        }
    }

    /*Method Related To Downloading Of FIle*/
    private class DownloadingTask extends AsyncTask<Void, Void, Void> {

        File apkStorage = null;
        /**
         * Stays null until doInBackground creates the file, and is reset to null on any failure
         * there, so onPostExecute treats null as a failed download.
         */
        File outputFile = null;
        /**
         * Field initializers run before the constructor body, so this captures downloadUrl as it
         * was when the task was created.
         */
        private final String taskUrl = downloadUrl;
        private String taskFileName;
        private ProgressDialog taskDialog;

        private DownloadingTask() {
            downloadFileName = downloadUrl.substring(downloadUrl.lastIndexOf('/'), downloadUrl.length());
            taskFileName = downloadFileName;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before doInBackground runs, and dismissed in
            // onPostExecute.
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Downloading...");
            progressDialog.show();
            // Keeping this reference lets the task dismiss its own dialog even after another task
            // has replaced progressDialog.
            taskDialog = progressDialog;
        }

        @Override
        protected void onPostExecute(Void result) {
            try {
                taskDialog.dismiss();
                if (outputFile != null) {
                    Toast.makeText(context, "Downloaded Successfully", Toast.LENGTH_SHORT).show();

                    Intent intent = new Intent(Intent.ACTION_VIEW);

                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", outputFile);
                    } else {
                        uri = Uri.fromFile(outputFile);
                    }

                    intent.setData(uri);
                    // Only the Uri is set, with no MIME type; if no app can handle it,
                    // startActivity throws and the catch below logs the failure.
                    context.startActivity(intent);
                    super.onPostExecute(result);
                } else {

                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {

                        }
                    }, 3000);

                    // Reached when doInBackground nulled outputFile; the user sees only the dialog
                    // close.
                    Log.e(TAG, "Download Failed");

                    super.onPostExecute(result);
                }

            } catch (Exception e) {
                e.printStackTrace();

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                    }
                }, 3000);

                Log.e(TAG, "Download Failed with Exception - " + e.getLocalizedMessage());

            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // Runs on a background thread; any exception from here on, including the one
                // thrown for a non-OK status, lands in the final catch and marks the download
                // failed.
                URL url = new URL(taskUrl);//Create Download URl
                HttpURLConnection c = (HttpURLConnection) url.openConnection();//Open Url Connection
                c.setRequestMethod("GET");//Set Request Method to "GET" since we are grtting data
                c.connect();//connect the URL Connection

                //If Connection response is not OK then show Logs and stop
                if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "Server returned HTTP " + c.getResponseCode()
                            + " " + c.getResponseMessage());
                    c.disconnect();
                    throw new Exception("Server response was not OK");

                }

                // mkdir creates only the last directory and its result is not checked; if it
                // fails, opening the output stream below throws and the download counts as failed.
                apkStorage = new File(Common_Functions.getExternalStorage(context) + "/Frndzzy");

                //If File is not present create directory
                if (!apkStorage.exists()) {
                    apkStorage.mkdir();
                    Log.e(TAG, "Directory Created.");
                }

                // File(parent, child) treats the leading '/' of taskFileName as relative to
                // apkStorage, so the file lands inside that directory.
                outputFile = new File(apkStorage, taskFileName);//Create Output file in Main File

                //Create New File if not present
                if (!outputFile.exists()) {
                    outputFile.createNewFile();
                    Log.e(TAG, "File Created");
                }

                // FileOutputStream truncates an existing file, so downloading the same name again
                // replaces its content.
                FileOutputStream fos = new FileOutputStream(outputFile);//Get OutputStream for NewFile Location
                try {
                    InputStream is = c.getInputStream();//Get InputStream for connection
                    try {
                        byte[] buffer = new byte[1024];//Set buffer type
                        int len1 = 0;//init length
                        while ((len1 = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, len1);//Write new file
                        }
                    } finally {
                        is.close();
                    }
                } finally {
                    //Close all connection after doing task
                    fos.close();
                    // The nested finally blocks close the input stream, the file stream and the
                    // connection even when the copy throws.
                    c.disconnect();
                }

            } catch (Exception e) {

                //Read exception if something went wrong
                e.printStackTrace();
                // A file cut off mid-copy stays on disk, but nulling outputFile keeps
                // onPostExecute from opening it.
                outputFile = null;
                Log.e(TAG, "Download Error Exception " + e.getMessage());
            }

            return null;
        }
    }

}

/*
 * Previews the file whose path arrives in the "filepath" extra. Paths containing "mp4" get a fixed
 * info drawable, and any other path is loaded from disk with Picasso, resized to 800 by 800 and
 * center-cropped.
 */
package in.welsavio.edwiselystudent.Activities.CameraDc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import in.welsavio.edwiselystudent.R;

import java.io.File;

public class NewActivity extends AppCompatActivity {
    /**
     * Width and height in pixels for the resize, done before center cropping.
     */
    private static final int PREVIEW_SIZE = 800;
    ImageView mPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dc);
        Intent intent = getIntent();
        // The caller must set this extra, because contains is called on it next.
        String filePath= intent.getStringExtra("filepath");
        mPreview = (ImageView) findViewById(R.id.mPreview);

        // This is a substring match, so "mp4" anywhere in the path, even in a folder name, picks
        // this branch.
        if (filePath.contains("mp4")) {
            File mVideo = new File(filePath);
            Picasso.with(this).load(R.drawable.ic_action_info).noFade().noPlaceholder().resize(PREVIEW_SIZE, PREVIEW_SIZE).centerCrop().skipMemoryCache()
                    .into(mPreview);
        } else {
            File mFile = new File(filePath);
            // skipMemoryCache keeps the bitmap out of Picasso's memory cache, so a file rewritten
            // at the same path is read fresh.
            Picasso.with(this).load(Uri.fromFile(mFile)).noFade().noPlaceholder().resize(PREVIEW_SIZE, PREVIEW_SIZE).centerCrop().skipMemoryCache()
                    .into(mPreview);
        }

    }
    @Override
    public void onBackPressed() {
        finish();
    }
}

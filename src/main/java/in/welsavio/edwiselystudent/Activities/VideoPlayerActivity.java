package in.welsavio.edwiselystudent.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import in.welsavio.edwiselystudent.BaseActivity;
import in.welsavio.edwiselystudent.R;

/**
 * Plays the video at the "URL" extra under its "title", with the standard play, pause and seek
 * controls. A video that can't be played shows the error alert.
 */
public class VideoPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player_screen);
        initView();
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tvVideoTitle)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.tvVideoClose).setOnClickListener(v -> finish());
        VideoView videoView = findViewById(R.id.vvVideo);
        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.setOnPreparedListener(player -> videoView.start());
        videoView.setOnErrorListener((player, what, extra) -> {
            com.showAlertDialogOK(getString(R.string.strErrorMessage));
            return true;
        });
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("URL")));
    }

    @Override
    public void onRootTokenExpired() {
    }
}

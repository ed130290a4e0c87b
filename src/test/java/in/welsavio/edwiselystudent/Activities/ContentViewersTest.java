package in.welsavio.edwiselystudent.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import in.welsavio.edwiselystudent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The image, video and YouTube viewers open what their callers pass. */
@RunWith(RobolectricTestRunner.class)
public class ContentViewersTest {

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void theImageViewerLoadsTheImageItIsGiven() {
        ImageViewActivity activity = Robolectric.buildActivity(ImageViewActivity.class,
                intent(ImageViewActivity.class).putExtra("url", "http://localhost/files/notes.png")).setup().get();

        WebView web = activity.findViewById(R.id.wvImageView);
        assertEquals("http://localhost/files/notes.png", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void theVideoPlayerPlaysTheVideoUnderItsTitle() {
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class,
                intent(VideoPlayerActivity.class).putExtra("title", "Lecture 3").putExtra("URL", "http://localhost/files/lecture3.mp4")).setup().get();

        assertEquals("Lecture 3", ((TextView) activity.findViewById(R.id.tvVideoTitle)).getText().toString());
        VideoView video = activity.findViewById(R.id.vvVideo);
        assertEquals("http://localhost/files/lecture3.mp4", shadowOf(video).getVideoURIString());
    }

    @Test
    public void aYouTubeLinkIsPlayedByItsVideoId() {
        YoutubeVideoPlayerActivity activity = Robolectric.buildActivity(YoutubeVideoPlayerActivity.class,
                intent(YoutubeVideoPlayerActivity.class).putExtra("title", "Limits").putExtra("URL", "https://www.youtube.com/watch?v=abc123&t=10")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup player = activity.findViewById(R.id.youtube_view);
        assertTrue(((TextView) player.getChildAt(0)).getText().toString().contains("abc123"));
    }
}

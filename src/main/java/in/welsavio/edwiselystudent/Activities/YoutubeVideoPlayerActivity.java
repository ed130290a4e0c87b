/*
 * Plays one YouTube video, whose URL and title arrive as Intent extras, in a YouTubePlayerView.
 * onCreate initializes the view with this activity as listener and reduces the URL to a video id
 * through extractVideoIdFromUrl. The player library later calls onInitializationSuccess, which
 * cues and starts that id unless the player was restored. URL parsing takes two steps: it strips
 * the scheme and YouTube host, then tries a list of id patterns in order and takes the first
 * match.
 */
package in.welsavio.edwiselystudent.Activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import in.welsavio.edwiselystudent.Adapters.LearingDocsAdapterHome;
import in.welsavio.edwiselystudent.Interfaces.TopicSelectionListner;
import in.welsavio.edwiselystudent.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YoutubeVideoPlayerActivity extends YouTubeFailureRecoveryActivity implements TopicSelectionListner {

    YouTubePlayerView youTubeView;
    YouTubePlayer player;
    String youtubeId;
    private String url;
    TextView toolbar_title;
    private Toolbar toolbar;
    private RecyclerView rcvContent;
    private int type, from;
    private LearingDocsAdapterHome learingDocsAdapter;
    private static final String KEY_CURRENTLY_SELECTED_ID = "currentlySelectedId";
    private String currentlySelectedId;

    final String youTubeUrlRegEx = "^(https?)?(://)?(www.)?(m.)?((youtube.com)|(youtu.be))/";
    /**
     * Tried in order: a v or vi query parameter, a watch path with v later in the query, an embed,
     * v or vi path segment, and finally a bare leading id. The last pattern can match an empty
     * string, so once it is reached it always yields a result.
     */
    final String[] videoIdRegex = {"\\?vi?=([^&]*)", "watch\\?.*v=([^&]*)", "(?:embed|vi?)/([^/?]*)", "^([A-Za-z0-9\\-]*)"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_video_player);
        youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        rcvContent = (RecyclerView) findViewById(R.id.rcvData);
        toolbar.setNavigationIcon(R.drawable.ic_move_back_black);
        String Title = getIntent().getStringExtra("title");
        toolbar_title.setText(Title);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getActionBar() != null) {
            getActionBar().setDisplayHomeAsUpEnabled(true);
        }
        url = getIntent().getExtras().getString("URL");
        youtubeId = extractVideoIdFromUrl(url);

        // The patterns that stop at & never keep one, but the embed-path pattern can. For example,
        // embed/abc123&t=5 yields abc123&t=5, which is trimmed here to abc123.
        if (youtubeId.contains("&")) {
            youtubeId = youtubeId.substring(0, youtubeId.indexOf("&"));
        }
    }

    /**
     * Called by the player library once initialization succeeds. It keeps the player and logs
     * playback errors by their ErrorReason name.
     */
    @Override public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        player = youTubePlayer;
        player.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onLoaded(String s) {

            }

            @Override
            public void onAdStarted() {

            }

            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onVideoEnded() {

            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
                String error = errorReason.name().toString();
                Log.e("Video", error);
            }
        });
        // A restored player already has its own state, so the id is cued and played only on a
        // fresh start.
        if (!wasRestored) {
            //Make sure there are no spaces in the video id before cueing it.
            player.cueVideo(youtubeId.replaceAll("\\s+", ""));
            player.play();
        }
    }

    /**
     * Returns the view found by id, the same one initialized in onCreate.
     */
    @Override protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return (YouTubePlayerView) findViewById(R.id.youtube_view);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // currentlySelectedId is kept across activity recreation under KEY_CURRENTLY_SELECTED_ID
        // and read back in onRestoreInstanceState.
        outState.putString(KEY_CURRENTLY_SELECTED_ID, currentlySelectedId);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentlySelectedId = savedInstanceState.getString(KEY_CURRENTLY_SELECTED_ID);
    }

    @Override public void onTopicSelected(Object object) {

    }

    @Override
    public void onTopicSelected1(int selectedPosition) {

    }

    public String extractVideoIdFromUrl(String url) {

        String youTubeLinkWithoutProtocolAndDomain = youTubeLinkWithoutProtocolAndDomain(url);

        for (String regex : videoIdRegex) {
            Pattern compiledPattern = Pattern.compile(regex);
            Matcher matcher = compiledPattern.matcher(youTubeLinkWithoutProtocolAndDomain);

            if (matcher.find()) {
                return matcher.group(1);
            }
        }
        return null;
    }

    /**
     * Removes every occurrence of the matched prefix text, not only the leading one. A URL without
     * a recognized host is returned unchanged, so a bare id passes straight to the pattern list.
     */
    private String youTubeLinkWithoutProtocolAndDomain(String url) {
        Pattern compiledPattern = Pattern.compile(youTubeUrlRegEx);
        Matcher matcher = compiledPattern.matcher(url);

        if (matcher.find()) {
            return url.replace(matcher.group(), "");
        }
        return url;
    }
}

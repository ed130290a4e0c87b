// Stand-in for the YouTube Android Player API's YouTubeBaseActivity (the API is not served here): the activity a
// YouTubePlayerView lives in. The stand-in player needs nothing from its activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}

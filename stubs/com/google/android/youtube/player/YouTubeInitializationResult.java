// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (the API is not served here): why a
// player could not start. The stand-in player always starts, so nothing produces a value: this only gives the
// failure callback its type and the recovery members that a failure handler asks for.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    ;

    /** No YouTube service can be installed here, so no error can be recovered by the user. */
    public boolean isUserRecoverableError() {
        return false;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity).setMessage(name()).setPositiveButton(android.R.string.ok, null).create();
    }
}

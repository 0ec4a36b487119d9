// Stand-in for the YouTube Android Player API (not served by any registry): the result of the service check.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    /**
     * Only SUCCESS here; the real enum also names the failure reasons.
     */
    SUCCESS;

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new Dialog(activity);
    }
}

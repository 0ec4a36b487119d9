// Stand-in for the YouTube Android Player API (not served by any registry): the service is always reported available.
package com.google.android.youtube.player;

import android.content.Context;

public final class YouTubeApiServiceUtil {

    public static YouTubeInitializationResult isYouTubeApiServiceAvailable(Context context) {
        return YouTubeInitializationResult.SUCCESS;
    }
}

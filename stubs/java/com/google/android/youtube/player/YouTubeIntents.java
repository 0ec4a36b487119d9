// Stand-in for the YouTube Android Player API (not served by any registry): a video intent is always taken as resolvable.
package com.google.android.youtube.player;

import android.content.Context;

public final class YouTubeIntents {

    public static boolean canResolvePlayVideoIntent(Context context) {
        return true;
    }
}

// Stand-in for the YouTube Android Player API (not served by any registry): an ImageView whose initialisation always succeeds.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader thumbnailLoader);

        void onInitializationFailure(YouTubeThumbnailView thumbnailView, YouTubeInitializationResult errorReason);
    }

    public YouTubeThumbnailView(Context context) {
        super(context);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, OnInitializedListener listener) {
        // Here the listener runs before initialize returns; the real view reports later, after
        // connecting.
        listener.onInitializationSuccess(this, new YouTubeThumbnailLoader());
    }
}

// Stand-in for the YouTube Android Player API (not served by any registry): a thumbnail loader that loads nothing.
package com.google.android.youtube.player;

public class YouTubeThumbnailLoader {

    public void setVideo(String videoId) {
    }
}

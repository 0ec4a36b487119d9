package com.pelrobex.others;

import android.content.Context;

import com.pelrobex.ozoneindia.R;

/**
 * Keeps the context passed to the constructor in a static field.
 */
public final class ConfigYou {
    public static Context context;
    /**
     * This is read from context when the class is constructed, as static initialisation runs
     * before any context is set.
     */
    public static String YOUTUBE_API_KEY;
    public ConfigYou(Context context) {
        ConfigYou.context=context;
        YOUTUBE_API_KEY=context.getResources().getString(R.string.youtubekey);
    }
}

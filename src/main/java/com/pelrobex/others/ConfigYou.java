package com.pelrobex.others;

import android.content.Context;

import com.pelrobex.ozoneindia.R;

/**
 * Keeps the context passed to the constructor in a static field.
 */
public final class ConfigYou {
    public static Context context;
    /**
     * This is read from context when the class is initialised, so context must already be non-null
     * at that moment.
     */
    public static final String YOUTUBE_API_KEY=context.getResources().getString(R.string.youtubekey);
    public ConfigYou(Context context) {
        ConfigYou.context=context;
    }
}

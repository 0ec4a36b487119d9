/*
 * Keeps a few values in their own preference file, "OZIPref", apart from "MyPref". These are the
 * category, name and code of a product opened from a banner or notification, the notification and
 * guest flags, the stored app version, and a notified video's ID. Each value has a static setter
 * and getter, and each call fetches the preferences from the given Context. Reads of absent keys
 * give "" for strings, false for flags and 0f for the version.
 */
package com.pelrobex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values that must outlive a clear of "MyPref": the product a banner or notification opens, the
 * notification and guest flags, the last app version and the notified video.
 */
public class SharedPreference {

    /**
     * A separate file name is what keeps these values when "MyPref" is cleared.
     */
    private static final String PREF_NAME = "OZIPref";

    /**
     * The SharedPreferences object is looked up on every call; nothing is cached in this class.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    //  ****>>> product detail opened from a banner or a notification <<<****
    public static void setPDCategoryName(Context context, String value) {
        // Each setter commits one key with apply(), so the new value is readable at once while the
        // disk write happens in the background.
        prefs(context).edit().putString("PDCategoryName", value).apply();
    }

    public static String getPDCategoryName(Context context) {
        return prefs(context).getString("PDCategoryName", "");
    }

    public static void setPDProductName(Context context, String value) {
        prefs(context).edit().putString("PDProductName", value).apply();
    }

    public static String getPDProductName(Context context) {
        return prefs(context).getString("PDProductName", "");
    }

    public static void setPDProductCode(Context context, String value) {
        prefs(context).edit().putString("PDProductCode", value).apply();
    }

    public static String getPDProductCode(Context context) {
        return prefs(context).getString("PDProductCode", "");
    }

    //  ****>>> flags <<<****
    public static void setNotificationStatus(Context context, boolean value) {
        prefs(context).edit().putBoolean("NotificationStatus", value).apply();
    }

    public static boolean getNotificationStatus(Context context) {
        return prefs(context).getBoolean("NotificationStatus", false);
    }

    public static void setGuestStatus(Context context, boolean value) {
        prefs(context).edit().putBoolean("GuestStatus", value).apply();
    }

    public static boolean getGuestStatus(Context context) {
        return prefs(context).getBoolean("GuestStatus", false);
    }

    public static void setAppVersion(Context context, float value) {
        prefs(context).edit().putFloat("AppVersion", value).apply();
    }

    public static float getAppVersion(Context context) {
        // 0f is returned until a version has been stored.
        return prefs(context).getFloat("AppVersion", 0f);
    }

    //  ****>>> video opened from a notification <<<****
    public static void setVideoLinkID(Context context, String value) {
        prefs(context).edit().putString("VideoLinkID", value).apply();
    }

    public static String getVideoLinkID(Context context) {
        return prefs(context).getString("VideoLinkID", "");
    }
}

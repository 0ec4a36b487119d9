package com.pelrobex.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Screen and action events sent to Firebase Analytics.
 */
public class CommonMethod {

    /**
     * Logs the bundle under eventName. A fragment that is not attached passes a null context;
     * nothing is logged then.
     */
    public static void logEvent(Bundle bundle, Context context, String eventName) {
        if (context == null) {
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
    }
}

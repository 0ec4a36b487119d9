package com.pelrobex.others;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Storage permission check for the profile photo picker.
 */
public class Utility {

    /**
     * Returns true when external storage may be written. Otherwise asks for it from the activity
     * with request code 123 (answered in its onRequestPermissionsResult) and returns false.
     */
    public static boolean checkPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // context must be an Activity, or this cast throws ClassCastException. The answer comes
        // later, so false here does not mean denied.
        ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
        return false;
    }
}

package com.pelrobex.ozoneindia;

import android.content.Intent;

/**
 * The download-manager alert of OZI_Video_Download_Manager_Alert, for image downloads: after the
 * settings page it just closes instead of opening the video screen.
 */
public class OZI_Image_Download_Manager_Alert extends OZI_Video_Download_Manager_Alert {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result closes the screen. The superclass's handling is not called.
        finish();
    }
}

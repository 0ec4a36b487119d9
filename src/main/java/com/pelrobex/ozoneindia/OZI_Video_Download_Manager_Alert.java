/*
 * Activity that exists only to show a dialog saying the system download manager is disabled. The
 * download service starts it when it finds that state. Close just finishes the activity. OK opens
 * the system app-details screen for the downloads provider package, falling back to the general
 * app list if that screen can't be opened. On return from either screen, the activity opens
 * OZI_Video and finishes.
 */
package com.pelrobex.ozoneindia;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextThemeWrapper;

public class OZI_Video_Download_Manager_Alert extends Activity {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent i = new Intent(OZI_Video_Download_Manager_Alert.this, OZI_Video.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The themed wrapper gives the dialog the simpledialog style without changing the
        // activity's own theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(OZI_Video_Download_Manager_Alert.this, R.style.simpledialog));

        builder.setTitle(getResources().getString(R.string.downloadmanagererror))
               .setMessage(getResources().getString(R.string.enabledownloadmanager))
               .setNegativeButton(getResources().getString(R.string.error_close_text), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                finish();
                            }
                        }).setPositiveButton(getResources().getString(R.string.downloadmanagerok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    // If no activity handles the details screen,
                                    // ActivityNotFoundException switches to the app list below.
                                    Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    i.setData(Uri.parse("package:" + "com.android.providers.downloads"));
                                    startActivityForResult(i, 0);
                                } catch (ActivityNotFoundException anfe) {
                                    //Open the generic Apps page:
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
                                    startActivityForResult(intent, 0);

                                }
                            }
                        });

        builder.create().show();
    }
}

/*
 * Starts or checks one offline video download through the system DownloadManager, using values
 * another screen saves in the "MyPref" preferences rather than anything in the start intent. Each
 * onStartCommand reloads those values. When the saved action equals the download string and the
 * target mp4 is not yet on disk, callDownloadFile enqueues the request and records its id in
 * OZIdbSub. When the action equals the cancel string, checkDownloadStatus queries that recorded id
 * and then updates the database tag or shows a failure toast. The id stored on the first path is
 * what lets the second path find the same download.
 */
package com.pelrobex.ozoneindia;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import com.pelrobex.db.OZIdbSub;

import java.io.File;

public class OZI_Video_Download_Service_New extends Service {
    /**
     * Set to 1 when checkDownloadStatus finds the download still running; nothing else in this
     * class writes it.
     */
    public int stillrunning=0;
    public SharedPreferences pref;
    public String videoName, videoOffLink,videoOffActive;
    public NetworkInfo mWifi;
    public NetworkInfo mobile;
    public String videoID,videoNamewithoutspace,filepath;
    public OZIdbSub ozIdbSub;
    public ConnectivityManager connManager;
    public Bundle extras;
    public DownloadManager mgr;



    public AlertDialog dialog;

    public OZI_Video_Download_Service_New() {
    }

    /**
     * Looks up the download whose id OZIdbSub stored at enqueue time and acts on its first row. A
     * running download sets stillrunning, a successful one is tagged "completed" in the database,
     * and a failed one shows a toast. Pending or paused downloads, and an id with no row, fall
     * through with no change.
     */
    private void checkDownloadStatus() {
        Cursor c;
               DownloadManager.Query query = new DownloadManager.Query();
               query.setFilterById(Long.valueOf(ozIdbSub.getVideoOfflineNotifiIDDetails(videoID)));
               c = mgr.query(query);
               if (c.moveToFirst()) {
                   int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));

                   int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
                   switch (status) {
                       case DownloadManager.STATUS_RUNNING:
                           stillrunning=1;
                           break;
                       case DownloadManager.STATUS_SUCCESSFUL:
                           ozIdbSub.updateVideoOfflineTagDetails(videoID, "completed");
                           break;
                       case DownloadManager.STATUS_FAILED:
                           // Any reason other than the three listed leaves the message empty, so
                           // the toast reads just "FAILED: ".
                           String message = "";
                           switch (reason) {
                               case DownloadManager.ERROR_FILE_ERROR:
                                   message = "ERROR_FILE_ERROR";
                                   break;
                               case DownloadManager.ERROR_HTTP_DATA_ERROR:
                                   message = "ERROR_HTTP_DATA_ERROR";
                                   break;
                               case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                                   message = "ERROR_INSUFFICIENT_SPACE";
                                   break;
                           }
                           Toast.makeText(OZI_Video_Download_Service_New.this, "FAILED: " + message,
                                           Toast.LENGTH_SHORT).show();
                           break;
                   }
               }
               c.close();
    }

    /**
     * Makes sure the app's external files directory exists, then enqueues the download only if the
     * system download provider is enabled; otherwise it opens OZI_Video_Download_Manager_Alert.
     * The request saves to the external storage root plus filepath plus videoNamewithoutspace,
     * which is the same file onStartCommand checks, so the two paths must change together.
     */
    private void callDownloadFile() {
        File filesDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Android/data" +
                File.separator + getPackageName() + File.separator + "files");
        if (!filesDirectory.exists()) {
            filesDirectory.mkdirs();
        }
        // Each of the three disabled states is tested; the enabled and default states go on to the
        // download.
        int enabledSetting= getPackageManager().getApplicationEnabledSetting ("com.android.providers.downloads");
        boolean disabled= enabledSetting== PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
        boolean disabledUntilUsed=enabledSetting== PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        boolean disabledByUser=enabledSetting== PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;

        if (disabled || disabledUntilUsed || disabledByUser){
            // Download manager is disabled: ask the user to enable it
            Intent i = new Intent(this, OZI_Video_Download_Manager_Alert.class);

            // A Service has no activity task of its own, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        }
        else {
            // The nonetwork string is the default when no link was saved, so a missing link skips
            // the download.
            if (!videoOffLink.equalsIgnoreCase(getResources().getString(R.string.nonetwork))) {
                Uri uri = Uri.parse(videoOffLink);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // Each setter on the request overwrites its earlier value, so the later
                // VISIBLE_NOTIFY_COMPLETED setting is the one used and a notification remains
                // after completion. Downloads over roaming networks are refused.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false).setTitle(videoName)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN).setDescription(getResources().getString(R.string.videodownload))
                        .setDestinationInExternalPublicDir(filepath, videoNamewithoutspace).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                // The enqueue id is saved as the notification id so checkDownloadStatus can query
                // this same download later.
                final long mgrId = mgr.enqueue(request);
                ozIdbSub.setVideoOfflineDetails(videoID, videoName, "onprogress",  String.valueOf(mgrId));

            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Binding is not supported; the service is only started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Every input comes from preferences. A missing key falls back to the nonetwork or
        // download string, and those defaults decide the branches below.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        videoName=pref.getString("videoName",getResources().getString(R.string.nonetwork));
        videoOffLink=pref.getString("videoOffLink",getResources().getString(R.string.nonetwork));
        videoOffActive=pref.getString("videoDownload",getResources().getString(R.string.downloadstring));
        videoID=pref.getString("videoID",getResources().getString(R.string.nonetwork));
        mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        ozIdbSub=new OZIdbSub(this);

        // Only the download and cancel strings are acted on; any other saved action leaves the
        // service idle.
        if (videoOffActive.equalsIgnoreCase(getResources().getString(R.string.downloadstring))){

            // The file name is the video id with all whitespace removed plus .mp4, so "ab cd"
            // becomes "abcd.mp4".
            videoNamewithoutspace=videoID.replaceAll("\\s+", "");
            videoNamewithoutspace=videoNamewithoutspace+".mp4";


            connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            filepath = "Android/data" + File.separator + getPackageName() + File.separator + "files";
            // The extra separator after "files/" makes a doubled slash, which java.io.File
            // normalizes away, so this names the same file the request saves to.
            String path = Environment.getExternalStorageDirectory()+File.separator + "Android/data"
                    + File.separator + getPackageName() + File.separator + "files/"
                    + File.separator + videoNamewithoutspace;
            boolean fileExists=new File(path).exists();
            // An existing file means the video is already downloaded, so nothing is enqueued.
            if (!fileExists){
                callDownloadFile();
            }
        }  else if (videoOffActive.equalsIgnoreCase(getResources().getString(R.string.downloadcancelstring))){
            checkDownloadStatus();
        }

        // START_STICKY asks the system to restart the service if it is killed. Every input is
        // reread from preferences, so a restart without the original intent still has its data.
        return Service.START_STICKY;
    }
}

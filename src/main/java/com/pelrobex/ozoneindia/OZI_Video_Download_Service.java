/*
 * Started service that downloads one offline video per start with the system DownloadManager. It
 * reads its input from "MyPref" as written by the list adapter. Each enqueued download ID is
 * stored both in the database and in downloadVideoIDs. A receiver for download-complete broadcasts
 * then checks the download's status. On success it marks the video "completed", sends a
 * "DOWNLOAD_COMPLETE" broadcast and stops once no tracked download remains. A "cancel" value in
 * the preferences only re-checks the status stored for that video ID.
 */
package com.pelrobex.ozoneindia;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import java.util.HashMap;

public class OZI_Video_Download_Service extends Service {
    public NetworkInfo mWifi, mobile;
    public AlertDialog dialog;

    public OZIdbSub ozIdbSub;

    public String videoLinkID, filepath, videoName, videoNamewithoutspace, videoID, videoOffLink, videoOffActive, directoryPath, srcPath;

    /**
     * Set to 1 when a status check finds the download still running.
     */
    public int stillrunning = 0;
    public SharedPreferences pref;
    /**
     * The video ID of each download this service has started and not yet seen complete, by
     * download ID.
     */
    public HashMap<Long, String> downloadVideoIDs = new HashMap<>();
    public Bundle extras;
    public ConnectivityManager connManager;

    /**
     * Registered only after a download is enqueued; the download ID extra defaults to -1 when
     * absent, and an ID not in the map is ignored.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE) && downloadVideoIDs.containsKey(downloadId)) {
                // The completion broadcast names the download that finished; its video is checked,
                // not just the one started last.
                videoID = downloadVideoIDs.remove(downloadId);
                checkDownloadStatus();
            }

        }

    };
    public DownloadManager mgr;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, as when nothing was enqueued or data_transfered already unregistered it, so
        // the exception is swallowed.
        if (null != downloadReceiver) {
            try {
                unregisterReceiver(downloadReceiver);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Get data from shared preferences
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Missing preferences fall back to the nonetwork string, and the link ID falls back to "".
        // With those defaults, callDownloadFile enqueues nothing.
        videoName = pref.getString("videoName", getResources().getString(R.string.nonetwork));
        videoOffLink = pref.getString("videoOffLink", getResources().getString(R.string.nonetwork));
        videoOffActive = pref.getString("videoDownload", getResources().getString(R.string.downloadstring));
        videoID = pref.getString("videoID", getResources().getString(R.string.nonetwork));
        videoLinkID = pref.getString("videoLinkID", "");

        mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        ozIdbSub = new OZIdbSub(OZI_Video_Download_Service.this);

        // The downloadstring value starts a download unless the target file already exists. The
        // downloadcancelstring value only checks the status of the download stored for videoID.
        if (videoOffActive.equalsIgnoreCase(getResources().getString(R.string.downloadstring))) {

            videoNamewithoutspace = videoLinkID.replaceAll("\\s+", "");

            videoNamewithoutspace = videoNamewithoutspace + ".mp4";

            connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            // Relative to the public external storage root, so the enqueued destination
            // filepath/Videos/<name> resolves to the same file as srcPath.
            filepath = "Android/data" + File.separator + getPackageName() + File.separator + "files";

            srcPath = Environment.getExternalStorageDirectory() +
                    File.separator + "Android/data" + File.separator + getPackageName() + File.separator + "files/Videos" + File.separator + videoNamewithoutspace;
            File srcfile = new File(srcPath);
            if (!srcfile.exists()) {
                callDownloadFile();
            }
        } else if (videoOffActive.equalsIgnoreCase(getResources().getString(R.string.downloadcancelstring))) {
            checkDownloadStatus();
        }

        // START_STICKY asks the system to restart the service after it is killed; the restart runs
        // onStartCommand again, which re-reads the stored preferences.
        return Service.START_STICKY;
    }

    private void checkDownloadStatus() {

        DownloadManager.Query query = new DownloadManager.Query();
        // The download ID comes from the database row for videoID; a stored value that is not a
        // number makes Long.valueOf throw NumberFormatException.
        long downloadId = Long.valueOf(ozIdbSub.getVideoOfflineNotifiIDDetails(videoID));
        query.setFilterById(downloadId);
        Cursor c = mgr.query(query);
        // An empty cursor means DownloadManager has no such download, and nothing happens.
        if (c.moveToFirst()) {
            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
            int columnReason = c.getColumnIndex(DownloadManager.COLUMN_REASON);

            int status = c.getInt(columnIndex);
            int reason = c.getInt(columnReason);

            // Pending and paused downloads match no case and leave the state unchanged.
            switch (status) {
                case DownloadManager.STATUS_RUNNING:
                    stillrunning = 1;
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    data_transfered();
                    break;
                case DownloadManager.STATUS_FAILED:
                    String toastMsg = "";
                    toastMsg = "FAILED: ";
                    // Any other failure reason leaves the message as just "FAILED: ".
                    switch (reason) {
                        case DownloadManager.ERROR_FILE_ERROR:
                            toastMsg += "ERROR_FILE_ERROR";
                            break;
                        case DownloadManager.ERROR_HTTP_DATA_ERROR:
                            toastMsg += "ERROR_HTTP_DATA_ERROR";
                            break;
                        case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                            toastMsg += "ERROR_INSUFFICIENT_SPACE";
                            break;
                    }
                    Toast.makeText(OZI_Video_Download_Service.this, toastMsg, Toast.LENGTH_SHORT).show();
                    stopSelf();
                    break;
            }
        }
        c.close();
    }

    private void callDownloadFile() {

        directoryPath = Environment.getExternalStorageDirectory() +
                File.separator + "Android/data" + File.separator + getPackageName() + File.separator + "files" + "/Videos";

        File dirfile = new File(directoryPath);
        // mkdirs also creates the missing parent folders, such as files when it doesn't exist yet.
        if (!dirfile.exists()) {
            dirfile.mkdirs();
        }

        // Any of the three disabled states opens the alert activity instead of downloading.
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service.
        int state = getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
        if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {

            Intent i = new Intent(this, OZI_Video_Download_Manager_Alert.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } else {

            if (!videoOffLink.equalsIgnoreCase(getResources().getString(R.string.nonetwork))) {
                Uri url = Uri.parse(videoOffLink);
                DownloadManager.Request request = new DownloadManager.Request(url);
                // Wi-Fi or mobile data but no roaming. The later notification call overrides the
                // first, so the notification stays visible and remains after completion.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                        .setAllowedOverRoaming(false).setTitle(videoName)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN).setDescription(getResources().getString(R.string.videodownload))
                        .setDestinationInExternalPublicDir(filepath + "/Videos", videoNamewithoutspace)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                long downloadId = mgr.enqueue(request);
                // Stores the download ID under videoID before registering, so checkDownloadStatus
                // can find the download later.
                ozIdbSub.setVideoOfflineDetails(videoID, videoName, "onprogress", String.valueOf(downloadId));
                downloadVideoIDs.put(downloadId, videoID);

                IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
                // Registered once per enqueue, so a later enqueue registers the same receiver
                // again while earlier downloads are still tracked.
                registerReceiver(downloadReceiver, filter);
            }
        }
    }

    private void data_transfered() {
        // Once no started download is left, unregisters straight away so later completions of
        // other downloads don't reach this service.
        ozIdbSub.updateVideoOfflineTagDetails(videoID, "completed");
        try {
            if (null != downloadReceiver && downloadVideoIDs.isEmpty()) {
                unregisterReceiver(downloadReceiver);
            }
        } catch (Exception e) {
        }
        // An implicit broadcast with a plain action string that any receiver filtering on
        // "DOWNLOAD_COMPLETE" can pick up.
        Intent intent = new Intent();
        intent.setAction("DOWNLOAD_COMPLETE");
        sendBroadcast(intent);
        // The service stays alive while other tracked downloads are unfinished, and stops only
        // when the map is empty.
        if (downloadVideoIDs.isEmpty()) stopSelf();
    }
}

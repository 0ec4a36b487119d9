/*
 * Runs as a started service that fetches product detail images for offline use.
 * getOfflineImagesForProduct walks the image rows from OZIdbSub. A file already in the
 * ProductDetails folder is marked downloaded at once, and a missing one gets a
 * downloadImagesAsyncTask that enqueues a DownloadManager request and records its id in queued.
 * downloadReceiver is registered in onCreate for download-complete broadcasts; it removes that id
 * from queued, checks the status and calls onDownloaded only on success. The receiver is
 * unregistered in onDestroy.
 */
package com.pelrobex.ozoneindia;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;

import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.D_ImageDetails;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OZI_Offline_Product_Image_Download extends Service{

    public SharedPreferences pref;

    public OZIdbSub ozIdbSub;

    public String image,sfileName;
    public String filepath, directoryPath;

    public downloadImagesAsyncTask diat;

    public DownloadManager mgr;

    // Queued downloads by id; an image is recorded as downloaded only when its download succeeds.
    public final Map<Long, downloadImagesAsyncTask> queued = new ConcurrentHashMap<>();

    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ids not in queued are ignored, including -1 when the extra is missing, and remove
            // ensures each id is handled at most once; mgr is set before any id is queued, so it
            // is non-null past this check.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            downloadImagesAsyncTask task = queued.remove(id);
            if (task == null) return;
            Cursor cursor = mgr.query(new DownloadManager.Query().setFilterById(id));
            // moveToFirst is false when the download record is gone; in that case, or for any
            // status other than successful, nothing is recorded.
            if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                task.onDownloaded();
            }
            cursor.close();
        }
    };

    public void onCreate() {
        super.onCreate(); registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    public void onDestroy() {
        super.onDestroy(); unregisterReceiver(downloadReceiver); stopSelf();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        ozIdbSub= OZIdbSub.getHelper(this);

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        getOfflineImagesForProduct();

        // START_STICKY lets the system restart the service after it is killed, and each start runs
        // a full pass over the image rows.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) { return null;
    }

    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * When getTotalImageCount returns 0 the service stops. Otherwise each row's file name and URL
     * are copied into shared fields and checked against the ProductDetails folder, and the service
     * keeps running after the loop while downloads complete.
     */
    private void getOfflineImagesForProduct() {
        int pfscount = ozIdbSub.getTotalImageCount();
        if(pfscount>0){
            ArrayList<D_ImageDetails> imageDetail = ozIdbSub.getImageURL();
            for (D_ImageDetails totalimagedetails : imageDetail){
                sfileName = totalimagedetails.getImagePath(); image = totalimagedetails.getImageurl();

                filepath= "Android/data" +File.separator+ this.getPackageName() +File.separator+ "files";
                directoryPath =Environment.getExternalStorageDirectory() + File.separator + "/Android/data/"+getPackageName()+"/files/Images/ProductDetails"+File.separator+ sfileName;

                File sourceImageFile = new File(directoryPath);
                if (sourceImageFile.exists()) {
                    ozIdbSub.updateImageDownloadURL(image);

                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("pdimagedownload", image);
                    editor.putString("pdfileDownload", sfileName);
                    editor.apply();
                }else if (isInsideFolder(new File(Environment.getExternalStorageDirectory() + File.separator + "/Android/data/"+getPackageName()+"/files/Images/ProductDetails"), sourceImageFile)) {
                    diat=new downloadImagesAsyncTask(sfileName,image); diat.execute();
                }
            }
        }else {
            stopSelf();
        }
    }

    private class downloadImagesAsyncTask extends AsyncTask<String, Integer, String> {

        public final String filenamefromasync;
        public final String imageurlfromasync;

        public downloadImagesAsyncTask(String filenamefromasync, String imageurlfromasync){
            this.filenamefromasync=filenamefromasync;
            this.imageurlfromasync=imageurlfromasync;
        }

        public String doInBackground(String... args) {

            /**
             ***** Image downloading *********************************************************
             */

            mgr = (DownloadManager) OZI_Offline_Product_Image_Download.this.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(imageurlfromasync);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setDestinationInExternalPublicDir(filepath+"/Images/ProductDetails",filenamefromasync);
            // The id returned by enqueue keys this task so downloadReceiver can find it; filepath
            // must already be set by getOfflineImagesForProduct, since the destination is relative
            // to the external storage root.
            queued.put(mgr.enqueue(request), this);
            return null;
        }

        // Called by downloadReceiver once the download has succeeded; a failed one stays unrecorded
        // and is queued again on the next run.
        public void onDownloaded() {

            ozIdbSub.updateImageDownloadURL(imageurlfromasync);

            SharedPreferences.Editor editor = pref.edit();
            editor.putString("pdimagedownload", imageurlfromasync);
            editor.putString("pdfileDownload", filenamefromasync);
            editor.apply();
        }
    }
}

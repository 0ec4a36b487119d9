/*
 * A started service that walks the sub-menu image rows OZIdbSub still lists. For each row it
 * either finds the file already on disk or hands the row's URL to the system DownloadManager
 * through an AsyncTask. In both cases the row is marked in OZIdbSub and its URL and file name go
 * to the prefs. The loop runs inside onStartCommand, and stopSelf is called once every row has
 * been dispatched.
 */
package com.pelrobex.ozoneindia;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;

import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.NewSubMenuDetails;

import java.io.File;
import java.util.ArrayList;

/**
 * Offline download of the sub-menu images into files/Images/SubListing, where OZI_SubMenuAdapter
 * looks for them. Progress goes to the "subimagedownload"/"subfileDownload" prefs that
 * OZI_Offlineline_Download polls.
 */
public class OZI_Offline_Sub_Image_Download extends Service{

    public SharedPreferences pref;

    public OZIdbSub ozIdbSub;

    public String image,sfileName;
    public String filepath, directoryPath;

    public downloadImagesAsyncTask diat;

    public DownloadManager mgr;

    public void onDestroy() {
        super.onDestroy(); stopSelf();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        ozIdbSub= OZIdbSub.getHelper(this);

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        getOfflineImagesForSubMenu();

        // START_STICKY asks the system to restart the service if it is killed, and each start
        // reads the rows again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) { return null;
    }

    private void getOfflineImagesForSubMenu() {
        // Only rows not yet marked come back, so a restart goes on where the last run stopped.
        ArrayList<NewSubMenuDetails> imageDetail = ozIdbSub.getSubImageDetails();
        for (NewSubMenuDetails subimagedetails : imageDetail){
            sfileName = subimagedetails.getFileName(); image = subimagedetails.getImage();

            // filepath is relative to the external storage root, as
            // setDestinationInExternalPublicDir takes it; directoryPath is the absolute path of
            // the same file, used to test whether it exists.
            filepath= "Android/data" +File.separator+ this.getPackageName() +File.separator+ "files";
            directoryPath =Environment.getExternalStorageDirectory() + File.separator + "/Android/data/"+getPackageName()+"/files/Images/SubListing"+File.separator+ sfileName;

            File sourceImageFile = new File(directoryPath);
            // A file already on disk skips the download but is still marked and reported, so the
            // prefs show it as the latest one done.
            if (sourceImageFile.exists()) {
                ozIdbSub.updateSubImageDownload(sfileName);

                SharedPreferences.Editor editor = pref.edit();
                editor.putString("subimagedownload", image);
                editor.putString("subfileDownload", sfileName);
                editor.apply();
            }else {
                // sfileName and image are overwritten on each turn, so the task keeps its own
                // copies through its constructor.
                diat=new downloadImagesAsyncTask(sfileName,image); diat.execute();
            }
        }
        stopSelf();
    }

    private class downloadImagesAsyncTask extends AsyncTask<String, Integer, String> {

        public final String filenamefromasync;
        public final String imageurlfromasync;

        public downloadImagesAsyncTask(String filenamefromasync, String imageurlfromasync){
            this.filenamefromasync=filenamefromasync;
            this.imageurlfromasync=imageurlfromasync;
        }

        public String doInBackground(String... args) {

            // Only queues the request; DownloadManager does the transfer, so the task ends almost
            // at once.
            mgr = (DownloadManager) OZI_Offline_Sub_Image_Download.this.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(imageurlfromasync);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            // Mobile data is allowed but roaming is not; the file lands under the app's
            // files/Images/SubListing on external storage with the row's file name.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setDestinationInExternalPublicDir(filepath+"/Images/SubListing",filenamefromasync);
            mgr.enqueue(request);
            return null;
        }

        public void onPostExecute(String file_url) {

            // Runs on the main thread right after queuing, so the row is marked before the file
            // has arrived.
            ozIdbSub.updateSubImageDownload(filenamefromasync);

            SharedPreferences.Editor editor = pref.edit();
            editor.putString("subimagedownload", imageurlfromasync);
            editor.putString("subfileDownload", filenamefromasync);
            editor.apply();
        }
    }
}

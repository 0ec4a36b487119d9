/*
 * Runs the splash screen that decides whether the main screen can open straight from the two local
 * databases or whether they must be refilled from the storefront web services first. onCreate
 * loads the JSON key names and stored flags, and the storage permission check then leads to
 * openApp, which creates the image folders and picks a route from network state, the stored
 * deleteALL value and whether the stored status date equals today. A refill is a chain: each web
 * callback hands its JSON array to an AsyncTask, and that task's onPostExecute starts the next
 * request. The order is main menu, sub menus, video groups, videos, banners, new arrivals, combo
 * offers and home menu items. The tasks and callbacks write parsed values into shared activity
 * fields, and stages run one after another because each is started only when the previous one
 * completes.
 */
package com.pelrobex.ozoneindia;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.pelrobex.db.OZIDbMain;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.ProgressWheel;
import com.pelrobex.utils.CommonMethod;
import com.splunk.mint.Mint;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OZI_Beginner_New extends AppCompatActivity {
    /**
     * Request code shared by the runtime permission request and the app settings screen, so
     * onRequestPermissionsResult and onActivityResult both key on this one value.
     */
    public static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together, but only WRITE_EXTERNAL_STORAGE is checked
     * before asking, and only the first grant result is read when the answer comes back.
     */
    public static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public FirebaseAnalytics mFirebaseAnalytics;
    public static Context context;
    public ImageLoader imageLoader;
    public ProgressWheel progressWheel;
    public OZIdbSub ozIdbSub;
    public OZIDbMain oziDbMain;
    public ConnectivityManager connManager;
    public NetworkInfo mWifi;
    public NetworkInfo mobile;
    public SharedPreferences sharedPreferences;
    /**
     * Delay in milliseconds that setProgress waits before opening the main screen; every failure
     * path in this class sets it to 2000 just before calling setProgress.
     */
    public long revoketimer = 25000;
    public String updateTime;
    public String updateSubTime;
    public String updateBannerImageTime;
    public TelephonyManager simStatus;
    public DownloadManager mgr = null;
    /**
     * deleteallvalue is the deleteALL preference read in onCreate; the value 8888 forces the reset
     * route in openApp. tabledeleted and videotabledeleted are per-instance flags that limit the
     * home item and video table wipes to once while this activity lives.
     */
    public int deleteallvalue, tabledeleted = 0, videotabledeleted = 0;
    public String filepath, directoryPath;
    public Typeface tf;
    /**
     * Holds the most recent JSON array received; every web callback overwrites it before passing
     * it to the task of the next stage.
     */
    public JSONArray details = null;
    /**
     * Per-row scratch values shared by several tasks and overwritten on every parsed row, so a
     * value is only meaningful while the row that wrote it is being handled.
     */
    public String customerID, menuidvalue, parentMenuID, parentMenuName, category, menudescription, fileName, menuischild, menuUpdateTime;
    /**
     * Today's date as day.month.year, built in onCreate and compared with the stored status date
     * to choose between a local open and a refresh.
     */
    public String currentdate;
    public String datevalue, monthvalue, yearvalue;
    public boolean internetavailable;
    public String fontPath;
    public String productIDproduct, categoryURLStringproduct, newproduct, regularproduct, nameURLStringproduct, showInHomeproduct, codeproduct, productTranCodeproduct, priceproduct, productColorCodeproduct, nameproduct,
            transIDproduct, updateTimeproduct, bestproduct, isLoginMandatoryAplyproduct, imageproduct, discountproduct, recommenedproduct, dealofmonthproduct, showPriceOnListproduct, imageID;
    public String subID, child, subParentMenuID, subChild, subCategory, subName, subImage, subDescription, id, name, menuCategory, description, image;
    /**
     * JSON key names filled from string resources in onCreate; every parser below reads through
     * them, so onCreate has to finish before any web callback runs.
     */
    public String TAG_SUCCESS, TAG_ID, TAG_NAME,
            TAG_DESCRIPTION, TAG_UPDATEDATEPRODUCT, TAG_CHILD, TAG_CATEGORY, TAG_DETAIL, TAG_BNPNAME, TAG_BNCATEGORYNAME,
            TAG_PARENTMENUID, TAG_PARENTMENUNAME, TAG_IMAGE, TAG_VIDEONAME, TAG_VIDEOGROUPNUMBER, TAG_VIDEOGROUPDESCRIPTION,
            TAG_VIDEOGROUPIMAGEURL, TAG_VIDEOGROUPPRIORITY, TAG_MENUMOBILEIMAGEURL, TAG_ISCHILD, TAG_MENUDESCRIPTION, TAG_MENUID, TAG_IMAGEPRODUCT,
            TAG_NAMEPRODUCT, TAG_PRICEPRODUCT, TAG_DISCOUNTPRODUCT, TAG_REGULARPRODUCT, TAG_NEWPRODUCT, TAG_BESTPRODUCT, TAG_ISLOGINMANDATORYPRODUCT,
            TAG_SHOWINHOMEPRODUCT, TAG_SHOWPRICEONLISTPRODUCT, TAG_TRANCODEPRODUCT, TAG_CODEPRODUCT, TAG_PRODUCTIDPRODUCT, TAG_NAMEURLPRODUCT, TAG_RECOMMENDEDPRODUCT, TAG_DEALOFMONTHPRODUCT,
            TAG_CATEGORYPRODUCT, TAG_COLORCODEPRODUCT, TAG_BANNER_IMAGE, TAG_TRANSIDPRODUCT, TAG_UPDATEDATEVIDEO, TAG_VIDEOGROUPNAME, TAG_VIDEOID, TAG_VIDEOGROUPID, TAG_VIDEONAMEFROMDETAILS,
            TAG_VIDEODESCRIPTION, TAG_VIDEOIMAGEURL, TAG_VIDEOLINK, TAG_VIDEOISACTIVE, TAG_VIDEOPRIORITY, TAG_VIDEOUPDATETIME, TAG_VIDEOKEY, TAG_VIDEOOFFLINELINK;
    public String groupName, groupNumber, groupDescription, groupImageIcon, groupPriority, groupUpdateTime;
    public String videoId, videoGroupID, videoGroupName, videoName, videoDescription, videoImageURL, videoLink, videoIsActive, videoPriority, videoUpdateTime, videoLinkID, videoOfflineLink;
    /**
     * Success code of the latest response, compared by each callback with either the loginsuccess
     * or the successvalue resource.
     */
    public int success;
    public TextView progressUpdateText;
    public TextView txtversionName;
    public String versionName;


    /**
     * Exit used when neither the network nor local data can serve the app. It logs an analytics
     * event, hides the spinner, stores 404 under the fromLogin key and replaces this activity with
     * OZI_NetworkError.
     */
    private void alertOpen() {
        Bundle bundle = new Bundle();
        bundle.putString("OZI_Beginer_New", "alertOpen");
        CommonMethod.logEvent(bundle, this, "OZI_Beginer_NoConnection");
        progressWheel.setVisibility(View.GONE);
        sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("fromLogin", 404);
        editor.apply();
        // finish right after startActivity keeps the splash screen off the back stack, so pressing
        // back on the error screen does not return here.
        Intent intent = new Intent(getApplicationContext(), OZI_NetworkError.class);
        startActivity(intent);
        finish();
    }

    /**
     * Last request of a refill: posts the AppMenuItems request and hands the detail array to
     * getUpdateProductDetailsInAsyncTask. A network failure or malformed JSON falls back to
     * setProgress with a 2 second delay, which opens the main screen only when the main menu table
     * already has rows and shows the error screen otherwise.
     */
    private void checkValuesEverytime() {
        RequestParams params = new RequestParams();
        params.put("Token", getResources().getString(R.string.tokenvalue));
        params.put("MenuId", "AppMenuItems");
        params.put("MenuPosition", getResources().getString(R.string.topvalue));
        AsyncHttpClient client = new AsyncHttpClient();
        // Up to 10 retries spaced 3000 ms apart plus a 30 second socket timeout; every request in
        // this class uses these same settings, so one stage can take well over a minute on a bad
        // link.
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.storefront.example/Menu", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                revoketimer = 2000;
                setProgress(1.0f);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    success = response.getInt(TAG_SUCCESS);
                    // Compared with the loginsuccess resource; any other code skips the home item
                    // update entirely and opens the main screen after closing both databases.
                    if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess))) {
                        details = response.getJSONArray(TAG_DETAIL);
                        // Nothing else runs until that task's onPostExecute, which records the
                        // status date and decides how the run ends.
                        new getUpdateProductDetailsInAsyncTask().execute(details);
                    } else {
                        // Both helpers were opened in onCreate and are closed here because this
                        // activity is about to finish.
                        ozIdbSub.close();
                        oziDbMain.close();
                        Intent intent = new Intent(OZI_Beginner_New.this, OZI_N_MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    revoketimer = 2000;
                    setProgress(1.0f);
                }
            }
        });
    }

    /**
     * Gates openApp on storage access. From API 23 a runtime check is made; when the write
     * permission is missing, both permissions are requested and the flow resumes in
     * onRequestPermissionsResult. Older devices hold install-time grants and go straight on.
     */
    private void checkfilepermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                openApp();
            } else {
                requestPermissions(PERMISSIONS_STORAGE,
                        REQUEST_EXTERNAL_STORAGE);
            }
        } else {
            openApp();
        }
    }

    /**
     * Final stage of a refill that is not the first run: replaces the main menu table with the
     * fresh Menu response, marks the first run as done and opens the main screen. Unlike
     * addMainMenuAsyncTask it clears the table before inserting, so menus dropped on the server
     * also disappear locally.
     */
    private class fetchLatestMainMenuAsyncTask extends AsyncTask<JSONArray, Integer, String> {
        @Override
        public String doInBackground(JSONArray... jsonarrays) {
            // Progress is (i * 100) / arrayLen: with 4 rows the label shows 0, 25, 50 and 75. An
            // empty array skips the loop, so the division is never reached with a zero length.
            int arrayLen = jsonarrays[0].length();
            // The wipe runs on the worker thread before any insert; each row is then inserted only
            // when checkmenudata reports no row with that id and name.
            oziDbMain.deleteMainMenu();
            for (int i = 0; i < jsonarrays[0].length(); i++) {
                try {
                    JSONObject c = jsonarrays[0].getJSONObject(i);
                    id = c.getString(TAG_ID);
                    name = c.getString(TAG_NAME);
                    child = c.getString(TAG_CHILD);
                    menuCategory = c.getString(TAG_CATEGORY);
                    description = c.getString(TAG_DESCRIPTION);
                    String priority = c.getString("Priority");
                    // The image id is derived from the menu id alone, for example id 12 gives
                    // menu_12.
                    imageID = "menu_" + id;
                    if (oziDbMain.checkmenudata(id, name) == 0) {
                        oziDbMain.setMenuDetails(id, name, child, menuCategory, imageID, description, priority);
                    }
                    int progress = (i * 100) / arrayLen;
                    publishProgress(progress);
                } catch (JSONException e) {
                    // A row missing any key is skipped whole, and because publishProgress sits
                    // inside the try its percentage is not shown either.
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            oziDbMain.close();
            ozIdbSub.close();
            sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Writing nofirsttime here means later launches take the fetchLatestValue branch in
            // getUpdateProductDetailsInAsyncTask instead of stopping there.
            editor.putString("firsttime", getResources().getString(R.string.nofirsttime));
            editor.apply();
            Intent intent = new Intent(OZI_Beginner_New.this, OZI_N_MainActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // Runs on the UI thread with the value published by doInBackground, turning 25 into
            // the text 25%.
            progressUpdateText.setTypeface(tf);
            progressUpdateText.setText(values[0] + "%");
        }
    }

    /**
     * First data stage of the full refill started by fetchMenuItems: adds the main menu rows that
     * checkmenudata does not find by id and name, without clearing the table, then requests the
     * sub menus.
     */
    private class addMainMenuAsyncTask extends AsyncTask<JSONArray, Integer, String> {
        @Override
        public String doInBackground(JSONArray... jsonarrays) {
            // Same progress formula as the other tasks; an empty response leaves the label
            // untouched and goes directly to onPostExecute.
            int arrayLen = jsonarrays[0].length();
            for (int i = 0; i < jsonarrays[0].length(); i++) {
                try {
                    JSONObject c = jsonarrays[0].getJSONObject(i);
                    id = c.getString(TAG_ID);
                    name = c.getString(TAG_NAME);
                    child = c.getString(TAG_CHILD);
                    menuCategory = c.getString(TAG_CATEGORY);
                    description = c.getString(TAG_DESCRIPTION);
                    String priority = c.getString("Priority");
                    imageID = "menu_" + id;
                    if (oziDbMain.checkmenudata(id, name) == 0) {
                        oziDbMain.setMenuDetails(id, name, child, menuCategory, imageID, description, priority);
                    }
                    int progress = (i * 100) / arrayLen;
                    publishProgress(progress);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            // Starts the sub menu request only after every main menu row is written, so no two
            // stages write the shared fields at once.
            getAllSubValues();
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            progressUpdateText.setTypeface(tf);
            progressUpdateText.setText(values[0] + "%");
        }
    }

    /**
     * Writes each sub menu row into both databases: into the main one unless checksubmenudata
     * finds its id and name, and into the sub one unless checkHomeProductSubDetails finds its id.
     * Afterwards it hands over to the video stage.
     */
    private class addSubAsyncTask extends AsyncTask<JSONArray, Integer, String> {
        @Override
        public String doInBackground(JSONArray... jsonarrays) {
            int arrayLen = jsonarrays[0].length();
            for (int i = 0; i < jsonarrays[0].length(); i++) {
                try {
                    JSONObject c = jsonarrays[0].getJSONObject(i);
                    subID = c.getString(TAG_ID);
                    subName = c.getString(TAG_NAME);
                    subImage = c.getString(TAG_IMAGE);
                    subChild = c.getString(TAG_CHILD);
                    subCategory = c.getString(TAG_CATEGORY);
                    subDescription = c.getString(TAG_DESCRIPTION);
                    subParentMenuID = c.getString(TAG_PARENTMENUID);
                    updateSubTime = c.getString(TAG_UPDATEDATEPRODUCT);
                    // The file name is sub plus the id with all whitespace removed, then the row
                    // index and .ozi; an id of A 7 at index 2 gives subA72.ozi.
                    String fileName1 = ("sub" + subID).replaceAll("\\s+", "");
                    fileName1 = fileName1 + i + ".ozi";
                    if (oziDbMain.checksubmenudata(subID, subName) == 0) {
                        // Passes the text null, not a Java null, as one column value, and stores
                        // the lastupdatedate resource together with the server's update time.
                        oziDbMain.setSubMenuDetails(subID, subName, subChild, subCategory, subParentMenuID, "null", subDescription, subImage, updateSubTime, getResources().getString(R.string.lastupdatedate), fileName1);
                    }
                    // The second check uses the id alone, so a row already in the sub database is
                    // kept even when the main database received a new one.
                    if (ozIdbSub.checkHomeProductSubDetails(subID) == 0) {
                        ozIdbSub.setNewProductSubDetails(subName, subImage, subDescription, subID, subChild, subCategory, updateSubTime, "null", subParentMenuID, getResources().getString(R.string.lastupdatedate), fileName1);
                    }
                    int progress = (i * 100) / arrayLen;
                    publishProgress(progress);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            // The video stage follows whether or not any row failed to parse.
            getVideoAll();
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            progressUpdateText.setTypeface(tf);
            progressUpdateText.setText(values[0] + "%");
        }
    }

    /**
     * Runs after checkValuesEverytime: refreshes the home item rows from the AppMenuItems
     * response, then records today's date so a later launch on the same day can open from local
     * data without a refresh.
     */
    private class getUpdateProductDetailsInAsyncTask extends AsyncTask<JSONArray, Integer, String> {
        @Override
        public String doInBackground(JSONArray... jsonarrays) {
            int arrayLen = jsonarrays[0].length();
            // The tabledeleted flag limits the wipe to once per activity instance; a second run of
            // this task in the same instance would only insert or update.
            if (tabledeleted == 0) {
                ozIdbSub.deleteAllNewProductDetails();
                tabledeleted = 1;
            }
            for (int i = 0; i < jsonarrays[0].length(); i++) {
                try {
                    JSONObject c = jsonarrays[0].getJSONObject(i);
                    name = c.getString(TAG_NAME);
                    image = c.getString(TAG_MENUMOBILEIMAGEURL);
                    menudescription = c.getString(TAG_MENUDESCRIPTION);
                    menuidvalue = c.getString(TAG_MENUID);
                    menuischild = c.getString(TAG_ISCHILD);
                    category = c.getString(TAG_CATEGORY);
                    menuUpdateTime = c.getString(TAG_UPDATEDATEPRODUCT);
                    parentMenuID = c.getString(TAG_PARENTMENUID);
                    parentMenuName = c.getString(TAG_PARENTMENUNAME);
                    // The count for this menu id is read before any write, so the branch below
                    // decides between inserting a new row and updating an existing one.
                    int homeProductCount = ozIdbSub.checkHomeProductDetails(menuidvalue);
                    fileName = "";
                    // The file name joins home, the menu id and the parent menu id, drops all
                    // whitespace, then adds the row index and .ozi: menu 12 with parent 3 at index
                    // 0 gives home1230.ozi.
                    fileName = "home" + menuidvalue + parentMenuID;
                    fileName = fileName.replaceAll("\\s+", "");
                    fileName = fileName + i + ".ozi";
                    // Removing the URL from both image loader caches forces the next display to
                    // download it again, so a changed picture served at the same URL is not shown
                    // from a stale cache.
                    MemoryCacheUtils.removeFromCache(image, ImageLoader.getInstance().getMemoryCache());
                    DiskCacheUtils.removeFromCache(image, ImageLoader.getInstance().getDiskCache());
                    if (homeProductCount == 0) {
                        ozIdbSub.setNewProductDetails(name, image, menudescription, menuidvalue, menuischild, category, menuUpdateTime, parentMenuName, parentMenuID, fileName);
                    } else {
                        // For an existing row the stored update time is compared
                        // case-insensitively with the server's; only a different value rewrites
                        // the row, equal values leave it untouched.
                        String olddate = ozIdbSub.getHomeOldUpdateTime(name, menuidvalue);
                        if (!olddate.equalsIgnoreCase(menuUpdateTime)) {
                            ozIdbSub.updateNewProductDetails(name, image, menudescription, menuidvalue, menuischild, category, menuUpdateTime, parentMenuName, parentMenuID, fileName);
                        }
                    }
                    // Builds this row's expected image path under Images/Home into the shared
                    // directoryPath field, using the same file name that was just stored in the
                    // database.
                    directoryPath = Environment.getExternalStorageDirectory()
                            + File.separator + "Android/data" + File.separator
                            + getPackageName() + File.separator + "files/Images/Home"
                            + File.separator + fileName;
                    File file1 = new File(directoryPath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Published outside the try, unlike in the menu tasks, so a malformed row still
                // advances the percentage.
                int progress = (i * 100) / arrayLen;
                publishProgress(progress);
            }
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            // Stamps both databases with the lastupdatedate resource, then stores today's date,
            // updating the existing row when getDateExist reports one and inserting otherwise
            // instead of adding another.
            ozIdbSub.setSubStatusDateTime(getResources().getString(R.string.lastupdatedate));
            oziDbMain.setSubStatusDateTime(getResources().getString(R.string.lastupdatedate));
            int dateExist = ozIdbSub.getDateExist();
            if (dateExist > 0) {
                ozIdbSub.updateStatusDateTime(currentdate);
            } else {
                ozIdbSub.setStatusDateTime(currentdate);
            }
            // On a first run the chain ends here and the main screen opens. On later runs
            // fetchLatestValue rebuilds the main menu table before the main screen opens.
            if (firstTimeValue.equalsIgnoreCase(getResources().getString(R.string.firsttime))) {
                oziDbMain.close();
                ozIdbSub.close();
                sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Replaces any stored deleteALL value, including 8888, with the defaultdeleteall
                // resource and records that the first run is done.
                editor.putInt("deleteALL", Integer.valueOf(getResources().getString(R.string.defaultdeleteall)));
                editor.putString("firsttime", getResources().getString(R.string.nofirsttime));
                editor.apply();
                Intent intent = new Intent(OZI_Beginner_New.this, OZI_N_MainActivity.class);
                startActivity(intent);
                finish();
            } else {
                fetchLatestValue();
            }
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            progressUpdateText.setTypeface(tf);
            progressUpdateText.setText(values[0] + "%");
        }
    }

    /**
     * Video rows. The table is cleared once per activity instance, then rows are inserted only
     * when checkVideoDetails finds no match for name and id.
     */
    private class getVideoDetailsAsync extends AsyncTask<JSONArray, Integer, String> {
        /**
         * Runs after the video group stage, or directly from fetchVideoDataDetails on the
         * incremental route.
         */
        @Override
        public String doInBackground(JSONArray... jsonarrays) {
            if (videotabledeleted == 0) {
                ozIdbSub.deleteVideoDetails();
                videotabledeleted = 1;
            }
            for (int i = 0; i < jsonarrays[0].length(); i++) {
                try {
                    JSONObject c = jsonarrays[0].getJSONObject(i);
                    videoId = c.getString(TAG_VIDEOID);
                    videoGroupID = c.getString(TAG_VIDEOGROUPID);
                    videoGroupName = c.getString(TAG_VIDEOGROUPNAME);
                    // VideoCategory and TagName are literal keys read next to the resource-based
                    // ones; a row missing either is skipped whole.
                    String videoCategory = c.getString("VideoCategory");
                    videoName = c.getString(TAG_VIDEONAMEFROMDETAILS);
                    videoDescription = c.getString(TAG_VIDEODESCRIPTION);
                    videoImageURL = c.getString(TAG_VIDEOIMAGEURL);
                    videoLink = c.getString(TAG_VIDEOLINK);
                    videoIsActive = c.getString(TAG_VIDEOISACTIVE);
                    videoPriority = c.getString(TAG_VIDEOPRIORITY);
                    videoUpdateTime = c.getString(TAG_VIDEOUPDATETIME);
                    videoLinkID = c.getString(TAG_VIDEOKEY);
                    videoOfflineLink = c.getString(TAG_VIDEOOFFLINELINK);
                    String tagname = c.getString("TagName");
                    // The file name joins vid, the group id and the video id without whitespace,
                    // then the index: group 4, video 9 at index 1 gives vid491.ozi.
                    String fileName1 = ("vid" + videoGroupID + videoId).replaceAll("\\s+", "");
                    fileName1 = fileName1 + i + ".ozi";
                    // Evicts the thumbnail URL from both caches so an updated thumbnail at the
                    // same address is fetched again.
                    MemoryCacheUtils.removeFromCache(videoImageURL, ImageLoader.getInstance().getMemoryCache());
                    DiskCacheUtils.removeFromCache(videoImageURL, ImageLoader.getInstance().getDiskCache());
                    // Rows are matched on video name and id; an existing match is neither updated
                    // nor replaced here.
                    if (ozIdbSub.checkVideoDetails(videoName, videoId) == 0) {
                        ozIdbSub.setVideoDetails(videoId, videoGroupID, videoGroupName, videoName, videoDescription, videoImageURL,
                                videoLink, videoLinkID, videoOfflineLink, videoIsActive, videoPriority, videoUpdateTime, fileName1, tagname, videoCategory);
                    }
                    // Builds the expected thumbnail path under Images/Videos, the folder openApp
                    // prepares, into the shared directoryPath field.
                    directoryPath = Environment.getExternalStorageDirectory()
                            + File.separator + "Android/data" + File.separator
                            + getPackageName() + File.separator + "files/Images/Videos"
                            + File.separator + fileName1;
                    File file1 = new File(directoryPath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            // Moves on to banners whatever happened to individual rows; this task publishes no
            // progress, so the label stays empty during the video stage.
            getBannerImage();
        }
    }

    /**
     * Replaces the combo offer rows from the HomeProduct response and then starts
     * checkValuesEverytime, the last request of a refill.
     */
    private class getComboOfferDetails extends AsyncTask<JSONArray, Integer, String> {
        @Override
        public String doInBackground(JSONArray... jsonarrays) {
            int arrayLen = jsonarrays[0].length();
            // Cleared at the start of every run, not once per instance as the home item and video
            // tables are.
            ozIdbSub.deleteComboOffers();
            for (int i = 0; i < jsonarrays[0].length(); i++) {
                try {
                    JSONObject c = jsonarrays[0].getJSONObject(i);
                    productTranCodeproduct = c.getString(TAG_TRANCODEPRODUCT);
                    showPriceOnListproduct = c.getString(TAG_SHOWPRICEONLISTPRODUCT);
                    regularproduct = c.getString(TAG_REGULARPRODUCT);
                    newproduct = c.getString(TAG_NEWPRODUCT);
                    codeproduct = c.getString(TAG_CODEPRODUCT);
                    priceproduct = c.getString(TAG_PRICEPRODUCT);
                    productColorCodeproduct = c.getString(TAG_COLORCODEPRODUCT);
                    nameproduct = c.getString(TAG_NAMEPRODUCT);
                    transIDproduct = c.getString(TAG_TRANSIDPRODUCT);
                    updateTimeproduct = c.getString(TAG_UPDATEDATEPRODUCT);
                    bestproduct = c.getString(TAG_BESTPRODUCT);
                    isLoginMandatoryAplyproduct = c.getString(TAG_ISLOGINMANDATORYPRODUCT);
                    imageproduct = c.getString(TAG_IMAGEPRODUCT);
                    showInHomeproduct = c.getString(TAG_SHOWINHOMEPRODUCT);
                    productIDproduct = c.getString(TAG_PRODUCTIDPRODUCT);
                    categoryURLStringproduct = c.getString(TAG_CATEGORYPRODUCT);
                    discountproduct = c.getString(TAG_DISCOUNTPRODUCT);
                    nameURLStringproduct = c.getString(TAG_NAMEURLPRODUCT);
                    recommenedproduct = c.getString(TAG_RECOMMENDEDPRODUCT);
                    dealofmonthproduct = c.getString(TAG_DEALOFMONTHPRODUCT);
                    // The file name is combooffer plus the product id without whitespace, then the
                    // index: product P 5 at index 0 gives comboofferP50.ozi.
                    String fileName1 = ("combooffer" + productIDproduct).replaceAll("\\s+", "");
                    fileName1 = fileName1 + i + ".ozi";
                    MemoryCacheUtils.removeFromCache(imageproduct, ImageLoader.getInstance().getMemoryCache());
                    DiskCacheUtils.removeFromCache(imageproduct, ImageLoader.getInstance().getDiskCache());
                    // Rows are matched on product code and name; a matching row is rewritten only
                    // when its stored update time text differs from the server's.
                    if (ozIdbSub.checkComboOfferDetails(codeproduct, nameproduct) == 0) {
                        ozIdbSub.setcomboofferDetails(productIDproduct, transIDproduct, nameproduct, nameURLStringproduct, codeproduct, productTranCodeproduct,
                                productColorCodeproduct, imageproduct, priceproduct, discountproduct, categoryURLStringproduct, dealofmonthproduct,
                                regularproduct, newproduct, bestproduct, recommenedproduct, showInHomeproduct, isLoginMandatoryAplyproduct, showPriceOnListproduct, updateTimeproduct, fileName1);
                    } else {
                        String olddate = ozIdbSub.getComboOfferOldUpdateTime(codeproduct, nameproduct);
                        if (!olddate.equalsIgnoreCase(updateTimeproduct)) {
                            ozIdbSub.updatecomboofferDetails(productIDproduct, transIDproduct, nameproduct, nameURLStringproduct, codeproduct, productTranCodeproduct,
                                    productColorCodeproduct, imageproduct, priceproduct, discountproduct, categoryURLStringproduct, dealofmonthproduct,
                                    regularproduct, newproduct, bestproduct, recommenedproduct, showInHomeproduct, isLoginMandatoryAplyproduct, showPriceOnListproduct, updateTimeproduct, fileName1);
                        }
                    }
                    directoryPath = Environment.getExternalStorageDirectory()
                            + File.separator + "Android/data" + File.separator
                            + getPackageName() + File.separator + "files/Images/ComboOffer"
                            + File.separator + fileName1;
                    File file1 = new File(directoryPath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Published outside the try, so the percentage still advances past a malformed
                // row.
                int progress = (i * 100) / arrayLen;
                publishProgress(progress);
            }
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            // Chains to the final menu item request that ends the refill.
            checkValuesEverytime();
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            progressUpdateText.setTypeface(tf);
            progressUpdateText.setText(values[0] + "%");
        }
    }

    /**
     * Same row handling as the combo offer stage, applied to the new arrival table with the file
     * prefix na; it publishes no progress and afterwards starts the combo offer request.
     */
    private class getNewArrivalDetails extends AsyncTask<JSONArray, Integer, String> {
        @Override
        public String doInBackground(JSONArray... jsonarrays) {
            // The new arrival table is cleared on every run before the rows are written back.
            ozIdbSub.deleteNewArrivalDetails();
            for (int i = 0; i < jsonarrays[0].length(); i++) {
                try {
                    JSONObject c = jsonarrays[0].getJSONObject(i);
                    productTranCodeproduct = c.getString(TAG_TRANCODEPRODUCT);
                    showPriceOnListproduct = c.getString(TAG_SHOWPRICEONLISTPRODUCT);
                    regularproduct = c.getString(TAG_REGULARPRODUCT);
                    newproduct = c.getString(TAG_NEWPRODUCT);
                    codeproduct = c.getString(TAG_CODEPRODUCT);
                    priceproduct = c.getString(TAG_PRICEPRODUCT);
                    productColorCodeproduct = c.getString(TAG_COLORCODEPRODUCT);
                    nameproduct = c.getString(TAG_NAMEPRODUCT);
                    transIDproduct = c.getString(TAG_TRANSIDPRODUCT);
                    updateTimeproduct = c.getString(TAG_UPDATEDATEPRODUCT);
                    bestproduct = c.getString(TAG_BESTPRODUCT);
                    isLoginMandatoryAplyproduct = c.getString(TAG_ISLOGINMANDATORYPRODUCT);
                    imageproduct = c.getString(TAG_IMAGEPRODUCT);
                    showInHomeproduct = c.getString(TAG_SHOWINHOMEPRODUCT);
                    productIDproduct = c.getString(TAG_PRODUCTIDPRODUCT);
                    categoryURLStringproduct = c.getString(TAG_CATEGORYPRODUCT);
                    discountproduct = c.getString(TAG_DISCOUNTPRODUCT);
                    nameURLStringproduct = c.getString(TAG_NAMEURLPRODUCT);
                    recommenedproduct = c.getString(TAG_RECOMMENDEDPRODUCT);
                    dealofmonthproduct = c.getString(TAG_DEALOFMONTHPRODUCT);
                    // The file name is na plus the product id without whitespace, then the index:
                    // id 33 at index 2 gives na332.ozi.
                    String fileName1 = ("na" + productIDproduct).replaceAll("\\s+", "");
                    fileName1 = fileName1 + i + ".ozi";
                    MemoryCacheUtils.removeFromCache(imageproduct, ImageLoader.getInstance().getMemoryCache());
                    DiskCacheUtils.removeFromCache(imageproduct, ImageLoader.getInstance().getDiskCache());
                    // Rows are matched on code and name; an existing row is updated only when the
                    // update time text changed.
                    if (ozIdbSub.checkNewArrivalDetails(codeproduct, nameproduct) == 0) {
                        ozIdbSub.setNewArrivalDetails(productIDproduct, transIDproduct, nameproduct, nameURLStringproduct, codeproduct, productTranCodeproduct,
                                productColorCodeproduct, imageproduct, priceproduct, discountproduct, categoryURLStringproduct, dealofmonthproduct,
                                regularproduct, newproduct, bestproduct, recommenedproduct, showInHomeproduct, isLoginMandatoryAplyproduct, showPriceOnListproduct, updateTimeproduct, fileName1);
                    } else {
                        String olddate = ozIdbSub.getNewArrivalOldUpdateTime(codeproduct, nameproduct);
                        if (!olddate.equalsIgnoreCase(updateTimeproduct)) {
                            ozIdbSub.updateNewArrivalDetails(productIDproduct, transIDproduct, nameproduct, nameURLStringproduct, codeproduct, productTranCodeproduct,
                                    productColorCodeproduct, imageproduct, priceproduct, discountproduct, categoryURLStringproduct, dealofmonthproduct,
                                    regularproduct, newproduct, bestproduct, recommenedproduct, showInHomeproduct, isLoginMandatoryAplyproduct, showPriceOnListproduct, updateTimeproduct, fileName1);
                        }
                    }
                    directoryPath = Environment.getExternalStorageDirectory()
                            + File.separator + "Android/data" + File.separator
                            + getPackageName() + File.separator + "files/Images/NewArrival"
                            + File.separator + fileName1;
                    File file1 = new File(directoryPath);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            // New arrivals are followed by combo offers in every case, including when rows failed
            // to parse.
            getComboOffers();
        }
    }

    /**
     * Clears the banner table on each run and adds each banner unless checkBannerImage already
     * knows its image URL, so a URL repeated in one response is stored once.
     */
    private class getBannerImagesDetails extends AsyncTask<JSONArray, Integer, String> {
        @Override
        public String doInBackground(JSONArray... jsonarrays) {
            ozIdbSub.deletebannerDetails();
            for (int i = 0; i < jsonarrays[0].length(); i++) {
                try {
                    JSONObject c = jsonarrays[0].getJSONObject(i);
                    image = c.getString(TAG_BANNER_IMAGE);
                    updateBannerImageTime = c.getString(TAG_UPDATEDATEPRODUCT);
                    // LinkType, CategoryNameUrl and ProductCode are literal keys; a banner lacking
                    // any of them is skipped whole and never stored.
                    String linkType = c.getString("LinkType");
                    String categoryNameURL = c.getString("CategoryNameUrl");
                    String productCod = c.getString("ProductCode");
                    MemoryCacheUtils.removeFromCache(image, ImageLoader.getInstance().getMemoryCache());
                    DiskCacheUtils.removeFromCache(image, ImageLoader.getInstance().getDiskCache());
                    if (ozIdbSub.checkBannerImage(image) == 0) {
                        ozIdbSub.setBannerImage(image, updateBannerImageTime, linkType, categoryNameURL, productCod);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            // Next stage is new arrivals, reached here or from getBannerImage when the banner
            // request fails.
            getNewArrivals();
        }
    }

    /**
     * Adds the video groups that checkVideoGroupDetails does not find by name and number, without
     * clearing the table, then requests the video list.
     */
    private class getVideoGroupInAsyncTask extends AsyncTask<JSONArray, Integer, String> {
        @Override
        public String doInBackground(JSONArray... jsonarrays) {
            for (int i = 0; i < jsonarrays[0].length(); i++) {
                try {
                    JSONObject c = jsonarrays[0].getJSONObject(i);
                    groupName = c.getString(TAG_VIDEONAME);
                    groupNumber = c.getString(TAG_VIDEOGROUPNUMBER);
                    groupDescription = c.getString(TAG_VIDEOGROUPDESCRIPTION);
                    groupImageIcon = c.getString(TAG_VIDEOGROUPIMAGEURL);
                    groupPriority = c.getString(TAG_VIDEOGROUPPRIORITY);
                    groupUpdateTime = c.getString(TAG_UPDATEDATEVIDEO);
                    if (ozIdbSub.checkVideoGroupDetails(groupName, groupNumber) == 0) {
                        ozIdbSub.setVideoGroupDetails(groupName, groupNumber, groupDescription, groupImageIcon, groupPriority, groupUpdateTime);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(String file_url) {
            // Chains to the video list request once all groups are written.
            fetchVideoDataDetails();
        }
    }

    /**
     * Fallback exit: when the main menu table holds rows, it resets deleteALL and opens the main
     * screen after revoketimer ms; with an empty table there is nothing to show, so the error
     * screen opens at once.
     */
    private void setProgress(float value) {
        if (oziDbMain.getCountValueForMainMenu() > 0) {
            // The Handler binds to the calling thread's looper; every caller here runs on the main
            // thread, so the delayed runnable can start the next activity.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt("deleteALL", Integer.valueOf(getResources().getString(R.string.defaultdeleteall)));
                    editor.apply();
                    Intent intent = new Intent(OZI_Beginner_New.this, OZI_N_MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, revoketimer);
        } else {
            alertOpen();
        }
    }

    /**
     * Reset route: probes the storefront site and clears both image libraries' disk caches on a
     * worker thread, then on the main thread clears their memory caches and either wipes both
     * databases and starts the full refill or falls back to local data.
     */
    class checkInternet extends AsyncTask<String, String, String> {
        public checkInternet() {
        }

        @Override
        public String doInBackground(String... args) {
            internetavailable = isInternetConnected();
            // Glide requires disk cache clearing off the main thread, so it happens in
            // doInBackground, while its memory clearing must run on the main thread and is left to
            // onPostExecute.
            Glide.get(OZI_Beginner_New.this).clearDiskCache();
            ImageLoader.getInstance().clearDiskCache();
            return null;
        }

        @Override
        public void onPostExecute(String Out) {
            Glide.get(OZI_Beginner_New.this).clearMemory();
            ImageLoader.getInstance().clearMemoryCache();
            // Needs both an active Wi-Fi or mobile link and a 200 answer from the probe; a network
            // that answers the probe with a redirect, such as 302, is treated as offline.
            if ((mWifi.isConnected() || mobile.isConnected()) && internetavailable) {
                // Both databases are reset before fetchMenuItems so the refill starts from reset
                // tables rather than merging into old rows.
                oziDbMain.resetDatabase();
                ozIdbSub.resetDatabase();
                fetchMenuItems();
            } else {
                // Offline with a cached menu opens the main screen after 1 second; offline with
                // nothing cached goes through setProgress, which then shows the error screen
                // because the count is zero.
                if (oziDbMain.getCountValueForMainMenu() > 0) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt("deleteALL", Integer.valueOf(getResources().getString(R.string.defaultdeleteall)));
                            editor.apply();
                            Intent intent = new Intent(OZI_Beginner_New.this, OZI_N_MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 1000);
                } else {
                    revoketimer = 2000;
                    setProgress(1.0f);
                }
            }
        }
    }

    /**
     * Blocking reachability probe that must run off the main thread, as checkInternet does. It
     * requests the storefront home page with 5 second connect and read timeouts and returns true
     * only for HTTP 200; any IOException, including a timeout or a name lookup failure, yields
     * false.
     */
    public boolean isInternetConnected() {
        boolean connected = false;
        try {
            URL url = new URL("https://www.storefront.example/");
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            urlc.setRequestProperty("User-Agent", "ConnectionTest");
            urlc.setRequestProperty("Connection", "close");
            urlc.setConnectTimeout(5000);
            urlc.setReadTimeout(5000);
            urlc.connect();
            connected = urlc.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (IOException e) {
        }
        return connected;
    }

    /**
     * Stored firsttime preference, read in onCreate with the firsttime resource as default, so a
     * fresh install counts as a first run until a refill writes nofirsttime.
     */
    public String firstTimeValue;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_EXTERNAL_STORAGE is used when the settings screen is opened. On return
        // the activity restarts itself so the permission check runs again.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            startActivity(new Intent(this, OZI_Beginner_New.class));
            finish();
        }
    }

    /**
     * Prepares everything the later stages read: both database helpers, analytics and crash
     * reporting, the periodic alarm, today's date string, the version label, all JSON key names
     * and the stored flags. It then starts the permission check that leads to openApp.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.transition_fade_in, R.anim.transition_fade_out);
        setContentView(R.layout.ozi_splash);
        Bundle bundle = new Bundle();
        bundle.putString("OZI_Beginer_New", "OnCreate");
        CommonMethod.logEvent(bundle, this, "OZI_Beginer_New");
        // The helpers are created before anything else that may need them, since openApp,
        // setProgress and every stage use them.
        oziDbMain = new OZIDbMain(this);
        ozIdbSub = new OZIdbSub(OZI_Beginner_New.this);
        FirebaseMessaging.getInstance().subscribeToTopic("global");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        Mint.initAndStartSession(getApplication(), "YOUR_MINT_API_KEY");
        OZI_Alarm_Util.setalarm(this);
        // Calendar.MONTH is zero-based and no zero padding is added, so the first month appears as
        // 0 and day 9 as 9; the string is only compared for equality with a value written by this
        // same code.
        Calendar calendar = Calendar.getInstance();
        datevalue = "" + calendar.get(Calendar.DAY_OF_MONTH);
        monthvalue = "" + calendar.get(Calendar.MONTH);
        yearvalue = "" + calendar.get(Calendar.YEAR);
        currentdate = datevalue + "." + monthvalue + "." + yearvalue;
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
        progressWheel.setVisibility(View.VISIBLE);
        try {
            // If the package lookup throws, versionName stays null and the label shows the version
            // text followed by null.
            versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        txtversionName = (TextView) findViewById(R.id.txtversionnumber);
        fontPath = "fonts/RobotoCondensed-Bold.ttf";
        Typeface typeface = Typeface.createFromAsset(getAssets(), fontPath);
        txtversionName.setTypeface(typeface);
        txtversionName.setText(getResources().getString(R.string.versiontext) + " " + versionName);
        // Each parser in the tasks uses these fields as JSON keys, so all of them must be set
        // before openApp can start any request.
        TAG_SUCCESS = getResources().getString(R.string.tagsuccess);
        TAG_ID = getResources().getString(R.string.tagid);
        TAG_NAME = getResources().getString(R.string.tagname);
        TAG_DESCRIPTION = getResources().getString(R.string.tagdescription);
        TAG_UPDATEDATEPRODUCT = getResources().getString(R.string.productupdate);
        TAG_UPDATEDATEVIDEO = getResources().getString(R.string.videoupdatetime);
        TAG_CHILD = getResources().getString(R.string.tagchild);
        TAG_CATEGORY = getResources().getString(R.string.tagcate);
        TAG_DETAIL = getResources().getString(R.string.tagdetails);
        TAG_BNPNAME = getResources().getString(R.string.tagbnpname);
        TAG_BNCATEGORYNAME = getResources().getString(R.string.tagbncategoryname);
        TAG_PARENTMENUID = getResources().getString(R.string.tagbnparentmenuid);
        TAG_PARENTMENUNAME = getResources().getString(R.string.tagparentmenuname);
        TAG_IMAGE = getResources().getString(R.string.tagbsubimages);
        TAG_SUCCESS = getResources().getString(R.string.tagsuccess);
        TAG_DETAIL = getResources().getString(R.string.tagdetails);
        TAG_VIDEONAME = getResources().getString(R.string.tagvideoname);
        TAG_VIDEOGROUPNUMBER = getResources().getString(R.string.tagvideoid);
        TAG_VIDEOGROUPDESCRIPTION = getResources().getString(R.string.tagvideodescription);
        TAG_VIDEOGROUPIMAGEURL = getResources().getString(R.string.tagvideoimageurl);
        TAG_VIDEOGROUPPRIORITY = getResources().getString(R.string.tagvideopriority);
        TAG_MENUMOBILEIMAGEURL = getResources().getString(R.string.menumobileimageurl);
        TAG_ISCHILD = getResources().getString(R.string.menuischild);
        TAG_MENUDESCRIPTION = getResources().getString(R.string.menudescription);
        TAG_MENUID = getResources().getString(R.string.menuid);
        TAG_UPDATEDATEPRODUCT = getResources().getString(R.string.productupdate);
        TAG_IMAGEPRODUCT = getResources().getString(R.string.productimage);
        TAG_NAMEPRODUCT = getResources().getString(R.string.productname);
        TAG_PRICEPRODUCT = getResources().getString(R.string.productprice);
        TAG_DISCOUNTPRODUCT = getResources().getString(R.string.productdiscount);
        TAG_REGULARPRODUCT = getResources().getString(R.string.productregular);
        TAG_NEWPRODUCT = getResources().getString(R.string.productnew);
        TAG_BESTPRODUCT = getResources().getString(R.string.productbest);
        TAG_ISLOGINMANDATORYPRODUCT = getResources().getString(R.string.productisloginmandatory);
        TAG_SHOWPRICEONLISTPRODUCT = getResources().getString(R.string.productshowpriceonlisting);
        TAG_TRANSIDPRODUCT = getResources().getString(R.string.transid);
        TAG_CODEPRODUCT = getResources().getString(R.string.productcode);
        TAG_PRODUCTIDPRODUCT = getResources().getString(R.string.productid);
        TAG_UPDATEDATEPRODUCT = getResources().getString(R.string.productupdate);
        TAG_TRANCODEPRODUCT = getResources().getString(R.string.producttrancode);
        TAG_SHOWINHOMEPRODUCT = getResources().getString(R.string.productshowinhome);
        TAG_NAMEURLPRODUCT = getResources().getString(R.string.productnameurl);
        TAG_RECOMMENDEDPRODUCT = getResources().getString(R.string.productrecommended);
        TAG_DEALOFMONTHPRODUCT = getResources().getString(R.string.productdealofmonth);
        TAG_CATEGORYPRODUCT = getResources().getString(R.string.productcategory);
        TAG_COLORCODEPRODUCT = getResources().getString(R.string.productcolorcode);
        TAG_BANNER_IMAGE = getResources().getString(R.string.bannerimage);
        TAG_UPDATEDATEPRODUCT = getResources().getString(R.string.productupdate);
        TAG_VIDEOID = getResources().getString(R.string.tagvideosingleid);
        TAG_VIDEOGROUPID = getResources().getString(R.string.tagvideosinglegroupdid);
        TAG_VIDEOGROUPNAME = getResources().getString(R.string.tagvideosinglegroupname);
        TAG_VIDEONAMEFROMDETAILS = getResources().getString(R.string.tagvideosinglevideotitle);
        TAG_VIDEODESCRIPTION = getResources().getString(R.string.tagvideosingledescription);
        TAG_VIDEOIMAGEURL = getResources().getString(R.string.tagvideosingleimageURL);
        TAG_VIDEOLINK = getResources().getString(R.string.tagvideosinglelink);
        TAG_VIDEOISACTIVE = getResources().getString(R.string.tagvideosingleisactive);
        TAG_VIDEOPRIORITY = getResources().getString(R.string.tagvideosinglepriority);
        TAG_VIDEOUPDATETIME = getResources().getString(R.string.videoupdatetime);
        TAG_VIDEOKEY = getResources().getString(R.string.videokey);
        TAG_VIDEOOFFLINELINK = getResources().getString(R.string.videoofflinelink);
        // The percentage label written by the tasks' onProgressUpdate and cleared by several
        // callbacks before a new stage starts.
        progressUpdateText = (TextView) findViewById(R.id.progressUpdateText);
        fontPath = "fonts/RobotoCondensed-Bold.ttf";
        Typeface.createFromAsset(getAssets(), fontPath);
        connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getNetworkInfo returns null for a network type the device lacks; openApp's default
        // branch checks mobile for null before using it. Each NetworkInfo is a snapshot taken at
        // this point.
        mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // deleteALL falls back to the defaultvalue resource when never written, and firsttime to
        // the firsttime resource, so a fresh install takes the first-run branch after its refill.
        deleteallvalue = sharedPreferences.getInt("deleteALL", Integer.valueOf(getResources().getString(R.string.defaultvalue)));
        firstTimeValue = sharedPreferences.getString("firsttime", getResources().getString(R.string.firsttime));
        checkfilepermission();
    }

    /**
     * Continues after the storage request. A grant opens the app. A denial shows a dialog that
     * either opens the app settings, when the system will no longer prompt, or restarts this
     * activity to ask again. An empty result array goes to the superclass, and no further step is
     * started from here.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_EXTERNAL_STORAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openApp();
                } else if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    progressWheel.setVisibility(View.GONE);
                    // Only the first permission is examined; results come back in request order,
                    // so it is the write permission from PERMISSIONS_STORAGE.
                    String permission = permissions[0];
                    boolean showRationale;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        showRationale = shouldShowRequestPermissionRationale(permission);
                    } else {
                        showRationale = false;
                    }
                    if (!showRationale) {
                        // Permission can no longer be requested in-app; send the user to the app settings
                        MaterialDialog.Builder materialDialog = new MaterialDialog.Builder(this)
                                .title(getResources().getString(R.string.permissionrequired))
                                .theme(Theme.LIGHT)
                                .content(getResources().getString(R.string.ozoneindiapermission))
                                .positiveText(getResources().getString(R.string.gotosettings))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        // Opened for a result with REQUEST_EXTERNAL_STORAGE, so
                                        // onActivityResult restarts this activity and the
                                        // permission check runs again on return.
                                        startActivityForResult(intent, REQUEST_EXTERNAL_STORAGE);
                                    }
                                });
                        materialDialog.show();
                    } else {
                        progressWheel.setVisibility(View.GONE);
                        MaterialDialog.Builder materialDialog = new MaterialDialog.Builder(this)
                                .title(getResources().getString(R.string.permissionrequired))
                                .theme(Theme.LIGHT)
                                .content(getResources().getString(R.string.ozoneindiapermission))
                                .positiveText(getResources().getString(R.string.error_retry_text))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Retry relaunches this activity rather than requesting
                                        // again in place, so onCreate and the permission check run
                                        // from the start.
                                        Intent intent = new Intent(OZI_Beginner_New.this, OZI_Beginner_New.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                        materialDialog.show();
                    }
                } else {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
        }
    }

    /**
     * Runs once storage access is settled: reads the customer id, creates the image folders, then
     * picks a route. With a connection, deleteALL 8888 or an empty main menu leads to the reset
     * route in checkInternet; otherwise a status date equal to today opens from local data, and
     * any other date starts an incremental refresh at getVideoAll. Without a connection it goes
     * through setProgress.
     */
    private void openApp() {
        // customerID is sent as CustomerID by getNewArrivals and getComboOffers, so it has to be
        // read before any refill starts.
        customerID = ozIdbSub.getCustID();
        mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Every folder lives under Android/data/<package>/files on external storage; mkdirs
        // creates missing parents such as Images in the same call.
        String path = Environment.getExternalStorageDirectory()
                + File.separator + "Android/data" + File.separator
                + getPackageName() + File.separator + "files/Documents";
        File folder1 = new File(path);
        if (!folder1.exists()) {
            folder1.mkdirs();
        }
        // The same base path, relative to the external storage root.
        filepath = "Android/data" + File.separator + getPackageName() + File.separator + "files";
        // File.separator followed by a leading slash produces a double slash in the path, which
        // the file system reads as one separator.
        path = Environment.getExternalStorageDirectory()
                + File.separator + "/Android/data" + "/" + getPackageName()
                + "/files/Images/SubListing";
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // An empty .nomedia file in each image folder tells media scanners to skip the cached
        // pictures, keeping them out of gallery apps.
        path = Environment.getExternalStorageDirectory()
                + File.separator + "/Android/data" + "/" + getPackageName()
                + "/files/Images/SubListing/.nomedia";
        File file = new File(path);
        if (!file.exists()) {
            try {
                // createNewFile throws IOException when the folder could not be made; the
                // exception is printed and the remaining folders are still attempted.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        path = Environment.getExternalStorageDirectory()
                + File.separator + "/Android/data" + "/" + getPackageName()
                + "/files/Images/Home";
        // Images/Home is the folder that getUpdateProductDetailsInAsyncTask builds its per-row
        // paths under.
        File folder3 = new File(path);
        if (!folder3.exists()) {
            folder3.mkdirs();
        }
        path = Environment.getExternalStorageDirectory()
                + File.separator + "/Android/data" + "/" + getPackageName()
                + "/files/Images/Home/.nomedia";
        File file1 = new File(path);
        if (!file1.exists()) {
            try {
                file1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        path = Environment.getExternalStorageDirectory()
                + File.separator + "/Android/data" + "/" + getPackageName()
                + "/files/Images/Videos";
        // Images/Videos matches the paths built in getVideoDetailsAsync.
        File folder4 = new File(path);
        if (!folder4.exists()) {
            folder4.mkdirs();
        }
        path = Environment.getExternalStorageDirectory()
                + File.separator + "/Android/data" + "/" + getPackageName()
                + "/files/Images/Videos/.nomedia";
        File file2 = new File(path);
        if (!file2.exists()) {
            try {
                file2.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        path = Environment.getExternalStorageDirectory()
                + File.separator + "/Android/data" + "/" + getPackageName()
                + "/files/Images/NewArrival";
        // Images/NewArrival matches the paths built in getNewArrivalDetails.
        File folder5 = new File(path);
        if (!folder5.exists()) {
            folder5.mkdirs();
        }
        path = Environment.getExternalStorageDirectory()
                + File.separator + "/Android/data" + "/" + getPackageName()
                + "/files/Images/NewArrival/.nomedia";
        File file3 = new File(path);
        if (!file3.exists()) {
            try {
                file3.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        path = Environment.getExternalStorageDirectory()
                + File.separator + "/Android/data" + "/" + getPackageName()
                + "/files/Images/ComboOffer";
        // Images/ComboOffer matches the paths built in getComboOfferDetails.
        File folder6 = new File(path);
        if (!folder6.exists()) {
            folder6.mkdirs();
        }
        path = Environment.getExternalStorageDirectory()
                + File.separator + "/Android/data" + "/" + getPackageName()
                + "/files/Images/ComboOffer/.nomedia";
        File file5 = new File(path);
        if (!file5.exists()) {
            try {
                file5.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        path = Environment.getExternalStorageDirectory()
                + File.separator + "/Android/data" + "/" + getPackageName()
                + "/files/Images/ProductListing";
        // The product listing, product details, recommended product and recommended category
        // folders follow the same folder plus .nomedia pattern.
        File folder10 = new File(path);
        if (!folder10.exists()) {
            folder10.mkdirs();
        }
        path = Environment.getExternalStorageDirectory()
                + File.separator + "/Android/data" + "/" + getPackageName()
                + "/files/Images/ProductListing/.nomedia";
        File file10 = new File(path);
        if (!file10.exists()) {
            try {
                file10.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        path = Environment.getExternalStorageDirectory()
                + File.separator + "/Android/data" + "/" + getPackageName()
                + "/files/Images/ProductDetails";
        File folder11 = new File(path);
        if (!folder11.exists()) {
            folder11.mkdirs();
        }
        path = Environment.getExternalStorageDirectory()
                + File.separator + "/Android/data" + "/" + getPackageName()
                + "/files/Images/ProductDetails/.nomedia";
        File file11 = new File(path);
        if (!file11.exists()) {
            try {
                file11.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        path = Environment.getExternalStorageDirectory()
                + File.separator + "/Android/data" + "/" + getPackageName()
                + "/files/Images/RecProducts";
        File folder17 = new File(path);
        if (!folder17.exists()) {
            folder17.mkdirs();
        }
        path = Environment.getExternalStorageDirectory()
                + File.separator + "/Android/data" + "/" + getPackageName()
                + "/files/Images/RecProducts/.nomedia";
        File file17 = new File(path);
        if (!file17.exists()) {
            try {
                file17.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        path = Environment.getExternalStorageDirectory()
                + File.separator + "/Android/data" + "/" + getPackageName()
                + "/files/Images/RecCategory";
        File folder18 = new File(path);
        if (!folder18.exists()) {
            folder18.mkdirs();
        }
        path = Environment.getExternalStorageDirectory()
                + File.separator + "/Android/data" + "/" + getPackageName()
                + "/files/Images/RecCategory/.nomedia";
        File file18 = new File(path);
        if (!file18.exists()) {
            try {
                file18.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The SIM state decides how strict the connectivity test is; the test uses the NetworkInfo
        // snapshots taken in onCreate.
        TelephonyManager mTelephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        int simState = mTelephonyManager.getSimState();
        switch (simState) {
            case TelephonyManager.SIM_STATE_UNKNOWN:
                // Without a known SIM state only Wi-Fi is treated as connectivity
                if (mWifi.isConnected()) {
                    // The value 8888 forces the reset route even when local data exists.
                    if (deleteallvalue == 8888) {
                        new checkInternet().execute();
                    } else {
                        // A non-empty main menu table is what allows either a local open or an
                        // incremental refresh; an empty table always needs the reset route.
                        int mainMenuCount = oziDbMain.getCountValueForMainMenu();
                        if (mainMenuCount > 0) {
                            String olddate = ozIdbSub.getStatusDateTime();
                            // The stored status date is written at the end of each refill, so an
                            // equal value means today's refill already completed.
                            if (olddate.equalsIgnoreCase(currentdate)) {
                                // Same-day open: after 1 second it resets deleteALL, logs an
                                // offline-open event and opens the main screen from local data.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putInt("deleteALL", Integer.valueOf(getResources().getString(R.string.defaultdeleteall)));
                                        editor.apply();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("OZI_Beginer_New", "OpenLocal");
                                        CommonMethod.logEvent(bundle, OZI_Beginner_New.this, "OZI_Beginer_OpenOffline");
                                        Intent intent = new Intent(OZI_Beginner_New.this, OZI_N_MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 1000);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("OZI_Beginer_New", "OpenOnline");
                                CommonMethod.logEvent(bundle, OZI_Beginner_New.this, "OZI_Beginer_OpenOnline");
                                // Marks download readiness in both databases, then starts the
                                // incremental chain at the video groups; main menus are rebuilt
                                // later by fetchLatestValue, and sub menus are not fetched on this
                                // route.
                                ozIdbSub.updateDownloadReady();
                                oziDbMain.updateDownloadReady();
                                getVideoAll();
                            }
                        } else {
                            // No local menu means nothing to refresh incrementally, so
                            // checkInternet runs the full reset and refill.
                            new checkInternet().execute();
                        }
                    }
                } else {
                    // No Wi-Fi on this branch: setProgress after 2 seconds opens local data if any
                    // exists, otherwise the error screen.
                    revoketimer = 2000;
                    setProgress(1.0f);
                }
                break;
            default:
                // Any known SIM state also accepts mobile data; mobile is checked for null because
                // a device without a mobile radio gets null from getNetworkInfo.
                if (mWifi.isConnected() || (mobile != null && mobile.isConnected())) {
                    if (deleteallvalue == 8888) {
                        new checkInternet().execute();
                    } else {
                        int mainMenuCount = oziDbMain.getCountValueForMainMenu();
                        if (mainMenuCount > 0) {
                            String olddate = ozIdbSub.getStatusDateTime();
                            if (olddate.equalsIgnoreCase(currentdate)) {
                                // Same-day open as in the branch above, but with a 400 ms delay
                                // instead of 1 second.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        sharedPreferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPreferences.edit();
                                        editor.putInt("deleteALL", Integer.valueOf(getResources().getString(R.string.defaultdeleteall)));
                                        editor.apply();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("OZI_Beginer_New", "OpenLocal");
                                        CommonMethod.logEvent(bundle, OZI_Beginner_New.this, "OZI_Beginer_OpenOffline");
                                        Intent intent = new Intent(OZI_Beginner_New.this, OZI_N_MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }, 400);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("OZI_Beginer_New", "OpenOnline");
                                CommonMethod.logEvent(bundle, OZI_Beginner_New.this, "OZI_Beginer_OpenOnline");
                                // Here getVideoAll is issued before the updateDownloadReady calls;
                                // its callback is posted back to the main thread and cannot run
                                // before this method returns, so both database updates still
                                // happen first.
                                getVideoAll();
                                ozIdbSub.updateDownloadReady();
                                oziDbMain.updateDownloadReady();
                            }
                        } else {
                            new checkInternet().execute();
                        }
                    }
                } else {
                    // No usable connection: the same 2 second setProgress fallback as the
                    // Wi-Fi-only branch.
                    revoketimer = 2000;
                    setProgress(1.0f);
                }
                break;
        }
    }

    /**
     * First request of the full refill started by checkInternet: posts for the top menu and passes
     * the detail array to addMainMenuAsyncTask. A network failure ends at the error screen, since
     * both databases were just reset.
     */
    private void fetchMenuItems() {
        RequestParams params = new RequestParams();
        params.put("Token", getResources().getString(R.string.tokenvalue));
        params.put("MenuId", getResources().getString(R.string.menukeynew));
        params.put("MenuPosition", "Top");
        AsyncHttpClient client = new AsyncHttpClient();
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.storefront.example/Menu", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressWheel.setVisibility(View.INVISIBLE);
                alertOpen();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // The success code is not read here; a body without the detail array throws
                    // JSONException, which is only printed, and no later stage is started from
                    // this callback.
                    details = response.getJSONArray(TAG_DETAIL);
                    new addMainMenuAsyncTask().execute(details);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same request as fetchMenuItems, issued at the end of a refill that is not the first run; its
     * result goes to fetchLatestMainMenuAsyncTask, which wipes and rebuilds the main menu before
     * opening the main screen.
     */
    private void fetchLatestValue() {
        RequestParams params = new RequestParams();
        params.put("Token", getResources().getString(R.string.tokenvalue));
        params.put("MenuId", getResources().getString(R.string.menukeynew));
        params.put("MenuPosition", "Top");
        AsyncHttpClient client = new AsyncHttpClient();
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.storefront.example/Menu", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressWheel.setVisibility(View.INVISIBLE);
                alertOpen();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    details = response.getJSONArray(TAG_DETAIL);
                    // A JSONException here is only printed, so the main screen is not opened from
                    // this callback.
                    new fetchLatestMainMenuAsyncTask().execute(details);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests all category menus in one call, with menu id 0 and position ALL, and hands them to
     * addSubAsyncTask. A network failure ends at the error screen.
     */
    private void getAllSubValues() {
        RequestParams params = new RequestParams();
        params.put("Token", getResources().getString(R.string.tokenvalue));
        params.put("MenuID", "0");
        params.put("MenuPosition", "ALL");
        params.put("MenuURLType", "Category");
        AsyncHttpClient client = new AsyncHttpClient();
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.storefront.example/MenuAll", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                progressWheel.setVisibility(View.INVISIBLE);
                alertOpen();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    success = response.getInt(TAG_SUCCESS);
                    // A non-success code means no sub menus, so the chain goes on to the videos as
                    // addSubAsyncTask does.
                    if (success == Integer.parseInt(getResources().getString(R.string.successvalue))) {
                        details = response.getJSONArray(TAG_DETAIL);
                        // Clears the percentage label so the previous stage's last value is not
                        // shown while the next stage starts.
                        progressUpdateText.setText("");
                        new addSubAsyncTask().execute(details);
                    } else {
                        getVideoAll();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests every video by sending an empty group name and passes the list to
     * getVideoDetailsAsync. A failure or a non-success code skips straight to banners, so the
     * video stage never stops a refill.
     */
    private void fetchVideoDataDetails() {
        RequestParams params = new RequestParams();
        params.put("Token", getResources().getString(R.string.tokenvalue));
        params.put("VideoGroupName", "");
        AsyncHttpClient client = new AsyncHttpClient();
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.storefront.example/VideoV3", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                getBannerImage();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    success = response.getInt(TAG_SUCCESS);
                    // Video responses are compared with the loginsuccess resource, like the video
                    // group and product responses.
                    if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess))) {
                        details = response.getJSONArray(TAG_DETAIL);
                        progressUpdateText.setText("");
                        new getVideoDetailsAsync().execute(details);
                    } else {
                        getBannerImage();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the mobile banners with start and end both set to the zerovalue resource. A failure
     * or a non-success code skips to new arrivals.
     */
    private void getBannerImage() {
        RequestParams params = new RequestParams();
        params.put("Token", getResources().getString(R.string.tokenvalue));
        params.put("StartNum", getResources().getString(R.string.zerovalue));
        params.put("EndNum", getResources().getString(R.string.zerovalue));
        params.put("BannerPosition", getResources().getString(R.string.mobilevalue));
        AsyncHttpClient client = new AsyncHttpClient();
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.storefront.example/BannerV2", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                getNewArrivals();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    success = response.getInt(TAG_SUCCESS);
                    // Banner and sub menu responses are compared with the successvalue resource
                    // rather than loginsuccess.
                    if (success == Integer.parseInt(getResources().getString(R.string.successvalue))) {
                        details = response.getJSONArray(TAG_DETAIL);
                        progressUpdateText.setText("");
                        new getBannerImagesDetails().execute(details);
                    } else {
                        getNewArrivals();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the new arrival category with only NewProduct set to the active value and sends the
     * stored customer id. On a non-success answer any stored new arrivals are deleted, leaving the
     * table empty to match the server, and combo offers follow.
     */
    private void getNewArrivals() {
        RequestParams params = new RequestParams();
        params.put("Token", getResources().getString(R.string.tokenvalue));
        params.put("CategoryURL", getResources().getString(R.string.newarrival));
        params.put("StartNum", getResources().getString(R.string.notactivevalue));
        params.put("EndNum", getResources().getString(R.string.notactivevalue));
        params.put("DealofMonth", getResources().getString(R.string.notactivevalue));
        params.put("RegularProduct", getResources().getString(R.string.notactivevalue));
        params.put("NewProduct", getResources().getString(R.string.activevalue));
        params.put("BestSelling", getResources().getString(R.string.notactivevalue));
        params.put("Recommended", getResources().getString(R.string.notactivevalue));
        params.put("HomeCategoryProduct", getResources().getString(R.string.notactivevalue));
        params.put("CustomerID", customerID);
        params.put("CategoryAllLevel", getResources().getString(R.string.notactivevalue));
        AsyncHttpClient client = new AsyncHttpClient();
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.storefront.example/HomeProduct", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A network failure keeps the stored new arrivals and moves on; only a non-success
                // answer clears them.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                getComboOffers();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    success = response.getInt(TAG_SUCCESS);
                    if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess))) {
                        details = response.getJSONArray(TAG_DETAIL);
                        new getNewArrivalDetails().execute(details);
                    } else {
                        // The row count is checked first, so the delete only runs when there is
                        // something to remove.
                        int defaultValues = ozIdbSub.getTotalNewArrival();
                        if (defaultValues > 0) {
                            ozIdbSub.deleteNewArrivalDetails();
                        }
                        getComboOffers();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the combo offer category with DealofMonth as the only active flag. It mirrors
     * getNewArrivals: offers are cleared on a non-success answer, kept on a network failure, and
     * checkValuesEverytime follows in both cases.
     */
    private void getComboOffers() {
        RequestParams params = new RequestParams();
        params.put("Token", getResources().getString(R.string.tokenvalue));
        params.put("CategoryURL", getResources().getString(R.string.combooffer));
        params.put("StartNum", getResources().getString(R.string.notactivevalue));
        params.put("EndNum", getResources().getString(R.string.notactivevalue));
        params.put("DealofMonth", getResources().getString(R.string.activevalue));
        params.put("RegularProduct", getResources().getString(R.string.notactivevalue));
        params.put("NewProduct", getResources().getString(R.string.notactivevalue));
        params.put("BestSelling", getResources().getString(R.string.notactivevalue));
        params.put("Recommended", getResources().getString(R.string.notactivevalue));
        params.put("HomeCategoryProduct", getResources().getString(R.string.notactivevalue));
        params.put("CustomerID", customerID);
        params.put("CategoryAllLevel", getResources().getString(R.string.notactivevalue));
        AsyncHttpClient client = new AsyncHttpClient();
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.storefront.example/HomeProduct", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                checkValuesEverytime();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    success = response.getInt(TAG_SUCCESS);
                    if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess))) {
                        details = response.getJSONArray(TAG_DETAIL);
                        new getComboOfferDetails().execute(details);
                    } else {
                        // The row count is checked first, so the delete only runs when stored
                        // offers exist.
                        int defaultValue = ozIdbSub.getTotalComboOffer();
                        if (defaultValue > 0) {
                            ozIdbSub.deleteComboOffers();
                        }
                        checkValuesEverytime();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Entry to the video stage. A network failure or a non-success code still goes on to video
     * details.
     */
    private void getVideoAll() {
        // The incremental route from openApp also enters the chain here, so on that route the main
        // menu and sub menu stages never run.
        RequestParams params = new RequestParams();
        params.put("Token", getResources().getString(R.string.tokenvalue));
        AsyncHttpClient client = new AsyncHttpClient();
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.storefront.example/VideoGroup", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                fetchVideoDataDetails();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    success = response.getInt(TAG_SUCCESS);
                    // A success code hands the groups to getVideoGroupInAsyncTask, whose
                    // onPostExecute then requests the video list.
                    if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess))) {
                        details = response.getJSONArray(TAG_DETAIL);
                        // Clears the percentage label left over from the previous stage, since the
                        // video group task publishes no progress of its own.
                        progressUpdateText.setText("");
                        new getVideoGroupInAsyncTask().execute(details);
                    } else {
                        fetchVideoDataDetails();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

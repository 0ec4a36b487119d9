/*
 * Runs a one-shot background refresh that pulls menu, video, banner and product data from a set of
 * web endpoints into two local databases and queues the related images for download.
 * onStartCommand loads the JSON key names from resources, reads the network state and calls
 * openApp, which prepares the image folders and starts the chain only when a network is up, the
 * main menu table already has rows and the stored status date is not today's. Each step posts with
 * AsyncHttpClient, hands the returned array to an AsyncTask that writes rows, and starts the next
 * step from onPostExecute or from its failure path, so the steps run one after another: video
 * groups, videos, banners, new arrivals, combo offers, home menu items, then the main menu. The
 * many instance fields are scratch space shared by these tasks, which works only because no two
 * tasks run at once.
 */
package com.pelrobex.ozoneindia;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.pelrobex.db.OZIDbMain;
import com.pelrobex.db.OZIdbSub;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Started service that cannot be bound, since onBind returns null; its work runs in HTTP callbacks
 * and AsyncTasks rather than on the thread that calls onStartCommand.
 */
public class OZI_Data_Retrieve_Service extends Service {

    /**
     * Helpers for the two local databases, created in openApp; every task and callback below reads
     * or writes through them, and they are closed on the normal stop paths and again in onDestroy.
     */
    public OZIdbSub ozIdbSub;
    public OZIDbMain oziDbMain;
    /**
     * success holds the status code of the most recent response and is overwritten by each
     * handler. tabledeleted and videotabledeleted start at 0 and are set to 1 after the first
     * clearing of the home product and video tables, so a later run of those tasks in the same
     * service instance adds to the rows instead of clearing them again.
     */
    public int success, tabledeleted = 0, videotabledeleted = 0;
    /**
     * Per-element scratch values: each doInBackground loop overwrites them for every JSON object
     * before using them, so after a task finishes they hold only what the last element set.
     */
    public String updateTimeproduct, transIDproduct, subName, directoryPath, regularproduct, recommenedproduct, fileName, category, subCategory, productIDproduct, newproduct,
            subChild, bestproduct, id, subID, parentMenuID, menuischild, child, productColorCodeproduct, subParentMenuID, parentMenuName, productTranCodeproduct, name, menuCategory,
            image, categoryURLStringproduct, description, customerID, isLoginMandatoryAplyproduct, menuidvalue, discountproduct, menudescription, subImage, showInHomeproduct, codeproduct, updateBannerImageTime,
            subDescription, imageID, nameproduct, priceproduct, showPriceOnListproduct, nameURLStringproduct, datevalue, monthvalue, yearvalue, currentdate,
            menuUpdateTime, dealofmonthproduct, imageproduct, filepath;

    /**
     * Video and video group values, filled per element by the two video tasks in the same
     * overwrite-then-use way as the fields above.
     */
    public String videoId, videoGroupID, videoGroupName, videoName, videoDescription, videoImageURL, videoLink, videoLinkID, videoIsActive, videoPriority, videoUpdateTime,
            groupName, groupNumber, groupDescription, groupImageIcon, groupPriority, groupUpdateTime,videoOfflineLink;

    /**
     * The array from the latest successful response, passed straight to the next AsyncTask as its
     * only argument.
     */
    public JSONArray details;
    /**
     * JSON key names, all read from string resources in onStartCommand; they must be set before
     * openApp starts any request, because every response handler and task reads response fields
     * through them.
     */
    public String TAG_SUCCESS, TAG_ID, TAG_NAME, TAG_DESCRIPTION, TAG_TRANCODEPRODUCT, TAG_CHILD, TAG_CATEGORY, TAG_MENUMOBILEIMAGEURL,
            TAG_MENUDESCRIPTION, TAG_BNCATEGORYNAME, TAG_BNPNAME, TAG_PARENTMENUNAME, TAG_PARENTMENUID, TAG_IMAGE,
            TAG_ISCHILD, TAG_UPDATEDATEPRODUCT, TAG_VIDEOGROUPDESCRIPTION, TAG_VIDEOGROUPNUMBER, TAG_VIDEONAME, TAG_DETAIL, TAG_VIDEOGROUPPRIORITY, TAG_VIDEOGROUPIMAGEURL,
            TAG_MENUID, TAG_IMAGEPRODUCT, TAG_NAMEPRODUCT, TAG_PRICEPRODUCT, TAG_REGULARPRODUCT,
            TAG_NEWPRODUCT, TAG_BESTPRODUCT, TAG_ISLOGINMANDATORYPRODUCT, TAG_SHOWPRICEONLISTPRODUCT, TAG_TRANSIDPRODUCT, TAG_CODEPRODUCT,
            TAG_PRODUCTIDPRODUCT, TAG_UPDATEDATEVIDEO, TAG_DISCOUNTPRODUCT, TAG_VIDEOID, TAG_VIDEOGROUPID,
            TAG_VIDEOGROUPNAME, TAG_VIDEODESCRIPTION, TAG_VIDEOIMAGEURL, TAG_VIDEOLINK, TAG_VIDEOISACTIVE, TAG_VIDEOPRIORITY, TAG_VIDEOUPDATETIME,
            TAG_SHOWINHOMEPRODUCT, TAG_NAMEURLPRODUCT, TAG_RECOMMENDEDPRODUCT, TAG_DEALOFMONTHPRODUCT, TAG_CATEGORYPRODUCT, TAG_COLORCODEPRODUCT,TAG_BANNER_IMAGE,TAG_VIDEONAMEFROMDETAILS,TAG_VIDEOKEY,TAG_VIDEOOFFLINELINK;
    /**
     * Result of the HTTP probe, written in checkInternet.doInBackground and read in its
     * onPostExecute.
     */
    public boolean internetavailable;
    public SharedPreferences sharedPreferences;
    /**
     * Network info for Wi-Fi and mobile data, captured once in onStartCommand and not queried
     * again during the run; the mobile entry can be null, which openApp checks.
     */
    public NetworkInfo mWifi;
    public NetworkInfo mobile;
    public ConnectivityManager connManager;
    /**
     * DownloadManager that receives every image request; the system performs the downloads after
     * enqueue returns, so no task waits for a file to arrive.
     */
    public DownloadManager mgr;



    /**
     * Confirms real internet access before the sync begins: the probe runs in the background, and
     * the choice between stopping and starting the request chain is made on the main thread
     * afterwards.
     */
    class checkInternet extends AsyncTask<String, String, String> {

        public checkInternet() {

        }


        @Override
        public String doInBackground(String... strings) {


            // isInternetConnected makes a blocking HTTP connection, so it has to run here and not
            // on the main thread.
            internetavailable = isInternetConnected();


            return null;
        }

        @Override
        public void onPostExecute(String s) {

            // The Wi-Fi and mobile snapshots are checked first; with neither connected the probe
            // result is not consulted and the service stops.
            if (!mWifi.isConnected() && !mobile.isConnected()) {
                stopSelf();
            } else {
                if (!internetavailable) {
                    stopSelf();
                } else {
                    // Both databases are flagged before the first request; getVideoAll then starts
                    // the chain, whose later steps are triggered from each task's onPostExecute or
                    // from the failure handlers.
                    ozIdbSub.updateDownloadReady();
                    oziDbMain.updateDownloadReady();
                    getVideoAll();
                }
            }
        }
    }

    /**
     * Returns true only when a GET to the fixed probe address answers with status 200; any
     * IOException, including a timeout, leaves the result false, and a server answering with any
     * other status, such as 503, also counts as no connection.
     */
    public boolean isInternetConnected() {
        boolean result = false;
        try {
            // Success only shows that this host answered, not that the data endpoints used later
            // will.
            URL url = new URL("https://www.shopdata.example/");
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            // Connection: close asks the server not to keep the socket open, since the connection
            // is used for a single request.
            urlc.setRequestProperty("User-Agent", "ConnectionTest");
            urlc.setRequestProperty("Connection", "close");
            // The five second connect and read limits bound the probe, so a dead network yields
            // false in roughly ten seconds instead of holding the task indefinitely.
            urlc.setConnectTimeout(5000);
            urlc.setReadTimeout(5000);
            urlc.connect();

            int status;
            status = urlc.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {

                result = true;
            }
        } catch (IOException e) {

        }
        return result;
    }

    /**
     * Closes both database helpers when the system destroys the service, which covers stop paths
     * such as the failure handlers that call stopSelf without closing them first.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        oziDbMain.close();
        ozIdbSub.close();
        this.stopSelf();
    }

    /**
     * Called on the main thread for each start request. It builds today's date string, loads the
     * JSON key names, captures network state and then calls openApp, which either starts the sync
     * or stops the service.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        Calendar calendar = Calendar.getInstance();
        datevalue = String.valueOf(calendar.get(Calendar.DATE));
        // Calendar.MONTH counts from 0, so the third month yields 2 here.
        monthvalue = String.valueOf(calendar.get(Calendar.MONTH));
        yearvalue = String.valueOf(calendar.get(Calendar.YEAR));

        // No zero padding is applied: day 5 of month index 2 gives 5.2 followed by a dot and the
        // year. openApp compares this string with the stored status date and
        // getUpdateProductDetailsInAsyncTask stores it, so the format only has to stay the same
        // between those two places.
        currentdate = datevalue + "." + monthvalue + "." + yearvalue;

        // The keys are loaded before openApp runs because every response handler and task below
        // reads response fields through them.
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

        // Network info is read once here; openApp and checkInternet use these objects rather than
        // asking the ConnectivityManager again.
        connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // openApp relies on currentdate and the network fields set above, so this call must stay
        // after them.
        openApp();

        // With START_NOT_STICKY the system does not recreate the service after its process is
        // killed; the next refresh happens only when something starts it again.
        return START_NOT_STICKY;
    }

    /**
     * Sixth request of the chain, fetching menu items. A success status hands the array to
     * getUpdateProductDetailsInAsyncTask; a non-success status closes both databases and stops; a
     * transport failure stops without reaching fetchLatestValue.
     */
    private void checkValuesEverytime() {
        RequestParams params = new RequestParams();
        params.put("Token", getResources().getString(R.string.tokenvalue));
        params.put("MenuId", "AppMenuItems");
        params.put("MenuPosition", getResources().getString(R.string.topvalue));

        AsyncHttpClient client = new AsyncHttpClient();
        // Each client retries up to 10 times with 3000 ms between attempts and allows 30 seconds
        // per timeout, so a failing endpoint can hold the chain for several minutes before
        // onFailure runs.
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.shopdata.example/Menu", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A transport or HTTP error ends the run here, so the main menu step does not run.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                stopSelf();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    success = response.getInt(TAG_SUCCESS);

                    //checking if response status is success
                    if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess))) {
                        details = response.getJSONArray(TAG_DETAIL);
                        // The task processes the array off the main thread and calls
                        // fetchLatestValue from its onPostExecute.
                        new getUpdateProductDetailsInAsyncTask().execute(details);
                    } else {

                        // Closing both databases before stopSelf means the home menu items and
                        // main menu steps are both skipped on this path.
                        ozIdbSub.close();
                        oziDbMain.close();
                        stopSelf();

                    }
                } catch (JSONException e) {
                    // A JSONException, such as a missing status or detail key, is only logged; no
                    // further step starts and stopSelf is not called from here.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Last request of the chain, fetching main menu entries. Unlike the other handlers it does not
     * check the status code and passes the detail array straight to fetchLatestMainMenuAsyncTask,
     * whose onPostExecute ends the service.
     */
    private void fetchLatestValue() {
        RequestParams params = new RequestParams();
        params.put("Token", getResources().getString(R.string.tokenvalue));
        params.put("MenuId", getResources().getString(R.string.menukeynew));
        params.put("MenuPosition", "Top");

        AsyncHttpClient client = new AsyncHttpClient();
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.shopdata.example/Menu", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                stopSelf();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {

                    // With no status check, a response lacking the detail key throws JSONException
                    // here, which is only logged.
                    details = response.getJSONArray(TAG_DETAIL);

                    new fetchLatestMainMenuAsyncTask().execute(details);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Second request, fetching individual videos. A failure and a non-success status both skip
     * ahead to getBannerImage, so a video problem does not block the later steps.
     */
    private void fetchVideoDataDetails() {
        RequestParams params = new RequestParams();
        params.put("Token", getResources().getString(R.string.tokenvalue));
        params.put("VideoGroupName", "");

        AsyncHttpClient client = new AsyncHttpClient();
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.shopdata.example/VideoV3", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                getBannerImage();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    success = response.getInt(TAG_SUCCESS);

                    //checking if response status is success
                    if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess))) {

                        details = response.getJSONArray(TAG_DETAIL);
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
     * Third request, fetching banners for the mobile position. A failure or non-success status
     * moves on to getNewArrivals; success goes through getBannerImagesDetails, which then calls
     * getNewArrivals.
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
        client.post("https://appservices.shopdata.example/BannerV2", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                getNewArrivals();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {

                    success = response.getInt(TAG_SUCCESS);

                    // This step compares against the successvalue resource, while the other
                    // requests compare against loginsuccess; changing either resource affects only
                    // the requests that read it.
                    if (success == Integer.parseInt(getResources().getString(R.string.successvalue))) {

                        details = response.getJSONArray(TAG_DETAIL);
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
     * Fifth request: asks the product endpoint for combo offers, with DealofMonth set to the
     * active value, the other category flags inactive, and the stored customerID attached. Every
     * outcome except a JSONException leads to checkValuesEverytime, directly or through
     * getComboOfferDetails.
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
        client.post("https://appservices.shopdata.example/HomeProduct", params, new JsonHttpResponseHandler() {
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

                        // On a non-success status the stored combo offers are deleted when the
                        // count shows at least one row; a transport failure in onFailure keeps
                        // them instead.
                        if (ozIdbSub.getTotalComboOffer() > 0) {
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
     * Fourth request: the same product endpoint as combo offers, but with only NewProduct active.
     * Success runs getNewArrivalDetails, and every outcome except a JSONException then reaches
     * getComboOffers.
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
        client.post("https://appservices.shopdata.example/HomeProduct", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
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
                        // Same rule as for combo offers: a non-success status removes any stored
                        // new arrivals, while onFailure leaves them in place.
                        if (ozIdbSub.getTotalNewArrival() > 0) {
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
     * First request of the chain, fetching video groups; every outcome except a JSONException
     * leads on to fetchVideoDataDetails, directly or through getVideoGroupInAsyncTask.
     */
    private void getVideoAll() {
        RequestParams params = new RequestParams();
        params.put("Token", getResources().getString(R.string.tokenvalue));

        AsyncHttpClient client = new AsyncHttpClient();
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.shopdata.example/VideoGroup", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                fetchVideoDataDetails();

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {

                    success = response.getInt(TAG_SUCCESS);

                    if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess))) {

                        details = response.getJSONArray(TAG_DETAIL);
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

    /**
     * Creates the two database helpers and the image folders, then decides whether to sync. The
     * chain starts only when a usable network is connected, the main menu table has at least one
     * row and the stored status date differs from currentdate; every other case falls through to
     * stopSelf at the end.
     */
    private void openApp() {

        oziDbMain = new OZIDbMain(OZI_Data_Retrieve_Service.this);
        ozIdbSub = new OZIdbSub(OZI_Data_Retrieve_Service.this);

        // Read once per start and sent with both product requests.
        customerID = ozIdbSub.getCustID();
        mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Relative to the external storage root; the download requests append an image folder to
        // it, which targets the same location the tasks build from getExternalStorageDirectory
        // when checking for an existing file.
        filepath = "Android/data" + File.separator + getPackageName() + File.separator + "files";

        // Each image category gets a folder plus an empty .nomedia file, which tells the Android
        // media scanner not to index the images in that folder.
        File images = new File(Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + getPackageName() + "/files/Images/SubListing");
        if(!images.exists()) {
            images.mkdirs();
        }
        File images1 = new File(Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + getPackageName() + "/files/Images/SubListing/.nomedia");
        if(!images1.exists()) {
            try {
                // An IOException here is logged and the remaining folders are still prepared.
                images1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File images2 = new File(Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + getPackageName() + "/files/Images/Home");
        if(!images2.exists()) {
            images2.mkdirs();
        }
        File images4 = new File(Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + getPackageName() + "/files/Images/Home/.nomedia");
        if(!images4.exists()) {
            try {
                images4.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File images5 = new File(Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + getPackageName() + "/files/Images/Videos");
        if(!images5.exists()) {
            images5.mkdirs();
        }
        File images6 = new File(Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + getPackageName() + "/files/Images/Videos/.nomedia");
        if(!images6.exists()) {
            try {
                images6.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File images7 = new File(Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + getPackageName() + "/files/Images/NewArrival");
        if(!images7.exists()) {
            images7.mkdirs();
        }
        File images8 = new File(Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + getPackageName() + "/files/Images/NewArrival/.nomedia");
        if(!images8.exists()) {
            try {
                images8.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File images9 = new File(Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + getPackageName() + "/files/Images/ComboOffer");
        if(!images9.exists()) {
            images9.mkdirs();
        }
        File images10 = new File(Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + getPackageName() + "/files/Images/ComboOffer/.nomedia");
        if(!images10.exists()) {
            try {
                images10.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File images11 = new File(Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + getPackageName() + "/files/Images/ProductListing");
        if(!images11.exists()) {
            images11.mkdirs();
        }
        File images12 = new File(Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + getPackageName() + "/files/Images/ProductListing/.nomedia");
        if(!images12.exists()) {
            try {
                images12.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File images13 = new File(Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + getPackageName() + "/files/Images/ProductDetails");
        if(!images13.exists()) {
            images13.mkdirs();
        }
        File images14 = new File(Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + getPackageName() + "/files/Images/ProductDetails/.nomedia");
        if(!images14.exists()) {
            try {
                images14.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File images15 = new File(Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + getPackageName() + "/files/Images/RecProducts");
        if(!images15.exists()) {
            images15.mkdirs();
        }
        File images16 = new File(Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + getPackageName() + "/files/Images/RecProducts/.nomedia");
        if(!images16.exists()) {
            try {
                images16.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        File images17 = new File(Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + getPackageName() + "/files/Images/RecCategory");
        if(!images17.exists()) {
            images17.mkdirs();
        }
        File images18 = new File(Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + getPackageName() + "/files/Images/RecCategory/.nomedia");
        if(!images18.exists()) {
            try {
                images18.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }



        // With an unknown SIM state only Wi-Fi counts as a usable network; otherwise Wi-Fi or
        // mobile data will do, and mobile is null-checked because getNetworkInfo can return null
        // for a network type the device lacks.
        TelephonyManager tMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (tMgr.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN) {
            if (mWifi.isConnected()) {
                // An empty main menu table leads to no sync; the service just stops at the end of
                // openApp.
                int mainMenuCount = oziDbMain.getCountValueForMainMenu();
                if (mainMenuCount > 0) {
                    // The stored status date is compared case-insensitively with currentdate; once
                    // getUpdateProductDetailsInAsyncTask stores today's string, further starts on
                    // the same day skip the sync.
                    if (!ozIdbSub.getStatusDateTime().equalsIgnoreCase(currentdate)) {
                        // The return keeps the stopSelf below from running while the probe and the
                        // chain are still under way.
                        new checkInternet().execute();
                        return;
                    }
                }

            }
        } else {
            if (mWifi.isConnected() || (mobile != null && mobile.isConnected())) {
                int mainMenuCount = oziDbMain.getCountValueForMainMenu();
                if (mainMenuCount > 0) {
                    if (!ozIdbSub.getStatusDateTime().equalsIgnoreCase(currentdate)) {
                        new checkInternet().execute();
                        return;
                    }
                }

            }
        }
        // Reached whenever one of the conditions above is not met.
        stopSelf();
    }

    /**
     * Binding is not supported; returning null means a bindService caller receives no binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Inserts video groups that the sub database does not yet hold, matched on group name and
     * number; groups already present are left as they are even if their other fields changed.
     */
    private class getVideoGroupInAsyncTask extends AsyncTask<JSONArray, Integer, String> {

        @Override
        public String doInBackground(JSONArray... jsonArrays) {


            for (int i = 0; i < jsonArrays[0].length(); i++) {
                try {
                    JSONObject c = jsonArrays[0].getJSONObject(i);

                    // getString throws JSONException if a key is absent; the catch inside the loop
                    // skips only that element and carries on with the next.
                    groupName = c.getString(TAG_VIDEONAME);
                    groupNumber = c.getString(TAG_VIDEOGROUPNUMBER);
                    groupDescription = c.getString(TAG_VIDEOGROUPDESCRIPTION);
                    groupImageIcon = c.getString(TAG_VIDEOGROUPIMAGEURL);
                    groupPriority = c.getString(TAG_VIDEOGROUPPRIORITY);
                    groupUpdateTime = c.getString(TAG_UPDATEDATEVIDEO);

                    int groupCount = ozIdbSub.checkVideoGroupDetails(groupName, groupNumber);
                    if (groupCount == 0) {
                        ozIdbSub.setVideoGroupDetails(groupName, groupNumber, groupDescription, groupImageIcon, groupPriority, groupUpdateTime);


                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }



            return null;
        }

        /**
         * Runs on the main thread after every element has been handled and moves the chain on to
         * the video request.
         */
        @Override
        public void onPostExecute(String s) {
            fetchVideoDataDetails();
        }
    }

    /**
     * Replaces the main menu table with the returned entries and then ends the service; it is the
     * final step of a chain in which every request succeeded.
     */
    private class fetchLatestMainMenuAsyncTask extends AsyncTask<JSONArray, Integer, String> {
        @Override
        public String doInBackground(JSONArray... jsonArrays) {


            // The table is emptied before the loop, so the check below only keeps the same id and
            // name pair from being inserted twice from this one response.
            oziDbMain.deleteMainMenu();

            for (int i = 0; i < jsonArrays[0].length(); i++) {
                try {
                    JSONObject c = jsonArrays[0].getJSONObject(i);

                    id = c.getString(TAG_ID);

                    name = c.getString(TAG_NAME);
                    child = c.getString(TAG_CHILD);
                    menuCategory = c.getString(TAG_CATEGORY);
                    description = c.getString(TAG_DESCRIPTION);
                    String dbPriority = c.getString("Priority");
                    // imageID is derived from the id, so id 7 gives menu_7; no image download is
                    // queued for menu entries in this task.
                    imageID = "menu_" + id;

                    int menuDetails = oziDbMain.checkmenudata(id, name);
                    if (menuDetails == 0) {
                        oziDbMain.setMenuDetails(id, name, child, menuCategory, imageID, description, dbPriority);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Closes both databases before stopSelf; onDestroy closes them again afterwards.
         */
        @Override
        public void onPostExecute(String s) {

            oziDbMain.close();
            ozIdbSub.close();
            stopSelf();
        }
    }

    /**
     * Stores home menu items, queues each item's image into Images/Home and, when finished,
     * records today's date as the status date before calling fetchLatestValue.
     */
    private class getUpdateProductDetailsInAsyncTask extends AsyncTask<JSONArray, Integer, String> {
        @Override
        public String doInBackground(JSONArray... jsonArrays) {

            // The table is cleared only on the first run of this task in a service instance;
            // tabledeleted is an instance field, so a new service instance starts from 0 again.
            if(tabledeleted==0){
                ozIdbSub.deleteAllNewProductDetails();
                tabledeleted=1;
            }
            for (int i = 0; i < jsonArrays[0].length(); i++) {
                try {
                    // A missing key makes the catch skip the rest of this element, including its
                    // cache eviction and download.
                    JSONObject c = jsonArrays[0].getJSONObject(i);

                    name = c.getString(TAG_NAME);
                    image = c.getString(TAG_MENUMOBILEIMAGEURL);
                    menudescription = c.getString(TAG_MENUDESCRIPTION);
                    menuidvalue = c.getString(TAG_MENUID);
                    menuischild = c.getString(TAG_ISCHILD);
                    category = c.getString(TAG_CATEGORY);
                    menuUpdateTime = c.getString(TAG_UPDATEDATEPRODUCT);
                    parentMenuID = c.getString(TAG_PARENTMENUID);
                    parentMenuName = c.getString(TAG_PARENTMENUNAME);

                    // Existence is checked by menu id alone, while the old update time below is
                    // looked up by name and menu id.
                    int homeproduct = ozIdbSub.checkHomeProductDetails(menuidvalue);
                    fileName = "";
                    // The name is home plus menu id plus parent id with all whitespace removed,
                    // then the element index and .ozi; menu id 12 with parent id 3 at index 0
                    // gives home1230.ozi. Including the index makes an item's file name depend on
                    // its position in the response.
                    fileName = "home" + menuidvalue + parentMenuID;
                    fileName = fileName.replaceAll("\\s+", "");
                    fileName = fileName + i + ".ozi";

                    // The URL is evicted from the Universal Image Loader memory and disk caches,
                    // so the next display of this URL has to load it again rather than use a
                    // cached copy.
                    MemoryCacheUtils.removeFromCache(image, ImageLoader.getInstance().getMemoryCache());
                    DiskCacheUtils.removeFromCache(image, ImageLoader.getInstance().getDiskCache());



                    if (homeproduct == 0) {
                        ozIdbSub.setNewProductDetails(name, image, menudescription, menuidvalue, menuischild, category, menuUpdateTime, parentMenuName, parentMenuID, fileName);

                    } else {

                        String time = ozIdbSub.getHomeOldUpdateTime(name, menuidvalue);
                        // An existing row is rewritten only when the server's update time differs
                        // as a case-insensitive string; with equal times the row stays, but the
                        // image is still evicted and downloaded again below.
                        if (!time.equalsIgnoreCase(menuUpdateTime)) {
                            ozIdbSub.updateNewProductDetails(name, image, menudescription, menuidvalue, menuischild, category, menuUpdateTime, parentMenuName, parentMenuID, fileName);

                        }



                    }
                    // This path names the same file the download request targets, because
                    // setDestinationInExternalPublicDir places files under the external storage
                    // root and filepath starts at Android/data.
                    directoryPath = Environment.getExternalStorageDirectory() + File.separator + "Android/data" + File.separator + getPackageName() + File.separator + "files/Images/Home" + File.separator + fileName;
                    File file = new File(directoryPath);
                    // Both branches enqueue the same request; the only difference is that an
                    // existing file is deleted first so the new download can take its name. Every
                    // element therefore triggers a download on every run, changed or not.
                    if(file.exists()){

                        file.delete();
                        Uri uri = Uri.parse(image);
                        DownloadManager.Request request = new DownloadManager.Request(uri);

                        // Downloads may use Wi-Fi or mobile data but not roaming, and run without
                        // a visible notification.
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                                .setAllowedOverRoaming(false).setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN).setDestinationInExternalPublicDir(
                                filepath + "/Images/Home", fileName);

                        mgr.enqueue(request);
                    } else{
                        Uri uri = Uri.parse(image);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                                .setAllowedOverRoaming(false).setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN).setDestinationInExternalPublicDir(
                                filepath + "/Images/Home", fileName);

                        mgr.enqueue(request);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            return null;
        }

        /**
         * Runs only after the menu items request succeeded and all items were handled. The
         * lastupdatedate resource is saved into both databases, then today's date either updates
         * the existing date row or, when none exists, is inserted, so this code does not add a
         * second row for openApp to read.
         */
        @Override
        public void onPostExecute(String s) {
            ozIdbSub.setSubStatusDateTime(getResources().getString(R.string.lastupdatedate));
            oziDbMain.setSubStatusDateTime(getResources().getString(R.string.lastupdatedate));
            int dateExist = ozIdbSub.getDateExist();

            if (dateExist > 0) {
                ozIdbSub.updateStatusDateTime(currentdate);
            } else {
                ozIdbSub.setStatusDateTime(currentdate);
            }
            fetchLatestValue();
        }
    }

    /**
     * Clears and refills the combo offer table from the response and queues each product image
     * into Images/ComboOffer, then calls checkValuesEverytime.
     */
    private class getComboOfferDetails extends AsyncTask<JSONArray, Integer, String> {
        @Override
        public String doInBackground(JSONArray... jsonArrays) {
            // The table is cleared before the loop, so offers absent from this response are not
            // kept.
            ozIdbSub.deleteComboOffers();
            for (int i = 0; i < jsonArrays[0].length(); i++) {
                try {
                    JSONObject c = jsonArrays[0].getJSONObject(i);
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

                    // The name is combooffer plus the product id with whitespace removed, then the
                    // index and .ozi; product id A 7 at index 2 gives comboofferA72.ozi.
                    String comboID = "combooffer" + productIDproduct;
                    comboID = comboID.replaceAll("\\s+", "");
                    comboID = comboID + i + ".ozi";
                    MemoryCacheUtils.removeFromCache(imageproduct, ImageLoader.getInstance().getMemoryCache());
                    DiskCacheUtils.removeFromCache(imageproduct, ImageLoader.getInstance().getDiskCache());

                    // Rows are matched on product code and name; with the table cleared at the
                    // start of this task, a match can only come from an earlier element of this
                    // same response, and that row is then rewritten only when the update times
                    // differ.
                    int catDetails = ozIdbSub.checkComboOfferDetails(codeproduct, nameproduct);

                    if (catDetails == 0) {
                        ozIdbSub.setcomboofferDetails(productIDproduct, transIDproduct, nameproduct, nameURLStringproduct, codeproduct, productTranCodeproduct, productColorCodeproduct,
                                imageproduct, priceproduct, discountproduct, categoryURLStringproduct, dealofmonthproduct, regularproduct, newproduct, bestproduct, recommenedproduct,
                                showInHomeproduct, isLoginMandatoryAplyproduct, showPriceOnListproduct, updateTimeproduct,comboID);
                    } else {
                        String oldUpdateTime = ozIdbSub.getComboOfferOldUpdateTime(codeproduct, nameproduct);
                        if (!oldUpdateTime.equalsIgnoreCase(updateTimeproduct)) {
                            ozIdbSub.updatecomboofferDetails(productIDproduct, transIDproduct, nameproduct, nameURLStringproduct, codeproduct, productTranCodeproduct, productColorCodeproduct,
                                    imageproduct, priceproduct, discountproduct, categoryURLStringproduct, dealofmonthproduct, regularproduct, newproduct, bestproduct, recommenedproduct,
                                    showInHomeproduct, isLoginMandatoryAplyproduct, showPriceOnListproduct, updateTimeproduct,comboID);
                        }
                    }

                    // Same file location as the download destination below, for the same reason as
                    // in the home product task.
                    directoryPath = Environment.getExternalStorageDirectory() + File.separator + "Android/data" + File.separator + getPackageName() + File.separator + "files/Images/ComboOffer" + File.separator + comboID;

                    File file = new File(directoryPath);
                    if(file.exists()){

                        file.delete();
                        Uri uri = Uri.parse(imageproduct);
                        // As in the home product task, both branches enqueue the same request and
                        // an existing file is deleted first.
                        DownloadManager.Request request = new DownloadManager.Request(uri);

                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                                .setAllowedOverRoaming(false).setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN).setDestinationInExternalPublicDir(
                                filepath + "/Images/ComboOffer" , comboID);

                        mgr.enqueue(request);
                    } else{
                        Uri uri = Uri.parse(imageproduct);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                                .setAllowedOverRoaming(false).setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN).setDestinationInExternalPublicDir(
                                filepath + "/Images/ComboOffer" , comboID);

                        mgr.enqueue(request);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Advances the chain to the menu items request once every combo offer has been handled.
         */
        @Override
        public void onPostExecute(String s) {
            checkValuesEverytime();
        }
    }

    /**
     * Clears and refills the new arrival table and queues each product image into
     * Images/NewArrival, then calls getComboOffers.
     */
    private class getNewArrivalDetails extends AsyncTask<JSONArray, Integer, String> {
        @Override
        public String doInBackground(JSONArray... jsonArrays) {
            // Clearing before the loop means new arrivals missing from this response are not kept.
            ozIdbSub.deleteNewArrivalDetails();
            for (int i = 0; i < jsonArrays[0].length(); i++) {
                try {
                    JSONObject c = jsonArrays[0].getJSONObject(i);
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

                    // The name is na plus the product id with whitespace removed, then the index
                    // and .ozi; product id 55 at index 0 gives na550.ozi.
                    String newArrivalID = "na" + productIDproduct;
                    newArrivalID = newArrivalID.replaceAll("\\s+", "");
                    newArrivalID = newArrivalID + i + ".ozi";
                    MemoryCacheUtils.removeFromCache(imageproduct, ImageLoader.getInstance().getMemoryCache());
                    DiskCacheUtils.removeFromCache(imageproduct, ImageLoader.getInstance().getDiskCache());

                    // Matched on product code and name; after the clear above, a match can only be
                    // an earlier element of this response, and the row is rewritten only when the
                    // update time differs.
                    int catDetails = ozIdbSub.checkNewArrivalDetails(codeproduct, nameproduct);

                    if (catDetails == 0) {
                        ozIdbSub.setNewArrivalDetails(productIDproduct, transIDproduct, nameproduct, nameURLStringproduct, codeproduct, productTranCodeproduct, productColorCodeproduct,
                                imageproduct, priceproduct, discountproduct, categoryURLStringproduct, dealofmonthproduct, regularproduct, newproduct, bestproduct, recommenedproduct,
                                showInHomeproduct, isLoginMandatoryAplyproduct, showPriceOnListproduct, updateTimeproduct ,newArrivalID);
                    } else {
                        String oldUpdateTime = ozIdbSub.getNewArrivalOldUpdateTime(codeproduct, nameproduct);
                        if (!oldUpdateTime.equalsIgnoreCase(updateTimeproduct)) {
                            ozIdbSub.updateNewArrivalDetails(productIDproduct, transIDproduct, nameproduct, nameURLStringproduct, codeproduct, productTranCodeproduct, productColorCodeproduct,
                                    imageproduct, priceproduct, discountproduct, categoryURLStringproduct, dealofmonthproduct, regularproduct, newproduct, bestproduct, recommenedproduct,
                                    showInHomeproduct, isLoginMandatoryAplyproduct, showPriceOnListproduct, updateTimeproduct, newArrivalID);
                        }
                    }

                    directoryPath = Environment.getExternalStorageDirectory() + File.separator + "Android/data" + File.separator + getPackageName() + File.separator + "files/Images/NewArrival" + File.separator + newArrivalID;

                    File file = new File(directoryPath);
                    // Both branches enqueue the same request; an existing file is only deleted
                    // first.
                    if(file.exists()){

                        file.delete();
                        Uri uri = Uri.parse(imageproduct);
                        DownloadManager.Request request = new DownloadManager.Request(uri);

                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                                .setAllowedOverRoaming(false).setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN).setDestinationInExternalPublicDir(
                                filepath + "/Images/NewArrival" , newArrivalID);

                        mgr.enqueue(request);
                    } else{
                        Uri uri = Uri.parse(imageproduct);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                                .setAllowedOverRoaming(false).setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN).setDestinationInExternalPublicDir(
                                filepath + "/Images/NewArrival" , newArrivalID);

                        mgr.enqueue(request);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Advances the chain to the combo offer request once every new arrival has been handled.
         */
        @Override
        public void onPostExecute(String s) {
            getComboOffers();
        }
    }

    /**
     * Clears the banner table and inserts each banner whose image URL is not already stored, so a
     * URL repeated in the response is stored once. No file download is queued for banners; only
     * their image cache entries are evicted.
     */
    private class getBannerImagesDetails extends AsyncTask<JSONArray, Integer, String> {
        @Override
        public String doInBackground(JSONArray... jsonArrays) {
            ozIdbSub.deletebannerDetails();
            for (int i = 0; i < jsonArrays[0].length(); i++) {
                try {
                    JSONObject c = jsonArrays[0].getJSONObject(i);
                    image = c.getString(TAG_BANNER_IMAGE);
                    updateBannerImageTime = c.getString(TAG_UPDATEDATEPRODUCT);
                    // LinkType, CategoryNameUrl and ProductCode are read with literal keys and
                    // stored together with the banner.
                    String bannerLinkType = c.getString("LinkType");
                    String bannerCategoryNameUrl = c.getString("CategoryNameUrl");
                    String bannerProductCode = c.getString("ProductCode");

                    MemoryCacheUtils.removeFromCache(image, ImageLoader.getInstance().getMemoryCache());
                    DiskCacheUtils.removeFromCache(image, ImageLoader.getInstance().getDiskCache());

                    int catDetails = ozIdbSub.checkBannerImage(image);

                                if(catDetails==0){
                                    ozIdbSub.setBannerImage(image, updateBannerImageTime, bannerLinkType, bannerCategoryNameUrl, bannerProductCode);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Advances the chain to the new arrival request once every banner has been handled.
         */
        @Override
        public void onPostExecute(String s) {
            getNewArrivals();
        }
    }


    /**
     * Stores videos and queues each thumbnail into Images/Videos, then calls getBannerImage.
     */
    private class getVideoDetailsAsync extends AsyncTask<JSONArray, Integer, String> {

        @Override
        public String doInBackground(JSONArray... jsonArrays) {

            // As with tabledeleted, the video table is cleared only on the first run of this task
            // in a service instance.
            if(videotabledeleted==0){
                ozIdbSub.deleteVideoDetails();
                videotabledeleted=1;
            }

            for (int i = 0; i < jsonArrays[0].length(); i++) {
                try {
                    JSONObject c = jsonArrays[0].getJSONObject(i);

                    videoId = c.getString(TAG_VIDEOID);
                    videoGroupID = c.getString(TAG_VIDEOGROUPID);
                    videoGroupName = c.getString(TAG_VIDEOGROUPNAME);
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
                    String videoTagName = c.getString("TagName");


                        // The name is vid plus group id plus video id with whitespace removed,
                        // then the index and .ozi; group 4 with video 15 at index 1 gives
                        // vid4151.ozi.
                        String imgID = "vid" + videoGroupID + videoId;
                        imgID = imgID.replaceAll("\\s+", "");
                        imgID = imgID + i + ".ozi";

                    MemoryCacheUtils.removeFromCache(videoImageURL, ImageLoader.getInstance().getMemoryCache());
                    DiskCacheUtils.removeFromCache(videoImageURL, ImageLoader.getInstance().getDiskCache());

                        // A row is inserted only when the name and id pair is absent; an existing
                        // video row is not updated, though its thumbnail is still evicted and
                        // downloaded again below.
                        int videodetail = ozIdbSub.checkVideoDetails(videoName, videoId);

                        if(videodetail==0){
                            ozIdbSub.setVideoDetails(videoId, videoGroupID, videoGroupName, videoName, videoDescription, videoImageURL, videoLink, videoLinkID, videoOfflineLink, videoIsActive, videoPriority, videoUpdateTime, imgID, videoTagName, videoCategory);

                        }
                    // Matches the download destination below, so an earlier thumbnail under this
                    // name is found and deleted before the new request is queued.
                    directoryPath = Environment.getExternalStorageDirectory() + File.separator + "Android/data" + File.separator + getPackageName() + File.separator + "files/Images/Videos" + File.separator + imgID;
                    File file = new File(directoryPath);
                    if(file.exists()){

                        file.delete();
                        Uri uri = Uri.parse(videoImageURL);
                        DownloadManager.Request request = new DownloadManager.Request(uri);


                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                                .setAllowedOverRoaming(false).setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN).setDestinationInExternalPublicDir(
                                filepath + "/Images/Videos" , imgID);

                        mgr.enqueue(request);
                    } else{
                        Uri uri = Uri.parse(videoImageURL);
                        DownloadManager.Request request = new DownloadManager.Request(uri);
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI)
                                .setAllowedOverRoaming(false).setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN).setDestinationInExternalPublicDir(
                                filepath + "/Images/Videos" , imgID);

                        mgr.enqueue(request);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }
        /**
         * Advances the chain to the banner request once every video has been handled.
         */
        @Override
        public void onPostExecute(String s) {
           getBannerImage();

        }
    }


}

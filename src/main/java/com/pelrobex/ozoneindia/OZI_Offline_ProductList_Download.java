/*
 * Runs as a started service that mirrors product listings for offline use. onStartCommand loads
 * the JSON keys and creates the image folder. If Wi-Fi or mobile data is connected it starts
 * checkInternet, which probes the site off the main thread. It then either opens an alert when the
 * system download provider is disabled or calls getOfflineDownloadProductList. That method posts
 * one product request per sub-menu row from OZIdbSub, and each successful response goes to
 * addProductDetailsAsyncTask, which stores new products and queues missing listing images with
 * DownloadManager. When a category finishes, control returns to getOfflineDownloadProductList,
 * which starts another pass or, once checkSubDetails returns 0, stores the date and stops the
 * service.
 */
package com.pelrobex.ozoneindia;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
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
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.NewSubMenuDetails;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OZI_Offline_ProductList_Download extends Service{

    public ConnectivityManager connManager;
    public NetworkInfo mWifi, mobile;
    public SharedPreferences pref;

    public OZIdbSub ozIdbSub;

    public DownloadManager mgr;
    /**
     * Scratch fields that hold the current product's values while addProductDetailsAsyncTask
     * copies them into the database; casevalue and menuidvalue hold the last sub-menu row read.
     */
    public String filepath, directoryPath, fileName, image, productID, name, nameURL, code, transID, tranCode, productColorCode, price, discount, regular, newItem, best, recommended, showInHome,
            updateTime, showPriceOnList, isLoginMandatoryAply, dealOfMonth,casevalue,menuidvalue, categoryURL,customerID,cityidmargin,checkedvalue;
    /**
     * pdetailscount and checkingvalue gate the return to getOfflineDownloadProductList after a
     * category completes; both start at 1 and this class does not change them.
     */
    public int pdetailscount=1,checkingvalue=1;
    /**
     * currentdate is built in onStartCommand and passed to setSubStatusDateTime once no sub-menu
     * rows remain.
     */
    public String datevalue, monthvalue, yearvalue,currentdate;
    /**
     * Written by checkInternet on its background thread and read in its onPostExecute.
     */
    public boolean internetavailable;
    public downloadImagesAsyncTask diat;
    public addProductDetailsAsyncTask addProductDetailsTask;
    public int success;
    /**
     * JSON keys for the product responses, read from string resources in onStartCommand; they must
     * be set before fetchProductList or addProductDetailsAsyncTask parses anything.
     */
    public String TAG_PRODUCTID,TAG_TRANSID,TAG_SUCCESS,TAG_CATEGORY,TAG_DETAIL,TAG_PRODUCT_TRANSID,TAG_DEALOFMONTH,TAG_COLORCODE,
            TAG_IMAGE,TAG_NAME,TAG_PRICE,TAG_DISCOUNT,TAG_REGULAR,TAG_NEW,TAG_BEST,TAG_ISLOGINMANDATORY,TAG_SHOWPRICEONLIST,
            TAG_CODE,TAG_NAMEURL,TAG_TRANCODE,TAG_RECOMMENDED,TAG_SHOWINHOME,TAG_UPDATEDATE;

    /**
     * Holds the product array from the latest response whose success code matched.
     */
    public JSONArray details;

    public void onDestroy() {
        super.onDestroy(); stopSelf();
    }

    /**
     * Probes the storefront home page with 5-second connect and read timeouts and returns true
     * only on HTTP 200, so any other status such as 404 or 503 counts as offline, as does any
     * IOException; it blocks, so it is called only from checkInternet's background step.
     */
    public boolean isInternetConnected() {
        boolean hasConnectedtest = false;
        try {
            URL url = new URL("https://www.storefront.example/");
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            urlc.setRequestProperty("User-Agent", "ConnectionTest");
            urlc.setRequestProperty("Connection", "close");
            urlc.setConnectTimeout(5000);
            urlc.setReadTimeout(5000);
            urlc.connect();
            hasConnectedtest = (urlc.getResponseCode() == 200);
        } catch (IOException e) {
            hasConnectedtest = false;
        }
        return hasConnectedtest;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        ozIdbSub= OZIdbSub.getHelper(this);

        customerID= ozIdbSub.getCustID();

        // Several keys below are assigned more than once and the last assignment wins;
        // TAG_CATEGORY, for example, ends as R.string.productcategory, not R.string.tagcate.
        TAG_SUCCESS= getResources().getString(R.string.tagsuccess);
        TAG_CATEGORY= getResources().getString(R.string.tagcate);
        TAG_DETAIL= getResources().getString(R.string.tagdetails);
        TAG_PRODUCT_TRANSID= getResources().getString(R.string.transidproductdetails);

        //fetch product List
        TAG_CATEGORY= getResources().getString(R.string.productcategory);
        TAG_SUCCESS= getResources().getString(R.string.tagsuccess);
        TAG_CATEGORY= getResources().getString(R.string.tagcate);
        TAG_DETAIL= getResources().getString(R.string.tagdetails);

        //Adding product details
        TAG_SUCCESS= getResources().getString(R.string.tagsuccess);
        TAG_DETAIL= getResources().getString(R.string.tagdetails);
        TAG_PRODUCT_TRANSID= getResources().getString(R.string.transidproductdetails);
        TAG_DEALOFMONTH= getResources().getString(R.string.productdealofmonth);
        TAG_CATEGORY= getResources().getString(R.string.productcategory);
        TAG_COLORCODE= getResources().getString(R.string.productcolorcode);
        TAG_IMAGE= getResources().getString(R.string.productimage);
        TAG_NAME= getResources().getString(R.string.productname);
        TAG_PRICE= getResources().getString(R.string.productprice);
        TAG_DISCOUNT= getResources().getString(R.string.productdiscount);
        TAG_REGULAR= getResources().getString(R.string.productregular);
        TAG_NEW= getResources().getString(R.string.productnew);
        TAG_BEST= getResources().getString(R.string.productbest);
        TAG_ISLOGINMANDATORY= getResources().getString(R.string.productisloginmandatory);
        TAG_SHOWPRICEONLIST= getResources().getString(R.string.productshowpriceonlisting);

        TAG_TRANSID= getResources().getString(R.string.transid);
        TAG_CODE= getResources().getString(R.string.productcode);
        TAG_PRODUCTID= getResources().getString(R.string.productid);
        TAG_NAMEURL= getResources().getString(R.string.productnameurl);
        TAG_TRANCODE= getResources().getString(R.string.producttrancode);
        TAG_COLORCODE= getResources().getString(R.string.productcolorcode);
        TAG_DEALOFMONTH= getResources().getString(R.string.productdealofmonth);
        TAG_RECOMMENDED= getResources().getString(R.string.productrecommended);
        TAG_SHOWINHOME= getResources().getString(R.string.productshowinhome);
        TAG_UPDATEDATE= getResources().getString(R.string.productupdate);

        // Calendar months are zero-based, hence the +1, and no part is zero-padded, so the 5th day
        // of the third month gives year-3-5.
        final Calendar c = Calendar.getInstance(); datevalue = "" + c.get(Calendar.DAY_OF_MONTH); monthvalue = "" + (c.get(Calendar.MONTH) + 1); yearvalue = "" + c.get(Calendar.YEAR); currentdate = yearvalue + "-" + monthvalue + "-" + datevalue;

        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE); mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // filepath is relative to the external storage root because
        // setDestinationInExternalPublicDir takes such a directory; directoryPath names the same
        // place as an absolute path for File checks.
        filepath= "Android/data" +File.separator+ this.getPackageName() +File.separator+ "files";

        directoryPath =Environment.getExternalStorageDirectory() + File.separator +"Android/data" +File.separator+ this.getPackageName() +File.separator+ "files/Images/ProductListing";

        File myDir = new File(directoryPath);
        // Creates the listing folder before any download targets it.
        if (!myDir.exists()) { myDir.mkdirs(); }

        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // With the SIM state unknown, only Wi-Fi triggers the check; otherwise Wi-Fi or a non-null
        // connected mobile network does. With neither, nothing is started and the service stays
        // running.
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN){
            if (mWifi.isConnected()) { new checkInternet().execute();}
        }
        else { if (mWifi.isConnected() || (mobile != null && mobile.isConnected())) { new checkInternet().execute(); }}

        // START_STICKY lets the system restart the service after it is killed; the intent is not
        // read, so a restart with a null intent runs the same steps.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) { return null;
    }

    /**
     * Canonicalizes both paths and requires the file path to begin with the base path plus a
     * separator, so a name like ../x that resolves outside the folder, or the folder itself, is
     * rejected; an IOException while resolving also gives false.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs isInternetConnected off the main thread, where network calls are not allowed, and makes
     * the decision back on the main thread in onPostExecute.
     */
    class checkInternet extends AsyncTask<String, String, String> {

        public checkInternet() { }

        public String doInBackground(String... args) {
            internetavailable = isInternetConnected();
            return null;
        }

        public void onPostExecute(String file_url) {
            // Reads whether the system download provider package is enabled, since every image
            // download here goes through DownloadManager.
            int appForDownloads = getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");

            if (mWifi.isConnected() || mobile.isConnected()) {
                if (internetavailable) {
                    if ((appForDownloads == PackageManager.COMPONENT_ENABLED_STATE_DISABLED) || (appForDownloads == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) || (appForDownloads == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER)) {
                        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service
                        // context; the product pass is not started in this branch.
                        Intent intent = new Intent(OZI_Offline_ProductList_Download.this, OZI_Image_Download_Manager_Alert.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {
                        getOfflineDownloadProductList();
                    }
                }
            }
        }
    }

    /**
     * Issues one fetchProductList per row from getSubMenuDetails; the requests run concurrently
     * and each completion calls back here, so the method runs once per finished category.
     */
    private void getOfflineDownloadProductList() {
        if(ozIdbSub.checkSubDetails()>0){
            ArrayList<NewSubMenuDetails> menuDetailsList = ozIdbSub.getSubMenuDetails();
            for (NewSubMenuDetails menuItem : menuDetailsList) {
                casevalue = menuItem.getCategory();
                menuidvalue = menuItem.getMenuidvalue();

                fetchProductList(casevalue,menuidvalue);
            }
        }else {
            ozIdbSub.setSubStatusDateTime(currentdate);
            stopSelf();
        }
    }

    /**
     * Posts a form request for one category with no filters, no sort and StartNum and EndNum of 0,
     * allowing up to 10 retries 3 seconds apart and a 30-second timeout; callbacks arrive on the
     * main thread that created the handler.
     */
    private void fetchProductList(final String caseCategory, final String menuID) {
        RequestParams params = new RequestParams();
        // This local shadows the field of the same name, so CityID_Margin is sent empty.
        String cityidmargin="";
        params.put("Token", getResources().getString(R.string.tokenvalue));
        params.put("CategoryURL", caseCategory);
        params.put("FilterAttribute", "");
        params.put("FilterFeature", "");
        params.put("SortBy", "");
        params.put("StartNum", "0");
        params.put("CityID_Margin", cityidmargin);
        params.put("CustomerID", customerID);
        params.put("EndNum", "0");
        AsyncHttpClient client = new AsyncHttpClient();
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.storefront.example/Product", params, new JsonHttpResponseHandler() {
            // Failures are only passed to the default handler, so a failed category neither marks
            // data ready nor calls getOfflineDownloadProductList again.
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // A code equal to R.string.loginsuccess means the response carries a product
                    // array; getInt throws JSONException when the key is missing, which is caught
                    // below and ends handling for this category.
                    success = response.getInt(TAG_SUCCESS);
                    if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess))) {
                        details = response.getJSONArray(TAG_DETAIL);
                        // Rows are stored by the task, and this category is marked ready and the
                        // loop continued only in its onPostExecute.
                        addProductDetailsTask = new addProductDetailsAsyncTask(caseCategory,menuID);
                        addProductDetailsTask.execute(details);

                        // Both branches save the last category URL and menu id handled to
                        // preferences.
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("plcategoryurldownload", caseCategory);
                        editor.putString("plmenuIDdownload", menuID);
                        editor.apply();
                    }
                    else {
                        // Any other code marks the category ready at once with no products stored,
                        // then continues the loop directly.
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putString("plcategoryurldownload", caseCategory);
                        editor.putString("plmenuIDdownload", menuID);
                        editor.apply();

                        ozIdbSub.updateDataReady(caseCategory);

                        if(pdetailscount==checkingvalue){
                            getOfflineDownloadProductList();
                        }
                    }
                } catch (JSONException e) { e.printStackTrace();
                }

            }
        });
    }

    private class downloadImagesAsyncTask extends AsyncTask<String, Integer, String> {

        public final String filenamefromasync;
        public final String imageurlfromasync;

        public downloadImagesAsyncTask(String filenamefromasync, String imageurlfromasync){
            this.filenamefromasync=filenamefromasync;
            this.imageurlfromasync=imageurlfromasync;
        }

        public String doInBackground(String... args) {
            return null;
        }
    }

    /**
     * Stores one category's products and queues their missing listing images; caseCategory and
     * menuID tag each stored row and select the category marked ready at the end.
     */
    private class addProductDetailsAsyncTask extends AsyncTask<JSONArray, Integer, String> {

        public final String menuID,caseCategory;

        public addProductDetailsAsyncTask(String caseCategory,String menuID){
            this.menuID=menuID;
            this.caseCategory=caseCategory;
        }

        /**
         * Each value is read into the shared outer fields before the insert; a JSONException on
         * any key skips only that product, since the try sits inside the loop.
         */
        public String doInBackground(JSONArray... src) {
            for (int j = 0; j < src[0].length(); j++) {
                try {
                    JSONObject jsonObject = src[0].getJSONObject(j);

                    productID= jsonObject.getString(TAG_PRODUCTID);
                    transID= jsonObject.getString(TAG_TRANSID);
                    name= jsonObject.getString(TAG_NAME);
                    nameURL= jsonObject.getString(TAG_NAMEURL);
                    code= jsonObject.getString(TAG_CODE);
                    tranCode= jsonObject.getString(TAG_TRANCODE);
                    productColorCode= jsonObject.getString(TAG_COLORCODE);
                    image= jsonObject.getString(TAG_IMAGE);
                    price= jsonObject.getString(TAG_PRICE);
                    discount= jsonObject.getString(TAG_DISCOUNT);
                    categoryURL= jsonObject.getString(TAG_CATEGORY);
                    dealOfMonth= jsonObject.getString(TAG_DEALOFMONTH);
                    regular= jsonObject.getString(TAG_REGULAR);
                    newItem= jsonObject.getString(TAG_NEW);
                    best= jsonObject.getString(TAG_BEST);
                    recommended= jsonObject.getString(TAG_RECOMMENDED);
                    showInHome= jsonObject.getString(TAG_SHOWINHOME);
                    isLoginMandatoryAply= jsonObject.getString(TAG_ISLOGINMANDATORY);
                    showPriceOnList= jsonObject.getString(TAG_SHOWPRICEONLIST);
                    updateTime= jsonObject.getString(TAG_UPDATEDATE);

                    checkedvalue="false";
                    fileName="";
                    // Example: productID "12 3" at index 4 gives "pl12 34.ozi", and stripping
                    // whitespace leaves "pl1234.ozi"; the index keeps the same product at
                    // different positions under different names.
                    fileName = "pl" + productID + j + ".ozi";
                    fileName = fileName.replaceAll("\\s+","");

                    //Adding product details to table
                    if (ozIdbSub.checkProductDetailsExists(code, productID) == 0) {
                        ozIdbSub.setProductDetails(productID, transID, name,nameURL, code, tranCode, productColorCode, image, price, discount, categoryURL,dealOfMonth, regular, newItem, best,recommended,showInHome,isLoginMandatoryAply,showPriceOnList,updateTime,checkedvalue,caseCategory,menuID,fileName);
                    }

                    // directoryPath is overwritten with this product's target file; the field is
                    // shared with onStartCommand.
                    directoryPath =Environment.getExternalStorageDirectory() + File.separator +"Android/data" +File.separator+ getPackageName() +File.separator+"files/Images/ProductListing"+File.separator+ fileName;

                    File sourceImageFile = new File(directoryPath);
                    File listingDir = new File(Environment.getExternalStorageDirectory() + File.separator +"Android/data" +File.separator+ getPackageName() +File.separator+"files/Images/ProductListing");
                    // A download is queued only when the file is absent and its name stays inside
                    // the listing folder. It saves to the same relative folder, filepath plus
                    // /Images/ProductListing, over Wi-Fi or mobile but not while roaming, and
                    // completion is not tracked here.
                    if (!sourceImageFile.exists() && isInsideFolder(listingDir, sourceImageFile)) {
                        mgr = (DownloadManager) OZI_Offline_ProductList_Download.this.getSystemService(Context.DOWNLOAD_SERVICE);
                        Uri downloadUri = Uri.parse(image);
                        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                                .setAllowedOverRoaming(false).setDestinationInExternalPublicDir(filepath+"/Images/ProductListing",fileName);
                        mgr.enqueue(request);
                    }

                    publishProgress(j);
                } catch (JSONException e) { e.printStackTrace(); }
            }
            return null;
            }

        /**
         * Runs on the main thread after all products are processed: marks the category ready and,
         * if pdetailscount equals checkingvalue, starts the next pass through
         * getOfflineDownloadProductList.
         */
        public void onPostExecute(String file_url) {
            ozIdbSub.updateDataReady(caseCategory);

            if(pdetailscount==checkingvalue){
                getOfflineDownloadProductList();
            }
        }
    }
}

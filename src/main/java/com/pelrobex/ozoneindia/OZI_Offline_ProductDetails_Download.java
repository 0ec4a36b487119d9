/*
 * A started Android service that, once a working connection is confirmed, fetches product details
 * for each category in the local sub-menu table and stores them in the local databases for offline
 * use. onStartCommand sets up the database helpers, the reply field names and today's date string.
 * It then starts checkInternet, which probes a URL on a background thread. After that,
 * getOfflineDownloadProductDetails posts one ProductDetailAll request per category. Each accepted
 * reply is parsed by addProductListingAsyncTask, which inserts products, image records and two
 * attribute lists only where no matching row exists, then marks the category ready, dates it and
 * re-reads the category list. When checkSubDetails reports zero, the sub status date is written
 * and the service stops itself.
 */
package com.pelrobex.ozoneindia;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelrobex.db.OZIDbMain;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.NewSubMenuDetails;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OZI_Offline_ProductDetails_Download extends Service {

    /**
     * Main helper: supplies the category list and takes each category's ready flag and status
     * date. Only onStartCommand sets it, so it is null on the storeProductDetails path.
     */
    public OZIDbMain ozIdb;
    /**
     * Helper that holds the product, image and attribute rows, and also supplies the customer ID
     * sent with each request.
     */
    public OZIdbSub ozIdbSub;
    public ConnectivityManager connManager;
    public NetworkInfo mWifi, mobile;
    public DownloadManager mgr = null;
    public SharedPreferences pref;

    /**
     * Holds the detail array of the most recent accepted reply; it is replaced on every successful
     * response.
     */
    public JSONArray details = null;

    public String datevalue;
    public String monthvalue;
    public String yearvalue;

    //JSON Node Names
    public String TAG_SUCCESS, TAG_CATEGORY,
            TAG_DETAIL, TAG_PRODUCTDETAILSID, TAG_PRODUCTDETAILSNAME, TAG_PRODUCT_TRANSID, TAG_PRODUCTDETAILSWEBPRICE, TAG_PRODUCTDETAILSDISCOUNTPRICE,
            TAG_PRODUCTDETAILS_DISCOUNTPER, TAG_PRODUCTDETAILS_DISCOUNTTYPE, TAG_PRODUCTDETAILS_BESTSELLING,
            TAG_PRODUCTDETAILS_NEWPRODUCT, TAG_PRODUCTDETAILS_REGULARPRODUCT,
            TAG_PRODUCTDETAILS_AVAILABLEFORORDER, TAG_PRODUCTDETAILS_SHOWPRICE, TAG_PRODUCTDETAILS_ONLINEONLY, TAG_PRODUCTDETAILSSTOCK,
            TAG_PRODUCTDETAILS_UNITSHORTNAME, TAG_PRODUCTDETAILS_SMALLDESCRIPTION, TAG_PRODUCTDETAILS_PRODUCTSHORTDESCRIPTION, TAG_PRODUCTDETAILS_PRODUCTLISTDESCRIPTION,
            TAG_PRODUCTDETAILS_TOTALREVIEW, TAG_PRODUCTDETAILS_TOTALRATING, TAG_PRODUCTDETAILS_TOTALAVGRATING, TAG_PRODUCTDETAILS_UPDATEDATE, TAG_PRODUCTDETAILS_PRODUCTNAMEURL,
            TAG_PRODUCTDETAILS_PRODUCTCOLORCODE, TAG_PRODUCTDETAILS_VENDORNAME, TAG_PRODUCTDETAILSPRODUCTCODE;
    public String TAG_PRODUCTIMAGEDETAILS, TAG_IMAGEURL;
    public String TAG_ATTRIBUTENAME_FIRST, TAG_ATTRIBUTENAME_SECOND, TAG_ATTRIBUTEVALUE_FIRST, TAG_ATTRIBUTEVALUE_SECOND,
            TAG_ATTRIBUTEVALUE_TYPEVALUE, TAG_ATTRIBUTEVALUE_PRODUCTCODE, TAG_ATTRIBUTEVALUE_ISSELECTED;

    /**
     * Written by checkInternet on its background thread and read in its onPostExecute on the main
     * thread.
     */
    public boolean internetavailable;
    /**
     * Status code from the latest reply. It is compared with the loginsuccess resource parsed as
     * an int.
     */
    public int success;

    /**
     * Per-product values parsed by the listing task. Each product overwrites them, so after a run
     * they hold the last parsed product. directoryPath starts as the image folder and is later
     * reused as a per-image file path.
     */
    public String categoryURLString, nameURLString, productID, productName, smalldescriptionvalue, productNameURLString, productCode, productColorCode,
            vendorName, webPrice, discountPrice, discountPer, discountType, bestSelling, availableForOrder, showPrice, onlineOnly, unitShortName,
            productShortDescription, productListDescription, regularProduct, newProduct, totalReview, totalRating,
            avgRating, transID, imageURL, fileName, directoryPath, menuidvalue;
    public String attributeName_First;
    public String attributeName_Second;

    public String attributefirsttypevalue, attributefirstproduct, attributefirstisSelected;
    public String attributesecondtypevalue, attributesecondproduct, attributesecondisSelected;
    public String casevalue, lastupdate;
    public String customerID, outofstockvalue;
    public String productupdateDate;
    public String currentdate;
    /**
     * Both start at 1 and no method of this class changes them, so the equality checks that use
     * them always pass.
     */
    public int pdetailscount=1,checkingvalue=1;

    /**
     * Only the most recently started listing task is kept here; earlier tasks keep running on
     * their own.
     */
    public addProductListingAsyncTask productListingTask;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Both helpers must exist before setTags and the fetch chain, because every later step
        // reads or writes through them.
        ozIdb = new OZIDbMain(this);
        ozIdbSub = OZIdbSub.getHelper(this);

        customerID = ozIdbSub.getCustID();

        setTags();

        // The last category URL and menu ID handled are kept here under the pd...download keys.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        //DownloadManager - Initialize
        mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

        // The same folder that the image file paths in the listing task point into.
        directoryPath = Environment.getExternalStorageDirectory() + File.separator + "Android/data" + File.separator + getPackageName() + File.separator + "files/Images/ProductDetails";

        File rootFile = new File(directoryPath);

        if (!rootFile.exists()) {
            // mkdirs also creates any missing parent folders.
            rootFile.mkdirs();
        }

        Calendar thisday = Calendar.getInstance();
        datevalue = "" + thisday.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH counts from 0, so 1 is added: the third month holds "3". Day and month
        // are not zero-padded.
        monthvalue = "" + (thisday.get(Calendar.MONTH) + 1);
        yearvalue = "" + thisday.get(Calendar.YEAR);

        // Shape is year-month-day without padding, e.g. 7 January 2023 gives "2023-1-7". This
        // string is stored as each category's status date.
        currentdate = yearvalue + "-" + monthvalue + "-" + datevalue;

        connManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
        // With an unknown SIM state only Wi-Fi counts;
        // otherwise Wi-Fi or mobile data is enough to go on. If neither is connected, nothing is
        // fetched and the service stays running.
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN){
            if (mWifi.isConnected()) {
                new checkInternet().execute();
            }
        }else
        {
            if (mWifi.isConnected() || (mobile != null && mobile.isConnected())) {
                new checkInternet().execute();
            }
        }

        // START_STICKY lets the system recreate the service after it is killed, which runs
        // onStartCommand again with a null intent.
        return Service.START_STICKY;
    }

    /*Resource names of the ProductDetailAll reply fields*/
    private void setTags() {
        //JSON Node Names
        TAG_SUCCESS = getResources().getString(R.string.tagsuccess);
        TAG_CATEGORY = getResources().getString(R.string.tagcate);
        TAG_DETAIL = getResources().getString(R.string.tagdetails);

        TAG_PRODUCT_TRANSID = getResources().getString(R.string.transidproductdetails);
        TAG_CATEGORY = getResources().getString(R.string.productcategory);
        TAG_PRODUCTDETAILSID = getResources().getString(R.string.pdproductid);
        TAG_PRODUCTDETAILSNAME = getResources().getString(R.string.pdproductname);
        TAG_PRODUCTDETAILSWEBPRICE = getResources().getString(R.string.pdwebprice);
        TAG_PRODUCTDETAILSDISCOUNTPRICE = getResources().getString(R.string.pddiscountprice);
        TAG_PRODUCTDETAILSSTOCK = getResources().getString(R.string.pdstock);
        TAG_PRODUCTDETAILSPRODUCTCODE = getResources().getString(R.string.pdproductcode);
        TAG_PRODUCTDETAILS_SMALLDESCRIPTION = getResources().getString(R.string.pdsmalldescription);

        TAG_PRODUCTIMAGEDETAILS = getResources().getString(R.string.tagproductimagedetails);
        TAG_IMAGEURL = getResources().getString(R.string.tagimageurl);

        TAG_ATTRIBUTENAME_FIRST = getResources().getString(R.string.tagattributenamefirst);
        TAG_ATTRIBUTENAME_SECOND = getResources().getString(R.string.tagattributenamesecond);
        TAG_ATTRIBUTEVALUE_FIRST = getResources().getString(R.string.tagattributevaluefirst);
        TAG_ATTRIBUTEVALUE_SECOND = getResources().getString(R.string.tagattributevaluesecond);
        TAG_ATTRIBUTEVALUE_TYPEVALUE = getResources().getString(R.string.tagattributevaluetypevalue);
        TAG_ATTRIBUTEVALUE_PRODUCTCODE = getResources().getString(R.string.tagattributevalueproductcode);
        TAG_ATTRIBUTEVALUE_ISSELECTED = getResources().getString(R.string.tagattributevalueisselected);

        TAG_PRODUCTDETAILS_PRODUCTNAMEURL = getResources().getString(R.string.tagproductnameurl);
        TAG_PRODUCTDETAILS_PRODUCTCOLORCODE = getResources().getString(R.string.tagproductcolorcode);
        TAG_PRODUCTDETAILS_VENDORNAME = getResources().getString(R.string.tagproductvendorname);
        TAG_PRODUCTDETAILS_DISCOUNTPER = getResources().getString(R.string.tagproductdiscountper);
        TAG_PRODUCTDETAILS_DISCOUNTTYPE = getResources().getString(R.string.tagproductdiscounttype);
        TAG_PRODUCTDETAILS_BESTSELLING = getResources().getString(R.string.tagproductbestselling);
        TAG_PRODUCTDETAILS_NEWPRODUCT = getResources().getString(R.string.tagproductnewproduct);
        TAG_PRODUCTDETAILS_AVAILABLEFORORDER = getResources().getString(R.string.tagproductavailablefororder);
        TAG_PRODUCTDETAILS_SHOWPRICE = getResources().getString(R.string.tagproductshowprice);
        TAG_PRODUCTDETAILS_ONLINEONLY = getResources().getString(R.string.tagproductonlineonly);
        TAG_PRODUCTDETAILS_REGULARPRODUCT = getResources().getString(R.string.tagproductregularproduct);
        TAG_PRODUCTDETAILS_PRODUCTSHORTDESCRIPTION = getResources().getString(R.string.tagproductshortdescription);
        TAG_PRODUCTDETAILS_PRODUCTLISTDESCRIPTION = getResources().getString(R.string.tagproductlistdescription);
        TAG_PRODUCTDETAILS_UNITSHORTNAME = getResources().getString(R.string.tagproductunitshortname);
        TAG_PRODUCTDETAILS_TOTALREVIEW = getResources().getString(R.string.tagproducttotalreview);
        TAG_PRODUCTDETAILS_TOTALRATING = getResources().getString(R.string.tagproducttotalrating);
        TAG_PRODUCTDETAILS_TOTALAVGRATING = getResources().getString(R.string.tagproductavgrating);
        TAG_PRODUCTDETAILS_UPDATEDATE = getResources().getString(R.string.tagproductupdatedate);
    }

    /**
     * Stores one ProductDetailAll reply the way this service does; the product page calls it with
     * its own context. Blocking (database), so not on the main thread.
     */
    static void storeProductDetails(Context context, JSONArray details) {
        // Built with new rather than started by the system, so attachBaseContext is what makes
        // getResources and getPackageName work for it.
        OZI_Offline_ProductDetails_Download store = new OZI_Offline_ProductDetails_Download();
        store.attachBaseContext(context);
        store.ozIdbSub = OZIdbSub.getHelper(context);
        store.setTags();
        // Called directly on the caller's thread, not through execute. No status date or ready
        // flag is written for the category, and caseCategory stays null.
        store.new addProductListingAsyncTask(null, null).doInBackground(details);
    }

    /**
     * Blocking probe with 5-second connect and read timeouts. Only an HTTP 200 counts as online;
     * any IOException, such as a timeout, returns false.
     */
    public boolean isInternetConnected() {

        try {
            HttpURLConnection urlc = (HttpURLConnection) (new URL("https://www.shop-service.example/").openConnection());
            urlc.setRequestProperty("User-Agent", "ConnectionTest");
            urlc.setRequestProperty("Connection", "close");
            urlc.setConnectTimeout(5000);
            urlc.setReadTimeout(5000);
            urlc.connect();

            return (urlc.getResponseCode() == 200);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Runs the blocking probe off the main thread. The fetch is started from onPostExecute, which
     * runs on the main thread.
     */
    class checkInternet extends AsyncTask<String, String, String> {

        protected String doInBackground(String... params) {
            internetavailable = isInternetConnected();
            return null;
        }

        protected void onPostExecute(String file_url) {
            // The link state is read again here because it may have changed while the probe ran.
            if (mWifi.isConnected() || mobile.isConnected()){
                if (internetavailable) {
                    getOfflineDownloadProductDetails();
                }
            }
        }
    }

    /**
     * Each fetchProductDetails call only queues an asynchronous POST, so the loop returns at once
     * and one request per category is in flight together.
     */
    private void getOfflineDownloadProductDetails() {

        if (ozIdb.checkSubDetails() > 0) {
            List<NewSubMenuDetails> data = ozIdb.getSubMenuDetails();
            for (NewSubMenuDetails cn : data) {
                casevalue = cn.getCategory();
                menuidvalue = cn.getMenuidvalue();
                lastupdate = cn.getLastUpdate();
                fetchProductDetails(casevalue, menuidvalue, lastupdate);
            }
        }else {
            // With zero sub-menu rows the run ends: the sub status date is written and the service
            // stops itself.
            ozIdb.setSubStatusDateTime(currentdate);
            this.stopSelf();
        }
    }

    /**
     * Posts one category's request. The stored last-update date is sent with a fixed time of day
     * appended, e.g. "2023-1-7" becomes "2023-1-7 09:41:40.55".
     */
    private void fetchProductDetails(final String categoryURL, final String menuID, String date) {

        String updatedate = date + " 09:41:40.55";

        RequestParams params = new RequestParams();
        // The token comes from a string resource. The customer ID was read from ozIdbSub in
        // onStartCommand.
        params.put("Token", getResources().getString(R.string.tokenvalue));
        params.put("CategoryURL", categoryURL);
        params.put("ProductCode", "");
        params.put("CustomerID", customerID);
        params.put("UpDateDate", updatedate);

        final AsyncHttpClient client = new AsyncHttpClient();
        // Retries a failed request up to 10 times, waiting 3000 ms between tries, with a 30000 ms
        // socket timeout.
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.shop-service.example/ProductDetailAll", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failure only reaches the library's default handling, so the category keeps its
                // old ready flag and status date.
                super.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                try {
                    // getInt throws a JSONException if the field is missing; it is caught below,
                    // and nothing is stored for this category.
                    success = response.getInt(TAG_SUCCESS);

                    if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess))) {

                        details = response.getJSONArray(TAG_DETAIL);

                        productListingTask = new addProductListingAsyncTask(categoryURL, menuID);
                        // Parsing and database writes run in the task's background step. The ready
                        // flag and date are written in its onPostExecute after all products are
                        // done.
                        productListingTask.execute(details);

                        // The last category handled is recorded in both branches.
                        SharedPreferences.Editor editor = pref.edit();

                        editor.putString("pdcategoryurldownload", categoryURL);
                        editor.putString("pdmenuIDdownload", menuID);
                        editor.apply();
                    } else {
                        SharedPreferences.Editor editor = pref.edit();

                        editor.putString("pdcategoryurldownload", categoryURL);
                        editor.putString("pdmenuIDdownload", menuID);
                        editor.apply();

                        // A non-success status still counts as done: the category is marked ready
                        // and dated without storing any rows.
                        ozIdb.updateDataReady(categoryURL);

                        if (pdetailscount == checkingvalue) {
                            getOfflineDownloadProductDetails();
                        }

                        ozIdb.updateStatusDateTime(categoryURL, currentdate);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Parses one detail array into the databases. It is non-static, so it shares all of the
     * service's fields.
     */
    private class addProductListingAsyncTask extends AsyncTask<JSONArray, Integer, String> {

        public final String caseCategory;
        public final String menuID;

        public addProductListingAsyncTask(String category, String menuID1) {
            menuID = menuID1;
            caseCategory = category;
        }

        @Override
        protected String doInBackground(JSONArray... params) {

            JSONObject object;
            JSONArray pImgdetails = null;


            // Each product is parsed inside its own try block. A missing field skips the rest of
            // that product, and rows already inserted for it stay.
            for (int j = 0; j < params[0].length(); j++) {
                try {

                    object = params[0].getJSONObject(j);

                    productID = object.getString(TAG_PRODUCTDETAILSID);
                    transID = object.getString(TAG_PRODUCT_TRANSID);
                    categoryURLString = object.getString(TAG_CATEGORY);
                    productName = object.getString(TAG_PRODUCTDETAILSNAME);
                    smalldescriptionvalue = object.getString(TAG_PRODUCTDETAILS_SMALLDESCRIPTION);
                    productNameURLString = object.getString(TAG_PRODUCTDETAILS_PRODUCTNAMEURL);
                    productCode = object.getString(TAG_PRODUCTDETAILSPRODUCTCODE);
                    productColorCode = object.getString(TAG_PRODUCTDETAILS_PRODUCTCOLORCODE);
                    vendorName = object.getString(TAG_PRODUCTDETAILS_VENDORNAME);
                    webPrice = object.getString(TAG_PRODUCTDETAILSWEBPRICE);
                    discountPrice = object.getString(TAG_PRODUCTDETAILSDISCOUNTPRICE);
                    discountPer = object.getString(TAG_PRODUCTDETAILS_DISCOUNTPER);
                    discountType = object.getString(TAG_PRODUCTDETAILS_DISCOUNTTYPE);
                    bestSelling = object.getString(TAG_PRODUCTDETAILS_BESTSELLING);
                    newProduct = object.getString(TAG_PRODUCTDETAILS_NEWPRODUCT);
                    availableForOrder = object.getString(TAG_PRODUCTDETAILS_AVAILABLEFORORDER);
                    showPrice = object.getString(TAG_PRODUCTDETAILS_SHOWPRICE);
                    onlineOnly = object.getString(TAG_PRODUCTDETAILS_ONLINEONLY);
                    regularProduct = object.getString(TAG_PRODUCTDETAILS_REGULARPRODUCT);
                    productShortDescription = object.getString(TAG_PRODUCTDETAILS_PRODUCTSHORTDESCRIPTION);
                    productListDescription = object.getString(TAG_PRODUCTDETAILS_PRODUCTLISTDESCRIPTION);
                    unitShortName = object.getString(TAG_PRODUCTDETAILS_UNITSHORTNAME);
                    totalReview = object.getString(TAG_PRODUCTDETAILS_TOTALREVIEW);
                    totalRating = object.getString(TAG_PRODUCTDETAILS_TOTALRATING);
                    avgRating = object.getString(TAG_PRODUCTDETAILS_TOTALAVGRATING);
                    outofstockvalue = object.getString(TAG_PRODUCTDETAILSSTOCK);
                    productupdateDate = object.getString(TAG_PRODUCTDETAILS_UPDATEDATE);

                    // Insert-only: a product that already has a row is not updated with the new
                    // values.
                    if (ozIdbSub.checkProductDetailsCount(productID) == 0) {
                        //Inserting The Details to Database
                        ozIdbSub.setProductDetailsNEW(productID, productName, webPrice, discountPrice, outofstockvalue, productCode, smalldescriptionvalue, productNameURLString, productupdateDate);
                    }

                    pImgdetails = object.getJSONArray(TAG_PRODUCTIMAGEDETAILS);

                    //Loop Through The Second JSON Array
                    for (int i = 0; i < pImgdetails.length(); i++) {
                        fileName = "";
                        // The image name is pd, then the product ID, then the image position:
                        // product "45" with image 2 gives "pd452".
                        fileName = "pd" + productID;
                        fileName = fileName + i;

                        directoryPath = Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + getPackageName() + "/files/Images/ProductDetails" + File.separator + fileName;

                        JSONObject imageObject = pImgdetails.getJSONObject(i);

                        imageURL = imageObject.getString(TAG_IMAGEURL);

                        // An image record is keyed by product ID and image URL, so a URL that is
                        // already recorded is not added again.
                        if (ozIdbSub.checkProductImageDetailsCount(productID, imageURL) == 0) {
                            //Start Storing The Image Details to Database
                            ozIdbSub.setImageDetails(productID, imageURL, fileName);

                        }
                    }

                    attributeName_First = object.getString(TAG_ATTRIBUTENAME_FIRST);
                    attributeName_Second = object.getString(TAG_ATTRIBUTENAME_SECOND);

                    //First Attribute Value
                    JSONArray a_attribute_first = object.getJSONArray(TAG_ATTRIBUTEVALUE_FIRST);

                    //Loop Through The First Attribute JSON Array
                    for (int i = 0; i < a_attribute_first.length(); i++) {

                        JSONObject attributeObject = a_attribute_first.getJSONObject(i);

                        attributefirsttypevalue = attributeObject.getString(TAG_ATTRIBUTEVALUE_TYPEVALUE);
                        attributefirstproduct = attributeObject.getString(TAG_ATTRIBUTEVALUE_PRODUCTCODE);
                        attributefirstisSelected = attributeObject.getString(TAG_ATTRIBUTEVALUE_ISSELECTED);

                        // A first-attribute row is keyed by product code and type value. The array
                        // position, as text, is stored as the last column.
                        if (ozIdbSub.checkfinishattributevalue(productCode, attributefirsttypevalue) == 0) {
                            //Inserting The Details to Database
                            ozIdbSub.setattributeDetails(productCode, productName, attributeName_First, attributefirsttypevalue, attributefirstisSelected, attributefirstproduct, String.valueOf(i));
                        }
                    }

                    //Second Attribute Value
                    JSONArray a_attribute_second = object.getJSONArray(TAG_ATTRIBUTEVALUE_SECOND);

                    //Loop Through The Second Attribute JSON Array
                    for (int ii = 0; ii < a_attribute_second.length(); ii++) {

                        JSONObject attributeObject = a_attribute_second.getJSONObject(ii);

                        attributesecondtypevalue = attributeObject.getString(TAG_ATTRIBUTEVALUE_TYPEVALUE);
                        attributesecondproduct = attributeObject.getString(TAG_ATTRIBUTEVALUE_PRODUCTCODE);
                        attributesecondisSelected = attributeObject.getString(TAG_ATTRIBUTEVALUE_ISSELECTED);

                        // The second attribute list follows the same insert-if-absent rule, keyed
                        // by product code and type value.
                        if (ozIdbSub.checksizeattributevalue(productCode, attributesecondtypevalue) == 0) {
                            //Inserting The Details to Database
                            ozIdbSub.setsecondattributeDetails(productCode, productName, attributeName_Second, attributesecondtypevalue, attributesecondisSelected, attributesecondproduct, String.valueOf(ii));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if(isCancelled()){}
            return null;
        }

        protected void onPostExecute(String file_url) {

            // Runs on the main thread once the whole array is processed, whether or not some
            // products were skipped.
            ozIdb.updateDataReady(caseCategory);

            ozIdb.updateStatusDateTime(caseCategory, currentdate);

            if (pdetailscount == checkingvalue) {

                // Re-enters the category loop, which reads the sub-menu list again and posts
                // requests for the categories it returns.
                getOfflineDownloadProductDetails();
            }
        }
    }
}

/*
 * Runs a screen that starts one of four background download services (product details, product
 * list, sub images, product images) and shows each one's progress. Each download button checks the
 * network and then replaces checkTimer with a fresh Timer. It calls the matching getProgress*
 * method and then restarts the matching service. That method sets retrystatus and the progress
 * maximum, then schedules a poll every second. The poll reads the done count from a database
 * helper and the current item from the "MyPref" preferences, and stops the timer once the count
 * reaches the total. The retry button uses retrystatus to either click the same download button
 * again or, at 0, return to the button menu.
 */
package com.pelrobex.ozoneindia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelrobex.db.OZIDbMain;
import com.pelrobex.db.OZIdbSub;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

public class OZI_Offlineline_Download extends AppCompatActivity {

    public static View rootView;
    public ProgressBar progressBar;
    /**
     * Latest done count read by the running poll; each download click resets it to 0 before a new
     * poll starts.
     */
    public int checkingvalue;
    public String fontPath, price, discount, regular, productColorCode, name, image, recommended, dealOfMonth, newItem, showPriceOnList, productID, nameURL, casevalue, menuidvalue, best, cityidmargin, code, categoryURL, categoryURLTemp, tranCode, isLoginMandatoryAply, categoryMenuID, showInHome, transID, imageURLTemp, fileName;
    /**
     * totalData is the denominator shown as "done/total" and used as the progress bar maximum
     * while polling. retrystatus records which download the retry button repeats: 1 product list,
     * 2 product details, 3 sub images, 4 product images, and 0 for the finished state that returns
     * to the menu.
     */
    public int totalData, retrystatus;
    public JSONArray details = null;
    public Typeface tf;
    /**
     * progressCode and progressCategory show the item the poll reads from preferences, status_text
     * shows the "done/total" count, and downloadprogress shows the headline message.
     */
    public TextView progressCode, progressCategory, status_text, downloadprogress, progressUpdateText;
    /**
     * buttonview and button2view hold the download buttons; they are hidden while progress is
     * shown and shown again when the screen returns to the menu.
     */
    public LinearLayout buttonview, button2view, progessLinearLayout, retryLayout;
    public Button productdetailsbutton, productlistingbutton, imageSubList, imageProductDetails, retrybutton;
    public ConnectivityManager connManager;
    public NetworkInfo mWifi, mobile;
    public SharedPreferences pref;
    /**
     * SIM state read once in onCreate. The download clicks use it to choose between a Wi-Fi-only
     * check and a Wi-Fi-or-mobile check.
     */
    public int simState;
    /**
     * Shared by all four polls; only one poll runs at a time because every download click cancels
     * the current Timer and assigns a new one before scheduling.
     */
    public Timer checkTimer;
    public int count = 0, pdetailscount = 1, countvalue = 0;
    public String numberValue = "90";
    public OZIdbSub ozIdbSub;
    public OZIDbMain ozIdb;
    public Toolbar mActionBar;
    /**
     * currentdate is built in onCreate as year-month-day and compared with the date stored by the
     * product download to decide whether today's download already ran.
     */
    public String checkedvalue, TAG_CATEGORY, TAG_DETAIL, datevalue, monthvalue, yearvalue, currentdate;
    /**
     * Filled from string resources in onCreate.
     */
    public String TAG_SUCCESS, TAG_PRODUCT_TRANSID, TAG_DEALOFMONTH, TAG_CODE, TAG_COLORCODE, TAG_IMAGE, TAG_NAME, TAG_PRICE, TAG_BEST,
            TAG_REGULAR, TAG_ISLOGINMANDATORY, TAG_PRODUCTID, TAG_NAMEURL, TAG_TRANSID, TAG_DISCOUNT, TAG_TRANCODE, TAG_NEW,TAG_UPDATEDATE,
            TAG_RECOMMENDED, TAG_SHOWINHOME, TAG_SHOWPRICEONLIST, customerID;
    public long revoketimer = 2000;
    public int success;
    public String updateTime;


    /**
     * Marks the "fromLogin" preference with 405 and opens the network error screen; onBackPressed
     * puts the same key back to 0.
     */
    private void alertOpen() {
        //Scope = fromLogin
        //Values = 405
        SharedPreferences pref = this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // apply() writes asynchronously, so the value is set in memory before the next activity
        // starts even if the disk write is still pending.
        editor.putInt("fromLogin", 405);
        editor.apply();
        startActivity(new Intent(OZI_Offlineline_Download.this, OZI_NetworkError.class));
    }

    /**
     * Ends the current poll. cancel() stops further runs of the scheduled task and makes this
     * Timer unusable, and purge() removes cancelled tasks from its queue. Any later poll therefore
     * needs a new Timer, which the download clicks create.
     */
    private void callstoptimer() {
        checkTimer.cancel();
        checkTimer.purge();
    }

    /**
     * Starts polling progress of the product details download from ozIdb. If
     * checkTotalSubDetails() returns 0 or less, no timer is scheduled and the finished state is
     * shown at once.
     */
    private void getProgressDetails() {
        if (ozIdb.checkTotalSubDetails() > 0) {
            retrybutton.setText(getResources().getString(R.string.retryButton));
            retryLayout.setVisibility(View.VISIBLE);
            retrybutton.setVisibility(View.VISIBLE);
            // With 2 stored, pressing the retry button performs a click on productdetailsbutton.
            retrystatus = 2;//For Product Details Threading
            // The total is read once here and not refreshed by the poll; the completion check
            // compares each new done count against this snapshot.
            totalData = ozIdb.checkTotalSubValueDetails();
            // The bar is scaled to the item count, so with totalData 40 and 25 items done it shows
            // 25 of 40.
            progressBar.setMax(totalData);
            // The task first runs after 500 ms and then every 1000 ms on the Timer's own
            // background thread. The body is posted to the UI thread because views may only be
            // changed there.
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    OZI_Offlineline_Download.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The current category URL and menu ID come from preferences at each
                            // tick, falling back to the blankdetails resource string if the key is
                            // not yet present.
                            categoryURLTemp = pref.getString("pdcategoryurldownload", getResources().getString(R.string.blankdetails));
                            categoryMenuID = pref.getString("pdmenuIDdownload", getResources().getString(R.string.blankdetails));
                            // Re-queried at each tick, so the display follows the database as the
                            // service marks items done.
                            checkingvalue = ozIdb.checkTotalSubDetailsWithYes();
                            progressBar.setProgress(checkingvalue);
                            progressCode.setText(categoryMenuID);
                            progressCategory.setText(categoryURLTemp);
                            status_text.setTypeface(tf);
                            // Shows the count as text, for example "25/40" with 25 done of 40.
                            status_text.setText(checkingvalue + "/" + totalData);
                            // Completion needs exact equality with the snapshot total, for example
                            // 40 == 40. The finished state then matches what showalldownloaded
                            // sets.
                            if (checkingvalue == totalData) {
                                downloadprogress.setText("Download Completed!");
                                // From here on the retry button reads "OK" and returns to the
                                // button menu.
                                retrystatus = 0;
                                retrybutton.setText("OK");
                                // Rescales the bar to 100 so a full bar and "100%" are shown
                                // whatever the item count was.
                                progressBar.setMax(100);
                                progressBar.setProgress(100);
                                status_text.setVisibility(View.GONE);
                                progressCategory.setVisibility(View.GONE);
                                progressCode.setVisibility(View.GONE);
                                status_text.setTypeface(tf);
                                status_text.setText("100%");
                                // Stops polling. It cancels the same checkTimer field that
                                // scheduled this task; the buttons cancel the old Timer before
                                // they replace it.
                                callstoptimer();
                            }
                        }
                    });
                }
            }, 500, 1000);
        } else {
            showalldownloaded();
        }
    }

    /**
     * Same polling flow as getProgressDetails, but it reads the product list counts from ozIdbSub
     * and the "pl…" preference keys.
     */
    private void getProgressListDetails() {
        if (ozIdbSub.checkTotalSubDetails() > 0) {
            retrybutton.setText(getResources().getString(R.string.retryButton));
            retryLayout.setVisibility(View.VISIBLE);
            retrybutton.setVisibility(View.VISIBLE);
            // With 1 stored, the retry button performs a click on productlistingbutton.
            retrystatus = 1;//For Product List Threading
            // Snapshot of the total used as the bar maximum and in the completion test.
            totalData = ozIdbSub.checkTotalSubValueDetails();
            progressBar.setMax(totalData);
            // First tick after 500 ms, then one every 1000 ms; each tick hops onto the UI thread
            // before touching views.
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    OZI_Offlineline_Download.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the category URL and menu ID currently shown for the list
                            // download, with blankdetails as the default.
                            categoryURLTemp = pref.getString("plcategoryurldownload", getResources().getString(R.string.blankdetails));
                            categoryMenuID = pref.getString("plmenuIDdownload", getResources().getString(R.string.blankdetails));
                            // Done count for the list download, compared with totalData below to
                            // detect completion.
                            checkingvalue = ozIdbSub.checkTotalSubDetailsWithYes();
                            progressBar.setProgress(checkingvalue);
                            progressCode.setText(categoryMenuID);
                            progressCategory.setText(categoryURLTemp);
                            status_text.setTypeface(tf);
                            status_text.setText(checkingvalue + "/" + totalData);
                            // When the count equals the total, the bar is set full, "100%" is
                            // shown, the detail texts are hidden and the timer is stopped.
                            if (checkingvalue == totalData) {
                                downloadprogress.setText("Download Completed!");
                                retrystatus = 0;
                                retrybutton.setText("OK");
                                progressBar.setMax(100);
                                progressBar.setProgress(100);
                                status_text.setVisibility(View.GONE);
                                progressCategory.setVisibility(View.GONE);
                                progressCode.setVisibility(View.GONE);
                                status_text.setTypeface(tf);
                                status_text.setText("100%");
                                callstoptimer();
                            }
                        }
                    });
                }
            }, 500, 1000);
        } else {
            showalldownloaded();
        }
    }

    /**
     * Polls the product image download. getTotalImageCount() is both the gate and the total, so a
     * count of 0 skips polling and goes straight to the finished state.
     */
    private void getProgressPDImages() {
        if (ozIdbSub.getTotalImageCount() > 0) {
            retrybutton.setText(getResources().getString(R.string.retryButton));
            retryLayout.setVisibility(View.VISIBLE);
            retrybutton.setVisibility(View.VISIBLE);
            // With 4 stored, the retry button performs a click on imageProductDetails.
            retrystatus = 4;//For Product Image Download Threading
            totalData = ozIdbSub.getTotalImageCount();
            progressBar.setMax(totalData);
            // Same 500 ms delay and 1000 ms period as the other polls.
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    OZI_Offlineline_Download.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // For image downloads the preferences give the image URL and file
                            // name, shown in progressCategory and progressCode.
                            imageURLTemp = pref.getString("pdimagedownload", getResources().getString(R.string.blankdetails));
                            fileName = pref.getString("pdfileDownload", getResources().getString(R.string.blankdetails));
                            // Counted by checkTotalProductImageWithYes, a different query from the
                            // total above; completion is reached only when the two return the same
                            // number.
                            checkingvalue = ozIdbSub.checkTotalProductImageWithYes();
                            progressBar.setProgress(checkingvalue);
                            progressCode.setText(fileName);
                            progressCategory.setText(imageURLTemp);
                            status_text.setTypeface(tf);
                            status_text.setText(checkingvalue + "/" + totalData);
                            // Reaching the total switches to the finished state and cancels the
                            // timer.
                            if (checkingvalue == totalData) {
                                downloadprogress.setText("Download Completed!");
                                retrystatus = 0;
                                retrybutton.setText("OK");
                                progressBar.setMax(100);
                                progressBar.setProgress(100);
                                status_text.setVisibility(View.GONE);
                                progressCategory.setVisibility(View.GONE);
                                progressCode.setVisibility(View.GONE);
                                status_text.setTypeface(tf);
                                status_text.setText("100%");
                                callstoptimer();
                            }
                        }
                    });
                }
            }, 500, 1000);
        } else {
            showalldownloaded();
        }
    }

    /**
     * Polls the sub image download; checkTotalImageDownloadValue() is both the gate and the total.
     */
    private void getProgressSubImages() {
        if (ozIdbSub.checkTotalImageDownloadValue() > 0) {
            retrybutton.setText(getResources().getString(R.string.retryButton));
            retryLayout.setVisibility(View.VISIBLE);
            retrybutton.setVisibility(View.VISIBLE);
            // With 3 stored, the retry button performs a click on imageSubList.
            retrystatus = 3;//For Sub Image Download Threading
            totalData = ozIdbSub.checkTotalImageDownloadValue();
            progressBar.setMax(totalData);
            // Scheduled on the Timer that the calling button has just created.
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    OZI_Offlineline_Download.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Reads the "sub…" keys, which are separate from the product image
                            // keys, so the two image polls show different items.
                            imageURLTemp = pref.getString("subimagedownload", getResources().getString(R.string.blankdetails));
                            fileName = pref.getString("subfileDownload", getResources().getString(R.string.blankdetails));
                            // Done count for sub images, compared with the snapshot total below.
                            checkingvalue = ozIdbSub.checkTotalSubImageWithYes();
                            progressBar.setProgress(checkingvalue);
                            progressCode.setText(fileName);
                            progressCategory.setText(imageURLTemp);
                            status_text.setTypeface(tf);
                            status_text.setText(checkingvalue + "/" + totalData);
                            // At equality the screen switches to the finished state and polling
                            // ends.
                            if (checkingvalue == totalData) {
                                downloadprogress.setText("Download Completed!");
                                retrystatus = 0;
                                retrybutton.setText("OK");
                                progressBar.setMax(100);
                                progressBar.setProgress(100);
                                status_text.setVisibility(View.GONE);
                                progressCategory.setVisibility(View.GONE);
                                progressCode.setVisibility(View.GONE);
                                status_text.setTypeface(tf);
                                status_text.setText("100%");
                                callstoptimer();
                            }
                        }
                    });
                }
            }, 500, 1000);
        } else {
            showalldownloaded();
        }
    }

    /**
     * Shows the finished state without touching the timer, used when there is nothing to poll or
     * today's download already ran. It sets retrystatus to 0 so the next retry button press
     * returns to the menu. It does not change the visibility of the progress views; callers that
     * need them shown set that themselves.
     */
    private void showalldownloaded() {
        retrystatus = 0;//For OK
        retrybutton.setText("OK");
        retryLayout.setVisibility(View.VISIBLE);
        retrybutton.setVisibility(View.VISIBLE);
        downloadprogress.setText("Download Completed!");
        // Max 100 with progress 100 gives a full bar regardless of any earlier item count.
        progressBar.setMax(100);
        progressBar.setProgress(100);
        status_text.setVisibility(View.GONE);
        progressCategory.setVisibility(View.GONE);
        progressCode.setVisibility(View.GONE);
        status_text.setTypeface(tf);
        status_text.setText("100%");
    }

    /**
     * Back navigation, whether from the device back key, the toolbar arrow or the home menu item,
     * goes through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //Scope = fromLogin
        //Values = 0
        SharedPreferences pref = this.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // Resets the flag that alertOpen sets to 405, so the value does not carry over after
        // leaving this screen.
        editor.putInt("fromLogin", 0);
        editor.apply();
        // Stops any running poll so no task keeps posting view updates after the screen closes.
        checkTimer.cancel();
        checkTimer.purge();
        finish();
    }

    /**
     * Sets up the toolbar, preferences, database helpers, views, date string, network handles and
     * the five button listeners. No download starts until a button is pressed.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ozi_offline_progress);
        // The toolbar becomes the support action bar only when the layout provides it.
        mActionBar = (Toolbar) findViewById(R.id.toolbar);   //Toolbar
        if (mActionBar != null) {
            setSupportActionBar(mActionBar);
            getSupportActionBar().setElevation(10);//For Shadow
        }

        mActionBar = (Toolbar) findViewById(R.id.toolbar);   //Toolbar

        if (mActionBar != null)
            setSupportActionBar(mActionBar);

        // Title and up arrow; the arrow's clicks are routed through the navigation listener below
        // and through onOptionsItemSelected.
        this.getSupportActionBar().setTitle(getResources().getString(R.string.offlinedownload));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true); //Back Button
        getSupportActionBar().setHomeButtonEnabled(true);//Back Button

        // Sends the toolbar arrow through onBackPressed, so the preference reset and timer stop
        // happen there as well.
        mActionBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // This is the same "MyPref" file that alertOpen and onBackPressed write.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // ozIdb backs the product details download; ozIdbSub backs the product list and both image
        // downloads, and also supplies the customer ID.
        ozIdb = new OZIDbMain(this);
        ozIdbSub = new OZIdbSub(this);
        customerID = ozIdbSub.getCustID();

        // Created before any click so the first download click has a Timer to cancel.
        checkTimer = new Timer();
        // Each tag is loaded from a string resource.
        TAG_SUCCESS = getResources().getString(R.string.tagsuccess);
        TAG_CATEGORY = getResources().getString(R.string.tagcate);
        TAG_DETAIL = getResources().getString(R.string.tagdetails);
        TAG_SUCCESS = getResources().getString(R.string.tagsuccess);
        TAG_DETAIL = getResources().getString(R.string.tagdetails);
        TAG_PRODUCT_TRANSID = getResources().getString(R.string.transidproductdetails);
        TAG_DEALOFMONTH = getResources().getString(R.string.productdealofmonth);
        TAG_CATEGORY = getResources().getString(R.string.productcategory);
        TAG_COLORCODE = getResources().getString(R.string.productcolorcode);
        TAG_IMAGE = getResources().getString(R.string.productimage);
        TAG_NAME = getResources().getString(R.string.productname);
        TAG_PRICE = getResources().getString(R.string.productprice);
        TAG_DISCOUNT = getResources().getString(R.string.productdiscount);
        TAG_REGULAR = getResources().getString(R.string.productregular);
        TAG_NEW = getResources().getString(R.string.productnew);
        TAG_BEST = getResources().getString(R.string.productbest);
        TAG_ISLOGINMANDATORY = getResources().getString(R.string.productisloginmandatory);
        TAG_SHOWPRICEONLIST = getResources().getString(R.string.productshowpriceonlisting);
        TAG_TRANSID = getResources().getString(R.string.transid);
        TAG_CODE = getResources().getString(R.string.productcode);
        TAG_PRODUCTID = getResources().getString(R.string.productid);
        TAG_NAMEURL = getResources().getString(R.string.productnameurl);
        TAG_TRANCODE = getResources().getString(R.string.producttrancode);
        TAG_COLORCODE = getResources().getString(R.string.productcolorcode);
        TAG_DEALOFMONTH = getResources().getString(R.string.productdealofmonth);
        TAG_RECOMMENDED = getResources().getString(R.string.productrecommended);
        TAG_SHOWINHOME = getResources().getString(R.string.productshowinhome);
        TAG_UPDATEDATE = getResources().getString(R.string.productupdate);
        // The progress views are found before any listener can run, because every click and poll
        // uses them.
        progressCode = (TextView) findViewById(R.id.existing_text);
        progressCategory = (TextView) findViewById(R.id.existing_text2);
        status_text = (TextView) findViewById(R.id.status_text);
        downloadprogress = (TextView) findViewById(R.id.downloadprogress);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progessLinearLayout = (LinearLayout) findViewById(R.id.progessLinearLayout);
        retryLayout = (LinearLayout) findViewById(R.id.retryLayout);

        //Date Picking
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added. Nothing is zero-padded, so currentdate
        // matches only a stored value built the same way, as the download services build it.
        datevalue = "" + calendar.get(Calendar.DAY_OF_MONTH);
        monthvalue = "" + (calendar.get(Calendar.MONTH) + 1);
        yearvalue = "" + calendar.get(Calendar.YEAR);
        currentdate = yearvalue + "-" + monthvalue + "-" + datevalue;

        // The retry button's action depends on retrystatus. At 0 it hides the progress views and
        // shows the menu again. At 1 to 4 it calls performClick() on the matching download button,
        // so the same date and network checks run again.
        retrybutton = (Button) findViewById(R.id.retryButton);
        retrybutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 0 is the finished state, set by showalldownloaded or by a poll reaching its
                // total.
                if (retrystatus == 0) {
                    buttonview.setVisibility(View.VISIBLE);//For Button VISIBLE
                    button2view.setVisibility(View.VISIBLE);//For Button VISIBLE
                    progressCode.setVisibility(View.GONE);
                    progressCategory.setVisibility(View.GONE);
                    status_text.setVisibility(View.GONE);
                    downloadprogress.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    progessLinearLayout.setVisibility(View.GONE);
                    retrybutton.setVisibility(View.GONE);
                    retryLayout.setVisibility(View.GONE);
                } else if (retrystatus == 1) {
                    productlistingbutton.performClick();
                } else if (retrystatus == 2) {
                    productdetailsbutton.performClick();
                } else if (retrystatus == 3) {
                    imageSubList.performClick();
                } else if (retrystatus == 4) {
                    imageProductDetails.performClick();
                }

            }
        });

        // The bold font is applied to status_text at every poll tick and in the finished state.
        fontPath = "fonts/RobotoCondensed-Bold.ttf";
        tf = Typeface.createFromAsset(getAssets(), fontPath);
        buttonview = (LinearLayout) findViewById(R.id.buttonview);
        button2view = (LinearLayout) findViewById(R.id.button2view);


        connManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both NetworkInfo objects are read again by each download click, so it sees the
        // connection state of that moment.
        mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // SIM state is taken once here; a later SIM change is not seen until the activity is
        // created again.
        TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        simState = telMgr.getSimState();


        //New Product Details Download
        productdetailsbutton = (Button) findViewById(R.id.productDetails);
        // If the product details date from ozIdb equals currentdate, nothing is downloaded. At
        // retrystatus 0 the finished screen is shown; at 2 polling resumes; other values do
        // nothing. Otherwise it resets the display, checks the network and, if connected, restarts
        // the details service and starts polling.
        productdetailsbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // equalsIgnoreCase is called on the returned string, so the comparison is a plain
                // text match against currentdate.
                if (ozIdb.getSubStatusDateTime().equalsIgnoreCase(currentdate)) {
                    if (retrystatus == 0) {
                        showalldownloaded();
                        buttonview.setVisibility(View.GONE);
                        button2view.setVisibility(View.GONE);
                        progressCode.setVisibility(View.VISIBLE);
                        progressCategory.setVisibility(View.VISIBLE);
                        status_text.setVisibility(View.VISIBLE);
                        downloadprogress.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        progessLinearLayout.setVisibility(View.VISIBLE);
                    } else if (retrystatus == 2) {
                        getProgressDetails();
                    }
                } else {
                    // Clears the previous run's count and text so the first tick starts from an
                    // empty display.
                    checkingvalue = 0;
                    totalData = 0;
                    downloadprogress.setText(getResources().getString(R.string.downloadinprogress));
                    progressCode.setText("");
                    progressCategory.setText("");
                    progressBar.setProgress(0);
                    status_text.setText("");
                    // The network state is fetched again at click time instead of using the values
                    // from onCreate.
                    mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    // With an unknown SIM state only Wi-Fi is accepted; any other SIM state also
                    // accepts mobile data.
                    if (simState == TelephonyManager.SIM_STATE_UNKNOWN) {
                        if (mWifi.isConnected()) {
                            // A poll still running on the old Timer is stopped first. A new Timer
                            // is needed because a cancelled one cannot schedule.
                            checkTimer.cancel();
                            checkTimer = new Timer();
                            // Polling is set up before the service is started, so its gate and
                            // total come from the database as it stands before the new run.
                            getProgressDetails();
                            // stopService then startService restarts the product details service,
                            // so a run already in progress is stopped before a new one begins.
                            Intent intent = new Intent(OZI_Offlineline_Download.this, OZI_Offline_ProductDetails_Download.class);
                            stopService(intent);
                            startService(intent);
                            // Switches the screen from the button menu to the progress views.
                            buttonview.setVisibility(View.GONE);
                            button2view.setVisibility(View.GONE);
                            progressCode.setVisibility(View.VISIBLE);
                            progressCategory.setVisibility(View.VISIBLE);
                            status_text.setVisibility(View.VISIBLE);
                            downloadprogress.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                            progessLinearLayout.setVisibility(View.VISIBLE);
                        } else {
                            // Without Wi-Fi the menu is restored before the network error screen
                            // opens, so returning shows the buttons again.
                            buttonview.setVisibility(View.VISIBLE);//For Button VISIBLE
                            button2view.setVisibility(View.VISIBLE);//For Button VISIBLE
                            progressCode.setVisibility(View.GONE);
                            progressCategory.setVisibility(View.GONE);
                            status_text.setVisibility(View.GONE);
                            downloadprogress.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            progessLinearLayout.setVisibility(View.GONE);
                            alertOpen();
                        }

                    } else {
                        // Download only goes ahead when at least one of Wi-Fi or mobile is
                        // connected.
                        if (!mWifi.isConnected() && (mobile == null || !mobile.isConnected())) {
                            buttonview.setVisibility(View.VISIBLE);//For Button VISIBLE
                            button2view.setVisibility(View.VISIBLE);//For Button VISIBLE
                            progressCode.setVisibility(View.GONE);
                            progressCategory.setVisibility(View.GONE);
                            status_text.setVisibility(View.GONE);
                            downloadprogress.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            progessLinearLayout.setVisibility(View.GONE);
                            alertOpen();
                        } else {
                            // Same restart sequence as the Wi-Fi-only branch: fresh Timer, poll,
                            // then service restart.
                            checkTimer.cancel();
                            checkTimer = new Timer();
                            getProgressDetails();
                            Intent intent = new Intent(OZI_Offlineline_Download.this, OZI_Offline_ProductDetails_Download.class);
                            stopService(intent);
                            startService(intent);
                            buttonview.setVisibility(View.GONE);
                            button2view.setVisibility(View.GONE);
                            progressCode.setVisibility(View.VISIBLE);
                            progressCategory.setVisibility(View.VISIBLE);
                            status_text.setVisibility(View.VISIBLE);
                            downloadprogress.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                            progessLinearLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        //New Product List Download
        productlistingbutton = (Button) findViewById(R.id.productList);
        // Mirrors the product details button for the product list, using ozIdbSub, the product
        // list service and retrystatus 1.
        productlistingbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same today check as the product details button, on the date the product list
                // service stores in ozIdbSub.
                if (ozIdbSub.getSubStatusDateTime().equalsIgnoreCase(currentdate)) {
                    // At 0 the finished screen is shown; at 1 polling of the list download
                    // resumes; other values do nothing.
                    if (retrystatus == 0) {
                        showalldownloaded();
                        buttonview.setVisibility(View.GONE);
                        button2view.setVisibility(View.GONE);
                        progressCode.setVisibility(View.VISIBLE);
                        progressCategory.setVisibility(View.VISIBLE);
                        status_text.setVisibility(View.VISIBLE);
                        downloadprogress.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        progessLinearLayout.setVisibility(View.VISIBLE);
                    } else if (retrystatus == 1) {
                        getProgressListDetails();
                    }
                } else {
                    // Clears the previous run's count and text before a new list download.
                    checkingvalue = 0;
                    totalData = 0;
                    downloadprogress.setText(getResources().getString(R.string.downloadinprogress));
                    progressCode.setText("");
                    progressCategory.setText("");
                    progressBar.setProgress(0);
                    status_text.setText("");
                    // Network state is read again at click time.
                    mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    // Unknown SIM state means only Wi-Fi is accepted for the list download.
                    if (simState == TelephonyManager.SIM_STATE_UNKNOWN) {
                        if (mWifi.isConnected()) {
                            // A new Timer replaces the old one so polling can be scheduled again.
                            checkTimer.cancel();
                            checkTimer = new Timer();
                            getProgressListDetails();
                            // Restarts the product list service after polling has been set up.
                            Intent intent = new Intent(OZI_Offlineline_Download.this, OZI_Offline_ProductList_Download.class);
                            stopService(intent);
                            startService(intent);
                            buttonview.setVisibility(View.GONE);
                            button2view.setVisibility(View.GONE);
                            progressCode.setVisibility(View.VISIBLE);
                            progressCategory.setVisibility(View.VISIBLE);
                            status_text.setVisibility(View.VISIBLE);
                            downloadprogress.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                            progessLinearLayout.setVisibility(View.VISIBLE);
                        } else {
                            // No Wi-Fi: the button menu is restored and the network error screen
                            // opens.
                            buttonview.setVisibility(View.VISIBLE);//For Button VISIBLE
                            button2view.setVisibility(View.VISIBLE);//For Button VISIBLE
                            progressCode.setVisibility(View.GONE);
                            progressCategory.setVisibility(View.GONE);
                            status_text.setVisibility(View.GONE);
                            downloadprogress.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            progessLinearLayout.setVisibility(View.GONE);
                            alertOpen();
                        }

                    } else {
                        // With a known SIM state, either Wi-Fi or mobile is enough to continue.
                        if (!mWifi.isConnected() && (mobile == null || !mobile.isConnected())) {
                            buttonview.setVisibility(View.VISIBLE);//For Button VISIBLE
                            button2view.setVisibility(View.VISIBLE);//For Button VISIBLE
                            progressCode.setVisibility(View.GONE);
                            progressCategory.setVisibility(View.GONE);
                            status_text.setVisibility(View.GONE);
                            downloadprogress.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            progessLinearLayout.setVisibility(View.GONE);
                            alertOpen();
                        } else {
                            // Connected: a fresh Timer is created, polling starts and the list
                            // service is restarted.
                            checkTimer.cancel();
                            checkTimer = new Timer();
                            getProgressListDetails();
                            Intent intent = new Intent(OZI_Offlineline_Download.this, OZI_Offline_ProductList_Download.class);
                            stopService(intent);
                            startService(intent);
                            buttonview.setVisibility(View.GONE);
                            button2view.setVisibility(View.GONE);
                            progressCode.setVisibility(View.VISIBLE);
                            progressCategory.setVisibility(View.VISIBLE);
                            status_text.setVisibility(View.VISIBLE);
                            downloadprogress.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.VISIBLE);
                            progessLinearLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        //Image Sub Download
        imageSubList = (Button) findViewById(R.id.imageSubList);
        // The sub image download has no same-day check: every click resets the display and, when
        // connected, restarts the sub image service and polls it.
        imageSubList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Resets the count and text from any earlier run.
                checkingvalue = 0;
                totalData = 0;
                downloadprogress.setText(getResources().getString(R.string.downloadinprogress));
                progressCode.setText("");
                progressCategory.setText("");
                progressBar.setProgress(0);
                status_text.setText("");
                // Fetches current Wi-Fi and mobile state for this click.
                mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // Same SIM-dependent rule as the product buttons.
                if (simState == TelephonyManager.SIM_STATE_UNKNOWN) {
                    if (mWifi.isConnected()) {
                        checkTimer.cancel();
                        checkTimer = new Timer();
                        // getProgressSubImages sets retrystatus 3, or shows the finished state
                        // when there are no sub images to count.
                        getProgressSubImages();
                        // stopService then startService restarts the sub image service.
                        Intent intent = new Intent(OZI_Offlineline_Download.this, OZI_Offline_Sub_Image_Download.class);
                        stopService(intent);
                        startService(intent);
                        buttonview.setVisibility(View.GONE);
                        button2view.setVisibility(View.GONE);
                        progressCode.setVisibility(View.VISIBLE);
                        progressCategory.setVisibility(View.VISIBLE);
                        status_text.setVisibility(View.VISIBLE);
                        downloadprogress.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        progessLinearLayout.setVisibility(View.VISIBLE);
                    } else {
                        // No Wi-Fi with an unknown SIM: the menu is restored and the network error
                        // screen opens.
                        buttonview.setVisibility(View.VISIBLE);//For Button VISIBLE
                        button2view.setVisibility(View.VISIBLE);//For Button VISIBLE
                        progressCode.setVisibility(View.GONE);
                        progressCategory.setVisibility(View.GONE);
                        status_text.setVisibility(View.GONE);
                        downloadprogress.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        progessLinearLayout.setVisibility(View.GONE);
                        alertOpen();
                    }

                } else {
                    // Neither Wi-Fi nor mobile is connected, so the download does not start.
                    if (!mWifi.isConnected() && (mobile == null || !mobile.isConnected())) {
                        buttonview.setVisibility(View.VISIBLE);//For Button VISIBLE
                        button2view.setVisibility(View.VISIBLE);//For Button VISIBLE
                        progressCode.setVisibility(View.GONE);
                        progressCategory.setVisibility(View.GONE);
                        status_text.setVisibility(View.GONE);
                        downloadprogress.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        progessLinearLayout.setVisibility(View.GONE);
                        alertOpen();
                    } else {
                        // Old Timer cancelled, new one created, then polling and the service
                        // restart.
                        checkTimer.cancel();
                        checkTimer = new Timer();
                        getProgressSubImages();
                        Intent intent = new Intent(OZI_Offlineline_Download.this, OZI_Offline_Sub_Image_Download.class);
                        stopService(intent);
                        startService(intent);
                        buttonview.setVisibility(View.GONE);
                        button2view.setVisibility(View.GONE);
                        progressCode.setVisibility(View.VISIBLE);
                        progressCategory.setVisibility(View.VISIBLE);
                        status_text.setVisibility(View.VISIBLE);
                        downloadprogress.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        progessLinearLayout.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
        //Product Image Download
        imageProductDetails = (Button) findViewById(R.id.imageProductDetails);
        if (ozIdbSub.checkTotalProductImageWithNo() > 0) {
            imageProductDetails.setVisibility(View.VISIBLE);//For Button VISIBLE
        } else {
            imageProductDetails.setVisibility(View.VISIBLE);//For Button VISIBLE
        }
        // Same flow as imageSubList for product images: no date check, polling through
        // getProgressPDImages with retrystatus 4, and the product image service restarted on each
        // connected click.
        imageProductDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Clears any earlier count and text before the new run.
                checkingvalue = 0;
                totalData = 0;
                downloadprogress.setText(getResources().getString(R.string.downloadinprogress));
                progressCode.setText("");
                progressCategory.setText("");
                progressBar.setProgress(0);
                status_text.setText("");
                // Current network state for this click.
                mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // An unknown SIM state again limits the check to Wi-Fi.
                if (simState == TelephonyManager.SIM_STATE_UNKNOWN) {
                    if (mWifi.isConnected()) {
                        checkTimer.cancel();
                        checkTimer = new Timer();
                        // Polling starts from the image count in the database at the moment of the
                        // click.
                        getProgressPDImages();
                        // Restart of the product image service: stop any running instance, then
                        // start it again.
                        Intent intent = new Intent(OZI_Offlineline_Download.this, OZI_Offline_Product_Image_Download.class);
                        stopService(intent);
                        startService(intent);
                        buttonview.setVisibility(View.GONE);
                        button2view.setVisibility(View.GONE);
                        progressCode.setVisibility(View.VISIBLE);
                        progressCategory.setVisibility(View.VISIBLE);
                        status_text.setVisibility(View.VISIBLE);
                        downloadprogress.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        progessLinearLayout.setVisibility(View.VISIBLE);
                    } else {
                        // Not on Wi-Fi: the menu is restored and the network error screen is
                        // shown.
                        buttonview.setVisibility(View.VISIBLE);//For Button VISIBLE
                        button2view.setVisibility(View.VISIBLE);//For Button VISIBLE
                        progressCode.setVisibility(View.GONE);
                        progressCategory.setVisibility(View.GONE);
                        status_text.setVisibility(View.GONE);
                        downloadprogress.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        progessLinearLayout.setVisibility(View.GONE);
                        alertOpen();
                    }

                } else {
                    // Mobile counts only when its NetworkInfo exists and reports connected.
                    if (!mWifi.isConnected() && (mobile == null || !mobile.isConnected())) {
                        buttonview.setVisibility(View.VISIBLE);//For Button VISIBLE
                        button2view.setVisibility(View.VISIBLE);//For Button VISIBLE
                        progressCode.setVisibility(View.GONE);
                        progressCategory.setVisibility(View.GONE);
                        status_text.setVisibility(View.GONE);
                        downloadprogress.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        progessLinearLayout.setVisibility(View.GONE);
                        alertOpen();
                    } else {
                        // Fresh Timer, product image polling, then restart of the image service.
                        checkTimer.cancel();
                        checkTimer = new Timer();
                        getProgressPDImages();
                        Intent intent = new Intent(OZI_Offlineline_Download.this, OZI_Offline_Product_Image_Download.class);
                        stopService(intent);
                        startService(intent);
                        buttonview.setVisibility(View.GONE);
                        button2view.setVisibility(View.GONE);
                        progressCode.setVisibility(View.VISIBLE);
                        progressCategory.setVisibility(View.VISIBLE);
                        status_text.setVisibility(View.VISIBLE);
                        downloadprogress.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        progessLinearLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A poll must not outlive the screen whose views it updates.
        checkTimer.cancel();
    }

    /**
     * The action bar home item (the up arrow) follows the same exit path as the back key,
     * including the preference reset and timer stop.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        // Any other item is handled by the superclass.
        return super.onOptionsItemSelected(item);
    }

}

/*
 * Runs the main screen: a fragment area (R.id.contentHost), a sliding drawer with a two-level menu
 * read from the local menu database, a footer row of shortcut buttons, and an overflow menu.
 * onCreate first routes any notification extras, starts a Play in-app update check, and posts
 * device details to a web service when needed. It then picks the first screen from the "fromLogin"
 * int in the "MyPref" preferences through displayView. Most navigation writes keys into "MyPref"
 * and then either swaps the fragment or starts this activity again with CLEAR_TOP, so the next
 * onCreate reads them. Drawer taps go setupparentlist or setupchildlist, then openparent or
 * openchild, then setnewtitile, then openGridViewData, which share nametemp and nameidtemp.
 */
package com.pelrobex.ozoneindia;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.youtube.player.YouTubeIntents;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelrobex.db.OZIDbMain;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.GetDetails;
import com.pelrobex.others.HomeWatcher;
import com.pelrobex.others.MainMenu;
import com.pelrobex.others.OnHomePressedListener;
import com.pelrobex.others.SubMenu;
import com.pelrobex.others.SubMenuDetails;
import com.pelrobex.others.Utility;
import com.pelrobex.utils.CommonMethod;
import com.pelrobex.utils.SharedPreference;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * openchild and openparent are the GetDetails overrides. setupchildlist passes this activity to
 * the expandable list adapter, and onClick serves the footer and drawer buttons registered in
 * onCreate.
 */
public class OZI_N_MainActivity extends AppCompatActivity implements GetDetails, View.OnClickListener {

    /**
     * listAdapter is built from these two objects in setupchildlist. getchildlist clears and
     * refills them in place instead of replacing them, so the adapter keeps the same instances.
     * Each header string is also the key of its child list.
     */
    public List<String> listDataHeader = new ArrayList<>();
    public HashMap<String, List<String>> listDataChild = new HashMap<>();
    public ConnectivityManager connManager;
    public NetworkInfo mWifi;
    public NetworkInfo mobile;
    /**
     * Written by checkInternet on its background thread and read afterwards in onPostExecute on
     * the main thread.
     */
    public boolean internetavailable;
    public View footer;
    public String str_bitmap;
    public DrawerLayout mDrawerLayout;
    public ExpandableListView mDrawerList;
    public ActionBarDrawerToggle mDrawerToggle;
    public ActionBar actionBar;
    /**
     * Case number passed to displayView. It is read from "MyPref" in onCreate, and the
     * notification, logo, logout and drawer paths write it before starting this activity again.
     */
    public int fromLogin;
    public Context context;
    public ListView listview;
    /**
     * Top-level drawer rows from oziDbMain.GetMenu. The click handler in setupparentlist indexes
     * it by list position.
     */
    public List<MainMenu> mainlist;
    /**
     * Second-level rows for the top-level entry last opened. getchildlist fills it, and openchild
     * indexes it by group position, so group k of the adapter must stay row k here.
     */
    public List<SubMenu> menulist;
    public List<SubMenu> submenulist;
    public SharedPreferences sharedPreferences;
    public Toolbar mActionBar;
    public RelativeLayout parentContentHost;
    public ImageView back;
    public LinearLayout l1, l2;
    public TextView nosubmenu;
    public OZI_N_MainAdapter mainAdapter;
    /**
     * Starts at "121" and becomes R.string.yeshome when HomeWatcher reports a Home press.
     */
    public String backToBeginner = "121";
    public HomeWatcher mHomeWatcher;
    public LinearLayout viewedbutton, wishlistbutton, searchimagebutton, homebutton;
    public LinearLayout submenuLayout;
    public LinearLayout layoutforallproduct;
    public String nametemp;
    public String nameidtemp;
    public OZIDbMain oziDbMain;
    public OZIdbSub ozIdbSub;

    /**
     * The bitmap is written as PNG, which is lossless, so the quality value 100 has no effect.
     * Base64.DEFAULT wraps the text into lines; decodeBase64 uses the same flag and reads it back.
     * A null bitmap throws a NullPointerException at compress.
     */
    public static String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * The Yes button calls the superclass onBackPressed directly. This skips the override below,
     * so the exit happens without the double-press check.
     */
    private void alertDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.main_exitText))
                .setMessage(getResources().getString(R.string.main_confimationText))
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(getResources().getString(R.string.main_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        OZI_N_MainActivity.super.onBackPressed();
                    }
                }).create().show();
    }

    /**
     * Must run before onCreate reads "fromLogin" at the end of setup. The Search branch writes
     * fromLogin 120 with apply, which updates the in-memory preferences at once, so
     * displayView(120) then opens the product list.
     */
    private void checkAndFlushNotifications(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            Bundle params = new Bundle();
            params.putString("OZI_N_MainActivity", "checkAndFlushNotifications");
            CommonMethod.logEvent(params, OZI_N_MainActivity.this, "MainActivity_FlushNotifications");


            // getBoolean returns false when the key is absent, so a launch that carries other
            // extras but no route flag only logs the event.
            boolean from_notification = bundle.getBoolean("notification_route");
            if (from_notification) {
                String LinkProductType = bundle.getString("LinkProductType");
                // Turns the stored product code into a search term and resets sort, filter and
                // grid state. Example: fromLogin 120 written here becomes case 120 in displayView,
                // which shows the product list fragment.
                if (LinkProductType.equalsIgnoreCase("Search")) {
                    SharedPreferences.Editor editor = getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                    editor.putString("namefromsearch", SharedPreference.getPDProductCode(OZI_N_MainActivity.this));
                    editor.putBoolean("fromsearch", true);
                    editor.putInt("fromLogin", 120);
                    editor.putInt("mainscreen", 3);
                    editor.putString("SortBy", "");
                    editor.putString("FilterAttribute", "");
                    editor.putString("FilterFeature", "");
                    editor.putString("gridViewStatus", "");
                    // The resource string must hold a plain integer, or Integer.valueOf throws
                    // NumberFormatException. The same applies to every numeric resource parsed
                    // this way in this class.
                    editor.putInt("activefilter", Integer.valueOf(getResources().getString(R.string.defaultsortvalue)));
                    editor.putString("infocomingelsewhere", getResources().getString(R.string.productsearcht));
                    editor.apply();
                } else if (LinkProductType.equalsIgnoreCase("Product")) {
                    // The notification flag is stored before the detail activity starts, so it is
                    // already set when that activity runs.
                    SharedPreference.setNotificationStatus(OZI_N_MainActivity.this, true);
                    Intent intent_product = new Intent(OZI_N_MainActivity.this, OZI_P_DetailActivity_new.class);
                    startActivity(intent_product);
                } else if (LinkProductType.equalsIgnoreCase("Video")) {
                    setVideoNotification();
                } else if (LinkProductType.equalsIgnoreCase("AppUpdate")) {
                    final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            }
        }
    }

    /**
     * GONE also removes the footer's layout space, unlike INVISIBLE. A null argument throws a
     * NullPointerException when unboxed.
     */
    public void callfooter(Boolean show) {
        if (show) {
            footer.setVisibility(View.VISIBLE);
        } else {
            footer.setVisibility(View.GONE);
        }
    }

    /**
     * On Yes, every "MyPref" key is cleared, and that clear is applied before a second editor
     * writes "deleteALL", so the new key survives. The beginner screen is then brought up with
     * CLEAR_TOP. The default preference file that holds the profile "photo" is not touched.
     */
    private void confirmationAlert() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.activity_home))
                .setMessage(getResources().getString(R.string.main_resetText))
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(getResources().getString(R.string.main_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Context context = getApplicationContext();
                        sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.clear();
                        editor.apply();
                        Context context1 = getApplicationContext();
                        sharedPreferences = context1.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = sharedPreferences.edit();
                        editor1.putInt("deleteALL", Integer.valueOf(getResources().getString(R.string.deleteall)));
                        editor1.apply();
                        Intent intent = new Intent(OZI_N_MainActivity.this, OZI_Beginner_New.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }).create().show();
    }

    /**
     * After the database logout, fromLogin is reset to the default case number. This activity is
     * started again with CLEAR_TOP, so the new onCreate opens that default screen.
     */
    private void confirmationLogout() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.activity_logout))
                .setMessage(getResources().getString(R.string.main_logoutText))
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(getResources().getString(R.string.main_logout), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        ozIdbSub.logout();
                        Toast.makeText(OZI_N_MainActivity.this, getResources().getString(R.string.loggedout), Toast.LENGTH_LONG).show();
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("fromLogin", Integer.valueOf(getResources().getString(R.string.defaultcasenumber)));
                        editor.apply();
                        Intent intent = new Intent(OZI_N_MainActivity.this, OZI_N_MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }).create().show();
    }

    /**
     * Maps a case number to a screen. Cases 1, 3, 120, 200 and 202 replace the fragment in
     * R.id.contentHost. Cases 2, 4, 8 and 10000 start other activities. Case 201 goes through
     * openGridViewData. Any other number does nothing, so the content area keeps whatever it
     * already shows.
     */
    private void displayView(int position) {
        // Pops the platform fragment manager's back stack. The fragments below go through the
        // support fragment manager, which is a separate stack.
        getFragmentManager().popBackStack();
        switch (position) {
            case 1: {
                Fragment fragment = new OZI_Home_New_Ver();
                // A retained fragment instance survives configuration changes. Together with the
                // savedInstanceState check in onCreate, this keeps rotation from adding a second
                // copy.
                fragment.setRetainInstance(true);
                getSupportFragmentManager().beginTransaction().replace(R.id.contentHost, fragment).commit();
                break;
            }
            case 2: {
                Intent intent = new Intent(OZI_N_MainActivity.this, OZI_P_DetailActivity_new.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
            case 3: {

                // OZI_ProductListActivity is a Fragment subclass, since it goes straight into a
                // fragment transaction.
                Fragment fragment = new OZI_ProductListActivity();
                fragment.setRetainInstance(true);
                getSupportFragmentManager().beginTransaction().replace(R.id.contentHost, fragment).commit();
                break;
            }
            case 4: {
                Intent intent = new Intent(OZI_N_MainActivity.this, OZI_Wishlist_Recycler.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
            case 8: {
                Intent intent = new Intent(OZI_N_MainActivity.this, OZI_RecentView_GridViewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
            case 120: {

                sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);

                String category = sharedPreferences.getString("namefromsearch", getResources().getString(R.string.black_economy));

                Fragment fragment = new OZI_ProductListActivity();
                fragment.setRetainInstance(true);
                getSupportFragmentManager().beginTransaction().replace(R.id.contentHost, fragment).commit();
                break;
            }
            case 200: {

                sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                String category = sharedPreferences.getString("namefromsearch", getResources().getString(R.string.black_economy));

                // Cases 200 and 202 show the same submenu fragment. Case 200 also reads
                // "namefromsearch" first.
                Fragment fragment = new OZI_SubMenuActivity();
                fragment.setRetainInstance(true);
                getSupportFragmentManager().beginTransaction().replace(R.id.contentHost, fragment).commit();
                break;
            }
            // The category comes from "menuCategory" and the menu id from "menuID".
            case 201: {
                sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                String parent = sharedPreferences.getString("menuCategory", getResources().getString(R.string.black_economy));
                String menuURL = sharedPreferences.getString("menuID", getResources().getString(R.string.black_economy));
                openGridViewData(parent, menuURL);
                break;
            }
            case 202: {

                Fragment fragment = new OZI_SubMenuActivity();
                fragment.setRetainInstance(true);
                getSupportFragmentManager().beginTransaction().replace(R.id.contentHost, fragment).commit();
                break;
            }
            case 10000: {

                Intent intent = new Intent(OZI_N_MainActivity.this, OZI_CartList_Recycler.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Writes "footernull" first. A heading that equals, ignoring case, any of the four resource
     * strings checked next gets no further action. The contact-us heading opens its own activity.
     * Any other heading closes the drawer and opens either a submenu screen or the product list.
     * The choice depends on the child count stored for nametemp and nameidtemp.
     */
    public void openGridViewData(String heading, String MenuID) {
        SharedPreferences.Editor editor1 = sharedPreferences.edit();
        editor1.putInt("footernull", Integer.valueOf(getResources().getString(R.string.defaultcasenumber)));
        editor1.apply();
        boolean openactivity = false;
        if (heading.equalsIgnoreCase(this.getResources().getString(R.string.scheme)) || heading.equalsIgnoreCase(this.getResources().getString(R.string.infotext)) || heading.equalsIgnoreCase(this.getResources().getString(R.string.helpcenter)) || heading.equalsIgnoreCase(this.getResources().getString(R.string.needhelp))) {
            openactivity = true;
        }
        if (!openactivity) {
            if (heading.equalsIgnoreCase(this.getResources().getString(R.string.contactus))) {
                Intent intent = new Intent(this, OZI_Contact_us.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);

            } else {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                // The child count is looked up by nametemp and nameidtemp, which openchild,
                // openparent and a tap on a parent without children set to the tapped entry. They
                // are not the arguments of this method. On a path that never set them, both are
                // still null.
                int Count = oziDbMain.getCountValueforIsChild(nametemp, nameidtemp);
                // Only a count of exactly 1 reads the detail rows. Any other count, 0 included,
                // shows the product list for the heading and MenuID arguments as given.
                if (Count == 1) {
                    List<SubMenuDetails> firstsubmenulist;
                    firstsubmenulist = oziDbMain.getSubMenuDetails(nametemp, nameidtemp);
                    // Each detail row is acted on in turn. A row with child menus stores its menu
                    // data and starts this activity again with fromLogin set to the fromadapter
                    // case. A row without children stores its category URL and menu id and shows
                    // the product list.
                    for (SubMenuDetails subMenuDetails : firstsubmenulist) {
                        String submenuid = subMenuDetails.getMenuID();
                        String submenuname = subMenuDetails.getMenuName();
                        String submenuparentID = subMenuDetails.getParentID();
                        String submenuparentname = subMenuDetails.getParentName();
                        String submenudescription = subMenuDetails.getDescription();
                        String IsChildValue = subMenuDetails.getIsChild();
                        String CategoryURL = subMenuDetails.getCategoryURL();
                        // Compared ignoring case here, while getchildlist and setupparentlist test
                        // IsChild with an exact equals("Y").
                        if (IsChildValue.equalsIgnoreCase("Y")) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putInt("fromLogin", Integer.valueOf(getResources().getString(R.string.fromadapter)));
                            editor.putString("menuId", submenuid);
                            editor.putString("menuName", submenuname);
                            editor.putString("parentName", submenuparentname);
                            editor.putString("menuDescription", submenudescription);
                            editor.putString("fromLeftMenu", getResources().getString(R.string.yesleftmenu));
                            editor.apply();
                            Intent intent = new Intent(this, OZI_N_MainActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);

                        } else {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // The product list fragment is created only after these keys are
                            // applied. Sort, filter and grid state are reset so each new category
                            // opens unfiltered.
                            editor.putString("category", CategoryURL);
                            editor.putString("menuID", submenuid);
                            editor.putString("SortBy", "");
                            editor.putString("FilterAttribute", "");
                            editor.putString("FilterFeature", "");
                            editor.putString("gridViewStatus", "");
                            editor.putInt("activefilter", Integer.valueOf(getResources().getString(R.string.defaultsortvalue)));
                            editor.putBoolean("fromsearch", false);
                            editor.putInt("fromLogin", Integer.valueOf(getResources().getString(R.string.gridviewactivity)));


                            editor.apply();
                            Fragment fragment = new OZI_ProductListActivity();
                            fragment.setRetainInstance(true);
                            getSupportFragmentManager().beginTransaction().replace(R.id.contentHost, fragment).commit();
                        }

                    }
                } else {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // The heading argument becomes "category". From openchild that is the row's
                    // CategoryURL. From openparent and the top-level list it is a menu name.
                    editor.putString("category", heading);
                    editor.putString("menuID", MenuID);
                    editor.putString("SortBy", "");
                    editor.putString("FilterAttribute", "");
                    editor.putString("FilterFeature", "");
                    editor.putString("gridViewStatus", "");
                    editor.putInt("activefilter", Integer.valueOf(getResources().getString(R.string.defaultsortvalue)));
                    editor.putBoolean("fromsearch", false);
                    editor.putInt("fromLogin", Integer.valueOf(getResources().getString(R.string.gridviewactivity)));
                    editor.apply();
                    Fragment fragment = new OZI_ProductListActivity();
                    fragment.setRetainInstance(true);
                    getSupportFragmentManager().beginTransaction().replace(R.id.contentHost, fragment).commit();
                }

            }
        }

    }

    /**
     * Blocking network probe. Android throws NetworkOnMainThreadException on the main thread, so
     * it is only called from checkInternet.doInBackground. It returns true only for HTTP 200. Any
     * IOException, including the 5-second connect or read timeouts, leaves it false.
     */
    public boolean isInternetConnected() {
        boolean hasInternetAccess = false;
        try {
            URL url = new URL("https://www.northwind-store.example/");
            HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
            urlc.setRequestProperty("User-Agent", "ConnectionTest");
            urlc.setRequestProperty("Connection", "close");
            urlc.setConnectTimeout(5000);
            urlc.setReadTimeout(5000);
            urlc.connect();
            if (urlc.getResponseCode() == HttpURLConnection.HTTP_OK) {
                hasInternetAccess = true;
            }
            urlc.disconnect();
        } catch (IOException e) {
        }
        return hasInternetAccess;
    }

    /**
     * Builds the drawer's second level for one top-level MenuID. Each submenu becomes a group. If
     * its IsChild is "Y", its own submenus' names become the group's children; otherwise it gets
     * an empty list. An empty group counts as a leaf in setupchildlist. Two submenus with the same
     * name share one map key, so the later put wins.
     */
    private void getchildlist(String MenuIDforum) {
        listDataHeader.clear();
        listDataChild.clear();
        menulist = new ArrayList<SubMenu>();
        menulist.addAll(oziDbMain.GetSubMenu(MenuIDforum));
        for (int k = 0; k < menulist.size(); k++) {
            listDataHeader.add(menulist.get(k).MenuName);
            // This local list hides the field mainlist of the same name, so the top-level menu
            // held in the field is not affected.
            List<String> mainlist = new ArrayList<String>();
            if (menulist.get(k).IsChild.equals("Y")) {
                submenulist = oziDbMain.GetSubMenu(menulist.get(k).MenuID);
                mainlist.clear();
                for (int i = 0; i < submenulist.size(); i++) {
                    mainlist.add(submenulist.get(i).MenuName);
                }
                listDataChild.put(menulist.get(k).MenuName, mainlist);
            } else {
                listDataChild.put(menulist.get(k).MenuName, mainlist);
            }
        }
        // Needs listAdapter from setupchildlist. onCreate creates it right after setupparentlist,
        // before any row can be tapped.
        listAdapter.notifyDataSetChanged();
    }

    private void rateApp() {
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName));
        // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
        // MULTIPLE_TASK opens it as its own task. Returning to the app does not land on the store
        // page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        startActivity(intent);
    }


    private void shareApp() {
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_subject_text));
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.share_url_playstore));
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_header)));
    }

    public OZI_N_ExpandableListAdapter listAdapter;

    /**
     * Every drawer tap ends here, so this is the single entry into openGridViewData for drawer
     * navigation.
     */
    private void setnewtitile(String headername, String menuidforsubmenu) {
        openGridViewData(headername, menuidforsubmenu);
    }

    private void setupchildlist() {
        mDrawerList = (ExpandableListView) findViewById(R.id.navdrawer);
        listAdapter = new OZI_N_ExpandableListAdapter(this, listDataHeader, listDataChild, this);
        mDrawerList.setAdapter(listAdapter);
        mDrawerList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A group with no children has nothing to expand, so its header text is treated as
                // a final choice. Returning false leaves the list's default group handling in
                // place.
                if (listAdapter.getChildrenCount(groupPosition) == 0) {
                    openparent(listDataHeader.get(groupPosition));
                }
                return false;
            }

        });
    }

    /**
     * Saves the Wi-Fi and mobile NetworkInfo into fields that checkInternet.onPostExecute reads
     * later. When neither is connected, nothing happens and no message is shown. Otherwise the
     * probe and playback choice run in checkInternet.
     */
    private void setVideoNotification() {
        connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (!mWifi.isConnected() && (mobile == null || !mobile.isConnected())) {

        } else {
            new checkInternet().execute();
        }
    }

    /**
     * Fills the top-level list from the database. A tapped row with children swaps panel l1 for l2
     * and loads its children into the expandable list. A row without children records its name and
     * id and navigates at once.
     */
    private void setupparentlist() {
        mainlist = oziDbMain.GetMenu();
        mainAdapter = new OZI_N_MainAdapter(OZI_N_MainActivity.this, mainlist);
        listview.setAdapter(mainAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressWarnings("ResourceType")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up a drawable named by the row's IMGID. If there is no such drawable,
                // getIdentifier returns 0, and setBackgroundResource(0) removes the background.
                final int imageid = getResources().getIdentifier("@drawable/" + mainlist.get(position).IMGID, "drawable", getPackageName());
                submenuLayout.setBackgroundResource(imageid);
                if (mainlist.get(position).IsChild.equals("Y")) {
                    l1.setVisibility(View.GONE);
                    l2.setVisibility(View.VISIBLE);

                    getchildlist(mainlist.get(position).MenuID);
                    nosubmenu.setVisibility(View.GONE);
                    mDrawerList.setVisibility(View.VISIBLE);
                    layoutforallproduct.setVisibility(View.GONE);

                } else {

                    nametemp = mainlist.get(position).MenuName;
                    nameidtemp = mainlist.get(position).MenuID;
                    setnewtitile(mainlist.get(position).MenuName, mainlist.get(position).MenuID);

                }
            }
        });
    }

    @Override
    public void openchild(String title, int childposition, int groupposition) {
        submenulist = oziDbMain.GetSubMenu(menulist.get(groupposition).MenuID);
        String categoryURLtemp = submenulist.get(childposition).CategoryURL;
        String menuid = submenulist.get(childposition).MenuID;
        nametemp = submenulist.get(childposition).MenuName;
        nameidtemp = submenulist.get(childposition).MenuID;
        setnewtitile(categoryURLtemp, menuid);

    }

    @Override
    public void openparent(String titile) {

        String MenuName = oziDbMain.getSubMainCategoryName(titile);
        String MenuID = oziDbMain.getSubMainCategoryID(titile);
        nametemp = titile;
        nameidtemp = MenuID;
        setnewtitile(MenuName, MenuID);
    }

    /**
     * Request codes 1, 3 and 101 must stay distinct, because onActivityResult tells the results
     * apart by them.
     */
    public final int SELECT_PHOTO = 1;
    public static final int REQUEST_CAMERA = 3;
    public static final String PRODUCT_PHOTO = "photo";
    public String userChoosenTask;
    /**
     * Static, so the last chosen profile bitmap is shared by every instance of this activity.
     */
    public static Bitmap profile_image;
    public Bitmap bitmap;
    /**
     * Two back presses less than 2000 ms apart close the activity. back_pressed is static and
     * starts at 0, so the first press ever always shows the hint.
     */
    public static final int TIME_DELAY = 2000;
    public static long back_pressed;
    public ImageView imageforprofile, headerprofileimage;
    public TextView headerText, headerEmail;
    public String emailaddress;
    public String username;
    public int success;
    /**
     * Assigned in onCreate before uploadDeviceInfo can run. The upload's onSuccess reads the
     * response field under this name.
     */
    public String TAG_SUCCESS;

    /**
     * The permission is checked at the moment of the tap. If it is already granted, the camera or
     * gallery opens at once. In both cases the choice is kept in userChoosenTask, so
     * onRequestPermissionsResult can resume it after a later grant.
     */
    private void selectImage() {
        final CharSequence[] items = {getResources().getString(R.string.profilefromcamera), getResources().getString(R.string.profilefromlibrary)};
        AlertDialog.Builder builder = new AlertDialog.Builder(OZI_N_MainActivity.this);
        builder.setTitle(getResources().getString(R.string.chooseprofilephoto));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                boolean result = Utility.checkPermission(OZI_N_MainActivity.this);

                if (items[item].equals(getResources().getString(R.string.profilefromcamera))) {
                    userChoosenTask = getResources().getString(R.string.profilefromcamera);
                    if (result)
                        cameraIntent();

                } else if (items[item].equals(getResources().getString(R.string.profilefromlibrary))) {
                    userChoosenTask = getResources().getString(R.string.profilefromlibrary);
                    if (result)
                        galleryIntent();

                }
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    private void onCaptureImageResult(Intent data) {
        // Without EXTRA_OUTPUT, the camera app returns only a small thumbnail in the "data" extra.
        // That thumbnail is what gets stored and shown.
        Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        thumbnail.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
        profile_image = thumbnail;
        // Stored as Base64 PNG text under "photo" in the default preferences. The profile status
        // for emailaddress is set to "1" in the local database.
        setDefaults(PRODUCT_PHOTO, BitMapToString(profile_image), this);
        String photo = getDefaults(PRODUCT_PHOTO, this);
        ozIdbSub.updateprofilestatus(emailaddress, "1");
        imageforprofile.setImageBitmap(thumbnail);
    }

    private void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // The picked image's Uri comes back in onActivityResult under SELECT_PHOTO.
        startActivityForResult(intent, SELECT_PHOTO);
    }

    /**
     * Save a key value pair as String into default shared preference
     */
    public static void setDefaults(String key, String value, Context context) {
        // The default preference file is separate from "MyPref", so the Home button and the
        // refresh reset, which clear "MyPref", keep the stored photo.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Get a value from default shared preference
     *
     * @return the stored value or null
     */
    public static String getDefaults(String key, Context context) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, null);

    }

    /**
     * The reverse of BitMapToString. If the bytes are not an image, BitmapFactory returns null.
     */
    public static Bitmap decodeBase64(String input) {
        // Base64.decode throws IllegalArgumentException on text that is not Base64. A null input
        // fails before BitmapFactory is reached.
        byte[] decodedBytes = Base64.decode(input, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    private void cameraIntent() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        // The result comes back in onActivityResult under REQUEST_CAMERA and goes to
        // onCaptureImageResult.
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    /**
     * Posts the device's maker, model, OS release, app version, FCM token and Android ID to the
     * guest endpoint. Only a success response marks the guest status and saves the version. Any
     * failure leaves both unchanged, so the next onCreate posts again.
     */
    private void uploadDeviceInfo() {
        //Log Event
        Bundle params = new Bundle();
        params.putString("DeviceInfo", "UploadDeviceInfo");
        CommonMethod.logEvent(params, OZI_N_MainActivity.this, "OZI_N_MainActivity");

        String versionName = null;
        try {
            versionName = this.getPackageManager()
                    .getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String fcm_token = FirebaseInstanceId.getInstance().getToken();
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String osversion = android.os.Build.VERSION.RELEASE;
        @SuppressLint("HardwareIds") String android_id = Settings.Secure.getString(OZI_N_MainActivity.this.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        final String appversion = versionName;
        RequestParams params1 = new RequestParams();
        params1.put("Token", getResources().getString(R.string.tokenvalue));
        params1.put("Manufacturer", manufacturer);
        params1.put("Model", model);
        params1.put("OsVersionRelease", osversion);
        params1.put("AppVersion", appversion);
        params1.put("FcmToken", fcm_token);
        params1.put("OsType", "Android");
        params1.put("DeviceId", android_id);
        params1.put("Type", "");

        // false keeps the library's normal SSL checks. 80 and 443 are the HTTP and HTTPS ports.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // Up to 10 retries with 3000 ms between attempts. Each attempt has a 30-second timeout.
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30 * 1000);

        client.post("https://appservices.northwind-store.example/GuestFCMDetail", params1, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, e, errorResponse);

            }

            public void onSuccess(int arg0, Header[] arg1, JSONObject response) {
                try {
                    // A response without the TAG_SUCCESS field throws JSONException, which is
                    // caught, so nothing is stored.
                    success = response.getInt(TAG_SUCCESS);
                    if (success == Integer.parseInt(getResources().getString(R.string.successvalue))) {
                        SharedPreference.setGuestStatus(OZI_N_MainActivity.this, true);
                        // The saved version is versionName read as a float. For example "2.5"
                        // becomes 2.5f, which onCreate later compares with the installed version.
                        SharedPreference.setAppVersion(OZI_N_MainActivity.this, Float.parseFloat(appversion));
                    } else {

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public AppUpdateManager appUpdateManager = null;
    public static final int MY_REQUEST_CODE = 101;
    public InstallStateUpdatedListener installStateUpdatedListener = null;

    /**
     * Creates the update manager and builds the install listener without registering it yet;
     * callUpdate registers it. If Play reports a flexible update, the download flow starts. If a
     * download already finished earlier, only the install prompt is shown.
     */
    private void checkAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(this);
        installStateUpdatedListener =
                new InstallStateUpdatedListener() {
                    @Override
                    public void onStateUpdate(InstallState state) {
                        // DOWNLOADED shows the install prompt. INSTALLED removes this listener
                        // from the manager. Every other state is only logged.
                        if (state.installStatus() == InstallStatus.DOWNLOADED) {
                            popupSnackbarForCompleteUpdate();
                        } else if (state.installStatus() == InstallStatus.INSTALLED) {
                            if (appUpdateManager != null) {
                                appUpdateManager.unregisterListener(installStateUpdatedListener);
                            }
                        } else {
                            Log.i("OZI_N_MainActivity", "InstallStateUpdatedListener: state: " + state.installStatus());
                        }
                    }
                };

        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(
                new OnSuccessListener<AppUpdateInfo>() {
                    @Override
                    public void onSuccess(AppUpdateInfo appUpdateInfo) {
                        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                            callUpdate(appUpdateInfo);
                        } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                            popupSnackbarForCompleteUpdate();
                        } else {
                            Log.e("OZI_N_MainActivity", "checkForAppUpdateAvailability: something else");
                        }
                    }
                });
    }

    /*
     * Snackbar to inform the completion of the update
     * */
    private void popupSnackbarForCompleteUpdate() {
        // The indefinite snackbar stays until dismissed or acted on. Its Install action calls
        // completeUpdate, which installs the downloaded update and restarts the app.
        Snackbar snackbar =
                Snackbar.make(
                        findViewById(R.id.layoutCordinator),
                        "Northwind Store has downloaded an update",
                        Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Install", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (appUpdateManager != null) {
                    appUpdateManager.completeUpdate();
                }
            }
        });
        TextView textView = snackbar.getView().findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.setActionTextColor(getResources().getColor(R.color.green_text_color));
        snackbar.show();
    }

    /*
     * Starts the flexible in-app update flow
     * */
    private void callUpdate(AppUpdateInfo appUpdateInfo) {
        try {
            // The flow's result reaches onActivityResult under MY_REQUEST_CODE. The listener is
            // registered only when the flow starts without throwing, and onDestroy removes it.
            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, OZI_N_MainActivity.this, MY_REQUEST_CODE);
            if (installStateUpdatedListener != null) {
                appUpdateManager.registerListener(installStateUpdatedListener);
            }
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.transition_fade_in, R.anim.transition_fade_out);
        Bundle params = new Bundle();
        params.putString("OZI_N_MainActivity", "onCreate");
        CommonMethod.logEvent(params, OZI_N_MainActivity.this, "OZI_N_MainActivity");
        // Runs before "MyPref" is read below, so the notification's preference writes decide the
        // first screen.
        checkAndFlushNotifications(getIntent());
        setContentView(R.layout.ozi_dashboard);
        checkAppUpdate();
        // Must come before either uploadDeviceInfo call, whose response handler reads TAG_SUCCESS.
        TAG_SUCCESS = getResources().getString(R.string.tagsuccess);
        boolean guestStatus = SharedPreference.getGuestStatus(OZI_N_MainActivity.this);
        // condition to check if we already hit guest api or not
        if (guestStatus) {
            String versionName = null;
            try {
                versionName = this.getPackageManager()
                        .getPackageInfo(getPackageName(), 0).versionName;
                float currentVersion = Float.parseFloat(versionName);
                float prevVersion = SharedPreference.getAppVersion(OZI_N_MainActivity.this);
                /*
                 * condition to match the prevVersion and currentVersion if prevVersion < currentVersion
                 * call uploadDeviceInfo()
                 *
                 * */
                if (prevVersion < currentVersion) {
                    uploadDeviceInfo();
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            uploadDeviceInfo();
        }


        try {
            final ViewConfiguration config = ViewConfiguration.get(this);
            // Setting this ViewConfiguration field to false makes the overflow button appear on
            // devices with a hardware menu key. getDeclaredField throws instead of returning null
            // when the field is absent, and the catch just logs that case.
            final java.lang.reflect.Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        context = this;
        // openGridViewData, the confirmation dialogs and onPrepareOptionsMenu all edit this field,
        // so it must be set before displayView runs below.
        sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        //actionbar customization
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setElevation(10);
        getSupportActionBar().setTitle("");
        View logo = toolbar.findViewById(R.id.action_logo);
        logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets to the default case and starts this activity again. finish() removes the
                // current instance.
                SharedPreferences.Editor editor1 = sharedPreferences.edit();
                editor1.putString("infocomingelsewhere", getResources().getString(R.string.productsearchf));
                editor1.putInt("fromLogin", Integer.valueOf(getResources().getString(R.string.defaultcasenumber)));
                editor1.apply();
                Intent intent = new Intent(OZI_N_MainActivity.this, OZI_N_MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        // Created before displayView. Case 201 reaches openGridViewData, which queries oziDbMain.
        oziDbMain = new OZIDbMain(OZI_N_MainActivity.this);
        ozIdbSub = new OZIdbSub(OZI_N_MainActivity.this);
        footer = findViewById(R.id.footerID);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.navigationHost);
        parentContentHost = (RelativeLayout) findViewById(R.id.parentContentHost);
        // set a custom shadow that overlays the main content when the drawer opens
        mDrawerLayout.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
        fromLogin = sharedPreferences.getInt("fromLogin", Integer.valueOf(getResources().getString(R.string.defaultcasenumber)));

        l1 = (LinearLayout) findViewById(R.id.l1);
        l2 = (LinearLayout) findViewById(R.id.l2);
        listview = (ListView) findViewById(R.id.listview);
        layoutforallproduct = (LinearLayout) findViewById(R.id.layoutforallproduct);
        layoutforallproduct.setOnClickListener(this);
        // A view keeps one click listener, so this empty one replaces the listener set just above.
        // Taps on this layout do nothing.
        layoutforallproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        nosubmenu = (TextView) findViewById(R.id.nosubmenu);
        submenuLayout = (LinearLayout) findViewById(R.id.submenulayout);
        nosubmenu.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        homebutton = (LinearLayout) findViewById(R.id.homeLinearLayout);
        homebutton.setOnClickListener(this);
        wishlistbutton = (LinearLayout) findViewById(R.id.wishLinearLayout);
        wishlistbutton.setOnClickListener(this);
        viewedbutton = (LinearLayout) findViewById(R.id.viewLinearLayout);
        viewedbutton.setOnClickListener(this);
        searchimagebutton = (LinearLayout) findViewById(R.id.searchLinearLayout);
        searchimagebutton.setOnClickListener(this);

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sliding drawer and the action bar app icon
        mDrawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                mDrawerLayout,         /* DrawerLayout object */
                toolbar,               /* toolbar */
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
        ) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // The title stays empty both when the drawer is open and when it is closed.
                // invalidateOptionsMenu re-runs onPrepareOptionsMenu, which hides or shows the
                // actions by drawer state.
                getSupportActionBar().setTitle("");
                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()
            }

            public void onDrawerOpened(View drawerView) {

                invalidateOptionsMenu(); // creates call to onPrepareOptionsMenu()

            }

            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // Moves the content along with the drawer. Example: a 300 px wide list at
                // slideOffset 0.5 shifts the content by 150 px.
                float moveFactor = (listview.getWidth() * slideOffset);
                parentContentHost.setTranslationX(moveFactor);
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // On recreation the fragment manager restores the retained fragment, so no new screen is
        // added. A stored fromLogin of 0 opens home (case 1).
        if (savedInstanceState == null) {
            if (fromLogin == 0) {
                displayView(1);
            } else {
                displayView(fromLogin);
            }
        }
        // setupparentlist's click handler uses listAdapter and mDrawerList from setupchildlist.
        // Both exist before the first tap can happen.
        setupparentlist();
        setupchildlist();
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {

            @Override
            public void onHomeLongPressed() {
            }

            @Override
            public void onHomePressed() {
                Context context = getApplicationContext();
                sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor prefEditor = sharedPreferences.edit();
                prefEditor.putString("firsttime", getResources().getString(R.string.nofirsttime));
                prefEditor.apply();
                backToBeginner = getResources().getString(R.string.yeshome);
            }
        });
        mHomeWatcher.startWatch();
    }

    /* Syncs the toggle state after onRestoreInstanceState has occurred. */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes the new configuration on so the drawer toggle's icon is refreshed.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // Handle your other action bar items...

        switch (item.getItemId()) {
            case R.id.action_rate_the_app: {
                Bundle params = new Bundle();
                params.putString("Menu_Rate", "Rate the app");
                CommonMethod.logEvent(params, OZI_N_MainActivity.this, "OZI_N_MainActivity");
                rateApp();
                return true;
            }

            case R.id.action_share_app: {
                Bundle params = new Bundle();
                params.putString("Menu_Share", "Share the app");
                CommonMethod.logEvent(params, OZI_N_MainActivity.this, "OZI_N_MainActivity");
                shareApp();
                return true;
            }
            case R.id.action_refresh: {
                Bundle params = new Bundle();
                params.putString("Menu_Refresh", "Refresh Data");
                CommonMethod.logEvent(params, OZI_N_MainActivity.this, "OZI_N_MainActivity");
                confirmationAlert();
                return true;
            }
            case R.id.action_contact_us: {
                Bundle params = new Bundle();
                params.putString("Menu_ContactUs", "Contact Us");
                CommonMethod.logEvent(params, OZI_N_MainActivity.this, "OZI_N_MainActivity");
                Intent intent = new Intent(this, OZI_Contact_us.class);
                startActivity(intent);
                return true;
            }
            case R.id.action_call: {
                Bundle params = new Bundle();
                params.putString("Menu_Call", "Call");
                CommonMethod.logEvent(params, OZI_N_MainActivity.this, "OZI_N_MainActivity");
                Intent intent = new Intent(this, OZI_Call.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            }
            case R.id.action_video: {
                Bundle params = new Bundle();
                params.putString("Menu_Video", "Video");
                CommonMethod.logEvent(params, OZI_N_MainActivity.this, "OZI_N_MainActivity");
                Intent intent = new Intent(this, OZI_Video_Dynamic.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            }
            case R.id.action_wishlist: {
                Bundle params = new Bundle();
                params.putString("Menu_WishList", "Click_MenuWishList");
                CommonMethod.logEvent(params, OZI_N_MainActivity.this, "OZI_N_MainActivity");
                Intent intent = new Intent(this, OZI_Wishlist_Recycler.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            }
            case R.id.action_notification: {
                Bundle params = new Bundle();
                params.putString("Menu_Notification", "Notification");
                CommonMethod.logEvent(params, OZI_N_MainActivity.this, "OZI_N_MainActivity");
                Intent intent = new Intent(this, OZI_Notification_Recycler.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            }
            case R.id.action_offline: {
                Bundle params = new Bundle();
                params.putString("Menu_DownloadOffline", "Download Offline");
                CommonMethod.logEvent(params, OZI_N_MainActivity.this, "OZI_N_MainActivity");
                Intent intent = new Intent(this, OZI_Offlineline_Download.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // The drawer is closed and the double-press check still runs for the same press. A press
        // with the drawer open therefore also starts the exit timer or completes an exit.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START))
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        this.doubleclickfunction();
    }

    private void doubleclickfunction() {
        // Example: a press at 10,000 ms stores 10,000. A second press at 11,500 finds 12,000 >
        // 11,500 and finishes. A second press at 12,500 shows the hint again and restarts the
        // window.
        if ((back_pressed + TIME_DELAY) > System.currentTimeMillis()) {
            finish();
        } else {
            Toast.makeText(this, "Press once again to exit!", Toast.LENGTH_SHORT).show();
        }
        back_pressed = System.currentTimeMillis();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // If the nav drawer is open, hide action items related to the content view
        boolean drawerOpen = mDrawerLayout.isDrawerOpen(Gravity.LEFT);
        MenuItem notification = menu.findItem(R.id.action_notification);
        notification.setTitle(getResources().getString(R.string.action_notification));
        notification.setIcon(R.drawable.ic_notifications_none);
        fromLogin = sharedPreferences.getInt("fromLogin", Integer.valueOf(getResources().getString(R.string.defaultcasenumber)));

        menu.findItem(R.id.action_rate_the_app).setVisible(!drawerOpen);
        menu.findItem(R.id.action_share_app).setVisible(!drawerOpen);
        menu.findItem(R.id.action_contact_us).setVisible(!drawerOpen);
        TelephonyManager telMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = telMgr.getSimState();
        switch (simState) {
            // With an unknown SIM state the Call item is always hidden. Every other SIM state
            // follows the drawer state like the other items.
            case TelephonyManager.SIM_STATE_UNKNOWN:
                menu.findItem(R.id.action_call).setVisible(false);
                break;
            default:
                menu.findItem(R.id.action_call).setVisible(!drawerOpen);
        }
        menu.findItem(R.id.action_video).setVisible(!drawerOpen);
        menu.findItem(R.id.action_wishlist).setVisible(!drawerOpen);
        menu.findItem(R.id.action_refresh).setVisible(!drawerOpen);
        menu.findItem(R.id.action_notification).setVisible(!drawerOpen);
        menu.findItem(R.id.action_offline).setVisible(!drawerOpen);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem wishlist = menu.findItem(R.id.action_wishlist);
        // Hidden here, but onPrepareOptionsMenu sets it to !drawerOpen each time it runs, so it
        // shows whenever the drawer is closed.
        wishlist.setVisible(false);
        return true;
    }

    @Override
    public boolean onPrepareOptionsPanel(View view, Menu menu) {
        // Uses reflection to call setOptionalIconsVisible on menus whose class is named
        // MenuBuilder, so overflow items show their icons. Any reflection failure is ignored and
        // the panel is prepared normally.
        if (menu != null) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                }
            }
        }
        return super.onPrepareOptionsPanel(view, menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to onBackPressed. Every other key returns false without calling super, so the
        // default Activity key handling does not run for it.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            case SELECT_PHOTO:
                if (resultCode == RESULT_OK) {
                    try {
                        // Decodes the picked image, shows it, and saves it as Base64 text under
                        // "photo". A Uri that cannot be opened is logged through
                        // FileNotFoundException, and nothing is stored.
                        final Uri imageUri = data.getData();
                        final InputStream imageStream = getContentResolver().openInputStream(imageUri);
                        final Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
                        profile_image = selectedImage;
                        imageforprofile.setImageBitmap(selectedImage);
                        setDefaults(PRODUCT_PHOTO, BitMapToString(profile_image), this);
                        String photo = getDefaults(PRODUCT_PHOTO, this);
                        ozIdbSub.updateprofilestatus(emailaddress, "1");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    onCaptureImageResult(data);
                }
                break;
            case MY_REQUEST_CODE:
                // A non-OK result here means the flexible update flow was declined or failed. It
                // is only logged.
                if (resultCode != RESULT_OK) {
                    Log.e("OZIMainActivity", "onActivityResult: app download failed");
                }

                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case (123): {
                // Only request code 123 is handled. On a grant, the option saved by selectImage in
                // userChoosenTask is launched. On a denial or an empty result array nothing
                // happens.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (userChoosenTask.equals(getResources().getString(R.string.profilefromcamera)))
                        cameraIntent();
                    else if (userChoosenTask.equals(getResources().getString(R.string.profilefromlibrary)))
                        galleryIntent();
                } else {

                }
                return;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchLinearLayout: {
                Bundle params = new Bundle();
                params.putString("Search", "Click_Search");
                CommonMethod.logEvent(params, OZI_N_MainActivity.this, "OZI_N_MainActivity");
                Intent intent1 = new Intent(this, OZI_Search.class);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                break;
            }
            case R.id.viewLinearLayout: {
                Bundle params = new Bundle();
                params.putString("ViewRecent", "Click_Viewed_Recent");
                CommonMethod.logEvent(params, OZI_N_MainActivity.this, "OZI_N_MainActivity");
                Intent intent2 = new Intent(this, OZI_RecentView_GridViewActivity.class);
                intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                break;
            }
            case R.id.wishLinearLayout: {
                Bundle params = new Bundle();
                params.putString("WishList", "Click_WishList");
                CommonMethod.logEvent(params, OZI_N_MainActivity.this, "OZI_N_MainActivity");
                int count = ozIdbSub.getLoginCountValue();
                // Both branches open the wishlist, so the login count does not change where this
                // tap goes.
                if (count < 1) {

                    Intent intent = new Intent(this, OZI_Wishlist_Recycler.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, OZI_Wishlist_Recycler.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                }
                break;
            }
            case R.id.homeLinearLayout:
                // Clears every "MyPref" key and then starts this activity again, so fromLogin
                // falls back to its default case. finish() removes the current instance.
                SharedPreferences.Editor prefEditor = sharedPreferences.edit();
                prefEditor.clear();
                prefEditor.apply();
                Bundle params = new Bundle();
                params.putString("Home", "Click_Home");
                CommonMethod.logEvent(params, OZI_N_MainActivity.this, "OZI_N_MainActivity");
                Intent intent = new Intent(OZI_N_MainActivity.this, OZI_N_MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.nosubmenu:
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                break;
            case R.id.back:
                // Leaves the second-level panel and shows the top-level list again.
                l1.setVisibility(View.VISIBLE);
                l2.setVisibility(View.GONE);
                layoutforallproduct.setVisibility(View.VISIBLE);
                break;

        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the Home-key watch that onCreate started.
        mHomeWatcher.stopWatch();
        // Releases the install listener callUpdate registered, which holds this activity.
        if (appUpdateManager != null && installStateUpdatedListener != null) {
            appUpdateManager.unregisterListener(installStateUpdatedListener);
        }
    }

    public void showUpdateDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.title_update));
        builder.setMessage(getResources().getString(R.string.update_update));
        builder.setPositiveButton(getResources().getString(R.string.update), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Runs isInternetConnected off the main thread, then picks how to play the notified video in
     * onPostExecute. A video file already downloaded to the app's Videos folder always wins.
     * Without a network or a successful probe, an error toast is shown. Otherwise the YouTube
     * standalone player opens, but only if that intent can be resolved.
     */
    class checkInternet extends AsyncTask<String, String, String> {
        @Override
        public String doInBackground(String... params) {
            internetavailable = isInternetConnected();
            return null;
        }

        @Override
        public void onPostExecute(String file) {
            super.onPostExecute(file);
            // The notification flag is cleared before any branch runs, so it ends up false
            // whichever outcome follows.
            SharedPreference.setNotificationStatus(OZI_N_MainActivity.this, false);
            String filename = SharedPreference.getVideoLinkID(OZI_N_MainActivity.this) + ".mp4";
            // Example: a stored link id "abc" gives <external
            // storage>/Android/data/<package>/files/Videos/abc.mp4.
            String videofileName = Environment.getExternalStorageDirectory() + File.separator + "Android/data" + File.separator + OZI_N_MainActivity.this.getPackageName() + File.separator + "files/Videos" + File.separator + filename;
            File myFile = new File(videofileName);
            if (myFile.exists()) {
                Intent intent = new Intent(OZI_N_MainActivity.this, OZI_Video_Player.class);
                intent.putExtra("videoFileName", filename);
                startActivity(intent);
            } else if ((!mWifi.isConnected() && !mobile.isConnected()) || !internetavailable) {
                Toast.makeText(OZI_N_MainActivity.this, getResources().getString(R.string.loadingerror), Toast.LENGTH_SHORT).show();
            } else {
                final String youtubeAPIKey = getResources().getString(R.string.youtubekey);
                final String youtubeVideoId = SharedPreference.getVideoLinkID(OZI_N_MainActivity.this);
                if (YouTubeIntents.canResolvePlayVideoIntent(OZI_N_MainActivity.this)) {
                    // Starts at 0 ms with autoplay on and lightbox mode off, so the video plays
                    // full screen.
                    startActivity(YouTubeStandalonePlayer.createVideoIntent(OZI_N_MainActivity.this, youtubeAPIKey, youtubeVideoId, 0, true, false));
                }
            }
        }
    }
}

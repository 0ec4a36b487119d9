/*
 * Shows the recently viewed products kept in the local database (ozil) as a grid or a list, opens
 * a product's detail screen on tap, and lets the user clear the whole history. onCreate binds the
 * views and listeners, then fetchLocalData copies the database rows into productList and attaches
 * a grid adapter. onClick switches between grid and list by building a new adapter over the same
 * productList, with listViewClick recording which one is showing. Item taps hand the chosen
 * product to the detail screen through keys in the "MyPref" preferences instead of Intent extras,
 * written before the activity starts. The delete menu item appears only while records exist;
 * confirming the delete wipes the table, resets fromLogin and returns to the main screen.
 */
package com.pelrobex.ozoneindia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.RecentViewedDetails;
import com.pelrobex.utils.CommonMethod;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class OZI_RecentView_GridViewActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Both views share productList, and only one of the two is VISIBLE at a time once data is
     * loaded.
     */
    public GridView gridView;
    public ListView listView;
    public Toolbar mActionBar;
    public OZIdbSub ozil;
    public ConnectivityManager connManager;
    /**
     * Filled by fetchLocalData and passed to every adapter built in this class, so switching the
     * view never re-reads the database.
     */
    public ArrayList<RecentViewedDetails> productList;
    public RecentViewedDetails listofproducts;
	public RelativeLayout nodataLayout;
    public LinearLayout progress_wheel_layout;
    public LinearLayout bothsortandfilter;

    public CardView gridViewLayout;
    public CardView filterbutton;
    public CardView sortbutton;
    public  ImageView gridviewImage;

    /**
     * Scratch fields that fetchLocalData overwrites on each loop pass; after the loop they hold
     * the values of the last record read.
     */
    public String productID, transID, name, price, discount,
            code, image,isLoginMandatoryAply,fromLogindetails,fromHome,categoryURL,nameURL,transCode;
    public String TAG_CATEGORY;
    /**
     * False while the grid is showing and true while the list is showing; onClick reads it to
     * choose the next mode and then flips it.
     */
    public boolean listViewClick = false;
    /**
     * Replaced by a new instance on every grid/list switch, using the row layout that fits the
     * view it is attached to.
     */
    public OZI_RecentView_GridViewProductListAdapter adapter;

    //value from preferences.
    public SharedPreferences pref;
    /**
     * Both pref and sharedPreferences open the same "MyPref" file; pref is opened again in
     * onCreate through the application context, which still names the same file.
     */
    public SharedPreferences sharedPreferences;

    /**
     * Confirmation dialog for clearing history; the negative button has a null listener, so it
     * only dismisses the dialog and nothing is deleted.
     */
    private void alertDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.recent_deleteText))
                .setMessage(getResources().getString(R.string.recent_confimationText))
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(getResources().getString(R.string.main_yes), new DialogInterface.OnClickListener() {
                    // Runs only on confirmation: it deletes every recent-view row, logs the event,
                    // clears fromLogin, shows a toast, then opens the main screen and finishes so
                    // this now-empty screen is not left on the back stack.
                    public void onClick(DialogInterface arg0, int arg1) {
                        //Delete all the records from database
                        ozil.deleteAllRecentViewRecords();

                        //tracker calling for delete.
                        Bundle logParams = new Bundle();
                        logParams.putString("OZI_RecentView", "DeleteRecentItem");
                        CommonMethod.logEvent(logParams,
                                OZI_RecentView_GridViewActivity.this,
                                "OZI_RecentView_DeleteRecent");

                        //reset the fromLogin value.
                        SharedPreferences sharedPreferences = getSharedPreferences("MyPref",
                                MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        // The item-click handlers set fromLogin to the recent-view code, and
                        // writing 0 here clears that marker.
                        editor.putInt("fromLogin", 0);
                        editor.apply();

                        //Show Toast messge.
                        Toast.makeText(OZI_RecentView_GridViewActivity.this, getResources().getString(R.string.recent_removetext),
                                Toast.LENGTH_SHORT).show();

                        //redirect to Home page
                        Intent intent = new Intent(OZI_RecentView_GridViewActivity.this,
                                OZI_N_MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .create()
                .show();
    }

    // when click back button.
    @Override
    public void onBackPressed() {
        // The preference writes below still run after super.onBackPressed() because they are plain
        // calls on this activity's context.
        super.onBackPressed();
        SharedPreferences sharedPreferences = getSharedPreferences("MyPref",
                MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("fromLogin", 0);
        // Leaving the screen always stores the grid value, even when the list is showing at that
        // moment.
        editor.putString("gridViewStatus", getResources().getString(R.string.gridViewvalue));
        editor.apply();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Animation.
        overridePendingTransition(R.anim.transition_fade_in, R.anim.transition_fade_out);
        setContentView(R.layout.ozi_recentgridlist);

        //tracker calling.
        Bundle logParams = new Bundle();
        logParams.putString("OZI_RecentView", "onCreate");
        CommonMethod.logEvent(logParams,
                OZI_RecentView_GridViewActivity.this,
                "OZI_RecentView");

        //toolbar setup.
        mActionBar = (Toolbar) findViewById(R.id.toolbar);
        if (mActionBar != null) {
            setSupportActionBar(mActionBar);
            // ActionBar.setElevation takes a value in pixels, so this is 10 px and not 10 dp.
            float elevation = 10;
            getSupportActionBar().setElevation(elevation);
        }
        mActionBar = (Toolbar) findViewById(R.id.toolbar);
        if (mActionBar != null) {
            setSupportActionBar(mActionBar);
        }

        getSupportActionBar().setTitle(getResources().getString(R.string.recentlyviewed));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // The toolbar's up arrow goes through onBackPressed, so it clears the same preference
        // values as the hardware back button.
        mActionBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The item-click handlers below write the product hand-off keys through this field.
        sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);

        pref = getSharedPreferences("MyPref", MODE_PRIVATE);

        productList = new ArrayList<>();

        //Initializing Values for Recently viewed Products.
        ozil = new OZIdbSub(this);
        gridView = (GridView) findViewById(R.id.gridView1);
        listView = (ListView) findViewById(R.id.listView1);

        TAG_CATEGORY = getResources().getString(R.string.tagcate);

        progress_wheel_layout = (LinearLayout) findViewById(R.id.progress_wheel_layout);
        bothsortandfilter = (LinearLayout) findViewById(R.id.bothsortandfilter);

        gridViewLayout = (CardView) findViewById(R.id.card_view_grid);
        gridViewLayout.setOnClickListener(this);

        sortbutton = (CardView) findViewById(R.id.card_view_sort);
        sortbutton.setOnClickListener(this);

        filterbutton = (CardView) findViewById(R.id.card_view_filter);
        filterbutton.setOnClickListener(this);

        gridviewImage = (ImageView) findViewById(R.id.gridviewImage);
        nodataLayout = (RelativeLayout) findViewById(R.id.nodataLayout);

        //items clicked from grid and list.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The cast depends on the adapter holding RecentViewedDetails items, which is true
                // for every adapter this class builds from productList.
                RecentViewedDetails temp = (RecentViewedDetails) parent.getItemAtPosition(position);

                String isLoginMandatory = temp.getIsLoginMandatory();
                String productName = temp.getProductName();
                String productCode = temp.getProductCode();
                String imageName = temp.getProductImage();
                String productID = temp.getProductID();
                String transID  = temp.getProductTransID();
                String category = temp.getCategoryURL();
                String nameurl = temp.getNameURL();
                String transCode_grid=temp.getTransCode();

                // apply() updates the in-memory preferences at once and writes to disk later, so
                // the detail activity started below already sees these values.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("isLoginMandatory", isLoginMandatory);
                // The string resource is parsed with Integer.valueOf, so it must contain digits
                // only or this throws NumberFormatException.
                editor.putInt("fromLogin", Integer.valueOf(getResources().getString(R.string.recentviewactivity)));
                editor.putString("productName", productName);
                editor.putString("imageName", imageName);
                editor.putString("productCode", productCode);
                editor.putInt("fromhome", Integer.valueOf(getResources().getString(R.string.defaultcasenumber)));
                editor.putString("productID", productID);
                editor.putString("transID", transID);
                editor.putString("category", category);
                editor.putString("nameurl", nameurl);
                editor.putString("gridViewStatus",getResources().getString(R.string.gridViewvalue));
                editor.putString("transCode",transCode_grid);
                editor.apply();

                Intent i = new Intent(OZI_RecentView_GridViewActivity.this, OZI_P_DetailActivity_new.class);

                // If a detail activity is already on the back stack, CLEAR_TOP removes the
                // activities above it and reuses it instead of stacking another copy.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);

                //tracker calling.
                Bundle logParams = new Bundle();
                logParams.putString("OZI_RecentView", "GridViewClick");
                CommonMethod.logEvent(logParams,
                        OZI_RecentView_GridViewActivity.this,
                        "OZI_RecentView_ItemClick");
            }
        });

        //items clicked from grid and list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                RecentViewedDetails temp = (RecentViewedDetails) parent.getItemAtPosition(position);

                String isLoginMandatory = temp.getIsLoginMandatory();
                String productName = temp.getProductName();
                String productCode = temp.getProductCode();
                String imageName = temp.getProductImage();
                String productID = temp.getProductID();
                String transID  = temp.getProductTransID();
                String category = temp.getCategoryURL();
                String nameurl =  temp.getNameURL();
                String transCode_list = temp.getTransCode();

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("isLoginMandatory", isLoginMandatory);
                editor.putInt("fromLogin", Integer.valueOf(getResources().getString(R.string.recentviewactivity)));
                editor.putString("productName", productName);
                editor.putString("imageName", imageName);
                editor.putString("productCode", productCode);
                editor.putInt("fromhome", Integer.valueOf(getResources().getString(R.string.defaultcasenumber)));
                editor.putString("gridViewStatus",getResources().getString(R.string.gridViewvalue));
                editor.putString("productID", productID);
                editor.putString("transID", transID);
                editor.putString("category", category);
                editor.putString("nameurl", nameurl);
                editor.putString("transCode",transCode_list);
                editor.apply();

                //tracker calling.
                Bundle logParams = new Bundle();
                logParams.putString("OZI_RecentView", "ListViewClick");
                CommonMethod.logEvent(logParams,
                        OZI_RecentView_GridViewActivity.this,
                        "OZI_RecentView_ItemClick");

                Intent i = new Intent(OZI_RecentView_GridViewActivity.this, OZI_P_DetailActivity_new.class);

                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });

        connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reopens the same "MyPref" file through the application context; later calls to
        // pref.edit() in onClick still change that one file.
        pref = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);

        //Fetch value for db.
        fetchLocalData();

    }

    //Alert dialog Box
    private void alertOpen() {
        // Error dialog whose only button clears fromLogin, opens the main screen and finishes this
        // activity.
        AlertDialog.Builder alertDia = new AlertDialog.Builder(new ContextThemeWrapper(this,
                R.style.simpledialog));
        alertDia.setTitle(getResources().getString(R.string.error));
        alertDia.setMessage(getResources().getString(R.string.error_server));
        alertDia.setNegativeButton(getResources().getString(R.string.server_close_text),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SharedPreferences sharedPreferences = getSharedPreferences("MyPref",
                                MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("fromLogin", 0);
                        editor.apply();
                        Intent intent = new Intent(OZI_RecentView_GridViewActivity.this, OZI_N_MainActivity.class);
                        startActivity(intent);
                        finish();

                    }
                });
        alertDia.create().show();
    }

    //Internet connection check.
    public boolean isInternetConnected() {
        boolean check = false;
        try {
            HttpURLConnection urlc = (HttpURLConnection) (new URL("https://www.storefront" +
                    ".example/").openConnection());
            urlc.setRequestProperty("User-Agent", "ConnectionTest");
            urlc.setRequestProperty("Connection", "close");
            urlc.setConnectTimeout(5000);
            urlc.setReadTimeout(5000);
            urlc.connect();
            check = (urlc.getResponseCode() == HttpURLConnection.HTTP_OK);
        } catch (IOException e) {
            check = false;
        }
        return check;
    }

    // Switches between grid and list display.
    @Override
    public void onClick(View v) {
        // The sort and filter cards also use this listener, but only a click on the grid toggle
        // card changes anything here.
        if (v.getId() == gridViewLayout.getId()) {
            // With the grid showing, this branch moves to the list; the else branch moves back to
            // the grid.
            if (!listViewClick) {

                SharedPreferences.Editor editor = pref.edit();
                editor.putString("gridViewStatus", getResources().getString(R.string.listViewvalue));
                editor.apply();
                // The toggle icon shows the mode a tap would switch to: the grid icon while the
                // list is shown, and the list icon while the grid is shown.
                gridviewImage.setImageResource(R.drawable.gridview);
                gridView.setVisibility(View.GONE);
                nodataLayout.setVisibility(View.GONE);
                progress_wheel_layout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                bothsortandfilter.setVisibility(View.VISIBLE);

                // Uses the list-row layout over the same productList instance, so the list shows
                // exactly what the grid showed without another database query.
                adapter = new OZI_RecentView_GridViewProductListAdapter(
                        OZI_RecentView_GridViewActivity.this, R.layout.ozi_recent_listview_items,
                        productList);
                listView.setAdapter(adapter);

                listViewClick = true;
            } else {
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("gridViewStatus", getResources().getString(R.string.gridViewvalue));
                editor.apply();
                gridviewImage.setImageResource(R.drawable.listview);
                gridView.setVisibility(View.VISIBLE);
                nodataLayout.setVisibility(View.GONE);
                progress_wheel_layout.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                bothsortandfilter.setVisibility(View.VISIBLE);

                // Rebuilt with the grid item layout so the grid's cells match the mode chosen
                // here.
                adapter = new OZI_RecentView_GridViewProductListAdapter(
                        OZI_RecentView_GridViewActivity.this, R.layout.ozi_recent_gridlist_items,
                        productList);
                gridView.setAdapter(adapter);

                listViewClick = false;
            }
        }
    }

    /**
     * Fills productList from the database when the recent table has rows and shows the grid;
     * otherwise it shows only the no-data layout.
     */
    private void fetchLocalData() {

        //tracker calling.
        Bundle logParams = new Bundle();
        logParams.putString("OZI_RecentView", "FetchLocalData");
        CommonMethod.logEvent(logParams,
                OZI_RecentView_GridViewActivity.this,
                "OZI_RecentView_LocalData");

        //check the Recent table having records or not.
        if (ozil.getRecentTotalValue() > 0) {
            // Clearing first means a second call rebuilds the list and does not add duplicate
            // entries.
            productList.clear();
            gridView.setVisibility(View.VISIBLE);
            bothsortandfilter.setVisibility(View.VISIBLE);
            nodataLayout.setVisibility(View.GONE);
            progress_wheel_layout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);

            // Each stored record is copied field by field into a new RecentViewedDetails, so the
            // list holds its own objects instead of the ones returned by the database helper.
            for (RecentViewedDetails pl : ozil.getRecentViewedDetails()) {
                productID = pl.getProductID();
                transID = pl.getProductTransID();
                name = pl.getProductName();
                nameURL = pl.getNameURL();
                code = pl.getProductCode();
                image = pl.getProductImage();
                price = pl.getWebprice();
                discount = pl.getDiscountprice();
                categoryURL = pl.getCategoryURL();
                isLoginMandatoryAply = pl.getIsLoginMandatory();
                fromLogindetails = pl.getFromLoginDetails();
                fromHome = pl.getFromHomeDetails();
                transCode = pl.getTransCode();

                listofproducts = new RecentViewedDetails(name, image, transID, code, price,
                        discount, productID,isLoginMandatoryAply,fromLogindetails,fromHome,
                        categoryURL,nameURL,transCode);
                productList.add(listofproducts);
            }

            // The grid layout is used because the grid is the first mode shown, which matches
            // listViewClick starting as false.
            adapter = new OZI_RecentView_GridViewProductListAdapter(this, R.layout
                    .ozi_recent_gridlist_items, productList);
            gridView.setAdapter(adapter);
        } else {
            // When the table is empty, the sort/filter bar is hidden along with both views,
            // leaving only the no-data message.
            gridView.setVisibility(View.GONE);
            bothsortandfilter.setVisibility(View.GONE);
            nodataLayout.setVisibility(View.VISIBLE);
            progress_wheel_layout.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
    }

    // The menu for Recent Items.
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menurecentitem, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsPanel(View view, Menu menu) {
        if (menu != null) {
            // MenuBuilder is the framework's internal menu class, and its hidden
            // setOptionalIconsVisible method is called through reflection so that overflow items
            // show their icons; other Menu types are skipped by the class-name check.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible",
                            Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                    // A reflection failure is only logged, and the menu still opens, just without
                    // icons.
                    Log.e(OZI_RecentView_GridViewActivity.class.getSimpleName(), "onMenuOpened...unable to " +
                            "set icons for overflow menu", e);
                }
            }
        }
        return super.onPrepareOptionsPanel(view, menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // findItem returns null if the inflated menu has no action_delete item, and the setVisible
        // calls below rely on it being there.
        MenuItem item_delete = menu.findItem(R.id.action_delete);

        //check the Recent table having records or not.
        if (ozil.getRecentTotalValue() > 0) {

            // The row count is queried again each time the menu is prepared, so the item
            // disappears once the history has been cleared.
            item_delete.setVisible(true);
        } else {
            // hidden itmes in menu.
            item_delete.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        SharedPreferences sharedPreferences = getSharedPreferences("MyPref",
                MODE_PRIVATE);

        int id = item.getItemId();

        // Deleting waits for the confirmation dialog; returning true marks the selection as
        // handled.
        if (id == R.id.action_delete) {

            //delete recent items call alertdialog.
            alertDialog();

            return true;
        }
        // Any other item, including the home/up button, is passed to the superclass.
        return super.onOptionsItemSelected(item);

    }
}

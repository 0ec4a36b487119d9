/*
 * Shows one product's page from local database rows, refreshing those rows from the server first
 * when it can reach it. onCreate settles which product to show through MyPref and picks a path
 * from the device's network state. With a network up, checkInternet probes the server off the main
 * thread, fetchProductDetails posts for the category, and storeProductDetailsTask writes the
 * reply. Every path, including each failure, ends in showProduct, which reads the stored rows,
 * fills the fields shared with the click listeners, and writes them back to MyPref for the screens
 * it opens. onBackPressed picks the main screen's tab from the opener codes read in onCreate.
 */
package com.pelrobex.ozoneindia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelrobex.db.OZIDbMain;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.AttributeDetails;
import com.pelrobex.others.D_ImageDetails;
import com.pelrobex.others.D_ProductDetails;
import com.pelrobex.others.MainMenu;
import com.pelrobex.others.ProductDetails;
import com.pelrobex.others.ProductDetailsImageFooter;
import com.pelrobex.others.RelatedCategoryDetails;
import com.pelrobex.others.RelatedProductDetails;
import com.pelrobex.others.RelatedTabDetails;
import com.pelrobex.others.SubMenu;
import com.pelrobex.utils.CommonMethod;
import com.pelrobex.utils.SharedPreference;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The product page. The product is the one its opener wrote into MyPref, or, on the banner and
 * notification paths, SharedPreference's PD values. Online, the server's ProductDetailAll reply for
 * the product's category is stored first, as the offline download stores it; the page then shows
 * what OZIdbSub holds for the product.
 */
public class OZI_P_DetailActivity_new extends AppCompatActivity {

    /**
     * The MyPref store shared with the opener and with the screens opened from here. onCreate
     * reads it, and showProduct, the video row and onBackPressed write it.
     */
    public SharedPreferences pref;
    /**
     * Local product, image, attribute, wishlist and cart rows; showProduct reads it for everything
     * on the page.
     */
    public OZIdbSub ozIdbSub;
    /**
     * Menu tree, used only to find the related categories.
     */
    public OZIDbMain ozIdb;
    public Toolbar mActionBar;
    public LinearLayout progress_wheel_layout, oldLayout;
    public ScrollView detailLayout;
    public TextView textProductName, textProductCode, textOldPrice, textNewPrice, textStock, textDescription,
            textAttributeHeading, textRelatedProducts, textRelatedCategories;
    public ImageView favouriteIcon;
    public Button buttonAddToCart, buttonSubmitQuery;
    public RecyclerView imageRecyclerView, relatedProductView, relatedCategoryView;
    public ListView optionListView, attributeListView;
    public EditText firstname, profession, phonenumber, alternatephone, email;
    public TextInputLayout input_layout_firstname, input_layout_profession, input_layout_phone, input_layout_alternatephone, input_layout_email;
    /**
     * Created afresh on each enquiry submit and dismissed in either response callback.
     */
    public ProgressDialog pDialog;
    /**
     * Rebuilt on each showProduct: at most two attribute rows, then the video row.
     */
    public ArrayList<RelatedTabDetails> tabList;
    public ConnectivityManager connManager;
    public NetworkInfo mWifi, mobile;
    /**
     * Written on checkInternet's background thread and read in its onPostExecute on the main
     * thread.
     */
    public boolean internetavailable;
    /**
     * success holds the last server success code. fromLogin and fromhome are the opener's codes,
     * read once in onCreate and used by onBackPressed.
     */
    public int success, fromLogin, fromhome;
    /**
     * A product field is null when its key was absent from MyPref; showProduct fills most of them
     * from the stored rows when productID is missing.
     */
    public String productName, imageName, productCode, productID, transID, category, nameurl, webprice, discountprice,
            isLoginMandatory, transCode, customerID, android_id, TAG_SUCCESS, TAG_DETAIL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ozi_p_detail);

        // Passes a bundle naming this screen and onCreate to CommonMethod.logEvent.
        Bundle params = new Bundle();
        params.putString("OZI_P_DetailActivity_new", "onCreate");
        CommonMethod.logEvent(params, OZI_P_DetailActivity_new.this, "OZI_P_DetailActivity_new");

        mActionBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mActionBar);
        // Left blank here; showProduct sets the product name as the title once the rows are read.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mActionBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Both JSON reply keys come from resources; TAG_DETAIL names the array handed to the store
        // task.
        TAG_SUCCESS = getResources().getString(R.string.tagsuccess);
        TAG_DETAIL = getResources().getString(R.string.tagdetails);
        pref = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        ozIdbSub = new OZIdbSub(this);
        ozIdb = new OZIDbMain(this);
        // Sent as CustomerID with both the details request and the enquiry.
        customerID = ozIdbSub.getCustID();
        // The device's ANDROID_ID, sent as IPAddress with the enquiry.
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Banner and notification paths hand over only the PD values: they become this page's
        // MyPref keys, and the keys of the last product opened are dropped (showProduct fills
        // them from the stored rows). Back then goes home.
        if (SharedPreference.getNotificationStatus(this)) {
            // Cleared before copying, so the next open of this page from a list uses MyPref as
            // that opener wrote it instead of the PD values again.
            SharedPreference.setNotificationStatus(this, false);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("productCode", SharedPreference.getPDProductCode(this));
            editor.putString("category", SharedPreference.getPDCategoryName(this));
            editor.putString("productName", SharedPreference.getPDProductName(this));
            // Removed keys read back as null below; a null productID sends showProduct down its
            // fromStore path.
            for (String key : new String[]{"imageName", "productID", "transID", "nameurl", "webprice", "discountprice", "isLoginMandatory", "transCode"}) {
                editor.remove(key);
            }
            // Both set to the default case so no branch in onBackPressed matches, and back lands
            // on the default screen.
            editor.putInt("fromLogin", Integer.valueOf(getResources().getString(R.string.defaultcasenumber)));
            editor.putInt("fromhome", Integer.valueOf(getResources().getString(R.string.defaultcasenumber)));
            editor.apply();
        }
        productName = pref.getString("productName", null);
        imageName = pref.getString("imageName", null);
        // productCode and category fall back to a resource string, never null, because showProduct
        // calls methods on both and uses them as lookup keys.
        productCode = pref.getString("productCode", getResources().getString(R.string.black_economy));
        productID = pref.getString("productID", null);
        transID = pref.getString("transID", null);
        category = pref.getString("category", getResources().getString(R.string.black_economy));
        nameurl = pref.getString("nameurl", null);
        webprice = pref.getString("webprice", null);
        discountprice = pref.getString("discountprice", null);
        isLoginMandatory = pref.getString("isLoginMandatory", null);
        transCode = pref.getString("transCode", null);
        // Parsed from a resource string on every read; a non-numeric value there would throw
        // NumberFormatException.
        fromLogin = pref.getInt("fromLogin", Integer.valueOf(getResources().getString(R.string.defaultcasenumber)));
        fromhome = pref.getInt("fromhome", Integer.valueOf(getResources().getString(R.string.defaultcasenumber)));

        progress_wheel_layout = (LinearLayout) findViewById(R.id.progress_wheel_layout);
        detailLayout = (ScrollView) findViewById(R.id.detailLayout);
        imageRecyclerView = (RecyclerView) findViewById(R.id.imageRecyclerView);
        // All three strips scroll sideways; the two ListViews keep their default vertical layout.
        imageRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        textProductName = (TextView) findViewById(R.id.textProductName);
        favouriteIcon = (ImageView) findViewById(R.id.favouriteIcon);
        textProductCode = (TextView) findViewById(R.id.textProductCode);
        oldLayout = (LinearLayout) findViewById(R.id.oldLayout);
        textOldPrice = (TextView) findViewById(R.id.textOldPrice);
        textNewPrice = (TextView) findViewById(R.id.textNewPrice);
        textStock = (TextView) findViewById(R.id.textStock);
        textDescription = (TextView) findViewById(R.id.textDescription);
        buttonAddToCart = (Button) findViewById(R.id.buttonAddToCart);
        optionListView = (ListView) findViewById(R.id.optionListView);
        textAttributeHeading = (TextView) findViewById(R.id.textAttributeHeading);
        attributeListView = (ListView) findViewById(R.id.attributeListView);
        textRelatedProducts = (TextView) findViewById(R.id.textRelatedProducts);
        relatedProductView = (RecyclerView) findViewById(R.id.relatedProductView);
        relatedProductView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        textRelatedCategories = (TextView) findViewById(R.id.textRelatedCategories);
        relatedCategoryView = (RecyclerView) findViewById(R.id.relatedCategoryView);
        relatedCategoryView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        input_layout_firstname = (TextInputLayout) findViewById(R.id.input_layout_firstname);
        input_layout_profession = (TextInputLayout) findViewById(R.id.input_layout_profession);
        input_layout_phone = (TextInputLayout) findViewById(R.id.input_layout_phone);
        input_layout_alternatephone = (TextInputLayout) findViewById(R.id.input_layout_alternatephone);
        input_layout_email = (TextInputLayout) findViewById(R.id.input_layout_email);
        firstname = (EditText) findViewById(R.id.firstname);
        profession = (EditText) findViewById(R.id.profession);
        phonenumber = (EditText) findViewById(R.id.phonenumber);
        alternatephone = (EditText) findViewById(R.id.alternatephone);
        email = (EditText) findViewById(R.id.email);
        buttonSubmitQuery = (Button) findViewById(R.id.buttonSubmitQuery);

        connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // The mobile entry can be null on a device without mobile data, hence its null check
        // below; the Wi-Fi entry is used without one.
        mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // As the offline download: with an unknown SIM state only Wi-Fi counts
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN ? mWifi.isConnected() : (mWifi.isConnected() || (mobile != null && mobile.isConnected()))) {
            // A connected network does not prove the server answers, so checkInternet probes it
            // before any request is sent.
            new checkInternet().execute();
        } else {
            // No network at all: no request is made and the page shows whatever rows are already
            // stored.
            showProduct();
        }
    }

    //  ****>>> Loading <<<****

    /**
     * Only HTTP 200 from the server's site within 5 s counts as online. Blocking, so it runs in
     * checkInternet.
     */
    public boolean isInternetConnected() {
        try {
            // Opens a plain GET to the server's site; no body is read, only the status code.
            HttpURLConnection urlc = (HttpURLConnection) (new URL("https://www.shop-service.example/").openConnection());
            urlc.setRequestProperty("User-Agent", "ConnectionTest");
            urlc.setRequestProperty("Connection", "close");
            // Connect and read each get 5000 ms, so an unresponsive server can hold the background
            // thread for about 10 s before false is returned.
            urlc.setConnectTimeout(5000);
            urlc.setReadTimeout(5000);
            urlc.connect();
            // Any status other than 200, such as 404 or 503, also returns false, and the page then
            // shows stored rows.
            return (urlc.getResponseCode() == HttpURLConnection.HTTP_OK);
        } catch (IOException e) {
            // Covers DNS failure, refused connections and both timeouts, all counted as offline.
            return false;
        }
    }

    /**
     * Runs the blocking probe on a background thread; onPostExecute, on the main thread, then
     * picks either a fresh download or the stored rows.
     */
    class checkInternet extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... args) {
            // Kept in a field because the String result goes unused and onPostExecute reads the
            // field instead.
            internetavailable = isInternetConnected();
            return null;
        }

        @Override
        protected void onPostExecute(String temp) {
            if (internetavailable) {
                fetchProductDetails();
            } else {
                showProduct();
            }
        }
    }

    /**
     * Asks for the details of every product of the category, with the parameters the offline
     * download sends; the reply is stored by that service's code, then the stored rows are shown.
     * A failed or unsuccessful reply shows what is stored already.
     */
    private void fetchProductDetails() {
        RequestParams params = new RequestParams();
        params.put("Token", getResources().getString(R.string.tokenvalue));
        // The request names the category, not the product: ProductCode is empty, so the reply
        // covers every product of the category, which also feeds the related-products strip.
        params.put("CategoryURL", category);
        params.put("ProductCode", "");
        params.put("CustomerID", customerID);
        // A resource date string with a fixed time of day appended.
        params.put("UpDateDate", getResources().getString(R.string.lastupdatedate) + " 09:41:40.55");

        AsyncHttpClient client = new AsyncHttpClient();
        // Up to 10 retries with a 3000 ms pause between them, and a 30000 ms socket timeout, so a
        // failing request can take minutes before onFailure shows stored rows.
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.shop-service.example/ProductDetailAll", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                // The reply can arrive after the user has left; skipping then keeps showProduct
                // from touching views of a closed activity or starting the error screen from it.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                showProduct();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                try {
                    success = response.getInt(TAG_SUCCESS);
                    // The success code is compared with an int parsed from a resource; any other
                    // value shows the rows stored before this request.
                    if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess))) {
                        // Stored off the main thread, and showProduct runs only from the task's
                        // onPostExecute, so it reads the rows just written.
                        new storeProductDetailsTask().execute(response.getJSONArray(TAG_DETAIL));
                    } else {
                        showProduct();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showProduct();
                }
            }
        });
    }

    /**
     * Writes the fetched array through the download service's static method on a background
     * thread, then shows the product.
     */
    class storeProductDetailsTask extends AsyncTask<JSONArray, Void, Void> {

        @Override
        protected Void doInBackground(JSONArray... details) {
            OZI_Offline_ProductDetails_Download.storeProductDetails(getApplicationContext(), details[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The same closed-activity guard as the HTTP callbacks, since the store can outlast
            // the screen.
            if (!isFinishing() && !isDestroyed()) {
                showProduct();
            }
        }
    }

    /**
     * Shows the stored product; with nothing stored for it, the network error screen, whose retry
     * (fromLogin 3) opens this page again.
     */
    private void showProduct() {
        // Looked up by productCode alone; null means no row exists for it, fetched or earlier.
        D_ProductDetails productDetails = ozIdbSub.getProductDetailsNEW(productCode);
        if (productDetails == null) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt("fromLogin", 3);
            editor.apply();
            startActivity(new Intent(this, OZI_NetworkError.class));
            // Finished so that back from the error screen does not return to an empty page.
            finish();
            return;
        }

        // The stored details hold the product's prices (some openers write none, or the last
        // product's); an opener that wrote no product id (banner, notification, retry) gets the
        // rest from the stored rows too.
        boolean fromStore = productID == null || productID.isEmpty();
        if (fromStore) {
            productID = productDetails.getProductID();
            productName = productDetails.getProductName();
        }
        // Prices always come from the stored row, even when the opener wrote its own.
        webprice = productDetails.getWebPrice();
        discountprice = productDetails.getDiscountPrice();

        // The category's other products are the related ones
        ArrayList<RelatedProductDetails> relatedProducts = new ArrayList<>();
        // Codes are matched ignoring case. On the fromStore path, if the product is missing from
        // its category's list, transID, nameurl, imageName, isLoginMandatory and transCode stay
        // null.
        for (ProductDetails p : ozIdbSub.getProductDetails(category)) {
            if (productCode.equalsIgnoreCase(p.getProductCode())) {
                if (fromStore) {
                    transID = p.getProductTransID();
                    nameurl = p.getNameURL();
                    imageName = p.getProductImage();
                    isLoginMandatory = p.getIsLoginMandatory();
                    transCode = p.getTranCode();
                }
            } else {
                // Each other product of the category is copied field by field into a
                // related-product entry.
                relatedProducts.add(new RelatedProductDetails(p.getTranCode(), p.getShowPriceOnListing(), p.getRegular(), p.getNewitem(), p.getProductCode(),
                        p.getWebprice(), p.getColorCode(), p.getProductName(), p.getProductTransID(), p.getUpdateTime(), p.getBest(),
                        p.getIsLoginMandatory(), p.getProductImage(), p.getShowinhome(), p.getProductID(), p.getCategoryURL(), p.getDiscountprice(),
                        p.getNameURL(), p.getRecommendeditem(), p.getDealofmonth(), p.getFileName()));
            }
        }

        // The image viewer and the size list read the product from these keys
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("productName", productName);
        editor.putString("imageName", imageName);
        editor.putString("productID", productID);
        editor.putString("transID", transID);
        editor.putString("nameurl", nameurl);
        editor.putString("webprice", webprice);
        editor.putString("discountprice", discountprice);
        editor.putString("isLoginMandatory", isLoginMandatory);
        editor.putString("transCode", transCode);
        // apply writes in the background, but later reads of MyPref in this process already see
        // the new values.
        editor.apply();

        getSupportActionBar().setTitle(productName);
        textProductName.setText(productName);
        textProductCode.setText(productCode);
        // Prices as the product list shows them
        if (webprice.equalsIgnoreCase(getResources().getString(R.string.pricetag)) || discountprice.equalsIgnoreCase(getResources().getString(R.string.pricetag))) {
            oldLayout.setVisibility(View.GONE);
            textNewPrice.setText(" ");
        } else if (webprice.equalsIgnoreCase(discountprice)) {
            oldLayout.setVisibility(View.GONE);
            // Equal prices show one figure; for example "1200" shows as ₹1,200.00, with Indian
            // digit grouping for larger sums.
            textNewPrice.setText(NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(Double.valueOf(discountprice)));
        } else {
            oldLayout.setVisibility(View.VISIBLE);
            // ORed into the existing paint flags so the other flags are kept while the old price
            // is struck through.
            textOldPrice.setPaintFlags(textOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            textOldPrice.setText(NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(Double.valueOf(webprice)));
            textNewPrice.setText(NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(Double.valueOf(discountprice)));
        }
        textStock.setText(productDetails.getOutofstockvalue());
        // The description comes from its own lookup by product code, not from the details row.
        textDescription.setText(ozIdbSub.getProductSmallDescription(productCode));

        //  ****>>> Images <<<****
        ArrayList<D_ImageDetails> images = ozIdbSub.getImageDetails(productID);
        // With no image rows, one entry built from the product's main image name keeps the strip
        // from being empty.
        if (images.isEmpty()) {
            images.add(new D_ImageDetails(productID, imageName, null, productCode, productName, null));
        }
        OZI_P_ImageAdapter imageAdapter = new OZI_P_ImageAdapter(this, new ProductDetailsImageFooter(), images);
        imageAdapter.setClickListener(new OZI_P_ImageAdapter.ClickListener() {
            @Override
            public void clickListener(int position) {
                Intent intent = new Intent(OZI_P_DetailActivity_new.this, OZI_P_ImageViewerActivity.class);
                // Only the tapped position travels in the intent.
                intent.putExtra("current", position);
                startActivity(intent);
            }
        });
        imageRecyclerView.setAdapter(imageAdapter);

        //  ****>>> Wishlist and cart <<<****
        favouriteIcon.setImageResource(ozIdbSub.getfavcheckedValue(productCode, productName, productID) > 0 ? R.drawable.ic_heartfill : R.drawable.ic_heart);
        favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                favouriteIcon.startAnimation(AnimationUtils.loadAnimation(OZI_P_DetailActivity_new.this, R.anim.anim_alpha));
                // The database is checked again on each tap rather than a cached flag, so the icon
                // follows the stored state even after changes made elsewhere.
                if (ozIdbSub.getfavcheckedValue(productCode, productName, productID) > 0) {
                    ozIdbSub.deletefavouritedetails(productCode, productName, productID);
                    favouriteIcon.setImageResource(R.drawable.ic_heart);
                    Toast.makeText(OZI_P_DetailActivity_new.this, getResources().getString(R.string.removewish), Toast.LENGTH_SHORT).show();
                } else {
                    // The wishlist row is built from the current fields, so on the fromStore path
                    // it carries the values read from the stored rows.
                    ozIdbSub.setfavcheckedDetails(productName, imageName, transID, productCode, webprice, discountprice, productID, isLoginMandatory,
                            getResources().getString(R.string.wishlistactivity), getResources().getString(R.string.defaultcasenumber), category, nameurl,
                            "true", transCode, "1", "true");
                    favouriteIcon.setImageResource(R.drawable.ic_heartfill);
                    Toast.makeText(OZI_P_DetailActivity_new.this, getResources().getString(R.string.successwish), Toast.LENGTH_SHORT).show();
                }
            }
        });
        buttonAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds only when no cart row matches code, name and id; a second tap gets the
                // already-in-cart toast instead of a duplicate.
                if (ozIdbSub.checkCartDetails(productCode, productName, productID) == 0) {
                    ozIdbSub.setCartDetails(productName, imageName, transID, productCode, webprice, discountprice, productID, isLoginMandatory,
                            getResources().getString(R.string.cartlistactivity), getResources().getString(R.string.defaultcasenumber), category, nameurl);
                    Toast.makeText(OZI_P_DetailActivity_new.this, getResources().getString(R.string.addedtocart), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OZI_P_DetailActivity_new.this, getResources().getString(R.string.alreadyincart), Toast.LENGTH_SHORT).show();
                }
            }
        });

        //  ****>>> Options: the two attribute lists and the videos <<<****
        ArrayList<AttributeDetails> firstAttributes = ozIdbSub.getattributeDetails(productCode);
        ArrayList<AttributeDetails> secondAttributes = ozIdbSub.getsecondattributeDetails(productCode);
        tabList = new ArrayList<>();
        // Each row's position string is tabList's size when it is added. With both lists present
        // the positions are "0", "1" and video "2"; with only the second list, it gets "0" and
        // video gets "1".
        addAttributeTab("1", firstAttributes);
        addAttributeTab("2", secondAttributes);
        // The video row is always added, and always last, even when the product has no attributes.
        tabList.add(new RelatedTabDetails("video", getResources().getString(R.string.videotext), getResources().getString(R.string.videotext),
                String.valueOf(tabList.size()), nameurl, null, nameurl));
        optionListView.setAdapter(new OZI_P_OptionAdapter(this, R.layout.ozi_p_option_item, tabList));
        optionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RelatedTabDetails tab = (RelatedTabDetails) parent.getItemAtPosition(position);
                // Only the video row reacts to a tap; attribute rows show their values and do
                // nothing.
                if (tab.getTabID().equals("video")) {
                    SharedPreferences.Editor editor = pref.edit();
                    // The video screen gets its tab name and URL through MyPref, not through the
                    // intent.
                    editor.putString("tabName", tab.getTabName());
                    editor.putString("tabURL", tab.getTabProductNameURL());
                    editor.apply();
                    startActivity(new Intent(OZI_P_DetailActivity_new.this, OZI_P_Tab_Video.class));
                }
            }
        });
        // The selected value of the second list (the size)
        if (secondAttributes.isEmpty()) {
            textAttributeHeading.setVisibility(View.GONE);
            attributeListView.setVisibility(View.GONE);
        } else {
            // Both the heading and the single list entry use the first item's attribute type; the
            // values themselves appear only in the option row.
            textAttributeHeading.setText(secondAttributes.get(0).getAttributetype());
            ArrayList<String> attributeNames = new ArrayList<>();
            attributeNames.add(secondAttributes.get(0).getAttributetype());
            attributeListView.setAdapter(new OZI_P_Size_AttributesAdapter(this, attributeNames));
        }

        //  ****>>> Related products and categories <<<****
        if (relatedProducts.isEmpty()) {
            textRelatedProducts.setVisibility(View.GONE);
            relatedProductView.setVisibility(View.GONE);
        } else {
            relatedProductView.setAdapter(new OZI_P_RelatedProductAdapter(this, relatedProducts));
        }
        ArrayList<RelatedCategoryDetails> relatedCategories = new ArrayList<>();
        String parentID = null;
        // Walks the top menus in order and stops at the first one whose subtree holds the
        // product's category.
        for (MainMenu mainMenu : ozIdb.GetMenu()) {
            parentID = findParent(mainMenu.MenuID);
            if (parentID != null) {
                break;
            }
        }
        if (parentID != null) {
            // The other categories under the same parent are the related ones; the product's own
            // category is skipped.
            for (SubMenu subMenu : ozIdb.GetSubMenu(parentID)) {
                if (!sameCategory(subMenu.CategoryURL)) {
                    // Only the menu name, category URL and menu id are filled; the rest are null.
                    relatedCategories.add(new RelatedCategoryDetails(null, subMenu.MenuName, null, null, subMenu.CategoryURL, subMenu.MenuID, null, null));
                }
            }
        }
        if (relatedCategories.isEmpty()) {
            textRelatedCategories.setVisibility(View.GONE);
            relatedCategoryView.setVisibility(View.GONE);
        } else {
            relatedCategoryView.setAdapter(new OZI_P_RelatedCategoryAdapter(this, relatedCategories));
        }

        //  ****>>> Enquiry <<<****
        buttonSubmitQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateText()) {
                    // Not cancelable, so the form stays blocked until a response callback
                    // dismisses the dialog.
                    pDialog = new ProgressDialog(OZI_P_DetailActivity_new.this);
                    pDialog.setMessage(getResources().getString(R.string.submittingquery));
                    pDialog.setCancelable(false);
                    pDialog.show();
                    submitAccess(firstname.getText().toString().trim(), profession.getText().toString().trim(), phonenumber.getText().toString().trim(),
                            alternatephone.getText().toString().trim(), email.getText().toString().trim());
                }
            }
        });

        // Swapped only after every section is filled, so the progress wheel covers the page while
        // it is built.
        progress_wheel_layout.setVisibility(View.GONE);
        detailLayout.setVisibility(View.VISIBLE);
    }

    /*One option row per attribute list: its name and its values*/
    private void addAttributeTab(String tabID, ArrayList<AttributeDetails> attributes) {
        if (!attributes.isEmpty()) {
            // For example, values "S" and "M" of the type "Size" give "Size: S, M"; the type is
            // taken from the first item only.
            StringBuilder display = new StringBuilder(attributes.get(0).getAttributetype() + ": ");
            for (int i = 0; i < attributes.size(); i++) {
                display.append(i == 0 ? "" : ", ").append(attributes.get(i).getAttributetypevalue());
            }
            // The tab name is the attribute type and the shown text is the joined line; both URL
            // slots get nameurl.
            tabList.add(new RelatedTabDetails(tabID, attributes.get(0).getAttributetype(), display.toString(), String.valueOf(tabList.size()), nameurl, null, nameurl));
        }
    }

    /*The menu id whose sub-menus (at any depth below menuID) hold the product's category, or null*/
    private String findParent(String menuID) {
        // Depth-first, and it returns the id of the menu that directly lists the category. For top
        // menu A, child B and category C under B, findParent(A) recurses into B and returns B.
        for (SubMenu subMenu : ozIdb.GetSubMenu(menuID)) {
            if (sameCategory(subMenu.CategoryURL)) {
                return menuID;
            }
            // Descends only into sub-menus whose IsChild equals the resource value; other entries
            // are leaves.
            if (getResources().getString(R.string.ischildvalue).equalsIgnoreCase(subMenu.IsChild)) {
                String parentID = findParent(subMenu.MenuID);
                if (parentID != null) {
                    return parentID;
                }
            }
        }
        return null;
    }

    /*Category URLs are compared ignoring case and "/", as the related-category tap sends them without it*/
    private boolean sameCategory(String categoryURL) {
        // For example, "/shirts/" and "Shirts" match. A null argument gives false, but category
        // itself is used without a check.
        return categoryURL != null && categoryURL.replaceAll("/", "").equalsIgnoreCase(category.replaceAll("/", ""));
    }

    //  ****>>> Enquiry form (ozi_p_query), checked as OZI_Wishlist_Recycler checks it <<<****

    /**
     * Checks fields in order and stops at the first empty one, showing that one's error and
     * focusing it. Alternate phone is optional.
     */
    private boolean validateText() {
        // The alternate phone is not read, because it may be left empty.
        String fn = firstname.getText().toString().trim();
        String pr = profession.getText().toString().trim();
        String pn = phonenumber.getText().toString().trim();
        String em = email.getText().toString().trim();
        if (fn.isEmpty()) {
            input_layout_firstname.setError(getString(R.string.err_msg_firstname));
            requestFocus(firstname);
            return false;
        } else if (pr.isEmpty()) {
            input_layout_profession.setError(getString(R.string.err_msg_profession));
            requestFocus(profession);
            return false;
        } else if (pn.isEmpty()) {
            input_layout_phone.setError(getString(R.string.err_msg_phonenumber));
            requestFocus(phonenumber);
            return false;
        } else if (em.isEmpty()) {
            input_layout_email.setError(getString(R.string.err_msg_email));
            requestFocus(email);
            return false;
        } else {
            // Errors are cleared only when every field passes, so an earlier error stays visible
            // until then.
            input_layout_firstname.setErrorEnabled(false);
            input_layout_profession.setErrorEnabled(false);
            input_layout_phone.setErrorEnabled(false);
            input_layout_alternatephone.setErrorEnabled(false);
            input_layout_email.setErrorEnabled(false);
        }
        return true;
    }

    private void requestFocus(View view) {
        if (view.requestFocus()) {
            // Keeps the keyboard up on the field that failed.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /*Posts the enquiry for this product with the fields the wishlist's enquiry sends*/
    private void submitAccess(String fn, String pr, String pn, String ap, String em) {
        RequestParams params = new RequestParams();
        params.put("Token", getResources().getString(R.string.tokenvalue));
        params.put("FirstName", fn);
        // LastName is sent empty; the Query text is a resource prefix followed by the product
        // code.
        params.put("LastName", "");
        params.put("Profession", pr);
        params.put("Phone", pn);
        params.put("AlternateNumber", ap);
        params.put("Email", em);
        params.put("Query", getResources().getString(R.string.queryfrommobile) + productCode);
        params.put("CustomerID", customerID);
        // Carries the device's ANDROID_ID, not a network address.
        params.put("IPAddress", android_id);
        params.put("DeviceType", "storefront.example Android App");
        AsyncHttpClient post = new AsyncHttpClient();
        post.setMaxRetriesAndTimeout(10, 3000);
        post.setTimeout(30000);
        post.post("https://api.storefront.example/ProductQuery", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable t, JSONObject response) {
                super.onFailure(statusCode, headers, t, response);
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // The dialog is dismissed on both paths; after a failure the form keeps its text
                // for another try.
                pDialog.dismiss();
                Toast.makeText(OZI_P_DetailActivity_new.this, getResources().getString(R.string.loadingerror), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Dismissed before parsing, so a malformed reply closes the dialog with no toast.
                pDialog.dismiss();
                try {
                    success = response.getInt(TAG_SUCCESS);
                    if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess))) {
                        Toast.makeText(OZI_P_DetailActivity_new.this, getResources().getString(R.string.successsubmit), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(OZI_P_DetailActivity_new.this, getResources().getString(R.string.submitfail), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //  ****>>> Back <<<****

    /**
     * Back to the main screen on the opener's screen: the product list (3), wishlist (4), recently
     * viewed (8) or cart (10000) as fromLogin says; home (0) for the rest (home rows, whose fromhome
     * is homeactivity, banner and notification).
     */
    @Override
    public void onBackPressed() {
        // Starts at the default case. It becomes fromLogin only when fromLogin equals one of the
        // four screen codes and fromhome is not the home code.
        int backTo = Integer.valueOf(getResources().getString(R.string.defaultcasenumber));
        for (int screen : new int[]{R.string.gridviewactivity, R.string.wishlistactivity, R.string.recentviewactivity, R.string.cartlistactivity}) {
            if (fromLogin == Integer.valueOf(getResources().getString(screen)) && fromhome != Integer.valueOf(getResources().getString(R.string.homeactivity))) {
                backTo = fromLogin;
            }
        }
        SharedPreferences.Editor editor = pref.edit();
        // The chosen code reaches the main activity through MyPref, not through the intent.
        editor.putInt("fromLogin", backTo);
        editor.apply();
        Intent intent = new Intent(this, OZI_N_MainActivity.class);
        // CLEAR_TOP brings back an existing main activity and drops the activities above it;
        // finish then removes this page.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}

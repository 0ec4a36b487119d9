/*
 * Shows the customer's wishlist in a RecyclerView and lets them send it as a product query.
 * onCreate reads the customer ID from ozidbl, builds the adapter over favbylist and checks the
 * contacts permission; the permission path then loads either ozidbl's stored favourites (when
 * getLoginCountValue is below 1) or the online list from the WishList endpoint. Both loaders
 * refill the same favbylist the adapter holds and switch between the empty-state, progress and
 * list layouts. The send menu item opens a prefilled form dialog for a customer ID of 0 or less,
 * or a plain confirmation otherwise, and both lead to submitAccess. A successful submit removes
 * selected items through ozidbl and shows a success dialog, while a network failure moves to the
 * network-error screen.
 */
package com.pelrobex.ozoneindia;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.android.material.textfield.TextInputLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelrobex.db.OZIDbMain;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.FavouriteDetailsOnline;
import com.pelrobex.utils.CommonMethod;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wishlist screen activity; row clicks arrive from OZI_WishList_Adapter_Recycler through
 * ClickListener.clickListener. HardwareIds is suppressed because onCreate reads
 * Settings.Secure.ANDROID_ID, which every query then sends.
 */
@SuppressLint("HardwareIds")
public class OZI_Wishlist_Recycler extends AppCompatActivity implements OZI_WishList_Adapter_Recycler.ClickListener {
    /**
     * Passed to requestPermissions together with REQUEST_READ_CONTACTS; the answer comes back in
     * onRequestPermissionsResult.
     */
    public static String[] PERMISSIONS_CONTACTS = {Manifest.permission.READ_CONTACTS};
    /**
     * Success code from the latest response, compared with the integer parsed from
     * R.string.loginsuccess.
     */
    public int success;
    public ProgressDialog pDialog;
    /**
     * The adapter is built over this exact list, so the loaders clear and refill it in place and
     * then only call notifyDataSetChanged; assigning a new list would leave the adapter showing
     * the old one.
     */
    public ArrayList<FavouriteDetailsOnline> favbylist;
    /**
     * Set only by alertDialog(). submitAccess checks it for null to decide whether a form and
     * pDialog need dismissing.
     */
    public AlertDialog mAlertDialog;
    public EditText firstname, profession, phonenumber, alternatephone, email;
    /**
     * customerID comes from ozidbl in onCreate and is parsed with Integer.valueOf in both menu
     * callbacks, so it must hold a decimal integer; getWishListDetails overwrites it with each
     * row's customer ID.
     */
    public String productCode, customerID, name, emailID;
    public LinearLayout progress_wheel_layout, cardViewLayout;
    /**
     * Scratch values for one row, overwritten on each pass while favbylist is built, so afterwards
     * they hold the last row's data.
     */
    public String price, discount, transID, productID, categoryURL, productURL, nameURL, wishlistID, updateTime;
    public String productName, image, TAG_SUCCESS, TAG_DETAIL, transCode;
    /**
     * JSON key names loaded from string resources in onCreate; they must be set before any
     * response is parsed, which onCreate ensures by loading them before checkfilepermission.
     */
    public String TAG_WISHLISTID, TAG_CUSTOMERID, TAG_productCode, TAG_CATEGORY, TAG_NAMEURL, TAG_TRANCODE,
            TAG_PRICE, TAG_DISCOUNT, TAG_TRANSID, TAG_PRODUCTID, TAG_PRODUCTURL, TAG_UPDATEWISHLISTITEM, TAG_NAME, TAG_MESSAGE, TAG_IMAGE;
    public boolean selected, checked;
    public int countValue = 0;
    /**
     * result is the text posted as "Query": the HTML table from alertDialog for the form path, or
     * the comma-separated product codes from getWishListDetails for the logged-in path.
     */
    public String result, quantity, isLoginMandatory, fromLogin, fromHome, android_id, successvalue;
    /**
     * Becomes true only after a successful WishList response; onPrepareOptionsMenu reads details
     * only when this is set.
     */
    public boolean online = false;
    public static final int REQUEST_READ_CONTACTS = 1;
    /**
     * Rows array from the last successful WishList response; onPrepareOptionsMenu and
     * sendQueryAlert read its length.
     */
    public JSONArray details;
    public TextInputLayout input_layout_firstname, input_layout_profession, input_layout_phone, input_layout_alternatephone, input_layout_email, input_layout_query;
    public FavouriteDetailsOnline listofFavourites;
    public OZI_WishList_Adapter_Recycler adapter;
    public TextView noDataText, nodataText2;
    public TextView startshoppingtext;
    public OZIDbMain ozidb;
    public OZIdbSub ozidbl;
    public Toolbar mActionBar;
    public RecyclerView rv;
    public RelativeLayout wishlistIconandtext;

    /**
     * "1" is the quantity given to every online row; fetchofflineData overwrites it with each
     * stored item's own quantity.
     */
    public OZI_Wishlist_Recycler() {
        quantity = "1";
    }

    public void onClick(View v) {

    }

    /**
     * Builds an HTML table from the selected favourites into result, then shows the contact form
     * whose Submit button validates and posts it. With nothing selected it only shows a toast.
     */
    private void alertDialog() {
        final StringBuilder builder = new StringBuilder();
        // Each row shows the unit price and price × quantity in this format. For example, price
        // "1500" and quantity "2" give "1,500.00" and "3,000.00", and a negative value gets a
        // leading minus.
        DecimalFormat numberFormat = new DecimalFormat("##,##,##0.00;-##,##,##0.00");
        builder.append("<html><body> <table width= " + "100%" + "  border=" + "1" + "><tr><td><b>S.No</b></td><td><b>Product Code</b></td><td><b>Product Name</b></td><td><b>Quantity</b></td><td><b>MRP/pc</b></td><td><b>Total Amount (Rs.)</b></td></tr>");
        int count = 1;
        int noSelected = 0;
        for (FavouriteDetailsOnline l : favbylist) {
            if (l.isSelected()) {
                String sno = "" + count;
                productCode = l.getProductCode();
                String productname = l.getName();
                String price = l.getPrice();
                String quantity = l.getQuantity();
                String amount = "";
                String total = "";
                // An empty price or exactly "0.0" leaves both money cells blank. Any other price,
                // and the quantity, are parsed as doubles, so they must be numeric text or a
                // NumberFormatException ends the method.
                if (!price.isEmpty() && !price.equalsIgnoreCase("0.0")) {
                    amount = numberFormat.format(Double.valueOf(price));
                    total = numberFormat.format(Double.parseDouble(price) * Double.parseDouble(quantity));
                }
                String tableRowStart = "<tr>";
                String tableRowEnd = "</tr>";
                String linearAdder = tableRowStart + "<td>" + sno + "</td>" + "<td>" + productCode + "</td>" + "<td>" + productname + "</td>" + "<td>" + quantity + "</td>" + "<td>" + amount + "</td>" + "<td>" + total + "</td>" + tableRowEnd;
                builder.append(linearAdder);
                countValue++;
                count++;
                noSelected++;
            }
        }
        // No dialog opens in this case and result keeps whatever it held before.
        if (noSelected == 0) {
            Toast.makeText(this, "You have not selected any items!", Toast.LENGTH_LONG).show();
        } else {
            String host = "</table></body></html>";
            builder.append(host);
            String mailHost = builder.toString();
            // The finished table becomes the Query text that submitAccess posts.
            result = mailHost;
            final LayoutInflater inflater = LayoutInflater.from(this);
            final View designView = inflater.inflate(R.layout.ozi_p_query, null);
            input_layout_firstname = (TextInputLayout) designView.findViewById(R.id.input_layout_firstname);
            input_layout_profession = (TextInputLayout) designView.findViewById(R.id.input_layout_profession);
            input_layout_phone = (TextInputLayout) designView.findViewById(R.id.input_layout_phone);
            input_layout_alternatephone = (TextInputLayout) designView.findViewById(R.id.input_layout_alternatephone);
            input_layout_email = (TextInputLayout) designView.findViewById(R.id.input_layout_email);
            firstname = (EditText) designView.findViewById(R.id.firstname);
            profession = (EditText) designView.findViewById(R.id.profession);
            phonenumber = (EditText) designView.findViewById(R.id.phonenumber);
            alternatephone = (EditText) designView.findViewById(R.id.alternatephone);
            email = (EditText) designView.findViewById(R.id.email);
            // Prefills the name from the device profile contact and the email from the first
            // matching account. Any exception, for example from a missing permission, is only
            // printed, and the form still opens with whatever the fields already hold. Both
            // branches of the version check run the same lookup.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    final String column_display_name = ContactsContract.Contacts.DISPLAY_NAME_PRIMARY;
                    final String column_profile_id = ContactsContract.Contacts.Photo.PHOTO_ID;
                    final String[] columns = new String[]{column_display_name, column_profile_id};
                    Uri uri = ContactsContract.Profile.CONTENT_URI;
                    ContentResolver contentResolver;

                    contentResolver = getContentResolver();
                    Cursor cursor;
                    // Querying Profile.CONTENT_URI needs READ_CONTACTS, which checkfilepermission
                    // requested when the screen opened.
                    cursor = contentResolver.query(uri, columns, null, null, null);
                    int count2 = cursor.getCount();
                    cursor.moveToFirst();
                    int position = cursor.getPosition();
                    // The name is read only when the cursor holds exactly one row and moveToFirst
                    // placed it at position 0. Otherwise name keeps its earlier value, which is
                    // null on the first open.
                    if (count2 == 1 && position == 0) {
                        // Runs exactly once, for i = 0.
                        for (int i = 0; i <= 0; i++) {
                            name = cursor.getString(0);
                            long photoid = cursor.getLong(1);
                        }
                    }
                    cursor.close();
                    firstname.setText(name);

                    Pattern emailPattern = Patterns.EMAIL_ADDRESS;
                    Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
                    // The first account name that matches Patterns.EMAIL_ADDRESS is used and break
                    // stops the search. With no match, emailID keeps its earlier value.
                    for (Account account : accounts) {
                        if (emailPattern.matcher(account.name).matches()) {
                            String possibleEmail = account.name;
                            emailID = possibleEmail;
                            break;
                        }
                    }
                    email.setText(emailID);
                } else {
                    final String column_display_name = ContactsContract.Contacts.DISPLAY_NAME_PRIMARY;
                    final String column_profile_id = ContactsContract.Contacts.Photo.PHOTO_ID;
                    final String[] columns = new String[]{column_display_name, column_profile_id};
                    Uri uri = ContactsContract.Profile.CONTENT_URI;
                    ContentResolver contentResolver;

                    contentResolver = getContentResolver();
                    Cursor cursor;
                    cursor = contentResolver.query(uri, columns, null, null, null);
                    int count2 = cursor.getCount();
                    cursor.moveToFirst();
                    int position = cursor.getPosition();
                    if (count2 == 1 && position == 0) {
                        for (int i = 0; i <= 0; i++) {
                            name = cursor.getString(0);
                            long photoid = cursor.getLong(1);
                        }
                    }
                    cursor.close();
                    firstname.setText(name);
                    Pattern emailPattern = Patterns.EMAIL_ADDRESS;
                    Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
                    for (Account account : accounts) {
                        if (emailPattern.matcher(account.name).matches()) {
                            String possibleEmail = account.name;
                            emailID = possibleEmail;
                            break;
                        }
                    }
                    email.setText(emailID);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            final AlertDialog.Builder alertadd = new AlertDialog.Builder(this);
            alertadd.setView(designView);
            alertadd.setTitle(getResources().getString(R.string.submitquery) + "\n" + getResources().getString(R.string.allproducts));
            // A null listener here keeps the dialog from closing on Submit. The real listener is
            // attached in onShow, because getButton returns the button only once the dialog is
            // showing, so a failed validation leaves the form open.
            alertadd.setPositiveButton("Submit", null);

            alertadd.setNegativeButton("Close", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int whichButton) {

                    dialog.dismiss();
                    // Hides the keyboard, which requestFocus may have forced visible during
                    // validation.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                }
            });
            mAlertDialog = alertadd.create();

            mAlertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {

                    Button button = ((AlertDialog) mAlertDialog).getButton(AlertDialog.BUTTON_POSITIVE);
                    button.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            // When validation fails, the dialog stays open and the first empty
                            // field shows its error.
                            if (!validateText()) {

                            } else {
                                String fn = firstname.getText().toString().trim();
                                String pr = profession.getText().toString().trim();
                                String pn = phonenumber.getText().toString().trim();
                                String ap = alternatephone.getText().toString().trim();
                                String em = email.getText().toString().trim();
                                // The progress dialog is made non-cancelable so it stays up until
                                // submitAccess's response handler dismisses it together with the
                                // form.
                                pDialog = new ProgressDialog(OZI_Wishlist_Recycler.this);
                                pDialog.setMessage(getResources().getString(R.string.submittingquery));
                                pDialog.show();
                                pDialog.setCancelable(false);
                                submitAccess(fn, pr, pn, ap, em, android_id);
                            }

                        }
                    });
                }
            });

            mAlertDialog.show();
        }

    }

    /**
     * Loads the wishlist once READ_CONTACTS is settled. On API 23+ without the permission it only
     * sends the request, and loading then happens in onRequestPermissionsResult. Otherwise a login
     * count below 1 selects ozidbl's stored favourites, and any other count selects the online
     * list.
     */
    private void checkfilepermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(PERMISSIONS_CONTACTS,REQUEST_READ_CONTACTS);
            } else {
                if (ozidbl.getLoginCountValue() < 1) {
                    fetchofflineData();
                } else {
                    getWishListDetails();
                }
            }

        } else {
            if (ozidbl.getLoginCountValue() < 1) {
                fetchofflineData();
            } else {
                getWishListDetails();
            }

        }

    }

    /**
     * Posts Token and CustomerID to the WishList endpoint, with up to 10 retries, 3000 as the
     * retry timeout and a 30000 ms request timeout. The response handler rebuilds favbylist,
     * details and result.
     */
    private void getWishListDetails() {

        RequestParams params = new RequestParams();
        params.put("Token", getResources().getString(R.string.tokenvalue));
        params.put("CustomerID", customerID);
        AsyncHttpClient post = new AsyncHttpClient();
        post.setMaxRetriesAndTimeout(10, 3000);
        post.setTimeout(30000);
        post.post("https://api.storefront.example/WishList", params,
                new JsonHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode,
                                          cz.msebera.android.httpclient.Header[] headers, Throwable t,
                                          JSONObject response) {
                        super.onFailure(statusCode, headers, t, response);
                        // isDestroyed exists only from API 17, so older devices skip this check.
                        // The return stops UI work on an activity that is closing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                        }
                        // Any HTTP or parse failure leaves for the network-error screen; alertOpen
                        // also finishes this activity.
                        OZI_Wishlist_Recycler.this.alertOpen();


                    }


                    @Override
                    public void onSuccess(int statusCode,
                                          cz.msebera.android.httpclient.Header[] headers,
                                          JSONObject response) {

                        try {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                            }
                            success = response.getInt(TAG_SUCCESS);
                            // The list is cleared before the success check, so a non-success
                            // response also leaves it empty while the empty-state layout is shown.
                            favbylist.clear();
                            if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess))) {
                                online = true;
                                wishlistIconandtext.setVisibility(View.GONE);
                                progress_wheel_layout.setVisibility(View.GONE);
                                cardViewLayout.setVisibility(View.VISIBLE);
                                StringBuilder builder = new StringBuilder();
                                details = response.getJSONArray(TAG_DETAIL);
                                for (int a = 0; a < details.length(); a++) {
                                    JSONObject pro = null;
                                    pro = details.getJSONObject(a);


                                    productName = pro.getString(TAG_NAME);
                                    image = pro.getString(TAG_IMAGE);
                                    productCode = pro.getString(TAG_productCode);
                                    // Price, discount, wishlist ID and customer ID are read with
                                    // getInt, so these keys must hold numbers or numeric strings.
                                    // Otherwise a JSONException ends the loop, and rows added so
                                    // far stay in favbylist.
                                    price = String.valueOf(pro.getInt(TAG_PRICE));
                                    discount = String.valueOf(pro.getInt(TAG_DISCOUNT));
                                    transID = pro.getString(TAG_TRANSID);
                                    productID = pro.getString(TAG_PRODUCTID);
                                    updateTime = pro.getString(TAG_UPDATEWISHLISTITEM);
                                    categoryURL = pro.getString(TAG_CATEGORY);
                                    productURL = pro.getString(TAG_PRODUCTURL);
                                    nameURL = pro.getString(TAG_NAMEURL);
                                    wishlistID = String.valueOf(pro.getInt(TAG_WISHLISTID));
                                    // Each row overwrites the activity's customerID, so after the
                                    // loop it holds the last row's value.
                                    customerID = String.valueOf(pro.getInt(TAG_CUSTOMERID));
                                    transCode = String.valueOf(pro.getString(TAG_TRANCODE));
                                    // Collects "code, " for each row, so codes P1 and P2 give "P1,
                                    // P2, ", trimmed below to "P1, P2".
                                    builder.append(productCode + ", ");
                                    // Online rows get fixed "N", "4" and "0" for isLoginMandatory,
                                    // fromLogin and fromHome, the default quantity "1", and true
                                    // as the last argument (the selected flag). Every online item
                                    // therefore starts selected, and a successful submit removes
                                    // each one through ozidbl.
                                    listofFavourites = new FavouriteDetailsOnline(productName,
                                            image, transID, productCode, price, discount, productID, "N", "4", "0", categoryURL, nameURL, true, transCode, quantity, true);
                                    favbylist.add(listofFavourites);


                                }


                                // Re-runs onPrepareOptionsMenu now that online is true and details
                                // is set, so the send item can appear.
                                OZI_Wishlist_Recycler.this.invalidateOptionsMenu();
                                result = builder.toString();
                                /** To remove last two characters */
                                if(result.endsWith(", ")) {
                                    result = result.substring(0,result.length() - 2);
                                }
                                if (adapter != null)
                                    adapter.notifyDataSetChanged();
                            } else {
                                // Logs the error event and shows the empty-state layout.
                                Bundle params = new Bundle();
                                params.putString("OZI_Wishlist", "FetchOnlineData");
                                CommonMethod.logEvent(params, OZI_Wishlist_Recycler.this, "OZI_WishList_OnlineError");
                                wishlistIconandtext.setVisibility(View.VISIBLE);
                                progress_wheel_layout.setVisibility(View.GONE);
                                cardViewLayout.setVisibility(View.GONE);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Called after every row click through clickListener. Once favbylist is empty it shows the
     * empty-state layout and refreshes the menu so the send item can be hidden.
     */
    private void noData() {
        if (favbylist.size() == 0) {
            wishlistIconandtext.setVisibility(View.VISIBLE);
            progress_wheel_layout.setVisibility(View.GONE);
            cardViewLayout.setVisibility(View.GONE);
            OZI_Wishlist_Recycler.this.invalidateOptionsMenu();
        }
    }

    /**
     * Confirmation used when the customer ID is above 0. It is reachable only through the send
     * item, which onPrepareOptionsMenu shows for such customers only when online is true and
     * details has rows, so details is set here. Submit posts empty contact fields along with the
     * product-code list in result.
     */
    private void sendQueryAlert() {
        for (int i = 0; i < details.length(); i++) {
            countValue++;
        }


        new MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.submitquery) + "\n" + getResources().getString(R.string.allproducts))
                .content(getResources().getString(R.string.submitqueryconfirmation))
                .theme(Theme.LIGHT)
                .positiveText("Submit")
                .negativeText("Close")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        submitAccess("", "", "", "", "", android_id);

                    }
                })
                .show();
    }

    /**
     * Only emptiness after trim is checked, in the order first name, profession, phone, email, and
     * the alternate phone is optional. The first empty field gets the error and focus and the
     * method returns false. For example, a filled name with an empty profession flags profession
     * only. Errors are cleared on all five layouts only once every required field passes.
     */
    private boolean validateText() {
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
            input_layout_firstname.setErrorEnabled(false);
            input_layout_profession.setErrorEnabled(false);
            input_layout_phone.setErrorEnabled(false);
            input_layout_alternatephone.setErrorEnabled(false);
            input_layout_email.setErrorEnabled(false);
        }
        return true;
    }

    /**
     * Posts the contact fields and result to the ProductQuery endpoint with the same retry and
     * timeout settings as getWishListDetails. The id argument is the Android ID from onCreate,
     * sent under "IPAddress", and LastName is always empty.
     */
    private void submitAccess(String fn, String pr, String pn, String ap, String em, String id) {
        RequestParams params = new RequestParams();
        params.put("Token", getResources().getString(R.string.tokenvalue));
        params.put("FirstName", fn);
        params.put("LastName", "");
        params.put("Profession", pr);
        params.put("Phone", pn);
        params.put("AlternateNumber", ap);
        params.put("Email", em);
        params.put("Query", result);
        params.put("CustomerID", customerID);
        params.put("IPAddress", id);
        params.put("DeviceType", "storefront.example Android App");
        AsyncHttpClient post = new AsyncHttpClient();
        post.setMaxRetriesAndTimeout(10, 3000);
        post.setTimeout(30000);
        post.post(
                "https://api.storefront.example/ProductQuery", params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode,
                                          cz.msebera.android.httpclient.Header[] headers, Throwable t,
                                          JSONObject response) {
                        // Sends the user to the network-error screen and finishes, as in
                        // getWishListDetails.
                        super.onFailure(statusCode, headers, t, response);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            if (isFinishing() || isDestroyed()) {
                                return;
                            }
                        }
                        OZI_Wishlist_Recycler.this.alertOpen();

                    }


                    @Override
                    public void onSuccess(int statusCode,
                                          cz.msebera.android.httpclient.Header[] headers,
                                          JSONObject response) {

                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                if (isFinishing() || isDestroyed()) {
                                    return;
                                }
                            }
                            success = response.getInt(TAG_SUCCESS);
                            if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess))) {
                                // Each item still selected has its product code deleted through
                                // ozidbl.deleteWishListByID. Online rows start selected, and
                                // stored rows keep their saved selection.
                                for (FavouriteDetailsOnline l : favbylist) {
                                    if (l.isSelected()) {
                                        String productCode = l.getProductCode();
                                        removeWish(productCode);
                                    }
                                }
                                // A logged-in customer's send (sendQueryAlert) has no form or
                                // progress dialog to close.
                                if (mAlertDialog != null) {
                                    pDialog.dismiss();
                                    mAlertDialog.dismiss();
                                }
                                Bundle params = new Bundle();
                                params.putString("OZI_Wishlist", "SubmitQuery");
                                CommonMethod.logEvent(params, OZI_Wishlist_Recycler.this, "OZI_WishList_QuerySuccess");
                                submitdialog();
                            } else {
                                // Logs the failure, closes any form and shows the failure toast,
                                // leaving the list unchanged.
                                Bundle params = new Bundle();
                                params.putString("OZI_Wishlist", "SubmitQuery");
                                CommonMethod.logEvent(params, OZI_Wishlist_Recycler.this, "OZI_WishList_QueryFail");
                                if (mAlertDialog != null) {
                                    pDialog.dismiss();
                                    mAlertDialog.dismiss();
                                }
                                Toast toast = Toast.makeText(OZI_Wishlist_Recycler.this, getResources().getString(R.string.submitfail), Toast.LENGTH_LONG);
                                toast.show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Forces the keyboard visible only when the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Confirms a successful submit. OK resets the "fromLogin" preference to 0, as alertOpen and
     * onBackPressed do, and then opens OZI_N_MainActivity without finishing this activity.
     */
    private void submitdialog() {
        new MaterialDialog.Builder(this)
                .title("Success")
                .content(R.string.successsubmit)
                .theme(Theme.LIGHT)
                .positiveText(android.R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        SharedPreferences pref = getSharedPreferences("MyPref", MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        editor.putInt("fromLogin", 0);
                        editor.apply();
                        startActivity(new Intent(OZI_Wishlist_Recycler.this, OZI_N_MainActivity.class));
                    }
                })
                .show();
    }

    private void removeWish(String productCode) {
        ozidbl.deleteWishListByID(productCode);
    }

    /**
     * Copies each stored favourite from ozidbl into a new FavouriteDetailsOnline, keeping its own
     * quantity, selection state and login and home fields. getFavCountTotalValue decides between
     * the list and the empty-state layout, and an empty store leaves favbylist as it was.
     */
    public void fetchofflineData() {
        int count = ozidbl.getFavCountTotalValue();
        if (count > 0) {
            favbylist.clear();
            wishlistIconandtext.setVisibility(View.GONE);
            progress_wheel_layout.setVisibility(View.GONE);
            cardViewLayout.setVisibility(View.VISIBLE);
            ArrayList<FavouriteDetailsOnline> orderDetails = ozidbl.getFavouriteDetails();
            for (FavouriteDetailsOnline l : orderDetails) {
                productName = l.getName();
                image = l.getImage();
                transID = l.getProducttransID();
                productCode = l.getProductCode();
                price = l.getPrice();
                discount = l.getDisCountPrice();
                productID = l.getProductID();
                isLoginMandatory = l.getIsLoginMandatory();
                fromLogin = l.getFromLoginDetails();
                fromHome = l.getFromHomeDetails();
                categoryURL = l.getCategoryURL();
                nameURL = l.getNameURL();
                checked = l.isCheckedvalue();
                transCode = l.getTransCode();
                quantity = l.getQuantity();
                selected = l.isSelected();
                listofFavourites = new FavouriteDetailsOnline(productName, image, transID, productCode, price, discount, productID, isLoginMandatory, fromLogin, fromHome, categoryURL, nameURL, true, transCode, quantity,selected);
                favbylist.add(listofFavourites);
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            wishlistIconandtext.setVisibility(View.VISIBLE);
            progress_wheel_layout.setVisibility(View.GONE);
            cardViewLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Resets "fromLogin" to 0 and opens OZI_NetworkError. finish() removes this screen, so Back
     * from the error screen does not return here.
     */
    public void alertOpen() {
        SharedPreferences pref = this.getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("fromLogin", 0);
        editor.apply();
        Intent i = new Intent(this, OZI_NetworkError.class);
        startActivity(i);
        finish();
    }

    /**
     * After the default back handling, resets "fromLogin" and starts OZI_N_MainActivity with
     * CLEAR_TOP and no animation, then finishes this screen. The toolbar's up arrow comes here
     * too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPreferences pref = this.getSharedPreferences("MyPref", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("fromLogin", 0);
        editor.apply();
        Intent mainintent = new Intent(this, OZI_N_MainActivity.class);
        mainintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mainintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        overridePendingTransition(0, 0);
        startActivity(mainintent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ozi_wishlist_recycler);
        mActionBar = (Toolbar) findViewById(R.id.toolbar);
        if (mActionBar != null) {
            setSupportActionBar(mActionBar);
            getSupportActionBar().setElevation(10);
        }

        mActionBar = (Toolbar) findViewById(R.id.toolbar);
        if (mActionBar != null) {
            setSupportActionBar(mActionBar);

        }


        // Read once here and passed as the id argument to every submitAccess call.
        android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);


        getSupportActionBar().setTitle(getResources().getString(R.string.wishlist));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        mActionBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rv = (RecyclerView) findViewById(R.id.cardList);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rv.setLayoutManager(llm);
        rv.setHasFixedSize(true);
        wishlistIconandtext = (RelativeLayout) findViewById(R.id.wishlistIconandtext);
        cardViewLayout = (LinearLayout) findViewById(R.id.cardViewLayout);
        nodataText2 = (TextView) findViewById(R.id.noDatatext2);

        // The ImageSpan covers index 13 (end 14 is exclusive), the middle of the three spaces
        // after "the", so the heart icon sits with one space on each side. Editing this text moves
        // the icon unless the indices change with it.
        String hello = "Look for the   icon on items to add them to wishlist.";
        SpannableStringBuilder builder = new SpannableStringBuilder(hello);
        Bitmap icon = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_heart_small);

        builder.setSpan(new ImageSpan(icon), 13, 14,Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        nodataText2.setText(builder, TextView.BufferType.SPANNABLE);

        // Set before checkfilepermission below, because both loaders and the response handlers
        // read these keys.
        TAG_SUCCESS = getResources().getString(R.string.tagsuccess);
        TAG_DETAIL = getResources().getString(R.string.tagdetails);
        TAG_WISHLISTID = getResources().getString(R.string.tagwishlistwishlistid);
        TAG_CUSTOMERID = getResources().getString(R.string.tagwishlistcustomerid);
        TAG_TRANSID = getResources().getString(R.string.tagwishlistproducttranid);
        TAG_CATEGORY = getResources().getString(R.string.tagwishlistcategoryurl);
        TAG_PRODUCTID = getResources().getString(R.string.tagwishlistproductid);
        TAG_PRODUCTURL = getResources().getString(R.string.tagwishlistproducturl);
        TAG_productCode = getResources().getString(R.string.tagwishlistproductcode);
        TAG_NAME = getResources().getString(R.string.tagwishlistproductname);
        TAG_NAMEURL = getResources().getString(R.string.tagwishlistProductnameurl);
        TAG_IMAGE = getResources().getString(R.string.tagwishlistproductimage);
        TAG_PRICE = getResources().getString(R.string.tagwishlistwebprice);
        TAG_DISCOUNT = getResources().getString(R.string.tagwishlistdiscountprice);
        TAG_UPDATEWISHLISTITEM = getResources().getString(R.string.tagwishlistUpdatedDate);
        TAG_MESSAGE = getResources().getString(R.string.tagmessage);
        TAG_TRANCODE = getResources().getString(R.string.producttrancode);

        ozidb = new OZIDbMain(this);
        ozidbl = new OZIdbSub(this);

        // Needed before checkfilepermission and before the menu is prepared, since
        // onPrepareOptionsMenu parses it.
        customerID = ozidbl.getCustID();
        progress_wheel_layout = (LinearLayout) findViewById(R.id.progress_wheel_layout);
        // The list and adapter must exist before loading starts, since the loaders fill favbylist
        // and only notify the adapter.
        favbylist = new ArrayList<FavouriteDetailsOnline>();
        adapter = new OZI_WishList_Adapter_Recycler(this, favbylist);
        rv.setAdapter(adapter);
        adapter.setClickListener(this);

        // Starts loading, either directly or after the permission answer.
        checkfilepermission();


        // Logging Event
        Bundle params = new Bundle();
        params.putString("OZI_Wishlist", "onCreate");
        CommonMethod.logEvent(params, this, "OZI_WishList");
    }

    @Override
    public void clickListener(int position) {
        noData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menuwishlist, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle the menu item
        switch (item.getItemId()) {
            case R.id.action_send:
                // A guest (customerID 0 or less) fills in the form; a logged-in customer confirms
                // and sends the online wishlist.
                if (Integer.valueOf(customerID) <= 0) {
                    alertDialog();
                } else {
                    sendQueryAlert();
                }
                return true;
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem mi = menu.findItem(R.id.action_send);
        // Customer above 0 and online: shown only when details has rows. Customer above 0 but not
        // yet online, for example while the request is pending or after a non-success response:
        // hidden. Customer of 0 or less: shown only when ozidbl holds at least one favourite. For
        // example, customerID "12" with online false hides the item without reading details.
        if (Integer.valueOf(customerID) > 0 && online) {
            if (details.length() > 0) {
                mi.setVisible(true);
            } else {
                mi.setVisible(false);
            }
        } else if (Integer.valueOf(customerID) > 0 && !online) {
            mi.setVisible(false);
        } else {
            int count = ozidbl.getFavCountTotalValue();
            if (count > 0) {
                mi.setVisible(true);
            } else {
                mi.setVisible(false);
            }

        }
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Calls the menu's hidden setOptionalIconsVisible through reflection so overflow items show
     * their icons. It applies only when the class name is MenuBuilder, and any failure is only
     * logged, so the menu still opens.
     */
    @Override
    public boolean onPrepareOptionsPanel(View view, Menu menu) {
        // Set Icons in overflow Menu
        if (menu != null) {
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                    Log.e(OZI_Wishlist_Recycler.class.getSimpleName(),
                            "onMenuOpened...unable to set icons for overflow menu", e);
                }
            }
        }
        return super.onPrepareOptionsPanel(view, menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // The contacts only prefill the form, so a denial still loads the data, after saying so.
        // A grant logs each path before loading.
        if (requestCode == REQUEST_READ_CONTACTS) {
            // Check if the only required permission has been granted
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (ozidbl.getLoginCountValue() < 1) {
                    Bundle params = new Bundle();
                    params.putString("OZI_Wishlist", "FetchOfflineData");
                    CommonMethod.logEvent(params, this, "OZI_WishList_Offline");
                    fetchofflineData();
                } else {
                    Bundle params = new Bundle();
                    params.putString("OZI_Wishlist", "FetchOnlineData");
                    CommonMethod.logEvent(params, this, "OZI_WishList_Online");
                    getWishListDetails();
                }
            } else {
                Toast.makeText(this, "Permission was not granted", Toast.LENGTH_SHORT).show();
                if (ozidbl.getLoginCountValue() < 1) {
                    fetchofflineData();
                } else {
                    getWishListDetails();
                }
            }

        } else {
            // Other request codes go to the default handling.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}

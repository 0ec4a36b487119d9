/*
 * A RecyclerView adapter that shows a list of cart products with image, name, code and price, and
 * handles three actions on each row. The remove icon deletes the product from the local database
 * and from the list. The send icon asks for confirmation and posts a product query to the server,
 * then removes the product once the server reports success. Tapping the row saves the product's
 * details in the "MyPref" preferences and opens the product detail screen. The database helper,
 * customer ID, preferences and context fields are set during binding, so the remove and query
 * actions rely on at least one row having been bound first.
 */
package com.pelrobex.ozoneindia;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.textfield.TextInputLayout;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.CartDetailsOnline;

import cz.msebera.android.httpclient.Header;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class OZI_CartList_Adapter_Recycler extends RecyclerView.Adapter<OZI_CartList_Adapter_Recycler.WishListViewHolder> {

    /**
     * Resolved once in the constructor from string resources; TAG_SUCCESS is the key whose integer
     * the query response is checked against.
     */
    public final String TAG_SUCCESS;
    public final String TAG_DETAIL;
    public Context mContext;
    public List<CartDetailsOnline> cartlistDetails;
    public SharedPreferences sharedPreferences;
    public AlertDialog mAlertDialog;
    public  ProgressDialog pDialog;
    public String name;
    public String emailID;
    public EditText firstname, lastname, profession, email;
    public EditText phonenumber, alternatephone;
    public TextInputLayout input_layout_firstname, input_layout_lastname, input_layout_profession,
            input_layout_email, input_layout_alternatephone, input_layout_phone, input_layout_query;
    /**
     * tempURL holds the image address of the row being bound, and result holds the product code of
     * the last query dialog, which is appended to the query text.
     */
    public String url, tempURL, result;
    public String android_id;
    public int successvalue;
    public int position;
    public String producttransID;
    public String customerID;
    public String TAG_MESSAGE;
    public String productCodeText;
    public String wishlistTransID;
    /**
     * Per-row scratch values that each bind overwrites; they are only meaningful inside the bind
     * that set them.
     */
    public String oldValue, newValue, oldFormatAmount, newFormatAmount;
    public String productID, productNameText;
    public String success;
    public String fontPath;
    /**
     * Recreated on every bind, and used by removeFromCart to delete the product locally.
     */
    public OZIdbSub ozidbl;
    /**
     * Caches the row's child views once per inflated row, so binding does not look them up again.
     */
    public static class WishListViewHolder extends RecyclerView.ViewHolder {

        public ImageView nimage;
        public ImageView rimage;
        public ImageView bimage;
        public CardView cv;
        public TextView productCode;
        public ImageView image;
        public ImageView removeFav;
        public ImageView sendQuery;
        public RelativeLayout mainRelativeLayout;
        public TextView oldamount;
        public TextView newamount;
        public LinearLayout oldLayout, newLayout;
        public TextView productName;

        public WishListViewHolder(View itemView) {
            super(itemView);
            mainRelativeLayout = itemView.findViewById(R.id.mainRelativeLayout);
            cv = itemView.findViewById(R.id.card_view);
            productCode = itemView.findViewById(R.id.grid_item_label);
            productName = itemView.findViewById(R.id.productName);
            image = itemView.findViewById(R.id.grid_item_image);
            removeFav = (ImageView) itemView.findViewById(R.id.removeIcon);
            sendQuery = (ImageView) itemView.findViewById(R.id.sendIcon);
            oldamount = (TextView) itemView.findViewById(R.id.grid_item_old_amount);
            newamount = (TextView) itemView.findViewById(R.id.grid_item_new_amount);
            oldLayout = itemView.findViewById(R.id.oldLayout);
            newLayout = itemView.findViewById(R.id.newLayout);

        }
    }

    /**
     * The list is stored by reference, so the removals in removeFromCart change the caller's list
     * too.
     */
    public OZI_CartList_Adapter_Recycler(Context context, List<CartDetailsOnline> cartDetails) {

        this.cartlistDetails = cartDetails;
        this.mContext = context;
        TAG_SUCCESS = mContext.getResources().getString(R.string.tagsuccess);
        TAG_DETAIL = mContext.getResources().getString(R.string.tagdetails);


        // Read once per adapter and sent as the IPAddress parameter of every query.
        android_id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Optional; when set, it is told the former position of each removed row, after the list and
     * adapter are updated.
     */
    public ClickListener clickListener;

    /**
     * Deletes the row by product code, name and product ID from the local database, then from the
     * in-memory list. The item must be removed from the list before notifyItemRemoved, so that
     * getItemCount already matches the new size.
     */
    private void removeFromCart(final int position) {

        ozidbl.deletecartdetails(cartlistDetails.get(position).getProductCode().toString(),
                cartlistDetails.get(position).getName().toString(),
                cartlistDetails.get(position).getProductID().toString());
        cartlistDetails.remove(position);

        notifyItemRemoved(position);
        // rebind the following items so their position tags stay current
        notifyItemRangeChanged(position, cartlistDetails.size() - position);
        if (clickListener != null) {
            clickListener.clickListener(position);
        }
    }


    public interface ClickListener {
        void clickListener(int position);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * customerID comes from the latest bind; a value of zero or less is treated as not logged in
     * and only shows a toast. A non-numeric value makes Integer.valueOf throw.
     */
    public void sendQuery(int position) {
        if (Integer.valueOf(customerID) > 0) {
            sendQueryAlert(position);
        } else {
            Toast.makeText(mContext, mContext.getResources().getString(R.string.loginrequired), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a confirm dialog titled with the product code; only the positive button sends the
     * query, and closing it does nothing.
     */
    private void sendQueryAlert(final int position) {

        result = cartlistDetails.get(position).getProductCode().toString();
        new MaterialDialog.Builder(mContext)
                .title(mContext.getResources().getString(R.string.submitquery) + " for \n"
                        + cartlistDetails.get(position).getProductCode().toString())
                .content(R.string.submitqueryconfirmation)
                .theme(Theme.LIGHT)
                .positiveText("Submit")
                .negativeText("Close")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The personal fields are sent empty; only the customer ID, device ID and
                        // product code identify the query.
                        submitAccess("", "", "", "", "", "", android_id, position);
                    }
                })
                .show();
    }


    // Submit Access
    private void submitAccess(String firstName, String lastName, String profession,
                              String phone, String alternatePhone,
                              String emailID, String ipaddress, final int position) {
        // The reply looks the product up again, as the list may change while the server answers.
        final CartDetailsOnline sent = cartlistDetails.get(position);
        RequestParams params = new RequestParams();

        params.put("Token", mContext.getResources().getString(R.string.tokenvalue));
        params.put("FirstName", firstName);
        params.put("LastName", lastName);
        params.put("Profession", profession);
        params.put("Phone", phone);
        params.put("AlternateNumber", alternatePhone);
        params.put("Email", emailID);
        // The query text is a fixed resource prefix followed by the product code saved in result.
        params.put("Query", mContext.getResources().getString(R.string.queryfrommobile) + result);
        params.put("CustomerID", customerID);
        params.put("IPAddress", ipaddress);
        AsyncHttpClient client = new AsyncHttpClient();
        // Allows up to 10 retries with a 3000 ms wait between them, and a 30000 ms overall timeout
        // for each attempt.
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.shop.example/ProductQuery", params, new JsonHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(mContext, mContext.getResources().getString(R.string.loadingerror),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // getInt throws JSONException when the key is missing or not a number; the
                    // catch below only logs it, so the user sees neither the success dialog nor
                    // the failure toast.
                    successvalue = response.getInt(TAG_SUCCESS);

                    // The success code is a numeric string resource, parsed on each response and
                    // compared to the returned integer.
                    if (successvalue == Integer.parseInt(mContext.getResources()
                            .getString(R.string.loginsuccess))) {
                       submitdialog();
                       // A successful query submission also takes the product out of the list,
                       // at its position now, if it is still there.
                       if (cartlistDetails.indexOf(sent) >= 0) {
                           removeFromCart(cartlistDetails.indexOf(sent));
                       }
                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.submitfail),
                                Toast.LENGTH_LONG).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * A plain confirmation with only an OK button; it takes no action when dismissed.
     */
    private void submitdialog() {
        new MaterialDialog.Builder(mContext)
                .title("Success")
                .content(R.string.successsubmit)
                .theme(Theme.LIGHT)
                .positiveText(android.R.string.ok)
                .show();

    }


    @Override
    public int getItemCount() {
        return cartlistDetails.size();

    }

    @Override
    public WishListViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ozi_wishlist_listview_items, viewGroup, false);
        WishListViewHolder mh = new WishListViewHolder(view);

        url = "https://appservices.shop.example/ProductImage/0/Small";
        return mh;
    }

    @Override
    public void onBindViewHolder(final WishListViewHolder myViewHolder, final int finalPosition) {


               // Values are copied into shared fields because the price logic further down
               // compares them.
               tempURL = cartlistDetails.get(finalPosition).getImage().toString();
        productCodeText = cartlistDetails.get(finalPosition).getProductCode().toString();
        wishlistTransID = cartlistDetails.get(finalPosition).getProducttransID().toString();
        oldValue = cartlistDetails.get(finalPosition).getPrice().toString();
        newValue = cartlistDetails.get(finalPosition).getDisCountPrice().toString();
        productID = cartlistDetails.get(finalPosition).getProductID().toString();

        // The context is replaced with the view's own context, which the dialogs, toasts and
        // startActivity calls use afterwards.
        mContext = myViewHolder.image.getContext();
        fontPath = "fonts/Roboto-Regular.ttf";
        // The font is loaded from assets on every bind.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), fontPath);
        sharedPreferences = mContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        TAG_MESSAGE = mContext.getResources().getString(R.string.tagmessage);
        ozidbl = new OZIdbSub(mContext);
        // Customer ID is re-read on each bind, so sendQuery always uses the value read by the most
        // recent bind.
        customerID = ozidbl.getCustID();
        myViewHolder.productName.setTypeface(typeface);
        myViewHolder.productCode.setTypeface(typeface);
        myViewHolder.oldamount.setTypeface(typeface);
        myViewHolder.newamount.setTypeface(typeface);
        myViewHolder.productName.setText(cartlistDetails.get(finalPosition).getName().toString());
        myViewHolder.productCode.setText(cartlistDetails.get(finalPosition).getProductCode().toString());
        // Shows a placeholder until the image loads, and caches both the original and the resized
        // image on disk.
        Glide.with(mContext)
                .load(tempURL)
                .apply(new RequestOptions().placeholder(R.drawable.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .fitCenter().skipMemoryCache(false).into(myViewHolder.image);
        // The icon's tag holds the bound position and is read back on click. Because
        // removeFromCart rebinds the rows that follow, the tags match the current positions after
        // a removal.
        myViewHolder.removeFav.setTag(finalPosition);
        myViewHolder.removeFav.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Integer index = (Integer) v.getTag();

                removeFromCart(index);
            }
        });
        myViewHolder.sendQuery.setTag(finalPosition);
        myViewHolder.sendQuery.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                Integer index = (Integer) v.getTag();
                sendQuery(index);

            }
        });
        // A price shows only when neither value equals the zero or price-placeholder resource
        // strings, compared case-insensitively; otherwise the old price is hidden and the new one
        // is left blank.
        if (!oldValue.equalsIgnoreCase(mContext.getResources().getString(R.string.zerotag))
                && !newValue.equalsIgnoreCase(mContext.getResources().getString(R.string.zerotag))
                && !oldValue.equalsIgnoreCase(mContext.getResources().getString(R.string.pricetag))
                && !newValue.equalsIgnoreCase(mContext.getResources().getString(R.string.pricetag))) {
            // Equal prices mean no discount, so only the single price is shown in Indian rupee
            // format, e.g. "1250" becomes "₹1,250.00"; a value that is not a plain decimal goes on
            // to the pattern check below and leaves a blank.
            if (oldValue.equalsIgnoreCase(newValue) && newValue.matches("[0-9]+(\\.[0-9]+)?")) {
                myViewHolder.oldLayout.setVisibility(View.GONE);
                newFormatAmount = NumberFormat.getCurrencyInstance(new Locale("en", "IN"))
                        .format(Double.valueOf(newValue));
                myViewHolder.newamount.setText(newFormatAmount);
            } else {
                // Both values must be plain decimals before Double.valueOf is called. For example,
                // old "1500" and new "1250" show "₹1,500.00" struck through above "₹1,250.00".
                if (oldValue.matches("[0-9]+(\\.[0-9]+)?") && newValue.matches("[0-9]+(\\.[0-9]+)?")) {
                    myViewHolder.oldLayout.setVisibility(View.VISIBLE);
                    oldFormatAmount = NumberFormat.getCurrencyInstance(new Locale("en", "IN"))
                            .format(Double.valueOf(oldValue));
                    // The strike-through flag is added with a bitwise OR and never cleared; the
                    // rows that must not show it hide oldLayout instead.
                    myViewHolder.oldamount.setPaintFlags(myViewHolder.oldamount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    myViewHolder.oldamount.setText(oldFormatAmount);
                    newFormatAmount = NumberFormat.getCurrencyInstance(new Locale("en", "IN"))
                            .format(Double.valueOf(newValue));
                    myViewHolder.newamount.setText(newFormatAmount);
                } else {
                    myViewHolder.oldLayout.setVisibility(View.GONE);
                    // A single space keeps the view's text non-empty while showing nothing.
                    myViewHolder.newamount.setText(" ");
                }
            }
        } else {
            myViewHolder.oldLayout.setVisibility(View.GONE);
            myViewHolder.newamount.setText(" ");
        }
        // This listener uses the position captured at bind time rather than a tag; after a
        // removal, the rebind installs a new listener with the updated position.
        myViewHolder.mainRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("isLoginMandatory", cartlistDetails.get(finalPosition).getIsLoginMandatory());
                // The origin codes are numeric string resources, parsed with Integer.valueOf, so
                // they tell the detail screen it was opened from the cart list.
                editor.putInt("fromLogin", Integer.valueOf(mContext.getResources().
                        getString(R.string.cartlistactivity)));
                editor.putString("productName", cartlistDetails.get(finalPosition).getName());
                editor.putString("imageName", cartlistDetails.get(finalPosition).getImage());
                editor.putString("productCode", cartlistDetails.get(finalPosition).getProductCode());
                editor.putInt("fromhome", Integer.valueOf(mContext.getResources()
                        .getString(R.string.defaultcasenumber)));
                editor.putString("productID", cartlistDetails.get(finalPosition).getProductID());
                editor.putString("transID", cartlistDetails.get(finalPosition).getProducttransID());
                editor.putString("category", cartlistDetails.get(finalPosition).getCategoryURL());
                editor.putString("nameurl", cartlistDetails.get(finalPosition).getNameURL());
                editor.putString("webprice", cartlistDetails.get(finalPosition).getPrice());
                editor.putString("discountprice", cartlistDetails.get(finalPosition).getDisCountPrice());
                // apply writes to disk in the background, but the new values are visible in memory
                // right away, so the detail screen started next can read them.
                editor.apply();
                Intent i = new Intent(mContext, OZI_P_DetailActivity_new.class);
                // CLEAR_TOP reuses an existing detail screen in the task, finishing any screens
                // above it, instead of stacking a new copy on top.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(i);


            }
        });

    }
}

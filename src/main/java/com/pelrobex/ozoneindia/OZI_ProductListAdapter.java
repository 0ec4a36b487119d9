/*
 * Binds products to grid or list rows that show name, code, image, prices and a wish-list heart,
 * and filters them by name. The constructor copies the products into a filter source and a display
 * list, and reads the view mode, customer ID and reply key once. getView builds each row, loads
 * its image from a local file or the network, and formats its prices. Tapping a heart saves the
 * icon and product in shared fields, then either toggles the local wish-list store at once or
 * posts to the wish-list service, whose reply updates the store and the icon.
 */
package com.pelrobex.ozoneindia;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.ProductDetails;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class OZI_ProductListAdapter extends ArrayAdapter<ProductDetails> {

    /**
     * Snapshot of the products given to the constructor; every filter pass searches this list, so
     * later changes to the adapter's contents are not searched.
     */
    public ArrayList<ProductDetails> originalList;
    /**
     * Rows drawn by getView are read from this list by position; publishResults replaces it, and
     * it must stay in step with the adapter's own count.
     */
    public ArrayList<ProductDetails> productList = new ArrayList<ProductDetails>();
    /**
     * Created on the first getFilter call and reused after that.
     */
    public ProductFilter filter;
    /**
     * The heart icon and product of the most recent tap, set by the click listener just before a
     * wish-list request is made.
     */
    public ImageView iv;
    public ProductDetails pdf;
    public Context contextValue;
    public LayoutInflater vi;
    public final String fontPath;
    public final OZIdbSub ozIdbSub;
    public final String customerID, TAG_MESSAGE;
    /**
     * The message from the most recent wish-list reply; both request handlers write this one
     * field.
     */
    public String newFormatAmount, success;
    public String oldFormatAmount, oldValue, newValue, updateTime, oldupdateTime;
    /**
     * whatview holds the saved view mode, read only once in the constructor, so a new mode takes
     * effect only in a new adapter.
     */
    public String whatview, directoryPath;
    public SharedPreferences pref;

    public OZI_ProductListAdapter(Context context, int resource, ArrayList<ProductDetails> objects) {

        super(context, resource, objects);
        // productList and originalList are separate copies, while ArrayAdapter keeps the passed
        // list itself; clear and add in publishResults change only that passed list.
        productList.addAll(objects);
        this.originalList = new ArrayList<>();
        this.originalList.addAll(objects);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pref = getContext().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // When no mode is saved, the default value is used, and getView treats it the same as grid
        // mode.
        whatview = pref.getString("gridViewStatus", getContext().getResources().getString(R.string.alldefaultvalue));
        contextValue = context;
        fontPath = "fonts/Roboto-Regular.ttf";

        ozIdbSub = new OZIdbSub(contextValue);
        // The customer ID is read once here and sent with every wish-list request made by this
        // adapter.
        customerID = ozIdbSub.getCustID();
        TAG_MESSAGE = contextValue.getResources().getString(R.string.tagmessage);

    }

    //adding product to wishlist online
    private void sendOnline(String transactionCode) {
        // The reply acts on the product and icon of this tap, not on those of a later tap.
        final ImageView iv = this.iv;
        final ProductDetails pdf = this.pdf;
        // The form holds the token from resources, the product's transaction ID and the customer
        // ID.
        RequestParams params = new RequestParams();
        params.put("Token", contextValue.getResources().getString(R.string.tokenvalue));
        params.put("ProductTranID", transactionCode);
        params.put("CustomerID", customerID);
        AsyncHttpClient client = new AsyncHttpClient();
        // The client retries a failed request up to 10 times with 3000 ms between tries, and each
        // try may take up to 30000 ms.
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.shop.example/WishListAdd", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, e, errorResponse);
                // Server or network failures only show a toast; the heart and the local store stay
                // unchanged.
                Toast toast = Toast.makeText(contextValue, contextValue.getResources().getString(R.string.error_server), Toast.LENGTH_SHORT);
                toast.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    success = response.getString(TAG_MESSAGE);
                    // The add counts as done only when the reply's message field equals the
                    // expected message text, ignoring case; otherwise the user sees an error toast
                    // and nothing changes.
                    if (success.equalsIgnoreCase(contextValue.getResources().getString(R.string.message))) {
                        pdf.setFavselected(true);
                        // The local store saves the whole product with fixed wish-list values, so
                        // later binds of this row show a filled heart.
                        ozIdbSub.setfavcheckedDetails(pdf.getProductName(), pdf.getProductImage(), pdf.getProductTransID(), pdf.getProductCode(), pdf.getWebprice(), pdf.getDiscountprice(), pdf.getProductID(), pdf.getIsLoginMandatory(), contextValue.getResources().getString(R.string.wishlistactivity), contextValue.getResources().getString(R.string.defaultcasenumber), pdf.getCategoryURL(), pdf.getNameURL(), "true", pdf.getTranCode(),
                                "1",   "true");
                        iv.startAnimation(AnimationUtils.loadAnimation(getContext(),
                                R.anim.anim_alpha));
                        iv.setImageResource(R.drawable.ic_heartfill);
                        Toast toast = Toast.makeText(contextValue, contextValue.getResources().getString(R.string.successwish), Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        Toast toast = Toast.makeText(contextValue, contextValue.getResources().getString(R.string.errorwish), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } catch (JSONException e) {
                    // If the reply has no message field, the exception is only printed, so no
                    // toast appears and no state changes.
                    e.printStackTrace();
                }
            }
        });
    }

    //removing product(favourite) from wishlist
    private void sendOnlineRemove(String transactionCode) {
        final ImageView iv = this.iv;
        final ProductDetails pdf = this.pdf;
        // Same request shape as the add, sent to the remove endpoint; only the success branch
        // differs.
        RequestParams params = new RequestParams();
        params.put("Token", contextValue.getResources().getString(R.string.tokenvalue));
        params.put("ProductTranID", transactionCode);
        params.put("CustomerID", customerID);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.shop.example/WishListRemove", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, e, errorResponse);
                Toast toast = Toast.makeText(contextValue, contextValue.getResources().getString(R.string.error_server), Toast.LENGTH_SHORT);
                toast.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    success = response.getString(TAG_MESSAGE);
                    if (success.equalsIgnoreCase(contextValue.getResources().getString(R.string.message))) {
                        pdf.setFavselected(false);
                        // The row is removed by code, name and ID, the same key getfavcheckedValue
                        // uses to check whether a product is a favourite.
                        ozIdbSub.deletefavouritedetails(pdf.getProductCode(), pdf.getProductName(), pdf.getProductID());
                        iv.startAnimation(AnimationUtils.loadAnimation(getContext(),
                                R.anim.anim_alpha));
                        iv.setImageResource(R.drawable.ic_heart);
                        Toast toast = Toast.makeText(contextValue, contextValue.getResources().getString(R.string.removewish), Toast.LENGTH_SHORT);
                        toast.show();
                    } else {
                        Toast toast = Toast.makeText(contextValue, contextValue.getResources().getString(R.string.errorwish), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ProductFilter();
        }

        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // The font is loaded from the assets on every call, whether the row is new or recycled.
        Typeface robotoRegular = Typeface.createFromAsset(contextValue.getAssets(), fontPath);
        if (convertView == null) {

            // Only an exact grid or default mode value, ignoring case, chooses the grid layout;
            // any other saved value chooses the list layout.
            if (whatview.equalsIgnoreCase(getContext().getResources().getString(R.string.alldefaultvalue)) || whatview.equalsIgnoreCase(getContext().getResources().getString(R.string.gridViewvalue))) {
                convertView = vi.inflate(R.layout.ozi_gridlist_items, null);
            } else {
                convertView = vi.inflate(R.layout.ozi_listview_items, null);
            }
            holder = new ViewHolder();
            holder.productName = (TextView) convertView.findViewById(R.id.productName);
            holder.image = (ImageView) convertView.findViewById(R.id.grid_item_image);
            holder.productCode = (TextView) convertView.findViewById(R.id.grid_item_label);
            holder.oldamount = (TextView) convertView.findViewById(R.id.grid_item_old_amount);
            holder.newamount = (TextView) convertView.findViewById(R.id.grid_item_new_amount);
            holder.layoutfavourite = (RelativeLayout) convertView.findViewById(R.id.favouriteLayout);
            holder.favourite = (ImageView) convertView.findViewById(R.id.favouriteIcon);
            holder.favourite.setVisibility(LinearLayout.VISIBLE);
            holder.oldLayout = (LinearLayout) convertView.findViewById(R.id.oldLayout);
            holder.newLayout = (LinearLayout) convertView.findViewById(R.id.newLayout);
            convertView.setTag(holder);
            // Listeners are attached once per new row; because they read the product from the
            // icon's tag, a recycled row acts on whatever product it shows now.
            holder.layoutfavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Forwarding the tap makes the whole area run the icon's listener, with the
                    // icon as the clicked view.
                    holder.favourite.performClick();
                }
            });
            holder.favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon and product go into shared fields because sendOnline and
                    // sendOnlineRemove read them from there.
                    iv = (ImageView) v;
                    pdf = (ProductDetails) iv.getTag();
                    // A count above 0 in the local store means the product is already a favourite,
                    // so this tap removes it; otherwise the tap adds it.
                    if (ozIdbSub.getfavcheckedValue(pdf.getProductCode(), pdf.getProductName(), pdf.getProductID()) > 0) {
                        // When the local login count is below 1, the change is made only in the
                        // local store and shown at once, with no request.
                        if (ozIdbSub.getLoginCountValue() < 1) {
                            pdf.setFavselected(false);
                            ozIdbSub.deletefavouritedetails(pdf.getProductCode(), pdf.getProductName(), pdf.getProductID());
                            iv.startAnimation(AnimationUtils.loadAnimation(getContext(),
                                    R.anim.anim_alpha));
                            iv.setImageResource(R.drawable.ic_heart);
                            Toast toast = Toast.makeText(contextValue, contextValue.getResources().getString(R.string.removewish), Toast.LENGTH_SHORT);
                            toast.show();
                        } else {
                            // With a login count of 1 or more, the heart and store change only
                            // after the server confirms, in sendOnlineRemove's reply handler.
                            sendOnlineRemove(pdf.getProductTransID());
                        }
                    } else {
                        if (ozIdbSub.getLoginCountValue() < 1) {
                            pdf.setFavselected(true);
                            ozIdbSub.setfavcheckedDetails(pdf.getProductName(), pdf.getProductImage(), pdf.getProductTransID(), pdf.getProductCode(), pdf.getWebprice(), pdf.getDiscountprice(), pdf.getProductID(), pdf.getIsLoginMandatory(), contextValue.getResources().getString(R.string.wishlistactivity), contextValue.getResources().getString(R.string.defaultcasenumber), pdf.getCategoryURL(), pdf.getNameURL(), "true", pdf.getTranCode(), "1", "true");
                            iv.startAnimation(AnimationUtils.loadAnimation(getContext(),
                                    R.anim.anim_alpha));
                            iv.setImageResource(R.drawable.ic_heartfill);
                            Toast toast = Toast.makeText(contextValue, contextValue.getResources().getString(R.string.successwish), Toast.LENGTH_SHORT);
                            toast.show();
                        } else {
                            sendOnline(pdf.getProductTransID());
                        }
                    }
                    // This runs right after the tap, so in the online case it runs before the
                    // server reply has updated the store.
                    OZI_ProductListActivity.setMenuItem();
                }
            });
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding reads from productList, so the position must be within the list the last filter
        // pass published.
        ProductDetails p = productList.get(position);
        holder.productName.setText((p.getProductName()));
        holder.productName.setTypeface(robotoRegular);
        holder.productName.setTypeface(robotoRegular);
        holder.newamount.setTypeface(robotoRegular);
        holder.oldamount.setTypeface(robotoRegular);
        holder.productCode.setText(p.getProductCode());

        updateTime = p.getUpdateTime();
        oldupdateTime = ozIdbSub.getOldUpdateTime(p.getProductCode(), p.getProductName());

        // Builds the cached image path: the app's external files folder, then
        // Images/ProductListing, then the product's file name.
        directoryPath = Environment.getExternalStorageDirectory() + File.separator + "Android/data" + File.separator
                + contextValue.getPackageName() + File.separator + "files/Images/ProductListing" + File.separator
                + p.getFileName();

        File imgFile = new File(directoryPath);
        // A cached file is decoded directly; clearing Glide on the view first stops a pending
        // network load for a recycled row from replacing this bitmap.
        if (imgFile.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(directoryPath);
            Glide.with(contextValue).clear(holder.image);
            holder.image.setImageBitmap(myBitmap);

        } else {

            // With no cached file, the image comes from the product's URL and skips both Glide
            // caches, so each bind fetches it again while the placeholder shows.
            Glide.with(contextValue)
                    .load(p.getProductImage())
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .fitCenter()
                    .into(holder.image);
        }

        // The heart state is read from the local store on each bind, not from the product's own
        // flag, and the fade animation plays on each bind too.
        if (ozIdbSub.getfavcheckedValue(p.getProductCode(), p.getProductName(), p.getProductID()) > 0) {
            holder.favourite.startAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.anim_alpha));
            holder.favourite.setImageResource(R.drawable.ic_heartfill);
        } else {
            holder.favourite.startAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.anim_alpha));
            holder.favourite.setImageResource(R.drawable.ic_heart);
        }

        // The tag links the icon to the product of this row; the click listener reads the product
        // from it.
        holder.favourite.setTag(p);

        oldValue = p.getWebprice();
        newValue = p.getDiscountprice();
        // When either price equals the price-tag marker text, both prices are hidden: the old
        // price row is gone and the new amount is a blank space.
        if (oldValue.equalsIgnoreCase(contextValue.getResources().getString(R.string.pricetag)) || newValue.equalsIgnoreCase(contextValue.getResources().getString(R.string.pricetag))) {
            holder.oldLayout.setVisibility(LinearLayout.GONE);
            holder.newamount.setText(" ");

        } else {
            // The prices are compared as text, ignoring case, so the struck-through old price
            // shows only when the two strings differ.
            if (oldValue.equalsIgnoreCase(newValue)) {
                holder.oldLayout.setVisibility(LinearLayout.GONE);
                // Prices that pass the marker check must parse as numbers; for example "1250" is
                // formatted as 1,250.00 with the en-IN currency symbol.
                newFormatAmount = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(Double.valueOf(p.getDiscountprice()));
                holder.newamount.setText(newFormatAmount);
            } else {
                holder.oldLayout.setVisibility(LinearLayout.VISIBLE);
                oldFormatAmount = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(Double.valueOf(p.getWebprice()));
                // The strike-through flag is added to the view's existing paint flags, and it
                // stays set when the row is reused.
                holder.oldamount.setPaintFlags(holder.oldamount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.oldamount.setText(oldFormatAmount);
                newFormatAmount = NumberFormat.getCurrencyInstance(new Locale("en", "IN")).format(Double.valueOf(p.getDiscountprice()));
                holder.newamount.setText(newFormatAmount);

            }
        }
        return convertView;
    }

    private class ProductFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {

            // Matching ignores case because both the query and each product name are lowercased
            // before the contains check.
            constraint = constraint.toString().toLowerCase();
            FilterResults filterResults = new FilterResults();
            if (constraint != null && constraint.toString().length() > 0) {
                ArrayList<ProductDetails> filteredItems = new ArrayList<ProductDetails>();
                // A product is kept when its lowercased name contains the query anywhere; for
                // example "pur" matches "Air Purifier".
                for (int i = 0, l = originalList.size(); i < l; i++) {
                    ProductDetails product = originalList.get(i);
                    if (product.getProductName().toString().toLowerCase().contains(constraint))
                        filteredItems.add(product);
                }
                filterResults.count = filteredItems.size();
                filterResults.values = filteredItems;
            } else {
                // An empty query returns the snapshot list itself, not a copy, so the full
                // original set is shown again.
                synchronized (this) {
                    filterResults.values = originalList;
                    filterResults.count = originalList.size();
                }
            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // The filtered list becomes the source that getView reads from, and then the adapter's
            // own list is rebuilt to match it, one add per item.
            productList = (ArrayList<ProductDetails>) results.values;
            notifyDataSetChanged();
            clear();
            for (int i = 0, l = productList.size(); i < l; i++) {
                add(productList.get(i));
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Caches each row's child views so that recycled rows skip the findViewById lookups.
     */
    private class ViewHolder {
        public TextView oldamount;
        public TextView newamount;
        public ImageView image;
        public TextView productName;
        public TextView productCode;
        public ImageView favourite;
        public RelativeLayout layoutfavourite;
        public LinearLayout oldLayout;
        public LinearLayout newLayout;

    }

}

package com.pelrobex.ozoneindia;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Typeface;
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
import com.pelrobex.db.OZIDbMain;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.RecentViewedDetails;

import cz.msebera.android.httpclient.Header;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is used to populate the custom layout and perform filtering on the product list and
 * also perform add and remove functionality when clicking the wishlist.
 */

public class OZI_RecentView_GridViewProductListAdapter extends ArrayAdapter<RecentViewedDetails> {
    public ArrayList<RecentViewedDetails> productList = new ArrayList<>();
    public ArrayList<RecentViewedDetails> originalList;
    public OZIDbMain ozidb;
    public ProductFilter filter;
    public LayoutInflater vi;
    public String oldValue, newValue,newFormatAmount,oldFormatAmount;
    public RecentViewedDetails pdf;
    public SharedPreferences pref;
    public ImageView iv;
    public String success,whatview, updateTime, oldupdateTime;
    public Context contextValue;
    public final OZIdbSub ozIdbSub;
    public final String nonetwork,customerID,TAG_MESSAGE,TAG_DETAIL,fontPath;


    /**
     * Constructor initializes the objects and reads the view mode and network status from the preferences.
     */
    public OZI_RecentView_GridViewProductListAdapter(Context context, int id, ArrayList<RecentViewedDetails> products) {
        super(context, id, products);
        // productList and originalList are separate copies of the list passed in, so later
        // filtering of productList never changes originalList.
        this.productList.addAll(products);
        originalList = new ArrayList<>();
        originalList.addAll(products);
        ozidb = new OZIDbMain(context.getApplicationContext());
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        pref = getContext().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The view mode is read once here, so a change to "gridViewStatus" only takes effect when
        // a new adapter is made.
        whatview = pref.getString("gridViewStatus", getContext().getResources().getString(R.string.alldefaultvalue));
        nonetwork = pref.getString("networkisavailable", getContext().getResources().getString(R.string.yesnetwork));
        contextValue = context;
        ozIdbSub = new OZIdbSub(contextValue);
        // The customer ID is read once here; the wishlist requests below always send this value
        // even if the login changes later.
        customerID = ozIdbSub.getCustID();
        TAG_MESSAGE = contextValue.getResources().getString(R.string.tagmessage);
        TAG_DETAIL = contextValue.getResources().getString(R.string.tagdetails);
        fontPath = "fonts/Roboto-Regular.ttf";

    }


    /**
     * If the wishlist icon is clicked, the request will be send to the online.
     */
    private void sendOnline(String productTransID){
        // The reply acts on the product and icon of this tap, not on those of a later tap.
        final ImageView iv = this.iv;
        final RecentViewedDetails pdf = this.pdf;
        RequestParams params = new RequestParams();
        params.put("Token",contextValue.getResources().getString(R.string.tokenvalue));
        params.put("ProductTranID",productTransID);
        params.put("CustomerID",customerID);
        AsyncHttpClient client = new AsyncHttpClient();
        // Up to 10 retries with a 3000 ms wait between them, on top of a 30000 ms timeout per try,
        // means a failing request can take several minutes before onFailure shows the error.
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.store.example/WishListAdd", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(contextValue,contextValue.getResources().getString(R.string.error_server),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                try {
                    // pdf and iv are the copies taken when this request was sent, so a second
                    // click before this reply arrives does not turn it onto the newer product.
                    success = response.getString(TAG_MESSAGE);
                    if(success.equalsIgnoreCase(contextValue.getResources().getString(R.string.message))) {
                        // The local wishlist table is written only after the server reports
                        // success, so the local copy follows the server for a logged-in user.
                        ozIdbSub.setfavcheckedDetails(pdf.getProductName(), pdf.getProductImage(),
                                pdf.getProductTransID(), pdf.getProductCode(), pdf.getWebprice(),
                                pdf.getDiscountprice(), pdf.getProductID(),pdf.getIsLoginMandatory(),
                                contextValue.getResources().getString(R.string.wishlistactivity),contextValue.getResources().getString(R.string.defaultcasenumber),
                                pdf.getCategoryURL(),pdf.getNameURL(),"true",pdf.getTransCode(),"1", "true");
                        /** Favourite icon will blink when clicked. */
                        iv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha));
                        iv.setImageResource(R.drawable.ic_heartfill);
                        Toast.makeText(contextValue, contextValue.getResources().getString(R.string.successwish), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(contextValue,contextValue.getResources().getString(R.string.errorwish),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * This function will be used to Remove items from Wishlist server.
     */

    private void sendOnlineRemove(String productTransID)
    {
        final ImageView iv = this.iv;
        final RecentViewedDetails pdf = this.pdf;
        RequestParams params = new RequestParams();
        params.put("Token",contextValue.getResources().getString(R.string.tokenvalue));
        params.put("ProductTranID",productTransID);
        params.put("CustomerID",customerID);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.store.example/WishListRemove", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Toast.makeText(contextValue,contextValue.getResources().getString(R.string.error_server),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                try {
                    success = response.getString(TAG_MESSAGE);
                    // Removal from the local table also happens only after the server confirms it,
                    // so the heart icon and the local table stay in step with the server.
                    if(success.equalsIgnoreCase(contextValue.getResources().getString(R.string.message))) {
                        ozIdbSub.deletefavouritedetails(pdf.getProductCode(), pdf.getProductName(), pdf.getProductID());
                        /** Favourite icon will blink when clicked. */
                        iv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha));
                        iv.setImageResource(R.drawable.ic_heart);
                        Toast.makeText(contextValue, contextValue.getResources().getString(R.string.removewish), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        Toast.makeText(contextValue,contextValue.getResources().getString(R.string.errorwish),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * This function creates the instance of the inner class OZI_RecentView_GridViewProductListAdapter.ProductFilter
     */

    @Override
    public Filter getFilter() {
        // The filter is created lazily and reused, so every search runs through the same
        // ProductFilter.
        if(filter == null) {
            filter = new ProductFilter();
        }
        return filter;
    }

    /**
     * getView() method will be used to populate the custom list.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The typeface is loaded from assets on every getView call, including for recycled rows.
        Typeface customFontName = Typeface.createFromAsset(contextValue.getAssets(),fontPath);
        ViewHolder holder;
        /**
         * If convertView is null, then assign the convertView to the custom layout.
         * setOnClickListener for favourite icon and favourite relative layout is assigned
         * here. When clicked, it will toggle the wishlist icon if user is not
         * logged in , or the request will be send to the online according to the login status.
         * Status will be checked from db using getLoginCountValue() method of OZIdbSub
         * class.
         */

        if (convertView == null) {
            /** If the view mode is the default or grid view, R.layout.ozi_recent_gridlist_items
             * will be inflated, else the list layout */
            if(whatview.equalsIgnoreCase(getContext().getResources().getString(R.string.alldefaultvalue))|| whatview.equalsIgnoreCase(getContext().getResources().getString(R.string.gridViewvalue))) {
                // The row is inflated with a null parent, so layout parameters set on the root of
                // the item layout are not applied.
                convertView = vi.inflate(R.layout.ozi_recent_gridlist_items, null);
            }
            else
            {
                convertView = vi.inflate(R.layout.ozi_recent_listview_items, null);
            }

            holder = new ViewHolder();
            holder.productName = (TextView) convertView.findViewById(R.id.productName);
            holder.image = (ImageView) convertView.findViewById(R.id.grid_item_image);
            holder.productCode = (TextView) convertView.findViewById(R.id.grid_item_label);
            holder.oldamount = (TextView) convertView.findViewById(R.id.grid_item_old_amount);
            holder.newamount = (TextView) convertView.findViewById(R.id.grid_item_new_amount);
            holder.favourite = (ImageView) convertView.findViewById(R.id.favouriteIcon);
            // The favourite icon is always made visible when a row is built, whichever layout was
            // inflated.
            holder.favourite.setVisibility(View.VISIBLE);
            holder.oldLayout = (LinearLayout) convertView.findViewById(R.id.oldLayout);
            holder.newLayout = (LinearLayout) convertView.findViewById(R.id.newLayout);
            holder.favouriteLayout = (RelativeLayout) convertView.findViewById(R.id.favouriteLayout);

            convertView.setTag(holder);

            /**
             * This method will be called when imageview's parent relative layout is clicked.
             */
            final ViewHolder finalHolder = holder;
            // Tapping anywhere in the favourite area forwards the tap to the icon, so both share
            // the one click handler below.
            holder.favouriteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // performClick passes the icon itself to its listener, which is what lets that
                    // listener cast its view to ImageView and read the product from its tag.
                    finalHolder.favourite.performClick();
                }
            });

            /**
             * This method will be called when the favourite icon of a list item is clicked.
             * ProductCode,ProductName,ProductID are sent to the db to check whether the product is in the db
             * wishlist table or not.
             * If it returns value > 0, means product is found in db wishlist table, so it is removed
             * locally when the user is not logged in, else through the server(sendOnlineRemove() method).
             * If it returns 0, means the current product is not found in db, so it is added locally
             * when the user is not logged in, else through the server(sendOnline() method).
             */
            holder.favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    iv = (ImageView) v;
                    // The product comes from the icon's tag, not from a position, because recycled
                    // rows are rebound to other products; the tag is reset on every getView call.
                    pdf = (RecentViewedDetails) iv.getTag();
                    // A count above zero means the product is already in the local wishlist table,
                    // so this tap removes it; otherwise this tap adds it.
                    if (ozIdbSub.getfavcheckedValue(pdf.getProductCode(), pdf.getProductName(), pdf.getProductID()) > 0) {
                        // A login count below 1 means no user is logged in, so the wishlist is
                        // changed only in the local table and no request is sent.
                        if(ozIdbSub.getLoginCountValue() < 1) {
                            ozIdbSub.deletefavouritedetails(pdf.getProductCode(), pdf.getProductName(), pdf.getProductID());
                            /** Favourite icon will blink when clicked. */
                            iv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha));
                            iv.setImageResource(R.drawable.ic_heart);
                            Toast.makeText(contextValue, contextValue.getResources().getString(R.string.removewish), Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            sendOnlineRemove(pdf.getProductTransID());
                        }
                    }
                    else {
                        if(ozIdbSub.getLoginCountValue() < 1) {
                            ozIdbSub.setfavcheckedDetails(pdf.getProductName(), pdf.getProductImage(),
                                    pdf.getProductTransID(), pdf.getProductCode(), pdf.getWebprice(),
                                    pdf.getDiscountprice(), pdf.getProductID(),pdf.getIsLoginMandatory(),
                                    contextValue.getResources().getString(R.string.wishlistactivity),contextValue.getResources().getString(R.string.defaultcasenumber),
                                    pdf.getCategoryURL(),pdf.getNameURL(),"true",pdf.getTransCode(),"1", "true");
                            /** Favourite icon will blink when clicked. */
                            iv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha));
                            iv.setImageResource(R.drawable.ic_heartfill);

                            Toast.makeText(contextValue, contextValue.getResources().getString(R.string.successwish), Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            sendOnline(pdf.getProductTransID());
                        }
                    }
                    // The menu is refreshed right after the tap; for a logged-in user the server
                    // reply has not arrived yet, so the menu may still show the old state.
                    OZI_ProductListActivity.setMenuItem();
                }
            });

        }
        else {

            holder = (ViewHolder) convertView.getTag();
        }

        /**
         * Set the values to each list item.
         */
        RecentViewedDetails p = productList.get(position);
        holder.productName.setText(p.getProductName());
        holder.productName.setTypeface(customFontName);
        holder.productName.setTypeface(customFontName);
        holder.newamount.setTypeface(customFontName);
        holder.oldamount.setTypeface(customFontName);
        holder.productCode.setText(p.getProductCode());
        // Both disk and memory caching are turned off, so every bind loads the image again.
        Glide.with(contextValue).load(p.getProductImage()).placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).fitCenter().into(holder.image);

        /** If the product is in the wishlist, then the wishlist icon is assigned to ic_heartfill else
         * ic_heart to the ImageView
         */
        if(ozIdbSub.getfavcheckedValue(p.getProductCode(),p.getProductName(),p.getProductID()) > 0){
            holder.favourite.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha));
            holder.favourite.setImageResource(R.drawable.ic_heartfill);
        }
        else
        {
            holder.favourite.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.anim_alpha));
            holder.favourite.setImageResource(R.drawable.ic_heart);
        }

        // The tag must be set on every bind, including recycled rows, because the click handler
        // reads the product from it.
        holder.favourite.setTag(p);


        /** oldValue will hold the webprice or default amount and newValue will hold the discount price or sale price*/
        oldValue= p.getWebprice();
        newValue= p.getDiscountprice();


        /**
         * If oldvalue or newvalue equals the default price tag then the old amount is hidden and the new amount is shown blank.
         * if old value and new value are same , oldamount (webprice amount) layout will be hidden
         * and newamount (discount price) textview will be made visible to the user.
         * if old and new values are different webprice and discount prices will be shown to the user.
         */

        if(oldValue.equalsIgnoreCase(contextValue.getResources().getString(R.string.pricetag))|| newValue.equalsIgnoreCase(contextValue.getResources().getString(R.string.pricetag))) {

            holder.oldLayout.setVisibility(View.GONE);
            holder.newamount.setText(" ");

        }
        else
        {

        // Equal prices show only one amount, so no struck-through price appears when there is no
        // discount.
        if(oldValue.equalsIgnoreCase(newValue)){

            holder.oldLayout.setVisibility(View.GONE);
            // The en-IN locale formats amounts in the Indian grouping with the rupee symbol; for
            // example 123456.5 formats as ₹1,23,456.50.
            Locale localeEN = new Locale("en", "IN");
            NumberFormat en = NumberFormat.getCurrencyInstance(localeEN);
            // Double.valueOf throws NumberFormatException for a price that is not numeric, which
            // would stop the row from being drawn.
            newFormatAmount= en.format(Double.valueOf(p.getDiscountprice()));
            holder.newamount.setText(newFormatAmount);

        }
        else{
            holder.oldLayout.setVisibility(View.VISIBLE);
            Locale localeEN = new Locale("en", "IN");
            NumberFormat en = NumberFormat.getCurrencyInstance(localeEN);
            oldFormatAmount= en.format(Double.valueOf(p.getWebprice()));
            // The strike-through flag is OR-ed in, so the other paint flags on the old price are
            // kept.
            holder.oldamount.setPaintFlags(holder.oldamount.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.oldamount.setText(oldFormatAmount);

            localeEN = new Locale("en", "IN");
            en = NumberFormat.getCurrencyInstance(localeEN);
            newFormatAmount= en.format(Double.valueOf(p.getDiscountprice()));
            holder.newamount.setText(newFormatAmount);
        }
        }

        return convertView;
    }

    /**
     * ViewHolder class holds the TextViews, RelativeLayout, LinearLayouts and ImageViews of a list item.
     */

    private class ViewHolder {
        TextView productName, productCode, oldamount, newamount;
        ImageView image, favourite;
        LinearLayout oldLayout, newLayout;
        RelativeLayout favouriteLayout;
    }

    /**
     * This is an inner class which extends Filter. By overiding the method performing filter.perfomrFiltering()
     * is called internally and the search text(constraint) which the user entered is passed to it.
     * CharSequence is converted into String. If it is not equal to null, then each product name in the
     * list is checked using contains() method to find whether each values in the productList contains the
     * same keyword that is entered by the user. So that filtering is performed.
     * By overiding the method publishResults, notifyDataSetChanged() is called so once the FilterResults
     * is populated(with new results) for this Filter, UI thread will publish the contents of FilterResults to the adapter
     * to which this Filter is attached to by using notifyDataSetChanged(). All the filtered results are listened and
     * assigned to productList ArrayList. The adapter is cleared and refilled with each value of productList,
     * so that change is refilled in the listview.
     */

    private class ProductFilter extends Filter{
        @Override
        public Filter.FilterResults performFiltering(CharSequence constraint) {

            // Lowercasing once here lets each name be compared with a single lowercase contains()
            // call in the loop.
            if(constraint != null)
                constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();

            // A null or empty search text returns the whole originalList, so clearing the search
            // box restores every item.
            if(constraint != null && constraint.toString().length() > 0) {

                ArrayList<RecentViewedDetails> filterList = new ArrayList<>();

                // Filtering always starts from originalList, the copy taken in the constructor, so
                // narrowing the search repeatedly never loses items that an earlier search
                // dropped.
                for(int i = 0, l = originalList.size(); i < l; i++)
                {
                    RecentViewedDetails product = originalList.get(i);

                    // Matching is a case-insensitive substring test on the product name only; a
                    // product whose name is null throws here and stops the filter run.
                    if(product.getProductName().toString().toLowerCase().contains(constraint))
                        filterList.add(product);

                }

                result.count = filterList.size();
                result.values = filterList;
            } else {
                synchronized(this) {
                    result.values = originalList;
                    result.count = originalList.size();
                }
            }
            return result;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // The filtered list replaces productList, which getView reads by position; when the
            // filter is cleared this becomes the originalList object itself, so the two fields
            // then share one list and the adapter's own list is refilled from it below.
            productList = (ArrayList<RecentViewedDetails>) results.values;
            notifyDataSetChanged();
            // clear() and add() change the ArrayAdapter's own list, not productList; getView still
            // reads productList, so both lists must stay the same length or getView can read past
            // the end.
            clear();
            for(int i = 0, l = productList.size(); i < l; i++)
            {
                add(productList.get(i));
                notifyDataSetInvalidated();
            }
        }

    }
}

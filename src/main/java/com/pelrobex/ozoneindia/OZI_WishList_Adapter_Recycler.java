/*
 * Binds the favourites list for the wishlist screen and handles removing a favourite and opening
 * its product page. For each bind, the favourite is copied into a one-element CartDetailsOnline
 * list. The cart adapter binds that list's position 0 into this row's holder, and the wishlist's
 * own listeners then replace its remove and open handlers. The select box and quantity field write
 * straight back into the FavouriteDetailsOnline objects. Removal depends on login state: a guest's
 * favourite is deleted locally at once, while a customer's is deleted after a server confirmation.
 * The host screen is told the removed position through ClickListener.
 */
package com.pelrobex.ozoneindia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.CartDetailsOnline;
import com.pelrobex.others.FavouriteDetailsOnline;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wishlist rows. The row itself (layout, view holder, name, code, image and prices) is the cart
 * row of OZI_CartList_Adapter_Recycler; this adapter adds the select box and the quantity that
 * the wishlist's query table reads, and removes from the favourites instead of the cart.
 */
public class OZI_WishList_Adapter_Recycler extends RecyclerView.Adapter<OZI_WishList_Adapter_Recycler.FavouriteViewHolder> {

    /**
     * The host wishlist screen, used as the Context for preferences, toasts, resources and
     * starting the product page.
     */
    public OZI_Wishlist_Recycler mContext;
    public ArrayList<FavouriteDetailsOnline> favlistDetails;
    // The cart adapter binds the shared part of a row from this one-row list.
    public ArrayList<CartDetailsOnline> rowDetails;
    /**
     * This adapter is never attached to a RecyclerView; only its onBindViewHolder is used, always
     * at position 0 of rowDetails.
     */
    public OZI_CartList_Adapter_Recycler rowAdapter;
    public ClickListener clickListener;
    public OZIdbSub ozidbl;
    /**
     * Read once when the adapter is built; every server removal sends this value.
     */
    public String customerID;
    /**
     * The JSON key whose value tells whether the server accepted a removal.
     */
    public String TAG_MESSAGE;

    /**
     * Extending the cart row's holder is what lets the cart adapter's onBindViewHolder bind this
     * holder directly.
     */
    public static class FavouriteViewHolder extends OZI_CartList_Adapter_Recycler.WishListViewHolder {

        public CheckBox selectCheck;
        public EditText quantityText;

        public FavouriteViewHolder(View itemView) {
            super(itemView);
            selectCheck = itemView.findViewById(R.id.selectCheck);
            quantityText = itemView.findViewById(R.id.quantityText);
        }
    }

    public OZI_WishList_Adapter_Recycler(OZI_Wishlist_Recycler context, ArrayList<FavouriteDetailsOnline> favDetails) {
        this.mContext = context;
        this.favlistDetails = favDetails;
        rowDetails = new ArrayList<CartDetailsOnline>();
        rowAdapter = new OZI_CartList_Adapter_Recycler(context, rowDetails);
        ozidbl = new OZIdbSub(context);
        customerID = ozidbl.getCustID();
        TAG_MESSAGE = context.getResources().getString(R.string.tagmessage);
    }

    /**
     * Receives the position a row had just before it was removed from the list.
     */
    public interface ClickListener {
        void clickListener(int position);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A guest's favourite is deleted locally at once; a logged-in customer's only after the
     * server confirms the removal, as OZI_ProductListAdapter does.
     */
    private void removeWish(int position) {
        FavouriteDetailsOnline favourite = favlistDetails.get(position);
        // A login count below 1 means nobody is logged in; with no login row the count is 0.
        if (ozidbl.getLoginCountValue() < 1) {
            ozidbl.deletefavouritedetails(favourite.getProductCode(), favourite.getName(), favourite.getProductID());
            removeFromList(favourite);
        } else {
            sendOnlineRemove(favourite);
        }
    }

    // The row is looked up again, as the list may have changed while the server answered.
    private void removeFromList(FavouriteDetailsOnline favourite) {
        // The favourite is found by indexOf, so a row already gone does nothing: no notify, no
        // toast and no callback.
        int position = favlistDetails.indexOf(favourite);
        if (position >= 0) {
            favlistDetails.remove(position);
            // notifyItemRemoved shifts the following rows up, which is why the listeners read
            // positions at event time.
            notifyItemRemoved(position);
            Toast.makeText(mContext, mContext.getResources().getString(R.string.removewish), Toast.LENGTH_SHORT).show();
            if (clickListener != null) {
                clickListener.clickListener(position);
            }
        }
    }

    //removing product(favourite) from wishlist
    private void sendOnlineRemove(final FavouriteDetailsOnline favourite) {
        RequestParams params = new RequestParams();
        params.put("Token", mContext.getResources().getString(R.string.tokenvalue));
        params.put("ProductTranID", favourite.getProducttransID());
        params.put("CustomerID", customerID);
        AsyncHttpClient client = new AsyncHttpClient();
        // The client makes up to 10 retries, 3000 ms apart, and waits up to 30000 ms for
        // connecting and for the response.
        client.setMaxRetriesAndTimeout(10, 3000);
        client.setTimeout(30000);
        client.post("https://appservices.shop.example/WishListRemove", params, new JsonHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                // On a network or HTTP failure the local row and the list entry are both kept;
                // only a toast is shown.
                super.onFailure(statusCode, headers, e, errorResponse);
                Toast.makeText(mContext, mContext.getResources().getString(R.string.error_server), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    // A response without the TAG_MESSAGE key lands in the JSONException branch,
                    // and the row stays in place with no message shown.
                    String success = response.getString(TAG_MESSAGE);
                    // The reply counts as success only when it equals R.string.message, ignoring
                    // case; any other value keeps the favourite and shows errorwish.
                    if (success.equalsIgnoreCase(mContext.getResources().getString(R.string.message))) {
                        // The local row is deleted only after the server confirms, so the database
                        // and server lists stay the same on failure.
                        ozidbl.deletefavouritedetails(favourite.getProductCode(), favourite.getName(), favourite.getProductID());
                        removeFromList(favourite);
                    } else {
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.errorwish), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Opens the product page with the same keys as a cart row, but with the favourite's own
     * fromLogin/fromhome (the wishlist case), so back from there returns to the wishlist.
     */
    private void openProduct(int position) {
        FavouriteDetailsOnline favourite = favlistDetails.get(position);
        SharedPreferences.Editor editor = mContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putString("isLoginMandatory", favourite.getIsLoginMandatory());
        // fromLogin and fromhome are stored as strings on the favourite and must parse as
        // integers, or Integer.valueOf throws.
        editor.putInt("fromLogin", Integer.valueOf(favourite.getFromLoginDetails()));
        editor.putString("productName", favourite.getName());
        editor.putString("imageName", favourite.getImage());
        editor.putString("productCode", favourite.getProductCode());
        editor.putInt("fromhome", Integer.valueOf(favourite.getFromHomeDetails()));
        editor.putString("productID", favourite.getProductID());
        editor.putString("transID", favourite.getProducttransID());
        editor.putString("category", favourite.getCategoryURL());
        editor.putString("nameurl", favourite.getNameURL());
        editor.putString("webprice", favourite.getPrice());
        editor.putString("discountprice", favourite.getDisCountPrice());
        editor.putString("transCode", favourite.getTransCode());
        editor.apply();
        Intent i = new Intent(mContext, OZI_P_DetailActivity_new.class);
        // If the product page is already in the task, the activities above it are cleared and it
        // comes to the front.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mContext.startActivity(i);
    }

    @Override
    public int getItemCount() {
        return favlistDetails.size();
    }

    @Override
    public FavouriteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The wishlist layout carries the cart row's views, which the base holder finds, plus
        // selectCheck and quantityText.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ozi_wishlist_listview_items, viewGroup, false);
        final FavouriteViewHolder holder = new FavouriteViewHolder(view);
        // The wishlist is sent as a whole from the menu, so rows have no send icon; select and
        // quantity are wishlist-only and hidden in the layout.
        holder.sendQuery.setVisibility(View.GONE);
        holder.selectCheck.setVisibility(View.VISIBLE);
        holder.quantityText.setVisibility(View.VISIBLE);
        // The listener is set once per holder and looks up the position when it fires, so a
        // recycled holder updates the favourite it currently shows.
        holder.selectCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The selection is kept on the FavouriteDetailsOnline itself, so it survives
                // scrolling and is restored in onBindViewHolder.
                favlistDetails.get(holder.getAdapterPosition()).setSelected(isChecked);
            }
        });
        holder.quantityText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // An emptied field keeps the last quantity: the query table multiplies by it.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // The quantity is stored as the typed text; no numeric check happens here.
                    favlistDetails.get(holder.getAdapterPosition()).setQuantity(s.toString());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final FavouriteViewHolder holder, int position) {
        FavouriteDetailsOnline favourite = favlistDetails.get(position);
        // Clearing and refilling the shared list on each bind means position 0 always holds the
        // favourite now being bound.
        rowDetails.clear();
        // The cart row is built from the favourite's fields; its final argument is the favourite's
        // checked flag.
        rowDetails.add(new CartDetailsOnline(favourite.getName(), favourite.getImage(), favourite.getProducttransID(),
                favourite.getProductCode(), favourite.getPrice(), favourite.getDisCountPrice(), favourite.getProductID(),
                favourite.getIsLoginMandatory(), favourite.getFromLoginDetails(), favourite.getFromHomeDetails(),
                favourite.getCategoryURL(), favourite.getNameURL(), favourite.isCheckedvalue()));
        rowAdapter.onBindViewHolder(holder, 0);
        // Setting the box and text here fires the listeners above, which write the same values
        // back into this favourite.
        holder.selectCheck.setChecked(favourite.isSelected());
        holder.quantityText.setText(favourite.getQuantity());
        // These replace the cart's remove and open handlers that the shared binding just set.
        holder.removeFav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The position is read at click time, as earlier removals may have shifted this
                // row.
                removeWish(holder.getAdapterPosition());
            }
        });
        holder.mainRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProduct(holder.getAdapterPosition());
            }
        });
    }
}

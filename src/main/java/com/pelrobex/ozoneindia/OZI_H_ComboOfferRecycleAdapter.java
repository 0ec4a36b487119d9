/*
 * Shows combo offers as a grid of image-and-label cells. A tap goes either to a registered
 * ClickListener or to the product detail screen. onCreateViewHolder inflates each cell and opens
 * the "MyPref" preferences. onBindViewHolder sets the label in the Roboto font, loads the image by
 * URL with Glide and wires the tap. With no listener registered, a tap copies the offer's fields
 * into "MyPref" and starts OZI_P_DetailActivity_new, which reads them back from there. setSelected
 * moves the highlight from one cell to another.
 */
package com.pelrobex.ozoneindia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.ComboOfferDetails;
import com.pelrobex.others.SquareImageView;

import java.util.List;

public class OZI_H_ComboOfferRecycleAdapter extends RecyclerView.Adapter<OZI_H_ComboOfferRecycleAdapter.GridComboOfferViewHolder> {
    public List<ComboOfferDetails> comboOfferListDetails;
    /**
     * Index of the highlighted cell. It starts at 0, so the first cell is highlighted until
     * setSelected is called.
     */
    public int selected=0;
    /**
     * tempURL, updateTime and oldupdateTime are overwritten on every bind, so at any moment they
     * describe only the row bound most recently.
     */
    public String tempURL,fontPath,updateTime,oldupdateTime,url;
    public OZIdbSub ozIdbSub;
    /**
     * Set by the constructor, then replaced by the image view's context on each bind. The tap
     * handler reads resources and starts the detail screen with whichever context was set last.
     */
    public Context mContext;
    /**
     * Assigned in onCreateViewHolder, which RecyclerView runs before any bind, so a tapped cell
     * finds it set.
     */
    public SharedPreferences pref;
    public ClickListener clickListener;

    public OZI_H_ComboOfferRecycleAdapter(Context context,List<ComboOfferDetails> comboOfferListDetails) {
        this.comboOfferListDetails = comboOfferListDetails;
        mContext =context;
        // Database helper used during binding to look up an offer's stored update time by product
        // code and product name.
        ozIdbSub=new OZIdbSub(mContext);

    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        // The list is kept by reference, so changes to it show only after a notify call.
        return comboOfferListDetails.size();

    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);

    }
    public void setClickListener(ClickListener clickListener) {

        this.clickListener = clickListener;
    }

    /**
     * Records the highlighted index and rebinds every cell, because both the old and the new cell
     * must redraw. For example, moving from 0 to 3 binds cell 0 with setSelected(false) and cell 3
     * with setSelected(true).
     */
    public void setSelected(int position){
        selected = position;
        notifyDataSetChanged();
    }
    // Provide a reference to the views for each data item
    public static class GridComboOfferViewHolder extends RecyclerView.ViewHolder {
        public TextView productName;
        public SquareImageView image;
        public LinearLayout bothimageandtextLayout;


        public GridComboOfferViewHolder(View v) {
            super(v);
            productName = v.findViewById(R.id.grid_item_label);
            image = v.findViewById(R.id.grid_item_image);
            bothimageandtextLayout = v.findViewById(R.id.bothimageandtext);
        }

    }

    @Override
    public void onBindViewHolder(GridComboOfferViewHolder holder, final int position) {

        // Set again on every bind, because a recycled cell may still carry the highlight of the
        // row it showed before.
        holder.bothimageandtextLayout.setSelected(selected == position);

        // The tap handlers read the list at this index when tapped, not at the cell's current
        // adapter position.
        final int finalPosition = position;
        // getProductImage, getProductName, getUpdateTime and getProductCode are dereferenced here. A
        // null in any of them throws during binding.
        tempURL = comboOfferListDetails.get(position).getProductImage().toString();
        mContext = holder.image.getContext();
        fontPath = "fonts/Roboto-Regular.ttf";
        Typeface typeface;
        // The font file is read from the app's assets each time a cell is bound.
        typeface = Typeface.createFromAsset(mContext.getAssets(), fontPath);
        holder.productName.setTypeface(typeface);
        holder.productName.setText(comboOfferListDetails.get(position).getProductName().toString());

        updateTime = comboOfferListDetails.get(position).getUpdateTime().toString();

        oldupdateTime = ozIdbSub.getComboOfferOldUpdateTime(comboOfferListDetails.get(position).getProductCode().toString(),comboOfferListDetails.get(position).getProductName().toString());


        // No disk cache is used and the memory cache is skipped, so Glide fetches tempURL again on
        // every bind. The placeholder shows until the image arrives.
        Glide.with(mContext)
                .load( tempURL)

                .placeholder(R.drawable.placeholder)

                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .fitCenter()

                .into(holder.image);
        // A registered listener takes the tap, so the detail-screen handler below is set only
        // when none is registered.
        if (clickListener != null) {
            holder.bothimageandtextLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.clickListener(finalPosition);
                }
            });
            return;

        }
        holder.bothimageandtextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                final String isLoginMandatory = comboOfferListDetails.get(finalPosition).getIsLoginMandatory();
                final String productName = comboOfferListDetails.get(finalPosition).getProductName();
                final String imageName = comboOfferListDetails.get(finalPosition).getProductImage();
                final String productCode = comboOfferListDetails.get(finalPosition).getProductCode();
                String productID=comboOfferListDetails.get(finalPosition).getProductID();
                String productTransID=comboOfferListDetails.get(finalPosition).getProductTransID();
                String categoryURL=comboOfferListDetails.get(finalPosition).getCategoryURL();
                String nameURL=comboOfferListDetails.get(finalPosition).getNameURL();
                String webprice=comboOfferListDetails.get(finalPosition).getWebprice();
                String discountprice=comboOfferListDetails.get(finalPosition).getDiscountprice();

                // Each value goes into the shared "MyPref" file under a fixed key and overwrites
                // what an earlier tap stored. The Intent itself carries none of these values.
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("isLoginMandatory",isLoginMandatory);
                // R.string.homeactivitymain and R.string.homeactivity must hold decimal integers,
                // or Integer.valueOf throws when the cell is tapped.
                editor.putInt("fromLogin", Integer.valueOf(mContext.getResources().getString(R.string.homeactivitymain)));
                editor.putString("productName",productName);
                editor.putString("imageName",imageName);
                editor.putString("productCode",productCode);
                editor.putInt("fromhome", Integer.valueOf(mContext.getResources().getString(R.string.homeactivity)));
                editor.putString("productID",productID);
                editor.putString("transID",productTransID);
                editor.putString("category",categoryURL);
                editor.putString("nameurl",nameURL);
                editor.putString("webprice",webprice);
                editor.putString("discountprice",discountprice);

                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the activity started next can already read the new values.
                editor.apply();
                intent = new Intent(mContext,OZI_P_DetailActivity_new.class);
                // If the detail screen is already in the task, the activities above it are
                // finished before it is shown.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public GridComboOfferViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ozi_h_combo_offer, parent, false);
        GridComboOfferViewHolder vh = new GridComboOfferViewHolder(v);
         // The application context is used so the preferences do not keep the activity alive.
         pref = parent.getContext().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        return vh;
    }

    // Provide reference to callbacks
    public interface ClickListener {
        /**
         * Receives the bound index of the tapped cell. Registering a listener replaces the
         * detail-screen launch.
         */
        void clickListener( int position);

    }

}

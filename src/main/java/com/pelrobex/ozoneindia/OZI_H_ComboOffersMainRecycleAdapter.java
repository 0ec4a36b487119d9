/*
 * Shows combo offers in a grid of image-and-label cells. An image file already saved on external
 * storage is used in preference to loading the offer's image URL with Glide. The constructor fixes
 * the context, inflater and font path that every bind uses, and onCreateViewHolder opens the
 * "MyPref" preferences. When a cell is tapped, a registered ClickListener receives the bound
 * index. Without one, the offer's fields, including its transCode, are written to "MyPref" and
 * OZI_P_DetailActivity_new is started to read them.
 */
package com.pelrobex.ozoneindia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.ComboOfferDetails;

import java.io.File;
import java.util.List;

public class OZI_H_ComboOffersMainRecycleAdapter extends RecyclerView.Adapter<OZI_H_ComboOffersMainRecycleAdapter.GridComboOfferViewHolder> {
    public List<ComboOfferDetails> comboOfferListDetails;
    public int selected=0;
    public String fontPath,directoryPath;
    /**
     * Overwritten on every bind, so these hold only the last bound row's values.
     */
    public String tempURL, updateTime,oldupdateTime,url;
    public OZIdbSub ozIdbSub;
    /**
     * The constructor's context. It is used for assets, Glide, the database helper and starting
     * the detail screen, and binding does not replace it.
     */
    public Context mContext;
    public SharedPreferences pref;
    public LayoutInflater inflater;
    public ClickListener clickListener;

    /**
     * An inner (non-static) class, so each holder keeps a reference to this adapter. It looks up
     * the image, label and clickable layout once, so binding does not search the view tree again.
     */
    public class GridComboOfferViewHolder extends RecyclerView.ViewHolder {
        public TextView labelItem;
        public ImageView imageItem;
        public LinearLayout bothimageandtextLayout;

        public GridComboOfferViewHolder(View itemView) {
            super(itemView);
            imageItem=itemView.findViewById(R.id.grid_item_image);
            labelItem=itemView.findViewById(R.id.grid_item_label);
            bothimageandtextLayout = itemView.findViewById(R.id.bothimageandtextLayout);

        }
    }
    public OZI_H_ComboOffersMainRecycleAdapter(Context context,List<ComboOfferDetails> comboOfferListDetails) {
        this.comboOfferListDetails = comboOfferListDetails;
        mContext =context;
        ozIdbSub=new OZIdbSub(mContext);
        // Built from the constructor context rather than the parent's, and reused for every cell.
        inflater = LayoutInflater.from(mContext);
        fontPath = "fonts/Roboto-Regular.ttf";

    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return comboOfferListDetails.size();

    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);

    }

    /**
     * Must be called before cells are bound, because each cell keeps the tap handler it got at its
     * last bind.
     */
    public void setClickListener(ClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(GridComboOfferViewHolder holder, final int position) {
        Typeface typeface;
        // The font file is read from assets on every bind.
        typeface = Typeface.createFromAsset(mContext.getAssets(), fontPath);

        final int finalPosition = position;
        // The offer for this row. Its file name, image URL and name are read from it below.
        ComboOfferDetails current = comboOfferListDetails.get(position);

        updateTime = comboOfferListDetails.get(position).getUpdateTime().toString();
        // The stored time is looked up by product code and product name. getUpdateTime,
        // getProductCode and getProductName must each be non-null, because toString is called on
        // each.
        oldupdateTime = ozIdbSub.getComboOfferOldUpdateTime(comboOfferListDetails.get(position).getProductCode().toString(),comboOfferListDetails.get(position).getProductName().toString());

        // Prefer the locally cached image if it has already been downloaded
         directoryPath = Environment.getExternalStorageDirectory()
                + File.separator + "/Android/data/"
                + mContext.getPackageName()
                + "/files/Images/ComboOffer" + File.separator
                + current.getCofileName();
        // The path is the external storage root, then
        // Android/data/<package>/files/Images/ComboOffer, then the offer's file name. If
        // getCofileName returns null, Java string joining puts "null" in its place and that name
        // is checked.
        if (new File(directoryPath).exists()){
            // decodeFile returns null when the file cannot be decoded, and that leaves the image
            // view empty.
            Bitmap bitmap = BitmapFactory.decodeFile(directoryPath);
            // Clearing first cancels any Glide load this recycled view started for an earlier row,
            // so that load cannot later replace the local bitmap.
            Glide.with(mContext).clear(holder.imageItem);
            holder.imageItem.setImageBitmap(bitmap);
        }
        else {
            // When no saved file exists, Glide loads the URL and caches both the source and the
            // resized image on disk and in memory. Later binds of the same URL can then skip the
            // network.
            Glide.with(mContext)
                    .load( current.getProductImage())
                    .apply( new RequestOptions()
                            .placeholder(R.drawable.placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.ALL))

                    .fitCenter()
                    .skipMemoryCache(false)
                    .into(holder.imageItem);
        }
        holder.labelItem.setTypeface(typeface);
        holder.labelItem.setText(current.getProductName());

        // A registered listener takes the tap, so the detail-screen handler below is set only
        // when none is registered.
        if (clickListener != null) {
            holder.bothimageandtextLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the index captured at bind time, not the cell's current position.
                    clickListener.clickListener(finalPosition);
                }
            });
            return;

        }
        holder.bothimageandtextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // These reads happen at tap time, using the index captured when the cell was
                // bound.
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
                // This adapter also stores transCode, which OZI_H_ComboOfferRecycleAdapter does not
                // write. The detail screen may therefore see a value left over from
                // an earlier click.
                String transCode=comboOfferListDetails.get(finalPosition).getTranCode();


                // Uses the same keys as the combo grid adapter plus transCode. Each tap overwrites
                // the values the previous tap stored.
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("isLoginMandatory",isLoginMandatory);
                // The two string resources must hold decimal integers, or Integer.valueOf throws
                // on the tap.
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
                editor.putString("transCode",transCode);

                // apply makes the values visible in memory at once, before the detail screen
                // starts and reads them. The disk write finishes later.
                editor.apply();
                intent = new Intent(mContext, OZI_P_DetailActivity_new.class);
                // If the detail screen is already in the task, the activities above it are
                // finished before it is shown.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);

            }
        });


    }

    @Override
    public GridComboOfferViewHolder onCreateViewHolder( ViewGroup parent,
                                                                   int viewType) {
        // create a new view
        pref = parent.getContext().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Inflated with the adapter's own inflater, with the parent supplying layout params but
        // not attached to it.
        return new GridComboOfferViewHolder(inflater
                .inflate(R.layout.ozi_home_item, parent, false));

    }



    // Provide reference to callbacks
    public interface ClickListener {

        /**
         * Receives the bound index of the tapped cell. Registering a listener replaces the
         * detail-screen launch.
         */
        void clickListener(int position);
    }

}

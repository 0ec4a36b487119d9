/*
 * Shows new arrivals in a grid of image-and-label cells. An image file already saved on external
 * storage is used in preference to loading the item's image URL with Glide. The constructor fixes
 * the context, inflater and font path shared by every bind. onCreateViewHolder inflates each cell
 * and opens the "MyPref" preferences that the tap handler writes to. A tap goes to a registered
 * ClickListener with the bound index. Otherwise the item's fields, including transCode, are stored
 * in "MyPref" and OZI_P_DetailActivity_new is started to read them.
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
import com.pelrobex.others.NewArrivalDetails;

import java.io.File;
import java.util.List;

public class OZI_H_NewArrivalsMainRecycleAdapter extends RecyclerView.Adapter<OZI_H_NewArrivalsMainRecycleAdapter.GridNewArrivalsViewHolder> {
    public List<NewArrivalDetails> newArrivalsListDetails;
    public int selected=0;
    public String fontPath,directoryPath;
    /**
     * Overwritten on each bind, so these reflect only the last bound row.
     */
    public String tempURL, updateTime,oldupdateTime,url;
    public OZIdbSub ozIdbSub;
    /**
     * The constructor's context. It serves asset, Glide, database and activity-start calls, and
     * binding does not replace it.
     */
    public Context mContext;
    public SharedPreferences pref;
    public LayoutInflater inflater;
    public ClickListener clickListener;

    /**
     * An inner (non-static) class, so each holder keeps a reference to this adapter. It finds its
     * image, label and clickable layout once, at creation.
     */
    public class GridNewArrivalsViewHolder extends RecyclerView.ViewHolder {
        public TextView labelItem;
        public ImageView imageItem;
        public LinearLayout bothimageandtextLayout;

        public GridNewArrivalsViewHolder(View itemView) {
            super(itemView);
            imageItem=itemView.findViewById(R.id.grid_item_image);
            labelItem=itemView.findViewById(R.id.grid_item_label);
            bothimageandtextLayout = itemView.findViewById(R.id.bothimageandtextLayout);

        }
    }

    public OZI_H_NewArrivalsMainRecycleAdapter(Context context,List<NewArrivalDetails> newArrivalsListDetails) {
        this.newArrivalsListDetails = newArrivalsListDetails;
        mContext =context;
        ozIdbSub=new OZIdbSub(mContext);
        // Built from the constructor context and reused to inflate every cell.
        inflater = LayoutInflater.from(mContext);
        fontPath = "fonts/Roboto-Regular.ttf";

    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return newArrivalsListDetails.size();

    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);

    }

    /**
     * Must be set before cells are bound, because each cell keeps the tap handler attached at its
     * last bind.
     */
    public void setClickListener(ClickListener clickListener) {

        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(GridNewArrivalsViewHolder holder, final int position) {
        Typeface typeface;
        // The font file is read from assets on every bind.
        typeface = Typeface.createFromAsset(mContext.getAssets(), fontPath);

        final int finalPosition = position;
        // The item for this row, which supplies the saved file name, image URL and label below.
        NewArrivalDetails current = newArrivalsListDetails.get(position);

        // The update times are only stored in fields here and not used by this class.
        // getUpdateTime, getProductCode and getProductName must be non-null, or toString throws.
        updateTime = newArrivalsListDetails.get(position).getUpdateTime().toString();
        oldupdateTime = ozIdbSub.getNewArrivalOldUpdateTime(newArrivalsListDetails.get(position).getProductCode().toString(),newArrivalsListDetails.get(position).getProductName().toString());

        // Prefer the locally cached image if it has already been downloaded
        directoryPath = Environment.getExternalStorageDirectory()
                + File.separator + "/Android/data/"
                + mContext.getPackageName()
                + "/files/Images/NewArrival" + File.separator
                + current.getNafileName();
        // The path joins the external storage root, Android/data/<package>/files/Images/NewArrival
        // and the item's file name. If getNafileName returns null, Java string joining checks a
        // file literally named "null".
        if (new File(directoryPath).exists()){
            // decodeFile returns null for a file it cannot decode, which leaves the image view
            // empty.
            Bitmap bitmap = BitmapFactory.decodeFile(directoryPath);
            // Cancels any Glide request still pending on this recycled view from an earlier row,
            // so it cannot later overwrite the bitmap set next.
            Glide.with(mContext).clear(holder.imageItem);
            holder.imageItem.setImageBitmap(bitmap);
        }
        else {
            // With no saved file, Glide fetches the URL and caches the source and resized image on
            // disk and in memory. Rebinding the same URL can then be served from cache.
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
                    // Passes the index captured at bind time.
                    clickListener.clickListener(finalPosition);
                }
            });
            return;

        }
        holder.bothimageandtextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Read at tap time from the list, at the index captured when the cell was bound.
                final String isLoginMandatory = newArrivalsListDetails.get(finalPosition).getIsLoginMandatory();
                final String productName = newArrivalsListDetails.get(finalPosition).getProductName();
                final String imageName = newArrivalsListDetails.get(finalPosition).getProductImage();
                final String productCode = newArrivalsListDetails.get(finalPosition).getProductCode();
                String productID=newArrivalsListDetails.get(finalPosition).getProductID();
                String productTransID=newArrivalsListDetails.get(finalPosition).getProductTransID();
                String categoryURL=newArrivalsListDetails.get(finalPosition).getCategoryURL();
                String nameURL=newArrivalsListDetails.get(finalPosition).getNameURL();
                String webprice=newArrivalsListDetails.get(finalPosition).getWebprice();
                String discountprice=newArrivalsListDetails.get(finalPosition).getDiscountprice();
                final String transCode = newArrivalsListDetails.get(finalPosition).getTranCode();

                // Writes the same keys as the combo-offer adapters, including transCode. Each tap
                // replaces the values left by the previous one.
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("isLoginMandatory",isLoginMandatory);
                // Both string resources must hold decimal integers, or Integer.valueOf throws on
                // the tap.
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

                // apply updates the in-memory values at once, so the detail screen started next
                // sees them even before the background disk write ends.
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
    public GridNewArrivalsViewHolder onCreateViewHolder(ViewGroup parent,
                                                                   int viewType) {
        // create a new view
        pref = parent.getContext().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Inflated with the adapter's inflater, with the parent supplying layout params but not
        // attached to it.
        return new GridNewArrivalsViewHolder(inflater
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

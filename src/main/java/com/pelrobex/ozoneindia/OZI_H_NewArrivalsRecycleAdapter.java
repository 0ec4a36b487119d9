/*
 * Binds a list of new-arrival products into grid cells, each showing a product name in the Roboto
 * font and an image loaded with Glide, and highlights the cell whose position equals the selected
 * index. A tap goes to the ClickListener if one was set through setClickListener. Without a
 * listener, a tap copies the product's fields into the "MyPref" shared preferences and starts
 * OZI_P_DetailActivity_new, which can read them back. The preferences handle is fetched in
 * onCreateViewHolder, which RecyclerView runs before binding any holder. Fields such as tempURL
 * and updateTime are overwritten on every bind, so they hold the last bound row's values.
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
import com.pelrobex.others.NewArrivalDetails;
import com.pelrobex.others.SquareImageView;

import java.util.List;

public class OZI_H_NewArrivalsRecycleAdapter extends RecyclerView.Adapter<OZI_H_NewArrivalsRecycleAdapter.GridNewArrivalsViewHolder> {

    /**
     * Backing list, held by reference: its size is the item count, and each adapter position
     * indexes it directly.
     */
    public List<NewArrivalDetails> newArrivalsListDetails;
    public Context mContext;
    public SharedPreferences pref;

    /**
     * Index of the highlighted cell. It starts at 0, so the first cell is highlighted until
     * setSelected changes it; a value outside 0..size-1 highlights no cell.
     */
    public int selected = 0;
    public ClickListener clickListener;
    public String tempURL, updateTime, oldupdateTime,url;
    public String fontPath;
    /**
     * Database helper built once in the constructor and queried on every bind for a stored update
     * time.
     */
    public OZIdbSub ozIdbSub;


    public OZI_H_NewArrivalsRecycleAdapter(Context context, List<NewArrivalDetails> newArrivalsListDetails) {
        this.newArrivalsListDetails = newArrivalsListDetails;
        mContext = context;
        ozIdbSub = new OZIdbSub(mContext);
    }

    public static class GridNewArrivalsViewHolder extends RecyclerView.ViewHolder {

        public TextView productName;
        public SquareImageView image;
        public LinearLayout bothimageandtextLayout;

        public GridNewArrivalsViewHolder(View itemView) {
            super(itemView);

            productName = (TextView) itemView.findViewById(R.id.grid_item_label);

            image = (SquareImageView) itemView.findViewById(R.id.grid_item_image);

            bothimageandtextLayout = (LinearLayout) itemView.findViewById(R.id.bothimageandtext);

        }


    }


    @Override
    public int getItemCount() {
        return newArrivalsListDetails.size();
    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void clickListener(int position);
    }

    /**
     * notifyDataSetChanged rebinds every visible cell, so the old cell loses its selected state
     * and the new one gains it. For example, setSelected(3) after 0 clears cell 0 and marks cell
     * 3.
     */
    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(final GridNewArrivalsViewHolder holder, final int finalPosition) {
        // Selected state is reset on every bind because a recycled holder would otherwise keep the
        // highlight of the row it showed before.
        holder.bothimageandtextLayout.setSelected(selected == finalPosition);
        tempURL = newArrivalsListDetails.get(finalPosition).getProductImage().toString();

        // mContext is replaced by the view's own context, which the later asset, image and
        // activity-start calls use.
        mContext = holder.image.getContext();
        fontPath = "fonts/Roboto-Regular.ttf";
        // The typeface is created from assets again on every bind.
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), fontPath);


        holder.productName.setTypeface(tf);
        holder.productName.setText(newArrivalsListDetails.get(finalPosition).getProductName().toString());
        updateTime = newArrivalsListDetails.get(finalPosition).getUpdateTime().toString();


        // Looks up the stored time for this row by product code and product name; the result only
        // lands in the shared field oldupdateTime.
        oldupdateTime = ozIdbSub.getNewArrivalOldUpdateTime(newArrivalsListDetails.get(finalPosition).getProductCode().toString(),newArrivalsListDetails.get(finalPosition).getProductName().toString());

        // Glide is told to skip both the disk and the memory cache, so each bind loads the image
        // anew while the placeholder shows.
        Glide.with(mContext).load(tempURL).placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).fitCenter().into(holder.image);


        // When a listener is set, it takes over taps: the cell reports its bind-time position, and
        // the return skips the default handler. A listener set later applies only to cells bound
        // after that.
        if (clickListener != null) {
            holder.bothimageandtextLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickListener.clickListener(finalPosition);


                }
            });
            return;
        }
        // Default tap: copy the tapped product's fields into preferences under fixed keys, then
        // open the detail screen.
        holder.bothimageandtextLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String isLoginMandatory = newArrivalsListDetails.get(finalPosition).getIsLoginMandatory();
                String productName = newArrivalsListDetails.get(finalPosition).getProductName();
                String productCode = newArrivalsListDetails.get(finalPosition).getProductCode();
                String imageName = newArrivalsListDetails.get(finalPosition).getProductImage();
                String productID = newArrivalsListDetails.get(finalPosition).getProductID();
                String productTransID = newArrivalsListDetails.get(finalPosition).getProductTransID();
                String categoryURL = newArrivalsListDetails.get(finalPosition).getCategoryURL();
                String nameURL = newArrivalsListDetails.get(finalPosition).getNameURL();
                String webprice = newArrivalsListDetails.get(finalPosition).getWebprice();
                String discountprice = newArrivalsListDetails.get(finalPosition).getDiscountprice();

                SharedPreferences.Editor editor = pref.edit();
                editor.putString("isLoginMandatory", isLoginMandatory);
                // fromLogin and fromhome are ints parsed from string resources; Integer.valueOf
                // throws NumberFormatException if a resource is not a decimal integer.
                editor.putInt("fromLogin", Integer.valueOf(mContext.getResources().getString(R.string.homeactivitymain)));

                editor.putString("productName", productName);
                editor.putString("imageName", imageName);
                editor.putString("productCode", productCode);
                editor.putInt("fromhome", Integer.valueOf(mContext.getResources().getString(R.string.homeactivity)));
                editor.putString("productID", productID);
                editor.putString("transID", productTransID);
                editor.putString("category", categoryURL);
                editor.putString("nameurl", nameURL);
                editor.putString("webprice", webprice);
                editor.putString("discountprice", discountprice);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so the activity started next already sees these values.
                editor.apply();

                Intent intent = new Intent(mContext, OZI_P_DetailActivity_new.class);
                // With CLEAR_TOP, if the detail activity is already in the task, the activities
                // above it are finished rather than a new copy being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);


            }
        });


    }

    @Override
    public GridNewArrivalsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ozi_h_new_arrival, parent, false);
        GridNewArrivalsViewHolder gridNewArrivalsViewHolder = new GridNewArrivalsViewHolder(v);

        // Every default tap handler reads this handle, so it must be set before any tap.
        pref = parent.getContext().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        return gridNewArrivalsViewHolder;
    }


}

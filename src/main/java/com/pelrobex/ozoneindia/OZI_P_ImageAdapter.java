/*
 * Feeds a RecyclerView with product images in at most four slots; when there are more than three
 * images, the fourth slot becomes a footer that opens the image viewer. For each ordinary slot,
 * onBindViewHolder builds a path under the app's external files folder from the item's image path.
 * It decodes that file downsampled if it exists, and otherwise lets Glide fetch the item's URL
 * with no caching. getItemCount and getItemViewType must agree on the four-slot cutoff, and
 * onCreateViewHolder inflates the layout that matches the returned type. The selected field,
 * changed through setSelected, marks one slot's image as selected on the next bind.
 */
package com.pelrobex.ozoneindia;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.D_ImageDetails;
import com.pelrobex.others.ProductDetailsImageFooter;

import java.io.File;
import java.util.List;

public class OZI_P_ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public LayoutInflater inflater;
    public Context mContext;
    public ClickListener clickListener;
    public List<D_ImageDetails> imageListDetails;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; any other
     * value makes onCreateViewHolder throw.
     */
    public final static int TYPE_FOOTER = 1;
    public final static int TYPE_ITEM = 0;
    /**
     * Position whose image view is marked selected at bind time; it starts at the first slot and
     * changes only through setSelected.
     */
    public int selected = 0;
    public ProductDetailsImageFooter footerDetails;
    public OZIdbSub ozIdbSub;
    /**
     * Overwritten by every ordinary bind, so it holds only the path of the position bound last.
     */
    public String directoryPath;
    /**
     * Set as a side effect of getItemCount to the same count it returns.
     */
    public int lengthofimage;

    /*Constructor*/
    public OZI_P_ImageAdapter(Context context, ProductDetailsImageFooter productDetailsImageFooter, List<D_ImageDetails> imageDetails) {
        this.footerDetails = productDetailsImageFooter;
        this.imageListDetails = imageDetails;
        inflater = LayoutInflater.from(context);
        mContext = context;
        ozIdbSub = new OZIdbSub(mContext);
    }

    /*retrive the particular row of arraylist*/
    private D_ImageDetails getItem(int position) {
        return imageListDetails.get(position);
    }

    class VHItem extends RecyclerView.ViewHolder {

        public ImageView imageProductList;

        public VHItem(View itemView) {
            super(itemView);
            imageProductList = (ImageView) itemView.findViewById(R.id.imageProductList);
        }
    }

    class VHFooter extends RecyclerView.ViewHolder {

        public ImageView imageFooter;

        public VHFooter(View itemView) {
            super(itemView);
            imageFooter = (ImageView) itemView.findViewById(R.id.imageFooter);
        }
    }

    /*Show at most four items; the fourth becomes the footer*/
    @Override
    public int getItemCount() {

        // Example: 6 images give 4 slots (three images plus the footer), 3 images give 3 ordinary
        // slots and no footer, and an empty list gives 0.
        if (imageListDetails.size() > 3) {
            lengthofimage = 4;
        } else {
            lengthofimage = imageListDetails.size();

        }

        return lengthofimage;
    }

    @Override
    public int getItemViewType(int position) {
        // Mirrors the cutoff in getItemCount: with four or more images, position 3 is the footer,
        // so even with exactly four images the fourth is never drawn as a thumbnail; with three or
        // fewer, every position is an item.
        if (imageListDetails.size() > 3) {
            if (isPositionFooter(position))
                return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Marks the footer slot, the last of the four shown positions.
     */
    private boolean isPositionFooter(int position) {
        return position == 3;
    }

    /*Listener for OnBindViewHolder*/
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Copied into a final local so the click listener created below captures the position this
        // view was bound for.
        final int finalPosition = position;
        if (holder instanceof VHItem) {
            VHItem VHitem = (VHItem) holder;
            // Only the slot equal to selected gets the selected state and every other slot is
            // reset, which matters because recycled views keep their previous state.
            VHitem.imageProductList.setSelected(selected == position);

            D_ImageDetails  imageDetails = imageListDetails.get(position);
            String  productCode = imageDetails.getProductCode();
            String  productID = imageDetails.getProductID();
            String   prodName = imageDetails.getProductName();

            ozIdbSub.getProductOldUpdateTime(productCode,prodName,productID);

            // Path shape: external storage root, then
            // Android/data/<package>/files/Images/ProductDetails/ and the item's image path; the
            // image fragment reads the same folder.
            directoryPath = Environment.getExternalStorageDirectory()
                    + File.separator + "Android/data"
                    + File.separator + mContext.getPackageName()
                    + File.separator + "files/Images/ProductDetails"
                    + File.separator + imageListDetails.get(position).getImagePath();

            File f =  new File(directoryPath);
            if(f.exists()) {

                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at one eighth of the width and height, so a 1600x1200 file becomes about
                // 200x150, enough for a thumbnail and far lighter in memory.
                options.inSampleSize = 8;
                Bitmap bitmap = BitmapFactory.decodeFile(directoryPath,options);
                // Cancels any Glide request still attached to this recycled view, so a late
                // network load cannot replace the local bitmap.
                Glide.with(mContext).clear(VHitem.imageProductList);
                VHitem.imageProductList.setImageBitmap(bitmap);

            }
            else
            {


                // No local file: Glide loads the item's URL and keeps nothing in its disk or
                // memory cache, so each bind fetches it again.
                Glide.with(mContext)
                        .load(imageListDetails.get(position).getImageurl())
                        .diskCacheStrategy(DiskCacheStrategy.NONE )
                        .skipMemoryCache(true)
                        .fitCenter()
                        .into(VHitem.imageProductList);
            }

            // A listener registered after this row was bound is not attached until the row is
            // bound again.
            if (clickListener != null) {

                VHitem.imageProductList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        clickListener.clickListener(finalPosition);
                    }
                });


            }
        } else if (holder instanceof VHFooter) {
            VHFooter VHfooter = (VHFooter) holder;
            // The footer does not pass its slot; it always opens the viewer with the extra current
            // set to 0.
            VHfooter.imageFooter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, OZI_P_ImageViewerActivity.class);
                    intent.putExtra("current", 0);
                    mContext.startActivity(intent);


                }
            });

        }
    }

    /*Listener for OnCreateViewHolder*/
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // viewType comes from getItemViewType, and only the two declared codes are accepted.
        if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ozi_p_product_image, parent, false);
            return new VHItem(view);
        } else if (viewType == TYPE_FOOTER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ozi_p_product_image_footer, parent, false);
            return new VHFooter(view);
        } else
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");

    }

    /*Item click callback*/
    public interface ClickListener {

        void clickListener(int position);
    }

    /*Register the click listener*/
    public void setClickListener(ClickListener clickListener) {

        this.clickListener = clickListener;

    }

    /*Set the selected position and refresh the list*/
    public void setSelected(int selectedList) {
        // notifyDataSetChanged rebinds every slot, so both the previously selected view and the
        // new one update.
        this.selected = selectedList;
        notifyDataSetChanged();
    }

}

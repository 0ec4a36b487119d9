/*
 * Lists related products in a RecyclerView, each item showing a product image above its product
 * code. Binding looks for the image as a file under the app's external files folder
 * Images/RecProducts and decodes it directly. When no file is found, Glide fetches the item's
 * image URL with both disk and memory caching turned off. A tap on an item goes to a registered
 * ClickListener with the item's position. With no listener registered, the tap writes the
 * product's fields into the "MyPref" shared preferences and opens OZI_P_DetailActivity_new. The
 * preferences object is obtained in onCreateViewHolder, so that default tap handler depends on a
 * holder having been created first.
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
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.RelatedProductDetails;

import java.io.File;
import java.util.List;

/**
 * Each item is one RelatedProductDetails from the list, shown with the ozi_home_item layout.
 */
public class  OZI_P_RelatedProductAdapter  extends RecyclerView.Adapter<OZI_P_RelatedProductAdapter.GridRelatedProductViewHolder> {
    public LayoutInflater inflater;
        public List<RelatedProductDetails> relatedProductListDetails;
        public ClickListener clickListener;
        public int selected = 0;
        public Context mContext;

        public String url, tempURL;
        /**
         * Null until onCreateViewHolder assigns it; the default tap handler in onBindViewHolder
         * writes through it.
         */
        public SharedPreferences pref;   // 0 - for private mode
    public OZIdbSub ozIdbSub;
    public String fontPath;


    // data is passed into the constructor
        public OZI_P_RelatedProductAdapter(Context context, List<RelatedProductDetails> data) {

            // The list is kept as given rather than copied, so getItemCount and each bind read its
            // current contents.
            this.relatedProductListDetails = data;
            mContext = context;
        ozIdbSub=new OZIdbSub(mContext);
            this.inflater = LayoutInflater.from(mContext);
        fontPath = "fonts/Roboto-Regular.ttf";

    }
        @Override
        public int getItemCount() {

            return relatedProductListDetails.size();
        }

        //OnAttachedToRecyclerView
        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
        }

    // allows clicks events to be caught
        public void setClickListener(ClickListener clickListener) {

            this.clickListener = clickListener;
        }

    /**
     * Stores the index and calls notifyDataSetChanged, which rebinds every visible item.
     */
    public void setSelected(int select)
    {
        this.selected=select;
        notifyDataSetChanged();
    }
    // binds the image and the label in each item
    @Override
        public void onBindViewHolder(GridRelatedProductViewHolder holder, final int position) {

        String directoryPath;


        // A typeface is loaded from assets on every bind, not once per adapter.
        Typeface custom_font = Typeface.createFromAsset(mContext.getAssets(), fontPath);
        RelatedProductDetails relatedProduct = relatedProductListDetails.get(position);

            // For an image file name "a.jpg" this gives <external storage>/Android/data/<package
            // name>/files/Images/RecProducts/a.jpg.
            directoryPath = Environment.getExternalStorageDirectory() + File.separator +"Android/data" + File.separator + mContext.getPackageName() + File.separator + "files/Images/RecProducts" + File.separator+relatedProduct.getImageFileName();
            File file = new File(directoryPath);

            if(file.exists()) {

                Bitmap bMap = BitmapFactory.decodeFile(directoryPath);
                // Clearing Glide on the reused view cancels any load still pending from an earlier
                // bind, so that load cannot replace the local bitmap set next.
                Glide.with(mContext).clear(holder.imageItem);
                holder.imageItem.setImageBitmap(bMap);

            }else {
                // With no disk cache and skipMemoryCache(true), each bind that finds no local file
                // fetches the URL again.
                Glide.with(mContext)
                        .load(relatedProduct.getImage())
                        .placeholder(R.drawable.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .fitCenter()
                        .into(holder.imageItem);
            }

        holder.labelItem.setTypeface(custom_font);
        holder.labelItem.setText(relatedProduct.getProductCode());

            // A registered listener takes the tap, so the detail-screen handler below is set only
            // when none is registered.
            if (clickListener != null) {
                holder.bothimageandtextLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        clickListener.clickListener(position);

                    }
                });
                // Returning here keeps the default detail-screen handler below from replacing the
                // listener's handler on this view.
                return;
            }


        holder.bothimageandtextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String islogin, productName, productCode, imageName, productID, transID, nameurl,transCode ;
                // The fields are read from the list when the tap happens, using the position
                // captured at bind time.
                islogin = relatedProductListDetails.get(position).getIsLoginMandatory();

                // String Type

                productName = relatedProductListDetails.get(position).getName();
                productCode = relatedProductListDetails.get(position).getProductCode();
                imageName = relatedProductListDetails.get(position).getImage();
                productID = relatedProductListDetails.get(position).getProductID();
                transID = relatedProductListDetails.get(position).getTransID();
                nameurl = relatedProductListDetails.get(position).getNameurl();
                transCode = relatedProductListDetails.get(position).getTranCode();
                SharedPreferences.Editor editor = pref.edit();
                editor.putString("isLoginMandatory", islogin);
                // The string resource is parsed with Integer.valueOf, so it must hold a plain
                // integer or this throws NumberFormatException.
                editor.putInt("fromLogin", Integer.valueOf(mContext.getResources().getString(R.string.gridviewactivity)));
                editor.putString("productName", productName);
                editor.putString("imageName", imageName);
                editor.putString("productCode", productCode);
                editor.putInt("fromhome", Integer.valueOf(mContext.getResources().getString(R.string.defaultcasenumber)));


                editor.putString("productID", productID);
                editor.putString("transID", transID);
                editor.putString("nameurl", nameurl);
                editor.putString("transCode", transCode);
                // apply updates the in-memory preferences at once and writes them to disk in the
                // background, so the activity started next sees the new values if it reads
                // "MyPref".
                editor.apply();
                Intent intent = new Intent(mContext, OZI_P_DetailActivity_new.class);
                // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
                // OZI_P_DetailActivity_new in the task instead of stacking another copy on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);

            }
        });


    }
        // inflates the row layout from xml when needed
        @Override
        public GridRelatedProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // sharedPrefs
            pref = parent.getContext().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

            GridRelatedProductViewHolder gridRelatedProductViewHolder = new GridRelatedProductViewHolder(inflater.inflate(R.layout.ozi_home_item, parent, false));
            return gridRelatedProductViewHolder;
        }


    /**
     * Holds the three views from ozi_home_item that binding fills in, looked up once when the
     * holder is created.
     */
    public class GridRelatedProductViewHolder extends RecyclerView.ViewHolder {


        public LinearLayout bothimageandtextLayout;
        public ImageView imageItem;
        public TextView labelItem;

        public GridRelatedProductViewHolder(View convertView) {
            super(convertView);

            imageItem = (ImageView) convertView.findViewById(R.id.grid_item_image);
            labelItem = (TextView) convertView.findViewById(R.id.grid_item_label);
            bothimageandtextLayout=(LinearLayout)convertView.findViewById(R.id.bothimageandtextLayout);
        }

    }
    /**
     * Receives the adapter position that was captured when the item was bound.
     */
    public interface ClickListener {
        public void clickListener(int poition);
    }
}

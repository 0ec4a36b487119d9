/*
 * Fills a grid of related categories, each cell showing an image and a name. For each cell,
 * onBindViewHolder looks for the category's file in the RecCategory images folder under the app's
 * external files folder and decodes it if found. Otherwise Glide loads the category's menu image
 * URL with a placeholder and no caching. A tap goes to the registered ClickListener if there is
 * one. Without one, the cell stores the category's URL with slashes removed, its id and a source
 * flag in the MyPref preferences, then returns to the main activity. The preferences handle that
 * this tap uses is fetched in onCreateViewHolder, so it exists once any cell has been created.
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
import com.pelrobex.others.RelatedCategoryDetails;

import java.io.File;
import java.util.List;

public class OZI_P_RelatedCategoryAdapter extends RecyclerView.Adapter<OZI_P_RelatedCategoryAdapter.GridRelatedCategoryViewHolder> {

    public List<RelatedCategoryDetails> relatedCategoryListDetails;
    public LayoutInflater inflater;
    public Context mContext;
    public ClickListener clickListener;
    public int selected = 0;
    /**
     * Overwritten by each bind, so it holds only the path of the cell bound last.
     */
    public String directoryPath;
    public String url;
    public String updateTime;
    public OZIdbSub ozIdbSub;
    public SharedPreferences sharedPreferences;
    public String tempURL;
    /**
     * Assigned in onCreateViewHolder and read by the default tap handler.
     */
    public SharedPreferences pref;
    public String oldupdateTime;
    public String fontPath;

    /*Constructor*/
    public OZI_P_RelatedCategoryAdapter(Context context, List<RelatedCategoryDetails> relatedCategoryDetails) {

        this.relatedCategoryListDetails = relatedCategoryDetails;
        this.mContext = context;
        ozIdbSub = new OZIdbSub(mContext);
        inflater = LayoutInflater.from(mContext);
        fontPath = "fonts/Roboto-Regular.ttf";
    }

    /*Count size of arraylist*/
    @Override
    public int getItemCount() {

        return relatedCategoryListDetails.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public class GridRelatedCategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageItem;
        public TextView labelItem;
        public LinearLayout bothimageandtextLayout;


        public GridRelatedCategoryViewHolder(View itemView) {
            super(itemView);

            imageItem = (ImageView) itemView.findViewById(R.id.grid_item_image);
            labelItem = (TextView) itemView.findViewById(R.id.grid_item_label);
            bothimageandtextLayout = (LinearLayout) itemView.findViewById(R.id.bothimageandtextLayout);
        }

    }

    /*Item click callback*/
    public interface ClickListener {

        void clickListener(int position);
    }

    /*Register the click listener*/
    public void setClickListener(ClickListener clickListener) {

        this.clickListener = clickListener;

    }

    /*Listener for OnBindViewHolder*/
    @Override
    public void onBindViewHolder(GridRelatedCategoryViewHolder holder, int position) {

        final int finalPosition = position;

        // Builds the Roboto typeface from assets on each bind for the cell label.
        Typeface type = Typeface.createFromAsset(mContext.getAssets(), fontPath);

        RelatedCategoryDetails relatedCategoryDetails = relatedCategoryListDetails.get(position);

        String relatedCategoryFileNameGet = relatedCategoryDetails.getCategoryFileName();

        // Path shape: external storage root, then Android/data/<package>/files/Images/RecCategory/
        // and the category file name.
        directoryPath = Environment.getExternalStorageDirectory()
                + File.separator + "Android/data"
                + File.separator + mContext.getPackageName()
                + File.separator + "files/Images/RecCategory"
                + File.separator + relatedCategoryFileNameGet;

        File f =  new File(directoryPath);
        if(f.exists()) {

            Bitmap bitmap = BitmapFactory.decodeFile(directoryPath);
            // Clears any pending Glide load on this recycled view so it cannot replace the local
            // bitmap once it finishes.
            Glide.with(mContext).clear(holder.imageItem);
            holder.imageItem.setImageBitmap(bitmap);
        }
        else
        {

            // No local file: loads the menu image URL, shows the placeholder in the meantime, and
            // bypasses Glide's disk and memory caches.
            Glide.with(mContext)
                    .load(relatedCategoryDetails.getMenuImage())
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE )
                    .skipMemoryCache(true)
                    .fitCenter()
                    .into(holder.imageItem);
        }


        holder.labelItem.setTypeface(type);
        holder.labelItem.setText(relatedCategoryDetails.getMenuName());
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
            public void onClick(View v) {

                // Reads the item at the bound position when the tap happens, so the list must
                // still hold that position then.
                String url = relatedCategoryListDetails.get(finalPosition).getMenuURL();
                String keymenuId = relatedCategoryListDetails.get(finalPosition).getMenuID();
                ozIdbSub.getChild(keymenuId);

                /*Removing slash in url*/
                String slashremove = url.replaceAll("/","");

                // Three values go to MyPref: fromLogin, menuCategory and menuID. fromLogin is the
                // frommainactivity string resource parsed as an integer, and Integer.valueOf
                // throws if that text is not a whole number. menuCategory is the slash-free URL,
                // so "/shoes/men/" becomes "shoesmen".
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("fromLogin", Integer.valueOf(mContext.getResources().getString(R.string.frommainactivity)));
                editor.putString("menuCategory",slashremove);
                editor.putString("menuID",keymenuId);
                // apply writes to disk in the background but updates the in-memory preferences at
                // once, so the activity started next already sees these values.
                editor.apply();

                /*Redirect to main activity*/
                Intent i = new Intent(mContext,OZI_N_MainActivity.class);
                // If a main activity is already in the task, CLEAR_TOP closes every screen above
                // it rather than stacking a second copy on top.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(i);
            }
        });
    }

    /*Listener for OnCreateViewHolder*/
    @Override
    public GridRelatedCategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Fetched from the application context on each holder creation; the default tap handler in
        // onBindViewHolder depends on it being set.
        pref = parent.getContext().getApplicationContext().getSharedPreferences("MyPref",Context.MODE_PRIVATE);
        return new GridRelatedCategoryViewHolder(inflater.inflate(R.layout.ozi_home_item, parent, false));

    }


}

/*
 * Binds home-screen product entries into grid cells, each with a name and an image shown through
 * Universal Image Loader's shared ImageLoader, and highlights the cell at the selected index. A
 * tap goes to a ClickListener when one is set. Otherwise the tap stores the entry's menu id, name,
 * parent name, description and image in the "MyPref" preferences and opens OZI_N_MainActivity to
 * act on them. The preferences handle comes from onCreateViewHolder, and the fields tempURL,
 * updateTime and oldupdateTime hold whatever the last bind wrote.
 */
package com.pelrobex.ozoneindia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.NewProductFrontScreenDetails;

import java.util.List;

public class OZI_Home_GridViewHomeProductRecycleAdapter extends RecyclerView.Adapter<OZI_Home_GridViewHomeProductRecycleAdapter.GridProductViewHolder> {

    public List<NewProductFrontScreenDetails> productHomeListDetails;
    public Context mContext;
    public SharedPreferences pref;

    /**
     * Index of the highlighted cell; it starts at 0, so the first cell is highlighted until
     * setSelected moves it.
     */
    public int selected = 0;
    public ClickListener clickListener;
    public String tempURL, updateTime, oldupdateTime,url;
    public String fontPath;
    /**
     * Final and built once in the constructor from the passed context, then reused for every
     * bind's lookup.
     */
    public final OZIdbSub ozIdbSub;


    public OZI_Home_GridViewHomeProductRecycleAdapter(Context context, List<NewProductFrontScreenDetails> productHomeListDetails) {
        this.productHomeListDetails = productHomeListDetails;
        mContext = context;
        ozIdbSub = new OZIdbSub(mContext);
    }

    public static class GridProductViewHolder extends RecyclerView.ViewHolder {

        public TextView productName;
        public ImageView image;
        public LinearLayout bothimageandtextLayout;

        public GridProductViewHolder(View itemView) {
            super(itemView);

            productName = (TextView) itemView.findViewById(R.id.grid_item_label);

            image = (ImageView) itemView.findViewById(R.id.grid_item_image);

            bothimageandtextLayout = (LinearLayout) itemView.findViewById(R.id.bothimageandtext);

        }


    }


    @Override
    public int getItemCount() {
        return productHomeListDetails.size();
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
     * Rebinds all visible cells so the highlight moves; for example, setSelected(2) clears the old
     * cell and marks cell 2.
     */
    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(final GridProductViewHolder holder, final int finalPosition) {
        // Reset on each bind so a recycled holder does not keep the previous row's highlight.
        holder.bothimageandtextLayout.setSelected(selected == finalPosition);
        tempURL = productHomeListDetails.get(finalPosition).getImage().toString();

        // The view's context replaces the constructor's, and the tap handler later starts the
        // activity with it.
        mContext = holder.image.getContext();
        fontPath = "fonts/Roboto-Regular.ttf";
        Typeface tf = Typeface.createFromAsset(mContext.getAssets(), fontPath);


        holder.productName.setTypeface(tf);
        holder.productName.setText(productHomeListDetails.get(finalPosition).getName().toString());
        updateTime = productHomeListDetails.get(finalPosition).getUpdateTime().toString();


        // Lookup is keyed by entry name and menu id; the result only goes into the shared
        // oldupdateTime field.
        oldupdateTime = ozIdbSub.getHomeOldUpdateTime(productHomeListDetails.get(finalPosition).getName().toString(), productHomeListDetails.get(finalPosition).getMenuidvalue().toString());

        // getInstance returns the process-wide loader, which must be initialised with a
        // configuration before the first bind. The load is tied to this view, so a recycled view
        // ends up showing the newest URL.
        ImageLoader.getInstance().displayImage(tempURL, holder.image);

        // A set listener receives the bind-time position, and the return keeps the default
        // navigation handler from being attached.
        if (clickListener != null) {
            holder.bothimageandtextLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    clickListener.clickListener(finalPosition);


                }
            });
            return;
        }


        // Default tap: record which menu was chosen, then open the main screen, which reads these
        // keys.
        holder.bothimageandtextLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SharedPreferences.Editor editor = pref.edit();
                // Parsed from a string resource, so that resource must hold a decimal integer or
                // Integer.valueOf throws.
                editor.putInt("fromLogin", Integer.valueOf(mContext.getResources().getString(R.string.fromadapter)));
                editor.putString("menuId", productHomeListDetails.get(finalPosition).getMenuidvalue());
                editor.putString("menuName", productHomeListDetails.get(finalPosition).getName());
                // parentName comes from getMenuName, while menuName above comes from getName.
                editor.putString("parentName",productHomeListDetails.get(finalPosition).getMenuName());
                editor.putString("menuDescription", productHomeListDetails.get(finalPosition).getMenudescription());
                editor.putString("menuImage", productHomeListDetails.get(finalPosition).getImage());
                // Marks the navigation as not coming from the left menu.
                editor.putString("fromLeftMenu", mContext.getResources().getString(R.string.noleftmenu));
                editor.apply();

                Intent intent = new Intent(mContext, OZI_N_MainActivity.class);
                // CLEAR_TOP finishes any activities above an existing OZI_N_MainActivity in the
                // task instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public GridProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ozi_h_product_gridlist_items_new, parent, false);
        GridProductViewHolder gridProductViewHolder = new GridProductViewHolder(v);

        // Set before any bind; the tap handler edits this same handle.
        pref = parent.getContext().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);

        return gridProductViewHolder;
    }


}

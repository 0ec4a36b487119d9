/*
 * Binds home menu entries into cells. Each cell prefers an image file already saved under the
 * app's external files Images/Home folder and otherwise loads the entry's image URL with Glide. A
 * tap goes to a ClickListener when one is set. Otherwise it writes navigation values to the
 * "MyPref" preferences and starts OZI_N_MainActivity: a full submenu record when the entry's
 * menuChild equals the child-flag resource, ignoring case, or only a category URL when it does
 * not. The inflater comes from the constructor's context, and the preferences handle from
 * onCreateViewHolder.
 */
package com.pelrobex.ozoneindia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.NetworkInfo;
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
import com.pelrobex.others.HomeMain_Sub_MenuItems;

import java.io.File;
import java.util.ArrayList;

public class OZI_Home_ItemAdapter extends RecyclerView.Adapter<OZI_Home_ItemAdapter.ItemHolder> {
    public Context context;
    /**
     * Asset path of the Roboto font, fixed in the constructor and loaded into a Typeface on every
     * bind.
     */
    public final String fontPath;
    public ClickListener clickListener;
    /**
     * Built once from the constructor's context; each bind queries it by entry name and id.
     */
    public final OZIdbSub ozIdbSub;
    public String updateTime, oldupdateTime;
    /**
     * Held by reference; positions index it directly, and its size is the item count.
     */
    public ArrayList<HomeMain_Sub_MenuItems> items;
    public LayoutInflater inflater;
    public String directoryPath;

    public NetworkInfo mWifi;
    public NetworkInfo mobile;

    public SharedPreferences pref;

    public boolean internetavailable;
    /**
     * The inflater is taken once from this context and reused by every onCreateViewHolder call.
     */
    public OZI_Home_ItemAdapter(Context context, ArrayList<HomeMain_Sub_MenuItems> items) {
        this.context=context;
        inflater = LayoutInflater.from(this.context);
        this.items = items;
        fontPath = "fonts/Roboto-Regular.ttf";
        ozIdbSub = new OZIdbSub(context);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ClickListener {
        void clickListener(int position);
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }



    @Override
    public void onBindViewHolder(final ItemHolder holder, final int finalPosition) {
        // A new typeface is created from assets on each bind.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);


        final HomeMain_Sub_MenuItems currentItem = items.get(finalPosition);

        updateTime = currentItem.updateTime;
        // The numeric id is turned into a string for the lookup, for example id 12 becomes "12".
        oldupdateTime = ozIdbSub.getHomeOldUpdateTime(currentItem.name, String.valueOf(currentItem.id));


        // Path is external storage root, then Android/data/<package>/files/Images/Home, then the
        // entry's homeFileName; a null homeFileName ends the path in "null", which normally fails
        // the exists check below and falls back to the URL.
        directoryPath = Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + context.getPackageName() + "/files/Images/Home" + File.separator + currentItem.homeFileName;

        File file = new File(directoryPath);

        try {
            // A saved file wins. The pending Glide request on the recycled view is cleared first
            // so a late network load cannot overwrite the local bitmap.
            if (file.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(directoryPath);

                Glide.with(context).clear(holder.imageItem);
                holder.imageItem.setImageBitmap(myBitmap);
            } else {
                // Glide may reuse images from its memory cache but stores nothing on disk, with
                // the placeholder shown until the load finishes.
                Glide.with(context).load(currentItem.image).placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(false).fitCenter().into(holder.imageItem);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        holder.labelItem.setTypeface(tf);
        holder.labelItem.setText(currentItem.name);

        // A set listener gets the bind-time position, and the return skips the default navigation
        // handler.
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

            // Both branches write to pref and then start the same activity; only the stored keys
            // differ.
            @Override
            public void onClick(View v) {

//If the child is there then add menuID, Menu Name. Parent Name and Menu Description and click from homemainactivity
                if (items.get(finalPosition).menuChild.equalsIgnoreCase(context.getResources().getString(R.string.ischildvalue))) {

                    // Entry with children: store the full menu record so the main screen can show
                    // this submenu.
                    SharedPreferences.Editor editor = pref.edit();
                    // fromLogin is parsed from a string resource and must be a decimal integer;
                    // the two branches store different resource values.
                    editor.putInt("fromLogin", Integer.valueOf(context.getResources().getString(R.string.fromadapter)));
                    editor.putString("menuId", String.valueOf(items.get(finalPosition).id));
                    editor.putString("menuName", items.get(finalPosition).name);
                    editor.putString("parentID", String.valueOf(items.get(finalPosition).parentId));
                    editor.putString("parentName", items.get(finalPosition).parentName);
                    editor.putString("menuDescription", items.get(finalPosition).description);
                    editor.putString("menuImage", items.get(finalPosition).image);
                    editor.putString("fromLeftMenu", context.getResources().getString(R.string.noleftmenu));
                    editor.apply();


                } else {


                    SharedPreferences.Editor editor = pref.edit();
                    // Entry without children: store only its category URL, plus a marker for where
                    // a back press should return.
                    editor.putInt("fromLogin", Integer.valueOf(context.getResources().getString(R.string.frommainactivity)));
                    editor.putString("menuCategory", items.get(finalPosition).categoryURL);
                    editor.putString("backclickfromgrid", context.getResources().getString(R.string.homeactivitymain));
                    editor.apply();

                }
                          /*DIRECT NAVIGATE TO CATEGORY*/

                Intent newIntent = new Intent(context, OZI_N_MainActivity.class);
                // CLEAR_TOP finishes any activities above an existing OZI_N_MainActivity in the
                // task before it is shown.
                newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(newIntent);
            }

        });


    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = inflater.inflate(R.layout.ozi_home_item,parent,false);

        // Fetched on every holder creation, which RecyclerView runs before any bind, so pref is
        // set before a tap handler can read it.
        pref = parent.getContext().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        return new ItemHolder(v);
    }
    /**
     * Inner, non-static holder, so each holder keeps a reference to its adapter.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public ImageView imageItem;
        public TextView labelItem;
        public LinearLayout bothimageandtextLayout;
        public ItemHolder(View itemView) {
            super(itemView);
            imageItem = (ImageView) itemView.findViewById(R.id.grid_item_image);
            labelItem = (TextView) itemView.findViewById(R.id.grid_item_label);
            // The view id here is bothimageandtextLayout, so the item layout must define that id.
            bothimageandtextLayout = (LinearLayout) itemView.findViewById(R.id.bothimageandtextLayout);
        }
    }



}

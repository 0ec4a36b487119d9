/*
 * Shows sub-menu products in a grid, each with its name set in Roboto and an image. The image
 * comes from a file under the app's external files folder when that file exists; otherwise Glide
 * loads it from the item's remote address. ProductFilter matches lowercased names from
 * originalList, and publishResults replaces productList and refills the adapter. For each bound
 * row getView also reads the item's update time and, through OZIdbSub, a stored old update time,
 * and keeps both in fields.
 */
package com.pelrobex.ozoneindia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.NewSubMenuDetails;

import java.io.File;
import java.util.ArrayList;

public class OZI_SubMenuAdapter extends ArrayAdapter<NewSubMenuDetails> {

    public LayoutInflater vi;
    public ArrayList<NewSubMenuDetails> productList = new ArrayList<NewSubMenuDetails>();
    /**
     * Unfiltered copy made in the constructor; every filter pass searches it, so narrowing
     * productList loses nothing.
     */
    public ArrayList<NewSubMenuDetails> originalList;
    public Context contextValue;
    public final String fontPath;
    public ProductFilter filter;
    /**
     * updateTime, oldupdateTime and directoryPath are overwritten on every getView, so they only
     * describe the row bound last.
     */
    public String updateTime;
    public String oldupdateTime;
    public String directoryPath;
    /**
     * One database helper per adapter, queried once for each bound row.
     */
    public final OZIdbSub ozIdbSub;

    public OZI_SubMenuAdapter(Context context, int resourceId, ArrayList<NewSubMenuDetails> productList) {
        super(context, resourceId, productList);
        this.productList.addAll(productList);
        originalList = new ArrayList<NewSubMenuDetails>();
        originalList.addAll(productList);
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contextValue = context;
        ozIdbSub = new OZIdbSub(contextValue);
        fontPath="fonts/Roboto-Regular.ttf";
    }

    private class ViewHolder {

        public ImageView image;
        public TextView productName;
    }

    /**
     * Created on first call and reused, so every search goes through the same ProductFilter.
     */
    public Filter getFilter() {
        if (filter == null) {
            filter = new ProductFilter();
        }
        return filter;
    }

    private class ProductFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Lowercasing both the constraint and the names makes "TEA" find "Green Tea".
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if (constraint != null && constraint.toString().length() > 0) {
                ArrayList<NewSubMenuDetails> filteredItems = new ArrayList<NewSubMenuDetails>();

                for (int i = 0, l = originalList.size(); i < l; i++) {
                    NewSubMenuDetails subMenuDetails = originalList.get(i);
                    if (subMenuDetails.getName().toString().toLowerCase().contains(constraint))
                        filteredItems.add(subMenuDetails);
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                // No search text returns the full originalList object as the result.
                synchronized (this) {
                    result.values = originalList;
                    result.count = originalList.size();
                }
            }
            return result;
        }

        @Override
        public void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // The result list becomes productList, and clear plus add make the adapter's own items
            // match it.
            productList = (ArrayList<NewSubMenuDetails>) results.values;
            notifyDataSetChanged();
            clear();
            for (int i = 0, l = productList.size(); i < l; i++) {
                add(productList.get(i));
                notifyDataSetInvalidated();
            }
        }

    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;

        // Font for the product name
        Typeface type = Typeface.createFromAsset(contextValue.getAssets(), fontPath);

        if (convertView == null) {
            view = vi.inflate(R.layout.ozi_sub_gridlist_items, null);
            holder = new ViewHolder();
            holder.productName = view.findViewById(R.id.productName);
            holder.image = view.findViewById(R.id.grid_item_image);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // The typeface is built from the asset file on every bind and set again, so recycled cells
        // keep the same font.
        holder.productName.setTypeface(type);
        NewSubMenuDetails details = productList.get(position);
        holder.productName.setText(details.getName());
        updateTime = details.getUpdateTime();
        // The lookup is keyed by the item's menu id value.
        oldupdateTime = ozIdbSub.getSubHomeOldUpdateTime(details.getMenuidvalue());

        // For a package com.pelrobex.ozoneindia and file a.png this gives <external
        // root>/Android/data/com.pelrobex.ozoneindia/files/Images/SubListing/a.png.
        directoryPath = Environment.getExternalStorageDirectory()
                + File.separator
                +"/Android/data/"
                + contextValue.getPackageName()
                + "/files/Images/SubListing"+File.separator+details.getFileName();


        File settingFile = new File(directoryPath.toString());
        // Use the locally stored image if present, otherwise load it remotely
        if (settingFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(directoryPath.toString());
            // Clearing Glide on this recycled ImageView cancels a remote load still pending, which
            // could otherwise replace the local bitmap when it finishes.
            Glide.with(contextValue).clear(holder.image);
            holder.image.setImageBitmap(bitmap);
        }
        else {

            // Both caches are skipped, so the image is fetched again on every bind; the
            // placeholder shows until it arrives.
            Glide.with(contextValue).load(details.getImage())
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .fitCenter()
                    .into(holder.image);


        }

        return view;
    }
}

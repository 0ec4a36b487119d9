/*
 * Backs a filterable list of tab options. The constructor copies the given items into two lists:
 * originalList stays whole and is the source for every search, while productList holds what
 * getView draws. getFilter returns one shared ProductFilter. Its performFiltering keeps items
 * whose display name contains the query, ignoring case, and its publishResults swaps productList
 * and reloads the adapter's own contents to match. getView reuses row views through a ViewHolder
 * tag, applies the Roboto font and alternates two row backgrounds.
 */
package com.pelrobex.ozoneindia;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrobex.others.RelatedTabDetails;

import java.util.ArrayList;

public class OZI_P_OptionAdapter extends ArrayAdapter<RelatedTabDetails> {

    /**
     * Rows read by getView; each filter result replaces this list, so positions index into the
     * latest result.
     */
    public ArrayList<RelatedTabDetails> productList = new ArrayList<>();
    /**
     * Unfiltered snapshot taken in the constructor; filtering never changes it, so clearing the
     * query restores every item.
     */
    public ArrayList<RelatedTabDetails> originalList;
    public ProductFilter filter;
    public LayoutInflater vi;
    public Context contextValue;
    /**
     * Asset path of the font applied to every row label.
     */
    public final String fontPath;

    /*Constructor*/
    public OZI_P_OptionAdapter(Context context, int textViewResourceId,
                               ArrayList<RelatedTabDetails> productLists) {
        super(context, textViewResourceId, productLists);
        this.productList.addAll(productLists);
        originalList = new ArrayList<RelatedTabDetails>();
        originalList.addAll(productLists);
        vi = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contextValue = context;
        fontPath = "fonts/Roboto-Regular.ttf";
    }

    private class ViewHolder {

        public TextView textOption;
        public LinearLayout mainLinearLayout;
    }

    /*Class to filter the search result in Option*/
    private class ProductFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {

            // Lower-casing the query once lets each name be compared in lower case too, so the
            // query "Col" matches a tab shown as "Colours".
            constraint = constraint == null ? null : constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if (constraint != null
                    && constraint.toString().length() > 0) {
                ArrayList<RelatedTabDetails> filteredItems = new ArrayList<RelatedTabDetails>();

                // Scans the full original list, so each new query filters from scratch rather than
                // narrowing the previous result.
                for (int i = 0, l = originalList.size(); i < l; i++) {
                    RelatedTabDetails relatedTabDetails = originalList.get(i);
                    String tabDisplayName = relatedTabDetails.getTabDisplay();
                    if (tabDisplayName.toString().toLowerCase().contains(constraint))
                        filteredItems.add(relatedTabDetails);
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                // A null or empty query returns the original list itself with its full count.
                synchronized (this) {
                    result.values = originalList;
                    result.count = originalList.size();
                }
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        public void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // productList now points at the result list; with an empty query, that list is
            // originalList itself.
            productList = (ArrayList<RelatedTabDetails>) results.values;
            notifyDataSetChanged();
            // clear and add rebuild the ArrayAdapter's own list so its item count matches
            // productList, which getView reads by position.
            clear();
            for (int i = 0, l = productList.size(); i < l; i++) {
                add(productList.get(i));
                notifyDataSetInvalidated();
            }
        }
    }

    /*Filter method*/
    @Override
    public Filter getFilter() {
        // Created lazily once and reused, so every caller shares the same filter.
        if (filter == null)
            filter = new ProductFilter();
        return filter;
    }

    /*Retrive the particular row from ArrayList set alternate color,on list visible to the user*/
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Builds the typeface from the asset path each time a row is drawn.
        Typeface type = Typeface.createFromAsset(contextValue.getAssets(), fontPath);
        // Inflates a row only when no recycled view is offered; otherwise the ViewHolder stored in
        // the tag supplies the child views without new lookups.
        if (convertView == null) {
            convertView = vi.inflate(R.layout.ozi_p_option_item, null);
            holder = new ViewHolder();
            holder.textOption = (TextView) convertView
                    .findViewById(R.id.labelOption);
            holder.mainLinearLayout = (LinearLayout) convertView
                    .findViewById(R.id.mainLinear);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textOption.setTypeface(type);
        // Even positions (0, 2, 4) get the footer-style background and odd positions the
        // light-blue one, counted in the current filtered order.
        if (position % 2 == 0) {
            holder.mainLinearLayout.setBackgroundResource(R.drawable.button_selection_footer);
        } else {
            holder.mainLinearLayout.setBackgroundResource(R.drawable.button_selection_light_blue);
        }
        RelatedTabDetails relatedTabDetails = productList.get(position);
        holder.textOption.setText(relatedTabDetails.getTabDisplay());
        return convertView;
    }



}

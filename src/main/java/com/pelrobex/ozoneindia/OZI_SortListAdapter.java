/*
 * Shows a list of sort options, marks the one whose index is stored under "activefilter" in
 * preferences, and filters the list by name without regard to case. The constructor copies the
 * given list twice: sortList holds the rows getView shows, and originalList keeps the full set
 * that every filter pass searches. SortFilter builds its matches in performFiltering on the
 * Filter's worker thread. publishResults then swaps sortList and refills the adapter's own items
 * with clear and add. getView reads the preference on every bind, so a changed index shows on the
 * next redraw.
 */
package com.pelrobex.ozoneindia;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrobex.others.SortDetails;

import java.util.ArrayList;

public class OZI_SortListAdapter extends ArrayAdapter<SortDetails> {

  public final Context mContext;
  public LayoutInflater vi;
  public int activesort;
  /**
   * Rows getView reads by position; publishResults replaces this reference with each filter
   * result.
   */
  public ArrayList<SortDetails> sortList = new ArrayList<SortDetails>();
  /**
   * Full unfiltered set, not changed by this class after the constructor; both the filter and the
   * active-index check read it.
   */
  public ArrayList<SortDetails> originalList;
  public SortFilter filter;
  public final SharedPreferences sharedPreferences;

  public OZI_SortListAdapter(Context context, int textViewResourceId,
                             ArrayList<SortDetails> sortList) {
    super(context, textViewResourceId, sortList);
    // Two separate copies, so narrowing sortList never shrinks originalList.
    this.sortList.addAll(sortList);
    originalList = new ArrayList<SortDetails>();
    originalList.addAll(sortList);
    vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    sharedPreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    mContext=context;
  }

  /**
   * Caches a row's views in its tag, so recycled rows skip findViewById.
   */
  private class ViewHolder {
    public TextView sortName ;
    public ImageView activeImage ;

  }
  /**
   * The filter is created once and reused, so repeated filtering shares one SortFilter.
   */
  public Filter getFilter() {
    if (filter == null) {
      filter = new SortFilter();
    }
    return filter;
  }

  private class SortFilter extends Filter {
    @Override
    public FilterResults performFiltering(CharSequence constraint) {
      // Lowercasing both sides makes the match case-insensitive, so "Pri" finds "price". A null
      // constraint (a cleared search) is left null and restores the whole list below.
      if (constraint != null) constraint = constraint.toString().toLowerCase();
      FilterResults result = new FilterResults();
      // An empty string, like null, falls to the else branch and restores every entry.
      if (constraint != null && constraint.toString().length() > 0) {
        ArrayList<SortDetails> filteredItems = new ArrayList<SortDetails>();

        // For example, entries Price, Name and Newest with constraint "n" give Name and Newest, so
        // count is 2.
        for (int i = 0, l = originalList.size(); i < l; i++) {
          SortDetails sortDetails = originalList.get(i);
          if (sortDetails.getName().toString().toLowerCase().contains(constraint))
            filteredItems.add(sortDetails);
        }
        result.count = filteredItems.size();
        result.values = filteredItems;
      }
      else {
        synchronized (this) {
          // The result is the originalList object itself, not a copy.
          result.values = originalList;
          result.count = originalList.size();
        }
      }
      return result;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
      // publishResults runs on the UI thread, so getView never reads sortList while it is half
      // replaced.
      sortList = (ArrayList<SortDetails>) results.values;
      notifyDataSetChanged();
      // Clearing and re-adding rebuilds the adapter's item list, so getCount matches sortList's
      // size.
      clear();
      for (int i = 0, l = sortList.size(); i < l; i++) {
        add(sortList.get(i));
        notifyDataSetInvalidated();
      }
    }

  }

  public View getView(int position, View convertView, ViewGroup parent) {
    View view;
    ViewHolder holder;
    if (convertView == null) {
      view = vi.inflate(R.layout.ozi_sort_list_row, null);
      holder = new ViewHolder();
      holder.sortName = view.findViewById(R.id.sortListName);
      holder.activeImage = view.findViewById(R.id.activeIcon);

      view.setTag(holder);
    }
    else {
      view = convertView;
      holder = (ViewHolder) view.getTag();
    }
    SortDetails details = sortList.get(position);

    holder.sortName.setText(details.getName());

    // The default comes from a string resource parsed with Integer.valueOf, which throws
    // NumberFormatException if that text is not a whole number.
    activesort=sharedPreferences.getInt("activefilter",Integer.valueOf(mContext.getResources().getString(R.string.defaultsortvalue)));

    // The stored value is the entry's place in the full list, so it is compared with that place
    // and marks the right entry while the list is filtered too.
    if(activesort==originalList.indexOf(details))
    {
      holder.activeImage.setVisibility(View.VISIBLE);
      holder.sortName.setTextColor(mContext.getResources().getColor(R.color.orangeText));
      holder.sortName.setTypeface(null, Typeface.BOLD);
    }
    else
    {
      // Resets all three styles, because a recycled row may still carry the active row's icon,
      // colour and bold face.
      holder.activeImage.setVisibility(View.GONE);
      holder.sortName.setTextColor(mContext.getResources().getColor(R.color.blackText));
      holder.sortName.setTypeface(null, Typeface.NORMAL);
    }

    return view;
  }
}

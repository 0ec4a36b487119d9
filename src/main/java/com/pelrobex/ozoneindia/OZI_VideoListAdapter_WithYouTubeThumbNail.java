package com.pelrobex.ozoneindia;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.VideoDataOnline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * ListView adapter that shows YouTube thumbnails with one loader per thumbnail view and filters
 * rows by video name.
 */
public class OZI_VideoListAdapter_WithYouTubeThumbNail extends ArrayAdapter<VideoDataOnline> implements
        YouTubeThumbnailView.OnInitializedListener {
    public SharedPreferences pref;
    public ProductFilter filter;
    /**
     * videoList holds the rows on screen and originalList the full set, so clearing the filter
     * can bring back every item.
     */
    public ArrayList<VideoDataOnline> videoList = new ArrayList<>();
    public ArrayList<VideoDataOnline> originalList;
    /**
     * Keyed by thumbnail view; a view with no entry is still initialising, so its wanted video ID
     * is kept in the view tag.
     */
    public Map<View, YouTubeThumbnailLoader> mLoaders;
    public LayoutInflater inflater;

    /**
     * Holds only the last position drawn, not the one the user selected.
     */
    public int finalPosition;
    public Context contextValue;

    public final String fontPath;
    public final OZIdbSub ozIdbSub;

    public OZI_VideoListAdapter_WithYouTubeThumbNail(Context context, int textViewResourceId,
                                              ArrayList<VideoDataOnline> itemList) {
        super(context, textViewResourceId, itemList);
        this.videoList.addAll(itemList);
        this.originalList = new ArrayList<>();
        this.originalList.addAll(itemList);
        mLoaders = new HashMap<>();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        pref = getContext().getApplicationContext().getSharedPreferences("MyPref",
                Context.MODE_PRIVATE);

        this.contextValue = context;

        ozIdbSub = new OZIdbSub(contextValue);
        fontPath = "fonts/Roboto-Regular.ttf";

    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new ProductFilter();
        }
        return filter;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Typeface tf = Typeface.createFromAsset(contextValue.getAssets(), fontPath);

        VideoDataOnline video = videoList.get(position);

        View rowView = convertView;
        ViewHolder holder;
        // A new row sets the title and the tag before initialize, because onInitializationSuccess
        // reads the video ID from the tag.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.ozi_video_items, null);
            holder = new ViewHolder();

            holder.videoTitle = (TextView) rowView
                    .findViewById(R.id.video_title);
            holder.videoTitle.setTypeface(tf);

            holder.videoTitle.setText(video.getVideoName());

            holder.thumb = (YouTubeThumbnailView) rowView
                    .findViewById(R.id.imageView_thumbnail);
            holder.thumb.setTag(video.getVideoLinkID());

            // Initialize the thumbnail view with the developer key from the youtubekey resource
            holder.thumb.initialize(contextValue.getString(R.string.youtubekey), this);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
            YouTubeThumbnailLoader loader = mLoaders.get(holder.thumb);
            if (video != null) {
                holder.videoTitle.setText(video.videoName);

                // Clears the old bitmap so a recycled row doesn't show the previous video's image
                // while the new one loads.
                holder.thumb.setImageBitmap(null);
                if (loader == null) {
                    // The view is already created, and is currently being initialized. We store the
                    // current videoId in the tag.
                    holder.thumb.setTag(video.videoLinkID);
                } else {
                    // The view is already created and already initialized. Simply set the right videoId
                    // on the loader.
                    try {
                        loader.setVideo(video.videoLinkID);
                    } catch (IllegalStateException ise) {
                        mLoaders.remove(holder.thumb);
                        holder.thumb.initialize(contextValue.getString(R.string.youtubekey), this);
                    }
                }
            }
        }

        this.finalPosition = position;

        return rowView;

    }

    @Override
    public void onInitializationSuccess(YouTubeThumbnailView thumbnailView,
                                        YouTubeThumbnailLoader thumbnailLoader) {
        // The thumbnail has been initialized, but it's not associated to a video yet. We store
        // the loader in the HashMap so that we can access it later, and then load the correct
        // video.
        mLoaders.put(thumbnailView, thumbnailLoader);
        // Loads whatever ID is in the tag now, which covers a row that was recycled while it was
        // initialising.
        thumbnailLoader.setVideo((String) thumbnailView.getTag());
    }

    @Override
    public void onInitializationFailure(YouTubeThumbnailView thumbnailView,
                                        YouTubeInitializationResult errorReason) {
        String errorMessage = errorReason.toString();
        // Shows the raw result name as a long toast, one for each view that fails.
        Toast.makeText(contextValue, errorMessage, Toast.LENGTH_LONG).show();

    }

    private class ViewHolder {
        public YouTubeThumbnailView thumb;
        public TextView videoTitle;
    }

    private class ProductFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            // Calls toString before the null check below, so a null constraint throws here.
            constraint = constraint.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if (constraint != null && constraint.toString().length() > 0) {
                ArrayList<VideoDataOnline> filteredItems = new ArrayList<>();
                for (int i = 0, l = originalList.size(); i < l; i++) {
                    VideoDataOnline video = originalList.get(i);
                    // Matching is a case insensitive substring test on the video name.
                    if (video.getVideoName().toLowerCase().contains(constraint))
                        filteredItems.add(video);
                }
                result.count = filteredItems.size();
                result.values = filteredItems;
            } else {
                // An empty constraint returns originalList itself, so videoList then points at
                // the same list as originalList.
                synchronized (this) {
                    result.values = originalList;
                    result.count = originalList.size();
                }
            }
            return result;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // When videoList is the same list as originalList, clear() below empties the
            // adapter's list but not videoList.
            videoList = (ArrayList<VideoDataOnline>) results.values;

            notifyDataSetChanged();
            clear();
            // Rebuilds the adapter's own list item by item and invalidates after every add.
            for (int i = 0, l = videoList.size(); i < l; i++) {
                add(videoList.get(i));
                notifyDataSetInvalidated();
            }
        }
    }
}

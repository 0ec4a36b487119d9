/*
 * Binds a list of FCMLogNotification records to rows showing a title, text, an optional image and
 * start and end dates, then acts on a tapped row according to its link type. During binding, the
 * millisecond timestamps are broken into day, month and year strings, and getFormatedDate rewrites
 * them as dd-MMM-yyyy. A tap on a "search" row writes search and filter settings to "MyPref" and
 * opens the main screen. A "Product" row stores the product through SharedPreference and opens the
 * detail screen. A "Video" row plays a local file, or falls back to the YouTube player. Binding
 * replaces the shared mContext with the row's own context, and the click handlers then use it.
 */
package com.pelrobex.ozoneindia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.youtube.player.YouTubeIntents;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.pelrobex.others.FCMLogNotification;
import com.pelrobex.utils.SharedPreference;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class OZI_Notification_Adapter_Recycler extends RecyclerView.Adapter<OZI_Notification_Adapter_Recycler.NotificationListViewHolder> {

    public Context mContext;

    /**
     * The list reference is stored as given, so adapter positions index straight into the caller's
     * list.
     */
    public ArrayList<FCMLogNotification> notificationlistDetails;
    public SharedPreferences sharedPreferences;
    /**
     * This field is overwritten on every bind and ends up holding the link of the last bound row.
     * Click handling reads links from the list instead.
     */
    public String urllink;
    public String fontPath;

    public OZI_Notification_Adapter_Recycler (Context context, ArrayList<FCMLogNotification> notificationlistDetail){

        notificationlistDetails = notificationlistDetail;
        mContext =context;

        fontPath = "fonts/Roboto-Regular.ttf";

    }

    /**
     * It parses a lenient dd/MM/yyyy string and reformats it with the default locale. For example,
     * "5/3/" followed by a year becomes "05-Mar-" followed by that year, with the day padded and
     * the month named. A parse failure prints the stack trace and returns null.
     */
    public String getFormatedDate(String input) {
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        DateFormat dfNew = new SimpleDateFormat("dd-MMM-yyyy");
        String outputText = null;

        Date dateInput;
        try {
            dateInput = df.parse(input);
            outputText = dfNew.format(dateInput);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return outputText;
    }

    @Override
    public int getItemCount() {

        return notificationlistDetails.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(NotificationListViewHolder holder, int position) {

        Typeface.createFromAsset(mContext.getAssets(), fontPath);
        String cText =notificationlistDetails.get(position).getContentText().toString();
        String cTitle =notificationlistDetails.get(position).getContextTitle().toString();
        String startDatestring =notificationlistDetails.get(position).getStartDate().toString();
        String endDatestring =notificationlistDetails.get(position).getEndDate().toString();
        urllink =notificationlistDetails.get(position).getUrlLink().toString();
        String imageURL = notificationlistDetails.get(position).getImageURL();
        // An empty image URL hides the image. Visibility is set explicitly in both branches
        // because a recycled holder may still carry the state of another row.
        if (imageURL.equalsIgnoreCase("")) {
            holder.notificationImage.setVisibility(View.GONE);
        } else {
            holder.notificationImage.setVisibility(View.VISIBLE);
            // Glide shows the placeholder while loading and skips both disk and memory caches, so
            // every bind fetches the image again.
            Glide.with(mContext).load(imageURL).placeholder(R.drawable.placeholder).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(holder.notificationImage);
        }
        // The adapter-wide context is replaced with the row's context, and the click handlers
        // later use it to read preferences and start activities.
        mContext = holder.labelheading.getContext();
        sharedPreferences = mContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        holder.labelheading.setText(cTitle);
        holder.labelDescription.setText(cText);
        Calendar caldate = Calendar.getInstance();
        // The date strings must be numeric epoch milliseconds, otherwise Long.valueOf throws
        // NumberFormatException. The Calendar uses the default time zone.
        long timestamp = Long.valueOf(startDatestring);
        caldate.setTimeInMillis(timestamp);
        String startDate = "" + caldate.get(Calendar.DATE);
        // Calendar.MONTH is zero-based, so one is added. For example, MONTH 2 becomes "3", which
        // the formatter then shows as "Mar".
        String startMonth = "" + (caldate.get(Calendar.MONTH) + 1);
        String startYear = "" + (caldate.get(Calendar.YEAR));
        Calendar caldate1 = Calendar.getInstance();
        long timestamp1 = Long.valueOf(endDatestring);
        caldate1.setTimeInMillis(timestamp1);
        String endDate= "" + caldate1.get(Calendar.DATE) ;
        String endMonth = "" + (caldate1.get(Calendar.MONTH) + 1);
        String endYear = "" + (caldate1.get(Calendar.YEAR));
        holder.startDate.setText(getFormatedDate(startDate + "/" + startMonth + "/" + startYear));
        holder.endDate.setText(getFormatedDate(endDate+"/"+endMonth+"/"+endYear));
    }

    @Override
    public NotificationListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ozi_notificationlist_listview_items, parent, false);
        NotificationListViewHolder ivh = new NotificationListViewHolder(v);
        return ivh;
    }

    /**
     * The holder caches the row's views and registers itself as the click listener for the whole
     * row.
     */
    public class NotificationListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView notificationImage;
        public TextView labelheading;
        public TextView labelDescription;
        public TextView startDate;
        public TextView endDate;

        public NotificationListViewHolder(View itemView) {
            super(itemView);

            notificationImage=(ImageView)itemView.findViewById(R.id.notificationImage);
            labelheading = (TextView) itemView.findViewById(R.id.labelheading);
            labelDescription = (TextView) itemView.findViewById(R.id.labelDescription);
            startDate=(TextView)itemView.findViewById(R.id.startDate);
            endDate=(TextView)itemView.findViewById(R.id.endDate);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            int position = getAdapterPosition();
            String linkProduct=notificationlistDetails.get(position).getLinkProductType();
            // Link types are compared ignoring case, and a value other than search, Product or
            // Video does nothing on tap.
            if(linkProduct.equalsIgnoreCase("search")) {
                SharedPreferences pref =mContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor meditor = pref.edit();
                // The row's URL link is used as the search term. Setting fromLogin 120 and
                // mainscreen 3 and clearing sort, filter and grid state makes the main screen open
                // directly as a fresh search result.
                meditor.putString("namefromsearch", notificationlistDetails.get(position).getUrlLink());
                meditor.putBoolean("fromsearch", true);
                meditor.putInt("fromLogin",120);
                meditor.putInt("mainscreen",3);
                meditor.putString("SortBy","");
                meditor.putString("FilterAttribute", "");
                meditor.putString("FilterFeature","");
                meditor.putString("gridViewStatus","");
                // The default sort comes from a string resource, which must hold an integer or
                // Integer.valueOf throws.
                meditor.putInt("activefilter",Integer.valueOf(mContext.getResources().getString(R.string.defaultsortvalue)));
                meditor.putString("infocomingelsewhere",mContext.getResources().getString(R.string.productsearcht));
                meditor.apply();

                Intent i = new Intent(mContext, OZI_N_MainActivity.class);
                // CLEAR_TOP brings an existing main screen forward and removes any activities
                // above it in the task.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(i);

            }
            else if(linkProduct.equalsIgnoreCase("Product")) {
                // The detail screen is expected to read these values, so they are written before
                // it starts. The URL link serves as the product code.
                SharedPreference.setNotificationStatus(mContext,true);
                SharedPreference.setPDCategoryName(mContext,notificationlistDetails.get(position).getCategoryURL());
                SharedPreference.setPDProductName(mContext,notificationlistDetails.get(position).getProductName());
                SharedPreference.setPDProductCode(mContext,notificationlistDetails.get(position).getUrlLink());

                Intent intent=new Intent(mContext,OZI_P_DetailActivity_new.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);

            }
            else if(linkProduct.equalsIgnoreCase("Video"))
            {
                // The local file is named after the video link ID and is looked up in the Videos
                // folder under the app's external files directory. If it exists, only its file
                // name is passed to the player.
                String videoFileName=notificationlistDetails.get(position).getVideoLinkID()+".mp4";
                String filePath = Environment.getExternalStorageDirectory() + File.separator + "Android/data" + File.separator + mContext.getPackageName() + File.separator + "files/Videos" + File.separator +videoFileName;
                File f = new File(filePath);
                if(f.exists())
                {
                    Intent intent= new Intent(mContext, OZI_Video_Player.class);
                    intent.putExtra("videoFileName",videoFileName);
                    mContext.startActivity(intent);
                }
                else
                {
                    String developerKey =mContext.getResources().getString(R.string.youtubekey);
                    String video_Id=notificationlistDetails.get(position).getVideoLinkID();

                    // If no app can resolve YouTube playback intents, the tap does nothing.
                    Boolean cntPlayYoutubeVideo=YouTubeIntents.canResolvePlayVideoIntent(mContext);
                    if (cntPlayYoutubeVideo)
                    {
                        // The row's context must be an Activity for this cast. The player intent
                        // starts at 0 ms with autoplay on and lightbox mode off.
                        Activity act=(Activity)v.getContext();
                        Intent intent = YouTubeStandalonePlayer.createVideoIntent(act,developerKey, video_Id,0,true,false);

                        mContext.startActivity(intent);
                    }
                }
            }

        }
    }
}

/*
 * Binds a list of VideoDataOnline items to RecyclerView rows. Each thumbnail comes from a local
 * image file when present and is otherwise loaded from its URL through Glide, and each row shows a
 * download button or a completed tick depending on whether its mp4 exists on disk. A download
 * click writes the item's details to the shared "MyPref" preferences, registers downloadReceiver
 * and starts OZI_Video_Download_Service; a "DOWNLOAD_COMPLETE" broadcast then rebinds every row.
 * Row clicks go to a ClickListener if one was set before binding, or else play the video on
 * YouTube when online or from local storage when offline. The owner calls destroyReceiver to
 * unregister the receiver.
 */
package com.pelrobex.ozoneindia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.youtube.player.YouTubeIntents;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.ProgressWheel;
import com.pelrobex.others.VideoDataOnline;

import java.io.File;
import java.util.List;

public class OZI_Video_ItemAdapter extends RecyclerView.Adapter<OZI_Video_ItemAdapter.ItemHolder>{
    public Context context;

    public String fontPath,videoFileName;

    public List<VideoDataOnline> items;
    public SharedPreferences pref;
    /**
     * networkstatus is read from preferences in onCreateViewHolder; the row click compares it with
     * the yesnetwork string to choose online or offline playback.
     */
    public String networkstatus,videoNamewithoutspace;



    /**
     * Created once per adapter and used while binding to mark files found on disk as completed.
     */
    public final OZIdbSub ozIdbSub;
    public ClickListener clickListener;

    /**
     * Gates the download click; the receiver sets it back to true when a download completes.
     */
    public boolean downloadActive=true;
    public String directoryPath;

    public OZI_Video_ItemAdapter(Context context, List<VideoDataOnline> items) {
        this.context = context;
        this.items = items;
        fontPath = "fonts/Roboto-Regular.ttf";
        ozIdbSub=new OZIdbSub(context);
    }


    /**
     * Resets the "fromLogin" flag to 0 and then opens OZI_NetworkError. This runs when the device
     * is offline and the video file is missing.
     */
    private void alertOpen() {
        SharedPreferences.Editor editor = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
        editor.putInt("fromLogin", 0);
        editor.apply();

        Intent i = new Intent(context, OZI_NetworkError.class);
        context.startActivity(i);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Must be set before rows are bound, because onBindViewHolder checks it to decide which row
     * click listener stays.
     */
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void onBindViewHolder(final ItemHolder holder, final int finalPosition) {

        // The font is loaded from assets again on every bind.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
        final VideoDataOnline item = items.get(finalPosition);

        // The thumbnail path is files/Images/Videos under the app's external data directory, named
        // by getVideoFileName rather than by the link id.
        directoryPath = Environment.getExternalStorageDirectory() + File.separator + "Android/data" +
                File.separator + context.getPackageName() + File.separator + "files/"+"Images/"+"Videos"+File.separator+item.getVideoFileName();

        if (new File(directoryPath).exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(directoryPath);
            // Clearing Glide first cancels any load still pending for this recycled view, which
            // would otherwise replace the local bitmap when it finished.
            Glide.with(context).clear(holder.imageItem);
            holder.imageItem.setImageBitmap(myBitmap);
        }
        else {

            // With DiskCacheStrategy.NONE the image is not kept in Glide's disk cache, so it is
            // fetched again once it leaves memory.
            Glide
                    .with(context)
                    .load(item.getVideoImageURL())
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .fitCenter()
                    .into(holder.imageItem);
        }
        holder.labelItem.setTypeface(tf);
        holder.labelItem.setText(item.getVideoName());

        // The downloaded video is named by the link id with whitespace removed plus .mp4; for
        // example, "x y1" gives "xy1.mp4" under files/Videos.
        videoFileName=item.getVideoLinkID();
       videoFileName=videoFileName.replaceAll("\\s+","");
       videoFileName=videoFileName+".mp4";

        String path = Environment.getExternalStorageDirectory()+File.separator + "Android/data"
                + File.separator + context.getPackageName() + File.separator + "files/"+"Videos"
                + File.separator + videoFileName;

        // Rows with no link id or no offline link get no download button or tick. The link id is
        // dereferenced, so a null id throws.
        if (item.getVideoLinkID().equalsIgnoreCase("") || item.getVideoOfflineLink().isEmpty()) {
            holder.downloadItem.setVisibility(View.GONE);
            holder.download_confirm.setVisibility(View.GONE);
        } else {
            // A present file hides the progress layout and shows the tick; a missing file shows
            // the progress layout and the download button.
            boolean fileExists= new File(path).exists();
            if(fileExists){  //file exists
                holder.imageViewProgressbar.setVisibility(View.GONE);
                holder.download_confirm.setVisibility(View.VISIBLE);
                // Finding the file on disk marks the entry completed.
                ozIdbSub.updateVideoOfflineTagDetails(item.getVideoID(), "completed");

            } else {   //file does not exist
                holder.imageViewProgressbar.setVisibility(View.VISIBLE);
                holder.download_confirm.setVisibility(View.GONE);
                    holder.downloadItem.setVisibility(View.VISIBLE);}

        }








        // pref was set in onCreateViewHolder, which always runs before any bind of its holder.
        holder.downloadItem.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (downloadActive) {
                            holder.progresswheel.setVisibility(View.VISIBLE);
                            // These keys are the ones OZI_Video_Download_Service_New reads from
                            // MyPref. apply updates the in-memory preferences at once and writes
                            // them to disk later.
                            SharedPreferences.Editor editor = pref.edit();

                            editor.putString("videoName",item.getVideoName());
                            editor.putString("videoDownload",context.getResources().getString(R.string.downloadstring));
                            editor.putString("videoLinkID",item.getVideoLinkID());
                            editor.putString("videoID",item.getVideoID());
                            editor.putString("videoOffLink",item.getVideoOfflineLink());
                            editor.apply();

                            IntentFilter filter = new IntentFilter();
                            filter.addAction("DOWNLOAD_COMPLETE");

                            // The receiver is registered again on each click and is removed only
                            // by destroyReceiver.
                            context.registerReceiver(downloadReceiver, filter);

                            Intent intent = new Intent(context, OZI_Video_Download_Service.class);
                            context.startService(intent);
                        }
                        else {
                            Toast.makeText(context,"Download in Progress...",Toast.LENGTH_LONG).show();
                        }
                    }
                }
        );



        // A registered clickListener keeps the row click; otherwise the listener below replaces this
        // one and plays the video.
        holder.bothimageandtextLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.clickListener(finalPosition);
                        }
                    }
                }
        );


        if (clickListener == null)
        holder.bothimageandtextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // Online playback needs the YouTube app; if it cannot resolve the play intent, the
                // click does nothing.
                if (networkstatus.equalsIgnoreCase(context.getString(R.string.yesnetwork))) {

                    String DEVELOPER_KEY = context.getResources().getString(R.string.youtubekey);

                    if (YouTubeIntents.canResolvePlayVideoIntent(context)) {

                        // The view's context must be an Activity, or this cast throws
                        // ClassCastException.
                        final Activity activity = (Activity) view.getContext();


                        // Playback starts at 0 ms with autoplay on and lightbox mode off.
                        context.startActivity(YouTubeStandalonePlayer.createVideoIntent(activity,
                                DEVELOPER_KEY, item.getVideoLinkID(), 0, true, false));
                    }

                }
                else {

                        // As in the bind path, whitespace is stripped from the link id.
                        videoNamewithoutspace=item.getVideoLinkID().replaceAll("\\s+","");
                        videoNamewithoutspace=videoNamewithoutspace+".mp4";

                        String pathofvideo = Environment.getExternalStorageDirectory()+File.separator + "Android/data"
                            + File.separator + context.getPackageName() + File.separator + "files/"+"Videos"
                            + File.separator + videoNamewithoutspace;

                        boolean fileExists= new File(pathofvideo).exists();
                        // Offline, a missing file opens the network error screen instead of the
                        // player.
                        if(fileExists){

                            Intent intent = new Intent(context, OZI_Video_Player.class);
                            intent.putExtra("videoFileName",videoNamewithoutspace);
                            context.startActivity(intent);
                        }else {
                            alertOpen();
                        }

                    }

            }
        });
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // networkstatus is a single adapter field, so every row's click uses the value read at the
        // most recent holder creation. With no saved value it defaults to nonetwork, which selects
        // offline playback.
        pref = parent.getContext().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        networkstatus=pref.getString("videonetworkisavailable", context.getResources().getString(R.string.nonetwork));

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.ozi_video_n_item, parent, false);

        return new ItemHolder(v);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException when the receiver is not registered, for
     * example when no download was clicked. The empty catch lets the owner call this in any case.
     */
    public void destroyReceiver() {
        try {
            if(downloadReceiver != null)
                context.unregisterReceiver(downloadReceiver);
        } catch(Exception e){}
    }

    public class ItemHolder extends RecyclerView.ViewHolder{
        public ImageView imageItem,downloadItem, download_confirm;
        public TextView labelItem;
        public RelativeLayout bothimageandtextLayout;
        public ProgressWheel progresswheel;
        public RelativeLayout imageViewProgressbar;

        public ItemHolder(View itemView) {
            super(itemView);

            imageItem = (ImageView) itemView.findViewById(R.id.imageView_thumbnail);
            labelItem = (TextView) itemView.findViewById(R.id.video_title);
            bothimageandtextLayout=(RelativeLayout)itemView.findViewById(R.id.bothimageandtext);

            progresswheel=(ProgressWheel)itemView.findViewById(R.id.progress_wheel);
            // The wheel starts hidden and appears only after a download click.
            progresswheel.setVisibility(View.GONE);
            downloadItem=(ImageView)itemView.findViewById(R.id.download_menu);
            imageViewProgressbar=(RelativeLayout)itemView.findViewById(R.id.imageViewProgressbar);
            download_confirm=(ImageView)itemView.findViewById(R.id.download_confirm);
        }
    }

    /**
     * Receives the position captured when the row was bound.
     */
    public interface ClickListener {
        public void clickListener(int finalPosition);
    }

    /**
     * On the completion broadcast, rebinding all rows reruns the file checks, so finished
     * downloads show their tick.
     */
    public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("DOWNLOAD_COMPLETE")) {
                notifyDataSetChanged();
                downloadActive = true;
            }
        }
    };
}

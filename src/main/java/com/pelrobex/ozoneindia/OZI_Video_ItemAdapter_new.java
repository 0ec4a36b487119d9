/*
 * Binds a list of video items into rows that show a thumbnail, a title, and either a download
 * button or a tick, depending on whether the video's mp4 already sits under the app's external
 * files/Videos folder. A download tap saves the video's details to the "MyPref" preferences,
 * registers downloadReceiver, broadcasts the row index and starts OZI_Video_Download_Service. On a
 * DownloadManager completion broadcast, checkDownloadStatus looks up that row's stored download
 * ID, marks the video "completed" and redraws the row, or shows a toast on failure. A row tap goes
 * to the registered ClickListener if there is one; otherwise it plays the video on YouTube when
 * online, or with OZI_Video_Player from the local file. onCreateViewHolder must run before any
 * bind, because it sets pref and networkstatus.
 */
package com.pelrobex.ozoneindia;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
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

import com.google.android.youtube.player.YouTubeIntents;
import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.ProgressWheel;
import com.pelrobex.others.Video_Groups_DetailItems;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OZI_Video_ItemAdapter_new extends RecyclerView.Adapter<OZI_Video_ItemAdapter_new.ItemHolder> {
	public final LayoutInflater inflater;
	public List<Video_Groups_DetailItems> items;
	public String fontPath;
	public ClickListener clickListener;
	public Context context;
	public String updateTime, tagenabled;
	public String oldupdateTime;
	public int selected = 0;
	/**
	 * Database helper that holds each video's download ID, its offline tag and its old update
	 * time.
	 */
	public final OZIdbSub ozIdbSub;
	public DownloadManager mgr=null;
	public String url, tempURL;
	/**
	 * Set in onCreateViewHolder; the download click handler writes to it.
	 */
	public SharedPreferences pref;
	public String videoName, videoFileName,videoNamewithoutspace;
	/**
	 * One field shared by all rows, so the value read at the most recent holder creation governs
	 * every row's click.
	 */
	public String networkstatus;
	public int stillrunning;

	public OZI_Video_ItemAdapter_new(Context context, ArrayList<Video_Groups_DetailItems> items) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		fontPath = "fonts/Roboto-Regular.ttf";
		ozIdbSub = new OZIdbSub(context);
		mgr=(DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	/**
	 * Listens for two actions. The app's own "my.action.string" only records the row index, and a
	 * DownloadManager completion triggers the status check for that recorded row.
	 */
	public BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
		public int value = 5;
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The int "value" extra, sent with my.action.string on a download tap, is the row index
			// into items; a download-complete broadcast has none and keeps the last one.
			value = intent.getIntExtra("value", value);
			if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				checkDownloadStatus(value);
			}
}
	};


	/**
	 * Queries DownloadManager by the download ID that the database stores for this row's videoID.
	 * If no download matches, the cursor is empty and nothing changes.
	 */
	private void checkDownloadStatus(int position) {
		Video_Groups_DetailItems currentItem = items.get(position);
		DownloadManager.Query q = new DownloadManager.Query();
		q.setFilterById(Long.valueOf(ozIdbSub.getVideoOfflineNotifiIDDetails(currentItem.videoID)));
		Cursor c = mgr.query(q);
		/** checking the current dwnload status */
		if (c.moveToFirst()) {
			// Status picks the branch below; reason matters only for a failed download.
			int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));

			switch (status) {


				// Tagging the video "completed" and rebinding the row lets onBindViewHolder
				// re-check the file and show the tick.
				case DownloadManager.STATUS_SUCCESSFUL:
					ozIdbSub.updateVideoOfflineTagDetails(currentItem.videoID, "completed");
					if(stillrunning == 1)
					{
						notifyItemChanged(position);
					}

					else
					{
						notifyItemChanged(position);
					}

					break;

				case DownloadManager.STATUS_FAILED:
					// Reasons other than these three leave the text empty, so the toast reads just
					// "FAILED: ".
					String failedReason = "";
					switch(reason){
						case DownloadManager.ERROR_FILE_ERROR:
							failedReason = "ERROR_FILE_ERROR";
							break;
						case DownloadManager.ERROR_HTTP_DATA_ERROR:
							failedReason = "ERROR_HTTP_DATA_ERROR";
							break;
						case DownloadManager.ERROR_INSUFFICIENT_SPACE:
							failedReason = "ERROR_INSUFFICIENT_SPACE";
							break;
					}

					Toast.makeText(context, "FAILED: " + failedReason, Toast.LENGTH_SHORT).show();
					break;

				// A running download only sets the flag and changes nothing in the UI.
				case DownloadManager.STATUS_RUNNING:
					stillrunning = 1;


					break;
			}
		}
		// The cursor is closed whether or not a matching row was found.
		c.close();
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
	public void onBindViewHolder(final ItemHolder itemHolder, final int position) {
		// The typeface is loaded from assets again on every bind.
		Typeface tf = Typeface.createFromAsset(context.getAssets(), fontPath);
		final Video_Groups_DetailItems currentItem = items.get(position);
		updateTime = currentItem.videoUpdateTime;
		oldupdateTime = ozIdbSub.getVideoOldUpdateTime(currentItem.videoName);
		// ImageLoader fills the thumbnail asynchronously.
		ImageLoader.getInstance().displayImage(currentItem.videoImageURL, itemHolder.imageItem);
		itemHolder.labelItem.setTypeface(tf);
		itemHolder.labelItem.setText(currentItem.videoName);
		// The file name is the link ID with all whitespace removed plus ".mp4", for example "ab
		// 12" becomes "ab12.mp4".
		videoFileName = currentItem.videoLinkID;
		videoFileName = videoFileName.replaceAll("\\s+","");
		videoFileName = videoFileName + ".mp4";

		// The "files/Videos" folder the download service writes to and OZI_Video_Player reads from.
		String fileName = Environment.getExternalStorageDirectory() + File.separator +"Android/data" + File.separator + context.getPackageName() + File.separator + "files/Videos" + File.separator + videoFileName;
		// No offline link hides the download button and tick; otherwise the file's presence picks tick or
		// download icon.
		if (currentItem.videoOfflineLink.equalsIgnoreCase("")) {
			itemHolder.downloadItem.setVisibility(View.GONE);
			itemHolder.download_confirm.setVisibility(View.GONE);
		}
		else
			{
				File file = new File(fileName);
				// If the file exists, the row shows the tick, and the database tag is set to
				// "completed" even if no completion broadcast was ever handled.
				if (file.exists()) {
					itemHolder.imageViewProgressbar.setVisibility(View.GONE);
					itemHolder.download_confirm.setVisibility(View.VISIBLE);
					ozIdbSub.updateVideoOfflineTagDetails(currentItem.videoID, "completed");
				} else {
					itemHolder.download_confirm.setVisibility(View.GONE);
					itemHolder.downloadItem.setVisibility(View.VISIBLE);
				}
			}

		itemHolder.downloadItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The progress wheel becomes visible on tap; nothing in this adapter hides it
				// again except the holder constructor.
				itemHolder.progresswheel.setVisibility(View.VISIBLE);
				// The service is started without extras, so the tapped video's details travel
				// through these shared preferences instead.
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("videoName", currentItem.videoName);
				editor.putString("videoDownload", context.getResources().getString(R.string.downloadstring));
				editor.putString("videoID", currentItem.videoID);
				editor.putString("videoLinkID", currentItem.videoLinkID);
				editor.putString("videoOffLink", currentItem.videoOfflineLink);
				editor.apply();
				// Registration must come before sendBroadcast below, so the receiver catches the
				// row index it is about to send.
				IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
				intentFilter.addAction("my.action.string");
				context.registerReceiver(downloadReceiver, intentFilter);

				// The row position rides on this broadcast, and the receiver keeps it for the
				// later completion check.
				Intent intent = new Intent("my.action.string");
				intent.putExtra("value", position);

				context.sendBroadcast(intent);


				Intent i = new Intent(context, OZI_Video_Download_Service.class);
				context.startService(i);
			}
		});

		// A registered clickListener takes the row click; otherwise the row plays the video.
		if (clickListener != null)


			itemHolder.bothimageandtextLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {


					clickListener.clickListener(position);

				}
			});




		else
		itemHolder.bothimageandtextLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Online play is chosen only when the stored status equals the yesnetwork string;
				// any other value falls to local playback.
				if (networkstatus.equalsIgnoreCase(context.getString(R.string.yesnetwork)))
				{
					String apiKey = context.getResources().getString(R.string.youtubekey);

					// If no YouTube app can handle the intent, the tap does nothing.
					if (YouTubeIntents.canResolvePlayVideoIntent(context))
					{
						// The arguments start at 0 ms with autoplay on and lightbox mode off. The
						// cast needs the row to live inside an Activity.
						Intent playerIntent = YouTubeStandalonePlayer.createVideoIntent((Activity) view.getContext(), apiKey, currentItem.videoLinkID,0, true, false);
						context.startActivity(playerIntent);
					}
				}
				else {
					// Rebuilds the same whitespace-free ".mp4" name and path that onBindViewHolder
					// checks.
					videoName = currentItem.videoLinkID;
					videoNamewithoutspace = videoName.replaceAll("\\s+","");
					videoNamewithoutspace = videoNamewithoutspace + ".mp4";
					String fileName = Environment.getExternalStorageDirectory() + File.separator +"Android/data" + File.separator + context.getPackageName() + File.separator + "files/Videos" + File.separator + videoNamewithoutspace;
					File file = new File(fileName);

					if (file.exists()) {
						Intent intent = new Intent(context, OZI_Video_Player.class);
						// Only the file name is passed, and OZI_Video_Player rebuilds the full
						// path itself.
						intent.putExtra("videoFileName",videoNamewithoutspace);
						context.startActivity(intent);
					}
					else
						Toast.makeText(context,context.getResources().getString(R.string.loadingerror),Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	@Override
	public ItemHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		// Preferences come from the application context, and network status defaults to the
		// nonetwork string when it has not been stored.
		pref = viewGroup.getContext().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		networkstatus = pref.getString("videonetworkisavailable",context.getResources().getString(R.string.nonetwork));
		View view = inflater.inflate(R.layout.ozi_video_n_item, viewGroup, false);
		return new ItemHolder(view);
	}

	/**
	 * Caches the row's views; the progress wheel starts hidden until a download tap.
	 */
	public class ItemHolder extends
			RecyclerView.ViewHolder  {

		public ImageView imageItem;
		public TextView labelItem;
		public RelativeLayout bothimageandtextLayout;
		public ProgressWheel progresswheel;
		public ImageView downloadItem;
		public RelativeLayout imageViewProgressbar;
		public ImageView download_confirm;

		public ItemHolder(View itemView) {
			super(itemView);
			imageItem = (ImageView) itemView
					.findViewById(R.id.imageView_thumbnail);
			labelItem = (TextView) itemView.findViewById(R.id.video_title);
			bothimageandtextLayout = (RelativeLayout) itemView.findViewById(R.id.bothimageandtext);
			progresswheel = (ProgressWheel) itemView.findViewById(R.id.progress_wheel);
			progresswheel.setVisibility(View.GONE);
			downloadItem = (ImageView) itemView.findViewById(R.id.download_menu);
			imageViewProgressbar = (RelativeLayout) itemView.findViewById(R.id.imageViewProgressbar);
			download_confirm = (ImageView) itemView.findViewById(R.id.download_confirm);



		}


	}
}

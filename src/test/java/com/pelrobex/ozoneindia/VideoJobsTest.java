package com.pelrobex.ozoneindia;

import android.Manifest;
import android.app.DownloadManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.VideoDataOnline;

import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoJobsTest.LegacyStorageRequest.class)
public class VideoJobsTest {

	/**
	 * The framework's request for an app on legacy external storage (the manifest's requestLegacyExternalStorage, target
	 * 28): any folder under the storage root; Robolectric's own shadow takes only the standard folders from API 29 on, and
	 * puts them under another root than Environment.getExternalStorageDirectory(), where the app looks for its files.
	 */
	@Implements(DownloadManager.Request.class)
	public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
		@Implementation
		@Override
		protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) throws Exception {
			// When storage is not legacy, Robolectric's own placement applies.
			if (!Environment.isExternalStorageLegacy()) return super.setDestinationInExternalPublicDir(dirType, subPath);
			// dirType is taken as any folder name under the storage root, not only one of the
			// standard folders.
			File dir = new File(Environment.getExternalStorageDirectory(), dirType);
			// As with the framework, a folder that cannot be made is an error.
			if (!dir.isDirectory() && !dir.mkdirs()) throw new IllegalStateException("Unable to create directory: " + dir);
			setDestinationFromBase(dir, subPath);
			// The real request is returned so that further calls on it can chain.
			return request;
		}

		@RealObject
		DownloadManager.Request request;
	}

	@After
	public void serverBack() {
		BackendServer.start();
	}

	/** The row at that position once the list has laid it out. */
	static RecyclerView.ViewHolder row(RecyclerView list, int position) {
		// A one-slot array, because the lambda cannot assign a local variable.
		RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
		AppRun.until(() -> list.getAdapter() != null);
		// Scrolling makes the list lay out that row so that a holder exists for it.
		list.scrollToPosition(position);
		AppRun.until(() -> list.getAdapter() != null && (holder[0] = list.findViewHolderForAdapterPosition(position)) != null);
		return holder[0];
	}

	/** The menu's video screen, with its groups shown. */
	static OZI_Video_Dynamic videoScreen(OZI_N_MainActivity main) {
		shadowOf(main).clickMenuItem(R.id.action_video);
		OZI_Video_Dynamic video = AppRun.follow(OZI_Video_Dynamic.class);
		AppRun.until(() -> video.rvGroup.getAdapter() != null);
		return video;
	}

	/** Wi-Fi and mobile data down, as ConnectivityManager reports them. */
	static void networksDown() {
		ConnectivityManager cm = AppRun.app().getSystemService(ConnectivityManager.class);
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			// Unlike setOnline, this also reports both networks as unavailable.
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
		}
	}

	/** The file the download service writes for a video key. */
	static File videoFile(String key) {
		return new File(Environment.getExternalStorageDirectory(), "Android/data/" + AppRun.app().getPackageName() + "/files/Videos/" + key + ".mp4");
	}

	/** The system's download manager, in that enabled state. */
	static void downloadsProvider(int state) {
		// When the user has disabled it, a download opens the download-manager alert.
		AppRun.app().getPackageManager().setApplicationEnabledSetting("com.android.providers.downloads", state, 0);
	}

	/** The search box's single result row. */
	static OZI_Video_ItemAdapter.ItemHolder search(OZI_Video_Dynamic video, String text) {
		video.inputSearch.setText(text);
		// The search has to narrow the list to exactly one row.
		assertEquals(1, video.rvvideo.getAdapter().getItemCount());
		return (OZI_Video_ItemAdapter.ItemHolder) row(video.rvvideo, 0);
	}

	//  ****>>> 1. The video screen <<<****
	@Test
	public void videoScreenShowsGroupsNestsCategoriesSearchesAndRefreshes() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		OZI_Video_Dynamic video = videoScreen(main);
		assertEquals(2, video.rvGroup.getAdapter().getItemCount());
		OZI_VideoGroupNameAdapter.ViewHolder installation = (OZI_VideoGroupNameAdapter.ViewHolder) row(video.rvGroup, 0);
		OZI_VideoGroupNameAdapter.ViewHolder tours = (OZI_VideoGroupNameAdapter.ViewHolder) row(video.rvGroup, 1);
		assertEquals("Installation", installation.textMenuDetail.getText().toString());
		// Two categories (Plumbing, Bathroom) nest; one group of plain videos does not.
		assertTrue(installation.rvCategoryItem.getAdapter() instanceof OZI_VideoCategoryNameAdapter);
		assertEquals(2, installation.rvCategoryItem.getAdapter().getItemCount());
		assertTrue(tours.rvCategoryItem.getAdapter() instanceof OZI_Video_ItemAdapter);
		assertEquals(2, tours.rvCategoryItem.getAdapter().getItemCount());
		installation.layoutRoot.performClick();
		assertEquals(View.VISIBLE, ((OZI_VideoGroupNameAdapter.ViewHolder) row(video.rvGroup, 0)).rvCategoryItem.getVisibility());

		// By title, then by tag only.
		assertEquals("Joining CPVC pipes", search(video, "cpvc").labelItem.getText().toString());
		assertEquals("Door hardware range", search(video, "hinge").labelItem.getText().toString());
		video.textClear.performClick();
		assertEquals(View.VISIBLE, video.rvGroup.getVisibility());

		// Refresh fetches the groups and videos again and redraws.
		video.ozIdbSub.deleteVideoGroup();
		video.ozIdbSub.deleteVideoDetails();
		RecyclerView.Adapter<?> before = video.rvGroup.getAdapter();
		shadowOf(video).clickMenuItem(R.id.actionRefresh);
		// A new adapter instance means the list was rebuilt.
		AppRun.until(() -> video.rvGroup.getAdapter() != before);
		assertEquals(2, video.rvGroup.getAdapter().getItemCount());
		assertEquals(5, video.ozIdbSub.getVideoBySearch("").size());

		// With the server down, refresh ends in the no-connection toast.
		BackendServer.stop();
		shadowOf(video).clickMenuItem(R.id.actionRefresh);
		AppRun.until(() -> video.getString(R.string.noConnectionmessage).equals(ShadowToast.getTextOfLatestToast()));
	}

	//  ****>>> 2. Play <<<****
	@Test
	public void onlineAVideoPlaysInTheYouTubePlayer() throws Exception {
		OZI_Video_Dynamic video = videoScreen(AppRun.firstRun());
		search(video, "pillar").bothimageandtextLayout.performClick();
		Intent play = AppRun.nextActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("vk-pillartaps", play.getData().getQueryParameter("v"));
	}

	@Test
	public void offlineADownloadedVideoPlaysFromItsFileAndAnotherShowsTheNetworkError() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		File file = videoFile("vk-pillartaps");
		file.getParentFile().mkdirs();
		// Only the file's path is checked below, so one byte of content is enough.
		Files.write(file.toPath(), new byte[] {0});
		networksDown();
		OZI_Video_Dynamic video = videoScreen(main);
		search(video, "pillar").bothimageandtextLayout.performClick();
		OZI_Video_Player player = AppRun.follow(OZI_Video_Player.class);
		assertEquals(file.getPath(), shadowOf(player.myVideoView).getVideoPath());

		search(video, "cpvc").bothimageandtextLayout.performClick();
		// Offline, a video with no file opens the error screen.
		assertEquals(OZI_NetworkError.class.getName(), AppRun.nextActivity().getComponent().getClassName());
	}

	//  ****>>> 3. Download <<<****
	@Test
	public void theDownloadIconFetchesTheVideoIntoTheVideosFolderAndTheListRedraws() throws Exception {
		OZI_Video_Dynamic video = videoScreen(AppRun.firstRun());
		ShadowEnvironment.setIsExternalStorageLegacy(true);
		OZI_Video_ItemAdapter.ItemHolder pillar = search(video, "pillar");
		assertEquals(View.VISIBLE, pillar.downloadItem.getVisibility());
		pillar.downloadItem.performClick();
		Intent start = shadowOf(AppRun.app()).getNextStartedService();
		assertEquals(OZI_Video_Download_Service.class.getName(), start.getComponent().getClassName());
		// Kept so further commands can be sent to this same service.
		ServiceController<OZI_Video_Download_Service> service = Robolectric.buildService(OZI_Video_Download_Service.class, start).create().startCommand(0, 1);

		DownloadManager dm = AppRun.app().getSystemService(DownloadManager.class);
		assertEquals(1, shadowOf(dm).getRequestCount());
		// The download id is stored, as a string, in the video's offline record.
		String id = video.ozIdbSub.getVideoOfflineNotifiIDDetails("4");
		ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(dm).getRequest(Long.parseLong(id)));
		assertEquals("https://appservices.storefront.example/video/vk-pillartaps.mp4", request.getUri().toString());
		File file = videoFile("vk-pillartaps");
		// The destination is the app's Videos folder, which is where videoFile() looks.
		assertEquals(Uri.fromFile(file), request.getDestination());
		assertEquals("onprogress", status("4"));

		// A fresh service on the cancel branch finds the download still running.
		AppRun.app().getSharedPreferences("MyPref", 0).edit().putString("videoDownload", video.getString(R.string.downloadcancelstring)).apply();
		// While the download manager still has it running, the cancel branch leaves the status at
		// onprogress.
		request.setStatus(DownloadManager.STATUS_RUNNING);
		Robolectric.buildService(OZI_Video_Download_Service.class, start).create().startCommand(0, 2);
		assertEquals("onprogress", status("4"));

		// The system writes the file, marks the download successful and says so.
		Files.write(file.toPath(), new byte[] {0});
		request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
		AppRun.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, Long.parseLong(id)));
		AppRun.until(() -> "completed".equals(status("4")));
		OZI_Video_ItemAdapter.ItemHolder redrawn = (OZI_Video_ItemAdapter.ItemHolder) row(video.rvvideo, 0);
		AppRun.until(() -> redrawn.download_confirm.getVisibility() == View.VISIBLE);

		// Two downloads in a row: the first finishing while the second runs is marked completed.
		search(video, "cpvc").downloadItem.performClick();
		// Each click's command goes to the same running service.
		service.startCommand(0, 3);
		search(video, "hinge").downloadItem.performClick();
		service.startCommand(0, 4);
		long first = Long.parseLong(video.ozIdbSub.getVideoOfflineNotifiIDDetails("2"));
		// Only the first download finishes; the second stays unfinished.
		shadowOf(shadowOf(dm).getRequest(first)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
		AppRun.app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, first));
		AppRun.until(() -> "completed".equals(status("2")));
	}

	static String status(String videoID) {
		try (Cursor c = new OZIdbSub(AppRun.app()).getReadableDatabase().rawQuery("SELECT Status FROM VideoOffline WHERE VideoID = ?", new String[] {videoID})) {
			// Returns null when the video has no offline row.
			return c.moveToFirst() ? c.getString(0) : null;
		}
	}

	@Test
	public void aDownloadedFileFoundOnDrawingMarksItsVideoCompleted() throws Exception {
		OZI_Video_Dynamic video = videoScreen(AppRun.firstRun());
		ShadowEnvironment.setIsExternalStorageLegacy(true);
		search(video, "cpvc").downloadItem.performClick();
		Robolectric.buildService(OZI_Video_Download_Service.class, shadowOf(AppRun.app()).getNextStartedService()).create().startCommand(0, 1);
		assertEquals("onprogress", status("2"));
		File file = videoFile("vk-cpvc");
		Files.write(file.toPath(), new byte[] {0});
		// Drawing the row finds the file and marks the video completed.
		OZI_Video_ItemAdapter.ItemHolder pipes = search(video, "pipes");
		assertEquals(View.VISIBLE, pipes.download_confirm.getVisibility());
		assertEquals("completed", status("2"));
		// Its holder, bound again to a video without an offline link, hides the tick.
		((OZI_Video_ItemAdapter) video.rvvideo.getAdapter()).items.get(0).setVideoOfflineLink("");
		assertEquals(View.GONE, tick(video.rvvideo.getAdapter(), pipes, 0));
	}

	//  ****>>> 4. Product videos <<<****
	@Test
	public void theProductPagesVideosTabListsTheProductsVideosOnlineAndTheStoredOnesOffline() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		OZI_P_DetailActivity_new detail = newArrival(main, "Pillar Tap Classic Chrome");
		OZI_P_Tab_Video tab = videosTab(detail);
		RecyclerView.Adapter<?> online = tab.videoView1.getAdapter();
		assertEquals(1, online.getItemCount());
		assertEquals("Pillar tap range", tab.pvideolist[0].get(0).getVideoName());
		// The tab also stores the product's videos locally.
		assertEquals(1, new OZIdbSub(tab).getPVideoDetails("pillar-tap-classic-chrome", tab.getString(R.string.videotext)).size());
		// A product without videos gets an empty list, not a wheel that spins on.
		OZI_P_Tab_Video none = videosTab(newArrival(main, "Stainless Butt Hinge 4 inch"));
		assertEquals(0, none.videoView1.getAdapter().getItemCount());
		assertEquals(View.GONE, none.progress_wheel_layout.getVisibility());
		// A product the server no longer knows is answered with a non-success code: its stored videos show.
		new OZIdbSub(tab).getWritableDatabase().execSQL("UPDATE ProductVideo SET TabURL = 'retired-tap'");
		AppRun.app().getSharedPreferences("MyPref", 0).edit().putString("tabURL", "retired-tap").apply();
		OZI_P_Tab_Video retired = Robolectric.buildActivity(OZI_P_Tab_Video.class).setup().get();
		AppRun.until(() -> retired.videoView1.getAdapter() != null);
		assertEquals(1, retired.videoView1.getAdapter().getItemCount());
		// Renamed back for the rest of the test.
		new OZIdbSub(tab).getWritableDatabase().execSQL("UPDATE ProductVideo SET TabURL = 'pillar-tap-classic-chrome'");
		// Storage refused: the videos load all the same.
		shadowOf(AppRun.app()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		OZI_P_Tab_Video refused = openVideosTab(detail);
		// The tab's own permission callback, called directly with denials.
		refused.onRequestPermissionsResult(OZI_P_Tab_Video.REQUEST_EXTERNAL_STORAGE, OZI_P_Tab_Video.PERMISSIONS_STORAGE, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
		AppRun.until(() -> refused.videoView1.getAdapter() != null);
		shadowOf(AppRun.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

		BackendServer.stop();
		tab = videosTab(detail);
		assertEquals(1, tab.videoView1.getAdapter().getItemCount());
		assertEquals("vk-pillartaps", tab.pvideolist[0].get(0).getVideoLinkID());
		// Its holder, showing the video downloaded, bound again once the file is gone, hides the tick.
		File file = videoFile("vk-pillartaps");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[] {0});
		// A holder made by hand with view type 0, so the same holder can be bound again and again.
		RecyclerView.ViewHolder holder = tab.videoView1.getAdapter().createViewHolder(tab.videoView1, 0);
		assertEquals(View.VISIBLE, tick(tab.videoView1.getAdapter(), holder, 0));
		file.delete();
		assertEquals(View.GONE, tick(tab.videoView1.getAdapter(), holder, 0));
		// So it does for a video without an offline link.
		Files.write(file.toPath(), new byte[] {0});
		assertEquals(View.VISIBLE, tick(tab.videoView1.getAdapter(), holder, 0));
		tab.pvideolist[0].get(0).setVideoOfflineLink("");
		assertEquals(View.GONE, tick(tab.videoView1.getAdapter(), holder, 0));
		// A device without a mobile radio, Wi-Fi down, shows the stored ones too.
		MoreJobsTest.wifiOnlyOffline();
		assertEquals(1, videosTab(detail).videoView1.getAdapter().getItemCount());
	}

	/** The download tick that holder shows once bound to the row at that position. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	static int tick(RecyclerView.Adapter adapter, RecyclerView.ViewHolder holder, int position) {
		// Binds straight through the adapter; the raw types accept any holder.
		adapter.bindViewHolder(holder, position);
		return holder.itemView.findViewById(R.id.download_confirm).getVisibility();
	}

	/** The page of the home screen's new arrival of that name. */
	static OZI_P_DetailActivity_new newArrival(OZI_N_MainActivity main, String name) {
		RecyclerView arrivals = list(main.findViewById(R.id.contentHost), OZI_H_NewArrivalsMainRecycleAdapter.class);
		// There is no upper bound; the loop leaves only when it finds the name.
		for (int i = 0; ; i++) {
			OZI_H_NewArrivalsMainRecycleAdapter.GridNewArrivalsViewHolder product = (OZI_H_NewArrivalsMainRecycleAdapter.GridNewArrivalsViewHolder) row(arrivals, i);
			if (product.labelItem.getText().toString().equals(name)) {
				product.bothimageandtextLayout.performClick();
				return AppRun.follow(OZI_P_DetailActivity_new.class);
			}
		}
	}

	static OZI_P_Tab_Video videosTab(OZI_P_DetailActivity_new detail) {
		OZI_P_Tab_Video tab = openVideosTab(detail);
		AppRun.until(() -> tab.videoView1.getAdapter() != null);
		return tab;
	}

	static OZI_P_Tab_Video openVideosTab(OZI_P_DetailActivity_new detail) {
		AppRun.until(() -> detail.optionListView.getAdapter() != null);
		ListView options = detail.optionListView;
		// The last option opens the videos tab.
		int last = options.getAdapter().getCount() - 1;
		// getView without a view to reuse builds the row that the click is given.
		options.performItemClick(options.getAdapter().getView(last, null, options), last, last);
		return AppRun.follow(OZI_P_Tab_Video.class);
	}

	/** The list in that view tree whose adapter is of that class. */
	static RecyclerView list(View view, Class<?> adapter) {
		RecyclerView[] found = new RecyclerView[1];
		AppRun.until(() -> (found[0] = find(view, adapter)) != null);
		return found[0];
	}

	static RecyclerView find(View view, Class<?> adapter) {
		// Depth-first search; the first match wins.
		if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())) return (RecyclerView) view;
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				RecyclerView found = find(((ViewGroup) view).getChildAt(i), adapter);
				if (found != null) return found;
			}
		}
		return null;
	}

	//  ****>>> 5. The older video screen <<<****
	@Test
	public void withTheDownloadManagerOffTheAlertLeadsToTheOlderVideoScreenWithEachGroupsVideos() throws Exception {
		OZI_Video_Dynamic video = videoScreen(AppRun.firstRun());
		downloadsProvider(PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER);
		// More groups than the older screen's ten panels: the first ten show.
		for (int g = 3; g <= 11; g++) video.ozIdbSub.setVideoGroupDetails("Group " + g, String.valueOf(g), "", "", "99", "");
		search(video, "pillar").downloadItem.performClick();
		Robolectric.buildService(OZI_Video_Download_Service.class, shadowOf(AppRun.app()).getNextStartedService()).create().startCommand(0, 1);
		OZI_Video_Download_Manager_Alert alert = AppRun.follow(OZI_Video_Download_Manager_Alert.class);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent settings = AppRun.nextActivity();
		assertEquals("package:com.android.providers.downloads", settings.getDataString());
		// Returning from settings as canceled leads on to the older screen.
		shadowOf(alert).receiveResult(settings, Activity.RESULT_CANCELED, null);

		OZI_Video older = AppRun.follow(OZI_Video.class);
		AppRun.until(() -> older.videoView1.getAdapter() != null && older.videoView2.getAdapter() != null);
		// The first group has three videos and the second has two.
		assertEquals(3, older.videoView1.getAdapter().getItemCount());
		assertEquals(2, older.videoView2.getAdapter().getItemCount());
		assertEquals("Joining CPVC pipes", ((VideoDataOnline) older.videoforagrouplist[0].get(1)).getVideoName());
		// A holder that showed a downloaded video, bound again to one not downloaded, hides the tick.
		videoFile("vk-cpvc").getParentFile().mkdirs();
		Files.write(videoFile("vk-cpvc").toPath(), new byte[] {0});
		RecyclerView.ViewHolder holder = older.videoView1.getAdapter().createViewHolder(older.videoView1, 0);
		// Row 1 is the downloaded CPVC video; row 0 is not downloaded.
		assertEquals(View.VISIBLE, tick(older.videoView1.getAdapter(), holder, 1));
		assertEquals(View.GONE, tick(older.videoView1.getAdapter(), holder, 0));
		// So it does for a video without an offline link.
		tick(older.videoView1.getAdapter(), holder, 1);
		((VideoDataOnline) older.videoforagrouplist[0].get(0)).setVideoOfflineLink("");
		assertEquals(View.GONE, tick(older.videoView1.getAdapter(), holder, 0));
		// A registered click listener hears the row's tap.
		int[] tapped = {-1};
		((OZI_VideoListAdapter) older.videoView1.getAdapter()).setClickListener(position -> tapped[0] = position);
		// Bound after the listener is set, so the row's tap reaches that listener.
		tick(older.videoView1.getAdapter(), holder, 1);
		((OZI_VideoListAdapter.VideoViewHolder) holder).bothimageandtextLayout.performClick();
		assertEquals(1, tapped[0]);
		networksDown();
		// The tenth panel, index 9, is shown even offline.
		assertEquals(View.VISIBLE, Robolectric.buildActivity(OZI_Video.class).setup().get().relativeLayout[9].getVisibility());
	}
}

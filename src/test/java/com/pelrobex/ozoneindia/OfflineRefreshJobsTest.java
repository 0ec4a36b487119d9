/*
 * Robolectric tests cover the offline download screen, the daily catalogue refresh at launch and
 * the alarm-driven background refresh, all against the local BackendServer. The helpers work in
 * pairs. forgetRefreshedData clears the refreshed tables and back-dates the status date, and
 * assertRefreshed checks the server's counts and today's date after a refresh. download drives one
 * button of the offline screen through its service, and assertDoneToday checks that a second tap
 * on the same day starts nothing new. Tests that change the server's static data, stop the server
 * or change the default time zone restore it in finally, so later tests see the normal state.
 */
package com.pelrobex.ozoneindia;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;

import com.pelrobex.db.OZIDbMain;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.D_ImageDetails;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = VideoJobsTest.LegacyStorageRequest.class)
public class OfflineRefreshJobsTest {

	/**
	 * The text the screen's downloadprogress view shows when a run ends; several waits compare
	 * against it.
	 */
	static final String COMPLETED = "Download Completed!";

	static File images(String folder) {
		// The app-specific files directory under the legacy external storage root, where image
		// downloads land in these tests.
		return new File(Environment.getExternalStorageDirectory(), "Android/data/" + AppRun.app().getPackageName() + "/files/Images/" + folder);
	}

	/** Clicks a download button, sees the progress start at 0 of the total, runs the started service and completes its downloads. */
	static void download(OZI_Offlineline_Download screen, int button, Class<? extends android.app.Service> service, int total) throws Exception {
		screen.findViewById(button).performClick();
		// The status reads 0/total once the tap has started the service and before it runs; total
		// is the pending count the caller read before the tap.
		AppRun.until(() -> screen.status_text.getText().toString().equals("0/" + total));
		AppRun.runService(service);
		AppRun.until(() -> screen.downloadprogress.getText().toString().equals(COMPLETED));
		assertEquals("100%", screen.status_text.getText().toString());
		// Queued download manager requests are completed here, after the screen already reports
		// done.
		AppRun.completeDownloads();
		screen.retrybutton.performClick();
	}

	/** Done today: the button shows "completed" without starting its service again. */
	static void assertDoneToday(OZI_Offlineline_Download screen, android.widget.Button button) {
		button.performClick();
		assertEquals(COMPLETED, screen.downloadprogress.getText().toString());
		// null means the tap started no service.
		assertEquals(null, shadowOf(AppRun.app()).getNextStartedService());
		screen.retrybutton.performClick();
	}

	/** Drops what the refresh brings back: videos, banners, new arrivals, combo offers and home items; the status date is old. */
	static void forgetRefreshedData(OZIdbSub db) {
		db.deleteVideoDetails();
		db.deletebannerDetails();
		db.deleteNewArrivalDetails();
		db.deleteComboOffers();
		db.deleteAllNewProductDetails();
		// 1.0.2000 uses the day.month.year form with a 0-based month that assertRefreshed checks,
		// so it stands for 1 January 2000 and never matches today.
		db.updateStatusDateTime("1.0.2000");
	}

	static void assertRefreshed(OZIdbSub db) {
		// The counts are the backend's data: 5 videos, 2 banners with the first linking to a
		// Category, 4 new arrivals, 3 combo offers, and home items including file home11111.ozi.
		assertEquals(5, db.getVideoBySearch("").size());
		assertEquals(2, db.getBannerImageDetails().size());
		assertEquals("Category", db.getBannerImageDetails().get(0).getLinkType());
		assertEquals(4, db.getTotalNewArrival());
		assertEquals(3, db.getTotalComboOffer());
		assertEquals(1, db.checkHomeProductDetails("111"));
		assertEquals("home11111.ozi", db.getHomeProductDetails("Plumbing", "1").get(1).getFileName());
		Calendar now = Calendar.getInstance();
		// The month is Calendar.MONTH unadjusted, so 0-based: a fifth day of March reads
		// 5.2.<year>.
		assertEquals(now.get(Calendar.DAY_OF_MONTH) + "." + now.get(Calendar.MONTH) + "." + now.get(Calendar.YEAR), db.getStatusDateTime());
	}

	@Test
	public void offlineDownloadStoresListsDetailsAndImagesWithProgress() throws Exception {
		// Legacy external storage lets the services write under getExternalStorageDirectory, where
		// images() looks.
		ShadowEnvironment.setIsExternalStorageLegacy(true);
		OZI_N_MainActivity main = AppRun.firstRun();
		OZIdbSub db = new OZIdbSub(main);
		OZIDbMain dbMain = new OZIDbMain(main);
		shadowOf(main).clickMenuItem(R.id.action_offline);
		OZI_Offlineline_Download screen = AppRun.follow(OZI_Offlineline_Download.class);

		// The expected total is read from the database before the tap, so the 0/total check
		// matches the pending count.
		download(screen, R.id.productList, OZI_Offline_ProductList_Download.class, db.checkTotalSubValueDetails());
		assertEquals(0, db.checkSubDetails());
		Calendar now = Calendar.getInstance();
		// This status date has another form: year-month-day with a 1-based month and no zero
		// padding.
		String today = now.get(Calendar.YEAR) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.DAY_OF_MONTH);
		assertEquals(today, db.getSubStatusDateTime());
		assertEquals("pl1010.ozi", db.getProductDetails("plumbing/valves/ball-valves").get(0).getFileName());
		assertTrue(new File(images("ProductListing"), "pl1010.ozi").length() > 0);
		assertDoneToday(screen, screen.productlistingbutton);

		download(screen, R.id.productDetails, OZI_Offline_ProductDetails_Download.class, dbMain.checkTotalSubValueDetails());
		assertEquals(0, dbMain.checkSubDetails());
		assertEquals(today, dbMain.getSubStatusDateTime());
		// After the details download, more than 16 images are known, which the two image downloads
		// below work through.
		assertTrue(db.getTotalImageCount() > 16);

		download(screen, R.id.imageSubList, OZI_Offline_Sub_Image_Download.class, db.checkTotalImageDownloadValue());
		assertEquals(db.checkTotalImageDownloadValue(), db.checkTotalSubImageWithYes());

		// Product images count as downloaded once their downloads have completed, not when they are queued.
		Map<Long, ?> requests = ReflectionHelpers.getStaticField(ShadowDownloadManager.class, "requestMap");
		// queued is the count before the tap, so the wait expects exactly one new request per
		// known image.
		int queued = requests.size(), images = db.getTotalImageCount();
		screen.imageProductDetails.performClick();
		AppRun.runService(OZI_Offline_Product_Image_Download.class);
		AppRun.until(() -> requests.size() == queued + images);
		// The pause and idle let the service's remaining posted work run before the marked-image
		// count is checked.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, db.checkTotalProductImageWithYes());
		AppRun.completeDownloads();
		AppRun.until(() -> screen.downloadprogress.getText().toString().equals(COMPLETED));
		screen.retrybutton.performClick();
		// Once the downloads complete, every image is marked yes.
		assertEquals(db.getTotalImageCount(), db.checkTotalProductImageWithYes());
		D_ImageDetails image = db.getImageDetails("101").get(0);
		assertTrue(new File(images("ProductDetails"), image.getImagePath()).length() > 0);
		assertDoneToday(screen, screen.productdetailsbutton);
	}

	@Test
	public void offlineTheDownloadButtonsOpenTheNetworkErrorFrom405() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both transports are disconnected, so the screen's connectivity check fails.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		shadowOf(main).clickMenuItem(R.id.action_offline);
		OZI_Offlineline_Download screen = AppRun.follow(OZI_Offlineline_Download.class);
		screen.productlistingbutton.performClick();
		AppRun.follow(OZI_NetworkError.class);
		// The download buttons send the error screen fromLogin 405, the value whose Back returns
		// to main.
		assertEquals(405, main.getSharedPreferences("MyPref", 0).getInt("fromLogin", 0));
		assertEquals(null, shadowOf(AppRun.app()).getNextStartedService());

		// Wi-Fi comes back while the screen is open: the next click starts the download.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		// Only Wi-Fi is connected now and mobile stays disconnected; that is enough for the
		// download to start.
		screen.productlistingbutton.performClick();
		assertNotNull(shadowOf(AppRun.app()).getNextStartedService());
	}

	@Test
	public void launchOnANewDayRefreshesFromTheServerAndOnTheSameDayOpensWithoutIt() throws Exception {
		OZIdbSub db = new OZIdbSub(AppRun.firstRun());
		forgetRefreshedData(db);
		// A new launcher run sees the old status date and refreshes before following to main.
		Robolectric.buildActivity(OZI_Beginner_New.class).setup();
		AppRun.follow(OZI_N_MainActivity.class);
		assertRefreshed(db);

		// Without video groups the server answers VideoGroup without success; the refresh goes on.
		JSONObject data = ReflectionHelpers.getStaticField(BackendServer.class, "data");
		Object groups = data.get("videoGroups");
		data.put("videoGroups", new JSONArray());
		try {
			forgetRefreshedData(db);
			Robolectric.buildActivity(OZI_Beginner_New.class).setup();
			AppRun.follow(OZI_N_MainActivity.class);
			// Combo offers still arrive, so a failed VideoGroup call does not stop the later
			// steps.
			assertEquals(3, db.getTotalComboOffer());
		} finally {
			data.put("videoGroups", groups);
		}

		// With the server stopped but the data stored by the refresh above, the launcher still
		// reaches main after one second of shadow time.
		BackendServer.stop();
		try {
			Robolectric.buildActivity(OZI_Beginner_New.class).setup();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			AppRun.follow(OZI_N_MainActivity.class);
		} finally {
			BackendServer.start();
		}

		// A device without a mobile radio, with Wi-Fi off, opens what is stored.
		MoreJobsTest.wifiOnlyOffline();
		Robolectric.buildActivity(OZI_Beginner_New.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		AppRun.follow(OZI_N_MainActivity.class);
	}

	/** A time zone in which the device's clock reads the app's download time now. */
	static TimeZone atDownloadTime() {
		int day = 24 * 60 * 60 * 1000;
		Context res = AppRun.app();
		// at is the download time in milliseconds after midnight, from the hour and minute string
		// resources; for 2 and 30 it would be (120 + 30) × 60000 = 9,000,000.
		int at = (Integer.parseInt(res.getString(R.string.downloadalarmtimehr)) * 60 + Integer.parseInt(res.getString(R.string.downloadalarmtimemin))) * 60000;
		// The offset is at minus the UTC time of day, folded into ±12 h: with at = 2 h and UTC
		// 22:00, -72,000,000 % day stays -72,000,000, plus day plus half a day gives 57,600,000, %
		// day leaves it unchanged, minus half a day gives +4 h, and 22:00 + 4 h reads 02:00.
		return new SimpleTimeZone((int) (((at - System.currentTimeMillis() % day) % day + day + day / 2) % day - day / 2), "DownloadTime");
	}

	@Test
	public void atTheDownloadTimeTheAlarmRefreshesTheDataInTheBackground() throws Exception {
		// The default zone is saved so finally restores it for other tests.
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(atDownloadTime());
		try {
			ShadowEnvironment.setIsExternalStorageLegacy(true);
			OZIdbSub db = new OZIdbSub(AppRun.firstRun());
			ShadowAlarmManager alarms = shadowOf((AlarmManager) AppRun.app().getSystemService(Context.ALARM_SERVICE));
			ShadowAlarmManager.ScheduledAlarm download = null;
			Calendar now = Calendar.getInstance(), at = Calendar.getInstance();
			// The scan picks the alarm aimed at OZI_AlarmAlertBroadcastReciever whose trigger is
			// still ahead and whose local hour and minute equal now's in the shifted zone, the one
			// set for the download time.
			for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
				at.setTimeInMillis(alarm.getTriggerAtMs());
				Intent sent = shadowOf(alarm.operation).getSavedIntent();
				if (sent.getComponent().getClassName().equals(OZI_AlarmAlertBroadcastReciever.class.getName()) && alarm.getTriggerAtMs() > now.getTimeInMillis()
						&& at.get(Calendar.HOUR_OF_DAY) == now.get(Calendar.HOUR_OF_DAY) && at.get(Calendar.MINUTE) == now.get(Calendar.MINUTE)) download = alarm;
			}
			assertNotNull("no alarm at the download time", download);
			forgetRefreshedData(db);
			// The zone is recomputed because the clock has moved since it was first set, so the
			// local clock reads the download time again when the alarm fires.
			TimeZone.setDefault(atDownloadTime());
			alarms.fireAlarm(download);
			shadowOf(Looper.getMainLooper()).idle();
			// The receiver's work continues in OZI_Data_Retrieve_Service, which is run here.
			AppRun.runService(OZI_Data_Retrieve_Service.class);
			// The wait ends when the status date moves away from the forgotten value.
			AppRun.until(() -> !db.getStatusDateTime().equals("1.0.2000"));
			assertRefreshed(db);
			// Each video, new arrival, combo offer and home item image is fetched too.
			assertEquals(5 + 4 + 3 + 8, AppRun.completeDownloads());

			// Without video groups the server answers VideoGroup without success; the refresh goes on.
			JSONObject data = ReflectionHelpers.getStaticField(BackendServer.class, "data");
			Object groups = data.get("videoGroups");
			data.put("videoGroups", new JSONArray());
			try {
				forgetRefreshedData(db);
				// The service is started directly, without the alarm, to check the same VideoGroup
				// failure on the background path.
				Robolectric.buildService(OZI_Data_Retrieve_Service.class).create().startCommand(0, 1);
				AppRun.until(() -> !db.getStatusDateTime().equals("1.0.2000"));
				assertEquals(3, db.getTotalComboOffer());
			} finally {
				data.put("videoGroups", groups);
			}

			// An alarm delivered two minutes late still refreshes.
			forgetRefreshedData(db);
			// Adding 120,000 ms to the offset makes the local clock read two minutes past the
			// download time when the alarm's PendingIntent is sent by hand.
			TimeZone.setDefault(new SimpleTimeZone(atDownloadTime().getRawOffset() + 120000, "Late"));
			download.operation.send();
			shadowOf(Looper.getMainLooper()).idle();
			AppRun.runService(OZI_Data_Retrieve_Service.class);
			AppRun.until(() -> !db.getStatusDateTime().equals("1.0.2000"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}
}

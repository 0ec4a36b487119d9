/*
 * Robolectric tests drive the main screen's remaining features end to end. They cover pushes
 * delivered through the messaging service and their tray notifications, the notification list, and
 * the overflow menu's call, contact, share, rate and refresh items. They also cover in-app update
 * through Play Core's fake manager, device registration against the local backend, the network
 * error screen and Back. The static helpers at the top are shared with other test classes: push
 * posts a notification and returns it, setOnline and wifiOnlyOffline rewrite the shadow
 * connectivity state, and menuItem and shows read the UI. Connectivity set by these helpers stays
 * in place for the rest of a test, so a test that goes offline sets it back with setOnline(true)
 * before continuing.
 */
package com.pelrobex.ozoneindia;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.firebase.messaging.RemoteMessage;
import com.pelrobex.db.OZIDbMain;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.utils.SharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under Robolectric, so activities, services and system managers are shadows inside the JVM
 * and can be inspected after each step.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

	/** A push of the "global" topic as the server sends it: the data keys are FCMLogNotification's fields. */
	static Notification push(String id, String type, String urlLink, String videoLinkID) {
		Map<String, String> data = new HashMap<>();
		data.put("notificaionID", id);
		data.put("LinkProductType", type);
		data.put("contextTitle", "Title " + id);
		data.put("contentText", "Text " + id);
		data.put("imageURL", "");
		// Start and end dates are epoch milliseconds passed as strings, the same pair for every
		// push.
		data.put("startDate", "1714600000000");
		data.put("endDate", "1717200000000");
		data.put("urlLink", urlLink);
		data.put("CategoryURL", "plumbing/valves/ball-valves");
		data.put("ProductName", "Brass Ball Valve");
		data.put("VideoLinkID", videoLinkID);
		// A fresh service is created for each push, and onMessageReceived is called directly, as
		// the messaging library would on delivery, posting to the shadow NotificationManager.
		OZI_FirebaseMessagingService service = Robolectric.buildService(OZI_FirebaseMessagingService.class).create().get();
		service.onMessageReceived(new RemoteMessage.Builder("global").setData(data).build());
		NotificationManager manager = (NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Every push is posted under the single NOTIFICATION_ID, so this returns the latest one,
		// and a later push replaces the earlier one in the tray.
		return shadowOf(manager).getNotification(OZI_FirebaseMessagingService.NOTIFICATION_ID);
	}

	/**
	 * The app's private MyPref file, where these tests seed and read routing keys such as
	 * fromLogin, namefromsearch and deleteALL.
	 */
	static SharedPreferences myPref() {
		return AppRun.app().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
	}

	/** The overflow menu's item as the toolbar holds it once the menu is built. */
	static MenuItem menuItem(Activity activity, int id) {
		// Runs main-looper tasks due within 100 ms of shadow time before the toolbar menu is read,
		// so items added by posted work are present.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id);
	}


	/**
	 * True when a shown TextView under root has exactly this text; hidden views are skipped by
	 * StartTest.texts.
	 */
	static boolean shows(View root, String text) {
		return StartTest.texts(root, new ArrayList<>()).contains(text);
	}

	static void setOnline(boolean online) {
		// Both transports get the same state, so the app sees the device fully online or fully
		// offline whichever network type it checks.
		ConnectivityManager cm = (ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State state = online ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		NetworkInfo.DetailedState detailed = online ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED;
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_WIFI, 0, true, state));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(detailed, ConnectivityManager.TYPE_MOBILE, 0, true, state));
	}

	/** A device without a mobile radio, its Wi-Fi off. */
	static void wifiOnlyOffline() {
		setOnline(false);
		// Setting the mobile entry to null, rather than marking it disconnected, models a device
		// with no mobile radio at all.
		shadowOf((ConnectivityManager) AppRun.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	//  ****>>> 16. Notifications list <<<****
	@Test
	public void aPushIsStoredAndListedAndItsDismissalMarksIt() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		// Pushes 7, 8 and 9 cover the Search, Product and Video routes; only the last stays in the
		// tray.
		push("7", "Search", "valve", "");
		push("8", "Product", "P1001", "");
		Notification video = push("9", "Video", "", "vid42");
		assertEquals("Title 9", video.extras.getString(Notification.EXTRA_TITLE));

		// Swiping it away reaches the receiver with its id.
		Intent dismissed = shadowOf(video.deleteIntent).getSavedIntent();
		// The delete intent carries the push id as an int extra keyed by the package name, 9 here.
		assertEquals(9, dismissed.getIntExtra("com.pelrobex.ozoneindia", 0));
		video.deleteIntent.send();
		// Row 0 of the stored details is the latest push (id 9), so once the receiver runs its
		// showvalue becomes false while row 1 (id 8) stays true.
		AppRun.until(() -> "false".equals(new OZIdbSub(main).getNotificationDetails().get(0).getShowvalue()));
		assertEquals("true", new OZIdbSub(main).getNotificationDetails().get(1).getShowvalue());

		main.onOptionsItemSelected(menuItem(main, R.id.action_notification));
		OZI_Notification_Recycler list = AppRun.follow(OZI_Notification_Recycler.class);
		RecyclerView rv = list.findViewById(R.id.cardList);
		// All three pushes are listed although the tray holds only the last, because the list
		// reads the stored records.
		assertEquals(3, rv.getAdapter().getItemCount());
		assertTrue(shows(rv, "Title 8"));

		// Newest first: the video, the product, the search.
		rv.findViewHolderForAdapterPosition(0).itemView.performClick();
		// A Video row opens a VIEW intent on the watch URL built from VideoLinkID vid42.
		assertEquals("https://www.youtube.com/watch?v=vid42", AppRun.nextActivity().getDataString());
		rv.findViewHolderForAdapterPosition(1).itemView.performClick();
		// A Product row opens the detail page and stores urlLink P1001 as the product code it
		// shows.
		assertEquals(OZI_P_DetailActivity_new.class.getName(), AppRun.nextActivity().getComponent().getClassName());
		assertEquals("P1001", SharedPreference.getPDProductCode(main));
		rv.findViewHolderForAdapterPosition(2).itemView.performClick();
		// A Search row returns to main, leaving fromLogin 120 and the search term valve in the
		// prefs.
		AppRun.follow(OZI_N_MainActivity.class);
		assertEquals(120, myPref().getInt("fromLogin", 0));
		assertEquals("valve", myPref().getString("namefromsearch", null));
	}

	//  ****>>> 16. Push launch <<<****
	@Test
	public void aTappedPushOpensMainOnItsRoute() throws Exception {
		AppRun.firstRun();
		// A later push takes the earlier one's place: the tray holds only the push the prefs describe.
		push("10", "Search", "valve", "");
		// getSavedIntent unwraps the PendingIntent the tray would fire on a tap.
		Intent product = shadowOf(push("11", "Product", "P1001", "").contentIntent).getSavedIntent();
		assertEquals(1, shadowOf((NotificationManager) AppRun.app().getSystemService(Context.NOTIFICATION_SERVICE)).size());
		// The notification_route flag is what tells main the launch came from a push.
		assertTrue(product.getBooleanExtra("notification_route", false));
		// Launching main with that intent routes at once: the Product route starts the detail
		// page.
		Robolectric.buildActivity(OZI_N_MainActivity.class, product).setup();
		assertEquals(OZI_P_DetailActivity_new.class.getName(), AppRun.nextActivity().getComponent().getClassName());
		assertEquals("P1001", SharedPreference.getPDProductCode(AppRun.app()));

		Intent video = shadowOf(push("12", "Video", "", "vid42").contentIntent).getSavedIntent();
		Robolectric.buildActivity(OZI_N_MainActivity.class, video).setup();
		assertEquals("https://www.youtube.com/watch?v=vid42", AppRun.nextActivity().getDataString());
		// A downloaded copy, where the download service writes it, is played instead.
		File downloaded = VideoJobsTest.videoFile("vid42");
		downloaded.getParentFile().mkdirs();
		downloaded.createNewFile();
		// The same intent again: now that the file exists, the launch passes its name in
		// videoFileName instead of opening the URL.
		Robolectric.buildActivity(OZI_N_MainActivity.class, video).setup();
		assertEquals("vid42.mp4", AppRun.nextActivity().getStringExtra("videoFileName"));
		// Without a mobile radio and with Wi-Fi off, it opens main and plays nothing.
		wifiOnlyOffline();
		// Main stays open rather than finishing, and no activity is started.
		assertFalse(Robolectric.buildActivity(OZI_N_MainActivity.class, video).setup().get().isFinishing());
		assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
		// Connectivity is restored so the remaining launches run online.
		setOnline(true);

		Intent update = shadowOf(push("13", "AppUpdate", "", "").contentIntent).getSavedIntent();
		Robolectric.buildActivity(OZI_N_MainActivity.class, update).setup();
		// An AppUpdate push opens the store page for the app's own package.
		assertEquals("market://details?id=com.pelrobex.ozoneindia", AppRun.nextActivity().getDataString());

		Intent search = shadowOf(push("14", "Search", "valve", "").contentIntent).getSavedIntent();
		OZI_N_MainActivity main = Robolectric.buildActivity(OZI_N_MainActivity.class, search).setup().get();
		// A Search push puts the product list fragment in main's content host and stores the term.
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.contentHost) instanceof OZI_ProductListActivity);
		assertEquals("valve", myPref().getString("namefromsearch", null));
	}

	//  ****>>> 17. Call, contact us, share, rate <<<****
	@Test
	public void callDialsTheContactNumberAndCancelCloses() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		// The device reports telephony hardware, so the call screen is exercised as on a phone.
		shadowOf(main.getPackageManager()).setSystemFeature("android.hardware.telephony", true);
		main.onOptionsItemSelected(menuItem(main, R.id.action_call));
		OZI_Call call = AppRun.follow(OZI_Call.class);
		call.findViewById(R.id.callbutton).performClick();
		Intent dial = AppRun.nextActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// ACTION_DIAL only fills in the dialer, and the number is the app's configured contact
		// number.
		assertEquals("tel:+910000000000", dial.getDataString());
		call.findViewById(R.id.cancelbutton).performClick();
		// Cancel closes the call screen without starting anything.
		assertTrue(call.isFinishing());
	}

	@Test
	public void contactUsOpensFromTheMenuAndFromTheDrawer() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		main.onOptionsItemSelected(menuItem(main, R.id.action_contact_us));
		AppRun.follow(OZI_Contact_us.class);
		ListView drawer = main.findViewById(R.id.listview);
		// Drawer row 4 is the contact-us entry; the view, position and id are all 4, as the list
		// itself would pass them.
		drawer.performItemClick(drawer.getChildAt(4), 4, 4);
		AppRun.follow(OZI_Contact_us.class);
	}

	@Test
	public void shareOffersTheStoreLinkAndRateOpensTheStore() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		main.onOptionsItemSelected(menuItem(main, R.id.action_share_app));
		Intent chooser = AppRun.nextActivity();
		// Share wraps an ACTION_SEND, carrying the store link string, in a chooser titled Share
		// via.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("Northwind Store app", share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(main.getString(R.string.share_url_playstore), share.getStringExtra(Intent.EXTRA_TEXT));

		main.onOptionsItemSelected(menuItem(main, R.id.action_rate_the_app));
		Intent rate = AppRun.nextActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// Rate opens the store details page for this package with ACTION_VIEW.
		assertEquals("market://details?id=com.pelrobex.ozoneindia", rate.getDataString());
	}

	//  ****>>> 17. In-app update <<<****
	@Test
	public void theUpdateSnackbarShowsOnlyForADownloadedUpdate() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		View coordinator = main.findViewById(R.id.layoutCordinator);
		// The real update manager exists after start, and the first check shows no snackbar
		// because no downloaded update is reported.
		assertNotNull(main.appUpdateManager);
		AppRun.until(() -> true);
		assertFalse(shows(coordinator, "Northwind Store has downloaded an update"));

		// The app's own install listener, on Play Core's fake manager: a flexible update is taken and downloaded.
		FakeAppUpdateManager fake = new FakeAppUpdateManager(main);
		// Swapping in Play Core's FakeAppUpdateManager lets the test drive each install state by
		// hand.
		main.appUpdateManager = fake;
		// 2 is the available version code the fake reports.
		fake.setUpdateAvailable(2);
		// Registering main's installStateUpdatedListener on the fake is what carries its state
		// changes to the activity.
		fake.registerListener(main.installStateUpdatedListener);
		AppUpdateInfo info = fake.getAppUpdateInfo().getResult();
		// A FLEXIBLE flow keeps the app usable while the update downloads; the fake records the
		// choice and the request code.
		fake.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, main, OZI_N_MainActivity.MY_REQUEST_CODE);
		fake.userAcceptsUpdate();
		fake.downloadStarts();
		AppRun.until(() -> true);
		// A started download alone does not show the snackbar.
		assertFalse(shows(coordinator, "Northwind Store has downloaded an update"));
		fake.downloadCompletes();
		AppRun.until(() -> shows(coordinator, "Northwind Store has downloaded an update"));
		List<View> install = new ArrayList<>();
		// findViewsWithText takes an ArrayList<View>, so the List is cast through ArrayList<?>;
		// the object really is an ArrayList.
		coordinator.findViewsWithText((ArrayList<View>) (ArrayList<?>) install, "Install", View.FIND_VIEWS_WITH_TEXT);
		install.get(0).performClick();
		// Tapping Install completes the update, which the fake reports as its install splash
		// screen being visible.
		assertTrue(fake.isInstallSplashScreenVisible());
	}

	//  ****>>> 18. Refresh catalogue <<<****
	@Test
	public void refreshClearsThePrefsAndReloadsTheCatalogue() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		// Menu 5 is deleted from the local menu table, so the refresh can be seen restoring it: 5
		// rows become 4 here and 5 again afterwards.
		new OZIDbMain(main).getWritableDatabase().delete(OZIDbMain.TABLE_MENU_LOCAL, "MenuID = ?", new String[]{"5"});
		assertEquals(4, new OZIDbMain(main).GetMenu().size());
		main.onOptionsItemSelected(menuItem(main, R.id.action_refresh));
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// Refresh asks for confirmation first, and only the positive button clears the data.
		confirm.getButton(Dialog.BUTTON_POSITIVE).performClick();
		// The refresh clears MyPref down to one entry, deleteALL with 8888; the next launch resets
		// it to 0.
		AppRun.until(() -> myPref().getAll().size() == 1);
		assertEquals(8888, myPref().getInt("deleteALL", 0));

		// The refresh restarts through the launcher, which downloads the catalogue again before
		// opening main.
		AppRun.follow(OZI_Beginner_New.class);
		AppRun.follow(OZI_N_MainActivity.class);
		assertEquals(5, new OZIDbMain(main).GetMenu().size());
		// Reading with default -1 shows that a 0 was stored, not that the key is missing.
		assertEquals(0, myPref().getInt("deleteALL", -1));
	}

	//  ****>>> 19. Device registration <<<****
	@Test
	public void theFirstStartRegistersTheDeviceOncePerVersion() throws Exception {
		// reset empties the backend's recorded devices, so the count starts at zero.
		BackendServer.reset();
		// A known ANDROID_ID makes the registered DeviceId checkable.
		Settings.Secure.putString(AppRun.app().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
		OZI_N_MainActivity main = AppRun.firstRun();
		// The wait ends when guest status is set, after which exactly one device record is
		// expected.
		AppRun.until(() -> SharedPreference.getGuestStatus(main));
		assertEquals(1, BackendServer.devices().size());
		Map<String, String> device = BackendServer.devices().values().iterator().next();
		assertEquals("a1b2c3d4e5f60718", device.get("DeviceId"));
		assertEquals("Android", device.get("OsType"));
		assertEquals("1.0", device.get("AppVersion"));
		// The stored app version, 1.0, equals the version sent to the server.
		assertEquals(1.0f, SharedPreference.getAppVersion(main), 0f);

		BackendServer.reset();
		// A second start with the same version must not register the device again.
		Robolectric.buildActivity(OZI_N_MainActivity.class).setup();
		// Real time is waited, 1.5 s, because the absence of a request can only be shown by giving
		// a background call time to arrive.
		long end = System.currentTimeMillis() + 1500;
		AppRun.until(() -> System.currentTimeMillis() > end);
		assertTrue(BackendServer.devices().isEmpty());
	}

	//  ****>>> 20. Network error screen <<<****
	@Test
	public void retryWaitsForTheNetworkThenReturnsAsFromLoginSays() throws Exception {
		AppRun.start();
		// fromLogin 404 is what this screen reads to decide where Back and Retry go.
		myPref().edit().putInt("fromLogin", 404).apply();
		setOnline(false);
		OZI_NetworkError error = Robolectric.buildActivity(OZI_NetworkError.class).setup().get();
		error.findViewById(R.id.btnRetry).performClick();
		// Offline, Retry only shows a toast and starts nothing.
		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(AppRun.app()).getNextStartedActivity());

		// Back on 404 stays; online, Retry goes back to the launcher with fromLogin 0.
		error.onBackPressed();
		assertNull(shadowOf(AppRun.app()).getNextStartedActivity());
		setOnline(true);
		// A new screen is built after going online, so it reads the current connectivity.
		error = Robolectric.buildActivity(OZI_NetworkError.class).setup().get();
		error.findViewById(R.id.btnRetry).performClick();
		assertEquals(OZI_Beginner_New.class.getName(), AppRun.nextActivity().getComponent().getClassName());
		// Retry resets fromLogin to 0 before returning to the launcher.
		assertEquals(0, myPref().getInt("fromLogin", -1));
		assertTrue(error.isFinishing());

		// Back on 405 goes to main with fromLogin 0.
		myPref().edit().putInt("fromLogin", 405).apply();
		error = Robolectric.buildActivity(OZI_NetworkError.class).setup().get();
		error.onBackPressed();
		assertEquals(OZI_N_MainActivity.class.getName(), AppRun.nextActivity().getComponent().getClassName());
		assertEquals(0, myPref().getInt("fromLogin", -1));
	}

	//  ****>>> Back <<<****
	@Test
	public void backClosesTheDrawerFirstAndTwoPressesLeave() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		// back_pressed is static, so a value left by an earlier test in the same JVM could make
		// this press count as the second.
		OZI_N_MainActivity.back_pressed = 0;
		// false opens the drawer without animation, so it is fully open at once.
		main.mDrawerLayout.openDrawer(GravityCompat.START, false);
		main.onBackPressed();
		// The drawer slides shut over the frames the system draws (each frame's draw computes its scroll).
		for (int frame = 0; frame < 60; frame++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			main.mDrawerLayout.computeScroll();
		}
		assertFalse(main.mDrawerLayout.isDrawerOpen(GravityCompat.START));
		assertFalse(main.isFinishing());
		// The first press both closes the drawer and shows the exit hint; the second press
		// finishes the activity.
		assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}
}

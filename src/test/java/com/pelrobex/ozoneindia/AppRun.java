package com.pelrobex.ozoneindia;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.pelrobex.db.OZIdbSub;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The host's part in the tests: the replacement server, the main looper, and the activities the app starts. */
final class AppRun {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** A fresh app on a running server, with the storage permission the launcher asks for granted. */
	static Application start() throws Exception {
		// The server is started before the app exists, because the launcher's first requests go to
		// it.
		BackendServer.start();
		// OZIdbSub.getHelper keeps one instance per process; each test has a new application.
		Field helper = OZIdbSub.class.getDeclaredField("helper");
		// The static field is cleared with a null target, so the next getHelper call builds a
		// helper on this test's application.
		helper.setAccessible(true);
		helper.set(null, null);
		shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		// The system's download provider, whose enabled state the product list reads, as on a device.
		PackageInfo downloads = new PackageInfo();
		downloads.packageName = "com.android.providers.downloads";
		shadowOf(app().getPackageManager()).installPackage(downloads);
		return app();
	}

	/** Runs the main looper until the condition holds; HTTP replies and AsyncTasks arrive from other threads. */
	static void until(BooleanSupplier condition) {
		// The 30 s deadline turns a wait that never ends into a failure. The 10 ms sleep lets the
		// HTTP and AsyncTask threads post their results.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// Each pass runs whatever those threads have posted to the main looper, then checks
			// the condition again.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper until the app starts an activity, and returns that intent. */
	static Intent nextActivity() {
		Intent[] next = new Intent[1];
		// getNextStartedActivity takes the intent off the queue, so each intent is returned once.
		// The array carries it out of the lambda.
		until(() -> (next[0] = shadowOf(app()).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Expects the next activity the app starts to be of that class, and starts it as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Class<T> activity) {
		Intent intent = nextActivity();
		assertNotNull(intent.getComponent());
		assertEquals(activity.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	/** The first run: the launcher downloads the catalogue, then opens the main screen. */
	static OZI_N_MainActivity firstRun() throws Exception {
		start();
		Robolectric.buildActivity(OZI_Beginner_New.class).setup();
		return follow(OZI_N_MainActivity.class);
	}

	/** Expects the app to have started a service of that class, and runs its start as the system would. */
	static <T extends Service> T runService(Class<T> service) {
		Intent intent;
		// Skips services started earlier of other classes. It fails when the queue runs out before
		// one of this class.
		do {
			intent = shadowOf(app()).getNextStartedService();
			assertNotNull(service.getName() + " not started", intent);
		} while (!service.getName().equals(intent.getComponent().getClassName()));
		// Flags 0 and start id 1, as for a first start.
		return Robolectric.buildService(service, intent).create().startCommand(0, 1).get();
	}

	/**
	 * Completes every download the app has enqueued as the system would: the file fetched from the server into its
	 * destination, the status successful, and ACTION_DOWNLOAD_COMPLETE sent. Returns how many it completed.
	 */
	static int completeDownloads() throws Exception {
		// The shadow keeps every enqueued request in a static map keyed by download id.
		Map<Long, DownloadManager.Request> requests = ReflectionHelpers.getStaticField(ShadowDownloadManager.class, "requestMap");
		int done = 0;
		// The loop works on a copy in id order. Downloads enqueued while it runs, for example by a
		// completion receiver, are left for the next call.
		for (Map.Entry<Long, DownloadManager.Request> request : new TreeMap<>(requests).entrySet()) {
			ShadowDownloadManager.ShadowRequest shadow = shadowOf(request.getValue());
			// Already completed downloads are skipped, so a second call counts only new ones.
			if (shadow.getStatus() == DownloadManager.STATUS_SUCCESSFUL) continue;
			File file = new File(shadow.getDestination().getPath());
			// The destination folder may not exist yet.
			file.getParentFile().mkdirs();
			try (InputStream in = new URL(shadow.getUri().toString()).openStream()) {
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			shadow.setStatus(DownloadManager.STATUS_SUCCESSFUL);
			// The cast passes a primitive long, so the long overload of putExtra is used.
			app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, (long) request.getKey()));
			done++;
		}
		return done;
	}
}

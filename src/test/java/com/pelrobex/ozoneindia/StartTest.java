/*
 * Checks the first launch and the launcher's two fallbacks, and provides texts, the view-text
 * walker the other test classes share. The first test also replays a reset against a reduced
 * server catalogue by editing BackendServer's static lists through reflection and restoring them
 * in finally.
 */
package com.pelrobex.ozoneindia;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrobex.db.OZIDbMain;
import com.pelrobex.db.OZIdbSub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * A depth-first walk: a shown TextView, including subclasses such as Button and EditText, adds
	 * its text, then a ViewGroup's children are visited in order; the same list is filled and
	 * returned.
	 */
	static List<String> texts(View view, List<String> into) {
		if (view instanceof TextView && view.isShown()) into.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
		}
		return into;
	}

	@Test
	public void firstRunDownloadsTheCatalogueAndOpensTheHomeScreen() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		assertEquals(5, new OZIDbMain(main).GetMenu().size());
		assertEquals(4, new OZIdbSub(main).getTotalNewArrival());
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.contentHost) instanceof OZI_Home_New_Ver);
		List<String> home = texts(main.findViewById(R.id.contentHost), new ArrayList<>());
		assertTrue(home.toString(), home.contains("New Arrivals") && home.contains("Combo Offers"));
		ListView drawer = main.findViewById(R.id.listview);
		assertEquals(5, drawer.getAdapter().getCount());

		// A reset against a catalogue of top categories only: MenuAll answers without success, the launcher still opens.
		List<JSONObject> menus = ReflectionHelpers.getStaticField(BackendServer.class, "menus"), all = new ArrayList<>(menus);
		JSONObject data = ReflectionHelpers.getStaticField(BackendServer.class, "data");
		Object homeItems = data.get("homeItems");
		// Keeping only rows with ParentMenuID 0 leaves the top categories, which is why the menu
		// count below is still 5.
		menus.removeIf(m -> !m.optString("ParentMenuID").equals("0"));
		data.put("homeItems", new JSONArray());
		try {
			// clear plus deleteALL 8888 puts the prefs in the state a refresh leaves; commit
			// writes synchronously, before the launcher reads it.
			main.getSharedPreferences("MyPref", 0).edit().clear().putInt("deleteALL", 8888).commit();
			Robolectric.buildActivity(OZI_Beginner_New.class).setup();
			AppRun.follow(OZI_N_MainActivity.class);
			assertEquals(5, new OZIDbMain(main).GetMenu().size());
		} finally {
			// The static lists are restored in place, so later tests see the full catalogue.
			menus.clear();
			menus.addAll(all);
			data.put("homeItems", homeItems);
		}
	}

	@Test
	public void withNoServerAndNothingStoredTheLauncherShowsTheNetworkError() throws Exception {
		AppRun.start();
		// With the server stopped before any catalogue is stored, the launcher has nothing to
		// open; finally restarts the server for the other tests.
		BackendServer.stop();
		try {
			Robolectric.buildActivity(OZI_Beginner_New.class).setup();
			AppRun.follow(OZI_NetworkError.class);
		} finally {
			BackendServer.start();
		}
	}
}

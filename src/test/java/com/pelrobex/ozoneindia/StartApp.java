package com.pelrobex.ozoneindia;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The start (README): Robolectric is the host. It starts the replacement server, launches OZI_Beginner_New with
 * OZI_Application, lets the first-run download finish and prints what the home screen and the drawer show.
 * Not a test: surefire runs it only when named, `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		System.out.println("Home screen:");
		// Only shown TextViews are listed, and empty ones are skipped.
		for (String text : StartTest.texts(main.findViewById(R.id.contentHost), new ArrayList<>())) {
			if (!text.isEmpty()) System.out.println("  " + text);
		}
		System.out.println("Drawer:");
		ListView drawer = main.findViewById(R.id.listview);
		for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
			// Each row is built fresh, with no view to reuse, so rows outside the screen are
			// printed too.
			TextView row = drawer.getAdapter().getView(i, null, drawer).findViewById(R.id.menuName);
			System.out.println("  " + row.getText());
		}
	}
}

package com.pelrobex.ozoneindia;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.pelrobex.db.OZIdbSub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 9-12: the wishlist heart, the wishlist screen and its enquiry, the cart, recently viewed. */
@RunWith(RobolectricTestRunner.class)
public class WishlistCartJobsTest {

	// The drawer row of the "Tools" menu (no children): its products come as a product list.
	static final int TOOLS = 3;

	/** From the main screen's drawer, the "Tools" product list with its rows loaded. */
	static OZI_ProductListActivity toolsList(OZI_N_MainActivity main) {
		ListView drawer = main.findViewById(R.id.listview);
		drawer.performItemClick(drawer.getAdapter().getView(TOOLS, null, drawer), TOOLS, TOOLS);
		AppRun.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.contentHost) instanceof OZI_ProductListActivity);
		OZI_ProductListActivity list = (OZI_ProductListActivity) main.getSupportFragmentManager().findFragmentById(R.id.contentHost);
		AppRun.until(() -> list.gridView.getAdapter() != null && list.gridView.getAdapter().getCount() == 2);
		return list;
	}

	/** A device has the downloads provider, whose enabled state the product list reads. */
	@Before
	public void downloadsProvider() {
		PackageInfo downloads = new PackageInfo();
		downloads.packageName = "com.android.providers.downloads";
		shadowOf(AppRun.app().getPackageManager()).installPackage(downloads);
	}

	static View row(AbsListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	static int heart(View row) {
		return shadowOf(((android.widget.ImageView) row.findViewById(R.id.favouriteIcon)).getDrawable()).getCreatedFromResId();
	}

	static String text(int id) {
		return AppRun.app().getString(id);
	}

	@Test
	public void theHeartOnAProductRowAddsAndRemovesTheWish() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		OZI_ProductListActivity list = toolsList(main);
		OZIdbSub db = new OZIdbSub(main);
		View row = row(list.gridView, 0);
		assertEquals(R.drawable.ic_heart, heart(row));

		row.findViewById(R.id.favouriteIcon).performClick();
		assertEquals(text(R.string.successwish), ShadowToast.getTextOfLatestToast());
		assertEquals(1, db.getFavCountTotalValue());
		assertEquals(R.drawable.ic_heartfill, heart(row(list.gridView, 0)));

		row.findViewById(R.id.favouriteLayout).performClick();
		assertEquals(text(R.string.removewish), ShadowToast.getTextOfLatestToast());
		assertEquals(0, db.getFavCountTotalValue());
		assertEquals(R.drawable.ic_heart, heart(row(list.gridView, 0)));
	}
}

/*
 * Robolectric tests that drive the app as a user does, through the screens and taps of AppRun and
 * the fixed catalogue of BackendServer. Each test opens with AppRun.firstRun, so it starts from a
 * fresh app on the main screen. It then moves between screens with helpers that idle the main
 * looper until the expected fragment, adapter or view appears, and taps rows by building their
 * views through the adapters. The assertions read screen fields, the "MyPref" shared preferences,
 * rows in the local databases and the queries the server recorded. Some tests stop the server, so
 * serverBack runs after every test.
 */
package com.pelrobex.ozoneindia;

import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrobex.db.OZIDbMain;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.NewArrivalDetails;
import com.pelrobex.others.NewSubMenuDetails;
import com.pelrobex.others.ProductDetails;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, drawer, sub-category grid, product list, search and the product page, run as a user runs them. */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

	/**
	 * Runs after every test, including one that stopped the server or failed partway, so the next
	 * test does not start against a stopped server.
	 */
	@After
	public void serverBack() {
		// start comes before reset, so reset always acts on a started server.
		BackendServer.start();
		BackendServer.reset();
	}

	//  ****>>> Screens <<<****
	static <T extends Fragment> T screen(OZI_N_MainActivity main, Class<T> type) {
		// A fragment of another type in contentHost keeps the wait going, so this also covers
		// screen changes still in flight. AppRun.until fails with an AssertionError after 30
		// seconds.
		AppRun.until(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.contentHost)));
		return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.contentHost));
	}

	/** The product list once the server's or the stored rows (or its "no data" text) are shown. */
	static OZI_ProductListActivity productList(OZI_N_MainActivity main) {
		OZI_ProductListActivity list = screen(main, OZI_ProductListActivity.class);
		// && binds tighter than ||, so this waits for a non-empty adapter or for a shown "no data"
		// text. A list that is empty but still loading keeps the wait going.
		AppRun.until(() -> list.gridView.getAdapter() != null && !list.gridView.getAdapter().isEmpty() || list.noDataText.isShown());
		return list;
	}

	/** The texts of a view, shown or not (a row the adapter makes is not attached). */
	static List<String> texts(View view, List<String> into) {
		// Any TextView subclass, such as a Button or EditText, counts too. isShown is never
		// checked, so a detached row's texts are still collected.
		if (view instanceof TextView) into.add(((TextView) view).getText().toString());
		// Visits depth-first, parent before children, so the list follows the layout's order.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), into);
		return into;
	}

	static List<String> names(Adapter adapter) {
		List<String> names = new ArrayList<>();
		// A null adapter gives an empty list instead of throwing.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// Any item that is not a ProductDetails is cast to NewSubMenuDetails, so an adapter
			// holding other items throws ClassCastException.
			names.add(item instanceof ProductDetails ? ((ProductDetails) item).getProductName() : ((NewSubMenuDetails) item).getName());
		}
		return names;
	}

	/** A tap on the row of that name, with the row view the adapter makes. */
	static void tap(AdapterView<?> view, String name) {
		// indexOf takes the first match, so of two rows with the same name only the first can be
		// tapped.
		int position = names(view.getAdapter()).indexOf(name);
		assertTrue(name, position >= 0);
		// The row comes from getView with no recycled view, so the click listener gets a real row
		// view even when the AdapterView has not laid one out. The position doubles as the id.
		view.performItemClick(view.getAdapter().getView(position, null, (ViewGroup) view), position, position);
	}

	/** A tap on a horizontal row's item: the holder the adapter binds, as it is shown. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	static void tap(RecyclerView row, int position) {
		RecyclerView.Adapter adapter = row.getAdapter();
		// Creating and binding a holder directly needs no layout pass, so items beyond the visible
		// part of the row can be tapped.
		RecyclerView.ViewHolder holder = adapter.createViewHolder(row, adapter.getItemViewType(position));
		adapter.bindViewHolder(holder, position);
		// The click goes to the bothimageandtextLayout view inside the item, which the bound
		// holder listens on.
		holder.itemView.findViewById(R.id.bothimageandtextLayout).performClick();
	}

	/** The home row below the title of that text. */
	static RecyclerView homeRow(OZI_N_MainActivity main, String title) {
		LinearLayout column = screen(main, OZI_Home_New_Ver.class).linearLayout;
		// Stops one short of the last child because the row is the child after its title. A title
		// in the last child therefore matches nothing and ends in the AssertionError.
		for (int i = 0; i < column.getChildCount() - 1; i++) {
			if (StartTest.texts(column.getChildAt(i), new ArrayList<>()).contains(title)) return (RecyclerView) column.getChildAt(i + 1);
		}
		throw new AssertionError("no row " + title);
	}

	static OZI_P_DetailActivity_new productPage() {
		OZI_P_DetailActivity_new page = AppRun.follow(OZI_P_DetailActivity_new.class);
		// The page is only ready once detailLayout is shown; reading its fields earlier could find
		// them empty.
		AppRun.until(() -> page.detailLayout.isShown());
		return page;
	}

	//  ****>>> 1. Home <<<****
	@Test
	public void homeShowsBannersMenuRowsAndOffersAndABannerOpensItsCategoryOrProduct() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		OZI_Home_New_Ver home = screen(main, OZI_Home_New_Ver.class);
		// The server's catalogue has two banners: the first opens a category, the second a
		// product.
		assertEquals(2, home.viewPager.getAdapter().getCount());
		assertTrue(home.mIndicator.isShown());
		assertEquals("https://appservices.storefront.example/img/banner-showers.png", home.bannerItems.get(0).getBannerImage());
		List<String> texts = StartTest.texts(home.linearLayout, new ArrayList<>());
		assertTrue(texts.toString(), texts.containsAll(List.of("Plumbing Fittings", "Bathroom Fittings", "Door Hardware", "New Arrivals", "Combo Offers")));
		assertEquals(3, homeRow(main, "Plumbing Fittings").getAdapter().getItemCount());
		assertEquals(4, homeRow(main, "New Arrivals").getAdapter().getItemCount());

		// The clicks below need both pager pages as child views, so this waits until the pager has
		// made them.
		AppRun.until(() -> home.viewPager.getChildCount() == 2);
		home.viewPager.getChildAt(0).findViewById(R.id.imageView).performClick();
		OZI_N_MainActivity category = AppRun.follow(OZI_N_MainActivity.class);
		assertEquals(List.of("Overhead Shower 8 inch"), names(productList(category).gridView.getAdapter()));
		// The category the banner opened must not be left in "menuID" as its path.
		assertNotEquals("bathroom/showers", category.getSharedPreferences("MyPref", 0).getString("menuID", ""));

		home.viewPager.getChildAt(1).findViewById(R.id.imageView).performClick();
		assertEquals("Wall Mixer with Bend", productPage().textProductName.getText().toString());

		// A rotation rebuilds the retained home's view, with each menu row once.
		ActivityController<OZI_N_MainActivity> turned = Robolectric.buildActivity(OZI_N_MainActivity.class).setup().recreate();
		// Counting a title in the rebuilt view proves the rows were not added a second time.
		texts = StartTest.texts(screen(turned.get(), OZI_Home_New_Ver.class).linearLayout, new ArrayList<>());
		assertEquals(1, Collections.frequency(texts, "Plumbing Fittings"));
	}

	@Test
	public void aHomeItemOpensItsSubGridOrItsProductListAndANewArrivalItsPage() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		RecyclerView plumbing = homeRow(main, "Plumbing Fittings");
		tap(plumbing, 0);
		OZI_SubMenuActivity valves = screen(AppRun.follow(OZI_N_MainActivity.class), OZI_SubMenuActivity.class);
		AppRun.until(() -> valves.gridView.getAdapter() != null);
		assertEquals(List.of("Ball Valves", "Angle Valves"), names(valves.gridView.getAdapter()));

		tap(plumbing, 2);
		assertEquals(List.of("CPVC Elbow 20 mm", "CPVC Tee 20 mm"), names(productList(AppRun.follow(OZI_N_MainActivity.class)).gridView.getAdapter()));

		RecyclerView arrivals = homeRow(main, "New Arrivals");
		List<NewArrivalDetails> rows = screen(main, OZI_Home_New_Ver.class).newarrivalList;
		// Looks the product up by code because the row's order is not asserted here. A missing
		// code runs past the end and throws.
		int hinge = 0;
		while (!rows.get(hinge).getProductCode().equals("HG-4")) hinge++;
		tap(arrivals, hinge);
		OZI_P_DetailActivity_new page = productPage();
		assertEquals("Stainless Butt Hinge 4 inch", page.textProductName.getText().toString());
	}

	//  ****>>> 2. Drawer <<<****
	@Test
	public void theDrawerOpensAMenusChildrenAChildsProductListAndGoesBack() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		// No view is passed; position 1 is the menu that has children, so the drawer swaps l1 for
		// l2.
		main.listview.performItemClick(null, 1, 1);
		// isShown needs every ancestor to be visible as well, so a plain VISIBLE state on l2 is
		// accepted too.
		assertTrue(main.l2.isShown() || main.l2.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.l1.getVisibility());
		assertEquals(List.of("Taps & Mixers", "Showers", "Accessories"), main.listDataHeader);
		assertEquals(List.of("Pillar Taps", "Wall Mixers"), main.listDataChild.get("Taps & Mixers"));

		// The child view comes from the adapter with no parent row, and its own click listener
		// opens the product list.
		main.listAdapter.getChildView(0, 0, false, null, main.mDrawerList).performClick();
		assertEquals(List.of("Pillar Tap Classic Chrome", "Pillar Tap Classic Matt Black"), names(productList(main).gridView.getAdapter()));

		main.back.performClick();
		assertEquals(View.VISIBLE, main.l1.getVisibility());
		assertEquals(View.GONE, main.l2.getVisibility());

		// A parent without children, tapped next, opens its own list, though the child tapped before has children.
		ContentValues withChildren = new ContentValues();
		withChildren.put(OZIDbMain.KEY_ISCHILD_LOCAL, "Y");
		// Marks menu 211 as having children in the local sub-menu table, so the tap at position 3
		// runs right after a menu with children was set up.
		new OZIDbMain(main).getWritableDatabase().update(OZIDbMain.TABLE_SUB_MENU_LOCAL, withChildren, OZIDbMain.KEY_MENUID_LOCAL + " = ?", new String[]{"211"});
		main.listview.performItemClick(null, 3, 3);
		// The tapped parent's own name lands in "category", showing its own list was opened.
		assertEquals("Tools", main.getSharedPreferences("MyPref", 0).getString("category", null));
	}

	//  ****>>> 3. Sub-category grid <<<****
	@Test
	public void theSubGridComesFromTheServerThenFromStoreAndWithNeitherSaysNoData() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		OZIdbSub db = new OZIdbSub(main);
		// Without stored rows for parent 11, the grid has to fetch them from the server.
		db.getWritableDatabase().delete(OZIdbSub.TABLE_SUB_PRODUCT, OZIdbSub.KEY_PARENT_ID + " = ?", new String[]{"11"});
		tap(homeRow(main, "Plumbing Fittings"), 0);
		OZI_SubMenuActivity grid = screen(AppRun.follow(OZI_N_MainActivity.class), OZI_SubMenuActivity.class);
		// The banner count is waited on as well, since the grid's banner arrives separately from
		// its rows.
		AppRun.until(() -> grid.gridView.getAdapter() != null && grid.bannerItems.size() == 1);
		assertEquals(List.of("Ball Valves", "Angle Valves"), names(grid.gridView.getAdapter()));
		// The fetched rows are now stored: 2 rows under parent 11.
		assertEquals(2, db.checkHomeProductSubDetailsNew("11"));

		// With the server down, the same tap must show the rows stored at the check above.
		BackendServer.stop();
		tap(homeRow(main, "Plumbing Fittings"), 0);
		OZI_SubMenuActivity stored = screen(AppRun.follow(OZI_N_MainActivity.class), OZI_SubMenuActivity.class);
		assertEquals(List.of("Ball Valves", "Angle Valves"), names(stored.gridView.getAdapter()));

		// Neither server nor stored rows are left now, so the grid has to show its "no data" text.
		db.getWritableDatabase().delete(OZIdbSub.TABLE_SUB_PRODUCT, OZIdbSub.KEY_PARENT_ID + " = ?", new String[]{"11"});
		tap(homeRow(main, "Plumbing Fittings"), 0);
		OZI_SubMenuActivity none = screen(AppRun.follow(OZI_N_MainActivity.class), OZI_SubMenuActivity.class);
		AppRun.until(() -> none.noDataText.isShown());

		// So too on a device without a mobile radio, its Wi-Fi off.
		MoreJobsTest.wifiOnlyOffline();
		tap(homeRow(main, "Plumbing Fittings"), 0);
		OZI_SubMenuActivity offline = screen(AppRun.follow(OZI_N_MainActivity.class), OZI_SubMenuActivity.class);
		AppRun.until(() -> offline.noDataText.isShown());
	}

	//  ****>>> 4. Product list <<<****
	@Test
	public void theProductListStoresItsRowsTogglesAndATapOpensThePageAndRecentlyViewed() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		tap(homeRow(main, "Plumbing Fittings"), 2);
		OZI_N_MainActivity shown = AppRun.follow(OZI_N_MainActivity.class);
		OZI_ProductListActivity list = productList(shown);
		OZIdbSub db = new OZIdbSub(main);
		// Opening the list stored both products under their category path.
		assertEquals(2, db.checkProductCategoryCount("plumbing/pipe-fittings"));
		assertEquals("pl1040.ozi", ((ProductDetails) list.gridView.getAdapter().getItem(0)).getFileName());
		List<String> row = texts(list.gridView.getAdapter().getView(0, null, list.gridView), new ArrayList<>());
		// Both prices are read from the row the adapter builds, not from the model.
		assertTrue(row.toString(), row.contains("₹15.00") && row.contains("₹18.00"));

		// Each click toggles between grid and list, and the mode is kept in "gridViewStatus".
		list.gridviewImage.performClick();
		assertEquals(View.VISIBLE, list.listView.getVisibility());
		assertEquals(View.GONE, list.gridView.getVisibility());
		assertEquals("list", shown.getSharedPreferences("MyPref", 0).getString("gridViewStatus", null));
		list.gridviewImage.performClick();
		assertEquals(View.VISIBLE, list.gridView.getVisibility());

		// A sort choice reloads the list in the server's order for it.
		list.sortText.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
		// Position 2 in the sort dialog is stored as "price_desc".
		assertEquals("price_desc", shown.getSharedPreferences("MyPref", 0).getString("SortBy", null));
		// Waits for the reload because the new order arrives from the server asynchronously.
		AppRun.until(() -> names(list.gridView.getAdapter()).equals(List.of("CPVC Tee 20 mm", "CPVC Elbow 20 mm")));

		tap(list.gridView, "CPVC Tee 20 mm");
		// The recently viewed row, product 5105 with code PF-T20, already exists when the tap
		// returns, before the page opens.
		assertEquals(1, db.checkrecentviewexist("5105", "PF-T20"));
		OZI_P_DetailActivity_new page = productPage();
		assertEquals("PF-T20", page.textProductCode.getText().toString());
		// The page's back shows the stored rows, which keep the chosen order.
		page.onBackPressed();
		assertEquals(List.of("CPVC Tee 20 mm", "CPVC Elbow 20 mm"), names(productList(AppRun.follow(OZI_N_MainActivity.class)).gridView.getAdapter()));
	}

	@Test
	public void aProductListWhoseServerFailsOpensTheNetworkError() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		// A paused executor queues AsyncTasks instead of running them, so the test decides when
		// the list's background work runs.
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		tap(homeRow(main, "Door Hardware"), 1);
		AppRun.follow(OZI_N_MainActivity.class);
		// The list's probe finds the site up; the server goes down before its Product request.
		background.runAll();
		// Restores the default executor; once the server is stopped below, the tasks that follow
		// meet a stopped server.
		ShadowPausedAsyncTask.overrideExecutor(null);
		BackendServer.stop();
		AppRun.follow(OZI_NetworkError.class);
		// The network error path leaves 202 in "fromLogin".
		assertEquals(202, main.getSharedPreferences("MyPref", 0).getInt("fromLogin", 0));
	}

	//  ****>>> 5. Search <<<****
	@Test
	public void searchShowsTheMatchingProductsOrNoData() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		// With the system's download manager disabled the list says so, once.
		main.getPackageManager().setApplicationEnabledSetting("com.android.providers.downloads", PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
		main.searchimagebutton.performClick();
		OZI_Search search = AppRun.follow(OZI_Search.class);
		search.searchText.setText("hinge");
		search.searchButton.performClick();
		OZI_ProductListActivity found = productList(AppRun.follow(OZI_N_MainActivity.class));
		assertEquals(List.of("Stainless Butt Hinge 4 inch", "Stainless Butt Hinge 5 inch"), names(found.gridView.getAdapter()));
		assertEquals("pl1130.ozi", ((ProductDetails) found.gridView.getAdapter().getItem(0)).getFileName());
		// The download manager alert is the next activity after the result list.
		assertEquals(OZI_Image_Download_Manager_Alert.class.getName(), AppRun.nextActivity().getComponent().getClassName());
		// No second alert was started, so the message shows only once.
		assertNull(shadowOf(main.getApplication()).getNextStartedActivity());

		main.searchimagebutton.performClick();
		search = AppRun.follow(OZI_Search.class);
		search.searchText.setText("no such thing");
		search.searchButton.performClick();
		// A term with no matches reaches the list's "no data" text and not an empty grid.
		assertTrue(productList(AppRun.follow(OZI_N_MainActivity.class)).noDataText.isShown());
	}

	//  ****>>> 6. Product page <<<****
	@Test
	public void theProductPageShowsTheProductTakesAnEnquiryTheHeartAndTheCart() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		tap(homeRow(main, "Plumbing Fittings"), 1);
		tap(productList(AppRun.follow(OZI_N_MainActivity.class)).gridView, "Brass Ball Valve 15 mm");
		OZI_P_DetailActivity_new page = productPage();
		assertEquals("Brass Ball Valve 15 mm", page.textProductName.getText().toString());
		assertEquals("BV-15", page.textProductCode.getText().toString());
		assertEquals("₹399.50", page.textNewPrice.getText().toString());
		// Two images for this product, checked again in the viewer below.
		assertEquals(2, page.imageRecyclerView.getAdapter().getItemCount());
		// A tapped image opens the product's images full screen, at that image.
		((OZI_P_ImageAdapter.VHItem) page.imageRecyclerView.findViewHolderForAdapterPosition(1)).imageProductList.performClick();
		OZI_P_ImageViewerActivity viewer = AppRun.follow(OZI_P_ImageViewerActivity.class);
		assertEquals(2, viewer.imagePager.getAdapter().getCount());
		assertEquals(1, viewer.imagePager.getCurrentItem());
		assertEquals("Size: 15 mm, 25 mm", page.tabList.get(1).getTabDisplay());
		assertEquals(3, page.optionListView.getAdapter().getCount());
		assertEquals(1, page.relatedProductView.getAdapter().getItemCount());
		assertEquals(1, page.relatedCategoryView.getAdapter().getItemCount());

		page.buttonSubmitQuery.performClick();
		// Submitting with empty fields puts the first-name error on its layout and sends nothing.
		assertEquals(page.getString(R.string.err_msg_firstname), String.valueOf(page.input_layout_firstname.getError()));
		// One value for all four fields, which the form accepts.
		for (EditText field : new EditText[]{page.firstname, page.profession, page.phonenumber, page.email}) field.setText("a1@b.example");
		page.buttonSubmitQuery.performClick();
		// Waits until the server has recorded exactly one query, sent from another thread.
		AppRun.until(() -> BackendServer.queries().size() == 1);
		Map<String, String> query = BackendServer.queries().get(0);
		// The query text ends with the product code, which ties the enquiry to this product.
		assertTrue(query.toString(), query.get("Query").endsWith("BV-15"));

		OZIdbSub db = new OZIdbSub(page);
		page.favouriteIcon.performClick();
		// Favourite and cart rows are looked up by code, name and "101"; each count must be
		// exactly 1.
		assertEquals(1, db.getfavcheckedValue("BV-15", "Brass Ball Valve 15 mm", "101"));
		page.buttonAddToCart.performClick();
		assertEquals(1, db.checkCartDetails("BV-15", "Brass Ball Valve 15 mm", "101"));

		// Option position 2 opens the video tab, and its address is stored in "tabURL" first.
		page.optionListView.performItemClick(null, 2, 2);
		Intent videos = AppRun.nextActivity();
		assertEquals(OZI_P_Tab_Video.class.getName(), videos.getComponent().getClassName());
		assertFalse(page.getSharedPreferences("MyPref", 0).getString("tabURL", "").isEmpty());
	}
}

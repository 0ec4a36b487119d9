/*
 * Robolectric tests drive the wishlist heart on product and recently viewed rows, the wishlist
 * screen and its enquiry form, the cart, and the recently viewed limit. They check the local
 * database and the backend's recorded wishlist and queries. Most tests reach products through
 * toolsList, which opens the Tools drawer row and waits for its two products; open then taps a row
 * and waits for the detail page. Guest actions are checked in the local tables. After logIn
 * inserts customer 42, the same actions are also checked on the server, and BackendServer.reset
 * before each test clears what earlier tests recorded.
 */
package com.pelrobex.ozoneindia;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.pelrobex.db.OZIdbSub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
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
		// getView builds a row to pass as the clicked view, with position and id both set to the
		// Tools row.
		drawer.performItemClick(drawer.getAdapter().getView(TOOLS, null, drawer), TOOLS, TOOLS);
		AppRun.until(() -> main.getSupportFragmentManager().findFragmentById(R.id.contentHost) instanceof OZI_ProductListActivity);
		OZI_ProductListActivity list = (OZI_ProductListActivity) main.getSupportFragmentManager().findFragmentById(R.id.contentHost);
		// The Tools list is expected to hold exactly two products, so the wait checks the count
		// rather than only a non-null adapter.
		AppRun.until(() -> list.gridView.getAdapter() != null && list.gridView.getAdapter().getCount() == 2);
		return list;
	}

	@Before
	public void forgetEnquiries() {
		// Clears enquiries, wishlists and devices recorded by earlier tests, so counts such as
		// queries().size() start at zero.
		BackendServer.reset();
	}

	static View row(AbsListView list, int position) {
		// A new view from the adapter each time, so it reflects the adapter's current data rather
		// than an earlier bound row.
		return list.getAdapter().getView(position, null, list);
	}

	static int heart(View row) {
		// The resource id the heart drawable was created from, compared against ic_heart and
		// ic_heartfill.
		return shadowOf(((ImageView) row.findViewById(R.id.favouriteIcon)).getDrawable()).getCreatedFromResId();
	}

	static String text(int id) {
		return AppRun.app().getString(id);
	}

	/** Logs customer 42 in, as the login screen stores it. */
	static void logIn(OZIdbSub db) {
		ContentValues login = new ContentValues();
		// A login row holding only the customer id is what the screens here take as a logged-in
		// user.
		login.put(OZIdbSub.KEY_CUSTOMERID, "42");
		db.getWritableDatabase().insert(OZIdbSub.TABLE_LOGIN, null, login);
	}

	/** Taps the hearts of rows 0 and 1 before either server reply arrives, then lets both replies in. */
	static void tapTwoHearts(AbsListView list) {
		// The toast count before the taps is the baseline; each reply adds one toast, so the wait
		// ends after both.
		int toasts = ShadowToast.shownToastCount();
		row(list, 0).findViewById(R.id.favouriteIcon).performClick();
		row(list, 1).findViewById(R.id.favouriteIcon).performClick();
		AppRun.until(() -> ShadowToast.shownToastCount() == toasts + 2);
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
		// A fresh row shows the filled heart, so the adapter's data changed, not only the tapped
		// view.
		assertEquals(R.drawable.ic_heartfill, heart(row(list.gridView, 0)));

		// The same old row is tapped again, on its layout rather than its icon, and that removes
		// the wish too.
		row.findViewById(R.id.favouriteLayout).performClick();
		assertEquals(text(R.string.removewish), ShadowToast.getTextOfLatestToast());
		assertEquals(0, db.getFavCountTotalValue());
		assertEquals(R.drawable.ic_heart, heart(row(list.gridView, 0)));

		// Logged in, each of two quick taps changes its own product, on the server and here.
		logIn(db);
		OZI_ProductListActivity online = toolsList(main);
		tapTwoHearts(online.gridView);
		// The server's wishlist for customer 42 holds both products.
		assertEquals(2, BackendServer.wishlist("42").size());
		assertEquals(R.drawable.ic_heartfill, heart(row(online.gridView, 0)));
		assertEquals(R.drawable.ic_heartfill, heart(row(online.gridView, 1)));
		tapTwoHearts(online.gridView);
		// The second pair of taps removes both again, locally as well.
		assertEquals(0, db.getFavCountTotalValue());
	}

	/** Taps a product-list row as the user does; the product page it opens. */
	static OZI_P_DetailActivity_new open(AbsListView list, int position) {
		list.performItemClick(row(list, position), position, position);
		OZI_P_DetailActivity_new page = AppRun.follow(OZI_P_DetailActivity_new.class);
		// The page counts as open once its detail layout becomes visible.
		AppRun.until(() -> page.detailLayout.getVisibility() == View.VISIBLE);
		return page;
	}

	static RecyclerView.ViewHolder rowAt(RecyclerView rv, int position) {
		// Holders exist only after the RecyclerView has laid out, so the wait polls until the
		// position has one.
		AppRun.until(() -> rv.findViewHolderForAdapterPosition(position) != null);
		return rv.findViewHolderForAdapterPosition(position);
	}

	static MaterialDialog materialDialog() {
		// The wait needs both a MaterialDialog and that it is showing, since an older dialog can
		// still be the latest.
		AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
		return (MaterialDialog) ShadowDialog.getLatestDialog();
	}

	@Test
	public void productsOpenedFromTheListAreRecentlyViewed() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		OZI_ProductListActivity list = toolsList(main);
		assertEquals("TL-PW14", ((TextView) open(list.gridView, 0).findViewById(R.id.textProductCode)).getText().toString());
		open(list.gridView, 1);
		open(list.gridView, 0);
		OZIdbSub db = new OZIdbSub(main);
		// Three openings of two products give two recent entries: reopening row 0 adds none.
		assertEquals(2, db.getRecentTotalValue());

		main.findViewById(R.id.viewLinearLayout).performClick();
		OZI_RecentView_GridViewActivity recent = AppRun.follow(OZI_RecentView_GridViewActivity.class);
		assertEquals(View.VISIBLE, recent.gridView.getVisibility());
		assertEquals(2, recent.gridView.getAdapter().getCount());
		// The newest first; its heart works as on the product list.
		View row = row(recent.gridView, 0);
		// Row 0 here is TL-TT, the product at position 1 of the Tools list.
		assertEquals("TL-TT", ((TextView) row.findViewById(R.id.grid_item_label)).getText().toString());
		row.findViewById(R.id.favouriteLayout).performClick();
		assertEquals(text(R.string.successwish), ShadowToast.getTextOfLatestToast());
		// The wish is stored for TL-TT, found by the three values it was saved with.
		assertEquals(1, db.getfavcheckedValue("TL-TT", "Thread Seal Tape Roll", "116"));
		assertEquals(R.drawable.ic_heartfill, heart(row(recent.gridView, 0)));
		row.findViewById(R.id.favouriteIcon).performClick();
		assertEquals(text(R.string.removewish), ShadowToast.getTextOfLatestToast());
		assertEquals(0, db.getFavCountTotalValue());
		// Logged in, two quick taps add both products, and two more remove both.
		logIn(db);
		// A new recent screen is built after logIn, and its two rows receive the taps.
		OZI_RecentView_GridViewActivity online = Robolectric.buildActivity(OZI_RecentView_GridViewActivity.class).setup().get();
		tapTwoHearts(online.gridView);
		assertEquals(1, db.getfavcheckedValue("TL-PW14", "Pipe Wrench 14 inch", "115"));
		assertEquals(1, db.getfavcheckedValue("TL-TT", "Thread Seal Tape Roll", "116"));
		tapTwoHearts(online.gridView);
		assertEquals(0, db.getFavCountTotalValue());
		// logout returns to the guest state before the list-view part, which uses the first recent
		// screen.
		db.logout();

		recent.findViewById(R.id.card_view_grid).performClick();
		assertEquals(View.GONE, recent.gridView.getVisibility());
		assertEquals(View.VISIBLE, recent.listView.getVisibility());
		// The chosen layout is stored in gridViewStatus as the listViewvalue string.
		assertEquals(text(R.string.listViewvalue), main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("gridViewStatus", null));
		OZI_P_DetailActivity_new page = open(recent.listView, 1);
		assertEquals("TL-PW14", ((TextView) page.findViewById(R.id.textProductCode)).getText().toString());
		// fromLogin 8 on the detail page is the value set when it is opened from the recently
		// viewed list.
		assertEquals(8, page.fromLogin);

		assertTrue(shadowOf(recent).clickMenuItem(R.id.action_delete));
		android.app.AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Nothing is deleted until the dialog is confirmed.
		assertEquals(2, db.getRecentTotalValue());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.until(() -> true);
		assertEquals(0, db.getRecentTotalValue());
		assertEquals(text(R.string.recent_removetext), ShadowToast.getTextOfLatestToast());
		AppRun.follow(OZI_N_MainActivity.class);

		OZI_RecentView_GridViewActivity empty = Robolectric.buildActivity(OZI_RecentView_GridViewActivity.class).setup().get();
		// With no rows left, the no-data layout replaces the grid.
		assertEquals(View.VISIBLE, empty.nodataLayout.getVisibility());
		assertEquals(View.GONE, empty.gridView.getVisibility());
	}

	@Test
	public void theWishlistSendsTheSelectedRowsAsAnEnquiry() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		OZI_ProductListActivity list = toolsList(main);
		row(list.gridView, 0).findViewById(R.id.favouriteIcon).performClick();
		// Both hearts are tapped as a guest, so the wishlist holds two local rows.
		row(list.gridView, 1).findViewById(R.id.favouriteIcon).performClick();
		OZIdbSub db = new OZIdbSub(main);

		// With the permission already granted, the wishlist shows its form card instead of asking.
		shadowOf(AppRun.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
		main.findViewById(R.id.wishLinearLayout).performClick();
		OZI_Wishlist_Recycler wish = AppRun.follow(OZI_Wishlist_Recycler.class);
		assertEquals(2, wish.rv.getAdapter().getItemCount());
		assertEquals(View.VISIBLE, wish.cardViewLayout.getVisibility());
		assertTrue(wish.mActionBar.getMenu().findItem(R.id.action_send).isVisible());

		// Remove the second row; quantity 3 on the first.
		OZI_WishList_Adapter_Recycler.FavouriteViewHolder second = (OZI_WishList_Adapter_Recycler.FavouriteViewHolder) rowAt(wish.rv, 1);
		assertEquals("TL-TT", second.productCode.getText().toString());
		second.removeFav.performClick();
		assertEquals(text(R.string.removewish), ShadowToast.getTextOfLatestToast());
		// favbylist, the screen's in-memory list, shrinks with the table.
		assertEquals(1, wish.favbylist.size());
		assertEquals(1, db.getFavCountTotalValue());
		OZI_WishList_Adapter_Recycler.FavouriteViewHolder first = (OZI_WishList_Adapter_Recycler.FavouriteViewHolder) rowAt(wish.rv, 0);
		first.quantityText.setText("3");

		// Rows start selected: this tap clears the only selection, so Send reports nothing
		// selected and opens no form; the second tap selects it again.
		first.selectCheck.performClick();
		assertTrue(shadowOf(wish).clickMenuItem(R.id.action_send));
		assertEquals("You have not selected any items!", ShadowToast.getTextOfLatestToast());
		assertNull(wish.mAlertDialog);
		first.selectCheck.performClick();

		assertTrue(shadowOf(wish).clickMenuItem(R.id.action_send));
		AlertDialog form = wish.mAlertDialog;
		AppRun.until(() -> true);
		assertTrue(form.isShowing());
		EditText[] fields = {wish.firstname, wish.profession, wish.phonenumber, wish.email};
		TextInputLayout[] layouts = {wish.input_layout_firstname, wish.input_layout_profession, wish.input_layout_phone, wish.input_layout_email};
		int[] errors = {R.string.err_msg_firstname, R.string.err_msg_profession, R.string.err_msg_phonenumber, R.string.err_msg_email};
		String[] values = {"Asha", "Plumber", "9800000001", "asha@mail.example"};
		// All fields are cleared first, so each Send tap fails on exactly the next empty field, in
		// the order first name, profession, phone, email.
		for (EditText field : fields) field.setText("");
		for (int i = 0; i < fields.length; i++) {
			form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			assertEquals(text(errors[i]), String.valueOf(layouts[i].getError()));
			// A failed check keeps the form open with the error on that field's layout.
			assertTrue(form.isShowing());
			fields[i].setText(values[i]);
		}
		form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		MaterialDialog done = materialDialog();
		assertTrue(StartTest.texts(done.getWindow().getDecorView(), new ArrayList<>()).contains("Success"));
		List<Map<String, String>> queries = BackendServer.queries();
		assertEquals(1, queries.size());
		Map<String, String> query = queries.get(0);
		assertEquals("Asha", query.get("FirstName"));
		assertEquals("asha@mail.example", query.get("Email"));
		// The query body is an HTML table; this row holds serial 1, the code, the name and the
		// edited quantity 3.
		assertTrue(query.get("Query"), query.get("Query").contains("<td>1</td><td>TL-PW14</td><td>Pipe Wrench 14 inch</td><td>3</td>"));
		assertFalse(query.get("Query").contains("TL-TT"));
		// A sent enquiry clears the local wishlist.
		assertEquals(0, db.getFavCountTotalValue());

		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		OZI_N_MainActivity back = AppRun.follow(OZI_N_MainActivity.class);

		// Logged in, send asks once and sends the online wishlist's codes.
		logIn(db);
		// Logged in, the two hearts go to the server's wishlist for customer 42.
		tapTwoHearts(toolsList(back).gridView);
		back.findViewById(R.id.wishLinearLayout).performClick();
		OZI_Wishlist_Recycler online = AppRun.follow(OZI_Wishlist_Recycler.class);
		// The online wishlist loads from the server, so the wait is for both rows.
		AppRun.until(() -> online.rv.getAdapter().getItemCount() == 2);
		assertTrue(shadowOf(online).clickMenuItem(R.id.action_send));
		materialDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppRun.until(() -> BackendServer.queries().size() == 2 && db.getFavCountTotalValue() == 0);
		assertEquals("42", BackendServer.queries().get(1).get("CustomerID"));
		// The regex accepts both orders of the two codes, joined by a comma and a space.
		assertTrue(BackendServer.queries().get(1).get("Query").matches("TL-PW14, TL-TT|TL-TT, TL-PW14"));
	}

	@Test
	public void withoutTheContactsPermissionTheWishlistSaysSo() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		main.findViewById(R.id.wishLinearLayout).performClick();
		OZI_Wishlist_Recycler wish = AppRun.follow(OZI_Wishlist_Recycler.class);
		assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(wish).getLastRequestedPermission().requestedPermissions[0]);
		// The denial is delivered by calling the result callback directly with the screen's
		// request code.
		wish.onRequestPermissionsResult(OZI_Wishlist_Recycler.REQUEST_READ_CONTACTS, new String[]{Manifest.permission.READ_CONTACTS},
				new int[]{android.content.pm.PackageManager.PERMISSION_DENIED});
		assertEquals("Permission was not granted", ShadowToast.getTextOfLatestToast());
		// Without the permission the enquiry card is hidden.
		assertEquals(View.GONE, wish.cardViewLayout.getVisibility());
		// The wishlist still loads: here the empty one.
		assertEquals(View.VISIBLE, wish.wishlistIconandtext.getVisibility());
	}

	@Test
	public void theCartHoldsWhatTheProductPageAddsAndAGuestCannotSendIt() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		OZI_ProductListActivity list = toolsList(main);
		OZI_P_DetailActivity_new page = open(list.gridView, 0);
		page.buttonAddToCart.performClick();
		assertEquals(text(R.string.addedtocart), ShadowToast.getTextOfLatestToast());
		page.buttonAddToCart.performClick();
		// A second add of the same product is refused with the already-in-cart message.
		assertEquals(text(R.string.alreadyincart), ShadowToast.getTextOfLatestToast());

		// The main screen opens the cart on its case number (cartlistactivity).
		main.getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit().putInt("fromLogin", 10000).apply();
		Robolectric.buildActivity(OZI_N_MainActivity.class).setup();
		OZI_CartList_Recycler cart = AppRun.follow(OZI_CartList_Recycler.class);
		assertEquals(1, cart.rv.getAdapter().getItemCount());
		OZI_CartList_Adapter_Recycler.WishListViewHolder row = (OZI_CartList_Adapter_Recycler.WishListViewHolder) rowAt(cart.rv, 0);
		assertEquals("TL-PW14", row.productCode.getText().toString());

		row.sendQuery.performClick();
		// A guest's send shows the login-required toast and reaches no server.
		assertEquals(text(R.string.loginrequired), ShadowToast.getTextOfLatestToast());
		assertTrue(BackendServer.queries().isEmpty());

		row.removeFav.performClick();
		assertEquals(0, cart.rv.getAdapter().getItemCount());
		assertEquals(0, new OZIdbSub(main).getCartDetails().size());
		// The emptied cart shows its no-data text.
		assertEquals(View.VISIBLE, cart.noDataText.getVisibility());

		// Logged in: equal prices with a separator show blank; the sent row goes even if another goes first.
		OZIdbSub db = new OZIdbSub(main);
		logIn(db);
		page.buttonAddToCart.performClick();
		// The second cart row has two equal price strings, 1,250 and 1,250.
		db.setCartDetails("Hose Reel", "", "5200", "GD-HR", "1,250", "1,250", "200", "N", "10000", "0", "garden", "hose-reel");
		OZI_CartList_Recycler online = Robolectric.buildActivity(OZI_CartList_Recycler.class).setup().get();
		// The reel sits at position 1 because it was added after the wrench.
		OZI_CartList_Adapter_Recycler.WishListViewHolder reel = (OZI_CartList_Adapter_Recycler.WishListViewHolder) rowAt(online.rv, 1);
		// Equal prices leave newamount as a single space.
		assertEquals(" ", reel.newamount.getText().toString());
		OZI_CartList_Adapter_Recycler.WishListViewHolder wrench = (OZI_CartList_Adapter_Recycler.WishListViewHolder) rowAt(online.rv, 0);
		reel.sendQuery.performClick();
		MaterialDialog confirm = materialDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The click, which sends the query, and the dismiss run; the reply comes after the next tap.
		while (confirm.isShowing()) shadowOf(Looper.getMainLooper()).runOneTask();
		// Removing row 0 first moves the reel to position 0, and the reply must still remove the
		// reel.
		wrench.removeFav.performClick();
		AppRun.until(() -> BackendServer.queries().size() == 1 && online.rv.getAdapter().getItemCount() == 0);
		assertTrue(BackendServer.queries().get(0).get("Query").endsWith("GD-HR"));
		assertEquals(0, db.getCartDetails().size());
	}

	@Test
	public void aGridTapKeepsTheRecentlyViewedListAt36ByDroppingTheOldest() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		OZIdbSub db = new OZIdbSub(main);
		for (int i = 0; i < 36; i++) {
			// 36 recent rows, P0 to P35, fill the list, each with the matching T and C values
			// checked below.
			db.setrecentitems("P" + i, "", "T" + i, "C" + i, "1", "1", "" + i, "0", "8", "0", "tools", "p" + i, "X" + i);
		}
		OZI_ProductListActivity list = toolsList(main);
		open(list.gridView, 0);
		// Opening a new product keeps the count at 36 instead of 37.
		assertEquals(36, db.getRecentTotalValue());
		// Row 0, inserted first, is dropped, while row 1 stays.
		assertEquals(0, db.checkrecentviewexist("T0", "C0"));
		assertEquals(1, db.checkrecentviewexist("T1", "C1"));
		// The product just opened is first in the recently viewed list.
		assertEquals("TL-PW14", db.getRecentViewedDetails().get(0).getProductCode());
	}

	@Test
	public void anEmptyWishlistShowsTheHeartHintAndNoSend() throws Exception {
		OZI_N_MainActivity main = AppRun.firstRun();
		shadowOf(AppRun.app()).grantPermissions(Manifest.permission.READ_CONTACTS);
		main.findViewById(R.id.wishLinearLayout).performClick();
		OZI_Wishlist_Recycler wish = AppRun.follow(OZI_Wishlist_Recycler.class);
		assertEquals(View.VISIBLE, wish.wishlistIconandtext.getVisibility());
		assertEquals(View.GONE, wish.cardViewLayout.getVisibility());
		// With no rows there is nothing to send, so the Send item is hidden.
		assertFalse(wish.mActionBar.getMenu().findItem(R.id.action_send).isVisible());
	}
}

/*
 * Runs Robolectric tests against OZIdbSub, plus one check of OZIDbMain's menu table. Each test
 * gets a helper opened in setUp and closed in tearDown. The helper methods fill the long
 * positional insert calls with fixed values, so each test changes only the keys it checks. One
 * test checks lookup, update and delete keys. One walks the offline-download counters to their
 * totals. One checks the defaults of an empty database and that resetDatabase empties every table.
 */
package com.pelrobex.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelrobex.others.FavouriteDetailsOnline;
import com.pelrobex.others.NewArrivalDetails;
import com.pelrobex.others.NewSubMenuDetails;
import com.pelrobex.others.ProductDetails;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain Application is configured, so the tests run without the app's own Application class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OZIdbSubTest {

    private OZIdbSub db;

    @Before
    public void setUp() {
        db = new OZIdbSub(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Positions in v feed the 24 insert arguments: v[0] productID, v[1] transID, v[4] code, v[5]
     * tran code, v[19] update time, v[20] checked flag, v[21] case value, v[23] file name.
     */
    private void product(String code, String productID, String transID, String tranCode, String updateTime, String checked, String caseValue) {
        String[] v = {productID, transID, "Name " + code, "name-url", code, tranCode, "red", "http://img.example/" + code, "100", "90",
                "cat-url", "N", "Y", "N", "N", "N", "Y", "N", "Y", updateTime, checked, caseValue, "7", "pl" + productID + "0.ozi"};
        db.setProductDetails(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14], v[15],
                v[16], v[17], v[18], v[19], v[20], v[21], v[22], v[23]);
    }

    /**
     * The same 21 values go to either the update or the insert call, chosen by the update flag;
     * only the code, name and update time vary.
     */
    private void arrival(boolean update, String code, String name, String updateTime) {
        String[] v = {"11", "T11", name, "name-url", code, "TC11", "blue", "http://img.example/na", "200", "150", "cat-url", "N",
                "Y", "Y", "N", "N", "Y", "N", "Y", updateTime, "na110.ozi"};
        if (update) {
            db.updateNewArrivalDetails(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14],
                    v[15], v[16], v[17], v[18], v[19], v[20]);
        } else {
            db.setNewArrivalDetails(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14],
                    v[15], v[16], v[17], v[18], v[19], v[20]);
        }
    }

    /**
     * Only the menu ID, child flag, category URL, image and parent ID vary; the update time is
     * always "u1" and the file name is "sub" + menuId + "0.ozi".
     */
    private void sub(String menuId, String isChild, String categoryURL, String image, String parentId) {
        db.setNewProductSubDetails("Sub " + menuId, image, "desc", menuId, isChild, categoryURL, "u1", "Parent", parentId, "1-0-2020",
                "sub" + menuId + "0.ozi");
    }

    @Test
    public void rowsAreFoundCountedAndUpdatedByTheCallersKeys() {
        // Product list: stored once per code+productID, listed by its case value, refreshed by transID's update time.
        product("P-1", "1", "T1", "TC1", "t1", "false", "cat-a");
        product("P-2", "2", "T2", "TC2", "t1", "false", "search text");
        // A product is found only when both the code and the productID match; the same code with
        // productID 2 gives 0.
        assertEquals(1, db.checkProductDetailsExists("P-1", "1"));
        assertEquals(0, db.checkProductDetailsExists("P-1", "2"));
        // The case value is any string, so a category URL and a search text both act as list keys
        // in the same table.
        assertEquals(1, db.checkProductCategoryCount("cat-a"));
        assertEquals(1, db.checkProductCategoryCount("search text"));
        assertEquals("t1", db.getProductOldUpdateTime("T1"));
        // The stored update time can be read by transID or by code plus name.
        assertEquals("t1", db.getOldUpdateTime("P-1", "Name P-1"));

        String[] v = {"1", "T1", "Name P-1", "name-url", "P-1", "TC1", "red", "img", "120", "95", "cat-url", "N", "Y", "N", "N", "N",
                "Y", "N", "Y", "t2", "true", "cat-a", "7", "/files/pl10.ozi"};
        // The update reuses the same keys with time t2, price 120, checked "true" and a new file
        // path.
        db.updateProductDetails(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14], v[15],
                v[16], v[17], v[18], v[19], v[20], v[21], v[22], v[23]);
        assertEquals("t2", db.getProductOldUpdateTime("T1"));
        // T2's row keeps t1, showing that the update touched only the row with transID T1.
        assertEquals("t1", db.getProductOldUpdateTime("T2"));
        List<ProductDetails> list = db.getProductDetails("cat-a");
        assertEquals(1, list.size());
        assertEquals("P-1", list.get(0).getProductCode());
        assertEquals("120", list.get(0).getWebprice());
        // The checked string "true" comes back as isFavselected() = true.
        assertTrue(list.get(0).isFavselected());
        assertEquals("/files/pl10.ozi", list.get(0).getFileName());
        // Deleting by tran code TC1 removes P-1's row and leaves the "search text" row.
        db.deleteProductListValue("TC1");
        assertEquals(0, db.checkProductCategoryCount("cat-a"));
        assertEquals(1, db.checkProductCategoryCount("search text"));

        // Favourites: keyed by code+name+productID, removed by that key or by the code alone.
        db.setfavcheckedDetails("Name P-1", "img", "T1", "P-1", "100", "90", "1", "N", "4", "0", "cat-url", "name-url", "true", "TC1", "1", "true");
        db.setfavcheckedDetails("Name P-2", "img", "T2", "P-2", "100", "90", "2", "N", "4", "0", "cat-url", "name-url", "true", "TC2", "1", "true");
        // The name is part of the key: the same code and productID with another name give 0.
        assertEquals(1, db.getfavcheckedValue("P-1", "Name P-1", "1"));
        assertEquals(0, db.getfavcheckedValue("P-1", "Other", "1"));
        assertEquals(2, db.getFavCountTotalValue());
        FavouriteDetailsOnline fav = db.getFavouriteDetails().get(0);
        assertEquals("P-1", fav.getProductCode());
        assertEquals("1", fav.getQuantity());
        assertTrue(fav.isCheckedvalue() && fav.isSelected());
        // One favourite is removed by code, name and productID, the other by code alone; after
        // both the total is 0.
        db.deletefavouritedetails("P-1", "Name P-1", "1");
        assertEquals(0, db.getfavcheckedValue("P-1", "Name P-1", "1"));
        db.deleteWishListByID("P-2");
        assertEquals(0, db.getFavCountTotalValue());

        // New arrivals: keyed by code+name; an update replaces the time instead of adding a row.
        arrival(false, "NA-1", "Arrival", "a1");
        assertEquals(1, db.checkNewArrivalDetails("NA-1", "Arrival"));
        assertEquals("a1", db.getNewArrivalOldUpdateTime("NA-1", "Arrival"));
        // An update with the same code and name replaces a1 with a2, and getTotalNewArrival stays
        // 1.
        arrival(true, "NA-1", "Arrival", "a2");
        assertEquals("a2", db.getNewArrivalOldUpdateTime("NA-1", "Arrival"));
        assertEquals(1, db.getTotalNewArrival());
        NewArrivalDetails na = db.getNewArrivalDetails().get(0);
        assertEquals("NA-1", na.getProductCode());
        assertEquals("na110.ozi", na.getNafileName());
        db.deleteNewArrivalDetails();
        assertEquals(0, db.getTotalNewArrival());

        // Recently viewed: the trim drops the oldest entry, the list comes newest first.
        db.setrecentitems("A", "img", "T1", "P-1", "1", "1", "1", "N", "8", "0", "c", "n", "TC1");
        db.setrecentitems("B", "img", "T2", "P-2", "1", "1", "2", "N", "8", "0", "c", "n", "TC2");
        // Recent rows are looked up by transID plus productID.
        assertEquals(1, db.checkrecentviewexist("T2", "P-2"));
        db.deleterecentdetails();
        assertEquals(0, db.checkrecentviewexist("T1", "P-1"));
        assertEquals("B", db.getRecentViewedDetails().get(0).getProductName());

        // The menu table (OZIDbMain): each row comes back as a home menu item.
        OZIDbMain menu = new OZIDbMain(RuntimeEnvironment.getApplication());
        menu.setMenuDetails("7", "Tools", "N", "tools", "img", "Hand tools", "1");
        // Each menu row is read back as an item whose name field holds the stored name.
        assertEquals("Tools", menu.getMenuIdItems().get(0).name);
        menu.close();
    }

    @Test
    public void offlineDownloadCountsReachTheirTotalsAsRowsAreMarked() {
        // Sub rows: two share a URL, a child and a row without URL are not downloaded, one has no image.
        sub("1", "N", "cat-a", "http://img.example/1", "10");
        sub("2", "N", "cat-a", "http://img.example/2", "10");
        sub("3", "N", "cat-b", "", "10");
        sub("4", "Y", "cat-c", "http://img.example/4", "10");
        sub("5", "N", "", "http://img.example/5", "20");
        // checkHomeProductSubDetails counts the rows for menu ID "2", here one.
        assertEquals(1, db.checkHomeProductSubDetails("2"));
        // Four of the five sub rows have parent ID 10.
        assertEquals(4, db.checkHomeProductSubDetailsNew("10"));

        // Product-list download, as OZI_Offline_ProductList_Download and OZI_Offlineline_Download use it.
        int total = db.checkTotalSubValueDetails();
        assertEquals(3, total);
        assertEquals(0, db.checkTotalSubDetailsWithYes());
        assertEquals(1, db.checkTotalSubDetails());
        int passes = 0;
        // Each pass takes one pending row and marks its whole category ready. cat-a marks rows 1
        // and 2 together and cat-b marks row 3, so 2 passes reach the total of 3.
        while (db.checkSubDetails() > 0) {
            ArrayList<NewSubMenuDetails> pending = db.getSubMenuDetails();
            assertEquals(1, pending.size());
            db.updateDataReady(pending.get(0).getCategory());
            passes++;
        }
        assertEquals(2, passes);
        assertEquals(total, db.checkTotalSubDetailsWithYes());
        assertEquals(0, db.checkTotalSubDetails());
        // updateDownloadReady clears every ready flag, so all 3 rows count as pending again for
        // the next download.
        db.updateDownloadReady();
        assertEquals(0, db.checkTotalSubDetailsWithYes());
        assertEquals(total, db.checkSubDetails());

        // Product images: done + pending = total; marking by URL moves one from pending to done.
        db.setImageDetails("1", "http://img.example/pd1", "pd10");
        db.setImageDetails("1", "http://img.example/pd2", "pd11");
        // getImageURL rows report the code P-1, which comes from this product row for product 1.
        db.setProductDetailsNEW("1", "Name", "100", "90", "In stock", "P-1", "small", "name-url", "d1");
        assertEquals(1, db.checkProductImageDetailsCount("1", "http://img.example/pd2"));
        assertEquals(2, db.getTotalImageCount());
        assertEquals(2, db.checkTotalProductImageWithNo());
        assertEquals("P-1", db.getImageURL().get(0).getProductCode());
        // Marking pd1's URL as downloaded leaves pd11 as the only pending image.
        db.updateImageDownloadURL("http://img.example/pd1");
        assertEquals(1, db.checkTotalProductImageWithYes());
        assertEquals(1, db.getImageURL().size());
        assertEquals("pd11", db.getImageURL().get(0).getImagePath());
        db.updateImageDownloadURL("http://img.example/pd2");
        assertEquals(db.getTotalImageCount(), db.checkTotalProductImageWithYes());
        assertEquals(0, db.getImageURL().size());
        // getImageDetails returns both images of product 1 whatever their download state.
        assertEquals(2, db.getImageDetails("1").size());

        // Sub images: every row with an image is counted; marking each file reaches the total.
        int imageTotal = db.checkTotalImageDownloadValue();
        // Four rows count as having an image: rows 1, 2, 4 and 5; row 3's image is empty.
        assertEquals(4, imageTotal);
        for (NewSubMenuDetails row : db.getSubImageDetails()) {
            db.updateSubImageDownload(row.getFileName());
        }
        assertEquals(imageTotal, db.checkTotalSubImageWithYes());
        assertEquals(0, db.getSubImageDetails().size());
        // A changed row is downloaded again, its list and its image.
        db.updateProductSubDetails("Sub 1", "http://img.example/1b", "desc", "1", "N", "cat-a", "u2", "Parent", "10", "sub10.ozi");
        assertEquals("u2", db.getSubHomeOldUpdateTime("1"));
        assertEquals(imageTotal - 1, db.checkTotalSubImageWithYes());
        assertEquals(1, db.getSubImageDetails().size());
    }

    @Test
    public void guestAndAbsentRowsAndResetDatabase() {
        // Nobody logged in, nothing stored: numeric "0" and empty strings, never null.
        assertEquals("0", db.getCustID());
        assertEquals(0, db.getLoginCountValue());
        assertEquals(0, db.getDateExist());
        assertEquals("", db.getStatusDateTime());
        assertEquals("", db.getProductOldUpdateTime("T9"));
        assertEquals("", db.getHomeOldUpdateTime("n", "9"));
        assertEquals("", db.getSubHomeOldUpdateTime("9"));
        assertEquals("", db.getNewArrivalOldUpdateTime("c", "n"));
        assertEquals("", db.getComboOfferOldUpdateTime("c", "n"));
        assertEquals("", db.getBannerOldUpdateTime("img"));
        assertEquals("", db.getSubBannerOldUpdateTime("img", "9"));
        assertEquals("", db.getVideoOldUpdateTime("v"));
        assertEquals("", db.getsizeAttributeValue("c", "n"));
        assertEquals("", db.getProductSmallDescription("c"));
        assertNull(db.getProductDetailsNEW("c"));
        assertEquals("0", db.getVideoOfflineNotifiIDDetails("v"));

        // The status date is one row: set once, then updated.
        db.setStatusDateTime("1.0.2020");
        db.updateStatusDateTime("2.0.2020");
        assertEquals(1, db.getDateExist());
        assertEquals("2.0.2020", db.getStatusDateTime());

        // Fill every table, then reset: all of them are empty again.
        SQLiteDatabase sql = db.getWritableDatabase();
        ContentValues login = new ContentValues();
        login.put(OZIdbSub.KEY_CUSTOMERID, "42");
        sql.insert(OZIdbSub.TABLE_LOGIN, null, login);
        assertEquals("42", db.getCustID());
        db.setSubStatusDateTime("2020-0-1");
        db.setNewProductDetails("n", "i", "d", "1", "N", "c", "u", "pn", "0", "f");
        sub("1", "N", "cat-a", "img", "10");
        db.setBannerImage("img", "u", "Category", "c", "p");
        db.setBannerSubImage("img", "u", "1");
        arrival(false, "NA-1", "Arrival", "a1");
        // The combo-offer insert takes 21 arguments, here all "x".
        String[] v = new String[21];
        java.util.Arrays.fill(v, "x");
        db.setcomboofferDetails(v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10], v[11], v[12], v[13], v[14], v[15],
                v[16], v[17], v[18], v[19], v[20]);
        product("P-1", "1", "T1", "TC1", "t1", "false", "cat-a");
        db.setProductDetailsNEW("1", "Name", "100", "90", "In stock", "P-1", "small", "name-url", "d1");
        db.setImageDetails("1", "url", "pd10");
        db.setattributeDetails("P-1", "Name", "Finish", "Matt", "false", "P-1M", "0");
        db.setsecondattributeDetails("P-1", "Name", "Size", "1 L", "true", "P-1", "0");
        assertEquals("1 L", db.getsizeAttributeValue("P-1", "Name"));
        db.setfavcheckedDetails("n", "i", "t", "c", "1", "1", "1", "N", "4", "0", "c", "n", "true", "tc", "1", "true");
        db.setCartDetails("n", "i", "t", "c", "1", "1", "1", "N", "10000", "0", "c", "n");
        db.setrecentitems("n", "i", "t", "c", "1", "1", "1", "N", "8", "0", "c", "n", "tc");
        db.setNotificationDetails("text", "title", "e", "img", "5", "type", "1", "s", "url", "u", "all", "c", "p", "lt", "vid");
        db.setVideoGroupDetails("Group", "1", "d", "img", "1", "u");
        db.setVideoDetails("v1", "1", "Group", "Video", "d", "img", "link", "key", "off", "Y", "1", "u", "f", "tag", "cat");
        db.setPVideoDetails("1", "v1", "1", "Group", "Video", "d", "img", "link", "key", "off", "Y", "1", "u", "tab-url", "Tab");
        db.setVideoOfflineDetails("v1", "Video", "onprogress", "77");

        // 22 tables are expected, excluding the platform's android_metadata and sqlite_sequence,
        // and each must hold at least one row before the reset.
        List<String> tables = tables(sql);
        assertEquals(22, tables.size());
        for (String table : tables) {
            assertTrue(table + " should hold a row", rows(sql, table) > 0);
        }
        db.resetDatabase();
        // The database is fetched again after resetDatabase before its tables are read.
        sql = db.getWritableDatabase();
        // The reset keeps the same set of table names and leaves every one of them empty.
        assertEquals(tables, tables(sql));
        for (String table : tables) {
            assertEquals(table, 0, rows(sql, table));
        }
        // After the reset the guest defaults come back: customer "0" and an empty status date.
        assertEquals("0", db.getCustID());
        assertEquals("", db.getStatusDateTime());
    }

    private static List<String> tables(SQLiteDatabase sql) {
        List<String> names = new ArrayList<>();
        // The table names are sorted, so the lists from before and after the reset compare equal
        // in order.
        Cursor c = sql.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence') ORDER BY name", null);
        while (c.moveToNext()) {
            names.add(c.getString(0));
        }
        c.close();
        return names;
    }

    private static int rows(SQLiteDatabase sql, String table) {
        Cursor c = sql.rawQuery("SELECT COUNT(*) FROM " + table, null);
        // COUNT(*) always returns exactly one row, so moveToFirst always finds a value.
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }
}

package com.pelrobex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrobex.others.AttributeDetails;
import com.pelrobex.others.BannerImage;
import com.pelrobex.others.CartDetailsOnline;
import com.pelrobex.others.ComboOfferDetails;
import com.pelrobex.others.D_ImageDetails;
import com.pelrobex.others.D_ProductDetails;
import com.pelrobex.others.FCMLogNotification;
import com.pelrobex.others.FavouriteDetailsOnline;
import com.pelrobex.others.NewArrivalDetails;
import com.pelrobex.others.NewProductFrontScreenDetails;
import com.pelrobex.others.NewSubMenuDetails;
import com.pelrobex.others.ProductDetails;
import com.pelrobex.others.RecentViewedDetails;
import com.pelrobex.others.TabVideoDataOnline;
import com.pelrobex.others.VideoDataOnline;
import com.pelrobex.others.VideoGroupDataOnline;
import com.pelrobex.others.Video_Category_Data;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method takes its connection from getWritableDatabase or getReadableDatabase and none of
 * them closes it, so one open connection per instance serves every query; cursors are closed
 * before each method returns.
 */
public class OZIdbSub extends SQLiteOpenHelper {

	/**
	 * Filled by getHelper on first use; the constructor stays public, so code that builds its own
	 * instance gets a second helper with its own connection.
	 */
	private static OZIdbSub helper;
	/**
	 * Raising this makes SQLiteOpenHelper call onUpgrade on an existing file, which here drops
	 * every table and builds it again, so all stored rows are lost.
	 */
	public static final int DATABASE_VERSION = 1;
	/**
	 * File name the helper opens or creates; a different name would start a new empty database and
	 * leave the old file in place.
	 */
	public static final String DATABASE_NAME = "ozoneindiasub";

	// Login / status dates
	public static final String KEY_CUSTOMERID = "CustomerID";
	/**
	 * Email is the column updateprofilestatus matches on; this class's methods only count, read,
	 * update and delete Login rows.
	 */
	public static final String KEY_EMAIL = "Email";
	public static final String KEY_PROFILESTATUS = "ProfileStatus";
	public static final String KEY_UPDATEDATE = "UpdateDate";
	// Menu rows (home products and sub products)
	public static final String KEY_NAME = "Name";
	public static final String KEY_IMAGE = "Image";
	public static final String KEY_DESCRIPTION = "Description";
	public static final String KEY_MENUID = "MenuID";
	/**
	 * Compared with "N" by the sub download queries and by updateDataReady: only rows whose
	 * IsChild is exactly "N" take part in the product-list download.
	 */
	public static final String KEY_ISCHILD = "IsChild";
	public static final String KEY_CATEGORYURL = "CategoryURL";
	public static final String KEY_UPDATETIME = "UpdateTime";
	public static final String KEY_PARENT_NAME = "ParentName";
	public static final String KEY_PARENT_ID = "ParentID";
	public static final String KEY_LASTUPDATE = "LastUpdate";
	public static final String KEY_FILENAME = "FileName";
	/**
	 * Written only as "0" or "1" by this class's methods, so a count on "0" and a count on "1"
	 * under the same filter add up to the count with no flag filter.
	 */
	public static final String KEY_DOWNLOAD_READY = "DownloadReady";
	/**
	 * Shared by SubProduct and ProductImage with the same "0"/"1" meaning; each table's flags are
	 * set and counted on their own.
	 */
	public static final String KEY_IMAGE_DOWNLOAD = "ImageDownload";
	// Banners
	public static final String KEY_LINKTYPE = "LinkType";
	public static final String KEY_CATEGORYNAMEURL = "CategoryNameUrl";
	/**
	 * In the attribute tables this is the column every read and check filters on; in Banner it is
	 * one of the values handed to BannerImage.
	 */
	public static final String KEY_PRODUCTCODE = "ProductCode";
	// Products
	public static final String KEY_PRODUCTID = "ProductID";
	/**
	 * getProductOldUpdateTime(String) looks product list rows up by this column alone, and the
	 * recently viewed check pairs it with Code.
	 */
	public static final String KEY_TRANSID = "TransID";
	public static final String KEY_NAMEURL = "NameURL";
	/**
	 * Code with Name identifies new arrival and combo offer rows; Code with ProductID identifies
	 * product list rows; Code alone is how product details are read and how deleteWishListByID
	 * deletes.
	 */
	public static final String KEY_CODE = "Code";
	/**
	 * A separate column from KEY_TRANSCODE: TranCode sits in the product tables and is what
	 * deleteProductListValue deletes by.
	 */
	public static final String KEY_TRANCODE = "TranCode";
	public static final String KEY_COLORCODE = "ColorCode";
	public static final String KEY_PRICE = "Price";
	public static final String KEY_DISCOUNT = "Discount";
	public static final String KEY_DEALOFMONTH = "DealOfMonth";
	public static final String KEY_REGULAR = "Regular";
	public static final String KEY_NEW = "NewItem";
	public static final String KEY_BEST = "Best";
	public static final String KEY_RECOMMENDED = "Recommended";
	public static final String KEY_SHOWINHOME = "ShowInHome";
	public static final String KEY_ISLOGINMANDATORY = "IsLoginMandatory";
	public static final String KEY_SHOWPRICEONLIST = "ShowPriceOnList";
	/**
	 * Stored as text and read back with Boolean.valueOf, so only "true" in any letter case reads
	 * as true; "1", "" or NULL read as false.
	 */
	public static final String KEY_CHECKED = "Checked";
	public static final String KEY_CASEVALUE = "CaseValue";
	public static final String KEY_OUTOFSTOCK = "OutOfStock";
	public static final String KEY_SMALLDESCRIPTION = "SmallDescription";
	public static final String KEY_IMAGEURL = "ImageURL";
	public static final String KEY_IMAGEPATH = "ImagePath";
	public static final String KEY_ATTRIBUTENAME = "AttributeName";
	public static final String KEY_TYPEVALUE = "TypeValue";
	/**
	 * Read back as-is by attributeList, but getsizeAttributeValue matches it case-insensitively
	 * against '1' and 'true'.
	 */
	public static final String KEY_ISSELECTED = "IsSelected";
	public static final String KEY_ATTRIBUTE_PRODUCTCODE = "AttributeProductCode";
	/**
	 * The only INTEGER column in the schema; both attribute lists sort by it.
	 */
	public static final String KEY_ATTRIBUTE_ORDER = "AttributeOrder";
	// Favourites / cart / recently viewed
	public static final String KEY_FROMLOGIN = "FromLogin";
	public static final String KEY_FROMHOME = "FromHome";
	/**
	 * TransCode belongs to Favourite and RecentView only, while TranCode belongs to the product
	 * tables.
	 */
	public static final String KEY_TRANSCODE = "TransCode";
	public static final String KEY_QUANTITY = "Quantity";
	/**
	 * Like Checked, stored as text and turned into a boolean with Boolean.valueOf when favourites
	 * are read.
	 */
	public static final String KEY_SELECTED = "Selected";
	// Notifications
	public static final String KEY_CONTENTTEXT = "ContentText";
	public static final String KEY_CONTEXTTITLE = "ContextTitle";
	public static final String KEY_ENDDATE = "EndDate";
	public static final String KEY_NOTIFICATIONID = "NotificationID";
	public static final String KEY_NOTIFICATIONTYPE = "NotificationType";
	/**
	 * Notification priority, stored and returned as text; nothing in this class sorts by it.
	 */
	public static final String KEY_NPRIORITY = "NPriority";
	public static final String KEY_STARTDATE = "StartDate";
	public static final String KEY_URLLINK = "UrlLink";
	public static final String KEY_USERTYPE = "UserType";
	public static final String KEY_PRODUCTNAME = "ProductName";
	public static final String KEY_LINKPRODUCTTYPE = "LinkProductType";
	public static final String KEY_VIDEOLINKID = "VideoLinkID";
	/**
	 * Shared by Notification, where setNotificationDetails starts it at "true", and VideoOffline,
	 * where it holds whatever status the caller passes.
	 */
	public static final String KEY_STATUS = "Status";
	// Videos
	public static final String KEY_GROUPNAME = "GroupName";
	public static final String KEY_GROUPNUMBER = "GroupNumber";
	public static final String KEY_GROUPID = "GroupID";
	/**
	 * Stored as text; the video group and video lists cast it to INTEGER when sorting so that
	 * numeric order is used.
	 */
	public static final String KEY_PRIORITY = "Priority";
	public static final String KEY_VIDEOID = "VideoID";
	public static final String KEY_LINK = "Link";
	public static final String KEY_LINKID = "LinkID";
	public static final String KEY_OFFLINELINK = "OfflineLink";
	public static final String KEY_ISACTIVE = "IsActive";
	public static final String KEY_TAGNAME = "TagName";
	public static final String KEY_CATEGORY = "Category";
	public static final String KEY_TABURL = "TabURL";
	public static final String KEY_TABNAME = "TabName";
	/**
	 * Text copy of the id the caller passes to setVideoOfflineDetails;
	 * getVideoOfflineNotifiIDDetails reads it back.
	 */
	public static final String KEY_DOWNLOADID = "DownloadID";

	public static final String TABLE_LOGIN = "Login";
	public static final String TABLE_STATUS_DATE = "StatusDate";
	/**
	 * Holds its own dates apart from StatusDate; setSubStatusDateTime adds to it and
	 * getSubStatusDateTime reads it.
	 */
	public static final String TABLE_SUB_STATUS_DATE = "SubStatusDate";
	public static final String TABLE_HOME_PRODUCT = "HomeProduct";
	/**
	 * Menu rows plus LastUpdate, FileName and the two download flags that the sub download
	 * counters and pickers work on.
	 */
	public static final String TABLE_SUB_PRODUCT = "SubProduct";
	public static final String TABLE_BANNER = "Banner";
	public static final String TABLE_SUB_BANNER = "SubBanner";
	public static final String TABLE_NEW_ARRIVAL = "NewArrival";
	public static final String TABLE_COMBO_OFFER = "ComboOffer";
	public static final String TABLE_PRODUCT_LIST = "ProductList";
	public static final String TABLE_PRODUCT_DETAILS = "ProductDetails";
	public static final String TABLE_PRODUCT_IMAGE = "ProductImage";
	public static final String TABLE_ATTRIBUTE_FIRST = "AttributeFirst";
	public static final String TABLE_ATTRIBUTE_SECOND = "AttributeSecond";
	public static final String TABLE_FAVOURITE = "Favourite";
	public static final String TABLE_CART = "Cart";
	public static final String TABLE_RECENT = "RecentView";
	public static final String TABLE_NOTIFICATION = "Notification";
	public static final String TABLE_VIDEO_GROUP = "VideoGroup";
	public static final String TABLE_VIDEO = "Video";
	/**
	 * Videos attached to a product's tab, looked up by TabURL and TabName.
	 */
	public static final String TABLE_PVIDEO = "ProductVideo";
	public static final String TABLE_VIDEO_OFFLINE = "VideoOffline";

	/**
	 * Each table created in onCreate must also be listed here, or onUpgrade and resetDatabase
	 * leave it in place with its old rows and columns, since CREATE TABLE IF NOT EXISTS skips a
	 * table that is already there.
	 */
	private static final String[] ALL_TABLES = {TABLE_LOGIN, TABLE_STATUS_DATE, TABLE_SUB_STATUS_DATE, TABLE_HOME_PRODUCT,
			TABLE_SUB_PRODUCT, TABLE_BANNER, TABLE_SUB_BANNER, TABLE_NEW_ARRIVAL, TABLE_COMBO_OFFER, TABLE_PRODUCT_LIST,
			TABLE_PRODUCT_DETAILS, TABLE_PRODUCT_IMAGE, TABLE_ATTRIBUTE_FIRST, TABLE_ATTRIBUTE_SECOND, TABLE_FAVOURITE,
			TABLE_CART, TABLE_RECENT, TABLE_NOTIFICATION, TABLE_VIDEO_GROUP, TABLE_VIDEO, TABLE_PVIDEO, TABLE_VIDEO_OFFLINE};

	// Column lists shared by tables of the same shape, in the setters' argument order.
	private static final String[] MENU_COLUMNS = {KEY_NAME, KEY_IMAGE, KEY_DESCRIPTION, KEY_MENUID, KEY_ISCHILD,
			KEY_CATEGORYURL, KEY_UPDATETIME, KEY_PARENT_NAME, KEY_PARENT_ID};
	/**
	 * The 20 columns shared by NewArrival, ComboOffer and ProductList; productValues pairs them
	 * with its arguments by index, so a column added here without an argument there makes the loop
	 * run past the argument array and throw.
	 */
	private static final String[] PRODUCT_COLUMNS = {KEY_PRODUCTID, KEY_TRANSID, KEY_NAME, KEY_NAMEURL, KEY_CODE,
			KEY_TRANCODE, KEY_COLORCODE, KEY_IMAGE, KEY_PRICE, KEY_DISCOUNT, KEY_CATEGORYURL, KEY_DEALOFMONTH, KEY_REGULAR,
			KEY_NEW, KEY_BEST, KEY_RECOMMENDED, KEY_SHOWINHOME, KEY_ISLOGINMANDATORY, KEY_SHOWPRICEONLIST, KEY_UPDATETIME};
	/**
	 * The 12 columns shared by Favourite, Cart and RecentView, paired by index with the arguments
	 * of savedProductValues.
	 */
	private static final String[] SAVED_PRODUCT_COLUMNS = {KEY_NAME, KEY_IMAGE, KEY_TRANSID, KEY_CODE, KEY_PRICE,
			KEY_DISCOUNT, KEY_PRODUCTID, KEY_ISLOGINMANDATORY, KEY_FROMLOGIN, KEY_FROMHOME, KEY_CATEGORYURL, KEY_NAMEURL};
	/**
	 * Six text columns of both attribute tables; AttributeOrder is added on its own because it is
	 * the one INTEGER column.
	 */
	private static final String[] ATTRIBUTE_COLUMNS = {KEY_PRODUCTCODE, KEY_PRODUCTNAME, KEY_ATTRIBUTENAME, KEY_TYPEVALUE,
			KEY_ISSELECTED, KEY_ATTRIBUTE_PRODUCTCODE};
	/**
	 * The 12 columns shared by Video and ProductVideo, paired by index in videoValues.
	 */
	private static final String[] VIDEO_COLUMNS = {KEY_VIDEOID, KEY_GROUPID, KEY_GROUPNAME, KEY_NAME, KEY_DESCRIPTION,
			KEY_IMAGEURL, KEY_LINK, KEY_LINKID, KEY_OFFLINELINK, KEY_ISACTIVE, KEY_PRIORITY, KEY_UPDATETIME};
	/**
	 * The 15 columns setNotificationDetails fills by index; its args array must list its
	 * parameters in this same order.
	 */
	private static final String[] NOTIFICATION_COLUMNS = {KEY_CONTENTTEXT, KEY_CONTEXTTITLE, KEY_ENDDATE, KEY_IMAGEURL,
			KEY_NOTIFICATIONID, KEY_NOTIFICATIONTYPE, KEY_NPRIORITY, KEY_STARTDATE, KEY_URLLINK, KEY_UPDATEDATE, KEY_USERTYPE,
			KEY_CATEGORYURL, KEY_PRODUCTNAME, KEY_LINKPRODUCTTYPE, KEY_VIDEOLINKID};

	// Pending sub rows of the product-list download: not ready, not a parent, with a category URL.
	private static final String SUB_DOWNLOAD_WHERE = KEY_ISCHILD + " = ? AND LENGTH(" + KEY_CATEGORYURL + ") > 0";
	// Sub rows that have an image to download into files/Images/SubListing.
	private static final String SUB_IMAGE_WHERE = "LENGTH(" + KEY_IMAGE + ") > 0";

    //  ***********>>>>  OZIdbSub Constructor  <<<*******    //

	public OZIdbSub(Context context) {
		// A null cursor factory means SQLite's default cursors; the file is not opened until the
		// first getReadableDatabase or getWritableDatabase call.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	//  ***********>>>>  getHelper  <<<*******    //

	// One shared instance for the offline services, so their background writes go through one
	// connection.
	public static synchronized OZIdbSub getHelper(Context context) {
		// The method is synchronized on the class, so two threads asking at the same time cannot
		// build two helpers.
		if (helper == null) {
			// Using the application context keeps the shared instance from holding on to whatever
			// Activity or Service asked first.
			helper = new OZIdbSub(context.getApplicationContext());
		}
		return helper;
	}

    //  ***********>>>>  onCreate  <<<*******    //

	@Override
	public void onCreate(SQLiteDatabase db) {

		// IF NOT EXISTS makes each statement do nothing for a table that is already there, so
		// calling onCreate again keeps any table that survived with its rows; Login has no key,
		// and getCustID reads the last of its rows.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_LOGIN + "(" + KEY_CUSTOMERID + " TEXT," + KEY_EMAIL + " TEXT," + KEY_PROFILESTATUS + " TEXT" + ")");
		// StatusDate holds the date written by setStatusDateTime and replaced by
		// updateStatusDateTime.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_STATUS_DATE + "(" + KEY_UPDATEDATE + " TEXT" + ")");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SUB_STATUS_DATE + "(" + KEY_UPDATEDATE + " TEXT" + ")");
		// textColumns expands the menu list, for example {"Name","Image"} becomes "Name TEXT,Image
		// TEXT", and FileName is appended after it.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_HOME_PRODUCT + "(" + textColumns(MENU_COLUMNS) + "," + KEY_FILENAME + " TEXT" + ")");
		// Sub rows carry two flags, both "0"/"1": DownloadReady for the product-list download and
		// ImageDownload for the sub image download.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SUB_PRODUCT + "(" + textColumns(MENU_COLUMNS) + "," + KEY_LASTUPDATE + " TEXT,"
				+ KEY_FILENAME + " TEXT," + KEY_DOWNLOAD_READY + " TEXT," + KEY_IMAGE_DOWNLOAD + " TEXT" + ")");
		// Banner rows are matched by Image alone in checkBannerImage and getBannerOldUpdateTime.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_BANNER + "(" + KEY_IMAGE + " TEXT," + KEY_UPDATETIME + " TEXT," + KEY_LINKTYPE + " TEXT,"
				+ KEY_CATEGORYNAMEURL + " TEXT," + KEY_PRODUCTCODE + " TEXT" + ")");
		// Sub banners are matched by Image together with MenuID, so the same image under two menus
		// is two rows.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SUB_BANNER + "(" + KEY_IMAGE + " TEXT," + KEY_UPDATETIME + " TEXT," + KEY_MENUID + " TEXT" + ")");
		// NewArrival and ComboOffer have the same shape but are separate tables with their own
		// set, check, update and delete methods.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NEW_ARRIVAL + "(" + textColumns(PRODUCT_COLUMNS) + "," + KEY_FILENAME + " TEXT" + ")");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_COMBO_OFFER + "(" + textColumns(PRODUCT_COLUMNS) + "," + KEY_FILENAME + " TEXT" + ")");
		// CaseValue is the list key: the category URL or the search text the rows were fetched for.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PRODUCT_LIST + "(" + textColumns(PRODUCT_COLUMNS) + "," + KEY_CHECKED + " TEXT,"
				+ KEY_CASEVALUE + " TEXT," + KEY_MENUID + " TEXT," + KEY_FILENAME + " TEXT" + ")");
		// Counted by ProductID in checkProductDetailsCount but read by Code in
		// getProductDetailsNEW and getProductSmallDescription.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PRODUCT_DETAILS + "(" + KEY_PRODUCTID + " TEXT," + KEY_NAME + " TEXT," + KEY_PRICE + " TEXT,"
				+ KEY_DISCOUNT + " TEXT," + KEY_OUTOFSTOCK + " TEXT," + KEY_CODE + " TEXT," + KEY_SMALLDESCRIPTION + " TEXT,"
				+ KEY_NAMEURL + " TEXT," + KEY_UPDATETIME + " TEXT" + ")");
		// ImagePath receives the fileName passed to setImageDetails, and ImageDownload starts at
		// "0".
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PRODUCT_IMAGE + "(" + KEY_PRODUCTID + " TEXT," + KEY_IMAGEURL + " TEXT," + KEY_IMAGEPATH + " TEXT,"
				+ KEY_IMAGE_DOWNLOAD + " TEXT" + ")");
		// Numeric text written into AttributeOrder is stored as an integer under SQLite's INTEGER
		// type affinity, so the ORDER BY in attributeList places "2" before "10"; text that is not
		// a number stays text and sorts after all numbers.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ATTRIBUTE_FIRST + "(" + textColumns(ATTRIBUTE_COLUMNS) + "," + KEY_ATTRIBUTE_ORDER + " INTEGER" + ")");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_ATTRIBUTE_SECOND + "(" + textColumns(ATTRIBUTE_COLUMNS) + "," + KEY_ATTRIBUTE_ORDER + " INTEGER" + ")");
		// Favourite adds Checked, TransCode, Quantity and Selected after the shared columns.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_FAVOURITE + "(" + textColumns(SAVED_PRODUCT_COLUMNS) + "," + KEY_CHECKED + " TEXT,"
				+ KEY_TRANSCODE + " TEXT," + KEY_QUANTITY + " TEXT," + KEY_SELECTED + " TEXT" + ")");
		// Cart has only the shared columns; getCartDetails supplies its own value for the extra
		// constructor argument.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CART + "(" + textColumns(SAVED_PRODUCT_COLUMNS) + ")");
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_RECENT + "(" + textColumns(SAVED_PRODUCT_COLUMNS) + "," + KEY_TRANSCODE + " TEXT" + ")");
		// Notification adds Status after the 15 shared columns.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NOTIFICATION + "(" + textColumns(NOTIFICATION_COLUMNS) + "," + KEY_STATUS + " TEXT" + ")");
		// Priority here is text, so getVideoGroupdDetails casts it to sort.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VIDEO_GROUP + "(" + KEY_GROUPNAME + " TEXT," + KEY_GROUPNUMBER + " TEXT," + KEY_DESCRIPTION + " TEXT,"
				+ KEY_IMAGEURL + " TEXT," + KEY_PRIORITY + " TEXT," + KEY_UPDATETIME + " TEXT" + ")");
		// Video adds FileName, plus TagName, which the search matches, and Category, which the
		// category list and filter use.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VIDEO + "(" + textColumns(VIDEO_COLUMNS) + ","
				+ KEY_FILENAME + " TEXT," + KEY_TAGNAME + " TEXT," + KEY_CATEGORY + " TEXT" + ")");
		// ProductVideo puts ProductID first, then the shared video columns, then the tab columns
		// it is looked up by.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_PVIDEO + "(" + KEY_PRODUCTID + " TEXT," + textColumns(VIDEO_COLUMNS) + ","
				+ KEY_TABURL + " TEXT," + KEY_TABNAME + " TEXT" + ")");
		// VideoOffline keeps one status and download id per video, both set and read as text.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_VIDEO_OFFLINE + "(" + KEY_VIDEOID + " TEXT," + KEY_NAME + " TEXT," + KEY_STATUS + " TEXT,"
				+ KEY_DOWNLOADID + " TEXT" + ")");
	}

	 //  ***********>>>>  onUpgrade  <<<*******    //

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Drop older tables if existed
		for (String table : ALL_TABLES) {
			// IF EXISTS lets the loop pass over a table that an older file never had instead of
			// failing on it.
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		// oldVersion and newVersion are not consulted, so every version step wipes all tables and
		// recreates them empty.
		onCreate(db);
	}

	//  ***********>>>>  resetDatabase  <<<*******    //

	public void resetDatabase() {

		// Runs on the caller's thread; getWritableDatabase creates the file first if it does not
		// exist yet.
		SQLiteDatabase db = this.getWritableDatabase();
		// Same wipe as onUpgrade: every table is dropped and made again empty.
		for (String table : ALL_TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
		// onCreate is called directly, not through the helper, so the stored version number stays
		// as it is.
		onCreate(db);
	}

	//  ***********>>>>  Login  <<<*******    //

	// "0" while nobody is logged in; callers parse it with Integer.valueOf.
	public String getCustID() {
		// getValue answers "" when there is no row or the value is NULL, and with several Login
		// rows the last one read is returned.
		String custID = getValue("SELECT " + KEY_CUSTOMERID + " FROM " + TABLE_LOGIN, null);
		return custID.length() > 0 ? custID : "0";
	}

	/**
	 * 0 when the Login table is empty, which is what logout leaves behind.
	 */
	public int getLoginCountValue() {
		return count("SELECT COUNT (*) FROM " + TABLE_LOGIN, null);
	}

	public void logout() {
		SQLiteDatabase db = this.getWritableDatabase();
		// A null where clause deletes every row of the table.
		db.delete(TABLE_LOGIN, null, null);
	}

	/**
	 * Changes ProfileStatus on every row whose Email equals the argument; when no row matches,
	 * nothing changes and no row is added.
	 */
	public void updateprofilestatus(String email, String status) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_PROFILESTATUS, status);
		db.update(TABLE_LOGIN, values, KEY_EMAIL + " = ?", new String[]{email});
	}

	//  ***********>>>>  Status date  <<<*******    //

	public void setStatusDateTime(String updatedDate) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_UPDATEDATE, updatedDate);
		// Each call adds another row; getStatusDateTime returns the last one read, and
		// getDateExist counts them all.
		db.insert(TABLE_STATUS_DATE, null, values);
	}

	public void updateStatusDateTime(String updatedDate) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// With a null where clause the update rewrites UpdateDate on every row of the table.
		values.put(KEY_UPDATEDATE, updatedDate);
		// The table holds the single row of setStatusDateTime; callers check getDateExist first.
		db.update(TABLE_STATUS_DATE, values, null, null);
	}

	/**
	 * 0 before the first setStatusDateTime, which tells the caller to insert rather than update.
	 */
	public int getDateExist() {
		return count("SELECT COUNT (*) FROM " + TABLE_STATUS_DATE, null);
	}

	// "" before the first refresh, so callers can compare it with today's date.
	public String getStatusDateTime() {
		return getValue("SELECT " + KEY_UPDATEDATE + " FROM " + TABLE_STATUS_DATE, null);
	}

	/**
	 * There is no update method for this table: each call adds a row, and getSubStatusDateTime
	 * reads the last one, so the latest call wins.
	 */
	public void setSubStatusDateTime(String updatedDate) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_UPDATEDATE, updatedDate);
		// The row count grows by one per call.
		db.insert(TABLE_SUB_STATUS_DATE, null, values);
	}

	// The last date set (the offline product list's "done" date), or "".
	public String getSubStatusDateTime() {
		return getValue("SELECT " + KEY_UPDATEDATE + " FROM " + TABLE_SUB_STATUS_DATE, null);
	}

	//  ***********>>>>  Home products  <<<*******    //

	public void setNewProductDetails(String name, String image, String description, String menuId, String isChild, String categoryURL,
									 String updateTime, String parentName, String parentId, String fileName) {
		SQLiteDatabase db = this.getWritableDatabase();
		// menuValues fills the nine shared menu columns by index; FileName is the one extra column
		// HomeProduct has.
		ContentValues values = menuValues(name, image, description, menuId, isChild, categoryURL, updateTime, parentName, parentId);
		values.put(KEY_FILENAME, fileName);
		// Adds a row even when the MenuID is already stored; checkHomeProductDetails is what tells
		// the two cases apart.
		db.insert(TABLE_HOME_PRODUCT, null, values);
	}

	/**
	 * Rewrites all ten columns of every HomeProduct row with this MenuID, MenuID itself included
	 * with the same value.
	 */
	public void updateNewProductDetails(String name, String image, String description, String menuId, String isChild, String categoryURL,
										String updateTime, String parentName, String parentId, String fileName) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = menuValues(name, image, description, menuId, isChild, categoryURL, updateTime, parentName, parentId);
		values.put(KEY_FILENAME, fileName);
		// Same key as checkHomeProductDetails.
		db.update(TABLE_HOME_PRODUCT, values, KEY_MENUID + " = ?", new String[]{menuId});
	}

	/**
	 * Count of home rows with this MenuID; 0 means the menu is not stored.
	 */
	public int checkHomeProductDetails(String menuId) {
		return count("SELECT COUNT (*) FROM " + TABLE_HOME_PRODUCT + " WHERE " + KEY_MENUID + " = ?", new String[]{menuId});
	}

	/**
	 * Matches on both Name and MenuID, so after a menu is renamed this answers "" even though the
	 * MenuID is stored.
	 */
	public String getHomeOldUpdateTime(String name, String menuId) {
		return getValue("SELECT " + KEY_UPDATETIME + " FROM " + TABLE_HOME_PRODUCT + " WHERE " + KEY_NAME + " = ? AND " + KEY_MENUID + " = ?",
				new String[]{name, menuId});
	}

	/**
	 * Empties HomeProduct; the other menu table is left as it is.
	 */
	public void deleteAllNewProductDetails() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_HOME_PRODUCT, null, null);
	}

	// The rows shown under one top menu: those whose parent is that menu.
	public ArrayList<NewProductFrontScreenDetails> getHomeProductDetails(String menuName, String menuId) {
		SQLiteDatabase db = this.getReadableDatabase();
		// Only menuId is bound; rows come back in whatever order SQLite returns them, since there
		// is no ORDER BY.
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_HOME_PRODUCT + " WHERE " + KEY_PARENT_ID + " = ?", new String[]{menuId});
		ArrayList<NewProductFrontScreenDetails> list = new ArrayList<NewProductFrontScreenDetails>();
		// str reads each value by column name, so the table's column order does not matter to this
		// loop.
		while (cursor.moveToNext()) {
			list.add(new NewProductFrontScreenDetails(str(cursor, KEY_NAME), str(cursor, KEY_IMAGE), str(cursor, KEY_DESCRIPTION),
					str(cursor, KEY_MENUID), str(cursor, KEY_ISCHILD), str(cursor, KEY_CATEGORYURL), str(cursor, KEY_UPDATETIME),
					str(cursor, KEY_PARENT_NAME), str(cursor, KEY_PARENT_ID), str(cursor, KEY_FILENAME)));
		}
		cursor.close();
		return list;
	}

	//  ***********>>>>  Sub products  <<<*******    //

	public void setNewProductSubDetails(String name, String image, String description, String menuId, String isChild, String categoryURL,
										String updateTime, String parentName, String parentId, String lastUpdate, String fileName) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = menuValues(name, image, description, menuId, isChild, categoryURL, updateTime, parentName, parentId);
		// LastUpdate is written only here; updateProductSubDetails leaves it as it was first
		// inserted.
		values.put(KEY_LASTUPDATE, lastUpdate);
		values.put(KEY_FILENAME, fileName);
		// A new row is neither list-downloaded nor image-downloaded yet.
		values.put(KEY_DOWNLOAD_READY, "0");
		values.put(KEY_IMAGE_DOWNLOAD, "0");
		// Adds a row even when the MenuID exists; checkHomeProductSubDetails decides between this
		// and the update.
		db.insert(TABLE_SUB_PRODUCT, null, values);
	}

	/**
	 * Rewrites every SubProduct row with this MenuID; LastUpdate is not in the values, so it keeps
	 * its stored value.
	 */
	public void updateProductSubDetails(String name, String image, String description, String menuId, String isChild, String categoryURL,
										String updateTime, String parentName, String parentId, String fileName) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = menuValues(name, image, description, menuId, isChild, categoryURL, updateTime, parentName, parentId);
		values.put(KEY_FILENAME, fileName);
		// A changed row is downloaded again: its list and its image (the caller deletes the old file).
		values.put(KEY_DOWNLOAD_READY, "0");
		values.put(KEY_IMAGE_DOWNLOAD, "0");
		// When no row has this MenuID nothing is written and no row is added.
		db.update(TABLE_SUB_PRODUCT, values, KEY_MENUID + " = ?", new String[]{menuId});
	}

	/**
	 * Count of sub rows with this MenuID; 0 means a new menu row.
	 */
	public int checkHomeProductSubDetails(String menuId) {
		return count("SELECT COUNT (*) FROM " + TABLE_SUB_PRODUCT + " WHERE " + KEY_MENUID + " = ?", new String[]{menuId});
	}

	// Children of the open menu.
	public int checkHomeProductSubDetailsNew(String parentId) {
		return count("SELECT COUNT (*) FROM " + TABLE_SUB_PRODUCT + " WHERE " + KEY_PARENT_ID + " = ?", new String[]{parentId});
	}

	/**
	 * All children of the given parent, with no order, each read through subList.
	 */
	public ArrayList<NewSubMenuDetails> getSubHomeProductDetails_NEW(String parentId) {
		return subList("SELECT * FROM " + TABLE_SUB_PRODUCT + " WHERE " + KEY_PARENT_ID + " = ?", new String[]{parentId});
	}

	/**
	 * "" when the MenuID is not stored, so the comparison against a fresh update time differs and
	 * the row is rewritten or inserted.
	 */
	public String getSubHomeOldUpdateTime(String menuId) {
		return getValue("SELECT " + KEY_UPDATETIME + " FROM " + TABLE_SUB_PRODUCT + " WHERE " + KEY_MENUID + " = ?", new String[]{menuId});
	}

	/**
	 * "" when the MenuID is not stored; otherwise the stored IsChild text as written.
	 */
	public String getChild(String menuId) {
		return getValue("SELECT " + KEY_ISCHILD + " FROM " + TABLE_SUB_PRODUCT + " WHERE " + KEY_MENUID + " = ?", new String[]{menuId});
	}

	/**
	 * Only DownloadReady is reset; ImageDownload and the stored images are left as they are.
	 */
	public void updateDownloadReady() {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_DOWNLOAD_READY, "0");
		// Every sub row is pending again, so the next product-list download starts over.
		db.update(TABLE_SUB_PRODUCT, values, null, null);
	}

	public void updateDataReady(String categoryURL) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		// Rows with this URL whose IsChild is not "N" keep their flag, but the sub download
		// queries never select them.
		values.put(KEY_DOWNLOAD_READY, "1");
		// Every non-child row with this URL is done at once, so rows sharing a URL finish together.
		db.update(TABLE_SUB_PRODUCT, values, KEY_CATEGORYURL + " = ? AND " + KEY_ISCHILD + " = ?", new String[]{categoryURL, "N"});
	}

	// Pending rows (DownloadReady "0").
	public int checkSubDetails() {
		// The first bound value "0" fills the DownloadReady test and the second, "N", fills the
		// IsChild test inside SUB_DOWNLOAD_WHERE, so the array must keep that order; rows whose
		// CategoryURL is NULL or "" fail LENGTH(...) > 0 and are not counted.
		return count("SELECT COUNT (*) FROM " + TABLE_SUB_PRODUCT + " WHERE " + KEY_DOWNLOAD_READY + " = ? AND " + SUB_DOWNLOAD_WHERE,
				new String[]{"0", "N"});
	}

	// At most one pending row, lowest CategoryURL first; updateDataReady on it moves to the next.
	public ArrayList<NewSubMenuDetails> getSubMenuDetails() {
		// For example, with pending URLs "b/x" and "a/y" the first call returns the "a/y" row;
		// after updateDataReady("a/y") the next call returns "b/x", and once none is pending the
		// list is empty.
		return subList("SELECT * FROM " + TABLE_SUB_PRODUCT + " WHERE " + KEY_DOWNLOAD_READY + " = ? AND " + SUB_DOWNLOAD_WHERE
				+ " ORDER BY " + KEY_CATEGORYURL + " ASC LIMIT 1", new String[]{"0", "N"});
	}

	// 1 while a pending row is left, else 0.
	public int checkTotalSubDetails() {
		// The inner LIMIT 1 stops at the first pending row, so the outer COUNT can only answer 0
		// or 1 however many rows are pending.
		return count("SELECT COUNT (*) FROM (SELECT * FROM " + TABLE_SUB_PRODUCT + " WHERE " + KEY_DOWNLOAD_READY + " = ? AND "
				+ SUB_DOWNLOAD_WHERE + " LIMIT 1)", new String[]{"0", "N"});
	}

	// The total that the done (WithYes) and pending (checkSubDetails) counts split between them.
	public int checkTotalSubValueDetails() {
		// For example, 10 rows in total with 4 marked "1" gives checkTotalSubDetailsWithYes 4 and
		// checkSubDetails 6, as long as only "0" and "1" are written to the flag.
		return count("SELECT COUNT (*) FROM " + TABLE_SUB_PRODUCT + " WHERE " + SUB_DOWNLOAD_WHERE, new String[]{"N"});
	}

	/**
	 * Done rows under the same filter, with "1" bound to DownloadReady and "N" to IsChild.
	 */
	public int checkTotalSubDetailsWithYes() {
		return count("SELECT COUNT (*) FROM " + TABLE_SUB_PRODUCT + " WHERE " + KEY_DOWNLOAD_READY + " = ? AND " + SUB_DOWNLOAD_WHERE,
				new String[]{"1", "N"});
	}

	// Sub image download: total rows with an image...
	public int checkTotalImageDownloadValue() {
		// No flag test here, so this is the total that the "1" count and getSubImageDetails split
		// between them.
		return count("SELECT COUNT (*) FROM " + TABLE_SUB_PRODUCT + " WHERE " + SUB_IMAGE_WHERE, null);
	}

	// ...of which these are downloaded.
	public int checkTotalSubImageWithYes() {
		return count("SELECT COUNT (*) FROM " + TABLE_SUB_PRODUCT + " WHERE " + KEY_IMAGE_DOWNLOAD + " = ? AND " + SUB_IMAGE_WHERE,
				new String[]{"1"});
	}

	// Rows whose image is still to download (into files/Images/SubListing/<FileName>).
	public ArrayList<NewSubMenuDetails> getSubImageDetails() {
		return subList("SELECT * FROM " + TABLE_SUB_PRODUCT + " WHERE " + KEY_IMAGE_DOWNLOAD + " = ? AND " + SUB_IMAGE_WHERE,
				new String[]{"0"});
	}

	/**
	 * Marks by FileName, so every sub row sharing that file name is marked at once; a name that
	 * matches no row changes nothing.
	 */
	public void updateSubImageDownload(String fileName) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_IMAGE_DOWNLOAD, "1");
		db.update(TABLE_SUB_PRODUCT, values, KEY_FILENAME + " = ?", new String[]{fileName});
	}

	//  ***********>>>>  Banners  <<<*******    //

	public void setBannerImage(String image, String updateTime, String linkType, String categoryNameUrl, String productCode) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_IMAGE, image);
		values.put(KEY_UPDATETIME, updateTime);
		values.put(KEY_LINKTYPE, linkType);
		values.put(KEY_CATEGORYNAMEURL, categoryNameUrl);
		values.put(KEY_PRODUCTCODE, productCode);
		// Adds a row even if the image is stored; checkBannerImage tells the caller which case
		// applies.
		db.insert(TABLE_BANNER, null, values);
	}

	/**
	 * Counted by Image alone, so the same image with a different link is the same banner here.
	 */
	public int checkBannerImage(String image) {
		return count("SELECT COUNT (*) FROM " + TABLE_BANNER + " WHERE " + KEY_IMAGE + " = ?", new String[]{image});
	}

	/**
	 * Empties Banner only; SubBanner keeps its rows.
	 */
	public void deletebannerDetails() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_BANNER, null, null);
	}

	public ArrayList<BannerImage> getBannerImageDetails() {
		SQLiteDatabase db = this.getReadableDatabase();
		// There is no ORDER BY, so banners come back in whatever order SQLite returns.
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_BANNER, null);
		ArrayList<BannerImage> list = new ArrayList<BannerImage>();
		while (cursor.moveToNext()) {
			// The 5-argument constructor takes the update time first.
			list.add(new BannerImage(str(cursor, KEY_UPDATETIME), str(cursor, KEY_IMAGE), str(cursor, KEY_LINKTYPE),
					str(cursor, KEY_CATEGORYNAMEURL), str(cursor, KEY_PRODUCTCODE)));
		}
		cursor.close();
		return list;
	}

	/**
	 * "" when the image is not stored; with several rows for one image the last read wins.
	 */
	public String getBannerOldUpdateTime(String image) {
		return getValue("SELECT " + KEY_UPDATETIME + " FROM " + TABLE_BANNER + " WHERE " + KEY_IMAGE + " = ?", new String[]{image});
	}

	public void setBannerSubImage(String image, String updateTime, String menuId) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_IMAGE, image);
		values.put(KEY_UPDATETIME, updateTime);
		values.put(KEY_MENUID, menuId);
		// Like the other inserts here, a row is added even if the image and menu pair is already
		// stored.
		db.insert(TABLE_SUB_BANNER, null, values);
	}

	/**
	 * Count for one image under one menu, the same pair getSubBannerOldUpdateTime looks up.
	 */
	public int checkBannerSubImage(String image, String menuId) {
		return count("SELECT COUNT (*) FROM " + TABLE_SUB_BANNER + " WHERE " + KEY_IMAGE + " = ? AND " + KEY_MENUID + " = ?",
				new String[]{image, menuId});
	}

	/**
	 * Count of all sub banners for a menu; 0 means the menu has none stored.
	 */
	public int checkBannerForSub(String menuId) {
		return count("SELECT COUNT (*) FROM " + TABLE_SUB_BANNER + " WHERE " + KEY_MENUID + " = ?", new String[]{menuId});
	}

	public ArrayList<BannerImage> getBannerImageDetailsSub(String menuId) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_SUB_BANNER + " WHERE " + KEY_MENUID + " = ?", new String[]{menuId});
		ArrayList<BannerImage> list = new ArrayList<BannerImage>();
		while (cursor.moveToNext()) {
			// The two-argument constructor takes the image first and the update time second, the
			// opposite of the five-argument one.
			list.add(new BannerImage(str(cursor, KEY_IMAGE), str(cursor, KEY_UPDATETIME)));
		}
		cursor.close();
		return list;
	}

	/**
	 * "" when the pair is not stored, so a fresh update time always compares as different.
	 */
	public String getSubBannerOldUpdateTime(String image, String menuId) {
		return getValue("SELECT " + KEY_UPDATETIME + " FROM " + TABLE_SUB_BANNER + " WHERE " + KEY_IMAGE + " = ? AND " + KEY_MENUID + " = ?",
				new String[]{image, menuId});
	}

	//  ***********>>>>  New arrivals  <<<*******    //

	public void setNewArrivalDetails(String productID, String transID, String name, String nameURL, String code, String tranCode,
									 String colorCode, String image, String price, String discount, String categoryURL, String dealOfMonth,
									 String regular, String newItem, String best, String recommended, String showInHome,
									 String isLoginMandatory, String showPriceOnList, String updateTime, String fileName) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = productValues(productID, transID, name, nameURL, code, tranCode, colorCode, image, price, discount,
				categoryURL, dealOfMonth, regular, newItem, best, recommended, showInHome, isLoginMandatory, showPriceOnList, updateTime);
		values.put(KEY_FILENAME, fileName);
		// Adds a row even for an existing Code and Name pair; checkNewArrivalDetails is what tells
		// insert from update.
		db.insert(TABLE_NEW_ARRIVAL, null, values);
	}

	public void updateNewArrivalDetails(String productID, String transID, String name, String nameURL, String code, String tranCode,
										String colorCode, String image, String price, String discount, String categoryURL, String dealOfMonth,
										String regular, String newItem, String best, String recommended, String showInHome,
										String isLoginMandatory, String showPriceOnList, String updateTime, String fileName) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = productValues(productID, transID, name, nameURL, code, tranCode, colorCode, image, price, discount,
				categoryURL, dealOfMonth, regular, newItem, best, recommended, showInHome, isLoginMandatory, showPriceOnList, updateTime);
		values.put(KEY_FILENAME, fileName);
		// Code with Name is the same key that checkNewArrivalDetails and
		// getNewArrivalOldUpdateTime use, so all three agree on which row is meant.
		db.update(TABLE_NEW_ARRIVAL, values, KEY_CODE + " = ? AND " + KEY_NAME + " = ?", new String[]{code, name});
	}

	/**
	 * Count of new arrival rows with this Code and Name.
	 */
	public int checkNewArrivalDetails(String code, String name) {
		return count("SELECT COUNT (*) FROM " + TABLE_NEW_ARRIVAL + " WHERE " + KEY_CODE + " = ? AND " + KEY_NAME + " = ?", new String[]{code, name});
	}

	/**
	 * "" when the pair is not stored.
	 */
	public String getNewArrivalOldUpdateTime(String code, String name) {
		return getValue("SELECT " + KEY_UPDATETIME + " FROM " + TABLE_NEW_ARRIVAL + " WHERE " + KEY_CODE + " = ? AND " + KEY_NAME + " = ?",
				new String[]{code, name});
	}

	/**
	 * Empties NewArrival only.
	 */
	public void deleteNewArrivalDetails() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_NEW_ARRIVAL, null, null);
	}

	/**
	 * Total of all new arrival rows, including any duplicates.
	 */
	public int getTotalNewArrival() {
		return count("SELECT COUNT (*) FROM " + TABLE_NEW_ARRIVAL, null);
	}

	public ArrayList<NewArrivalDetails> getNewArrivalDetails() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NEW_ARRIVAL, null);
		ArrayList<NewArrivalDetails> list = new ArrayList<NewArrivalDetails>();
		while (cursor.moveToNext()) {
			// Reads the 20 shared columns plus FileName by name, in the order the constructor
			// takes them.
			list.add(new NewArrivalDetails(str(cursor, KEY_PRODUCTID), str(cursor, KEY_TRANSID), str(cursor, KEY_NAME), str(cursor, KEY_NAMEURL),
					str(cursor, KEY_CODE), str(cursor, KEY_TRANCODE), str(cursor, KEY_COLORCODE), str(cursor, KEY_IMAGE), str(cursor, KEY_PRICE),
					str(cursor, KEY_DISCOUNT), str(cursor, KEY_CATEGORYURL), str(cursor, KEY_DEALOFMONTH), str(cursor, KEY_REGULAR),
					str(cursor, KEY_NEW), str(cursor, KEY_BEST), str(cursor, KEY_RECOMMENDED), str(cursor, KEY_SHOWINHOME),
					str(cursor, KEY_ISLOGINMANDATORY), str(cursor, KEY_SHOWPRICEONLIST), str(cursor, KEY_UPDATETIME), str(cursor, KEY_FILENAME)));
		}
		cursor.close();
		return list;
	}

	//  ***********>>>>  Combo offers  <<<*******    //

	public void setcomboofferDetails(String productID, String transID, String name, String nameURL, String code, String tranCode,
									 String colorCode, String image, String price, String discount, String categoryURL, String dealOfMonth,
									 String regular, String newItem, String best, String recommended, String showInHome,
									 String isLoginMandatory, String showPriceOnList, String updateTime, String fileName) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = productValues(productID, transID, name, nameURL, code, tranCode, colorCode, image, price, discount,
				categoryURL, dealOfMonth, regular, newItem, best, recommended, showInHome, isLoginMandatory, showPriceOnList, updateTime);
		values.put(KEY_FILENAME, fileName);
		// Same shape as the new arrival insert, written into the separate ComboOffer table.
		db.insert(TABLE_COMBO_OFFER, null, values);
	}

	public void updatecomboofferDetails(String productID, String transID, String name, String nameURL, String code, String tranCode,
										String colorCode, String image, String price, String discount, String categoryURL, String dealOfMonth,
										String regular, String newItem, String best, String recommended, String showInHome,
										String isLoginMandatory, String showPriceOnList, String updateTime, String fileName) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = productValues(productID, transID, name, nameURL, code, tranCode, colorCode, image, price, discount,
				categoryURL, dealOfMonth, regular, newItem, best, recommended, showInHome, isLoginMandatory, showPriceOnList, updateTime);
		values.put(KEY_FILENAME, fileName);
		// Keyed by Code and Name, matching checkComboOfferDetails and getComboOfferOldUpdateTime.
		db.update(TABLE_COMBO_OFFER, values, KEY_CODE + " = ? AND " + KEY_NAME + " = ?", new String[]{code, name});
	}

	/**
	 * Count of combo rows with this Code and Name.
	 */
	public int checkComboOfferDetails(String code, String name) {
		return count("SELECT COUNT (*) FROM " + TABLE_COMBO_OFFER + " WHERE " + KEY_CODE + " = ? AND " + KEY_NAME + " = ?", new String[]{code, name});
	}

	public String getComboOfferOldUpdateTime(String code, String name) {
		return getValue("SELECT " + KEY_UPDATETIME + " FROM " + TABLE_COMBO_OFFER + " WHERE " + KEY_CODE + " = ? AND " + KEY_NAME + " = ?",
				new String[]{code, name});
	}

	/**
	 * Empties ComboOffer only.
	 */
	public void deleteComboOffers() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_COMBO_OFFER, null, null);
	}

	/**
	 * Total of combo rows.
	 */
	public int getTotalComboOffer() {
		return count("SELECT COUNT (*) FROM " + TABLE_COMBO_OFFER, null);
	}

	public ArrayList<ComboOfferDetails> getComboOfferDetails() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_COMBO_OFFER, null);
		ArrayList<ComboOfferDetails> list = new ArrayList<ComboOfferDetails>();
		while (cursor.moveToNext()) {
			// Same column reads as the new arrival list, from the combo table.
			list.add(new ComboOfferDetails(str(cursor, KEY_PRODUCTID), str(cursor, KEY_TRANSID), str(cursor, KEY_NAME), str(cursor, KEY_NAMEURL),
					str(cursor, KEY_CODE), str(cursor, KEY_TRANCODE), str(cursor, KEY_COLORCODE), str(cursor, KEY_IMAGE), str(cursor, KEY_PRICE),
					str(cursor, KEY_DISCOUNT), str(cursor, KEY_CATEGORYURL), str(cursor, KEY_DEALOFMONTH), str(cursor, KEY_REGULAR),
					str(cursor, KEY_NEW), str(cursor, KEY_BEST), str(cursor, KEY_RECOMMENDED), str(cursor, KEY_SHOWINHOME),
					str(cursor, KEY_ISLOGINMANDATORY), str(cursor, KEY_SHOWPRICEONLIST), str(cursor, KEY_UPDATETIME), str(cursor, KEY_FILENAME)));
		}
		cursor.close();
		return list;
	}

	//  ***********>>>>  Product list  <<<*******    //

	public void setProductDetails(String productID, String transID, String name, String nameURL, String code, String tranCode,
								  String colorCode, String image, String price, String discount, String categoryURL, String dealOfMonth,
								  String regular, String newItem, String best, String recommended, String showInHome,
								  String isLoginMandatory, String showPriceOnList, String updateTime, String checked,
								  String caseValue, String menuID, String fileName) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = productValues(productID, transID, name, nameURL, code, tranCode, colorCode, image, price, discount,
				categoryURL, dealOfMonth, regular, newItem, best, recommended, showInHome, isLoginMandatory, showPriceOnList, updateTime);
		values.put(KEY_CHECKED, checked);
		values.put(KEY_CASEVALUE, caseValue);
		values.put(KEY_MENUID, menuID);
		values.put(KEY_FILENAME, fileName);
		// Adds a row even when Code and ProductID are stored; checkProductDetailsExists decides.
		db.insert(TABLE_PRODUCT_LIST, null, values);
	}

	/**
	 * Rewrites every column, CaseValue included, so a product first stored under one category and
	 * updated under a second one moves to the second and no longer appears in getProductDetails
	 * for the first.
	 */
	public void updateProductDetails(String productID, String transID, String name, String nameURL, String code, String tranCode,
									 String colorCode, String image, String price, String discount, String categoryURL, String dealOfMonth,
									 String regular, String newItem, String best, String recommended, String showInHome,
									 String isLoginMandatory, String showPriceOnList, String updateTime, String checked,
									 String caseValue, String menuID, String fileName) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = productValues(productID, transID, name, nameURL, code, tranCode, colorCode, image, price, discount,
				categoryURL, dealOfMonth, regular, newItem, best, recommended, showInHome, isLoginMandatory, showPriceOnList, updateTime);
		values.put(KEY_CHECKED, checked);
		values.put(KEY_CASEVALUE, caseValue);
		values.put(KEY_MENUID, menuID);
		values.put(KEY_FILENAME, fileName);
		// Same key as checkProductDetailsExists.
		db.update(TABLE_PRODUCT_LIST, values, KEY_CODE + " = ? AND " + KEY_PRODUCTID + " = ?", new String[]{code, productID});
	}

	/**
	 * Count of product list rows with this Code and ProductID, across all case values.
	 */
	public int checkProductDetailsExists(String code, String productID) {
		return count("SELECT COUNT (*) FROM " + TABLE_PRODUCT_LIST + " WHERE " + KEY_CODE + " = ? AND " + KEY_PRODUCTID + " = ?",
				new String[]{code, productID});
	}

	/**
	 * Looks the row up by TransID alone; with several matches the last one read wins, and "" means
	 * none.
	 */
	public String getProductOldUpdateTime(String transID) {
		return getValue("SELECT " + KEY_UPDATETIME + " FROM " + TABLE_PRODUCT_LIST + " WHERE " + KEY_TRANSID + " = ?", new String[]{transID});
	}

	/**
	 * A three-column lookup: Code, Name and ProductID must all match.
	 */
	public String getProductOldUpdateTime(String code, String name, String productID) {
		return getValue("SELECT " + KEY_UPDATETIME + " FROM " + TABLE_PRODUCT_LIST + " WHERE " + KEY_CODE + " = ? AND " + KEY_NAME + " = ? AND "
				+ KEY_PRODUCTID + " = ?", new String[]{code, name, productID});
	}

	/**
	 * Code and Name only, so rows of different ProductIDs with the same pair share one answer, the
	 * last read.
	 */
	public String getOldUpdateTime(String code, String name) {
		return getValue("SELECT " + KEY_UPDATETIME + " FROM " + TABLE_PRODUCT_LIST + " WHERE " + KEY_CODE + " = ? AND " + KEY_NAME + " = ?",
				new String[]{code, name});
	}

	/**
	 * 0 means nothing is stored for that category URL or search text.
	 */
	public int checkProductCategoryCount(String caseValue) {
		return count("SELECT COUNT (*) FROM " + TABLE_PRODUCT_LIST + " WHERE " + KEY_CASEVALUE + " = ?", new String[]{caseValue});
	}

	public List<ProductDetails> getProductDetails(String caseValue) {
		SQLiteDatabase db = this.getReadableDatabase();
		// Only rows stored under this exact case value, with no ORDER BY.
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_PRODUCT_LIST + " WHERE " + KEY_CASEVALUE + " = ?", new String[]{caseValue});
		List<ProductDetails> list = new ArrayList<ProductDetails>();
		while (cursor.moveToNext()) {
			list.add(new ProductDetails(str(cursor, KEY_PRODUCTID), str(cursor, KEY_TRANSID), str(cursor, KEY_NAME), str(cursor, KEY_NAMEURL),
					str(cursor, KEY_CODE), str(cursor, KEY_TRANCODE), str(cursor, KEY_COLORCODE), str(cursor, KEY_IMAGE), str(cursor, KEY_PRICE),
					str(cursor, KEY_DISCOUNT), str(cursor, KEY_CATEGORYURL), str(cursor, KEY_DEALOFMONTH), str(cursor, KEY_REGULAR),
					str(cursor, KEY_NEW), str(cursor, KEY_BEST), str(cursor, KEY_RECOMMENDED), str(cursor, KEY_SHOWINHOME),
					str(cursor, KEY_ISLOGINMANDATORY), str(cursor, KEY_SHOWPRICEONLIST), str(cursor, KEY_UPDATETIME),
					Boolean.valueOf(str(cursor, KEY_CHECKED)), str(cursor, KEY_FILENAME)));
		}
		cursor.close();
		return list;
	}

	/**
	 * Deletes every row with this TranCode under every case value.
	 */
	public void deleteProductListValue(String tranCode) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_PRODUCT_LIST, KEY_TRANCODE + " = ?", new String[]{tranCode});
	}

	//  ***********>>>>  Product details  <<<*******    //

	public void setProductDetailsNEW(String productID, String name, String webPrice, String discountPrice, String outOfStock, String code,
									 String smallDescription, String nameURL, String updateDate) {
		// webPrice and discountPrice are stored in the Price and Discount columns.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_PRODUCTID, productID);
		values.put(KEY_NAME, name);
		values.put(KEY_PRICE, webPrice);
		values.put(KEY_DISCOUNT, discountPrice);
		values.put(KEY_OUTOFSTOCK, outOfStock);
		values.put(KEY_CODE, code);
		values.put(KEY_SMALLDESCRIPTION, smallDescription);
		values.put(KEY_NAMEURL, nameURL);
		values.put(KEY_UPDATETIME, updateDate);
		// Adds a row even if the ProductID is stored; checkProductDetailsCount is what tells the
		// cases apart.
		db.insert(TABLE_PRODUCT_DETAILS, null, values);
	}

	/**
	 * Counted by ProductID, while the reads below look rows up by Code.
	 */
	public int checkProductDetailsCount(String productID) {
		return count("SELECT COUNT (*) FROM " + TABLE_PRODUCT_DETAILS + " WHERE " + KEY_PRODUCTID + " = ?", new String[]{productID});
	}

	// null when the product is not stored.
	public D_ProductDetails getProductDetailsNEW(String productCode) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_PRODUCT_DETAILS + " WHERE " + KEY_CODE + " = ?", new String[]{productCode});
		D_ProductDetails details = null;
		// Only the first matching row is used when several rows share the Code.
		if (cursor.moveToFirst()) {
			// SmallDescription and NameURL are not passed to D_ProductDetails;
			// getProductSmallDescription reads the description separately.
			details = new D_ProductDetails(str(cursor, KEY_PRODUCTID), str(cursor, KEY_NAME), str(cursor, KEY_PRICE), str(cursor, KEY_DISCOUNT),
					str(cursor, KEY_OUTOFSTOCK), str(cursor, KEY_CODE), str(cursor, KEY_UPDATETIME));
		}
		cursor.close();
		return details;
	}

	/**
	 * "" when the code is not stored or its description is NULL.
	 */
	public String getProductSmallDescription(String productCode) {
		return getValue("SELECT " + KEY_SMALLDESCRIPTION + " FROM " + TABLE_PRODUCT_DETAILS + " WHERE " + KEY_CODE + " = ?", new String[]{productCode});
	}

	//  ***********>>>>  Product images  <<<*******    //

	public void setImageDetails(String productID, String imageURL, String fileName) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_PRODUCTID, productID);
		values.put(KEY_IMAGEURL, imageURL);
		values.put(KEY_IMAGEPATH, fileName);
		// Each new image starts as not downloaded.
		values.put(KEY_IMAGE_DOWNLOAD, "0");
		// Adds a row even for a stored ProductID and ImageURL pair; checkProductImageDetailsCount
		// decides.
		db.insert(TABLE_PRODUCT_IMAGE, null, values);
	}

	/**
	 * Count of rows with this ProductID and ImageURL pair.
	 */
	public int checkProductImageDetailsCount(String productID, String imageURL) {
		return count("SELECT COUNT (*) FROM " + TABLE_PRODUCT_IMAGE + " WHERE " + KEY_PRODUCTID + " = ? AND " + KEY_IMAGEURL + " = ?",
				new String[]{productID, imageURL});
	}

	// The total that checkTotalProductImageWithYes and WithNo split between them.
	public int getTotalImageCount() {
		return count("SELECT COUNT (*) FROM " + TABLE_PRODUCT_IMAGE, null);
	}

	/**
	 * Downloaded images; with the "0" count it adds up to getTotalImageCount, as long as only "0"
	 * and "1" are written.
	 */
	public int checkTotalProductImageWithYes() {
		return count("SELECT COUNT (*) FROM " + TABLE_PRODUCT_IMAGE + " WHERE " + KEY_IMAGE_DOWNLOAD + " = ?", new String[]{"1"});
	}

	/**
	 * Images still waiting, counted by the same flag getImageURL selects on.
	 */
	public int checkTotalProductImageWithNo() {
		return count("SELECT COUNT (*) FROM " + TABLE_PRODUCT_IMAGE + " WHERE " + KEY_IMAGE_DOWNLOAD + " = ?", new String[]{"0"});
	}

	// Images still to download.
	public ArrayList<D_ImageDetails> getImageURL() {
		return imageList(" WHERE i." + KEY_IMAGE_DOWNLOAD + " = ?", new String[]{"0"});
	}

	/**
	 * Every image of one product, whatever its download flag.
	 */
	public ArrayList<D_ImageDetails> getImageDetails(String productID) {
		return imageList(" WHERE i." + KEY_PRODUCTID + " = ?", new String[]{productID});
	}

	public void updateImageDownloadURL(String imageURL) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_IMAGE_DOWNLOAD, "1");
		// Marks by URL, so every image row with that URL is marked, under any product.
		db.update(TABLE_PRODUCT_IMAGE, values, KEY_IMAGEURL + " = ?", new String[]{imageURL});
	}

	//  ***********>>>>  Attributes  <<<*******    //

	public void setattributeDetails(String productCode, String productName, String attributeName, String typeValue, String isSelected,
									String attributeProductCode, String order) {
		SQLiteDatabase db = this.getWritableDatabase();
		// attributeValues fills the six text columns and AttributeOrder.
		db.insert(TABLE_ATTRIBUTE_FIRST, null, attributeValues(productCode, productName, attributeName, typeValue, isSelected, attributeProductCode, order));
	}

	/**
	 * Count in the first attribute list for this product code and type value.
	 */
	public int checkfinishattributevalue(String productCode, String typeValue) {
		return count("SELECT COUNT (*) FROM " + TABLE_ATTRIBUTE_FIRST + " WHERE " + KEY_PRODUCTCODE + " = ? AND " + KEY_TYPEVALUE + " = ?",
				new String[]{productCode, typeValue});
	}

	public void setsecondattributeDetails(String productCode, String productName, String attributeName, String typeValue, String isSelected,
										  String attributeProductCode, String order) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Same as the first attribute insert, written into the second table.
		db.insert(TABLE_ATTRIBUTE_SECOND, null, attributeValues(productCode, productName, attributeName, typeValue, isSelected, attributeProductCode, order));
	}

	/**
	 * Count in the second list for this product code and type value.
	 */
	public int checksizeattributevalue(String productCode, String typeValue) {
		return count("SELECT COUNT (*) FROM " + TABLE_ATTRIBUTE_SECOND + " WHERE " + KEY_PRODUCTCODE + " = ? AND " + KEY_TYPEVALUE + " = ?",
				new String[]{productCode, typeValue});
	}

	// The selected value of the second (size) list; "" when none is selected.
	public String getsizeAttributeValue(String productCode, String productName) {
		return getValue("SELECT " + KEY_TYPEVALUE + " FROM " + TABLE_ATTRIBUTE_SECOND + " WHERE " + KEY_PRODUCTCODE + " = ? AND "
				+ KEY_PRODUCTNAME + " = ? AND LOWER(" + KEY_ISSELECTED + ") IN ('1','true')", new String[]{productCode, productName});
	}

	/**
	 * First list, sorted by AttributeOrder.
	 */
	public ArrayList<AttributeDetails> getattributeDetails(String productCode) {
		return attributeList(TABLE_ATTRIBUTE_FIRST, productCode);
	}

	/**
	 * Second list, sorted by AttributeOrder.
	 */
	public ArrayList<AttributeDetails> getsecondattributeDetails(String productCode) {
		return attributeList(TABLE_ATTRIBUTE_SECOND, productCode);
	}

	//  ***********>>>>  Wishlist / favourites  <<<*******    //

	public void setfavcheckedDetails(String name, String image, String transID, String code, String price, String discount, String productID,
									 String isLoginMandatory, String fromLogin, String fromHome, String categoryURL, String nameURL,
									 String checked, String transCode, String quantity, String selected) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = savedProductValues(name, image, transID, code, price, discount, productID, isLoginMandatory, fromLogin, fromHome,
				categoryURL, nameURL);
		values.put(KEY_CHECKED, checked);
		values.put(KEY_TRANSCODE, transCode);
		values.put(KEY_QUANTITY, quantity);
		values.put(KEY_SELECTED, selected);
		// Adds a row even if the product is already a favourite; getfavcheckedValue is the count
		// that tells.
		db.insert(TABLE_FAVOURITE, null, values);
	}

	/**
	 * Count of favourites matching Code, Name and ProductID together.
	 */
	public int getfavcheckedValue(String code, String name, String productID) {
		return count("SELECT COUNT (*) FROM " + TABLE_FAVOURITE + " WHERE " + KEY_CODE + " = ? AND " + KEY_NAME + " = ? AND " + KEY_PRODUCTID + " = ?",
				new String[]{code, name, productID});
	}

	public void deletefavouritedetails(String code, String name, String productID) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Deletes every favourite matching all three values.
		db.delete(TABLE_FAVOURITE, KEY_CODE + " = ? AND " + KEY_NAME + " = ? AND " + KEY_PRODUCTID + " = ?", new String[]{code, name, productID});
	}

	/**
	 * Deletes every favourite with this Code, whatever its Name or ProductID.
	 */
	public void deleteWishListByID(String productCode) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_FAVOURITE, KEY_CODE + " = ?", new String[]{productCode});
	}

	/**
	 * Total number of favourite rows.
	 */
	public int getFavCountTotalValue() {
		return count("SELECT COUNT (*) FROM " + TABLE_FAVOURITE, null);
	}

	public ArrayList<FavouriteDetailsOnline> getFavouriteDetails() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_FAVOURITE, null);
		ArrayList<FavouriteDetailsOnline> list = new ArrayList<FavouriteDetailsOnline>();
		while (cursor.moveToNext()) {
			// Checked and Selected go through Boolean.valueOf, while Quantity stays text.
			list.add(new FavouriteDetailsOnline(str(cursor, KEY_NAME), str(cursor, KEY_IMAGE), str(cursor, KEY_TRANSID), str(cursor, KEY_CODE),
					str(cursor, KEY_PRICE), str(cursor, KEY_DISCOUNT), str(cursor, KEY_PRODUCTID), str(cursor, KEY_ISLOGINMANDATORY),
					str(cursor, KEY_FROMLOGIN), str(cursor, KEY_FROMHOME), str(cursor, KEY_CATEGORYURL), str(cursor, KEY_NAMEURL),
					Boolean.valueOf(str(cursor, KEY_CHECKED)), str(cursor, KEY_TRANSCODE), str(cursor, KEY_QUANTITY),
					Boolean.valueOf(str(cursor, KEY_SELECTED))));
		}
		cursor.close();
		return list;
	}

	//  ***********>>>>  Cart  <<<*******    //

	public void setCartDetails(String name, String image, String transID, String code, String price, String discount, String productID,
							   String isLoginMandatory, String fromLogin, String fromHome, String categoryURL, String nameURL) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Adds a row even when the product is in the cart; checkCartDetails is the count that
		// tells.
		db.insert(TABLE_CART, null, savedProductValues(name, image, transID, code, price, discount, productID, isLoginMandatory, fromLogin,
				fromHome, categoryURL, nameURL));
	}

	/**
	 * Count of cart rows matching Code, Name and ProductID together.
	 */
	public int checkCartDetails(String code, String name, String productID) {
		return count("SELECT COUNT (*) FROM " + TABLE_CART + " WHERE " + KEY_CODE + " = ? AND " + KEY_NAME + " = ? AND " + KEY_PRODUCTID + " = ?",
				new String[]{code, name, productID});
	}

	public void deletecartdetails(String code, String name, String productID) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Deletes every cart row matching all three values.
		db.delete(TABLE_CART, KEY_CODE + " = ? AND " + KEY_NAME + " = ? AND " + KEY_PRODUCTID + " = ?", new String[]{code, name, productID});
	}

	public ArrayList<CartDetailsOnline> getCartDetails() {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_CART, null);
		ArrayList<CartDetailsOnline> list = new ArrayList<CartDetailsOnline>();
		while (cursor.moveToNext()) {
			// The last constructor argument is always false, since Cart stores no value for it.
			list.add(new CartDetailsOnline(str(cursor, KEY_NAME), str(cursor, KEY_IMAGE), str(cursor, KEY_TRANSID), str(cursor, KEY_CODE),
					str(cursor, KEY_PRICE), str(cursor, KEY_DISCOUNT), str(cursor, KEY_PRODUCTID), str(cursor, KEY_ISLOGINMANDATORY),
					str(cursor, KEY_FROMLOGIN), str(cursor, KEY_FROMHOME), str(cursor, KEY_CATEGORYURL), str(cursor, KEY_NAMEURL), false));
		}
		cursor.close();
		return list;
	}

	//  ***********>>>>  Recently viewed  <<<*******    //

	public void setrecentitems(String name, String image, String transID, String code, String price, String discount, String productID,
							   String isLoginMandatory, String fromLogin, String fromHome, String categoryURL, String nameURL, String transCode) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = savedProductValues(name, image, transID, code, price, discount, productID, isLoginMandatory, fromLogin, fromHome,
				categoryURL, nameURL);
		values.put(KEY_TRANSCODE, transCode);
		// Adds a row each call; checkrecentviewexist is what tells whether the product is already
		// listed.
		db.insert(TABLE_RECENT, null, values);
	}

	/**
	 * Count of recent rows with this TransID and Code.
	 */
	public int checkrecentviewexist(String transID, String code) {
		return count("SELECT COUNT (*) FROM " + TABLE_RECENT + " WHERE " + KEY_TRANSID + " = ? AND " + KEY_CODE + " = ?", new String[]{transID, code});
	}

	/**
	 * Total number of recent rows, which includes any duplicates.
	 */
	public int getRecentTotalValue() {
		return count("SELECT COUNT (*) FROM " + TABLE_RECENT, null);
	}

	// Trims the list by the oldest entry; callers call it once the list is over its size.
	public void deleterecentdetails() {
		SQLiteDatabase db = this.getWritableDatabase();
		// MIN(rowid) picks the row inserted first; on an empty table the subquery gives NULL and
		// nothing is deleted.
		db.execSQL("DELETE FROM " + TABLE_RECENT + " WHERE rowid = (SELECT MIN(rowid) FROM " + TABLE_RECENT + ")");
	}

	public void deleteAllRecentViewRecords() {
		SQLiteDatabase db = this.getWritableDatabase();
		// Empties the whole recent list.
		db.delete(TABLE_RECENT, null, null);
	}

	// Newest first.
	public ArrayList<RecentViewedDetails> getRecentViewedDetails() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Ordering by rowid descending puts the last inserted row first, the reverse of what
		// deleterecentdetails removes.
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_RECENT + " ORDER BY rowid DESC", null);
		ArrayList<RecentViewedDetails> list = new ArrayList<RecentViewedDetails>();
		while (cursor.moveToNext()) {
			list.add(new RecentViewedDetails(str(cursor, KEY_NAME), str(cursor, KEY_IMAGE), str(cursor, KEY_TRANSID), str(cursor, KEY_CODE),
					str(cursor, KEY_PRICE), str(cursor, KEY_DISCOUNT), str(cursor, KEY_PRODUCTID), str(cursor, KEY_ISLOGINMANDATORY),
					str(cursor, KEY_FROMLOGIN), str(cursor, KEY_FROMHOME), str(cursor, KEY_CATEGORYURL), str(cursor, KEY_NAMEURL),
					str(cursor, KEY_TRANSCODE)));
		}
		cursor.close();
		return list;
	}

	//  ***********>>>>  Notifications  <<<*******    //

	public void setNotificationDetails(String contentText, String contextTitle, String endDate, String imageURL, String notificaionID,
									   String notificationType, String npriority, String startDate, String urlLink, String updatedDate,
									   String userType, String categoryURL, String productName, String linkProductType, String videoLinkID) {
		SQLiteDatabase db = this.getWritableDatabase();
		// The order of this array must match NOTIFICATION_COLUMNS, since the loop below pairs them
		// by index.
		String[] args = {contentText, contextTitle, endDate, imageURL, notificaionID, notificationType, npriority, startDate, urlLink,
				updatedDate, userType, categoryURL, productName, linkProductType, videoLinkID};
		ContentValues values = new ContentValues();
		// Loops over the column array's length, so args must be at least as long.
		for (int i = 0; i < NOTIFICATION_COLUMNS.length; i++) {
			values.put(NOTIFICATION_COLUMNS[i], args[i]);
		}
		// A new notification is unread ("true") until updateNotificationStatus marks it.
		values.put(KEY_STATUS, "true");
		// Adds a row even when the NotificationID is stored.
		db.insert(TABLE_NOTIFICATION, null, values);
	}

	/**
	 * Sets Status on every row with this NotificationID; an unknown id changes nothing.
	 */
	public void updateNotificationStatus(String notificationID, String status) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_STATUS, status);
		db.update(TABLE_NOTIFICATION, values, KEY_NOTIFICATIONID + " = ?", new String[]{notificationID});
	}

	// Newest first; the status is handed over as showvalue.
	public ArrayList<FCMLogNotification> getNotificationDetails() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Ordering by rowid descending puts the last inserted notification first.
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_NOTIFICATION + " ORDER BY rowid DESC", null);
		ArrayList<FCMLogNotification> list = new ArrayList<FCMLogNotification>();
		while (cursor.moveToNext()) {
			FCMLogNotification notification = new FCMLogNotification(str(cursor, KEY_CONTENTTEXT), str(cursor, KEY_CONTEXTTITLE),
					str(cursor, KEY_ENDDATE), str(cursor, KEY_IMAGEURL), str(cursor, KEY_NOTIFICATIONID), str(cursor, KEY_NOTIFICATIONTYPE),
					str(cursor, KEY_NPRIORITY), str(cursor, KEY_STARTDATE), str(cursor, KEY_URLLINK), str(cursor, KEY_UPDATEDATE),
					str(cursor, KEY_USERTYPE), str(cursor, KEY_CATEGORYURL), str(cursor, KEY_PRODUCTNAME), str(cursor, KEY_LINKPRODUCTTYPE),
					str(cursor, KEY_VIDEOLINKID));
			notification.setShowvalue(str(cursor, KEY_STATUS));
			list.add(notification);
		}
		cursor.close();
		return list;
	}

	//  ***********>>>>  Video groups  <<<*******    //

	public void setVideoGroupDetails(String groupName, String groupNumber, String description, String imageURL, String priority, String updateTime) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_GROUPNAME, groupName);
		values.put(KEY_GROUPNUMBER, groupNumber);
		values.put(KEY_DESCRIPTION, description);
		values.put(KEY_IMAGEURL, imageURL);
		values.put(KEY_PRIORITY, priority);
		values.put(KEY_UPDATETIME, updateTime);
		// Adds a row even for a stored name and number pair; checkVideoGroupDetails tells the
		// caller.
		db.insert(TABLE_VIDEO_GROUP, null, values);
	}

	/**
	 * Count of groups with this GroupName and GroupNumber.
	 */
	public int checkVideoGroupDetails(String groupName, String groupNumber) {
		return count("SELECT COUNT (*) FROM " + TABLE_VIDEO_GROUP + " WHERE " + KEY_GROUPNAME + " = ? AND " + KEY_GROUPNUMBER + " = ?",
				new String[]{groupName, groupNumber});
	}

	/**
	 * Empties VideoGroup only; Video keeps its rows.
	 */
	public void deleteVideoGroup() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_VIDEO_GROUP, null, null);
	}

	public ArrayList<VideoGroupDataOnline> getVideoGroupdDetails() {
		SQLiteDatabase db = this.getReadableDatabase();
		// CAST sorts numerically, so "2" comes before "10", where a text sort would put "10"
		// first; text that is not a number casts to 0 and sorts first.
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_VIDEO_GROUP + " ORDER BY CAST(" + KEY_PRIORITY + " AS INTEGER) ASC", null);
		ArrayList<VideoGroupDataOnline> list = new ArrayList<VideoGroupDataOnline>();
		while (cursor.moveToNext()) {
			// UpdateTime is stored but not passed to the group object.
			list.add(new VideoGroupDataOnline(str(cursor, KEY_GROUPNAME), str(cursor, KEY_GROUPNUMBER), str(cursor, KEY_DESCRIPTION),
					str(cursor, KEY_IMAGEURL), str(cursor, KEY_PRIORITY)));
		}
		cursor.close();
		return list;
	}

	//  ***********>>>>  Videos  <<<*******    //

	public void setVideoDetails(String videoID, String groupID, String groupName, String name, String description, String imageURL, String link,
								String linkID, String offlineLink, String isActive, String priority, String updateTime, String fileName,
								String tagName, String category) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = videoValues(videoID, groupID, groupName, name, description, imageURL, link, linkID, offlineLink, isActive,
				priority, updateTime);
		values.put(KEY_FILENAME, fileName);
		values.put(KEY_TAGNAME, tagName);
		values.put(KEY_CATEGORY, category);
		// Adds a row even for a stored Name and VideoID pair; checkVideoDetails tells.
		db.insert(TABLE_VIDEO, null, values);
	}

	/**
	 * Count of videos with this Name and VideoID.
	 */
	public int checkVideoDetails(String name, String videoID) {
		return count("SELECT COUNT (*) FROM " + TABLE_VIDEO + " WHERE " + KEY_NAME + " = ? AND " + KEY_VIDEOID + " = ?", new String[]{name, videoID});
	}

	/**
	 * Empties Video only.
	 */
	public void deleteVideoDetails() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(TABLE_VIDEO, null, null);
	}

	/**
	 * All videos of one group, sorted by numeric priority in videoList.
	 */
	public ArrayList<VideoDataOnline> getVideoDetails(String groupName) {
		return videoList(KEY_GROUPNAME + " = ?", new String[]{groupName});
	}

	// An empty category gives the whole group.
	public ArrayList<VideoDataOnline> getVideoByGroupAndCategory(String groupName, String category) {
		if (category == null || category.length() == 0) {
			// A null category would otherwise bind as SQL NULL and match nothing, so both null and
			// "" fall back to the whole group.
			return videoList(KEY_GROUPNAME + " = ?", new String[]{groupName});
		}
		return videoList(KEY_GROUPNAME + " = ? AND " + KEY_CATEGORY + " = ?", new String[]{groupName, category});
	}

	// Videos whose name or tag contains the text.
	public ArrayList<VideoDataOnline> getVideoBySearch(String text) {
		// For example "oil" becomes "%oil%"; a % or _ inside the text also acts as a wildcard, and
		// SQLite's LIKE ignores case for ASCII letters.
		String like = "%" + text + "%";
		// The where text has only these two ORed terms, so it needs no brackets inside videoList's
		// WHERE.
		return videoList(KEY_NAME + " LIKE ? OR " + KEY_TAGNAME + " LIKE ?", new String[]{like, like});
	}

	public ArrayList<Video_Category_Data> getVideoCategory(String groupName) {
		SQLiteDatabase db = this.getReadableDatabase();
		// DISTINCT gives each category of the group once; the order is not set, and a NULL
		// category yields one entry with null.
		Cursor cursor = db.rawQuery("SELECT DISTINCT " + KEY_CATEGORY + " FROM " + TABLE_VIDEO + " WHERE " + KEY_GROUPNAME + " = ?",
				new String[]{groupName});
		ArrayList<Video_Category_Data> list = new ArrayList<Video_Category_Data>();
		while (cursor.moveToNext()) {
			list.add(new Video_Category_Data(groupName, str(cursor, KEY_CATEGORY)));
		}
		cursor.close();
		return list;
	}

	public String getVideoOldUpdateTime(String videoName) {
		// Looked up by Name alone; "" when not stored, the last match when several.
		return getValue("SELECT " + KEY_UPDATETIME + " FROM " + TABLE_VIDEO + " WHERE " + KEY_NAME + " = ?", new String[]{videoName});
	}

	//  ***********>>>>  Product (tab) videos  <<<*******    //

	public void setPVideoDetails(String productID, String videoID, String groupID, String groupName, String name, String description,
								 String imageURL, String link, String linkID, String offlineLink, String isActive, String priority,
								 String updateTime, String tabURL, String tabName) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = videoValues(videoID, groupID, groupName, name, description, imageURL, link, linkID, offlineLink, isActive,
				priority, updateTime);
		values.put(KEY_PRODUCTID, productID);
		values.put(KEY_TABURL, tabURL);
		values.put(KEY_TABNAME, tabName);
		// Adds a row even for a stored tab and product; checkPVideoDetails tells.
		db.insert(TABLE_PVIDEO, null, values);
	}

	/**
	 * Count for one tab of one product.
	 */
	public int checkPVideoDetails(String tabURL, String tabName, String productID) {
		return count("SELECT COUNT (*) FROM " + TABLE_PVIDEO + " WHERE " + KEY_TABURL + " = ? AND " + KEY_TABNAME + " = ? AND " + KEY_PRODUCTID + " = ?",
				new String[]{tabURL, tabName, productID});
	}

	public ArrayList<TabVideoDataOnline> getPVideoDetails(String tabURL, String tabName) {
		SQLiteDatabase db = this.getReadableDatabase();
		// Filters by tab URL and name only, not by product, so rows of every product sharing the
		// tab are returned.
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_PVIDEO + " WHERE " + KEY_TABURL + " = ? AND " + KEY_TABNAME + " = ?",
				new String[]{tabURL, tabName});
		ArrayList<TabVideoDataOnline> list = new ArrayList<TabVideoDataOnline>();
		while (cursor.moveToNext()) {
			list.add(new TabVideoDataOnline(str(cursor, KEY_PRODUCTID), str(cursor, KEY_VIDEOID), str(cursor, KEY_GROUPID), str(cursor, KEY_GROUPNAME),
					str(cursor, KEY_NAME), str(cursor, KEY_DESCRIPTION), str(cursor, KEY_IMAGEURL), str(cursor, KEY_LINK), str(cursor, KEY_LINKID),
					str(cursor, KEY_OFFLINELINK), str(cursor, KEY_ISACTIVE), str(cursor, KEY_PRIORITY), str(cursor, KEY_UPDATETIME),
					str(cursor, KEY_TABURL), str(cursor, KEY_TABNAME)));
		}
		cursor.close();
		return list;
	}

	//  ***********>>>>  Offline videos  <<<*******    //

	public void setVideoOfflineDetails(String videoID, String videoName, String status, String downloadID) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_VIDEOID, videoID);
		values.put(KEY_NAME, videoName);
		values.put(KEY_STATUS, status);
		values.put(KEY_DOWNLOADID, downloadID);
		// Adds a row even for a stored VideoID; the getter then reads the last one.
		db.insert(TABLE_VIDEO_OFFLINE, null, values);
	}

	// The download manager id; "0" when the video has none, since callers parse it with Long.valueOf.
	public String getVideoOfflineNotifiIDDetails(String videoID) {
		String downloadID = getValue("SELECT " + KEY_DOWNLOADID + " FROM " + TABLE_VIDEO_OFFLINE + " WHERE " + KEY_VIDEOID + " = ?",
				new String[]{videoID});
		// Either the stored id text or "0", never "".
		return downloadID.length() > 0 ? downloadID : "0";
	}

	public void updateVideoOfflineTagDetails(String videoID, String status) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_STATUS, status);
		// Sets Status on every row with this VideoID; an unknown id changes nothing.
		db.update(TABLE_VIDEO_OFFLINE, values, KEY_VIDEOID + " = ?", new String[]{videoID});
	}

	//  ***********>>>>  Helpers  <<<*******    //

	private static String textColumns(String[] columns) {
		// For example {"Name","Image"} gives "Name TEXT,Image TEXT", with no leading or trailing
		// comma.
		StringBuilder sb = new StringBuilder();
		for (String column : columns) {
			// The comma goes before every column but the first.
			if (sb.length() > 0) {
				sb.append(",");
			}
			sb.append(column).append(" TEXT");
		}
		return sb.toString();
	}

	// First column of the first row of a COUNT query.
	private int count(String countQuery, String[] args) {
		// Stays 0 when the query returns no row.
		int count = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, args);
		if (cursor != null) {
			// Reads column 0 of the first row, which for a COUNT query is the count itself.
			if (cursor.moveToFirst() && cursor.getCount() > 0) {
				count = cursor.getInt(0);
			}
			cursor.close();
		}
		return count;
	}

	// First column of the last matching row; "" when there is none or it is NULL.
	private String getValue(String query, String[] args) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, args);
		String value = "";
		if (cursor.moveToFirst()) {
			// Each pass overwrites value, so rows "a" then "b" return "b"; a NULL cell gives "".
			do {
				value = cursor.isNull(0) ? "" : cursor.getString(0);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return value;
	}

	private static String str(Cursor cursor, String column) {
		// getColumnIndexOrThrow throws IllegalArgumentException when the column is not in the
		// cursor; getString returns null for a NULL cell.
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}

	private static ContentValues menuValues(String name, String image, String description, String menuId, String isChild, String categoryURL,
											String updateTime, String parentName, String parentId) {
		// The order of this array must match MENU_COLUMNS, since the loop pairs them by index.
		String[] args = {name, image, description, menuId, isChild, categoryURL, updateTime, parentName, parentId};
		ContentValues values = new ContentValues();
		for (int i = 0; i < MENU_COLUMNS.length; i++) {
			values.put(MENU_COLUMNS[i], args[i]);
		}
		return values;
	}

	private static ContentValues productValues(String productID, String transID, String name, String nameURL, String code, String tranCode,
											   String colorCode, String image, String price, String discount, String categoryURL,
											   String dealOfMonth, String regular, String newItem, String best, String recommended,
											   String showInHome, String isLoginMandatory, String showPriceOnList, String updateTime) {
		// 20 values in PRODUCT_COLUMNS order.
		String[] args = {productID, transID, name, nameURL, code, tranCode, colorCode, image, price, discount, categoryURL, dealOfMonth,
				regular, newItem, best, recommended, showInHome, isLoginMandatory, showPriceOnList, updateTime};
		ContentValues values = new ContentValues();
		for (int i = 0; i < PRODUCT_COLUMNS.length; i++) {
			values.put(PRODUCT_COLUMNS[i], args[i]);
		}
		return values;
	}

	private static ContentValues savedProductValues(String name, String image, String transID, String code, String price, String discount,
													String productID, String isLoginMandatory, String fromLogin, String fromHome,
													String categoryURL, String nameURL) {
		// 12 values in SAVED_PRODUCT_COLUMNS order.
		String[] args = {name, image, transID, code, price, discount, productID, isLoginMandatory, fromLogin, fromHome, categoryURL, nameURL};
		ContentValues values = new ContentValues();
		for (int i = 0; i < SAVED_PRODUCT_COLUMNS.length; i++) {
			values.put(SAVED_PRODUCT_COLUMNS[i], args[i]);
		}
		return values;
	}

	private static ContentValues attributeValues(String productCode, String productName, String attributeName, String typeValue,
												 String isSelected, String attributeProductCode, String order) {
		// order is left out of the array and put on its own below.
		String[] args = {productCode, productName, attributeName, typeValue, isSelected, attributeProductCode};
		ContentValues values = new ContentValues();
		for (int i = 0; i < ATTRIBUTE_COLUMNS.length; i++) {
			values.put(ATTRIBUTE_COLUMNS[i], args[i]);
		}
		// Put as text into the INTEGER column, where numeric text is stored as an integer.
		values.put(KEY_ATTRIBUTE_ORDER, order);
		return values;
	}

	private static ContentValues videoValues(String videoID, String groupID, String groupName, String name, String description, String imageURL,
											 String link, String linkID, String offlineLink, String isActive, String priority, String updateTime) {
		// 12 values in VIDEO_COLUMNS order.
		String[] args = {videoID, groupID, groupName, name, description, imageURL, link, linkID, offlineLink, isActive, priority, updateTime};
		ContentValues values = new ContentValues();
		for (int i = 0; i < VIDEO_COLUMNS.length; i++) {
			values.put(VIDEO_COLUMNS[i], args[i]);
		}
		return values;
	}

	/**
	 * Shared reader for the sub menu queries; LastUpdate and FileName are read along with the nine
	 * menu columns, while the two download flags are not.
	 */
	private ArrayList<NewSubMenuDetails> subList(String query, String[] args) {
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(query, args);
		ArrayList<NewSubMenuDetails> list = new ArrayList<NewSubMenuDetails>();
		while (cursor.moveToNext()) {
			list.add(new NewSubMenuDetails(str(cursor, KEY_NAME), str(cursor, KEY_IMAGE), str(cursor, KEY_DESCRIPTION), str(cursor, KEY_MENUID),
					str(cursor, KEY_ISCHILD), str(cursor, KEY_CATEGORYURL), str(cursor, KEY_UPDATETIME), str(cursor, KEY_PARENT_NAME),
					str(cursor, KEY_PARENT_ID), str(cursor, KEY_LASTUPDATE), str(cursor, KEY_FILENAME)));
		}
		cursor.close();
		return list;
	}

	// Image rows with the code, name and update time of their product, when its details are stored.
	private ArrayList<D_ImageDetails> imageList(String where, String[] args) {
		SQLiteDatabase db = this.getReadableDatabase();
		// GROUP BY ProductID in the subquery leaves at most one details row per product, so an
		// image appears once even if its product's details are stored twice; LEFT JOIN keeps
		// images whose product has no details, with NULL code, name and update time.
		Cursor cursor = db.rawQuery("SELECT i." + KEY_PRODUCTID + ", i." + KEY_IMAGEURL + ", i." + KEY_IMAGEPATH + ", p." + KEY_UPDATETIME
				+ ", p." + KEY_CODE + ", p." + KEY_NAME + " FROM " + TABLE_PRODUCT_IMAGE + " i LEFT JOIN (SELECT * FROM " + TABLE_PRODUCT_DETAILS
				+ " GROUP BY " + KEY_PRODUCTID + ") p ON p." + KEY_PRODUCTID + " = i." + KEY_PRODUCTID + where + " ORDER BY i.rowid", args);
		ArrayList<D_ImageDetails> list = new ArrayList<D_ImageDetails>();
		while (cursor.moveToNext()) {
			// Selected columns are 0 ProductID, 1 ImageURL, 2 ImagePath, 3 UpdateTime, 4 Code, 5
			// Name; the constructor takes ProductID, ImageURL, UpdateTime, Code, Name and
			// ImagePath, so column 2 is passed last.
			list.add(new D_ImageDetails(cursor.getString(0), cursor.getString(1), cursor.getString(3), cursor.getString(4),
					cursor.getString(5), cursor.getString(2)));
		}
		cursor.close();
		return list;
	}

	private ArrayList<AttributeDetails> attributeList(String table, String productCode) {
		SQLiteDatabase db = this.getReadableDatabase();
		// The table name is joined into the SQL text rather than bound, and only the two attribute
		// tables are passed in by this class's methods.
		Cursor cursor = db.rawQuery("SELECT * FROM " + table + " WHERE " + KEY_PRODUCTCODE + " = ? ORDER BY " + KEY_ATTRIBUTE_ORDER + " ASC",
				new String[]{productCode});
		ArrayList<AttributeDetails> list = new ArrayList<AttributeDetails>();
		while (cursor.moveToNext()) {
			list.add(new AttributeDetails(str(cursor, KEY_PRODUCTCODE), str(cursor, KEY_PRODUCTNAME), str(cursor, KEY_ATTRIBUTENAME),
					str(cursor, KEY_TYPEVALUE), str(cursor, KEY_ISSELECTED), str(cursor, KEY_ATTRIBUTE_PRODUCTCODE)));
		}
		cursor.close();
		return list;
	}

	private ArrayList<VideoDataOnline> videoList(String where, String[] args) {
		SQLiteDatabase db = this.getReadableDatabase();
		// The caller's where text follows WHERE directly; priority is cast to INTEGER so that "2"
		// sorts before "10".
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_VIDEO + " WHERE " + where + " ORDER BY CAST(" + KEY_PRIORITY + " AS INTEGER) ASC", args);
		ArrayList<VideoDataOnline> list = new ArrayList<VideoDataOnline>();
		while (cursor.moveToNext()) {
			// FileName is passed to the object, while TagName and Category are not.
			list.add(new VideoDataOnline(str(cursor, KEY_VIDEOID), str(cursor, KEY_GROUPID), str(cursor, KEY_GROUPNAME), str(cursor, KEY_NAME),
					str(cursor, KEY_DESCRIPTION), str(cursor, KEY_IMAGEURL), str(cursor, KEY_LINK), str(cursor, KEY_LINKID),
					str(cursor, KEY_OFFLINELINK), str(cursor, KEY_ISACTIVE), str(cursor, KEY_PRIORITY), str(cursor, KEY_UPDATETIME),
					str(cursor, KEY_FILENAME)));
		}
		cursor.close();
		return list;
	}
}

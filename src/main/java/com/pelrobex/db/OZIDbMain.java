/*
 * Keeps a local SQLite copy of a two-level menu: top-level rows in Menu, child rows in SubMenu
 * linked by ParentID, plus a one-column table for a sync date. Callers insert rows with the set
 * methods and use the count methods to test for existing rows. They then read lists back for
 * display. SubMenu rows also carry a download-ready flag: inserts and full updates write "0",
 * updateDataReady writes "1" for leaf rows of one CategoryURL, and getSubMenuDetails() hands out
 * the next pending leaf, one at a time. GetMenu and GetSubMenu also store their latest result in
 * static fields shared by every instance.
 */
package com.pelrobex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelrobex.others.HomeMain_MenuItems;
import com.pelrobex.others.MainMenu;
import com.pelrobex.others.MenuDetailsAPI;
import com.pelrobex.others.NewSubMenuDetails;
import com.pelrobex.others.SubMenu;
import com.pelrobex.others.SubMenuDetails;
import com.pelrobex.others.SubMenuForParentNameDetails;
import com.pelrobex.ozoneindia.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method gets its database from the helper, which opens the file on first use and runs
 * onCreate or onUpgrade at that moment.
 */
public class OZIDbMain extends SQLiteOpenHelper {

	/**
	 * GetMenu assigns a new list here on every call, so a list returned earlier keeps its old
	 * contents while this field points at the newest one.
	 */
	public static ArrayList<MainMenu> menulist;
	/**
	 * GetSubMenu replaces this list in the same way, so it holds the children of the last parent
	 * id that was queried.
	 */
	public static ArrayList<SubMenu> submenulist;
	/**
	 * Read from resources in the constructor and placed inside the SQL text of getCountValue to
	 * filter Menu rows by their IsChild value.
	 */
	public String isChild;
	/**
	 * Holds "0" after setSubMenuDetails, updateSubMenuDetails or updateDownloadReady, and "1"
	 * after updateDataReady; the pending and done counts filter on exactly these two strings.
	 */
	public static final String KEY_MENU_DOWNLOAD_READY_LOCAL ="MenuDownloadReady";
	public static final String KEY_MENU_DOWNLOAD_LASTUPDATE_LOCAL ="MenuDownloadLastUpdate";
	public static final String KEY_MENUID_LOCAL ="MenuID";
	public static final String KEY_MENUNAME_LOCAL = "MenuName";
	public static final String KEY_ISCHILD_LOCAL ="IsChild";
	public static final String KEY_CATEGORYURL_LOCAL ="CategoryURL";
	public static final String KEY_PARENT_NAME = "ParentNAME";
	public static final String KEY_PARENT_ID="ParentID";
	public static final String KEY_IMAGEID_LOCAL ="img_id";
	public static final String KEY_MENUNAME_DESCRIPTION_LOCAL ="MenuDescription";
	public static final String KEY_MENU_UPDATETIME_LOCAL ="MenuUpdateTime";
	public static final String KEY_MENU_SFILENAME_LOCAL="MenuSFileName";
	public static final String KEY_MENU_PRIORITY = "MenuPriority";
	public static final String KEY_SUB_MENU_STATUS_UPDATEDATE_LOCAL ="OZISubMenuUpdateDate";
	/**
	 * Raising this number makes onUpgrade drop and rebuild every table on the next open, so all
	 * cached menu rows are lost and must be fetched again.
	 */
	public static final int DATABASE_VERSION = 117;
	public static final String DATABASE_NAME = "ozoneindia";
	/**
	 * CategoryName, CategoryValue and ParentCategoryName only appear in the subItem schema, which
	 * is created and dropped together with the other tables.
	 */
	public static  final String KEY_MAINITEM_LOCAL = "CategoryName";
	public static final String KEY_SUBITEMS_LOCAL = "CategoryValue";
	public static final String KEY_ID_LOCAL = "ParentCategoryName";
	public static final String TABLE_MENU_LOCAL = "Menu";
	public static final String TABLE_SUB_MENU_LOCAL ="SubMenu";
	/**
	 * setSubStatusDateTime inserts a row, updateSubStatusDateTime overwrites every row, and
	 * getSubStatusDateTime reads the last row, so callers use getSubDateExist to choose between
	 * inserting and updating.
	 */
	public static final String TABLE_SUB_MENU_STATUS_DATA_LOCAL ="OZISubMenuUpdateDate";
	public static final String TABLE_SUBITEM_LOCAL = "subItem";

    //  ***********>>>>  OZIDbMain Constructor  <<<*******    //  
	  
    public OZIDbMain(Context context) {
        // A null factory gives default cursors; the database is not opened here but on the first
        // getReadableDatabase or getWritableDatabase call.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Needs a Context that can reach app resources; the string is fixed for the life of this
        // helper.
        isChild = context.getResources().getString(R.string.ischildvalue);
    }

    //  ***********>>>>  onCreate  <<<*******    //  
    
    @Override
	public void onCreate(SQLiteDatabase db) {
		
        // No key or unique constraint, so repeated inserts make duplicate rows; checkmenudata
        // counts id and name matches so a caller can test first. MenuPriority has INTEGER
        // affinity, so numeric text such as "10" is stored as a number and sorts after 2.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MENU_LOCAL +"("+KEY_MENUID_LOCAL + " TEXT,"+KEY_MENUNAME_LOCAL + " TEXT,"+KEY_ISCHILD_LOCAL + " TEXT,"
				+KEY_CATEGORYURL_LOCAL +" TEXT,"+KEY_IMAGEID_LOCAL+" TEXT,"+KEY_MENUNAME_DESCRIPTION_LOCAL+" TEXT,"+KEY_MENU_PRIORITY +" INTEGER"+")");

		// SubMenu has no key either; updateSubMenuDetails treats MenuID plus ParentID as a row's
		// identity.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_SUB_MENU_LOCAL + "("
				+ KEY_MENUID_LOCAL + " TEXT," + KEY_MENUNAME_LOCAL + " TEXT," + KEY_ISCHILD_LOCAL + " TEXT," + KEY_CATEGORYURL_LOCAL + " TEXT,"
				+KEY_PARENT_ID+" TEXT,"+ KEY_PARENT_NAME + " TEXT,"+ KEY_MENUNAME_DESCRIPTION_LOCAL+" TEXT,"+ KEY_IMAGEID_LOCAL+" TEXT,"+KEY_MENU_UPDATETIME_LOCAL+" TEXT,"+KEY_MENU_DOWNLOAD_READY_LOCAL + " TEXT,"
				+KEY_MENU_DOWNLOAD_LASTUPDATE_LOCAL + " TEXT,"+ KEY_MENU_SFILENAME_LOCAL +" TEXT"+")");

		db.execSQL("CREATE TABLE IF NOT EXISTS "+  TABLE_SUBITEM_LOCAL + "("+KEY_ID_LOCAL + " TEXT," +KEY_MAINITEM_LOCAL + " TEXT,"+KEY_SUBITEMS_LOCAL  + " TEXT"+")");
		// One TEXT column holding a sync date string.
		db.execSQL("CREATE TABLE IF NOT EXISTS "+  TABLE_SUB_MENU_STATUS_DATA_LOCAL + "("+KEY_SUB_MENU_STATUS_UPDATEDATE_LOCAL + " TEXT"+")");

	}

	 //  ***********>>>>  onUpgrade  <<<*******    //  
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		
		 // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MENU_LOCAL);
        // Every table is dropped whatever the old and new versions are, so no data survives a
        // version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SUB_MENU_LOCAL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SUBITEM_LOCAL);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_SUB_MENU_STATUS_DATA_LOCAL);

        // Rebuilds the empty schema so later queries find their tables.
        onCreate(db);
	}
	
	//  ***********>>>>  resetDatabase  <<<*******    //  
    
    public void resetDatabase(){
    	
    	 // Does the same work as onUpgrade, but on demand and without a version change.
    	 SQLiteDatabase db = this.getWritableDatabase();
         
    	 db.execSQL("DROP TABLE IF EXISTS " + TABLE_MENU_LOCAL);
    	 db.execSQL("DROP TABLE IF EXISTS " + TABLE_SUB_MENU_LOCAL);
    	 db.execSQL("DROP TABLE IF EXISTS " + TABLE_SUBITEM_LOCAL);
    	 db.execSQL("DROP TABLE IF EXISTS " + TABLE_SUB_MENU_STATUS_DATA_LOCAL);

    	 // Without this step every later query would fail on a missing table.
    	 onCreate(db);
    }
    
//menu Details Setter;
    public void setMenuDetails(String menuId,String menuName,String isChild,String categoryURL,String imgID,String description,String priority) {

		// Each call appends a new row; a second call with the same values duplicates it.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
        values.put(KEY_MENUID_LOCAL, menuId);
        values.put(KEY_MENUNAME_LOCAL, menuName);
        values.put(KEY_ISCHILD_LOCAL,isChild);
        values.put(KEY_CATEGORYURL_LOCAL,categoryURL);
        values.put(KEY_IMAGEID_LOCAL, imgID);
        values.put(KEY_MENUNAME_DESCRIPTION_LOCAL, description);
        // priority arrives as text and becomes an integer through column affinity, which is what
        // makes the ASC ordering in GetMenu and getMenuID numeric.
        values.put(KEY_MENU_PRIORITY,priority);
		// Inserting Row
		db.insert(TABLE_MENU_LOCAL, null, values);
        
	 }
    
    
    //submenu Details Setter;
    public void setSubMenuDetails(String menuId,String menuName,String isChild,String categoryURL,String parentID,String parentName,String description,String imgID,String updateTime,String downloadlastupdate,String fileName) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
        values.put(KEY_MENUID_LOCAL, menuId);
        values.put(KEY_MENUNAME_LOCAL, menuName);
        values.put(KEY_ISCHILD_LOCAL,isChild);
        values.put(KEY_CATEGORYURL_LOCAL,categoryURL);
        values.put(KEY_PARENT_ID,parentID);
        values.put(KEY_PARENT_NAME,parentName);
        values.put(KEY_MENUNAME_DESCRIPTION_LOCAL,description);
        values.put(KEY_IMAGEID_LOCAL, imgID);
        values.put(KEY_MENU_UPDATETIME_LOCAL,updateTime);
        // New children always start as pending, so a freshly stored leaf row is picked up by
        // getSubMenuDetails().
        values.put(KEY_MENU_DOWNLOAD_READY_LOCAL, "0");
        values.put(KEY_MENU_DOWNLOAD_LASTUPDATE_LOCAL, downloadlastupdate);     
        values.put(KEY_MENU_SFILENAME_LOCAL, fileName);
		// Inserting Row
		db.insert(TABLE_SUB_MENU_LOCAL, null, values);
        
	 }

	/**
	 * Adds a row on each call; with one row already present, the table would hold two dates and
	 * getSubStatusDateTime would return the later-inserted one.
	 */
	public void setSubStatusDateTime(String updatedDate) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_SUB_MENU_STATUS_UPDATEDATE_LOCAL, updatedDate);
		// Inserting Row
		db.insert(TABLE_SUB_MENU_STATUS_DATA_LOCAL, null, values);

    }


	public void updateSubStatusDateTime(String updatedDate) {


		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_SUB_MENU_STATUS_UPDATEDATE_LOCAL, updatedDate);


		// A null where clause updates every row, and if the table is empty nothing is written.
		db.update(TABLE_SUB_MENU_STATUS_DATA_LOCAL,values, null,null);


    }


	public void updateDataReady(String categoryURL) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_MENU_DOWNLOAD_READY_LOCAL, "1");
		// Only leaf rows (IsChild 'N') with this URL become "1"; a 'Y' row that shares the URL
		// keeps its flag. Once this runs, getSubMenuDetails() moves on to the next URL.
		db.update(TABLE_SUB_MENU_LOCAL, values, "CategoryURL = ? AND "+ KEY_ISCHILD_LOCAL + " = 'N'", new String[]{String.valueOf(categoryURL)});
	}


	public void updateStatusDateTime(String categoryURL,String updatedDateTime) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_MENU_DOWNLOAD_LASTUPDATE_LOCAL, updatedDateTime);
		// Unlike updateDataReady, this matches every row with the URL whatever its IsChild value.
		db.update(TABLE_SUB_MENU_LOCAL, values, "CategoryURL = ?", new String[]{String.valueOf(categoryURL)});
	}

 public void updateSubMenuDetails(String menuId,String menuName,String isChild,String categoryURL,String parentID,String parentName,String description,String imgID,String updateTime,String downloadlastupdate,String fileName) {
		
   SQLiteDatabase db = this.getWritableDatabase();
    	ContentValues values = new ContentValues(); 
    	values.put(KEY_MENUID_LOCAL,menuId);
		values.put(KEY_MENUNAME_LOCAL, menuName);
	    values.put(KEY_ISCHILD_LOCAL,isChild);
    	values.put(KEY_CATEGORYURL_LOCAL,categoryURL);
    	values.put(KEY_PARENT_ID,parentID);
		values.put(KEY_PARENT_NAME,parentName);
		values.put(KEY_MENUNAME_DESCRIPTION_LOCAL,description);
		values.put(KEY_IMAGEID_LOCAL, imgID);
		values.put(KEY_MENU_UPDATETIME_LOCAL,updateTime);
        // Rewriting a row sets it back to pending, so edited leaf rows are offered for download
        // again.
        values.put(KEY_MENU_DOWNLOAD_READY_LOCAL, "0");
        values.put(KEY_MENU_DOWNLOAD_LASTUPDATE_LOCAL, downloadlastupdate);
        values.put(KEY_MENU_SFILENAME_LOCAL, fileName);
    	// A row matches on MenuID and ParentID together; if none match, nothing changes, and the
    	// new row is not inserted.
    	db.update(TABLE_SUB_MENU_LOCAL, values, KEY_MENUID_LOCAL + " = ? AND "+ KEY_PARENT_ID + " = ?", new String[]{String.valueOf(menuId), String.valueOf(parentID)});
		
	}
    
//getter menu;
    public List<MainMenu> GetMenu()
	 {	
		// On any exception the static list is returned as filled so far, possibly empty, instead
		// of throwing.
		try {
	    menulist = new ArrayList<>();
	    SQLiteDatabase db = this.getReadableDatabase();
	    // Ascending by MenuPriority; in SQLite rows with a NULL priority sort first.
	    Cursor cursor = db.query(TABLE_MENU_LOCAL, null, null, null, null, null, KEY_MENU_PRIORITY+" ASC ");
	    // The cursor starts before the first row, so an empty table skips the loop and yields an
	    // empty list.
	    while (cursor.moveToNext()) {
	    	MainMenu menu = new MainMenu();
		    	menu.MenuID= cursor.getString(cursor.getColumnIndex(KEY_MENUID_LOCAL));
		    	menu.MenuName=cursor.getString(cursor.getColumnIndex(KEY_MENUNAME_LOCAL));
		    	menu.IsChild=cursor.getString(cursor.getColumnIndex(KEY_ISCHILD_LOCAL));
		    	menu.CategoryURL=cursor.getString(cursor.getColumnIndex(KEY_CATEGORYURL_LOCAL));
		        menu.IMGID= cursor.getString(cursor.getColumnIndex(KEY_IMAGEID_LOCAL));
				menulist.add(menu);
		    } cursor.close();           
		   return menulist;
		} catch (Exception e) {
			return menulist;
		} 
	 }
    
    
  //Chk count;
    public  int checkmenudata(String menuid,String menuname) {

		int count = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		// COUNT(*) always returns exactly one row, so the result is the number of matches: 0 when
		// none, 2 or more when duplicates exist.
		String countQuery = "SELECT COUNT (*) FROM "+TABLE_MENU_LOCAL+" WHERE "+KEY_MENUID_LOCAL+" = ? AND "+KEY_MENUNAME_LOCAL+" = ?";
		Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(menuid), String.valueOf(menuname)});
		if (cursor != null )  {
			if (cursor.moveToFirst() && cursor.getCount()> 0) {
				count = cursor.getInt(0);
			}
			cursor.close();
		}

		return count; 

    }

	//Chk count;
	public  int checksubmenudata(String menuid,String menuname) {

		int count = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		// Same count, taken over SubMenu rows.
		String countQuery = "SELECT COUNT (*) FROM "+TABLE_SUB_MENU_LOCAL+" WHERE "+KEY_MENUID_LOCAL+" = ? AND "+KEY_MENUNAME_LOCAL+" = ?";
		Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(menuid), String.valueOf(menuname)});
		if (cursor != null )  {
			if (cursor.moveToFirst() && cursor.getCount()> 0) {
				count = cursor.getInt(0);
			}
			cursor.close();
		}

		return count;

	}

	public  int checksubmenuSubDetails(String menuid) {

		int count = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		// Matches MenuID alone, so children stored under different parents all count.
		String countQuery = "SELECT COUNT (*) FROM "+TABLE_SUB_MENU_LOCAL+" WHERE "+KEY_MENUID_LOCAL+" = ?";
		Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(menuid)});
		if (cursor != null )  {
			if (cursor.moveToFirst() && cursor.getCount()> 0) {
				count = cursor.getInt(0);
			}
			cursor.close();
		}

		return count;

	}

	//Chk count;
	public  int getCountValue() {

		int count = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		// Counts Menu rows whose IsChild equals the resource value read in the constructor.
		String countQuery = "SELECT COUNT (*) FROM "+TABLE_MENU_LOCAL+" WHERE "+KEY_ISCHILD_LOCAL+" = '"+isChild+"'";
		Cursor cursor = db.rawQuery(countQuery, null);
		if (cursor != null )  {
			if (cursor.moveToFirst() && cursor.getCount()> 0) {
				count = cursor.getInt(0);
			}
			cursor.close();
		}

		return count;

	}
	//Chk count;
	public  int getCountValueForMainMenu() {

		int count = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		// Counts every Menu row; 0 means nothing has been stored yet.
		String countQuery = "SELECT COUNT (*) FROM "+TABLE_MENU_LOCAL;
		Cursor cursor = db.rawQuery(countQuery, null);
		if (cursor != null )  {
			if (cursor.moveToFirst() && cursor.getCount()> 0) {
				count = cursor.getInt(0);
			}
			cursor.close();
		}

		return count;

	}

	//Chk count of child submenu entries;
	public  int getCountValueforIsChild(String menuName,String menuId) {

		int count = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		// Counts only child rows ('Y') that match both name and id.
		String countQuery = "SELECT COUNT (*) FROM "+TABLE_SUB_MENU_LOCAL+" WHERE "+KEY_MENUNAME_LOCAL+" = ? AND "+KEY_MENUID_LOCAL+" = ? AND "+KEY_ISCHILD_LOCAL+" = 'Y'";
		Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(menuName), String.valueOf(menuId)});
		if (cursor != null )  {
			if (cursor.moveToFirst() && cursor.getCount()> 0) {
				count = cursor.getInt(0);
			}
			cursor.close();
		}

		return count;

	}

	//Chk count of child submenu entries;
	public  int getCountValueforIsChildforsubmenu(String menuId) {

		int count = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		// Like getCountValueforIsChild, but without the name filter.
		String countQuery = "SELECT COUNT (*) FROM "+TABLE_SUB_MENU_LOCAL+" WHERE "+KEY_MENUID_LOCAL+" = ? AND "+KEY_ISCHILD_LOCAL + " = 'Y'";
		Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(menuId)});
		if (cursor != null )  {
			if (cursor.moveToFirst() && cursor.getCount()> 0) {
				count = cursor.getInt(0);
			}
			cursor.close();
		}

		return count;

	}

	public String getSubStatusDateTime() {

		String date = "";
		SQLiteDatabase db = this.getReadableDatabase();
		String getdatetime = "SELECT * FROM "+TABLE_SUB_MENU_STATUS_DATA_LOCAL;
		Cursor cursor = db.rawQuery(getdatetime, null);
		// The loop leaves date holding the last row's value.
		if (cursor.moveToFirst()) {
			do {
				date = cursor.getString(cursor.getColumnIndex(KEY_SUB_MENU_STATUS_UPDATEDATE_LOCAL));
			} while (cursor.moveToNext());
		}
		else{
			// "0" is returned when no date has been stored.
			date ="0";
		}
		cursor.close();
		return date;

	}

	//Value of the first column of the first row with this download update date;
	public  int getUpdateDate(String updatedate) {

		int count = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		// Selects whole rows, so column 0 is MenuID; getInt reads that id, for example 42 from
		// "42", and the result is 0 when no row matches.
		String countQuery = "SELECT * FROM "+TABLE_SUB_MENU_LOCAL+" WHERE "+KEY_MENU_DOWNLOAD_LASTUPDATE_LOCAL +" = ?";
		Cursor cursor = db.rawQuery(countQuery, new String[]{String.valueOf(updatedate)});
		if (cursor != null )  {
			if (cursor.moveToFirst() && cursor.getCount()> 0) {
				count = cursor.getInt(0);
			}
			cursor.close();
		}

		return count;

	}


	//submenu Main Value;
	public String getSubMainCategoryID(String menuName) {

		String menuId ="";
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "SELECT * FROM "+TABLE_SUB_MENU_LOCAL+" WHERE "+KEY_MENUNAME_LOCAL+" = ?";
		Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(menuName)});
		if (cursor.moveToFirst()) {
			do {
				// When several rows share the name, the last one read wins; the result is "" when
				// none match.
				menuId = cursor.getString(cursor.getColumnIndex(KEY_MENUID_LOCAL));
			} while (cursor.moveToNext());
		}

		cursor.close();
		return menuId;

	}


	public ArrayList<SubMenuDetails> getSubMenuDetails(String menuName, String menuid) {

		SQLiteDatabase db = this.getWritableDatabase();
		// Only child rows ('Y') for this name and id are returned.
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_SUB_MENU_LOCAL + " WHERE " + KEY_MENUNAME_LOCAL + " = ? AND "+ KEY_MENUID_LOCAL +" = ? AND " + KEY_ISCHILD_LOCAL + " = 'Y'", new String[]{String.valueOf(menuName), String.valueOf(menuid)});
		ArrayList<SubMenuDetails> subMenuDetails = new ArrayList<SubMenuDetails>();
		if (cursor.moveToFirst()) {
			do {
				// The seven values are passed in this order to SubMenuDetails; the image, time and
				// file name columns are not read.
				subMenuDetails.add(new SubMenuDetails(cursor.getString(cursor.getColumnIndex(KEY_MENUID_LOCAL))
						, cursor.getString(cursor.getColumnIndex(KEY_MENUNAME_LOCAL))
						, cursor.getString(cursor.getColumnIndex(KEY_ISCHILD_LOCAL))
						, cursor.getString(cursor.getColumnIndex(KEY_CATEGORYURL_LOCAL))
						, cursor.getString(cursor.getColumnIndex(KEY_PARENT_ID))
						, cursor.getString(cursor.getColumnIndex(KEY_PARENT_NAME))
						, cursor.getString(cursor.getColumnIndex(KEY_MENUNAME_DESCRIPTION_LOCAL))
				));
			} while (cursor.moveToNext());

		}
		cursor.close();

		return subMenuDetails;
	}


	//getter submenu;
	public List<SubMenu> GetSubMenu(String parentId)
	 {	 
		try {
	    submenulist = new ArrayList<>();
	    submenulist.clear();
	    SQLiteDatabase db = this.getReadableDatabase();
	    // A null parentId throws inside the try and returns the empty list just assigned. The
	    // argument is trimmed but the stored ParentID is not, so "5 " finds rows stored as "5" but
	    // not rows stored as "5 ".
	    Cursor cursor = db.query(TABLE_SUB_MENU_LOCAL, null,KEY_PARENT_ID+" = ?", new String[]{parentId.trim()}, null, null, null);
	    while (cursor.moveToNext()) {
	    	SubMenu subMenu = new SubMenu();

		    	subMenu.MenuID= cursor.getString(cursor.getColumnIndex(KEY_MENUID_LOCAL));
		    	subMenu.MenuName=cursor.getString(cursor.getColumnIndex(KEY_MENUNAME_LOCAL));
		    	subMenu.IsChild=cursor.getString(cursor.getColumnIndex(KEY_ISCHILD_LOCAL));
		    	subMenu.CategoryURL=cursor.getString(cursor.getColumnIndex(KEY_CATEGORYURL_LOCAL));
		    	subMenu.ParentID=cursor.getString(cursor.getColumnIndex(KEY_PARENT_ID));

		    	submenulist.add(subMenu);

		    } cursor.close();           
		   return submenulist;
		} catch (Exception e) {
			return submenulist;
		} 
	 }

	public String getMainParetName(String menuId) {

		SQLiteDatabase db = this.getReadableDatabase();
		String query = "SELECT * FROM " +TABLE_MENU_LOCAL+" WHERE "+KEY_MENUID_LOCAL+" = ?";
		Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(menuId)});
		String name ="";
		if (cursor.moveToFirst()) {
			do {
				// The last matching Menu row's name is returned, or "" when the id is absent.
				name = cursor.getString(cursor.getColumnIndex(KEY_MENUNAME_LOCAL));
			} while (cursor.moveToNext());
		}

		cursor.close();
		return name;

	}

	public String getSubMainParetName(String menuId) {

		SQLiteDatabase db = this.getReadableDatabase();
		String query = "SELECT * FROM " +TABLE_SUB_MENU_LOCAL+" WHERE "+KEY_MENUID_LOCAL+" = ?";
		Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(menuId)});
		String name ="";
		if (cursor.moveToFirst()) {
			do {
				// Same lookup against SubMenu, where one MenuID may appear under several parents;
				// the last one read wins.
				name = cursor.getString(cursor.getColumnIndex(KEY_MENUNAME_LOCAL));
			} while (cursor.moveToNext());
		}

		cursor.close();
		return name;

	}

	//subitemPareNT;
	public String getSubMainCategoryName(String menuName) {

		SQLiteDatabase db = this.getReadableDatabase();
		String query = "SELECT * FROM " +TABLE_SUB_MENU_LOCAL+" WHERE "+KEY_MENUNAME_LOCAL+" = ?";
		Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(menuName)}); 
		String categoryURL =""; 
		if (cursor.moveToFirst()) {
			do {
				// Returns the last matching row's CategoryURL, or "" when no row has this name.
				categoryURL = cursor.getString(cursor.getColumnIndex(KEY_CATEGORYURL_LOCAL));
			} while (cursor.moveToNext());
		}

		cursor.close();
		return categoryURL;

	}


	public List<MenuDetailsAPI> getMenuID() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Same priority order as GetMenu, but the result also carries the description.
		Cursor cursor = db.rawQuery("SELECT * FROM " +TABLE_MENU_LOCAL+" ORDER By "+KEY_MENU_PRIORITY+" ASC ", null);
		List<MenuDetailsAPI> menuDetailsAPIs = new ArrayList<MenuDetailsAPI>();
		if (cursor.moveToFirst()) {
			do {
				menuDetailsAPIs.add(new MenuDetailsAPI(cursor.getString(cursor.getColumnIndex(KEY_MENUID_LOCAL))
						, cursor.getString(cursor.getColumnIndex(KEY_MENUNAME_LOCAL))
						, cursor.getString(cursor.getColumnIndex(KEY_MENUNAME_DESCRIPTION_LOCAL))
						, cursor.getString(cursor.getColumnIndex(KEY_IMAGEID_LOCAL))));
			} while (cursor.moveToNext());

		}
		cursor.close();
		return menuDetailsAPIs;
	}
	public List<NewSubMenuDetails> getSubMenuDetails() {
		SQLiteDatabase db = this.getReadableDatabase();
		// Selects the next pending leaf: flag "0", IsChild 'N', and a non-empty URL (LENGTH of
		// NULL is NULL, so null URLs are excluded). It takes the alphabetically first URL, and
		// LIMIT 1 keeps the list to zero or one element.
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_SUB_MENU_LOCAL + " WHERE " + KEY_MENU_DOWNLOAD_READY_LOCAL + " = '"+"0"+"' AND "+ KEY_ISCHILD_LOCAL + " = '"+"N"+"' AND  LENGTH ("+KEY_CATEGORYURL_LOCAL+") > 0 ORDER BY "+KEY_CATEGORYURL_LOCAL+" ASC LIMIT 1", null);
		List<NewSubMenuDetails> subMenuDetails = new ArrayList<NewSubMenuDetails>();
		if (cursor.moveToFirst()) {
			do {
				// The argument order here differs from the column order in the table, so any
				// change to NewSubMenuDetails must keep these positions aligned.
				subMenuDetails.add(new NewSubMenuDetails(cursor.getString(cursor.getColumnIndex(KEY_MENUNAME_LOCAL))
						, cursor.getString(cursor.getColumnIndex(KEY_IMAGEID_LOCAL))
				        ,cursor.getString(cursor.getColumnIndex(KEY_MENUNAME_DESCRIPTION_LOCAL))
				        ,cursor.getString(cursor.getColumnIndex(KEY_MENUID_LOCAL))
				        ,cursor.getString(cursor.getColumnIndex(KEY_ISCHILD_LOCAL))
				        ,cursor.getString(cursor.getColumnIndex(KEY_CATEGORYURL_LOCAL))
				        ,cursor.getString(cursor.getColumnIndex(KEY_MENU_UPDATETIME_LOCAL))
				        ,cursor.getString(cursor.getColumnIndex(KEY_PARENT_NAME))
						,cursor.getString(cursor.getColumnIndex(KEY_PARENT_ID))
						,cursor.getString(cursor.getColumnIndex(KEY_MENU_DOWNLOAD_LASTUPDATE_LOCAL))
						,cursor.getString(cursor.getColumnIndex(KEY_MENU_SFILENAME_LOCAL))));



			} while (cursor.moveToNext());

		}
		cursor.close();
		return subMenuDetails;
	}

	public ArrayList<SubMenuForParentNameDetails> getSubMenuForParentNameDetails() {
		SQLiteDatabase db = this.getReadableDatabase();
		// One entry per SubMenu row, so a parent id with three children appears three times.
		Cursor cursor = db.rawQuery("SELECT * FROM " +TABLE_SUB_MENU_LOCAL,null);
		ArrayList<SubMenuForParentNameDetails> subMenuForParentNameDetails = new ArrayList<SubMenuForParentNameDetails>();
		if (cursor.moveToFirst()) {
			do {
				subMenuForParentNameDetails.add(new SubMenuForParentNameDetails(cursor.getString(cursor.getColumnIndex(KEY_PARENT_ID))));
			} while (cursor.moveToNext());



		}
		cursor.close();
		return subMenuForParentNameDetails;
	}

    public ArrayList<HomeMain_MenuItems> getMenuIdItems() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM " +TABLE_MENU_LOCAL,null);
        ArrayList<HomeMain_MenuItems> menuIDitems = new ArrayList<HomeMain_MenuItems>();
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                	HomeMain_MenuItems menuItem = new HomeMain_MenuItems();
                    // MenuID is stored as text but read here as an int.
                    menuItem.id = cursor.getInt(cursor.getColumnIndex(KEY_MENUID_LOCAL));
                    menuItem.name = cursor.getString(cursor.getColumnIndex(KEY_MENUNAME_LOCAL));
                    menuItem.description = cursor.getString(cursor.getColumnIndex(KEY_MENUNAME_DESCRIPTION_LOCAL));
                    menuIDitems.add(menuItem);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return menuIDitems;
    }

	//update descrption;
	public void updateDescription(String menuId,String description) {

		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		values.put(KEY_MENUNAME_DESCRIPTION_LOCAL,description);

		// Every Menu row with this id gets the new description.
		db.update(TABLE_MENU_LOCAL, values, KEY_MENUID_LOCAL + " = ?", new String[]{String.valueOf(menuId)});

	}

	//update parent name;
	public void updateParentName(String parentId,String parentName) {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_PARENT_NAME,parentName);
		// Every child stored under this parent id takes the new parent name.
		db.update(TABLE_SUB_MENU_LOCAL, values, KEY_PARENT_ID + " = ?", new String[]{String.valueOf(parentId)});

    }


	public int checkTotalSubDetails() {

		int count = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		// With LIMIT 1 the result is only 0 or 1, which tells whether any pending leaf remains.
		// Example: with five pending rows this returns 1 and checkSubDetails returns 5.
		String countQuery = "SELECT * FROM "+TABLE_SUB_MENU_LOCAL+" WHERE "+KEY_MENU_DOWNLOAD_READY_LOCAL+" = '"+"0"+"' AND "+KEY_ISCHILD_LOCAL+" = '"+"N"+"' AND  LENGTH ("+KEY_CATEGORYURL_LOCAL+") > 0 ORDER BY "+KEY_CATEGORYURL_LOCAL+" ASC LIMIT 1 ";
		Cursor cursor = db.rawQuery(countQuery, null);
		if (cursor != null )  {
			if (cursor.moveToFirst() && cursor.getCount()> 0) {
				count = cursor.getCount();
			}
			cursor.close();
		}

		return count;

	}

	public int checkSubDetails() {

		int count = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		// Counts rows by loading them all; the ORDER BY has no effect on the total.
		String countQuery = "SELECT * FROM "+TABLE_SUB_MENU_LOCAL+" WHERE "+KEY_MENU_DOWNLOAD_READY_LOCAL+" = '"+"0"+"' AND "+KEY_ISCHILD_LOCAL+" = '"+"N"+"' AND  LENGTH ("+KEY_CATEGORYURL_LOCAL+") > 0 ORDER BY "+KEY_CATEGORYURL_LOCAL;
		Cursor cursor = db.rawQuery(countQuery, null);
		if (cursor != null )  {
			if (cursor.moveToFirst() && cursor.getCount()> 0) {
				count = cursor.getCount();
			}
			cursor.close();
		}

		return count;

	}

	//Delete the menu Details;
	public void deleteMainMenu () {

		SQLiteDatabase db = this.getWritableDatabase();

		// Only Menu is emptied; SubMenu rows and their flags stay.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MENU_LOCAL);

		// This schema repeats the one in onCreate, so a column change must be made in both places.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_MENU_LOCAL +"("+KEY_MENUID_LOCAL + " TEXT,"+KEY_MENUNAME_LOCAL + " TEXT,"+KEY_ISCHILD_LOCAL + " TEXT,"

                +KEY_CATEGORYURL_LOCAL +" TEXT,"+KEY_IMAGEID_LOCAL+" TEXT,"+KEY_MENUNAME_DESCRIPTION_LOCAL+" TEXT,"+KEY_MENU_PRIORITY +" INTEGER"+")");

	}


	public void updateDownloadReady() {

		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(KEY_MENU_DOWNLOAD_READY_LOCAL ,"0");
		// Every SubMenu row, 'Y' rows included, goes back to pending, and getSubMenuDetails()
		// starts again from the first URL.
		db.update(TABLE_SUB_MENU_LOCAL,values,null,null);

	}

	//  chk Sub Menu Date Details;
	public  int getSubDateExist() {

		int count = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		// The number of stored sync dates: 0 means setSubStatusDateTime is needed, and 1 means
		// updateSubStatusDateTime can overwrite it.
		String countQuery = "SELECT COUNT (*) FROM "+TABLE_SUB_MENU_STATUS_DATA_LOCAL;
		Cursor cursor = db.rawQuery(countQuery, null);
		if (cursor != null )  {
			if (cursor.moveToFirst() && cursor.getCount()> 0) {
				count = cursor.getInt(0);
			}
			cursor.close();
		}

		return count;

	}

	public  int checkTotalSubValueDetails() {

		int count = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		// Counts every leaf row with a URL whatever its flag. While flags hold only "0" or "1",
		// this total equals checkSubDetails plus checkTotalSubDetailsWithYes; for example 10 total
		// with 3 done leaves 7 pending.
		String countQuery = "SELECT * FROM "+TABLE_SUB_MENU_LOCAL+" WHERE "+KEY_ISCHILD_LOCAL+" = '"+"N"+"' AND  LENGTH ("+KEY_CATEGORYURL_LOCAL+") > 0 ORDER BY "+KEY_CATEGORYURL_LOCAL;
		Cursor cursor = db.rawQuery(countQuery, null);
		if (cursor != null )  {
			if (cursor.moveToFirst() && cursor.getCount()> 0) {
				count = cursor.getCount();
			}
			cursor.close();
		}

		return count;

	}

	public int checkTotalSubDetailsWithYes() {

		int count = 0;
		SQLiteDatabase db = this.getReadableDatabase();
		// Counts leaf rows already marked "1" by updateDataReady, the completed side of the total
		// above.
		String countQuery = "SELECT * FROM "+TABLE_SUB_MENU_LOCAL+" WHERE "+KEY_MENU_DOWNLOAD_READY_LOCAL+" = '"+"1"+"' AND "+KEY_ISCHILD_LOCAL+" = '"+"N"+"' AND  LENGTH ("+KEY_CATEGORYURL_LOCAL+") > 0 ORDER BY "+KEY_CATEGORYURL_LOCAL;
		Cursor cursor = db.rawQuery(countQuery, null);
		if (cursor != null )  {
			if (cursor.moveToFirst() && cursor.getCount()> 0) {
				count = cursor.getCount();
			}
			cursor.close();
		}

		return count;

	}



}

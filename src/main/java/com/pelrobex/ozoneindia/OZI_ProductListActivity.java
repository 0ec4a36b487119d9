/*
 * Shows the products of one category, or the results of a name search, in a grid that can be
 * switched to a list, and keeps a local database copy of every product row it receives.
 * onViewCreated reads the category, search flag and caller from the shared "MyPref" preferences
 * and binds the views. onResume then either shows stored rows at once or starts checkInternet,
 * whose background probe decides between a server request (fetchData or fetchSearchData) and the
 * stored rows (fetchLocalData). The loaders refill the shared productList and set a new grid
 * adapter, while their JSON handlers insert or update database rows keyed by product code and id.
 * Item taps write the chosen product into the preferences, record it as a recent item and open the
 * detail screen; back navigation records where to return and restarts the main activity.
 */
package com.pelrobex.ozoneindia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelrobex.db.OZIDbMain;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.ProductDetails;
import com.pelrobex.others.SortDetails;
import com.pelrobex.utils.CommonMethod;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Fragment that is also the click listener for the back arrow, the sort label and the grid/list
 * toggle; onClick tells them apart by comparing view ids.
 */
public class OZI_ProductListActivity  extends Fragment implements View.OnClickListener{

	/*
	 * Product list screen, filled from the server or from the local database
	 */

	public String customerID;
	public static OZIDbMain ozidb;
	public ArrayList<ProductDetails> productList;
	public ProductDetails listofproducts;
	/**
	 * Static so that a later instance can detach the view left by an earlier one in onCreateView;
	 * onViewCreated and the key listener look up child views through this field rather than
	 * through the view argument.
	 */
	public static View rootView;
	/**
	 * Scratch fields overwritten for each product while parsing server JSON or reading stored
	 * rows, so after any loop they hold only the last row's values.
	 */
	public String price, image, productColorCode, tranCode, code, name, nameURL,
			discount, transID, productID, sortby, filterattribute, filterfeature,casevalue;
	public GridView gridView;
	public ListView listView;
	public ImageView gridviewImage, backImage;
	/**
	 * False while the grid is the visible view; only the toggle in onClick flips it, each time it
	 * swaps which view is shown.
	 */
	public boolean listViewClick = false;
	public AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.5F);
	public OZIdbSub ozIdbSub;
	public TextView noDataText, sortText, filterText;
	/**
	 * JSON keys loaded from string resources in onViewCreated; every response parser reads each
	 * product object with these keys, so they must be set before any request is sent.
	 */
	public String TAG_SUCCESS, TAG_CATEGORY, TAG_DETAIL, TAG_IMAGE, TAG_NAME,
			TAG_PRICE, TAG_DISCOUNT, TAG_REGULAR, TAG_NEW, TAG_BEST, updateTime,
			TAG_TRANSID, TAG_CODE, TAG_PRODUCTID, TAG_NAMEURL, TAG_TRANCODE,
			TAG_DEALOFMONTH, TAG_RECOMMENDED, TAG_SHOWINHOME,
			TAG_ISLOGINMANDATORY, TAG_SHOWPRICEONLIST, TAG_COLORCODE, TAG_UPDATEDATE;// For Json
	/**
	 * success holds the status field of the last parsed response; state holds the enabled setting
	 * of the downloads provider package, read in onViewCreated and read again at the start of each
	 * fetchData parse.
	 */
	public int success,state;
	/**
	 * Result code that onActivityResult treats as a request to reload; the sort dialog passes it
	 * directly to reuse that reload path.
	 */
	public static final int REQUEST_CODE_LEVEL = 1;
	public SharedPreferences pref;
	/**
	 * infocomingelsewhere selects the search path in onResume, fromMainMenu selects which
	 * fromLogin value the back handlers write, and checkedvalue carries each row's favourite flag
	 * as the text "true" or "false".
	 */
	public String showPriceOnList,isLoginMandatoryAply,best,newItem,dealOfMonth,regular,recommended,showInHome,categoryURL,infocomingelsewhere, cityidmargin
	,menuID,namefromsearch,checkedvalue,fromMainMenu;
	public JSONArray details;
	public LinearLayout bothsortandfilter,progress_wheel_layout;
	public int moved =1;// Set to 0 once the fragment navigates away
	public SharedPreferences sharedPreferences;
	/**
	 * productSearch makes reloads call fetchSearchData instead of fetchData; internetavailable is
	 * written by the background step of checkInternet and read in its onPostExecute.
	 */
	public boolean productSearch,nointernet = true,internetavailable;
	public OZI_ProductListAdapter adapter;
	public NetworkInfo mWifi,mobile;
	public ConnectivityManager connManager;
	public String fileName;
	public String filepath,directoryPath;
	public downoadImagesAsyncTask diat;
	public DownloadManager mgr;
	/**
	 * Captured in onCreate; together with isAdded() it guards the callbacks that can arrive after
	 * the fragment is detached, because each of them calls getActivity().
	 */
	public Activity activity;
	public String fontPath;
	public int fromLogin;

	//Opens the network error screen when a request fails
	private void alertOpen() {
		// Runs only while attached, since both the preferences and the intent need getActivity();
		// otherwise the failure is dropped without any visible change.
		if(activity!=null && isAdded())
		{
			moved=0;
			// Write data using SharedPreferences
			SharedPreferences prefs = getActivity().getSharedPreferences("MyPref",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			// 202 is the same fromLogin value the back handlers write when the caller was the home
			// screen.
			editor.putInt("fromLogin", 202);
			editor.apply();
			startActivity(new Intent(getActivity(),OZI_NetworkError.class));
		}
	}

	//Call data from internet when coming for the first time.Also compares the data is modified or not in local database
	private void calldatafrominternet() {
		// Under an unknown SIM state only Wi-Fi counts as a connection; in every other state a
		// connected mobile network also counts, and mobile is checked for null first because
		// getNetworkInfo can return null for a type the device lacks.
		TelephonyManager systemService = (TelephonyManager) (getActivity().getSystemService(Context.TELEPHONY_SERVICE)); 
		int simState = systemService.getSimState(); 
		switch (simState) {
		case (TelephonyManager.SIM_STATE_UNKNOWN):
		{
			if (mWifi.isConnected()) {
				new checkInternet().execute();
			}
		}
		break;
		default:
		{
			if (mWifi.isConnected() || (mobile != null && mobile.isConnected())) {
				new checkInternet().execute();
			}
		}
		break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is compared, so any returning activity that sets result 1 triggers
		// a reload whatever the request code was.
		if (resultCode == REQUEST_CODE_LEVEL) {
			// Until the response handler sets the views again, the spinner and the no-data text
			// are shown while the grid and the sort/filter bar are hidden.
			progress_wheel_layout.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
			bothsortandfilter.setVisibility(View.GONE);
			noDataText.setVisibility(View.VISIBLE);
			// The same flag read in onViewCreated decides whether the reload repeats the category
			// request or the search request.
			if(productSearch==false)
			{
				fetchData();
			}
			else
			{
				fetchSearchData();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Lets this fragment take part in the host activity's options menu, which calls
		// onCreateOptionsMenu below.
		setHasOptionsMenu(true);
		Bundle params = new Bundle();
		params.putString("OZI_ProductList", "onCreate");
		CommonMethod.logEvent(params,getActivity(),"OZI_ProductList");
		// Stored once here and never cleared in this class, so the guards elsewhere also depend on
		// isAdded() to detect detachment.
		activity = getActivity();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		super.onCreateOptionsMenu(menu, menuInflater);
	}

	public static void setMenuItem() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// Inflate the layout for this fragment
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		}
		try
		{ 	
			// If inflation throws InflateException the exception is swallowed and the returned
			// rootView is whatever the static field held before, which is null on first use.
			rootView = inflater.inflate(R.layout.ozi_gridlist, container,false);

		}
		catch (InflateException e) {
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Network state is read again on every resume so that the branches below reflect the
		// current Wi-Fi and mobile connections rather than those seen at creation.
		connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// Arriving from a search skips the stored-rows check: the decision rests only on the SIM
		// state and the network connections.
		if(infocomingelsewhere.equalsIgnoreCase(getResources().getString(R.string.productsearcht)))
		{
			TelephonyManager systemService = (TelephonyManager) (getActivity().getSystemService(Context.TELEPHONY_SERVICE));
			// With an unknown SIM state only Wi-Fi is considered; without Wi-Fi the "nonetwork"
			// flag is stored and the stored rows for casevalue are shown.
			if (systemService.getSimState() == TelephonyManager.SIM_STATE_UNKNOWN)
			{
				if (mWifi.isConnected()) {
					new checkInternet().execute();
				}
				else
				{
					// Write data using SharedPreferences
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("networkisavailable", "nonetwork");
					editor.apply();
					fetchLocalData();
				}
			}
			else if (!mWifi.isConnected() && (mobile == null || !mobile.isConnected()))
			{
				// Write data using SharedPreferences
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("networkisavailable", "nonetwork");
				editor.apply();
				fetchLocalData();
			}
			else
			{
				new checkInternet().execute();
			}
		}
		else if(ozIdbSub.checkProductCategoryCount(casevalue) > 0)
		{
			progress_wheel_layout.setVisibility(View.GONE);
			fetchLocalData();
		}
		else if (((TelephonyManager) (getActivity().getSystemService(Context.TELEPHONY_SERVICE))).getSimState() == TelephonyManager.SIM_STATE_UNKNOWN)
		{
			if (mWifi.isConnected()) {
				new checkInternet().execute();
			}
			else
			{
				fetchLocalData();
			}
		}
		else if (!mWifi.isConnected() && (mobile == null || !mobile.isConnected()))
		{
			// Write data using SharedPreferences
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("networkisavailable", "nonetwork");
			editor.apply();
			fetchLocalData();
		}
		else
		{
			new checkInternet().execute();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Download service handle used later by downoadImagesAsyncTask when it enqueues requests.
		mgr=(DownloadManager)getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
		// Relative folder under external storage, joined with "/Images/ProductListing" as the
		// DownloadManager destination folder.
		filepath = "Android/data" + File.separator
				+ getActivity().getPackageName() + File.separator + "files";
		/*
		 * Get Directory path
		 */
		directoryPath = Environment.getExternalStorageDirectory()
				+ File.separator + "/Android/data/"
				+ getActivity().getPackageName()
				+ "/files/Images/ProductListing";
		File directory = new File(directoryPath);
		if (!directory.exists()) {
			directory.mkdirs();
		}
		// Both fields open the same "MyPref" file; fetchData and storeDataIfValueExists later
		// replace pref with an application-context instance of that file.
		sharedPreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		pref = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		// Boolean.valueOf is true only for the text "true" in any case, so the default resource
		// string decides the flag when the key is absent.
		productSearch = sharedPreferences.getBoolean("fromsearch", Boolean.valueOf(getResources().getString(R.string.productsearchf)));
		// SharedPreferences utility
		fromMainMenu = sharedPreferences.getString("backclickfromgrid", getResources().getString(R.string.homeactivitymain));
		// casevalue is the category key used both in the request and in the local queries, so the
		// rows stored for this category are the ones fetchLocalData finds.
		casevalue = pref.getString("category", getResources().getString(R.string.black_economy));
		infocomingelsewhere = pref.getString("infocomingelsewhere", getResources().getString(R.string.productsearchf));
		menuID = pref.getString("menuID", getResources().getString(R.string.black_economy));
		productList = new ArrayList<ProductDetails>();
		ozIdbSub = new OZIdbSub(getActivity());		
		// Customer id read once from the database and posted with every product and search
		// request.
		customerID=ozIdbSub.getCustID();
		progress_wheel_layout = (LinearLayout) rootView.findViewById(R.id.progress_wheel_layout);
		gridView = (GridView) rootView.findViewById(R.id.gridView1);
		listView = (ListView) rootView.findViewById(R.id.listView1);
		//Json tags
		TAG_SUCCESS = getResources().getString(R.string.tagsuccess);
		TAG_CATEGORY = getResources().getString(R.string.tagcate);
		TAG_DETAIL = getResources().getString(R.string.tagdetails);
		TAG_IMAGE = getResources().getString(R.string.productimage);
		TAG_NAME = getResources().getString(R.string.productname);
		TAG_PRICE = getResources().getString(R.string.productprice);
		TAG_DISCOUNT = getResources().getString(R.string.productdiscount);
		TAG_REGULAR = getResources().getString(R.string.productregular);
		TAG_NEW = getResources().getString(R.string.productnew);
		TAG_BEST = getResources().getString(R.string.productbest);
		TAG_ISLOGINMANDATORY = getResources().getString(R.string.productisloginmandatory);
		TAG_SHOWPRICEONLIST = getResources().getString(R.string.productshowpriceonlisting);
		TAG_TRANSID = getResources().getString(R.string.transid);
		TAG_CODE = getResources().getString(R.string.productcode);
		TAG_PRODUCTID = getResources().getString(R.string.productid);
		TAG_NAMEURL = getResources().getString(R.string.productnameurl);
		TAG_TRANCODE = getResources().getString(R.string.producttrancode);
		TAG_COLORCODE = getResources().getString(R.string.productcolorcode);
		TAG_DEALOFMONTH = getResources().getString(R.string.productdealofmonth);
		TAG_RECOMMENDED = getResources().getString(R.string.productrecommended);
		TAG_SHOWINHOME = getResources().getString(R.string.productshowinhome);
		TAG_UPDATEDATE =  getResources().getString(R.string.productupdate);		
		bothsortandfilter = (LinearLayout)rootView.findViewById(R.id.bothsortandfilter);
		sortText = (TextView)rootView.findViewById(R.id.sortText);
		sortText.setOnClickListener(this);
		filterText = (TextView)rootView.findViewById(R.id.filterText);
		gridviewImage = (ImageView) rootView.findViewById(R.id.gridviewImage);
		gridviewImage.setOnClickListener(this);
		backImage = (ImageView) rootView.findViewById(R.id.backarrow);
		backImage.setOnClickListener(this);
		noDataText = (TextView) rootView.findViewById(R.id.noData);
		// Read once here for fetchSearchData, which does not read it again; fetchData refreshes it
		// before parsing.
		state = getActivity().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
		// Grid taps copy the tapped product into preference keys, record it as a recent item and
		// open OZI_P_DetailActivity_new.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
									long id) {
				ProductDetails productDetails = (ProductDetails) parent
						.getItemAtPosition(pos);
				String isLoginMandatory = productDetails.getIsLoginMandatory();
				String pdPname = productDetails.getProductName();
				String image = productDetails.getProductImage();
				String productCode = productDetails.getProductCode();
				String productid = productDetails.getProductID();
				String productTransID = productDetails.getProductTransID();
				String categoryURL = productDetails.getCategoryURL();
				String nameURL = productDetails.getNameURL();
				String tranID = productDetails.getProductTransID();
				String price = productDetails.getWebprice();
				String discount = productDetails.getDiscountprice();
				String productID = productDetails.getProductID();
				String tranCode = productDetails.getTranCode();
				// Write data using SharedPreferences
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("isLoginMandatory", isLoginMandatory);
				// The gridviewactivity resource string must hold an integer, since Integer.valueOf
				// throws NumberFormatException on any other text.
				editor.putInt("fromLogin", Integer.valueOf(getActivity().getResources().getString(R.string.gridviewactivity)));
				editor.putString("productName", pdPname);
				editor.putString("imageName", image);
				editor.putString("transCode", tranCode);
				editor.putString("productCode", productCode);
				editor.putInt("fromhome", Integer.valueOf(getActivity().getResources().getString(R.string.gridviewactivity)));
				editor.putString("productID", productid);
				editor.putString("transID", productTransID);
				editor.putString("category", categoryURL);
				editor.putString("nameurl", nameURL);
				editor.putString("webprice", price);
				editor.putString("discountprice", discount);
				editor.apply();
				
				//Saving into proper database
				
				if(ozIdbSub.getRecentTotalValue()>35)
				{
					ozIdbSub.deleterecentdetails();
					if(ozIdbSub.checkrecentviewexist(tranID,productCode)==0)
					{
						ozIdbSub.setrecentitems(
								pdPname,  image, tranID, productCode, price, discount,  productID,isLoginMandatory,  "8",  "0",
								categoryURL,  nameURL, tranCode);
					}

				}
				else
				{
					if(ozIdbSub.checkrecentviewexist(tranID,productCode)==0)
					{
						ozIdbSub.setrecentitems(
								pdPname,  image, tranID, productCode, price, discount,  productID,isLoginMandatory,  "8",  "0",
								categoryURL,  nameURL, tranCode);
					}

				}
				Bundle params = new Bundle();
				params.putString("OZI_ProductList", "GridView");
				CommonMethod.logEvent(params,getActivity(),"OZI_ProductList_ItemClick");
				Intent f = new Intent(getActivity(), OZI_P_DetailActivity_new.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, if the detail activity already runs in this task
				// the activities above it are finished and it receives the intent instead of a
				// second copy starting.
				f.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(f);
			}
		});
		// Same steps as the grid handler, except that fromhome takes the defaultcasenumber
		// resource and the recent-row threshold is 20 instead of 35.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
									long id) {
				ProductDetails productDetails = (ProductDetails) parent
						.getItemAtPosition(pos);
				String isLoginMandatory = productDetails.getIsLoginMandatory();
				String pdPname = productDetails.getProductName();
				String image = productDetails.getProductImage();
				String productCode = productDetails.getProductCode();
				String productid = productDetails.getProductID();
				String productTransID = productDetails.getProductTransID();
				String categoryURL = productDetails.getCategoryURL();
				String nameURL = productDetails.getNameURL();
				String tranID = productDetails.getProductTransID();
				String price = productDetails.getWebprice();
				String discount = productDetails.getDiscountprice();
				String productID = productDetails.getProductID();
				String tranCode = productDetails.getTranCode();

				// Write data using SharedPreferences
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putString("isLoginMandatory", isLoginMandatory);
				editor.putInt("fromLogin", Integer.valueOf(getActivity().getResources().getString(R.string.gridviewactivity)));
				editor.putString("productName", pdPname);
				editor.putString("imageName", image);
				editor.putString("transCode", tranCode);
				editor.putString("productCode", productCode);
				editor.putInt("fromhome", Integer.valueOf(getActivity().getResources().getString(R.string.defaultcasenumber)));
				editor.putString("productID", productid);
				editor.putString("transID", productTransID);
				editor.putString("category", categoryURL);
				editor.putString("nameurl", nameURL);
				editor.putString("webprice", price);
				editor.putString("discountprice", discount);
				editor.apply();
				
				//Saving into proper database
				
				if(ozIdbSub.getRecentTotalValue()>20)
				{
					ozIdbSub.deleterecentdetails();
					if(ozIdbSub.checkrecentviewexist(tranID,productCode)==0)
					{
						ozIdbSub.setrecentitems(
								pdPname,  image, tranID, productCode, price, discount,  productID,isLoginMandatory,  "8",  "0",
								categoryURL,  nameURL, tranCode);
					}

				}
				else
				{
					if(ozIdbSub.checkrecentviewexist(tranID,productCode)==0)
					{
						ozIdbSub.setrecentitems(
								pdPname,  image, tranID, productCode, price, discount,  productID,isLoginMandatory,  "8",  "0",
								categoryURL,  nameURL, tranCode);
					}

				}
				Bundle params = new Bundle();
				params.putString("OZI_ProductList", "ListView");
				CommonMethod.logEvent(params,getActivity(),"OZI_ProductList_ItemClick");
				Intent f = new Intent(getActivity(), OZI_P_DetailActivity_new.class);
				f.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(f);
			}
		});
		// The root view must be focusable and hold focus, or its OnKeyListener never receives the
		// back key.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acting only on ACTION_DOWN handles a back press once, rather than again on the
				// matching key-up event.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						moved=0;
						// When the caller was the home screen fromLogin becomes 202, otherwise 0;
						// in both cases backclickfromgrid is reset to the main-menu value so the
						// next list opened starts from that default.
						if(fromMainMenu.equalsIgnoreCase(getResources().getString(R.string.homeactivity)))
						{
							// Write data using SharedPreferences
							SharedPreferences prefs = getActivity().getSharedPreferences("MyPref",
									Context.MODE_PRIVATE); 
							SharedPreferences.Editor editor = prefs.edit();
							editor.putInt("fromLogin", 202);
							editor.putString("backclickfromgrid", getResources().getString(R.string.homeactivitymain));
							editor.apply();
						}
						else
						{
							// Write data using SharedPreferences
							SharedPreferences prefs = getActivity().getSharedPreferences("MyPref",
									Context.MODE_PRIVATE); 
							SharedPreferences.Editor editor = prefs.edit();
							editor.putInt("fromLogin", 0);
							editor.putString("backclickfromgrid",  getResources().getString(R.string.homeactivitymain));
							editor.apply();
						}
						// The main activity is started and the host finished; returning true
						// consumes the event so the default back handling does not run as well.
						startActivity(new Intent(getActivity(), OZI_N_MainActivity.class));
						getActivity().finish();
						return true;
					}

				}
				// Any other key, or a back key-up, is left to the default handling.
				return false;
			}
		});
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View view) {

		// The back arrow repeats the key listener's steps, so both exits leave the same preference
		// values behind.
		if (view.getId() == backImage.getId()) {
			moved=0;
			if(fromMainMenu.equalsIgnoreCase(getResources().getString(R.string.homeactivity)))
			{
				// Write data using SharedPreferences
				SharedPreferences prefs = getActivity().getSharedPreferences("MyPref",
						Context.MODE_PRIVATE); 
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("fromLogin", 202);
				editor.putString("backclickfromgrid", getResources().getString(R.string.homeactivitymain));
				editor.apply();
			}
			else
			{
				// Write data using SharedPreferences
				SharedPreferences prefs = getActivity().getSharedPreferences("MyPref",
						Context.MODE_PRIVATE); 
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("fromLogin", 0);
				editor.putString("backclickfromgrid",  getResources().getString(R.string.homeactivitymain));
				editor.apply();
			}
			startActivity(new Intent(getActivity(), OZI_N_MainActivity.class));
			getActivity().finish();
		}
		if (view.getId() == sortText.getId()) {
			// The chosen option's SortBy value is posted with the next request; the list reloads as on result 1,
			// and the stored rows are stored again in that order, as the resume after result 1 does.
			final String[] sortValues = getResources().getStringArray(R.array.sortvalues);
			ArrayList<SortDetails> sortList = new ArrayList<SortDetails>();
			for (String sortName : getResources().getStringArray(R.array.sortnames)) {
				sortList.add(new SortDetails(sortName));
			}
			new AlertDialog.Builder(getActivity()).setTitle(R.string.label_sort)
					.setAdapter(new OZI_SortListAdapter(getActivity(), R.layout.ozi_sort_list_row, sortList), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences.Editor editor = pref.edit();
							editor.putString("SortBy", sortValues[which]);
							editor.putInt("activefilter", which);
							editor.apply();
							onActivityResult(REQUEST_CODE_LEVEL, REQUEST_CODE_LEVEL, null);
							storeDataIfValueExists();
						}
					}).show();
		}
		// Each switch builds a new adapter over the same productList with the row layout of the
		// target view, so grid and list always show the same items; gridViewStatus records the
		// chosen mode in the preferences.
		if (view.getId() == gridviewImage.getId()) {
			if (listViewClick == false) {
				// Write data using SharedPreferences
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("gridViewStatus", getResources().getString(R.string.listViewvalue));
				editor.apply();
				gridviewImage.setImageResource(R.drawable.gridview);
				gridView.setVisibility(View.GONE);
				noDataText.setVisibility(View.GONE);
				progress_wheel_layout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				bothsortandfilter.setVisibility(View.VISIBLE);
				adapter = new OZI_ProductListAdapter(getActivity(),
						R.layout.ozi_listview_items, productList);
				listView.setAdapter(adapter);
				listViewClick = true;
			} else {
				// Write data using SharedPreferences
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("gridViewStatus", getResources().getString(R.string.gridViewvalue));
				editor.apply();
				gridviewImage.setImageResource(R.drawable.listview);
				gridView.setVisibility(View.VISIBLE);
				noDataText.setVisibility(View.GONE);
				progress_wheel_layout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				bothsortandfilter.setVisibility(View.VISIBLE);
				adapter = new OZI_ProductListAdapter(getActivity(),
						R.layout.ozi_gridlist_items, productList);
				gridView.setAdapter(adapter);
				listViewClick = false;
			}
		}
	}

	//Reloads the product list from the server
	public void openGridViewData(String filterOrSort) {
		// filterOrSort is not read; the reload takes sort, filter and category from the
		// preferences inside fetchData.
		fetchData();
	}

	/**
	 * Runs the blocking HTTP probe off the main thread, then picks the data source back on the
	 * main thread in onPostExecute.
	 */
	class checkInternet extends AsyncTask<String, String, String> {
		public checkInternet() {
		}

		@Override
		public String doInBackground(String... args) {
			// AsyncTask makes writes done in doInBackground visible to onPostExecute, so the field
			// needs no further synchronisation for this read.
			internetavailable = isInternetConnected();
			return null;
		}

		/**
		 * After completing background task
		 * **/

		@SuppressLint("NewApi")
		@Override
		public void onPostExecute(final String file_url) {
			// The probe can take up to its connect and read timeouts, so the fragment may have
			// been detached by the time this runs.
			if(activity!=null && isAdded())
			{
				// The interfaces are checked again because their state may have changed while the
				// probe ran.
				if (mWifi.isConnected()|| mobile.isConnected()){
					// Only a successful probe stores "yesnetwork" and requests data from the
					// server; a failed probe is treated like having no network and shows the
					// stored rows.
					if(internetavailable)
					{

						// Write data using SharedPreferences
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("networkisavailable", "yesnetwork");
						editor.apply();
						if (productSearch == false) {
							fetchData();
						} else {
							fetchSearchData();
						}

					}
					else
					{
						// Write data using SharedPreferences
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putString("networkisavailable", "nonetwork");
						editor.apply();
						fetchLocalData();
					}
				}
				else
				{
					// Write data using SharedPreferences
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("networkisavailable", "nonetwork");
					editor.apply();
					fetchLocalData();
				}
			}
		}



	}

	private void fetchData() {
		// All request values are read from the preferences on each call, so a sort choice made in
		// the dialog is posted with the next request.
		pref = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE); 
		casevalue = pref.getString("category", getResources().getString(R.string.black_economy));
		sortby =  pref.getString("SortBy", getResources().getString(R.string.alldefaultvalue));
		filterattribute = pref.getString("FilterAttribute", getResources().getString(R.string.alldefaultvalue));
		cityidmargin = pref.getString("CityID_Margin", getResources().getString(R.string.alldefaultvalue));
		filterfeature = pref.getString("FilterFeature", getResources().getString(R.string.alldefaultvalue));
		// The junkfeature value and an empty text both mean no feature filter and are replaced by
		// the default before posting.
		if(filterfeature.equalsIgnoreCase(getResources().getString(R.string.junkfeature)) || filterfeature.equalsIgnoreCase(""))
		{
			filterfeature = getResources().getString(R.string.alldefaultvalue);
		}
		// The labels are only switched to their active look here when a non-default sort or
		// feature filter is set.
		if(!sortby.equalsIgnoreCase(getResources().getString(R.string.alldefaultvalue)))
		{
			sortText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_active, 0, 0, 0);
			sortText.setTypeface(null,Typeface.BOLD);
			sortText.setTextColor(getResources().getColor(R.color.textColorActive));
		}
		if(!filterfeature.equalsIgnoreCase(getResources().getString(R.string.alldefaultvalue)))
		{
			filterText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter_icon, 0, 0, 0);
			filterText.setTypeface(null,Typeface.BOLD);
			filterText.setTextColor(getResources().getColor(R.color.textColorActive));
		}


		// getResources() in the parameters below needs an attached fragment, so the request is
		// skipped when detached.
		if(activity!=null && isAdded())
		{

			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams httpParams = new RequestParams();
			// Post Data
			httpParams.put("Token", getResources().getString(R.string.tokenvalue));
			httpParams.put("CategoryURL", casevalue);
			httpParams.put("FilterAttribute", filterattribute);
			httpParams.put("FilterFeature", filterfeature);
			httpParams.put("SortBy", sortby);
			httpParams.put("StartNum", "0");
			httpParams.put("CityID_Margin", cityidmargin);
			httpParams.put("CustomerID", customerID);
			httpParams.put("EndNum", "0");
			// Up to 10 retries with a 3 second pause between attempts, and a 30 second connect and
			// response timeout for each attempt.
			client.setMaxRetriesAndTimeout(10, 3 * 1000);
			client.setTimeout(30 * 1000);
			client.post("https://appservices.storefront.example/Product", httpParams,new JsonHttpResponseHandler() {                
				@Override
				public void onFailure(int statusCode, Header[] headers,
									  Throwable throwable, JSONObject errorResponse) {

					// Reached once retries are exhausted or the server answers with an error; the
					// error screen opens only while still attached.
					super.onFailure(statusCode, headers, throwable, errorResponse);
					if(OZI_ProductListActivity.this.activity!=null && isAdded())
					{

						alertOpen();
					}
				}   
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					if(OZI_ProductListActivity.this.activity!=null && isAdded())
					{
						try {
							// The list is cleared before the status check, so a non-success answer
							// leaves it empty.
							productList.clear();
							success = response.getInt(TAG_SUCCESS);
							// The status must equal the integer in the loginsuccess resource; any
							// other value takes the no-data branch.
							if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess))) {
								gridView.setVisibility(View.VISIBLE);bothsortandfilter.setVisibility(View.VISIBLE);
								noDataText.setVisibility(View.GONE);// Set No data available text view invisible
								progress_wheel_layout.setVisibility(View.GONE);
								listView.setVisibility(View.GONE);
								details = response.getJSONArray(TAG_DETAIL);
								// Read again before parsing so the download-provider check below
								// uses the current enabled setting.
								state = getActivity().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
								for (int i = 0; i < details.length(); i++) {
									// Each row re-checks attachment because the body calls
									// getActivity(); rows reached after detaching are skipped
									// while the loop still runs to the end.
									if (OZI_ProductListActivity.this.activity != null && isAdded()) {
										// getString throws JSONException when a key is missing,
										// which aborts the whole loop: earlier rows stay in the
										// list and database but no adapter is set.
										JSONObject c = details.getJSONObject(i);
										productID = c.getString(TAG_PRODUCTID);
										transID = c.getString(TAG_TRANSID);
										name = c.getString(TAG_NAME);
										nameURL = c.getString(TAG_NAMEURL);
										code = c.getString(TAG_CODE);		
										tranCode = c.getString(TAG_TRANCODE);
										productColorCode = c.getString(TAG_COLORCODE);
										image = c.getString(TAG_IMAGE);
										price = c.getString(TAG_PRICE);
										discount = c.getString(TAG_DISCOUNT);
										categoryURL = c.getString(TAG_CATEGORY);
										dealOfMonth = c.getString(TAG_DEALOFMONTH);	
										regular= c.getString(TAG_REGULAR);
										newItem= c.getString(TAG_NEW);
										best=  c.getString(TAG_BEST);
										recommended= c.getString(TAG_RECOMMENDED);
										showInHome=	 c.getString(TAG_SHOWINHOME);
										isLoginMandatoryAply = c.getString(TAG_ISLOGINMANDATORY);
										showPriceOnList = c.getString(TAG_SHOWPRICEONLIST);
										updateTime=c.getString(TAG_UPDATEDATE);

										// Check for favourite values.. if it is favourite then make it as true
										// otherwise it is false
										int checkFavourite = ozIdbSub.getfavcheckedValue(code, name, productID);
										if(checkFavourite >0)
										{
											checkedvalue = "true";
										}
										else
										{
											checkedvalue = "false";
										}
										fileName = "";
										// The row index is appended to the product id, so the same
										// product gets different names at different positions; for
										// id "A 12" at index 3 the name is "plA 123.ozi", and
										// removing whitespace gives "plA123.ozi".
										fileName = "pl"+productID+i+".ozi";	
										fileName = fileName.replaceAll("\\s+",  "");//Replace space with blank
										
										/*
										 * Get Directory path
										 */
										directoryPath = Environment.getExternalStorageDirectory()
												+ File.separator + "/Android/data/"
												+ getActivity().getPackageName()
												+ "/files/Images/ProductListing" + File.separator+fileName;
										// The text "true" or "false" in checkedvalue becomes the
										// Boolean flag the adapter reads.
										listofproducts = new ProductDetails(
												productID, transID, name, nameURL,
												code, tranCode, productColorCode,
												image, price, discount, categoryURL,
												dealOfMonth, regular, newItem,
												best, recommended, showInHome,
												isLoginMandatoryAply, showPriceOnList,updateTime,Boolean.valueOf(checkedvalue),fileName);
										// Adding details to list.
										productList.add(listofproducts);
										// A row is inserted when no stored row matches code and
										// product id; otherwise the stored update time, looked up
										// by transaction id, is compared case-insensitively with
										// the new one and the row is rewritten only when they
										// differ. casevalue and menuID are stored with the row so
										// that category queries can find it.
										if(ozIdbSub.checkProductDetailsExists(code,productID)==0)
										{
											ozIdbSub.setProductDetails(productID, transID, name, nameURL,
													code, tranCode, productColorCode,
													image, price, discount, categoryURL,
													dealOfMonth, regular, newItem,
													best, recommended, showInHome,
													isLoginMandatoryAply, showPriceOnList,updateTime,checkedvalue,casevalue,menuID,fileName);
										}
										else
										{
											//Check update time if different update the details else no
											String oldTransID = ozIdbSub.getProductOldUpdateTime(transID);
											if(oldTransID.equalsIgnoreCase(updateTime))
											{
												//Same Don't update
											}
											else
											{
												ozIdbSub.updateProductDetails(productID, transID, name, nameURL,
														code, tranCode, productColorCode,
														image, price, discount, categoryURL,
														dealOfMonth, regular, newItem,
														best, recommended, showInHome,
														isLoginMandatoryAply, showPriceOnList,updateTime,checkedvalue,casevalue,menuID,fileName);
											}
										}
										
										// Values 2, 3 and 4 of getApplicationEnabledSetting are
										// the disabled states of the downloads provider; the alert
										// screen is started once, with the first product.
										if ((state == 2 || state == 3 || state == 4) && i == 0)
										{
											Intent ia = new Intent(getActivity(), OZI_Image_Download_Manager_Alert.class)
											.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(ia);
										}
										else
										{
											new File(directoryPath).exists();
										}

									}
								}


								// The adapter is built once after the loop with the grid row
								// layout, so the grid shows every row the loop added.
								if (OZI_ProductListActivity.this.activity != null && isAdded()) {
									adapter = new OZI_ProductListAdapter(getActivity(), R.layout.ozi_gridlist_items,
											productList);
									gridView.setAdapter(adapter);
								}
								Bundle params = new Bundle();
								params.putString("OZI_ProductList", "FetchData");
								CommonMethod.logEvent(params,getActivity(),"ProductList_GetData_Success");
							} else {
								// A non-success answer hides the grid and bar and shows the
								// no-data text; the analytics event name is the same as on
								// success.
								gridView.setVisibility(View.GONE);bothsortandfilter.setVisibility(View.GONE);
								noDataText.setVisibility(View.VISIBLE);// Set No data available text view visible
								progress_wheel_layout.setVisibility(View.GONE);
								listView.setVisibility(View.GONE);
								Bundle params = new Bundle();
								params.putString("OZI_ProductList", "FetchData");
								CommonMethod.logEvent(params,getActivity(),"ProductList_GetData_Success");
							}
						} catch (JSONException e) {

							// On a parse error the views keep whatever state was set before the
							// exception was thrown.
							e.printStackTrace();
						}
					}
				}

			});
		}
	}

	//Call store data only for the case where the change in content value matches all and again instead of going to webpage, it checks if data exist in local
	//or not and saves the data into local
	private void storeDataIfValueExists() {

		// Posts the same request as fetchData but only writes rows to the database; productList,
		// the adapter and the grid are left as they are, apart from the sort and filter labels.
		pref = getActivity().getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE); 
		casevalue = pref.getString("category", getResources().getString(R.string.black_economy));
		sortby =  pref.getString("SortBy", getResources().getString(R.string.alldefaultvalue));
		filterattribute = pref.getString("FilterAttribute", getResources().getString(R.string.alldefaultvalue));
		cityidmargin = pref.getString("CityID_Margin", getResources().getString(R.string.alldefaultvalue));
		filterfeature = pref.getString("FilterFeature", getResources().getString(R.string.alldefaultvalue));
		if(filterfeature.equalsIgnoreCase(getResources().getString(R.string.junkfeature)) || filterfeature.equalsIgnoreCase(""))
		{
			filterfeature = getResources().getString(R.string.alldefaultvalue);
		}
		if(!sortby.equalsIgnoreCase(getResources().getString(R.string.alldefaultvalue)))
		{
			sortText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_active, 0, 0, 0);
			sortText.setTypeface(null,Typeface.BOLD);
			sortText.setTextColor(getResources().getColor(R.color.textColorActive));
		}
		if(!filterfeature.equalsIgnoreCase(getResources().getString(R.string.alldefaultvalue)))
		{
			filterText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter_icon, 0, 0, 0);
			filterText.setTypeface(null,Typeface.BOLD);
			filterText.setTextColor(getResources().getColor(R.color.textColorActive));
		}


		if(activity!=null && isAdded())
		{

			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams httpParams = new RequestParams();
			// Post Data
			httpParams.put("Token", getResources().getString(R.string.tokenvalue));
			httpParams.put("CategoryURL", casevalue);
			httpParams.put("FilterAttribute", filterattribute);
			httpParams.put("FilterFeature", filterfeature);
			httpParams.put("SortBy", sortby);
			httpParams.put("StartNum", "0");
			httpParams.put("CityID_Margin", cityidmargin);
			httpParams.put("CustomerID", customerID);
			httpParams.put("EndNum", "0");
			client.setMaxRetriesAndTimeout(10, 3 * 1000);
			client.setTimeout(30 * 1000);
			client.post("https://appservices.storefront.example/Product", httpParams,new JsonHttpResponseHandler() {                
				@Override
				public void onFailure(int statusCode, Header[] headers,
									  Throwable throwable, JSONObject errorResponse) {

					// Unlike fetchData no error screen opens here, so a failed refresh leaves the
					// screen unchanged.
					super.onFailure(statusCode, headers, throwable, errorResponse);
				}   
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					if(OZI_ProductListActivity.this.activity!=null && isAdded())
					{
						try {
							// A non-success answer or an empty detail array changes nothing in the
							// database.
							success = response.getInt(TAG_SUCCESS);
							if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess))) {
								details = response.getJSONArray(TAG_DETAIL);

								for (int i = 0; i < details.length(); i++) {
									if (OZI_ProductListActivity.this.activity != null && isAdded()) {
										JSONObject c = details.getJSONObject(i);
										productID = c.getString(TAG_PRODUCTID);
										transID = c.getString(TAG_TRANSID);
										name = c.getString(TAG_NAME);
										nameURL = c.getString(TAG_NAMEURL);
										code = c.getString(TAG_CODE);		
										tranCode = c.getString(TAG_TRANCODE);
										productColorCode = c.getString(TAG_COLORCODE);
										image = c.getString(TAG_IMAGE);
										price = c.getString(TAG_PRICE);
										discount = c.getString(TAG_DISCOUNT);
										categoryURL = c.getString(TAG_CATEGORY);
										dealOfMonth = c.getString(TAG_DEALOFMONTH);	
										regular= c.getString(TAG_REGULAR);
										newItem= c.getString(TAG_NEW);
										best=  c.getString(TAG_BEST);
										recommended= c.getString(TAG_RECOMMENDED);
										showInHome=	 c.getString(TAG_SHOWINHOME);
										isLoginMandatoryAply = c.getString(TAG_ISLOGINMANDATORY);
										showPriceOnList = c.getString(TAG_SHOWPRICEONLIST);
										updateTime=c.getString(TAG_UPDATEDATE);

										// Check for favourite values.. if it is favourite then make it as true
										// otherwise it is false
										int checkFavourite = ozIdbSub.getfavcheckedValue(code, name, productID);
										if(checkFavourite >0)
										{
											checkedvalue = "true";
										}
										else
										{
											checkedvalue = "false";
										}
										//Delete the old product list items
										ozIdbSub.deleteProductListValue(tranCode);
										fileName = "";
										fileName = "pl"+productID+i+".ozi";
										fileName = fileName.replaceAll("\\s+",  "");//Replace space with blank
										
										/*
										 * Get Directory path
										 */
										directoryPath = Environment.getExternalStorageDirectory()
												+ File.separator + "/Android/data/"
												+ getActivity().getPackageName()
												+ "/files/Images/ProductListing" + File.separator+fileName;
										
										// Adding details to db.

										if(ozIdbSub.checkProductDetailsExists(code,productID)==0)
										{
											ozIdbSub.setProductDetails(productID, transID, name, nameURL,
													code, tranCode, productColorCode,
													image, price, discount, categoryURL,
													dealOfMonth, regular, newItem,
													best, recommended, showInHome,
													isLoginMandatoryAply, showPriceOnList,updateTime,checkedvalue,casevalue,menuID,fileName);
										}
										else
										{
											//Check update time if different update the details else no
											String oldTransID = ozIdbSub.getProductOldUpdateTime(transID);
											if(oldTransID.equalsIgnoreCase(updateTime))
											{
												//Same Don't update
											}
											else
											{
												ozIdbSub.updateProductDetails(productID, transID, name, nameURL,
														code, tranCode, productColorCode,
														image, price, discount, categoryURL,
														dealOfMonth, regular, newItem,
														best, recommended, showInHome,
														isLoginMandatoryAply, showPriceOnList,updateTime,checkedvalue,casevalue,menuID,fileName);
											}
										}

									}
								}


							} 
						} catch (JSONException e) {

							e.printStackTrace();
						}
					}
				}

			});
		}
	}

	/**
	 * Shows the stored rows for casevalue and then starts a background refresh of them; with no
	 * stored rows it only shows the no-data text.
	 */
	private void fetchLocalData() {
		Bundle params = new Bundle();
		params.putString("OZI_ProductList", "fetchLocalData");
		CommonMethod.logEvent(params,getActivity(),"ProductList_LocalData");
		// Both the database helper use and the view changes need an attached fragment, so nothing
		// happens when detached.
		if(activity!=null && isAdded())
		{
			// Read from the database
			int checkProduct = ozIdbSub.checkProductCategoryCount(casevalue);// Check for available length
			if (checkProduct > 0) {// Product value available
				nointernet = false;
				// Clear list first
				productList.clear();
				gridView.setVisibility(View.VISIBLE); bothsortandfilter.setVisibility(View.VISIBLE);
				noDataText.setVisibility(View.GONE);// Set No data available text view invisible
				progress_wheel_layout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
				List<ProductDetails> productDetails = ozIdbSub.getProductDetails(casevalue);// Get Product details from DB
				if(activity!=null && isAdded())
				{
					for (ProductDetails pD : productDetails) {
						productID = pD.getProductID();
						transID =pD.getProductTransID();
						name= pD.getProductName();
						nameURL = pD.getNameURL();
						code= pD.getProductCode();
						tranCode= pD.getTranCode();
						productColorCode= pD.getColorCode();
						image = pD.getProductImage();
						price = pD.getWebprice();
						discount= pD.getDiscountprice();
						categoryURL= pD.getCategoryURL();
						dealOfMonth = pD.getDealofmonth();	
						regular=pD.getRegular();
						newItem= pD.getNewitem();
						best= pD.getBest();
						recommended= pD.getRecommendeditem();
						showInHome=	 pD.getShowinhome();
						isLoginMandatoryAply = pD.getIsLoginMandatory();
						showPriceOnList = pD.getShowPriceOnListing();
						updateTime=pD.getUpdateTime();
						// For local rows the stored file name field is reused as the image file
						// name handed to the adapter.
						directoryPath = pD.getFileName();
						
						// Check for favourite values.. if it is favourite then make it as true
						// otherwise it is false
						int checkFavourite = ozIdbSub.getfavcheckedValue(code, name, productID);
						if(checkFavourite >0)
						{
							checkedvalue = "true";
						}
						else
						{
							checkedvalue = "false";
						}
						// Rows are added in the order getProductDetails returns them.
						listofproducts = new ProductDetails(
								productID, transID, name, nameURL,
								code, tranCode, productColorCode,
								image, price, discount, categoryURL,
								dealOfMonth, regular, newItem,
								best, recommended, showInHome,
								isLoginMandatoryAply, showPriceOnList,updateTime,Boolean.valueOf(checkedvalue),directoryPath);
						// Adding details to list.
						productList.add(listofproducts);
					}
					// Call Adapter
					adapter = new OZI_ProductListAdapter(getActivity(), R.layout.ozi_gridlist_items, productList);
					// The grid adapter is set before the refresh request, so stored rows are
					// visible while it runs.
					gridView.setAdapter(adapter);
					// Sync the local data with the server
					storeDataIfValueExists();
				}
			}
			else
			{
				//Set No data available text view visible
				gridView.setVisibility(View.GONE); bothsortandfilter.setVisibility(View.GONE);
				noDataText.setVisibility(View.VISIBLE);
				progress_wheel_layout.setVisibility(View.GONE);
				listView.setVisibility(View.GONE);
			}
		}


	}

	private void fetchSearchData() {
		// Sort and filter values are read here only to set the labels; the search request posts
		// just the token, search text, range and customer id, and FilterFeature is not normalised
		// as in fetchData.
		sortby =  pref.getString("SortBy", getResources().getString(R.string.alldefaultvalue));
		filterattribute = pref.getString("FilterAttribute", getResources().getString(R.string.alldefaultvalue));
		filterfeature = pref.getString("FilterFeature", getResources().getString(R.string.alldefaultvalue));
		if(!sortby.equalsIgnoreCase(getResources().getString(R.string.alldefaultvalue)))
		{
			sortText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sort_active, 0, 0, 0);
			sortText.setTypeface(null,Typeface.BOLD);
			sortText.setTextColor(getResources().getColor(R.color.textColorActive));
		}
		if(!filterfeature.equalsIgnoreCase(getResources().getString(R.string.alldefaultvalue)))
		{
			filterText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.filter_icon, 0, 0, 0);
			filterText.setTypeface(null,Typeface.BOLD);
			filterText.setTextColor(getResources().getColor(R.color.textColorActive));
		}

		// SharedPreferences utility
		namefromsearch = pref.getString("namefromsearch", getResources().getString(R.string.black_economy));
		if(activity!=null && isAdded())
		{

			AsyncHttpClient client = new AsyncHttpClient();
			RequestParams httpParams = new RequestParams();
			// Post Data
			httpParams.put("Token", getResources().getString(R.string.tokenvalue));
			httpParams.put("ProductSearch", namefromsearch);
			httpParams.put("StartNum", "0");
			httpParams.put("EndNum", "0");
			httpParams.put("CustomerID", customerID);
			client.setMaxRetriesAndTimeout(10, 3 * 1000);
			client.setTimeout(30 * 1000);
			client.post("https://appservices.storefront.example/ProductSearch", httpParams,new JsonHttpResponseHandler() {
				// Search results keep these two values in the handler, not in the fragment
				public String isLoginMandatoryAply;
				public String showPriceOnList;

				@Override
				public void onFailure(int statusCode, Header[] headers,
									  Throwable throwable, JSONObject errorResponse) {

					super.onFailure(statusCode, headers, throwable, errorResponse);
					if(OZI_ProductListActivity.this.activity!=null && isAdded())
					{

						alertOpen();
					}
				}   
				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
					try {
						// The attachment check sits inside the try, so a detached fragment skips
						// parsing while a JSONException is still caught.
						if(OZI_ProductListActivity.this.activity!=null && isAdded())
						{
							productList.clear();
							success = response.getInt(TAG_SUCCESS);
							if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess))) {
								gridView.setVisibility(View.VISIBLE); bothsortandfilter.setVisibility(View.VISIBLE);
								noDataText.setVisibility(View.GONE);// Set No data available text view invisible
								progress_wheel_layout.setVisibility(View.GONE);
								listView.setVisibility(View.GONE);
								details = response.getJSONArray(TAG_DETAIL);
								for (int i = 0; i < details.length(); i++) {
									if (OZI_ProductListActivity.this.activity != null && isAdded()) {
										JSONObject c = details.getJSONObject(i);
										productID = c.getString(TAG_PRODUCTID);
										transID = c.getString(TAG_TRANSID);
										name = c.getString(TAG_NAME);
										nameURL = c.getString(TAG_NAMEURL);
										code = c.getString(TAG_CODE);		
										tranCode = c.getString(TAG_TRANCODE);
										productColorCode = c.getString(TAG_COLORCODE);
										image = c.getString(TAG_IMAGE);
										price = c.getString(TAG_PRICE);
										discount = c.getString(TAG_DISCOUNT);
										categoryURL = c.getString(TAG_CATEGORY);
										dealOfMonth = c.getString(TAG_DEALOFMONTH);	
										regular= c.getString(TAG_REGULAR);
										newItem= c.getString(TAG_NEW);
										best=  c.getString(TAG_BEST);
										recommended= c.getString(TAG_RECOMMENDED);
										showInHome=	 c.getString(TAG_SHOWINHOME);
										isLoginMandatoryAply = c.getString(TAG_ISLOGINMANDATORY);
										showPriceOnList = c.getString(TAG_SHOWPRICEONLIST);
										updateTime=c.getString(TAG_UPDATEDATE);

										// Check for favourite values.. if it is favourite then make it as true
										// otherwise it is false
										int checkFavourite = ozIdbSub.getfavcheckedValue(code, name, productID);
										if(checkFavourite >0)
										{
											checkedvalue = "true";
										}
										else
										{
											checkedvalue = "false";
										}
										fileName = "";
										fileName = "pl"+productID+i+".ozi";
										fileName = fileName.replaceAll("\\s+",  "");//Replace space with blank
										/*
										 * Get Directory path
										 */
										directoryPath = Environment.getExternalStorageDirectory()
												+ File.separator + "/Android/data/"
												+ getActivity().getPackageName()
												+ "/files/Images/ProductListing" + File.separator+fileName;
										// Search rows are stored under the search text instead of
										// a category and with an empty menu id, so they are
										// grouped under that text.
										if(ozIdbSub.checkProductDetailsExists(code,productID)==0)
										{
											ozIdbSub.setProductDetails(productID, transID, name, nameURL,
													code, tranCode, productColorCode,
													image, price, discount, categoryURL,
													dealOfMonth, regular, newItem,
													best, recommended, showInHome,
													isLoginMandatoryAply, showPriceOnList,updateTime,checkedvalue,namefromsearch,"",fileName);
										}
										else
										{
											//Check update time if different update the details else no
											String oldTransID = ozIdbSub.getProductOldUpdateTime(transID);
											if(oldTransID.equalsIgnoreCase(updateTime))
											{
												//Same Don't update
											}
											else
											{
												ozIdbSub.updateProductDetails(productID, transID, name, nameURL,
														code, tranCode, productColorCode,
														image, price, discount, categoryURL,
														dealOfMonth, regular, newItem,
														best, recommended, showInHome,
														isLoginMandatoryAply, showPriceOnList,updateTime,checkedvalue,namefromsearch,"",fileName);
											}
										}
										// Here the row is written to the database before it is
										// added to the list, the reverse of the order in
										// fetchData.
										listofproducts = new ProductDetails(
												productID, transID, name, nameURL,
												code, tranCode, productColorCode,
												image, price, discount, categoryURL,
												dealOfMonth, regular, newItem,
												best, recommended, showInHome,
												isLoginMandatoryAply, showPriceOnList,updateTime,Boolean.valueOf(checkedvalue),fileName);
										// Adding details to list.
										productList.add(listofproducts);
										
										// Same download-provider check as in fetchData, using the
										// state read in onViewCreated, since this method does not
										// read it again.
										if ((state == 2 || state == 3 || state == 4) && i == 0)
										{
											Intent ia = new Intent(getActivity(), OZI_Image_Download_Manager_Alert.class)
											.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(ia);
										}
										else
										{
											new File(directoryPath).exists();
										}

									}
								}


								if (OZI_ProductListActivity.this.activity != null && isAdded()) {
									adapter = new OZI_ProductListAdapter(getActivity(), R.layout.ozi_gridlist_items,
											productList);
									gridView.setAdapter(adapter);
								}
								Bundle params = new Bundle();
								params.putString("OZI_ProductList", "SearchProducts");
								CommonMethod.logEvent(params,getActivity(),"ProductList_SearchData_Success");
							} else {
								gridView.setVisibility(View.GONE); bothsortandfilter.setVisibility(View.GONE);
								noDataText.setVisibility(View.VISIBLE);// Set No data available text view visible
								progress_wheel_layout.setVisibility(View.GONE);
								listView.setVisibility(View.GONE);
								Bundle params = new Bundle();
								params.putString("OZI_ProductList", "SearchProducts");
								// Unlike fetchData, a non-success answer logs a separate failure
								// event name.
								CommonMethod.logEvent(params,getActivity(),"ProductList_SearchData_Failed");
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	/**
	 * Blocking network call, so it must run off the main thread as checkInternet does; returns
	 * true only for an HTTP 200 answer.
	 */
	public boolean isInternetConnected() {
		boolean success = false;
		try {
			URL url = new URL("https://www.storefront.example/");
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// "Connection: close" asks the server not to keep the socket open, since the probe
			// makes a single request.
			conn.setRequestProperty("User-Agent", "ConnectionTest");
			conn.setRequestProperty("Connection", "close");
			// Each of connect and read may take up to 5 seconds, so a silent network costs the
			// caller up to about 10 seconds before false.
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.connect();
			// Any status other than 200, for example 301 or 503, counts as no internet, even
			// though the server did answer.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				success = true;
			} else {
				success = false;
			}
			conn.disconnect();
		} catch (IOException e) {
			// Any IOException, including a timeout or a DNS failure, is treated as no connection.
			success = false;
		}
		return success;
	}
	/**
	 * Queues one image download with the system DownloadManager; enqueue returns at once, so the
	 * only work done in the background is building the request.
	 */
	private class downoadImagesAsyncTask extends AsyncTask<String,Integer,String>
	{
		public final String filenamefromasync;
		public final String imageurlfromasync;
		/**
		 * The file name and image URL are fixed at construction; the varargs passed to execute are
		 * not read.
		 */
		public downoadImagesAsyncTask(String filename,String image) {// Constructors to pass values
			filenamefromasync = filename;
			imageurlfromasync = image;
		}
		@Override
		public String doInBackground(String... aurl) {
			// DownloadManager.Request accepts only http and https URIs and throws
			// IllegalArgumentException for any other scheme.
			Uri uri = Uri.parse(imageurlfromasync);

			/*
			 * Dont forget to first check if network is connected
			 * 
			 */

			DownloadManager.Request request = new DownloadManager.Request(uri);

			// Wi-Fi and mobile are allowed but not roaming; VISIBILITY_HIDDEN needs the
			// DOWNLOAD_WITHOUT_NOTIFICATION permission, without which enqueue throws
			// SecurityException.
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
					| DownloadManager.Request.NETWORK_MOBILE)
					.setAllowedOverRoaming(false)
					.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
					.setDestinationInExternalPublicDir(filepath+ "/Images/ProductListing",filenamefromasync);

			// mgr is set in onViewCreated, so a task must not run before that point.
			mgr.enqueue(request);
			return null;
		}

	}

}

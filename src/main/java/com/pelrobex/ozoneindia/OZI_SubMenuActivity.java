/*
 * Shows one menu's sub-items as an image grid under a swiping banner strip, loaded from local
 * database tables or from two HTTP endpoints. onViewCreated reads the chosen menu from the
 * "MyPref" preferences, binds the views and loads the JSON key names; every fetch method reads
 * these fields, so it must run first. When rows for the menu are already stored, no connection is
 * present, or the reachability probe fails, grid and banners come from OZIdbSub and stored rows
 * are then refreshed in the background; otherwise both are fetched online and new rows saved.
 * Tapping an item writes the target to preferences and starts OZI_N_MainActivity.
 */
package com.pelrobex.ozoneindia;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelrobex.db.OZIDbMain;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.BannerImage;
import com.pelrobex.others.NewSubMenuDetails;
import com.pelrobex.others.SubMenuDetails;
import com.pelrobex.utils.CommonMethod;
import com.viewpagerindicator.CirclePageIndicator;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Its fields are shared by the view setup, the network callbacks and the pager adapter, and many
 * serve as per-item scratch values that each loop overwrites.
 */
public class OZI_SubMenuActivity extends Fragment{

	/**
	 * Static, so one view object is shared by every instance of this fragment and outlives each of
	 * them; onCreateView detaches it from its old parent before reuse.
	 */
	public static View rootView = null;
	public GridView gridView;
	public OZI_SubMenuAdapter adapter;

	public SharedPreferences sharedPreferences;
	/**
	 * Last result code parsed from a reply, compared with the integer parsed from the loginsuccess
	 * string resource.
	 */
	public int success;
	public NetworkInfo mWifi,mobile;

	/**
	 * JSON key names, read from string resources in onViewCreated; they are null before that, so
	 * no reply can be parsed earlier.
	 */
	public String TAG_ISCHILD,TAG_MENUID,TAG_MENUDESCRIPTION,TAG_CATEGORY,TAG_DETAIL,
			TAG_NAME,TAG_BANNER_IMAGE,TAG_MENUMOBILEIMAGEURL,TAG_SUCCESS,TAG_UPDATEDATEPRODUCT;

	/**
	 * currentdate is built in onViewCreated as day-month-year, and the menu fields are read from
	 * preferences there as well.
	 */
	public String yearvalue,monthvalue,datevalue,currentdate,
			menuId,menuNames,parentID,parentName,menuDescriptions,customerID,fromLeftMenu;

	public JSONArray details;

	/**
	 * Scratch values overwritten for each item in the fetch loops; after a loop they hold only the
	 * last item's data.
	 */
	public String name,image,menudescription,menuidvalue,menuischild,category,updateSubTime,updateBannerImageTime;

	public BannerImage listofbanner;

	/**
	 * Page count reported by MyPagerAdapter; it is set to bannerItems.size() right after the list
	 * is filled and is 0 before any banner load, which gives an empty pager.
	 */
	public int NumberOfPages;
	
	public Activity activity;
	
    /**
     * filepath is relative to external storage and used as the DownloadManager destination;
     * directoryPath is reassigned to a per-file path inside the fetch loops.
     */
    public String filepath,directoryPath,sFileName;
    public DownloadManager mgr;
    
    public TextView noDataText,menuId1Text;
    public ImageView menuId1Image;
    public RelativeLayout menuiD1RelativeLayout;

    /**
     * Grid rows; created empty in onViewCreated, cleared in fetchData, appended to by
     * fetchLocalData, then handed to a new OZI_SubMenuAdapter.
     */
    public ArrayList<NewSubMenuDetails> productList;
	public LinearLayout progress_wheel_layout;
    public RelativeLayout pagerLayoutViewPager,pagerLayoutIndicator;
    
    public NewSubMenuDetails listofproducts;
    
	public downoadImagesAsyncTask diat;
	public EditText inputSearch;
	
	 public boolean productSearch;
    
  //For Banner Slider
     public ArrayList<BannerImage> bannerItems;
     /**
      * Timer thread that advances the banner; created only after an online banner load and
      * cancelled in onDestroyView.
      */
     public Timer swipeTimer;
    public ViewPager viewPager ;
    public CirclePageIndicator mIndicator;
    /**
     * Page the timer shows next; it wraps to 0 when it reaches NumberOfPages.
     */
    public int currentPage;
    public MyPagerAdapter    myPagerAdapter;
    public OZIdbSub ozIdbSub;
    public OZIDbMain oziDbMain;

    public ConnectivityManager connManager;
    
    /**
     * Resets fromLogin to 0, opens OZI_NetworkError and finishes the host activity; it does
     * nothing once the fragment is detached, when getActivity() returns null.
     */
    private void alertOpen()
	{
		if (activity != null) {
			if (isAdded()) {
				String PREF_NAME = "MyPref";
				SharedPreferences pref = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putInt("fromLogin", 0);
				editor.apply();

				Intent i;
				i = new Intent(getActivity(), OZI_NetworkError.class);
				startActivity(i);
				getActivity().finish();
			}
		}
	}
    
    /**
     * Rebuilds bannerItems from the rows OZIdbSub stores for menuId and attaches a fresh
     * MyPagerAdapter; when there are no rows, both pager containers are hidden. The analytics
     * event is logged before the attached checks, so it is sent even when the rest is skipped. No
     * slide timer is started on this path.
     */
    private void fetchBannerImageDataOffline() {
   	 Bundle params = new Bundle();
		params.putString("OZI_SubMenuActivity", "OfflineBannerData");
		CommonMethod.logEvent(params,activity, "SubMenu_OfflineBannerData");
		if (activity != null) {
			if (isAdded()) {
				if(ozIdbSub.checkBannerForSub(menuId) > 0){

					// Cleared first so that a repeated call doesn't duplicate pages.
					bannerItems.clear();
					for (BannerImage bannerImage : ozIdbSub.getBannerImageDetailsSub(menuId)) {
						// Pulling items from the array
						image = bannerImage.getBannerImage();



						updateBannerImageTime = bannerImage.getBannerImageUpdateTime();
						listofbanner = new BannerImage(image,updateBannerImageTime);
						bannerItems.add(listofbanner);
					}
					// Set before the adapter is attached, because getCount reads it and
					// instantiateItem indexes bannerItems by page.
					NumberOfPages = bannerItems.size();
					viewPager = (ViewPager) rootView.findViewById(R.id.myviewpager);
					// A new adapter is created rather than reusing the old one, so the ViewPager
					// asks again for its count and pages.
					myPagerAdapter = new MyPagerAdapter();
					viewPager.setAdapter(myPagerAdapter);
					myPagerAdapter.notifyDataSetChanged();


    		}
    		else{
    			pagerLayoutViewPager.setVisibility(View.GONE);
    			pagerLayoutIndicator.setVisibility(View.GONE);
    		}
			}
		}
	}
    
/**
 * Posts the token and the lowercased parent name as BannerPosition to the Banner endpoint, with
 * StartNum and EndNum both 0; parentName must already be read from preferences or toLowerCase
 * throws. On success, new banners are stored for menuId, the pager is rebuilt and the slide timer
 * starts; a non-success code hides the banner area; an HTTP failure goes to alertOpen.
 */
private void fetchBannerImagesData() {
		if (activity != null) {
			if (isAdded()) {

				RequestParams paramsBanner= new RequestParams();
				String bannerPosition = parentName.toLowerCase();
				paramsBanner.put("Token", getResources().getString(R.string.tokenvalue));
				paramsBanner.put("StartNum", "0");
				paramsBanner.put("EndNum", "0");
				paramsBanner.put("BannerPosition", bannerPosition);
				AsyncHttpClient client = new AsyncHttpClient();
				// Up to 10 retries 3000 ms apart, and a 30000 ms timeout per attempt.
				client.setMaxRetriesAndTimeout(10,3000);
				client.setTimeout(30000);
				client.post("https://appservices.store.example/Banner", paramsBanner, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						if (activity != null) {
							if (isAdded()) {
								try {
									bannerItems.clear();
									success = response.getInt(TAG_SUCCESS);

									// A JSONException anywhere after this point skips the rest,
									// leaving bannerItems as far as it was filled.
									if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess))) {
										details = response.getJSONArray(TAG_DETAIL);
										for (int i = 0; i < details.length(); i++) {
											JSONObject obj = details.getJSONObject(i);
											image = obj.getString(TAG_BANNER_IMAGE);

											updateBannerImageTime = obj.getString(TAG_UPDATEDATEPRODUCT);


											// Store the banner if it is not saved yet
											int isAvailableBannerImage = ozIdbSub.checkBannerSubImage(image, menuId);
											// Only absent banners are inserted; an existing row
											// keeps its stored update time, which instantiateItem
											// later compares with the new one.
											if (isAvailableBannerImage == 0) {
												ozIdbSub.setBannerSubImage(image, updateBannerImageTime, menuId);
											}

											listofbanner = new BannerImage(image, updateBannerImageTime);
											bannerItems.add(listofbanner);

										}
										NumberOfPages = bannerItems.size();
										viewPager = (ViewPager) rootView.findViewById(R.id.myviewpager);
										myPagerAdapter = new MyPagerAdapter();
										viewPager.setAdapter(myPagerAdapter);
										myPagerAdapter.notifyDataSetChanged();

                            //Animated Slider

                            swipeTimer = new Timer();

                            // First tick after 500 ms, then every 3000 ms; the tick runs on the
                            // timer thread, so the page change is posted to the UI thread, and it
                            // is skipped while the fragment isn't visible.
                            swipeTimer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                	if(isVisible()){
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // With 3 pages the ticks show 0, 1 and 2; currentPage
                                            // then holds 3, equals NumberOfPages and resets, so
                                            // the next tick shows 0 again.
                                            if (currentPage == NumberOfPages) {
                                                currentPage = 0;
                                            }
                                            // Post-increment shows the current value and stores
                                            // the next one for the following tick; true animates
                                            // the scroll.
                                            viewPager.setCurrentItem(currentPage++, true);
                                        }
                                    });
                                	}
                                }
                            }, 500, 3000);


									Bundle pushl = new Bundle();
									pushl.putString("OZI_SubMenuActivity", "OnlineBannerData");
									CommonMethod.logEvent(pushl,activity, "SubMenu_OnlineBannerData_Success");
								} else {
									Bundle push = new Bundle();
									push.putString("OZI_SubMenuActivity","OnlineBannerData");
									CommonMethod.logEvent(push,activity, "SubMenu_OnlineBannerData_Failed");
									// Hides both pager containers when the server returns a
									// non-success code for this banner position.
									pagerLayoutViewPager.setVisibility(View.GONE);
									pagerLayoutIndicator.setVisibility(View.GONE);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}
					}
					}

					// Failure callback: leaves this screen through alertOpen if the fragment is
					// still attached.
					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						if (activity != null) {
							if (isAdded()) {
								alertOpen();
							}
						}
					}
					});
			}
		}
	}

    /**
     * Posts the token, menuId and MenuPosition Top to the Menu endpoint and rebuilds the grid from
     * the reply. Items not yet stored under their menu id are inserted into OZIdbSub, but stored
     * rows aren't updated here; updateData does that. A non-success code shows the no-data text;
     * an HTTP failure goes to alertOpen.
     */
    private void fetchData() {
		if (activity != null) {
			if (isAdded()) {
				RequestParams params = new RequestParams();
				params.put("Token", getResources().getString(R.string.tokenvalue));
				params.put("MenuId", menuId);
				params.put("MenuPosition", "Top");
				AsyncHttpClient client = new AsyncHttpClient();
				client.setMaxRetriesAndTimeout(10, 3000);
				client.setTimeout(30000);
				client.post("https://appservices.store.example/Menu", params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						if (activity != null) {
							if (isAdded()) {
								try {
									// Cleared before parsing so rows from an earlier load aren't
									// repeated.
									productList.clear();
									success = response.getInt(TAG_SUCCESS);
									if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess))) {
										gridView.setVisibility(View.VISIBLE);
										progress_wheel_layout.setVisibility(View.GONE);


										// The header icon is chosen by name: parentID 7 gives
										// drawable menu_7_home; getIdentifier returns 0 when no
										// such drawable exists.
										String resource_icon_home = "menu_" + parentID + "_home";
										int ResourceID = getResources().getIdentifier(resource_icon_home, "drawable", getActivity().getPackageName());
										// Disk caching is off here, while fetchLocalData loads the
										// same icon with DiskCacheStrategy.ALL.
										Glide.with(getActivity())
												.load(ResourceID)
												.diskCacheStrategy(DiskCacheStrategy.NONE)
												.fitCenter()

												.into(menuId1Image);


										menuId1Text.setSingleLine(true);
										menuId1Text.setEllipsize(TextUtils.TruncateAt.END);

										menuId1Text.setText(menuDescriptions);
										menuiD1RelativeLayout.setVisibility(View.VISIBLE);
										details = response.getJSONArray(TAG_DETAIL);
										for (int i = 0; i < details.length(); i++) {
											// The attached check is repeated per item because
											// getActivity() is used inside the loop.
											if (activity != null) {
												if (isAdded()) {


													JSONObject obj = details.getJSONObject(i);
													name = obj.getString(TAG_NAME);
													image = obj.getString(TAG_MENUMOBILEIMAGEURL);
													menudescription = obj.getString(TAG_MENUDESCRIPTION);
													menuidvalue = obj.getString(TAG_MENUID);
													menuischild = obj.getString(TAG_ISCHILD);
													category = obj.getString(TAG_CATEGORY);
													updateSubTime = obj.getString(TAG_UPDATEDATEPRODUCT);
													// Cache file name: "sub" plus the menu id with all
													// whitespace removed, then the item's index in the
													// reply and .ozi; menu id "12 A" at index 3 gives
													// sub12A3.ozi.
													String product_image_1 = ("sub" + menuidvalue).replaceAll("\\s+", "") + i + ".ozi";

													// Store the item if it is not saved yet
													if (ozIdbSub.checkHomeProductSubDetails(menuidvalue) == 0) {
														// The row is stored together with menuNames, the
														// parent menuId and today's currentdate.
														ozIdbSub.setNewProductSubDetails(name, image, menudescription, menuidvalue, menuischild, category, updateSubTime, menuNames, menuId, currentdate, product_image_1);
													}

													listofproducts = new NewSubMenuDetails(name, image, menudescription, menuidvalue, menuischild, category, updateSubTime, menuNames, menuId, currentdate, product_image_1);
													productList.add(listofproducts);

													// Full path of this item's cached image under the
													// app's external files folder.
													directoryPath = Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + getActivity().getPackageName() + "/files/Images/SubListing" + File.separator + product_image_1;
													File folcheck = new File(directoryPath);
													folcheck.exists();
												}
											}
										}
										if (activity != null) {
											if (isAdded()) {
												adapter = new OZI_SubMenuAdapter(getActivity(), R.layout.ozi_sub_gridlist_items, productList);
												gridView.setAdapter(adapter);
											}
										}


										Bundle push = new Bundle();
										push.putString("OZI_SubMenuActivity", "fetchOnlineData");
										CommonMethod.logEvent(push,activity, "SubMenu_fetchOnlineData_Success");
									} else {
										Bundle push = new Bundle();
										push.putString("OZI_SubMenuActivity", "fetchOnlineData");
										CommonMethod.logEvent(push,activity, "SubMenu_fetchOnlineData_Failed");
										progress_wheel_layout.setVisibility(View.GONE);
										noDataText.setVisibility(View.VISIBLE);
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
						if (activity != null) {
							if (isAdded()) {
								alertOpen();
							}
						}

					}
				});
			}
		}
	}

    /**
     * Fills the grid from the OZIdbSub rows for menuId, appending to productList, or shows the
     * no-data text when there are none. updateData is called afterwards in every case, outside the
     * attached checks, since it makes its own.
     */
    private void fetchLocalData() {
    	if (activity != null) {
			if (isAdded()) {
				 Bundle params = new Bundle();
		     	 params.putString("OZI_SubMenuActivity", "fetchLocalData");
		     	 CommonMethod.logEvent(params,activity, "SubMenu_fetchLocalData");
				// Any positive count means rows are stored for menuId.
				if(ozIdbSub.checkHomeProductSubDetailsNew(menuId) > 0){

					gridView.setVisibility(View.VISIBLE);
				progress_wheel_layout.setVisibility(View.GONE);
				String resource_icon_home = "menu_" + parentID + "_home";
				int ResourceID = getResources().getIdentifier(resource_icon_home, "drawable", getActivity().getPackageName());

				// Full disk and memory caching here, unlike the uncached load of the same icon in
				// fetchData.
				Glide.with(getActivity())
						.load(ResourceID)
						.diskCacheStrategy(DiskCacheStrategy.ALL)
						.fitCenter()
						.skipMemoryCache(false)
						.into(menuId1Image);

				
				menuId1Text.setSingleLine(true);
				menuId1Text.setEllipsize(TextUtils.TruncateAt.END);
				
				menuId1Text.setText(menuDescriptions);
				menuiD1RelativeLayout.setVisibility(View.VISIBLE);
					for (NewSubMenuDetails subMenuProduct: ozIdbSub.getSubHomeProductDetails_NEW(menuId)) {
						// Pulling items from the array
						name = subMenuProduct.getName();
						image = subMenuProduct.getImage();
						menudescription = subMenuProduct.getMenudescription();
						menuidvalue = subMenuProduct.getMenuidvalue();
						menuischild = subMenuProduct.getMenuischild();
						category = subMenuProduct.getCategory();
						updateSubTime = subMenuProduct.getUpdateTime();
						// The stored file name is reused as is, not rebuilt from the reply index
						// as the online paths do.
						sFileName = subMenuProduct.getFileName();
						listofproducts = new NewSubMenuDetails (name,image,menudescription,menuidvalue,menuischild,category,updateSubTime,menuNames,menuId,currentdate,sFileName);
						productList.add(listofproducts);
						
						directoryPath = Environment.getExternalStorageDirectory() + File.separator + "/Android/data/"+ getActivity().getPackageName()+"/files/Images/SubListing"+ File.separator+ sFileName;
						File folcheck = new File(directoryPath);
						folcheck.exists();
					}
					adapter = new OZI_SubMenuAdapter(getActivity(), R.layout.ozi_sub_gridlist_items, productList);
           	 		gridView.setAdapter(adapter);
			}
			else{
				progress_wheel_layout.setVisibility(View.GONE);
				noDataText.setVisibility(View.VISIBLE);
			}
			}
    	}
			updateData();
	}
    
    /**
     * Requests the same Menu reply as fetchData but only syncs the two databases; it never touches
     * productList or the grid, so changes appear on a later load. An HTTP failure only runs the
     * library's default handling.
     */
    private void updateData() {
    	if (activity != null) {
			if (isAdded()) {
				RequestParams params = new RequestParams();
				params.put("Token", getResources().getString(R.string.tokenvalue));
				params.put("MenuId", menuId);
				params.put("MenuPosition", "Top");
				AsyncHttpClient client = new AsyncHttpClient();
				client.setMaxRetriesAndTimeout(10,3000);
				client.setTimeout(30000);
				client.post("https://appservices.store.example/Menu",params, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
						if (activity != null) {
							if (isAdded()) {
								try {
									success = response.getInt(TAG_SUCCESS);
									if (success == Integer.parseInt(getResources().getString(R.string.loginsuccess))) {
										details = response.getJSONArray(TAG_DETAIL);
										for (int i = 0; i < details.length(); i++) {
											if (activity != null) {
												if (isAdded()) {
													JSONObject obj = details.getJSONObject(i);
													name = obj.getString(TAG_NAME);
													image = obj.getString(TAG_MENUMOBILEIMAGEURL);
													menudescription = obj.getString(TAG_MENUDESCRIPTION);
													menuidvalue = obj.getString(TAG_MENUID);
													menuischild = obj.getString(TAG_ISCHILD);
													category = obj.getString(TAG_CATEGORY);
													updateSubTime = obj.getString(TAG_UPDATEDATEPRODUCT);
													String product_image_1 = ("sub" + menuidvalue).replaceAll("\\s+", "") + i + ".ozi";

													//Method to update existing details


													if (ozIdbSub.checkHomeProductSubDetails(menuidvalue) == 0) {
														// New item: inserted into OZIdbSub, then into
														// OZIDbMain when absent there; when OZIDbMain
														// already has it, it is updated there only if its
														// time differs from the one read back from OZIdbSub.
														ozIdbSub.setNewProductSubDetails(name, image, menudescription, menuidvalue, menuischild, category, updateSubTime, menuNames, menuId, currentdate, product_image_1);


														//Main Product Details
														if (oziDbMain.checksubmenuSubDetails(menuidvalue) == 0) {

															oziDbMain.setSubMenuDetails(menuidvalue, name, menuischild, category, menuId, menuNames, menudescription, image, updateSubTime, currentdate, product_image_1);
														} else {
															String oldupdatetime = ozIdbSub.getSubHomeOldUpdateTime(menuidvalue);
															if (!updateSubTime.equalsIgnoreCase(oldupdatetime)) {
																oziDbMain.updateSubMenuDetails(menuidvalue, name, menuischild, category, menuId, menuNames, menudescription, image, updateSubTime, currentdate, product_image_1);
															}
														}
													} else {
														// Known item: its reply time is compared
														// case-insensitively with the stored one, and any
														// difference, earlier or later, counts as a change.
														String oldupdatetime = ozIdbSub.getSubHomeOldUpdateTime(menuidvalue);
														if (!updateSubTime.equalsIgnoreCase(oldupdatetime)) {

															//Method to delete old files from SD
															directoryPath = Environment.getExternalStorageDirectory() + File.separator + "/Android/data/" + getActivity().getPackageName() + "/files/Images/SubListing" + File.separator + product_image_1;
															if (new File(directoryPath).exists()) {

																new File(directoryPath).delete();
															}

															// Rewrites the stored row; unlike the insert,
															// currentdate isn't passed.
															ozIdbSub.updateProductSubDetails(name, image, menudescription, menuidvalue, menuischild, category, updateSubTime, menuNames, menuId, product_image_1);
															File folcheck = new File(directoryPath);

															folcheck.exists();
														}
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


						}

					@Override
					public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
						super.onFailure(statusCode, headers, throwable, errorResponse);
					}
				});
			}
		}
	}

	/**
	 * Keeps the host activity in activity; later callbacks test it and isAdded() before touching
	 * the UI.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	   this.setHasOptionsMenu(true);
	   
	  activity = getActivity();

		Bundle push = new Bundle();
		push.putString("OZI_SubMenuActivity", "onCreate");
		CommonMethod.logEvent(push, getActivity(), "SubMenu");
	  
	}
	

	
	 /**
	  * Reuses the static rootView: it is first removed from any previous parent, since a view can
	  * have only one parent. If inflating throws InflateException the earlier view is returned,
	  * which is null on a first call.
	  */
	 @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

	        if (rootView != null) {
	            ViewGroup parent = (ViewGroup) rootView.getParent();
	            if (parent != null)
	                parent.removeView(rootView);
	        }
	        try {
	        	rootView = inflater.inflate(R.layout.ozi_sub_grid_list, container, false);
	        } catch (InflateException e) {
	            // keep the previously inflated view
	        }


	        return rootView;
	    }
	 
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The banner slider's timer ends with the view it turns; a new view schedules its own.
		if (swipeTimer != null) {
			swipeTimer.cancel();
		}
	}

	 /**
	  * Binds views, loads keys and preferences, then picks the data source; every fetch method
	  * reads fields set here.
	  */
	 @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	
     super.onViewCreated(view, savedInstanceState);
     
   
    	 
    	 final Calendar myCalendar = Calendar.getInstance();
			 datevalue = "" + myCalendar.get(Calendar.DATE);
			 monthvalue = "" + myCalendar.get(Calendar.MONTH);
			 yearvalue = "" + myCalendar.get(Calendar.YEAR);
		     // Calendar.MONTH counts from 0, so the month part runs 0 to 11; day 5 of the first
		     // month of year Y gives 5-0-Y.
		     currentdate = datevalue + "-"
							+ monthvalue + "-" + yearvalue;
		     
		     
      menuId1Text = (TextView) rootView.findViewById(R.id.textMenuDetail);
      menuId1Image = (ImageView) rootView.findViewById(R.id.menuIdImage);
      menuiD1RelativeLayout = (RelativeLayout) rootView.findViewById(R.id.menuiD1RelativeLayout);
      progress_wheel_layout = (LinearLayout) rootView.findViewById(R.id.progress_wheel_layout);
      
      mgr = (DownloadManager)getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
      filepath = "Android/data"+ File.separator+
    		  getActivity().getPackageName()+ File.separator+"files";
      directoryPath = Environment.getExternalStorageDirectory() + File.separator + "/Android/data/"+ getActivity().getPackageName()+"/files/Images/SubListing";
      File folder = new File(directoryPath);
      // Creates the image cache folder on first use; mkdirs also creates missing parent folders.
      if(!folder.exists()){
    	    folder.mkdirs();
      }
      
      
      sharedPreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    
      productList = new ArrayList<NewSubMenuDetails>();
      inputSearch = (EditText) rootView.findViewById(R.id.inputSearch);
		
		// Tap and long press both open OZI_Search; CLEAR_TOP closes activities above an existing
		// OZI_Search in the task.
		inputSearch.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
	        	 Intent intent = new Intent(getActivity(), OZI_Search.class);
				 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	 startActivity(intent);
	        }
	    });
		
		inputSearch.setOnLongClickListener(new View.OnLongClickListener() {
			 
			 @Override
			 public boolean onLongClick(View v) {
					Intent intent = new Intent(getActivity(),OZI_Search.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
					startActivity(intent);
				 return true;
			 }
		});
       bannerItems = new ArrayList<BannerImage>();
       oziDbMain = new OZIDbMain(getActivity());
       ozIdbSub = new OZIdbSub(getActivity());
       customerID = ozIdbSub.getCustID();
       
       gridView = (GridView) rootView.findViewById(R.id.gridView1);
       
       // The key names are whatever these string resources hold.
       TAG_SUCCESS = getResources().getString(R.string.tagsuccess);
       TAG_DETAIL = getResources().getString(R.string.tagdetails);
       TAG_NAME = getResources().getString(R.string.menunametag);
       TAG_BANNER_IMAGE = getResources().getString(R.string.bannerimage);
       TAG_CATEGORY = getResources().getString(R.string.menucategoryurl);
       TAG_UPDATEDATEPRODUCT = getResources().getString(R.string.productupdate);
       TAG_MENUDESCRIPTION = getResources().getString(R.string.menudescription);
       TAG_MENUID = getResources().getString(R.string.menuid);
       TAG_MENUMOBILEIMAGEURL = getResources().getString(R.string.menumobileimageurl);
       TAG_ISCHILD = getResources().getString(R.string.menuischild);
       progress_wheel_layout = (LinearLayout) rootView.findViewById(R.id.progress_wheel_layout);
       
       
       
        //Banner Slider
       viewPager = (ViewPager) rootView.findViewById(R.id.myviewpager);
       // An adapter is attached at once with NumberOfPages still 0, so the indicator has a pager
       // before banners arrive; the banner loaders replace it.
       myPagerAdapter = new MyPagerAdapter();
       viewPager.setAdapter(myPagerAdapter);
       mIndicator = (CirclePageIndicator)rootView.findViewById(R.id.indicator);
       mIndicator.setViewPager(viewPager);
       // Field names and view ids cross: pagerLayoutViewPager holds the pagerLayoutIndicator view
       // and pagerLayoutIndicator holds pagerIndicator; they are only ever hidden together.
       pagerLayoutViewPager = (RelativeLayout) rootView.findViewById(R.id.pagerLayoutIndicator);
       pagerLayoutIndicator = (RelativeLayout) rootView.findViewById(R.id.pagerIndicator);
       noDataText = (TextView) rootView.findViewById(R.id.noData);
     
       
       
       
       // Counts child rows for the tapped item in OZIDbMain. Exactly 1 means a deeper menu: each
       // matching sub-menu row is written to preferences and OZI_N_MainActivity is started, once
       // per row. Any other count stores the item's category and opens the main activity with the
       // frommainactivity flag.
       gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
   		@Override
   		public void onItemClick(AdapterView<?> parent, View view,
   				int position, long id) {

              NewSubMenuDetails detail = (NewSubMenuDetails) parent.getItemAtPosition(position);
               String category = detail.getCategory();
               String menuidvalue = detail.getMenuidvalue();
               String name = detail.getName();
               detail.getMenudescription();

			   int isChildPresent = oziDbMain.getCountValueforIsChildforsubmenu(menuidvalue);
			   if (isChildPresent == 1) {
				   for (SubMenuDetails subMenuDetailsm : oziDbMain.getSubMenuDetails(name, menuidvalue)) {
			        	// Pulling items from the array
			        	   String menuID = subMenuDetailsm.getMenuID();
				   String menuName = subMenuDetailsm.getMenuName();
				   subMenuDetailsm.getParentID();

				   String parentName = subMenuDetailsm.getParentName();
				   String description = subMenuDetailsm.getDescription();
                
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Integer.valueOf throws NumberFormatException if the fromadapter resource isn't
                // numeric.
                editor.putInt("fromLogin", Integer.valueOf(getResources().getString(R.string.fromadapter)));
            	editor.putString("menuId", menuID);
            	editor.putString("menuName", menuName);
            	editor.putString("parentName", parentName);
            	editor.putString("menuDescription", description);
            	editor.apply();
            	 Intent intent = new Intent(getActivity(), OZI_N_MainActivity.class);
              	 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
              	 getActivity().startActivity(intent);
   		}
			
		}else {


			   SharedPreferences.Editor editor = sharedPreferences.edit();
			   editor.putInt("fromLogin", Integer.valueOf(getActivity().getResources().getString(R.string.frommainactivity)));
			   editor.putString("menuCategory", category);
			   editor.putString("backclickfromgrid", getResources().getString(R.string.homeactivity));
			   editor.apply();
               Intent intent = new Intent(getActivity(), OZI_N_MainActivity.class);
               intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
               getActivity().startActivity(intent);
           }
   		}
   	});
       
       
       // The root view takes focus so its key listener receives Back; only ACTION_DOWN is handled
       // and the matching ACTION_UP returns false.
       rootView.setFocusableInTouchMode(true);
       rootView.requestFocus();
       rootView.setOnKeyListener( new View.OnKeyListener()
       {
           @Override
           public boolean onKey( View v, int keyCode, KeyEvent event )
           {

               if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN )
               {

       			// Back resets fromLogin to 0, starts OZI_N_MainActivity and finishes the current
       			// host.
       			String PREF_NAME = "MyPref";
       			SharedPreferences pref = getActivity().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
       			SharedPreferences.Editor editor = pref.edit();
       			editor.putInt("fromLogin", 0);
       			editor.apply();
       			startActivity(new Intent(getActivity(), OZI_N_MainActivity.class));
       			getActivity().finish();
                   return true;
               }
               else
               {
                   return false;
               }
           }
       });
      

       // Both network states are read once here and reused later by checkInternet; getNetworkInfo
       // returns null on a device without that network type, hence the null check on mobile below.
       connManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
	   mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	   mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
       
       // Each key missing from preferences falls back to a string resource.
       menuId = sharedPreferences.getString("menuId", getResources().getString(R.string.black_economy));
       menuNames = sharedPreferences.getString("menuName", getResources().getString(R.string.black_economy));
       parentID = sharedPreferences.getString("parentID", getResources().getString(R.string.black_economy));
       parentName = sharedPreferences.getString("parentName", getResources().getString(R.string.black_economy));
       menuDescriptions = sharedPreferences.getString("menuDescription", getResources().getString(R.string.black_economy));
       fromLeftMenu = sharedPreferences.getString("fromLeftMenu", getResources().getString(R.string.noleftmenu));
       // When opened from the left menu, the header icon is hidden.
       if(fromLeftMenu.equalsIgnoreCase(getResources().getString(R.string.yesleftmenu))){
    	   menuId1Image.setVisibility(View.GONE);
       }
       
       
// Stored rows decide first: any row for menuId means the local path whatever the network state.
int sdcardfilchecg = ozIdbSub.checkHomeProductSubDetailsNew(menuId);
		
		if (sdcardfilchecg > 0){
			progress_wheel_layout.setVisibility(View.GONE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("networkisavailable","nonetwork");
			editor.apply();
			fetchLocalData();
			fetchBannerImageDataOffline();
		}else {
			TelephonyManager sTelephonyManager;
			sTelephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
			// With the SIM state unknown only Wi-Fi counts as a connection; otherwise Wi-Fi or
			// mobile does.
			int simState = sTelephonyManager.getSimState();

			if (simState == TelephonyManager.SIM_STATE_UNKNOWN) {
				if (mWifi.isConnected()) {
					// A connection only starts the probe; the final choice is made in
					// checkInternet.onPostExecute.
					new checkInternet().execute();
				} else {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("networkisavailable", "nonetwork");
					editor.apply();
					fetchLocalData();
					fetchBannerImageDataOffline();
				}
			} else {
				if (mWifi.isConnected() || (mobile != null && mobile.isConnected())) {
					new checkInternet().execute();

				} else {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putString("networkisavailable", "nonetwork");
					editor.apply();
					fetchLocalData();
					fetchBannerImageDataOffline();
				}
			}
		}

    }
	 
	
	 /**
	  * Runs the reachability probe off the main thread, where Android forbids network use, then
	  * picks online or offline loading on the UI thread. Online needs a connected Wi-Fi or mobile
	  * state and a probe answering 200.
	  */
	 class checkInternet extends AsyncTask<String, String, String> {


		 /**
		  * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that
		  * order, so the result is visible.
		  */
		 public boolean internetavailable = false;

		 public checkInternet() {
		 }

		 @Override
		 public String doInBackground(String... args) {
			 internetavailable = isInternetConnected();
			 return null;
		 }

		 @Override
		 public void onPostExecute(String file_url) {
			 if (activity != null) {
				 if (isAdded()) {
					 if ((mWifi.isConnected() || mobile.isConnected()) && internetavailable) {
						 SharedPreferences.Editor editor = sharedPreferences.edit();
						 editor.putString("networkisavailable", "yesnetwork");
						 editor.apply();
						 // The two requests run at the same time and fill separate lists,
						 // bannerItems and productList.
						 fetchBannerImagesData();
						 fetchData();
					 } else {
						 SharedPreferences.Editor editor = sharedPreferences.edit();
						 editor.putString("networkisavailable", "nonetwork");
						 editor.apply();
						 fetchBannerImageDataOffline();
						 fetchLocalData();
					 }
				 }
			 }
		 }
	 }

	 /**
	  * Blocking GET with 5000 ms connect and read timeouts; true only for status 200, any other
	  * status or IOException gives false, so it must run off the main thread.
	  */
	 public boolean isInternetConnected() {

		 try {
			 HttpURLConnection urlConnection = (HttpURLConnection) (new URL("https://www.store.example/").openConnection());
			 urlConnection.setRequestProperty("User-Agent", "ConnectionTest");
			 urlConnection.setRequestProperty("Connection", "close");
			 urlConnection.setConnectTimeout(5000);
			 urlConnection.setReadTimeout(5000);
			 urlConnection.connect();
			 return (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK);
		 } catch (IOException e) {
		 }
		 return false;
	 }
	 
	 /**
	  * Queues one image download with the system DownloadManager over Wi-Fi or mobile, not
	  * roaming, without a notification, saved as the given name under filepath/Images/SubListing
	  * in public external storage. doInBackground returns once the request is queued; the system
	  * service does the download. Needs mgr and filepath from onViewCreated.
	  */
	 private class downoadImagesAsyncTask extends AsyncTask<String, Integer, String> {
			

		    public final String filenamefromasync;
			public final String imageurlfromasync;
		    

			public downoadImagesAsyncTask(String filenameasync, String imageurlasync) {
			    this.filenamefromasync = filenameasync;
			    this.imageurlfromasync = imageurlasync;
			    
			}
			
		   @Override
		    public String doInBackground(String... Url) {
			    
			    Uri Download_Uri = Uri.parse(imageurlfromasync);
			    DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

			    //Restrict the types of networks over which this download may proceed.
			    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
			    //Set whether this download may proceed over a roaming connection.
			    request.setAllowedOverRoaming(false);
			    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
			    //Set the destination for the downloaded file in the public external storage directory
			    request.setDestinationInExternalPublicDir(filepath+"/Images/SubListing", filenamefromasync);

			    //Enqueue the download
			    mgr.enqueue(request);
			    
				return null;
		    }

		}
	 
	
	 /**
	  * Builds one page per bannerItems entry up to NumberOfPages, which must not exceed the list
	  * size or get(page) throws.
	  */
	 private class MyPagerAdapter extends PagerAdapter {
		 
		 public String updateTime,oldupdateTime;

			@Override
			public int getCount() {
				
				return NumberOfPages ;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int page) {
				// The progress wheel is hidden as soon as any banner page is built.
				progress_wheel_layout.setVisibility(View.GONE);
				ImageView bmImage = new ImageView(getActivity());
				updateTime = bannerItems.get(page).getBannerImageUpdateTime();
				oldupdateTime = ozIdbSub.getSubBannerOldUpdateTime(bannerItems.get(page).getBannerImage(), menuId);


				// Equal stored and current times load the image plainly; a difference loads it
				// fit-centred with a cross-fade. The stored time isn't updated here.
				if(oldupdateTime.equalsIgnoreCase(updateTime)){
					// The application context ties the image request to the app's lifetime rather
					// than this fragment's.
					Glide.with(getContext().getApplicationContext())
							.load(bannerItems.get(page).getBannerImage())
							.diskCacheStrategy(DiskCacheStrategy.ALL)

							.into(bmImage);
				}
				else{

					Glide.with(getContext().getApplicationContext())
							.load(bannerItems.get(page).getBannerImage())
							.diskCacheStrategy(DiskCacheStrategy.ALL)
							.fitCenter()
							.transition(DrawableTransitionOptions.withCrossFade())

							.into(bmImage);

				}

				bmImage.setLayoutParams(new DrawerLayout.LayoutParams(
						DrawerLayout.LayoutParams.MATCH_PARENT,
						DrawerLayout.LayoutParams.MATCH_PARENT));

				LinearLayout layout = new LinearLayout(getActivity());
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setLayoutParams(new DrawerLayout.LayoutParams(
						DrawerLayout.LayoutParams.MATCH_PARENT,
						DrawerLayout.LayoutParams.MATCH_PARENT));

				layout.addView(bmImage);
				layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping a page shows its zero-based index.
						Toast.makeText(getActivity(), "Page " + page + " clicked", Toast.LENGTH_LONG).show();
					}
				});
				container.addView(layout);
				return (layout);
			}

			@Override
			public void destroyItem(ViewGroup container, int position,
					Object object) {
				// Removes the same LinearLayout that instantiateItem added and returned.
				container.removeView((LinearLayout) object);
			}

			@Override
			public boolean isViewFromObject(View arg0, Object arg1) {
				// The page layout itself serves as the key object, so a view matches only its own
				// page.
				return arg0 == arg1;
			}
		}
}

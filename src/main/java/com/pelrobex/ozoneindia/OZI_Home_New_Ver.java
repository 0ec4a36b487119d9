/*
 * Builds the home screen as a fragment whose root is a NestedScrollView created in onCreateView
 * and left empty until onViewCreated runs. onViewCreated inflates a header holding a search field,
 * a banner ViewPager and its CircleIndicator, then calls fetchBannerImagesData, which reads
 * banners from OZIdbSub, binds the pager, starts a PagerScheduleProxy, and appends the header
 * followed by one section per menu, a new-arrival row and a combo-offer row. Each section is a
 * title bar plus a horizontal RecyclerView filled from the local database helpers. onStart and
 * onStop resume and stop the proxy, and touches on the scroll view report gesture state to the
 * host OZI_N_MainActivity through callfooter.
 */
package com.pelrobex.ozoneindia;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.pelrobex.db.OZIDbMain;
import com.pelrobex.db.OZIdbSub;
import com.pelrobex.others.BannerImage;
import com.pelrobex.others.ComboOfferDetails;
import com.pelrobex.others.HomeMain_MenuItems;
import com.pelrobex.others.HomeMain_Sub_MenuItems;
import com.pelrobex.others.MenuDetailsAPI;
import com.pelrobex.others.NewArrivalDetails;
import com.pelrobex.others.NewProductFrontScreenDetails;
import com.pelrobex.utils.CircleIndicator;
import com.pelrobex.utils.CommonMethod;
import com.pelrobex.utils.PagerScheduleProxy;
import com.pelrobex.utils.SharedPreference;

import java.util.ArrayList;
import java.util.Timer;

public class OZI_Home_New_Ver extends Fragment {
    // Declaration of fields
    public static View rootView;
    /**
     * Supplies the menu list through getMenuID; created in onCreateView so it exists before
     * onViewCreated builds the sections.
     */
    public OZIDbMain OZIDbMain;
    /**
     * Supplies the customer id, each menu's home products, new arrivals, combo offers, banner rows
     * and the stored banner update times that the pager compares against.
     */
    public OZIdbSub ozIdbSub;
    /**
     * Built in fetchBannerImagesData and attached to viewPager there; it reads bannerItems and
     * NumberOfPages from this fragment.
     */
    public MyPagerAdapter myPagerAdapter;
    /**
     * Header inflated from ozi_home_view_addition; it is added to linearLayout before any section,
     * so the search field and banner sit at the top.
     */
    public View mainView;
    /**
     * Once banners are loaded, progress_wheel_layout is hidden and the other two are shown.
     * linearLayout is the vertical column that holds every section and is the scroll view's only
     * child.
     */
    public LinearLayout progress_wheel_layout,linearLayout,pagerLayoutIndicator;
    /**
     * Window in milliseconds within which a second call to alertDialog exits instead of showing
     * the toast.
     */
    public static final int TIME_DELAY = 2000;
    /**
     * Static, so the time of the last press is shared by every instance of this fragment and
     * survives re-creation.
     */
    public static long back_pressed;
    public EditText inputSearch;
    public RelativeLayout viewPagerLayout;
    // Declaration of Arrays
    public ArrayList<HomeMain_MenuItems> menus = new ArrayList<>();
    /**
     * Read by MyPagerAdapter by page position, so its size has to match NumberOfPages.
     */
    public ArrayList<BannerImage> bannerItems;
    public ArrayList<NewArrivalDetails> newarrivalList;
    public ArrayList<ComboOfferDetails> comboOfferList;
    /**
     * These three hold only the most recently built object from their loops; the lists keep the
     * full results.
     */
    public NewArrivalDetails listofnewArrivals;
    public ComboOfferDetails listofcomboOffer;
    public BannerImage listofbanner;
    // Declaration of strings
    public String updateBannerImageTime, naFilename, coFileName, productTranCodeproduct, showPriceOnListproduct, regularproduct, newproduct, codeproduct, priceproduct, productColorCodeproduct, nameproduct, transIDproduct, updateTimeproduct, bestproduct, isLoginMandatoryAplyproduct, imageproduct, showInHomeproduct, productIDproduct, categoryURLStringproduct, discountproduct, nameURLStringproduct, recommenedproduct, dealofmonthproduct, image;
    /**
     * swipeTimer is purged and cancelled in alertDialog only when timerstarted is 1.
     */
    public Timer swipeTimer,startMethod;
    public int timerstarted;
    public String customerID;
    public TelephonyManager simStatus;
    public int currentPage;
    /**
     * Banner count set in fetchBannerImagesData; returned by the pager's getCount and passed to
     * the indicator for its dots.
     */
    public int NumberOfPages;
    /**
     * Root view returned from onCreateView; content is added to it only in fetchBannerImagesData.
     */
    public NestedScrollView scrollView;
    public OZI_Home_New_Ver() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        OZIDbMain =new OZIDbMain(getActivity());
        ozIdbSub=new OZIdbSub(getActivity());
        // Read once per view creation and kept for the fragment's lifetime.
        customerID=ozIdbSub.getCustID();
        // New empty lists are created here so that each created view starts from empty lists.
        bannerItems = new ArrayList<>();
        newarrivalList = new ArrayList<>();
        comboOfferList = new ArrayList<>();
        // Built in code rather than inflated. A NestedScrollView accepts only one direct child,
        // which is why every section goes into linearLayout instead of into this view.
        scrollView = new NestedScrollView(getActivity());
        FrameLayout.LayoutParams scrollviewlp= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(scrollviewlp);
        return scrollView;

    }
    @Override
    public void onStart() {
        super.onStart();
        // Auto-advance, stopped in onStop, starts again when the home is shown again.
        if (pagerScheduleProxy != null) {
            pagerScheduleProxy.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (pagerScheduleProxy != null) {
            pagerScheduleProxy.onStop();
        }
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returns false so the scroll view still handles the touch and scrolls; the listener only
        // reports to the host activity. The casts assume the fragment is hosted by
        // OZI_N_MainActivity.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                    switch (arg1.getAction()) {

                        // Up and cancel both end a gesture, so both pass true; move and scroll
                        // pass false while the gesture is in progress.
                        case MotionEvent.ACTION_UP:
                            ((OZI_N_MainActivity) getActivity()).callfooter(true);
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            ((OZI_N_MainActivity) getActivity()).callfooter(true);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            ((OZI_N_MainActivity) getActivity()).callfooter(false);
                            break;
                        case MotionEvent.ACTION_SCROLL:
                            ((OZI_N_MainActivity) getActivity()).callfooter(false);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
        });

        // A fresh column is built each time the view is created; fetchBannerImagesData adds it to
        // the scroll view.
        linearLayout = new LinearLayout(getActivity());
        LinearLayout.LayoutParams llp= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setLayoutParams(llp);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // Inflated with linearLayout as parent but not attached, so it gets that parent's layout
        // params; it is added later, in fetchBannerImagesData.
        mainView = getActivity().getLayoutInflater().inflate(R.layout.ozi_home_view_addition, linearLayout, false);
        viewPager = (ViewPager) mainView.findViewById(R.id.myviewpager);
        pagerLayoutIndicator = (LinearLayout) mainView.findViewById(R.id.pagerLayoutIndicator);
        viewPagerLayout = (RelativeLayout) mainView.findViewById(R.id.viewPagerLayout);
        progress_wheel_layout = (LinearLayout) mainView.findViewById(R.id.progress_wheel_layout);
        inputSearch = (EditText) mainView.findViewById(R.id.inputSearch);
        // The field is not used for typing here. A click opens OZI_Search, and CLEAR_TOP removes
        // any activities above an existing OZI_Search in the task instead of stacking another
        // copy.
        inputSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchIntent = new Intent(getActivity(), OZI_Search.class);
                searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(searchIntent);
            }
        });
        inputSearch.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent searchIntent = new Intent(getActivity(), OZI_Search.class);
                searchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(searchIntent);
                // Returning true consumes the long press, so it opens search rather than starting
                // the field's own long-press handling.
                return true;
            }
        });
        // Must be found before fetchBannerImagesData runs, because that method binds the indicator
        // to the pager.
        mIndicator = (CircleIndicator) mainView.findViewById(R.id.indicator);
        // Runs synchronously on the main thread and builds the entire page, banner and all
        // sections, in one call.
        fetchBannerImagesData();
        // Records an analytics event tagged with this screen name each time the view is created.
        Bundle bundle = new Bundle();
        bundle.putString("OZI_HomeNew", "OnViewCreated");
        CommonMethod.logEvent(bundle, getActivity(), "OZI_HomeNew");
    }

    private void openDynamicStuff(){
        // Sections appear in the order this list is returned.
        java.util.List<MenuDetailsAPI> menuDetailAPI = OZIDbMain.getMenuID();
        // Cleared before refilling, as the new-arrival and combo lists are, so a view rebuilt on
        // a retained instance shows each menu section once.
        menus.clear();
        for(MenuDetailsAPI listOfApi:menuDetailAPI) {
            String menuId = listOfApi.getMenuID();
            String menuName = listOfApi.getMenuName();
            String menuDescription = listOfApi.getMenuDescription();
            String menuImageId = listOfApi.getMenuImageID();
            // A menu with id "0" gets no section. Every other id must be numeric, or
            // Integer.valueOf throws NumberFormatException.
            if(menuId.equalsIgnoreCase("0")){

            }else {
                HomeMain_MenuItems menu1 = new HomeMain_MenuItems();
                menu1.id = Integer.valueOf(menuId);
                menu1.name = menuName;
                menu1.description = menuDescription;
                menu1.titleImage = menuImageId;
                // Products are looked up per menu by both its name and its id.
                ArrayList<NewProductFrontScreenDetails> listNewProductFrontScreenDetails = ozIdbSub.getHomeProductDetails(menuName,menuId);
                ArrayList<HomeMain_Sub_MenuItems> submitems1 = new ArrayList<>();
                for(NewProductFrontScreenDetails listOfProductFrontScreen:listNewProductFrontScreenDetails){

                    String productName = listOfProductFrontScreen.getName();
                    String productImage = listOfProductFrontScreen.getImage();
                    String productDescription = listOfProductFrontScreen.getMenudescription();
                    String productIdvaue = listOfProductFrontScreen.getMenuidvalue();
                    String productCount = listOfProductFrontScreen.getMenuischild();
                    String productCategory = listOfProductFrontScreen.getCategory();
                    String productUpdateTime = listOfProductFrontScreen.getUpdateTime();
                    String productDetailsFileName = listOfProductFrontScreen.getFileName();

                    HomeMain_Sub_MenuItems submenu1 = new HomeMain_Sub_MenuItems();
                    // The product id value must also parse as an integer. Each item also records
                    // its parent menu's name and id.
                    submenu1.id = Integer.valueOf(productIdvaue);
                    submenu1.name = productName;
                    submenu1.image = productImage;
                    submenu1.description = productDescription;
                    submenu1.updateTime = productUpdateTime;
                    submenu1.parentName = menuName;
                    submenu1.categoryURL = productCategory;
                    submenu1.menuChild = productCount;
                    submenu1.homeFileName = productDetailsFileName;
                    submenu1.parentId = Integer.valueOf(menuId);
                    submitems1.add(submenu1);
                }

                // A menu is added even when its product list is empty; the loop below decides
                // whether it is shown.
                menu1.items = submitems1;
                menus.add(menu1);
            }
        }
        //Set Adapter
        for(HomeMain_MenuItems menuAdapter:menus){
            ArrayList<HomeMain_Sub_MenuItems> listGridProdList = menuAdapter.items;
            if (listGridProdList!=null && listGridProdList.size()> 0) {
                View title_item = getActivity().getLayoutInflater().inflate(R.layout.ozi_home_bar, linearLayout, false);
                TextView textMenuDetail = (TextView) title_item.findViewById(R.id.textMenuDetail);
                ImageView menuIdImage = (ImageView) title_item.findViewById(R.id.menuIdImage);
                // Title icon is looked up as drawable "menu_<id>_home"
                String menuIdView = "menu_"+menuAdapter.id+"_home";
                int resId = getResources().getIdentifier(menuIdView, "drawable", getActivity().getPackageName());
                // Disk caching is turned off for this packaged resource, and fitCenter scales the
                // icon to fit the bar.
                Glide.with(getActivity()).load(resId).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter().into(menuIdImage);
                textMenuDetail.setText(menuAdapter.description);
                linearLayout.addView(title_item);
                // Each row is inflated fresh with explicit full-width, wrap-content params; the
                // horizontal LinearLayoutManager makes it scroll sideways.
                RecyclerView recyclerView = (RecyclerView) getActivity().getLayoutInflater().inflate(R.layout.ozi_home_view, linearLayout, false);
                RecyclerView.LayoutParams lp= new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                recyclerView.setLayoutParams(lp);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                linearLayout.addView(recyclerView);
                // The adapter receives the menu's own items list, not a copy made here.
                OZI_Home_ItemAdapter itemAdapter = new OZI_Home_ItemAdapter(getActivity(), menuAdapter.items);
                recyclerView.setAdapter(itemAdapter);
            }
        }
    }

    private void openNewArrivalStuff(){
        // The whole section, title included, is skipped when the count is zero. The title uses a
        // string resource and hides the icon, since there is no per-menu drawable here.
        if(ozIdbSub.getTotalNewArrival()>0) {
            View title_item = getActivity().getLayoutInflater().inflate(R.layout.ozi_home_bar, linearLayout, false);
            TextView textMenuDetail = (TextView) title_item.findViewById(R.id.textMenuDetail);
            ImageView menuIdImage = (ImageView) title_item.findViewById(R.id.menuIdImage);
            menuIdImage.setVisibility(View.GONE);
            textMenuDetail.setText(getActivity().getResources().getString(R.string.newarrival));
            linearLayout.addView(title_item);
            ArrayList<NewArrivalDetails> listofnewArrivalDetails = ozIdbSub.getNewArrivalDetails();
            // Cleared before refilling so that a rebuilt view does not show duplicate entries.
            newarrivalList.clear();
            for(NewArrivalDetails listofnewArrivalDetailsls:listofnewArrivalDetails){
                // Each field is copied out, then passed to a new NewArrivalDetails. The
                // constructor arguments are positional, so their order has to match the
                // constructor's parameter order.
                productTranCodeproduct = listofnewArrivalDetailsls.getTranCode();
                showPriceOnListproduct = listofnewArrivalDetailsls.getShowPriceOnListing();
                regularproduct = listofnewArrivalDetailsls.getRegular();
                newproduct = listofnewArrivalDetailsls.getNewitem();
                codeproduct = listofnewArrivalDetailsls.getProductCode();
                priceproduct = listofnewArrivalDetailsls.getWebprice();
                productColorCodeproduct = listofnewArrivalDetailsls.getColorCode();
                nameproduct = listofnewArrivalDetailsls.getProductName();
                transIDproduct = listofnewArrivalDetailsls.getProductTransID();
                updateTimeproduct = listofnewArrivalDetailsls.getUpdateTime();
                bestproduct = listofnewArrivalDetailsls.getBest();
                isLoginMandatoryAplyproduct = listofnewArrivalDetailsls.getIsLoginMandatory();
                imageproduct = listofnewArrivalDetailsls.getProductImage();
                showInHomeproduct = listofnewArrivalDetailsls.getShowinhome();
                productIDproduct = listofnewArrivalDetailsls.getProductID();
                categoryURLStringproduct = listofnewArrivalDetailsls.getCategoryURL();
                discountproduct = listofnewArrivalDetailsls.getDiscountprice();
                nameURLStringproduct = listofnewArrivalDetailsls.getNameURL();
                recommenedproduct = listofnewArrivalDetailsls.getRecommendeditem();
                dealofmonthproduct = listofnewArrivalDetailsls.getDealofmonth();
                naFilename = listofnewArrivalDetailsls.getNafileName();
                listofnewArrivals = new NewArrivalDetails(productIDproduct, transIDproduct, nameproduct, nameURLStringproduct, codeproduct, productTranCodeproduct, productColorCodeproduct, imageproduct, priceproduct, discountproduct, categoryURLStringproduct, dealofmonthproduct, regularproduct, newproduct, bestproduct, recommenedproduct, showInHomeproduct, isLoginMandatoryAplyproduct, showPriceOnListproduct, updateTimeproduct,naFilename);
                newarrivalList.add(listofnewArrivals);
            }
            RecyclerView recyclerView = (RecyclerView) getActivity().getLayoutInflater().inflate(R.layout.ozi_home_view, linearLayout, false);
            RecyclerView.LayoutParams lp= new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            recyclerView.setLayoutParams(lp);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            linearLayout.addView(recyclerView);
            // The adapter is handed the shared newarrivalList field, which is cleared and refilled
            // on the next load.
            OZI_H_NewArrivalsMainRecycleAdapter itemAdapter = new OZI_H_NewArrivalsMainRecycleAdapter(getActivity(), newarrivalList);
            recyclerView.setAdapter(itemAdapter);
        }
    }

    private void openComboOfferStuff(){
        // Mirrors the new-arrival section with combo-offer data: no title or row is added when the
        // count is zero, and the title icon is hidden.
        if(ozIdbSub.getTotalComboOffer()>0){
            View title_item = getActivity().getLayoutInflater().inflate(R.layout.ozi_home_bar, linearLayout, false);
            TextView textMenuDetail = (TextView) title_item.findViewById(R.id.textMenuDetail);
            ImageView menuIdImage = (ImageView) title_item.findViewById(R.id.menuIdImage);
            menuIdImage.setVisibility(View.GONE);
            textMenuDetail.setText(getActivity().getResources().getString(R.string.combooffer));
            linearLayout.addView(title_item);
            ArrayList<ComboOfferDetails> listOfComboOfferDetails = ozIdbSub.getComboOfferDetails();
            // Cleared for the same reason as newarrivalList.
            comboOfferList.clear();
            for(ComboOfferDetails listOfComboOffer:listOfComboOfferDetails){
                productTranCodeproduct = listOfComboOffer.getTranCode();
                showPriceOnListproduct = listOfComboOffer.getShowPriceOnListing();
                regularproduct = listOfComboOffer.getRegular();
                newproduct = listOfComboOffer.getNewitem();
                codeproduct = listOfComboOffer.getProductCode();
                priceproduct = listOfComboOffer.getWebprice();
                productColorCodeproduct = listOfComboOffer.getColorCode();
                nameproduct = listOfComboOffer.getProductName();
                transIDproduct = listOfComboOffer.getProductTransID();
                updateTimeproduct = listOfComboOffer.getUpdateTime();
                bestproduct = listOfComboOffer.getBest();
                isLoginMandatoryAplyproduct = listOfComboOffer.getIsLoginMandatory();
                imageproduct = listOfComboOffer.getProductImage();
                showInHomeproduct = listOfComboOffer.getShowinhome();
                productIDproduct = listOfComboOffer.getProductID();
                categoryURLStringproduct = listOfComboOffer.getCategoryURL();
                discountproduct = listOfComboOffer.getDiscountprice();
                nameURLStringproduct = listOfComboOffer.getNameURL();
                recommenedproduct = listOfComboOffer.getRecommendeditem();
                dealofmonthproduct = listOfComboOffer.getDealofmonth();
                coFileName = listOfComboOffer.getCofileName();
                // Positional arguments in the same order as for NewArrivalDetails, ending with the
                // combo file name.
                listofcomboOffer = new ComboOfferDetails(productIDproduct, transIDproduct, nameproduct, nameURLStringproduct, codeproduct, productTranCodeproduct, productColorCodeproduct, imageproduct, priceproduct, discountproduct, categoryURLStringproduct, dealofmonthproduct, regularproduct, newproduct, bestproduct, recommenedproduct, showInHomeproduct, isLoginMandatoryAplyproduct, showPriceOnListproduct, updateTimeproduct,coFileName);
                comboOfferList.add(listofcomboOffer);
            }
            RecyclerView recyclerView = (RecyclerView) getActivity().getLayoutInflater().inflate(R.layout.ozi_home_view, linearLayout, false);
            RecyclerView.LayoutParams lp= new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            recyclerView.setLayoutParams(lp);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            linearLayout.addView(recyclerView);
            // The adapter is handed the shared comboOfferList field.
            OZI_H_ComboOffersMainRecycleAdapter itemAdapter = new OZI_H_ComboOffersMainRecycleAdapter(getActivity(), comboOfferList);
            recyclerView.setAdapter(itemAdapter);
        }
    }





    private void fetchBannerImagesData() {

        // Cleared so that a repeated call does not append the same banners twice.
        bannerItems.clear();
        ArrayList<BannerImage> bannerList = ozIdbSub.getBannerImageDetails();
        // Retrieve Data from DB
        for (BannerImage list : bannerList) {
            image = list.getBannerImage();
            updateBannerImageTime = list.getBannerImageUpdateTime();
            String bannerLinkType = list.getLinkType();
            String bannerCategoryURl = list.getCategoryUrl();
            String bannerProductCode = list.getProductCode();
            // A new BannerImage is rebuilt from the fields read above, in the constructor's order:
            // update time, image, link type, category URL, product code.
            listofbanner = new BannerImage(updateBannerImageTime,image,bannerLinkType,bannerCategoryURl,bannerProductCode);
            bannerItems.add(listofbanner);
        }
            // The loading wheel is hidden and the pager is shown even when there are no banners.
            // In that case NumberOfPages is 0 and the pager has no pages.
            progress_wheel_layout.setVisibility(View.GONE);
            pagerLayoutIndicator.setVisibility(View.VISIBLE);
            viewPagerLayout.setVisibility(View.VISIBLE);
            // Must be set before the adapter is attached, because getCount returns this field.
            NumberOfPages = bannerItems.size();
        myPagerAdapter = new MyPagerAdapter(getActivity());
            viewPager.setAdapter(myPagerAdapter);
            // The indicator receives the page count explicitly rather than reading it from the
            // adapter.
            mIndicator.setViewPager(viewPager, NumberOfPages);
            // The auto-advance proxy is created before its listener is attached to the indicator,
            // then started; onStop stops it and onStart starts it again, so the null checks there
            // cover a stop or start before this method has run.
            pagerScheduleProxy = new PagerScheduleProxy(viewPager, 4);
            // The indicator is given the proxy's page-change listener, so page changes reach the
            // proxy through the indicator rather than through a listener set directly on the
            // pager.
            mIndicator.setOnPageChangeListener(pagerScheduleProxy.getOnPageChangeListener());
            myPagerAdapter.notifyDataSetChanged();
            if (pagerScheduleProxy != null) {
                pagerScheduleProxy.onStart();
            }
        // The header goes in first, then the column becomes the scroll view's single child. The
        // sections are then appended in a fixed order: menus, new arrivals, combo offers.
        linearLayout.addView(mainView);
        scrollView.addView(linearLayout);
        openDynamicStuff();
        openNewArrivalStuff();
        openComboOfferStuff();
    }

    /**
     * These fields are assigned in onViewCreated and fetchBannerImagesData. pagerScheduleProxy
     * stays null until the banners are loaded.
     */
    public PagerScheduleProxy pagerScheduleProxy;
    public CircleIndicator mIndicator;
    public ViewPager viewPager;


    /**
     * Creates one banner page per position from bannerItems, and decides per page whether the
     * disk-cached image can be reused.
     */
    private class MyPagerAdapter extends PagerAdapter {

        public Context mContext;
        public LayoutInflater mLayoutInflater;
        public String updateTime,oldupdateTime;

        public MyPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Reads the fragment's field, so the page count changes only when
            // fetchBannerImagesData resets it and notifies the adapter.
            return NumberOfPages;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The root of image_slider_item must be a RelativeLayout, or this cast and the one in
            // destroyItem throw ClassCastException.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = mLayoutInflater.inflate(R.layout.image_slider_item, container, false);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);

            // The banner's current update time is compared, ignoring case, with the time stored
            // for the same image. If both are "A", the disk-cached copy is used; if the stored
            // value differs, the disk cache is skipped and the image is reloaded with a
            // cross-fade. The stored value must not be null, since equalsIgnoreCase is called on
            // it.
            updateTime = bannerItems.get(position).getBannerImageUpdateTime();
            oldupdateTime = ozIdbSub.getBannerOldUpdateTime(bannerItems.get(position).getBannerImage());
            if (oldupdateTime.equalsIgnoreCase(updateTime)){
                // Glide is bound to the application context, so the request follows the
                // application's lifetime rather than this fragment's.
                Glide.with(getContext().getApplicationContext()).load(bannerItems.get(position).getBannerImage()).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
            }else {
                Glide.with(getContext().getApplicationContext()).load(bannerItems.get(position).getBannerImage()).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter().transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
            }

            // position is final so that the click reads the banner for the page it was created
            // for.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String LinkType = bannerItems.get(position).getLinkType();
                    // An empty link type makes the banner do nothing. Only "Category" and
                    // "Product" are handled, matched ignoring case; any other value is ignored.
                    if (!LinkType.isEmpty()) {
                        SharedPreferences preferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
                        if (LinkType.equalsIgnoreCase("Category")) {
                            SharedPreferences.Editor editor = preferences.edit();
                            // The frommainactivity string resource must hold an integer. The
                            // category and back-target values go to "MyPref", and then the main
                            // activity is brought forward with CLEAR_TOP.
                            editor.putInt("fromLogin", Integer.valueOf(getActivity().getResources().getString(R.string.frommainactivity)));
                            editor.putString("menuCategory", bannerItems.get(position).getCategoryUrl());
                            editor.putString("backclickfromgrid",getActivity().getResources().getString(R.string.homeactivitymain));
                            editor.apply();
                            Intent cataloginfo = new Intent(getActivity(), OZI_N_MainActivity.class);
                            cataloginfo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            getActivity().startActivity(cataloginfo);

                        } else if (LinkType.equalsIgnoreCase("Product")) {
                            // The category and product code are stored through SharedPreference,
                            // and the notification status flag is set to true, before the detail
                            // activity opens. That activity is started without extra flags.
                            SharedPreference.setPDCategoryName(getActivity(), bannerItems.get(position).getCategoryUrl());
                            SharedPreference.setPDProductCode(getActivity(), bannerItems.get(position).getProductCode());
                            SharedPreference.setNotificationStatus(getActivity(), true);
                            Intent callPDActivity = new Intent(getActivity(), OZI_P_DetailActivity_new.class);
                            startActivity(callPDActivity);
                        }
                    }
                }
            });
            // The view has to be added to the container and returned, because the pager later
            // passes it back to isViewFromObject and destroyItem.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the page view returned by instantiateItem.
            container.removeView((RelativeLayout) object);
        }
    }



    /**
     * Double press to exit. On a first call at t=10000 with back_pressed 0, 0+2000 > 10000 is
     * false, so the toast shows and back_pressed becomes 10000. A call at 11500 gives 12000 >
     * 11500, so the app exits; a call at 12500 instead shows the toast again.
     */
    private void alertDialog() {
        if (back_pressed + TIME_DELAY > System.currentTimeMillis()) {
            if (timerstarted == 1) {
                swipeTimer.purge();
                swipeTimer.cancel();
            }
            // The task is moved to the background first, and then the hosting activity is
            // finished.
            getActivity().moveTaskToBack(true);

            getActivity().finish();
        } else {
            Toast.makeText(getActivity(), "Press once again to exit!", Toast.LENGTH_SHORT).show();

        }
        // Updated on both branches, so every call restarts the two-second window.
        back_pressed = System.currentTimeMillis();

    }



}

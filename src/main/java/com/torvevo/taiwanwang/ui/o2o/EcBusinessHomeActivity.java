/*
 * Shows a local-business home screen: a pull-to-refresh, load-more list of stores, a header with
 * the current address and a banner of recommended group deals, and two filter tabs for category
 * and distance. Startup runs in a fixed chain: init wires the views, location() starts a location
 * request and asks the server for a city code, and only when that code arrives are the first store
 * page and the category list fetched. The category reply builds the filter tabs. Filter picks,
 * pull-to-refresh and load-more all change the shared page object or filter fields and then call
 * loadDate. The loadDate reply always appends stores, and on the first page it also rebuilds the
 * banner. A store-user login dialog posts an MD5 of the password; on success it saves the user and
 * swaps the header buttons.
 */
package com.torvevo.taiwanwang.ui.o2o;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.torvevo.taiwanwang.R;
import com.torvevo.taiwanwang.common.ConfigKeep;
import com.torvevo.taiwanwang.listener.SimplePageChangeListener;
import com.torvevo.taiwanwang.location.LocationService;
import com.torvevo.taiwanwang.ui.base.BaseActivity;
import com.torvevo.taiwanwang.ui.o2o.activity.EcBusinessDetailActivity;
import com.torvevo.taiwanwang.ui.o2o.activity.SearchEcActivity;
import com.torvevo.taiwanwang.ui.o2o.activity.StoreGroupBuyActivity;
import com.torvevo.taiwanwang.ui.o2o.activity.TuanDetailActivity;
import com.torvevo.taiwanwang.ui.o2o.adapter.EcListItemAdapter;
import com.torvevo.taiwanwang.ui.o2o.adapter.EcReListItemAdapter;
import com.torvevo.taiwanwang.ui.o2o.api.JsonParser;
import com.torvevo.taiwanwang.ui.o2o.api.O2oApi;
import com.torvevo.taiwanwang.ui.o2o.bean.BusinessUser;
import com.torvevo.taiwanwang.ui.o2o.bean.EcAllBean;
import com.torvevo.taiwanwang.ui.o2o.bean.EcContent;
import com.torvevo.taiwanwang.ui.o2o.bean.PageOne;
import com.torvevo.taiwanwang.ui.o2o.bean.SharedBusinessUser;
import com.torvevo.taiwanwang.ui.o2o.popupview.EcTitlePopupWindow;
import com.torvevo.taiwanwang.ui.o2o.popupview.ExpandTabView;
import com.torvevo.taiwanwang.ui.o2o.popupview.ViewLeft;
import com.torvevo.taiwanwang.ui.o2o.popupview.ViewRight;
import com.torvevo.taiwanwang.utils.ImageLoaderInterface;
import com.torvevo.taiwanwang.utils.JSONObject;
import com.torvevo.taiwanwang.utils.StrMd5;
import com.torvevo.lib.lmrv.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_ec_business_home)
public class EcBusinessHomeActivity extends BaseActivity implements AdapterView.OnItemClickListener,EcTitlePopupWindow.ShopPopuInter {
    @ViewInject(R.id.base_title)
    private TextView tvTitle;
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.base_iv_select)
    private ImageView ivSelect;
    @ViewInject(R.id.ec_home_listView)
    private LoadMoreRecyclerView recyclerView;
    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;


    @ViewInject(R.id.shoplist_expandtab_view)
    private ExpandTabView tabView;
    private ViewLeft viewLeft;
    private ViewRight viewRight;
    /**
     * Sent unchanged as the first argument of every homepage_storeclass request.
     */
    private int  recommend = 3;
    /**
     * Fallback city name, replaced in init when ConfigKeep has a node with a non-empty name; it is
     * the only input to the city-code request.
     */
    private String city = "北京";
    /**
     * Empty until the city-code reply sets it, and no list or category request starts before that
     * reply.
     */
    private String cityCode = "";
    /**
     * The three filter fields start empty and are changed only by the tab listeners; distance
     * holds metres as text, or "0" for 全城.
     */
    private String class_id = "";
    private String s_class_id = "";
    private String distance = "";
    /**
     * Coordinates stay 0.0 until the first location fix is stored, so a request sent earlier
     * carries 0.0.
     */
    private double longitude;
    private double latitude;
    /**
     * One page cursor shared by every list load: filters and refresh reset it, load-more advances
     * it, and a failed load rolls it back.
     */
    private PageOne page = new PageOne();
    private EcTitlePopupWindow pop;
    /**
     * Labels for the distance panel; the right-tab listener parses every label except 全城 by
     * dropping its last two characters.
     */
    private String[] str_name = {"1km", "3km", "5km", "10km", "全城"};
    /**
     * Index 0 holds the category panel and index 1 the distance panel, matching the tab titles;
     * getPositon relies on this order.
     */
    private ArrayList<View> mViewArray = new ArrayList<View>();
    private EcListItemAdapter ecListAdapter;
    /**
     * Replaced on every first-page reply and read by the banner page listener by position.
     */
    private List<EcContent> mEcTopContentList;
    private List<EcAllBean> mEcAllList ;
    private String localAddress = "";

    private BusinessUser mStoreUser; //店铺用户类
    private SharedBusinessUser mSharedBusinessUser;

    private View headerView;
    private LinearLayout linEcHomeRemd;
    private TextView tvAddress,tvRecommedTitle,tvRecommedName,tvRecommedInfo,tvRecommedPrice,tvRecommedNum;
    private ImageView ivOnResh,ivRecommedImage;
    private ConvenientBanner convenientBanner;
    private View.OnClickListener onClickReloadListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    private View.OnClickListener onClickListenerTuan = new View.OnClickListener(){
        @Override
        public void onClick(View view) {

            // The clicked view's tag must be the adapter's EcReListItemViewHolder, or the cast
            // throws.
            EcContent content = ((EcReListItemAdapter.EcReListItemViewHolder)view.getTag()).ecValue;
            Intent intent = new Intent(context, TuanDetailActivity.class);
            intent.putExtra("group_id",content.getGroup_id());
            startActivity(intent);
        }
    };
    /**
     * Supplies a fresh EcTopViewHolder for each banner page.
     */
    private CBViewHolderCreator<EcTopViewHolder> cbViewHolderCreator = new CBViewHolderCreator<EcTopViewHolder>() {
        @Override
        public EcTopViewHolder createHolder() {
            return new EcTopViewHolder();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Keeps the text under the banner in step with the visible page; position indexes the same
     * list that was handed to setPages.
     */
    private SimplePageChangeListener onPageChangeListener = new SimplePageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            tvRecommedName.setText(mEcTopContentList.get(position).getTitle());
            tvRecommedInfo.setText(mEcTopContentList.get(position).getGroup_name());
            tvRecommedPrice.setText("¥"+mEcTopContentList.get(position).getGroup_price());
            tvRecommedNum.setText("已售"+mEcTopContentList.get(position).getBuyer_num());
        }
    };

    private LoadMoreRecyclerView.OnItemClickListener OnItemLiserner = new LoadMoreRecyclerView.OnItemClickListener(){

        @Override
        public void onItemClick(View v, int position) {
            EcContent content = ecListAdapter.getItem(position);
            // A null item is skipped, so a tap with no matching content opens nothing.
            if(content != null){
                Intent intent = new Intent(context, EcBusinessDetailActivity.class);
                intent.putExtra("id",content.getId());
                context.startActivity(intent);
            }
        }
    };
    /**
     * Runs on each first-page reply: it attaches the header, then either hides the recommendation
     * block for a null or empty list or fills the banner. Item 0's text is set directly because
     * the page listener only fires on later page changes.
     */
    private void initTopRecommend(){
        recyclerView.setHeaderView(headerView);
        if(mEcTopContentList != null && mEcTopContentList.size()>0){
            linEcHomeRemd.setVisibility(View.VISIBLE);
            convenientBanner.setPages(cbViewHolderCreator,mEcTopContentList);
            convenientBanner.setPageIndicator(new int[]{R.mipmap.icon_intab_dot_hui,R.mipmap.icon_intab_dot_red});
            convenientBanner.setOnPageChangeListener(onPageChangeListener);
            tvRecommedName.setText(mEcTopContentList.get(0).getTitle());
            tvRecommedInfo.setText(mEcTopContentList.get(0).getGroup_name());
            tvRecommedPrice.setText("¥"+mEcTopContentList.get(0).getGroup_price());
            tvRecommedNum.setText("已售"+mEcTopContentList.get(0).getBuyer_num());
        }else{
            linEcHomeRemd.setVisibility(View.GONE);
        }
    }
    private void loadCategoryDate(){
        // Category request for the current city code; returning false from onCache tells xUtils
        // not to use a cached reply in place of the network one.
        O2oApi.category(cityCode,new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                mEcAllList = JsonParser.category(result);
                // The tabs are built only when parsing yields a list; errors are ignored and leave
                // the tabs empty.
                if(mEcAllList != null){
                    initPopup();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
    // 从服务端获取数据
    private void loadDate() {
        try {
            // Every load sends the current filter fields, coordinates and page; the outer catch
            // only covers exceptions thrown while the request is being built.
            O2oApi.homepage_storeclass(recommend,cityCode,class_id,s_class_id,longitude,latitude,distance,page,new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    // Only the first page carries the recommendation list, so the banner is
                    // rebuilt only then.
                    if (page.isFirstPage()){
                        mEcTopContentList = JsonParser.homerecommendList(result);
                        initTopRecommend();
                    }

                    List<EcContent> mEcContentList = JsonParser.homeList(result);
                    // Items are always appended; the callers clear the adapter before resetting to
                    // the first page, so a first-page reply replaces the list.
                    ecListAdapter.addContents(mEcContentList);
                    ecListAdapter.notifyDataSetChanged();
                    if(recyclerView != null){
                        recyclerView.notifyMoreFinish(mEcContentList);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Undoes the nextPage step so the next load-more asks for the same page again.
                    page.rollBackPage();
                    recyclerView.notifyLoadFaild();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Runs after success, error or cancel, so the refresh spinner never stays on.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    private void init(){
        if(ConfigKeep.getNode() != null && !TextUtils.isEmpty(ConfigKeep.getNode().getName())){
            city = ConfigKeep.getNode().getName();
        }

        mSharedBusinessUser = new SharedBusinessUser(context);
        // Kept for createShowLoginDialog, which inflates the login layout with it.
        inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        tvTitle.setText("商圈");
        ivBack.setVisibility(View.VISIBLE);
        ivSelect.setVisibility(View.VISIBLE);
        // Shown by default; onResume then sets the right button from the saved login state.
        tvStoreUserLogin.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setOnItemClickListener(OnItemLiserner);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).build());
        ecListAdapter = new EcListItemAdapter(context);
        ecListAdapter.setOnClickTuan(onClickListenerTuan);
        recyclerView.setAdapter(ecListAdapter);
        // Inflated once and reused; headerViewInit must run before location(), because locationing
        // and the replies write into the header views.
        headerView = LayoutInflater.from(context).inflate(R.layout.ec_home_recommed_layout,null);
        headerViewInit(headerView);
        location();

    }
    /**
     * Builds both filter panels from the parsed category list and binds them to the tabs by their
     * index in mViewArray. It runs on each successful category reply and appends the panels to
     * mViewArray each time.
     */
    private void initPopup() {
        pop = new EcTitlePopupWindow(this);
        pop.setShopPopupListener(this);

        viewLeft = new ViewLeft(this, mEcAllList);
        viewRight = new ViewRight(this, str_name);

        mViewArray.add(viewLeft);
        mViewArray.add(viewRight);
        ArrayList<String> mTextArray = new ArrayList<String>();
        mTextArray.add("全部");
        mTextArray.add("附近");

        tabView.setValue(mTextArray, mViewArray);
        tabView.setTitle("全部", 0);
        tabView.setTitle("附近", 1);
        initListener();
        viewLeft.setBackgroundResource(R.drawable.ic_shop_guide_bg);
    }

    private void initListener() {

        viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {
            @Override
            public void getValue( String showText,String cId,String scId) {

                // Closes the open panel and renames tab 0 to the chosen category.
                onRefresh(viewLeft, showText);

                class_id = cId;
                s_class_id = scId;
                if(ecListAdapter != null){
                    ecListAdapter.clear();
                }
                if(mEcTopContentList != null){
                    mEcTopContentList.clear();
                }
                if(mEcTopContentList != null){
                    mEcTopContentList.clear();
                }
                // Restarts from the first page, so the reply also refetches the recommendations
                // under the new filter.
                page.setFirstPage();
                loadDate();
            }
        });

        viewRight.setOnSelectListener(new ViewRight.OnSelectListener() {

            @Override
            public void getValue(String mdistance, String showText) {
                onRefresh(viewRight, showText);
                // Worked examples: "3km" becomes "3" and then "3000"; "10km" becomes "10000"; "全城"
                // becomes "0".
                if(mdistance.equals("全城")){
                    distance = "0";
                }else {
                    // strip the "km" suffix and convert to metres
                    String km = mdistance.length() >= 2 ? mdistance.substring(0,mdistance.length()-2) : mdistance;
                    distance = km+"000";
                }

                if(ecListAdapter != null){
                    ecListAdapter.clear();
                }
                if(mEcTopContentList != null){
                    mEcTopContentList.clear();
                }
                if(mEcTopContentList != null){
                    mEcTopContentList.clear();
                }
                page.setFirstPage();
                loadDate();
            }
        });
        tabView.setOnToggleButtonListener(new ExpandTabView.OnToggleButtontListener(){

            @Override
            public void getValue(String showText) {
                // Toggling the 全部 tab puts both lists of the category panel back in their starting
                // selection state.
                if(showText.equals("全部")){
                    viewLeft.earaListViewAdapter.setSelectedPos(0);
                    viewLeft.plateListViewAdapter.setSelectedPosition(-1);
                    viewLeft.plateListViewAdapter.setListNull(null);
                }
            }
        });
    }

    /**
     * Matches panels by identity and returns -1 when the view is not registered.
     */
    private int getPositon(View tView) {
        for (int i = 0; i < mViewArray.size(); i++) {
            if (mViewArray.get(i) == tView) {
                return i;
            }
        }
        return -1;
    }

    private void onRefresh(View view, String showText) {
        tabView.onPressBack();
        int position = getPositon(view);
        // A tab is retitled only when its panel is found and the new text differs from the current
        // title.
        if (position >= 0 && !tabView.getTitle(position).equals(showText)) {
            tabView.setTitle(showText, position);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
    @Override
    public void onPopItemClick(String typeStr) {

    }

    /**
     * Clears before loading so the first-page reply rebuilds the list from empty.
     */
    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            page.setFirstPage();
            ecListAdapter.clear();
            ecListAdapter.notifyDataSetChanged();
            loadDate();
        }
    };
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener =new LoadMoreRecyclerView.OnLoadMoreListener(){
        @Override
        public void onLoadMore() {
            p("loadMore");
            // Advances the shared cursor before the request; onError moves it back.
            page.nextPage();
            loadDate();
        }
    };
    /**
     * Shows a placeholder, then stores the coordinates from every fix. Location updates stop only
     * once a fix has a non-empty address, so fixes without an address keep the service running.
     */
    private void locationing(){
        tvAddress.setText("正在定位...");
        LocationService.getInstance(context).requestLocation(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {

                latitude = bdLocation.getLatitude();
                longitude = bdLocation.getLongitude();

                localAddress = bdLocation.getAddrStr();
                if (!TextUtils.isEmpty(localAddress)) {
                    tvAddress.setText(localAddress);
                    LocationService.getInstance(context).stop();
                }
            }
        });
    }
    private void location(){
        locationing();
        // The list and category requests are chained behind this reply because both need the city
        // code.
        O2oApi.cityCode(city, new Callback.CacheCallback<String>() {

            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The code comes from the "datas" field; on a JSONException or a request error
                    // nothing loads.
                    cityCode = jsonObject.getString("datas");
                    loadDate();
                    loadCategoryDate();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    private void headerViewInit(View headerView){
        linEcHomeRemd = (LinearLayout)headerView.findViewById(R.id.ec_home_recommed);
        tvAddress = (TextView)headerView.findViewById(R.id.tv_address);
        tvRecommedTitle = (TextView)headerView.findViewById(R.id.tv_ec_home_recommed_title);
        tvRecommedName = (TextView)headerView.findViewById(R.id.tv_ec_home_recommed_name);
        tvRecommedInfo = (TextView)headerView.findViewById(R.id.tv_echome_recommed_info);
        tvRecommedPrice = (TextView)headerView.findViewById(R.id.tv_echome_recommed_price);
        tvRecommedNum = (TextView)headerView.findViewById(R.id.tv_ec_home_recommed_num);
        ivOnResh = (ImageView)headerView.findViewById(R.id.iv_ec_home_resh);
        convenientBanner = (ConvenientBanner)headerView.findViewById(R.id.ec_convenientBanner);
        RelativeLayout relRecommed = (RelativeLayout)headerView.findViewById(R.id.rel_recommed_layout);
        relRecommed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        ivOnResh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-locating only refreshes the address and stored coordinates; the list is
                // reloaded only on the next refresh.
                locationing();
            }
        });
    }
    /**
     * xUtils routes clicks on these four ids here, and the branches tell them apart by comparing
     * with the injected views.
     */
    @Event(type = View.OnClickListener.class, value = {R.id.base_iv_back,R.id.base_iv_select,R.id.tv_storeuser_login,R.id.tv_storeuser_center})
    private void onClick(View v) {
        if (v == ivBack) {
            finish();
        }else if(v == ivSelect){
            Intent intentsearcher = new Intent(context,SearchEcActivity.class);
            // The search screen receives the city code, not the city name, under the key "city".
            intentsearcher.putExtra("city",cityCode);
            startActivity(intentsearcher);
        }else if(v == tvStoreUserLogin){
            createShowLoginDialog();

        }else if(v == tvStoreUserCenter){
            BusinessUser storeUser = BusinessUser.getInstance();
            // Opens the store centre for the store id held by the BusinessUser singleton.
            Intent mIntentStoreCenter = new Intent(context, StoreGroupBuyActivity.class);
            mIntentStoreCenter.putExtra("store_id",storeUser.getStore_id());
            startActivity(mIntentStoreCenter);
        }
    }

    /**
     * Banner page holder: createView builds one clickable image per page, and UpdateUI stores each
     * page's item in the image tag so the click opens that item.
     */
    class EcTopViewHolder implements Holder<EcContent>, ImageLoaderInterface {
        private ImageView image;
        @Override
        public View createView(Context context) {

            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EcContent content = (EcContent)v.getTag();
                    Intent intent = new Intent(EcBusinessHomeActivity.this, EcBusinessDetailActivity.class);
                    intent.putExtra("id", content.getId());
                    startActivity(intent);
                }
            });
            return image;
        }

        @Override
        public void UpdateUI(Context context, int position, EcContent data) {
            image.setTag(data);
            // imageLoader and options come from ImageLoaderInterface.
            imageLoader.displayImage(data.getImageUrl(),image,options);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checks the login state each time the screen returns, so the header buttons match the
        // saved user.
        initStoreUserState();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    private LayoutInflater inflater;
    AlertDialog.Builder customAlertDialog = null;
    private EditText etStoreName,etStorePws;
    private TextView tvStoreLogin;
    @ViewInject(R.id.tv_storeuser_center)
    private TextView tvStoreUserCenter;
    @ViewInject(R.id.tv_storeuser_login)
    private TextView tvStoreUserLogin;

    private void initStoreUserState(){
        mStoreUser = BusinessUser.getInstance();
        if(mStoreUser.isLogined()){
            tvStoreUserCenter.setVisibility(View.VISIBLE);
            tvStoreUserLogin.setVisibility(View.GONE);
        }else{
            tvStoreUserLogin.setVisibility(View.VISIBLE);
            tvStoreUserCenter.setVisibility(View.GONE);
        }
    }
    AlertDialog dialogLogin ;
    /**
     * Builds a new dialog on each call; dialogLogin keeps the latest one so the login callback can
     * close it.
     */
    public void createShowLoginDialog() {
        customAlertDialog = new AlertDialog.Builder(context, R.style.shakeDialogStyle);
        View view = inflater.inflate(R.layout.show_dialog_storeuser_login, null);
        customAlertDialog.setView(view);
        etStoreName = (EditText) view.findViewById(R.id.et_store_name);
        etStorePws = (EditText) view.findViewById(R.id.et_store_pws);
        tvStoreLogin = (TextView) view.findViewById(R.id.tv_store_user_login);
        tvStoreLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String username = etStoreName.getText().toString().trim();
                String password = etStorePws.getText().toString().trim();

                storeUserLogin(username,password);
            }
        });
        dialogLogin = customAlertDialog.show();
    }
    private void storeUserLogin(String account,String password){
        // Only the MD5 of the trimmed password is sent; empty fields are still submitted.
        String pwsMd5 = StrMd5.MD5(password);
        mSharedBusinessUser = new SharedBusinessUser(context);
        showDialog("正在登录，请稍候...");
        O2oApi.slogin(account,pwsMd5, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    if(!TextUtils.isEmpty(result)){
                        JSONObject obj = new JSONObject(result);
                        // A "200" code means success: the reply is parsed into the store user,
                        // marked logged in, saved, and the header buttons are swapped.
                        if(obj.getString("code").equals("200")){
                            mStoreUser = JsonParser.slogin(result);
                            mStoreUser.setIsLogined(true);
                            mSharedBusinessUser.writeStoreUserInfo(mStoreUser);
                            initStoreUserState();
                        }else {
                            showToast("登录失败...");
                        }
                    }else {
                        showToast("获取数据失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs whatever the outcome, so both the progress dialog and the login dialog
                // close even after a failed login.
                dismissDialog();
                if(dialogLogin != null){
                    dialogLogin.dismiss();
                }
            }
        });
    }
}

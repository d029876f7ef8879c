/*
 * Runs a home search screen that starts with a grid of fixed category tags and a keyword box, and
 * routes each tag or result row to another activity. Pressing the search image or the keyboard
 * search action copies the box text into keyword, and startSearch sends it through one reused
 * SearchRequest tagged "homeSearchHttp". The reply comes back through onResult, which parses it
 * into HomeSearchBean, hides the tag grid, and shows or hides up to six result sections. The
 * result lists kept in fields are shared with the row click listeners, so a click reads from
 * whatever the last successful reply stored. Public helpers also check location permission before
 * opening nearby items, and open product details with a request code.
 */
package com.ralveza.caiwoapp.home.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.allorder.FaPaiOrderSearchActivity;
import com.ralveza.caiwoapp.allorder.JinRongOrderSearchActivity;
import com.ralveza.caiwoapp.allorder.MaiMaiOrderSearchActivity;
import com.ralveza.caiwoapp.allorder.ZuLinOrderSearchActivity;
import com.ralveza.caiwoapp.app.bean.HomeSearchBean;
import com.ralveza.caiwoapp.app.bean.MemorandumListBean;
import com.ralveza.caiwoapp.app.bean.WorkNewBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.chanpinku_new.fapai.activity.FaPaiChanPinKuActivity;
import com.ralveza.caiwoapp.chanpinku_new.jinrong.activity.JinRongSearchActivity;
import com.ralveza.caiwoapp.customview.LoadingDialog;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.customview.list.OrderListView;
import com.ralveza.caiwoapp.fujinderen.activity.JuDianActivity2;
import com.ralveza.caiwoapp.fujinderen.activity.TongHangJuHuiActivity;
import com.ralveza.caiwoapp.home.adapter.ContactAdapter;
import com.ralveza.caiwoapp.home.adapter.HomeSearchResultAdapter;
import com.ralveza.caiwoapp.home.adapter.HouseAdapter;
import com.ralveza.caiwoapp.home.adapter.ProductAdapter;
import com.ralveza.caiwoapp.home.adapter.SearchAdapter;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.home.http.SearchRequest;
import com.ralveza.caiwoapp.information.activity.IndustryInformationSearchActivity;
import com.ralveza.caiwoapp.management.activity.ChannelDetailsNewActivity;
import com.ralveza.caiwoapp.producLlibrary.maimai.activity.ChanPinKuMaiMaiZhuZhaiSearchActivity;
import com.ralveza.caiwoapp.producLlibrary.zulin.activity.ZuLinChanPinKuBieShuSearchActivity;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.utils.MessagePopup;
import com.ralveza.caiwoapp.xuetang.activity.GongHaiDetailActivity;
import com.ralveza.caiwoapp.xuetang.activity.GongHaiSearchPageActivity;
import com.ralveza.caiwoapp.xuetang.activity.SchoolHighSeasActivity;
import com.ralveza.caiwoapp.xuqiu.activity.ProductDeatilsNewActivity;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeSearchActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * Adapter for the rent row. A new one is built from product_show entry 3 on each successful
     * reply that has rent items.
     */
    private HouseAdapter zulinAdapter;
    /**
     * Holds product_show entry 3 from the last reply that had rent items. It is only replaced,
     * never cleared.
     */
    private List<WorkNewBean.DataBean.ProductShowBean.ListsBeanXX> rentProductList = new ArrayList<>();

    private LinearLayout publicSeaLayout;
    private HouseAdapter fapaiAdapter;
    /**
     * Holds product_show entry 1, the auction row's data. It is replaced only when that entry is
     * non-empty.
     */
    private List<WorkNewBean.DataBean.ProductShowBean.ListsBeanXX> auctionProductList = new ArrayList<>();

    private TextView publicSeaMoreText;
    private EditText searchEdit;
    private LinearLayout financeLayout;
    private HomeSearchResultAdapter schoolPublicAdapter;
    private TextView cancelText;
    private ProductAdapter productShowAdapter;
    private HouseAdapter secondHandAdapter;
    private RecyclerView productRecycler;
    private MultiGridView specifiedSearchGrid; // 指定搜索（分类搜索项）
    private SearchAdapter searchTagAdapter;
    private RecyclerView maimaiRecycler;
    /**
     * The last submitted search text. It starts empty, so tapping a "more" link before any search
     * forwards an empty string under "keyworks".
     */
    private String keyword = "";
    /**
     * The channel row click handler indexes this list by position. A later reply without
     * address_book hides the section but leaves the old entries here.
     */
    private List<HomeSearchBean.DataBean.AddressBookBean> addressBookList = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private MessagePopup searchPopup;
    /**
     * Created lazily on the first search and then reused, so every request carries this activity
     * as listener and the same "homeSearchHttp" tag.
     */
    private SearchRequest searchRequest;
    /**
     * Order sets the grid positions. The click handler matches on the text, not the index, so each
     * label here must equal the string compared there.
     */
    private List<String> searchTags = new ArrayList<>();
    private LinearLayout maimaiLayout;
    private HomeSearchBean searchResult;
    private LinearLayout parentLayout;
    private LinearLayout auctionLayout;
    private ContactAdapter addressBookAdapter;
    private LinearLayout rentLayout;
    private TextView searchHintText;
    private LinearLayout channelLayout;
    /**
     * Backs the public sea list clicks. It is replaced only by a reply whose school_public is
     * non-empty.
     */
    private List<MemorandumListBean.DataBeanX.DataBean> schoolPublicList = new ArrayList<>();
    private OrderListView channelListView;
    /**
     * product_show entry 0, shown by ProductAdapter in productRecycler.
     */
    private List<WorkNewBean.DataBean.ProductShowBean.ListsBeanXX> financeProductList = new ArrayList<>();
    private OrderListView publicSeaListView;
    /**
     * product_show entry 2, shown in the second-hand row.
     */
    private List<WorkNewBean.DataBean.ProductShowBean.ListsBeanXX> maimaiProductList = new ArrayList<>();
    private RecyclerView rentRecycler;
    private TextView channelMoreText;
    private ImageView searchImage;
    private RecyclerView auctionRecycler;

    // 初始化搜索标签列表
    private void initSearchTags() {
        // Each label is also the key checked in setItemClickListeners. A label changed here
        // without changing the matching branch there opens nothing when tapped.
        searchTags.add("产品公开库");
        searchTags.add("买卖房源");
        searchTags.add("租赁房源");
        searchTags.add("法拍房源");
        searchTags.add("渠道同行");
        searchTags.add("建委查询");
        searchTags.add("房产头条");
        searchTags.add("我的订单");
        searchTags.add("公海");
        searchTags.add("公证处");
    }

    // 初始化视图组件
    private void initViews() {
        // Kept only as the anchor view passed to MessagePopup in showSearchPopup.
        parentLayout = findViewById(R.id.activity_home_search_parentlayout);
        channelMoreText = findViewById(R.id.activity_search_qudaotonghang_gengduo);
        channelMoreText.setOnClickListener(this);
        searchHintText = findViewById(R.id.zhidingsousouneirong_textview);
        specifiedSearchGrid = findViewById(R.id.activity_zhidingsousuo_gridview);
        // Each horizontal row gets its own single-span GridLayoutManager turned horizontal, so its
        // items scroll in one line. A RecyclerView needs its own layout manager instance, hence
        // four separate objects.
        GridLayoutManager productGrid = new GridLayoutManager(this, 1);
        productGrid.setOrientation(LinearLayoutManager.HORIZONTAL);
        GridLayoutManager maimaiGrid = new GridLayoutManager(this, 1);
        maimaiGrid.setOrientation(LinearLayoutManager.HORIZONTAL);
        GridLayoutManager rentGrid = new GridLayoutManager(this, 1);
        rentGrid.setOrientation(LinearLayoutManager.HORIZONTAL);
        GridLayoutManager auctionGrid = new GridLayoutManager(this, 1);
        auctionGrid.setOrientation(LinearLayoutManager.HORIZONTAL);
        auctionLayout = findViewById(R.id.activity_search_fapai_layout);
        auctionRecycler = findViewById(R.id.home_search_fapai);
        rentLayout = findViewById(R.id.activity_search_zulin_layout);
        rentRecycler = findViewById(R.id.home_search_zulin);
        maimaiLayout = findViewById(R.id.activity_search_maimai_layout);
        financeLayout = findViewById(R.id.activity_search_jinrong_layout);
        maimaiRecycler = findViewById(R.id.home_search_maimai);
        productRecycler = findViewById(R.id.home_search_chanpin);

        // Layout managers must be attached before the adapters set in onResult, or the rows would
        // not lay out items.
        productRecycler.setLayoutManager(productGrid);
        maimaiRecycler.setLayoutManager(maimaiGrid);
        rentRecycler.setLayoutManager(rentGrid);
        auctionRecycler.setLayoutManager(auctionGrid);

        publicSeaMoreText = findViewById(R.id.activity_search_gonghai_gengduo);
        publicSeaMoreText.setOnClickListener(this);

        publicSeaLayout = findViewById(R.id.activity_search_gonghai_layout);
        publicSeaListView = findViewById(R.id.activity_search_gonghai);
        channelLayout = findViewById(R.id.activity_search_qudaotonghang_layout);
        channelListView = findViewById(R.id.activity_search_qudaotonghang);

        searchEdit = findViewById(R.id.activity_home_search_ed);
        searchImage = findViewById(R.id.activity_home_search_img);
        searchImage.setOnClickListener(this);

        cancelText = findViewById(R.id.activity_home_search_quxiao);
        cancelText.setOnClickListener(this);

        specifiedSearchGrid = findViewById(R.id.activity_zhidingsousuo_gridview);
        // Wraps searchTags, which initSearchTags must already have filled, so onCreate calls it
        // first.
        searchTagAdapter = new SearchAdapter(searchTags);
        specifiedSearchGrid.setAdapter(searchTagAdapter);

        // Must come after every findViewById above, because the listeners are attached to
        // specifiedSearchGrid, channelListView and publicSeaListView.
        setItemClickListeners();

        bindSearchEditor();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, since every findViewById there reads from
        // it.
        setContentView(R.layout.activity_home_search);
        // Created before any search so startSearch and onResult can show and hide it.
        loadingDialog = new LoadingDialog(this);
        // The tag list has to be filled before initViews hands it to SearchAdapter.
        initSearchTags();
        initViews();
    }

    /**
     * Shows the loading dialog and sends the current keyword. The dialog is hidden only in
     * onResult for the "homeSearchHttp" tag. An empty keyword is sent as is.
     */
    public void startSearch() {
        loadingDialog.showLoading();
        // The tag passed here is the one onResult checks to recognise the reply.
        if (searchRequest == null) {
            searchRequest = new SearchRequest(this, "homeSearchHttp");
        }
        searchRequest.setKeywords(keyword);
        searchRequest.execute();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Only the four views given this listener in
        // initViews reach here.
        switch (v.getId()) {
            case R.id.activity_home_search_quxiao: // 取消按钮
                finish();
                break;
            case R.id.activity_home_search_img: // 搜索按钮
                // Reads the box at click time, so later edits do not change keyword until the next
                // search.
                keyword = searchEdit.getText().toString();
                startSearch();
                break;
            case R.id.activity_search_qudaotonghang_gengduo: // 渠道同行 - 更多
                // Passes the last searched keyword, not the box's current text, under the key
                // "keyworks".
                Intent contactSearchIntent = new Intent(this, TongXunLuSearchActivity.class);
                Bundle contactSearchBundle = new Bundle();
                contactSearchBundle.putString("keyworks", keyword);
                contactSearchIntent.putExtras(contactSearchBundle);
                startActivity(contactSearchIntent);
                break;
            case R.id.activity_search_gonghai_gengduo: // 公海 - 更多
                // Sends "type" as "1" together with the last searched keyword.
                Intent schoolPublicIntent = new Intent(this, SchoolHighSeasActivity.class);
                Bundle schoolPublicBundle = new Bundle();
                schoolPublicBundle.putString("type", "1");
                schoolPublicBundle.putString("keyworks", keyword);
                schoolPublicIntent.putExtras(schoolPublicBundle);
                startActivity(schoolPublicIntent);
                break;
            default:
                break;
        }
    }


    @Override
    public void onResult(String response, String tag) {
        // Replies with any other tag are ignored and leave the loading dialog as it is.
        if (tag.equals("homeSearchHttp")) {
            Log.e("aaaxxxddd", "显示数据==" + response);
            // The whole reply is parsed before the status check, so the same object serves every
            // section below.
            searchResult = JsonUtils.fromJson(response, HomeSearchBean.class);
            // Only code "1" changes the screen. Any other code leaves the tag grid and the earlier
            // sections as they were.
            if (searchResult.getCode().equals("1") == true) {
                // Once a successful reply arrives, the tag grid and its hint are hidden. Nothing
                // in this class shows them again.
                specifiedSearchGrid.setVisibility(View.GONE);
                searchHintText.setVisibility(View.GONE);

                // 渠道同行數據展示
                if (searchResult.getData().getAddress_book() != null && searchResult.getData().getAddress_book().size() > 0) {
                    channelLayout.setVisibility(View.VISIBLE);
                    addressBookList = searchResult.getData().getAddress_book();
                    addressBookAdapter = new ContactAdapter(addressBookList);
                    channelListView.setAdapter(addressBookAdapter);
                } else {
                    channelLayout.setVisibility(View.GONE);
                }

                // 公海數據展示
                if (searchResult.getData().getSchool_public() != null && searchResult.getData().getSchool_public().size() > 0) {
                    publicSeaLayout.setVisibility(View.VISIBLE);
                    schoolPublicList = searchResult.getData().getSchool_public();
                    schoolPublicAdapter = new HomeSearchResultAdapter(schoolPublicList, this);
                    publicSeaListView.setAdapter(schoolPublicAdapter);
                } else {
                    publicSeaLayout.setVisibility(View.GONE);
                }

                // 產品數據展示
                if (searchResult.getData().getProduct_show() != null && searchResult.getData().getProduct_show().size() > 0) {
                    // 金融數據展示
                    if (searchResult.getData().getProduct_show().get(0).getLists().size() > 0) {
                        financeLayout.setVisibility(View.VISIBLE);
                        financeProductList = searchResult.getData().getProduct_show().get(0).getLists();
                        productShowAdapter = new ProductAdapter(financeProductList, this);
                        productRecycler.setAdapter(productShowAdapter);
                    } else {
                        financeLayout.setVisibility(View.GONE);
                    }
                    // 法拍房源數據展示
                    if (searchResult.getData().getProduct_show().get(1).getLists().size() > 0) {
                        auctionLayout.setVisibility(View.VISIBLE);
                        auctionProductList = searchResult.getData().getProduct_show().get(1).getLists();
                        fapaiAdapter = new HouseAdapter(auctionProductList, getApplicationContext());
                        // The house label is set on the adapter before it is attached. The same
                        // HouseAdapter class serves the auction, second-hand and rent rows.
                        fapaiAdapter.setHouseType("法拍");
                        auctionRecycler.setAdapter(fapaiAdapter);
                    } else {
                        auctionLayout.setVisibility(View.GONE);
                    }
                    // 買賣房源數據展示
                    if (searchResult.getData().getProduct_show().get(2).getLists().size() > 0) {
                        maimaiLayout.setVisibility(View.VISIBLE);
                        maimaiProductList = searchResult.getData().getProduct_show().get(2).getLists();
                        secondHandAdapter = new HouseAdapter(maimaiProductList, this.getApplicationContext());
                        secondHandAdapter.setHouseType("二手");
                        maimaiRecycler.setAdapter(secondHandAdapter);
                    } else {
                        maimaiLayout.setVisibility(View.GONE);
                    }
                    // 租賃房源數據展示
                    if (searchResult.getData().getProduct_show().get(3).getLists().size() > 0) {
                        rentLayout.setVisibility(View.VISIBLE);
                        rentProductList = searchResult.getData().getProduct_show().get(3).getLists();
                        zulinAdapter = new HouseAdapter(rentProductList, this.getApplicationContext());
                        zulinAdapter.setHouseType("租赁");
                        rentRecycler.setAdapter(zulinAdapter);
                    } else {
                        rentLayout.setVisibility(View.GONE);
                    }
                }
            }
            // Runs for any reply with the search tag, whether or not the code was "1", so a failed
            // search still clears the loading dialog.
            loadingDialog.hideLoading();
        }
    }

    // 设置各种列表或网格项的点击事件监听器
    private void setItemClickListeners() {
        // Looks up the tag text at the tapped position and opens the matching search screen. A
        // text with no branch does nothing.
        specifiedSearchGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (searchTags.get(position).equals("产品公开库")) {
                    startActivity(new Intent(HomeSearchActivity.this, JinRongSearchActivity.class));
                } else if (searchTags.get(position).equals("买卖房源")) {
                    startActivity(new Intent(HomeSearchActivity.this, ChanPinKuMaiMaiZhuZhaiSearchActivity.class));
                } else if (searchTags.get(position).equals("租赁房源")) {
                    startActivity(new Intent(HomeSearchActivity.this, ZuLinChanPinKuBieShuSearchActivity.class));
                } else if (searchTags.get(position).equals("法拍房源")) {
                    startActivity(new Intent(HomeSearchActivity.this, FaPaiChanPinKuActivity.class));
                } else if (searchTags.get(position).equals("渠道同行")) {
                    startActivity(new Intent(HomeSearchActivity.this, TongXunLuSearchActivity.class));
                } else if (searchTags.get(position).equals("建委查询")) {
                    // This screen and the one opened for the last tag both receive "type" set to
                    // "search".
                    Intent immovableIntent = new Intent(HomeSearchActivity.this, ImmovablePropertyActivity.class);
                    Bundle immovableBundle = new Bundle();
                    immovableBundle.putString("type", "search");
                    immovableIntent.putExtras(immovableBundle);
                    startActivity(immovableIntent);
                } else if (searchTags.get(position).equals("房产头条")) {
                    startActivity(new Intent(HomeSearchActivity.this, IndustryInformationSearchActivity.class));
                } else if (searchTags.get(position).equals("我的订单")) {
                    // The order search screen depends on the stored section id. For example, "3"
                    // opens MaiMaiOrderSearchActivity. Any id other than "2", "3", "4" or "8"
                    // opens nothing.
                    if (SpUtils.getInstance(getApplicationContext()).getSection_id().equals("2")) {
                        startActivity(new Intent(HomeSearchActivity.this, JinRongOrderSearchActivity.class));
                    } else if (SpUtils.getInstance(getApplicationContext()).getSection_id().equals("3")) {
                        startActivity(new Intent(HomeSearchActivity.this, MaiMaiOrderSearchActivity.class));
                    } else if (SpUtils.getInstance(getApplicationContext()).getSection_id().equals("4")) {
                        startActivity(new Intent(HomeSearchActivity.this, ZuLinOrderSearchActivity.class));
                    } else if (SpUtils.getInstance(getApplicationContext()).getSection_id().equals("8")) {
                        startActivity(new Intent(HomeSearchActivity.this, FaPaiOrderSearchActivity.class));
                    }
                } else if (searchTags.get(position).equals("公海")) {
                    startActivity(new Intent(HomeSearchActivity.this, GongHaiSearchPageActivity.class));
                } else if (searchTags.get(position).equals("公证处")) {
                    Intent publicCertificationIntent = new Intent(HomeSearchActivity.this, GongZhengChuChaXunActivity.class);
                    Bundle publicCertificationBundle = new Bundle();
                    publicCertificationBundle.putString("type", "search");
                    publicCertificationIntent.putExtras(publicCertificationBundle);
                    startActivity(publicCertificationIntent);
                }
            }
        });

        channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same IM identifier is sent under both "user_id" and "identifier", with the
                // avatar under "touxiang".
                String userId = addressBookList.get(position).getIm_Identifier();
                String avatar = addressBookList.get(position).getHeaderimg();
                Intent detailsIntent = new Intent(HomeSearchActivity.this, ChannelDetailsNewActivity.class);
                Bundle detailsBundle = new Bundle();
                detailsBundle.putString("userName", addressBookList.get(position).getUsername());
                detailsBundle.putString("user_id", userId);
                detailsBundle.putString("touxiang", avatar);
                detailsBundle.putString("identifier", userId);
                detailsIntent.putExtras(detailsBundle);
                startActivity(detailsIntent);
            }
        });

        publicSeaListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All three values are turned into strings with String.valueOf before going into
                // the Bundle, whatever their type in the bean.
                String isFirend = String.valueOf(schoolPublicList.get(position).getIs_firend());
                Intent publicDetailsIntent = new Intent(HomeSearchActivity.this, GongHaiDetailActivity.class);
                Bundle publicDetailsBundle = new Bundle();
                publicDetailsBundle.putString("isFirend", isFirend);
                publicDetailsBundle.putString("typeId", String.valueOf(schoolPublicList.get(position).getType()));
                publicDetailsBundle.putString("idStr", String.valueOf(schoolPublicList.get(position).getId()));
                publicDetailsIntent.putExtras(publicDetailsBundle);
                startActivity(publicDetailsIntent);
            }
        });
    }

    // 绑定搜索输入框的编辑器动作监听器
    public void bindSearchEditor() {
        // Lets the keyboard's search key run the same search as the search image.
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hides the soft keyboard using the token of the currently focused window
                    // before the search starts.
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    keyword = searchEdit.getText().toString();
                    startSearch();
                    // Returning true consumes the search action. Other actions return false, so
                    // the keyboard handles them as usual.
                    return true;
                }
                return false;
            }
        });
    }

    public void requestLocationPermission() {
        // Asks for coarse location with request code 200, the same code used for the settings
        // screen below.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 200);
    }

    public void openAppSettings() {
        // Opens the system details page for this app's own package, built as a "package" URI, so
        // location can be allowed there.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 200);
    }

    // 显示提示弹窗
    public void showSearchPopup(String tip) {
        // The popup is built once on first use. Later calls only replace its text, and every call
        // shows it.
        if (searchPopup == null) {
            searchPopup = new MessagePopup(this, parentLayout, tip, "", "");
        } else {
            searchPopup.setContent(tip, "", "");
        }
        searchPopup.show();
    }

    // 附近的人点击处理
    public void onNearbyPeopleClick(MemorandumListBean.DataBeanX.DataBean item) {
        // 位置权限检查
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // If location is denied, the rationale check decides the path. When it returns true,
            // permission is asked again. Otherwise, which on the standard API includes a
            // first-ever request and a "don't ask again" choice, the user is sent to app settings.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                requestLocationPermission();
            } else {
                openAppSettings();
            }
        } else {
            // With permission granted, is_edit 0 opens TongHangJuHuiActivity with the
            // nearby_pelple unid under "id". Any other value opens JuDianActivity2 with no extras.
            String nearbyUnid = String.valueOf(item.getNearby_pelple().getUnid());
            if (item.getIs_edit() == 0) {
                String nearbyId = String.valueOf(item.getNearby_pelple().getUnid());
                Intent juHuiIntent = new Intent(HomeSearchActivity.this, TongHangJuHuiActivity.class);
                Bundle juHuiBundle = new Bundle();
                juHuiBundle.putString("id", nearbyId);
                juHuiIntent.putExtras(juHuiBundle);
                startActivity(juHuiIntent);
            } else {
                startActivity(new Intent(HomeSearchActivity.this, JuDianActivity2.class));
            }
        }
    }

    // 附近地块点击处理
    public void onNearbyLandClick(MemorandumListBean.DataBeanX.DataBean item) {
        // 位置权限检查
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Uses the same permission path as onNearbyPeopleClick. Denial without rationale goes
            // to settings rather than asking.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                requestLocationPermission();
            } else {
                openAppSettings();
            }
        } else {
            // is_edit 0 passes the nearby_land unid under "id". Otherwise JuDianActivity2 is
            // started for a result with request code 306, unlike the people handler, which starts
            // it plainly.
            if (item.getIs_edit() == 0) {
                String nearbyUnid = String.valueOf(item.getNearby_land().getUnid());
                Intent juHuiIntent = new Intent(HomeSearchActivity.this, TongHangJuHuiActivity.class);
                Bundle juHuiBundle = new Bundle();
                juHuiBundle.putString("id", nearbyUnid);
                juHuiIntent.putExtras(juHuiBundle);
                startActivity(juHuiIntent);
            } else {
                startActivityForResult(new Intent(HomeSearchActivity.this, JuDianActivity2.class), 306);
            }
        }
    }

    // 产品详情页跳转
    public void openProductDetails(String productType, String productId) {
        // Sends the product type under "type_name" and the id under "id", then waits for a result
        // with request code 391.
        Intent productIntent = new Intent(HomeSearchActivity.this, ProductDeatilsNewActivity.class);
        Bundle productBundle = new Bundle();
        productBundle.putString("type_name", productType);
        productBundle.putString("id", productId);
        productIntent.putExtras(productBundle);
        startActivityForResult(productIntent, 391);
    }
}

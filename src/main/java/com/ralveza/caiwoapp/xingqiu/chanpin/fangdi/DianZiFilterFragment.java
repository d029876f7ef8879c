/*
 * Builds a filter screen of option grids from string-array resources, keeps the user's picks as
 * plain strings, and on search packs them into a DianZiYeWuBean that is sent to
 * ChanPinPiPeiDianZiActivity. onCreateView finds the views, then initData fills one ScreenBean
 * list per grid, binds a ScreenAdapter to each and calls initListeners, so views must be found
 * before data and listeners are attached. Most grids are single-select: a tap marks one bean
 * "yes", clears the rest and stores that option's text in a matching value field. The other-demand
 * grid is multi-select and tracks texts in otherDemandList, while the city grid opens an
 * AddressPickerPopup and shows the public city and district fields through refreshCity. The
 * fragment also listens on the default EventBus from view creation until onDestroy and toggles a
 * VipBenefitPopup for matching PiPeiBean events.
 */
package com.ralveza.caiwoapp.xingqiu.chanpin.fangdi;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.DianZiYeWuBean;
import com.ralveza.caiwoapp.app.bean.PiPeiBean;
import com.ralveza.caiwoapp.app.bean.ScreenBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.home.adapter.ScreenAdapter;
import com.ralveza.caiwoapp.vip.popup.VipBenefitPopup;
import com.ralveza.caiwoapp.xingqiu.chanpin.activity.ChanPinPiPeiDianZiActivity;
import com.ralveza.caiwoapp.xingqiu.popup.AddressPickerPopup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 垫资筛选
 */
public class DianZiFilterFragment extends Fragment implements View.OnClickListener, ResponseListener {

    /**
     * Root layout that both popups are given as their parent view when they are created.
     */
    private RelativeLayout parentLayout;
    /**
     * resetText and searchText are the two buttons whose taps onClick dispatches to reset and
     * search.
     */
    private TextView locationText, resetText, searchText;

    /**
     * Created on the first matching PiPeiBean event and kept for later toggles; onDestroy releases
     * it and sets it back to null.
     */
    private VipBenefitPopup matchPopup;
    /**
     * Built lazily on the first tap in the city grid and reused afterwards, so later taps show the
     * same popup instance.
     */
    private AddressPickerPopup cityPopup;

    /**
     * Cached in onCreateView before initData runs, because initData reads every option array
     * through it.
     */
    private Resources resources;
    private View rootView;

    /**
     * One grid per filter group; cityGrid differs from the others in that its taps open the
     * address picker instead of selecting an option.
     */
    private MultiGridView offShelfGrid, onShelfGrid, amountGrid, interestRateGrid, creditGrid,
                lawsuitGrid, borrowerTypeGrid, cityGrid, paymentGrid, roomCountGrid, loanTermGrid, notarizationGrid, otherDemandGrid;
    /**
     * Each adapter is bound to the list of the same group and redrawn through setItems plus
     * notifyDataSetChanged whenever that list's flags change.
     */
    private ScreenAdapter offShelfAdapter, onShelfAdapter, amountAdapter, interestRateAdapter, creditAdapter,
                lawsuitAdapter, borrowerTypeAdapter, cityAdapter, paymentAdapter, roomCountAdapter, loanTermAdapter, notarizationAdapter, otherDemandAdapter;
    /**
     * Option lists, one bean per resource string. In this class a bean's isselect flag is only
     * ever set to "yes" or "no", and the click handlers call equals on it, so every bean gets its
     * flag when it is created.
     */
    private ArrayList<ScreenBean> offShelfOptions = new ArrayList<>();
    private ArrayList<ScreenBean> onShelfOptions = new ArrayList<>();
    private ArrayList<ScreenBean> amountOptions = new ArrayList<>();    // 金额选项
    private ArrayList<ScreenBean> interestRateOptions = new ArrayList<>();  // 利率选项
    private ArrayList<ScreenBean> creditOptions = new ArrayList<>();    // 征信选项
    private ArrayList<ScreenBean> lawsuitOptions = new ArrayList<>();   // 诉讼选项
    private ArrayList<ScreenBean> borrowerTypeOptions = new ArrayList<>();  // 借款人国籍选项
    private ArrayList<ScreenBean> cityOptions = new ArrayList<>();     // 城市选项
    private ArrayList<ScreenBean> paymentOptions = new ArrayList<>();  // 付款方式选项
    private ArrayList<ScreenBean> roomCountOptions = new ArrayList<>();  // 房龄选项
    private ArrayList<ScreenBean> loanTermOptions = new ArrayList<>();  // 贷款成数选项
    private ArrayList<ScreenBean> notarizationOptions = new ArrayList<>(); // 公证选项
    private ArrayList<ScreenBean> otherDemandOptions = new ArrayList<>(); // 其他选项

    /**
     * Selected text per single-select group, or "" when nothing is picked; otherDemandValue
     * instead is rebuilt from otherDemandList only inside search.
     */
    private String offShelfValue = "", onShelfValue = "", amountValue = "", interestRateValue = "", creditValue = "",
                lawsuitValue = "", borrowerTypeValue = "", paymentValue = "", roomCountValue = "", loanTermValue = "",
            notarizationValue = "", otherDemandValue = "";
    /**
     * Texts of the currently ticked other-demand options in tap order; membership is checked by
     * text, not by grid position.
     */
    private List<String> otherDemandList = new ArrayList<>();   // 其他需求列表

    /**
     * Public so code holding this fragment can set the picked place; within this class they are
     * only cleared by reset, rendered by refreshCity and copied into the search bean.
     */
    public String city = "";  // 城市和区县
    public String district = "";

    /**
     * Attaches an empty Bundle as arguments; nothing in this class reads it.
     */
    public static DianZiFilterFragment newInstance() {
        DianZiFilterFragment fragment = new DianZiFilterFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the layout root's own layout_* attributes are not
        // resolved against a container.
        rootView = inflater.inflate(R.layout.fragment_xingqiu_dianzi, null);
        resources = getResources();
        // Registration here is paired with unregister in onDestroy; onEventMainThread receives
        // events only while the fragment is registered.
        EventBus.getDefault().register(this);

        parentLayout = rootView.findViewById(R.id.dianzi_parent_relayout);

        resetText = rootView.findViewById(R.id.dianzi_chongzhi);
        searchText = rootView.findViewById(R.id.dianzi_qusousou);
        resetText.setOnClickListener(this);
        searchText.setOnClickListener(this);

        // initViews must run before initData, because initData binds adapters to the grids and
        // initListeners attaches handlers to them.
        initViews();

        initData();

        return rootView;
    }

    public void initViews() {
        locationText = rootView.findViewById(R.id.fangchansuozaidi);
        offShelfGrid = rootView.findViewById(R.id.dianzi_xiajia_gridView);
        onShelfGrid = rootView.findViewById(R.id.dianzi_shangjia_gridView);
        amountGrid = rootView.findViewById(R.id.dianzi_jine_gridView);
        interestRateGrid = rootView.findViewById(R.id.dianzi_shitianlilv_gridView);
        creditGrid = rootView.findViewById(R.id.dianzi_zhengxin_gridView);
        lawsuitGrid = rootView.findViewById(R.id.dianzi_susong_gridView);
        borrowerTypeGrid = rootView.findViewById(R.id.dianzi_jiekuanrenguoji_gridView);
        cityGrid = rootView.findViewById(R.id.dianzi_chengshisuozaidi_gridView);
        paymentGrid = rootView.findViewById(R.id.dianzi_fukuanfangshi_gridView);
        roomCountGrid = rootView.findViewById(R.id.dianzi_fangling_gridView);
        loanTermGrid = rootView.findViewById(R.id.dianzi_daikuanchengshu_gridView);
        notarizationGrid = rootView.findViewById(R.id.dianzi_gongzheng_gridView);
        otherDemandGrid = rootView.findViewById(R.id.dianzi_qitaxuqiu_gridView);
    }

    public void initData() {
        // Each group follows the same pattern: read the string array, wrap every entry in a
        // ScreenBean marked "no", and append it to the group's list. For example, an array of
        // three strings yields three unselected beans in the same order; an empty array leaves the
        // list and its grid empty.
        String[] array1 = resources.getStringArray(R.array.xiajia);
        for (int i = 0; i < array1.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(array1[i]);
            bean.setIsselect("no");
            offShelfOptions.add(bean);
        }

        String[] array2 = resources.getStringArray(R.array.shangjia);
        for (int i = 0; i < array2.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(array2[i]);
            bean.setIsselect("no");
            onShelfOptions.add(bean);
        }

        String[] array3 = resources.getStringArray(R.array.dianzijine);  // 金额
        for (int i = 0; i < array3.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(array3[i]);
            bean.setIsselect("no");
            amountOptions.add(bean);
        }

        String[] array4 = resources.getStringArray(R.array.shitianlilv);  // 利率
        for (int i = 0; i < array4.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(array4[i]);
            bean.setIsselect("no");
            interestRateOptions.add(bean);
        }

        String[] array5 = resources.getStringArray(R.array.zhengxin);  // 征信
        for (int i = 0; i < array5.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(array5[i]);
            bean.setIsselect("no");
            creditOptions.add(bean);
        }

        String[] array6 = resources.getStringArray(R.array.susong);  // 诉讼
        for (int i = 0; i < array6.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(array6[i]);
            bean.setIsselect("no");
            lawsuitOptions.add(bean);
        }

        String[] array7 = resources.getStringArray(R.array.guoji);  // 借款人国籍
        for (int i = 0; i < array7.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(array7[i]);
            bean.setIsselect("no");
            borrowerTypeOptions.add(bean);
        }

        // The city list is filled like the others, but its labels are later overwritten by
        // refreshCity and reset.
        String[] array8 = resources.getStringArray(R.array.shiqu);  // 城市
        for (int i = 0; i < array8.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(array8[i]);
            bean.setIsselect("no");
            cityOptions.add(bean);
        }

        String[] array9 = resources.getStringArray(R.array.fukuanfangshi);   // 付款方式
        for (int i = 0; i < array9.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(array9[i]);
            bean.setIsselect("no");
            paymentOptions.add(bean);
        }

        String[] array10 = resources.getStringArray(R.array.fangdifangling);  // 房龄
        for (int i = 0; i < array10.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(array10[i]);
            bean.setIsselect("no");
            roomCountOptions.add(bean);
        }

        String[] array11 = resources.getStringArray(R.array.daikuanchengshu);  // 贷款成数
        for (int i = 0; i < array11.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(array11[i]);
            bean.setIsselect("no");
            loanTermOptions.add(bean);
        }

        String[] array12 = resources.getStringArray(R.array.gongzheng);  // 公证
        for (int i = 0; i < array12.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(array12[i]);
            bean.setIsselect("no");
            notarizationOptions.add(bean);
        }

        String[] array13 = resources.getStringArray(R.array.fangdiqitaxuqiu);  // 其他需求
        for (int i = 0; i < array13.length; i++) {
            ScreenBean bean = new ScreenBean();
            bean.setString(array13[i]);
            bean.setIsselect("no");
            otherDemandOptions.add(bean);
        }


        // 设置适配器
        if (offShelfAdapter == null) {
            // When no adapter exists yet, one is created over the list object itself and bound to
            // its grid; the else branch keeps the existing adapter, hands it the list and redraws.
            // The same choice repeats for each group below.
            offShelfAdapter = new ScreenAdapter(offShelfOptions);
            offShelfGrid.setAdapter(offShelfAdapter);
        } else {
            offShelfAdapter.setItems(offShelfOptions);
            offShelfAdapter.notifyDataSetChanged();
        }
        if (onShelfAdapter == null) {
            onShelfAdapter = new ScreenAdapter(onShelfOptions);
            onShelfGrid.setAdapter(onShelfAdapter);
        } else {
            onShelfAdapter.setItems(onShelfOptions);
            onShelfAdapter.notifyDataSetChanged();
        }
        if (amountAdapter == null) {
            amountAdapter = new ScreenAdapter(amountOptions);
            amountGrid.setAdapter(amountAdapter);
        } else {
            amountAdapter.setItems(amountOptions);
            amountAdapter.notifyDataSetChanged();
        }
        if (interestRateAdapter == null) {
            interestRateAdapter = new ScreenAdapter(interestRateOptions);
            interestRateGrid.setAdapter(interestRateAdapter);
        } else {
            interestRateAdapter.setItems(interestRateOptions);
            interestRateAdapter.notifyDataSetChanged();
        }
        if (creditAdapter == null) {
            creditAdapter = new ScreenAdapter(creditOptions);
            creditGrid.setAdapter(creditAdapter);
        } else {
            creditAdapter.setItems(creditOptions);
            creditAdapter.notifyDataSetChanged();
        }
        if (lawsuitAdapter == null) {
            lawsuitAdapter = new ScreenAdapter(lawsuitOptions);
            lawsuitGrid.setAdapter(lawsuitAdapter);
        } else {
            lawsuitAdapter.setItems(lawsuitOptions);
            lawsuitAdapter.notifyDataSetChanged();
        }
        if (borrowerTypeAdapter == null) {
            borrowerTypeAdapter = new ScreenAdapter(borrowerTypeOptions);
            borrowerTypeGrid.setAdapter(borrowerTypeAdapter);
        } else {
            borrowerTypeAdapter.setItems(borrowerTypeOptions);
            borrowerTypeAdapter.notifyDataSetChanged();
        }
        if (cityAdapter == null) {
            cityAdapter = new ScreenAdapter(cityOptions);
            cityGrid.setAdapter(cityAdapter);
        } else {
            cityAdapter.setItems(cityOptions);
            cityAdapter.notifyDataSetChanged();
        }
        if (paymentAdapter == null) {
            paymentAdapter = new ScreenAdapter(paymentOptions);
            paymentGrid.setAdapter(paymentAdapter);
        } else {
            paymentAdapter.setItems(paymentOptions);
            paymentAdapter.notifyDataSetChanged();
        }
        if (roomCountAdapter == null) {
            roomCountAdapter = new ScreenAdapter(roomCountOptions);
            roomCountGrid.setAdapter(roomCountAdapter);
        } else {
            roomCountAdapter.setItems(roomCountOptions);
            roomCountAdapter.notifyDataSetChanged();
        }
        if (loanTermAdapter == null) {
            loanTermAdapter = new ScreenAdapter(loanTermOptions);
            loanTermGrid.setAdapter(loanTermAdapter);
        } else {
            loanTermAdapter.setItems(loanTermOptions);
            loanTermAdapter.notifyDataSetChanged();
        }
        if (notarizationAdapter == null) {
            notarizationAdapter = new ScreenAdapter(notarizationOptions);
            notarizationGrid.setAdapter(notarizationAdapter);
        } else {
            notarizationAdapter.setItems(notarizationOptions);
            notarizationAdapter.notifyDataSetChanged();
        }
        if (otherDemandAdapter == null) {
            otherDemandAdapter = new ScreenAdapter(otherDemandOptions);
            otherDemandGrid.setAdapter(otherDemandAdapter);
        } else {
            otherDemandAdapter.setItems(otherDemandOptions);
            otherDemandAdapter.notifyDataSetChanged();
        }

        // 添加点击事件
        initListeners();
    }

    @Override
    public void onClick(View view) {
        // Only the reset and search buttons are registered with this listener in onCreateView; any
        // other id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.dianzi_chongzhi: // 重制
                reset();
                break;
            case R.id.dianzi_qusousou:  // 去搜搜
                search();
                break;
        }
    }

    /**
     * 事件监听
     */
    public void initListeners() {
        // Single-select toggle, repeated for most grids below: tapping an unselected option
        // selects it and stores its text, tapping the selected one clears both, and every other
        // option is set to "no". Example with options A, B, C and A selected: a tap on B leaves A
        // "no", B "yes", C "no" and offShelfValue "B". A second tap on B leaves all three "no" and
        // offShelfValue "".
        offShelfGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
                // The loop visits every index so the previous selection is cleared in the same
                // pass; the value field is only written at the tapped index.
                for (int i = 0; i < offShelfOptions.size(); i++) {
                    if (i == positon) {
                        if (offShelfOptions.get(i).getIsselect().equals("no")) {
                            offShelfValue = offShelfOptions.get(i).getString();
                            offShelfOptions.get(i).setIsselect("yes");
                        } else {
                            offShelfOptions.get(i).setIsselect("no");
                            offShelfValue = "";
                        }
                    } else {
                        offShelfOptions.get(i).setIsselect("no");
                    }
                }
                // The beans are changed in place, so notifyDataSetChanged is what makes the grid
                // redraw the new flags.
                offShelfAdapter.setItems(offShelfOptions);
                offShelfAdapter.notifyDataSetChanged();
            }
        });

        // Same toggle as the off-shelf grid, writing onShelfValue.
        onShelfGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
                for (int i = 0; i < onShelfOptions.size(); i++) {
                    if (i == positon) {
                        if (onShelfOptions.get(i).getIsselect().equals("no")) {
                            onShelfValue = onShelfOptions.get(i).getString();
                            onShelfOptions.get(i).setIsselect("yes");
                        } else {
                            onShelfOptions.get(i).setIsselect("no");
                            onShelfValue = "";
                        }
                    } else {
                        onShelfOptions.get(i).setIsselect("no");
                    }
                }
                onShelfAdapter.setItems(onShelfOptions);
                onShelfAdapter.notifyDataSetChanged();
            }
        });

        // 金额
        amountGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
                for (int i = 0; i < amountOptions.size(); i++) {
                    if (i == positon) {
                        // Only the exact text "no" counts as unselected here; any other flag value
                        // takes the else branch and is treated as a tap on the selected option.
                        if (amountOptions.get(i).getIsselect().equals("no")) {
                            amountValue = amountOptions.get(i).getString();
                            amountOptions.get(i).setIsselect("yes");
                        } else {
                            amountOptions.get(i).setIsselect("no");
                            amountValue = "";
                        }
                    } else {
                        amountOptions.get(i).setIsselect("no");
                    }
                }
                amountAdapter.setItems(amountOptions);
                amountAdapter.notifyDataSetChanged();
            }
        });

        // 利率
        interestRateGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
                for (int i = 0; i < interestRateOptions.size(); i++){
                    if (i == positon) {
                        if (interestRateOptions.get(i).getIsselect().equals("no")) {
                            interestRateValue = interestRateOptions.get(i).getString();
                            interestRateOptions.get(i).setIsselect("yes");
                        } else {
                            interestRateOptions.get(i).setIsselect("no");
                            interestRateValue = "";
                        }
                    } else {
                        interestRateOptions.get(i).setIsselect("no");
                    }
                }
                interestRateAdapter.setItems(interestRateOptions);
                interestRateAdapter.notifyDataSetChanged();
            }
        });

        // 征信
        creditGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
                for (int i = 0; i < creditOptions.size(); i++){
                    if (i == positon) {
                        if (creditOptions.get(i).getIsselect().equals("no")) {
                            creditValue = creditOptions.get(i).getString();
                            creditOptions.get(i).setIsselect("yes");
                        } else {
                            creditOptions.get(i).setIsselect("no");
                            creditValue = "";
                        }
                    } else {
                        creditOptions.get(i).setIsselect("no");
                    }
                }
                creditAdapter.setItems(creditOptions);
                creditAdapter.notifyDataSetChanged();
            }
        });

        // 诉讼
        lawsuitGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
                for (int i = 0; i < lawsuitOptions.size(); i++){
                    if (i == positon) {
                        if (lawsuitOptions.get(i).getIsselect().equals("no")) {
                            lawsuitValue = lawsuitOptions.get(i).getString();
                            lawsuitOptions.get(i).setIsselect("yes");
                        } else {
                            lawsuitOptions.get(i).setIsselect("no");
                            lawsuitValue = "";
                        }
                    } else {
                        lawsuitOptions.get(i).setIsselect("no");
                    }
                }
                lawsuitAdapter.setItems(lawsuitOptions);
                lawsuitAdapter.notifyDataSetChanged();
            }
        });

        // 借款人国籍
        borrowerTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
                for (int i = 0; i < borrowerTypeOptions.size(); i++){
                    if (i == positon) {
                        if (borrowerTypeOptions.get(i).getIsselect().equals("no")) {
                            borrowerTypeValue = borrowerTypeOptions.get(i).getString();
                            borrowerTypeOptions.get(i).setIsselect("yes");
                        } else {
                            borrowerTypeOptions.get(i).setIsselect("no");
                            borrowerTypeValue = "";
                        }
                    } else {
                        borrowerTypeOptions.get(i).setIsselect("no");

                    }
                }
                borrowerTypeAdapter.setItems(borrowerTypeOptions);
                borrowerTypeAdapter.notifyDataSetChanged();
            }
        });

        // 付款方式
        paymentGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
                for (int i = 0; i < paymentOptions.size(); i++) {
                    if (i == positon) {
                        if (paymentOptions.get(i).getIsselect().equals("no")) {
                            paymentValue = paymentOptions.get(i).getString();
                            paymentOptions.get(i).setIsselect("yes");
                        } else {
                            paymentOptions.get(i).setIsselect("no");
                            paymentValue = "";
                        }
                    } else {
                        paymentOptions.get(i).setIsselect("no");
                    }
                }
                paymentAdapter.setItems(paymentOptions);
                paymentAdapter.notifyDataSetChanged();
            }
        });

        // 房龄
        roomCountGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
                for (int i = 0; i < roomCountOptions.size(); i++) {
                    if (i == positon) {
                        if (roomCountOptions.get(i).getIsselect().equals("no")) {
                            roomCountValue = roomCountOptions.get(i).getString();
                            roomCountOptions.get(i).setIsselect("yes");
                        } else {
                            roomCountOptions.get(i).setIsselect("no");
                            roomCountValue = "";
                        }
                    } else {
                        roomCountOptions.get(i).setIsselect("no");
                    }
                }
                roomCountAdapter.setItems(roomCountOptions);
                roomCountAdapter.notifyDataSetChanged();
            }
        });

        // 贷款成数
        loanTermGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
                for (int i = 0; i < loanTermOptions.size(); i++) {
                    if (i == positon) {
                        if (loanTermOptions.get(i).getIsselect().equals("no")) {
                            loanTermValue = loanTermOptions.get(i).getString();
                            loanTermOptions.get(i).setIsselect("yes");
                        } else {
                            loanTermOptions.get(i).setIsselect("no");
                            loanTermValue = "";
                        }
                    } else {
                        loanTermOptions.get(i).setIsselect("no");
                    }
                }
                loanTermAdapter.setItems(loanTermOptions);
                loanTermAdapter.notifyDataSetChanged();
            }
        });

        // 公证
        notarizationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
                for (int i = 0; i < notarizationOptions.size(); i++) {
                    if (i == positon) {
                        if (notarizationOptions.get(i).getIsselect().equals("no")) {
                            notarizationValue = notarizationOptions.get(i).getString();
                            notarizationOptions.get(i).setIsselect("yes");
                        } else {
                            notarizationOptions.get(i).setIsselect("no");
                            notarizationValue = "";
                        }
                    } else {
                        notarizationOptions.get(i).setIsselect("no");
                    }
                }
                notarizationAdapter.setItems(notarizationOptions);
                notarizationAdapter.notifyDataSetChanged();
            }
        });

        // 其他需求
        otherDemandGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
                // Multi-select: the tapped option's text is added to otherDemandList and its bean
                // marked "yes", or removed and marked "no" if the text is already in the list.
                // Other options are left as they are. Example: tapping options X then Y gives [X,
                // Y]; tapping X again leaves [Y].
                if (otherDemandList.contains(otherDemandOptions.get(positon).getString())) {
                    otherDemandList.remove(otherDemandOptions.get(positon).getString());
                    otherDemandOptions.get(positon).setIsselect("no");
                } else {
                    otherDemandList.add(otherDemandOptions.get(positon).getString());
                    otherDemandOptions.get(positon).setIsselect("yes");
                }
                // Redraw after the in-place flag change, as in the single-select grids.
                otherDemandAdapter.setItems(otherDemandOptions);
                otherDemandAdapter.notifyDataSetChanged();
            }
        });

        // 城市弹窗
        cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
                // The tapped position is ignored: every cell opens the same picker, created once
                // with this fragment and parentLayout.
                if (cityPopup == null) {
                    cityPopup = new AddressPickerPopup(DianZiFilterFragment.this, parentLayout);
                }
                cityPopup.showPopup();
            }
        });
    }

    /**
     * 选项重制
     */
    public void reset() {
        // Clears every stored choice, including the picked city and district, so a search right
        // after reset sends only empty strings.
        offShelfValue = "";
        onShelfValue = "";
        amountValue = "";
        interestRateValue = "";
        creditValue = "";
        lawsuitValue = "";
        borrowerTypeValue = "";
        paymentValue = "";
        roomCountValue = "";
        loanTermValue = "";
        notarizationValue = "";
        otherDemandValue = "";

        otherDemandList.clear();
        city = "";
        district = "";

        // Flags are cleared in the lists before the adapters are refreshed, so the redraw shows
        // the unselected state.
        for (int i = 0; i < offShelfOptions.size(); i++) {
            offShelfOptions.get(i).setIsselect("no");
        }
        for (int i = 0; i < onShelfOptions.size(); i++) {
            onShelfOptions.get(i).setIsselect("no");
        }
        for (int i = 0; i < amountOptions.size(); i++) {
            amountOptions.get(i).setIsselect("no");
        }
        for (int i = 0; i < interestRateOptions.size(); i++) {
            interestRateOptions.get(i).setIsselect("no");
        }
        for (int i = 0; i < creditOptions.size(); i++) {
            creditOptions.get(i).setIsselect("no");
        }
        for (int i = 0; i < lawsuitOptions.size(); i++) {
            lawsuitOptions.get(i).setIsselect("no");
        }
        for (int i = 0; i < borrowerTypeOptions.size(); i++) {
            borrowerTypeOptions.get(i).setIsselect("no");
        }
        for (int i = 0; i < paymentOptions.size(); i++) {
            paymentOptions.get(i).setIsselect("no");
        }
        for (int i = 0; i < roomCountOptions.size(); i++) {
            roomCountOptions.get(i).setIsselect("no");
        }
        for (int i = 0; i < loanTermOptions.size(); i++) {
            loanTermOptions.get(i).setIsselect("no");
        }
        for (int i = 0; i < notarizationOptions.size(); i++) {
            notarizationOptions.get(i).setIsselect("no");
        }
        for (int i = 0; i < otherDemandOptions.size(); i++) {
            otherDemandOptions.get(i).setIsselect("no");
        }
        // City cells get the placeholder label back, the same text refreshCity uses when city is
        // empty; the original resource labels are not restored.
        for (int i = 0; i < cityOptions.size(); i++) {
            cityOptions.get(i).setString("市/区");
            cityOptions.get(i).setIsselect("no");
        }
        // Every adapter, city included, is redrawn so the grids match the cleared lists.
        offShelfAdapter.setItems(offShelfOptions);
        offShelfAdapter.notifyDataSetChanged();
        onShelfAdapter.setItems(onShelfOptions);
        onShelfAdapter.notifyDataSetChanged();
        amountAdapter.setItems(amountOptions);
        amountAdapter.notifyDataSetChanged();
        interestRateAdapter.setItems(interestRateOptions);
        interestRateAdapter.notifyDataSetChanged();
        creditAdapter.setItems(creditOptions);
        creditAdapter.notifyDataSetChanged();
        lawsuitAdapter.setItems(lawsuitOptions);
        lawsuitAdapter.notifyDataSetChanged();
        borrowerTypeAdapter.setItems(borrowerTypeOptions);
        borrowerTypeAdapter.notifyDataSetChanged();
        cityAdapter.setItems(cityOptions);
        cityAdapter.notifyDataSetChanged();
        paymentAdapter.setItems(paymentOptions);
        paymentAdapter.notifyDataSetChanged();
        roomCountAdapter.setItems(roomCountOptions);
        roomCountAdapter.notifyDataSetChanged();
        loanTermAdapter.setItems(loanTermOptions);
        loanTermAdapter.notifyDataSetChanged();
        notarizationAdapter.setItems(notarizationOptions);
        notarizationAdapter.notifyDataSetChanged();
        otherDemandAdapter.setItems(otherDemandOptions);
        otherDemandAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(String first, String second) {

    }

    /**
     * 刷新城市列表
     */
    public void refreshCity() {
        // With a non-empty city, every cell of the city grid shows "city-district", or just city
        // when district is empty, and is marked "yes"; otherwise every cell returns to the "市/区"
        // placeholder and "no". Example: city "A" and district "B" give the label "A-B", while
        // city "A" and an empty district give "A".
        if (!TextUtils.isEmpty(city)) {
            for (int i = 0; i < cityOptions.size(); i++) {
                if (!TextUtils.isEmpty(district)) {
                    cityOptions.get(i).setString(city + "-" + district);
                } else {
                    cityOptions.get(i).setString(city);
                }
                cityOptions.get(i).setIsselect("yes");
            }
        } else {
            for (int i = 0; i < cityOptions.size(); i++) {
                cityOptions.get(i).setString("市/区");
                cityOptions.get(i).setIsselect("no");
            }
        }
        // Labels and flags are changed in place on the beans, so the adapter must be told to
        // redraw.
        cityAdapter.setItems(cityOptions);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * 搜索查询
     */
    public void search() {
        // Joins otherDemandList with commas and no trailing comma: [X, Y, Z] becomes "X,Y,Z", a
        // single entry stays as it is, and an empty list gives "".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < otherDemandList.size(); i++) {
            if (i == otherDemandList.size() - 1) {
                buffer.append(otherDemandList.get(i));
            } else {
                buffer.append(otherDemandList.get(i) + ",");
            }
        }

        // Rebuilt on every search, so it always mirrors the current list rather than an earlier
        // search.
        otherDemandValue = buffer.toString();

        // Each stored choice goes into the bean as-is, empty strings included for groups with
        // nothing selected; city and district come straight from the public fields.
        DianZiYeWuBean bean = new DianZiYeWuBean();
        bean.setXiajiaStr(offShelfValue);
        bean.setShangjiaStr(onShelfValue);
        bean.setJineStr(amountValue);
        bean.setShitianlilvStr(interestRateValue);
        bean.setZhengxinStr(creditValue);
        bean.setSusongStr(lawsuitValue);
        bean.setJiekuanreguojiStr(borrowerTypeValue);
        bean.setSuozaidishiStr(city);
        bean.setSuozaidiquStr(district);
        bean.setFukuanfangshiStr(paymentValue);
        bean.setFanglingStr(roomCountValue);
        bean.setDaikuanchengshuStr(loanTermValue);
        bean.setGongzhengStr(notarizationValue);
        bean.setQitaxuqiuStr(otherDemandValue);

        // The bean travels as a Serializable extra under the key "tiaojian", which the started
        // activity must use to read it back.
        Intent intent = new Intent(getActivity(), ChanPinPiPeiDianZiActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("tiaojian", bean);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 事件回调
     *
     * @param bean 匹配事件
     */
    @Subscribe
    public void onEventMainThread(PiPeiBean bean) {
        // With the default thread mode of @Subscribe, EventBus calls this on the thread that posts
        // the event, whatever the method name suggests. Null events are skipped.
        if (bean != null) {
            // Only events whose type equals "垫资匹配" act; other PiPeiBean events are ignored.
            if (bean.getType().equals("垫资匹配")) {
                // The popup is built and initialised once; later events skip construction and
                // initView and only call togglePopup.
                if (matchPopup == null) {
                    matchPopup = new VipBenefitPopup(getActivity(), parentLayout);
                    matchPopup.initView();
                }
                matchPopup.togglePopup();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops further PiPeiBean delivery to this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
        // Releasing and nulling the popup means this fragment holds no reference to it after
        // destruction.
        if (matchPopup != null) {
            matchPopup.release();
            matchPopup = null;
        }
    }
}

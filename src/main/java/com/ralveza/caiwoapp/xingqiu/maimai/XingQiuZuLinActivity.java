/*
 * Presents a rental filter screen of six option grids, each backed by a list of ScreenBean items
 * whose "yes"/"no" flag drives its adapter, plus string fields holding the current picks. Usage,
 * price, size and decoration allow at most one pick each, and other demands allow many. The
 * district grid only opens an address picker popup, while refreshDistricts rebuilds the district
 * label from the province and district fields. onCreate must run initViews before initData,
 * because initData attaches adapters to the grids and then binds their listeners. Search packs the
 * picks into a ZuLinPiPeiBean for ZuLinPiPeiActivity, reset clears every pick, and EventBus events
 * of type "租赁匹配" toggle a VipBenefitPopup.
 */
package com.ralveza.caiwoapp.xingqiu.maimai;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.bean.PiPeiBean;
import com.ralveza.caiwoapp.app.bean.ScreenBean;
import com.ralveza.caiwoapp.app.bean.ZuLinPiPeiBean;
import com.ralveza.caiwoapp.callback.ResponseListener;
import com.ralveza.caiwoapp.customview.list.MultiGridView;
import com.ralveza.caiwoapp.home.adapter.ScreenAdapter;
import com.ralveza.caiwoapp.home.base.BaseActivity;
import com.ralveza.caiwoapp.vip.popup.VipBenefitPopup;
import com.ralveza.caiwoapp.xingqiu.popup.AddressPickerPopup;
import com.ralveza.caiwoapp.xingqiu.maimai.pipei.ZuLinPiPeiActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 星求租赁
 */
public class XingQiuZuLinActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

	private ImageView backImage;
	private TextView titleText;
	//重置
	private TextView resetButton;
	//取搜索
	private TextView searchButton;
	//布局
	private RelativeLayout parentLayout;
	//房产用途
	private MultiGridView usageGrid;
	//金额
	private MultiGridView priceGrid;
	//所在地区
	private MultiGridView districtGrid;
	//面积
	private MultiGridView sizeGrid;
	//装修
	private MultiGridView decorationGrid;
	//其他需求
	private MultiGridView otherDemandGrid;
	//房产用途适配器
	private ScreenAdapter usageAdapter;
	//金额
	private ScreenAdapter priceAdapter;
	//所在地区
	private ScreenAdapter districtAdapter;
	//面积
	private ScreenAdapter sizeAdapter;
	//装修
	private ScreenAdapter decorationAdapter;
	//其他需求
	private ScreenAdapter otherDemandAdapter;
	//房产用途菜单
	private ArrayList<ScreenBean> usageList = new ArrayList<>();
	//金额
	private ArrayList<ScreenBean> priceList = new ArrayList<>();
	//所在地区
	private ArrayList<ScreenBean> districtList = new ArrayList<>();
	//面积
	private ArrayList<ScreenBean> sizeList = new ArrayList<>();
	//装修
	private ArrayList<ScreenBean> decorationList = new ArrayList<>();
	//其他需求
	private ArrayList<ScreenBean> otherDemandList = new ArrayList<>();
	//房产用途值
	private String usageValue = "";
	//金额
	private String priceValue = "";
	//面积
	private String sizeValue = "";
	//装修
	private String decorationValue = "";
	//其他需求
	private String otherDemandValue = "";
	//其他需求存储
	private List<String> selectedOtherDemands = new ArrayList<>();
	//租赁匹配
	private VipBenefitPopup matchPopup;
	/**
	 * Cached in onCreate before initData, which reads every option array through it.
	 */
	private Resources resources;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xingqiu_zulin);
		resources = getResources();
		// Registered before the views are built so events can reach onEventMainThread; onDestroy
		// unregisters, and the two calls must stay paired.
		EventBus.getDefault().register(this);
		// initViews must come first: initData sets adapters on the grid fields and bindListeners
		// sets listeners on them, and both would find those fields null otherwise.
		initViews();
		initData();
	}
	//控件相关的 初始化方法
	public void initViews() {
		parentLayout = findViewById(R.id.xingqiuzulin_parent_relayout);
		resetButton = findViewById(R.id.zulin_chongzhi);
		searchButton = findViewById(R.id.zulin_qusousuo);
		//按钮监听
		resetButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		//标题相关
		backImage = findViewById(R.id.view_header_back_Img);
		backImage.setOnClickListener(this);
		titleText = findViewById(R.id.view_header_title_Tx);
		titleText.setText("租赁智能标签");
		//网格控件
		usageGrid = findViewById(R.id.zulin_fangchanyongtu_gridView);
		priceGrid = findViewById(R.id.zulin_jine_gridView);
		districtGrid = findViewById(R.id.zulin_quyu_gridView);
		sizeGrid = findViewById(R.id.zulin_mianji_gridView);
		decorationGrid = findViewById(R.id.zulin_zhuangxiu_gridView);
		otherDemandGrid = findViewById(R.id.zulin_qitaxuqiu_gridView);
	}
	//控件相关的 数据初始化的方法
	public void initData() {
		//房产用途
		String[] usages = resources.getStringArray(R.array.zulinfangchanyongtu);
		// Each option starts unselected with the flag "no"; the click handlers compare against the
		// exact strings "no" and "yes", so no other value may be used here. Items are appended to
		// the list, which is not cleared first.
		for (int i = 0; i < usages.length; i++) {
			ScreenBean bean = new ScreenBean();
			bean.setString(usages[i]);
			bean.setIsselect("no");
			usageList.add(bean);
		}
		//金额
		String[] prices = resources.getStringArray(R.array.xingqiuzulinjiage);
		for (int i = 0; i < prices.length; i++) {
			ScreenBean bean = new ScreenBean();
			bean.setString(prices[i]);
			bean.setIsselect("no");
			priceList.add(bean);
		}
		//地区
		String[] districts = resources.getStringArray(R.array.shiqu);
		for (int i = 0; i < districts.length; i++) {
			ScreenBean bean = new ScreenBean();
			bean.setString(districts[i]);
			bean.setIsselect("no");
			districtList.add(bean);
		}
		//面积
		String[] sizes = resources.getStringArray(R.array.xingqiuzuinmianji);
		for (int i = 0; i < sizes.length; i++) {
			ScreenBean bean = new ScreenBean();
			bean.setString(sizes[i]);
			bean.setIsselect("no");
			sizeList.add(bean);
		}
		//装修
		String[] decorations = resources.getStringArray(R.array.fangwuzhuangxiu);
		for (int i = 0; i < decorations.length; i++) {
			ScreenBean bean = new ScreenBean();
			bean.setString(decorations[i]);
			bean.setIsselect("no");
			decorationList.add(bean);
		}
		//其他需求 从shangpubiaoqian2标签组中调取
		String[] otherDemands = resources.getStringArray(R.array.shangpubiaoqian2);
		for (int i = 0; i < otherDemands.length; i++) {
			ScreenBean bean = new ScreenBean();
			bean.setString(otherDemands[i]);
			bean.setIsselect("no");
			otherDemandList.add(bean);
		}
		//设置适配器
		if (usageAdapter == null) {
			usageAdapter = new ScreenAdapter(usageList);
			usageGrid.setAdapter(usageAdapter);
		} else {
			usageAdapter.setItems(usageList);
			usageAdapter.notifyDataSetChanged();
		}

		if (priceAdapter == null) {
			priceAdapter = new ScreenAdapter(priceList);
			priceGrid.setAdapter(priceAdapter);
		} else {
			priceAdapter.setItems(priceList);
			priceAdapter.notifyDataSetChanged();
		}

		if (districtAdapter == null) {
			districtAdapter = new ScreenAdapter(districtList);
			districtGrid.setAdapter(districtAdapter);
		} else {
			districtAdapter.setItems(districtList);
			districtAdapter.notifyDataSetChanged();
		}

		if (sizeAdapter == null) {
			sizeAdapter = new ScreenAdapter(sizeList);
			sizeGrid.setAdapter(sizeAdapter);
		} else {
			sizeAdapter.setItems(sizeList);
			sizeAdapter.notifyDataSetChanged();
		}

		if (decorationAdapter == null) {
			decorationAdapter = new ScreenAdapter(decorationList);
			decorationGrid.setAdapter(decorationAdapter);
		} else {
			decorationAdapter.setItems(decorationList);
			decorationAdapter.notifyDataSetChanged();
		}

		if (otherDemandAdapter == null) {
			otherDemandAdapter = new ScreenAdapter(otherDemandList);
			otherDemandGrid.setAdapter(otherDemandAdapter);
		} else {
			otherDemandAdapter.setItems(otherDemandList);
			otherDemandAdapter.notifyDataSetChanged();
		}

		// Listeners are bound last, after every adapter exists, because the handlers call the
		// adapters directly.
		bindListeners();
	}
	//点击事件方法
	@Override
	public void onClick(View v) {
		// Dispatches by view id: back closes the screen, reset clears all picks, search opens the
		// match screen, and any other id does nothing.
		int id = v.getId();
		if (id == R.id.view_header_back_Img) {
			finish();
		} else if (id == R.id.zulin_chongzhi) {
			resetFilters();
		} else if (id == R.id.zulin_qusousuo) {
			submitFilters();
		}
	}

	//网格布局的 点击事件监听方法
	public void bindListeners() {
		//房产用途 点击事件监听
		usageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Single-select toggle: the clicked item flips and every other item is cleared.
				// Example with items A, B, C and B selected: clicking C sets B to "no", C to "yes"
				// and usageValue to C's text; clicking C again sets it to "no" and usageValue to
				// "".
				for (int i = 0; i < usageList.size(); i++) {
					if (i == position) {
						if (usageList.get(i).getIsselect().equals("no")) {
							usageValue = usageList.get(i).getString();
							usageList.get(i).setIsselect("yes");
						} else {
							usageList.get(i).setIsselect("no");
							usageValue = "";
						}
					} else {
						usageList.get(i).setIsselect("no");
					}
				}
				// Handing the same list back and notifying makes the grid redraw with the new
				// flags.
				usageAdapter.setItems(usageList);
				usageAdapter.notifyDataSetChanged();
			}
		});
		//金额 点击事件监听
		priceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same single-select toggle as the usage grid, storing the chosen text in
				// priceValue, or "" when the pick is undone.
				for (int i = 0; i < priceList.size(); i++) {
					if (i == position) {
						if (priceList.get(i).getIsselect().equals("no")) {
							priceValue = priceList.get(i).getString();
							priceList.get(i).setIsselect("yes");
						} else {
							priceList.get(i).setIsselect("no");
							priceValue = "";
						}
					} else {
						priceList.get(i).setIsselect("no");
					}
				}
				priceAdapter.setItems(priceList);
				priceAdapter.notifyDataSetChanged();
			}
		});
		//面积 点击事件监听
		sizeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same single-select toggle, storing the chosen text in sizeValue, or "" when the
				// pick is undone.
				for (int i = 0; i < sizeList.size(); i++) {
					if (i == position) {
						if (sizeList.get(i).getIsselect().equals("no")) {
							sizeValue = sizeList.get(i).getString();
							sizeList.get(i).setIsselect("yes");
						} else {
							sizeList.get(i).setIsselect("no");
							sizeValue = "";
						}
					} else {
						sizeList.get(i).setIsselect("no");
					}
				}
				sizeAdapter.setItems(sizeList);
				sizeAdapter.notifyDataSetChanged();
			}
		});
		//装修 点击事件监听
		decorationGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Same single-select toggle, storing the chosen text in decorationValue, or ""
				// when the pick is undone.
				for (int i = 0; i < decorationList.size(); i++) {
					if (i == position) {
						if (decorationList.get(i).getIsselect().equals("no")) {
							decorationValue = decorationList.get(i).getString();
							decorationList.get(i).setIsselect("yes");
						} else {
							decorationList.get(i).setIsselect("no");
							decorationValue = "";
						}
					} else {
						decorationList.get(i).setIsselect("no");
					}
				}
				decorationAdapter.setItems(decorationList);
				decorationAdapter.notifyDataSetChanged();
			}
		});
		//其它需求 点击事件监听方法 多选模式
		otherDemandGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Multi-select: membership is looked up by the option's text in
				// selectedOtherDemands, and that list keeps click order, so picking X then Y
				// stores X, Y. Clicking a picked option again removes its text and clears its
				// flag, leaving other picks untouched.
				if (selectedOtherDemands.contains(otherDemandList.get(position).getString())) {
					selectedOtherDemands.remove(otherDemandList.get(position).getString());
					otherDemandList.get(position).setIsselect("no");
				} else {
					selectedOtherDemands.add(otherDemandList.get(position).getString());
					otherDemandList.get(position).setIsselect("yes");
				}
				otherDemandAdapter.setItems(otherDemandList);
				otherDemandAdapter.notifyDataSetChanged();
			}
		});

		//所在地区 点击弹出地址选择
		districtGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Any cell of the district grid opens the same picker; the popup is built once,
				// anchored on parentLayout, and reused on later clicks.
				if (districtPopup == null) {
					districtPopup = new AddressPickerPopup(XingQiuZuLinActivity.this,parentLayout);
				}
				districtPopup.showPopup();
			}
		});
	}
	private AddressPickerPopup districtPopup;
	/**
	 * Public, so code outside this class can assign them; within this class only resetFilters
	 * does. submitFilters sends them as two separate fields and refreshDistricts renders them.
	 */
	public String province = "";
	public String district = "";
	//回调
	@Override
	public void onResult(String result1, String result2) {}


	/**
	 * Every district item gets the same label. With province "P" and district "D" each becomes
	 * "P-D" flagged "yes"; with province "P" and empty district each becomes "P"; with an empty
	 * province each returns to the placeholder "市/区" flagged "no", whatever district holds.
	 */
	public void refreshDistricts() {
		if (!TextUtils.isEmpty(province)) {
			for (int i = 0; i < districtList.size(); i++) {
				if (!TextUtils.isEmpty(district)){
					districtList.get(i).setString(province + "-" + district);
				} else {
					districtList.get(i).setString(province);
				}
				districtList.get(i).setIsselect("yes");
			}
		} else {
			for (int i = 0; i < districtList.size(); i++) {
				districtList.get(i).setString("市/区");
				districtList.get(i).setIsselect("no");
			}
		}
		// Redraws the district grid with the rebuilt labels and flags.
		districtAdapter.setItems(districtList);
		districtAdapter.notifyDataSetChanged();
	}
	//重置方法
	public void resetFilters() {
		// Clears every stored value, province and district included, so a search made right after
		// reset sends empty strings for all fields.
		usageValue = "";
		priceValue = "";
		sizeValue = "";
		decorationValue = "";
		otherDemandValue = "";
		selectedOtherDemands.clear();
		province = "";
		district = "";
		for (int i = 0; i < usageList.size(); i++) {
			usageList.get(i).setIsselect("no");
		}
		for (int i = 0; i < priceList.size(); i++) {
			priceList.get(i).setIsselect("no");
		}
		// District items get their placeholder text back, the same one refreshDistricts uses when
		// province is empty.
		for (int i = 0; i < districtList.size(); i++) {
			districtList.get(i).setString("市/区");
			districtList.get(i).setIsselect("no");
		}
		for (int i = 0; i < sizeList.size(); i++) {
			sizeList.get(i).setIsselect("no");
		}
		for (int i = 0; i < decorationList.size(); i++) {
			decorationList.get(i).setIsselect("no");
		}
		for (int i = 0; i < otherDemandList.size(); i++) {
			otherDemandList.get(i).setIsselect("no");
		}
		// Each adapter is notified after its flags change so all six grids redraw unselected.
		usageAdapter.setItems(usageList);
		usageAdapter.notifyDataSetChanged();
		priceAdapter.setItems(priceList);
		priceAdapter.notifyDataSetChanged();
		districtAdapter.setItems(districtList);
		districtAdapter.notifyDataSetChanged();
		sizeAdapter.setItems(sizeList);
		sizeAdapter.notifyDataSetChanged();
		decorationAdapter.setItems(decorationList);
		decorationAdapter.notifyDataSetChanged();
		otherDemandAdapter.setItems(otherDemandList);
		otherDemandAdapter.notifyDataSetChanged();
	}
	//取搜索方法
	public void submitFilters() {
		// Joins the chosen other demands with commas and no trailing comma: picks X, Y, Z give
		// "X,Y,Z", one pick gives "X", and no pick gives "".
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < selectedOtherDemands.size(); i++) {
			if (i == selectedOtherDemands.size() - 1) {
				stringBuffer.append(selectedOtherDemands.get(i));
			} else {
				stringBuffer.append(selectedOtherDemands.get(i) + ",");
			}
		}
		otherDemandValue = stringBuffer.toString();
		// An empty string means no choice for that filter; province and district go into separate
		// fields rather than the combined grid label.
		ZuLinPiPeiBean bean = new ZuLinPiPeiBean();
		bean.setFangchanyongtuStr(usageValue);
		bean.setJineStr(priceValue);
		bean.setSuozaidishiStr(province);
		bean.setSuozaidiquStr(district);
		bean.setMianjiStr(sizeValue);
		bean.setZhuangxiuStr(decorationValue);
		bean.setQitaxuqiuStr(otherDemandValue);
		Intent intent = new Intent(this, ZuLinPiPeiActivity.class);
		Bundle bundle = new Bundle();
		// The bean travels as a Serializable extra under the key "tiaojian", which the receiving
		// screen has to use to read it back.
		bundle.putSerializable("tiaojian",bean);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	//接收租赁匹配事件
	@Subscribe
	public void onEventMainThread(PiPeiBean bean) {
		// Only events whose type equals "租赁匹配" are handled; any other type is ignored.
		if (bean!= null) {
			if (bean.getType().equals("租赁匹配")) {
				// The popup is created and initialised once, then each matching event toggles it
				// between shown and hidden.
				if (matchPopup == null) {
					matchPopup = new VipBenefitPopup(XingQiuZuLinActivity.this, parentLayout);
					matchPopup.initView();
				}
				matchPopup.togglePopup();
			}
		}
	}
	//解绑
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Balances the register in onCreate so the bus stops delivering events to this finished
		// activity.
		EventBus.getDefault().unregister(this);
		// Releases the popup only if one was ever created, then drops the reference.
		if (matchPopup != null) {
			matchPopup.release();
			matchPopup = null;
		}
	}
}

/*
 * Shows a full-window popup with three external map apps and a cancel button, and opens the chosen
 * app at a destination. The constructor stores the anchor and destination and builds the views
 * once through initView, but shows nothing; togglePopup opens or closes the popup. A tap on an app
 * entry runs onClick, which checks the app's package with isAppInstalled, then dismisses the popup
 * and starts an ACTION_VIEW intent with a geo URI restricted to that package. setLocation swaps
 * the destination that the next tap uses.
 */
package com.ralveza.caiwoapp.fujinderen.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图选择弹窗
 */
public class MapChooser implements View.OnClickListener{
    private PopupWindow popupWindow;
    private View contentView;
    private Activity activity;
    private LayoutInflater inflater;
    private TextView baiduMapText;
    private TextView tencentMapText;
    private TextView gaodeMapText;
    private TextView cancelText;
    private View anchorView;
    /**
     * The constructor overwrites these defaults and setLocation can replace them later; each click
     * reads whatever they hold at that moment, and a null value is concatenated as the text null.
     */
    private String address = "";
    private String latitude = "";
    private String longitude = "";

    /**
     * 地图选择弹窗
     * @param activity 上下文对象
     * @param anchorView 添加该弹窗的源控件
     * @param address 目的地地址
     * @param latitude 目的地纬度
     * @param longitude 目的地经度
     */
    public MapChooser(Activity activity, View anchorView, String address, String latitude, String longitude){
        this.anchorView = anchorView;
        this.activity = activity;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
		// This only builds the views and the popup; nothing is shown until togglePopup is called.
		initView();
	}

    /**
     * 初始化弹窗内的数据
     */
	public void initView(){
		// The first call, from the constructor, builds everything; any later call finds
		// contentView set and toggles visibility instead.
		if(contentView == null){
            inflater = LayoutInflater.from(MyApplication.getInstance());
			contentView = inflater.inflate(R.layout.view_select_map2, null);
            baiduMapText = (TextView) contentView.findViewById(R.id.select_baidu_map);
            baiduMapText.setOnClickListener(this);
            gaodeMapText = (TextView) contentView.findViewById(R.id.select_gaode_map);
            gaodeMapText.setOnClickListener(this);
            tencentMapText = (TextView) contentView.findViewById(R.id.select_tengxun_map);
            tencentMapText.setOnClickListener(this);
            cancelText = (TextView) contentView.findViewById(R.id.select_map_quxiao);
            cancelText.setOnClickListener(this);
			// MATCH_PARENT in both directions sizes the popup to fill the window it is shown in.
			popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			//监听返回键
			contentView.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Consumes only the first back-key press (repeat count 0), so it does not
					// reach anything else; other keys and repeated back events return false and
					// pass on.
					return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
				}
			});
		} else {
            togglePopup();
        }
	}

    /**
     * 显示或隐藏弹窗
     */
	public void togglePopup() {
		// The same call opens and closes the chooser: it hides the popup when showing and
		// otherwise applies the window settings and shows it.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			//设置PopupWindow的属性
			popupWindow.setFocusable(false);
			popupWindow.setOutsideTouchable(false);
			popupWindow.setAnimationStyle(R.style.Dialog_Public);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			//设置显示位置
			popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
	}

    /**
     * 关闭弹窗
     */
    public void dismissPopup(){
        if(popupWindow != null){
            if(popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.select_baidu_map){//百度
            // Each app branch checks the package before dismissing and launching; when it is
            // missing, the popup stays open and a long toast is shown instead.
            if (isAppInstalled(activity, "com.baidu.BaiduMap")) { //安装
                dismissPopup();
                // The Baidu URI carries only the address, with empty coordinates. The other two
                // apps also get latitude and longitude. The intent names the Baidu package, so
                // only that app opens it.
                Uri mUri = Uri.parse("geo:,?q="+address);
                Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                mIntent.setPackage("com.baidu.BaiduMap");
                activity.startActivity(mIntent);
            } else {
                ToastUtil.toastLongMessage("暂未安装百度地图");
            }
        } else if(v.getId() == R.id.select_tengxun_map){//腾讯
            if (isAppInstalled(activity, "com.tencent.map")) { //安装
                dismissPopup();
                // Coordinates and address are joined as given: latitude 39.9, longitude 116.4 and
                // address X give geo:39.9,116.4?q=X.
                Uri mUri = Uri.parse("geo:"+latitude+","+longitude+"?q="+address);
                Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                mIntent.setPackage("com.tencent.map");
                activity.startActivity(mIntent);
            } else {
                ToastUtil.toastLongMessage("暂未安装腾讯地图");
            }
        } else if(v.getId() == R.id.select_gaode_map){//高德地图
            if (isAppInstalled(activity, "com.autonavi.minimap")) { //安装
                dismissPopup();
                Uri mUri = Uri.parse("geo:"+latitude+","+longitude+"?q="+address);
                Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                mIntent.setPackage("com.autonavi.minimap");
                activity.startActivity(mIntent);
            } else {
                ToastUtil.toastLongMessage("暂未安装高德地图");
            }
        } else if(v.getId() == R.id.select_map_quxiao){
            // Cancel only closes the popup; the object keeps its views and can be shown again with
            // togglePopup.
            dismissPopup();
        }
    }

    /**
     * 判断当前设备是否安装了某个应用
     * @param context 上下文
     * @param packageName 应用包名
     * @return 是否安装了该应用，true表示是，false表示否
     */
    private boolean isAppInstalled(Context context, String packageName) {
        final PackageManager packageManager = context.getPackageManager();// 获取packManager
        // Builds the name of every installed package (flags 0) and tests membership; a null result
        // leaves the list empty, so the answer is false.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        List<String> packages = new ArrayList<String>();
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String packName = packageInfos.get(i).packageName;
                packages.add(packName);
            }
        }
        return packages.contains(packageName);
    }

    /**
     * 设置地点信息
     * @param address 地址
     * @param latitude 纬度
     * @param longitude 经度
     */
    public void setLocation(String address, String latitude, String longitude){
        // Only the fields change; nothing is redrawn, and the next app tap builds its URI from
        // these values.
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

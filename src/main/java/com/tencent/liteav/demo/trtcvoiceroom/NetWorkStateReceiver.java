/*
 * Reacts to each received broadcast by reading the connectivity state. Below API 21 it shows one
 * of four toasts for the Wi-Fi and mobile connected states. On API 21 and later it prints a line
 * and walks every network from ConnectivityManager, appending each network's type name and
 * connection state to a local builder.
 */
package com.tencent.liteav.demo.trtcvoiceroom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 主要原理实现是 Broadcast Receiver => 我们监听网络变化其实是利用Broadcast Receiver 接收到网络变化时发出的广播
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if(wifiNetworkInfo.isConnected() && mobileNetworkInfo.isConnected()){
                ToastUtil.toastShortMessage("WIFI已连接,移动数据已连接");
            }else if(wifiNetworkInfo.isConnected() && !mobileNetworkInfo.isConnected()){
                ToastUtil.toastShortMessage("WIFI已连接,移动数据已断开");
            }else if(!wifiNetworkInfo.isConnected() && mobileNetworkInfo.isConnected()){
                ToastUtil.toastShortMessage("WIFI已断开,移动数据已连接");
            }else{
                ToastUtil.toastShortMessage("WIFI已断开,移动数据已断开");
            }
        }
        else {
            System.out.println("API level 大于23");
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] networks = cm.getAllNetworks();
            NetworkInfo networkInfo;
            StringBuilder sb = new StringBuilder();
            // Entries are appended with no separator, and the builder is local to this call.
            for (int i = 0; i < networks.length; i++) {
                networkInfo = cm.getNetworkInfo(networks[i]);
                sb.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
            }
        }
    }

}

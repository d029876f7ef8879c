/*
 * Opens the screen a tapped push notification points to. openTarget takes the notification JSON
 * from the intent data or the JMessageExtra extra, reads n_extras.intent, and parses the text
 * after "params=" into a PushBean. When MainNewActivity has no instance, every field goes to
 * SplashActivity. Otherwise a link, then type_id, then param1 decide the target screen. Whenever a
 * message is found, the activity finishes itself, and after an error-free run it also reports the
 * open to JPush with msg_id and rom_type.
 */
package com.ralveza.caiwoapp.jg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.PushBean;
import com.ralveza.caiwoapp.fangwupinggu.activity.RenGongGuZhiResultActivity;
import com.ralveza.caiwoapp.fapaifang.order.activity.FaPaiOrderDetailActivity;
import com.ralveza.caiwoapp.fujinderen.activity.MyLocationActivity;
import com.ralveza.caiwoapp.fujinderen.activity.WoDeJuHuiActivity;
import com.ralveza.caiwoapp.home.activity.CustomActivity;
import com.ralveza.caiwoapp.home.activity.MainNewActivity;
import com.ralveza.caiwoapp.home.activity.SplashActivity;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.information.activity.IndustryInformationNewActivity;
import com.ralveza.caiwoapp.management.activity.AddFriendsActivity;
import com.ralveza.caiwoapp.message.activity.CheckScheduleActivity;
import com.ralveza.caiwoapp.order.activity.OrderDetailActivity;
import com.ralveza.caiwoapp.wallet.activity.BillDetailActivity;
import com.ralveza.caiwoapp.xuetang.activity.GongHaiDetailActivity;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenClickActivity extends Activity {
    /**
     * One Gson instance turns the params JSON into a PushBean.
     */
    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The routing runs once, from onCreate; the activity sets no layout of its own.
        openTarget();
    }

    private void openTarget() {
        String message = null;

        //通知栏跳转
        if (getIntent().getData() != null) {
            // A notification tap delivers the JSON as the intent's data URI, and its string form
            // is used as the message.
            message = getIntent().getData().toString();

        }
        //Extra跳转
        if (TextUtils.isEmpty(message) && getIntent().getExtras() != null) {
            // Falls back to the JMessageExtra extra only when the data gave no text.
            message = getIntent().getExtras().getString("JMessageExtra");
        }

        // With no message the method returns at once, so neither finish nor the open report runs.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        try {
            // Keys read through opt* come back as an empty string or 0 when missing. An absent
            // n_extras gives "", and new JSONObject("") throws JSONException, which ends in the
            // log-and-finish branch below.
            JSONObject jsonObject = new JSONObject(message);
            String msg_id = jsonObject.optString("msg_id");
            // Kept as a byte for the reportNotificationOpened call at the end.
            byte rom_type = (byte) jsonObject.optInt("rom_type");
            String n_title = jsonObject.optString("n_title");
            String n_content = jsonObject.optString("n_content");
            String n_extras = jsonObject.optString("n_extras");
            JSONObject nExtra = new JSONObject(n_extras);
            // Unlike the opt* reads above, getString throws JSONException when n_extras has no
            // intent key.
            String intent = nExtra.getString("intent");

            // Everything after the first "params=" is the PushBean JSON; for example
            // x?params={"param1":"add_friend"} gives {"param1":"add_friend"}. Without the marker,
            // or with nothing after it, split returns one element and s[1] throws
            // ArrayIndexOutOfBoundsException, caught by the generic handler that finishes.
            String[] s = intent.split("params=");
            String params = s[1];
            if (!TextUtils.isEmpty(params)) {
                PushBean pushBean = gson.fromJson(params, PushBean.class);
                String param1 = pushBean.getParam1();
                String param2 = pushBean.getParam2();

                String param3 = pushBean.getParam3();
                String type_id = pushBean.getType_id();

                //1.判断主界面是否已启动
                if (MainNewActivity.getInstance() == null) {
                    Intent intent1 = new Intent(this, SplashActivity.class);
                    Bundle b1 = new Bundle();
                    b1.putString("type", param1);
                    b1.putString("titleStr", param2);
                    b1.putString("lianjie", param3);
                    if (!TextUtils.isEmpty(type_id)) {
                        b1.putString("type_id", type_id);
                        b1.putString("unId", pushBean.getUnid());
                    }
                    intent1.putExtras(b1);
                    startActivity(intent1);
                } else {
                    //2.是否有lianjie
                    if (!TextUtils.isEmpty(param3)) {
                        //跳转到webview界面
                        Intent intent1 = new Intent(this, CustomActivity.class);
                        Bundle b1 = new Bundle();
                        b1.putString("weburl", param3);
                        b1.putString("title", param2);
                        intent1.putExtras(b1);
                        startActivity(intent1);
                    } else {
                        //3.是否有typeid
                        if (!TextUtils.isEmpty(type_id)) {

                            // unid is handed to each target screen, under a key that differs by
                            // target: unId, richengId, pay_order_no, idStr, unid or orderId.
                            String unid = pushBean.getUnid();

                            //1002 我的聚会
                            if (type_id.equals("1002")) {
                                //跳转到我的聚会详情界面
                                Intent intent1 = new Intent(this, WoDeJuHuiActivity.class);
                                Bundle b1 = new Bundle();
                                b1.putString("unId", unid);
                                intent1.putExtras(b1);
                                startActivity(intent1);
                                //1001 求助
                            } else if (type_id.equals("1001")) {
                                //跳转到位置界面
                                Intent intent1 = new Intent(this, MyLocationActivity.class);
                                Bundle b1 = new Bundle();
                                b1.putString("unId", unid);
                                intent1.putExtras(b1);
                                startActivity(intent1);
                                //3 日程
                            } else if (type_id.equals("3")) {
                                //跳转到 日程提醒 界面
                                Intent intent1 = new Intent(this, CheckScheduleActivity.class);
                                Bundle b1 = new Bundle();
                                b1.putString("richengId", unid);
                                intent1.putExtras(b1);
                                startActivity(intent1);
                                //1004 账单
                            } else if (type_id.equals("1004")) {
                                //跳转至账单
                                Intent intent1 = new Intent(this, BillDetailActivity.class);
                                Bundle b1 = new Bundle();
                                b1.putString("pay_order_no", unid);
                                intent1.putExtras(b1);
                                startActivity(intent1);
                                //1005 拱海——我的问答
                            } else if (type_id.equals("1005")) {
                                //跳转至拱海——我的问答 详情界面
                                Intent intent1 = new Intent(this, GongHaiDetailActivity.class);
                                Bundle b1 = new Bundle();
                                b1.putString("idStr", unid);
                                intent1.putExtras(b1);
                                startActivity(intent1);
                                //1006 拱海
                            } else if (type_id.equals("1006")) {
                                //拱海人工估值—查看估值详情界面
                                Intent intent1 = new Intent(this, RenGongGuZhiResultActivity.class);
                                Bundle b1 = new Bundle();
                                b1.putString("unid", unid);
                                intent1.putExtras(b1);
                                startActivity(intent1);
                                //1012 代办线上
                            } else if (type_id.equals("1012")) {
                                //跳转到 线上代办订单详情 界面
                                Intent intent1 = new Intent(this, OrderDetailActivity.class);
                                Bundle b1 = new Bundle();
                                b1.putString("orderId", unid);
                                intent1.putExtras(b1);
                                // Only this branch starts for a result, using
                                // MyApplication.designHeight as the request code; this class has
                                // no onActivityResult, and finish follows right after.
                                startActivityForResult(intent1, MyApplication.designHeight);
                                //1013 换房订单
                            } else if (type_id.equals("1013")) {
                                //跳转至 换房订单详情 界面
                                Intent intent1 = new Intent(this, ChangeOrderDetailActivity.class);
                                Bundle b1 = new Bundle();
                                b1.putString("orderId", unid);
                                intent1.putExtras(b1);
                                startActivity(intent1);
                                //1014 租赁订单
                            } else if (type_id.equals("1014")) {
                                //跳转至 租赁订单详情 界面
                                Intent intent1 = new Intent(this, ZuLinOrderDetailActivity.class);
                                Bundle b1 = new Bundle();
                                b1.putString("orderId", unid);
                                intent1.putExtras(b1);
                                startActivity(intent1);
                                //1018 发派房订单
                            } else if (type_id.equals("1018")) {
                                //跳转至 发派房订单详情 界面
                                Intent intent1 = new Intent(this, FaPaiOrderDetailActivity.class);
                                Bundle b1 = new Bundle();
                                b1.putString("orderId", unid);
                                intent1.putExtras(b1);
                                startActivity(intent1);
                            }
                        } else {
                            //4.没有typeid
                            //判断param1判断跳到哪个界面
                            if (param1.equals("news_index")) {
                                //跳转到  行业资讯首页
                                Intent intent1 = new Intent(this, IndustryInformationNewActivity.class);
                                // These two targets are started with FLAG_ACTIVITY_NEW_TASK,
                                // unlike the other branches.
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                                //跳转搜索好友
                            } else if (param1.equals("add_friend")) {
                                Intent intent1 = new Intent(this, AddFriendsActivity.class);
                                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent1);
                            }
                        }
                    }
                }
            }
            // finish only marks the activity to close, so the JPush open report after it still
            // runs with this context. An exception anywhere before this point skips the report.
            finish();
            //上报通知打开
            JPushInterface.reportNotificationOpened(this, msg_id, rom_type);
        } catch (JSONException e) {
            // JSON errors from any parse above are logged without the stack trace and close the
            // activity.
            Log.w(OpenClickActivity.class.getSimpleName(), "parse notification error");
            finish();
        } catch (Exception e) {
            // Other failures, such as a missing params marker or a null param1, are printed and
            // also close the activity without reporting the open.
            e.printStackTrace();
            finish();
        }
    }
}

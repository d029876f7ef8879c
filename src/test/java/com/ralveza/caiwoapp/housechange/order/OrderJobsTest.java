package com.ralveza.caiwoapp.housechange.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.housechange.order.activity.ChangeOrderDetailActivity;
import com.ralveza.caiwoapp.housechange.order.activity.CreateChangeOrderActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.CreateZuLinOrderActivity;
import com.ralveza.caiwoapp.housezulin.order.activity.ZuLinOrderDetailActivity;
import com.ralveza.caiwoapp.wallet.P13Session;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The buy/sell and rental order jobs (P07) as the user does them, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class OrderJobsTest {
    private P13Session s;

    @Before
    public void login() throws Exception {
        s = new P13Session("13900000728");
    }

    @After
    public void stop() {
        s.stop();
    }

    private static void fill(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void newBuyOrderIsStoredAndOpensItsDetail() throws Exception {
        final CreateChangeOrderActivity a = Robolectric.buildActivity(CreateChangeOrderActivity.class).setup().get();
        fill(a, R.id.chuangjian_change_xingming, "张三丰");
        fill(a, R.id.chuangjian_change_shoujihao, "13700000001");
        fill(a, R.id.chuangjian_change_hukou, "本地");
        fill(a, R.id.chuangjian_change_hunyin, "已婚");
        fill(a, R.id.chuangjian_change_zhibiao, "有");
        fill(a, R.id.chuangjian_change_fufeifangshi, "全款");
        fill(a, R.id.chuangjian_change_shoufuyusuan, "300");
        fill(a, R.id.chuangjian_change_leixing, "二手房");
        fill(a, R.id.chuangjian_changeorder_quyu, "西湖区");
        fill(a, R.id.fangwuhuxing_textview, "三室");
        fill(a, R.id.chuangjian_changeorder_mianji, "90-120");
        fill(a, R.id.chuangjian_changeorder_maifangluohu, "首套");
        a.findViewById(R.id.chuangjian_change_xiayibu).performClick();
        P13Session.until(a::isFinishing);

        List<Map<String, Object>> saved = s.server.store.where("orders", "customer_name", "张三丰");
        assertEquals(1, saved.size());
        assertEquals("300", String.valueOf(saved.get(0).get("budget")));
        Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ChangeOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(saved.get(0).get("id")), detail.getExtras().getString("orderId"));
    }

    @Test
    public void newRentalOrderIsStoredAndOpensItsDetail() throws Exception {
        final CreateZuLinOrderActivity a = Robolectric.buildActivity(CreateZuLinOrderActivity.class).setup().get();
        fill(a, R.id.chuangjian_zulin_xingming, "王五");
        fill(a, R.id.chuangjian_zulin_shoujihao, "13700000002");
        fill(a, R.id.chuangjian_zhulin_zulinfangqingkuang, "个人");
        fill(a, R.id.chuangjian_zulin_leixing, "住宅");
        fill(a, R.id.chuangjian_zulin_quyu, "西湖区");
        fill(a, R.id.chuangjian_change_mianji, "80");
        fill(a, R.id.chuangjian_change_qiuzunianxian, "1年");
        fill(a, R.id.chuangjian_change_zhaungxiu, "精装");
        fill(a, R.id.chuangjian_change_yusuan, "5000");
        ((android.widget.GridView) a.findViewById(R.id.activity_zulin_biaoqian)).performItemClick(null, 0, 0);
        a.findViewById(R.id.chuangjian_zulin_xiayibu).performClick();
        P13Session.until(a::isFinishing);

        List<Map<String, Object>> saved = s.server.store.where("orders", "customer_name", "王五");
        assertEquals(1, saved.size());
        assertEquals("4", String.valueOf(saved.get(0).get("order_category")));
        Intent detail = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ZuLinOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(String.valueOf(saved.get(0).get("id")), detail.getExtras().getString("orderId"));
    }
}

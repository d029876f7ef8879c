package com.ralveza.caiwoapp.baiduditu;

import android.content.Intent;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.ralveza.caiwoapp.R;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.fujinderen.activity.CreateJuDianActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J148: the place picker a meetup form opens centres its map on the device's fix; the search stand-in finds nothing there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MapPickerTest {
    @After
    public void forgetTheFix() {
        LocationClient.setTestLocation(null);
    }

    @Test
    public void thePickerCentresOnTheFixAndSaysWhenNothingIsKnownAroundIt() {
        BDLocation fix = new BDLocation();
        fix.setLatitude(34.7466);
        fix.setLongitude(113.6253);
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setCity("郑州市");
        LocationClient.setTestLocation(fix);

        CreateJuDianActivity form = Robolectric.buildActivity(CreateJuDianActivity.class, new Intent()).setup().get();
        form.findViewById(R.id.fabujudian_genggaiweizhi).performClick();
        Intent opened = shadowOf(form).getNextStartedActivity();
        assertEquals(FuJinDiTuAcitivity.class.getName(), opened.getComponent().getClassName());

        FuJinDiTuAcitivity picker = Robolectric.buildActivity(FuJinDiTuAcitivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MapView map = picker.findViewById(R.id.bmapView);
        assertEquals(34.7466, map.getMap().getMapStatus().target.latitude, 1e-9);
        assertEquals(113.6253, map.getMap().getMapStatus().target.longitude, 1e-9);
        assertEquals("该位置范围内无信息", ShadowToast.getTextOfLatestToast());
    }
}

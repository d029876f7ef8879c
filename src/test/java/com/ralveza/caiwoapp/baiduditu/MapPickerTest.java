/*
 * Gives LocationClient a fixed test location, opens the meetup form and follows its
 * change-location button to the map picker. The picker is started by hand with the intent the form
 * queued. The main looper then runs so the picker can centre the map and fill its place list from
 * that location. Picking the single listed place must write the district and place name back into
 * the form's location text.
 */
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

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The place picker a meetup form opens centres its map on the device's fix and lists the place there, which the user picks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MapPickerTest {
    @After
    public void forgetTheFix() {
        // Clears the static test location so it does not carry into other tests.
        LocationClient.setTestLocation(null);
    }

    @Test
    public void thePickerCentresOnTheFixAndTheUserPicksThePlaceThere() {
        BDLocation fix = new BDLocation();
        fix.setLatitude(34.7466);
        fix.setLongitude(113.6253);
        fix.setLocType(BDLocation.TypeGpsLocation);
        fix.setCity("郑州市");
        fix.setDistrict("金水区");
        fix.setAddrStr("郑州市金水区商务外环路");
        // One POI, so the picker's list is expected to hold exactly one place.
        fix.getPoiList().add(new com.baidu.location.Poi("正弘中心"));
        LocationClient.setTestLocation(fix);

        CreateJuDianActivity form = Robolectric.buildActivity(CreateJuDianActivity.class, new Intent()).setup().get();
        form.findViewById(R.id.fabujudian_genggaiweizhi).performClick();
        // Taken from the intent queue, then started by hand with that same intent.
        Intent opened = shadowOf(form).getNextStartedActivity();
        assertEquals(FuJinDiTuAcitivity.class.getName(), opened.getComponent().getClassName());

        FuJinDiTuAcitivity picker = Robolectric.buildActivity(FuJinDiTuAcitivity.class, opened).setup().get();
        // Advances the main looper by a second so the location callback and map update can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MapView map = picker.findViewById(R.id.bmapView);
        // A tolerance of 1e-9, so the map centre must equal the test coordinates.
        assertEquals(34.7466, map.getMap().getMapStatus().target.latitude, 1e-9);
        assertEquals(113.6253, map.getMap().getMapStatus().target.longitude, 1e-9);
        android.widget.ListView places = picker.findViewById(R.id.lv_searchAddress);
        assertEquals(1, places.getAdapter().getCount());
        places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
        // District and POI name joined with a bullet; the form, still alive, shows the pick.
        assertEquals("金水区 • 正弘中心", ((android.widget.TextView) form.findViewById(R.id.fabujudian_wodeweizhi)).getText().toString());
    }
}

/*
 * Checks the nearby-people and meetup rules end to end by sending the app's own request objects to
 * a local server and parsing the replies into the app's beans. Each test starts a fresh server
 * with three users. It signs the app in as whichever user acts next, because every request carries
 * that user's token. Positions are published first, then listed, booked or closed. Meetups are
 * published, then signed up for until full. Replies are compared on their code, msg and bean
 * fields.
 */
package com.ralveza.caiwoapp.fujinderen;

import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.app.bean.BaoMingListBean;
import com.ralveza.caiwoapp.app.bean.BaoMingZheDetailBean;
import com.ralveza.caiwoapp.app.bean.BaseBean;
import com.ralveza.caiwoapp.app.bean.FuJinDeRenBean;
import com.ralveza.caiwoapp.app.bean.JuHuiDetailBean;
import com.ralveza.caiwoapp.app.bean.YueGuoTABean;
import com.ralveza.caiwoapp.fujinderen.nearby.LandPublishRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.LandSignupRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleNearbyRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.PeoplePublishRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleSignupDetailRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleSignupListRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleSignupMeListRequest;
import com.ralveza.caiwoapp.fujinderen.nearby.PeopleSignupRequest;
import com.ralveza.caiwoapp.utils.JsonUtils;
import com.ralveza.caiwoapp.xuetang.request.NearbyLandDetailRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static server.Store.text;

/** The rules the nearby jobs rest on, through the app's own requests: distance, visibility, booking, capacity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class NearbyRulesTest {
    /**
     * Started anew before each test and stopped after it, so no rows carry over between tests.
     */
    private NearbyServer net;
    /**
     * User rows as the server's store returns them; their "id", "mobile", "nickname" and
     * "identifier" keys feed sign-in and the requests.
     */
    private Map<String, Object> near, far, me;

    @Before
    public void setUp() throws Exception {
        // start() publishes the server's address in the app.server system property, so the app's
        // requests reach it.
        net = new NearbyServer().start();
        near = net.user("近", "13800000031");
        far = net.user("远", "13800000032");
        // No one is signed in yet; each test calls signIn before any request that needs a user.
        me = net.user("我", "13800000033");
    }

    @After
    public void tearDown() {
        // Also clears app.server, so a later test cannot reach a stopped server.
        net.stop();
    }

    @Test
    public void peersAreListedNearestFirstWithTheirDistanceAndAClosedOneIsHidden() {
        String farUnid = position(far, "34.80", "113.70", "1");   // about 9 km away
        position(near, "34.7476", "113.6253", "1");               // about 110 m away
        position(me, "34.7466", "113.6253", "1");
        // The viewer stands at its own position, so its row is at distance zero and sorts first.
        FuJinDeRenBean list = nearby("34.7466", "113.6253");
        List<FuJinDeRenBean.DataBean.YuehuiListBean> rows = list.getData().getYuehui_list();
        assertEquals(3, rows.size());
        assertEquals("我", rows.get(0).getUser_name());
        assertEquals("近", rows.get(1).getUser_name());
        // Only latitude differs by 0.001 degrees, about 111 m, so the reply shows it in whole
        // metres.
        assertEquals("111米", rows.get(1).getJuli());
        // Roughly 5.9 km north and 6.8 km east give about 9.05 km, shown in kilometres with one
        // decimal.
        assertEquals("9.0km", rows.get(2).getJuli());
        assertEquals(1, list.getData().getYuyue().getIs_show());

        net.signIn(far);
        // Republishing with open "0" and the existing unid updates that position rather than
        // adding one. Once closed, it drops out of the list below.
        PeoplePublishRequest close = publish(far, "34.80", "113.70", "0");
        close.setUnid(farUnid);
        assertEquals("1", code(net.send(close)));
        assertEquals(2, nearby("34.7466", "113.6253").getData().getYuehui_list().size());

        net.signIn(me);
        // Same unid but a different signed-in user: the server refuses with code "0" and the
        // position stays closed.
        PeoplePublishRequest notMine = publish(me, "34.80", "113.70", "1");
        notMine.setUnid(farUnid);
        assertEquals("0", code(net.send(notMine)));
    }

    @Test
    public void aBookingReachesTheOwnerOnceAndNeverOnOnesOwnPosition() {
        String unid = position(near, "34.7476", "113.6253", "1");
        position(me, "34.7466", "113.6253", "1");
        net.signIn(me);
        // Row 1 is the near user's position. is_baoming tells whether the signed-in viewer has
        // booked it.
        assertEquals("0", nearby("34.7466", "113.6253").getData().getYuehui_list().get(1).getIs_baoming());
        assertEquals("1", code(net.send(booking(unid))));
        // A second booking of the same position by the same user is refused.
        assertEquals("0", code(net.send(booking(unid))));
        assertEquals("1", nearby("34.7466", "113.6253").getData().getYuehui_list().get(1).getIs_baoming());

        // Lists the bookings the signed-in user has made, each with the owner's name and the
        // booked date.
        PeopleSignupMeListRequest mine = new PeopleSignupMeListRequest(net.listener, "m");
        YueGuoTABean made = JsonUtils.fromJson(net.send(mine), YueGuoTABean.class);
        assertEquals("近", made.getData().getData().get(0).getUser_name());
        assertEquals("2030-06-01 09:00", made.getData().getData().get(0).getBm_yuyue_date());

        net.signIn(near);
        // An owner cannot book their own position.
        assertEquals("0", code(net.send(booking(unid))));
        PeopleSignupListRequest applicants = new PeopleSignupListRequest(net.listener, "l");
        applicants.setParentUnid(unid);
        BaoMingListBean list = JsonUtils.fromJson(net.send(applicants), BaoMingListBean.class);
        // The booking above is the only one, so one member is counted.
        assertEquals("1", list.getData().getJuhui().getYuyue_member());
        BaoMingListBean.DataBeanX.BaomingBean.DataBean who = list.getData().getBaoming().getData().get(0);
        assertEquals("我", who.getUser_name());
        // The applicant's distance is measured from their own published position, 111 m from the
        // owner's.
        assertEquals("111米", who.getJuli());

        PeopleSignupDetailRequest detail = new PeopleSignupDetailRequest(net.listener, "d");
        detail.setUnid(who.getUnid());
        BaoMingZheDetailBean one = JsonUtils.fromJson(net.send(detail), BaoMingZheDetailBean.class);
        // The detail exposes the applicant's IM identifier and phone number, as NearbyServer.user
        // stored them.
        assertEquals("im-我", one.getData().getIm_Identifier());
        assertEquals("13800000033", one.getData().getMobile());
    }

    @Test
    public void aMeetupTakesSignUpsUntilItIsFull() {
        net.signIn(near);
        LandPublishRequest publish = new LandPublishRequest(net.listener, "p");
        publish.setDescription("小聚");
        publish.setLocation("CBD");
        publish.setLat("34.7476");
        publish.setLng("113.6253");
        publish.setMobile("13800000031");
        publish.setStartTime("2030-05-02 10:00");
        // End earlier than start is rejected with a message rather than only a code.
        publish.setEndTime("2030-05-02 09:00");
        // Capacity of one, so the second sign-up below is refused.
        publish.setMemberCount("1");
        assertEquals("结束时间须晚于开始时间", JsonUtils.fromJson(net.send(publish), BaseBean.class).getMsg());
        publish.setEndTime("2030-05-02 12:00");
        assertEquals("1", code(net.send(publish)));
        // The publish reply does not carry the new id, so it is read from the store's only
        // "gathering" row.
        String unid = text(net.server.store.where("nearby", "kind", "gathering").get(0).get("id"));

        net.signIn(me);
        assertEquals(0, detail(unid).getData().getBaoming_count());
        assertEquals("1", code(net.send(signUp(unid, "13800000033"))));
        JuHuiDetailBean signed = detail(unid);
        assertEquals(1, signed.getData().getBaoming_count());
        // After sign-up, the detail returns the signer's mobile to the signed-in signer.
        assertEquals("13800000033", signed.getData().getBm_mobile());

        net.signIn(far);
        // The one place is taken, so this sign-up returns the full message.
        assertEquals("聚会人数已满", JsonUtils.fromJson(net.send(signUp(unid, "13800000032")), BaseBean.class).getMsg());
    }

    /**
     * Signs the owner in, publishes, and returns the id of the last row the store returns for that
     * owner, used as the new position's unid.
     */
    private String position(Map<String, Object> owner, String lat, String lng, String open) {
        net.signIn(owner);
        net.send(publish(owner, lat, lng, open));
        List<Map<String, Object>> all = net.server.store.where("nearby", "user_id", owner.get("id"));
        return text(all.get(all.size() - 1).get("id"));
    }

    /**
     * Builds the request without sending it, so callers can set a unid first to update an existing
     * position.
     */
    private PeoplePublishRequest publish(Map<String, Object> owner, String lat, String lng, String open) {
        PeoplePublishRequest r = new PeoplePublishRequest(net.listener, "createAddressHttp");
        r.setLat(lat);
        r.setLng(lng);
        r.setLocation("郑州" + owner.get("nickname"));
        r.setMobile((String) owner.get("mobile"));
        r.setBusiness("二手房");
        r.setIsOpen(open);
        return r;
    }

    /**
     * Sent as whoever is signed in; the coordinates are the viewer's, from which distances are
     * measured.
     */
    private FuJinDeRenBean nearby(String lat, String lng) {
        PeopleNearbyRequest r = new PeopleNearbyRequest(net.listener, "FuJinDeRenHttp");
        r.setLat(lat);
        r.setLng(lng);
        return JsonUtils.fromJson(net.send(r), FuJinDeRenBean.class);
    }

    /**
     * The date and mobile are fixed, so every booking looks the same and only the signed-in user
     * differs.
     */
    private PeopleSignupRequest booking(String unid) {
        PeopleSignupRequest r = new PeopleSignupRequest(net.listener, "yueTaHttp");
        r.setParentUnid(unid);
        r.setYuyueDate("2030-06-01 09:00");
        r.setMobile("13800000033");
        return r;
    }

    private LandSignupRequest signUp(String unid, String mobile) {
        LandSignupRequest r = new LandSignupRequest(net.listener, "BaoMingHttp");
        r.setParentUnid(unid);
        r.setMobile(mobile);
        return r;
    }

    private JuHuiDetailBean detail(String unid) {
        NearbyLandDetailRequest r = new NearbyLandDetailRequest(net.listener, "juHuiXiangQingHttp");
        r.setParentUnid(unid);
        return JsonUtils.fromJson(net.send(r), JuHuiDetailBean.class);
    }

    /**
     * Returns just the reply's code; "1" marks success and "0" a refusal in these tests.
     */
    private static String code(String reply) {
        return JsonUtils.fromJson(reply, BaseBean.class).getCode();
    }
}

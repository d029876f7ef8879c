/*
 * Checks the house-valuation endpoints through a logged-in UserSession against the stub server,
 * calling the API directly rather than through screens. The automatic test walks from a community
 * name to its rooms, prices a flat, then reads that valuation back and finds it in the user's
 * history. The manual test files a request, gets a quote for one bank, funds the wallet, pays
 * behind the pay-password check, and then has a field-survey payment refused because too little
 * money is left. Each test gets a fresh session before it runs and stops it afterwards.
 */
package com.ralveza.caiwoapp.fangwupinggu;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ralveza.caiwoapp.app.MyApplication;
import com.ralveza.caiwoapp.wallet.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** The valuations as stubs/server answers them: the automatic one and the manual one's payments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ValuationRulesTest {
    /**
     * Created anew before each test and stopped after it, so no session state carries from one
     * test to the next.
     */
    private UserSession s;

    @Before
    public void login() throws Exception {
        s = new UserSession("13900001602");
    }

    @After
    public void stop() {
        s.stop();
    }

    /**
     * Takes the first element of the reply's "data" array and returns its field key as a string;
     * an empty array ends in an exception, which fails the test at the lookup that found nothing.
     */
    private String first(JsonObject reply, String key) {
        return reply.getAsJsonArray("data").get(0).getAsJsonObject().get(key).getAsString();
    }

    @Test
    public void aHouseIsValuedAtItsCommunityPriceAndKeptInTheOwnersHistory() throws Exception {
        // Each call narrows the search by one more id: the community name alone yields community
        // ids, adding buildingID yields units, and adding unitID yields the rooms; the first call
        // passes the name in the communityID slot.
        String community = first(s.post("house_pinggu/get_house_unit", "cityCode", "110100", "communityID", "望京"), "communityID");
        String building = first(s.post("house_pinggu/get_house_unit", "cityCode", "110100", "communityID", community), "gUID");
        String unit = first(s.post("house_pinggu/get_house_unit", "cityCode", "110100", "communityID", community, "buildingID", building), "gUID");
        JsonArray rooms = s.post("house_pinggu/get_house_unit", "cityCode", "110100", "communityID", community, "buildingID", building,
                "unitID", unit).getAsJsonArray("data");
        assertEquals(2, rooms.size());
        // The unid in this reply is the only handle to the new valuation, and the detail and the
        // history read it back by that unid.
        JsonObject price = s.post("house_pinggu/get_house_price", "cityCode", "110100", "communityID", community,
                "buildingArea", "100", "houseType", "两室");
        String unid = price.getAsJsonObject("data").get("unid").getAsString();
        JsonObject detail = s.post("house_pinggu/auto_history_detail", "unid", unid).getAsJsonObject("data");
        assertEquals("650.00", detail.get("totalPrice").getAsString());
        JsonObject history = s.post("house_pinggu/history").getAsJsonObject("data");
        // A total of 1 shows the single pricing above was recorded once for this user.
        assertEquals(1, history.get("total").getAsInt());
        // the community search does not reach another city's communities
        assertEquals("0", s.post("house_pinggu/get_house_unit", "cityCode", "310100", "communityID", "望京").get("code").getAsString());
    }

    // What the manual valuation's payments rest on
    @Test
    public void manualValuationIsPaidOnlyOnceAfterThePayPasswordForAdmittedCompanies() throws Exception {
        // Step 1 returns the unid that every later step, payment and detail call for this manual
        // valuation is keyed by.
        String unid = s.post("house_pinggu/pinggu_rengong_step1", "house_location", "上海市某小区", "house_yongtu", "住宅",
                "house_area", "80").getAsJsonObject("data").get("unid").getAsString();
        // 华信评估 (2) is not admitted by 中国建设银行 (2)
        assertEquals("0", s.post("house_pinggu/pinggu_rengong_step2", "unid", unid, "pinggu_bank_unids", "2",
                "pinggu_company_unids", "1,2").get("code").getAsString());
        JsonObject quote = s.post("house_pinggu/pinggu_rengong_step2", "unid", unid, "pinggu_bank_unids", "1",
                "pinggu_company_unids", "1,2").getAsJsonObject("data");
        // The plain and the VIP price are both quoted; the balance check below shows which one is
        // charged: 300.00 minus 250 leaves 50.00.
        assertEquals("250", quote.get("pay_money").getAsString());
        assertEquals("200", quote.get("vip_pay_money").getAsString());
        // Funds the wallet by writing the user row in the stub store, bypassing any top-up flow.
        s.server.store.update("users", s.userId, server.AppServer.map("wallet_money", "300.00"));
        // With a password set but not yet verified, the first to_pay is refused with code "0".
        s.post("member/paypassword", "pay_password", "135790");
        assertEquals("0", s.post("house_pinggu/to_pay", "unid", unid).get("code").getAsString());
        s.post("member/verify_paypassword", "pay_password", "135790");
        assertEquals("1", s.post("house_pinggu/to_pay", "unid", unid).get("code").getAsString());
        s.post("member/verify_paypassword", "pay_password", "135790");
        assertEquals("0", s.post("house_pinggu/to_pay", "unid", unid).get("code").getAsString());
        assertEquals("50.00", s.user().get("wallet_money"));
        // no seeded community in the address: the companies' values are awaited
        JsonObject row = s.post("house_pinggu/rengong_history").getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("等待出值", row.get("rengong_pinggu_total_price").getAsString());
        assertEquals("进行中", s.post("house_pinggu/pinggu_rengong_detail", "unid", unid).getAsJsonObject("data").get("rengong_state").getAsString());
        // a field survey costs more than the 50 left: the quote says the balance is short, and paying fails
        String result = s.post("house_pinggu/pinggu_rengong_detail", "unid", unid).getAsJsonObject("data").getAsJsonArray("rengong_result")
                .get(0).getAsJsonObject().get("rengong_result_unid").getAsString();
        // Requests a field survey for the first company result, using the session's own mobile as
        // the contact.
        s.post("house_pinggu/field_survey_data", "rengong_result_unid", result, "user_name", "张三", "mobile", s.mobile, "address", "上海");
        // An is_charge of 1 marks the survey as paid, which sets up the refused payment that
        // follows.
        assertEquals(1, s.post("house_pinggu/field_survey_data_detail", "rengong_result_unid", result).getAsJsonObject("data")
                .get("is_charge").getAsInt());
        s.post("member/verify_paypassword", "pay_password", "135790");
        // Even after a fresh verification the survey payment is refused, and the balance stays at
        // the 50.00 left by the valuation.
        assertEquals("0", s.post("house_pinggu/shikan_to_pay", "rengong_result_unid", result).get("code").getAsString());
        assertEquals("50.00", s.user().get("wallet_money"));
    }
}

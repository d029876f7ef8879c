/*
 * Checks server-side rules for the home tools through raw posts to a host the test starts: money
 * written in Chinese capitals, the loan calculator's two repayment methods, task rewards and the
 * role switch with QR invites. Each post returns the reply as a Gson object. Assertions read its
 * code or fields under data. Tests that need a user register one first and pass its token.
 */
package com.ralveza.caiwoapp.home.activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The rules the home jobs rest on, as the stand-in server applies them. */
public class HomeRulesTest {
    /**
     * A new host per test, stopped after it, so users and tasks never leak between tests.
     */
    private ServerHost host;

    @Before
    public void startServer() throws Exception {
        host = new ServerHost();
    }

    @After
    public void stopServer() {
        host.stop();
    }

    /**
     * Posts without a token and returns data.capital from the reply.
     */
    private String capital(String money) throws Exception {
        return host.post("package/capital", null, "money", money).getAsJsonObject("data").get("capital").getAsString();
    }

    @Test
    public void capitalsWriteZerosOnceAndEndWholeAmountsWithZheng() throws Exception {
        assertEquals("壹佰元整", capital("100"));
        // Between thousands and units, the zeros are written as one 零. The empty jiao place also
        // gets a 零 before the 分 digit.
        assertEquals("壹仟零伍元零陆分", capital("1005.06"));
        // Each run of zeros inside the number collapses to a single 零, and a whole amount ends
        // with 整.
        assertEquals("壹亿贰仟零叁万肆仟零伍元整", capital("120034005"));
        // With no yuan part, only the jiao is written, with neither 元 nor 整.
        assertEquals("伍角", capital("0.5"));
        // An amount this large is refused with code "0" instead of a capital string.
        assertEquals("0", host.post("package/capital", null, "money", "1000000000000").get("code").getAsString());
    }

    @Test
    public void equalPrincipalRepaysTheSamePrincipalEachMonthAndLessInterestThanEqualInstalments() throws Exception {
        // Type "1" is equal instalments. The same loan follows with type "2", equal principal, for
        // comparison.
        JsonObject instalments = host.post("package/dkjsq", null, "money", "120", "year", "10", "lilv", "4.9", "zhekou", "",
                "date_time", "2024-03-01", "type", "1").getAsJsonObject("data");
        JsonObject principal = host.post("package/dkjsq", null, "money", "120", "year", "10", "lilv", "4.9", "zhekou", "",
                "date_time", "2024-03-01", "type", "2").getAsJsonObject("data");
        JsonArray plan = principal.getAsJsonArray("plan_lists");
        // Ten years give 120 monthly periods.
        assertEquals(120, plan.size());
        // money is in units of ten thousand: 1,200,000 / 120 = 10000.00 principal every month,
        // first to last.
        assertEquals("10000.00", plan.get(0).getAsJsonObject().get("benjin").getAsString());
        assertEquals("10000.00", plan.get(119).getAsJsonObject().get("benjin").getAsString());
        // After the last period no principal remains.
        assertEquals("0.00", plan.get(119).getAsJsonObject().get("shengyubenjin").getAsString());
        assertEquals("1期(2024-03)", plan.get(0).getAsJsonObject().get("qishu").getAsString());
        // The first month is 10000 principal plus 1,200,000 × 4.9% / 12 = 4900 interest.
        assertEquals("14900.00", principal.get("per_money").getAsString());
        // Equal principal pays less total interest, since the balance falls faster.
        assertEquals(-1, Double.compare(principal.get("lixi").getAsDouble(), instalments.get("lixi").getAsDouble()));
        // A 0.9 discount gives an effective rate of 4.9 × 0.9 = 4.41.
        assertEquals("4.41", host.post("package/dkjsq", null, "money", "1", "year", "1", "lilv", "4.9", "zhekou", "0.9",
                "type", "1").getAsJsonObject("data").get("lilv2").getAsString());
    }

    @Test
    public void aTasksRewardIsClaimedOnceAfterItIsDoneAndRaisesTheLevel() throws Exception {
        String token = host.register("13800000003", "secret123");
        // A reward cannot be claimed before the task is done.
        assertEquals("0", host.post("member/task_jl", token, "task_id", "2").get("code").getAsString());
        // Marks task 2 done for this user.
        assertEquals("1", host.post("member/tasks", token, "id", "2").get("code").getAsString());
        assertEquals("1", host.post("member/task_jl", token, "task_id", "2").get("code").getAsString());
        // A second claim of the same reward is refused.
        assertEquals("0", host.post("member/task_jl", token, "task_id", "2").get("code").getAsString());
        JsonObject level = host.post("member/getLevel", token).getAsJsonObject("data");
        // After the claim, the level data reports yhq as 20.
        assertEquals(20, level.getAsJsonObject("level").get("yhq").getAsInt());
        for (com.google.gson.JsonElement t : level.getAsJsonArray("task")) {
            // Only the claimed task is no longer allowed; every other task still is.
            if (t.getAsJsonObject().get("id").getAsInt() == 2) assertEquals(0, t.getAsJsonObject().get("allow").getAsInt());
            else assertEquals(1, t.getAsJsonObject().get("allow").getAsInt());
        }
    }

    @Test
    public void theRoleSwitchTogglesTheAgentAndTeamIdentityAndAQrCodeNamesItsUser() throws Exception {
        String token = host.register("13800000004", "secret123");
        // The first switch gives A1 and the second returns to A, so calls alternate.
        assertEquals("A1", host.post("member/ChangeRole", token).get("member_unit").getAsString());
        assertEquals("A", host.post("member/ChangeRole", token).get("member_unit").getAsString());
        // The reply returns the invite_code parsed from the scanned URL's query, plus the IM
        // identifier of the user it names.
        JsonObject scan = host.post("member/scan_qrcode", token, "scan_result", "https://app.example/invite?invite_code=888888");
        assertEquals("888888", scan.get("invite_code").getAsString());
        assertEquals("u1", scan.getAsJsonObject("data").get("im_Identifier").getAsString());
        // Text with no invite code is refused with code "0".
        assertEquals("0", host.post("member/scan_qrcode", token, "scan_result", "nobody").get("code").getAsString());
    }
}

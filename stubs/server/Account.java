/*
 * Part of the stand-in app server (see AppServer): accounts. SMS codes (kept per mobile, printed to the
 * server's log, readable by a test through AppServer.smsCode), registration with an invite code, SMS-code
 * and password login (the password arrives RSA-encrypted with AppConstants.publicKey; the private half is
 * held here), tokens and logout, password and phone changes.
 */
package server;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;

import static server.AppServer.fail;
import static server.AppServer.map;
import static server.AppServer.ok;
import static server.AppServer.reply;

public class Account {
    /** The private half (PKCS#8, base64) of the key pair whose public half the app holds in AppConstants.publicKey. */
    static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAMshK4T2gT7U/yYmGG/+fAMGshOOzQAjsUG+WbOaIekutMfa7sYg"
            + "qA1jXT7srZIKk1AXEFSlMBeh8is1XT/VuREZWY02ijqV+wLk5268gwKp5yqYb7SIl4FJDDDRKz7y6mUBLTKHWqMNbaerG+z/5Ux6"
            + "fohIaCgDOcuAMD4SljolAgMBAAECgYBAueIXLUFD1zUyX8M7tJipkjGeP8uc9sKd01zb+QpDNmnOoTmikndaRMZKrbolJg+I3sCK"
            + "aFSpwyXalNeQ5rZgZhAVRyH1cY+ii3L0I3HpXG5W2Ih2AQd6fMyjvDbTvz5bcC85z57Qo4yXUdAHT79lrXiVJd5rtTTe6Uve90by"
            + "5QJBAOtT7WS9viIhLGf87y3lKT6wanDG7NmLeY5hnJICzPFexs61fU58cRTB73MVFGn6jSJdv2Iuh+Yu3Aw/ZlXKB+sCQQDc+SpK"
            + "wNIr+g13sAqN8Ra4glW2qpmY1ybZzVN/ZjrjxH2FV07Z2tIj2wpDCwl58i7s3E/Zw2HqwAhlv2/IANIvAkBLFTYTBG8bmJYAf7UY"
            + "YZttQwBTB0Uei9+2y/IWrAoToPexkDpwxkeWJeJuR3WB8s0BAARGIS5/BMh0p+3QxWsNAkAJSScv0P6D/pQGTY2D/XeY9VEoxe6C"
            + "b7ggOvKhTeh3ndAwhES5/uoJu7CotJQHXdf++Bsa6Yz50mwH6o2F+BLdAkEA5Q8JKA8zhrW+L1KojSKT6mnwiZ7mYi50WoRKh1BZ"
            + "WbkDvBDw/c8jJFZqmWLyfqP4GSyecwE7rQRoTOYe4EaEqw==";
    static final long CODE_SECONDS = 600;
    static final SecureRandom RANDOM = new SecureRandom();

    static void register(AppServer s) {
        s.open("verification_code/sendsms", Account::sendSms);
        s.open("jm/jiami", Account::ticket);
        s.open("user/login", Account::login);
        s.open("user/send_yqm", Account::sendInviteCode);
        s.open("user/yqm", Account::inviteRegister);
        s.open("user/forgotpassword", Account::forgotPassword);
        s.open("phone/change_mobile", Account::recoverAccount);
        s.open("phone/loginTokenVerify", c -> fail("一键登录不可用，请使用验证码或密码登录"));
        s.on("member/logout", Account::logout);
        s.on("member/uppassword", Account::changePassword);
        s.on("member/update_mobile", Account::changeMobile);
    }

    static Map<String, Object> sendSms(AppServer.Call c) {
        String mobile = c.p("mobile");
        if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        Map<String, Object> r = c.store().first("sms", "mobile", mobile);
        Map<String, Object> f = map("mobile", mobile, "code", code, "expires", Store.now() + CODE_SECONDS, "verified", 0);
        if (r == null) c.store().add("sms", null, f);
        else c.store().update("sms", (Long) r.get("id"), f);
        System.out.println("[app server] SMS code for " + mobile + ": " + code);
        return reply("1", "验证码已发送");
    }

    /** True if code is the unexpired code last sent to mobile; marks the mobile verified. */
    static boolean codeMatches(AppServer.Call c, String mobile, String code) {
        Map<String, Object> r = c.store().first("sms", "mobile", mobile);
        if (r == null || code.isEmpty() || !code.equals(r.get("code")) || (Long) r.get("expires") < Store.now()) return false;
        r.put("verified", 1);
        return true;
    }

    /** True if the mobile proved its code within the code's lifetime (the activation screen sends no code). */
    static boolean recentlyVerified(AppServer.Call c, String mobile) {
        Map<String, Object> r = c.store().first("sms", "mobile", mobile);
        return r != null && Store.text(r.get("verified")).equals("1") && (Long) r.get("expires") >= Store.now();
    }

    /** jm/jiami: content {mobile, password (RSA), sign, time} -> a one-time ticket that user/login takes as password. */
    static Map<String, Object> ticket(AppServer.Call c) {
        Map<?, ?> content = AppServer.GSON.fromJson(c.p("content"), Map.class);
        String password = content == null ? null : decrypt(String.valueOf(content.get("password")));
        if (password == null || password.isEmpty()) return fail("密码加密失败，请重试");
        String ticket = randomHex(16);
        c.store().add("tickets", null, map("ticket", ticket, "mobile", String.valueOf(content.get("mobile")).trim(),
                "password", password, "expires", Store.now() + CODE_SECONDS));
        return ok(ticket);
    }

    /** A password as sent: a jm/jiami ticket for the call's mobile, else an RSA ciphertext, else plain text (some screens send it so). */
    static String password(AppServer.Call c, String value) {
        Map<String, Object> t = c.store().first("tickets", "ticket", value);
        if (t != null && t.get("mobile").equals(c.p("mobile"))) {
            c.store().remove("tickets", (Long) t.get("id"));
            return (Long) t.get("expires") >= Store.now() ? (String) t.get("password") : null;
        }
        String plain = decrypt(value);
        return plain != null ? plain : value;
    }

    static Map<String, Object> login(AppServer.Call c) {
        String mobile = c.p("mobile");
        Map<String, Object> user = c.store().first("users", "mobile", mobile);
        if (c.p("type").equals("code") || c.p("type").isEmpty() && c.p("password").isEmpty()) {
            if (!codeMatches(c, mobile, c.p("code"))) return fail("验证码错误或已过期");
            if (user == null) { // not registered yet: the app goes on to activation with an invite code
                Map<String, Object> r = reply("1", "请输入邀请码激活账号");
                r.put("result", "register");
                r.put("data", map("mobile", mobile));
                return r;
            }
            return loggedIn(c, user, "登录成功");
        }
        String password = password(c, c.p("password"));
        if (user == null || password == null || !hash(password).equals(user.get("password"))) return fail("手机号或密码错误");
        return loggedIn(c, user, "登录成功");
    }

    /** user/send_yqm: the inviter (user_id) sends the invite code to a mobile that proved its SMS code. */
    static Map<String, Object> sendInviteCode(AppServer.Call c) {
        if (!codeMatches(c, c.p("mobile"), c.p("code"))) return fail("验证码错误或已过期");
        Map<String, Object> inviter = c.p("user_id").matches("\\d+") ? c.store().get("users", Long.parseLong(c.p("user_id"))) : null;
        if (inviter == null) return fail("邀请人不存在");
        System.out.println("[app server] invite code for " + c.p("mobile") + ": " + inviter.get("invite_code"));
        return reply("1", "邀请码已发送");
    }

    /** user/yqm: registers (or activates) the mobile under the inviter whose invite code is given, then logs in. */
    static Map<String, Object> inviteRegister(AppServer.Call c) {
        String mobile = c.p("mobile");
        if (!(codeMatches(c, mobile, c.p("code")) || c.p("code").isEmpty() && recentlyVerified(c, mobile))) return fail("验证码错误或已过期");
        Map<String, Object> inviter = c.p("invite_code").isEmpty() ? null : c.store().first("users", "invite_code", c.p("invite_code").toUpperCase());
        if (inviter == null) return fail("邀请码无效");
        String password = c.p("access_token").isEmpty() ? (c.p("password").isEmpty() ? "" : password(c, c.p("password"))) : password(c, c.p("access_token"));
        if (password == null) return fail("请求已过期，请重试");
        Map<String, Object> user = c.store().first("users", "mobile", mobile);
        if (user == null) user = newUser(c.store(), mobile);
        if (user.get("parent_id") == null) user.put("parent_id", inviter.get("id"));
        if (!password.isEmpty()) user.put("password", hash(password));
        return loggedIn(c, user, "注册成功");
    }

    static Map<String, Object> newUser(Store store, String mobile) {
        Map<String, Object> u = store.add("users", null, map("mobile", mobile, "nickname", "用户" + mobile.substring(mobile.length() - 4),
                "invite_code", randomHex(3).toUpperCase(), "position_true", "A", "position_unit", "", "section_id", 1, "is_section", 1,
                "idcard_bind", 0, "is_perfect", 0, "sex", 0, "headerimg", "", "usersig", randomHex(16)));
        u.put("identifier", "u" + u.get("id"));
        return u;
    }

    /** The LoginBean reply: a new token and what the app stores of the user. */
    static Map<String, Object> loggedIn(AppServer.Call c, Map<String, Object> u, String msg) {
        String token = randomHex(16);
        c.store().add("tokens", (Long) u.get("id"), map("token", token));
        Map<String, Object> parent = u.get("parent_id") == null ? null : c.store().get("users", (Long) u.get("parent_id"));
        Map<String, Object> r = reply("1", msg);
        r.put("result", "login");
        r.put("data", map("token", token, "user_id", u.get("id"), "identifier", u.get("identifier"), "usersig", u.get("usersig"),
                "user_name", Store.text(u.get("user_name")), "username", Store.text(u.get("nickname")), "nickname", u.get("nickname"),
                "mobile", u.get("mobile"), "headerimg", u.get("headerimg"), "position_true", u.get("position_true"),
                "position_unit", u.get("position_unit"), "section_id", Store.text(u.get("section_id")),
                "is_section", Store.text(u.get("is_section")), "is_perfect", Store.text(u.get("is_perfect")),
                "idcard_bind", Store.text(u.get("idcard_bind")),
                "parent_im_Identifier", parent == null ? "" : parent.get("identifier")));
        return r;
    }

    static Map<String, Object> forgotPassword(AppServer.Call c) {
        Map<String, Object> user = c.store().first("users", "mobile", c.p("mobile"));
        if (user == null) return fail("该手机号未注册");
        if (!codeMatches(c, c.p("mobile"), c.p("code"))) return fail("验证码错误或已过期");
        return setPassword(user, password(c, c.p("password")));
    }

    /** member/uppassword: type "pwd" checks the old password, type "code" the SMS code of the user's mobile. */
    static Map<String, Object> changePassword(AppServer.Call c) {
        if (c.p("type").equals("code")) {
            if (!codeMatches(c, Store.text(c.user.get("mobile")), c.p("code"))) return fail("验证码错误或已过期");
        } else if (!hash(String.valueOf(password(c, c.p("oldpassword")))).equals(c.user.get("password"))) {
            return fail("原密码错误");
        }
        return setPassword(c.user, password(c, c.p("password")));
    }

    static Map<String, Object> setPassword(Map<String, Object> user, String password) {
        if (password == null || password.length() < 6) return fail("密码至少6位");
        user.put("password", hash(password));
        return reply("1", "密码修改成功");
    }

    static Map<String, Object> changeMobile(AppServer.Call c) {
        String mobile = c.p("new_mobile");
        if (c.store().first("users", "mobile", mobile) != null) return fail("该手机号已被使用");
        if (!codeMatches(c, mobile, c.p("code"))) return fail("验证码错误或已过期");
        c.store().update("users", c.userId(), map("mobile", mobile));
        return reply("1", "手机号修改成功");
    }

    /** phone/change_mobile: account recovery; the real name and id card number must match the old mobile's account. */
    static Map<String, Object> recoverAccount(AppServer.Call c) {
        Map<String, Object> user = c.store().first("users", "mobile", c.p("mobile_old"));
        if (user == null || !Store.text(user.get("idcard_bind")).equals("1")
                || !password(c, c.p("user_name")).equals(user.get("user_name"))
                || !password(c, c.p("idcard")).equalsIgnoreCase(Store.text(user.get("idcard")))) {
            return fail("账号信息与实名信息不符");
        }
        if (!c.p("mobile_new").matches("1\\d{10}") || c.store().first("users", "mobile", c.p("mobile_new")) != null) {
            return fail("新手机号不可用");
        }
        c.store().update("users", (Long) user.get("id"), map("mobile", c.p("mobile_new")));
        return reply("1", "账号已找回，请用新手机号登录");
    }

    static Map<String, Object> logout(AppServer.Call c) {
        Map<String, Object> t = c.store().first("tokens", "token", c.token);
        c.store().remove("tokens", (Long) t.get("id"));
        return reply("1", "已退出登录");
    }

    /** RSA/ECB/PKCS1Padding over base64 over base64, as the app encrypts; null if value isn't such a ciphertext. */
    static String decrypt(String value) {
        try {
            byte[] once = Base64.getMimeDecoder().decode(value.replaceAll("\\s", ""));
            byte[] raw = Base64.getMimeDecoder().decode(new String(once, StandardCharsets.US_ASCII).replaceAll("\\s", ""));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(raw), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String hash(String password) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(("app-server:" + password).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }
}

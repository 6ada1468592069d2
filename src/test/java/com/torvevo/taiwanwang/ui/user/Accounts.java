/*
 * Helpers for member tests. reset clears the User singleton and the preferences SPUtils holds,
 * signIn fills the User singleton as a login would, and member, fail and ok build JSON replies in
 * the envelope of suc, message and data.
 */
package com.torvevo.taiwanwang.ui.user;

import android.content.SharedPreferences;

import com.torvevo.taiwanwang.bean.User;
import com.torvevo.taiwanwang.utils.SPUtils;

import java.lang.reflect.Field;

/** Test helper: the signed-in state (static singletons outlive a Robolectric test) and member JSON. */
public final class Accounts {
    public static final String API = "api.news-portal.example/amc/client/";

    private Accounts() {
    }

    /** Forgets the user and the stored login keys of an earlier test. */
    public static void reset() throws Exception {
        User.getInstance().clearUserInfo();
        // SPUtils keeps the preferences of the first test's application (xUtils' x.app()).
        Field f = SPUtils.class.getDeclaredField("sp");
        f.setAccessible(true);
        ((SharedPreferences) f.get(SPUtils.getInstance())).edit().clear().commit();
    }

    /** Signs in a member as the login screen leaves it. */
    public static User signIn(int id, String phone, String nick) {
        // Returns the singleton itself, so the caller and the app see the same object.
        User user = User.getInstance();
        user.setUserId(id);
        user.setPhone(phone);
        user.setUsername(nick);
        // Gender "1" matches the sex 1 that member() sends.
        user.setGender("1");
        user.setIsLogined(true);
        return user;
    }

    /** A memberLogin / thirdPlatformLogin reply. */
    public static String member(int id, String phone, String nick, int points) {
        // points sit beside memberInfo, not inside it; invitationCode is "INV" plus the id, e.g.
        // INV7. Values are inserted without escaping, so they must hold no quotes or backslashes.
        return "{\"suc\":1,\"message\":\"ok\",\"data\":{\"points\":" + points + ",\"isExist\":true,\"memberInfo\":{\"id\":" + id
                + ",\"mobilePhone\":\"" + phone + "\",\"nickName\":\"" + nick + "\",\"sex\":1,\"resourceUrl\":\"\","
                + "\"email\":\"\",\"province\":\"\",\"city\":\"\",\"county\":\"\",\"invitationCode\":\"INV" + id + "\","
                + "\"inviterInvitationCode\":\"\",\"shareUlr\":\"\",\"userName\":\"\",\"thirdPlatform\":[],\"roles\":[]}}}";
    }

    public static String fail(String message) {
        // suc 0 marks a failure, and data is an empty object.
        return "{\"suc\":0,\"message\":\"" + message + "\",\"data\":{}}";
    }

    public static String ok(String data) {
        // data is inserted as raw JSON, so the caller passes an object, an array or an already
        // quoted string.
        return "{\"suc\":1,\"message\":\"ok\",\"data\":" + data + "}";
    }
}

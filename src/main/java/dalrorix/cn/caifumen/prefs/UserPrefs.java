/*
 * Keeps the login name, session id and user id in the private SharedPreferences file
 * caifumen_user. The two passwords are held only in fields of this instance.
 */
package dalrorix.cn.caifumen.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class UserPrefs {

    private static final String NAME = "caifumen_user";

    private final SharedPreferences sp;

    // 密码只留在内存中，不写入 SharedPreferences
    private String loginPwd = "";
    private String userPwd = "";

    public UserPrefs(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getSharedPreLoginName() {
        return sp.getString("login_name", "");
    }

    public void setSharedPreLoginName(String name) {
        // commit() writes synchronously on the calling thread, so the value is on disk when this
        // returns. Each getter returns "" for a key never written.
        sp.edit().putString("login_name", name).commit();
    }

    /**
     * Returns "" until a password is set on this same instance; a new UserPrefs never sees a
     * password set on another one.
     */
    public String getSharedPreLoginPwd() {
        return loginPwd;
    }

    public void setSharedPreLoginPwd(String pwd) {
        loginPwd = pwd;
    }

    public String getUserSid() {
        return sp.getString("sid", "");
    }

    public void setUserSid(String sid) {
        sp.edit().putString("sid", sid).commit();
    }

    public String getUserId() {
        return sp.getString("user_id", "");
    }

    public void setUserId(String userId) {
        sp.edit().putString("user_id", userId).commit();
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String pwd) {
        userPwd = pwd;
    }

}

/*
 * Holds process-wide app state. onCreate stores the running Application as a static instance,
 * turns off the analytics SDK's automatic activity duration tracking, creates a UserPrefs, and
 * caches the screen size and this package's PackageInfo. Login name, passwords, sid and user id
 * are read and written straight through to UserPrefs. The four status strings and the share code
 * live only in memory on this object. Any call that touches prefs or packageInfo needs onCreate to
 * have run first, because only onCreate assigns them.
 */
package dalrorix.cn.caifumen;

import android.app.Application;
import android.app.Instrumentation;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;

import com.umeng.analytics.MobclickAgent;

import dalrorix.cn.caifumen.prefs.UserPrefs;

public class CfmApp extends Application {

    /**
     * Set by onCreate and returned by getInstance, which is how ApiClient reaches the version
     * name.
     */
    private static CfmApp instance;

    private UserPrefs prefs;

    /**
     * Screen width and height in pixels, assigned only once, in onCreate, from the display metrics
     * at that moment.
     */
    private int width;

    private PackageInfo packageInfo;

    private int height;

    private String shareCode;

    /**
     * Becomes true after prefs and the screen size are set in onCreate, but before packageInfo is
     * looked up. It is volatile so that hasInited called on another thread sees the write.
     */
    volatile boolean initialized = false;

    // 实名认证
    private String real_name_status;
    // 认证状态
    private String certify_status;
    // 自动投标协议签署状态
    private String sign_status;
    // 协议签署状态
    private String pact_sign;

    public CfmApp() {

    }

    /**
     * 获取当前应用实例
     *
     * @return 应用实例
     */
    public static CfmApp getInstance() {
        // If onCreate has not stored an instance yet, a new one is built through the no-arg
        // constructor and kept for later calls.
        if (instance == null) {
            instance = new CfmApp();
        }
        return instance;
    }

    public String getCertify_status() {
        return certify_status;
    }

    public int getHeight() {
        return height;
    }

    public String getPact_sign() {
        return pact_sign;
    }

    public String getReal_name_status() {
        return real_name_status;
    }

    public String getShareCode() {
        return shareCode;
    }

    public String getSharedPreLoginName() {
        return prefs.getSharedPreLoginName();
    }

    public String getSharedPreLoginPwd() {
        return prefs.getSharedPreLoginPwd();
    }

    public String getSharedPreUserSid() {
        return prefs.getUserSid();
    }

    public String getSign_status() {
        return sign_status;
    }

    public String getSharedPreUserId() {
        return prefs.getUserId();
    }

    public String getUserPwd() {
        return prefs.getUserPwd();
    }

    public int getVersionCode() {
        // packageInfo stays null until the lookup in onCreate succeeds, so this getter and
        // getVersionName throw NullPointerException before then.
        return packageInfo.versionCode;
    }

    public String getVersionName() {
        return packageInfo.versionName;
    }

    public int getWidth() {
        return width;
    }

    public boolean hasInited() {
        return initialized;
    }

    /**
     * 应用初始化
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // 记录实例
        instance = this;
        MobclickAgent.openActivityDurationTrack(false);
        prefs = new UserPrefs(this);

        displayMetrics = getResources().getDisplayMetrics();
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;
        initialized = true;
        try {
            // Flags 0 asks for the basic package fields only, which include versionName and
            // versionCode.
            packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setCertify_status(String certify_status) {
        this.certify_status = certify_status;
    }

    public void setPact_sign(String pact_sign) {
        this.pact_sign = pact_sign;
    }

    public void setReal_name_status(String real_name_status) {
        this.real_name_status = real_name_status;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setSharedPreLoginName(String name) {
        prefs.setSharedPreLoginName(name);
    }

    public void setSharedPreLoginPwd(String pwd) {
        prefs.setSharedPreLoginPwd(pwd);
    }

    public void setSharedPreSid(String sid) {
        prefs.setUserSid(sid);
    }

    public void setSign_status(String sign_status) {
        this.sign_status = sign_status;
    }

    public void setUserId(String userId) {
        prefs.setUserId(userId);
    }

    public void setUserPwd(String pwd) {
        prefs.setUserPwd(pwd);
    }

    private DisplayMetrics displayMetrics;

    /**
     * Attaches the given context directly without running onCreate, so prefs, the screen size and
     * packageInfo stay unset on objects built this way.
     */
    public CfmApp(Instrumentation i) {
        this();
        attachBaseContext(i.getTargetContext());
    }

    public CfmApp(Context c) {
        this();
        attachBaseContext(c);
    }

}

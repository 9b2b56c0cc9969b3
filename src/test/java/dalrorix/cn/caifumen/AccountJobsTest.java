/*
 * Drives the account screens under Robolectric against Backend: registration, login, forgotten and
 * changed passwords, account settings and logout, then the refusal branches. Screens are opened
 * with open and followed by taking the intent an activity started (next, awaitNext), so each step
 * checks which screen was launched. Results are checked on screen (toasts, texts, dialogs) and in
 * the account record Backend.account returns. Tests that register use numbers from freshPhone, and
 * the rest log in as the seeded PHONE account.
 */
package dalrorix.cn.caifumen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import backend.Backend;
import dalrorix.cn.caifumen.ui.*;

import static org.junit.Assert.*;

/** The account jobs: register, log in, forgotten password, change password, account settings, log out. */
public class AccountJobsTest extends AppTestSupport {

    /**
     * Starts at a random value below 80000000, so numbers differ between runs. 10000000 + seq then
     * stays eight digits for at least ten million more calls; seq 5 gives 13910000005, an 11-digit
     * phone.
     */
    private static int seq = new Random().nextInt(80000000);

    private static String freshPhone() {
        return "139" + (10000000 + seq++);
    }

    /** Waits until the activity starts a screen, checks its class and opens it. */
    private static <T extends Activity> T awaitNext(Activity from, Class<T> expected) {
        // peekNextStartedActivity only looks and leaves the intent for next to take. Waiting lets
        // the main looper deliver answers until some screen has been started.
        await(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        return next(from, expected);
    }

    private static void sendCode(Activity screen, int phoneId, String phone) {
        type(screen, phoneId, phone);
        // Reset first so awaitToast cannot be met by an identical toast left from an earlier send.
        ShadowToast.reset();
        click(screen, R.id.btn_get);
        awaitToast("已发送验证码到" + phone);
    }

    /** Registers through the register screens; leaves the new user logged in. */
    private static void register(String phone, String password) {
        RegisterPhoneActivity reg = open(RegisterPhoneActivity.class);
        sendCode(reg, R.id.register_phone, phone);
        // Backend.lastCode gives the code issued for this phone by the send just above.
        type(reg, R.id.register_verification, Backend.lastCode(phone));
        click(reg, R.id.btn_next);
        RegisterPasswordActivity pwd = awaitNext(reg, RegisterPasswordActivity.class);
        type(pwd, R.id.set_password, password);
        type(pwd, R.id.confirm_password, password);
        click(pwd, R.id.btn_complete);
        // Only checks that IdValidateActivity was started without opening it.
        // getNextStartedActivity consumes that intent.
        await(() -> Shadows.shadowOf(pwd).peekNextStartedActivity() != null);
        assertEquals(IdValidateActivity.class.getName(),
                Shadows.shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text equals the given string
     * exactly.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /**
     * The password the backend account record holds in its pwd field.
     */
    private static String pwd(String phone) throws Exception {
        return Backend.account(phone).getString("pwd");
    }

    @Test
    public void register() throws Exception {
        String phone = freshPhone();
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.btn_fast_register);
        RegisterPhoneActivity reg = next(login, RegisterPhoneActivity.class);

        TextView agreement = reg.findViewById(R.id.agreement);
        Spanned text = (Spanned) agreement.getText();
        // Calls onClick of the first clickable span in the agreement text, as a tap on the link
        // would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agreement);
        ProtocolActivity protocol = next(reg, ProtocolActivity.class);
        assertEquals("http://api.wealth-portal.example/html/regProtocol.html",
                Shadows.shadowOf((WebView) protocol.findViewById(R.id.protocol_webview)).getLastLoadedUrl());

        sendCode(reg, R.id.register_phone, phone);
        // After a send, the get-code button shows a countdown ending in 秒.
        assertTrue(text(reg, R.id.btn_get).endsWith("秒"));
        type(reg, R.id.register_verification, Backend.lastCode(phone));
        click(reg, R.id.btn_next);
        RegisterPasswordActivity pwd = awaitNext(reg, RegisterPasswordActivity.class);
        type(pwd, R.id.set_password, "abc12345");
        type(pwd, R.id.confirm_password, "abc12345");
        click(pwd, R.id.btn_complete);
        // Completing must finish the password screen, start IdValidateActivity, store the password
        // and leave exactly one session id in the account's sids.
        await(pwd::isFinishing);
        assertEquals(IdValidateActivity.class.getName(),
                Shadows.shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
        assertEquals("abc12345", pwd(phone));
        assertEquals(1, Backend.account(phone).getJSONArray("sids").length());
    }

    @Test
    public void login() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_password, PASSWORD);
        click(login, R.id.btn_login);
        awaitToast("登录成功");
        MainActivity main = next(login, MainActivity.class);
        assertTrue(main.findViewById(R.id.main_tab_profile).isSelected());
        // The sid the app saved after login must be one of the sids the backend holds for the
        // account.
        String sid = CfmApp.getInstance().getSharedPreUserSid();
        assertTrue(Backend.account(PHONE).getJSONArray("sids").toString().contains(sid));
        // lastRequest records method, scheme and path of the last login call.
        assertEquals("POST https /user_api/login.do", Backend.lastRequest("login")); // the password in the body, over TLS
        // No value in caifumen_user, the file UserPrefs writes, may equal the password.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("caifumen_user", 0).getAll().containsValue(PASSWORD));

        // A fresh login screen comes up with the last logged-in phone filled in.
        assertEquals(PHONE, text(open(LoginActivity.class), R.id.login_phone));
    }

    @Test
    public void forgottenPasswordThenLoginWithNewOne() throws Exception {
        String phone = freshPhone();
        register(phone, "old12345");
        LoginActivity login = open(LoginActivity.class);
        click(login, R.id.forget_pwd);
        ForgetPwdPhoneActivity forget = next(login, ForgetPwdPhoneActivity.class);
        type(forget, R.id.forget_phone, phone);
        // failsWhileDown first runs each network step with the backend down, expecting the
        // network-error toast and a closed dialog. The same step is then repeated with the backend
        // up, and sendCode retypes the phone before sending again.
        failsWhileDown(() -> click(forget, R.id.btn_get));
        sendCode(forget, R.id.forget_phone, phone);
        type(forget, R.id.forget_verification, Backend.lastCode(phone));
        failsWhileDown(() -> click(forget, R.id.btn_next));
        click(forget, R.id.btn_next);
        ForgetPwdPasswordActivity reset = awaitNext(forget, ForgetPwdPasswordActivity.class);
        type(reset, R.id.set_new_password, "new12345");
        type(reset, R.id.confirm_password, "new12345");
        failsWhileDown(() -> click(reset, R.id.btn_complete));
        click(reset, R.id.btn_complete);
        awaitNext(reset, LoginActivity.class);
        // The new password must be stored and then accepted by the login screen.
        assertEquals("new12345", pwd(phone));
        login(phone, "new12345");
    }

    @Test
    public void changePasswordThenLoginWithNewOne() throws Exception {
        String phone = freshPhone();
        register(phone, "old12345");
        UserSettingActivity settings = open(UserSettingActivity.class);
        click(settings, R.id.modify_pwd);
        ModifyPasswordOldpwdActivity old = next(settings, ModifyPasswordOldpwdActivity.class);
        type(old, R.id.modify_oldpwd, "old12345");
        failsWhileDown(() -> click(old, R.id.btn_modify_next));
        click(old, R.id.btn_modify_next);
        ModifyPasswordConfirmActivity confirm = awaitNext(old, ModifyPasswordConfirmActivity.class);
        type(confirm, R.id.set_new_password, "new12345");
        type(confirm, R.id.confirm_password, "new12345");
        failsWhileDown(() -> click(confirm, R.id.btn_complete));
        click(confirm, R.id.btn_complete);
        awaitNext(confirm, UserSettingActivity.class);
        // awaitNext has already waited, so the latest toast is read directly.
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("new12345", pwd(phone));
        login(phone, "new12345");
    }

    @Test
    public void accountSettingsShowNewAndVerifiedUser() {
        register(freshPhone(), "abc12345");
        // A one-element array lets the lambda hand out the opened screen, since a lambda cannot
        // assign a local variable.
        UserSettingActivity[] unloaded = new UserSettingActivity[1];
        failsWhileDown(() -> unloaded[0] = open(UserSettingActivity.class));
        // Settings opened while the backend was down know no status, but the card entry must still
        // open CardControlActivity.
        click(unloaded[0], R.id.card_control); // no status known yet
        assertEquals(CardControlActivity.class.getName(), Shadows.shadowOf(unloaded[0]).getNextStartedActivity().getComponent().getClassName());
        UserSettingActivity fresh = open(UserSettingActivity.class);
        // Waits until the status answer has filled the card value.
        await(() -> !text(fresh, R.id.bank_tv_card_value).isEmpty());
        assertEquals("未认证", text(fresh, R.id.real_tv_cert_value));
        assertEquals("未认证", text(fresh, R.id.identity_value));
        assertEquals("未绑定", text(fresh, R.id.bank_tv_card_value));

        login(PHONE, PASSWORD);
        UserSettingActivity verified = open(UserSettingActivity.class);
        await(() -> !text(verified, R.id.bank_tv_card_value).isEmpty());
        // The seeded account is verified: the name shows masked as *三, the card as bank plus last
        // four digits, and the card entry is disabled.
        assertEquals("*三", text(verified, R.id.real_tv_cert_value));
        assertEquals("工商银行(4567)", text(verified, R.id.bank_tv_card_value));
        assertFalse(verified.findViewById(R.id.card_control).isEnabled());
    }

    @Test
    public void logoutEndsSessionAndShowsMainScreen() throws Exception {
        String phone = freshPhone();
        register(phone, "abc12345");
        String sid = CfmApp.getInstance().getSharedPreUserSid();
        UserSettingActivity settings = open(UserSettingActivity.class);
        await(() -> !text(settings, R.id.bank_tv_card_value).isEmpty());
        failsWhileDown(() -> click(settings, R.id.btn_logout));
        click(settings, R.id.btn_logout);
        awaitToast("退出登录成功！");
        MainActivity main = next(settings, MainActivity.class);
        assertTrue(main.findViewById(R.id.main_tab_profile).isSelected());
        // Logout must drop the sid from the backend's sids and leave the app's saved sid empty.
        assertFalse(Backend.account(phone).getJSONArray("sids").toString().contains(sid));
        assertEquals("", CfmApp.getInstance().getSharedPreUserSid());
    }

    // ---- branches ----

    @Test
    public void wrongCodeIsRefused() {
        String phone = freshPhone();
        RegisterPhoneActivity reg = open(RegisterPhoneActivity.class);
        sendCode(reg, R.id.register_phone, phone);
        // Appending a digit yields a code that cannot equal the issued one. Both the register and
        // forgotten-password screens must refuse it and start nothing.
        type(reg, R.id.register_verification, Backend.lastCode(phone) + "9");
        click(reg, R.id.btn_next);
        awaitToast("验证码错误");
        assertNull(Shadows.shadowOf(reg).getNextStartedActivity());

        ForgetPwdPhoneActivity forget = open(ForgetPwdPhoneActivity.class);
        sendCode(forget, R.id.forget_phone, PHONE);
        type(forget, R.id.forget_verification, Backend.lastCode(PHONE) + "9");
        click(forget, R.id.btn_next);
        awaitToast("验证码错误");
        assertNull(Shadows.shadowOf(forget).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordShowsMessageAndClearsField() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_password, "wrong-pwd");
        click(login, R.id.btn_login);
        // This message comes in a dialog, not a toast, so the latest dialog's view tree is
        // searched for the exact text.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "登录密码错误，请重新输入"));
        assertEquals("", text(login, R.id.login_password));
        assertNull(Shadows.shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyPhoneOrPasswordIsRefused() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_phone, "");
        type(login, R.id.login_password, PASSWORD);
        // The toast is read right after each click without waiting. No dialog may be showing at
        // the end.
        click(login, R.id.btn_login);
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_password, "");
        click(login, R.id.btn_login);
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d == null || !d.isShowing());
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        String phone = freshPhone();
        register(phone, "old12345");
        ModifyPasswordOldpwdActivity old = open(ModifyPasswordOldpwdActivity.class);
        type(old, R.id.modify_oldpwd, "bad12345");
        click(old, R.id.btn_modify_next);
        awaitToast("原密码错误");
        assertNull(Shadows.shadowOf(old).getNextStartedActivity());
        // After the refusal the stored password must be unchanged.
        assertEquals("old12345", pwd(phone));
    }

    @Test
    public void mismatchedNewPasswordsAreRefused() {
        Class<?>[] screens = {RegisterPasswordActivity.class, ForgetPwdPasswordActivity.class, ModifyPasswordConfirmActivity.class};
        for (Class<?> type : screens) {
            Activity a = open(type.asSubclass(Activity.class));
            // The register screen names its first field set_password and the other two use
            // set_new_password, so whichever this layout has is typed into.
            int first = a.findViewById(R.id.set_password) != null ? R.id.set_password : R.id.set_new_password;
            type(a, first, "abc12345");
            type(a, R.id.confirm_password, "abc12346");
            ShadowToast.reset();
            click(a, R.id.btn_complete);
            // The class name is the assertion message, so a failure tells which of the three
            // screens broke the rule.
            assertEquals(type.getSimpleName(), "密码不一致！", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void expiredSidLeadsToLoginScreen() {
        CfmApp.getInstance().setSharedPreLoginName(PHONE);
        // A sid the backend never issued acts as an ended session. With Tag "1", the main screen
        // must ask for login and start LoginActivity.
        CfmApp.getInstance().setSharedPreSid("ended-sid");
        MainActivity main = open(MainActivity.class, new Intent().putExtra("Tag", "1"));
        awaitToast("请先登录");
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Opened with the intent the main screen built. Only the password is typed, so the phone
        // must come from the saved login name, and a successful login finishes the screen.
        LoginActivity login = open(LoginActivity.class, intent);
        type(login, R.id.login_password, PASSWORD);
        click(login, R.id.btn_login);
        awaitToast("登录成功");
        assertTrue(login.isFinishing());
    }
}

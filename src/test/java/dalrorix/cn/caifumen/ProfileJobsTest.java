package dalrorix.cn.caifumen;

import android.app.*;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.net.*;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.*;

import java.net.*;
import java.util.*;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import dalrorix.cn.caifumen.ui.*;

import static org.robolectric.Shadows.shadowOf;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

/** The profile tab, invite share, feedback, about, the main screen and network notices. */
public class ProfileJobsTest extends AppTestSupport {

    @Test
    public void profileLoggedOutSendsToLoginThenShowsTheAccount() throws Exception {
        // A fresh account that the app has not logged in yet.
        String phone = register();
        MainActivity main = open(MainActivity.class);
        click(main, R.id.main_tab_profile);
        // Opening the profile tab logged out must start the login screen for a result.
        await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult sent = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), sent.intent.getComponent().getClassName());
        // Only the low 16 bits are compared: the support library puts a fragment's index in the
        // upper bits of the request code and keeps the fragment's own code in the low ones.
        assertEquals(5, sent.requestCode & 0xffff);
        assertEquals("5", sent.intent.getStringExtra("from_profile"));
        // Opened with the very intent the main screen sent, so from_profile reaches the login
        // screen.
        LoginActivity login = open(LoginActivity.class, sent.intent);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, PASSWORD);
        click(login, R.id.btn_login);
        await(login::isFinishing);
        // Delivers RESULT_OK against the same intent, standing in for the result Robolectric would
        // not pass on itself.
        shadowOf(main).receiveResult(sent.intent, Activity.RESULT_OK, new Intent());
        // The phone is masked as its first three digits, four stars and the digits from index 7,
        // e.g. 13912345678 shows as 139****5678.
        await(() -> text(main, R.id.profile_phone).equals(phone.substring(0, 3) + "****" + phone.substring(7)));
        // A new account has no real name, so the name field asks for verification instead.
        assertEquals("请先实名认证", text(main, R.id.profile_user_name));
    }

    @Test
    public void profileShowsMaskedAccountAndFunds() throws Exception {
        MainActivity main = loginToMain(PHONE);
        await(() -> text(main, R.id.profile_phone).equals("138****0000"));
        JSONObject fund = api("getUserAllInfo", "sid=" + CfmApp.getInstance().getSharedPreUserSid())
                .getJSONObject("data").getJSONObject("fundAccount");
        // PHONE's account shows its real name masked to its last character.
        assertEquals("*三", text(main, R.id.profile_user_name));
        assertEquals(String.format("%.2f", fund.getDouble("amount")), text(main, R.id.profile_amount));
        assertEquals(String.format("%.2f", fund.getDouble("valid_funds")), text(main, R.id.profile_valid_funds));
    }

    @Test
    public void pullingDownReloadsTheProfile() throws Exception {
        String phone = register();
        MainActivity main = loginToMain(phone);
        await(() -> text(main, R.id.profile_phone).startsWith(phone.substring(0, 3)));
        // A new account starts with no funds.
        assertEquals("0.00", text(main, R.id.profile_valid_funds));
        // Recharged over HTTP, not through the app, so the screen can only show it after a reload.
        api("recharge", "money=100&sid=" + CfmApp.getInstance().getSharedPreUserSid());
        View layout = main.findViewById(R.id.profile_swipe_refresh);
        // A small move to 60 first, then a drag to 400, before the finger lifts.
        int[][] pull = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}};
        for (int[] e : pull) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 50, e[1], 0));
        }
        await(() -> text(main, R.id.profile_valid_funds).equals("100.00"));
        assertEquals("100.00", text(main, R.id.profile_amount));
    }

    @Test
    public void eachProfileEntryOpensItsScreen() throws Exception {
        MainActivity main = loginToMain(PHONE);
        int[] ids = {R.id.profile_recharge, R.id.profile_withdraw, R.id.profile_record, R.id.profile_income_details,
                R.id.profile_user_setting, R.id.profile_feedback, R.id.profile_about};
        Class<?>[] screens = {RechargeActivity.class, WithdrawActivity.class, RecordActivity.class, IncomeDetailsActivity.class,
                UserSettingActivity.class, FeedbackActivity.class, AboutActivity.class};
        // Each entry is tapped in turn and the activity it starts is taken, in the same order as
        // the classes in screens.
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void inviteShareCopiesTheLink() throws Exception {
        MainActivity main = loginToMain(PHONE);
        click(main, R.id.profile_invite);
        // The share dialog appears asynchronously, so the test waits until it is showing.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ArrayList<View> copy = new ArrayList<>();
        // The copy button is found by its text in the dialog's window.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(copy, "复制链接", View.FIND_VIEWS_WITH_TEXT);
        copy.get(0).performClick();
        ClipboardManager clip = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the invite page address with the account's own share_code as
        // code.
        assertEquals("http://api.wealth.example/invite.html?code=" + Backend.account(PHONE).getString("share_code"),
                clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void feedbackIsKeptAndTheScreenCloses() throws Exception {
        login(PHONE, PASSWORD);
        FeedbackActivity feedback = open(FeedbackActivity.class);
        // nanoTime makes the text unique, so the last kept feedback entry can only match if this
        // submission was stored.
        String words = "希望增加更多产品 " + System.nanoTime();
        type(feedback, R.id.feedback_content, words);
        click(feedback, R.id.btn_feedback);
        awaitToast("提交成功，感谢您的宝贵意见");
        assertTrue(feedback.isFinishing());
        JSONArray kept = Backend.account(PHONE).getJSONArray("feedback");
        assertEquals(words, kept.getJSONObject(kept.length() - 1).getString("content"));
    }

    @Test
    public void aboutAsksForTheAboutPage() {
        AboutActivity about = open(AboutActivity.class);
        WebView web = about.findViewById(R.id.activity_webView_about);
        // The about screen must ask its WebView for the about page at once, without waiting on any
        // reply.
        assertEquals("http://api.wealth-portal.example/html/aboutmeph.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void tabsSwitchPagesAndBackTwiceCloses() {
        login(PHONE, PASSWORD); // so no tab's answer sends to login
        MainActivity main = open(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.main_pagers);
        int[] tabs = {R.id.main_tab_invest, R.id.main_tab_mine, R.id.main_tab_profile, R.id.main_tab_find};
        // Page expected for each tab in order: invest 1, mine 2, profile 3, find 0.
        int[] pages = {1, 2, 3, 0};
        for (int i = 0; i < tabs.length; i++) {
            click(main, tabs[i]);
            assertEquals(pages[i], pager.getCurrentItem());
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
        main.onBackPressed();
        // The first back only toasts and must leave the screen open.
        await(() -> ShadowToast.showedToast("再按一次退出"));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // Runs what the second back posted, which must finish the screen.
        ShadowLooper.idleMainLooper();
        assertTrue(main.isFinishing());
    }

    @Test
    public void networkReceiverToastsTheConnection() {
        Context app = RuntimeEnvironment.getApplication();
        // Exactly one receiver in the manifest may listen for connectivity changes.
        List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(new Intent(ConnectivityManager.CONNECTIVITY_ACTION), 0);
        assertEquals(1, found.size());
        assertEquals("dalrorix.cn.caifumen.broadcast.NetworkReceiver", found.get(0).activityInfo.name);
        NetworkInfo.State on = NetworkInfo.State.CONNECTED, off = NetworkInfo.State.DISCONNECTED;
        // Wi-Fi and mobile states per case: Wi-Fi alone gives the Wi-Fi toast, mobile alone the
        // mobile toast, neither gives 无网络.
        NetworkInfo.State[][] states = {{on, off}, {off, on}, {off, off}};
        String[] toasts = {"无线网络连接成功", "手机网络连接成功", "无网络"};
        for (int i = 0; i < toasts.length; i++) {
            setNetwork(ConnectivityManager.TYPE_WIFI, states[i][0]);
            setNetwork(ConnectivityManager.TYPE_MOBILE, states[i][1]);
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            ShadowLooper.idleMainLooper();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    // ---- branches ----

    @Test
    public void rechargeAndWithdrawPromptForWhatTheUserLacks() throws Exception {
        // Four new accounts, each left without a different step: real name, ID photos, signed
        // agreement or bound card.
        String noName = register(), noPhoto = register(), noAgreement = register(), noCard = register();
        api("regNextPic", "sid=" + verify(noPhoto)); // photos missing: certify_status 3
        // Given a real name only, so the signing step is what it lacks.
        verify(noAgreement);
        // Opening the sign page with noCard's session completes its signing, leaving the bank card
        // as the missing step.
        new URL("http://127.0.0.1/sign/page.do?sid=" + verify(noCard)).openStream().readAllBytes();
        checkPrompts(noName, "您未进行实名认证，将不能进行%s，请先实名认证", IdValidateActivity.class);
        checkPrompts(noPhoto, "您的身份验证未通过，将不能进行%s，请重新上传身份证照片", PhotoValidateActivity.class);
        checkPrompts(noAgreement, "为保障您的资金安全，操作方便，您需要完成签约认证，请点击下一步", SigningAutomaticBidActivity.class);
        checkPrompts(noCard, "您未绑定银行卡，将不能进行%s，请立即绑定", CardControlActivity.class);
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        login(PHONE, PASSWORD);
        FeedbackActivity feedback = open(FeedbackActivity.class);
        click(feedback, R.id.btn_feedback);
        awaitToast("请填写反馈意见");
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void backAgainAfterTwoSecondsDoesNotClose() {
        MainActivity main = open(MainActivity.class);
        main.onBackPressed();
        awaitToast("再按一次退出");
        // Advances the looper 2001 ms, just past the two-second window, so the next back is
        // treated as a first press again.
        ShadowLooper.idleMainLooper(2001, TimeUnit.MILLISECONDS);
        // Reset so the second awaitToast needs a new toast and cannot match the first one.
        ShadowToast.reset();
        main.onBackPressed();
        awaitToast("再按一次退出");
        assertFalse(main.isFinishing());
    }

    /** 充值 and 提现 each prompt; its button opens the missing step, the other just closes it. */
    private static void checkPrompts(String phone, String prompt, Class<?> step) {
        MainActivity main = loginToMain(phone);
        // Waits until the profile shows this account, since the prompts depend on its state.
        await(() -> text(main, R.id.profile_phone).endsWith(phone.substring(7)));
        for (int id : new int[]{R.id.profile_recharge, R.id.profile_withdraw}) {
            // Each entry is tried twice, once per dialog button.
            for (int button : new int[]{AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
                click(main, id);
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                // %s is filled with 充值 or 提现; a prompt without %s, such as the signing one, comes
                // out unchanged.
                assertEquals(String.format(prompt, id == R.id.profile_recharge ? "充值" : "提现"), shadowOf(dialog).getMessage().toString());
                dialog.getButton(button).performClick();
                ShadowLooper.idleMainLooper();
                assertFalse(dialog.isShowing());
                Intent started = shadowOf(main).getNextStartedActivity();
                // Only the positive button may start the missing step's screen; the negative one
                // must start nothing.
                if (button == AlertDialog.BUTTON_POSITIVE) {
                    assertEquals(step.getName(), started.getComponent().getClassName());
                } else {
                    assertNull(started);
                }
            }
        }
    }

    /** Logs in on the login screen and opens the main screen (profile tab) it starts. */
    private static MainActivity loginToMain(String phone) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, PASSWORD);
        // Reset so awaitToast cannot match a 登录成功 left by an earlier login.
        ShadowToast.reset();
        click(login, R.id.btn_login);
        awaitToast("登录成功");
        MainActivity main = next(login, MainActivity.class);
        // Runs what the new main screen posted while starting, so callers see its first state.
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** A new account with password PASSWORD, registered through the stand-in's HTTP calls. */
    private static String register() throws Exception {
        // 139 plus eight digits of nanoTime in microseconds, e.g. 123456789012345 ns gives
        // 13956789012.
        String phone = String.format("139%08d", System.nanoTime() / 1000 % 100000000);
        api("getRegMessage", "mobile_phone=" + phone);
        // The session id for setting the password comes from the reg reply, and the code from the
        // last one the Backend sent to this phone.
        String sid = api("reg", "mobile_phone=" + phone + "&verifyCode=" + Backend.lastCode(phone)).getJSONObject("data").getString("sid");
        api("updUserAPassword", "pwd=" + PASSWORD + "&sid=" + sid);
        return phone;
    }

    /** Gives the account a real name (ID photos uploaded); answers the session used. */
    private static String verify(String phone) throws Exception {
        // Logs in over HTTP for a session id of its own, independent of any screen.
        String sid = api("login", "mobile_phone=" + phone + "&pwd=" + PASSWORD).getJSONObject("data").getString("sid");
        // A multipart body with boundary B, the boundary api declares whenever the name carries a
        // query.
        String photo = "--B\r\nContent-Disposition: form-data; name=\"uploadfile\"; filename=\"a.jpg\"\r\n\r\nJPEG\r\n--B--\r\n";
        // Each upload answers the stored image path in data, which regNext1 needs as front_path
        // and back_path.
        String front = api("uploadImg?img_type=1&sid=" + sid, photo).getString("data");
        String back = api("uploadImg?img_type=2&sid=" + sid, photo).getString("data");
        // The real name is URL-encoded as UTF-8; statusCode 1 is what this check takes as success.
        assertEquals(1, api("regNext1", "realName=" + URLEncoder.encode("李四", "UTF-8") + "&certNo=110101199202021234&certValidTime=20350101"
                + "&front_path=" + front + "&back_path=" + back + "&sid=" + sid).getInt("statusCode"));
        return sid;
    }

    /** Posts a form (with a query in name: a multipart photo) to the stand-in. */
    private static JSONObject api(String name, String body) throws Exception {
        // replaceFirst appends .do to the leading word, so "uploadImg?img_type=1" becomes
        // "uploadImg.do?img_type=1" and "login" becomes "login.do".
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/user_api/" + name.replaceFirst("^\\w+", "$0.do")).openConnection();
        c.setDoOutput(true);
        // A name with a query marks a multipart photo upload; every other call is a plain form
        // post.
        c.setRequestProperty("Content-Type", name.contains("?") ? "multipart/form-data; boundary=B" : "application/x-www-form-urlencoded");
        c.getOutputStream().write(body.getBytes(UTF_8));
        return new JSONObject(new String(c.getInputStream().readAllBytes(), UTF_8));
    }

    private static void setNetwork(int type, NetworkInfo.State state) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Replaces the shadow ConnectivityManager's info for one network type with an available
        // network in the given state.
        shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true, state));
    }
}

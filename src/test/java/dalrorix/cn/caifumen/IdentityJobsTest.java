/*
 * Drives the identity screens under Robolectric. It covers real-name verification with ID photos,
 * resubmitting photos from settings, the auto-bid agreement, binding a bank card, and their
 * refusal, failure and recreation branches. Each test first builds its own logged-in account over
 * plain HTTP with account(level), so only the screen under test is driven through the UI. Photos
 * come in through pick, which answers the SelectPicActivity request with a file path.
 * receiveResult hands results back between screens. Checks cover toasts, view texts and the record
 * Backend.account returns.
 */
package dalrorix.cn.caifumen;

import android.app.*;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.*;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.*;
import java.lang.reflect.Field;
import java.net.*;

import backend.Backend;
import dalrorix.cn.caifumen.ui.*;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Real-name verification, identity photos, the auto-bid agreement and the bank card, each from its own screen. */
public class IdentityJobsTest extends AppTestSupport {

    @Test
    public void realNameVerification() throws Exception {
        // Level 0: a logged-in account with nothing verified yet.
        String phone = account(0);
        IdValidateActivity a = open(IdValidateActivity.class);
        assertTrue(linkedPage(a, R.id.agreement, ProtocolActivity.class, R.id.protocol_webview).contains("实名认证服务协议"));
        type(a, R.id.validate_et_name, "李四");
        type(a, R.id.validate_et_number, "11010119900101123X");
        click(a, R.id.date);
        await(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 0 is January, so (2035, 0, 31) must show 2035 年 01 月 31 日 and reach the backend as
        // 20350131, as checked below.
        date.updateDate(2035, 0, 31);
        date.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "2035 年 01 月 31 日".equals(text(a, R.id.date)));
        pick(a, R.id.identity_card_front, photo());
        pick(a, R.id.identity_card_back, photo());
        click(a, R.id.validate_btn_complete);
        awaitToast("实名认证成功");
        assertEquals("POST https /user_api/regNext1.do", Backend.lastRequest("regNext1")); // name and ID number in the body, over TLS
        assertEquals("1", CfmApp.getInstance().getReal_name_status());
        // Success must start the auto-bid agreement screen and close this one.
        assertStarted(a, SigningAutomaticBidActivity.class);
        assertTrue(a.isFinishing());
        JSONObject u = Backend.account(phone), us = u.getJSONObject("user_status");
        assertEquals("1", u.getString("real_name_status"));
        assertEquals("李四/11010119900101123X/20350131", us.getString("yzz_user_name") + "/" + us.getString("cert_no") + "/" + us.getString("cert_valid_time"));
        // Exactly two uploads, the front and back photos.
        assertEquals(2, u.getJSONArray("uploads").length());
    }

    @Test
    public void identityPhotosFromSettings() throws Exception {
        String phone = account(1);
        post("/user_api/regNextPic.do?front_path=x&back_path=y", sid); // an earlier submission failed: 认证失败
        UserSettingActivity settings = open(UserSettingActivity.class);
        await(() -> "认证失败".equals(text(settings, R.id.identity_value)));
        click(settings, R.id.identity);
        // The intent is peeked and kept because receiveResult later needs that same intent to
        // return the photo screen's result.
        Intent pv = shadowOf(settings).peekNextStartedActivity();
        PhotoValidateActivity p = next(settings, PhotoValidateActivity.class);
        assertEquals("*五", text(p, R.id.real_name));
        assertEquals("110***********1234", text(p, R.id.id_num));
        // A path with no file behind it must be refused with 文件不存在 and the dialog closed before
        // both photos are picked again.
        pick(p, R.id.identity_card_front, "/nonexistent/front.jpg");
        pick(p, R.id.identity_card_back, photo());
        click(p, R.id.validate_btn_commit);
        awaitToast("文件不存在");
        assertFalse(dialogShowing());
        pick(p, R.id.identity_card_front, photo());
        pick(p, R.id.identity_card_back, photo());
        click(p, R.id.validate_btn_commit);
        awaitToast("证件照片提交成功");
        assertTrue(p.isFinishing());
        JSONObject u = Backend.account(phone);
        assertEquals("2", u.getJSONObject("user_status").getString("certify_status"));
        // Four uploads: two made by account(1) and two by this screen.
        assertEquals(4, u.getJSONArray("uploads").length());
        shadowOf(settings).receiveResult(pv, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent()); // RESULT_OK: reloads
        await(() -> "认证通过".equals(text(settings, R.id.identity_value)));
    }

    @Test
    public void autoBidAgreement() throws Exception {
        String phone = account(1);
        SigningAutomaticBidActivity a = open(SigningAutomaticBidActivity.class);
        assertTrue(linkedPage(a, R.id.cfm_dk, WebViewDkActivity.class, R.id.activity_webview_webview).contains("代扣"));
        assertTrue(linkedPage(a, R.id.cfm_auto, WebViewAutoActivity.class, R.id.activity_webview_webview).contains("自动投标"));
        click(a, R.id.btn_automatic);
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        SigningAutomaticBidWebViewActivity w = next(a, SigningAutomaticBidWebViewActivity.class);
        // The agreement page URL the WebView loaded, fetched over HTTP below.
        String page = shadowOf((WebView) w.findViewById(R.id.activity_webView_signing_automatic)).getLastLoadedUrl();
        click(w, R.id.title_bar_right);
        // Before the page is signed, the title button must refuse with a toast and start nothing.
        awaitToast("尚未完成签约，请在页面中签署协议");
        assertNull(shadowOf(w).getNextStartedActivity());
        // Fetching the page signs it. After that, the same button must move on, and both app and
        // backend must record pact_sign "1".
        assertTrue(fetch(page).contains("您已成功签署自动投标协议"));
        click(w, R.id.title_bar_right);
        await(() -> shadowOf(w).peekNextStartedActivity() != null);
        assertStarted(w, CardControlActivity.class);
        assertEquals("1", CfmApp.getInstance().getPact_sign());
        assertEquals("1", Backend.account(phone).getJSONObject("user_status").getString("pact_sign"));
    }

    @Test
    public void bankCard() throws Exception {
        String phone = account(2);
        CardControlActivity c = open(CardControlActivity.class);
        // Position 3 of the bank list is 建设银行, stored as bank code CCB.
        chooseBank(c, 3);
        assertEquals("建设银行", text(c, R.id.bank_name));
        type(c, R.id.card_num_et, "6217000010001234");
        type(c, R.id.phone_num_et, phone);
        click(c, R.id.btn_get);
        awaitToast("已发送验证码到" + phone);
        assertTrue(text(c, R.id.btn_get).endsWith("秒"));
        type(c, R.id.short_msg_verification, Backend.lastCode(phone));
        click(c, R.id.btn_complete);
        awaitToast("银行卡设置成功");
        assertStarted(c, MainActivity.class);
        assertEquals("1", CfmApp.getInstance().getSign_status());
        JSONObject us = Backend.account(phone).getJSONObject("user_status");
        assertEquals("CCB 6217000010001234", us.getString("bank_code") + " " + us.getString("bank_no"));
        UserSettingActivity settings = open(UserSettingActivity.class);
        // Settings must then show the bank name with the card's last four digits.
        await(() -> "建设银行(1234)".equals(text(settings, R.id.bank_tv_card_value)));
    }

    @Test
    public void idValidateRefusesMissingInputs() throws Exception {
        String phone = account(0);
        IdValidateActivity a = open(IdValidateActivity.class);
        click(a, R.id.validate_btn_complete);
        // With no front photo, the refusal is read right after the click without waiting.
        assertEquals("上传的文件路径出错", toast());
        pick(a, R.id.identity_card_front, photo());
        ShadowToast.reset();
        click(a, R.id.validate_btn_complete);
        // With only a front photo, the front upload runs first. IdFrontUploadHandler shows this
        // toast once it finds no back path, so it must be awaited.
        awaitToast("上传的文件路径出错"); // no back photo
        pick(a, R.id.identity_card_back, photo());
        click(a, R.id.validate_btn_complete);
        // Only with both photos present are the text fields checked: name, then ID number, then
        // date.
        awaitToast("请输入您真实姓名");
        assertFalse(dialogShowing()); // the uploads' dialog closed
        type(a, R.id.validate_et_name, "李四");
        click(a, R.id.validate_btn_complete);
        awaitToast("请输入您的身份证号码");
        type(a, R.id.validate_et_number, "110101199001011234");
        click(a, R.id.changqi);
        click(a, R.id.changqi); // 长期 off again: no date
        click(a, R.id.validate_btn_complete);
        awaitToast("请输入身份证有效期止");
        // None of the refusals may change the real-name status.
        assertEquals("0", Backend.account(phone).getString("real_name_status"));
    }

    @Test
    public void uploadFailuresAreReported() throws Exception {
        String phone = account(0);
        IdValidateActivity a = open(IdValidateActivity.class);
        pick(a, R.id.identity_card_front, "/nonexistent/front.jpg");
        pick(a, R.id.identity_card_back, photo());
        click(a, R.id.validate_btn_complete);
        awaitToast("文件不存在"); // code 2
        assertFalse(dialogShowing());
        pick(a, R.id.identity_card_front, photo());
        // uploadUrl is private, so reflection points this one screen at a failing endpoint, giving
        // arg1 3 in IdFrontUploadHandler.
        Field url = IdValidateActivity.class.getDeclaredField("uploadUrl");
        url.setAccessible(true);
        url.set(a, "https://api.appserver.example/user_api/broken.do"); // the upload server fails
        click(a, R.id.validate_btn_complete);
        awaitToast(a.getString(R.string.network_error)); // code 3
        assertFalse(dialogShowing());
        // Neither failed attempt may leave an upload on the account.
        assertEquals("[]", Backend.account(phone).getJSONArray("uploads").toString());
    }

    /** Recreated (rotated, or restored after the system ended the process): an open date picker, a photo being taken. */
    @Test
    public void screensSurviveRecreation() throws Exception {
        account(1);
        // Controllers are kept rather than activities so that recreate can destroy and rebuild
        // each screen.
        ActivityController<?>[] screens = {Robolectric.buildActivity(IdValidateActivity.class).setup(),
                Robolectric.buildActivity(PhotoValidateActivity.class, new Intent().putExtra("name", "王五").putExtra("cert_no", "110101199001011234")).setup()};
        // The button that opens the date picker on each screen, matched by index.
        int[] dates = {R.id.date, R.id.time_limit_layout};
        for (int i = 0; i < 2; i++) {
            click((Activity) screens[i].get(), dates[i]);
            await(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
            screens[i].recreate();
            // After recreation, the same button must open a picker that is actually showing.
            click((Activity) screens[i].get(), dates[i]); // opens again
            await(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog && ShadowDialog.getLatestDialog().isShowing());
        }

        ActivityController<SelectPicActivity> select = Robolectric.buildActivity(SelectPicActivity.class).setup();
        click(select.get(), R.id.btn_take_photo);
        // The Uri handed to the camera, kept so the photo bytes can be registered for it after
        // recreation.
        Uri shot = shadowOf(select.get()).getNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Recreation must restore photoUri from the saved state, or the result below would have no
        // Uri to read.
        select.recreate();
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(shot, new ByteArrayInputStream("JPEG".getBytes(UTF_8)));
        // Request code 1 is TAKE_PHOTO, so the null data is never read.
        shadowOf(select.get()).callOnActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(select.get()).getResultCode());
        String path = shadowOf(select.get()).getResultIntent().getStringExtra("photo_path");
        // The returned file must hold exactly the bytes registered for the Uri.
        assertEquals("JPEG", new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), UTF_8));
    }

    @Test
    public void cardRefusesMissingInputsAndWrongCode() throws Exception {
        String phone = account(2);
        CardControlActivity c = open(CardControlActivity.class);
        click(c, R.id.btn_get);
        // Missing inputs are refused one at a time: bank, card number, phone, and for completing
        // the SMS code.
        assertEquals("请选择银行卡！", toast());
        chooseBank(c, 0);
        click(c, R.id.btn_get);
        assertEquals("请输入银行卡号！", toast());
        type(c, R.id.card_num_et, "6222020200005678");
        click(c, R.id.btn_get);
        assertEquals("请输入银行预留手机号！", toast());
        click(c, R.id.btn_complete);
        assertEquals("请输入短信验证码！", toast());
        type(c, R.id.phone_num_et, phone);
        click(c, R.id.btn_get);
        awaitToast("已发送验证码到" + phone);
        // Picks a code sure to differ from the issued one: 111111 if the backend issued 000000,
        // otherwise 000000.
        type(c, R.id.short_msg_verification, Backend.lastCode(phone).equals("000000") ? "111111" : "000000");
        click(c, R.id.btn_complete);
        awaitToast("验证码错误");
        assertNull(shadowOf(c).getNextStartedActivity());
        // After the refusal, the card number on the account stays empty.
        assertEquals("", Backend.account(phone).getJSONObject("user_status").getString("bank_no"));
    }

    /**
     * Session id of the account made by account(). upload reads it, and each post gets it passed
     * in.
     */
    private String sid;

    /** A fresh logged-in account (set up over HTTP); level 1: real name 王五 verified, 2: also agreement signed. */
    private String account(int level) throws Exception {
        // Microseconds from nanoTime, taken mod 100000000 and zero-padded to 8 digits, so 42 gives
        // 13500000042.
        String phone = String.format("135%08d", System.nanoTime() / 1000 % 100000000L);
        post("/message_api/getRegMessage.do?mobile_phone=" + phone, null);
        // Registers with the code just sent to get a session id, then sets the password 123456
        // that the login below uses.
        sid = post("/user_api/reg.do?mobile_phone=" + phone + "&verifyCode=" + Backend.lastCode(phone), null).getJSONObject("data").getString("sid");
        post("/user_api/updUserAPassword.do?pwd=123456", sid);
        // Level 1 and up submits real-name data with two fresh uploads as the front and back
        // paths.
        if (level > 0) post("/user_api/regNext1.do?realName=%E7%8E%8B%E4%BA%94&certNo=110101199001011234&certValidTime=20301231&front_path=" + upload() + "&back_path=" + upload(), sid);
        // Level 2 also fetches the signing page, which signs the agreement, as autoBidAgreement
        // shows.
        if (level > 1) fetch("http://api.service.example/sign/page.do?sid=" + sid);
        // Logs in through the screen. The loop after it drains every activity start queued on the
        // application, so later checks see only new starts.
        login(phone, "123456");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // the login's main screen
        return phone;
    }

    private String upload() throws Exception {
        // A minimal multipart body with boundary B and one part (field uploadfile, file a.png,
        // content PNG). The reply's data field is the stored path.
        byte[] body = "--B\r\nContent-Disposition: form-data; name=\"uploadfile\"; filename=\"a.png\"\r\n\r\nPNG\r\n--B--\r\n".getBytes(UTF_8);
        return new JSONObject(request("https://api.appserver.example/user_api/uploadImg.do?img_type=1&sid=" + sid, "multipart/form-data; boundary=B", body)).getString("data");
    }

    private static JSONObject post(String path, String sid) throws Exception {
        // Adds the sid with & or ? as the path needs, so /a.do?x=1 becomes /a.do?x=1&sid=abc for
        // sid abc. A null sid is written as the text null, and the empty body still makes the
        // request a POST.
        return new JSONObject(request("http://api.service.example" + path + (path.contains("?") ? "&" : "?") + "sid=" + sid, "text/plain", new byte[0]));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String fetch(String url) throws Exception {
        // A null body leaves the request a GET.
        return request(url, null, null);
    }

    private static void assertStarted(Activity a, Class<?> screen) {
        assertEquals(screen.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static String request(String url, String type, byte[] body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setReadTimeout(10000);
        // setDoOutput(true) makes HttpURLConnection send a POST, even with an empty body.
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            c.getOutputStream().write(body);
        }
        // Any status but 200 fails, with the URL as the message.
        assertEquals(url, 200, c.getResponseCode());
        return new String(c.getInputStream().readAllBytes(), UTF_8);
    }

    /** A small picture file, as the camera leaves it. */
    private static String photo() throws Exception {
        File f = File.createTempFile("card", ".png");
        try (OutputStream out = new FileOutputStream(f)) {
            // An 8×4 bitmap compressed to PNG, so the file is a real image.
            Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getPath();
    }

    /** Taps the photo button and hands back the file from SelectPicActivity. */
    private static void pick(Activity a, int button, String path) {
        click(a, button);
        Intent select = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SelectPicActivity.class.getName(), select.getComponent().getClassName());
        // Checks that SelectPicActivity was requested, then answers as it does on success:
        // RESULT_OK with the path in photo_path.
        shadowOf(a).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("photo_path", path));
    }

    /** Opens BankChooseActivity from the card screen, taps a bank, and hands its result back. */
    private static void chooseBank(CardControlActivity c, int position) {
        click(c, R.id.card_control);
        // Peeked, not taken, so the same intent can carry the chooser's result back; next then
        // takes it.
        Intent choose = shadowOf(c).peekNextStartedActivity();
        BankChooseActivity b = next(c, BankChooseActivity.class);
        ListView list = b.findViewById(R.id.bank_choose_ListView);
        // Clicking a row must finish the chooser with its result set.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertTrue(b.isFinishing());
        shadowOf(c).receiveResult(choose, shadowOf(b).getResultCode(), shadowOf(b).getResultIntent());
    }

    /** Taps the link in the text and fetches the page the opened screen's WebView loads. */
    private static String linkedPage(Activity a, int textId, Class<? extends Activity> page, int webViewId) throws Exception {
        // Calls the first clickable span's onClick, then fetches the URL the opened screen's
        // WebView loaded.
        TextView t = a.findViewById(textId);
        ((Spanned) t.getText()).getSpans(0, t.length(), ClickableSpan.class)[0].onClick(t);
        return fetch(shadowOf((WebView) next(a, page).findViewById(webViewId)).getLastLoadedUrl());
    }
}

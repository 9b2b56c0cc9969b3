/*
 * Robolectric tests that drive the investing flows through the app's activities against the
 * in-process Backend. They check shown text, started activities, dialogs, toasts, the clipboard
 * and account balances. Each test opens a screen and waits for asynchronous loads with await. It
 * then acts by click, type or a synthetic pull, and follows any activity the screen started. The
 * private helpers below share these steps: loading a product page, finding the invest list,
 * reaching the buy screen, and handling the share and buy-gate dialogs.
 */
package dalrorix.cn.caifumen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import dalrorix.cn.caifumen.ui.*;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Investing jobs: invest list and banners, product page, share, buying, Find tab, deep link. */
public class InvestingJobsTest extends AppTestSupport {

    @Test
    public void investTabListsProductsUnderBannersAndPullReloads() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.main_tab_invest);
        ListView list = investList(main);
        // List positions count the single header that investList waits for, so position 1 is the
        // first product and 3 is the third (sold out) of the four rows.
        View first = list.getAdapter().getView(1, null, list), soldOut = list.getAdapter().getView(3, null, list);
        assertEquals("财富门稳盈1号", text(first, R.id.product_name));
        assertEquals("8.5%", text(first, R.id.expected_annual_value));
        assertEquals("6个月", text(first, R.id.time_limit_value));
        assertEquals("500万", text(first, R.id.scale_value));
        assertEquals(View.VISIBLE, first.findViewById(R.id.hot).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.over).getVisibility());
        assertEquals("财富门年年红", text(soldOut, R.id.product_name));
        assertEquals(View.VISIBLE, soldOut.findViewById(R.id.over).getVisibility());
        assertEquals(View.GONE, soldOut.findViewById(R.id.roundProgressBar).getVisibility());

        // Position and id 1 both name the first product row, whose click must open that product's
        // page.
        list.performItemClick(first, 1, 1);
        assertEquals("财富门稳盈1号", productTitle(next(main, ProductPagerActivity.class)));

        // Clearing the adapter first means the await below can only pass once the pull's reload
        // sets a fresh adapter with all four rows.
        list.setAdapter(null);
        pull(main.findViewById(R.id.invest_swipe_refresh));
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
    }

    @Test
    public void bannersOpenTheirProductOrWebPage() {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.main_tab_invest);
        ListView list = investList(main);
        ViewPager banners = list.getAdapter().getView(0, null, list).findViewById(R.id.pager);
        int pages = banners.getChildCount();
        // Creating and then destroying page 0 must leave the pager's child count unchanged, so no
        // banner view is lost by a destroy.
        banners.getAdapter().destroyItem(banners, 0, banners.getAdapter().instantiateItem(banners, 0)); // as a swipe away and back does
        assertEquals(pages, banners.getChildCount());

        // Banner 0 links to a product and banner 1 to a web page, so the two clicks cover both
        // kinds of target.
        bannerImage(banners, 0).performClick();
        assertEquals("财富门稳盈1号", productTitle(next(main, ProductPagerActivity.class)));

        bannerImage(banners, 1).performClick();
        BannerWebViewActivity page = next(main, BannerWebViewActivity.class);
        WebView web = page.findViewById(R.id.activity_banner_webview);
        assertEquals("http://api.wealth.example/activity.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void productPageShowsTermsSafetyAndDetailsAndPullReloads() {
        ProductPagerActivity p = product(1);
        assertEquals("8.5%", text(p, R.id.expected_return));
        assertEquals("6个月", text(p, R.id.project_cycle));
        assertEquals("固定6.0％+分成20.0％", text(p, R.id.fix_or_divided_value));
        assertEquals("按月付息，到期还本", text(p, R.id.interest_type));
        assertEquals("1000元", text(p, R.id.start_value));
        // yuan drops the trailing unit, and the amount left plus the amount raised must equal the
        // 500万 scale from the list, 5000000.
        double left = yuan(text(p, R.id.allowedFollowAmount)), raised = yuan(text(p, R.id.with_funds_value));
        assertEquals(5000000, left + raised, 0.001);

        click(p, R.id.product_safety);
        SafetyGuaranteeActivity safety = next(p, SafetyGuaranteeActivity.class);
        // The safety texts arrive asynchronously, so the startsWith checks only run once the first
        // one is filled.
        await(() -> !text(safety, R.id.supervision).isEmpty());
        assertTrue(text(safety, R.id.supervision).startsWith("平台资金"));
        assertTrue(text(safety, R.id.company_security).startsWith("公司实缴"));
        assertTrue(text(safety, R.id.project_security).startsWith("「财富门稳盈1号」"));
        assertTrue(text(safety, R.id.info_security).startsWith("用户信息"));

        click(p, R.id.product_details);
        ProductDetailsActivity d = next(p, ProductDetailsActivity.class);
        assertTrue(text(d, R.id.project_intro_value).startsWith("稳盈1号投向"));
        assertEquals("资金由第三方银行存管，专款专用。", text(d, R.id.funds_safety_value));

        ((TextView) p.findViewById(R.id.expected_return)).setText("");
        // The return field was blanked just above, so the await passes only after the refresh
        // writes 8.5% again.
        pull(p.findViewById(R.id.product_swipe_refresh));
        await(() -> text(p, R.id.expected_return).equals("8.5%"));
    }

    @Test
    public void soldOutProductCannotBeBought() {
        ProductPagerActivity p = product(3);
        // The button label is awaited first because the sold-out state shows only after product 3
        // has loaded.
        await(() -> text(p, R.id.btn_buy).equals("已售罄"));
        assertFalse(p.findViewById(R.id.btn_buy).isClickable());
    }

    @Test
    public void shareFromProductPageAndFindTabCopiesTheLink() {
        // Sharing needs a logged-in account here, so login comes before the product page opens.
        login(PHONE, PASSWORD);
        ProductPagerActivity p = product(1);
        click(p, R.id.btn_share);
        shareAndCopy(p, "财富门稳盈1号", "http://api.wealth.example/app.html?type=1&id=1");

        MainActivity main = open(MainActivity.class);
        // Tab 0 holds the Find page, whose WebView must have loaded a URL before its title-bar
        // share button is pressed.
        View find = tab(main, 0).getView();
        await(() -> shadowOf((WebView) find.findViewById(R.id.fragment_webView_find)).getLastLoadedUrl() != null);
        find.findViewById(R.id.title_bar_right).performClick();
        shareAndCopy(main, "财富门新手活动", "http://api.wealth.example/activity.html?id=1");
    }

    @Test
    public void buyingWhenLoggedOutLogsInThenBuys() throws Exception {
        ProductPagerActivity p = product(1);
        click(p, R.id.btn_buy);
        // Logged out, buy starts the login screen for a result; peek leaves that intent queued for
        // next to take.
        await(() -> shadowOf(p).peekNextStartedActivityForResult() != null);
        LoginActivity login = next(p, LoginActivity.class);
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_password, PASSWORD);
        click(login, R.id.btn_login);
        awaitToast("登录成功");
        assertTrue(login.isFinishing());
        // Robolectric does not deliver a finished activity's result by itself, so login's result
        // code and intent are handed back to the product page, which then opens the buy screen.
        shadowOf(p).receiveResult(new Intent(p, LoginActivity.class),
                shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        BuyActivity buy = next(p, BuyActivity.class);
        // The balance and the amount already held in project 1 are read before buying, so both can
        // be compared after the purchase of 100.
        double before = Backend.account(PHONE).getDouble("valid_funds"), held = held(1);
        // The balance is shown with two decimals and the unit, for example 2345.5 as 2345.50元.
        await(() -> text(buy, R.id.valid_funds_value).equals(String.format("%.2f元", before)));
        type(buy, R.id.buy_amount, "100");
        click(buy, R.id.btn_buy_next);
        awaitToast("购买成功");
        BuySuccessActivity done = next(buy, BuySuccessActivity.class);
        assertEquals("成功金额：100元", text(done, R.id.buy_amount));
        assertEquals(before - 100, Backend.account(PHONE).getDouble("valid_funds"), 0.001);

        click(done, R.id.btn_buy_success_confirm); // 确定: the 我的 tab, the holding just bought in 持有中
        MainActivity main = next(done, MainActivity.class);
        // Item 2 of the main pager is the 我的 tab, which the confirm button must select.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_pagers)).getCurrentItem());
        ListView possess = main.findViewById(R.id.minePossessListView);
        await(() -> possess.getAdapter() != null && possess.getAdapter().getCount() > 0);
        // The scan finds the purchased project's row, whose amount is held plus 100 as a double,
        // so 500 held shows as 600.0元.
        int i = 0;
        while (!text(possess.getAdapter().getView(i, null, possess), R.id.project_name).equals("财富门稳盈1号")) i++;
        assertEquals((held + 100) + "元", text(possess.getAdapter().getView(i, null, possess), R.id.invest_amount));
    }

    @Test
    public void insufficientFundsLeadsToRecharge() throws Exception {
        login(PHONE, PASSWORD);
        BuyActivity buy = buyScreen();
        double funds = Backend.account(PHONE).getDouble("valid_funds");
        // The whole-yuan balance plus 1000 always exceeds the balance; 2345.67 becomes the input
        // 3345.
        type(buy, R.id.buy_amount, String.valueOf((long) funds + 1000));
        click(buy, R.id.btn_buy_next);
        awaitToast("可用余额不足，请先充值");
        NotSufficientFundsActivity poor = next(buy, NotSufficientFundsActivity.class);
        click(poor, R.id.btn_recharge_now);
        next(poor, RechargeActivity.class);
    }

    @Test
    public void eachUnfinishedStepGatesBuyingWithItsPrompt() {
        login(PHONE, PASSWORD);
        ProductPagerActivity p = product(1);
        CfmApp app = CfmApp.getInstance();
        app.setReal_name_status("0");   // a freshly registered account
        app.setPact_sign(null);
        app.setSign_status(null);
        // The gates apply in order: real-name check first, then the signing pair, then the bank
        // card, so each step clears the one before.
        gate(p, "您未进行实名认证", IdValidateActivity.class);
        app.setReal_name_status("1");
        app.setPact_sign("0");
        app.setSign_status("0");
        gate(p, "为保障您的资金安全", SigningAutomaticBidActivity.class);
        app.setPact_sign("1");
        gate(p, "您未绑定银行卡", CardControlActivity.class);
    }

    @Test
    public void emptyOrTooSmallAmountIsRefused() throws Exception {
        login(PHONE, PASSWORD);
        BuyActivity buy = buyScreen();
        double funds = Backend.account(PHONE).getDouble("valid_funds");
        // Clicking with the field still empty gives the enter-amount prompt; the loop then tries a
        // fraction and a lone dot.
        click(buy, R.id.btn_buy_next);
        assertEquals("请输入购买金额！", ShadowToast.getTextOfLatestToast());
        for (String amount : new String[]{"0.5", "."}) {
            type(buy, R.id.buy_amount, amount);
            click(buy, R.id.btn_buy_next);
            assertEquals("请输入正整数", ShadowToast.getTextOfLatestToast());
        }
        // None of the refused inputs starts a screen or changes the balance.
        assertNull(shadowOf(buy).getNextStartedActivity());
        assertEquals(funds, Backend.account(PHONE).getDouble("valid_funds"), 0.001);
    }

    @Test
    public void findTabLoadsActivityPageAndItsProductLinkOpensTheProduct() {
        login(PHONE, PASSWORD);
        MainActivity main = open(MainActivity.class);
        WebView web = tab(main, 0).getView().findViewById(R.id.fragment_webView_find);
        await(() -> "http://api.wealth.example/activity.html".equals(shadowOf(web).getLastLoadedUrl()));
        // The page's WebViewClient must claim the app product link by returning true and open the
        // product page itself.
        assertTrue(shadowOf(web).getWebViewClient()
                .shouldOverrideUrlLoading(web, "http://api.wealth.example/app.html?type=1&id=1"));
        assertEquals("财富门稳盈1号", productTitle(next(main, ProductPagerActivity.class)));
    }

    @Test
    public void deepLinkOpensTheProduct() {
        MainActivity main = open(MainActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://api.wealth.example/app.html?type=1&id=2")));
        assertEquals("财富门季季盈", productTitle(next(main, ProductPagerActivity.class)));
        // A link with type=2 and no id keeps the main screen without starting anything.
        MainActivity noId = open(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("http://api.wealth.example/app.html?type=2")));
        assertNull(shadowOf(noId).getNextStartedActivity()); // the main screen alone
    }

    private static ProductPagerActivity product(int id) {
        // projectId is passed as an int extra, matching what buyScreen passes.
        return productLoaded(open(ProductPagerActivity.class, new Intent().putExtra("projectId", id)));
    }

    private static String productTitle(ProductPagerActivity p) {
        return text(productLoaded(p), R.id.title_bar_center);
    }

    private static ProductPagerActivity productLoaded(ProductPagerActivity p) {
        // Both the title and the expected return must be filled, so the page's product data has
        // arrived and not just the layout.
        await(() -> !text(p, R.id.title_bar_center).isEmpty() && !text(p, R.id.expected_return).isEmpty());
        return p;
    }

    private static BuyActivity buyScreen() throws Exception {
        BuyActivity buy = open(BuyActivity.class, new Intent().putExtra("projectId", 1).putExtra("projectName", "财富门稳盈1号"));
        double funds = Backend.account(PHONE).getDouble("valid_funds");
        // The balance text signals the screen has loaded; the loop after it drains every queued
        // started intent so later assertions see only new ones.
        await(() -> text(buy, R.id.valid_funds_value).equals(String.format("%.2f元", funds)));
        while (shadowOf(buy).getNextStartedActivity() != null) ; // the main screen login started
        return buy;
    }

    private static Fragment tab(MainActivity main, int position) {
        // The tag follows the FragmentPagerAdapter form android:switcher:<pager id>:<position>,
        // which finds a tab's fragment without touching the adapter.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_pagers + ":" + position);
    }

    /** The amount held of a project: its lots not redeemed (none has reached its end). */
    private static double held(int project) throws Exception {
        // A lot with an end key counts as redeemed and is left out of the sum.
        JSONArray lots = Backend.account(PHONE).getJSONArray("lots");
        double sum = 0;
        for (int i = 0; i < lots.length(); i++)
            if (lots.getJSONObject(i).getInt("project_id") == project && !lots.getJSONObject(i).has("end")) sum += lots.getJSONObject(i).getDouble("amount");
        return sum;
    }

    private static ListView investList(MainActivity main) {
        ListView list = tab(main, 1).getView().findViewById(R.id.investListView);
        // Four rows are the banner header plus three products, and the banner pager must hold two
        // pages before tests use either.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4 && list.getHeaderViewsCount() == 1
                && ((ViewPager) list.getAdapter().getView(0, null, list).findViewById(R.id.pager)).getAdapter().getCount() == 2);
        return list;
    }

    private static View bannerImage(ViewPager banners, int position) {
        // instantiateItem returns the page's view, whose image is what a banner click hits.
        return ((View) banners.getAdapter().instantiateItem(banners, position)).findViewById(R.id.header_imageview);
    }

    /** A finger pulling the content down from its top. */
    private static void pull(View layout) {
        // All four events share down time t, 50 ms apart at x 50; y runs 10, 210, 400, 400 because
        // the cap stops the last two.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, actions[i], 50, Math.min(10 + i * 200, 400), 0));
        }
    }

    private static void shareAndCopy(Activity a, String title, String url) {
        // The share dialog opens asynchronously, so it must exist and be showing before its title,
        // message and copy button are read.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(title, dialog.getTitle().toString());
        assertTrue(dialog.getMessage().toString().endsWith(url));
        // The copy button is the first child of the dialog's custom view.
        TextView copy = (TextView) ((ViewGroup) dialog.getView()).getChildAt(0);
        assertEquals("复制链接", copy.getText().toString());
        copy.performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The success toast text ends with a space, and the comparison needs it.
        assertEquals(url, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制链接成功 ", ShadowToast.getTextOfLatestToast());
    }

    private static void gate(ProductPagerActivity p, String prompt, Class<? extends Activity> leadsTo) {
        // The previous dialog is kept so the await can tell when the buy click has shown a new
        // one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        while (shadowOf(p).getNextStartedActivity() != null) ; // the main screen login started
        click(p, R.id.btn_buy);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith(prompt));
        // The negative button is the one that leads on to the step's screen.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> shadowOf(p).peekNextStartedActivity() != null);
        // Taking the intent rather than peeking empties the queue, so the next gate call starts
        // clean.
        assertEquals(leadsTo.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static double yuan(String s) {
        // The last character, the unit, is cut before parsing, so 4999000元 gives 4999000.0.
        return Double.parseDouble(s.substring(0, s.length() - 1));
    }
}

/*
 * Drives the money screens of the app under Robolectric for the account PHONE, checking both what
 * each screen shows and what the Backend account's valid_funds and ledger hold afterwards. Each
 * test is logged in by logIn, then opens a screen, enters amounts, taps buttons and follows the
 * screens each step starts, using await and awaitToast to wait for the asynchronous replies. The
 * private helpers at the end read list rows straight from each ListView's adapter and compare them
 * to ledger entries, simulate a swipe-down drag, and turn an ApiClient callback into a JSONObject
 * the test can wait for. Failure paths come from taking the Backend down or replacing the session
 * id with one that has ended.
 */
package dalrorix.cn.caifumen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Predicate;

import backend.Backend;
import dalrorix.cn.caifumen.net.ApiClient;
import dalrorix.cn.caifumen.net.ResponseListener;
import dalrorix.cn.caifumen.ui.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Money jobs of a logged-in user with a bound card: recharge, withdraw, my products, profit and redeem, records, income. */
public class MoneyJobsTest extends AppTestSupport {

    /**
     * Row labels indexed by a ledger entry's opt_type, so index 0 is never used; the records test
     * expects TYPES[opt_type], and for opt_type 2 the withdraw delay is appended, so
     * withdraw_delay "0" gives 提现(T+0). The filters opt_type >= 5 select the last two labels, the
     * profit entries.
     */
    private static final String[] TYPES = {"", "充值", "提现", "购买", "赎回", "收益分红", "每日还息"};

    @Before
    public void logIn() {
        // Runs before each test, so every test starts with PHONE's session;
        // loggedOutMineTabAsksLoginThenReloads logs out again itself.
        login(PHONE, PASSWORD);
    }

    @Test
    public void recharge() throws Exception {
        // Read from the Backend account rather than from a screen, so the check at the end does
        // not depend on the app's display.
        double before = funds();
        RechargeActivity r = open(RechargeActivity.class);
        // The card's tail number and bank name arrive with an asynchronous reply; waiting for both
        // keeps the amount from being typed into a screen still loading.
        await(() -> text(r, R.id.bank_no).equals("尾号4567") && text(r, R.id.bank_name).equals("工商银行"));
        type(r, R.id.recharge_amount, "200");
        click(r, R.id.btn_recharge_next);
        // The confirm screen must show the typed amount unchanged, without the 元 the result screen
        // adds.
        RechargeConfirmActivity c = next(r, RechargeConfirmActivity.class);
        assertEquals("200", text(c, R.id.recharge_amount));
        click(c, R.id.btn_recharge_confirm);
        awaitToast("充值成功");
        assertTrue(c.isFinishing()); // back from the result can't send it again
        assertEquals("200元", text(next(c, RechargeResultActivity.class), R.id.recharge_amount));
        // Compared within 0.001 because funds are doubles added in the account.
        assertEquals(before + 200, funds(), 0.001);
    }

    @Test
    public void withdraw() throws Exception {
        double before = funds();
        WithdrawActivity w = withdrawScreen();
        assertEquals("工商银行 尾号4567", text(w, R.id.bank_name) + " " + text(w, R.id.bank_no));
        // The hint shows the whole funds to two places, formatted with Locale.ROOT so the decimal
        // mark is a dot whatever the host locale.
        assertEquals(String.format(Locale.ROOT, "最多%.2f元", before), ((TextView) w.findViewById(R.id.withdraw_amount)).getHint());
        // delay0 is the same-day choice; the next line shows it carries a 5元 fee.
        chooseDelay(w, R.id.delay0);
        assertEquals("今天到账 手续费5元", text(w, R.id.delay) + " " + text(w, R.id.delay1));
        click(w, R.id.all_withdraw);
        // The all button fills the funds minus that fee, e.g. funds 1000 give 995.00.
        assertEquals(String.format(Locale.ROOT, "%.2f", before - 5), text(w, R.id.withdraw_amount));
        // Overwrites the filled amount so the withdrawal stays well below the funds.
        type(w, R.id.withdraw_amount, "30");
        click(w, R.id.btn_withdraw);
        WithdrawConfirmActivity c = next(w, WithdrawConfirmActivity.class);
        click(c, R.id.btn_withdraw_confirm);
        awaitToast("提现成功");
        assertTrue(c.isFinishing());
        WithdrawResultActivity done = next(c, WithdrawResultActivity.class);
        assertEquals("30元", text(done, R.id.withdraw_amount));
        assertEquals("预计到账时间：今天到账", text(done, R.id.delay));
        // Ledger index 0 is the newest entry, the one this withdrawal just made.
        JSONObject a = Backend.account(PHONE), last = a.getJSONArray("ledger").getJSONObject(0);
        assertEquals(before - 30 - 5, a.getDouble("valid_funds"), 0.001); // the 今天到账 fee
        // The ledger records the amount withdrawn, 30.0 without the fee, with type 2 and
        // withdraw_delay "0", the value the records screen shows as (T+0).
        assertEquals("2 30.0 0", last.getInt("opt_type") + " " + last.getDouble("amount") + " " + last.getString("withdraw_delay"));
    }

    @Test
    public void mineTabListsRunningAndFinishedHoldings() throws Exception {
        // Opens the mine tab and waits until the held list has rows.
        MainActivity main = mine(true);
        assertRedeemMarks(main);
        // Switches to the finished holdings list, which loads separately from the held list.
        main.findViewById(R.id.tv_over).performClick();
        await(() -> count(main, R.id.mineOverListView) > 0);
        ProjectProfitActivity p = openHolding(main, R.id.mineOverListView, "财富门季季盈");
        await(() -> text(p, R.id.profit_project_name).equals("财富门季季盈"));
        // A finished holding's profit screen hides the redeem button, unlike a held one.
        assertEquals(View.GONE, p.findViewById(R.id.btn_redeem).getVisibility());

        // With the Backend down the pull fails, and the app must toast its network error string.
        Backend.down(true);
        pullDown(main.findViewById(R.id.mine_over_swipe_refresh));
        awaitToast(main.getString(R.string.network_error));
        Backend.down(false);
        ((ListView) main.findViewById(R.id.mineOverListView)).setAdapter(null);
        pullDown(main.findViewById(R.id.mine_over_swipe_refresh)); // the spinner stopped: a new pull reloads
        await(() -> count(main, R.id.mineOverListView) > 0);

        // An ended session id: the reload of the held list must come back empty.
        CfmApp.getInstance().setSharedPreSid("ended-sid");
        pullDown(main.findViewById(R.id.mine_possess_swipe_refresh));
        await(() -> count(main, R.id.minePossessListView) == 0);
        assertEquals(0, ((ListView) main.findViewById(R.id.minePossessListView)).getCount()); // the list view was told
    }

    @Test
    public void projectProfitAndRedeem() throws Exception {
        MainActivity main = mine(true);
        ProjectProfitActivity p = openHolding(main, R.id.minePossessListView, "财富门稳盈1号");
        assertEquals(View.VISIBLE, p.findViewById(R.id.btn_redeem).getVisibility());
        double total = 0;
        // Profit rows are the ledger entries of type 5 or above for project_id 1, up to 99 of
        // them; their amounts are summed so total_profit can be checked, e.g. 1.5 and 2.25 must
        // show 3.75.
        for (JSONObject x : assertRows(p, R.id.project_profit_ListView, 99, x -> x.optInt("opt_type") >= 5 && x.optInt("project_id") == 1,
                R.id.amount, R.id.opt_date)) total += x.getDouble("amount");
        assertEquals(String.format(Locale.ROOT, "%.2f", total), text(p, R.id.total_profit));
        // Only the shape of the expected profit is checked, digits with exactly two decimals,
        // since its value is worked out by the app.
        assertTrue(text(p, R.id.expected_profit).matches("\\d+\\.\\d\\d"));

        double before = funds();
        click(p, R.id.btn_redeem);
        RedeemActivity r = next(p, RedeemActivity.class);
        assertEquals("财富门稳盈1号", text(r, R.id.project_name));
        // The redeem screen shows the held amount parsed as a double with 元 appended, so "1000.00"
        // on the profit screen appears as "1000.0元".
        assertEquals(Double.parseDouble(text(p, R.id.profit_invest_amount)) + "元", text(r, R.id.invest_amount)); // held, without the profit paid
        type(r, R.id.buy_amount, "100");
        click(r, R.id.btn_redeem_next);
        RedeemConfirmActivity c = next(r, RedeemConfirmActivity.class);
        click(c, R.id.btn_redeem_confirm);
        awaitToast("赎回成功");
        assertTrue(c.isFinishing());
        assertEquals("成功金额：100元", text(next(c, RedeemResultActivity.class), R.id.redeem_amount));
        // Checked within 0.05 rather than 0.001 as elsewhere.
        assertEquals(before + 100, funds(), 0.05);
    }

    @Test
    public void tradeRecordsShowTypeAmountAndDate() throws Exception {
        RecordActivity r = open(RecordActivity.class);
        await(() -> count(r, R.id.recordListView) > 0);
        // The records screen shows at most 10 entries, of every type, each with amount, date and
        // remark.
        List<JSONObject> shown = assertRows(r, R.id.recordListView, 10, x -> true, R.id.invest_amount, R.id.create_date, R.id.remark);
        for (int i = 0; i < shown.size(); i++) {
            int t = shown.get(i).getInt("opt_type");
            // Only withdrawals carry a delay suffix; every other type shows its bare label.
            String delay = t == 2 ? "(T+" + shown.get(i).getString("withdraw_delay") + ")" : "";
            assertEquals(TYPES[t] + delay, rowText(row(r, R.id.recordListView, i), R.id.type));
        }
        // Same ended-session case as on the mine tab: the records list must empty and the ListView
        // must follow its adapter.
        CfmApp.getInstance().setSharedPreSid("ended-sid");
        pullDown(r.findViewById(R.id.record_swipe_refresh));
        await(() -> count(r, R.id.recordListView) == 0);
        assertEquals(0, ((ListView) r.findViewById(R.id.recordListView)).getCount()); // the list view was told
    }

    @Test
    public void incomeDetailsShowEachProfit() throws Exception {
        IncomeDetailsActivity d = open(IncomeDetailsActivity.class);
        await(() -> count(d, R.id.income_details_ListView) > 0);
        // Income details list every profit entry of any project, up to 99, with the remark in
        // project_remark.
        assertRows(d, R.id.income_details_ListView, 99, x -> x.optInt("opt_type") >= 5, R.id.amount, R.id.opt_date, R.id.project_remark);
        Backend.down(true);
        pullDown(d.findViewById(R.id.income_details_swipe_refresh)); // the reload fails
        ListView l = d.findViewById(R.id.income_details_ListView);
        // After the failed reload the ListView's own count must still agree with its adapter's
        // count.
        assertEquals(l.getAdapter().getCount(), l.getCount());
    }

    // ---- branches ----

    @Test
    public void withdrawAboveTheFundsIsRefused() throws Exception {
        WithdrawActivity w = withdrawScreen();
        double before = funds();
        chooseDelay(w, R.id.delay0); // the 5元 fee: the whole funds are too much
        // The whole funds plus the 5元 fee exceed what can be withdrawn, so the screen must refuse
        // without starting the confirm screen.
        type(w, R.id.withdraw_amount, String.format(Locale.ROOT, "%.2f", before));
        assertRefused(w, R.id.btn_withdraw, "抱歉，您输入金额大于可提金额");
    }

    @Test
    public void redeemMoreThanHeldIsRefused() throws Exception {
        double before = funds();
        // Opened directly with extras so the held amount is exactly 100.0 whatever the account
        // holds.
        RedeemActivity r = open(RedeemActivity.class, new Intent().putExtra("project_id", 1)
                .putExtra("projectName", "财富门稳盈1号").putExtra("investAmountValue", 100.0));
        // A lone "." cannot be parsed, so the screen toasts 请输入数字 instead of going on.
        type(r, R.id.buy_amount, ".");
        click(r, R.id.btn_redeem_next);
        assertEquals("请输入数字", ShadowToast.getTextOfLatestToast());
        // 101 exceeds the 100 held in the extras, so the check made on the redeem screen itself
        // refuses it with a dialog.
        type(r, R.id.buy_amount, "101");
        assertRefused(r, R.id.btn_redeem_next, "赎回金额不能大于可赎金额");
        // Opened directly with an amount far above any holding, so the refusal has to come from
        // the Backend's reply after confirming.
        RedeemConfirmActivity c = open(RedeemConfirmActivity.class, new Intent().putExtra("project_id", 1)
                .putExtra("buyAmountValue", "99999999"));
        click(c, R.id.btn_redeem_confirm);
        awaitToast("赎回金额超过持有金额");
        // The refused redeem must leave the funds untouched.
        assertEquals(before, funds(), 0.001);
    }

    @Test
    public void loggedOutMineTabAsksLoginThenReloads() throws Exception {
        UserSettingActivity settings = open(UserSettingActivity.class);
        click(settings, R.id.btn_logout);
        awaitToast("退出登录成功！");
        // Clears the recorded started activities so the later peek finds the login screen the mine
        // tab starts, not the one logout started.
        shadowOf(settings).clearNextStartedActivities();
        // Not loaded: a logged-out mine tab asks for login instead of filling its list.
        MainActivity main = mine(false);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Kept so the login result can be delivered against the same request.
        Intent ask = shadowOf(main).peekNextStartedActivity();
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.login_phone, PHONE);
        type(login, R.id.login_password, PASSWORD);
        click(login, R.id.btn_login);
        await(login::isFinishing);
        // Robolectric does not pass results between activities by itself, so the login's result
        // code and intent are handed to the main screen here; that result is what must reload the
        // list.
        shadowOf(main).receiveResult(ask, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        await(() -> count(main, R.id.minePossessListView) > 0);
        assertRedeemMarks(main);
    }

    /** The redeemFlags slip: after a reload with other rows, each row keeps its own 可赎回 mark. */
    @Test
    public void pullDownAfterNewHoldingKeepsRedeemMarksWithTheirRows() throws Exception {
        // A fresh phone number: 139 plus the last eight digits of nanoTime, zero-padded, e.g.
        // nanoTime 12345678901 gives 13945678901.
        String phone = String.format("139%08d", System.nanoTime() % 100000000);
        api(cb -> ApiClient.mobileCode(phone, cb));
        // registerNext answers the session id used by every later call; the code is the one the
        // Backend last sent to this phone.
        String sid = api(cb -> ApiClient.registerNext(phone, Backend.lastCode(phone), cb)).getJSONObject("data").getString("sid");
        api(cb -> ApiClient.registerPassword(phone, "abc123", sid, cb));
        // 5000 recharged, then 1000 bought in project 2, so the app first sees one held product.
        api(cb -> ApiClient.recharge(sid, "5000", "", "", cb));
        api(cb -> ApiClient.buyProject(2, "1000", phone, sid, cb));
        // Drops toasts from the setup calls so later toast checks see only what the app shows.
        ShadowToast.reset();
        login(phone, "abc123");
        MainActivity main = mine(true);
        assertEquals(1, count(main, R.id.minePossessListView));
        // Project 1 is bought outside the app while the list shows one row; statusCode 1 is what
        // this check takes as success.
        assertEquals(1, api(cb -> ApiClient.buyProject(1, "1000", phone, sid, cb)).getInt("statusCode"));
        pullDown(main.findViewById(R.id.mine_possess_swipe_refresh));
        // The pull must bring the second holding in, giving two rows with different marks.
        await(() -> count(main, R.id.minePossessListView) == 2);
        assertRedeemMarks(main);
        ListView possess = main.findViewById(R.id.minePossessListView);
        View redeemable = null;
        // The loop has no bound; assertRedeemMarks has just proved one row shows 可赎回.
        for (int i = 0; redeemable == null; i++)
            if (row(main, R.id.minePossessListView, i).findViewById(R.id.can_redeem).getVisibility() == View.VISIBLE) redeemable = row(main, R.id.minePossessListView, i);
        for (int i = 0; i < count(main, R.id.minePossessListView); i++) { // a redeemable row's view reused for each row
            // Each position is bound once into a new view and once into the redeemable row's view
            // as convertView; every one of the four marks must come out the same, so a converted
            // view is fully rebound and does not keep an old row's 可赎回.
            View fresh = row(main, R.id.minePossessListView, i), reused = possess.getAdapter().getView(i, redeemable, possess);
            for (int id : new int[]{R.id.roundProgressBar, R.id.running, R.id.huankuan, R.id.can_redeem})
                assertEquals(fresh.findViewById(id).getVisibility(), reused.findViewById(id).getVisibility());
        }
    }

    // ---- steps ----

    private static double funds() throws Exception {
        // valid_funds of PHONE's Backend account, read directly rather than from a screen.
        return Backend.account(PHONE).getDouble("valid_funds");
    }

    /** Rows against the ledger entries shown (newest first, at most max): amount, date (month from 1), remark. */
    private static List<JSONObject> assertRows(Activity a, int list, int max, Predicate<JSONObject> which, int... ids) throws Exception {
        JSONArray ledger = Backend.account(PHONE).getJSONArray("ledger");
        List<JSONObject> shown = new ArrayList<>();
        // Walks the ledger in stored order, keeping matching entries until max are kept, so the
        // newest max entries are the ones compared.
        for (int k = 0; k < ledger.length() && shown.size() < max; k++)
            if (which.test(ledger.getJSONObject(k))) shown.add(ledger.getJSONObject(k));
        // The list must have exactly as many rows as entries kept; a list longer than max fails
        // here.
        assertEquals(shown.size(), count(a, list));
        for (int i = 0; i < shown.size(); i++) {
            View row = row(a, list, i);
            JSONObject x = shown.get(i);
            LocalDate d = LocalDate.parse(x.getString("date"));
            // Amounts are compared as Java prints a double, so 100 must show as "100.0" and 12.5
            // as "12.5".
            assertEquals(String.valueOf(x.getDouble("amount")), rowText(row, ids[0]));
            // Month and day are shown without leading zeros, so month 03 and day 05 must appear as
            // 3 and 5.
            assertEquals(d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth(), rowText(row, ids[1]));
            // The remark is checked only when a third view id is given.
            if (ids.length > 2) assertEquals(x.getString("remark"), rowText(row, ids[2]));
        }
        return shown;
    }

    private static WithdrawActivity withdrawScreen() {
        WithdrawActivity w = open(WithdrawActivity.class);
        // Waits for both the card's tail number and a clickable all button before the withdraw
        // screen is used.
        await(() -> text(w, R.id.bank_no).equals("尾号4567") && w.findViewById(R.id.all_withdraw).isClickable());
        return w;
    }

    private static void chooseDelay(WithdrawActivity w, int choice) {
        click(w, R.id.delay_layout);
        // Peeks rather than takes, so the intent stays recorded for next and can be matched in
        // receiveResult.
        Intent ask = shadowOf(w).peekNextStartedActivity();
        DelayChooseActivity d = next(w, DelayChooseActivity.class);
        click(d, choice);
        click(d, R.id.complete);
        // Delivers the chooser's result by hand, since Robolectric does not pass it back to the
        // withdraw screen itself.
        shadowOf(w).receiveResult(ask, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
    }

    private static MainActivity mine(boolean loaded) {
        MainActivity main = open(MainActivity.class);
        click(main, R.id.main_tab_mine);
        // Only waits when the tab is expected to load; a logged-out tab would leave the list empty
        // and the wait would not end.
        if (loaded) await(() -> count(main, R.id.minePossessListView) > 0);
        return main;
    }

    private static ProjectProfitActivity openHolding(MainActivity main, int list, String name) {
        int i = 0;
        while (!rowText(row(main, list, i), R.id.project_name).equals(name)) i++;
        ListView l = (ListView) main.findViewById(list);
        // The row's position is used as both position and id for the item click.
        l.performItemClick(row(main, list, i), i, i);
        ProjectProfitActivity p = next(main, ProjectProfitActivity.class);
        // Waits for both the profit rows and total_profit, which arrive separately.
        await(() -> count(p, R.id.project_profit_ListView) > 0 && !text(p, R.id.total_profit).isEmpty());
        return p;
    }

    /** 财富门稳盈1号 is listed and, the one redeemable project, alone shows 可赎回. */
    private static void assertRedeemMarks(MainActivity main) {
        // seen makes the check fail when 财富门稳盈1号 is not listed at all, not just when its mark is
        // wrong.
        boolean seen = false;
        for (int i = 0; i < count(main, R.id.minePossessListView); i++) {
            View row = row(main, R.id.minePossessListView, i);
            boolean redeemable = rowText(row, R.id.project_name).equals("财富门稳盈1号");
            assertEquals(redeemable ? View.VISIBLE : View.GONE, row.findViewById(R.id.can_redeem).getVisibility());
            seen |= redeemable;
        }
        assertTrue(seen);
    }

    private static int count(Activity a, int list) {
        AdapterView<?> l = (AdapterView<?>) a.findViewById(list);
        // A missing list or adapter counts as 0, so awaits can poll before anything loads.
        return l == null || l.getAdapter() == null ? 0 : l.getAdapter().getCount();
    }

    private static View row(Activity a, int list, int i) {
        ListView l = (ListView) a.findViewById(list);
        // Each call builds a new row with no convertView, so it shows only what the adapter binds
        // for that position.
        return l.getAdapter().getView(i, null, l);
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void assertRefused(Activity a, int button, String why) {
        // Clears earlier starts so the null check below sees only what this click would start.
        shadowOf(a).clearNextStartedActivities();
        click(a, button);
        // dialogText answers "" when no dialog is showing, so a click that opens none fails the
        // contains check.
        assertTrue(dialogText().contains(why));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Takes the first child of the first child of the dialog's content view as its message
        // text.
        return d != null && d.isShowing() ? ((TextView) ((ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0)).getText().toString() : "";
    }

    private static void pullDown(View layout) {
        long t = SystemClock.uptimeMillis();
        // Sends a down at y 10, a move to y 400 and an up there, all stamped with the same time, a
        // 390 pixel drag downward from the top.
        for (int[] m : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 50, m[1], 0));
    }

    private static JSONObject api(Consumer<ResponseListener> call) throws Exception {
        // A one-element array, since the listener can only write to an effectively final local.
        String[] out = new String[1];
        call.accept(new ResponseListener() {
            public void onSuccess(int statusCode, String content) { out[0] = content; }
            // A failure answers "{}", so a caller reading data or statusCode from it fails there.
            public void onFailure(Throwable error, String content) { out[0] = "{}"; }
        });
        // The call answers on another thread or later on the looper, so the reply is awaited
        // before parsing.
        await(() -> out[0] != null);
        return new JSONObject(out[0]);
    }
}

package dalrorix.cn.caifumen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import backend.Backend;
import dalrorix.cn.caifumen.ui.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/** Shared steps of the job tests: the backend stand-in, waiting for its answers, driving screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    /** The account data.json seeds: verified, agreement signed, card bound, with holdings. */
    protected static final String PHONE = "13800000000";
    /**
     * Every test in the class relies on this account's seeded state, and on the backend started
     * once before it.
     */
    protected static final String PASSWORD = "123456";

    @BeforeClass
    public static void startBackend() {
        // The backend is started once per test class and shared by all of its tests.
        Backend.start();
    }

    @After
    public void backendUp() {
        // This brings the server back up even when a test failed inside failsWhileDown before
        // reaching its own down(false), so the next test does not start against a dead server.
        Backend.down(false);
    }

    /** The step's request fails (the server is down): the screen says so and closes its loading dialog. */
    protected static void failsWhileDown(Runnable step) {
        Backend.down(true);
        // If an earlier network-error toast were still the latest, the wait below would pass
        // before the step had run.
        ShadowToast.reset();
        step.run();
        awaitToast(RuntimeEnvironment.getApplication().getString(R.string.network_error));
        Backend.down(false);
        // This is checked only after the toast, because the toast shows the failure has been
        // handled.
        assertFalse(dialogShowing());
    }

    protected static boolean dialogShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /** Lets the main looper deliver answers until the condition holds (at most 15 s). */
    protected static void await(BooleanSupplier condition) {
        // The deadline is 15000 ms from now. It is tested after the condition, so a condition that
        // holds at the deadline still passes.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Answers are posted to the main looper. Idling it runs them, so the condition can see
            // their effect.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            try {
                // Polls are 20 ms apart, so the loop makes at most about 750 of them.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void awaitToast(String text) {
        // Comparing from the expected text means a missing toast (null) gives false instead of
        // throwing.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent());
    }

    /** The screen the activity started last, opened with the intent it was given. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        // This consumes the start, so a second call returns the following start or null.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The screen is opened with the very intent that was started, so its extras arrive.
        return open(expected, intent);
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertNotNull(v);
        v.performClick();
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Logs in through the login screen, as the user would. */
    protected static void login(String phone, String password) {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_phone, phone);
        type(login, R.id.login_password, password);
        // Without this reset, a 登录成功 toast from an earlier login in the same test would end the
        // wait at once.
        ShadowToast.reset();
        click(login, R.id.btn_login);
        awaitToast("登录成功");
    }
}

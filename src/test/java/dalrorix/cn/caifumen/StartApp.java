/*
 * Runs the app the way a launch would and prints what it shows instead of asserting anything.
 * start resolves the manifest's launcher activity, builds it, prints its views, advances the main
 * looper three seconds so it can move on to MainActivity, then prints the tab shown first and,
 * after tapping 投资 and waiting for its list to fill, that tab too. print walks a view tree depth
 * first and writes only visible text, web page addresses and list rows.
 */
package dalrorix.cn.caifumen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import dalrorix.cn.caifumen.ui.MainActivity;

/**
 * The start (not a test; run it with: mvn -q test -Dtest=StartApp). Robolectric hosts the app and the
 * backend stand-in serves it: the manifest's launcher opens, follows its way to the main screen, and
 * what the main screen shows is printed: the tab that opens first, then the 投资 tab.
 */
public class StartApp extends AppTestSupport {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher class is loaded by name and must be an Activity.
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(type, launcher).setup().get();
        System.out.println("== " + type.getSimpleName());
        print(splash.getWindow().getDecorView(), "");
        // Three seconds of looper time let delayed work posted by the first screen run before next
        // looks for MainActivity.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        MainActivity main = next(splash, MainActivity.class);
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pagers);
        show(main, pager);
        click(main, R.id.main_tab_invest);
        await(() -> {
            AdapterView<?> list = (AdapterView<?>) main.findViewById(R.id.investListView);
            return list.getAdapter() != null && !list.getAdapter().isEmpty();
        });
        show(main, pager);
    }

    private static void show(MainActivity main, ViewPager pager) {
        // Idles the looper in 100 ms steps for 1.5 s of wall time, so replies arriving on other
        // threads are handled before printing.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        System.out.println("== MainActivity, tab " + pager.getCurrentItem());
        View page = main.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_pagers + ":" + pager.getCurrentItem()).getView();
        print(page, "");
        // The tab bar is printed as the parent of the find tab, when that parent is a view.
        print(main.findViewById(R.id.main_tab_find).getParent() instanceof View
                ? (View) main.findViewById(R.id.main_tab_find).getParent() : null, "tabs: ");
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static void print(View view, String indent) {
        if (view == null || view.getVisibility() != View.VISIBLE
                || view instanceof TextView && view.isLaidOut() && view.getHeight() == 0) { // a label sized to a hidden view
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        } else if (view instanceof WebView) {
            System.out.println(indent + "[web page " + Shadows.shadowOf((WebView) view).getLastLoadedUrl() + "]");
        } else if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                System.out.println(indent + "- row " + i);
                // Rows come from the adapter, one new view each, nested one level deeper, so rows
                // not yet laid out as children are printed too.
                print(adapter.getView(i, null, (ViewGroup) view), indent + "    ");
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}

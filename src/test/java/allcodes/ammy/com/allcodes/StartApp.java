/*
 * Walks the app's launch as a device would and prints each screen instead of asserting anything.
 * It shows the splash's spinner or its no-network text, then waits out the splash and builds
 * whatever activity the splash's intent names. From that activity it prints the title, the tab
 * names, the selected tab and the program names in the current page's list. With no network it
 * prints the error and stops.
 */
package allcodes.ammy.com.allcodes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host: runs the launcher activity as a device would, hands its intent on,
 * and prints what the screens show. Not a test: `mvn test -Dtest=StartApp -Dfirebase.database.file=…`
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        boolean spinning = splash.findViewById(R.id.splash_pd).getVisibility() == View.VISIBLE;
        System.out.println("Splash: " + (spinning ? "loading spinner"
                : ((TextView) splash.findViewById(R.id.noNetError)).getText()));
        // A hidden spinner means the no-network path, where no next intent will come.
        if (!spinning) {
            return;
        }
        // Uses the same real-time wait as the splash tests, and the looper drain then runs the
        // splash's queued start.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Lets the first database answer fill the lists before they are read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Screen: " + main.getTitle());
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        StringBuilder names = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.append(" ").append(tabs.getTabAt(i).getText());
        }
        System.out.println(names + "; showing " + tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        int[] lists = {R.id.c_listview, R.id.cplusplus_listview, R.id.java_listview, R.id.python_listview};
        // lists follows pager order, so the current item picks the list on show.
        ListView list = main.findViewById(lists[((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem()]);
        // A list that has no adapter yet prints no rows instead of failing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("  " + ((TextView) row.findViewById(R.id.program)).getText());
        }
    }
}

/*
 * Robolectric tests that drive MainActivity against a JSON file named by the
 * firebase.database.file system property. openWith creates the file and builds the activity;
 * change rewrites the file and advances the main looper so listeners pick the new data up; showTab
 * selects a page; row binds one list row afresh. The tests cover sorted, numbered lists per tab,
 * trimming on the C tab only, updates arriving while a tab is shown, an empty node, tab and pager
 * sync, expanding a row, search filtering and the menu round trip.
 */
package allcodes.ammy.com.allcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Points the database setting at a file holding the given JSON, then opens the main screen. */
    MainActivity openWith(String json) throws Exception {
        // Each test gets a fresh file from TemporaryFolder. The property is global to the JVM, so
        // every openWith sets it again before the activity's listeners read it.
        System.setProperty("firebase.database.file", folder.newFile().getPath());
        change(json);
        // setup() takes the activity through create, start and resume. The idle then runs work
        // queued on the main looper, so the lists hold the first data when this returns.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Rewrites the database file and gives the listeners time to see it. */
    static void change(String json) throws Exception {
        Files.write(Paths.get(System.getProperty("firebase.database.file")),
                json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        // Moves the paused main-looper clock forward one second and runs every delayed post due in
        // that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static MainActivity showTab(MainActivity activity, int position) {
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        tabs.getTabAt(position).select();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Row i of a list as ArrayAdapter binds it: program, code and output texts. */
    static TextView[] row(ListView list, int i) {
        // A null convertView forces a fresh row, inflated and bound from the adapter's current
        // data rather than reused from the ListView.
        View view = list.getAdapter().getView(i, null, list);
        return new TextView[] {view.findViewById(R.id.program), view.findViewById(R.id.code),
                view.findViewById(R.id.output)};
    }

    @Test
    public void eachTabListsItsNodeAndOnlyCTrims() throws Exception {
        // The file holds b before a, yet the rows come out as 1. a and 2. b. The padded values of
        // b show which tabs trim.
        String node = "{'b': {'Code': ' x ', 'Output': ' y '}, 'a': {'Code': 'c', 'Output': 'o'}}";
        String all = "{'C': " + node + ", 'C++': " + node + ", 'Java': " + node + ", 'Python': " + node + "}";
        MainActivity activity = openWith(all);
        int[][] ids = {{R.id.c_listview, R.id.c_pd}, {R.id.cplusplus_listview, R.id.cplusplus_pd},
                {R.id.java_listview, R.id.java_pd}, {R.id.python_listview, R.id.python_pd}};
        for (int tab = 0; tab < 4; tab++) {
            // Restores the two-child data, because the previous pass ended by adding a third child
            // to every language node.
            change(all);
            showTab(activity, tab);
            ListView list = activity.findViewById(ids[tab][0]);
            assertEquals(View.GONE, activity.findViewById(ids[tab][1]).getVisibility());
            assertEquals(2, list.getAdapter().getCount());
            assertEquals("1. a", row(list, 0)[0].getText().toString());
            TextView[] b = row(list, 1);
            assertEquals("2. b", b[0].getText().toString());
            // Only the C tab, index 0, trims ' x ' to 'x'; the other three keep the spaces.
            assertEquals(tab == 0 ? "Code:\nx" : "Code:\n x ", b[1].getText().toString());
            assertEquals(tab == 0 ? "Output:\ny" : "Output:\n y ", b[2].getText().toString());
            if (tab == 0) {
                assertEquals(View.VISIBLE, activity.findViewById(R.id.searchView_C).getVisibility());
            }
            // String.replace changes every occurrence, so all four language nodes gain child c,
            // and the shown list grows from 2 to 3 without the tab being reselected.
            change(all.replace("{'b'", "{'c': {'Code': 'c', 'Output': 'o'}, 'b'"));
            assertEquals(3, list.getAdapter().getCount());
        }
    }

    @Test
    public void aChangeReachesOnlyTheTabsOnShow() throws Exception {
        String one = "{'x': {'Code': 'c', 'Output': 'o'}}";
        // Python is shown and then left before any data exists. Only the C list, which is on show
        // when the data arrives, is checked for its single row.
        MainActivity activity = showTab(showTab(openWith("{}"), 3), 0);
        change("{'C': " + one + ", 'C++': " + one + ", 'Java': " + one + ", 'Python': " + one + "}");
        assertEquals(1, ((ListView) activity.findViewById(R.id.c_listview)).getAdapter().getCount());
    }

    @Test
    public void emptyCNodeKeepsSearchBoxGone() throws Exception {
        // The C node has no children: the list stays empty, the progress bar still goes, and the
        // search box is not revealed.
        MainActivity activity = openWith("{'C': {}}");
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.c_listview)).getAdapter();
        assertEquals(0, adapter.getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.c_pd).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.searchView_C).getVisibility());
    }

    /**
     * The keys sort as Bubble Sort, Hello, Quick sort, since B < H < Q, so Hello is row 2. The
     * assertions on Hello show $n read as a newline and $t as a tab.
     */
    static final String JAVA = "{'Java': {'Hello': {'Code': 'a$nb$tc', 'Output': 'hi$n'},"
            + " 'Bubble Sort': {'Code': 's', 'Output': 'o'}, 'Quick sort': {'Code': 'q', 'Output': 'o'}}}";

    @Test
    public void tabsAndPagerFollowEachOther() throws Exception {
        MainActivity activity = openWith(JAVA);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        String[] names = {"C", "C++", "Java", "Python"};
        Class<?>[] fragments = {C.class, Cplusplus.class, Java.class, Python.class};
        assertEquals(4, tabs.getTabCount());
        for (int tab = 0; tab < 4; tab++) {
            assertEquals(names[tab], tabs.getTabAt(tab).getText().toString());
            showTab(activity, tab);
            int shown = 0;
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                // Exactly one added fragment may carry a true user-visible hint, and it must be of
                // the tab's class.
                if (fragment.getUserVisibleHint()) {
                    assertEquals(fragments[tab], fragment.getClass());
                    shown++;
                }
            }
            assertEquals(1, shown);
        }
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals(1, tabs.getSelectedTabPosition());
    }

    @Test
    public void tapOnNameShowsThenHidesCodeAndOutput() throws Exception {
        ListView list = showTab(openWith(JAVA), 2).findViewById(R.id.java_listview);
        TextView[] hello = row(list, 1);
        assertEquals("2. Hello", hello[0].getText().toString());
        // The name acts as a toggle: the first click shows code and output, and the second hides
        // them.
        hello[0].performClick();
        assertEquals(View.VISIBLE, hello[1].getVisibility());
        assertEquals(View.VISIBLE, hello[2].getVisibility());
        assertEquals("Code:\na\nb\tc", hello[1].getText().toString());
        assertEquals("Output:\nhi\n", hello[2].getText().toString());
        hello[0].performClick();
        assertEquals(View.GONE, hello[1].getVisibility());
        assertEquals(View.GONE, hello[2].getVisibility());
    }

    @Test
    public void searchNarrowsAndRenumbersThenEmptyQueryRestores() throws Exception {
        MainActivity activity = showTab(openWith(JAVA), 2);
        ListView list = activity.findViewById(R.id.java_listview);
        SearchView search = activity.findViewById(R.id.searchView_Java);
        // The query SOR in capitals matches both Sort and sort, so the filter ignores case. Hello
        // drops out and the remaining rows renumber from 1.
        search.setQuery("SOR", false);
        awaitCount(list, 2);
        assertEquals("1. Bubble Sort", row(list, 0)[0].getText().toString());
        assertEquals("2. Quick sort", row(list, 1)[0].getText().toString());
        search.setQuery("", false);
        awaitCount(list, 3);
    }

    /** The filter works on its own thread, then publishes on the main one. */
    static void awaitCount(ListView list, int count) throws InterruptedException {
        // Allows up to 200 rounds of a 10 ms sleep and a looper drain, about two seconds, before
        // the final assertion reports the count seen.
        for (int i = 0; i < 200 && list.getAdapter().getCount() != count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.getAdapter().getCount());
    }

    @Test
    public void menuOpensBugsAndSuggestionsWhoseUpArrowReturns() throws Exception {
        MainActivity activity = openWith("{}");
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem item = menu.getItem(0);
        assertEquals("Bugs and Suggestions", item.getTitle().toString());
        activity.onOptionsItemSelected(item);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BugsAndSuggestion.class.getName(), intent.getComponent().getClassName());

        BugsAndSuggestion bugs = Robolectric.buildActivity(BugsAndSuggestion.class, intent).setup().get();
        assertEquals("Bugs and Suggestions", bugs.getSupportActionBar().getTitle().toString());
        // Presses the up arrow. BugsAndSuggestion must answer by starting MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above MainActivity when it is
        // already in the task.
        shadowOf(bugs).clickMenuItem(android.R.id.home);
        Intent up = shadowOf(bugs).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}

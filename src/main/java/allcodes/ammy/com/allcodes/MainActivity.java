/*
 * Sets up the main screen: four language tabs above a ViewPager whose pages come from
 * FragmentAdapterClass, and an options menu whose one handled item opens BugsAndSuggestion. The
 * tabs must be added before the adapter is built, because the adapter is sized by
 * tabLayout.getTabCount() at that moment. Two listeners then keep the selected tab and the pager
 * page in step in both directions.
 */
package allcodes.ammy.com.allcodes;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Main screen: one tab per language over a pager, and a menu that opens Bugs and Suggestions.
 */
public class MainActivity extends AppCompatActivity {
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Constants holds its colors as strings, and Color.parseColor throws
        // IllegalArgumentException on a malformed one, which would fail onCreate.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(Constants.colorPrimary)));

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        // Tab order is page order: position 0 is C and position 3 is Python.
        tabLayout.addTab(tabLayout.newTab().setText("C"));
        tabLayout.addTab(tabLayout.newTab().setText("C++"));
        tabLayout.addTab(tabLayout.newTab().setText("Java"));
        tabLayout.addTab(tabLayout.newTab().setText("Python"));
        tabLayout.setBackgroundColor(Color.parseColor(Constants.colorPrimary));
        // Unselected tab labels use colorSecondary and the selected one is white.
        tabLayout.setTabTextColors(Color.parseColor(Constants.colorSecondary), Color.WHITE);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(Constants.colorSecondary));

        // Tapping a tab moves the pager, and swiping the pager selects its tab.
        viewPager.setAdapter(new FragmentAdapterClass(getSupportFragmentManager(), tabLayout.getTabCount()));
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.bugs_and_suggestions:
                startActivity(new Intent(this, BugsAndSuggestion.class));
                return true;
            default:
                // Any other item is left to AppCompatActivity's default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}

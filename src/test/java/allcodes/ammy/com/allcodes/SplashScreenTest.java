/*
 * Robolectric tests of SplashScreen's two starts. On the default network it shows its spinner and,
 * after its wait, starts MainActivity and finishes. With the mobile network marked disconnected,
 * it shows the error text, hides the spinner and starts nothing.
 */
package allcodes.ammy.com.allcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void connectedSplashOpensMainActivityAfterItsWait() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_pd).getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.noNetError).getVisibility());

        // A real sleep followed by a drain of the main looper. If the splash waited longer than
        // 3.5 seconds, no intent would be queued yet and next would be null.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutNetworkSplashShowsErrorAndStays() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before the activity is built, because the splash judges connectivity during setup,
        // as the assertions that follow it show.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.DISCONNECTED));

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.noNetError).getVisibility());
        assertEquals(View.GONE, splash.findViewById(R.id.splash_pd).getVisibility());
        // Null means the splash queued no start at all.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}

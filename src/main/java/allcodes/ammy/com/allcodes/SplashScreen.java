/*
 * Launch screen that checks whether the mobile or the Wi-Fi network reports CONNECTED. If either
 * does, it hides the no-network message and, after three seconds on a background thread, starts
 * MainActivity and finishes itself. Otherwise it shows the message, hides the loading indicator
 * and stays on screen.
 */
package allcodes.ammy.com.allcodes;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.wang.avi.AVLoadingIndicatorView;

public class SplashScreen extends AppCompatActivity {
    TextView NoNetError;
    /**
     * Records the outcome of the network check made in onCreate.
     */
    Boolean connected;
    private AVLoadingIndicatorView pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        getSupportActionBar().hide();

        NoNetError = findViewById(R.id.noNetError);
        pd = findViewById(R.id.splash_pd);

        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // Devices without a mobile radio (or Wi-Fi) report no info for that network type
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // Either network alone is enough; a null info counts as not connected.
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
            NoNetError.setVisibility(View.INVISIBLE);
            openApp();
            connected = true;
        } else {
            NoNetError.setVisibility(View.VISIBLE);
            connected = false;
            pd.setVisibility(View.GONE);

        }
    }

    private void openApp() {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    // The 3000 ms wait runs on this background thread, not the UI thread;
                    // startActivity and finish are then called from it.
                    sleep(3000);
                    Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                    startActivity(intent);
                    finish();
                }catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        thread.start();
    }
}

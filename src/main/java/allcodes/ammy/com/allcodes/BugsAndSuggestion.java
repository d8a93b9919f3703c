/*
 * Shows a bugs-and-suggestions screen with a titled, coloured action bar and an up arrow. Pressing
 * up starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, so an existing MainActivity is brought
 * forward and the activities above it are closed instead of a new copy being stacked.
 */
package allcodes.ammy.com.allcodes;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

public class BugsAndSuggestion extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bugs_and_suggestion);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Bugs and Suggestions");
        // The colour comes from the shared hex string in Constants; Color.parseColor throws if
        // that string is malformed.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(Constants.colorPrimary)));

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}

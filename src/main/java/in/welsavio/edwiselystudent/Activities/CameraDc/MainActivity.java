/*
 * Hosts a DcCamFragment inside the container of the activity_dc_cam layout.
 */
package in.welsavio.edwiselystudent.Activities.CameraDc;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.welsavio.edwiselystudent.R;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dc_cam);
        // Only on first creation: after a recreation the fragment manager restores the fragment it
        // had, and replacing it again would build a second instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, DcCamFragment.newInstance())
                    .commit();
        }
    }

}

/*
 * Only inflates the activity_search_elements layout and adds nothing to standard AppCompatActivity
 * behaviour.
 */
package in.welsavio.edwiselystudent.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.welsavio.edwiselystudent.R;

public class SearchElementsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_elements);

    }
}

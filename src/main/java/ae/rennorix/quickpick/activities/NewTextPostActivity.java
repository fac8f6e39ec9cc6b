/*
 * Shows the text post screen. Both the submit button and the action bar's up arrow simply close
 * the activity.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

public class NewTextPostActivity extends AppCompatActivity {

    @BindView(R.id.submit_textPost)
    Button submit_textPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_text);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Text");

        // Binding has to follow setContentView, because the button is looked up in the layout that
        // call inflates.
        ButterKnife.bind(this);

        submit_textPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

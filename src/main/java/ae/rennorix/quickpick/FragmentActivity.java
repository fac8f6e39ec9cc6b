/*
 * Hosts a CallerFragment: onCreate inflates activity_fragment, then initView adds a new
 * CallerFragment into its container view through FragmentUtil.
 */
package ae.rennorix.quickpick;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import droidninja.filepicker.utils.FragmentUtil;

public class FragmentActivity extends AppCompatActivity{

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fragment);

    // Must follow setContentView, since the container view has to exist before the fragment is
    // added.
    initView();
  }

  private void initView() {
    CallerFragment fragment = new CallerFragment();
    FragmentUtil.INSTANCE.addFragment(this, R.id.container, fragment);
  }
}

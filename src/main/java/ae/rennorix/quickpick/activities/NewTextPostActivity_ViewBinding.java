/*
 * Binds NewTextPostActivity's submit button to its view in the layout and clears that field again
 * on unbind.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewTextPostActivity_ViewBinding implements Unbinder {
  private NewTextPostActivity target;

  @UiThread
  public NewTextPostActivity_ViewBinding(NewTextPostActivity target) {
    // Uses the window's decor view as the root, so the button is searched for in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewTextPostActivity_ViewBinding(NewTextPostActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this ID or if that view is not a Button.
    target.submit_textPost = Utils.findRequiredViewAsType(source, R.id.submit_textPost, "field 'submit_textPost'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewTextPostActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.submit_textPost = null;
  }
}

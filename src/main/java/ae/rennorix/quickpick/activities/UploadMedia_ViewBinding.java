/*
 * Wires the selectMedia field of an UploadMedia activity to its ImageButton, found by default in
 * the window's decor view, and clears it on unbind. Because unbind nulls target, a second unbind
 * throws.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UploadMedia_ViewBinding implements Unbinder {
  private UploadMedia target;

  public UploadMedia_ViewBinding(UploadMedia target) {
    this(target, target.getWindow().getDecorView());
  }

  public UploadMedia_ViewBinding(UploadMedia target, View source) {
    this.target = target;

    target.selectMedia = Utils.findRequiredViewAsType(source, R.id.selectMedia, "field 'selectMedia'", ImageButton.class);
  }

  @Override
  public void unbind() {
    UploadMedia target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectMedia = null;
  }
}

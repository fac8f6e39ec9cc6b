/*
 * Binds four views of an EditQuoteActivity to its fields by resource id, then sets those fields
 * back to null on unbind. Each binding can be unbound only once.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EditQuoteActivity_ViewBinding implements Unbinder {
  private EditQuoteActivity target;

  public EditQuoteActivity_ViewBinding(EditQuoteActivity target) {
    // Searches the whole window decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public EditQuoteActivity_ViewBinding(EditQuoteActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type; the quoted name goes into that
    // error.
    target.shareText = Utils.findRequiredViewAsType(source, R.id.share_imageText, "field 'shareText'", ImageButton.class);
    target.shareImage = Utils.findRequiredViewAsType(source, R.id.share_imageView, "field 'shareImage'", ImageButton.class);
    target.saveImageView = Utils.findRequiredViewAsType(source, R.id.save_imageView, "field 'saveImageView'", ImageButton.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.edit_container, "field 'containerLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EditQuoteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference makes a second unbind fail the null check above.
    this.target = null;

    target.shareText = null;
    target.shareImage = null;
    target.saveImageView = null;
    target.containerLayout = null;
  }
}

/*
 * Binds PostCommentsViewActivity's annotated fields to views. The constructor finds each of the
 * five views by id in a source view, checks its type and assigns it to the matching activity
 * field. unbind nulls those fields again and can succeed only once.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class PostCommentsViewActivity_ViewBinding implements Unbinder {
  private PostCommentsViewActivity target;

  /**
   * Uses the window's decor view as the source, so the activity's content view must already be
   * set.
   */
  public PostCommentsViewActivity_ViewBinding(PostCommentsViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostCommentsViewActivity_ViewBinding(PostCommentsViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // field name goes into the error message.
    target.post_profilePic = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'post_profilePic'", CircleImageView.class);
    target.post_profileName = Utils.findRequiredViewAsType(source, R.id.profile_name, "field 'post_profileName'", TextView.class);
    target.post_textContent = Utils.findRequiredViewAsType(source, R.id.text_post_content, "field 'post_textContent'", TextView.class);
    target.post_imageContent = Utils.findRequiredViewAsType(source, R.id.image_post_content, "field 'post_imageContent'", ImageView.class);
    target.post_category = Utils.findRequiredViewAsType(source, R.id.posted_category, "field 'post_category'", TextView.class);
  }

  /**
   * The target is cleared before the fields, so a second unbind finds null and throws instead of
   * clearing again.
   */
  @Override
  public void unbind() {
    PostCommentsViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.post_profilePic = null;
    target.post_profileName = null;
    target.post_textContent = null;
    target.post_imageContent = null;
    target.post_category = null;
  }
}

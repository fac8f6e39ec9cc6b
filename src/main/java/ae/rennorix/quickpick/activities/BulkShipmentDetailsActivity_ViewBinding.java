/*
 * Fills the activity's btnPrintAWB field with the required Button found in the given view, which
 * is the window's decor view by default, and clears the field on unbind.
 */
package ae.rennorix.quickpick.activities;

import ae.rennorix.quickpick.R;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BulkShipmentDetailsActivity_ViewBinding implements Unbinder {
  private BulkShipmentDetailsActivity target;

  public BulkShipmentDetailsActivity_ViewBinding(BulkShipmentDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BulkShipmentDetailsActivity_ViewBinding(BulkShipmentDetailsActivity target, View source) {
    this.target = target;

    target.btnPrintAWB = Utils.findRequiredViewAsType(source, R.id.btnPrintAWB, "field 'btnPrintAWB'", Button.class);
  }

  @Override
  public void unbind() {
    BulkShipmentDetailsActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnPrintAWB = null;
  }
}

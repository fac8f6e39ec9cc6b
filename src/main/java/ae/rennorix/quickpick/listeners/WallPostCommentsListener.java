/*
 * Callback that hands clicked wall item data to the implementer.
 */
package ae.rennorix.quickpick.listeners;

import ae.rennorix.quickpick.models.WallItemData;

public interface WallPostCommentsListener {
    public void onCategoryClicked(WallItemData data);
}

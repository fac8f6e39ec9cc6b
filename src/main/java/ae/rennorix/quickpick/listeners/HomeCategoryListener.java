/*
 * Callback that reports a clicked home category by its position and name.
 */
package ae.rennorix.quickpick.listeners;

public interface HomeCategoryListener {
    public void onCategoryClicked(int position, String categoryName);
}

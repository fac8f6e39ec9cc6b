/*
 * Click and long-click callbacks by list item index, with or without the view.
 */
package ae.rennorix.quickpick.listeners;

import android.view.View;

public interface AdapterItemClickEvent {
    void onLongClicked(int clickedItemIndex, View v);
    void onLongClicked(int clickedItemIndex);
    void onClicked(int clickedItemIndex, View v);
    void onClicked(int clickedItemIndex);
}

package ae.rennorix.quickpick.listeners;

/**
 * Callback that asks the implementer to switch to the fragment at a position.
 */
public interface OnChangeFragment {
    public void onChangeFragment(int position);
}

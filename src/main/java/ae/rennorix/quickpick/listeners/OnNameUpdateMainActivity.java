package ae.rennorix.quickpick.listeners;

/**
 * Callback the implementer runs to update a name after a refresh.
 */
public interface OnNameUpdateMainActivity {
    public void OnNameUpdateAfterRefresh();
}

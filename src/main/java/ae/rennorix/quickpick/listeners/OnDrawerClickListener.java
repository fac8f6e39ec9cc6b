package ae.rennorix.quickpick.listeners;

/**
 * Single callback the implementer runs when the navigation drawer is toggled.
 */
public interface OnDrawerClickListener {
    public void OnDrawerToggled();
}

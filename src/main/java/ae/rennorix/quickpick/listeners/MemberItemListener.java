package ae.rennorix.quickpick.listeners;

/**
 * Callback that reports the list position of a clicked member item.
 */
public interface MemberItemListener {
    public void onMemberClick(int position);
}

package ae.rennorix.quickpick.listeners;

/**
 * Callbacks for a member's request click and request-delivery click, given by position.
 */
public interface MemberItemRequestListener {
    public void onMemberRequestClick(int position);
    public void onMemberRequestDeliveyClick(int position);
}

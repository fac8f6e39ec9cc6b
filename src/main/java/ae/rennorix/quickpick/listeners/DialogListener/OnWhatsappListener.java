/*
 * One callback that carries a mobile number string back to the implementer.
 */
package ae.rennorix.quickpick.listeners.DialogListener;

public interface OnWhatsappListener {
    public void OnWhatsappNumber(String mobile);
}

/*
 * Callbacks for choosing SMS or email as the account recovery channel.
 */
package ae.rennorix.quickpick.listeners;

public interface AccountRecoverySmsEmailClickListener {
    void OnSmsClickListener();

    void OnEmailClickListener();
}

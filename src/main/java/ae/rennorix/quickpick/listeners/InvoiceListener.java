package ae.rennorix.quickpick.listeners;

import ae.rennorix.quickpick.models.InvoiceModel;

/**
 * Callback that hands a clicked invoice model to the implementing screen.
 */
public interface InvoiceListener {
    public void OnInvoiceClick(InvoiceModel model);
}

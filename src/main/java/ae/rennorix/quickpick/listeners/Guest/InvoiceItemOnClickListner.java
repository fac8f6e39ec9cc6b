/*
 * One callback that hands the implementer an invoice list for updating its views.
 */
package ae.rennorix.quickpick.listeners.Guest;

import ae.rennorix.quickpick.models.InvoiceModel;

import java.util.List;

public interface InvoiceItemOnClickListner {
    public void UpdateView(List<InvoiceModel> invoiceList);
}

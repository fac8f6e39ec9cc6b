package ae.rennorix.quickpick.listeners;

/**
 * Callback that carries the quote number whose edit was requested.
 */
public interface QuoteEditListener {
    public void OnQuoteEditClick(String quoteNo);
}

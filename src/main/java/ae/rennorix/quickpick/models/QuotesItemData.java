/*
 * Holds one quote string fixed at construction, with no accessor.
 */
package ae.rennorix.quickpick.models;

public class QuotesItemData {
    private String quote;

    public QuotesItemData(String quote) {
        this.quote = quote;
    }
}

/*
 * Empty Serializable type with no fields or behavior.
 */
package ae.rennorix.quickpick.models;

import java.io.Serializable;

public class QuotationBackgrounds implements Serializable {
}

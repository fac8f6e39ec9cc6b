/*
 * Holds a single id constant, _all, set to zero.
 */
package ae.rennorix.quickpick;

public class BR {
    public static final int _all = 0;

}

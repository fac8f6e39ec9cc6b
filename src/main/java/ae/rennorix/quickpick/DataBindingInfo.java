/*
 * Empty class with no fields, methods or behaviour.
 */
package ae.rennorix.quickpick;

public class DataBindingInfo {


}

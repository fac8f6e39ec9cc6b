/*
 * Declares a class with no fields or methods.
 */
package ae.rennorix.quickpick.activities;

public class FirebaseIdService {
}

/*
 * Holds one name, fixed by the constructor and read only through its getter.
 */
package ae.rennorix.quickpick.models;

public class FriendRequestData {
    private String name;

    public FriendRequestData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

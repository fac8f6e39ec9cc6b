/*
 * Holds one name, fixed by the constructor and read through its getter.
 */
package ae.rennorix.quickpick.models;

public class FollowingsData {
    private String name;

    public FollowingsData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

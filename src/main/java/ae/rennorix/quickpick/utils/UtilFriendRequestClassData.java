/*
 * Returns a new list of eight FriendRequestData built from literal names; the static data field is
 * reassigned to it on each call.
 */
package ae.rennorix.quickpick.utils;

import ae.rennorix.quickpick.models.FriendRequestData;

import java.util.ArrayList;
import java.util.List;

public class UtilFriendRequestClassData {
    public static List<FriendRequestData> data;

    public static List<FriendRequestData> getFriendRequestDataList() {
        data = new ArrayList<>();
        data.add(new FriendRequestData("Lelia Colon"));
        data.add(new FriendRequestData("Eugene Hampton"));
        data.add(new FriendRequestData("Tom Bryant"));
        data.add(new FriendRequestData("Cornelia Pearson"));
        data.add(new FriendRequestData("Jon Blake"));
        data.add(new FriendRequestData("Nicholas Howard"));
        // Repeats two earlier names, so the list holds duplicate names.
        data.add(new FriendRequestData("Lelia Colon"));
        data.add(new FriendRequestData("Tom Bryant"));
        return data;
    }
}

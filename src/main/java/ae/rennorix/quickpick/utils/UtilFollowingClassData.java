/*
 * Returns a new list of eight FollowingsData built from literal names, also assigned to the static
 * data field.
 */
package ae.rennorix.quickpick.utils;

import ae.rennorix.quickpick.models.FollowingsData;

import java.util.ArrayList;
import java.util.List;

public class UtilFollowingClassData {
    public static List<FollowingsData> data;

    public static List<FollowingsData> getFollowingDataList() {
        data = new ArrayList<>();
        data.add(new FollowingsData("Lelia Colon"));
        data.add(new FollowingsData("Eugene Hampton"));
        data.add(new FollowingsData("Tom Bryant"));
        data.add(new FollowingsData("Cornelia Pearson"));
        data.add(new FollowingsData("Jon Blake"));
        data.add(new FollowingsData("Nicholas Howard"));
        // The last two names repeat earlier entries, so names are not unique in this list.
        data.add(new FollowingsData("Lelia Colon"));
        data.add(new FollowingsData("Tom Bryant"));
        return data;
    }
}

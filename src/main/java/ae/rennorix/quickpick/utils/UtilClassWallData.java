/*
 * Returns a fresh list of four fixed WallItemData entries, also kept in the static data field
 * until the next call replaces it.
 */
package ae.rennorix.quickpick.utils;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.models.WallItemData;

import java.util.ArrayList;
import java.util.List;

public class UtilClassWallData {
    public static List<WallItemData> data;
    public static List<WallItemData> getWallDataList() {
        data = new ArrayList<>();
        // All four entries use the same drawable and pass null last; the leading int takes only
        // the values 1 and 2, so it repeats.
        data.add(new WallItemData(1, "Sami Haddad","لا حول ولا قوة الا بالله العلي العظيم1",R.drawable.card,"Category : Leadership",null));
        data.add(new WallItemData(2, "Sami Haddad","لا حول ولا قوة الا بالله العلي العظيم2",R.drawable.card,"Category : Sponsership",null));
        data.add(new WallItemData(2, "Sami Haddad","لا حول ولا قوة الا بالله العلي العظيم3",R.drawable.card,"Category : Membership",null));
        data.add(new WallItemData(1, "Sami Haddad","لا حول ولا قوة الا بالله العلي العظيم4",R.drawable.card,"Category : Leadership1",null));

        return data;
    }
}

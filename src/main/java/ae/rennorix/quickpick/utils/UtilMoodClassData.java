/*
 * Returns a new list of twelve MoodItemData, each pairing a drawable resource id with a label, and
 * stores it in the static data field, replacing the previous list on every call.
 */
package ae.rennorix.quickpick.utils;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.models.MoodItemData;

import java.util.ArrayList;
import java.util.List;

public class UtilMoodClassData {
    public static List<MoodItemData> data;

    public static List<MoodItemData> getMoodDataList() {
        data = new ArrayList<>();
        // List order follows these add calls, not the numeric suffixes of the drawables, so any
        // index-based lookup depends on this sequence.
        data.add(new MoodItemData(R.drawable.bitmap,"Angry"));
        data.add(new MoodItemData(R.drawable.bitmap_6,"Eyeglasses"));
        data.add(new MoodItemData(R.drawable.bitmap_8,"Cap"));
        data.add(new MoodItemData(R.drawable.bitmap_7,"Geek"));
        data.add(new MoodItemData(R.drawable.bitmap_2,"Depression"));
        data.add(new MoodItemData(R.drawable.bitmap_3,"Humor"));
        data.add(new MoodItemData(R.drawable.bitmap_4,"Crying"));
        data.add(new MoodItemData(R.drawable.bitmap_5,"Fashion"));
        data.add(new MoodItemData(R.drawable.bitmap_9,"Happy"));
        data.add(new MoodItemData(R.drawable.bitmap_10,"Laughing"));
        data.add(new MoodItemData(R.drawable.bitmap_11,"Shy"));
        data.add(new MoodItemData(R.drawable.bitmap_12,"Love"));
        return data;
    }
}

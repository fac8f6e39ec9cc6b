/*
 * Supplies a fixed list of QuotesItemData built from literal quote text. Each call creates a new
 * ArrayList, stores it in the public static data field and returns it, so the field refers to the
 * most recently returned list.
 */
package ae.rennorix.quickpick.utils;

import ae.rennorix.quickpick.models.QuotesItemData;

import java.util.ArrayList;
import java.util.List;

public class UtilClassQuotationData {
    /**
     * Overwritten on every getQuotesDataList call; lists returned earlier are not affected, but
     * edits to the latest returned list show through this field.
     */
    public static List<QuotesItemData> data;
    public static List<QuotesItemData> getQuotesDataList() {
        data = new ArrayList<>();
        data.add(new QuotesItemData ("Success is getting what you want, happiness is wanting what you get"));
        data.add(new QuotesItemData("To dream by night is to escape your life. To dream by day is to make it happen."));
        data.add(new QuotesItemData("Plant seeds of happiness, hope, success, and love; it will all come back to you in abundance. This is the law of nature."));
        data.add(new QuotesItemData("Keep your best wishes, close to your heart and watch what happens."));
        data.add(new QuotesItemData("It had long since come to my attention that people of accomplishment rarely sat back and let things happen to them. They went out and happened to things."));
        data.add(new QuotesItemData("Sometimes life knocks you on your ass... get up, get up, get up!!! Happiness is not the absence of problems, it's the ability to deal with them."));
        data.add(new QuotesItemData("The worst part of success is trying to find someone who is happy for you."));
        // The list repeats earlier quotes, one with an extra trailing space and period, so text is
        // not unique and should not be used as a key.
        data.add(new QuotesItemData("Success is getting what you want, happiness is wanting what you get ."));
        data.add(new QuotesItemData("Success is getting what you want, happiness is wanting what you get"));
        data.add(new QuotesItemData("To dream by night is to escape your life. To dream by day is to make it happen."));
        data.add(new QuotesItemData("Plant seeds of happiness, hope, success, and love; it will all come back to you in abundance. This is the law of nature."));
        data.add(new QuotesItemData("Keep your best wishes, close to your heart and watch what happens."));

        return data;
    }
}

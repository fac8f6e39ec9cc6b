/*
 * Builds a new list of five fixed CommentsData entries on each call and stores it in the static
 * data field, replacing any earlier list.
 */
package ae.rennorix.quickpick.utils;

import ae.rennorix.quickpick.R;
import ae.rennorix.quickpick.models.CommentsData;

import java.util.ArrayList;
import java.util.List;

public class UtilComents {
    public static List<CommentsData> data;
    public static List<CommentsData> getCommentsDataList() {
        data = new ArrayList<>();
        // Each entry pairs a drawable resource id with three literal strings; the favicon drawable
        // appears in two entries.
        data.add(new CommentsData(R.drawable.favicon, "Sami Haddad1","لا حول ولا قوة الا بالله العلي العظيم111","Category : Leadership1"));
        data.add(new CommentsData(R.drawable.quotesicon, "Sami Haddad2","لا حول ولا قوة الا بالله العلي العظيم212","Category : Leadership2"));
        data.add(new CommentsData(R.drawable.homeicon,  "Sami Haddad3","لا حول ولا قوة الا بالله العلي العظيم313","Category : Leadership3"));
        data.add(new CommentsData(R.drawable.favicon, "Sami Haddad4","لا حول ولا قوة الا بالله العلي العظيم144","Category : Leadership4"));
        data.add(new CommentsData(R.drawable.searchicon, "Sami Haddad5","لا حول ولا قوة الا بالله العلي العظيم515","Category : Leadership5"));

        return data;
    }
}

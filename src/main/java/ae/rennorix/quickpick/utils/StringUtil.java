/*
 * Static helpers for the app's text handling: trimming with null fallbacks, formatting numbers,
 * currency, phone numbers, IDs and dates, parsing with null or zero fallbacks, checking input, and
 * building de-duplicated comma lists and SQL "?" placeholder strings. The class keeps no instance
 * state. The one shared mutable field read by its logic is SQL_INJECTION_IGNORED_VALUES_SET, which
 * filterInputString consults through isIgnoredSQLInjectionValue, so any value placed there passes
 * through unfiltered. Most emptiness checks go through isEmpty, which treats whitespace-only text
 * as empty. The date helpers create a new formatter or Calendar on each call and work in the
 * device's default time zone.
 */
package ae.rennorix.quickpick.utils;

import android.util.Patterns;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringTokenizer;

public class StringUtil {
    /**
     * truncateName reads both strings. Each character of the name found in the first shortens the
     * cut by one, and each found in the second lengthens it by one. They are public and not final,
     * so reassigning them changes every later truncation.
     */
    public static String doubleSpaceString = "ABCDEFGHJKMNOPQRSTUVWXYZ&mwd";
    public static String halfSpaceString = "il.";

    /**
     * Matched by whole, case-sensitive value in isIgnoredSQLInjectionValue. Nothing in this class
     * adds to it, so it starts empty.
     */
    public static Set<String> SQL_INJECTION_IGNORED_VALUES_SET = new HashSet<>();
    /**
     * This overload trims but the Object overload does not, and the compiler picks one by the
     * argument's static type. " a " typed as String gives "a", while the same value typed as
     * Object gives " a ".
     */
    public static String nullSafe(String str) {
        if (str == null) return "";
        return str.trim();
    }
    public static String nullSafe(Object str) {
        if (str == null) return "";
        return str.toString();
    }


    /**
     * Splits on ':' into a two-slot array that defaults to zeros, and any part that fails to parse
     * stays 0. "9:x" gives [9, 0], and "" splits to [""] and gives [0, 0].
     */
    public static Integer[]  formatTimetoInteger(String s) {
        Integer time[] = {0, 0};
        String timearr[] = s.split(":");

        for (int i = 0; i < timearr.length; i++) {
            try {
                time[i] = Integer.parseInt(timearr[i]);
            } catch (Exception ex) {
                time[i] = 0;
            }
        }
        return time;
    }

    /**
     * The "..." is added only when characters were dropped, so the result can be maxLength + 3
     * long. ("abcdef", 4) gives "abcd...", and ("abc", 4) gives "abc".
     */
    public static String formatString(String source, int maxLength){
        int length = source.length() < maxLength? source.length(): maxLength;
        String returnString = source.substring(0, length);

        if(source.length() > maxLength){
            returnString = returnString + "...";
        }

        return returnString;
    }

    /**
     * Prepends padLiteral until the length reaches totalLength. ("42", 5, '0') gives "00042".
     * Longer sources come back unchanged, not truncated, and null or blank sources are padded from
     * "".
     */
    public static String getPaddedString(String source, int totalLength, char padLiteral){
        if(isEmpty(source)){
            source = "";
        }

        for(int i = source.length(); i<totalLength; i++){
            source = padLiteral + source;
        }

        return source;
    }

    /**
     * Unlike getPaddedString, this appends padLiteral exactly totalLength times whatever the
     * source length is. ("ab", 3, "-") gives "ab---".
     */
    public static String getStuffedString(String source, int totalLength, String padLiteral){
        if(isEmpty(source)){
            source = "";
        }

        for(int i = 0; i<totalLength; i++){
            source = source + padLiteral;
        }

        return source;
    }

    /**
     * Lowercases everything first, then uppercases index 0 and any character right after a space,
     * hyphen or slash. "mary-ann o/neil" gives "Mary-Ann O/Neil". Null or "" gives "".
     */
    public static String setFirstCharacterDirectlyTrailingASpaceToUpperCase(String str){
        StringBuffer sb = new StringBuffer();
        String temp;
        if(str != null && !str.equals("")){
            boolean setCase = false;
            char[] arr = str.toLowerCase().toCharArray();
            for(int i=0;i<arr.length;i++){
                temp = new StringBuffer().append(arr[i]).toString();
                if((setCase == true) || (i == 0)){
                    sb.append(temp.toUpperCase());
                    setCase = false;
                } else{
                    sb.append(temp);
                }
                if(temp.equals(" ") || temp.equals("-") || temp.equals("/")){
                    setCase = true;
                }
            }
        }
        return sb.toString();
    }


    public static Long getCurrentDateMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Keeps only digits, '-' and '.', then parses what is left. "$1,234.50" becomes "1234.50" and
     * then 1234.5. The result is null when the input is blank, when nothing is kept, or when the
     * kept text is not a number, as with "1.2.3" or "5-".
     */
    public static Double formatCurrencyToDouble(String str) {
        if (isEmpty(str))
            return null;

        char[] arr = str.toCharArray();
        String pureString = "";
        for (int i = 0; i < arr.length; i++) {
            Character ch = arr[i];
            if (Character.isDigit(ch.charValue())) {
                pureString = pureString + ch;
            }
            if (ch == '-') {
                pureString = pureString + ch;
            }
            if (ch == '.') {
                pureString = pureString + ch;
            }
        }
        if (!isEmpty(pureString)) {
            try {
                return Double.valueOf(pureString);
            } catch (NumberFormatException nfe) {
                return null;
            }
        }
        return null;
    }


    /**
     * matches() needs the whole string to fit, so five digits with an optional dash and four
     * digits is accepted, and surrounding spaces are rejected.
     */
    public static boolean IsValidZipCode(String zipcode) {
        if (isEmpty(zipcode))
            return false;

        return zipcode.matches("\\d{5}(-\\d{4})?");
    }

    /**
     * Drops every non-digit. With seven or more digits left, it puts dashes after the third and
     * sixth: "(555) 123 4567" gives "555-123-4567". Six or fewer digits come back undashed, and
     * any digits past ten stay in the last group. Null input throws.
     */
    public static String formatPhoneNumber(String phoneno) {
        String pureString = "";
        for (int i = 0; i < phoneno.length(); i++) {
            String currentString = "" + phoneno.charAt(i);
            if (currentString.matches("[0-9]")) {
                pureString = pureString + currentString;
            }
        }
        if (!isEmpty(pureString) && pureString.length() > 6) {
            pureString = pureString.substring(0, 3) + "-" + pureString.substring(3, 6) + "-" + pureString.substring(6);
        }
        return pureString;
    }

    /**
     * Splits the lowercased text on single spaces, so a run of spaces yields empty words. Each of
     * those still gets a space appended, which keeps inner runs of spaces; only the outer ones are
     * trimmed.
     */
    public static String formatNameWithCaptionOnFirstCharOnAllWords(String str) {
        StringBuffer buffer = new StringBuffer();
        if (str != null && !"".equals(str)) {
            String names[] = str.toLowerCase().split(" ");
            for (int i = 0; i < names.length; i++) {
                buffer.append(captionFirstCharacter(names[i]));
                buffer.append(" ");
            }
        }
        return buffer.toString().trim();
    }

    /**
     * Only the first character is changed; the rest keeps its case, which is why
     * formatNameWithCaptionOnFirstCharOnAllWords lowercases beforehand.
     */
    public static String captionFirstCharacter(String s) {
        if (s == null || "".equals(s)) {
            return "";
        }
        String str1 = s.toLowerCase().substring(0, 1);
        String str2 = s.substring(1);
        String str = str1.toUpperCase() + str2;
        return str;
    }

    // Wide characters shrink the allowed length, narrow ones extend it.
    public static String truncateName(String s, int maxLength) {
        // The loop adjusts maxLength character by character from the start. It stops once
        // maxLength reaches the string length or the characters run out, and the cut then keeps
        // maxLength - 1 characters. For ("Willa", 3): 'W' gives 2, 'i' gives 3, 'l' gives 4, 'l'
        // gives 5, the loop stops, and substring(0, 4) gives "Will".
        if (s != null && s.length() > maxLength) {
            for (int i = 0; i < s.length() && maxLength < s.length(); i++) {
                if (doubleSpaceString.indexOf(s.charAt(i)) >= 0) {
                    maxLength--;
                } else if (halfSpaceString.indexOf(s.charAt(i)) >= 0) {
                    maxLength++;
                }
            }
            s = s.substring(0, maxLength - 1);
        }
        return s;
    }

    /**
     * The middle name is included only if it is non-blank after trimming, and it is uppercased.
     * ("L", "m", "F") gives "L M F", and a null or blank middle name gives "L F".
     */
    public static String formatLastMiddleFirstName(String lastName, String middleName, String firstName) {
        String name = lastName;
        if (!nullSafe(middleName).equals("")) {
            name += " " + middleName.toUpperCase();
        }
        name += " " + firstName;
        return name;
    }

    /**
     * Uses the device's default-locale currency format, so the symbol and separators follow the
     * device. Null gives null, while formatAmountIntoCurrency turns null into a zero amount.
     */
    public static String formatLongToCurrencyString(Double value) {
        String result = null;
        if (value != null) {
            NumberFormat nf = NumberFormat.getCurrencyInstance();
            result = nf.format(value);
        }
        return result;
    }

    /**
     * Fixed English "MM/dd/yyyy" pattern. Null gives "" rather than null.
     */
    public static String formatDateToString(Date inputDate) {
        String formattedDate = "";
        if (inputDate != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            formattedDate = sdf.format(inputDate);
        }
        return formattedDate;
    }

    public static String formatDateToStringWithTime(Date inputDate) {
        String formattedDate = "";
        if (inputDate != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH);
            formattedDate = sdf.format(inputDate);
        }
        return formattedDate;
    }

    /**
     * Moves the date by the given number of days, then snaps the time of day. Going back lands at
     * 23:59:59 of the target day, going forward lands at 00:00:00, and zero days keeps the time.
     * Milliseconds are never reset. For example, -1 from a Tuesday at 10:15 gives Monday 23:59:59.
     */
    public static Date changeDateByDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        if (days < 0) {
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
        } else if (days > 0) {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        }
        return calendar.getTime();
    }

    /**
     * Drops the time of day by formatting to "MM/dd/yyyy" and parsing that back, which gives
     * midnight of the same day in the default time zone. Null input gives null.
     */
    public static Date formatDateTimeToDate(Date inputDate) {
        Date resultDate = null;

        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);

        if (inputDate != null) {
            try {
                String dateString = formatDateToString(inputDate);
                resultDate = sdf.parse(dateString);
            } catch (ParseException e) {
            }
        }
        return resultDate;
    }

    /**
     * "MMMM" writes the full English month name, followed by a two-digit day and the year.
     */
    public static String formatDateToLongString(Date inputDate) {
        String formattedDate = "";
        SimpleDateFormat sdf = null;
        if (inputDate != null) {
            try {
                sdf = new SimpleDateFormat("MMMM dd, yyyy", Locale.ENGLISH);
                formattedDate = sdf.format(inputDate);
            } catch (Exception e) {
                System.out.println("StringUtil.formatDateToLongString exception:" + e);
            }
        }
        return formattedDate;
    }

    /**
     * Turns "yyyy-MM-dd" text into "MM-dd-yyyy". Parsing is strict, so an impossible month or day
     * is rejected instead of rolling over. When parsing fails, the stack trace is printed and ""
     * is returned.
     */
    public static String formatDateStringToAnotherFormat(String inputDate) {
        DateFormat fromUser = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        DateFormat myFormat = new SimpleDateFormat("MM-dd-yyyy", Locale.ENGLISH);
        fromUser.setLenient(false);
        myFormat.setLenient(false);
        String outputDate = "";
        try {
            outputDate = myFormat.format(fromUser.parse(inputDate));
        } catch (ParseException pe) {
            pe.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Same output layout as the input that formatDateStringToAnotherFormat expects, "yyyy-MM-dd".
     * Null gives "".
     */
    public static String formatDateToDashSeparatedString(Date inputDate) {
        String formattedDate = "";
        if (inputDate != null) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                formattedDate = sdf.format(inputDate);
            } catch (Exception e) {
                System.out.println("StringUtil.formatDateToDashSeparatedString exception :: " + e);
            }
        }
        return formattedDate;
    }

    /**
     * Whitespace-only text counts as empty. Most checks in this class rely on this.
     */
    public static boolean isEmpty(String string) {
        return (string == null || "".equals(string.trim()));
    }

    /**
     * param1 must not be null because its equals is called. A null param2 just gives false.
     */
    public static boolean isEqual(String param1, String param2) {
        if (param1.equals(param2)) {
            return true;
        }
        return false;
    }

    /**
     * Only ASCII letters and . , ! ? ( ) are allowed, so any space or digit gives false. An empty
     * string gives true because the loop never runs.
     */
    public static boolean isStringInputValidCharacter(String sinewInput) {
        for (int i = 0; i < sinewInput.length(); i++) {
            String currentString = "" + sinewInput.charAt(i);
            if (!currentString.matches("[a-zA-Z.,!?()]")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Adds dashes only when the text has exactly nine characters: "123456789" gives "123-45-6789".
     * Anything else, including null, is returned as it is. The characters are not checked to be
     * digits.
     */
    public static String formatSsn(String ssn) {
        if (!isEmpty(ssn) && ssn.length() == 9) {
            ssn = ssn.substring(0, 3) + "-" + ssn.substring(3, 5) + "-" + ssn.substring(5, 9);
        }
        return ssn;
    }

    /**
     * Uses a fixed English/US locale, so the output is the same on every device. A negative amount
     * is formatted as positive and then given a leading "-": -5.5f gives "-$5.50". Null counts as
     * 0 and gives "$0.00".
     */
    public static final String formatAmountIntoCurrency(Float value) {
        if (value == null)
            value = 0.00f;
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale(Locale.ENGLISH.getLanguage(), java.util.Locale.US.getCountry()));
        if (value < 0f) {
            return "-" + numberFormat.format(value * -1f);
        }
        return numberFormat.format(value);
    }

    /**
     * Accepts any object whose toString parses as a double, such as a Double or the text "12.5".
     * Null and unparsable values count as 0. The negative case is handled as in the Float
     * overload.
     */
    public static final String formatAmountIntoCurrency(Object value) {
        Double amount = 0.0;
        if (isValidDouble(nullSafe(value))) {
            amount = Double.parseDouble("" + value);
        }
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(new Locale(Locale.ENGLISH.getLanguage(), java.util.Locale.US.getCountry()));
        if (amount < 0.0) {
            return "-" + numberFormat.format(amount * -1.0);
        }
        return numberFormat.format(amount);
    }

    /**
     * Matching is exact and case-sensitive. A blank userType gives false even if the array holds a
     * blank entry.
     */
    public static boolean isExistInArray(String userType, String[] userTypes) {
        if (userTypes == null || userTypes.length <= 0 || isEmpty(userType))
            return false;

        for (String type : userTypes) {
            if (type.equals(userType))
                return true;
        }


        return false;

    }

    /**
     * Removes single quotes, semicolons, "--" and '%' unless the whole input is in the ignored
     * set. Blank input is returned unchanged. "it's; 50%--" goes through "its; 50%--", "its 50%--"
     * and "its 50%", and ends as "its 50".
     */
    public static String filterInputString(String inputString) {
        String modifiedInputString = inputString;

        if (!isEmpty(inputString) && !isIgnoredSQLInjectionValue(inputString)) {
            modifiedInputString = inputString.replaceAll("'", "");
            modifiedInputString = modifiedInputString.replaceAll(";", "");
            modifiedInputString = modifiedInputString.replaceAll("--", "");
            modifiedInputString = modifiedInputString.replaceAll("\\%", "");
        }

        return modifiedInputString;
    }


    /**
     * The map remembers values already added, so the first occurrence keeps its place and later
     * duplicates are skipped. Each value is wrapped in single quotes, and the final comma is cut
     * at lastIndexOf. ["a","b","a"] gives "'a','b'". A null or empty list gives null.
     */
    public static String getUniqueCommaSeperatedList(List<String> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        String commaSepratedStr = "";
        for (String str : list) {
            if (map.get(str) == null) {
                map.put(str, str);
                commaSepratedStr += "'" + str + "',";

            }
        }
        commaSepratedStr = commaSepratedStr.substring(0, commaSepratedStr.lastIndexOf(","));
        return commaSepratedStr;

    }

    /**
     * Same de-duplication without quotes: ["x","y","x"] gives "x,y".
     */
    public static String getUniqueCommaSeperatedListWithoutQuotes(List<String> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        Map<String, String> map = new HashMap<String, String>();
        String commaSepratedStr = "";
        for (String str : list) {
            if (map.get(str) == null) {
                map.put(str, str);
                commaSepratedStr += str + ",";

            }
        }
        commaSepratedStr = commaSepratedStr.substring(0, commaSepratedStr.lastIndexOf(","));
        return commaSepratedStr;

    }

    /**
     * Same for Long ids: [3, 5, 3] gives "3,5". Equal values are recognised through Long.equals in
     * the map.
     */
    public static String getUniqueCommaSeperatedIdsListWithoutQuotes(List<Long> list) {
        if (list == null || list.size() <= 0) {
            return null;
        }
        Map<Long, Long> map = new HashMap<Long, Long>();
        String commaSepratedStr = "";
        for (Long str : list) {
            if (map.get(str) == null) {
                map.put(str, str);
                commaSepratedStr += str + ",";

            }
        }
        commaSepratedStr = commaSepratedStr.substring(0, commaSepratedStr.lastIndexOf(","));
        return commaSepratedStr;

    }

    /**
     * StringTokenizer skips empty tokens and does not trim, so "a,,b," gives ["a","b"] and "a, b"
     * gives ["a"," b"]. Null input throws.
     */
    public static List<String> getCommaTokenizedStringsList(String inputString) {
        List<String> strList = new ArrayList<>();
        StringTokenizer tokenizer = new StringTokenizer(inputString, ",");
        while (tokenizer.hasMoreTokens()) {
            strList.add(tokenizer.nextToken());
        }

        return strList;
    }

    /**
     * Checks the first character, then recurses on the rest of the string. This uses one stack
     * frame and one substring copy per character until a match or the end. An empty string gives
     * false.
     */
    public static boolean containsChar(String sinewInput, char _char) {
        boolean containFlag = false;
        int length = sinewInput.length();

        if (length == 0)
            containFlag = false;
        else if (sinewInput.charAt(0) == _char)
            containFlag = true;
        else
            containFlag = containsChar(sinewInput.substring(1), _char);

        return containFlag;
    }

    /**
     * Checks only that the length is nine and there is no underscore. Digits are not verified, and
     * null throws.
     */
    public static boolean isValidSSN(String ssn) {
        return !ssn.contains("_") && ssn.length() == 9;
    }

    /**
     * Dashes are removed before counting, so "123-45-6789" passes. Null throws on replace.
     */
    public static boolean isValidSSNWithFormating(String ssn) {
        ssn = ssn.replace("-", "");

        return !isEmpty(ssn) && ssn.length() == 9;
    }

    public static boolean isValidWebAddress(String string) {
        if (isEmpty(string)) {
            return false;
        }
        try {
            if (!string.startsWith("http://") && !string.startsWith("https://")) {
                string = "http://" + string;
            }
            URL url = new URL(string);
        } catch (MalformedURLException e) {
            return false;
        }
        if (string.contains(" ")
                || !string.contains(".") || string.contains("{")
                || string.contains("}") || string.contains("[")
                || string.contains("]") || string.contains("#")
                || string.contains("*") || string.contains("^")
                || string.contains("|")) {
            return false;
        }

        return true;

    }

    /**
     * Accepts anything Double.parseDouble accepts, including surrounding whitespace, "NaN" and
     * "1e3". Null causes an exception, which is caught and gives false.
     */
    public static boolean isValidDouble(String string) {
        try {
            Double.parseDouble(string);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Long.parseLong does not trim, so " 5" fails. Values outside the long range fail too.
     */
    public static boolean isValidLong(String inputString) {
        if (isEmpty(inputString)) {
            return false;
        }
        try {
            Long.parseLong(inputString);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * True only for non-blank text made entirely of '0' to '9'; a sign or a decimal point gives
     * false.
     */
    public static boolean isAsciiNumeric(String aString) {
        if (isEmpty(aString)) {
            return false;
        }
        int length = aString.length();
        for (int i = 0; i < length; i++) {
            if (!isAsciiNumeric(aString.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // Expects "MM/dd/yyyy"; the time of day is left as the current time.
    public static Date formatStringToDate(String dateString) {
        // Reads fixed positions: month at 0-1, day at 3-4, year at 6-9. The separators are not
        // checked, and text shorter than ten characters throws. The Calendar is lenient, so month
        // 13 rolls into the next year. Milliseconds keep their current value as well.
        if (isEmpty(dateString)) {
            return null;
        }
        int month = Integer.parseInt(dateString.substring(0, 2));
        int day = Integer.parseInt(dateString.substring(3, 5));
        int year = Integer.parseInt(dateString.substring(6, 10));
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.YEAR, year);
        return calendar.getTime();
    }

    /**
     * The pattern has no explicit locale, so "MMM" month names follow the device locale, and
     * English abbreviations may not parse elsewhere. On failure the stack trace is printed and
     * null is returned.
     */
    public static Date formatStringToDateTime(String dateString) {
        Date resultDate = null;
        if (isEmpty(dateString)) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy");
        try {
            resultDate = (Date) sdf.parseObject(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return resultDate;
    }

    /**
     * Uses the 12-hour HOUR field with no zero padding. 14:05 gives "2:5 pm", and noon gives "0:0
     * pm". Null gives null.
     */
    public static String getTimeStringFromDate(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        String time = calendar.get(Calendar.HOUR) + ":" + calendar.get(Calendar.MINUTE);
        if (calendar.get(Calendar.AM_PM) == Calendar.PM) {
            return time + " pm";
        }
        return time + " am";
    }

    /**
     * Stops at the first ASCII letter; an empty string gives false.
     */
    public static boolean isContainAlphabet(String aString) {
        boolean aFlag = false;

        for (int i = 0; i < aString.length(); i++) {
            String currentString = "" + aString.charAt(i);
            if (currentString.matches("[a-zA-Z]")) {
                aFlag = true;
                break;
            }
        }
        return aFlag;
    }

    /**
     * A null or empty list gives a one-element array holding "" rather than an empty array.
     * toArray into a String[] throws ArrayStoreException if any element is not a String.
     */
    public static String[] getArrayFromObjectList(List<Object> objList) {
        String[] objectArray = {""};
        if (objList != null && objList.size() > 0) {
            objectArray = new String[objList.size()];
            objList.toArray(objectArray);
        }

        return objectArray;
    }


    /**
     * Whole-value match against the shared set; a null input is looked up like any other value.
     */
    public static boolean isIgnoredSQLInjectionValue(String inputString) {
        if (SQL_INJECTION_IGNORED_VALUES_SET.contains(inputString)) {
            return true;
        }
        return false;

    }

    /**
     * Returns null for null or unparsable text, because every exception is swallowed.
     */
    public static Double getDouble(String string){
        Double returnInt = null;

        try{
            returnInt = Double.parseDouble(string);
        }
        catch(Exception E){

        }

        return returnInt;
    }
    public static Integer getInteger(String intString){
        Integer returnInt = null;

        try{
            returnInt = Integer.parseInt(intString);
        }
        catch(Exception E){

        }

        return returnInt;

    }

    /**
     * Boolean.parseBoolean never throws. It gives true only for "true" in any case and false for
     * everything else, null included, so this never returns null.
     */
    public static Boolean getBoolean(String inIntString) {
        Boolean returnBool = null;
        try {
            returnBool = Boolean.parseBoolean(inIntString);
        } catch (Exception E) {
        }
        return returnBool;
    }
    /**
     * On failure it prints the exception and returns null. Surrounding whitespace makes parsing
     * fail.
     */
    public static Long getLong(String str){
        Long returnLong = null;
        try{
            returnLong = Long.parseLong(str);
        }
        catch(Exception ex){
            System.out.println("Exception in parsing String to Long: " + ex);
        }
        return returnLong;
    }

    /**
     * Renders the full trace, causes included, into a string. A null Throwable throws inside the
     * try, which is caught, and null is returned.
     */
    public static String getStackTraceInString(Throwable e) {
        String stackTrace = null;
        try {
            StringWriter errors = new StringWriter();
            e.printStackTrace(new PrintWriter(errors));
            stackTrace = errors.toString();
        } catch (Exception ee) {
        }
        return stackTrace;
    }

    /**
     * Keeps the text after the last backslash only. "C:\docs\a.txt" gives "a.txt", while
     * "dir/a.txt" has no backslash, so lastIndexOf gives -1 and the whole path is returned.
     */
    public static String getFileNameFromPath(String filepath) {
        if (isEmpty(filepath))
            return filepath;

        String fileName = null;
        try {
            fileName = filepath.substring(filepath.lastIndexOf("\\") + 1, filepath.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;

    }

    /**
     * Two Dates are compared by instant through compareTo, and other values through equals.
     * Exactly one null counts as a change, and two nulls count as no change.
     */
    public static boolean isObjectValueChanged(Object oldObject, Object newObject) {
        if (oldObject == null && newObject == null)
            return false;
        if (oldObject instanceof Date && newObject instanceof Date) {
            Date oldDate = (Date) oldObject;
            Date newDate = (Date) newObject;
            if (oldDate.compareTo(newDate) != 0)
                return true;
        } else if ((oldObject == null && newObject != null) || (oldObject != null && newObject == null)) {
            return true;
        } else if (!oldObject.equals(newObject)) {
            return true;
        }
        return false;
    }

    /**
     * 37 characters: '!' plus ten digits plus 26 lowercase letters.
     */
    private final static String charset = "!" + "0123456789" + "abcdefghijklmnopqrstuvwxyz";

    /**
     * Each call seeds a new Random from the current millisecond, so calls within the same
     * millisecond return the same string. A length of zero or less gives "".
     */
    public static String getRandomString(int length) {
        Random rand = new Random(System.currentTimeMillis());
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int pos = rand.nextInt(charset.length());
            sb.append(charset.charAt(pos));
        }
        return sb.toString();
    }

    /**
     * Returns the hex form of the random double's bit pattern. Leading zeros are dropped, so the
     * length varies up to 16 digits, and 0.0 gives "0".
     */
    public static String getRandomString() {
        Long l = Double.doubleToLongBits(Math.random());
        return Long.toHexString(l);
    }



    /**
     * Compares lengths before and after stripping everything except letters, digits and spaces.
     * Any difference means a disallowed character was present. An empty string gives true.
     */
    public static boolean isValidAlphaNumericString(String input) {
        String regex = "[a-zA-Z0-9 ]*";
        String cleanString = input.matches(regex) ? input : input.replaceAll("[^a-zA-Z0-9 ]", "");
        int len = input.length() - cleanString.length();

        if (len == 0)
            return true;
        else
            return false;

    }

    /**
     * Same length comparison, but dot and underscore are allowed and spaces are not. "a.b_c"
     * passes, and "a b" fails.
     */
    public static boolean isValidUsernameString(String input) {
        String regex = "[a-zA-Z0-9._]*";
        String cleanString = input.matches(regex) ? input : input.replaceAll("[^a-zA-Z0-9._]", "");
        int len = input.length() - cleanString.length();

        if (len == 0)
            return true;
        else
            return false;
    }

    // Keeps only the last three characters; "xxx" when that is not possible.
    public static String getEncodedMrn(String mrn) {
        // "12345" gives "345". With fewer than three characters the start index is negative, and
        // null throws; both exceptions are caught.
        try {
            return mrn.substring(mrn.length() - 3);
        } catch (Exception e) {
            return "xxx";
        }
    }


    /**
     * Builds a comma-separated list of "?" marks: 3 gives "?,?,?". The capacity size*2-1 is
     * exactly the final length.
     */
    public static String getPlaceholders(int size) {
        if (size < 1) {
            return "";
        }
        StringBuilder sb = new StringBuilder(size * 2 - 1);
        sb.append("?");
        for (int i = 1; i < size; i++) {
            sb.append(",?");
        }
        return sb.toString();
    }

    /**
     * Accepts an optional leading '-' and then only characters between '/' and ':', which are the
     * ten ASCII digits. Only the form is checked, not the range, so "99999999999" gives true
     * although Integer.parseInt would fail. "+5" and "-" give false.
     */
    public static boolean canParseToInt(String aString) {
        if (aString == null) {
            return false;
        }
        int length = aString.length();
        if (length == 0) {
            return false;
        }
        int i = 0;
        if (aString.charAt(0) == '-') {
            if (length == 1) {
                return false;
            }
            i = 1;
        }

        for (; i < length; i++) {
            char c = aString.charAt(i);
            if (c <= '/' || c >= ':') {
                return false;
            }
        }
        return true;
    }

    /**
     * Blank input is rejected before the Android email pattern, which must match the whole string.
     */
    public static boolean isValidEmail(String email) {
        if (isEmpty(email)) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The length is counted on the untrimmed text, so "  abc  " has seven characters and passes.
     */
    public static boolean isValidPassword(String password) {
        return !isEmpty(password) && password.length() >= 6;

    }

    /**
     * Stops at the first ASCII digit; an empty string gives false.
     */
    public static boolean isContainDigit(String aString) {
        boolean aFlag = false;

        for (int i = 0; i < aString.length(); i++) {
            String currentString = "" + aString.charAt(i);
            if (currentString.matches("[0-9]")) {
                aFlag = true;
                break;
            }
        }

        return aFlag;
    }

    /**
     * An empty string gives true because the loop never runs.
     */
    public static boolean isAlphabetsOnly(String aString) {
        for (int i = 0; i < aString.length(); i++) {
            String currentString = "" + aString.charAt(i);
            if (!currentString.matches("[a-zA-Z]")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only spaces are removed first, so a tab still fails. Letters, digits, comma, dot and
     * underscore are allowed.
     */
    public static boolean isAlphabetsOrDigitsOnly(String aLiteral) {
        String working = aLiteral.replaceAll(" ", "");
        for (int i = 0; i < working.length(); i++) {
            String currentString = "" + working.charAt(i);
            if (!currentString.matches("[a-zA-Z0-9,._]")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Case-insensitive, unlike isExistInArray. Null array elements throw.
     */
    public static boolean isContainInArray(String[] valArr, String val) {
        for (int i = 0; i < valArr.length; i++) {
            if (valArr[i].equalsIgnoreCase(val)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Puts a backslash before each space: "my file" becomes "my\ file".
     */
    public static String insertEscape(String actualPathRef) {
        actualPathRef = actualPathRef.replace(" ", "\\ ");
        return actualPathRef;
    }

    /**
     * Takes a 24-hour hour. (0, 5) gives "12:05 AM", (12, 0) gives "12:00 PM", and (15, 30) gives
     * "3:30 PM". Any hour of 12 or more has a non-zero quotient and is marked PM.
     */
    public static String timeConverter(int time, int minute) {
        int timeA = time / 12;
        String aMA = "AM";
        if (timeA != 0) {
            aMA = "PM";
        }
        int actualTime = time % 12;
        if (actualTime == 0) {
            actualTime = 12;
        }
        return actualTime + ":" + String.format("%02d", minute) + " " + aMA;
    }

    /**
     * Keeps the digits of the year after the first two, so a four-digit year becomes two digits.
     * Month and day are not zero-padded.
     */
    public static String formatDate(int month, int day, int year) {
        String yearText = "";
        yearText += year;
        String yearRev = yearText.substring(2, yearText.length());
        return month + "/" + day + "/" + yearRev;
    }

    /**
     * Pads to at least two digits: 7 gives "07", and 123 stays "123".
     */
    public static String formatNumber(int number) {
        return String.format("%02d", number);
    }

    /**
     * Always the same seven asterisks, so the mask does not reveal the real length.
     */
    public static String getMaskedPassword() {
        return "*******";
    }

    /**
     * Only ASCII '0' to '9' count; other Unicode digits give false.
     */
    public static boolean isAsciiNumeric(char c) {
        return c >= '0' && c <= '9';
    }
}

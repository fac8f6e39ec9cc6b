/*
 * Converts backend JSON text to model objects through one shared Gson, and checks whether a string
 * parses as a JSON object or array.
 */
package ae.rennorix.quickpick.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gson conversions of backend replies.
 */
public class JsonUtil {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }

    /**
     * type must be a full generic type, such as one from TypeToken, so Gson knows the element
     * class; List.class alone gives untyped maps.
     */
    public static <T> List<T> fromJsonList(String json, Type type) {
        return gson.fromJson(json, type);
    }

    /**
     * Tries an object first, then an array, and returns false only when both reject, so a bare
     * number yields false.
     */
    public static boolean isValidJSON(String json) {
        try {
            new JSONObject(json);
        } catch (JSONException ex) {
            try {
                new JSONArray(json);
            } catch (JSONException ex1) {
                return false;
            }
        }
        return true;
    }
}

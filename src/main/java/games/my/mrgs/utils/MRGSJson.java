/*
 * Turns JSON text into MRGSMaps: mapWithString parses the root object, toMap copies each key
 * through toValue, and toValue recurses, making nested objects MRGSMaps and arrays lists in array
 * order.
 */
package games.my.mrgs.utils;

import games.my.mrgs.MRGSLog;
import games.my.mrgs.MRGSMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MRGSJson {

    private MRGSJson() {
    }

    /**
     * Parses a JSON object into nested MRGSMaps and lists. Null for null or bad JSON.
     */
    public static MRGSMap mapWithString(String json) {
        if (json == null) {
            return null;
        }
        try {
            return toMap(new JSONObject(json));
        } catch (JSONException e) {
            MRGSLog.d("MRGSJson: " + e.getMessage());
            return null;
        }
    }

    private static MRGSMap toMap(JSONObject object) throws JSONException {
        MRGSMap map = new MRGSMap();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    private static Object toValue(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL is a sentinel object, not Java null; swapping it for null keeps it out
        // of the result.
        return value == JSONObject.NULL ? null : value;
    }
}

package games.my.mrgs;

import games.my.mrgs.utils.MRGSJson;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Turns a map into bytes (JSON text) and back.
 */
public final class MRGSArchive {

    private MRGSArchive() {
    }

    public static byte[] archivedDataWithRootObject(MRGSMap map) {
        return new JSONObject(map).toString().getBytes(StandardCharsets.UTF_8);
    }

    /**
     * Null when the data does not hold an archived map.
     */
    public static Object unarchiveObjectWithData(byte[] data) {
        return MRGSJson.mapWithString(new String(data, StandardCharsets.UTF_8));
    }
}

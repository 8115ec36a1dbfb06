package games.my.mrgs;

import android.content.Context;
import android.content.SharedPreferences;

import games.my.mrgs.internal.MRGServiceImpl;

/**
 * Static helpers of the service: user defaults kept in the service context's preferences, unix
 * time and the byte coding of stored data.
 */
public final class MRGS {
    private static final String USER_DEFAULTS = "MRGSUserDefaults";

    private MRGS() {
    }

    private static SharedPreferences userDefaults() {
        Context context = ((MRGServiceImpl) MRGService.getInstance()).getContext();
        return context.getSharedPreferences(USER_DEFAULTS, Context.MODE_PRIVATE);
    }

    public static String getUserDefaults(String key, String defaultValue) {
        return userDefaults().getString(key, defaultValue);
    }

    public static long getUserDefaults(String key, long defaultValue) {
        return userDefaults().getLong(key, defaultValue);
    }

    public static void setUserDefaults(String key, String value) {
        userDefaults().edit().putString(key, value).apply();
    }

    public static void setUserDefaults(String key, long value) {
        userDefaults().edit().putLong(key, value).apply();
    }

    public static int timeUnix() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    public static byte[] encode(byte[] data, byte[] key) {
        return xor(data, key);
    }

    public static byte[] decode(byte[] data, byte[] key) {
        return xor(data, key);
    }

    // XOR with the repeated key: the same pass encodes and decodes.
    private static byte[] xor(byte[] data, byte[] key) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = key.length == 0 ? data[i] : (byte) (data[i] ^ key[i % key.length]);
        }
        return out;
    }
}

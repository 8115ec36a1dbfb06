package games.my.mrgs.advertising.internal;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the price of a loaded ad per placement ("price currency") in preferences, so it outlives
 * a restart until the ad opens.
 */
final class MRGSPriceKeeper {
    private static final MRGSPriceKeeper instance = new MRGSPriceKeeper();

    private SharedPreferences prices;

    static MRGSPriceKeeper getInstance() {
        return instance;
    }

    synchronized void prepare(Context context) {
        prices = context.getSharedPreferences("MRGSPriceKeeper", Context.MODE_PRIVATE);
    }

    synchronized void addPrice(double price, String currency, String placement) {
        prices.edit().putString(placement, price + " " + currency).apply();
    }

    synchronized void removePrice(String placement) {
        prices.edit().remove(placement).apply();
    }
}

package games.my.mrgs.internal.advertising;

import androidx.annotation.NonNull;

/**
 * Receives the ad events that the advertising module prices.
 */
public interface MRGSAdvertisingProvider {
    void onAdLoaded(double price, @NonNull String currency, @NonNull String placement);

    void onAdOpen(@NonNull String placement);
}

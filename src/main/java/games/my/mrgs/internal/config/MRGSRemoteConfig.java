package games.my.mrgs.internal.config;

import androidx.annotation.Nullable;

/**
 * Holds the config the server sent last; null until one has come.
 */
public final class MRGSRemoteConfig {
    private static final MRGSRemoteConfig instance = new MRGSRemoteConfig();

    private volatile MRGSConfig latestConfig;

    public static MRGSRemoteConfig getInstance() {
        return instance;
    }

    @Nullable
    public MRGSConfig getLatestConfig() {
        return latestConfig;
    }

    public void setLatestConfig(MRGSConfig config) {
        latestConfig = config;
    }
}

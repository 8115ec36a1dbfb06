package games.my.mrgs.internal.integration;

import androidx.annotation.NonNull;

import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps one diagnostic per class, in the order they were registered.
 */
public final class MRGSIntegrationCheck {
    private static final Map<Class<?>, DiagnosticInfo> infos = new LinkedHashMap<>();

    private MRGSIntegrationCheck() {
    }

    /**
     * Gives the registered diagnostic of that class, making and registering it on first use.
     */
    @NonNull
    public static synchronized <T extends DiagnosticInfo> T getDiagnosticInfo(@NonNull Class<T> type) {
        DiagnosticInfo info = infos.get(type);
        if (info == null) {
            try {
                Constructor<T> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                info = constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("cannot create " + type.getName(), e);
            }
            infos.put(type, info);
        }
        return type.cast(info);
    }
}

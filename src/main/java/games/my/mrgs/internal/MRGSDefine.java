package games.my.mrgs.internal;

public final class MRGSDefine {
    /**
     * Key that the application info is coded with. Kept as plain text in this build.
     */
    public static final String PASTEBOARD_ENCRYPT_APPLICATIONS = "MRGServiceApplicationInfoKey";

    private MRGSDefine() {
    }

    /**
     * Gives the text a constant of this class stands for. They are stored plain here, so the value
     * is handed back as it is.
     */
    public static String show_encript_string(String value) {
        return value;
    }
}

package games.my.mrgs.internal;

public final class MRGSDefine {
    /**
     * Opaque key that the application info is coded with.
     */
    public static final String PASTEBOARD_ENCRYPT_APPLICATIONS = "c3Vf9Qx2Lk7Rb0Tz";

    private MRGSDefine() {
    }

    /**
     * Gives the key that a constant of this class stands for; no decoding is done here, the value is handed back as it is.
     */
    public static String show_encript_string(String value) {
        return value;
    }
}

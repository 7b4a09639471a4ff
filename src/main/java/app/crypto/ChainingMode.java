/*
 * Lists block cipher chaining modes, each with a display label, a numeric id and an optional
 * chaining name that fromChainingName maps back to its mode.
 */
package app.crypto;

public enum ChainingMode {
    ecb("ECB", 1, null),
    cbc("CBC", 2, "ChainingModeCBC"),
    cfb("CFB8", 3, "ChainingModeCFB");

    /**
     * Never matches ecb, whose chaining name is null; an unknown or null name gives null.
     */
    public static ChainingMode fromChainingName(String name) {
        for (ChainingMode mode : values()) {
            if (mode.chainingName != null && mode.chainingName.equals(name)) {
                return mode;
            }
        }
        return null;
    }

    public final String label, chainingName;
    public final int modeId;

    private ChainingMode(String label, int modeId, String chainingName) {
        this.label = label;
        this.modeId = modeId;
        this.chainingName = chainingName;
    }
}

/*
 * Enum of the two consent types, each carrying a fixed string key.
 */
package consent;

/**
 * The consent types ConsentSettings holds. key is the Bundle key of the type.
 */
public enum ConsentType {
    AD_STORAGE("ad_storage"),
    ANALYTICS_STORAGE("analytics_storage");

    /**
     * Order of the types in a policy string: "G1" + ad storage + analytics storage.
     */
    static final ConsentType[] policyOrder = {AD_STORAGE, ANALYTICS_STORAGE};

    /**
     * Fixed per constant; for example, AD_STORAGE has the key ad_storage.
     */
    public final String key;

    ConsentType(String key) {
        this.key = key;
    }
}

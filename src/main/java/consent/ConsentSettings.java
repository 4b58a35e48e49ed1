/*
 * Holds a consent value for each ConsentType in an EnumMap: TRUE for granted, FALSE for denied,
 * null for unset. It converts to and from two outside forms: a policy string with one character
 * per type after a two-character prefix, and a Bundle whose per-type keys hold "granted" or
 * "denied". No shown method changes the map after construction; intersect and union each build a
 * new instance. Equality and hashing treat a missing key and a null value alike.
 */
package consent;

import android.os.Bundle;

import java.util.EnumMap;

public final class ConsentSettings {
    /**
     * Both known types are unset; fromBundle returns this for a null bundle.
     */
    public static final ConsentSettings EMPTY = new ConsentSettings(null, null);
    /**
     * A key may be absent or map to null. get returns null in both cases, so most readers here
     * cannot tell them apart.
     */
    private final EnumMap settings;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ConsentSettings)) {
            return false;
        }
        ConsentSettings consentSettings = (ConsentSettings) obj;
        for (ConsentType consentType : ConsentType.values()) {
            int otherState = 0;
            Boolean own = (Boolean) this.settings.get(consentType);
            int ownState = own == null ? 0 : own.booleanValue() ? 1 : 2;
            Boolean other = (Boolean) consentSettings.settings.get(consentType);
            if (other == null) {
                otherState = 0;
            } else if (other.booleanValue()) {
                otherState = 1;
            } else {
                otherState = 2;
            }
            if (!(ownState == otherState)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each type's value maps to 0 (null or missing, as equals reads it), 1 (true) or 2 (false),
        // in ordinal order. Values TRUE then null give (17*31+1)*31+0 = 16368.
        int hash = 17;
        for (ConsentType consentType : ConsentType.values()) {
            Boolean value = (Boolean) this.settings.get(consentType);
            int state = 0;
            int base = hash * 31;
            if (value == null) {
                state = 0;
            } else if (value.booleanValue()) {
                state = 1;
            } else {
                state = 2;
            }
            hash = base + state;
        }
        return hash;
    }

    /**
     * Always stores both keys, even when an argument is null, so isDeniedIn checks both types.
     */
    public ConsentSettings(Boolean adStorage, Boolean analyticsStorage) {
        this.settings = new EnumMap(ConsentType.class);
        this.settings.put(ConsentType.AD_STORAGE, adStorage);
        this.settings.put(ConsentType.ANALYTICS_STORAGE, analyticsStorage);
    }

    /**
     * Reads only the first two policyOrder types. Example: "G110" sets the first to TRUE and the
     * second to FALSE, and "G1x" sets the first to null and leaves the second absent. A null
     * string yields an empty map.
     */
    public static ConsentSettings fromPolicyString(String str) {
        EnumMap enumMap = new EnumMap(ConsentType.class);
        if (str != null) {
            for (int i = 0; i < 2; i++) {
                ConsentType consentType = ConsentType.policyOrder[i];
                // The first two characters are the "G1" prefix
                int index = i + 2;
                // Positions past the end leave the key absent rather than null; only isDeniedIn's
                // key set sees that difference.
                if (index < str.length()) {
                    char charAt = str.charAt(index);
                    Boolean value = null;
                    if (charAt == '0') {
                        value = Boolean.FALSE;
                    } else if (charAt == '1') {
                        value = Boolean.TRUE;
                    }
                    enumMap.put(consentType, value);
                }
            }
        }
        return new ConsentSettings(enumMap);
    }

    /**
     * Copies the entries, so later changes to the caller's map do not affect this instance.
     */
    public ConsentSettings(EnumMap enumMap) {
        EnumMap copy = new EnumMap(ConsentType.class);
        this.settings = copy;
        copy.putAll(enumMap);
    }

    /**
     * An unset side defers to the other side; when both are set, the result is granted only if
     * both grant. Example: TRUE with FALSE gives FALSE, null with TRUE gives TRUE, and null with
     * null stays null.
     */
    public final ConsentSettings intersect(ConsentSettings consentSettings) {
        EnumMap enumMap = new EnumMap(ConsentType.class);
        for (ConsentType consentType : ConsentType.values()) {
            Boolean own = (Boolean) this.settings.get(consentType);
            Boolean other = (Boolean) consentSettings.settings.get(consentType);
            Boolean merged = own == null ? other : other == null ? own : Boolean.valueOf(own.booleanValue() && other.booleanValue());
            enumMap.put(consentType, merged);
        }
        return new ConsentSettings(enumMap);
    }

    /**
     * This instance's value wins whenever it is set, and the argument only fills unset types.
     * Example: FALSE union TRUE gives FALSE; null union TRUE gives TRUE.
     */
    public final ConsentSettings union(ConsentSettings consentSettings) {
        EnumMap enumMap = new EnumMap(ConsentType.class);
        for (ConsentType consentType : ConsentType.values()) {
            Boolean value = (Boolean) this.settings.get(consentType);
            if (value == null) {
                value = (Boolean) consentSettings.settings.get(consentType);
            }
            enumMap.put(consentType, value);
        }
        return new ConsentSettings(enumMap);
    }

    public final Boolean getAdStorage() {
        return (Boolean) this.settings.get(ConsentType.AD_STORAGE);
    }

    public final Boolean getAnalyticsStorage() {
        return (Boolean) this.settings.get(ConsentType.ANALYTICS_STORAGE);
    }

    /**
     * Writes '1', '0' or '-' for each policyOrder type after the prefix. Settings with the first
     * type TRUE and the second unset give "G11-".
     */
    public final String toPolicyString() {
        StringBuilder sb = new StringBuilder("G1");
        for (ConsentType consentType : ConsentType.policyOrder) {
            Boolean value = (Boolean) this.settings.get(consentType);
            char symbol = '-';
            if (value != null) {
                if (value.booleanValue()) {
                    symbol = '1';
                } else {
                    symbol = '0';
                }
            }
            sb.append(symbol);
        }
        return sb.toString();
    }

    /**
     * Only an explicit FALSE denies; an unset type counts as allowed.
     */
    public final boolean isAllowed(ConsentType consentType) {
        Boolean value = (Boolean) this.settings.get(consentType);
        if (value == null || value.booleanValue()) {
            return true;
        }
        return false;
    }

    /**
     * Checks only the keys stored in this map, including keys mapped to null. A map built from a
     * short policy string may leave some types out.
     */
    public final boolean isDeniedIn(ConsentSettings consentSettings) {
        ConsentType[] consentTypeArr = (ConsentType[]) this.settings.keySet().toArray(new ConsentType[0]);
        return hasConflict(consentSettings, consentTypeArr);
    }

    /**
     * Returns true when some listed type is FALSE here but TRUE or unset in the other. A denial on
     * both sides, or no denial here, is not a conflict.
     */
    public final boolean hasConflict(ConsentSettings consentSettings, ConsentType... consentTypeArr) {
        for (ConsentType consentType : consentTypeArr) {
            if (((Boolean) this.settings.get(consentType)) == Boolean.FALSE && ((Boolean) consentSettings.settings.get(consentType)) != Boolean.FALSE) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("settings: ");
        for (ConsentType consentType : ConsentType.values()) {
            // Ordinal 0 is the first of values(), so the separator goes before every later entry
            // and never before the first.
            if (consentType.ordinal() != 0) {
                sb.append(", ");
            }
            sb.append(consentType.name());
            sb.append("=");
            Boolean value = (Boolean) this.settings.get(consentType);
            String state = "uninitialized";
            if (value != null) {
                if (true == value.booleanValue()) {
                    state = "granted";
                } else {
                    state = "denied";
                }
            }
            sb.append(state);
        }
        return sb.toString();
    }

    /**
     * Every type gets an entry. Any value other than the exact strings "granted" and "denied",
     * including a missing key, becomes null.
     */
    public static ConsentSettings fromBundle(Bundle bundle) {
        if (bundle == null) {
            return EMPTY;
        }
        EnumMap enumMap = new EnumMap(ConsentType.class);
        for (ConsentType consentType : ConsentType.values()) {
            Boolean value = null;
            String string = bundle.getString(consentType.key);
            if (string != null) {
                if (string.equals("granted")) {
                    value = Boolean.TRUE;
                } else if (string.equals("denied")) {
                    value = Boolean.FALSE;
                }
            }
            enumMap.put(consentType, value);
        }
        return new ConsentSettings(enumMap);
    }

    /**
     * Returns the first present value, in values() order, that is neither "granted" nor "denied".
     * Absent keys and keys holding a null string are skipped, and a null result means nothing
     * invalid was found.
     */
    public static String findInvalidValue(Bundle bundle) {
        for (ConsentType consentType : ConsentType.values()) {
            if (bundle.containsKey(consentType.key)) {
                Boolean value = null;
                String string = bundle.getString(consentType.key);
                if (string != null) {
                    if (string.equals("granted")) {
                        value = Boolean.TRUE;
                    } else if (string.equals("denied")) {
                        value = Boolean.FALSE;
                    }
                    if (value == null) {
                        return string;
                    }
                }
            }
        }
        return null;
    }
}

/*
 * Provides one static guard that throws NullPointerException naming the parameter, so a null
 * argument fails at the call itself.
 */
package app.runtime;

public final class Checks {

    private Checks() {}

    // Throws when a parameter declared non-null is given null.
    public static void checkParameterNotNull(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}

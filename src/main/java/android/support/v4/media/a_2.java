package android.support.v4.media;

/**
 * String joins the app's code calls under this name.
 */
public final class a_2 {
    private a_2() {}

    public static String a(String s, int i) {
        return s + i;
    }

    public static String b(String a, String b) {
        return a + b;
    }
}

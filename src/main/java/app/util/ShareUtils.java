/*
 * Static helper that hands text to another app through the system share chooser.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

public final class ShareUtils {

    private ShareUtils() {
    }

    /**
     * Offers the text to the apps that take plain text; the title is the subject and the chooser
     * title.
     */
    public static void share(final Activity activity, final String title, final String text) {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser makes the user pick a target each time rather than reusing a remembered
        // default.
        activity.startActivity(Intent.createChooser(shareIntent, title));
    }
}

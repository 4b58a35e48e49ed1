/*
 * Shared by the detail screen tests: a parcel round trip for intents, lookup of a created fragment
 * by class, and reading a TextView's text by id.
 */
package cz.evritra.cbflib.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** What the detail screen tests share: waiting for the screens' background work, and reading them. */
final class Screens {

    private Screens() {
    }

    /** The intent as the started activity receives it: its extras went through a Parcel, as on a device. */
    static Intent delivered(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // The parcel is rewound after writing so that createFromParcel reads from the start.
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            // Custom Parcelable extras such as Game, Player and Phase need the test class loader
            // to be unparcelled from the copy.
            copy.setExtrasClassLoader(Screens.class.getClassLoader());
            return copy;
        } finally {
            // The parcel is recycled even if writing or reading throws.
            parcel.recycle();
        }
    }

    /** The screen's fragment of that class (a tab the pager has created). */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        // With no match, for example a pager tab not created yet, the test fails with the
        // requested class as the message.
        throw new AssertionError(type);
    }

    static String text(View view, int id) {
        // The id must name a TextView in that view; the text is read as it is at the moment of the
        // call.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

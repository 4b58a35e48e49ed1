/*
 * Loader callbacks that create a NotificationEntryLoader for one API action and react when it
 * finishes. On success the change is applied locally when the context is an ActivityWithCalendar.
 * Otherwise, for setPushSettings with notifyFragments set, the child back stack of the single
 * attached fragment is popped, which casts the context to AppCompatActivity. In every case a long
 * toast shows "OK" or the error message.
 */
package app.network;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import cz.evritra.cbflib.activity.ActivityWithCalendar;
import cz.evritra.cbflib.model.notification.NotificationApiRequestBase;

import java.util.List;

public final class CalendarLoaderCallbacks implements LoaderManager.LoaderCallbacks {
    private Context context;
    private String action;
    private NotificationApiRequestBase request;
    private boolean notifyFragments;

    @Override
    public final void onLoadFinished(Loader loader, Object data) {
        // data is the loader's LoadResult; on failure the exception's message becomes the toast
        // text.
        String message = ((LoadResult) data).hasError() ? ((LoadResult) data).getError().getMessage() : "OK";
        if (!((LoadResult) data).hasError()) {
            if (this.context instanceof ActivityWithCalendar) {
                ((ActivityWithCalendar) context).applyLocalChange(this.action);
            } else {
                if ("setPushSettings".equals(this.action)) {
                    if (notifyFragments) {
                        List fragments = ((AppCompatActivity) this.context).getSupportFragmentManager().getFragments();
                        // Pops only when exactly one fragment is attached; with none or several,
                        // nothing is popped.
                        if (fragments.size() == 1) {
                            ((Fragment) fragments.get(0)).getChildFragmentManager().popBackStack();
                        }
                    }
                }
            }
        }

        Toast.makeText(this.context, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onLoaderReset(Loader loader) {
    }

    @Override
    public final Loader onCreateLoader(int id, Bundle args) {
        // The id and args are ignored; the action and request come from the constructor.
        return new NotificationEntryLoader(this.context, this.action, this.request);
    }

    public CalendarLoaderCallbacks(Context context, String action, NotificationApiRequestBase request, boolean notifyFragments) {
        this.context = context;
        this.action = action;
        this.request = request;
        this.notifyFragments = notifyFragments;
    }
}

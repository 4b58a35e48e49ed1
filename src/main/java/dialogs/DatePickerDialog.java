/*
 * Date picker fragment tied to a ViewPager whose page index counts days from the season start. It
 * opens on the day of the current page. When a date is set, it turns the date back into a page
 * index from the day difference.
 */
package dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;

/**
 * Picks a day of the season and moves the day pager to it. Page n of the pager is the season start
 * plus n days; the picker opens on the day of the current page.
 */
public class DatePickerDialog extends DialogFragment implements android.app.DatePickerDialog.OnDateSetListener {
    /**
     * Milliseconds in a 24-hour day; divides a time difference into a day count.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Held only in fields, not in arguments, so both fields are null after the system recreates
     * the fragment.
     */
    private Calendar seasonStart;
    private ViewPager pager;

    public DatePickerDialog(Calendar seasonStart, ViewPager pager) {
        this.seasonStart = seasonStart;
        this.pager = pager;
    }

    /**
     * Used when the system recreates the dialog; without a pager it closes at once.
     */
    public DatePickerDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides and dismisses a recreated instance before onCreateDialog would use the null
        // fields.
        if (pager == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Cloned so that seasonStart itself is not moved; page 10 opens ten days after the start.
        Calendar day = (Calendar) seasonStart.clone();
        day.add(Calendar.DATE, pager.getCurrentItem());
        return new android.app.DatePickerDialog(getActivity(), this,
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // The clone keeps the start's time of day and zone, so only the date differs from
        // seasonStart.
        Calendar picked = (Calendar) seasonStart.clone();
        // Example: a date 30 days after the start, with one clock change between them, is about
        // 29.96 days apart in milliseconds, which rounds to page 30.
        picked.set(year, month, dayOfMonth);
        // Rounded, so a daylight-saving hour between the two dates does not lose a day. The pager
        // keeps the page within its range.
        pager.setCurrentItem((int) Math.round((picked.getTimeInMillis() - seasonStart.getTimeInMillis()) / (double) DAY_MILLIS));
    }
}

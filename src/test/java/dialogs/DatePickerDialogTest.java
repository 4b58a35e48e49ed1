/*
 * Checks that DatePickerDialog opens on the day shown by a day pager and, once a date is picked,
 * moves the pager to that day's page. The pager is a plain 500-page adapter of blank views, with
 * page 0 being the season start passed to the dialog. Page numbers are therefore day counts from
 * that start.
 */
package dialogs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DatePickerDialogTest {

    @Test
    public void pickedDayMovesTheDayPager() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setId(View.generateViewId());
        // 500 day pages, as in DayViewFragment.
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 500; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        activity.setContentView(pager);
        // Page 10 is ten days after the start.
        pager.setCurrentItem(10);
        // Page 0 is May 1, at the time of day DayViewFragment starts with.
        Calendar seasonStart = Calendar.getInstance();
        seasonStart.set(2026, Calendar.MAY, 1, 15, 30);

        new DatePickerDialog(seasonStart, pager).show(activity.getSupportFragmentManager(), "datePicker");
        shadowOf(Looper.getMainLooper()).idle();
        android.app.DatePickerDialog dialog = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker picker = dialog.getDatePicker();
        assertEquals(Calendar.MAY, picker.getMonth());
        // Page 10 over a May 1 start gives May 11.
        assertEquals(11, picker.getDayOfMonth());

        // updateDate changes the shown date without closing the dialog. The positive button then
        // delivers that date to the dialog's listener.
        dialog.updateDate(2027, Calendar.JANUARY, 15);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the pick posts to the main thread before the page is read.
        shadowOf(Looper.getMainLooper()).idle();
        // 2026-05-01 to 2027-01-15: 31+30+31+31+30+31+30+31 + 14 = 259 days.
        assertEquals(259, pager.getCurrentItem());
    }
}

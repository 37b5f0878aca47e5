/*
 * Exercises three widgets inside a Robolectric activity: RefreshLayout's pull-up loading, the date
 * CustomDatePicker returns and its clamping to its span, and MyListView showing every row inside a
 * ScrollView. rows builds an adapter of n text rows. drag sends a down/up pair and then idles the
 * main looper so posted work runs before the assertions.
 */
package com.nordavel.glmusic.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.nordavel.glmusic.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WidgetRulesTest {

    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ArrayAdapter<String> rows(int n) {
        String[] items = new String[n];
        for (int i = 0; i < n; i++) {
            items[i] = "row " + i;
        }
        return new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items);
    }

    /** A finger going from fromY to toY. */
    private static void drag(RefreshLayout layout, float fromY, float toY) {
        // Only a down and an up event, 10 ms apart, with no moves, so the layout must judge the
        // pull from these two y values.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullUpAtTheEndLoadsOnceWhileNotLoading() {
        // Three rows fit on screen, so the list is already at its end.
        RefreshLayout layout = new RefreshLayout(activity);
        ListView list = new ListView(activity);
        list.setAdapter(rows(3));
        layout.addView(list);
        activity.setContentView(layout);
        final int[] loads = {0};
        layout.setOnLoadListener(() -> loads[0]++);
        shadowOf(Looper.getMainLooper()).idle();

        // No movement, so there is no load.
        drag(layout, 300, 300);
        assertEquals(0, loads[0]);
        // The finger rises 200 px, which starts a load and adds the footer.
        drag(layout, 300, 100);
        assertEquals(1, loads[0]);
        assertEquals(1, list.getFooterViewsCount());
        // While the first load is still open, another pull does not load again.
        drag(layout, 300, 100);
        assertEquals(1, loads[0]);

        // Ending the load removes the footer at once.
        layout.setLoading(false);
        assertEquals(0, list.getFooterViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        drag(layout, 300, 100);
        assertEquals(2, loads[0]);

        layout.setLoading(false);
        // With loading turned off, a pull does nothing even though no load is running.
        layout.setCanLoad(false);
        drag(layout, 300, 100);
        assertEquals(2, loads[0]);
    }

    @Test
    public void datePickerGivesTheShownDateAndKeepsWithinItsSpan() {
        final String[] chosen = new String[1];
        // The picker's span runs from 1950-01-01 00:00 to 2000-06-15 00:00. The callback keeps the
        // last value chosen.
        CustomDatePicker picker = new CustomDatePicker(activity, time -> chosen[0] = time,
                "1950-01-01 00:00", "2000-06-15 00:00");
        // Date only, so the result always carries 00:00.
        picker.showSpecificTime(false);
        // A date with no time part is accepted. OK gives it back with " 00:00" added.
        picker.show("1990-05-12");
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_date_picker_ok).performClick();
        assertEquals("1990-05-12 00:00", chosen[0]);
        // 2000-08-01 lies past the span's end, so OK gives the end, 2000-06-15 00:00.
        picker.show("2000-08-01 00:00");
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_date_picker_ok).performClick();
        assertEquals("2000-06-15 00:00", chosen[0]);
    }

    @Test
    public void listInsideScrollViewShowsEveryRow() {
        ScrollView scroll = new ScrollView(activity);
        MyListView list = new MyListView(activity);
        list.setAdapter(rows(30));
        scroll.addView(list);
        activity.setContentView(scroll);
        shadowOf(Looper.getMainLooper()).idle();
        // Every one of the 30 rows has a child view, so the list is laid out tall enough for all
        // of them inside the scroll view.
        assertEquals(30, list.getChildCount());
    }
}

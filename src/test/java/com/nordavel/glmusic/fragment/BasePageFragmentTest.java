/*
 * Checks the lazy loading in BasePageFragment. fetchData runs once, when the fragment is both
 * created and visible; toggling visibility again does not repeat it, and prepareFetchData(true)
 * forces another fetch.
 */
package com.nordavel.glmusic.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasePageFragmentTest {

    public static class Page extends BasePageFragment {
        /**
         * Counts the calls to fetchData.
         */
        int fetched;

        @Override
        public void fetchData() {
            fetched++;
        }
    }

    @Test
    public void fetchesOnceWhenBothCreatedAndShownAndAgainWhenForced() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Page shownFirst = new Page();
        Page shownLater = new Page();
        // Becoming visible before it is added gives no fetch. The fetch waits for the fragment to
        // be created during commitNow.
        shownFirst.setUserVisibleHint(true);
        assertEquals(0, shownFirst.fetched);
        activity.getSupportFragmentManager().beginTransaction()
                .add(shownFirst, "first").add(shownLater, "later").commitNow();
        assertEquals(1, shownFirst.fetched);
        assertEquals(0, shownLater.fetched);

        // After the first fetch, hiding and showing the fragment again does not fetch again.
        shownLater.setUserVisibleHint(true);
        shownLater.setUserVisibleHint(false);
        shownLater.setUserVisibleHint(true);
        assertEquals(1, shownLater.fetched);
        // Without force, a fragment that already fetched answers false. With force it fetches
        // again and answers true.
        assertFalse(shownLater.prepareFetchData(false));
        assertTrue(shownLater.prepareFetchData(true));
        assertEquals(2, shownLater.fetched);
    }
}

/*
 * Builds the terms screen under Robolectric, checks its date line, body opening and action-bar
 * title, then presses Up and expects the activity to finish.
 */
package com.rendania.kittendex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class TermsActivityTest {

    @Test
    public void showsTheTermsAndUpCloses() {
        TermsActivity a = Robolectric.buildActivity(TermsActivity.class).setup().get();
        // The date line must equal the string resource exactly.
        assertEquals(a.getString(R.string.terms_last_updated), ((TextView) a.findViewById(R.id.termsLastUpdated)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.termsBody)).getText().toString().startsWith("1. Using KittenDex"));
        assertEquals("Terms & Conditions", a.getSupportActionBar().getTitle().toString());

        // A RoboMenuItem with android.R.id.home stands in for the action bar's Up button.
        a.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(a.isFinishing());
    }
}

/*
 * Formats the date picked in a picker as a zero-padded year-month-day string and sends it as the
 * fifth CatUpdate argument, with the other four null, to update the cat shown on the detail
 * screen.
 */
package com.rendania.kittendex;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

import unnamed.AppContainer;
import unnamed.CatDateUpdateCallback;

public final class BirthDateListener implements DatePickerDialog.OnDateSetListener {
    public final CatDetailActivity activity;

    public BirthDateListener(CatDetailActivity activity) {
        this.activity = activity;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // DatePicker months run 0 to 11, so month + 1 is needed; month 0 becomes 01 and day 5
        // becomes 05.
        String date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
        AppContainer.from(activity).api().updateCat(activity.catId, new CatUpdate(null, null, null, null, date)).enqueue(new CatDateUpdateCallback(activity, activity, date, 0));
    }
}

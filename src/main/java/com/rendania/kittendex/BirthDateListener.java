package com.rendania.kittendex;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

import unnamed.AppContainer;
import unnamed.CatDateUpdateCallback;

public final class BirthDateListener implements DatePickerDialog.OnDateSetListener {
    public final CatDetailActivity activity;

    public BirthDateListener(CatDetailActivity catDetailActivity) {
        this.activity = catDetailActivity;
    }

    @Override // android.app.DatePickerDialog.OnDateSetListener
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        // DatePicker months are zero-based, hence +1, so month 0 becomes "01". Locale.US keeps the
        // digits ASCII.
        String format = String.format(Locale.US, "%04d-%02d-%02d", Integer.valueOf(i), Integer.valueOf(i2 + 1), Integer.valueOf(i3));
        CatDetailActivity catDetailActivity = this.activity;
        ((ApiService) AppContainer.from(catDetailActivity).api()).updateCat(catDetailActivity.catId, new CatUpdate(null, null, null, null, format)).enqueue(new CatDateUpdateCallback(catDetailActivity, catDetailActivity, format, 0));
    }
}

/*
 * Handles the save button of the name and notes dialog. It reads and trims both fields, and
 * refuses an empty name by marking the name field with an error while the dialog stays open.
 * Otherwise it closes the dialog and sends both values in one cat update.
 */
package com.rendania.kittendex;

import android.view.View;
import android.widget.EditText;

import unnamed.AppContainer;
import androidx.appcompat.app.AlertDialog;
import unnamed.CatDetailLoadTask;

public final class CatNameSaveListener implements View.OnClickListener {
    public final CatDetailActivity activity;
    public final EditText nameField;
    public final EditText notesField;
    public final AlertDialog dialog;

    public CatNameSaveListener(CatDetailActivity catDetailActivity, EditText editText, EditText editText2, AlertDialog appDialog) {
        this.activity = catDetailActivity;
        this.nameField = editText;
        this.notesField = editText2;
        this.dialog = appDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditText editText = this.nameField;
        String trim = editText.getText().toString().trim();
        String trim2 = this.notesField.getText().toString().trim();
        // Only the name is checked, so a name of only spaces trims to empty and is refused, while
        // empty notes are sent as an empty string.
        if (trim.isEmpty()) {
            editText.setError("Name can't be empty");
            return;
        }
        this.dialog.dismiss();
        CatDetailActivity catDetailActivity = this.activity;
        AppContainer.from(catDetailActivity).api().updateCat(catDetailActivity.catId, new CatUpdate(trim, trim2, null, null, null)).enqueue(new CatDetailLoadTask(catDetailActivity, catDetailActivity, 4));
    }
}

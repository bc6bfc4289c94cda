/*
 * Serves the cat detail screen in two roles, as a view click listener and as a dialog button
 * listener, both working on the CatDetailActivity it was built with. The view callback switches on
 * kind and reads or writes the activity's state (sightingsExpanded, sightings, cachedText,
 * catDetail, catId) directly. Network work goes through the ApiService from AppContainer, and each
 * reply is handed to a callback object along with the activity. The dialog callback ignores kind
 * and always deletes the activity's catId, so only the instance built for the delete dialog's
 * Delete button is meant to reach it.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.rendania.kittendex.ApiService;
import com.rendania.kittendex.BirthDateListener;
import com.rendania.kittendex.CatDetailActivity;
import com.rendania.kittendex.CatNameSaveListener;
import com.rendania.kittendex.PhotoGalleryActivity;
import com.rendania.kittendex.R;
import com.rendania.kittendex.RequestCallback2;
import com.rendania.kittendex.SightingCallback;
import com.rendania.kittendex.SightingCreate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The cat detail screen's clicks, chosen by kind: 0 expands or collapses the sightings, 1 picks the
 * spay/neuter date, 2 logs a sighting ("Seen!"), 3 opens the name and notes editor, 4 asks to
 * delete, 5 opens the cat's photos, 6 shares or unshares the cat. Kind 7 is the delete dialog's
 * confirm button.
 */
public final class ShareClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final CatDetailActivity activity;
    public final int kind;

    public ShareClickListener(CatDetailActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CatDetailActivity a = this.activity;
        // The service is looked up on every click, including the branches that make no request.
        ApiService api = AppContainer.from(a).api();
        switch (kind) {
            case 0:
                // The flag is flipped first and then applied to each row, so every sighting row
                // stays in step with it; updateSightingToggle runs last so it sees the new state.
                a.sightingsExpanded = !a.sightingsExpanded;
                for (View row : a.sightings) {
                    row.setVisibility(a.sightingsExpanded ? View.VISIBLE : View.GONE);
                }
                a.updateSightingToggle();
                return;
            case 1: {
                // Starts on the stored date, else today.
                Calendar day = Calendar.getInstance();
                try {
                    // cachedText must be yyyy-MM-dd; Locale.US keeps parsing independent of the
                    // device locale, and a parse failure leaves today in place.
                    if (a.cachedText != null) day.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(a.cachedText));
                } catch (ParseException ignored) {
                }
                // Calendar.MONTH is zero-based, which is what DatePickerDialog expects; the chosen
                // date goes to BirthDateListener.
                new DatePickerDialog(a, new BirthDateListener(a), day.get(Calendar.YEAR),
                        day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH)).show();
                return;
            }
            case 2: {
                // The click view is cast to Button, so this kind must only be attached to a
                // button; its text changes before the request so the wait is visible.
                Button button = (Button) view;
                button.setText("👁  Logging…");
                // The sighting carries the cat id, three nulls, and whether catOfDayStore marks
                // this cat as the cat of the day; the reply goes to SightingCallback with the
                // button.
                api.createSighting(new SightingCreate(a.catId, null, null, null, a.catOfDayStore.isCatOfDay(a.catId)))
                        .enqueue(new SightingCallback(a, a, button, null));
                return;
            }
            case 3: {
                View form = LayoutInflater.from(a).inflate(R.layout.dialog_edit_cat, null);
                EditText nameEdit = form.findViewById(R.id.editCatName);
                EditText notesEdit = form.findViewById(R.id.editCatNotes);
                // Both fields start blank when the detail has not loaded yet.
                if (a.catDetail != null) {
                    nameEdit.setText(a.catDetail.getName());
                    notesEdit.setText(a.catDetail.getNotes());
                }
                AlertDialog dialog = new AlertDialog.Builder(a, R.style.KittenDex_Dialog)
                        .setTitle("Edit cat")
                        .setView(form)
                        .setPositiveButton("Save", null)
                        .setNegativeButton("Cancel", null)
                        .create();
                dialog.show();
                // Set after show so that a blank name keeps the dialog open.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new CatNameSaveListener(a, nameEdit, notesEdit, dialog));
                return;
            }
            case 4:
                // Cancel has no listener and just dismisses; Delete gets a kind-7 instance, whose
                // DialogInterface onClick performs the deletion.
                new AlertDialog.Builder(a, R.style.KittenDex_Dialog)
                        .setTitle("Delete " + (a.catDetail != null ? a.catDetail.getName() : "this cat") + "?")
                        .setMessage("Its sightings and photos go with it. This can't be undone.")
                        .setPositiveButton("Delete", new ShareClickListener(a, 7))
                        .setNegativeButton("Cancel", null)
                        .show();
                return;
            case 5: {
                Intent intent = new Intent(a, PhotoGalleryActivity.class);
                intent.putExtra("cat_id", a.catId);
                // cat_name is null when the detail has not loaded; the gallery receives cat_id in
                // every case.
                intent.putExtra("cat_name", a.catDetail != null ? a.catDetail.getName() : null);
                a.startActivity(intent);
                return;
            }
            default:
                // Reached by kind 6 and by any other kind not matched above; the reply is handled
                // by RequestCallback2.
                api.toggleCatShare(a.catId).enqueue(new RequestCallback2(3, a, a));
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CatDetailActivity a = this.activity;
        // which is ignored because the only button given this listener is Delete; the server's
        // answer goes to CatDetailLoadTask.
        AppContainer.from(a).api().deleteCat(a.catId).enqueue(new CatDetailLoadTask(a, a, 0));
    }
}

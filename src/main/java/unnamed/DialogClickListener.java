package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** A button inside a dialog's own layout that closes the dialog (kind 3: the profile's close). */
public final class DialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final int kind;

    public DialogClickListener(AlertDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

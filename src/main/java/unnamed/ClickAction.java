package unnamed;

import android.content.DialogInterface;
import android.view.View;

/** A dialog button that closes its dialog (kind 4: the report dialog's Cancel). */
public final class ClickAction implements View.OnClickListener {
    public final DialogInterface dialog;
    public final int kind;

    public ClickAction(DialogInterface dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

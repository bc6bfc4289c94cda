/*
 * When run, builds and shows an alert dialog from the stored context, message and two flags. As a
 * Runnable, it can be handed to a handler or executor and shown later.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;

public final class ShowDialogRunnable implements Runnable
{
    public final Context context;
    public final String message;
    /**
     * Sets the dialog title: "Error" when true, "Info" otherwise.
     */
    public final boolean error;
    public final boolean dismissibly;
    
    public ShowDialogRunnable(final Context context, final String message, final boolean error, final boolean dismissibly) {
        this.context = context;
        this.message = message;
        this.error = error;
        this.dismissibly = dismissibly;
    }
    
    @Override
    public final void run() {
        final DialogHelper dialogHelper = ServiceRegistry.instance.dialogHelper;
        final Context context = this.context;
        final AlertDialog.Builder builder = DialogHelper.createBuilder(context);
        builder.setMessage(this.message);
        if (this.error) {
            builder.setTitle("Error");
        }
        else {
            builder.setTitle("Info");
        }
        // When dismissibly is true the dialog gets a single neutral Dismiss button. When false it
        // gets a Learn More button, whose DialogActionListener receives the context and code 2,
        // plus Dismiss as the negative button.
        if (this.dismissibly) {
            builder.setNeutralButton("Dismiss", null);
        }
        else {
            builder.setPositiveButton("Learn More", new DialogActionListener(context, 2));
            builder.setNegativeButton("Dismiss", null);
        }
        builder.create().show();
    }
}

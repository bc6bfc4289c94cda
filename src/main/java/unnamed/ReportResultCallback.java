package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import retrofit2.Response;

/**
 * Reply to a feed report (POST feed/{id}/report): success closes the report dialog with a thank
 * you; an error or no connection is shown in the dialog's error line, which stays open.
 */
public final class ReportResultCallback extends ApiCallback {
    public final FeedFragment fragment;
    public final AlertDialog dialog;
    public final TextView errorView;

    public ReportResultCallback(FeedFragment fragment, Context context, AlertDialog dialog, TextView errorView) {
        super(context);
        this.fragment = fragment;
        this.dialog = dialog;
        this.errorView = errorView;
    }

    @Override
    public void onSuccess(Response response) {
        if (!fragment.isAdded()) return;
        dialog.dismiss();
        Toast.makeText(fragment.requireContext(), "Thanks — we'll take a look.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHttpError(int code) {
        showError("Couldn't send report (" + code + ")");
    }

    @Override
    public void onFailure() {
        showError("Can't reach server. Check your connection.");
    }

    private void showError(String message) {
        if (!fragment.isAdded()) return;
        errorView.setText(message);
        errorView.setVisibility(View.VISIBLE);
    }
}

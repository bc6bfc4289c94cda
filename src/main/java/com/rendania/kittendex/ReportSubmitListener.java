/*
 * Validates and sends a cat report when the report dialog's submit button is clicked. A reason
 * must be checked, and choosing the one labelled "Other" also requires non-blank details; each
 * failed check writes a message into errorView and sends nothing. A valid report is posted through
 * ApiService.reportCat with the cat's id, and ReportResultCallback gets the dialog and error view
 * to handle the outcome.
 */
package com.rendania.kittendex;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import unnamed.FeedFragment;
import unnamed.AppContainer;
import androidx.appcompat.app.AlertDialog;
import unnamed.ReportResultCallback;

public final class ReportSubmitListener implements View.OnClickListener {
    public final FeedFragment host;
    public final RadioGroup reasonGroup;
    public final TextView errorView;
    public final View rootView;
    public final EditText detailsInput;
    public final FeedCat cat;
    public final AlertDialog dialog;

    public ReportSubmitListener(FeedFragment feedFragment, RadioGroup radioGroup, TextView textView, View view, EditText editText, FeedCat feedCat, AlertDialog popupDialog) {
        this.host = feedFragment;
        this.reasonGroup = radioGroup;
        this.errorView = textView;
        this.rootView = view;
        this.detailsInput = editText;
        this.cat = feedCat;
        this.dialog = popupDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int checkedRadioButtonId = this.reasonGroup.getCheckedRadioButtonId();
        TextView textView = this.errorView;
        String reason;
        // No reason is checked, so the error is shown and no request is sent.
        if (checkedRadioButtonId == View.NO_ID) {
            textView.setText("Choose a reason");
            textView.setVisibility(View.VISIBLE);
            return;
        }
        // The reason sent is the checked button's visible text, looked up under rootView. Changing
        // a label therefore changes the value sent, and the "Other" check below compares against
        // that exact text.
        reason = ((RadioButton) this.rootView.findViewById(checkedRadioButtonId)).getText().toString();
        String details = this.detailsInput.getText().toString().trim();
        if (reason.equals("Other") && details.isEmpty()) {
            textView.setText("Add a few details for \"Other\"");
            textView.setVisibility(View.VISIBLE);
        } else {
            FeedFragment feedFragment = this.host;
            ApiService apiService = AppContainer.from(feedFragment.requireContext()).api();
            // Details that are blank after trimming are sent as null rather than as an empty
            // string.
            apiService.reportCat(this.cat.getId(), new ReportCreate(reason, details.isEmpty() ? null : details)).enqueue(new ReportResultCallback(feedFragment, feedFragment.requireContext(), this.dialog, textView));
        }
    }
}

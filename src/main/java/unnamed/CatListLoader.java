/*
 * Turns API results into screen updates for an add-cat screen, and the kind fixed at construction
 * picks the role. Kind 0 handles a lookup whose body is a list of cats, filling and showing a
 * matches panel. Any other kind handles photo uploads: it shows a toast for some HTTP errors and
 * then calls onUploadFinished. Success and network-failure callbacks do nothing once the activity
 * is finishing or destroyed, but the HTTP-error path does not make that check.
 */
package unnamed;

import retrofit2.Response;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.rendania.kittendex.AddCatActivity;
import com.rendania.kittendex.Cat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class CatListLoader extends ApiCallback {
    public final int kind;
    public final AddCatActivity activity;
    /**
     * The activity serves both as the target for results and as the context for toasts; the
     * separate context only goes to ApiCallback.
     */
    public CatListLoader(AddCatActivity addCatActivity, Context context, int i) {
        super(context);
        this.kind = i;
        this.activity = addCatActivity;
    }
    private final void resetState() {
    }
    private final void retryLoad(int i) {
    }
    @Override
    public final void onHttpError(int i) {
        // Kind 0 ignores HTTP errors, so the matches panel stays as it was.
        switch (this.kind) {
            case 0:
                return;
            default:
                AddCatActivity addCatActivity = this.activity;
                // Only 400, 413 and 415 get a message. Any other code shows nothing, but
                // onUploadFinished still runs for every non-zero kind.
                if (i == 400) {
                    Toast.makeText(addCatActivity, "Max 5 photos per cat.", Toast.LENGTH_LONG).show();
                } else if (i == 413) {
                    Toast.makeText(addCatActivity, "That photo is too large — add one later from the cat's detail screen.", Toast.LENGTH_LONG).show();
                } else if (i == 415) {
                    Toast.makeText(addCatActivity, "That file isn't a supported image type.", Toast.LENGTH_LONG).show();
                }
                addCatActivity.onUploadFinished();
                return;
        }
    }
    @Override
    public final void onFailure() {
        switch (this.kind) {
            case 0:
                return;
            default:
                AddCatActivity addCatActivity = this.activity;
                // A network failure for an upload ends the upload unless the activity is already
                // going away.
                if (addCatActivity.isFinishing() || addCatActivity.isDestroyed()) {
                    return;
                }
                addCatActivity.onUploadFinished();
                return;
        }
    }
    @Override
    public final void onSuccess(Response apiResponse) {
        int i = this.kind;
        AddCatActivity addCatActivity = this.activity;
        switch (i) {
            case 0:
                // A result that arrives after the screen closed is dropped, so no view is touched.
                if (addCatActivity.isFinishing() || addCatActivity.isDestroyed()) {
                    return;
                }
                // body is read as a List of Cat. A null or empty list hides the panel.
                List list = (List) apiResponse.body();
                if (list == null || list.isEmpty()) {
                    addCatActivity.matchesPanel.setVisibility(View.GONE);
                    return;
                }
                // Lists at most three cats, then a count of the rest
                StringBuilder sb = new StringBuilder();
                // With five cats, indexes 0 to 2 become bullets and the line after the loop adds
                // "…and 2 more".
                for (int i2 = 0; i2 < Math.min(list.size(), 3); i2++) {
                    Cat cat = (Cat) list.get(i2);
                    sb.append("• ");
                    sb.append(cat.getName());
                    // A non-null but empty last-seen value still adds the " — last seen " label,
                    // followed by nothing.
                    if (cat.getLastSeen() != null) {
                        sb.append(" — last seen ");
                        String lastSeen = cat.getLastSeen();
                        if (lastSeen != null && !lastSeen.isEmpty()) {
                            try {
                                // A space between date and time becomes 'T', and everything from
                                // the first '.' on, such as fractional seconds, is dropped before
                                // parsing.
                                String[] split = lastSeen.trim().replace(" ", "T").split("\\.");
                                SimpleDateFormat utcParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                // The stored time is read as UTC, but the display formatter uses
                                // the device's default time zone, so the shown day can differ from
                                // the stored one.
                                utcParser.setTimeZone(TimeZone.getTimeZone("UTC"));
                                Date parse = utcParser.parse(split[0]);
                                if (parse != null) {
                                    // Only the date part is kept, formatted in the device locale.
                                    lastSeen = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(parse);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            lastSeen = "";
                        }
                        sb.append(lastSeen);
                    }
                    sb.append("\n");
                }
                if (list.size() > 3) {
                    sb.append("• …and ");
                    sb.append(list.size() - 3);
                    sb.append(" more");
                }
                // trim removes the newline left after the last bullet.
                addCatActivity.matchesText.setText(sb.toString().trim());
                addCatActivity.matchesPanel.setVisibility(View.VISIBLE);
                return;
            default:
                if (addCatActivity.isFinishing() || addCatActivity.isDestroyed()) {
                    return;
                }
                addCatActivity.onUploadFinished();
                return;
        }
    }
}

/*
 * Reacts to the results of network requests made for MainActivity, with mode picking the behavior.
 * In mode 0, a returned list replaces the activity's shared cats list in place, is handed to
 * catStore's executor to be saved, and is filtered again. Errors in mode 0 stop the refresh
 * spinner and then either show the offline badge or queue a task on catStore that reports back
 * through a CatFetchCallback. In any other mode, a returned Cat becomes the activity's
 * selectedCat, its id and the day are saved to catOfDayStore's preferences, and a card for it is
 * built in the catdContainer view.
 */
package unnamed;

import retrofit2.Response;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rendania.kittendex.Cat;
import com.rendania.kittendex.MainActivity;
import com.rendania.kittendex.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

// Callback for MainActivity requests: mode 0 handles the cat list,
// any other mode handles the Cat of the Day.
public final class MainLoadCallback extends ApiCallback {

    /**
     * Set once at construction, so one instance serves only one kind of request.
     */
    public final int mode;
    public final MainActivity activity;

    /**
     * activity receives every UI and store update, while ctx is passed only to ApiCallback.
     */
    public MainLoadCallback(MainActivity activity, MainActivity ctx, int mode) {
        super(ctx);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onHttpError(int statusCode) {
        switch (mode) {
            case 0 :
                // The spinner is stopped for every status code, including 401, before the offline
                // fallback is considered.
                this.activity.swipeRefresh.setRefreshing(false);
                // Unauthorized responses get no offline fallback here.
                if (statusCode != 401 ) {
                    // If we already have cats in memory, show the offline badge; otherwise load the cached list.
                    if (!this.activity.cats.isEmpty()) {
                        if (this.activity.offlineBadge != null) {
                            this.activity.offlineBadge.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Queued on catStore's executor rather than run here; the result comes
                        // back through a CatFetchCallback in mode 0.
                        this.activity.catStore.executor.execute(new TaskRunnable(this.activity.catStore, 8, new CatFetchCallback(this.activity, 0)));
                    }
                }
                break;
            default :
                // Errors for single-cat requests use the handling inherited from ApiCallback.
                super.onHttpError(statusCode);
                break;
        }
    }

    @Override
    public void onFailure() {
        switch (mode) {
            case 0 :
                // Skip UI updates once the activity is going away.
                if (this.activity.isFinishing() || this.activity.isDestroyed()) {
                    return;
                }
                // A failure gets the same fallback as a non-401 HTTP error: the badge when cats
                // are already shown, or a queued load when the list is empty.
                this.activity.swipeRefresh.setRefreshing(false);
                if (!this.activity.cats.isEmpty()) {
                    if (this.activity.offlineBadge != null) {
                        this.activity.offlineBadge.setVisibility(View.VISIBLE);
                    }
                } else {
                    this.activity.catStore.executor.execute(new TaskRunnable(this.activity.catStore, 8, new CatFetchCallback(this.activity, 0)));
                }
                break;
            default :
                super.onFailure();
                break;
        }
    }

    @Override
    public final void onSuccess(Response response) {
        switch (mode) {
            case 0 :
                // Holds the activity's own list, so the clear and addAll below change it in place
                // and every holder of that reference sees the new cats.
                final ArrayList<Cat> queryCats = this.activity.cats;
                // Skip UI updates once the activity is going away.
                if (this.activity.isFinishing() || this.activity.isDestroyed()) {
                    return;
                }
                this.activity.swipeRefresh.setRefreshing(false);
                List<Cat> cats = (List<Cat>) response.body();
                // A null body leaves the current list, the filters and the offline badge
                // untouched; only the spinner is stopped.
                if (cats != null) {
                    queryCats.clear();
                    queryCats.addAll(cats);
                    // Highlights are reset on the refilled activity list, not on the response
                    // list.
                    MainActivity.resetHighlights(queryCats);
                    // Persist the fresh list so the next offline launch has up-to-date data.
                    this.activity.catStore.executor.execute(new TaskRunnable(this.activity.catStore, 9, cats));
                    // Filtering runs after the list and highlights are replaced, so the shown
                    // results come from the new data.
                    this.activity.applyFilters();
                    if (this.activity.offlineBadge != null) {
                        // A badge shown after an earlier error is cleared only here, once a
                        // non-null list has arrived.
                        this.activity.offlineBadge.setVisibility(View.GONE);
                    }
                }
                break;
            default :
                if (!this.activity.isFinishing() && !this.activity.isDestroyed()) {
                    // Assigned before the null check, so a null body also clears any earlier
                    // selectedCat.
                    this.activity.selectedCat = (Cat) response.body();
                    if (this.activity.selectedCat != null) {
                        // Remember which cat was picked and on which day.
                        this.activity.catOfDayStore.prefs.edit()
                                .putInt("catd_cat_id", this.activity.selectedCat.getId())
                                .putString("catd_date", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()))
                                .apply();
                        // If the container is missing, the id and date are still saved but no card
                        // is shown.
                        ViewGroup catdaySection = (ViewGroup) this.activity.findViewById(R.id.catdContainer);
                        if (catdaySection != null && this.activity.selectedCat != null) {
                            catdaySection.setVisibility(View.VISIBLE);
                            // Clearing first keeps repeated successes from stacking several cards.
                            catdaySection.removeAllViews();
                            LayoutInflater inflater = LayoutInflater.from(this.activity);
                            // Inflated with attachToRoot false so the layout params come from the
                            // container; addView attaches it only after every field is filled.
                            View catdView = inflater.inflate(R.layout.item_cat_of_the_day, catdaySection, false);
                            catdView.setOnClickListener(new ClickHandler(this.activity, 3));
                            ImageView catdPhoto = (ImageView)catdView.findViewById(R.id.catdPhoto);
                            catdPhoto.setContentDescription(this.activity.selectedCat.getName() + " — Cat of the Day photo");
                            String catdPhotoUrl = this.activity.selectedCat.getPhotoUrl();
                            // With no photo URL, the ImageView keeps whatever the layout sets.
                            if (catdPhotoUrl != null) {
                                Glide.with(this.activity).load(catdPhotoUrl).centerCrop().into(catdPhoto);
                            }
                            ((TextView)catdView.findViewById(R.id.catdName)).setText(this.activity.selectedCat.getName());
                            ((TextView)catdView.findViewById(R.id.catdLevel)).setText(this.activity.selectedCat.getLevelNameOrDefault() + "  " + this.activity.selectedCat.getLevelStars());
                            TextView catdNotes = (TextView)catdView.findViewById(R.id.catdNotes);
                            // Notes made only of whitespace count as empty, so the view is hidden
                            // rather than shown blank.
                            if (this.activity.selectedCat.getNotes() != null && !this.activity.selectedCat.getNotes().trim().isEmpty()) {
                                catdNotes.setText(this.activity.selectedCat.getNotes());
                            } else {
                                catdNotes.setVisibility(View.GONE);
                            }
                            TextView catdStatHp = (TextView)catdView.findViewById(R.id.catdStatHp);
                            // All four stats go through catOfDayStore.formatStat for the same display
                            // format.
                            catdStatHp.setText("HP " + this.activity.catOfDayStore.formatStat(this.activity.selectedCat.getHp()));
                            TextView catdStatAgi = (TextView)catdView.findViewById(R.id.catdStatAgi);
                            catdStatAgi.setText("AGI " + this.activity.catOfDayStore.formatStat(this.activity.selectedCat.getAgility()));
                            TextView catdStatFloof = (TextView)catdView.findViewById(R.id.catdStatFloof);
                            catdStatFloof.setText("FLOOF " + this.activity.catOfDayStore.formatStat(this.activity.selectedCat.getFloofiness()));
                            TextView catdStatMischief = (TextView)catdView.findViewById(R.id.catdStatMischief);
                            catdStatMischief.setText("MISC " + this.activity.catOfDayStore.formatStat(this.activity.selectedCat.getMischief()));
                            catdaySection.addView(catdView);
                        }
                    }
                }

                break;
        }
    }
}

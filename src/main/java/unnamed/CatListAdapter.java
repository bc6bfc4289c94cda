/*
 * Binds a list of Cat records into row views showing name, number, notes, sighting dates, badge,
 * level line, photo and four animated stat bars. Every bind sets each visibility, alpha and bar
 * explicitly, so a recycled holder carries nothing over from the cat it showed before. Displayed
 * stats come from the cat's decay methods fed with per-cat penalties from one CatPrefs store. When
 * the other store marks the cat as cat of the day, they also pass through CatPrefs.adjustStat.
 * Both stores are created on the first bind.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rendania.kittendex.Cat;
import com.rendania.kittendex.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class CatListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and read on every count and bind, so changes to this list show only after
     * the adapter is notified.
     */
    public ArrayList<Cat> cats;
    public final CatClickCallback itemClickHandler;
    public final CatClickCallback photoClickHandler;

    /**
     * Both stores stay null until the first onBindViewHolder call builds them from the application
     * context.
     */
    public CatPrefs restCooldowns;
    public CatPrefs catOfDayStore;

    public CatListAdapter(ArrayList<Cat> cats, CatClickCallback itemClickHandler,
                          CatClickCallback photoClickHandler) {
        this.cats = cats;
        this.itemClickHandler = itemClickHandler;
        this.photoClickHandler = photoClickHandler;
    }

    @Override
    public final int getItemCount() {
        return cats.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_cat, parent, false);

        CatViewHolder catViewHolder = new CatViewHolder(view);

        // Views are looked up once per holder and cached on it, so binding does no findViewById
        // work.
        catViewHolder.nameText = (TextView) view.findViewById(R.id.catName);
        catViewHolder.idText = (TextView) view.findViewById(R.id.catId);
        catViewHolder.notesText = (TextView) view.findViewById(R.id.catNotes);
        catViewHolder.firstSeenText = (TextView) view.findViewById(R.id.catFirstSeen);
        catViewHolder.lastSeenText = (TextView) view.findViewById(R.id.catLastSeen);
        catViewHolder.levelText = (TextView) view.findViewById(R.id.catLevel);

        catViewHolder.hpBar = (ProgressBar) view.findViewById(R.id.statHp);
        catViewHolder.agilityBar = (ProgressBar) view.findViewById(R.id.statAgility);
        catViewHolder.floofinessBar = (ProgressBar) view.findViewById(R.id.statFloofiness);
        catViewHolder.mischiefBar = (ProgressBar) view.findViewById(R.id.statMischief);

        catViewHolder.hpValue = (TextView) view.findViewById(R.id.statHpValue);
        catViewHolder.agilityValue = (TextView) view.findViewById(R.id.statAgilityValue);
        catViewHolder.floofValue = (TextView) view.findViewById(R.id.statFloofValue);
        catViewHolder.mischiefValue = (TextView) view.findViewById(R.id.statMischiefValue);

        catViewHolder.hpGauntlet = (TextView) view.findViewById(R.id.statHpGauntlet);
        catViewHolder.agilityGauntlet = (TextView) view.findViewById(R.id.statAgilityGauntlet);
        catViewHolder.floofGauntlet = (TextView) view.findViewById(R.id.statFloofGauntlet);
        catViewHolder.mischiefGauntlet = (TextView) view.findViewById(R.id.statMischiefGauntlet);

        catViewHolder.photo = (ImageView) view.findViewById(R.id.catPhoto);
        catViewHolder.badge = (ImageView) view.findViewById(R.id.catBadge);

        catViewHolder.missingOverlay = view.findViewById(R.id.missingOverlay);
        catViewHolder.missingPill = (TextView) view.findViewById(R.id.missingPill);

        return catViewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Cat cat = cats.get(position);
        CatViewHolder catViewHolder = (CatViewHolder) holder;
        catViewHolder.nameText.setText(cat.getName());
        // Pads the number to at least three digits: 7 shows as #007, while 1234 keeps all four
        // digits as #1234.
        catViewHolder.idText.setText(String.format(Locale.getDefault(), "#%03d", cat.getDexNumber()));

        // Shared-badge cats never show the missing state. Other cats count as missing when the
        // days value is -1 or at least 10, so 9 days is not missing and 10 is.
        if (!cat.isSharedBadge()) {
            int daysAgo = cat.getDaysSinceLastSeen();
            boolean missing = daysAgo == -1 || daysAgo >= 10;

            if (missing) {
                catViewHolder.missingOverlay.setVisibility(View.VISIBLE);
                catViewHolder.missingPill.setVisibility(View.VISIBLE);

                // An empty last-seen value takes priority over the percentage, so a cat never seen
                // reads Never Spotted.
                if (cat.isLastSeenEmpty()) {
                    catViewHolder.missingPill.setText("Never Spotted");
                } else {
                    // The decay factor becomes a whole percent: 0.4567 gives round(45.67) = 46,
                    // shown as Missing · Stats 46%.
                    double pct = Math.round(cat.getDecayFactor() * 100.0);
                    catViewHolder.missingPill.setText("Missing \u00b7 Stats " + (int) pct + "%");
                }

                // Dims the photo for the missing state; the other branches set alpha back to 1.0
                // because holders are reused.
                catViewHolder.photo.setAlpha(0.65f);
            } else {
                catViewHolder.missingOverlay.setVisibility(View.GONE);
                catViewHolder.missingPill.setVisibility(View.GONE);
                catViewHolder.photo.setAlpha(1.0f);
            }
        } else {
            catViewHolder.missingOverlay.setVisibility(View.GONE);
            catViewHolder.missingPill.setVisibility(View.GONE);
            catViewHolder.photo.setAlpha(1.0f);
        }

        if (cat.isSharedBadge()) {
            catViewHolder.badge.setImageResource(R.drawable.ic_shared_badge);
            catViewHolder.badge.setContentDescription("Collected from the community feed");
            catViewHolder.badge.setVisibility(View.VISIBLE);
            catViewHolder.levelText.setText("✦ Collected on:\n" + formatDate(cat.getCollectedAt()));
            catViewHolder.levelText.setVisibility(View.VISIBLE);
        } else {
            int badgeResId = cat.getBadgeResId();
            // A resource id of 0 means no badge; INVISIBLE rather than GONE keeps the badge's
            // space in the row.
            if (badgeResId != 0) {
                catViewHolder.badge.setImageResource(badgeResId);
                catViewHolder.badge.setContentDescription(cat.getBadgeLabel());
                catViewHolder.badge.setVisibility(View.VISIBLE);
            } else {
                catViewHolder.badge.setVisibility(View.INVISIBLE);
            }
            catViewHolder.levelText.setText(cat.getLevelNameOrDefault() + "  " + cat.getLevelStars());
            catViewHolder.levelText.setVisibility(View.VISIBLE);
        }

        String notes = cat.getNotes();
        // Null, empty or whitespace-only notes fall back to the placeholder text, and other notes
        // are shown untrimmed.
        catViewHolder.notesText.setText(
            notes != null && !notes.trim().isEmpty() ? notes : "No notes yet."
        );

        String firstSeen = cat.getFirstSeen();
        // Each date line is hidden when its source is null or empty, and otherwise shown through
        // formatDate.
        if (firstSeen != null && !firstSeen.isEmpty()) {
            catViewHolder.firstSeenText.setText("First: " + formatDate(firstSeen));
            catViewHolder.firstSeenText.setVisibility(View.VISIBLE);
        } else {
            catViewHolder.firstSeenText.setVisibility(View.GONE);
        }

        String lastSeen = cat.getLastSeen();
        if (lastSeen != null && !lastSeen.isEmpty()) {
            catViewHolder.lastSeenText.setText("Last: " + formatDate(lastSeen));
            catViewHolder.lastSeenText.setVisibility(View.VISIBLE);
        } else {
            catViewHolder.lastSeenText.setVisibility(View.GONE);
        }

        // Built lazily because the adapter gets a Context only from a holder's view; the
        // application context outlives any single row.
        if (restCooldowns == null) {
            Context appCtx = catViewHolder.itemView.getContext().getApplicationContext();
            restCooldowns = new CatPrefs(appCtx, 1);
            catOfDayStore = new CatPrefs(appCtx, 0);
        }

        boolean catOfDay = catOfDayStore.isCatOfDay(cat.getId());
        BaseStats penalties = restCooldowns.getBaseStats(cat.getId());
        int penaltyHp = penalties.hp;
        int penaltyAgility = penalties.agility;
        int penaltyFloofiness = penalties.floofiness;
        int penaltyMischief = penalties.mischief;

        // Each stat is the cat's decay of its stored penalty, and cat-of-the-day cats also get
        // that result passed through CatPrefs.adjustStat. The same raw penalties drive the
        // gauntlet icons below.
        int hp = catOfDay
            ? CatPrefs.adjustStat(cat.decayHp(penaltyHp))
            : cat.decayHp(penaltyHp);
        int agility = catOfDay
            ? CatPrefs.adjustStat(cat.decayAgility(penaltyAgility))
            : cat.decayAgility(penaltyAgility);
        int floofiness = catOfDay
            ? CatPrefs.adjustStat(cat.decayFloofiness(penaltyFloofiness))
            : cat.decayFloofiness(penaltyFloofiness);
        int mischief = catOfDay
            ? CatPrefs.adjustStat(cat.decayMischief(penaltyMischief))
            : cat.decayMischief(penaltyMischief);

        catViewHolder.hpValue.setText(String.valueOf(hp));
        catViewHolder.agilityValue.setText(String.valueOf(agility));
        catViewHolder.floofValue.setText(String.valueOf(floofiness));
        catViewHolder.mischiefValue.setText(String.valueOf(mischief));

        // A gauntlet shows only for a penalty above zero; zero or negative hides it while keeping
        // its space.
        catViewHolder.hpGauntlet.setVisibility(penaltyHp > 0 ? View.VISIBLE : View.INVISIBLE);
        catViewHolder.agilityGauntlet.setVisibility(penaltyAgility > 0 ? View.VISIBLE : View.INVISIBLE);
        catViewHolder.floofGauntlet.setVisibility(penaltyFloofiness > 0 ? View.VISIBLE : View.INVISIBLE);
        catViewHolder.mischiefGauntlet.setVisibility(penaltyMischief > 0 ? View.VISIBLE : View.INVISIBLE);

        // Bars are zeroed first so a recycled holder does not show the previous cat's values
        // before the new animation runs.
        catViewHolder.hpBar.setProgress(0);
        catViewHolder.agilityBar.setProgress(0);
        catViewHolder.floofinessBar.setProgress(0);
        catViewHolder.mischiefBar.setProgress(0);

        animateProgress(catViewHolder.hpBar, hp);
        animateProgress(catViewHolder.agilityBar, agility);
        animateProgress(catViewHolder.floofinessBar, floofiness);
        animateProgress(catViewHolder.mischiefBar, mischief);

        String photoUrl = cat.getPhotoUrl();
        // Rows without a photo URL get the placeholder drawable, which also replaces any image
        // left from an earlier bind.
        if (photoUrl != null && !photoUrl.isEmpty()) {
            Context photoCtx = catViewHolder.itemView.getContext();
            Glide.with(photoCtx)
                .load(photoUrl)
                .centerCrop()
                .dontAnimate()
                .into(catViewHolder.photo);
        } else {
            catViewHolder.photo.setImageResource(R.drawable.cat_placeholder);
        }

        // Listeners are replaced on every bind so they capture this row's current cat. The last
        // argument tells the row click apart from the photo click.
        catViewHolder.itemView.setOnClickListener(new CatClickListener(this, cat, 0));
        catViewHolder.photo.setOnClickListener(new CatClickListener(this, cat, 1));
    }


    /**
     * Animates the bar's progress property from 0 to the target over 600 ms, slowing toward the
     * end. The bar itself clamps values outside its range.
     */
    public static void animateProgress(ProgressBar bar, int val) {
        ObjectAnimator anim = ObjectAnimator.ofInt(bar, "progress", 0, val);
        anim.setDuration(600);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }

    /**
     * Turns a stored timestamp into a short MMM d, yyyy date. Null or empty input gives an empty
     * string, and any parse failure returns the raw text unchanged.
     */
    public static String formatDate(String raw) {
        if (raw == null || raw.isEmpty()) {
            return "";
        }
        try {
            // Trimming, turning spaces into T and dropping everything from the first dot turns
            // yyyy-MM-dd HH:mm:ss.SSS into the exact form the parser expects.
            String clean = raw.trim().replace(" ", "T").split("\\.")[0];
            SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            in.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date d = in.parse(clean);
            if (d != null) {
                // The input was read as UTC but is printed in the default zone, so a late-evening
                // time can land on a neighbouring day.
                return new SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(d);
            }
        } catch (Exception ignored) {
        }
        return raw;
    }
}

/*
 * Handles the responses of CatDetailActivity's API calls, with mode choosing the kind of call.
 * Mode 0 is a delete, 1 a load, 2 a gender update, 3 a spay/neuter update, and any other value a
 * general update. On a successful load it takes the returned CatDetail and fills the activity's
 * views from it. It also works out the stat values with rest penalties and Cat of the Day scaling,
 * the share and sighting buttons, a sorted and collapsible sighting list, the missing banner and
 * the base stats card. On an HTTP error, a failed load closes the screen and failed updates call
 * loadCat.
 */
package unnamed;

import retrofit2.Response;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.rendania.kittendex.AchievementChecker;
import com.rendania.kittendex.CatDetail;
import com.rendania.kittendex.CatDetailActivity;
import com.rendania.kittendex.R;
import com.bumptech.glide.Glide;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public final class CatDetailLoadTask extends ApiCallback {
    /**
     * Set once by the caller: 0 delete, 1 load, 2 gender, 3 spay/neuter, and anything else,
     * negatives included, a general update.
     */
    public final int mode;
    public final CatDetailActivity activity;

    public CatDetailLoadTask(CatDetailActivity activity, Context ctx, int mode) {
        super(ctx);
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onHttpError(int code) {
        CatDetailActivity a = this.activity;
        // Modes 0, 2 and 3 override the error handling here; every other mode, including 0, goes
        // to the base class.
        switch (mode) {
            case 1:
                Toast.makeText(a, "Couldn't load cat", Toast.LENGTH_SHORT).show();
                a.finish();
                break;
            case 2:
                Toast.makeText(a, "Couldn't update gender", Toast.LENGTH_SHORT).show();
                // A failed field update does not close the screen; it calls loadCat instead.
                a.loadCat();
                break;
            case 3:
                Toast.makeText(a, "Couldn't update spay/neuter status", Toast.LENGTH_SHORT).show();
                a.loadCat();
                break;
            default:
                super.onHttpError(code);
        }
    }

    @Override
    public final void onSuccess(Response response) {
        CatDetailActivity a = this.activity;
        switch (mode) {
            case 0:
                // Skipped when the activity is finishing or destroyed, so a late response never
                // toasts or finishes a screen that is already gone.
                if (a.isFinishing() || a.isDestroyed()) break;
                // The name comes from the detail already held by the activity; the delete response
                // body is not read.
                Toast.makeText(a, a.catDetail.getName() + " deleted", Toast.LENGTH_SHORT).show();
                // The launching screen receives RESULT_OK when this activity finishes.
                a.setResult(a.RESULT_OK);
                a.finish();
                break;
            case 1:
                if (a.isFinishing() || a.isDestroyed()) break;
                // Every later step in this branch reads the newly assigned catDetail, so it has to
                // be stored first.
                a.catDetail = (CatDetail) response.body();
                // Clear sighting list first
                a.sightingListLayout.removeAllViews();
                if (a.getSupportActionBar() != null) a.getSupportActionBar().setTitle(a.catDetail.getName());

                String detailPhotoUrl = a.catDetail.getPrimaryPhotoUrl();
                if (detailPhotoUrl != null) {
                    Glide.with(a).load(detailPhotoUrl).into(a.photoView);
                }
                a.nameView.setText(a.catDetail.getName());
                // %03d pads to three digits: dex number 7 shows #007, while 1234 shows #1234
                // unchanged.
                a.idView.setText(String.format(Locale.getDefault(), "#%03d", a.catDetail.getDexNumber()));
                a.levelView.setText(a.catDetail.getLevelNameOrDefault() + "  " + a.catDetail.getLevelStars());

                // Each stat has its own cooldown, keyed by stat name and this cat's id. A positive
                // value is subtracted from the shown stat and turns on that stat's gauntlet icon.
                int hpPenalty      = a.restCooldowns.getCooldown("hp", a.catId);
                int agilityPenalty = a.restCooldowns.getCooldown("agility", a.catId);
                int floofPenalty   = a.restCooldowns.getCooldown("floofiness", a.catId);
                int mischiefPenalty= a.restCooldowns.getCooldown("mischief", a.catId);
                // Cat of the Day: scale decayed stats
                boolean isCatOfDay = a.catOfDayStore.isCatOfDay(a.catId);
                // Each shown stat is the decayed value minus the penalty, clamped at 0 before Cat of
                // the Day scaling. For example, decayed 40 with penalty 50 shows 0.
                a.animateStat(a.hpBar,       a.hpValueView,       isCatOfDay ? CatPrefs.adjustStat(Math.max(0, a.catDetail.getDecayedHp() - hpPenalty)) : Math.max(0, a.catDetail.getDecayedHp() - hpPenalty));
                a.animateStat(a.agilityBar,  a.agilityValueView,  isCatOfDay ? CatPrefs.adjustStat(Math.max(0, a.catDetail.getDecayedAgility() - agilityPenalty)) : Math.max(0, a.catDetail.getDecayedAgility() - agilityPenalty));
                a.animateStat(a.floofBar,    a.floofValueView,    isCatOfDay ? CatPrefs.adjustStat(Math.max(0, a.catDetail.getDecayedFloofiness() - floofPenalty)) : Math.max(0, a.catDetail.getDecayedFloofiness() - floofPenalty));
                a.animateStat(a.mischiefBar, a.mischiefValueView, isCatOfDay ? CatPrefs.adjustStat(Math.max(0, a.catDetail.getDecayedMischief() - mischiefPenalty)) : Math.max(0, a.catDetail.getDecayedMischief() - mischiefPenalty));

                // INVISIBLE rather than GONE keeps each gauntlet's space, so rows stay aligned
                // whether or not a penalty exists.
                a.hpGauntletView.setVisibility(hpPenalty > 0 ? View.VISIBLE : View.INVISIBLE);
                a.agilityGauntletView.setVisibility(agilityPenalty > 0 ? View.VISIBLE : View.INVISIBLE);
                a.floofGauntletView.setVisibility(floofPenalty > 0 ? View.VISIBLE : View.INVISIBLE);
                a.mischiefGauntletView.setVisibility(mischiefPenalty > 0 ? View.VISIBLE : View.INVISIBLE);

                // Null or whitespace-only notes hide the card, so notes of "  " show nothing.
                if (a.catDetail.getNotes() != null && !a.catDetail.getNotes().trim().isEmpty()) {
                    a.notesView.setText(a.catDetail.getNotes());
                    a.notesCard.setVisibility(View.VISIBLE);
                } else {
                    a.notesCard.setVisibility(View.GONE);
                }

                // A missing timestamp shows a dash instead of going through formatTimestamp.
                a.firstSeenView.setText(a.catDetail.getFirstSeen() != null ? CatDetailActivity.formatTimestamp(a.catDetail.getFirstSeen()) : "—");
                a.lastSeenView.setText(a.catDetail.getLastSeen() != null ? CatDetailActivity.formatTimestamp(a.catDetail.getLastSeen()) : "—");

                // Set gender and spay/neuter selections
                a.firstLoad = true;
                
                // Index 0 is the fallback when the gender is null or matches no key, so an unknown
                // value selects the first entry.
                int gIdx = 0;
                String gender = a.catDetail.getGender();
                if (gender != null) {
                    for (int i = 0; i < CatDetailActivity.genderKeys.length; i++) {
                        if (CatDetailActivity.genderKeys[i].equals(gender)) { gIdx = i; break; }
                    }
                }
                a.genderSpinner.setSelection(gIdx);
                a.genderSpinner.setTag(gIdx);

                // Spay/neuter uses the same lookup, with the same index-0 fallback.
                int snIdx = 0;
                String sn = a.catDetail.getSpayNeuter();
                if (sn != null) {
                    for (int i = 0; i < CatDetailActivity.spayNeuterKeys.length; i++) {
                        if (CatDetailActivity.spayNeuterKeys[i].equals(sn)) { snIdx = i; break; }
                    }
                }
                a.spayNeuterSpinner.setSelection(snIdx);
                a.spayNeuterSpinner.setTag(snIdx);
                
                // firstLoad is true only across the two setSelection calls above and is cleared
                // once both are made; the spinners report these selections later, and their tags
                // (the stored positions) keep those reports from sending an update.
                a.firstLoad = false;

                // cachedText keeps the raw stored date string; only the view gets the formatted
                // version.
                a.cachedText = a.catDetail.getSpayNeuterDate();  // restore saved date
                a.spayNeuterDateView.setText(CatDetailActivity.formatDate(a.cachedText));
                // The date row shows only when the value is exactly "yes"; null or any other value
                // hides it.
                a.spayNeuterDateRow.setVisibility("yes".equals(a.catDetail.getSpayNeuter()) ? View.VISIBLE : View.GONE);

                // Lock these controls for collected cats
                boolean isShared = a.catDetail.isSharedBadge();
                // Shared-badge cats have their gender, spay/neuter and date controls disabled and
                // dimmed to half opacity. Other cats have them set back to enabled at full opacity
                // on every load.
                a.genderSpinner.setEnabled(!isShared);
                a.spayNeuterSpinner.setEnabled(!isShared);
                a.genderSpinner.setAlpha(isShared ? 0.5f : 1f);
                a.spayNeuterSpinner.setAlpha(isShared ? 0.5f : 1f);
                a.spayNeuterDateRow.setEnabled(!isShared);
                a.spayNeuterDateRow.setAlpha(isShared ? 0.5f : 1f);

                Button btnShare = a.findViewById(R.id.detailBtnShare);
                // A collected badge gets a fixed, disabled button on a surface tint. Otherwise the
                // label and tint follow isShared: Unshare on the primary colour when shared, Share
                // on the secondary colour when not.
                if (a.catDetail.isSharedBadge()) {
                    btnShare.setText("🌍  Collected");
                    btnShare.setEnabled(false);
                    btnShare.setAlpha(0.5f);
                    btnShare.setBackgroundTintList(
                            android.content.res.ColorStateList.valueOf(
                                    a.getColor(R.color.kd_surface)));
                } else {
                    btnShare.setEnabled(true);
                    btnShare.setAlpha(1f);
                    btnShare.setText(a.catDetail.isShared() ? "🌍  Unshare" : "🌍  Share");
                    btnShare.setBackgroundTintList(
                        android.content.res.ColorStateList.valueOf(
                            a.getColor(a.catDetail.isShared() ? R.color.kd_primary : R.color.kd_secondary)));
                }
                // Each load sets a fresh listener, replacing the previous one; the activity and
                // the code 6 go to ShareClickListener.
                btnShare.setOnClickListener(new ShareClickListener(a, 6));

                Button btnSighting = a.findViewById(R.id.detailBtnSighting);
                if (btnSighting != null && a.catDetail != null) {
                    String lastSeen = a.catDetail.getLastSeen();
                    if (lastSeen != null && !lastSeen.isEmpty()) {
                        try {
                            // A space between date and time becomes T, and everything from the
                            // first dot on, such as fractional seconds, is dropped. Space- and
                            // T-separated timestamps both reach the same pattern this way.
                            String cleaned = lastSeen.trim().replace(" ", "T").split("\\.")[0];
                            DateFormat parser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                            // The stored time is read as UTC. A text that does not parse throws
                            // and lands in the catch, which shows the plain label.
                            parser.setTimeZone(TimeZone.getTimeZone("UTC"));
                            Date seenDate = parser.parse(cleaned);
                            if (seenDate == null) {
                                btnSighting.setText("👁  Seen!");
                            } else {
                                // Cat of the Day has a shorter sighting cooldown
                                boolean catOfDay = a.catOfDayStore.isCatOfDay(a.catDetail.getId());
                                // The cooldown is 1 hour (3,600,000 ms) for the Cat of the Day and
                                // 3 hours (10,800,000 ms) for other cats.
                                long cooldownMs = catOfDay ? 3600000L : 10800000L;
                                // Remaining time is the cooldown minus the time since the last
                                // sighting: a sighting 100 minutes ago under the 3-hour cooldown
                                // leaves 80 minutes, or 4,800,000 ms.
                                long remainingMs = cooldownMs - (System.currentTimeMillis() - seenDate.getTime());
                                if (remainingMs > 0L) {
                                    // 4,800,000 ms gives 1 hour and 20 minutes, shown as (1h 20m).
                                    // Under an hour only minutes show, and leftover seconds are
                                    // dropped.
                                    long hours = remainingMs / 3600000L;
                                    long minutes = remainingMs % 3600000L / 60000L;
                                    String prefix = catOfDay ? "⭐ Seen  (" : "👁  Seen  (";
                                    btnSighting.setText(hours > 0L ? prefix + hours + "h " + minutes + "m)" : prefix + minutes + "m)");
                                } else {
                                    // Once the cooldown has passed, the label loses the countdown
                                    // and uses a star for the Cat of the Day.
                                    btnSighting.setText(catOfDay ? "⭐  Seen!" : "👁  Seen!");
                                }
                            }
                        } catch (Exception e) {
                            // Any exception in parsing or in the cooldown work falls back to the
                            // plain label.
                            btnSighting.setText("👁  Seen!");
                        }
                    } else {
                        btnSighting.setText("👁  Seen!");
                    }
                }

                // Populate sightings
                a.sightingListLayout.removeAllViews();
                // sightings holds only the collapsed rows, so it is emptied along with the layout,
                // and each load starts with the list collapsed.
                a.sightings.clear();
                a.sightingsExpanded = false;
                List<CatDetail.CatSighting> sightingList = a.catDetail.getSightings();
                if (sightingList != null && !sightingList.isEmpty()) {
                    a.noSightingsView.setVisibility(View.GONE);
                    a.sightingCountView.setText(sightingList.size() + " sightings");

                    // Sort before rendering
                    java.util.List<CatDetail.CatSighting> sorted = new java.util.ArrayList<>(sightingList);
                    // The sort works on a copy, so the list inside catDetail keeps the order it
                    // arrived in; the order comes from CatComparator built with the activity and
                    // 4.
                    sorted.sort(new CatComparator(a, 4));

                    for (int si = 0; si < sorted.size(); si++) {
                        CatDetail.CatSighting s = sorted.get(si);
                        // The row is inflated against the list for its layout params but not
                        // attached, so the addView below adds it exactly once.
                        View sRow = android.view.LayoutInflater.from(a)
                                .inflate(R.layout.item_sighting, a.sightingListLayout, false);
                        ((TextView) sRow.findViewById(R.id.sightingDate))
                                .setText(CatDetailActivity.formatTimestamp(s.getSeenAt()));
                        TextView timeView = sRow.findViewById(R.id.sightingTime);
                        String sAt = s.getSeenAt();
                        // The time text stays empty when seenAt is null, empty or unparseable.
                        String sTime = "";
                        if (sAt != null && !sAt.isEmpty()) {
                            try {
                                String c = sAt.trim().replace(" ", "T").split("\\.")[0];
                                DateFormat parser = new SimpleDateFormat(
                                        "yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                                parser.setTimeZone(TimeZone.getTimeZone("UTC"));
                                Date d = parser.parse(c);
                                // The time is read as UTC but formatted in the device's default
                                // zone, for example as 2:30 PM.
                                if (d != null) sTime = new SimpleDateFormat(
                                        "h:mm a", Locale.getDefault()).format(d);
                            } catch (Exception ignored) {}
                        }
                        timeView.setText(sTime);
                        TextView notesView = sRow.findViewById(R.id.sightingNotes);
                        if (s.getNotes() != null && !s.getNotes().trim().isEmpty()) {
                            notesView.setText(s.getNotes());
                            notesView.setVisibility(View.VISIBLE);
                        }
                        if (s.hasLocation()) {
                            TextView locView = sRow.findViewById(R.id.sightingLocation);
                            // Coordinates show four decimals, so 51.50736 appears as 51.5074.
                            locView.setText(String.format(Locale.getDefault(), "%.4f, %.4f", s.getLatitude(), s.getLongitude()));
                            locView.setVisibility(View.VISIBLE);
                            sRow.findViewById(R.id.sightingPin).setVisibility(View.VISIBLE);
                        }
                        a.sightingListLayout.addView(sRow);
                        // Collapse all rows beyond the first 3 — overflow toggle hidden/shown after
                        if (si >= 3) {
                            // Rows at index 3 and above are hidden and kept in sightings. With 5
                            // sightings, the 4th and 5th rows are collapsed and the toggle appears
                            // below.
                            sRow.setVisibility(View.GONE);
                            a.sightings.add(sRow);
                        }
                    }
                    // Show toggle only if there are collapsed rows
                    if (a.sightings.isEmpty()) {
                        a.sightingToggleView.setVisibility(View.GONE);
                    } else {
                        a.sightingToggleView.setVisibility(View.VISIBLE);
                        a.updateSightingToggle();
                    }
                } else {
                    a.noSightingsView.setVisibility(View.VISIBLE);
                    a.sightingCountView.setText("0 sightings");
                    a.sightingToggleView.setVisibility(View.GONE);
                }
                // Missing cat banner
                if (a.catDetail != null) {
                    if (a.catDetail.isSharedBadge()) {
                        // Collected badges never show the missing banner
                        a.missingBanner.setVisibility(View.GONE);
                    } else if (a.catDetail.isLastSeenEmpty()) {
                        // Never been spotted yet
                        a.missingBanner.setVisibility(View.VISIBLE);
                        a.missingBannerText.setText(a.catDetail.getName() + " has never been spotted — log a sighting!");
                    } else if (a.catDetail.getDaysSinceLastSeen() >= 10) {
                        // Missing/vanished — show banner with days
                        int days = a.catDetail.getDaysSinceLastSeen();
                        // The decay factor is a fraction scaled to a rounded percentage, so 0.6
                        // shows as 60%.
                        int decayPct = (int) Math.round(a.catDetail.getDecayFactor() * 100);
                        // 14 days gives 4. Exactly 10 gives 0, which shows the
                        // "decaying soon" message instead of a percentage.
                        int daysPast10 = a.catDetail.getDaysSinceLastSeen() < 10
                                ? 0 : a.catDetail.getDaysSinceLastSeen() - 10;
                        a.missingBanner.setVisibility(View.VISIBLE);
                        a.missingBannerText.setText(daysPast10 == 0
                                ? ProtoUtil.concat(days, "Missing for ", " days — stats will begin decaying soon")
                                : "Missing for " + days + " days · Stats at " + decayPct + "%");
                    } else {
                        // Has been spotted, not yet missing
                        a.missingBanner.setVisibility(View.GONE);
                    }
                }
                // ── Base stats card — shown while stats are decaying ──
                View baseStatsCard = a.findViewById(R.id.detailBaseStatsCard);
                if (baseStatsCard != null) {
                    // With -1 days the last term gives 0, so the card shows only when more than 10
                    // days have passed since the last sighting, the cat has been seen and it is
                    // not a collected badge. 11 days shows the card; 10 does not.
                    boolean shouldShow = (a.catDetail.getDaysSinceLastSeen() == -1 || a.catDetail.getDaysSinceLastSeen() >= 10)
                            && !a.catDetail.isLastSeenEmpty()
                            && !a.catDetail.isSharedBadge()
                            && ((a.catDetail.getDaysSinceLastSeen() < 10 ? 0 : a.catDetail.getDaysSinceLastSeen() - 10) > 0);
                    baseStatsCard.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
                    if (shouldShow) {
                        android.widget.TextView hp  = a.findViewById(R.id.detailBaseHp);
                        android.widget.TextView ag  = a.findViewById(R.id.detailBaseAgility);
                        android.widget.TextView fl  = a.findViewById(R.id.detailBaseFloof);
                        android.widget.TextView mi  = a.findViewById(R.id.detailBaseMischief);
                        // The Full values come from the undecayed getters, shown next to the
                        // decayed bars above.
                        if (hp != null) hp.setText("Full: " + a.catDetail.getHp());
                        if (ag != null) ag.setText("Full: " + a.catDetail.getAgility());
                        if (fl != null) fl.setText("Full: " + a.catDetail.getFloofiness());
                        if (mi != null) mi.setText("Full: " + a.catDetail.getMischief());
                    }
                }
                break;
            case 2:
                // A successful gender or spay/neuter update does not reload the cat; it only runs
                // the achievement check with the activity and null.
                AchievementChecker.checkAndShowUnlocks(a, null);
                break;
            case 3:
                AchievementChecker.checkAndShowUnlocks(a, null);
                break;
            default:
                // Any other mode is a general update: it shows a toast, calls loadCat and sets
                // RESULT_OK, unless the activity is already going away.
                if (a.isFinishing() || a.isDestroyed()) break;
                Toast.makeText(a, "Updated!", Toast.LENGTH_SHORT).show();
                a.loadCat();
                a.setResult(a.RESULT_OK);
                break;
        }
    }
}

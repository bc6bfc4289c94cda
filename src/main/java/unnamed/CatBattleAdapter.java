/*
 * Binds each Cat in a list to a battle-card row in a RecyclerView: onCreateViewHolder inflates the
 * row and caches its child views in a CatBattleViewHolder, and onBindViewHolder fills them from
 * the Cat at that position. Binding picks the avatar, marks cats unseen for too long, and shows
 * either a collected date or a level and badge. It also computes four stats from the cat's decay
 * methods, using per-cat values from one CatPrefs store and an adjustment chosen by another. Both
 * CatPrefs stores are shared by all rows and are created lazily on the first bind from the
 * application context.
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

import com.rendania.kittendex.BattleGlowSparkleView;
import com.rendania.kittendex.Cat;
import com.rendania.kittendex.CustomAvatarView;
import com.rendania.kittendex.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class CatBattleAdapter extends RecyclerView.Adapter {
    /**
     * Holds the Cat items; the list index is the adapter position and getItemCount follows its
     * size, so changes to it need the matching RecyclerView notify call.
     */
    public ArrayList cats;

    public final CatActionListener listener;

    /**
     * Null until the first bind creates it together with catOfDayStore; supplies the per-cat
     * values passed to the decay methods and used to show the gauntlet markers.
     */
    public CatPrefs restCooldowns;

    /**
     * Created on the first bind together with restCooldowns; tells whether a cat id is the cat of
     * the day, which routes that cat's stats through CatPrefs.adjustStat.
     */
    public CatPrefs catOfDayStore;

    public CatBattleAdapter(ArrayList cats, CatActionListener listener) {
        this.cats = cats;
        this.listener = listener;
    }

    /**
     * Animates the bar's progress property from 0 to targetValue over 600 ms, slowing toward the
     * end; each call starts its own animator.
     */
    public static void animateProgress(ProgressBar bar, int targetValue) {
        ObjectAnimator animator = ObjectAnimator.ofInt(bar, "progress", 0, targetValue);
        animator.setDuration(600);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    @Override
    public final int getItemCount() {
        return this.cats.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders are recycled, so every view touched here is set on each path; leaving a branch
        // out would keep state from the previous cat shown in this row.
        CatBattleViewHolder holder = (CatBattleViewHolder) viewHolder;
        Cat cat = (Cat) this.cats.get(position);
        TextView nameView = holder.nameText;
        ProgressBar mischiefBar = holder.mischiefBar;
        ProgressBar floofBar = holder.floofBar;
        ProgressBar agilityBar = holder.agilityBar;
        ProgressBar hpBar = holder.hpBar;
        View itemView = holder.itemView;
        BattleGlowSparkleView battleGlowSparkleView = holder.glowSparkles;
        View missingOverlay = holder.missingOverlay;
        View avatarFallback = holder.avatarFallback;
        View avatarView = holder.avatarView;
        TextView levelText = holder.levelText;
        TextView missingPill = holder.missingPill;
        ImageView badgeView = holder.badgeView;
        nameView.setText(cat.getName());
        // Zero-pads to three digits: dex 7 shows as #007, while 1234 keeps all four digits as
        // #1234.
        holder.idText.setText(String.format(Locale.getDefault(), "#%03d", cat.getDexNumber()));
        // A non-null avatar color selects the custom avatar view; otherwise the fallback image is
        // shown and the custom view is removed from layout with GONE.
        View shownAvatar = cat.getAvatarColor() != null ? avatarView : avatarFallback;
        View hiddenAvatar = cat.getAvatarColor() != null ? avatarFallback : avatarView;
        hiddenAvatar.setVisibility(View.GONE);
        shownAvatar.setVisibility(View.VISIBLE);
        if (cat.getAvatarColor() != null) {
            holder.avatarView.setAvatar(cat.getAvatarColor(), cat.getAvatarExpression(), cat.getAccessoryHead(), cat.getAccessoryEyes(), cat.getAccessoryNeck());
        }

        // Shared cats never show the missing state, whatever their last-seen data.
        if (cat.isSharedBadge()) {
            missingOverlay.setVisibility(View.GONE);
            missingPill.setVisibility(View.GONE);
            shownAvatar.setAlpha(1.0f);
        } else {
            int daysSinceSpotted = cat.getDaysSinceLastSeen();
            // -1 and any gap of 10 days or more both count as missing; 9 days does not.
            if (daysSinceSpotted == -1 || daysSinceSpotted >= 10) {
                missingOverlay.setVisibility(View.VISIBLE);
                missingPill.setVisibility(View.VISIBLE);
                if (cat.isLastSeenEmpty()) {
                    missingPill.setText("Never Spotted");
                } else {
                    // The decay factor is shown as a rounded percent: 0.734 becomes
                    // Math.round(73.4) = 73, giving "Missing · Stats 73%".
                    missingPill.setText("Missing \u00b7 Stats " + ((int) Math.round(cat.getDecayFactor() * 100.0)) + "%");
                }
                // Dims the visible avatar to 65% opacity while missing; both other branches reset
                // it to full opacity so recycled rows do not stay dimmed.
                shownAvatar.setAlpha(0.65f);
            } else {
                missingOverlay.setVisibility(View.GONE);
                missingPill.setVisibility(View.GONE);
                shownAvatar.setAlpha(1.0f);
            }
        }

        boolean isUnclaimed = cat.isHasUnclaimedBattle();
        holder.glowHalo.setVisibility(isUnclaimed ? View.VISIBLE : View.GONE);
        battleGlowSparkleView.setVisibility(isUnclaimed ? View.VISIBLE : View.GONE);
        if (isUnclaimed) {
            // The sparkle view is given the cat id as its seed only when it is visible.
            battleGlowSparkleView.setSeed(cat.getId());
        }

        if (cat.isSharedBadge()) {
            badgeView.setImageResource(R.drawable.ic_shared_badge);
            badgeView.setContentDescription("Collected from the community feed");
            badgeView.setVisibility(View.VISIBLE);

            // Starts empty, so a null or empty collectedAt still shows the label with nothing
            // after it; once a value exists, the raw text becomes the fallback if parsing fails.
            String dateStr = "";
            String collectedAt = cat.getCollectedAt();
            if (collectedAt != null && !collectedAt.isEmpty()) {
                dateStr = collectedAt;
                try {
                    // Put the T between date and time and strip fractional seconds before parsing
                    String clean = collectedAt.trim().replace(" ", "T");
                    if (clean.contains(".")) clean = clean.split("\\.")[0];

                    SimpleDateFormat isoParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                    // Parses the stored text as UTC, while the display formatter keeps the default
                    // time zone, so the shown day can differ from the stored date near midnight.
                    isoParser.setTimeZone(TimeZone.getTimeZone("UTC"));
                    Date parsedDate = isoParser.parse(clean);

                    if (parsedDate != null) {
                        // Abbreviated month, unpadded day and four-digit year, in the device
                        // locale.
                        SimpleDateFormat displayFormat = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
                        dateStr = displayFormat.format(parsedDate);
                    }
                } catch (Exception e) {
                    // Unparseable values are shown as they were stored
                }
            }
            levelText.setText("✦ Collected on:\n" + dateStr);
            levelText.setVisibility(View.VISIBLE);

        } else {
            int badgeResId = cat.getBadgeResId();
            if (badgeResId != 0) {
                badgeView.setImageResource(badgeResId);
                badgeView.setContentDescription(cat.getBadgeLabel());
                badgeView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not
                // shift between cats with and without a badge.
                badgeView.setVisibility(View.INVISIBLE);
            }
            levelText.setText(cat.getLevelNameOrDefault() + "  " + cat.getLevelStars());
            levelText.setVisibility(View.VISIBLE);
        }

        // The first bind builds both stores from the application context, so they do not keep an
        // activity alive; later binds reuse them.
        if (restCooldowns == null) {
            Context ctx = itemView.getContext().getApplicationContext();
            restCooldowns = new CatPrefs(ctx, 1);
            catOfDayStore = new CatPrefs(ctx, 0);
        }

        boolean catOfDay = catOfDayStore.isCatOfDay(cat.getId());

        // Each stat is computed by passing its value from this store to the cat's decay method;
        // for the cat of the day that result is then passed through CatPrefs.adjustStat.
        BaseStats penalties = restCooldowns.getBaseStats(cat.getId());

        int hp = catOfDay ? CatPrefs.adjustStat(cat.decayHp(penalties.hp)) : cat.decayHp(penalties.hp);
        int agility = catOfDay ? CatPrefs.adjustStat(cat.decayAgility(penalties.agility)) : cat.decayAgility(penalties.agility);
        int floofiness = catOfDay ? CatPrefs.adjustStat(cat.decayFloofiness(penalties.floofiness)) : cat.decayFloofiness(penalties.floofiness);
        int mischief = catOfDay ? CatPrefs.adjustStat(cat.decayMischief(penalties.mischief)) : cat.decayMischief(penalties.mischief);

        holder.hpValue.setText(String.valueOf(hp));
        holder.agilityValue.setText(String.valueOf(agility));
        holder.floofValue.setText(String.valueOf(floofiness));
        holder.mischiefValue.setText(String.valueOf(mischief));

        // A marker shows only for stats whose stored value is above zero; INVISIBLE keeps the
        // columns aligned when it is hidden.
        holder.hpGauntlet.setVisibility(penalties.hp > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.agilityGauntlet.setVisibility(penalties.agility > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.floofGauntlet.setVisibility(penalties.floofiness > 0 ? View.VISIBLE : View.INVISIBLE);
        holder.mischiefGauntlet.setVisibility(penalties.mischief > 0 ? View.VISIBLE : View.INVISIBLE);

        // Bars are cleared before animating so each bind grows from empty, matching the animator's
        // own start value of 0.
        hpBar.setProgress(0);
        agilityBar.setProgress(0);
        floofBar.setProgress(0);
        mischiefBar.setProgress(0);

        animateProgress(hpBar, hp);
        animateProgress(agilityBar, agility);
        animateProgress(floofBar, floofiness);
        animateProgress(mischiefBar, mischief);

        // A new listener is set on every bind, so a recycled row reports the cat it now shows
        // rather than the one it held before.
        itemView.setOnClickListener(new CatClickListener(this, 2, cat));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // still passed so the layout params from the XML apply.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cat_battle, viewGroup, false);
        CatBattleViewHolder catBattleViewHolder = new CatBattleViewHolder(inflate);
        // All child views are looked up once here and kept on the holder, so binding never
        // searches the view tree.
        catBattleViewHolder.glowHalo = inflate.findViewById(R.id.battleGlowHalo);
        catBattleViewHolder.glowSparkles = (BattleGlowSparkleView) inflate.findViewById(R.id.battleGlowSparkles);
        catBattleViewHolder.nameText = (TextView) inflate.findViewById(R.id.catName);
        catBattleViewHolder.idText = (TextView) inflate.findViewById(R.id.catId);
        catBattleViewHolder.levelText = (TextView) inflate.findViewById(R.id.catLevel);
        catBattleViewHolder.hpBar = (ProgressBar) inflate.findViewById(R.id.statHp);
        catBattleViewHolder.agilityBar = (ProgressBar) inflate.findViewById(R.id.statAgility);
        catBattleViewHolder.floofBar = (ProgressBar) inflate.findViewById(R.id.statFloofiness);
        catBattleViewHolder.mischiefBar = (ProgressBar) inflate.findViewById(R.id.statMischief);

        catBattleViewHolder.hpValue = (TextView) inflate.findViewById(R.id.statHpValue);
        catBattleViewHolder.agilityValue = (TextView) inflate.findViewById(R.id.statAgilityValue);
        catBattleViewHolder.floofValue = (TextView) inflate.findViewById(R.id.statFloofValue);
        catBattleViewHolder.mischiefValue = (TextView) inflate.findViewById(R.id.statMischiefValue);

        catBattleViewHolder.hpGauntlet = (TextView) inflate.findViewById(R.id.statHpGauntlet);
        catBattleViewHolder.agilityGauntlet = (TextView) inflate.findViewById(R.id.statAgilityGauntlet);
        catBattleViewHolder.floofGauntlet = (TextView) inflate.findViewById(R.id.statFloofGauntlet);
        catBattleViewHolder.mischiefGauntlet = (TextView) inflate.findViewById(R.id.statMischiefGauntlet);

        catBattleViewHolder.avatarFallback = (ImageView) inflate.findViewById(R.id.avatarDefaultFallback);
        catBattleViewHolder.avatarView = (CustomAvatarView) inflate.findViewById(R.id.catAvatarView);
        catBattleViewHolder.badgeView = (ImageView) inflate.findViewById(R.id.catBadge);
        catBattleViewHolder.missingOverlay = inflate.findViewById(R.id.missingOverlay);
        catBattleViewHolder.missingPill = (TextView) inflate.findViewById(R.id.missingPill);
        return catBattleViewHolder;
    }
}

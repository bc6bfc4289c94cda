/*
 * Routes the replies of several unrelated API calls back to the screen that made them. kind picks
 * the type that target is cast to and what each reply does: 0 loads unlocked avatar items, 1
 * starts a battle and plays a versus reveal, 2 shows a finished battle's result, 3 reflects a
 * share toggle, and the rest fill the leaderboard. onHttpError, onFailure and onSuccess each
 * switch on kind, so a new kind needs a case in all three. A kind paired with a target of another
 * type throws ClassCastException at the cast. Several branches first return early when the screen
 * is finishing, destroyed or no longer added.
 */
package com.rendania.kittendex;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;

import unnamed.ActivityCallback;
import unnamed.AnimatorEndListener;
import unnamed.ApiCallback;
import retrofit2.Response;
import unnamed.AppContainer;
import androidx.appcompat.app.AlertDialog;
import unnamed.AppExecutor;
import unnamed.AvatarAssets;
import unnamed.AvatarPart;
import unnamed.BattleCallback;
import unnamed.BattleTheme;
import unnamed.CatSceneParams;
import unnamed.Fighter;
import unnamed.ItemIconMap;
import unnamed.LeaderboardFragment;
import unnamed.ProtoUtil;
import unnamed.RevealUpdateListener;
import unnamed.SceneRenderTask;
import unnamed.StatRevealRunnable;
import unnamed.TaskRunnable;
import unnamed.TaskRunner;

public final class RequestCallback2 extends ApiCallback {
    /**
     * Selects the branch in every callback method; it must agree with the runtime type of target.
     */
    public final int kind;
    /**
     * The activity or fragment that receives the result, cast per kind.
     */
    public final Object target;

    public RequestCallback2(int kind, Context context, Object target) {
        super(context);
        this.kind = kind;
        this.target = target;
    }

    /**
     * Receives an HTTP status code. Kinds 1 and 3 give status 400 its own message, and every other
     * status shares a generic one.
     */
    @Override // unnamed.ApiCallback
    public final void onHttpError(int code) {
        switch (this.kind) {
            // Kind 0 shows no toast. It runs task 3 of the avatar manager on that manager's
            // executor with an ActivityCallback, and only while the screen is alive.
            case 0:
                AvatarCustomizeActivity avatarCustomizeActivity = (AvatarCustomizeActivity) this.target;
                if (avatarCustomizeActivity.isFinishing() || avatarCustomizeActivity.isDestroyed()) {
                    return;
                }
                AppExecutor appExecutor = avatarCustomizeActivity.avatarManager;
                ActivityCallback activityCallback = new ActivityCallback(avatarCustomizeActivity, 2);
                appExecutor.executor.execute(new TaskRunnable(appExecutor, 3, activityCallback));
                return;
            case 1:
                BattleCatProfileActivity battleCatProfileActivity = (BattleCatProfileActivity) this.target;
                if (battleCatProfileActivity.isFinishing() || battleCatProfileActivity.isDestroyed()) {
                    return;
                }
                // The battle button is enabled again so the user can retry. A 400 is reported as
                // no opponent being available.
                battleCatProfileActivity.battleButton.setEnabled(true);
                Toast.makeText(battleCatProfileActivity, code == 400 ? "No opponents available right now — try again later." : "Couldn't start the battle.", Toast.LENGTH_SHORT).show();
                return;
            case 2:
                // The result screen has nothing to show without the battle, so it closes right
                // after the toast, without an alive check.
                BattleResultActivity battleResultActivity = (BattleResultActivity) this.target;
                Toast.makeText(battleResultActivity, "Couldn't load that battle", Toast.LENGTH_SHORT).show();
                battleResultActivity.finish();
                return;
            case 3:
                CatDetailActivity catDetailActivity = (CatDetailActivity) this.target;
                // The share button is left untouched, so it keeps showing the state it had before
                // the request.
                Toast.makeText(catDetailActivity, code == 400 ? "Collected cats can't be re-shared" : "Couldn't update share status", Toast.LENGTH_SHORT).show();
                return;
            // Every kind from 4 up lands here and is treated as the leaderboard.
            default:
                LeaderboardFragment leaderboardFragment = (LeaderboardFragment) this.target;
                // The refresh spinner and toast are touched only while the fragment is added.
                if (leaderboardFragment.isAdded()) {
                    leaderboardFragment.refreshLayout.setRefreshing(false);
                    Toast.makeText(leaderboardFragment.requireContext(), "Couldn't load leaderboard", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
        }
    }

    /**
     * Kinds 2 and 3, and any kind above 4, reach the default and use the base class handling.
     */
    @Override // unnamed.ApiCallback
    public void onFailure() {
        switch (this.kind) {
            case 0:
                AvatarCustomizeActivity avatarCustomizeActivity = (AvatarCustomizeActivity) this.target;
                if (avatarCustomizeActivity.isFinishing() || avatarCustomizeActivity.isDestroyed()) {
                    return;
                }
                AppExecutor appExecutor = avatarCustomizeActivity.avatarManager;
                ActivityCallback activityCallback = new ActivityCallback(avatarCustomizeActivity, 2);
                appExecutor.executor.execute(new TaskRunnable(appExecutor, 3, activityCallback));
                return;
            // Same recovery as the HTTP error path for kind 1, with a connection message instead.
            case 1:
                BattleCatProfileActivity battleCatProfileActivity = (BattleCatProfileActivity) this.target;
                if (battleCatProfileActivity.isFinishing() || battleCatProfileActivity.isDestroyed()) {
                    return;
                }
                battleCatProfileActivity.battleButton.setEnabled(true);
                Toast.makeText(battleCatProfileActivity, "Check your connection", Toast.LENGTH_SHORT).show();
                return;
            // Only kind 4 is the leaderboard here. Unlike onHttpError and onSuccess, a higher kind
            // falls through to super.onFailure.
            case 4:
                LeaderboardFragment leaderboardFragment = (LeaderboardFragment) this.target;
                if (leaderboardFragment.isAdded()) {
                    leaderboardFragment.refreshLayout.setRefreshing(false);
                    Toast.makeText(leaderboardFragment.requireContext(), "Check your connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                return;
            default:
                super.onFailure();
                return;
        }
    }

    @Override // unnamed.ApiCallback
    public final void onSuccess(Response response) {
        String opponentName;
        switch (this.kind) {
            case 0:
                final AvatarCustomizeActivity avatarCustomizeActivity = (AvatarCustomizeActivity) this.target;
                if (avatarCustomizeActivity.isFinishing() || avatarCustomizeActivity.isDestroyed()) {
                    return;
                }
                // The body is cast without a type check; kind 0 must only be used for the unlocked
                // accessories call.
                UnlockedAccessoriesResult unlockedAccessoriesResult = (UnlockedAccessoriesResult) response.body();
                // A missing body leaves unlockedItems as an empty set and skips task 4. With a
                // body, the unlocked list is copied into a new set and also handed to the avatar
                // manager's task 4.
                avatarCustomizeActivity.unlockedItems = unlockedAccessoriesResult != null ? new HashSet(unlockedAccessoriesResult.getUnlocked()) : new HashSet();
                if (unlockedAccessoriesResult != null) {
                    AppExecutor appExecutor = avatarCustomizeActivity.avatarManager;
                    appExecutor.executor.execute(new TaskRunnable(appExecutor, 4, unlockedAccessoriesResult.getUnlocked()));
                }
                // Runs on both paths, so the views always reflect the new unlockedItems.
                avatarCustomizeActivity.refreshViews();
                return;
            case 1:
                final BattleCatProfileActivity battleCatProfileActivity = (BattleCatProfileActivity) this.target;
                if (battleCatProfileActivity.isFinishing() || battleCatProfileActivity.isDestroyed()) {
                    return;
                }
                // resultChanged is set before the body is read, so it becomes true even when the
                // body is missing.
                battleCatProfileActivity.resultChanged = true;
                BattleEntryResult battleEntryResult = (BattleEntryResult) response.body();
                // Without a body the opponent is shown as "another cat" with the default colour.
                if (battleEntryResult != null) {
                    opponentName = battleEntryResult.getOpponentName();
                } else {
                    opponentName = "another cat";
                }
                String opponentAvatarColor = battleEntryResult != null ? battleEntryResult.getOpponentAvatarColor() : null;
                String myName = battleCatProfileActivity.catDetail.getName();
                String myAvatarColor = battleCatProfileActivity.catDetail.getAvatarColor();
                // opponentColor starts as Fighter.DEFAULT_COLOR and also serves as the fallback
                // for the player's own colour on the next line.
                int opponentColor = Fighter.DEFAULT_COLOR;
                Integer myColor;
                // Unknown or missing avatar colours fall back to the default colour
                int myColorValue = (myAvatarColor != null && (myColor = (Integer) Fighter.COLORS.get(myAvatarColor)) != null) ? myColor.intValue() : opponentColor;
                Fighter myFighter = new Fighter(myName, myColorValue);
                if (opponentAvatarColor != null) {
                    Integer color = (Integer) Fighter.COLORS.get(opponentAvatarColor);
                    if (color != null) {
                        opponentColor = color.intValue();
                    }
                }
                Fighter opponentFighter = new Fighter(opponentName, opponentColor);
                // TaskRunnable action 7 carries the opponent name and is only handed to the
                // BattleTheme below as the completion step.
                final TaskRunnable onDone = new TaskRunnable(this, 7, opponentName);
                final View dialogView = LayoutInflater.from(battleCatProfileActivity).inflate(R.layout.dialog_battle_vs_reveal, null);
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(battleCatProfileActivity, R.style.KittenDex_Dialog);
                // A non-cancelable dialog ignores back presses and outside taps, so the reveal
                // cannot be cut short by the user.
                dialogBuilder.setCancelable(false);
                dialogBuilder.setView(dialogView);
                final AlertDialog dialog = dialogBuilder.create();
                // The window may be null. When present, its background is made transparent so only
                // the reveal view's own drawing shows.
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                }
                // Both fighters are assigned before invalidate, so the first draw already has
                // names and colours.
                BattleVsRevealView battleVsRevealView = dialogView.findViewById(R.id.battleVsRevealView);
                battleVsRevealView.leftFighter = myFighter;
                battleVsRevealView.rightFighter = opponentFighter;
                battleVsRevealView.invalidate();
                // The view starts fully transparent and fades in over 280 ms once the dialog is
                // showing.
                battleVsRevealView.setAlpha(0.0f);
                dialog.show();
                battleVsRevealView.animate().alpha(1.0f).setDuration(280L).start();
                // The theme holds the view, the dialog and onDone together for the end of the
                // reveal.
                battleVsRevealView.theme = new BattleTheme(battleVsRevealView, dialog, onDone, 1);
                // A running animator is cancelled and cleared first, so two animators never drive
                // the same view.
                ValueAnimator valueAnimator = battleVsRevealView.animator;
                if (valueAnimator != null) {
                    valueAnimator.cancel();
                    battleVsRevealView.animator = null;
                }
                // The reveal runs once from 0 to 1 over 3200 ms at a linear rate. The update
                // listener redraws each frame, and the end listener is attached before start so it
                // cannot miss the end.
                battleVsRevealView.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                battleVsRevealView.animator.setDuration(3200L);
                battleVsRevealView.animator.setInterpolator(BattleVsRevealView.LINEAR);
                battleVsRevealView.animator.addUpdateListener(new RevealUpdateListener(battleVsRevealView, 1));
                battleVsRevealView.animator.addListener(new AnimatorEndListener(battleVsRevealView, 2));
                battleVsRevealView.animator.start();
                return;
            case 2:
                final BattleResultActivity battleResultActivity = (BattleResultActivity) this.target;
                if (battleResultActivity.isFinishing() || battleResultActivity.isDestroyed()) {
                    return;
                }
                // Kind 2 expects a BattleDetail body.
                final BattleDetail battleDetail = (BattleDetail) response.body();
                // Only a resolved battle is shown. A missing body or an unresolved battle gets the
                // long toast at the end of this case and the screen closes.
                if (battleDetail != null && battleDetail.isResolved()) {
                    // Both delayed steps further down are posted on this activity handler.
                    final Handler handler = battleResultActivity.uiHandler;
                    // resolved takes isWinner, and the title, banner, flavour text and reward
                    // section below all branch on it.
                    battleResultActivity.resolved = battleDetail.isWinner();
                    // myCatIsCatSide is true when the viewer's cat is the "cat" side. Otherwise the sides are
                    // swapped, so the viewer's cat always comes first: if my cat is the opponent,
                    // catName takes the opponent name and the first scene params take the opponent
                    // fields.
                    boolean myCatIsCatSide = battleDetail.getMyCatId() == battleDetail.getCatId();
                    final String catName = myCatIsCatSide ? battleDetail.getCatName() : battleDetail.getOpponentName();
                    final String otherName = myCatIsCatSide ? battleDetail.getOpponentName() : battleDetail.getCatName();
                    CatSceneParams myScene = myCatIsCatSide ? new CatSceneParams(battleDetail.getCatAvatarColor(), battleDetail.getCatAvatarExpression(), battleDetail.getCatAccessoryHead(), battleDetail.getCatAccessoryEyes(), battleDetail.getCatAccessoryNeck(), 1) : new CatSceneParams(battleDetail.getOpponentAvatarColor(), battleDetail.getOpponentAvatarExpression(), battleDetail.getOpponentAccessoryHead(), battleDetail.getOpponentAccessoryEyes(), battleDetail.getOpponentAccessoryNeck(), 1);
                    CatSceneParams opponentScene = myCatIsCatSide ? new CatSceneParams(battleDetail.getOpponentAvatarColor(), battleDetail.getOpponentAvatarExpression(), battleDetail.getOpponentAccessoryHead(), battleDetail.getOpponentAccessoryEyes(), battleDetail.getOpponentAccessoryNeck(), 1) : new CatSceneParams(battleDetail.getCatAvatarColor(), battleDetail.getCatAvatarExpression(), battleDetail.getCatAccessoryHead(), battleDetail.getCatAccessoryEyes(), battleDetail.getCatAccessoryNeck(), 1);
                    View sceneView = battleResultActivity.sceneView;
                    Context sceneContext = sceneView.getContext();
                    // The avatar scene is rendered off the main thread on the scene view's shared
                    // executor, with the viewer's cat first.
                    BattleResultSceneView.ioExecutor.execute(new SceneRenderTask(sceneView, sceneContext, myScene, opponentScene, 0));
                    String statKey = battleDetail.getDecidingStat();
                    // statMode is 2 for agility, 3 for floofiness, 4 for mischief, and 1 for
                    // anything else, including "hp" and a null stat.
                    int statMode;
                    if ("agility".equals(statKey)) {
                        statMode = 2;
                    } else if ("floofiness".equals(statKey)) {
                        statMode = 3;
                    } else if ("mischief".equals(statKey)) {
                        statMode = 4;
                    } else {
                        statMode = 1;
                    }
                    BattleStatRevealView battleStatRevealView = battleResultActivity.statRevealView;
                    // Any previous looping animator is cancelled before the mode and bitmaps
                    // change.
                    ValueAnimator valueAnimator2 = battleStatRevealView.animator;
                    if (valueAnimator2 != null) {
                        valueAnimator2.cancel();
                        battleStatRevealView.animator = null;
                    }
                    battleStatRevealView.mode = statMode;
                    Resources resources = battleStatRevealView.getResources();
                    // The background, the badge and the duration are each chosen from
                    // ProtoUtil.ordinal(statMode). Index 1 gives the agility art, 2 charm, 3
                    // cunning, and anything else strength.
                    int statIndex = ProtoUtil.ordinal(statMode);
                    battleStatRevealView.background = BitmapFactory.decodeResource(resources, statIndex != 1 ? statIndex != 2 ? statIndex != 3 ? R.drawable.result_strength_bg : R.drawable.result_cunning_bg : R.drawable.result_charm_bg : R.drawable.result_agility_bg);
                    Resources resources2 = battleStatRevealView.getResources();
                    int statIndex2 = ProtoUtil.ordinal(statMode);
                    battleStatRevealView.sprite = BitmapFactory.decodeResource(resources2, statIndex2 != 1 ? statIndex2 != 2 ? statIndex2 != 3 ? R.drawable.badge_strength : R.drawable.badge_cunning : R.drawable.badge_charm : R.drawable.badge_agility);
                    battleStatRevealView.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
                    int statIndex3 = ProtoUtil.ordinal(statMode);
                    // Index 2 loops every 3200 ms, index 3 every 3000 ms, and any other index
                    // every 2600 ms.
                    battleStatRevealView.animator.setDuration(statIndex3 != 2 ? (statIndex3 != 3 ? 2600L : 3000L) : 3200L);
                    battleStatRevealView.animator.setInterpolator(new LinearInterpolator());
                    // The animator repeats forever from the start, so it only stops when
                    // cancelled.
                    battleStatRevealView.animator.setRepeatCount(ValueAnimator.INFINITE);
                    battleStatRevealView.animator.setRepeatMode(ValueAnimator.RESTART);
                    battleStatRevealView.animator.addUpdateListener(new RevealUpdateListener(battleStatRevealView, 0));
                    battleStatRevealView.animator.start();
                    // catName is the viewer's cat after the side swap, so with resolved true it
                    // reads "NAME Wins!", and otherwise "NAME Lost".
                    battleResultActivity.titleView.setText(battleResultActivity.resolved ? catName + " Wins!" : catName + " Lost");
                    battleResultActivity.bannerImage.setImageResource(battleResultActivity.resolved ? R.drawable.banner_victory : R.drawable.banner_defeat);
                    String decidingStat = battleDetail.getDecidingStat();
                    String contest;
                    // Unlike statMode, "hp" is matched here and gives "strength clash". An unknown
                    // or null stat gives the plain word "battle".
                    if ("hp".equals(decidingStat)) {
                        contest = "strength clash";
                    } else if ("agility".equals(decidingStat)) {
                        contest = "agility dash";
                    } else if ("floofiness".equals(decidingStat)) {
                        contest = "charm contest";
                    } else if ("mischief".equals(decidingStat)) {
                        contest = "cunning trick";
                    } else {
                        contest = "battle";
                    }
                    battleResultActivity.flavorView.setText(battleResultActivity.resolved ? catName + " beat " + otherName + " in a " + contest + "!" : catName + " was beaten by " + otherName + " in a " + contest + ".");
                    // The reward icon and text are set only for a win, so a loss leaves those
                    // views with what they already showed.
                    if (battleResultActivity.resolved) {
                        final boolean isAccessoryReward = battleDetail.isAccessoryReward();
                        int rewardIconRes;
                        if (isAccessoryReward) {
                            String rewardItemIcon = battleDetail.getRewardItemIcon();
                            // A null icon id, or one missing from AvatarAssets.BY_ID, falls back
                            // to the wizard hat drawable.
                            AvatarPart avatarPart = rewardItemIcon != null ? (AvatarPart) AvatarAssets.BY_ID.get(rewardItemIcon) : null;
                            rewardIconRes = avatarPart != null ? avatarPart.resId : R.drawable.acc_hat_wizard;
                        } else {
                            // Non-accessory rewards look up ItemIconMap.ICONS and fall back to the
                            // mouse toy drawable when there is no entry.
                            Integer itemIcon = (Integer) ItemIconMap.ICONS.get(battleDetail.getRewardItemIcon());
                            rewardIconRes = itemIcon != null ? itemIcon.intValue() : R.drawable.item_mouse_toy;
                        }
                        battleResultActivity.rewardIcon.setImageResource(rewardIconRes);
                        battleResultActivity.rewardView.setText((isAccessoryReward ? "🎉 Unlocked: " : "Brought home: ") + battleDetail.getRewardItemName());
                    }
                    // The stat reveal runs 1300 ms after this point and TaskRunner action 3 runs
                    // at 2200 ms, so the second step always follows the first.
                    handler.postDelayed(new StatRevealRunnable(statMode, 0, battleResultActivity), 1300L);
                    handler.postDelayed(new TaskRunner(battleResultActivity, 3), 2200L);
                    // The claim is enqueued at once and does not wait for either delayed step.
                    AppContainer.from(battleResultActivity).api().claimBattle(battleResultActivity.battleId).enqueue(new BattleCallback(battleResultActivity, battleResultActivity, 1, 0));
                    return;
                }
                // Shared exit for a missing body and an unresolved battle.
                Toast.makeText(battleResultActivity, "This battle hasn't finished yet — check back soon.", Toast.LENGTH_LONG).show();
                battleResultActivity.finish();
                return;
            case 3:
                CatDetailActivity catDetailActivity = (CatDetailActivity) this.target;
                if (catDetailActivity.isFinishing() || catDetailActivity.isDestroyed()) {
                    return;
                }
                // The text and tint follow the shared state the server returns, not the state that
                // was requested. A reply without a body changes nothing.
                ShareToggleResponse shareToggleResponse = (ShareToggleResponse) response.body();
                if (shareToggleResponse == null) {
                    return;
                }
                boolean isShared = shareToggleResponse.isShared;
                // The share button is looked up by id on each reply rather than kept in a field.
                Button button = (Button) catDetailActivity.findViewById(R.id.detailBtnShare);
                button.setText(isShared ? "🌍  Unshare" : "🌍  Share");
                button.setBackgroundTintList(ColorStateList.valueOf(catDetailActivity.getColor(isShared ? R.color.kd_primary : R.color.kd_secondary)));
                CatDetail catDetail = catDetailActivity.catDetail;
                // The toast uses the name already held in catDetail, not one from the reply.
                Toast.makeText(catDetailActivity, isShared ? catDetail.getName() + " is now on the community feed" : catDetail.getName() + " removed from feed", Toast.LENGTH_SHORT).show();
                return;
            default:
                LeaderboardFragment leaderboardFragment = (LeaderboardFragment) this.target;
                ArrayList arrayList = leaderboardFragment.entries;
                // A fragment that is no longer added ignores the reply entirely, and its spinner
                // and list stay as they were.
                if (leaderboardFragment.isAdded()) {
                    leaderboardFragment.refreshLayout.setRefreshing(false);
                    // Kinds above 3 must reply with a LeaderboardResponse, or this cast throws.
                    LeaderboardResponse leaderboardResponse = (LeaderboardResponse) response.body();
                    // The list is cleared before the body is checked. A missing body therefore
                    // empties the list and shows the empty view, while the rank and count texts
                    // keep their old values.
                    arrayList.clear();
                    if (leaderboardResponse != null) {
                        arrayList.addAll(leaderboardResponse.getEntries());
                        // A null rank shows "—"; rank 7 shows "#7".
                        Integer myRank = leaderboardResponse.getYourRank();
                        leaderboardFragment.rankView.setText(myRank != null ? "#" + myRank : "—");
                        // A count of 0 shows the first-cat prompt, 1 gives "1 cat catalogued", and
                        // 3 gives "3 cats catalogued".
                        leaderboardFragment.catCountView.setText(leaderboardResponse.getYourCatCount() == 0 ? "Log your first cat to get ranked!" : ProtoUtil.concat(new StringBuilder().append(leaderboardResponse.getYourCatCount()), leaderboardResponse.getYourCatCount() == 1 ? " cat" : " cats", " catalogued"));
                    }
                    // The adapter is notified only after entries have been replaced, so it never
                    // reads a half-filled list.
                    leaderboardFragment.adapter.notifyDataSetChanged();
                    boolean isEmpty = arrayList.isEmpty();
                    // Exactly one of the list and the empty view is shown.
                    leaderboardFragment.listView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                    leaderboardFragment.emptyView.setVisibility(!isEmpty ? View.GONE : View.VISIBLE);
                }
                return;
        }
    }
}

/*
 * Shows a battle's outcome: onCreate applies the saved theme, hides the action bar, reads the
 * battle id, binds the views and asks the API for that battle, with the response handled by
 * RequestCallback2. The continue button gets a ResetClickListener selected by the integer 1. Two
 * handlers on the main looper run UI work; onDestroy clears every pending message on uiHandler and
 * cancels the stat reveal animator held by BattleStatRevealView.
 */
package com.rendania.kittendex;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.AppContainer;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.ResetClickListener;

/**
 * Shows the outcome of a battle.
 *
 * Loads the battle by the battle_id passed as an intent extra.
 */
public class BattleResultActivity extends AppCompatActivity {

    public static final String EXTRA_BATTLE_ID = "battle_id";

    public int battleId;
    public boolean resolved;

    // -------------------------------------------------------------------------
    // Views
    // -------------------------------------------------------------------------
    public TextView titleView;
    public ImageView  bannerImage;
    public TextView flavorView;
    public TextView   rewardView;
    public ImageView  rewardIcon;
    public View continueButton;

    public BattleResultSceneView sceneView;
    public BattleStatRevealView statRevealView;

    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Handler animHandler = new Handler(Looper.getMainLooper());

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Apply saved theme before setContentView so the correct palette loads from first frame.
        if (getApplicationContext().getSharedPreferences("kittendex_theme", 0).getBoolean("light_mode", false))
            setTheme(R.style.Theme_KittenDex_Light);

        setContentView(R.layout.activity_battle_result);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // -1 when the extra is missing; that value is still sent in the request below.
        battleId = getIntent().getIntExtra(EXTRA_BATTLE_ID, -1);
        titleView = findViewById(R.id.resultTitle);
        bannerImage = findViewById(R.id.resultBannerImage);
        flavorView  = findViewById(R.id.resultFlavorText);
        rewardView  = findViewById(R.id.resultReward);
        rewardIcon  = findViewById(R.id.resultRewardIcon);
        sceneView   = findViewById(R.id.resultSceneView);
        statRevealView  = findViewById(R.id.resultStatRevealView);
        continueButton = findViewById(R.id.resultContinueButton);
        continueButton.setOnClickListener(new ResetClickListener(this, 1));

        ApiService api = AppContainer.from(this).api();

        // enqueue returns at once, so the views keep their layout state until the response is
        // handled.
        api.getBattle(battleId).enqueue(new RequestCallback2(2, this, this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Passing null removes every queued callback and message, so no delayed step touches views
        // after the activity is gone.
        uiHandler.removeCallbacksAndMessages(null);
        // Stop the stat reveal animation if it is still running
        BattleStatRevealView view = statRevealView;
        // The animator lives in a field on the view; clearing it after cancel leaves the view
        // showing that none is running.
        ValueAnimator animator = view.animator;
        if (animator != null) {
            animator.cancel();
            view.animator = null;
        }
    }

}

/*
 * Shows a paged onboarding tutorial, records that it was seen, then hands off to the main screen.
 * onCreate applies the saved light theme before inflating the layout and fills the slides list. It
 * then gives the pager an adapter built from this activity and draws one indicator dot per slide
 * into dotsLayout, keeping the dots in dotViews so page-change code can restyle them. The skip
 * button, the next button and the page callback each receive this activity. completeOnboarding
 * writes the seen flag, starts MainActivity in a fresh task and finishes.
 */
package com.rendania.kittendex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;

import androidx.appcompat.app.AppCompatActivity;
import unnamed.OnboardingClickListener;
import unnamed.PageChangeListener;
import unnamed.SlidePagerAdapter;
import unnamed.OnboardingSlide;

public class OnboardingActivity extends AppCompatActivity {

    public ViewPager2 viewPager;
    public LinearLayout dotsLayout;
    /**
     * Indicator views in slide order, so index i belongs to slide i; cleared and refilled in
     * onCreate.
     */
    public final ArrayList<View> dotViews = new ArrayList<>();
    /**
     * Must be filled before the dot loop runs, because that loop takes its count from this list.
     */
    public final ArrayList<OnboardingSlide> slides = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setTheme only affects views inflated afterwards, so the preference is read and applied
        // before setContentView.
        boolean light = getApplicationContext().getSharedPreferences("kittendex_theme", MODE_PRIVATE)
                .getBoolean("light_mode", false);
        if (light) setTheme(R.style.Theme_KittenDex_Light);
        setContentView(R.layout.activity_onboarding);

        // Each slide takes an escaped character string, a title and a body text, in that order;
        // the list order is the page order.
        slides.add(new OnboardingSlide("\uD83D\uDC31", "Welcome to Kitten-Dex",
                "Spot a cat in the wild? Snap a photo and catalog it! Every cat gets randomized stats. Build your collection one sighting at a time."));
        slides.add(new OnboardingSlide("\uD83D\uDCC8", "Stats & Leveling",
                "Each cat has HP, Agility, Floofiness, and Mischief. Log sightings to level them up from Stray all the way to Legend at 50 sightings. There's a 3-hour cooldown between sightings on the same cat."));
        slides.add(new OnboardingSlide("⚠\uFE0F", "Don't Lose Track",
                "Cats you haven't seen in 10 days go Missing, and their stats start to fade. Log a new sighting any time to bring them back to full strength."));
        slides.add(new OnboardingSlide("\uD83C\uDF0D", "Share & Collect",
                "Share your favorite finds to the Community feed. Other users can collect them into their own Dex and you'll get notified when someone does."));

        viewPager = findViewById(R.id.onboardingPager);
        dotsLayout = findViewById(R.id.onboardingDots);

        // The adapter is given the activity itself rather than the slides list.
        viewPager.setAdapter(new SlidePagerAdapter(this));

        // Build dots
        dotsLayout.removeAllViews();
        // Clearing both the layout and dotViews keeps the two in step, so no stale dots survive;
        // four slides give four dots, the first using the active drawable.
        dotViews.clear();
        for (int i = 0; i < slides.size(); i++) {
            TextView dot = new TextView(this);
            // LayoutParams sizes and margins are raw pixels, not dp, so the dots' physical size
            // depends on screen density.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(8, 8);
            lp.setMargins(8, 0, 8, 0);
            dot.setLayoutParams(lp);
            dot.setBackgroundResource(i == 0 ? R.drawable.dot_indicator_active : R.drawable.dot_indicator_inactive);
            dotViews.add(dot);
            dotsLayout.addView(dot);
        }

        // Skip and next use the same listener type and differ only in the integer passed, 0 here
        // and 1 for the next button.
        findViewById(R.id.onboardingSkip).setOnClickListener(new OnboardingClickListener(this, 0));

        Button nextBtn = findViewById(R.id.onboardingNextBtn);
        nextBtn.setOnClickListener(new OnboardingClickListener(this, 1));

        // Adds the page change callback straight to the pager's callback list
        viewPager.registerOnPageChangeCallback(new PageChangeListener(this, nextBtn));
    }

    public final void completeOnboarding() {
        // The seen flag lives in its own preferences file, separate from the theme file read in
        // onCreate; apply queues the write without blocking the UI thread.
        getSharedPreferences("kittendex_onboarding", MODE_PRIVATE)
                .edit().putBoolean("onboarding_seen", true).apply();
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK empties the task, so pressing back in MainActivity does not
        // return to onboarding; finish also ends this instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}

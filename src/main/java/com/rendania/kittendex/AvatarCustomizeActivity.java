/*
 * Lets the user choose a cat's avatar color, expression and head, eyes and neck accessories, with
 * a live preview and one row of picker tiles for each choice. onCreate reads the cat id from the
 * launching intent. It then starts two background jobs on the AppExecutor and one network request
 * for the cat's details, each given a callback built with this activity. The selected* fields and
 * unlockedItems are the state that refreshViews and populateRow read to redraw the preview and to
 * mark chosen and locked tiles. Every row is emptied before it is rebuilt, so redrawing can be
 * repeated.
 */
package com.rendania.kittendex;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.AppExecutor;
import unnamed.AvatarAssets;
import unnamed.AvatarPart;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.ActivityCallback;
import unnamed.CatClickListener;
import unnamed.CatLoadCallback;
import unnamed.ItemClickListener;
import unnamed.LoadCustomizeTask;
import unnamed.PickerClickListener;
import unnamed.ResetClickListener;
import unnamed.AppContainer;
import unnamed.TaskRunnable;

public class AvatarCustomizeActivity extends AppCompatActivity {
    /**
     * Cat whose avatar is being edited; -1 when the launching intent carries no cat_id extra.
     */
    public int catId;
    /**
     * A null color highlights no color tile, and the expression row then previews with the first
     * entry of AvatarAssets.COLORS.
     */
    public String selectedColor;
    public String selectedExpression;
    /**
     * Accessory selections hold part ids; null means no accessory, which highlights the text-only
     * first tile of that row.
     */
    public String selectedHead;
    public String selectedEyes;
    public String selectedNeck;
    /**
     * Ids of accessory parts that may be equipped; a part whose id is absent is drawn locked, with
     * the lock marker and a different click handler. It starts empty, so every part shows as
     * locked until ids are added.
     */
    public Set unlockedItems;
    public boolean hasChanges;

    public CustomAvatarView customizePreview;
    public LinearLayout colorRow;
    public LinearLayout expressionRow;
    public LinearLayout headRow;
    public LinearLayout eyesRow;
    public LinearLayout neckRow;
    public Button saveButton;
    public TextView offlineBadge;

    /**
     * Runs the two background jobs started in onCreate through its executor.
     */
    public AppExecutor avatarManager;
    public CatDetail catDetail;

    public AvatarCustomizeActivity() {
        this.unlockedItems = new HashSet();
        this.hasChanges = false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // The theme is applied before setContentView so the inflated views use the light styles;
        // when the stored flag is absent or false, the default theme stays.
        SharedPreferences prefs =
            getApplicationContext().getSharedPreferences("kittendex_theme", Context.MODE_PRIVATE);
        if (prefs.getBoolean("light_mode", false)) {
            setTheme(R.style.Theme_KittenDex_Light);
        }

        setContentView(R.layout.activity_avatar_customize);
        this.catId = getIntent().getIntExtra("cat_id", -1);
        this.avatarManager = new AppExecutor(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Customize Avatar");
        }

        this.customizePreview = (CustomAvatarView) findViewById(R.id.customizePreview);
        this.colorRow = (LinearLayout) findViewById(R.id.colorRow);
        this.expressionRow = (LinearLayout) findViewById(R.id.expressionRow);
        this.headRow = (LinearLayout) findViewById(R.id.headRow);
        this.eyesRow = (LinearLayout) findViewById(R.id.eyesRow);
        this.neckRow = (LinearLayout) findViewById(R.id.neckRow);
        this.saveButton = (Button) findViewById(R.id.customizeSaveButton);
        this.offlineBadge = (TextView) findViewById(R.id.offlineBadge);

        // Save and reset are wired before any data arrives, so they can be tapped while the loads
        // below are still pending.
        this.saveButton.setOnClickListener(new ActivityClickListener(this, 1));
        findViewById(R.id.customizeResetLink).setOnClickListener(new ResetClickListener(this, 0));

        // Two background jobs and one network request run independently, and nothing here orders
        // when their callbacks run relative to each other.
        AppExecutor manager = this.avatarManager;
        int id = this.catId;
        ActivityCallback catCallback = new ActivityCallback(this, 0);
        manager.executor.execute(new LoadCustomizeTask(manager, id, catCallback, 0));

        ActivityCallback assetsCallback = new ActivityCallback(this, 1);
        manager.executor.execute(new TaskRunnable(manager, 3, assetsCallback));

        ApiService apiClient = AppContainer.from(this).api();
        apiClient.getCatDetail(this.catId).enqueue(new CatLoadCallback(this, this, 0));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled on the action bar in onCreate closes the screen by finishing the
        // activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds an accessory row: a no-accessory tile first, then one tile per part of the
     * category, in AvatarAssets.PARTS order. The equipped id comes from selectedHead for "head",
     * from selectedEyes for "eyes", and from selectedNeck for any other category string.
     */
    public final void populateRow(LinearLayout row, String category) {
        String equippedId;
        row.removeAllViews();

        if ("head".equals(category)) {
            equippedId = this.selectedHead;
        } else if ("eyes".equals(category)) {
            equippedId = this.selectedEyes;
        } else {
            equippedId = this.selectedNeck;
        }

        // First tile is the text-only "no accessory" option
        View noOptionTile = LayoutInflater.from(this).inflate(R.layout.item_avatar_picker, row, false);
        ImageView noOptionIcon = (ImageView) noOptionTile.findViewById(R.id.pickerIcon);
        TextView noOptionLabel = (TextView) noOptionTile.findViewById(R.id.pickerLabel);

        noOptionIcon.setVisibility(View.GONE);
        noOptionLabel.setVisibility(View.VISIBLE);
        // Highlighted exactly when nothing is equipped in this category.
        noOptionLabel.setBackgroundResource(
            equippedId == null ? R.drawable.bg_avatar_picker_selected : R.drawable.bg_achievement_badge);

        noOptionTile.setOnClickListener(new PickerClickListener(this, category, 2));
        row.addView(noOptionTile);

        // Parts are kept by exact category match, in their order in AvatarAssets.PARTS; a category
        // with no parts leaves only the no-accessory tile.
        List categoryParts = new ArrayList();
        for (Object o : AvatarAssets.PARTS) {
            AvatarPart part = (AvatarPart) o;
            if (part.category.equals(category)) {
                categoryParts.add(part);
            }
        }

        Iterator it = categoryParts.iterator();
        while (it.hasNext()) {
            AvatarPart part2 = (AvatarPart) it.next();
            View tile = LayoutInflater.from(this).inflate(R.layout.item_avatar_picker, row, false);
            ImageView icon = (ImageView) tile.findViewById(R.id.pickerIcon);
            TextView lockLabel = (TextView) tile.findViewById(R.id.pickerLock);

            int partResId = part2.resId;
            String partId = part2.id;
            icon.setImageResource(partResId);
            icon.setContentDescription(part2.label);

            // Example: with selectedHead "x" and "x" in unlockedItems, the "x" tile gets the
            // selected background. If "x" were not unlocked, its tile would be drawn plain and
            // locked even though it is equipped.
            boolean isUnlocked = this.unlockedItems.contains(partId);
            if (isUnlocked) {
                lockLabel.setVisibility(View.GONE);
                icon.setBackgroundResource(partId.equals(equippedId)
                    ? R.drawable.bg_avatar_picker_selected
                    : R.drawable.bg_achievement_badge);
                tile.setOnClickListener(new ItemClickListener(this, category, part2, 0));
            } else {
                // Locked parts show the lock marker and get a different click handler
                lockLabel.setVisibility(View.VISIBLE);
                icon.setBackgroundResource(R.drawable.bg_achievement_badge);
                tile.setOnClickListener(new CatClickListener(this, 0, part2));
            }

            row.addView(tile);
        }
    }

    /**
     * Redraws everything from the current selections: first the preview, then the color and
     * expression rows, then the three accessory rows. Each row is emptied before it is refilled,
     * so calling this again after a selection changes replaces tiles instead of adding duplicates.
     */
    public final void refreshViews() {
        this.customizePreview.setAvatar(
            this.selectedColor,
            this.selectedExpression,
            this.selectedHead,
            this.selectedEyes,
            this.selectedNeck);

        this.colorRow.removeAllViews();
        String[] colors = AvatarAssets.COLORS;
        // Only the first eight colors are shown, so AvatarAssets.COLORS needs at least eight
        // entries or the loop throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 8; i++) {
            String color = colors[i];
            View tile = LayoutInflater.from(this).inflate(R.layout.item_avatar_picker, this.colorRow, false);
            ImageView icon = (ImageView) tile.findViewById(R.id.pickerIcon);

            // Each color tile shows that color with the "happy" expression, whatever expression is
            // currently selected.
            icon.setImageResource(AvatarAssets.getAvatarImage(color, "happy"));
            icon.setContentDescription(formatLabel(color));
            icon.setBackgroundResource(color.equals(this.selectedColor)
                ? R.drawable.bg_avatar_picker_selected
                : R.drawable.bg_achievement_badge);

            tile.setOnClickListener(new PickerClickListener(this, color, 0));
            this.colorRow.addView(tile);
        }

        this.expressionRow.removeAllViews();
        // Expressions are previewed in the selected color, or the first color if none is set
        String previewColor = this.selectedColor != null
            ? this.selectedColor
            : AvatarAssets.COLORS[0];

        String[] expressions = AvatarAssets.EXPRESSIONS;
        // Likewise only the first five expressions are shown, so AvatarAssets.EXPRESSIONS needs at
        // least five entries.
        for (int j = 0; j < 5; j++) {
            String expression = expressions[j];
            View tile = LayoutInflater.from(this).inflate(R.layout.item_avatar_picker, this.expressionRow, false);
            ImageView icon = (ImageView) tile.findViewById(R.id.pickerIcon);

            icon.setImageResource(AvatarAssets.getAvatarImage(previewColor, expression));
            icon.setContentDescription(formatLabel(expression));
            icon.setBackgroundResource(expression.equals(this.selectedExpression)
                ? R.drawable.bg_avatar_picker_selected
                : R.drawable.bg_achievement_badge);

            tile.setOnClickListener(new PickerClickListener(this, expression, 1));
            this.expressionRow.addView(tile);
        }

        populateRow(this.headRow, "head");
        populateRow(this.eyesRow, "eyes");
        populateRow(this.neckRow, "neck");
    }

    /**
     * Turns an asset key into a display label by replacing underscores with spaces and
     * capitalizing only the first character, e.g. "big_bow" becomes "Big bow". An empty string
     * throws StringIndexOutOfBoundsException from charAt(0).
     */
    public static String formatLabel(String raw) {
        String withSpaces = raw.replace('_', ' ');
        return Character.toUpperCase(withSpaces.charAt(0)) + withSpaces.substring(1);
    }
}

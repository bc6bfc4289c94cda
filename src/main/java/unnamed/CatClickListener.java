/*
 * Dispatches a click by the type of host. A CatListAdapter host hands the cat to one of the
 * adapter's two handlers. Any other host is cast to whatever its kind expects, and arg is cast to
 * that kind's payload. A host or arg of another type for that kind throws ClassCastException on
 * the click.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.rendania.kittendex.BattleActivity;
import com.rendania.kittendex.BattleCatProfileActivity;
import com.rendania.kittendex.Cat;
import com.rendania.kittendex.R;
import com.rendania.kittendex.SettingsActivity;

import androidx.appcompat.app.AlertDialog;

/**
 * Click listener shared by several screens. Built from the Dex list adapter it opens the tapped
 * row (0) or its photo (1); otherwise kind picks the job: 0 a locked avatar part, 1 a sort chip on
 * the Battle tab, 2 a Battle row, 4 the profile dialog's delete-account link.
 */
public final class CatClickListener implements View.OnClickListener {
    /**
     * The runtime type of host decides which branch onClick takes.
     */
    public final Object host;
    public final int kind;
    public final Object arg;

    public CatClickListener(CatListAdapter adapter, Cat cat, int kind) {
        this.host = adapter;
        this.kind = kind;
        this.arg = cat;
    }

    public CatClickListener(Object host, int kind, Object arg) {
        this.host = host;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void onClick(View view) {
        // The adapter check comes first, so for an adapter host kind only picks the row handler
        // (0) or the photo handler (any other value), and the switch below never runs.
        if (host instanceof CatListAdapter) {
            CatListAdapter adapter = (CatListAdapter) host;
            (kind == 0 ? adapter.itemClickHandler : adapter.photoClickHandler).onCatClicked((Cat) arg);
            return;
        }
        switch (kind) {
            case 0:
                Toast.makeText((Context) host, "🔒 " + ((AvatarPart) arg).label + " is locked. Win battles to unlock it!", Toast.LENGTH_SHORT).show();
                break;
            case 1: {
                BattleActivity battle = (BattleActivity) host;
                // apply writes to disk later but updates the in-memory preferences at once, so the
                // rebuild below already sees the new sort_mode.
                battle.prefs.preferences.edit().putString("sort_mode", (String) arg).apply();
                battle.buildSortChips();
                battle.applyFilters();
                break;
            }
            case 2: {
                // The row adapter reaches the activity through its CatActionListener; launching
                // through the activity's launcher means a RESULT_OK from the profile reloads the
                // list.
                BattleActivity battle = ((CatBattleAdapter) host).listener.activity;
                battle.launcher.launch(new Intent(battle, BattleCatProfileActivity.class)
                        .putExtra(BattleCatProfileActivity.EXTRA_CAT_ID, ((Cat) arg).getId()));
                break;
            }
            // Every kind other than 0, 1 and 2 lands here, not only 4.
            default:
                SettingsActivity settings = (SettingsActivity) host;
                ((AlertDialog) arg).dismiss();
                new AlertDialog.Builder(settings, R.style.KittenDex_Dialog)
                        .setTitle("Delete account?")
                        .setMessage("Your account and your whole Dex will be deleted from the server. This can't be undone.")
                        .setPositiveButton("Delete", new SettingsDialogListener(settings, 2))
                        .setNegativeButton("Cancel", null)
                        .show();
                break;
        }
    }
}

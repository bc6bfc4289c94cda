package unnamed;

import android.view.View;

import com.rendania.kittendex.Cat;

/**
 * Click listener shared by several screens. Built from the Dex list adapter it opens the tapped
 * row (0) or its photo (1); otherwise kind picks the job: 0 a locked avatar part, 1 a sort chip on
 * the Battle tab, 2 a Battle row, 4 the profile dialog's delete-account link.
 */
public final class CatClickListener implements View.OnClickListener {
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
        if (host instanceof CatListAdapter) {
            // DEX-LIST (issue 5): row (kind 0) / photo (kind 1)
            return;
        }
        switch (kind) {
            case 0:
                // AVATAR (issue 11): locked part
                break;
            case 1:
                // BATTLE (issue 10): sort chip
                break;
            case 2:
                // BATTLE (issue 10): battle row
                break;
            default:
                // SETTINGS (issue 13): delete account (kind 4)
                break;
        }
    }
}

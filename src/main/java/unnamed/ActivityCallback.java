package unnamed;

import android.view.View;

import com.rendania.kittendex.AvatarCustomizeActivity;

import java.util.HashSet;
import java.util.function.Consumer;

/**
 * What the avatar customiser does with its local cache: 0 the cat's cached selection (shown until
 * the server's arrives), 1 the cached unlocked set (used until the server's arrives), 2 the cached
 * unlocked set when the server can't be reached, with the offline badge.
 */
public final class ActivityCallback implements Consumer {
    public final AvatarCustomizeActivity activity;
    public final int kind;

    public ActivityCallback(AvatarCustomizeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        AvatarCustomizeActivity a = activity;
        if (a.isFinishing() || a.isDestroyed()) return;
        switch (kind) {
            case 0: {
                AvatarCacheRecord record = (AvatarCacheRecord) value;
                if (record != null && a.catDetail == null) {
                    a.selectedColor = record.avatarColor;
                    a.selectedExpression = record.avatarExpression;
                    a.selectedHead = record.accessoryHead;
                    a.selectedEyes = record.accessoryEyes;
                    a.selectedNeck = record.accessoryNeck;
                }
                break;
            }
            case 1:
                if (a.unlockedItems.isEmpty()) a.unlockedItems = (HashSet) value;
                break;
            default:
                a.unlockedItems = (HashSet) value;
                a.offlineBadge.setVisibility(View.VISIBLE);
                break;
        }
        a.refreshViews();
    }
}

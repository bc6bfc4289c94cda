/*
 * Tracks an audio focus state and turns it into a volume multiplier for an optional player,
 * pushing a new volume only when the multiplier actually changes. Focus is given up through the
 * system AudioManager only when kp3.a is below 26 and the state is neither 0 nor 1.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

public final class AudioFocusManager {
    public final u24 audioManager;
    public final kl4 focusListener;
    public fm4 player;
    public int focusState;
    public float volumeMultiplier;

    public AudioFocusManager(Context context, Handler handler,
                             fm4 simpleExoPlayer) {
        this.volumeMultiplier = 1.0f;
        this.audioManager = v3.q(new hz(context, 5));
        this.player = simpleExoPlayer;
        this.focusListener = new kl4(this, handler);
        this.focusState = 0;
    }

    public final void abandonFocus() {
        if (!(this.focusState == 1 || this.focusState == 0)) {
            if (kp3.a < 26) {
                ((AudioManager) this.audioManager.b_3()).abandonAudioFocus(this.focusListener);
            }
        }
    }

    public final void applyFocusState(int focusChange) {
        float f;
        // Repeating the current state does nothing. State 4 gives 0.2 and every other state gives
        // 1.0, so moving from 4 to 2 restores full volume, while moving from 2 to 3 changes the
        // state but not the multiplier.
        if (this.focusState != focusChange) {
            this.focusState = focusChange;

            if (focusChange == 4) {
                f = 0.2f;
            } else {
                f = 1.0f;
            }
            if (this.volumeMultiplier != f) {
                this.volumeMultiplier = f;
                // With no player set, only the stored multiplier changes. Otherwise the value sent
                // is simpleExoPlayerImpl.T times the multiplier read through its F field.
                if (this.player != null) {
                    im4 simpleExoPlayerImpl = this.player.j;
                    AudioFocusManager m = simpleExoPlayerImpl.F;
                    simpleExoPlayerImpl.a2(1, 2, simpleExoPlayerImpl.T * m.volumeMultiplier);
                }
            }
        }
    }
}

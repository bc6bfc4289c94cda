/*
 * A Retrofit callback that logs under the tag KittenDex. It writes a warning with the URL and
 * status for an unsuccessful HTTP reply, and an error with the throwable when the call fails.
 */
package unnamed;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Logs a failed call; the reply itself is not used. */
public final class ErrorLogger<T> implements Callback<T> {
    public ErrorLogger(int kind) {}

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!response.isSuccessful()) Log.w("KittenDex", call.request().url() + " answered " + response.code());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e("KittenDex", call.request().url() + " failed", t);
    }
}

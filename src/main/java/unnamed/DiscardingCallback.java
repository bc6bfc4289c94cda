/*
 * A Retrofit callback whose methods are all empty, so replies and failures are dropped; the kind
 * argument is ignored.
 */
package unnamed;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A reply nobody waits for. */
public final class DiscardingCallback<T> implements Callback<T> {
    public DiscardingCallback(int kind) {}

    @Override
    public void onResponse(Call<T> call, Response<T> response) {}

    @Override
    public void onFailure(Call<T> call, Throwable t) {}
}

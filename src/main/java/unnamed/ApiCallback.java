package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of the app's Retrofit callbacks. A reply with a success status goes to onSuccess, any other
 * status to onHttpError, and a call that got no reply at all to onFailure. The defaults tell the
 * user with a toast, unless the screen that asked is already closing.
 */
public abstract class ApiCallback<T> implements Callback<T> {
    public final Context context;

    public ApiCallback(Context context) {
        this.context = context;
    }

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response);
        } else {
            onHttpError(response.code());
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        onFailure();
    }

    private boolean closing() {
        return context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed());
    }

    public abstract void onSuccess(Response<T> response);

    public void onHttpError(int code) {
        if (closing()) return;
        Toast.makeText(context, "Something went wrong (" + code + ")", Toast.LENGTH_SHORT).show();
    }

    public void onFailure() {
        if (closing()) return;
        Toast.makeText(context, "Can't reach server. Check your connection.", Toast.LENGTH_SHORT).show();
    }
}

package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rendania.kittendex.AchievementBadge;
import com.rendania.kittendex.ApiService;
import com.rendania.kittendex.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one API client. The base URL is the system property kittendex.api; every request
 * carries the session token as a bearer token, and replies are delivered on the main thread.
 */
public final class AppContainer {
    public static final String DEFAULT_API = "https://server.example/";
    private static AppContainer instance;

    private final Context app;
    private final ApiService api;

    private AppContainer(Context app) {
        this.app = app;
        SharedPreferences session = new PreferencesHolder(app, 21).store;
        String token = session.getString("token", null);
        OkHttpClient.Builder http = new OkHttpClient.Builder();
        if (token != null) {
            http.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Bearer " + token).build()));
        }
        this.api = new Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(http.build())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(app))
                .build()
                .create(ApiService.class);
    }

    public static String baseUrl() {
        return System.getProperty("kittendex.api", DEFAULT_API);
    }

    public static synchronized AppContainer from(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.app != app) {
            instance = new AppContainer(app);
        }
        return instance;
    }

    public ApiService api() {
        return api;
    }

    /** The session has just been saved: the next call builds the client with its token. */
    public static synchronized void onSignedIn(Activity activity) {
        instance = null;
    }

    /**
     * Shows the unlock popup for badges[index] over the activity's content. Tapping it fades it
     * out and shows the next one; after the last, onDone (if any) runs.
     */
    public static void showUnlockPopups(Activity activity, List<AchievementBadge> badges, int index, Runnable onDone) {
        ViewGroup container = activity.findViewById(android.R.id.content);
        View popup = activity.getLayoutInflater().inflate(R.layout.popup_achievement_unlock, container, false);
        AchievementBadge badge = badges.get(index);
        ((TextView) popup.findViewById(R.id.unlockIcon)).setText(badge.icon);
        ((TextView) popup.findViewById(R.id.unlockTitle)).setText(badge.titleResId);
        ((TextView) popup.findViewById(R.id.unlockDescription)).setText(badge.descriptionResId);
        popup.setOnClickListener(new FadeOutClickListener(index, activity, popup, container, onDone, new ArrayList<>(badges)));
        container.addView(popup);
    }
}

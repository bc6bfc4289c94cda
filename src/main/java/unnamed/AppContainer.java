package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.content.ContextCompat;

import com.rendania.kittendex.ApiService;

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
        SharedPreferences session = (SharedPreferences) new PreferencesHolder(app, 21).store;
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
}

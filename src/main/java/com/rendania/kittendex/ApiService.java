/*
 * Declares the app's REST endpoints as a Retrofit interface. Each method returns a Call that
 * callers enqueue, with paths resolved against the Retrofit base URL. Path placeholders are filled
 * from @Path arguments and @Query arguments become URL parameters. JSON bodies come from @Body
 * objects, and the photo upload is sent as multipart. Endpoints whose response body the app does
 * not read return Call<Void>.
 */
package com.rendania.kittendex;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    // ── AUTH ──────────────────────────────────────────────────────────────────
    @POST("auth/register")
    @Headers({"Content-Type: application/json"})
    Call<AuthResponse> register(@Body RegisterRequest req);

    /**
     * Login and register share AuthResponse as their response type and both send JSON bodies.
     */
    @POST("auth/login")
    @Headers({"Content-Type: application/json"})
    Call<AuthResponse> login(@Body LoginRequest req);

    /**
     * The same auth/me path is read with GET here and deleted with DELETE in deleteAccount,
     * telling the calls apart by method.
     */
    @GET("auth/me")
    Call<UserInfo> getCurrentUser();

    @POST("auth/forgot-password")
    @Headers({"Content-Type: application/json"})
    Call<MessageResponse> requestPasswordReset(@Body ForgotPasswordRequest req);

    @POST("auth/reset-password")
    @Headers({"Content-Type: application/json"})
    Call<MessageResponse> resetPassword(@Body ResetPasswordRequest req);

    // ── ACCOUNT ───────────────────────────────────────────────────────────────
    @DELETE("auth/me")
    Call<Void> deleteAccount();

    // ── STATS ─────────────────────────────────────────────────────────────────
    @GET("stats")
    Call<StatsResponse> getStats();

    // ── LEADERBOARD ───────────────────────────────────────────────────────────
    @GET("leaderboard")
    Call<LeaderboardResponse> getLeaderboard();

    // ── CATS ──────────────────────────────────────────────────────────────────
    @GET("cats/daily")
    Call<Cat> getDailyCat();

    /**
     * Lists all cats. searchCats below hits a separate path that filters by a name parameter.
     */
    @GET("cats")
    Call<List<Cat>> getCats();

    @GET("cats/search")
    Call<List<Cat>> searchCats(@Query("name") String query);

    /**
     * The returned Cat's id is what the add-cat flow uses to create the sighting and then to
     * upload the photo.
     */
    @POST("cats")
    @Headers({"Content-Type: application/json"})
    Call<Cat> createCat(@Body CatCreate req);

    @GET("cats/{cat_id}")
    Call<CatDetail> getCatDetail(@Path("cat_id") int catId);

    /**
     * PATCH takes no body here; the cat id in the path is the only input.
     */
    @PATCH("cats/{cat_id}/share")
    Call<ShareToggleResponse> toggleCatShare(@Path("cat_id") int catId);

    @DELETE("cats/{cat_id}")
    Call<Void> deleteCat(@Path("cat_id") int catId);

    // ── PHOTOS ────────────────────────────────────────────────────────────────
    @GET("cats/{cat_id}/photos")
    Call<List<Photo>> getCatPhotos(@Path("cat_id") int catId);

    /**
     * These photo endpoints are keyed by photo id, not cat id.
     */
    @PATCH("photos/{photo_id}/set-primary")
    Call<Void> setPrimaryPhoto(@Path("photo_id") int photoId);

    @DELETE("photos/{photo_id}")
    Call<Void> deletePhoto(@Path("photo_id") int photoId);

    // ── SIGHTINGS ─────────────────────────────────────────────────────────────
    @POST("sightings")
    @Headers({"Content-Type: application/json"})
    Call<Sighting> createSighting(@Body SightingCreate req);

    /**
     * sightingId is an Integer so it can be null. The add-cat flow passes null when no sighting
     * was created, and Retrofit then sends only cat_id.
     */
    @Multipart
    @POST("photos/upload")
    Call<PhotoUploadResponse> uploadPhoto(
            @Query("cat_id") int catId,
            @Query("sighting_id") Integer sightingId,
            @Part MultipartBody.Part photo);

    // ── COLLECTION ────────────────────────────────────────────────────────────
    @PATCH("cats/{cat_id}")
    @Headers({"Content-Type: application/json"})
    Call<Cat> updateCat(@Path("cat_id") int catId, @Body CatUpdate req);

    // ── FEED ──────────────────────────────────────────────────────────────────
    @GET("feed")
    Call<List<FeedCat>> getFeed();

    /**
     * Sent with no body. ActionCallback treats a 400 response from here as the cat already being
     * collected.
     */
    @POST("feed/{cat_id}/collect")
    Call<Cat> collectCat(@Path("cat_id") int catId);

    @POST("feed/{cat_id}/report")
    @Headers({"Content-Type: application/json"})
    Call<MessageResponse> reportCat(@Path("cat_id") int catId, @Body ReportCreate req);

    @GET("cats/map-pins")
    Call<List<CatPin>> getCatMapPins();

    // ── NOTIFICATIONS ─────────────────────────────────────────────────────────
    @PATCH("auth/device-token")
    Call<Void> updateDeviceToken(@Body DeviceTokenUpdate req);

    // ── AVATAR ────────────────────────────────────────────────────────────────
    @GET("accessories/unlocked")
    Call<UnlockedAccessoriesResult> getUnlockedAccessories();

    /**
     * The response body is ignored, so the caller only learns whether the request succeeded.
     */
    @PATCH("cats/{cat_id}/avatar")
    @Headers({"Content-Type: application/json"})
    Call<Void> updateAvatar(@Path("cat_id") int catId, @Body AvatarUpdate req);

    // ── BATTLE ────────────────────────────────────────────────────────────────
    @POST("cats/{cat_id}/battle")
    Call<BattleEntryResult> startBattle(@Path("cat_id") int catId);

    @GET("battles/{battle_id}")
    Call<BattleDetail> getBattle(@Path("battle_id") int battleId);

    /**
     * Takes only the battle id in the path and returns no body.
     */
    @POST("battles/{battle_id}/claim")
    Call<Void> claimBattle(@Path("battle_id") int battleId);

    /**
     * RequestCallback kind 1 reads this result's stat key, gain and maxed flag to build the reward
     * text.
     */
    @POST("cats/{cat_id}/gauntlet-reward")
    Call<GauntletRewardResult> claimGauntletReward(@Path("cat_id") int catId);

    // ── NOTIFICATIONS ─────────────────────────────────────────────────────────
    @PATCH("auth/notifications")
    Call<Void> updateNotificationPrefs(@Body NotificationPrefUpdate req);
}

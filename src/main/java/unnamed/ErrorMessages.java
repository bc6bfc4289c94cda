/*
 * Parses the error body as JSON and returns its "detail" value when the body is an object. Any
 * other case returns the fallback.
 */
package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.ResponseBody;
import retrofit2.Response;

/** The message of a server's error reply ({"detail": "..."}), else the caller's fallback. */
public final class ErrorMessages {
    private ErrorMessages() {}

    public static String fromResponse(Response<?> response, String fallback) {
        // try-with-resources closes the error body, which can be read only once.
        try (ResponseBody body = response.errorBody()) {
            if (body == null) return fallback;
            JsonElement json = JsonParser.parseString(body.string());
            if (json.isJsonObject()) {
                JsonObject obj = json.getAsJsonObject();
                JsonElement detail = obj.get("detail");
                // A numeric or boolean detail also comes back, as its string form. An object,
                // array or null detail falls through to the fallback.
                if (detail != null && detail.isJsonPrimitive()) return detail.getAsString();
            }
        } catch (Exception ignored) {
            // not JSON: the fallback
        }
        return fallback;
    }
}

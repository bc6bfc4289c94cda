package unnamed;

import com.bumptech.glide.load.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Glide cache key of an android.resource image for the request inlined in AddCatHandler: the
 * night-mode bits and the app version (what Glide's AndroidResourceSignature holds).
 */
public final class ResourceSignature implements Key {
    public final int nightMode;
    public final Key applicationVersion;

    public ResourceSignature(int nightMode, Key applicationVersion) {
        this.nightMode = nightMode;
        this.applicationVersion = applicationVersion;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ResourceSignature && nightMode == ((ResourceSignature) o).nightMode
                && applicationVersion.equals(((ResourceSignature) o).applicationVersion);
    }

    @Override
    public int hashCode() {
        return 31 * applicationVersion.hashCode() + nightMode;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        applicationVersion.updateDiskCacheKey(messageDigest);
        messageDigest.update(ByteBuffer.allocate(4).putInt(nightMode).array());
    }
}

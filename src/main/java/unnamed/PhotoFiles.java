package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Files for new photos: an empty JPEG under the cache's images/ folder, the folder the app's
 * FileProvider shares (res/xml/file_paths).
 */
public final class PhotoFiles {
    private PhotoFiles() {}

    public static File createImageFile(Context context) throws IOException {
        File dir = new File(context.getCacheDir(), "images");
        if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Can't create " + dir);
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return File.createTempFile("KD_" + stamp + "_", ".jpg", dir);
    }
}

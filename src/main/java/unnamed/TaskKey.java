/*
 * Pairs a subscriber with an executor but compares and hashes by the subscriber alone, so it can
 * serve as a map or set key.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class TaskKey {
    public final Subscriber source;
    public final Executor executor;

    public TaskKey(Subscriber source, Executor executor) {
        this.source = source;
        this.executor = executor;
    }


    @Override
    public final boolean equals(Object other) {
        boolean isKey = other instanceof TaskKey;
        boolean result = false;
        if (isKey) {
            TaskKey key = (TaskKey) other;
            // Uses reference identity of source and ignores executor, so two keys with the same
            // subscriber are equal whatever their executors.
            if (this.source == key.source) {
                result = true;
            }
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Depends only on source, which keeps it consistent with equals; a null source throws
        // NullPointerException here.
        return this.source.hashCode();
    }
}

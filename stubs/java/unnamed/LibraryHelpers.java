// Stand-ins for the small static check/format helpers of several libraries (Guava, ExoPlayer, protobuf, Kotlin,
// Play services) that R8 merged into shared classes; each class names the library fragments that call it.
package unnamed;

import java.util.NoSuchElementException;
import java.util.Objects;

/** ExoPlayer Assertions / Guava Preconditions: HevcReader, TextLayoutSpec, TaskRunnable (kind 11). */
final class Checks {
    static Object checkNotNull(Object reference) {
        if (reference == null) throw new NullPointerException();
        return reference;
    }

    static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }

    static void fail(String message) {
        throw new IllegalStateException(message);
    }

    static void failState(String message) {
        throw new IllegalStateException(message);
    }
}

/** ExoPlayer's string concatenation and the R8 enum-ordinal helper: CharEqualsMatcher, HevcReader, ProtoMessage,
 *  AdGroupArray, PresentOptional. */
final class Util {
    static String concat(String first, String second) {
        return first + second;
    }

    static String concat(String first, String second, String third) {
        return first + second + third;
    }

    static int ordinalOf(int value) {
        return EnumUtil.ordinal(value);
    }
}

/** R8-unboxed enums (a value is ordinal + 1, 0 is null): protobuf MethodToInvoke ordinals in ProtoEntry,
 *  ProtoRequest, ProtoRecord, ProtoStatus, ModelMessage, StatsProtoMessage, PurchaseInfo, ValueMessage; values()
 *  in SwitchMappings; an ads-SDK enum's forNumber in EnumVerifier (type 6). */
final class EnumUtil {
    static int ordinal(int value) {
        return value - 1;
    }

    static int ordinalOf(int value) {
        return value - 1;
    }

    static int methodOrdinal(int value) {
        return value - 1;
    }

    static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) values[i] = i + 1;
        return values;
    }

    /** The enum's numbers are not in the tree: any number from 0 up maps to its unboxed value. */
    static int valueForNumber(int number) {
        return number >= 0 ? number + 1 : 0;
    }
}

/** Guava/ExoPlayer/mp4parser failure helpers: CollectionIterator, HevcReader, DispatchHolder, LazyIterableList. */
final class EventContext {
    static void noSuchElement() {
        throw new NoSuchElementException();
    }

    static void fail() {
        throw new IllegalStateException();
    }

    static void failUnexpected() {
        throw new IllegalStateException();
    }
}

/** Guava Preconditions with messages: PresentOptional, CollectionIterator. */
final class Preconditions {
    static Object checkNotNull(Object reference, String message) {
        if (reference == null) throw new NullPointerException(message);
        return reference;
    }

    static void checkState(String message, boolean expression) {
        if (!expression) throw new IllegalStateException(message);
    }
}

/** ExoPlayer's message concatenation for an unknown value: TextLayoutSpec. */
final class ConcatUtil {
    static String concat(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }
}

/** Kotlin/protobuf exception helpers: DatabaseTask (kind 5), MutableSafeMap. */
final class LibraryErrors {
    static void illegalArgument(Object element, String message) {
        throw new IllegalArgumentException(message + element);
    }

    static void throwUnsupportedOperation() {
        throw new UnsupportedOperationException();
    }
}

/** Gson's null check: TreeNode. */
final class ErrorHelper {
    static void reportNull(String message) {
        throw new NullPointerException(message);
    }
}

/** Kotlin require(): RouteInfo. */
final class Requirements {
    static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}

/** ExoPlayer Assertions.checkState: AnalyticsCollector. */
final class StateChecks {
    static void check(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}

/** ExoPlayer Util.usToMs: AnalyticsCollector. */
final class PlatformUtil {
    static long toMillis(long timeUs) {
        return timeUs == -9223372036854775807L ? timeUs : timeUs / 1000;
    }
}

/** Play services Objects.equal: RouteInfo. */
final class ObjectUtil {
    static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}

/** ExoPlayer Assertions.checkState: DispatchHolder. */
final class Assertions {
    static void checkState(boolean expression) {
        if (!expression) throw new IllegalStateException();
    }
}

// Stand-ins for the protobuf-lite runtime pieces (three R8-renamed copies of GeneratedMessageLite and its Builder,
// Parser, RawMessageInfo, lists, Internal) that the generated-message fragments need: PurchaseInfo, ValueMessage,
// ModelMessage, StatsProtoMessage, ExtractorWrapper, LiteBuilder (copy A); ProtoEntry, ProtoRequest, ProtoStatus,
// ProtoRecord, ParentWrapper, ProtoBuilderException (copy B); ProtoMessage, CloneableWrapper (copy C);
// MutableSafeMap; EnumVerifier (Internal.EnumVerifier); LibcoreMemoryAccessor (UnsafeUtil.MemoryAccessor). The messages' field-info strings are blanked in the tree,
// so nothing here can parse or build real messages: only the default-instance registry and builders work.
package unnamed;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sun.misc.Unsafe;

/** GeneratedMessageLite, copy A. dynamicMethod takes the R8-unboxed MethodToInvoke (ordinal + 1). */
abstract class ExtractorFactory {
    static final Map<Class, ExtractorFactory> defaultInstances = new ConcurrentHashMap<>();

    abstract Object dynamicMethod(int method, ExtractorFactory argument);

    static void registerDefault(Class type, ExtractorFactory defaultInstance) {
        registerDefaultInstance(type, defaultInstance);
    }

    static void registerDefaultInstance(Class type, ExtractorFactory defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    /** NEW_BUILDER (ordinal 4). */
    Object newBuilderForType() {
        return dynamicMethod(5, null);
    }
}

/** GeneratedMessageLite.Builder, copy A: ExtractorWrapper, LiteBuilder and the copy-A builders below. */
class ExtractorBase {
    final ExtractorFactory defaultInstance;

    ExtractorBase(ExtractorFactory defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}

/** RawMessageInfo, copy A. */
final class ProtoInfo {
    final ExtractorFactory defaultInstance;
    final String info;
    final Object[] objects;

    ProtoInfo(ExtractorFactory defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}

/** Parser, copy A. */
interface ProtoParser {
}

/** DefaultInstanceBasedParser, copy A. */
final class ProtoParserImpl implements ProtoParser {
}

/** Generated builder shared by PurchaseInfo (copy A) and ProtoStatus (copy B). */
final class ProtoDefaultWrapper {
    final Object defaultInstance;

    ProtoDefaultWrapper(ExtractorFactory defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    ProtoDefaultWrapper(fh4 defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}

/** ValueMessage's builder. */
final class ValueMessageBuilder extends ExtractorBase {
    ValueMessageBuilder(ValueMessage defaultInstance) {
        super(defaultInstance);
    }
}

/** ModelMessage's builder. */
final class ModelMessageBuilder extends ExtractorBase {
    ModelMessageBuilder(ModelMessage defaultInstance) {
        super(defaultInstance);
    }
}

/** StatsProtoMessage's builder. */
final class StatsProtoBuilder extends ExtractorBase {
    StatsProtoBuilder(StatsProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}

/** The repeated message type of ModelMessage. */
final class ModelItemMessage {
}

/** ProtobufArrayList: ModelMessage. */
final class ProtoArrayList extends AbstractProtoList implements ProtoList {
    static final ProtoArrayList EMPTY = new ProtoArrayList();

    static {
        EMPTY.mutable = false;
    }
}

/** GeneratedMessageLite, copy B: k registers the default instance, o parses, g makes a builder. */
abstract class fh4 {
    static final Map<Class, fh4> defaultInstances = new ConcurrentHashMap<>();

    abstract Object dynamicMethod(int method, fh4 argument);

    static void k(Class type, fh4 defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    static Object o(fh4 defaultInstance, rg4 input, zg4 extensionRegistry) throws qh4 {
        throw new qh4("The message schema is not available, so " + defaultInstance.getClass().getName()
                + " cannot be parsed.");
    }

    /** NEW_BUILDER (ordinal 4). */
    Object g() {
        return dynamicMethod(5, null);
    }
}

/** GeneratedMessageLite.Builder, copy B: ParentWrapper, ProtoBuilderException and the copy-B builders below. */
class dh4 {
    final fh4 defaultInstance;

    dh4(fh4 defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}

/** Parser, copy B. */
interface di4 {
}

/** DefaultInstanceBasedParser, copy B. */
final class eh4 implements di4 {
}

/** RawMessageInfo, copy B. */
final class hi4 {
    final fh4 defaultInstance;
    final String info;
    final Object[] objects;

    hi4(fh4 defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}

/** ByteString, copy B: ProtoRequest, ProtoStatus. */
final class rg4 {
    static final rg4 k = new rg4(new byte[0]);
    final byte[] bytes;

    rg4(byte[] bytes) {
        this.bytes = bytes;
    }
}

/** ExtensionRegistryLite, copy B: ProtoStatus. */
final class zg4 {
}

/** InvalidProtocolBufferException, copy B: ProtoStatus. */
final class qh4 extends IOException {
    qh4(String message) {
        super(message);
    }
}

/** ProtoEntry's builder. */
final class kn2 extends dh4 {
    kn2(ProtoEntry defaultInstance) {
        super(defaultInstance);
    }
}

/** ProtoEntry's nested message. */
final class kj4 {
}

/** ProtoRequest's builder. */
final class kk4 extends dh4 {
    kk4(ProtoRequest defaultInstance) {
        super(defaultInstance);
    }
}

/** A repeated field list type of ProtoRequest. */
interface jh4 {
}

/** The empty list of type jh4: ProtoRequest. */
final class gh4 implements jh4 {
    static final gh4 n = new gh4();
}

/** A map field type of ProtoRequest. */
interface nh4 {
}

/** The empty map of type nh4: ProtoRequest. */
final class gi4 implements nh4 {
    static final gi4 n = new gi4();
}

/** ProtoRequest's nested message. */
final class jk4 {
}

/** ProtoRecord's builder. */
final class ProtoRecordBuilder extends dh4 {
    ProtoRecordBuilder(ProtoRecord defaultInstance) {
        super(defaultInstance);
    }
}

/** GeneratedMessageLite, copy C: ProtoMessage. */
abstract class MessageBase {
    static final Map<Class, MessageBase> defaultInstances = new ConcurrentHashMap<>();

    abstract Object dynamicMethod(int method, MessageBase argument);

    /** NEW_BUILDER (ordinal 4). */
    Object createBuilder() {
        return dynamicMethod(5, null);
    }

    static void registerDefaultInstance(Class type, MessageBase defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }
}

/** GeneratedMessageLite.Builder, copy C: CloneableWrapper, ProtoMessageBuilder. */
class BuilderBase {
    final MessageBase defaultInstance;

    BuilderBase(MessageBase defaultInstance) {
        this.defaultInstance = defaultInstance;
    }

    Object copyBuilder() {
        return defaultInstance.createBuilder();
    }
}

/** MessageLiteOrBuilder: CloneableWrapper. */
interface DefaultInstanceSource {
    MessageBase getDefaultInstance();
}

/** Internal.ProtobufList: ProtoMessage, ModelMessage. */
interface ProtoList {
}

/** AbstractProtobufList: ProtoMessage. */
abstract class AbstractProtoList {
    boolean mutable = true;
}

/** IntArrayList: ProtoMessage. */
final class ProtoIntList extends AbstractProtoList implements ProtoList {
    static final ProtoIntList EMPTY = new ProtoIntList(new int[0], 0, false);
    int[] values;
    int size;

    ProtoIntList(int[] values, int size, boolean mutable) {
        this.values = values;
        this.size = size;
        this.mutable = mutable;
    }

    ProtoList copyWithCapacity(int capacity) {
        if (capacity < size) throw new IllegalArgumentException();
        return new ProtoIntList(Arrays.copyOf(values, capacity), size, true);
    }

    void addInt(int value) {
        if (!mutable) throw new UnsupportedOperationException();
        if (size == values.length) values = Arrays.copyOf(values, size * 3 / 2 + 1);
        values[size++] = value;
    }
}

/** Internal.EnumVerifier: EnumVerifier, and the verifier in ProtoMessage's and ModelMessage's field info. */
interface NumberVerifier {
    boolean isInRange(int number);
}

/** An enum's internalGetVerifier(): ProtoMessage, ModelMessage. */
final class ValueVerifiers {
    static final NumberVerifier DEFAULT_VERIFIER = number -> EnumUtil.valueForNumber(number) != 0;
}

/** RawMessageInfo, copy C. */
final class MessageInfo {
    final MessageBase defaultInstance;
    final String info;
    final Object[] objects;

    MessageInfo(MessageBase defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}

/** ProtoMessage's builder. */
final class ProtoMessageBuilder extends BuilderBase {
    ProtoMessageBuilder(ProtoMessage defaultInstance) {
        super(defaultInstance);
    }
}

/** Parser, copy C. */
interface MessageParser {
}

/** DefaultInstanceBasedParser, copy C. */
final class DefaultMessageParser implements MessageParser {
}

/** Internal.UTF_8: MutableSafeMap. */
final class ProtoInternal {
    static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
}

/** Internal.EnumLite: MutableSafeMap. */
interface ProtoEnum {
}

/** UnsafeUtil.MemoryAccessor (unsafe = the sun.misc.Unsafe instance): LibcoreMemoryAccessor. */
abstract class MemoryAccessor {
    protected final Object unsafe;

    MemoryAccessor(Object unsafe) {
        this.unsafe = unsafe;
    }

    abstract boolean getBoolean(long offset, Object target);

    abstract byte getByte(long address);

    abstract void getByteArray(long address, byte[] target, long targetIndex, long length);

    abstract double getDouble(long offset, Object target);

    abstract float getFloat(long offset, Object target);

    abstract void putBoolean(Object target, long offset, boolean value);

    abstract void putByte(Object target, long offset, byte value);

    abstract void putDouble(Object target, long offset, double value);

    abstract void putFloat(Object target, long offset, float value);
}

/** UnsafeUtil's byte access through aligned int reads and writes: LibcoreMemoryAccessor. */
final class UnsafeMemory {
    static final boolean IS_BIG_ENDIAN = ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN;
    static final Unsafe UNSAFE = loadUnsafe();

    static Unsafe loadUnsafe() {
        try {
            Field field = Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            return (Unsafe) field.get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    static boolean getBooleanBigEndian(long offset, Object target) {
        return ((UNSAFE.getInt(target, offset & ~3L) >>> (int) ((~offset & 3) << 3)) & 0xFF) != 0;
    }

    static boolean getBooleanLittleEndian(long offset, Object target) {
        return ((UNSAFE.getInt(target, offset & ~3L) >>> (int) ((offset & 3) << 3)) & 0xFF) != 0;
    }

    static void putByteBigEndian(Object target, long offset, byte value) {
        int word = UNSAFE.getInt(target, offset & ~3L);
        int shift = (~(int) offset & 3) << 3;
        UNSAFE.putInt(target, offset & ~3L, (word & ~(0xFF << shift)) | ((0xFF & value) << shift));
    }

    static void putByteLittleEndian(Object target, long offset, byte value) {
        int word = UNSAFE.getInt(target, offset & ~3L);
        int shift = ((int) offset & 3) << 3;
        UNSAFE.putInt(target, offset & ~3L, (word & ~(0xFF << shift)) | ((0xFF & value) << shift));
    }
}

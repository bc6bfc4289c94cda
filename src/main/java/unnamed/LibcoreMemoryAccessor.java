/*
 * Reads and writes primitive values at raw addresses or object offsets. Single-byte reads go
 * through libcore's Memory peek calls, while booleans and byte stores go through UnsafeMemory
 * helpers picked by the platform byte-order flag. Floats and doubles pass through the inherited
 * unsafe object as their int or long bit patterns.
 */
package unnamed;

import libcore.io.Memory;

import sun.misc.Unsafe;

public final class LibcoreMemoryAccessor extends MemoryAccessor
{
    public LibcoreMemoryAccessor(final Object o) {
        super(o);
    }
    
    @Override
    public final boolean getBoolean(final long n, final Object o) {
        // The byte-order flag only selects which UnsafeMemory reader is called; both receive the
        // same offset and target object.
        if (UnsafeMemory.IS_BIG_ENDIAN) {
            return UnsafeMemory.getBooleanBigEndian(n, o);
        }
        return UnsafeMemory.getBooleanLittleEndian(n, o);
    }
    
    @Override
    public final byte getByte(final long n) {
        // The cast narrows the long address to int before peekByte, so only its low 32 bits reach
        // the call; getByteArray narrows its address, offset and count the same way.
        return Memory.peekByte((int)n);
    }
    
    @Override
    public final void getByteArray(final long n, final byte[] array, final long n2, final long n3) {
        Memory.peekByteArray((int)n, array, (int)n2, (int)n3);
    }
    
    @Override
    public final double getDouble(final long n, final Object o) {
        // Reads the 64 bits at offset n in o and reinterprets them as a double, the inverse of
        // putDouble.
        return Double.longBitsToDouble(((Unsafe)unsafe).getLong(o, n));
    }
    
    @Override
    public final float getFloat(final long n, final Object o) {
        return Float.intBitsToFloat(((Unsafe)unsafe).getInt(o, n));
    }
    
    @Override
    public final void putBoolean(final Object o, final long n, final boolean b) {
        byte b2;
        // A true flag is stored as byte 1 and false as byte 0, then written through the same
        // byte-order choice as putByte.
        if (b) {
            b2 = 1;
        }
        else {
            b2 = 0;
        }
        if (UnsafeMemory.IS_BIG_ENDIAN) {
            UnsafeMemory.putByteBigEndian(o, n, b2);
            return;
        }
        UnsafeMemory.putByteLittleEndian(o, n, b2);
    }
    
    @Override
    public final void putByte(final Object o, final long n, final byte b) {
        if (UnsafeMemory.IS_BIG_ENDIAN) {
            UnsafeMemory.putByteBigEndian(o, n, b);
            return;
        }
        UnsafeMemory.putByteLittleEndian(o, n, b);
    }
    
    @Override
    public final void putDouble(final Object o, final long n, final double n2) {
        ((Unsafe)unsafe).putLong(o, n, Double.doubleToLongBits(n2));
    }
    
    /**
     * Stores the float's raw bits; floatToIntBits maps every NaN to one canonical pattern, so a
     * NaN payload is not preserved.
     */
    @Override
    public final void putFloat(final Object o, final long n, final float f) {
        ((Unsafe)unsafe).putInt(o, n, Float.floatToIntBits(f));
    }
}

/*
 * Reads header fields from a BufferReader and keeps them with the reader and callback.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class FieldReader extends FieldReaderBase implements FieldParser {
    @Override
    public final void readFields(BufferReader reader, ByteBuffer byteBuffer, long offset, ReadCallback callback) {
        reader.read();
        byteBuffer.remaining();
        byteBuffer.remaining();
        this.reader = reader;
        this.firstField = reader.read();
        // This value is relative to offset. The buffer is moved to the absolute position before
        // the second field is read, so the reads must stay in this order.
        long position = reader.read() + offset;
        ((Buffer) reader.buffer).position((int) position);
        this.secondField = reader.read();
        this.callback = callback;
    }
}

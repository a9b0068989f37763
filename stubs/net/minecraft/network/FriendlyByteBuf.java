// Stand-in for Minecraft 1.20.1's FriendlyByteBuf (stubs/, not shipped): bytes written, then read back in order.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Unlike Minecraft's Netty-backed buffer, only ints and doubles are held, big-endian as in Netty,
 * in an array that doubles when full.
 */
public class FriendlyByteBuf {
    private byte[] bytes = new byte[64];
    private int writerIndex;
    private int readerIndex;

    public FriendlyByteBuf writeInt(int value) {
        return write(ByteBuffer.allocate(Integer.BYTES).putInt(value).array());
    }

    public FriendlyByteBuf writeDouble(double value) {
        return write(ByteBuffer.allocate(Double.BYTES).putDouble(value).array());
    }

    public int readInt() {
        return ByteBuffer.wrap(read(Integer.BYTES)).getInt();
    }

    public double readDouble() {
        return ByteBuffer.wrap(read(Double.BYTES)).getDouble();
    }

    private FriendlyByteBuf write(byte[] value) {
        if (writerIndex + value.length > bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
        System.arraycopy(value, 0, bytes, writerIndex, value.length);
        writerIndex += value.length;
        return this;
    }

    private byte[] read(int length) {
        if (readerIndex + length > writerIndex) throw new IndexOutOfBoundsException("Read past the written bytes");
        readerIndex += length;
        return Arrays.copyOfRange(bytes, readerIndex - length, readerIndex);
    }
}

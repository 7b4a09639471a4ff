/*
 * Decrypts bytes from an underlying stream one buffer at a time, serving decrypted or raw bytes up
 * to a fixed total length. readInternal calls fillBuffer whenever the position crosses a buffer
 * boundary, and fillBuffer reads up to one buffer into rawBuffer, copies it to buffer and decrypts
 * that copy in place through processBlock. In chunked mode each refill re-initializes the cipher
 * through createCipher for the block holding the position and skips the source forward to it. skip
 * only moves position and clears bufferFilled, leaving that catch-up to fillBuffer.
 */
package app.crypto;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

import x3.X_2;

public abstract class CipherInputStream extends X_2 {

    private final Cipher cipher;
    private final int chunkSize;
    private final byte buffer[], rawBuffer[];
    private final int blockBits;
    private int blockIndex;
    private boolean bufferFilled;
    private final long length;
    private long position;

    public CipherInputStream(InputStream in, long length, int chunkSize) throws GeneralSecurityException {
        this(in, length, chunkSize, 0);
    }

    public CipherInputStream(InputStream in, long length, int chunkSize, int startIndex)
            throws GeneralSecurityException {
        super(in);
        this.length = length;
        this.position = startIndex;

        this.chunkSize = chunkSize;
        // A chunkSize of -1 means no chunking, and 4096 is then the requested buffer length.
        long roundLength = chunkSize == -1 ? 4096 : chunkSize;
        buffer = x3.O_2.m(roundLength, CryptoLimits.MAX_BUFFER_LENGTH);
        rawBuffer = x3.O_2.m(roundLength, CryptoLimits.MAX_BUFFER_LENGTH);

        // bitCount of length minus one equals log2 only for powers of two, which all the mask
        // arithmetic relies on; 4096 gives 12.
        blockBits = Integer.bitCount(buffer.length - 1);
        // The block holding the start position: startIndex 10000 with 12 bits gives block 2.
        blockIndex = (int) (position >> blockBits);
        cipher = createCipher(null, blockIndex);
    }

    @Override
    public int read(byte b[], int start, int len) throws IOException {
        return readInternal(b, start, len, false);
    }

    private void fillBuffer() throws GeneralSecurityException, IOException {
        if (chunkSize != -1) {
            int skipBlockIndex = (int) (position >> blockBits);
            createCipher(cipher, skipBlockIndex);
            if (blockIndex != skipBlockIndex) {
                // Bytes between the block the source stands at and the target one; going from
                // block 1 to block 3 with 12 bits skips 8192.
                long skipLen = (skipBlockIndex - blockIndex) << blockBits;
                long skipSize = super.skip(skipLen);
                if (skipSize < skipLen) {
                    throw new EOFException("buffer underrun");
                }
            }
            // After this read the source stands at the start of the next block.
            blockIndex = skipBlockIndex+1;
        }
        // Reads at most one buffer, or the whole length when that is smaller.
        int limit = (int)Math.min(length, buffer.length);
        int lenRead = 0, tLen;
        do {
            lenRead += Math.max(0, tLen = super.read(rawBuffer, lenRead, limit-lenRead));
        } while (tLen != -1 && lenRead < limit);
        // A source that ends early is an error only while the declared length is below
        // Integer.MAX_VALUE.
        if (tLen == -1 && position+lenRead < length && length < Integer.MAX_VALUE) {
            throw new EOFException("buffer underrun");
        }
        // copy raw buffer to working buffer
        System.arraycopy(rawBuffer, 0, buffer, 0, lenRead);
        // Only a read of exactly chunkSize bytes ends with doFinal; shorter reads, and every read
        // when chunkSize is -1, use update.
        processBlock(lenRead, lenRead == chunkSize);
    }

    private int readInternal(byte b[], int start, int len, boolean raw) throws IOException {
        // Returns -1 once position has reached length.
        if (remaining() <= 0) {
            return -1;
        }
        int lenRead = 0, bufferMask = getBufferMask();
        while (len > 0) {
            if (!bufferFilled) {
                try {
                    fillBuffer();
                } catch (GeneralSecurityException e) {
                    throw new o2.b(e.getMessage(), e);
                }
                bufferFilled = true;
            }
            // With a 4096-byte buffer, position 4000 and len 200, the first pass copies 96 bytes
            // and reaches 4096, which marks the buffer empty; the next pass refills it and copies
            // 104.
            int lenUse = Math.min((int) (buffer.length - (position & bufferMask)), len);
            if ((lenUse = Math.min(remaining(), lenUse)) == 0) {
                break;
            }
            System.arraycopy(raw ? rawBuffer : buffer,
                   (int) (position & bufferMask), b, start, lenUse);

            start += lenUse;
            len -= lenUse;
            position += lenUse;
            if ((position & bufferMask) == 0) {
                // all data consumed, refill buffer
                bufferFilled = false;
            }
            lenRead += lenUse;
        }
        return lenRead;
    }

    @Override
    public int read() throws IOException {
        byte[] b = {0};
        return (read(b) == 1 ? b[0] & 0xFF : -1);
    }

    @Override
    public int available() {
        return remaining();
    }

    private int remaining() {
        return (int) (length - position);
    }

    /**
     * Reads exactly len undecrypted bytes from rawBuffer, looping until done; a short read or an
     * IOException surfaces as a RuntimeException.
     */
    @Override
    public void e(byte[] b, int start, int len) {
        if (len <= 0) {
            return;
        }
        try {
            int lenRead = 0, tLen;
            do {
                lenRead += Math.max(0, tLen = readInternal(b, start, len, true));
            } while (tLen > -1 && lenRead < len);
            if (lenRead < len) {
                throw new EOFException("buffer underrun");
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public synchronized void mark(int readlimit) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    protected byte[] getBuffer() {
        return buffer;
    }

    @Override
    public synchronized void reset() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long skip(long n) {
        long beforePos = position;
        long skipLen = Math.min(remaining(), n);
        // XOR with the inverted mask is nonzero only when the two positions lie in different
        // buffers: with mask 4095, moving from 4000 to 4200 forces a refill, but 100 to 200 does
        // not.
        if (((beforePos^(position+skipLen))&~getBufferMask()) != 0) {
            bufferFilled = false;
        }
        position += skipLen;
        return skipLen;
    }

    /**
     * fillBuffer discards the return value, so for a non-null existing cipher the implementation
     * must re-initialize that instance for blockIndex.
     */
    protected abstract Cipher createCipher(Cipher existing, int blockIndex)
            throws GeneralSecurityException;

    /**
     * Works in place on buffer, while rawBuffer keeps the undecrypted copy for raw reads.
     */
    protected int processBlock(int blockLen, boolean hashBuffer) throws GeneralSecurityException {
        // pass back the data in the same array
        return hashBuffer ? cipher.doFinal(buffer, 0, blockLen, buffer)
                : cipher.update(buffer, 0, blockLen, buffer);
    }

    public void onChunkStart(int chunkIndex) {

    }

    protected int getBufferMask() {
        return buffer.length - 1;
    }

    protected byte[] getRawBuffer() {
        return rawBuffer;
    }

    public long getPosition() {
        return position;
    }
}

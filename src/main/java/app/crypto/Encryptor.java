/*
 * Contract for the encryptors that EncryptionMode suppliers build: writing EncryptionInfo to a W_2
 * and setting up segment encryption.
 */
package app.crypto;

import java.io.IOException;

import x3.W_2;

public interface Encryptor {
    void writeEncryptionInfo(EncryptionInfo stream, W_2 plainStream) throws IOException;

    void encryptSegment(EncryptionInfo stream, CipherAlgorithm segment, HashAlgorithm key,
                        int blockSize, int number, ChainingMode chainingMode);
}

/*
 * Lists encryption modes, each pairing a Supplier that builds a new Encryptor with major and minor
 * version numbers and a flags value.
 */
package app.crypto;

import W2.c;

import java.util.function.Supplier;

public enum EncryptionMode {
    binaryRC4(c::new, 1, 1, 0x00),
    cryptoAPI(X2.e::new, 4, 2, 0x04),
    standard(Y2.d::new, 4, 2, 0x24),
    agile(V2.f::new, 4, 4, 0x40),
    xor(a3.c::new, 0, 0, 0);

    /**
     * Each get() call runs the constructor reference, so every call yields a fresh instance.
     */
    public final Supplier<Encryptor> factory;
    public final int majorVersion, minorVersion;
    public final int flags;

    private EncryptionMode(Supplier<Encryptor> factory,
                           int majorVersion, int minorVersion, int flags) {
        this.factory = factory;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.flags = flags;
    }
}

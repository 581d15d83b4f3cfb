/*
 * Keeps the given array itself, not a copy, so a caller who changes it later changes what
 * getCertificateBytes returns. Only the 25-byte prefix is copied.
 */
package gms.signature;

import java.util.Arrays;

/**
 * A package's signing certificate, compared with the known ones by its first 25 bytes and then
 * in full.
 */
final class SignatureBytes extends CertificateBase {
    private final byte[] bytes;

    SignatureBytes(byte[] bytes) {
        super(Arrays.copyOfRange(bytes, 0, 25));
        this.bytes = bytes;
    }

    @Override
    byte[] getCertificateBytes() {
        return bytes;
    }
}

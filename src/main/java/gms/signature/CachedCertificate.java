/*
 * Lazily computes a certificate's bytes through the subclass hook and keeps them behind a weak
 * reference, so the garbage collector may drop them and the next call recomputes them under the
 * object's lock.
 */
package gms.signature;

import java.lang.ref.WeakReference;

abstract class CachedCertificate extends CertificateBase {
    private static final WeakReference<byte[]> EMPTY_REF = new WeakReference<>(null);
    private WeakReference<byte[]> cachedBytes;

    protected abstract byte[] computeCertificateBytes();

    CachedCertificate(byte[] prefix) {
        super(prefix);
        this.cachedBytes = EMPTY_REF;
    }

    final byte[] getCertificateBytes() {
        byte[] bytes;
        synchronized (this) {
            bytes = this.cachedBytes.get();
            if (bytes == null) {
                bytes = computeCertificateBytes();
                this.cachedBytes = new WeakReference<>(bytes);
            }
        }
        return bytes;
    }
}

package gms.signature;

import java.lang.ref.WeakReference;

abstract class CachedCertificate extends CertificateBase {
    /**
     * The shared empty reference makes the first get() return null, so the bytes are computed on
     * first use.
     */
    private static final WeakReference<byte[]> EMPTY_REF = new WeakReference<>(null);
    private WeakReference<byte[]> cachedBytes;

    protected abstract byte[] computeCertificateBytes();

    CachedCertificate(byte[] bArr) {
        super(bArr);
        this.cachedBytes = EMPTY_REF;
    }

    final byte[] getCertificateBytes() {
        byte[] computeCertificateBytes;
        // The bytes are held weakly, so they may be recomputed after collection. The lock keeps
        // concurrent callers from computing twice.
        synchronized (this) {
            computeCertificateBytes = this.cachedBytes.get();
            if (computeCertificateBytes == null) {
                computeCertificateBytes = computeCertificateBytes();
                this.cachedBytes = new WeakReference<>(computeCertificateBytes);
            }
        }
        return computeCertificateBytes;
    }
}

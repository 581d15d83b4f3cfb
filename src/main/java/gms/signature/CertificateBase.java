/*
 * Gives each certificate an identity from a hash of its 25-byte prefix and exposes its bytes
 * through the certificate-data interface. Equality first compares that hash with the other side's
 * getVersion() value. It then unwraps the other side's certificate bytes and compares them with
 * getCertificateBytes(). A remote failure or a missing wrapper makes the objects unequal.
 */
package gms.signature;

import app.certdata.CertDataInterface;
import app.certdata.CertDataStub;
import app.certdata.Preconditions;
import app.dynamic.IObjectWrapper;
import app.dynamic.ObjectWrappers;

import android.os.RemoteException;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

abstract class CertificateBase extends CertDataStub {
    private final int certHash;

    protected CertificateBase(byte[] prefix) {
        // The prefix must be exactly 25 bytes; only its hash is kept, not the array itself.
        Preconditions.checkArgument(prefix.length == 25);
        this.certHash = Arrays.hashCode(prefix);
    }

    protected static byte[] toIso88591Bytes(String str) {
        try {
            return str.getBytes("ISO-8859-1");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public final boolean equals(Object obj) {
        IObjectWrapper certificateWrapper;
        if (obj != null && (obj instanceof CertDataInterface)) {
            try {
                CertDataInterface certData = (CertDataInterface) obj;
                // The hash check runs before the wrapped bytes are fetched, so mismatching hashes
                // never lead to a byte comparison.
                if (certData.getVersion() != this.certHash || (certificateWrapper = certData.getCertificateWrapper()) == null) {
                    return false;
                }
                return Arrays.equals(getCertificateBytes(), (byte[]) ObjectWrappers.unwrap(certificateWrapper));
            } catch (RemoteException e) {
                Log.e("GoogleCertificates", "Failed to get Google certificates from remote", e);
                return false;
            }
        }
        return false;
    }

    public final int hashCode() {
        return this.certHash;
    }

    @Override
    public final int getVersion() {
        return this.certHash;
    }

    @Override
    public final IObjectWrapper getCertificateWrapper() {
        return ObjectWrappers.wrap(getCertificateBytes());
    }

    abstract byte[] getCertificateBytes();
}

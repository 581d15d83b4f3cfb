package app.certdata;

import android.os.IInterface;

import wrapper.WrappedObject;

/**
 * Binder interface: transaction 1 returns the certificate wrapper, 2 the version.
 */
public interface CertDataInterface extends IInterface {
    WrappedObject getCertificateWrapper();

    int getVersion();
}

/*
 * Declares the remote interface that returns a certificate wrapper and a version number.
 */
package app.certdata;

import android.os.IInterface;
import android.os.RemoteException;

import app.dynamic.IObjectWrapper;

public interface CertDataInterface extends IInterface {
    IObjectWrapper getCertificateWrapper() throws RemoteException;

    int getVersion() throws RemoteException;
}

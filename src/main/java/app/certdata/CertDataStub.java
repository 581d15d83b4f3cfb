/*
 * Binder stub that answers transaction 1 with the certificate wrapper and transaction 2 with the
 * version, leaving both getters to subclasses.
 */
package app.certdata;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.common.zzb;
import com.google.android.gms.internal.common.zzc;

import app.dynamic.IObjectWrapper;

public abstract class CertDataStub extends zzb implements CertDataInterface {
    public CertDataStub() {
        // "com.google.android.gms.common.internal.ICertData" 证书数据接口
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override // com.google.android.gms.internal.common.zzb
    protected final boolean zza(int txCode, Parcel request, Parcel reply, int flags) throws RemoteException {
        // Any other code returns false, so the transaction counts as not handled here;
        // writeNoException comes first because the caller reads the exception header before the
        // payload.
        if (txCode != 1) {
            if (txCode != 2) {
                return false;
            }
            int version = getVersion();
            reply.writeNoException();
            reply.writeInt(version);
        } else {
            IObjectWrapper wrapper = getCertificateWrapper();

            reply.writeNoException();
            zzc.zze(reply, wrapper);
        }
        return true;
    }
}

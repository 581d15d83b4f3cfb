package app.certdata;

import android.os.Parcel;

import com.google.android.gms.internal.common.h_2;
import com.google.android.gms.internal.common.i_2;

import wrapper.WrappedObject;

public abstract class CertDataStub extends h_2 implements CertDataInterface {
    public CertDataStub() {
        // "com.google.android.gms.common.internal.ICertData" 证书数据接口
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override // com.google.android.gms.internal.common.h_2
    protected final boolean a(int txCode, Parcel request, Parcel reply, int flags) {
        // Code 1 writes the certificate wrapper and code 2 the version int. Any other code returns
        // false, leaving it unhandled.
        if (txCode != 1) {
            if (txCode != 2) {
                return false;
            }
            int version = getVersion();
            // The no-exception header must precede the payload, because the reading side checks it
            // first.
            reply.writeNoException();
            reply.writeInt(version);
        } else {
            WrappedObject wrapper = getCertificateWrapper();

            reply.writeNoException();
            i_2.a(reply, wrapper);
        }
        return true;
    }
}

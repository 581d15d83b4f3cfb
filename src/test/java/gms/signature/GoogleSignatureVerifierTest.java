/*
 * Robolectric tests for three things: the check that decides whether a package is signed by a
 * known Google certificate, the binder interface of the certificate holders, and the Play services
 * availability check. signed() builds a PackageInfo by hand, with one Signature per certificate
 * byte array, so each case gives the verifier exactly the signers it needs. The certificate test
 * speaks the raw binder protocol with the interface token. The availability test changes installed
 * packages and install sessions step by step, so its checks depend on running in order.
 */
package gms.signature;

import static gms.signature.GoogleSignatureVerifier.isGooglePackage;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.Signature;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.certdata.CertDataInterface;
import app.dynamic.IObjectWrapper;
import app.dynamic.ObjectWrappers;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoogleSignatureVerifierTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The two certificate sources differ as the asserts show: the first passes either way, the
     * second only when the second argument is true.
     */
    private final byte[] release = CertificateSources.primaryCertificate.getCertificateBytes();
    private final byte[] android = CertificateSources.secondaryCertificate.getCertificateBytes();

    private static PackageInfo signed(String packageName, int flags, byte[]... certificates) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.flags = flags;
        // The array has one entry per certificate, so passing none gives a package with zero
        // signers.
        info.signatures = new Signature[certificates.length];
        for (int i = 0; i < certificates.length; i++) {
            info.signatures[i] = new Signature(certificates[i]);
        }
        return info;
    }

    @Test
    public void acceptsOnlyOneSignerWithAKnownGoogleCertificate() {
        GoogleSignatureVerifier verifier = GoogleSignatureVerifier.getInstance(context);
        // Wrapping the context still returns the same verifier, so the instance is shared
        // regardless of which context asks.
        assertSame(verifier, GoogleSignatureVerifier.getInstance(new ContextWrapper(context)));

        assertTrue(isGooglePackage(signed("app", 0, release), false));
        assertFalse(isGooglePackage(signed("app", 0, android), false));
        assertTrue(isGooglePackage(signed("app", 0, android), true));
        // With the second argument true, the second certificate is rejected for the Play services
        // package name. For the Play Store name it is accepted when the updated-system-app flag is
        // set.
        assertFalse(isGooglePackage(signed("com.google.android.gms", 0, android), true));
        assertTrue(isGooglePackage(
                signed("com.android.vending", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, android), true));

        byte[] unknown = release.clone();
        // Flipping the lowest bit of the last byte yields a certificate no source knows, so it is
        // rejected.
        unknown[unknown.length - 1] ^= 1;
        assertFalse(isGooglePackage(signed("app", 0, unknown), true));
        // Two signers, even identical ones, are rejected, as are zero signers and a null package:
        // exactly one signer is required.
        assertFalse(isGooglePackage(signed("app", 0, release, release), true));
        assertFalse(isGooglePackage(signed("app", 0), true));
        assertFalse(isGooglePackage(null, true));
    }

    /**
     * Writes the interface token and checks whether the call was handled; the reply's exception
     * header is read only for handled calls, so a remote error surfaces as a thrown exception.
     */
    private static Parcel transact(Binder binder, int code, boolean handled) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.google.android.gms.common.internal.ICertData");
        assertEquals(handled, binder.transact(code, data, reply, 0));
        if (handled) {
            reply.readException();
        }
        return reply;
    }

    @Test
    public void certificateBinderAnswersWrapperAndVersion() throws RemoteException {
        CertificateBase certificate = CertificateSources.primaryCertificate;
        // Code 2 answers the version, code 1 a binder whose local object wrapper unwraps to the
        // certificate bytes, and code 3 is not handled.
        assertEquals(certificate.getVersion(), transact(certificate, 2, true).readInt());
        IBinder wrapper = transact(certificate, 1, true).readStrongBinder();
        assertArrayEquals(release, (byte[]) ObjectWrappers.unwrap((IObjectWrapper) wrapper
                .queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper")));
        transact(certificate, 3, false);
        // This peer has the same version but throws when asked for its wrapper, so equals returns
        // false instead of propagating the error.
        CertDataInterface unreachable = new CertDataInterface() {
            public IObjectWrapper getCertificateWrapper() throws RemoteException {
                throw new RemoteException("gone");
            }

            public int getVersion() {
                return certificate.getVersion();
            }

            public IBinder asBinder() {
                return null;
            }
        };
        assertFalse(certificate.equals(unreachable));
    }

    @Test
    public void availabilityIsBasementsStatusOr18WhileUpdating() throws Exception {
        PlayServicesAvailability availability = PlayServicesAvailability.getInstance();
        int version = PlayServicesAvailability.version;
        // basement asks for a Google-signed Play Store first, then for Play services
        assertEquals(ConnectionResult.SERVICE_INVALID, availability.checkAvailability(context, version));
        // A system Play Store signed with the first certificate moves the result from
        // SERVICE_INVALID to SERVICE_MISSING, since Play services itself is absent.
        shadowOf(context.getPackageManager()).installPackage(
                signed("com.android.vending", ApplicationInfo.FLAG_SYSTEM, release));
        assertEquals(ConnectionResult.SERVICE_MISSING, availability.checkAvailability(context, version));

        // An open install session for Play services alone turns the result into 18.
        PackageInstaller.SessionParams params = new PackageInstaller.SessionParams(
                PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setAppPackageName("com.google.android.gms");
        context.getPackageManager().getPackageInstaller().createSession(params);
        assertEquals(18, availability.checkAvailability(context, version));
    }
}

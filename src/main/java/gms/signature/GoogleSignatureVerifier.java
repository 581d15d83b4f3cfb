/*
 * Decides whether a package's single signing certificate matches one of the known certificates.
 * getInstance() builds one shared verifier and initializes the certificate sources on the first
 * call. The static checks compare a package's signature against either the full known list or only
 * its first entry. isGooglePackage() picks the list from its flag and, for the two store packages,
 * from their system-app flags.
 */
package gms.signature;

import app.certdata.Preconditions;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.util.Log;

public class GoogleSignatureVerifier {

    private static GoogleSignatureVerifier instance;

    private final Context appContext;

    public GoogleSignatureVerifier(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static GoogleSignatureVerifier getInstance(Context context) {
        // Creation happens inside the class lock, so the sources are initialized at most once;
        // later calls ignore their context.
        Preconditions.checkNotNull(context);
        synchronized (GoogleSignatureVerifier.class) {
            if (instance == null) {
                CertificateSources.init(context);
                instance = new GoogleSignatureVerifier(context);
            }
        }
        return instance;
    }

    static final CertificateBase matchSignature(PackageInfo packageInfo, CertificateBase... knownCertificates) {
        Signature[] signatures = packageInfo.signatures;
        if (signatures != null) {
            // Zero signatures and two or more both log this warning and return null.
            if (signatures.length != 1) {
                Log.w("GoogleSignatureVerifier", "Package has more than one signature.");
                return null;
            }
            SignatureBytes sigBytes = new SignatureBytes(packageInfo.signatures[0].toByteArray());
            for (int i = 0; i < knownCertificates.length; i++) {
                // Matching goes through CertificateBase.equals, so the wrapped signature is
                // compared by hash first and then byte by byte.
                if (knownCertificates[i].equals(sigBytes)) {
                    return knownCertificates[i];
                }
            }
            return null;
        }
        return null;
    }

    public static final boolean isGooglePackage(PackageInfo packageInfo, boolean honorGmsCoreExpect) {
        CertificateBase trusted;
        // With the flag set, the two store packages keep the full certificate list only when their
        // application is a system app or an updated one. Any other package keeps it regardless.
        if (honorGmsCoreExpect) {
            if (packageInfo == null) {
                packageInfo = null;
            } else if ("com.android.vending".equals(packageInfo.packageName) || "com.google.android.gms".equals(packageInfo.packageName)) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                honorGmsCoreExpect = applicationInfo != null && (applicationInfo.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
            }
        }
        if (packageInfo == null || packageInfo.signatures == null) {
            return false;
        }
        // For example, a com.google.android.gms package without FLAG_SYSTEM or
        // FLAG_UPDATED_SYSTEM_APP and with the flag set ends up here with the flag false, so it is
        // checked only against the first certificate.
        if (honorGmsCoreExpect) {
            trusted = matchSignature(packageInfo, KnownSignatures.knownCertificates);
        } else {
            trusted = matchSignature(packageInfo, KnownSignatures.knownCertificates[0]);
        }
        return trusted != null;
    }
}

/*
 * Holds the primary and secondary certificates; isGooglePackage may use only the first.
 */
package gms.signature;

abstract class KnownSignatures {
    static final CertificateBase[] knownCertificates = {CertificateSources.primaryCertificate, CertificateSources.secondaryCertificate};
}

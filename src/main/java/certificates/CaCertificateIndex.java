/*
 * Indexes CA certificates by subject name so that a certificate's issuer can be found and
 * confirmed. The constructor groups the given CAs into insertion-ordered sets keyed by subject.
 * findByIssuerAndSignature looks up the set for the certificate's issuer name and tries each
 * candidate's public key until one verifies the signature. Equality and hash code depend on the
 * map alone.
 */
package certificates;

import okhttp3.internal.tls.TrustRootIndex;

import kotlin.jvm.internal.Intrinsics;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CaCertificateIndex implements TrustRootIndex {
    /**
     * Keys are subject X500Principals. CAs that share a subject share one set, and an equal
     * certificate given twice is kept once.
     */
    public final LinkedHashMap issuers;

    public CaCertificateIndex(X509Certificate... caCerts) {
        Intrinsics.checkNotNullParameter(caCerts, "caCerts");
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // With no arguments the map is empty, so every lookup returns null.
        for (X509Certificate caCert : caCerts) {
            X500Principal x500Principal = caCert.getSubjectX500Principal();
            Intrinsics.checkNotNullExpressionValue(x500Principal, "caCert.subjectX500Principal");
            Set linkedHashSet = (Set) linkedHashMap.get(x500Principal);
            if (linkedHashSet == null) {
                linkedHashSet = new LinkedHashSet();
                linkedHashMap.put(x500Principal, linkedHashSet);
            }
            linkedHashSet.add(caCert);
        }
        this.issuers = linkedHashMap;
    }

    // Returns the first CA whose subject matches the certificate's issuer and whose key verifies its signature.
    @Override
    public final X509Certificate findByIssuerAndSignature(X509Certificate certificate) {
        X500Principal issuer = certificate.getIssuerX500Principal();
        Set caCertsForIssuer = (Set) this.issuers.get(issuer);
        Object match = null;
        if (caCertsForIssuer == null) {
            return null;
        }
        // Candidates are tried in constructor order. Any exception from verify, not only a bad
        // signature, moves on to the next candidate, and null is returned when none passes.
        for (Object candidate : caCertsForIssuer) {
            Certificate caCert = (X509Certificate) candidate;
            try {
                certificate.verify(caCert.getPublicKey());
                match = candidate;
            } catch (Exception e) {
                continue;
            }
            break;
        }
        return (X509Certificate) match;
    }

    @Override
    public final boolean equals(Object obj) {
        // Map and set equality ignore order, so indexes built from the same CAs in a different
        // order are equal.
        return obj == this || ((obj instanceof CaCertificateIndex) && Intrinsics.areEqual(((CaCertificateIndex) obj).issuers, this.issuers));
    }

    @Override
    public final int hashCode() {
        return this.issuers.hashCode();
    }
}

/*
 * Ends the app's own process unless every signing certificate's SHA-256 hex digest equals the
 * stored constant. A lookup failure, no signatures, or a blank constant counts as no match.
 */
package me.iweek.lib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signature check: the app must be signed with the release certificate. Its SHA-256 digest is not
 * part of this repository, so any other build is refused and its process ended.
 */
public final class codesignCheck {
    private static final String RELEASE_CERTIFICATE_SHA256 = "";

    private codesignCheck() {
    }

    public static void check(Context context) {
        if (!isReleaseSigned(context)) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private static boolean isReleaseSigned(Context context) {
        try {
            // GET_SIGNATURES fills PackageInfo.signatures with the certificates that signed the
            // package.
            Signature[] signatures = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || RELEASE_CERTIFICATE_SHA256.isEmpty()) {
                return false;
            }
            for (Signature signature : signatures) {
                StringBuilder hex = new StringBuilder();
                // Turns each digest byte into two lowercase hex digits, giving 64 characters for
                // 32 bytes, so it can be compared to the constant as a string.
                for (byte b : MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())) {
                    hex.append(String.format("%02x", b));
                }
                if (!RELEASE_CERTIFICATE_SHA256.equals(hex.toString())) {
                    return false;
                }
            }
            // Any certificate that does not match has already returned false, so this is true only
            // when at least one certificate was checked.
            return signatures.length > 0;
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return false;
        }
    }
}

/*
 * Holds one string value that may be null; equality, hash code and text form all come from that
 * string alone, so two instances holding equal strings act as the same value.
 */
package com.google.firebase.internal;

import java.util.Arrays;
import java.util.Objects;

public final class zzc {
    private String zzecl;

    public zzc(String str) {
        this.zzecl = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof zzc)) {
            return false;
        }
        zzc firebaseToken = (zzc) obj;
        // Objects.equals treats two null values as equal, so two instances built with null compare
        // equal.
        return Objects.equals(this.zzecl, firebaseToken.zzecl);
    }

    public final String getToken() {
        return this.zzecl;
    }

    @Override
    public final int hashCode() {
        // Hashes a one-element array; a null value hashes to 31, which is 31 * 1 + 0.
        return Arrays.hashCode(new Object[]{this.zzecl});
    }

    @Override
    public final String toString() {
        return getClass().getSimpleName() + "{token=" + this.zzecl + "}";
    }
}

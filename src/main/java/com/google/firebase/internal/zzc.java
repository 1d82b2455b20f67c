package com.google.firebase.internal;

import android.support.annotation.E;

import com.google.android.gms.common.internal.A;

import java.util.Arrays;

/**
 * Immutable-by-access wrapper around a single token string, compared by value.
 */
public final class zzc {
    private String zzecl;

    public zzc(@E String str) {
        this.zzecl = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof zzc)) {
            return false;
        }
        zzc firebaseToken = (zzc) obj;
        // Two instances are equal exactly when their token strings are equal.
        return A.a(this.zzecl, firebaseToken.zzecl);
    }

    @E
    public final String getToken() {
        return this.zzecl;
    }

    @Override
    public final int hashCode() {
        // Hash derives only from the token, matching equals.
        return Arrays.hashCode(new Object[]{this.zzecl});
    }

    @Override
    public final String toString() {
        return A.a(this).a("token", this.zzecl).toString();
    }
}

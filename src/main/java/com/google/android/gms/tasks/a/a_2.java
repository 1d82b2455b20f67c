/*
 * Declares a final class whose only constructor is private, so it cannot be instantiated from
 * outside.
 */
package com.google.android.gms.tasks.a;

public final class a_2 {
    private a_2() {
    }
}

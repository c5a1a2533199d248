/*
 * Exposes the app's C2D message permission name as a string constant.
 */
package com.belnebex.time;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.belnebex.time.permission.C2D_MESSAGE";
    }
}

/*
 * Checks that the whole string matches Android's EMAIL_ADDRESS pattern; a null argument throws.
 */
package com.belnebex.time.Utils;

import android.util.Patterns;

/**
 * E-mail address check.
 */
public class EmailUtil {

    public static boolean isValidEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}

package com.belnebex.time.Utils;

import android.util.Patterns;

/**
 * E-mail address check.
 */
public class EmailUtil {

    /**
     * True when email is a well-formed e-mail address.
     */
    public static boolean isValidEmail(String email) {
        return email != null && !email.trim().isEmpty() && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }
}

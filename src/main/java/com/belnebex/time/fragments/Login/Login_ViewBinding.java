/*
 * Looks up the five Login views by resource ID, stores them in the target's fields, and sets them
 * back to null in unbind.
 */
package com.belnebex.time.fragments.Login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnebex.time.R;

public class Login_ViewBinding implements Unbinder {
    private Login target;

    @UiThread
    public Login_ViewBinding(Login target) {
        // In the activity form, the window's decor view is the root for every ID lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Login_ViewBinding(Login target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing or has the wrong type; the quoted
        // text names the field in that error.
        target.nip = Utils.findRequiredViewAsType(source, R.id.etNip, "field 'nip'", EditText.class);
        target.cte_id = Utils.findRequiredViewAsType(source, R.id.etUser, "field 'cte_id'", EditText.class);
        target.btnEntrar = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnEntrar'", Button.class);
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'ivLogo'", ImageView.class);
        target.txVersion = Utils.findRequiredViewAsType(source, R.id.txVersion, "field 'txVersion'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Login target = this.target;
        // unbind works only once; it clears target first, so a second call throws instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nip = null;
        target.cte_id = null;
        target.btnEntrar = null;
        target.ivLogo = null;
        target.txVersion = null;
    }
}

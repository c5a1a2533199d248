/*
 * Fills ConsultFragment's view fields by looking up each view id in an inflated layout, and clears
 * those fields again on unbind.
 */
package com.belnebex.time.fragments.Consult;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnebex.time.R;

public class ConsultFragment_ViewBinding implements Unbinder {
    private ConsultFragment target;

    @UiThread
    public ConsultFragment_ViewBinding(ConsultFragment target, View source) {
        this.target = target;

        target.numero = Utils.findRequiredViewAsType(source, R.id.etPhoneNum, "field 'numero'", EditText.class);
        target.nip = Utils.findRequiredViewAsType(source, R.id.etNip, "field 'nip'", EditText.class);
        target.rlBtnRegresar = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlBtnRegresar'", RelativeLayout.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.tvC = Utils.findRequiredViewAsType(source, R.id.tvConsul, "field 'tvC'", TextView.class);
        target.lineaV = Utils.findRequiredViewAsType(source, R.id.lineV, "field 'lineaV'", ImageView.class);
        target.btnConsult = Utils.findRequiredViewAsType(source, R.id.btnConsult, "field 'btnConsult'", Button.class);
        target.tvSaldoA = Utils.findRequiredViewAsType(source, R.id.tvSaldoA, "field 'tvSaldoA'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target reference is dropped before the fields are cleared, so a second unbind throws
        // IllegalStateException instead of running again.
        ConsultFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.numero = null;
        target.nip = null;
        target.rlBtnRegresar = null;
        target.logo = null;
        target.tvC = null;
        target.lineaV = null;
        target.btnConsult = null;
        target.tvSaldoA = null;
    }
}

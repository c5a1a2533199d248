/*
 * Looks up the seven OtherPayment views by resource ID, stores them in its fields, and clears them
 * in unbind. OtherPayment gets this binder as the Unbinder from ButterKnife.bind and calls unbind
 * from onDestroy.
 */
package com.belnebex.time.fragments.OtherPayment;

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

public class OtherPayment_ViewBinding implements Unbinder {
    private OtherPayment target;

    /**
     * Here source is the inflated fragment layout that onCreateView passes to ButterKnife.bind.
     */
    @UiThread
    public OtherPayment_ViewBinding(OtherPayment target, View source) {
        this.target = target;

        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.tvTAE = Utils.findRequiredViewAsType(source, R.id.tvTAE, "field 'tvTAE'", TextView.class);
        target.lineaV = Utils.findRequiredViewAsType(source, R.id.lineV, "field 'lineaV'", ImageView.class);
        target.etNip = Utils.findRequiredViewAsType(source, R.id.etNip, "field 'etNip'", EditText.class);
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", EditText.class);
        // Field names don't match the IDs: btnPay is bound to btnCreditCard, and rlBtnRegresar to
        // rlBtnReturn.
        target.btnPay = Utils.findRequiredViewAsType(source, R.id.btnCreditCard, "field 'btnPay'", Button.class);
        target.rlBtnRegresar = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlBtnRegresar'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OtherPayment target = this.target;
        // A second unbind throws; OtherPayment calls it once, from onDestroy.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field is set to null so the fragment holds no views after unbinding.
        target.logo = null;
        target.tvTAE = null;
        target.lineaV = null;
        target.etNip = null;
        target.etAmount = null;
        target.btnPay = null;
        target.rlBtnRegresar = null;
    }
}

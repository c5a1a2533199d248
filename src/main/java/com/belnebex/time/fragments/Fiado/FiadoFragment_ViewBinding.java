/*
 * Connects FiadoFragment's view fields to the views of an inflated layout and clears them again.
 * The constructor looks up each id in source and assigns it to the matching field, failing when a
 * view is missing or has another type. unbind nulls the same twelve fields and may run only once.
 * ButterKnife.bind creates this binding, as FiadoFragment.onCreateView does, and the fragment
 * keeps the returned Unbinder for onDestroy.
 */
package com.belnebex.time.fragments.Fiado;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnebex.time.R;

public class FiadoFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null means the bindings were already cleared.
     */
    private FiadoFragment target;

    @UiThread
    public FiadoFragment_ViewBinding(FiadoFragment target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the id is absent or the
        // view has the wrong class.
        target.etCelular = Utils.findRequiredViewAsType(source, R.id.etCelular, "field 'etCelular'", EditText.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.txtMensaje = Utils.findRequiredViewAsType(source, R.id.txtMensaje, "field 'txtMensaje'", TextView.class);
        target.lineaV = Utils.findRequiredViewAsType(source, R.id.lineV, "field 'lineaV'", ImageView.class);
        target.rlBtnRegresar = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlBtnRegresar'", RelativeLayout.class);
        target.btnBuscar = Utils.findRequiredViewAsType(source, R.id.btnBuscar, "field 'btnBuscar'", Button.class);
        target.btnConsultaF = Utils.findRequiredViewAsType(source, R.id.btnConsultaF, "field 'btnConsultaF'", Button.class);
        target.etNom = Utils.findRequiredViewAsType(source, R.id.etNom, "field 'etNom'", EditText.class);
        target.etCorreo = Utils.findRequiredViewAsType(source, R.id.etCorreo, "field 'etCorreo'", EditText.class);
        target.etMonto = Utils.findRequiredViewAsType(source, R.id.etMonto, "field 'etMonto'", EditText.class);
        target.spnMovimiento = Utils.findRequiredViewAsType(source, R.id.spnMovimiento, "field 'spnMovimiento'", Spinner.class);
        target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FiadoFragment target = this.target;
        // A second unbind fails here, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etCelular = null;
        target.logo = null;
        target.txtMensaje = null;
        target.lineaV = null;
        target.rlBtnRegresar = null;
        target.btnBuscar = null;
        target.btnConsultaF = null;
        target.etNom = null;
        target.etCorreo = null;
        target.etMonto = null;
        target.spnMovimiento = null;
        target.btnSend = null;
    }
}

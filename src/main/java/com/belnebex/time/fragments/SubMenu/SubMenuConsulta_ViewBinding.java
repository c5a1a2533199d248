/*
 * Connects SubMenuConsulta's annotated fields to views in its layout and disconnects them again.
 * ButterKnife.bind picks this class from the target's class name. The constructor looks up seven
 * ids in source and assigns each view to its field, and unbind sets the same seven fields back to
 * null.
 */
package com.belnebex.time.fragments.SubMenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnebex.time.R;

public class SubMenuConsulta_ViewBinding implements Unbinder {
    private SubMenuConsulta target;

    @UiThread
    public SubMenuConsulta_ViewBinding(SubMenuConsulta target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field when an id is missing or
        // of another view type. btnConsumoDiario is not bound here.
        target.rlBrnRegresar = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlBrnRegresar'", RelativeLayout.class);
        target.lineaV = Utils.findRequiredViewAsType(source, R.id.lineV, "field 'lineaV'", ImageView.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.tvTAE = Utils.findRequiredViewAsType(source, R.id.tvTAE, "field 'tvTAE'", TextView.class);
        target.btnConsult = Utils.findRequiredViewAsType(source, R.id.btnConsultaS, "field 'btnConsult'", RelativeLayout.class);
        target.btnReporte = Utils.findRequiredViewAsType(source, R.id.btnReporte, "field 'btnReporte'", RelativeLayout.class);
        target.btnConServices = Utils.findRequiredViewAsType(source, R.id.btnConServicios, "field 'btnConServices'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared before the fields, so a second unbind throws IllegalStateException
        // instead of running again.
        SubMenuConsulta target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlBrnRegresar = null;
        target.lineaV = null;
        target.logo = null;
        target.tvTAE = null;
        target.btnConsult = null;
        target.btnReporte = null;
        target.btnConServices = null;
    }
}

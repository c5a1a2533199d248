/*
 * Connects the fields of DetalleMovimientoFragment to views in its inflated layout and clears them
 * again. The constructor looks up each view by id with findRequiredViewAsType, which fails when
 * the id is absent or the view has the wrong type. unbind sets every field and the stored target
 * to null.
 */
package com.belnebex.time.fragments.DetalleMovimiento;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnebex.time.R;

public class DetalleMovimientoFragment_ViewBinding implements Unbinder {
  private DetalleMovimientoFragment target;

  @UiThread
  public DetalleMovimientoFragment_ViewBinding(DetalleMovimientoFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when that view cannot be found.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.lineaV = Utils.findRequiredViewAsType(source, R.id.lineV, "field 'lineaV'", ImageView.class);
    target.rlBtnRegresar = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlBtnRegresar'", RelativeLayout.class);
    target.lvLista = Utils.findRequiredViewAsType(source, R.id.lvLista, "field 'lvLista'", ListView.class);
    target.txtNombreFiado = Utils.findRequiredViewAsType(source, R.id.txtNombreFiado, "field 'txtNombreFiado'", TextView.class);
    target.txtTelefonoFiado = Utils.findRequiredViewAsType(source, R.id.txtTelefonoFiado, "field 'txtTelefonoFiado'", TextView.class);
    target.txtSaldoFiado = Utils.findRequiredViewAsType(source, R.id.txtSaldoFiado, "field 'txtSaldoFiado'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetalleMovimientoFragment target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.lineaV = null;
    target.rlBtnRegresar = null;
    target.lvLista = null;
    target.txtNombreFiado = null;
    target.txtTelefonoFiado = null;
    target.txtSaldoFiado = null;
  }
}

/*
 * Connects DataFragment's annotated view fields to the views of an inflated layout, and clears
 * them again. The constructor looks up each view by id and casts it to the field's type. unbind
 * sets the same fields back to null and can succeed only once per binding.
 */
package com.belnebex.time.fragments.Data;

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

public class DataFragment_ViewBinding implements Unbinder {
  private DataFragment target;

  @UiThread
  public DataFragment_ViewBinding(DataFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // layout or has another type, so the layout must contain every id used here.
    target.botonEnviar = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'botonEnviar'", Button.class);
    target.txtNumeroDatos = Utils.findRequiredViewAsType(source, R.id.etPhoneNum, "field 'txtNumeroDatos'", EditText.class);
    target.txtConfirmaDatos = Utils.findRequiredViewAsType(source, R.id.etPhoneNumConf, "field 'txtConfirmaDatos'", EditText.class);
    target.txtNipDatos = Utils.findRequiredViewAsType(source, R.id.etNip, "field 'txtNipDatos'", EditText.class);
    target.btnCard = Utils.findRequiredViewAsType(source, R.id.btnCard, "field 'btnCard'", Button.class);
    target.btnWallet = Utils.findRequiredViewAsType(source, R.id.btnWallet, "field 'btnWallet'", Button.class);
    target.rlBtnRegresar = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlBtnRegresar'", RelativeLayout.class);
    target.lineaV = Utils.findRequiredViewAsType(source, R.id.lineV, "field 'lineaV'", ImageView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvVD = Utils.findRequiredViewAsType(source, R.id.tvVD, "field 'tvVD'", TextView.class);
    target.tvSaldoA = Utils.findRequiredViewAsType(source, R.id.tvSaldoA, "field 'tvSaldoA'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataFragment target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the views be collected while the fragment object lives on.
    target.botonEnviar = null;
    target.txtNumeroDatos = null;
    target.txtConfirmaDatos = null;
    target.txtNipDatos = null;
    target.btnCard = null;
    target.btnWallet = null;
    target.rlBtnRegresar = null;
    target.lineaV = null;
    target.logo = null;
    target.tvVD = null;
    target.tvSaldoA = null;
  }
}

/*
 * Connects SellFragment's annotated view fields to the views of its inflated layout and later
 * disconnects them. The constructor finds each view by ID, checks its type and assigns the field.
 * unbind clears the same fields and can succeed only once. txtNumero comes from etPhoneNumConf and
 * txtConfirme from etPhoneNum, so Validate's length check applies to etPhoneNumConf.
 */
package com.belnebex.time.fragments.Sell;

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

public class SellFragment_ViewBinding implements Unbinder {
  private SellFragment target;

  @UiThread
  public SellFragment_ViewBinding(SellFragment target, View source) {
    this.target = target;

    // Throws when the ID is absent or the view has another type. The quoted text names the field
    // in that error.
    target.txtNumero = Utils.findRequiredViewAsType(source, R.id.etPhoneNumConf, "field 'txtNumero'", EditText.class);
    target.txtConfirme = Utils.findRequiredViewAsType(source, R.id.etPhoneNum, "field 'txtConfirme'", EditText.class);
    target.txtNipVTA = Utils.findRequiredViewAsType(source, R.id.etNip, "field 'txtNipVTA'", EditText.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spnAmount, "field 'spinner'", Spinner.class);
    target.btnCard = Utils.findRequiredViewAsType(source, R.id.btnCard, "field 'btnCard'", Button.class);
    target.btnWallet = Utils.findRequiredViewAsType(source, R.id.btnWallet, "field 'btnWallet'", Button.class);
    target.rlBtnRegresar = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlBtnRegresar'", RelativeLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvTAE = Utils.findRequiredViewAsType(source, R.id.tvTAE, "field 'tvTAE'", TextView.class);
    target.lineaV = Utils.findRequiredViewAsType(source, R.id.lineV, "field 'lineaV'", ImageView.class);
    target.tvSaldoA = Utils.findRequiredViewAsType(source, R.id.tvSaldoA, "field 'tvSaldoA'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SellFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNumero = null;
    target.txtConfirme = null;
    target.txtNipVTA = null;
    target.spinner = null;
    target.btnCard = null;
    target.btnWallet = null;
    target.rlBtnRegresar = null;
    target.logo = null;
    target.tvTAE = null;
    target.lineaV = null;
    target.tvSaldoA = null;
  }
}

/*
 * ButterKnife binding for BalanceFragment. The constructor looks up each annotated view in the
 * inflated layout and stores it in the fragment's field, and unbind clears them all.
 * BalanceFragment gets an instance from ButterKnife.bind and calls unbind in onDestroy.
 */
package com.belnebex.time.fragments.Balance;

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

public class BalanceFragment_ViewBinding implements Unbinder {
  private BalanceFragment target;

  @UiThread
  public BalanceFragment_ViewBinding(BalanceFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message, so a layout change fails at bind time rather than later.
    target.nip = Utils.findRequiredViewAsType(source, R.id.etNipBalance, "field 'nip'", EditText.class);
    target.btnConsultarBalance = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnConsultarBalance'", Button.class);
    target.rlBtnRegresar = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlBtnRegresar'", RelativeLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvCSaldo = Utils.findRequiredViewAsType(source, R.id.tvCSaldo, "field 'tvCSaldo'", TextView.class);
    target.tvSaldoA = Utils.findRequiredViewAsType(source, R.id.tvSaldoA, "field 'tvSaldoA'", TextView.class);
    target.lineaV = Utils.findRequiredViewAsType(source, R.id.lineV, "field 'lineaV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceFragment target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nip = null;
    target.btnConsultarBalance = null;
    target.rlBtnRegresar = null;
    target.logo = null;
    target.tvCSaldo = null;
    target.tvSaldoA = null;
    target.lineaV = null;
  }
}

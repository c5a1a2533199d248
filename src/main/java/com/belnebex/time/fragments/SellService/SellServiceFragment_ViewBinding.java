/*
 * Wires SellServiceFragment's 23 view fields to the views found under a root view, and later
 * clears them again. The constructor must run on the UI thread with the inflated layout as source,
 * and each lookup uses ButterKnife's findRequiredViewAsType, which fails if the id is absent or
 * the view has another type. unbind() may be called only once: it drops the target reference first
 * and then nulls every field, so a second call throws.
 */
package com.belnebex.time.fragments.SellService;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnebex.time.R;

public class SellServiceFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); null means the bindings were already released,
   * which is what unbind() checks for.
   */
  private SellServiceFragment target;

  @UiThread
  public SellServiceFragment_ViewBinding(SellServiceFragment target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. The quoted
    // field text goes into the exception thrown when the view is missing or of another type, so a
    // layout lacking any of these ids fails here rather than on first use.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvTAE = Utils.findRequiredViewAsType(source, R.id.tvTAE, "field 'tvTAE'", TextView.class);
    target.lineaV = Utils.findRequiredViewAsType(source, R.id.lineV, "field 'lineaV'", ImageView.class);
    // acServicios is bound as an AutoCompleteTextView, so the layout's acServices view must be
    // that class or a subclass.
    target.acServicios = Utils.findRequiredViewAsType(source, R.id.acServices, "field 'acServicios'", AutoCompleteTextView.class);
    target.txReferencia = Utils.findRequiredViewAsType(source, R.id.etReference, "field 'txReferencia'", EditText.class);
    target.btnScan = Utils.findRequiredViewAsType(source, R.id.btnScan, "field 'btnScan'", Button.class);
    target.txMonto = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'txMonto'", EditText.class);
    target.txEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'txEmail'", EditText.class);
    target.txTelefonoBenef = Utils.findRequiredViewAsType(source, R.id.etPhoneBenef, "field 'txTelefonoBenef'", EditText.class);
    target.txTelefono = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'txTelefono'", EditText.class);
    target.txTarjeta = Utils.findRequiredViewAsType(source, R.id.etCard, "field 'txTarjeta'", EditText.class);
    target.txFecha = Utils.findRequiredViewAsType(source, R.id.etDate, "field 'txFecha'", EditText.class);
    target.txModelo = Utils.findRequiredViewAsType(source, R.id.etModel, "field 'txModelo'", EditText.class);
    target.txSerie = Utils.findRequiredViewAsType(source, R.id.etSerie, "field 'txSerie'", EditText.class);
    target.txNip = Utils.findRequiredViewAsType(source, R.id.etNip, "field 'txNip'", EditText.class);
    target.txComision = Utils.findRequiredViewAsType(source, R.id.txCommission, "field 'txComision'", EditText.class);
    target.txTotal = Utils.findRequiredViewAsType(source, R.id.etTotal, "field 'txTotal'", EditText.class);
    target.txSmsTel = Utils.findRequiredViewAsType(source, R.id.etSmsTel, "field 'txSmsTel'", EditText.class);
    target.txCorreoAviso = Utils.findRequiredViewAsType(source, R.id.etEmailNotice, "field 'txCorreoAviso'", EditText.class);
    target.btnCard = Utils.findRequiredViewAsType(source, R.id.btnCard, "field 'btnCard'", Button.class);
    target.btnWallet = Utils.findRequiredViewAsType(source, R.id.btnWallet, "field 'btnWallet'", Button.class);
    target.rlBtnRegresar = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlBtnRegresar'", RelativeLayout.class);
    target.tvSaldoA = Utils.findRequiredViewAsType(source, R.id.tvSaldoA, "field 'tvSaldoA'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local before being nulled so the rest of the method can still reach
    // the fragment.
    SellServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated call hits the check above and throws
    // instead of quietly doing nothing.
    this.target = null;

    // Nulling each field releases the fragment's references to its views; any fragment code that
    // runs after unbind() must expect these fields to be null.
    target.logo = null;
    target.tvTAE = null;
    target.lineaV = null;
    target.acServicios = null;
    target.txReferencia = null;
    target.btnScan = null;
    target.txMonto = null;
    target.txEmail = null;
    target.txTelefonoBenef = null;
    target.txTelefono = null;
    target.txTarjeta = null;
    target.txFecha = null;
    target.txModelo = null;
    target.txSerie = null;
    target.txNip = null;
    target.txComision = null;
    target.txTotal = null;
    target.txSmsTel = null;
    target.txCorreoAviso = null;
    target.btnCard = null;
    target.btnWallet = null;
    target.rlBtnRegresar = null;
    target.tvSaldoA = null;
  }
}

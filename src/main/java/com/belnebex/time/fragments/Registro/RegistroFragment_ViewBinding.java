/*
 * Binds RegistroFragment's view fields to views found in a layout, using Butter Knife. The
 * constructor looks up each required view in source by resource id and stores it in the matching
 * field of the fragment. unbind clears those fields again. It must be called at most once, after
 * which the binding is unusable.
 */
package com.belnebex.time.fragments.Registro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnebex.time.R;

public class RegistroFragment_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind, and null afterwards marks the bindings as cleared.
   */
  private RegistroFragment target;

  @UiThread
  public RegistroFragment_ViewBinding(RegistroFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.rlBtnRegresar = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlBtnRegresar'", RelativeLayout.class);
    target.etNom = Utils.findRequiredViewAsType(source, R.id.etNom, "field 'etNom'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etCalle = Utils.findRequiredViewAsType(source, R.id.etCalle, "field 'etCalle'", EditText.class);
    target.etNumExt = Utils.findRequiredViewAsType(source, R.id.etNumExt, "field 'etNumExt'", EditText.class);
    target.btnEnviar = Utils.findRequiredViewAsType(source, R.id.btnEnviar, "field 'btnEnviar'", Button.class);
    target.spnProd = Utils.findRequiredViewAsType(source, R.id.spnProd, "field 'spnProd'", Spinner.class);
    target.spnAcceso = Utils.findRequiredViewAsType(source, R.id.spnAcceso, "field 'spnAcceso'", Spinner.class);
    target.spnComercio = Utils.findRequiredViewAsType(source, R.id.spnComercio, "field 'spnComercio'", Spinner.class);
    target.spnInicio = Utils.findRequiredViewAsType(source, R.id.spnInicio, "field 'spnInicio'", Spinner.class);
    target.spnFin = Utils.findRequiredViewAsType(source, R.id.spnFin, "field 'spnFin'", Spinner.class);
    target.spnEstado = Utils.findRequiredViewAsType(source, R.id.spnEstado, "field 'spnEstado'", Spinner.class);
    target.spnMunicipio = Utils.findRequiredViewAsType(source, R.id.spnMunicipio, "field 'spnMunicipio'", Spinner.class);
    // The field spnPostal is filled from the view with id spnColonia, so renaming either side must
    // keep this pairing.
    target.spnPostal = Utils.findRequiredViewAsType(source, R.id.spnColonia, "field 'spnPostal'", Spinner.class);
    target.spnTipoCalle = Utils.findRequiredViewAsType(source, R.id.spnTipoCalle, "field 'spnTipoCalle'", Spinner.class);
    target.etMac = Utils.findRequiredViewAsType(source, R.id.etMac, "field 'etMac'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied and the field nulled before clearing, so a second unbind finds null and
    // throws instead of running twice.
    RegistroFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field leaves the fragment holding no reference to a view hierarchy that is
    // gone. Each field assigned in the constructor needs a matching line here.
    target.logo = null;
    target.rlBtnRegresar = null;
    target.etNom = null;
    target.etPhone = null;
    target.etCalle = null;
    target.etNumExt = null;
    target.btnEnviar = null;
    target.spnProd = null;
    target.spnAcceso = null;
    target.spnComercio = null;
    target.spnInicio = null;
    target.spnFin = null;
    target.spnEstado = null;
    target.spnMunicipio = null;
    target.spnPostal = null;
    target.spnTipoCalle = null;
    target.etMac = null;
  }
}

/*
 * Fills the fragment's annotated view fields from an inflated layout and clears them again. The
 * constructor looks up each of the seven views by id and assigns it to the matching field. unbind
 * sets the same fields to null and drops the reference to the fragment.
 */
package com.belnebex.time.fragments.RestoreNip;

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

public class RestoreNipFragment_ViewBinding implements Unbinder {
  private RestoreNipFragment target;

  @UiThread
  public RestoreNipFragment_ViewBinding(RestoreNipFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field through the given description.
    target.nipCliente = Utils.findRequiredViewAsType(source, R.id.etNipClient, "field 'nipCliente'", EditText.class);
    target.nip = Utils.findRequiredViewAsType(source, R.id.etNip, "field 'nip'", EditText.class);
    target.btnRest = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnRest'", Button.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvRNC = Utils.findRequiredViewAsType(source, R.id.tvRNC, "field 'tvRNC'", TextView.class);
    target.lineaV = Utils.findRequiredViewAsType(source, R.id.lineV, "field 'lineaV'", ImageView.class);
    target.rlBtnRegresar = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlBtnRegresar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RestoreNipFragment target = this.target;
    // A second unbind fails here, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nipCliente = null;
    target.nip = null;
    target.btnRest = null;
    target.logo = null;
    target.tvRNC = null;
    target.lineaV = null;
    target.rlBtnRegresar = null;
  }
}

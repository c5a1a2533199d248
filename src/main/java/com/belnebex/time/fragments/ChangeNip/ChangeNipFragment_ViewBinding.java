/*
 * Looks up the eight ChangeNipFragment view fields by id in the inflated layout and nulls them
 * again on unbind, so the fragment holds no views after onDestroy.
 */
package com.belnebex.time.fragments.ChangeNip;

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

public class ChangeNipFragment_ViewBinding implements Unbinder {
  private ChangeNipFragment target;

  /**
   * A missing id or a view of another type makes the lookup throw with the field name in its
   * message, so a layout mismatch fails when onCreateView binds.
   */
  @UiThread
  public ChangeNipFragment_ViewBinding(ChangeNipFragment target, View source) {
    this.target = target;

    target.nipActual = Utils.findRequiredViewAsType(source, R.id.etCurrentNip, "field 'nipActual'", EditText.class);
    target.nipNuevo = Utils.findRequiredViewAsType(source, R.id.etNewNip, "field 'nipNuevo'", EditText.class);
    target.nipConfirmar = Utils.findRequiredViewAsType(source, R.id.etConfirmNip, "field 'nipConfirmar'", EditText.class);
    target.rlBtnRegresar = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlBtnRegresar'", RelativeLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvCNP = Utils.findRequiredViewAsType(source, R.id.tvCNP, "field 'tvCNP'", TextView.class);
    target.lineaV = Utils.findRequiredViewAsType(source, R.id.lineV, "field 'lineaV'", ImageView.class);
    target.btnCambiarNip = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnCambiarNip'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeNipFragment target = this.target;
    // The first unbind clears target, so a repeat throws instead of nulling the fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared through the local copy, because the target field is already null at this
    // point.
    target.nipActual = null;
    target.nipNuevo = null;
    target.nipConfirmar = null;
    target.rlBtnRegresar = null;
    target.logo = null;
    target.tvCNP = null;
    target.lineaV = null;
    target.btnCambiarNip = null;
  }
}

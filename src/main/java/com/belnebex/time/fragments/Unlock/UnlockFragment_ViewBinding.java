/*
 * A ButterKnife binder for UnlockFragment. The constructor looks up each of the seven views by ID
 * in the inflated layout and assigns it to the matching fragment field. findRequiredViewAsType
 * throws if an ID is missing or the view has the wrong type, so the layout must contain all of
 * them. unbind reverses this by nulling every field.
 */
package com.belnebex.time.fragments.Unlock;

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

public class UnlockFragment_ViewBinding implements Unbinder {
  private UnlockFragment target;

  @UiThread
  public UnlockFragment_ViewBinding(UnlockFragment target, View source) {
    this.target = target;

    target.cliente = Utils.findRequiredViewAsType(source, R.id.etClient, "field 'cliente'", EditText.class);
    target.nip = Utils.findRequiredViewAsType(source, R.id.etNip, "field 'nip'", EditText.class);
    target.desbloq = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'desbloq'", Button.class);
    target.rlBtnRegresar = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlBtnRegresar'", RelativeLayout.class);
    target.tvDD = Utils.findRequiredViewAsType(source, R.id.tvDD, "field 'tvDD'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.lineaV = Utils.findRequiredViewAsType(source, R.id.lineV, "field 'lineaV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlockFragment target = this.target;
    // target is set to null after the first unbind, so calling unbind a second time throws instead
    // of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cliente = null;
    target.nip = null;
    target.desbloq = null;
    target.rlBtnRegresar = null;
    target.tvDD = null;
    target.logo = null;
    target.lineaV = null;
  }
}

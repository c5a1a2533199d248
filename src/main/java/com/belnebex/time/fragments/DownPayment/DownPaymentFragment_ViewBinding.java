/*
 * Fills the fragment's nine @BindView fields from the inflated layout and clears them again on
 * unbind. ButterKnife.bind in DownPaymentFragment.onCreateView creates it, and onDestroy calls
 * unbind. Each lookup throws if its id is missing or the view has another type, so the layout must
 * contain all nine ids.
 */
package com.belnebex.time.fragments.DownPayment;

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

public class DownPaymentFragment_ViewBinding implements Unbinder {
  private DownPaymentFragment target;

  @UiThread
  public DownPaymentFragment_ViewBinding(DownPaymentFragment target, View source) {
    this.target = target;

    // The quoted text only names the field in error messages. Ids and fields are paired even where
    // their names differ, for example R.id.etImporte fills etAmount and R.id.rlBtnReturn fills
    // rlBtnRegresar.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvTAE = Utils.findRequiredViewAsType(source, R.id.tvTAE, "field 'tvTAE'", TextView.class);
    target.lineaV = Utils.findRequiredViewAsType(source, R.id.lineV, "field 'lineaV'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.etImporte, "field 'etAmount'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
    target.rlBtnRegresar = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlBtnRegresar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownPaymentFragment target = this.target;
    // A second unbind throws because target is cleared before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.tvTAE = null;
    target.lineaV = null;
    target.etName = null;
    target.etEmail = null;
    target.etPhone = null;
    target.etAmount = null;
    target.btnSend = null;
    target.rlBtnRegresar = null;
  }
}

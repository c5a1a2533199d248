/*
 * Butter Knife binding for ServiceHistoryFragment. The constructor looks up each of the eight
 * annotated views in the inflated layout and assigns it to the matching fragment field.
 * findRequiredViewAsType throws when an id is missing or its view has the wrong type. unbind nulls
 * those fields and can only run once.
 */
package com.belnebex.time.fragments.ServiceHistory;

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

public class ServiceHistoryFragment_ViewBinding implements Unbinder {
  private ServiceHistoryFragment target;

  @UiThread
  public ServiceHistoryFragment_ViewBinding(ServiceHistoryFragment target, View source) {
    this.target = target;

    target.etFechaInicio = Utils.findRequiredViewAsType(source, R.id.etBeginDate, "field 'etFechaInicio'", EditText.class);
    target.etFechaFinal = Utils.findRequiredViewAsType(source, R.id.etEndDate, "field 'etFechaFinal'", EditText.class);
    target.btnConsulta = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnConsulta'", Button.class);
    target.rlRegreso = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlRegreso'", RelativeLayout.class);
    target.rlMiddle = Utils.findRequiredViewAsType(source, R.id.rlMiddle, "field 'rlMiddle'", RelativeLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvTAE = Utils.findRequiredViewAsType(source, R.id.tvTAE, "field 'tvTAE'", TextView.class);
    target.lineaV = Utils.findRequiredViewAsType(source, R.id.lineV, "field 'lineaV'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceHistoryFragment target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFechaInicio = null;
    target.etFechaFinal = null;
    target.btnConsulta = null;
    target.rlRegreso = null;
    target.rlMiddle = null;
    target.logo = null;
    target.tvTAE = null;
    target.lineaV = null;
  }
}

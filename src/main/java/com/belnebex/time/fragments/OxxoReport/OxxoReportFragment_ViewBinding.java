/*
 * Butter Knife binding for OxxoReportFragment: the constructor assigns the five annotated fields
 * from the inflated view, and unbind nulls them and refuses a second call. The field lineaV is
 * bound to the id lineV, and rlRegreso to rlBtnReturn.
 */
package com.belnebex.time.fragments.OxxoReport;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnebex.time.R;

public class OxxoReportFragment_ViewBinding implements Unbinder {
  private OxxoReportFragment target;

  @UiThread
  public OxxoReportFragment_ViewBinding(OxxoReportFragment target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing or the view has another type, and the
    // quoted field name appears in the message.
    target.rlRegreso = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlRegreso'", RelativeLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvTAE = Utils.findRequiredViewAsType(source, R.id.tvTAE, "field 'tvTAE'", TextView.class);
    target.lineaV = Utils.findRequiredViewAsType(source, R.id.lineV, "field 'lineaV'", ImageView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OxxoReportFragment target = this.target;
    // The target is cleared first, so a second unbind call throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRegreso = null;
    target.logo = null;
    target.tvTAE = null;
    target.lineaV = null;
    target.llMain = null;
  }
}

/*
 * Binds six views of an inflated layout into fields of a SubMenuDownPayment target by resource id,
 * casting each to its field's type, and nulls those fields again on unbind(). The target keeps the
 * references from the constructor until unbind(), which may run only once.
 */
package com.belnebex.time.fragments.SubMenu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnebex.time.R;

public class SubMenuDownPayment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind(); its null value afterwards is what marks the binding as cleared.
   */
  private com.belnebex.time.fragments.SubMenu.SubMenuDownPayment target;

  /**
   * Each lookup fails at once if the layout lacks the id or the view has another type, so the
   * layout and these fields must stay in step.
   */
  @UiThread
  public SubMenuDownPayment_ViewBinding(com.belnebex.time.fragments.SubMenu.SubMenuDownPayment target,
      View source) {
    this.target = target;

    target.rlBrnRegresar = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlBrnRegresar'", RelativeLayout.class);
    target.lineaV = Utils.findRequiredViewAsType(source, R.id.lineV, "field 'lineaV'", ImageView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvTAE = Utils.findRequiredViewAsType(source, R.id.tvTAE, "field 'tvTAE'", TextView.class);
    target.btnCon = Utils.findRequiredViewAsType(source, R.id.btnCon, "field 'btnCon'", RelativeLayout.class);
    target.btnDownPayment = Utils.findRequiredViewAsType(source, R.id.btnDownPayment, "field 'btnDownPayment'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    com.belnebex.time.fragments.SubMenu.SubMenuDownPayment target = this.target;
    // A second unbind() throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBrnRegresar = null;
    target.lineaV = null;
    target.logo = null;
    target.tvTAE = null;
    target.btnCon = null;
    target.btnDownPayment = null;
  }
}

/*
 * Binds the ten views SubMenuFragment uses from its inflated layout into that fragment's fields by
 * resource id, and nulls them again on unbind(). SubMenuFragment creates it through
 * ButterKnife.bind in onCreateView and calls unbind() from onDestroy.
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

public class SubMenuFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); its null value is what marks the binding as
   * cleared.
   */
  private com.belnebex.time.fragments.SubMenu.SubMenuFragment target;

  /**
   * Field names differ from ids in places, e.g. datos comes from btnDatos and btnServices from
   * btnServicios. Each lookup fails at once if the id is absent or the view has another type.
   */
  @UiThread
  public SubMenuFragment_ViewBinding(com.belnebex.time.fragments.SubMenu.SubMenuFragment target,
      View source) {
    this.target = target;

    target.rlBrnRegresar = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlBrnRegresar'", RelativeLayout.class);
    target.lineaV = Utils.findRequiredViewAsType(source, R.id.lineV, "field 'lineaV'", ImageView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvTAE = Utils.findRequiredViewAsType(source, R.id.tvTAE, "field 'tvTAE'", TextView.class);
    target.btnTelcel = Utils.findRequiredViewAsType(source, R.id.btnTelcel, "field 'btnTelcel'", RelativeLayout.class);
    target.btnAlo = Utils.findRequiredViewAsType(source, R.id.btnAlo, "field 'btnAlo'", RelativeLayout.class);
    target.datos = Utils.findRequiredViewAsType(source, R.id.btnDatos, "field 'datos'", RelativeLayout.class);
    target.btnlimite = Utils.findRequiredViewAsType(source, R.id.btnlimite, "field 'btnlimite'", RelativeLayout.class);
    target.btnServices = Utils.findRequiredViewAsType(source, R.id.btnServicios, "field 'btnServices'", RelativeLayout.class);
    target.tvSaldoA = Utils.findRequiredViewAsType(source, R.id.tvSaldoA, "field 'tvSaldoA'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    com.belnebex.time.fragments.SubMenu.SubMenuFragment target = this.target;
    // Calling unbind() twice throws, so the fragment must not unbind more than once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBrnRegresar = null;
    target.lineaV = null;
    target.logo = null;
    target.tvTAE = null;
    target.btnTelcel = null;
    target.btnAlo = null;
    target.datos = null;
    target.btnlimite = null;
    target.btnServices = null;
    target.tvSaldoA = null;
  }
}

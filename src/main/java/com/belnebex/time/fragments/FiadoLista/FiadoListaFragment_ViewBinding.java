/*
 * Binds the six view fields of FiadoListaFragment to their views in the inflated layout and clears
 * them again on unbind. ButterKnife's findRequiredViewAsType throws when an id is missing from the
 * layout or the view has a different type, so the layout and the field types must match. unbind
 * clears target first, which makes a second call throw instead of clearing anything twice.
 */
package com.belnebex.time.fragments.FiadoLista;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnebex.time.R;

public class FiadoListaFragment_ViewBinding implements Unbinder {
  private FiadoListaFragment target;

  @UiThread
  public FiadoListaFragment_ViewBinding(FiadoListaFragment target, View source) {
    this.target = target;

    target.etCelular = Utils.findRequiredViewAsType(source, R.id.etCelular, "field 'etCelular'", EditText.class);
    target.btnBuscar = Utils.findRequiredViewAsType(source, R.id.btnBuscar, "field 'btnBuscar'", Button.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.lineaV = Utils.findRequiredViewAsType(source, R.id.lineV, "field 'lineaV'", ImageView.class);
    target.rlBtnRegresar = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlBtnRegresar'", RelativeLayout.class);
    target.lvLista = Utils.findRequiredViewAsType(source, R.id.lvLista, "field 'lvLista'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FiadoListaFragment target = this.target;
    // Bindings can be cleared only once. Because target is nulled just below, any later unbind
    // call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etCelular = null;
    target.btnBuscar = null;
    target.logo = null;
    target.lineaV = null;
    target.rlBtnRegresar = null;
    target.lvLista = null;
  }
}

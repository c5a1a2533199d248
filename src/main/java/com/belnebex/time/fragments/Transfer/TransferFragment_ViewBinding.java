/*
 * Binds the nine views TransferFragment uses, three EditText inputs among them, from the
 * fragment's inflated layout into its fields by resource id, and nulls them again on unbind(). The
 * fragment binds through ButterKnife in onCreateView and unbinds in onDestroy.
 */
package com.belnebex.time.fragments.Transfer;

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

public class TransferFragment_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind(); its null value afterwards marks the binding as cleared.
   */
  private com.belnebex.time.fragments.Transfer.TransferFragment target;

  /**
   * A missing id or a view of another type fails at once. Note that traspasarA, monto and nip come
   * from etTransferTo, etAmount and etNip.
   */
  @UiThread
  public TransferFragment_ViewBinding(com.belnebex.time.fragments.Transfer.TransferFragment target,
      View source) {
    this.target = target;

    target.traspasarA = Utils.findRequiredViewAsType(source, R.id.etTransferTo, "field 'traspasarA'", EditText.class);
    target.monto = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'monto'", EditText.class);
    target.nip = Utils.findRequiredViewAsType(source, R.id.etNip, "field 'nip'", EditText.class);
    target.btnTransfer = Utils.findRequiredViewAsType(source, R.id.btnTransfer, "field 'btnTransfer'", Button.class);
    target.lineaV = Utils.findRequiredViewAsType(source, R.id.lineV, "field 'lineaV'", ImageView.class);
    target.rlBtnRegresar = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlBtnRegresar'", RelativeLayout.class);
    target.tvTS = Utils.findRequiredViewAsType(source, R.id.tvTS, "field 'tvTS'", TextView.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvSaldoA = Utils.findRequiredViewAsType(source, R.id.tvSaldoA, "field 'tvSaldoA'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    com.belnebex.time.fragments.Transfer.TransferFragment target = this.target;
    // A second unbind() throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.traspasarA = null;
    target.monto = null;
    target.nip = null;
    target.btnTransfer = null;
    target.lineaV = null;
    target.rlBtnRegresar = null;
    target.tvTS = null;
    target.logo = null;
    target.tvSaldoA = null;
  }
}

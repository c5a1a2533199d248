/*
 * Butter Knife binding for OxxoFragment: ButterKnife.bind finds this class by its name, the
 * constructor fills each annotated field from the inflated view, and unbind clears them again.
 * Field names and view ids differ in two places (tvInstructionTitle and tvInstructionsTitle,
 * rlBtnRegresar and rlBtnReturn), so a rename must keep both sides in step.
 */
package com.belnebex.time.fragments.Oxxo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnebex.time.R;

public class OxxoFragment_ViewBinding implements Unbinder {
  /**
   * Set only between binding and unbind; null marks the bindings as cleared.
   */
  private OxxoFragment target;

  @UiThread
  public OxxoFragment_ViewBinding(OxxoFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the view tree or the view is not of the given
    // class. The quoted text names the field in that error.
    target.tvMontoA = Utils.findRequiredViewAsType(source, R.id.tvMontoA, "field 'tvMontoA'", TextView.class);
    target.tvMontoB = Utils.findRequiredViewAsType(source, R.id.tvMontoB, "field 'tvMontoB'", TextView.class);
    target.tvMontoC = Utils.findRequiredViewAsType(source, R.id.tvMontoC, "field 'tvMontoC'", TextView.class);
    target.tvReferenceTitle = Utils.findRequiredViewAsType(source, R.id.tvReferenceTitle, "field 'tvReferenceTitle'", TextView.class);
    target.tvReference = Utils.findRequiredViewAsType(source, R.id.tvReference, "field 'tvReference'", TextView.class);
    target.tvInstructionTitle = Utils.findRequiredViewAsType(source, R.id.tvInstructionsTitle, "field 'tvInstructionTitle'", TextView.class);
    target.tvInstruction = Utils.findRequiredViewAsType(source, R.id.tvInstructions, "field 'tvInstruction'", TextView.class);
    target.rlBtnRegresar = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlBtnRegresar'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OxxoFragment target = this.target;
    // A second unbind call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMontoA = null;
    target.tvMontoB = null;
    target.tvMontoC = null;
    target.tvReferenceTitle = null;
    target.tvReference = null;
    target.tvInstructionTitle = null;
    target.tvInstruction = null;
    target.rlBtnRegresar = null;
  }
}

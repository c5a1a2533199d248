/*
 * Connects HomeFragment's view fields to the views of an inflated layout and later releases them.
 * The constructor looks up each of the thirteen views by resource id in source and assigns it to
 * the matching field of target, and unbind nulls the same fields. unbind must come after
 * construction and may run only once, since the first call clears target.
 */
package com.belnebex.time.fragments.Home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnebex.time.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set from construction until the first unbind; null afterwards marks the bindings as cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing from source or
    // the view is not of the given class, so a mismatched layout fails here rather than as a later
    // null.
    target.vfMenu = Utils.findRequiredViewAsType(source, R.id.vfMenu, "field 'vfMenu'", ViewFlipper.class);
    target.llBtnconfig = Utils.findRequiredViewAsType(source, R.id.llBtnConfig, "field 'llBtnconfig'", LinearLayout.class);
    // Some ids differ from their field names: btnSalir is bound to btnExit and llBtnconfig to
    // llBtnConfig.
    target.btnSalir = Utils.findRequiredViewAsType(source, R.id.btnExit, "field 'btnSalir'", Button.class);
    // btnPrevious and btnNext are RelativeLayout containers, not Button views.
    target.btnPrevious = Utils.findRequiredViewAsType(source, R.id.btnPrevious, "field 'btnPrevious'", RelativeLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", RelativeLayout.class);
    target.llMenuPart1 = Utils.findRequiredViewAsType(source, R.id.llMenuPart1, "field 'llMenuPart1'", LinearLayout.class);
    target.llMenuPart2 = Utils.findRequiredViewAsType(source, R.id.llMenuPart2, "field 'llMenuPart2'", LinearLayout.class);
    target.llMenuPart3 = Utils.findRequiredViewAsType(source, R.id.llMenuPart3, "field 'llMenuPart3'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tvUser, "field 'tvUser'", TextView.class);
    target.tvMensajeSaldo = Utils.findRequiredViewAsType(source, R.id.tvMensajeSaldo, "field 'tvMensajeSaldo'", TextView.class);
    target.tvSaldo = Utils.findRequiredViewAsType(source, R.id.tvSaldo, "field 'tvSaldo'", TextView.class);
    target.tvGreeting = Utils.findRequiredViewAsType(source, R.id.tvGreeting, "field 'tvGreeting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws here because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views while the fragment itself
    // stays alive.
    target.vfMenu = null;
    target.llBtnconfig = null;
    target.btnSalir = null;
    target.btnPrevious = null;
    target.btnNext = null;
    target.llMenuPart1 = null;
    target.llMenuPart2 = null;
    target.llMenuPart3 = null;
    target.tvTitle = null;
    target.tvUser = null;
    target.tvMensajeSaldo = null;
    target.tvSaldo = null;
    target.tvGreeting = null;
  }
}

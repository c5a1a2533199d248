/*
 * Connects the thirteen @BindView fields of HomeFragmentBk to views in an inflated layout, in the
 * form ButterKnife expects for a class's binding. ButterKnife.bind creates it, and the fragment
 * calls unbind from onDestroy, which nulls the same fields again.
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

/**
 * Holds the fragment until unbind. A null target marks the bindings as already cleared.
 */
public class HomeFragmentBk_ViewBinding implements Unbinder {
  private HomeFragmentBk target;

  @UiThread
  public HomeFragmentBk_ViewBinding(HomeFragmentBk target, View source) {
    this.target = target;

    target.vfMenu = Utils.findRequiredViewAsType(source, R.id.vfMenu, "field 'vfMenu'", ViewFlipper.class);
    target.llBtnconfig = Utils.findRequiredViewAsType(source, R.id.llBtnConfig, "field 'llBtnconfig'", LinearLayout.class);
    target.btnSalir = Utils.findRequiredViewAsType(source, R.id.btnExit, "field 'btnSalir'", Button.class);
    target.btnMasOpciones = Utils.findRequiredViewAsType(source, R.id.btnMasOpciones, "field 'btnMasOpciones'", RelativeLayout.class);
    target.btnPrevious = Utils.findRequiredViewAsType(source, R.id.btnPrevious, "field 'btnPrevious'", RelativeLayout.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btnNext, "field 'btnNext'", RelativeLayout.class);
    target.llMenuPart1 = Utils.findRequiredViewAsType(source, R.id.llMenuPart1, "field 'llMenuPart1'", LinearLayout.class);
    target.llMenuPart2 = Utils.findRequiredViewAsType(source, R.id.llMenuPart2, "field 'llMenuPart2'", LinearLayout.class);
    target.tvSaldo = Utils.findRequiredViewAsType(source, R.id.tvSaldo, "field 'tvSaldo'", TextView.class);
    target.llMenuPart3 = Utils.findRequiredViewAsType(source, R.id.llMenuPart3, "field 'llMenuPart3'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tvUser, "field 'tvUser'", TextView.class);
    target.tvGreeting = Utils.findRequiredViewAsType(source, R.id.tvGreeting, "field 'tvGreeting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragmentBk target = this.target;
    // A second call throws instead of clearing again. The target reference is dropped before the
    // fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vfMenu = null;
    target.llBtnconfig = null;
    target.btnSalir = null;
    target.btnMasOpciones = null;
    target.btnPrevious = null;
    target.btnNext = null;
    target.llMenuPart1 = null;
    target.llMenuPart2 = null;
    target.tvSaldo = null;
    target.llMenuPart3 = null;
    target.tvTitle = null;
    target.tvUser = null;
    target.tvGreeting = null;
  }
}

/*
 * Connects DailyFragment to its layout. The constructor finds five views in source by id, checks
 * each one's type and stores it in the matching fragment field. unbind sets those fields back to
 * null and forgets the fragment, and it can succeed only once per instance.
 */
package com.belnebex.time.fragments.DailyUsage;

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

public class DailyFragment_ViewBinding implements Unbinder {
  private DailyFragment target;

  @UiThread
  public DailyFragment_ViewBinding(DailyFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has a different type, so the layout and these fields must stay in step.
    target.rlRegreso = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlRegreso'", RelativeLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.tvTAE = Utils.findRequiredViewAsType(source, R.id.tvTAE, "field 'tvTAE'", TextView.class);
    target.lineaV = Utils.findRequiredViewAsType(source, R.id.lineV, "field 'lineaV'", ImageView.class);
    target.tableDaily = Utils.findRequiredViewAsType(source, R.id.tableDaily, "field 'tableDaily'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyFragment target = this.target;
    // A second unbind finds target already cleared by the first and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRegreso = null;
    target.logo = null;
    target.tvTAE = null;
    target.lineaV = null;
    target.tableDaily = null;
  }
}

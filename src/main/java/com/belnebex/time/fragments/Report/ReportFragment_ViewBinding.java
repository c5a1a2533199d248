/*
 * Sets ReportFragment's five view fields from the views with matching ids inside source, and nulls
 * them again on unbind. The target field holds the fragment between the two calls so unbind knows
 * which fields to clear.
 */
package com.belnebex.time.fragments.Report;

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

public class ReportFragment_ViewBinding implements Unbinder
{
    private ReportFragment target;

    @UiThread
    public ReportFragment_ViewBinding(ReportFragment target, View source)
    {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has a different class;
        // the quoted field name appears in that error.
        target.rlRegreso = Utils.findRequiredViewAsType(source, R.id.rlBtnReturn, "field 'rlRegreso'", RelativeLayout.class);
        target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
        target.tvTAE = Utils.findRequiredViewAsType(source, R.id.tvTAE, "field 'tvTAE'", TextView.class);
        target.lineaV = Utils.findRequiredViewAsType(source, R.id.lineV, "field 'lineaV'", ImageView.class);
        target.llMain = Utils.findRequiredViewAsType(source, R.id.llMain, "field 'llMain'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind()
    {
        ReportFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // From here on, the fragment's view fields are null.
        target.rlRegreso = null;
        target.logo = null;
        target.tvTAE = null;
        target.lineaV = null;
        target.llMain = null;
    }
}

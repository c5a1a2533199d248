/*
 * Shows a two-option menu: btnCon opens a report fragment and btnDownPayment opens
 * DownPaymentFragment, each replacing R.id.content_frame with a slide animation. The return button
 * goes back to HomeFragmentBk. The flow matches SubMenuConsulta: bind through ButterKnife, attach
 * the handlers, size the views from screen fractions, then scale tvTAE's text. Here no option is
 * hidden by client type, and onDestroy releases the binding.
 */
package com.belnebex.time.fragments.SubMenu;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belnebex.time.R;
import com.belnebex.time.Utils.Focus;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.fragments.DownPayment.DownPaymentFragment;
import com.belnebex.time.fragments.Home.HomeFragmentBk;
import com.belnebex.time.fragments.OxxoReport.OxxoReportFragment;

/**
 * A simple {@link Fragment} subclass.
 */
public class SubMenuDownPayment extends Fragment {
    /**
     * Set from the inflated view in onCreateView and cast to Activity by resize and the helpers;
     * it is null before that.
     */
    private Context mContext;

    //Botones
    @BindView(R.id.rlBtnReturn)
    RelativeLayout rlBrnRegresar;
    @BindView(R.id.btnCon)
    RelativeLayout btnCon;
    @BindView(R.id.btnDownPayment)
    RelativeLayout btnDownPayment;

    //Imagenes
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.lineV)
    ImageView lineaV;

    //Textview
    @BindView(R.id.tvTAE)
    TextView tvTAE;

    //Unbinder
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_submenu_down_payment, container, false);
        Focus.hideSoftKeyboard((Activity) view.getContext());
        this.mContext = view.getContext();
        // Fills the @BindView fields, so it must precede the listeners and resize, which use them.
        unbinder = ButterKnife.bind(SubMenuDownPayment.this, view);
        Style.applyTypeface(((ViewGroup) view.getRootView()), false, 20, mContext);

        //Regresar
        rlBrnRegresar.setOnClickListener(v -> {
            // A detached fragment has no fragment manager, so the click is ignored. Without
            // addToBackStack, the back key does not return to this menu.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new HomeFragmentBk()).commit();
            }
        });

        //Redireccion a consulta
        btnCon.setOnClickListener(v -> {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new OxxoReportFragment()).commit();
            }
        });

        //Redireccion a anticipo
        btnDownPayment.setOnClickListener(v -> {

            if (getFragmentManager() != null) {

                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new DownPaymentFragment()).commit();
            }

        });

        // Runs after binding because it writes layout sizes into the bound views.
        resize();

        float defaultTextSize = 13;
        double TextSize = LayoutSize.AutomaticTextSize(defaultTextSize, mContext);
        // The base size of 13 is scaled by LayoutSize.AutomaticTextSize and applied in sp.
        tvTAE.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) TextSize);

        return view;
    }

    /**
     * Sets the same fractions as SubMenuConsulta. For example, on an 800 by 1280 tablet: logo 0.55
     * × 800 = 440 wide by 0.15 × 1280 = 192 high, buttons 1280 × 0.13 = 166.4 → 166, and return
     * button 400 by 89.
     */
    private void resize() {
        Double width = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1.0);
        Double height = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1.0);

        double dBtnHeight = 0.13;
        Double buttonsHeight = (height * dBtnHeight);

        double dBtnReturnHeight = 0.07;
        Double returnButtonHeight = (height * dBtnReturnHeight);

        double dBtnReturnWidth = 0.5;
        Double returnButtonWidth = (width * dBtnReturnWidth);

        Double logoWidth;
        Double logoHeight;

        if (LayoutSize.isTablet(mContext)) {
            double logoWidthPercent = 0.55;
            logoWidth = (width * logoWidthPercent);
            double logoHeightPercent = 0.15;
            logoHeight = (height * logoHeightPercent);
        } else {
            double logoWidthPercent = 0.52;
            logoWidth = (width * logoWidthPercent);
            double logoHeightPercent = 0.13;
            logoHeight = (height * logoHeightPercent);
        }

        // intValue truncates, so each size is rounded down to whole pixels.
        logo.getLayoutParams().height = logoHeight.intValue();
        logo.getLayoutParams().width = logoWidth.intValue();
        logo.requestLayout();

        //Linea vertical
        lineaV.getLayoutParams().height = logoHeight.intValue();
        tvTAE.getLayoutParams().width = logoWidth.intValue();
        tvTAE.getLayoutParams().height = logoHeight.intValue();

        //Boton regresar
        rlBrnRegresar.getLayoutParams().width = returnButtonWidth.intValue();
        rlBrnRegresar.getLayoutParams().height = returnButtonHeight.intValue();

        // Only the two option buttons get the shared height; the return button has its own smaller
        // share.
        btnCon.getLayoutParams().height = buttonsHeight.intValue();
        btnDownPayment.getLayoutParams().height = buttonsHeight.intValue();
    }

    //Destruye el bind
    @Override
    public void onDestroy() {
        // unbinder is null if onCreateView never ran. unbind sets the bound fields to null, so
        // nothing may use them after this.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
    }
}

/*
 * Shows a menu of query options; each option replaces the fragment in R.id.content_frame with
 * another screen using a slide animation, and the return button goes back to HomeFragmentBk.
 * onCreateView inflates the layout, binds the annotated fields through ButterKnife and attaches
 * the click handlers. It then sizes the views as fractions of the measured screen, scales tvTAE's
 * text, and hides the service-history button unless the stored client type is exactly "S".
 * onDestroy releases the binding.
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
import com.belnebex.time.fragments.Consult.ConsultFragment;
import com.belnebex.time.fragments.DailyUsage.DailyFragment;
import com.belnebex.time.fragments.Home.HomeFragmentBk;
import com.belnebex.time.fragments.Report.ReportFragment;
import com.belnebex.time.fragments.ServiceHistory.ServiceHistoryFragment;
import com.belnebex.time.fragments.Singleton.SingletonSession;

public class SubMenuConsulta extends Fragment {
    /**
     * Set in onCreateView from the inflated view and cast to Activity by resize and the helpers,
     * so it is null before onCreateView runs.
     */
    private Context mContext;

    //Botones
    @BindView(R.id.rlBtnReturn)
    RelativeLayout rlBrnRegresar;
    @BindView(R.id.btnConsultaS)
    RelativeLayout btnConsult;
    @BindView(R.id.btnReporte)
    RelativeLayout btnReporte;
    @BindView(R.id.btnConServicios)
    RelativeLayout btnConServices;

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_submenu_consulta, container, false);
        Focus.hideSoftKeyboard((Activity) view.getContext());
        this.mContext = view.getContext();
        // Fills the @BindView fields through SubMenuConsulta_ViewBinding, so it must run before
        // any bound field is used below.
        unbinder = ButterKnife.bind(SubMenuConsulta.this, view);
        Style.applyTypeface(((ViewGroup) view.getRootView()), false, 20, mContext);


        //Regresar
        rlBrnRegresar.setOnClickListener(v -> {
            // getFragmentManager returns null when the fragment is not attached, and the click is
            // then ignored. No addToBackStack is called, so the back key does not return to this
            // menu.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new HomeFragmentBk()).commit();
            }
        });

        //Redireccion a consulta
        btnConsult.setOnClickListener(v -> {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new ConsultFragment()).commit();
            }
        });

        //Redireccion a reportes
        btnReporte.setOnClickListener(v -> {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new ReportFragment()).commit();
            }
        });

        //Redireccion a consumo diario
        view.findViewById(R.id.btnConsumoDiario).setOnClickListener(v -> {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new DailyFragment()).commit();
            }
        });

        //Redireccion a historial de servicios
        btnConServices.setOnClickListener(v -> {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new ServiceHistoryFragment()).commit();
            }
        });

        // Runs after binding because it sets sizes on the bound fields.
        resize();

        float defaultTextSize = 13;
        // The base size of 13 is scaled by LayoutSize.AutomaticTextSize and applied in sp.
        double TextSize = LayoutSize.AutomaticTextSize(defaultTextSize, mContext);
        tvTAE.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) TextSize);

        //El historial de servicios solo se muestra a clientes tipo "S"
        String clientType = SingletonSession.getInstance().getClientType(mContext);
        clientType = clientType == null ? "T" : clientType;
        if (!clientType.equals("S")) {
            btnConServices.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Sets sizes as fractions of the width and height that LayoutSize.GetSize reports. For
     * example, with 1080 by 1920 on a phone: buttons 0.13 × 1920 = 249.6 → 249, return button 540
     * by 134, and logo 0.52 × 1080 = 561 wide by 249 high.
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

        // Tablets get a larger logo share: 0.55 of the width and 0.15 of the height, against 0.52
        // and 0.13 on phones.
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

        // intValue truncates toward zero, so fractional pixels are dropped rather than rounded.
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

        btnConsult.getLayoutParams().height = buttonsHeight.intValue();
        btnReporte.getLayoutParams().height = buttonsHeight.intValue();
        // btnConServices is sized even when onCreateView later hides it; a GONE view takes no
        // space, so its height has no effect then.
        btnConServices.getLayoutParams().height = buttonsHeight.intValue();
    }

    //Destruye el bind
    @Override
    public void onDestroy() {
        // unbinder is null if onCreateView never ran. unbind sets every bound field to null, and a
        // second unbind throws.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
    }
}

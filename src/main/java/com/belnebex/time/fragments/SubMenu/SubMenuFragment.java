/*
 * Shows a sub menu of sale options. On a tap it records the chosen operator code or package filter
 * in the session singleton, then replaces content_frame with the matching screen. onCreateView
 * binds the views, installs the click handlers and sizes them from the screen dimensions. It then
 * hides the options that the session's operator list and client type rule out, and shows the
 * balance text held by SingletonReSize.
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
import com.belnebex.time.fragments.Data.DataFragment;
import com.belnebex.time.fragments.Home.HomeFragmentBk;
import com.belnebex.time.fragments.Sell.SellFragment;
import com.belnebex.time.fragments.SellService.SellServiceFragment;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.singleton.SingletonReSize;

public class SubMenuFragment extends Fragment {
    private Unbinder unbinder;
    private Context mContext;
    @BindView(R.id.rlBtnReturn) RelativeLayout rlBrnRegresar;
    @BindView(R.id.lineV) ImageView lineaV;
    @BindView(R.id.logo) ImageView logo;
    @BindView(R.id.tvTAE) TextView tvTAE;
    @BindView(R.id.btnTelcel) RelativeLayout btnTelcel;
    @BindView(R.id.btnAlo) RelativeLayout btnAlo;
    @BindView(R.id.btnDatos) RelativeLayout datos;
    @BindView(R.id.btnlimite) RelativeLayout btnlimite;
    @BindView(R.id.btnServicios) RelativeLayout btnServices;
    @BindView(R.id.tvSaldoA) TextView tvSaldoA;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_submenu, container, false );
        // The view's context is cast to Activity, so this fragment must be hosted directly by an
        // Activity.
        Focus.hideSoftKeyboard((Activity) view.getContext());
        // Binding must come before any field below is used; the fields are null until then.
        unbinder = ButterKnife.bind(this, view);
        mContext = view.getContext();
        Style.applyTypeface((ViewGroup) view.getRootView(), false ,20, mContext);
        btnTelcel.setOnClickListener(v -> {
            // The session is written before the transaction, so the SellFragment created next can
            // read the operator code "01".
            SingletonSession.getInstance().saveOperator("01",mContext);
            // getFragmentManager() is null once the fragment is detached, so a late tap does
            // nothing.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom,R.anim.slide_out_to_top )
                        .replace(R.id.content_frame, new SellFragment(),"current")
                        .commit();
            }
        });

        btnAlo.setOnClickListener(v -> {
            SingletonSession.getInstance().saveOperator("15",mContext);
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom,R.anim.slide_out_to_top )
                        .replace(R.id.content_frame, new SellFragment(),"current")
                        .commit();
            }
        });

        // Both data options store the same operator code plus a package filter before opening
        // DataFragment; only the filter text, "INTERNET" here and "SIN LIMITE" below, differs.
        datos.setOnClickListener(v -> {
            SingletonSession.getInstance().saveOperator("15",mContext);
            SingletonSession.getInstance().setFiltroPaquete("INTERNET");
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom,R.anim.slide_out_to_top )
                        .replace(R.id.content_frame, new DataFragment())
                        .commit();
            }
        });

        btnlimite.setOnClickListener(v -> {
            SingletonSession.getInstance().saveOperator("15",mContext);
            SingletonSession.getInstance().setFiltroPaquete("SIN LIMITE");
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom,R.anim.slide_out_to_top )
                        .replace(R.id.content_frame, new DataFragment())
                        .commit();
            }
        });

        // Services writes nothing to the session; it only swaps in SellServiceFragment.
        btnServices.setOnClickListener(v -> {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom,R.anim.slide_out_to_top )
                        .replace(R.id.content_frame, new SellServiceFragment())
                        .commit();
            }
        });

        // Back always opens a new HomeFragmentBk rather than popping a back stack, since none of
        // these transactions call addToBackStack.
        rlBrnRegresar.setOnClickListener(v -> {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom,R.anim.slide_out_to_top )
                        .replace(R.id.content_frame, new HomeFragmentBk())
                        .commit();
            }
        });

        // Sizing covers every button, including ones hidden just below; hidden views keep their
        // heights but take no space.
        resize();
        String companys = SingletonSession.getInstance().getOperators(mContext);
        // contains() is a substring test on the stored operator string. For example, "TELCEL,ALO"
        // keeps all four operator options, while "ALO" alone hides Telcel, both data options and
        // limite, leaving Alo.
        if (!companys.contains("TELCEL")) {
            btnTelcel.setVisibility(View.GONE);
            datos.setVisibility(View.GONE);
            btnlimite.setVisibility(View.GONE);
        }

        if (!companys.contains("ALO")) {
            btnAlo.setVisibility(View.GONE);
        }

        String clientType = SingletonSession.getInstance().getClientType(mContext);
        // A missing client type is treated as "T", so services is shown only when the type is
        // exactly "S".
        if ( clientType == null ) {
            clientType  = "T";
        }
        if (!clientType.equals("S")) {
            btnServices.setVisibility(View.GONE);
        }
        float texto = LayoutSize.AutomaticTextSize(13, mContext);
        tvTAE.setTextSize(TypedValue.COMPLEX_UNIT_SP, texto);
        tvSaldoA.setText(SingletonReSize.getInstance().getSaldoA());
        return view;
    }

    /**
     * Sizes the logo, divider, back button and five option buttons as fractions of the LayoutSize
     * screen size, and intValue() truncates. On a 600 x 1000 phone the buttons are 130 high, back
     * is 300 x 70 and the logo is 312 x 180, with the divider matching the logo height.
     */
    private void resize() {
        Double mWidth = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1.0);
        Double mHeight = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1.0);
        Double btn = mHeight * .13;
        Double alto = mHeight * .07;
        Double ancho = mWidth * .50;
        Double anchoLogo;
        Double altoLogo;

        // Tablets get a larger logo share, 55% x 20% against 52% x 18%.
        if (LayoutSize.isTablet(mContext)) {
            anchoLogo = mWidth * .55;
            altoLogo = mHeight * .20;
        } else {
            anchoLogo = mWidth * .52;
            altoLogo = mHeight * .18;
        }

        logo.getLayoutParams().height  = altoLogo.intValue();
        logo.getLayoutParams().width  = anchoLogo.intValue();
        // The other sizes take effect without requestLayout() because they are set before the view
        // is first laid out.
        logo.requestLayout();
        lineaV.getLayoutParams().height  = altoLogo.intValue();
        rlBrnRegresar.getLayoutParams().width  = ancho.intValue();
        rlBrnRegresar.getLayoutParams().height  = alto.intValue();

        btnTelcel.getLayoutParams().height = btn.intValue();
        btnAlo.getLayoutParams().height = btn.intValue();
        btnServices.getLayoutParams().height = btn.intValue();
        datos.getLayoutParams().height = btn.intValue();
        btnlimite.getLayoutParams().height = btn.intValue();
    }

    @Override
    public void onDestroy() {
        // unbinder is null if onCreateView never ran; unbinding nulls every bound view field.
        if (unbinder!=null){
            unbinder.unbind();
        }
        super.onDestroy();
    }
}

/*
 * Screen where the user types a NIP and asks for the account balance. onCreateView binds the views
 * with ButterKnife, creates a BalancePresenterImpl, fills an ObjBalance with the session client
 * id, sizes the views from the screen size and wires the two buttons. The presenter calls back
 * showProgress, hideProgress, setBalance and setMessage. The busy flag, set in showProgress and
 * cleared in hideProgress, blocks a second query while one is pending, and onDestroy unbinds the
 * views, ends the presenter and closes any open loading dialog.
 */
package com.belnebex.time.fragments.Balance;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belnebex.time.Objects.ObjBalance;
import com.belnebex.time.R;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.Loading;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.Utils.messages;
import com.belnebex.time.fragments.Home.HomeFragmentBk;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.singleton.SingletonReSize;

public class BalanceFragment extends Fragment implements BalanceView {

    @BindView(R.id.btnSend)
    Button btnConsultarBalance;

    @BindView(R.id.etNipBalance)
    EditText nip;

    @BindView(R.id.rlBtnReturn)
    RelativeLayout rlBtnRegresar;

    @BindView(R.id.logo)
    ImageView logo;

    @BindView(R.id.tvCSaldo)
    TextView tvCSaldo;

    @BindView(R.id.tvSaldoA)
    TextView tvSaldoA;

    @BindView(R.id.lineV)
    ImageView lineaV;

    private BalancePresenter presenter;
    private Context mContext;
    private Dialog dialog;
    private Unbinder unbinder;
    private ObjBalance objBalance = new ObjBalance();
    private boolean busy = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balance, container, false);
        // Binding must come before any use of the annotated fields, including resize and the click
        // listeners.
        unbinder = ButterKnife.bind(this, view);
        presenter = new BalancePresenterImpl(this);
        mContext = view.getContext();
        ViewGroup root = (ViewGroup) view.getRootView();
        Style.applyTypeface(root, false, 20, mContext);
        String ClientId = SingletonSession.getInstance().getClientId(mContext);
        // A missing session client id is sent as an empty string instead of null.
        objBalance.setClienteID(ClientId == null ? "" : ClientId);
        objBalance.setImei("0");

        resize();

        btnConsultarBalance.setOnClickListener(v -> {
            // An empty NIP shows a warning and sends nothing; while busy, further taps are ignored
            // until hideProgress clears the flag.
            if (nip.length() == 0)
                new messages().Dialog("¡Aviso!", "¡Favor de llenar todos los campos!", mContext);
            else if (!busy) {
                objBalance.setNip(nip.getText().toString());
                presenter.EncontrarBalance(objBalance);
            }

        });

        rlBtnRegresar.setOnClickListener(v -> {
            // getFragmentManager returns null once the fragment is detached, and in that case the
            // tap does nothing.
            final FragmentManager mFragmentManager = getFragmentManager();
            if (mFragmentManager != null) {
                mFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                        .replace(R.id.content_frame,
                                new HomeFragmentBk())
                        .commit();
            }
        });
        float sizeText = LayoutSize.AutomaticTextSize(13, mContext);
        tvCSaldo.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeText);
        tvSaldoA.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeText);
        tvSaldoA.setText(SingletonReSize.getInstance().getSaldoA());

        return view;
    }

    private void resize() {
        // The cast needs the view's context to be an Activity; any other context throws
        // ClassCastException here.
        Double WidthScreen = (double) LayoutSize.GetSize(((Activity) mContext), LayoutSize.Type.Width, 1.0);
        Double HeightScreen = (double) LayoutSize.GetSize(((Activity) mContext), LayoutSize.Type.Height, 1.0);
        // Each size is a fraction of the screen: on a 1080 x 1920 phone the NIP field and the send
        // button get a height of 172 px (1920 x 0.09 = 172.8, truncated by intValue), and the
        // return area gets 134 x 540 px.
        Double heightEtEditText = HeightScreen * .09;
        Double heightButtonLogin = HeightScreen * .09;
        Double heightReturn = HeightScreen * .07;
        Double widthReturn = WidthScreen * .5;
        Double widthLogo;
        Double heightLogo;
        // Tablets get a slightly larger logo; on the same phone the logo is 561 x 345 px (1080 x
        // 0.52, 1920 x 0.18).
        if (LayoutSize.isTablet(mContext)) {
            widthLogo = WidthScreen * .55;
            heightLogo = HeightScreen * .2;
        } else {
            widthLogo = WidthScreen * .52;
            heightLogo = HeightScreen * .18;
        }
        logo.getLayoutParams().height = heightLogo.intValue();
        logo.getLayoutParams().width = widthLogo.intValue();
        logo.requestLayout();
        lineaV.getLayoutParams().height = heightLogo.intValue();
        nip.getLayoutParams().height = heightEtEditText.intValue();
        rlBtnRegresar.getLayoutParams().height = heightReturn.intValue();
        rlBtnRegresar.getLayoutParams().width = widthReturn.intValue();
        btnConsultarBalance.getLayoutParams().height = heightButtonLogin.intValue();
    }

    @Override
    public void showProgress() {
        // Without this guard, a second call would overwrite the dialog field, and hideProgress
        // would close only the newer loading dialog.
        if (!busy) {
            busy = true;
            dialog = new Loading().OpenDialog("Procesando Datos\nNo toque la pantalla", mContext);
        }
    }

    @Override
    public void hideProgress() {
        busy = false;
        new Loading().CloseDialog(dialog);
    }

    @Override
    public void setBalance(String saldo) {
        new messages().Dialog("¡Aviso!", saldo, mContext);
        nip.setText("");
    }

    @Override
    public void setMessage(String message, int TIME) {
        new messages().SystemToast(message, TIME, mContext);
    }

    @Override
    public void onDestroy() {
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
        // The presenter cancels a pending query, so no callback comes after this.
        if (this.presenter != null)
            this.presenter.onDestroy();
        this.presenter = null;
        // Closes a loading dialog that is still open if the fragment is destroyed mid-query, since
        // hideProgress will not be called once the presenter is ended.
        new Loading().CloseDialog(this.dialog);
        this.dialog = null;
        this.mContext = null;
    }
}

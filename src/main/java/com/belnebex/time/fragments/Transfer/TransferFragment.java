/*
 * Collects a destination, an amount and a NIP for a transfer, fills an ObjTransfer with them and
 * the session's client id, and hands it to a TransferPresenterImpl. The presenter answers through
 * the TransferView methods here. A busy flag and a loading dialog, set in showProgress and cleared
 * in hideProgress, make taps during a request do nothing. A success reply is shown in a dialog and
 * clears the form.
 */
package com.belnebex.time.fragments.Transfer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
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

import com.belnebex.time.Objects.ObjTransfer;
import com.belnebex.time.R;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.Loading;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.Utils.messages;
import com.belnebex.time.fragments.Home.HomeFragmentBk;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.singleton.SingletonReSize;

public class TransferFragment extends Fragment implements TransferView {
    /**
     * One instance is reused for every request; each send overwrites NIP, amount and destination,
     * while client id and IMEI keep the values set in onCreateView.
     */
    private ObjTransfer objTransfer = new ObjTransfer();
    private Unbinder unbinder;
    private TransferPresenter presenter;
    /**
     * True between showProgress and hideProgress; a valid tap while true sends nothing.
     */
    private boolean busy = false;
    private Dialog dialog;
    private Context mContext;
    @BindView(R.id.etTransferTo) EditText traspasarA;
    @BindView(R.id.etAmount) EditText monto;
    @BindView(R.id.etNip) EditText nip;
    @BindView(R.id.btnTransfer) Button btnTransfer;
    @BindView(R.id.lineV) ImageView lineaV;
    @BindView(R.id.rlBtnReturn) RelativeLayout rlBtnRegresar;
    @BindView(R.id.tvTS) TextView tvTS;
    @BindView(R.id.logo) ImageView logo;
    @BindView(R.id.tvSaldoA) TextView tvSaldoA;
    /**
     * NIP used to refill the field after a successful reply; taken from the field or the session
     * here, and reread from the field on every tap.
     */
    private String nipCliente;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer, container, false);
        // The presenter keeps this fragment as its view until the presenter's onDestroy.
        presenter = new TransferPresenterImpl(this);
        unbinder = ButterKnife.bind(this, view);
        mContext = view.getContext();
        Style.applyTypeface((ViewGroup) view.getRootView(), false ,20, mContext);
        String clienteId = SingletonSession.getInstance().getClientId(mContext);
        // A missing client id is sent as an empty string rather than null.
        if (clienteId == null) {
            clienteId = "";
        }
        objTransfer.setClienteID(clienteId);
        objTransfer.setImei("0");
        resize();

        btnTransfer.setOnClickListener(v -> {
            nipCliente = nip.getText().toString();

            // Any empty field shows a warning dialog and nothing is sent.
            if (traspasarA.getText().toString().length() == 0 || monto.getText().toString().length() == 0 || nipCliente.length() == 0) {
                new messages().Dialog("¡Aviso!", "¡Favor de llenar todos los campos!", mContext);
            } else if(!busy) {
                objTransfer.setNip(nipCliente);
                objTransfer.setMonto(monto.getText().toString());
                objTransfer.setClienteATransferir(traspasarA.getText().toString());
                presenter.RealizarTransferencia(objTransfer);
            }
        });

        rlBtnRegresar.setOnClickListener(v -> {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom,R.anim.slide_out_to_top )
                        .replace(R.id.content_frame, new HomeFragmentBk())
                        .commit();
            }
        });
        float textSize = LayoutSize.AutomaticTextSize(13, mContext);
        tvTS.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tvSaldoA.setText(SingletonReSize.getInstance().getSaldoA());
        // When the setting is "true" the NIP field is shown for the user to type. Otherwise the
        // session's stored NIP is written into the field, so the tap handler reads it there like a
        // typed one.
        String casilla = SingletonSession.getInstance().getValidaNip(mContext);
        if (casilla.equals("true")) {
            nip.setVisibility(View.VISIBLE);
            nipCliente = nip.getText().toString();
        } else {
            nipCliente = SingletonSession.getInstance().getNip(mContext);
            nip.setText(nipCliente);
        }
        return view;
    }

    /**
     * Same fraction pattern as the other screens: on a 600 x 1000 screen the three inputs and the
     * transfer button get 90, and the back button 300 x 70.
     */
    private void resize() {
        Double mWidth = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1.0);
        Double mHeight = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1.0);
        Double campo = mHeight * .09;
        Double btn = mHeight * .09;
        Double alto = mHeight * .07;
        Double ancho = mWidth * .50;
        Double anchoLogo;
        Double altoLogo;

        if (LayoutSize.isTablet(mContext)) {
            anchoLogo = mWidth * .55;
            altoLogo = mHeight * .20;
        } else {
            anchoLogo = mWidth * .52;
            altoLogo = mHeight * .18;
        }

        logo.getLayoutParams().height  = altoLogo.intValue();
        logo.getLayoutParams().width  = anchoLogo.intValue();
        logo.requestLayout();
        lineaV.getLayoutParams().height  = altoLogo.intValue();
        traspasarA.getLayoutParams().height = campo.intValue();
        monto.getLayoutParams().height = campo.intValue();
        nip.getLayoutParams().height = campo.intValue();
        rlBtnRegresar.getLayoutParams().height = alto.intValue();
        rlBtnRegresar.getLayoutParams().width = ancho.intValue();
        btnTransfer.getLayoutParams().height = btn.intValue();
    }

    /**
     * Called after a successful reply; the NIP field is refilled with nipCliente, which after a
     * tap holds the last NIP read from the field.
     */
    public void limpiar() {
        traspasarA.setText("");
        monto.setText("");
        nip.setText(nipCliente);
    }

    @Override
    public void showProgress() {
        // Opens at most one loading dialog at a time.
        if (!busy) {
            busy = true;
            dialog = new Loading().OpenDialog("Procesando Datos\nNo toque la pantalla", mContext);
        }
    }

    @Override
    public void hideProgress() {
        // Runs on both the success and the error path, so the next tap can send again.
        busy = false;
        new Loading().CloseDialog(dialog);
    }

    @Override
    public void setTransferencia(String response) {
            new messages().Dialog("¡Aviso!", response,mContext);
            limpiar();
    }

    @Override
    public void setMessage(String message, int time) {
        new messages().SystemToast(message, time,mContext);
    }

    @Override
    public void onDestroy() {
        if (unbinder!=null){
            unbinder.unbind();
        }
        super.onDestroy();
        // The presenter's onDestroy unsubscribes the pending request and drops its view reference,
        // so no reply reaches this fragment afterwards.
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = null;
        new Loading().CloseDialog(dialog);
        dialog = null;
        mContext = null;
    }
}

/*
 * Screen for changing the NIP, with a back control that depends on the session's expire flag. The
 * send tap checks the three fields locally, then hands an ObjNip holding the client id and the
 * current and new NIP to ChangeNipPresenterImpl. The presenter drives the progress dialog and
 * answers through setCambiarNip or setMessage. The back control returns to the home fragment, or,
 * for an expired session, clears the session and opens Login. The busy flag is set while the
 * loading dialog is open and is read both by the progress callbacks and by the send check.
 */
package com.belnebex.time.fragments.ChangeNip;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import com.belnebex.time.Objects.ObjNip;
import com.belnebex.time.R;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.Loading;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.Utils.messages;
import com.belnebex.time.fragments.Home.HomeFragmentBk;
import com.belnebex.time.fragments.Login.Login;
import com.belnebex.time.fragments.Singleton.SingletonSession;

public class ChangeNipFragment extends Fragment implements ChangeNipView{
    private Context mContext;
    private Unbinder unbinder;

    private Dialog dialog;
    private ChangeNipPresenter presenter;
    /**
     * Session expire flag: "S" sends the back control to Login, and a missing value counts as "N".
     */
    private String expirado;

    private boolean busy = false;
    /**
     * Built once per fragment. The client id is set in onCreateView and the NIP values on each
     * send, so its new NIP is the one setCambiarNip saves.
     */
    private ObjNip objNip = new ObjNip();

    @BindView(R.id.etCurrentNip)
    EditText nipActual;
    @BindView(R.id.etNewNip)
    EditText nipNuevo;
    @BindView(R.id.etConfirmNip)
    EditText nipConfirmar;
    @BindView(R.id.rlBtnReturn)
    RelativeLayout rlBtnRegresar;

    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.tvCNP)
    TextView tvCNP;
    @BindView(R.id.lineV)
    ImageView lineaV;
    @BindView(R.id.btnSend)
    Button btnCambiarNip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.fragment_change_nip, container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter = new ChangeNipPresenterImpl(this);
        mContext = view.getContext();

        Style.applyTypeface((ViewGroup) view.getRootView(), false, 20, mContext);

        String cteId = SingletonSession.getInstance().getClientId(mContext);
        expirado = SingletonSession.getInstance().getExpire(mContext);

        expirado = (expirado == null ? "N" : expirado);
        cteId = (cteId == null ? "" : cteId);
        objNip.setClienteID(cteId);
        objNip.setImei("0");

        resize();

        rlBtnRegresar.setOnClickListener(view1 -> {
            // An expired session does not go back to home; the session is cleared and Login opened
            // with request code 10.
            if(expirado.equals("S")){
                                
                SingletonSession.getInstance().clearSession(mContext);
                startActivityForResult(new Intent(mContext, Login.class), 10);

            } else {
                if(getFragmentManager() != null) {
                    getFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                            .replace(R.id.content_frame, new HomeFragmentBk()).commit();
                }
            }
        });

        btnCambiarNip.setOnClickListener(onClickListener -> {
            String nuevo = nipNuevo.getText().toString();
            String confirmar = nipConfirmar.getText().toString();

            // Every field needs at least four characters; a shorter one triggers a warning and
            // clears all three fields.
            if ((nipActual.length() < 4 || nipNuevo.length() < 4 || nipConfirmar.length() < 4)) {
                new messages().Dialog("¡Aviso!", "¡Favor de llenar todos los campos!", mContext);
                limpiar();
            } else {
                // A true busy also leads here, so a tap while a change is in progress sends no
                // second request and shows the mismatch warning.
                if(!nuevo.equals(confirmar) || busy) {
                    new messages().Dialog("¡Aviso!", "El NIP no coincide", mContext);
                    limpiar();
                } else {
                    // Values are copied only at this point, so ObjNip holds what was sent.
                    objNip.setNipActual(nipActual.getText().toString());
                    objNip.setNipNuevo(nipNuevo.getText().toString());

                    presenter.RealizarCambio(objNip, mContext);
                }
            }
        });

        float getPorcentaje = LayoutSize.AutomaticTextSize(13, mContext);
        tvCNP.setTextSize(TypedValue.COMPLEX_UNIT_SP, getPorcentaje);

        return view;
    }

    /**
     * Sizes views as fractions of the screen from LayoutSize. If GetSize gives 1000 by 2000, the
     * fields and button come out 180 high, the back control 500 by 140, and the logo 520 by 260 on
     * a phone or 550 by 300 on a tablet.
     */
    private void resize(){
        Double width = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1.0);
        Double height = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1.0);

        Double logoWidth;
        Double logoHeight;

        Double btnHeight = height* 0.09;
        Double fieldHeight = height* 0.09;

        Double rlbtnHeight = height* 0.07;
        Double rlbtnWidth = width * 0.5;

        if(LayoutSize.isTablet(mContext)){
            logoWidth = width * 0.55;
            logoHeight = height * 0.15;
        }else {
            logoWidth= width * 0.52;
            logoHeight = height * 0.13;
        }

        logo.getLayoutParams().height = logoHeight.intValue();
        logo.getLayoutParams().width = logoWidth.intValue();
        logo.requestLayout();

        lineaV.getLayoutParams().height= logoHeight.intValue();
        tvCNP.getLayoutParams().width= logoWidth.intValue();
        tvCNP.getLayoutParams().height= logoHeight.intValue();

        nipActual.getLayoutParams().height = fieldHeight.intValue();
        nipNuevo.getLayoutParams().height = fieldHeight.intValue();
        nipConfirmar.getLayoutParams().height = fieldHeight.intValue();

        rlBtnRegresar.getLayoutParams().height = rlbtnHeight.intValue();
        rlBtnRegresar.getLayoutParams().width = rlbtnWidth.intValue();

        btnCambiarNip.getLayoutParams().height = btnHeight.intValue();
    }
    /**
     * Clears all three NIP fields after each local warning and after each setCambiarNip reply.
     */
    public void limpiar(){
        nipActual.setText("");
        nipNuevo.setText("");
        nipConfirmar.setText("");
    }

    @Override
    public void showProgress() {
        // busy blocks a second dialog and, through the send check, a second request until
        // hideProgress resets it.
        if(!busy) {
            busy = true;
            dialog = new Loading().OpenDialog("Procesando Datos" +
                    "\nNo toque la pantalla", mContext);
        }
    }

    @Override
    public void hideProgress() {
        busy = false;
        new Loading().CloseDialog(dialog);
    }

    /**
     * Shows errors as a toast for the given time; unlike setCambiarNip, it leaves the fields
     * filled.
     */
    @Override
    public void setMessage(String message, int time) {
        new messages().SystemToast(message, time, mContext);
    }

    @Override
    public void setCambiarNip(String msg) {
        new messages().Dialog("¡Aviso!", msg, mContext);
        // Only a change the server accepted replaces the session's NIP.
        if (msg.equals("Cambio de NIP exitoso"))
            SingletonSession.getInstance().saveNip(objNip.getNipNuevo(), mContext);
        limpiar();
    }

    /**
     * Unbinds first, then lets the presenter cancel the pending request and drop its view
     * reference so no reply reaches this fragment. The open dialog is closed and the context
     * dropped last.
     */
    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();

        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = null;
        new Loading().CloseDialog(dialog);
        dialog = null;
        mContext = null;
    }
}

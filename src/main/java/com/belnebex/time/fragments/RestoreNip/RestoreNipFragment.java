/*
 * Shows a form where the user enters a destination client and a NIP, and hands them to a presenter
 * that performs the reset in the background. A click needs both fields to be non-empty and no
 * request in progress; it then fills one shared ObjReestablish, whose client id and IMEI are set
 * once when the view is created, and calls the presenter. The presenter calls showProgress, and
 * later hideProgress with either setReestablecerNip or setMessage. The busy flag, set and cleared
 * by those two calls, stops a second click from starting another request while the loading dialog
 * is open. onDestroy releases the bindings, the presenter's subscription and the dialog.
 */
package com.belnebex.time.fragments.RestoreNip;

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

import com.belnebex.time.Objects.ObjReestablish;
import com.belnebex.time.R;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.Loading;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.Utils.messages;
import com.belnebex.time.fragments.Home.HomeFragmentBk;
import com.belnebex.time.fragments.Singleton.SingletonSession;

public class RestoreNipFragment extends Fragment implements RestoreNipView {
    @BindView(R.id.etNipClient)
    EditText nipCliente;
    @BindView(R.id.etNip)
    EditText nip;
    @BindView(R.id.btnSend)
    Button btnRest;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.tvRNC)
    TextView tvRNC;
    @BindView(R.id.lineV)
    ImageView lineaV;
    @BindView(R.id.rlBtnReturn)
    RelativeLayout rlBtnRegresar;

    private RestoreNipPresenter presenter;
    private Dialog dialog;
    private Context mContext;
    private Unbinder unbinder;
    /**
     * Reused for every submission; later clicks overwrite its nip and clienteDestino in place.
     */
    private ObjReestablish objReestablish = new ObjReestablish();
    /**
     * True from showProgress until hideProgress; while it is true, clicks and further showProgress
     * calls do nothing.
     */
    private boolean busy = false;
    /**
     * Holds the NIP last read at a click or loaded from the session, and is written back into the
     * nip field after a successful reply.
     */
    private String clienteNip = "";

    public RestoreNipFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_restore, container, false);
        unbinder = ButterKnife.bind(this, view);
        presenter = new RestoreNipPresenterImpl(this);
        mContext = view.getContext();
        Style.applyTypeface((ViewGroup) view.getRootView(), false, 20, mContext);

        String clientID = SingletonSession.getInstance().getClientId(mContext);
        // A missing session client id is sent as an empty string.
        clientID = clientID == null ? "" : clientID;

        objReestablish.setClienteID(clientID);
        objReestablish.setImei("0");

        resize();

        btnRest.setOnClickListener(v -> {
            clienteNip = nip.getText().toString();
            // Both fields must hold text; otherwise a notice dialog is shown and nothing is sent.
            if(!(clienteNip.length() != 0 && nipCliente.length() != 0)){
                new messages().Dialog("¡Aviso!", "¡Favor de llenar todos los campos!", mContext);
            }else{
                if(!busy){
                    objReestablish.setNip(clienteNip);

                    objReestablish.setClienteDestino(nipCliente.getText().toString());
                    presenter.Reestablecer(objReestablish);
                }
            }
        });

        rlBtnRegresar.setOnClickListener(v -> {
            // getFragmentManager returns null once the fragment is detached, so the back button
            // then does nothing.
            if (getFragmentManager() != null){
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                        .replace(R.id.content_frame, new HomeFragmentBk())
                        .commit();
            }
        });

        float sizeText = LayoutSize.AutomaticTextSize(13, mContext);
        tvRNC.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeText);

        // With NIP validation on, the nip field is shown and the user types the NIP; otherwise the
        // stored session NIP is copied into the field, so a click still reads a value.
        if (SingletonSession.getInstance().getValidaNip(mContext).equals("true")){
            nip.setVisibility(View.VISIBLE);
            clienteNip = nip.getText().toString();
        }else{
            clienteNip = SingletonSession.getInstance().getNip(mContext);
            nip.setText(clienteNip);
        }
        return view;
    }

    private void resize(){
        // Casting the view's context requires an Activity host. Each size is a fraction of the
        // screen, truncated by intValue: for a height of 1920, the fields get 172 px, the send
        // button 192 px and the back button 134 px.
        Double width = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1.0);
        Double height = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1.0);
        Double fieldHeight = height * 0.09;
        Double sendHeight = height * 0.10;
        Double return_Height = height * 0.07;
        Double return_Width = width * 0.50;
        Double logo_Height;
        Double logo_Width;
        // Tablets get a slightly larger logo area, and tvRNC and the vertical line are sized to
        // match the logo.
        if (LayoutSize.isTablet(mContext)) {
            logo_Width = width * .55;
            logo_Height = height * .15;
        } else {
            logo_Width = width * .52;
            logo_Height = height * .13;
        }

        //Logo
        logo.getLayoutParams().height = logo_Height.intValue();
        logo.getLayoutParams().width = logo_Width.intValue();
        logo.requestLayout();
        lineaV.getLayoutParams().height = logo_Height.intValue();
        tvRNC.getLayoutParams().width = logo_Width.intValue();
        tvRNC.getLayoutParams().height = logo_Height.intValue();

        nipCliente.getLayoutParams().height = fieldHeight.intValue();
        nip.getLayoutParams().height = fieldHeight.intValue();

        rlBtnRegresar.getLayoutParams().height = return_Height.intValue();
        rlBtnRegresar.getLayoutParams().width = return_Width.intValue();

        btnRest.getLayoutParams().height = sendHeight.intValue();
    }

    @Override
    public void showProgress() {
        if(!busy){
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
    public void setReestablecerNip(String respuesta) {
        new messages().Dialog("¡Aviso!", respuesta, mContext);
        nipCliente.setText("");
        // Clears the destination and restores the NIP as it was when the request was sent.
        nip.setText(clienteNip);
    }

    @Override
    public void setMessage(String respuesta, int duracion) {
        new messages().SystemToast(respuesta, duracion, mContext);
    }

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
        // Closes any loading dialog still open when the fragment is destroyed.
        new Loading().CloseDialog(dialog);
        dialog = null;
        mContext = null;
    }
}

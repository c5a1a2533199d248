/*
 * Runs the consult screen, which collects a phone number and NIP, copies them into one shared
 * ObjConsulta and passes it to the presenter. The presenter calls back showProgress before the
 * request and hideProgress after it, then either setConsulta with the answer or setMessage with an
 * error. The busy flag set by showProgress blocks further requests until hideProgress clears it.
 * View sizes are set at creation as fractions of the screen.
 */
package com.belnebex.time.fragments.Consult;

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

import com.belnebex.time.Objects.ObjConsulta;
import com.belnebex.time.R;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.Loading;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.Utils.messages;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.fragments.SubMenu.SubMenuConsulta;
import com.belnebex.time.singleton.SingletonReSize;

public class ConsultFragment extends Fragment implements ConsultView {

    private Unbinder unbinder;

    @BindView(R.id.btnConsult)
    Button btnConsult;
    @BindView(R.id.etPhoneNum)
    EditText numero;
    @BindView(R.id.etNip)
    EditText nip;
    @BindView(R.id.tvSaldoA)
    TextView tvSaldoA;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.lineV)
    ImageView lineaV;
    @BindView(R.id.rlBtnReturn)
    RelativeLayout rlBtnRegresar;
    @BindView(R.id.tvConsul)
    TextView tvC;

    private ConsultPresenter presenter;
    private Dialog dialog;
    /**
     * Reused for every request: client id and imei are set once in onCreateView, and NIP and phone
     * are overwritten on each accepted click.
     */
    private ObjConsulta objConsulta = new ObjConsulta();
    /**
     * True from showProgress until hideProgress; while it is true, clicks on the consult button
     * send nothing.
     */
    private boolean busy = false;
    private Context mContext;
    /**
     * The NIP that limpiar puts back into the field after each answer.
     */
    private String nipCliente = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_consult,
                container, false);
        unbinder = ButterKnife.bind(this, rootView);
        presenter = new ConsultPresenterImpl(this);
        mContext = rootView.getContext();

        Style.applyTypeface((ViewGroup) rootView.getRootView(), false, 20, mContext);

        // A missing client id becomes an empty string, so setClienteId never gets null.
        String clienteId = SingletonSession.getInstance().getClientId(mContext);
        if(clienteId == null)
            clienteId = "";

        objConsulta.setClienteId(clienteId);
        objConsulta.setImei("0");
        resize();

        btnConsult.setOnClickListener(v -> {
            nipCliente = nip.getText().toString();
            // Rejects an empty NIP or a phone field of 9 or fewer characters; for example, a
            // 10-character number with any non-empty NIP is sent.
            if(nipCliente.length() == 0 || numero.length() == 0 || numero.length() <= 9)
                new messages().Dialog("¡Aviso!", "Formato del teléfono incorrecto.", mContext);
            else if(!busy){
                objConsulta.setNip(nipCliente);
                objConsulta.setTelefono(numero.getText().toString());
                presenter.RealizarConsulta(objConsulta);
            }
        });

        // Swaps this screen for SubMenuConsulta in content_frame; nothing happens when there is no
        // fragment manager.
        rlBtnRegresar.setOnClickListener(v -> {
             if (getFragmentManager() != null) {
                 getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                        .replace(R.id.content_frame, new SubMenuConsulta())
                        .commit();
             }
        });

        float size = LayoutSize.AutomaticTextSize(13, mContext);
        tvC.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        tvSaldoA.setText(SingletonReSize.getInstance().getSaldoA());

        // When the session's validaNip is "true", the field is shown for the user to type the NIP.
        // Otherwise the stored session NIP is written into the field, so the click handler reads
        // it from there.
        if (SingletonSession.getInstance().getValidaNip(mContext).equals("true")) {
            nip.setVisibility(View.VISIBLE);
            nipCliente = nip.getText().toString();
        } else {
            nipCliente = SingletonSession.getInstance().getNip(mContext);
            nip.setText(nipCliente);
        }

        return rootView;
    }

    /**
     * Each size is a fraction of the screen truncated by intValue; for example, a 1920 px height
     * gives buttons and fields 0.09 * 1920 = 172.8, so 172 px. The cast needs the view's context
     * to be an Activity.
     */
    private void resize(){
        Double width = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1.0);
        Double height = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1.0);

        Double heightVWButton = height * .09;
        Double fieldHeight = height * .09;
        Double heightBack = height * .07;
        Double widthBack = width * .50;

        Double widthLogo;
        Double heightLogo;
        // Tablets get a somewhat larger logo, and the vertical line always takes the logo's
        // height.
        if(LayoutSize.isTablet(mContext)){
            widthLogo = width * .55;
            heightLogo = height * .20;
        }
        else{
            widthLogo = width * .52;
            heightLogo = height * .18;
        }

        logo.getLayoutParams().height = heightLogo.intValue();
        logo.getLayoutParams().width = widthLogo.intValue();
        logo.requestLayout();

        lineaV.getLayoutParams().height = heightLogo.intValue();
        numero.getLayoutParams().height = fieldHeight.intValue();
        nip.getLayoutParams().height = fieldHeight.intValue();
        rlBtnRegresar.getLayoutParams().height = heightBack.intValue();
        rlBtnRegresar.getLayoutParams().width = widthBack.intValue();
        btnConsult.getLayoutParams().height = heightVWButton.intValue();

    }

    /**
     * Puts the NIP back into its field and empties the phone, so the next query needs only a new
     * number.
     */
    public void limpiar(){
        nip.setText(nipCliente);
        numero.setText("");
    }

    @Override
    public void showProgress() {
        // Skipped while busy, so a second call cannot open another dialog and overwrite the
        // reference to the one already open.
        if(!busy) {
            busy = true;
            dialog = new Loading().OpenDialog("Procesando Datos\nNo toque la pantalla", mContext);
        }
    }

    @Override
    public void hideProgress() {
        busy = false;
        new Loading().CloseDialog(dialog);
    }

    /**
     * Shows the answer, then resets the fields through limpiar.
     */
    @Override
    public void setConsulta(String consulta) {
        new messages().Dialog("¡Aviso!", consulta, mContext);
        limpiar();
    }

    @Override
    public void setMessage(String message, int milliseconds) {
        new messages().SystemToast(message, milliseconds, mContext);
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
        new Loading().CloseDialog(dialog);
        dialog = null;
        mContext = null;
    }
}

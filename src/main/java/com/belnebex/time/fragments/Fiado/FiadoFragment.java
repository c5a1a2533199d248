/*
 * Records credit sales ("Fiado") and payments ("Abono") against a customer's phone number. The
 * session client id is split into cadena and cte_id, which go with the form input to a
 * FiadoPresenter; the presenter reports back through the FiadoView callbacks. A phone search ends
 * in setConsulta, which fills the name and email, may fetch the owed amount and rebuilds the
 * movement spinner. Sending a transaction ends in setMsnTrans, which clears the form. The query
 * button opens either a detail screen or a list screen, handing data to them through
 * SingletonReSize.
 */
package com.belnebex.time.fragments.Fiado;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belnebex.time.Objects.Fiado;
import com.belnebex.time.Objects.ObjConsulta;
import com.belnebex.time.Objects.RespuestaFiado;
import com.belnebex.time.R;
import com.belnebex.time.Utils.Adapter.CustomSpinnerAdapter;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.Loading;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.Utils.messages;
import com.belnebex.time.fragments.DetalleMovimiento.DetalleMovimientoFragment;
import com.belnebex.time.fragments.FiadoLista.FiadoListaFragment;
import com.belnebex.time.fragments.Home.HomeFragmentBk;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.singleton.SingletonReSize;

import java.util.ArrayList;
import java.util.Arrays;

public class FiadoFragment  extends Fragment implements FiadoView {

    @BindView(R.id.etCelular)
    EditText etCelular;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.txtMensaje)
    TextView txtMensaje;
    @BindView(R.id.lineV)
    ImageView lineaV;
    @BindView(R.id.rlBtnReturn)
    RelativeLayout rlBtnRegresar;
    @BindView(R.id.btnBuscar)
    Button btnBuscar;
    @BindView(R.id.btnConsultaF)
    Button btnConsultaF;
    @BindView(R.id.etNom)
    EditText etNom;
    @BindView(R.id.etCorreo)
    EditText etCorreo;
    @BindView(R.id.etMonto)
    EditText etMonto;
    @BindView(R.id.spnMovimiento)
    Spinner spnMovimiento;
    @BindView(R.id.btnSend)
    Button btnSend;


    private Unbinder unbinder;

    private Context mContext;

    private FiadoPresenter presenter;
    private String cadena;
    private String telefono;
    private Fiado objFiado;
    private RespuestaFiado respuestaFiado;
    /**
     * This is the amount last received in setMonto; it becomes the Fiado amount handed to the
     * detail screen.
     */
    private String montoMsn;

    private ObjConsulta objConsulta = new ObjConsulta();

    private Dialog dialog;
    /**
     * Stops showProgress from opening a second loading dialog while one is shown; hideProgress
     * clears it.
     */
    private boolean busy = false;
    /**
     * This stays empty, and cadena stays null, when the session client id is shorter than two
     * characters.
     */
    private String cte_id = "";
    private String valorMov = "Sin";


    public FiadoFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_fiado, container, false);
        // The Unbinder is kept so that onDestroy can clear the bound view fields.
        unbinder = ButterKnife.bind(this, view);

        // The presenter calls back into this fragment, and those callbacks touch views that are
        // only usable after the bind above.
        presenter = new FiadoPresenterImpl(this);
        mContext = view.getContext();
        ViewGroup group = (ViewGroup) view.getRootView();
        Style.applyTypeface(group, false, 20, mContext);

        //Llenando el objeto para la consulta
        String clienteId = SingletonSession.getInstance().getClientId(mContext);
        // A missing client id becomes an empty string. An id of at least two characters is split:
        // the first two become cadena and the rest cte_id. A shorter one leaves both at their
        // defaults.
        if (clienteId == null) {
            clienteId = "";
        }
        objConsulta.setClienteId(clienteId);
        objConsulta.setImei("0");

        if (clienteId.length() >= 2) {
            cadena = clienteId.substring(0,2);
            cte_id = clienteId.substring(2);
        }
        objFiado = new Fiado();
        respuestaFiado = new RespuestaFiado();

        // resize sets layout params on bound views, so it must run after ButterKnife.bind.
        resize();

        // getFragmentManager is null once the fragment is detached, so the check skips navigation
        // then instead of throwing.
        rlBtnRegresar.setOnClickListener((l)->{
            if(getFragmentManager() != null){
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                        .replace(R.id.content_frame, new HomeFragmentBk())
                        .commit();
            }
        });

        LayoutSize.AutomaticTextSize(13, mContext);

        btnBuscar.setOnClickListener((a)-> {
            telefono = etCelular.getText().toString();

            // A phone number needs at least 10 characters. For example, the 9-digit "551234567" is
            // rejected before any request is made.
            if (telefono.length() <= 9) {
                new messages().Dialog("¡Aviso!", "¡Favor de escribir un teléfono valido!", mContext);
            } else {
                presenter.buscarTel(cadena, telefono, cte_id);
            }
        });

        btnSend.setOnClickListener((a)-> {
            // EditText.length() is the text length, so this is the same 10-character rule used by
            // the search button.
            if (etCelular.length() <= 9) {
                new messages().Dialog("¡Aviso!", "¡Favor de escribir un teléfono valido!", mContext);
            } else if (etNom.getText().toString().equals("")){
                new messages().Dialog("¡Aviso!", "¡Favor de escribir el nombre!", mContext);
            } else if (etCorreo.getText().toString().equals("")){
                new messages().Dialog("¡Aviso!", "¡Favor de escribir el correo!", mContext);
            } else if (etMonto.getText().toString().equals("")){
                new messages().Dialog("¡Aviso!", "¡Favor de escribir el monto!", mContext);
            } else {
                objFiado.setNombreCliente(etNom.getText().toString());
                objFiado.setTelefono(etCelular.getText().toString());
                objFiado.setCorreo(etCorreo.getText().toString());
                // valorMov stays "Sin" until the spinner reports a selection, after which it is
                // "F" or "P"; limpiar sets it back to "Sin" with the emptied spinner.
                objFiado.setTipoMovimiento(valorMov);
                objFiado.setMonto(etMonto.getText().toString());

                presenter.enviarTransaccion(cadena, cte_id, objFiado);
            }
        });

        btnConsultaF.setOnClickListener((a)-> {
            String text = txtMensaje.getText().toString();
            // The text contains "$" only after setMonto has written "name - $amount". So the
            // detail screen opens only once an owed amount is shown; otherwise the client's list
            // is requested with an empty phone number.
            if (text.contains("$")) {
                objFiado.setNombreCliente(etNom.getText().toString());
                objFiado.setTelefono(etCelular.getText().toString());
                objFiado.setMonto(montoMsn);

                // The detail screen receives the Fiado through the singleton, not through fragment
                // arguments.
                SingletonReSize.getInstance().setObjFiado(objFiado);

                if(getFragmentManager() != null){
                    getFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                            .replace(R.id.content_frame, new DetalleMovimientoFragment())
                            .commit();
                }
            } else {
                presenter.llenarLista(cadena, "", cte_id);
            }
        });
        return view;
    }

    /**
     * Sizes are fractions of the screen, and intValue truncates them. On a 1080x1920 phone, the
     * fields and buttons get 1920*.09 = 172.8, so 172 px; the back button gets 134 px by 540 px;
     * the logo gets 345 px by 561 px.
     */
    private void resize(){
        Double wScreen = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1.0);
        Double hScreen = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1.0);
        Double wLogo;
        Double hLogo;
        Double hEditText90 = hScreen * .09;
        Double hReturn = hScreen * .07;
        Double wReturn = wScreen * 0.5;
        Double hBtnMail = hScreen * .09;

        if( LayoutSize.isTablet(mContext)){
            wLogo = wScreen * .55;
            hLogo = hScreen * .20;
        }else{
            wLogo = wScreen * .52;
            hLogo = hScreen * .18;
        }

        logo.getLayoutParams().height = hLogo.intValue();
        logo.getLayoutParams().width = wLogo.intValue();
        logo.requestLayout();

        // The vertical line beside the logo gets the same height as the logo.
        lineaV.getLayoutParams().height = hLogo.intValue();

        etCelular.getLayoutParams().height = hEditText90.intValue();
        etNom.getLayoutParams().height = hEditText90.intValue();
        etCorreo.getLayoutParams().height = hEditText90.intValue();
        etMonto.getLayoutParams().height = hEditText90.intValue();

        rlBtnRegresar.getLayoutParams().height = hReturn.intValue();
        rlBtnRegresar.getLayoutParams().width = wReturn.intValue();

        btnSend.getLayoutParams().height = hBtnMail.intValue();
        btnBuscar.getLayoutParams().height = hBtnMail.intValue();
        btnConsultaF.getLayoutParams().height = hBtnMail.intValue();
    }

    /**
     * After a transaction, resets the form. An empty adapter leaves the spinner with nothing to
     * select, so valorMov stays "Sin" until a new search rebuilds it.
     */
    public void limpiar() {
        objFiado = new Fiado();
        valorMov = "Sin";

        ArrayList<String> movimientos = new ArrayList<String>();

        CustomSpinnerAdapter adapterMovimientos;
        if (LayoutSize.isTablet(mContext)) {
            adapterMovimientos = new CustomSpinnerAdapter(20, mContext, movimientos, "#FFFFFF");
        } else {
            adapterMovimientos = new CustomSpinnerAdapter(16, mContext, movimientos, "#FFFFFF");
        }
        spnMovimiento.setAdapter(adapterMovimientos);
        etCorreo.setText("");
        etNom.setText("");
        etMonto.setText("");
        etCelular.setText("");

        txtMensaje.setText("----------");
    }

    public void spinnerProducto() {
        ArrayList<String> movimientos;

        //Condicionando el tipo de movimiento
        String botonSel = txtMensaje.getText().toString();
        // "Abono" is offered only when the server message says a name and amount are pending,
        // meaning the customer already owes; otherwise "Fiado" is the only choice.
        if (botonSel.equals("Nombre y monto pendiente")) {
            String[] array = {"Fiado","Abono"};
            movimientos = new ArrayList<String>((Arrays.asList(array)));
        } else {
            String[] array = {"Fiado"};
            movimientos = new ArrayList<String>((Arrays.asList(array)));
        }

        CustomSpinnerAdapter adapterMovimientos;
        if (LayoutSize.isTablet(mContext)) {
            adapterMovimientos = new CustomSpinnerAdapter(20, mContext, movimientos, "#FFFFFF");
        } else {
            adapterMovimientos = new CustomSpinnerAdapter(16, mContext, movimientos, "#FFFFFF");
        }

        //Spinner movimientos
        spnMovimiento.setAdapter(adapterMovimientos);

        try {
            spnMovimiento.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                Adapter initializedAdapter = null;

                @Override
                public void onItemSelected(AdapterView<?> parent, View view,
                                           int position, long id) {
                    if (initializedAdapter != parent.getAdapter()) {
                        initializedAdapter = parent.getAdapter();
                    }
                    // Maps the label to the code sent with the transaction: "Fiado" becomes "F",
                    // and any other label, here only "Abono", becomes "P".
                    valorMov = parent.getSelectedItem().toString();

                    if (valorMov.equals("Fiado")) {
                        valorMov = "F";
                    } else {
                        valorMov = "P";
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } catch (Exception e) {
            Log.d("Cita - spnPago", e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        // unbind nulls the bound view fields, and calling it twice would throw, so the null check
        // guards a fragment whose view was never created.
        if (unbinder != null){
            unbinder.unbind();
        }

        super.onDestroy();
        dialog = null;
        mContext = null;
    }

    @Override
    public void showProgress() {
        if (!busy) {
            busy = true;
            dialog = new Loading().OpenDialog("Procesando Datos\nNo toque la pantalla", mContext);
        }
    }

    @Override
    public void hideProgress() {
        busy = false;
        // This runs even when no dialog was opened, and it resets busy so the next request can
        // open a dialog.
        new Loading().CloseDialog(dialog);
    }

    @Override
    public void setConsulta(RespuestaFiado respuestaFiado) {
        int respuesta = respuestaFiado.getRespuesta().getIdRespuesta();

        // Ids 0 and 1 both count as a valid answer; any other id is shown to the user in the error
        // dialog.
        if(respuesta == 0 || respuesta == 1){
            // The server's Fiado replaces the local one, so a later send overwrites its fields
            // with the form values.
            objFiado = respuestaFiado.getRespuestaObjFiado();
            etNom.setText(respuestaFiado.getRespuestaObjFiado().getNombreCliente());
            etCorreo.setText(respuestaFiado.getRespuestaObjFiado().getCorreo());
            txtMensaje.setText(respuestaFiado.getRespuesta().getMensaje());
            // This compares the message just written. When it asks for the owed amount, the reply
            // arrives later through setMonto, which replaces this text.
            if(txtMensaje.getText().toString().equals("Nombre y monto pendiente")){
                presenter.traerMontoDeber(cadena, telefono);
            }
            // spinnerProducto reads txtMensaje to choose its options, so it must run after the
            // message is set.
            spinnerProducto();
        }else{
            new messages().Dialog("¡Aviso!", "Ocurrio un error. Consulte con Admin. Error: "+respuestaFiado.getRespuesta().getIdRespuesta(), mContext);
        }
    }

    @Override
    public void setLista(RespuestaFiado respuestaFiado) {
        int respuesta = respuestaFiado.getRespuesta().getIdRespuesta();

        // On any other id, the server's message is shown and no screen change happens.
        if(respuesta == 0 || respuesta == 1){
            this.respuestaFiado = respuestaFiado;
        }else{
            new messages().Dialog("¡Aviso!", respuestaFiado.getRespuesta().getMensaje(), mContext);
            return;
        }

        // FiadoListaFragment reads the reply from this singleton after the replace.
        SingletonReSize.getInstance().setResFiado(this.respuestaFiado);

        if(getFragmentManager() != null){
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                    .replace(R.id.content_frame, new FiadoListaFragment())
                    .commit();
        }
    }

    @Override
    public void setMensaje(String mensaje) {
        new messages().Dialog("¡Aviso!", mensaje, mContext);
    }

    @Override
    public void setMsnTrans(String mensaje) {
        new messages().Dialog("¡Aviso!", mensaje, mContext);
        // The form is cleared even if the message reports a failure.
        limpiar();
    }

    @Override
    public void setMonto(String monto) {
        montoMsn = monto;
        // For an amount "150", the text becomes the name followed by " - $150"; the "$" is what
        // sends the query button to the detail screen.
        txtMensaje.setText(etNom.getText().toString() + " - $" + monto);
    }
}

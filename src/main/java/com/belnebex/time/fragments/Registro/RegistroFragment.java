/*
 * Shows a registration form for a new client and sends the entry to the presenter as a chain of
 * requests. On creation it splits the stored client id into cadena and cteId, asks the presenter
 * for that client's info and for the comercio, day, estado and street type lists. Each list
 * callback stores its response and rebuilds one spinner, and selection listeners copy the chosen
 * ids into the valor fields. Choosing an estado requests its municipios, and choosing a municipio
 * requests its colonias. On send, a "true" tipoRutas first saves a Cliente; success runs pasoTres,
 * whose success runs pasoCuatro, whose reply clears the text fields.
 */
package com.belnebex.time.fragments.Registro;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belnebex.time.Objects.Cliente;
import com.belnebex.time.Objects.ObjIdentificador;
import com.belnebex.time.Objects.ObjInfoCliente;
import com.belnebex.time.Objects.ObjNuevaTienda;
import com.belnebex.time.Objects.ObjRegistro;
import com.belnebex.time.Objects.ObjRespuestaInformacion;
import com.belnebex.time.Objects.RespuestaIdentificador;
import com.belnebex.time.R;
import com.belnebex.time.Utils.Adapter.CustomSpinnerAdapter;
import com.belnebex.time.Utils.Adapter.CustomSpinnerIdentificadorAdapter;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.Utils.messages;
import com.belnebex.time.fragments.Home.HomeFragmentBk;
import com.belnebex.time.fragments.SellService.WsMethods.Respuesta;
import com.belnebex.time.fragments.Singleton.SingletonSession;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The presenter talks back through the RegistroView methods below, so every list, save result and
 * failure reaches this fragment as a callback; the fields hold form state that the send handler
 * and pasoTres/pasoCuatro read later.
 */
public class RegistroFragment extends Fragment implements RegistroView{

    @BindView(R.id.etNom)
    EditText etNom;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.btnEnviar)
    Button btnEnviar;
    @BindView(R.id.rlBtnReturn)
    RelativeLayout rlBtnRegresar;
    @BindView(R.id.etMac)
    EditText etMac;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.spnProd)
    Spinner spnProd;
    @BindView(R.id.spnComercio)
    Spinner spnComercio;
    @BindView(R.id.spnAcceso)
    Spinner spnAcceso;
    @BindView(R.id.spnInicio)
    Spinner spnInicio;
    @BindView(R.id.spnFin)
    Spinner spnFin;
    @BindView(R.id.spnEstado)
    Spinner spnEstado;
    @BindView(R.id.spnColonia)
    Spinner spnPostal;
    @BindView(R.id.etCalle)
    EditText etCalle;
    @BindView(R.id.etNumExt)
    EditText etNumExt;
    @BindView(R.id.spnMunicipio)
    Spinner spnMunicipio;
    @BindView(R.id.spnTipoCalle)
    Spinner spnTipoCalle;

    /**
     * Replaced with a fresh instance on every send click that takes the tipoRutas "true" branch,
     * so no values carry over from an earlier attempt.
     */
    private Cliente objNuevoCliente;
    /**
     * Refilled from the widgets and valor fields on each send click; pasoTres and pasoCuatro read
     * it later from async callbacks, so they see the values captured at the last click.
     */
    private ObjRegistro objRegistro;
    private ObjInfoCliente objInfoCliente;
    private ObjNuevaTienda objNuevaTienda;

    private RegistroPresenter presenter;

    /**
     * Until llenarInfoCliente replaces it, the send handler reads the empty instance created in
     * onCreateView.
     */
    private ObjRespuestaInformacion objResInfo;

    private Context mContext;
    private Dialog dialog;

    /**
     * Each holds the latest presenter response for one spinner; resInicio and resFin are set to
     * the same response in mostrarListaDias.
     */
    private RespuestaIdentificador resComercio, resInicio, resFin, resEstado, resMunicipio, resPostal, resTipoCalle;
    /**
     * objSeleccion is shared by the comercio, day, colonia and street type listeners. It holds
     * whichever of those items was selected last and is read only right after being set.
     */
    private ObjIdentificador objSeleccion, objEstado, objMunicipio;

    private Spinner spinnerProducto, spinnerComercio, spinnerAcceso, spinnerIni, spinnerFin, spinnerEstado, spinnerColonia, spinnerTipoCalle, spinnerMunicipio;

    private boolean busy = false;
    /**
     * Selection listeners overwrite these; a send before a spinner has reported a selection
     * submits the empty string for that value.
     */
    private String valorProducto = "";
    private String valorAcceso = "";
    private String valorComercio = "";
    private String valorInicio = "";
    private String valorFin = "";
    private String valorCalle = "";
    private String valorEstado = "";
    private String valorMacAddress = "";
    private String valorCP = "";
    private String valorCiudad = "";
    private String valorMunicipio = "";
    private String valorIDColonia = "";

    /**
     * Both keep these two-space values when the stored client id is null or shorter than two
     * characters.
     */
    private String cadena = "  ";
    private String cteId = "  ";
    /**
     * Stays "0" until clienteGuardado stores the server message here; pasoTres sends it as the
     * client id and pasoCuatro as the store id.
     */
    private String numCliente = "0";
    /**
     * Set from the selected comercio's description and sent as the comercio name in pasoCuatro.
     */
    private String nombreTienda = "";

    private Unbinder unbinder;
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the view, starts the requests whose callbacks fill the spinners, and wires the send
     * and back buttons.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        view = inflater.inflate(R.layout.fragment_new_userl, container, false);

        // Binding has to happen before resize and the spinner methods, since they all touch the
        // @BindView fields.
        unbinder = ButterKnife.bind(this, view);
        // Created before any presenter call below; it receives this fragment as the view for its
        // callbacks.
        presenter = new RegistroPresenterImpl(this);

        // resize casts this context to Activity, so it relies on the inflated view carrying the
        // hosting activity's context.
        mContext =  view.getContext();
        Style.applyTypeface((ViewGroup) view.getRootView(), false, 20, mContext);

        objResInfo = new ObjRespuestaInformacion();

        objRegistro = new ObjRegistro();
        objInfoCliente = new ObjInfoCliente();
        objNuevaTienda = new ObjNuevaTienda();

        // A null id is turned into "" so the length check below needs no null test.
        String clientId = SingletonSession.getInstance().getClientId(mContext);

        if(clientId == null){
            clientId = "";
        }

        // A stored client id of at least two characters is split: the first two become cadena and
        // the rest becomes cteId, so "AB1234" gives "AB" and "1234". A shorter one keeps the
        // placeholders.
        if (clientId.length() >= 2) {
            cadena = clientId.substring(0,2);
            cteId = clientId.substring(2);
        }

        // The reply arrives in llenarInfoCliente, which replaces objResInfo, or in
        // failInfoCliente1.
        presenter.getInfoCliente(cadena, cteId);

        resize();

        // Each of these four requests is answered by a mostrar/mostar callback that builds its
        // spinner; municipios and colonias are not requested here but chained from the estado and
        // municipio listeners.
        presenter.getComercio();
        presenter.getDias();
        presenter.getEstado();
        presenter.getTipoCalle();
        // Product and access lists are fixed in code, so those two spinners are built right away
        // without a presenter round trip.
        spinnerProducto();
        spinnerAcceso();

        // The handler recopies every field on each click, so edits made after a failed validation
        // are picked up on the next press.
        btnEnviar.setOnClickListener(view -> {
            objRegistro.setNom(etNom.getText().toString());
            objRegistro.setAccesoSelect(valorAcceso);
            objRegistro.setProductoSelect(valorProducto);
            objRegistro.setComercioSelect(valorComercio);
            objRegistro.setTelefono(etPhone.getText().toString());
            objRegistro.setInicioSelect(valorInicio);
            objRegistro.setFinSelect(valorFin);
            objRegistro.setEstadoSelect(valorEstado);
            objRegistro.setMunicipioSelect(valorMunicipio);
            objRegistro.setColoniaSelect(valorIDColonia);
            objRegistro.setTipoCalleSelect(valorCalle);
            objRegistro.setCalle(etCalle.getText().toString());
            objRegistro.setNumExt(etNumExt.getText().toString());

            // Empty unless access "Cliente Servidor" is selected, since the access listener clears
            // this field for the other choices.
            valorMacAddress = etMac.getText().toString();

            // Routes with tipoRutas "true" save a Cliente first; any other value skips both the
            // validation and that save.
            if(objResInfo.getTipoRutas().equals("true")){
                objNuevoCliente = new Cliente();

                // Checks run in order and only the first failing one shows a dialog; the phone
                // needs at least ten characters, so "555123456" (9) is rejected and "5551234567"
                // (10) passes.
                if(objRegistro.getNom().equals("")){
                    new messages().Dialog("¡Aviso!","Ingresar nombre",mContext);
                }else if(objRegistro.getTelefono().length() <= 9){
                    new messages().Dialog("¡Aviso!","Formato del teléfono incorrecto.",mContext);
                }else if(objRegistro.getCalle().equals("")){
                    new messages().Dialog("¡Aviso!","Ingresar calle",mContext);
                }else if(objRegistro.getNumExt().equals("")){
                    new messages().Dialog("¡Aviso!","Ingresar núm. exterior",mContext);
                }else{
                    // Mixes form values with fixed ones such as user "3", inactive commission
                    // "false"/"0", and Num_Cliente "0"; cteId from the stored client id becomes
                    // the parent.
                    objNuevoCliente.setId_Ruta(objResInfo.getCteRutaId());
                    objNuevoCliente.setNombre_Cliente(objRegistro.getNom());
                    objNuevoCliente.setPadre(cteId);
                    objNuevoCliente.setAcceso(objRegistro.getAccesoSelect());
                    objNuevoCliente.setId_Usuario("3");
                    objNuevoCliente.setNivel(objResInfo.getNivel());
                    objNuevoCliente.setRaiz(objResInfo.getRaiz());
                    objNuevoCliente.setNum_Cliente_Emp(objResInfo.getCadena());
                    objNuevoCliente.setComision_Plata("false");
                    objNuevoCliente.setComision_Monto("0");
                    objNuevoCliente.setMAC_Adress(valorMacAddress);
                    objNuevoCliente.setProducto_Plata(objRegistro.getProductoSelect());
                    objNuevoCliente.setDueno("");
                    objNuevoCliente.setTelefono(objRegistro.getTelefono());
                    objNuevoCliente.setRfc("XAXX010101000");
                    objNuevoCliente.setActivo("1");
                    objNuevoCliente.setNum_Cliente("0");

                    // The outcome comes back in clienteGuardado, which continues with pasoTres on
                    // success, or in failGuardarCliente.
                    presenter.guardaClienteMobiltime(objNuevoCliente);
                }
            }else{
                // Goes straight to the light registration with numCliente as it stands, which is
                // "0" unless an earlier save replaced it.
                pasoTres();
            }
        });

        // getFragmentManager returns null once the fragment is detached, so the replace is only
        // attempted while attached.
        rlBtnRegresar.setOnClickListener(view -> {
            if(getFragmentManager() != null){
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                        .replace(R.id.content_frame, new HomeFragmentBk())
                        .commit();
            }
        });

        LayoutSize.AutomaticTextSize(18, mContext);

        return view;
    }

    /**
     * Sends the light client registration built from the form, the fetched client info and
     * numCliente; the reply arrives in clienteDadoAlta or failAltaClienteLight.
     */
    private void pasoTres(){
        objInfoCliente.setCteId(numCliente);
        objInfoCliente.setCteNombre(objRegistro.getNom());
        objInfoCliente.setCteSucursalId(objResInfo.getCteSucursalId());
        objInfoCliente.setCteRutaId(objResInfo.getCteRutaId());
        objInfoCliente.setCadena(cadena);
        objInfoCliente.setCteAcceso(objRegistro.getAccesoSelect());
        objInfoCliente.setCtePadre(cteId);
        objInfoCliente.setMacAdd(valorMacAddress);
        objInfoCliente.setCteTipo(objRegistro.getProductoSelect());
        objInfoCliente.setNivel(objResInfo.getNivel());
        objInfoCliente.setRaiz(objResInfo.getRaiz());
        objInfoCliente.setIpAutorizado("");
        // These flags and the empty authorized IP are fixed for every registration made here.
        objInfoCliente.setValidaNip("true");
        objInfoCliente.setValidaMacAddress("true");

        presenter.altaClienteLight(objInfoCliente);
    }

    /**
     * Sends the new store using the values captured at the last send click; it runs only from
     * clienteDadoAlta on success, and its reply arrives in nuevaTienda or failNuevaTienda.
     */
    private void pasoCuatro(){
        objNuevaTienda.setNombreTienda(objRegistro.getNom());
        objNuevaTienda.setIdTienda(numCliente);
        objNuevaTienda.setComercio(nombreTienda);
        objNuevaTienda.setColonia(objRegistro.getColoniaSelect());
        objNuevaTienda.setMunicipio(objRegistro.getMunicipioSelect());
        // Postal code and city come from the colonia listener, not from objRegistro, so they
        // reflect the current colonia selection.
        objNuevaTienda.setCodigoPostal(valorCP);
        objNuevaTienda.setCiudad(valorCiudad);
        objNuevaTienda.setEstado(objRegistro.getEstadoSelect());
        objNuevaTienda.setNumExterior(objRegistro.getNumExt());
        objNuevaTienda.setDiaFin(objRegistro.getFinSelect());
        objNuevaTienda.setDiaInicio(objRegistro.getInicioSelect());
        objNuevaTienda.setTelefono(objRegistro.getTelefono());
        objNuevaTienda.setRazonSocial("XAXX010101000");
        objNuevaTienda.setCadena(cadena);
        objNuevaTienda.setCalle(objRegistro.getCalle());
        objNuevaTienda.setIdActividadComercial(objRegistro.getComercioSelect());

        presenter.nuevaTiendaLight(objNuevaTienda);
    }

    /**
     * Clears only the five text fields; spinner selections and the valor fields keep their values
     * for the next entry.
     */
    private void limpiar(){
        etNom.setText("");
        etPhone.setText("");
        etCalle.setText("");
        etNumExt.setText("");
        etMac.setText("");
    }

    /**
     * Sizes widgets as fractions of the screen; with a 1080x1920 phone, text boxes become 172 px
     * high (1920*0.09=172.8, cast down), the back button 540x134, the send button 172 high, and
     * the logo 561x345.
     */
    private void resize(){
        int altoTop = 1;
        int altoBottom = 1;
        double altoImgCaja  = 1;
        double widthImgCalc,heightImgCalc,widthBtnCalc, width, height;

        // The cast means mContext must be an Activity here.
        width = LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1.0);
        height = LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1.0);

        //Cajas de textos y botones
        heightImgCalc = height*0.09;
        widthImgCalc = width*0.85;
        altoBottom = (int) (height*0.09);

        //Botón regresar
        altoTop = (int) (height*0.07);
        widthBtnCalc = width * 0.5;

        //Logo, más grande en tabletas
        if(LayoutSize.isTablet(mContext)){
            widthImgCalc = width * 0.55;
            altoImgCaja = height * 0.2;
        }else{
            widthImgCalc = width * 0.52;
            altoImgCaja = height * 0.18;
        }

        logo.getLayoutParams().height = (int) altoImgCaja;
        logo.getLayoutParams().width = (int) widthImgCalc;
        logo.requestLayout();

        rlBtnRegresar.getLayoutParams().height = altoTop;
        rlBtnRegresar.getLayoutParams().width = (int) widthBtnCalc;

        etNom.getLayoutParams().height = (int) heightImgCalc;
        etPhone.getLayoutParams().height = (int) heightImgCalc;
        etCalle.getLayoutParams().height = (int) heightImgCalc;
        etNumExt.getLayoutParams().height = (int) heightImgCalc;

        btnEnviar.getLayoutParams().height = altoBottom;
    }

    /**
     * Fills the product spinner from a fixed two-item list and keeps valorProducto as a one-letter
     * code.
     */
    public void spinnerProducto(){
        ArrayList<String> myArrayList = new ArrayList<>(Arrays.asList("Tiempo Aire","Servicios"));

        CustomSpinnerAdapter myAdapter = null;

        // Tablets get 20 as the first adapter argument, other devices 16; the same choice repeats
        // in every spinner method below.
        if(LayoutSize.isTablet(mContext)){
            myAdapter = new CustomSpinnerAdapter(20, mContext, myArrayList,"#FFFFFF");
        }else{
            myAdapter = new CustomSpinnerAdapter(16, mContext, myArrayList,"#FFFFFF");
        }

        spnProd.setAdapter(myAdapter);

        try {
            spnProd.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                Adapter initializedAdapter = null;

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (initializedAdapter != parent.getAdapter()) {
                        initializedAdapter = parent.getAdapter();
                    }

                    // The adapter holds plain strings here, so the selected item can be cast to
                    // String before mapping.
                    valorProducto = (String) parent.getSelectedItem();

                    // "Tiempo Aire" maps to "T" and any other label to "S"; a Spinner also reports
                    // its initial selection once laid out, so this usually runs before the user
                    // touches it.
                    if(valorProducto.equals("Tiempo Aire")){
                        valorProducto = "T";
                    }else{
                        valorProducto = "S";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {
            Log.d("Cita - spnPago", e.getMessage());
        }
    }

    /**
     * Fills the access spinner from four fixed labels and maps the chosen one to a code from "1"
     * to "4", showing the MAC field only for the last.
     */
    public void spinnerAcceso(){
        ArrayList<String> myArrayList = new ArrayList<>(Arrays.asList("Teléfono","Web","Teléfono y web","Cliente Servidor"));

        CustomSpinnerAdapter myAdapter = null;

        if(LayoutSize.isTablet(mContext)){
            myAdapter = new CustomSpinnerAdapter(20, mContext, myArrayList,"#FFFFFF");
        }else{
            myAdapter = new CustomSpinnerAdapter(16, mContext, myArrayList,"#FFFFFF");
        }

        spnAcceso.setAdapter(myAdapter);

        try {
            spnAcceso.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                Adapter initializedAdapter = null;

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (initializedAdapter != parent.getAdapter()) {
                        initializedAdapter = parent.getAdapter();
                    }

                    valorAcceso = (String) parent.getSelectedItem();

                    // After a match the value is already a digit, so none of the later label
                    // checks can match again and only one branch runs per selection.
                    if(valorAcceso.equals("Teléfono")){
                        valorAcceso = "1";
                        // Hiding the field also clears it so a MAC typed under "Cliente Servidor"
                        // is not sent after switching to another access type.
                        etMac.setVisibility(View.GONE);
                        etMac.setText("");
                    }

                    if(valorAcceso.equals("Web")){
                        valorAcceso = "2";
                        etMac.setVisibility(View.GONE);
                        etMac.setText("");
                    }

                    if(valorAcceso.equals("Teléfono y web")){
                        valorAcceso = "3";
                        etMac.setVisibility(View.GONE);
                        etMac.setText("");
                    }

                    if(valorAcceso.equals("Cliente Servidor")){
                        etMac.setVisibility(View.VISIBLE);
                        valorAcceso = "4";
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {
            Log.d("Cita - spnPago", e.getMessage());
        }
    }

    /**
     * Called only from mostarListaComercio, after resComercio is set; the listener records both
     * the id and the description of the chosen comercio.
     */
    public void spinnerComercio(){
        CustomSpinnerIdentificadorAdapter myAdapter = null;

        if(LayoutSize.isTablet(mContext)){
            myAdapter = new CustomSpinnerIdentificadorAdapter(20, mContext, resComercio.getListaIdentificador(),"#FFFFFF");
        }else{
            myAdapter = new CustomSpinnerIdentificadorAdapter(16, mContext, resComercio.getListaIdentificador(),"#FFFFFF");
        }

        spnComercio.setAdapter(myAdapter);

        try {
            spnComercio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                Adapter initializedAdapter = null;

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (initializedAdapter != parent.getAdapter()) {
                        initializedAdapter = parent.getAdapter();
                    }

                    objSeleccion = (ObjIdentificador) parent.getItemAtPosition(position);

                    // The id is turned into a string by concatenation, whatever its numeric type.
                    valorComercio = ""+objSeleccion.getId();
                    nombreTienda = objSeleccion.getDescripcion();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {
            Log.d("Cita - spnPago", e.getMessage());
        }
    }

    /**
     * Builds the start-day spinner from resInicio, which mostrarListaDias sets before calling
     * this.
     */
    public void spinnerInicio(){
        CustomSpinnerIdentificadorAdapter myAdapter = null;

        if(LayoutSize.isTablet(mContext)){
            myAdapter = new CustomSpinnerIdentificadorAdapter(20, mContext, resInicio.getListaIdentificador(),"#FFFFFF");
        }else{
            myAdapter = new CustomSpinnerIdentificadorAdapter(16, mContext, resInicio.getListaIdentificador(),"#FFFFFF");
        }

        spnInicio.setAdapter(myAdapter);

        try {
            spnInicio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                Adapter initializedAdapter = null;

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (initializedAdapter != parent.getAdapter()) {
                        initializedAdapter = parent.getAdapter();
                    }

                    objSeleccion = (ObjIdentificador) parent.getItemAtPosition(position);

                    valorInicio = ""+objSeleccion.getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {
            Log.d("Cita - spnPago", e.getMessage());
        }
    }

    /**
     * Uses the same day list as the start spinner, since mostrarListaDias assigns one response to
     * both fields.
     */
    public void spinnerFin(){
        CustomSpinnerIdentificadorAdapter myAdapter = null;

        if(LayoutSize.isTablet(mContext)){
            myAdapter = new CustomSpinnerIdentificadorAdapter(20, mContext, resFin.getListaIdentificador(),"#FFFFFF");
        }else{
            myAdapter = new CustomSpinnerIdentificadorAdapter(16, mContext, resFin.getListaIdentificador(),"#FFFFFF");
        }

        spnFin.setAdapter(myAdapter);

        try {
            spnFin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                Adapter initializedAdapter = null;

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (initializedAdapter != parent.getAdapter()) {
                        initializedAdapter = parent.getAdapter();
                    }

                    objSeleccion = (ObjIdentificador) parent.getItemAtPosition(position);

                    valorFin = ""+objSeleccion.getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {
            Log.d("Cita - spnPago", e.getMessage());
        }
    }

    /**
     * Each estado selection, including the initial one, stores a two-digit code and requests that
     * estado's municipios.
     */
    public void spinnerEstado(){
        CustomSpinnerIdentificadorAdapter myAdapter = null;

        if(LayoutSize.isTablet(mContext)){
            myAdapter = new CustomSpinnerIdentificadorAdapter(20, mContext, resEstado.getListaIdentificador(),"#FFFFFF");
        }else{
            myAdapter = new CustomSpinnerIdentificadorAdapter(16, mContext, resEstado.getListaIdentificador(),"#FFFFFF");
        }

        spnEstado.setAdapter(myAdapter);

        try {
            spnEstado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                Adapter initializedAdapter = null;

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (initializedAdapter != parent.getAdapter()) {
                        initializedAdapter = parent.getAdapter();
                    }

                    objEstado = (ObjIdentificador) parent.getItemAtPosition(position);
                    valorEstado = ""+objEstado.getId();

                    // Pads to two digits: id 9 becomes "09", while 15 stays "15".
                    if(valorEstado.length() == 1){
                        valorEstado = "0"+valorEstado;
                    }

                    // The reply arrives in mostrarMunicipio, which rebuilds the municipio spinner,
                    // whose own selection then requests colonias.
                    presenter.getMunicipio(valorEstado);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {
            Log.d("Cita - spnPago", e.getMessage());
        }
    }

    /**
     * Each municipio selection stores a three-digit code and requests the colonias for the current
     * estado and this municipio.
     */
    public void spinnerMunicipio(){
        CustomSpinnerIdentificadorAdapter myAdapter = null;

        if(LayoutSize.isTablet(mContext)){
            myAdapter = new CustomSpinnerIdentificadorAdapter(20, mContext, resMunicipio.getListaIdentificador(),"#FFFFFF");
        }else{
            myAdapter = new CustomSpinnerIdentificadorAdapter(16, mContext, resMunicipio.getListaIdentificador(),"#FFFFFF");
        }

        spnMunicipio.setAdapter(myAdapter);

        try {
            spnMunicipio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                Adapter initializedAdapter = null;

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (initializedAdapter != parent.getAdapter()) {
                        initializedAdapter = parent.getAdapter();
                    }

                    objMunicipio = (ObjIdentificador) parent.getItemAtPosition(position);

                    valorMunicipio = ""+objMunicipio.getId();

                    // Pads to three digits: 7 becomes "007", 42 becomes "042", and 123 stays as
                    // is.
                    if(valorMunicipio.length() == 1){
                        valorMunicipio = "00"+valorMunicipio;
                    }else if(valorMunicipio.length() == 2){
                        valorMunicipio = "0"+valorMunicipio;
                    }

                    // valorEstado is read here at selection time, so it is the estado chosen when
                    // the municipio list was requested.
                    presenter.getPostal(valorEstado, valorMunicipio);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {
            Log.d("Cita - spnPago", e.getMessage());
        }
    }

    /**
     * The colonia listener fills three values at once: the colonia identifier, the city value from
     * getCvc and the postal code.
     */
    public void spinnerPostal(){
        CustomSpinnerIdentificadorAdapter myAdapter = null;

        if(LayoutSize.isTablet(mContext)){
            myAdapter = new CustomSpinnerIdentificadorAdapter(20, mContext, resPostal.getListaIdentificador(),"#FFFFFF");
        }else{
            myAdapter = new CustomSpinnerIdentificadorAdapter(16, mContext, resPostal.getListaIdentificador(),"#FFFFFF");
        }

        spnPostal.setAdapter(myAdapter);

        try {
            spnPostal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                Adapter initializedAdapter = null;

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (initializedAdapter != parent.getAdapter()) {
                        initializedAdapter = parent.getAdapter();
                    }

                    objSeleccion = (ObjIdentificador) parent.getItemAtPosition(position);

                    // Uses getIdentificador rather than getId, unlike the other identifier
                    // spinners.
                    valorIDColonia = ""+objSeleccion.getIdentificador();
                    valorCiudad = ""+objSeleccion.getCvc();
                    valorCP = ""+objSeleccion.getCp();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {
            Log.d("Cita - spnPago", e.getMessage());
        }
    }

    /**
     * Builds the street type spinner; its selected id becomes valorCalle, sent as the street type
     * in objRegistro.
     */
    public void spinnerTipoCalle(){
        CustomSpinnerIdentificadorAdapter myAdapter = null;

        if(LayoutSize.isTablet(mContext)){
            myAdapter = new CustomSpinnerIdentificadorAdapter(20, mContext, resTipoCalle.getListaIdentificador(),"#FFFFFF");
        }else{
            myAdapter = new CustomSpinnerIdentificadorAdapter(16, mContext, resTipoCalle.getListaIdentificador(),"#FFFFFF");
        }

        spnTipoCalle.setAdapter(myAdapter);

        try {
            spnTipoCalle.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                Adapter initializedAdapter = null;

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (initializedAdapter != parent.getAdapter()) {
                        initializedAdapter = parent.getAdapter();
                    }

                    objSeleccion = (ObjIdentificador) parent.getItemAtPosition(position);

                    valorCalle = ""+objSeleccion.getId();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        } catch (Exception e) {
            Log.d("Cita - spnPago", e.getMessage());
        }
    }

    //Implementación Interfaz

    @Override
    public void mostarListaEstado(RespuestaIdentificador resEstado){
        // The field is assigned before rebuilding because spinnerEstado reads it rather than
        // taking a parameter; the same order holds in the callbacks below.
        this.resEstado = resEstado;
        spinnerEstado();
    }

    @Override
    public void mostarListaComercio(RespuestaIdentificador resComercio){
        this.resComercio = resComercio;
        spinnerComercio();
    }

    /**
     * One day list feeds both the start and end spinners.
     */
    @Override
    public void mostrarListaDias(RespuestaIdentificador resInicio){
        this.resInicio = resInicio;
        this.resFin = resInicio;
        spinnerInicio();
        spinnerFin();
    }

    /**
     * Runs on every estado selection, so the municipio spinner is rebuilt and its first item
     * reselected each time the estado changes.
     */
    @Override
    public void mostrarMunicipio(RespuestaIdentificador resMunicipio){
        this.resMunicipio = resMunicipio;
        spinnerMunicipio();
    }

    /**
     * Runs after each municipio selection and replaces the colonia list, so the colonia values
     * follow the newest municipio.
     */
    @Override
    public void mostrarPostal(RespuestaIdentificador resPostal){
        this.resPostal = resPostal;
        spinnerPostal();
    }

    @Override
    public void mostrarTipoCalle(RespuestaIdentificador resTipoCalle){
        this.resTipoCalle = resTipoCalle;
        spinnerTipoCalle();
    }

    /**
     * Failure of the client info request; objResInfo then stays the empty instance from
     * onCreateView.
     */
    @Override
    public void failInfoCliente1(String message, int statusCode){
        new messages().Dialog("¡Aviso!",message + ". Reporte a Admin", mContext);
    }

    /**
     * Stores the fetched info that decides the send branch and supplies route, branch, level and
     * root values to pasoTres and the Cliente save.
     */
    @Override
    public void llenarInfoCliente(ObjRespuestaInformacion objResInfo, String mensaje){
        this.objResInfo = objResInfo;
    }

    /**
     * An idRespuesta of 0 counts as success, and the message then carries the new client number
     * that pasoTres and pasoCuatro send.
     */
    @Override
    public void clienteGuardado(Respuesta respuesta){
        if (respuesta.getIdRespuesta() == 0) {
            numCliente = respuesta.getMensaje();
            pasoTres();
        }else{
            new messages().Dialog("¡Aviso!",respuesta.getMensaje()+  ". Error crear el usuario", mContext);
        }
    }

    /**
     * Failure of the request itself, as opposed to a reply with a nonzero idRespuesta handled in
     * clienteGuardado.
     */
    @Override
    public void failGuardarCliente(String message, int statusCode){
        new messages().Dialog("¡Aviso!",message + ". Error al guardar cliente", mContext);
    }

    /**
     * On idRespuesta 0 the server message is shown and the chain continues with the store
     * registration; any other value stops the chain.
     */
    @Override
    public void clienteDadoAlta(Respuesta respuesta){
        if (respuesta.getIdRespuesta() == 0) {
            new messages().Dialog("¡Aviso!",respuesta.getMensaje(), mContext);
            pasoCuatro();
        }else{
            new messages().Dialog("¡Aviso!",respuesta.getMensaje()+  ". Error al dar de alta", mContext);
        }
    }

    /**
     * Shown when the store request fails; the client registered in the earlier steps stays
     * registered.
     */
    @Override
    public void failNuevaTienda(String message, int statusCode){
        new messages().Dialog("¡Aviso!",message + ". Error al dar de alta", mContext);
    }

    /**
     * Shows the reply and clears the text fields whatever its idRespuesta holds.
     */
    @Override
    public void nuevaTienda(Respuesta respuesta){
        new messages().Dialog("¡Aviso!",respuesta.getMensaje(), mContext);
        limpiar();
    }

    /**
     * Reached when the light registration request fails; the dialog text says the user was
     * registered with missing data.
     */
    @Override
    public void failAltaClienteLight(String message, int statusCode){
        new messages().Dialog("¡Aviso!",message + ". Usuario dado de alta, faltaron datos.", mContext);
    }
}

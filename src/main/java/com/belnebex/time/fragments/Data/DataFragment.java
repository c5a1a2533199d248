/*
 * Drives a screen that sells a data package to a phone number: it loads a product list into a
 * spinner, validates the entered number, its confirmation and the NIP, then either sells directly
 * through DataPresenter or runs a card payment through CreditCardPresenter. The card path is a
 * chain of callbacks: a NIP check answers in isNipValid, a balance check in setBalance, a token
 * request in setTokenBP, a log insert in setRegistryId, then an external payment activity whose
 * answer reaches onActivityResult, which updates the log and completes the sale when approved.
 * objSell and objBillPocket carry the sale's state across these callbacks, and busy blocks new
 * submissions while a progress dialog is open.
 */
package com.belnebex.time.fragments.Data;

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
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belnebex.time.Objects.ObjBillPocket;
import com.belnebex.time.Objects.ObjSell;
import com.belnebex.time.Objects.ProductoClass;
import com.belnebex.time.R;
import com.belnebex.time.Socket.socket;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.Loading;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.Utils.messages;
import com.belnebex.time.fragments.CreditCard.CreditCardPresenter;
import com.belnebex.time.fragments.CreditCard.CreditCardPresenterImpl;
import com.belnebex.time.fragments.CreditCard.CreditCardView;
import com.belnebex.time.fragments.CreditCard.Objects.ObjTokenBP;
import com.belnebex.time.fragments.CreditCard.Objects.RespuestaProducto;
import com.belnebex.time.fragments.Data.obj.ObjProducto;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.fragments.SubMenu.SubMenuFragment;
import com.belnebex.time.singleton.SingletonReSize;

import java.util.ArrayList;

public class DataFragment extends Fragment implements DataView, CreditCardView {
    private DataPresenter presenter;
    private CreditCardPresenter creditCardPresenter;

    private Context mContext;
    private Unbinder unbinder;
    private View view;
    private Dialog dialog;
    private Spinner spinner;

    @BindView(R.id.etPhoneNum)
    EditText txtNumeroDatos;

    @BindView(R.id.etPhoneNumConf)
    EditText txtConfirmaDatos;

    @BindView(R.id.btnCard)
    Button btnCard;

    @BindView(R.id.btnWallet)
    Button btnWallet;

    @BindView(R.id.etNip)
    EditText txtNipDatos;

    @BindView(R.id.btnSend)
    Button botonEnviar;

    @BindView(R.id.rlBtnReturn)
    RelativeLayout rlBtnRegresar;

    @BindView(R.id.lineV)
    ImageView lineaV;

    @BindView(R.id.logo)
    ImageView logo;

    @BindView(R.id.tvVD)
    TextView tvVD;

    @BindView(R.id.tvSaldoA)
    TextView tvSaldoA;

    /**
     * Accumulates the sale: client id and imei at view creation, product code and operator on
     * selection, NIP and phone at submit.
     */
    private ObjSell objSell = new ObjSell();
    /**
     * Created only in isNipValid and then read by the later card callbacks and onActivityResult.
     */
    private ObjBillPocket objBillPocket;
    private ArrayList<ObjProducto> listaProducto;
    private ArrayList<ProductoClass> arrProductos;
    /**
     * True while the progress dialog is open; Validate refuses to proceed while it is set.
     */
    private boolean busy = false;
    /**
     * cadena and cteId keep their two-space defaults when the client id is shorter than two
     * characters; datosSelect stays empty until a product is picked, which makes Validate fail.
     */
    private String datosSelect = "", cadena = "  ", cteId = "  ", precioSelected, nip = "";

    public DataFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_data, container, false);

        unbinder = ButterKnife.bind(this, view);// enlaza los views por medio de ButterKnife
        presenter = new DataPresenterImpl(this);// creamos el presenter
        creditCardPresenter = new CreditCardPresenterImpl(this);
        mContext = view.getContext(); // obtenemos el context de la vista
        Style.applyTypeface((ViewGroup)view.getRootView(),false,20, mContext);

        // The first two characters of the session client id become cadena and the rest become
        // cteId; an id such as "AB1234" gives "AB" and "1234".
        String id = SingletonSession.getInstance().getClientId(mContext);
        if (id == null) {id = "";}
        if (id.length() >= 2) {
            cadena = id.substring(0, 2);
            cteId = id.substring(2);
        }

        // objSell keeps the whole id, not the split parts.
        objSell.setClienteID(id);
        objSell.setImei("0");

        String nCliente = SingletonReSize.getInstance().getnCliente();
        // These locals come from SingletonReSize's nCliente rather than the session id, and they
        // shadow the fields for the rest of this method, including the listeners below.
        String cadena = nCliente.length() >= 2 ? nCliente.substring(0, 2) : "  ";
        String cte_id = nCliente.length() >= 2 ? nCliente.substring(2) : "  ";

        // The product list arrives later in setProductos, which builds the spinner.
        presenter.getProducto(cadena, cte_id, 0);

        resize();

        // Action del boton enviar
        botonEnviar.setOnClickListener(v -> {
            // The NIP is read at click time because the field may have been edited after
            // onCreateView.
            nip = txtNipDatos.getText().toString();
            if (Validate()){
                objSell.setNip(nip);
                objSell.setTelefono(txtNumeroDatos.getText().toString());
                presenter.VentaDatos(objSell); // Llamamos el service de venta
            }
        });

        // Action del boton cartera
        btnWallet.setOnClickListener(v -> {
            // Same direct sale as the send button.
            nip = txtNipDatos.getText().toString();
            if (Validate()){
                objSell.setNip(nip);
                objSell.setTelefono(txtNumeroDatos.getText().toString());
                presenter.VentaDatos(objSell); // Llamamos el service de venta
            }
        });

        // Action del boton tarjeta
        btnCard.setOnClickListener(v -> {
            nip = txtNipDatos.getText().toString();
            if (Validate()){
                objSell.setNip(nip);
                objSell.setTelefono(txtNumeroDatos.getText().toString());
                // Starts the card chain, answered in isNipValid. Here cadena is the local taken
                // from nCliente, while cteId is the field.
                creditCardPresenter.CheckNip(cadena, cteId, nip);
            }
        });

        // Action del boton regresar
        rlBtnRegresar.setOnClickListener(v -> {
            // getFragmentManager returns null once the fragment is detached, in which case the
            // back navigation is skipped.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                        .replace(R.id.content_frame, new SubMenuFragment())
                        .commit(); // Regresamos al submenu principal
            }
        });

        float textSize = LayoutSize.AutomaticTextSize(18, mContext);
        tvVD.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tvVD.setText(SingletonSession.getInstance().getFiltroPaquete());
        tvSaldoA.setText(SingletonReSize.getInstance().getSaldoA());

        // When the session requires NIP entry the field is shown and the typed value is used;
        // otherwise the stored NIP is filled in so Validate sees a non-empty value.
        if(SingletonSession.getInstance().getValidaNip(mContext).equals("true")) {

            txtNipDatos.setVisibility(View.VISIBLE);
            nip = txtNipDatos.getText().toString();

        } else {

            nip = SingletonSession.getInstance().getNip(mContext);
            txtNipDatos.setText(nip);
        }

        return view;
    }

    /**
     * Shows one dialog for the first rule that fails and returns false. It returns true only when
     * all four inputs are filled, the phone has at least ten characters, both phone fields match
     * and no request is in progress; while busy it returns false without any message.
     */
    private Boolean Validate(){
        Boolean  valid = false;
        if (txtNumeroDatos.length() != 0 && txtConfirmaDatos.length() != 0 && nip.length() != 0 && datosSelect.length() != 0) {
            if (txtNumeroDatos.length() <= 9){
                new messages().Dialog("¡Aviso!", "Formato del teléfono incorrecto", mContext);
            } else {
                // Exact string comparison, so any difference in spacing counts as a mismatch.
                if(txtNumeroDatos.getText().toString().equals(txtConfirmaDatos.getText().toString())) {
                    if (!busy) valid = true;
                } else { new messages().Dialog("¡Aviso!", "Los numeros del telefono no coinciden!", mContext); }
            }
        } else { new messages().Dialog("¡Aviso!", "¡Favor de llenar todos los campos!", mContext); }

        return valid;
    }

    /**
     * Receives the payment activity's answer. Every extra has a default, and a missing result
     * counts as "rechazada".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if(data!=null){
            Bundle bundle;
            bundle = data.getExtras();
            // When data arrives without extras, the method returns before the outcome check.
            if(bundle==null)return;

            objBillPocket.setCreditCard(bundle.getString("creditcard","0000"));
            objBillPocket.setTransactionId(bundle.getString("transactionid","0000"));
            objBillPocket.setAuthorization(bundle.getString("authorization",""));
            objBillPocket.setResult(bundle.getString("result","rechazada"));
            objBillPocket.setCardType(bundle.getString("cardtype",""));
            objBillPocket.setBank(bundle.getString("bank", ""));
            objBillPocket.setUrl(bundle.getString("url", ""));
            objBillPocket.setArqc(bundle.getString("arqc", ""));
            objBillPocket.setApplabel(bundle.getString("applabel", ""));
            objBillPocket.setAid(bundle.getString("aid", ""));
            objBillPocket.setAccoutType(bundle.getString("accountType", ""));

            // Mode "2" updates the log entry that setTokenBP inserted with mode "1".
            creditCardPresenter.Registry("2", objBillPocket); // Update
        }

        // Only the exact string "aprobada" completes the sale; any other value is shown to the
        // user as the card result.
        if(objBillPocket.getResult().equals("aprobada")) {
            creditCardPresenter.RVentaTarjeta(objSell,objBillPocket, socket.Type.VentaPaquete);
        } else {
            String string = "No fue posible realizar cobro en tarjeta. \nTarjeta " + objBillPocket.getResult();
            new messages().Dialog("No se puede procesar transacción ", string, mContext);
        }
    }

    /**
     * Sizes views from the screen dimensions LayoutSize reports: fields and main buttons get 9% of
     * the height, and the back button gets 7% of the height and half the width. For a 600 by 1000
     * screen that gives 90 px fields, a 300 by 70 back button and, on a phone, a 312 by 180 logo.
     * The context must be an Activity for the casts.
     */
    private void resize(){
        Double max_anchoForm = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1.0);
        Double max_AltoForm = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1.0);
        Double max_AltoFields = max_AltoForm * 0.09;
        Double max_AltoBtn = max_AltoForm * 0.09;
        Double max_AltoBtnR = max_AltoForm * 0.07;
        Double max_AnchoBtnR = max_anchoForm * 0.5;
        Double max_AnchoLogo = 0.0;
        Double max_AltoLogo = 0.0;

        if(LayoutSize.isTablet(mContext)) {
            max_AnchoLogo = max_anchoForm * 0.55;
            max_AltoLogo = max_AltoForm * 0.2;
        } else {
            max_AnchoLogo = max_anchoForm * 0.52;
            max_AltoLogo = max_AltoForm * 0.18;
        }

        logo.getLayoutParams().height = max_AltoLogo.intValue();
        logo.getLayoutParams().width = max_AnchoLogo.intValue();
        logo.requestLayout();

        lineaV.getLayoutParams().height = max_AltoLogo.intValue();
        txtNumeroDatos.getLayoutParams().height = max_AltoFields.intValue();
        txtNipDatos.getLayoutParams().height = max_AltoFields.intValue();
        txtConfirmaDatos.getLayoutParams().height = max_AltoFields.intValue();
        rlBtnRegresar.getLayoutParams().height = max_AltoBtnR.intValue();
        rlBtnRegresar.getLayoutParams().width = max_AnchoBtnR.intValue();
        botonEnviar.getLayoutParams().height = max_AltoBtn.intValue();
        btnCard.getLayoutParams().height = max_AltoBtn.intValue();
        btnWallet.getLayoutParams().height = max_AltoBtn.intValue();
    }

    /**
     * Resets the form after a sale but restores the NIP, so a stored NIP stays filled in.
     */
    public void limpiar(){
        txtNumeroDatos.setText("");
        txtConfirmaDatos.setText("");
        txtNipDatos.setText(nip);
        spinner.setSelection(0, true);
        // Called explicitly because a Spinner does not report a selection of the position it
        // already holds.
        getSelectPaquete(0);
    }

    /**
     * Requires arrProductos to be set first, and does nothing while the fragment is not attached
     * to an activity.
     */
    public void spinner() {
        if (getActivity() != null) {
            spinner = view.findViewById(R.id.spnSku);
            ArrayAdapter<ProductoClass> dataAdapterTerminal = new ArrayAdapter<>(getActivity(), R.layout.spinner_custom_1, arrProductos);
            dataAdapterTerminal.setDropDownViewResource(R.layout.spinner_custom);
            spinner.setAdapter(dataAdapterTerminal);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Ignora la primera seleccion que se dispara al asignar el adapter
                Adapter intial = null;

                // The first callback after setAdapter carries an adapter not yet seen and is only
                // recorded; later callbacks with the same adapter are real user choices. Each
                // product reload installs a new listener, so the skip applies again.
                public void onItemSelected(AdapterView<?> adapter, View v, int i, long lng) {
                    if (intial != adapter.getAdapter()) {
                        intial = adapter.getAdapter();
                        return;
                    }
                    Spinner spinner_ = view.findViewById(R.id.spnSku);
                    getSelectPaquete(spinner_.getSelectedItemPosition());
                }

                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
            // Applies the first product at once instead of waiting for the skipped callback.
            getSelectPaquete(0);
        }
    }

    /**
     * Copies the code, description, price and operator of product aux_id into the screen and
     * objSell. An index outside the list leaves the previous selection unchanged.
     */
    public void getSelectPaquete(int aux_id) {
        int i = 0;
        while (i < arrProductos.size()) {
            if (aux_id == i) {
                datosSelect = arrProductos.get(i).getClave();
                String descripciones = arrProductos.get(i).getDetalle();
                precioSelected = arrProductos.get(i).getCosto();
                String idOperador = arrProductos.get(i).getIdOperador();
                ((TextView)view.findViewById(R.id.txtdescripcion)).setText(descripciones);
                ((TextView)view.findViewById(R.id.tvPrice)).setText(precioSelected);
                objSell.setDatosID(datosSelect);
                objSell.setOperador(idOperador);
                break;
            }
            i++;
        }
    }

    //<editor-fold desc="*********** DataView ***********">

    @Override
    public void showProgress() {
        // Guarded so that repeated calls open only one dialog.
        if (!busy){
            busy = true;
            dialog = new Loading().OpenDialog("Procesando Datos\nNo toque la pantalla", mContext);
        }
    }

    @Override
    public void hideProgress() {
        // Clears busy even when no dialog was opened.
        busy = false;
        new Loading().CloseDialog(dialog);
    }


    @Override
    public void setMessage(String message) {
        new messages().Dialog("¡Aviso!", message, mContext);
    }

    @Override
    public void setMessage(String title, String message) {
        new messages().Dialog(title, message, mContext);
    }

    @Override
    public void setBalance(double balance) {

        // The card payment proceeds only when the balance is strictly greater than the product
        // price, so a balance of 50 against a price of "50" is refused. The price string must
        // parse as a double, or NumberFormatException is thrown.
        if(balance > Double.parseDouble(objBillPocket.getAmount())) {
            creditCardPresenter.GetToken(cadena, cteId);
        } else {

            new messages().Dialog("No se puede procesar transacción", "Saldo insuficiente en el cliente: " + cadena + cteId, mContext);
        }
    }

    /**
     * Completes objBillPocket with the phone and the token, then inserts the log entry; its id
     * comes back in setRegistryId.
     */
    @Override
    public void setTokenBP(ObjTokenBP objTokenBP) {

        objBillPocket.setTelefono(txtNumeroDatos.getText().toString());
        objBillPocket.setTransaction("venta");
        objBillPocket.setIdentifier("CHA");
        objBillPocket.setUserToken(objTokenBP.getToken());

        creditCardPresenter.Registry("1", objBillPocket); // Insert
    }

    @Override
    public void setRegistryId(String id) {

        objBillPocket.setIdBitacora(id);

        // Launches the external payment app through an implicit intent, and the answer returns to
        // onActivityResult with request code 666.
        Intent i = new Intent("billpocket.payments.START");
        i.putExtra("amount", objBillPocket.getAmount());
        i.putExtra("transaction", "venta");
        i.putExtra("usertoken", objBillPocket.getUserToken());
        i.putExtra("identifier", "CHA");
        i.putExtra("phone", txtNumeroDatos.getText().toString());

        // If no installed app handles the action, nothing starts and the chain ends without a
        // message.
        if (i.resolveActivity(mContext.getPackageManager()) != null) {
            startActivityForResult(i, 666);
        }
    }

    @Override
    public void updateRegistry(ObjBillPocket objBillPocket) {
        creditCardPresenter.Registry("2", objBillPocket); // Update
    }

    @Override
    public void isNipValid(Boolean valid) {

        // A valid NIP starts a new objBillPocket for this sale with the selected price and
        // operator, then checks the client balance, which is answered in setBalance.
        if(valid) {

            objBillPocket = new ObjBillPocket();
            objBillPocket.setAccion("22");
            objBillPocket.setAmount(precioSelected);
            objBillPocket.setNumCadena(cadena);
            objBillPocket.setCte_id(cteId);
            objBillPocket.setOperador(objSell.getOperador());

            creditCardPresenter.CheckBalance(cadena, cteId);

        } else {new messages().Dialog("¡Aviso!", "Nip no valido", mContext);}
    }

    @Override
    public void setVentaDatos(String respuesta) {

        new messages().Dialog("¡Aviso!", respuesta, mContext);
        // Clears the form after the sale response is shown.
        limpiar();
    }

    @Override
    public void setProductos(RespuestaProducto respuestaProducto){
        // Rebuilds arrProductos from the reply, skipping null entries, then recreates the spinner
        // with the new list.
        listaProducto = respuestaProducto.getObjProducto();
        ArrayList<ProductoClass> aux_producto = new ArrayList<>();
        for(int i = 0; i < listaProducto.size(); i++){
            if(listaProducto.get(i) != null) {
                ProductoClass varProductoClass = new ProductoClass();
                varProductoClass.setClave(listaProducto.get(i).getClave());
                varProductoClass.setDescripcion(listaProducto.get(i).getDescripcion());
                varProductoClass.setDetalle(listaProducto.get(i).getDetalle());
                varProductoClass.setCosto(listaProducto.get(i).getCosto());
                varProductoClass.setOperador(listaProducto.get(i).getNomOperador());
                varProductoClass.setIdOperador(listaProducto.get(i).getIdOperador());
                aux_producto.add(varProductoClass);
            }
        }
        arrProductos = aux_producto;
        spinner();
    }

    @Override
    public void setMessage(String msg, int duration) {
        new messages().SystemToast(msg, duration, mContext);
    }

    //</editor-fold>

    @Override
    public void onDestroy() {

        // Unbinding clears the bound views before the presenters are released and the references
        // dropped.
        if (unbinder != null) {unbinder.unbind();}
        if (presenter != null) {presenter.onDestroy();}
        if (creditCardPresenter != null) {creditCardPresenter.onDestroy();}
        super.onDestroy();

        presenter = null;
        creditCardPresenter = null;
        dialog = null;
        mContext = null;
    }
}

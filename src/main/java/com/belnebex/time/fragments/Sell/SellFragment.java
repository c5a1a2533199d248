/*
 * Collects a phone number (typed twice), a top-up amount from a spinner and a NIP, then sells the
 * top-up either against the client's balance or by card. The wallet button sends the sale straight
 * through SellPresenter. The card button starts a chain in which each CreditCardView callback
 * issues the next CreditCardPresenter request: NIP check, balance check, token, a log record, an
 * external payment activity and finally the card sale. The fields saldo, nip, objSell and
 * objBillPocket carry state between these steps, and busy blocks new submissions while a progress
 * dialog is open.
 */
package com.belnebex.time.fragments.Sell;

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

import com.belnebex.time.Objects.MontoClass;
import com.belnebex.time.Objects.ObjBillPocket;
import com.belnebex.time.Objects.ObjSell;
import com.belnebex.time.Objects.SplitOperador;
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
import com.belnebex.time.fragments.Sell.Objects.ObjGeneric;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.fragments.SubMenu.SubMenuFragment;
import com.belnebex.time.singleton.SingletonReSize;

import java.util.ArrayList;
import java.util.List;

public class SellFragment extends Fragment implements SellView, CreditCardView {
    @BindView(R.id.lineV)
    ImageView lineaV;
    @BindView(R.id.etPhoneNumConf)
    EditText txtNumero;
    @BindView(R.id.etPhoneNum)
    EditText txtConfirme;
    @BindView(R.id.spnAmount)
    Spinner spinner;
    @BindView(R.id.etNip)
    EditText txtNipVTA;
    @BindView(R.id.btnCard)
    Button btnCard;
    @BindView(R.id.btnWallet)
    Button btnWallet;
    @BindView(R.id.rlBtnReturn)
    RelativeLayout rlBtnRegresar;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.tvTAE)
    TextView tvTAE;
    @BindView(R.id.tvSaldoA)
    TextView tvSaldoA;
    /**
     * Amount chosen in the spinner, as the product's index string. It stays empty until spinner()
     * or a selection sets it, and Validate rejects an empty value.
     */
    private String saldo = "";
    private ObjSell objSell = new ObjSell();
    private CreditCardPresenter creditCardPresenter;
    private ArrayList<ObjGeneric> listaProductos = new ArrayList<>();
    /**
     * True from showProgress until hideProgress. It stops a second dialog from opening and makes
     * Validate refuse new sales in the meantime.
     */
    private boolean busy = false;
    private Context mContext;
    private String operador, operadores;
    /**
     * Card payment data. It is created only in isNipValid, so every later card callback depends on
     * the NIP check having succeeded first.
     */
    private ObjBillPocket objBillPocket;
    private Dialog dialog;
    /**
     * Hold the first two characters of the client ID and the rest of it. Both keep their two-space
     * defaults when the ID has fewer than two characters.
     */
    private String cadena = "  ", cteId = "  ";
    private String nip = "";
    private SellPresenter presenter;
    private Unbinder unbinder;

    public SellFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sell, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        this.presenter = new SellPresenterImpl(this);
        this.creditCardPresenter = new CreditCardPresenterImpl(this);
        this.mContext = rootView.getContext();
        Style.applyTypeface((ViewGroup) rootView.getRootView(), false, 20, mContext);
        String num_ID = SingletonSession.getInstance().getClientId(mContext);
        this.operador = SingletonSession.getInstance().getOperator(mContext);
        this.operadores = SingletonSession.getInstance().getOperators(mContext);
        // A null ID becomes empty. For example, "0512345" splits into cadena "05" and cteId
        // "12345".
        num_ID = num_ID == null ? "" : num_ID;
        if (num_ID.length() >= 2) {
            this.cadena = num_ID.substring(0, 2);
            this.cteId = num_ID.substring(2);
        }
        objSell.setClienteID(num_ID);
        objSell.setOperador(operador);
        objSell.setImei("0");
        // spinner() sets the initial saldo that Validate needs, and resize() adjusts the views
        // bound above.
        spinner();
        resize();

        rlBtnRegresar.setOnClickListener(v -> {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new SubMenuFragment()).commit();
            }
        });

        btnWallet.setOnClickListener(v -> {
            nip = txtNipVTA.getText().toString();
            if (Validate()) {
                objSell.setTelefono(txtNumero.getText().toString());
                objSell.setNip(nip);
                // Appends "00" and then left-pads with zeros to ten characters: saldo "50" becomes
                // "5000", then "0000005000".
                String monto = saldo + "00";
                while (monto.length() <= 9) {
                    monto = "0" + monto;
                }
                objSell.setSaldo(monto);
                presenter.RVenta(objSell);
            }
        });

        btnCard.setOnClickListener(v -> {
            nip = txtNipVTA.getText().toString();
            if (Validate()) {
                // Only the NIP is checked here. objBillPocket and objSell are filled in isNipValid
                // once the result comes back.
                creditCardPresenter.CheckNip(cadena, cteId, nip);
            }
        });
        float ftSz = LayoutSize.AutomaticTextSize(13, mContext);
        tvTAE.setTextSize(TypedValue.COMPLEX_UNIT_SP, ftSz);
        tvSaldoA.setText(SingletonReSize.getInstance().getSaldoA());
        //Validar Nip
        if (SingletonSession.getInstance().getValidaNip(mContext).equals("true")) {
            // With NIP validation on, the field is shown and starts empty. Otherwise the stored
            // NIP fills the field. Both click handlers read nip back from the field.
            txtNipVTA.setVisibility(View.VISIBLE);
            nip = txtNipVTA.getText().toString();
        } else {
            nip = SingletonSession.getInstance().getNip(mContext);
            txtNipVTA.setText(nip);
        }
        return rootView;
    }

    /**
     * Returns true only when every field is filled, the number has at least ten characters, both
     * number fields match and no request is running. Each failure except busy shows a dialog;
     * while busy it returns false silently.
     */
    private Boolean Validate() {
        Boolean flg = false;
        if (txtNumero.length() == 0 || txtConfirme.length() == 0 || nip.length() == 0 || saldo.equals("")) {
            new messages().Dialog("¡Aviso!", "¡Favor de llenar todos los campos!", mContext);
        } else if (txtNumero.length() <= 9) {
            new messages().Dialog("¡Aviso!", "Formato del teléfono incorrecto.", mContext);
        } else if (!txtNumero.getText().toString().equals(txtConfirme.getText().toString())) {
            new messages().Dialog("¡Aviso!", "Los numeros del teléfono no coinciden!", mContext);
        } else if (!busy) {
            flg = true;
        }
        return flg;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //Check if there was any data returned from the bank
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras == null)
                return;
            // Missing extras fall back to defaults, so an absent result reads as "rechazada" and
            // takes the rejection branch below. Registry("2") records the returned payment data.
            objBillPocket.setCreditCard(extras.getString("creditcard", "0000"));
            objBillPocket.setTransactionId(extras.getString("transactionid", "0000"));
            objBillPocket.setAuthorization(extras.getString("authorization", ""));
            objBillPocket.setResult(extras.getString("result", "rechazada"));
            objBillPocket.setCardType(extras.getString("cardtype", ""));
            objBillPocket.setBank(extras.getString("bank", ""));
            objBillPocket.setUrl(extras.getString("url", ""));
            objBillPocket.setArqc(extras.getString("arqc", ""));
            objBillPocket.setApplabel(extras.getString("applabel", ""));
            objBillPocket.setAid(extras.getString("aid", ""));
            objBillPocket.setAccoutType(extras.getString("accountType", ""));
            creditCardPresenter.Registry("2", this.objBillPocket);
        }
        // Only "aprobada" completes the card sale. When data is null, this check uses whatever
        // result objBillPocket already holds.
        if (objBillPocket.getResult().equals("aprobada")) {
            creditCardPresenter.RVentaTarjeta(objSell, objBillPocket, socket.Type.Venta);
        } else {
            String message = "No fue posible realizar cobro en tarjeta. \nTarjeta " + objBillPocket.getResult();
            new messages().Dialog("No se puede procesar transacción ", message, mContext);
        }
    }

    private void resize() {
        // Sizes views as fractions of the screen. With a height of 1920, fields get 172 px (0.09 ×
        // 1920 = 172.8, truncated) and the wallet and card buttons get 192 px. Tablets get a
        // larger logo, and lineaV takes the logo's height.
        Double w = Double.valueOf(LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1.0));
        Double h = Double.valueOf(LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1.0));
        Double fieldHeight = 0.09 * h; //buttons and edtxt
        Double fieldWidth = 0.85 * w; //width edtxt
        Double btnHeight = 0.1 * h;//buttons Wallet
        Double btnReturnHeight = 0.07 * h;//button return
        Double btnReturnWidth = 0.50 * w;//width button return
        Double logoWidth;// width logo
        Double logoHeight;//height logo
        if (LayoutSize.isTablet(mContext)) {
            logoWidth = 0.55 * w;//width logo
            logoHeight = 0.20 * h;//height logo
        } else {
            logoWidth = 0.52 * w;//width logo
            logoHeight = 0.18 * h;//height logo
        }
        logo.getLayoutParams().height = logoHeight.intValue();
        logo.getLayoutParams().width = logoWidth.intValue();
        logo.requestLayout();
        lineaV.getLayoutParams().height = logoHeight.intValue();
        txtNumero.getLayoutParams().width = fieldWidth.intValue();
        txtNumero.getLayoutParams().height = fieldHeight.intValue();
        txtConfirme.getLayoutParams().width = fieldWidth.intValue();
        txtConfirme.getLayoutParams().height = fieldHeight.intValue();
        txtNipVTA.getLayoutParams().width = fieldWidth.intValue();
        txtNipVTA.getLayoutParams().height = fieldHeight.intValue();
        spinner.getLayoutParams().height = fieldHeight.intValue();
        rlBtnRegresar.getLayoutParams().width = btnReturnWidth.intValue();
        rlBtnRegresar.getLayoutParams().height = btnReturnHeight.intValue();
        btnWallet.getLayoutParams().height = btnHeight.intValue();
        btnCard.getLayoutParams().height = btnHeight.intValue();
    }

    /**
     * Resets the form after a finished sale. The NIP field is refilled with the current nip, and
     * saldo returns to the first product, so listaProductos must not be empty.
     */
    public void limpiar() {
        txtNumero.setText("");
        txtConfirme.setText("");
        txtNipVTA.setText(nip);
        spinner.setSelection(0, true);
        saldo = listaProductos.get(0).getIndex();
    }

    /*
     *   SellView
     * */
    @Override
    public void showProgress() {
        // Only the first call opens a dialog, so repeated calls don't stack dialogs. hideProgress
        // closes the single stored one.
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
    public void setMessage(String message) {
        new messages().Dialog("¡Aviso!", message, mContext);
    }

    @Override
    public void setMessage(String title, String message) {
        // Used for final results, so the form is also cleared.
        new messages().Dialog(title, message, mContext);
        limpiar();
    }

    @Override
    public void setBalance(double balance) {
        // The balance must be strictly greater than the amount: amount "50" with a balance of 50.0
        // is refused. Only a passing balance leads to a token request.
        if (balance > Double.parseDouble(objBillPocket.getAmount())) {
            creditCardPresenter.GetToken(cadena, cteId);
        } else {
            new messages().Dialog("No se puede procesar transacción", "Saldo insuficiente en el cliente: " + cadena + cteId, mContext);
        }
    }

    @Override
    public void setTokenBP(ObjTokenBP objTokenBP) {
        // Completes the payment record and logs it with Registry("1"). The returned record ID
        // arrives in setRegistryId.
        objBillPocket.setTelefono(txtNumero.getText().toString());
        objBillPocket.setTransaction("venta");
        objBillPocket.setIdentifier("CHA");
        objBillPocket.setUserToken(objTokenBP.getToken());
        creditCardPresenter.Registry("1", this.objBillPocket);
    }

    @Override
    public void setRegistryId(String idBitacora) {
        objBillPocket.setIdBitacora(idBitacora);
        // Launches the payment app through an implicit intent, and nothing starts if no activity
        // resolves it. Its reply comes back to onActivityResult.
        Intent callingIntent = new Intent("billpocket.payments.START");
        callingIntent.putExtra("amount", objBillPocket.getAmount());
        callingIntent.putExtra("transaction", "venta");
        callingIntent.putExtra("usertoken", objBillPocket.getUserToken());
        callingIntent.putExtra("identifier", "CHA");
        callingIntent.putExtra("phone", txtNumero.getText().toString());
        //Open BillPocket activity for a result
        if (callingIntent.resolveActivity(mContext.getPackageManager()) != null) {
            startActivityForResult(callingIntent, 666);
        }
    }

    @Override
    public void updateRegistry(ObjBillPocket objBillPocket) {
        creditCardPresenter.Registry("2", objBillPocket);
    }

    @Override
    public void isNipValid(Boolean valid) {
        if (valid) {
            // Builds a new record for each attempt. amount holds the raw spinner value passed to
            // the payment app; monto holds the same ten-character padded form used by the wallet
            // path.
            objBillPocket = new ObjBillPocket();
            objBillPocket.setAccion("02");
            objBillPocket.setAmount(this.saldo);
            String monto = saldo + "00";
            while (monto.length() <= 9) {
                monto = "0" + monto;
            }
            objBillPocket.setMonto(monto);
            objBillPocket.setNumCadena(this.cadena);
            objBillPocket.setCte_id(cteId);
            objBillPocket.setOperador(operador);
            objSell.setTelefono(txtNumero.getText().toString());
            objSell.setNip(nip);
            objSell.setSaldo(monto);
            // Continues in setBalance.
            creditCardPresenter.CheckBalance(cadena, cteId);
        } else {
            new messages().Dialog("¡Aviso!", "Nip no valido", mContext);
        }
    }

    @Override
    public void setRealizarVenta(String message) {
        new messages().Dialog("¡Aviso!", message, mContext);
        limpiar();
    }

    @Override
    public void setMessage(String message, int duration) {
        new messages().SystemToast(message, duration, mContext);
    }

    @Override
    public void onDestroy() {
        // Views are unbound and both presenters are told before references are dropped.
        // SellPresenterImpl then stops forwarding results, and the Context is not kept.
        if (unbinder != null) unbinder.unbind();
        if (presenter != null) presenter.onDestroy();
        if (creditCardPresenter != null) creditCardPresenter.onDestroy();
        super.onDestroy();
        this.presenter = null;
        this.creditCardPresenter = null;
        this.dialog = null;
        this.mContext = null;
    }

    public void spinner() {
        // Runs only while attached, because the adapter needs the activity. Each amount becomes an
        // ObjGeneric pairing the amount with the text "TAE $" plus the amount.
        if (getActivity() != null) {
            List<MontoClass> montos = new SplitOperador().listaMonto(this.operador, this.operadores);
            for (int i = 0; i < montos.size(); i++) {
                listaProductos.add(new ObjGeneric(montos.get(i).getMonto(), "TAE $" + montos.get(i).getMonto()));
            }
            ArrayAdapter<ObjGeneric> spinnerAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_custom_1, listaProductos);
            spinnerAdapter.setDropDownViewResource(R.layout.spinner_custom);
            spinner.setAdapter(spinnerAdapter);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Remembers which adapter has already been seen. The first callback after
                // setAdapter is skipped, and saldo comes from getValue(0) instead.
                Adapter initializedAdapter = null;

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Skip the initial selection fired when the adapter is set
                    if (initializedAdapter != adapterView.getAdapter()) {
                        initializedAdapter = adapterView.getAdapter();
                        return;
                    }
                    saldo = listaProductos.get(i).getIndex();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }

            });
            getValue(0);
        }
    }

    /**
     * Sets saldo to the entry at posicion. A negative or out-of-range position leaves saldo
     * unchanged.
     */
    public void getValue(int posicion) {
        for (int i = 0; i < listaProductos.size(); i++) {
            if (posicion == i) {
                this.saldo = listaProductos.get(i).getIndex();
                break;
            }
        }
    }
}

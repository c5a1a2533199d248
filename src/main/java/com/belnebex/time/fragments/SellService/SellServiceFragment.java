/*
 * Runs the service-payment screen. It fetches the services available to the client held in the
 * session, shows only the input fields that the picked service's category needs, and keeps a total
 * of amount plus commission. It pays either from the wallet or by card. The card path is a chain
 * of view callbacks where each result triggers the next request: NIP check, balance, token,
 * registry, external payment activity, then the final payment. objServiceSelected and
 * objBillPocket carry state between these steps, and a broadcast receiver fills the reference and
 * amount from a scan.
 */
package com.belnebex.time.fragments.SellService;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belnebex.time.Objects.ObjBillPocket;
import com.belnebex.time.Objects.ObjServices;
import com.belnebex.time.R;
import com.belnebex.time.Utils.ChangeString;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.Loading;
import com.belnebex.time.Utils.SelectDateFragment;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.Utils.messages;
import com.belnebex.time.fragments.CreditCard.CreditCardPresenter;
import com.belnebex.time.fragments.CreditCard.CreditCardPresenterImpl;
import com.belnebex.time.fragments.CreditCard.CreditCardView;
import com.belnebex.time.fragments.CreditCard.Objects.ObjTokenBP;
import com.belnebex.time.fragments.SellService.Dialogs.ServiceDialogs;
import com.belnebex.time.fragments.SellService.WsMethods.ServiceSMS;
import com.belnebex.time.fragments.SellService.WsMethods.ValidateByService;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.fragments.SubMenu.SubMenuFragment;
import com.belnebex.time.singleton.SingletonReSize;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class SellServiceFragment extends Fragment implements SellServiceView, CreditCardView {

    /**
     * Amount that came with the selected service. getTotal falls back to it whenever the amount
     * field is empty or zero.
     */
    private String montoOriginal = "0";
    /**
     * First two characters of the session client id, passed to the card presenter. The two-space
     * default stays when the id has fewer than two characters.
     */
    private String cadena = "  ";
    /**
     * The rest of the client id after cadena. For an id "AB123", cadena is "AB" and cteId is
     * "123".
     */
    private String cteId = "  ";
    /**
     * Loading dialog opened by showProgress and closed by hideProgress.
     */
    private Dialog dialog;
    /**
     * Set while the loading dialog is open, so repeated showProgress calls do not stack dialogs.
     */
    private Boolean busy = false;
    /**
     * NIP sent with each payment. Both pay buttons read it again from the field, and when NIP
     * entry is not required it is prefilled from the session.
     */
    private String nip = "";
    /**
     * Service picked from the dropdown. It is null until the first pick, and both pay buttons
     * return early while it is null. getTotal writes its amount and total, and setService writes
     * its form fields.
     */
    private ObjServices objServiceSelected;
    /**
     * Card payment record created in isNipValid. setBalance, setTokenBP, setRegistryId and
     * onActivityResult all read or extend it, so they rely on isNipValid having run first.
     */
    private ObjBillPocket objBillPocket;
    private SellServicePresenter sellServicePresenter;
    private CreditCardPresenter creditCardPresenter;
    /**
     * Client id split by ChangeString.chopString with 2. Entries 0 and 1 go to the wallet
     * presenter. It stays null when the session has no client id, and the later get(0) then lands
     * in the setup catch block.
     */
    private List<String> cadenaCteId;
    private Context mContext;
    /**
     * Becomes true only after registerReceiver succeeds, so onDestroy never unregisters a receiver
     * that was not registered.
     */
    private boolean receiverRegistered = false;

    // Receives the scanned reference and extracts amount/reference depending on the service code
    private final BroadcastReceiver scannerReceiver = new BroadcastReceiver() {
            // The scan button only becomes visible for category 1 services, so a scan normally
            // arrives after objServiceSelected has been set. The service code decides how the
            // scanned text is split.
            @Override
            public void onReceive(Context context, Intent intent){
                // Broadcasts without a reference are ignored, so the later check always finds the
                // extra.
                if(!intent.hasExtra("Referencia"))
                    return;

                String referencia = "";

                if(intent.hasExtra("Referencia"))
                    referencia = intent.getStringExtra("Referencia");

                // An empty scan keeps whatever the reference field already held.
                txReferencia.setText(referencia.equals("") ? txReferencia.getText().toString() : referencia);

                // Code "2" expects 30 characters. substring(24, 29) takes 5 characters as the
                // amount, so "00150" parses to 150 and leading zeros are dropped. substring(2, 14)
                // keeps 12 characters as the reference. The amount slice must be all digits for
                // parseInt.
                if(objServiceSelected.getIdCodigoServicio().equals("2")) {
                    if (txReferencia.getText().toString().length() == 30) {
                        int monto = Integer.parseInt(txReferencia.getText().toString().substring(24, 29));
                        txMonto.setText("" + monto);
                        referencia = txReferencia.getText().toString().substring(2, 14);
                        txReferencia.setText("" + referencia);
                    } else {
                        txMonto.setText("");
                        txReferencia.setText("");
                        new messages().Dialog("Código incorrecto", "Escanear nuevamente por favor", mContext);
                    }
                }

                // Code "1" expects 20 characters. The amount is characters 12 to 16, and the
                // reference is the first 10 characters.
                if(objServiceSelected.getIdCodigoServicio().equals("1")) {
                    if (txReferencia.getText().toString().length() == 20) {
                        int monto = Integer.parseInt(txReferencia.getText().toString().substring(12, 17));
                        txMonto.setText("" + monto);
                        referencia = txReferencia.getText().toString().substring(0, 10);
                        txReferencia.setText("" + referencia);
                    } else {
                        txMonto.setText("");
                        txReferencia.setText("");
                        new messages().Dialog("Código incorrecto", "Escanear nuevamente por favor", mContext);
                    }
                }

                // Code "79" expects 22 characters and reads the amount from characters 14 to 18.
                // The reference is left whole. In every branch a wrong length clears both fields
                // and asks for a rescan.
                if(objServiceSelected.getIdCodigoServicio().equals("79")) {
                    if (txReferencia.getText().toString().length() == 22) {
                        int monto = Integer.parseInt(txReferencia.getText().toString().substring(14, 19));
                        txMonto.setText("" + monto);
                    } else {
                        txMonto.setText("");
                        txReferencia.setText("");
                        new messages().Dialog("Código incorrecto", "Escanear nuevamente por favor", mContext);
                    }
                }
            }
    };

    /**
     * ButterKnife fills these fields in onCreateView, and onDestroy unbinds them. They are usable
     * only between those two points.
     */
    @BindView(R.id.lineV) ImageView lineaV;
    @BindView(R.id.acServices) AutoCompleteTextView acServicios;
    @BindView(R.id.logo) ImageView logo;
    @BindView(R.id.etPhone) EditText txTelefono;
    @BindView(R.id.etEmailNotice) EditText txCorreoAviso;
    @BindView(R.id.etReference) EditText txReferencia;
    @BindView(R.id.btnScan) Button btnScan;
    @BindView(R.id.etAmount) EditText txMonto;
    @BindView(R.id.etEmail) EditText txEmail;
    @BindView(R.id.etPhoneBenef) EditText txTelefonoBenef;
    @BindView(R.id.etCard) EditText txTarjeta;
    @BindView(R.id.etDate) EditText txFecha;
    @BindView(R.id.etModel) EditText txModelo;
    @BindView(R.id.etSerie) EditText txSerie;
    @BindView(R.id.etNip) EditText txNip;
    @BindView(R.id.etTotal) EditText txTotal;
    @BindView(R.id.btnCard) Button btnCard;
    @BindView(R.id.btnWallet) Button btnWallet;
    @BindView(R.id.txCommission) EditText txComision;
    @BindView(R.id.tvTAE) TextView tvTAE;
    @BindView(R.id.tvSaldoA) TextView tvSaldoA;
    @BindView(R.id.rlBtnReturn) RelativeLayout rlBtnRegresar;
    @BindView(R.id.etSmsTel) EditText txSmsTel;

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_services,container,false);
        // The inflated view's context is used for every dialog and toast, and resize casts it to
        // Activity.
        mContext = rootView.getContext();

        // Any setup failure is logged and shown as a toast, and the view is still returned with
        // whatever got set up.
        try {
            unbinder = ButterKnife.bind(this, rootView);
            sellServicePresenter = new SellServicePresenterImpl(this);
            creditCardPresenter = new CreditCardPresenterImpl(this);

            String clientId = SingletonSession.getInstance().getClientId(mContext);
            String mobil = clientId != null ? clientId : "";

            // The length check prevents substring from throwing on ids shorter than two
            // characters.
            if (mobil.length() >= 2) {
                cadena = mobil.substring(0, 2);
                cteId = mobil.substring(2);
            }

            if(clientId!=null)
                cadenaCteId = ChangeString.chopString(clientId,2);

            // Sizing, listeners and initial field hiding happen before the service request, so
            // gotServices always works on a prepared form.
            resize();

            listeners();

            ocultaDato();

            sellServicePresenter.getServices(cadenaCteId.get(0),cadenaCteId.get(1));
            Style.applyTypeface((ViewGroup) rootView.getRootView(),false,20, mContext);

            // scannerReceiver listens for the DIALOG_SCANNER action declared by ServiceDialogs.
            mContext.registerReceiver(scannerReceiver,new IntentFilter(ServiceDialogs.Constants.DIALOG_SCANNER));
            receiverRegistered = true;
        }catch (Exception e)
        {
            Log.d("Service Error",e.getMessage());
            new messages().SystemToast("Error " + e.getMessage(), 5000, mContext);
        }

        // Runs outside the try block, so the sizing and balance text are applied even if setup
        // failed.
        float textSize = LayoutSize.AutomaticTextSize(13, mContext);

        tvTAE.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        tvSaldoA.setText(SingletonReSize.getInstance().getSaldoA());

        // When the setting is "true", the user types the NIP. Otherwise the session NIP is copied
        // into the field, which the pay buttons later read.
        if(SingletonSession.getInstance().getValidaNip(mContext).equals("true")) {
            txNip.setVisibility(View.VISIBLE);
            nip = txNip.getText().toString();
        }else{
            nip = SingletonSession.getInstance().getNip(mContext);
            txNip.setText(nip);
        }

        return rootView;
    }

    private void listeners()
    {
        // Clearing the text lets the full list match again. gotServices later replaces this
        // listener with one that opens the dropdown.
        acServicios.setOnClickListener(e->{
            acServicios.setText("");
        });
        // Recalculates the total on every change, including text set by the scanner, by
        // cleanFields and by the user.
        txMonto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getTotal();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // A confirmation dialog appears when the user leaves the field with text in it. An empty
        // field is skipped, and the same pattern is used for the phone, beneficiary phone, card
        // and SMS phone fields.
        txReferencia.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if(txReferencia.getText().toString().length() > 0) {
                    new ServiceDialogs().showValidationDialog(txReferencia, "Validación", "Confirmación de referencia", mContext);
                }
            }
        });

        txTelefono.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if(txTelefono.getText().toString().length() > 0) {
                    new ServiceDialogs().showValidationDialog(txTelefono, "Validación", "Confirmación de teléfono", mContext);
                }
            }
        });

        txTelefonoBenef.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if(txTelefonoBenef.getText().toString().length() > 0) {
                    new ServiceDialogs().showValidationDialog(txTelefonoBenef, "Validación", "Confirmación de teléfono benef.", mContext);
                }
            }
        });

        txEmail.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (!Pattern.compile("^[-_A-Za-z0-9]+(\\.[-_A-Za-z0-9]+)*@[-_A-Za-z0-9]+(\\.[-_A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")
                        .matcher(txEmail.getText().toString()).matches()) {
                    new messages().Dialog("Aviso", "Debe ingresar un correo valido", mContext);
                    txEmail.setText("");
                }
            }
        });

        txTarjeta.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if(txTarjeta.getText().toString().length() > 0) {
                    new ServiceDialogs().showValidationDialog(txTarjeta, "Validación", "Confirmación de tarjeta", mContext);
                }
            }
        });

        txFecha.setOnClickListener(e->{
            if (getFragmentManager()!=null)
                new SelectDateFragment().show(getFragmentManager(), "Alert");
        });

        txSmsTel.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if(txSmsTel.getText().toString().length() > 0) {
                    new ServiceDialogs().showValidationDialog(txSmsTel, "Validación", "Confirmación de teléfono sms", mContext);
                }
            }
        });

        // Wallet payment. It copies the form into the selected service, checks it with
        // ValidateByService, then asks the wallet presenter to check the NIP using the split
        // client id.
        btnWallet.setOnClickListener(v->{
            nip = txNip.getText().toString();

            if(objServiceSelected==null )
                return;

            setService();

            if (!ValidateByService.validate(objServiceSelected)) {
                new messages().Dialog("Aviso","¡¡Hay Campos Incompletos!!", mContext);
            }else {
                sellServicePresenter.checkNip(cadenaCteId.get(0),cadenaCteId.get(1),nip,objServiceSelected);
            }
        });

        // Card payment. The same validation runs, but the NIP goes to the card presenter with
        // cadena and cteId, and isNipValid begins the card chain when the answer is true.
        btnCard.setOnClickListener(v->{
            nip = txNip.getText().toString();

            if (objServiceSelected == null)
                return;

            setService();

            if (!ValidateByService.validate(objServiceSelected)) {
                new messages().Dialog("Aviso", "¡¡Hay Campos Incompletos!!", mContext);
            }else {
                creditCardPresenter.CheckNip(cadena, cteId, nip);
            }
        });

        // Replaces this screen with the submenu, using a slide animation.
        rlBtnRegresar.setOnClickListener(v->{
            if (getFragmentManager()!=null)
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                        .replace(R.id.content_frame,new SubMenuFragment())
                        .commit();
        });

        btnScan.setOnClickListener(v->{
            new ServiceDialogs().showScannerDialog(getFragmentManager(), mContext);
        });
    }

    private void resize(){
        // Every control is sized as a fraction of the full screen. For a width of 1080, fields are
        // 432 or 918 wide and the logo is 561, because intValue truncates 561.6.
        Double ancho = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1.0);
        Double alto =  (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1.0);

        Double anchoTE = ancho * 0.4;
        Double altoTE = alto * 0.09;
        Double altoBtnRe = alto * 0.07;
        Double anchoBRe = ancho * 0.50;
        Double anchoTELargo = ancho * 0.85;
        Double anchoLogo = ancho * 0.52;
        Double altoLogo =  alto * 0.18;

        // Tablets get a slightly larger logo: 55% of the width and 20% of the height.
        if (LayoutSize.isTablet(mContext)){
            anchoLogo = ancho * 0.55;
            altoLogo =  alto * 0.20;
        }

        logo.getLayoutParams().height = altoLogo.intValue();
        logo.getLayoutParams().width = anchoLogo.intValue();
        logo.requestLayout();

        // The vertical line matches the logo height, so both stay aligned.
        lineaV.getLayoutParams().height = altoLogo.intValue();

        txComision.getLayoutParams().width = anchoTE.intValue();
        txComision.getLayoutParams().height = altoTE.intValue();

        txMonto.getLayoutParams().width = anchoTE.intValue();
        txMonto.getLayoutParams().height = altoTE.intValue();

        txTotal.getLayoutParams().width = anchoTE.intValue();
        txTotal.getLayoutParams().height = altoTE.intValue();

        acServicios.getLayoutParams().height = altoTE.intValue();
        acServicios.getLayoutParams().width = anchoTELargo.intValue();

        txReferencia.getLayoutParams().height = altoTE.intValue();
        txReferencia.getLayoutParams().width = anchoTELargo.intValue();

        txEmail.getLayoutParams().height = altoTE.intValue();
        txEmail.getLayoutParams().width = anchoTELargo.intValue();

        txTelefonoBenef.getLayoutParams().height = altoTE.intValue();
        txTelefonoBenef.getLayoutParams().width = anchoTELargo.intValue();

        txTelefono.getLayoutParams().height = altoTE.intValue();
        txTelefono.getLayoutParams().width = anchoTELargo.intValue();

        txTarjeta.getLayoutParams().height = altoTE.intValue();
        txTarjeta.getLayoutParams().width = anchoTELargo.intValue();

        txFecha.getLayoutParams().height = altoTE.intValue();
        txFecha.getLayoutParams().width = anchoTELargo.intValue();

        txModelo.getLayoutParams().height = altoTE.intValue();
        txModelo.getLayoutParams().width = anchoTELargo.intValue();

        txSerie.getLayoutParams().height = altoTE.intValue();
        txSerie.getLayoutParams().width = anchoTELargo.intValue();

        txNip.getLayoutParams().height = altoTE.intValue();
        txNip.getLayoutParams().width = anchoTELargo.intValue();

        txSmsTel.getLayoutParams().height = altoTE.intValue();
        txSmsTel.getLayoutParams().width = anchoTELargo.intValue();

        txCorreoAviso.getLayoutParams().height = altoTE.intValue();
        txCorreoAviso.getLayoutParams().width = anchoTELargo.intValue();

        btnCard.getLayoutParams().height = altoTE.intValue();

        btnWallet.getLayoutParams().height = altoTE.intValue();

        rlBtnRegresar.getLayoutParams().height = altoBtnRe.intValue();
        rlBtnRegresar.getLayoutParams().width = anchoBRe.intValue();

        btnScan.getLayoutParams().width = anchoBRe.intValue();
    }

    /**
     * Copies the visible form fields into the selected service before validation. The amount is
     * not copied here because getTotal already sets it, and the SMS phone goes to payService
     * separately.
     */
    private void setService()
    {
        objServiceSelected.setReferencia(txReferencia.getText().toString());
        objServiceSelected.setTelefono(txTelefono.getText().toString());
        objServiceSelected.setTelefonoBenef(txTelefonoBenef.getText().toString());
        objServiceSelected.setCorreo(txEmail.getText().toString());
        objServiceSelected.setNumTarjeta(txTarjeta.getText().toString());
        objServiceSelected.setFecha(txFecha.getText().toString());
        objServiceSelected.setModeloAuto(txModelo.getText().toString());
        objServiceSelected.setSerieAuto(txSerie.getText().toString());
        objServiceSelected.setCorreoAviso(txCorreoAviso.getText().toString());
    }

    /**
     * Hides every category-specific field so that the category switch in gotServices can show only
     * what is needed. The amount field ends up visible for all categories, and the series field
     * uses INVISIBLE, so it keeps its space.
     */
    private void ocultaDato()
    {
        txReferencia.setVisibility(View.GONE);
        btnScan.setVisibility(View.GONE);
        txMonto.setVisibility(View.GONE);
        txEmail.setVisibility(View.GONE);
        txTelefono.setVisibility(View.GONE);
        txTelefonoBenef.setVisibility(View.GONE);
        txTarjeta.setVisibility(View.GONE);
        txFecha.setVisibility(View.GONE);
        txModelo.setVisibility(View.GONE);
        txSerie.setVisibility(View.INVISIBLE);
        txMonto.setVisibility(View.VISIBLE);

        if(SingletonSession.getInstance().getValidaNip(mContext).equals("true")) {
            txNip.setVisibility(View.VISIBLE);
            nip = txNip.getText().toString();
        }else{
            nip = SingletonSession.getInstance().getNip(mContext);
            txNip.setText(nip);
            // When the session supplies the NIP, the field is hidden with INVISIBLE, which keeps
            // the layout spacing.
            txNip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The total is the amount plus the service's default commission. Amount "150" with commission
     * "12.5" gives 162.5 and shows "T. $162.5". An empty or zero amount uses montoOriginal
     * instead, so "0" with commission "10" shows "T. $10.0". Nothing is updated while no service
     * is selected.
     */
    private void getTotal()
    {
        int monto;

        if(txMonto.getText().toString().equals(""))
            monto = 0;
        else
            monto = Integer.parseInt(txMonto.getText().toString());

        if(objServiceSelected != null)
            if(monto != 0) {
                objServiceSelected.setMonto(String.valueOf(monto));
                Double total = monto + Double.parseDouble(objServiceSelected.getComisionDefault());
                objServiceSelected.setTotalServicio(total);
                txTotal.setText("T. $" + total);
            }else {
                objServiceSelected.setMonto(montoOriginal);
                Double total = Double.parseDouble(montoOriginal) + Double.parseDouble(objServiceSelected.getComisionDefault());
                objServiceSelected.setTotalServicio(total);
                txTotal.setText("T. $" + total);
            }
    }

    /**
     * Receives the result of the external payment activity. Missing keys fall back to defaults,
     * and the result key defaults to "rechazada", so a missing result never counts as approved.
     * The outcome is logged with Registry type 2.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if(data != null) {
            Bundle b = data.getExtras();

            if(b == null)
                return;

            objBillPocket.setCreditCard(b.getString("creditcard", "0000"));
            objBillPocket.setTransactionId(b.getString("transactionid", "0000"));
            objBillPocket.setAuthorization(b.getString("authorization", ""));
            objBillPocket.setResult(b.getString("result", "rechazada"));
            objBillPocket.setCardType(b.getString("cardtype", ""));
            objBillPocket.setBank(b.getString("bank", ""));
            objBillPocket.setUrl(b.getString("url", ""));
            objBillPocket.setArqc(b.getString("arqc", ""));
            objBillPocket.setApplabel(b.getString("applabel", ""));
            objBillPocket.setAid(b.getString("aid", ""));
            objBillPocket.setAccoutType(b.getString("accountType", ""));

            creditCardPresenter.Registry("2",objBillPocket);
        }

        // Only "aprobada" proceeds to pay the service with the card data. Any other result is
        // shown in the message text.
        if(objBillPocket.getResult().equals("aprobada"))
        {
            sellServicePresenter.payService(cadenaCteId.get(0),cadenaCteId.get(1),
                    txSmsTel.getText().toString(),objServiceSelected,true, objBillPocket);
        }
        else{
            String textoAviso = "No fue posible realizar cobro en tarjeta. \nTarjeta " + objBillPocket.getResult();
            new messages().Dialog("No se puede procesar transacción ",textoAviso, mContext);
        }
    }

    @Override
    public void showProgress() {
        if(!busy) {
            busy = true;
            dialog = new Loading().OpenDialog("Procesando Datos\nNo toque la pantalla", mContext);
        }
    }

    @Override
    public void hideProgress() {
        // Clearing busy first lets the next showProgress open a new dialog.
        busy = false;
        new Loading().CloseDialog(dialog);
    }

    /**
     * Every message variant clears the form after showing, so any presenter message resets the
     * inputs.
     */
    @Override
    public void setMessage(String message, int duration) {
        new messages().SystemToast(message,duration, mContext);
        cleanFields();
    }

    @Override
    public void setMessage(String message) {
        new messages().Dialog("Aviso",message, mContext);
        cleanFields();
    }

    @Override
    public void setMessage(String title, String message) {
        new messages().Dialog(title,message, mContext);
        cleanFields();
    }

    /**
     * The balance must be strictly greater than the card amount, which includes the commission. A
     * balance of 100 against an amount of "100.0" is refused as insufficient.
     */
    @Override
    public void setBalance(double balance) {
        if (balance > Double.parseDouble(objBillPocket.getAmount()))
            creditCardPresenter.GetToken(cadena,cteId);
        else
            new messages().Dialog("No se puede procesar transacción", "Saldo insuficiente en el cliente: " + cadena + cteId, mContext);
    }

    /**
     * Completes the card record with the transaction type, identifier and user token, then logs
     * the attempt with Registry type 1 before any charge is made.
     */
    @Override
    public void setTokenBP(ObjTokenBP objTokenBP) {
        objBillPocket.setTransaction("venta");
        objBillPocket.setIdentifier("CHA");
        objBillPocket.setUserToken(objTokenBP.getToken());

        creditCardPresenter.Registry("1",objBillPocket);
    }

    /**
     * The registry id is kept on the record, so the type 2 entry made after the charge refers to
     * the same log. The payment activity starts only if some installed app resolves the action;
     * otherwise nothing happens. Its result arrives in onActivityResult under request code 666.
     */
    @Override
    public void setRegistryId(String idRegistry) {
        objBillPocket.setIdBitacora(idRegistry);
        Intent intent = new Intent("billpocket.payments.START");

        intent.putExtra("amount", objBillPocket.getAmount());
        intent.putExtra("transaction", "venta");
        intent.putExtra("usertoken", objBillPocket.getUserToken());
        intent.putExtra("identifier", "CHA");

        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            startActivityForResult(intent, 666);
        }
    }

    @Override
    public void updateRegistry(ObjBillPocket objBPocket)
    {
        creditCardPresenter.Registry("2",objBPocket);
    }

    /**
     * A valid NIP builds a fresh card record. Its amount is the service total including the
     * commission, and monto is the plain amount. The balance check is requested next, and its
     * answer arrives in setBalance.
     */
    @Override
    public void isNipValid(Boolean flag)
    {
        if(flag) {
            objBillPocket = new ObjBillPocket();
            objBillPocket.setAccion("02");
            objBillPocket.setAmount(String.valueOf(objServiceSelected.getTotalServicio()));
            objBillPocket.setMonto(objServiceSelected.getMonto());
            objBillPocket.setNumCadena(cadena);
            objBillPocket.setCte_id(cteId);
            objBillPocket.setOperador("03");

            creditCardPresenter.CheckBalance(cadena, cteId);
        }else
            new messages().Dialog("¡Aviso!","Nip no valido", mContext);
    }

    @Override
    public void gotServices(ObjServices objServices)
    {
        // The adapter is stored on objServices, so the item listener reads the picked entry back
        // from it by position.
        objServices.setArrayAdapterServices(new ArrayAdapter<ObjServices>(mContext,android.R.layout.simple_list_item_single_choice, objServices.getArrayServices()));
        acServicios.setAdapter(objServices.getArrayAdapterServices());
        acServicios.setOnClickListener(e->{
            acServicios.showDropDown();
        });

        // The order matters here. cleanFields empties the amount, which fires getTotal on the
        // previous service. Then the new service is set, and getTotal stores montoOriginal as its
        // amount because the field is now empty.
        acServicios.setOnItemClickListener((parent, view, position, id) -> {
            try {
                ocultaDato();
                cleanFields();

                objServiceSelected = objServices.getArrayAdapterServices().getItem(position);
                montoOriginal = objServices.getArrayAdapterServices().getItem(position).getMonto();

                getTotal();

                int cateServ = Integer.parseInt(objServices.getArrayAdapterServices().getItem(position).getCategoriaServicio());
                // Set after cleanFields, which would otherwise blank the commission text.
                txComision.setText("Com. $"+ objServiceSelected.getComisionDefault());

                // Each category shows its own extra fields on top of the amount. Category 4 and
                // any unlisted value show only the amount.
                switch (cateServ) {
                    case 1:
                        txReferencia.setVisibility(View.VISIBLE);
                        btnScan.setVisibility(View.VISIBLE);
                        txMonto.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        txEmail.setVisibility(View.VISIBLE);
                        txTelefono.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        txTelefono.setVisibility(View.VISIBLE);
                        txTelefonoBenef.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        txTarjeta.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        txTelefono.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        txTelefono.setVisibility(View.VISIBLE);
                        txFecha.setVisibility(View.VISIBLE);
                        txModelo.setVisibility(View.VISIBLE);
                        txSerie.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }catch (NullPointerException e)
            {
                Log.d("Service error",e.getMessage());
            }
        });
    }

    @Override
    public void payService(ObjServices objServices)
    {
        // The folio is 10 digits (month, day, hour, minute, second) in the default locale. The
        // payment goes out with no card record and the card flag false.
        SimpleDateFormat formatter = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        objServices.setFolio(formatter.format(date));

        sellServicePresenter.payService(cadenaCteId.get(0), cadenaCteId.get(1),
                txSmsTel.getText().toString(),objServices,false, null);
    }

    @Override
    public void sendSms(ObjServices objServices, String telefono, String folioProveedor) {
        ServiceSMS.Send(objServices, telefono, folioProveedor, mContext);
    }

    @Override
    public void sendEmail(String info_email) {
        sellServicePresenter.sendEmail(info_email);
    }

    /**
     * The NIP field is refilled with nip rather than cleared, so a session-supplied NIP survives
     * the reset. Clearing the amount also triggers getTotal through its watcher.
     */
    private void cleanFields()
    {
        txTelefono.setText("");
        txReferencia.setText("");
        txMonto.setText("");
        txEmail.setText("");
        txTelefonoBenef.setText("");
        txTarjeta.setText("");
        txFecha.setText("");
        txModelo.setText("");
        txSerie.setText("");
        txNip.setText(nip);
        txComision.setText("");
        txTotal.setText("");
        txSmsTel.setText("");
        txCorreoAviso.setText("");
    }

    @Override
    public void onDestroy()
    {
        // Each release is null-checked because setup may have stopped before the field was
        // assigned.
        if(unbinder != null)
            unbinder.unbind();
        if(sellServicePresenter != null)
            sellServicePresenter.onDestroy();
        if(creditCardPresenter != null)
            creditCardPresenter.onDestroy();

        // Setup may have failed before the receiver was registered.
        if (receiverRegistered)
            mContext.unregisterReceiver(scannerReceiver);
        super.onDestroy();
    }
}

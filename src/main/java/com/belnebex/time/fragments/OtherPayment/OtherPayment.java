/*
 * Charges an entered amount to a card through an external payment app, after checking the NIP.
 * Pressing pay starts a callback chain through CreditCardPresenter: CheckNip, then isNipValid,
 * GetToken, setTokenBP, Registry "1", setRegistryId, the external activity, onActivityResult, and
 * Registry "2". The pay press creates objBillPocket fresh, and each step fills in more of it, so
 * the callbacks rely on that order. The fragment also sizes its views as fractions of the screen
 * and splits the stored client ID into a chain prefix and a customer ID.
 */
package com.belnebex.time.fragments.OtherPayment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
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

import com.crashlytics.android.Crashlytics;
import com.belnebex.time.Objects.ObjBillPocket;
import com.belnebex.time.R;
import com.belnebex.time.Utils.DecimalDigitsInputFilter;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.Loading;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.Utils.messages;
import com.belnebex.time.fragments.CreditCard.CreditCardPresenter;
import com.belnebex.time.fragments.CreditCard.CreditCardPresenterImpl;
import com.belnebex.time.fragments.CreditCard.CreditCardView;
import com.belnebex.time.fragments.CreditCard.Objects.ObjTokenBP;
import com.belnebex.time.fragments.Home.HomeFragmentBk;
import com.belnebex.time.fragments.Singleton.SingletonSession;

import io.fabric.sdk.android.Fabric;

public class OtherPayment extends Fragment implements CreditCardView {

    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.tvTAE)
    TextView tvTAE;
    @BindView(R.id.lineV)
    ImageView lineaV;
    @BindView(R.id.etNip)
    EditText etNip;
    @BindView(R.id.etAmount)
    EditText etAmount;
    @BindView(R.id.btnCreditCard)
    Button btnPay;
    @BindView(R.id.rlBtnReturn)
    RelativeLayout rlBtnRegresar;
    private Unbinder unbinder;
    private Context mContext;
    /**
     * Both keep the two-space default when the stored client ID has fewer than two characters.
     */
    private String cadena = "  ";
    private String cteId = "  ";
    private Dialog dialog;
    private CreditCardPresenter creditCardPresenter;
    private boolean isDialogOpen = false; // Used to know if the dialog is open
    /**
     * Each pay press creates a new object, and later callbacks read and fill it; setTokenBP and
     * onActivityResult assume it already exists.
     */
    private ObjBillPocket objBillPocket;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_other, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        mContext = rootView.getContext();
        creditCardPresenter = new CreditCardPresenterImpl(this);

        Style.applyTypeface((ViewGroup) rootView.getRootView(), false, 20, mContext);


        // A client ID "AB123" gives cadena "AB" and cteId "123"; a null ID is treated as empty and
        // leaves the defaults.
        String client = SingletonSession.getInstance().getClientId(mContext);
        if (client == null) client = "";
        if (client.length() >= 2) {
            cadena = client.substring(0, 2);
            cteId = client.substring(2);
        }

        rlBtnRegresar.setOnClickListener(view -> {
            // getFragmentManager returns null once the fragment is detached, so the click then
            // does nothing.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                        .replace(R.id.content_frame, new HomeFragmentBk())
                        .commit();
            }
        });

        // NIP checking begins only after both fields pass Validate, and the new ObjBillPocket
        // drops any earlier transaction's data.
        btnPay.setOnClickListener(view -> {
            if (Validate()) {
                objBillPocket = new ObjBillPocket();
                creditCardPresenter.CheckNip(cadena, cteId, etNip.getText().toString());
            }
        });

        float textSize = LayoutSize.AutomaticTextSize(13, mContext);
        tvTAE.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        resize();

        etAmount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4, 2)});

        // Crashlytics starts here, and onActivityResult later writes to its log.
        Fabric.with(mContext, new Crashlytics());
        return rootView;
    }


    /**
     * Returns true only when neither field is empty; otherwise it shows a warning dialog.
     */
    private Boolean Validate() {
        Boolean val = false;
        if (etNip.length() != 0 && etAmount.length() != 0) {
            val = true;
        } else {
            new messages().Dialog("¡Aviso!", "¡Favor de llenar todos los campos!", mContext);
        }
        return val;
    }

    /**
     * On a phone of 1000x2000, the logo and tvTAE become 520x260, both inputs 850x180, and the
     * button 200 high; intValue truncates any fraction.
     */
    private void resize() {

        // The cast needs the context to be an Activity, so the fragment must be hosted by one.
        Double mWidth = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1d);
        Double mHeight = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1d);
        Double fieldHeight = mHeight * 0.09;
        Double fieldWidth = mWidth * 0.85;
        Double btnHeight = mHeight * 0.1;
        Double tvWidth;
        Double tvHeight;

        if (LayoutSize.isTablet(mContext)) {
            tvWidth = mWidth * 0.55;
            tvHeight = mHeight * 0.15;
        } else {
            tvWidth = mWidth * 0.52;
            tvHeight = mHeight * 0.13;
        }

        logo.getLayoutParams().height = tvHeight.intValue();
        logo.getLayoutParams().width = tvWidth.intValue();
        logo.requestLayout();
        // The vertical line takes the same height as the logo so the two line up.
        lineaV.getLayoutParams().height = tvHeight.intValue();
        tvTAE.getLayoutParams().width = tvWidth.intValue();
        tvTAE.getLayoutParams().height = tvHeight.intValue();
        etNip.getLayoutParams().width = fieldWidth.intValue();
        etNip.getLayoutParams().height = fieldHeight.intValue();
        etAmount.getLayoutParams().width = fieldWidth.intValue();
        etAmount.getLayoutParams().height = fieldHeight.intValue();
        btnPay.getLayoutParams().height = btnHeight.intValue();
    }

    @Override
    public void onDestroy() {
        // Views are unbound before the presenter is released; the null checks cover a destroy that
        // happens before onCreateView ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (creditCardPresenter != null) {
            creditCardPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result returns here, so nothing is registered and no dialog
        // appears.
        if (data == null) {
            return;
        }

        Bundle extras = data.getExtras();
        if (extras == null) {
            return;
        }

        // Keys missing from the result fall back to "0000" for card and transaction ID, and to
        // "rechazada" for result.
        objBillPocket.setCreditCard(extras.getString("creditcard", "0000"));
        objBillPocket.setTransactionId(extras.getString("transactionid", "0000"));
        if (objBillPocket.getTransactionId() == null) {
            objBillPocket.setTransactionId("0000");
        }

        objBillPocket.setAuthorization(extras.getString("authorization", ""));
        objBillPocket.setResult(extras.getString("result", "rechazada"));
        if (objBillPocket.getResult() == null) {
            objBillPocket.setResult("rechazada");
        }

        objBillPocket.setCardType(extras.getString("cardtype", ""));
        objBillPocket.setBank(extras.getString("bank", ""));
        objBillPocket.setUrl(extras.getString("url", ""));
        objBillPocket.setArqc(extras.getString("arqc", ""));
        objBillPocket.setApplabel(extras.getString("applabel", ""));
        objBillPocket.setAid(extras.getString("aid", ""));
        objBillPocket.setAccoutType(extras.getString("accountType", ""));
        // The outcome is recorded as Registry "2" before any dialog is shown.
        creditCardPresenter.Registry("2", objBillPocket);

        // "aprobada" shows the authorization folio and clears the inputs, "error" shows a generic
        // dialog and logs the whole object to Crashlytics, and any other value is printed in the
        // message.
        if (objBillPocket.getResult().equals("aprobada")) {
            String msj = "Cobro de tarjeta exitoso. \nFolio " + objBillPocket.getAuthorization();
            new messages().Dialog("Transacción exitosa", msj, mContext);
            limpiar();
        } else if (objBillPocket.getResult().equals("error")) {
            new messages().Dialog("Atención:", "No se puede procesar transacción", mContext);
            Crashlytics.log("Mensaje crashlytic. ObjetoBillP: numCadena = " + objBillPocket.getNumCadena() + ", cte_id = " + objBillPocket.getCte_id() + ", accion = " +
                    objBillPocket.getAccion() + ", operador = " + objBillPocket.getOperador() + ", monto = " + objBillPocket.getMonto() + ", telefono = " + objBillPocket.getTelefono() +
                    ", amount = " + objBillPocket.getAmount() + ", transaction = " + objBillPocket.getTransaction() + ", identifier = " + objBillPocket.getIdentifier() + ", reference = " +
                    objBillPocket.getReference() + ",idBitacora = " + objBillPocket.getIdBitacora() + ", authorization  = " +
                    objBillPocket.getAuthorization() + ", result = " + objBillPocket.getResult() + ", bank = " + objBillPocket.getBank() + ", url = " + objBillPocket.getUrl() +
                    ", arqc = " + objBillPocket.getArqc() + ", aid = " + objBillPocket.getAid() + ", applabel = " + objBillPocket.getApplabel() + ", cardType = " +
                    objBillPocket.getCardType() + ", accoutType = " + objBillPocket.getAccoutType() + ", creditCard = " + objBillPocket.getCreditCard() + ", transactionId = " +
                    objBillPocket.getTransactionId() + ",folioAutorizacion = " + objBillPocket.getFolioAutorizacion());
        } else {
            // A result "rechazada" reads "Tarjeta rechazada".
            String msj = "No fue posible realizar cobro en tarjeta. \nTarjeta " + objBillPocket.getResult();
            new messages().Dialog("No se puede procesar transacción", msj, mContext);
        }

    }

    @Override
    public void showProgress() {
        // The flag prevents a second loading dialog while one is open; hideProgress resets it.
        if (!isDialogOpen) {
            isDialogOpen = true;
            dialog = new Loading().OpenDialog("Procesando Datos\nNo toque la pantalla", mContext);
        }
    }

    @Override
    public void hideProgress() {
        isDialogOpen = false;
        new Loading().CloseDialog(dialog);
    }

    @Override
    public void setMessage(String message) {
        new messages().Dialog("¡Aviso!", message, mContext);
    }

    /**
     * Unlike the one-argument form, this one also clears the inputs.
     */
    @Override
    public void setMessage(String title, String message) {
        new messages().Dialog(title, message, mContext);
        limpiar();
    }

    /**
     * Runs after GetToken: it marks the transaction as "venta" with identifier "CHA", stores the
     * token, and registers step "1", whose ID returns through setRegistryId.
     */
    @Override
    public void setTokenBP(ObjTokenBP data) {
        objBillPocket.setTransaction("venta");
        objBillPocket.setIdentifier("CHA");
        objBillPocket.setUserToken(data.getToken());
        creditCardPresenter.Registry("1", objBillPocket);
    }

    /**
     * The external payment activity's reply comes to onActivityResult under request code 8976; if
     * no app handles the action, nothing starts and no result arrives.
     */
    @Override
    public void setRegistryId(String id) {
        objBillPocket.setIdBitacora(id);
        Intent intent = new Intent("billpocket.payments.START");

        intent.putExtra("amount", objBillPocket.getAmount());
        intent.putExtra("transaction", "venta");
        intent.putExtra("usertoken", objBillPocket.getUserToken());
        intent.putExtra("identifier", "CHA");

        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            startActivityForResult(intent, 8976);
        }
    }

    @Override
    public void updateRegistry(ObjBillPocket objBillPocket) {

    }

    /**
     * A valid NIP stores the same amount text as both amount and monto, sets the client fields and
     * accion "02", then asks for the payment token.
     */
    @Override
    public void isNipValid(Boolean result) {
        if (result) {
            objBillPocket.setAccion("02");
            objBillPocket.setAmount(etAmount.getText().toString());
            objBillPocket.setMonto(etAmount.getText().toString());
            objBillPocket.setCte_id(cteId);
            objBillPocket.setNumCadena(cadena);
            objBillPocket.setOperador("");
            creditCardPresenter.GetToken(cadena, cteId);
        } else {
            new messages().Dialog("¡Aviso!", "Nip no valido", mContext);
        }

    }

    @Override
    public void setBalance(double balance) {

    }

    /**
     * Runs after a successful charge or a two-argument message so the next entry starts empty.
     */
    private void limpiar() {
        etAmount.setText("");
        etNip.setText("");
    }

}

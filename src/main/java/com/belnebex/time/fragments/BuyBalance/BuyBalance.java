/*
 * Screen that takes a NIP and an amount and carries a card payment through a chain of presenter
 * callbacks. Tapping pay validates the fields and checks the NIP. isNipValid then asks for a
 * token, setTokenBP records a first registry entry, and setRegistryId launches the external
 * payment activity. onActivityResult records the outcome and, when it reads "aprobada", asks the
 * presenter to buy the balance. Every step works on one ObjBillPocket created on the pay tap,
 * along with the cadena and cteId parts of the client id and the importeBP amount from the token
 * step, so each callback relies on the earlier ones having run.
 */
package com.belnebex.time.fragments.BuyBalance;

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

public class BuyBalance extends Fragment implements CreditCardView {
    private Context mContext;
    private Unbinder unbinder;
    private Dialog dialog;
    /**
     * These two-space defaults stay in place when the stored client id has fewer than two
     * characters; otherwise onCreateView overwrites both.
     */
    private String cadena = "  ";
    private String cteId = "  ";

    /**
     * True while the loading dialog is open; showProgress checks it so repeated calls open only
     * one dialog.
     */
    private boolean busy = false;
    /**
     * Amount returned by the token step in setTokenBP and sent as the "amount" extra of the
     * payment intent in setRegistryId.
     */
    private String importeBP = "";
    /**
     * Created fresh on each pay tap that passes validation and filled in over the following
     * callbacks, which expect it to be set already.
     */
    private ObjBillPocket objBillPocket;
    private CreditCardPresenter creditCardPresenter;

    @BindView(R.id.rlBtnReturn)
    RelativeLayout rlBtnRegresar;

    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.lineV)
    ImageView lineaV;
    @BindView(R.id.tvTAE)
    TextView tvTAE;
    @BindView(R.id.etNip)
    EditText etNip;
    @BindView(R.id.etAmount)
    EditText etAmount;
    @BindView(R.id.btnCard)
    Button btnPay;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_buy_balance, container, false);
        unbinder = ButterKnife.bind(this, view);

        mContext = view.getContext();
        creditCardPresenter = new CreditCardPresenterImpl(this); //se manda el fragmento al presentador para que se pueda conectara con la vista
        Style.applyTypeface((ViewGroup) view.getRootView(), false, 20, mContext);

        String clientId = SingletonSession.getInstance().getClientId(mContext);
        // A missing id becomes empty, so the length check below skips the split instead of
        // failing.
        clientId = (clientId == null ? "" : clientId);
        // The first two characters go to cadena and the rest to cteId: "AB123" gives "AB" and
        // "123", and an id of exactly two characters leaves cteId empty.
        if (clientId.length() >= 2) {
            cadena = clientId.substring(0, 2);
            cteId = clientId.substring(2);
        }

        rlBtnRegresar.setOnClickListener(v -> {
            if(getFragmentManager() != null) {
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                        .replace(R.id.content_frame, new HomeFragmentBk()).commit();
            }
        });

        btnPay.setOnClickListener(v -> {
            if (Validate()){
                // A new object per attempt keeps values from an earlier payment out of this one.
                objBillPocket = new ObjBillPocket();
                creditCardPresenter.CheckNip(cadena,cteId,etNip.getText().toString());
            }
        });

        float textSize = LayoutSize.AutomaticTextSize(13, mContext);
        tvTAE.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);



        resize();

        etAmount.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4,2)});

        return view;
    }
    /**
     * Returns true only when both the NIP and amount fields hold text; otherwise it shows a
     * warning and returns false, so the pay tap does nothing more.
     */
    private Boolean Validate(){

        Boolean valid = false;
        if ((etNip.length() != 0) && (etAmount.length()!=0)) {
            valid= true;
        }else {
            new messages().Dialog("¡Aviso!", "¡Favor de llenar todos los campos!", mContext);
        }
        return valid;
    }

    /**
     * Sizes views as fractions of the screen reported by LayoutSize. If GetSize gives 1000 wide
     * and 2000 high, the fields come out 850 by 180, the button 200 high, and the logo 520 by 260
     * on a phone or 550 by 300 on a tablet; intValue drops any fraction.
     */
    private void resize(){
        Double width = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1.0);
        Double height = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1.0);

        Double lyNip = height * 0.09;
        Double ly = width * 0.85;
        Double btnHeight = height* 0.10;

        Double logoWidth;
        Double logoHeight;

        if(LayoutSize.isTablet(mContext)){
            logoWidth = width * 0.55;
            logoHeight = height * 0.15;
        }else {
            logoWidth = width * 0.52;
            logoHeight = height * 0.13;
        }

        logo.getLayoutParams().height = logoHeight.intValue();
        logo.getLayoutParams().width = logoWidth.intValue();
        logo.requestLayout();

        lineaV.getLayoutParams().height = logoHeight.intValue();

        tvTAE.getLayoutParams().width = logoWidth.intValue();
        tvTAE.getLayoutParams().height = logoHeight.intValue();

        etNip.getLayoutParams().width = ly.intValue();
        etNip.getLayoutParams().height = lyNip.intValue();

        etAmount.getLayoutParams().width = ly.intValue();
        etAmount.getLayoutParams().height = lyNip.intValue();

        btnPay.getLayoutParams().height = btnHeight.intValue();
    }

    /**
     * Releases the view bindings and lets the presenter tear down its own work before the fragment
     * goes.
     */
    @Override
    public void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (creditCardPresenter != null) {
            creditCardPresenter.onDestroy();
        }
        super.onDestroy();

    }

    @Override
    public void setBalance(double paquete) {

    }

    /**
     * Receives the payment activity's result. Missing extras fall back to defaults, and a missing
     * result reads as "rechazada", so it counts as not approved.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if(bundle == null) return;

            objBillPocket.setCreditCard(bundle.getString("creditcard", "0000"));
            objBillPocket.setTransactionId(bundle.getString("transactionid", "0000"));
            objBillPocket.setAuthorization(bundle.getString("authorization",""));
            objBillPocket.setResult(bundle.getString("result", "rechazada"));
            objBillPocket.setCardType(bundle.getString("cardtype","") );
            objBillPocket.setBank( bundle.getString("bank","") );
            objBillPocket.setUrl( bundle.getString("url","") );
            objBillPocket.setArqc( bundle.getString("arqc","") );
            objBillPocket.setApplabel( bundle.getString("applabel","") );
            objBillPocket.setAid( bundle.getString("aid","") );
            objBillPocket.setAccoutType( bundle.getString("accountType","") );

            // Records the returned outcome as registry entry "2", whether or not the charge was
            // approved.
            creditCardPresenter.Registry("2",objBillPocket);

            // Uses the amount saved from the field in isNipValid, not an amount reported by the
            // payment activity.
            Double costo = Double.parseDouble(objBillPocket.getAmount());

            // The balance purchase is requested only for an approved charge, and it passes that
            // charge's authorization.
            if(objBillPocket.getResult().equals("aprobada")){
                creditCardPresenter.BuyBalance(
                        cadena,
                        cteId,
                        costo,
                        objBillPocket.getAuthorization());
            }
        }

        // The dialog text depends on the stored result, and the fields are cleared only after an
        // approved charge.
        if(objBillPocket.getResult().equals("aprobada")) {
            String msg = "Cobro de tarjeta exitoso. \n" +
                    "Folio " + objBillPocket.getAuthorization();
            new messages().Dialog("Transacción exitosa", msg, mContext);
            limpiar();
        }else {
            String msg = "No fue posible realizar cobro en tarjeta. \n" +
                    "Tarjeta " + objBillPocket.getResult();
            new messages().Dialog("No se puede procesar transacción", msg, mContext);
        }
    }

    @Override
    public void showProgress() {
        if (!busy) {
            busy = true;
            dialog = new Loading().OpenDialog("Procesando Datos" +
                    "\nNo toque la pantalla", mContext);
        }
    }

    /**
     * Resets busy before closing, so the next showProgress opens a new dialog.
     */
    @Override
    public void hideProgress() {
        busy = false;
        new Loading().CloseDialog(dialog);
    }

    @Override
    public void setMessage(String mensaje) {
        new messages().Dialog("¡Aviso!", mensaje, mContext);
    }

    /**
     * Unlike the one-argument version, this one also clears both fields after showing the message.
     */
    @Override
    public void setMessage(String titulo, String mensaje) {
        new messages().Dialog(titulo, mensaje, mContext);
        limpiar();
    }

    /**
     * Stores the registry id, then starts the external payment activity for importeBP with the
     * saved user token. Request code 1286 brings the result to onActivityResult, and if no
     * installed activity handles the action, nothing is started.
     */
    @Override
    public void setRegistryId(String id) {
        objBillPocket.setIdBitacora(id);
        Intent intent = new Intent("billpocket.payments.START");
        intent.putExtra("amount", importeBP);
        intent.putExtra("transaction", "venta");
        intent.putExtra("usertoken", objBillPocket.getUserToken());
        intent.putExtra("identifier","CHA");
        if (intent.resolveActivity(mContext.getPackageManager()) != null)
            startActivityForResult(intent, 1286);
    }

    /**
     * Saves the token and the amount that setRegistryId later puts on the payment intent, then
     * records registry entry "1".
     */
    @Override
    public void setTokenBP(ObjTokenBP tokenBP) {
        importeBP = tokenBP.getImporteBP();

        objBillPocket.setTransaction("venta");
        objBillPocket.setIdentifier("CHA");
        objBillPocket.setUserToken(tokenBP.getToken());

        creditCardPresenter.Registry("1",objBillPocket);
    }

    @Override
    public void updateRegistry(ObjBillPocket objBillPocket) {}

    /**
     * On a valid NIP, fills the shared ObjBillPocket with the amount, client parts and action
     * code, then asks for a token with the parsed amount; otherwise it warns and stops.
     */
    @Override
    public void isNipValid(Boolean isNipValid) {
        if(isNipValid) {
            objBillPocket.setAccion("CS");
            objBillPocket.setAmount(etAmount.getText().toString());
            objBillPocket.setMonto(etAmount.getText().toString());
            objBillPocket.setCte_id(cteId);
            objBillPocket.setNumCadena(cadena);
            objBillPocket.setOperador("");

            Double costo =0.0;
            // The empty check keeps parseDouble from throwing NumberFormatException, so an empty
            // field sends 0.0.
            if (!etAmount.getText().toString().equals(""))
                costo = Double.parseDouble(etAmount.getText().toString());

            creditCardPresenter.GetTokenAdco(cadena, cteId,costo);

        }else {
            new messages().Dialog("¡Aviso!", "Nip no valido", mContext);
        }
    }

    private void limpiar(){

        etAmount.setText("");
        etNip.setText("");
    }

}

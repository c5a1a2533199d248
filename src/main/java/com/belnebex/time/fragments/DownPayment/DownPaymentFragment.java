/*
 * Collects a name, email, phone and amount, checks them, and asks DownPaymentPresenterImpl for a
 * payment reference under the session's client id. A send tap runs Validate and then the amount
 * range check, converts the amount to cents and passes an ObjDownPayment to the presenter. The
 * presenter answers through showProgress, hideProgress, referenceGenerated or onFail. On success
 * the response is saved and OxxoFragment replaces this screen, while the header's return area goes
 * back to SubMenuDownPayment. Views are bound in onCreateView and released, together with the
 * presenter, in onDestroy.
 */
package com.belnebex.time.fragments.DownPayment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Dimension;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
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

import com.belnebex.time.R;
import com.belnebex.time.Utils.DecimalDigitsInputFilter;
import com.belnebex.time.Utils.EmailUtil;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.Loading;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.Utils.messages;
import com.belnebex.time.Utils.shared;
import com.belnebex.time.fragments.DownPayment.Object.ObjDownPayment;
import com.belnebex.time.fragments.DownPayment.Object.ObjOxxoPay;
import com.belnebex.time.fragments.Oxxo.OxxoFragment;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.fragments.SubMenu.SubMenuDownPayment;

public class DownPaymentFragment extends Fragment implements DownPaymentView {
    @BindView(R.id.logo) ImageView logo;
    @BindView(R.id.tvTAE) TextView tvTAE;
    @BindView(R.id.lineV) ImageView lineaV;
    @BindView(R.id.etName) EditText etName;
    @BindView(R.id.etEmail) EditText etEmail;
    @BindView(R.id.etPhone) EditText etPhone;
    @BindView(R.id.etImporte) EditText etAmount;
    @BindView(R.id.btnSend) Button btnSend;
    @BindView(R.id.rlBtnReturn) RelativeLayout rlBtnRegresar;///Regresar desde encabezado
    private Context mContext;
    private Unbinder unbinder;
    /**
     * Set while the loading dialog is open, so repeated showProgress calls open only one dialog
     * until hideProgress clears the flag.
     */
    private boolean busy = false;
    /**
     * Holds the handle returned by Loading.OpenDialog, and hideProgress hands this same handle to
     * CloseDialog.
     */
    private Dialog dialog;
    private DownPaymentPresenter downPaymentPresenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_down_payment, container, false);
        // Binding has to happen before any @BindView field is touched; the returned Unbinder is
        // released in onDestroy.
        unbinder = ButterKnife.bind(this, view);
        // resize and referenceGenerated cast mContext to Activity, so the inflater's context has
        // to be an Activity or those casts throw ClassCastException.
        mContext = view.getContext();
        downPaymentPresenter = new DownPaymentPresenterImpl(this);

        Style.applyTypeface((ViewGroup)view.getRootView(), false, 20, mContext);
        // The id is read once here and captured by the send listener, so every request from this
        // view uses it.
        String clientId = SingletonSession.getInstance().getClientId(mContext);


        rlBtnRegresar.setOnClickListener(v -> {
            // getFragmentManager() returns null while the fragment is detached, and the tap then
            // does nothing.
            if (getFragmentManager()!=null) {
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                        .replace(R.id.content_frame, new SubMenuDownPayment()).commit();
            }
        });


        btnSend.setOnClickListener(v -> {

           // Validate shows its own notice when it fails, so a false result simply ends the click.
           if (this.Validate()){

               ObjDownPayment objDownPayment = new ObjDownPayment();
               Double amount = Double.parseDouble(etAmount.getText().toString());
               // Both bounds are inclusive: 10000 and 15 pass, while 10000.01 and 14.99 get a
               // notice and send no request.
               if(amount>10000){
                   new messages().Dialog("¡Aviso!", "¡Monto máximo de $10000!", mContext);
                   return;
               }
               if(amount<15){
                   new messages().Dialog("¡Aviso!", "¡Monto minimo de $15!", mContext);
                   return;
               }

               // El importe se envía en centavos enteros
               amount = (double) Math.round(amount * 100);
               // String.valueOf on a Double keeps the decimal part, e.g. 19.99 becomes "1999.0".
               objDownPayment.setAmount(String.valueOf(amount));
               objDownPayment.setEmail(etEmail.getText().toString());
               objDownPayment.setName(etName.getText().toString());
               objDownPayment.setPhone(etPhone.getText().toString());
               // The presenter opens the progress dialog and starts the request, and the answer
               // comes back through referenceGenerated or onFail.
               downPaymentPresenter.getReference(clientId, objDownPayment);
           }

        });

        float fontSize = LayoutSize.AutomaticTextSize(13, mContext);
        tvTAE.setTextSize(Dimension.SP, fontSize);
        // The view is not attached yet, so the sizes set in resize take effect on its first
        // layout.
        this.resize();


        etAmount.setFilters(new InputFilter[] { new DecimalDigitsInputFilter(6,2) });

        return view;
    }

    /**
     * Returns true only when name and amount are non-empty, the phone has at least 10 characters
     * and EmailUtil accepts the email. Empty fields are reported first, so a bad email is flagged
     * only once the other fields pass. The amount range is left to the caller.
     */
    private Boolean Validate()
    {
        Boolean flag = false;
        if(etName.length() == 0 || etPhone.length() < 10 || etAmount.length() == 0) {
            new messages().Dialog("¡Aviso!", "¡Favor de llenar todos los campos!", mContext);
        }
        else {
            if(EmailUtil.isValidEmail(etEmail.getText().toString())) {
                flag = true;
            }
            else{
                new messages().Dialog("Aviso", "Debes ingresar un correo valido", mContext);
            }
        }
        return flag;
    }

    /**
     * Sizes views as fractions of the width and height from LayoutSize.GetSize. For example, at
     * 1080 x 1920 the inputs become 918 x 172, the button 192 high and the logo 561 x 249, or 594
     * x 288 on a tablet; intValue truncates 172.8 to 172.
     */
    private void resize() {
        Double width = Double.valueOf(LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1.0));
        Double height = Double.valueOf(LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1.0)) ;
        Double heightEdt = height * 0.09;
        Double widthEdt = width * 0.85;
        Double heightBtn = height * 0.1;
        Double widthLogo = width * 0.52;
        Double heightLogo = height * 0.13;
        if(LayoutSize.isTablet(mContext)){
            widthLogo = width * 0.55;
            heightLogo = height * 0.15;
        }

        logo.getLayoutParams().height = heightLogo.intValue();
        logo.getLayoutParams().width = widthLogo.intValue();
        logo.requestLayout();
        // lineaV and tvTAE reuse the logo sizes, so they also follow the tablet values.
        lineaV.getLayoutParams().height = heightLogo.intValue();

        tvTAE.getLayoutParams().width = widthLogo.intValue();
        tvTAE.getLayoutParams().height = heightLogo.intValue();

        etName.getLayoutParams().width = widthEdt.intValue();
        etName.getLayoutParams().height = heightEdt.intValue();

        etEmail.getLayoutParams().width = widthEdt.intValue();
        etEmail.getLayoutParams().height = heightEdt.intValue();

        etPhone.getLayoutParams().width = widthEdt.intValue();
        etPhone.getLayoutParams().height = heightEdt.intValue();

        etAmount.getLayoutParams().width = widthEdt.intValue();
        etAmount.getLayoutParams().height = heightEdt.intValue();

        btnSend.getLayoutParams().height = heightBtn.intValue();
    }

    @Override
    public void onDestroy() {
        // Views are released first, then the presenter cancels the request and drops its view, so
        // later callbacks find no view.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (downPaymentPresenter != null) {
            downPaymentPresenter.onDestroy();
        }
        super.onDestroy();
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
        // The presenter calls this before referenceGenerated or onFail, so the dialog closes
        // before the next screen or the notice appears.
        busy = false;
        new Loading().CloseDialog(dialog);
    }

    @Override
    public void referenceGenerated(ObjOxxoPay response) {
        shared mShared = new shared();
        // The response is stored under the key OxxoPay before the switch to OxxoFragment.
        mShared.AddCustomPreference("OxxoPay", response, (Activity) mContext);

        limpiar();
        if (getFragmentManager()!=null) {
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                    .replace(R.id.content_frame, new OxxoFragment()).commit();
        }
    }

    @Override
    public void onFail(String error) {
        // The text is either the service's message or an exception message passed on by the
        // interactor, shown unchanged.
        new messages().Dialog("¡Aviso!", error, mContext);
    }



    private void limpiar(){
        etAmount.setText("");
        etName.setText("");
        etPhone.setText("");
        etEmail.setText("");
    }


}

/*
 * Runs the home menu screen and acts as the view for a HomePresenterImpl, which it asks for the
 * account balance and the client's details. The presenter answers through setBalance,
 * llenarInfoCliente and the progress and message callbacks. Each menu tile replaces the content of
 * content_frame with its own feature fragment. A Handler asks for the balance again one second
 * after the view is built and then every hour, and a broadcast receiver refreshes the shown user
 * name. onCreateView sets up the binder, the Handler callback and the receiver, and onDestroy
 * removes them; mContext must stay set until the receiver is unregistered.
 */
package com.belnebex.time.fragments.Home;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belnebex.time.Objects.ObjBalance;
import com.belnebex.time.Objects.ObjMenu;
import com.belnebex.time.Objects.ObjRespuestaInformacion;
import com.belnebex.time.R;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.Loading;
import com.belnebex.time.Utils.messages;
import com.belnebex.time.Utils.shared;
import com.belnebex.time.fragments.Balance.BalanceFragment;
import com.belnebex.time.fragments.Bank.BankFragment;
import com.belnebex.time.fragments.BuyBalance.BuyBalance;
import com.belnebex.time.fragments.ChangeNip.ChangeNipFragment;
import com.belnebex.time.fragments.Fiado.FiadoFragment;
import com.belnebex.time.fragments.Home.Dialogs.HomeDialogs;
import com.belnebex.time.fragments.Login.Login;
import com.belnebex.time.fragments.OtherPayment.OtherPayment;
import com.belnebex.time.fragments.Registro.RegistroFragment;
import com.belnebex.time.fragments.RestoreNip.RestoreNipFragment;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.fragments.SubMenu.SubMenuConsulta;
import com.belnebex.time.fragments.SubMenu.SubMenuDownPayment;
import com.belnebex.time.fragments.SubMenu.SubMenuFragment;
import com.belnebex.time.fragments.Transfer.TransferFragment;
import com.belnebex.time.fragments.Unlock.UnlockFragment;
import com.belnebex.time.singleton.SingletonReSize;

import java.util.List;

/**
 * Implements HomeView so the presenter can report results to this fragment without knowing its
 * widgets.
 */
public class HomeFragmentBk extends Fragment implements HomeView {

    @BindView(R.id.tvGreeting)
    TextView tvGreeting;
    private Context mContext;

    @BindView(R.id.vfMenu)
    ViewFlipper vfMenu;

    @BindView(R.id.llBtnConfig)
    LinearLayout llBtnconfig;

    @BindView(R.id.btnExit)
    Button btnSalir;

    @BindView(R.id.btnMasOpciones)
    RelativeLayout btnMasOpciones;
    @BindView(R.id.btnPrevious)
    RelativeLayout btnPrevious;
    @BindView(R.id.btnNext)
    RelativeLayout btnNext;

    @BindView(R.id.llMenuPart1)
    LinearLayout llMenuPart1;
    @BindView(R.id.llMenuPart2)
    LinearLayout llMenuPart2;
    @BindView(R.id.tvSaldo)
    TextView tvSaldo;
    @BindView(R.id.llMenuPart3)
    LinearLayout llMenuPart3;

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvUser)
    TextView tvUser;

    private RelativeLayout mSubMenu;
    private RelativeLayout mTransfer;
    private RelativeLayout mBalance;
    private RelativeLayout mReestablish;
    private RelativeLayout mCambiarNip;
    private RelativeLayout mDesbloquear;
    private RelativeLayout mRegistro;
    private RelativeLayout mConsulta;
    private RelativeLayout mBank;
    private RelativeLayout mOther;
    private RelativeLayout mBuyBalance;
    private RelativeLayout mFiado;
    private RelativeLayout mDownPayment;

    private ImageView ivTiempo;
    private ImageView ivTraspaso;
    private ImageView ivSaldo;
    private ImageView ivReestablecer;
    private ImageView ivCambio;
    private ImageView ivDeposito;
    private ImageView ivDesbloq;
    private ImageView ivConsultar;
    private ImageView ivOther;


    private Unbinder unbinder;
    private Dialog dialog;

    /**
     * Set while the loading dialog is open, so that repeated showProgress calls open only one
     * dialog until hideProgress clears it.
     */
    private boolean busy = false;

       private HomePresenter homePresenter;
    /**
     * The request sent to EncontrarBalance. The hourly runnable replaces it with a fresh object on
     * each run.
     */
    private ObjBalance objBalance = new ObjBalance();

    /**
     * Public and created with the fragment. It schedules the balance runnable on the thread that
     * constructed the fragment.
     */
    public Handler handler = new Handler();

    /**
     * Its sub value is set to "false" in onCreateView, and llenarInfoCliente replaces the whole
     * object with the presenter's response.
     */
    private ObjRespuestaInformacion objRespuestaInformacion = new ObjRespuestaInformacion();

    /**
     * The first two characters of the session client id, passed to getInfoCliente. The two-space
     * default is kept when the id is shorter than two characters.
     */
    private String cadena = "  ";
    /**
     * The rest of the client id after its first two characters, with the same two-space default as
     * cadena.
     */
    private String cteId = "  ";

    /**
     * Fires on the "showDialog" action registered in onCreateView. It reloads the username
     * preference into tvUser, and it casts mContext to Activity, so it depends on mContext still
     * being set.
     */
    private final BroadcastReceiver notificationCatcherReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String username = (String) new shared().RetrievePreference("User", "username",
                    shared.Type.StringVal, (Activity) mContext);

            tvUser.setText(username);
        }
    };


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout parameters are not applied against
        // a container here.
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_main_bk, null);
        mContext = root.getContext();
        // Fills every @BindView field through HomeFragmentBk_ViewBinding and throws if any of
        // those ids is missing. It must run before llBtnconfig is used below, and onDestroy needs
        // the returned Unbinder.
        unbinder = ButterKnife.bind(this, root);


        // Created before any request, because EncontrarBalance and getInfoCliente are called
        // further down in this method.
        homePresenter = new HomePresenterImpl(this);

        // The same listener is set again after the try block, and that second call replaces this
        // one with identical behaviour.
        llBtnconfig.setOnClickListener(view -> new HomeDialogs().showDialog(mContext));

        // These tile containers have no @BindView, so they are looked up here. If any lookup
        // returns null, its setOnClickListener call throws, the catch below logs it, and every
        // listener after it stays unset.
        mSubMenu = root.findViewById(R.id.mainFragmentButtonsContainerFirstRowSubMenuButton);

        mTransfer = root.findViewById(R.id.mainFragmentButtonsContainerFirstRowTransferButton);
        mBalance = root.findViewById(R.id.mainFragmentButtonsContainerSecondRowBalanceButton);
        mReestablish = root.findViewById(R.id.mainFragmentButtonsContainerSecondRowReestablishButton);
        mCambiarNip = root.findViewById(R.id.mainFragmentButtonsContainerThirdRowChangeNipButton);
        mDesbloquear = root.findViewById(R.id.mainFragmentButtonsContainerThirdRowUnlockButton);
        mConsulta = root.findViewById(R.id.mainFragmentButtonsContainerFourRowConsultButton);
        mBank = root.findViewById(R.id.mainFragmentButtonsContainerFourRowLocationsBankButton);
        mOther = root.findViewById(R.id.mainFragmentButtonsContainerRowOtherButton);
        mBuyBalance = root.findViewById(R.id.mainFragmentButtonsContainerRowBuyBalanceButton);
        mRegistro = root.findViewById(R.id.mainFragmentButtonsContainerFiveRowLocationsBankButton);
        mFiado = root.findViewById(R.id.mainFragmentButtonsContainerRowFiadoButton);
        mDownPayment = root.findViewById(R.id.mainFragmentButtonsContainerRowDownPaymentButton);

        btnSalir = root.findViewById(R.id.btnExit);
        btnMasOpciones = root.findViewById(R.id.btnMasOpciones);

        llMenuPart1 = root.findViewById(R.id.llMenuPart1);
        llMenuPart2 = root.findViewById(R.id.llMenuPart2);

        tvUser = root.findViewById(R.id.tvUser);
        tvGreeting = root.findViewById(R.id.tvGreeting);

        ivTiempo = root.findViewById(R.id.ivTiempo);
        ivTraspaso = root.findViewById(R.id.ivTraspaso);
        ivSaldo = root.findViewById(R.id.ivSaldo);
        ivReestablecer = root.findViewById(R.id.ivReturn);
        ivCambio = root.findViewById(R.id.ivCambiar);
        ivDeposito = root.findViewById(R.id.ivDeposito);
        ivDesbloq = root.findViewById(R.id.ivDesbloq);
        ivConsultar = root.findViewById(R.id.ivConsultar);
        ivOther = root.findViewById(R.id.ivOther);

        try {

            // Each tile follows the same pattern. It checks that the fragment is still attached to
            // a FragmentManager, then replaces content_frame with a new instance of its target,
            // using slide-up animations. No back-stack entry is added.
            mSubMenu.setOnClickListener(view -> {
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new SubMenuFragment()).commit();
                }
            });

            mTransfer.setOnClickListener(view -> {
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new TransferFragment()).commit();
                }
            });

            mBalance.setOnClickListener(view -> {
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new BalanceFragment()).commit();
                }
            });

            mReestablish.setOnClickListener(view -> {
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new RestoreNipFragment()).commit();
                }
            });

            mCambiarNip.setOnClickListener(view -> {
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new ChangeNipFragment()).commit();
                }
            });

            mDesbloquear.setOnClickListener(view -> {
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new UnlockFragment()).commit();
                }
            });

            mConsulta.setOnClickListener(view -> {
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new SubMenuConsulta()).commit();
                }
            });

            mBank.setOnClickListener(view -> {
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new BankFragment()).commit();
                }
            });

            mOther.setOnClickListener(view -> {
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new OtherPayment()).commit();
                }
            });

            mBuyBalance.setOnClickListener(view -> {
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new BuyBalance()).commit();
                }
            });

            mRegistro.setOnClickListener(view -> {
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new RegistroFragment()).commit();
                }
            });

            mFiado.setOnClickListener(view -> {
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new FiadoFragment()).commit();
                }
            });

            mDownPayment.setOnClickListener(view -> {
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new SubMenuDownPayment()).commit();
                }
            });

            // Logs out by overwriting the stored client id and NIP with empty strings before
            // opening the Login activity. This fragment's activity is not finished here.
            btnSalir.setOnClickListener(view -> {
                SingletonSession.getInstance().saveClientId("", mContext);
                SingletonSession.getInstance().saveNip("", mContext);
                startActivity(new Intent(mContext, Login.class));
            });

            // Next and previous step the ViewFlipper one child forward or back, wrapping according
            // to the flipper's own rules.
            btnNext.setOnClickListener(view -> vfMenu.showNext());
            btnPrevious.setOnClickListener(view -> vfMenu.showPrevious());
            // Advances the flipper and switches the visible half of the menu. part1Active records
            // which half is showing: true hides part 1 and shows part 2, and the next tap reverses
            // it.
            btnMasOpciones.setOnClickListener(view -> {
                vfMenu.showNext();
                if(part1Active){
                    part1Active = false;
                    llMenuPart1.setVisibility(LinearLayout.GONE);
                    llMenuPart2.setVisibility(LinearLayout.VISIBLE);
                }
                else{
                    llMenuPart2.setVisibility(LinearLayout.GONE);
                    llMenuPart1.setVisibility(LinearLayout.VISIBLE);
                    part1Active = true;
                }

            });



        } catch (Exception e) {

            // A failure in any listener setup is only logged, and the fragment still builds its
            // view and returns it.
            Log.d("Eventos menú", e.getMessage());
        }

        llBtnconfig.setOnClickListener(view -> new HomeDialogs().showDialog(mContext));

        // The first run is scheduled one second after this call. The runnable field is already
        // initialised, because field initialisers run when the fragment is constructed, before
        // onCreateView.
        if (handler == null)
            handler = new Handler();
        handler.postDelayed(runnable, 1000);

        // Marks the initial information object as having sub "false" until a response from
        // getInfoCliente replaces it.
        objRespuestaInformacion.setSub("false"); //change the sub attribute

        // The balance request is built from the session's client id and NIP, with the IMEI fixed
        // at "0". The hourly runnable rebuilds it the same way.
        objBalance.setClienteID(SingletonSession.getInstance().getClientId(mContext));
        objBalance.setImei("0");
        objBalance.setNip(SingletonSession.getInstance().getNip(mContext));
        homePresenter.EncontrarBalance(objBalance);

        // Splits the client id into a two-character prefix and the remainder. For example,
        // "AB12345" gives cadena "AB" and cteId "12345". A null id is treated as "", and it, like
        // any id shorter than 2 characters, keeps both two-space defaults.
        String clieid = SingletonSession.getInstance().getClientId(mContext);
        if (clieid == null)
            clieid = "";

        if (clieid.length() >= 2) {
            cadena = clieid.substring(0, 2);
            cteId = clieid.substring(2);
        }

        homePresenter.getInfoCliente(cadena, cteId);

        // Registered on mContext. onDestroy unregisters it from the same context, so mContext must
        // not change between the two calls.
        IntentFilter filter = new IntentFilter("showDialog");
        mContext.registerReceiver(notificationCatcherReceiver, filter);

        // Shows the user name stored in the "User" preferences, cast to String.
        String username = (String) new shared().RetrievePreference("User", "username",
                shared.Type.StringVal, (Activity) mContext);

        if(tvUser.getText() != null){
            tvUser.setText(username);
        }

        return root;
    }


    /**
     * Sizes the buttons and icons from fractions of the screen. For a 1080 × 1920 phone: button
     * 918 × 172 (0.85 × 1080 = 918, and 0.09 × 1920 = 172.8 truncates to 172), icons 97 × 97 (both
     * from the width, so square), navigation buttons 432 wide. intValue truncates rather than
     * rounds.
     */
    private void resize() {
        Double screenWidth = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1.0);
        Double screenHeight = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1.0);

        Double buttonHeight = screenHeight * 0.09;
        Double buttonWidth = screenWidth * 0.85;

        Double iconWidth = screenWidth * 0.09;
        Double iconHeight = screenWidth * 0.09;

        Double navMenuButtonsWidth = screenWidth * 0.8 / 2;

        Double logoutButtonWidth;
        // Tablets give the logout button 45% of the width, and phones give it 35%. For example,
        // 1080 × 0.35 = 378 px before the inset below.
        if (LayoutSize.isTablet(mContext))
            logoutButtonWidth = screenWidth * 0.45;
        else
            logoutButtonWidth = screenWidth * 0.35;

        // Subtracts 15 converted by LayoutSize.convertToDP from the computed logout width.
        btnSalir.getLayoutParams().width = logoutButtonWidth.intValue() - LayoutSize.convertToDP(15f, mContext);

        mSubMenu.getLayoutParams().width = buttonWidth.intValue();
        mSubMenu.getLayoutParams().height = buttonHeight.intValue();

        mTransfer.getLayoutParams().width = buttonWidth.intValue();
        mTransfer.getLayoutParams().height = buttonHeight.intValue();

        mBalance.getLayoutParams().width = buttonWidth.intValue();
        mBalance.getLayoutParams().height = buttonHeight.intValue();

        mReestablish.getLayoutParams().width = buttonWidth.intValue();
        mReestablish.getLayoutParams().height = buttonHeight.intValue();

        mCambiarNip.getLayoutParams().width = buttonWidth.intValue();
        mCambiarNip.getLayoutParams().height = buttonHeight.intValue();

        mDesbloquear.getLayoutParams().width = buttonWidth.intValue();
        mDesbloquear.getLayoutParams().height = buttonHeight.intValue();

        mRegistro.getLayoutParams().width = buttonWidth.intValue();
        mRegistro.getLayoutParams().height = buttonHeight.intValue();

        mConsulta.getLayoutParams().width = buttonWidth.intValue();
        mConsulta.getLayoutParams().height = buttonHeight.intValue();

        mBank.getLayoutParams().width = buttonWidth.intValue();
        mBank.getLayoutParams().height = buttonHeight.intValue();

        mOther.getLayoutParams().width = buttonWidth.intValue();
        mOther.getLayoutParams().height = buttonHeight.intValue();

        mBuyBalance.getLayoutParams().width = buttonWidth.intValue();
        mBuyBalance.getLayoutParams().height = buttonHeight.intValue();

        btnMasOpciones.getLayoutParams().width = buttonWidth.intValue();
        btnMasOpciones.getLayoutParams().height = buttonHeight.intValue();

        //ImageView resize

        ivTiempo.getLayoutParams().width = iconWidth.intValue();
        ivTiempo.getLayoutParams().height = iconHeight.intValue();

        ivTraspaso.getLayoutParams().width = iconWidth.intValue();
        ivTraspaso.getLayoutParams().height = iconHeight.intValue();

        ivSaldo.getLayoutParams().width = iconWidth.intValue();
        ivSaldo.getLayoutParams().height = iconHeight.intValue();

        ivReestablecer.getLayoutParams().width = iconWidth.intValue();
        ivReestablecer.getLayoutParams().height = iconHeight.intValue();

        ivCambio.getLayoutParams().width = iconWidth.intValue();
        ivCambio.getLayoutParams().height = iconHeight.intValue();

        ivDesbloq.getLayoutParams().width = iconWidth.intValue();
        ivDesbloq.getLayoutParams().height = iconHeight.intValue();

        ivConsultar.getLayoutParams().width = iconWidth.intValue();
        ivConsultar.getLayoutParams().height = iconHeight.intValue();

        ivDeposito.getLayoutParams().width = iconWidth.intValue();
        ivDeposito.getLayoutParams().height = iconHeight.intValue();

        ivOther.getLayoutParams().width = iconWidth.intValue();
        ivOther.getLayoutParams().height = iconHeight.intValue();

        //RelativeLayout Resize
        btnNext.getLayoutParams().width = navMenuButtonsWidth.intValue();
        btnNext.getLayoutParams().height = buttonHeight.intValue();

        btnPrevious.getLayoutParams().width = navMenuButtonsWidth.intValue();
        btnPrevious.getLayoutParams().height = buttonHeight.intValue();
    }

  /**
   * Starts true, so the first tap on "more options" hides part 1 and shows part 2.
   */
  private Boolean part1Active = true;


    /**
     * Releases resources in order: the presenter first, then the view bindings, then the Handler
     * callback, and last the receiver, which needs mContext.
     */
    @Override
    public void onDestroy() {
        homePresenter.onDestroy();
        if (unbinder != null) {
            // After this call the @BindView fields are null. unbind throws if it is called a
            // second time, which the null check alone does not prevent.
            unbinder.unbind();
        }
        // Stops the hourly runnable, which reads the session through mContext.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
        // Must run before mContext is cleared, because it unregisters from the same context used
        // in onCreateView.
        mContext.unregisterReceiver(notificationCatcherReceiver);
        mContext = null;

    }



    @Override
    public void showProgress() {
        if (!busy) {
            busy = true;
            // Keeps the dialog handle so hideProgress can close this same instance.
            dialog = new Loading().OpenDialog("Procesando Datos\nNo toque la pantalla", mContext);
        }
    }

    @Override
    public void hideProgress() {
        // Always clears busy, so a later showProgress opens a new dialog even if none was shown.
        busy = false;
        new Loading().CloseDialog(dialog);
    }

    /**
     * Shows the full string, then stores a copy with the characters at indices 8 to 13 removed.
     * For example, "0123456789ABCDEF" is stored as "01234567EF". The input must be at least 14
     * characters long, or substring throws.
     */
    @Override
    public void setBalance(String saldo) {
        tvSaldo.setText(saldo);
        saldo = saldo.substring(0, 8) + saldo.substring(14);
        SingletonReSize.getInstance().setSaldoA(saldo);
    }

    /**
     * Rebuilds objBalance from the current session values, asks for the balance again and clears
     * the greeting. It checks the handler for null before scheduling itself again in 3,600,000 ms
     * (60 × 60 × 1000).
     */
    private Runnable runnable = new Runnable() {
        // Also clears the greeting text if tvGreeting is still bound. After unbinding it is null
        // and the check skips it.
        @Override
        public void run() {

            objBalance = new ObjBalance();
            objBalance.setClienteID(SingletonSession.getInstance().getClientId(mContext));
            objBalance.setImei("0");
            objBalance.setNip(SingletonSession.getInstance().getNip(mContext));
            homePresenter.EncontrarBalance(objBalance);

            if (tvGreeting != null) {
                tvGreeting.setText("");
            }

            if (handler != null)
                handler.postDelayed(this, 1000 * 60 * 60); //60 min
        }
    };


    @Override
    public void setMessage(String mensaje, int duration) {
        // Shows a toast for the given duration through the messages helper.
        new messages().SystemToast(mensaje, duration, mContext);
    }


    /**
     * Shows a warning dialog with ". Reporte a Admin" appended to the message. The duration
     * argument is not used for the dialog.
     */
    @Override
    public void failInfoCliente1(String mensaje, int duration) {
        new messages().Dialog("¡Aviso!", mensaje + ". Reporte a Admin", mContext);
    }

    /**
     * Saves the response's validaNip flag to the session. It hides the registration and transfer
     * tiles either when the response is null or when its sub value equals "false". Otherwise both
     * tiles keep their layout visibility.
     */
    @Override
    public void llenarInfoCliente(ObjRespuestaInformacion info, String mensaje) {

        objRespuestaInformacion = info;


        if (objRespuestaInformacion != null) {
            SingletonSession.getInstance().setValidaNip(objRespuestaInformacion.getValidaNip(), mContext);
            if (objRespuestaInformacion.getSub().equals("false")){
                mRegistro.setVisibility(View.GONE);
                mTransfer.setVisibility(View.GONE);
            }
        }
        else{
            mRegistro.setVisibility(View.GONE);
            mTransfer.setVisibility(View.GONE);
        }

    }

    ///////////////// C O N T R A T O S /////////////////////
    @Override
    public void setResult(List<ObjMenu> listaMenu) {

    }

    /**
     * Required by HomeView, and it performs no action here.
     */
    @Override
    public void finish() {

    }

}

/*
 * Home screen: shows the user name, an hourly greeting and the balance, and builds the main menu
 * buttons from a list the presenter delivers. onCreateView binds and sizes the views, asks
 * HomePresenter for the balance and stats, starts the greeting runnable, and registers a receiver
 * for "showDialog" broadcasts that refreshes the user name. setResult feeds CreateMenu, which
 * turns each ObjMenu into a button. The item's code picks the icon, the text and the fragment that
 * replaces content_frame on tap. onDestroy undoes the runnable posting and the receiver
 * registration made in onCreateView.
 */
package com.belnebex.time.fragments.Home;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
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
import com.belnebex.time.Utils.Dates;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.Loading;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.Utils.messages;
import com.belnebex.time.Utils.shared;
import com.belnebex.time.fragments.Balance.BalanceFragment;
import com.belnebex.time.fragments.Bank.BankFragment;
import com.belnebex.time.fragments.ChangeNip.ChangeNipFragment;
import com.belnebex.time.fragments.Home.Dialogs.HomeDialogs;
import com.belnebex.time.fragments.Login.Login;
import com.belnebex.time.fragments.RestoreNip.RestoreNipFragment;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.fragments.SubMenu.SubMenuConsulta;
import com.belnebex.time.fragments.SubMenu.SubMenuFragment;
import com.belnebex.time.fragments.Transfer.TransferFragment;
import com.belnebex.time.fragments.Unlock.UnlockFragment;
import com.belnebex.time.singleton.SingletonReSize;

import java.util.List;

public class HomeFragment extends Fragment implements HomeView {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnPrevious)
    RelativeLayout btnPrevious;
    @BindView(R.id.btnNext)
    RelativeLayout btnNext;
    @BindView(R.id.btnExit)
    Button btnSalir;
    @BindView(R.id.llBtnConfig)
    LinearLayout llBtnconfig;
    @BindView(R.id.vfMenu)
    ViewFlipper vfMenu;
    @BindView(R.id.tvUser)
    TextView tvUser;
    @BindView(R.id.tvGreeting)
    TextView tvGreeting;
    @BindView(R.id.tvSaldo)
    TextView tvSaldo;
    @BindView(R.id.tvMensajeSaldo)
    TextView tvMensajeSaldo;
    @BindView(R.id.llMenuPart1)
    LinearLayout llMenuPart1;
    @BindView(R.id.llMenuPart2)
    LinearLayout llMenuPart2;
    @BindView(R.id.llMenuPart3)
    LinearLayout llMenuPart3;

    /**
     * These are set by resize and read by CreateView. They stay null until resize has run, so the
     * menu must not be built before then.
     */
    private Double btnHeight, btnWidth, ivWidth;
    private Dialog dialog;
    private Unbinder unbinder;
    private boolean busy = false;

    public Handler handler = new Handler();
    private Context mContext;
    private HomePresenter homePresenter;
    private ObjBalance objBalance = new ObjBalance();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflating with a null root means the layout's own root attributes get no params from a
        // container.
        ViewGroup fragmentHome = (ViewGroup) inflater.inflate(R.layout.fragment_main, null);

        mContext = fragmentHome.getContext();
        unbinder = ButterKnife.bind(this, fragmentHome);

        homePresenter = new HomePresenterImpl(this);

        Style.applyTypeface((ViewGroup)fragmentHome.getRootView(), false, 20, mContext);

        // tamanioTexto is applied to every text view below. rowHeight then overrides it for the
        // five header labels.
        float tamanioTexto = LayoutSize.AutomaticTextSize(10, mContext);

        //change style
        float rowHeight = LayoutSize.AutomaticTextSize(18, mContext);
        Style.applyAutomaticTextSize((ViewGroup) fragmentHome.getRootView(), tamanioTexto);
        tvTitle.setTextSize(rowHeight);
        tvUser.setTextSize(rowHeight);
        tvMensajeSaldo.setTextSize(rowHeight);
        tvSaldo.setTextSize(rowHeight);
        tvGreeting.setTextSize(rowHeight);

        // The balance request combines the client id and imei kept in SingletonReSize with the nip
        // from the session.
        objBalance.setClienteID(SingletonReSize.getInstance().getnCliente());
        objBalance.setImei(SingletonReSize.getInstance().getImei());
        objBalance.setNip(SingletonSession.getInstance().getNip(mContext));

        homePresenter.EncontrarBalance(objBalance);

        btnSalir.setOnClickListener(view -> startActivity(new Intent(mContext, Login.class)));

        // ViewFlipper wraps around, so next on the last page returns to the first and previous on
        // the first goes to the last.
        btnNext.setOnClickListener(view -> vfMenu.showNext() );

        btnPrevious.setOnClickListener(view -> vfMenu.showPrevious());

        llBtnconfig.setOnClickListener(view -> new HomeDialogs().showDialog(mContext));

        resize();

        float tamanioBottoms = LayoutSize.AutomaticTextSize(7, mContext);
        btnSalir.setTextSize(tamanioBottoms);

        if (handler == null)
            handler = new Handler();
        // The first greeting appears after one second. The runnable then reposts itself every
        // hour.
        handler.postDelayed(runnable, 1000);

        IntentFilter filter = new IntentFilter("showDialog");
        // The receiver is registered on the context the fragment was inflated with. onDestroy
        // unregisters it on that same context, and must do so before mContext is cleared.
        mContext.registerReceiver(notificationCatcherReceiver, filter);

        String nombre = (String) new shared().RetrievePreference("User", "username", shared.Type.StringVal, (Activity) mContext);
        if(tvUser.getText() != null)
            tvUser.setText(nombre);

        // getStats is called after resize, so the sizes CreateView needs are already set by this
        // point.
        homePresenter.getStats(mContext);
        return fragmentHome;
    }

    private void resize()
    {
        //Obtener información de la resolución de la pantalla del Smartphone
        Double screenWidth = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1d);
        Double screenHeight = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1d);

        //Ajustar tamaño de boon sup, inf-> ancho, alto
        btnHeight = screenHeight * 0.09;
        btnWidth = screenWidth * 0.85;
        ivWidth = screenWidth * 0.09;
        Double llMenuPartWidth = screenWidth * 0.8d;

        Double btnExitParam;
        if(LayoutSize.isTablet(mContext))
            btnExitParam = screenWidth * 0.45d;
        else
            btnExitParam = screenWidth * 0.35d;

        //Btn next-previous
        btnSalir.getLayoutParams().width = btnExitParam.intValue() - LayoutSize.convertToDP(15, mContext);
        // Each arrow button takes half of 80% of the width and 9% of the height. A 1080x1920
        // screen gives 432x172 (864/2, and 172.8 truncated).
        btnNext.getLayoutParams().width = llMenuPartWidth.intValue()/2;
        btnNext.getLayoutParams().height = btnHeight.intValue();
        btnPrevious.getLayoutParams().width = llMenuPartWidth.intValue()/2;
        btnPrevious.getLayoutParams().height = btnHeight.intValue();
    }

    @Override
    public void onDestroy() {
        // Callbacks are removed after unbinding so the runnable cannot post again. Without this,
        // the hourly post would keep a reference and write to tvGreeting after its views are
        // released.
        homePresenter.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
        // This must come before mContext is set to null, because the receiver was registered
        // through this same context.
        mContext.unregisterReceiver(notificationCatcherReceiver);
        mContext = null;
    }

    @Override
    public void setResult(List<ObjMenu> list) {
        CreateMenu(list);
    }

    @Override
    public void showProgress() {
        if(!busy)
        {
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
    public void setBalance(String balance) {
        // The balance is shown both in a dialog and in tvSaldo with a "$" prefix, so "150.00"
        // becomes "$150.00".
        new messages().Dialog("¡Aviso!", balance, mContext);
        tvSaldo.setText("$" + balance);
    }

    @Override
    public void setMessage(String message, int duration) {
        new messages().SystemToast(message, duration, mContext);
    }

    @Override
    public void llenarInfoCliente(ObjRespuestaInformacion respuesta, String mensaje) {}

    @Override
    public void failInfoCliente1(String message, int duration) {}

    @Override
    public void finish() {}

    /**
     * Items are counted from 1. Items 1 to 4 go into llMenuPart1 and items 5 to 8 into
     * llMenuPart2, while a ninth and later items are not added. An empty list adds nothing.
     */
    private void CreateMenu(List<ObjMenu> menuList) {
        int i = 0;
        for (ObjMenu obj: menuList){
            i++;
            if(i <= 4) {
                llMenuPart1.addView(CreateView(getMenuProperty(obj)));
            }else if(i <= 8){
                llMenuPart2.addView(CreateView(getMenuProperty(obj)));
            }
        }
    }

    /**
     * Builds one menu card: an orange gradient RelativeLayout with 25 dp side and 8 dp vertical
     * margins, sized btnWidth by btnHeight. It holds a centered title and a square icon of side
     * ivWidth at its right edge, 20 dp in. Tapping the card records a stat through the presenter,
     * then replaces content_frame with the item's fragment.
     */
    private View CreateView(ObjMenu obj){
        RelativeLayout rlMain = new RelativeLayout(mContext);
        LinearLayout.LayoutParams parametersMain = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parametersMain.setMargins(LayoutSize.convertToDP(25, mContext), LayoutSize.convertToDP(8, mContext), LayoutSize.convertToDP(25, mContext), LayoutSize.convertToDP(8, mContext));
        rlMain.setBackgroundResource(R.drawable.boton_degradado_naranja);
        rlMain.setLayoutParams(parametersMain);

        // The explicit width and height replace the MATCH_PARENT/WRAP_CONTENT values set just
        // above, keeping the margins.
        rlMain.getLayoutParams().width = btnWidth.intValue();
        rlMain.getLayoutParams().height = btnHeight.intValue();

        //Text View
        TextView tvTitle = new TextView(mContext);
        RelativeLayout.LayoutParams parametersTitle = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LayoutSize.convertToDP(65, mContext));
        parametersTitle.addRule(RelativeLayout.CENTER_HORIZONTAL);
        parametersTitle.addRule(RelativeLayout.CENTER_VERTICAL);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,20);
        tvTitle.setText( obj.getTextID());
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setLayoutParams(parametersTitle);

        rlMain.addView(tvTitle);

        //Image View
        RelativeLayout.LayoutParams parametersIcon = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        parametersIcon.addRule(RelativeLayout.CENTER_VERTICAL);
        parametersIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        parametersIcon.addRule(RelativeLayout.ALIGN_PARENT_END);
        parametersIcon.rightMargin = LayoutSize.convertToDP(20, mContext); // get rid of space between the pic and right of the RelativeLayout
        ImageView iv = new ImageView(mContext);
        iv.setContentDescription("");
        iv.setBackgroundResource(obj.getIconId());
        iv.setLayoutParams(parametersIcon);

        rlMain.addView(iv);

        // Width and height are set after addView on the params object the icon already holds, so
        // the change still applies to it.
        iv.getLayoutParams().width = ivWidth.intValue();
        iv.getLayoutParams().height = ivWidth.intValue();

        rlMain.setOnClickListener(view -> {
            homePresenter.addStat(obj, mContext);

            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                        .replace(R.id.content_frame, obj.getFragment()).commit();
            }
        });

        return rlMain;
    }

    private ObjMenu getMenuProperty(ObjMenu obj){
        // Codes "01" to "08" each set an icon, a string resource and a new fragment instance on
        // the same ObjMenu, which is then returned. Any other code leaves those fields as they
        // came in.
        switch (obj.getCodigo())
        {
            case "01":
                obj.setIconId(R.drawable.monedas);
                obj.setTextID(R.string.tiempo_aire);
                obj.setFragment(new SubMenuFragment());
                break;
            case "02":
                obj.setIconId(R.drawable.traspaso);
                obj.setTextID(R.string.traspaso);
                obj.setFragment(new TransferFragment());
                break;
            case "03":
                obj.setIconId(R.drawable.saldo);
                obj.setTextID(R.string.saldo);
                obj.setFragment(new BalanceFragment());
                break;
            case "04":
                obj.setIconId(R.drawable.reestablecer_nip);
                obj.setTextID(R.string.reestablecer_nip);
                obj.setFragment(new RestoreNipFragment());
                break;
            case "05":
                obj.setIconId(R.drawable.cambiar_nip);
                obj.setTextID(R.string.cambiar_nip);
                obj.setFragment(new ChangeNipFragment());
                break;
            case "06":
                obj.setIconId(R.drawable.desbloquear);
                obj.setTextID(R.string.desbloquear);
                obj.setFragment(new UnlockFragment());
                break;
            case "07":
                obj.setIconId(R.drawable.consulta);
                obj.setTextID(R.string.consulta);
                obj.setFragment(new SubMenuConsulta());
                break;
            case "08":
                obj.setIconId(R.drawable.deposito);
                obj.setTextID(R.string.deposito);
                obj.setFragment(new BankFragment());
                break;
        }

        return obj;
    }

    private final BroadcastReceiver notificationCatcherReceiver= new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent){
            // Each "showDialog" broadcast rereads the stored username, so a changed name appears
            // without rebuilding the screen.
            String nombre = (String) new shared().RetrievePreference("User", "username", shared.Type.StringVal, (Activity) mContext);
            tvUser.setText(nombre);
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            String saludo = Dates.timeOfTheDay();
            tvGreeting.setText(saludo);

            // Each run schedules the next one an hour (3600000 ms) later. removeCallbacks in
            // onDestroy ends this chain.
            if(handler != null)
                handler.postDelayed(this, 3600000);
        }
    };
}

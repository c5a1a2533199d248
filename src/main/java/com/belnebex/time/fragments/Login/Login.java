/*
 * Shows the login form and drives the login flow. onCreate binds and sizes the views, applies the
 * typeface and shows the app version. If a client id and NIP are already stored, it logs in at
 * once. It also subscribes to push topics and starts SensorService when that service is not
 * running. entrar checks the phone-state permission and the fields, then hands an ObjLogin to
 * LoginPresenterImpl. The presenter answers through setData, which stores the session and asks for
 * the client type, and setClientType then opens NavigationMain. showProgress and hideProgress
 * share the busy flag and the dialog field.
 */
package com.belnebex.time.fragments.Login;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.messaging.RemoteMessage;
import com.belnebex.time.DataBase.DatabaseHandler;
import com.belnebex.time.NavigationMain;
import com.belnebex.time.Objects.ObjLogin;
import com.belnebex.time.R;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.Loading;
import com.belnebex.time.Utils.Permissions;
import com.belnebex.time.Utils.SensorService.SensorService;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.Utils.messages;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.singleton.SingletonReSize;
import com.trung.fcm.library.FCMListener;
import com.trung.fcm.library.FCMManager;

public class Login extends Activity implements LoginView, FCMListener {

    @BindView(R.id.etUser)
    EditText cte_id;
    @BindView(R.id.etNip)
    EditText nip;
    @BindView(R.id.btnSend)
    Button btnEntrar;
    @BindView(R.id.logo)
    ImageView ivLogo;
    @BindView(R.id.txVersion)
    TextView txVersion;

    private Context mContext;
    private Dialog dialog;
    /**
     * Changed only by onRequestPermissionsResult; entrar refuses to log in while it is false.
     */
    private Boolean permitted = true;
    private static final int REQUEST_CODE = 10;
    private Unbinder unbinder;
    private ObjLogin objLogin = new ObjLogin();
    private String android_id;
    /**
     * Keeps showProgress from opening a second dialog while one is already shown.
     */
    private Boolean busy = false;
    /**
     * Expiry flag saved to the session on a successful login: "N" by default, or "S" under the
     * rules in setData.
     */
    private String expirado;
    private LoginPresenter loginPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);

        unbinder = ButterKnife.bind(this);
        mContext = this;
        android_id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID); //obtenemos el codigo del dispositivo
        loginPresenter = new LoginPresenterImpl(this);
        Permissions permissions = new Permissions();
        permissions.RequestPermissions(mContext);
        // Keeps the form in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        expirado = "N";
        // Must run after binding because it resizes the bound views.
        resize();

        ViewGroup root = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content).getRootView();
        Style.applyTypeface(root, false, 20, mContext);
        try {
            String versiontxt = "Versión: " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName + " ";
            txVersion.setText(versiontxt);
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println(e.getMessage());
        }

        // When both stored values are non-empty, the form is filled and submitted at once, before
        // the click listener is even set.
        String id = SingletonSession.getInstance().getClientId(mContext);
        String nipS = SingletonSession.getInstance().getNip(mContext);

        if (!id.equals("") && !nipS.equals("")) {
            cte_id.setText(id);
            nip.setText(nipS);
            entrar();
        }

        btnEntrar.setOnClickListener(av -> {
            entrar();
        });
        DatabaseHandler dbh = new DatabaseHandler(mContext);
        dbh.existsColumnInTable("codigo");
        // Subscribes to two topics and registers this activity so that onDeviceRegistered gets
        // called.
        FCMManager.getInstance(mContext).subscribeTopic("todos");
        FCMManager.getInstance(mContext).subscribeTopic("Mobiltime");
        FCMManager.getInstance(mContext).registerListener(this);
        // The instance serves only to get the service class; the service is started only if
        // isMyServiceRunning does not find it.
        SensorService sensorService = new SensorService("Init");
        Intent mServiceIntent = new Intent(mContext, sensorService.getClass());
        if (!isMyServiceRunning(sensorService.getClass())) {
            startService(mServiceIntent);
        }
        float fontScale = getResources().getConfiguration().fontScale;
        System.out.println("");
        Configuration configuration = new Configuration();
        configuration.fontScale = 2;
    }

    /*
   Metodo para redimensionar los elementos del activity
   */
    private void resize() {
        // Sizes are fractions of the screen. On a 1080 by 1920 phone the fields become 918 by 153,
        // the button 918 by 192 and the logo 702 by 326, because the int casts drop the fractions.
        double widthSize = LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1d);
        double heightSize = LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1d);

        double height = heightSize * .08;
        double width = widthSize * .85;
        double logoHeight, logoWidth;
        double heightBtn = heightSize * .1;
        double widthBtn = widthSize * .85;

        // Tablets get a smaller logo: 55% by 15% of the screen, against 65% by 17% on phones.
        if (LayoutSize.isTablet(mContext)) {
            logoWidth = widthSize * .55;
            logoHeight = heightSize * .15;
        } else {
            logoWidth = widthSize * .65;
            logoHeight = heightSize * .17;
        }
        ivLogo.getLayoutParams().height = (int) logoHeight;
        ivLogo.getLayoutParams().width = (int) logoWidth;
        ivLogo.requestLayout();

        nip.getLayoutParams().width = (int) width;
        nip.getLayoutParams().height = (int) height;

        cte_id.getLayoutParams().width = (int) width;
        cte_id.getLayoutParams().height = (int) height;

        btnEntrar.getLayoutParams().width = (int) widthBtn;
        btnEntrar.getLayoutParams().height = (int) heightBtn;

    }

    public void entrar() {
        // The request is asynchronous, so the check below sees the permission as it stood before
        // the user answers.
        ActivityCompat.requestPermissions(Login.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);

        // If the permission is missing or permitted is false, a toast is shown and the app's
        // system settings page opens instead.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_DENIED && permitted) {

            if (cte_id.getText().toString().length() == 0 || nip.getText().toString().length() == 0) {
                new messages().Dialog("¡Aviso!", "¡Favor de llenar todos los campos!", mContext);
            } else if (nip.getText().toString().length() < 4) {
                new messages().Dialog("¡Aviso!", "El campo Nip debe de ser de 5 dígitos", mContext);

            } else {

                objLogin.setClienteID(cte_id.getText().toString());
                objLogin.setNip(nip.getText().toString());
                // The IMEI is always sent as "0".
                objLogin.setImei("0");
                SingletonReSize.getInstance().setnNip(objLogin.getNip());
                SingletonReSize.getInstance().setnCliente(objLogin.getClienteID());
                SingletonReSize.getInstance().setImei(objLogin.getImei());
                loginPresenter.login(objLogin);
            }
        } else {
            new messages().SystemToast("Necesita aceptar los permisos para continuar", 7000, mContext);
            Intent appSettingsIntent = new Intent();
            appSettingsIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            appSettingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivity(appSettingsIntent);
        }
    }

    /**
     * Back presses do nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void showProgress() {
        // Only the first call opens a dialog; later calls are ignored until hideProgress clears
        // busy.
        if (busy == false) {
            busy = true;
            Loading lo = new Loading();
            dialog = lo.OpenDialog("Procesando Datos\nNo toque la pantalla", mContext);
        }
    }

    @Override
    public void hideProgress() {
        // Closes whatever dialog the last showProgress opened.
        busy = false;
        Loading lo = new Loading();
        lo.CloseDialog(dialog);
    }

    @Override
    public void setMessage(String message) {
        new messages().Dialog("Aviso", message, mContext);
    }

    @Override
    public void setData(String[] data) {
        // data is the split login response: index 0 is a code, 1 a message, 3 the operator list
        // and 4 the products. Only indexes 0 and 1 are read unconditionally.
        String codigo;
        String mensaje;
        String productos;
        try {
            codigo = data[0];
            mensaje = data[1];
            // Products fall back to this fixed text when the response has fewer than five fields
            // or field 4 is null.
            productos = "01&TELCEL&000&No Disponible&Paquetes No Disponibles&00.00";
            if (data.length >= 5) {
                if (data[4] != null) {
                    productos = data[4];
                }
            }
            switch (codigo) {
                case "00":
                    if (data.length >= 4) {
                        SingletonSession.getInstance().saveOperators(data[3], mContext);
                        // Code "00" marks the login as expired only when the NIP equals "12345".
                        expirado = objLogin.getNip().equals("12345") ? "S" : "N";
                    } else {
                        Log.e("Login", "Ocurrió un error, lista de operadores vacía.");
                        new messages().SystemToast("Ocurrió un error, lista de operadores vacía.", 5000, mContext);
                        // Returning here skips saving the session and clearing the fields.
                        return;
                    }
                    break;
                // Code "32" always marks the login as expired.
                case "32":
                    if (data.length >= 4) {
                        SingletonSession.getInstance().saveOperators(data[3], mContext);
                        expirado = "S";
                    } else {
                        Log.e("Login", "Ocurrió un error, lista de operadores vacía.");
                        new messages().SystemToast("Ocurrió un error, lista de operadores vacía.", 5000, mContext);
                        return;
                    }
                    break;
                default:
                    // Every other code shows the server's message, or a generic one when that
                    // message is null or empty.
                    if (mensaje == null || mensaje.equals("")) {
                        new messages().Dialog("¡Aviso!", "Ocurrió un error", mContext);
                    } else {
                        new messages().Dialog("¡Aviso!", mensaje, mContext);
                    }
                    break;
            }

            // Only the two success codes save the credentials, expiry flag and products and ask
            // the presenter for the client type, which comes back through setClientType.
            if (codigo.equals("00") || codigo.equals("32")) {
                SingletonSession.getInstance().saveClientId(objLogin.getClienteID(), mContext);
                SingletonSession.getInstance().saveNip(objLogin.getNip(), mContext);
                SingletonSession.getInstance().saveExpire(expirado, mContext);
                SingletonSession.getInstance().saveProducts(productos, mContext);
                loginPresenter.getClientType(objLogin);
            }

            // The fields are cleared after both success and failure codes, but not after the early
            // returns or an exception.
            nip.setText("");
            cte_id.setText("");

        } catch (Exception error) {
            Log.e("Login", error.getMessage());
            new messages().SystemToast("Ocurrió un error en el login", 5000, mContext);
        }
    }

    @Override
    public void setClientType(String clientType) {
        // The type is saved before NavigationMain starts.
        SingletonSession.getInstance().saveClientType(clientType, mContext);
        Intent intent = new Intent(mContext, NavigationMain.class);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 updates permitted: a grant sets it true, and anything else sets it
        // false with a toast. Other codes, including the 100 used by entrar, leave it unchanged.
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    permitted = true;

                } else {
                    new messages().SystemToast("Permisos rechazados, necesita aceptarlos para continuar", 7000, mContext);
                    permitted = false;

                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        // Views are unbound and the push listener removed before the activity is torn down.
        if (unbinder != null) {
            unbinder.unbind();
        }
        FCMManager.getInstance(mContext).unRegisterListener();

        super.onDestroy();
    }

    @Override
    public void onDeviceRegistered(String deviceId) {
        // A non-empty device id triggers re-registration: the listener is removed, both topics are
        // subscribed again and the listener is registered again.
        if (!deviceId.equals("")) {
            FCMManager.getInstance(mContext).unRegisterListener();
            FCMManager.getInstance(mContext).subscribeTopic("todos");
            FCMManager.getInstance(mContext).subscribeTopic("Mobiltime");
            FCMManager.getInstance(mContext).registerListener(this);
        }
    }

    @Override
    public void onPlayServiceError() {

    }

    @Override
    public void onMessage(RemoteMessage remoteMessage) {

    }

    private boolean isMyServiceRunning(Class<?> serviceClass) {
        try {
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                // Compares the class name against every running service; any exception is logged
                // and counts as not running.
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (serviceClass.getName().equals(service.service.getClassName())) {
                        Log.i("isMyServiceRunning?", true + "");
                        return true;
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("Error", ex.getMessage());
        }
        Log.i("isMyServiceRunning?", false + "");
        return false;
    }
}

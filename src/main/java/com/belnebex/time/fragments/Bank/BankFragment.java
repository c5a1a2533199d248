/*
 * Records a bank deposit by collecting folio, amount, branch, bank, date, a time from hour, minute
 * and second spinners, and a camera photo of the receipt, then sending them to a SOAP service.
 * When the view is created, an AsyncCallBL task fetches the bank list in the background and fills
 * the bank spinner once it returns, with getSelectBanco keeping the chosen bank id in bancoSelect.
 * The deposit button checks the photo and then Validate, which copies the form into string fields,
 * shows a progress dialog, and one second later runs AsyncCallWS to call GuardarDeposito off the
 * UI thread. The busy flag blocks a second submission until the reply has been shown, and a reply
 * with id 0 clears the form.
 */
package com.belnebex.time.fragments.Bank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Base64;
import android.util.Log;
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

import com.belnebex.time.Objects.BancoClass;
import com.belnebex.time.R;
import com.belnebex.time.Utils.ImageUtils.ImageUtility;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.Utils.messages;
import com.belnebex.time.fragments.Home.HomeFragmentBk;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.singleton.SingletonReSize;

import java.util.ArrayList;
import java.util.Calendar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class BankFragment extends Fragment {
    /**
     * Bound to the looper of the thread that constructs the fragment; it delays both the start of
     * the save task and the showing of its result.
     */
    final Handler handler = new Handler();
    /**
     * Written by listaBancos on a background thread and read on the UI thread by spinnerBancos and
     * getSelectBanco; it stays null until a reply's idRespuesta has been parsed.
     */
    private ArrayList<BancoClass> arrBancos;
    private View view;
    private Context mContext;
    private EditText folio;
    private EditText importe;
    private ImageView logo;
    private ImageView lineaV;
    private EditText txtDate;
    private ProgressDialog dialog;
    /**
     * Two-digit labels, 00 to 23 for hours and 00 to 59 for minutes and seconds, built in
     * onCreateView.
     */
    private ArrayList<String> arrHoras = new ArrayList<>();
    private ArrayList<String> arrMinutos = new ArrayList<>();
    private ArrayList<String> arrSegundos = new ArrayList<>();
    /**
     * The counters are fields, so if onCreateView runs again on the same instance they are already
     * past their limits and the loops add nothing, while the lists keep their earlier entries.
     */
    private int contHrs = 0;
    private int contMin = 0;
    private int contSeg = 0;
    private Spinner spinnerHoras;
    private Spinner spinnerMinutos;
    private Spinner spinnerSegundos;
    private TextView tvDeposito;
    private TextView tvSaldoA;
    /**
     * Snapshot of the form that Validate writes on the UI thread and AsyncCallWS.doInBackground
     * sends, so Validate has to run before each save task starts.
     */
    private String rfolio = "";
    private String imp = "";
    private String hrs = "";
    private String min = "";
    private String seg = "";
    private String fecha = "";
    private String bancoSelect = "";
    private String sucursal = "";
    private EditText suc;
    private String clienteID;
    private Button btnFoto;
    /**
     * Base64 text of the receipt photo. Empty means no photo has been taken, which is the deposit
     * button's first check, and it is reset to empty after a successful save.
     */
    private String imagen;
    /**
     * Reply of the last save, set by GuardarDeposito; an id of 0 makes AsyncCallWS clear the form.
     */
    private String mensajeRespuestaGuardado;
    private int idRespuestaGuardado;
    /**
     * True from a click that passes validation until the result dialog has been shown, so repeated
     * taps start only one save.
     */
    private boolean busy = false;
    /**
     * Date from the picker with the month already 1-based; all three stay 0 until a date is set.
     */
    private int mYear, mMonth, mDay;

    private static final String NAMESPACE = "http://sice/";
    private static final String URL = "http://ws.example:8084/Sice2Interface/WSSiceSub?wsdl";
    private static final String SOAP_ACTION = "http://ws.example:8084/Sice2Interface";
    private static final String METHOD_NAME = "getBancos";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_bank, container, false);
        mContext = view.getContext();
        Style.applyTypeface((ViewGroup) view.getRootView(), false, 20, mContext);

        folio = view.findViewById(R.id.inpFolio);
        importe = view.findViewById(R.id.impImporte);
        suc = view.findViewById(R.id.inpSucursal);
        Button BtnDeposito = view.findViewById(R.id.BtnDeposito);
        logo = view.findViewById(R.id.logo);
        lineaV = view.findViewById(R.id.lineV);
        tvDeposito = view.findViewById(R.id.tvDeposito);
        tvSaldoA = view.findViewById(R.id.tvSaldoA);
        spinnerHoras = view.findViewById(R.id.spnHoras);
        spinnerMinutos = view.findViewById(R.id.spnMinutos);
        spinnerSegundos = view.findViewById(R.id.spnSegundos);

        String clientId = SingletonSession.getInstance().getClientId(mContext);
        // An empty string in place of null lets Validate and the SOAP builders call length and
        // substring without a null check.
        clienteID = clientId == null ? "" : clientId;

        imagen = "";

        Button btnCalendar = view.findViewById(R.id.btnCalendar);
        btnFoto = view.findViewById(R.id.btnFoto);
        txtDate = view.findViewById(R.id.txtDate);

        btnFoto.setOnClickListener(v -> {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Request code 0; onActivityResult takes any result that carries extras, whatever the
            // code.
            startActivityForResult(takePictureIntent, 0);
        });

        btnCalendar.setOnClickListener(view -> {
            final Calendar c = Calendar.getInstance();
            // The picker opens at today; the chosen date is kept only when the user sets one.
            int currentYear = c.get(Calendar.YEAR); // current year
            int currentMonth = c.get(Calendar.MONTH); // current month
            int currentDay = c.get(Calendar.DAY_OF_MONTH); // current day
            // date picker dialog
            DatePickerDialog datePickerDialog = new DatePickerDialog(mContext,
                    (picker, year, monthOfYear, dayOfMonth) -> {
                        // set day of month , month and year value in the edit text
                        monthOfYear += 1;

                        // The shown text is unpadded day-month-year; Validate builds its own
                        // padded year-month-day from mYear, mMonth and mDay, so this text serves
                        // only to show that a date was set.
                        txtDate.setText(dayOfMonth + "-" + monthOfYear + "-" + year);

                        mYear = year;
                        mMonth = monthOfYear;
                        mDay = dayOfMonth;
                    }, currentYear, currentMonth, currentDay);
            datePickerDialog.show();
        });

        RelativeLayout rlBtnReturn = view.findViewById(R.id.rlBtnReturn);

        rlBtnReturn.setOnClickListener(view -> {
            // Null when the fragment is no longer attached, in which case the tap does nothing.
            if (this.getFragmentManager() != null) {
                FragmentTransaction transaction = this.getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom,
                                R.anim.slide_out_to_top);
                Fragment fragment = new HomeFragmentBk();
                transaction.replace(R.id.content_frame, fragment).commit();
            }
        });

        AsyncCallBL asyncCall = new AsyncCallBL();
        // onPostExecute runs on the UI thread after onCreateView has returned, so view and
        // mContext are already set when the bank spinner is filled.
        asyncCall.execute();

        while (contHrs <= 23) {
            String i = String.valueOf(contHrs);

            // Pads single digits, so hour 7 becomes 07 while 12 is left as is.
            if (i.length() == 1) {
                i = "0" + i;
            }

            arrHoras.add(i);

            contHrs++;
        }

        while (contMin <= 59) {
            String i = String.valueOf(contMin);

            if (i.length() == 1) {
                i = "0" + i;
            }

            arrMinutos.add(i);

            contMin++;
        }

        while (contSeg <= 59) {
            String i = String.valueOf(contSeg);

            if (i.length() == 1) {
                i = "0" + i;
            }

            arrSegundos.add(i);

            contSeg++;
        }

        // Fills all three time spinners; if there is no activity yet, they stay without adapters.
        spinnerHoras();
        resize();

        tvSaldoA.setText(SingletonReSize.getInstance().getSaldoA());

        BtnDeposito.setOnClickListener(view -> {
            // The photo is checked before Validate, and because of the else-if, Validate (and with
            // it the snapshot of the form) runs only once a photo exists.
            if (imagen.equals("")) {
                new messages().Dialog("¡Aviso!", "¡Favor de tomar foto de comprobante!", mContext);
            } else if (!Validate()) {
                new messages().Dialog("¡Aviso!", "¡Favor de llenar todos los campos!", mContext);
            } else {
                if (!busy) {
                    busy = true;
                    ((Activity) mContext).runOnUiThread(() -> dialog = ProgressDialog.show(mContext, "Procesando Datos", " No toque la pantalla", true));

                    Runnable r = () -> {
                        AsyncCallWS task = new AsyncCallWS();
                        task.execute();
                    };

                    // The save task starts one second after the progress dialog appears.
                    handler.postDelayed(r, 1000);
                }
            }
        });

        float textSize = LayoutSize.AutomaticTextSize(13, mContext);

        tvDeposito.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        return view;
    }

    private void resize() {
        // Fractions of the screen size for the logo: on a phone, a GetSize width of 1000 and
        // height of 2000 give a logo 520 wide and 360 high; on a tablet they give 550 by 400.
        Double lWidth = 0.52;
        Double lHeight = 0.18;

        Double WidthTabletFactor = 0.55;
        Double HeightTabletFactor = 0.20;

        Double w;
        Double h;

        Double width = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1.0);
        Double height = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1.0);

        if (LayoutSize.isTablet(mContext)) {
            w = width * WidthTabletFactor;
            h = height * HeightTabletFactor;
        } else {
            w = width * lWidth;
            h = height * lHeight;
        }

        // intValue truncates, so 345.6 becomes 345.
        logo.getLayoutParams().height = h.intValue();
        logo.getLayoutParams().width = w.intValue();

        logo.requestLayout();

        // The vertical line takes the same height as the logo.
        lineaV.getLayoutParams().height = h.intValue();
    }

    public void spinnerHoras() {
        if (getActivity() != null) {
            ArrayAdapter<String> arrayAdapterH = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arrHoras);
            spinnerHoras.setAdapter(arrayAdapterH);

            ArrayAdapter<String> arrayAdapterM = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arrMinutos);
            spinnerMinutos.setAdapter(arrayAdapterM);

            ArrayAdapter<String> arrayAdapterS = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arrSegundos);
            spinnerSegundos.setAdapter(arrayAdapterS);
        }
    }

    public void spinnerBancos() {
        try {
            Spinner spinnerBanc = view.findViewById(R.id.spnBanco);

            if (spinnerBanc != null && mContext != null && arrBancos != null) {
                ArrayAdapter arrayAdapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, arrBancos);
                spinnerBanc.setAdapter(arrayAdapter);

                spinnerBanc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // Setting an adapter makes the spinner fire onItemSelected for position 0 on
                    // its own. The first call for each adapter only records that adapter, so that
                    // automatic selection is not taken as the user's choice, and later calls
                    // update bancoSelect.
                    Adapter initializedBankAdapter = null;

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        if (initializedBankAdapter != parent.getAdapter()) {
                            initializedBankAdapter = parent.getAdapter();
                        } else {
                            getSelectBanco(position);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

        } catch (Exception ex) {
            Log.e("Error spinner", ex.getMessage());
        }

        // Picks the first bank as the default, even when the spinner could not be set up; with a
        // null or empty list, bancoSelect keeps its earlier value, which starts as empty and fails
        // Validate.
        getSelectBanco(0);
    }

    /**
     * Acts as a bounds-checked lookup: a position outside the list leaves bancoSelect unchanged.
     */
    public void getSelectBanco(int position) {
        if (arrBancos != null) {
            for (int i = 0; i < arrBancos.size(); i++) {
                if (position == i) {
                    bancoSelect = arrBancos.get(i).getIdBanco();
                    return;
                }
            }
        }
    }

    /**
     * Runs on the AsyncCallBL background thread. Only the first two characters of the client id
     * are sent as cadena, so an id of 0512345 sends 05, and an id shorter than two characters
     * sends an empty string.
     */
    public void listaBancos(String clienteId, String MethodName) {
        SoapObject request;
        request = new SoapObject(NAMESPACE, MethodName);

        String cadena = "";
        if (clienteId.length() >= 2) {
            cadena = clienteId.substring(0, 2);
        }

        PropertyInfo pNumCadena = new PropertyInfo();
        pNumCadena.setName("cadena");
        pNumCadena.setValue(cadena);
        pNumCadena.setType(String.class);
        request.addProperty(pNumCadena);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL);

        try {
            httpTransport.call(SOAP_ACTION, envelope);
            SoapObject response = (SoapObject) envelope.getResponse();

            // A missing or non-numeric idRespuesta throws into the catch below before arrBancos is
            // replaced, so the list keeps its earlier value, which is null on the first call.
            int idRespuesta = Integer.parseInt(response.getProperty("idRespuesta").toString());

            arrBancos = new ArrayList<>();

            if (idRespuesta == 0) {
                // Every property except the last two is read as a bank entry, so a reply with 5
                // properties yields banks from indexes 0 to 2.
                for (int i = 0; i < response.getPropertyCount() - 2; i++) {
                    SoapObject banco = (SoapObject) response.getProperty(i);

                    BancoClass bc = new BancoClass();

                    bc.setIdBanco(banco.getProperty("id").toString());
                    bc.setNomBanco(banco.getProperty("nombre").toString());

                    arrBancos.add(bc);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            ((Activity) mContext).runOnUiThread(() -> new messages().Dialog("¡Aviso!", "Error en la conexión", mContext));
        }
    }

    /**
     * Returns true only when a bank id other than empty or 0 is selected, a date is set, the folio
     * is non-empty, the amount is neither empty nor exactly 0, and the client id is non-empty. The
     * branch is optional, and any exception is logged and yields false.
     */
    private boolean Validate() {
        boolean resultVal = false;

        try {
            rfolio = folio.getText().toString();
            imp = importe.getText().toString();
            // When a spinner has no adapter, String.valueOf turns the null item into the text
            // null.
            hrs = String.valueOf(spinnerHoras.getSelectedItem());
            min = String.valueOf(spinnerMinutos.getSelectedItem());
            seg = String.valueOf(spinnerSegundos.getSelectedItem());
            sucursal = suc.getText().toString();

            String d = String.valueOf(mDay);
            String m = String.valueOf(mMonth);
            String y = String.valueOf(mYear);

            if (d.length() == 1) {
                d = "0" + d;
            }

            if (m.length() == 1) {
                m = "0" + m;
            }

            // A day of 5 and month of 3 give a date of the form year-03-05; the year is not
            // padded.
            fecha = y + "-" + m + "-" + d;

            // txtDate holds the date set in the picker, and is cleared after each saved deposit.
            if (!bancoSelect.equals("") && !bancoSelect.equals("0") && txtDate.length() > 0) {
                if (rfolio != null && !rfolio.equals("")) {
                    if (rfolio != null && !rfolio.equals("")) {
                        if (imp != null && !imp.equals("") && !imp.equals("0")) {
                            resultVal = clienteID.length() != 0 || !clienteID.equals("");
                        }
                    }
                }
            }

            if (sucursal == null || sucursal.equals("")) {
                sucursal = "";
            }
        } catch (Exception ex) {
            Log.e("Error validate", ex.getMessage());
        }

        return resultVal;
    }

    /**
     * Loads the bank list in the background, then fills the bank spinner on the UI thread.
     */
    public class AsyncCallBL extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... param) {
            listaBancos(clienteID, METHOD_NAME);
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            spinnerBancos();
        }
    }

    /**
     * Runs on the AsyncCallWS background thread and sends every value as a string. The client id
     * is split after two characters, so 0512345 sends numCadena 05 and cte_id 12345, while an id
     * shorter than two characters sends both as empty strings.
     */
    public void GuardarDeposito(String str_numCadena, String str_folio, String str_idbanco, String str_importe, String str_fecha, String str_hora, String
            str_minuto, String str_segundo, String MethodName, String str_suc, String str_img) {
        SoapObject request;
        request = new SoapObject(NAMESPACE, MethodName);

        String cadena = "";
        String cteId = "";
        if (str_numCadena.length() >= 2) {
            cadena = str_numCadena.substring(0, 2);
            cteId = str_numCadena.substring(2);
        }

        PropertyInfo pNumCadena = new PropertyInfo();
        pNumCadena.setName("numCadena");
        pNumCadena.setValue(cadena);
        pNumCadena.setType(String.class);
        request.addProperty(pNumCadena);

        PropertyInfo pNumFolio = new PropertyInfo();
        pNumFolio.setName("folio");
        pNumFolio.setValue(str_folio);
        pNumFolio.setType(String.class);
        request.addProperty(pNumFolio);

        PropertyInfo pidbanco = new PropertyInfo();
        pidbanco.setName("banco");
        pidbanco.setValue(str_idbanco);
        pidbanco.setType(String.class);
        request.addProperty(pidbanco);

        PropertyInfo pfecha = new PropertyInfo();
        pfecha.setName("fecha");
        pfecha.setValue(str_fecha);
        pfecha.setType(String.class);
        request.addProperty(pfecha);

        PropertyInfo phora = new PropertyInfo();
        phora.setName("hora");
        phora.setValue(str_hora);
        phora.setType(String.class);
        request.addProperty(phora);

        PropertyInfo pminutos = new PropertyInfo();
        pminutos.setName("minutos");
        pminutos.setValue(str_minuto);
        pminutos.setType(String.class);
        request.addProperty(pminutos);

        PropertyInfo psegundos = new PropertyInfo();
        psegundos.setName("segundos");
        psegundos.setValue(str_segundo);
        psegundos.setType(String.class);
        request.addProperty(psegundos);

        PropertyInfo pCteId = new PropertyInfo();
        pCteId.setName("cte_id");
        pCteId.setValue(cteId);
        pCteId.setType(String.class);
        request.addProperty(pCteId);

        PropertyInfo importe = new PropertyInfo();
        importe.setName("importe");
        importe.setValue(str_importe);
        importe.setType(String.class);
        request.addProperty(importe);

        PropertyInfo prop_Sucursal = new PropertyInfo();
        prop_Sucursal.setName("sucursal");
        prop_Sucursal.setValue(str_suc);
        prop_Sucursal.setType(String.class);
        request.addProperty(prop_Sucursal);

        // The receipt photo travels as the Base64 text built in onActivityResult.
        PropertyInfo imagen = new PropertyInfo();
        imagen.setName("imagen");
        imagen.setValue(str_img);
        imagen.setType(String.class);
        request.addProperty(imagen);

        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        HttpTransportSE httpTransport = new HttpTransportSE(URL);

        try {
            httpTransport.call(SOAP_ACTION, envelope);

            SoapObject response = (SoapObject) envelope.getResponse();

            // A missing or non-numeric id_respuesta also lands in the catch, which reports it as a
            // connection error.
            idRespuestaGuardado = Integer.parseInt(response.getProperty("id_respuesta").toString());
            mensajeRespuestaGuardado = response.getProperty("mensaje").toString();

        } catch (Exception e) {
            Log.d("Name: ", e.toString());

            // Shown by AsyncCallWS.onPostExecute, which keeps the form for a failed save.
            idRespuestaGuardado = -1;
            mensajeRespuestaGuardado = "Error en la conexión";
        }
    }

    /**
     * Saves the deposit in the background, then reports the reply and either clears the form or
     * keeps it.
     */
    public class AsyncCallWS extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            GuardarDeposito(clienteID, rfolio, bancoSelect, imp, fecha, hrs, min, seg, "altaDepositoBancarioArchivo", sucursal, imagen);
            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            try {
                // Waits two more seconds before dismissing the progress dialog and showing the
                // reply message.
                Runnable r = () -> {
                    ((Activity) mContext).runOnUiThread(() -> dialog.dismiss());

                    ((Activity) mContext).runOnUiThread(() -> {
                        messages msj = new messages();
                        msj.Dialog("¡Aviso!", mensajeRespuestaGuardado, mContext);

                        // Only a successful save clears the photo, folio, amount, branch and date
                        // text; the bank and time selections stay as they were.
                        if (idRespuestaGuardado == 0) {
                            imagen = "";
                            folio.setText("");
                            importe.setText("");
                            suc.setText("");
                            txtDate.setText("");
                        }

                        // Cleared in every case so the user can submit again, including after a
                        // failed save.
                        busy = false;
                    });
                };

                handler.postDelayed(r, 2000);
            } catch (Exception ex) {
                Log.e("Error bank", ex.getMessage());
            }
        }
    }

    /**
     * A new photo replaces any earlier one in imagen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // No photo is returned when the camera is cancelled
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        // With ACTION_IMAGE_CAPTURE and no output location, the camera returns a small thumbnail
        // bitmap under the data extra.
        Bitmap imageBitmap = (Bitmap) intent.getExtras().get("data");

        // The bitmap is turned into bytes by ImageUtility and Base64-encoded with DEFAULT flags,
        // which wrap the text with line breaks every 76 characters.
        imagen = Base64.encodeToString(ImageUtility.encodeTobasebyte(imageBitmap), Base64.DEFAULT);
    }
}

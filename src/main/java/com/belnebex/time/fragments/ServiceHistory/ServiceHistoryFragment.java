/*
 * Shows a form where the user picks a start and an end date, asks the presenter for the service
 * history of the session's client in that range, and draws each returned service as a header and a
 * table inside llMain. onCreateView binds the views and splits the client id into cadena and
 * cteId. It then styles and sizes the layout and wires the click listeners. Picked dates are kept
 * in iDate and fDate as year, month and day digits, and searchHistorial sends them out. Results
 * come back through setData, which builds the views with Create and then calls Switch to hide the
 * form. The busy flag, set by showProgress and cleared by hideProgress, keeps loading dialogs from
 * stacking and blocks resend taps while a request is running.
 */
package com.belnebex.time.fragments.ServiceHistory;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.belnebex.time.Objects.ObjServices;
import com.belnebex.time.R;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.Loading;
import com.belnebex.time.Utils.StyleUtils.CustomFontsLoader;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.Utils.messages;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.fragments.SubMenu.SubMenuConsulta;

import java.util.Calendar;
import java.util.List;

public class ServiceHistoryFragment extends Fragment implements ServiceHistoryView {

    @BindView(R.id.etBeginDate) EditText etFechaInicio;
    @BindView(R.id.etEndDate) EditText etFechaFinal;
    @BindView(R.id.btnSend) Button btnConsulta;
    @BindView(R.id.rlBtnReturn) RelativeLayout rlRegreso;
    @BindView(R.id.rlMiddle) RelativeLayout rlMiddle;
    @BindView(R.id.logo) ImageView logo;
    @BindView(R.id.tvTAE) TextView tvTAE;
    @BindView(R.id.lineV) ImageView lineaV;

    private Context mContext;
    /**
     * True from showProgress until hideProgress, so at most one loading dialog is open and
     * sendEmailButton ignores taps in between.
     */
    private boolean busy = false;
    private Dialog dialog;
    private FragmentManager fm;
    /**
     * iDate and fDate stay empty until a date is picked in the matching dialog; after that they
     * hold the date as year, two-digit month and two-digit day.
     */
    private String cliente = "",iDate = "", fDate = "";
    /**
     * These start as two spaces and keep that value when the client id is shorter than two
     * characters.
     */
    private String cadena = "  ", cteId = "  ";
    private ServiceHistoryPresenter presenter;
    private  View root;
    private Unbinder unbinder;

    /**
     * Views are bound and mContext is set before setStyle, listeners and resize run, because all
     * three dereference the bound fields and the context.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.section_history, container, false);
        root = rootView;
        unbinder = ButterKnife.bind(this, rootView);
        mContext = rootView.getContext();
        fm = getChildFragmentManager();

        float textSize = LayoutSize.AutomaticTextSize(13, mContext);
        tvTAE.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        presenter = new ServiceHistoryPresenterImpl(this);

        cliente = SingletonSession.getInstance().getClientId(mContext);
        // For a client id "AB123", cadena becomes "AB" and cteId becomes "123"; the length check
        // keeps substring(0, 2) from throwing on a shorter id.
        if (cliente.length() >= 2) {
            cadena = cliente.substring(0, 2);
            cteId = cliente.substring(2);
        }

        setStyle(rootView);
        listeners();
        resize();
        return rootView;
    }

    /**
     * Sizes the bound views as fractions of the screen size that LayoutSize reports, and truncates
     * each value with intValue.
     */
    private void resize(){

        // The context is cast to Activity, so the fragment must be hosted by an Activity for this
        // cast to succeed.
        Double width = (double) LayoutSize.GetSize((Activity)mContext, LayoutSize.Type.Width, 1.0);
        Double height = (double) LayoutSize.GetSize((Activity)mContext, LayoutSize.Type.Height, 1.0);

        // With a height of 1920 and a width of 1080, the date fields come out 172 high (172.8
        // truncated) and 918 wide.
        Double h_etDates = height * 0.09;
        Double w_etDates = width * 0.85;

        Double h_btnConsulta = height * 0.1;

        final Double h_rlRegreso = height * 0.070;
        final Double w_rlRegreso = width * 0.500;

        final Double w_logo;
        final Double h_logo;

        // Tablets get a slightly larger logo box, and tvTAE and the height of lineaV follow the
        // same logo size.
        if(LayoutSize.isTablet(mContext)){
            w_logo = width * 0.550;
            h_logo = height * 0.150;
        }else{
            w_logo = width * 0.52;
            h_logo = height * 0.130;
        }

        logo.getLayoutParams().height = h_logo.intValue();
        logo.getLayoutParams().width = w_logo.intValue();
        logo.requestLayout();

        lineaV.getLayoutParams().height = h_logo.intValue();

        tvTAE.getLayoutParams().width = w_logo.intValue();
        tvTAE.getLayoutParams().height = h_logo.intValue();

        etFechaInicio.getLayoutParams().width = w_etDates.intValue();
        etFechaInicio.getLayoutParams().height = h_etDates.intValue();

        etFechaFinal.getLayoutParams().width = w_etDates.intValue();
        etFechaFinal.getLayoutParams().height = h_etDates.intValue();

        rlRegreso.getLayoutParams().width = w_rlRegreso.intValue();
        rlRegreso.getLayoutParams().height = h_rlRegreso.intValue();

        btnConsulta.getLayoutParams().height = h_btnConsulta.intValue();

    }

    private void listeners(){

        // Opens a date picker preset to today; the chosen date is shown as day/month/year and
        // stored in iDate for the query.
        etFechaInicio.setOnClickListener(view -> {
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            // Adding 1 here and subtracting 1 in setPreselectedDate cancel out, so the picker
            // receives Calendar's zero-based month unchanged.
            int month = cal.get(Calendar.MONTH)+1;
            int day = cal.get(Calendar.DAY_OF_MONTH);

            CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                    .setFirstDayOfWeek( Calendar.MONDAY )
                    .setPreselectedDate(year, month - 1, day)
                    .setDoneText("Aceptar")
                    .setThemeLight()
                    .setCancelText("Cancelar")
                    .setThemeCustom(R.style.MyCustomBetterPickersDialogs);

            cdp.setOnDateSetListener((dialog, selectedYear, monthOfYear, dayOfMonth) -> {

                String mes;
                String dia;

                // monthOfYear is zero-based, so values below 9 (January to September) need a
                // leading zero after the +1. For example, monthOfYear 2 and dayOfMonth 5 give mes
                // "03" and dia "05", so the field shows 05/03/<year> and the stored value is
                // <year>0305.
                if(monthOfYear < 9){
                    mes = "0" + (monthOfYear+1);
                }else{
                    mes = String.valueOf(monthOfYear+1);
                }

                if(dayOfMonth < 10){
                    dia = "0" + dayOfMonth;
                }else{
                    dia = String.valueOf(dayOfMonth);
                }

                String fecha =  dia + "/" + mes + "/" + selectedYear;

                iDate = selectedYear + mes + dia;
                etFechaInicio.setText(fecha);
            });

            cdp.show(fm, "Fecha inicial");
        });

        // Same picker and formatting as the start date, but the result goes into fDate and
        // etFechaFinal.
        etFechaFinal.setOnClickListener(view -> {

            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH)+1;
            int day = cal.get(Calendar.DAY_OF_MONTH);

            CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                    .setFirstDayOfWeek( Calendar.MONDAY )
                    .setPreselectedDate(year, month - 1, day)
                    .setDoneText("Aceptar")
                    .setThemeLight()
                    .setCancelText("Cancelar")
                    .setThemeCustom(R.style.MyCustomBetterPickersDialogs);

            cdp.setOnDateSetListener((dialog, selectedYear, monthOfYear, dayOfMonth) -> {

                String mes;
                String dia;

                if(monthOfYear < 9){
                    mes = "0" + (monthOfYear+1);
                }else{
                    mes = String.valueOf(monthOfYear+1);
                }

                if(dayOfMonth < 10){
                    dia = "0" + dayOfMonth;
                }else{
                    dia = String.valueOf(dayOfMonth);
                }

                String fecha =  dia + "/" + mes + "/" + selectedYear;

                fDate = selectedYear + mes + dia;
                etFechaFinal.setText(fecha);

            });

            cdp.show(fm, "Fecha final");
        });

        btnConsulta.setOnClickListener(view -> {
            // Checks the visible texts, not iDate and fDate, but each text is only set together
            // with its stored value.
            if(!etFechaInicio.getText().toString().equals("") &&!etFechaFinal.getText().toString().equals("")) {
                if (llMain != null) {
                    // Clears the results from a previous search, because Create appends to llMain
                    // instead of replacing its children.
                    llMain.removeAllViews();
                }
                // The first two characters of cliente go out as idempresa and the rest as idLocal.
                presenter.searchHistorial(cadena, cteId, iDate, fDate);
            } else {
                new messages().Dialog("Aviso", "Rango de fechas incompleto", mContext);
            }
        });

        // Goes back to SubMenuConsulta in content_frame; the null check skips the transaction when
        // the fragment has no manager, such as when it is detached.
        rlRegreso.setOnClickListener(view -> {

            if(getFragmentManager() != null) {
                getFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                        .replace(R.id.content_frame, new SubMenuConsulta())
                        .commit();
            }
        });

    }

    /**
     * true hides the date form and shows the results; false shows the form again. The true branch
     * dereferences llMain directly, so it needs Create to have looked it up first, as setData
     * does.
     */
    private void Switch(Boolean value){

        if(!value){
            rlMiddle.setVisibility(View.VISIBLE);
            // llMain is only looked up once a non-empty result has been shown
            if (llMain != null) {
                llMain.setVisibility(View.GONE);
            }
        }else{
            rlMiddle.setVisibility(View.GONE);
            llMain.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Applies the typeface to the whole view hierarchy that rootView belongs to, not only to this
     * fragment's layout.
     */
    private void setStyle(View root){
        ViewGroup mContainer = (ViewGroup) root.getRootView();
        Style.applyTypeface(mContainer, LayoutSize.isTablet(mContext), 20, mContext);
    }

    @Override
    public void showProgress() {

        if(!busy){
            busy =true;
            dialog = new Loading().OpenDialog("Procesando Datos\nNo toque la pantalla", mContext);
        }

    }

    @Override
    public void hideProgress() {

        busy =false;
        // Closes whatever dialog showProgress last opened; busy is cleared first so a new request
        // can open a fresh dialog.
        new Loading().CloseDialog(dialog);

    }


    /**
     * Set by Create from the inflated layout; it stays null until the first non-empty result,
     * which is why Switch and the query button check it.
     */
    private LinearLayout llMain;

    @Override
    public void setData(List<ObjServices> data) {

        // An empty list only brings back the form and builds no views. A non-empty list is drawn
        // first and then shown.
        if(data.size() > 0){
            Create(data);
            Switch(true);
        }else{
            Switch(false);
        }

    }

    @Override
    public void setMessage(String message) {
        new messages().Dialog("Aviso", message, mContext);
    }


    /**
     * Appends to llMain, in order, an empty LinearLayout, the return button, and then a header and
     * a table for each item. It does nothing once onDestroy has cleared mContext.
     */
    private void Create(List<ObjServices> items){

        if(mContext!=null){

            llMain = root.findViewById(R.id.llMain);

            LinearLayout linearLayout = new LinearLayout(mContext);

            LinearLayout.LayoutParams llMainParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            llMainParams.setMargins(LayoutSize.convertToDP(15, mContext), LayoutSize.convertToDP(15, mContext), LayoutSize.convertToDP(15, mContext), LayoutSize.convertToDP(15, mContext));
            llMain.addView(linearLayout);
            llMain.addView(returnButton());

            // Numbering starts at 1, so the first item gets the header "Historial - Servicio 1".
            int count = 1;
            for (ObjServices item : items){

                String header = "Historial - Servicio " + count;

                llMain.addView(makeHeader(header));
                llMain.addView(makeTable(item));
                count++;
            }

        }

    }


    /**
     * Wraps a column-stretching TableLayout in a RelativeLayout inside a LinearLayout with 15dp
     * margins. The table holds a separator, eight label and value rows, the resend button between
     * two spacers, and a closing separator.
     */
    private LinearLayout makeTable(ObjServices item){

        LinearLayout ll = new LinearLayout(mContext);

        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llParams.setMargins(LayoutSize.convertToDP(15, mContext), LayoutSize.convertToDP(15, mContext), LayoutSize.convertToDP(15, mContext), LayoutSize.convertToDP(15, mContext));
        ll.setLayoutParams(llParams);

        RelativeLayout tbLayout = new RelativeLayout(mContext);

        RelativeLayout.LayoutParams params4RL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params4RL.leftMargin = LayoutSize.convertToDP(15, mContext);
        params4RL.rightMargin = LayoutSize.convertToDP(15, mContext);

        tbLayout.setLayoutParams(params4RL);

        ll.addView(tbLayout);

        TableLayout table = new TableLayout(mContext);

        TableLayout.LayoutParams params4Table = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT);

        table.setStretchAllColumns(true);
        table.setLayoutParams(params4Table);

        tbLayout.addView(table);

        table.addView(makeView());
        table.addView(makeRow("Servicio:", item.getNombreServicio()));
        table.addView(makeRow("Folio:", item.getFolioProveedor()));
        table.addView(makeRow("Referencia:", item.getReferencia()));
        table.addView(makeRow("Monto:", item.getMonto()));
        table.addView(makeRow("Comisión:", item.getComisionDefault()));
        // This is the only value converted with toString, so getTotalServicio must return a
        // non-null object here.
        table.addView(makeRow("Total:", item.getTotalServicio().toString()));
        table.addView(makeRow("Correo:", item.getCorreoAviso()));
        table.addView(makeRow("Fecha:", item.getFechaTransaccion()));
        table.addView(space());
        table.addView(sendEmailButton(item));
        table.addView(space());
        table.addView(makeView());


        return ll;
    }

    /**
     * The listener captures this item, so each table's button resends the message for its own
     * reference and transaction date, using the client parts split in onCreateView.
     */
    private View sendEmailButton(ObjServices item){

        Button btnSend = new Button(mContext);
        btnSend.setText(R.string.reenvio);
        btnSend.setBackgroundResource(R.drawable.button_style);

        btnSend.setOnClickListener(view -> {
            if(!busy){
                presenter.reSendEmail(cadena, cteId, item.getReferencia(), item.getFechaTransaccion());
            }
        });

        Typeface typeface = CustomFontsLoader.getTypeface(mContext, CustomFontsLoader.Font.GraphikLight);
        btnSend.setTypeface(typeface);

        return btnSend;
    }

    /**
     * Puts a button at the end edge of a full-width row; tapping it shows the form again through
     * Switch(false) and leaves the built results in llMain.
     */
    private View returnButton(){

        LinearLayout ll = new LinearLayout(mContext);

        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParams.setMargins(LayoutSize.convertToDP(15, mContext), 0, LayoutSize.convertToDP (15, mContext), 0);
        ll.setLayoutParams(llParams);
        ll.setGravity(Gravity.END);

        Button btnSend = new Button(mContext);
        btnSend.setText(R.string.regresar);
        btnSend.setBackgroundResource(R.drawable.boton_borde_naranja);

        Typeface typeface = CustomFontsLoader.getTypeface(mContext, CustomFontsLoader.Font.GraphikLight);
        btnSend.setTypeface(typeface);

        btnSend.setOnClickListener(view -> Switch(false));

        ll.addView(btnSend);

        return ll;
    }

    /**
     * Gives an empty row a fixed height of 5dp, converted to pixels by convertToDP, to space out
     * the table.
     */
    private View space(){
        LinearLayout ll = new LinearLayout(mContext);

        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(llParams);
        ll.getLayoutParams().height = LayoutSize.convertToDP(5, mContext);

        return ll;
    }

    /**
     * The typeface is set twice, and GraphikBlack, applied last, is the one that stays. The text
     * size is only raised to 26sp on tablets; on other devices the default size is used.
     */
    private LinearLayout makeHeader(String header){

        LinearLayout ll = new LinearLayout(mContext);

        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        llParams.setMargins(LayoutSize.convertToDP(15, mContext), 0, LayoutSize.convertToDP(1, mContext), 0);
        ll.setLayoutParams(llParams);

        TextView tvHeader = new TextView(mContext);

        Typeface typeface = CustomFontsLoader.getTypeface(mContext, CustomFontsLoader.Font.GraphikRegular);
        tvHeader.setTypeface(typeface);

        LinearLayout.LayoutParams llh2Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llh2Params.setMargins(LayoutSize.convertToDP(15, mContext), 5, LayoutSize.convertToDP(1, mContext), 0);
        tvHeader.setLayoutParams(llh2Params);

        tvHeader.setTextColor(Color.parseColor("#DA9800"));
        tvHeader.setGravity(Gravity.CENTER);

        tvHeader.setText(header);

        typeface = CustomFontsLoader.getTypeface(mContext, CustomFontsLoader.Font.GraphikBlack);
        tvHeader.setTypeface(typeface);

        ll.addView(tvHeader);

        if(LayoutSize.isTablet(mContext)){
            tvHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP,26);
        }

        return ll;
    }

    /**
     * Builds a two-cell row with the label on the left and the value on the right, both padded by
     * 3dp and drawn in white, and sized at 22sp on tablets.
     */
    private TableRow makeRow(String label, String value){

        TableRow row = new TableRow(mContext);

        int padding = LayoutSize.convertToDP(3, mContext);
        TextView lblTV = new TextView(mContext);
        lblTV.setPadding(padding, padding, padding, padding);
        lblTV.setText(label);
        lblTV.setTextColor(Color.WHITE);
        row.addView(lblTV);

        TextView valTV = new TextView(mContext);
        valTV.setPadding(padding, padding, padding, padding);
        valTV.setText(value);
        valTV.setTextColor(Color.WHITE);
        row.addView(valTV);

        if(LayoutSize.isTablet(mContext)){
            lblTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
            valTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,22);
        }

        Typeface typeface = CustomFontsLoader.getTypeface(mContext, CustomFontsLoader.Font.GraphikRegular);
        lblTV.setTypeface(typeface);

        typeface = CustomFontsLoader.getTypeface(mContext, CustomFontsLoader.Font.GraphikRegular);
        valTV.setTypeface(typeface);

        return row;
    }

    private View makeView(){
        View v = new View(mContext);

        v.setBackgroundColor(Color.parseColor("#9B9B9B"));
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = LayoutSize.convertToDP(0.9f, mContext);
        v.setLayoutParams(params);

        return v;
    }

    /**
     * The presenter's onDestroy cancels the pending subscriptions and drops its reference to this
     * view, so no late result reaches the fields cleared below.
     */
    @Override
    public void onDestroy() {

        if (unbinder != null) {
            unbinder.unbind();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        mContext = null;
        presenter = null;
        dialog = null;
        root = null;
        super.onDestroy();
    }

}

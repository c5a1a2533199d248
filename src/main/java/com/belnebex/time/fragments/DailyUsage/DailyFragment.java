/*
 * Shows a day's usage report. When the view is created, it binds its widgets, computes the current
 * day's time range, splits the session's client id in two and asks the presenter for the usage.
 * The presenter answers through the DailyView methods: showProgress opens a loading dialog,
 * hideProgress closes it, and onSetReport builds one table of amounts per report entry under
 * tableDaily. The header is sized from the screen dimensions, and the return button swaps in
 * SubMenuConsulta. onDestroy releases the bindings, presenter, dialog, context and root, so
 * callbacks that arrive late are dropped.
 */
package com.belnebex.time.fragments.DailyUsage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belnebex.time.R;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.Loading;
import com.belnebex.time.Utils.StyleUtils.CustomFontsLoader;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.fragments.DailyUsage.Object.ObjDaily;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.fragments.SubMenu.SubMenuConsulta;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Acts as the DailyView of the DailyPresenterImpl it creates in onCreateView.
 */
public class DailyFragment extends Fragment implements DailyView {

    /**
     * These fields are filled by ButterKnife.bind and set back to null by unbind. They are
     * package-private so the binding class can assign them.
     */
    @BindView(R.id.tvTAE)
    TextView tvTAE;
    @BindView(R.id.rlBtnReturn)
    RelativeLayout rlRegreso;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.lineV)
    ImageView lineaV;
    @BindView(R.id.tableDaily)
    LinearLayout tableDaily;

    /**
     * Context of the inflated view. Create draws nothing once onDestroy has cleared it.
     */
    private Context mContext;
    /**
     * True while a loading dialog is open, so repeated showProgress calls open only one dialog;
     * hideProgress resets it.
     */
    private boolean busy = false;
    private Dialog dialog;
    private DailyPresenter presenter;
    private Unbinder unbinder;
    private View root;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily_usage, container, false);

        // The unbinder and root are kept until onDestroy; Create looks tableDaily up again through
        // root when the report arrives.
        unbinder = ButterKnife.bind(this, view);
        this.root = view;
        mContext = view.getContext();

        // The header size comes from LayoutSize.AutomaticTextSize with base 13 and is applied in
        // sp.
        float textSize = LayoutSize.AutomaticTextSize(13, mContext);
        tvTAE.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        presenter = new DailyPresenterImpl(this);
        // yyyyMMdd gives an eight-digit day in the device's default time zone. Both ends come from
        // the same currentDate, so the range covers one day, 00:00:00 to 23:59:59, even near
        // midnight.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        Date currentDate = new Date();
        String strCurrentDate = simpleDateFormat.format(currentDate);
        strCurrentDate = strCurrentDate + " 00:00:00";
        String strFinalDate = simpleDateFormat.format(currentDate);
        strFinalDate = strFinalDate + " 23:59:59";

        // The client id is split into its two-character prefix and the rest
        String clientId = SingletonSession.getInstance().getClientId(mContext);
        // A two-character id leaves part2 empty, a shorter one sends both empty. For example,
        // "XY123" is sent as "XY" and "123".
        String part1 = "";
        String part2 = "";
        if (clientId.length() >= 2) {
            part1 = clientId.substring(0, 2);
            part2 = clientId.substring(2);
        }

        // The presenter opens the loading dialog before starting the request; the result comes
        // back through onSetReport or onFail.
        presenter.getUsage(part1, part2, strCurrentDate, strFinalDate);

        setStyle(view);
        listeners();
        resize();

        return view;
    }

    // Sizes the header and return button relative to the screen
    private void resize(){
        // The view's context is cast to Activity here, so the fragment has to be hosted in an
        // Activity context.
        Integer GetWidth = LayoutSize.GetSize((Activity)mContext, LayoutSize.Type.Width, 1d);
        Integer GetHeight = LayoutSize.GetSize((Activity)mContext, LayoutSize.Type.Height, 1d);
        Integer ObjHeight;
        Integer ObjWidth;
        Double Width = GetWidth.doubleValue();
        Double Height = GetHeight.doubleValue();
        // The return button is 7% of the screen height by 50% of its width.
        Double btnRegreso = Height*.07;
        Double btnRegresoW = Width*.5;

        // The logo box is 55% by 15% of the screen on tablets and 52% by 13% on phones, and
        // intValue truncates. On a 1080 by 1920 phone this gives a 561 by 249 logo and a 540 by
        // 134 button.
        if(LayoutSize.isTablet(mContext)){
            Width = Width*.55;
            Height = Height*.15;
        }else{
            Width = Width*.52;
            Height = Height*.13;
        }

        ObjWidth = Width.intValue();
        ObjHeight = Height.intValue();

        logo.getLayoutParams().height = ObjHeight;
        logo.getLayoutParams().width = ObjWidth;
        logo.requestLayout();

        // The divider only takes the logo's height, while tvTAE gets both its width and height, so
        // the text box matches the logo.
        lineaV.getLayoutParams().height = ObjHeight;

        tvTAE.getLayoutParams().width = ObjWidth;
        tvTAE.getLayoutParams().height = ObjHeight;

        rlRegreso.getLayoutParams().width = btnRegresoW.intValue();
        rlRegreso.getLayoutParams().height = btnRegreso.intValue();
    }

    private void listeners() {
        rlRegreso.setOnClickListener(view -> {
            // getFragmentManager returns null while the fragment is detached, and then the click
            // does nothing.
            if (getFragmentManager() != null) {
                // Replaces whatever fills content_frame with a new SubMenuConsulta that slides in
                // from the bottom. The transaction is not added to the back stack.
                getFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                        .replace(R.id.content_frame, new SubMenuConsulta())
                        .commit();
            }
        });
    }

    private void setStyle(View view){
        // getRootView climbs to the top of the window's view tree, so the typeface is applied
        // beyond this fragment's own layout.
        ViewGroup root = (ViewGroup) view.getRootView();
        boolean isTablet = LayoutSize.isTablet(mContext);
        Style.applyTypeface(root, isTablet, 20, mContext);
    }

    private void Create(List<ObjDaily> Datos){

        if(mContext != null) {
            // tableDaily is looked up again through root. The mContext check also covers root,
            // because onDestroy clears both.
            tableDaily = root.findViewById(R.id.tableDaily);
            LinearLayout lyt = new LinearLayout(mContext);
            LinearLayout.LayoutParams layou = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );

            layou.setMargins(
                    LayoutSize.convertToDP(15, mContext),
                    LayoutSize.convertToDP(15, mContext),
                    LayoutSize.convertToDP(15, mContext),
                    LayoutSize.convertToDP(15, mContext)
            );

            tableDaily.addView(lyt);

            // Adds one table per entry in list order, after any children already present. Datos
            // must not be null, and an empty list adds no table.
            for (ObjDaily obj : Datos) {
                LinearLayout tabla = makeTable(obj);
                tableDaily.addView(tabla);
            }
        }
    }

    /**
     * Builds a full-width container holding one centered, colored title. Tablets get 26sp; phones
     * keep the TextView default size.
     */
    private LinearLayout makeHeader(String title) {

        LinearLayout padre = new LinearLayout(mContext);

        LinearLayout.LayoutParams paramsPadre = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );

        paramsPadre.setMargins(LayoutSize.convertToDP(15, mContext), 0, LayoutSize.convertToDP(1, mContext), 0);
        padre.setLayoutParams(paramsPadre);


        TextView tv = new TextView(mContext);
        tv.setTypeface(CustomFontsLoader.getTypeface(mContext, CustomFontsLoader.Font.GraphikRegular));
        LinearLayout.LayoutParams paramsTitulo = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        paramsTitulo.setMargins(LayoutSize.convertToDP(15, mContext), 5, LayoutSize.convertToDP(1, mContext), 0);

        tv.setLayoutParams(paramsTitulo);
        tv.setTextColor(Color.parseColor("#DA9800"));
        tv.setGravity(Gravity.CENTER);
        tv.setText(title);
        // Replaces the GraphikRegular face set earlier, so the title is drawn in GraphikBlack.
        tv.setTypeface(CustomFontsLoader.getTypeface(mContext, CustomFontsLoader.Font.GraphikBlack));

        padre.addView(tv);

        if(LayoutSize.isTablet(mContext)){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        }


        return padre;
    }

    /**
     * Returns one two-cell row with the label and the amount text as given, both white with 3dp
     * padding and 22sp on tablets.
     */
    private TableRow makeRow(String title, String monto) {

        TableRow trTitle = new TableRow(mContext);
        TextView tTitle = new TextView(mContext);
        int iPadSize = LayoutSize.convertToDP(3f, mContext);
        tTitle.setPadding(iPadSize, iPadSize, iPadSize, iPadSize);
        tTitle.setText(title);
        tTitle.setTextColor(Color.WHITE);
        trTitle.addView(tTitle);

        TextView tTotal = new TextView(mContext);
        tTotal.setPadding(iPadSize, iPadSize, iPadSize, iPadSize);
        tTotal.setText(monto);
        tTotal.setTextColor(Color.WHITE);
        trTitle.addView(tTotal);

        if(LayoutSize.isTablet(mContext)){
            tTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            tTotal.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        }

        tTitle.setTypeface(CustomFontsLoader.getTypeface(mContext, CustomFontsLoader.Font.GraphikRegular));
        tTotal.setTypeface(CustomFontsLoader.getTypeface(mContext, CustomFontsLoader.Font.GraphikRegular));

        return trTitle;
    }

    /**
     * A thin gray rule about 0.9dp high, placed above and below each table's rows.
     */
    private View makeView() {
        View v = new View(mContext);
        v.setBackgroundColor(Color.parseColor("#9B9B9B"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        params.height = LayoutSize.convertToDP(.9f, mContext);
        v.setLayoutParams(params);

        return v;
    }

    /**
     * Nests a container with 15dp margins, then a RelativeLayout with 15dp side margins, then a
     * TableLayout. The values go in exactly as the ObjDaily getters return them, with no
     * formatting here.
     */
    private LinearLayout makeTable(ObjDaily obj) {

        LinearLayout contenedor = new LinearLayout(mContext);


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
        );

        params.setMargins(
                LayoutSize.convertToDP(15, mContext),
                LayoutSize.convertToDP(15, mContext),
                LayoutSize.convertToDP(15, mContext),
                LayoutSize.convertToDP(15, mContext)
        );

        contenedor.setLayoutParams(params);

        RelativeLayout rl = new RelativeLayout(mContext);

        RelativeLayout.LayoutParams paramsRelative = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        paramsRelative.leftMargin = LayoutSize.convertToDP(15, mContext);
        paramsRelative.rightMargin = LayoutSize.convertToDP(15, mContext);


        rl.setLayoutParams(paramsRelative);

        contenedor.addView(rl);

        TableLayout tablaCostos = new TableLayout(mContext);

        TableLayout.LayoutParams tlparams = new TableLayout.LayoutParams(
                TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.WRAP_CONTENT);

        // Columns keep their content width instead of stretching across the row.
        tablaCostos.setStretchAllColumns(false); // set stretchable or not

        tablaCostos.setLayoutParams(tlparams);

        rl.addView(tablaCostos);

        tablaCostos.addView(makeView());
        // Seven fixed labels in a fixed order between the two rules; an ObjDaily field only
        // appears on screen if it gets a row here.
        tablaCostos.addView(makeRow("Monto TAE:", obj.getMontoTAE()));
        tablaCostos.addView(makeRow("Monto DATOS:", obj.getMontoDatos()));
        tablaCostos.addView(makeRow("Monto SERVICIOS:", obj.getMontoServicios()));
        tablaCostos.addView(makeRow("Comisión TAE:", obj.getComisionTAE()));
        tablaCostos.addView(makeRow("Comisión SERVICIOS:", obj.getComisionServicios()));
        tablaCostos.addView(makeRow("Cobro Transacción:", obj.getCobroTransaccion()));
        tablaCostos.addView(makeRow("Transacciónes:", obj.getTransacciones()));
        tablaCostos.addView(makeView());


        return contenedor;
    }

    @Override
    public void showProgress() {
        if (!busy) {
            busy = true;
            // The dialog is kept so that hideProgress and onDestroy can close it.
            dialog = new Loading().OpenDialog("Procesando Datos\nNo toque la pantalla", mContext);
        }
    }

    @Override
    public void hideProgress() {
        // Resets busy and closes the dialog even if showProgress never opened one.
        busy = false;
        new Loading().CloseDialog(dialog);
    }

    @Override
    public void onSetReport(List<ObjDaily> resumen) {
        // Tables are only ever appended, so a second report would be drawn below the first.
        Create(resumen);
    }

    /**
     * Nothing is shown on failure. The presenter has already called hideProgress, so the screen
     * keeps its header and an empty table area.
     */
    @Override
    public void onFail(String message, int code) {
    }

    @Override
    public void onDestroy() {
        // Unbinding nulls the bound view fields. A null unbinder means onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // The presenter cancels a pending request, so no result reaches the released views.
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = null;
        // Closes a dialog that is still open if the fragment goes away mid-request, then drops the
        // references so the Activity context is not held.
        new Loading().CloseDialog(dialog);
        dialog = null;
        mContext = null;
        root = null;
        super.onDestroy();
    }
}

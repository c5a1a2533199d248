/*
 * Shows the pending payments for the signed-in client. onCreateView splits the client id, asks
 * OxxoReportPresenterImpl for the report, and then styles, wires and sizes the fixed views. The
 * presenter calls showProgress at once, and later calls hideProgress plus either onSetOxxoReport
 * or onFail. onSetOxxoReport adds a header and a table for each ObjOxxoPayDetail into llMain.
 * onDestroy tears down the bindings, presenter and dialog so that late callbacks find nothing to
 * act on.
 */
package com.belnebex.time.fragments.OxxoReport;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.belnebex.time.Utils.messages;
import com.belnebex.time.fragments.OxxoReport.Objects.ObjOxxoPayDetail;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.fragments.SubMenu.SubMenuDownPayment;

import java.util.List;

public class OxxoReportFragment extends Fragment implements OxxoReportView{

    private OxxoReportPresenter presenter;
    private Unbinder unbinder;
    private Context mContext;
    /**
     * True while a loading dialog is open; it keeps showProgress from opening a second dialog on
     * top of it.
     */
    private boolean busy = false;
    private Dialog dialog;
    /**
     * Kept so Create can look up llMain from the inflated view.
     */
    private View root;
    @BindView(R.id.llMain)
    LinearLayout llMain;
    @BindView(R.id.lineV)
    ImageView lineaV;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.tvTAE)
    TextView tvTAE;
    @BindView(R.id.rlBtnReturn)
    RelativeLayout rlRegreso;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.section_report, container, false);
        unbinder = ButterKnife.bind(this, view);
        this.root = view;
        mContext = view.getContext();
        // AutomaticTextSize scales the base size 17 for this device, and the result is applied in
        // sp.
        float sizeText = LayoutSize.AutomaticTextSize(17,mContext);
        tvTAE.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeText);
        // The presenter builds its own interactor and holds this fragment as its view until
        // presenter.onDestroy.
        presenter = new OxxoReportPresenterImpl(this);
        String clientId = SingletonSession.getInstance().getClientId(mContext);
        // The first two characters go as cadena and the rest as cteId. Example: "0412345" gives
        // "04" and "12345"; a shorter id sends both empty.
        String cadena = "";
        String cteId = "";
        if (clientId.length() >= 2) {
            cadena = clientId.substring(0,2);
            cteId = clientId.substring(2);
        }
        // showProgress runs synchronously inside this call and opens the dialog with mContext, so
        // mContext must already be set. Results are delivered on the main thread afterwards.
        presenter.getOxxoReport(cadena,cteId);
        setStyle(view);
        listeners();
        resize();
        return view;
    }

    /**
     * Sizes the logo, vertical line, title and return button as fractions of the screen size from
     * LayoutSize.GetSize. On a 1080x1920 phone the logo becomes 561x249 and the button 540x134,
     * since intValue truncates 561.6, 249.6 and 134.4.
     */
    private void resize(){
        Double w = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width,1.0);
        Double h = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1.0);
        Double hbtn, wbtn, logoH, logoW;
        hbtn = h * 0.07;
        wbtn = w * 0.5;
        // Tablets get a slightly larger logo box: 55% of the width and 15% of the height, instead
        // of 52% and 13%.
        if(LayoutSize.isTablet(mContext)){
            logoW = w * 0.55;
            logoH = h * 0.15;
        }else{
            logoW = w * 0.52;
            logoH = h * 0.13;
        }
        logo.getLayoutParams().height = logoH.intValue();
        logo.getLayoutParams().width = logoW.intValue();
        // Changing the params object in place does not schedule a layout by itself; this call
        // does.
        logo.requestLayout();
        // The vertical line shares the logo's height, and the title shares both its width and
        // height, so the three line up as one band.
        lineaV.getLayoutParams().height = logoH.intValue();
        tvTAE.getLayoutParams().width = logoW.intValue();
        tvTAE.getLayoutParams().height = logoH.intValue();
        rlRegreso.getLayoutParams().width = wbtn.intValue();
        rlRegreso.getLayoutParams().height = hbtn.intValue();

    }

    private void listeners(){
        // Replaces the content frame with SubMenuDownPayment. getFragmentManager is null once the
        // fragment is detached, so a late tap does nothing.
        rlRegreso.setOnClickListener(view -> {
            if (getFragmentManager() != null) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
                ft.replace(R.id.content_frame, new SubMenuDownPayment()).commit();
            }
        });
    }

    private void setStyle(View view) {
        // Applies the shared typeface at base size 20 to the whole view tree, with the tablet flag
        // chosen per device.
        Style.applyTypeface((ViewGroup) view.getRootView(),LayoutSize.isTablet(mContext),20,mContext);
    }


    @Override
    public void onFail(String msg, int duration) {
        // Passes the presenter's message and duration straight to the messages toast helper.
        new messages().SystemToast(msg, duration,mContext);
    }

    @Override
    public void onSuccess(String msg) {

    }

    @Override
    public void showProgress() {
        // While busy, repeated calls open no extra dialog, and the stored dialog stays the one
        // hideProgress closes.
        if (!busy){
            busy=true;
            dialog = new Loading().OpenDialog("Procesando Datos\n"+ "No toque la pantalla",mContext);
        }
    }

    @Override
    public void hideProgress() {
        // Clears busy so a later request can open a new dialog. CloseDialog receives whatever
        // dialog showProgress stored.
        busy = false;
        new Loading().CloseDialog(dialog);
    }

    @Override
    public void onSetOxxoReport(List<ObjOxxoPayDetail> lObjOxxoPayDetail) {
        Create(lObjOxxoPayDetail);
    }


    /**
     * The mContext check skips building after onDestroy has cleared it. llMain is looked up again
     * from root before use. An empty list adds only the blank LinearLayout. Otherwise each detail
     * adds a "Pago Pendiente" header followed by its table, so n payments give 2n+1 new children.
     */
    private void Create(List<ObjOxxoPayDetail> lObjOxxoPayDetail){
        LinearLayout linearLayout;
        if(mContext != null) {
            llMain = root.findViewById(R.id.llMain);
            linearLayout = new LinearLayout(mContext);
            LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            linearLayoutParam.setMargins(LayoutSize.convertToDP(15,mContext),
                    LayoutSize.convertToDP(15,mContext),
                    LayoutSize.convertToDP(15,mContext),
                    LayoutSize.convertToDP(15,mContext));
            llMain.addView(linearLayout);
            for (ObjOxxoPayDetail objOxxoPayDetail:lObjOxxoPayDetail) {
                llMain.addView(makeHeader("Pago Pendiente"));
                llMain.addView(makeTable(objOxxoPayDetail));
            }
        }
    }

    /**
     * Nests a LinearLayout, a RelativeLayout with 15dp side margins and a TableLayout. The table
     * rows run: divider, "Referencia:" label, formatted reference on its own row, amount, expiry
     * date, divider.
     */
    private LinearLayout makeTable(ObjOxxoPayDetail objOxxoPayDetail) {
        LinearLayout layoutTable = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(LayoutSize.convertToDP(15,mContext),
                LayoutSize.convertToDP(15,mContext),
                LayoutSize.convertToDP(15,mContext),
                LayoutSize.convertToDP(15,mContext));
        layoutTable.setLayoutParams(params);
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        relativeParams.leftMargin = LayoutSize.convertToDP(15,mContext);
        relativeParams.rightMargin = LayoutSize.convertToDP(15,mContext);
        relativeLayout.setLayoutParams(relativeParams);
        layoutTable.addView(relativeLayout);

        TableLayout layoutUnidades = new TableLayout(mContext);

        TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutUnidades.setStretchAllColumns(false);
        layoutUnidades.setLayoutParams(tableParams);
        relativeLayout.addView(layoutUnidades);
        layoutUnidades.addView(makeView());
        // Same 4-4-4-2 grouping as the single-payment screen: the reference needs at least 14
        // characters, and anything past index 14 is dropped.
        String reference = objOxxoPayDetail.getReference().substring(0,4)+"-"+objOxxoPayDetail.getReference().substring(4,8)
                +"-"+objOxxoPayDetail.getReference().substring(8,12)+"-"+objOxxoPayDetail.getReference().substring(12,14);

        // The label row gets an empty value cell so that the reference can sit alone in the row
        // below, at its own text size.
        layoutUnidades.addView(makeRow("Referencia:",""));
        layoutUnidades.addView(makeSpecialRow(reference));
        layoutUnidades.addView(makeRow("Monto:", objOxxoPayDetail.getAmount()));
        layoutUnidades.addView(makeRow("Fecha Exp:", objOxxoPayDetail.getExpires_at()));
        layoutUnidades.addView(makeView());
        return layoutTable;
    }

    /**
     * Wraps one centered header TextView in a full-width LinearLayout. Both have a 15dp left and
     * 1dp right margin, and the text's top margin is 5 raw pixels.
     */
    private LinearLayout makeHeader(String header){
        LinearLayout layoutHeader = new LinearLayout(mContext);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(LayoutSize.convertToDP(15,mContext),
                0,
                LayoutSize.convertToDP(1,mContext),
                0);
        layoutHeader.setLayoutParams(linearLayoutParams);

        TextView textViewHeader = new TextView(mContext);
        textViewHeader.setTypeface(CustomFontsLoader.getTypeface(mContext, CustomFontsLoader.Font.GraphikRegular));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        textParams.setMargins(LayoutSize.convertToDP(15,mContext),
                5,
                LayoutSize.convertToDP(1,mContext),
                0);
        textViewHeader.setLayoutParams(textParams);
        textViewHeader.setTextColor(Color.parseColor("#DA9800"));
        textViewHeader.setGravity(Gravity.CENTER);
        textViewHeader.setText(header);
        // This second setTypeface replaces the GraphikRegular set above, so the header shows
        // GraphikBlack.
        textViewHeader.setTypeface(CustomFontsLoader.getTypeface(mContext, CustomFontsLoader.Font.GraphikBlack));
        layoutHeader.addView(textViewHeader);

        // 26sp on tablets and 15sp otherwise.
        if (LayoutSize.isTablet(mContext)) {
            textViewHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
        }else{
            textViewHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        }

        return layoutHeader;

    }

    /**
     * Builds a two-cell row, label then value, both white with 3dp padding in GraphikRegular. The
     * text is 22sp on tablets and 13sp on phones.
     */
    private TableRow makeRow(String text, String dynamicText) {

        TableRow row = new TableRow(mContext);

        TextView textView = new TextView(mContext);
        int padding = LayoutSize.convertToDP(3,mContext);
        textView.setPadding(padding, padding,
                padding, padding);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        row.addView(textView);

        TextView dynamicTextView = new TextView(mContext);
        dynamicTextView.setPadding(padding, padding,
                padding, padding);
        dynamicTextView.setText(dynamicText);
        dynamicTextView.setTextColor(Color.WHITE);
        row.addView(dynamicTextView);

        if (LayoutSize.isTablet(mContext)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            dynamicTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        }else{
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            dynamicTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        }
        textView.setTypeface(CustomFontsLoader.getTypeface(mContext, CustomFontsLoader.Font.GraphikRegular));
        dynamicTextView.setTypeface(CustomFontsLoader.getTypeface(mContext, CustomFontsLoader.Font.GraphikRegular));

        return row;
    }
    /**
     * One-cell row for the reference. On phones it uses 16sp, larger than the 13sp of ordinary
     * rows, while tablets use 22sp for both.
     */
    private TableRow makeSpecialRow(String refenrenceValue) {

        TableRow row = new TableRow(mContext);

        TextView textView = new TextView(mContext);
        int padding = LayoutSize.convertToDP(3,mContext);
        textView.setPadding(padding, padding,
                padding, padding);
        textView.setText(refenrenceValue);
        textView.setTextColor(Color.WHITE);
        row.addView(textView);

        if (LayoutSize.isTablet(mContext)) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        }else{
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        textView.setTypeface(CustomFontsLoader.getTypeface(mContext, CustomFontsLoader.Font.GraphikRegular));
        return row;
    }
    /**
     * Divider placed at the top and bottom of each table. Its height is 0.9 passed through
     * convertToDP.
     */
    private View makeView(){
        View view = new View(mContext);
        view.setBackgroundColor(Color.parseColor("#9B9B9B"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.height = LayoutSize.convertToDP(.9f,mContext);
        view.setLayoutParams(params);
        return view;
    }



    @Override
    public void onDestroy() {
        if(unbinder != null){
            unbinder.unbind();
        }

        // Clearing mContext makes any Create call that still arrives skip its body.
        mContext = null;
        if (presenter != null) {
            // The presenter unsubscribes the pending fetch and drops this view, so no further
            // callbacks reach the fragment.
            presenter.onDestroy();
        }
        presenter = null;
        // Closes a dialog that is still open because the fetch never finished.
        new Loading().CloseDialog(dialog);
        dialog = null;
        root = null;
        super.onDestroy();
    }


}

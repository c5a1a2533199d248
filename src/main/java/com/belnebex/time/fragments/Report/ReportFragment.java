package com.belnebex.time.fragments.Report;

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
import android.widget.LinearLayout.LayoutParams;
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
import com.belnebex.time.fragments.Report.Object.ObjReport;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.fragments.SubMenu.SubMenuConsulta;

import java.util.List;

// fragment de reporte
public class ReportFragment extends Fragment implements ReportView
{
    /**
     * root holds the inflated view so Create can find llMain when the report arrives. onDestroy
     * clears it together with mContext.
     */
    private View root;
    @BindView(R.id.rlBtnReturn) RelativeLayout rlRegreso;
    @BindView(R.id.logo) ImageView logo;
    @BindView(R.id.tvTAE) TextView tvTAE;
    @BindView(R.id.lineV) ImageView lineaV;
    @BindView(R.id.llMain) LinearLayout llMain;
    private Context mContext;
    private ReportPresenter presenter;
    private Dialog dialog;
    private Unbinder unbinder;
    /**
     * busy is true from showProgress until hideProgress. It stops a second showProgress from
     * opening another dialog over the first.
     */
    private boolean busy = false;

    /**
     * The first two characters of the client id become cadena and the rest become cteId, so
     * "0712345" sends "07" and "12345"; a shorter id sends both empty. mContext must be set before
     * presenter.getReport, because the presenter opens the loading dialog with it right away.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater
            , ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.section_report, container, false);
        // unbinder is kept so onDestroy can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        // asignamos la view (root)
        root = view;
        // obtenemos el contexto
        mContext = view.getContext();
        // definimos el tamaño del texto en tipo automático
        float textSize = LayoutSize.AutomaticTextSize(13, mContext);
        // asignamos el tamaño del texto al TextView
        tvTAE.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // instanciamos el presenter
        presenter = new ReportPresenterImpl(this);
        // obtenemos el ID de cliente
        String idCliente = SingletonSession.getInstance().getClientId(mContext);
        String cadena = "";
        String cteId = "";
        if (idCliente.length() >= 2) {
            // obtenemos los primeros 2 digitos que seran usados para obtener los días para el reporte
            cadena = idCliente.substring(0, 2);
            // obtenemos el resto del Id del cliente
            cteId = idCliente.substring(2);
        }
        // consultamos el reporte
        presenter.getReport(cadena, cteId);
        // asignamos el estilo de la vista
        setStyle(view);
        // iniciamos los listener
        listeners();
        // redimensionamos la vista
        resize();

        // The report request was started above, before styling and resizing. Its result is
        // observed on the main thread, so it cannot run until this method has returned and the
        // views are set up.
        return view;
    }

    // redimensionamos la vista
    private void resize()
    {
        // mContext is cast to Activity, so the inflating context must be an Activity or this
        // throws ClassCastException.
        Double x = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1.0);
        Double y = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1.0);
        // asignamos variables en modo porcentual
        Double p_botonRegresoHeight = y * .07; //7%
        // Sizes are fractions of x and y, truncated by intValue. For x = 1080 and y = 1920 the
        // back button is 540 by 134 (134.4 truncated).
        Double p_botonRegresoWidth = x * .5; //50%
        Double p_logoHeight;
        Double p_logoWidth;
        // Tablets get a larger logo box. On a phone with the same 1080 by 1920 screen the logo is
        // 561 by 249 (561.6 and 249.6 truncated).
        if (LayoutSize.isTablet(mContext))
        {
            p_logoWidth = x * .55; //55%
            p_logoHeight = y * .15; //15%
        }
        else
        {
            p_logoWidth = x * .52; //52%
            p_logoHeight = y * .13; //13%
        }
        // asignamos los valores del logo
        logo.getLayoutParams().height = p_logoHeight.intValue();
        logo.getLayoutParams().width = p_logoWidth.intValue();
        logo.requestLayout();
        // The vertical line gets the logo's height, and tvTAE gets both of its dimensions.
        lineaV.getLayoutParams().height = p_logoHeight.intValue();
        tvTAE.getLayoutParams().width = p_logoWidth.intValue();
        tvTAE.getLayoutParams().height = p_logoHeight.intValue();
        // asignamos los valores del botón de regreso
        rlRegreso.getLayoutParams().width = p_botonRegresoWidth.intValue();
        rlRegreso.getLayoutParams().height = p_botonRegresoHeight.intValue();
    }

    // iniciamos los listener
    private void listeners()
    {
        // evento del boton de regreso
        rlRegreso.setOnClickListener(v ->
        {
            // si existe un FragManager
            if (getFragmentManager() != null)
            {
                // mostramos el siguiente sub menu
                getFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                        .replace(R.id.content_frame, new SubMenuConsulta())
                        .commit();
            }
        });
    }

    // aplicamos el estilo a la vista
    private void setStyle(View view)
    {
        // aplicamos la fuente a toda la vista
        Style.applyTypeface((ViewGroup) view.getRootView(), LayoutSize.isTablet(mContext), 20, mContext);
    }

    /**
     * Left empty: report data reaches this fragment through onSetReport instead.
     */
    @Override
    public void onSuccess(String msg) {} //Vacío

    /**
     * duration comes from the interactor: 6000 for a non-zero response code, 4000 for an exception.
     */
    @Override
    public void onFail(String msg, int duration)
    {
        // mostramos el error obtenido
        new messages().SystemToast(msg, duration, mContext);
    }

    @Override
    public void showProgress()
    {
        // Calls while busy are ignored, so dialog holds only one reference for hideProgress to
        // close.
        if (!busy)
        {
            // cambiamos la bandera para indicar que se está realizando una acción actualmente
            busy = true;
            // comenzamos la ruleta de progreso
            dialog = new Loading().OpenDialog("Procesando Datos\nNo toque la pantalla", mContext);
        }
    }

    /**
     * busy is cleared unconditionally, so the next showProgress opens a new dialog.
     */
    @Override
    public void hideProgress()
    {
        // cambiamos la bandera
        busy = false;
        // cerramos la ruleta de progreso
        new Loading().CloseDialog(dialog);
    }

    /**
     * Called on the main thread, because the interactor observes on
     * AndroidSchedulers.mainThread().
     */
    @Override
    public void onSetReport(List<ObjReport> lstReport)
    {
        // asignamos el reporte
        Create(lstReport);
    }

    // asignamos el reporte
    private void Create(List<ObjReport> lstReport)
    {
        // mContext is null once onDestroy has run, so a report arriving after that is dropped
        // instead of building views. Each call appends below whatever llMain already holds;
        // nothing is removed first. lstReport must not be null. An empty list adds only the empty
        // LinearLayout. Headers are numbered from 1: "Transacción 1", "Transacción 2", and so on.
        if(mContext != null)
        {
            // obtenemos el layout
            llMain = root.findViewById(R.id.llMain);
            // creamos un linear
            LinearLayout ll = new LinearLayout(mContext);
            // creamos el contenedor
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // definimos los márgenes del contenedor (no se asigna al linear)
            lp.setMargins(LayoutSize.convertToDP(15, mContext), LayoutSize.convertToDP(15, mContext), LayoutSize.convertToDP(15, mContext), LayoutSize.convertToDP(15, mContext));
            // agregamos el linear
            llMain.addView(ll);

            // declaramos una variable
            int i = 1;
            // por cada uno de los elementos del reporte
            for (ObjReport report : lstReport)
            {
                // creamos el header
                llMain.addView(makeHeader("Transacción " + i));
                // creamos la tabla
                llMain.addView(makeTable(report));
                // aumentamos uno a la variable
                i++;
            }
        }
    }

    // creamos la tabla
    private LinearLayout makeTable(ObjReport objReport)
    {
        // creamos el linear de fondo
        LinearLayout llBackground = new LinearLayout(mContext);
        // creamos el contenedor
        LayoutParams containerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // asignamos las propiedades al contenedor
        containerParams.setMargins(LayoutSize.convertToDP(15, mContext), LayoutSize.convertToDP(15, mContext), LayoutSize.convertToDP(15, mContext), LayoutSize.convertToDP(15, mContext));
        // lo asignamos al linear
        llBackground.setLayoutParams(containerParams);

        // creamos un relative layout
        RelativeLayout relLayout = new RelativeLayout(mContext);
        // creamos el contenedor del relative
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // asignamos las propiedades al contenedor
        relativeParams.leftMargin = LayoutSize.convertToDP(15, mContext);
        relativeParams.rightMargin = LayoutSize.convertToDP(15, mContext);
        // lo asignamos a la vista
        relLayout.setLayoutParams(relativeParams);
        // se agrega el relative al view (linear)
        llBackground.addView(relLayout);

        // creamos la tabla
        TableLayout tableLayout = new TableLayout(mContext);
        // se le asigna el contenedor al table
        TableLayout.LayoutParams tableParams = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // alineación de columnas
        tableLayout.setStretchAllColumns(false);
        // le asignamos lo configurado al table
        tableLayout.setLayoutParams(tableParams);
        // le agregamos el table al relative
        relLayout.addView(tableLayout);

        // pintamos los datos del reporte en filas
        tableLayout.addView(makeView());
        // Rows follow this fixed order, each a label plus the value as ObjReport returns it. A
        // separator line comes before the first row and after the last.
        tableLayout.addView(makeRow("Fecha:", objReport.getDate()));
        tableLayout.addView(makeRow("Tipo:", objReport.getAction()));
        tableLayout.addView(makeRow("Producto:", objReport.getDestinyName()));
        tableLayout.addView(makeRow("Operador:", objReport.getOperator()));
        tableLayout.addView(makeRow("Destino:", objReport.getDestiny()));
        tableLayout.addView(makeRow("Folio Aut.:", objReport.getTransaction()));
        tableLayout.addView(makeRow("Importe:", objReport.getAmount()));
        tableLayout.addView(makeRow("Costo Tran:", objReport.getCost()));
        tableLayout.addView(makeView());

        // The table sits inside relLayout, which sits inside llBackground; each layer adds 15 dp
        // side margins.
        return llBackground;
    }

    // creamos titulo de header
    private LinearLayout makeHeader(String titulo)
    {
        // creamos el contenedor
        LinearLayout llBackground = new LinearLayout(mContext);
        // le asignamos el tamaño
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // asignamos las propiedades al contenedor
        headerParams.setMargins(LayoutSize.convertToDP(15, mContext), 0, LayoutSize.convertToDP(1, mContext), 0);
        llBackground.setLayoutParams(headerParams);

        // creamos la vista del texto
        TextView textView = new TextView(mContext);
        // asignamos la fuente
        textView.setTypeface(CustomFontsLoader.getTypeface(mContext, CustomFontsLoader.Font.GraphikRegular));
        // creamos el contenedor
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // asignamos las propiedades al contenedor
        textParams.setMargins(LayoutSize.convertToDP(15, mContext), 5, LayoutSize.convertToDP(1, mContext), 0);
        // lo asignamos a la vista
        textView.setLayoutParams(textParams);
        // asignamos el color
        textView.setTextColor(Color.parseColor("#DA9800"));
        // alineación del texto
        textView.setGravity(Gravity.CENTER);
        // asignamos el texto
        textView.setText(titulo);
        // le asignamos la fuente
        textView.setTypeface(CustomFontsLoader.getTypeface(mContext, CustomFontsLoader.Font.GraphikBlack));
        // le agregamos la vista del texto al contenedor
        llBackground.addView(textView);

        // si es una tablet
        if (LayoutSize.isTablet(mContext))
        {
            // asignamos el tamaño del texto
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26f);
        }

        // The GraphikBlack typeface, set last, replaces the GraphikRegular set earlier. Only
        // tablets get 26 sp; phones keep the TextView's default size.
        return llBackground;
    }

    // creamos filas
    private TableRow makeRow(String title, String value)
    {
        // creamos una fila
        TableRow tableRow = new TableRow(mContext);

        // declaramos una vista de texto
        TextView txtTitulo = new TextView(mContext);
        // creamos un padding
        int padding = LayoutSize.convertToDP(3, mContext);
        // le asignamos el padding
        txtTitulo.setPadding(padding, padding, padding, padding);
        // asignamos el texto
        txtTitulo.setText(title);
        // asignamos el color blanco
        txtTitulo.setTextColor(Color.WHITE);
        // agregamos a la fila
        tableRow.addView(txtTitulo);

        // instanciamos una vista
        TextView txtValue = new TextView(mContext);
        // asignamos el padding
        txtValue.setPadding(padding, padding, padding, padding);
        // asignamos el texto
        txtValue.setText(value);
        // le asignamos color blanco
        txtValue.setTextColor(Color.WHITE);
        // agregamos a la fila
        tableRow.addView(txtValue);

        // si es tablet
        if (LayoutSize.isTablet(mContext))
        {
            // le asignamos un tamaño al texto
            txtTitulo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
            // Only tablets get 22 sp; phones keep the default text size.
            txtValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
        }

        // le asignamos la fuente al texto 1
        txtTitulo.setTypeface(CustomFontsLoader.getTypeface(mContext, CustomFontsLoader.Font.GraphikRegular));
        // le asignamos la fuente al texto 2
        txtValue.setTypeface(CustomFontsLoader.getTypeface(mContext, CustomFontsLoader.Font.GraphikRegular));

        // The title goes in the first column and the value in the second. The table does not
        // stretch its columns.
        return tableRow;
    }

    // creamos una línea separadora
    private View makeView()
    {
        // creamos la vista
        View lineView = new View(mContext);
        // le asignamos el color de fondo
        lineView.setBackgroundColor(Color.parseColor("#9B9B9B"));
        // generamos el contenedor
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // asignamos la altura
        lineParams.height = LayoutSize.convertToDP(0.9f, mContext);
        // le asignamos el contenedor a la vista
        lineView.setLayoutParams(lineParams);

        return lineView;
    }

    /**
     * Unbind runs before the references are dropped. The presenter cancels a pending report, so
     * no result arrives afterwards.
     */
    @Override
    public void onDestroy()
    {
        if (unbinder != null)
        {
            // ButterKnife unbind
            unbinder.unbind();
        }
        // Liberamos las variables
        mContext = null;
        if (presenter != null)
        {
            // cancelamos la consulta pendiente
            presenter.onDestroy();
        }
        presenter = null;
        // cerramos la ruleta de progreso
        new Loading().CloseDialog(dialog);
        dialog = null;
        root = null;
        // Liberamos datos
        super.onDestroy();
    }
}

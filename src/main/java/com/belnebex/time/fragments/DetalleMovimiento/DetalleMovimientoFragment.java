/*
 * Shows the details and movement list of the credit customer stored in SingletonReSize.
 * onCreateView binds the views, derives the chain and client id from the session's client id,
 * fills the name, phone and balance labels, and asks DetallePresenterImpl for the detail list. The
 * presenter then calls showProgress, then hideProgress, and then either setDetalle or setMensaje.
 * A busy flag keeps this fragment from opening a second loading dialog while one is open, and the
 * back button swaps this fragment for FiadoFragment.
 */
package com.belnebex.time.fragments.DetalleMovimiento;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belnebex.time.Objects.Fiado;
import com.belnebex.time.Objects.ObjConsulta;
import com.belnebex.time.Objects.RespuestaFiado;
import com.belnebex.time.R;
import com.belnebex.time.Utils.Adapter.CustomDetalleListView;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.Loading;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.Utils.messages;
import com.belnebex.time.fragments.Fiado.FiadoFragment;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.singleton.SingletonReSize;

public class DetalleMovimientoFragment extends Fragment implements DetalleView
{

    private Unbinder unbinder;

    private Context mContext;
    private Dialog dialog;
    private DetallePresenter presenter;
    /**
     * Set by showProgress and cleared by hideProgress, so repeated showProgress calls do not open
     * extra dialogs.
     */
    private boolean busy = false;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.lineV)
    ImageView lineaV;
    @BindView(R.id.rlBtnReturn)
    RelativeLayout rlBtnRegresar;

    @BindView(R.id.lvLista)
    ListView lvLista;

    @BindView(R.id.txtNombreFiado)
    TextView txtNombreFiado;

    @BindView(R.id.txtTelefonoFiado)
    TextView txtTelefonoFiado;

    @BindView(R.id.txtSaldoFiado)
    TextView txtSaldoFiado;

    private RespuestaFiado resFiado;
    private Fiado objFiado;
    CustomDetalleListView adapterListView;
    private String nipCliente = "";
    private String cte_id = "";
    private String telefono;
    private String cadena;

    private ObjConsulta objConsulta = new ObjConsulta();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detalle_movimiento, container, false);
        unbinder = ButterKnife.bind(this, view);
        mContext = view.getContext();
        Style.applyTypeface((ViewGroup)view.getRootView(), false, 20,mContext);
        // mContext has to be set before this point, because traerDetalle below makes the presenter
        // call showProgress straight away, and showProgress opens its dialog with mContext.
        presenter = new DetallePresenterImpl(this);
        // The client id is split into its first two characters (cadena) and the rest (cte_id), so
        // "AB123" gives "AB" and "123". An id shorter than two characters, including the empty
        // string used for null, leaves both at their defaults.
        String clienteId = SingletonSession.getInstance().getClientId(mContext);
        if (clienteId == null)
            clienteId = "";
        objConsulta.setClienteId(clienteId);
        objConsulta.setImei("0");

        if (clienteId.length() >= 2) {
            cadena = clienteId.substring(0, 2);
            cte_id = clienteId.substring(2);
        }
        resFiado = new RespuestaFiado();
        objFiado = new Fiado();
        // The Fiado chosen on a previous screen comes from SingletonReSize; its id and phone drive
        // the detail request below.
        objFiado = SingletonReSize.getInstance().getObjFiado();

        resize();
        txtNombreFiado.setText(" : "+objFiado.getNombreCliente());
        txtTelefonoFiado.setText(" : "+objFiado.getTelefono());
        // The amount is shown exactly as stored, after a dollar sign, so 150.5 appears as " :
        // $150.5".
        txtSaldoFiado.setText(" : $"+objFiado.getMonto() );
        // The reply comes back through setDetalle, or through setMensaje when the interactor
        // reports an error.
        presenter.traerDetalle(cadena,objFiado.getIdFiado(),objFiado.getTelefono(), cte_id);

        // The null check skips the swap when the fragment has no manager. The replacement slides
        // in from the bottom while this fragment slides out to the top.
        rlBtnRegresar.setOnClickListener(v -> {
            if (getFragmentManager()!= null)
            getFragmentManager().beginTransaction().
                    setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top).replace(R.id.content_frame, new FiadoFragment()).commit();
        });
        LayoutSize.AutomaticTextSize(13,mContext);
        lvLista.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The tapped row's Fiado replaces objFiado and is stored in the singleton, so
                // later reads of SingletonReSize see this selection.
                objFiado = (Fiado) adapterListView.getItem(position);
                SingletonReSize.getInstance().setObjFiado(objFiado);

            }
        });
        return view;
    }

    private void resize()
    {
        double width = LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1.0);
        double height = LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1.0);
        // On a 600 x 1000 screen, the return button becomes 300 x 70 and the logo 312 x 180, or
        // 330 x 200 on a tablet. intValue truncates any fraction.
        Double buttonHeight = height * .07;
        Double buttonWidth = width * .50;

        Double logoTall = height * .18;
        Double logoLong = width * .52;
        if (LayoutSize.isTablet(mContext)) {
            logoLong = width * .55;
            logoTall = height * .20;
        }
        logo.getLayoutParams().height = logoTall.intValue();
        logo.getLayoutParams().width = logoLong.intValue();
        logo.requestLayout();
        // The vertical line takes the logo's height; only its height is changed.
        lineaV.getLayoutParams().height = logoTall.intValue();
        rlBtnRegresar.getLayoutParams().height = buttonHeight.intValue();
        rlBtnRegresar.getLayoutParams().width = buttonWidth.intValue();
    }

    @Override
    public void onDestroy()
    {
        // unbinder is set only in onCreateView, so the check skips unbinding when no view was
        // created.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroy();
        dialog = null;
        mContext = null;
    }

    @Override
    public void showProgress()
    {
        if (!busy)
        {
            busy = true;
            dialog = new Loading().OpenDialog("Procesando Datos\nNo toque la pantalla", mContext);
        }

    }

    @Override
    public void hideProgress()
    {
        busy = false;
        // Resetting busy lets the next request open a fresh dialog.
        new Loading().CloseDialog(dialog);
    }

    public void limpiar()
    {

    }

    @Override
    public void setDetalle(RespuestaFiado respuesta)
    {
        // Ids 0 and 1 both count as a usable reply. Any other id is shown in the error text, so id
        // 2 gives "...Error: 2".
        if (respuesta.getRespuesta().getIdRespuesta() == 0 || respuesta.getRespuesta().getIdRespuesta() == 1)
        {
           adapterListView = new CustomDetalleListView(mContext, respuesta.getListaFiado());
            // An adapter is built even for an empty list, but it is attached only when it has
            // rows. Otherwise any previous adapter stays on the list and a notice is shown.
            if (adapterListView.getCount() > 0)
            {
                lvLista.setAdapter(adapterListView);
            }
            else
            {
                new messages().Dialog("¡Aviso!", "No hay fiados.", mContext);
            }

        } else
            new messages().Dialog("¡Aviso!", "Ocurrio un error. Consulte con Admin. Error: " + respuesta.getRespuesta().getIdRespuesta(), mContext);
    }

    @Override
    public void setMensaje(String mensaje)
    {
        new messages().Dialog("¡Aviso!", mensaje, mContext);
    }

}

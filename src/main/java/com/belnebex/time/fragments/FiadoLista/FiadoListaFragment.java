/*
 * Shows the fiados held in SingletonReSize as a list, and lets the user open one or look one up by
 * phone number through the presenter. onCreateView binds the views, splits the session client id,
 * sizes the logo and return button, fills the list and wires three listeners. The presenter
 * answers later through setConsulta and then setMonto. Whether a Fiado is tapped or fetched, it is
 * handed to DetalleMovimientoFragment by storing it in SingletonReSize before content_frame is
 * replaced. showProgress and hideProgress share the busy flag, so a second call to showProgress
 * while busy opens no new loading dialog.
 */
package com.belnebex.time.fragments.FiadoLista;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.belnebex.time.Objects.Fiado;
import com.belnebex.time.Objects.ObjConsulta;
import com.belnebex.time.Objects.RespuestaFiado;
import com.belnebex.time.R;
import com.belnebex.time.Utils.Adapter.CustomAdapterListView;
import com.belnebex.time.Utils.LayoutSize;
import com.belnebex.time.Utils.Loading;
import com.belnebex.time.Utils.StyleUtils.Style;
import com.belnebex.time.Utils.messages;
import com.belnebex.time.fragments.DetalleMovimiento.DetalleMovimientoFragment;
import com.belnebex.time.fragments.Fiado.FiadoFragment;
import com.belnebex.time.fragments.Fiado.FiadoPresenter;
import com.belnebex.time.fragments.Fiado.FiadoPresenterImpl;
import com.belnebex.time.fragments.Fiado.FiadoView;
import com.belnebex.time.fragments.Singleton.SingletonSession;
import com.belnebex.time.singleton.SingletonReSize;

public class FiadoListaFragment extends Fragment implements FiadoView {

    @BindView(R.id.etCelular)
    EditText etCelular;
    @BindView(R.id.btnBuscar)
    Button btnBuscar;
    @BindView(R.id.lvLista)
    ListView lvLista;
    @BindView(R.id.rlBtnReturn)
    RelativeLayout rlBtnRegresar;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.lineV)
    ImageView lineaV;

    private RespuestaFiado resFiado;
    private FiadoPresenter presenter;
    /**
     * The Fiado passed to the detail screen. It is set by an item tap or by setConsulta, and
     * setMonto then fills in its amount.
     */
    private Fiado objFiado;
    private ObjConsulta objConsulta = new ObjConsulta();

    /**
     * Stays null when the client id has fewer than two characters, and is passed that way to
     * buscarTel and traerMontoDeber.
     */
    private String cadena;
    /**
     * Kept after the search so that traerMontoDeber in setConsulta reuses the number the user
     * searched for.
     */
    private String telefono;
    private String nipCliente = "";
    private String cte_id = "";
    private boolean busy = false;

    CustomAdapterListView adapterListView;
    private Dialog dialog;

    private Unbinder unbinder;
    private Context mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frament_lista_fiado, container, false);
        unbinder = ButterKnife.bind(this,v);
        mContext = v.getContext();

        presenter = new FiadoPresenterImpl(this);

        Style.applyTypeface((ViewGroup)v.getRootView(), false, 20, mContext);

        // The id holds two parts. The first two characters go to cadena and the rest to cte_id, so
        // "AB123" gives "AB" and "123". A shorter id leaves both at their defaults.
        String client_id = SingletonSession.getInstance().getClientId(mContext);
        // Turning null into "" lets the length check below run and gives setClienteId a non-null
        // value.
        if(client_id == null) client_id = "";
        objConsulta.setClienteId(client_id);
        objConsulta.setImei("0");
        if (client_id.length() >= 2) {
            cadena = client_id.substring(0,2);
            cte_id = client_id.substring(2);
        }

        resFiado = new RespuestaFiado();
        objFiado = new Fiado();

        // The list shown comes from the RespuestaFiado kept in SingletonReSize, so the object
        // created just above is replaced straight away.
        resFiado = SingletonReSize.getInstance().getResFiado();

        // resize writes layout params on bound views, so it must run after ButterKnife.bind.
        resize();

        adapterListView = new CustomAdapterListView(mContext, resFiado.getListaFiado());
        // The adapter is attached only when there are rows. With none, a warning is shown and the
        // ListView has no adapter, so its item listener never fires.
        if(adapterListView.getCount() > 0){
            lvLista.setAdapter(adapterListView);
        }else {
            messages msj = new messages();
            msj.Dialog("¡Aviso!", "No hay fiados.", mContext);
        }

        rlBtnRegresar.setOnClickListener(view -> {
            // getFragmentManager returns null when the fragment is detached, so the back
            // navigation is skipped in that case.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                    .replace(R.id.content_frame, new FiadoFragment()).commit();
            }
        });

        LayoutSize.AutomaticTextSize(13, mContext);

        btnBuscar.setOnClickListener(view -> {
            telefono = etCelular.getText().toString();

            // Only the length is checked, not the characters. A 10-character entry such as
            // "5512345678" goes to the presenter, while 9 or fewer characters only show the
            // warning.
            if(telefono.length() <= 9){
                messages msj = new messages();
                msj.Dialog("¡Aviso!", "¡Favor de escribir un teléfono valido!", mContext);
            }else {
                presenter.buscarTel(cadena, telefono,cte_id);
            }

        });

        lvLista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes the adapter's list, whose items are cast to Fiado here.
                objFiado = (Fiado) adapterListView.getItem(position);

                // The detail fragment is created without arguments, so the chosen Fiado reaches it
                // through the singleton.
                SingletonReSize.getInstance().setObjFiado(objFiado);

                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                            .replace(R.id.content_frame, new DetalleMovimientoFragment()).commit();
                }
            }
        });


        return v;
    }

    /**
     * Sizes are fractions of the screen, truncated by intValue. On a 1080x1920 phone the button
     * becomes 540x134 and the logo 561x345 (1080*0.52=561.6, 1920*0.18=345.6). Because this runs
     * inside onCreateView, the params are set before the first layout pass.
     */
    private void resize()
    {
        //Obtener información de la resolución de la pantalla del Smartphone
        Double screenWidth = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Width, 1d);
        Double screenHeight = (double) LayoutSize.GetSize((Activity) mContext, LayoutSize.Type.Height, 1d);

        //Ajustando los tamaños de los Botones, layout y linea
        Double buttonHeight = screenHeight * 0.07d;


        Double buttonWidth = screenWidth * 0.5d;


        Double logoWidth, logo_Height;
        if(LayoutSize.isTablet(mContext)){
            logoWidth = screenWidth * 0.55d;
            logo_Height = screenHeight * 0.2d;
        }
        else{
            logoWidth = screenWidth * 0.52d;
            logo_Height = screenHeight * 0.18d;
        }

        logo.getLayoutParams().height = logo_Height.intValue();
        logo.getLayoutParams().width = logoWidth.intValue();
        logo.requestLayout();
        // The vertical line takes the logo's height so the two stay level.
        lineaV.getLayoutParams().height = logo_Height.intValue();
        rlBtnRegresar.getLayoutParams().height = buttonHeight.intValue();
        rlBtnRegresar.getLayoutParams().width = buttonWidth.intValue();
    }

    @Override
    public void onDestroy() {
        // Unbinding sets every bound view field to null, so no listener may touch those views
        // after this.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
        dialog = null;
        mContext = null;
    }

    @Override
    public void showProgress() {
        // busy blocks a second dialog. hideProgress clears it every time, even if no dialog was
        // opened.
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
    public void setLista(RespuestaFiado lRespuesta) {

    }

    @Override
    public void setConsulta(RespuestaFiado respuesta) {

        // An idRespuesta of 0 or 1 counts as success. Any other value is shown to the user inside
        // the error text.
        if((respuesta.getRespuesta().getIdRespuesta() == 0) || (respuesta.getRespuesta().getIdRespuesta() == 1)) {
            objFiado = respuesta.getRespuestaObjFiado();

            // Only this exact message leads to the amount lookup, whose result comes back through
            // setMonto. Any other success message is reported as a phone not found.
            if(respuesta.getRespuesta().getMensaje().equals("Nombre y monto pendiente")){
                presenter.traerMontoDeber(cadena, telefono);
            }else{
                messages msj = new messages();
                msj.Dialog("¡Aviso!", "Teléfono no encontrado", mContext);
            }

        }else{
            messages msj = new messages();
            msj.Dialog("¡Aviso!", "Ocurrio un error. Consulte con Admin. Error: " + respuesta.getRespuesta().getIdRespuesta(), mContext);
        }

    }

    @Override
    public void setMensaje(String mensaje) {
        messages msj = new messages();
        msj.Dialog("¡Aviso!", mensaje, mContext);
    }

    @Override
    public void setMsnTrans(String mensaje) {
        messages msj = new messages();
        msj.Dialog("¡Aviso!", mensaje, mContext);

        limpiar();
    }

    @Override
    public void setMonto(String monto) {
        // This writes into the Fiado kept from setConsulta, so setMonto depends on setConsulta
        // having run first.
        objFiado.setMonto(monto);

        SingletonReSize.getInstance().setObjFiado(objFiado);

        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top)
                    .replace(R.id.content_frame, new DetalleMovimientoFragment()).commit();
        }
    }

    public void limpiar (){
    }
}

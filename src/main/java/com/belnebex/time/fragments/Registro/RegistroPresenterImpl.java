/*
 * Connects RegistroView to RegistroInteractor. Each request method forwards its arguments with
 * this object as the listener. Each callback hands its result, unchanged, to exactly one view
 * method. Apart from the two references it keeps no state. The interactor's observeOn is therefore
 * what puts the view calls on the main thread. Fail callbacks pass the message and status code
 * through, including -3 for calls that threw.
 */
package com.belnebex.time.fragments.Registro;

import com.belnebex.time.Objects.Cliente;
import com.belnebex.time.Objects.ObjInfoCliente;
import com.belnebex.time.Objects.ObjNuevaTienda;
import com.belnebex.time.Objects.ObjRespuestaInformacion;
import com.belnebex.time.Objects.RespuestaIdentificador;
import com.belnebex.time.fragments.SellService.WsMethods.Respuesta;

/**
 * Passes the registration requests to the interactor and each answer to the matching view method.
 */
public class RegistroPresenterImpl implements RegistroPresenter,
        RegistroInteractor.onInfoClienteListener, RegistroInteractor.onComercioListener,
        RegistroInteractor.onDiasListener, RegistroInteractor.onEstadoListener,
        RegistroInteractor.onTipoCalleListener, RegistroInteractor.onMunicipioListener,
        RegistroInteractor.onPostalListener, RegistroInteractor.onGuardarClienteListener,
        RegistroInteractor.onAltaClienteListener, RegistroInteractor.onNuevaTiendaListener {

    private RegistroView registroView;
    private RegistroInteractor registroInteractor;

    /**
     * Creates its own RegistroInteractorImpl with new rather than receiving one, so the view
     * cannot supply a different interactor.
     */
    public RegistroPresenterImpl(RegistroView registroView) {
        this.registroView = registroView;
        this.registroInteractor = new RegistroInteractorImpl();
    }

    @Override
    public void getInfoCliente(String cadena, String cteId) {
        // this acts as onInfoClienteListener, so the answer returns through onSuccessInfoCliente
        // or onFailInfoCliente.
        registroInteractor.getInfoCliente(cadena, cteId, this);
    }

    @Override
    public void getComercio() {
        registroInteractor.getComercio(this);
    }

    @Override
    public void getDias() {
        registroInteractor.getDias(this);
    }

    @Override
    public void getEstado() {
        registroInteractor.getEstado(this);
    }

    @Override
    public void getTipoCalle() {
        registroInteractor.getTipoCalle(this);
    }

    @Override
    public void getMunicipio(String idEstado) {
        // idEstado is passed unchanged, and the municipality list returns through
        // onSuccessMunicipio.
        registroInteractor.getMunicipio(idEstado, this);
    }

    @Override
    public void getPostal(String idEstado, String idMunicipio) {
        registroInteractor.getPostal(idEstado, idMunicipio, this);
    }

    @Override
    public void guardaClienteMobiltime(Cliente cliente) {
        registroInteractor.guardaClienteMobiltime(cliente, this);
    }

    @Override
    public void altaClienteLight(ObjInfoCliente infoCliente) {
        registroInteractor.altaClienteLight(infoCliente, this);
    }

    @Override
    public void nuevaTiendaLight(ObjNuevaTienda nuevaTienda) {
        registroInteractor.nuevaTiendaLight(nuevaTienda, this);
    }

    @Override
    public void onSuccessInfoCliente(ObjRespuestaInformacion objResInfo, String mensaje) {
        // No code check is done here, because the interactor sends only idRespuesta 0 down this
        // path.
        registroView.llenarInfoCliente(objResInfo, mensaje);
    }

    @Override
    public void onFailInfoCliente(String message, int statusCode) {
        // Receives either the server's non-zero id or -3 and passes it to failInfoCliente1 as is.
        registroView.failInfoCliente1(message, statusCode);
    }

    @Override
    public void onSuccessComercio(RespuestaIdentificador resComercio) {
        // Runs for every catalog answer the server returns, including a rejected lookup, so
        // mostarListaComercio must inspect the response itself.
        registroView.mostarListaComercio(resComercio);
    }

    @Override
    public void onSuccessDias(RespuestaIdentificador resDias) {
        registroView.mostrarListaDias(resDias);
    }

    @Override
    public void onSuccessEstado(RespuestaIdentificador resEstado) {
        registroView.mostarListaEstado(resEstado);
    }

    @Override
    public void onSuccessTipoCalle(RespuestaIdentificador resTipoCalle) {
        registroView.mostrarTipoCalle(resTipoCalle);
    }

    @Override
    public void onSuccessMunicipio(RespuestaIdentificador resMunicipio) {
        registroView.mostrarMunicipio(resMunicipio);
    }

    @Override
    public void onSuccessPostal(RespuestaIdentificador resPostal) {
        registroView.mostrarPostal(resPostal);
    }

    @Override
    public void onSuccessGuardarCliente(Respuesta respuesta) {
        // Every guardarCliente answer lands here whatever its idRespuesta, so clienteGuardado also
        // sees non-zero codes.
        registroView.clienteGuardado(respuesta);
    }

    @Override
    public void onFailGuardarCliente(String message, int statusCode) {
        registroView.failGuardarCliente(message, statusCode);
    }

    @Override
    public void onSuccessAltaCliente(Respuesta respuesta) {
        // Like guardar, non-zero codes also reach clienteDadoAlta.
        registroView.clienteDadoAlta(respuesta);
    }

    @Override
    public void onFailAltaCliente(String message, int statusCode) {
        registroView.failAltaClienteLight(message, statusCode);
    }

    @Override
    public void onSuccessNuevaTienda(Respuesta respuesta) {
        // Only responses with idRespuesta 0 arrive here.
        registroView.nuevaTienda(respuesta);
    }

    @Override
    public void onFailNuevaTienda(String message, int statusCode) {
        // Gets a non-zero server id or -3.
        registroView.failNuevaTienda(message, statusCode);
    }
}

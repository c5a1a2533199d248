/*
 * Declares the registration requests and the listener type that each one answers through. Client
 * information and the three saves (guardar, alta, nueva tienda) each have a fail callback with a
 * message and a status code. The six catalog requests have a success callback only.
 * RegistroInteractorImpl runs these calls and RegistroPresenterImpl listens to them.
 */
package com.belnebex.time.fragments.Registro;

import com.belnebex.time.Objects.Cliente;
import com.belnebex.time.Objects.ObjInfoCliente;
import com.belnebex.time.Objects.ObjNuevaTienda;
import com.belnebex.time.Objects.ObjRespuestaInformacion;
import com.belnebex.time.Objects.RespuestaIdentificador;
import com.belnebex.time.fragments.SellService.WsMethods.Respuesta;

/**
 * Interactor del registro: one call per MetodosRegistro method.
 */
public interface RegistroInteractor {

    /**
     * cadena and cteId are passed unchanged to the client-information lookup, and the answer comes
     * back on listener.
     */
    void getInfoCliente(String cadena, String cteId, onInfoClienteListener listener);

    void getComercio(onComercioListener listener);

    void getDias(onDiasListener listener);

    void getEstado(onEstadoListener listener);

    void getTipoCalle(onTipoCalleListener listener);

    /**
     * idEstado picks the state whose municipalities are listed. getPostal needs both ids.
     */
    void getMunicipio(String idEstado, onMunicipioListener listener);

    void getPostal(String idEstado, String idMunicipio, onPostalListener listener);

    void guardaClienteMobiltime(Cliente cliente, onGuardarClienteListener listener);

    void altaClienteLight(ObjInfoCliente infoCliente, onAltaClienteListener listener);

    void nuevaTiendaLight(ObjNuevaTienda nuevaTienda, onNuevaTiendaListener listener);

    interface onInfoClienteListener {
        /**
         * mensaje is the message of the response's own result object, given next to the whole
         * response.
         */
        void onSuccessInfoCliente(ObjRespuestaInformacion objResInfo, String mensaje);

        /**
         * statusCode is the response's non-zero id, or -3 when the call itself threw, as
         * RegistroInteractorImpl sets it.
         */
        void onFailInfoCliente(String message, int statusCode);
    }

    /**
     * Catalog listeners: a failed lookup also arrives through onSuccess.
     */
    interface onComercioListener {
        void onSuccessComercio(RespuestaIdentificador resComercio);
    }

    interface onDiasListener {
        void onSuccessDias(RespuestaIdentificador resDias);
    }

    interface onEstadoListener {
        void onSuccessEstado(RespuestaIdentificador resEstado);
    }

    interface onTipoCalleListener {
        void onSuccessTipoCalle(RespuestaIdentificador resTipoCalle);
    }

    interface onMunicipioListener {
        void onSuccessMunicipio(RespuestaIdentificador resMunicipio);
    }

    interface onPostalListener {
        void onSuccessPostal(RespuestaIdentificador resPostal);
    }

    interface onGuardarClienteListener {
        void onSuccessGuardarCliente(Respuesta respuesta);

        /**
         * Same rule as onFailInfoCliente: -3 means the call threw.
         */
        void onFailGuardarCliente(String message, int statusCode);
    }

    interface onAltaClienteListener {
        void onSuccessAltaCliente(Respuesta respuesta);

        void onFailAltaCliente(String message, int statusCode);
    }

    interface onNuevaTiendaListener {
        void onSuccessNuevaTienda(Respuesta respuesta);

        /**
         * Gets the server's non-zero id, or -3 on an exception.
         */
        void onFailNuevaTienda(String message, int statusCode);
    }
}

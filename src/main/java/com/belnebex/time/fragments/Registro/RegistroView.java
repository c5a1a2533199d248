/*
 * Declares the screen callbacks that RegistroPresenterImpl calls, each on the main thread because
 * the interactor observes there. Catalog results arrive as RespuestaIdentificador and save results
 * as Respuesta. Each fail method receives a message plus the server's non-zero code, or -3 when
 * the call threw.
 */
package com.belnebex.time.fragments.Registro;

import com.belnebex.time.Objects.ObjRespuestaInformacion;
import com.belnebex.time.Objects.RespuestaIdentificador;
import com.belnebex.time.fragments.SellService.WsMethods.Respuesta;

/**
 * Vista del registro de un cliente nuevo y su tienda.
 */
public interface RegistroView {

    void mostarListaEstado(RespuestaIdentificador resEstado);

    void mostarListaComercio(RespuestaIdentificador resComercio);

    void mostrarListaDias(RespuestaIdentificador resDias);

    void mostrarMunicipio(RespuestaIdentificador resMunicipio);

    void mostrarPostal(RespuestaIdentificador resPostal);

    void mostrarTipoCalle(RespuestaIdentificador resTipoCalle);

    /**
     * mensaje is the message taken from the response's own result object.
     */
    void llenarInfoCliente(ObjRespuestaInformacion objResInfo, String mensaje);

    void failInfoCliente1(String message, int statusCode);

    void clienteGuardado(Respuesta respuesta);

    void failGuardarCliente(String message, int statusCode);

    void clienteDadoAlta(Respuesta respuesta);

    void failAltaClienteLight(String message, int statusCode);

    void nuevaTienda(Respuesta respuesta);

    void failNuevaTienda(String message, int statusCode);
}

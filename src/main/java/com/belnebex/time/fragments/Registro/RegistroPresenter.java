/*
 * Declares the requests the registration screen can make, one for each interactor call. There is
 * no listener argument because the presenter provides it. Results return through RegistroView.
 */
package com.belnebex.time.fragments.Registro;

import com.belnebex.time.Objects.Cliente;
import com.belnebex.time.Objects.ObjInfoCliente;
import com.belnebex.time.Objects.ObjNuevaTienda;

/**
 * Presentador del registro de un cliente nuevo y su tienda.
 */
public interface RegistroPresenter {

    void getInfoCliente(String cadena, String cteId);

    void getComercio();

    void getDias();

    void getEstado();

    void getTipoCalle();

    void getMunicipio(String idEstado);

    void getPostal(String idEstado, String idMunicipio);

    void guardaClienteMobiltime(Cliente cliente);

    void altaClienteLight(ObjInfoCliente infoCliente);

    void nuevaTiendaLight(ObjNuevaTienda nuevaTienda);
}

/*
 * Builds the plain-text body of a service payment receipt, with fields separated by '|'. The
 * fields chosen depend on the numeric service category of the given ObjServices. Every variant
 * starts with the service name and ends with the provider authorization folio and the transaction
 * date.
 */
package com.belnebex.time.fragments.SellService.WsMethods;

import com.belnebex.time.Objects.ObjServices;

public class ServiceEmail {
    /**
     * The category string must parse as an int, or NumberFormatException propagates. Categories
     * with no case here, such as 4 or 0, return an empty string.
     */
    public static String EmailContent(ObjServices services){
        int category = Integer.parseInt(services.getCategoriaServicio());
        String content = "";
        switch (category){
            case 1:
                // Category 1 is the only one that lists amount and commission apart from the
                // total, plus the reference. For example, name 'Luz', monto 100, comision 10 and
                // total 110 give 'Pago de servicio: Luz|Monto $100|Comisión $10|Total
                // $110|Referencia: ...'.
                content = "Pago de servicio: " + services.getNombreServicio() + "|" +
                        "Monto $" + services.getMonto() + "|" +
                        "Comisión $" + services.getComisionDefault() + "|" +
                        "Total $" + services.getTotalServicio() + "|" +
                        "Referencia: " + services.getReferencia() + "|" +
                        "Folio autorizacion: " + services.getFolioProveedor() + "|" +
                        "Fecha de pago: " + services.getFechaTransaccion();
                break;
            case 2:
                // Category 2 adds the phone and the email.
                content = "Pago de servicio: " + services.getNombreServicio() + "|" +
                        "Total $" + services.getTotalServicio() + "|" +
                        "Tel.: " + services.getTelefono() + "|" +
                        "Email: " + services.getCorreo() + "|" +
                        "Folio autorizacion: " + services.getFolioProveedor() + "|" +
                        "Fecha de pago: " + services.getFechaTransaccion();
                break;
            case 3:
                // Category 3 lists both the payer's phone and the beneficiary's phone.
                content = "Pago de servicio: " + services.getNombreServicio() + "|" +
                        "Total $" + services.getTotalServicio() + "|" +
                        "Tel. : " + services.getTelefono() + "|" +
                        "Tel. benef.: " + services.getTelefonoBenef() + "|" +
                        "Folio autorizacion: " + services.getFolioProveedor() + "|" +
                        "Fecha de pago: " + services.getFechaTransaccion();
                break;
            case 5:
                // Category 5 shows the card number instead of a phone.
                content = "Pago de servicio: " + services.getNombreServicio() + "|" +
                        "Total $" + services.getTotalServicio() + "|" +
                        "Num. tarjeta: " + services.getNumTarjeta() + "|" +
                        "Folio autorizacion: " + services.getFolioProveedor() + "|" +
                        "Fecha de pago: " + services.getFechaTransaccion();
                break;
            case 6:
                content = "Pago de servicio: " + services.getNombreServicio() + "|" +
                        "Total $" + services.getTotalServicio() + "|" +
                        "Tel.: " + services.getTelefono() + "|" +
                        "Folio autorizacion: " + services.getFolioProveedor() + "|" +
                        "Fecha de pago: " + services.getFechaTransaccion();
                break;
            case 7:
                // Category 7 adds vehicle model, serial and a separate date field alongside the
                // payment date.
                content = "Pago de servicio: " + services.getNombreServicio() + "|" +
                        "Total $" + services.getTotalServicio() + "|" +
                        "Tel.: " + services.getTelefono() + "|" +
                        "Modelo: " + services.getModeloAuto() +  "|" +
                        "Serie: " + services.getSerieAuto() + "|" +
                        "Fecha: " + services.getFecha() + "|" +
                        "Folio autorizacion: " + services.getFolioProveedor() + "|" +
                        "Fecha de pago: " + services.getFechaTransaccion();
                break;
        }
        return content;
    }
}

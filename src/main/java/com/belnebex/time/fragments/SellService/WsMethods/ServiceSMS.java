/*
 * Sends a multi-line SMS receipt for a service payment to the given phone number. The lines chosen
 * depend on the service category, as in the email receipt. Here the authorization number comes
 * from the folioProveedor argument, and the payment date is the device's current time rather than
 * the transaction's date.
 */
package com.belnebex.time.fragments.SellService.WsMethods;

import android.content.Context;

import com.belnebex.time.Objects.ObjServices;
import com.belnebex.time.Utils.SMS;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ServiceSMS {
    /**
     * Categories other than 1, 2, 3, 5, 6 and 7 send nothing. A non-numeric category throws
     * NumberFormatException before any message is built.
     */
    public static void Send(ObjServices objServices, final String telefono, String folioProveedor, Context context){
        int category = Integer.parseInt(objServices.getCategoriaServicio());
        Date date = new Date();
        // The timestamp is taken when this method runs and is formatted as day/month/year with
        // 24-hour time in the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault());
        String fecha = sdf.format(date);
        switch (category){
            case 1:
                // Category 1 lists the payment reference, but unlike the email it omits the
                // separate amount and commission.
                String msg1 = "Pago de servicio: " + objServices.getNombreServicio() + "\n" +
                                "Total $" + objServices.getTotalServicio() + "\n" +
                                "Referencia: " +objServices.getReferencia() + "\n" +
                                "Num. aut.: " + folioProveedor + "\n" +
                                "Fecha de pago: " + fecha;
                SMS.sendSms(telefono, msg1, context);
                break;
            case 2:
                String msg2 = "Pago de servicio: " + objServices.getNombreServicio() + "\n" +
                                "Total $" + objServices.getTotalServicio() + "\n" +
                                "Tel.: " + objServices.getTelefono() + "\n" +
                                "Num. aut.: " + folioProveedor + "\n" +
                                "Fecha de pago: " + fecha;
                SMS.sendSms(telefono, msg2, context);
                break;
            case 3:
                // Category 3 shows only the beneficiary's phone, not the payer's.
                String msg3 = "Pago de servicio: " + objServices.getNombreServicio() + "\n" +
                                "Total $" + objServices.getTotalServicio() + "\n" +
                                "Tel. benef.: " + objServices.getTelefonoBenef() + "\n" +
                                "Num. aut.: " + folioProveedor + "\n" +
                                "Fecha de pago: " + fecha;
                SMS.sendSms(telefono, msg3, context);
                break;
            case 5:
                // Category 5 shows the card number in place of a phone.
                String msg5 = "Pago de servicio: " + objServices.getNombreServicio() + "\n" +
                                "Total $" + objServices.getTotalServicio() + "\n" +
                                "Num. tarjeta: " + objServices.getNumTarjeta() + "\n" +
                                "Num. aut.: " + folioProveedor + "\n" +
                                "Fecha de pago: " + fecha;
                SMS.sendSms(telefono, msg5, context);
                break;
            case 6:
                String msg6 = "Pago de servicio: " + objServices.getNombreServicio() + "\n" +
                                "Total $" + objServices.getTotalServicio() + "\n" +
                                "Tel.: " + objServices.getTelefono() + "\n" +
                                "Num. aut.: " + folioProveedor + "\n" +
                                "Fecha de pago: " + fecha;
                SMS.sendSms(telefono, msg6, context);
                break;
            case 7:
                // Category 7 shows the entered date, but unlike the email body it leaves out
                // vehicle model and serial.
                String msg7 = "Pago de servicio: " + objServices.getNombreServicio() + "\n" +
                                "Total $" + objServices.getTotalServicio() + "\n" +
                                "Tel.: " + objServices.getTelefono() + "\n" +
                                "Fecha: " + objServices.getFecha() + "\n" +
                                "Num. aut.: " + folioProveedor + "\n" +
                                "Fecha de pago: " + fecha;
                SMS.sendSms(telefono, msg7, context);
                break;
        }

    }
}

/*
 * Builds a JSON object from an ObjServices, one key per getter, and returns it as text. The
 * receipt body comes from ServiceEmail.EmailContent.
 */
package com.belnebex.time.fragments.SellService.WsMethods;

import com.belnebex.time.Objects.ObjServices;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The paid service as JSON (servicioUsuario of enviaComprobanteVenta), with the receipt text as
 * "comprobante".
 */
public class ObjToJson {

    /**
     * On a JSONException the catch only prints the trace, and the keys added so far are still
     * returned. A getter that returns null leaves its key out, because JSONObject.put with a null
     * value removes that name.
     */
    public static String jsonService(ObjServices objServices) {
        JSONObject json = new JSONObject();
        try {
            json.put("cadena", objServices.getCadena());
            json.put("cteID", objServices.getCteID());
            json.put("categoriaServicio", objServices.getCategoriaServicio());
            json.put("idCodigoServicio", objServices.getIdCodigoServicio());
            json.put("nombreServicio", objServices.getNombreServicio());
            json.put("referencia", objServices.getReferencia());
            json.put("monto", objServices.getMonto());
            json.put("comisionDefault", objServices.getComisionDefault());
            json.put("totalServicio", objServices.getTotalServicio());
            json.put("folio", objServices.getFolio());
            json.put("folioProveedor", objServices.getFolioProveedor());
            json.put("fechaTransaccion", objServices.getFechaTransaccion());
            json.put("telefono", objServices.getTelefono());
            json.put("telefonoBenef", objServices.getTelefonoBenef());
            json.put("numTarjeta", objServices.getNumTarjeta());
            json.put("modeloAuto", objServices.getModeloAuto());
            json.put("serieAuto", objServices.getSerieAuto());
            json.put("fecha", objServices.getFecha());
            json.put("correo", objServices.getCorreo());
            json.put("correoAviso", objServices.getCorreoAviso());
            // comprobante is computed last, after all the fields, from the same ObjServices.
            json.put("comprobante", ServiceEmail.EmailContent(objServices));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the compact text form of the object, even when the puts stopped early.
        return json.toString();
    }
}

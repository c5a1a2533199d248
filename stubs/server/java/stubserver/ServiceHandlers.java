// Stand-in for the backend's bill payments and their receipts: SOAP getServiciosCliente (the
// client's services), ventaServicio (pays a bill from the wallet), enviaComprobanteVenta (keeps the
// receipt for its e-mail), consultaComprobanteVenta (the payments between two dates) and
// reenviarComprobanteVenta (sends a payment's receipt again).
package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class ServiceHandlers {

    /** The type of a bill payment in the sales log. */
    public static final String TYPE = "Servicio";
    /** A payment's date as the history gives it and as reenviarComprobanteVenta gets it back. */
    private static final DateTimeFormatter FECHA = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
    /** The fields of a service in getServiciosCliente, each a key of its seed record. */
    private static final String[] FIELDS = {"categoriaServicio", "claveDestino", "claveProveedor", "comisionCliente",
            "comisionDefault", "comisionDetallista", "comisionProveedor", "costoProveedor", "monto", "nombreServicio",
            "idCodigoServicio", "precioServicio"};
    /** The services of the seed (record "servicio"), in file order. */
    private static final List<Map<String, String>> SERVICES = new ArrayList<>();

    private ServiceHandlers() {
    }

    public static void register() {
        Backend.soap("getServiciosCliente", ServiceHandlers::getServiciosCliente);
        Backend.soap("ventaServicio", ServiceHandlers::ventaServicio);
        Backend.soap("enviaComprobanteVenta", ServiceHandlers::enviaComprobanteVenta);
        Backend.soap("consultaComprobanteVenta", ServiceHandlers::consultaComprobanteVenta);
        Backend.soap("reenviarComprobanteVenta", ServiceHandlers::reenviarComprobanteVenta);
    }

    public static void reset(Seed seed) {
        SERVICES.clear();
        SERVICES.addAll(seed.records("servicio"));
    }

    /** getServiciosCliente (cadena, cteID): idRespuesta, respuestaDesc, then one "servicios" element per service. */
    static List<Item> getServiciosCliente(SoapRequest r) {
        State.Client c = Backend.state().client(r.param("cadena"), r.param("cteID"));
        List<Map<String, String>> services = new ArrayList<>();
        for (Map<String, String> s : SERVICES) {
            if (c != null && Arrays.asList(s.get("clientes").split(",")).contains(c.id)) {
                services.add(s);
            }
        }
        if (services.isEmpty()) {
            return Item.ret().add("idRespuesta", 1)
                    .add("respuestaDesc", c == null ? "Cliente no encontrado" : "El cliente no tiene servicios").list();
        }
        Item ret = Item.ret().add("idRespuesta", 0).add("respuestaDesc", "Servicios encontrados");
        for (Map<String, String> s : services) {
            Item item = Item.of("servicios").add("cadena", c.cadena()).add("cteID", c.cteId()).add("claveServicio", s.get("id"));
            for (String field : FIELDS) {
                item.add(field, s.get(field));
            }
            ret.add(item);
        }
        return ret.list();
    }

    /**
     * ventaServicio (cadena, cliente, montoTotal, tipoServicio, t = the TransaccionServicio): debits
     * montoTotal (the amount in t.monto, in cents, plus the service's commission) from the wallet and
     * logs the payment; replies id_respuesta, mensaje and the provider folio in transaccionTelcel.
     */
    static List<Item> ventaServicio(SoapRequest r) {
        State.Client c = Backend.state().client(r.param("cadena"), r.param("cliente"));
        SoapRequest t = r.child("t");
        Map<String, String> service = null;
        for (Map<String, String> s : SERVICES) {
            if (c != null && Arrays.asList(s.get("clientes").split(",")).contains(c.id)
                    && s.get("idCodigoServicio").equals(t.param("idProducto"))
                    && s.get("categoriaServicio").equals(r.param("tipoServicio"))) {
                service = s;
            }
        }
        double total = number(r.param("montoTotal"));
        double amount = number(t.param("monto")) / 100;
        String error = c == null ? "04|Cliente no registrado"
                : c.locked ? "06|Cliente bloqueado, solicite el desbloqueo a su distribuidor"
                : service == null ? "07|Servicio no disponible"
                : t.param("referencia").trim().isEmpty() ? "08|Falta la referencia"
                : amount <= 0 ? "09|Monto no válido"
                : Math.abs(amount + number(service.get("comisionDefault")) - total) > 0.005
                ? "10|El total no corresponde al monto más la comisión"
                : c.balance < total ? "11|Saldo insuficiente" : null;
        if (error != null) {
            return Item.ret().add("id_respuesta", error.substring(0, 2)).add("mensaje", error.substring(3)).list();
        }
        c.balance -= total;
        String folio = String.valueOf(Backend.state().next("folioServicio"));
        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("servicio", service.get("nombreServicio"));
        extra.put("claveServicio", service.get("id"));
        extra.put("referencia", t.param("referencia"));
        extra.put("comisionDefault", service.get("comisionDefault"));
        extra.put("totalServicio", State.money(total));
        extra.put("folio", t.param("folio"));
        extra.put("folioProveedor", folio);
        State.Sale sale = Backend.state().addSale(c.id, TYPE, t.param("telefono"), amount, extra);
        return Item.ret().add("id_respuesta", 0).add("mensaje", "Pago de servicio exitoso. No. Transacción: " + sale.trx)
                .add("transaccionTelcel", folio).list();
    }

    /**
     * enviaComprobanteVenta (servicioUsuario = the app's receipt JSON): keeps the receipt text
     * ("comprobante") and its address ("correoAviso") on the payment with that folioProveedor.
     */
    static List<Item> enviaComprobanteVenta(SoapRequest r) throws JSONException {
        JSONObject json = new JSONObject(r.param("servicioUsuario"));
        String client = json.optString("cadena") + json.optString("cteID");
        String folio = json.optString("folioProveedor");
        State.Sale sale = payment(s -> s.client.equals(client) && folio.equals(s.extra.get("folioProveedor")));
        if (sale == null) {
            return Item.ret().add("id_respuesta", 1).add("mensaje", "Pago no encontrado").list();
        }
        String correo = json.optString("correoAviso").trim();
        sale.extra.put("comprobante", json.optString("comprobante"));
        if (!correo.isEmpty()) {
            sale.extra.put("correoAviso", correo);
        }
        return Item.ret().add("id_respuesta", 0).add("mensaje", "Pago con folio " + folio
                + (correo.isEmpty() ? ": comprobante guardado" : ": comprobante enviado a " + correo)).list();
    }

    /**
     * consultaComprobanteVenta (cadena, cteId, fechaInicial, fechaFinal as yyyyMMdd): id_respuesta,
     * mensaje, then one "comprobantes" element per payment made in those days, oldest first.
     */
    static List<Item> consultaComprobanteVenta(SoapRequest r) {
        String client = r.param("cadena") + r.param("cteId");
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(r.param("fechaInicial"), DateTimeFormatter.BASIC_ISO_DATE);
            to = LocalDate.parse(r.param("fechaFinal"), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            return Item.ret().add("id_respuesta", 1).add("mensaje", "Rango de fechas no válido").list();
        }
        List<State.Sale> sales = Backend.state().sales(s -> TYPE.equals(s.type) && s.client.equals(client)
                && !s.date.toLocalDate().isBefore(from) && !s.date.toLocalDate().isAfter(to));
        Item ret = Item.ret().add("id_respuesta", 0)
                .add("mensaje", sales.isEmpty() ? "Sin pagos en el periodo" : sales.size() + " pagos encontrados");
        for (State.Sale s : sales) {
            Item item = Item.of("comprobantes").add("comisionDefault", s.extra.get("comisionDefault"));
            if (s.extra.containsKey("correoAviso")) {
                item.add("correoAviso", s.extra.get("correoAviso"));
            }
            ret.add(item.add("fechaTransaccion", FECHA.format(s.date)).add("folioProveedor", s.extra.get("folioProveedor"))
                    .add("monto", State.money(s.amount)).add("nombreServicio", s.extra.get("servicio"))
                    .add("referencia", s.extra.get("referencia")).add("totalServicio", s.extra.get("totalServicio")));
        }
        return ret.list();
    }

    /** reenviarComprobanteVenta (cadena, cteId, referencia, fecha as the history gave it): sends that payment's receipt again. */
    static List<Item> reenviarComprobanteVenta(SoapRequest r) {
        String client = r.param("cadena") + r.param("cteId");
        State.Sale sale = payment(s -> s.client.equals(client) && r.param("referencia").equals(s.extra.get("referencia"))
                && FECHA.format(s.date).equals(r.param("fecha")));
        if (sale == null) {
            return Item.ret().add("id_respuesta", 1).add("mensaje", "Comprobante no encontrado").list();
        }
        String correo = sale.extra.get("correoAviso");
        if (correo == null) {
            return Item.ret().add("id_respuesta", 2).add("mensaje", "El pago no tiene correo para el comprobante").list();
        }
        sale.extra.put("reenvios", String.valueOf(Integer.parseInt(sale.extra.getOrDefault("reenvios", "0")) + 1));
        return Item.ret().add("id_respuesta", 0).add("mensaje", "Comprobante reenviado a " + correo).list();
    }

    /** The latest bill payment that matches, or null. */
    private static State.Sale payment(Predicate<State.Sale> filter) {
        List<State.Sale> sales = Backend.state().sales(s -> TYPE.equals(s.type) && filter.test(s));
        return sales.isEmpty() ? null : sales.get(sales.size() - 1);
    }

    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}

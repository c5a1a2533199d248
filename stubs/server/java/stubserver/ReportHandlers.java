// Stand-in for the backend's sales report, daily usage and OXXO deposits: SOAP traerDiasReporte,
// ventasCliente, consultaConsumoDiario (all read State's sales log), realizaPagoOxxoPay and
// pagosPendientesOxxoPay (the OXXO orders, kept here).
package stubserver;

import org.json.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ReportHandlers {

    /** An OXXO Pay order of a client. */
    public static final class Order {
        public final String client;
        public final String idOrder;
        public final String reference;
        /** Pesos. */
        public final double amount;
        public final String customerName;
        public final LocalDateTime expiresAt;

        Order(String client, String idOrder, String reference, double amount, String customerName, LocalDateTime expiresAt) {
            this.client = client;
            this.idOrder = idOrder;
            this.reference = reference;
            this.amount = amount;
            this.customerName = customerName;
            this.expiresAt = expiresAt;
        }
    }

    /** Days an OXXO reference stays payable. */
    private static final int OXXO_DAYS = 3;
    private static final DateTimeFormatter REQUEST_DATE = DateTimeFormatter.ofPattern("yyyyMMdd HH:mm:ss");
    private static final DateTimeFormatter SHOWN_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** Report window in days by cadena (record "reportWindow"). */
    private static final Map<String, Integer> WINDOWS = new HashMap<>();
    private static final List<Order> ORDERS = new ArrayList<>();

    private ReportHandlers() {
    }

    public static void register() {
        Backend.soap("traerDiasReporte", ReportHandlers::traerDiasReporte);
        Backend.soap("ventasCliente", ReportHandlers::ventasCliente);
        Backend.soap("consultaConsumoDiario", ReportHandlers::consultaConsumoDiario);
        Backend.soap("realizaPagoOxxoPay", ReportHandlers::realizaPagoOxxoPay);
        Backend.soap("pagosPendientesOxxoPay", ReportHandlers::pagosPendientesOxxoPay);
    }

    public static void reset(Seed seed) {
        WINDOWS.clear();
        for (Map<String, String> r : seed.records("reportWindow")) {
            WINDOWS.put(r.get("id"), Integer.parseInt(r.get("days")));
        }
        ORDERS.clear();
    }

    /** The OXXO orders of this client, oldest first. */
    public static List<Order> orders(String clientId) {
        synchronized (Backend.state()) {
            List<Order> list = new ArrayList<>();
            for (Order o : ORDERS) {
                if (o.client.equals(clientId)) {
                    list.add(o);
                }
            }
            return list;
        }
    }

    /** traerDiasReporte (cadena): the cadena's report window in days as mensaje. */
    static List<Item> traerDiasReporte(SoapRequest r) {
        Integer days = WINDOWS.get(r.param("cadena"));
        return days == null ? Item.ret().add("id_respuesta", 1).add("mensaje", "Cadena sin reporte").list()
                : Item.ret().add("id_respuesta", 0).add("mensaje", days).list();
    }

    /** ventasCliente (cadena, cte_id, fecha_inicial, fecha_final): the client's operations in that range, respuesta first. */
    static List<Item> ventasCliente(SoapRequest r) {
        State.Client c = Backend.state().client(r.param("cadena"), r.param("cte_id"));
        Integer days = WINDOWS.get(r.param("cadena"));
        if (c == null || days == null || days == 0) {
            return Item.ret().add(SessionHandlers.respuesta(1, c == null ? "Cliente no encontrado" : "Reporte no disponible")).list();
        }
        Item ret = Item.ret().add(SessionHandlers.respuesta(0, "Consulta exitosa"));
        for (State.Sale s : sales(c, r)) {
            String[] kind = kind(s.type);
            String operator = operatorName(c, s.extra.get("operador"));
            String product = s.type.equals("Venta") ? "Tiempo aire " + operator
                    : s.extra.getOrDefault("datosID", s.extra.getOrDefault("servicio", kind[1]));
            ret.add(Item.of("ventas")
                    .add("accion", kind[0])
                    .add("nombreDestino", product)
                    .add("descripcionAccion", kind[1])
                    .add("proveedor", operator)
                    .add("fechaLlegada", s.date.format(SHOWN_DATE))
                    .add("folio", s.trx)
                    .add("destino", s.phone.isEmpty() ? s.extra.getOrDefault("destino", c.id) : s.phone)
                    .add("transaccionTelcel", s.extra.getOrDefault("folioProveedor", s.trx))
                    .add("importe", State.money(s.amount))
                    .add("costoTransaccion", State.money(commission(s))));
        }
        return ret.list();
    }

    /** consultaConsumoDiario (cadena, cte_id, fecha_inicial, fecha_final): the sums of the sales and service payments in that range. */
    static List<Item> consultaConsumoDiario(SoapRequest r) {
        State.Client c = Backend.state().client(r.param("cadena"), r.param("cte_id"));
        if (c == null) {
            return Item.ret().add("id_respuesta", 1).add("mensaje", "Cliente no encontrado").list();
        }
        double tae = 0, datos = 0, servicios = 0, comisionTae = 0, comisionServicios = 0;
        int count = 0;
        for (State.Sale s : sales(c, r)) {
            String accion = kind(s.type)[0];
            if (accion.equals("01")) {
                tae += s.amount;
                comisionTae += commission(s);
            } else if (accion.equals("03")) {
                datos += s.amount;
                comisionTae += commission(s);
            } else if (accion.equals("22")) {
                servicios += s.amount;
                comisionServicios += commission(s);
            } else {
                continue;
            }
            count++;
        }
        return Item.ret().add("id_respuesta", 0).add("mensaje", "Consulta exitosa")
                .add("cobroTransaccion", State.money(comisionTae + comisionServicios))
                .add("comisionServicios", State.money(comisionServicios))
                .add("comisionTae", State.money(comisionTae))
                .add("montoDatos", State.money(datos))
                .add("montoServicios", State.money(servicios))
                .add("montoTae", State.money(tae))
                .add("transacciones", count).list();
    }

    /** realizaPagoOxxoPay (cadena, cte_id, jsonOxxoPay with Unit_price in cents): a new order with a 14-digit reference. */
    static List<Item> realizaPagoOxxoPay(SoapRequest r) throws Exception {
        State.Client c = Backend.state().client(r.param("cadena"), r.param("cte_id"));
        if (c == null) {
            return Item.ret().add(SessionHandlers.respuesta(1, "Cliente no encontrado")).list();
        }
        JSONObject json = new JSONObject(r.param("jsonOxxoPay"));
        double amount = Double.parseDouble(json.getString("Unit_price")) * Integer.parseInt(json.getString("Quantity")) / 100;
        long n = Backend.state().next("oxxo");
        Order o = new Order(c.id, "ord_" + n, String.format(Locale.US, "98%012d", n), amount,
                json.optString("CustomerName"), LocalDateTime.now().plusDays(OXXO_DAYS));
        ORDERS.add(o);
        return Item.ret().add(SessionHandlers.respuesta(0, "Referencia generada"))
                .add("mensaje", "Referencia generada, pague en OXXO antes del " + o.expiresAt.format(SHOWN_DATE))
                .add("amount", State.money(o.amount)).add("idOrder", o.idOrder)
                .add("reference", o.reference).add("serviceName", "OXXO").list();
    }

    /** pagosPendientesOxxoPay (cadena, cte_id): the client's orders not yet expired, after id_respuesta. */
    static List<Item> pagosPendientesOxxoPay(SoapRequest r) {
        State.Client c = Backend.state().client(r.param("cadena"), r.param("cte_id"));
        if (c == null) {
            return Item.ret().add("id_respuesta", 1).list();
        }
        Item ret = Item.ret().add("id_respuesta", 0);
        for (Order o : orders(c.id)) {
            if (o.expiresAt.isAfter(LocalDateTime.now())) {
                ret.add(Item.of("pagos").add("amount", State.money(o.amount))
                        .add("expires_at", o.expiresAt.format(SHOWN_DATE))
                        .add("nameRequest", o.customerName).add("reference", o.reference));
            }
        }
        return ret.list();
    }

    /** The client's operations dated within the request's fecha_inicial..fecha_final. */
    private static List<State.Sale> sales(State.Client c, SoapRequest r) {
        LocalDateTime from = LocalDateTime.parse(r.param("fecha_inicial"), REQUEST_DATE);
        LocalDateTime to = LocalDateTime.parse(r.param("fecha_final"), REQUEST_DATE);
        return Backend.state().sales(s -> s.client.equals(c.id) && !s.date.isBefore(from) && !s.date.isAfter(to));
    }

    /** {accion, descripcionAccion} of a log type: 01 airtime, 03 data package, 22 service payment. */
    private static String[] kind(String type) {
        switch (type) {
            case "Venta": return new String[]{"01", "Venta de tiempo aire"};
            case "VentaPaquete": return new String[]{"03", "Venta de paquete"};
            case ServiceHandlers.TYPE: return new String[]{"22", "Pago de servicio"};
            default: return new String[]{"99", type};
        }
    }

    /** The commission charged on top of the amount (service payments). */
    private static double commission(State.Sale s) {
        return Double.parseDouble(s.extra.getOrDefault("comisionDefault", "0"));
    }

    /** The operator's name in the client's operators list (code:NAME:...), or "". */
    private static String operatorName(State.Client c, String code) {
        for (String op : c.operators.split("-")) {
            String[] f = op.split(":");
            if (f.length > 1 && f[0].equals(code)) {
                return f[1];
            }
        }
        return "";
    }
}

// Stand-in for the backend's airtime, data packages, balance views, BillPocket card charges:
// socket Venta and VentaPaquete; SOAP getListasProductos, consultaSaldoCliente, consultaInfoBP,
// getCuentaBPAdco, compraSaldoBP and registraBitacoraBP (the card-payment log, rows by idBitacora).
package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SalesHandlers {

    /** Data packages of the seed (record "producto"), in file order. */
    private static final List<Map<String, String>> PRODUCTS = new ArrayList<>();
    /** BillPocket accounts by client id (record "billpocket": userToken, cuentaAdco). */
    private static final Map<String, Map<String, String>> BILLPOCKET = new LinkedHashMap<>();
    /** The card-payment log (bitácora): each row's JSON fields by idBitacora. */
    private static final Map<String, Map<String, String>> BITACORA = new LinkedHashMap<>();

    private SalesHandlers() {
    }

    public static void register() {
        Backend.soap("consultaSaldoCliente", SalesHandlers::consultaSaldoCliente);
        Backend.soap("consultaInfoBP", SalesHandlers::consultaInfoBP);
        Backend.soap("getCuentaBPAdco", SalesHandlers::getCuentaBPAdco);
        Backend.soap("compraSaldoBP", SalesHandlers::compraSaldoBP);
        Backend.soap("registraBitacoraBP", SalesHandlers::registraBitacoraBP);
        Backend.soap("getListasProductos", SalesHandlers::getListasProductos);
        Backend.socket("Venta", SalesHandlers::venta);
        Backend.socket("VentaPaquete", SalesHandlers::ventaPaquete);
    }

    public static void reset(Seed seed) {
        PRODUCTS.clear();
        PRODUCTS.addAll(seed.records("producto"));
        BILLPOCKET.clear();
        for (Map<String, String> r : seed.records("billpocket")) {
            BILLPOCKET.put(r.get("id"), r);
        }
        BITACORA.clear();
    }

    /** Every bitácora row (copies), oldest first. */
    public static List<Map<String, String>> bitacora() {
        synchronized (Backend.state()) {
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> row : BITACORA.values()) {
                rows.add(new LinkedHashMap<>(row));
            }
            return rows;
        }
    }

    // ---- SOAP ----------------------------------------------------------------------------------

    /** consultaSaldoCliente (cadena, cte_id): the wallet as saldo; this stand-in keeps one wallet, so saldoServicios is 0. */
    static List<Item> consultaSaldoCliente(SoapRequest r) {
        State.Client c = Backend.state().client(r.param("cadena"), r.param("cte_id"));
        if (c == null) {
            return Item.ret().add("id_respuesta", 1).add("mensaje", "Cliente no encontrado").list();
        }
        return Item.ret().add("id_respuesta", 0).add("mensaje", "Consulta exitosa")
                .add("saldo", State.money(c.balance)).add("saldoServicios", State.money(0)).list();
    }

    /** consultaInfoBP (cadena, cte_id): the client's BillPocket user token. */
    static List<Item> consultaInfoBP(SoapRequest r) {
        Map<String, String> bp = BILLPOCKET.get(r.param("cadena") + r.param("cte_id"));
        if (bp == null) {
            return Item.ret().add("id_respuesta", 1).add("mensaje", "Cliente sin cuenta BillPocket").list();
        }
        return Item.ret().add("id_respuesta", 0).add("mensaje", "Consulta exitosa").add("userToken", bp.get("userToken")).list();
    }

    /** getCuentaBPAdco (cadena, cte_id, importe): the account that charges a balance purchase, and the amount to charge. */
    static List<Item> getCuentaBPAdco(SoapRequest r) {
        Map<String, String> bp = BILLPOCKET.get(r.param("cadena") + r.param("cte_id"));
        double importe = pesos(r.param("importe"));
        if (bp == null || importe <= 0) {
            return Item.ret().add("id_respuesta", 1).add("mensaje", bp == null ? "Cliente sin cuenta BillPocket" : "Importe no válido").list();
        }
        return Item.ret().add("id_respuesta", 0).add("consulta", bp.get("cuentaAdco"))
                .add("consultaAuxiliar", State.money(importe)).list();
    }

    /** compraSaldoBP (cadena, cte_destino, importe, folioBP): credits the wallet by the amount charged on the card. */
    static List<Item> compraSaldoBP(SoapRequest r) {
        State.Client c = Backend.state().client(r.param("cadena"), r.param("cte_destino"));
        double importe = pesos(r.param("importe"));
        String error = c == null ? "Cliente no encontrado" : importe <= 0 ? "Importe no válido"
                : r.param("folioBP").isEmpty() ? "Falta el folio de BillPocket" : null;
        if (error != null) {
            return Item.ret().add("id_respuesta", 1).add("mensaje", error).list();
        }
        c.balance += importe;
        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("folioBP", r.param("folioBP"));
        State.Sale sale = Backend.state().addSale(c.id, "CompraSaldo", "", importe, extra);
        return Item.ret().add("id_respuesta", 0).add("mensaje", "Compra de saldo exitosa. No. Transacción: " + sale.trx).list();
    }

    /** registraBitacoraBP (tipoRegistro "1" inserts the JSON row and returns its idBitacora, "2" updates the row named by its idBitacora). */
    static List<Item> registraBitacoraBP(SoapRequest r) throws Exception {
        JSONObject json = new JSONObject(r.param("jsonBitacoraBP"));
        Map<String, String> fields = new LinkedHashMap<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (!json.isNull(key)) {
                fields.put(key, json.getString(key));
            }
        }
        String id;
        if ("1".equals(r.param("tipoRegistro"))) {
            id = String.valueOf(Backend.state().next("bitacora"));
            fields.put("idBitacora", id);
            BITACORA.put(id, fields);
        } else if ("2".equals(r.param("tipoRegistro"))) {
            id = fields.get("idBitacora");
            if (id == null || !BITACORA.containsKey(id)) {
                return Item.ret().add("id_respuesta", 1).add("mensaje", "Registro de bitácora no encontrado").list();
            }
            BITACORA.get(id).putAll(fields);
        } else {
            return Item.ret().add("id_respuesta", 1).add("mensaje", "Tipo de registro no válido").list();
        }
        return Item.ret().add("id_respuesta", 0).add("mensaje", "Registro exitoso").add("idBitacora", id).list();
    }

    /** getListasProductos (cadena, cte_id, tipoProducto): the data packages of the client's operators; the screen filters them. */
    static List<Item> getListasProductos(SoapRequest r) {
        State.Client c = Backend.state().client(r.param("cadena"), r.param("cte_id"));
        if (c == null) {
            return Item.ret().add("id_respuesta", 1).add("mensaje", "Cliente no encontrado").list();
        }
        Item ret = Item.ret().add("id_respuesta", 0).add("mensaje", "Consulta exitosa");
        for (Map<String, String> p : PRODUCTS) {
            if (sells(c, p.get("idOperador"))) {
                ret.add(Item.of("productos").add("clave", p.get("id")).add("costo", p.get("costo"))
                        .add("descripcion", p.get("descripcion")).add("detalle", p.get("detalle"))
                        .add("idOperador", p.get("idOperador")).add("operador", p.get("operador")));
            }
        }
        return ret.list();
    }

    // ---- socket --------------------------------------------------------------------------------

    /** Venta (clienteID, nip, operador, telefono, saldo = pesos + "00" left-padded to 10): airtime from the wallet. */
    static String venta(Map<String, String> r) {
        State.Client c = Backend.state().client(r.get("clienteID"));
        String error = SessionHandlers.check(c, r.get("nip"));
        if (error != null) {
            return error;
        }
        double amount = Long.parseLong(r.get("saldo").trim()) / 100.0;
        if (!sells(c, r.get("operador"))) {
            return "07|Operador no disponible";
        }
        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("operador", r.get("operador"));
        return sell(c, "Venta", r.get("telefono"), amount, extra, "Recarga exitosa");
    }

    /** VentaPaquete (clienteID, nip, telefono, datosID = the product's clave, operador): a data package from the wallet at its seed price. */
    static String ventaPaquete(Map<String, String> r) {
        State.Client c = Backend.state().client(r.get("clienteID"));
        String error = SessionHandlers.check(c, r.get("nip"));
        if (error != null) {
            return error;
        }
        Map<String, String> product = null;
        for (Map<String, String> p : PRODUCTS) {
            if (p.get("id").equals(r.get("datosID")) && sells(c, p.get("idOperador"))) {
                product = p;
            }
        }
        if (product == null) {
            return "08|Paquete no disponible";
        }
        Map<String, String> extra = new LinkedHashMap<>();
        extra.put("operador", product.get("idOperador"));
        extra.put("datosID", product.get("id"));
        return sell(c, "VentaPaquete", r.get("telefono"), pesos(product.get("costo")), extra, "Paquete activado");
    }

    /** Debits the wallet and logs the sale: "00|text. No. Transacción: N|N", or the refusal. */
    private static String sell(State.Client c, String type, String phone, double amount, Map<String, String> extra, String text) {
        if (phone == null || !phone.matches("\\d{10}")) {
            return "09|Número de teléfono no válido";
        }
        if (amount <= 0) {
            return "10|Importe no válido";
        }
        if (c.balance < amount) {
            return "03|Saldo insuficiente";
        }
        c.balance -= amount;
        State.Sale sale = Backend.state().addSale(c.id, type, phone, amount, extra);
        return "00|" + text + ". No. Transacción: " + sale.trx + "|" + sale.trx;
    }

    /** Whether the client sells this operator's products (its Login operators list names that code). */
    private static boolean sells(State.Client c, String operador) {
        for (String op : c.operators.split("-")) {
            if (op.split(":")[0].equals(operador)) {
                return true;
            }
        }
        return false;
    }

    private static double pesos(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}

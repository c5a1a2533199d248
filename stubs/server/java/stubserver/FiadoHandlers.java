// Stand-in for the backend's store credit (fiado): each store's customers by phone, one account
// each (idFiado) with dated movements "F" (credit) and "P" (payment); SOAP procesoFiado2,
// clientesFiables, clientesFiado2 and detalleFiado2, in the shapes MetodosFiado parses.
package stubserver;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FiadoHandlers {

    private static final DateTimeFormatter FECHA = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    /** A customer's account in one store. */
    public static final class Cuenta {
        public final String idFiado;
        /** The store: cadena + cte_id. */
        public final String tienda;
        public final String telefono;
        public final String nombre;
        public final String correo;
        public final List<Movimiento> movimientos = new ArrayList<>();

        Cuenta(String idFiado, String tienda, String telefono, String nombre, String correo) {
            this.idFiado = idFiado;
            this.tienda = tienda;
            this.telefono = telefono;
            this.nombre = nombre;
            this.correo = correo;
        }

        /** Credits less payments. */
        public double saldo() {
            double saldo = 0;
            for (Movimiento m : movimientos) {
                saldo += "F".equals(m.tipo) ? m.monto : -m.monto;
            }
            return saldo;
        }
    }

    public static final class Movimiento {
        public final LocalDateTime fecha;
        /** "F" credit, "P" payment. */
        public final String tipo;
        public final double monto;

        Movimiento(LocalDateTime fecha, String tipo, double monto) {
            this.fecha = fecha;
            this.tipo = tipo;
            this.monto = monto;
        }
    }

    /** Accounts by idFiado, in the order they were opened. */
    private static final Map<String, Cuenta> CUENTAS = new LinkedHashMap<>();

    private FiadoHandlers() {
    }

    public static void register() {
        Backend.soap("procesoFiado2", FiadoHandlers::procesoFiado2);
        Backend.soap("clientesFiables", FiadoHandlers::clientesFiables);
        Backend.soap("clientesFiado2", FiadoHandlers::clientesFiado2);
        Backend.soap("detalleFiado2", FiadoHandlers::detalleFiado2);
    }

    public static void reset(Seed seed) {
        CUENTAS.clear();
        for (Map<String, String> r : seed.records("fiado")) {
            CUENTAS.put(r.get("id"), new Cuenta(r.get("id"), r.get("tienda"), r.get("telefono"), r.get("nombre"), r.get("correo")));
        }
        for (Map<String, String> r : seed.records("fiadoMov")) {
            CUENTAS.get(r.get("id")).movimientos.add(new Movimiento(LocalDateTime.parse(r.get("fecha")), r.get("tipo"),
                    Double.parseDouble(r.get("monto"))));
        }
    }

    /** The account of this phone in this store, or null. */
    public static Cuenta cuenta(String tienda, String telefono) {
        for (Cuenta c : CUENTAS.values()) {
            if (c.tienda.equals(tienda) && c.telefono.equals(telefono)) {
                return c;
            }
        }
        return null;
    }

    /**
     * procesoFiado2: without monto a lookup of the phone in the store; with monto a movement
     * (tipoMovimiento F or P), opening the account of a new customer on a credit.
     */
    static List<Item> procesoFiado2(SoapRequest r) {
        String tienda = r.param("cadena") + r.param("cte_Id");
        String telefono = r.param("telefono");
        if (!r.has("monto")) {
            Cuenta c = cuenta(tienda, telefono);
            return c == null ? Item.ret().add("idRespuesta", 1).add("respuesta", "El teléfono no existe").list() : cliente(c).list();
        }
        String tipo = r.param("tipoMovimiento");
        double monto;
        try {
            monto = Double.parseDouble(r.param("monto"));
        } catch (NumberFormatException e) {
            monto = 0;
        }
        Cuenta c = cuenta(tienda, telefono);
        String error = null;
        if (Backend.state().client(tienda) == null) {
            error = "Cliente no registrado";
        } else if (!"F".equals(tipo) && !"P".equals(tipo)) {
            error = "Tipo de movimiento no válido";
        } else if (!(monto > 0)) {
            error = "Monto no válido";
        } else if ("P".equals(tipo) && c == null) {
            error = "El teléfono no tiene fiado";
        } else if ("P".equals(tipo) && monto > c.saldo() + 0.005) {
            error = "El abono excede el saldo pendiente de $" + State.money(c.saldo());
        }
        if (error != null) {
            return Item.ret().add("idRespuesta", 1).add(Item.of("respuestaFiado").add("respuesta", error)).list();
        }
        if (c == null) {
            String id = String.valueOf(Backend.state().next("fiado"));
            c = new Cuenta(id, tienda, telefono, r.param("nombreCliente"), r.param("correo"));
            CUENTAS.put(id, c);
        }
        Movimiento m = new Movimiento(LocalDateTime.now().withNano(0), tipo, monto);
        c.movimientos.add(m);
        String texto = ("F".equals(tipo) ? "Fiado" : "Abono") + " registrado por $" + State.money(monto)
                + ". Saldo pendiente: $" + State.money(c.saldo());
        return Item.ret().add("idRespuesta", 0)
                .add(Item.of("respuestaFiado").add("respuesta", "Consulta exitosa")
                        .add(movimiento(Item.of("respuestaFiadoDetalle"), m).add("idFiado", c.idFiado).add("respuesta", texto)))
                .list();
    }

    /** clientesFiables (cadena, telefono): what the phone owes across the cadena's stores. */
    static List<Item> clientesFiables(SoapRequest r) {
        String cadena = r.param("cadena");
        String telefono = r.param("telefono");
        double saldo = 0;
        boolean encontrado = false;
        for (Cuenta c : CUENTAS.values()) {
            if (c.tienda.startsWith(cadena) && c.telefono.equals(telefono)) {
                saldo += c.saldo();
                encontrado = true;
            }
        }
        return encontrado ? Item.ret().add("idRespuesta", 0).add("respuesta", "Consulta exitosa").add("monto", State.money(saldo)).list()
                : Item.ret().add("idRespuesta", 1).add("respuesta", "El teléfono no tiene fiado").list();
    }

    /**
     * clientesFiado2 (cadena, telefono, cte_Id): one respuestaClienteFiado item per customer of the
     * store (only that phone's when one is given); MetodosFiado tells one from several by counting
     * that type name.
     */
    static List<Item> clientesFiado2(SoapRequest r) {
        String tienda = r.param("cadena") + r.param("cte_Id");
        String telefono = r.param("telefono");
        List<Item> items = new ArrayList<>();
        for (Cuenta c : CUENTAS.values()) {
            if (c.tienda.equals(tienda) && (telefono.isEmpty() || c.telefono.equals(telefono))) {
                items.add(cliente(c));
            }
        }
        return items.isEmpty() ? Item.ret().add("idRespuesta", 1).add("respuesta", "No hay clientes con fiado").list() : items;
    }

    /**
     * detalleFiado2 (cadena, idFiado, telefono, cte_Id): the account's movements, found by idFiado or,
     * when none is sent, by phone. respuestaFiado holds one arrayFiadoDetalle per movement followed by
     * exactly five fields (MetodosFiado reads all children but the last five as movements when there
     * are several, and arrayFiadoDetalle by name when there is one).
     */
    static List<Item> detalleFiado2(SoapRequest r) {
        String tienda = r.param("cadena") + r.param("cte_Id");
        String idFiado = r.param("idFiado");
        Cuenta c = idFiado.isEmpty() ? cuenta(tienda, r.param("telefono")) : CUENTAS.get(idFiado);
        if (c == null || !c.tienda.equals(tienda) || c.movimientos.isEmpty()) {
            return Item.ret().add("idRespuesta", 1).add("respuesta", "No hay movimientos")
                    .add(Item.of("respuestaFiado").add("arrayFiadoDetalle", "")).list();
        }
        Item fiado = Item.of("respuestaFiado");
        for (Movimiento m : c.movimientos) {
            fiado.add(movimiento(Item.of("arrayFiadoDetalle").type("respuestaFiadoDetalle"), m));
        }
        fiado.add("idFiado", c.idFiado).add("nombreCliente", c.nombre).add("telefono", c.telefono).add("correo", c.correo)
                .add("monto", State.money(c.saldo()));
        return Item.ret().add("idRespuesta", 0).add("respuesta", "Consulta exitosa").add(fiado).list();
    }

    private static Item cliente(Cuenta c) {
        return Item.ret().type("respuestaClienteFiado").add("idRespuesta", 0).add("respuesta", "Consulta exitosa")
                .add("correo", c.correo).add("telefono", c.telefono).add("nombreCliente", c.nombre)
                .add(Item.of("respuestaFiado").add("monto", State.money(c.saldo())).add("idFiado", c.idFiado));
    }

    private static Item movimiento(Item item, Movimiento m) {
        return item.add("fechaMovimiento", m.fecha.format(FECHA)).add("tipoMovimiento", m.tipo).add("monto", State.money(m.monto));
    }
}

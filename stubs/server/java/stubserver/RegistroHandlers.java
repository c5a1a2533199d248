// Stand-in for the backend's new store registration and its catalogs: the wsSepoMex catalogs
// (states, municipalities, colonias, business activities, days, street types), guardaClienteMobiltime
// and altaClienteLight (a new client under the caller) and nuevaTiendaLight (that client's store).
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class RegistroHandlers {

    /** The ObjNuevaTienda fields kept in the client's record. */
    private static final String[] TIENDA = {"comercio", "colonia", "codigoPostal", "calle", "numExterior",
            "diaInicio", "diaFin", "telefono", "idActividadComercial"};

    private static final Map<String, List<Map<String, String>>> CATALOGOS = new HashMap<>();
    /** Per cadena, the client given alta last: nuevaTiendaLight with idTienda "0" is its store. */
    private static final Map<String, String> ULTIMO_ALTA = new HashMap<>();

    private RegistroHandlers() {
    }

    public static void register() {
        Backend.soap("estadoRes", r -> lista("estado", null, null, "idEstado", "nomEstado"));
        Backend.soap("municipioRes", r -> lista("municipio", r.param("idEstado"), null, "idMunicipio", "nomMunicipio"));
        Backend.soap("codigoPostalRes", r -> lista("colonia", r.param("idEstado"), r.param("idMunicipio"), "idColonia", "nomColonia"));
        Backend.soap("catalogoActividadesComerciales", r -> lista("actividad", null, null, "id", "descripcion"));
        Backend.soap("catalogoDias", r -> lista("dia", null, null, "idDia", "nombre"));
        Backend.soap("catalogoTipoCalle", r -> lista("tipoCalle", null, null, "idTipo", "descripcion"));
        Backend.soap("guardaClienteMobiltime", RegistroHandlers::guardaClienteMobiltime);
        Backend.soap("altaClienteLight", RegistroHandlers::altaClienteLight);
        Backend.soap("nuevaTiendaLight", RegistroHandlers::nuevaTiendaLight);
    }

    public static void reset(Seed seed) {
        CATALOGOS.clear();
        ULTIMO_ALTA.clear();
        for (String kind : new String[]{"estado", "municipio", "colonia", "actividad", "dia", "tipoCalle"}) {
            CATALOGOS.put(kind, seed.records(kind));
        }
    }

    /** The catalog's items (of that state and municipality when given), one <return> each. */
    private static List<Item> lista(String kind, String estado, String municipio, String idName, String nameName) {
        List<Item> items = new ArrayList<>();
        for (Map<String, String> r : CATALOGOS.get(kind)) {
            if (coincide(r, estado, municipio)) {
                Item item = Item.ret().add(idName, numero(r.get("id"))).add(nameName, r.get("nombre"));
                items.add(kind.equals("colonia") ? item.add("cveCiudad", r.get("ciudad")).add("cp", r.get("cp")) : item);
            }
        }
        return items;
    }

    /** The catalog item with this id (in that state and municipality when given), or null. */
    private static Map<String, String> buscar(String kind, String id, String estado, String municipio) {
        for (Map<String, String> r : CATALOGOS.get(kind)) {
            if (numero(r.get("id")) == numero(id) && coincide(r, estado, municipio)) {
                return r;
            }
        }
        return null;
    }

    private static boolean coincide(Map<String, String> r, String estado, String municipio) {
        return (estado == null || numero(r.get("estado")) == numero(estado))
                && (municipio == null || numero(r.get("municipio")) == numero(municipio));
    }

    /** Ids compare as numbers (the app pads them: "09", "015"); -1 when not a number. */
    private static int numero(String id) {
        try {
            return Integer.parseInt(id.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    /** Why this caller may not register a client with this name, or null when it may. */
    private static String rechazo(State.Client padre, String nombre) {
        if (padre == null) {
            return "Cliente padre no encontrado";
        }
        if (!"true".equals(padre.sub)) {
            return "El cliente " + padre.id + " no puede registrar subclientes";
        }
        return nombre.trim().isEmpty() ? "Nombre requerido" : null;
    }

    /** A new client under padre, with the next free cte_id of padre's cadena. */
    private static State.Client nuevoCliente(State.Client padre, Map<String, String> datos) {
        String id;
        do {
            id = padre.cadena() + Backend.state().next("cliente");
        } while (Backend.state().client(id) != null);
        datos.put("parent", padre.id);
        datos.put("sub", "false");
        datos.put("balance", "0");
        return Backend.state().addClient(id, datos);
    }

    /** guardaClienteMobiltime{cliente:Cliente, id_Empresa}: creates the client, answers its num_Cliente. */
    static List<Item> guardaClienteMobiltime(SoapRequest r) {
        SoapRequest c = r.child("cliente");
        State.Client padre = Backend.state().client(c.param("num_Cliente_Emp"), c.param("padre"));
        String error = rechazo(padre, c.param("nombre_Cliente"));
        if (error != null) {
            return Item.ret().add(Item.of("respuesta").add("idRespuesta", 1).add("msgRespuesta", error)).list();
        }
        Map<String, String> datos = new LinkedHashMap<>();
        datos.put("name", c.param("nombre_Cliente"));
        datos.put("telefono", c.param("telefono"));
        datos.put("tipo", c.param("producto_Plata"));
        datos.put("ruta", c.param("id_Ruta"));
        datos.put("nivel", c.param("nivel"));
        datos.put("raizHijos", c.param("raiz"));
        State.Client nuevo = nuevoCliente(padre, datos);
        return Item.ret()
                .add(Item.of("respuesta").add("idRespuesta", 0).add("msgRespuesta", "Cliente guardado"))
                .add(Item.of("clienteFiltro").add("num_Cliente", nuevo.cteId()))
                .list();
    }

    /**
     * altaClienteLight{cliente:ObjInfoCliente}: completes the client guardaClienteMobiltime made
     * (cteId), or with cteId "0" creates one under ctePadre.
     */
    static List<Item> altaClienteLight(SoapRequest r) {
        SoapRequest c = r.child("cliente");
        String cadena = c.param("cadena");
        State.Client padre = Backend.state().client(cadena, c.param("ctePadre"));
        Map<String, String> datos = new LinkedHashMap<>();
        datos.put("name", c.param("cteNombre"));
        datos.put("sucursal", c.param("cteSucursalId"));
        datos.put("ruta", c.param("cteRutaId"));
        datos.put("tipo", c.param("cteTipo"));
        datos.put("nivel", c.param("nivel"));
        datos.put("raizHijos", c.param("raiz"));
        datos.put("validaNip", c.param("validaNip"));
        State.Client cliente;
        if ("0".equals(c.param("cteId"))) {
            String error = rechazo(padre, c.param("cteNombre"));
            if (error != null) {
                return Item.ret().add("id_respuesta", 1).add("mensaje", error).list();
            }
            cliente = nuevoCliente(padre, datos);
        } else {
            cliente = Backend.state().client(cadena, c.param("cteId"));
            if (cliente == null || padre == null || !padre.id.equals(cliente.get("parent", ""))) {
                return Item.ret().add("id_respuesta", 1).add("mensaje", "Cliente no encontrado").list();
            }
            Map<String, String> todo = new LinkedHashMap<>(cliente.data);
            todo.putAll(datos);
            cliente = Backend.state().addClient(cliente.id, todo);
        }
        ULTIMO_ALTA.put(cadena, cliente.id);
        return Item.ret().add("id_respuesta", 0).add("mensaje", "Cliente " + cliente.id + " dado de alta").list();
    }

    /** nuevaTiendaLight{nuevaTienda:ObjNuevaTienda}: records the store in its client's record. */
    static List<Item> nuevaTiendaLight(SoapRequest r) {
        SoapRequest t = r.child("nuevaTienda");
        String cadena = t.param("cadena");
        String id = "0".equals(t.param("idTienda")) ? ULTIMO_ALTA.get(cadena) : cadena + t.param("idTienda");
        State.Client cliente = Backend.state().client(id);
        String error = null;
        if (cliente == null) {
            error = "Cliente no encontrado";
        } else if (buscar("colonia", t.param("colonia"), t.param("estado"), t.param("municipio")) == null) {
            error = "Colonia no válida";
        } else if (buscar("actividad", t.param("idActividadComercial"), null, null) == null) {
            error = "Actividad comercial no válida";
        } else if (buscar("dia", t.param("diaInicio"), null, null) == null || buscar("dia", t.param("diaFin"), null, null) == null) {
            error = "Días no válidos";
        } else if (t.param("calle").trim().isEmpty() || t.param("numExterior").trim().isEmpty()) {
            error = "Dirección incompleta";
        }
        if (error != null) {
            return Item.ret().add("idRespuesta", 1).add("respuesta", error).list();
        }
        Map<String, String> todo = new LinkedHashMap<>(cliente.data);
        for (String campo : TIENDA) {
            todo.put(campo, t.param(campo));
        }
        Backend.state().addClient(cliente.id, todo);
        return Item.ret().add("idRespuesta", 0)
                .add("respuesta", "Tienda " + t.param("nombreTienda") + " registrada para el cliente " + cliente.id).list();
    }
}

// Stand-in for the backend's session services: socket Login and ConsultarSaldo, SOAP
// getNombreCliente, infoCompletaCliente, validaNip and traerPublicidad (the ad images).
package stubserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

public final class SessionHandlers {

    /** The ad images, Base64. */
    private static final List<String> ADS = new ArrayList<>();

    private SessionHandlers() {
    }

    public static void register() {
        Backend.socket("Login", SessionHandlers::login);
        Backend.socket("ConsultarSaldo", SessionHandlers::consultarSaldo);
        Backend.soap("getNombreCliente", SessionHandlers::getNombreCliente);
        Backend.soap("infoCompletaCliente", SessionHandlers::infoCompletaCliente);
        Backend.soap("traerPublicidad", SessionHandlers::traerPublicidad);
        Backend.soap("validaNip", SessionHandlers::validaNip);
    }

    public static void reset(Seed seed) {
        ADS.clear();
        for (Map<String, String> ad : seed.records("ad")) {
            ADS.add(Base64.getEncoder().encodeToString(seed.file(ad.get("file"))));
        }
    }

    /**
     * The error reply for a socket request by this client with this NIP ("04|..." unknown client,
     * "06|..." locked, "05|..." wrong NIP), or null when the client may operate.
     */
    public static String check(State.Client client, String nip) {
        if (client == null) {
            return "04|Cliente no registrado";
        }
        if (client.locked) {
            return "06|Cliente bloqueado, solicite el desbloqueo a su distribuidor";
        }
        if (!client.nip.equals(nip)) {
            return "05|NIP incorrecto";
        }
        return null;
    }

    static String login(Map<String, String> r) {
        State.Client c = Backend.state().client(r.get("clienteID"));
        String error = check(c, r.get("nip"));
        if (error != null) {
            return error;
        }
        String head = c.expired ? "32|Su NIP ha expirado, debe cambiarlo" : "00|Bienvenido " + c.name;
        // No products field: Login keeps its own default.
        return head + "|" + c.name + "|" + c.operators;
    }

    static String consultarSaldo(Map<String, String> r) {
        State.Client c = Backend.state().client(r.get("clienteID"));
        String error = check(c, r.get("nip"));
        return error != null ? error : "00|Consulta exitosa|" + State.money(c.balance);
    }

    static List<Item> getNombreCliente(SoapRequest r) {
        State.Client c = Backend.state().client(r.param("cadena"), r.param("cte_id"));
        if (c == null) {
            return Item.ret().add("idRespuesta", 1).add("respuestaDesc", "Cliente no encontrado")
                    .add("tipo_cliente", "").list();
        }
        return Item.ret().add("idRespuesta", 0).add("respuestaDesc", c.name).add("tipo_cliente", c.tipo).list();
    }

    static List<Item> infoCompletaCliente(SoapRequest r) {
        State.Client c = Backend.state().client(r.param("cadena"), r.param("cte_id"));
        if (c == null) {
            return Item.ret().add(respuesta(1, "Cliente no encontrado")).list();
        }
        return Item.ret()
                .add(respuesta(0, "Consulta exitosa"))
                .add(Item.of("informacion")
                        .add("cteId", c.cteId())
                        .add("cteSucursalId", c.get("sucursal", "0"))
                        .add("cteRutaId", c.get("ruta", "0"))
                        .add("cadena", c.cadena())
                        .add("raizHijos", c.get("raizHijos", "0"))
                        .add("sub", c.sub)
                        .add("tipoRutas", c.get("tipoRutas", "false"))
                        .add("validaNip", c.validaNip)
                        .add("nivel", c.get("nivel", "1")))
                .list();
    }

    /** SOAP validaNip (cadena, cte_id, nip): id_respuesta 0 when the client may operate with that NIP. */
    static List<Item> validaNip(SoapRequest r) {
        String error = check(Backend.state().client(r.param("cadena"), r.param("cte_id")), r.param("nip"));
        return error == null ? Item.ret().add("id_respuesta", 0).add("mensaje", "NIP correcto").list()
                : Item.ret().add("id_respuesta", error.substring(0, 2)).add("mensaje", error.substring(3)).list();
    }

    static List<Item> traerPublicidad(SoapRequest r) {
        Item ret = Item.ret();
        for (String ad : ADS) {
            ret.add(Item.of("anuncios").add("imagen_Anuncio", ad));
        }
        // WsMethodAd reads every child but the last as an ad, so respuesta goes last.
        return ret.add(ADS.isEmpty() ? respuesta(1, "No hay publicidad disponible") : respuesta(0, "Consulta exitosa")).list();
    }

    /** The usual status element: respuesta{id_respuesta, mensaje}. */
    public static Item respuesta(int id, String mensaje) {
        return Item.of("respuesta").add("id_respuesta", id).add("mensaje", mensaje);
    }
}

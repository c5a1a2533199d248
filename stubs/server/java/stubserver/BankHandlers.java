// Stand-in for the backend's bank deposit reports: SOAP getBancos (the banks of a cadena) and
// altaDepositoBancarioArchivo (records a deposit slip with its photo).
package stubserver;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

/**
 * Banks come from the seed "bank" records, and accepted deposits are held in memory only, cleared
 * on each Backend.start(). deposits() lets tests read back what the app sent, including the Base64
 * photo as received.
 */
public final class BankHandlers {

    /** A reported deposit, as recorded. */
    public static final class Deposit {
        /** The client's full id (cadena + cte_id). */
        public final String client;
        public final String folio;
        public final String banco;
        /** yyyy-MM-dd. */
        public final String fecha;
        /** HH:mm:ss. */
        public final String hora;
        /** Pesos. */
        public final double importe;
        public final String sucursal;
        /** The photo of the slip as sent (Base64). */
        public final String imagen;

        Deposit(String client, String folio, String banco, String fecha, String hora, double importe,
                String sucursal, String imagen) {
            this.client = client;
            this.folio = folio;
            this.banco = banco;
            this.fecha = fecha;
            this.hora = hora;
            this.importe = importe;
            this.sucursal = sucursal;
            this.imagen = imagen;
        }
    }

    /** Seed records bank|ID|cadena=CC|nombre=NAME. */
    private static final List<Map<String, String>> BANKS = new ArrayList<>();
    private static final List<Deposit> DEPOSITS = new ArrayList<>();

    private BankHandlers() {
    }

    public static void register() {
        Backend.soap("getBancos", BankHandlers::getBancos);
        Backend.soap("altaDepositoBancarioArchivo", BankHandlers::altaDepositoBancarioArchivo);
    }

    public static void reset(Seed seed) {
        BANKS.clear();
        BANKS.addAll(seed.records("bank"));
        DEPOSITS.clear();
    }

    /** The deposits recorded so far, oldest first (a copy). */
    public static List<Deposit> deposits() {
        synchronized (Backend.state()) {
            return new ArrayList<>(DEPOSITS);
        }
    }

    private static List<Map<String, String>> banks(String cadena) {
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> b : BANKS) {
            if (b.get("cadena").equals(cadena)) {
                list.add(b);
            }
        }
        return list;
    }

    /** getBancos (cadena): one bancos{id, nombre} per bank, then idRespuesta and respuestaDesc (BankFragment reads all but the last two). */
    static List<Item> getBancos(SoapRequest r) {
        List<Map<String, String>> banks = banks(r.param("cadena"));
        Item ret = Item.ret();
        for (Map<String, String> b : banks) {
            ret.add(Item.of("bancos").add("id", b.get("id")).add("nombre", b.get("nombre")));
        }
        return banks.isEmpty() ? ret.add("idRespuesta", 1).add("respuestaDesc", "No hay bancos para la cadena").list()
                : ret.add("idRespuesta", 0).add("respuestaDesc", "Consulta exitosa").list();
    }

    /** altaDepositoBancarioArchivo: records the deposit; a folio already recorded for that bank is refused. */
    static List<Item> altaDepositoBancarioArchivo(SoapRequest r) {
        State.Client c = Backend.state().client(r.param("numCadena"), r.param("cte_id"));
        if (c == null) {
            return answer(1, "Cliente no registrado");
        }
        String banco = r.param("banco");
        String nombre = null;
        for (Map<String, String> b : banks(c.cadena())) {
            if (b.get("id").equals(banco)) {
                nombre = b.get("nombre");
            }
        }
        if (nombre == null) {
            return answer(1, "Banco no válido");
        }
        String folio = r.param("folio").trim();
        if (folio.isEmpty()) {
            return answer(1, "Falta el folio del depósito");
        }
        double importe;
        try {
            importe = Double.parseDouble(r.param("importe"));
        } catch (NumberFormatException e) {
            importe = 0;
        }
        if (importe <= 0) {
            return answer(1, "Importe no válido");
        }
        try {
            LocalDate.parse(r.param("fecha"));
        } catch (DateTimeParseException e) {
            return answer(1, "Fecha no válida");
        }
        String imagen = r.param("imagen");
        // The only check on the photo is that it decodes to at least one byte. Text that is not
        // valid Base64 throws here, and Backend turns that into a fault rather than an
        // id_respuesta answer.
        if (Base64.getMimeDecoder().decode(imagen).length == 0) {
            return answer(1, "Falta la foto del comprobante");
        }
        for (Deposit d : DEPOSITS) {
            if (d.banco.equals(banco) && d.folio.equals(folio)) {
                return answer(2, "El folio " + folio + " ya fue registrado en " + nombre);
            }
        }
        String hora = r.param("hora") + ":" + r.param("minutos") + ":" + r.param("segundos");
        DEPOSITS.add(new Deposit(c.id, folio, banco, r.param("fecha"), hora, importe, r.param("sucursal"), imagen));
        return answer(0, "Depósito registrado: folio " + folio + " en " + nombre + " por $" + State.money(importe));
    }

    private static List<Item> answer(int id, String mensaje) {
        return Item.ret().add("id_respuesta", id).add("mensaje", mensaje).list();
    }
}

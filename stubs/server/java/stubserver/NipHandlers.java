// Stand-in for the backend's transfers, NIP change/restore, unlock and top-up consult.
package stubserver;

import java.time.format.DateTimeFormatter;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class NipHandlers {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm:ss");
    private static final Random RANDOM = new Random();

    private NipHandlers() {
    }

    public static void register() {
        Backend.socket("Transferir", NipHandlers::transferir);
        Backend.socket("CambiarNip", NipHandlers::cambiarNip);
        Backend.socket("ReestablecerNIP", NipHandlers::reestablecerNip);
        Backend.socket("Desbloquear", NipHandlers::desbloquear);
        Backend.socket("Consulta", NipHandlers::consulta);
    }

    public static void reset(Seed seed) {
    }

    /** Moves monto pesos from clienteID's wallet to clienteATransferir's; logged as a "Transferir" operation. */
    static String transferir(Map<String, String> r) {
        State state = Backend.state();
        State.Client c = state.client(r.get("clienteID"));
        String error = SessionHandlers.check(c, r.get("nip"));
        if (error != null) {
            return error;
        }
        State.Client target = state.client(r.get("clienteATransferir"));
        if (target == null) {
            return "04|Cliente destino no registrado";
        }
        double monto;
        try {
            monto = Double.parseDouble(r.get("monto"));
        } catch (NumberFormatException e) {
            monto = 0;
        }
        if (monto <= 0) {
            return "03|Monto incorrecto";
        }
        if (monto > c.balance) {
            return "03|Saldo insuficiente";
        }
        c.balance -= monto;
        target.balance += monto;
        state.addSale(c.id, "Transferir", "", monto, Collections.singletonMap("destino", target.id));
        return "00|Traspaso exitoso";
    }

    /** Replaces the client's NIP after checking the current one, and clears its expiry. */
    static String cambiarNip(Map<String, String> r) {
        State.Client c = Backend.state().client(r.get("clienteID"));
        String error = SessionHandlers.check(c, r.get("nipActual"));
        if (error != null) {
            return error;
        }
        String nuevo = r.get("nipNuevo");
        if (nuevo == null || nuevo.length() < 4) {
            return "03|El NIP nuevo debe tener al menos 4 dígitos";
        }
        c.nip = nuevo;
        c.expired = false;
        return "00|Cambio de NIP exitoso";
    }

    /** Gives one of the requester's sub-clients a new NIP and returns it in field [2]. */
    static String reestablecerNip(Map<String, String> r) {
        State.Client target = Backend.state().client(r.get("clienteDestino"));
        String error = subClientError(r, target);
        if (error != null) {
            return error;
        }
        target.nip = String.valueOf(1000 + RANDOM.nextInt(9000));
        return "00|NIP reestablecido|" + target.nip;
    }

    /** Unlocks one of the requester's sub-clients. */
    static String desbloquear(Map<String, String> r) {
        State.Client target = Backend.state().client(r.get("clienteDestino"));
        String error = subClientError(r, target);
        if (error != null) {
            return error;
        }
        target.locked = false;
        return "00|Desbloqueo exitoso";
    }

    /** The error line when the requester may not act on the target client, or null. */
    private static String subClientError(Map<String, String> r, State.Client target) {
        State.Client c = Backend.state().client(r.get("clienteID"));
        String error = SessionHandlers.check(c, r.get("nip"));
        if (error != null) {
            return error;
        }
        if (target == null) {
            return "04|Cliente destino no registrado";
        }
        if (!c.id.equals(target.get("parent", ""))) {
            return "07|El cliente " + target.id + " no pertenece a su red";
        }
        return null;
    }

    /** The client's last top-up (socket Venta) to that phone: trx, amount in cents, date. */
    static String consulta(Map<String, String> r) {
        State.Client c = Backend.state().client(r.get("clienteId"));
        String error = SessionHandlers.check(c, r.get("nip"));
        if (error != null) {
            return error;
        }
        String phone = r.get("telefono");
        List<State.Sale> sales = Backend.state().sales(
                s -> s.client.equals(c.id) && "Venta".equals(s.type) && phone.equals(s.phone));
        if (sales.isEmpty()) {
            return "01|No hay recargas al teléfono " + phone;
        }
        State.Sale last = sales.get(sales.size() - 1);
        return "00|Respuesta a última recarga|" + last.trx + "|" + Math.round(last.amount * 100)
                + "|" + last.date.format(DATE);
    }
}

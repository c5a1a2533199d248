// Stand-in for the backend's database: the clients and the sales log of the backend stand-in,
// in memory, reset from the seed data. Backend runs every handler while holding this object's lock.
package stubserver;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

public final class State {

    /** A client (store) of the network; id = 2-char cadena + cte_id. */
    public static final class Client {
        public final String id;
        public String nip;
        public boolean expired;
        public boolean locked;
        /** Wallet balance in pesos. */
        public double balance;
        /** tipo_cliente: "S" sells services. */
        public String tipo;
        /** Operators and amounts for the Login reply, e.g. 01:TELCEL:20:30-15:ALO:20. */
        public String operators;
        /** "true"/"false". */
        public String sub;
        /** "true"/"false". */
        public String validaNip;
        public String name;
        /** Every seed field of the client record (other areas read their own keys here). */
        public final Map<String, String> data;

        Client(String id, Map<String, String> data) {
            this.id = id;
            this.data = data;
            nip = get("nip", "");
            expired = Boolean.parseBoolean(get("expired", "false"));
            locked = Boolean.parseBoolean(get("locked", "false"));
            balance = Double.parseDouble(get("balance", "0"));
            tipo = get("tipo", "");
            operators = get("operators", "");
            sub = get("sub", "false");
            validaNip = get("validaNip", "false");
            name = get("name", "");
        }

        public String cadena() {
            return id.substring(0, 2);
        }

        public String cteId() {
            return id.substring(2);
        }

        /** A seed field, or def when absent. */
        public String get(String key, String def) {
            String v = data.get(key);
            return v == null ? def : v;
        }
    }

    /** One operation of the sales log (sales, packages, services, transfers...). */
    public static final class Sale {
        public final String client;
        public final String type;
        public final String phone;
        /** Pesos. */
        public final double amount;
        public final String trx;
        public final LocalDateTime date;
        public final Map<String, String> extra;

        Sale(String client, String type, String phone, double amount, String trx, LocalDateTime date,
             Map<String, String> extra) {
            this.client = client;
            this.type = type;
            this.phone = phone;
            this.amount = amount;
            this.trx = trx;
            this.date = date;
            this.extra = extra;
        }
    }

    private final Map<String, Client> clients = new LinkedHashMap<>();
    private final List<Sale> sales = new ArrayList<>();
    private final Map<String, Long> counters = new HashMap<>();

    State() {
    }

    synchronized void reset(Seed seed) {
        clients.clear();
        sales.clear();
        counters.clear();
        for (Map<String, String> r : seed.records("client")) {
            clients.put(r.get("id"), new Client(r.get("id"), r));
        }
        for (Map<String, String> r : seed.records("counter")) {
            counters.put(r.get("id"), Long.parseLong(r.get("next")));
        }
    }

    /** The client with this full id, or null. */
    public synchronized Client client(String id) {
        return id == null ? null : clients.get(id);
    }

    /** The client with this cadena and cte_id, or null. */
    public synchronized Client client(String cadena, String cteId) {
        return client(cadena + cteId);
    }

    public synchronized Collection<Client> clients() {
        return new ArrayList<>(clients.values());
    }

    /** Adds (or replaces) a client, e.g. one registered through the app; data uses the seed's keys. */
    public synchronized Client addClient(String id, Map<String, String> data) {
        Client c = new Client(id, new LinkedHashMap<>(data));
        clients.put(id, c);
        return c;
    }

    /** Next value of a named counter (first value from a seed record counter|NAME|next=N, else 1). */
    public synchronized long next(String counter) {
        long v = counters.containsKey(counter) ? counters.get(counter) : 1L;
        counters.put(counter, v + 1);
        return v;
    }

    /** Appends an operation dated now with the next transaction number (counter "trx"). */
    public synchronized Sale addSale(String client, String type, String phone, double amount, Map<String, String> extra) {
        Sale s = new Sale(client, type, phone, amount, String.valueOf(next("trx")), LocalDateTime.now(),
                extra == null ? new LinkedHashMap<>() : new LinkedHashMap<>(extra));
        sales.add(s);
        return s;
    }

    /** The whole log, oldest first (a copy). */
    public synchronized List<Sale> sales() {
        return new ArrayList<>(sales);
    }

    /** The matching operations, oldest first. */
    public synchronized List<Sale> sales(Predicate<Sale> filter) {
        List<Sale> list = new ArrayList<>();
        for (Sale s : sales) {
            if (filter.test(s)) {
                list.add(s);
            }
        }
        return list;
    }

    /** Pesos with two decimals and a dot, e.g. "500.00". */
    public static String money(double pesos) {
        return String.format(Locale.US, "%.2f", pesos);
    }
}

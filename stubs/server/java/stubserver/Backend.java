// Stand-in for the app's backend: the SOAP web services (ports 8084 and 80) and the raw socket
// service (port 8090), served in-process on the address the app's host name resolves to (stubs/hosts)
// with state seeded from stubs/server/data.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.helpers.DefaultHandler;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Serves the registered SOAP and socket handlers in-process, each run while holding the lock on
 * the shared State. Every handler group keeps its data in memory and reseeds it from the seed
 * files on each start(). A method or socket type with no handler gets a fault or a "99|" reply
 * line instead of a result.
 */
public final class Backend {

    /** A SOAP method: gets the request's body element, returns the response items in order. */
    public interface SoapHandler {
        List<Item> handle(SoapRequest request) throws Exception;
    }

    /** A socket request type: gets the request's key/value pairs, returns the reply line. */
    public interface SocketHandler {
        String handle(Map<String, String> request) throws Exception;
    }

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final String INSTANCE_KEY = "stubserver.Backend.instance";
    /** The app's backend host, which stubs/hosts points at this machine. */
    private static final String HOST = "ws.service.example";

    private static final Map<String, SoapHandler> SOAP = new HashMap<>();
    private static final Map<String, SocketHandler> SOCKET = new HashMap<>();
    private static final List<Runnable> REGISTERS = new ArrayList<>();
    private static final List<Consumer<Seed>> RESETS = new ArrayList<>();
    private static final State STATE = new State();
    private static AutoCloseable running;

    static {
        // One line per handler group: its register() and its reset(Seed).
        group(SessionHandlers::register, SessionHandlers::reset);
        group(SalesHandlers::register, SalesHandlers::reset);
        group(ServiceHandlers::register, ServiceHandlers::reset);
        group(NipHandlers::register, NipHandlers::reset);
        group(ReportHandlers::register, ReportHandlers::reset);
        group(BankHandlers::register, BankHandlers::reset);
        group(FiadoHandlers::register, FiadoHandlers::reset);
        group(RegistroHandlers::register, RegistroHandlers::reset);
    }

    private Backend() {
    }

    private static void group(Runnable register, Consumer<Seed> reset) {
        REGISTERS.add(register);
        RESETS.add(reset);
    }

    /**
     * Starts the servers on the first call in this class loader; every call registers the handlers
     * again (undoing a test's replacement) and resets the state from the seed.
     */
    public static synchronized void start() {
        // The running servers are kept in the system properties, so a start() from another class
        // loader closes the earlier instance before binding the same ports again.
        if (running == null) {
            Object other = System.getProperties().get(INSTANCE_KEY);
            if (other instanceof AutoCloseable) {
                closeQuietly((AutoCloseable) other);
            }
            running = startServers();
            System.getProperties().put(INSTANCE_KEY, running);
        }
        reset();
    }

    private static void reset() {
        Seed seed = Seed.load();
        synchronized (STATE) {
            STATE.reset(seed);
            REGISTERS.forEach(Runnable::run);
            for (Consumer<Seed> r : RESETS) {
                r.accept(seed);
            }
        }
    }

    public static State state() {
        return STATE;
    }

    public static void soap(String method, SoapHandler handler) {
        SOAP.put(method, handler);
    }

    public static void socket(String type, SocketHandler handler) {
        SOCKET.put(type, handler);
    }

    // ---- servers -------------------------------------------------------------------------------

    private static AutoCloseable startServers() {
        List<AutoCloseable> parts = new ArrayList<>();
        RuntimeException[] failure = new RuntimeException[1];
        // Started from a daemon thread so that the servers' own threads are daemons too.
        Thread starter = new Thread(() -> {
            try {
                parts.add(http(8084, "/Sice2Interface/WSSiceSub", "/wsSepoMex/wsSepoMex"));
                // Port 80 usually needs root. When it cannot be bound, only the two 8084 paths and
                // socket port 8090 are served, and calls to /wsSICE/wsSICE fail to connect.
                try {
                    parts.add(http(80, "/wsSICE/wsSICE"));
                } catch (RuntimeException e) {
                    System.err.println("[stub] port 80 not served (" + e.getMessage() + "); run as root to serve /wsSICE/wsSICE");
                }
                parts.add(socketServer(8090));
            } catch (RuntimeException e) {
                failure[0] = e;
            }
        }, "stubserver-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        AutoCloseable all = () -> {
            for (AutoCloseable part : parts) {
                closeQuietly(part);
            }
        };
        if (failure[0] != null) {
            closeQuietly(all);
            throw failure[0];
        }
        return all;
    }

    private static AutoCloseable http(int port, String... paths) {
        HttpServer server = null;
        for (int attempt = 0; server == null; attempt++) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), port), 50);
            } catch (BindException e) {
                if (attempt >= 20) {
                    throw new IllegalStateException("port " + port + " in use", e);
                }
                pause();
            } catch (IOException e) {
                throw new IllegalStateException("port " + port + ": " + e, e);
            }
        }
        for (String path : paths) {
            server.createContext(path, Backend::exchange);
        }
        ExecutorService pool = pool();
        server.setExecutor(pool);
        server.start();
        HttpServer started = server;
        return () -> {
            started.stop(0);
            pool.shutdownNow();
        };
    }

    private static AutoCloseable socketServer(int port) {
        ServerSocket listener = null;
        for (int attempt = 0; listener == null; attempt++) {
            try {
                listener = new ServerSocket();
                listener.setReuseAddress(true);
                listener.bind(new InetSocketAddress(InetAddress.getByName(HOST), port), 50);
            } catch (IOException e) {
                closeQuietly(listener);
                listener = null;
                if (attempt >= 20) {
                    throw new IllegalStateException("port " + port + ": " + e, e);
                }
                pause();
            }
        }
        ExecutorService pool = pool();
        ServerSocket bound = listener;
        Thread acceptor = new Thread(() -> {
            while (!bound.isClosed()) {
                try {
                    Socket client = bound.accept();
                    pool.execute(() -> connection(client));
                } catch (IOException e) {
                    // closed
                } catch (RuntimeException e) {
                    // pool shut down
                }
            }
        }, "stubserver-socket-" + port);
        acceptor.setDaemon(true);
        acceptor.start();
        return () -> {
            bound.close();
            pool.shutdownNow();
        };
    }

    private static ExecutorService pool() {
        return Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver-worker");
            t.setDaemon(true);
            return t;
        });
    }

    private static void pause() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void closeQuietly(AutoCloseable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (Exception e) {
            // already closed
        }
    }

    // ---- socket --------------------------------------------------------------------------------

    private static void connection(Socket client) {
        try (Socket s = client) {
            s.setSoTimeout(30000);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line = in.readLine();
            String reply = line == null ? "99|Solicitud vacía" : socketReply(line);
            OutputStream out = s.getOutputStream();
            out.write((reply + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            System.out.println("[stub] socket error: " + e);
        }
    }

    static String socketReply(String line) {
        String[] parts = line.split("\\|", -1);
        String type = parts[0].trim();
        Map<String, String> request = new LinkedHashMap<>();
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0) {
                request.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
            }
        }
        System.out.println("[stub] socket " + type);
        SocketHandler handler = SOCKET.get(type);
        if (handler == null) {
            return "99|Operación no soportada";
        }
        try {
            synchronized (STATE) {
                return handler.handle(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "99|Error: " + e.getMessage();
        }
    }

    // ---- SOAP ----------------------------------------------------------------------------------

    private static void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        String body;
        try {
            body = soapReply(ex.getRequestBody());
        } catch (SoapException e) {
            status = 500;
            body = fault(e.getMessage());
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String soapReply(InputStream in) throws SoapException {
        Element call;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = f.newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            Document doc = builder.parse(in);
            Element body = SoapRequest.firstChild(doc.getDocumentElement(), "Body");
            call = body == null ? null : SoapRequest.firstChild(body, null);
        } catch (Exception e) {
            throw new SoapException("Solicitud no válida: " + e.getMessage());
        }
        if (call == null) {
            throw new SoapException("Solicitud sin método");
        }
        SoapRequest request = new SoapRequest(call);
        String method = request.method();
        System.out.println("[stub] SOAP " + method);
        SoapHandler handler = SOAP.get(method);
        if (handler == null) {
            throw new SoapException("Cannot find dispatch method for " + method);
        }
        List<Item> items;
        try {
            synchronized (STATE) {
                items = handler.handle(request);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new SoapException(String.valueOf(e.getMessage()));
        }
        StringBuilder sb = new StringBuilder();
        // Each success is wrapped as a single methodResponse element in the request's namespace.
        // Each error, including a request that cannot be parsed, becomes an S:Server fault with
        // HTTP 500.
        sb.append("<S:Envelope xmlns:S=\"").append(SOAP_ENV).append("\"><S:Body><ns2:").append(method)
                .append("Response xmlns:ns2=\"").append(Item.escape(request.namespace())).append("\">");
        for (Item item : items) {
            item.write(sb);
        }
        sb.append("</ns2:").append(method).append("Response></S:Body></S:Envelope>");
        return sb.toString();
    }

    private static String fault(String text) {
        return "<S:Envelope xmlns:S=\"" + SOAP_ENV + "\"><S:Body><S:Fault><faultcode>S:Server</faultcode><faultstring>"
                + Item.escape(text) + "</faultstring></S:Fault></S:Body></S:Envelope>";
    }

    private static final class SoapException extends Exception {
        private static final long serialVersionUID = 1L;

        SoapException(String message) {
            super(message);
        }
    }
}

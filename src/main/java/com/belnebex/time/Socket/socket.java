/*
 * Builds one request line by reflection from a request object, sends it over a new TCP connection,
 * and returns the first line the server sends back; the connection is closed after each call.
 */
package com.belnebex.time.Socket;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Raw TCP connection to the transaction server. A request is one line, "Type|key=value|...", with
 * the request object's getters as the pairs (getClienteID gives clienteID); the server answers one
 * "|"-separated line and closes the connection.
 */
public class socket {

    public enum Type {Login, ConsultarSaldo, Venta, VentaPaquete, CambiarNip, ReestablecerNIP, Transferir, Consulta, Desbloquear}

    private static final String HOST = "ws.service.example";
    private static final int PORT = 8090;
    /**
     * Milliseconds, used both for the connect and as the read timeout, so a single call can wait
     * roughly twice this long before it fails.
     */
    private static final int TIMEOUT = 30000;

    public String conexion(Object request, Type type) throws Exception {
        StringBuilder line = new StringBuilder(type.name());
        // getDeclaredMethods sees only the methods declared in the request's own class, not
        // inherited getters, and its order is unspecified, so the order of the pairs may vary.
        for (Method method : request.getClass().getDeclaredMethods()) {
            String name = method.getName();
            if (name.startsWith("get") && method.getParameterTypes().length == 0 && Modifier.isPublic(method.getModifiers())) {
                Object value = method.invoke(request);
                // Drops the "get" prefix and lowercases the next character: getClienteID gives
                // clienteID=, and a null value gives an empty value.
                line.append('|').append(Character.toLowerCase(name.charAt(3))).append(name.substring(4))
                        .append('=').append(value == null ? "" : value);
            }
        }
        line.append('\n');

        try (Socket connection = new Socket()) {
            connection.connect(new InetSocketAddress(HOST, PORT), TIMEOUT);
            connection.setSoTimeout(TIMEOUT);
            OutputStream output = connection.getOutputStream();
            output.write(line.toString().getBytes(StandardCharsets.UTF_8));
            output.flush();
            // Returns the first line without its terminator, or null if the server closes without
            // sending one; the socket closes on return.
            return new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).readLine();
        }
    }
}

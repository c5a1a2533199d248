package com.belnebex.time.Socket;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Raw TCP connection to the transaction server. A request is one line, "Type|key=value|...", with
 * the request object's getters as the pairs (getClienteID gives clienteID); the server answers one
 * "|"-separated line and closes the connection.
 */
public class socket {

    public enum Type {Login, ConsultarSaldo, Venta, VentaPaquete, CambiarNip, ReestablecerNIP, Transferir, Consulta, Desbloquear}

    private static final String HOST = "ws.service.example";
    private static final int PORT = 8090;
    private static final int TIMEOUT = 30000;

    /**
     * Sends the request and returns the server's reply line. Throws when the server cannot be
     * reached, does not answer in time or closes without answering.
     */
    public String conexion(Object request, Type type) throws Exception {
        String line = buildRequest(request, type);
        try (Socket connection = new Socket()) {
            connection.connect(new InetSocketAddress(HOST, PORT), TIMEOUT);
            connection.setSoTimeout(TIMEOUT);

            OutputStream output = connection.getOutputStream();
            output.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            output.flush();

            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8));
            String reply = reader.readLine();
            if (reply == null) {
                throw new IOException("El servidor cerró la conexión sin responder");
            }
            return reply;
        }
    }

    private String buildRequest(Object request, Type type) throws Exception {
        List<String> pairs = new ArrayList<>();
        for (Method method : request.getClass().getDeclaredMethods()) {
            String name = method.getName();
            if (name.length() > 3 && name.startsWith("get") && method.getParameterTypes().length == 0
                    && Modifier.isPublic(method.getModifiers()) && !Modifier.isStatic(method.getModifiers())) {
                String key = Character.toLowerCase(name.charAt(3)) + name.substring(4);
                Object value = method.invoke(request);
                pairs.add(key + "=" + (value == null ? "" : String.valueOf(value)));
            }
        }
        Collections.sort(pairs);

        StringBuilder line = new StringBuilder(type.name());
        for (String pair : pairs) {
            line.append('|').append(pair);
        }
        return line.toString();
    }
}

/*
 * Stand-in for the token service (a sign-in service that is not part of this project), answering
 * TokenClient from a tokens file. Each line of that file is "token=user:role1,role2". GET
 * /token?token=... answers 200 with "user=..." and "roles=..." lines; an unknown token gets 404.
 * The file is read on every request. Start: TokenServiceStub <port> <tokens file>.
 */
package org.selnoto.stubs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Properties;

import com.sun.net.httpserver.HttpServer;

public class TokenServiceStub {

    public static HttpServer start(int port, final String tokensFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/token", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String token = query != null && query.startsWith("token=") ? query.substring(6) : "";
            Properties tokens = new Properties();
            try (InputStream input = new FileInputStream(tokensFile)) {
                tokens.load(input);
            }
            String entry = tokens.getProperty(token);
            byte[] body = entry == null ? new byte[0] : ("user=" + entry.split(":", 2)[0] + "\nroles="
                    + (entry.contains(":") ? entry.split(":", 2)[1] : "") + "\n").getBytes("UTF-8");
            exchange.sendResponseHeaders(entry == null ? 404 : 200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Token service stand-in on http://localhost:" + args[0] + "/token");
    }
}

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
            if (entry == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                String[] userAndRoles = entry.split(":", 2);
                byte[] body = ("user=" + userAndRoles[0] + "\nroles=" + (userAndRoles.length > 1 ? userAndRoles[1] : "")
                        + "\n").getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Token service stand-in on http://localhost:" + args[0] + "/token");
    }
}

package com.gd.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the GD server (a game's server, not rebuilt here). It listens on localhost and
 * answers each request path with the JSON file of that path under the folder it is given
 * (/log/db -> folder/log/db.json), or 404 where there is none. It prints each request it gets,
 * path and parameters, and keeps them for whoever started it.
 */
public class GDServerStub {

    private final HttpServer server;
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();

    /** Starts a server at the address of the gd.server property, answering from folder. */
    public static GDServerStub start(final File folder) throws IOException {
        return new GDServerStub(URI.create(System.getProperty("gd.server")).getPort(), folder);
    }

    private GDServerStub(int port, final File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> answer(exchange, folder));
        server.start();
    }

    private void answer(HttpExchange exchange, File folder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String params = URLDecoder.decode(read(exchange.getRequestBody()), "UTF-8");
        String line = exchange.getRequestMethod() + " " + path + " " + params;
        System.out.println("GD server stub: " + line);
        requests.add(line);
        File file = new File(folder, path + ".json");
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "{}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The next request line ("METHOD path params"), waiting up to ten seconds; null if none came. */
    public String takeRequest() throws InterruptedException {
        return requests.poll(10, TimeUnit.SECONDS);
    }

    public void stop() {
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }
}

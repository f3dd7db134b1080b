/*
 * Stand-in for the app's backend (not the real one), on this machine's loopback address, JDK only.
 * POST /app-data with the form field "app" answers the JSON of stubs/backend/apps/(app).json, or a
 * reply without "data" for an app it does not know. GET /pictures/, /logos/ and /ads/ followed by
 * a file name answer a generated image of one solid colour chosen by that name: JPEG for .jpg,
 * PNG otherwise. The encrypted assets name port 8765; run from the project root:
 * java stubs/backend/BackendServer.java [port]
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {
    static final Pattern APP_FIELD = Pattern.compile("(?:^|&)app=([^&]*)");

    /** Starts the server on port, answering the app data kept in the folder apps. */
    public static HttpServer start(int port, Path apps) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/app-data", exchange -> appData(exchange, apps));
        server.createContext("/pictures/", BackendServer::image);
        server.createContext("/logos/", BackendServer::image);
        server.createContext("/ads/", BackendServer::image);
        server.start();
        return server;
    }

    static void appData(HttpExchange exchange, Path apps) throws IOException {
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Matcher field = APP_FIELD.matcher(form);
        String app = field.find() ? URLDecoder.decode(field.group(1), StandardCharsets.UTF_8) : "";
        Path file = apps.resolve(app + ".json");
        byte[] body = "POST".equals(exchange.getRequestMethod()) && app.matches("[A-Za-z0-9_.]+") && Files.isRegularFile(file)
                ? Files.readAllBytes(file)
                : "{\"success\":0,\"message\":\"unknown app\"}".getBytes(StandardCharsets.UTF_8);
        send(exchange, 200, "application/json", body);
    }

    static void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (name.isEmpty()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        boolean jpeg = name.endsWith(".jpg") || name.endsWith(".jpeg");
        BufferedImage image = new BufferedImage(480, 480, BufferedImage.TYPE_INT_RGB);
        Graphics graphics = image.getGraphics();
        graphics.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.6f, 0.85f));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, jpeg ? "jpg" : "png", bytes);
        send(exchange, 200, jpeg ? "image/jpeg" : "image/png", bytes.toByteArray());
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        start(port, Paths.get("stubs", "backend", "apps"));
        System.out.println("Backend stand-in on http://127.0.0.1:" + port + "/");
    }
}

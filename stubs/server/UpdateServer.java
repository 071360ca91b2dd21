/*
 * Replacement of the app's server (http://app.example/m/update.php), JDK only:
 *   java stubs/server/UpdateServer.java <port> <data folder> <record file>
 * GET /m/update.php answers the configuration <data folder>/update.xml, GET or POST /m/<name> the
 * file <name> there (holiday.xml, banner.json), recording a "file" line. POST /m/update.php decodes
 * the uploaded statistics and crash reports and appends them to the record file, one "stats"/"crash"
 * line each, after the client query u.
 * It answers absolute-URI (proxy) requests too, so -Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=<port> points the fixed address at it.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

public class UpdateServer {

    private static Path data;
    private static Path record;

    public static void main(String[] args) throws IOException {
        data = Path.of(args[1]);
        record = Path.of(args[2]);
        HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
        server.createContext("/m/update.php", UpdateServer::update);
        server.createContext("/m/", exchange -> {
            Files.writeString(record, "file " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + "\n",
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            serveFile(exchange, Path.of(exchange.getRequestURI().getPath()).getFileName().toString());
        });
        server.start();
        System.out.println("UpdateServer on port " + args[0]);
    }

    private static void update(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            serveFile(exchange, "update.xml");
            return;
        }
        String client = parse(exchange.getRequestURI().getRawQuery()).getOrDefault("u", "");
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8));
        StringBuilder lines = new StringBuilder();
        String stats = form.get("StatisticalData");
        if (stats != null) {
            lines.append("stats ").append(client).append(' ').append(new String(Base64.getDecoder()
                    .decode(decode(stats)), StandardCharsets.UTF_8)).append('\n');
        }
        int errors = Integer.parseInt(form.getOrDefault("errorcount", "0"));
        for (int i = 1; i <= errors; i++) {
            String index = "error" + i + "_";
            lines.append("crash ").append(client).append(" name=").append(form.get(index + "name"))
                    .append(" reason=").append(form.get(index + "reason")).append(" cs=")
                    .append(String.valueOf(form.get(index + "cs")).replace("\n", "\\n")).append('\n');
        }
        Files.writeString(record, lines, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        answer(exchange, 200, "ok".getBytes(StandardCharsets.UTF_8));
    }

    private static void serveFile(HttpExchange exchange, String name) throws IOException {
        Path file = data.resolve(name);
        if (Files.isRegularFile(file)) {
            answer(exchange, 200, Files.readAllBytes(file));
        } else {
            answer(exchange, 404, new byte[0]);
        }
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> pairs = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int split = pair.indexOf('=');
                if (split > 0) {
                    pairs.put(decode(pair.substring(0, split)), decode(pair.substring(split + 1)));
                }
            }
        }
        return pairs;
    }
}

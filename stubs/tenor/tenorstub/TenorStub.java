// Stand-in for the Tenor v1 gif search service, which can't be reached here. JDK only; it serves on
// a loopback port:
//   /v1/search?q=..&key=..&limit=N  answers {"results":[{"media":[{"tinygif":{"url":..}}]}]} from
//                                   its own placeholder GIF files, best word match with q first, at
//                                   most N (the words of a file are those of its name, split at '-')
//   /gifs/NAME.gif                  serves those files (one solid colour each, in stubs/tenor/gifs)
// Start it alone: java stubs/tenor/tenorstub/TenorStub.java [port] [gif folder]
// and point the app at it with the system property tenor.url=http://127.0.0.1:PORT
package tenorstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TenorStub {

    private final HttpServer server;
    private final File folder;

    private TenorStub(HttpServer server, File folder) {
        this.server = server;
        this.folder = folder;
    }

    /** Starts serving on 127.0.0.1:port (0 takes a free port). */
    public static TenorStub start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        TenorStub stub = new TenorStub(server, folder);
        server.createContext("/v1/search", stub::search);
        server.createContext("/gifs/", stub::gif);
        server.start();
        return stub;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            // The key parameter is parsed but never checked, unlike Tenor, which rejects a search
            // that has no valid key.
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        List<String> words = Arrays.asList(params.getOrDefault("q", "").toLowerCase().split("[^\\p{L}\\p{N}]+"));
        // The limit defaults to 20 as in Tenor v1, but it is not capped at Tenor's maximum of 50.
        int limit = Integer.parseInt(params.getOrDefault("limit", "20"));

        List<String> names = new ArrayList<>();
        for (String file : folder.list((dir, name) -> name.endsWith(".gif"))) {
            names.add(file.substring(0, file.length() - 4));
        }
        names.sort(Comparator.<String>comparingLong(name -> -Arrays.stream(name.split("-")).filter(words::contains).count())
                .thenComparing(Comparator.naturalOrder()));

        StringBuilder json = new StringBuilder("{\"results\":[");
        for (int i = 0; i < Math.min(limit, names.size()); i++) {
            // Each result carries only the tinygif format, with no id or other fields, and the
            // reply has no next position for paging, which Tenor v1 results include.
            json.append(i == 0 ? "" : ",").append("{\"media\":[{\"tinygif\":{\"url\":\"")
                    .append(url()).append("/gifs/").append(names.get(i)).append(".gif\"}}]}");
        }
        send(exchange, 200, "application/json", json.append("]}").toString().getBytes(StandardCharsets.UTF_8));
    }

    private void gif(HttpExchange exchange) throws IOException {
        File file = new File(folder, new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) {
            send(exchange, 200, "image/gif", Files.readAllBytes(file.toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        TenorStub stub = start(port, new File(args.length > 1 ? args[1] : "stubs/tenor/gifs"));
        System.out.println("Tenor stand-in at " + stub.url());
    }
}

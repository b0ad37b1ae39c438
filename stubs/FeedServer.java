// Stand-in server for the app's outside hosts, which can't be reached here: the feeds' JSON host
// (www.jasonbase.com), whose /things/<file> it serves with their images, and the YouTube Data API's
// playlistItems (www.googleapis.com). It serves HTTPS on 127.0.0.1:443 from a data folder; the test
// JVM's hosts file points those names here.
// Run: java stubs/FeedServer.java <data folder> <PKCS12 key store> <password>  (stubs/serve.sh does)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class FeedServer {

    public static void main(String[] args) throws Exception {
        Path data = Paths.get(args[0]);
        char[] password = args[2].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/things/", exchange -> {
            Path file = data.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
            reply(exchange, Files.isRegularFile(file) ? Files.readAllBytes(file) : null);
        });
        // Every stored line is sent in one response with no nextPageToken or pageInfo, and every
        // parameter but playlistId, such as maxResults, pageToken or key, is ignored. A missing
        // playlist gets a bare 404. The real playlistItems endpoint pages its items and sends a
        // JSON error body.
        server.createContext("/youtube/v3/playlistItems", exchange -> {
            Path file = data.resolve("playlists").resolve(query(exchange, "playlistId") + ".txt");
            reply(exchange, Files.isRegularFile(file) ? playlistItems(Files.readAllLines(file)).getBytes(StandardCharsets.UTF_8) : null);
        });
        server.start();
        System.out.println("FeedServer: serving " + data + " on https://127.0.0.1:443");
    }

    /** A stored playlist holds one video a line: its id, a tab, its title. */
    static String playlistItems(List<String> lines) {
        StringBuilder json = new StringBuilder("{\"items\":[");
        for (String line : lines) {
            if (line.isBlank())
                continue;
            String[] video = line.split("\t", 2);
            if (json.charAt(json.length() - 1) != '[')
                json.append(',');
            json.append("{\"snippet\":{\"title\":").append(quote(video[1]))
                    .append(",\"resourceId\":{\"videoId\":").append(quote(video[0])).append("}}}");
        }
        return json.append("]}").toString();
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&"))
            if (pair.startsWith(name + "="))
                return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
        return "";
    }

    /** Sends the body, or 404 when there is none. */
    static void reply(HttpExchange exchange, byte[] body) throws java.io.IOException {
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (body != null)
                out.write(body);
        }
    }
}

/*
 * Stand-in for the two sites the app calls, which can't be reached from here: the wallpaper site
 * (alpha.wallhaven.cc: listing and search pages, detail pages, images) and the ringtone list host
 * (ringtones.example: the list file and its mp3 files). One HTTPS server on 127.0.0.1:443 for both
 * names; run.sh beside it makes its certificate and points the names at this machine.
 * Usage: java StandIn.java <this folder> <keystore.jks>
 */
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
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandIn {
    static final String WALL = "alpha.wallhaven.cc";
    /**
     * Four hits fill a page here, where the real site lists 24 a page by default, so a small
     * wallpaper list still spans several pages.
     */
    static final int PER_PAGE = 4;
    static Path dir;
    static List<String[]> walls = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        dir = Path.of(args[0]);
        for (String line : Files.readAllLines(dir.resolve("wallpapers.csv"))) {
            if (!line.startsWith("#") && !line.isBlank())
                walls.add(line.split(","));
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        keyStore.load(new FileInputStream(args[1]), password);
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StandIn::handle);
        server.start();
    }

    static void handle(HttpExchange exchange) {
        try (exchange) {
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            if (host.equals(WALL) && path.equals("/search"))
                send(exchange, 200, "text/html", search(query(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8));
            else if (host.equals(WALL) && path.startsWith("/wallpaper/") && find(path.substring(11)) != null)
                send(exchange, 200, "text/html", detail(path.substring(11)).getBytes(StandardCharsets.UTF_8));
            else {
                Path file = dir.resolve(host.equals(WALL) ? "img" : "ringtones").resolve(path.substring(1)).normalize();
                if (path.length() > 1 && file.startsWith(dir) && Files.isRegularFile(file))
                    send(exchange, 200, path.endsWith(".png") ? "image/png" : path.endsWith(".mp3") ? "audio/mpeg" : "text/plain", Files.readAllBytes(file));
                else
                    send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void send(HttpExchange exchange, int code, String type, byte[] body) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                map.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return map;
    }

    static String[] find(String id) {
        for (String[] w : walls)
            if (w[0].equals(id))
                return w;
        return null;
    }

    /** q: words that must all be among a wallpaper's tags (empty: all); sorting: views or date_added; page from 1. */
    static String search(Map<String, String> q) {
        List<String[]> hits = new ArrayList<>();
        String words = q.getOrDefault("q", "").trim().toLowerCase();
        for (String[] w : walls) {
            boolean match = true;
            for (String word : words.split("\\s+"))
                match &= word.isEmpty() || List.of(w[1].split(" ")).contains(word);
            if (match)
                hits.add(w);
        }
        // Any sorting value but date_added orders by views, so values the real site also accepts,
        // such as random, toplist, favorites or relevance, all fall back to views here.
        int column = "date_added".equals(q.get("sorting")) ? 5 : 4;
        Comparator<String[]> order = column == 4 ? Comparator.comparingLong(w -> Long.parseLong(w[4])) : Comparator.comparing(w -> w[5]);
        hits.sort("asc".equals(q.get("order")) ? order : order.reversed());
        int page = Math.max(1, Integer.parseInt(q.getOrDefault("page", "1")));
        StringBuilder html = new StringBuilder("<html><body><div id=\"main\"><section id=\"thumbs\"><section class=\"thumb-listing-page\"><ul>\n");
        for (int i = (page - 1) * PER_PAGE; i < Math.min(hits.size(), page * PER_PAGE); i++) {
            String[] w = hits.get(i);
            html.append("<li><figure class=\"thumb\"><img data-src=\"https://" + WALL + "/" + w[0] + ".png\">"
                    + "<a class=\"preview\" href=\"https://" + WALL + "/wallpaper/" + w[0] + "\"></a>"
                    + "<div class=\"thumb-info\"><span class=\"wall-res\">" + w[2] + "</span><a class=\"wall-favs\">" + w[3] + "</a></div></figure></li>\n");
        }
        return html.append("</ul></section></section></div></body></html>\n").toString();
    }

    static String detail(String id) {
        // The page carries only the wallpaper image, none of the tags, uploader or other details
        // that the real detail page shows.
        return "<html><body><div id=\"main\"><section id=\"showcase\"><div class=\"scrollbox\">"
                + "<img id=\"wallpaper\" data-cfsrc=\"//" + WALL + "/" + id + ".png\"></div></section></div></body></html>\n";
    }
}

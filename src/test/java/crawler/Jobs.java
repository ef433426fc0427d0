package crawler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

/**
 * What the tests share: a program run as its users run it, pages served on 127.0.0.1, and the
 * tables and data folder of the tests' own crawler.prop.
 */
public class Jobs {

    /** The folder of the tests' crawler.prop, as the build hands it to the tests. */
    public static final String HOME = System.getProperty("CRAWLER_HOME");

    /** An RDF/XML document: an object that is a resource, one that is a literal, one URI ending in .rdf. */
    public static final String DOC = "<?xml version=\"1.0\"?>\n"
        + "<rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\" xmlns:ex=\"http://example.org/terms#\">\n"
        + "  <rdf:Description rdf:about=\"http://example.org/alice\">\n"
        + "    <ex:name xml:lang=\"en\">Alice</ex:name>\n"
        + "    <ex:knows rdf:resource=\"http://example.org/bob\"/>\n"
        + "    <ex:seeAlso rdf:resource=\"http://example.org/more/alice.rdf#me\"/>\n"
        + "  </rdf:Description>\n"
        + "</rdf:RDF>\n";

    /** The facts rows that DOC gives under id, ordered by predicate. */
    public static List<String> docFacts(int id) {
        return List.of("http://example.org/alice | http://example.org/terms#knows | http://example.org/bob | " + id,
                       "http://example.org/alice | http://example.org/terms#name | Alice | " + id,
                       "http://example.org/alice | http://example.org/terms#seeAlso | http://example.org/more/alice.rdf#me | " + id);
    }

    /** Runs java CLASS ARGS in a JVM of its own, with the crawler.prop of home; returns all it printed. */
    public static String run(String home, String... program) throws Exception {
        List<String> command = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java",
            "-cp", System.getProperty("java.class.path"), "-DCRAWLER_HOME=" + home));
        command.addAll(List.of(program));
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes());
        process.waitFor();
        return out;
    }

    /** Runs one statement, the values as its parameters. */
    public static void update(String sql, Object... values) throws Exception {
        try (Connection con = DBAccess.getConnection(); PreparedStatement pstmt = con.prepareStatement(sql)) {
            for (int i = 0; i < values.length; i++)
                pstmt.setObject(i + 1, values[i]);
            pstmt.executeUpdate();
        }
    }

    /** Each row of the query, its columns joined by " | ". */
    public static List<String> rows(String query) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection con = DBAccess.getConnection(); ResultSet res = con.createStatement().executeQuery(query)) {
            int columns = res.getMetaData().getColumnCount();
            while (res.next()) {
                List<String> row = new ArrayList<>();
                for (int i = 1; i <= columns; i++)
                    row.add(res.getString(i));
                rows.add(String.join(" | ", row));
            }
        }
        return rows;
    }

    /** Empties both tables. */
    public static void clear() throws Exception {
        update("delete from urls");
        update("delete from facts");
    }

    /** The data folder, created and emptied. */
    public static File emptyData() {
        File data = new File(Props.getProperty("data"));
        data.mkdirs();
        for (File file : data.listFiles())
            file.delete();
        return data;
    }

    /** Serves pages (path to body) on 127.0.0.1 and records each path asked for; others answer 404. */
    public static class Site implements AutoCloseable {
        public final Map<String, String> pages = new HashMap<>();
        public final List<String> requested = new ArrayList<>();
        private final HttpServer server;
        public final String base;

        public Site() throws IOException {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                requested.add(path);
                String page = pages.get(path);
                if (page == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    byte[] body = page.getBytes("UTF-8");
                    exchange.sendResponseHeaders(200, body.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(body);
                    }
                }
                exchange.close();
            });
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }

        public void close() {
            server.stop(0);
        }
    }
}

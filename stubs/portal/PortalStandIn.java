/*
 * Stand-in for the school portal's mobile service, which can't be had here. It is not part of the
 * app. Plain HTTP on the port it is given; it answers TextMsgReceiver, FileMsgReceiver and
 * ClassSectionMaster from the school data file beside it (schools.txt), keeps and prints one line
 * per message it receives, and accepts a message when the school code is known, recipients are
 * given and the text or the decoded file is not empty.
 *
 * Run: java stubs/portal/PortalStandIn.java PORT [DATA_FILE]
 */

package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PortalStandIn {
    /** School code to its lines of data: ClassId, ClassName, SectionId, SectionName. */
    private final Map<String, List<String[]>> schools = new LinkedHashMap<>();
    private final HttpServer server;
    /** One line per message received, in order. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<>());

    public PortalStandIn(int port, Path data) throws IOException {
        for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] f = line.split("\\|", -1);
            schools.computeIfAbsent(f[0], k -> new ArrayList<>()).add(new String[]{f[1], f[2], f[3], f[4]});
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String school = form.getOrDefault("SchoolCode", "");
        String to = form.getOrDefault("SelectedOptions", "");
        boolean known = schools.containsKey(school);
        String reply;
        if (method.equals("TextMsgReceiver")) {
            String msg = form.getOrDefault("Msg", "");
            log(method + " " + form.get("MsgType") + " to " + form.get("UserType") + " [" + to + "] school " + school + ": " + msg);
            reply = ack(known && !to.isEmpty() && !msg.isEmpty());
        } else if (method.equals("FileMsgReceiver")) {
            byte[] file;
            try {
                file = Base64.getDecoder().decode(form.getOrDefault("File", ""));
            } catch (IllegalArgumentException e) {
                file = new byte[0];
            }
            log(method + " " + form.get("MsgType") + " to " + form.get("UserType") + " [" + to + "] school " + school
                    + ": " + form.get("FileName") + " " + file.length + " bytes");
            reply = ack(known && !to.isEmpty() && file.length > 0);
        } else if (method.equals("ClassSectionMaster")) {
            reply = masters(schools.getOrDefault(school, List.of()));
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void log(String line) {
        received.add(line);
        System.out.println(line);
    }

    /** A form body such as "&a=1&b=2"; values are URL-decoded where they decode. */
    private static Map<String, String> parse(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            String value = pair.substring(eq + 1);
            try {
                value = URLDecoder.decode(value, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                // Left as sent where it is not valid URL encoding.
            }
            form.put(pair.substring(0, eq), value);
        }
        return form;
    }

    private static String ack(boolean accepted) {
        return "[{\"ReceiveACK\":\"" + (accepted ? 1 : 0) + "\"}]";
    }

    private static String masters(List<String[]> lines) {
        List<String> classes = new ArrayList<>();
        List<String> sections = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (String[] l : lines) {
            if (!seen.contains(l[0])) {
                seen.add(l[0]);
                classes.add("{\"ClassId\":" + quote(l[0]) + ",\"ClassName\":" + quote(l[1]) + "}");
            }
            if (!l[2].isEmpty()) {
                sections.add("{\"ClassId\":" + quote(l[0]) + ",\"SectionId\":" + quote(l[2]) + ",\"SectionName\":" + quote(l[3]) + "}");
            }
        }
        return "{\"Classes\":[" + String.join(",", classes) + "],\"Sections\":[" + String.join(",", sections) + "]}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/portal/schools.txt");
        PortalStandIn standIn = new PortalStandIn(Integer.parseInt(args[0]), data);
        standIn.start();
        System.out.println("Portal stand-in on http://127.0.0.1:" + standIn.port() + "/");
    }
}

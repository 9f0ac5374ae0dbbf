/*
 * Stand-in for the Firebase Realtime Database server and for FCM's legacy send endpoint, which
 * can't be had here. Plain Java (no Android), one JSON tree kept in memory, one port serving:
 * - the legacy client's websocket protocol v5 (com.firebase.client 2.5.2, ws://host:port/.ws):
 *   listen (q), unlisten (n), set/push (p), merge (m); auth, unauth, stats and onDisconnect
 *   (o, om, oc: the app sets none) are only acknowledged. Each change goes to every listen at,
 *   above or below the written path, the writer's included, before the writer's "ok".
 *   {".sv":"timestamp"} becomes the server's time.
 * - the REST API: GET <path>.json answers the node (null where there is none; integer keys come
 *   out as an array, as Firebase renders them); POST <path>.json pushes its JSON body as a new
 *   child and answers {"name": key}; a body that isn't JSON gets Firebase's 400 error. The
 *   ".json" suffix is not enforced. REST writes reach websocket listeners too.
 * - FCM: POST /fcm/send (legacy HTTP format, header "Authorization: key=...") keeps each message
 *   per receiver token ("to"), answers like FCM; fcmMessages(token) or GET /fcm/sent/<token>.json
 *   show what reached whom.
 * Start: FirebaseServer.start(port) (0 = a free port), or main [port] (default 8092).
 */
package stubs.firebase;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Imitates the Firebase Realtime Database and FCM's legacy send endpoint on one loopback port. An
 * accept thread hands each socket to its own daemon thread, which reads the HTTP request head and
 * then either upgrades to the websocket protocol or answers one REST or FCM request. The JSON
 * tree, the FCM store and the push-key state are shared by those threads and guarded by this
 * object's monitor, while each Conn serializes its own sends. Writes from either side go through
 * set, which brings the value to its stored form, and then through publish, which sends the
 * resulting nodes to every listen the path touches.
 */
public class FirebaseServer {
    private static final ObjectMapper JSON = new ObjectMapper();
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final int CHUNK = 16384;

    private final ServerSocket server;
    private final Thread acceptor;
    private final Set<Conn> conns = ConcurrentHashMap.newKeySet();
    private final Map<String, List<String>> fcm = new HashMap<>();
    private final Random random = new Random();
    private final int[] lastRandom = new int[12];
    private long lastPushTime;
    private Object tree; // nested Map<String, Object> with String/Number/Boolean leaves; null = empty

    private FirebaseServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        acceptor = new Thread(this::acceptLoop, "firebase-stub");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public static FirebaseServer start(int port) {
        try {
            return new FirebaseServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        close(server);
        for (Conn c : conns) close(c.socket);
    }

    public static void main(String[] args) throws InterruptedException {
        FirebaseServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8092);
        String base = "http://127.0.0.1:" + s.port() + "/";
        System.out.println("-Ddreamgirl.firebase_url=" + base + "messages/");
        System.out.println("-Ddreamgirl.database_url=" + base);
        System.out.println("-Ddreamgirl.fcm_url=" + base + "fcm/send");
        s.acceptor.join();
    }

    /** A copy of the node at path (Maps, Strings, Numbers, Booleans), or null where there is none. */
    public synchronized Object get(String path) {
        try {
            return JSON.readValue(JSON.writeValueAsString(at(path)), Object.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Sets the node at path as a client's set would (null removes it); listeners are told. */
    public synchronized void put(String path, Object value) {
        set(path, value);
        publish(norm(path), null);
    }

    /** The JSON bodies POSTed to /fcm/send for this receiver token, oldest first. */
    public synchronized List<String> fcmMessages(String token) {
        return new ArrayList<>(fcm.getOrDefault(token, new ArrayList<>()));
    }

    // ---- the tree

    private static List<String> segments(String path) {
        List<String> s = new ArrayList<>(Arrays.asList(path.split("/")));
        s.removeIf(String::isEmpty);
        return s;
    }

    private static String norm(String path) {
        return "/" + String.join("/", segments(path));
    }

    /** a is at or below b */
    private static boolean under(String a, String b) {
        return a.equals(b) || b.equals("/") || a.startsWith(b + "/");
    }

    private Object at(String path) {
        Object node = tree;
        for (String s : segments(path)) node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
        return node;
    }

    private void set(String path, Object value) {
        tree = with(tree, segments(path), 0, clean(value, System.currentTimeMillis()));
    }

    @SuppressWarnings("unchecked")
    private static Object with(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) return value;
        Map<String, Object> m = node instanceof Map ? (Map<String, Object>) node : new TreeMap<>();
        Object child = with(m.get(path.get(i)), path, i + 1, value);
        if (child == null) m.remove(path.get(i));
        else m.put(path.get(i), child);
        return m.isEmpty() ? null : m;
    }

    /** Stored form: lists become maps keyed by index, empty maps and nulls vanish, server values are resolved. */
    private static Object clean(Object v, long now) {
        if (v instanceof List) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (int i = 0; i < ((List<?>) v).size(); i++) m.put(String.valueOf(i), ((List<?>) v).get(i));
            v = m;
        }
        if (!(v instanceof Map)) return v;
        if ("timestamp".equals(((Map<?, ?>) v).get(".sv"))) return now;
        Map<String, Object> out = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
            Object c = clean(e.getValue(), now);
            if (c != null) out.put(String.valueOf(e.getKey()), c);
        }
        return out.isEmpty() ? null : out;
    }

    /** REST form: a node whose keys are all integers below twice its size is an array, as in Firebase. */
    private static Object restForm(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> out = new LinkedHashMap<>();
        boolean ints = true;
        int max = -1;
        for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
            String k = (String) e.getKey();
            out.put(k, restForm(e.getValue()));
            ints = ints && k.matches("0|[1-9][0-9]{0,8}");
            if (ints) max = Math.max(max, Integer.parseInt(k));
        }
        if (!ints || max >= 2 * out.size()) return out;
        List<Object> list = new ArrayList<>();
        for (int i = 0; i <= max; i++) list.add(out.get(String.valueOf(i)));
        return list;
    }

    /** Sends the change at path to every listen it touches: a set (mergedKeys null) or a merge. */
    private void publish(String path, Iterable<String> mergedKeys) {
        for (Conn c : conns) {
            for (Listen l : c.listens) {
                if (under(path, l.path)) {
                    if (mergedKeys == null) {
                        c.send(data("d", path, at(path), l.tag));
                    } else {
                        Map<String, Object> d = new LinkedHashMap<>();
                        for (String k : mergedKeys) d.put(k, at(path + "/" + k));
                        c.send(data("m", path, d, l.tag));
                    }
                } else if (under(l.path, path)) {
                    c.send(data("d", l.path, at(l.path), l.tag));
                }
            }
        }
    }

    private static Map<String, Object> data(String action, String path, Object value, Object tag) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("p", path);
        b.put("d", value);
        if (tag != null) b.put("t", tag);
        return message("a", action, "b", b);
    }

    private static Map<String, Object> message(String k1, Object v1, String k2, Object v2) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put(k1, v1);
        d.put(k2, v2);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("t", "d");
        m.put("d", d);
        return m;
    }

    /** A push key as the clients make them: 8 chars of time, then 12 random ones (incremented within one ms). */
    private synchronized String pushKey() {
        long now = System.currentTimeMillis();
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--, now /= 64) key[i] = PUSH_CHARS.charAt((int) (now % 64));
        if (System.currentTimeMillis() != lastPushTime) {
            for (int i = 0; i < 12; i++) lastRandom[i] = random.nextInt(64);
        } else {
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
            if (i >= 0) lastRandom[i]++;
        }
        lastPushTime = System.currentTimeMillis();
        for (int i = 0; i < 12; i++) key[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        return new String(key);
    }

    // ---- connections

    private void acceptLoop() {
        try {
            while (true) {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "firebase-stub-conn");
                t.setDaemon(true);
                t.start();
            }
        } catch (IOException stopped) {
            // server socket closed by stop()
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            OutputStream out = new BufferedOutputStream(s.getOutputStream());
            String[] request = line(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String l = line(in); !l.isEmpty(); l = line(in)) {
                int i = l.indexOf(':');
                if (i > 0) headers.put(l.substring(0, i).trim().toLowerCase(), l.substring(i + 1).trim());
            }
            if ("websocket".equalsIgnoreCase(headers.get("upgrade"))) {
                websocket(s, in, out, headers);
            } else {
                byte[] body = new byte[Integer.parseInt(headers.getOrDefault("content-length", "0"))];
                in.readFully(body);
                // Only the path of the URI is used, so REST query parameters such as shallow or
                // orderBy are ignored here, whereas Firebase applies them.
                http(out, request[0], new URI(request[1]).getPath(), headers, new String(body, StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            // connection ended or malformed request: drop it
        }
    }

    private static String line(DataInputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') if (c != '\r') sb.append((char) c);
        if (c == -1 && sb.length() == 0) throw new EOFException();
        return sb.toString();
    }

    // ---- REST and FCM over plain HTTP/1.1

    private void http(OutputStream out, String method, String path, Map<String, String> headers, String body) throws IOException {
        int code = 200;
        Object answer;
        if (path.equals("/fcm/send") && method.equals("POST")) {
            String auth = headers.getOrDefault("authorization", "");
            Map<?, ?> msg = null;
            try {
                msg = JSON.readValue(body, Map.class);
            } catch (IOException e) {
                // not a JSON object: answered below
            }
            // Any non-empty key passes here, unlike FCM, which answers 401 for a server key it
            // does not recognise.
            if (!auth.startsWith("key=") || auth.length() == 4) {
                respond(out, 401, "text/plain", "Unauthorized: the header Authorization: key=<server key> is missing");
                return;
            }
            if (msg == null) {
                respond(out, 400, "text/plain", "JSON_PARSING_ERROR: the body is not a JSON object");
                return;
            }
            // Only "to" is read, so a body that names its receivers with registration_ids gets
            // MissingRegistration here, whereas FCM's legacy API accepts that field.
            Object to = msg.get("to");
            Map<String, Object> result = new LinkedHashMap<>();
            if (to instanceof String && !((String) to).isEmpty()) {
                synchronized (this) {
                    fcm.computeIfAbsent((String) to, k -> new ArrayList<>()).add(body);
                }
                result.put("message_id", "0:" + System.currentTimeMillis() + "%" + Long.toHexString(random.nextLong()));
            } else {
                result.put("error", "MissingRegistration");
            }
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("multicast_id", random.nextLong() & Long.MAX_VALUE);
            a.put("success", result.containsKey("error") ? 0 : 1);
            a.put("failure", result.containsKey("error") ? 1 : 0);
            a.put("canonical_ids", 0);
            a.put("results", Arrays.asList(result));
            answer = a;
        } else if (path.startsWith("/fcm/sent/") && method.equals("GET")) {
            List<Object> sent = new ArrayList<>();
            for (String m : fcmMessages(path.substring(10).replaceFirst("\\.json$", ""))) sent.add(JSON.readValue(m, Object.class));
            answer = sent;
        } else {
            String p = path.replaceFirst("\\.json$", "");
            if (method.equals("GET")) {
                synchronized (this) {
                    answer = restForm(at(p));
                }
            } else if (method.equals("POST")) {
                try {
                    Object value = JSON.readValue(body, Object.class);
                    String key = pushKey();
                    put(p + "/" + key, value);
                    answer = Collections.singletonMap("name", key);
                } catch (IOException e) {
                    code = 400;
                    answer = Collections.singletonMap("error", "Invalid data; couldn't parse JSON object, array, or value.");
                }
            } else {
                // PUT, PATCH and DELETE get 405 in this stub, whereas the Firebase REST API serves
                // them.
                code = 405;
                answer = Collections.singletonMap("error", "The stand-in serves GET and POST only.");
            }
        }
        respond(out, code, "application/json; charset=utf-8", JSON.writeValueAsString(answer));
    }

    private static void respond(OutputStream out, int code, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        String reason = code == 200 ? "OK" : code == 400 ? "Bad Request" : code == 401 ? "Unauthorized" : "Method Not Allowed";
        out.write(("HTTP/1.1 " + code + " " + reason + "\r\nContent-Type: " + type + "\r\nContent-Length: " + b.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(b);
        out.flush();
    }

    // ---- the websocket protocol

    private void websocket(Socket s, DataInputStream in, OutputStream out, Map<String, String> headers) throws Exception {
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(
                (headers.get("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: "
                + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        Conn c = new Conn(s, out);
        String host = headers.getOrDefault("host", "127.0.0.1");
        Map<String, Object> hello = new LinkedHashMap<>();
        hello.put("ts", System.currentTimeMillis());
        hello.put("v", "5");
        hello.put("h", host.contains(":") ? host : host + ":" + port());
        hello.put("s", Long.toHexString(random.nextLong()));
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("t", "h");
        h.put("d", hello);
        Map<String, Object> control = new LinkedHashMap<>();
        control.put("t", "c");
        control.put("d", h);
        c.send(control);
        conns.add(c);
        try {
            int chunks = 0;
            StringBuilder whole = new StringBuilder();
            for (String m = c.read(in); m != null; m = c.read(in)) {
                if (chunks == 0 && m.length() <= 6 && m.matches("[0-9]+")) { // a chunk count, or "0" = keepalive
                    chunks = Integer.parseInt(m);
                    whole.setLength(0);
                } else if (chunks > 0) {
                    whole.append(m);
                    if (--chunks == 0) handle(c, whole.toString());
                } else {
                    handle(c, m);
                }
            }
        } finally {
            conns.remove(c);
        }
    }

    @SuppressWarnings("unchecked")
    private void handle(Conn c, String text) throws IOException {
        Map<String, Object> msg = JSON.readValue(text, Map.class);
        if (!"d".equals(msg.get("t"))) return;
        Map<String, Object> d = (Map<String, Object>) msg.get("d");
        Map<String, Object> b = d.get("b") instanceof Map ? (Map<String, Object>) d.get("b") : new HashMap<>();
        String path = norm(String.valueOf(b.getOrDefault("p", "")));
        Object answer = null;
        synchronized (this) {
            switch (String.valueOf(d.get("a"))) {
                case "q":
                    // The query is kept only so that unlisten can match it. This stub sends the
                    // whole node to every listen, unlike Firebase, which filters and orders the
                    // data by the listen's query.
                    c.listens.add(new Listen(path, b.get("q"), b.get("t")));
                    c.send(data("d", path, at(path), b.get("t")));
                    answer = new HashMap<>();
                    break;
                case "n":
                    c.listens.removeIf(l -> l.path.equals(path) && Objects.equals(l.query, b.get("q")));
                    break;
                case "p":
                    put(path, b.get("d"));
                    break;
                case "m":
                    Map<String, Object> values = (Map<String, Object>) b.get("d");
                    for (Map.Entry<String, Object> e : values.entrySet()) set(path + "/" + e.getKey(), e.getValue());
                    publish(path, values.keySet());
                    break;
                default: // s (stats), auth, unauth, o / om / oc: acknowledged only
                    break;
            }
            Map<String, Object> ok = new LinkedHashMap<>();
            ok.put("s", "ok");
            ok.put("d", answer);
            if (d.get("r") != null) c.send(message("r", d.get("r"), "b", ok));
        }
    }

    private static final class Listen {
        final String path;
        final Object query;
        final Object tag;

        Listen(String path, Object query, Object tag) {
            this.path = path;
            this.query = query;
            this.tag = tag;
        }
    }

    private static final class Conn {
        final Socket socket;
        final OutputStream out;
        final List<Listen> listens = new ArrayList<>();

        Conn(Socket socket, OutputStream out) {
            this.socket = socket;
            this.out = out;
        }

        /** Sends one protocol message, as a count and chunks when longer than 16384 chars. */
        synchronized void send(Object message) {
            try {
                String s = JSON.writeValueAsString(message);
                if (s.length() > CHUNK) {
                    int n = (s.length() + CHUNK - 1) / CHUNK;
                    frame(1, String.valueOf(n).getBytes(StandardCharsets.UTF_8));
                    for (int i = 0; i < n; i++) frame(1, s.substring(i * CHUNK, Math.min(s.length(), (i + 1) * CHUNK)).getBytes(StandardCharsets.UTF_8));
                } else {
                    frame(1, s.getBytes(StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                close(socket);
            }
        }

        /** Server frames are unmasked. */
        synchronized void frame(int opcode, byte[] p) throws IOException {
            out.write(0x80 | opcode);
            if (p.length < 126) {
                out.write(p.length);
            } else if (p.length < 65536) {
                out.write(126);
                out.write(p.length >> 8);
                out.write(p.length);
            } else {
                out.write(127);
                for (int i = 56; i >= 0; i -= 8) out.write((int) ((long) p.length >>> i));
            }
            out.write(p);
            out.flush();
        }

        /** The next text message (fragments joined, client masks removed), or null once the client closes. */
        String read(DataInputStream in) throws IOException {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                int b0 = in.readUnsignedByte(), b1 = in.readUnsignedByte();
                long len = b1 & 127;
                if (len == 126) len = in.readUnsignedShort();
                else if (len == 127) len = in.readLong();
                byte[] mask = new byte[4];
                if ((b1 & 128) != 0) in.readFully(mask);
                byte[] p = new byte[(int) len];
                in.readFully(p);
                for (int i = 0; i < p.length; i++) p[i] ^= mask[i & 3];
                int opcode = b0 & 15;
                if (opcode == 8) {
                    frame(8, p);
                    return null;
                } else if (opcode == 9) {
                    frame(10, p);
                } else if (opcode < 3) { // text, binary, continuation
                    message.write(p);
                    if ((b0 & 128) != 0) return message.toString("UTF-8");
                }
            }
        }
    }

    private static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}

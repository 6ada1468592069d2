// Stand-in for the app's portal servers (CONVENTIONS.md, "The portal servers: one stand-in"): a plain
// HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver) made the JVM's HTTP proxy, so the app's fixed
// URLs reach it unchanged. It answers from files in a data folder and records every request.
package com.torvevo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Start with {@link #start(File)}; while it runs, every plain-HTTP request of the JVM (HttpURLConnection,
 * xUtils, ksoap2, okhttp, an Apache client whose route planner reads the JVM proxy) goes to it, except
 * requests for 127.0.0.1/localhost, which go direct (the JDK's default non-proxy hosts). HTTPS is pointed
 * at it too and refused, so nothing reaches the outside.
 * <p>
 * Answer for {@code http://host[:port]/path?...}: the first existing file of
 * {@code <data>/<host>[_<port>]/<path>/<value>} for the parameters s, c, a, commend, action (in that order,
 * when the request has them), then {@code <data>/<host>[_<port>]/<path>}; each tried as is, then with
 * ".json", then ".xml". For a SOAP call the method (the first element in the SOAP body) counts as the
 * value of "action" and its child elements as parameters. No file: 404.
 */
public final class PortalStandIn {

    /** One request the stand-in received. */
    public static final class Request {
        public final String method;
        /** Full URL as the app asked for it, with the query string. */
        public final String url;
        public final String host;
        public final int port;
        public final String path;
        /** Query, url-encoded form, multipart (file parts: the file name) and SOAP parameters. */
        public final Map<String, List<String>> params;
        /** The request body as UTF-8 text. */
        public final String body;
        /** The file that answered, or null for a 404. */
        public final File answeredWith;

        Request(String method, String url, String host, int port, String path,
                Map<String, List<String>> params, String body, File answeredWith) {
            this.method = method;
            this.url = url;
            this.host = host;
            this.port = port;
            this.path = path;
            this.params = params;
            this.body = body;
            this.answeredWith = answeredWith;
        }

        /** First value of a parameter, or null. */
        public String param(String name) {
            List<String> values = params.get(name);
            return values == null || values.isEmpty() ? null : values.get(0);
        }

        @Override
        public String toString() {
            return method + " " + url + " " + params;
        }
    }

    private static final String[] LOOKUP_PARAMS = {"s", "c", "a", "commend", "action"};
    private static final String[] SUFFIXES = {"", ".json", ".xml"};
    private static final String[] PROXY_KEYS = {"http.proxyHost", "http.proxyPort", "https.proxyHost",
            "https.proxyPort", "http.nonProxyHosts"};

    private static PortalStandIn current;

    private final File dataFolder;
    private final HttpServer server;
    private final ExecutorService executor;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    private final Map<String, String> savedProperties = new LinkedHashMap<>();

    private PortalStandIn(File dataFolder) throws IOException {
        this.dataFolder = dataFolder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "portal-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
    }

    /** Starts a stand-in answering from dataFolder and makes it the JVM's HTTP proxy (stops a running one first). */
    public static synchronized PortalStandIn start(File dataFolder) throws IOException {
        if (current != null) {
            current.stop();
        }
        PortalStandIn standIn = new PortalStandIn(dataFolder);
        standIn.server.start();
        for (String key : PROXY_KEYS) {
            standIn.savedProperties.put(key, System.getProperty(key));
        }
        String port = String.valueOf(standIn.getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        // Unset, the JDK keeps localhost|127.*|[::1] direct: test servers on 127.0.0.1 don't loop here.
        System.clearProperty("http.nonProxyHosts");
        current = standIn;
        return standIn;
    }

    /** The running stand-in, or null. */
    public static synchronized PortalStandIn current() {
        return current;
    }

    /** Stops it and puts the JVM's proxy settings back as they were. */
    public void stop() {
        synchronized (PortalStandIn.class) {
            if (current == this) {
                for (Map.Entry<String, String> e : savedProperties.entrySet()) {
                    if (e.getValue() == null) {
                        System.clearProperty(e.getKey());
                    } else {
                        System.setProperty(e.getKey(), e.getValue());
                    }
                }
                current = null;
            }
        }
        server.stop(0);
        executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public File getDataFolder() {
        return dataFolder;
    }

    /** A copy of the requests received so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The requests whose path ends with pathEnd, oldest first. */
    public List<Request> requests(String pathEnd) {
        List<Request> found = new ArrayList<>();
        for (Request r : requests()) {
            if (r.path.endsWith(pathEnd)) {
                found.add(r);
            }
        }
        return found;
    }

    public void clearRequests() {
        requests.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            // HTTPS through a proxy begins with CONNECT. Refusing it with 403 makes every HTTPS
            // call fail instead of being tunnelled out.
            if ("CONNECT".equalsIgnoreCase(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(403, -1);
                return;
            }
            URI uri = exchange.getRequestURI();
            String host = uri.getHost();
            int port = uri.getPort();
            if (host == null) {
                String hostHeader = exchange.getRequestHeaders().getFirst("Host");
                host = hostHeader == null ? "127.0.0.1" : hostHeader;
                int colon = host.lastIndexOf(':');
                if (colon > 0 && host.indexOf(']') < colon) {
                    port = Integer.parseInt(host.substring(colon + 1));
                    host = host.substring(0, colon);
                }
            }
            String path = uri.getRawPath() == null || uri.getRawPath().isEmpty() ? "/" : decode(uri.getRawPath());
            String query = uri.getRawQuery();
            String url = "http://" + host + (port > 0 ? ":" + port : "") + uri.getRawPath()
                    + (query == null ? "" : "?" + query);

            Map<String, List<String>> params = new LinkedHashMap<>();
            if (query != null) {
                parseUrlEncoded(query, params);
            }
            byte[] bodyBytes = readAll(exchange.getRequestBody());
            String body = new String(bodyBytes, StandardCharsets.UTF_8);
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String soapMethod = null;
            if (contentType != null && contentType.startsWith("multipart/")) {
                parseMultipart(bodyBytes, contentType, params);
            } else if (contentType != null && contentType.contains("xml") && body.contains("Envelope")) {
                soapMethod = parseSoap(body, params);
            } else if (bodyBytes.length > 0 && (contentType == null
                    || contentType.startsWith("application/x-www-form-urlencoded"))) {
                parseUrlEncoded(body, params);
            }

            File answer = find(host, port, path, params, soapMethod);
            requests.add(new Request(exchange.getRequestMethod(), url, host, port, path,
                    Collections.unmodifiableMap(params), body, answer));

            if (answer == null) {
                byte[] notFound = ("no file for " + url).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
                exchange.sendResponseHeaders(404, notFound.length);
                exchange.getResponseBody().write(notFound);
                return;
            }
            byte[] content = Files.readAllBytes(answer.toPath());
            exchange.getResponseHeaders().set("Content-Type", contentType(answer.getName()));
            // HttpServer reads a length of 0 as chunked output of unknown length, so an empty file
            // is sent with -1, meaning no body at all.
            exchange.sendResponseHeaders(200, content.length == 0 ? -1 : content.length);
            if (content.length > 0) {
                OutputStream out = exchange.getResponseBody();
                out.write(content);
            }
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private File find(String host, int port, String path, Map<String, List<String>> params, String soapMethod) {
        File base = new File(dataFolder, host + (port > 0 && port != 80 ? "_" + port : ""));
        String relative = path.startsWith("/") ? path.substring(1) : path;
        List<String> candidates = new ArrayList<>();
        for (String name : LOOKUP_PARAMS) {
            List<String> values = params.get(name);
            String value = values == null || values.isEmpty() ? null : values.get(0);
            if (value == null && "action".equals(name)) {
                value = soapMethod;
            }
            if (value != null && !value.isEmpty()) {
                candidates.add(relative + "/" + (value.startsWith("/") ? value.substring(1) : value));
            }
        }
        candidates.add(relative);
        for (String candidate : candidates) {
            if (candidate.contains("..")) {
                continue;
            }
            for (String suffix : SUFFIXES) {
                File f = new File(base, candidate + suffix);
                if (f.isFile()) {
                    return f;
                }
            }
        }
        return null;
    }

    private static String contentType(String fileName) {
        if (fileName.endsWith(".json")) {
            return "application/json; charset=utf-8";
        }
        if (fileName.endsWith(".xml")) {
            return "text/xml; charset=utf-8";
        }
        String guessed = URLConnection.guessContentTypeFromName(fileName);
        return guessed != null ? guessed : "text/plain; charset=utf-8";
    }

    private static void add(Map<String, List<String>> params, String name, String value) {
        List<String> values = params.get(name);
        if (values == null) {
            values = new ArrayList<>();
            params.put(name, values);
        }
        values.add(value);
    }

    private static void parseUrlEncoded(String text, Map<String, List<String>> params) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            add(params, decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");

    /** Text parts give their text; file parts give their file name. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, List<String>> params) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so text parts can be cut out and read again as UTF-8.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        // The piece before the first boundary and the closing "--" piece have no blank line after
        // headers, so they are skipped as parts.
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            Matcher name = NAME.matcher(headers);
            if (!name.find()) {
                continue;
            }
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            Matcher fileName = FILE_NAME.matcher(headers);
            String text = fileName.find() ? fileName.group(1)
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            add(params, new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), text);
        }
    }

    private static final Pattern SOAP_BODY = Pattern.compile("<(?:\\w+:)?Body[^>]*>\\s*<(?:\\w+:)?(\\w+)[^>]*>(.*?)</(?:\\w+:)?\\1>",
            Pattern.DOTALL);
    private static final Pattern SOAP_ARG = Pattern.compile("<(?:\\w+:)?(\\w+)[^>]*?(?:/>|>(.*?)</(?:\\w+:)?\\1>)",
            Pattern.DOTALL);

    /** Returns the SOAP method name and adds its arguments to params. */
    private static String parseSoap(String body, Map<String, List<String>> params) {
        Matcher m = SOAP_BODY.matcher(body);
        if (!m.find()) {
            return null;
        }
        // For example, <Body><login><user>a</user><pwd/></login></Body> gives the method login and
        // the params user=a and pwd="". A nested element is kept whole as one value, markup
        // included.
        Matcher arg = SOAP_ARG.matcher(m.group(2));
        while (arg.find()) {
            String value = arg.group(2) == null ? "" : arg.group(2);
            add(params, arg.group(1), value.replace("&lt;", "<").replace("&gt;", ">")
                    .replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&"));
        }
        return m.group(1);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}

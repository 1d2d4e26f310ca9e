// Plain stand-in for the servers the app can't reach here (its API and H5 server, Taobao's goods description
// server), on the JDK's com.sun.net.httpserver. It serves as the HTTP proxy (http.proxyHost/http.proxyPort) and
// the HTTPS proxy (https.proxyHost/https.proxyPort, the same port), so any host works: a request for path P
// answers 200 with <data>/P.json (<data>/P/index.json when P ends in /, <data>/P as is when P has an
// extension), 404 when there is none. Each request's method, path and decoded parameters (query and form body)
// are kept.
// The public port is a small front: a plain request is relayed as is to the internal HttpServer; a CONNECT is
// answered 200, TLS is ended here with a certificate for the requested host and the tunnelled requests are
// relayed to the same HttpServer. The certificates are made with the JDK's keytool: a CA once per JVM (its
// certificate alone is in trustStore(), for javax.net.ssl.trustStore) and per host a key signed by it.
package com.evnetro.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class ApiServer {
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(params);
        }

        @Override
        public String toString() {
            return method + " " + path + " " + params;
        }
    }

    /** Password of the key stores (trust store included). */
    public static final String STORE_PASSWORD = "changeit";
    /** System property naming the CA's folder: one CA per JVM, whichever class loader starts a server. */
    private static final String CA_DIR = "com.evnetro.stub.ApiServer.ca";

    private final HttpServer server;
    private final ServerSocket front;
    private final ExecutorService connections = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ApiServer");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, SSLContext> tls = new HashMap<>();
    private final File dataDir;
    private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    private ApiServer(HttpServer server, ServerSocket front, File dataDir) {
        this.server = server;
        this.front = front;
        this.dataDir = dataDir;
    }

    /** Starts a server on the loopback address, port (0 = a free port) serving the files under dataDir. */
    public static ApiServer start(int port, File dataDir) throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
        final ApiServer apiServer = new ApiServer(httpServer, new ServerSocket(port, 50, loopback), dataDir);
        httpServer.createContext("/", exchange -> {
            try {
                apiServer.handle(exchange);
            } finally {
                exchange.close();
            }
        });
        httpServer.start();
        apiServer.connections.execute(apiServer::accept);
        return apiServer;
    }

    public int getPort() {
        return front.getLocalPort();
    }

    public void stop() {
        close(front);
        server.stop(0);
        connections.shutdown();
    }

    /** The trust store (PKCS12, STORE_PASSWORD) holding the CA that signs the hosts' certificates; made once per JVM. */
    public static synchronized File trustStore() throws IOException {
        String dir = System.getProperty(CA_DIR);
        if (dir == null) {
            File caDir = Files.createTempDirectory("apiserver-ca").toFile();
            File ca = new File(caDir, "ca.p12");
            File trustStore = new File(caDir, "trust.p12");
            for (File file : new File[]{caDir, ca, trustStore}) {
                file.deleteOnExit();
            }
            keytool(ca, "-alias", "ca", "-dname", "CN=ApiServer CA", "-ext", "bc:c");
            try {
                KeyStore trust = KeyStore.getInstance("PKCS12");
                trust.load(null, null);
                trust.setCertificateEntry("ca", load(ca).getCertificate("ca"));
                try (OutputStream out = new FileOutputStream(trustStore)) {
                    trust.store(out, STORE_PASSWORD.toCharArray());
                }
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
            dir = caDir.getPath();
            System.setProperty(CA_DIR, dir);
        }
        return new File(dir, "trust.p12");
    }

    /** TLS with a key for host signed by the CA; the key is made (keytool) on the host's first CONNECT. */
    private SSLContext tlsFor(String host) throws IOException, GeneralSecurityException {
        synchronized (ApiServer.class) {
            SSLContext context = tls.get(host);
            if (context == null) {
                File ca = new File(trustStore().getParentFile(), "ca.p12");
                KeyStore all = load(ca);
                if (!all.containsAlias(host)) {
                    keytool(ca, "-alias", host, "-dname", "CN=" + host, "-ext", "san=dns:" + host, "-signer", "ca");
                    all = load(ca);
                }
                char[] password = STORE_PASSWORD.toCharArray();
                KeyStore one = KeyStore.getInstance("PKCS12");
                one.load(null, null);
                one.setKeyEntry(host, all.getKey(host, password), password, all.getCertificateChain(host));
                KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keys.init(one, password);
                context = SSLContext.getInstance("TLS");
                context.init(keys.getKeyManagers(), null, null);
                tls.put(host, context);
            }
            return context;
        }
    }

    /** keytool -genkeypair into the key store with the given options. */
    private static void keytool(File keyStore, String... options) throws IOException {
        List<String> command = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-keyalg", "EC", "-keystore", keyStore.getPath(), "-storepass", STORE_PASSWORD));
        Collections.addAll(command, options);
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
        try {
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed: " + output);
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static KeyStore load(File file) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            store.load(in, STORE_PASSWORD.toCharArray());
        }
        return store;
    }

    private void accept() {
        try {
            while (true) {
                Socket client = front.accept();
                connections.execute(() -> serve(client));
            }
        } catch (IOException | RuntimeException e) {
            // closed by stop()
        }
    }

    /** One connection on the public port: relayed to the HttpServer, through TLS after a CONNECT. */
    private void serve(Socket client) {
        Socket from = client;
        Socket to = null;
        try {
            InputStream in = client.getInputStream();
            byte[] first = readLine(in);
            String line = new String(first, StandardCharsets.ISO_8859_1);
            if (line.startsWith("CONNECT ")) {
                String host = line.split(" ")[1].replaceFirst(":\\d+$", "");
                while (readLine(in).length > 2) {
                    // the CONNECT's headers
                }
                if (!host.matches("[A-Za-z0-9.-]+")) {
                    return;
                }
                SSLContext context = tlsFor(host);
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                SSLSocket ssl = (SSLSocket) context.getSocketFactory().createSocket(client, null, client.getPort(), true);
                ssl.setUseClientMode(false);
                from = ssl;
                in = ssl.getInputStream();
            } else {
                in = new SequenceInputStream(new ByteArrayInputStream(first), in);
            }
            to = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
            final InputStream up = in;
            final Socket down = to;
            connections.execute(() -> {
                try {
                    relayRequests(up, down.getOutputStream());
                    down.shutdownOutput();
                } catch (IOException e) {
                    close(down);
                }
            });
            down.getInputStream().transferTo(from.getOutputStream());
        } catch (IOException | GeneralSecurityException | RuntimeException e) {
            // the connection ends
        } finally {
            close(to);
            close(from);
            close(client);
        }
    }

    /**
     * Copies the requests as they are (Content-Length bodies), except that characters java.net.URI refuses in a
     * request line are %-escaped: the JDK's HttpURLConnection sends e.g. Taobao's ?data={'id':'1'} raw, which a
     * real server takes but com.sun.net.httpserver answers 400.
     */
    private static void relayRequests(InputStream rawIn, OutputStream rawOut) throws IOException {
        InputStream in = new BufferedInputStream(rawIn);
        OutputStream out = new BufferedOutputStream(rawOut);
        byte[] line;
        while ((line = readLine(in)).length > 0) {
            for (byte b : line) {
                if ("\"<>\\^`{|}".indexOf(b) >= 0) {
                    out.write(String.format("%%%02X", b).getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    out.write(b);
                }
            }
            long length = 0;
            while ((line = readLine(in)).length > 2) {
                String header = new String(line, StandardCharsets.ISO_8859_1);
                if (header.regionMatches(true, 0, "Content-Length:", 0, 15)) {
                    length = Long.parseLong(header.substring(15).trim());
                }
                out.write(line);
            }
            out.write(line);
            for (; length > 0; length--) {
                int b = in.read();
                if (b == -1) {
                    return;
                }
                out.write(b);
            }
            out.flush();
        }
    }

    /** Bytes up to and including the next line feed (all that is left at the end). */
    private static byte[] readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1) {
            line.write(b);
            if (b == '\n') {
                break;
            }
        }
        return line.toByteArray();
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** Every request so far, oldest first. */
    public List<Request> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The latest request to path, or null. */
    public Request last(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path.equals(path)) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new LinkedHashMap<>();
        decodeInto(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            decodeInto(new String(body, "UTF-8"), params);
        }
        // 应答发出后再记下请求：看到请求时，应答已在路上
        try {
            File file = fileFor(path);
            if (file == null || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] content = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
            exchange.sendResponseHeaders(200, content.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(content);
            }
        } finally {
            requests.add(new Request(exchange.getRequestMethod(), path, params));
        }
    }

    /** <data>/P.json, <data>/P/index.json when P ends in /, or <data>/P when P's last segment has an extension; null if P leaves the data folder. */
    private File fileFor(String path) throws IOException {
        if (path == null || path.isEmpty() || path.equals("/")) {
            return null;
        }
        if (path.endsWith("/")) {
            path += "index";
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        File file = new File(dataDir, name.contains(".") ? path : path + ".json");
        String root = dataDir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(root) ? file : null;
    }

    private static String contentType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "json": return "application/json; charset=utf-8";
            case "html": case "htm": return "text/html; charset=utf-8";
            case "js": return "application/javascript; charset=utf-8";
            case "css": return "text/css; charset=utf-8";
            case "txt": return "text/plain; charset=utf-8";
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "svg": return "image/svg+xml";
            default: return "application/octet-stream";
        }
    }

    private static void decodeInto(String encoded, Map<String, String> params) throws UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Usage: ApiServer PORT DATA_DIR. Serves until stopped. */
    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: ApiServer PORT DATA_DIR");
            System.exit(2);
        }
        ApiServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("ApiServer on loopback port " + server.getPort() + " serving " + new File(args[1]).getAbsolutePath());
        System.out.println("trust store " + trustStore() + " (PKCS12, password " + STORE_PASSWORD + ")");
    }
}

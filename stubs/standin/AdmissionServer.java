/*
 * Answers the app's admission, student and photo requests from local JSON and files, through one
 * loopback HTTP server, one loopback HTTPS server and a tunnel socket, all set up in the
 * constructor. The TLS context is built once per JVM by tls() and kept in a static field that
 * useAsProxy() also reads, so useAsProxy() needs an instance to have been constructed first. Each
 * CONNECT gets its own pair of daemon pipe threads, one for each direction. stop() closes the
 * tunnel socket, so the next accept fails and the accept loop ends.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the admission server and the scanner's server that the app's URLs name: neither can
 * be had here. A JDK HTTP server on a loopback port; useAsProxy() points this JVM's HTTP proxy
 * settings at it, so the app keeps its URLs and each request is answered by its path, from a data
 * folder holding admission.json ("applicants" and "students") and the photos in photo/.
 * Sign-in goes over HTTPS: a CONNECT tunnel, the HTTPS proxy of this JVM, leads to a TLS server whose
 * certificate for the scanner's host keytool makes at the first start, and which this JVM trusts.
 * Sign-in is not rebuilt: every login is refused.
 */
public class AdmissionServer {
    private static final String SECURE_HOST = "www.scanner-host.example";
    private static SSLContext tls;
    private final HttpServer server;
    private final HttpsServer secureServer;
    private final ServerSocket tunnel;
    private final JSONArray applicants, students;
    private final File photos;

    public AdmissionServer(File dataFolder) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(new File(dataFolder, "admission.json").toPath()), StandardCharsets.UTF_8));
        applicants = data.getJSONArray("applicants");
        students = data.getJSONArray("students");
        photos = new File(dataFolder, "photo");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/antiproxy/php/ui/applicant/get_applicant_primary_info.php", this::applicantPrimaryInfo);
        server.createContext("/cu/php/mc/get_a_student_detail.php", this::studentDetail);
        server.createContext("/cu/php/support/photo/", this::photo);
        server.start();
        secureServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        secureServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
        secureServer.createContext("/cu/php/vc/users/login_verification.php", exchange -> reply(exchange, 200, "notloggedin"));
        secureServer.start();
        tunnel = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptTunnels, "standin-tunnel");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** A TLS context whose key and trusted certificate are one self-signed certificate for SECURE_HOST. */
    private static synchronized SSLContext tls() throws IOException {
        if (tls != null) return tls;
        File store = File.createTempFile("standin", ".p12");
        store.delete();
        store.deleteOnExit();
        char[] password = "standin".toCharArray();
        try {
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-alias", SECURE_HOST, "-keyalg", "RSA", "-dname", "CN=" + SECURE_HOST,
                    "-ext", "SAN=dns:" + SECURE_HOST, "-validity", "2", "-storetype", "PKCS12",
                    "-keystore", store.getPath(), "-storepass", "standin").redirectErrorStream(true).start();
            String said = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (keytool.waitFor() != 0) throw new IOException("keytool: " + said);
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store.toPath())) {
                keys.load(in, password);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance("SunX509");
            keyManagers.init(keys, password);
            TrustManagerFactory trustManagers = TrustManagerFactory.getInstance("PKIX");
            trustManagers.init(keys);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
            return tls = context;
        } catch (GeneralSecurityException | InterruptedException ex) {
            throw new IOException(ex);
        }
    }

    /** Each CONNECT, whatever host it names, is answered and joined to the TLS server. */
    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                InputStream request = client.getInputStream();
                for (int last = 0, c; last != 0x0d0a0d0a && (c = request.read()) >= 0; ) last = last << 8 | c;
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                Socket secure = new Socket(InetAddress.getLoopbackAddress(), secureServer.getAddress().getPort());
                pipe(client, secure);
                pipe(secure, client);
            } catch (IOException ex) {
                // the tunnel was closed by stop(), or one client went away
            }
        }
    }

    private static void pipe(Socket from, Socket to) {
        Thread copy = new Thread(() -> {
            try (Socket in = from; Socket out = to) {
                in.getInputStream().transferTo(out.getOutputStream());
            } catch (IOException ex) {
                // either side closed
            }
        }, "standin-pipe");
        copy.setDaemon(true);
        copy.start();
    }

    public AdmissionServer useAsProxy() {
        System.setProperty("http.proxyHost", server.getAddress().getHostString());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        System.setProperty("https.proxyHost", tunnel.getInetAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(tunnel.getLocalPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        return this;
    }

    public void stop() {
        server.stop(0);
        secureServer.stop(0);
        try {
            tunnel.close();
        } catch (IOException ex) {
            // already closed
        }
    }

    /** unitno and applicantno: the applicant of that unit and number, or an error. */
    private void applicantPrimaryInfo(HttpExchange exchange) throws IOException {
        Map<String, String> form = form(exchange);
        JSONObject answer = new JSONObject();
        try {
            answer.put("error", true);
            for (int i = 0; i < applicants.length(); i++) {
                JSONObject applicant = applicants.getJSONObject(i);
                if (applicant.getString("unittitle").equalsIgnoreCase(form.get("unitno"))
                        && String.valueOf(applicant.getInt("applicantno")).equals(form.get("applicantno"))) {
                    answer.put("error", false).put("data", applicant);
                }
            }
        } catch (JSONException ex) {
            throw new IOException(ex);
        }
        reply(exchange, 200, answer.toString());
    }

    /** stdid: every student record whose student entry has that id. */
    private void studentDetail(HttpExchange exchange) throws IOException {
        String stdid = form(exchange).get("stdid");
        JSONArray found = new JSONArray();
        for (int i = 0; i < students.length(); i++) {
            JSONObject record = students.optJSONObject(i);
            JSONArray student = record.optJSONArray("student");
            if (student != null && student.optJSONObject(0) != null && student.optJSONObject(0).optString("stdid").equals(stdid)) {
                found.put(record);
            }
        }
        reply(exchange, 200, "{\"student_detail\":" + found + "}");
    }

    private void photo(HttpExchange exchange) throws IOException {
        File file = new File(photos, new File(exchange.getRequestURI().getPath()).getName());
        if (!file.isFile()) {
            reply(exchange, 404, "");
            return;
        }
        reply(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                form.put(URLDecoder.decode(keyValue[0], "UTF-8"), URLDecoder.decode(keyValue[1], "UTF-8").trim());
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        reply(exchange, status, "text/html; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

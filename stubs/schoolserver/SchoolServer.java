/*
 * Stand-in for the school's server (an ASP.NET SOAP service with .aspx upload handlers and files under
 * its base URL), which can't be had. A small HTTP server on 127.0.0.1 (port: system property
 * "school.port", default 8765) that both apps reach through R.string.WSDL_URL / SERVER_URL_PATH:
 *   POST /WebService_Pathshala.asmx  SOAP 1.1 calls, answered from the store of one school (SchoolStore)
 *   POST /<Name>.aspx                multipart uploads, saved under the files folder
 *   GET  /<path>                     files from the files folder, else the seed files / plain pages
 * The files folder is the system property "school.files", else a new temp folder.
 * The HTTP side is a plain socket loop (one request a connection) rather than com.sun.net.httpserver,
 * which refuses the "//path" requests the apps make when they join SERVER_URL_PATH and "/" + path.
 */
package schoolserver;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

public class SchoolServer {

    private static SchoolServer instance;

    private final ServerSocket socket;
    private final SchoolStore store;
    private final Path files;
    private final int port;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "schoolserver");
        t.setDaemon(true);
        return t;
    });

    private SchoolServer(int port, Path files) throws Exception {
        this.files = files;
        this.store = new SchoolStore();
        socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.port = socket.getLocalPort();
        store.baseUrl = "http://127.0.0.1:" + getPort() + "/";
        workers.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    workers.execute(() -> serve(client));
                } catch (IOException e) {
                    if (!socket.isClosed()) e.printStackTrace();
                }
            }
        });
    }

    /** A handle on a stand-in that already listens on the port (started by another class loader of this JVM). */
    private SchoolServer(int port) {
        this.files = null;
        this.store = null;
        this.socket = null;
        this.port = port;
    }

    /**
     * Starts the server in this process once; later calls return the running one. When the port is
     * taken by a stand-in that answers (one started under another class loader, e.g. another
     * Robolectric sandbox), the handle points at that one.
     */
    public static synchronized SchoolServer startOnce() {
        if (instance == null) {
            int port = Integer.getInteger("school.port", 8765);
            try {
                String dir = System.getProperty("school.files");
                Path files = dir != null ? Files.createDirectories(Paths.get(dir)) : Files.createTempDirectory("schoolserver");
                instance = new SchoolServer(port, files);
            } catch (java.net.BindException e) {
                if (!answers(port)) throw new IllegalStateException("port " + port + " is taken", e);
                instance = new SchoolServer(port);
            } catch (Exception e) {
                throw new IllegalStateException("school server stand-in did not start", e);
            }
        }
        return instance;
    }

    private static boolean answers(int port) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + port + "/").openConnection();
            c.setConnectTimeout(2000);
            c.setReadTimeout(2000);
            return c.getResponseCode() == 200;
        } catch (IOException e) {
            return false;
        }
    }

    public static void main(String[] args) {
        SchoolServer server = startOnce();
        System.out.println("School server stand-in on http://127.0.0.1:" + server.getPort() + "/ (files in " + server.getFilesDir() + ")");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }

    public int getPort() {
        return port;
    }

    public Path getFilesDir() {
        return files;
    }

    /** One HTTP request: method, path (repeated slashes collapsed), headers, body. */
    static final class Exchange {
        String method, path;
        final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        byte[] body = new byte[0];
        OutputStream out;

        String header(String name) {
            return headers.get(name);
        }
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            c.setSoTimeout(60000);
            InputStream in = new BufferedInputStream(c.getInputStream());
            Exchange ex = new Exchange();
            String[] request = line(in).split(" ");
            if (request.length < 2) return;
            ex.method = request[0];
            ex.path = request[1].replaceAll("\\?.*", "").replaceAll("^https?://[^/]*", "").replaceAll("/+", "/");
            for (String h; !(h = line(in)).isEmpty(); ) {
                int colon = h.indexOf(':');
                if (colon > 0) ex.headers.put(h.substring(0, colon).trim(), h.substring(colon + 1).trim());
            }
            ex.body = body(in, ex);
            ex.out = c.getOutputStream();
            handle(ex);
        } catch (IOException e) {
            System.err.println("schoolserver: " + e);
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch; (ch = in.read()) != -1 && ch != '\n'; ) {
            if (ch != '\r') b.write(ch);
        }
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    private static byte[] body(InputStream in, Exchange ex) throws IOException {
        if ("chunked".equalsIgnoreCase(ex.header("Transfer-Encoding"))) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            for (int size; (size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) {
                b.write(in.readNBytes(size));
            }
            while (!line(in).isEmpty()) ; // trailers
            return b.toByteArray();
        }
        String length = ex.header("Content-Length");
        return length == null ? new byte[0] : in.readNBytes(Integer.parseInt(length.trim()));
    }

    private void handle(Exchange ex) throws IOException {
        try {
            if ("POST".equals(ex.method) && ex.path.toLowerCase().endsWith(".asmx")) {
                soap(ex);
            } else if ("POST".equals(ex.method)) {
                upload(ex, ex.path);
            } else {
                get(ex, ex.path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ---- SOAP -------------------------------------------------------------------------------------

    private void soap(Exchange ex) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc;
        doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(ex.body));
        Element body = firstChild(doc.getDocumentElement(), "Body");
        Element call = body == null ? null : firstChild(body, null);
        if (call == null) {
            send(ex, 500, "text/xml; charset=utf-8", fault("No operation in the SOAP body").getBytes(StandardCharsets.UTF_8));
            return;
        }
        String action = ex.header("SOAPAction");
        action = action == null || action.replace("\"", "").trim().isEmpty() ? localName(call)
                : action.replace("\"", "").trim().replaceAll(".*/", "");
        // parameters by local name; the first of a repeated name wins; i:nil / i:null = null
        Map<String, String> params = new LinkedHashMap<>();
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                Element p = (Element) n;
                String name = localName(p);
                if (params.containsKey(name)) continue;
                boolean nil = "true".equals(attrByLocalName(p, "nil")) || "true".equals(attrByLocalName(p, "null"));
                params.put(name, nil ? null : p.getTextContent());
            }
        }
        String reply;
        try {
            reply = SoapReply.envelope(action, store.call(action, params));
        } catch (SchoolStore.UnknownActionException e) {
            System.err.println("schoolserver: no mapping for action " + action);
            send(ex, 500, "text/xml; charset=utf-8", fault("Unknown action " + action).getBytes(StandardCharsets.UTF_8));
            return;
        } catch (Exception e) {
            System.err.println("schoolserver: " + action + " failed: " + e);
            send(ex, 500, "text/xml; charset=utf-8", fault(String.valueOf(e.getMessage())).getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "text/xml; charset=utf-8", reply.getBytes(StandardCharsets.UTF_8));
    }

    private static String fault(String message) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + SoapReply.escape(message)
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
    }

    private static Element firstChild(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(localName(n)))) return (Element) n;
        }
        return null;
    }

    private static String localName(Node n) {
        return n.getLocalName() != null ? n.getLocalName() : n.getNodeName().replaceAll(".*:", "");
    }

    private static String attrByLocalName(Element e, String name) {
        for (int i = 0; i < e.getAttributes().getLength(); i++) {
            Node a = e.getAttributes().item(i);
            if (name.equals(localName(a))) return a.getNodeValue();
        }
        return null;
    }

    // ---- uploads and files ---------------------------------------------------------------------------

    private void upload(Exchange ex, String path) throws IOException {
        String type = ex.header("Content-Type");
        byte[] data = ex.body;
        String handler = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.aspx$", "");
        List<Multipart.Part> parts = Multipart.parse(type, data);
        Map<String, String> fields = new LinkedHashMap<>();
        for (Multipart.Part p : parts) {
            if (p.fileName == null) fields.putIfAbsent(p.name, new String(p.data, StandardCharsets.UTF_8));
        }
        int saved = 0;
        Path folder = uploadFolder(handler, fields);
        for (Multipart.Part p : parts) {
            if (p.fileName == null) continue;
            String name = Paths.get(p.fileName).getFileName().toString();
            Files.createDirectories(folder);
            Files.write(folder.resolve(name), p.data);
            // the gallery upload is a zip of the photos: each photo is stored on its own
            List<String> names = "UploadEventPhotos".equals(handler) && name.toLowerCase().endsWith(".zip")
                    ? unzip(folder.resolve(name), folder) : java.util.Collections.singletonList(name);
            for (String n : names) {
                saved++;
                register(handler, fields, folder, n);
            }
        }
        send(ex, 200, "text/plain; charset=utf-8", ("Uploaded " + saved + " file(s)").getBytes(StandardCharsets.UTF_8));
    }

    /** Records an uploaded file in the store with the action "<Handler>.aspx" of actions.sql, if there is one. */
    private void register(String handler, Map<String, String> fields, Path folder, String fileName) {
        if (!store.knows(handler + ".aspx")) return;
        Map<String, String> params = new LinkedHashMap<>(fields);
        params.put("FileName", fileName);
        params.put("Folder", files.relativize(folder).toString().replace('\\', '/') + "/");
        try {
            store.call(handler + ".aspx", params);
        } catch (Exception e) {
            System.err.println("schoolserver: " + handler + " upload not recorded: " + e);
        }
    }

    private static List<String> unzip(Path zip, Path folder) throws IOException {
        List<String> names = new java.util.ArrayList<>();
        try (java.util.zip.ZipInputStream in = new java.util.zip.ZipInputStream(Files.newInputStream(zip))) {
            for (java.util.zip.ZipEntry e; (e = in.getNextEntry()) != null; ) {
                if (e.isDirectory()) continue;
                String name = Paths.get(e.getName()).getFileName().toString();
                Files.copy(in, folder.resolve(name), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                names.add(name);
            }
        }
        return names;
    }

    /** Where each upload handler keeps its files, the folders the apps later read them from. */
    private Path uploadFolder(String handler, Map<String, String> f) {
        switch (handler) {
            case "UploadDocument":
                return files.resolve(Paths.get("_PublicData", "Documents", safe(f.get("SchoolID")), safe(f.get("WorkSheetId"))));
            case "UploadEmployeePhoto":
                return files.resolve(Paths.get("_PublicData", "EmployeePhoto", safe(f.get("School_Id")), safe(f.get("Emp_Id"))));
            case "UploadStudentPhoto":
                return files.resolve(Paths.get("_PublicData", "StudentPhoto", safe(f.get("School_Id")), safe(f.get("Student_Id"))));
            case "UploadEventPhotos":
                return files.resolve(Paths.get("_PublicData", "EventPhotos", safe(f.get("SchoolId")), safe(f.get("uplid"))));
            case "Uploader2":
                return files.resolve(Paths.get("_PublicData", "LectureTaken", safe(f.get("SchoolId")), safe(f.get("uplid"))));
            case "UploadAttachment":
            case "UploadAttachment_MultipleDocuments":
                String id = f.get("Notification_Id") != null ? f.get("Notification_Id") : f.get("Notification_id");
                return files.resolve(Paths.get("_PublicData", "Notification", safe(id)));
            default:
                return files.resolve(Paths.get("_PublicData", "Uploads", safe(handler)));
        }
    }

    private static String safe(String s) {
        return s == null || s.trim().isEmpty() ? "0" : s.trim().replaceAll("[^A-Za-z0-9_.-]", "_");
    }

    private void get(Exchange ex, String path) throws IOException {
        String rel = URLDecoder.decode(path, "UTF-8").replace('\\', '/').replaceAll("^/+", "");
        if (rel.contains("..")) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Path p = files.resolve(rel);
        byte[] data = null;
        if (!rel.isEmpty() && Files.isRegularFile(p)) {
            data = Files.readAllBytes(p);
        } else {
            String res = rel.isEmpty() ? "index.html" : rel;
            try (InputStream in = SchoolServer.class.getResourceAsStream("/schoolserver/www/" + res)) {
                if (in != null) data = in.readAllBytes();
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, contentType(rel), "HEAD".equals(ex.method) ? null : data);
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.isEmpty() || n.endsWith(".html") || n.endsWith(".htm") || n.endsWith(".aspx")) return "text/html; charset=utf-8";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (n.endsWith(".mp4")) return "video/mp4";
        return "application/octet-stream";
    }

    private static void send(Exchange ex, int status, String type, byte[] body) throws IOException {
        String reason = status == 200 ? "OK" : status == 404 ? "Not Found" : "Internal Server Error";
        String head = "HTTP/1.1 " + status + " " + reason + "\r\nContent-Type: " + type + "\r\nContent-Length: "
                + (body == null ? 0 : body.length) + "\r\nConnection: close\r\n\r\n";
        ex.out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        if (body != null) ex.out.write(body);
        ex.out.flush();
    }

    /** The parts of a multipart/form-data body. */
    static final class Multipart {
        static final class Part {
            String name, fileName;
            byte[] data;
        }

        static List<Part> parse(String contentType, byte[] body) {
            List<Part> parts = new java.util.ArrayList<>();
            if (contentType == null || !contentType.contains("boundary=")) return parts;
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headersEnd < 0 || next < 0) break;
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                Part part = new Part();
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-disposition")) {
                        part.name = param(line, "name");
                        part.fileName = param(line, "filename");
                    }
                }
                int end = next - 2; // the CRLF before the delimiter
                part.data = java.util.Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, end));
                if (part.name != null) parts.add(part);
                pos = next;
            }
            return parts;
        }

        private static String param(String header, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?:^|[;\\s])" + key + "=\"([^\"]*)\"").matcher(header);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }
}

/*
 * Stand-in for the school's server (an ASP.NET SOAP service with .aspx upload handlers and files under
 * its base URL), which can't be had. A small HTTP server on 127.0.0.1 (port: system property
 * "school.port", default 8765) that both apps reach through R.string.WSDL_URL / SERVER_URL_PATH:
 *   POST /WebService_Pathshala.asmx  SOAP 1.1 calls, answered from the store of one school (SchoolStore)
 *   POST /<Name>.aspx                multipart uploads, saved under the files folder
 *   GET  /<path>                     files from the files folder, else the seed files / plain pages
 * The files folder is the system property "school.files", else a new temp folder.
 */
package schoolserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

public class SchoolServer {

    private static SchoolServer instance;

    private final HttpServer http;
    private final SchoolStore store;
    private final Path files;

    private SchoolServer(int port, Path files) throws Exception {
        this.files = files;
        this.store = new SchoolStore();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "schoolserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the server in this process once; later calls return the running one. */
    public static synchronized SchoolServer startOnce() {
        if (instance == null) {
            try {
                String dir = System.getProperty("school.files");
                Path files = dir != null ? Files.createDirectories(Paths.get(dir)) : Files.createTempDirectory("schoolserver");
                instance = new SchoolServer(Integer.getInteger("school.port", 8765), files);
            } catch (Exception e) {
                throw new IllegalStateException("school server stand-in did not start", e);
            }
        }
        return instance;
    }

    public static void main(String[] args) {
        SchoolServer server = startOnce();
        System.out.println("School server stand-in on http://127.0.0.1:" + server.getPort() + "/ (files in " + server.getFilesDir() + ")");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> server.http.stop(0)));
        try {
            Thread.currentThread().join();
        } catch (InterruptedException ignored) {
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public Path getFilesDir() {
        return files;
    }

    public SchoolStore getStore() {
        return store;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            if ("POST".equals(ex.getRequestMethod()) && path.toLowerCase().endsWith(".asmx")) {
                soap(ex);
            } else if ("POST".equals(ex.getRequestMethod())) {
                upload(ex, path);
            } else {
                get(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- SOAP -------------------------------------------------------------------------------------

    private void soap(HttpExchange ex) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        Document doc;
        try (InputStream in = ex.getRequestBody()) {
            doc = f.newDocumentBuilder().parse(in);
        }
        Element body = firstChild(doc.getDocumentElement(), "Body");
        Element call = body == null ? null : firstChild(body, null);
        if (call == null) {
            send(ex, 500, "text/xml; charset=utf-8", fault("No operation in the SOAP body").getBytes(StandardCharsets.UTF_8));
            return;
        }
        String action = ex.getRequestHeaders().getFirst("SOAPAction");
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

    private void upload(HttpExchange ex, String path) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] data;
        try (InputStream in = ex.getRequestBody()) {
            data = in.readAllBytes();
        }
        String handler = path.substring(path.lastIndexOf('/') + 1).replaceAll("\\.aspx$", "");
        List<Multipart.Part> parts = Multipart.parse(type, data);
        Map<String, String> fields = new LinkedHashMap<>();
        for (Multipart.Part p : parts) {
            if (p.fileName == null) fields.putIfAbsent(p.name, new String(p.data, StandardCharsets.UTF_8));
        }
        int saved = 0;
        for (Multipart.Part p : parts) {
            if (p.fileName == null) continue;
            Path target = uploadFolder(handler, fields).resolve(Paths.get(p.fileName).getFileName().toString());
            Files.createDirectories(target.getParent());
            Files.write(target, p.data);
            saved++;
        }
        send(ex, 200, "text/plain; charset=utf-8", ("Uploaded " + saved + " file(s)").getBytes(StandardCharsets.UTF_8));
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

    private void get(HttpExchange ex, String path) throws IOException {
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
            try (InputStream in = SchoolServer.class.getResourceAsStream("/schoolserver/files/" + res)) {
                if (in != null) data = in.readAllBytes();
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, contentType(rel), "HEAD".equals(ex.getRequestMethod()) ? null : data);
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

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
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

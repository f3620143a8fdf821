// Stand-in for the office's HTTP server, written for this project: in memory, seeded from
// stubs/data/office.json, answering the app's requests the way ResponseChecker reads them.
package stubserver;

import com.google.gson.Gson;
import com.ixravel.model.MessageOffice;
import com.ixravel.model.NumeroProcesso;
import com.ixravel.model.Processo;
import com.ixravel.model.StatusProcesso;
import com.ixravel.model.app.Device;
import com.ixravel.model.app.OfficeInfo;
import com.ixravel.model.app.ParcelCod;
import com.ixravel.model.app.ParcelEntradaOffice;
import com.ixravel.model.app.ParcelMessageOfficeList;
import com.ixravel.model.app.ParcelProcList;
import com.ixravel.model.app.ParcelRequestProc;
import com.ixravel.model.app.ParcelRequestProcList;
import com.ixravel.model.app.ParcelTokenUpdate;
import com.ixravel.util.JsonTypes;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OfficeServer {
    static final String DATA_FILE = "stubs/data/office.json";
    static final String IMG_DIR = "stubs/data/img/";
    static final int MAX_CASES = 10;

    /** The shape of the data file. */
    static class Data {
        List<String> credentials;
        OfficeInfo office;
        List<Processo> cases;
        List<MessageOffice> messages;
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final Data data;
    private final Map<Integer, Processo> cases = new LinkedHashMap<>();
    private final Map<String, Device> devices = new HashMap<>();
    private final Map<String, ParcelEntradaOffice> userData = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, List<Integer>> deviceCases = new HashMap<>();
    private final Map<String, Set<Integer>> readMarks = new HashMap<>();
    private int nextCod = 1;

    private OfficeServer(int port) throws IOException {
        data = gson.fromJson(Files.readString(Path.of(DATA_FILE)), Data.class);
        for (Processo p : data.cases) {
            cases.put(p.getCod(), p);
            nextCod = Math.max(nextCod, p.getCod() + 1);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static OfficeServer start(int port) throws IOException {
        return new OfficeServer(port);
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        OfficeServer s = start(Integer.parseInt(args[0]));
        System.out.println("Office server at " + s.address());
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/img/") && ex.getRequestMethod().equals("GET")) {
                sendImage(ex, path.substring("/img/".length()));
            } else if (ex.getRequestMethod().equals("POST")) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String reply = answer(path, ex.getRequestHeaders().getFirst("Authorization"), body);
                String type = reply.startsWith("{") ? "application/json; charset=utf-8" : "text/plain; charset=utf-8";
                send(ex, 200, type, reply.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, "text/plain", "ERROR".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** GET /img/{pin}/{name}: the office images as they are in stubs/data/img. */
    private void sendImage(HttpExchange ex, String pinAndName) throws IOException {
        String[] parts = pinAndName.split("/");
        Path file = parts.length == 2 ? Path.of(IMG_DIR, parts[1]) : null;
        if (file == null || !parts[0].equals(data.office.pin) || !parts[1].matches("[a-z_]+\\.png") || !Files.exists(file)) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        send(ex, 200, "image/png", Files.readAllBytes(file));
    }

    /** Returns null when the device may go on, else the reply word; keeps the device. */
    private String checkDevice(Device device) {
        if (device == null) return "RECNULL";
        if (!data.office.pin.equals(device.officePin)) return "DISABLED";
        // A device without an id (as under a test runner) is kept under "".
        if (device.uID == null) device.uID = "";
        devices.put(device.uID, device);
        return null;
    }

    private List<Integer> casesOf(Device device) {
        return deviceCases.computeIfAbsent(device.uID, k -> new ArrayList<>());
    }

    synchronized String answer(String path, String auth, String body) {
        if (auth == null || !auth.startsWith("Basic ") || !data.credentials.contains(auth.substring("Basic ".length()))) {
            return "DENY";
        }
        if (body == null || body.isBlank()) return "RECNULL";

        switch (path) {
            case "/getofficeinfo": {
                Device device = gson.fromJson(body, Device.class);
                String deny = checkDevice(device);
                return deny != null ? deny : JsonTypes.toJson(data.office);
            }
            case "/userdata": {
                ParcelEntradaOffice p = gson.fromJson(body, ParcelEntradaOffice.class);
                String deny = checkDevice(p.device);
                if (deny != null) return deny;
                if (p.nomePessoa == null || p.emailPessoa == null) return "RECNULL";
                userData.put(p.device.uID, p);
                return "OK";
            }
            case "/newtoken": {
                Device device = gson.fromJson(body, Device.class);
                String deny = checkDevice(device);
                if (deny != null) return deny;
                if (device.fcmToken == null || device.fcmToken.isEmpty()) return "RECNULL";
                tokens.put(device.uID, device.fcmToken);
                return "OK";
            }
            case "/updatetoken": {
                ParcelTokenUpdate p = gson.fromJson(body, ParcelTokenUpdate.class);
                String deny = checkDevice(p.device);
                if (deny != null) return deny;
                if (p.device.fcmToken == null || p.device.fcmToken.isEmpty()) return "RECNULL";
                // The old token is dropped wherever it is kept; the device keeps the new one.
                tokens.values().removeIf(t -> t.equals(p.oldToken));
                tokens.put(p.device.uID, p.device.fcmToken);
                return "OK";
            }
            case "/newcheck": {
                ParcelRequestProcList p = gson.fromJson(body, ParcelRequestProcList.class);
                String deny = checkDevice(p.device);
                if (deny != null) return deny;
                return casesOf(p.device).size() >= MAX_CASES ? "NO" : "OK";
            }
            case "/new": {
                ParcelRequestProc p = gson.fromJson(body, ParcelRequestProc.class);
                String deny = checkDevice(p.device);
                if (deny != null) return deny;
                return newCase(p.device, p.numero);
            }
            case "/update": {
                ParcelRequestProcList p = gson.fromJson(body, ParcelRequestProcList.class);
                String deny = checkDevice(p.device);
                if (deny != null) return deny;
                ParcelProcList reply = new ParcelProcList();
                reply.listProcesso = new ArrayList<>();
                for (Integer cod : casesOf(p.device)) {
                    reply.listProcesso.add(cases.get(cod));
                }
                return JsonTypes.toJson(reply);
            }
            case "/updateone": {
                ParcelCod p = gson.fromJson(body, ParcelCod.class);
                String deny = checkDevice(p.device);
                if (deny != null) return deny;
                if (p.cod == null) return "RECNULL";
                return casesOf(p.device).contains(p.cod) ? JsonTypes.toJson(cases.get(p.cod)) : "INVALID";
            }
            case "/remove":
            case "/forcar": {
                ParcelProcList p = gson.fromJson(body, ParcelProcList.class);
                String deny = checkDevice(p.device);
                if (deny != null) return deny;
                if (p.listProcesso == null || p.listProcesso.isEmpty()) return "RECNULL";
                List<Integer> mine = casesOf(p.device);
                for (Processo proc : p.listProcesso) {
                    if (!mine.contains(proc.getCod())) return "NO";
                }
                for (Processo proc : p.listProcesso) {
                    if (path.equals("/remove")) {
                        mine.remove(Integer.valueOf(proc.getCod()));
                    } else {
                        cases.get(proc.getCod()).setForcar(true);
                    }
                }
                return "OK";
            }
            case "/updatemsgs": {
                Device device = gson.fromJson(body, Device.class);
                String deny = checkDevice(device);
                if (deny != null) return deny;
                Set<Integer> read = readMarks.getOrDefault(device.uID, new HashSet<>());
                for (MessageOffice m : data.messages) {
                    m.setNovo(!read.contains(m.cod));
                }
                ParcelMessageOfficeList reply = new ParcelMessageOfficeList();
                reply.listMessageOffice = data.messages;
                return JsonTypes.toJson(reply);
            }
            case "/readmsg": {
                ParcelCod p = gson.fromJson(body, ParcelCod.class);
                String deny = checkDevice(p.device);
                if (deny != null) return deny;
                if (p.cod == null) return "RECNULL";
                for (MessageOffice m : data.messages) {
                    if (m.cod == p.cod) {
                        readMarks.computeIfAbsent(p.device.uID, k -> new HashSet<>()).add(p.cod);
                        return "OK";
                    }
                }
                return "INVALID";
            }
            default:
                return "ERROR";
        }
    }

    /** /new: the number comes without format (20 digits); the reply is the case's code. */
    private String newCase(Device device, String numero) {
        if (numero == null) return "RECNULL";
        if (!numero.matches("[0-9]{20}")) return "INVALID";
        NumeroProcesso np = new NumeroProcesso(numero, false);
        if (!np.validaNumeroCalculo()) return "INVALID";
        if (np.getJustica().equals("0")) return "TRIBUNAL_INVALID";

        Processo proc = null;
        for (Processo p : cases.values()) {
            if (p.getNumeroProcesso().getNumeroFormatted().equals(np.getNumeroFormatted())) proc = p;
        }
        List<Integer> mine = casesOf(device);
        if (proc != null && mine.contains(proc.getCod())) return String.valueOf(proc.getCod());
        if (mine.size() >= MAX_CASES) return "MAX";

        if (proc == null) {
            // Not in the data file: the case stays in entry status, with no andamentos.
            proc = new Processo();
            proc.setCod(nextCod++);
            proc.setNumeroProcesso(np.getNumeroFormatted(), true);
            proc.setCodStatusProcesso(StatusProcesso.ENTRADA.getValue());
            proc.setDataCriacaoAsDate(new Date());
            proc.setAtualizacaoAsDate(new Date());
            cases.put(proc.getCod(), proc);
        }
        mine.add(proc.getCod());
        return String.valueOf(proc.getCod());
    }
}

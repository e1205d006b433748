/*
 * An in-memory HTTP service on loopback: start loads the data file, then every POST under /smart/
 * is decoded by form into a map and handle dispatches on the rest of the path, answering 404 with
 * an empty body for any other name. State flows through the shared maps: sendSms stores a
 * six-digit code per phone that insertUser and changePhone must match, and insertUser attaches the
 * contact that check compares for login, report, rpsave, checkUserEstdate and rppublish. The
 * reports map keeps one copy per regno/year, built on first use from the enterprise's base plus a
 * deep copy of fresh.
 */
package registry;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Replacement for the registry's web service ("smart/*") that the app posts to, which can't be
 * had here. It takes form-encoded POSTs and answers JSON in the shape of the app's ReportDef. Its
 * data is kept in memory, loaded at start from a data file (stubs/registry/data.json): the
 * enterprises, their base records and registered contacts. SMS codes are "sent" by printing them
 * on this server's console.
 *
 * Run: RegistryServer [port] [data file] (defaults: 8080, stubs/registry/data.json).
 */
public class RegistryServer {

    /** Sections of a report that rpsave's "parts" bit mask names, bit 0 first. */
    private static final String[] PARTS = {"base", "permits", "means", "webSites", "mNFzentproinfo",
            "mNGsentinv", "ngstzentinfos", "stocks", "brunchs", "djinfo", "dwdbinfo"};

    private final Map<String, JsonObject> enterprises = new HashMap<>();
    /** The sections of a report not yet saved, as the pages expect them. */
    private JsonObject fresh;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> reports = new HashMap<>();
    private final Random random = new Random();

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        HttpServer server = start(port, args.length > 1 ? args[1] : "stubs/registry/data.json");
        System.out.println("Registry replacement on http://127.0.0.1:" + server.getAddress().getPort() + "/smart/");
    }

    /** Starts the server on loopback (port 0: any free port) with the data of that file. */
    public static HttpServer start(int port, String dataFile) throws IOException {
        RegistryServer registry = new RegistryServer();
        try (Reader in = Files.newBufferedReader(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            JsonObject data = JsonParser.parseReader(in).getAsJsonObject();
            registry.fresh = data.getAsJsonObject("fresh");
            for (JsonElement e : data.getAsJsonArray("enterprises")) {
                registry.enterprises.put(e.getAsJsonObject().get("regno").getAsString(), e.getAsJsonObject());
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/smart/", registry::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = form(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath().substring("/smart/".length());
        JsonObject answer;
        switch (path) {
            case "getpublicenterprise": answer = publicEnterprise(p); break;
            case "sendsmsg": answer = sendSms(p); break;
            case "insertuser": answer = insertUser(p); break;
            case "getloginuserinfo": answer = loginUserInfo(p); break;
            case "getRegcapcur": answer = regcapcur(p); break;
            case "login": answer = login(p); break;
            case "report": answer = report(p); break;
            case "rpsave": answer = save(p); break;
            case "checkUserEstdate": answer = checkEstdate(p); break;
            case "rppublish": answer = publish(p); break;
            case "saveusermdi": answer = changePhone(p); break;
            default: answer = null;
        }
        byte[] body = answer == null ? new byte[0] : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return p;
    }

    private static JsonObject answer(int code, String msg) {
        JsonObject a = new JsonObject();
        a.addProperty("code", code);
        a.addProperty("msg", msg);
        return a;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private JsonObject contact(String regno) {
        JsonObject ent = enterprises.get(regno);
        return ent == null || !ent.has("contact") ? null : ent.getAsJsonObject("contact");
    }

    /** Why that enterprise can't register a contact: unknown, or it has one already; else null. */
    private JsonObject unregistrable(JsonObject ent) {
        if (ent == null) {
            return answer(-1, "未查询到该注册号的市场主体");
        }
        return ent.has("contact") ? answer(-3, "该市场主体已注册联络员") : null;
    }

    private JsonObject publicEnterprise(Map<String, String> p) {
        JsonObject ent = enterprises.get(p.get("regno"));
        JsonObject refused = unregistrable(ent);
        if (refused != null) {
            return refused;
        }
        JsonObject a = answer(0, null);
        a.addProperty("name", str(ent, "name"));
        a.addProperty("lerep", str(ent, "lerep"));
        a.addProperty("titleName", str(ent, "titleName"));
        return a;
    }

    private JsonObject sendSms(Map<String, String> p) {
        String phone = p.get("phonenum");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return answer(0, "验证码已发送至" + phone);
    }

    private boolean smsMatches(String phone, String code) {
        return code != null && code.equals(smsCodes.get(phone));
    }

    private JsonObject insertUser(Map<String, String> p) {
        JsonObject ent = enterprises.get(p.get("regno"));
        JsonObject refused = unregistrable(ent);
        if (refused != null) {
            return refused;
        }
        if (!smsMatches(p.get("phone"), p.get("phonecaptcha"))) {
            return answer(-4, "手机验证码不正确");
        }
        String password = p.get("password");
        if (password == null || password.isEmpty() || !password.equals(p.get("surepassword"))) {
            return answer(-5, "两次输入的密码不一致");
        }
        JsonObject c = new JsonObject();
        c.addProperty("oid", "U" + p.get("regno"));
        c.addProperty("linkman", p.get("linkman"));
        c.addProperty("idcard", p.get("idcard"));
        c.addProperty("password", password);
        c.addProperty("mobile", p.get("phone"));
        ent.add("contact", c);
        return answer(0, "注册成功");
    }

    private JsonObject loginUserInfo(Map<String, String> p) {
        JsonObject c = contact(p.get("regno"));
        if (c == null) {
            return answer(-1, enterprises.containsKey(p.get("regno")) ? "该市场主体尚未注册联络员" : "未查询到该注册号的市场主体");
        }
        JsonObject ent = enterprises.get(p.get("regno"));
        JsonObject a = answer(0, null);
        a.addProperty("entname", str(ent, "name"));
        a.addProperty("linkman", str(c, "linkman"));
        a.addProperty("oid", str(c, "oid"));
        a.addProperty("mobile", str(c, "mobile"));
        a.addProperty("enttypeno", str(ent, "enttypeno"));
        a.addProperty("pripid", str(ent, "pripid"));
        return a;
    }

    private JsonObject regcapcur(Map<String, String> p) {
        JsonObject ent = enterprises.get(p.get("regno"));
        if (ent == null || !str(ent, "pripid").equals(p.get("pripid"))) {
            return answer(-1, "未查询到该市场主体");
        }
        JsonObject a = answer(0, null);
        a.addProperty("regcaocru", str(ent, "regcaocru"));
        return a;
    }

    /** The login check: null when the fields match the registered contact, else the refusal. */
    private JsonObject check(Map<String, String> p, int wrongCode) {
        JsonObject c = contact(p.get("regno"));
        if (c == null || !str(c, "linkman").equals(p.get("linkman"))) {
            return answer(wrongCode == 404 ? 5 : wrongCode, "账号错误");
        }
        if (!str(c, "idcard").equals(p.get("idcard")) || !str(c, "password").equals(p.get("password"))) {
            return answer(wrongCode, "身份证号或密码错误");
        }
        return null;
    }

    private JsonObject login(Map<String, String> p) {
        JsonObject refused = check(p, 404);
        return refused != null ? refused : answer(0, "登录成功");
    }

    private JsonObject saved(String regno, String year) {
        JsonObject saved = reports.get(regno + "/" + year);
        if (saved == null) {
            JsonObject ent = enterprises.get(regno);
            saved = new JsonObject();
            JsonObject base = ent.getAsJsonObject("base").deepCopy();
            base.addProperty("regno", regno);
            base.addProperty("pripid", str(ent, "pripid"));
            base.addProperty("ancheyear", year);
            saved.add("base", base);
            for (Map.Entry<String, JsonElement> e : fresh.entrySet()) {
                saved.add(e.getKey(), e.getValue().deepCopy());
            }
            reports.put(regno + "/" + year, saved);
        }
        return saved;
    }

    private JsonObject report(Map<String, String> p) {
        JsonObject refused = check(p, 404);
        if (refused != null) {
            return refused;
        }
        JsonObject a = answer(0, null);
        a.addProperty("reportType", enterprises.get(p.get("regno")).get("reportType").getAsInt());
        a.add("report", saved(p.get("regno"), p.get("year")).deepCopy());
        return a;
    }

    private JsonObject save(Map<String, String> p) {
        JsonObject refused = check(p, 500);
        if (refused != null) {
            return refused;
        }
        JsonObject posted = JsonParser.parseString(p.get("report")).getAsJsonObject();
        JsonObject saved = saved(p.get("regno"), p.get("year"));
        int parts = Integer.parseInt(p.get("parts"));
        for (int i = 0; i < PARTS.length; i++) {
            if ((parts & (1 << i)) != 0) {
                saved.add(PARTS[i], posted.get(PARTS[i]));
            }
        }
        return answer(0, "保存成功");
    }

    private JsonObject checkEstdate(Map<String, String> p) {
        JsonObject refused = check(p, 500);
        if (refused != null) {
            return refused;
        }
        String estdate = str(enterprises.get(p.get("regno")), "estdate");
        if (Integer.parseInt(estdate.substring(0, 4)) > Integer.parseInt(p.get("year"))) {
            return answer(1, "该市场主体成立于" + estdate + "，无需报送" + p.get("year") + "年度年报");
        }
        return answer(0, null);
    }

    private JsonObject publish(Map<String, String> p) {
        JsonObject refused = check(p, 500);
        if (refused != null) {
            return refused;
        }
        JsonObject report = JsonParser.parseString(p.get("report")).getAsJsonObject();
        reports.put(p.get("regno") + "/" + p.get("year"), report);
        System.out.println("Published " + p.get("regno") + " " + p.get("year") + ": " + report);
        return answer(0, "公示成功");
    }

    private JsonObject changePhone(Map<String, String> p) {
        Map<?, ?> data = new Gson().fromJson(p.get("data"), Map.class);
        JsonObject c = null;
        for (JsonObject ent : enterprises.values()) {
            if (ent.has("contact") && str(ent.getAsJsonObject("contact"), "oid").equals(data.get("oid"))) {
                c = ent.getAsJsonObject("contact");
            }
        }
        if (c == null) {
            return answer(-1, "未查询到该联络员");
        }
        if (!str(c, "linkman").equals(data.get("linkman")) || !str(c, "idcard").equals(data.get("idcard"))) {
            return answer(-2, "联络员姓名或身份证号不正确");
        }
        String mobile = (String) data.get("mobile");
        if (!smsMatches(str(c, "mobile"), (String) data.get("phone1code"))) {
            return answer(-4, "原手机验证码不正确");
        }
        if (!smsMatches(mobile, (String) data.get("phone2code"))) {
            return answer(-4, "新手机验证码不正确");
        }
        c.addProperty("mobile", mobile);
        return answer(0, "手机号码变更成功");
    }
}

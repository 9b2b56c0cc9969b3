/*
 * Stand-in for the app's backend server (https://api.service.example, the photo upload on
 * https://api.appserver.example and https://api.app-backend.example, and the web pages on the other
 * .example hosts). The real server cannot be had, so this small in-process server does its work:
 * state in memory, seeded from /backend/data.json, every answer computed from the request and that
 * state. It is reached through the JVM's hosts file and trust store (../shared/BUILD.md), so no URL
 * in the app changes. Only the JDK's com.sun.net.httpserver and org.json are used.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class Backend {
    static final String BASE = "https://api.service.example";
    /** Calls that take no sid; every other call answers 3 when its sid is missing or ended. */
    static final Set<String> OPEN = Set.of("login", "getRegMessage", "reg", "getPwdMessage", "checkPwdMessage",
            "getCampaignPic", "getActivityUrl", "getProject", "projectDetail", "getProjectSecurity", "addFeedback", "getAbout", "getRegProtocol");
    static final String[] BANKS = {"ICBC", "ABC", "BOC", "CCB", "COMM", "CITIC", "CIB", "CEB", "CMBC"};

    static boolean started;
    static JSONObject data;
    static final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    static final Map<String, String> sids = new LinkedHashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    static final Map<String, String> requests = new HashMap<>();
    static volatile boolean down;
    static final JSONArray feedback = new JSONArray();
    static final Random random = new Random();
    static int nextId = 10000, seq;

    private Backend() {
    }

    /** Starts HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 once; a port already bound is left to whoever holds it. */
    public static synchronized void start() {
        if (started) return;
        started = true;
        try {
            load();
            HttpServer h;
            try {
                h = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 64);
            } catch (BindException e) {
                System.out.println("[backend] 127.0.0.1:80 is already bound: left to whoever holds it");
                return;
            }
            h.createContext("/", Backend::serve);
            h.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            }));
            String store = System.getProperty("backend.keystore");
            if (store != null) {
                char[] pw = System.getProperty("backend.password", "").toCharArray();
                KeyStore ks = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(store)) {
                    ks.load(in, pw);
                }
                KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
                kmf.init(ks, pw);
                SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
                ssl.init(kmf.getKeyManagers(), null, null);
                HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 64);
                s.setHttpsConfigurator(new HttpsConfigurator(ssl));
                s.createContext("/", Backend::serve);
                s.setExecutor(h.getExecutor());
                s.start();
            } else {
                System.out.println("[backend] no -Dbackend.keystore: HTTPS not started");
            }
            h.start();
            System.out.println("[backend] listening on 127.0.0.1:80" + (store != null ? " and :443" : ""));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The last SMS code sent to this phone and not yet used, or null. */
    public static String lastCode(String phone) {
        synchronized (Backend.class) {
            return codes.get(phone);
        }
    }

    /** How the last call of this name came: method, scheme and the URL's path and query, e.g. "POST https /user_api/login.do". */
    public static String lastRequest(String name) {
        synchronized (Backend.class) {
            return requests.get(name);
        }
    }

    /** While down, every API call answers 503, as a server that can't be reached: the app's failure paths. */
    public static void down(boolean isDown) {
        down = isDown;
    }

    /**
     * A copy of the account's state: mobile_phone, pwd, id, share_code, real_name_status, user_status
     * (certify_status, pact_sign, sign_status, bank_code, bank_no, ...), lots, records, uploads, plus
     * valid_funds, income, sids (open sessions), ledger (all records incl. profits) and feedback. Null if none.
     */
    public static JSONObject account(String phone) {
        synchronized (Backend.class) {
            try {
                return snapshot(phone);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Test calls from another class loader reach the one that owns the ports. */
    static JSONObject snapshot(String phone) throws JSONException {
        JSONObject a = accounts.get(phone);
        if (a == null) return null;
        JSONObject s = new JSONObject(a.toString()).put("valid_funds", round(valid(a))).put("income", round(income(a)));
        JSONArray open = new JSONArray(), fb = new JSONArray(), led = new JSONArray();
        for (Map.Entry<String, String> e : sids.entrySet()) if (e.getValue().equals(phone)) open.put(e.getKey());
        for (int i = 0; i < feedback.length(); i++)
            if (phone.equals(feedback.getJSONObject(i).getString("mobile_phone"))) fb.put(feedback.getJSONObject(i));
        for (JSONObject x : ledger(a)) led.put(out(x));
        return s.put("sids", open).put("feedback", fb).put("ledger", led);
    }

    // ---- HTTP plumbing ----

    static void serve(HttpExchange ex) {
        String path = ex.getRequestURI().getPath(), type = "application/json;charset=UTF-8";
        byte[] out;
        int status = 200;
        if (path.endsWith(".do")) {
            synchronized (Backend.class) {
                requests.put(call(path),
                        ex.getRequestMethod() + " " + (ex instanceof HttpsExchange ? "https " : "http ") + ex.getRequestURI());
            }
            if (down) {
                try {
                    ex.sendResponseHeaders(503, -1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ex.close();
                return;
            }
        }
        try {
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes(), file = null;
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (ct.startsWith("multipart/form-data")) file = multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), p);
            else form(new String(body, UTF_8), p);
            Object r;
            synchronized (Backend.class) {
                r = route(path, p, file);
            }
            if (r == null) {
                status = 404;
                out = "not found".getBytes(UTF_8);
                type = "text/plain";
            } else if (r instanceof byte[]) {
                out = (byte[]) r;
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
            } else if (r instanceof String) {
                out = ((String) r).getBytes(UTF_8);
                type = "text/html;charset=UTF-8";
            } else {
                out = r.toString().getBytes(UTF_8);
            }
            if (path.endsWith(".do")) {
                String s = r == null ? "404" : r.toString();
                System.out.println("[backend] " + ex.getRequestMethod() + " " + path + " " + p + " -> " + (s.length() > 300 ? s.substring(0, 300) + "…" : s));
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = "{\"statusCode\":0,\"msg\":\"服务器错误\",\"data\":null}".getBytes(UTF_8);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void form(String q, Map<String, String> p) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            p.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, UTF_8);
        } catch (IllegalArgumentException e) { // investList's query is not encoded
            return s;
        }
    }

    /** Puts the text fields into p and answers the bytes of the "uploadfile" part. */
    static byte[] multipart(byte[] body, String boundary, Map<String, String> p) {
        byte[] file = null;
        Pattern name = Pattern.compile("(?<!file)name=\"([^\"]*)\"");
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            Matcher m = name.matcher(head);
            if (!m.find()) continue;
            if (head.contains("filename=")) {
                if (m.group(1).equals("uploadfile")) file = content.getBytes(ISO_8859_1);
            } else {
                p.put(m.group(1), new String(content.getBytes(ISO_8859_1), UTF_8));
            }
        }
        return file;
    }

    static JSONObject env(int code, String msg, Object d) throws JSONException {
        return new JSONObject().put("statusCode", code).put("msg", msg).put("data", d == null ? JSONObject.NULL : d);
    }

    static String page(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>财富门</title></head><body>" + body + "</body></html>";
    }

    /** The call's name: "login" for /user_api/login.do. */
    static String call(String path) {
        return path.substring(path.lastIndexOf('/') + 1, path.length() - 3);
    }

    static String g(Map<String, String> p, String k) {
        return p.getOrDefault(k, "");
    }

    // ---- the API ----

    static Object route(String path, Map<String, String> p, byte[] file) throws Exception {
        if (data.getJSONObject("images").has(path)) return Base64.getDecoder().decode(data.getJSONObject("images").getString(path));
        if (path.startsWith("/upload/")) return uploads.get(path);
        if (data.getJSONObject("pages").has(path)) return page(data.getJSONObject("pages").getString(path));
        if (path.equals("/sign/page.do")) {
            JSONObject u = accounts.get(sids.get(g(p, "sid")));
            if (u == null) return page("<h1>会话已失效，请重新登录</h1>");
            if (u.isNull("user_status")) return page("<h1>请先完成实名认证</h1>");
            JSONObject us = u.getJSONObject("user_status").put("pact_sign", "1");
            return page("<h1>自动投标协议</h1><p>" + us.getString("yzz_user_name") + "，您已成功签署自动投标协议，请点击“签约完成”。</p>");
        }
        if (!path.endsWith(".do")) return null;
        String name = call(path), phone = g(p, "mobile_phone");
        JSONObject u = null, us = null, pr = project(g(p, "project_id"));
        if (!OPEN.contains(name)) {
            u = accounts.get(sids.get(g(p, "sid")));
            if (u == null) return env(3, "请先登录", null);
            us = u.optJSONObject("user_status");
        }
        JSONObject a = accounts.get(phone);
        switch (name) {
            case "login": {
                if (a == null || !a.has("pwd")) return env(0, "该手机号尚未注册", null);
                if (!a.getString("pwd").equals(g(p, "pwd"))) return env(2, "登录密码错误", null);
                return env(1, "登录成功", new JSONObject().put("id", a.get("id")).put("sid", session(a)).put("mobile_phone", phone)
                        .put("share_code", a.get("share_code")).put("real_name_status", a.get("real_name_status")).put("user_status", a.get("user_status")));
            }
            case "logout":
                sids.remove(g(p, "sid"));
                return env(1, "退出登录成功", null);
            case "checkLogin":
                return env(1, "已登录", null);
            case "getRegMessage":
                if (a != null && a.has("pwd")) return env(0, "该手机号已注册，请直接登录", null);
                return sendCode(phone);
            case "reg": {
                if (!useCode(phone, g(p, "verifyCode"))) return env(0, "验证码错误", null);
                if (a == null) a = newAccount(phone);
                return env(1, "验证成功", new JSONObject().put("mobile_phone", phone).put("sid", session(a))
                        .put("userId", a.get("id")).put("share_code", a.get("share_code")));
            }
            case "getPwdMessage":
                if (a == null || !a.has("pwd")) return env(0, "该手机号尚未注册", null);
                return sendCode(phone);
            case "checkPwdMessage":
                if (a == null || !useCode(phone, g(p, "verifyCode"))) return env(0, "验证码错误", null);
                return env(1, "验证成功", new JSONObject().put("sid", session(a)));
            case "updUserAPassword":
            case "resetPassword":
            case "updUserPassword":
                if (g(p, "pwd").length() < 6) return env(0, "密码长度应为6-16位", null);
                u.put("pwd", g(p, "pwd"));
                return env(1, name.equals("updUserPassword") ? "密码修改成功" : "密码设置成功", null);
            case "isOldPwd":
                return u.optString("pwd").equals(g(p, "oldpwd")) ? env(1, "原密码正确", null) : env(0, "原密码错误", null);
            case "uploadImg": {
                if (file == null || file.length == 0) return env(0, "没有收到上传的文件", null);
                String at = "/upload/" + u.get("id") + "/" + g(p, "img_type") + "-" + (++seq) + ".jpg";
                uploads.put(at, file);
                u.getJSONArray("uploads").put(at);
                return env(1, "上传成功", at);
            }
            case "regNext1": {
                String no = g(p, "certNo");
                if (g(p, "realName").isEmpty() || !no.matches("\\d{15}|\\d{17}[\\dXx]")) return env(0, "姓名或身份证号码有误", null);
                if (!uploaded(u, p)) return env(0, "请先上传身份证照片", null);
                if (us == null) {
                    us = new JSONObject().put("pact_sign", "0").put("sign_status", "0").put("bank_name", "").put("bank_code", "").put("bank_no", "");
                    u.put("user_status", us);
                }
                us.put("certify_status", "2").put("yzz_user_name", g(p, "realName")).put("cert_no", no).put("cert_valid_time", g(p, "certValidTime"));
                u.put("real_name_status", "1");
                return env(1, "实名认证成功", us);
            }
            case "regNextPic":
                if (us == null) return env(0, "请先实名认证", null);
                if (!uploaded(u, p)) {
                    us.put("certify_status", "3");
                    return env(0, "证件照片未上传成功，请重新上传", null);
                }
                us.put("certify_status", "2").put("cert_valid_time", g(p, "certValidTime"));
                return env(1, "证件照片提交成功", null);
            case "regNext2":
                if (us == null) return env(0, "请先实名认证", null);
                return env(1, "请签署自动投标协议", BASE + "/sign/page.do?sid=" + g(p, "sid"));
            case "iszAutoContract": {
                String s = us == null ? "0" : us.getString("pact_sign");
                return env(1, s.equals("1") ? "已签约" : "尚未完成签约，请在页面中签署协议", s);
            }
            case "regNext3": {
                if (us == null) return env(0, "请先实名认证", null);
                if (!List.of(BANKS).contains(g(p, "bank_name")) || !g(p, "bank_no").matches("\\d{12,19}"))
                    return env(0, "银行或卡号有误", null);
                u.put("pending_card", new JSONObject().put("bank_code", g(p, "bank_name")).put("bank_no", g(p, "bank_no")).put("bank_phone", g(p, "bank_phone")));
                return sendCode(g(p, "bank_phone"));
            }
            case "regFinish": {
                JSONObject card = u.optJSONObject("pending_card");
                if (card == null) return env(0, "请先获取验证码", null);
                if (!useCode(card.getString("bank_phone"), g(p, "mobileCode"))) return env(0, "验证码错误", null);
                us.put("bank_name", card.get("bank_code")).put("bank_code", card.get("bank_code")).put("bank_no", card.get("bank_no")).put("sign_status", "1");
                u.remove("pending_card");
                return env(1, "银行卡设置成功", null);
            }
            case "getSecuritySettings":
                return env(1, "", new JSONObject().put("mobile_phone", u.get("mobile_phone")).put("real_name_status", u.get("real_name_status")).put("user_status", u.get("user_status")));
            case "getUserAllInfo": {
                double valid = valid(u), held = 0;
                for (JSONObject l : lots(u)) if (running(l)) held += l.getDouble("amount");
                JSONObject fund = new JSONObject().put("amount", round(valid + held)).put("income", round(income(u))).put("valid_funds", round(valid));
                return env(1, "", new JSONObject().put("fundAccount", fund).put("mobile_phone", u.get("mobile_phone"))
                        .put("real_name_status", u.get("real_name_status")).put("user_status", u.get("user_status")));
            }
            case "getWithdrawableMoney":
                return env(1, "", money(valid(u)));
            case "getUserBandCard":
                if (us == null || us.optString("bank_no").isEmpty()) return env(0, "尚未绑定银行卡", null);
                return env(1, "", new JSONObject().put("bank_name", us.get("bank_code")).put("bank_code", us.get("bank_code")).put("bank_no", us.get("bank_no")));
            case "recharge": {
                double m = amount(g(p, "money"));
                if (!(m > 0)) return env(0, "请输入正确的充值金额", null);
                record(u, 1, m, 0, "充值", "", today());
                return env(1, "充值成功", null);
            }
            case "withdraw": {
                double m = amount(g(p, "money"));
                if (!(m > 0)) return env(0, "请输入正确的提现金额", null);
                if (m + fee(g(p, "delay")) > valid(u) + 1e-9) return env(0, "可提现金额不足", null);
                record(u, 2, m, 0, "提现", g(p, "delay"), today());
                return env(1, "提现申请成功", null);
            }
            case "buyProject": {
                double m = amount(g(p, "money"));
                if (pr == null) return env(0, "项目不存在", null);
                if (!(m > 0 || m < 0)) return env(0, "请输入正确的金额", null);
                if (m > 0) {
                    if (m > valid(u) + 1e-9) return env(4, "可用余额不足，请先充值", null);
                    if (m > remaining(pr) + 1e-9) return env(0, "超过项目剩余可投金额", null);
                    buy(u, pr, m, today());
                    return env(1, "购买成功", null);
                }
                if (pr.getInt("is_redeem") != 1) return env(0, "该项目不支持赎回", null);
                double r = -m, held = 0;
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject l : lots(u))
                    if (l.getInt("project_id") == pr.getInt("project_id") && running(l)) {
                        mine.add(l);
                        held += l.getDouble("amount");
                    }
                if (r > held + 1e-9) return env(0, "赎回金额超过持有金额", null);
                for (int i = mine.size() - 1; i >= 0 && r > 1e-9; i--) { // newest first; the redeemed part stops earning today
                    JSONObject l = mine.get(i);
                    double amt = l.getDouble("amount"), take = Math.min(amt, r);
                    if (take > amt - 1e-9) l.put("end", today().toString());
                    else {
                        l.put("amount", amt - take);
                        u.getJSONArray("lots").put(new JSONObject(l.toString()).put("amount", take).put("end", today().toString()).put("seq", ++seq));
                    }
                    r -= take;
                }
                record(u, 4, -m, pr.getInt("project_id"), "赎回" + pr.getString("project_name"), "", today());
                return env(1, "赎回成功", null);
            }
            case "getUserAllProjects": {
                boolean want = "1".equals(g(p, "status"));
                Map<Integer, Double> by = new LinkedHashMap<>(); // amount held per project: the limit redeem applies
                for (JSONObject l : lots(u)) if (running(l) == want) by.merge(l.getInt("project_id"), l.getDouble("amount"), Double::sum);
                JSONArray follow = new JSONArray();
                for (Map.Entry<Integer, Double> e : by.entrySet()) {
                    JSONObject j = detail(project(String.valueOf(e.getKey())));
                    follow.put(new JSONObject().put("project_id", e.getKey()).put("project_name", j.get("project_name"))
                            .put("invest_amount", round(e.getValue())).put("amount", round(e.getValue()))
                            .put("fix_return_rate", j.get("fix_return_rate")).put("follow_progress", j.get("follow_progress")).put("is_redeem", j.get("is_redeem")));
                }
                return env(1, "", new JSONObject().put("follow", follow));
            }
            case "getProjectProfit":
            case "getProjectProfitDetails": {
                if (pr == null) return env(0, "项目不存在", null);
                double invest = 0, all = 0, profit = 0;
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject l : lots(u)) {
                    if (l.getInt("project_id") != pr.getInt("project_id")) continue;
                    all += l.getDouble("amount");
                    if (running(l)) invest += l.getDouble("amount");
                    for (JSONObject x : accrued(l))
                        if (x.getInt("opt_type") >= 5) {
                            list.add(x);
                            profit += x.getDouble("amount");
                        }
                }
                if (all == 0) return env(0, "您未持有该项目", null);
                if (name.equals("getProjectProfitDetails")) return env(1, "", outs(list, Integer.MAX_VALUE));
                return env(1, "", new JSONObject().put("project_id", pr.get("project_id")).put("project_name", pr.get("project_name"))
                        .put("invest_amount", round(invest > 0 ? invest : all)).put("fix_return_rate", pr.get("fix_return_rate"))
                        .put("project_cycle", pr.get("project_cycle")).put("total_profit", round(profit))
                        .put("expect", round(invest * pr.getDouble("expected_return") * pr.getInt("project_cycle") / 1200)));
            }
            case "getUserProfit": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject x : ledger(u)) if (x.getInt("opt_type") >= 5) list.add(x);
                return env(1, "", outs(list, Integer.MAX_VALUE));
            }
            case "getDealByUserId": {
                int num;
                try {
                    num = Integer.parseInt(g(p, "num"));
                } catch (NumberFormatException e) {
                    num = 10;
                }
                return env(1, "", outs(ledger(u), num));
            }
            case "getProject": {
                JSONArray list = new JSONArray(), all = data.getJSONArray("projects");
                int months = (int) amount(g(p, "month_range"));
                for (int i = 0; i < all.length(); i++) {
                    JSONObject j = all.getJSONObject(i);
                    if (!List.of("", "0", j.getString("profit_type")).contains(g(p, "profit_type"))
                            || !List.of("", "0", j.getString("project_type")).contains(g(p, "project_type"))
                            || months > 0 && j.getInt("project_cycle") > months) continue;
                    list.put(detail(j));
                }
                return env(1, "", list);
            }
            case "projectDetail":
                return pr == null ? env(0, "项目不存在", null) : env(1, "", detail(pr));
            case "getProjectSecurity": {
                if (pr == null) return env(0, "项目不存在", null);
                JSONObject s = new JSONObject(data.getJSONObject("security").toString());
                return env(1, "", s.put("project_security", s.getString("project_security").replace("{name}", pr.getString("project_name"))));
            }
            case "getCampaignPic":
                return env(1, "", data.getJSONArray("banners"));
            case "getActivityUrl":
                return env(1, "", data.getJSONObject("activity"));
            case "getShareByTypeAndShareId": {
                JSONObject t = data.getJSONObject("share").optJSONObject(g(p, "type"));
                if (t == null) return env(0, "分享类型错误", null);
                String n = "";
                if (g(p, "type").equals("3")) {
                    if (pr == null && (pr = project(g(p, "share_id"))) == null) return env(0, "项目不存在", null);
                    n = pr.getString("project_name");
                }
                JSONObject s = new JSONObject();
                for (String k : new String[]{"title", "content", "url", "picture"})
                    s.put(k, t.getString(k).replace("{name}", n).replace("{id}", g(p, "share_id")).replace("{code}", u.getString("share_code")));
                return env(1, "", s);
            }
            case "addFeedback":
                if (g(p, "content").trim().isEmpty()) return env(0, "请填写反馈内容", null);
                feedback.put(new JSONObject().put("mobile_phone", phone).put("content", g(p, "content")).put("date", today().toString()));
                return env(1, "提交成功，感谢您的宝贵意见", null);
            case "getAbout":
                return env(1, "", data.getString("about"));
            case "getRegProtocol":
                return env(1, "", data.getString("protocol"));
            default:
                return null;
        }
    }

    // ---- state ----

    static void load() throws Exception {
        try (InputStream in = Backend.class.getResourceAsStream("/backend/data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), UTF_8));
        }
        JSONArray seed = data.getJSONArray("accounts");
        for (int i = 0; i < seed.length(); i++) {
            JSONObject s = seed.getJSONObject(i), a = newAccount(s.getString("mobile_phone"));
            a.put("pwd", s.get("pwd")).put("real_name_status", s.get("real_name_status")).put("user_status", s.get("user_status"));
            JSONArray r = s.getJSONArray("records"), h = s.getJSONArray("holdings");
            for (int j = 0; j < r.length(); j++) {
                JSONObject x = r.getJSONObject(j);
                record(a, x.getInt("opt_type"), x.getDouble("amount"), 0, x.getString("remark"), x.optString("withdraw_delay"), today().plusDays(x.getInt("days")));
            }
            for (int j = 0; j < h.length(); j++) {
                JSONObject x = h.getJSONObject(j);
                buy(a, project(x.getString("project_id")), x.getDouble("amount"), today().plusDays(x.getInt("days")));
            }
        }
    }

    static JSONObject newAccount(String phone) throws JSONException {
        int id = nextId++;
        JSONObject a = new JSONObject().put("mobile_phone", phone).put("id", id).put("share_code", "CF" + id)
                .put("real_name_status", "0").put("user_status", JSONObject.NULL)
                .put("records", new JSONArray()).put("lots", new JSONArray()).put("uploads", new JSONArray());
        accounts.put(phone, a);
        return a;
    }

    static String session(JSONObject a) throws JSONException {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sids.put(sid, a.getString("mobile_phone"));
        return sid;
    }

    static JSONObject sendCode(String phone) throws JSONException {
        if (!phone.matches("1\\d{10}")) return env(0, "请输入正确的手机号码", null);
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[backend] SMS to " + phone + ": code " + code);
        return env(1, "验证码已发送", null);
    }

    static boolean useCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    static boolean uploaded(JSONObject u, Map<String, String> p) throws JSONException {
        String s = u.getJSONArray("uploads").toString();
        return !g(p, "front_path").isEmpty() && !g(p, "back_path").isEmpty()
                && s.contains(JSONObject.quote(g(p, "front_path"))) && s.contains(JSONObject.quote(g(p, "back_path")));
    }

    static JSONObject project(String id) throws JSONException {
        JSONArray all = data.getJSONArray("projects");
        for (int i = 0; i < all.length(); i++) if (all.getJSONObject(i).getString("project_id").equals(id)) return all.getJSONObject(i);
        return null;
    }

    /** A project as getProject/projectDetail answer it: the data plus amounts, progress and dates computed now. */
    static JSONObject detail(JSONObject pr) throws JSONException {
        double total = pr.getDouble("total_amount"), left = remaining(pr);
        return new JSONObject(pr.toString()).put("allowedFollowAmount", money(left)).put("with_funds", money(total - left))
                .put("follow_progress", round((total - left) * 100 / total))
                .put("start_time", date(today().plusDays(pr.getInt("start_days")))).put("stop_time", date(today().plusDays(pr.getInt("stop_days"))));
    }

    static double remaining(JSONObject pr) throws JSONException {
        double left = pr.getDouble("total_amount") - pr.getDouble("sold");
        for (JSONObject a : accounts.values())
            for (JSONObject l : lots(a)) if (l.getInt("project_id") == pr.getInt("project_id") && running(l)) left -= l.getDouble("amount");
        return Math.max(0, left);
    }

    static void buy(JSONObject a, JSONObject pr, double m, LocalDate d) throws JSONException {
        a.getJSONArray("lots").put(new JSONObject().put("project_id", pr.getInt("project_id")).put("amount", m).put("date", d.toString()).put("seq", ++seq));
        record(a, 3, m, pr.getInt("project_id"), "购买" + pr.getString("project_name"), "", d);
    }

    static void record(JSONObject a, int type, double m, int projectId, String remark, String delay, LocalDate d) throws JSONException {
        a.getJSONArray("records").put(entry(type, m, projectId, remark, delay, d, ++seq));
    }

    static JSONObject entry(int type, double m, int projectId, String remark, String delay, LocalDate d, int order) throws JSONException {
        return new JSONObject().put("opt_type", type).put("amount", round(m)).put("project_id", projectId).put("remark", remark)
                .put("withdraw_delay", delay).put("date", d.toString()).put("seq", order);
    }

    static List<JSONObject> lots(JSONObject a) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray l = a.getJSONArray("lots");
        for (int i = 0; i < l.length(); i++) out.add(l.getJSONObject(i));
        return out;
    }

    /** Running: not redeemed and its project's cycle has not passed since it was bought. */
    static boolean running(JSONObject l) throws JSONException {
        return !l.has("end") && LocalDate.parse(l.getString("date")).plusMonths(project(l.getString("project_id")).getInt("project_cycle")).isAfter(today());
    }

    /** What a holding has brought so far: monthly fixed profit (5); at maturity the profit share (6) and the principal back (4). */
    static List<JSONObject> accrued(JSONObject l) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONObject pr = project(l.getString("project_id"));
        String n = pr.getString("project_name");
        int c = pr.getInt("project_cycle"), id = pr.getInt("project_id"), order = l.getInt("seq");
        double m = l.getDouble("amount"), fix = pr.getDouble("fix_return_rate");
        LocalDate start = LocalDate.parse(l.getString("date")), end = l.has("end") ? LocalDate.parse(l.getString("end")) : null, due = start.plusMonths(c);
        for (int k = 1; k <= c; k++) {
            LocalDate d = start.plusMonths(k);
            if (d.isAfter(today()) || end != null && d.isAfter(end)) break;
            out.add(entry(5, m * fix / 1200, id, n + "第" + k + "期固定收益", "", d, order));
        }
        if (end == null && !due.isAfter(today())) {
            if (pr.getInt("fix_or_divided") == 1)
                out.add(entry(6, m * (pr.getDouble("expected_return") - fix) * c / 1200, id, n + "到期分成收益", "", due, order));
            out.add(entry(4, m, id, n + "到期本金返还", "", due, order));
        }
        return out;
    }

    /** Every record of the account, its own and those its holdings brought, newest first. */
    static List<JSONObject> ledger(JSONObject a) throws JSONException {
        List<JSONObject> out = new ArrayList<>();
        JSONArray r = a.getJSONArray("records");
        for (int i = 0; i < r.length(); i++) out.add(r.getJSONObject(i));
        for (JSONObject l : lots(a)) out.addAll(accrued(l));
        out.sort(Comparator.comparing((JSONObject x) -> x.optString("date")).thenComparingInt(x -> x.optInt("seq")).reversed());
        return out;
    }

    static double valid(JSONObject a) throws JSONException {
        double sum = 0;
        for (JSONObject x : ledger(a)) sum += (x.getInt("opt_type") == 2 || x.getInt("opt_type") == 3 ? -1 : 1) * x.getDouble("amount") - fee(x.optString("withdraw_delay"));
        return sum;
    }

    /** A withdrawal's fee by its arrival time, as the withdraw screen shows it: today 5, tomorrow 2, within 3 days 0. */
    static double fee(String delay) {
        return delay.equals("0") ? 5 : delay.equals("1") ? 2 : 0;
    }

    static double income(JSONObject a) throws JSONException {
        double sum = 0;
        for (JSONObject x : ledger(a)) if (x.getInt("opt_type") >= 5) sum += x.getDouble("amount");
        return sum;
    }

    static JSONArray outs(List<JSONObject> list, int max) throws JSONException {
        list.sort(Comparator.comparing((JSONObject x) -> x.optString("date")).thenComparingInt(x -> x.optInt("seq")).reversed());
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.size() && i < max; i++) out.put(out(list.get(i)));
        return out;
    }

    static JSONObject out(JSONObject x) throws JSONException {
        return new JSONObject(x.toString()).put("opt_date", date(LocalDate.parse(x.getString("date"))));
    }

    static JSONObject date(LocalDate d) throws JSONException {
        return new JSONObject().put("year", d.getYear() - 1900).put("month", d.getMonthValue() - 1).put("date", d.getDayOfMonth());
    }

    static LocalDate today() {
        return LocalDate.now();
    }

    static double amount(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String money(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }
}

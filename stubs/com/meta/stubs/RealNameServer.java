/*
 * Answers the realname paths from its own maps and records each path asked; every body must be
 * JSON, and errors come back with HTTP 200 and their own code. SMS send stores a random six-digit
 * code per phone, and phone/bind succeeds only with that code, consumes it and binds a uid made
 * from the phone's hash. control hits inside a lat/lng box or at (0, 0) and forces real-name only
 * inside the box.
 */
package com.meta.stubs;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the real-name SDK's services (control, user info, verification, SMS and phone bind),
 * servers that can't be had. Answers {"code": 200, "data": ...} or {"code": n, "message": ...} from
 * its own data: codes it issued per phone, the accounts bound, and the ID numbers' check digits.
 */
public class RealNameServer extends LoopbackServer {

    /** The paths asked, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** The code last texted to a phone, as the phone would receive it. */
    public String codeSentTo(String phone) {
        return codes.get(phone);
    }

    @Override
    protected void serve(HttpExchange exchange, String path, String body) throws Exception {
        requests.add(path);
        JSONObject in = new JSONObject(body);
        switch (path) {
            case "control":
                answer(exchange, control(in.getDouble("lat"), in.getDouble("lng")));
                break;
            case "user/info":
                String phone = accounts.get(in.getString("uid"));
                answer(exchange, phone == null ? error(2001, "用户不存在")
                        : ok(new JSONObject().put("uid", in.getString("uid")).put("phone", phone.substring(0, 3) + "****" + phone.substring(7))));
                break;
            case "realname/verify":
                answer(exchange, validCardNo(in.getString("cardNo")) ? ok(null) : error(1001, "身份证号码校验失败"));
                break;
            case "sms/send":
                phone = in.getString("phone");
                if (!phone.matches("1\\d{10}")) {
                    answer(exchange, error(1002, "手机号格式错误"));
                } else {
                    codes.put(phone, String.format("%06d", random.nextInt(1_000_000)));
                    answer(exchange, ok(null));
                }
                break;
            case "phone/bind":
                phone = in.getString("phone");
                if (!in.getString("code").equals(codes.get(phone))) {
                    answer(exchange, error(1010, "验证码错误"));
                } else {
                    codes.remove(phone);
                    String uid = "u" + Integer.toHexString(phone.hashCode());
                    accounts.put(uid, phone);
                    answer(exchange, ok(new JSONObject().put("uid", uid)));
                }
                break;
            default:
                reply(exchange, 404, "no such service: " + path);
        }
    }

    /**
     * Real-name control applies in mainland China (its bounding box here), forced there; a device
     * with no known position (0, 0) is hit without force; elsewhere it is not hit.
     */
    private static JSONObject control(double lat, double lng) throws Exception {
        boolean unknown = lat == 0 && lng == 0;
        boolean inside = lat >= 18 && lat <= 54 && lng >= 73 && lng <= 135;
        JSONObject result = new JSONObject().put("isHit", unknown || inside ? 1 : 0)
                .put("params", new JSONObject().put("is_force_realname", inside));
        return ok(new JSONObject().put("results", new JSONArray().put(result)));
    }

    /** An 18-character resident ID whose last character is its ISO 7064 MOD 11-2 check digit. */
    private static boolean validCardNo(String cardNo) {
        if (!cardNo.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (cardNo.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return Character.toUpperCase(cardNo.charAt(17)) == "10X98765432".charAt(sum % 11);
    }

    private static JSONObject ok(JSONObject data) throws Exception {
        return new JSONObject().put("code", 200).put("data", data);
    }

    private static JSONObject error(int code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message);
    }

    private static void answer(HttpExchange exchange, JSONObject json) throws Exception {
        reply(exchange, 200, json.toString());
    }
}

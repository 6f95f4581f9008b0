/*
 * Stand-in for Juhe's bank-card services (detectionBankCard.api.juhe.cn/bankCard and
 * v.juhe.cn/verifybankcard4/query, not to be had here), written from the app's two callers: an HTTP
 * server on this machine, on a free port, answering {"result": {...}} as the callers read it. bankCard
 * checks the card number (Luhn) and finds its bank by its issuer prefix in a small table of main Chinese
 * banks: {"bank": name, "logo": url}, the logo a plain placeholder (a solid circle in the bank's colour)
 * that this server serves; any other number gets a result without a bank. verifybankcard4/query is a
 * plain stand-in, since the banks' records can't be had: res "1" when the four elements are well formed,
 * else "2". The keys sent are ignored. start() points ApiManager's requests for Juhe's hosts at it
 * through the system property juhe.base.url.
 */
package standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class JuheServer {
    public static final String BASE_URL_PROPERTY = "juhe.base.url";
    private static final String[][] BANKS = {
            {"622848", "农业银行", "009A74"},
            {"622202", "工商银行", "C7000B"},
            {"621700", "建设银行", "0D4EA1"},
            {"621483", "招商银行", "E57A00"},
            {"621661", "中国银行", "7B1C3A"},
    };
    private static HttpServer server;

    /** Starts the server once, points the app's Juhe requests at it and answers its base URL. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = BackendServer.listen(new HttpHandler() {
                    @Override
                    public void handle(HttpExchange exchange) throws IOException {
                        serve(exchange);
                    }
                });
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty(BASE_URL_PROPERTY, BackendServer.baseUrl(server));
        return BackendServer.baseUrl(server);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String[] logoBank = path.matches("/logo/\\d{6}\\.png") ? bank(path.substring(6, 12)) : null;
        JsonObject result = new JsonObject();
        if (logoBank != null) {
            BackendServer.send(exchange, 200, logo(logoBank[2]), "image/png");
            return;
        } else if (path.equals("/bankCard")) {
            String[] bank = known(query.get("cardid"));
            if (bank != null) {
                result.addProperty("bank", bank[1]);
                result.addProperty("logo", BackendServer.baseUrl(server) + "logo/" + bank[0] + ".png");
            }
        } else if (path.equals("/verifybankcard4/query")) {
            String name = query.get("realname");
            String mobile = query.get("mobile");
            boolean wellFormed = name != null && !name.trim().isEmpty() && idCard(query.get("idcard"))
                    && known(query.get("bankcard")) != null && mobile != null && mobile.matches("1\\d{10}");
            result.addProperty("res", wellFormed ? "1" : "2");
        } else {
            BackendServer.send(exchange, 404, new byte[0], "text/plain");
            return;
        }
        JsonObject body = new JsonObject();
        body.add("result", result);
        BackendServer.send(exchange, 200, body.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /** The bank of a card number that passes the Luhn check and whose prefix is in the table, else null. */
    private static String[] known(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
            return null;
        }
        int sum = 0;
        for (int i = 0; i < cardNo.length(); i++) {
            int digit = cardNo.charAt(cardNo.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0 ? bank(cardNo.substring(0, 6)) : null;
    }

    private static String[] bank(String prefix) {
        for (String[] bank : BANKS) {
            if (bank[0].equals(prefix)) {
                return bank;
            }
        }
        return null;
    }

    /** An 18-character ID number whose last character is its check digit. */
    private static boolean idCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static byte[] logo(String colour) throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(Integer.parseInt(colour, 16)));
        graphics.fillOval(0, 0, 48, 48);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) throws UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], "UTF-8"), parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
            }
        }
        return query;
    }
}

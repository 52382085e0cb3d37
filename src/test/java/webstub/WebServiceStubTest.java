package webstub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The web-service stand-in's rules (the app's flows are in AccountTest), over HTTP shaped like the app's calls. */
public class WebServiceStubTest {
    private WebServiceStub server;
    private String base;

    @Before public void start() throws Exception {
        server = WebServiceStub.start(0);
        base = "http://127.0.0.1:" + server.port();
    }

    @After public void stop() {
        server.stop();
    }

    @Test public void anEmailRegistersOnceInAnyCase() throws Exception {
        assertTrue(post("/user/register/wagmob", null, "K", "user_email", "Ann@Example.com", "first_name", "Ann", "last_name", "Lee", "password", "pw1")
                .contains("\"error\":false"));
        assertEquals("{\"error\":true,\"message\":\"Email id already exist\"}",
                post("/user/register/wagmob", null, "K", "user_email", "ann@EXAMPLE.com", "first_name", "A", "last_name", "L", "password", "x"));
        assertTrue(post("/user/login/wagmob", null, "K", "user_email", "ann@example.com", "password", "x").contains("\"error\":true"));
        login("ANN@example.com", "pw1");
    }

    @Test public void aResetNeedsTheOtpSentToThatEmail() throws Exception {
        post("/user/register/wagmob", null, "K", "user_email", "cy@example.com", "first_name", "Cy", "last_name", "", "password", "old");
        post("/user/register/wagmob", null, "K", "user_email", "di@example.com", "first_name", "Di", "last_name", "", "password", "old");
        assertTrue(post("/user/wagmob/password/otp", null, "K", "user_email", "nobody@example.com").contains("\"error\":true"));
        assertTrue(post("/user/wagmob/password/otp", null, "K", "user_email", "CY@example.com").contains("\"error\":false"));
        String otp = server.lastOtp("cy@example.com");
        String wrong = otp.equals("000000") ? "111111" : "000000";
        assertTrue(post("/user/wagmob/password/reset", null, "K", "user_email", "cy@example.com", "otp", wrong, "password", "new").contains("\"error\":true"));
        assertTrue(post("/user/wagmob/password/reset", null, "K", "user_email", "di@example.com", "otp", otp, "password", "new").contains("\"error\":true"));
        assertTrue(post("/user/wagmob/password/reset", null, "K", "user_email", "cy@example.com", "otp", otp, "password", "new").contains("\"error\":false"));
        // used once only, and the old password is gone
        assertTrue(post("/user/wagmob/password/reset", null, "K", "user_email", "cy@example.com", "otp", otp, "password", "again").contains("\"error\":true"));
        assertTrue(post("/user/login/wagmob", null, "K", "user_email", "cy@example.com", "password", "old").contains("\"error\":true"));
        login("cy@example.com", "new");
    }

    @Test public void sessionCallsNeedAToken() throws Exception {
        post("/user/register/wagmob", null, "K", "user_email", "di@example.com", "first_name", "Di", "last_name", "", "password", "pw");
        String progress = "{\"progress\":[{\"task_id\":7,\"status\":1,\"spent_time\":60}]}";
        for (String bad : new String[] {"", "not-a-token"}) {
            assertTrue(post("/users/get/", bad, "K", "email", "di@example.com").contains("\"error\":true"));
            assertTrue(get("/progress", bad, "K").contains("\"error\":true"));
            assertTrue(post("/progress", bad, "K", "platform", "Android Google", "percent", "0", "progress_json", progress).contains("\"error\":true"));
            assertTrue(get("/payment/subject", bad, "SUBJ").contains("\"error\":true"));
            assertTrue(post("/payment/subject", bad, "SUBJ", "amount", "1").contains("\"error\":true"));
        }
        String token = login("di@example.com", "pw");
        assertTrue(post("/users/get/", token, "K", "email", "someone@example.com").contains("\"error\":true"));
        assertTrue(post("/progress", token, "K", "platform", "Android Google", "percent", "0", "progress_json", progress).contains("\"error\":false"));
        assertTrue(get("/progress", token, "K").contains("{\"task_id\":7,\"Status\":1}"));
    }

    // ------------------------------------------------------------ helpers: requests shaped like the app's

    private String login(String email, String password) throws Exception {
        String reply = post("/user/login/wagmob", null, "K", "user_email", email, "password", password);
        Matcher m = Pattern.compile("\"Authentication Token\":\"([^\"]+)\"").matcher(reply);
        assertTrue(reply, m.find());
        return m.group(1);
    }

    private String post(String path, String token, String subject, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < form.length; i += 2)
            body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "ISO-8859-1")).append('=').append(URLEncoder.encode(form[i + 1], "ISO-8859-1"));
        return call("POST", path, token, subject, "application/json", body.toString());
    }

    private String get(String path, String token, String subject) throws Exception {
        return call("GET", path, token, subject, "application/json", null);
    }

    private String call(String method, String path, String token, String subject, String type, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (subject != null) c.setRequestProperty("Authorization", subject);
        if (token != null) c.setRequestProperty("Authentication", token);
        c.setRequestProperty("Content-Type", type);
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) { out.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        assertEquals(200, c.getResponseCode());
        return read(c.getInputStream());
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        in.close();
        return out.toString(StandardCharsets.UTF_8);
    }
}

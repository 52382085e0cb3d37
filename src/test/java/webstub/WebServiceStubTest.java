package webstub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The web-service stand-in's rules, exercised over HTTP the way the app's asynk classes call it. */
public class WebServiceStubTest {
    private WebServiceStub server;
    private Path videos;
    private String base;

    @Before public void start() throws Exception {
        videos = Files.createTempDirectory("webstub-video");
        Files.write(videos.resolve("lesson.mp4"), "0123456789".getBytes(StandardCharsets.US_ASCII));
        server = WebServiceStub.start(0, videos);
        base = "http://127.0.0.1:" + server.port();
    }

    @After public void stop() throws Exception {
        server.stop();
        Files.delete(videos.resolve("lesson.mp4"));
        Files.delete(videos);
    }

    @Test public void registerLoginAndDuplicates() throws Exception {
        assertTrue(post("/user/register/wagmob", null, "K", "user_email", "Ann@Example.com", "first_name", "Ann", "last_name", "Lee", "password", "pw1")
                .contains("\"error\":false"));
        assertTrue(post("/user/register/wagmob", null, "K", "user_email", "ann@EXAMPLE.com", "first_name", "A", "last_name", "L", "password", "x")
                .contains("\"error\":true"));
        assertTrue(post("/user/login/wagmob", null, "K", "user_email", "ann@example.com", "password", "wrong").contains("\"error\":true"));
        String token = login("ANN@example.com", "pw1");
        String info = post("/users/get/", token, "K", "email", "Ann@Example.com");
        assertTrue(info, info.contains("\"user_name\":\"Ann Lee\"") && info.contains("\"emailid\":\"ann@example.com\""));

        // Google/Facebook: login refuses an unknown e-mail; register (also when it exists) makes login succeed
        assertTrue(post("/user/login/google", null, "K", "user_email", "bo@example.com").contains("\"error\":true"));
        assertTrue(post("/user/register/google", null, "K", "user_email", "bo@example.com", "first_name", "Bo", "last_name", "", "photo_link", "")
                .contains("\"error\":false"));
        assertTrue(post("/user/register/facebook", null, "K", "user_email", "ann@example.com", "first_name", "", "last_name", "", "photo_link", "")
                .contains("\"error\":false"));
        assertTrue(post("/user/login/facebook", null, "K", "user_email", "BO@example.com").contains("\"Authentication Token\""));
    }

    @Test public void forgotPasswordNeedsTheRightOtp() throws Exception {
        post("/user/register/wagmob", null, "K", "user_email", "cy@example.com", "first_name", "Cy", "last_name", "", "password", "old");
        assertTrue(post("/user/wagmob/password/otp", null, "K", "user_email", "nobody@example.com").contains("\"error\":true"));
        assertTrue(post("/user/wagmob/password/otp", null, "K", "user_email", "CY@example.com").contains("\"error\":false"));
        String otp = server.lastOtp("cy@example.com");
        assertNotNull(otp);
        String wrong = otp.equals("000000") ? "111111" : "000000";
        assertTrue(post("/user/wagmob/password/reset", null, "K", "user_email", "cy@example.com", "otp", wrong, "password", "new").contains("\"error\":true"));
        assertTrue(post("/user/wagmob/password/reset", null, "K", "user_email", "cy@example.com", "otp", otp, "password", "new").contains("\"error\":false"));
        assertTrue(post("/user/wagmob/password/reset", null, "K", "user_email", "cy@example.com", "otp", otp, "password", "again").contains("\"error\":true"));
        assertTrue(post("/user/login/wagmob", null, "K", "user_email", "cy@example.com", "password", "old").contains("\"error\":true"));
        login("cy@example.com", "new");
    }

    @Test public void sessionCallsNeedAToken() throws Exception {
        post("/user/register/wagmob", null, "K", "user_email", "di@example.com", "first_name", "Di", "last_name", "", "password", "pw");
        for (String bad : new String[] {"", "not-a-token"}) {
            assertTrue(post("/users/get/", bad, "K", "email", "di@example.com").contains("\"error\":true"));
            assertTrue(get("/progress", bad, "K").contains("\"error\":true"));
            assertTrue(post("/progress", bad, "K", "platform", "Android Google", "percent", "0", "progress_json", "{\"progress\":[{\"task_id\":7,\"status\":1,\"spent_time\":60}]}")
                    .contains("\"error\":true"));
            assertTrue(get("/payment/subject", bad, "SUBJ").contains("\"error\":true"));
            assertTrue(post("/payment/subject", bad, "SUBJ", "amount", "1").contains("\"error\":true"));
        }
        String token = login("di@example.com", "pw");
        assertTrue(post("/users/get/", token, "K", "email", "someone@example.com").contains("\"error\":true"));
        assertTrue(get("/progress", token, "K").contains("\"percent\":\"NOT EXIST\""));
        post("/progress", token, "K", "platform", "Android Google", "percent", "0", "progress_json", "{\"progress\":[{\"task_id\":7,\"status\":1,\"spent_time\":60}]}");
        assertTrue(get("/progress", token, "K").contains("{\"task_id\":7,\"Status\":1}"));
    }

    @Test public void paymentIsEmptyUntilRecorded() throws Exception {
        post("/user/register/wagmob", null, "K", "user_email", "ed@example.com", "first_name", "Ed", "last_name", "", "password", "pw");
        String token = login("ed@example.com", "pw");
        assertEquals("{\"error\":false,\"payment\":[]}", get("/payment/subject", token, "WRITING"));
        assertTrue(post("/payment/subject", token, "WRITING", "transection_id", "t1", "amount", "0.99", "validity_days", "365",
                "payment_provider", "google", "platform", "android").contains("\"error\":false"));
        assertTrue(get("/payment/subject", token, "WRITING").contains("\"result\":\"SUCCESS\""));
        assertEquals("{\"error\":false,\"payment\":[]}", get("/payment/subject", token, "FULLAPP"));
        post("/user/register/wagmob", null, "K", "user_email", "fy@example.com", "first_name", "Fy", "last_name", "", "password", "pw");
        assertEquals("{\"error\":false,\"payment\":[]}", get("/payment/subject", login("fy@example.com", "pw"), "WRITING"));
    }

    @Test public void soapRegisterLoginAndForgotPassword() throws Exception {
        String auth = soapResult(soap("AuthenticationServices", "", "<AuthenticationServices xmlns=\"www.XMLWebServiceSoapHeaderAuth.net\" />"),
                "AuthenticationServicesResult");
        String header = "<AuthSoapHd xmlns=\"www.XMLWebServiceSoapHeaderAuth.net\"><ServerUserName>" + WebServiceStub.element(auth, "ServerUserName")
                + "</ServerUserName><ServerPassword>" + WebServiceStub.element(auth, "ServerPassword") + "</ServerPassword></AuthSoapHd>";
        String reg = "<UserRegistration><AppId>117</AppId><FirstName>Gil</FirstName><LastName>Ray</LastName><EmailId>Gil@example.com</EmailId>"
                + "<Password>pw</Password><querytype>insert</querytype></UserRegistration>";
        assertTrue(soapResult(userRegistration(header, reg), "UserRegistrationResult").contains("<response>success</response>"));
        assertTrue(soapResult(userRegistration(header, reg), "UserRegistrationResult").contains("<response>Already exist</response>"));
        assertTrue(soapResult(userRegistration("", reg.replace("Gil@", "Hal@")), "UserRegistrationResult").contains("Some error occured"));
        String loginXml = reg.replace("insert", "login");
        assertTrue(soapResult(userRegistration(header, loginXml), "UserRegistrationResult").contains("<FirstName>Gil</FirstName>"));
        assertTrue(soapResult(userRegistration(header, loginXml.replace(">pw<", ">no<")), "UserRegistrationResult").contains("invalid user"));
        login("gil@example.com", "pw"); // the same user store as REST

        String forgot = "<ForgotPassword xmlns=\"www.XMLWebServiceSoapHeaderAuth.net\"><EmailId>gil@example.com</EmailId></ForgotPassword>";
        assertEquals("success", soapResult(soap("ForgotPassword", header, forgot), "ForgotPasswordResult"));
        Matcher m = Pattern.compile("new password is (\\S+)").matcher(server.lastMail("gil@example.com"));
        assertTrue(m.find());
        login("gil@example.com", m.group(1));
        assertEquals("InvalidEmailId", soapResult(soap("ForgotPassword", header, forgot.replace("gil@", "nobody@")), "ForgotPasswordResult"));
    }

    @Test public void servesVideosWithRanges() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/video/lesson.mp4").openConnection();
        c.setRequestProperty("Range", "bytes=2-4");
        assertEquals(206, c.getResponseCode());
        assertEquals("video/mp4", c.getContentType());
        assertEquals("234", read(c.getInputStream()));
        assertEquals(404, ((HttpURLConnection) new URL(base + "/video/..%2Fsecret").openConnection()).getResponseCode());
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
        return call("POST", path, token, subject, "application/json", null, body.toString());
    }

    private String get(String path, String token, String subject) throws Exception {
        return call("GET", path, token, subject, "application/json", null, null);
    }

    private String soap(String method, String header, String body) throws Exception {
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">\n"
                + "  <soap:Header>" + header + "</soap:Header>\n  <soap:Body>\n    " + body + "\n  </soap:Body>\n</soap:Envelope>";
        return call("POST", "/soap", null, null, "text/xml", "www.XMLWebServiceSoapHeaderAuth.net/" + method, envelope);
    }

    private String userRegistration(String header, String payload) throws Exception {
        String escaped = payload.replace("<", "&#60;").replace(">", "&#62;");
        return soap("UserRegistration", header, "<UserRegistration xmlns=\"www.XMLWebServiceSoapHeaderAuth.net\"><UserRegistrationXml>"
                + escaped + "</UserRegistrationXml></UserRegistration>");
    }

    /** Reads a SOAP answer as the app's XmlParser does: first child of soap:Body, then the named child's text. */
    private static String soapResult(String xml, String name) throws Exception {
        org.w3c.dom.Document doc = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new org.xml.sax.InputSource(new java.io.StringReader(xml)));
        org.w3c.dom.Node response = doc.getElementsByTagName("soap:Body").item(0).getChildNodes().item(0);
        org.w3c.dom.NodeList children = response.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
            if (children.item(i).getNodeName().equalsIgnoreCase(name)) return children.item(i).getFirstChild().getNodeValue();
        throw new AssertionError("no " + name + " in " + xml);
    }

    private String call(String method, String path, String token, String subject, String type, String soapAction, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        if (subject != null) c.setRequestProperty("Authorization", subject);
        if (token != null) c.setRequestProperty("Authentication", token);
        if (soapAction != null) c.setRequestProperty("SOAPAction", soapAction);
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

/*
 * Serves the program's Spring context through a DispatcherServlet in an embedded Jetty on a free
 * port. It checks the serverInfo.do answers for several keys over HTTP, and a STOMP session over a
 * WebSocket at /f3Socket. start() runs once before the tests and stores the bound port, which both
 * the serverInfo helper and the WebSocket URI need; stop() shuts Jetty down after them. The tests
 * also open the web control link on 7001 and terminals on 7611, so the answers reflect the live
 * state of the gateway.
 */
package com.zw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.zw.WebControlLinkTest.online;

import com.alibaba.fastjson.JSONObject;

import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.websocket.api.Session;
import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.eclipse.jetty.websocket.client.WebSocketClient;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * F3Controller's serverInfo.do and the STOMP watch, served as the war serves them: the DispatcherServlet of the started
 * program's context in an embedded Jetty 9.4 (the JSP page itself needs the war: mvn jetty:run).
 */
public class WebPageTest {

    private static Server server;
    private static int port;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 lets the system choose a free port; the real one is read back from the first
        // connector once the server is started.
        server = new Server(0);
        ServletContextHandler context = new ServletContextHandler();
        context.addServlet(new ServletHolder(new DispatcherServlet(Gateway.start()) {
            @Override
            public void destroy() {
                // the program's context outlives this server (the other tests use it)
            }
        }), "/");
        server.setHandler(context);
        server.start();
        // Must run after server.start(), since the connector is only bound then.
        port = ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    @AfterClass
    public static void stop() throws Exception {
        server.stop();
    }

    @Test
    public void serverInfo() throws Exception {
        try (Socket web = new Socket("127.0.0.1", 7001)) {
            Gateway.sendWeb(web, 3079, "\"web-page\"");
            Thread.sleep(300);
            // Key 0 lists the connected web clients; the id sent on 7001 must appear while that
            // socket is still open.
            assertTrue(serverInfo(0, "").getJSONArray("clientList").toJSONString().contains("\"id\":\"web-page\""));
        }
        // the answer is UTF-8: the plate and the group come out whole
        JSONObject vehicle = serverInfo(2, "京A00001").getJSONObject("vehicles");
        assertEquals("京A00001", vehicle.getString("plateLicense"));
        assertEquals("测试分组", vehicle.getString("assignment"));
        assertEquals("dev-1", serverInfo(1, "T808130").getJSONObject("devices").getString("deviceId"));
        assertTrue(serverInfo(5, "").getBoolean("success"));
        // T808130 is not online at this point, so key 6 answers with a message; once T808138 is
        // logged in below, key 6 for it answers success.
        assertEquals("Device is undefined", serverInfo(6, "T808130").getString("message"));
        try (T808Terminal t = online("13000000001", "T808138")) {
            assertTrue(serverInfo(3, "09b79a23-4f10-48cc-9f98-1197634670db").getJSONObject("messages").getBoolean("alive"));
            // key 8: the debug 0x9101 to its hard-coded device
            serverInfo(8, "");
            // Key 8 sends a 0x9101 downlink, and the first body byte that reaches the logged-in
            // terminal is checked.
            assertEquals(13, t.reply(0x9101)[0]);
            assertTrue(serverInfo(6, "T808138").getBoolean("success"));
        }
    }

    @Test
    public void stompWatch() throws Exception {
        WebSocketClient client = new WebSocketClient();
        client.start();
        try {
            BlockingQueue<String> frames = new LinkedBlockingQueue<>();
            // Jetty calls onWebSocketText on its own thread; the queue hands each frame to the
            // test, which waits at most 5 s per frame.
            Session session = client.connect(new WebSocketAdapter() {
                @Override
                public void onWebSocketText(String frame) {
                    frames.add(frame);
                }
            }, URI.create("ws://127.0.0.1:" + port + "/f3Socket?socketId=page-5")).get(5, TimeUnit.SECONDS);
            // Each STOMP frame ends with a NUL byte. CONNECTED must come back before the
            // subscription is sent.
            session.getRemote().sendString("CONNECT\naccept-version:1.2\nhost:127.0.0.1\n\n\0");
            assertTrue(frames.poll(5, TimeUnit.SECONDS).startsWith("CONNECTED\n"));
            session.getRemote().sendString("SUBSCRIBE\nid:0\ndestination:/user/t808Msg\n\n\0");
            // Asks for the traffic of the vehicle with this plate to be shown to socket page-5;
            // the sleep lets this take effect before the terminal registers.
            session.getRemote().sendString("SEND\ndestination:/app/webSocket/updateDevice\n\n"
                    + "{\"socketId\":\"page-5\",\"deviceNumber\":null,\"mobile\":null,\"plateNumber\":\"京A00001\"}\0");
            Thread.sleep(300);
            try (T808Terminal t = new T808Terminal(7611, "13900000001")) {
                // Only the register and its 0x8100 reply are needed, yielding one decoded and one
                // encoded frame for the watch.
                t.call(0x0100, 1, T808Terminal.register("T808130"), 0x8100);
            }
            // the broker's outbound pool may hand the two frames on in either order
            String both = "";
            for (int i = 0; i < 2; i++) {
                String frame = frames.poll(5, TimeUnit.SECONDS);
                assertTrue(frame, frame.startsWith("MESSAGE\ndestination:/user/t808Msg\n"));
                both += frame;
            }
            // The decoded uplink starts with flag, id 0100, attribute 002D (45-byte body) and
            // phone; the encoded reply starts with flag and id 8100.
            assertTrue(both, both.contains("-T808Decode: 7E0100002D013900000001"));
            assertTrue(both, both.contains("-T808Encode: 7E8100"));
        } finally {
            client.stop();
        }
    }

    private static JSONObject serverInfo(int key, String value) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/serverInfo.do").openConnection();
        http.setDoOutput(true);
        // Form-encoded POST body; the value is URL-encoded as UTF-8 so the plate reaches the
        // controller whole.
        http.getOutputStream().write(("key=" + key + "&value=" + URLEncoder.encode(value, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        // Checks that the response header names UTF-8, which the plate and group assertions depend
        // on.
        assertTrue(http.getContentType(), http.getContentType().toUpperCase().endsWith(";CHARSET=UTF-8"));
        try (Scanner body = new Scanner(http.getInputStream(), "UTF-8")) {
            // The \A delimiter matches only at input start, so next() returns the whole body as
            // one token.
            return JSONObject.parseObject(body.useDelimiter("\\A").next());
        }
    }
}

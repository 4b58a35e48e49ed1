package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.callback.FcmMessageListener;

import com.sun.net.httpserver.HttpServer;

import cz.evritra.cbflib.model.token.TokenRequest;
import cz.evritra.cbflib.model.token.TokenResponse;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TokenUploadTaskTest implements FcmMessageListener {
    private HttpServer server;
    private final List<String> bodies = new ArrayList<>();
    private final List<Object[]> responses = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/xml/api/v201805/api.php", exchange -> {
            bodies.add(exchange.getRequestURI().getQuery() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Registration succeeds; removal fails with a server error.
            boolean ok = exchange.getRequestURI().getQuery().equals("request=addFirebaseToken");
            byte[] reply = "{\"token\":\"1\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(ok ? 200 : 500, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        System.setProperty("cbf.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty("cbf.server");
        server.stop(0);
    }

    @Override
    public void onTokenResponse(String requestName, TokenResponse response) {
        responses.add(new Object[] {requestName, response});
    }

    private void upload(String requestName) throws Exception {
        TokenUploadTask task = new TokenUploadTask(this, requestName);
        task.execute(new TokenRequest("4F2A", "fcm-token"));
        task.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void uploadReachesListenerWithServerToken() throws Exception {
        upload("addFirebaseToken");
        assertEquals(1, responses.size());
        assertEquals("addFirebaseToken", responses.get(0)[0]);
        assertEquals("1", ((TokenResponse) responses.get(0)[1]).getToken());
        String body = bodies.get(0);
        assertTrue(body, body.contains("\"userID\":\"4F2A\"") && body.contains("\"token\":\"fcm-token\""));

        upload("delFirebaseToken");
        assertEquals("delFirebaseToken", responses.get(1)[0]);
        assertNull(responses.get(1)[1]);
    }
}

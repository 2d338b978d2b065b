/*
 * Runs the same request-and-response checks against two RESTUtils classes, one in the lib package
 * and one in the app package, using a JDK HttpServer bound to the loopback address. Each handler
 * writes the method, Content-Type header and body of the request it gets into a shared field, then
 * replies with a fixed JSON status and body. That lets a test compare what was sent right after
 * each call and then read status, body and parsed fields back from the RESTUtils object. Each test
 * ends by aiming at a port where nothing listens, to check the -1 status and null body a failed
 * connection leaves.
 */
package it.belnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Both RESTUtils copies against a small HTTP server on 127.0.0.1 that answers /users with 201 and /teams with 409. */
@RunWith(RobolectricTestRunner.class)
public class RestUtilsTest {
    /**
     * The space and the ampersand test the form encoding: "Ann B" must arrive as "Ann+B" and
     * "Lions & co" as "Lions+%26+co", as the expected request lines show.
     */
    private static final List<NameValuePair> FORM = Arrays.<NameValuePair>asList(
            new BasicNameValuePair("name", "Ann B"), new BasicNameValuePair("team", "Lions & co"));
    private HttpServer server;
    private String base;
    /**
     * Each handler call overwrites this field, so it holds only the latest request; each assertion
     * on it must come after the call it checks and before the next one.
     */
    private String received;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 asks for the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/users", exchange -> answer(exchange, 201, "{\"id\":\"42\",\"status\":\"created\"}"));
        server.createContext("/teams", exchange -> answer(exchange, 409, "[{\"message\":\"Team name taken\"},{\"message\":\"other\"}]"));
        server.start();
        // The URL uses the port actually bound, which is known only after the server starts.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges, so each test
        // gets its own server.
        server.stop(0);
    }

    @Test
    public void libRestUtilsPostsAFormAndPutsJson() throws Exception {
        it.belnodex.lib.RESTUtils rest = new it.belnodex.lib.RESTUtils();
        rest.httpPostExecute(base + "/users", FORM);
        assertEquals("POST application/x-www-form-urlencoded; charset=UTF-8 name=Ann+B&team=Lions+%26+co", received);
        assertEquals(201, rest.getResponseStatusCode());
        assertEquals("{\"id\":\"42\",\"status\":\"created\"}", rest.getBody());
        assertEquals("42", rest.getResponseJSONField("id"));
        // A key that is not present yields an empty string, not null.
        assertEquals("", rest.getResponseJSONField("missing"));
        assertEquals("", rest.getResponseErrorMessage().toString()); // an object, not an array

        // The PUT sends the JSON object as text, and the next line expects it under a text/plain
        // content type.
        rest.httpPutExecute(base + "/teams", new JSONObject().put("team", "Lions"));
        assertEquals("PUT text/plain; charset=UTF-8 {\"team\":\"Lions\"}", received);
        assertEquals(409, rest.getResponseStatusCode());
        // Only the first array element's message is taken; "other" in the second element is not
        // used.
        assertEquals("Team name taken", rest.getResponseErrorMessage().toString());
        assertEquals("", rest.getResponseJSONField("message")); // an array, not an object

        // Nothing listens on this port, so the status is -1 and the body null instead of the 409
        // values left by the previous call.
        rest.httpPutExecute(unreachable(), new JSONObject().put("team", "Lions"));
        assertEquals(-1, rest.getResponseStatusCode());
        assertNull(rest.getBody());
        rest.httpPostExecute(unreachable().replace("http:", "https:"), FORM); // the https scheme, too
        assertEquals(-1, rest.getResponseStatusCode());
        assertNull(rest.getResponse());
    }

    @Test
    public void appRestUtilsPostsAFormAndPutsJson() throws Exception {
        // Repeats the lib test line for line, so both copies are held to the same behaviour; an
        // expectation changed in one method has to be changed in the other.
        it.belnodex.app.RESTUtils rest = new it.belnodex.app.RESTUtils();
        rest.httpPostExecute(base + "/users", FORM);
        assertEquals("POST application/x-www-form-urlencoded; charset=UTF-8 name=Ann+B&team=Lions+%26+co", received);
        assertEquals(201, rest.getResponseStatusCode());
        assertEquals("{\"id\":\"42\",\"status\":\"created\"}", rest.getBody());
        assertEquals("42", rest.getResponseJSONField("id"));
        assertEquals("", rest.getResponseJSONField("missing"));
        assertEquals("", rest.getResponseErrorMessage().toString()); // an object, not an array

        rest.httpPutExecute(base + "/teams", new JSONObject().put("team", "Lions"));
        assertEquals("PUT text/plain; charset=UTF-8 {\"team\":\"Lions\"}", received);
        assertEquals(409, rest.getResponseStatusCode());
        assertEquals("Team name taken", rest.getResponseErrorMessage().toString());
        assertEquals("", rest.getResponseJSONField("message")); // an array, not an object

        rest.httpPutExecute(unreachable(), new JSONObject().put("team", "Lions"));
        assertEquals(-1, rest.getResponseStatusCode());
        assertNull(rest.getBody());
        rest.httpPostExecute(unreachable().replace("http:", "https:"), FORM); // the https scheme, too
        assertEquals(-1, rest.getResponseStatusCode());
        assertNull(rest.getResponse());
    }

    private void answer(HttpExchange exchange, int status, String body) throws IOException {
        // The whole request body is read before the reply, and the recorded string has the form
        // "METHOD Content-Type body", as the expected literals do.
        received = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        // The length must be the UTF-8 byte count, not the string length, because it becomes the
        // Content-Length of the reply.
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        // Closing the exchange ends the reply, so the client gets the complete body.
        exchange.close();
    }

    /** A 127.0.0.1 address where nothing listens. */
    private static String unreachable() throws IOException {
        // Opening a socket on port 0 and closing it at the end of the try block gives a loopback
        // port the system has just handed out and that is free again when the URL is used.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/users";
        }
    }
}

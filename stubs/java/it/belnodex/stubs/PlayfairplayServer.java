package it.belnodex.stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the Playfairplay web service behind the generated client
 * com.appspot.playfairplay2015.playfairplay.Playfairplay: a small HTTP server on 127.0.0.1 that
 * serves the client's calls under {root}playfairplay/v1/ (userpost, gamepost/{game_id},
 * gameupdate/{game_id}, game_list, commentpost/{game_id}, commentlivepost), keeps what it is
 * sent in memory and answers from it with the JSON of PFPRisposta and PFPGameCollection.
 * Refusals are answered with an error status and a JSON error body, which the client turns into
 * an exception. The app is pointed at it with the system property playfairplay.rootUrl set to
 * rootUrl().
 */
public final class PlayfairplayServer {

	/** Root path the client is given as its root URL; its service path follows it. */
	public static final String ROOT_PATH = "/_ah/api/";
	public static final String SERVICE_PATH = "playfairplay/v1/";

	private final HttpServer server;
	/** Users by user_id, or by email when they have no user_id. */
	private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
	/** Games by game_id: the posted fields with every score update merged in. */
	private final Map<String, JsonObject> games = new LinkedHashMap<String, JsonObject>();
	/** Comments by game_id, both kinds in the order received ("kind": "comment" or "live"). */
	private final Map<String, List<JsonObject>> comments = new LinkedHashMap<String, List<JsonObject>>();

	private PlayfairplayServer(HttpServer server) {
		this.server = server;
	}

	/** Starts a server on 127.0.0.1; port 0 takes any free port. */
	public static PlayfairplayServer start(int port) throws IOException {
		HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		final PlayfairplayServer pfpServer = new PlayfairplayServer(httpServer);
		httpServer.createContext(ROOT_PATH + SERVICE_PATH, exchange -> pfpServer.handle(exchange));
		httpServer.start();
		return pfpServer;
	}

	public void stop() {
		server.stop(0);
	}

	/** Root URL to give the client (Playfairplay.Builder.setRootUrl or playfairplay.rootUrl). */
	public String rootUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + ROOT_PATH;
	}

	/** Copies of the stored users, by user_id (or email). */
	public synchronized Map<String, JsonObject> users() {
		Map<String, JsonObject> copy = new LinkedHashMap<String, JsonObject>();
		for (Map.Entry<String, JsonObject> entry : users.entrySet()) {
			copy.put(entry.getKey(), entry.getValue().deepCopy());
		}
		return copy;
	}

	/** Copy of the user with this user_id or email, or null. */
	public synchronized JsonObject user(String idOrEmail) {
		String key = findUserKey(idOrEmail, idOrEmail);
		return key == null ? null : users.get(key).deepCopy();
	}

	/** Copies of the stored games, by game_id. */
	public synchronized Map<String, JsonObject> games() {
		Map<String, JsonObject> copy = new LinkedHashMap<String, JsonObject>();
		for (Map.Entry<String, JsonObject> entry : games.entrySet()) {
			copy.put(entry.getKey(), entry.getValue().deepCopy());
		}
		return copy;
	}

	/** Copy of the game with this game_id, or null. */
	public synchronized JsonObject game(String gameId) {
		JsonObject game = games.get(gameId);
		return game == null ? null : game.deepCopy();
	}

	/** Copies of the comments of a game, both kinds, oldest first; empty when there are none. */
	public synchronized List<JsonObject> comments(String gameId) {
		List<JsonObject> copy = new ArrayList<JsonObject>();
		List<JsonObject> list = comments.get(gameId);
		if (list != null) {
			for (JsonObject comment : list) {
				copy.add(comment.deepCopy());
			}
		}
		return copy;
	}

	/** Runs on its own: java it.belnodex.stubs.PlayfairplayServer [port], 8089 by default. */
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		PlayfairplayServer pfpServer = start(port);
		System.out.println("Playfairplay stand-in at " + pfpServer.rootUrl());
	}

	// ***************************************************************************************************
	// **** REQUESTS *************************************************************************************
	// ***************************************************************************************************

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String rest = exchange.getRequestURI().getPath().substring((ROOT_PATH + SERVICE_PATH).length());
			String method = rest;
			String pathId = null;
			int slash = rest.indexOf('/');
			if (slash >= 0) {
				method = rest.substring(0, slash);
				pathId = rest.substring(slash + 1);
			}
			Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
			String httpMethod = exchange.getRequestMethod();

			if (method.equals("game_list") && pathId == null) {
				if (!httpMethod.equals("GET")) {
					sendError(exchange, 405, "Method not allowed: " + httpMethod);
					return;
				}
				sendJson(exchange, 200, listGames(query.get("to_search")));
				return;
			}
			boolean withId = method.equals("gamepost") || method.equals("gameupdate") || method.equals("commentpost");
			boolean withoutId = method.equals("userpost") || method.equals("commentlivepost");
			if (!(withId && pathId != null && !pathId.isEmpty()) && !(withoutId && pathId == null)) {
				sendError(exchange, 404, "Not found: " + exchange.getRequestURI().getPath());
				return;
			}
			if (!httpMethod.equals("POST")) {
				sendError(exchange, 405, "Method not allowed: " + httpMethod);
				return;
			}
			JsonObject body = readBody(exchange);
			if (body == null) {
				sendError(exchange, 400, "The request body must be a JSON object");
				return;
			}
			if (method.equals("userpost")) {
				postUser(exchange, query, body);
			} else if (method.equals("gamepost")) {
				postGame(exchange, pathId, body);
			} else if (method.equals("gameupdate")) {
				updateScore(exchange, pathId, body);
			} else if (method.equals("commentpost")) {
				postComment(exchange, pathId, null, body);
			} else {
				String gameId = query.get("game_id");
				String userEmail = query.get("user_email");
				if (gameId == null || userEmail == null) {
					sendError(exchange, 400, "Required parameters game_id and user_email must be specified");
					return;
				}
				postComment(exchange, gameId, userEmail, body);
			}
		} catch (RuntimeException e) {
			sendError(exchange, 500, e.toString());
		} finally {
			exchange.close();
		}
	}

	private void postUser(HttpExchange exchange, Map<String, String> query, JsonObject body) throws IOException {
		String name = query.get("name");
		String createdSource = query.get("created_source");
		if (name == null || createdSource == null) {
			sendError(exchange, 400, "Required parameters name and created_source must be specified");
			return;
		}
		String userId = stringField(body, "user_id");
		String email = stringField(body, "email");
		if (userId == null && email == null) {
			sendError(exchange, 400, "The user has neither user_id nor email");
			return;
		}
		synchronized (this) {
			String key = findUserKey(userId, email);
			if (key == null) {
				key = userId != null ? userId : email;
				users.put(key, new JsonObject());
			}
			JsonObject user = users.get(key);
			merge(user, body);
			user.addProperty("name", name);
			user.addProperty("created_source", createdSource);
		}
		sendMessage(exchange, "User saved");
	}

	private void postGame(HttpExchange exchange, String gameId, JsonObject body) throws IOException {
		synchronized (this) {
			JsonObject game = games.get(gameId);
			if (game == null) {
				game = new JsonObject();
				games.put(gameId, game);
			}
			merge(game, body);
		}
		sendMessage(exchange, "Game saved");
	}

	private void updateScore(HttpExchange exchange, String gameId, JsonObject body) throws IOException {
		synchronized (this) {
			JsonObject game = games.get(gameId);
			if (game == null) {
				sendError(exchange, 404, "Game not found: " + gameId);
				return;
			}
			merge(game, body);
		}
		sendMessage(exchange, "Score updated");
	}

	/** userEmail is null for a comment, the commenter's email for a live comment. */
	private void postComment(HttpExchange exchange, String gameId, String userEmail, JsonObject body) throws IOException {
		synchronized (this) {
			if (!games.containsKey(gameId)) {
				sendError(exchange, 404, "Game not found: " + gameId);
				return;
			}
			JsonObject comment = body.deepCopy();
			comment.addProperty("kind", userEmail == null ? "comment" : "live");
			if (userEmail != null) {
				comment.addProperty("user_email", userEmail);
			}
			List<JsonObject> list = comments.get(gameId);
			if (list == null) {
				list = new ArrayList<JsonObject>();
				comments.put(gameId, list);
			}
			list.add(comment);
		}
		sendMessage(exchange, "Comment saved");
	}

	/** The stored games whose team names or competition name contain toSearch, ignoring case. */
	private synchronized JsonObject listGames(String toSearch) {
		String search = toSearch == null ? "" : toSearch.toLowerCase(Locale.ROOT);
		JsonArray list = new JsonArray();
		for (JsonObject game : games.values()) {
			if (search.isEmpty() || contains(game, "team_a", search) || contains(game, "team_b", search) || contains(game, "name", search)) {
				list.add(game.deepCopy());
			}
		}
		JsonObject collection = new JsonObject();
		collection.add("games", list);
		return collection;
	}

	// ***************************************************************************************************
	// **** HELPERS **************************************************************************************
	// ***************************************************************************************************

	private String findUserKey(String userId, String email) {
		if (userId != null && users.containsKey(userId)) {
			return userId;
		}
		for (Map.Entry<String, JsonObject> entry : users.entrySet()) {
			if (email != null && (entry.getKey().equals(email) || email.equals(stringField(entry.getValue(), "email")))) {
				return entry.getKey();
			}
			if (userId != null && userId.equals(stringField(entry.getValue(), "user_id"))) {
				return entry.getKey();
			}
		}
		return null;
	}

	private static void merge(JsonObject target, JsonObject fields) {
		for (Map.Entry<String, JsonElement> entry : fields.entrySet()) {
			target.add(entry.getKey(), entry.getValue().deepCopy());
		}
	}

	private static boolean contains(JsonObject game, String field, String search) {
		String value = stringField(game, field);
		return value != null && value.toLowerCase(Locale.ROOT).contains(search);
	}

	/** The field as a string when it is a non-empty JSON primitive, else null. */
	private static String stringField(JsonObject object, String field) {
		JsonElement value = object.get(field);
		if (value == null || !value.isJsonPrimitive() || value.getAsString().isEmpty()) {
			return null;
		}
		return value.getAsString();
	}

	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery == null || rawQuery.isEmpty()) {
			return query;
		}
		for (String pair : rawQuery.split("&")) {
			int equals = pair.indexOf('=');
			String key = equals < 0 ? pair : pair.substring(0, equals);
			String value = equals < 0 ? "" : pair.substring(equals + 1);
			query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return query;
	}

	/** The body as a JSON object (the client sends it gzipped), or null when it is not one. */
	private static JsonObject readBody(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
			in = new GZIPInputStream(in);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, read);
		}
		try {
			JsonElement json = JsonParser.parseString(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
			return json.isJsonObject() ? json.getAsJsonObject() : null;
		} catch (JsonParseException e) {
			return null;
		}
	}

	/** Answers a PFPRisposta. */
	private static void sendMessage(HttpExchange exchange, String message) throws IOException {
		JsonObject risposta = new JsonObject();
		risposta.addProperty("message", message);
		sendJson(exchange, 200, risposta);
	}

	/** Answers the error body the client reads into a GoogleJsonResponseException. */
	private static void sendError(HttpExchange exchange, int code, String message) throws IOException {
		JsonObject item = new JsonObject();
		item.addProperty("domain", "global");
		item.addProperty("reason", code == 404 ? "notFound" : code == 400 ? "badRequest" : code == 405 ? "methodNotAllowed" : "backendError");
		item.addProperty("message", message);
		JsonArray errors = new JsonArray();
		errors.add(item);
		JsonObject error = new JsonObject();
		error.add("errors", errors);
		error.addProperty("code", code);
		error.addProperty("message", message);
		JsonObject answer = new JsonObject();
		answer.add("error", error);
		sendJson(exchange, code, answer);
	}

	private static void sendJson(HttpExchange exchange, int code, JsonObject json) throws IOException {
		byte[] bytes = json.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}

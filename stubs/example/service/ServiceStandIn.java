/*
 * A working stand-in for the app's server at service.example, which cannot be reached. It is not
 * the real service: it serves the three paths the server tasks post forms to over HTTPS on
 * 127.0.0.1 port 443 (stubs/hosts maps service.example there), with the key and certificate for
 * service.example that the build makes in target/service.p12, and computes each reply from the
 * posted fields and its data files, read at each request:
 *   ServiceZiafat/notification/get_notification.php  {"posts":[...]} with the notifications whose id
 *       is above the posted last_id (notifications.json, a JSON array)
 *   ServiceZiafat/static/get_static.php  TIME_ZONE, DAY_HIJRI and DAYS_CHECK_SERVER from
 *       settings.properties when the posted key is its KEY, else -2 (nothing to send)
 *   ServiceZiafat/user/set_user.php  keeps the posted user in memory and answers how many it holds
 * Run alone from the project dir (binding port 443 needs root), stop with Ctrl-C:
 *   mvn -q compile exec:java -Dexec.mainClass=example.service.ServiceStandIn -Dexec.classpathScope=compile
 * Optional arguments: the notifications file and the settings file.
 */
package example.service;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ServiceStandIn {

	public static final Path NOTIFICATIONS = Paths.get("stubs/example/service/notifications.json");
	public static final Path SETTINGS = Paths.get("stubs/example/service/settings.properties");
	private static final Path KEYSTORE = Paths.get("target/service.p12");
	private static final char[] KEYSTORE_PASSWORD = "standin".toCharArray();
	private static final String[] STATIC_FIELDS = { "TIME_ZONE", "DAY_HIJRI", "DAYS_CHECK_SERVER" };

	private interface Reply {
		String to(Map<String, String> form) throws Exception;
	}

	private final HttpsServer server;
	private final Path notifications;
	private final Path settings;
	private final List<Map<String, String>> users = new CopyOnWriteArrayList<Map<String, String>>();

	private ServiceStandIn(Path notifications, Path settings) throws IOException {
		this.notifications = notifications;
		this.settings = settings;
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls()));
		serve("notification/get_notification.php", this::notifications);
		serve("static/get_static.php", this::statics);
		serve("user/set_user.php", this::user);
	}

	/** TLS with the key and certificate in KEYSTORE. */
	private static SSLContext tls() throws IOException {
		try (InputStream in = Files.newInputStream(KEYSTORE)) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, KEYSTORE_PASSWORD);
			KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			factory.init(keys, KEYSTORE_PASSWORD);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(factory.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	public static ServiceStandIn start(Path notifications, Path settings) throws IOException {
		ServiceStandIn standIn = new ServiceStandIn(notifications, settings);
		standIn.server.start();
		return standIn;
	}

	public void stop() {
		server.stop(0);
	}

	/** The users posted so far, each as its form fields. */
	public List<Map<String, String>> users() {
		return users;
	}

	private String notifications(Map<String, String> form) throws Exception {
		int lastId = Integer.parseInt(form.get("last_id"));
		JSONArray all = new JSONArray(new String(Files.readAllBytes(notifications), UTF_8));
		JSONArray posts = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			if (all.getJSONObject(i).getInt("id") > lastId) {
				posts.put(all.getJSONObject(i));
			}
		}
		return new JSONObject().put("posts", posts).toString();
	}

	private String statics(Map<String, String> form) throws Exception {
		Properties values = new Properties();
		try (Reader reader = Files.newBufferedReader(settings, UTF_8)) {
			values.load(reader);
		}
		if (!values.getProperty("KEY").equals(form.get("key"))) {
			return "-2";
		}
		JSONObject reply = new JSONObject();
		for (String field : STATIC_FIELDS) {
			reply.put(field, values.getProperty(field));
		}
		return reply.toString();
	}

	private String user(Map<String, String> form) {
		users.add(form);
		return String.valueOf(users.size());
	}

	private void serve(String path, Reply reply) {
		server.createContext("/ServiceZiafat/" + path, exchange -> {
			int status = 200;
			byte[] body;
			try {
				body = reply.to(form(exchange)).getBytes(UTF_8);
			} catch (Exception e) {
				status = 400;
				body = String.valueOf(e).getBytes(UTF_8);
			}
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
	}

	/** The url-encoded form in the request body. */
	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (!pair.isEmpty()) {
				form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
			}
		}
		return form;
	}

	public static void main(String[] args) throws IOException {
		start(Paths.get(args.length > 0 ? args[0] : NOTIFICATIONS.toString()),
				Paths.get(args.length > 1 ? args[1] : SETTINGS.toString()));
		System.out.println("Service stand-in for service.example on https://127.0.0.1:443/ServiceZiafat/");
	}
}

// Stand-in for the Usernote cloud service (the real service cannot be had). It answers, on
// localhost only, the actions UsernoteClient calls, for one account given as arguments, and keeps
// what is published in a folder:
//   DIR/<projectId>/name, DIR/<projectId>/<prototypeId>/name, DIR/<projectId>/<prototypeId>/<version>.vp
// Run: java stubs/usernoteserver/UsernoteServer.java PORT USER PASSWORD [DIR]
// Answers are XML with the element names of the beans in com.synezo.server (errors:
// <error><errorCode/><description/></error> with the codes of UsernoteErrorType).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Serves each action for one account fixed by the arguments. Projects and prototypes are kept as
 * id-named folders holding numbered .vp files, so published prototypes last across restarts while
 * login tokens do not.
 */
public class UsernoteServer {

	static String user, password;
	static Path dir;
	static final AtomicLong ids = new AtomicLong();
	static final Set<String> tokens = ConcurrentHashMap.newKeySet();

	public static void main(String[] args) throws IOException {
		user = args[1];
		password = args[2];
		dir = args.length > 3 ? Files.createDirectories(Path.of(args[3])) : Files.createTempDirectory("usernote");
		// Restarts the id counter at the highest project or prototype id already on disk, so new
		// folders never reuse an id. An empty folder gives 0, making the first id 1.
		ids.set(entries(dir).flatMap(p -> Stream.concat(Stream.of(p), entries(p))).mapToLong(UsernoteServer::id).max().orElse(0));
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
		server.createContext("/", UsernoteServer::handle);
		server.start();
		System.out.println("Usernote stand-in on http://localhost:" + args[0] + "/ keeping " + dir);
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String action = path.substring(path.lastIndexOf('/') + 1);
			Map<String, String> q = new HashMap<>();
			String query = ex.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				int i = pair.indexOf('=');
				q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
			byte[] body = ex.getRequestBody().readAllBytes();
			if (action.isEmpty() || action.equals("signup.action")) { // the site's home and sign-up pages, open to all
				send(ex, "text/html", "<html><body>Usernote stand-in: one account, set when it was started.</body></html>");
				return;
			}
			String auth = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
			// Accepts either Basic credentials for the single account or a token issued earlier by
			// doGetLoginToken. Tokens are held only in memory and never expire.
			if (!auth.equals(ex.getRequestHeaders().getFirst("Authorization")) && !tokens.contains(q.getOrDefault("token", ""))) {
				if (action.startsWith("list")) ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"Usernote\"");
				error(ex, 401, -2, "Wrong user name or password");
				return;
			}
			String root = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
			switch (action) {
			case "signin.action" -> send(ex, "text/xml", "<user><id>1</id><email>" + esc(user) + "</email><username>" + esc(user)
					+ "</username><name>" + esc(user) + "</name><surname></surname><superuser>true</superuser></user>");
			case "doGetMProjects.action" -> send(ex, "text/xml", "<projects>" + entries(dir).map(p -> "<project><id>" + id(p)
					+ "</id><name>" + esc(name(p)) + "</name>" + entries(p).map(t -> prototype(t, root)).collect(Collectors.joining())
					+ "</project>").collect(Collectors.joining()) + "</projects>");
			case "doPublishPrototype.action" -> {
				Path project = q.get("projectId") == null ? create(dir, q.get("projectName")) : find(q.get("projectId"), 1);
				if (project == null) {
					error(ex, 404, -3, "No project " + q.get("projectId"));
				} else {
					publish(ex, create(project, q.get("fileName")), body, root);
				}
			}
			case "doNewPrototypeVersion.action" -> {
				Path prototype = find(q.get("prototypeId"), 2);
				if (prototype == null) {
					error(ex, 404, -30, "No prototype " + q.get("prototypeId"));
				} else {
					Files.writeString(prototype.resolve("name"), q.get("fileName").replaceFirst("\\.vp$", ""));
					publish(ex, prototype, body, root);
				}
			}
			case "doGetComments.action" -> {
				Path prototype = find(q.get("prototypeId"), 2);
				if (prototype == null) {
					error(ex, 404, -30, "No prototype " + q.get("prototypeId"));
					return;
				}
				// the comments are those in the latest version's archive
				Map<String, byte[]> comments = new LinkedHashMap<>();
				// The comments sent back are the entries under comments/ in the latest version's
				// archive, with no separate comment store.
				try (ZipInputStream in = new ZipInputStream(Files.newInputStream(prototype.resolve(versions(prototype) + ".vp")))) {
					for (ZipEntry e; (e = in.getNextEntry()) != null;) {
						int i = e.getName().indexOf("comments/");
						if (i >= 0 && !e.isDirectory()) comments.put(e.getName().substring(i), in.readAllBytes());
					}
				}
				if (comments.isEmpty()) {
					error(ex, 404, -19, "No comments");
				} else {
					ByteArrayOutputStream zip = new ByteArrayOutputStream();
					try (ZipOutputStream out = new ZipOutputStream(zip)) {
						for (Map.Entry<String, byte[]> c : comments.entrySet()) {
							out.putNextEntry(new ZipEntry(c.getKey()));
							out.write(c.getValue());
						}
					}
					send(ex, "application/zip", zip.toByteArray());
				}
			}
			case "doGetLoginToken.action" -> {
				String token = UUID.randomUUID().toString();
				tokens.add(token);
				send(ex, "text/plain", token);
			}
			case "listProjects.action", "listPrototypes.action" -> send(ex, "text/html", "<html><body>" + entries(dir)
					.filter(p -> q.get("projectId") == null || q.get("projectId").equals(p.getFileName().toString()))
					.map(p -> "<h2>" + esc(name(p)) + "</h2><ul>" + entries(p).map(t -> "<li>" + esc(name(t)) + " (version "
							+ versions(t) + ")</li>").collect(Collectors.joining()) + "</ul>").collect(Collectors.joining())
					+ "</body></html>");
			default -> error(ex, 404, -127, "Unknown action " + action);
			}
		} catch (Exception e) {
			error(ex, 500, -500, e.toString());
		}
	}

	/** Adds the body as the next version of the prototype and answers the prototype. */
	static void publish(HttpExchange ex, Path prototype, byte[] body, String root) throws IOException {
		Files.write(prototype.resolve((versions(prototype) + 1) + ".vp"), body);
		send(ex, "text/xml", prototype(prototype, root));
	}

	static String prototype(Path p, String root) {
		return "<prototype><id>" + id(p) + "</id><name>" + esc(name(p)) + "</name><version>" + versions(p) + "</version><url>"
				+ esc(root + "listPrototypes.action?projectId=" + p.getParent().getFileName()) + "</url></prototype>";
	}

	static Path create(Path parent, String name) throws IOException {
		Path p = Files.createDirectory(parent.resolve(String.valueOf(ids.incrementAndGet())));
		Files.writeString(p.resolve("name"), name.replaceFirst("\\.vp$", ""));
		return p;
	}

	/** The project (depth 1) or prototype (depth 2) folder of that id, or null. */
	static Path find(String id, int depth) {
		Stream<Path> found = depth == 1 ? entries(dir) : entries(dir).flatMap(UsernoteServer::entries);
		return found.filter(p -> p.getFileName().toString().equals(id)).findFirst().orElse(null);
	}

	/** Sub-folders named by an id, in id order. */
	static Stream<Path> entries(Path parent) {
		try (Stream<Path> s = Files.list(parent)) {
			List<Path> list = s.filter(p -> Files.isDirectory(p) && p.getFileName().toString().matches("\\d+"))
					.sorted((a, b) -> Long.compare(id(a), id(b))).collect(Collectors.toList());
			return list.stream();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static long id(Path p) {
		return Long.parseLong(p.getFileName().toString());
	}

	static String name(Path p) {
		try {
			return Files.readString(p.resolve("name"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static int versions(Path prototype) {
		int n = 0;
		while (Files.exists(prototype.resolve((n + 1) + ".vp"))) n++;
		return n;
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static void error(HttpExchange ex, int code, int errorCode, String description) throws IOException {
		send(ex, code, "text/xml", ("<error><errorCode>" + errorCode + "</errorCode><description>" + esc(description)
				+ "</description></error>").getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, String type, String text) throws IOException {
		send(ex, 200, type, text.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, String type, byte[] data) throws IOException {
		send(ex, 200, type, data);
	}

	static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type.startsWith("text/") ? type + "; charset=UTF-8" : type);
		ex.sendResponseHeaders(code, data.length);
		ex.getResponseBody().write(data);
		ex.close();
	}
}

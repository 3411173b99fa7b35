// Stands in for the app's remote offers server: its PHP endpoints, counters and images, from plain data files.
package offers.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Data folder: settings.txt (name=value, in the app's order), cats.txt (id|name), stores.txt
 * (id|category|logo|name), offers.txt (id|store|name|validTo|page images|details), img/NAME.jpg.
 * Lines starting with # are comments. An offer's first page image is also its cover; page
 * thumbnails use the page images. Counters and registrations live in memory.
 */
public final class OffersServer {
	/**
	 * Matches three image paths: comps/ID.jpg sets group 1, offers/ID/cover.jpg sets group 2 only,
	 * and offers/ID/pages/N.jpg or thumbs/N.jpg also set group 3; /catalogs/offers/7/thumbs/2.jpg
	 * gives "7" and "2", and nine digits at most keep N within int.
	 */
	private static final Pattern FILE = Pattern.compile(
			"/catalogs/(?:comps/(\\w+)|offers/(\\w+)/(?:cover|(?:pages|thumbs)/(\\d{1,9})))\\.jpg");
	private final File dir;
	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "offers-server");
		t.setDaemon(true);
		return t;
	});
	/**
	 * Hit counters keyed as "view ID", "received ID" or "opened ID", held in memory only.
	 */
	private final Map<String, AtomicInteger> counts = new ConcurrentHashMap<>();
	/**
	 * Registration id to app; registering an id again replaces its app without changing the count.
	 */
	private final Map<String, String> regs = new ConcurrentHashMap<>();

	private OffersServer(int port, File dir) throws IOException {
		this.dir = dir;
		// Bound to the loopback address only; a backlog of 0 asks for the system default.
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
	}

	/** Starts on the port (0 picks a free one, see port()) serving the data folder. */
	public static OffersServer start(int port, File dataDir) {
		try {
			OffersServer s = new OffersServer(port, dataDir);
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * The bound port, which differs from the requested one when 0 was given; offer links are built
	 * from it.
	 */
	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) {
		OffersServer s = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Offers server on http://localhost:" + s.port() + "/catalogs");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			boolean post = "POST".equals(ex.getRequestMethod());
			if (post)
				q.putAll(query(new String(ex.getRequestBody().readAllBytes(), UTF_8)));
			Matcher m = FILE.matcher(path);
			String name = m.matches() ? image(m) : null;
			File f = new File(dir, "img/" + name + ".jpg");
			if (name != null && f.isFile()) {
				send(ex, 200, "image/jpeg", Files.readAllBytes(f.toPath()));
				return;
			}
			// An image-shaped path with no image file gets 404 rather than reaching the endpoints.
			String reply = m.matches() ? null : reply(path, q, post);
			if (reply == null)
				send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
			else
				send(ex, 200, "text/plain; charset=utf-8", reply.getBytes(UTF_8));
		} catch (IllegalArgumentException e) {
			// Reached from need, the POST-only check and malformed percent escapes.
			send(ex, 400, "text/plain", ("bad request: " + e.getMessage()).getBytes(UTF_8));
		} catch (Exception e) {
			// Anything else, such as a missing data file or a short row, becomes 500 with the
			// exception text.
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
		} finally {
			ex.close();
		}
	}

	private String reply(String path, Map<String, String> q, boolean post) throws IOException {
		switch (path) {
		// Keeps each settings line's text after its last '=', in file order: "a=1" and "b = 2"
		// give "1,2".
		case "/catalogs/andr/config/config.php":
			return rows("settings.txt").map(r -> r[0].replaceFirst(".*=", "").trim())
					.collect(Collectors.joining(","));
		case "/catalogs/andr/cats.php":
			return list("#", rows("cats.txt").map(r -> r[0] + "#" + r[1]));
		case "/catalogs/andr/companies.php":
			// Category -1 lists every store; each adds its id and name as two comma-separated
			// items.
			return list(",", stores(need(q, "c")).map(r -> r[0] + "," + r[3]));
		case "/catalogs/andr/main_offers.php":
			Set<String> ids = stores(need(q, "c")).map(r -> r[0]).collect(Collectors.toSet());
			return list("#", offers(o -> ids.contains(o[1]), 10));
		case "/catalogs/andr/comp_offers.php":
			String md = need(q, "md");
			// Cut to nine fields, so the details are left out.
			return list("#", offers(o -> o[1].equals(md), 9));
		case "/catalogs/andr/offviews.php":
			return count("view " + need(q, "d"));
		case "/catalogs/gcm/incre_msg.php":
			return count("received " + need(q, "msg_id"));
		case "/catalogs/gcm/incre_open_msg.php":
			return count("opened " + need(q, "msg_id"));
		case "/catalogs/gcm/register.php":
			if (!post)
				throw new IllegalArgumentException("POST only");
			regs.put(need(q, "regId"), q.getOrDefault("app", ""));
			return String.valueOf(regs.size());
		default:
			return null;
		}
	}

	/** The image file name for a logo, cover or page path, or null when the data has none. */
	private String image(Matcher m) throws IOException {
		// Group 1 is a store id; the logo name is the store's third field.
		if (m.group(1) != null)
			return rows("stores.txt").filter(r -> r[0].equals(m.group(1))).map(r -> r[2]).findFirst().orElse(null);
		String[] o = rows("offers.txt").filter(r -> r[0].equals(m.group(2))).findFirst().orElse(null);
		if (o == null)
			return null;
		String[] pages = o[4].split("\\s+");
		// The cover is page 1 and pages count from 1: with pages "a b c", pages/3 gives "c" while
		// 0 or 4 give null.
		int n = m.group(3) == null ? 1 : Integer.parseInt(m.group(3));
		return n >= 1 && n <= pages.length ? pages[n - 1] : null;
	}

	private Stream<String[]> stores(String category) throws IOException {
		return rows("stores.txt").filter(r -> category.equals("-1") || r[1].equals(category));
	}

	private Stream<String> offers(Predicate<String[]> keep, int fields) throws IOException {
		// A store id listed twice makes toMap throw; an unknown store gives the text null.
		Map<String, String> names = rows("stores.txt").collect(Collectors.toMap(r -> r[0], r -> r[3]));
		String base = "http://localhost:" + port() + "/catalogs/offers/";
		return rows("offers.txt").filter(keep).map(o -> {
			String link = base + o[0];
			// Order: id, store, store name, page count, name, pages, cover and thumbs links,
			// valid-to, details; copyOf keeps the first fields entries.
			String[] f = { o[0], o[1], names.get(o[1]), String.valueOf(o[4].split("\\s+").length), o[2],
					link + "/pages", link + "/cover.jpg", link + "/thumbs", o[3], o[5] };
			return String.join("#", Arrays.copyOf(f, fields));
		});
	}

	private Stream<String[]> rows(String file) throws IOException {
		// Rereads the file on each call, so edits show at the next request; fields split on | with
		// surrounding spaces dropped.
		return Files.readAllLines(new File(dir, file).toPath(), UTF_8).stream().map(String::trim)
				.filter(l -> !l.isEmpty() && !l.startsWith("#")).map(l -> l.split("\\s*\\|\\s*"));
	}

	private String count(String key) {
		// computeIfAbsent and incrementAndGet keep concurrent hits distinct; the first hit on a
		// key returns 1.
		return String.valueOf(counts.computeIfAbsent(key, k -> new AtomicInteger()).incrementAndGet());
	}

	private static String list(String sep, Stream<String> records) {
		List<String> l = records.collect(Collectors.toList());
		// Count first, then the records: two cats give "2#1#Food#2#Toys", none gives "0".
		return l.size() + (l.isEmpty() ? "" : sep + String.join(sep, l));
	}

	private static String need(Map<String, String> q, String key) {
		String v = q.get(key);
		if (v == null || v.isEmpty())
			throw new IllegalArgumentException("missing " + key);
		return v;
	}

	private static Map<String, String> query(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null)
			for (String p : s.split("&")) {
				int i = p.indexOf('=');
				// Pairs with no '=' or an empty name are skipped; a repeated name keeps its last
				// value.
				if (i > 0)
					m.put(URLDecoder.decode(p.substring(0, i), UTF_8), URLDecoder.decode(p.substring(i + 1), UTF_8));
			}
		return m;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// Length -1 tells HttpExchange no body follows, while 0 would mean chunked encoding.
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}

/*
 * Stand-in for the app's backend server. It listens on port 80 of the address www.service.example resolves to (the
 * JVM's hosts file, stubs/hosts, maps the app's three hosts there), answers the app's .action posts from Api and the
 * in-memory Store seeded from seed.json, and serves uploaded files, placeholder photos and the update apk.
 * Run alone: main(); from tests and the start launcher: StubServer.start().
 */
package com.quamefen.stub;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quamefen.stub.Store.Msg;
import com.quamefen.stub.Store.Vote;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public final class StubServer {
	static final String HOST = "www.service.example";
	/**
	 * The handler that answers requests, kept in the system properties so that a copy of these classes loaded by
	 * another class loader (Robolectric makes one per sandbox) takes the listening socket over instead of failing
	 * to bind it.
	 */
	private static final String KEY = "com.quamefen.stub.handler";
	private static StubServer running;

	private InetSocketAddress address;
	private Store state = new Store(seed());

	private StubServer() {}

	/** Starts the server once (later calls return the running one and change nothing). */
	@SuppressWarnings("unchecked")
	public static StubServer start() {
		synchronized (System.getProperties()) {
			if (running != null)
				return running;
			StubServer s = new StubServer();
			Object shared = System.getProperties().get(KEY);
			AtomicReference<Function<Map<String, Object>, Map<String, Object>>> handler;
			if (shared instanceof AtomicReference) {
				handler = (AtomicReference<Function<Map<String, Object>, Map<String, Object>>>) shared;
			} else {
				handler = new AtomicReference<>();
				ServerSocket socket;
				try {
					socket = new ServerSocket();
					socket.setReuseAddress(true);
					socket.bind(new InetSocketAddress(InetAddress.getByName(HOST), 80), 64);
				} catch (IOException e) {
					throw new IllegalStateException("stub server cannot listen on " + HOST + ":80", e);
				}
				ExecutorService pool = Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "stub-server");
					t.setDaemon(true);
					return t;
				});
				pool.execute(() -> accept(socket, pool, handler));
				System.getProperties().put(KEY, handler);
				System.getProperties().put(KEY + ".address", socket.getLocalSocketAddress());
				System.out.println("[stub server] listening on http://" + socket.getInetAddress().getHostAddress() + ":80");
			}
			s.address = (InetSocketAddress) System.getProperties().get(KEY + ".address");
			handler.set(s::respond);
			running = s;
			return s;
		}
	}

	/** Puts the state back to the seed: seeded users and teams only, no sessions, messages or uploads. */
	public static void reset() {
		StubServer s = start();
		synchronized (s) {
			s.state = new Store(seed());
		}
	}

	/** The last SMS code made for the number and not yet used, or null. */
	public static String smsCode(String phone) {
		StubServer s = start();
		synchronized (s) {
			return s.state.codes.get(phone);
		}
	}

	/** The sid of the user signing in with this account, or 0. */
	public static int userSid(String account) {
		StubServer s = start();
		synchronized (s) {
			Store.User u = s.state.byAccount(account);
			return u == null ? 0 : u.sid;
		}
	}

	/**
	 * Publishes a vote on a team's notice board as the web version does (the app only shows and casts votes); every
	 * member gets it as a contentType-11 message. Returns that message's sid.
	 */
	public static int createVote(int teamSid, int creatorSid, String title, boolean multiple, String... options) {
		StubServer s = start();
		synchronized (s) {
			Store st = s.state;
			Vote v = new Vote();
			v.sid = st.id();
			v.org = teamSid;
			v.createdBy = creatorSid;
			v.title = title;
			v.handleType = multiple ? "1" : "0";
			v.time = System.currentTimeMillis();
			for (String o : options) {
				v.options.add(o);
				v.optionSids.add(st.id());
			}
			st.votes.put(v.sid, v);
			Msg m = st.msg("3", "11", creatorSid, "" + teamSid, teamSid, title);
			m.groupSid = teamSid;
			m.groupCname = "团队公告";
			m.groupType = "1";
			m.vote = v.sid;
			st.deliver(m, st.membersOf(teamSid).stream().map(x -> x.user).collect(Collectors.toList()), 0);
			return v.msg = m.sid;
		}
	}

	/** Offers a new version to checkPhoneVersion and serves its apk at http://www.app-update.example/miux.apk. */
	public static void publishVersion(int versionCode, String versionName, String content, boolean force, byte[] apk) {
		StubServer s = start();
		synchronized (s) {
			s.state.versionCode = versionCode;
			s.state.versionName = versionName;
			s.state.versionContent = content;
			s.state.forceUpdate = force;
			s.state.apk = apk;
		}
	}

	public InetSocketAddress address() { return address; }

	/** Runs the server alone, e.g. java -Djdk.net.hosts.file=stubs/hosts -cp ... com.quamefen.stub.StubServer */
	public static void main(String[] args) throws InterruptedException {
		if (System.getProperty("jdk.net.hosts.file") == null && new File("stubs/hosts").isFile())
			System.setProperty("jdk.net.hosts.file", "stubs/hosts");
		start();
		Thread.currentThread().join();
	}

	static JsonObject seed() {
		String given = System.getProperty("stub.seed");
		File f = given != null ? new File(given) : null;
		for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); f == null && dir != null; dir = dir.getParentFile())
			if (new File(dir, "stubs/server/seed.json").isFile())
				f = new File(dir, "stubs/server/seed.json");
		if (f == null)
			throw new IllegalStateException("stubs/server/seed.json not found from " + System.getProperty("user.dir"));
		try {
			return JsonParser.parseString(Files.readString(f.toPath())).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- HTTP ----------------------------------------------------------------------------------------------
	// A plain HTTP/1.1 loop rather than the JDK's HttpServer, which answers 400 to any request path starting with
	// "//", and the app posts to "//sys/User!getOnlineUsers.action".

	private static void accept(ServerSocket socket, ExecutorService pool, AtomicReference<Function<Map<String, Object>, Map<String, Object>>> handler) {
		while (true) {
			try {
				Socket s = socket.accept();
				pool.execute(() -> connection(s, handler));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/** Reads requests off one connection (kept alive unless the client closes it) and writes the answers. */
	private static void connection(Socket s, AtomicReference<Function<Map<String, Object>, Map<String, Object>>> handler) {
		try (s) {
			s.setSoTimeout(120000);
			InputStream in = new BufferedInputStream(s.getInputStream());
			OutputStream out = new BufferedOutputStream(s.getOutputStream());
			for (String line; (line = line(in)) != null;) {
				String[] request = line.split(" ");
				if (request.length < 3)
					continue;
				Map<String, String> headers = new HashMap<>();
				for (String h; (h = line(in)) != null && !h.isEmpty();)
					if (h.indexOf(':') > 0)
						headers.merge(h.substring(0, h.indexOf(':')).trim().toLowerCase(), h.substring(h.indexOf(':') + 1).trim(), (a, b) -> a + "; " + b);
				if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
					out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
					out.flush();
				}
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
					for (int n; (n = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in))
						body.write(in.readNBytes(n));
					while (!line(in).isEmpty()) {}
				} else {
					body.write(in.readNBytes(Store.num(headers.getOrDefault("content-length", "0"))));
				}
				Map<String, Object> answer = handler.get().apply(Store.J("method", request[0], "target", request[1], "headers", headers, "body", body.toByteArray()));
				byte[] b = (byte[]) answer.get("body");
				int status = (int) answer.get("status");
				boolean close = "close".equalsIgnoreCase(headers.get("connection")) || request[2].equals("HTTP/1.0");
				StringBuilder head = new StringBuilder("HTTP/1.1 " + status + (status == 200 ? " OK" : " Not Found") + "\r\nContent-Length: " + b.length
						+ "\r\nContent-Type: " + answer.get("type") + "\r\n");
				if (answer.get("cookie") != null)
					head.append("Set-Cookie: ").append(answer.get("cookie")).append("\r\n");
				out.write(head.append(close ? "Connection: close\r\n\r\n" : "\r\n").toString().getBytes(StandardCharsets.UTF_8));
				if (!request[0].equals("HEAD"))
					out.write(b);
				out.flush();
				if (close)
					return;
			}
		} catch (IOException | RuntimeException e) {
			if (!(e instanceof SocketTimeoutException || e instanceof SocketException))
				e.printStackTrace();
		}
	}

	private static String line(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != '\n';) {
			if (c < 0)
				return b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
			if (c != '\r')
				b.write(c);
		}
		return b.toString(StandardCharsets.UTF_8);
	}

	/** Answers one request: a .action post (or checkPhoneVersion) from Api, anything else from the stored files. */
	@SuppressWarnings("unchecked")
	private Map<String, Object> respond(Map<String, Object> request) {
		String target = (String) request.get("target"), path = target.split("\\?")[0];
		String route = path.replaceAll("^/+", "").replaceAll("\\.action$", "");
		Map<String, String> headers = (Map<String, String>) request.get("headers");
		if (!path.endsWith(".action") && !route.equals("checkPhoneVersion")) {
			byte[] b;
			synchronized (this) {
				b = state.file(path);
			}
			return Store.J("status", b == null ? 404 : 200, "type", mime(path), "body", b == null ? new byte[0] : b);
		}
		Map<String, String> p = new HashMap<>();
		Map<String, Api.Upload> files = new HashMap<>();
		form(target.contains("?") ? target.substring(target.indexOf('?') + 1) : null, p);
		byte[] body = (byte[]) request.get("body");
		String type = headers.getOrDefault("content-type", "");
		Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (type.startsWith("multipart/") && boundary.find())
			multipart(body, boundary.group(1), p, files);
		else
			form(new String(body, StandardCharsets.UTF_8), p);
		Map<String, Object> out;
		String cookie = null;
		synchronized (this) {
			Api.Call c = new Api.Call(state, p, files, session(p.get("mobileSessionId"), headers.get("cookie")));
			try {
				out = Api.call(route, c);
			} catch (RuntimeException e) {
				e.printStackTrace();
				out = Store.J("success", false, "msg", "服务器错误: " + e, "code", 0);
			}
			if (c.opened != null)
				cookie = "JSESSIONID=" + c.opened.id + "; Path=/";
		}
		return Store.J("status", 200, "type", "application/json;charset=UTF-8", "cookie", cookie, "body", Store.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
	}

	/** The session named by the mobileSessionId parameter, or else by the JSESSIONID cookie. */
	private Store.Session session(String id, String cookies) {
		Store.Session s = id == null ? null : state.sessions.get(id);
		Matcher m = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(String.valueOf(cookies));
		return s != null ? s : m.find() ? state.sessions.get(m.group(1)) : null;
	}

	private static void form(String text, Map<String, String> p) {
		if (text == null || text.isEmpty())
			return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			p.putIfAbsent(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, Api.Upload> files) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		Pattern name = Pattern.compile("[;\\s]name=\"([^\"]*)\""), file = Pattern.compile("filename=\"([^\"]*)\"");
		for (int at = indexOf(body, delim, 0), next; at >= 0 && body.length > at + delim.length + 1 && body[at + delim.length] != '-'; at = next) {
			int start = at + delim.length + 2, head = indexOf(body, blank, start);
			next = indexOf(body, delim, start);
			if (head < 0 || next < 0)
				return;
			String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
			Matcher n = name.matcher(headers), f = file.matcher(headers);
			if (!n.find())
				continue;
			if (f.find()) {
				Api.Upload u = new Api.Upload();
				u.name = f.group(1);
				u.data = data;
				files.put(n.group(1), u);
			} else {
				p.putIfAbsent(n.group(1), new String(data, StandardCharsets.UTF_8));
			}
		}
	}

	private static int indexOf(byte[] a, byte[] b, int from) {
		outer: for (int i = from; i <= a.length - b.length; i++) {
			for (int j = 0; j < b.length; j++)
				if (a[i + j] != b[j])
					continue outer;
			return i;
		}
		return -1;
	}

	private static String mime(String path) {
		String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
		switch (ext) {
		case "jpg":
		case "jpeg":
			return "image/jpeg";
		case "png":
		case "gif":
			return "image/" + ext;
		case "amr":
			return "audio/amr";
		case "apk":
			return "application/vnd.android.package-archive";
		default:
			return "application/octet-stream";
		}
	}
}

// Stand-in for the meeting server (stubs/server), which can't be had: the XML socket service that
// the app talks to (one request per connection, dispatched on <functionno>), and on a second port
// the HTTP files that its replies point to and the weather service.
// Alone: java -cp stubs/server/out meetingserver.MeetingServer <host> <socketPort> <httpPort>
package meetingserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class MeetingServer {
	private final String host;
	private final ServerSocket socket;
	private final HttpServer http;
	private final Data data;
	private final Replies replies;
	private final ExecutorService pool = Executors.newCachedThreadPool();

	public static void main(String[] args) throws Exception {
		MeetingServer s = start(args[0], Integer.parseInt(args[1]), Integer.parseInt(args[2]));
		System.out.println("meeting server stand-in: socket " + s.host + ":" + s.socketPort() + ", http " + s.baseUrl());
	}

	/** Starts on 127.0.0.1 on free ports. */
	public static MeetingServer start() throws Exception {
		return start("127.0.0.1", 0, 0);
	}

	/** Starts with data and files from stubs/server (or -Dmeetingserver.dir); a port 0 is a free one. */
	public static MeetingServer start(String host, int socketPort, int httpPort) throws Exception {
		return new MeetingServer(new File(System.getProperty("meetingserver.dir", "stubs/server")), host, socketPort, httpPort);
	}

	private MeetingServer(File dir, String host, int socketPort, int httpPort) throws Exception {
		this.host = host;
		data = new Data(new File(dir, "data"), new File(dir, "files"));
		socket = new ServerSocket();
		socket.setReuseAddress(true);
		socket.bind(new InetSocketAddress(host, socketPort));
		http = HttpServer.create(new InetSocketAddress(host, httpPort), 0);
		replies = new Replies(data, baseUrl());
		http.createContext("/", this::serve);
		http.setExecutor(pool);
		http.start();
		pool.execute(this::accept);
	}

	public void stop() {
		try {
			socket.close();
		} catch (IOException e) {
		}
		http.stop(0);
		pool.shutdownNow();
	}

	public int socketPort() {
		return socket.getLocalPort();
	}

	public int httpPort() {
		return http.getAddress().getPort();
	}

	/** http://host:httpPort, the start of every URL in the replies. */
	public String baseUrl() {
		return "http://" + host + ":" + httpPort();
	}

	/** The prefix for GlobalPrefs "weatherurl": the code and ".html" follow. */
	public String weatherUrl() {
		return baseUrl() + "/data/cityinfo/";
	}

	/** The last request received with that functionno (as sent, e.g. "0607"), or null. */
	public String lastRequest(String functionno) {
		return replies.last.get(functionno);
	}

	/** A field of that last request ("a/b" for a nested one), or null. */
	public String lastField(String functionno, String field) {
		try {
			Element e = Xml.at(Xml.parse(lastRequest(functionno)), field.split("/"));
			return e == null ? null : e.getTextContent();
		} catch (Exception e) {
			return null;
		}
	}

	/** The last SMS code made for that phone number (x0102), or null. */
	public String smsCode(String phone) {
		Replies.Sms s = replies.sms.get(phone);
		return s == null ? null : s.code;
	}

	/** The text of that SMS, as the phone would receive it. */
	public String smsText(String phone) {
		Replies.Sms s = replies.sms.get(phone);
		return s == null ? null : s.text;
	}

	/** Answers one request here, as over the socket (e.g. another user's post). */
	public String exchange(String requestXml) {
		return replies.handle(requestXml);
	}

	/** Overrides a config value of data/server.xml (e.g. apkversion). */
	public void setConfig(String key, String value) {
		synchronized (replies) {
			data.config.put(key, value);
		}
	}

	/** Publishes a news item (kind "news") or a notice ("notice") in a meeting now. */
	public void publish(String meetingId, String kind, String title, String text) {
		replies.publish(meetingId, kind, title, text);
	}

	/** Adds a user to a meeting as an attendee now. */
	public void invite(String meetingId, String userId) {
		replies.invite(meetingId, userId);
	}

	private void accept() {
		while (!socket.isClosed()) {
			try {
				Socket c = socket.accept();
				pool.execute(() -> answer(c));
			} catch (IOException e) {
			}
		}
	}

	/** One exchange: the request to end of stream, one reply, close. */
	private void answer(Socket c) {
		try (c) {
			c.setSoTimeout(15000);
			InputStream in = c.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
				if (buf.toString(StandardCharsets.UTF_8).trim().endsWith("</root>")) // a client that keeps its side open
					break;
			}
			OutputStream out = c.getOutputStream();
			out.write(replies.handle(buf.toString(StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
			out.flush();
		} catch (IOException e) {
		}
	}

	/** Files under stubs/server/files, post images (/upload/<id>.png), weather (/data/cityinfo/<code>.html). */
	private void serve(HttpExchange h) throws IOException {
		String path = h.getRequestURI().getPath(), type = "application/octet-stream";
		byte[] body = null;
		if (path.startsWith("/data/cityinfo/")) {
			Element c = data.cities.get(path.substring(15).replace(".html", ""));
			if (c != null)
				body = String.format("{\"weatherinfo\":{\"city\":\"%s\",\"temp1\":\"%s\",\"temp2\":\"%s\",\"img1\":\"%s\"}}", c.getAttribute("city"),
						c.getAttribute("temp1"), c.getAttribute("temp2"), c.getAttribute("img1")).getBytes(StandardCharsets.UTF_8);
			type = "text/html; charset=utf-8";
		} else if (path.matches("/upload/\\d+\\.png")) {
			body = data.uploads.get(Integer.parseInt(path.replaceAll("\\D", "")));
			type = "image/png";
		} else {
			File root = data.files.getCanonicalFile(), f = new File(root, path).getCanonicalFile();
			if (f.isFile() && f.getPath().startsWith(root.getPath() + File.separator))
				body = Files.readAllBytes(f.toPath());
			String ext = path.substring(path.lastIndexOf('.') + 1);
			type = ext.equals("html") ? "text/html; charset=utf-8" : ext.equals("txt") ? "text/plain; charset=utf-8"
					: ext.equals("png") ? "image/png" : ext.equals("apk") ? "application/vnd.android.package-archive" : type;
		}
		if (body == null) {
			h.sendResponseHeaders(404, -1);
			h.close();
			return;
		}
		String range = h.getRequestHeaders().getFirst("Range"); // "bytes=N-", as a resumed download asks
		int from = range != null && range.matches("bytes=\\d+-") ? Integer.parseInt(range.replaceAll("\\D", "")) : 0;
		from = from < body.length ? from : 0;
		h.getResponseHeaders().set("Content-Type", type);
		if (from > 0)
			h.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
		h.sendResponseHeaders(from > 0 ? 206 : 200, body.length - from);
		try (OutputStream out = h.getResponseBody()) {
			out.write(body, from, body.length - from);
		}
	}
}

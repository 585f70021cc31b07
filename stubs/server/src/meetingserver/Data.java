// Stand-in for the meeting server (stubs/server): its data, read from stubs/server/data/*.xml and
// then kept and changed in memory.
package meetingserver;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

final class Data {
	static final class User {
		final String id;
		String pwd; // MD5 of the lower-cased password, as the client sends it; null: SMS code only
		boolean guest;
		final Map<String, String> f = new HashMap<>(); // name, sex and the profile fields

		User(String id) {
			this.id = id;
		}
	}

	static final class Member {
		User user;
		String usertype, qrcodeid, signself;
		long seq;
	}

	static final class Day {
		String id, date;
		final Set<String> signed = new LinkedHashSet<>(); // qrcodeids
	}

	static final class Post {
		int id, watch;
		String parent, content, image, date; // parent: newsid of a comment, post id of a reply
		User user;
		long seq;
		final List<Post> replies = new ArrayList<>();
	}

	static final class Meeting {
		final Element e, menu, content;
		final List<Member> members = new ArrayList<>();
		final List<Element> news, notices, files;
		final List<Post> comments = new ArrayList<>(), weibo = new ArrayList<>();
		final List<Day> days = new ArrayList<>();

		Meeting(Element e) {
			this.e = e;
			menu = Xml.at(e, "meetingmenu");
			content = Xml.at(e, "meetingcontent");
			news = new ArrayList<>(Xml.kids(e, "news"));
			notices = new ArrayList<>(Xml.kids(e, "notice"));
			files = Xml.kids(e, "file");
		}

		String a(String name) {
			return Xml.a(e, name);
		}
	}

	final File files;
	final Map<String, String> config = new HashMap<>();
	final Map<String, User> users = new LinkedHashMap<>();
	final Map<String, Meeting> meetings = new LinkedHashMap<>();
	final Map<String, Element> cities = new HashMap<>();
	final List<Element> ads;
	final Map<Integer, byte[]> uploads = new ConcurrentHashMap<>(); // post images by post id
	int nextId = 1;
	long seq; // counts every change that the poll (10001) reports

	Data(File dir, File files) throws Exception {
		this.files = files;
		Element s = Xml.parse(new File(dir, "server.xml"));
		NamedNodeMap c = Xml.at(s, "config").getAttributes();
		for (int i = 0; i < c.getLength(); i++)
			config.put(c.item(i).getNodeName(), c.item(i).getNodeValue());
		for (Element e : Xml.kids(s, "user")) {
			User u = new User(e.getAttribute("id"));
			NamedNodeMap a = e.getAttributes();
			for (int i = 0; i < a.getLength(); i++)
				u.f.put(a.item(i).getNodeName(), a.item(i).getNodeValue());
			String pwd = u.f.remove("password");
			u.pwd = pwd == null ? null : md5(pwd.toLowerCase());
			users.put(u.id, u);
		}
		for (Element e : Xml.kids(s, "city"))
			cities.put(e.getAttribute("code"), e);
		ads = Xml.kids(s, "ad");
		for (Element e : Xml.kids(Xml.parse(new File(dir, "meetings.xml")), "meeting")) {
			Meeting m = new Meeting(e);
			for (Element x : Xml.kids(e, "member")) {
				Member mb = new Member();
				mb.user = users.get(x.getAttribute("userid"));
				mb.usertype = x.getAttribute("usertype");
				mb.qrcodeid = x.getAttribute("qrcodeid");
				mb.signself = x.getAttribute("signself");
				m.members.add(mb);
			}
			for (Element x : Xml.kids(e, "day")) {
				Day d = new Day();
				d.id = x.getAttribute("registrationid");
				String date = x.getAttribute("date"); // "+N"/"-N": N days from today
				d.date = date.matches("[+-]\\d+") ? LocalDate.now().plusDays(Integer.parseInt(date.replace("+", ""))).toString() : date;
				for (String q : x.getAttribute("signed").split(" "))
					if (!q.isEmpty())
						d.signed.add(q);
				m.days.add(d);
			}
			for (Element x : Xml.kids(e, "comment"))
				m.comments.add(post(x, x.getAttribute("newsid")));
			for (Element x : Xml.kids(e, "weibo"))
				m.weibo.add(post(x, null));
			meetings.put(m.a("meetingid"), m);
		}
	}

	private Post post(Element e, String parent) throws Exception {
		Post p = new Post();
		p.id = nextId++;
		p.parent = parent;
		p.user = users.get(e.getAttribute("userid"));
		p.content = e.getAttribute("content");
		p.date = e.getAttribute("date");
		p.watch = e.hasAttribute("watch") ? Integer.parseInt(e.getAttribute("watch")) : 0;
		if (e.hasAttribute("image")) {
			byte[] b = Files.readAllBytes(new File(files, e.getAttribute("image")).toPath());
			uploads.put(p.id, b);
			p.image = Base64.getEncoder().encodeToString(b);
		}
		for (Element r : Xml.kids(e, "reply"))
			p.replies.add(post(r, String.valueOf(p.id)));
		return p;
	}

	static String md5(String s) {
		try {
			byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, h));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}

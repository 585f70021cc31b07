// Stand-in for the meeting server (stubs/server): answers each request by its <functionno>, from
// the data, with the reply fields that the app reads.
package meetingserver;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;

import meetingserver.Data.Day;
import meetingserver.Data.Meeting;
import meetingserver.Data.Member;
import meetingserver.Data.Post;
import meetingserver.Data.User;

/**
 * Parses each request into a flat map of the root's child element texts, keeps the raw XML in last
 * by functionno, and answers with a root holding result ok and the reply fields. A Fail gives
 * result fail with its errorcode and errorinfo, and any other exception gives code 99. Only 0101
 * (login) and 0102 (SMS code) need no session. Every other call needs a token whose session user
 * id or temporary id equals userid, and the calls in IN_MEETING also need an existing meeting that
 * the user belongs to or that is public. Each new post, publish and invite takes the next
 * Data.seq, and a session keeps the seq of its last poll, so 10001 reports only what changed since
 * then. handle, publish and invite are synchronized on this instance, so socket requests and
 * exchange calls run one at a time.
 */
final class Replies {
	/** A failure reply: errorcode 9 = no valid session, 1 = refused, 3 = not allowed, 99 = bad request. */
	static final class Fail extends RuntimeException {
		final int code;

		Fail(int code, String info) {
			super(info);
			this.code = code;
		}
	}

	static final class Session {
		User user;
		String tmp; // the temporary user id this login may also act under
		long seen; // Data.seq at the last poll
	}

	static final class Sms {
		String code, loginid, text;
		long time;
		boolean used;
	}

	private static final Set<String> IN_MEETING = Set.of("0202", "0301", "0303", "0304", "0305", "0306", "0401", "0601", "0602",
			"0603", "0604", "0605", "0607", "0608", "0901", "0902", "0903", "0904", "0907", "0908", "1101", "1102", "1103", "1104",
			"1105", "1106", "1107");
	private static final String[] PROFILE = {"name", "sex", "enterprisename", "enterprisedepart", "useroffice", "mail", "officecall", "usercard", "address"};
	private final Data d;
	private final String base;
	private final Map<String, Session> sessions = new HashMap<>();
	private final Random rnd = new Random();
	private int tmpCount;
	final Map<String, Sms> sms = new ConcurrentHashMap<>(); // by phone number
	final Map<String, String> last = new ConcurrentHashMap<>(); // last request by functionno
	final List<Map<String, String>> signups = new ArrayList<>();

	Replies(Data d, String base) {
		this.d = d;
		this.base = base;
	}

	synchronized String handle(String xml) {
		try {
			Map<String, String> q = new HashMap<>();
			for (Element e : Xml.kids(Xml.parse(xml), null))
				q.put(e.getTagName(), e.getTextContent());
			String fn = q.getOrDefault("functionno", "").trim();
			last.put(fn, xml);
			Xml x = new Xml(base).open("root").el("result", "ok");
			answer(fn, q, x);
			return x.close("root").toString();
		} catch (Exception e) {
			Fail f = e instanceof Fail ? (Fail) e : new Fail(99, "请求格式错误");
			return new Xml(base).open("root").el("result", "fail").el("errorcode", f.code).el("errorinfo", f.getMessage()).close("root").toString();
		}
	}

	private void answer(String fn, Map<String, String> q, Xml x) {
		if (fn.equals("0101") || fn.equals("0102")) {
			if (fn.equals("0101"))
				login(q, x);
			else
				smsCode(q.get("username"), x);
			return;
		}
		Session s = sessions.get(q.get("token"));
		String uid = q.get("userid");
		if (s == null || uid == null || !(uid.equals(s.user.id) || uid.equals(s.tmp)))
			throw new Fail(9, "登录已失效，请重新登录");
		User u = s.user;
		Map<String, String> f = u.f;
		switch (fn) {
		case "0103": {
			String old = q.get("oldpassword"), pwd = q.get("newpassword");
			if (u.guest)
				throw new Fail(3, "游客不能修改密码");
			if (empty(pwd))
				throw new Fail(1, "新密码不能为空");
			Sms c = sms.get(u.id); // an SMS-code user gives the last code as the old password
			if (!empty(old) && !old.equals(u.pwd) && !(u.pwd == null && c != null && Data.md5(c.code.toLowerCase()).equals(old)))
				throw new Fail(1, "原密码不正确");
			u.pwd = pwd;
			return;
		}
		case "0104": // client info: kept as the last request
			return;
		case "0201": {
			boolean all = "2".equals(q.get("type")) || u.guest;
			x.open("meeting");
			for (Meeting m : d.meetings.values()) {
				Member mb = member(m, u);
				if (mb == null && !(all && "1".equals(m.a("public"))))
					continue;
				x.open("item").el("meetingid", m.a("meetingid")).el("title", m.a("title")).el("date", m.a("date"))
						.el("address", m.a("address")).el("membersum", m.members.size()).el("icon", m.a("icon"), "type", "url")
						.el("filelocation", m.a("filelocation")).el("type", mb == null ? "1" : "0")
						.el("role", mb == null ? "1" : mb.usertype).close("item");
			}
			x.close("meeting");
			return;
		}
		case "0501":
			x.el("name", f.get("name")).el("userid", u.id).el("enterprisename", f.get("enterprisename"))
					.el("useroffice", f.get("useroffice")).el("mail", f.get("mail")).el("sex", f.get("sex"));
			return;
		case "0502": // the fields sent with a value (the template carries name, sex, useroffice and mail empty)
			for (String k : PROFILE)
				if (!empty(q.get(k)))
					f.put(k, q.get(k));
			return;
		case "0506":
			for (String k : new String[] {"enterprisename", "username", "mail", "phone"})
				if (empty(q.get(k)))
					throw new Fail(1, "请填写完整的申请信息");
			signups.add(q);
			return;
		case "10001":
			poll(s, x);
			return;
		}
		if (!IN_MEETING.contains(fn))
			throw new Fail(99, "未知的请求:" + fn);
		Meeting m = d.meetings.get(q.get("meetingid"));
		if (m == null)
			throw new Fail(1, "会议不存在");
		Member mb = member(m, u);
		if (mb == null && !"1".equals(m.a("public")))
			throw new Fail(3, "您不是该会议的参会人员");
		switch (fn) {
		case "0202":
			x.open("functswtich").el("weiboswitch", m.a("weiboswitch")).el("newscommswitch", m.a("newscommswitch"))
					.el("phonebookswitch", m.a("phonebookswitch")).el("phonebooktype", m.a("phonebooktype")).close("functswtich");
			x.open("userinfo").el("usertype", mb == null ? "1" : mb.usertype).el("qrcodeid", mb == null ? null : mb.qrcodeid)
					.el("signself", mb == null ? "0" : mb.signself).close("userinfo");
			x.copy(m.menu).copy(m.content);
			x.open("summary").el("content", m.a("profile")).close("summary"); // the profile text MeetingProfileActivity reads
			for (String tab : new String[] {"agenda", "address", "contact"}) // the bottom-tab host's web tabs
				x.copy(Xml.at(m.content, tab));
			return;
		case "0301":
			x.open("meeting");
			for (Element n : m.news)
				x.open("item").el("newsid", Xml.a(n, "newsid")).el("title", Xml.a(n, "title"))
						.el("shortcontent", n.getTextContent().trim()).el("date", Xml.a(n, "date"))
						.el("comments", comments(m, Xml.a(n, "newsid")).size()).el("icon", Xml.a(n, "icon"), "type", "url")
						.el("url", Xml.a(n, "url")).close("item");
			x.close("meeting");
			return;
		case "0303":
			x.open("meeting");
			for (Element n : m.notices)
				x.open("item").el("noticeid", Xml.a(n, "noticeid")).el("title", Xml.a(n, "title")).el("date", Xml.a(n, "date"))
						.el("url", Xml.a(n, "url")).close("item");
			x.close("meeting");
			return;
		case "0304": {
			Element n = find(m.notices, "noticeid", q.get("noticeid"), "通知");
			x.el("title", Xml.a(n, "title")).el("date", Xml.a(n, "date")).open("notice");
			for (Element c : Xml.kids(n, null))
				x.copy(c);
			x.close("notice");
			return;
		}
		case "0305":
			x.open("data");
			for (Element e : m.files) {
				String file = e.getAttribute("file");
				x.open("item").el("dataid", Xml.a(e, "dataid")).el("title", Xml.a(e, "title"))
						.el("size", String.format("%.1fKB", new java.io.File(d.files, file).length() / 1024.0)).el("type", Xml.a(e, "type"))
						.el("preview", Xml.kids(e, "page").isEmpty() ? "0" : "1").el("download", e.hasAttribute("download") ? Xml.a(e, "download") : "1")
						.el("filename", file.substring(file.lastIndexOf('/') + 1)).el("dataurl", "{base}/" + file)
						.el("showtype", Xml.a(e, "showtype")).close("item");
			}
			x.close("data");
			return;
		case "0306":
			x.open("data");
			for (Element p : Xml.kids(find(m.files, "dataid", q.get("dataid"), "资料"), "page"))
				x.open("item").el("picurl", p.getTextContent().trim()).close("item");
			x.close("data");
			return;
		case "0401":
			if (mb == null)
				throw new Fail(3, "您无权查看该会议的通讯录");
			x.el("group", m.a("phonegroup")).open("address");
			for (Member o : m.members)
				x.open("item").el("name", o.user.f.get("name")).el("sex", o.user.f.get("sex"))
						.el("department", o.user.f.get("enterprisedepart")).el("phonenumber", o.user.id)
						.el("company", o.user.f.get("enterprisename")).el("office", o.user.f.get("useroffice"))
						.el("mail", o.user.f.get("mail")).close("item");
			x.close("address");
			return;
		case "0601":
		case "0607": {
			String newsid = Xml.a(find(m.news, "newsid", q.get("newsid"), "新闻"), "newsid");
			x.open("comment");
			for (Post p : page(comments(m, newsid), num(q.get("commentid")), fn.equals("0607")))
				post(x, p, true);
			x.close("comment");
			return;
		}
		case "0602":
		case "0608":
			replies(find(m.comments, q.get("commentid")), num(q.get("replytid")), fn.equals("0608"), x);
			return;
		case "0603":
			allowed(m, "newscommswitch", "评论");
			m.comments.add(newPost(u, Xml.a(find(m.news, "newsid", q.get("newsid"), "新闻"), "newsid"), q));
			return;
		case "0604": {
			allowed(m, "newscommswitch", "评论");
			Post c = find(m.comments, q.get("commentid"));
			c.replies.add(newPost(u, String.valueOf(c.id), q));
			return;
		}
		case "0605":
			x.el("recordsum", comments(m, Xml.a(find(m.news, "newsid", q.get("newsid"), "新闻"), "newsid")).size());
			return;
		case "0901":
		case "0907":
			x.open("weibo");
			for (Post p : page(m.weibo, num(q.get("weiboid")), fn.equals("0907")))
				post(x, p, true);
			x.close("weibo");
			return;
		case "0902":
		case "0908":
			replies(find(m.weibo, q.get("weiboid")), num(q.get("replytid")), fn.equals("0908"), x);
			return;
		case "0903":
			allowed(m, "weiboswitch", "微博");
			m.weibo.add(newPost(u, null, q));
			return;
		case "0904": {
			allowed(m, "weiboswitch", "微博");
			Post w = find(m.weibo, q.get("weiboid"));
			w.replies.add(newPost(u, String.valueOf(w.id), q));
			return;
		}
		case "1101":
			organiser(mb);
			x.open("records");
			for (Day dy : m.days)
				x.open("item").el("registrationid", dy.id).el("date", dy.date).el("count", dy.signed.size())
						.el("total", m.members.size()).close("item");
			x.close("records");
			return;
		case "1102": {
			organiser(mb);
			User p = byQr(m, q.get("qrcodeid")).user;
			x.el("name", p.f.get("name")).el("enterprisename", p.f.get("enterprisename"))
					.el("enterprisedepart", p.f.get("enterprisedepart")).el("useroffice", p.f.get("useroffice")).el("userphone", p.id);
			return;
		}
		case "1103": {
			organiser(mb);
			Day dy = day(m, q.get("registrationid"));
			String qr = byQr(m, q.get("qrcodeid")).qrcodeid;
			if ("0".equals(q.get("type")))
				dy.signed.remove(qr);
			else
				dy.signed.add(qr);
			return;
		}
		case "1104":
			if (mb == null)
				throw new Fail(3, "您不是该会议的参会人员");
			x.open("records");
			for (Day dy : m.days)
				x.open("item").el("date", dy.date).el("status", dy.signed.contains(mb.qrcodeid) ? "1" : "0").close("item");
			x.close("records");
			return;
		case "1105": {
			if (mb == null || !"1".equals(mb.signself))
				throw new Fail(1, "本会议不支持自助签到");
			Day today = null;
			for (Day dy : m.days)
				if (dy.date.equals(LocalDate.now().toString()))
					today = dy;
			if (today == null)
				throw new Fail(1, "今天没有签到安排");
			Element at = Xml.at(m.content, "address");
			double dist = distance(Double.parseDouble(q.get("latitude")), Double.parseDouble(q.get("longitude")),
					Double.parseDouble(Xml.at(at, "latitude").getTextContent()), Double.parseDouble(Xml.at(at, "longitude").getTextContent()));
			if (dist > Double.parseDouble(d.config.get("signradius")))
				throw new Fail(1, "您不在会议地点附近，不能签到");
			today.signed.add(mb.qrcodeid);
			return;
		}
		case "1106": {
			organiser(mb);
			Day dy = day(m, q.get("registrationid"));
			Xml un = new Xml(base), in = new Xml(base);
			for (Member o : m.members) { // type 0: not signed in, 1: signed in, otherwise both
				boolean signed = dy.signed.contains(o.qrcodeid);
				if (!(signed ? "0" : "1").equals(q.get("type")))
					(signed ? in : un).open("item").el("sex", o.user.f.get("sex")).el("name", o.user.f.get("name"))
							.el("userphone", o.user.id).el("company", o.user.f.get("enterprisename"))
							.el("office", o.user.f.get("useroffice")).el("qrcodeid", o.qrcodeid)
							.el("department", o.user.f.get("enterprisedepart")).close("item");
			}
			x.open("unregistration").add(null, un).close("unregistration").open("registration").add(null, in).close("registration");
			return;
		}
		case "1107": {
			organiser(mb);
			Day dy = day(m, q.get("registrationid"));
			if ("0".equals(q.get("type")))
				dy.signed.clear();
			else
				for (Member o : m.members)
					dy.signed.add(o.qrcodeid);
		}
		}
	}

	private void login(Map<String, String> q, Xml x) {
		Session s = new Session();
		s.tmp = "t" + (++tmpCount);
		if ("3".equals(q.get("logintype"))) { // guest: a temporary user
			s.user = new User(s.tmp);
			s.user.guest = true;
			s.user.f.put("name", "游客" + tmpCount);
			s.user.f.put("sex", "0");
		} else {
			User u = d.users.get(q.get("username"));
			if (u == null)
				throw new Fail(1, "用户不存在");
			String pwd = q.getOrDefault("password", "");
			Sms c = sms.get(u.id); // the SMS code, once, within 10 minutes, for the loginid it came with
			boolean byCode = c != null && !c.used && c.loginid.equals(q.get("loginid"))
					&& System.currentTimeMillis() - c.time < 600000 && Data.md5(c.code.toLowerCase()).equals(pwd);
			if (!byCode && !pwd.equals(u.pwd))
				throw new Fail(1, "密码错误");
			if (byCode)
				c.used = true;
			sessions.values().removeIf(o -> o.user == u); // earlier tokens of this user go stale
			s.user = u;
		}
		s.seen = d.seq;
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, s);
		x.el("userid", s.user.id).el("tmpuserid", s.tmp).el("token", token).el("apkversion", d.config.get("apkversion"))
				.el("apkurl", d.config.get("apkurl")).el("baiduapk", d.config.get("baiduapk")).el("apkinfo", d.config.get("apkinfo"))
				.el("agreement", d.config.get("agreement")).el("setpwd", !s.user.guest && s.user.pwd == null ? "1" : "0")
				.el("client_request_time", d.config.get("polltime")).open("img");
		for (Element ad : d.ads) {
			Meeting m = d.meetings.get(ad.getAttribute("meetingid"));
			x.open("item").el("title", Xml.a(ad, "title")).el("url", Xml.a(ad, "url")).el("meetingid", m.a("meetingid"))
					.el("meetingtitle", m.a("title")).el("filelocation", m.a("filelocation")).close("item");
		}
		x.close("img");
	}

	private void smsCode(String phone, Xml x) {
		User u = d.users.get(phone);
		if (u == null)
			throw new Fail(1, "该手机号码未注册");
		Sms c = new Sms();
		c.code = String.format("%06d", rnd.nextInt(1000000));
		c.loginid = UUID.randomUUID().toString().replace("-", "");
		c.time = System.currentTimeMillis();
		String sign = d.config.get("signname");
		c.text = phone + "的登录验证码:" + c.code + "【" + sign + "】"; // the app finds the code between number and sign
		sms.put(phone, c);
		x.el("signname", sign).el("loginid", c.loginid);
	}

	/** What is new for this user since the last poll (or the login): meetings, news, notices, posts of others. */
	private void poll(Session s, Xml x) {
		long since = s.seen;
		s.seen = d.seq;
		User u = s.user;
		Xml meetings = new Xml(base), info = new Xml(base);
		for (Meeting m : d.meetings.values()) {
			Member mb = member(m, u);
			if (mb == null && !(u.guest && "1".equals(m.a("public"))))
				continue;
			if (mb != null && mb.seq > since)
				meetings.open("item").el("meetingid", m.a("meetingid")).el("meetingtitle", m.a("title"))
						.el("filelocation", m.a("filelocation")).close("item");
			Xml news = new Xml(base), notices = new Xml(base), replies = new Xml(base), comments = new Xml(base);
			for (Element n : m.news)
				if (seq(n) > since)
					news.open("item").el("newsid", Xml.a(n, "newsid")).close("item");
			for (Element n : m.notices)
				if (seq(n) > since)
					notices.open("item").el("noticeid", Xml.a(n, "noticeid")).close("item");
			int weibos = 0;
			for (Post w : m.weibo) {
				if (w.seq > since && w.user != u)
					weibos++;
				if (w.user == u && w.replies.stream().anyMatch(r -> r.seq > since && r.user != u))
					replies.open("item").el("weiboid", w.id).close("item");
			}
			Map<String, Integer> counts = new LinkedHashMap<>();
			for (Post c : m.comments)
				if (c.seq > since && c.user != u)
					counts.merge(c.parent, 1, Integer::sum);
			counts.forEach((k, v) -> comments.open("item").el("newsid", k).el("commentcount", v).close("item"));
			Xml what = new Xml(base).add("newslist", news).add("noticelist", notices).el("weibocount", weibos > 0 ? weibos : null)
					.add("weiboreply", replies).add("newscomment", comments);
			if (!what.toString().isEmpty())
				info.open("item").el("meetingid", m.a("meetingid")).el("meetingtitle", m.a("title"))
						.el("filelocation", m.a("filelocation")).add(null, what).close("item");
		}
		x.add("newmeetinglist", meetings).add("newinfolist", info);
	}

	/** Publishes a news item or a notice now (kind "news" or "notice"), as the poll then reports. */
	synchronized void publish(String meetingId, String kind, String title, String text) {
		Meeting m = d.meetings.get(meetingId);
		boolean news = kind.equals("news");
		List<Element> l = news ? m.news : m.notices;
		String idName = news ? "newsid" : "noticeid";
		int id = 1;
		for (Element o : l)
			id = Math.max(id, Integer.parseInt(o.getAttribute(idName)) + 1);
		Element e = m.e.getOwnerDocument().createElement(kind);
		e.setAttribute(idName, String.valueOf(id));
		e.setAttribute("title", title);
		e.setAttribute("date", now());
		e.setAttribute("seq", String.valueOf(++d.seq));
		if (news) {
			e.setAttribute("url", "{base}/pages/news.html?id=" + id);
			e.setTextContent(text);
		} else {
			e.appendChild(m.e.getOwnerDocument().createElement("content")).setTextContent(text);
		}
		l.add(0, e);
	}

	/** Adds a user to a meeting as an attendee, as the poll then reports. */
	synchronized void invite(String meetingId, String userId) {
		Member mb = new Member();
		mb.user = d.users.get(userId);
		mb.usertype = "1";
		mb.qrcodeid = "QR" + userId;
		mb.signself = "1";
		mb.seq = ++d.seq;
		d.meetings.get(meetingId).members.add(mb);
	}

	private void replies(Post p, int mid, boolean older, Xml x) {
		if (mid < 0) // a first look at the post counts as a view
			p.watch++;
		x.el("watchcount", p.watch).el("replycount", p.replies.size()).open("reply");
		for (Post r : page(p.replies, mid, older))
			post(x, r, false);
		x.close("reply");
	}

	/** Newest first: the newest page for a negative id, else all with id >= mid, or (older) a page with id <= mid. */
	private List<Post> page(List<Post> all, int mid, boolean older) {
		int size = Integer.parseInt(d.config.get("pagesize"));
		List<Post> out = new ArrayList<>();
		for (int i = all.size() - 1; i >= 0; i--) {
			int id = all.get(i).id;
			if (mid < 0 ? out.size() < size : older ? id <= mid && out.size() < size : id >= mid)
				out.add(all.get(i));
		}
		return out;
	}

	private void post(Xml x, Post p, boolean counts) {
		x.open("item").el("id", p.id).el("title", p.user.f.get("name")).el("content", p.content);
		if (counts)
			x.el("watchcount", p.watch).el("replycount", p.replies.size());
		x.el("date", p.date).el("publishersex", p.user.f.get("sex")).el("image", p.image, "url", "{base}/upload/" + p.id + ".png")
				.close("item");
	}

	private Post newPost(User u, String parent, Map<String, String> q) {
		if (empty(q.get("content")))
			throw new Fail(1, "内容不能为空");
		Post p = new Post();
		p.id = d.nextId++;
		p.parent = parent;
		p.user = u;
		p.content = q.get("content");
		p.date = now();
		p.seq = ++d.seq;
		if (!empty(q.get("image"))) { // base64 PNG, then served at /upload/<id>.png
			p.image = q.get("image").trim();
			d.uploads.put(p.id, Base64.getMimeDecoder().decode(p.image));
		}
		return p;
	}

	private static List<Post> comments(Meeting m, String newsid) {
		List<Post> l = new ArrayList<>();
		for (Post p : m.comments)
			if (p.parent.equals(newsid))
				l.add(p);
		return l;
	}

	private static Member member(Meeting m, User u) {
		for (Member mb : m.members)
			if (mb.user == u)
				return mb;
		return null;
	}

	private static void organiser(Member mb) {
		if (mb == null || !"2".equals(mb.usertype))
			throw new Fail(3, "只有会议组织者可以管理签到");
	}

	private static void allowed(Meeting m, String sw, String what) {
		if (!"1".equals(m.a(sw)))
			throw new Fail(1, "该会议未开放" + what + "功能");
	}

	private static Member byQr(Meeting m, String qr) {
		for (Member mb : m.members)
			if (mb.qrcodeid.equals(qr))
				return mb;
		throw new Fail(1, "未找到该参会人员");
	}

	private static Day day(Meeting m, String id) {
		for (Day dy : m.days)
			if (dy.id.equals(id))
				return dy;
		throw new Fail(1, "签到日不存在");
	}

	private static Element find(List<Element> l, String idName, String id, String what) {
		for (Element e : l)
			if (e.getAttribute(idName).equals(id))
				return e;
		throw new Fail(1, what + "不存在");
	}

	private static Post find(List<Post> l, String id) {
		for (Post p : l)
			if (String.valueOf(p.id).equals(id))
				return p;
		throw new Fail(1, "内容不存在");
	}

	private static long seq(Element e) {
		return e.hasAttribute("seq") ? Long.parseLong(e.getAttribute("seq")) : 0;
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return -1;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String now() {
		return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
	}

	private static double distance(double lat1, double lon1, double lat2, double lon2) { // metres
		double dl = Math.toRadians(lat2 - lat1), dn = Math.toRadians(lon2 - lon1);
		double h = Math.pow(Math.sin(dl / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dn / 2), 2);
		return 12742000 * Math.asin(Math.sqrt(h));
	}
}

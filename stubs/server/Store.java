/*
 * Stand-in for the app's backend server: the state it keeps in memory (users, teams and their members, friends and
 * requests, groups, messages per recipient, stars, documents, schedules, votes, files), loaded from seed.json, and
 * the JSON views of it that the app's entity classes (UserInfo, Organization, ServerMessage, ...) are filled from.
 */
package com.quamefen.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

final class Store {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault());
	static final DateTimeFormatter MD = DateTimeFormatter.ofPattern("MM月dd日 HH:mm").withZone(ZoneId.systemDefault());
	/** Files are fetched from the app's file host; it resolves to this server too. */
	static final String FILES = "http://www.appserver.example";

	static final class User { int sid, status = 1; String account, password, cname, shortCname, sign = "", app = "0", addFriendStatus = "1", searchTelStatus = "1", pushFlag = "1", highLight = ""; }
	/** A team (parent 0) or a department (parent = its team or department). */
	static final class Org { int sid, parent, team; String cname, app = "0", notice = ""; }
	static final class Member { int user, org, dept, isManager, isHide; String cname, jobPosition = "", telephone = "", personalMail = ""; }
	static final class Group { int sid, org; String cname, type, notice = "", app = "0", isMain = "0"; final Map<Integer, Integer> members = new LinkedHashMap<>(); }
	static final class Apply { int sid, from, to; long time; String fromCname, toCname, msg, dealResult, dealTime; }
	static final class Msg { int sid, sender, groupSid, org, vote; long time; boolean revoked; String msgType, contentType, content, senderCname, accepterSid, groupCname = "", groupType = ""; Set<Integer> to; }
	/** type 1 user, 2 group, 3 message (target = message sid). */
	static final class Star { int sid, user, type, target; long time; String cname; }
	static final class Doc { int sid, createdBy, org, group, typeFlag; long time; String cname, url, docSize, describe; final List<int[]> shares = new ArrayList<>(); final Set<Integer> stars = new HashSet<>(); }
	static final class Schedule { int sid, createdBy, org, isRemind, remindStatus, finishStatus = 1; long time; String title, remindDate, personSid, personContent; }
	static final class Vote { int sid, org, createdBy, msg; long time; String title, handleType; final List<String> options = new ArrayList<>(); final List<Integer> optionSids = new ArrayList<>(); final Map<Integer, Set<Integer>> records = new LinkedHashMap<>(); }
	static final class Session { String id; int user, org; }

	int next = 1000;
	final Map<Integer, User> users = new LinkedHashMap<>();
	final Map<Integer, Org> orgs = new LinkedHashMap<>();
	final List<Member> members = new ArrayList<>();
	final Map<Integer, Group> groups = new LinkedHashMap<>();
	final Map<Integer, Map<Integer, String>> friends = new HashMap<>();
	final Map<Integer, Apply> applies = new LinkedHashMap<>();
	final TreeMap<Integer, Msg> msgs = new TreeMap<>();
	final Map<Integer, Set<Integer>> outbox = new HashMap<>(), withMeDeleted = new HashMap<>();
	final Map<Integer, Star> stars = new LinkedHashMap<>();
	final Map<Integer, Doc> docs = new LinkedHashMap<>();
	final Map<Integer, Schedule> schedules = new LinkedHashMap<>();
	final Map<Integer, Vote> votes = new HashMap<>();
	final Set<String> reports = new HashSet<>();
	final Map<String, Session> sessions = new LinkedHashMap<>();
	/** Sessions ended by a sign-in on another phone, by id: each may sign its phone in again once. */
	final Map<String, Session> ended = new HashMap<>();
	final Map<String, String> codes = new HashMap<>();
	final Set<String> verified = new HashSet<>();
	final Map<String, byte[]> files = new HashMap<>();
	int versionCode;
	String versionName, versionContent;
	boolean forceUpdate;
	byte[] apk;

	/** Loads the seed: the version on offer, teams with their departments, and users with their places in them. */
	Store(JsonObject seed) {
		JsonObject v = seed.getAsJsonObject("version");
		versionCode = v.get("versionCode").getAsInt();
		versionName = v.get("versionName").getAsString();
		versionContent = v.get("content").getAsString();
		forceUpdate = v.get("force").getAsBoolean();
		for (JsonElement e : seed.getAsJsonArray("teams")) {
			JsonObject t = e.getAsJsonObject();
			Org team = org(t.get("sid").getAsInt(), 0, 0, t.get("cname").getAsString());
			for (JsonElement d : t.getAsJsonArray("departments"))
				org(d.getAsJsonObject().get("sid").getAsInt(), team.sid, team.sid, d.getAsJsonObject().get("cname").getAsString());
		}
		for (JsonElement e : seed.getAsJsonArray("users")) {
			JsonObject o = e.getAsJsonObject();
			User u = newUser(o.get("account").getAsString(), o.get("password").getAsString(), o.get("cname").getAsString());
			users.remove(u.sid);
			u.sid = o.get("sid").getAsInt();
			users.put(u.sid, u);
			int team = o.get("team").getAsInt(), dept = o.get("department").getAsInt();
			join(u.sid, team, dept, u.cname, o.get("jobPosition").getAsString(), o.get("isManager").getAsInt());
		}
		for (Org t : orgs.values())
			if (t.parent == 0)
				channel(t);
	}

	int id() { return next++; }
	static String time(long t) { return DT.format(Instant.ofEpochMilli(t)); }
	static long parse(String s) { return java.time.LocalDateTime.parse(s, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(); }
	static int num(String s) { try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return 0; } }
	static List<Integer> nums(String csv) {
		List<Integer> l = new ArrayList<>();
		for (String s : (csv == null ? "" : csv).split(","))
			if (num(s) > 0)
				l.add(num(s));
		return l;
	}

	static Map<String, Object> J(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static String fromToday(long t) {
		long s = (System.currentTimeMillis() - t) / 1000;
		return s < 60 ? "刚刚" : s < 3600 ? s / 60 + "分钟前" : s < 86400 ? s / 3600 + "小时前" : s / 86400 + "天前";
	}

	// ---- users, teams, members -----------------------------------------------------------------------------

	User newUser(String account, String password, String name) {
		User u = new User();
		u.sid = id();
		u.account = account;
		u.password = password;
		u.cname = u.shortCname = name;
		users.put(u.sid, u);
		return u;
	}

	User byAccount(String account) {
		for (User u : users.values())
			if (u.account.equals(account))
				return u;
		return null;
	}

	Org org(int sid, int parent, int team, String cname) {
		Org o = new Org();
		o.sid = sid;
		o.parent = parent;
		o.team = team == 0 ? sid : team;
		o.cname = cname;
		orgs.put(sid, o);
		return o;
	}

	/** The team's channel that every member is in. */
	Group channel(Org team) {
		for (Group g : groups.values())
			if (g.org == team.sid && "1".equals(g.isMain))
				return g;
		Group g = group(team.cname, "1", team.sid, 0);
		g.isMain = "1";
		for (Member m : membersOf(team.sid))
			g.members.put(m.user, m.isManager);
		return g;
	}

	Group group(String cname, String type, int org, int creator) {
		Group g = new Group();
		g.sid = id();
		g.cname = cname;
		g.type = type;
		g.org = org;
		if (creator != 0)
			g.members.put(creator, 1);
		groups.put(g.sid, g);
		return g;
	}

	Member join(int user, int team, int dept, String cname, String job, int manager) {
		Member m = member(user, team);
		if (m == null) {
			m = new Member();
			m.user = user;
			m.org = team;
			members.add(m);
			for (Group g : groups.values())
				if (g.org == team && "1".equals(g.isMain))
					g.members.putIfAbsent(user, 0);
		}
		m.dept = dept;
		m.cname = cname;
		m.jobPosition = job == null ? "" : job;
		m.isManager = manager;
		return m;
	}

	Member member(int user, int team) {
		for (Member m : members)
			if (m.user == user && m.org == team)
				return m;
		return null;
	}

	List<Member> membersOf(int team) { return members.stream().filter(m -> m.org == team).collect(Collectors.toList()); }

	List<Member> teamsOf(int user) { return members.stream().filter(m -> m.user == user).collect(Collectors.toList()); }

	String name(int user, int org) {
		if (user == 1)
			return "阿达";
		Member m = member(user, org);
		User u = users.get(user);
		return m != null ? m.cname : u == null ? "" : u.cname;
	}

	boolean online(int user) { return sessions.values().stream().anyMatch(s -> s.user == user); }

	boolean friends(int a, int b) { return friends.getOrDefault(a, Map.of()).containsKey(b); }

	Star star(int user, int type, int target) {
		for (Star s : stars.values())
			if (s.user == user && s.type == type && s.target == target)
				return s;
		return null;
	}

	boolean isManager(int user, int team) {
		Member m = member(user, team);
		return m != null && m.isManager == 1;
	}

	// ---- codes, sessions, files ----------------------------------------------------------------------------

	/** What the SMS gateway would text to the number: printed, and kept for the check. */
	String sendCode(String phone) {
		String code = String.format("%06d", new Random().nextInt(1000000));
		codes.put(phone, code);
		System.out.println("[stub server] SMS code for " + phone + ": " + code);
		return code;
	}

	boolean checkCode(String phone, String code) {
		if (code == null || code.isEmpty() || !code.equals(codes.get(phone)))
			return false;
		codes.remove(phone);
		return true;
	}

	/** One signed-in phone per account: a new sign-in ends the account's other session. */
	Session login(User u) {
		sessions.values().stream().filter(s -> s.user == u.sid).forEach(s -> ended.put(s.id, s));
		sessions.values().removeIf(s -> s.user == u.sid);
		Session s = new Session();
		s.id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
		s.user = u.sid;
		sessions.put(s.id, s);
		return s;
	}

	String store(String dir, String fileName, byte[] data) {
		int dot = fileName.lastIndexOf('.');
		String path = "/resFile/" + dir + "/" + id() + (dot >= 0 ? fileName.substring(dot).toLowerCase() : "");
		files.put(path, data);
		return FILES + path;
	}

	byte[] file(String path) {
		if (path.equals("/miux.apk"))
			return apk;
		byte[] b = files.get(path);
		if (b == null && path.contains("_thumbnail."))
			b = files.get(path.replace("_thumbnail.", "."));
		if (b == null && path.startsWith("/resFile/photo/") && path.endsWith(".jpg"))
			b = placeholder(path);
		return b;
	}

	private static final Map<String, byte[]> PLACEHOLDERS = new HashMap<>();

	/** A plain square in a colour taken from the name, for a photo nobody uploaded. */
	static synchronized byte[] placeholder(String path) {
		return PLACEHOLDERS.computeIfAbsent(path, p -> {
			BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			java.awt.Graphics2D g = img.createGraphics();
			g.setColor(Color.getHSBColor((p.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
			g.fillRect(0, 0, 96, 96);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				ImageIO.write(img, "jpg", out);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			return out.toByteArray();
		});
	}

	static String size(long n) {
		return n < 1024 ? n + "B" : n < 1024 * 1024 ? String.format("%.1fKB", n / 1024.0) : String.format("%.1fMB", n / 1048576.0);
	}

	/** 1 image/video, 2 audio, 3 text/word/pdf, 4 spreadsheet, 5 presentation, 6 other. */
	static int typeFlag(String name) {
		String e = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		return "jpg jpeg png gif bmp mp4 3gp avi mov wmv rmvb mkv".contains(e) ? 1 : "mp3 amr wav aac m4a ogg".contains(e) ? 2
				: "doc docx pdf txt wps rtf".contains(e) ? 3 : "xls xlsx et csv".contains(e) ? 4 : "ppt pptx dps".contains(e) ? 5 : 6;
	}

	// ---- messages ------------------------------------------------------------------------------------------

	/** Stores the message for everyone in {@code to} and queues it for all of them but {@code except}. */
	Msg deliver(Msg m, Collection<Integer> to, int except) {
		m.sid = id();
		m.time = System.currentTimeMillis();
		m.to = new LinkedHashSet<>(to);
		msgs.put(m.sid, m);
		for (int u : m.to)
			if (u != except && u != 1)
				outbox.computeIfAbsent(u, k -> new LinkedHashSet<>()).add(m.sid);
		return m;
	}

	Msg msg(String msgType, String contentType, int sender, String accepter, int org, String content) {
		Msg m = new Msg();
		m.msgType = msgType;
		m.contentType = contentType;
		m.sender = sender;
		m.senderCname = name(sender, org);
		m.accepterSid = accepter;
		m.org = org;
		m.content = content;
		return m;
	}

	/** A message from the assistant 阿达 (user 1): friend requests, schedule reminders. */
	void assistant(int to, int org, String contentType, Object payload) {
		deliver(msg("1", contentType, 1, "" + to, org, GSON.toJson(payload)), List.of(to), 0);
	}

	/** A system sync item (msgType 5) that tells the user's phone what changed in its contacts. */
	void sync(int to, int contentType, Object payload) {
		deliver(msg("5", "" + contentType, 1, "" + to, 0, GSON.toJson(payload)), List.of(to), 0);
	}

	boolean mine(Msg m, int user) { return m.to.contains(user); }

	String conversation(Msg m) {
		return "2".equals(m.msgType) ? "g" + m.groupSid : "3".equals(m.msgType) ? "o" + m.org
				: "u" + Math.min(m.sender, num(m.accepterSid)) + "_" + Math.max(m.sender, num(m.accepterSid));
	}

	Map<String, Object> msgJson(Msg m, int viewer) {
		String read = outbox.getOrDefault(viewer, Set.of()).contains(m.sid) ? "1" : "2";
		String content = m.vote != 0 ? GSON.toJson(voteJson(votes.get(m.vote), viewer)) : m.content;
		User s = users.get(m.sender);
		return J("sid", "" + m.sid, "msgType", m.msgType, "contentType", m.contentType, "content", content, "senderSid", "" + m.sender,
				"senderCname", m.senderCname, "shortCname", s == null ? m.senderCname : s.shortCname, "usercname", m.senderCname,
				"accepterSid", m.accepterSid, "groupSid", "" + m.groupSid, "groupCname", m.groupCname, "groupType", m.groupType,
				"sendTime", time(m.time), "pcStatus", read, "mobileStatus", read, "sysOrganizationSid", "" + m.org, "status", "1");
	}

	// ---- JSON views ----------------------------------------------------------------------------------------

	Map<String, Object> orgJson(Org o, int viewer) {
		Member m = member(viewer, o.team);
		long number = o.parent == 0 ? membersOf(o.sid).size() : members.stream().filter(x -> x.dept == o.sid).count();
		return J("sid", "" + o.sid, "cname", o.cname, "app", o.app, "logoSrc", FILES + "/resFile/photo/org" + o.sid + ".jpg",
				"parentSid", "" + o.parent, "organizationSid", "" + o.team, "status", "1", "number", number,
				"jobPosition", m == null ? "" : m.jobPosition, "notice", o.notice, "isReport", reports.contains(viewer + ":" + o.sid) ? 1 : 0,
				"imOrganizationSid", "" + o.sid);
	}

	Map<String, Object> memberJson(Member m) {
		User u = users.get(m.user);
		return J("userSid", "" + m.user, "organizationSid", "" + m.org, "departmentSid", "" + m.dept, "cname", m.cname,
				"jobPosition", m.jobPosition, "sign", u.sign, "telephone", m.telephone, "personalMail", m.personalMail,
				"isHide", m.isHide, "isManager", m.isManager, "orderBy", "0",
				"sysOrganization", J("cname", orgs.get(m.org).cname, "jobPosition", m.jobPosition));
	}

	Map<String, Object> userJson(User u, int org) {
		Member m = member(u.sid, org);
		return J("sid", "" + u.sid, "account", u.account, "cname", m != null ? m.cname : u.cname, "shortCname", u.shortCname,
				"app", u.app, "sign", u.sign, "status", u.status, "type", 1, "isOnline", online(u.sid) ? 1 : 0, "isHide", "0",
				"jobPosition", m == null ? "" : m.jobPosition, "departmentSid", m == null ? "" : "" + m.dept,
				"organizationSid", m == null ? "" : "" + org, "imUserSid", "" + u.sid);
	}

	/** The whole UserInfo the sign-in endpoints answer with; its mobileSessionId is the session's. */
	Map<String, Object> userInfo(User u, Session s) {
		int org = s == null ? 0 : s.org;
		Map<String, Object> j = userJson(u, org);
		List<Member> mine = teamsOf(u.sid);
		mine.sort(Comparator.comparing(m -> m.org != org));
		j.put("sysOrganizations", mine.stream().map(m -> orgJson(orgs.get(m.org), u.sid)).collect(Collectors.toList()));
		j.put("sysUserOrganizations", mine.stream().map(this::memberJson).collect(Collectors.toList()));
		Member m = member(u.sid, org);
		if (m != null) {
			Map<String, Object> o = orgJson(orgs.get(org), u.sid);
			j.put("sysOrganization", o);
			j.put("currentOrganization", o);
			j.put("sysUserOrganization", memberJson(m));
			j.put("organizationCname", orgs.get(org).cname);
			j.put("orgCname", orgs.get(org).cname);
			j.put("isManager", m.isManager);
		}
		j.put("mobileSessionId", s == null ? null : s.id);
		return j;
	}

	/** A business card of {@code t} as {@code viewer} sees it, in team {@code org} if t is in it. */
	Map<String, Object> card(int viewer, User t, int org) {
		if (member(t.sid, org) == null)
			org = teamsOf(t.sid).isEmpty() ? 0 : teamsOf(t.sid).get(0).org;
		Member m = member(t.sid, org);
		Map<String, Object> j = userJson(t, org);
		String orgName = m == null ? "" : orgs.get(org).cname;
		Org dept = m == null ? null : orgs.get(m.dept);
		j.putAll(J("organizationCname", orgName, "orgCname", orgName, "sysOrganizationSid", m == null ? "" : "" + org,
				"sysOrganizationCname", orgName, "departmentCname", dept == null ? "" : dept.cname,
				"telephone", m == null ? "" : m.telephone, "personalMail", m == null ? "" : m.personalMail,
				"isFriend", friends(viewer, t.sid) ? 1 : null, "isStar", star(viewer, 1, t.sid) != null ? 1 : 0,
				"addFriendStatus", num(t.addFriendStatus), "isManager", m == null ? 0 : m.isManager));
		return j;
	}

	Map<String, Object> groupJson(Group g) {
		return J("sid", "" + g.sid, "imGroupSid", "" + g.sid, "cname", g.cname, "title", g.cname, "type", g.type,
				"personNum", "" + g.members.size(), "app", g.app, "notice", g.notice, "organizationSid", "" + g.org,
				"isPushMessage", 0, "status", "1", "isMain", g.isMain, "orderBy", "0");
	}

	Map<String, Object> applyJson(Apply a) {
		return J("sid", "" + a.sid, "contentSids", "" + a.sid, "applyUserSid", (long) a.from, "applyCname", a.fromCname,
				"applyMsg", a.msg, "userSid", (long) a.to, "userCname", a.toCname, "dealResult", a.dealResult,
				"dealTime", a.dealTime, "status", "1");
	}

	Map<String, Object> docJson(Doc d, int viewer) {
		User c = users.get(d.createdBy);
		Group g = groups.get(d.group);
		return J("sid", "" + d.sid, "cname", d.cname, "url", d.url, "slUrl", d.url, "docSize", d.docSize, "docDescribe", d.describe,
				"createdBy", "" + d.createdBy, "createdCname", name(d.createdBy, d.org), "createdDt", time(d.time),
				"fromToday", fromToday(d.time), "fileTypeFlag", d.typeFlag, "fileType", d.cname.substring(d.cname.lastIndexOf('.') + 1),
				"privateFlag", 0, "ifStar", d.stars.contains(viewer) ? 1 : 0, "groupSid", "" + d.group,
				"groupCname", g == null ? "" : g.cname, "docUserSid", "" + d.createdBy, "uploadSource", "2",
				"docProperty", c == null ? "" : c.shortCname);
	}

	Map<String, Object> scheduleJson(Schedule s, int viewer) {
		boolean remind = s.isRemind == 1 && !s.remindDate.isEmpty();
		String rd = remind ? MD.format(Instant.ofEpochMilli(parse(s.remindDate))) : "";
		return J("sid", "" + s.sid, "createdBy", "" + s.createdBy, "createdCname", name(s.createdBy, s.org),
				"createdDateString", MD.format(Instant.ofEpochMilli(s.time)), "createdDt", time(s.time), "title", s.title,
				"content", s.title, "executeDate", remind ? s.remindDate.substring(0, 10) : "", "sysOrganizationSid", "" + s.org,
				"isRemind", s.isRemind, "remindDate", s.remindDate, "remindStatus", s.remindStatus, "remindDateString", rd,
				"remindHourString", remind ? rd.substring(rd.length() - 5, rd.length() - 3) : "",
				"remindMinuteString", remind ? rd.substring(rd.length() - 2) : "", "personSid", s.personSid,
				"personContent", s.personContent, "finishStatus", s.finishStatus, "isCreatedPerson", s.createdBy == viewer ? 1 : 0);
	}

	boolean sees(Schedule s, int user) { return s.createdBy == user || nums(s.personSid).contains(user); }

	Map<String, Object> voteJson(Vote v, int viewer) {
		Set<Integer> mine = v.records.getOrDefault(viewer, Set.of());
		int total = v.records.values().stream().mapToInt(Set::size).sum();
		List<Object> options = new ArrayList<>();
		for (int i = 0; i < v.options.size(); i++) {
			int sid = v.optionSids.get(i);
			long n = v.records.values().stream().filter(r -> r.contains(sid)).count();
			options.add(J("sid", "" + sid, "voteSid", "" + v.sid, "optionContent", v.options.get(i), "optionNum", "" + (i + 1),
					"voteNum", "" + n, "voteNumScale", "" + (total == 0 ? 0 : n * 100 / total), "myselfOption", mine.contains(sid) ? "" + sid : "",
					"sysOrganizationSid", "" + v.org, "createdBy", "" + v.createdBy, "createdDt", time(v.time), "status", "1"));
		}
		return J("sid", "" + v.sid, "sysOrganizationSid", "" + v.org, "title", v.title, "handleType", v.handleType,
				"createdBy", "" + v.createdBy, "createdDt", time(v.time), "updatedBy", "" + v.createdBy, "updatedDt", time(v.time),
				"status", "1", "whetherVote", mine.isEmpty() ? "" : "1", "voteOptionList", options);
	}

	/** A starred person, group or message as the star collection lists it; null when its target is gone. */
	Map<String, Object> starJson(Star s) {
		Map<String, Object> j = J("sid", s.sid, "templateType", s.type, "contentType", 0, "cname", s.cname, "userOrGroupSid", s.target,
				"createdDt", time(s.time), "fromToday", fromToday(s.time), "sendTime", time(s.time));
		if (s.type == 1) {
			User u = users.get(s.target);
			if (u == null)
				return null;
			Map<String, Object> card = card(s.user, u, 0);
			j.put("content", GSON.toJson(card));
			j.put("sysOrganizationCname", card.get("sysOrganizationCname"));
		} else if (s.type == 2) {
			Group g = groups.get(s.target);
			if (g == null)
				return null;
			j.putAll(J("groupSid", g.sid, "groupType", num(g.type), "groupCname", g.cname, "sysOrganizationCname", g.org == 0 ? "" : orgs.get(g.org).cname));
		} else {
			Msg m = msgs.get(s.target);
			if (m == null || m.revoked)
				return null;
			int peer = "1".equals(m.msgType) ? (m.sender == s.user ? num(m.accepterSid) : m.sender) : m.groupSid;
			j.putAll(J("contentType", num(m.contentType), "content", m.content, "cname", m.senderCname, "userOrGroupSid", peer,
					"msgSid", m.sid, "msgType", num(m.msgType), "groupSid", m.groupSid, "groupType", num(m.groupType),
					"groupCname", m.groupCname, "sendTime", time(m.time), "sysOrganizationCname", m.org == 0 ? "" : orgs.get(m.org).cname));
		}
		return j;
	}

	/** The "about me" messages: to the user from others, @-mentioning them or everyone, or holding one of their keywords. */
	List<Map<String, Object>> withMe(Session s, String keyword) {
		User u = users.get(s.user);
		List<String> words = Arrays.stream(u.highLight.split(";")).filter(w -> !w.isBlank()).collect(Collectors.toList());
		List<Map<String, Object>> l = new ArrayList<>();
		for (Msg m : msgs.descendingMap().values()) {
			if (!mine(m, u.sid) || m.sender == u.sid || m.revoked || !List.of("1", "6", "10").contains(m.contentType)
					|| "5".equals(m.msgType) || (m.org != 0 && m.org != s.org) || withMeDeleted.getOrDefault(u.sid, Set.of()).contains(m.sid))
				continue;
			String hit = words.stream().filter(m.content::contains).findFirst().orElse("");
			boolean at = m.content.matches("(?s).*<(pi|at)>(0|" + u.sid + "),.*");
			if (!at && hit.isEmpty() || keyword != null && !m.content.contains(keyword) && !m.senderCname.contains(keyword))
				continue;
			Star star = star(u.sid, 3, m.sid);
			Map<String, Object> j = msgJson(m, u.sid);
			j.keySet().retainAll(List.of("sid", "senderSid", "senderCname", "shortCname", "content", "contentType", "groupSid",
					"groupCname", "groupType", "msgType", "sendTime", "accepterSid"));
			j.putAll(J("startSid", star == null ? "" : "" + star.sid, "highLight", hit, "ifHlFlag", hit.isEmpty() ? "0" : "1",
					"fromToday", fromToday(m.time), "isOnline", online(m.sender) ? "1" : "0"));
			l.add(j);
		}
		return l;
	}

	boolean seesDoc(Doc d, int user, int org) {
		if (d.createdBy == user || d.group == 0 && d.org == org && member(user, org) != null
				|| d.group != 0 && groups.containsKey(d.group) && groups.get(d.group).members.containsKey(user))
			return true;
		return shared(d, user) != null;
	}

	int[] shared(Doc d, int user) {
		for (int[] s : d.shares)
			if (s[1] == 1 ? s[0] == user : groups.containsKey(s[0]) && groups.get(s[0]).members.containsKey(user))
				return s;
		return null;
	}
}

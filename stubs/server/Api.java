/*
 * Stand-in for the app's backend server: the endpoints the app posts to, each reading and
 * changing the in-memory Store as the app's callers expect, answered in the envelope {success, msg, code, result}.
 */
package com.quamefen.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quamefen.stub.Store.*;

import java.util.*;
import java.util.stream.Collectors;

import static com.quamefen.stub.Store.GSON;
import static com.quamefen.stub.Store.J;
import static com.quamefen.stub.Store.num;
import static com.quamefen.stub.Store.nums;

/**
 * Dispatches each request by route name to a handler registered in the static block: routes added
 * with on() need a session, while open() also lets a call with no session through. call() answers
 * an unknown route with code 0 and a sessionless call to any other route with code 4. Otherwise it
 * runs the handler, passes a Raw body through unchanged and wraps any other result with c.msg. A
 * Fail thrown inside a handler becomes a failed answer carrying its code. The lookup helpers user,
 * group, managed, doc and schedule throw Fail when the record is missing, and the last four also
 * throw when it is out of the caller's reach, so handlers use their result directly.
 */
final class Api {
	static final class Upload { String name; byte[] data; }

	/** One request: its parameters and uploads, the session it carries, and the answer's message. */
	static final class Call {
		final Store st;
		final Map<String, String> p;
		final Map<String, Upload> files;
		Session s;
		Session opened;
		String msg = "操作成功";

		Call(Store st, Map<String, String> p, Map<String, Upload> files, Session s) {
			this.st = st;
			this.p = p;
			this.files = files;
			this.s = s;
		}

		String p(String k) { return p.getOrDefault(k, ""); }
		int i(String k) { return num(p(k)); }
		User me() { return st.users.get(s.user); }
		int org() { return s.org; }

		Session login(User u) {
			s = opened = st.login(u);
			return s;
		}
	}

	static final class Fail extends RuntimeException {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** An answer written as is, for the callers that read the raw JSON. */
	static final class Raw {
		final Map<String, Object> body;

		Raw(Map<String, Object> body) { this.body = body; }
	}

	interface H { Object run(Call c); }

	static final Map<String, H> ROUTES = new HashMap<>();
	static final Set<String> OPEN = new HashSet<>();

	static Fail fail(String msg) { return new Fail(0, msg); }

	static Map<String, Object> call(String route, Call c) {
		H h = ROUTES.get(route);
		if (h == null)
			return J("success", false, "msg", "没有这个接口: " + route, "code", 0);
		if (c.s == null && !OPEN.contains(route))
			return J("success", false, "msg", "登录已过期，请重新登录", "code", 4);
		try {
			Object r = h.run(c);
			return r instanceof Raw ? ((Raw) r).body : J("success", true, "msg", c.msg, "code", 0, "result", r);
		} catch (Fail f) {
			return J("success", false, "msg", f.getMessage(), "code", f.code);
		}
	}

	static void on(String route, H h) { ROUTES.put(route, h); }

	static void open(String route, H h) {
		ROUTES.put(route, h);
		OPEN.add(route);
	}

	static User user(Call c, int sid) {
		User u = c.st.users.get(sid);
		if (u == null)
			throw fail("用户不存在");
		return u;
	}

	static Group group(Call c, int sid) {
		Group g = c.st.groups.get(sid);
		if (g == null || !g.members.containsKey(c.s.user))
			throw fail("NotInGroup");
		return g;
	}

	static Group managed(Call c, int sid) {
		Group g = group(c, sid);
		if (g.members.get(c.s.user) != 1)
			throw fail("只有群管理员可以操作");
		return g;
	}

	static Doc doc(Call c, int sid) {
		Doc d = c.st.docs.get(sid);
		if (d == null || !c.st.seesDoc(d, c.s.user, c.org()))
			throw new Fail(1, "文档不存在");
		return d;
	}

	static Schedule schedule(Call c) {
		Schedule s = c.st.schedules.get(c.i("entity.sid"));
		if (s == null || !c.st.sees(s, c.s.user))
			throw fail("事项不存在");
		return s;
	}

	static String phone(String p) {
		if (!p.matches("^1[2-9]\\d{9}$"))
			throw fail("手机号格式不正确");
		return p;
	}

	static void groupSync(Store st, Group g, int contentType, Collection<Integer> to) {
		for (int u : to)
			st.sync(u, contentType, st.groupJson(g));
	}

	// ---- messages ------------------------------------------------------------------------------------------

	/** Stores a message from the caller and queues it for the conversation's other members. */
	static Msg send(Call c, String msgType, String accepter, String contentType, String content) {
		Store st = c.st;
		int me = c.s.user;
		Set<Integer> to = new LinkedHashSet<>(List.of(me));
		int org = 0, groupSid = 0;
		String groupCname = "", groupType = "";
		if ("4".equals(msgType) || "1".equals(accepter)) {
			accepter = "1";
		} else if ("1".equals(msgType)) {
			User t = user(c, num(accepter));
			to.add(t.sid);
			org = c.org() != 0 && st.member(t.sid, c.org()) != null && st.member(me, c.org()) != null ? c.org() : 0;
		} else if ("2".equals(msgType)) {
			Group g = group(c, num(accepter));
			to.addAll(g.members.keySet());
			org = g.org;
			groupSid = g.sid;
			groupCname = g.cname;
			groupType = g.type;
		} else if ("3".equals(msgType)) {
			org = num(accepter) == 0 ? c.org() : num(accepter);
			if (!st.isManager(me, org))
				throw fail("只有团队管理员可以发布公告");
			st.membersOf(org).forEach(m -> to.add(m.user));
			groupSid = org;
			groupCname = "团队公告";
			groupType = "1";
		} else {
			throw fail("消息类型错误");
		}
		if ("7".equals(contentType)) {
			String[] a = content.split(",");
			content = GSON.toJson(st.card(me, user(c, num(a[0])), a.length > 1 ? num(a[1]) : c.org()));
		}
		Msg m = st.msg(msgType, contentType.isEmpty() ? "1" : contentType, me, accepter, org, content);
		m.groupSid = groupSid;
		m.groupCname = groupCname;
		m.groupType = groupType;
		return st.deliver(m, to, me);
	}

	/** The content of a message of the given type: text as sent, or the uploaded file's address with its details. */
	static String content(Call c, String contentType) {
		if (!List.of("2", "3", "4", "5").contains(contentType))
			return c.p("entity.content");
		Upload f = c.files.get("file");
		if (f == null)
			throw fail("没有上传文件");
		String url = c.st.store("chat", f.name, f.data);
		switch (contentType) {
		case "2":
			return url;
		case "3":
			return url + "," + c.p("soundLong");
		case "4":
			return url + "," + c.p("itudeXY");
		default:
			String alias = c.p("docAlias").isEmpty() ? f.name : c.p("docAlias");
			String ext = f.name.contains(".") ? f.name.substring(f.name.lastIndexOf('.')) : "";
			if (!alias.toLowerCase().endsWith(ext.toLowerCase()))
				alias += ext;
			// A document of its own, outside the team library: the conversation's people see it through its shares.
			Doc d = newDoc(c, url, alias, "", 0);
			d.org = 0;
			d.docSize = Store.size(f.data.length);
			int type = "2".equals(c.p("entity.msgType")) ? 2 : 1;
			for (int to : nums(c.p("entity.accepterSid") + "," + c.p("userList")))
				d.shares.add(new int[] { to, type, c.s.user });
			for (int g : nums(c.p("groupList")))
				d.shares.add(new int[] { g, 2, c.s.user });
			User me = c.me();
			return GSON.toJson(J("sid", "" + d.sid, "cname", d.cname, "url", url,
					"docSize", d.docSize, "createdBy", "" + me.sid, "createdCname", c.st.name(me.sid, c.org()),
					"createdDt", Store.time(d.time), "fileTypeFlag", d.typeFlag));
		}
	}

	static Object sendAs(Call c, String contentType) {
		String type = contentType == null ? c.p("entity.contentType") : contentType;
		return c.st.msgJson(send(c, c.p("entity.msgType"), c.p("entity.accepterSid"), type, content(c, type)), c.s.user);
	}

	/** Assistant reminders of schedules whose time has come, for the creator and the people in them. */
	static void remind(Store st) {
		long now = System.currentTimeMillis();
		for (Schedule s : st.schedules.values())
			if (s.isRemind == 1 && s.remindStatus == 0 && !s.remindDate.isEmpty() && Store.parse(s.remindDate) <= now) {
				s.remindStatus = 1;
				Set<Integer> to = new LinkedHashSet<>(List.of(s.createdBy));
				to.addAll(nums(s.personSid));
				for (int u : to)
					st.assistant(u, s.org, "12", st.scheduleJson(s, u));
			}
	}

	static Map<String, Object> section(int icon, String name, List<?> list) { return J("icon", icon, "name", name, "list", list); }

	static {
		// ---- account and sign-in -----------------------------------------------------------------------------
		open("sendSmsMobile", c -> {
			c.st.sendCode(phone(c.p("tj_username")));
			return "";
		});
		open("checkCodeMobile", c -> {
			String phone = c.p("tj_username");
			User u = c.st.byAccount(phone);
			if ("pwd".equals(c.p.get("loginType"))) {
				if (u == null)
					throw new Fail(2, "手机号未注册");
				if (u.password.isEmpty() || !u.password.equals(c.p("tj_password")))
					throw fail("帐号或密码错误");
			} else {
				if (!c.st.checkCode(phone, c.p("tj_code")))
					throw fail("验证码错误");
				if (u == null && c.p.containsKey("loginType")) {
					c.st.verified.add(phone);
					throw new Fail(2, "手机号未注册");
				}
				if (u == null)
					u = c.st.newUser(phone, "", phone);
			}
			if (u.status == 3)
				throw fail("帐号已被禁用");
			return c.st.userInfo(u, c.login(u));
		});
		open("chooiceTeamBeforeWeb", c -> {
			String phone = phone(c.p("tj_username")), pw = c.p("tj_password"), name = c.p("tj_shortCname").trim();
			if (c.st.byAccount(phone) != null)
				throw fail("该手机号已注册");
			if (pw.length() < 6 || pw.length() > 16 || name.isEmpty())
				throw fail("请填写昵称和6-16位密码");
			if (!c.st.verified.remove(phone))
				throw fail("请先验证手机号");
			User u = c.st.newUser(phone, pw, name);
			return c.st.userInfo(u, c.login(u));
		});
		H relogin = c -> {
			if (c.s == null || !c.me().account.equals(c.p("tj_username")))
				throw fail("登录已过期，请重新登录");
			if (c.p.containsKey("tj_orgSid")) {
				if (c.st.member(c.s.user, c.i("tj_orgSid")) == null)
					throw fail("您不是该团队的成员");
				c.s.org = c.i("tj_orgSid");
			}
			return c.st.userInfo(c.me(), c.s);
		};
		open("checkAccount", relogin);
		open("chooiceTeamLogin", c -> {
			// a phone signed out by a sign-in elsewhere signs in again with its account and team, ending the other's session
			Session was = c.s == null ? c.st.ended.remove(c.p("mobileSessionId")) : null;
			if (was != null && c.st.users.get(was.user).account.equals(c.p("tj_username")))
				c.login(c.st.users.get(was.user));
			return relogin.run(c);
		});
		open("phoneLogout", c -> {
			if (c.s != null)
				c.st.sessions.remove(c.s.id);
			return "";
		});
		on("sys/User!changePassword", c -> {
			String pw = c.p("entity.password");
			if (!c.me().password.equals(c.p("oldPassword")))
				throw fail("原密码不正确");
			if (pw.length() < 6 || pw.length() > 16 || pw.equals(c.me().password))
				throw fail("新密码须为6-16位且与原密码不同");
			c.me().password = pw;
			return "";
		});
		on("sys/User!getCodeByChengeAccount", c -> {
			String phone = phone(c.p("entity.account"));
			if (c.st.byAccount(phone) != null)
				return "1";
			c.st.sendCode(phone);
			return "0";
		});
		on("sys/User!changeAccount", c -> {
			String phone = phone(c.p("entity.account"));
			if (c.st.byAccount(phone) != null)
				throw fail("该手机号已被注册");
			if (!c.st.checkCode(phone, c.p("code")))
				throw fail("验证码错误");
			c.me().account = phone;
			return "";
		});

		// ---- user and profile --------------------------------------------------------------------------------
		on("sys/User!queryCurrentUser", c -> {
			User me = c.me();
			Map<String, Object> j = c.st.userInfo(me, c.s);
			j.putAll(J("addFriendStatus", me.addFriendStatus, "searchTelStatus", me.searchTelStatus, "pushFlag", me.pushFlag));
			if (((List<?>) j.get("sysUserOrganizations")).isEmpty())
				j.put("sysUserOrganizations", List.of(J("cname", me.cname, "jobPosition", "", "telephone", "", "personalMail", "",
						"sign", me.sign, "sysOrganization", J("cname", "", "jobPosition", ""))));
			return j;
		});
		on("sys/User!setUserInfoMobile", c -> {
			User me = c.me();
			Member m = c.st.member(me.sid, c.org());
			switch (c.p("updateType")) {
			case "1":
				if (c.p("entity.shortCname").isBlank())
					throw fail("昵称不能为空");
				me.shortCname = c.p("entity.shortCname");
				return "";
			case "2":
				me.sign = c.p("entity.sign");
				return "";
			case "3":
			case "4":
				if (m == null)
					throw fail("您还没有加入团队");
				if ("3".equals(c.p("updateType")))
					m.telephone = c.p("entity.telephone");
				else
					m.personalMail = c.p("entity.personalMail");
				return "";
			default:
				throw fail("修改类型错误");
			}
		});
		on("sys/User!updAddFriendStatus", c -> {
			if (!List.of("1", "2").contains(c.p("entity.addFriendStatus")))
				throw fail("参数错误");
			c.me().addFriendStatus = c.p("entity.addFriendStatus");
			return "";
		});
		on("sys/User!updSearchTelStatus", c -> {
			if (!List.of("1", "2").contains(c.p("entity.searchTelStatus")))
				throw fail("参数错误");
			c.me().searchTelStatus = c.p("entity.searchTelStatus");
			return "";
		});
		on("sys/Attachment!phoneUploadPhoto", c -> {
			Upload f = c.files.get("file"), big = c.files.getOrDefault("bigFile", f);
			if (f == null)
				throw fail("没有上传图片");
			if ("2".equals(c.p("headType"))) {
				Group g = group(c, c.i("groupSid"));
				c.st.files.put("/resFile/photo/group" + g.sid + ".jpg", f.data);
				g.app = "" + f.data.length;
			} else {
				c.st.files.put("/resFile/photo/" + c.s.user + ".jpg", f.data);
				c.st.files.put("/resFile/photo/" + c.s.user + "_big.jpg", big.data);
				c.me().app = "" + f.data.length;
			}
			return "";
		});
		on("sys/User!getUserBusinessCard", c -> {
			Map<String, Object> card = c.st.card(c.s.user, user(c, c.i("entity.sid")), c.p.containsKey("organizationSid") ? c.i("organizationSid") : c.org());
			Map<String, Object> body = new LinkedHashMap<>(card);
			body.putAll(J("success", true, "msg", c.msg, "code", 0, "result", card));
			return new Raw(body);
		});
		on("sys/User!getUserForAccount", c -> {
			User u = c.st.byAccount(c.p("entity.account"));
			return u == null || "2".equals(u.searchTelStatus) && u.sid != c.s.user ? null : c.st.card(c.s.user, u, c.org());
		});
		on("sys/User!validateUserAccount", c -> {
			List<Object> l = new ArrayList<>();
			for (String a : c.p("accounts").split(",")) {
				if (a.isBlank())
					continue;
				User u = c.st.byAccount(a.trim());
				boolean found = u != null && !"2".equals(u.searchTelStatus);
				Member m = found ? c.st.teamsOf(u.sid).stream().findFirst().orElse(null) : null;
				l.add(J("moblie", a.trim(), "userSid", found ? "" + u.sid : "", "sid", found ? "" + u.sid : "", "cname", found ? u.cname : "",
						"orgCname", m == null ? "" : c.st.orgs.get(m.org).cname, "isFriend", found && c.st.friends(c.s.user, u.sid),
						"addFriendStatus", found ? num(u.addFriendStatus) : 0));
			}
			return l;
		});
		on("sys/User!checkOlineAndStar", c -> {
			int sid = c.i("entity.sid");
			boolean star = c.st.star(c.s.user, 1, sid) != null;
			int online = c.st.online(sid) ? 1 : 0;
			return new Raw(J("success", true, "code", 0, "starStatus", star, "onlineStatus", online, "result", J("starStatus", star, "isOnline", online)));
		});
		on("sys/User!getOnlieUserSid", c -> c.st.membersOf(c.org()).stream().filter(m -> c.st.online(m.user)).map(m -> "" + m.user).collect(Collectors.joining(",")));
		on("sys/User!getOnlineUsers", c -> c.st.friends.getOrDefault(c.s.user, Map.of()).keySet().stream().filter(c.st::online).map(u -> "" + u).collect(Collectors.joining(",")));
		on("sys/User!searchMainMobile", c -> {
			String k = c.p("searchCname");
			List<Object> docs = c.st.docs.values().stream().filter(d -> d.cname.contains(k) && c.st.seesDoc(d, c.s.user, c.org()))
					.map(d -> c.st.docJson(d, c.s.user)).collect(Collectors.toList());
			List<Object> stars = c.st.stars.values().stream().filter(s -> s.user == c.s.user && s.type == 3).map(c.st::starJson)
					.filter(j -> j != null && String.valueOf(j.get("content")).contains(k)).collect(Collectors.toList());
			return J("docList", docs, "msgStarList", stars, "userList", List.of(), "msgList", List.of(), "title", k);
		});
		on("sys/User!setMyselfHighLight", c -> {
			c.me().highLight = c.p("highLight");
			return "";
		});

		// ---- friends -----------------------------------------------------------------------------------------
		on("sys/User!findUserFriends", c -> {
			List<Object> l = new ArrayList<>();
			c.st.friends.getOrDefault(c.s.user, Map.of()).forEach((sid, remark) -> {
				Map<String, Object> j = c.st.userJson(c.st.users.get(sid), c.org());
				if (!remark.isEmpty())
					j.put("cname", remark);
				j.put("isStar", c.st.star(c.s.user, 1, sid) != null ? 1 : 0);
				l.add(j);
			});
			return l;
		});
		on("sys/FriendsApply!add", c -> {
			User me = c.me(), t = user(c, c.i("entity.userSid"));
			if (c.i("entity.applyUserSid") != me.sid || t.sid == me.sid)
				throw fail("不能添加自己为好友");
			if (c.st.friends(me.sid, t.sid))
				throw fail("你们已经是好友了");
			long day = System.currentTimeMillis() - 86400000L;
			if (c.st.applies.values().stream().anyMatch(a -> a.from == me.sid && a.to == t.sid && a.dealResult == null && a.time > day))
				throw fail("您已经发送过邀请，请24小时以后再试");
			Apply a = new Apply();
			a.sid = c.st.id();
			a.time = System.currentTimeMillis();
			a.from = me.sid;
			a.to = t.sid;
			a.fromCname = c.p("entity.applyCname").isEmpty() ? me.cname : c.p("entity.applyCname");
			a.toCname = t.cname;
			a.msg = c.p("entity.applyMsg");
			c.st.applies.put(a.sid, a);
			Map<String, Object> note = c.st.applyJson(a);
			note.putAll(J("dealResult", "0", "userCname", a.fromCname));
			c.st.assistant(t.sid, 0, "8", note);
			return c.st.applyJson(a);
		});
		on("sys/FriendsApply!findFriendsApply", c -> {
			List<Object> l = new ArrayList<>();
			for (Apply a : c.st.applies.values())
				if (a.to == c.s.user)
					l.add(0, c.st.applyJson(a));
			return l;
		});
		on("sys/FriendsApply!disposeFriendsApply", c -> {
			Apply a = c.st.applies.get(c.i("entity.sid"));
			String deal = c.p("entity.dealResult");
			if (a == null || a.to != c.s.user)
				throw fail("好友申请不存在");
			if (a.dealResult != null)
				throw fail("该申请已处理");
			if (!List.of("1", "2").contains(deal))
				throw fail("参数错误");
			a.dealResult = deal;
			a.dealTime = Store.time(System.currentTimeMillis());
			if ("1".equals(deal))
				befriend(c.st, a.from, a.to);
			Map<String, Object> note = c.st.applyJson(a);
			note.put("userCname", c.st.name(a.to, 0));
			c.st.assistant(a.from, 0, "9", note);
			return c.st.applyJson(a);
		});
		on("sys/Friends!addFriend", c -> {
			User t = user(c, c.i("entity.friendUserSid"));
			if (t.sid == c.s.user || c.st.friends(c.s.user, t.sid))
				throw fail("你们已经是好友了");
			if ("1".equals(t.addFriendStatus))
				throw fail("对方需要验证，请发送好友申请");
			befriend(c.st, c.s.user, t.sid);
			return null;
		});
		on("sys/Friends!deleteFriends", c -> {
			int t = c.i("entity.friendUserSid");
			if (!c.st.friends(c.s.user, t))
				throw fail("你们还不是好友");
			c.st.friends.get(c.s.user).remove(t);
			c.st.friends.get(t).remove(c.s.user);
			c.st.sync(t, 3, c.st.userJson(c.me(), 0));
			return "";
		});
		on("sys/Friends!editFriendRemark", c -> {
			int t = c.i("entity.friendUserSid");
			if (!c.st.friends(c.s.user, t))
				throw fail("你们还不是好友");
			c.st.friends.get(c.s.user).put(t, c.p("entity.remark"));
			return "";
		});

		// ---- teams -------------------------------------------------------------------------------------------
		H createOrg = c -> {
			User me = c.me();
			String name = c.p("tj_orgCname").trim();
			if (c.i("sid") != me.sid)
				throw fail("参数错误");
			if (name.isEmpty())
				throw fail("请填写团队名称");
			if (!c.p("tj_shortCname").isBlank()) {
				if (me.cname.equals(me.account))
					me.cname = c.p("tj_shortCname");
				me.shortCname = c.p("tj_shortCname");
			}
			List<JsonObject> invited = new ArrayList<>();
			for (JsonElement e : c.p("usersJson").isBlank() ? List.<JsonElement>of() : JsonParser.parseString(c.p("usersJson")).getAsJsonArray())
				if (invited.add(e.getAsJsonObject()))
					phone(e.getAsJsonObject().get("account").getAsString());
			Org o = c.st.org(c.st.id(), 0, 0, name);
			c.st.join(me.sid, o.sid, 0, me.cname, "", 1);
			for (JsonObject u : invited) {
				String account = u.get("account").getAsString(), cname = u.get("cname").getAsString();
				User x = c.st.byAccount(account);
				if (x == null)
					x = c.st.newUser(account, "", cname);
				c.st.join(x.sid, o.sid, 0, cname, "", 0);
			}
			c.st.channel(o);
			return "" + o.sid;
		};
		on("createOrgMobile", createOrg);
		on("createOrgSubmit", createOrg);
		on("exitOrganization", c -> {
			int org = c.i("tj_orgSid");
			Member m = c.st.member(c.s.user, org);
			if (m == null || c.i("sid") != c.s.user)
				throw fail("您不是该团队的成员");
			c.st.members.remove(m);
			c.st.groups.values().stream().filter(g -> g.org == org).forEach(g -> g.members.remove(c.s.user));
			if (c.s.org == org)
				c.s.org = 0;
			c.msg = "退出成功";
			return c.st.userInfo(c.me(), c.s);
		});
		on("sys/User!findUserContactList", c -> {
			Store st = c.st;
			int me = c.s.user;
			List<Object> stars = st.stars.values().stream().filter(s -> s.user == me && s.type < 3)
					.map(s -> J("cname", s.cname, "userOrGroupSid", "" + s.target, "type", s.type)).collect(Collectors.toList());
			List<Object> groups = st.groups.values().stream().filter(g -> g.members.containsKey(me) && (g.org == 0 || g.org == c.org()))
					.map(g -> J("cname", g.cname, "sid", "" + g.sid, "type", g.type)).collect(Collectors.toList());
			Set<Integer> recent = new LinkedHashSet<>();
			for (Msg m : st.msgs.descendingMap().values())
				if ("1".equals(m.msgType) && m.to.contains(me) && m.to.size() == 2)
					recent.add(m.sender == me ? num(m.accepterSid) : m.sender);
			recent.addAll(st.friends.getOrDefault(me, Map.of()).keySet());
			List<Object> contacts = recent.stream().filter(st.users::containsKey).limit(20)
					.map(u -> J("shortCname", st.name(u, c.org()), "sid", "" + u)).collect(Collectors.toList());
			List<Object> todo = st.schedules.values().stream().filter(s -> s.org == c.org() && s.finishStatus == 1 && st.sees(s, me))
					.map(s -> st.scheduleJson(s, me)).collect(Collectors.toList());
			Map<String, Object> todoSection = section(4, "待办事宜", todo);
			todoSection.put("size", todo.size());
			return List.of(section(1, "星标", stars), section(2, "群组", groups), section(3, "联系人", contacts), todoSection);
		});
		on("sys/User!findUserContactListForOrganization", c -> {
			Org o = c.st.orgs.get(c.i("organizationSid"));
			if (o == null || c.st.member(c.s.user, o.team) == null)
				throw fail("您不是该团队的成员");
			List<Object> depts = c.st.orgs.values().stream().filter(d -> d.parent == o.sid).map(d -> c.st.orgJson(d, c.s.user)).collect(Collectors.toList());
			List<Object> users = c.st.membersOf(o.team).stream().filter(m -> o.parent == 0 || m.dept == o.sid)
					.map(m -> c.st.userJson(c.st.users.get(m.user), o.team)).collect(Collectors.toList());
			return List.of(J("orgList", depts, "userList", users));
		});
		on("sys/User!delOrganizationUser", c -> {
			if (!c.st.isManager(c.s.user, c.org()))
				throw fail("只有团队管理员可以删除成员");
			List<Integer> gone = nums(c.p("userSids"));
			gone.remove((Integer) c.s.user);
			for (int u : gone) {
				Member m = c.st.member(u, c.org());
				if (m == null)
					continue;
				c.st.members.remove(m);
				c.st.groups.values().stream().filter(g -> g.org == c.org()).forEach(g -> g.members.remove(u));
				for (Member other : c.st.membersOf(c.org()))
					c.st.sync(other.user, 7, c.st.userJson(c.st.users.get(u), 0));
			}
			return "";
		});
		on("sys/UserOrganization!saveOrgUserForMobie", c -> {
			if (!c.st.isManager(c.s.user, c.org()))
				throw fail("只有团队管理员可以修改成员");
			List<Object> l = new ArrayList<>();
			for (JsonElement e : JsonParser.parseString(c.p("userJson")).getAsJsonArray()) {
				JsonObject o = e.getAsJsonObject();
				String cname = o.has("cname") ? o.get("cname").getAsString() : null, job = o.has("jobPosition") ? o.get("jobPosition").getAsString() : null;
				Member m;
				User u;
				if ("add".equals(o.get("dataType").getAsString())) {
					String account = phone(o.get("account").getAsString());
					u = c.st.byAccount(account);
					if (u == null)
						u = c.st.newUser(account, "", cname == null ? account : cname);
					m = c.st.member(u.sid, c.org());
					m = m != null ? m : c.st.join(u.sid, c.org(), 0, cname == null ? u.cname : cname, job, 0);
				} else {
					u = user(c, o.get("userSid").getAsInt());
					m = c.st.member(u.sid, c.org());
					if (m == null)
						throw fail("该用户不是团队成员");
				}
				if (cname != null)
					m.cname = cname;
				if (job != null)
					m.jobPosition = job;
				Map<String, Object> j = c.st.userJson(u, c.org());
				j.put("sysUserOrganization", c.st.memberJson(m));
				l.add(j);
			}
			return l;
		});

		// ---- groups ------------------------------------------------------------------------------------------
		on("sys/User!findUserGroup", c -> c.st.groups.values().stream().filter(g -> g.members.containsKey(c.s.user) && (g.org == 0 || g.org == c.org()))
				.map(c.st::groupJson).collect(Collectors.toList()));
		on("sys/Group!add", c -> {
			String type = c.p("entity.type"), name = c.p("entity.cname").trim();
			if (!List.of("1", "2").contains(type) || name.isEmpty() || "1".equals(type) && c.org() == 0)
				throw fail("请填写群组名称");
			return c.st.groupJson(c.st.group(name, type, "1".equals(type) ? c.org() : 0, c.s.user));
		});
		on("sys/Group!save", c -> {
			Group g = group(c, c.i("entity.sid"));
			if (c.p.containsKey("entity.cname")) {
				if (c.p("entity.cname").isBlank())
					throw fail("名称不能为空");
				g.cname = c.p("entity.cname");
			}
			if (c.p.containsKey("entity.notice"))
				g.notice = c.p("entity.notice");
			groupSync(c.st, g, 6, g.members.keySet());
			return "";
		});
		on("sys/Group!delGroup", c -> {
			Group g = managed(c, c.i("entity.sid"));
			c.st.groups.remove(g.sid);
			groupSync(c.st, g, 5, g.members.keySet());
			return "";
		});
		on("sys/UserGroup!isJoinGroup", c -> {
			Group g = c.st.groups.get(c.i("entity.groupSid"));
			if (g == null || !g.members.containsKey(c.s.user))
				throw fail("无权进入该频组");
			return "";
		});
		on("sys/UserGroup!joinUserGroup", c -> {
			Group g = group(c, c.i("entity.groupSid"));
			List<Integer> added = new ArrayList<>();
			for (int u : nums(c.p("userSids")))
				if (c.st.users.containsKey(u) && g.members.putIfAbsent(u, 0) == null)
					added.add(u);
			groupSync(c.st, g, 4, added);
			return null;
		});
		on("sys/UserGroup!quitUserGroup", c -> {
			Group g = group(c, c.i("entity.groupSid"));
			if (c.i("entity.userSid") != c.s.user)
				throw fail("参数错误");
			g.members.remove(c.s.user);
			if (g.members.isEmpty())
				c.st.groups.remove(g.sid);
			return "";
		});
		on("sys/UserGroup!setGroupManager", c -> {
			Group g = managed(c, c.i("entity.groupSid"));
			int u = c.i("entity.userSid");
			if (!g.members.containsKey(u))
				throw fail("该用户不是群成员");
			if (g.members.get(u) != 1 && g.members.values().stream().filter(x -> x == 1).count() >= 2)
				throw fail("管理员最多2个");
			g.members.put(u, 1);
			return "";
		});
		on("sys/UserGroup!removeGroupManager", c -> {
			Group g = managed(c, c.i("entity.groupSid"));
			int u = c.i("entity.userSid");
			if (!g.members.containsKey(u))
				throw fail("该用户不是群成员");
			g.members.put(u, 0);
			return "";
		});
		on("sys/UserGroup!removeUserGroup", c -> {
			Group g = managed(c, c.i("entity.groupSid"));
			int u = c.i("entity.userSid");
			if (g.members.remove(u) == null)
				throw fail("该用户不是群成员");
			groupSync(c.st, g, 5, List.of(u));
			return "";
		});
		on("sys/User!findUserForGroupHaveSelf", c -> {
			Group g = group(c, c.i("groupSid"));
			List<Object> l = new ArrayList<>();
			g.members.forEach((u, manager) -> {
				Map<String, Object> j = c.st.userJson(c.st.users.get(u), g.org);
				j.put("isManager", manager);
				l.add(j);
			});
			return l;
		});

		// ---- messages ----------------------------------------------------------------------------------------
		on("msg/Message!send", c -> sendAs(c, null));
		on("msg/Message!sendImgMsg", c -> sendAs(c, "2"));
		on("msg/Message!sendSoundMsg", c -> sendAs(c, "3"));
		on("msg/Message!sendMapMsg", c -> sendAs(c, "4"));
		on("msg/Message!sendFileMsg", c -> sendAs(c, "5"));
		on("msg/Message!sendAll", c -> {
			String type = c.p("entity.contentType"), content = content(c, type);
			List<Integer> gs = nums(c.p("groupList")), us = nums(c.p("userList"));
			if (gs.isEmpty() && us.isEmpty())
				throw fail("请选择接收人");
			for (int g : gs)
				group(c, g);
			for (int u : us)
				user(c, u);
			Msg last = null;
			for (int g : gs)
				last = send(c, "2", "" + g, type, content);
			for (int u : us)
				last = send(c, "1", "" + u, type, content);
			return c.st.msgJson(last, c.s.user);
		});
		on("msg/Message!getMsg", c -> {
			remind(c.st);
			List<Object> l = new ArrayList<>();
			List<String> online = new ArrayList<>();
			for (String id : c.p("ids").split(","))
				if (id.length() > 1 && c.st.online(num(id.substring(1))))
					online.add((id.startsWith("s") ? "star" : "user") + id.substring(1));
			if (c.p.containsKey("ids"))
				l.add(J("sid", "0", "msgType", "1", "contentType", "1", "content", String.join(",", online)));
			for (int sid : c.st.outbox.getOrDefault(c.s.user, Set.of()))
				l.add(c.st.msgJson(c.st.msgs.get(sid), c.s.user));
			return l;
		});
		on("msg/Message!updateStatus", c -> {
			c.st.outbox.getOrDefault(c.s.user, new HashSet<>()).removeAll(nums(c.p("ids")));
			return "";
		});
		on("msg/Message!getNewMsg", c -> {
			Set<String> seen = new HashSet<>();
			List<Object> l = new ArrayList<>();
			int me = c.s.user;
			for (Msg m : c.st.msgs.descendingMap().values()) {
				if (!c.st.mine(m, me) || m.revoked || "13".equals(m.contentType) || !List.of("1", "2").contains(m.msgType) || "1".equals(m.accepterSid) || m.sender == 1
						|| m.org != 0 && m.org != c.org() || !seen.add(c.st.conversation(m)))
					continue;
				Map<String, Object> j = c.st.msgJson(m, me);
				if ("2".equals(m.msgType)) {
					j.put("senderSid", "" + m.groupSid);
					j.put("senderCname", m.groupCname);
				} else if (m.sender == me) {
					j.put("senderSid", m.accepterSid);
					j.put("senderCname", c.st.name(num(m.accepterSid), c.org()));
				}
				l.add(j);
			}
			return l;
		});
		on("msg/Message!findHistory300Message", c -> {
			LinkedList<Object> l = new LinkedList<>();
			for (Msg m : c.st.msgs.descendingMap().values())
				if (l.size() < 300 && c.st.mine(m, c.s.user) && !m.revoked && !"13".equals(m.contentType) && !"5".equals(m.msgType)
						&& (m.org == 0 || m.org == c.org())) {
					Map<String, Object> j = c.st.msgJson(m, c.s.user);
					j.put("pcStatus", "2");
					j.put("mobileStatus", "2");
					l.addFirst(j);
				}
			return l;
		});
		on("msg/Message!rollBackMsg", c -> {
			Msg m = c.st.msgs.get(c.i("entity.sid"));
			if (m == null || m.sender != c.s.user || "5".equals(m.msgType))
				throw fail("只能撤回自己发送的消息");
			if (m.revoked)
				throw fail("消息已撤回");
			m.revoked = true;
			Msg r = c.st.msg(m.msgType, "13", m.sender, m.accepterSid, m.org, "" + m.sid);
			r.groupSid = m.groupSid;
			r.groupCname = m.groupCname;
			r.groupType = m.groupType;
			c.st.deliver(r, m.to, 0);
			return J("sid", "" + m.sid);
		});
		on("msg/Message!getHl", c -> c.me().highLight);
		on("msg/Message!getWithMeMsgMobile", c -> J("highLight", Arrays.stream(c.me().highLight.split(";")).filter(w -> !w.isBlank())
				.map(w -> J("highLight", w)).collect(Collectors.toList()), "msgList", c.st.withMe(c.s, null)));
		on("msg/Message!serachWithMeMsgMobile", c -> c.st.withMe(c.s, c.p("searchCname")));
		on("msg/Message!getMsgByType", c -> {
			Msg at = c.st.msgs.get(c.i("msgId"));
			if (at == null || !c.st.mine(at, c.s.user))
				throw fail("消息不存在");
			String key = c.st.conversation(at);
			List<Msg> conv = c.st.msgs.values().stream().filter(m -> c.st.mine(m, c.s.user) && !m.revoked && !"5".equals(m.msgType)
					&& !"13".equals(m.contentType) && c.st.conversation(m).equals(key)).collect(Collectors.toList());
			int i = conv.indexOf(at);
			return conv.subList(Math.max(0, i - 10), Math.min(conv.size(), i + 11)).stream().map(m -> c.st.msgJson(m, c.s.user)).collect(Collectors.toList());
		});
		on("msg/Message!delWithMeMsg", c -> {
			c.st.withMeDeleted.computeIfAbsent(c.s.user, k -> new HashSet<>()).add(c.i("sid"));
			return "";
		});

		// ---- stars -------------------------------------------------------------------------------------------
		on("msg/MessageStar!add", c -> {
			Msg m = starrable(c);
			Star s = c.st.star(c.s.user, 3, m.sid);
			if (s != null) {
				c.st.stars.remove(s.sid);
				return "cancel";
			}
			addStar(c.st, c.s.user, 3, m.sid, m.senderCname);
			return "ok";
		});
		on("msg/MessageStar!addMobile", c -> {
			Msg m = starrable(c);
			if (c.st.star(c.s.user, 3, m.sid) == null)
				addStar(c.st, c.s.user, 3, m.sid, m.senderCname);
			return "";
		});
		on("msg/MessageStar!findMessageStar", c -> {
			String k = c.p("searchName");
			List<Object> l = new ArrayList<>();
			for (Star s : c.st.stars.values()) {
				Map<String, Object> j = s.user == c.s.user ? c.st.starJson(s) : null;
				if (j != null && (String.valueOf(j.get("cname")).contains(k) || String.valueOf(j.get("content")).contains(k)))
					l.add(0, j);
			}
			return l;
		});
		on("sys/Star!add", c -> {
			int type = c.i("entity.type"), target = c.i("entity.userOrGroupSid");
			if (type == 1)
				user(c, target);
			else if (type == 2)
				group(c, target);
			else
				throw fail("参数错误");
			if (c.st.star(c.s.user, type, target) == null)
				addStar(c.st, c.s.user, type, target, c.p("entity.cname"));
			return "";
		});
		on("sys/Star!deleteStar", c -> {
			Star s = c.i("entity.type") == 3 ? c.st.stars.get(c.i("entity.sid")) : c.st.star(c.s.user, c.i("entity.type"), c.i("entity.userOrGroupSid"));
			if (s == null || s.user != c.s.user)
				throw fail("星标不存在");
			c.st.stars.remove(s.sid);
			return "";
		});
		on("sys/Star!findStar", c -> {
			int type = c.i("entity.type"), target = c.i("entity.userOrGroupSid");
			if (type == 2)
				group(c, target);
			return c.st.star(c.s.user, type, target) != null ? "1" : "0";
		});

		// ---- documents ---------------------------------------------------------------------------------------
		on("doc/Library!uploadDoc", c -> {
			Upload f = c.files.get("file");
			if (f == null)
				throw fail("没有上传文件");
			int group = c.i("groupSid");
			if (group != 0)
				group(c, group);
			Doc d = newDoc(c, c.st.store("doc", f.name, f.data), f.name, c.p("docAlias"), group);
			d.docSize = c.p("entity.docSize").isBlank() ? Store.size(f.data.length) : c.p("entity.docSize");
			share(c, d);
			return c.st.docJson(d, c.s.user);
		});
		on("doc/Library!findByParams", c -> {
			int group = c.i("entity.groupSid"), flag = c.i("entity.fileTypeFlag"), by = c.i("entity.createdBy");
			if (group != 0)
				group(c, group);
			List<Object> l = new ArrayList<>();
			for (Doc d : c.st.docs.values()) {
				int[] s = c.st.shared(d, c.s.user);
				boolean scope = group == 0 ? c.st.seesDoc(d, c.s.user, c.org()) : d.group == group || d.shares.stream().anyMatch(x -> x[1] != 1 && x[0] == group);
				if (!scope || flag != 0 && d.typeFlag != flag || by != 0 && d.createdBy != by)
					continue;
				Map<String, Object> j = c.st.docJson(d, c.s.user);
				if (s != null)
					j.putAll(J("shareSid", "" + s[2], "shareCname", c.st.name(s[2], c.org())));
				l.add(0, j);
			}
			return l;
		});
		on("doc/Library!queryDocBySid", c -> c.st.docJson(doc(c, c.i("sid")), c.s.user));
		on("doc/Library!checkFileExits", c -> {
			Doc d = c.st.docs.get(c.i("sid"));
			if (d == null || !c.st.seesDoc(d, c.s.user, c.org()))
				throw fail("该文件已被删除");
			return "";
		});
		on("doc/Library!starDoc", c -> {
			Doc d = doc(c, c.i("sid"));
			return d.stars.remove(c.s.user) ? "cancel" : d.stars.add(c.s.user) ? "ok" : "error";
		});
		on("doc/Library!deleteDoc", c -> {
			Doc d = doc(c, c.i("sid"));
			if (d.createdBy != c.s.user && !c.st.isManager(c.s.user, d.org))
				return "您没有删除权限";
			c.st.docs.remove(d.sid);
			return "删除成功!";
		});
		on("doc/Library!queryUserGroup", c -> c.st.groups.values().stream().filter(g -> g.members.containsKey(c.s.user) && (g.org == 0 || g.org == c.org()))
				.map(g -> J("sid", "" + g.sid, "cname", g.cname, "dataType", "1".equals(g.type) ? 2 : 3)).collect(Collectors.toList()));
		on("doc/Library!queryDocCreateBy", c -> {
			int group = c.i("entity.groupSid");
			return c.st.docs.values().stream().filter(d -> (group == 0 || d.group == group) && c.st.seesDoc(d, c.s.user, c.org()))
					.map(d -> d.createdBy).distinct().map(u -> J("sid", "" + u, "cname", c.st.name(u, c.org()), "dataType", 1)).collect(Collectors.toList());
		});
		on("doc/Library!shareDoc", c -> {
			Doc d = doc(c, c.i("sid"));
			Group g = group(c, c.i("groupSid"));
			c.p.put("sid", "" + g.sid);
			c.p.put("dataType", "1".equals(g.type) ? "2" : "3");
			share(c, d);
			Map<String, Object> j = c.st.docJson(d, c.s.user);
			j.putAll(J("targetGroupSid", "" + g.sid, "targetGroupCname", g.cname, "shareSid", "" + c.s.user, "shareCname", c.st.name(c.s.user, c.org())));
			return j;
		});
		on("doc/Library!dumpMyself", c -> {
			String[] u = c.p("entity.url").split(",", 2);
			if (u.length < 2 || !u[0].startsWith(Store.FILES) || !c.st.files.containsKey(u[0].substring(Store.FILES.length())))
				throw fail("文件不存在");
			Doc d = newDoc(c, u[0], u[1], c.p("docAlias"), 0);
			d.docSize = Store.size(c.st.files.get(u[0].substring(Store.FILES.length())).length);
			share(c, d);
			return c.st.docJson(d, c.s.user);
		});

		// ---- schedules ---------------------------------------------------------------------------------------
		on("work/Schedule!getWorkSchedule", c -> {
			String day = c.p("entity.executeDate");
			List<Object> l = new ArrayList<>();
			for (Schedule s : c.st.schedules.values())
				if (s.org == c.org() && c.st.sees(s, c.s.user) && (day.isEmpty() || s.remindDate.startsWith(day) || Store.time(s.time).startsWith(day)))
					l.add(0, c.st.scheduleJson(s, c.s.user));
			return l;
		});
		on("work/Schedule!save", c -> {
			boolean update = c.i("entity.sid") != 0;
			Schedule s = update ? schedule(c) : new Schedule();
			String remind = c.p("entity.remindDate"), title = c.p("entity.title").trim();
			if (title.isEmpty())
				throw fail("请填写事项内容");
			if (update && s.createdBy != c.s.user)
				throw fail("只有创建人可以修改");
			if (!remind.isEmpty())
				Store.parse(remind);
			List<Integer> before = update ? nums(s.personSid) : List.of();
			if (!update) {
				s.sid = c.st.id();
				s.createdBy = c.s.user;
				s.org = c.org();
				s.time = System.currentTimeMillis();
				c.st.schedules.put(s.sid, s);
			}
			s.title = title;
			s.isRemind = remind.isEmpty() ? 0 : c.i("entity.isRemind");
			s.remindDate = remind;
			s.remindStatus = 0;
			s.personSid = c.p("entity.personSid");
			s.personContent = c.p("entity.personContent");
			for (int u : nums(s.personSid))
				if (u != c.s.user && !before.contains(u))
					c.st.assistant(u, s.org, "12", c.st.scheduleJson(s, u));
			return c.st.scheduleJson(s, c.s.user);
		});
		on("work/Schedule!updateFinishStatus", c -> {
			Schedule s = schedule(c);
			s.finishStatus = c.i("entity.finishStatus") == 1 ? 2 : 1;
			return "";
		});
		on("work/Schedule!deleleFinishStatus", c -> {
			Schedule s = schedule(c);
			if (s.createdBy != c.s.user)
				throw fail("只有创建人可以删除");
			c.st.schedules.remove(s.sid);
			return "";
		});
		on("work/Schedule!clearFinishStatus", c -> {
			for (int sid : nums(c.p("sids"))) {
				Schedule s = c.st.schedules.get(sid);
				if (s != null && s.createdBy == c.s.user && s.finishStatus == 2)
					c.st.schedules.remove(sid);
			}
			return "";
		});

		// ---- votes, reports, version -------------------------------------------------------------------------
		on("sys/Vote!flushVote", c -> c.st.msgJson(voteMsg(c), c.s.user));
		on("sys/Vote!goVote", c -> {
			Msg m = voteMsg(c);
			Vote v = c.st.votes.get(m.vote);
			List<Integer> picked = nums(c.p("optionSids"));
			if (v.records.containsKey(c.s.user))
				throw fail("您已经投过票了");
			if (picked.isEmpty() || !v.optionSids.containsAll(picked) || "0".equals(v.handleType) && picked.size() != 1)
				throw fail("请选择投票选项");
			v.records.put(c.s.user, new LinkedHashSet<>(picked));
			return c.st.msgJson(m, c.s.user);
		});
		on("sys/Report!reportOrg", c -> {
			int org = c.i("entity.reportObject");
			if (!c.st.orgs.containsKey(org) && !c.st.groups.containsKey(org) || c.i("entity.createdBy") != c.s.user)
				throw fail("举报对象不存在");
			c.st.reports.add(c.s.user + ":" + org);
			return J("sid", "" + org, "reportType", c.p("entity.reportType"));
		});
		open("checkPhoneVersion", c -> {
			if (c.i("version") >= c.st.versionCode)
				throw fail("已是最新版本");
			return J("versionName", c.st.versionName, "versionContent", c.st.versionContent, "forceUpate", "" + c.st.forceUpdate);
		});
	}

	static void befriend(Store st, int a, int b) {
		st.friends.computeIfAbsent(a, k -> new LinkedHashMap<>()).putIfAbsent(b, "");
		st.friends.computeIfAbsent(b, k -> new LinkedHashMap<>()).putIfAbsent(a, "");
		st.sync(a, 2, st.userJson(st.users.get(b), 0));
		st.sync(b, 2, st.userJson(st.users.get(a), 0));
	}

	static Msg starrable(Call c) {
		Msg m = c.st.msgs.get(c.i("entity.msgSid"));
		if (m == null || m.revoked || !c.st.mine(m, c.s.user))
			throw fail("消息不存在");
		return m;
	}

	static void addStar(Store st, int user, int type, int target, String cname) {
		Star s = new Star();
		s.sid = st.id();
		s.user = user;
		s.type = type;
		s.target = target;
		s.cname = cname;
		s.time = System.currentTimeMillis();
		st.stars.put(s.sid, s);
	}

	static Doc newDoc(Call c, String url, String fileName, String alias, int group) {
		Doc d = new Doc();
		String ext = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
		d.sid = c.st.id();
		d.url = url;
		d.cname = (alias.isBlank() ? fileName.substring(0, fileName.length() - ext.length()) : alias) + ext;
		d.describe = c.p("entity.docDescribe");
		d.createdBy = c.s.user;
		d.org = c.org();
		d.group = group;
		d.typeFlag = Store.typeFlag(d.cname);
		d.time = System.currentTimeMillis();
		c.st.docs.put(d.sid, d);
		return d;
	}

	/** Shares the document with the target the request names (sid, dataType: 1 a person, 2/3 a group), if any. */
	static void share(Call c, Doc d) {
		int target = c.i("sid"), type = c.i("dataType");
		if (target == 0)
			return;
		if (type == 1)
			user(c, target);
		else
			group(c, target);
		d.shares.add(new int[] { target, type == 1 ? 1 : type, c.s.user });
	}

	static Msg voteMsg(Call c) {
		Msg m = c.st.msgs.get(c.i("msgSid"));
		if (m == null || m.vote == 0 || !c.st.mine(m, c.s.user))
			throw fail("投票不存在");
		return m;
	}
}

/*
 * Stands in for the app's backend, which can't be had: one HTTP server on 127.0.0.1 that answers
 * for the app's own host names - user.oauth.example (cookie login, authorize, token, /api),
 * backend.example and shared.example (/api and the files the app downloads) and pages.example
 * (help, about, ad and teacher pages). The app reaches it through the JVM proxy settings
 * (http.proxyHost / http.proxyPort), which start() sets, so the server sees absolute-URI requests.
 * API replies use the envelope {"code","message","data","validate"} signed as HttpRequester
 * verifies it; requests are checked against the sign buildSignedQuery puts in them. State is kept
 * in memory; the SMS gateway writes each code it sends to the log (stdout).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Catalogue.Book;
import backend.Catalogue.Question;
import backend.Catalogue.School;
import backend.Catalogue.Trick;
import backend.Catalogue.Video;

import static backend.Catalogue.encodedImageUrl;
import static backend.Catalogue.imageUrl;
import static backend.Catalogue.list;
import static backend.Catalogue.jsonObject;
import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendStandIn {
	static final String SIGN_KEY = "YOUR_APP_SECRET";
	static final String CLIENT_ID = "YOUR_APP_KEY";
	static final String CLIENT_SECRET = "YOUR_APP_SECRET";
	static final String OAUTH_HOST = "user.oauth.example";
	static final String API_HOST = "backend.example";
	static final String SHARED_HOST = "shared.example";
	static final String PAGES_HOST = "pages.example";
	/** longer than the hour the client keeps in reserve, so a token is reused for six days */
	static final int TOKEN_SECONDS = 7 * 24 * 3600;
	static final String DEMO_PHONE = "13800138000";
	static final String DEMO_PASSWORD = "123456";
	static final Gson OUT = new GsonBuilder().disableHtmlEscaping().create();
	/** the request sign is checked against each way JsonHp may write nested values */
	private static final Gson[] SIGNERS = {new Gson(), OUT, new GsonBuilder().serializeNulls().create(),
			new GsonBuilder().serializeNulls().disableHtmlEscaping().create()};
	private static final Object LOCK = new Object();
	private static final SecureRandom RANDOM = new SecureRandom();
	private static HttpServer server;
	private static int port;

	static final class User {
		long user_id;
		String phone = "";
		int teacher_id;
		String real_name = "", nick_name = "", signature = "";
		int sex = 1, grade_id, school_id, agency_id, id_type, birthday;
		String birthday_str = "", area_name = "", city_name = "", province_name = "", area_code = "", city_code = "",
				province_code = "", school_name = "";
		int school_type;
		long avatar_id;
		String avatar_url = "";
		long logo_id;
		String logo_url = "", agency_name = "", grade_name = "";
		/** the upper-case MD5 hex the client sends, never in a reply */
		transient String password;
	}

	static final class Sms {
		String phone, code;
		int type, sentAt;
		boolean verified;
		long uid;
	}

	static final class Token {
		String access, refresh;
		long userId, expiresAt;
	}

	static final class Record {
		long id, userId, objectId, bookId;
		int type, addTime;
	}

	static final class Comment {
		long id, userId, videoId, bookId, targetId, targetUserId;
		int type, trickId, addTime;
		String content, targetContent = "";
	}

	static final class Message {
		long id, userId, fromId;
		int addTime, status;
		String title, content;
	}

	static final class Fail extends RuntimeException {
		final int status, code;

		Fail(int status, int code, String message) {
			super(message);
			this.status = status;
			this.code = code;
		}
	}

	private static Catalogue cat;
	private static final Map<Long, User> users = new LinkedHashMap<Long, User>();
	private static final Map<String, Sms> smsByPhoneType = new HashMap<String, Sms>();
	private static final Map<String, String> lastSms = new HashMap<String, String>();
	private static final Map<String, Long> sessions = new HashMap<String, Long>();
	private static final Map<String, Long> authCodes = new HashMap<String, Long>();
	private static final Map<String, Token> tokens = new HashMap<String, Token>();
	private static final Map<String, Token> refreshTokens = new HashMap<String, Token>();
	private static final Map<Long, Map<Integer, Integer>> bags = new HashMap<Long, Map<Integer, Integer>>();
	private static final List<Record> collections = new ArrayList<Record>();
	private static final List<Record> learning = new ArrayList<Record>();
	private static final List<Record> views = new ArrayList<Record>();
	private static final List<Comment> comments = new ArrayList<Comment>();
	private static final List<Message> messages = new ArrayList<Message>();
	private static final List<JsonObject> reports = new ArrayList<JsonObject>();
	private static final List<JsonObject> feedback = new ArrayList<JsonObject>();
	/** user/video/criterion -> 1..5 */
	private static final Map<String, Integer> stars = new LinkedHashMap<String, Integer>();
	private static final Map<Long, byte[]> uploads = new HashMap<Long, byte[]>();
	private static long nextUserId = 10001;
	private static long nextId = 20000000;

	/**
	 * Starts the server once on 127.0.0.1 with a port of its own, points the JVM's HTTP proxy
	 * settings at it and returns the port.
	 */
	public static synchronized int start() {
		if (server == null) {
			try {
				seed();
				final HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
				s.createContext("/", BackendStandIn::serve);
				s.setExecutor(Executors.newCachedThreadPool(r -> {
					Thread t = new Thread(r, "backend-stand-in");
					t.setDaemon(true);
					return t;
				}));
				// started from a daemon thread, so the server's own thread is a daemon too and no
				// test JVM is kept alive by it
				Thread starter = new Thread(s::start);
				starter.setDaemon(true);
				starter.start();
				starter.join();
				server = s;
				port = s.getAddress().getPort();
				log("listening on 127.0.0.1:" + port + "; demo user phone " + DEMO_PHONE + " password " + DEMO_PASSWORD);
			} catch (IOException | InterruptedException e) {
				throw new IllegalStateException("backend stand-in did not start", e);
			}
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	public static void main(String[] args) throws InterruptedException {
		System.out.println(start());
		Thread.currentThread().join();
	}

	/** the last SMS code the stand-in's gateway sent to the phone, or null */
	public static String lastSmsCode(String phone) {
		synchronized (LOCK) {
			return lastSms.get(phone);
		}
	}

	static void log(String s) {
		System.out.println("[backend] " + s);
	}

	// ---------------------------------------------------------------- seed

	private static void seed() {
		int now = now();
		cat = new Catalogue(now);
		for (int i = 1; i <= Catalogue.TEACHERS.length; i++) {
			User t = new User();
			t.user_id = Catalogue.TEACHER_BASE + i;
			t.teacher_id = i;
			t.nick_name = t.real_name = Catalogue.TEACHERS[i - 1];
			t.signature = "专注中学解题方法讲解";
			t.agency_id = Catalogue.AGENCY_ID;
			t.agency_name = Catalogue.AGENCY_NAME;
			t.avatar_id = Catalogue.teacherAvatar(t.user_id);
			t.avatar_url = imageUrl(t.avatar_id);
			users.put(t.user_id, t);
		}
		User demo = newUser(DEMO_PHONE, md5(DEMO_PASSWORD).toUpperCase(Locale.ROOT), "小明", 8, cat.school(1));
		demo.avatar_id = 15100;
		demo.avatar_url = imageUrl(demo.avatar_id);
		User mate = newUser("13800138001", md5(DEMO_PASSWORD).toUpperCase(Locale.ROOT), "小红", 8, cat.school(2));
		mate.sex = 2;
		bag(demo.user_id).put(1, now - 2 * 86400);
		bag(demo.user_id).put(4, now - 86400);
		record(collections, demo.user_id, 2, 101, 1, now - 5 * 3600);
		record(collections, demo.user_id, 3, 1011, 1, now - 4 * 3600);
		record(learning, demo.user_id, 0, 1011, 1, now - 3 * 3600);
		record(learning, demo.user_id, 0, 1021, 1, now - 2 * 3600);
		record(views, demo.user_id, 0, 101, 1, now - 6 * 3600);
		record(views, demo.user_id, 0, 103, 1, now - 5 * 3600);
		message(demo.user_id, "欢迎加入", "欢迎使用本应用，祝学习进步！", now - 3 * 86400).status = 1;
		message(demo.user_id, "新秘籍上线", "初中数学解题秘籍新增多辑，快去看看吧。", now - 86400);
		message(demo.user_id, "评分功能上线", "看完讲解视频后可以为老师评分啦。", now - 2 * 3600);
		Video v = cat.videos.get(1011L);
		Comment first = comment(mate.user_id, v, 3, null, "讲得很清楚，谢谢老师！", now - 10 * 3600);
		Comment ask = comment(demo.user_id, v, 3, null, "第二步为什么这样分解？", now - 8 * 3600);
		comment(v.authorId, v, 4, ask, "因为6可以写成2×3，而2+3正好等于5。", now - 7 * 3600);
		comment(mate.user_id, v, 4, ask, "我也有同样的问题。", now - 6 * 3600);
		comment(demo.user_id, v, 4, first, "同感！", now - 5 * 3600);
	}

	private static User newUser(String phone, String password, String nick, int grade, School s) {
		User u = new User();
		u.user_id = nextUserId++;
		u.phone = phone;
		u.password = password;
		u.nick_name = nick;
		u.grade_id = grade;
		u.grade_name = Catalogue.GRADES[grade];
		setSchool(u, s);
		users.put(u.user_id, u);
		return u;
	}

	private static void setSchool(User u, School s) {
		u.school_id = s.id;
		u.school_name = s.name;
		u.school_type = s.type;
		u.province_name = s.province;
		u.province_code = s.provinceCode;
		u.city_name = s.city;
		u.city_code = s.cityCode;
		u.area_name = s.area;
		u.area_code = s.areaCode;
	}

	private static Record record(List<Record> list, long userId, int type, long objectId, long bookId, int addTime) {
		Record r = new Record();
		r.id = nextId++;
		r.userId = userId;
		r.type = type;
		r.objectId = objectId;
		r.bookId = bookId;
		r.addTime = addTime;
		list.add(r);
		return r;
	}

	private static Message message(long userId, String title, String content, int addTime) {
		Message m = new Message();
		m.id = nextId++;
		m.userId = userId;
		m.title = title;
		m.content = content;
		m.addTime = addTime;
		messages.add(m);
		return m;
	}

	private static Comment comment(long userId, Video v, int type, Comment target, String content, int addTime) {
		Comment c = new Comment();
		c.id = nextId++;
		c.userId = userId;
		c.type = type;
		c.videoId = v.id;
		c.bookId = v.bookId;
		c.trickId = v.trickId;
		c.content = content;
		c.addTime = addTime;
		if (target == null) {
			c.targetId = v.id;
			c.targetUserId = v.authorId;
		} else {
			c.targetId = target.id;
			c.targetUserId = target.userId;
			c.targetContent = target.content;
		}
		comments.add(c);
		return c;
	}

	// ---------------------------------------------------------------- HTTP

	private static void serve(HttpExchange ex) {
		try {
			byte[] body = readAll(ex.getRequestBody());
			String host = host(ex);
			String path = ex.getRequestURI().getPath() == null ? "/" : ex.getRequestURI().getPath();
			boolean apiHost = host.equals(OAUTH_HOST) || host.equals(API_HOST) || host.equals(SHARED_HOST);
			if (apiHost && path.equals("/api")) {
				api(ex, host, body);
			} else if (host.equals(OAUTH_HOST) && path.equals("/login")) {
				login(ex, body);
			} else if (host.equals(OAUTH_HOST) && path.equals("/oauth2/authorize")) {
				authorize(ex);
			} else if (host.equals(OAUTH_HOST) && path.equals("/oauth2/gettoken")) {
				token(ex, body);
			} else if (host.equals(API_HOST) && path.startsWith("/file/")) {
				file(ex, path);
			} else if (host.equals(PAGES_HOST)) {
				page(ex, path);
			} else {
				text(ex, 404, "not found: " + host + path);
			}
		} catch (Throwable t) {
			log("error on " + ex.getRequestURI() + ": " + t);
			t.printStackTrace();
			try {
				text(ex, 500, "server error");
			} catch (IOException | RuntimeException ignored) {
				// the reply was already under way
			}
		} finally {
			ex.close();
		}
	}

	private static String host(HttpExchange ex) {
		String h = ex.getRequestURI().getHost();
		if (h == null) {
			h = ex.getRequestHeaders().getFirst("Host");
			if (h != null && h.indexOf(':') >= 0) {
				h = h.substring(0, h.indexOf(':'));
			}
		}
		return h == null ? "" : h.toLowerCase(Locale.ROOT);
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		if (type != null) {
			ex.getResponseHeaders().set("Content-Type", type);
		}
		if (data == null || data.length == 0 || ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
			ex.sendResponseHeaders(status, -1);
		} else {
			ex.sendResponseHeaders(status, data.length);
			ex.getResponseBody().write(data);
		}
	}

	private static void text(HttpExchange ex, int status, String s) throws IOException {
		send(ex, status, "text/plain; charset=utf-8", s.getBytes(UTF_8));
	}

	/** a file, from the offset a "Range: bytes=N-" asks for when a download resumes */
	private static void sendFile(HttpExchange ex, String type, byte[] data) throws IOException {
		int from = 0;
		int status = 200;
		String range = ex.getRequestHeaders().getFirst("Range");
		Matcher m = Pattern.compile("bytes=(\\d+)-").matcher(range == null ? "" : range);
		ex.getResponseHeaders().set("Accept-Ranges", "bytes");
		if (m.find()) {
			from = (int) Math.min(Long.parseLong(m.group(1)), Integer.MAX_VALUE);
			if (from >= data.length) {
				ex.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
				send(ex, 416, null, null);
				return;
			}
			ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
			status = 206;
		}
		send(ex, status, type, Arrays.copyOfRange(data, from, data.length));
	}

	private static Map<String, String> form(String s) {
		Map<String, String> map = new HashMap<String, String>();
		if (s == null) {
			return map;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				map.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
			}
		}
		return map;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IOException | IllegalArgumentException e) {
			return s;
		}
	}

	// ---------------------------------------------------------------- OAuth

	/** POST /login with account=<phone>&pwd=<MD5 hex upper-cased>: a session cookie and User-Auth */
	private static void login(HttpExchange ex, byte[] body) throws IOException {
		Map<String, String> f = form(new String(body, UTF_8));
		String account = f.get("account");
		String pwd = f.get("pwd");
		String sid = null;
		long userId = 0;
		synchronized (LOCK) {
			User u = byPhone(account);
			if (u != null && u.password != null && u.password.equalsIgnoreCase(pwd)) {
				sid = randomHex(16);
				sessions.put(sid, u.user_id);
				userId = u.user_id;
			}
		}
		if (sid == null) {
			log("login refused for " + account);
			text(ex, 200, "手机号或密码错误");
			return;
		}
		log("login of " + account + " (user " + userId + ")");
		ex.getResponseHeaders().set("Set-Cookie", "QKSID=" + sid + "; Path=/; HttpOnly");
		ex.getResponseHeaders().set("User-Auth", String.valueOf(userId));
		text(ex, 200, "OK");
	}

	/** GET /oauth2/authorize with the session cookie: 302 to redirect_uri?code=... */
	private static void authorize(HttpExchange ex) throws IOException {
		Map<String, String> q = form(ex.getRequestURI().getRawQuery());
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		Matcher m = Pattern.compile("QKSID=([0-9a-f]+)").matcher(cookie == null ? "" : cookie);
		String redirect = q.get("redirect_uri");
		if (!CLIENT_ID.equals(q.get("client_id")) || !"code".equals(q.get("response_type")) || redirect == null) {
			text(ex, 400, "invalid_request");
			return;
		}
		String code = null;
		synchronized (LOCK) {
			Long userId = m.find() ? sessions.get(m.group(1)) : null;
			if (userId != null) {
				code = randomHex(12);
				authCodes.put(code, userId);
			}
		}
		if (code == null) {
			text(ex, 401, "login_required");
			return;
		}
		ex.getResponseHeaders().set("Location", redirect + "?code=" + code);
		send(ex, 302, null, null);
	}

	/** POST /oauth2/gettoken, Basic client auth, form body: the three grants */
	private static void token(HttpExchange ex, byte[] body) throws IOException {
		String text = new String(body, UTF_8).trim();
		Map<String, String> f = form(ex.getRequestURI().getRawQuery());
		if (text.startsWith("{")) {
			for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
				f.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
			}
		} else {
			f.putAll(form(text));
		}
		String client = f.get("client_id") + ":" + f.get("client_secret");
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
			try {
				client = new String(Base64.getMimeDecoder().decode(auth.substring(6).trim()), UTF_8);
			} catch (IllegalArgumentException e) {
				client = "";
			}
		}
		if (!client.equals(CLIENT_ID + ":" + CLIENT_SECRET)) {
			send(ex, 401, "application/json", "{\"error\":\"invalid_client\"}".getBytes(UTF_8));
			return;
		}
		String grant = String.valueOf(f.get("grant_type"));
		JsonObject reply = null;
		synchronized (LOCK) {
			if (grant.equals("client_credentials")) {
				reply = issue(0);
			} else if (grant.equals("authorization_code")) {
				Long userId = authCodes.remove(String.valueOf(f.get("code")));
				if (userId != null) {
					reply = issue(userId);
				}
			} else if (grant.equals("refresh_token")) {
				Token old = refreshTokens.remove(String.valueOf(f.get("refresh_token")));
				if (old != null) {
					tokens.remove(old.access);
					reply = issue(old.userId);
				}
			}
		}
		if (reply == null) {
			log("token grant " + grant + " refused");
			send(ex, 400, "application/json", "{\"error\":\"invalid_grant\"}".getBytes(UTF_8));
			return;
		}
		send(ex, 200, "application/json; charset=utf-8", OUT.toJson(reply).getBytes(UTF_8));
	}

	private static JsonObject issue(long userId) {
		Token t = new Token();
		t.access = randomHex(20);
		t.userId = userId;
		t.expiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000L;
		tokens.put(t.access, t);
		JsonObject j = jsonObject("access_token", t.access, "token_type", "bearer", "expires_in", TOKEN_SECONDS);
		if (userId != 0) {
			t.refresh = randomHex(20);
			refreshTokens.put(t.refresh, t);
			j.addProperty("refresh_token", t.refresh);
		}
		return j;
	}

	private static Token bearer(HttpExchange ex) {
		String a = ex.getRequestHeaders().getFirst("Authorization");
		if (a == null || !a.trim().regionMatches(true, 0, "bearer ", 0, 7)) {
			return null;
		}
		Token t = tokens.get(a.trim().substring(7).trim());
		return t == null || t.expiresAt < System.currentTimeMillis() ? null : t;
	}

	// ---------------------------------------------------------------- envelope and signs

	private static void api(HttpExchange ex, String host, byte[] body) throws IOException {
		JsonObject p;
		try {
			p = JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject();
		} catch (RuntimeException e) {
			reply(ex, 400, 100004, "validate不合法", null);
			return;
		}
		String op = str(p, "op");
		if (!requestSignOk(p)) {
			log(host + " " + op + " -> bad validate");
			reply(ex, 400, 100004, "validate不合法", null);
			return;
		}
		JsonElement data;
		Fail fail = null;
		synchronized (LOCK) {
			try {
				data = op(op, p, bearer(ex));
			} catch (Fail f) {
				data = null;
				fail = f;
			}
		}
		if (fail != null) {
			log(host + " " + op + " -> " + fail.code + " " + fail.getMessage());
			reply(ex, fail.status, fail.code, fail.getMessage(), null);
		} else {
			log(host + " " + op + " -> 0");
			reply(ex, 200, 0, "", data);
		}
	}

	/** as buildSignedQuery: sorted keys, strings raw, other values as Gson writes them, then the key */
	static boolean requestSignOk(JsonObject p) {
		JsonElement validate = p.get("validate");
		if (validate == null || !validate.isJsonPrimitive()) {
			return false;
		}
		for (Gson g : SIGNERS) {
			StringBuilder query = new StringBuilder();
			for (String k : new TreeSet<String>(p.keySet())) {
				if (!k.equals("validate")) {
					JsonElement e = p.get(k);
					query.append(k).append(e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() ? e.getAsString() : g.toJson(e));
				}
			}
			if (md5(query + SIGN_KEY).equalsIgnoreCase(validate.getAsString())) {
				return true;
			}
		}
		return false;
	}

	/** as HttpRequester.verifyResponseSign computes it from the text the client receives */
	static String responseSign(String text) {
		TreeMap<String, String> tm = new TreeMap<String, String>();
		JsonObject json = JsonParser.parseString(text).getAsJsonObject();
		for (Map.Entry<String, JsonElement> e : json.entrySet()) {
			if (json.get(e.getKey()) == null) {
				continue;
			}
			String v;
			try {
				v = json.get(e.getKey()).getAsString();
			} catch (Exception ex) {
				v = json.get(e.getKey()).toString();
			}
			tm.put(e.getKey(), v);
		}
		tm.remove("validate");
		StringBuilder str = new StringBuilder();
		for (String k : tm.keySet()) {
			str.append(k).append(tm.get(k));
		}
		String signStr = str + SIGN_KEY;
		signStr = signStr.replaceAll("\\\\\"", "\"");
		return md5(signStr).toLowerCase(Locale.ROOT);
	}

	private static void reply(HttpExchange ex, int status, int code, String message, JsonElement data) throws IOException {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("message", message);
		if (data != null) {
			o.add("data", data);
		}
		o.addProperty("validate", responseSign(OUT.toJson(o)));
		send(ex, status, "application/json; charset=utf-8", OUT.toJson(o).getBytes(UTF_8));
	}

	static String md5(String s) {
		return md5(s.getBytes(UTF_8));
	}

	static String md5(byte[] b) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
				hex.append(String.format("%02x", x & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		RANDOM.nextBytes(b);
		StringBuilder hex = new StringBuilder();
		for (byte x : b) {
			hex.append(String.format("%02x", x & 0xff));
		}
		return hex.toString();
	}

	// ---------------------------------------------------------------- ops

	private static JsonElement op(String op, JsonObject p, Token token) {
		switch (op) {
		case "QiaoKao.GetUserInfo":
			return OUT.toJsonTree(me(token));
		case "qiaokao.applyregist":
			return sendSms(p, token);
		case "qiaokao.checkmsgcode":
			return checkSms(p, token);
		case "qiaokao.updateforgetpassword": {
			Sms s = verified(2, num(p, "user_id"), str(p, "code"));
			User u = users.get(s.uid);
			u.password = password(str(p, "new_password"));
			smsByPhoneType.remove(s.phone + "|2");
			return OUT.toJsonTree("密码已重置");
		}
		case "qiaokao.submitregistinfo":
			return register(p);
		case "school.getschoolinfobykeyword": {
			String key = str(p, "key_word").trim();
			Set<Long> types = new HashSet<Long>();
			if (p.get("type_list") instanceof JsonArray) {
				for (JsonElement e : p.getAsJsonArray("type_list")) {
					types.add(e.getAsLong());
				}
			}
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (School s : cat.schools) {
				if (s.name.contains(key) && (types.isEmpty() || types.contains((long) s.type))) {
					out.add(Catalogue.schoolJson(s));
				}
			}
			return list(page(out, num(p, "page_no"), num(p, "page_size")));
		}
		case "book.getsubjectlist": {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (String[] s : Catalogue.SUBJECTS) {
				out.add(jsonObject("id", Integer.parseInt(s[0]), "name", s[1], "sort", s[0]));
			}
			return list(out);
		}
		case "book.getbooklist":
			return books(p);
		case "advertisement.getadvertisementlist":
			return ads((int) num(p, "channel_id"), (int) num(p, "type"));
		case "book.addmybookbag": {
			User u = me(token);
			Book b = cat.book(num(p, "book_id"));
			if (b == null) {
				throw fail("图书不存在");
			}
			bag(u.user_id).putIfAbsent(b.id, now());
			return bookBuyJson(u, b);
		}
		case "book.getmybooklist": {
			User u = me(token);
			List<Map.Entry<Integer, Integer>> entries = new ArrayList<Map.Entry<Integer, Integer>>(bag(u.user_id).entrySet());
			entries.sort((a, b) -> b.getValue() - a.getValue());
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (Map.Entry<Integer, Integer> e : entries) {
				out.add(bookBuyJson(u, cat.book(e.getKey())));
			}
			return list(out);
		}
		case "video.getvideoentity": {
			Question q = question(num(p, "question_id"));
			Book b = cat.book(num(p, "book_id"));
			b = b != null ? b : cat.book(q.bookId);
			Video v = cat.videos.get(num(p, "video_id"));
			return jsonObject("question_info", Catalogue.questionInfoJson(q), "tutor_question", Catalogue.tutorQuestionJson(q),
					"book_info", b == null ? JsonNull.INSTANCE : bookJson(b),
					"resens", v == null ? new JsonArray() : resources(v));
		}
		case "qiaokao.updatephone": {
			User u = me(token);
			String phone = str(p, "new_phone");
			Sms s = verified(3, u.user_id, str(p, "code"));
			if (!s.phone.equals(phone)) {
				throw fail("验证码错误或已过期");
			}
			if (byPhone(phone) != null) {
				throw fail("该手机号已被使用");
			}
			u.phone = phone;
			smsByPhoneType.remove(phone + "|3");
			return new JsonObject();
		}
		case "qiaokao.updateuserinfo":
			return updateUser(me(token), str(p, "key"), str(p, "value").trim(), str(p, "remark").trim());
		case "qiaokao.updatepassword":
			me(token).password = password(str(p, "new_password"));
			return new JsonObject();
		case "qiaokao.LogOff":
			me(token);
			tokens.remove(token.access);
			if (token.refresh != null) {
				refreshTokens.remove(token.refresh);
			}
			return new JsonObject();
		case "qiaokao.uploadavatar": {
			User u = me(token);
			byte[] image;
			try {
				image = Base64.getMimeDecoder().decode(str(p, "base64_str"));
			} catch (IllegalArgumentException e) {
				image = new byte[0];
			}
			if (image.length == 0) {
				throw fail("头像图片数据不正确");
			}
			long id = nextId++;
			uploads.put(id, image);
			u.avatar_id = id;
			u.avatar_url = Catalogue.API + "/file/img/" + id + ".jpg";
			return jsonObject("image_id", id, "image_url", u.avatar_url);
		}
		case "qiaokao.verificationpassword":
			return jsonObject("result", str(p, "password").equalsIgnoreCase(me(token).password) ? "0" : "1");
		case "user.addtocollection":
			return addRecords(collections, me(token), p, "recordType", "recordId", null, "status", "collection_id");
		case "user.cancelfromcollection": {
			User u = me(token);
			Set<Long> ids = new HashSet<Long>();
			if (p.get("collection_id") instanceof JsonArray) {
				for (JsonElement e : p.getAsJsonArray("collection_id")) {
					ids.add(e.isJsonObject() ? num(e.getAsJsonObject(), "collection_id") : e.getAsLong());
				}
			}
			collections.removeIf(r -> r.userId == u.user_id && ids.contains(r.id));
			return new JsonObject();
		}
		case "user.getcollectiondata": {
			User u = me(token);
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (Record r : older(collections, x -> x.userId == u.user_id, num(p, "time"), num(p, "page_size"))) {
				out.add(collectionJson(r));
			}
			return list(out);
		}
		case "user.addtolearningrecord":
			return addRecords(learning, me(token), p, null, "userId", "resourceId", "flag", "learning_record_id");
		case "user.getlearningrecorddata": {
			User u = me(token);
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (Record r : older(learning, x -> x.userId == u.user_id, num(p, "time"), num(p, "page_size"))) {
				out.add(learningJson(r));
			}
			return list(out);
		}
		case "user.addtoviewrecord":
			return addRecords(views, me(token), p, null, "userId", "resourceId", "status", "view_record_id");
		case "user.getviewrecorddata": {
			User u = me(token);
			long bookId = num(p, "book_id");
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (Record r : older(views, x -> x.userId == u.user_id && x.bookId == bookId, num(p, "time"), num(p, "page_size"))) {
				out.add(viewJson(r));
			}
			return list(out);
		}
		case "update.sumbitfeedback": {
			User u = me(token);
			if (str(p, "content").trim().isEmpty()) {
				throw fail("反馈内容不能为空");
			}
			long id = nextId++;
			feedback.add(jsonObject("id", id, "user_id", u.user_id, "type", num(p, "type"), "content", str(p, "content"), "add_time", now()));
			log("feedback " + id + " from user " + u.user_id + ": " + str(p, "content"));
			return jsonObject("collection_id", id);
		}
		case "update.getapkversioninfo":
			return Catalogue.apkJson(StandInFiles.apk().length, md5(StandInFiles.apk()), now() - 86400);
		case "message.getmessagedata": {
			User u = me(token);
			long time = num(p, "time");
			Predicate<Message> in = num(p, "type") == 2 ? m -> m.addTime < time : m -> m.addTime > time;
			List<Message> mine = new ArrayList<Message>();
			for (Message m : messages) {
				if (m.userId == u.user_id && in.test(m)) {
					mine.add(m);
				}
			}
			mine.sort(Comparator.comparingInt((Message m) -> m.addTime).thenComparingLong(m -> m.id).reversed());
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (Message m : page(mine, 0, num(p, "page_size"))) {
				out.add(jsonObject("msg_id", m.id, "add_user_id", m.fromId, "user_id", m.userId, "add_time", m.addTime,
						"add_time_str", day(m.addTime), "title", m.title, "content", m.content, "message_status", m.status));
			}
			return list(out);
		}
		case "message.updatemessagestate": {
			User u = me(token);
			Set<Long> ids = new HashSet<Long>();
			if (p.get("update_message_infos") instanceof JsonArray) {
				for (JsonElement e : p.getAsJsonArray("update_message_infos")) {
					ids.add(num(e.getAsJsonObject(), "id"));
				}
			}
			for (Message m : messages) {
				if (m.userId == u.user_id && ids.contains(m.id)) {
					m.status = 1;
				}
			}
			return new JsonObject();
		}
		case "comment.getcommentlist": {
			long videoId = num(p, "video_id");
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (Comment c : older(comments, c -> c.videoId == videoId, c -> c.addTime, c -> c.id, num(p, "add_time"), num(p, "page_size"))) {
				out.add(commentJson(c));
			}
			return list(out);
		}
		case "comment.sumbitcomment":
			return submitComment(me(token), p);
		case "update.sumbitreport": {
			User u = me(token);
			if (comment(num(p, "object_id")) == null) {
				throw fail("举报的评论不存在");
			}
			reports.add(jsonObject("id", nextId++, "user_id", u.user_id, "type", num(p, "type"), "reason_type", num(p, "reason_type"),
					"object_id", num(p, "object_id"), "content", str(p, "content"), "add_time", now()));
			log("report on comment " + num(p, "object_id") + " by user " + u.user_id + ", reason " + num(p, "reason_type"));
			return new JsonObject();
		}
		case "question.getquestionlist": {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (Question q : cat.bookQuestions((int) num(p, "book_id"))) {
				out.add(Catalogue.tutorQuestionJson(q));
			}
			return list(out);
		}
		case "question.getquestioninfo":
			return Catalogue.questionInfoJson(question(num(p, "question_id")));
		case "video.sumbitvideo": {
			User u = me(token);
			Question q = question(num(p, "question_id"));
			Video v = new Video();
			v.id = nextId++;
			v.questionId = q.id;
			v.bookId = q.bookId;
			v.trickId = q.trickId;
			v.authorId = u.user_id;
			v.des = str(p, "video_des");
			v.path = str(p, "video_path");
			v.totalMs = num(p, "video_total_time");
			v.recordTime = (int) num(p, "record_time");
			v.dbId = num(p, "db_id");
			v.audioId = num(p, "audio_id");
			v.addTime = now();
			v.audit = 0;
			v.online = 0;
			v.plays = 0;
			v.star = 0;
			cat.videos.put(v.id, v);
			return videoJson(v);
		}
		case "video.getvideolist": {
			Token t = token;
			long viewer = t == null ? -1 : t.userId;
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (Video v : cat.questionVideos(num(p, "question_id"))) {
				if (v.audit == 1 && v.online > 0 || v.authorId == viewer) {
					out.add(answerJson(v));
				}
			}
			return list(out);
		}
		case "video.getvideodownload":
			return resources(video(num(p, "video_id")));
		case "video.watchvideo": {
			Video v = video(num(p, "video_id"));
			v.plays++;
			Trick t = cat.trick(v.trickId);
			if (t != null) {
				t.plays++;
			}
			return jsonObject("image_id", 16001, "teacher_url", Catalogue.PAGES + "/teacher/" + v.authorId + ".html", "image_url", imageUrl(16001),
					"link_url", Catalogue.PAGES + "/ad/watch.html", "ad_text", "名师一对一答疑，点击了解详情");
		}
		case "star.getstarpropert": {
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (String[] s : Catalogue.STARS) {
				out.add(jsonObject("name", s[1], "id", Integer.parseInt(s[0])));
			}
			return list(out);
		}
		case "star.getvideostar": {
			User u = me(token);
			long videoId = num(p, "video_id");
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (String[] s : Catalogue.STARS) {
				Integer value = stars.get(u.user_id + "/" + videoId + "/" + s[0]);
				if (value != null) {
					out.add(jsonObject("video_id", videoId, "name", s[1], "id", Integer.parseInt(s[0]), "value", value, "user_id", u.user_id));
				}
			}
			return list(out.size() == Catalogue.STARS.length ? out : new ArrayList<JsonObject>());
		}
		case "star.sumbitstar": {
			User u = me(token);
			Video v = video(num(p, "video_id"));
			Map<String, Integer> marks = new LinkedHashMap<String, Integer>();
			if (p.get("star_propert_list") instanceof JsonArray) {
				for (JsonElement e : p.getAsJsonArray("star_propert_list")) {
					marks.put(String.valueOf(num(e.getAsJsonObject(), "id")), (int) num(e.getAsJsonObject(), "value"));
				}
			}
			for (String[] s : Catalogue.STARS) {
				Integer value = marks.get(s[0]);
				if (value == null || value < 1 || value > 5) {
					throw fail("\"" + s[1] + "\"未评分");
				}
			}
			for (String[] s : Catalogue.STARS) {
				stars.put(u.user_id + "/" + v.id + "/" + s[0], marks.get(s[0]));
			}
			return new JsonObject();
		}
		case "video.auditvideo":
			video(num(p, "video_id")).audit = (int) num(p, "audit_status");
			return new JsonObject();
		case "video.onlinevideo":
			video(num(p, "video_id")).online = (int) num(p, "online_status");
			return new JsonObject();
		case "video.getvideoinfo":
			return videoJson(video(num(p, "video_id")));
		case "trick.gettricklist":
			return tricks(p);
		case "trick.gettrickinfo": {
			Trick t = cat.trick(num(p, "trick_id"));
			if (t == null) {
				throw fail("秘籍不存在");
			}
			return cat.trickInfoJson(t);
		}
		case "comment.getbecommentlist": {
			User u = me(token);
			long time = num(p, "add_time");
			Predicate<Comment> when = num(p, "type") == 2 ? c -> c.addTime < time : c -> c.addTime > time;
			List<Comment> got = new ArrayList<Comment>();
			for (Comment c : comments) {
				Video v = cat.videos.get(c.videoId);
				boolean toMe = c.type == 4 ? c.targetUserId == u.user_id : v != null && v.authorId == u.user_id;
				if (toMe && c.userId != u.user_id && when.test(c)) {
					got.add(c);
				}
			}
			got.sort(Comparator.comparingInt((Comment c) -> c.addTime).thenComparingLong(c -> c.id).reversed());
			List<JsonObject> out = new ArrayList<JsonObject>();
			for (Comment c : page(got, 0, num(p, "page_size"))) {
				out.add(commentJson(c));
			}
			return list(out);
		}
		default:
			throw fail("不支持的操作: " + op);
		}
	}

	private static Fail fail(String message) {
		return new Fail(200, 1, message);
	}

	/** the user of the bearer token; refused as OAuthConfig's codes say when there is none */
	private static User me(Token t) {
		if (t == null) {
			throw new Fail(400, 100003, "Token不合法");
		}
		User u = users.get(t.userId);
		if (u == null) {
			throw new Fail(400, 100002, "用户未登录");
		}
		return u;
	}

	private static User byPhone(String phone) {
		for (User u : users.values()) {
			if (u.password != null && u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	private static String password(String digest) {
		if (digest.trim().isEmpty()) {
			throw fail("密码不能为空");
		}
		return digest.trim();
	}

	/** types: 1 register, 2 forgotten password, 3 change of phone (logged in) */
	private static JsonElement sendSms(JsonObject p, Token token) {
		String phone = str(p, "phone").trim();
		int type = (int) num(p, "type");
		if (!phone.matches("1\\d{10}")) {
			throw fail("手机号码格式不正确");
		}
		if (type == 1 && byPhone(phone) != null) {
			throw fail("该手机号已注册");
		} else if (type == 2 && byPhone(phone) == null) {
			throw fail("该手机号尚未注册");
		} else if (type == 3) {
			me(token);
			if (byPhone(phone) != null) {
				throw fail("该手机号已被使用");
			}
		} else if (type < 1 || type > 3) {
			throw fail("验证码类型不正确");
		}
		Sms s = new Sms();
		s.phone = phone;
		s.type = type;
		s.code = String.valueOf(1000 + RANDOM.nextInt(9000));
		s.sentAt = now();
		smsByPhoneType.put(phone + "|" + type, s);
		lastSms.put(phone, s.code);
		log("SMS to " + phone + ": 您的验证码为" + s.code + "，30分钟内有效。");
		return OUT.toJsonTree("验证码已发送");
	}

	private static JsonElement checkSms(JsonObject p, Token token) {
		String phone = str(p, "phone").trim();
		int type = (int) num(p, "type");
		Sms s = smsByPhoneType.get(phone + "|" + type);
		if (s == null || now() - s.sentAt > 1800 || !s.code.equals(str(p, "code").trim())) {
			throw fail("验证码错误或已过期");
		}
		if (type == 1) {
			s.uid = s.uid != 0 ? s.uid : nextUserId++;
		} else if (type == 2) {
			User u = byPhone(phone);
			if (u == null) {
				throw fail("该手机号尚未注册");
			}
			s.uid = u.user_id;
		} else {
			User u = me(token);
			if (!u.phone.equals(str(p, "old_phone"))) {
				throw fail("原手机号不正确");
			}
			s.uid = u.user_id;
		}
		s.verified = true;
		return jsonObject("uid", s.uid, "code", s.code);
	}

	/** the checked code of step 4 for this user and type */
	private static Sms verified(int type, long uid, String code) {
		for (Sms s : smsByPhoneType.values()) {
			if (s.type == type && s.verified && s.uid == uid && s.code.equals(code) && now() - s.sentAt <= 1800) {
				return s;
			}
		}
		throw fail("验证码错误或已过期");
	}

	private static JsonElement register(JsonObject p) {
		Sms s = verified(1, num(p, "user_id"), str(p, "code"));
		String nick = str(p, "nick_name").trim();
		int grade = (int) num(p, "grade_id");
		if (nick.codePointCount(0, nick.length()) < 2 || nick.codePointCount(0, nick.length()) > 12) {
			throw fail("昵称只能是2-12个字符");
		}
		if (grade < 7 || grade > 12) {
			throw fail("请选择年级");
		}
		if (byPhone(s.phone) != null) {
			throw fail("该手机号已注册");
		}
		School school = cat.school(num(p, "school_id"));
		if (school == null && str(p, "school_name").trim().isEmpty()) {
			throw fail("请选择学校");
		}
		User u = new User();
		u.user_id = s.uid;
		u.phone = s.phone;
		u.password = password(str(p, "password"));
		u.nick_name = nick;
		u.grade_id = grade;
		u.grade_name = Catalogue.GRADES[grade];
		if (school != null) {
			setSchool(u, school);
		} else {
			u.school_name = str(p, "school_name").trim();
			u.school_type = (int) num(p, "school_type");
			u.province_code = str(p, "province_code");
			u.province_name = str(p, "province_name");
			u.city_code = str(p, "city_code");
			u.city_name = str(p, "city_name");
			u.area_code = str(p, "area_code");
			u.area_name = str(p, "area_name");
		}
		users.put(u.user_id, u);
		smsByPhoneType.remove(s.phone + "|1");
		message(u.user_id, "欢迎加入", "注册成功，欢迎使用本应用！", now());
		log("registered user " + u.user_id + " phone " + u.phone);
		return OUT.toJsonTree(u);
	}

	private static JsonElement updateUser(User u, String key, String value, String remark) {
		switch (key) {
		case "nick_name":
			if (value.codePointCount(0, value.length()) < 2 || value.codePointCount(0, value.length()) > 12) {
				throw fail("昵称只能是2-12个字符");
			}
			u.nick_name = value;
			break;
		case "sex":
			if (!value.equals("1") && !value.equals("2")) {
				throw fail("性别不正确");
			}
			u.sex = Integer.parseInt(value);
			break;
		case "school_id": {
			School s = value.matches("\\d+") ? cat.school(Long.parseLong(value)) : null;
			if (s != null) {
				setSchool(u, s);
			} else if (value.equals("0") && !remark.isEmpty()) {
				u.school_id = 0;
				u.school_type = 0;
				u.school_name = remark;
				u.province_name = u.province_code = u.city_name = u.city_code = u.area_name = u.area_code = "";
			} else {
				throw fail("学校不存在");
			}
			break;
		}
		case "grade_id": {
			int g = value.matches("\\d+") ? Integer.parseInt(value) : 0;
			if (g < 7 || g > 12) {
				throw fail("年级不正确");
			}
			u.grade_id = g;
			u.grade_name = Catalogue.GRADES[g];
			break;
		}
		default:
			throw fail("不支持修改该项资料");
		}
		return OUT.toJsonTree(u);
	}

	private static JsonElement books(JsonObject p) {
		long search = num(p, "seach_type");
		long subject = num(p, "subject_id");
		long stage = num(p, "application_stage");
		long version = num(p, "textbook_version");
		long series = num(p, "series");
		String key = str(p, "key_word").trim();
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (Book b : cat.books) {
			boolean text = key.isEmpty() || b.name.contains(key) || search == 3 && b.barcode.equals(key);
			if (text && (subject <= 0 || b.subject == subject) && (stage <= 0 || b.stage == stage)
					&& (version <= 0 || b.version == version) && (series <= 0 || b.series == series)) {
				out.add(bookJson(b));
			}
		}
		return list(page(out, num(p, "page_no"), num(p, "page_size")));
	}

	private static JsonElement tricks(JsonObject p) {
		long subject = num(p, "subject_id");
		long grade = num(p, "grade_id");
		long section = num(p, "section");
		String key = str(p, "key_word").trim();
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (Trick t : cat.tricks) {
			if ((key.isEmpty() || t.name.contains(key)) && (subject <= 0 || t.subject == subject)
					&& (grade <= 0 || t.grade == grade) && (section <= 0 || t.section == section)) {
				int n = 0;
				for (Comment c : comments) {
					n += c.trickId == t.id ? 1 : 0;
				}
				out.add(cat.trickJson(t, n));
			}
		}
		return list(page(out, num(p, "page_no"), num(p, "page_size")));
	}

	/** ads of one store (type 1 books, 2 tricks) for the subject filter, which comes as channel_id */
	private static JsonElement ads(int channel, int type) {
		String[][] titles = {{"新学期教辅推荐", "名师同步讲解", "书包里的好帮手"}, {"秘籍专区上线", "中考冲刺秘籍", "高考必备秘籍"}};
		String prefix = channel >= 1 && channel <= Catalogue.SUBJECTS.length ? Catalogue.SUBJECTS[channel - 1][1] + " · " : "";
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (int n = 1; n <= 3; n++) {
			long image = 14000 + type * 10 + n;
			out.add(jsonObject("type", type, "image_id", image, "title", prefix + titles[type == 2 ? 1 : 0][n - 1], "image_url", imageUrl(image),
					"sort", n, "address", Catalogue.PAGES + "/ad/" + (type * 10 + n) + ".html", "channel_id", channel));
		}
		return list(out);
	}

	private static JsonElement submitComment(User u, JsonObject p) {
		int type = (int) num(p, "type");
		String content = str(p, "content").trim();
		if (content.isEmpty()) {
			throw fail("评论不能为空");
		}
		Comment c;
		if (type == 3) {
			long target = num(p, "comment_id");
			c = comment(u.user_id, video(target != 0 ? target : num(p, "parent_id")), 3, null, content, now());
		} else if (type == 4) {
			Comment target = comment(num(p, "comment_id"));
			if (target == null) {
				throw fail("回复的评论不存在");
			}
			c = comment(u.user_id, video(target.videoId), 4, target, content, now());
		} else {
			throw fail("评论类型不正确");
		}
		JsonObject j = commentJson(c);
		j.addProperty("commment_id", c.id);
		return j;
	}

	private static Comment comment(long id) {
		for (Comment c : comments) {
			if (c.id == id) {
				return c;
			}
		}
		return null;
	}

	/** upload of the sync service: one id back per row, in the order sent; a row already held is updated */
	private static JsonElement addRecords(List<Record> records, User u, JsonObject p, String typeKey, String objectKey,
			String bookKey, String timeKey, String idName) {
		JsonArray out = new JsonArray();
		if (p.get("data") instanceof JsonArray) {
			for (JsonElement e : p.getAsJsonArray("data")) {
				JsonObject row = e.getAsJsonObject();
				int type = typeKey == null ? 0 : (int) num(row, typeKey);
				long object = num(row, objectKey);
				int time = (int) num(row, timeKey);
				long bookId = bookKey != null ? num(row, bookKey) : bookOf(type, object);
				Record held = null;
				for (Record r : records) {
					boolean sameDay = records != learning || day(r.addTime).equals(day(time));
					if (r.userId == u.user_id && r.type == type && r.objectId == object && sameDay) {
						held = r;
					}
				}
				if (held == null) {
					held = record(records, u.user_id, type, object, bookId, time);
				}
				held.addTime = Math.max(held.addTime, time);
				out.add(jsonObject(idName, held.id));
			}
		}
		return out;
	}

	private static long bookOf(int type, long object) {
		if (type == 2) {
			Question q = cat.questions.get(object);
			return q == null ? 0 : q.bookId;
		}
		Video v = cat.videos.get(object);
		return v == null ? 0 : v.bookId;
	}

	private static Question question(long id) {
		Question q = cat.questions.get(id);
		if (q == null) {
			throw fail("题目不存在");
		}
		return q;
	}

	private static Video video(long id) {
		Video v = cat.videos.get(id);
		if (v == null) {
			throw fail("视频不存在");
		}
		return v;
	}

	private static Map<Integer, Integer> bag(long userId) {
		return bags.computeIfAbsent(userId, k -> new LinkedHashMap<Integer, Integer>());
	}

	// ---------------------------------------------------------------- JSON of state rows

	private static JsonObject bookJson(Book b) {
		int n = 0;
		for (Comment c : comments) {
			n += c.bookId == b.id ? 1 : 0;
		}
		return cat.bookJson(b, n);
	}

	/** BookBuyEntity: the book row, the owner and the time it went into the bag */
	private static JsonObject bookBuyJson(User u, Book b) {
		JsonObject j = bookJson(b);
		j.addProperty("user_id", u.user_id);
		j.addProperty("add_time", bag(u.user_id).get(b.id));
		return j;
	}

	private static int star(Video v) {
		int sum = 0;
		int n = 0;
		for (Map.Entry<String, Integer> e : stars.entrySet()) {
			if (e.getKey().contains("/" + v.id + "/")) {
				sum += e.getValue();
				n++;
			}
		}
		return n == 0 ? v.star : (v.star + sum * 100) / (n + 1);
	}

	private static int commentCount(Video v) {
		int n = 0;
		for (Comment c : comments) {
			n += c.videoId == v.id ? 1 : 0;
		}
		return n;
	}

	private static User author(Video v) {
		User a = users.get(v.authorId);
		return a != null ? a : new User();
	}

	/** VideoEntity */
	private static JsonObject videoJson(Video v) {
		User a = author(v);
		Book b = cat.book(v.bookId);
		Trick t = cat.trick(v.trickId);
		return jsonObject("video_id", v.id, "book_id", v.bookId, "db_id", v.dbId, "db_file_seq", 1, "avatar_id", a.avatar_id,
				"avatar_url", a.avatar_url, "image_id", Catalogue.questionImage(v.questionId),
				"image_en_url", encodedImageUrl(Catalogue.questionImage(v.questionId)), "audio_id", v.audioId, "audio_file_seq", 1,
				"agency_id", Catalogue.AGENCY_ID, "video_des", v.des, "video_path", v.path, "video_total_time", v.totalMs,
				"add_user_id", v.authorId, "add_user_name", a.nick_name, "trick_id", v.trickId, "audit_status", v.audit,
				"star_value", star(v), "online_status", v.online, "question_id", v.questionId,
				"book_thum_image_url", b == null ? "" : imageUrl(Catalogue.bookThumb(b)), "book_thum_image_id", b == null ? 0 : Catalogue.bookThumb(b),
				"trick_thum_image_url", t == null ? "" : imageUrl(Catalogue.trickThumb(t)), "trick_thum_image_id", t == null ? 0 : Catalogue.trickThumb(t),
				"answer_image_id", Catalogue.answerImage(v.questionId), "answer_image_en_url", encodedImageUrl(Catalogue.answerImage(v.questionId)));
	}

	/** TutorAnswerEntity (its local id, downFinish and upload are not sent) */
	private static JsonObject answerJson(Video v) {
		User a = author(v);
		return jsonObject("video_des", v.des, "video_path", v.path, "ad_str", v.ad, "add_user_name", a.nick_name, "avatar_url", a.avatar_url,
				"avatar_id", a.avatar_id, "comment_count_str", String.valueOf(commentCount(v)), "online_status", v.online,
				"teacher_id", a.teacher_id, "agency_id", Catalogue.AGENCY_ID, "add_user_id", v.authorId, "question_id", v.questionId,
				"add_time", v.addTime, "audit_status", v.audit, "play_count_str", String.valueOf(v.plays), "video_id", v.id,
				"video_total_time", v.totalMs, "record_time", v.recordTime, "star_value", star(v));
	}

	/** ResourceFileEn list: question and answer images (encoded), the SQLite file (id db_id), the audio (id audio_id) */
	private static JsonArray resources(Video v) {
		JsonArray a = new JsonArray();
		long q = Catalogue.questionImage(v.questionId);
		long ans = Catalogue.answerImage(v.questionId);
		a.add(resource(q, 1, encodedImageUrl(q), StandInFiles.encodedImage(q)));
		a.add(resource(ans, 1, encodedImageUrl(ans), StandInFiles.encodedImage(ans)));
		a.add(resource(v.dbId, 3, Catalogue.API + "/file/db/" + v.dbId + ".db", StandInFiles.tutorDb()));
		a.add(resource(v.audioId, 4, Catalogue.API + "/file/audio/" + v.audioId + ".wav", StandInFiles.audio()));
		return a;
	}

	private static JsonObject resource(long id, int type, String url, byte[] data) {
		return jsonObject("id", id, "type", type, "url", url, "size", data.length, "md5", md5(data));
	}

	/** BeCommentEntity; "user_id" is the commenter, "commment_id" what the comment answers */
	private static JsonObject commentJson(Comment c) {
		User u = users.containsKey(c.userId) ? users.get(c.userId) : new User();
		return jsonObject("user_nick_name", u.nick_name, "user_id", c.userId, "avatar_url", u.avatar_url, "avatar_id", u.avatar_id,
				"content", c.content, "add_time", c.addTime, "commment_id", c.targetId, "becomment_content", c.targetContent,
				"comment_time_str", minute(c.addTime), "type", c.type, "video_id", c.videoId, "book_id", c.bookId,
				"trick_id", c.trickId, "id", c.id);
	}

	/** CollectionEntity, filled from the catalogue: type 2 is a question, 3 and 4 a video */
	private static JsonObject collectionJson(Record r) {
		Question q = r.type == 2 ? cat.questions.get(r.objectId) : null;
		Video v = r.type == 2 ? null : cat.videos.get(r.objectId);
		q = q != null || v == null ? q : cat.questions.get(v.questionId);
		Book b = cat.book(q == null ? r.bookId : q.bookId);
		Trick t = q == null ? null : cat.trick(q.trickId);
		User a = v == null ? new User() : author(v);
		return jsonObject("collection_id", r.id, "type", r.type, "object_id", r.objectId, "video_id", v == null ? 0 : v.id,
				"question_id", q == null ? 0 : q.id, "trick_id", t == null ? 0 : t.id, "video_des", v == null ? "" : v.des,
				"book_id", b == null ? 0 : b.id, "book_thum_image_id", b == null ? 0 : Catalogue.bookThumb(b),
				"book_thum_image_url", b == null ? "" : imageUrl(Catalogue.bookThumb(b)), "add_time", r.addTime, "add_time_str", day(r.addTime),
				"trick_thum_image_id", t == null ? 0 : Catalogue.trickThumb(t), "trick_thum_image_url", t == null ? "" : imageUrl(Catalogue.trickThumb(t)),
				"video_teacher_id", a.user_id, "video_teacher_name", a.nick_name, "video_teacher_avatar_id", a.avatar_id,
				"video_teacher_avatar_url", a.avatar_url, "title", v != null ? v.path : q == null ? "" : cat.questionTitle(q));
	}

	/** LearningRecordEntity, filled from the video, its question, book or trick and teacher */
	private static JsonObject learningJson(Record r) {
		Video v = cat.videos.get(r.objectId);
		Question q = v == null ? null : cat.questions.get(v.questionId);
		Book b = cat.book(v == null ? r.bookId : v.bookId);
		Trick t = v == null ? null : cat.trick(v.trickId);
		User a = v == null ? new User() : author(v);
		return jsonObject("title", v == null ? "" : v.path, "question_id", q == null ? 0 : q.id, "learning_record_id", r.id,
				"book_id", b == null ? 0 : b.id, "book_name", b == null ? "" : b.name, "book_image_id", b == null ? 0 : Catalogue.bookCover(b),
				"book_image_url", b == null ? "" : imageUrl(Catalogue.bookCover(b)), "add_time", r.addTime, "add_time_str", day(r.addTime),
				"video_id", r.objectId, "video_des", v == null ? "" : v.des, "trick_id", t == null ? 0 : t.id,
				"trick_thum_image_id", t == null ? 0 : Catalogue.trickThumb(t), "trick_thum_image_url", t == null ? "" : imageUrl(Catalogue.trickThumb(t)),
				"book_thum_image_id", b == null ? 0 : Catalogue.bookThumb(b), "book_thum_image_url", b == null ? "" : imageUrl(Catalogue.bookThumb(b)),
				"video_teacher_id", a.user_id, "video_teacher_name", a.nick_name, "video_teacher_avatar_id", a.avatar_id,
				"video_teacher_avatar_url", a.avatar_url, "page_no", q == null ? 0 : q.page, "question_no", q == null ? "" : q.no);
	}

	/** BrowseRecordEntity */
	private static JsonObject viewJson(Record r) {
		Question q = cat.questions.get(r.objectId);
		Book b = cat.book(r.bookId);
		return jsonObject("title", q == null ? "" : cat.questionTitle(q), "view_record_id", r.id, "question_id", r.objectId,
				"book_id", r.bookId, "book_thum_image_id", b == null ? 0 : Catalogue.bookThumb(b),
				"book_thum_image_url", b == null ? "" : imageUrl(Catalogue.bookThumb(b)), "add_time", r.addTime, "add_time_str", day(r.addTime));
	}

	// ---------------------------------------------------------------- lists, params, time

	private static List<Record> older(List<Record> all, Predicate<Record> mine, long cursor, long size) {
		return older(all, mine, r -> r.addTime, r -> r.id, cursor, size);
	}

	/** rows before the time cursor, newest first, one page */
	private static <T> List<T> older(List<T> all, Predicate<T> mine, ToIntFunction<T> time, ToLongFunction<T> id, long cursor, long size) {
		List<T> out = new ArrayList<T>();
		for (T t : all) {
			if (mine.test(t) && time.applyAsInt(t) < cursor) {
				out.add(t);
			}
		}
		out.sort(Comparator.comparingInt(time).thenComparingLong(id).reversed());
		return page(out, 0, size);
	}

	private static <T> List<T> page(List<T> all, long pageNo, long size) {
		size = size <= 0 ? 20 : size;
		int from = (int) Math.min(all.size(), Math.max(0, pageNo) * size);
		return new ArrayList<T>(all.subList(from, (int) Math.min(all.size(), from + size)));
	}

	private static String str(JsonObject p, String k) {
		JsonElement e = p.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static long num(JsonObject p, String k) {
		JsonElement e = p.get(k);
		try {
			return e == null || !e.isJsonPrimitive() ? 0 : e.getAsJsonPrimitive().isBoolean() ? 0 : e.getAsLong();
		} catch (NumberFormatException ex) {
			return 0;
		}
	}

	private static int now() {
		return (int) (System.currentTimeMillis() / 1000);
	}

	private static String day(int time) {
		return DateTimeFormatter.ofPattern("yyyy年MM月dd日").withZone(ZoneId.systemDefault()).format(Instant.ofEpochSecond(time));
	}

	private static String minute(int time) {
		return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").withZone(ZoneId.systemDefault()).format(Instant.ofEpochSecond(time));
	}

	// ---------------------------------------------------------------- files and pages

	private static void file(HttpExchange ex, String path) throws IOException {
		Matcher m = Pattern.compile("/file/(img|enc|db|audio)/(\\d+)\\.(png|jpg|db|wav)").matcher(path);
		if (path.equals("/file/apk/qiaokaophone.apk")) {
			sendFile(ex, "application/vnd.android.package-archive", StandInFiles.apk());
		} else if (!m.matches()) {
			text(ex, 404, "no such file");
		} else {
			long id = Long.parseLong(m.group(2));
			byte[] upload;
			synchronized (LOCK) {
				upload = uploads.get(id);
			}
			switch (m.group(1)) {
			case "img":
				if (upload != null) {
					sendFile(ex, "image/jpeg", upload);
				} else {
					sendFile(ex, "image/png", StandInFiles.image(id));
				}
				break;
			case "enc":
				sendFile(ex, "application/octet-stream", StandInFiles.encodedImage(id));
				break;
			case "db":
				sendFile(ex, "application/octet-stream", StandInFiles.tutorDb());
				break;
			default:
				sendFile(ex, "audio/wav", StandInFiles.audio());
			}
		}
	}

	private static void page(HttpExchange ex, String path) throws IOException {
		byte[] html;
		if (path.equals("/help.html")) {
			html = StandInFiles.page("帮助", "在书城选择教辅或秘籍，点开题目即可观看老师的讲解视频；收藏与学习记录会自动同步。");
		} else if (path.equals("/about.html")) {
			html = StandInFiles.page("关于我们", "一款帮助中学生看懂每一道题的学习应用。版本 " + Catalogue.APK_VERSION_NAME + " 已发布。");
		} else if (path.matches("/ad/\\w+\\.html")) {
			html = StandInFiles.page("活动详情", "名师讲解、同步练习，尽在书城。");
		} else if (path.matches("/teacher/\\d+\\.html")) {
			long id = Long.parseLong(path.replaceAll("\\D", ""));
			String name;
			synchronized (LOCK) {
				name = users.containsKey(id) ? users.get(id).nick_name : "老师";
			}
			html = StandInFiles.page(name, name + "：专注中学解题方法讲解。");
		} else {
			text(ex, 404, "no such page");
			return;
		}
		send(ex, 200, "text/html; charset=utf-8", html);
	}
}

package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the site's API server (gmgard.com), which cannot be reached here: it serves the
 * JSON API that the app calls (blogs, search, comments, favorites, ratings, login with a captcha)
 * and the site's images, from data loaded out of stubs/standin/seed.json and kept in memory.
 * The session is the cookie ".AspNetCore.Session" and the signed-in user the cookie
 * ".AspNetCore.Identity.Application". All state is guarded by the instance's lock.
 */
public final class ApiServer {
    static final String SESSION = ".AspNetCore.Session";
    static final String IDENTITY = ".AspNetCore.Identity.Application";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final List<Integer> RATINGS = Arrays.asList(5, 3, 1, 0, -1);
    /** Seven-segment patterns of 0..9; bit 0 is the top bar, then clockwise, bit 6 the middle. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** An account. */
    private static final class User {
        String name, password, nick;
    }

    /** A blog post with the ratings given to it, by user name. */
    private static final class Blog {
        String id, title, brief, content, thumb, author, authorDesc;
        int categoryId, parentId, visits;
        boolean harmony, lockTags, approved, noRate, noComment;
        LocalDateTime date;
        JSONArray links;
        List<Integer> tagIds = new ArrayList<>();
        List<String> images = new ArrayList<>();
        Map<String, Integer> ratings = new HashMap<>();
    }

    /** A comment on a blog with its votes (1 or -1) by user name. */
    private static final class Comment {
        int id, rating;
        String blogId, author, content;
        LocalDateTime date;
        Map<String, Integer> votes = new HashMap<>();
    }

    /** An error answer: the status and the message put in "errors". */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** One request: its parameters, cookies, session and signed-in user. */
    private final class Call {
        final HttpExchange exchange;
        final String method;
        final Map<String, List<String>> query = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        final String path;
        String session;
        String user;
        byte[] body;

        Call(HttpExchange exchange) throws IOException {
            this.exchange = exchange;
            method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
            String p = exchange.getRequestURI().getPath();
            path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                if (!key.isEmpty()) {
                    if (!query.containsKey(key)) {
                        query.put(key, new ArrayList<String>());
                    }
                    query.get(key).add(value);
                }
            }
            List<String> headers = exchange.getRequestHeaders().get("Cookie");
            for (String header : headers == null ? Collections.<String>emptyList() : headers) {
                for (String part : header.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) {
                        cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                    }
                }
            }
            body = readAll(exchange.getRequestBody());
        }

        /** The first value of a query parameter, or null. */
        String q(String name) {
            List<String> values = query.get(name);
            return values == null ? null : values.get(0);
        }

        int num(String name, int fallback) {
            try {
                return Integer.parseInt(q(name).trim());
            } catch (RuntimeException e) {
                return fallback;
            }
        }

        Set<Integer> ints(String name) {
            Set<Integer> set = new HashSet<>();
            for (String v : query.containsKey(name) ? query.get(name) : Collections.<String>emptyList()) {
                try {
                    set.add(Integer.parseInt(v.trim()));
                } catch (NumberFormatException ignored) {
                }
            }
            return set;
        }

        JSONObject json() {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            try {
                return text.isEmpty() ? new JSONObject() : new JSONObject(text);
            } catch (JSONException e) {
                throw new Fail(400, "请求格式错误");
            }
        }

        /** This call, if its method is one of these; else answers 405. */
        Call need(String... methods) {
            if (!Arrays.asList(methods).contains(method)) {
                throw new Fail(405, "不支持的请求方法");
            }
            return this;
        }

        void setCookie(String name, String value) {
            exchange.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; path=/; httponly");
        }

        /** The signed-in user's name; answers 401 when there is none. */
        String signedIn() {
            if (user == null) {
                throw new Fail(401, "请先登录");
            }
            return user;
        }
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<Integer, String> tags = new HashMap<>();
    private final Map<String, Blog> blogs = new LinkedHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    /** Favorite blog ids by user name, oldest first. */
    private final Map<String, List<String>> favorites = new HashMap<>();
    /** Answer of the last captcha of each session. */
    private final Map<String, Integer> captchas = new HashMap<>();
    /** User name by identity token. */
    private final Map<String, String> identities = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastCaptcha = -1;
    private int nextCommentId = 1;
    private HttpServer server;
    private ExecutorService executor;

    private ApiServer() {
    }

    /** Starts a new server with fresh seed data on a free loopback port. */
    public static ApiServer start() throws IOException {
        return start(0);
    }

    private static ApiServer start(int port) throws IOException {
        final ApiServer s = new ApiServer();
        try {
            s.load(new JSONObject(new String(readSeed(), StandardCharsets.UTF_8)));
        } catch (JSONException e) {
            throw new IOException("bad seed: " + e.getMessage(), e);
        }
        s.executor = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-api");
            t.setDaemon(true);
            return t;
        });
        s.server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        s.server.setExecutor(s.executor);
        s.server.createContext("/", exchange -> s.handle(exchange));
        // The dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(() -> s.server.start());
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return s;
    }

    /** The API root, e.g. "http://127.0.0.1:port/api". */
    public String apiRoot() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The answer of the most recently generated captcha, or -1 if none was made. */
    public synchronized int lastCaptchaAnswer() {
        return lastCaptcha;
    }

    /** Starts a server (on the port given as the first argument, else a free one) until killed. */
    public static void main(String[] args) throws Exception {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(s.apiRoot());
        Thread.currentThread().join();
    }

    private static byte[] readSeed() throws IOException {
        File file = new File("stubs/standin/seed.json");
        try (InputStream in = file.isFile() ? new FileInputStream(file) : ApiServer.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IOException("seed.json not found");
            }
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** The keys of a JSON object; none for null. */
    private static List<String> keys(JSONObject o) {
        List<String> list = new ArrayList<>();
        for (int i = 0; o != null && o.names() != null && i < o.names().length(); i++) {
            list.add(o.names().optString(i));
        }
        return list;
    }

    private static String format(LocalDateTime date) {
        return date.format(DATE);
    }

    private String token() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    // ---- seed -------------------------------------------------------------------------------

    private void load(JSONObject seed) throws JSONException {
        JSONArray us = seed.getJSONArray("users");
        for (int i = 0; i < us.length(); i++) {
            User u = new User();
            u.name = us.getJSONObject(i).getString("userName");
            u.password = us.getJSONObject(i).getString("password");
            u.nick = us.getJSONObject(i).optString("nickName", u.name);
            users.put(u.name.toLowerCase(Locale.ROOT), u);
        }
        JSONObject ts = seed.getJSONObject("tags");
        for (String k : keys(ts)) {
            tags.put(Integer.valueOf(k), ts.getString(k));
        }
        JSONObject parents = seed.getJSONObject("categoryParents");
        JSONArray bs = seed.getJSONArray("blogs");
        for (int i = 0; i < bs.length(); i++) {
            addBlog(bs.getJSONObject(i), parents);
        }
        JSONObject gen = seed.optJSONObject("generatedBlogs");
        if (gen != null) {
            JSONArray templates = gen.getJSONArray("templates");
            LocalDateTime start = LocalDateTime.parse(gen.getString("startDate"), DATE);
            for (int i = 0; i < gen.getInt("count"); i++) {
                String id = String.valueOf(gen.getInt("startId") + i);
                JSONObject o = new JSONObject(templates.getJSONObject(i % templates.length()).toString()
                        .replace("{n}", String.valueOf(i + 1)).replace("{id}", id));
                o.put("id", id);
                o.put("createDate", format(start.plusHours((long) gen.getInt("stepHours") * i)));
                addBlog(o, parents);
            }
        }
        JSONArray cs = seed.optJSONArray("comments");
        for (int i = 0; cs != null && i < cs.length(); i++) {
            JSONObject o = cs.getJSONObject(i);
            Comment c = addComment(o.getString("blogId"), o.getString("author"), o.getString("content"),
                    LocalDateTime.parse(o.getString("createDate"), DATE), o.optInt("rating"));
            JSONObject votes = o.optJSONObject("votes");
            for (String k : keys(votes)) {
                c.votes.put(userName(k), votes.getInt(k));
            }
        }
        JSONObject gc = seed.optJSONObject("generatedComments");
        if (gc != null) {
            JSONArray authors = gc.getJSONArray("authors");
            LocalDateTime start = LocalDateTime.parse(gc.getString("startDate"), DATE);
            for (int n = 1; n <= gc.getInt("count"); n++) {
                addComment(gc.getString("blogId"), authors.getString((n - 1) % authors.length()),
                        gc.getString("content").replace("{n}", String.valueOf(n)),
                        start.plusMinutes((long) gc.getInt("stepMinutes") * (n - 1)), 0);
            }
        }
        JSONObject fs = seed.optJSONObject("favorites");
        for (String k : keys(fs)) {
            JSONArray ids = fs.getJSONArray(k);
            for (int i = 0; i < ids.length(); i++) {
                favs(userName(k)).add(blog(ids.getString(i)).id);
            }
        }
    }

    private void addBlog(JSONObject o, JSONObject parents) throws JSONException {
        Blog b = new Blog();
        b.id = o.getString("id");
        b.categoryId = o.getInt("categoryId");
        b.parentId = o.optInt("parentCategoryId", parents.optInt(String.valueOf(b.categoryId), b.categoryId));
        b.harmony = o.optBoolean("harmony");
        b.lockTags = o.optBoolean("lockTags");
        b.approved = o.optBoolean("isApproved", true);
        b.noRate = o.optBoolean("noRate");
        b.noComment = o.optBoolean("noComment");
        JSONArray t = o.optJSONArray("tags");
        for (int i = 0; t != null && i < t.length(); i++) {
            b.tagIds.add(t.getInt(i));
        }
        b.title = o.getString("title");
        b.brief = o.optString("brief");
        b.content = o.getString("content");
        b.thumb = o.optString("thumbUrl");
        b.author = userName(o.getString("author"));
        b.authorDesc = o.optString("authorDesc");
        JSONArray im = o.optJSONArray("imageUrls");
        for (int i = 0; im != null && i < im.length(); i++) {
            b.images.add(im.getString(i));
        }
        b.links = o.has("links") ? o.getJSONArray("links") : new JSONArray();
        b.date = LocalDateTime.parse(o.getString("createDate"), DATE);
        b.visits = o.optInt("visitCount");
        JSONObject r = o.optJSONObject("ratings");
        for (String k : keys(r)) {
            b.ratings.put(userName(k), r.getInt(k));
        }
        blogs.put(b.id, b);
    }

    private Comment addComment(String blogId, String author, String content, LocalDateTime date, int rating) {
        Comment c = new Comment();
        c.id = nextCommentId++;
        c.blogId = blog(blogId).id;
        c.author = userName(author);
        c.content = content;
        c.date = date;
        c.rating = rating;
        comments.add(c);
        return c;
    }

    /** The proper name of a seed user, matched ignoring case. */
    private String userName(String name) {
        User u = users.get(name.toLowerCase(Locale.ROOT));
        if (u == null) {
            throw new IllegalArgumentException("unknown user " + name);
        }
        return u.name;
    }

    private Blog blog(String id) {
        Blog b = id == null ? null : blogs.get(id.trim());
        if (b == null) {
            throw new Fail(404, "文章不存在");
        }
        return b;
    }

    private List<String> favs(String user) {
        return favorites.computeIfAbsent(user, k -> new ArrayList<String>());
    }

    // ---- HTTP -------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Call c = new Call(exchange);
            synchronized (this) {
                c.session = c.cookies.get(SESSION);
                if (c.session == null || c.session.isEmpty()) {
                    c.session = token();
                    c.setCookie(SESSION, c.session);
                }
                c.user = identities.get(c.cookies.get(IDENTITY));
                try {
                    Object answer = route(c);
                    if (answer instanceof byte[]) {
                        type = "image/png";
                        out = (byte[]) answer;
                    } else {
                        out = answer.toString().getBytes(StandardCharsets.UTF_8);
                    }
                } catch (Fail f) {
                    status = f.status;
                    out = new JSONObject().put("success", false)
                            .put("errors", new JSONArray().put(f.getMessage())).toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (Exception e) {
            status = 500;
            out = ("{\"success\":false,\"errors\":[\"" + e.getClass().getSimpleName() + "\"]}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    /** Answers a JSONObject, or a byte array holding a PNG. */
    private Object route(Call c) throws JSONException, IOException {
        switch (c.path.toLowerCase(Locale.ROOT)) {
            case "/api/blog/list":
                return listBlogs(c.need("GET"));
            case "/api/search/blog":
                return search(c.need("GET"));
            case "/api/blog/details":
                return blogJson(blog(c.need("GET").q("id")), c.user);
            case "/api/blog/favorite":
                return favorite(c.need("POST", "DELETE"));
            case "/api/blog/favorites":
                return favoriteList(c.need("GET"));
            case "/api/blog/rate":
                return rate(c.need("POST"));
            case "/api/reply/comments":
                return commentList(c.need("GET"));
            case "/api/reply/comment":
                return postComment(c.need("POST"));
            case "/api/reply/upvote":
                return upvote(c.need("POST"));
            case "/api/account/login":
                return login(c.need("POST"));
            case "/captcha/captchaimage":
                return captcha(c.need("GET"));
            default:
                return image(c);
        }
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("success", true);
    }

    // ---- blogs ------------------------------------------------------------------------------

    private JSONObject listBlogs(Call c) throws JSONException {
        boolean harmony = "true".equalsIgnoreCase(c.q("harmony"));
        Set<Integer> ids = c.ints("id");
        List<Blog> list = new ArrayList<>();
        for (Blog b : blogs.values()) {
            if (!(harmony && b.harmony) && inCategory(b, ids)) {
                list.add(b);
            }
        }
        return page(sort(list, c.q("sort")), c, c.user);
    }

    private JSONObject search(Call c) throws JSONException {
        boolean harmony = "true".equalsIgnoreCase(c.q("harmony"));
        Set<Integer> categories = c.ints("categoryIds");
        Set<Integer> tagIds = c.ints("tagIds");
        String author = c.q("author") == null ? "" : c.q("author").trim();
        List<Blog> list = new ArrayList<>();
        for (Blog b : blogs.values()) {
            List<String> tagNames = new ArrayList<>();
            for (int id : b.tagIds) {
                tagNames.add(tags.get(id).toLowerCase(Locale.ROOT));
            }
            String title = b.title.toLowerCase(Locale.ROOT);
            String text = (title + "\n" + b.brief + "\n" + b.content.replaceAll("<[^>]*>", " ")
                    + "\n" + String.join("\n", tagNames)).toLowerCase(Locale.ROOT);
            User u = users.get(b.author.toLowerCase(Locale.ROOT));
            if (!(harmony && b.harmony) && inCategory(b, categories) && b.tagIds.containsAll(tagIds)
                    && matched(words(c.q("query")), "false", text::contains)
                    && matched(words(c.q("title")), c.q("titleMatchAny"), title::contains)
                    && matched(words(c.q("tags")), c.q("tagsMatchAny"), tagNames::contains)
                    && (author.isEmpty() || author.equalsIgnoreCase(u.name) || author.equals(u.nick))) {
                list.add(b);
            }
        }
        return page(sort(list, c.q("sort")), c, c.user);
    }

    /** Lower-case words of a space-separated text; none for null. */
    private static List<String> words(String text) {
        List<String> list = new ArrayList<>();
        for (String w : (text == null ? "" : text.toLowerCase(Locale.ROOT)).split("\\s+")) {
            if (!w.isEmpty()) {
                list.add(w);
            }
        }
        return list;
    }

    /** All words must pass the test, or one when matchAny is "true"; no words pass anything. */
    private static boolean matched(List<String> words, String matchAny, Predicate<String> test) {
        int hits = 0;
        for (String w : words) {
            hits += test.test(w) ? 1 : 0;
        }
        return words.isEmpty() || ("true".equalsIgnoreCase(matchAny) ? hits > 0 : hits == words.size());
    }

    private static boolean inCategory(Blog b, Set<Integer> ids) {
        return ids.isEmpty() || ids.contains(b.categoryId) || ids.contains(b.parentId);
    }

    /** Sorts by Date or Visit, "_desc" for descending; anything else is Date_desc. */
    private static List<Blog> sort(List<Blog> list, String sort) {
        String s = sort == null ? "" : sort.trim().toLowerCase(Locale.ROOT);
        boolean desc = s.endsWith("_desc");
        String key = desc ? s.substring(0, s.length() - 5) : s;
        Comparator<Blog> byDate = Comparator.comparing((Blog b) -> b.date);
        Comparator<Blog> cmp;
        if (key.equals("visit")) {
            cmp = Comparator.comparingInt((Blog b) -> b.visits).thenComparing(byDate);
        } else {
            cmp = byDate;
            desc = desc || !key.equals("date");
        }
        Collections.sort(list, desc ? cmp.reversed() : cmp);
        return list;
    }

    /** One page of blogs or comments, by skip and limit: {"totalItemCount", "items"}. */
    private JSONObject page(List<?> list, Call c, String user) throws JSONException {
        int skip = Math.max(0, c.num("skip", 0));
        int limit = Math.max(0, Math.min(100, c.num("limit", 20)));
        JSONArray items = new JSONArray();
        for (int i = skip; i < list.size() && i < skip + limit; i++) {
            Object o = list.get(i);
            items.put(o instanceof Blog ? blogJson((Blog) o, user) : commentJson((Comment) o, user));
        }
        return new JSONObject().put("totalItemCount", list.size()).put("items", items);
    }

    private JSONObject blogJson(Blog b, String user) throws JSONException {
        JSONObject tagJson = new JSONObject();
        for (int id : b.tagIds) {
            tagJson.put(String.valueOf(id), tags.get(id));
        }
        int total = 0;
        JSONObject byRating = new JSONObject();
        for (int r : RATINGS) {
            byRating.put(String.valueOf(r), Collections.frequency(b.ratings.values(), r));
        }
        for (int v : b.ratings.values()) {
            total += v;
        }
        JSONObject rating = new JSONObject().put("total", total).put("count", b.ratings.size())
                .put("average", b.ratings.isEmpty() ? 0 : (double) total / b.ratings.size())
                .put("countByRating", byRating);
        JSONArray top = new JSONArray();
        for (Comment m : commentsOf(b.id, "Date_desc")) {
            if (top.length() < 3) {
                top.put(commentJson(m, user));
            }
        }
        User a = users.get(b.author.toLowerCase(Locale.ROOT));
        Integer mine = user == null ? null : b.ratings.get(user);
        return new JSONObject().put("id", b.id).put("categoryId", b.categoryId)
                .put("parentCategoryId", b.parentId).put("lockTags", b.lockTags).put("tags", tagJson)
                .put("title", b.title).put("brief", b.brief).put("createDate", format(b.date))
                .put("content", b.content).put("thumbUrl", b.thumb).put("imageUrls", new JSONArray(b.images))
                .put("imageUrl", b.images.isEmpty() ? b.thumb : b.images.get(0)).put("links", b.links)
                .put("author", new JSONObject().put("userName", a.name).put("nickName", a.nick))
                .put("authorDesc", b.authorDesc).put("isApproved", b.approved).put("visitCount", b.visits)
                .put("noRate", b.noRate).put("rating", rating).put("userRating", mine == null ? 0 : mine)
                .put("noComment", b.noComment).put("topComments", top)
                .put("isFavorite", user != null && favs(user).contains(b.id));
    }

    private JSONObject favorite(Call c) throws JSONException {
        String user = c.signedIn();
        Blog b = blog(c.q("id"));
        favs(user).remove(b.id);
        if (c.method.equals("POST")) {
            favs(user).add(b.id);
        }
        return ok();
    }

    private JSONObject favoriteList(Call c) throws JSONException {
        String user = c.signedIn();
        List<Blog> list = new ArrayList<>();
        for (String id : favs(user)) {
            list.add(0, blogs.get(id));
        }
        return page(list, c, user);
    }

    /** A rating value sent as a string: 5, 3, 1, 0 or -1. */
    private static int ratingValue(String text) {
        try {
            int v = Integer.parseInt(text.trim());
            if (RATINGS.contains(v)) {
                return v;
            }
        } catch (NumberFormatException ignored) {
        }
        throw new Fail(400, "评分无效");
    }

    private JSONObject rate(Call c) throws JSONException {
        String user = c.signedIn();
        JSONObject body = c.json();
        Blog b = blog(body.optString("blogId"));
        if (b.noRate) {
            throw new Fail(400, "该文章不允许评分");
        }
        b.ratings.put(user, ratingValue(body.optString("rating")));
        return ok();
    }

    // ---- comments ---------------------------------------------------------------------------

    /** Comments of a blog, oldest first for sort "Date", else newest first. */
    private List<Comment> commentsOf(String blogId, String sort) {
        List<Comment> list = new ArrayList<>();
        for (Comment m : comments) {
            if (m.blogId.equals(blogId)) {
                list.add(m);
            }
        }
        Comparator<Comment> cmp = Comparator.comparing((Comment m) -> m.date).thenComparingInt(m -> m.id);
        Collections.sort(list, "date".equalsIgnoreCase(sort) ? cmp : cmp.reversed());
        return list;
    }

    private JSONObject commentJson(Comment m, String user) throws JSONException {
        int up = 0;
        int down = 0;
        for (int v : m.votes.values()) {
            up += v > 0 ? 1 : 0;
            down += v < 0 ? 1 : 0;
        }
        Integer mine = user == null ? null : m.votes.get(user);
        return new JSONObject().put("type", "blog").put("commentId", String.valueOf(m.id))
                .put("itemId", m.blogId).put("author", m.author).put("createDate", format(m.date))
                .put("rating", m.rating).put("content", m.content).put("upvoteCount", up)
                .put("downvoteCount", down).put("isUpvoted", mine != null && mine > 0)
                .put("isDownvoted", mine != null && mine < 0);
    }

    private JSONObject commentList(Call c) throws JSONException {
        if (c.q("commentType") != null && !"blog".equalsIgnoreCase(c.q("commentType"))) {
            throw new Fail(400, "不支持的评论类型");
        }
        return page(commentsOf(blog(c.q("id")).id, c.q("sort")), c, c.user);
    }

    private JSONObject postComment(Call c) throws JSONException {
        String user = c.signedIn();
        JSONObject body = c.json();
        Blog b = blog(body.optString("itemId"));
        if (!"blog".equalsIgnoreCase(body.optString("type"))) {
            throw new Fail(400, "不支持的评论类型");
        }
        if (b.noComment) {
            throw new Fail(400, "该文章已关闭评论");
        }
        String content = body.optString("content");
        if (content.replaceAll("<[^>]*>", "").replace("&nbsp;", " ").trim().isEmpty()) {
            throw new Fail(400, "评论内容不能为空");
        }
        int rating = 0;
        if (!body.optString("rating").trim().isEmpty()) {
            rating = ratingValue(body.optString("rating"));
            if (!b.noRate) {
                b.ratings.put(user, rating);
            }
        }
        Comment m = addComment(b.id, user, content, LocalDateTime.now().withNano(0), rating);
        return ok().put("message", "评论成功").put("commentId", String.valueOf(m.id));
    }

    private JSONObject upvote(Call c) throws JSONException {
        String user = c.signedIn();
        Comment m = null;
        for (Comment x : comments) {
            if (String.valueOf(x.id).equals(c.q("id") == null ? null : c.q("id").trim())) {
                m = x;
            }
        }
        if (m == null) {
            throw new Fail(404, "评论不存在");
        }
        int value = c.num("value", 2);
        if (value == 1 || value == -1) {
            m.votes.put(user, value);
        } else if (value == 0) {
            m.votes.remove(user);
        } else {
            throw new Fail(400, "投票值无效");
        }
        JSONObject j = commentJson(m, user);
        return ok().put("upvoteCount", j.get("upvoteCount")).put("downvoteCount", j.get("downvoteCount"))
                .put("isUpvoted", j.get("isUpvoted")).put("isDownvoted", j.get("isDownvoted"));
    }

    // ---- account ----------------------------------------------------------------------------

    private JSONObject login(Call c) throws JSONException {
        JSONObject body = c.json();
        Integer answer = captchas.get(c.session);
        if (answer == null || body.optInt("captcha", Integer.MIN_VALUE) != answer) {
            captchas.remove(c.session);
            return new JSONObject().put("success", false).put("errors", new JSONArray().put("验证码错误"));
        }
        User u = users.get(body.optString("userName").trim().toLowerCase(Locale.ROOT));
        if (u == null || !u.password.equals(body.optString("password"))) {
            return new JSONObject().put("success", false).put("errors", new JSONArray().put("用户名或密码错误"));
        }
        captchas.remove(c.session);
        String token = token();
        identities.put(token, u.name);
        c.setCookie(IDENTITY, token);
        return ok();
    }

    // ---- images -----------------------------------------------------------------------------

    /** A new captcha "a+b=" for the session, drawn in seven-segment digits. */
    private byte[] captcha(Call c) throws IOException {
        int a = random.nextInt(10);
        int b = random.nextInt(10);
        captchas.put(c.session, a + b);
        lastCaptcha = a + b;
        BufferedImage img = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF4F1E8));
        g.fillRect(0, 0, 120, 40);
        g.setColor(new Color(0x30405A));
        digit(g, a, 8, 6);
        g.fillRect(36, 18, 16, 4);
        g.fillRect(42, 12, 4, 16);
        digit(g, b, 60, 6);
        g.fillRect(90, 14, 18, 4);
        g.fillRect(90, 23, 18, 4);
        g.dispose();
        return png(img);
    }

    private static void digit(Graphics2D g, int d, int x, int y) {
        int w = 18;
        int h = 28;
        int t = 4;
        int[][] bars = {{0, 0, w, t}, {w - t, 0, t, h / 2}, {w - t, h / 2, t, h / 2}, {0, h - t, w, t},
                {0, h / 2, t, h / 2}, {0, 0, t, h / 2}, {0, h / 2 - t / 2, w, t}};
        for (int i = 0; i < 7; i++) {
            if ((SEGMENTS[d] >> i & 1) != 0) {
                g.fillRect(x + bars[i][0], y + bars[i][1], bars[i][2], bars[i][3]);
            }
        }
    }

    /** A 64x64 PNG in a colour taken from the path, for image paths the data names and avatars. */
    private byte[] image(Call c) throws IOException {
        String path = c.path;
        boolean known = path.startsWith("/Avatar/")
                && users.containsKey(path.substring(8).toLowerCase(Locale.ROOT));
        for (Blog b : blogs.values()) {
            known = known || path.equals(b.thumb) || b.images.contains(path);
        }
        if (!known) {
            throw new Fail(404, "未找到");
        }
        c.need("GET");
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(path.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        return png(img);
    }

    private static byte[] png(BufferedImage img) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}

/*
 * Each request runs on a cached thread pool. Paths under /files/ and /upload/ are read from disk
 * by name. A path ending in /index.php gets its query string, and then its body (a url-encoded
 * form, or multipart with file parts saved to a temporary upload folder), merged into one
 * parameter map, where body keys overwrite query keys. The api method takes that map under the
 * server's monitor, so one call at a time reads and changes the parsed data.json tree and the
 * in-memory counters and sets, which are keyed by ids joined with "|". New users, comments, posts
 * and saved uploads get their ids from one counter that starts at 1000, and any exception becomes
 * a 500 reply carrying the exception text.
 */
package com.briravio.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's news server: index.php?c=..&f=.. answers with
 * {"status":1,"msg":..,"content":..} (status 0 and a Chinese msg on failure), seeded from
 * stubs/server/data.json ("{base}" becomes this server's base URL); likes, favourites, follows,
 * comments, posts, users and read counts live in memory for the run. /files/ serves
 * stubs/server/files, /upload/ serves what was uploaded.
 */
public class NewsServer {
    private static final int PSIZE = 5;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Path uploads;
    private final JSONObject db;
    private final Map<String, Integer> zanNum = new HashMap<>(), hits = new HashMap<>();
    private final Set<String> zans = new HashSet<>(), collects = new HashSet<>(), follows = new HashSet<>();
    private final List<String[]> collectOrder = new ArrayList<>();
    private int nextId = 1000;

    private NewsServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        uploads = Files.createTempDirectory("yx-server-upload");
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        String text = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
        db = JSON.parseObject(text.replace("{base}", baseUrl()));
        for (JSONObject n : objs("news")) {
            zanNum.put(n.getString("id"), n.getIntValue("zannums"));
            hits.put(n.getString("id"), n.getIntValue("hits"));
        }
        for (JSONObject v : objs("videos")) hits.put(v.getString("id"), v.getIntValue("hits"));
        for (JSONObject p : objs("posts")) zanNum.put(p.getString("id"), p.getIntValue("zan"));
        for (JSONObject f : objs("follows")) follows.add(f.getString("user_id") + "|" + f.getString("pid"));
        http.start();
    }

    public static NewsServer start(int port) {
        try {
            return new NewsServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        NewsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("News server at " + server.baseUrl() + "  (seed user 13800138000 / 123456)");
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                sendFile(ex, Paths.get("stubs/server/files").resolve(path.substring(7)));
            } else if (path.startsWith("/upload/")) {
                sendFile(ex, uploads.resolve(path.substring(8)));
            } else if (path.endsWith("/index.php")) {
                Map<String, String> p = new HashMap<>();
                List<String[]> files = new ArrayList<>();
                form(ex.getRequestURI().getRawQuery(), p);
                byte[] body = readAll(ex.getRequestBody());
                String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
                if (type.startsWith("multipart/")) multipart(body, type.substring(type.indexOf("boundary=") + 9), p, files);
                else form(new String(body, StandardCharsets.UTF_8), p);
                JSONObject res;
                synchronized (this) {
                    res = api(p, files);
                }
                send(ex, 200, "application/json; charset=utf-8", res.toJSONString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void sendFile(HttpExchange ex, Path file) throws IOException {
        if (!Files.isRegularFile(file)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String n = file.getFileName().toString();
        String type = n.endsWith(".html") ? "text/html; charset=utf-8" : n.endsWith(".png") ? "image/png"
                : n.endsWith(".jpg") ? "image/jpeg" : n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".pdf") ? "application/pdf"
                : n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void form(String raw, Map<String, String> p) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Fields go to p; files to files as {field name, file name, saved path}. */
    private void multipart(byte[] body, String boundary, Map<String, String> p, List<String[]> files) throws IOException {
        String s = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : s.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String data = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String name = attr(headers, "name"), fileName = attr(headers, "filename");
            if (name == null) continue;
            if (fileName == null) {
                p.put(name, new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                String saved = (nextId++) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
                Files.write(uploads.resolve(saved), data.getBytes(StandardCharsets.ISO_8859_1));
                files.add(new String[]{name, fileName, saved});
            }
        }
    }

    private static String attr(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    // ---------------------------------------------------------------- API

    private JSONObject api(Map<String, String> p, List<String[]> files) {
        String c = p.getOrDefault("c", "project"), f = p.getOrDefault("f", "");
        String uid = p.getOrDefault("user_id", ""), tid = p.getOrDefault("tid", p.get("id"));
        JSONObject user = find("users", "user_id", uid);
        switch (c + "/" + f) {
            case "user/login": {
                JSONObject u = find("users", "mobile", p.get("mobile"));
                if (u == null) return fail("该手机号未注册");
                if (!u.getString("pass").equals(p.get("pass"))) return fail("密码错误");
                return ok(userView(u));
            }
            case "user/register": {
                String mobile = p.getOrDefault("mobile", "");
                if (!mobile.matches("1\\d{10}")) return fail("请输入正确的手机号");
                if (find("users", "mobile", mobile) != null) return fail("该手机号已注册");
                if (p.getOrDefault("pass", "").isEmpty()) return fail("请输入密码");
                if (!p.get("pass").equals(p.get("repass"))) return fail("两次输入的密码不一致");
                JSONObject u = new JSONObject(true);
                u.put("user_id", String.valueOf(nextId++));
                u.put("mobile", mobile);
                u.put("pass", p.get("pass"));
                u.put("alias", p.getOrDefault("alias", "").isEmpty() ? mobile : p.get("alias"));
                u.put("fullname", "");
                u.put("gender", 1);
                u.put("avatar", "");
                u.put("sele_avater", "");
                db.getJSONArray("users").add(u);
                return ok("注册成功");
            }
            case "user/logout":
                return ok("退出成功");
            case "usercp/info":
                return user == null ? fail("用户不存在") : ok(userView(user));
            case "usercp/info_save":
                if (user == null) return fail("请先登录");
                if (p.containsKey("alias")) user.put("alias", p.get("alias"));
                if (p.containsKey("fullname")) user.put("fullname", p.get("fullname"));
                if (p.containsKey("gender")) user.put("gender", Integer.parseInt(p.get("gender")));
                return ok("修改成功");
            case "usercp/passwd":
                if (user == null) return fail("请先登录");
                if (!user.getString("pass").equals(p.get("oldpass"))) return fail("原密码错误");
                if (p.getOrDefault("newpass", "").isEmpty()) return fail("请输入新密码");
                if (!p.get("newpass").equals(p.get("chkpass"))) return fail("两次输入的密码不一致");
                user.put("pass", p.get("newpass"));
                return ok("密码修改成功");
            case "usercp/avatar":
                if (user == null || files.isEmpty()) return fail("上传失败");
                user.put("avatar", "upload/" + files.get(0)[2]);
                user.put("sele_avater", baseUrl() + "upload/" + files.get(0)[2]);
                return ok("上传成功");
            case "usercp/avatar_select":
                if (user == null) return fail("请先登录");
                user.put("sele_avater", p.get("file_link"));
                user.put("avatar", p.getOrDefault("file_link", "").replace(baseUrl(), ""));
                return ok("头像修改成功");
            case "index/channel": {
                JSONObject content = new JSONObject();
                content.put("rs_lists", db.getJSONArray("channels"));
                return ok(content);
            }
            case "index/wq":
                return ok(db.getJSONObject("wq"));
            case "index/version":
                return ok(db.getJSONObject("version"));
            case "index/education":
                return ok(db.getJSONArray("education"));
            case "index/tourism":
                return ok(db.getJSONArray("tourism"));
            case "index/zhibo":
                return ok(page(objs(db.getJSONObject("lists").getJSONArray("zhibozhuanqu")), p, PSIZE));
            case "tourism/getSpecialtyList":
                return ok(page(objs(db.getJSONObject("lists").getJSONArray("techan")), p, PSIZE));
            case "content/recommend_video":
                return ok(db.getJSONArray("videos"));
            case "content/addhits":
            case "content/getNewHits":
                hits.merge(tid, 1, Integer::sum);
                return ok(hits.get(tid));
            case "content/getCommentsNUm": {
                int n = 0;
                for (JSONObject m : objs("comments")) if (m.getString("tid").equals(tid)) n++;
                return ok(n);
            }
            case "content/zt_list": {
                String cate = p.getOrDefault("cate_id", "");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject n : objs("news"))
                    if (n.getJSONArray("channels").contains(cate) || cate.equals(n.getString("zt"))) list.add(newsView(n, uid));
                JSONObject pg = page(list, p, PSIZE), res = ok("");
                res.put("newslist", pg.get("rslist"));
                res.put("pageid", pg.get("pageid"));
                res.put("total", pg.get("total"));
                return res;
            }
            case "search/": {
                String kw = p.getOrDefault("keywords", "").trim();
                if (kw.isEmpty()) return fail("请输入搜索关键词");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject n : objs("news"))
                    if (n.getString("title").toLowerCase().contains(kw.toLowerCase())) list.add(newsView(n, uid));
                JSONObject pg = page(list, p, PSIZE);
                pg.put("total_page", pg.remove("total"));
                return ok(pg);
            }
            case "plugin/exec":
                return zan(p.get("tid"), uid, !"minus".equals(p.get("exec")));
            case "zan/add":
                return zan(tid, uid, true);
            case "zan/cancel":
                return zan(tid, uid, false);
            case "zan/check":
                return ok(zans.contains(tid + "|" + uid) ? "1" : "0");
            case "zan/num":
                return ok(String.valueOf(zanNum.getOrDefault(tid, 0)));
            case "collect/add":
            case "collect/delete": {
                if (user == null) return fail("请先登录");
                if (item(tid) == null) return fail("内容不存在");
                boolean add = f.equals("add");
                if (add && collects.add(tid + "|" + uid)) collectOrder.add(0, new String[]{uid, tid});
                if (!add && collects.remove(tid + "|" + uid)) collectOrder.removeIf(e -> e[0].equals(uid) && e[1].equals(tid));
                return ok(add ? "收藏成功" : "已取消收藏");
            }
            case "collect/check": {
                JSONObject res = ok(collects.contains(tid + "|" + uid) ? "1" : "0");
                res.put("judgecollect", res.get("content"));
                return res;
            }
            case "collect/list": {
                if (user == null) return fail("请先登录");
                List<JSONObject> list = new ArrayList<>();
                for (String[] e : collectOrder) {
                    if (!e[0].equals(uid)) continue;
                    JSONObject it = item(e[1]), row = new JSONObject(true);
                    row.put("tid", e[1]);
                    for (String k : new String[]{"title", "dateline", "source", "thumb", "linkerapp"}) row.put(k, it.getString(k));
                    row.put("collect_link", it.getString("url"));
                    list.add(row);
                }
                JSONObject pg = page(list, p, 10);
                pg.remove("total");
                pg.put("rs_list", pg.remove("rslist"));
                pg.put("collectnums", String.valueOf(list.size()));
                return ok(pg);
            }
            case "comment/save": {
                if (user == null) return fail("请先登录");
                if (p.getOrDefault("content", "").trim().isEmpty()) return fail("评论内容不能为空");
                if (item(tid) == null) return fail("内容不存在");
                JSONObject m = new JSONObject(true);
                m.put("id", String.valueOf(nextId++));
                m.put("tid", tid);
                m.put("pid", p.getOrDefault("pid", "0"));
                m.put("user_id", uid);
                m.put("content", p.get("content"));
                m.put("dateline", String.valueOf(System.currentTimeMillis() / 1000));
                db.getJSONArray("comments").add(m);
                return ok("评论成功");
            }
            case "comment/list":
                return ok(page(comments(tid), p, 10));
            case "matrix/list": {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject m : objs("matrix")) list.add(matrixView(m, uid));
                return ok(page(list, p, 10));
            }
            case "matrix/focus":
            case "matrix/unfocus": {
                if (user == null) return fail("请先登录");
                if (find("matrix", "matrixpid", p.get("pid")) == null) return fail("机构不存在");
                if (f.equals("focus")) follows.add(uid + "|" + p.get("pid"));
                else follows.remove(uid + "|" + p.get("pid"));
                return ok(f.equals("focus") ? "关注成功" : "已取消关注");
            }
            case "post/topics":
                return ok(db.getJSONArray("topics"));
            case "post/recommend":
            case "post/list":
            case "post/mine": {
                String ident = p.getOrDefault("identifier", "");
                List<JSONObject> list = new ArrayList<>(), tuijian = new ArrayList<>();
                List<JSONObject> posts = objs("posts");
                for (int i = posts.size() - 1; i >= 0; i--) {
                    JSONObject post = posts.get(i);
                    boolean in = f.equals("recommend") || (f.equals("mine") ? post.getString("user_id").equals(uid)
                            : topicPath(post.getString("cate_id")).contains(ident));
                    if (in) list.add(postView(post, uid));
                    if ("1".equals(post.getString("recommend"))) tuijian.add(postView(post, uid));
                }
                if (f.equals("mine") && user == null) return fail("请先登录");
                JSONObject res = ok(page(list, p, PSIZE));
                res.put("tuijains_list", tuijian);
                res.put("hdpaike", db.getJSONObject("forum").get("hdpaike"));
                res.put("lthdList", db.getJSONObject("forum").get("lthdList"));
                return res;
            }
            case "post/save": {
                if (user == null) return fail("请先登录");
                if (p.getOrDefault("title", "").trim().isEmpty()) return fail("请输入发布内容");
                if (topicPath(p.getOrDefault("cate_id", "")).isEmpty()) return fail("请选择话题");
                JSONObject post = new JSONObject(true);
                String id = String.valueOf(nextId++);
                post.put("id", id);
                post.put("cate_id", p.get("cate_id"));
                post.put("tag", p.getOrDefault("tag", ""));
                post.put("title", p.get("title").trim());
                post.put("locationuid", p.getOrDefault("locationuid", ""));
                post.put("videoclass", p.getOrDefault("videoclass", ""));
                post.put("user_id", uid);
                post.put("dateline", String.valueOf(System.currentTimeMillis() / 1000));
                post.put("shareUrl", baseUrl() + "files/post.html?id=" + id);
                JSONArray pics = new JSONArray();
                for (String[] file : files) {
                    String url = baseUrl() + "upload/" + file[2];
                    if (file[0].equals("video")) post.put("video", url);
                    else if (file[0].equals("thumb")) post.put("thumb", url);
                    else pics.add(url);
                }
                post.put("picture", pics);
                db.getJSONArray("posts").add(post);
                return ok("发布成功");
            }
            default:
                if (c.equals("project")) return project(p.getOrDefault("id", ""), p, uid);
                return fail("未知的请求");
        }
    }

    /** A channel's feed by its subscriber, or a column list by its identifier. */
    private JSONObject project(String id, Map<String, String> p, String uid) {
        JSONObject channel = find("channels", "subscriber", id);
        // The discover tab's feed (faxian) is shaped like a channel's but is not in the channel bar.
        if (channel == null && db.getJSONObject("columns").containsKey(id)) channel = new JSONObject();
        if (channel != null) {
            List<JSONObject> list = new ArrayList<>();
            boolean focus = "关注".equals(channel.getString("title"));
            for (JSONObject n : objs("news")) {
                boolean in = focus ? follows.contains(uid + "|" + n.getString("project_id")) : n.getJSONArray("channels").contains(id);
                if (in) list.add(newsView(n, uid));
            }
            JSONObject pg = page(list, p, PSIZE), res = ok("");
            res.put("newslist", pg.get("rslist"));
            res.put("pageid", pg.get("pageid"));
            res.put("total", pg.get("total"));
            if (pg.getIntValue("pageid") == 1) {
                res.put("hds_list", db.getJSONObject("banners").get(id));
                res.put("newxmlb_list_arr", db.getJSONObject("columns").get(id));
            }
            if (focus) {
                List<JSONObject> mine = new ArrayList<>();
                for (JSONObject m : objs("matrix")) if (follows.contains(uid + "|" + m.getString("matrixpid"))) mine.add(matrixView(m, uid));
                res.put("matrix_list", mine);
            }
            return res;
        }
        Object list = db.getJSONObject("lists").get(id);
        if (list instanceof JSONArray) return ok(page(objs((JSONArray) list), p, PSIZE));
        if (list instanceof JSONObject) return ok(((JSONObject) list).get("items"));
        return fail("栏目不存在");
    }

    private JSONObject zan(String tid, String uid, boolean plus) {
        if (find("users", "user_id", uid) == null) return fail("请先登录");
        if (item(tid) == null) return fail("内容不存在");
        String key = tid + "|" + uid;
        if (plus ? zans.add(key) : zans.remove(key)) zanNum.merge(tid, plus ? 1 : -1, Integer::sum);
        JSONObject res = ok(plus ? "点赞成功" : "已取消点赞");
        res.put("zannums", zanNum.getOrDefault(tid, 0));
        return res;
    }

    // ---------------------------------------------------------------- views and helpers

    private JSONObject userView(JSONObject u) {
        JSONObject v = (JSONObject) u.clone();
        v.remove("pass");
        return v;
    }

    private JSONObject newsView(JSONObject n, String uid) {
        JSONObject v = (JSONObject) n.clone();
        String id = n.getString("id");
        v.remove("channels");
        v.put("hits", String.valueOf(hits.getOrDefault(id, 0)));
        v.put("zannums", String.valueOf(zanNum.getOrDefault(id, 0)));
        v.put("is_zan", zans.contains(id + "|" + uid) ? "1" : "0");
        JSONObject m = find("matrix", "matrixpid", n.getString("project_id"));
        if (m != null) {
            v.put("articlesource", m.getString("pro_title"));
            v.put("unitico", m.getString("pro_ico"));
            v.put("identifierdate", m.getString("pro_date"));
            v.put("judegeproject", follows.contains(uid + "|" + m.getString("matrixpid")) ? "1" : "0");
        }
        return v;
    }

    private JSONObject matrixView(JSONObject m, String uid) {
        JSONObject v = (JSONObject) m.clone();
        v.put("judegeproject", follows.contains(uid + "|" + m.getString("matrixpid")) ? "1" : "0");
        return v;
    }

    private JSONObject postView(JSONObject post, String uid) {
        JSONObject v = (JSONObject) post.clone();
        JSONObject u = find("users", "user_id", post.getString("user_id"));
        String id = post.getString("id");
        v.put("avatar", u == null ? "" : u.getString("sele_avater"));
        v.put("sele_avater", u == null ? "" : u.getString("sele_avater"));
        v.put("writer_mobile", u == null ? "" : u.getString("mobile"));
        v.put("zan", zanNum.getOrDefault(id, 0));
        v.put("praiseid", zans.contains(id + "|" + uid) ? 1 : 0);
        JSONObject comment = new JSONObject();
        comment.put("rslist", comments(id));
        v.put("comment", comment);
        return v;
    }

    /** The item's comments, newest first, each with its replies (oldest first) under "reply". */
    private List<JSONObject> comments(String tid) {
        Map<String, JSONObject> roots = new LinkedHashMap<>();
        Map<String, String> rootOf = new HashMap<>();
        List<JSONObject> all = objs("comments");
        for (JSONObject m : all) {
            if (!m.getString("tid").equals(tid)) continue;
            JSONObject u = find("users", "user_id", m.getString("user_id"));
            JSONObject v = new JSONObject(true);
            v.put("id", m.getString("id"));
            v.put("alias", u == null ? "" : u.getString("alias"));
            v.put("avatar", u == null ? "" : u.getString("sele_avater"));
            v.put("content", m.getString("content"));
            v.put("dateline", m.getString("dateline"));
            String root = rootOf.get(m.getString("pid"));
            if (root == null) {
                v.put("reply", new JSONArray());
                roots.put(m.getString("id"), v);
                rootOf.put(m.getString("id"), m.getString("id"));
            } else {
                roots.get(root).getJSONArray("reply").add(v);
                rootOf.put(m.getString("id"), root);
            }
        }
        List<JSONObject> list = new ArrayList<>(roots.values());
        java.util.Collections.reverse(list);
        return list;
    }

    /** Identifiers of the topic with this id and of the group above it; empty when no topic has it. */
    private List<String> topicPath(String cateId) {
        List<String> path = new ArrayList<>();
        for (JSONObject group : objs("topics"))
            for (JSONObject t : objs(group.getJSONArray("sublist"))) {
                if (cateId.equals(t.getString("id"))) path.add(t.getString("identifier"));
                for (JSONObject s : objs(t.getJSONArray("sublist")))
                    if (cateId.equals(s.getString("id"))) {
                        path.add(s.getString("identifier"));
                        path.add(t.getString("identifier"));
                    }
            }
        return path;
    }

    /** A news item, video or post by id. */
    private JSONObject item(String id) {
        for (String key : new String[]{"news", "videos", "posts"}) {
            JSONObject o = find(key, "id", id);
            if (o != null) return o;
        }
        return null;
    }

    private JSONObject page(List<JSONObject> list, Map<String, String> p, int defSize) {
        int size = Integer.parseInt(p.getOrDefault("psize", String.valueOf(defSize)));
        int pageid = Math.max(1, Integer.parseInt(p.getOrDefault("pageid", "1")));
        JSONObject pg = new JSONObject(true);
        pg.put("pageid", pageid);
        pg.put("total", (list.size() + size - 1) / size);
        pg.put("rslist", list.subList(Math.min(list.size(), (pageid - 1) * size), Math.min(list.size(), pageid * size)));
        return pg;
    }

    private List<JSONObject> objs(String key) {
        return objs(db.getJSONArray(key));
    }

    private static List<JSONObject> objs(JSONArray array) {
        List<JSONObject> list = new ArrayList<>();
        if (array != null) for (int i = 0; i < array.size(); i++) list.add(array.getJSONObject(i));
        return list;
    }

    private JSONObject find(String key, String field, String value) {
        for (JSONObject o : objs(key)) if (value != null && value.equals(o.getString(field))) return o;
        return null;
    }

    private static JSONObject ok(Object content) {
        JSONObject res = new JSONObject(true);
        res.put("status", 1);
        res.put("msg", "ok");
        res.put("content", content);
        return res;
    }

    private static JSONObject fail(String msg) {
        JSONObject res = new JSONObject(true);
        res.put("status", 0);
        res.put("msg", msg);
        return res;
    }
}

/*
 * Part of the stand-in for the maker's web APIs (see ApiServer, whose top comment gives the data
 * layout): answers one request from the data folder, keeps the collections that requests change and
 * the uploaded files, in memory.
 */
package cn.callalin.stubs.apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {
    private static final Pattern WHOLE = Pattern.compile("^\\$([A-Za-z_][\\w.]*)$");
    private static final Pattern INSIDE = Pattern.compile("\\$\\{([A-Za-z_][\\w.]*)}");
    private static final List<String> CURSOR_PARAMS = Arrays.asList("cursor");
    private static final List<String> PAGE_PARAMS = Arrays.asList("page", "pageNo", "pageIndex", "pageNum");
    private static final List<String> SIZE_PARAMS = Arrays.asList("pageSize", "limit", "size", "count");
    private static final int NOT_FOUND = 404;

    private final File dataDir;
    private final String baseUrl;
    private final Map<String, List<Map<String, Object>>> collections = new HashMap<>();
    private final Map<String, Multipart.Part> uploads = new HashMap<>();

    /** A finished answer: HTTP status, content type and body. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply status(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A failed answer: the error envelope with its code and message. */
    private static final class Failure extends Exception {
        final int errorCode;
        Object data;

        Failure(int errorCode, String message) {
            super(message);
            this.errorCode = errorCode;
        }
    }

    Store(File dataDir, String baseUrl) {
        this.dataDir = dataDir;
        this.baseUrl = baseUrl;
    }

    synchronized Reply answer(ApiServer.Request request) throws IOException {
        String hostPort = baseUrl.substring("http://".length());
        if (request.host.equals("_uploads")) {
            return upload(request.path);
        }
        if (request.host.equals(hostPort) && request.path.startsWith("_uploads/")) {
            return upload(request.path.substring("_uploads/".length()));
        }
        String path = request.path.isEmpty() ? "index" : request.path;
        if (request.host.isEmpty() || request.host.startsWith(".")
                || Arrays.asList(path.split("/")).contains("..")) {
            return Reply.status(NOT_FOUND, "no such path");
        }
        File hostDir = new File(dataDir, request.host);
        File spec = new File(hostDir, path + ".post.json");
        if (!request.method.equals("POST") || !spec.isFile()) {
            spec = new File(hostDir, path + ".json");
        }
        if (!spec.isFile()) {
            File plain = new File(hostDir, path);
            if (plain.isFile()) {
                String type = URLConnection.guessContentTypeFromName(plain.getName());
                return new Reply(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(plain.toPath()));
            }
            System.err.println("[apiserver] no data for " + request.method + " " + request.host + "/" + request.path);
            return json(NOT_FOUND, envelope(false, NOT_FOUND, "no data for " + request.host + "/" + request.path, null));
        }
        Object content = readJson(spec);
        if (!(content instanceof Map) || !((Map<?, ?>) content).containsKey("@")) {
            return json(200, envelope(true, 0, "", content));
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> options = (Map<String, Object>) content;
        Map<String, Object> vars = new HashMap<>();
        vars.put("param", request.params);
        vars.put("now", java.time.Instant.now().toEpochMilli());
        vars.put("base", baseUrl);
        vars.put("user", currentUser(request));
        Object data;
        Map<String, Object> extra = new LinkedHashMap<>();
        try {
            require(options, request, vars);
            data = run(String.valueOf(options.get("@")), options, request, vars, extra);
        } catch (Failure f) {
            return json(200, envelope(false, f.errorCode, f.getMessage(), f.data));
        }
        if (options.containsKey("data")) {
            data = render(options.get("data"), vars);
        }
        if (options.containsKey("envelope")) {
            extra.putAll(asMap(render(options.get("envelope"), vars)));
        }
        if (Boolean.TRUE.equals(options.get("raw"))) {
            return data instanceof String ? new Reply(200, "text/plain; charset=utf-8", ((String) data).getBytes(StandardCharsets.UTF_8))
                    : json(200, data);
        }
        Map<String, Object> reply = envelope(true, 0, "", data);
        reply.putAll(extra);
        return json(200, reply);
    }

    private Object run(String kind, Map<String, Object> options, ApiServer.Request request,
                       Map<String, Object> vars, Map<String, Object> extra) throws Failure, IOException {
        switch (kind) {
            case "list":
                return list(options, request, vars, extra);
            case "item": {
                Map<String, Object> item = find(options, request).get(0);
                vars.put("item", item);
                vars.put("id", item.get(idField(options)));
                return item;
            }
            case "create":
                return create(options, request, vars);
            case "update":
                return update(options, request, vars);
            case "delete":
                collection(options).removeAll(find(options, request));
                return null;
            case "login":
                return login(options, request, vars);
            case "upload":
                return store(options, request, vars);
            case "error":
                throw failure(options, 500, "error");
            case "object":
                return null;
            default:
                throw new Failure(500, "unknown kind " + kind + " in the data file");
        }
    }

    private Object list(Map<String, Object> options, ApiServer.Request request, Map<String, Object> vars,
                        Map<String, Object> extra) throws Failure, IOException {
        List<Map<String, Object>> items = new ArrayList<>();
        Map<String, Object> where = asMap(options.get("where"));
        Map<String, Object> filter = asMap(options.get("filter"));
        for (Map<String, Object> item : collection(options)) {
            boolean keep = true;
            for (Map.Entry<String, Object> e : where.entrySet()) {
                keep &= same(item.get(e.getKey()), e.getValue());
            }
            for (Map.Entry<String, Object> e : filter.entrySet()) {
                String value = request.params.get(e.getKey());
                if (value != null && !value.isEmpty()) {
                    boolean any = false;
                    for (String one : value.split(",")) {
                        any |= same(item.get(String.valueOf(e.getValue())), one.trim());
                    }
                    keep &= any;
                }
            }
            if (keep) {
                items.add(item);
            }
        }
        String paging = String.valueOf(options.getOrDefault("paging", "none"));
        int total = items.size();
        int size = number(param(request, options, "sizeParam", SIZE_PARAMS), intOption(options, "pageSize", 20));
        if (size <= 0) {
            size = 20;
        }
        vars.put("total", total);
        vars.put("pageSize", size);
        vars.put("pageCount", (total + size - 1) / size);
        if (paging.equals("cursor")) {
            String cursor = param(request, options, "cursorParam", CURSOR_PARAMS);
            int from = 0;
            if (cursor != null && !cursor.isEmpty()) {
                from = total;
                for (int i = 0; i < total; i++) {
                    if (same(items.get(i).get(idField(options)), cursor)) {
                        from = i + 1;
                        break;
                    }
                }
            }
            List<Map<String, Object>> page = items.subList(from, Math.min(total, from + size));
            vars.put("items", page);
            vars.put("hasMore", from + size < total);
            vars.put("cursor", page.isEmpty() ? cursor : String.valueOf(page.get(page.size() - 1).get(idField(options))));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("itemList", page);
            data.put("cursor", vars.get("cursor"));
            data.put("hasMore", vars.get("hasMore"));
            data.put("pageSize", size);
            data.put("pageCount", vars.get("pageCount"));
            data.put("total", total);
            return data;
        }
        if (paging.equals("page")) {
            int first = intOption(options, "firstPage", 1);
            int page = Math.max(first, number(param(request, options, "pageParam", PAGE_PARAMS), first));
            int from = Math.min(total, (page - first) * size);
            vars.put("items", items.subList(from, Math.min(total, from + size)));
            vars.put("page", page);
            vars.put("hasMore", from + size < total);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("page", page);
            info.put("pageSize", size);
            info.put("total", total);
            info.put("pageCount", vars.get("pageCount"));
            extra.put("paging", info);
            return vars.get("items");
        }
        vars.put("items", items);
        vars.put("hasMore", false);
        return items;
    }

    private Object create(Map<String, Object> options, ApiServer.Request request, Map<String, Object> vars)
            throws Failure, IOException {
        List<Map<String, Object>> items = collection(options);
        String idField = idField(options);
        long max = 0;
        for (Map<String, Object> other : items) {
            Object id = other.get(idField);
            if (id instanceof Number) {
                max = Math.max(max, ((Number) id).longValue());
            } else if (id != null && String.valueOf(id).matches("\\d{1,18}")) {
                max = Math.max(max, Long.parseLong(String.valueOf(id)));
            }
        }
        Object id = max + 1 <= Integer.MAX_VALUE ? (Object) (int) (max + 1) : (Object) (max + 1);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put(idField, id);
        item.putAll(asMap(render(options.get("defaults"), vars)));
        Object take = asMap(options.get("via")).get("take");
        if (take instanceof Collection) {
            Map<String, Object> record = viaRecord(options, request);
            for (Object name : (Collection<?>) take) {
                item.put(String.valueOf(name), record.get(String.valueOf(name)));
            }
        }
        for (Map.Entry<String, Object> field : fields(options, request).entrySet()) {
            item.put(field.getKey(), typedLike(items, field.getKey(), field.getValue()));
        }
        Map<String, Object> wrap = asMap(options.get("wrap"));
        boolean wrapped = item.get(wrap.get("field")) != null;
        for (Map.Entry<String, Object> when : asMap(wrap.get("when")).entrySet()) {
            wrapped &= String.valueOf(when.getValue()).equals(request.params.get(when.getKey()));
        }
        if (wrapped) {
            vars.put("value", item.get(wrap.get("field")));
            item.put(String.valueOf(wrap.get("field")), render(wrap.get("into"), vars));
        }
        item.put(idField, id);
        if ("first".equals(options.get("insert"))) {
            items.add(0, item);
        } else {
            items.add(item);
        }
        vars.put("item", item);
        vars.put("id", id);
        return item;
    }

    private Object update(Map<String, Object> options, ApiServer.Request request, Map<String, Object> vars)
            throws Failure, IOException {
        List<Map<String, Object>> found = find(options, request);
        for (Map<String, Object> item : found) {
            vars.put("item", item);
            item.putAll(asMap(render(options.get("set"), vars)));
            if (options.containsKey("fields")) {
                item.putAll(fields(options, request));
            }
        }
        vars.put("item", found.get(0));
        vars.put("id", found.get(0).get(idField(options)));
        return found.get(0);
    }

    private Object login(Map<String, Object> options, ApiServer.Request request, Map<String, Object> vars)
            throws Failure, IOException {
        Map<String, String> params = new LinkedHashMap<>(request.params);
        if (!asMap(options.get("via")).isEmpty()) {
            Map<String, Object> record = viaRecord(options, request);
            for (Map.Entry<String, Object> e : record.entrySet()) {
                params.putIfAbsent(e.getKey(), String.valueOf(e.getValue()));
            }
        }
        Map<String, Object> match = asMap(options.get("match"));
        String passwordParam = (String) options.get("passwordParam");
        for (Map<String, Object> user : collection(options)) {
            boolean ok = !match.isEmpty();
            for (Map.Entry<String, Object> e : match.entrySet()) {
                ok &= params.get(e.getKey()) != null && same(user.get(String.valueOf(e.getValue())), params.get(e.getKey()));
            }
            if (ok && passwordParam != null && user.get("password") != null) {
                ok = same(user.get("password"), params.get(passwordParam));
            }
            if (ok) {
                vars.put("item", user);
                vars.put("id", user.get(idField(options)));
                return user;
            }
        }
        throw failure(options, 1, "用户名或密码错误");
    }

    /** The item of the "via" collection whose field equals the request's param (e.g. an SMS made by a "create"). */
    private Map<String, Object> viaRecord(Map<String, Object> options, ApiServer.Request request)
            throws Failure, IOException {
        Map<String, Object> via = asMap(options.get("via"));
        Map<String, Object> record = null;
        String key = request.params.get(String.valueOf(via.get("param")));
        for (Map<String, Object> item : collection(String.valueOf(via.get("collection")))) {
            if (key != null && same(item.get(String.valueOf(via.getOrDefault("field", "id"))), key)) {
                record = item;
            }
        }
        if (record == null) {
            throw failure(options, 1, "验证码已失效");
        }
        return record;
    }

    /**
     * The "require" option: unless an item of its collection has fields equal to the request's params
     * ("match" {param: field}), the answer is its failure, with its errorCode, message and data.
     */
    private void require(Map<String, Object> options, ApiServer.Request request, Map<String, Object> vars)
            throws Failure, IOException {
        Map<String, Object> require = asMap(options.get("require"));
        if (require.isEmpty()) {
            return;
        }
        for (Map<String, Object> item : collection(require)) {
            boolean ok = true;
            for (Map.Entry<String, Object> e : asMap(require.get("match")).entrySet()) {
                String value = request.params.get(e.getKey());
                ok &= value != null && same(item.get(String.valueOf(e.getValue())), value);
            }
            if (ok) {
                return;
            }
        }
        Failure failure = failure(require, 400, "验证失败");
        failure.data = render(require.get("data"), vars);
        throw failure;
    }

    private Object store(Map<String, Object> options, ApiServer.Request request, Map<String, Object> vars)
            throws Failure {
        if (request.files.isEmpty()) {
            throw failure(options, 400, "没有上传文件");
        }
        List<String> urls = new ArrayList<>();
        for (Multipart.Part part : request.files.values()) {
            String id = String.valueOf(uploads.size() + 1);
            uploads.put(id, part);
            String name = part.fileName == null || part.fileName.isEmpty() ? "file" : part.fileName;
            urls.add(baseUrl + "/_uploads/" + id + "/" + URLEncoder.encode(name, StandardCharsets.UTF_8));
            if (!vars.containsKey("id")) {
                vars.put("id", id);
            }
        }
        vars.put("url", urls.get(0));
        vars.put("urls", urls);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", vars.get("id"));
        data.put("url", vars.get("url"));
        data.put("urls", urls);
        return data;
    }

    private Reply upload(String path) {
        Multipart.Part part = uploads.get(path.split("/")[0]);
        if (part == null) {
            return Reply.status(NOT_FOUND, "no such upload");
        }
        return new Reply(200, part.contentType, part.data);
    }

    /** The items of the option's collection whose idField equals the idParam parameter; never empty. */
    private List<Map<String, Object>> find(Map<String, Object> options, ApiServer.Request request)
            throws Failure, IOException {
        String value = request.params.get(String.valueOf(options.getOrDefault("idParam", "id")));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : collection(options)) {
            if (value != null && same(item.get(idField(options)), value)) {
                found.add(item);
            }
        }
        if (found.isEmpty()) {
            throw failure(options, NOT_FOUND, "数据不存在");
        }
        return found;
    }

    /** The parameters that make an item's fields: "fields", or all but the signing and common ones. */
    private static Map<String, Object> fields(Map<String, Object> options, ApiServer.Request request) {
        Map<String, Object> fields = new LinkedHashMap<>();
        Object named = options.get("fields");
        for (Map.Entry<String, String> e : request.params.entrySet()) {
            String name = e.getKey();
            boolean take = named instanceof Collection ? ((Collection<?>) named).contains(name)
                    : !name.startsWith("_") && !name.equals("sign") && !name.equals("authToken") && !name.equals("ssoToken");
            if (take) {
                fields.put(name, jsonOrText(e.getValue()));
            }
        }
        return fields;
    }

    /** A posted number stays a number where the collection's items hold that field as one. */
    private static Object typedLike(List<Map<String, Object>> items, String field, Object value) {
        if (value instanceof String && ((String) value).matches("-?\\d{1,18}")) {
            for (Map<String, Object> item : items) {
                if (item.get(field) instanceof Number) {
                    long number = Long.parseLong((String) value);
                    return number == (int) number ? (Object) (int) number : (Object) number;
                }
            }
        }
        return value;
    }

    private static Object jsonOrText(String value) {
        String trimmed = value.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            try {
                return JSON.parse(trimmed, Feature.OrderedField);
            } catch (RuntimeException notJson) {
                return value;
            }
        }
        return value;
    }

    private Map<String, Object> currentUser(ApiServer.Request request) throws IOException {
        String token = request.params.get("authToken");
        if (token == null || !new File(dataDir, "collections/users.json").isFile()) {
            return null;
        }
        for (Map<String, Object> user : collection("users")) {
            if (same(user.get("authToken"), token)) {
                return user;
            }
        }
        return null;
    }

    private List<Map<String, Object>> collection(Map<String, Object> options) throws Failure, IOException {
        Object name = options.get("collection");
        if (name == null) {
            throw new Failure(500, "the data file names no collection");
        }
        if (!new File(dataDir, "collections/" + name + ".json").isFile() && !collections.containsKey(String.valueOf(name))) {
            throw new Failure(500, "no collection " + name);
        }
        return collection(String.valueOf(name));
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> collection(String name) throws IOException {
        List<Map<String, Object>> items = collections.get(name);
        if (items == null) {
            items = new ArrayList<>();
            File file = new File(dataDir, "collections/" + name + ".json");
            if (file.isFile()) {
                for (Object item : (List<Object>) readJson(file)) {
                    items.add((Map<String, Object>) item);
                }
            }
            collections.put(name, items);
        }
        return items;
    }

    private static Object readJson(File file) throws IOException {
        return JSON.parse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), Feature.OrderedField);
    }

    private static String idField(Map<String, Object> options) {
        return String.valueOf(options.getOrDefault("idField", "id"));
    }

    private static Failure failure(Map<String, Object> options, int code, String message) {
        return new Failure(intOption(options, "errorCode", code), String.valueOf(options.getOrDefault("message", message)));
    }

    private static String param(ApiServer.Request request, Map<String, Object> options, String option, List<String> names) {
        List<String> candidates = options.containsKey(option)
                ? Collections.singletonList(String.valueOf(options.get(option))) : names;
        for (String name : candidates) {
            String value = request.params.get(name);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static int intOption(Map<String, Object> options, String name, int fallback) {
        Object value = options.get(name);
        return value instanceof Number ? ((Number) value).intValue() : number(value == null ? null : String.valueOf(value), fallback);
    }

    private static boolean same(Object value, Object other) {
        return value != null && other != null && String.valueOf(value).equals(String.valueOf(other));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : Collections.emptyMap();
    }

    /** Fills a template: "$name" strings by the value, "${name}" inside strings by its text. */
    private static Object render(Object template, Map<String, Object> vars) {
        if (template instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) template).entrySet()) {
                out.put(String.valueOf(e.getKey()), render(e.getValue(), vars));
            }
            return out;
        }
        if (template instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) template) {
                out.add(render(o, vars));
            }
            return out;
        }
        if (template instanceof String) {
            Matcher whole = WHOLE.matcher((String) template);
            if (whole.matches()) {
                return lookup(whole.group(1), vars);
            }
            Matcher inside = INSIDE.matcher((String) template);
            StringBuffer out = new StringBuffer();
            while (inside.find()) {
                Object value = lookup(inside.group(1), vars);
                inside.appendReplacement(out, Matcher.quoteReplacement(value == null ? "" : String.valueOf(value)));
            }
            inside.appendTail(out);
            return out.toString();
        }
        return template;
    }

    private static Object lookup(String name, Map<String, Object> vars) {
        Object value = vars;
        for (String part : name.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(part) : null;
        }
        return value;
    }

    private static Map<String, Object> envelope(boolean success, int errorCode, String message, Object data) {
        Map<String, Object> envelope = new LinkedHashMap<>();
        envelope.put("success", success);
        envelope.put("errorCode", errorCode);
        envelope.put("message", message);
        if (data != null) {
            envelope.put("data", data);
        }
        return envelope;
    }

    private static Reply json(int status, Object value) {
        return new Reply(status, "application/json; charset=utf-8",
                JSON.toJSONString(value, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }
}

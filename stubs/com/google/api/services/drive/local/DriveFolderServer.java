/*
 * Stand-in for the Google Drive v3 service (www.googleapis.com/drive/v3), which can't be reached
 * here: a small HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that answers the Drive
 * v3 calls the app's real Drive client makes (files.list with its query, spaces, fields and
 * pages; revisions.list; revisions.get with alt=media, also in byte ranges) from
 * a folder on this machine. The app reaches it when the system property "drive.root.url" (read
 * by googledrive/DriveHelper) is set to getRootUrl().
 *
 * The folder is the app-data folder of one account. Each file of it is a folder named by the
 * file's id:
 *   <id>/file.properties      name=..., description=... (the file's metadata)
 *   <id>/revisions/<revId>    the content of each revision; its modified time is the revision's
 * Access needs no token: the account stand-in (GoogleAccountCredential) has none.
 */
package com.google.api.services.drive.local;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Routes every request under /drive/v3/ to handle. handle splits the path into segments and picks
 * files.list, revisions.list or revisions.get by how many segments there are. It turns a thrown
 * DriveError into Drive's JSON error body and always closes the exchange. Each listing is rebuilt
 * from the folder on every request, then cut into a page and filtered by the fields parameter.
 */
public final class DriveFolderServer {
  /** The alias Drive gives the app-data folder, and the space its files are in. */
  private static final String APP_DATA = "appDataFolder";
  /**
   * Page lengths are fixed; Drive's pageSize parameter is never read.
   */
  private static final int FILES_PAGE_SIZE = 100;
  private static final int REVISIONS_PAGE_SIZE = 200;

  private final File folder;
  private final HttpServer server;

  private DriveFolderServer(File folder, HttpServer server) {
    this.folder = folder;
    this.server = server;
  }

  /** Serves the files in folder on a free port of 127.0.0.1 until stop(). */
  public static DriveFolderServer start(File folder) throws IOException {
    HttpServer server =
        HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
    DriveFolderServer drive = new DriveFolderServer(folder, server);
    server.createContext("/drive/v3/", drive::handle);
    server.start();
    return drive;
  }

  /** The root URL to give the Drive client (Drive.Builder.setRootUrl), ending in "/". */
  public String getRootUrl() {
    return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException {
    try {
      // Only reads are served; Drive's POST, PATCH and DELETE calls get 405 here.
      if (!"GET".equals(exchange.getRequestMethod())) {
        throw new DriveError(405, "methodNotAllowed", "Method not allowed.", null, null);
      }
      Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
      String[] path = exchange.getRequestURI().getPath().substring("/drive/v3/".length()).split("/");
      if (path.length == 1 && path[0].equals("files")) {
        sendJson(exchange, listFiles(params), params.get("fields"));
      } else if (path.length == 3 && path[0].equals("files") && path[2].equals("revisions")) {
        sendJson(exchange, listRevisions(fileDir(path[1]), params), params.get("fields"));
      } else if (path.length == 4 && path[0].equals("files") && path[2].equals("revisions")) {
        File revision = revisionFile(fileDir(path[1]), path[3]);
        // Drive answers revisions.get without alt=media with the revision's metadata; here that
        // request gets a 400.
        if (!"media".equals(params.get("alt"))) {
          throw new DriveError(400, "badRequest", "Only alt=media is answered here.", "parameter",
              "alt");
        }
        sendMedia(exchange, revision);
      } else {
        // files.get, which Drive answers, gets 404 here like any other unknown path.
        throw new DriveError(404, "notFound", "Not Found", null, null);
      }
    } catch (DriveError e) {
      sendError(exchange, e);
    } finally {
      exchange.close();
    }
  }

  // files.list

  private JsonObject listFiles(Map<String, String> params) throws DriveError {
    // Files exist only in the app-data space, so the default space "drive", which Drive fills with
    // the user's own files, lists nothing.
    List<String> spaces = Arrays.asList(params.getOrDefault("spaces", "drive").split("\\s*,\\s*"));
    Query query = params.containsKey("q") ? new Query(params.get("q")) : null;
    List<JsonObject> matches = new ArrayList<>();
    if (spaces.contains(APP_DATA)) {
      File[] dirs = folder.listFiles(File::isDirectory);
      if (dirs != null) {
        Arrays.sort(dirs);
        for (File dir : dirs) {
          JsonObject file = fileJson(dir);
          if (query == null || query.matches(file)) {
            matches.add(file);
          }
        }
      }
    }
    JsonObject list = new JsonObject();
    list.addProperty("kind", "drive#fileList");
    list.addProperty("incompleteSearch", false);
    list.add("files", page(matches, params.get("pageToken"), FILES_PAGE_SIZE, list));
    return list;
  }

  private JsonObject fileJson(File dir) throws DriveError {
    Properties properties = new Properties();
    File metadata = new File(dir, "file.properties");
    if (metadata.isFile()) {
      try (Reader in = Files.newBufferedReader(metadata.toPath(), StandardCharsets.UTF_8)) {
        properties.load(in);
      } catch (IOException e) {
        throw new DriveError(500, "internalError", "Cannot read " + metadata, null, null);
      }
    }
    JsonObject file = new JsonObject();
    file.addProperty("kind", "drive#file");
    file.addProperty("id", dir.getName());
    file.addProperty("name", properties.getProperty("name", dir.getName()));
    if (properties.getProperty("description") != null) {
      file.addProperty("description", properties.getProperty("description"));
    }
    // Every file and revision is typed application/octet-stream here, whatever was uploaded.
    file.addProperty("mimeType", "application/octet-stream");
    JsonArray parents = new JsonArray();
    parents.add(APP_DATA);
    file.add("parents", parents);
    long modified = 0;
    for (File revision : revisions(dir)) {
      modified = Math.max(modified, revision.lastModified());
    }
    file.addProperty("modifiedTime", Instant.ofEpochMilli(modified).toString());
    file.addProperty("webContentLink",
        getRootUrl() + "drive/v3/files/" + dir.getName() + "?alt=media");
    return file;
  }

  // revisions.list and revisions.get

  private JsonObject listRevisions(File dir, Map<String, String> params) throws DriveError {
    List<JsonObject> all = new ArrayList<>();
    for (File revision : revisions(dir)) {
      all.add(revisionJson(revision));
    }
    JsonObject list = new JsonObject();
    list.addProperty("kind", "drive#revisionList");
    list.add("revisions", page(all, params.get("pageToken"), REVISIONS_PAGE_SIZE, list));
    return list;
  }

  private static JsonObject revisionJson(File revision) {
    JsonObject json = new JsonObject();
    json.addProperty("kind", "drive#revision");
    json.addProperty("id", revision.getName());
    json.addProperty("mimeType", "application/octet-stream");
    json.addProperty("modifiedTime", Instant.ofEpochMilli(revision.lastModified()).toString());
    // Drive sends int64 values as JSON strings.
    json.addProperty("size", String.valueOf(revision.length()));
    return json;
  }

  /** The revisions of a file, oldest first, as Drive lists them. */
  private static List<File> revisions(File dir) {
    File[] files = new File(dir, "revisions").listFiles(File::isFile);
    List<File> list = files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    list.sort((a, b) -> a.lastModified() != b.lastModified()
        ? Long.compare(a.lastModified(), b.lastModified()) : a.getName().compareTo(b.getName()));
    return list;
  }

  private File fileDir(String fileId) throws DriveError {
    File dir = new File(folder, fileId);
    if (fileId.isEmpty() || fileId.startsWith(".") || !dir.isDirectory()) {
      throw new DriveError(404, "notFound", "File not found: " + fileId + ".", "parameter",
          "fileId");
    }
    return dir;
  }

  private static File revisionFile(File dir, String revisionId) throws DriveError {
    File revision = new File(new File(dir, "revisions"), revisionId);
    if (revisionId.isEmpty() || revisionId.startsWith(".") || !revision.isFile()) {
      throw new DriveError(404, "notFound", "Revision not found: " + revisionId + ".",
          "parameter", "revisionId");
    }
    return revision;
  }

  /** One page of items; adds nextPageToken (the next item's index) to list when more follow. */
  private static JsonArray page(List<JsonObject> items, String token, int size, JsonObject list)
      throws DriveError {
    int from = 0;
    if (token != null && !token.isEmpty()) {
      try {
        from = Integer.parseInt(token);
      } catch (NumberFormatException e) {
        from = -1;
      }
      if (from < 0 || from > items.size()) {
        throw new DriveError(400, "invalid", "Invalid Value", "parameter", "pageToken");
      }
    }
    int to = Math.min(items.size(), from + size);
    JsonArray page = new JsonArray();
    for (JsonObject item : items.subList(from, to)) {
      page.add(item);
    }
    if (to < items.size()) {
      // The token is the next item's index, so 250 items give the tokens "100" and then "200";
      // Drive's tokens are opaque.
      list.addProperty("nextPageToken", String.valueOf(to));
    }
    return page;
  }

  // Answers

  private static void sendJson(HttpExchange exchange, JsonObject body, String fields)
      throws IOException, DriveError {
    JsonElement shown = fields == null || fields.trim().isEmpty() || fields.trim().equals("*")
        ? body : select(body, parseFields(fields.trim()));
    byte[] bytes = shown.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
    exchange.sendResponseHeaders(200, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  /** The content, whole or the byte range the Range header asks for. */
  private static void sendMedia(HttpExchange exchange, File content) throws IOException, DriveError {
    long length = content.length();
    long first = 0;
    long last = length - 1;
    String range = exchange.getRequestHeaders().getFirst("Range");
    boolean partial = range != null && range.startsWith("bytes=") && length > 0;
    if (partial) {
      String[] ends = range.substring("bytes=".length()).trim().split("-", -1);
      try {
        // Two kinds of Range fail to parse here and send the whole file with 200 instead of what
        // HTTP defines. A suffix range such as bytes=-500 leaves ends[0] empty, and a list such as
        // bytes=0-9,20-29 puts a comma into a number.
        first = Long.parseLong(ends[0].trim());
        if (ends.length > 1 && !ends[1].trim().isEmpty()) {
          last = Math.min(last, Long.parseLong(ends[1].trim()));
        }
      } catch (NumberFormatException e) {
        partial = false;
      }
      if (partial && (first > last || first >= length)) {
        exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
        throw new DriveError(416, "requestedRangeNotSatisfiable",
            "Request range not satisfiable", "header", "Range");
      }
    }
    if (!partial) {
      first = 0;
      last = length - 1;
    }
    long count = last - first + 1;
    exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
    if (partial) {
      exchange.getResponseHeaders().set("Content-Range",
          "bytes " + first + "-" + last + "/" + length);
    }
    exchange.sendResponseHeaders(partial ? 206 : 200, count == 0 ? -1 : count);
    if (count == 0) {
      return;
    }
    try (InputStream in = new FileInputStream(content);
         OutputStream out = exchange.getResponseBody()) {
      in.skip(first);
      byte[] buffer = new byte[8192];
      long left = count;
      int n;
      while (left > 0 && (n = in.read(buffer, 0, (int) Math.min(buffer.length, left))) != -1) {
        out.write(buffer, 0, n);
        left -= n;
      }
    }
  }

  /** Drive's JSON error body. */
  private static void sendError(HttpExchange exchange, DriveError e) throws IOException {
    JsonObject item = new JsonObject();
    item.addProperty("domain", "global");
    item.addProperty("reason", e.reason);
    item.addProperty("message", e.getMessage());
    if (e.locationType != null) {
      item.addProperty("locationType", e.locationType);
      item.addProperty("location", e.location);
    }
    JsonArray errors = new JsonArray();
    errors.add(item);
    JsonObject error = new JsonObject();
    error.add("errors", errors);
    error.addProperty("code", e.code);
    error.addProperty("message", e.getMessage());
    JsonObject body = new JsonObject();
    body.add("error", error);
    byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
    exchange.sendResponseHeaders(e.code, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static Map<String, String> parseQuery(String rawQuery) {
    Map<String, String> params = new HashMap<>();
    if (rawQuery == null) {
      return params;
    }
    for (String pair : rawQuery.split("&")) {
      int eq = pair.indexOf('=');
      String name = decode(eq < 0 ? pair : pair.substring(0, eq));
      params.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
    }
    return params;
  }

  private static String decode(String s) {
    try {
      return URLDecoder.decode(s, "UTF-8");
    } catch (UnsupportedEncodingException e) {
      throw new AssertionError(e);
    }
  }

  // The fields parameter: "a, b(c, d)" keeps those members of the answer.

  /** Keeps the selected members of json; a member with sub-fields keeps those of its value. */
  private static JsonElement select(JsonElement json, Map<String, Object> fields) {
    if (json.isJsonArray()) {
      JsonArray out = new JsonArray();
      for (JsonElement item : json.getAsJsonArray()) {
        out.add(select(item, fields));
      }
      return out;
    }
    if (!json.isJsonObject()) {
      return json;
    }
    JsonObject out = new JsonObject();
    for (Map.Entry<String, Object> field : fields.entrySet()) {
      // A name with "/", which Drive reads as a path such as files/id, is looked up here as one
      // literal key and keeps nothing.
      JsonElement value = json.getAsJsonObject().get(field.getKey());
      if (value != null) {
        @SuppressWarnings("unchecked")
        Map<String, Object> sub = (Map<String, Object>) field.getValue();
        out.add(field.getKey(), sub == null ? value : select(value, sub));
      }
    }
    return out;
  }

  private static Map<String, Object> parseFields(String text) throws DriveError {
    int[] at = {0};
    Map<String, Object> fields = parseFieldList(text, at);
    if (at[0] != text.length()) {
      throw invalidFields();
    }
    return fields;
  }

  /** Names mapped to their sub-fields (null: the whole value), up to the end or a ")". */
  private static Map<String, Object> parseFieldList(String text, int[] at) throws DriveError {
    Map<String, Object> fields = new HashMap<>();
    while (true) {
      int start = at[0];
      while (at[0] < text.length() && "(),".indexOf(text.charAt(at[0])) < 0) {
        at[0]++;
      }
      String name = text.substring(start, at[0]).trim();
      if (name.isEmpty() || name.contains(" ")) {
        throw invalidFields();
      }
      Map<String, Object> sub = null;
      if (at[0] < text.length() && text.charAt(at[0]) == '(') {
        at[0]++;
        sub = parseFieldList(text, at);
        if (at[0] >= text.length() || text.charAt(at[0]) != ')') {
          throw invalidFields();
        }
        at[0]++;
        while (at[0] < text.length() && text.charAt(at[0]) == ' ') {
          at[0]++;
        }
      }
      fields.put(name, sub);
      if (at[0] < text.length() && text.charAt(at[0]) == ',') {
        at[0]++;
      } else {
        return fields;
      }
    }
  }

  private static DriveError invalidFields() {
    return new DriveError(400, "invalidParameter", "Invalid field selection", "parameter",
        "fields");
  }

  /**
   * A files.list query: terms "'<id>' in parents" and "name = '<text>'", joined by "and" and "or"
   * ("and" binding closer).
   */
  private static final class Query {
    private interface Node {
      boolean test(JsonObject file);
    }

    /** A quoted string (with backslash escapes), "=", or a word. */
    private static final Pattern TOKEN = Pattern.compile("\\s*('(?:[^'\\\\]|\\\\.)*'|=|[A-Za-z]+)");
    private final List<String> tokens = new ArrayList<>();
    private int at;
    private final Node root;

    Query(String q) throws DriveError {
      Matcher token = TOKEN.matcher(q);
      int end = 0;
      while (token.find()) {
        if (!q.substring(end, token.start()).trim().isEmpty()) {
          throw invalid();
        }
        tokens.add(token.group().trim());
        end = token.end();
      }
      if (!q.substring(end).trim().isEmpty()) {
        throw invalid();
      }
      root = parseOr();
      if (at != tokens.size()) {
        throw invalid();
      }
    }

    boolean matches(JsonObject file) {
      return root.test(file);
    }

    private Node parseOr() throws DriveError {
      Node left = parseAnd();
      while (at < tokens.size() && tokens.get(at).equalsIgnoreCase("or")) {
        at++;
        Node a = left;
        Node b = parseAnd();
        left = file -> a.test(file) || b.test(file);
      }
      return left;
    }

    private Node parseAnd() throws DriveError {
      Node left = parseTerm();
      while (at < tokens.size() && tokens.get(at).equalsIgnoreCase("and")) {
        at++;
        Node a = left;
        Node b = parseTerm();
        left = file -> a.test(file) && b.test(file);
      }
      return left;
    }

    /**
     * Only these two term forms parse; Drive's other operators such as contains, != or not, and
     * parentheses, give 400 here.
     */
    private Node parseTerm() throws DriveError {
      String first = next();
      if (first.startsWith("'")) {
        String parentId = unquote(first);
        expect("in");
        expect("parents");
        return file -> {
          for (JsonElement parent : file.getAsJsonArray("parents")) {
            if (parent.getAsString().equals(parentId)) {
              return true;
            }
          }
          return false;
        };
      }
      if (!first.equals("name")) {
        throw invalid();
      }
      expect("=");
      String operand = next();
      if (!operand.startsWith("'")) {
        throw invalid();
      }
      String name = unquote(operand);
      return file -> file.get("name").getAsString().equals(name);
    }

    private String next() throws DriveError {
      if (at >= tokens.size()) {
        throw invalid();
      }
      return tokens.get(at++);
    }

    private void expect(String token) throws DriveError {
      if (!next().equalsIgnoreCase(token)) {
        throw invalid();
      }
    }

    /** The text of a quoted string, with its backslash escapes undone. */
    private static String unquote(String token) {
      return token.substring(1, token.length() - 1).replaceAll("\\\\(.)", "$1");
    }

    private static DriveError invalid() {
      return new DriveError(400, "invalid", "Invalid Value", "parameter", "q");
    }
  }

  private static final class DriveError extends Exception {
    final int code;
    final String reason;
    final String locationType;
    final String location;

    DriveError(int code, String reason, String message, String locationType, String location) {
      super(message);
      this.code = code;
      this.reason = reason;
      this.locationType = locationType;
      this.location = location;
    }
  }
}

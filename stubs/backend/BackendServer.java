/*
 * Stand-in for the app's PHP backend (server_link.php, the endpoints named in utils/Constant.java and
 * the picture upload), written from the client's calls. It runs on the JDK's HTTP server at
 * 127.0.0.1, starts from the data file beside it (stubs/backend/data.json) and keeps users, mining
 * sessions, silver tasks, teams, referral bonuses, mystery boxes and uploads in memory. Every answer
 * is computed from that state. The one-time codes it would e-mail go to an outbox (lastOtp) and the log.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class BackendServer {

    public static final String DEFAULT_DATA_FILE = "stubs/backend/data.json";
    // The 6 free hours of every mining session, hard-coded in the client too.
    private static final long FREE_SECONDS = 21600;
    private static final long OTP_VALID_SECONDS = 600;
    private static final long DELETION_GRACE_SECONDS = 30L * 24 * 3600;
    private static final DateTimeFormatter MINING_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd-HH:mm:ss");
    private static final DateTimeFormatter BONUS_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String DENIED = "Invalid email or password, or the account is not active";
    private static final String EMAIL_PATTERN = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";

    private final HttpServer http;
    private final Map<String, Function<Request, Reply>> routes = new HashMap<>();
    private final Map<String, String> serverConfig;
    private final Map<String, String> settings;
    private final Map<String, String> coinSettings;
    private final Map<String, String> adsSettings;
    private final JsonArray currencies;
    private final JsonArray boxes;
    private final List<User> users = new ArrayList<>();
    private final List<Session> sessions = new ArrayList<>();
    private final List<Bonus> bonuses = new ArrayList<>();
    private final Map<String, BoxState> boxStates = new HashMap<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, String> outbox = new HashMap<>();
    private final Random random = new SecureRandom();
    private long clockOffset;
    private int nextId = 1;

    private BackendServer(int port, String dataFile) throws IOException {
        JsonObject data = JsonParser.parseString(
                new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        serverConfig = row(data, "server_config");
        settings = row(data, "settings");
        coinSettings = row(data, "coin_settings");
        adsSettings = row(data, "ads_settings");
        currencies = data.has("currencies") ? data.getAsJsonArray("currencies") : new JsonArray();
        boxes = data.has("mystery_boxes") ? data.getAsJsonArray("mystery_boxes") : new JsonArray();
        if (data.has("users")) {
            for (JsonElement element : data.getAsJsonArray("users")) {
                seedUser(element.getAsJsonObject());
            }
        }

        routes.put("server_link.php", this::serverLink);
        routes.put("other_settings.php", this::otherSettings);
        routes.put("login.php", this::login);
        routes.put("create_account.php", this::createAccount);
        routes.put("setup_username.php", this::setupUsername);
        routes.put("setup_invite.php", this::setupInvite);
        routes.put("update_tour_guide.php", this::updateTourGuide);
        routes.put("reactivate_account.php", this::reactivateAccount);
        routes.put("delete_account_request.php", this::deleteAccount);
        routes.put("edit_profile.php", this::profile);
        routes.put("update_profile.php", this::profile);
        routes.put("change_password.php", this::changePassword);
        routes.put("otp_request.php", this::otpRequest);
        routes.put("verify_otp_and_set_password.php", this::verifyOtp);
        routes.put("start_mining.php", this::startMining);
        routes.put("start_coin.php", this::startCoin);
        routes.put("get_team.php", this::getTeam);
        routes.put("bonus_history.php", this::bonusHistory);
        routes.put("claim_bonus.php", this::claimBonus);
        routes.put("mystery_boxes.php", this::mysteryBoxes);
        routes.put("open_mystery_boxes.php", this::openMysteryBox);
        routes.put("get_currencies.php", this::getCurrencies);

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 at the port (0 for any free one) with the data file's state. */
    public static BackendServer start(int port, String dataFile) throws IOException {
        return new BackendServer(port, dataFile == null ? DEFAULT_DATA_FILE : dataFile);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server's own address, ending with '/': what server_link.php answers as server_link. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The live settings row of other_settings.php (e.g. "maintenance", "update_version"). */
    public Map<String, String> settings() {
        return settings;
    }

    public Map<String, String> coinSettings() {
        return coinSettings;
    }

    /** The live ads settings row (the ad unit ids and the "type|network" of each button). */
    public Map<String, String> adsSettings() {
        return adsSettings;
    }

    /** The live record of the account with this e-mail, or null. */
    public synchronized User user(String email) {
        return find(email);
    }

    /** The last one-time code "e-mailed" to this address, or null. */
    public synchronized String lastOtp(String email) {
        return email == null ? null : outbox.get(email.trim().toLowerCase(Locale.ROOT));
    }

    /** Moves the server's clock forward (or back) by the given seconds. */
    public synchronized void moveClock(long seconds) {
        clockOffset += seconds;
    }

    /** The server's now, in epoch seconds. */
    public synchronized long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = readRequest(exchange);
            synchronized (this) {
                reply = route(request);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = json(500, object("success", false, "message", "Server error"));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(Request request) {
        String path = request.path.startsWith("/") ? request.path.substring(1) : request.path;
        if (path.startsWith("upload.php")) {
            return upload(request);
        }
        if (path.startsWith("uploads/")) {
            Upload upload = uploads.get(path.substring("uploads/".length()));
            return upload == null ? json(404, object("success", false, "message", "Not found"))
                    : new Reply(200, upload.contentType, upload.bytes);
        }
        if (path.startsWith("images/")) {
            return new Reply(200, "image/png", png(path));
        }
        Function<Request, Reply> endpoint = routes.get(path);
        if (endpoint == null) {
            return json(404, object("success", false, "message", "Not found"));
        }
        return endpoint.apply(request);
    }

    // Keys come alike from the query string and a JSON, form or multipart body.
    private static Request readRequest(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.path = exchange.getRequestURI().getPath();
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
            parseMultipart(body, type, request);
        } else if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                request.params.put(entry.getKey(), value.isJsonNull() ? null
                        : value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        } else {
            parseForm(text, request.params);
        }
        return request;
    }

    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String type, Request request) {
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return;
        }
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "").split(";")[0].trim();
        // ISO-8859-1 maps each byte to one char, so indexes stay byte offsets.
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        int start = raw.indexOf(boundary);
        while (start >= 0) {
            int headersStart = start + boundary.length() + 2;
            int next = raw.indexOf("\r\n" + boundary, headersStart);
            int headersEnd = raw.indexOf("\r\n\r\n", headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = raw.substring(headersStart, headersEnd);
            byte[] content = raw.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
            String name = headerValue(headers, "name");
            String fileName = headerValue(headers, "filename");
            if (name != null && fileName != null) {
                request.files.put(name, new Upload(fileName, "application/octet-stream", content));
            } else if (name != null) {
                request.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            start = next + 2;
        }
    }

    private static String headerValue(String headers, String key) {
        for (String part : headers.split("[;\r\n]")) {
            String trimmed = part.trim();
            if (trimmed.startsWith(key + "=")) {
                return trimmed.substring(key.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- bootstrap

    private Reply serverLink(Request request) {
        return json(200, object("server_link", baseUrl(),
                "refresh_timeout", Integer.parseInt(serverConfig.getOrDefault("refresh_timeout", "6000")),
                "mining_title", serverConfig.getOrDefault("mining_title", "Mining")));
    }

    private Reply otherSettings(Request request) {
        Gson gson = new Gson();
        return json(200, object("coin_settings", list(gson.toJsonTree(coinSettings)),
                "ads_settings", list(gson.toJsonTree(adsSettings)),
                "settings", list(gson.toJsonTree(settings))));
    }

    // ---------------------------------------------------------------- accounts

    private Reply login(Request request) {
        if (blank(request.get("email")) || blank(request.get("password"))) {
            return json(400, object("message", "Email and password are required"));
        }
        User user = authenticate(request.get("email"), request.get("password"));
        if (user == null) {
            return json(401, object("message", "Invalid email or password"));
        }
        String picture = user.profilePicture == null ? "" : user.profilePicture;
        String banReason = user.accountStatus.equals("active") ? (user.tourGuideDone ? "done" : "")
                : (blank(user.banReason) ? "Your account is " + user.accountStatus : user.banReason);
        return json(200, object("id", String.valueOf(user.id), "name", user.name, "email", user.email,
                "phone", user.phone, "country", user.country,
                "username", user.username == null ? "" : user.username,
                "coin", String.valueOf(user.coin), "balance", amount(user.balance),
                "account_status", user.accountStatus, "ban_reason", banReason,
                "username_count", String.valueOf(user.usernameCount), "invite_setup", user.inviteSetup,
                "total_team", String.valueOf(team(user).size()),
                "last_active", picture, "profile_picture", picture));
    }

    private Reply createAccount(Request request) {
        String name = trim(request.get("name"));
        String email = trim(request.get("email"));
        String phone = phone(request.get("phone"));
        String country = trim(request.get("country"));
        String password = trim(request.get("password"));
        if (blank(name) || blank(email) || blank(country) || blank(password) || phone.isEmpty()) {
            return json(400, object("message", "All fields are required"));
        }
        if (!email.matches(EMAIL_PATTERN)) {
            return json(400, object("message", "Invalid email address"));
        }
        if (phone.length() < 5) {
            return json(400, object("message", "Invalid phone number"));
        }
        if (password.length() < 8) {
            return json(400, object("message", "Password must be at least 8 characters"));
        }
        boolean emailFound = find(email) != null;
        boolean phoneFound = users.stream().anyMatch(u -> phone.equals(u.phone));
        if (emailFound || phoneFound) {
            return json(402, object("is_email_found", emailFound, "is_phone_found", phoneFound));
        }
        User user = new User();
        user.id = nextId++;
        user.name = name;
        user.email = email;
        user.phone = phone;
        user.country = country;
        user.setPassword(password);
        user.createdAt = now();
        user.lastActive = user.createdAt;
        users.add(user);
        return ok("Account created");
    }

    private Reply setupUsername(Request request) {
        User user = activeUser(request);
        if (user == null) {
            return fail(DENIED);
        }
        String username = trim(request.get("username"));
        if (username == null || !username.matches("[a-zA-Z0-9]{4,14}")) {
            return fail("Username must be 4 to 14 letters or digits");
        }
        if (users.stream().anyMatch(u -> u != user && username.equalsIgnoreCase(u.username))) {
            return fail("Username already taken");
        }
        if (!username.equals(user.username)) {
            user.username = username;
            user.usernameCount++;
        }
        return ok("Username saved");
    }

    private Reply setupInvite(Request request) {
        User user = activeUser(request);
        if (user == null) {
            return fail(DENIED);
        }
        if (!user.inviteSetup.equals("not_setup")) {
            return fail("Invite already set up");
        }
        String reason = request.get("reason");
        if ("skip".equals(reason)) {
            user.inviteSetup = "skipped";
            return ok("Invite skipped");
        }
        if (!"invite".equals(reason)) {
            return fail("Unknown reason");
        }
        String code = trim(request.get("username"));
        User inviter = users.stream().filter(u -> u.username != null && u.username.equalsIgnoreCase(code))
                .findFirst().orElse(null);
        if (inviter == null) {
            return fail("Invite code not found");
        }
        if (inviter == user) {
            return fail("You cannot use your own code");
        }
        user.invitedBy = inviter.id;
        user.inviteSetup = "setup";
        return ok("You joined the team of " + inviter.username);
    }

    private Reply updateTourGuide(Request request) {
        User user = activeUser(request);
        if (user == null) {
            return fail(DENIED);
        }
        user.tourGuideDone = true;
        return ok("Tour guide done");
    }

    private Reply reactivateAccount(Request request) {
        User user = authenticate(request.get("email"), request.get("password"));
        if (user == null) {
            return fail("Invalid email or password");
        }
        if (!user.accountStatus.equals("deactivate")) {
            return fail(user.accountStatus.equals("ban") ? "Your account is banned" : "Your account is already active");
        }
        user.accountStatus = "active";
        user.deletionRequestedAt = 0;
        user.banReason = "";
        return ok("Your account has been reactivated. Please log in again.");
    }

    private Reply deleteAccount(Request request) {
        User user = activeUser(request);
        if (user == null) {
            return fail(DENIED);
        }
        user.accountStatus = "deactivate";
        user.deletionRequestedAt = now();
        user.banReason = "Your account is scheduled for deletion on "
                + format(BONUS_TIME, user.deletionRequestedAt + DELETION_GRACE_SECONDS) + ". Tap Activate to restore it.";
        return ok("Your account has been deactivated and will be permanently deleted after 30 days. "
                + "Log in again to reactivate it.");
    }

    // edit_profile.php and update_profile.php: a picture link, or else the account details.
    private Reply profile(Request request) {
        boolean oldEmailGiven = request.params.containsKey("old_email");
        User user = authenticate(oldEmailGiven ? request.get("old_email") : request.get("email"), request.get("password"));
        if (user == null || !user.accountStatus.equals("active")) {
            return fail(DENIED);
        }
        if (request.params.containsKey("profile_picture")) {
            user.profilePicture = trim(request.get("profile_picture")) == null ? "" : trim(request.get("profile_picture"));
            return ok(user.profilePicture.isEmpty() ? "Profile picture removed" : "Profile picture updated");
        }
        String name = trim(request.get("name"));
        // edit_profile.php names the account by old_email; email is then the new address
        String email = oldEmailGiven ? trim(request.get("email")) : null;
        String phone = phone(request.get("phone"));
        String country = trim(request.get("country"));
        if (!blank(email) && !email.equalsIgnoreCase(user.email)) {
            if (!email.matches(EMAIL_PATTERN)) {
                return fail("Invalid email address");
            }
            if (find(email) != null) {
                return fail("Email already in use");
            }
        }
        if (!phone.isEmpty() && users.stream().anyMatch(u -> u != user && phone.equals(u.phone))) {
            return fail("Phone number already in use");
        }
        if (!blank(name)) {
            user.name = name;
        }
        if (!blank(email)) {
            user.email = email;
        }
        if (phone.length() >= 5) {
            user.phone = phone;
        }
        if (!blank(country)) {
            user.country = country;
        }
        return ok("Profile updated");
    }

    private Reply upload(Request request) {
        Upload file = request.files.get("file");
        User user = find(request.get("email"));
        if (file == null || file.bytes.length == 0 || user == null) {
            return json(400, object("success", false, "message", file == null ? "No file" : "Unknown account"));
        }
        String name = (nextId++) + "-" + file.name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(name, new Upload(name, contentType(name), file.bytes));
        return json(200, object("success", true, "message", "File uploaded", "file_url", baseUrl() + "uploads/" + name));
    }

    private Reply changePassword(Request request) {
        User user = authenticate(request.get("email"), request.get("password"));
        if (user == null) {
            return fail("Current password is incorrect");
        }
        String newPassword = trim(request.get("new_password"));
        if (newPassword == null || newPassword.length() < 8) {
            return fail("New password must be at least 8 characters");
        }
        user.setPassword(newPassword);
        return ok("Password changed");
    }

    private Reply otpRequest(Request request) {
        User user = find(request.get("email"));
        if (user == null) {
            return fail("No account found with this email");
        }
        user.otpCode = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        user.otpExpiresAt = now() + OTP_VALID_SECONDS;
        outbox.put(user.email.toLowerCase(Locale.ROOT), user.otpCode);
        System.out.println("[backend outbox] to " + user.email + ": your Krypton code is " + user.otpCode);
        return ok("A code was sent to " + user.email);
    }

    private Reply verifyOtp(Request request) {
        User user = find(request.get("email"));
        String otp = trim(request.get("otp"));
        if (user == null || user.otpCode == null || !user.otpCode.equals(otp) || now() > user.otpExpiresAt) {
            return fail("Invalid or expired code");
        }
        // "get" only checks the code; any other reason also sets the password.
        if ("get".equals(request.get("reason"))) {
            return ok("Code verified");
        }
        String password = trim(request.get("password"));
        if (password == null || password.length() < 8) {
            return fail("Password must be at least 8 characters");
        }
        user.setPassword(password);
        user.otpCode = null;
        return ok("Password changed");
    }

    // ---------------------------------------------------------------- mining and silvers

    private Reply startMining(Request request) {
        User user = activeUser(request);
        if (user == null) {
            return miningReply(null, null, false, DENIED, 0);
        }
        String reason = request.get("reason");
        Session session = runningSession(user);
        if ("start".equals(reason)) {
            int coins = (int) number(request.get("coins"));
            if (session != null) {
                // A repeated start changes nothing; the client shows coin less the coins it sent.
                return miningReply(user, session, true, "in_progress", user.coin + coins);
            }
            long duration = FREE_SECONDS + coins * (long) number(coinSettings.get("seconds_per_coin"));
            if (coins < 0 || coins > user.coin) {
                return miningReply(user, null, false, "Not enough silvers", user.coin);
            }
            if (duration > number(coinSettings.get("max_seconds_allow"))) {
                return miningReply(user, null, false, "The session would be too long", user.coin);
            }
            int coinBefore = user.coin;
            user.coin -= coins;
            session = new Session();
            session.userId = user.id;
            session.startAt = now();
            session.endAt = session.startAt + duration;
            session.coinsSpent = coins;
            session.tokenPerSec = number(coinSettings.get("token"));
            sessions.add(session);
            addReferralBonus(user, session);
            return miningReply(user, session, true, "in_progress", coinBefore);
        }
        if (!"get".equals(reason)) {
            return miningReply(user, session, false, "Unknown reason", user.coin);
        }
        return miningReply(user, session, true, session == null ? "idle" : "in_progress", user.coin);
    }

    private Reply miningReply(User user, Session session, boolean success, String message, int coin) {
        long now = now();
        return json(200, object("success", success, "message", message, "coin", String.valueOf(coin),
                "balance", amount(user == null ? 0 : user.balance),
                "token_per_sec", BigDecimal.valueOf(session == null ? number(coinSettings.get("token")) : session.tokenPerSec)
                        .stripTrailingZeros().toPlainString(),
                "total_team", String.valueOf(user == null ? 0 : team(user).size()),
                "server_time", format(MINING_TIME, now),
                "mining_end_time", format(MINING_TIME, session == null ? now : session.endAt),
                "total_mining_time_in_sec", String.valueOf(session == null ? 0 : session.endAt - session.startAt)));
    }

    // A teammate's session earns its inviter a share of the session's yield, claimable for a while.
    private void addReferralBonus(User user, Session session) {
        User inviter = user.invitedBy == null ? null : byId(user.invitedBy);
        if (inviter == null) {
            return;
        }
        Bonus bonus = new Bonus();
        bonus.id = nextId++;
        bonus.toUserId = inviter.id;
        bonus.fromUserId = user.id;
        bonus.fromUserName = user.username != null ? user.username : user.name;
        bonus.amount = (session.endAt - session.startAt) * session.tokenPerSec
                * number(serverConfig.getOrDefault("referral_percent", "10")) / 100;
        bonus.startAt = session.startAt;
        bonus.expireAt = bonus.startAt + (long) number(serverConfig.getOrDefault("bonus_expire_seconds", "86400"));
        bonuses.add(bonus);
    }

    private Reply startCoin(Request request) {
        User user = activeUser(request);
        if (user == null) {
            return fail(DENIED);
        }
        if (user.coinEndTime != 0 && now() >= user.coinEndTime) {
            user.coinClaims = 0;
            user.coinEndTime = 0;
        }
        int max = (int) number(coinSettings.get("max_coin_claim_allow"));
        String reason = request.get("reason");
        if ("start".equals(reason)) {
            if (user.coinClaims >= max) {
                return fail("All tasks claimed, the next one unlocks at " + format(MINING_TIME, user.coinEndTime));
            }
            user.coinClaims++;
            user.coin++;
            if (user.coinClaims == 1) {
                user.coinEndTime = now() + (long) number(coinSettings.get("claim_time_in_sec"));
            }
        } else if (!"get".equals(reason)) {
            return fail("Unknown reason");
        }
        return json(200, object("success", true, "message", "", "server_time", format(MINING_TIME, now()),
                "coin_end_time", user.coinEndTime == 0 ? "" : format(MINING_TIME, user.coinEndTime),
                "total_coin_claim", user.coinClaims - 1, "progress", user.coinClaims + "/" + max,
                "coin", String.valueOf(user.coin)));
    }

    // ---------------------------------------------------------------- team and referral rewards

    private Reply getTeam(Request request) {
        User user = activeUser(request);
        if (user == null) {
            return json(200, object("success", false, "message", DENIED, "data", new JsonArray()));
        }
        int page = Math.max(1, (int) number(request.get("page")));
        String perPageValue = request.get("perPage");
        int perPage = perPageValue == null ? 10 : Math.max(1, Math.min(100, (int) number(perPageValue)));
        List<User> team = team(user);
        team.sort(Comparator.comparingLong((User u) -> u.createdAt).thenComparingInt(u -> u.id).reversed());
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(team.size(), page * perPage); i++) {
            User member = team.get(i);
            settle(member);
            double earned = bonuses.stream().filter(b -> b.claimed && b.toUserId == user.id && b.fromUserId == member.id)
                    .mapToDouble(b -> b.amount).sum();
            data.add(object("uid", String.valueOf(member.id), "name", member.name,
                    "username", member.username == null ? "" : member.username,
                    "total_invite", String.valueOf(team(member).size()), "token", amount(earned),
                    "is_mining", runningSession(member) != null, "is_active", member.accountStatus.equals("active"),
                    "profile_url", member.profilePicture == null ? "" : member.profilePicture));
        }
        return json(200, object("success", true, "message", "", "data", data));
    }

    private Reply bonusHistory(Request request) {
        User user = activeUser(request);
        if (user == null) {
            return json(200, object("status", "error", "message", DENIED, "data", new JsonArray()));
        }
        JsonArray data = new JsonArray();
        for (Bonus bonus : openBonuses(user)) {
            data.add(object("id", String.valueOf(bonus.id), "to_user_id", String.valueOf(bonus.toUserId),
                    "from_user_name", bonus.fromUserName, "amount", amount(bonus.amount),
                    "server_time", format(BONUS_TIME, now()), "start_at", format(BONUS_TIME, bonus.startAt),
                    "expire_at", format(BONUS_TIME, bonus.expireAt)));
        }
        return json(200, object("status", "success", "data", data));
    }

    private Reply claimBonus(Request request) {
        User user = activeUser(request);
        if (user == null) {
            return fail(DENIED);
        }
        double total = 0;
        for (Bonus bonus : openBonuses(user)) {
            bonus.claimed = true;
            total += bonus.amount;
        }
        user.balance += total;
        String message = total == 0 ? "No team rewards to collect" : "You collected " + amount(total) + " Krypton";
        return json(200, object("success", true, "message", message, "amount", amount(total)));
    }

    private List<Bonus> openBonuses(User user) {
        List<Bonus> open = new ArrayList<>();
        for (Bonus bonus : bonuses) {
            if (bonus.toUserId == user.id && !bonus.claimed && bonus.expireAt > now()) {
                open.add(bonus);
            }
        }
        return open;
    }

    // ---------------------------------------------------------------- mystery boxes and currencies

    /** The live mystery box rows of the data file (e.g. set "coins_percentage"). */
    public JsonArray mysteryBoxes() {
        return boxes;
    }

    /** The live currency rows of the data file. */
    public JsonArray currencies() {
        return currencies;
    }

    private Reply mysteryBoxes(Request request) {
        User user = activeUser(request);
        if (user == null) {
            return json(401, object("success", false, "message", DENIED));
        }
        JsonArray data = new JsonArray();
        for (JsonElement element : boxes) {
            JsonObject box = element.getAsJsonObject().deepCopy();
            BoxState state = boxState(user, box);
            boolean cycling = state.cycleEndAt > now();
            box.addProperty("ads_required", adsRequired(box));
            box.addProperty("ads_left", cycling ? state.adsLeft : adsRequired(box));
            box.addProperty("total_left_time", cycling ? (int) (state.cycleEndAt - now()) : 0);
            for (String key : new String[]{"mystery_box_image", "image_bg", "image_under_shadow", "image_straight"}) {
                if (box.has(key)) {
                    box.addProperty(key, url(box.get(key).getAsString()));
                }
            }
            data.add(box);
        }
        return json(200, data);
    }

    private Reply openMysteryBox(Request request) {
        User user = activeUser(request);
        if (user == null) {
            return json(401, object("success", false, "message", DENIED));
        }
        String boxId = trim(request.get("box_id"));
        JsonObject box = null;
        for (JsonElement element : boxes) {
            if (element.getAsJsonObject().get("id").getAsString().equals(boxId)) {
                box = element.getAsJsonObject();
            }
        }
        if (box == null) {
            return json(404, object("success", false, "message", "No such box"));
        }
        BoxState state = boxState(user, box);
        int required = adsRequired(box);
        if (state.cycleEndAt <= now()) {
            state.cycleEndAt = now() + box.get("cooldown_time").getAsLong();
            state.adsLeft = required - 1;
        } else if (state.adsLeft > 0) {
            state.adsLeft--;
        } else {
            return json(429, object("success", false, "message", "This box is cooling down",
                    "time_left", (int) (state.cycleEndAt - now())));
        }
        String message = "Ad watched";
        String rewardType = "";
        String rewardValue = "";
        if (state.adsLeft == 0) {
            if (random.nextInt(100) < box.get("coins_percentage").getAsInt()) {
                int min = box.get("min_coins").getAsInt();
                int coins = min + random.nextInt(Math.max(1, box.get("max_coins").getAsInt() - min + 1));
                user.coin += coins;
                rewardType = "coins";
                rewardValue = String.valueOf(coins);
                message = "You won " + coins + " silvers";
            } else {
                double min = box.get("min_tokens").getAsDouble();
                double tokens = new BigDecimal(min + random.nextDouble() * (box.get("max_tokens").getAsDouble() - min))
                        .setScale(4, RoundingMode.HALF_UP).doubleValue();
                user.balance += tokens;
                rewardType = "tokens";
                rewardValue = amount(tokens);
                message = "You won " + rewardValue + " Krypton";
            }
        }
        return json(200, object("success", true, "message", message, "time_left", (int) (state.cycleEndAt - now()),
                "ads_left", state.adsLeft, "ads_required", required,
                "reward_type", rewardType, "reward_value", rewardValue));
    }

    private BoxState boxState(User user, JsonObject box) {
        return boxStates.computeIfAbsent(user.id + ":" + box.get("id").getAsString(), k -> new BoxState());
    }

    private static int adsRequired(JsonObject box) {
        return Math.max(1, box.get("ads_required").getAsInt());
    }

    private Reply getCurrencies(Request request) {
        JsonArray data = new JsonArray();
        for (JsonElement element : currencies) {
            JsonObject row = element.getAsJsonObject();
            data.add(object("id", row.get("id").getAsString(), "currency", row.get("currency").getAsString(),
                    "value", row.get("value").getAsString(), "icon", url(row.get("icon").getAsString())));
        }
        return json(200, object("success", true, "data", data));
    }

    // ---------------------------------------------------------------- state helpers

    private User find(String email) {
        if (email == null) {
            return null;
        }
        for (User user : users) {
            if (user.email.equalsIgnoreCase(email.trim())) {
                // A deactivated account is deleted for good once its grace period is over.
                if (user.accountStatus.equals("deactivate") && user.deletionRequestedAt != 0
                        && now() >= user.deletionRequestedAt + DELETION_GRACE_SECONDS) {
                    users.remove(user);
                    return null;
                }
                return user;
            }
        }
        return null;
    }

    private User byId(int id) {
        return users.stream().filter(u -> u.id == id).findFirst().orElse(null);
    }

    private User authenticate(String email, String password) {
        User user = find(email);
        if (user == null || !user.checkPassword(password)) {
            return null;
        }
        settle(user);
        user.lastActive = now();
        return user;
    }

    private User activeUser(Request request) {
        User user = authenticate(request.get("email"), request.get("password"));
        return user != null && user.accountStatus.equals("active") ? user : null;
    }

    private List<User> team(User user) {
        List<User> team = new ArrayList<>();
        for (User u : users) {
            if (u.invitedBy != null && u.invitedBy == user.id) {
                team.add(u);
            }
        }
        return team;
    }

    // A session's Krypton goes into the balance once it has ended.
    private void settle(User user) {
        for (Session session : sessions) {
            if (session.userId == user.id && !session.credited && now() >= session.endAt) {
                session.credited = true;
                user.balance += (session.endAt - session.startAt) * session.tokenPerSec;
            }
        }
    }

    private Session runningSession(User user) {
        for (Session session : sessions) {
            if (session.userId == user.id && !session.credited && now() < session.endAt) {
                return session;
            }
        }
        return null;
    }

    private void seedUser(JsonObject row) {
        User user = new User();
        user.id = nextId++;
        user.name = row.get("name").getAsString();
        user.email = row.get("email").getAsString();
        user.phone = phone(row.get("phone").getAsString());
        user.country = row.get("country").getAsString();
        user.setPassword(row.get("password").getAsString());
        if (row.has("username")) {
            user.username = row.get("username").getAsString();
            user.usernameCount = 1;
        }
        if (row.has("invite_setup")) {
            user.inviteSetup = row.get("invite_setup").getAsString();
        }
        if (row.has("invited_by")) {
            User inviter = find(row.get("invited_by").getAsString());
            user.invitedBy = inviter == null ? null : inviter.id;
        }
        user.coin = row.has("coin") ? row.get("coin").getAsInt() : 0;
        user.balance = row.has("balance") ? row.get("balance").getAsDouble() : 0;
        user.tourGuideDone = row.has("tour_guide_done") && row.get("tour_guide_done").getAsBoolean();
        user.createdAt = now();
        users.add(user);
    }

    // ---------------------------------------------------------------- value helpers

    private static Map<String, String> row(JsonObject data, String key) {
        Map<String, String> row = new LinkedHashMap<>();
        if (data.has(key)) {
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject(key).entrySet()) {
                row.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
        return row;
    }

    private static JsonArray list(JsonElement element) {
        JsonArray array = new JsonArray();
        array.add(element);
        return array;
    }

    private static JsonObject object(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof JsonElement) {
                object.add(key, (JsonElement) value);
            } else if (value instanceof Number) {
                object.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                object.addProperty(key, (Boolean) value);
            } else {
                object.addProperty(key, value == null ? "" : value.toString());
            }
        }
        return object;
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static Reply ok(String message) {
        return json(200, object("success", true, "message", message));
    }

    private static Reply fail(String message) {
        return json(200, object("success", false, "message", message));
    }

    private String url(String value) {
        return value.startsWith("http://") || value.startsWith("https://") ? value
                : baseUrl() + (value.startsWith("/") ? value.substring(1) : value);
    }

    private static String format(DateTimeFormatter formatter, long epochSeconds) {
        return Instant.ofEpochSecond(epochSeconds).atZone(ZoneId.systemDefault()).format(formatter);
    }

    private static String amount(double value) {
        return BigDecimal.valueOf(value).setScale(8, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static double number(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String phone(String value) {
        String digits = value == null ? "" : value.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? "" : "+" + digits;
    }

    private static String trim(String value) {
        return value == null ? null : value.trim();
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static String contentType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif"
                : lower.endsWith(".webp") ? "image/webp" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : "application/octet-stream";
    }

    // A 16x16 placeholder in one solid colour derived from the image's name.
    private static byte[] png(String name) {
        int rgb = name.hashCode() & 0x7f7f7f | 0x404040;
        byte[] pixels = new byte[16 * (1 + 16 * 3)];
        for (int i = 0; i < pixels.length; i++) {
            int x = i % 49;
            pixels[i] = x == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
        }
        Deflater deflater = new Deflater();
        deflater.setInput(pixels);
        deflater.finish();
        byte[] compressed = new byte[1024];
        int length = deflater.deflate(compressed);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
        byte[] idat = new byte[length];
        System.arraycopy(compressed, 0, idat, 0, length);
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, data.length);
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    // ---------------------------------------------------------------- records

    private static class Request {
        String path;
        final Map<String, String> params = new HashMap<>();
        final Map<String, Upload> files = new HashMap<>();

        String get(String key) {
            return params.get(key);
        }
    }

    private static class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static class Upload {
        final String name;
        final String contentType;
        final byte[] bytes;

        Upload(String name, String contentType, byte[] bytes) {
            this.name = name;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private static class Session {
        int userId;
        long startAt;
        long endAt;
        int coinsSpent;
        double tokenPerSec;
        boolean credited;
    }

    private static class Bonus {
        int id;
        int toUserId;
        int fromUserId;
        String fromUserName;
        double amount;
        long startAt;
        long expireAt;
        boolean claimed;
    }

    private static class BoxState {
        int adsLeft;
        long cycleEndAt;
    }
}

// Backend stand-in: everything the stand-in server knows, in memory, seeded from seed.json.
package com.lorsatra.exchange.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in's memory. Handlers read and change it under the state's lock (the router holds it
 * while a handler runs); the public methods below are also safe to call from a test thread.
 *
 * <p>Test API in short: {@link #registerPhoneUser}, {@link #registerEmailUser}, {@link #lastCode},
 * {@link #requests()}, {@link #lastRequest}, {@link #now()}, {@link #advance}, {@link #deposit},
 * {@link #available}, {@link #frozen}, {@link #googleCode}, {@link #setKycStatus},
 * {@link #setPrice}.
 */
public final class State {

    // ------------------------------------------------------------------ entities

    /** A registered account. */
    public static final class User {
        public final int id;
        public String nameType;      // "1" registered by phone, "2" by e-mail
        public String areaCode;
        public String mobile;
        public String email;
        public String password;
        public String nickname;
        public String avatar;        // URL of the uploaded avatar, or null
        public String invitationCode;
        public Integer inviterId;
        public String googleSecret;  // set once Google authentication is bound
        public String pendingGoogleSecret;
        public String safePassword;  // funding password, null until set
        public String kycStatus = "0"; // 0 none, 1 under review, 2 passed, 3 rejected
        public String kycName;
        public String kycIdNumber;
        public String kycNationality;
        public String kycRemark;
        public int kycType;
        public List<String> kycPhotos = new ArrayList<>();
        public String advancedStatus = "-1"; // -1 none, 0 under review, 1 passed, 2 rejected
        public String advancedAuthCode;
        public List<String> advancedFiles = new ArrayList<>();
        public String isPartner = "0";
        public int level = 1;
        public String pushId;
        public boolean pushBound;
        public long registeredAt;
        public long lastOnline;
        public boolean locked;

        User(int id) {
            this.id = id;
        }

        /** The name this user logs in with: the mobile for phone users, the e-mail otherwise. */
        public String account() {
            return "1".equals(nameType) ? mobile : email;
        }

        public boolean googleBound() {
            return googleSecret != null;
        }
    }

    /** A verification code the stand-in "sent". */
    public static final class CodeSent {
        public final String channel;  // "sms" or "email"
        public final String account;
        public final String areaCode;
        public final int type;        // 1 register, 2 retrieve, 3 bind, 4 funding password, 5 withdraw
        public final String code;
        public final long time;
        public boolean used;

        CodeSent(String channel, String account, String areaCode, int type, String code, long time) {
            this.channel = channel;
            this.account = account;
            this.areaCode = areaCode;
            this.type = type;
            this.code = code;
            this.time = time;
        }
    }

    /** One request as the server received it. */
    public static final class Logged {
        public final String method;
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final long time;
        public int errno = -1;

        Logged(String method, String path, Map<String, String> params, Map<String, String> headers,
               long time) {
            this.method = method;
            this.path = path;
            this.params = Collections.unmodifiableMap(new LinkedHashMap<>(params));
            this.headers = Collections.unmodifiableMap(new LinkedHashMap<>(headers));
            this.time = time;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }

        @Override
        public String toString() {
            return method + " /" + path + " " + params + " -> errno " + errno;
        }
    }

    /** A coin (virtual currency). */
    public static final class Coin {
        public int id;
        public String name;
        public JsonObject info;
        public BigDecimal usdtPrice;
        public BigDecimal withdrawFee;
        public BigDecimal withdrawMin;
        public BigDecimal transferFee;
        public BigDecimal transferMax;
        public boolean recharge;
        public boolean withdraw;
        public boolean transfer;
        public boolean otc;
        public boolean memo;
    }

    /** A fiat currency for OTC. */
    public static final class Fiat {
        public int id;
        public String name;
        public String symbol;
        public BigDecimal cnyRate;
    }

    /** A trading pair of the coin market. */
    public static final class Pair {
        public int id;
        public String symbol;  // "BTC/USDT"
        public String base;
        public String quote;
        public BigDecimal price;
        public BigDecimal open;
        public BigDecimal high;
        public BigDecimal low;
        public BigDecimal vol;
        public String zone;
        public boolean hot;
        public boolean tradeable;
        public BigDecimal buyFee;
        public BigDecimal sellFee;
        public List<String> depths = new ArrayList<>();
        public int sort;

        /** "+1.23%" / "-0.50%" against the 24 h open. */
        public String increase() {
            if (open == null || open.signum() == 0) {
                return "+0.00%";
            }
            BigDecimal pct = price.subtract(open).multiply(BigDecimal.valueOf(100))
                    .divide(open, 2, java.math.RoundingMode.HALF_UP);
            return (pct.signum() >= 0 ? "+" : "") + pct.toPlainString() + "%";
        }

        public String dashed() {
            return base + "-" + quote;
        }
    }

    /** Available and frozen amount of one coin of one user. */
    public static final class Balance {
        public BigDecimal available = BigDecimal.ZERO;
        public BigDecimal frozen = BigDecimal.ZERO;
    }

    /** A coin-market (BB) entrust order. */
    public static final class Entrust {
        public int id;
        public String orderSn;
        public int userId;
        public String symbol;       // "BTC/USDT"
        public String type;         // buy-limit, sell-limit, buy-market, sell-market
        public boolean buy;
        public boolean market;
        public BigDecimal price;    // null for market orders
        public BigDecimal amount;   // base amount; for buy-market the quote amount to spend
        public BigDecimal filled = BigDecimal.ZERO;      // base filled
        public BigDecimal turnover = BigDecimal.ZERO;    // quote filled
        public BigDecimal fee = BigDecimal.ZERO;
        public BigDecimal reserved = BigDecimal.ZERO;    // still frozen for this order
        public int status = 1;      // 1 open, 2 partial, 3 filled, 4 cancelling, 5 part-cancelled, 6 cancelled
        public long time;
        public long doneTime;
        public List<Trade> fills = new ArrayList<>();

        public boolean open() {
            return status == 1 || status == 2;
        }
    }

    /** A fill on the coin market. */
    public static final class Trade {
        public int id;
        public String symbol;
        public BigDecimal price;
        public BigDecimal amount;
        public boolean buyerTaker;
        public long time;
        public Integer buyOrderId;
        public Integer sellOrderId;
        public BigDecimal buyFee = BigDecimal.ZERO;
        public BigDecimal sellFee = BigDecimal.ZERO;
    }

    /** An OTC advertisement. type 1: the advertiser buys coins; type 2: the advertiser sells. */
    public static final class Ad {
        public int id;
        public String adSn;
        public int userId;
        public int type;
        public int coinId;
        public int fiatId;
        public BigDecimal unitPrice;
        public BigDecimal amount;
        public BigDecimal remaining;
        public BigDecimal quotaMin;
        public BigDecimal quotaMax;
        public BigDecimal frozen = BigDecimal.ZERO;
        public List<String> paymentIds = new ArrayList<>();
        public String remark;
        public int timeLimit = 15;
        public int status = 1;  // 1 online, 2 paused (time-out), 3 cancelled
        public long createTime;
    }

    /** An OTC order between a taker and an ad owner. */
    public static final class OtcOrder {
        public int id;
        public String orderSn;
        public int adId;
        public int buyerId;
        public int sellerId;
        public int adUserId;
        public int coinId;
        public int fiatId;
        public BigDecimal amount;
        public BigDecimal unitPrice;
        public BigDecimal total;
        public BigDecimal fee = BigDecimal.ZERO;
        /** 0 waiting for the merchant, 1 waiting for payment, 2 paid, 3 done, 4 cancelled, 5 refused, 6 appeal. */
        public int status;
        public String payType;
        public long createTime;
        public long acceptTime;
        public long payTime;
        public long confirmTime;
        public long cancelTime;
        public long refuseTime;
        public long releaseTime;
        public long appealTime;
        public boolean fast;
    }

    /** A payment account of a user (Alipay, WeChat, bank card, PayPal, ...). */
    public static final class Payment {
        public int id;
        public int userId;
        public String paymentId;
        public String account;
        public String username;
        public String image;
        public String bank;
        public String issuer;
        public String countryId;
        public boolean open = true;
        public boolean isDefault;
    }

    /** A withdrawal address book entry. */
    public static final class Address {
        public int id;
        public int userId;
        public int coinId;
        public int type;
        public String address;
        public String remark;
        public String memo;
        public long time;
    }

    /** A deposit or withdrawal record. */
    public static final class Transfer {
        public int id;
        public int userId;
        public int coinId;
        public String kind;     // "recharge", "withdraw", "transfer-out", "transfer-in"
        public String address;
        public String memo;
        public String remark;
        public BigDecimal amount;
        public BigDecimal fee = BigDecimal.ZERO;
        public int status;      // withdraw: 0 pending, 1 passed, 2 refused, 3 cancelled; recharge: 1 credited
        public String hash;
        public long time;
        public Integer otherUserId;
    }

    /** A customer-service work order. */
    public static final class WorkOrder {
        public int id;
        public int userId;
        public String type;
        public String content;
        public List<String> images = new ArrayList<>();
        public String status = "1"; // the app's codes: 1 unprocessed, 3 answered (waiting for feedback), 6 closed
        public long time;
        public List<WorkOrder> replies = new ArrayList<>();
        public boolean fromStaff;
    }

    /** A personal message in the message centre. */
    public static final class Message {
        public int id;
        public int userId;
        public String type;         // message_type: 1 work order, 51..54 OTC order
        public String title;
        public String content;
        public String workOrderId;
        public String orderId;
        public long time;
    }

    /** One chat line in a room. */
    public static final class ChatLine {
        public int id;
        public String roomId;
        public int userId;
        public String nickname;
        public String avatar;
        public String text;
        public String imgUrl;
        public String messageType;  // "1" text, "2" image
        public String levelStr;
        public long time;
    }

    /** A quiz bet. */
    public static final class Bet {
        public int id;
        public String betSn;
        public int userId;
        public int timeId;
        public int pairId;
        public long sceneId;
        public String sceneSn;
        public int oddsId;
        public boolean up;
        public BigDecimal odds;
        public BigDecimal amount;
        public BigDecimal settle;
        public BigDecimal minRatio;
        public int coinId;
        public int status;          // 0 waiting for the draw, 1 won, 2 lost, 3 draw (refunded)
        public long time;
    }

    /** A promotion reward: a share of an invited user's trading fee, paid to the inviter in USDT. */
    public static final class Reward {
        public int id;
        public int userId;
        public int fromUserId;
        public BigDecimal amount;
        public int status = 46;
        public long time;
    }

    /** An uploaded file. */
    public static final class Attachment {
        public int id;
        public int userId;
        public int serviceId;
        public String fileName;
        public String contentType;
        public byte[] bytes;
        public long time;
    }

    /** A notice, article or banner from the seed (or added by a test). */
    public static final class Notice {
        public int id;
        public int type;
        public String title;
        public String content;
        public String cover;
        public String url;
        public long publishTime;
    }

    // ------------------------------------------------------------------ storage

    final JsonObject seed;
    private final SecureRandom random = new SecureRandom();
    private long clockOffset;

    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final List<CodeSent> codes = new ArrayList<>();
    final List<Logged> log = new ArrayList<>();

    final Map<String, Coin> coins = new LinkedHashMap<>();
    final Map<String, Fiat> fiats = new LinkedHashMap<>();
    final Map<String, Pair> pairs = new LinkedHashMap<>();
    final Map<Integer, Map<String, Balance>> assets = new HashMap<>();
    final List<Entrust> entrusts = new ArrayList<>();
    final List<Trade> trades = new ArrayList<>();
    final Map<Integer, Set<String>> favourites = new HashMap<>();

    final List<Ad> ads = new ArrayList<>();
    final List<OtcOrder> otcOrders = new ArrayList<>();
    final List<Payment> payments = new ArrayList<>();
    final List<Address> addresses = new ArrayList<>();
    final Map<String, String> rechargeAddresses = new HashMap<>();
    final List<Transfer> transfers = new ArrayList<>();
    final List<WorkOrder> workOrders = new ArrayList<>();
    final List<Message> messages = new ArrayList<>();
    final List<ChatLine> chat = new ArrayList<>();
    final List<Bet> bets = new ArrayList<>();
    final Map<Integer, Attachment> attachments = new HashMap<>();
    final List<Reward> rewards = new ArrayList<>();
    final List<Notice> notices = new ArrayList<>();
    final List<Notice> articles = new ArrayList<>();
    final List<Notice> slides = new ArrayList<>();
    final Set<String> lockedCoins = new LinkedHashSet<>();
    /** Quiz rounds' recorded opening and closing prices ("pairId:timeId:round:open|close"). */
    final Map<String, BigDecimal> quizPrices = new HashMap<>();

    /** Latest app version offered by package/detail (seeded; a test may change it). */
    public int latestVersionCode;
    public String latestVersionName;
    public boolean forceUpdate;
    public String updateDescription;
    /** Web address offered instead of the in-app download when not empty. */
    public String updateWebUrl = "";

    /** Maintenance: when not 0, every REST call is answered with this errno (403, 405, 406 or 409). */
    public int maintenanceErrno;
    /** When set, every REST call fails with HTTP 500, as an overloaded server does. */
    public boolean failing;

    private int nextId = 1000;

    /** Called after anything a socket shows changes (set by the server). */
    Listener listener = Listener.NONE;

    interface Listener {
        Listener NONE = new Listener() {
        };

        default void balanceChanged(int userId, String coin) {
        }

        default void entrustChanged(Entrust e, int status) {
        }

        default void traded(Trade t) {
        }

        default void bookChanged(String symbol) {
        }

        default void chatPosted(ChatLine line) {
        }
    }

    public State() {
        this(loadSeed());
    }

    public State(JsonObject seed) {
        this.seed = seed;
        Seed.apply(this, seed);
    }

    static JsonObject loadSeed() {
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            if (in == null) {
                throw new IllegalStateException("seed.json is not on the classpath beside State");
            }
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized int newId() {
        return ++nextId;
    }

    String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ------------------------------------------------------------------ clock

    /** The stand-in's current time in milliseconds (wall clock plus whatever a test advanced). */
    public synchronized long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Moves the clock forward (or back, with a negative value). */
    public synchronized void advance(long millis) {
        clockOffset += millis;
    }

    /** Sets the clock to an absolute time; it keeps running from there. */
    public synchronized void setTime(long epochMillis) {
        clockOffset = epochMillis - System.currentTimeMillis();
    }

    // ------------------------------------------------------------------ users and tokens

    /** Registers a phone user directly (as the register endpoint would after a valid code). */
    public synchronized User registerPhoneUser(String areaCode, String mobile, String password) {
        if (userByAccount(mobile) != null) {
            throw new IllegalStateException("already registered: " + mobile);
        }
        User u = newUser("1");
        u.areaCode = areaCode;
        u.mobile = mobile;
        u.password = password;
        return u;
    }

    /** Registers an e-mail user directly. */
    public synchronized User registerEmailUser(String email, String password) {
        if (userByAccount(email) != null) {
            throw new IllegalStateException("already registered: " + email);
        }
        User u = newUser("2");
        u.email = email;
        u.password = password;
        return u;
    }

    synchronized User newUser(String nameType) {
        User u = new User(newId());
        u.nameType = nameType;
        u.registeredAt = now();
        String code;
        do {
            code = Integer.toString(100000 + random.nextInt(900000), 36).toUpperCase(Locale.ROOT);
        } while (userByInvitationCode(code) != null);
        u.invitationCode = code;
        users.put(u.id, u);
        return u;
    }

    /** The user who logs in with this mobile number or e-mail address (case-insensitive e-mail). */
    public synchronized User userByAccount(String account) {
        if (account == null) {
            return null;
        }
        String a = account.trim();
        for (User u : users.values()) {
            if (a.equals(u.mobile) || (u.email != null && a.equalsIgnoreCase(u.email))) {
                return u;
            }
        }
        return null;
    }

    public synchronized User user(int id) {
        return users.get(id);
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    synchronized User userByInvitationCode(String code) {
        for (User u : users.values()) {
            if (code != null && code.equalsIgnoreCase(u.invitationCode)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        Integer id = tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** Issues a new session token for the user (as a successful login does). */
    public synchronized String issueToken(User u) {
        String token = randomHex(16);
        tokens.put(token, u.id);
        return token;
    }

    synchronized void revokeToken(String token) {
        tokens.remove(token);
    }

    /** The newest live token of the user, or null. */
    public synchronized String tokenOf(String account) {
        User u = userByAccount(account);
        String last = null;
        for (Map.Entry<String, Integer> e : tokens.entrySet()) {
            if (u != null && e.getValue() == u.id) {
                last = e.getKey();
            }
        }
        return last;
    }

    /** Live session count of the user. */
    public synchronized int sessions(String account) {
        User u = userByAccount(account);
        int n = 0;
        for (Integer id : tokens.values()) {
            if (u != null && id == u.id) {
                n++;
            }
        }
        return n;
    }

    // ------------------------------------------------------------------ verification codes

    synchronized CodeSent sendCode(String channel, String account, String areaCode, int type) {
        CodeSent c = new CodeSent(channel, account, areaCode, type, randomDigits(6), now());
        codes.add(c);
        return c;
    }

    /** The code most recently "sent" to this mobile number or e-mail address, or null. */
    public synchronized String lastCode(String account) {
        CodeSent c = lastCodeSent(account);
        return c == null ? null : c.code;
    }

    /** The record of the code most recently sent to the account, or null. */
    public synchronized CodeSent lastCodeSent(String account) {
        for (int i = codes.size() - 1; i >= 0; i--) {
            CodeSent c = codes.get(i);
            if (c.account.equalsIgnoreCase(account == null ? "" : account.trim())) {
                return c;
            }
        }
        return null;
    }

    public synchronized List<CodeSent> codes() {
        return new ArrayList<>(codes);
    }

    /** Codes stay valid for ten minutes and can be used once. */
    static final long CODE_LIFETIME = 10 * 60 * 1000L;

    /**
     * Consumes a code sent to account for type; returns false if none matches (wrong, expired,
     * used or for another purpose).
     */
    synchronized boolean useCode(String account, int type, String code) {
        if (account == null || code == null) {
            return false;
        }
        for (int i = codes.size() - 1; i >= 0; i--) {
            CodeSent c = codes.get(i);
            if (c.account.equalsIgnoreCase(account.trim()) && c.type == type) {
                if (!c.used && c.code.equals(code.trim()) && now() - c.time <= CODE_LIFETIME) {
                    c.used = true;
                    return true;
                }
                return false; // only the newest code of this purpose counts
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ request log

    synchronized Logged record(Req req) {
        Logged l = new Logged(req.method, req.path, req.params, req.headers, now());
        log.add(l);
        return l;
    }

    /** Every request received so far, oldest first. */
    public synchronized List<Logged> requests() {
        return new ArrayList<>(log);
    }

    /** Requests to one path (with or without the leading slash), oldest first. */
    public synchronized List<Logged> requests(String path) {
        String p = path.startsWith("/") ? path.substring(1) : path;
        List<Logged> out = new ArrayList<>();
        for (Logged l : log) {
            if (l.path.equals(p)) {
                out.add(l);
            }
        }
        return out;
    }

    /** The latest request to a path, or null. */
    public synchronized Logged lastRequest(String path) {
        List<Logged> l = requests(path);
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    public synchronized void clearRequests() {
        log.clear();
    }

    // ------------------------------------------------------------------ security helpers for tests

    /** The Google secret bound to (or offered to) the account, or null. */
    public synchronized String googleSecret(String account) {
        User u = userByAccount(account);
        if (u == null) {
            return null;
        }
        return u.googleSecret != null ? u.googleSecret : u.pendingGoogleSecret;
    }

    /** The authenticator code valid now (stand-in clock) for the account's Google secret. */
    public synchronized String googleCode(String account) {
        String secret = googleSecret(account);
        return secret == null ? null : Totp.code(secret, now());
    }

    /** Binds Google authentication directly and returns the secret. */
    public synchronized String bindGoogle(String account) {
        User u = userByAccount(account);
        u.googleSecret = Totp.newSecret();
        u.pendingGoogleSecret = null;
        return u.googleSecret;
    }

    public synchronized void setKycStatus(String account, String status) {
        User u = userByAccount(account);
        u.kycStatus = status;
        if ("2".equals(status) && u.kycName == null) {
            u.kycName = u.nickname;
        }
    }

    /** Reviews a submitted basic KYC: pass gives status "2", otherwise "3" with the note. */
    public synchronized void reviewKyc(String account, boolean pass, String note) {
        User u = userByAccount(account);
        u.kycStatus = pass ? "2" : "3";
        u.kycRemark = pass ? null : note;
    }

    /** Reviews a submitted advanced certification: status 1 passed, 2 rejected. */
    public synchronized void reviewAdvanced(String account, boolean pass) {
        userByAccount(account).advancedStatus = pass ? "1" : "2";
    }

    /** Completes (status 1) or refuses (status 12, coins back) a pending withdrawal. */
    public synchronized void reviewWithdrawal(int id, boolean pass, String note) {
        for (Transfer t : transfers) {
            if (t.id == id && "withdraw".equals(t.kind) && t.status == 0) {
                Coin c = coin(t.coinId);
                Balance b = balance(t.userId, c.name);
                BigDecimal all = t.amount.add(t.fee);
                b.frozen = b.frozen.subtract(all);
                if (pass) {
                    t.status = 1;
                    t.hash = "0x" + randomHex(32);
                } else {
                    b.available = b.available.add(all);
                    t.status = 12;
                    t.remark = note;
                }
                listener.balanceChanged(t.userId, c.name);
                return;
            }
        }
        throw new IllegalArgumentException("no pending withdrawal " + id);
    }

    /** Locks or unlocks a coin's wallet (lockup/isLock answers "true" while locked). */
    public synchronized void setCoinLocked(String coin, boolean locked) {
        if (locked) {
            lockedCoins.add(coin.toUpperCase(Locale.ROOT));
        } else {
            lockedCoins.remove(coin.toUpperCase(Locale.ROOT));
        }
    }

    public synchronized void setSafePassword(String account, String password) {
        userByAccount(account).safePassword = password;
    }

    // ------------------------------------------------------------------ assets

    synchronized Balance balance(int userId, String coin) {
        return assets.computeIfAbsent(userId, k -> new LinkedHashMap<>())
                .computeIfAbsent(coin.toUpperCase(Locale.ROOT), k -> new Balance());
    }

    /** Credits coins to an account (as an on-chain deposit would) and records the deposit. */
    public synchronized void deposit(String account, String coin, String amount) {
        User u = userByAccount(account);
        if (u == null) {
            throw new IllegalArgumentException("no user " + account);
        }
        credit(u.id, coin, new BigDecimal(amount), "recharge");
    }

    synchronized void credit(int userId, String coin, BigDecimal amount, String kind) {
        Balance b = balance(userId, coin);
        b.available = b.available.add(amount);
        Coin c = coins.get(coin.toUpperCase(Locale.ROOT));
        if (kind != null && c != null) {
            Transfer t = new Transfer();
            t.id = newId();
            t.userId = userId;
            t.coinId = c.id;
            t.kind = kind;
            t.amount = amount;
            t.status = 1;
            t.address = rechargeAddress(userId, c);
            t.hash = "0x" + randomHex(32);
            t.time = now();
            transfers.add(t);
        }
        listener.balanceChanged(userId, coin.toUpperCase(Locale.ROOT));
    }

    synchronized String rechargeAddress(int userId, Coin c) {
        return rechargeAddresses.computeIfAbsent(userId + ":" + c.name, k ->
                c.memo ? "lorsatra.deposit" : ("ETH".equals(c.name) || "USDT".equals(c.name)
                        ? "0x" + randomHex(20) : "1" + randomHex(16)));
    }

    public synchronized BigDecimal available(String account, String coin) {
        return balance(userByAccount(account).id, coin).available;
    }

    public synchronized BigDecimal frozen(String account, String coin) {
        return balance(userByAccount(account).id, coin).frozen;
    }

    /** Share of an invited user's trading fees that goes to the inviter. */
    static final BigDecimal REFERRAL_SHARE = new BigDecimal("0.2");

    /** Pays the inviter of userId its share of a fee (in USDT at the current price). */
    synchronized void feePaid(int userId, String coin, BigDecimal fee) {
        User u = users.get(userId);
        if (u == null || u.inviterId == null || fee.signum() <= 0) {
            return;
        }
        BigDecimal usdt = fee.multiply(usdtPrice(coin)).multiply(REFERRAL_SHARE).setScale(8, java.math.RoundingMode.DOWN);
        if (usdt.signum() <= 0) {
            return;
        }
        Reward r = new Reward();
        r.id = newId();
        r.userId = u.inviterId;
        r.fromUserId = userId;
        r.amount = usdt;
        r.time = now();
        rewards.add(r);
        Balance b = balance(u.inviterId, "USDT");
        b.available = b.available.add(usdt);
        listener.balanceChanged(u.inviterId, "USDT");
    }

    /** Promotion rewards paid to the account (as inviter), oldest first. */
    public synchronized List<Reward> rewards(String account) {
        User u = userByAccount(account);
        List<Reward> out = new ArrayList<>();
        for (Reward r : rewards) {
            if (u != null && r.userId == u.id) {
                out.add(r);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ market

    public synchronized Coin coin(String name) {
        return name == null ? null : coins.get(name.toUpperCase(Locale.ROOT));
    }

    public synchronized Coin coin(int id) {
        for (Coin c : coins.values()) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    /** A coin by id text or by name. */
    synchronized Coin coinByIdOrName(String key) {
        if (key == null || key.isEmpty()) {
            return null;
        }
        if (key.matches("\\d+")) {
            return coin(Integer.parseInt(key));
        }
        return coin(key);
    }

    synchronized Fiat fiat(String key) {
        if (key == null) {
            return null;
        }
        for (Fiat f : fiats.values()) {
            if (key.equals(String.valueOf(f.id)) || key.equalsIgnoreCase(f.name)) {
                return f;
            }
        }
        return null;
    }

    /** A pair by "BTC/USDT", "BTC-USDT", "BTC_USDT" or "btcusdt"; null if unknown. */
    public synchronized Pair pair(String symbol) {
        if (symbol == null) {
            return null;
        }
        String s = symbol.trim().toUpperCase(Locale.ROOT).replace('-', '/').replace('_', '/');
        Pair p = pairs.get(s);
        if (p != null) {
            return p;
        }
        for (Pair q : pairs.values()) {
            if ((q.base + q.quote).equals(s) || String.valueOf(q.id).equals(s)) {
                return q;
            }
        }
        return null;
    }

    /** The quiz round lengths that the scene list offers; a test changes them while it holds this state. */
    public synchronized JsonArray sceneTimes() {
        return arr(seed.getAsJsonObject("quiz"), "times");
    }

    /** Sets a pair's last price (as the wider market would) and lets crossing resting orders fill. */
    public synchronized void setPrice(String symbol, String price) {
        Pair p = pair(symbol);
        Exchange.setPrice(this, p, new BigDecimal(price));
    }

    /**
     * Places a coin-market order for the account as appApi/entrust/addOrder does (price null for a
     * market order); it matches and fills (fees, promotion rewards) the same way.
     */
    public synchronized Entrust placeOrder(String account, String symbol, String type, String amount, String price) {
        return Exchange.place(this, userByAccount(account), pair(symbol), type, new BigDecimal(amount),
                price == null ? null : new BigDecimal(price), null);
    }

    /** Price of one unit of the coin in USDT (from the USDT pairs, else the seed). */
    synchronized BigDecimal usdtPrice(String coin) {
        String c = coin.toUpperCase(Locale.ROOT);
        if ("USDT".equals(c)) {
            return BigDecimal.ONE;
        }
        Pair p = pairs.get(c + "/USDT");
        if (p != null) {
            return p.price;
        }
        Coin k = coins.get(c);
        if (k != null && k.usdtPrice != null) {
            return k.usdtPrice;
        }
        for (Pair q : pairs.values()) {
            if (q.base.equals(c)) {
                return q.price.multiply(usdtPrice(q.quote));
            }
        }
        return BigDecimal.ZERO;
    }

    synchronized BigDecimal cnyPerUsdt() {
        return new BigDecimal(seed.has("cnyPerUsdt") ? seed.get("cnyPerUsdt").getAsString() : "7");
    }

    public synchronized List<Entrust> entrusts(String account) {
        User u = userByAccount(account);
        List<Entrust> out = new ArrayList<>();
        for (Entrust e : entrusts) {
            if (u != null && e.userId == u.id) {
                out.add(e);
            }
        }
        return out;
    }

    public synchronized Set<String> favourites(String account) {
        User u = userByAccount(account);
        return new LinkedHashSet<>(favourites.getOrDefault(u.id, Collections.<String>emptySet()));
    }

    // ------------------------------------------------------------------ messages, notices, chat

    /** Adds a personal message (message centre) for the account. */
    public synchronized Message addMessage(String account, String type, String title, String content) {
        return addMessage(userByAccount(account).id, type, title, content, null, null);
    }

    synchronized Message addMessage(int userId, String type, String title, String content,
                                    String workOrderId, String orderId) {
        Message m = new Message();
        m.id = newId();
        m.userId = userId;
        m.type = type;
        m.title = title;
        m.content = content;
        m.workOrderId = workOrderId;
        m.orderId = orderId;
        m.time = now();
        messages.add(m);
        return m;
    }

    /** Adds a personal message pointing at a work order or an OTC order (either may be null). */
    public synchronized Message addMessage(String account, String type, String title, String content,
                                           String workOrderId, String orderId) {
        return addMessage(userByAccount(account).id, type, title, content, workOrderId, orderId);
    }

    /** Adds a work order of the account, as if filed from another device. */
    public synchronized WorkOrder addWorkOrder(String account, String type, String content) {
        WorkOrder w = new WorkOrder();
        w.id = newId();
        w.userId = userByAccount(account).id;
        w.type = type;
        w.content = content;
        w.time = now();
        workOrders.add(w);
        return w;
    }

    /** Adds a notice (type 2 is the one the app lists). */
    public synchronized Notice addNotice(int type, String title, String content) {
        Notice n = new Notice();
        n.id = newId();
        n.type = type;
        n.title = title;
        n.content = content;
        n.publishTime = now();
        notices.add(n);
        return n;
    }

    public synchronized List<ChatLine> chat(String roomId) {
        List<ChatLine> out = new ArrayList<>();
        for (ChatLine c : chat) {
            if (c.roomId.equals(roomId)) {
                out.add(c);
            }
        }
        return out;
    }

    public synchronized List<OtcOrder> otcOrders() {
        return new ArrayList<>(otcOrders);
    }

    public synchronized List<Ad> ads() {
        return new ArrayList<>(ads);
    }

    public synchronized List<Transfer> transfers(String account) {
        User u = userByAccount(account);
        List<Transfer> out = new ArrayList<>();
        for (Transfer t : transfers) {
            if (t.userId == u.id) {
                out.add(t);
            }
        }
        return out;
    }

    public synchronized List<WorkOrder> workOrders(String account) {
        User u = userByAccount(account);
        List<WorkOrder> out = new ArrayList<>();
        for (WorkOrder w : workOrders) {
            if (w.userId == u.id) {
                out.add(w);
            }
        }
        return out;
    }

    /** Answers a work order as the service staff would (the user gets a message of type 1). */
    public synchronized void answerWorkOrder(int workOrderId, String content) {
        for (WorkOrder w : workOrders) {
            if (w.id == workOrderId) {
                WorkOrder r = new WorkOrder();
                r.id = newId();
                r.userId = 0;
                r.fromStaff = true;
                r.content = content;
                r.time = now();
                w.replies.add(r);
                w.status = "3";
                addMessage(w.userId, "1", "Work order answered", content, String.valueOf(w.id), null);
                return;
            }
        }
        throw new IllegalArgumentException("no work order " + workOrderId);
    }

    public synchronized List<Bet> bets(String account) {
        User u = userByAccount(account);
        List<Bet> out = new ArrayList<>();
        for (Bet b : bets) {
            if (b.userId == u.id) {
                out.add(b);
            }
        }
        return out;
    }

    public synchronized List<Address> addresses(String account) {
        User u = userByAccount(account);
        List<Address> out = new ArrayList<>();
        for (Address a : addresses) {
            if (a.userId == u.id) {
                out.add(a);
            }
        }
        return out;
    }

    /** Saves a withdrawal address in the account's address book, as the app's add screen does. */
    public synchronized Address addAddress(String account, String coin, String address, String remark, String memo) {
        Address a = new Address();
        a.id = newId();
        a.userId = userByAccount(account).id;
        a.coinId = coin(coin).id;
        a.type = 2;
        a.address = address;
        a.remark = remark;
        a.memo = memo;
        a.time = now();
        addresses.add(a);
        return a;
    }

    public synchronized List<Payment> payments(String account) {
        User u = userByAccount(account);
        List<Payment> out = new ArrayList<>();
        for (Payment p : payments) {
            if (p.userId == u.id) {
                out.add(p);
            }
        }
        return out;
    }

    // ------------------------------------------------------------------ seed helpers

    static String s(JsonObject o, String key, String dflt) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? dflt : e.getAsString();
    }

    static boolean b(JsonObject o, String key, boolean dflt) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? dflt : e.getAsBoolean();
    }

    static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }
}

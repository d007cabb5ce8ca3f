/*
 * Stand-in for the app's REST backend, which can't be had: a small HTTP server on the JDK's
 * com.sun.net.httpserver that answers every path api/ApiCall.kt posts to (plus
 * "User/upload_intro_video" for the intro video upload, and the contact-us and privacy-policy
 * pages that ConstantData names), from state kept in memory. The app
 * reaches it through ConstantData.LIVE_BASE_URL. Uploaded files are kept in memory and served
 * back under /files/<name>. Mail and SMS are not sent: they are recorded in outbox. Payment is
 * not rebuilt: the Stripe session's checkout page only offers the cancel page. No media passes
 * through the Agora stand-in, so an ended broadcast's recording is an HLS playlist of its length
 * without segments. The live list's YouTube ids are the system property backend.youtube, comma
 * separated.
 * Start: BackendServer.start(port), or main with the port as its argument.
 */
package backend;

import com.google.firebase.messaging.FcmServer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    static final String OK = "1";
    static final String FAIL = "0";
    /** userLogin's answer for an account whose e-mail is not verified yet. */
    static final String UNVERIFIED = "5";

    /** Like / reject values of userLikeReject_V2's status. */
    static final String LIKE = "1";
    static final String REJECT = "2";
    static final String SUPER_LIKE = "3";

    /** Notification types. */
    static final String TYPE_LIKE = "like";
    static final String TYPE_SUPER_LIKE = "superlike";
    static final String TYPE_MATCH = "match";

    /** Request field names mapped to the profile's JSON keys where the two differ. */
    private static final Map<String, String> PROFILE_KEYS = new HashMap<>();

    static {
        PROFILE_KEYS.put("bodyType", "bodytype");
        PROFILE_KEYS.put("lookingConnection", "lookingconnection");
        PROFILE_KEYS.put("relationshipType", "relationshiptype");
        PROFILE_KEYS.put("lookingGender", "lookinggender");
        PROFILE_KEYS.put("partnerAgeGroup", "partneragegroup");
        PROFILE_KEYS.put("logintype", "login_type");
        PROFILE_KEYS.put("aboutme", "about_me");
        PROFILE_KEYS.put("transsexualPerson", "transsexual");
    }

    /** Fields a request may not set through the profile maps. */
    private static final Set<String> PROTECTED = Set.of("id", "password", "is_verified", "quickbox_id", "image");

    /** Languages: lan_id, lan_code, lan_name. */
    static final String[][] LANGUAGES = {
        {"1", "en", "English"}, {"2", "es", "Español"}, {"3", "de", "Deutsch"}, {"4", "pt", "Português"}};

    /** Question groups: id, then the name in each language. */
    static final String[][] GROUPS = {
        {"1", "About you", "Sobre ti", "Über dich", "Sobre você"},
        {"2", "Your partner", "Tu pareja", "Dein Partner", "Seu parceiro"}};

    /** Questions: id, group, type, meta key, answers, then the text in each language. */
    static final String[][] QUESTIONS = {
        {"1", "1", "radio", "children", "Yes|No", "Do you have children?", "¿Tienes hijos?", "Hast du Kinder?", "Você tem filhos?"},
        {"2", "1", "radio", "smoke", "Yes|No|Sometimes", "Do you smoke?", "¿Fumas?", "Rauchst du?", "Você fuma?"},
        {"3", "1", "spinner", "education", "High school|College|University", "Your education", "Tu educación", "Deine Ausbildung", "Sua educação"},
        {"4", "1", "text", "job", "", "Your job", "Tu trabajo", "Dein Beruf", "Seu trabalho"},
        {"5", "2", "spinner", "partnerEducation", "High school|College|University", "Partner's education", "Educación de la pareja", "Ausbildung des Partners", "Educação do parceiro"},
        {"6", "2", "radio", "lookingSpirituality", "Yes|No", "Should your partner be spiritual?", "¿Pareja espiritual?", "Spiritueller Partner?", "Parceiro espiritual?"}};

    /** The contact page in each language: title, message label, send button, thanks. */
    static final String[][] CONTACT = {
        {"Contact us", "Your message", "Send", "Thank you, your message was sent."},
        {"Contáctanos", "Tu mensaje", "Enviar", "Gracias, tu mensaje fue enviado."},
        {"Kontakt", "Deine Nachricht", "Senden", "Danke, deine Nachricht wurde gesendet."},
        {"Fale conosco", "Sua mensagem", "Enviar", "Obrigado, sua mensagem foi enviada."}};

    static final String PRIVACY_POLICY = "<html><body><h1>Privacy policy</h1><p>We keep what you give us: your account, "
            + "profile, answers, pictures and intro video, your location, likes, blocks, reports and contacts. We use it "
            + "to show you people nearby and to show your profile to them. We do not sell it. Contact us to have your "
            + "account and its data removed.</p></body></html>";

    /** Credits shown for a feature with no limit. */
    static final int UNLIMITED = 9999;

    /**
     * Membership features: JSON key, name, then credits on plan 1, 2, 3 (-1 = no limit). The intro
     * video's credits are its longest length in seconds, which the gallery reads.
     */
    static final Object[][] FEATURES = {
        {"AddaFriend", "Add a Friend", 10, 50, -1},
        {"BoostDayAlaCarte", "Boost Day", 0, 1, 3},
        {"GPSLocationwithinmilesofyourcurrentradius", "GPS location within miles of your current radius", 15, 50, 100},
        {"IntrolettersorVideo", "Intro video seconds", 15, 30, 60},
        {"LiveChatSMScharacters", "Live chat SMS characters", 100, 500, -1},
        {"CardSwipes", "Card swipes", 20, 100, -1},
        {"Livestreamingfree", "Live streaming minutes", 10, 60, -1},
        {"PendingNotifications", "Pending notifications", 0, 1, 1},
        {"PicturesviewsLimitedtoinprofilesinahourprofile", "Picture views per hour", 75, 200, -1},
        {"ProfileViews", "Profile views", 10, 50, -1},
        {"TranslateinlanguagesEnglishSpanishGermanPortuguese", "Translate in 4 languages", 0, 1, 1},
        {"BoostsforMonth", "Boosts for month", 0, 1, 4},
        {"LiveChat", "Live chat", 0, 1, 1},
        {"ProfileViewRolling", "Profile view rolling", 3, 10, -1},
        {"SuperLikes", "Super likes", 1, 5, 10},
        {"SendPictureViaChat", "Send picture via chat", 0, 20, -1},
        {"VideoChat", "Video chat minutes", 0, 30, 120},
        {"StoreLivestreaming", "Store live streaming", 0, 1, 1},
        {"LikesandProfileViewsUnlimitedPictureView", "Likes and profile views, unlimited picture view", 0, 1, 1},
        {"ChatCommunication", "Chat communication", 3, 30, -1},
        {"SuperLikesCloudy", "Super likes cloudy", 0, 3, 10}};

    /** Features counted in minutes: the app reads their credits in seconds. */
    static final Set<String> MINUTES = Set.of("Livestreamingfree", "VideoChat");

    /**
     * Plans and add-ons: ID, name, code, description, fee, duration in days, SKU, MemberShipTypeId
     * (1 = plan, 3 = add-on), and for an add-on the feature key and the credits it adds.
     */
    static final String[][] PLANS = {
        {"1", "Free", "FREE", "Basic membership", "0", "0", "", "1", "", ""},
        {"2", "Gold", "GOLD", "Gold membership for a month", "9.99", "30", "gold_monthly", "1", "", ""},
        {"3", "Platinum", "PLATINUM", "Platinum membership for a month", "19.99", "30", "platinum_monthly", "1", "", ""},
        {"4", "5 Super Likes", "SUPERLIKE5", "Five super likes", "2.99", "0", "superlikes_5", "3", "SuperLikes", "5"},
        {"5", "15 Super Likes", "SUPERLIKE15", "Fifteen super likes", "6.99", "0", "superlikes_15", "3", "SuperLikes", "15"}};

    static final class Media {
        final String id;
        final String image;
        final String video;
        final String mediaType;

        Media(String id, String image, String video, String mediaType) {
            this.id = id;
            this.image = image;
            this.video = video;
            this.mediaType = mediaType;
        }
    }

    static final class User {
        final String id;
        final Map<String, String> f = new LinkedHashMap<>();
        final Map<String, String> metas = new LinkedHashMap<>();
        final List<Media> gallery = new ArrayList<>();
        Media intro;
        String planId = "1";
        String planStart = "";
        /** Credits used and credits bought as add-ons, by feature key. */
        final Map<String, Integer> used = new HashMap<>();
        final Map<String, Integer> extra = new HashMap<>();
        /** Opponents whose chat this user has paid for. */
        final Set<String> chats = new HashSet<>();
        final Set<String> contacts = new HashSet<>();
        final Set<String> invited = new HashSet<>();

        User(String id) {
            this.id = id;
        }

        String get(String key) {
            String v = f.get(key);
            return v == null ? "" : v;
        }
    }

    static final class Broadcast {
        final String id;
        final String userId;
        final long started = System.currentTimeMillis();
        final Set<String> viewers = new HashSet<>();
        boolean live = true;
        long ended;
        String recording = "";

        Broadcast(String id, String userId) {
            this.id = id;
            this.userId = userId;
        }
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private int nextId = 1;

    final Map<String, User> users = new LinkedHashMap<>();
    /** From user id to (target user id to like status). */
    final Map<String, Map<String, String>> likes = new HashMap<>();
    /** Block id to {user id, blocked user id}. */
    final Map<String, String[]> blocks = new LinkedHashMap<>();
    final Map<String, Map<String, String>> notifications = new LinkedHashMap<>();
    /** {viewer id, viewed id, time}. */
    final List<String[]> views = new ArrayList<>();
    final Map<String, Broadcast> broadcasts = new LinkedHashMap<>();
    final Map<String, Long> videoCalls = new HashMap<>();
    final List<Map<String, String>> channels = new ArrayList<>();
    final Map<String, Multipart.FilePart> files = new HashMap<>();
    /** Tokens of verification links and password resets, to the user id. */
    final Map<String, String> verifyTokens = new HashMap<>();
    final Map<String, String> resetTokens = new HashMap<>();
    /** Stripe sessions: id to {user_id, membership_id, amount, status}. */
    final Map<String, Map<String, String>> stripeSessions = new HashMap<>();
    /** Records of what a real server would send or store elsewhere: mail, SMS, push, reports. */
    public final List<Map<String, String>> outbox = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(executor);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdown();
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("Backend listening on http://localhost:" + server.port() + "/");
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String query = ex.getRequestURI().getRawQuery();
            byte[] body = ex.getRequestBody().readAllBytes();
            Multipart req = Multipart.parse(ex.getRequestHeaders().getFirst("Content-Type"), body);
            if (query != null) req.readForm(query);
            String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            if (path.startsWith("files/")) {
                Multipart.FilePart file;
                synchronized (this) {
                    file = files.get(path.substring(6));
                }
                if (file == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, file.contentType, file.data);
                return;
            }
            Object answer;
            synchronized (this) {
                answer = handle(path, req, host);
            }
            if (answer == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            else if (answer instanceof String) send(ex, 200, "text/html; charset=utf-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    private Object handle(String path, Multipart r, String host) {
        Map<String, String> p = r.fields;
        switch (path) {
            // accounts
            case "checkUserEmail": return checkEmail(p.getOrDefault("email", ""));
            case "checkUserPhoneNumber": return checkPhone(p.getOrDefault("phone", ""), null);
            case "checkSocialRegister_V1": return checkSocial(p);
            case "register_V4": return register(r, host);
            case "userLogin": return login(p);
            case "forgotPassword": return forgot(p.getOrDefault("email", ""), host);
            case "sendverificationemail": return sendVerification(p.getOrDefault("email", ""), host);
            case "verify": return verifyPage(p.get("token"));
            case "reset": return resetPage(p.get("token"), p.get("password"));
            case "phoneNumberVerification": return otp(p.getOrDefault("phone_number", ""));
            case "change_password": return changePassword(p);
            case "UpdateMobileNumberByUserId": return updatePhone(p);
            case "UpdateQuickbloxId": return setField(p.get("user_id"), "quickbox_id", p.get("QuickbloxId"));
            case "updatelocation": return updateLocation(p);
            // language and questions
            case "get_language": return languages();
            case "set_language": return setField(p.get("user_id"), "lan_id", p.get("lan_id"));
            case "questionsold":
            case "questions_lan": return questions(p);
            // profile
            case "getUserProfile_V2":
            case "getUserProfile": return profile(p.get("userId"));
            case "user_get_profile": return profile(p.get("user_id"));
            case "user_update_profile": return updateProfile(p);
            case "user_update_profile_metas": return updateMetas(p);
            case "onlyprofilepicupdate_V1": return profilePicture(r, host);
            case "ImageRecognition": return imageRecognition(r, host);
            // gallery
            case "get_gallery_image_V2": return gallery(p.get("user_id"));
            case "upload_images_V3":
            case "PurchaseGalleryImages": return uploadGallery(r, host);
            case "remove_images_V1": return removeGallery(p);
            case "upload_intro_video":
            case "User/upload_intro_video": return uploadIntro(r, host);
            case "remove_intro_video": return removeIntro(p);
            // cards, likes, friends
            case "setting_save": return saveSettings(p);
            case "getUsers":
            case "getUsersNew_V4": return cardStack(p.get("user_id"));
            case "userLikeReject_V2": return likeReject(p.get("user_id"), p.get("featured_uid"), p.getOrDefault("status", ""));
            case "ConsumeSuperLikeCloudy": return superLikeCloudy(p);
            case "likeYouUsers": return likeYouUsers(p.get("user_id"));
            case "userFriendsList": return friendsList(p.get("user_id"));
            case "WhoViewedMyProfile": return whoViewed(p.get("user_id"));
            case "UserViewProfile": return viewProfile(p.get("user_id"), p.get("opp_userid"));
            // notifications
            case "userNotifications": return notificationList(p);
            case "userNotificationRead": return readNotification(p.get("id"));
            case "userNotificationDetlete": return deleteNotification(p.get("id"));
            case "userNotificationDetleteAll": return deleteAllNotifications(p.get("user_id"));
            // membership
            case "CommonFunction_V1": return commonFunction(p.get("user_id"));
            case "MyMembership_V1": return myMembership(p.get("user_id"));
            case "consumefeature": return consumeFeature(p);
            case "ConsumeChatCommunication": return consumeChat(p.get("user_id"), p.get("opponent_id"));
            case "RollBackChatCommunicationConsumption": return rollBackChat(p.get("user_id"), p.get("opponent_id"));
            case "ConsumeSendPictureViaChat": return consumeNamed(p.get("user_id"), "SendPictureViaChat", 1);
            case "subscription3": return subscriptions(p.get("userId"), false);
            case "GetSuperLikeAddonData": return subscriptions(p.get("userId"), true);
            case "InAppPurchase": return inAppPurchase(p);
            case "StripePaymentAcceptanceFinal": return stripeSession(p, host);
            case "stripe/checkout": return stripePage(p.get("session"), "open", host);
            case "stripe/success": return stripePage(p.get("session"), "success", host);
            case "stripe/cancel": return stripePage(p.get("session"), "cancelled", host);
            // pages
            case "contact_us": return contactPage(p);
            case "privacy_policy": return PRIVACY_POLICY;
            // block, report, chat
            case "blockuser": return block(p.get("user_id"), p.get("block_id"));
            case "unblock": return unblock(p.get("id"));
            case "reportabuse": return record("report", p, "Your report was received");
            case "chat_media_upload": return chatMedia(r, host);
            case "chat_notification": return record("chat_notification", p, "Notification sent");
            case "contactsync": return contactSync(p);
            case "responcecontactsync": return contactList(p.get("user_id"));
            case "storefriendsinvitation": return invite(p.get("user_id"), p.getOrDefault("contact_number", ""));
            case "CreateChatChannel": return createChannel(p);
            case "ChatChannelList": return channelList(p.get("UserId"));
            // live and calls
            case "live_broadcast_list_V3": return broadcastList(p, null, null);
            case "live_broadcast_list_nearby_V3": return broadcastList(p, p.get("latitude"), p.get("longitude"));
            case "startLiveBrodcasting_V2": return startBroadcast(p);
            case "stopLiveBrodcasting_V2": return stopBroadcast(p, host);
            case "joinbroadcast": return joinBroadcast(p, true);
            case "leftbroadcast": return joinBroadcast(p, false);
            case "WowzaStreamingConnectionCount": return connectionCount(p.get("streaming_id"));
            case "startVideoCall": return startVideoCall(p.get("user_id"));
            case "stopVideoCall": return stopVideoCall(p);
            case "SendVOIPNotification": return voip(p);
            default: return null;
        }
    }

    // ---- helpers

    static Map<String, Object> answer(String success, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("message", message);
        return m;
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** The user with this id; a plan past its expiry date is ended here, back to the free plan. */
    private User user(String id) {
        User u = id == null ? null : users.get(id);
        if (u != null && !u.planId.equals("1")) {
            String end = expiry(u.planStart, plan(u.planId)[5]);
            if (!end.isEmpty() && now().compareTo(end) > 0) {
                u.planId = "1";
                u.planStart = now();
                u.used.clear();
            }
        }
        return u;
    }

    private User byEmail(String email) {
        for (User u : users.values()) {
            if (!email.isEmpty() && u.get("email").equalsIgnoreCase(email)) return u;
        }
        return null;
    }

    private User byPhone(String phone) {
        String digits = phone.replaceAll("\\D", "");
        for (User u : users.values()) {
            if (!digits.isEmpty() && u.get("phone").replaceAll("\\D", "").equals(digits)) return u;
        }
        return null;
    }

    private String store(Multipart.FilePart part, String host) {
        String ext = part.fileName.contains(".") ? part.fileName.substring(part.fileName.lastIndexOf('.')) : "";
        String name = UUID.randomUUID().toString().replace("-", "") + ext;
        files.put(name, part);
        return host + "files/" + name;
    }

    private static boolean isImage(Multipart.FilePart part) {
        try {
            return part != null && ImageIO.read(new ByteArrayInputStream(part.data)) != null;
        } catch (IOException e) {
            return false;
        }
    }

    private Object record(String kind, Map<String, String> p, String message) {
        Map<String, String> entry = new LinkedHashMap<>(p);
        entry.put("kind", kind);
        entry.put("time", now());
        outbox.add(entry);
        return answer(OK, message);
    }

    /** Records a call signal and pushes it, with the extras of the app's call receiver, to the device the user registered (reg_id). */
    private Object voip(Map<String, String> p) {
        User to = user(p.get("user_id"));
        if (to != null) {
            Map<String, String> data = new LinkedHashMap<>();
            data.put("exSubscriber", to.id);
            for (String key : new String[] {"eCHANEL", "voipType", "selfID", "isVideoCall"}) data.put(key, p.getOrDefault(key, ""));
            FcmServer.send(to.get("reg_id"), data);
        }
        return record("voip", p, "Notification sent");
    }

    private void mail(String to, String subject, String text) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("kind", "mail");
        m.put("to", to);
        m.put("subject", subject);
        m.put("text", text);
        outbox.add(m);
    }

    private void notify(String toId, String fromId, String type, String message) {
        User from = user(fromId);
        Map<String, String> n = new LinkedHashMap<>();
        String id = newId();
        n.put("id", id);
        n.put("user_id", toId);
        n.put("from_id", fromId);
        n.put("type", type);
        n.put("status", "0");
        n.put("isSuperLike", TYPE_SUPER_LIKE.equals(type) ? "1" : "0");
        n.put("image", from == null ? "" : from.get("image"));
        n.put("name", from == null ? "" : from.get("name"));
        n.put("time", now());
        n.put("message", message);
        notifications.put(id, n);
    }

    // ---- accounts

    private Object checkEmail(String email) {
        if (email.trim().isEmpty()) return answer(FAIL, "Please enter an e-mail address");
        if (byEmail(email.trim()) != null) return answer(FAIL, "This e-mail is already registered");
        return answer(OK, "E-mail is available");
    }

    private Object checkPhone(String phone, User self) {
        if (phone.replaceAll("\\D", "").isEmpty()) return answer(FAIL, "Please enter a phone number");
        User other = byPhone(phone);
        if (other != null && other != self) return answer(FAIL, "This phone number is already registered");
        return answer(OK, "Phone number is available");
    }

    private Map<String, Object> loginDetails(User u) {
        Map<String, Object> d = new LinkedHashMap<>(u.f);
        d.remove("password");
        d.put("partnerAgeGroup", u.get("partneragegroup"));
        d.put("chatURL", "");
        d.put("chatPortNo", "");
        Map<String, Object> features = new LinkedHashMap<>();
        features.put("super_likes", new ArrayList<>());
        features.put("profileview", new ArrayList<>());
        features.put("picture_view", new ArrayList<>());
        features.put("streaming", "");
        d.put("features", features);
        return d;
    }

    private Object checkSocial(Map<String, String> p) {
        String email = p.getOrDefault("email", "").trim();
        String socialId = p.getOrDefault("social_id", "").trim();
        User found = email.isEmpty() ? null : byEmail(email);
        for (User u : users.values()) {
            if (found == null && !socialId.isEmpty()
                    && (socialId.equals(u.get("social_id")) || socialId.equals(u.get("GoogleId")) || socialId.equals(u.get("FaceBookId")))) {
                found = u;
            }
        }
        if (found == null) return answer(FAIL, "Not registered yet");
        found.f.put("reg_id", p.getOrDefault("reg_id", ""));
        found.f.put("device_type", p.getOrDefault("device_type", ""));
        Map<String, Object> m = answer(OK, "Login successful");
        m.put("details", loginDetails(found));
        return m;
    }

    private Object register(Multipart r, String host) {
        Map<String, String> p = r.fields;
        String email = p.getOrDefault("email", "").trim();
        if (!email.isEmpty() && byEmail(email) != null) return answer(FAIL, "This e-mail is already registered");
        boolean social = !p.getOrDefault("SocialTypeId", "").isEmpty() || !p.getOrDefault("social_id", "").isEmpty();
        User u = new User(newId());
        u.f.put("id", u.id);
        for (Map.Entry<String, String> e : p.entrySet()) {
            u.f.put(PROFILE_KEYS.getOrDefault(e.getKey(), e.getKey()), e.getValue());
        }
        u.f.put("id", u.id);
        u.f.put("email", email);
        u.f.put("user_type", "1");
        u.f.put("quickbox_id", "");
        u.f.put("is_verified", social ? "1" : "0");
        u.f.put("created", now());
        u.planStart = now();
        Multipart.FilePart image = r.files.get("image");
        u.f.put("image", image == null ? p.getOrDefault("imageurl", "") : store(image, host));
        users.put(u.id, u);
        if (!social) sendVerificationMail(u, host);
        Map<String, Object> m = answer(OK, social ? "Registration successful"
                : "Registration successful. Please verify your e-mail with the link sent to " + email);
        m.put("details", loginDetails(u));
        return m;
    }

    private void sendVerificationMail(User u, String host) {
        String token = UUID.randomUUID().toString();
        verifyTokens.put(token, u.id);
        mail(u.get("email"), "Verify your e-mail", "Open this link to verify your e-mail: " + host + "verify?token=" + token);
    }

    private Object login(Map<String, String> p) {
        User u = byEmail(p.getOrDefault("email", "").trim());
        if (u == null || !u.get("password").equals(p.getOrDefault("password", "")) || u.get("password").isEmpty()) {
            return answer(FAIL, "Invalid e-mail or password");
        }
        if (!"1".equals(u.get("is_verified"))) return answer(UNVERIFIED, "Please verify your e-mail first");
        u.f.put("reg_id", p.getOrDefault("reg_id", ""));
        u.f.put("device_type", p.getOrDefault("device_type", ""));
        u.f.put("VOIPToken", p.getOrDefault("VOIPToken", ""));
        Map<String, Object> m = answer(OK, "Login successful");
        m.put("details", loginDetails(u));
        return m;
    }

    private Object forgot(String email, String host) {
        User u = byEmail(email.trim());
        if (u == null) return answer(FAIL, "No account uses this e-mail");
        String token = UUID.randomUUID().toString();
        resetTokens.put(token, u.id);
        mail(u.get("email"), "Reset your password", "Open this link with your new password: " + host + "reset?token=" + token + "&password=");
        return answer(OK, "A link to reset your password was sent to " + email.trim());
    }

    private Object sendVerification(String email, String host) {
        User u = byEmail(email.trim());
        if (u == null) return answer(FAIL, "No account uses this e-mail");
        if ("1".equals(u.get("is_verified"))) return answer(FAIL, "This e-mail is already verified");
        sendVerificationMail(u, host);
        return answer(OK, "A verification e-mail was sent to " + email.trim());
    }

    private String verifyPage(String token) {
        User u = user(token == null ? null : verifyTokens.remove(token));
        if (u == null) return "<html><body><p>This link is not valid.</p></body></html>";
        u.f.put("is_verified", "1");
        return "<html><body><p>Your e-mail is verified. You can log in now.</p></body></html>";
    }

    private String resetPage(String token, String password) {
        if (token == null || !resetTokens.containsKey(token)) return "<html><body><p>This link is not valid.</p></body></html>";
        if (password == null || password.isEmpty()) {
            return "<html><body><form method=\"post\" action=\"reset\"><input type=\"hidden\" name=\"token\" value=\""
                    + token + "\"><input type=\"password\" name=\"password\"><input type=\"submit\" value=\"Save\"></form></body></html>";
        }
        users.get(resetTokens.remove(token)).f.put("password", password);
        return "<html><body><p>Your password was changed.</p></body></html>";
    }

    private Object otp(String phone) {
        if (phone.replaceAll("\\D", "").isEmpty()) return answer(FAIL, "Please enter a phone number");
        String code = String.valueOf(100000 + new java.util.Random().nextInt(900000));
        Map<String, String> sms = new LinkedHashMap<>();
        sms.put("kind", "sms");
        sms.put("to", phone);
        sms.put("text", code);
        outbox.add(sms);
        Map<String, Object> m = answer(OK, "A code was sent to " + phone);
        m.put("otp", code);
        return m;
    }

    private Object changePassword(Map<String, String> p) {
        User u = user(p.get("user_id"));
        if (u == null) return answer(FAIL, "User not found");
        if (!u.get("password").equals(p.getOrDefault("old_password", ""))) return answer(FAIL, "The old password is wrong");
        if (p.getOrDefault("new_password", "").isEmpty()) return answer(FAIL, "Please enter a new password");
        u.f.put("password", p.get("new_password"));
        return answer(OK, "Your password was changed");
    }

    private Object updatePhone(Map<String, String> p) {
        User u = user(p.get("user_id"));
        if (u == null) return answer(FAIL, "User not found");
        Map<String, Object> check = (Map<String, Object>) checkPhone(p.getOrDefault("phone", ""), u);
        if (!OK.equals(check.get("success"))) return check;
        u.f.put("phone", p.get("phone"));
        return answer(OK, "Your phone number was updated");
    }

    private Object setField(String userId, String key, String value) {
        User u = user(userId);
        if (u == null) return answer(FAIL, "User not found");
        u.f.put(key, value == null ? "" : value);
        return answer(OK, "Saved");
    }

    private Object updateLocation(Map<String, String> p) {
        User u = user(p.get("user_id"));
        if (u == null) return answer(FAIL, "User not found");
        u.f.put("latitude", p.getOrDefault("lat", ""));
        u.f.put("longitude", p.getOrDefault("long", ""));
        u.f.put("location", p.getOrDefault("address", ""));
        return answer(OK, "Location updated");
    }

    // ---- languages and questions

    private Object languages() {
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] l : LANGUAGES) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("lan_id", l[0]);
            m.put("lan_code", l[1]);
            m.put("lan_name", l[2]);
            list.add(m);
        }
        Map<String, Object> m = answer(OK, "");
        m.put("languages", list);
        return m;
    }

    private static int languageIndex(String lanId) {
        for (int i = 0; i < LANGUAGES.length; i++) {
            if (LANGUAGES[i][0].equals(lanId)) return i;
        }
        return 0;
    }

    private Object questions(Map<String, String> p) {
        User u = user(p.get("user_id"));
        int lang = languageIndex(p.get("lan_id"));
        List<Map<String, Object>> questions = new ArrayList<>();
        for (String[] q : QUESTIONS) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("q_id", q[0]);
            m.put("q_group_id", q[1]);
            m.put("q_name", q[5 + lang]);
            m.put("q_type", q[2]);
            m.put("q_field", q[3]);
            m.put("q_index", q[0]);
            m.put("q_for_u_p", q[1].equals("1") ? "u" : "p");
            m.put("q_required", "0");
            m.put("answer", q[4].isEmpty() ? new ArrayList<>() : List.of(q[4].split("\\|")));
            m.put("user_ans", u == null ? "" : u.metas.getOrDefault(q[3], ""));
            questions.add(m);
        }
        List<Map<String, String>> groups = new ArrayList<>();
        for (String[] g : GROUPS) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("id", g[0]);
            m.put("group_name", g[1 + lang]);
            groups.add(m);
        }
        Map<String, Object> m = answer(OK, "");
        m.put("questions", questions);
        m.put("group", groups);
        return m;
    }

    // ---- profile

    private Map<String, Object> profileDetails(User u) {
        Map<String, Object> d = new LinkedHashMap<>(u.f);
        d.remove("password");
        List<Map<String, String>> images = new ArrayList<>();
        for (Media g : u.gallery) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("Image", g.image);
            m.put("um_video", g.video);
            m.put("um_media_type", g.mediaType);
            images.add(m);
        }
        d.put("images", images);
        if (u.intro != null) d.put("intro_video", introJson(u));
        Map<String, String> metas = new LinkedHashMap<>(u.metas);
        metas.put("user_id", u.id);
        d.put("metas", List.of(metas));
        d.put("totalfriends", String.valueOf(matches(u.id).size()));
        d.put("IsPurchasedMembership", u.planId.equals("1") ? "0" : "1");
        return d;
    }

    private Object profile(String userId) {
        User u = user(userId);
        if (u == null) return answer(FAIL, "User not found");
        Map<String, Object> m = answer(OK, "");
        m.put("details", profileDetails(u));
        return m;
    }

    private Object updateProfile(Map<String, String> p) {
        User u = user(p.get("user_id"));
        if (u == null) return answer(FAIL, "User not found");
        for (Map.Entry<String, String> e : p.entrySet()) {
            String key = PROFILE_KEYS.getOrDefault(e.getKey(), e.getKey());
            if (!PROTECTED.contains(key) && !key.equals("user_id")) u.f.put(key, e.getValue());
        }
        return answer(OK, "Your profile was saved");
    }

    private Object updateMetas(Map<String, String> p) {
        User u = user(p.get("user_id"));
        if (u == null) return answer(FAIL, "User not found");
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!e.getKey().equals("user_id") && !e.getKey().equals("lan_id")) u.metas.put(e.getKey(), e.getValue());
        }
        return answer(OK, "Your preferences were saved");
    }

    private Object profilePicture(Multipart r, String host) {
        User u = user(r.fields.get("user_id"));
        if (u == null) return answer(FAIL, "User not found");
        Multipart.FilePart image = r.files.get("image");
        if (image != null) {
            if (!isImage(image)) return answer(FAIL, "This file is not an image");
            u.f.put("image", store(image, host));
        }
        Map<String, Object> m = answer(OK, "Your profile picture was saved");
        m.put("image", u.get("image"));
        return m;
    }

    private Object imageRecognition(Multipart r, String host) {
        Multipart.FilePart image = r.files.isEmpty() ? null : r.files.values().iterator().next();
        if (!isImage(image)) return answer(FAIL, "No picture could be read from this file");
        Map<String, Object> m = answer(OK, "Picture accepted");
        m.put("imageUrl", store(image, host));
        return m;
    }

    // ---- gallery

    private Map<String, String> introJson(User u) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("um_id", u.intro.id);
        m.put("um_user_id", u.id);
        m.put("um_image1", u.intro.image);
        m.put("um_video1", u.intro.video);
        return m;
    }

    private Object gallery(String userId) {
        User u = user(userId);
        if (u == null) return answer(FAIL, "User not found");
        List<Map<String, String>> images = new ArrayList<>();
        for (Media g : u.gallery) {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("id", g.id);
            m.put("Image", g.image);
            m.put("um_video", g.video);
            m.put("um_media_type", g.mediaType);
            images.add(m);
        }
        Map<String, Object> m = answer(OK, "");
        m.put("images", images);
        if (u.intro != null) m.put("intro_video", introJson(u));
        return m;
    }

    private Object uploadGallery(Multipart r, String host) {
        User u = user(r.fields.get("user_id"));
        if (u == null) return answer(FAIL, "User not found");
        Multipart.FilePart image = r.files.get("image");
        if (image == null) return answer(FAIL, "No picture was sent");
        if (u.gallery.size() >= 6) return answer(FAIL, "Your gallery is full: remove a picture first");
        String video = "";
        for (Map.Entry<String, Multipart.FilePart> e : r.files.entrySet()) {
            if (e.getKey().startsWith("video") && e.getValue().data.length > 0) video = store(e.getValue(), host);
        }
        u.gallery.add(new Media(newId(), store(image, host), video, r.fields.getOrDefault("media_type", "1")));
        return answer(OK, "Your picture was uploaded");
    }

    private Object removeGallery(Map<String, String> p) {
        User u = user(p.get("user_id"));
        if (u == null) return answer(FAIL, "User not found");
        String id = p.getOrDefault("imgID", "");
        if (!u.gallery.removeIf(g -> g.id.equals(id) || g.image.equals(id))) return answer(FAIL, "Picture not found");
        return answer(OK, "Your picture was removed");
    }

    private Object uploadIntro(Multipart r, String host) {
        User u = user(r.fields.get("user_id"));
        if (u == null) return answer(FAIL, "User not found");
        Multipart.FilePart video = r.files.get("video1");
        Multipart.FilePart image = r.files.get("image1");
        if (video == null || image == null) return answer(FAIL, "The video and its picture are both needed");
        u.intro = new Media(newId(), store(image, host), store(video, host), "2");
        Map<String, Object> m = answer(OK, "Your intro video was uploaded");
        m.put("videoname", u.intro.video);
        m.put("imagename", u.intro.image);
        return m;
    }

    private Object removeIntro(Map<String, String> p) {
        User u = user(p.get("user_id"));
        if (u == null) return answer(FAIL, "User not found");
        if (u.intro == null) return answer(FAIL, "No intro video");
        u.intro = null;
        return answer(OK, "Your intro video was removed");
    }

    // ---- settings, cards, likes

    private Object saveSettings(Map<String, String> p) {
        User u = user(p.get("user_id"));
        if (u == null) return answer(FAIL, "User not found");
        for (String key : new String[] {"radius", "transsexualPerson", "lookingGender", "partnerAgeGroup", "relationshipType"}) {
            if (p.containsKey(key)) u.f.put(PROFILE_KEYS.getOrDefault(key, key), p.get(key));
        }
        return answer(OK, "Your settings were saved");
    }

    private String status(String from, String to) {
        Map<String, String> m = likes.get(from);
        return m == null ? null : m.get(to);
    }

    private static boolean isLike(String status) {
        return LIKE.equals(status) || SUPER_LIKE.equals(status);
    }

    private boolean blocked(String a, String b) {
        for (String[] blk : blocks.values()) {
            if ((blk[0].equals(a) && blk[1].equals(b)) || (blk[0].equals(b) && blk[1].equals(a))) return true;
        }
        return false;
    }

    private static double number(String s, double otherwise) {
        try {
            return Double.parseDouble(s.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }

    /** Great-circle distance in miles. */
    static double miles(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 3958.8 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Whether other fits me's saved settings: looking gender, partner age group and radius. */
    boolean fits(User me, User other) {
        String gender = me.get("lookinggender");
        if (!gender.isEmpty() && !gender.equalsIgnoreCase("both") && !gender.equalsIgnoreCase("all")
                && !gender.equalsIgnoreCase(other.get("gender"))) return false;
        String[] ages = me.get("partneragegroup").split("-");
        if (ages.length == 2) {
            double age = number(other.get("age"), -1);
            if (age >= 0 && (age < number(ages[0], 0) || age > number(ages[1], 999))) return false;
        }
        double radius = number(me.get("radius"), 0);
        double lat1 = number(me.get("latitude"), Double.NaN), lon1 = number(me.get("longitude"), Double.NaN);
        double lat2 = number(other.get("latitude"), Double.NaN), lon2 = number(other.get("longitude"), Double.NaN);
        if (radius > 0 && !Double.isNaN(lat1 + lon1 + lat2 + lon2) && miles(lat1, lon1, lat2, lon2) > radius) return false;
        return true;
    }

    /** Share of the questions both users answered with the same answer, in percent. */
    private static String matchPercent(User a, User b) {
        int both = 0, same = 0;
        for (Map.Entry<String, String> e : a.metas.entrySet()) {
            String other = b.metas.get(e.getKey());
            if (other != null && !other.isEmpty() && !e.getValue().isEmpty()) {
                both++;
                if (other.equalsIgnoreCase(e.getValue())) same++;
            }
        }
        return String.valueOf(both == 0 ? 0 : same * 100 / both);
    }

    private Map<String, Object> card(User me, User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", u.id);
        m.put("name", u.get("name"));
        m.put("image", u.get("image"));
        m.put("location", u.get("location"));
        m.put("age", u.get("age"));
        m.put("gender", u.get("gender"));
        m.put("about_me", u.get("about_me"));
        m.put("matchPercent", matchPercent(me, u));
        return m;
    }

    private Object cardStack(String userId) {
        User me = user(userId);
        if (me == null) return answer(FAIL, "User not found");
        List<Map<String, Object>> details = new ArrayList<>();
        for (User u : users.values()) {
            if (u != me && status(me.id, u.id) == null && !blocked(me.id, u.id) && fits(me, u)) details.add(card(me, u));
        }
        Map<String, Object> m = answer(OK, details.isEmpty() ? "No more users around you" : "");
        m.put("details", details);
        return m;
    }

    private Object likeReject(String userId, String targetId, String status) {
        User me = user(userId), target = user(targetId);
        if (me == null || target == null || me == target) return answer(FAIL, "User not found");
        if (!status.equals(LIKE) && !status.equals(REJECT) && !status.equals(SUPER_LIKE)) return answer(FAIL, "Unknown status");
        if (status.equals(SUPER_LIKE) && !consume(me, "SuperLikes", 1)) return answer(FAIL, "You have no super likes left");
        likes.computeIfAbsent(me.id, k -> new HashMap<>()).put(target.id, status);
        if (!isLike(status)) return answer(OK, "");
        if (isLike(status(target.id, me.id))) {
            notify(target.id, me.id, TYPE_MATCH, "You and " + me.get("name") + " are a match");
            notify(me.id, target.id, TYPE_MATCH, "You and " + target.get("name") + " are a match");
            return answer(OK, "It's a match");
        }
        notify(target.id, me.id, status.equals(SUPER_LIKE) ? TYPE_SUPER_LIKE : TYPE_LIKE,
                me.get("name") + (status.equals(SUPER_LIKE) ? " super liked you" : " liked you"));
        return answer(OK, "");
    }

    private Object superLikeCloudy(Map<String, String> p) {
        User me = user(p.get("user_id"));
        if (me == null) return answer(FAIL, "User not found");
        if (remaining(me, "SuperLikesCloudy") < 1) return answer(FAIL, "You have no super likes left");
        Map<String, Object> result = (Map<String, Object>) likeReject(me.id, p.get("opponent_id"), SUPER_LIKE);
        if (OK.equals(result.get("success"))) consume(me, "SuperLikesCloudy", 1);
        return result;
    }

    /** Users that like each other, except blocked ones. */
    private List<User> matches(String userId) {
        List<User> list = new ArrayList<>();
        for (User u : users.values()) {
            if (!u.id.equals(userId) && isLike(status(userId, u.id)) && isLike(status(u.id, userId))) list.add(u);
        }
        return list;
    }

    private String blockId(String userId, String otherId) {
        for (Map.Entry<String, String[]> e : blocks.entrySet()) {
            if (e.getValue()[0].equals(userId) && e.getValue()[1].equals(otherId)) return e.getKey();
        }
        return null;
    }

    private Object likeYouUsers(String userId) {
        User me = user(userId);
        if (me == null) return answer(FAIL, "User not found");
        List<Map<String, Object>> match = new ArrayList<>();
        for (User u : matches(me.id)) {
            if (blockId(u.id, me.id) != null) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", u.id);
            m.put("name", u.get("name"));
            m.put("image", u.get("image"));
            m.put("quickbox_id", u.get("quickbox_id"));
            String blockId = blockId(me.id, u.id);
            m.put("block_id", blockId == null ? "" : blockId);
            m.put("active", false);
            match.add(m);
        }
        List<Map<String, Object>> like = new ArrayList<>();
        for (User u : users.values()) {
            String theirs = status(u.id, me.id);
            if (isLike(theirs) && status(me.id, u.id) == null && !blocked(me.id, u.id)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", u.id);
                m.put("name", u.get("name"));
                m.put("image", u.get("image"));
                m.put("isSuperLike", SUPER_LIKE.equals(theirs) ? "1" : "0");
                like.add(m);
            }
        }
        Map<String, Object> m = answer(OK, "");
        m.put("match", match);
        m.put("like", like);
        return m;
    }

    private Object friendsList(String userId) {
        if (user(userId) == null) return answer(FAIL, "User not found");
        List<Map<String, String>> details = new ArrayList<>();
        for (User u : matches(userId)) {
            if (blocked(userId, u.id)) continue;
            Map<String, String> m = new LinkedHashMap<>();
            m.put("id", u.id);
            m.put("name", u.get("name"));
            m.put("image", u.get("image"));
            details.add(m);
        }
        Map<String, Object> m = answer(OK, "");
        m.put("details", details);
        return m;
    }

    private Object viewProfile(String viewerId, String viewedId) {
        if (user(viewerId) == null || user(viewedId) == null) return answer(FAIL, "User not found");
        if (!viewerId.equals(viewedId)) views.add(new String[] {viewerId, viewedId, now()});
        return answer(OK, "");
    }

    private Object whoViewed(String userId) {
        if (user(userId) == null) return answer(FAIL, "User not found");
        List<Map<String, String>> data = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (int i = views.size() - 1; i >= 0; i--) {
            String[] v = views.get(i);
            User viewer = user(v[0]);
            if (v[1].equals(userId) && viewer != null && seen.add(v[0])) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("id", viewer.id);
                m.put("name", viewer.get("name"));
                m.put("image", viewer.get("image"));
                m.put("time", v[2]);
                data.add(m);
            }
        }
        Map<String, Object> m = answer(OK, "");
        m.put("totalcount", String.valueOf(data.size()));
        m.put("data", data);
        return m;
    }

    // ---- notifications

    private Object notificationList(Map<String, String> p) {
        String userId = p.get("user_id");
        if (user(userId) == null) return answer(FAIL, "User not found");
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> n : notifications.values()) {
            if (n.get("user_id").equals(userId)) mine.add(0, n);
        }
        int offset = (int) number(p.getOrDefault("offset", "0"), 0);
        int limit = (int) number(p.getOrDefault("limit", ""), mine.size());
        List<Map<String, String>> page = mine.subList(Math.min(offset, mine.size()), Math.min(mine.size(), offset + Math.max(limit, 0)));
        Map<String, Object> m = answer(OK, mine.isEmpty() ? "No notifications" : "");
        m.put("details", new ArrayList<>(page));
        return m;
    }

    private Object readNotification(String id) {
        Map<String, String> n = id == null ? null : notifications.get(id);
        if (n == null) return answer(FAIL, "Notification not found");
        n.put("status", "1");
        return answer(OK, "");
    }

    private Object deleteNotification(String id) {
        if (id == null || notifications.remove(id) == null) return answer(FAIL, "Notification not found");
        return answer(OK, "Notification deleted");
    }

    private Object deleteAllNotifications(String userId) {
        notifications.values().removeIf(n -> n.get("user_id").equals(userId));
        return answer(OK, "All notifications deleted");
    }

    // ---- membership

    private static String[] plan(String id) {
        for (String[] plan : PLANS) {
            if (plan[0].equals(id)) return plan;
        }
        return null;
    }

    private static int featureIndex(String key) {
        for (int i = 0; i < FEATURES.length; i++) {
            if (FEATURES[i][0].equals(key) || String.valueOf(i + 1).equals(key)) return i;
        }
        return -1;
    }

    private static int total(User u, int feature) {
        return (Integer) FEATURES[feature][1 + Integer.parseInt(u.planId)];
    }

    /** Credits left, or Integer.MAX_VALUE for a feature with no limit. */
    int remaining(User u, String key) {
        int i = featureIndex(key);
        if (i < 0) return 0;
        String name = (String) FEATURES[i][0];
        if (total(u, i) < 0) return Integer.MAX_VALUE;
        return total(u, i) + u.extra.getOrDefault(name, 0) - u.used.getOrDefault(name, 0);
    }

    boolean consume(User u, String key, int credits) {
        int i = featureIndex(key);
        if (i < 0 || credits < 0 || remaining(u, key) < credits) return false;
        u.used.merge((String) FEATURES[i][0], credits, Integer::sum);
        return true;
    }

    private Map<String, String> featureJson(User u, int i) {
        String name = (String) FEATURES[i][0];
        int total = total(u, i);
        int left = remaining(u, name);
        int unit = MINUTES.contains(name) ? 60 : 1;
        Map<String, String> m = new LinkedHashMap<>();
        m.put("ID", u.planId + "_" + (i + 1));
        m.put("MembershipId", u.planId);
        m.put("FeatureId", String.valueOf(i + 1));
        m.put("FeatureName", (String) FEATURES[i][1]);
        m.put("FeatureCode", name);
        m.put("TotalFeatureCredits", String.valueOf(total < 0 ? UNLIMITED : (total + u.extra.getOrDefault(name, 0)) * unit));
        m.put("RemainingCredits", String.valueOf(left == Integer.MAX_VALUE ? UNLIMITED : left * unit));
        m.put("ToUse", total != 0 || u.extra.getOrDefault(name, 0) > 0 ? "1" : "0");
        // "1" for a feature with an amount: the subscription screen shows it, and "-" for the others.
        m.put("NoLimit", total < 0 ? "0" : "1");
        m.put("RemainingMinutes", unit == 60 && left != Integer.MAX_VALUE ? String.valueOf(left) : "");
        m.put("GetFeatureData", "");
        return m;
    }

    private Map<String, Object> featuresJson(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < FEATURES.length; i++) m.put((String) FEATURES[i][0], featureJson(u, i));
        return m;
    }

    private static String expiry(String start, String days) {
        if (start.isEmpty() || number(days, 0) <= 0) return "";
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            return f.format(new Date(f.parse(start).getTime() + (long) number(days, 0) * 86_400_000L));
        } catch (java.text.ParseException e) {
            return "";
        }
    }

    private Map<String, String> membershipJson(String[] plan, String start) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("MembershipId", plan[0]);
        m.put("MembershipName", plan[1]);
        m.put("MembershipCode", plan[2]);
        m.put("Description", plan[3]);
        m.put("MembershipFee", plan[4]);
        m.put("MembershipDuration", plan[5]);
        m.put("MemberShipTypeId", plan[7]);
        m.put("MembershipStartDate", start);
        m.put("MembershipExpireDate", expiry(start, plan[5]));
        m.put("StandardMembershipExpireDate", expiry(start, plan[5]));
        return m;
    }

    private Object commonFunction(String userId) {
        User u = user(userId);
        if (u == null) return answer(FAIL, "User not found");
        Map<String, Object> m = answer(OK, "");
        m.put("UserMembership", membershipJson(plan(u.planId), u.planStart));
        m.put("UserMembershipFeatures", featuresJson(u));
        return m;
    }

    private Object myMembership(String userId) {
        User u = user(userId);
        if (u == null) return answer(FAIL, "User not found");
        List<Map<String, String>> features = new ArrayList<>();
        for (int i = 0; i < FEATURES.length; i++) {
            if (total(u, i) != 0 || u.extra.containsKey(FEATURES[i][0])) features.add(featureJson(u, i));
        }
        List<Map<String, String>> addons = new ArrayList<>();
        for (String[] plan : PLANS) {
            if (plan[7].equals("3") && u.extra.containsKey(plan[8])) addons.add(membershipJson(plan, u.planStart));
        }
        Map<String, Object> m = answer(OK, "");
        m.put("UserMembership", membershipJson(plan(u.planId), u.planStart));
        m.put("UserMembershipFeatures", features);
        m.put("AddonFeatures", addons);
        return m;
    }

    private Object consumeFeature(Map<String, String> p) {
        User u = user(p.get("user_id"));
        if (u == null) return answer(FAIL, "User not found");
        int credits = (int) number(p.getOrDefault("CreditsUsed", "1"), 1);
        boolean done = consume(u, p.getOrDefault("FeatureId", ""), credits);
        // Both answers carry the features, so the app keeps a current copy either way.
        Map<String, Object> m = done ? answer(OK, "") : answer(FAIL, "You have no credits left for this feature");
        m.put("UserMembership", membershipJson(plan(u.planId), u.planStart));
        m.put("UserMembershipFeatures", featuresJson(u));
        return m;
    }

    private Object consumeNamed(String userId, String feature, int credits) {
        User u = user(userId);
        if (u == null) return answer(FAIL, "User not found");
        if (!consume(u, feature, credits)) return answer(FAIL, "You have no credits left for this feature");
        return answer(OK, "");
    }

    private Map<String, Object> chatAnswer(User u, int statusCode, String success, String message) {
        Map<String, Object> m = answer(success, message);
        m.put("statusCode", statusCode);
        m.put("communication", featureJson(u, featureIndex("ChatCommunication")));
        return m;
    }

    private Object consumeChat(String userId, String opponentId) {
        User u = user(userId);
        if (u == null || user(opponentId) == null) return answer(FAIL, "User not found");
        if (u.chats.contains(opponentId)) return chatAnswer(u, 200, OK, "");
        if (!consume(u, "ChatCommunication", 1)) return chatAnswer(u, 402, FAIL, "You have no chats left");
        u.chats.add(opponentId);
        return chatAnswer(u, 200, OK, "");
    }

    private Object rollBackChat(String userId, String opponentId) {
        User u = user(userId);
        if (u == null) return answer(FAIL, "User not found");
        if (u.chats.remove(opponentId) && u.used.getOrDefault("ChatCommunication", 0) > 0) {
            u.used.merge("ChatCommunication", -1, Integer::sum);
        }
        if (remaining(u, "ChatCommunication") < 1) return chatAnswer(u, 402, FAIL, "You have no chats left");
        return chatAnswer(u, 200, OK, "");
    }

    private Map<String, Object> planJson(String[] plan, User u) {
        Map<String, Object> m = new LinkedHashMap<>(membershipJson(plan, ""));
        m.put("ID", plan[0]);
        m.put("MembershipSKU", plan[6]);
        m.put("MembershipSKUiOS", plan[6]);
        m.put("IsActive", "1");
        m.put("IsDeleted", "0");
        m.put("IsPurchased", u != null && u.planId.equals(plan[0]) ? "1" : "0");
        List<Map<String, String>> features = new ArrayList<>();
        for (int i = 0; i < FEATURES.length; i++) {
            int credits = plan[7].equals("1") ? (Integer) FEATURES[i][1 + Integer.parseInt(plan[0])]
                    : FEATURES[i][0].equals(plan[8]) ? Integer.parseInt(plan[9]) : 0;
            if (credits == 0) continue;
            Map<String, String> f = new LinkedHashMap<>();
            f.put("ID", String.valueOf(i + 1));
            f.put("FeatureName", (String) FEATURES[i][1]);
            f.put("FeatureMeasureUnit", credits < 0 ? "unlimited" : String.valueOf(credits));
            f.put("FeatureTypeId", "1");
            f.put("FeatureImage", "");
            f.put("MembershipId", plan[0]);
            features.add(f);
        }
        m.put("features", features);
        return m;
    }

    private Object subscriptions(String userId, boolean superLikeAddonsOnly) {
        User u = user(userId);
        List<Map<String, Object>> details = new ArrayList<>();
        List<Map<String, Object>> addons = new ArrayList<>();
        for (String[] plan : PLANS) {
            if (plan[7].equals("3")) {
                if (!superLikeAddonsOnly || plan[8].equals("SuperLikes")) addons.add(planJson(plan, u));
            } else if (!superLikeAddonsOnly && !plan[4].equals("0")) {
                details.add(planJson(plan, u));
            }
        }
        Map<String, Object> m = answer(OK, "");
        m.put("details", details);
        m.put("addons", addons);
        return m;
    }

    private String[] planBySku(String sku) {
        for (String[] plan : PLANS) {
            if (!plan[6].isEmpty() && (plan[6].equals(sku) || plan[0].equals(sku))) return plan;
        }
        return null;
    }

    /** Applies a purchase that the store reported to the app. */
    private Object inAppPurchase(Map<String, String> p) {
        User u = user(p.get("User_id"));
        if (u == null) return answer(FAIL, "User not found");
        String[] plan = planBySku(p.getOrDefault("ProductId", ""));
        if (plan == null) return answer(FAIL, "Unknown product");
        record("purchase", p, "");
        if (plan[7].equals("3")) {
            u.extra.merge(plan[8], Integer.parseInt(plan[9]), Integer::sum);
        } else {
            u.planId = plan[0];
            u.planStart = now();
            u.used.clear();
        }
        return answer(OK, "Your purchase was saved");
    }

    private Object stripeSession(Map<String, String> p, String host) {
        if (user(p.get("user_id")) == null) return answer(FAIL, "User not found");
        String id = UUID.randomUUID().toString().replace("-", "");
        Map<String, String> session = new LinkedHashMap<>(p);
        session.put("status", "open");
        stripeSessions.put(id, session);
        Map<String, Object> m = answer(OK, "");
        m.put("NotifyUrl", host + "stripe/checkout?session=" + id);
        m.put("SuccessUrl", host + "stripe/success?session=" + id);
        m.put("CancelUrl", host + "stripe/cancel?session=" + id);
        return m;
    }

    /** The session's pages. Card payment is not rebuilt, so checkout leads only to cancel. */
    private String stripePage(String id, String status, String host) {
        Map<String, String> session = id == null ? null : stripeSessions.get(id);
        if (session == null) return "<html><body><p>Unknown payment session.</p></body></html>";
        if (status.equals("open")) {
            return "<html><body><p>Card payment is not available.</p><a href=\"" + host + "stripe/cancel?session=" + id
                    + "\">Back</a></body></html>";
        }
        // Nothing in this stub ever sets a session's status to paid, so the success page always
        // reports that the payment was not made; with Stripe Checkout, the success URL is opened
        // only after a completed payment.
        if (status.equals("success") && !"paid".equals(session.get("status"))) {
            return "<html><body><p>This payment was not made.</p></body></html>";
        }
        if (status.equals("cancelled")) session.put("status", "cancelled");
        return "<html><body><p>Payment " + session.get("status") + ".</p></body></html>";
    }

    /** The contact page in the user's language; a sent message is recorded in outbox. */
    private String contactPage(Map<String, String> p) {
        int language = languageIndex(p.get("lan_id"));
        String[] lang = LANGUAGES[language], t = CONTACT[language];
        if (!p.getOrDefault("message", "").trim().isEmpty()) {
            record("contact", p, "");
            return "<html><body><p>" + t[3] + "</p></body></html>";
        }
        return "<html lang=\"" + lang[1] + "\"><body><h1>" + t[0] + "</h1><form method=\"post\" action=\"contact_us\">"
                + "<input type=\"hidden\" name=\"lan_id\" value=\"" + lang[0] + "\"><input type=\"email\" name=\"email\" placeholder=\"E-mail\">"
                + "<textarea name=\"message\" placeholder=\"" + t[1] + "\"></textarea><input type=\"submit\" value=\"" + t[2] + "\"></form></body></html>";
    }

    // ---- block, chat, contacts

    private Object block(String userId, String otherId) {
        if (user(userId) == null || user(otherId) == null || userId.equals(otherId)) return answer(FAIL, "User not found");
        String id = blockId(userId, otherId);
        if (id == null) {
            id = newId();
            blocks.put(id, new String[] {userId, otherId});
        }
        Map<String, Object> m = answer(OK, "User blocked");
        m.put("block_id", id);
        return m;
    }

    private Object unblock(String blockId) {
        if (blockId == null || blocks.remove(blockId) == null) return answer(FAIL, "Block not found");
        return answer(OK, "User unblocked");
    }

    private Object chatMedia(Multipart r, String host) {
        if (r.files.isEmpty()) return answer(FAIL, "No file was sent");
        Map<String, Object> m = answer(OK, "");
        m.put("url", store(r.files.values().iterator().next(), host));
        return m;
    }

    private Object contactSync(Map<String, String> p) {
        User u = user(p.get("user_id"));
        if (u == null) return answer(FAIL, "User not found");
        String contact = p.getOrDefault("contact", "");
        try {
            JsonElement json = JsonParser.parseString(contact);
            JsonArray list = json.isJsonArray() ? json.getAsJsonArray() : new JsonArray();
            for (JsonElement e : list) {
                JsonElement numbers = e.isJsonObject() ? e.getAsJsonObject().get("numbers") : e;
                if (numbers != null && numbers.isJsonArray()) {
                    for (JsonElement n : numbers.getAsJsonArray()) u.contacts.add(n.getAsString().replaceAll("\\D", ""));
                } else if (numbers != null && numbers.isJsonPrimitive()) {
                    u.contacts.add(numbers.getAsString().replaceAll("\\D", ""));
                }
            }
        } catch (RuntimeException e) {
            for (String n : contact.split(",")) u.contacts.add(n.replaceAll("\\D", ""));
        }
        u.contacts.remove("");
        return answer(OK, "Contacts saved");
    }

    private Object contactList(String userId) {
        User me = user(userId);
        if (me == null) return answer(FAIL, "User not found");
        List<Map<String, String>> data = new ArrayList<>();
        for (String number : me.contacts) {
            User u = null;
            for (User other : users.values()) {
                String phone = other.get("phone").replaceAll("\\D", "");
                // A contact saved without the country code still finds the user.
                if (phone.length() >= 7 && number.length() >= 7 && (phone.endsWith(number) || number.endsWith(phone))) u = other;
            }
            if (u == null || u == me) continue;
            String mine = status(me.id, u.id);
            Map<String, String> m = new LinkedHashMap<>();
            m.put("id", u.id);
            m.put("name", u.get("name"));
            m.put("image", u.get("image"));
            m.put("about_me", u.get("about_me"));
            m.put("frd_status", isLike(mine) && isLike(status(u.id, me.id)) ? "3" : SUPER_LIKE.equals(mine) ? "2" : LIKE.equals(mine) ? "1" : "");
            m.put("contact_name", u.get("name"));
            m.put("contact_number", number);
            m.put("contact_img", u.get("image"));
            m.put("type_contact", "sync");
            data.add(m);
        }
        List<Map<String, String>> invited = new ArrayList<>();
        for (String number : me.invited) invited.add(Map.of("contact_number", number));
        Map<String, Object> m = answer(OK, "");
        m.put("data", data);
        m.put("invitedcontacts", invited);
        return m;
    }

    private Object invite(String userId, String number) {
        User u = user(userId);
        if (u == null) return answer(FAIL, "User not found");
        if (number.trim().isEmpty()) return answer(FAIL, "No contact number");
        u.invited.add(number.trim());
        Map<String, String> sms = new LinkedHashMap<>();
        sms.put("kind", "sms");
        sms.put("to", number.trim());
        sms.put("text", u.get("name") + " invites you to join");
        outbox.add(sms);
        return answer(OK, "Invitation sent");
    }

    private Map<String, String> channelJson(Map<String, String> c, String viewerId) {
        Map<String, String> m = new LinkedHashMap<>(c);
        User other = user(c.get("User1").equals(viewerId) ? c.get("User2") : c.get("User1"));
        m.put("Name", other == null ? "" : other.get("name"));
        m.put("ProfilePic", other == null ? "" : other.get("image"));
        return m;
    }

    private Object createChannel(Map<String, String> p) {
        String a = p.getOrDefault("User1", ""), b = p.getOrDefault("User2", "");
        if (user(a) == null || user(b) == null) return answer(FAIL, "User not found");
        Map<String, String> channel = null;
        for (Map<String, String> c : channels) {
            if ((c.get("User1").equals(a) && c.get("User2").equals(b)) || (c.get("User1").equals(b) && c.get("User2").equals(a))) channel = c;
        }
        if (channel == null) {
            channel = new LinkedHashMap<>();
            channel.put("ChannelCode", "channel_" + newId());
            channel.put("User1", a);
            channel.put("User2", b);
            channel.put("CreatedBy", p.getOrDefault("CreatedBy", a));
            channel.put("CreatedDateTime", now());
            channel.put("MessageContent", "");
            channel.put("MessageCreatedDateTime", "");
            channels.add(channel);
        }
        Map<String, Object> m = answer(OK, "");
        m.put("data", List.of(channelJson(channel, p.getOrDefault("CreatedBy", a))));
        return m;
    }

    private Object channelList(String userId) {
        List<Map<String, String>> data = new ArrayList<>();
        for (Map<String, String> c : channels) {
            if (c.get("User1").equals(userId) || c.get("User2").equals(userId)) data.add(channelJson(c, userId));
        }
        Map<String, Object> m = answer(OK, "");
        m.put("data", data);
        return m;
    }

    // ---- live and calls

    private Map<String, Object> broadcastJson(Broadcast b) {
        User u = user(b.userId);
        Map<String, Object> owner = new LinkedHashMap<>();
        owner.put("name", u.get("name"));
        owner.put("location", u.get("location"));
        owner.put("image", u.get("image"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("broadcast_id", b.id);
        m.put("user_id", b.userId);
        m.put("live", b.live ? "1" : "0");
        m.put("total", String.valueOf(b.viewers.size()));
        m.put("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(b.started)));
        m.put("name", u.get("name"));
        m.put("image", u.get("image"));
        m.put("location", u.get("location"));
        m.put("user", owner);
        return m;
    }

    /** An ended broadcast as the live list's recorded stream. */
    private Map<String, String> recordingJson(Broadcast b) {
        User u = user(b.userId);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Map<String, String> m = new LinkedHashMap<>();
        for (String key : new String[] {"height", "ingestChannel", "minites_left", "preview", "resourceUri", "width"}) m.put(key, "");
        m.put("author", u.get("name"));
        m.put("id", b.id);
        m.put("broadcast_id", b.id);
        m.put("user_id", b.userId);
        m.put("created", f.format(new Date(b.started)));
        m.put("updated", f.format(new Date(b.ended)));
        m.put("length", String.valueOf((b.ended - b.started) / 1000));
        m.put("type", "recording");
        m.put("recordingURL", b.recording);
        m.put("name", u.get("name"));
        m.put("image", u.get("image"));
        m.put("location", u.get("location"));
        return m;
    }

    private Object broadcastList(Map<String, String> p, String lat, String lon) {
        User me = user(p.get("user_id"));
        if (me == null) return answer(FAIL, "User not found");
        double radius = remaining(me, "GPSLocationwithinmilesofyourcurrentradius");
        double lat1 = lat == null ? Double.NaN : number(lat, Double.NaN), lon1 = lon == null ? Double.NaN : number(lon, Double.NaN);
        List<Map<String, Object>> all = new ArrayList<>();
        List<Map<String, String>> recorded = new ArrayList<>();
        List<Broadcast> live = new ArrayList<>(broadcasts.values());
        for (int i = live.size() - 1; i >= 0; i--) {
            Broadcast b = live.get(i);
            User owner = user(b.userId);
            if (b.userId.equals(me.id) || blocked(me.id, b.userId)) continue;
            if (lat != null) {
                double lat2 = number(owner.get("latitude"), Double.NaN), lon2 = number(owner.get("longitude"), Double.NaN);
                if (Double.isNaN(lat1 + lon1 + lat2 + lon2) || miles(lat1, lon1, lat2, lon2) > radius) continue;
            }
            if (b.live) all.add(broadcastJson(b));
            else recorded.add(recordingJson(b));
        }
        List<String> youtube = new ArrayList<>();
        for (String id : System.getProperty("backend.youtube", "").split(",")) {
            if (!id.trim().isEmpty()) youtube.add(id.trim());
        }
        int offset = (int) number(p.getOrDefault("offset", "0"), 0);
        int limit = (int) number(p.getOrDefault("limit", ""), all.size());
        int end = Math.min(all.size(), offset + Math.max(limit, 0));
        Map<String, Object> m = answer(OK, all.isEmpty() ? "No live broadcasts" : "");
        m.put("details", new ArrayList<>(all.subList(Math.min(offset, all.size()), end)));
        m.put("offlinevideos", recorded);
        m.put("videoids", youtube);
        m.put("offset", end);
        return m;
    }

    private Object startBroadcast(Map<String, String> p) {
        User u = user(p.get("user_id"));
        String id = p.getOrDefault("broadcast_id", "");
        if (u == null) return answer(FAIL, "User not found");
        if (id.isEmpty()) return answer(FAIL, "No broadcast id");
        if (remaining(u, "Livestreamingfree") < 1) return answer(FAIL, "You have no live streaming minutes left");
        broadcasts.put(id, new Broadcast(id, u.id));
        return answer(OK, "You are live");
    }

    /** Ends a broadcast, stores its recording and charges its minutes, rounded up, to live streaming. */
    private Object stopBroadcast(Map<String, String> p, String host) {
        User u = user(p.get("user_id"));
        Broadcast b = broadcasts.get(p.getOrDefault("broadcast_id", ""));
        if (u == null || b == null || !b.userId.equals(u.id)) return answer(FAIL, "Broadcast not found");
        if (b.live) {
            b.live = false;
            b.ended = System.currentTimeMillis();
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + Math.max(1, (b.ended - b.started) / 1000)
                    + "\n#EXT-X-PLAYLIST-TYPE:VOD\n#EXT-X-ENDLIST\n";
            b.recording = store(new Multipart.FilePart("recording.m3u8", "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8)), host);
            int minutes = (int) Math.max(1, (b.ended - b.started + 59_999) / 60_000);
            consume(u, "Livestreamingfree", Math.min(minutes, remaining(u, "Livestreamingfree")));
        }
        Map<String, Object> m = answer(OK, "Broadcast ended");
        m.put("UserMembership", membershipJson(plan(u.planId), u.planStart));
        m.put("UserMembershipFeatures", featuresJson(u));
        return m;
    }

    private Object joinBroadcast(Map<String, String> p, boolean join) {
        Broadcast b = broadcasts.get(p.getOrDefault("broadcast_id", ""));
        if (user(p.get("user_id")) == null || b == null) return answer(FAIL, "Broadcast not found");
        if (join && !b.live) return answer(FAIL, "This broadcast has ended");
        if (join) b.viewers.add(p.get("user_id"));
        else b.viewers.remove(p.get("user_id"));
        return answer(OK, "");
    }

    private Object connectionCount(String broadcastId) {
        Broadcast b = broadcastId == null ? null : broadcasts.get(broadcastId);
        if (b == null) return answer(FAIL, "Broadcast not found");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("name", b.id);
        data.put("uptime", (int) ((System.currentTimeMillis() - b.started) / 1000));
        data.put("totalConnections", b.viewers.size());
        data.put("connectionCount", Map.of("RTMP", b.viewers.size()));
        Map<String, Object> m = answer(OK, "");
        m.put("data", data);
        return m;
    }

    private Object startVideoCall(String userId) {
        User u = user(userId);
        if (u == null) return answer(FAIL, "User not found");
        if (remaining(u, "VideoChat") < 1) return answer(FAIL, "You have no video chat minutes left");
        videoCalls.put(u.id, System.currentTimeMillis());
        return answer(OK, "");
    }

    private Object stopVideoCall(Map<String, String> p) {
        User u = user(p.get("user_id"));
        if (u == null || videoCalls.remove(u.id) == null) return answer(FAIL, "No call in progress");
        int minutes = (int) Math.max(0, number(p.getOrDefault("minites", "0"), 0));
        consume(u, "VideoChat", Math.min(minutes, remaining(u, "VideoChat")));
        return answer(OK, "");
    }
}

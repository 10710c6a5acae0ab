package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Backend stand-in: the in-memory store. It holds the seed content and what the app's own calls
 * create: users, their session tokens and favourites, and the sign-in codes. It also applies the
 * session rule shared by every endpoint.
 */
final class Store {

    /** The key the app sends with its request for a user token. */
    static final String SECRET = "YOUR_USER_TOKEN_SECRET_KEY";

    /** A registered user. */
    static final class User {
        String id;
        String mobile;
        String token = "";
        String firstName;
        String lastName = "";
        String email = "";
        String company;
        String city;
        String role;
        String verified;
        String myFavourite = "0";
        String profileImage = "";
        String regId = "";
        String deviceType = "";
        String language = "";
        JsonObject businessProfile;
        final Set<String> favouriteCommodities = new LinkedHashSet<>();
    }

    final Seed seed;
    /**
     * Mobiles of paid premium members. Membership is bought outside the app and this stand-in sells
     * none, so every user is unpaid; only a test marks one paid.
     */
    final Set<String> premiumMobiles = Collections.synchronizedSet(new HashSet<>());
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> confirmedMobiles = new LinkedHashSet<>();
    private final SecureRandom random = new SecureRandom();
    private int lastUserId;

    Store(Seed seed) {
        this.seed = seed;
    }

    synchronized User user(String id) {
        return users.get(id);
    }

    synchronized User userByMobile(String mobile) {
        for (User user : users.values()) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    /** Every registered user, in the order registered. */
    synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    /** Adds the user under the next id; a mobile confirmed by a sign-in code counts as verified. */
    synchronized User add(User user) {
        user.id = String.valueOf(++lastUserId);
        user.verified = confirmedMobiles.contains(user.mobile) ? "1" : "0";
        users.put(user.id, user);
        return user;
    }

    /** Starts a new session for the user; an earlier token stops working. */
    synchronized String newSession(User user) {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            token.append(Integer.toHexString(random.nextInt(16)));
        }
        user.token = token.toString();
        return user.token;
    }

    synchronized void endSession(User user) {
        user.token = "";
    }

    /** Makes a new sign-in code for the mobile number, replacing any earlier one. */
    synchronized String newCode(String mobile) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(mobile, code);
        // A system property, so that a test reads it whichever class loader started the server.
        System.setProperty("backend.code." + mobile, code);
        return code;
    }

    /** Checks the code against the last one made for the mobile; a right code is used up. */
    synchronized boolean useCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(codes.get(mobile))) {
            return false;
        }
        codes.remove(mobile);
        confirmedMobiles.add(mobile);
        return true;
    }

    /**
     * The session rule: a request that names no user is a guest's (null); one that names a user
     * must carry that user's session token, or it is answered with status 422.
     */
    synchronized User session(Req req) {
        String userId = req.userId();
        if (userId.isEmpty()) {
            return null;
        }
        User user = users.get(userId);
        if (user == null || user.token.isEmpty() || !user.token.equals(req.token())) {
            throw new Server.Fail(Json.expired());
        }
        return user;
    }

    /** As session, for what only a signed-in user may do: a guest gets status 400. */
    User member(Req req) {
        User user = session(req);
        if (user == null) {
            throw new Server.Fail(Json.bad("Please sign in first"));
        }
        return user;
    }

    /**
     * The user a call names. Many of the app's calls carry a user id and no session token: for them
     * a known id is enough, an unknown one gets status 422 (the app signs in again); a call that
     * carries a token must carry the user's own, and a guest gets 400, as for member.
     */
    User caller(Req req) {
        if (req.userId().isEmpty() || !req.token().isEmpty()) {
            return member(req);
        }
        User user = user(req.userId());
        if (user == null) {
            throw new Server.Fail(Json.expired());
        }
        return user;
    }
}

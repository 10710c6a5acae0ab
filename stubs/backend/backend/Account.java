package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * Backend stand-in: start, sign-in, sign-up and logout endpoints. Sign-in is by mobile number and a
 * one-time code (login, then confirmOTP); the code is made per request, printed on the console and
 * checked here. A signed-in user's requests carry the session token under user_token_confirm_otp.
 */
final class Account {

    private Account() {
    }

    static void register() {
        Server.route("getroles", Account::roles);
        Server.route("signup_", Account::signUp);
        Server.route("login", Account::login);
        Server.route("confirmOTP", Account::confirmCode);
        Server.route("User", Account::userToken);
        Server.route("logoutuser", Account::logout);
        Server.route("updateNotificationToken", Account::updateNotificationToken);
    }

    /** getroles {edit_language}: data[] {id, role, status} in the asked language. */
    private static JsonObject roles(Req req) {
        JsonArray data = new JsonArray();
        for (JsonElement element : Server.store.seed.list("roles")) {
            JsonObject role = element.getAsJsonObject();
            data.add(Json.obj("id", role.get("id").getAsString(),
                    "role", Json.text(role, "role", req.get("edit_language")),
                    "status", role.get("status").getAsString()));
        }
        return Json.ok("Roles", data);
    }

    /**
     * signup_ {mobile_, firstname, company_, city, role_, regId, edit_language, device_type}: adds the
     * user, starts a session and answers with the profile.
     */
    private static JsonObject signUp(Req req) {
        String mobile = req.get("mobile_").trim();
        JsonObject role = Server.store.seed.find("roles", req.get("role_"));
        if (!mobile.matches("\\d{10}")) {
            return Json.bad("Enter a valid 10-digit mobile number");
        } else if (req.get("firstname").trim().isEmpty()) {
            return Json.bad("Enter your name");
        } else if (req.get("company_").trim().isEmpty()) {
            return Json.bad("Enter your company name");
        } else if (req.get("city").trim().isEmpty()) {
            return Json.bad("Enter your city");
        } else if (role == null) {
            return Json.bad("Select a role");
        }
        Store.User user = new Store.User();
        user.mobile = mobile;
        user.firstName = req.get("firstname").trim();
        user.company = req.get("company_").trim();
        user.city = req.get("city").trim();
        user.role = req.get("role_");
        user.regId = req.get("regId");
        user.deviceType = req.get("device_type");
        user.language = req.get("edit_language");
        user.businessProfile = businessProfile(user.company, role.get("role").getAsString());
        synchronized (Server.store) {
            if (Server.store.userByMobile(mobile) != null) {
                return Json.bad("This mobile number is already registered. Please sign in.");
            }
            Server.store.add(user);
        }
        Server.store.newSession(user);
        return Json.ok("Registered successfully", profile(user));
    }

    /** login {mobile_}: makes a sign-in code for the number and "sends" it (prints it). */
    private static JsonObject login(Req req) {
        String mobile = req.get("mobile_").trim();
        if (!mobile.matches("\\d{10}")) {
            return Json.bad("Enter a valid 10-digit mobile number");
        }
        String code = Server.store.newCode(mobile);
        System.out.println("backend stand-in: sign-in code for " + mobile + " is " + code);
        return Json.ok("A one-time code has been sent to " + mobile);
    }

    /**
     * confirmOTP {mobile_, otp_val, regId, device_type}: a wrong code gets 400. A registered number
     * gets data {isRegistered "1", the profile with a new session token}; a new number gets
     * data {isRegistered "0", mobile}, to sign up next.
     */
    private static JsonObject confirmCode(Req req) {
        String mobile = req.get("mobile_").trim();
        if (!Server.store.useCode(mobile, req.get("otp_val").trim())) {
            return Json.bad("The code is not right. Please try again.");
        }
        Store.User user = Server.store.userByMobile(mobile);
        if (user == null) {
            return Json.ok("Mobile number verified", Json.obj("isRegistered", "0", "mobile", mobile));
        }
        user.verified = "1";
        if (!req.get("regId").isEmpty()) {
            user.regId = req.get("regId");
        }
        if (!req.get("device_type").isEmpty()) {
            user.deviceType = req.get("device_type");
        }
        Server.store.newSession(user);
        JsonObject data = profile(user);
        data.addProperty("isRegistered", "1");
        return Json.ok("Signed in", data);
    }

    /**
     * User {user_id, secret_key_for_user_token, mobile}: a new session token for the user, as
     * data {token}.
     */
    private static JsonObject userToken(Req req) {
        if (!Store.SECRET.equals(req.get("secret_key_for_user_token"))) {
            return Json.bad("Wrong secret key");
        }
        Store.User user = Server.store.user(req.get("user_id"));
        if (user == null || !user.mobile.equals(req.get("mobile"))) {
            return Json.bad("No user with this id and mobile number");
        }
        return Json.ok("Token issued", Json.obj("token", Server.store.newSession(user)));
    }

    /** logoutuser {user_id, user_token_confirm_otp}: ends the session. */
    private static JsonObject logout(Req req) {
        Store.User user = Server.store.member(req);
        Server.store.endSession(user);
        user.regId = "";
        return Json.ok("Logged out successfully");
    }

    /** updateNotificationToken {user_id, user_token_confirm_otp, regId}: keeps the push token. */
    private static JsonObject updateNotificationToken(Req req) {
        Store.User user = Server.store.member(req);
        user.regId = req.get("regId");
        return Json.ok("Notification token updated");
    }

    /** The profile fields the app stores at sign-up and sign-in. */
    static JsonObject profile(Store.User user) {
        JsonObject data = Json.obj("id", user.id, "token", user.token, "role", user.role,
                "myFavourite", user.myFavourite, "verified", user.verified,
                "firstName", user.firstName, "lastName", user.lastName, "email", user.email,
                "mobile", user.mobile, "profile_image", user.profileImage);
        data.add("businessProfile", user.businessProfile.deepCopy());
        return data;
    }

    private static JsonObject businessProfile(String company, String roleName) {
        JsonObject profile = Json.obj("company", company, "role", roleName, "companyDesc", "",
                "companyAddress", "", "companyOwner", "", "joining", LocalDate.now().toString(),
                "companyTurnOver", "");
        for (String document : new String[]{"pan", "sTax", "vat", "cin", "iec", "shopLic"}) {
            profile.addProperty(document, "");
            profile.addProperty(document + "Image_url", "");
        }
        for (String exists : new String[]{"panExists", "sTaxExists", "vatExists", "cinExists", "iecExists", "shopExists"}) {
            profile.addProperty(exists, "0");
        }
        return profile;
    }
}

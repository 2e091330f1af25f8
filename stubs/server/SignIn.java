/*
 * Stand-in for the sign-in service (account and password, SMS or e-mail code, WeLink auth code)
 * behind the forum server; see ForumServer. A plain stand-in: it hands back a session for the
 * account typed in, as cookie hwsso_login, which the forum endpoints then take as that user.
 *
 *   POST /signin/login     account, password  -> session (or needTwoFactor when the account asks for a code)
 *   POST /signin/code      account, channel (sms|email) -> sends a code: the stand-in prints it and returns it
 *   POST /signin/verify    account, code       -> session
 *   POST /signin/authcode  account             -> a one-time WeLink auth code for the account
 *   POST xsapi/app/user/v1/login/oauth2/ssotoken  {code, deviceId, state, clientId} -> mtoken (SsoTokenBean)
 *   POST /LoginWithSF      the sign-in SDK's own login (https; loginName and Password RSA-encrypted with the
 *                          SDK's built-in key, whose private half isn't here) -> a Lark User, login "successed",
 *                          for the account that the run names (sdkAccount), or "failed" when it names none
 *   POST /LoginByMTokenV2  mtoken (one that ssotoken gave)  -> a Lark User, login "successed", and a session cookie
 *   POST /Logout           the sign-in SDK's logout, with the session cookie -> the session ends (logoutResult)
 *   POST /MTokenLogout     {mtoken} -> the mtoken's session and those its token logins opened end (result)
 * A session that ends is the visitor's from then on (Forum.endSession): the old cookie no longer signs its user in.
 *   POST /m/Service/LoginServlet  userName, password (MJet's intranet login, the older sign-in screen) -> the user
 *                          and a session cookie for a stored account and its password, else errorInfo "...(1090)"
 */
package server;

import com.google.gson.JsonObject;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import server.ForumServer.Answer;
import server.ForumServer.Call;

final class SignIn {

    private final Forum forum;
    private final Random random = new Random();
    /** account (lower case) -> code sent by SMS or e-mail */
    private final Map<String, String> sentCodes = new HashMap<>();
    /** WeLink auth code -> userId */
    private final Map<String, String> authCodes = new HashMap<>();
    /** mtoken given by the ssotoken exchange -> userId */
    private final Map<String, String> mtokens = new HashMap<>();
    /** mtoken -> the sessions that token logins (LoginByMTokenV2) opened with it */
    private final Map<String, List<String>> mtokenSessions = new HashMap<>();
    /**
     * The account that the sign-in SDK's login signs in: the SDK sends the name encrypted with a key whose private
     * half isn't here, so the run names it (ForumServer.signInAccount); null refuses every login.
     */
    volatile String sdkAccount;
    /** The key pair whose public half each SDK login gets (dynamicPublicRsaKey), for its later logins' password. */
    private final KeyPair sdkKeys;

    SignIn(Forum forum) {
        this.forum = forum;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            sdkKeys = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized Answer answer(Call call) {
        String account = call.param("account").trim();
        switch (call.path) {
            case "/signin/login":
                return login(account, call.param("password"));
            case "/signin/code":
                return sendCode(account, call.param("channel"));
            case "/signin/verify":
                return verify(account, call.param("code"));
            case "/signin/authcode":
                return authCode(account);
            default:
                return Forum.fail("no such sign-in endpoint: " + call.path);
        }
    }

    /** A seeded account must give its password; any other account is registered with the one typed in. */
    private Answer login(String account, String password) {
        if (account.isEmpty() || password.isEmpty()) {
            return Forum.fail("UserName or password is empty");
        }
        JsonObject user = forum.userByAccount(account);
        if (user == null) {
            user = forum.addUser(account, password);
        } else if (!password.equals(user.get("password").getAsString())) {
            return Forum.fail("wrong account or password");
        }
        if (user.has("twoFactor") && user.get("twoFactor").getAsBoolean()) {
            JsonObject data = new JsonObject();
            data.addProperty("needTwoFactor", true);
            data.addProperty("account", user.get("userAccount").getAsString());
            return Forum.ok(data);
        }
        return session(user);
    }

    private Answer sendCode(String account, String channel) {
        JsonObject user = forum.userByAccount(account);
        if (user == null) {
            return Forum.fail("unknown account " + account);
        }
        String to = "email".equals(channel) ? string(user, "email") : string(user, "mobile");
        String code = String.format("%06d", random.nextInt(1_000_000));
        sentCodes.put(account.toLowerCase(), code);
        System.out.println("sign-in stand-in: code " + code + " sent to " + to);
        JsonObject data = new JsonObject();
        data.addProperty("to", to);
        data.addProperty("code", code);
        return Forum.ok(data);
    }

    private Answer verify(String account, String code) {
        String sent = sentCodes.get(account.toLowerCase());
        if (sent == null || !sent.equals(code)) {
            return Forum.fail("wrong verification code");
        }
        sentCodes.remove(account.toLowerCase());
        return session(forum.userByAccount(account));
    }

    private Answer authCode(String account) {
        JsonObject user = forum.userByAccount(account);
        if (user == null) {
            return Forum.fail("unknown account " + account);
        }
        String code = Long.toHexString(random.nextLong());
        authCodes.put(code, user.get("userId").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("authCode", code);
        return Forum.ok(data);
    }

    /** Exchanges a WeLink auth code (used once) for an mtoken and the session's cookies. */
    synchronized Answer ssoToken(Call call) {
        String userId = authCodes.remove(call.param("code"));
        JsonObject user = userId == null ? null : forum.users.get(userId);
        if (user == null) {
            return Forum.fail("invalid auth code");
        }
        String token = forum.openSession(user);
        mtokens.put(token, user.get("userId").getAsString());
        JsonObject tokens = new JsonObject();
        tokens.addProperty("hwssoLogin", token);
        tokens.addProperty("hwssot3", "");
        tokens.addProperty("hwssoAm", "");
        tokens.addProperty("suid", user.get("userId").getAsString());
        tokens.addProperty("loginSid", token);
        tokens.addProperty("loginUid", user.get("userAccount").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("mtoken", token);
        data.add("token", tokens);
        return Forum.ok(data).header("Set-Cookie", "hwsso_login=" + token + "; Path=/");
    }

    /** The sign-in SDK's login (LoginWithSF): the named account, registered on its first login as /signin/login does. */
    synchronized Answer loginWithSF(Call call) {
        JsonObject answer = new JsonObject();
        String account = sdkAccount;
        if (account == null || account.trim().isEmpty()) {
            answer.addProperty("login", "failed");
            answer.addProperty("errorCode", 1001);
            answer.addProperty("errorMessage", "Wrong account or password");
            return new Answer(200, answer);
        }
        JsonObject user = forum.userByAccount(account);
        if (user == null) {
            user = forum.addUser(account.trim(), "");
        }
        String token = forum.openSession(user);
        answer.addProperty("login", "successed");
        answer.addProperty("uid", user.get("userAccount").getAsString());
        answer.addProperty("loginName", user.get("userAccount").getAsString());
        answer.addProperty("dynamicPublicRsaKey", Base64.getEncoder().encodeToString(sdkKeys.getPublic().getEncoded()));
        return new Answer(200, answer).header("Set-Cookie", "hwsso_login=" + token + "; Path=/");
    }

    /**
     * MJet's intranet login (LoginBundleImpl, POST /m/Service/LoginServlet: userName, password), which the older
     * sign-in screen uses: a stored account with its password gets the user as MJet reads it (uid, userCN, the
     * names, userType, dynamicPublicRSAKey) and the session cookie; any other is refused with errorInfo (1090).
     */
    synchronized Answer loginServlet(Call call) {
        JsonObject user = forum.userByAccount(call.param("userName").trim());
        JsonObject answer = new JsonObject();
        if (user == null || user.get("userAccount").getAsString().isEmpty()
                || !user.get("password").getAsString().equals(call.param("password"))) {
            answer.addProperty("errorInfo", "Wrong account or password(1090)");
            return new Answer(200, answer);
        }
        String token = forum.openSession(user);
        answer.addProperty("uid", user.get("userAccount").getAsString());
        answer.addProperty("userCN", user.get("userName").getAsString());
        answer.addProperty("userNameEN", user.get("userName").getAsString());
        answer.addProperty("userNameZH", user.get("userName").getAsString());
        answer.addProperty("userType", "1");
        answer.addProperty("dynamicPublicRSAKey", Base64.getEncoder().encodeToString(sdkKeys.getPublic().getEncoded()));
        return new Answer(200, answer).header("Set-Cookie", "hwsso_login=" + token + "; Path=/");
    }

    /** The sign-in SDK's token login (LoginByMTokenV2): a new session for the user of an mtoken that ssotoken gave. */
    synchronized Answer loginByMToken(Call call) {
        String userId = mtokens.get(call.param("mtoken"));
        JsonObject user = userId == null ? null : forum.users.get(userId);
        JsonObject answer = new JsonObject();
        if (user == null) {
            answer.addProperty("login", "failed");
            answer.addProperty("errorCode", 1002);
            answer.addProperty("errorMessage", "Invalid mtoken");
            return new Answer(200, answer);
        }
        String token = forum.openSession(user);
        mtokenSessions.computeIfAbsent(call.param("mtoken"), k -> new ArrayList<>()).add(token);
        answer.addProperty("login", "successed");
        answer.addProperty("uid", user.get("userAccount").getAsString());
        answer.addProperty("loginName", user.get("userAccount").getAsString());
        answer.addProperty("mtoken", call.param("mtoken"));
        return new Answer(200, answer).header("Set-Cookie", "hwsso_login=" + token + "; Path=/");
    }

    /** The sign-in SDK's logout (Logout): the session of the cookie that it sends ends. */
    synchronized Answer logout(Call call) {
        JsonObject answer = new JsonObject();
        answer.addProperty("logoutResult", forum.endSession(call.cookies.get("hwsso_login")) ? "successed" : "failed");
        return new Answer(200, answer);
    }

    /** The sign-in SDK's token logout (MTokenLogout): the mtoken logs in no more, and its sessions end. */
    synchronized Answer logoutByMToken(Call call) {
        String mtoken = call.param("mtoken");
        JsonObject answer = new JsonObject();
        if (mtokens.remove(mtoken) == null) {
            answer.addProperty("result", false);
            answer.addProperty("errorCode", "1002");
            answer.addProperty("errorMessage", "Invalid mtoken");
            return new Answer(200, answer);
        }
        forum.endSession(mtoken);
        List<String> opened = mtokenSessions.remove(mtoken);
        for (String token : opened == null ? new ArrayList<String>() : opened) {
            forum.endSession(token);
        }
        answer.addProperty("result", true);
        return new Answer(200, answer);
    }

    private Answer session(JsonObject user) {
        String token = forum.openSession(user);
        JsonObject data = forum.loginData(new Forum.Caller(user, false));
        data.addProperty("hwsso_login", token);
        return Forum.ok(data).header("Set-Cookie", "hwsso_login=" + token + "; Path=/");
    }

    private static String string(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsString() : "";
    }
}

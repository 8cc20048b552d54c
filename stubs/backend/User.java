/*
 * Stand-in for a row of the users table of the app's PHP backend, kept in memory by BackendServer.
 * Fields are public so that a test can put an account into a state no endpoint reaches (e.g. a ban).
 */
package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class User {

    public int id;
    public String name;
    public String email;
    public String phone;
    public String country;
    /** The referral code too; null until setup_username.php sets it. */
    public String username;
    public int usernameCount;
    /** "not_setup", "skipped" or "setup". */
    public String inviteSetup = "not_setup";
    /** Id of the user whose code was entered on setup_invite.php, null when none. */
    public Integer invitedBy;
    /** "active", "deactivate" or "ban". */
    public String accountStatus = "active";
    /** The message shown for "deactivate" and "ban"; login sends "done" or "" for active users. */
    public String banReason = "";
    public boolean tourGuideDone;
    /** Epoch seconds of the deletion request, 0 when none. */
    public long deletionRequestedAt;
    public String profilePicture = "";
    /** Silvers: each one extends a mining session by seconds_per_coin. */
    public int coin;
    /** Settled Krypton. */
    public double balance;
    public int coinClaims;
    /** Epoch seconds when the silver task window ends, 0 when none is open. */
    public long coinEndTime;
    public String otpCode;
    public long otpExpiresAt;
    public long createdAt;
    public long lastActive;
    private String salt;
    private String passwordHash;

    public void setPassword(String password) {
        byte[] bytes = new byte[8];
        new SecureRandom().nextBytes(bytes);
        salt = hex(bytes);
        passwordHash = hash(password);
    }

    public boolean checkPassword(String password) {
        return password != null && passwordHash != null && passwordHash.equals(hash(password));
    }

    private String hash(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return hex(digest.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}

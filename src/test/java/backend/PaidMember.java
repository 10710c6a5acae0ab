package backend;

/**
 * For tests only: marks a mobile number as a paid premium member of the backend stand-in, which
 * otherwise sells no membership (every user is unpaid).
 */
public final class PaidMember {

    private PaidMember() {
    }

    public static void grant(String mobile) {
        Server.store.premiumMobiles.add(mobile);
    }
}

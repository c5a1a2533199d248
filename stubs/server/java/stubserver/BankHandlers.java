// Stand-in for the backend's bank deposit reports.
package stubserver;

public final class BankHandlers {

    private BankHandlers() {
    }

    public static void register() {
    }

    public static void reset(Seed seed) {
    }
}

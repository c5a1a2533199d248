// Stand-in for the backend's airtime, data packages, balance views, BillPocket card charges (issue: sales).
package stubserver;

public final class SalesHandlers {

    private SalesHandlers() {
    }

    public static void register() {
    }

    public static void reset(Seed seed) {
    }
}

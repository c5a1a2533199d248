// Stand-in for the backend's sales report, daily usage and OXXO deposits.
package stubserver;

public final class ReportHandlers {

    private ReportHandlers() {
    }

    public static void register() {
    }

    public static void reset(Seed seed) {
    }
}

// Stand-in for the backend's bill payments and their receipts.
package stubserver;

public final class ServiceHandlers {

    private ServiceHandlers() {
    }

    public static void register() {
    }

    public static void reset(Seed seed) {
    }
}

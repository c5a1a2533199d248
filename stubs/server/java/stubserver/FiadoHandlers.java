// Stand-in for the backend's store credit (fiado).
package stubserver;

public final class FiadoHandlers {

    private FiadoHandlers() {
    }

    public static void register() {
    }

    public static void reset(Seed seed) {
    }
}

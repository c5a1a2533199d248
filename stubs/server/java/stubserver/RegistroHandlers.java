// Stand-in for the backend's new store registration and its catalogs.
package stubserver;

public final class RegistroHandlers {

    private RegistroHandlers() {
    }

    public static void register() {
    }

    public static void reset(Seed seed) {
    }
}

// Stand-in for the backend's transfers, NIP change/restore, unlock and top-up consult.
package stubserver;

public final class NipHandlers {

    private NipHandlers() {
    }

    public static void register() {
    }

    public static void reset(Seed seed) {
    }
}

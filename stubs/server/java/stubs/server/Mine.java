package stubs.server;

final class Mine {
    static void register(Backend b) {
    }
}

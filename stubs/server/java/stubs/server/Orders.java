package stubs.server;

final class Orders {
    static void register(Backend b) {
    }
}

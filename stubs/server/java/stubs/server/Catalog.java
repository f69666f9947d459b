package stubs.server;

final class Catalog {
    static void register(Backend b) {
    }
}

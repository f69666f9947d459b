package stubs.server;

final class Messages {
    static void register(Backend b) {
    }
}

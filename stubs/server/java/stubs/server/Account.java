package stubs.server;

final class Account {
    static void register(Backend b) {
    }
}

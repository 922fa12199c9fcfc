// Server stand-in: the endpoints of this area (see StandInServer).
package server;

final class OrderApi {
    static void register(StandInServer s) {
    }
}

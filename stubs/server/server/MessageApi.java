// Server stand-in: the endpoints of this area (see StandInServer).
package server;

final class MessageApi {
    static void register(StandInServer s) {
    }
}

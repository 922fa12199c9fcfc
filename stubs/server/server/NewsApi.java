// Server stand-in: the endpoints of this area (see StandInServer).
package server;

final class NewsApi {
    static void register(StandInServer s) {
    }
}

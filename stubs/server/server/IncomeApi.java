// Server stand-in: the endpoints of this area (see StandInServer).
package server;

final class IncomeApi {
    static void register(StandInServer s) {
    }
}

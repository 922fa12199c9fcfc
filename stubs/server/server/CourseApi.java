// Server stand-in: the endpoints of this area (see StandInServer).
package server;

final class CourseApi {
    static void register(StandInServer s) {
    }
}

// Server stand-in: every area's endpoints, registered when the server starts.
package server;

final class Apis {
    static void registerAll(StandInServer s) {
        s.prefix("/files/", call -> {
            byte[] bytes = s.file(call.path.substring("/files/".length()));
            if (bytes == null) throw new StandInServer.ApiError(404, "文件不存在");
            return new StandInServer.Raw("application/octet-stream", bytes);
        });
        AccountApi.register(s);
        HomeApi.register(s);
        CourseApi.register(s);
        OrderApi.register(s);
        IncomeApi.register(s);
        ProjectApi.register(s);
        LivesApi.register(s);
        LiveRoomApi.register(s);
        MallApi.register(s);
        MessageApi.register(s);
        NewsApi.register(s);
    }
}

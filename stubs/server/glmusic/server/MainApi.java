// Part of the server stand-in: the paths of the main screen's own jobs.
package glmusic.server;

import java.util.Map;

class MainApi {

    static void register(Server server) {
        // The location report: kept on the user, where the distance to other users comes from.
        server.route("user/setLocation", request -> {
            Map<String, Object> user = request.user();
            if (user == null) {
                return Server.answer(1, "请先登录");
            }
            user.put("latitude", request.get("lat"));
            user.put("longitude", request.get("lng"));
            return Server.answer(0, "上传成功");
        });
    }
}

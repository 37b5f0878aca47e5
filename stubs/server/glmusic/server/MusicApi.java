// Part of the server stand-in: the paths of one group of jobs.
package glmusic.server;

class MusicApi {

    static void register(Server server) {
    }
}

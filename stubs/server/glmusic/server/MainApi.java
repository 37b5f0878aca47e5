// Part of the server stand-in: the paths of one group of jobs.
package glmusic.server;

class MainApi {

    static void register(Server server) {
    }
}

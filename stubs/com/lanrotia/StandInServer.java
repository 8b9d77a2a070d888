// Stand-in: the game's servers, for running and testing the client on this machine. It starts the
// update server (UpdateService, archives built from stubs/data/) and the game server
// (GameService, scenario stubs/data/scenario.txt); both print what the client sends.
package com.lanrotia;

import java.nio.file.Path;

public class StandInServer {

   /**
    * Settings are "name=value" arguments: updatePort (43595), gamePort (43594), data
    * (stubs/data) and scenario (stubs/data/scenario.txt).
    */
   public static void main(String[] args) throws Exception {
      int updatePort = Integer.parseInt(client.setting(args, "updatePort", "43595"));
      int gamePort = Integer.parseInt(client.setting(args, "gamePort", "43594"));
      Path data = Path.of(client.setting(args, "data", "stubs/data"));
      Path scenario = Path.of(client.setting(args, "scenario", data.resolve("scenario.txt").toString()));
      new UpdateService(updatePort, data).start();
      new GameService(gamePort, scenario).start();
      Thread.currentThread().join();
   }
}

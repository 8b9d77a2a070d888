// Stand-in: the game's servers, for running and testing the client on this machine. It starts the
// update server (UpdateService, archives built from stubs/data/), the game server
// (GameService, scenario stubs/data/scenario.txt) and the web server of the client's code base
// (WebService, error reports); each prints what the client sends.
package com.lanrotia;

import java.nio.file.Path;

public class StandInServer {

   /**
    * Settings are "name=value" arguments: updatePort (43595), gamePort (43594), webPort (43596),
    * data (stubs/data), scenario (stubs/data/scenario.txt) and GameService's codeUser, code,
    * refusedUser and wrongPassword (unset).
    */
   public static void main(String[] args) throws Exception {
      int updatePort = Integer.parseInt(client.setting(args, "updatePort", "43595"));
      int gamePort = Integer.parseInt(client.setting(args, "gamePort", "43594"));
      Path data = Path.of(client.setting(args, "data", "stubs/data"));
      Path scenario = Path.of(client.setting(args, "scenario", data.resolve("scenario.txt").toString()));
      new UpdateService(updatePort, data).start();
      GameService game = new GameService(gamePort, scenario);
      game.codeUser = client.setting(args, "codeUser", null);
      game.code = Integer.parseInt(client.setting(args, "code", "0"));
      game.refusedUser = client.setting(args, "refusedUser", null);
      game.wrongPassword = client.setting(args, "wrongPassword", null);
      game.start();
      new WebService(Integer.parseInt(client.setting(args, "webPort", "43596"))).start();
      Thread.currentThread().join();
   }
}

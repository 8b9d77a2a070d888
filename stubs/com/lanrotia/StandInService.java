// Stand-in: what the services of the stand-in server (UpdateService, GameService) share. It
// listens on a port, serves each connection on its own thread, keeps the open sockets for stop(),
// and prints every line with the service's name in front (and keeps it in log).
package com.lanrotia;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class StandInService {

   // The name in front of printed lines and in the thread names.
   final String name;
   final ServerSocket server;
   final List<Socket> sockets = Collections.synchronizedList(new ArrayList<>());
   // Every line printed, for a caller that runs the stand-in in-process.
   final List<String> log = Collections.synchronizedList(new ArrayList<>());

   /**
    * Listens on port (0 picks a free one).
    */
   StandInService(String name, int port) throws IOException {
      this.name = name;
      this.server = new ServerSocket(port);
   }

   /**
    * Serves one connection, on its own thread; the socket leaves the open ones when it returns.
    */
   abstract void serve(Socket socket);

   // What start() adds to its "listening on port" line.
   String details() {
      return "";
   }

   public int port() {
      return this.server.getLocalPort();
   }

   public void start() {
      Thread thread = new Thread(() -> {
         while (!this.server.isClosed()) {
            try {
               Socket socket = this.server.accept();
               this.sockets.add(socket);
               Thread serving = new Thread(() -> {
                  try {
                     this.serve(socket);
                  } finally {
                     this.sockets.remove(socket);
                  }
               }, this.name + "-session");
               serving.setDaemon(true);
               serving.start();
            } catch (IOException e) {
               return;
            }
         }
      }, this.name + "-service");
      thread.setDaemon(true);
      thread.start();
      this.print("listening on port " + this.port() + this.details());
   }

   public void stop() {
      try {
         this.server.close();
         synchronized (this.sockets) {
            for (Socket socket : this.sockets) {
               socket.close();
            }
         }
      } catch (IOException ignored) {
      }
   }

   void print(String line) {
      this.log.add(line);
      System.out.println(this.name + ": " + line);
   }
}

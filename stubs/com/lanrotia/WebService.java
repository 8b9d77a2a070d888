// Stand-in: the game's web server, the third service of the stand-in server (StandInServer starts
// it). It answers the HTTP requests that the client makes to its code base: an error report
// (clienterror.ws, ClientException.reportError) is printed field by field and answered with one
// byte; any other address is printed and answered 404.
package com.lanrotia;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class WebService extends StandInService {

   static final String ERROR_REPORT = "/clienterror.ws?";

   /**
    * Listens on port (0 picks a free one).
    */
   public WebService(int port) throws IOException {
      super("web", port);
   }

   @Override
   void serve(Socket socket) {
      try (socket) {
         // The request line is read as raw bytes: the client puts the report in it unencoded.
         BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
         String line = reader.readLine();
         if (line == null) {
            return;
         }

         for (String header = reader.readLine(); header != null && !header.isEmpty(); header = reader.readLine()) {
         }

         // "GET <address> HTTP/1.1": the address may hold spaces.
         int end = line.lastIndexOf(" HTTP/");
         String address = new String(line.substring(line.indexOf(' ') + 1, end < 0 ? line.length() : end).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
         OutputStream out = socket.getOutputStream();
         if (address.startsWith(ERROR_REPORT)) {
            StringBuilder report = new StringBuilder("error report:");
            for (String field : address.substring(ERROR_REPORT.length()).split("&")) {
               int equals = field.indexOf('=');
               report.append(' ').append(equals < 0 ? field : field.substring(0, equals) + "=[" + field.substring(equals + 1) + "]");
            }

            this.print(report.toString());
            out.write("HTTP/1.0 200 OK\r\nContent-Type: text/plain\r\nContent-Length: 1\r\n\r\n0".getBytes(StandardCharsets.ISO_8859_1));
         } else {
            this.print("request " + line + ": not found");
            out.write("HTTP/1.0 404 Not Found\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
         }

         out.flush();
      } catch (IOException e) {
         this.print("connection ended: " + e.getMessage());
      }
   }
}

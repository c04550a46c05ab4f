/*
 * Stand-in for the radio stations' stream servers (see README): on localhost, NAME.mp3 answers 200
 * with an endless stream of silent MP3 frames, sent at 128 kbit/s; NAME.m3u8 answers a one-entry
 * playlist of NAME.mp3; anything else 404. Run alone with an optional port (8765, the one the
 * station data uses, by default), or start it from a test.
 */
package streamserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;

public final class StreamServer {
    public static final int PORT = 8765;
    /** One MPEG-1 Layer III frame, 128 kbit/s at 44.1 kHz, all silence: 417 bytes, 26 ms. */
    private static final byte[] FRAME = new byte[417];

    static {
        FRAME[0] = (byte) 0xFF;
        FRAME[1] = (byte) 0xFB;
        FRAME[2] = (byte) 0x90;
        FRAME[3] = (byte) 0x64;
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", StreamServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stream-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        try (OutputStream out = exchange.getResponseBody()) {
            if (name.matches("[^/]+\\.mp3")) {
                exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
                exchange.sendResponseHeaders(200, 0);
                // Endless: it ends when the player closes the connection and a write fails.
                while (true) {
                    for (int i = 0; i < 10; i++) {
                        out.write(FRAME);
                    }
                    out.flush();
                    Thread.sleep(260);
                }
            } else if (name.matches("[^/]+\\.m3u8")) {
                String mp3 = name.substring(0, name.length() - ".m3u8".length()) + ".mp3";
                byte[] body = ("#EXTM3U\n#EXTINF:-1,\n" + mp3 + "\n").getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/vnd.apple.mpegurl");
                exchange.sendResponseHeaders(200, body.length);
                out.write(body);
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        start(port);
        System.out.println("Stream server on http://localhost:" + port + "/");
    }
}

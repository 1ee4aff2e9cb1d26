package streams;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

/**
 * Stand-in for the radio stations' servers, on this machine: every path ending in "-live.mp3" is a
 * live station, sent a little at a time in real time with no length; any other path is a recording of
 * SECONDS seconds with its Content-Length. The audio is silent MPEG-1 Layer III at 128 kbit/s, 44.1 kHz.
 */
public final class StreamServer {
	private static final int PORT = 8765;
	public static final int SECONDS = 4;
	private static final int FRAME_BYTES = 417;
	private static final int FRAMES_A_SECOND = 38;
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext("/", exchange -> {
			boolean live = exchange.getRequestURI().getPath().endsWith("-live.mp3");
			byte[] second = frames(FRAMES_A_SECOND);
			exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
			exchange.sendResponseHeaders(200, live ? 0 : (long) second.length * SECONDS);
			try (OutputStream out = exchange.getResponseBody()) {
				// A live station starts with a few seconds at once, as a station's buffer would, then goes
				// on in real time for an hour at most, or until the listener goes away.
				for (int i = 0; i < (live ? 3600 : SECONDS); i++) {
					out.write(second);
					out.flush();
					if (live && i >= SECONDS) {
						Thread.sleep(1000);
					}
				}
			} catch (IOException | InterruptedException e) {
				// the listener went away
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static byte[] frames(int count) {
		byte[] data = new byte[FRAME_BYTES * count];
		for (int i = 0; i < data.length; i += FRAME_BYTES) {
			data[i] = (byte) 0xFF;
			data[i + 1] = (byte) 0xFB;
			data[i + 2] = (byte) 0x90;
			data[i + 3] = (byte) 0x64;
		}
		return data;
	}
}

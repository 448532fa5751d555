/*
 * Stand-in for the book's media web server (http://media.example/dhammapada/images|audio/) and the
 * connectivity probe's host (www.google.lk), which cannot be had here. It is a small HTTP server
 * on 127.0.0.1 that answers every request with the file under stubs/media/files at the request's
 * path (repeated slashes count as one), and with 404 for anything it does not have. The hosts file
 * stubs/hosts, passed to the test JVM as -Djdk.net.hosts.file, points both host names here; tests
 * start and stop the server themselves.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class MediaServer {

	private final HttpServer server;

	public MediaServer(File root, int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
			File file = new File(root, path);
			boolean found = !path.contains("..") && file.isFile();
			byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes();
			exchange.sendResponseHeaders(found ? 200 : 404, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	/** Serves stubs/media/files on port 80, where the app's URLs point. */
	public static MediaServer start() throws IOException {
		return new MediaServer(new File("stubs/media/files"), 80);
	}

	public void stop() {
		server.stop(0);
	}
}

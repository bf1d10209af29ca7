// Stand-in for an IP camera of the demo panel (part of the ELAS service stand-in): on 127.0.0.1 it
// serves an MJPEG stream at its lookinUri ("/") and one JPEG at /snapshot.jpg, both behind its
// Basic credentials; a camera given a TCP port (type 21) also sends its frames there to whoever
// connects, each as a 4-byte big-endian length and a JPEG (what the camera device SDK stand-in
// reads). The frames are made here: the camera's colour with the frame number on it.
package com.eltanix.wurequest.standin;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

class DemoCamera {
	static final String USER = "admin";
	static final String PASSWORD = "demo";
	private static final long FRAME_TIME = 200;
	private static final String BOUNDARY = "frame";
	/** Segments a to g lit for each digit. */
	private static final int[] SEGMENTS = { 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F };

	private final int cameraId;
	private final HttpServer http;
	private final ServerSocket tcp;
	private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "demo camera");
		t.setDaemon(true);
		return t;
	});
	private final AtomicInteger snapshots = new AtomicInteger();
	private volatile boolean stopped;

	/** httpPort and tcpPort 0 take free ports; tcpPort -1 opens none. */
	DemoCamera(int cameraId, int httpPort, int tcpPort) throws IOException {
		this.cameraId = cameraId;
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
		http.createContext("/", this::stream);
		http.createContext("/snapshot.jpg", this::snapshot);
		http.setExecutor(workers);
		http.start();
		tcp = tcpPort < 0 ? null : new ServerSocket(tcpPort, 50, InetAddress.getLoopbackAddress());
		if (tcp != null) {
			workers.execute(this::accept);
		}
	}

	int getHttpPort() {
		return http.getAddress().getPort();
	}

	/** -1 when the camera has no TCP port. */
	int getTcpPort() {
		return tcp == null ? -1 : tcp.getLocalPort();
	}

	void stop() {
		stopped = true;
		http.stop(0);
		try {
			if (tcp != null) {
				tcp.close();
			}
		} catch (IOException e) {
			// already closed
		}
		workers.shutdownNow();
	}

	/** A 320 x 240 JPEG in the camera's colour with the number on it. */
	static byte[] jpeg(int cameraId, int number) {
		BufferedImage image = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(Color.HSBtoRGB(cameraId * 0.17f % 1, 0.6f, 0.7f)));
		g.fillRect(0, 0, 320, 240);
		g.setColor(Color.WHITE);
		String digits = Integer.toString(number);
		for (int i = 0; i < digits.length(); i++) {
			digit(g, SEGMENTS[digits.charAt(i) - '0'], 16 + 32 * i, 16);
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "jpg", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out.toByteArray();
	}

	/** A seven-segment digit, 24 x 40, at x, y. */
	private static void digit(Graphics2D g, int segments, int x, int y) {
		int[][] bars = { { 0, 0, 24, 4 }, { 20, 0, 4, 20 }, { 20, 20, 4, 20 }, { 0, 36, 24, 4 }, { 0, 20, 4, 20 }, { 0, 0, 4, 20 }, { 0, 18, 24, 4 } };
		for (int i = 0; i < bars.length; i++) {
			if ((segments & (1 << i)) != 0) {
				g.fillRect(x + bars[i][0], y + bars[i][1], bars[i][2], bars[i][3]);
			}
		}
	}

	private boolean authorized(HttpExchange exchange) throws IOException {
		String expected = "Basic " + Base64.getEncoder().encodeToString((USER + ":" + PASSWORD).getBytes(StandardCharsets.UTF_8));
		if (expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			return true;
		}
		exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"camera\"");
		exchange.sendResponseHeaders(401, -1);
		exchange.close();
		return false;
	}

	private void snapshot(HttpExchange exchange) throws IOException {
		if (!authorized(exchange)) {
			return;
		}
		byte[] jpeg = jpeg(cameraId, snapshots.incrementAndGet());
		exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
		exchange.sendResponseHeaders(200, jpeg.length);
		exchange.getResponseBody().write(jpeg);
		exchange.close();
	}

	/** Frames every FRAME_TIME until the viewer leaves or the camera stops. */
	private void stream(HttpExchange exchange) throws IOException {
		if (!authorized(exchange)) {
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "multipart/x-mixed-replace; boundary=" + BOUNDARY);
		exchange.sendResponseHeaders(200, 0);
		OutputStream out = exchange.getResponseBody();
		try {
			for (int n = 1; !stopped; n++) {
				byte[] jpeg = jpeg(cameraId, n);
				out.write(("--" + BOUNDARY + "\r\nContent-Type: image/jpeg\r\nContent-Length: " + jpeg.length + "\r\n\r\n")
						.getBytes(StandardCharsets.ISO_8859_1));
				out.write(jpeg);
				out.write("\r\n".getBytes(StandardCharsets.ISO_8859_1));
				out.flush();
				Thread.sleep(FRAME_TIME);
			}
		} catch (IOException | InterruptedException e) {
			// the viewer left or the camera stops
		} finally {
			exchange.close();
		}
	}

	private void accept() {
		while (!stopped) {
			try {
				Socket socket = tcp.accept();
				workers.execute(() -> send(socket));
			} catch (IOException e) {
				return;
			}
		}
	}

	/** Frames every FRAME_TIME on a TCP connection until it closes or the camera stops. */
	private void send(Socket socket) {
		try (Socket s = socket) {
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
			for (int n = 1; !stopped; n++) {
				byte[] jpeg = jpeg(cameraId, n);
				out.writeInt(jpeg.length);
				out.write(jpeg);
				out.flush();
				Thread.sleep(FRAME_TIME);
			}
		} catch (IOException | InterruptedException e) {
			// the viewer left or the camera stops
		}
	}
}

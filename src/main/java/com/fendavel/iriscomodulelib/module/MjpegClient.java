package com.fendavel.iriscomodulelib.module;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plays an http MJPEG stream (multipart JPEG parts, each with its Content-Length) on its own
 * thread: every part, decoded to a Bitmap, goes to the listener's onFrameRecived; a connection
 * that fails or ends while playing goes to onConnectionFailed.
 */
public class MjpegClient {

	/**
	 * 15 s for connecting and for each read. A stream that stalls that long ends in
	 * onConnectionFailed.
	 */
	private static final int TIMEOUT = 15000;

	public interface MjpegClientListener {
		void onFrameRecived(Bitmap bitmap);

		void onConnectionFailed(String errorMessage);
	}

	private volatile MjpegClientListener listener;
	/**
	 * Starts true so the thread plays. stopPlayback may clear it before any connection exists.
	 */
	private volatile boolean playing = true;
	private volatile HttpURLConnection connection;

	/**
	 * Connects to url with Basic credentials (none when username is null) and starts playing.
	 */
	public MjpegClient(final String url, final String username, final String password, MjpegClientListener listener) {
		this.listener = listener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				play(url, username, password);
			}
		}, "MjpegClient").start();
	}

	public void setListener(MjpegClientListener listener) {
		this.listener = listener;
	}

	/**
	 * Ends the thread and the connection; no callback follows.
	 */
	public void stopPlayback() {
		// Cleared before disconnecting, so the IOException the disconnect causes in the thread is
		// not reported.
		playing = false;
		HttpURLConnection c = connection;
		if (c != null) {
			c.disconnect();
		}
	}

	private void play(String url, String username, String password) {
		String error = "The stream ended";
		try {
			connection = connect(url, username, password);
			// stopPlayback ran while connecting and found no connection to close, so it is closed
			// here.
			if (!playing) {
				connection.disconnect();
				return;
			}
			InputStream in = new BufferedInputStream(connection.getInputStream());
			byte[] frame;
			while (playing && (frame = readFrame(in)) != null) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(frame, 0, frame.length);
				MjpegClientListener l = listener;
				// playing is checked again after decoding, so a frame decoded during a stop is
				// dropped.
				if (playing && bitmap != null && l != null) {
					l.onFrameRecived(bitmap);
				}
			}
		} catch (IOException e) {
			error = e.getMessage() != null ? e.getMessage() : e.toString();
		} finally {
			HttpURLConnection c = connection;
			if (c != null) {
				c.disconnect();
			}
		}
		MjpegClientListener l = listener;
		// playing is false only after stopPlayback, so a stop never reports. A stream that simply
		// ends reports "The stream ended".
		if (playing && l != null) {
			l.onConnectionFailed(error);
		}
	}

	/**
	 * An open GET of url with Basic credentials (none when username is null); an HTTP error throws.
	 */
	static HttpURLConnection connect(String url, String username, String password) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(TIMEOUT);
		c.setReadTimeout(TIMEOUT);
		if (username != null) {
			// Example: user "a" with a null password sends Base64 of "a:". NO_WRAP keeps the
			// header on one line.
			String pair = username + ":" + (password == null ? "" : password);
			c.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(pair.getBytes("UTF-8"), Base64.NO_WRAP));
		}
		int code = c.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			c.disconnect();
			throw new IOException("HTTP " + code + " " + c.getResponseMessage());
		}
		return c;
	}

	/**
	 * The next part's body: its headers are read up to the blank line after a Content-Length
	 * (boundary lines and other headers are passed over); null when the stream ends first.
	 */
	static byte[] readFrame(InputStream in) throws IOException {
		int length = -1;
		String line;
		while ((line = readLine(in)) != null) {
			// A blank line ends the headers only after a Content-Length, so the blank lines around
			// boundaries are skipped.
			if (line.length() == 0 && length >= 0) {
				break;
			}
			int colon = line.indexOf(':');
			if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
				length = Integer.parseInt(line.substring(colon + 1).trim());
			}
		}
		if (line == null) {
			return null;
		}
		byte[] frame = new byte[length];
		new DataInputStream(in).readFully(frame);
		return frame;
	}

	/**
	 * A line without its CR LF; null at the end of the stream.
	 */
	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		while ((b = in.read()) != -1 && b != '\n') {
			if (b != '\r') {
				line.write(b);
			}
		}
		// A last line without a newline is still returned; null comes only when the stream ends
		// with nothing read.
		if (b == -1 && line.size() == 0) {
			return null;
		}
		// ISO-8859-1 maps each byte to one char, so any header byte decodes.
		return line.toString("ISO-8859-1");
	}
}

// Stand-in for the camera device SDK's player (com.company.PlaySDK.IPlaySDK), part of the plain
// stand-in of the device: numbered ports decode the JPEG frames the device stand-in delivers
// (INetSDK), draw them on the port's SurfaceView while it has a surface and hand each decoded frame
// to the display callback; a data record writes every frame its port takes to the file; a file
// port plays such a file back at five frames a second. Local audio recording hands frames of
// silence to its callback (there is no microphone here). Calls return 0 on failure. Only the
// members the app calls.
package com.company.PlaySDK;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceView;

public class IPlaySDK {
	private static final long FRAME_TIME = 200;

	private static final HashMap<Integer, Port> ports = new HashMap<Integer, Port>();
	private static Thread audioRecord;

	private static class Port {
		SurfaceView view;
		boolean playing;
		IPlaySDKCallBack.fDisplayCBFun display;
		OutputStream record;
		/** A file port's frames and the next one to show. */
		ArrayList<byte[]> fileFrames;
		int fileFrame;
		boolean filePlaying;
	}

	/** Takes the lowest free port from 1 up. */
	public static synchronized int PLAYGetFreePort() {
		int port = 1;
		while (ports.containsKey(port)) {
			port++;
		}
		ports.put(port, new Port());
		return port;
	}

	public static synchronized int PLAYOpenStream(int nPort, byte[] pFileHeadBuf, int nSize, int nBufPoolSize) {
		if (!ports.containsKey(nPort)) {
			ports.put(nPort, new Port());
		}
		return 1;
	}

	public static synchronized int PLAYOpenFile(int nPort, String sFileName) {
		byte[] data;
		try {
			data = Files.readAllBytes(Paths.get(sFileName));
		} catch (IOException e) {
			return 0;
		}
		Port p = new Port();
		p.fileFrames = new ArrayList<byte[]>();
		// the frames are whole JPEGs, each from its start marker to its end marker
		for (int start = 0, i = 0; i + 1 < data.length; i++) {
			if ((data[i] & 0xFF) == 0xFF && (data[i + 1] & 0xFF) == 0xD8) {
				start = i;
			} else if ((data[i] & 0xFF) == 0xFF && (data[i + 1] & 0xFF) == 0xD9) {
				byte[] frame = new byte[i + 2 - start];
				System.arraycopy(data, start, frame, 0, frame.length);
				p.fileFrames.add(frame);
			}
		}
		ports.put(nPort, p);
		return 1;
	}

	public static synchronized int InitSurface(int nPort, SurfaceView view) {
		Port p = ports.get(nPort);
		if (p == null) {
			return 0;
		}
		p.view = view;
		return 1;
	}

	public static synchronized int PLAYPlay(final int nPort, SurfaceView hWnd) {
		final Port p = ports.get(nPort);
		if (p == null) {
			return 0;
		}
		p.view = hWnd;
		p.playing = true;
		if (p.fileFrames != null && !p.filePlaying) {
			p.filePlaying = true;
			Thread player = new Thread(new Runnable() {
				@Override
				public void run() {
					playFile(nPort, p);
				}
			}, "file port " + nPort);
			player.setDaemon(true);
			player.start();
		}
		return 1;
	}

	public static synchronized int PLAYPlaySound(int nPort) {
		// Only checks that the port exists and plays no sound, whereas the real player starts the
		// port's audio.
		return ports.containsKey(nPort) ? 1 : 0;
	}

	public static synchronized int PLAYStopSoundShare(int nPort) {
		return ports.containsKey(nPort) ? 1 : 0;
	}

	public static synchronized int PLAYStop(int nPort) {
		Port p = ports.get(nPort);
		if (p == null) {
			return 0;
		}
		p.playing = false;
		return 1;
	}

	public static synchronized int PLAYCloseStream(int nPort) {
		Port p = ports.remove(nPort);
		if (p == null) {
			return 0;
		}
		p.playing = false;
		closeRecord(p);
		return 1;
	}

	public static int PLAYCloseFile(int nPort) {
		return PLAYCloseStream(nPort);
	}

	public static synchronized int PLAYSetDisplayCallBack(int nPort, IPlaySDKCallBack.fDisplayCBFun cbDisplay, long pUserData) {
		Port p = ports.get(nPort);
		if (p == null) {
			return 0;
		}
		p.display = cbDisplay;
		return 1;
	}

	/** One frame for a playing port: recorded when a record runs, then shown. */
	public static int PLAYInputData(int nPort, byte[] pBuf, int nSize) {
		Port p;
		synchronized (IPlaySDK.class) {
			p = ports.get(nPort);
			if (p == null || !p.playing || pBuf == null) {
				return 0;
			}
			if (p.record != null) {
				try {
					p.record.write(pBuf, 0, nSize);
				} catch (IOException e) {
					closeRecord(p);
				}
			}
		}
		show(nPort, p, pBuf, nSize);
		return 1;
	}

	public static synchronized int PLAYStartDataRecord(int nPort, String sFileName, int idataType, Object cbRecordError, long pUserData) {
		Port p = ports.get(nPort);
		if (p == null || p.record != null) {
			return 0;
		}
		try {
			p.record = new FileOutputStream(sFileName);
		} catch (IOException e) {
			return 0;
		}
		return 1;
	}

	public static synchronized int PLAYStopDataRecord(int nPort) {
		Port p = ports.get(nPort);
		if (p == null || p.record == null) {
			return 0;
		}
		closeRecord(p);
		return 1;
	}

	/** A file port's position, 0 to 1; 0 for any other port. */
	public static synchronized float PLAYGetPlayPos(int nPort) {
		Port p = ports.get(nPort);
		if (p == null || p.fileFrames == null || p.fileFrames.isEmpty()) {
			return 0;
		}
		return Math.min(1f, (float) p.fileFrame / p.fileFrames.size());
	}

	public static synchronized int PLAYSetPlayPos(int nPort, float fRelativePos) {
		Port p = ports.get(nPort);
		if (p == null || p.fileFrames == null) {
			return 0;
		}
		p.fileFrame = Math.max(0, Math.min(p.fileFrames.size(), (int) (fRelativePos * p.fileFrames.size())));
		return 1;
	}

	/** Hands a frame of silence (nLength bytes) to the callback every nLength bytes' worth of time. */
	public static synchronized int PLAYOpenAudioRecord(final IPlaySDKCallBack.pCallFunction pProc, int nBitsPerSample,
			int nSamplesPerSec, final int nLength, final long pUserData) {
		if (audioRecord != null || pProc == null || nBitsPerSample <= 0 || nSamplesPerSec <= 0 || nLength <= 0) {
			return 0;
		}
		final long frameTime = Math.max(1, nLength * 8000L / nBitsPerSample / nSamplesPerSec);
		audioRecord = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					while (!Thread.currentThread().isInterrupted()) {
						pProc.invoke(new byte[nLength], nLength, pUserData);
						Thread.sleep(frameTime);
					}
				} catch (InterruptedException e) {
					// closed
				}
			}
		}, "audio record");
		audioRecord.setDaemon(true);
		audioRecord.start();
		return 1;
	}

	public static int PLAYCloseAudioRecord() {
		Thread recorder;
		synchronized (IPlaySDK.class) {
			recorder = audioRecord;
			audioRecord = null;
		}
		if (recorder == null) {
			return 0;
		}
		recorder.interrupt();
		return 1;
	}

	private static void playFile(int nPort, Port p) {
		while (true) {
			byte[] frame;
			synchronized (IPlaySDK.class) {
				if (ports.get(nPort) != p || !p.playing || p.fileFrame >= p.fileFrames.size()) {
					p.filePlaying = false;
					return;
				}
				frame = p.fileFrames.get(p.fileFrame++);
			}
			show(nPort, p, frame, frame.length);
			try {
				Thread.sleep(FRAME_TIME);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Decodes the frame, tells the display callback and draws it on the port's surface when there is one. */
	private static void show(int nPort, Port p, byte[] pBuf, int nSize) {
		Bitmap bitmap = BitmapFactory.decodeByteArray(pBuf, 0, nSize);
		if (bitmap == null) {
			return;
		}
		IPlaySDKCallBack.fDisplayCBFun display;
		SurfaceView view;
		synchronized (IPlaySDK.class) {
			display = p.display;
			view = p.view;
		}
		if (display != null) {
			display.invoke(nPort, pBuf, nSize, bitmap.getWidth(), bitmap.getHeight(), (int) System.currentTimeMillis(), 0, 0);
		}
		Canvas canvas = view == null ? null : view.getHolder().lockCanvas();
		if (canvas != null) {
			canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
			view.getHolder().unlockCanvasAndPost(canvas);
		}
	}

	private static void closeRecord(Port p) {
		if (p.record != null) {
			try {
				p.record.close();
			} catch (IOException e) {
				// nothing more to write
			}
			p.record = null;
		}
	}
}

package com.fendavel.iriscomodulelib.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Pair;

import com.eltanix.wurequest.client.ContentSeq;
import com.eltanix.wurequest.client.GetVideoEventByUIDResponse;
import com.eltanix.wurequest.client.GetVideoEventsExResponse;
import com.eltanix.wurequest.client.SoapDate;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.TCPCamera;
import com.eltanix.wurequest.client.TCPZone;
import com.eltanix.wurequest.client.TriggerZoneCameraResponse;
import com.eltanix.wurequest.client.VideoEvent;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.iriscomodulelib.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Camera images for the screens: a snapshot from a zone camera (its PirCam) or an IP camera, a
 * video event by its UID and the event's images, and saving an image to the gallery. Answers
 * reach the listener on worker threads; after releaseResources none do.
 */
public class VideoEventManager implements WURequestClientListener {

	/** A zone camera's snapshot waits this long for its video event, asking the service every POLL_INTERVAL. */
	private static final long SNAPSHOT_TIMEOUT = 60000;
	/**
	 * 60000 / 2000 gives about 30 asks, fewer since each request also takes time.
	 */
	private static final long POLL_INTERVAL = 2000;

	public interface VideoEventListener {
		/** The images of an event have all been handed over. */
		void didFinishOperation();

		void didFinishSnapshot(int cameraId, Bitmap bitmap);

		/** error is a text, errorCode the service's code; one of them is set (a null text means a timeout). */
		void didFailOperation(int cameraId, String error, TASError.TASErrorCode errorCode);

		/** (camera id, image) pairs in the event's order. */
		void didReciveNewImages(ArrayList<Pair<Integer, SoftReference<Bitmap>>> images);

		void didGetVideoEvent(VideoEvent videoEvent);

		void didFindCameraInfo(int camId);
	}

	private volatile VideoEventListener listener;
	/**
	 * Kept for the service answers, which carry no camera id. A new takeImageWithCamera replaces
	 * it.
	 */
	private int cameraId = -1;
	private long triggerTime;
	/**
	 * Once set, every later getVideoEvent answer on this manager also starts getImagesForEvent.
	 */
	private boolean isForAlarm;

	public VideoEventManager(VideoEventListener listener) {
		this.listener = listener;
	}

	/**
	 * IP cameras have ids from 1000 up, zone cameras the zone's id (as RGSystem.getCamera splits them).
	 */
	public static boolean isCameraIP(int cameraId) {
		// Example: 1000 is an IP camera, 999 a zone camera.
		return cameraId >= 1000;
	}

	/** The IP camera's lookinUri, or null. */
	public static String getLiveViewUrl(int cameraId) {
		return getCameraParameter(cameraId, "lookinUri");
	}

	public static String getCameraUsername(int cameraId) {
		return getCameraParameter(cameraId, "user");
	}

	public static String getCameraPassword(int cameraId) {
		return getCameraParameter(cameraId, "pass");
	}

	private static String getCameraParameter(int cameraId, String key) {
		TCPCamera camera = RGSystem.getInstance().getIPCamera(cameraId);
		// Also null when the camera has no such parameter.
		return camera == null ? null : GeneralMethods.getMapFromArrayOfKVPair(camera.CameraParameters).get(key);
	}

	/** The images the event's streams hold; 0 for null. */
	public static int numberOfImagesInEvent(VideoEvent videoEvent) {
		int count = 0;
		if (videoEvent != null && videoEvent.streams != null) {
			for (ContentSeq stream : videoEvent.streams) {
				count += stream.itemsPath == null ? 0 : stream.itemsPath.size();
			}
		}
		return count;
	}

	/**
	 * One image from the camera, to didFinishSnapshot: an IP camera's next frame of its stream; a
	 * zone camera is triggered with its PirCam settings and the first image of the video event
	 * that follows is fetched. A failure goes to didFailOperation.
	 */
	public void takeImageWithCamera(final int cameraId) {
		this.cameraId = cameraId;
		if (isCameraIP(cameraId)) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					takeImageWithIPCamera(cameraId);
				}
			}).start();
		} else {
			TCPZone zone = RGSystem.getInstance().getZone(cameraId);
			// Stamped before the trigger request, so the event search starts no later than the
			// trigger.
			triggerTime = System.currentTimeMillis();
			// A zone that is not found sends null settings, and the service's answer decides what
			// follows.
			newClient().TriggerZoneCamera(RGSystem.getInstance().getPinCode(), cameraId, zone == null ? null : zone.PirCam, this);
		}
	}

	/** The event to didGetVideoEvent. */
	public void getVideoEvent(String uid) {
		newClient().GetVideoEventByUID(RGUser.getInstance().getLanguageCode(), uid, RGSystem.getInstance().getPinCode(), this);
	}

	/** The event to didGetVideoEvent, then its images as getImagesForEvent hands them. */
	public void getVideoEventForAlarm(String viuid) {
		isForAlarm = true;
		getVideoEvent(viuid);
	}

	/**
	 * Downloads each stream's images on a worker thread, in order: didFindCameraInfo for each
	 * stream's camera, then didReciveNewImages with the images that loaded and didFinishOperation.
	 */
	public void getImagesForEvent(final VideoEvent videoEvent) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ArrayList<Pair<Integer, SoftReference<Bitmap>>> images = new ArrayList<Pair<Integer, SoftReference<Bitmap>>>();
				String error = null;
				// Null streams or paths are checked on each turn, so they give no images rather
				// than an exception.
				for (int i = 0; videoEvent.streams != null && i < videoEvent.streams.size(); i++) {
					ContentSeq stream = videoEvent.streams.get(i);
					// Checked per stream, so releaseResources stops the work before the next
					// camera's downloads.
					VideoEventListener l = listener;
					if (l == null) {
						return;
					}
					l.didFindCameraInfo(stream.cameraId);
					for (int j = 0; stream.itemsPath != null && j < stream.itemsPath.size(); j++) {
						try {
							images.add(new Pair<Integer, SoftReference<Bitmap>>(stream.cameraId,
									new SoftReference<Bitmap>(downloadImage(stream.itemsPath.get(j)))));
						} catch (IOException e) {
							// A failed image is skipped, and only the last error text is kept.
							error = e.getMessage();
						}
					}
				}
				VideoEventListener l = listener;
				if (l == null) {
					return;
				}
				// Fails only when no image loaded. An event with no images and no errors still
				// gets an empty list and didFinishOperation.
				if (images.isEmpty() && error != null) {
					l.didFailOperation(-1, error, null);
				} else {
					l.didReciveNewImages(images);
					l.didFinishOperation();
				}
			}
		}).start();
	}

	/** No answer reaches the listener after this; a zone snapshot stops asking. */
	public void releaseResources() {
		listener = null;
	}

	/**
	 * Saves the bitmap as a JPEG in the pictures folder's folderName folder and tells the gallery.
	 */
	public static boolean saveImageToGallery(Context context, Bitmap bitmap, String folderName) {
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName);
		folder.mkdirs();
		// A millisecond time in the name keeps saves made in the same second apart; Locale.US
		// keeps the digits ASCII.
		File file = new File(folder, new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date()) + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				return false;
			}
		} catch (IOException e) {
			return false;
		} finally {
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				// A failing close also counts as a failed save, since the file may not hold the
				// whole JPEG.
				return false;
			}
		}
		galleryAddPic(context, file);
		return true;
	}

	/** Asks the media scanner to add the file to the gallery. */
	public static void galleryAddPic(Context context, File file) {
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
	}

	@Override
	public void onRequestDone(Object response) {
		// After releaseResources, answers still arriving start nothing more, including the next
		// poll.
		if (listener == null) {
			return;
		}
		if (response instanceof TriggerZoneCameraResponse) {
			TASError.TASErrorCode code = ((TriggerZoneCameraResponse) response).TriggerZoneCameraResult.code;
			if (code != TASError.TASErrorCode.ASNoError) {
				// A trigger error carries the service code and no text.
				fail(null, code);
			} else {
				askForNewVideoEvents();
			}
		} else if (response instanceof GetVideoEventsExResponse) {
			GetVideoEventsExResponse events = (GetVideoEventsExResponse) response;
			if (events.GetVideoEventsExResult.code != TASError.TASErrorCode.ASNoError) {
				fail(null, events.GetVideoEventsExResult.code);
				return;
			}
			String path = firstImageOfCamera(events);
			if (path != null) {
				try {
					Bitmap bitmap = downloadImage(path);
					// Read once into l, since releaseResources may clear listener between a check
					// and the call.
					VideoEventListener l = listener;
					if (l != null) {
						l.didFinishSnapshot(cameraId, bitmap);
					}
				} catch (IOException e) {
					fail(e.getMessage(), null);
				}
			} else if (System.currentTimeMillis() - triggerTime < SNAPSHOT_TIMEOUT) {
				try {
					Thread.sleep(POLL_INTERVAL);
				} catch (InterruptedException e) {
					// An interrupt ends the polling without a report.
					return;
				}
				askForNewVideoEvents();
			} else {
				fail(RGUser.getInstance().getContext().getString(R.string.snaphot_timed_out), null);
			}
		} else if (response instanceof GetVideoEventByUIDResponse) {
			GetVideoEventByUIDResponse event = (GetVideoEventByUIDResponse) response;
			if (event.GetVideoEventByUIDResult.code != TASError.TASErrorCode.ASNoError) {
				fail(null, event.GetVideoEventByUIDResult.code);
				return;
			}
			VideoEventListener l = listener;
			if (l != null) {
				l.didGetVideoEvent(event.videoEvent);
			}
			// For an alarm, the images follow the event on their own thread.
			if (isForAlarm) {
				getImagesForEvent(event.videoEvent);
			}
		}
	}

	@Override
	public void onRequestFaild(String error) {
		fail(error, null);
	}

	/** The video events from the second before the trigger on (the service's times are whole seconds). */
	private void askForNewVideoEvents() {
		if (listener == null) {
			return;
		}
		SoapDate newerThan = new SoapDate();
		// Rounded down to the second, then one second earlier: triggerTime 125700 gives 124000.
		newerThan.setTime(triggerTime / 1000 * 1000 - 1000);
		newClient().GetVideoEventsEx(RGUser.getInstance().getLanguageCode(), newerThan, RGSystem.getInstance().getPinCode(), this);
	}

	/** The first image path of a stream of this camera in the events, or null. */
	private String firstImageOfCamera(GetVideoEventsExResponse events) {
		for (int i = 0; events.videoEvents != null && i < events.videoEvents.size(); i++) {
			VideoEvent event = events.videoEvents.get(i);
			for (int j = 0; event.streams != null && j < event.streams.size(); j++) {
				ContentSeq stream = event.streams.get(j);
				// Only streams of the triggered camera with at least one image count; the first
				// one in the answer's order wins.
				if (stream.cameraId == cameraId && stream.itemsPath != null && !stream.itemsPath.isEmpty()) {
					return stream.itemsPath.get(0);
				}
			}
		}
		return null;
	}

	private void takeImageWithIPCamera(int cameraId) {
		String url = getLiveViewUrl(cameraId);
		HttpURLConnection connection = null;
		try {
			if (url == null) {
				throw new IOException("No address for camera " + cameraId);
			}
			connection = MjpegClient.connect(url, getCameraUsername(cameraId), getCameraPassword(cameraId));
			InputStream in = connection.getInputStream();
			String type = connection.getContentType();
			Bitmap bitmap;
			// A camera that answers with a single image is decoded whole; any other answer is read
			// as MJPEG and its first part used.
			if (type != null && type.startsWith("image/")) {
				bitmap = BitmapFactory.decodeStream(in);
			} else {
				byte[] frame = MjpegClient.readFrame(in);
				bitmap = frame == null ? null : BitmapFactory.decodeByteArray(frame, 0, frame.length);
			}
			if (bitmap == null) {
				throw new IOException("No image from camera " + cameraId);
			}
			VideoEventListener l = listener;
			if (l != null) {
				l.didFinishSnapshot(cameraId, bitmap);
			}
		} catch (IOException e) {
			fail(e.getMessage(), null);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** An image the service stores, fetched with the user's credentials. */
	private static Bitmap downloadImage(String path) throws IOException {
		// Service images are fetched with the user's login, not a camera's credentials.
		HttpURLConnection connection = MjpegClient.connect(path, RGUser.getInstance().getUserName(), RGUser.getInstance().getPassword());
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(connection.getInputStream());
			if (bitmap == null) {
				throw new IOException("No image at " + path);
			}
			return bitmap;
		} finally {
			connection.disconnect();
		}
	}

	private void fail(String error, TASError.TASErrorCode code) {
		// cameraId is the last camera asked for; getImagesForEvent reports its failures with -1
		// instead.
		VideoEventListener l = listener;
		if (l != null) {
			l.didFailOperation(cameraId, error, code);
		}
	}

	private static WURequestClient newClient() {
		return new WURequestClient(RGUser.getInstance().getUserName(), RGUser.getInstance().getPassword(), RGSystem.getInstance().getElasURL());
	}
}

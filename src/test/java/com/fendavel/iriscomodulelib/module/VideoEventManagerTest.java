package com.fendavel.iriscomodulelib.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Pair;

import com.eltanix.wurequest.client.TASError.TASErrorCode;
import com.eltanix.wurequest.client.TCPLogRecord;
import com.eltanix.wurequest.client.VideoEvent;
import com.eltanix.wurequest.standin.ElasStandIn;

/** Camera images against the ELAS stand-in: snapshots, video events and their images, the gallery. */
@RunWith(RobolectricTestRunner.class)
public class VideoEventManagerTest {
	private ElasStandIn server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = ModuleLayerTest.startStandIn();
		app = RuntimeEnvironment.getApplication();
		assertNull(ModuleLayerTest.login(ElasStandIn.USER, ElasStandIn.PASSWORD, ElasStandIn.PIN).error);
	}

	@After
	public void tearDown() {
		RGSystem.getInstance().stopAutoStatusRefresh();
		server.stop();
	}

	/** Records what a VideoEventManager reports; done on a snapshot, an event, the end of its images or a failure. */
	static class Events implements VideoEventManager.VideoEventListener {
		final CountDownLatch done = new CountDownLatch(1);
		final List<Integer> cameras = Collections.synchronizedList(new ArrayList<Integer>());
		int cameraId;
		Bitmap snapshot;
		VideoEvent event;
		ArrayList<Pair<Integer, SoftReference<Bitmap>>> images;
		String error;
		TASErrorCode code;
		private final boolean waitForImages;

		Events(boolean waitForImages) {
			this.waitForImages = waitForImages;
		}

		public void didFinishOperation() {
			done.countDown();
		}

		public void didFinishSnapshot(int cameraId, Bitmap bitmap) {
			this.cameraId = cameraId;
			snapshot = bitmap;
			done.countDown();
		}

		public void didFailOperation(int cameraId, String error, TASErrorCode errorCode) {
			this.error = error;
			code = errorCode;
			done.countDown();
		}

		public void didReciveNewImages(ArrayList<Pair<Integer, SoftReference<Bitmap>>> images) {
			this.images = new ArrayList<Pair<Integer, SoftReference<Bitmap>>>(images);
		}

		public void didGetVideoEvent(VideoEvent videoEvent) {
			event = videoEvent;
			if (!waitForImages) {
				done.countDown();
			}
		}

		public void didFindCameraInfo(int camId) {
			cameras.add(camId);
		}

		Events await() throws InterruptedException {
			assertTrue("no answer", done.await(30, TimeUnit.SECONDS));
			return this;
		}
	}

	private String loggedAlarmWithVideo() {
		for (TCPLogRecord r : RGSystem.getInstance().getEventLog()) {
			if (r.ViUID != null) {
				return r.ViUID;
			}
		}
		return null;
	}

	@Test
	public void zoneCameraSnapshotIsTheFirstImageOfItsVideoEvent() throws Exception {
		int before = server.getPanel().getVideoEvents().size();
		Events events = new Events(false);
		new VideoEventManager(events).takeImageWithCamera(ElasStandIn.PIRCAM_ZONE_ID);
		events.await();
		assertNull(events.error);
		assertNull(events.code);
		assertEquals(ElasStandIn.PIRCAM_ZONE_ID, events.cameraId);
		assertEquals(320, events.snapshot.getWidth());
		assertEquals(before + 1, server.getPanel().getVideoEvents().size());
		assertEquals(ElasStandIn.PIRCAM_ZONE_ID, server.getPanel().getVideoEvents().get(0).streams.get(0).cameraId);
	}

	@Test
	public void ipCameraSnapshotIsAFrameOfItsStream() throws Exception {
		Events events = new Events(false);
		new VideoEventManager(events).takeImageWithCamera(ElasStandIn.HTTP_CAMERA_ID);
		events.await();
		assertNull(events.error);
		assertEquals(ElasStandIn.HTTP_CAMERA_ID, events.cameraId);
		assertEquals(240, events.snapshot.getHeight());
	}

	@Test
	public void knownUidGivesItsVideoEvent() throws Exception {
		String uid = loggedAlarmWithVideo();
		Events events = new Events(false);
		new VideoEventManager(events).getVideoEvent(uid);
		events.await();
		assertEquals(uid, events.event.UID);
		assertEquals(3, VideoEventManager.numberOfImagesInEvent(events.event));
	}

	@Test
	public void unknownUidGetsTheServicesError() throws Exception {
		Events events = new Events(false);
		new VideoEventManager(events).getVideoEvent("no-such-event");
		events.await();
		assertNull(events.event);
		assertEquals(TASErrorCode.ASNoRecordFound, events.code);
	}

	@Test
	public void alarmEventBringsItsImagesInOrder() throws Exception {
		Events events = new Events(true);
		new VideoEventManager(events).getVideoEventForAlarm(loggedAlarmWithVideo());
		events.await();
		assertNull(events.error);
		assertEquals(Collections.singletonList(ElasStandIn.PIRCAM_ZONE_ID), events.cameras);
		assertEquals(3, events.images.size());
		for (Pair<Integer, SoftReference<Bitmap>> image : events.images) {
			assertEquals(ElasStandIn.PIRCAM_ZONE_ID, (int) image.first);
			assertNotNull(image.second.get());
		}
	}

	@Test
	public void savedImageLandsInTheGalleryFolder() {
		Bitmap bitmap = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
		assertTrue(VideoEventManager.saveImageToGallery(app, bitmap, "Alarm Panel"));
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Alarm Panel");
		File[] files = folder.listFiles();
		assertEquals(1, files.length);
		assertTrue(files[0].length() > 0);
		List<Uri> scanned = new ArrayList<Uri>();
		for (Intent sent : shadowOf(app).getBroadcastIntents()) {
			if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())) {
				scanned.add(sent.getData());
			}
		}
		assertEquals(Collections.singletonList(Uri.fromFile(files[0])), scanned);
	}
}

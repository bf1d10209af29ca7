package com.fendavel.iriscomodulelib.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Bitmap;

import com.eltanix.wurequest.standin.ElasStandIn;
import com.fendavel.irisco.AppDriver;

/** Live MJPEG from the stand-in's IP camera, at the address and with the credentials the service gives. */
@RunWith(RobolectricTestRunner.class)
public class MjpegClientTest {
	private ElasStandIn server;

	@Before
	public void setUp() throws Exception {
		server = ModuleLayerTest.startStandIn();
		// A null error means the login loaded, which the camera URL relies on.
		assertNull(ModuleLayerTest.login(ElasStandIn.USER, ElasStandIn.PASSWORD, ElasStandIn.PIN).error);
	}

	@After
	public void tearDown() {
		AppDriver.end(null, server);
	}

	/** Counts frames; records a failure. */
	static class Viewer implements MjpegClient.MjpegClientListener {
		final CountDownLatch failed = new CountDownLatch(1);
		/**
		 * volatile so a count written from another thread is seen by the test thread.
		 */
		volatile int frames;
		String error;

		public void onFrameRecived(Bitmap bitmap) {
			frames++;
		}

		public void onConnectionFailed(String errorMessage) {
			error = errorMessage;
			failed.countDown();
		}
	}

	@Test
	public void refusedCredentialsReportAFailedConnection() throws Exception {
		Viewer viewer = new Viewer();
		new MjpegClient(VideoEventManager.getLiveViewUrl(ElasStandIn.HTTP_CAMERA_ID), "admin", "wrong", viewer);
		// Waits at most 20 s; the test fails with "no failure" if the callback never comes.
		assertTrue("no failure", viewer.failed.await(20, TimeUnit.SECONDS));
		assertNotNull(viewer.error);
		// A refused connection must deliver no frames at all.
		assertEquals(0, viewer.frames);
	}
}

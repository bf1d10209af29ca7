/*
 * Tests the camera screen opened from the cameras list, driving the app against the ElasStandIn
 * server and its DemoPanel. setUp logs in and opens the first drawer item, each test opens one
 * camera by its row, and tearDown returns to the main drawer item before stopping the driver. The
 * checks cover snapshots (image colour, button and loading states, the panel's video events) and
 * live views (MJPEG frames in the image view, type 21 sessions in RiscoCamView with record and
 * talk). They also cover saving an image and rtsp addresses that hand off to VideoActivity. Some
 * tests edit camera parameters held in RGSystem before opening the camera.
 */
package com.fendavel.irisco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVideoView;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.VideoView;

import com.company.PlaySDK.IPlaySDK;
import com.eltanix.wurequest.client.KVPair;
import com.eltanix.wurequest.standin.DemoPanel;
import com.eltanix.wurequest.standin.ElasStandIn;
import com.fendavel.irisco.views.RiscoCamView;
import com.fendavel.iriscomodulelib.module.RGSystem;

/**
 * The camera screen opened from the cameras list: snapshots, the live views (MJPEG, type 21,
 * rtsp) and saving an image. The stand-in's cameras draw their images in a colour of their own.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraScreenTest {
	/** The cameras list's rows: House, its two cameras, Garage, its camera. */
	private static final int ENTRANCE_CAMERA_ROW = 1;
	private static final int LIVING_ROOM_ROW = 2;
	private static final int GARAGE_CAMERA_ROW = 4;
	/** The player port that talk plays the camera's audio on (its G.711 format). */
	private static final int TALK_PORT = 99;

	private AppDriver app;
	private DemoPanel panel;

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
		panel = app.server.getPanel();
		app.login();
		app.openScreen(R.string.nav_drawer_items_1);
	}

	@After
	public void tearDown() {
		// leaving the camera screen stops its live view
		app.openScreen(R.string.nav_drawer_items);
		app.stop();
	}

	/**
	 * The cameras screen reuses the detector_list view. The title changing to the camera's name is
	 * taken as the sign that the camera screen opened.
	 */
	private void openCamera(int row, String name) {
		app.clickRow((ListView) app.activity.findViewById(R.id.detector_list), row);
		assertEquals(name, app.activity.getTitle().toString());
	}

	private Button button(int id) {
		return (Button) app.activity.findViewById(id);
	}

	private Bitmap image() {
		// Returns null while the image view has no drawable. The cast assumes that any drawable
		// set there is a BitmapDrawable.
		BitmapDrawable drawable = (BitmapDrawable) ((android.widget.ImageView) app.activity.findViewById(R.id.CameraImageView)).getDrawable();
		return drawable == null ? null : drawable.getBitmap();
	}

	/** The image is one of this camera's: away from its number, its colour. */
	private void assertFromCamera(int cameraId, Bitmap image) {
		// The hue advances 0.17 of a turn per camera id. For id 3: 3 × 0.17 = 0.51, so the hue is
		// 183.6°, with saturation 0.6 and value 0.7.
		int expected = Color.HSVToColor(new float[] { cameraId * 0.17f % 1 * 360, 0.6f, 0.7f });
		int pixel = image.getPixel(image.getWidth() * 3 / 4, image.getHeight() * 3 / 4);
		// Shifts 0, 8 and 16 compare the blue, green and red bytes and leave alpha out. Each
		// channel must be within 23 of the expected value.
		for (int shift = 0; shift <= 16; shift += 8) {
			int difference = Math.abs(((expected >> shift) & 0xFF) - ((pixel >> shift) & 0xFF));
			assertTrue("colour " + Integer.toHexString(pixel) + ", camera " + cameraId + "'s is " + Integer.toHexString(expected), difference < 24);
		}
	}

	/** Gives the camera's parameter this value, as the service may send it. */
	private static void setCameraParameter(int cameraId, String key, String value) {
		// Edits the KVPair in place on RGSystem's camera object, and every caller does so before
		// openCamera. A key that is absent changes nothing and raises no error.
		for (KVPair parameter : RGSystem.getInstance().getIPCamera(cameraId).CameraParameters)
			if (parameter.key.equals(key))
				parameter.val = value;
	}

	private boolean loadingShown() {
		return app.activity.findViewById(R.id.linearLayoutProgressBar).getVisibility() == View.VISIBLE;
	}

	@Test
	public void aZoneCameraTakesAnImage() {
		// The count is taken first because the panel may already hold events. The final assert
		// expects the new snapshot at index 0.
		int events = panel.getVideoEvents().size();
		openCamera(LIVING_ROOM_ROW, "Living room");
		assertEquals(View.GONE, button(R.id.liveViewButton).getVisibility());
		app.click(R.id.takePictureButton);
		// Right after the click, the loading bar, the battery message and a disabled take-picture
		// button mark the request as in flight.
		assertTrue(loadingShown());
		assertEquals(View.VISIBLE, app.activity.findViewById(R.id.textViewCunsumingBatteryMessage).getVisibility());
		assertTrue(!button(R.id.takePictureButton).isEnabled());

		app.waitFor(() -> image() != null);
		assertFromCamera(ElasStandIn.PIRCAM_ZONE_ID, image());
		assertTrue(!loadingShown());
		assertTrue(button(R.id.takePictureButton).isEnabled());
		assertEquals(events + 1, panel.getVideoEvents().size());
		assertEquals("Snapshot: Living room", panel.getVideoEvents().get(0).eventDescription);
	}

	@Test
	public void anIpCameraTakesAnImage() {
		openCamera(GARAGE_CAMERA_ROW, "Garage camera");
		// the live view shows a frame first; the image taken replaces it
		app.waitFor(() -> image() != null);
		Bitmap live = image();
		app.click(R.id.takePictureButton);
		// This is an identity comparison: any new Bitmap object counts as the taken image, and the
		// re-enabled button marks the request as finished.
		app.waitFor(() -> image() != live && button(R.id.takePictureButton).isEnabled());
		assertNull(app.dialogBody());
		assertFromCamera(ElasStandIn.HTTP_CAMERA_ID, image());
		assertTrue(button(R.id.liveViewButton).isEnabled());
	}

	@Test
	public void theLiveMjpegFramesReachTheImageView() {
		openCamera(GARAGE_CAMERA_ROW, "Garage camera");
		// an IP camera opens in live view
		assertTrue(!button(R.id.liveViewButton).isEnabled());
		// Collects the bitmaps seen across polls until three different ones have appeared, so a
		// single frozen frame makes the wait fail.
		HashSet<Bitmap> frames = new HashSet<Bitmap>();
		app.waitFor(() -> {
			if (image() != null)
				frames.add(image());
			return frames.size() >= 3;
		});
		assertFromCamera(ElasStandIn.HTTP_CAMERA_ID, image());
		assertTrue(!loadingShown());
	}

	@Test
	public void aSavedImageLandsInTheGalleryFolder() {
		openCamera(LIVING_ROOM_ROW, "Living room");
		app.click(R.id.takePictureButton);
		app.waitFor(() -> image() != null);
		app.click(R.id.saveImageButton);
		assertEquals(app.activity.getString(R.string.save_image_success), app.dialogBody());

		// Saved images go to a folder named after the app under the public Pictures directory. It
		// must hold exactly one non-empty file.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), app.activity.getString(R.string.name_of_app));
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].length() > 0);
		// The app must also broadcast a media-scanner intent for that file's Uri. get() fails the
		// test if no such broadcast was sent.
		Intent scan = shadowOf(app.activity.getApplication()).getBroadcastIntents().stream()
				.filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
		assertEquals(Uri.fromFile(saved[0]), scan.getData());
	}

	@Test
	public void theType21SessionStartsRecordsAndEnds() throws Exception {
		// talk records from the microphone; recordings and saved images go to external storage
		List<String> permissions = Arrays.asList(app.activity.getPackageManager()
				.getPackageInfo(app.activity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
		// Only checks that both permissions are requested in the package info, not that they are
		// granted.
		assertTrue(permissions.containsAll(Arrays.asList(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
		openCamera(ENTRANCE_CAMERA_ROW, "Entrance camera");
		assertEquals(View.VISIBLE, app.activity.findViewById(R.id.RiscoCamView).getVisibility());
		assertEquals(View.GONE, app.activity.findViewById(R.id.CameraImageView).getVisibility());
		String record = app.activity.getString(R.string.record);
		// A type 21 camera shows RiscoCamView in place of the image view. The live button changing
		// to the record label marks the session as started.
		app.waitFor(() -> record.contentEquals(button(R.id.liveViewButton).getText()));

		app.click(R.id.liveViewButton);
		assertEquals(app.activity.getString(R.string.stop), button(R.id.liveViewButton).getText().toString());
		assertEquals(View.VISIBLE, app.activity.findViewById(R.id.recIndicator).getVisibility());
		// Recordings go under the external storage root rather than Pictures. The folder must hold
		// exactly one file, which grows once frames arrive.
		File folder = new File(Environment.getExternalStorageDirectory(), app.activity.getString(R.string.name_of_app));
		File[] files = folder.listFiles();
		assertEquals(1, files.length);
		app.waitFor(() -> files[0].length() > 0);
		app.click(R.id.liveViewButton);
		assertEquals(record, button(R.id.liveViewButton).getText().toString());
		assertEquals(View.GONE, app.activity.findViewById(R.id.recIndicator).getVisibility());

		// taking an image ends the session
		app.click(R.id.takePictureButton);
		// Taking an image hides RiscoCamView at once. The button returning to the live-view label
		// together with an image appearing mark the switch back to snapshots.
		assertEquals(View.GONE, app.activity.findViewById(R.id.RiscoCamView).getVisibility());
		String liveView = app.activity.getString(R.string.live_view);
		app.waitFor(() -> liveView.contentEquals(button(R.id.liveViewButton).getText()) && image() != null);
		assertFromCamera(ElasStandIn.TCP_CAMERA_ID, image());
	}

	/** The folder that recordings go to. */
	private File recordings() {
		return new File(Environment.getExternalStorageDirectory(), app.activity.getString(R.string.name_of_app));
	}

	@Test
	public void aPlaybackEndingLeavesTheLiveSessionRunning() {
		openCamera(ENTRANCE_CAMERA_ROW, "Entrance camera");
		String record = app.activity.getString(R.string.record);
		app.waitFor(() -> record.contentEquals(button(R.id.liveViewButton).getText()));
		app.click(R.id.liveViewButton);
		// Takes the first file, so the folder must be empty before this test records.
		File clip = recordings().listFiles()[0];
		app.waitFor(() -> clip.length() > 0);
		app.click(R.id.liveViewButton);

		// the clip plays in a view of its own, which then ends
		AtomicBoolean ended = new AtomicBoolean();
		// A second RiscoCamView is given the clip's path. stopAllActions ends its playback, and
		// that must reach onEndStreamingSession.
		RiscoCamView player = new RiscoCamView(app.activity);
		player.initialize(app.activity, new RiscoCamView.RiscoCamViewListener() {
			public void onStartStreamingSession() {}

			public void onEndStreamingSession() {
				ended.set(true);
			}

			public void onStreamingError(String error) {}
		}, clip.getPath());
		player.stopAllActions();
		app.waitFor(ended::get);

		// the live view still takes the camera's frames: a new record gets them
		app.click(R.id.liveViewButton);
		// Leaves the first clip out by name so that only the new recording is counted. Exactly one
		// must appear and then grow.
		File[] files = recordings().listFiles((folder, name) -> !name.equals(clip.getName()));
		assertEquals(1, files.length);
		app.waitFor(() -> files[0].length() > 0);
		app.click(R.id.liveViewButton);
	}

	private int talkIcon() {
		// Reads the resource id that the talk button's background was created from, which tells
		// mic_on from mic_mute.
		return shadowOf(app.activity.findViewById(R.id.talkButton).getBackground()).getCreatedFromResId();
	}

	private void pressTalk() {
		app.click(R.id.talkButton);
		// Waits for the button to be enabled again, so each press has finished before the next
		// check.
		app.waitFor(() -> app.activity.findViewById(R.id.talkButton).isEnabled());
	}

	@Test
	public void talkPlaysTheCamerasAudioAndStartsOnceTheMicrophoneIsFree() {
		// a camera model with a speaker and a microphone
		setCameraParameter(ElasStandIn.TCP_CAMERA_ID, "model", "IPC-K100");
		openCamera(ENTRANCE_CAMERA_ROW, "Entrance camera");
		View talk = app.activity.findViewById(R.id.talkButton);
		app.waitFor(() -> talk.getVisibility() == View.VISIBLE && talk.isEnabled());

		// another recorder holds the microphone, so talk does not start
		IPlaySDK.PLAYOpenAudioRecord((data, length, user) -> {}, 16, 8000, 1024, 0);
		// The recorder is opened directly through IPlaySDK with a no-op callback just before this
		// press and is closed right after the icon check.
		pressTalk();
		assertEquals(R.drawable.mic_mute, talkIcon());
		IPlaySDK.PLAYCloseAudioRecord();

		// once it is free, the next press starts talk, and the audio the camera sends is played
		pressTalk();
		assertEquals(R.drawable.mic_on, talkIcon());
		byte[] audio = new byte[320];
		// The test expects PLAYInputData on this port to return 1 while talk is on and 0 once talk
		// is pressed off.
		assertEquals(1, IPlaySDK.PLAYInputData(TALK_PORT, audio, audio.length));
		pressTalk();
		assertEquals(R.drawable.mic_mute, talkIcon());
		assertEquals(0, IPlaySDK.PLAYInputData(TALK_PORT, audio, audio.length));
	}

	@Test
	public void aType21CameraWithoutItsDetailsShowsTheErrorInsteadOfTheLoading() {
		// the service may leave a camera's user out; the stand-in's have one
		setCameraParameter(ElasStandIn.TCP_CAMERA_ID, "user", "");
		openCamera(ENTRANCE_CAMERA_ROW, "Entrance camera");
		app.waitFor(() -> app.dialogBody() != null);
		// With an empty user the session fails with an error dialog ending in code 25. The loading
		// bar must be gone and the live button enabled for another try.
		assertTrue(app.dialogBody().endsWith("(Code: 25)"));
		assertTrue(!loadingShown());
		assertTrue(button(R.id.liveViewButton).isEnabled());
	}

	@Test
	public void afterAnRtspVideoTheLiveButtonOpensItAgain() {
		setCameraParameter(ElasStandIn.HTTP_CAMERA_ID, "lookinUri", "rtsp://127.0.0.1:8554/live");
		openCamera(GARAGE_CAMERA_ROW, "Garage camera");
		// An rtsp lookinUri makes opening the camera start VideoActivity instead of a view inside
		// this screen.
		assertEquals(VideoActivity.class.getName(), shadowOf(app.activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(!loadingShown());
		app.click(R.id.liveViewButton);
		// getNextStartedActivity takes the intent off Robolectric's queue, so this check sees only
		// the start caused by the click.
		assertEquals(VideoActivity.class.getName(), shadowOf(app.activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anRtspCameraPlaysInTheVideoScreen() {
		String url = "rtsp://127.0.0.1:8554/live";
		// the service may give a camera an rtsp address; the stand-in's are http
		setCameraParameter(ElasStandIn.HTTP_CAMERA_ID, "lookinUri", url);
		openCamera(GARAGE_CAMERA_ROW, "Garage camera");
		Intent intent = shadowOf(app.activity).getNextStartedActivity();
		assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());

		// Builds VideoActivity from the very intent the app sent, so the URI under test is the one
		// that the camera screen put there.
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
		ShadowVideoView player = shadowOf((VideoView) video.findViewById(R.id.videoView));
		assertEquals(url, player.getVideoURIString());
		assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
		assertEquals(View.VISIBLE, video.findViewById(R.id.videoProgressBar).getVisibility());
		// Fires the video view's error listener by hand with arguments 1 and 0. After idling, the
		// progress bar must be hidden and the error dialog shown.
		player.getOnErrorListener().onError(null, 1, 0);
		app.idle();
		assertEquals(View.GONE, video.findViewById(R.id.videoProgressBar).getVisibility());
		assertEquals(video.getString(R.string.video_error), app.dialogBody());
	}
}

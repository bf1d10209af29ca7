/*
 * Robolectric tests of the notification contacts list and its step screens, checked against the
 * DemoPanel of the driver's server, whose alert list is what each save must change. Every test
 * logs in and opens drawer item nav_drawer_items_5; the list starts with three rows, two contacts
 * and an add row at position 2. The photo helpers register a camera activity so the photo button
 * starts a chooser, write a PNG where the chooser's camera intent asks for it, and then return a
 * result, either directly or inside an activity recreation. waitForList marks the point where a
 * step has been saved and the list is back with no dialog left.
 */
package com.fendavel.irisco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.wurequest.client.Alert;
import com.eltanix.wurequest.client.AlertGroup;
import com.eltanix.wurequest.client.AlertGroup.AlertGroupCode;
import com.eltanix.wurequest.standin.DemoPanel;
import com.fendavel.irisco.fregments.NotificationFragment;
import com.fendavel.irisco.fregments.NotificationStepFragment;
import com.fendavel.irisco.views.MultiSelectionSpinner;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

/** The notification contacts screen and its steps: add, edit, delete, a refused email, photos, a rotation. */
@RunWith(RobolectricTestRunner.class)
public class NotificationContactsTest {
	private AppDriver app;
	/**
	 * The server's panel, read directly to see what the app sent when a step was saved.
	 */
	private DemoPanel panel;

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
		panel = app.server.getPanel();
		app.login();
		app.openScreen(R.string.nav_drawer_items_5);
	}

	@After
	public void tearDown() {
		app.stop();
	}

	private ListView list() {
		// Only valid while the current screen is a ListFragment; the cast fails on a step screen.
		return ((ListFragment) app.screen()).getListView();
	}

	private String name(int row) {
		// Reads the contactName text of the row view that app.row returns for that position.
		return ((TextView) app.row(list(), row).findViewById(R.id.contactName)).getText().toString();
	}

	private String field(int id) {
		return ((TextView) app.activity.findViewById(id)).getText().toString();
	}

	private static List<AlertGroupCode> codes(List<AlertGroup> groups) {
		// Keeps the groups' order, so the assertions compare the order of codes as well as which
		// codes are present.
		List<AlertGroupCode> codes = new ArrayList<AlertGroupCode>();
		for (AlertGroup g : groups)
			codes.add(g.code);
		return codes;
	}

	/** A small picture, as a camera or the gallery gives. */
	private static void writePhoto(OutputStream out) throws IOException {
		// An 8x8 ARGB bitmap as PNG; the stream is closed here, so each call needs a new stream.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	/** Taps the photo button with a camera app installed; the chooser it opens. */
	private IntentForResult openPhotoChooser() {
		// A ResolveInfo for ACTION_IMAGE_CAPTURE makes the package manager report a camera app
		// before the photo button is tapped.
		ResolveInfo camera = new ResolveInfo();
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.example.camera";
		camera.activityInfo.name = "com.example.camera.Capture";
		shadowOf(app.activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		app.click(R.id.AddImageButton);
		// The chooser is the next activity started for a result after the tap.
		return shadowOf(app.activity).getNextStartedActivityForResult();
	}

	/** The file the chooser's camera is to write the photo to. */
	private static File cameraOutput(IntentForResult chooser) {
		// The chooser's EXTRA_INITIAL_INTENTS holds the camera intents. The first one's
		// EXTRA_OUTPUT uri is where the app will look for the photo, so the test writes the photo
		// to that path. This requires at least one initial intent.
		Parcelable[] cameras = chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
		Uri output = ((Intent) cameras[0]).getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		return new File(output.getPath());
	}

	private static boolean photoShown(Fragment step) {
		// Compound drawables come as left, top, right, bottom, so index 1 is the top image; a
		// BitmapDrawable there means the photo has replaced it.
		return ((Button) step.getView().findViewById(R.id.AddImageButton)).getCompoundDrawables()[1] instanceof BitmapDrawable;
	}

	/** Opens the events spinner, ticks or unticks this item and confirms. */
	private void chooseEvent(MultiSelectionSpinner events, int item) {
		// The click opens the spinner's multi-choice AlertDialog. The item click toggles one
		// entry, and the positive button commits the choice. Idling after the first and last steps
		// lets the dialog appear and then lets the new selection reach the spinner.
		events.performClick();
		app.idle();
		AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView items = choices.getListView();
		items.performItemClick(items.getChildAt(item), item, item);
		choices.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.idle();
	}

	/** Back on the contacts list once the service has answered. */
	private void waitForList() {
		// Both conditions are needed: being back on the list, and no dialog body showing, which
		// means the service's answer has been handled.
		app.waitFor(() -> app.screen() instanceof NotificationFragment && app.dialogBody() == null);
	}

	@Test
	public void contactAddedThroughStepsOneAndTwo() throws Exception {
		// Row 2 is the add row while there are two contacts; clicking it opens step one empty.
		assertEquals(3, list().getCount());
		assertEquals(app.activity.getString(R.string.add_notification), name(2));
		app.clickRow(list(), 2);
		app.type(R.id.notification_step_username, "Chris Example");
		app.type(R.id.notification_step_phone, "+15550103");
		app.type(R.id.notification_step_email, "chris@example.com");

		// a photo picked from the gallery shows on the photo button
		File file = new File(app.activity.getCacheDir(), "chris.png");
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Uri photo = Uri.fromFile(file);
		app.click(R.id.AddImageButton);
		Intent chooser = shadowOf(app.activity).getNextStartedActivityForResult().intent;
		// Answers the chooser with a gallery-style result whose data is the picked file's uri.
		shadowOf(app.activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
		Button photoButton = (Button) app.activity.findViewById(R.id.AddImageButton);
		assertTrue(photoButton.getCompoundDrawables()[1] instanceof BitmapDrawable);

		app.click(R.id.notification_step_next_btn);
		// Step two's description is formatted with the name typed on step one.
		assertEquals(app.activity.getString(R.string.notification_step2_description, "Chris Example"), field(R.id.StepDescriptionText));
		app.click(R.id.notification_step_next_btn);
		waitForList();

		// The new contact is appended as the third alert; with no event choice made, it gets these
		// four groups in this order, and parts "1,2,3".
		assertEquals(3, panel.getAlerts().size());
		Alert added = panel.getAlerts().get(2);
		assertEquals("Chris Example", added.Contact);
		assertEquals("chris@example.com", added.Email);
		assertEquals("+15550103", added.Phone);
		assertEquals(Arrays.asList(AlertGroupCode.Burglary, AlertGroupCode.Fire, AlertGroupCode.OpenClose, AlertGroupCode.Medical_Emergency),
				codes(added.ActiveGroupsPerEmail));
		assertEquals("1,2,3", added.PartAssociationCSV);
		// The new contact takes row 2 and pushes the add row down, giving four rows; RGSystem's
		// image map, keyed by the alert's Id, holds the picked uri.
		assertEquals(4, list().getCount());
		assertEquals("Chris Example", name(2));
		assertEquals(photo, RGSystem.getInstance().getAlertImeges().get(added.Id));
	}

	@Test
	public void contactEditedThroughStepsThreeAndFour() {
		// Row 0 opens the edit path with the existing name filled in; next leads to the step with
		// the events spinner.
		app.clickRow(list(), 0);
		assertEquals("Alex Example", field(R.id.notification_step_username));
		app.type(R.id.notification_step_username, "Alex Sample");
		app.click(R.id.notification_step_next_btn);

		// step 4: elderly care added to the alarms the contact hears about
		MultiSelectionSpinner events = (MultiSelectionSpinner) app.activity.findViewById(R.id.notification_step_events);
		// The spinner starts with the notification_events_items label; after toggling item 2 it
		// reads "Alarms, Elderly care", and the saved groups become Burglary, Fire,
		// Medical_Emergency with OpenClose gone.
		assertEquals(app.activity.getString(R.string.notification_events_items), events.getSelectedItem());
		chooseEvent(events, 2);
		assertEquals("Alarms, Elderly care", events.getSelectedItem());
		app.click(R.id.notification_step_next_btn);
		waitForList();

		Alert edited = panel.getAlerts().get(0);
		assertEquals("Alex Sample", edited.Contact);
		assertEquals(Arrays.asList(AlertGroupCode.Burglary, AlertGroupCode.Fire, AlertGroupCode.Medical_Emergency),
				codes(edited.ActiveGroupsPerEmail));
		assertEquals("Alex Sample", name(0));
	}

	@Test
	public void contactDeleted() {
		// Deleting from row 1 first asks for confirmation, naming that contact in the message.
		app.clickRow(list(), 1);
		app.click(R.id.DeleteContactTextButton);
		assertEquals(app.activity.getString(R.string.delete_contact_message, "Sam Example"), app.dialogBody());
		app.clickDialogButton(R.id.alertPositiveButton);
		waitForList();

		// The panel keeps one alert, so the list has two rows: the remaining contact and the add
		// row.
		assertEquals(1, panel.getAlerts().size());
		assertEquals("Alex Example", panel.getAlerts().get(0).Contact);
		assertEquals(2, list().getCount());
		assertEquals("Alex Example", name(0));
	}

	@Test
	public void invalidEmailStopsStepOne() {
		app.clickRow(list(), 2);
		Fragment stepOne = app.screen();
		app.type(R.id.notification_step_username, "Chris Example");
		app.type(R.id.notification_step_email, "chris@");
		// A malformed email shows the invalid_email_address dialog. The same step fragment
		// instance stays (assertSame), and the panel still has two alerts, so nothing was sent.
		app.click(R.id.notification_step_next_btn);

		assertEquals(app.activity.getString(R.string.invalid_email_address), app.dialogBody());
		assertSame(stepOne, app.screen());
		assertTrue(stepOne instanceof NotificationStepFragment);
		assertEquals(2, panel.getAlerts().size());
	}

	@Test
	public void aPhotoIsTakenForAUserWhoseNameEncodesWithASlash() throws Exception {
		AppDriver.stopStatusRefresh();
		// a user name whose Base64 form holds a '/'
		RGUser.getInstance().setUserName("\u043f\u0451\u0442\u0440");
		// Opens step one for a new contact while the user name set above is current.
		app.clickRow(list(), 2);
		IntentForResult chooser = openPhotoChooser();
		writePhoto(new FileOutputStream(cameraOutput(chooser)));
		// The camera result carries no intent, so the photo has to be read from the output file
		// chosen when the chooser was built.
		shadowOf(app.activity).receiveResult(chooser.intent, Activity.RESULT_OK, null);
		assertTrue(photoShown(app.screen()));
	}

	@Test
	public void aPhotoTakenWhileTheScreenRotatesShowsOnTheRestoredStep() throws Exception {
		app.clickRow(list(), 2);
		IntentForResult chooser = openPhotoChooser();
		writePhoto(new FileOutputStream(cameraOutput(chooser)));
		// The result reaches the recreated activity inside the recreate callback, using the
		// chooser's request code, and the restored step must already show the photo.
		app.recreate(() -> {
			shadowOf(app.activity).callOnActivityResult(chooser.requestCode, Activity.RESULT_OK, null);
			assertTrue(photoShown(app.screen()));
		});
	}

	/** Real pictures: a link the content resolver cannot open gives no image. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theGalleryPhotoAndTheEventsOfAPhoneContactOutliveARotation() throws Exception {
		app.clickRow(list(), 2);
		app.type(R.id.notification_step_username, "Chris Example");
		app.type(R.id.notification_step_phone, "+15550103");
		// A content uri, served by the shadow content resolver from the PNG bytes written below.
		Uri photo = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		writePhoto(png);
		// The supplier builds a new stream on each call, so every open reads the image from its
		// first byte.
		shadowOf(app.activity.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(png.toByteArray()));
		app.click(R.id.AddImageButton);
		Intent chooser = shadowOf(app.activity).getNextStartedActivityForResult().intent;
		shadowOf(app.activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
		// Only a phone is given, with no email, before moving to the events step.
		app.click(R.id.notification_step_next_btn);

		// step 2: no arm and disarm messages
		MultiSelectionSpinner events = (MultiSelectionSpinner) app.activity.findViewById(R.id.notification_step_events);
		// Unticking item 1 leaves "Alarms, Elderly care" as the label.
		chooseEvent(events, 1);
		assertEquals("Alarms, Elderly care", events.getSelectedItem());

		// After recreation, the restored step must still show the photo and the same events
		// selection.
		app.recreate(() -> {
			Fragment step = app.screen();
			assertTrue(photoShown(step));
			assertEquals("Alarms, Elderly care", ((MultiSelectionSpinner) step.getView().findViewById(R.id.notification_step_events)).getSelectedItem());
		});
	}
}

package com.fendavel.irisco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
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

/** The notification contacts screen and its steps: add, edit, delete, a refused email. */
@RunWith(RobolectricTestRunner.class)
public class NotificationContactsTest {
	private AppDriver app;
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
		return ((ListFragment) app.screen()).getListView();
	}

	private String name(int row) {
		return ((TextView) app.row(list(), row).findViewById(R.id.contactName)).getText().toString();
	}

	private String field(int id) {
		return ((TextView) app.activity.findViewById(id)).getText().toString();
	}

	private static List<AlertGroupCode> codes(List<AlertGroup> groups) {
		List<AlertGroupCode> codes = new ArrayList<AlertGroupCode>();
		for (AlertGroup g : groups)
			codes.add(g.code);
		return codes;
	}

	/** Back on the contacts list once the service has answered. */
	private void waitForList() {
		app.waitFor(() -> app.screen() instanceof NotificationFragment && app.dialogBody() == null);
	}

	@Test
	public void contactAddedThroughStepsOneAndTwo() throws Exception {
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
		shadowOf(app.activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(photo));
		Button photoButton = (Button) app.activity.findViewById(R.id.AddImageButton);
		assertTrue(photoButton.getCompoundDrawables()[1] instanceof BitmapDrawable);

		app.click(R.id.notification_step_next_btn);
		assertEquals(app.activity.getString(R.string.notification_step2_description, "Chris Example"), field(R.id.StepDescriptionText));
		app.click(R.id.notification_step_next_btn);
		waitForList();

		assertEquals(3, panel.getAlerts().size());
		Alert added = panel.getAlerts().get(2);
		assertEquals("Chris Example", added.Contact);
		assertEquals("chris@example.com", added.Email);
		assertEquals("+15550103", added.Phone);
		assertEquals(Arrays.asList(AlertGroupCode.Burglary, AlertGroupCode.Fire, AlertGroupCode.OpenClose, AlertGroupCode.Medical_Emergency),
				codes(added.ActiveGroupsPerEmail));
		assertEquals("1,2,3", added.PartAssociationCSV);
		assertEquals(4, list().getCount());
		assertEquals("Chris Example", name(2));
		assertEquals(photo, RGSystem.getInstance().getAlertImeges().get(added.Id));
	}

	@Test
	public void contactEditedThroughStepsThreeAndFour() {
		app.clickRow(list(), 0);
		assertEquals("Alex Example", field(R.id.notification_step_username));
		app.type(R.id.notification_step_username, "Alex Sample");
		app.click(R.id.notification_step_next_btn);

		// step 4: elderly care added to the alarms the contact hears about
		MultiSelectionSpinner events = (MultiSelectionSpinner) app.activity.findViewById(R.id.notification_step_events);
		assertEquals(app.activity.getString(R.string.notification_events_items), events.getSelectedItem());
		events.performClick();
		app.idle();
		AlertDialog choices = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView items = choices.getListView();
		items.performItemClick(items.getChildAt(2), 2, 2);
		choices.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.idle();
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
		app.clickRow(list(), 1);
		app.click(R.id.DeleteContactTextButton);
		assertEquals(app.activity.getString(R.string.delete_contact_message, "Sam Example"), app.dialogBody());
		app.clickDialogButton(R.id.alertPositiveButton);
		waitForList();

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
		app.click(R.id.notification_step_next_btn);

		assertEquals(app.activity.getString(R.string.invalid_email_address), app.dialogBody());
		assertSame(stepOne, app.screen());
		assertTrue(stepOne instanceof NotificationStepFragment);
		assertEquals(2, panel.getAlerts().size());
	}
}

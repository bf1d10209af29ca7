/*
 * Robolectric tests drive the app through AppDriver against the DemoPanel of the driver's server:
 * they log in, then check the security and groups screens' rows and top-bar words, and compare
 * what the panel records with what the rows show. The private helpers read the row list and each
 * row's handle, and poll the panel through app.waitFor. Many tests call
 * AppDriver.stopStatusRefresh after login so that a periodic refresh cannot overwrite states they
 * set in RGSystem or in the views. setUp builds a new driver for every test and tearDown stops it.
 */
package com.fendavel.irisco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.eltanix.wurequest.client.GroupState.GroupStateCode;
import com.eltanix.wurequest.client.PartArmState.PartArmStateCode;
import com.eltanix.wurequest.client.TASError.TASErrorCode;
import com.eltanix.wurequest.client.TZStatus.TZStatusCode;
import com.eltanix.wurequest.standin.DemoPanel;
import com.eltanix.wurequest.standin.ElasStandIn;
import com.fendavel.irisco.fregments.SecurityGroupsFragment;
import com.fendavel.irisco.fregments.SecurityScreenFragment;
import com.fendavel.irisco.views.SecurityElementLayout;
import com.fendavel.irisco.views.SecurityElementLayout.SecurityElementStatus;
import com.fendavel.iriscomodulelib.module.RGSystem;

/** The start (login to the security screen) and the security and groups screens' operations. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSecurityTest {
	private AppDriver app;
	private DemoPanel panel;

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
		// Tests set arm states and zones on this panel directly, and read it back to see what the
		// app actually sent.
		panel = app.server.getPanel();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	/**
	 * Fills all three fields before the OK tap, because the tap submits whatever the fields hold
	 * at that moment.
	 */
	private void submitLogin(String user, String password, String pin) {
		app.type(R.id.login_username, user);
		app.type(R.id.login_password, password);
		app.type(R.id.login_password_code, pin);
		app.click(R.id.login_ok_btn);
	}

	private LinearLayout securityElements() {
		return (LinearLayout) app.activity.findViewById(R.id.linearLayoutSecurityElements);
	}

	/** The word shown over a top-bar button. */
	private String word(int buttonId) {
		// The id names the image inside a button group whose child at index 1 is its label, and
		// the casts depend on that layout.
		ViewGroup button = (ViewGroup) app.activity.findViewById(buttonId).getParent();
		return ((TextView) button.getChildAt(1)).getText().toString();
	}

	/**
	 * Polls until every listed partition has the given state on the panel; with no partitions
	 * given it is true at once.
	 */
	private void waitForArmState(final PartArmStateCode state, final int... partitions) {
		app.waitFor(() -> {
			for (int id : partitions)
				if (panel.getArmState(id) != state)
					return false;
			return true;
		});
	}

	/** The row's handle is free again: enabled, with no progress shown. */
	private boolean handleFree(int row) {
		View element = securityElements().getChildAt(row);
		// Both tests must hold: a handle that is enabled but still shows its indicator, or is
		// hidden only as INVISIBLE, counts as busy.
		return element.findViewById(R.id.partButton).isEnabled() && element.findViewById(R.id.partIndicator).getVisibility() == View.GONE;
	}

	/** The image the row's handle shows (0 before it shows one). */
	private int handleImage(int row) {
		Drawable image = ((ImageView) securityElements().getChildAt(row).findViewById(R.id.partButton)).getDrawable();
		// Robolectric's shadow keeps the resource id the drawable was built from, so callers
		// compare the result with R.drawable ids.
		return image == null ? 0 : shadowOf(image).getCreatedFromResId();
	}

	@Test
	public void loginOpensTheSecurityScreenWithAnElementPerPartition() {
		app.login();
		// securityElements returns null until the security screen's layout is in the activity, so
		// the count waits for it.
		app.waitFor(() -> securityElements() != null);
		assertEquals(3, securityElements().getChildCount());
		assertEquals(app.activity.getString(R.string.nav_drawer_items), app.activity.getTitle().toString());
		assertEquals(app.activity.getString(R.string.partial), word(R.id.imagePartial));
		assertEquals(app.activity.getString(R.string.disarm), word(R.id.imageDisarmed));
		assertEquals(app.activity.getString(R.string.arm), word(R.id.imageArmed));
	}

	@Test
	public void aLoginGivesTheCrashReporterThePanelsValues() {
		Map<String, Object> expected = new HashMap<String, Object>();
		expected.put("CP Login ID", ElasStandIn.CP_LOGIN_ID);
		expected.put("Number of partitions", 3);
		expected.put("Number of zones", 6);
		expected.put("Number of IP cameras", 2);
		expected.put("Number of PIR cameras", 1);
		// Cleared so that keys left by an earlier test cannot satisfy the wait below.
		Crashlytics.keys.clear();
		app.login();
		app.waitFor(() -> Crashlytics.keys.keySet().containsAll(expected.keySet()));
		// Copies the map and keeps only the five expected keys, so any other keys the app sets do
		// not break the equality.
		Map<String, Object> set = new HashMap<String, Object>(Crashlytics.keys);
		set.keySet().retainAll(expected.keySet());
		assertEquals(expected, set);
	}

	@Test
	public void anArmAtThePanelReachesTheSecurityRowsByItself() {
		app.login();
		// The third row, which shows partition 3, must first read disarmed so that the later
		// change is seen as a change.
		app.waitFor(() -> handleImage(2) == R.drawable.security_disarmed);
		// someone arms the Office at the panel's keypad
		assertEquals(TASErrorCode.ASNoError, panel.setArmState(3, PartArmStateCode.AwayArm));
		// the status refresh's next period (15 s) brings it
		app.waitFor(25000, () -> handleImage(2) == R.drawable.security_armed);
		// Only partition 3 changed, so the first row must still read disarmed.
		assertEquals(R.drawable.security_disarmed, handleImage(0));
	}

	@Test
	public void anEmptyFieldShowsItsErrorAndSendsNothing() throws Exception {
		// The password is left empty while the user and PIN are valid.
		submitLogin(ElasStandIn.USER, "", ElasStandIn.PIN);
		assertEquals(app.activity.getString(R.string.enter_correct_password), app.dialogBody());
		// The pause and idle give any request that was sent time to finish; the missing drawer
		// layout shows the main screen never opened.
		Thread.sleep(300);
		app.idle();
		assertNull(app.activity.findViewById(R.id.drawer_layout));
	}

	@Test
	public void aFailedLoginShowsTheErrorAndStaysOnTheForm() {
		// A PIN the panel refuses, so the login fails.
		submitLogin(ElasStandIn.USER, ElasStandIn.PASSWORD, "0000");
		app.waitFor(() -> app.activity.getString(R.string.enter_correct_pincode).equals(app.dialogBody()));
		// The login button is still found, so the form is still shown.
		assertTrue(app.activity.findViewById(R.id.login_ok_btn) != null);
	}

	@Test
	public void armPartialAndDisarmWithThePinWhenDue() {
		// Closing the open zone lets the arm go through with no bypass prompt.
		panel.setZoneOpen(ElasStandIn.OPEN_ZONE_ID, false);
		app.login();
		// a status refresh answered before the arm would put the partitions back to disarmed in
		// the app, and the disarm sends only the partitions that the app knows to be armed
		AppDriver.stopStatusRefresh();
		app.click(R.id.imageArmed);
		waitForArmState(PartArmStateCode.AwayArm, 1, 2, 3);
		// The app's own state must also read armed, since the disarm sends only the partitions the
		// app knows to be armed.
		app.waitFor(() -> RGSystem.getInstance().getPartition(1).ArmedState.code == PartArmStateCode.AwayArm);

		// Clears the time of the last PIN entry, so the disarm asks for the PIN and the latest
		// dialog is the PIN dialog.
		RGSystem.getInstance().resetLastPinCodeEnterTime();
		app.click(R.id.imageDisarmed);
		Dialog pinDialog = ShadowDialog.getLatestDialog();
		((EditText) pinDialog.findViewById(R.id.pinCodeTextField)).setText("9999");
		pinDialog.findViewById(R.id.pinCodeOkButton).performClick();
		app.idle();
		assertEquals(app.activity.getString(R.string.enter_correct_pincode), app.dialogBody());
		assertEquals(PartArmStateCode.AwayArm, panel.getArmState(1));
		((EditText) pinDialog.findViewById(R.id.pinCodeTextField)).setText(ElasStandIn.PIN);
		pinDialog.findViewById(R.id.pinCodeOkButton).performClick();
		waitForArmState(PartArmStateCode.Disarm, 1, 2, 3);

		// Waits for the app to see the disarm too, so the partial arm starts from a disarmed state
		// in the app as well.
		app.waitFor(() -> RGSystem.getInstance().getPartition(1).ArmedState.code == PartArmStateCode.Disarm);
		app.click(R.id.imagePartial);
		waitForArmState(PartArmStateCode.PartialArm, 1, 2, 3);
	}

	@Test
	public void armingWhenNotReadyBypassesTheOpenZoneThenArms() {
		app.login();
		AppDriver.stopStatusRefresh();
		app.click(R.id.imageArmed);
		// The open zone is left open, so the arm stops on a dialog that names it, and nothing is
		// armed before the answer.
		assertTrue(app.dialogBody().contains("Kitchen window"));
		assertEquals(PartArmStateCode.Disarm, panel.getArmState(1));
		// Confirming bypasses the zone on the panel and then arms all three partitions.
		app.clickDialogButton(R.id.alertPositiveButton);
		waitForArmState(PartArmStateCode.AwayArm, 1, 2, 3);
		assertEquals(TZStatusCode.Bypass, panel.getZoneStatus(ElasStandIn.OPEN_ZONE_ID));
	}

	@Test
	public void groupsAreArmedFromTheGroupsScreen() {
		panel.setZoneOpen(ElasStandIn.OPEN_ZONE_ID, false);
		app.login();
		AppDriver.stopStatusRefresh();
		app.click(R.id.globalGroupsButton);
		assertEquals(app.activity.getString(R.string.global_groups), app.activity.getTitle().toString());
		// The groups screen lists two rows and its top bar shows only disarm and arm words.
		assertEquals(2, securityElements().getChildCount());
		assertEquals(app.activity.getString(R.string.disarm), word(R.id.imageDisarmed));
		assertEquals(app.activity.getString(R.string.arm), word(R.id.imageArmed));
		app.click(R.id.imageArmed);
		app.waitFor(() -> panel.getGroupState(1, 0) == GroupStateCode.Arm && panel.getGroupState(2, 0) == GroupStateCode.Arm);
	}

	@Test
	public void theBackKeyFromTheAlarmImagesReturnsToTheGroups() {
		app.login();
		app.click(R.id.globalGroupsButton);
		// Back from the alarm images returns to the groups; a second back returns to the security
		// screen with its title.
		app.openAlarmImages();
		app.pressBackKey();
		assertTrue(app.screen() instanceof SecurityGroupsFragment);
		app.pressBackKey();
		assertTrue(app.screen() instanceof SecurityScreenFragment);
		assertEquals(app.activity.getString(R.string.nav_drawer_items), app.activity.getTitle().toString());
	}

	@Test
	public void aGroupNotReadyGoesBackAfterItsMessage() throws Exception {
		app.login();
		AppDriver.stopStatusRefresh();
		app.click(R.id.globalGroupsButton);
		// The second row of the groups screen.
		SecurityElementLayout groupB = (SecurityElementLayout) securityElements().getChildAt(1);
		// performClick returns true only when a click listener handled the tap.
		assertTrue(groupB.findViewById(R.id.imageElementArmedSquere).performClick());
		app.waitFor(() -> app.activity.getString(R.string.system_not_ready_general_message).equals(app.dialogBody()));
		app.clickDialogButton(R.id.alertPositiveButton);
		// The handle must be enabled again with its indicator gone before the row's state is
		// checked.
		app.waitFor(() -> groupB.findViewById(R.id.partButton).isEnabled()
				&& groupB.findViewById(R.id.partIndicator).getVisibility() == View.GONE);
		// After the not-ready message the row falls back to DISARMED, and the panel reports
		// NotReady instead of Arm.
		assertEquals(SecurityElementStatus.DISARMED, groupB.getStatus());
		assertEquals(GroupStateCode.NotReady, panel.getGroupState(1, 1));
	}

	@Test
	public void aRestrictedArmShowsItsMessageAndSendsNothing() throws Exception {
		panel.setZoneOpen(ElasStandIn.OPEN_ZONE_ID, false);
		app.login();
		// the panel reports remote arming as not allowed
		AppDriver.stopStatusRefresh();
		// Written straight into the app's cached status; the refresh is stopped first so that no
		// reply overwrites it.
		RGSystem.getInstance().getSystemStatus().ECReply.ArmNotAllowed = true;
		app.click(R.id.imageArmed);
		assertEquals(app.activity.getString(R.string.remote_arm_restricted_message), app.dialogBody());
		// The pause gives a request time to reach the panel if one was sent; partition 1 still
		// disarmed shows none was.
		Thread.sleep(300);
		assertEquals(PartArmStateCode.Disarm, panel.getArmState(1));
	}

	@Test
	public void theSystemRowComesBackAfterItsArmWhenTheReplyListsPartitions() {
		panel.setZoneOpen(ElasStandIn.OPEN_ZONE_ID, false);
		app.login();
		AppDriver.stopStatusRefresh();
		// the app knows no partitions yet, so the screen shows the one system row
		RGSystem.getInstance().setPartitions(null);
		app.openScreen(R.string.nav_drawer_items);
		app.waitFor(() -> securityElements() != null && securityElements().getChildCount() == 1 && handleImage(0) == R.drawable.security_disarmed);
		SecurityElementLayout system = (SecurityElementLayout) securityElements().getChildAt(0);
		assertEquals(-1, system.getPartitionID());
		// Arming the system row arms all three of the panel's partitions.
		assertTrue(system.findViewById(R.id.imageElementArmedSquere).performClick());
		waitForArmState(PartArmStateCode.AwayArm, 1, 2, 3);
		// the reply lists the panel's partitions; the system row takes the system's state
		app.waitFor(() -> handleFree(0) && handleImage(0) == R.drawable.security_armed);
		assertEquals(SecurityElementStatus.ARMED, system.getStatus());
	}

	@Test
	public void aRowWhosePartitionLeftTheAppsStateTakesTapsAndComesBackFromAnArm() {
		app.login();
		app.waitFor(() -> handleImage(2) == R.drawable.security_disarmed);
		AppDriver.stopStatusRefresh();
		// the Office is no longer in the state the app holds
		RGSystem.getInstance().getPartitions().remove(RGSystem.getInstance().getPartition(3));
		// A touch down and up at the same point and time makes a tap on a row whose partition the
		// app no longer holds; the title must not change afterwards.
		View handle = securityElements().getChildAt(2).findViewById(R.id.partButton);
		long now = SystemClock.uptimeMillis();
		handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		handle.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
		app.idle();
		assertEquals(app.activity.getString(R.string.nav_drawer_items), app.activity.getTitle().toString());

		// Arming that row shows the unexpected-error dialog, frees the handle back to disarmed and
		// leaves partition 3 untouched on the panel.
		assertTrue(securityElements().getChildAt(2).findViewById(R.id.imageElementArmedSquere).performClick());
		app.waitFor(() -> app.activity.getString(R.string.unexpexted_error).equals(app.dialogBody()));
		app.waitFor(() -> handleFree(2) && handleImage(2) == R.drawable.security_disarmed);
		assertEquals(PartArmStateCode.Disarm, panel.getArmState(3));
	}

	@Test
	public void aStatusUpdateMovesTheRowToWhatThePanelReports() {
		app.login();
		app.waitFor(() -> handleImage(0) == R.drawable.security_disarmed);
		AppDriver.stopStatusRefresh();
		SecurityElementLayout house = (SecurityElementLayout) securityElements().getChildAt(0);
		// Calls the row's update directly, as a status reply would, with no user gesture.
		house.updateSecurityElementStatus(SecurityElementStatus.ARMED);
		app.waitFor(() -> handleImage(0) == R.drawable.security_armed);
		// the panel went from armed to partially armed: no user may move a row that way, but the row shows it
		house.updateSecurityElementStatus(SecurityElementStatus.PARTIAL);
		app.waitFor(() -> handleImage(0) == R.drawable.security_partial_armed);
		assertEquals(SecurityElementStatus.PARTIAL, house.getStatus());
		// The update from armed to partial leaves the handle free, with no progress shown.
		assertTrue(handleFree(0));
	}
}

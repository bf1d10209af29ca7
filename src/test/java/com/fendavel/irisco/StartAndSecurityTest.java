package com.fendavel.irisco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltanix.wurequest.client.GroupState.GroupStateCode;
import com.eltanix.wurequest.client.PartArmState.PartArmStateCode;
import com.eltanix.wurequest.client.TZStatus.TZStatusCode;
import com.eltanix.wurequest.standin.DemoPanel;
import com.eltanix.wurequest.standin.ElasStandIn;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

/** The start (login to the security screen) and the security and groups screens' operations. */
@RunWith(RobolectricTestRunner.class)
public class StartAndSecurityTest {
	private ElasStandIn server;
	private DemoPanel panel;
	private AppLaunchActivity activity;

	@Before
	public void setUp() throws Exception {
		server = ElasStandIn.start(0);
		panel = server.getPanel();
		if (RGUser.getInstance() != null) {
			RGUser.getInstance().setContext(RuntimeEnvironment.getApplication());
			RGSystem.getInstance().setContext(RuntimeEnvironment.getApplication());
		}
		activity = Robolectric.buildActivity(AppLaunchActivity.class).setup().get();
		RGSystem.getInstance().setElasURL(server.getUrl());
	}

	@After
	public void tearDown() {
		RGSystem.getInstance().stopAutoStatusRefresh();
		server.stop();
	}

	private void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void login(String user, String password, String pin) throws Exception {
		((EditText) activity.findViewById(R.id.login_username)).setText(user);
		((EditText) activity.findViewById(R.id.login_password)).setText(password);
		((EditText) activity.findViewById(R.id.login_password_code)).setText(pin);
		activity.findViewById(R.id.login_ok_btn).performClick();
	}

	private LinearLayout securityElements() {
		return (LinearLayout) activity.findViewById(R.id.linearLayoutSecurityElements);
	}

	private void loginToSecurityScreen() throws Exception {
		login(ElasStandIn.USER, ElasStandIn.PASSWORD, ElasStandIn.PIN);
		waitFor(() -> securityElements() != null);
	}

	private String dialogBody() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertBody)).getText().toString();
	}

	private void waitForArmState(final PartArmStateCode state, final int... partitions) throws Exception {
		waitFor(() -> {
			for (int id : partitions)
				if (panel.getArmState(id) != state)
					return false;
			return true;
		});
	}

	@Test
	public void loginOpensTheSecurityScreenWithAnElementPerPartition() throws Exception {
		loginToSecurityScreen();
		assertEquals(3, securityElements().getChildCount());
		assertEquals(activity.getString(R.string.nav_drawer_items), activity.getTitle().toString());
		assertTrue(activity.findViewById(R.id.drawer_layout) != null);
	}

	@Test
	public void anEmptyFieldShowsItsErrorAndSendsNothing() throws Exception {
		login(ElasStandIn.USER, "", ElasStandIn.PIN);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.enter_correct_password), dialogBody());
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(activity.findViewById(R.id.drawer_layout));
	}

	@Test
	public void aFailedLoginShowsTheErrorAndStaysOnTheForm() throws Exception {
		login(ElasStandIn.USER, ElasStandIn.PASSWORD, "0000");
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alertBody).getVisibility() == android.view.View.VISIBLE);
		assertEquals(activity.getString(R.string.enter_correct_pincode), dialogBody());
		assertTrue(activity.findViewById(R.id.login_ok_btn) != null);
	}

	@Test
	public void armPartialAndDisarmWithThePinWhenDue() throws Exception {
		panel.setZoneOpen(ElasStandIn.OPEN_ZONE_ID, false);
		loginToSecurityScreen();
		activity.findViewById(R.id.imageArmed).performClick();
		waitForArmState(PartArmStateCode.AwayArm, 1, 2, 3);

		RGSystem.getInstance().resetLastPinCodeEnterTime();
		activity.findViewById(R.id.imageDisarmed).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog pinDialog = ShadowDialog.getLatestDialog();
		((EditText) pinDialog.findViewById(R.id.pinCodeTextField)).setText("9999");
		pinDialog.findViewById(R.id.pinCodeOkButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.enter_correct_pincode), dialogBody());
		assertEquals(PartArmStateCode.AwayArm, panel.getArmState(1));
		((EditText) pinDialog.findViewById(R.id.pinCodeTextField)).setText(ElasStandIn.PIN);
		pinDialog.findViewById(R.id.pinCodeOkButton).performClick();
		waitForArmState(PartArmStateCode.Disarm, 1, 2, 3);

		waitFor(() -> RGSystem.getInstance().getPartition(1).ArmedState.code == PartArmStateCode.Disarm);
		activity.findViewById(R.id.imagePartial).performClick();
		waitForArmState(PartArmStateCode.PartialArm, 1, 2, 3);
	}

	@Test
	public void armingWhenNotReadyBypassesTheOpenZoneThenArms() throws Exception {
		loginToSecurityScreen();
		activity.findViewById(R.id.imageArmed).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialogBody().contains("Kitchen window"));
		assertEquals(PartArmStateCode.Disarm, panel.getArmState(1));
		ShadowDialog.getLatestDialog().findViewById(R.id.alertPositiveButton).performClick();
		waitForArmState(PartArmStateCode.AwayArm, 1, 2, 3);
		assertEquals(TZStatusCode.Bypass, panel.getZoneStatus(ElasStandIn.OPEN_ZONE_ID));
	}

	@Test
	public void groupsAreArmedFromTheGroupsScreen() throws Exception {
		panel.setZoneOpen(ElasStandIn.OPEN_ZONE_ID, false);
		loginToSecurityScreen();
		activity.findViewById(R.id.globalGroupsButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.global_groups), activity.getTitle().toString());
		assertEquals(2, securityElements().getChildCount());
		activity.findViewById(R.id.imageArmed).performClick();
		waitFor(() -> panel.getGroupState(1, 0) == GroupStateCode.Arm && panel.getGroupState(2, 0) == GroupStateCode.Arm);
	}

	@Test
	public void aRestrictedArmShowsItsMessageAndSendsNothing() throws Exception {
		panel.setZoneOpen(ElasStandIn.OPEN_ZONE_ID, false);
		loginToSecurityScreen();
		// the panel reports remote arming as not allowed
		RGSystem.getInstance().stopAutoStatusRefresh();
		RGSystem.getInstance().getSystemStatus().ECReply.ArmNotAllowed = true;
		activity.findViewById(R.id.imageArmed).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.remote_arm_restricted_message), dialogBody());
		Thread.sleep(300);
		assertEquals(PartArmStateCode.Disarm, panel.getArmState(1));
	}
}

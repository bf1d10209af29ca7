/*
 * Tests the automation screen against the ElasStandIn panel. Each test logs in, opens the third
 * drawer item, checks the title and reads the automation list. A switch or pulse click is then
 * checked in three places: the device list held by RGSystem, the DemoPanel's device state and the
 * row's own toggle. The refusal test stores a PIN that the panel does not accept and expects the
 * toggle to revert once the error dialog shows.
 */
package com.fendavel.irisco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.widget.ListView;
import android.widget.ToggleButton;

import com.eltanix.wurequest.client.TBool;
import com.eltanix.wurequest.client.THADevice;
import com.eltanix.wurequest.standin.DemoPanel;
import com.eltanix.wurequest.standin.ElasStandIn;
import com.fendavel.iriscomodulelib.module.RGSystem;

/** The automation screen: switching a device, a pulse, a refused command. */
@RunWith(RobolectricTestRunner.class)
public class AutomationScreenTest {
	private AppDriver app;
	private DemoPanel panel;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
		panel = app.server.getPanel();
		app.login();
		app.openScreen(R.string.nav_drawer_items_3);
		assertEquals(app.activity.getString(R.string.nav_drawer_items_3), app.activity.getTitle());
		list = (ListView) app.activity.findViewById(R.id.automation_list);
	}

	@After
	public void tearDown() {
		app.stop();
	}

	/** The on/off switch of the demo panel's first device, the garden lights. */
	private ToggleButton lights() {
		// The row is looked up again on every call rather than cached. Row 0 is the first device
		// in the list.
		return (ToggleButton) app.row(list, 0).findViewById(R.id.deviceOnOffButton);
	}

	/**
	 * Reads the last command that RGSystem holds for the device. An unknown id fails the test
	 * instead of returning false, so a wait on !storedOn cannot pass by accident.
	 */
	private boolean storedOn(int deviceId) {
		for (THADevice d : RGSystem.getInstance().getDevices())
			if (d.ID == deviceId)
				return d.LastCmd.code == TBool.TBoolCode.True;
		throw new AssertionError("no device " + deviceId);
	}

	@Test
	public void switchOnAndOff() {
		lights().performClick();
		app.waitFor(() -> storedOn(ElasStandIn.SWITCH_DEVICE_ID));
		assertTrue(panel.isDeviceOn(ElasStandIn.SWITCH_DEVICE_ID));
		assertTrue(lights().isChecked());

		lights().performClick();
		app.waitFor(() -> !storedOn(ElasStandIn.SWITCH_DEVICE_ID));
		assertFalse(panel.isDeviceOn(ElasStandIn.SWITCH_DEVICE_ID));
		assertFalse(lights().isChecked());
	}

	@Test
	public void pulse() {
		app.row(list, 1).findViewById(R.id.devicePulseButton).performClick();
		// Waits both for exactly one pulse at the panel and for any dialog to close. Afterwards
		// the pulse device must read as off.
		app.waitFor(() -> panel.getPulseCount(ElasStandIn.PULSE_DEVICE_ID) == 1 && app.dialogBody() == null);
		assertFalse(panel.isDeviceOn(ElasStandIn.PULSE_DEVICE_ID));
	}

	@Test
	public void refusedCommandPutsTheSwitchBack() {
		// The panel's PIN changed since it was stored here: the panel refuses the command.
		RGSystem.getInstance().setPinCode("0000");
		ToggleButton lights = lights();
		lights.performClick();
		// Checked right after the click, before the refusal arrives. The later assert expects the
		// same switch to be back off.
		assertTrue(lights.isChecked());
		app.waitFor(() -> app.dialogBody() != null && app.dialogBody().length() > 0);
		assertEquals(app.activity.getString(R.string.enter_correct_pincode), app.dialogBody());
		assertFalse(lights().isChecked());
		assertFalse(panel.isDeviceOn(ElasStandIn.SWITCH_DEVICE_ID));
	}
}

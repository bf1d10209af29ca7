package com.fendavel.iriscomodulelib.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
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
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.eltanix.wurequest.client.TASError.TASErrorCode;
import com.eltanix.wurequest.standin.ElasStandIn;
import com.fendavel.iriscomodulelib.connection.MultiPanelSwitcher;
import com.fendavel.iriscomodulelib.module.RGSystem.SystemStatusCode;
import com.fendavel.iriscomodulelib.utils.ControlPanel;

/** The module layer against the ELAS stand-in: login load, panels, switching, auto refresh. */
@RunWith(RobolectricTestRunner.class)
public class ModuleLayerTest {
	private ElasStandIn server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = startStandIn();
		app = RuntimeEnvironment.getApplication();
	}

	/** Starts a stand-in on a free port and points RGUser and RGSystem, initialised as the app does, at it. */
	static ElasStandIn startStandIn() throws IOException {
		ElasStandIn server = ElasStandIn.start(0);
		Application app = RuntimeEnvironment.getApplication();
		if (RGUser.getInstance() == null) {
			RGUser.initialize(app);
			RGSystem.initialize(app, server.getUrl(), "100");
		}
		RGUser.getInstance().setContext(app);
		RGSystem.getInstance().setContext(app);
		RGSystem.getInstance().setElasURL(server.getUrl());
		return server;
	}

	@After
	public void tearDown() {
		RGSystem.getInstance().stopAutoStatusRefresh();
		server.stop();
	}

	/** Records what the initial load reports. */
	static class Load implements OnSystemReadyListener {
		final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
		final CountDownLatch done = new CountDownLatch(1);
		String error;

		public void onBasicDataLoad() {
			calls.add("basic");
		}

		public void onSystemDataLoad() {
			calls.add("system");
			done.countDown();
		}

		public void onSystemDataLoadFailed(String errorMessage, boolean isFatal) {
			error = errorMessage;
			done.countDown();
		}
	}

	/** Records one MultiPanelManager or MultiPanelSwitcher result. */
	static class Result implements MultiPanelManager.MultiPanelManagerListener, MultiPanelSwitcher.MultiPanelSwitcherListener {
		final CountDownLatch done = new CountDownLatch(1);
		boolean ok;
		String error;

		public void onMultiPanelActionDone() {
			ok = true;
			done.countDown();
		}

		public void onMultiPanelActionFailed(String message) {
			error = message;
			done.countDown();
		}

		public void onPanelSwitchDone() {
			onMultiPanelActionDone();
		}

		public void onPanelSwitchFailed(String errorDescription) {
			onMultiPanelActionFailed(errorDescription);
		}

		Result await() throws InterruptedException {
			assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
			return this;
		}
	}

	/** The initial load of the panel with these credentials. */
	static Load login(String user, String password, String pin) throws InterruptedException {
		RGUser.getInstance().setUserName(user);
		RGUser.getInstance().setPassword(password);
		RGSystem.getInstance().setPinCode(pin);
		Load load = new Load();
		RGSystem.getInstance().loadInitialSystemData(load);
		assertTrue("no answer", load.done.await(20, TimeUnit.SECONDS));
		return load;
	}

	private static ControlPanel panel(String user, String password, String pin) {
		ControlPanel panel = new ControlPanel();
		panel.setUsername(user);
		panel.setPassword(password);
		panel.setPincode(pin);
		panel.setImage("multi_panel_icon1");
		return panel;
	}

	@Test
	public void loginLoadsBasicThenSystemData() throws Exception {
		Load load = login(ElasStandIn.USER, ElasStandIn.PASSWORD, ElasStandIn.PIN);
		assertNull(load.error);
		assertEquals(Arrays.asList("basic", "system"), load.calls);
		RGSystem system = RGSystem.getInstance();
		assertEquals(3, system.getPartitions().size());
		assertEquals("House", system.getPartitionName(1));
		assertFalse(system.getZones().isEmpty());
		assertEquals(RGSystem.NUM_OF_EVENTS_FOR_LOAD, system.getEventLog().size());
		assertTrue(system.isHasMoreLogRecordsOnServer());
		assertEquals(server.getPanel().getAlerts().size(), system.getUserAlerts().size());
		assertEquals(2, system.getCameras().size());
		assertEquals(SystemStatusCode.NOT_READY, system.getSystemStatusCode());
		assertEquals(ElasStandIn.CP_LOGIN_ID, RGUser.getInstance().getUserDetails().CPLoginID);
	}

	@Test
	public void wrongPinOrPasswordFailsWithItsText() throws Exception {
		Load load = login(ElasStandIn.USER, ElasStandIn.PASSWORD, "0000");
		assertEquals(GeneralMethods.stringFromTASError(app, TASErrorCode.ASCPAuthRejectedRequest), load.error);
		assertFalse(load.calls.contains("system"));
		load = login(ElasStandIn.USER, "wrong", ElasStandIn.PIN);
		assertEquals(GeneralMethods.stringFromTASError(app, TASErrorCode.ASInvalidPassword), load.error);
		assertNull(RGSystem.getInstance().getPartitions());
	}

	@Test
	public void panelsAreAddedCheckedAndRemoved() throws Exception {
		login(ElasStandIn.USER, ElasStandIn.PASSWORD, ElasStandIn.PIN);
		MultiPanelManager manager = new MultiPanelManager(app);

		Result wrong = new Result();
		manager.addPanel(panel(ElasStandIn.USER2, ElasStandIn.PASSWORD2, "0000"), false, wrong);
		assertFalse(wrong.await().ok);
		assertFalse(manager.isPanelExist(ElasStandIn.USER2));

		Result added = new Result();
		manager.addPanel(panel(ElasStandIn.USER2, ElasStandIn.PASSWORD2, ElasStandIn.PIN2), false, added);
		assertTrue(added.await().ok);
		assertEquals(ElasStandIn.CP_LOGIN_ID2, manager.getPanelForUser(ElasStandIn.USER2).getPanelId());

		// the current user and a saved one cannot be added again
		Result current = new Result();
		manager.addPanel(panel(ElasStandIn.USER, ElasStandIn.PASSWORD, ElasStandIn.PIN), false, current);
		assertFalse(current.await().ok);
		Result again = new Result();
		manager.addPanel(panel(ElasStandIn.USER2, ElasStandIn.PASSWORD2, ElasStandIn.PIN2), false, again);
		assertFalse(again.await().ok);

		Result removed = new Result();
		manager.removePanel(manager.getPanelForUser(ElasStandIn.USER2), removed);
		assertTrue(removed.await().ok);
		assertFalse(manager.isPanelExist(ElasStandIn.USER2));
		assertTrue(manager.getAllPanels().isEmpty());
	}

	@Test
	public void noMoreThanFivePanelsAreKept() throws Exception {
		login(ElasStandIn.USER, ElasStandIn.PASSWORD, ElasStandIn.PIN);
		DataStorageManager storage = new DataStorageManager(app);
		for (int i = 0; i < 4; i++) {
			storage.saveMultiPanelData("saved" + i, "MQ==,MQ==,MQ==,MQ==");
		}
		Result full = new Result();
		new MultiPanelManager(app).addPanel(panel(ElasStandIn.USER2, ElasStandIn.PASSWORD2, ElasStandIn.PIN2), false, full);
		assertFalse(full.await().ok);
		assertEquals(4, storage.getAllMultiPanelkeys().size());
	}

	@Test
	public void switchingReplacesTheCurrentPanelAndSavesTheOldOne() throws Exception {
		login(ElasStandIn.USER, ElasStandIn.PASSWORD, ElasStandIn.PIN);
		MultiPanelManager manager = new MultiPanelManager(app);
		Result added = new Result();
		manager.addPanel(panel(ElasStandIn.USER2, ElasStandIn.PASSWORD2, ElasStandIn.PIN2), false, added);
		assertTrue(added.await().ok);

		Result switched = new Result();
		new MultiPanelSwitcher().switchToNewPanel(ElasStandIn.USER2, app, switched);
		assertTrue(switched.await().ok);
		assertEquals(ElasStandIn.USER2, RGUser.getInstance().getUserName());
		assertEquals(ElasStandIn.PIN2, RGSystem.getInstance().getPinCode());
		assertEquals(2, RGSystem.getInstance().getPartitions().size());
		assertEquals(ElasStandIn.CP_LOGIN_ID2, RGUser.getInstance().getUserDetails().CPLoginID);
		assertFalse(manager.isPanelExist(ElasStandIn.USER2));
		ControlPanel old = manager.getPanelForUser(ElasStandIn.USER);
		assertEquals(ElasStandIn.PASSWORD, old.getPassword());
		assertEquals(ElasStandIn.PIN, old.getPincode());
	}

	@Test
	public void autoRefreshPicksUpAStateChangeAndBroadcastsIt() throws Exception {
		login(ElasStandIn.USER, ElasStandIn.PASSWORD, ElasStandIn.PIN);
		// the refresh the login started is stopped: its answers are ignored from now on
		RGSystem.getInstance().stopAutoStatusRefresh();
		final List<String> received = Collections.synchronizedList(new ArrayList<String>());
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent.getAction());
			}
		}, new IntentFilter(RGSystem.SYSTEM_STATUS_CHANGED_BROADCAST));
		shadowOf(Looper.getMainLooper()).idle();
		received.clear();

		server.getPanel().setZoneOpen(ElasStandIn.OPEN_ZONE_ID, false);
		RGSystem.getInstance().startAutoStatusRefresh();
		long end = System.currentTimeMillis() + 20000;
		while (!received.contains(RGSystem.SYSTEM_STATUS_CHANGED_BROADCAST) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(received.contains(RGSystem.SYSTEM_STATUS_CHANGED_BROADCAST));
		assertEquals(SystemStatusCode.DISARMED, RGSystem.getInstance().getSystemStatusCode());
	}
}

package com.fendavel.iriscomodulelib.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import com.eltanix.wurequest.standin.ElasStandIn;
import com.fendavel.irisco.AppDriver;
import com.fendavel.iriscomodulelib.utils.ControlPanel;

/** The module layer against the ELAS stand-in: the saved panels' limit; the stand-in start and login load the module tests share. */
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
		AppDriver.end(null, server);
	}

	/** Records how the initial load ends. */
	static class Load implements OnSystemReadyListener {
		final CountDownLatch done = new CountDownLatch(1);
		String error;

		public void onBasicDataLoad() {
		}

		public void onSystemDataLoad() {
			done.countDown();
		}

		public void onSystemDataLoadFailed(String errorMessage, boolean isFatal) {
			error = errorMessage;
			done.countDown();
		}
	}

	/** Records one MultiPanelManager result. */
	static class Result implements MultiPanelManager.MultiPanelManagerListener {
		final CountDownLatch done = new CountDownLatch(1);
		boolean ok;

		public void onMultiPanelActionDone() {
			ok = true;
			done.countDown();
		}

		public void onMultiPanelActionFailed(String message) {
			done.countDown();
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

	@Test
	public void noMoreThanFivePanelsAreKept() throws Exception {
		login(ElasStandIn.USER, ElasStandIn.PASSWORD, ElasStandIn.PIN);
		DataStorageManager storage = new DataStorageManager(app);
		for (int i = 0; i < 4; i++) {
			storage.saveMultiPanelData("saved" + i, "MQ==,MQ==,MQ==,MQ==");
		}
		ControlPanel panel = new ControlPanel();
		panel.setUsername(ElasStandIn.USER2);
		panel.setPassword(ElasStandIn.PASSWORD2);
		panel.setPincode(ElasStandIn.PIN2);
		panel.setImage("multi_panel_icon1");
		Result full = new Result();
		new MultiPanelManager(app).addPanel(panel, false, full);
		assertFalse(full.await().ok);
		assertEquals(4, storage.getAllMultiPanelkeys().size());
	}
}

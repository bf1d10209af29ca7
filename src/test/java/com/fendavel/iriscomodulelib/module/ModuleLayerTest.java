package com.fendavel.iriscomodulelib.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.Base64;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;

import com.eltanix.wurequest.client.PartArmState.PartArmStateCode;
import com.eltanix.wurequest.standin.ElasStandIn;
import com.fendavel.irisco.AppDriver;
import com.fendavel.iriscomodulelib.connection.MultiPanelSwitcher;
import com.fendavel.iriscomodulelib.utils.ControlPanel;

/**
 * The module layer against the ELAS stand-in: the saved panels' limit, the status refresh after a refused switch or log
 * round, the language asked for; the stand-in start and login load the module tests share.
 */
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
		// Port 0 makes the server take a free port, which getUrl then reports.
		ElasStandIn server = ElasStandIn.start(0);
		Application app = RuntimeEnvironment.getApplication();
		// The instances persist between tests, so initialisation runs only once; later calls just
		// set the context and the new server's URL.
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

		/**
		 * Left empty because only the final outcome ends the wait.
		 */
		public void onBasicDataLoad() {
		}

		public void onSystemDataLoad() {
			done.countDown();
		}

		/**
		 * Success and failure both release the latch, so a failed load does not wait the full 20
		 * s; error stays null on success.
		 */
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
			// Fails the test with "no answer" after 20 s with no callback.
			assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
			return this;
		}
	}

	/** The initial load of the panel with these credentials. */
	static Load login(String user, String password, String pin) throws InterruptedException {
		// The credentials and PIN are set on the singletons before the load starts.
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
		// Four entries are saved, and then adding another panel is refused while storage still
		// holds four.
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

	/** Waits (up to 15 s) until the app knows partition 3 away armed. */
	private static void awaitPartitionThreeArmed() throws InterruptedException {
		// Polls every 100 ms up to 150 times, about 15 s, then asserts the final state.
		for (int i = 0; i < 150 && RGSystem.getInstance().getPartition(3).ArmedState.code != PartArmStateCode.AwayArm; i++) {
			Thread.sleep(100);
		}
		assertEquals(PartArmStateCode.AwayArm, RGSystem.getInstance().getPartition(3).ArmedState.code);
	}

	@Test
	public void aRefusedPanelSwitchLeavesTheStatusRefreshing() throws Exception {
		login(ElasStandIn.USER, ElasStandIn.PASSWORD, ElasStandIn.PIN);
		// a saved panel whose PIN the panel no longer takes
		Base64.Encoder base64 = Base64.getEncoder();
		// The entry is keyed by the user name and holds four comma-joined Base64 fields: image,
		// password, PIN and CP login id, with a PIN the panel refuses.
		new DataStorageManager(app).saveMultiPanelData(ElasStandIn.USER2, base64.encodeToString("multi_panel_icon1".getBytes()) + ","
				+ base64.encodeToString(ElasStandIn.PASSWORD2.getBytes()) + "," + base64.encodeToString("0000".getBytes()) + ","
				+ base64.encodeToString(ElasStandIn.CP_LOGIN_ID2.getBytes()));
		final CountDownLatch failed = new CountDownLatch(1);
		new MultiPanelSwitcher().switchToNewPanel(ElasStandIn.USER2, app, new MultiPanelSwitcher.MultiPanelSwitcherListener() {
			public void onPanelSwitchDone() {
			}

			public void onPanelSwitchFailed(String errorDescription) {
				failed.countDown();
			}
		});
		assertTrue("no answer", failed.await(20, TimeUnit.SECONDS));
		// The refused switch leaves the logged-in user unchanged.
		assertEquals(ElasStandIn.USER, RGUser.getInstance().getUserName());
		// An arm at the panel reaches the app only if the status refresh is still running.
		server.getPanel().setArmState(3, PartArmStateCode.AwayArm);
		awaitPartitionThreeArmed();
	}

	@Test
	public void aRefusedLogRoundLetsTheNextRoundRefreshTheStatus() throws Exception {
		login(ElasStandIn.USER, ElasStandIn.PASSWORD, ElasStandIn.PIN);
		// The singleton's refresh is stopped so that only this manager's rounds run, and the first
		// of these uses a PIN the panel refuses.
		RGSystem.getInstance().stopAutoStatusRefresh();
		SystemRefreshManager refresh = new SystemRefreshManager();
		RGSystem.getInstance().setPinCode("0000");
		refresh.startAutoStatusRefresh();
		// Lets the refused round finish before the PIN is restored.
		AppDriver.awaitAppThreads();
		// the first round's log was refused; the next round runs with the right PIN
		RGSystem.getInstance().setPinCode(ElasStandIn.PIN);
		server.getPanel().setArmState(3, PartArmStateCode.AwayArm);
		// Starts the next round by hand, now with the right PIN.
		refresh.conditionalRefreshSystem();
		AppDriver.awaitAppThreads();
		// Stopped before the assert so no later round can change the state under test.
		refresh.stopAutoStatusRefresh();
		assertEquals(PartArmStateCode.AwayArm, RGSystem.getInstance().getPartition(3).ArmedState.code);
	}

	@Test
	public void aChinaChineseLocaleAsksInSimplifiedChinese() {
		// The default locale is restored in finally so later tests are unaffected.
		Locale locale = Locale.getDefault();
		try {
			Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
			// The test expects logout to take up the current default locale, so logout follows
			// each change, including the restore.
			RGUser.getInstance().logout();
			assertEquals("zh-cn", RGUser.getInstance().getLanguageCode());
		} finally {
			Locale.setDefault(locale);
			RGUser.getInstance().logout();
		}
	}
}

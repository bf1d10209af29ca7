/*
 * Robolectric tests of the saved-panels screen, using a MultiPanelManager built on the driver's
 * activity to read what the app has saved for each user name. Each test logs in as
 * ElasStandIn.USER and opens drawer item nav_drawer_items_6, whose list starts with that single
 * panel. holdNextRequest and rotateThenFail send the app's next request to a local socket that
 * accepts it and never answers, recreate the activity, and then close the socket so the request
 * fails after the rotation. A default uncaught-exception handler records anything thrown while
 * that happens. The other tests cover the add form's checks, deleting from the long-press menu,
 * back navigation and switching panels.
 */
package com.fendavel.irisco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.wurequest.standin.ElasStandIn;
import com.fendavel.irisco.fregments.AddPanelFragment;
import com.fendavel.irisco.fregments.MultiPanelFragment;
import com.fendavel.irisco.fregments.SecurityScreenFragment;
import com.fendavel.iriscomodulelib.module.MultiPanelManager;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;
import com.fendavel.iriscomodulelib.utils.ControlPanel;

/** The panels screen: adding a panel, deleting one, switching to one. */
@RunWith(RobolectricTestRunner.class)
public class PanelsScreenTest {
	private AppDriver app;
	/**
	 * Reads the saved panels by user name, independently of the screen under test.
	 */
	private MultiPanelManager panels;

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
		panels = new MultiPanelManager(app.activity);
		app.login();
		app.openScreen(R.string.nav_drawer_items_6);
	}

	@After
	public void tearDown() {
		app.stop();
	}

	private ListView list() {
		return (ListView) app.activity.findViewById(R.id.multi_panel_list);
	}

	private String name(int row) {
		return ((TextView) app.row(list(), row).findViewById(R.id.panelName)).getText().toString();
	}

	private void fillPanel(String user, String password, String pin) {
		// Fills user, password and pin; the pin goes into login_password_code.
		app.type(R.id.login_username, user);
		app.type(R.id.login_password, password);
		app.type(R.id.login_password_code, pin);
	}

	/** Adds the second demo customer's panel with icon 2 and waits for the list. */
	private void addSecondPanel() {
		app.click(R.id.addPanelButton);
		fillPanel(ElasStandIn.USER2, ElasStandIn.PASSWORD2, ElasStandIn.PIN2);
		// The icon is chosen by its view tag; panelAdded shows that this one is saved as image
		// index 2.
		app.activity.findViewById(R.id.add_panel_icons).findViewWithTag("multi_panel_icon2").performClick();
		app.click(R.id.login_ok_btn);
		// Waiting for both the list screen and no dialog means the add request has finished.
		app.waitFor(() -> app.screen() instanceof MultiPanelFragment && app.dialogBody() == null);
	}

	/** Points the app at a local port that takes the next request and holds it without an answer. */
	private ServerSocket holdNextRequest() throws IOException {
		// Status refresh is stopped before the URL changes, so periodic status polls are not among
		// the requests sent to this socket.
		AppDriver.stopStatusRefresh();
		// Port 0 lets the system pick a free port; the backlog is 1 and the socket listens on
		// loopback only.
		ServerSocket service = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// accept gives up after 15000 ms with a SocketTimeoutException, so a request that never
		// arrives fails the test instead of hanging it.
		service.setSoTimeout(15000);
		RGSystem.getInstance().setElasURL("http://127.0.0.1:" + service.getLocalPort() + ElasStandIn.PATH);
		return service;
	}

	/** The screen is rotated while the held request waits; the request then fails. Returns what its thread threw. */
	private Throwable rotateThenFail(ServerSocket service) throws IOException {
		// Blocks until the app's request connects; the connection is then held open without any
		// reply.
		Socket request = service.accept();
		// The working server's URL is restored before recreation, so requests from the new
		// activity are answered.
		RGSystem.getInstance().setElasURL(app.server.getUrl());
		app.recreate();
		app.waitFor(() -> app.screen() instanceof SecurityScreenFragment);
		// on the device an exception thrown on a request's thread ends the app
		AtomicReference<Throwable> thrown = new AtomicReference<Throwable>();
		// The previous default handler is kept and put back in finally, so the recording handler
		// applies only while the held request is failed.
		Thread.UncaughtExceptionHandler crash = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> thrown.set(e));
		try {
			// Closing both the listening socket and the accepted connection makes the pending
			// request fail.
			service.close();
			request.close();
			AppDriver.stopStatusRefresh();
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(crash);
		}
		// Null means nothing reached the default handler during that window.
		return thrown.get();
	}

	@Test
	public void panelAdded() {
		// Before adding, the list holds only the logged-in user's panel.
		assertEquals(1, list().getCount());
		assertEquals(ElasStandIn.USER, name(0));
		app.click(R.id.addPanelButton);
		assertTrue(app.screen() instanceof AddPanelFragment);
		assertEquals(View.VISIBLE, app.activity.findViewById(R.id.add_panel_extention).getVisibility());

		// field errors first, nothing sent
		app.click(R.id.login_ok_btn);
		assertEquals(app.activity.getString(R.string.enter_correct_username), app.dialogBody());
		fillPanel(ElasStandIn.USER2, "", ElasStandIn.PIN2);
		app.click(R.id.login_ok_btn);
		assertEquals(app.activity.getString(R.string.enter_correct_password), app.dialogBody());

		// then checked against the service: a wrong password is refused and nothing is saved
		fillPanel(ElasStandIn.USER2, "wrong", ElasStandIn.PIN2);
		app.click(R.id.login_ok_btn);
		String refused = app.activity.getString(R.string.enter_correct_pincode);
		app.waitFor(() -> refused.equals(app.dialogBody()));
		assertNull(panels.getPanelForUser(ElasStandIn.USER2));
		assertTrue(app.screen() instanceof AddPanelFragment);

		fillPanel(ElasStandIn.USER2, ElasStandIn.PASSWORD2, ElasStandIn.PIN2);
		app.activity.findViewById(R.id.add_panel_icons).findViewWithTag("multi_panel_icon2").performClick();
		app.click(R.id.login_ok_btn);
		app.waitFor(() -> app.screen() instanceof MultiPanelFragment && app.dialogBody() == null);

		// The saved panel carries CP_LOGIN_ID2 as its id, the typed password and pin, and icon
		// index 2; it appears as row 1 and the title returns to panels.
		ControlPanel saved = panels.getPanelForUser(ElasStandIn.USER2);
		assertEquals(ElasStandIn.CP_LOGIN_ID2, saved.getPanelId());
		assertEquals(ElasStandIn.PASSWORD2, saved.getPassword());
		assertEquals(ElasStandIn.PIN2, saved.getPincode());
		assertEquals(2, saved.getImageIndex());
		assertEquals(2, list().getCount());
		assertEquals(ElasStandIn.USER2, name(1));
		assertEquals(app.activity.getString(R.string.panels), app.activity.getTitle());
	}

	@Test
	public void anAddFailingAfterARotationEndsQuietly() throws Exception {
		app.click(R.id.addPanelButton);
		fillPanel(ElasStandIn.USER2, ElasStandIn.PASSWORD2, ElasStandIn.PIN2);
		// The add request is held, the screen rotates, and the request then fails; nothing may be
		// thrown and no panel may be saved.
		try (ServerSocket service = holdNextRequest()) {
			app.click(R.id.login_ok_btn);
			assertNull(rotateThenFail(service));
		}
		assertNull(panels.getPanelForUser(ElasStandIn.USER2));
	}

	@Test
	public void theBackKeyGoesBackOneScreen() {
		// Back from the alarm images, and back from the add screen, each return to the list
		// without finishing the activity; back on the list finishes it.
		app.openAlarmImages();
		app.pressBackKey();
		assertTrue(app.screen() instanceof MultiPanelFragment);
		assertTrue(!app.activity.isFinishing());
		app.click(R.id.addPanelButton);
		app.pressBackKey();
		assertTrue(app.screen() instanceof MultiPanelFragment);
		app.pressBackKey();
		assertTrue(app.activity.isFinishing());
	}

	@Test
	public void panelDeleted() {
		addSecondPanel();
		ListView list = list();
		// Calls the long-press listener directly with row 1's view, position and id, then idles so
		// the context menu appears.
		list.getOnItemLongClickListener().onItemLongClick(list, app.row(list, 1), 1, 1);
		app.idle();
		// The delete item is looked up from the window's decor view, where the context menu's
		// items are found.
		View delete = app.activity.getWindow().getDecorView().findViewById(R.id.contextItemDeletePanel);
		assertTrue(delete.performClick());
		// Done when USER2's panel is gone from storage and the list is down to one row, with no
		// error dialog.
		app.waitFor(() -> panels.getPanelForUser(ElasStandIn.USER2) == null && list().getCount() == 1);
		assertNull(app.dialogBody());
		assertEquals(ElasStandIn.USER, name(0));
	}

	@Test
	public void aDeleteFailingAfterARotationEndsQuietly() throws Exception {
		addSecondPanel();
		ListView list = list();
		list.getOnItemLongClickListener().onItemLongClick(list, app.row(list, 1), 1, 1);
		app.idle();
		// The same held-and-failed pattern for a delete; afterwards the panel must still be saved,
		// password included.
		try (ServerSocket service = holdNextRequest()) {
			assertTrue(app.activity.getWindow().getDecorView().findViewById(R.id.contextItemDeletePanel).performClick());
			assertNull(rotateThenFail(service));
		}
		assertEquals(ElasStandIn.PASSWORD2, panels.getPanelForUser(ElasStandIn.USER2).getPassword());
	}

	@Test
	public void switchToSavedPanelEndsOnItsSecurityScreen() {
		addSecondPanel();
		// Clicking row 1 asks for confirmation, naming USER2; yes logs in to that panel and opens
		// its security screen.
		app.clickRow(list(), 1);
		assertEquals(app.activity.getString(R.string.switch_panels_alert, ElasStandIn.USER2), app.dialogBody());
		app.clickDialogButton(R.id.alertPositiveButton);
		app.waitFor(() -> app.screen() instanceof SecurityScreenFragment);

		assertEquals(app.activity.getString(R.string.nav_drawer_items), app.activity.getTitle());
		assertEquals(ElasStandIn.USER2, RGUser.getInstance().getUserName());
		LinearLayout elements = (LinearLayout) app.activity.findViewById(R.id.linearLayoutSecurityElements);
		// The panel switched to has two security elements, the first named "Shop".
		assertEquals(2, elements.getChildCount());
		assertEquals("Shop", ((TextView) elements.getChildAt(0).findViewById(R.id.elementNameTextView)).getText().toString());
		// the panel left is saved for switching back
		assertEquals(ElasStandIn.PASSWORD, panels.getPanelForUser(ElasStandIn.USER).getPassword());
		// The panel switched to is no longer stored as a saved panel.
		assertNull(panels.getPanelForUser(ElasStandIn.USER2));
	}
}

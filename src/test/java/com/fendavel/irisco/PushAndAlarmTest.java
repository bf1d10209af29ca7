/*
 * Robolectric tests of push handling and the alarm dialog, driving AppLaunchActivity directly with
 * an ActivityController against an ElasStandIn server started for each test. Pushes are sent as
 * broadcasts with the GCM receive action or JPush actions. runStartedService then takes the
 * IntentService a receiver started from the shadow application, checks its class, and runs it on
 * the test thread. waitFor polls a condition every 50 ms, running the main looper between polls,
 * and fails after 20 seconds. The alarm tests trip zones on the server's panel, force a status
 * refresh, and count ALARM_ACTIVATED_BROADCAST and the shown dialogs titled alarm_activated, to
 * check that each alarm brings one dialog.
 */
package com.fendavel.irisco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.eltanix.wurequest.client.PartArmState.PartArmStateCode;
import com.eltanix.wurequest.standin.ElasStandIn;
import com.fendavel.irisco.fregments.CameraFragment;
import com.fendavel.irisco.pushnotifications.GcmIntentService;
import com.fendavel.irisco.pushnotifications.JPushIntentService;
import com.fendavel.iriscomodulelib.module.MultiPanelManager;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;
import com.fendavel.iriscomodulelib.utils.ControlPanel;

/** Push messages (GCM and JPush), the registration for them, their dialogs and the alarm dialog. */
@RunWith(RobolectricTestRunner.class)
public class PushAndAlarmTest {
	private ElasStandIn server;
	private Application app;
	private ActivityController<AppLaunchActivity> controller;
	private AppLaunchActivity activity;

	@Before
	public void setUp() throws Exception {
		// A new server for each test, so panel state such as tripped zones and registration ids
		// starts fresh.
		server = ElasStandIn.start(0);
		app = RuntimeEnvironment.getApplication();
		// The RGUser and RGSystem singletons can outlive an earlier test in the same process. When
		// they exist, they are bound to this test's application, given null notification values
		// and logged out, so no earlier login or message carries over.
		if (RGUser.getInstance() != null) {
			RGUser.getInstance().setContext(app);
			RGSystem.getInstance().setContext(app);
			RGSystem.getInstance().notificationMessageRecived(null, null, null);
			RGSystem.getInstance().logout();
		}
	}

	@After
	public void tearDown() {
		// controller and server are ended together by AppDriver.end.
		AppDriver.end(controller, server);
	}

	private void start(Intent intent) {
		// setup() takes the activity through create, start and resume; the service URL is pointed
		// at this test's server afterwards.
		controller = Robolectric.buildActivity(AppLaunchActivity.class, intent).setup();
		activity = controller.get();
		RGSystem.getInstance().setElasURL(server.getUrl());
	}

	private void waitFor(Callable<Boolean> condition) throws Exception {
		// Deadline is 20000 ms from the first check; the loop fails with "timed out" once it has
		// passed.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
			// Idling the main looper between polls runs UI work and callbacks posted by background
			// requests.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private LinearLayout securityElements() {
		return (LinearLayout) activity.findViewById(R.id.linearLayoutSecurityElements);
	}

	/**
	 * Fills the login form, taps OK, and counts login as done once the security elements layout
	 * exists.
	 */
	private void login(String user, String password, String pin) throws Exception {
		((EditText) activity.findViewById(R.id.login_username)).setText(user);
		((EditText) activity.findViewById(R.id.login_password)).setText(password);
		((EditText) activity.findViewById(R.id.login_password_code)).setText(pin);
		activity.findViewById(R.id.login_ok_btn).performClick();
		waitFor(() -> securityElements() != null);
	}

	private void startAndLogin() throws Exception {
		start(null);
		login(ElasStandIn.USER, ElasStandIn.PASSWORD, ElasStandIn.PIN);
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** Waits for a shown dialog whose body contains the text. */
	private Dialog waitForDialog(final String bodyPart) throws Exception {
		// The latest dialog must exist, be showing, and have an alertBody containing the text; it
		// is read again on return.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& text(ShadowDialog.getLatestDialog(), R.id.alertBody).contains(bodyPart));
		return ShadowDialog.getLatestDialog();
	}

	/** The service a receiver started, run as the system runs it. */
	private void runStartedService(Class<? extends android.app.IntentService> service) {
		// The service the broadcast receiver asked to start is read from the shadow application;
		// the class check proves the right receiver handled it.
		Intent started = shadowOf(app).getNextStartedService();
		assertNotNull("no service started", started);
		assertEquals(service.getName(), started.getComponent().getClassName());
		// create() followed by handleIntent() runs the service's work on the test thread.
		Robolectric.buildIntentService(service, started).create().handleIntent();
	}

	/** The intent a tapped notification of the logged-in panel opens the app with. */
	private Intent notificationIntent(String message, String priority) {
		// The same extras keys GcmIntentService uses, for the panel of ElasStandIn.CP_LOGIN_ID.
		Intent open = new Intent(app, AppLaunchActivity.class);
		open.putExtra(GcmIntentService.NOTIFICATION_MESSAGE_TXT, message);
		open.putExtra(GcmIntentService.NOTIFICATION_MESSAGE_CP, ElasStandIn.CP_LOGIN_ID);
		open.putExtra(GcmIntentService.NOTIFICATION_MESSAGE_PRIORITY, priority);
		return open;
	}

	/** A GCM message as Play services deliver it. */
	private void deliverGcm(String message, String panelId, String priority) {
		Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE");
		// Extras m, cp and p carry the message, panel id and priority.
		gcm.putExtra("m", message).putExtra("cp", panelId).putExtra("p", priority);
		shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");
		app.sendBroadcast(gcm);
		// Idling delivers the broadcast to receivers, which must happen before a started service
		// can be found.
		shadowOf(Looper.getMainLooper()).idle();
		runStartedService(GcmIntentService.class);
	}

	/** A JPush custom message as the push service broadcasts it. */
	private void deliverJPush(String message, String panelId, String priority) {
		Intent jpush = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
		// The same m, cp and p keys go inside a JSON string in EXTRA_EXTRA. The values are joined
		// into the JSON without escaping, so messages passed here contain no quotes.
		jpush.putExtra(JPushInterface.EXTRA_EXTRA, "{\"m\":\"" + message + "\",\"cp\":\"" + panelId + "\",\"p\":\"" + priority + "\"}");
		app.sendBroadcast(jpush);
		shadowOf(Looper.getMainLooper()).idle();
		runStartedService(JPushIntentService.class);
	}

	private void deliverJPushRegistration(String id) {
		// The registration id arrives in EXTRA_REGISTRATION_ID and is handled by
		// JPushIntentService as well.
		Intent registration = new Intent(JPushInterface.ACTION_REGISTRATION_ID);
		registration.putExtra(JPushInterface.EXTRA_REGISTRATION_ID, id);
		app.sendBroadcast(registration);
		shadowOf(Looper.getMainLooper()).idle();
		runStartedService(JPushIntentService.class);
	}

	@Test
	public void aGcmMessagePostsANotificationThatOpensTheAppWithTheMessage() throws Exception {
		// No login is needed: one GCM message posts exactly one notification. Tapping it opens
		// AppLaunchActivity with the message, panel and priority, and RGSystem keeps the text as
		// its pending message.
		start(null);
		deliverGcm("Front door opened", ElasStandIn.CP_LOGIN_ID, "2");

		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		assertEquals(AppLaunchActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("Front door opened", open.getStringExtra(GcmIntentService.NOTIFICATION_MESSAGE_TXT));
		assertEquals(ElasStandIn.CP_LOGIN_ID, open.getStringExtra(GcmIntentService.NOTIFICATION_MESSAGE_CP));
		assertEquals("2", open.getStringExtra(GcmIntentService.NOTIFICATION_MESSAGE_PRIORITY));
		assertEquals("Front door opened", RGSystem.getInstance().getPendingMessage());
	}

	@Test
	public void theAppOpenedFromANotificationShowsItsMessageAfterLogin() throws Exception {
		// Started from the notification intent, the message dialog, titled name_of_app, appears
		// only after login.
		start(notificationIntent("Garage door opened", "2"));
		login(ElasStandIn.USER, ElasStandIn.PASSWORD, ElasStandIn.PIN);
		Dialog dialog = waitForDialog("Garage door opened");
		assertEquals(activity.getString(R.string.name_of_app), text(dialog, R.id.alertTitle));
	}

	@Test
	public void aNotificationTappedWithTheAppClosedLeadsStraightToItsMessage() throws Exception {
		startAndLogin();
		// Back and destroy close the app; starting it again from a notification reaches the drawer
		// screen and the message without calling login.
		activity.onBackPressed();
		controller.pause().stop().destroy();
		start(notificationIntent("Garage door opened", "2"));
		waitForDialog("Garage door opened");
		assertNotNull(activity.findViewById(R.id.drawer_layout));
	}

	@Test
	public void aNotificationOpenedWhileLoggedInShowsItsMessage() throws Exception {
		startAndLogin();
		// A notification intent delivered to the running, logged-in activity shows its message.
		controller.newIntent(notificationIntent("Office motion", "1"));
		waitForDialog("Office motion");
	}

	@Test
	public void aJPushRegistrationIdIsStoredAndSentToTheService() throws Exception {
		startAndLogin();
		deliverJPushRegistration("1a0018970a1b2c3d");
		// The id is stored with a "jp:" prefix, and the same prefixed value reaches the server's
		// panel.
		assertEquals("jp:1a0018970a1b2c3d", RGUser.getInstance().getRegistrationIdForSending());
		waitFor(() -> "jp:1a0018970a1b2c3d".equals(server.getPanel().getRegistrationId()));
	}

	@Test
	public void aFailedRegistrationShowsItsError() throws Exception {
		startAndLogin();
		// With the server stopped, sending the id fails and shows the registration_failed dialog.
		server.stop();
		deliverJPushRegistration("1a0018970a1b2c3d");
		// push_registration_error formatted with an empty argument and trimmed gives the fixed
		// part of the message to look for.
		Dialog dialog = waitForDialog(activity.getString(R.string.push_registration_error, "").trim());
		assertEquals(activity.getString(R.string.registration_failed), text(dialog, R.id.alertTitle));
	}

	@Test
	public void aJPushNotificationWithoutExtrasIsSkipped() throws Exception {
		start(null);
		// A notification-received broadcast with only EXTRA_ALERT still starts the service, but
		// without EXTRA_EXTRA no pending message is set.
		Intent jpush = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
		jpush.putExtra(JPushInterface.EXTRA_ALERT, "Front door opened");
		app.sendBroadcast(jpush);
		shadowOf(Looper.getMainLooper()).idle();
		runStartedService(JPushIntentService.class);
		assertNull(RGSystem.getInstance().getPendingMessage());
	}

	@Test
	public void aMessageForTheCurrentPanelShowsItsDialog() throws Exception {
		startAndLogin();
		// A message for the logged-in panel shows an information dialog titled name_of_app, with
		// its negative button INVISIBLE.
		deliverJPush("Low battery: Front door", ElasStandIn.CP_LOGIN_ID, "1");
		Dialog dialog = waitForDialog("Low battery: Front door");
		assertEquals(activity.getString(R.string.name_of_app), text(dialog, R.id.alertTitle));
		assertEquals(View.INVISIBLE, dialog.findViewById(R.id.alertNegativeButton).getVisibility());
	}

	@Test
	public void anAlarmMessageShowsTheAlarmForm() throws Exception {
		startAndLogin();
		// Refresh is stopped before the zone is tripped, so the alarm first reaches the app as the
		// GCM push at ALARM_EVENT_PRIORITY.
		RGSystem.getInstance().stopAutoStatusRefresh();
		server.getPanel().tripZone(1);
		deliverGcm("Alarm: Front door", ElasStandIn.CP_LOGIN_ID, "" + RGSystem.ALARM_EVENT_PRIORITY);
		Dialog dialog = waitForDialog("Alarm: Front door");
		assertEquals(activity.getString(R.string.alarm_activated), text(dialog, R.id.alertTitle));
		// Yes on the alarm dialog opens CameraFragment in frame_container.
		dialog.findViewById(R.id.alertPositiveButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof CameraFragment);

		// the panel's own alarm status for the same alarm brings no second dialog
		final AtomicInteger alarms = countAlarmBroadcasts();
		// When refresh restarts, the panel reports the same alarm; after at least one alarm
		// broadcast, still only one alarm dialog has been shown.
		RGSystem.getInstance().startAutoStatusRefresh();
		waitFor(() -> alarms.get() >= 1);
		assertEquals(1, alarmDialogs());
	}

	@Test
	public void aMessageForAnotherSavedPanelSwitchesToItOnYes() throws Exception {
		startAndLogin();
		ControlPanel second = new ControlPanel();
		second.setUsername(ElasStandIn.USER2);
		second.setPassword(ElasStandIn.PASSWORD2);
		second.setPincode(ElasStandIn.PIN2);
		final AtomicInteger saved = new AtomicInteger();
		// Saves USER2's panel through MultiPanelManager; the listener sets 1 on success and -1 on
		// failure, and the test waits for either.
		new MultiPanelManager(app).addPanel(second, false, new MultiPanelManager.MultiPanelManagerListener() {
			public void onMultiPanelActionDone() {
				saved.set(1);
			}

			public void onMultiPanelActionFailed(String message) {
				saved.set(-1);
			}
		});
		waitFor(() -> saved.get() != 0);
		assertEquals(1, saved.get());

		// A push for CP_LOGIN_ID2 names USER2 in its dialog while the app is still logged in as
		// USER.
		deliverJPush("Shop door opened", ElasStandIn.CP_LOGIN_ID2, "2");
		Dialog dialog = waitForDialog("Shop door opened");
		assertTrue(text(dialog, R.id.alertBody).contains(ElasStandIn.USER2));
		assertEquals(ElasStandIn.USER, RGUser.getInstance().getUserName());
		dialog.findViewById(R.id.alertPositiveButton).performClick();
		// Yes switches panels: done once the panel id is CP_LOGIN_ID2 and that panel's two
		// security elements are shown.
		waitFor(() -> ElasStandIn.CP_LOGIN_ID2.equals(RGUser.getInstance().getPanelID()) && securityElements() != null
				&& securityElements().getChildCount() == 2);
		assertEquals(ElasStandIn.USER2, RGUser.getInstance().getUserName());
		assertEquals(activity.getString(R.string.nav_drawer_items), activity.getTitle().toString());
	}

	@Test
	public void anAlarmShowsTheAlarmDialogOnceAndYesOpensItsImages() throws Exception {
		startAndLogin();
		final AtomicInteger alarms = countAlarmBroadcasts();

		// The tripped zone is picked up by a forced refresh rather than a push.
		server.getPanel().tripZone(1);
		refreshNow();
		Dialog dialog = waitForDialog("Alarm: Front door");
		assertEquals(activity.getString(R.string.alarm_activated), text(dialog, R.id.alertTitle));
		// A second refresh while the alarm continues gives a second broadcast, yet the count of
		// alarm dialogs stays at one.
		refreshNow();
		waitFor(() -> alarms.get() >= 2);
		assertEquals(1, alarmDialogs());

		dialog.findViewById(R.id.alertPositiveButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof CameraFragment);
		// After yes, the camera screen loads its main image and shows three thumbnails for this
		// alarm.
		waitFor(() -> ((ImageView) activity.findViewById(R.id.CameraImageView)).getDrawable() != null);
		assertEquals(3, ((LinearLayout) activity.findViewById(R.id.linearLayoutThumbnailsStripe)).getChildCount());
	}

	@Test
	public void aNewAlarmAfterADisarmShowsTheDialogAgain() throws Exception {
		// OPEN_ZONE_ID is closed before login, then refresh is stopped so only refreshNow reads
		// the panel.
		server.getPanel().setZoneOpen(ElasStandIn.OPEN_ZONE_ID, false);
		startAndLogin();
		AppDriver.stopStatusRefresh();
		activity.findViewById(R.id.imageArmed).performClick();
		// Tapping imageArmed must bring partition 2 to AwayArm on the server before a zone is
		// tripped.
		waitFor(() -> server.getPanel().getArmState(2) == PartArmStateCode.AwayArm);
		server.getPanel().tripZone(4);
		refreshNow();
		// The first alarm's dialog is dismissed with its negative button; disarming then clears
		// the ALARM status.
		waitForDialog("Alarm: Garage door").findViewById(R.id.alertNegativeButton).performClick();
		activity.findViewById(R.id.imageDisarmed).performClick();
		waitFor(() -> RGSystem.getInstance().getSystemStatusCode() != RGSystem.SystemStatusCode.ALARM);
		// Tripping another zone after the disarm must show a new dialog, so two alarm dialogs have
		// been shown in total.
		server.getPanel().tripZone(5);
		refreshNow();
		waitForDialog("Alarm: Office motion");
		assertEquals(2, alarmDialogs());
	}

	/** Counts RGSystem's alarm broadcasts from now on. */
	private AtomicInteger countAlarmBroadcasts() {
		final AtomicInteger alarms = new AtomicInteger();
		// Counts every ALARM_ACTIVATED_BROADCAST received after this registration.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				alarms.incrementAndGet();
			}
		}, new IntentFilter(RGSystem.ALARM_ACTIVATED_BROADCAST));
		return alarms;
	}

	/** The status refresh runs now instead of at its next period. */
	private void refreshNow() {
		// Stopping and restarting is how a refresh is forced straight after the panel has been
		// changed.
		RGSystem.getInstance().stopAutoStatusRefresh();
		RGSystem.getInstance().startAutoStatusRefresh();
	}

	private int alarmDialogs() {
		int count = 0;
		// getShownDialogs includes dialogs already dismissed, so an earlier alarm dialog still
		// counts; dialogs without an alertTitle view are skipped.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.findViewById(R.id.alertTitle) != null && activity.getString(R.string.alarm_activated).equals(text(d, R.id.alertTitle)))
				count++;
		return count;
	}
}

package com.fendavel.irisco;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.wurequest.standin.ElasStandIn;
import com.fendavel.irisco.fregments.CameraFragment;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

/** Drives AppLaunchActivity as a user does, against an ELAS stand-in on a free local port. */
public class AppDriver {
	final ElasStandIn server;
	AppLaunchActivity activity;
	private ActivityController<AppLaunchActivity> controller;

	/** Starts the stand-in, points the app at it and opens the login form. */
	AppDriver() throws IOException {
		server = ElasStandIn.start(0);
		Application app = RuntimeEnvironment.getApplication();
		// RGUser and RGSystem outlive each test, so only the first driver initializes them. Later
		// drivers only set the context and URL again.
		if (RGUser.getInstance() == null) {
			RGUser.initialize(app);
			RGSystem.initialize(app, server.getUrl(), "112");
		}
		RGUser.getInstance().setContext(app);
		RGSystem.getInstance().setContext(app);
		// Logging out drops the login of the previous test, so each test starts at the login form.
		RGSystem.getInstance().logout();
		RGSystem.getInstance().setElasURL(server.getUrl());
		launch();
	}

	private void launch() {
		controller = Robolectric.buildActivity(AppLaunchActivity.class).setup();
		activity = controller.get();
	}

	/** Back on the main screen finishes the activity; the process lives on and the app is opened again. */
	void relaunch() {
		activity.onBackPressed();
		// Checks that back on the main screen really finishes the activity before it is torn down.
		assertTrue(activity.isFinishing());
		controller.pause().stop().destroy();
		launch();
	}

	/** The system recreates the activity, as after a rotation. */
	void recreate() {
		controller.recreate();
		activity = controller.get();
	}

	/**
	 * Recreates the activity as a rotation does and runs the check on the new one. The new activity logs in again
	 * with the saved details, and the main screen it then shows replaces the restored screens; the stand-in answers
	 * no request while the test holds the panel, so the check sees the restored screens first.
	 */
	void recreate(Runnable check) {
		synchronized (server.getPanel()) {
			recreate();
			check.run();
		}
	}

	void stop() {
		end(controller, server);
	}

	/**
	 * Ends what a test started, so that none of it reaches the next test: the status refresh stops, the activity
	 * (null when there is none) finishes as leaving the app finishes it, the requests still running end and what
	 * they posted runs, the activity is destroyed, and the stand-in stops once nothing runs the app's code.
	 */
	public static void end(ActivityController<AppLaunchActivity> controller, ElasStandIn server) {
		RGSystem.getInstance().stopAutoStatusRefresh();
		if (controller != null) {
			// Finished before awaiting, so requests started as the activity leaves run out while
			// it still exists.
			controller.get().finish();
			awaitAppThreads();
			controller.pause().stop().destroy();
		}
		// Awaited again after destroy, since the teardown can post more work.
		awaitAppThreads();
		server.stop();
	}

	/**
	 * Stops the status refresh and runs what an answer already on its way posts. A refresh answer that reaches the
	 * security or groups screen while a row's handle moves puts the row back, and the tap then sends nothing.
	 */
	static void stopStatusRefresh() {
		RGSystem.getInstance().stopAutoStatusRefresh();
		awaitAppThreads();
	}

	/** Runs the main looper until no other thread has run the app's code for three looks in a row (up to 30 s). */
	public static void awaitAppThreads() {
		long deadline = System.currentTimeMillis() + 30000;
		// Three quiet looks in a row, 50 ms apart, so a thread caught between two steps is not
		// taken for done.
		for (int quiet = 0; quiet < 3;) {
			shadowOf(Looper.getMainLooper()).idle();
			String busy = appThreads();
			quiet = busy.isEmpty() ? quiet + 1 : 0;
			// On timeout the message lists each busy thread with its app frame.
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("still running after the test:\n" + busy);
			sleep(50);
		}
	}

	/** Each other thread whose stack holds the app's code (its screens, module layer or ELAS client), with that frame. */
	private static String appThreads() {
		StringBuilder busy = new StringBuilder();
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				String name = frame.getClassName();
				// The current thread always runs app code (this driver), so it is left out.
				if (thread.getKey() != Thread.currentThread()
						&& (name.startsWith("com.fendavel.") || name.startsWith("com.eltanix.wurequest.client."))) {
					busy.append(thread.getKey().getName()).append(" at ").append(frame).append('\n');
					// One app frame is enough to name a thread.
					break;
				}
			}
		}
		return busy.toString();
	}

	/** Logs in with the demo customer and waits for the main screen. */
	void login() {
		type(R.id.login_username, ElasStandIn.USER);
		type(R.id.login_password, ElasStandIn.PASSWORD);
		type(R.id.login_password_code, ElasStandIn.PIN);
		click(R.id.login_ok_btn);
		waitFor(() -> activity.findViewById(R.id.drawer_layout) != null);
	}

	/** Picks the drawer entry with this title. */
	void openScreen(int titleId) {
		ListView drawer = (ListView) activity.findViewById(R.id.list_slidermenu);
		for (int i = 0; i < drawer.getCount(); i++) {
			if (activity.getString(titleId).equals(drawer.getItemAtPosition(i))) {
				clickRow(drawer, i);
				return;
			}
		}
		throw new AssertionError("no drawer entry " + activity.getString(titleId));
	}

	Fragment screen() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
	}

	void type(int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	void click(int id) {
		assertTrue(activity.findViewById(id).performClick());
		idle();
	}

	/** The row view at this position, laid out. */
	View row(ListView list, int position) {
		idle();
		// Only visible rows have child views, so the index counts from the first visible position.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	void clickRow(ListView list, int position) {
		// performItemClick goes through StickyHeadersListView's own checks, as a real tap does.
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
		idle();
	}

	/** The body text of the dialog shown last (RiscoAlertDialog), or null when none is showing. */
	String dialogBody() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing())
			return null;
		return ((TextView) dialog.findViewById(R.id.alertBody)).getText().toString();
	}

	void clickDialogButton(int buttonId) {
		assertTrue(ShadowDialog.getLatestDialog().findViewById(buttonId).performClick());
		idle();
	}

	/** Presses and releases the hardware back key. */
	void pressBackKey() {
		View window = activity.getWindow().getDecorView();
		// Down and up are sent apart, with the looper run after each, as a real key press arrives.
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle();
	}

	/** The front door trips an alarm; Yes on the alarm dialog opens its images over the screen shown. */
	void openAlarmImages() {
		server.getPanel().tripZone(1);
		// The refresh is stopped and started again, so it runs whether or not an earlier step
		// stopped it.
		RGSystem.getInstance().stopAutoStatusRefresh();
		RGSystem.getInstance().startAutoStatusRefresh();
		waitFor(() -> dialogBody() != null && dialogBody().startsWith("Alarm: Front door"));
		clickDialogButton(R.id.alertPositiveButton);
		assertTrue(screen() instanceof CameraFragment);
	}

	/** Runs what the main looper has due. */
	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits (up to 15 s) for the client's answers to reach the screens. */
	void waitFor(BooleanSupplier condition) {
		waitFor(15000, condition);
	}

	void waitFor(long millis, BooleanSupplier condition) {
		long deadline = System.currentTimeMillis() + millis;
		while (true) {
			// The looper runs before each check, so answers the client threads posted reach the
			// screens.
			idle();
			if (condition.getAsBoolean())
				return;
			if (System.currentTimeMillis() > deadline)
				throw new AssertionError("timed out; dialog: " + dialogBody());
			sleep(20);
		}
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// An interrupted wait fails the test instead of going on early.
			throw new AssertionError(e);
		}
	}
}

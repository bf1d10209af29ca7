/*
 * Runs the login form and then hosts the main screen in the same activity. Stored RGUser and
 * RGSystem details fill the form, and when they suffice a login starts at once. A login clears the
 * previous session, stores the entered details and asks RGSystem to load the system data, with
 * this activity as the listener. onSystemDataLoad then swaps in the drawer layout and registers
 * for push messages. A non-null drawerLayout marks that the main screen, and with it pushReceiver,
 * is set up. Push messages wait in RGSystem until showPendingMessage shows them, and alarms go
 * through showAlarm.
 */
package com.fendavel.irisco;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.wurequest.client.TCPLogRecord;
import com.fendavel.irisco.dialogs.DialogManager;
import com.fendavel.irisco.dialogs.RiscoAlertDialog;
import com.fendavel.irisco.fregments.AutomationFragment;
import com.fendavel.irisco.fregments.CameraFragment;
import com.fendavel.irisco.fregments.DetectorsFragment;
import com.fendavel.irisco.fregments.HistoryFragment;
import com.fendavel.irisco.fregments.MultiPanelFragment;
import com.fendavel.irisco.fregments.NotificationFragment;
import com.fendavel.irisco.fregments.SecurityScreenFragment;
import com.fendavel.irisco.pushnotifications.GcmIntentService;
import com.fendavel.irisco.tools.CrashReporterDataSetter;
import com.fendavel.iriscomodulelib.connection.MultiPanelSwitcher;
import com.fendavel.iriscomodulelib.module.MultiPanelManager;
import com.fendavel.iriscomodulelib.module.OnSystemReadyListener;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;
import com.fendavel.iriscomodulelib.utils.ControlPanel;

/**
 * The launcher: the login form, then, once the system data is loaded, the main screen in this
 * activity, a drawer listing the screens around frame_container.
 */
public class AppLaunchActivity extends FragmentActivity implements OnFragmentInteractionListener, OnSystemReadyListener {

	/**
	 * The drawer's screens by title, in list order; newScreen makes each.
	 */
	private static final int[] SCREEN_TITLES = { R.string.nav_drawer_items, R.string.nav_drawer_items_1, R.string.nav_drawer_items_2,
			R.string.nav_drawer_items_3, R.string.nav_drawer_items_4, R.string.nav_drawer_items_5, R.string.nav_drawer_items_6 };

	/**
	 * The login form's fields, read by login; after showMainScreen they still point at the
	 * replaced login views.
	 */
	private TextView usernameTextView;
	private TextView passwordTextView;
	private TextView pincodeTextView;

	/**
	 * Null until showMainScreen; onOptionsItemSelected and onDestroy take null to mean the main
	 * screen was never shown.
	 */
	private DrawerLayout drawerLayout;
	private ListView drawerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialized only when absent, so a recreated activity keeps the existing instances and
		// their stored details.
		if (RGUser.getInstance() == null)
			RGUser.initialize(getApplicationContext());
		if (RGSystem.getInstance() == null)
			RGSystem.initialize(getApplicationContext(), getString(R.string.elas_url), getString(R.string.default_police_number));

		setContentView(R.layout.new_login);
		usernameTextView = (TextView) findViewById(R.id.login_username);
		passwordTextView = (TextView) findViewById(R.id.login_password);
		pincodeTextView = (TextView) findViewById(R.id.login_password_code);
		usernameTextView.setText(RGUser.getInstance().getUserName());
		passwordTextView.setText(RGUser.getInstance().getPassword());
		pincodeTextView.setText(RGSystem.getInstance().getPinCode());

		findViewById(R.id.login_ok_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		// Runs before any auto-login, so a message from the launching intent is already held in
		// RGSystem when showMainScreen calls showPendingMessage.
		handleNotificationExtras(getIntent());
		// saved details log in at once, as OK does
		if (RGUser.getInstance().canLogin())
			login();
	}

	private void login() {
		String username = usernameTextView.getText().toString();
		String password = passwordTextView.getText().toString();
		String pincode = pincodeTextView.getText().toString();

		// Only the first empty field is reported, in the order user name, password, PIN; for
		// example, user "a", password "" and PIN "1" give enter_correct_password alone.
		String error = null;
		if (username.length() == 0)
			error = getString(R.string.enter_correct_username);
		else if (password.length() == 0)
			error = getString(R.string.enter_correct_password);
		else if (pincode.length() == 0)
			error = getString(R.string.enter_correct_pincode);
		if (error != null) {
			DialogManager.getInstance().showErrorDialog(this, error, getString(R.string.general_error));
			return;
		}

		// a login starts from a cleared session, as a panel switch does
		RGSystem.getInstance().logout();
		RGUser.getInstance().logout();
		RGUser.getInstance().setUserName(username);
		RGUser.getInstance().setPassword(password);
		RGSystem.getInstance().setPinCode(pincode);
		RGSystem.getInstance().updatePINCodeEnterTime();

		// DialogManager shows one dialog at a time, so this loading dialog lasts until
		// onSystemDataLoad dismisses it or a failure's error dialog replaces it.
		DialogManager.getInstance().showLoadingDialog(this, getString(R.string.loading));
		// The outcome comes back through this activity's OnSystemReadyListener callbacks,
		// onSystemDataLoad or onSystemDataLoadFailed.
		RGSystem.getInstance().loadInitialSystemData(this);
	}

	/**
	 * Nothing is done at the basic-data stage; the main screen waits for the full system data.
	 */
	@Override
	public void onBasicDataLoad() {}

	@Override
	public void onSystemDataLoad() {
		// Crash reporter data is gathered on its own thread, off the UI thread; a panel switch
		// does the same.
		new Thread(new CrashReporterDataSetter()).start();
		// The dialog and layout changes are posted to the UI thread because this callback is not
		// assumed to arrive there.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogManager.getInstance().dismissDialog();
				showMainScreen();
				registerForPushMessages();
			}
		});
	}

	@Override
	public void onSystemDataLoadFailed(String errorMessage, boolean isFatal) {
		// Fatal and non-fatal failures alike show this error in place of the loading dialog, and
		// the login form stays up for another try.
		DialogManager.getInstance().showErrorDialog(this, errorMessage, getString(R.string.connection_error));
	}

	private void showMainScreen() {
		setContentView(R.layout.activity_main_screen);
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerList = (ListView) findViewById(R.id.list_slidermenu);

		// Titles are resolved in SCREEN_TITLES order, so list position n maps back to
		// SCREEN_TITLES[n] in the click listener.
		String[] titles = new String[SCREEN_TITLES.length];
		for (int i = 0; i < titles.length; i++)
			titles[i] = getString(SCREEN_TITLES[i]);
		drawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
		drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showScreen(SCREEN_TITLES[position]);
			}
		});
		// Home opens the drawer on a top screen; the screens pushed over one go back with it.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		showScreen(R.string.nav_drawer_items);

		// Registered only here, so broadcasts reach the activity once the main screen exists;
		// onDestroy unregisters it only when drawerLayout is set.
		IntentFilter filter = new IntentFilter(RGSystem.NOTIFICATION_MESSAGE_BROADCAST);
		filter.addAction(RGSystem.ALARM_ACTIVATED_BROADCAST);
		filter.addAction(RGSystem.SYSTEM_STATUS_CHANGED_BROADCAST);
		registerReceiver(pushReceiver, filter);
		// a message of the intent that opened the app, kept by RGSystem until now
		showPendingMessage();
	}

	/**
	 * Both detector entries build a DetectorsFragment, with the boolean constructor only for
	 * nav_drawer_items_1; an id not listed returns null.
	 */
	private Fragment newScreen(int titleId) {
		if (titleId == R.string.nav_drawer_items)
			return new SecurityScreenFragment();
		if (titleId == R.string.nav_drawer_items_1)
			return new DetectorsFragment(true);
		if (titleId == R.string.nav_drawer_items_2)
			return new DetectorsFragment();
		if (titleId == R.string.nav_drawer_items_3)
			return new AutomationFragment();
		if (titleId == R.string.nav_drawer_items_4)
			return new HistoryFragment();
		if (titleId == R.string.nav_drawer_items_5)
			return new NotificationFragment();
		if (titleId == R.string.nav_drawer_items_6)
			return new MultiPanelFragment();
		return null;
	}

	/**
	 * Replaces frame_container with the screen of this title, clearing the back stack.
	 */
	private void showScreen(int titleId) {
		Fragment screen = newScreen(titleId);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// Popping everything drops screens pushed with addToBackStack, such as the alarm images,
		// so the back stack count returns to 0 and Home opens the drawer again.
		fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		fragmentManager.beginTransaction().replace(R.id.frame_container, screen).commit();
		setTitle(titleId);
		// The drawer is closed even when the screen was chosen by an interaction rather than from
		// the drawer.
		drawerLayout.closeDrawer(drawerList);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A null drawerLayout means the login form is still showing, and there Home falls through
		// to the default handling.
		if (item.getItemId() == android.R.id.home && drawerLayout != null && getSupportFragmentManager().getBackStackEntryCount() == 0) {
			drawerLayout.openDrawer(drawerList);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onFragmentInteraction(String interaction) {
		// Only these two interactions change the screen; any other string, including the empty
		// one, is ignored.
		if (MultiPanelFragment.MULIT_PANEL_INTERACTION.equals(interaction))
			showScreen(R.string.nav_drawer_items);
		else if (SecurityScreenFragment.OPEN_DETECTORS_SCREEN_INTERACTION.equals(interaction))
			showScreen(R.string.nav_drawer_items_2);
	}

	// ---- push messages and the alarm ----

	/** While the main screen shows: push messages, alarms, and the status changes that end an alarm. */
	private final BroadcastReceiver pushReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter carries three actions, so the final branch handles the status-change
			// broadcast: leaving ALARM clears alarmShown, and the next alarm shows its dialog
			// again.
			if (RGSystem.NOTIFICATION_MESSAGE_BROADCAST.equals(intent.getAction()))
				showPendingMessage();
			else if (RGSystem.ALARM_ACTIVATED_BROADCAST.equals(intent.getAction()))
				showAlarm(null);
			else if (RGSystem.getInstance().getSystemStatusCode() != RGSystem.SystemStatusCode.ALARM)
				alarmShown = false;
		}
	};

	/** The alarm dialog shows once while the system stays in alarm. */
	private boolean alarmShown;

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current for later reads, and the new intent's notification
		// extras go to RGSystem as on create.
		setIntent(intent);
		handleNotificationExtras(intent);
	}

	@Override
	protected void onDestroy() {
		// Unregistering a receiver that was never registered throws IllegalArgumentException,
		// hence the drawerLayout check.
		if (drawerLayout != null)
			unregisterReceiver(pushReceiver);
		super.onDestroy();
	}

	/** The message of a push notification that opened this activity goes to RGSystem. */
	private void handleNotificationExtras(Intent intent) {
		String message = intent.getStringExtra(GcmIntentService.NOTIFICATION_MESSAGE_TXT);
		// Intents without the message text are ignored; the panel and priority extras are passed
		// even when null.
		if (message != null)
			RGSystem.getInstance().notificationMessageRecived(message, intent.getStringExtra(GcmIntentService.NOTIFICATION_MESSAGE_CP),
					intent.getStringExtra(GcmIntentService.NOTIFICATION_MESSAGE_PRIORITY));
	}

	/** Play services are missing here, so registration goes the JPush way (JPushIntentService). */
	private void registerForPushMessages() {
		// The failure listener is set before registering, so a reported failure shows an error
		// dialog over this activity.
		RGUser.getInstance().setRegisterListener(new RGUser.OnGCMRegistrationFaildListener() {
			@Override
			public void OnGCMRegistrationFaild(String error) {
				DialogManager.getInstance().showErrorDialog(AppLaunchActivity.this, error, getString(R.string.registration_failed));
			}
		});
		RGUser.getInstance().registerToGCM();
	}

	/**
	 * Shows RGSystem's pending message once, in the alarm form for an alarm; a message of another
	 * saved panel offers to switch to it.
	 */
	private void showPendingMessage() {
		RGSystem system = RGSystem.getInstance();
		String message = system.getPendingMessage();
		if (message == null)
			return;
		// A null panel is handled as a message of the current panel.
		final ControlPanel panel = new MultiPanelManager(this).getPanelForPanelId(system.getPendingPanel());
		boolean alarm = system.getPendingEventPriority() == RGSystem.ALARM_EVENT_PRIORITY;
		// The pending message is cleared before anything is shown, so a later broadcast does not
		// show it a second time.
		system.notificationMessageRecived(null, null, null);
		// An alarm of the current panel goes to showAlarm, which shows at most once while
		// alarmShown is set.
		if (alarm && panel == null) {
			showAlarm(message);
			return;
		}

		// For a message of another saved panel, for example, the body is multi_panel_message
		// filled with the message and that panel's user name.
		String body = panel == null ? message : getString(R.string.multi_panel_message, message, panel.getUsername());
		// An alarm from another panel uses the one-text form. Otherwise the title is the app name,
		// with OK for the current panel or Yes plus Cancel for another one.
		RiscoAlertDialog dialog = alarm ? new RiscoAlertDialog(this, body)
				: new RiscoAlertDialog(this, getString(R.string.name_of_app), body, getString(panel == null ? R.string.ok : R.string.yes), panel != null);
		if (panel != null) {
			dialog.setButtonListener(new RiscoAlertDialog.OnButtonPressedListener() {
				@Override
				public void onPositiveButtonPressed() {
					switchToPanel(panel);
				}

				@Override
				public void onNegativeButtonPressed() {}
			});
		}
		dialog.show();
	}

	private void switchToPanel(ControlPanel panel) {
		DialogManager.getInstance().showLoadingDialog(this, getString(R.string.loading));
		// The switcher answers through the listener; on success the security screen is shown, and
		// on failure an error replaces the loading dialog.
		new MultiPanelSwitcher().switchToNewPanel(panel.getUsername(), this, new MultiPanelSwitcher.MultiPanelSwitcherListener() {
			@Override
			public void onPanelSwitchDone() {
				new Thread(new CrashReporterDataSetter()).start();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogManager.getInstance().dismissDialog();
						// showScreen also clears any pushed alarm images screen.
						showScreen(R.string.nav_drawer_items);
					}
				});
			}

			@Override
			public void onPanelSwitchFailed(String error) {
				DialogManager.getInstance().showErrorDialog(AppLaunchActivity.this, error, getString(R.string.connection_error));
			}
		});
	}

	/**
	 * The alarm dialog naming the last alarm event, or showing the alarm's push message; Yes opens
	 * the event's images when it has some.
	 */
	private void showAlarm(String message) {
		if (alarmShown)
			return;
		alarmShown = true;
		TCPLogRecord event = RGSystem.getInstance().getLastAlarmEvent();
		// viuid is null when there is no last alarm event or the event has none, and then the
		// dialog offers no images.
		final String viuid = event == null ? null : event.ViUID;
		// The body prefers the push message, then the event text, then see_panel_for_info;
		// showAlarm(null) with no event shows see_panel_for_info.
		String body = message != null ? message : event == null ? getString(R.string.see_panel_for_info) : event.EventText;
		RiscoAlertDialog dialog = new RiscoAlertDialog(this, viuid == null ? body : getString(R.string.view_alarm_images, body));
		if (viuid != null) {
			dialog.setButtonListener(new RiscoAlertDialog.OnButtonPressedListener() {
				@Override
				public void onPositiveButtonPressed() {
					// the screen under the images may be history: its tabs go
					getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
					Fragment images = new CameraFragment(CameraFragment.CameraScreenType.ALARM_TYPE, viuid);
					// Pushed onto the back stack, so Back returns to the screen beneath and Home
					// does not open the drawer while the images show.
					getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, images).addToBackStack(null).commit();
				}

				@Override
				public void onNegativeButtonPressed() {}
			});
		}
		dialog.show();
	}
}

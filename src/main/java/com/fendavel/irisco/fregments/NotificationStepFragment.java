/*
 * Runs a two-screen flow that creates, edits or deletes a notification contact held in an Alert.
 * Steps 1 and 3 show the contact screen: name, phone, email and an optional picture. Steps 2 and 4
 * show the event-group and partition pickers, where step 2 adds the contact and step 4 updates it.
 * A next press opens a fresh instance for the following step with the same Alert and picture Uri,
 * and puts it on the back stack. Save and delete go through WURequestClient, and onRequestDone
 * updates the shared alert list in RGSystem and pops the screens; the instance state bundle
 * rebuilds the Alert after recreation.
 */
package com.fendavel.irisco.fregments;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Base64;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.eltanix.wurequest.client.AddNewAlertResponse;
import com.eltanix.wurequest.client.Alert;
import com.eltanix.wurequest.client.AlertGroup;
import com.eltanix.wurequest.client.ArrayOfAlertGroup;
import com.eltanix.wurequest.client.DeleteAlertResponse;
import com.eltanix.wurequest.client.PartStsOrCtrl;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.UpdateAlertResponse;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.irisco.R;
import com.fendavel.irisco.dialogs.DialogManager;
import com.fendavel.irisco.dialogs.RiscoAlertDialog;
import com.fendavel.irisco.views.MultiSelectionSpinner;
import com.fendavel.iriscomodulelib.module.GeneralMethods;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class NotificationStepFragment extends Fragment implements View.OnClickListener,
	MultiSelectionSpinner.MultiSpinnerListener, WURequestClientListener {
    /**
     * Bundle keys used by onSaveInstanceState to store the step, the Alert's fields, the three
     * event flags and both picture Uris, which onCreate reads back.
     */
    private static final String ALERT_PARTS_KEY = "alertPartsKey";
    private static final String ALERT_LANG_ID_KEY = "alertLangIdKey";
    private static final String ALERT_PHONE_KEY = "alertPhoneKey";
    private static final String ALERT_EMAIL_KEY = "alertEmailKey";
    private static final String ALERT_CONTACT_KEY = "alertContactKey";
    private static final String ALERT_ID_KEY = "alertIdKey";
    private static final String ALERT_PANEL_USER_ID_KEY = "alertPanelUserIdKey";
    private static final String ALERT_ALERTS_KEY = "alertAlertsKey";
    private static final String STEP_KEY = "stepKey";
    private static final String URI_KEY = "outputUriKey";
    private static final String TMP_URI_KEY = "tmpOutputUriKey";
    /**
     * Request code for the picture chooser; onActivityResult ignores results that carry any other
     * code.
     */
    public static final int CAMERA_REQUEST = 1432;
    private RiscoAlertDialog alertDialog;
    /**
     * The picture picked for this contact. It is handed to the next step's instance and linked to
     * the alert id through RGSystem.addAlertImage once a save succeeds.
     */
    private Uri outputFileUri;
    private Alert mAlert;
    /**
     * The camera's target file, set before the chooser opens. It becomes outputFileUri only when
     * the result is judged to come from the camera, and is cleared after every OK result.
     */
    private Uri tmpOutputFileUri;
    /**
     * 1 and 3 show the contact fields, 2 and 4 show the pickers; 2 saves through AddNewAlert, 4
     * through UpdateAlert, and 3 and 4 wire up the delete buttons.
     */
    private int mStep;
    
    /**
     * Used by newInstance and on recreation, so mStep and mAlert then come only from the bundle in
     * onCreate.
     */
    public NotificationStepFragment() {
    
    }

    /**
     * For step 3, mAlert is a new Alert: scalar fields are copied and both group lists are rebuilt
     * from fresh AlertGroup objects, so changes made during this flow never touch the caller's
     * lists. Every other step works on the passed Alert itself.
     */
    public NotificationStepFragment(int step, Alert alert, Uri outputFileUri) {
	this.mStep = step;
	this.outputFileUri = outputFileUri;
	if(step==3) {
	    mAlert = new Alert();
	    mAlert.Contact = alert.Contact;
	    mAlert.LangId = alert.LangId;
	    mAlert.Phone = alert.Phone;
	    mAlert.Email = alert.Email;
	    mAlert.Id = alert.Id;
	    mAlert.PartAssociationCSV = alert.PartAssociationCSV;
	    mAlert.PanelUserId = alert.PanelUserId;
	    // preparing active groups
	    ArrayOfAlertGroup alerts = new ArrayOfAlertGroup();
	    int i;
	    if(alert.ActiveGroupsPerEmail!=null) {
		for(i=0;i<alert.ActiveGroupsPerEmail.size();i++) {
		    AlertGroup alertGroup = new AlertGroup();
		    alertGroup.code = alert.ActiveGroupsPerEmail.get(i).code;
		    alerts.add(alertGroup);
		}
	    }
	    // The copied email groups are kept only when the contact has an email address; without
	    // one, this constructor leaves ActiveGroupsPerEmail unset on the copy.
	    if(alert.Email!=null  && !alert.Email.equals("")) {		
		mAlert.ActiveGroupsPerEmail = alerts;
	    }
	    alerts = new ArrayOfAlertGroup();
	    if(alert.ActiveGroupsPerSMS!=null) {
		for(i=0;i<alert.ActiveGroupsPerSMS.size();i++) {
		    AlertGroup alertGroup = new AlertGroup();
		    alertGroup.code = alert.ActiveGroupsPerSMS.get(i).code;
		    alerts.add(alertGroup);
		}
	    }
	    // Same rule for SMS: the copied list is kept only when there is a phone number.
	    if(alert.Phone!=null && !alert.Phone.equals("")) {		
		mAlert.ActiveGroupsPerSMS = alerts;
	    }
	} else {
	    mAlert = alert;
	}
	// A new contact takes the signed-in user's language code.
	if (step == 1)
	    mAlert.LangId = RGUser.getInstance().getLanguageCode();
    }

    public static NotificationStepFragment newInstance() {
	return new NotificationStepFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Only the Alert's scalar fields are stored directly, so a fresh Alert is rebuilt from them
	// here. Email and Phone are restored before the group flags because onItemsSelected fills only
	// the lists whose address is non-empty.
	if (savedInstanceState != null) {
	    mStep = savedInstanceState.getInt(STEP_KEY);
	    String outputPath = savedInstanceState.getString(URI_KEY);
	    if (outputPath != null) {
		outputFileUri = Uri.parse(outputPath);
	    }
	    // Restores the pending camera target, so a capture that finishes after recreation can
	    // still be matched to its file.
	    tmpOutputFileUri = savedInstanceState.getParcelable(TMP_URI_KEY);
	    mAlert = new Alert();
	    mAlert.Id = savedInstanceState.getInt(ALERT_ID_KEY);
	    mAlert.Contact = savedInstanceState.getString(ALERT_CONTACT_KEY);
	    mAlert.Email = savedInstanceState.getString(ALERT_EMAIL_KEY);
	    mAlert.Phone = savedInstanceState.getString(ALERT_PHONE_KEY);
	    mAlert.LangId = savedInstanceState.getString(ALERT_LANG_ID_KEY);
	    mAlert.PartAssociationCSV = savedInstanceState
		    .getString(ALERT_PARTS_KEY);
	    mAlert.PanelUserId = savedInstanceState
		    .getInt(ALERT_PANEL_USER_ID_KEY);
	    // The event groups are stored as three 0/1 flags in the spinner order. For example "1,0,1"
	    // becomes [true,false,true], which rebuilds Burglary, Fire and Medical_Emergency.
	    String alertsString = savedInstanceState.getString(ALERT_ALERTS_KEY);
	    if (alertsString != null) {
		String[] alerts = alertsString.split(",");
		boolean[] selected = new boolean[alerts.length];
		for (int i = 0; i < selected.length; i++) {
		    selected[i] = Integer.parseInt(alerts[i]) == 1;
		}
		this.onItemsSelected(selected,
			MultiSelectionSpinner.MultiSelectionType.EVENTS);
	    }
	}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.fragment_notification_step,
		container, false);
	
	Button addImage = (Button) view.findViewById(R.id.AddImageButton);
	Button deleteContactText = (Button) view.findViewById(R.id.DeleteContactTextButton);
	ImageButton deleteContact = (ImageButton) view.findViewById(R.id.DeleteContactButton);
	EditText userName = (EditText) view
		.findViewById(R.id.notification_step_username);
	EditText phoneNumber = (EditText) view
		.findViewById(R.id.notification_step_phone);
	EditText emailAddress = (EditText) view
		.findViewById(R.id.notification_step_email);
	MultiSelectionSpinner events = (MultiSelectionSpinner) view
		.findViewById(R.id.notification_step_events);
	MultiSelectionSpinner partitions = (MultiSelectionSpinner) view
		.findViewById(R.id.notification_step_partitions);
	Button nextSaveButton = (Button) view
		.findViewById(R.id.notification_step_next_btn);
	
	// Hides the phone field only when allowed options are loaded and forbid SMS; if options are
	// null the field stays visible.
	if (RGSystem.getInstance().getAllowedOptions() != null
		&& !RGSystem.getInstance().getAllowedOptions().IsSMSSendingAllowed) {
	    phoneNumber.setVisibility(View.INVISIBLE);
	}

	TextView description = (TextView) view
		.findViewById(R.id.StepDescriptionText);
	String descString = "";
	// Step 2 names the contact in its description; steps 3 and 4 get an empty description.
	if (mStep == 1) {
	    descString = getString(R.string.notification_step1_description);	    
	} else if (mStep == 2) {
	    descString = getString(R.string.notification_step2_description, mAlert.Contact);
	}
	description.setText(descString);
	
	// Delete is hidden for a contact not yet saved (steps 1 and 2); steps 3 and 4 route both
	// delete views to onClick.
	if (mStep == 1 || mStep == 2) {
	    deleteContact.setVisibility(View.INVISIBLE);
	    deleteContactText.setVisibility(View.INVISIBLE);
	} else {
	    deleteContact.setOnClickListener(this);
	    deleteContactText.setOnClickListener(this);
	}

	// The contact screen hides the pickers. The picker screen hides the text fields, turns the
	// next button into a save button without icons, and fills both spinners.
	if (mStep == 1 || mStep == 3) {
	    events.setVisibility(View.INVISIBLE);
	    partitions.setVisibility(View.INVISIBLE);
	} else {
	    userName.setVisibility(View.INVISIBLE);
	    phoneNumber.setVisibility(View.INVISIBLE);
	    emailAddress.setVisibility(View.INVISIBLE);
	    nextSaveButton.setText(getString(R.string.save_notification));
	    nextSaveButton.setCompoundDrawables(null, null, null, null);
	    this.addEventsToField(events);
	    this.addPartitionsToField(partitions);
	}
	
	// Editing starts from the stored contact's values.
	if(mStep==3) {
	    userName.setText(mAlert.Contact);
	    phoneNumber.setText(mAlert.Phone);
	    emailAddress.setText(mAlert.Email);
	}
	
	addImage.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		openImageIntent();
	    }
	});
	
	// Shows a picture carried over from the previous step or restored from the bundle.
	if(outputFileUri!=null) {
	    GeneralMethods.setImageOnUserButton(getActivity(), addImage, outputFileUri);
	}

	nextSaveButton.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		nextButtonWasPressed(view);
	    }
	});

	// The root view must hold focus, or its key listener never receives the BACK key.
	view.setFocusableInTouchMode(true);
	view.requestFocus();
	view.setOnKeyListener(new View.OnKeyListener() {
	    
	    @Override
	    public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean keyHandled = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

		    backButtonWasPressed();
		    keyHandled = true;
		    break;
		}
		return keyHandled;
	    }
	});

	return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
	outState.putInt(STEP_KEY, mStep);
	if(mAlert!=null) {
	    outState.putInt(ALERT_ID_KEY, mAlert.Id);
	    outState.putInt(ALERT_PANEL_USER_ID_KEY, mAlert.PanelUserId);
	    if(mAlert.Contact!=null)
		outState.putString(ALERT_CONTACT_KEY, mAlert.Contact);
	    if(mAlert.Email!=null)
		outState.putString(ALERT_EMAIL_KEY, mAlert.Email);
	    if(mAlert.Phone!=null)
		outState.putString(ALERT_PHONE_KEY, mAlert.Phone);
	    if(mAlert.LangId!=null)
		outState.putString(ALERT_LANG_ID_KEY, mAlert.LangId);
	    if(mAlert.PartAssociationCSV!=null)
		outState.putString(ALERT_PARTS_KEY, mAlert.PartAssociationCSV);
	    // Stores the current groups as three flags in spinner order, built from whichever list
	    // NotificationFragment reads; onCreate decodes them with onItemsSelected.
	    if(mAlert.ActiveGroupsPerEmail!=null || mAlert.ActiveGroupsPerSMS!=null) {
		String alerts = "";
		alerts += NotificationFragment.alarmNotificationsIsOn(mAlert)?"1,":"0,";
		alerts += NotificationFragment.armDisarmNotificationsIsOn(mAlert)?"1,":"0,";
		alerts += NotificationFragment.elderyCareNotificationsIsOn(mAlert)?"1":"0";
		outState.putString(ALERT_ALERTS_KEY, alerts);
	    }
	}
	if (outputFileUri != null) {
	    // The whole link is kept, scheme and authority too, and onCreate re-parses it with
	    // Uri.parse.
	    outState.putString(URI_KEY, outputFileUri.toString());
	}
	// Stored even when null, so a restore clears any stale target.
	outState.putParcelable(TMP_URI_KEY, tmpOutputFileUri);
	super.onSaveInstanceState(outState);
    }

    /**
     * Builds the event spinner. Its item order matches the indices that onItemsSelected maps to
     * alert groups.
     */
    private void addEventsToField(MultiSelectionSpinner events) {
	String[] resStrings = getEventItems();
	ArrayList<String> eventTypes = new ArrayList<String>();
	for (int i = 0; i < resStrings.length; i++) {
	    eventTypes.add(resStrings[i]);
	}
	
	boolean[] isSelected = null;
	// The current groups set the ticks in step 4, or whenever either list exists. A new contact
	// with no groups (step 2) starts with all three ticked and pushes that through
	// onItemsSelected, so the Alert matches what the spinner shows.
	if(mStep==4||(mAlert!=null&&(mAlert.ActiveGroupsPerEmail!=null||mAlert.ActiveGroupsPerSMS!=null))) {
	    isSelected = new boolean[] {
		    NotificationFragment.alarmNotificationsIsOn(mAlert),
		    NotificationFragment.armDisarmNotificationsIsOn(mAlert),
		    NotificationFragment.elderyCareNotificationsIsOn(mAlert)
	    };
	} else if(mStep==2) {
	    isSelected = new boolean[] {
		    true,
		    true,
		    true
	    };
	    onItemsSelected(isSelected, MultiSelectionSpinner.MultiSelectionType.EVENTS);
	}
	events.setItems(eventTypes, getString(R.string.all_event_types), this, isSelected,
		MultiSelectionSpinner.MultiSelectionType.EVENTS);
    }

    /**
     * Index 0 maps to Burglary and Fire, 1 to OpenClose and 2 to Medical_Emergency in
     * onItemsSelected.
     */
    private String[] getEventItems() {
	String[] eventItems = { getResources().getString(R.string.notification_events_items),
		getResources().getString(R.string.notification_events_items_1),
		getResources().getString(R.string.notification_events_items_2) };

	return eventItems;
    }

    private void addPartitionsToField(MultiSelectionSpinner partitions) {
	ArrayList<PartStsOrCtrl> parts = RGSystem.getInstance().getPartitions();
	// With no partitions known, the picker is hidden and PartAssociationCSV stays as it is.
	if (parts == null || parts.size() == 0) {
	    partitions.setVisibility(View.INVISIBLE);

	} else {
	    ArrayList<String> partOptions = new ArrayList<String>();
	    boolean[] isSelected = new boolean[parts.size()];
	    int i = 0;
	    for (PartStsOrCtrl partStsOrCtrl : parts) {
		partOptions.add(RGSystem.getInstance().getPartitionName(
			partStsOrCtrl.ID));
		// The && binds before ||, so a partition is ticked when its ID appears in the CSV, or
		// always in step 2. For example, CSV "1,3" with IDs 1, 2 and 3 gives [true,false,true].
		if (mAlert.PartAssociationCSV != null
			&& Arrays.asList(mAlert.PartAssociationCSV.split(",")).contains(""
				+ partStsOrCtrl.ID)||mStep==2) {
		    isSelected[i] = true;
		} else {
		    isSelected[i] = false;
		}
		i++;
	    }
	    // A new contact starts associated with every partition, and this writes all their IDs into
	    // the CSV.
	    if(mStep==2) {
		onItemsSelected(isSelected, MultiSelectionSpinner.MultiSelectionType.PARTITIONS);
	    }

	    partitions.setItems(partOptions, getString(R.string.all_partitions), this, isSelected,
		    MultiSelectionSpinner.MultiSelectionType.PARTITIONS);
	}

    }

    @Override
    public void onAttach(Activity activity) {
	super.onAttach(activity);
	// Lets the action bar's home item reach onOptionsItemSelected.
	setHasOptionsMenu(true);
    }
    
    @Override
    public void onDetach() {
	// Closes any open dialog so it does not outlive the activity it was built on.
	if(alertDialog!=null) {
	    alertDialog.dismiss();
	}
	super.onDetach();
    }

    /**
     * Set to false when next leaves step 1 or 3. The next back event this instance gets then only
     * resets it; the home item sets it true first, so it always goes back.
     */
    private boolean shouldGoBack = true;
    /**
     * True when outputFileUri is this fragment's own camera file. Such a file is deleted on back,
     * or after a request completes, unless a successful save has cleared the flag.
     */
    private boolean isImageFromCamera;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	boolean returnValue = true;
	switch (item.getItemId()) {
	case android.R.id.home:
	    shouldGoBack = true;
	    backButtonWasPressed();
	    break;

	default:
	    returnValue = false;
	    break;
	}
	return returnValue;
    }

    private void backButtonWasPressed() {
	if (!shouldGoBack) {
	    shouldGoBack = true;
	} else {
	    // Going back from the picker screen returns to the first screen, so the title shows 1/2.
	    if (mStep == 2 || mStep == 4) {
		getActivity().setTitle(
			getActivity().getString(
				R.string.title_activity_notification)
				+ " 1/2");
	    } else {
		getActivity()
			.setTitle(
				getActivity().getString(
					R.string.title_activity_notification));
	    }
	    // Removes a captured picture that was never saved with a contact.
	    if(isImageFromCamera) {
		GeneralMethods.deleteFileFromUri(outputFileUri);
	    }
	    getActivity().onBackPressed();
	}
    }

    public void nextButtonWasPressed(View view) {
	// Hides the keyboard before a dialog or screen change.
	InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	imm.hideSoftInputFromWindow(getActivity().findViewById(R.id.notification_step_username).getWindowToken(), 0);
	if (mStep == 2 || mStep == 4) {
	    saveContact();
	} else {
	    // Step 1 leads to 2 and step 3 leads to 4.
	    int step = 2;
	    if (mStep == 3) {
		step = 4;
	    }
	    if (mStep == 1 || mStep == 3) {
		shouldGoBack = false;
	    }
	    EditText userName = (EditText) getActivity().findViewById(R.id.notification_step_username);
	    EditText emailAddress = (EditText) getActivity().findViewById(R.id.notification_step_email);
	    // The name is required. Email may be empty, but if it is filled in it must match the
	    // platform email pattern.
	    if (userName.getText() == null || userName.getText().toString().equals("")) {
		String alertMessage = getString(R.string.enter_correct_username);
		alertDialog = new RiscoAlertDialog(getActivity(), getString(R.string.general_error),
			alertMessage, getString(R.string.ok), false);
		alertDialog.show();
	    } else if (isEmailAddressValid(emailAddress.getText().toString()) == false) {
		String alertMessage = getString(R.string.invalid_email_address);
		alertDialog = new RiscoAlertDialog(getActivity(), getString(R.string.general_error),
			alertMessage, getString(R.string.ok), false);
		alertDialog.show();
	    } else {
		EditText phoneNumber = (EditText) getActivity().findViewById(R.id.notification_step_phone);
		mAlert.Contact = userName.getText().toString();
		if(phoneNumber.getText()!=null) {
		    mAlert.Phone = phoneNumber.getText().toString();
		}
		if(emailAddress.getText()!=null) {
		    mAlert.Email = emailAddress.getText().toString();
		}
		// Takes the groups from whichever list is non-empty and gives them to each channel that
		// now has an address. For example, groups held only for email are copied to SMS once a
		// phone number is entered.
		ArrayOfAlertGroup alerts = mAlert.ActiveGroupsPerEmail;
		if(alerts == null || alerts.size()==0) {
		    alerts = mAlert.ActiveGroupsPerSMS;
		}
		if(alerts!=null && alerts.size()>0) {
		    if(mAlert.Email!=null && !mAlert.Email.equals("")) {
			mAlert.ActiveGroupsPerEmail = alerts;
		    }
		    if(mAlert.Phone!=null && !mAlert.Phone.equals("")) {
			mAlert.ActiveGroupsPerSMS = alerts;
		    }
		}
		// Step 1 passes the same Alert on to step 2, and step 3 passes its copy on to step 4,
		// because the constructor copies only for step 3.
		NotificationStepFragment stepFragment = new NotificationStepFragment(
			step, mAlert, outputFileUri);
		FragmentManager fragmentManager = getActivity()
			.getSupportFragmentManager();
		fragmentManager.beginTransaction()
			.replace(R.id.frame_container, stepFragment)
			.addToBackStack(null).commit();
		getActivity().setTitle(
			getActivity().getString(
				R.string.title_activity_notification)
				+ " 2/2");
	    }
	}

    }

    private boolean isEmailAddressValid(String emailAddress) {
	// A null or empty address counts as valid, because email is optional.
	boolean isvalid = true;
	if(emailAddress!=null && !emailAddress.equals(""))
	    isvalid = Patterns.EMAIL_ADDRESS.matcher(emailAddress).matches();
	return isvalid;
    }

    @Override
    public void onClick(View view) {
	// Matches the clicked view by identity against the views in the activity. Both dialog
	// callbacks clear alertDialog, so onDetach skips a dialog that is already closed.
	if (view == getActivity().findViewById(R.id.DeleteContactButton)||
		view == getActivity().findViewById(R.id.DeleteContactTextButton)) {
	    String title = getString(R.string.delete_contact);
	    String body = getString(R.string.delete_contact_message, mAlert.Contact);
	    String positiveButton = getString(R.string.yes);
	    alertDialog = new RiscoAlertDialog(getActivity(), title, body,
		    positiveButton, true);
	    alertDialog
		    .setButtonListener(new RiscoAlertDialog.OnButtonPressedListener() {
			@Override
			public void onPositiveButtonPressed() {
			    alertDialog = null;
			    deleteContact();
			}

			@Override
			public void onNegativeButtonPressed() {
			    alertDialog = null;
			}
		    });
	    alertDialog.show();
	} 
    }

    /**
     * Opens a chooser whose main choice is a gallery GET_CONTENT. One capture intent is added per
     * camera activity found, each told to write to tmpOutputFileUri.
     */
    private void openImageIntent() {        
	File root = new File(getActivity().getExternalFilesDir(
		Environment.DIRECTORY_PICTURES) + File.separator
		+ getString(R.string.name_of_app) + File.separator);

	// The result of mkdirs is not checked; isDirectory covers both a folder that already existed
	// and one just created.
	root.mkdirs();
	if (root.isDirectory()) {
	    
	    // Base64.URL_SAFE writes '-' and '_' for '+' and '/', so the name stays inside root. It
	    // ends the encoding with a newline, which the substring drops. Padding '=' and the newlines
	    // that wrap a long name are then removed. The result is a file name like
	    // "<encoded>_<epochMillis>.jpg".
	    String encodedUserName = Base64.encodeToString(RGUser.getInstance().getUserName().getBytes(), Base64.URL_SAFE);
	    encodedUserName = encodedUserName.substring(0, encodedUserName.length()-1);
	    encodedUserName = encodedUserName.replaceAll("[=\n]", "");
	    
	    final String fname = "" + encodedUserName + "_"+(new Date()).getTime() + ".jpg";
	    final File sdImageMainDirectory = new File(root, fname);
	    // Set before launching so onSaveInstanceState can keep it while the camera runs.
	    tmpOutputFileUri = Uri.fromFile(sdImageMainDirectory);

	    // Camera.
	    final List<Intent> cameraIntents = new ArrayList<Intent>();
	    final Intent captureIntent = new Intent(
		    MediaStore.ACTION_IMAGE_CAPTURE);
	    final PackageManager packageManager = getActivity().getPackageManager();
	    final List<ResolveInfo> listCam = packageManager.queryIntentActivities(
		    captureIntent, 0);
	    for (ResolveInfo res : listCam) {
		final String packageName = res.activityInfo.packageName;
		final Intent intent = new Intent(captureIntent);
		intent.setComponent(new ComponentName(
			res.activityInfo.packageName, res.activityInfo.name));
		intent.setPackage(packageName);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, tmpOutputFileUri);
		cameraIntents.add(intent);
	    }

	    // Filesystem.
	    final Intent galleryIntent = new Intent();
	    galleryIntent.setType("image/*");
	    galleryIntent.setAction(Intent.ACTION_GET_CONTENT);

	    // Chooser of filesystem options.
	    final Intent chooserIntent = Intent.createChooser(galleryIntent,
		    getString(R.string.choose_input));

	    // Add the camera options.
	    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
		    cameraIntents.toArray(new Parcelable[] {}));

	    startActivityForResult(chooserIntent, CAMERA_REQUEST);
	} else {

	    DialogManager.getInstance().showErrorDialog(getActivity(),
		    "Scheisse", null);
	}
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	if (resultCode == Activity.RESULT_OK && requestCode == CAMERA_REQUEST) {
	    // A null result Intent counts as a camera capture. A non-null one counts only if its
	    // action is ACTION_IMAGE_CAPTURE; otherwise its data Uri is used as the picture.
	    if (data == null) {
		isImageFromCamera = true;
	    } else {
		String action = data.getAction();
		if (action == null) {
		    isImageFromCamera = false;
		} else {
		    isImageFromCamera = action
			    .equals(MediaStore.ACTION_IMAGE_CAPTURE);
		}
	    }

	    if (isImageFromCamera == false) {
		outputFileUri = data == null ? null : data.getData();
	    } else {
		outputFileUri = tmpOutputFileUri;
	    }
	    tmpOutputFileUri = null;
	    // Needs the view to exist, so it runs only while the fragment's layout is alive.
	    Button button = (Button) getView().findViewById(R.id.AddImageButton);
	    GeneralMethods.setImageOnUserButton(getActivity(), button, outputFileUri);
	}
    }
    
    private void deleteContact() {
	// The loading dialog stays up until onRequestDone or onRequestFaild closes it.
	DialogManager.getInstance().showLoadingDialog(getActivity(), null);
	WURequestClient client = new WURequestClient(RGUser.getInstance()
		.getUserName(), RGUser.getInstance().getPassword(), RGSystem
		.getInstance().getElasURL());
	client.DeleteAlert(mAlert.Id, this);
    }

    private void saveContact() {
	// A channel without an address, or with an empty group list, sends null groups in the request.
	if((mAlert.ActiveGroupsPerEmail!=null && mAlert.ActiveGroupsPerEmail.size()==0) || mAlert.Email==null || mAlert.Email.equals("")) {
	    mAlert.ActiveGroupsPerEmail = null;
	}
	if((mAlert.ActiveGroupsPerSMS!=null && mAlert.ActiveGroupsPerSMS.size()==0) || mAlert.Phone==null || mAlert.Phone.equals("")) {
	    mAlert.ActiveGroupsPerSMS = null;
	}
	// Set to -1 before every add or update.
	mAlert.PanelUserId = -1;
	DialogManager.getInstance().showLoadingDialog(getActivity(), null);
	WURequestClient client = new WURequestClient(RGUser.getInstance()
		.getUserName(), RGUser.getInstance().getPassword(), RGSystem
		.getInstance().getElasURL());
	if (mStep == 2) {
	    client.AddNewAlert(mAlert, this);
	} else {
	    client.UpdateAlert(mAlert, this);
	}
    }
    
    /**
     * Turns the spinner ticks into Alert fields. It is called by the spinner and also directly,
     * from onCreate and when the pickers are filled.
     */
    @Override
    public void onItemsSelected(boolean[] selected, MultiSelectionSpinner.MultiSelectionType type) {
	if (type == MultiSelectionSpinner.MultiSelectionType.PARTITIONS) {
	    String parts = "";
	    ArrayList<PartStsOrCtrl> sysPartitions = RGSystem.getInstance()
		    .getPartitions();
	    // Position i maps to the i-th system partition, and the loop stops at the shorter of the
	    // two lengths. For example, IDs [1,2,5] with ticks [true,false,true] give "1,5," and then
	    // "1,5"; with nothing ticked the CSV is "".
	    for (int i = 0; i < sysPartitions.size() && i < selected.length; i++) {
		int sysPartId = sysPartitions.get(i).ID;
		if (selected[i])
		    parts += "" + sysPartId + ",";
	    }
	    if(parts.length()>0&&parts.charAt(parts.length() - 1) == ',')
		    parts = parts.substring(0, parts.length() - 1);
	    mAlert.PartAssociationCSV = parts;

	} else if (type == MultiSelectionSpinner.MultiSelectionType.EVENTS) {
	    ArrayOfAlertGroup alerts = new ArrayOfAlertGroup();
	    if (selected[0]) {
		AlertGroup alertGroup = new AlertGroup();
		alertGroup.code = AlertGroup.AlertGroupCode.Burglary;
		alerts.add(alertGroup);

		AlertGroup alertGroup1 = new AlertGroup();
		alertGroup1.code = AlertGroup.AlertGroupCode.Fire;
		alerts.add(alertGroup1);
	    }
	    if (selected[1]) {
		AlertGroup alertGroup = new AlertGroup();
		alertGroup.code = AlertGroup.AlertGroupCode.OpenClose;
		alerts.add(alertGroup);
	    }
	    if (selected[2]) {
		AlertGroup alertGroup = new AlertGroup();
		alertGroup.code = AlertGroup.AlertGroupCode.Medical_Emergency;
		alerts.add(alertGroup);
	    }
	    // Both channels share one list object. A channel with no address keeps its previous value.
	    if (mAlert.Email != null && !mAlert.Email.equals("")) {
		mAlert.ActiveGroupsPerEmail = alerts;
	    }
	    if (mAlert.Phone != null && !mAlert.Phone.equals("")) {
		mAlert.ActiveGroupsPerSMS = alerts;
	    }
	}
    }
    
    @Override
    public void onRequestDone(Object response) {
	if (response instanceof UpdateAlertResponse) {
	    TASError.TASErrorCode errorCode = ((UpdateAlertResponse) response).UpdateAlertResult
		    .code;
	    // On a server error this shows the code and returns, so the screens stay open and the
	    // picture file is kept.
	    if (errorCode != TASError.TASErrorCode.ASNoError) {
		DialogManager.getInstance().showErrorDialog(getActivity(),
			errorCode, getString(R.string.connection_error));
		return;
	    } else {
		// Clearing the flag keeps the saved picture from being deleted when the screens close.
		RGSystem.getInstance().addAlertImage(mAlert.Id, outputFileUri);
		isImageFromCamera = false;
		int index = -1;
		// Replaces the entry with the same Id in its place to keep the list order; if there is no
		// match, the list is left unchanged.
		for (int i=0; i<RGSystem.getInstance().getUserAlerts().size(); i++) {
		    Alert alert = RGSystem.getInstance().getUserAlerts().get(i);
		    if(alert.Id==mAlert.Id) {
			index = i;
			break;
		    }
		}
		if(index!=-1) {
		    RGSystem.getInstance().getUserAlerts().remove(index);
		    RGSystem.getInstance().getUserAlerts().add(index, mAlert);
		}
	    }
	} else if (response instanceof AddNewAlertResponse) {
	    TASError.TASErrorCode errorCode = ((AddNewAlertResponse) response).AddNewAlertResult
		    .code;
	    if (errorCode != TASError.TASErrorCode.ASNoError) {
		DialogManager.getInstance().showErrorDialog(getActivity(),
			errorCode, getString(R.string.connection_error));
		return;
	    } else {
		// The new id from the server must be set before the picture is linked and the alert is
		// added to the shared list.
		mAlert.Id = ((AddNewAlertResponse) response).alertId;
		RGSystem.getInstance().addAlertImage(mAlert.Id, outputFileUri);
		isImageFromCamera = false;
		RGSystem.getInstance().getUserAlerts().add(mAlert);
	    }
	} else if (response instanceof DeleteAlertResponse) {
	    TASError.TASErrorCode errorCode = ((DeleteAlertResponse) response).DeleteAlertResult
		    .code;
	    if (errorCode != TASError.TASErrorCode.ASNoError) {
		DialogManager.getInstance().showErrorDialog(getActivity(),
			errorCode, getString(R.string.connection_error));
		return;
	    } else {
		//delete this alert
		int index = -1;
		for (int i=0; i<RGSystem.getInstance().getUserAlerts().size(); i++) {
		    Alert alert = RGSystem.getInstance().getUserAlerts().get(i);
		    if(alert.Id==mAlert.Id) {
			index = i;
			break;
		    }
		}
		// The picture link is dropped only when the alert was found in the list.
		if(index!=-1) {
		    RGSystem.getInstance().removeAlertImage(mAlert.Id);
		    RGSystem.getInstance().getUserAlerts().remove(index);
		}
	    }
	}
	DialogManager.getInstance().dismissDialog();
	//Dismiss this fregment
	if(getActivity()!=null) {
	    // Navigation runs on the UI thread because this callback may arrive off it. One pop leaves
	    // the current screen; steps 2 and 4 pop a second time to leave the contact screen too.
	    getActivity().runOnUiThread(new Runnable () {
		@Override
                public void run() {
		    // Still true only when no save cleared it, as after a delete, so the captured file is
		    // removed.
		    if (isImageFromCamera) {
		    	GeneralMethods.deleteFileFromUri(outputFileUri);
		    }
		    Activity activity = getActivity();
		    if(activity!=null) {
			activity.setTitle(activity.getString(R.string.title_activity_notification));
			activity.onBackPressed();
			if (mStep==2 || mStep==4) {
			    activity.onBackPressed();
			}
		    }
		}   
	    });
	}
    }

    @Override
    public void onRequestFaild(String error) {
	// The loading dialog is closed before the error is shown.
	DialogManager.getInstance().dismissDialog();
	DialogManager.getInstance().showErrorDialog(getActivity(), error,
					getString(R.string.connection_error));
    }
}

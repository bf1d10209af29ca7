/*
 * Shows a form for adding a control panel or editing one: username, password and PIN fields, plus
 * a row of icon buttons whose tags name the chosen image. The constructor fixes the mode: a given
 * panel means edit, and none means add with a fresh ControlPanel that collects the form values. On
 * OK, addPanel copies the fields into the panel, validates them, shows a loading dialog and hands
 * the panel to MultiPanelManager. The manager's callbacks then either dismiss the dialog and go
 * back, or show an error. The toolbar home item, the hardware back key and a successful save all
 * leave through backButtonWasPressed.
 */
package com.fendavel.irisco.fregments;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendavel.irisco.R;
import com.fendavel.irisco.dialogs.DialogManager;
import com.fendavel.iriscomodulelib.module.MultiPanelManager;
import com.fendavel.iriscomodulelib.module.RGUser;
import com.fendavel.iriscomodulelib.utils.ControlPanel;

public class AddPanelFragment extends Fragment implements MultiPanelManager.MultiPanelManagerListener {

	private TextView usernameTextView;
	private TextView passwordTextView;
	private TextView pincodeTextView;
	
	private ControlPanel panel;
	private LinearLayout iconsLayout;
	private boolean isEdit;
	
	public AddPanelFragment(ControlPanel panel) {
		this.panel = panel; 
		if(panel == null) {
			this.panel = new ControlPanel();
		}
		// This reads the parameter, not the field, so it is false when null was passed, even
		// though the field now holds a new panel.
		isEdit =  panel != null;
	}
	
    /**
     * With this constructor, panel stays null and isEdit stays false.
     */
    public AddPanelFragment() {};    

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean backButtonWasHandled = false;

		switch (item.getItemId()){
		case android.R.id.home:
			backButtonWasPressed();
			backButtonWasHandled = true;
			break;			
		}

		// Only the home item is consumed; any other item returns false so that someone else can
		// handle it.
		return backButtonWasHandled;
	}            

	private void backButtonWasPressed(){
		// Puts the activity title back to the panels label before popping back.
		getActivity().setTitle(getString(R.string.panels));
		getActivity().onBackPressed();        	
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Without this, onOptionsItemSelected is not delivered to this fragment, so the toolbar
		// home item would not be handled here.
		setHasOptionsMenu(true);        	        	 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.new_login, container, false);                            

		Button okButton = (Button)v.findViewById(R.id.login_ok_btn);

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addPanel(v);
			}
		});

		usernameTextView = (TextView)v.findViewById(R.id.login_username);
		passwordTextView = (TextView)v.findViewById(R.id.login_password);
		pincodeTextView = (TextView)v.findViewById(R.id.login_password_code);


		if(isEdit) {
			usernameTextView.setText(panel.getUsername());
			passwordTextView.setText(panel.getPassword());
			pincodeTextView.setText(panel.getPincode());
			
			// The username cannot be changed while editing.
			usernameTextView.setEnabled(false);
			
			// When the edited panel belongs to the user currently held by RGUser, its password and
			// PIN fields are locked as well.
			if(panel.getUsername().equals(RGUser.getInstance().getUserName())) {
				passwordTextView.setEnabled(false);
				pincodeTextView.setEnabled(false);				
			}
			
			okButton.setText(getString(R.string.save));
			
		} else {
			okButton.setText(getString(R.string.add_panel));
		}
		v.findViewById(R.id.add_panel_extention).setVisibility(View.VISIBLE);
		
		iconsLayout = (LinearLayout)v.findViewById(R.id.add_panel_icons);
		// Every child of the icon row is cast to ImageButton and tinted. In edit mode, the child
		// whose index equals the panel's stored image index gets the highlight background.
		for(int i = 0; i < iconsLayout.getChildCount(); i++) {
			View child = iconsLayout.getChildAt(i);
			((ImageButton)child).setColorFilter(getResources().getColor(R.color.icons_color), PorterDuff.Mode.SRC_IN);

			if(isEdit && panel.getImage() != null && panel.getImageIndex() == i) {
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
					child.setBackgroundDrawable(getResources().getDrawable(R.drawable.multi_panel_icon_button_background));
			    else
			    	child.setBackground(getResources().getDrawable(R.drawable.multi_panel_icon_button_background));
			}
			
			child.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int sdk = android.os.Build.VERSION.SDK_INT;
					// Clears the highlight from every icon and then highlights the tapped one, so
					// at most one icon looks selected; the tapped icon's String tag becomes the
					// panel image.
					for(int i = 0; i < iconsLayout.getChildCount(); i++) {
						View child = iconsLayout.getChildAt(i);
						if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
				            child.setBackgroundDrawable(null);
				        } else {
				            child.setBackground(null);
				        }
					}
					if (sdk < Build.VERSION_CODES.JELLY_BEAN)
						v.setBackgroundDrawable(getResources().getDrawable(R.drawable.multi_panel_icon_button_background));
				    else
				    	v.setBackground(getResources().getDrawable(R.drawable.multi_panel_icon_button_background));
					String tag = (String) v.getTag();
					panel.setImage(tag);
				}
			});
		}

		// The root view has to be focusable and focused to receive the back key in the key
		// listener below.
		v.setFocusableInTouchMode(true);
		v.requestFocus();
		v.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isHandleBackButton = false;
				// Acting only on ACTION_UP keeps the down and up events of one press from
				// navigating back twice.
				if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					backButtonWasPressed();
					isHandleBackButton = true;
				}
				return isHandleBackButton;
			}
		});
		return v;
	}

	private void addPanel(View v) {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(getActivity().findViewById(R.id.login_password_code).getWindowToken(), 0);

		panel.setUsername(usernameTextView.getText().toString());
		panel.setPassword(passwordTextView.getText().toString());
		panel.setPincode(pincodeTextView.getText().toString());

		// If no icon was tapped, the image is null or empty, and the first icon's name is stored
		// as the default.
		if(panel.getImage() == null || (panel.getImage().length() == 0)) {
			panel.setImage("multi_panel_icon0");
		}
		String error = checkIfCanAddPanel();
		if(error == null) {
			DialogManager.getInstance().showLoadingDialog(getActivity(), getString(R.string.loading));

			MultiPanelManager mpManager = new MultiPanelManager(getActivity());
			mpManager.addPanel(panel, isEdit, this);
		} else {
			DialogManager.getInstance().showErrorDialog(getActivity(), error, getString(R.string.general_error));	
		}
	}

	/**
	 * Returns the message of the first rule that fails, or null. The checks run in order: empty
	 * username, empty password, empty PIN. Then, only when adding, it refuses once four panels are
	 * stored (a fifth is rejected because size >= 4), and it refuses a username the manager
	 * already has or one equal to the logged-in user.
	 */
	private String checkIfCanAddPanel() {
		String error = null;
		MultiPanelManager mpManager = new MultiPanelManager(getActivity());
		
		if(panel.getUsername() == null || panel.getUsername().length() == 0) {
			error = getString(R.string.enter_correct_username); 
		} else if(panel.getPassword() == null || panel.getPassword().length() == 0) {
			error = getString(R.string.enter_correct_password);
		} else if(panel.getPincode() == null || panel.getPincode().length() == 0) {
			error = getString(R.string.enter_correct_pincode);
		} else if(!isEdit && mpManager.getAllPanels().size() >= 4) {
			error = getString(R.string.too_many_panels_error);
		} else if(!isEdit && (mpManager.getPanelForUser(panel.getUsername()) != null || panel.getUsername().equals(RGUser.getInstance().getUserName()))) {
			error = getString(R.string.user_exists_error);
		}

		return error;
	}

	@Override
	public void onMultiPanelActionDone() {
		// The callback may arrive after the fragment has detached, and it is skipped then;
		// otherwise the dismissal and navigation are posted to the UI thread.
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DialogManager.getInstance().dismissDialog();
					backButtonWasPressed();
				}
			});
		}
	}

	@Override
	public void onMultiPanelActionFailed(String error) {
		// Called from the manager's thread, possibly after the fragment has detached.
		Activity activity = getActivity();
		if (activity != null)
			DialogManager.getInstance().showErrorDialog(activity, error, activity.getString(R.string.connection_error));

	}

}

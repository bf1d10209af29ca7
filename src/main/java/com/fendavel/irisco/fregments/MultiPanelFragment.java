/*
 * Lists the stored control panels from MultiPanelManager and lets the user switch to, add, edit or
 * delete them. The first row gets special handling: tapping it does nothing and it cannot be
 * deleted, and switching maps list position p to panels index p-1. A long press opens a contextual
 * action bar whose edit and delete act on the pressed row. Add and edit replace this screen with
 * AddPanelFragment and clear shouldGoBack until the view is made again. Switch and panel-change
 * results arrive through the listener callbacks, which refresh the list or notify the host
 * activity; a non-null mMessage marks first-login mode, with an alert header and no home button.
 */
package com.fendavel.irisco.fregments;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fendavel.irisco.OnFragmentInteractionListener;
import com.fendavel.irisco.R;
import com.fendavel.irisco.adapters.MultiPanelListAdapter;
import com.fendavel.irisco.dialogs.DialogManager;
import com.fendavel.irisco.dialogs.RiscoAlertDialog;
import com.fendavel.irisco.tools.CrashReporterDataSetter;
import com.fendavel.iriscomodulelib.connection.MultiPanelSwitcher;
import com.fendavel.iriscomodulelib.module.MultiPanelManager;
import com.fendavel.iriscomodulelib.utils.ControlPanel;

import java.util.ArrayList;

/**
 * Fragment for managing panels screen
 * 
 */
public class MultiPanelFragment extends Fragment implements AdapterView.OnItemClickListener, MultiPanelSwitcher.MultiPanelSwitcherListener, MultiPanelManager.MultiPanelManagerListener {
	
	/**
	 * Sent to the host activity after a panel switch succeeds.
	 */
	public static final String MULIT_PANEL_INTERACTION = "multi_panel_interaction";
	
	/**
	 * Set in onAttach from the host activity and cleared in onDetach.
	 */
	private OnFragmentInteractionListener mListener;
	private MultiPanelListAdapter mListAdapter;
	/**
	 * Non-null while the contextual action bar is shown; a second long press is refused until
	 * onDestroyActionMode clears it.
	 */
	private ActionMode mActionMode;
	/**
	 * Row chosen by the last long press, or -1 when none; edit, delete and onPrepareActionMode
	 * read it.
	 */
	private int selectedItemPosition;
	private String mMessage = null;
	/**
	 * False while a child add/edit screen is open; set again when this screen's view is made on the
	 * way back, so the next back press leaves this screen.
	 */
	private boolean shouldGoBack = true;
	
	private ListView multiPanelListView;
	private ArrayList<ControlPanel> panels;
	/**
	 * Non-null while the switch dialog is shown, which blocks opening another; either button or
	 * onDetach clears it.
	 */
	private RiscoAlertDialog switchPanelDialog;

	/**
	 * Param mMessage not null when this is the first login requires adding panel
	 * @param mMessage
	 */
	public MultiPanelFragment(String mMessage) {
		// A non-null message shows the alert header, hides the home button in onResume and picks
		// the panels title when leaving.
		this.mMessage = mMessage;
	}

	public MultiPanelFragment() {
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case android.R.id.home:
	        	// The home button always leaves this screen, so the flag is forced true before
	        	// handling.
	        	shouldGoBack = true;
	        	backButtonWasPressed();
	            break;
	        default:
	            return false;
	    }
	    return true;
	}
	
	private void backButtonWasPressed() {
		// When false, the press only sets the flag again and the screen stays.
		if(shouldGoBack) {
			// The host gets an empty interaction string; the title then becomes the main
			// navigation title, or the panels title in first-login mode.
			mListener.onFragmentInteraction("");
			if(mMessage == null)
				getActivity().setTitle(getResources().getString(R.string.nav_drawer_items));
			else
				getActivity().setTitle(getResources().getString(R.string.panels));
			getActivity().onBackPressed();
		} else {
			shouldGoBack = true;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (OnFragmentInteractionListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
		}
		// Needed for onOptionsItemSelected to receive the home button.
		setHasOptionsMenu(true);
	}

	/**
	 * Dismiss the switch panels dialog before detaching
	 */
	@Override
	public void onDetach() {
		// The dialog is dismissed and cleared so it does not outlive the attachment and a later
		// attach can open it again.
		if(switchPanelDialog != null) {
			switchPanelDialog.dismiss();
			switchPanelDialog = null;
		}
		super.onDetach();
		mListener = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Panels are reloaded and the selection and back flag reset on every view creation,
		// including a return from AddPanelFragment.
		MultiPanelManager mpManager = new MultiPanelManager(getActivity());
		panels = mpManager.getAllPanels();
		selectedItemPosition = -1;
		shouldGoBack = true;
		
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_multi_panel, container, false);
		
		//When we'll have 0 panels we'll show this message
		if(mMessage != null) {
			view.findViewById(R.id.panelAlertTopView).setVisibility(View.VISIBLE);
			TextView alertMessage = (TextView) view.findViewById(R.id.panelAlertTitle);
			alertMessage.setText(mMessage);
		}
		
		multiPanelListView = (ListView) view.findViewById(R.id.multi_panel_list);
		mListAdapter = new MultiPanelListAdapter(getActivity(), panels);
		multiPanelListView.setAdapter(mListAdapter);
		multiPanelListView.setOnItemClickListener(this);
		multiPanelListView.setLongClickable(true);
		
		multiPanelListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View itemView, int pos, long id) {
				if (mActionMode != null) {
					return false;
				}

				// Start the CAB using mActionModeCallback
				selectedItemPosition = pos;
				mActionMode = getActivity().startActionMode(mActionModeCallback);
				multiPanelListView.setSelection(pos);
				return true;
			}
		});
		
		Button addPanelButton = (Button) view.findViewById(R.id.addPanelButton);
		
		//Set the color of the plus image
		addPanelButton.getCompoundDrawables()[0].setColorFilter(getResources().getColor(R.color.general_text), PorterDuff.Mode.SRC_IN);
		
		addPanelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addPanel();
			}
		});

		// The view needs focus to receive key events; acting only on ACTION_UP handles each back
		// press once.
		view.setFocusableInTouchMode(true);
		view.requestFocus();
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
					backButtonWasPressed();
					return true;
				} else {
					return false;
				}
			}
		});

		return view;
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		
		/*
		 * we return from the AddPanel so we should update the list
		 * since there can be a new panel after addPanel 
		 */
		MultiPanelManager mpManager = new MultiPanelManager(getActivity());
		// Reloaded before super.onResume, since a panel may have been added or changed on the
		// screen just left.
		panels = mpManager.getAllPanels();
		mListAdapter.updateList(panels);
		
		super.onResume();
		// First-login mode has no home button, so the user cannot leave before adding a panel.
		if(mMessage != null) {
			getActivity().getActionBar().setDisplayHomeAsUpEnabled(false);
			getActivity().getActionBar().setHomeButtonEnabled(false);
		}
	}
	
	/**
	 * If user already has 4 or more panels we are not allowing to add new
	 */
	private void addPanel() {
		MultiPanelManager mpManager = new MultiPanelManager(getActivity());
		ArrayList<ControlPanel> controlPanels = mpManager.getAllPanels();
		// At most four panels: with four stored, an error dialog is shown and nothing opens.
		if(controlPanels.size() >= 4) {
			String error = getString(R.string.too_many_panels_error);
			DialogManager.getInstance().showErrorDialog(getActivity(), error, getString(R.string.general_error));
		} else {
			// Cleared so a back press from this screen's view does not leave while the add screen
			// opens; onCreateView sets it true again on return.
			shouldGoBack = false;
			AddPanelFragment f = new AddPanelFragment(null);
			FragmentManager fragmentManager = ((FragmentActivity) mListener).getSupportFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.frame_container, f).addToBackStack(null).commit();
			String title = getResources().getString(R.string.add_panel);
			getActivity().setTitle(title);
			getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
			getActivity().getActionBar().setHomeButtonEnabled(true);
		}
	}
	
	/**
	 * Editing our old panel
	 */
	private void editPanel() {
		// The range starts at 0, so the first row can be edited.
		if(selectedItemPosition >= 0 && selectedItemPosition < mListAdapter.getCount()) {
			shouldGoBack = false;
			ControlPanel panel = (ControlPanel) mListAdapter.getItem(selectedItemPosition);
			AddPanelFragment f = new AddPanelFragment(panel);
			FragmentManager fragmentManager = ((FragmentActivity) mListener).getSupportFragmentManager();
			fragmentManager.beginTransaction().replace(R.id.frame_container, f).addToBackStack(null).commit();
			String title = getResources().getString(R.string.add_panel);
			getActivity().setTitle(title);
			getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
			getActivity().getActionBar().setHomeButtonEnabled(true);
		}
	}
	
	/**
	 * Deleting our old panel
	 */
	private void deletePanel() {
		// The range starts at 1, so the first row is never deleted, matching the delete item
		// hidden for it in onPrepareActionMode.
		if(selectedItemPosition > 0 && selectedItemPosition < mListAdapter.getCount()) {
			// This loading dialog is dismissed by onMultiPanelActionDone after removal.
			DialogManager.getInstance().showLoadingDialog(getActivity(), getString(R.string.loading));
			ControlPanel panel = (ControlPanel) mListAdapter.getItem(selectedItemPosition);
			MultiPanelManager mpManager = new MultiPanelManager(getActivity());
			mpManager.removePanel(panel, this);
		}
	}
	
	private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
		
	    @Override
	    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
	        MenuInflater inflater = mode.getMenuInflater();
	        inflater.inflate(R.menu.multi_panel_context_menu, menu);
	        return true;
	    }

	    @Override
	    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
	    	// The delete item is hidden for the first row.
	    	if(selectedItemPosition == 0)
	    		menu.findItem(R.id.contextItemDeletePanel).setVisible(false);
	    	//Tint the menu icons
	    	for(int i = 0; i < menu.size(); i++) {
	    		// Every menu item must have an icon for this tint.
	    		menu.getItem(i).getIcon().setColorFilter(getResources().getColor(R.color.icons_color), PorterDuff.Mode.SRC_IN);
	    	}
	        return true;
	    }

	    @Override
	    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
	        switch (item.getItemId()) {
	            case R.id.contextItemEditPanel:
	                editPanel();
	                // Finishing the mode leads to onDestroyActionMode, which clears mActionMode so
	                // a new long press works.
	                mode.finish();
	                return true;
	            case R.id.contextItemDeletePanel:
	            	deletePanel();	            	
	            	mode.finish();
	                return true;
	            default:
	                return false;
	        }
	    }

	    @Override
	    public void onDestroyActionMode(ActionMode mode) {
	        mActionMode = null;
	    }
	};

	/**
	 * Switch panels will occur only if we are not selecting 
	 * main panel and the switch dialog is not already displayed
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 is skipped; tapping row 2, for example, switches to panels.get(1).
		if(position != 0 && switchPanelDialog == null) {
			if(mActionMode != null) {
				// Any open contextual action bar is closed before the dialog appears.
				mActionMode.finish();
			}
			final ControlPanel panel = panels.get(position-1);
			String title = getString(R.string.switch_panels);
            String body = getString(R.string.switch_panels_alert,panel.getUsername());
            String positiveButton = getString(R.string.yes);
            switchPanelDialog = new RiscoAlertDialog(getActivity(), title, body, positiveButton, true);
			switchPanelDialog.setButtonListener(new RiscoAlertDialog.OnButtonPressedListener() {
				@Override
				public void onPositiveButtonPressed() {
					if (getActivity() != null) {
						DialogManager.getInstance().showLoadingDialog(getActivity(), getString(R.string.loading));
						MultiPanelSwitcher panelSwitcher = new MultiPanelSwitcher();
						// The result comes back through onPanelSwitchDone or onPanelSwitchFailed.
						panelSwitcher.switchToNewPanel(panel.getUsername(), getActivity(), MultiPanelFragment.this);
						// Cleared so a later tap can open a new dialog.
						switchPanelDialog = null;
					}
				}
				@Override
				public void onNegativeButtonPressed() {
					switchPanelDialog = null;
				}
			});
			switchPanelDialog.show();
		}
	}
	
	/**
	 * Panel switch request has done successfully - update crash reporter data and notify the listener
	 */
	@Override
	public void onPanelSwitchDone() {
		
        /*
         * Update CrashReporter
         */
        Thread crashReporterThread = new Thread(new CrashReporterDataSetter());
        // Crash reporter data is set on its own thread, apart from the UI work below.
        crashReporterThread.start();
		
		if(getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DialogManager.getInstance().dismissDialog();
					// The loading dialog closes first, then the host is told the switch happened.
					mListener.onFragmentInteraction(MULIT_PANEL_INTERACTION);
				}
			});
		}
	}

	@Override
	public void onPanelSwitchFailed(String error) {
		if (getActivity() != null)
			DialogManager.getInstance().showErrorDialog(getActivity(), error, getString(R.string.connection_error));
	}

	/**
	 * Adding, deleting or updating panel has done successfully - update information
	 */
	@Override
	public void onMultiPanelActionDone() {
		if(getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// After an add, delete or update, the list is reloaded from MultiPanelManager
					// and handed to the adapter.
					DialogManager.getInstance().dismissDialog();
					MultiPanelManager mpManager = new MultiPanelManager(getActivity());
					panels = mpManager.getAllPanels();
					mListAdapter.updateList(panels);
				}
			});
		}
	}

	/**
	 * Request failed we show the error message
	 */
	@Override
	public void onMultiPanelActionFailed(String error) {
		// May come after the fragment has detached.
		Activity activity = getActivity();
		// The string comes from the captured activity rather than the fragment's getString, which
		// needs the fragment to be attached.
		if (activity != null)
			DialogManager.getInstance().showErrorDialog(activity, error, activity.getString(R.string.connection_error));
	}
}

/*
 * Shows the event log kept by RGSystem in a sticky-header list, filtered by three action-bar tabs:
 * all events, troubles and alarms. onCreate gets the log list from RGSystem, or creates one;
 * onCreateView builds the tabs and gives the adapter a copy of it. Tab selection and the event-log
 * broadcast (registered while attached) both rebuild the adapter's list from logEvents. Tapping
 * the trailing load-more row asks the server for the next page, starting at the current log size,
 * and hands the reply to RGSystem. Tapping a record that has a ViUID fetches its video event and
 * opens CameraFragment, using the record's name and time saved at tap time.
 */
package com.fendavel.irisco.fregments;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.eltanix.wurequest.client.GetCPEventLogExWithPagingResponse;
import com.eltanix.wurequest.client.SoapDate;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.TCPLogRecord;
import com.eltanix.wurequest.client.VideoEvent;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.irisco.R;
import com.fendavel.irisco.adapters.HistoryListAdapter;
import com.fendavel.irisco.dialogs.DialogManager;
import com.fendavel.irisco.views.StickyHeadersListView;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;
import com.fendavel.iriscomodulelib.module.VideoEventManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * Fragment for history screen
 * 
 */
public class HistoryFragment extends Fragment implements ActionBar.TabListener, AdapterView.OnItemClickListener, WURequestClientListener, VideoEventManager.VideoEventListener {

	private StickyHeadersListView historyList;
	private HistoryListAdapter listAdapter;
	/**
	 * The list RGSystem returned in onCreate; every tab filter reads from it, while the adapter is
	 * only ever given new lists built from it.
	 */
	private ArrayList<TCPLogRecord> logEvents;
	/**
	 * Name and time of the tapped record, kept until the asynchronous video event reply arrives;
	 * the name becomes the activity title and the time goes to CameraFragment.
	 */
	private String eventName;
	private SoapDate eventTime;

	/**
	 * Page size for load-more requests; with 100 records already held, the next request asks for
	 * 100 records starting at offset 100.
	 */
	private static final int NUM_OF_EVENTS_FOR_LOAD_PER_PAGE = 100;

	/**
	 * Both parameters are ignored.
	 */
	public static HistoryFragment newInstance(String param1, String param2) {
		return new HistoryFragment();
	}

	public HistoryFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without an RGSystem instance logEvents stays null, so onCreateView creates no adapter
		// and tab selection does nothing.
		if(RGSystem.getInstance() != null) {
			logEvents = RGSystem.getInstance().getEventLog();
			//we sure we have at least object
			if (logEvents == null) {
				// An empty list is stored back into RGSystem so the log and this fragment start
				// from a non-null list.
				logEvents = new ArrayList<TCPLogRecord>();
				RGSystem.getInstance().setEventLog(logEvents);
			}
		}
	}

	/**
	 * Listen to event log change broadcasts
	 */
	private BroadcastReceiver eventLogHasChangedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			//only refresh while the activity is alive and a tab is selected
			if (getActivity() != null && getActivity().getActionBar().getSelectedTab() != null) {
				getActivity().runOnUiThread(new Runnable() {
					public void run() {
						String tabDesc = (String) getActivity().getActionBar().getSelectedTab().getText();
						updateListAccordingToTab(tabDesc);
					}
				});
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_history, container, false);
		
		//Create bottom ActionBar tabs
		ActionBar actionBar = getActivity().getActionBar();
		// Tabs are created only on an empty action bar; when they already exist from an earlier
		// visit, the first tab is selected again and every tab's listener is pointed at this
		// instance.
		if(actionBar.getTabCount() == 0) {
			ActionBar.Tab allEventsTab =  actionBar.newTab().setText(R.string.all_events).setTabListener(this);
			actionBar.addTab(allEventsTab);

            ActionBar.Tab troublesTab =  actionBar.newTab().setText(R.string.troubles).setTabListener(this);
            troublesTab.setIcon(R.drawable.troubles_icon);
            actionBar.addTab(troublesTab);

			ActionBar.Tab alarmsTab =  actionBar.newTab().setText(R.string.alarms).setTabListener(this);
			actionBar.addTab(alarmsTab);
		} else {
			for(int i = 0; i < actionBar.getTabCount(); i++) {
				ActionBar.Tab tab = actionBar.getTabAt(i);
				if(i == 0) {
					actionBar.selectTab(tab);
				}
				tab.setTabListener(this);
			}
		}
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		// Back from an event's images (titled with the event), the title is history again, as
		// openCameraScreen expects.
		getActivity().setTitle(R.string.nav_drawer_items_4);

		// The adapter gets its own copy, so replacing its list on a tab change never alters
		// logEvents itself.
		if(logEvents != null) {
			//clone just for adapter, declare a new object
			ArrayList<TCPLogRecord> allEvents = new ArrayList<TCPLogRecord>();
			allEvents.addAll(logEvents);
			listAdapter = new HistoryListAdapter(getActivity(), allEvents);
			historyList = (StickyHeadersListView) view.findViewById(R.id.history_list);
			historyList.setAdapter(listAdapter);
			listAdapter.setOnItemClickListener(this);
		}

		return view;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		//register for receiver
		IntentFilter filter = new IntentFilter(RGSystem.EVENT_LOG_BROADCAST);
		// Paired with the unregister in onDetach, so broadcasts are received only while attached.
		activity.registerReceiver(eventLogHasChangedReceiver, filter);
	}

	@Override
	public void onDetach() {
		getActivity().unregisterReceiver(eventLogHasChangedReceiver);
		// Leaves tab navigation when this screen goes away, so the tabs do not stay on the next
		// screen.
		getActivity().getActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		super.onDetach();
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// listAdapter is null until onCreateView builds it, and stays null when there was no log,
		// so such selections are ignored.
		if(listAdapter != null && getActivity() != null) {
			final String tabDesc = (String) tab.getText();
			getActivity().runOnUiThread(new Runnable() {
				public void run() {
					updateListAccordingToTab(tabDesc);
				}
			});
		}
	}

	/**
	 * Update event log list according to the selected tab
	 * @param tabDescription
	 */
	private void updateListAccordingToTab(String tabDescription) {
		// The list is hidden while its data is swapped, then laid out and shown again at the end.
		historyList.setVisibility(View.GONE);
		// Tabs are matched by their displayed text against the same string resources they were
		// created with; text that matches none leaves the adapter unchanged.
		if(tabDescription.equals(getString(R.string.all_events))) {
			ArrayList<TCPLogRecord> allEvents = new ArrayList<TCPLogRecord>();
			allEvents.addAll(logEvents);
			listAdapter.updateList(allEvents);
		} else if(tabDescription.equals(getString(R.string.troubles))) {
			ArrayList<TCPLogRecord> troubleEvents = new ArrayList<TCPLogRecord>();
			for(TCPLogRecord tcpLogRecord : logEvents) {
				// Troubles are records whose Priority equals 1.
				if(tcpLogRecord.Priority == 1) {
					troubleEvents.add(tcpLogRecord);
				}
			}
			listAdapter.updateList(troubleEvents);
		} else if(tabDescription.equals(getString(R.string.alarms))) {
			ArrayList<TCPLogRecord> alarmEvents = new ArrayList<TCPLogRecord>();
			for(TCPLogRecord tcpLogRecord : logEvents) {
				if(tcpLogRecord.Priority == RGSystem.ALARM_EVENT_PRIORITY) {
					alarmEvents.add(tcpLogRecord);
				}
			}
			listAdapter.updateList(alarmEvents);
		}
		historyList.requestLayout();
		historyList.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {}

	/**
	 * Called when user clicks on one of items list
	 * Takes you to Camera Screen fragment if event has recording
	 */
	@Override
	public void onItemClick(AdapterView<?> list, View view, int position, long id) {
		// A null item while no load is running is the load-more row; while loading, taps on it do
		// nothing.
		Object item = listAdapter.getItemAfterPositionCalc(position);
		if(item == null && !listAdapter.getIsLoading()) {
			//This mean we clicked on the last item - load more button
			changeLoadMoreState(true);
			loadMoreEvents();
		} else if(item instanceof TCPLogRecord && ((TCPLogRecord)item).ViUID != null) {
			//In case we have vUID request the video event
			DialogManager.getInstance().showLoadingDialog(getActivity(), null);
			// Saved now because the video event reply comes later, through didGetVideoEvent.
			eventName = ((TCPLogRecord)item).EventName;
			eventTime = ((TCPLogRecord)item).LogTime;
            // This fragment is the listener, so the reply comes back through the
            // VideoEventListener callbacks below.
            VideoEventManager videoManager = new VideoEventManager(this);
            videoManager.getVideoEvent(((TCPLogRecord)item).ViUID);
		}
	}

	/**
	 * Open CameraFragment with relevant event information
	 * @param videoEvent
	 */
	private void openCameraScreen(VideoEvent videoEvent) {
		if(getActivity() != null) {
			ActionBar actionBar = getActivity().getActionBar();
			String historyTitle = getResources().getString(R.string.nav_drawer_items_4);
			String title = actionBar.getTitle().toString();
			// Opens only while the title is still the history title; once it becomes the event
			// name, a second reply does nothing until onCreateView sets the history title again.
			if(title.equals(historyTitle)) {
				actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
				Fragment fragment = new CameraFragment(CameraFragment.CameraScreenType.EVENT_LOG_TYPE, videoEvent, eventTime);
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				// Runs from an asynchronous reply that may come after state is saved, so the
				// commit allows state loss.
				fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commitAllowingStateLoss();
				//set activity title when done fragment transaction
				getActivity().setTitle(eventName);
			}
		}
	}
	
	/**
	 * Request the next page of event log records from the server
	 */
	private void loadMoreEvents() {
        WURequestClient client = new WURequestClient(RGUser.getInstance().getUserName(), RGUser.getInstance().getPassword(), RGSystem.getInstance().getElasURL());
        SoapDate date = new SoapDate();
		// A date at time 0 is passed as the date argument of the paging request.
		date.setTime(0);
		int offset = 0;
		if(RGSystem.getInstance() != null && RGSystem.getInstance().getEventLog() != null) {
			// The offset is how many records RGSystem holds now, so each page continues where the
			// log ends.
			offset = RGSystem.getInstance().getEventLog().size();
		}
        client.GetCPEventLogExWithPaging(RGSystem.getInstance().getPinCode(), RGUser.getInstance().getLanguageCode(), date, offset, NUM_OF_EVENTS_FOR_LOAD_PER_PAGE, this);
	}
	
	/**
	 * UI related: Disable click on load more button when loading
	 * @param isLoading
	 */
	private void changeLoadMoreState(final boolean isLoading) {
		if(getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					listAdapter.setIsLoading(isLoading);
				}
			});
		}
	}

	@Override
	public void didFinishOperation() {
	}

	@Override
	public void didReciveNewImages(ArrayList<Pair<Integer, SoftReference<Bitmap>>> images) {}

	/**
	 * Server response for load more events
	 */
	@Override
	public void onRequestDone(Object response) {
		// Loading is cleared first, whatever the reply type or error code.
		changeLoadMoreState(false);
		if(response instanceof GetCPEventLogExWithPagingResponse) {
			GetCPEventLogExWithPagingResponse loadMoreResponse = (GetCPEventLogExWithPagingResponse) response;
			TASError.TASErrorCode errorCode = loadMoreResponse.GetCPEventLogExWithPagingResult.code;
			if(errorCode != TASError.TASErrorCode.ASNoError) {
				if(getActivity() != null)
					DialogManager.getInstance().showErrorDialog(getActivity(), errorCode, getString(R.string.connection_error));
			} else {
				// Successful records go to RGSystem, not to the adapter; the list here changes
				// when it is rebuilt from logEvents.
				RGSystem.getInstance().addEventLogRecords(loadMoreResponse.Records, loadMoreResponse.totalCount, false);
			}
		}
	}

	@Override
	public void onRequestFaild(String error) {
		// Both clearing the loading state and the error dialog happen only while attached.
		if(getActivity() != null) {
			changeLoadMoreState(false);
			DialogManager.getInstance().showErrorDialog(getActivity(), error, getString(R.string.connection_error));
		}
	}

	@Override
	public void didFinishSnapshot(int cameraId, Bitmap bitmap) {}

	@Override
	public void didFindCameraInfo(int camId) {}

	/**
	 * Failure of the related camera video event request
	 */
	@Override
	public void didFailOperation(int cameraId, String error, TASError.TASErrorCode errorCode) {
        if(getActivity() != null) {
            // An error string is shown in preference to an error code; if both are null the
            // loading dialog is only dismissed.
            DialogManager.getInstance().dismissDialog();
            if(error != null) {
                DialogManager.getInstance().showErrorDialog(getActivity(), error, getString(R.string.connection_error));
            } else if(errorCode != null) {
                DialogManager.getInstance().showErrorDialog(getActivity(), errorCode, getString(R.string.connection_error));
            }
        }
	}

	@Override
	public void didGetVideoEvent(final VideoEvent videoEvent) {
        // The loading dialog is dismissed even when detached; opening the camera screen is posted
        // to the UI thread.
        DialogManager.getInstance().dismissDialog();
		if(getActivity() != null) {
	        getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					openCameraScreen(videoEvent);
				}
			});
		}
	}

}

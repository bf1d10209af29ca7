/*
 * Lists home-automation devices from RGSystem and turns user actions on them into set-status
 * requests; with no devices, an empty-list message is shown and no adapter is created. Pulse and
 * toggle actions from the adapter each build a one-device copy carrying only the ID, the type and
 * the wanted command. That copy is sent, behind a loading dialog, through a WURequestClient built
 * from RGUser credentials and the RGSystem URL, together with the stored PIN. The response
 * callback dismisses the dialog. On success, RGSystem state is updated and the list is refreshed;
 * a server error code or a failure refreshes the list from the old state and shows an error.
 */
package com.fendavel.irisco.fregments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.wurequest.client.ArrayOfTHADevice;
import com.eltanix.wurequest.client.CPSetHADeviceStatusResponse;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.TBool;
import com.eltanix.wurequest.client.THADevice;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.irisco.R;
import com.fendavel.irisco.adapters.AutomationListAdapter;
import com.fendavel.irisco.dialogs.DialogManager;
import com.fendavel.iriscomodulelib.module.GeneralMethods;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

public class AutomationFragment extends Fragment implements AutomationListAdapter.OnDeviceActionOccured, WURequestClientListener{
    
	private AutomationListAdapter mListAdapter;
	
    /**
     * Both parameters are ignored; a plain instance is returned.
     */
    public static AutomationFragment newInstance(String param1, String param2) {
        return new AutomationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {       	
    	View v;
    	if (RGSystem.getInstance().getDevices() == null || RGSystem.getInstance().getDevices().size() == 0){
    		v = inflater.inflate(R.layout.empty_list_layout, container, false);
    		TextView message = (TextView)v.findViewById(R.id.emptyListViewMessage);
    		message.setText(R.string.empty_automation_list);
    	}else{
            v = inflater.inflate(R.layout.fragment_automation, container, false);
            final ListView automationListView = (ListView)v.findViewById(R.id.automation_list);
            mListAdapter = new AutomationListAdapter(getActivity(), RGSystem.getInstance().getDevices(), this);
            automationListView.setAdapter(mListAdapter);            
    	}
        return v;
    }


	@Override
	public void onPulseButtonPressed(THADevice device) {
		// A pulse sends a True command; the copy holds only the ID, the type and the command, none
		// of the device's other fields.
		THADevice devCopy = new THADevice();
		devCopy.ID = device.ID;
		devCopy.DeviceType = device.DeviceType;
		devCopy.LastCmd = new TBool();
		devCopy.LastCmd.code = TBool.TBoolCode.True;
		requestChangeForDevice(devCopy);
	}


	@Override
	public void onToggleButtonChanged(THADevice device, boolean isOn) {		
		// A null device is ignored here, while the pulse path does no such check.
		if (device != null){
			THADevice devCopy = new THADevice();
			devCopy.ID = device.ID;
			devCopy.DeviceType = device.DeviceType;
			devCopy.LastCmd = new TBool();
			
			if (isOn == true){
				devCopy.LastCmd.code = TBool.TBoolCode.True;
			}else{
				devCopy.LastCmd.code = TBool.TBoolCode.False;
			}
						
			requestChangeForDevice(devCopy);
		}
	}

	private void requestChangeForDevice(THADevice device){
		DialogManager.getInstance().showLoadingDialog(getActivity(), null);
		ArrayOfTHADevice devices = new ArrayOfTHADevice();
		devices.add(device);

		// A new client is built for each request, so credentials or URL changes in RGUser and
		// RGSystem take effect on the next action.
		WURequestClient client = new WURequestClient(RGUser.getInstance().getUserName(), 
				RGUser.getInstance().getPassword(), 
				RGSystem.getInstance().getElasURL());
		
		client.CPSetHADeviceStatus(RGSystem.getInstance().getPinCode(), devices, this);
	}
	
	@Override
	public void onRequestDone(final Object response) {
		// Dismissed before any check, so the loading dialog closes even when the response is null,
		// of another type, or arrives after the fragment has detached; in those cases nothing else
		// happens.
		DialogManager.getInstance().dismissDialog();
		
		if (getActivity() != null && response != null && response instanceof CPSetHADeviceStatusResponse){
			final CPSetHADeviceStatusResponse setDeviceResponse = (CPSetHADeviceStatusResponse)response;
			
			TASError.TASErrorCode errorCode = setDeviceResponse.CPSetHADeviceStatusResult.code;
			// Any code other than ASNoError is turned into a readable message and handled the same
			// way as a request failure.
			if (errorCode != TASError.TASErrorCode.ASNoError){
				String error = GeneralMethods.stringFromTASError(getActivity(), errorCode);				
				this.onRequestFaild(error);
			}else{
				getActivity().runOnUiThread(new Runnable() {					
					@Override
					public void run() {
						// The reply's state is applied to RGSystem first, so the list then reads
						// back the updated devices.
						RGSystem.getInstance().setSystemStateAfterSetRequests(setDeviceResponse.Rep);
						mListAdapter.updateList(RGSystem.getInstance().getDevices(), true);						
					}
				});
			}
		} 
	}

	@Override
	public void onRequestFaild(String error) {
		if (getActivity() != null){
			getActivity().runOnUiThread(new Runnable() {				
				@Override
				public void run() { mListAdapter.updateList(RGSystem.getInstance().getDevices(), false); }
			});
			
			DialogManager.getInstance().showErrorDialog(getActivity(), error, getString(R.string.connection_error));
		}
	}	
}

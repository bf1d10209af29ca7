/*
 * Shows the panel's detectors, or on the camera screen its cameras and camera-equipped zones,
 * grouped by partition in a sticky-header list with a spinner that filters to one partition.
 * createListOfDetectorLists builds one group per partition from the RGSystem singleton, both at
 * creation and whenever the detectors-changed broadcast arrives.
 * refreshListAccordingToSelectedPartition then hands the adapter either every group or only the
 * selected one. Tapping a row opens the camera view on the camera screen; otherwise it opens a
 * bypass dialog, and confirming it toggles the zone's status locally and sends it to the server,
 * putting the old status back if the request fails.
 */
package com.fendavel.irisco.fregments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltanix.wurequest.client.ArrayOfTCPZone;
import com.eltanix.wurequest.client.CPSetZoneBypassStatusResponse;
import com.eltanix.wurequest.client.PartStsOrCtrl;
import com.eltanix.wurequest.client.TASError.TASErrorCode;
import com.eltanix.wurequest.client.TCPCamera;
import com.eltanix.wurequest.client.TCPZone;
import com.eltanix.wurequest.client.TZStatus.TZStatusCode;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.irisco.R;
import com.fendavel.irisco.adapters.DetectorListAdapter;
import com.fendavel.irisco.adapters.StickyHeadersAdapter;
import com.fendavel.irisco.dialogs.DialogManager;
import com.fendavel.irisco.dialogs.RiscoAlertDialog;
import com.fendavel.irisco.views.StickyHeadersListView;
import com.fendavel.iriscomodulelib.module.GeneralMethods;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

import java.util.ArrayList;

public class DetectorsFragment extends Fragment implements AdapterView.OnItemSelectedListener, StickyHeadersAdapter.OnItemClickInStickyHeaderListListener, RiscoAlertDialog.OnButtonPressedListener, WURequestClientListener {

    /**
     * Created only in onCreateView when there is something to show; while it is null, the receiver
     * and the partition refresh skip updating the display.
     */
    DetectorListAdapter mListAdapter;
    /**
     * One inner list per system partition, in the system's partition order, holding TCPZone and
     * TCPCamera objects mixed; with no partitions it holds a single list with everything.
     */
    private ArrayList<ArrayList<Object>> mDetectorList;
    /**
     * Partition names kept index-aligned with mDetectorList; not assigned when the system has no
     * partitions.
     */
    private ArrayList<String> mHeaders;
    private RiscoAlertDialog bypassDialog;
    /**
     * Zone picked in the list, kept across the dialog and the asynchronous request; set on tap,
     * cleared on cancel and when the request ends.
     */
    private TCPZone zoneToBypass = null;
    /**
     * Status the zone had before the toggle, written back in onRequestFaild.
     */
    private TZStatusCode oldZoneToBypassStatus;
    private boolean isCameraScreen;
    private static final String IS_CAMERA_SCREEN_KEY = "isCameraScreenKey";

    /**
     * Spinner position: 0 means all partitions, and position n means the group at index n-1 of
     * mDetectorList.
     */
    private int mCurrentPartition;
    private BroadcastReceiver detectorsHasChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast can arrive before a list view exists (empty layout or view not yet
            // created); in that case nothing is rebuilt.
            if (mListAdapter != null) {
                // Refresh detectors list 
                 getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rebuild first, then reapply the current filter so the selected partition
                        // stays selected after the data changes.
                        createListOfDetectorLists();
                        refreshListAccordingToSelectedPartition();
                    }
                });
            }
        }
    };

    public DetectorsFragment() {
    }

    /**
     * The flag is saved in onSaveInstanceState and read back in onCreate, so a fragment recreated
     * through the empty constructor keeps camera mode.
     */
    public DetectorsFragment(boolean isCamScr) {
        isCameraScreen = isCamScr;
    }

    public static DetectorsFragment newInstance(String param1, String param2) {
        return new DetectorsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if (savedInstanceState != null) {
            isCameraScreen = savedInstanceState.getBoolean(IS_CAMERA_SCREEN_KEY);
        }
        
        // Every creation starts on the all-partitions view.
        mCurrentPartition = 0;
        createListOfDetectorLists();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshListAccordingToSelectedPartition();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(IS_CAMERA_SCREEN_KEY, isCameraScreen);
        super.onSaveInstanceState(outState);
    }

    /**
     * Does nothing when there is no RGSystem instance, leaving earlier lists in place. Example: on
     * the camera screen with two partitions, each group holds that partition's cameras followed by
     * its zones that have PirCam set; a zone that belongs to both partitions appears in both
     * groups.
     */
    private void createListOfDetectorLists() {
        RGSystem system = RGSystem.getInstance();
        if (system != null) {
            mDetectorList = new ArrayList<ArrayList<Object>>();

            if (system.getPartitions() != null && system.getPartitions().size() != 0) {
                ArrayList<String> partOptions = new ArrayList<String>();
                for (PartStsOrCtrl part : system.getPartitions()) {
                    ArrayList<Object> partZones = new ArrayList<Object>();
                    // Camera screen: cameras are added first, then zones with a non-null PirCam.
                    if (isCameraScreen) {
                        if (system.getCameras() != null) {
                            for (TCPCamera cam : system.getCameras()) {
                                if (system.isCameraInPartition(cam, part.ID)) {
                                    partZones.add(cam);
                                }
                            }
                        }
                        if (system.getZones() != null) {
                            for (TCPZone zone : system.getZones()) {
                                if (zone.PirCam != null) {
                                    if (system.isZoneInPartition(zone, part.ID)) {
                                        partZones.add(zone);
                                    }
                                }
                            }
                        }
                    } else {
                        if (system.getZones() != null) {
                            for (TCPZone zone : system.getZones()) {
                                if (RGSystem.getInstance().isZoneInPartition(zone, part.ID)) {
                                    partZones.add(zone);
                                }
                            }
                        }
                    }

                    // The name is added in the same iteration as the group, so mHeaders.get(i)
                    // labels mDetectorList.get(i).
                    partOptions.add(RGSystem.getInstance().getPartitionName(part.ID));
                    mDetectorList.add(partZones);
                }

                mHeaders = partOptions;
            } else {
                // No partitions: a single ungrouped list. mHeaders is not touched on this path.
                ArrayList<Object> partZones = new ArrayList<Object>();
                if (isCameraScreen) {
                    if (system.getCameras() != null) {
                        partZones.addAll(system.getCameras());
                    }
                    if (system.getZones() != null) {
                        for (TCPZone zone : system.getZones()) {
                            if (zone.PirCam != null) {
                                partZones.add(zone);
                            }
                        }
                    }
                } else {
                    if (system.getZones() != null) {
                        partZones.addAll(system.getZones());
                    }
                }
                mDetectorList.add(partZones);
            }
        }
    }

    /**
     * True when the list is null, has no groups, or every group is empty; it decides which layout
     * onCreateView inflates.
     */
    private boolean isDetectorListEmpty() {
        boolean isEmpty = true;

        if (mDetectorList != null && mDetectorList.size() != 0) {
            for (ArrayList<Object> detectorsInPart : mDetectorList) {
                if (detectorsInPart.size() > 0) {
                    isEmpty = false;
                    break;
                }
            }
        }

        return isEmpty;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // The choice is made once per view creation; if a later broadcast fills the list, the
        // empty layout stays, because mListAdapter remains null.
        if (isDetectorListEmpty()) {
            view = inflater.inflate(R.layout.empty_list_layout, container, false);
            TextView message = (TextView) view.findViewById(R.id.emptyListViewMessage);
            if (isCameraScreen) {
                message.setText(R.string.empty_camera_list);
            } else {
                message.setText(R.string.empty_detector_list);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_detectors, container, false);

            StickyHeadersListView detectorListView = (StickyHeadersListView) view.findViewById(R.id.detector_list);
            mListAdapter = new DetectorListAdapter(getActivity(), mDetectorList, mHeaders, isCameraScreen);
            detectorListView.setAdapter(mListAdapter);
            mListAdapter.setOnItemClickInStickyHeaderListListener(this);

            Spinner filterSpiner = (Spinner) view.findViewById(R.id.detectors_sort_spinner);

            ArrayList<PartStsOrCtrl> partitions = RGSystem.getInstance().getPartitions();
            ArrayList<String> partOptions = null;
            // The spinner is offered only for more than one partition. Entry 0 is "all", followed
            // by the names in system order, so position n maps to group n-1.
            if (partitions != null && partitions.size() > 1) {
                partOptions = new ArrayList<String>();
                partOptions.add(getString(R.string.all_partitions));

                for (PartStsOrCtrl partition : partitions) {
                    partOptions.add(RGSystem.getInstance().getPartitionName(partition.ID));
                }
            }

            if (partOptions != null && partOptions.size() != 0) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, partOptions);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                filterSpiner.setAdapter(adapter);
                filterSpiner.setOnItemSelectedListener(this);
            } else {
                // Without a filter, the spinner is hidden and the list is stretched to fill its
                // parent.
                filterSpiner.setVisibility(View.INVISIBLE);
                detectorListView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button behaves like back. Any other item returns false so another handler
        // can take it.
        int id = item.getItemId();
        boolean isEventHandled = false;
        switch (id) {
            case android.R.id.home:
                getActivity().onBackPressed();
                isEventHandled = true;
                break;
            default:
                isEventHandled = false;
                break;
        }
        return isEventHandled;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Registered here and unregistered in onDetach, tied to the same activity.
        IntentFilter filter = new IntentFilter(RGSystem.DETECTORS_STATUS_CHANGED_BROADCAST);
        activity.registerReceiver(detectorsHasChangedReceiver, filter);
    }

    @Override
    public void onDetach() {
        // The open bypass dialog is dismissed so it does not outlive the fragment's attachment.
        if (bypassDialog != null) {
            bypassDialog.dismiss();
        }
        getActivity().unregisterReceiver(detectorsHasChangedReceiver);

        super.onDetach();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Choosing the position already shown, including the spinner's starting position 0,
        // triggers no refresh.
        if (position != mCurrentPartition) {
            mCurrentPartition = position;
            refreshListAccordingToSelectedPartition();
        }
    }

    /**
     * Example: position 2 passes a single group, mDetectorList.get(1), with header
     * mHeaders.get(1); position 0 passes the full lists unchanged.
     */
    private void refreshListAccordingToSelectedPartition() {
        ArrayList<ArrayList<Object>> detectorList = null;
        ArrayList<String> headers = null;
        if (mCurrentPartition == 0) {
            detectorList = mDetectorList;
            headers = mHeaders;
        } else {
            detectorList = new ArrayList<ArrayList<Object>>();
            // If the position is out of range, the result is an empty list rather than an
            // exception.
            if ((mCurrentPartition - 1) >= 0 && (mCurrentPartition - 1) < mDetectorList.size()) {
                detectorList.add(mDetectorList.get(mCurrentPartition - 1));
            }

            headers = new ArrayList<String>();
            if ((mCurrentPartition - 1) >= 0 && (mCurrentPartition - 1) < mHeaders.size()) {
                headers.add(mHeaders.get(mCurrentPartition - 1));
            }
        }

        if (mListAdapter != null) {
            mListAdapter.updateList(detectorList, headers);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

	@Override
	public void onItemClickInStickyHeaderList(AdapterView<?> parent, View view, int section, int row, long id) {
        // Camera screen: a row opens the camera view for the tapped zone or camera.
        if (isCameraScreen) {
            String title;
            int zoneOrCameraId;

            // Rows that are neither a zone nor a camera are ignored.
            Object detectorObj = mListAdapter.getRowItem(section, row);
            if (detectorObj instanceof TCPZone) {
                TCPZone zone = (TCPZone) detectorObj;
                title = zone.Name;
                zoneOrCameraId = zone.ID;
            } else if (detectorObj instanceof TCPCamera) {
                TCPCamera camera = (TCPCamera) detectorObj;
                title = camera.Name;
                zoneOrCameraId = camera.ID;
            } else {
                return;
            }

            // Replaces the container's content and adds the change to the back stack, so back
            // returns to this list; the activity title becomes the item's name.
            Fragment fragment = new CameraFragment(CameraFragment.CameraScreenType.CAMERA_TYPE, zoneOrCameraId);
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.frame_container, fragment).addToBackStack(null).commit();

            getActivity().setTitle(title);
        } else {
            // Detector screen: only zones lead to the bypass dialog.
            Object detectorObj = mListAdapter.getRowItem(section, row);
            if (detectorObj instanceof TCPZone) {
                zoneToBypass = (TCPZone) detectorObj;

                String title = getString(R.string.detector_bypass);
                String messege, okBtnTitle;
                boolean cancelUsed = true;
                RiscoAlertDialog.OnButtonPressedListener buttonListener = null;
                // When bypass is allowed for the zone's partitions, the dialog gets Cancel and
                // this fragment as listener. Otherwise it is an OK-only notice with a null
                // listener, so zoneToBypass stays set until the next tap.
                if (RGSystem.getInstance().shouldAllowDetectorsBypass(zoneToBypass.PartAssociationCSV)) {
                    buttonListener = this;
                    String zoneStateTx = getString(R.string.ready);
                    TZStatusCode zoneStatusCode = zoneToBypass.Status.code;
                    // Message choice: status On is described as "open" with a bypass offer; Bypass
                    // offers unbypass; any other status is described as "ready" with a bypass
                    // offer.
                    if (zoneStatusCode == TZStatusCode.On) {
                        zoneStateTx = getString(R.string.open);
                        messege = getString(R.string.bypass_message, zoneToBypass.Name, zoneStateTx);
                        okBtnTitle = getString(R.string.bypass);
                    } else if (zoneStatusCode == TZStatusCode.Bypass) {
                        messege = getString(R.string.unbypass_message, zoneToBypass.Name);
                        okBtnTitle = getString(R.string.unbypass);
                    } else {
                        messege = getString(R.string.bypass_message, zoneToBypass.Name, zoneStateTx);
                        okBtnTitle = getString(R.string.bypass);
                    }
                } else {
                    okBtnTitle = getString(R.string.ok);
                    cancelUsed = false;
                    TZStatusCode zoneStatusCode = zoneToBypass.Status.code;
                    if (zoneStatusCode == TZStatusCode.Bypass) {
                        messege = getString(R.string.unbypass_message_sys_not_disarmed, zoneToBypass.Name);
                    } else {
                        messege = getString(R.string.bypass_message_sys_not_disarmed, zoneToBypass.Name);
                    }
                }

                bypassDialog = new RiscoAlertDialog(getActivity(), title, messege, okBtnTitle, cancelUsed);
                bypassDialog.setButtonListener(buttonListener);
                bypassDialog.show();
            }
        }
	}

    @Override
    public void onPositiveButtonPressed() {
        // The status is flipped in place on the zone object so the request carries the new value:
        // Bypass becomes UnBypass, and any other status, such as On, becomes Bypass. The previous
        // value is saved for rollback.
        bypassDialog = null;

        String title = getString(R.string.updating);
        DialogManager.getInstance().showLoadingDialog(getActivity(), title);

        oldZoneToBypassStatus = zoneToBypass.Status.code;
        if (zoneToBypass.Status.code == TZStatusCode.Bypass) {
            zoneToBypass.Status.code = TZStatusCode.UnBypass;
        } else {
            zoneToBypass.Status.code = TZStatusCode.Bypass;
        }

        ArrayOfTCPZone zones = new ArrayOfTCPZone();
        zones.add(zoneToBypass);
        // A new client is built per request from the stored user credentials and the system URL.
        // Its answer arrives in onRequestDone or onRequestFaild with this fragment as listener.
        WURequestClient client = new WURequestClient(RGUser.getInstance().getUserName(), RGUser.getInstance().getPassword(), RGSystem.getInstance().getElasURL());

        client.CPSetZoneBypassStatus(RGSystem.getInstance().getPinCode(), zones, this);
    }

    @Override
    public void onNegativeButtonPressed() {
        // Cancel leaves the zone's status untouched and just drops the selection.
        bypassDialog = null;
        zoneToBypass = null;

    }

    @Override
    public void onRequestDone(Object response) {
        // The loading dialog shown in onPositiveButtonPressed is closed before the response is
        // inspected.
        DialogManager.getInstance().dismissDialog();

        // A response of any other type ends handling here, with the zone simply dropped.
        if (!(response instanceof CPSetZoneBypassStatusResponse)) {
            zoneToBypass = null;
            return;
        }

        CPSetZoneBypassStatusResponse zoneBypassResponse = (CPSetZoneBypassStatusResponse) response;
        TASErrorCode errCode = zoneBypassResponse.CPSetZoneBypassStatusResult.code;

        // A server error code goes through onRequestFaild, which restores the old status and shows
        // the translated message. On success, the system state is updated from the returned
        // report.
        if (errCode != TASErrorCode.ASNoError) {
            String error = GeneralMethods.stringFromTASError(getActivity(), errCode);
            this.onRequestFaild(error);
        } else {
            RGSystem.getInstance().setSystemStateAfterSetRequests(zoneBypassResponse.Rep);
        }

        zoneToBypass = null;
    }

    @Override
    public void onRequestFaild(String error) {
        // The zone may already be cleared; when it is set, its pre-toggle status is written back
        // before the error dialog is shown.
        if (zoneToBypass != null) {
            zoneToBypass.Status.code = oldZoneToBypassStatus;
            zoneToBypass = null;
        }
        
        DialogManager.getInstance().showErrorDialog(getActivity(), error, getString(R.string.connection_error));
    }
}

/*
 * Tests the detectors and cameras lists, and the arming path that leads to the detectors, against
 * ElasStandIn's DemoPanel. shown() renders every adapter position and writes disabled positions as
 * "# name" headers, so whole lists can be compared with plain string lists. icon() reads the
 * drawable resource of a named row. The bypass tests confirm the row's dialog and then wait for
 * the panel's zone status to change. A PIN that the panel refuses must leave both the row and the
 * zone as they were.
 */
package com.fendavel.irisco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.eltanix.wurequest.client.PartArmState.PartArmStateCode;
import com.eltanix.wurequest.client.TCPZone;
import com.eltanix.wurequest.client.TASError.TASErrorCode;
import com.eltanix.wurequest.client.TZStatus.TZStatusCode;
import com.eltanix.wurequest.standin.DemoPanel;
import com.eltanix.wurequest.standin.ElasStandIn;
import com.fendavel.irisco.adapters.DetectorListAdapter;
import com.fendavel.irisco.fregments.DetectorsFragment;
import com.fendavel.iriscomodulelib.module.GeneralMethods;
import com.fendavel.iriscomodulelib.module.RGSystem;

/** The detectors screen (list, filter, bypass), the cameras list and the not-ready path to the detectors. */
@RunWith(RobolectricTestRunner.class)
public class DetectorsScreenTest {
	private static final int FRONT_DOOR = 1;

	private AppDriver app;
	private DemoPanel panel;

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
		panel = app.server.getPanel();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	private ListView list() {
		return (ListView) app.activity.findViewById(R.id.detector_list);
	}

	/** The list as drawn: a header as "# name", a row as its name. */
	private List<String> shown() {
		// Idles first so that pending list updates land before the adapter is read. Each view is
		// built fresh with a null convertView.
		app.idle();
		ListAdapter adapter = list().getAdapter();
		ArrayList<String> texts = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, list());
			String name = ((TextView) view.findViewById(R.id.detectorName)).getText().toString();
			// Headers are told apart from rows only by isEnabled returning false for them.
			texts.add(adapter.isEnabled(i) ? name : "# " + name);
		}
		return texts;
	}

	private int position(String name) {
		// indexOf returns the first match, so a name repeated across partitions, such as Smoke
		// detector, resolves to its first section.
		int position = shown().indexOf(name);
		assertTrue(name + " is not listed", position >= 0);
		return position;
	}

	/** The drawable resource of the row's icon. */
	private int icon(String name) {
		int position = position(name);
		View view = list().getAdapter().getView(position, null, list());
		// getCreatedFromResId is Robolectric's record of the resource that a drawable was loaded
		// from.
		return shadowOf(((ImageView) view.findViewById(R.id.detectorImage)).getDrawable()).getCreatedFromResId();
	}

	private void openDetectors() {
		app.login();
		app.openScreen(R.string.nav_drawer_items_2);
		assertEquals(app.activity.getString(R.string.nav_drawer_items_2), app.activity.getTitle().toString());
	}

	@Test
	public void detectorsAreListedPerPartitionAndFilteredByTheSpinner() {
		openDetectors();
		assertEquals(Arrays.asList("# House", "Front door", "Living room", "Kitchen window", "Smoke detector",
				"# Garage", "Garage door", "Smoke detector", "# Office", "Office motion", "Smoke detector"), shown());
		assertEquals(R.drawable.detector_red, icon("Kitchen window"));
		assertEquals(R.drawable.detector_green, icon("Front door"));

		Spinner spinner = (Spinner) app.activity.findViewById(R.id.detectors_sort_spinner);
		// All partitions sits at 0 and one entry per partition follows, so index 2 is Garage in
		// the listed order.
		assertEquals(4, spinner.getCount());
		assertEquals(app.activity.getString(R.string.all_partitions), spinner.getItemAtPosition(0));
		spinner.setSelection(2);
		assertEquals(Arrays.asList("# Garage", "Garage door", "Smoke detector"), shown());
		spinner.setSelection(0);
		// Back at all partitions, the full eleven lines return, headers included.
		assertEquals(11, shown().size());
	}

	private static TCPZone zone(int id) {
		for (TCPZone zone : RGSystem.getInstance().getZones()) {
			if (zone.ID == id)
				return zone;
		}
		throw new AssertionError("no zone " + id);
	}

	/** A row view used again for another kind of row shows it as a new view does. */
	@Test
	public void aReusedRowViewShowsItsNewRowAsANewViewDoes() {
		openDetectors();
		ArrayList<ArrayList<Object>> sections = new ArrayList<ArrayList<Object>>();
		sections.add(new ArrayList<Object>(Arrays.asList("Doors", zone(FRONT_DOOR))));
		sections.add(new ArrayList<Object>(Arrays.asList(zone(4))));
		// There are two sections: the first holds the inline header "Doors" and then a zone, the
		// second holds zone 4 alone. The names list gives the first section no name and the second
		// Garage.
		DetectorListAdapter adapter = new DetectorListAdapter(app.activity, sections, new ArrayList<String>(Arrays.asList(null, "Garage")), false);

		// the inline header "Doors" at 1, Front door at 2
		View row = adapter.getView(2, adapter.getView(1, null, list()), list());
		View newRow = adapter.getView(2, null, list());
		assertEquals(newRow.findViewById(R.id.detectorImage).getVisibility(), row.findViewById(R.id.detectorImage).getVisibility());
		float textSize = ((TextView) newRow.findViewById(R.id.detectorName)).getTextSize();
		assertEquals(textSize, ((TextView) row.findViewById(R.id.detectorName)).getTextSize(), 0);

		// the first section's header has no name; Garage's at 3
		View header = adapter.getView(3, adapter.getView(0, null, list()), list());
		assertEquals(View.VISIBLE, header.findViewById(R.id.detectorName).getVisibility());
		assertEquals(View.VISIBLE, header.findViewById(R.id.headerLine).getVisibility());
		assertEquals("Garage", ((TextView) header.findViewById(R.id.detectorName)).getText().toString());
	}

	@Test
	public void aZoneIsBypassedAndUnbypassed() {
		openDetectors();
		app.clickRow(list(), position("Front door"));
		assertEquals("Detector Front door is closed. Bypass it?", app.dialogBody());
		app.clickDialogButton(R.id.alertPositiveButton);
		// Both conditions must hold: the panel's zone reaches Bypass and the dialog has closed, so
		// the icon read next reflects the result.
		app.waitFor(() -> panel.getZoneStatus(FRONT_DOOR) == TZStatusCode.Bypass && app.dialogBody() == null);
		assertEquals(R.drawable.detector_bypassed, icon("Front door"));

		app.clickRow(list(), position("Front door"));
		assertEquals("Detector Front door is bypassed. Remove the bypass?", app.dialogBody());
		app.clickDialogButton(R.id.alertPositiveButton);
		app.waitFor(() -> panel.getZoneStatus(FRONT_DOOR) == TZStatusCode.Off && app.dialogBody() == null);
		assertEquals(R.drawable.detector_green, icon("Front door"));
	}

	@Test
	public void aRefusedBypassPutsTheRowBack() {
		openDetectors();
		// the panel no longer takes the PIN the app holds
		RGSystem.getInstance().setPinCode("0000");
		app.clickRow(list(), position("Front door"));
		app.clickDialogButton(R.id.alertPositiveButton);
		// The expected text is built by the app's own mapping for an auth-rejected error, so the
		// test follows its wording.
		String refusal = GeneralMethods.stringFromTASError(app.activity, TASErrorCode.ASCPAuthRejectedRequest);
		app.waitFor(() -> refusal.equals(app.dialogBody()));
		assertEquals(R.drawable.detector_green, icon("Front door"));
		assertEquals(TZStatusCode.Off, panel.getZoneStatus(FRONT_DOOR));
	}

	@Test
	public void theCamerasListHoldsTheIpCamerasAndThePirCamZones() {
		app.login();
		app.openScreen(R.string.nav_drawer_items_1);
		assertEquals(app.activity.getString(R.string.nav_drawer_items_1), app.activity.getTitle().toString());
		assertEquals(Arrays.asList("# House", "Entrance camera", "Living room", "# Garage", "Garage camera"), shown());
		assertEquals(R.drawable.cameras_video_icon, icon("Entrance camera"));
		assertEquals(R.drawable.cameras_stills_icon, icon("Living room"));
	}

	@Test
	public void armingWithSeveralOpenZonesOpensTheDetectorsScreen() {
		// Front door is opened before login. Kitchen window is already open, as its red icon in
		// the first test shows, so arming faces two open zones.
		panel.setZoneOpen(FRONT_DOOR, true);
		app.login();
		// Called after login and before the arm click, so the rest of the test runs with the
		// status refresh stopped.
		AppDriver.stopStatusRefresh();
		app.click(R.id.imageArmed);
		String body = app.dialogBody();
		assertTrue(body, body.contains("Front door") && body.contains("Kitchen window"));
		app.clickDialogButton(R.id.alertPositiveButton);
		assertTrue(app.screen() instanceof DetectorsFragment);
		assertEquals(app.activity.getString(R.string.nav_drawer_items_2), app.activity.getTitle().toString());
		assertEquals(R.drawable.detector_red, icon("Front door"));
		// Confirming only opens the detectors screen; partition 1 must still be disarmed.
		assertEquals(PartArmStateCode.Disarm, panel.getArmState(1));
	}
}

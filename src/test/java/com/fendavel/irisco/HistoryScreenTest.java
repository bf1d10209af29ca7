/*
 * Robolectric tests of the history screen. Each test starts with an AppDriver that logs in and
 * opens the drawer item the tests treat as history, and the driver is stopped afterwards. The
 * helpers read the list's adapter after app.idle() and keep only TCPLogRecord items, so section
 * headers and the trailing load-more row are dropped. Those events are then compared with the
 * event log and video events of the panel served by app.server. The tests cover the three tabs,
 * day section headers, paging with load more, opening an event's images in CameraFragment, the
 * error for an unknown video id, and the action bar's navigation mode as screens change.
 */
package com.fendavel.irisco;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.wurequest.client.TASError.TASErrorCode;
import com.eltanix.wurequest.client.TCPLogRecord;
import com.eltanix.wurequest.client.VideoEvent;
import com.fendavel.irisco.adapters.HistoryListAdapter;
import com.fendavel.irisco.fregments.CameraFragment;
import com.fendavel.irisco.fregments.HistoryFragment;
import com.fendavel.iriscomodulelib.module.GeneralMethods;
import com.fendavel.iriscomodulelib.module.VideoEventManager;

/** The history screen: its tabs, paging through the log and an event's images. */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreenTest {
	/** The stand-in's log: 250 records, served 100 a page. */
	private static final int TOTAL = 250;
	/**
	 * Size of the first page; with TOTAL 250, paging goes 100, then 200, then 250, so load more is
	 * clicked exactly twice.
	 */
	private static final int PAGE = 100;

	/**
	 * A new driver for each test; its server field gives the panel whose log and video events the
	 * assertions are checked against.
	 */
	private AppDriver app;

	@Before
	public void setUp() throws Exception {
		app = new AppDriver();
		// Login has to finish before the drawer can open the history screen.
		app.login();
		app.openScreen(R.string.nav_drawer_items_4);
	}

	@After
	public void tearDown() {
		app.stop();
	}

	private ActionBar actionBar() {
		return app.activity.getActionBar();
	}

	private ListView list() {
		return (ListView) app.activity.findViewById(R.id.history_list);
	}

	/** The events the list shows, in order. */
	private List<TCPLogRecord> shown() {
		// Idling first lets work queued by a tab change or a page load reach the adapter before it
		// is read.
		app.idle();
		ListAdapter adapter = list().getAdapter();
		ArrayList<TCPLogRecord> events = new ArrayList<TCPLogRecord>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// instanceof is false for header items and for the null load-more item, so only event
			// rows are kept.
			if (adapter.getItem(i) instanceof TCPLogRecord)
				events.add((TCPLogRecord) adapter.getItem(i));
		}
		return events;
	}

	/** The list's last row is "load more". */
	private boolean loadMoreShown() {
		app.idle();
		// The load-more row, when present, is the adapter's last position.
		int last = list().getAdapter().getCount() - 1;
		// Scrolling to the position first lets app.row return a laid-out view for it.
		list().setSelection(last);
		View row = app.row(list(), last);
		// Two checks must both hold: a null item at the last position, and row text equal to
		// load_more; when the last row is an event, the result is false.
		return list().getAdapter().getItem(last) == null && row != null
				&& app.activity.getString(R.string.load_more).equals(((TextView) row.findViewById(R.id.event_text)).getText().toString());
	}

	private void clickRow(int position) {
		list().setSelection(position);
		app.clickRow(list(), position);
	}

	private void clickEvent(TCPLogRecord event) {
		for (int i = 0; i < list().getAdapter().getCount(); i++) {
			// The match is by identity (==), so the record passed in must be the very object the
			// adapter holds, as returned by shown().
			if (list().getAdapter().getItem(i) == event) {
				clickRow(i);
				return;
			}
		}
		// An AssertionError makes a missing event count as a test failure.
		throw new AssertionError("not listed: " + event.EventName);
	}

	private List<TCPLogRecord> withVideo() {
		ArrayList<TCPLogRecord> result = new ArrayList<TCPLogRecord>();
		for (TCPLogRecord event : shown()) {
			// A non-null ViUID marks an event that has video.
			if (event.ViUID != null)
				result.add(event);
		}
		return result;
	}

	private List<TCPLogRecord> withPriority(List<TCPLogRecord> events, int priority) {
		ArrayList<TCPLogRecord> result = new ArrayList<TCPLogRecord>();
		for (TCPLogRecord event : events) {
			// Filters by the Priority number itself: tab 1 is checked against priority 1 and tab 2
			// against priority 0, so tab index and priority differ.
			if (event.Priority == priority)
				result.add(event);
		}
		return result;
	}

	/** The images the stand-in holds for this video event. */
	private int count(String uid) {
		// Linear search by UID; when no video event matches, 0 is returned, so a caller's images >
		// 0 check fails instead of throwing.
		for (VideoEvent e : app.server.getPanel().getVideoEvents()) {
			if (e.UID.equals(uid))
				return VideoEventManager.numberOfImagesInEvent(e);
		}
		return 0;
	}

	@Test
	public void theTabsFilterByPriority() {
		// Tab 0 shows the whole first page; tab 1 and tab 2 must show exactly the priority-1 and
		// priority-0 subsets of that page, in the same order. The non-empty checks keep those
		// equalities from passing on empty lists.
		assertEquals(ActionBar.NAVIGATION_MODE_TABS, actionBar().getNavigationMode());
		assertEquals(3, actionBar().getTabCount());
		List<TCPLogRecord> all = shown();
		assertEquals(PAGE, all.size());

		actionBar().getTabAt(1).select();
		List<TCPLogRecord> troubles = shown();
		assertTrue(troubles.size() > 0);
		assertEquals(withPriority(all, 1), troubles);

		actionBar().getTabAt(2).select();
		List<TCPLogRecord> alarms = shown();
		assertTrue(alarms.size() > 0);
		assertEquals(withPriority(all, 0), alarms);

		actionBar().getTabAt(0).select();
		assertEquals(all, shown());
	}

	@Test
	public void eachEventsDayLabelIsTheOneOverItsSection() {
		HistoryListAdapter adapter = (HistoryListAdapter) list().getAdapter();
		String label = null;
		int event = 0;
		int days = 0;
		// Walks every adapter position, keeping the text of the latest section header, and checks
		// each event's header view against it.
		for (int i = 0; i < adapter.getCount(); i++) {
			String text = ((TextView) adapter.getView(i, null, list()).findViewById(R.id.event_text)).getText().toString();
			if (adapter.isSectionHeader(i)) {
				label = text;
				days++;
			} else if (adapter.getItem(i) instanceof TCPLogRecord) {
				// getHeaderView is indexed by the event's running count, not by its adapter
				// position, so event++ advances only on event rows.
				View header = adapter.getHeaderView(event++, null, list());
				assertEquals(label, ((TextView) header.findViewById(R.id.event_text)).getText().toString());
			}
		}
		assertEquals(PAGE, event);
		// days > 1 makes sure the page spans more than one section, so a header carried over to a
		// later day would be caught.
		assertTrue(days > 1);
	}

	@Test
	public void aSecondLoginInTheSameProcessListsEachEventOnce() {
		// Relaunching in the same process must still list exactly PAGE events, not a second copy
		// of the page added to the first.
		app.relaunch();
		app.waitFor(() -> app.activity.findViewById(R.id.drawer_layout) != null);
		app.openScreen(R.string.nav_drawer_items_4);
		assertEquals(PAGE, shown().size());
	}

	@Test
	public void loadMoreFetchesTheNextPageUntilTheTotal() {
		List<TCPLogRecord> log = app.server.getPanel().getEventLog();
		// Trace: loaded=100 expects min(200,250)=200; loaded=200 expects min(300,250)=250;
		// loaded=300 ends the loop.
		for (int loaded = PAGE; loaded < TOTAL; loaded += PAGE) {
			assertTrue(loadMoreShown());
			final int expected = Math.min(loaded + PAGE, TOTAL);
			clickRow(list().getAdapter().getCount() - 1);
			// expected is final so the lambda can capture it; waitFor polls until the new page has
			// been appended.
			app.waitFor(() -> shown().size() == expected);
		}
		List<TCPLogRecord> events = shown();
		// All 250 events must follow the server log's order, checked by LineNumber, and no
		// load-more row may remain.
		for (int i = 0; i < TOTAL; i++)
			assertEquals(log.get(i).LineNumber, events.get(i).LineNumber);
		assertTrue(!loadMoreShown());
	}

	@Test
	public void anEventWithVideoOpensItsImages() {
		TCPLogRecord event = withVideo().get(0);
		clickEvent(event);
		// Opening an event with video replaces the tabs with standard navigation and uses the
		// event name as the title.
		app.waitFor(() -> app.screen() instanceof CameraFragment);
		assertEquals(event.EventName, app.activity.getTitle().toString());
		assertEquals(ActionBar.NAVIGATION_MODE_STANDARD, actionBar().getNavigationMode());

		int images = count(event.ViUID);
		assertTrue(images > 0);
		LinearLayout strip = (LinearLayout) app.activity.findViewById(R.id.linearLayoutThumbnailsStripe);
		// One thumbnail per image the panel holds for this video id, and the counter starts at
		// "1/" followed by the total.
		assertEquals(images, strip.getChildCount());
		assertEquals("1/" + images, ((TextView) app.activity.findViewById(R.id.textViewThumbnailNumber)).getText().toString());
		// Waits until every thumbnail has a drawable, then checks that the main image is loaded as
		// well.
		app.waitFor(() -> {
			for (int i = 0; i < strip.getChildCount(); i++) {
				if (((ImageView) strip.getChildAt(i).findViewById(R.id.cameraImageThumbnail)).getDrawable() == null)
					return false;
			}
			return true;
		});
		assertNotNull(((ImageView) app.activity.findViewById(R.id.CameraImageView)).getDrawable());
	}

	@Test
	public void anUnknownUidShowsTheServiceError() {
		TCPLogRecord event = shown().get(0);
		// Edits the record the adapter holds, so clicking it asks the service for a video id it
		// does not have.
		event.ViUID = "no-such-event";
		clickEvent(event);
		// The expected text is what GeneralMethods maps ASNoRecordFound to; the screen must stay
		// on HistoryFragment.
		String error = GeneralMethods.stringFromTASError(app.activity, TASErrorCode.ASNoRecordFound);
		app.waitFor(() -> error.equals(app.dialogBody()));
		assertTrue(app.screen() instanceof HistoryFragment);
	}

	@Test
	public void backFromTheImagesAnotherEventOpensItsImages() {
		clickEvent(withVideo().get(0));
		app.waitFor(() -> app.screen() instanceof CameraFragment);
		// Back must restore both the history title and tab navigation, and a second video event
		// must still open; this needs at least two events with video on the first page.
		app.activity.onBackPressed();
		app.idle();
		assertEquals(app.activity.getString(R.string.nav_drawer_items_4), app.activity.getTitle().toString());
		assertEquals(ActionBar.NAVIGATION_MODE_TABS, actionBar().getNavigationMode());

		clickEvent(withVideo().get(1));
		app.waitFor(() -> app.screen() instanceof CameraFragment);
	}

	@Test
	public void leavingHistoryPutsBackStandardNavigation() {
		assertEquals(ActionBar.NAVIGATION_MODE_TABS, actionBar().getNavigationMode());
		// Moving to another drawer item must turn tab navigation back to standard.
		app.openScreen(R.string.nav_drawer_items);
		assertEquals(ActionBar.NAVIGATION_MODE_STANDARD, actionBar().getNavigationMode());
	}

	@Test
	public void theAlarmImagesOverHistoryShowNoTabs() {
		// The alarm images opened over history show standard navigation, with no tabs.
		app.openAlarmImages();
		assertEquals(ActionBar.NAVIGATION_MODE_STANDARD, actionBar().getNavigationMode());
	}
}

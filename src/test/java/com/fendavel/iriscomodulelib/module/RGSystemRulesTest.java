/*
 * Checks how RGSystem turns panel data into what the app shows, using Robolectric for an Android
 * context. Small builders make partition and group objects, and two codeFor helpers load them into
 * the shared RGSystem instance and read back the status code. The tests cover the status code
 * (from partitions or from the system status alone), merged groups, bypass permission, zone
 * membership and the PIN timeout. Each test sets all the state it reads, because the singleton
 * keeps state between tests.
 */
package com.fendavel.iriscomodulelib.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.eltanix.wurequest.client.ArrayOfGroupStsOrCtrl;
import com.eltanix.wurequest.client.ExtendedCPStatus;
import com.eltanix.wurequest.client.GroupState;
import com.eltanix.wurequest.client.GroupStsOrCtrl;
import com.eltanix.wurequest.client.PartAlarmState;
import com.eltanix.wurequest.client.PartArmState;
import com.eltanix.wurequest.client.PartReadyState;
import com.eltanix.wurequest.client.PartStsOrCtrl;
import com.eltanix.wurequest.client.TCPStateReply;
import com.eltanix.wurequest.client.TCPZone;
import com.eltanix.wurequest.client.TSysStatus;
import com.fendavel.iriscomodulelib.module.RGSystem.SystemStatusCode;

/** The rules the screens rest on: status code, global groups, bypass permission, a zone's partitions, PIN timeout. */
@RunWith(RobolectricTestRunner.class)
public class RGSystemRulesTest {
	private RGSystem system;

	@Before
	public void setUp() {
		// The instance is created only once and reused by later tests, so each test must overwrite
		// the partitions or status it depends on.
		if (RGSystem.getInstance() == null) {
			RGSystem.initialize(RuntimeEnvironment.getApplication(), "http://127.0.0.1:1/", "100");
		}
		system = RGSystem.getInstance();
		// Robolectric gives each test a new application object, so the context is rebound here on
		// every run.
		system.setContext(RuntimeEnvironment.getApplication());
	}

	/**
	 * Builds a partition whose Groups list holds the given groups in the given order; that order
	 * matters for the merge test.
	 */
	private static PartStsOrCtrl part(int id, PartArmState.PartArmStateCode arm, PartReadyState.PartReadyStateCode ready,
			PartAlarmState.PartAlarmStateCode alarm, GroupStsOrCtrl... groups) {
		PartStsOrCtrl part = new PartStsOrCtrl();
		part.ID = id;
		part.ArmedState = new PartArmState();
		part.ArmedState.code = arm;
		part.ReadyState = new PartReadyState();
		part.ReadyState.code = ready;
		part.AlarmState = new PartAlarmState();
		part.AlarmState.code = alarm;
		part.Groups = new ArrayOfGroupStsOrCtrl();
		part.Groups.addAll(Arrays.asList(groups));
		return part;
	}

	/**
	 * A partition that is away-ready with no alarm, so only its arm state affects the result.
	 */
	private static PartStsOrCtrl part(int id, PartArmState.PartArmStateCode arm) {
		return part(id, arm, PartReadyState.PartReadyStateCode.AwayReady, PartAlarmState.PartAlarmStateCode.NoAlarm);
	}

	private static GroupStsOrCtrl group(int id, GroupState.GroupStateCode state) {
		GroupStsOrCtrl group = new GroupStsOrCtrl();
		group.ID = id;
		group.State = new GroupState();
		group.State.code = state;
		return group;
	}

	/**
	 * Loads the partitions and then calls assignSystemStatusCode explicitly, because the code is
	 * read right after.
	 */
	private SystemStatusCode codeFor(PartStsOrCtrl... parts) {
		system.setPartitions(new ArrayList<PartStsOrCtrl>(Arrays.asList(parts)));
		system.assignSystemStatusCode();
		return system.getSystemStatusCode();
	}

	/**
	 * Builds a system status reply with no partitions, to exercise the other source of the status
	 * code.
	 */
	private SystemStatusCode codeFor(TSysStatus.TSysStatusCode sysStat, boolean ready, boolean alarmPending, int bell) {
		ExtendedCPStatus status = new ExtendedCPStatus();
		status.ECReply = new TCPStateReply();
		status.ECReply.SysStat = new TSysStatus();
		status.ECReply.SysStat.code = sysStat;
		status.ECReply.SystemReady = ready;
		status.ECReply.AlmPend = alarmPending;
		status.ECReply.BellStat = bell;
		// Clears the partitions so the code comes only from SysStat, SystemReady, AlmPend and
		// BellStat. No assign call follows, so setSystemStatus alone is expected to set the code.
		system.setPartitions(null);
		system.setSystemStatus(status);
		return system.getSystemStatusCode();
	}

	@Test
	public void statusCodeFromPartitions() {
		assertEquals(SystemStatusCode.ARMED, codeFor(part(1, PartArmState.PartArmStateCode.AwayArm), part(2, PartArmState.PartArmStateCode.AwayArm)));
		assertEquals(SystemStatusCode.PARTIAL_ARMED, codeFor(part(1, PartArmState.PartArmStateCode.AwayArm), part(2, PartArmState.PartArmStateCode.Disarm)));
		assertEquals(SystemStatusCode.DISARMED, codeFor(part(1, PartArmState.PartArmStateCode.Disarm), part(2, PartArmState.PartArmStateCode.Disarm)));
		// One disarmed partition that is not ready turns the whole result into NOT_READY, not
		// DISARMED.
		assertEquals(SystemStatusCode.NOT_READY, codeFor(part(1, PartArmState.PartArmStateCode.Disarm),
				part(2, PartArmState.PartArmStateCode.Disarm, PartReadyState.PartReadyStateCode.NotReady, PartAlarmState.PartAlarmStateCode.NoAlarm)));
		// An audible alarm in one partition outranks the other partition's away arm.
		assertEquals(SystemStatusCode.ALARM, codeFor(part(1, PartArmState.PartArmStateCode.AwayArm),
				part(2, PartArmState.PartArmStateCode.Disarm, PartReadyState.PartReadyStateCode.AwayReady, PartAlarmState.PartAlarmStateCode.AudibleAlarm)));
	}

	@Test
	public void statusCodeFromSystemStatusWithoutPartitions() {
		assertEquals(SystemStatusCode.ARMED, codeFor(TSysStatus.TSysStatusCode.FullArm, true, false, 0));
		assertEquals(SystemStatusCode.PARTIAL_ARMED, codeFor(TSysStatus.TSysStatusCode.SysPStatP1, true, false, 0));
		assertEquals(SystemStatusCode.DISARMED, codeFor(TSysStatus.TSysStatusCode.Disarmed, true, false, 0));
		// The same Disarmed state gives NOT_READY once SystemReady is false.
		assertEquals(SystemStatusCode.NOT_READY, codeFor(TSysStatus.TSysStatusCode.Disarmed, false, false, 0));
		// ALARM needs both a pending alarm and a nonzero bell status; the next line, with bell 0,
		// stays ARMED.
		assertEquals(SystemStatusCode.ALARM, codeFor(TSysStatus.TSysStatusCode.FullArm, true, true, 1));
		assertEquals(SystemStatusCode.ARMED, codeFor(TSysStatus.TSysStatusCode.FullArm, true, true, 0));
	}

	@Test
	public void globalGroupsMergeAcrossPartitions() {
		// Group 2 appears in two partitions (Arm in disarmed partition 1, Ready in partition 2),
		// and group 4 appears only in the away-armed partition 3.
		system.setPartitions(new ArrayList<PartStsOrCtrl>(Arrays.asList(
				part(1, PartArmState.PartArmStateCode.Disarm, PartReadyState.PartReadyStateCode.AwayReady, PartAlarmState.PartAlarmStateCode.NoAlarm,
						group(2, GroupState.GroupStateCode.Arm), group(1, GroupState.GroupStateCode.Ready)),
				part(2, PartArmState.PartArmStateCode.Disarm, PartReadyState.PartReadyStateCode.AwayReady, PartAlarmState.PartAlarmStateCode.NoAlarm,
						group(2, GroupState.GroupStateCode.Ready), group(3, GroupState.GroupStateCode.NotReady)),
				part(3, PartArmState.PartArmStateCode.AwayArm, PartReadyState.PartReadyStateCode.AwayReady, PartAlarmState.PartAlarmStateCode.NoAlarm,
						group(4, GroupState.GroupStateCode.NotReady)))));
		ArrayList<GroupStsOrCtrl> groups = system.getGlobalGroups();
		// Duplicate IDs merge, so IDs 1 to 4 give four entries.
		assertEquals(4, groups.size());
		// Group 2 is listed before group 1 in partition 1, yet ID 1 comes first, so the result is
		// not in input order.
		assertEquals(1, groups.get(0).ID);
		assertEquals(GroupState.GroupStateCode.Ready, groups.get(0).State.code);
		// armed in one partition, only ready in another: the global group is not armed
		assertEquals(GroupState.GroupStateCode.Ready, groups.get(1).State.code);
		assertEquals(GroupState.GroupStateCode.NotReady, groups.get(2).State.code);
		// a group only in an away-armed partition counts as armed
		assertEquals(GroupState.GroupStateCode.Arm, groups.get(3).State.code);
	}

	@Test
	public void bypassAllowedOnlyWhereAPartitionIsUnarmed() {
		// Called only to load the partitions and status; the returned code (PARTIAL_ARMED) is
		// ignored.
		codeFor(part(1, PartArmState.PartArmStateCode.AwayArm), part(2, PartArmState.PartArmStateCode.Disarm));
		assertFalse(system.shouldAllowDetectorsBypass("1"));
		assertTrue(system.shouldAllowDetectorsBypass("2"));
		// A list with at least one unarmed partition is enough to allow bypass.
		assertTrue(system.shouldAllowDetectorsBypass("1,2"));
		// no association: the global status (partial armed) decides
		assertFalse(system.shouldAllowDetectorsBypass(null));
		codeFor(part(1, PartArmState.PartArmStateCode.Disarm), part(2, PartArmState.PartArmStateCode.Disarm));
		assertTrue(system.shouldAllowDetectorsBypass(null));
	}

	@Test
	public void aZoneBelongsToTheListedPartitionsOnly() {
		TCPZone zone = new TCPZone();
		// Partition 1 does not match even though "10" starts with 1, so the entries are compared
		// whole, not by prefix.
		zone.PartAssociationCSV = "10,2";
		assertFalse(system.isZoneInPartition(zone, 1));
		assertTrue(system.isZoneInPartition(zone, 10));
		assertTrue(system.isZoneInPartition(zone, 2));
		// no association: the zone is the whole system's, as a camera without one is
		zone.PartAssociationCSV = null;
		assertTrue(system.isZoneInPartition(zone, 1));
	}

	@Test
	public void pinIsDueWhenNeverEnteredOrAfterThirtyMinutes() throws Exception {
		// After a reset the PIN counts as never entered and is due at once.
		system.resetLastPinCodeEnterTime();
		assertTrue(system.shouldEnterPinCode());
		system.updatePINCodeEnterTime();
		assertFalse(system.shouldEnterPinCode());
		// Sets the private entry time by reflection, so the test can place it in the past without
		// waiting.
		Field last = RGSystem.class.getDeclaredField("lastPinCodeEnterTime");
		last.setAccessible(true);
		// 29 and 32 minutes fall on either side of the thirty-minute limit named by the test.
		last.set(system, new Date(System.currentTimeMillis() - 29 * 60000L));
		assertFalse(system.shouldEnterPinCode());
		last.set(system, new Date(System.currentTimeMillis() - 32 * 60000L));
		assertTrue(system.shouldEnterPinCode());
	}
}

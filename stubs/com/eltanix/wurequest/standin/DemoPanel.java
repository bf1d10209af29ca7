// Stand-in for an alarm panel as the ELAS service sees it: one customer's panel state kept in
// memory (partitions, groups, zones, outputs, cameras, alert contacts, event log, video events),
// changed by the commands ElasStandIn receives. Part of the ELAS service stand-in.
package com.eltanix.wurequest.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;


import com.eltanix.wurequest.client.Alert;
import com.eltanix.wurequest.client.AlertGroup;
import com.eltanix.wurequest.client.ArrayOfAlert;
import com.eltanix.wurequest.client.ArrayOfAlertGroup;
import com.eltanix.wurequest.client.ArrayOfGroupStsOrCtrl;
import com.eltanix.wurequest.client.ArrayOfContentSeq;
import com.eltanix.wurequest.client.ArrayOfKVPair;
import com.eltanix.wurequest.client.ArrayOfString;
import com.eltanix.wurequest.client.ArrayOfTCPCamera;
import com.eltanix.wurequest.client.ArrayOfTCPDevice;
import com.eltanix.wurequest.client.ArrayOfTCPLogRecord;
import com.eltanix.wurequest.client.ArrayOfVideoEvent;
import com.eltanix.wurequest.client.ContentSeq;
import com.eltanix.wurequest.client.ExtendedCPStatus;
import com.eltanix.wurequest.client.GetCPEventLogExWithPagingResponse;
import com.eltanix.wurequest.client.GroupState;
import com.eltanix.wurequest.client.GroupState.GroupStateCode;
import com.eltanix.wurequest.client.GroupStsOrCtrl;
import com.eltanix.wurequest.client.HADevType;
import com.eltanix.wurequest.client.HADevType.HADevTypeCode;
import com.eltanix.wurequest.client.KVPair;
import com.eltanix.wurequest.client.PIRCamInfo;
import com.eltanix.wurequest.client.PartAlarmState;
import com.eltanix.wurequest.client.PartAlarmState.PartAlarmStateCode;
import com.eltanix.wurequest.client.PartArmState;
import com.eltanix.wurequest.client.PartArmState.PartArmStateCode;
import com.eltanix.wurequest.client.PartReadyState;
import com.eltanix.wurequest.client.PartReadyState.PartReadyStateCode;
import com.eltanix.wurequest.client.PartStsOrCtrl;
import com.eltanix.wurequest.client.SoapDate;
import com.eltanix.wurequest.client.TASError.TASErrorCode;
import com.eltanix.wurequest.client.TBool;
import com.eltanix.wurequest.client.TBool.TBoolCode;
import com.eltanix.wurequest.client.TCPCamera;
import com.eltanix.wurequest.client.TCPDevCol;
import com.eltanix.wurequest.client.TCPDevice;
import com.eltanix.wurequest.client.TCPLogRecord;
import com.eltanix.wurequest.client.TCPStateReply;
import com.eltanix.wurequest.client.TCPZone;
import com.eltanix.wurequest.client.TCustomerDetails;
import com.eltanix.wurequest.client.THADevice;
import com.eltanix.wurequest.client.TSysStatus;
import com.eltanix.wurequest.client.TSysStatus.TSysStatusCode;
import com.eltanix.wurequest.client.TZStatus;
import com.eltanix.wurequest.client.TZStatus.TZStatusCode;
import com.eltanix.wurequest.client.TZoneType;
import com.eltanix.wurequest.client.TZoneType.TZoneTypeCode;
import com.eltanix.wurequest.client.VideoEvent;

/** One customer's panel. Every method locks the panel; ElasStandIn holds the lock while it writes a reply. */
public class DemoPanel {
	private static final int PARTITION_DEV_TYPE = 21;

	public final String user;
	public final String password;
	public final String pin;
	public final String cpLoginId;
	private final String firstName;
	/** Where ElasStandIn serves the video events' images: imageUrl + UID + "/" + number + ".jpg". */
	private final String imageUrl;
	private String registrationId;

	private final LinkedHashMap<Integer, PartStsOrCtrl> partitions = new LinkedHashMap<Integer, PartStsOrCtrl>();
	private final ArrayOfTCPDevice partitionNames = new ArrayOfTCPDevice();
	private final ArrayList<TCPZone> zones = new ArrayList<TCPZone>();
	private final HashSet<Integer> openZones = new HashSet<Integer>();
	private final ArrayList<THADevice> devices = new ArrayList<THADevice>();
	private final HashMap<Integer, Integer> pulses = new HashMap<Integer, Integer>();
	private final ArrayOfTCPCamera cameras = new ArrayOfTCPCamera();
	private final ArrayList<Alert> alerts = new ArrayList<Alert>();
	private int nextAlertId = 1;
	/** Newest first, as the service pages it. */
	private final ArrayList<TCPLogRecord> log = new ArrayList<TCPLogRecord>();
	private long lastLogTime;
	/** Newest first. */
	private final ArrayList<VideoEvent> videoEvents = new ArrayList<VideoEvent>();
	private int nextVideoEvent = 1;

	DemoPanel(String user, String password, String pin, String cpLoginId, String firstName, String imageUrl) {
		this.user = user;
		this.password = password;
		this.pin = pin;
		this.cpLoginId = cpLoginId;
		this.firstName = firstName;
		this.imageUrl = imageUrl;
	}

	// ---- building the demo data (ElasStandIn) ----

	void addPartition(int id, String name, int... groupIds) {
		PartStsOrCtrl p = new PartStsOrCtrl();
		p.ID = id;
		p.ArmedState = new PartArmState();
		p.ArmedState.code = PartArmStateCode.Disarm;
		p.ReadyState = new PartReadyState();
		p.AlarmState = new PartAlarmState();
		p.AlarmState.code = PartAlarmStateCode.NoAlarm;
		if (groupIds.length > 0) {
			p.Groups = new ArrayOfGroupStsOrCtrl();
			for (int groupId : groupIds) {
				GroupStsOrCtrl g = new GroupStsOrCtrl();
				g.ID = groupId;
				g.State = new GroupState();
				g.State.code = GroupStateCode.Ready;
				p.Groups.add(g);
			}
		}
		partitions.put(id, p);
		TCPDevice name21 = new TCPDevice();
		name21.Num = id;
		name21.Desc = name;
		partitionNames.add(name21);
		update();
	}

	void addZone(int id, String name, TZoneTypeCode type, String partitionCsv, boolean open, boolean pirCam) {
		TCPZone z = new TCPZone();
		z.ID = id;
		z.Name = name;
		z.ZoneType = new TZoneType();
		z.ZoneType.code = type;
		z.Status = new TZStatus();
		z.Status.code = TZStatusCode.Off;
		z.PartAssociationCSV = partitionCsv;
		if (pirCam) {
			z.PirCam = new PIRCamInfo();
			z.PirCam.Compression = 1;
			z.PirCam.Resolution = 1;
			z.PirCam.Color = true;
			z.PirCam.TotalPictures = 3;
			z.PirCam.DiffPictures = 1;
		}
		zones.add(z);
		if (open) {
			openZones.add(id);
		}
		update();
	}

	void addDevice(int id, String name, HADevTypeCode type) {
		THADevice d = new THADevice();
		d.ID = id;
		d.Name = name;
		d.DeviceType = new HADevType();
		d.DeviceType.code = type;
		d.LastCmd = new TBool();
		d.LastCmd.code = TBoolCode.False;
		devices.add(d);
	}

	/** Camera parameters as the camera view reads them; the camera stand-in (DemoCamera) serves http on 127.0.0.1:port and, with a tcpPort other than -1, its device protocol there. */
	void addCamera(int id, String name, int type, String partitionCsv, int port, int tcpPort) {
		TCPCamera c = new TCPCamera();
		c.ID = id;
		c.Name = name;
		c.Text = name;
		c.Type = type;
		c.PartAssociationCSV = partitionCsv;
		c.CameraParameters = new ArrayOfKVPair();
		String[][] params = { { "lookinUri", "http://127.0.0.1:" + port + "/" }, { "dahuaTCPPort", "" + tcpPort },
				{ "user", DemoCamera.USER }, { "pass", DemoCamera.PASSWORD }, { "model", "DEMO-CAM" } };
		for (String[] param : params) {
			if (param[1].equals("-1")) {
				continue;
			}
			KVPair kv = new KVPair();
			kv.key = param[0];
			kv.val = param[1];
			c.CameraParameters.add(kv);
		}
		cameras.add(c);
	}

	void addAlert(String contact, String email, String phone) {
		Alert a = new Alert();
		a.PanelUserId = 1;
		a.Contact = contact;
		a.Email = email;
		a.Phone = phone;
		a.LangId = "en";
		a.ActiveGroupsPerEmail = new ArrayOfAlertGroup();
		a.ActiveGroupsPerSMS = new ArrayOfAlertGroup();
		for (AlertGroup.AlertGroupCode code : new AlertGroup.AlertGroupCode[] { AlertGroup.AlertGroupCode.Burglary, AlertGroup.AlertGroupCode.Fire }) {
			AlertGroup g = new AlertGroup();
			g.code = code;
			a.ActiveGroupsPerEmail.add(g);
		}
		AlertGroup sms = new AlertGroup();
		sms.code = AlertGroup.AlertGroupCode.Burglary;
		a.ActiveGroupsPerSMS.add(sms);
		addAlert(a);
	}

	/**
	 * count past records half an hour apart, ending now: every 10th an alarm (0), every 4th a trouble
	 * (1), the rest (2). An alarm in a partition with a PirCam zone carries that camera's video event (ViUID).
	 */
	void fillLog(int count) {
		long start = System.currentTimeMillis() / 1000 * 1000 - count * 1800000L;
		for (int i = 0; i < count; i++) {
			TCPZone z = zones.get(i % zones.size());
			int priority = i % 10 == 0 ? 0 : (i % 4 == 0 ? 1 : 2);
			String text;
			if (priority == 0) {
				text = "Alarm: " + z.Name;
			} else if (priority == 1) {
				text = "Low battery: " + z.Name;
			} else {
				text = (i % 2 == 0 ? "Armed: " : "Disarmed: ") + partitionName(Integer.parseInt(z.PartAssociationCSV.split(",")[0]));
			}
			lastLogTime = start + i * 1800000L;
			TCPLogRecord r = record(lastLogTime, priority, text, z.Name, z.ID, z.PartAssociationCSV);
			TCPZone camera = priority == 0 ? pirCamZone(z.PartAssociationCSV) : null;
			if (camera != null) {
				r.ViUID = addVideoEvent(lastLogTime, text, camera.ID, camera.PirCam.TotalPictures).UID;
			}
			log.add(0, r);
		}
	}

	// ---- replies (ElasStandIn) ----

	synchronized ExtendedCPStatus status() {
		TCPStateReply r = new TCPStateReply();
		r.Zones = new ArrayList<TCPZone>(zones);
		r.HADevices = new ArrayList<THADevice>(devices);
		r.Partitions = new ArrayList<PartStsOrCtrl>(partitions.values());
		TCPDevCol names = new TCPDevCol();
		names.DevType = PARTITION_DEV_TYPE;
		names.DevList = partitionNames;
		r.DevCollection = new ArrayList<TCPDevCol>(Arrays.asList(names));
		boolean ready = true;
		boolean alarm = false;
		int away = 0;
		int disarmed = 0;
		for (PartStsOrCtrl p : partitions.values()) {
			ready &= p.ReadyState.code != PartReadyStateCode.NotReady;
			alarm |= p.AlarmState.code == PartAlarmStateCode.AudibleAlarm;
			away += p.ArmedState.code == PartArmStateCode.AwayArm ? 1 : 0;
			disarmed += p.ArmedState.code == PartArmStateCode.Disarm ? 1 : 0;
		}
		r.SysStat = new TSysStatus();
		r.SysStat.code = disarmed == partitions.size() ? TSysStatusCode.Disarmed
				: (away == partitions.size() ? TSysStatusCode.FullArm : TSysStatusCode.PartArm);
		r.SystemReady = ready;
		r.AlmPend = alarm;
		r.BellOn = alarm;
		r.BellStat = alarm ? 1 : 0;
		r.HAEnabled = true;
		r.ExitDelayTO = 30;
		ExtendedCPStatus s = new ExtendedCPStatus();
		s.ECReply = r;
		s.CPTime = now();
		s.partReadySupported = true;
		s.partFullReady = ready;
		s.part1Ready = ready;
		s.part2Ready = ready;
		return s;
	}

	synchronized TCustomerDetails details() {
		TCustomerDetails d = new TCustomerDetails();
		d.CPLoginID = cpLoginId;
		d.FirstName = firstName;
		d.LastName = "Example";
		d.Email = user + "@example.com";
		d.CellPhone = "+15550199";
		d.Cameras = cameras();
		d.CPType = 1;
		d.CPDescEncoding = "UTF-8";
		d.ApiVersion = ElasStandIn.API_VERSION;
		return d;
	}

	synchronized ArrayOfTCPCamera cameras() {
		ArrayOfTCPCamera copy = new ArrayOfTCPCamera();
		copy.addAll(cameras);
		return copy;
	}

	synchronized ArrayOfAlert alerts() {
		ArrayOfAlert copy = new ArrayOfAlert();
		copy.addAll(alerts);
		return copy;
	}

	/** Records newer than newerThan (all when null), newest first, from offset on; totalCount counts all newer ones. */
	synchronized void page(GetCPEventLogExWithPagingResponse response, Date newerThan, int offset, int count) {
		response.Records = new ArrayOfTCPLogRecord();
		for (TCPLogRecord r : log) {
			if (newerThan == null || r.LogTime.getTime() > newerThan.getTime()) {
				if (response.totalCount >= offset && response.totalCount < offset + count) {
					response.Records.add(r);
				}
				response.totalCount++;
			}
		}
	}

	/** Video events newer than newerThan (all when null), newest first. */
	synchronized ArrayOfVideoEvent videoEvents(Date newerThan) {
		ArrayOfVideoEvent events = new ArrayOfVideoEvent();
		for (VideoEvent e : videoEvents) {
			if (newerThan == null || e.eventElasDateTime.getTime() > newerThan.getTime()) {
				events.add(e);
			}
		}
		return events;
	}

	/** null when there is no such event. */
	synchronized VideoEvent videoEvent(String uid) {
		for (VideoEvent e : videoEvents) {
			if (e.UID.equals(uid)) {
				return e;
			}
		}
		return null;
	}

	/** The camera whose image the event's number-th image is (from 1), or -1 when there is none. */
	synchronized int imageCamera(String uid, int number) {
		VideoEvent e = videoEvent(uid);
		for (int i = 0; e != null && i < e.streams.size(); i++) {
			ContentSeq stream = e.streams.get(i);
			if (number >= 1 && number <= stream.itemsPath.size()) {
				return stream.cameraId;
			}
			number -= stream.itemsPath.size();
		}
		return -1;
	}

	// ---- commands (ElasStandIn) ----

	/** The zone's PirCam takes its pictures (TotalPictures of the request, else the zone's): a new video event. */
	synchronized TASErrorCode triggerCamera(int zoneId, PIRCamInfo info) {
		TCPZone z = zone(zoneId);
		if (z == null || z.PirCam == null) {
			return TASErrorCode.ASInvalidFunctionParameters;
		}
		int pictures = info != null && info.TotalPictures > 0 ? info.TotalPictures : z.PirCam.TotalPictures;
		addVideoEvent(System.currentTimeMillis(), "Snapshot: " + z.Name, z.ID, pictures);
		return TASErrorCode.ASNoError;
	}

	synchronized void setRegistrationId(String id) {
		if (id != null && id.length() > 0) {
			registrationId = id;
		}
	}

	synchronized void logout(String id) {
		if (id != null && id.equals(registrationId)) {
			registrationId = null;
		}
	}

	/** System arm: FullArm, PartArm or Disarmed applied to every partition. */
	synchronized TASErrorCode arm(String sysStatus) {
		PartArmStateCode target = null;
		if (TSysStatusCode.FullArm.name().equals(sysStatus)) {
			target = PartArmStateCode.AwayArm;
		} else if (TSysStatusCode.PartArm.name().equals(sysStatus)) {
			target = PartArmStateCode.PartialArm;
		} else if (TSysStatusCode.Disarmed.name().equals(sysStatus)) {
			target = PartArmStateCode.Disarm;
		} else {
			return TASErrorCode.ASInvalidFunctionParameters;
		}
		ArrayList<PartStsOrCtrl> request = new ArrayList<PartStsOrCtrl>();
		for (PartStsOrCtrl p : partitions.values()) {
			PartStsOrCtrl q = new PartStsOrCtrl();
			q.ID = p.ID;
			q.ArmedState = new PartArmState();
			q.ArmedState.code = target;
			request.add(q);
		}
		return partArm(request);
	}

	/**
	 * Partition arm: each partition takes the sent arm state; NotSet with Groups arms those groups
	 * (the partition counts as partially armed). Arming a partition that is not ready is refused
	 * with ASCPRejectedRequest and changes nothing.
	 */
	synchronized TASErrorCode partArm(List<PartStsOrCtrl> request) {
		if (request == null || request.isEmpty()) {
			return TASErrorCode.ASInvalidFunctionParameters;
		}
		for (PartStsOrCtrl q : request) {
			PartStsOrCtrl p = partitions.get(q.ID);
			if (p == null) {
				return TASErrorCode.ASInvalidFunctionParameters;
			}
			PartArmStateCode target = q.ArmedState == null ? PartArmStateCode.NotSet : q.ArmedState.code;
			boolean arming = target == PartArmStateCode.AwayArm || target == PartArmStateCode.PartialArm
					|| (target == PartArmStateCode.NotSet && q.Groups != null && !q.Groups.isEmpty());
			if (arming && !isPartitionReady(p.ID)) {
				return TASErrorCode.ASCPRejectedRequest;
			}
		}
		for (PartStsOrCtrl q : request) {
			PartStsOrCtrl p = partitions.get(q.ID);
			PartArmStateCode target = q.ArmedState == null ? PartArmStateCode.NotSet : q.ArmedState.code;
			String name = partitionName(p.ID);
			if (target == PartArmStateCode.NotSet) {
				for (int i = 0; q.Groups != null && i < q.Groups.size(); i++) {
					GroupStsOrCtrl g = group(p, q.Groups.get(i).ID);
					if (g != null && q.Groups.get(i).State != null && q.Groups.get(i).State.code == GroupStateCode.Arm) {
						g.State.code = GroupStateCode.Arm;
						if (p.ArmedState.code == PartArmStateCode.Disarm) {
							p.ArmedState.code = PartArmStateCode.PartialArm;
						}
						addLog(2, "Group " + (char) ('A' + g.ID) + " armed: " + name, name, p.ID, "" + p.ID);
					}
				}
				continue;
			}
			p.ArmedState.code = target;
			for (int i = 0; p.Groups != null && i < p.Groups.size(); i++) {
				GroupState state = p.Groups.get(i).State;
				state.code = target == PartArmStateCode.AwayArm ? GroupStateCode.Arm
						: (target == PartArmStateCode.Disarm ? GroupStateCode.Ready : state.code);
			}
			if (target == PartArmStateCode.Disarm) {
				p.AlarmState.code = PartAlarmStateCode.NoAlarm;
			}
			String action = target == PartArmStateCode.AwayArm ? "Armed: " : (target == PartArmStateCode.PartialArm ? "Partially armed: " : "Disarmed: ");
			addLog(2, action + name, name, p.ID, "" + p.ID);
		}
		update();
		return TASErrorCode.ASNoError;
	}

	/** Status Bypass bypasses a zone, any other status removes its bypass. */
	synchronized TASErrorCode bypass(List<TCPZone> request) {
		if (request == null || request.isEmpty()) {
			return TASErrorCode.ASInvalidFunctionParameters;
		}
		for (TCPZone q : request) {
			if (zone(q.ID) == null || q.Status == null) {
				return TASErrorCode.ASInvalidFunctionParameters;
			}
		}
		for (TCPZone q : request) {
			TCPZone z = zone(q.ID);
			boolean bypass = q.Status.code == TZStatusCode.Bypass;
			z.Status.code = bypass ? TZStatusCode.Bypass : TZStatusCode.Off;
			addLog(2, (bypass ? "Zone bypassed: " : "Zone unbypassed: ") + z.Name, z.Name, z.ID, z.PartAssociationCSV);
		}
		update();
		return TASErrorCode.ASNoError;
	}

	/** A switch takes the sent LastCmd; a momentary output (PGMMomentary) pulses and stays off. */
	synchronized TASErrorCode setDevices(List<THADevice> request) {
		if (request == null || request.isEmpty()) {
			return TASErrorCode.ASInvalidFunctionParameters;
		}
		for (THADevice q : request) {
			if (device(q.ID) == null || q.LastCmd == null) {
				return TASErrorCode.ASInvalidFunctionParameters;
			}
		}
		for (THADevice q : request) {
			THADevice d = device(q.ID);
			if (d.DeviceType.code == HADevTypeCode.PGMMomentary) {
				pulses.put(d.ID, getPulseCount(d.ID) + 1);
				addLog(2, "Output pulsed: " + d.Name, d.Name, d.ID, null);
			} else {
				d.LastCmd.code = q.LastCmd.code == TBoolCode.True ? TBoolCode.True : TBoolCode.False;
				addLog(2, (d.LastCmd.code == TBoolCode.True ? "Output on: " : "Output off: ") + d.Name, d.Name, d.ID, null);
			}
		}
		return TASErrorCode.ASNoError;
	}

	/** Stores the contact under a new id and returns that id. */
	synchronized int addAlert(Alert alert) {
		alert.Id = nextAlertId++;
		alerts.add(alert);
		return alert.Id;
	}

	synchronized TASErrorCode updateAlert(Alert alert) {
		for (int i = 0; alert != null && i < alerts.size(); i++) {
			if (alerts.get(i).Id == alert.Id) {
				alerts.set(i, alert);
				return TASErrorCode.ASNoError;
			}
		}
		return TASErrorCode.ASNoRecordFound;
	}

	synchronized TASErrorCode deleteAlert(int alertId) {
		for (int i = 0; i < alerts.size(); i++) {
			if (alerts.get(i).Id == alertId) {
				alerts.remove(i);
				return TASErrorCode.ASNoError;
			}
		}
		return TASErrorCode.ASNoRecordFound;
	}

	// ---- for tests and later runs ----

	/**
	 * The zone detects: its partitions go into audible alarm and a priority-0 record is logged; in a
	 * partition with a PirCam zone that camera's pictures become the record's video event (ViUID).
	 */
	public synchronized void tripZone(int zoneId) {
		TCPZone z = zone(zoneId);
		for (String id : z.PartAssociationCSV.split(",")) {
			partitions.get(Integer.parseInt(id)).AlarmState.code = PartAlarmStateCode.AudibleAlarm;
		}
		addLog(0, "Alarm: " + z.Name, z.Name, z.ID, z.PartAssociationCSV);
		TCPZone camera = pirCamZone(z.PartAssociationCSV);
		if (camera != null) {
			log.get(0).ViUID = addVideoEvent(lastLogTime, "Alarm: " + z.Name, camera.ID, camera.PirCam.TotalPictures).UID;
		}
	}

	/** Opens or closes a zone (a bypassed zone stays bypassed). */
	public synchronized void setZoneOpen(int zoneId, boolean open) {
		if (open) {
			openZones.add(zoneId);
		} else {
			openZones.remove(zoneId);
		}
		update();
	}

	/** Someone at the panel's keypad arms, partially arms or disarms a partition; refused as a request is. */
	public synchronized TASErrorCode setArmState(int partitionId, PartArmStateCode state) {
		PartStsOrCtrl q = new PartStsOrCtrl();
		q.ID = partitionId;
		q.ArmedState = new PartArmState();
		q.ArmedState.code = state;
		return partArm(Arrays.asList(q));
	}

	public synchronized PartArmStateCode getArmState(int partitionId) {
		return partitions.get(partitionId).ArmedState.code;
	}

	public synchronized PartAlarmStateCode getAlarmState(int partitionId) {
		return partitions.get(partitionId).AlarmState.code;
	}

	public synchronized boolean isPartitionReady(int partitionId) {
		for (TCPZone z : zones) {
			if (z.Status.code == TZStatusCode.On && Arrays.asList(z.PartAssociationCSV.split(",")).contains("" + partitionId)) {
				return false;
			}
		}
		return true;
	}

	/** null when the partition has no such group. */
	public synchronized GroupStateCode getGroupState(int partitionId, int groupId) {
		GroupStsOrCtrl g = group(partitions.get(partitionId), groupId);
		return g == null ? null : g.State.code;
	}

	public synchronized TZStatusCode getZoneStatus(int zoneId) {
		return zone(zoneId).Status.code;
	}

	public synchronized boolean isDeviceOn(int deviceId) {
		return device(deviceId).LastCmd.code == TBoolCode.True;
	}

	public synchronized int getPulseCount(int deviceId) {
		Integer count = pulses.get(deviceId);
		return count == null ? 0 : count;
	}

	public synchronized List<Alert> getAlerts() {
		return new ArrayList<Alert>(alerts);
	}

	/** Newest first. */
	public synchronized List<TCPLogRecord> getEventLog() {
		return new ArrayList<TCPLogRecord>(log);
	}

	/** Newest first. */
	public synchronized List<VideoEvent> getVideoEvents() {
		return new ArrayList<VideoEvent>(videoEvents);
	}

	/** The push registration id last sent with GetCustomerDetailsEx (cleared by LogoutEx with the same id). */
	public synchronized String getRegistrationId() {
		return registrationId;
	}

	public synchronized String partitionName(int partitionId) {
		for (TCPDevice d : partitionNames) {
			if (d.Num == partitionId) {
				return d.Desc;
			}
		}
		return null;
	}

	// ---- helpers ----

	/** Zone status from open / bypass, then each partition's and its groups' readiness. */
	private void update() {
		for (TCPZone z : zones) {
			if (z.Status.code != TZStatusCode.Bypass) {
				z.Status.code = openZones.contains(z.ID) ? TZStatusCode.On : TZStatusCode.Off;
			}
		}
		for (PartStsOrCtrl p : partitions.values()) {
			boolean ready = isPartitionReady(p.ID);
			p.ReadyState.code = ready ? PartReadyStateCode.AwayReady : PartReadyStateCode.NotReady;
			for (int i = 0; p.Groups != null && i < p.Groups.size(); i++) {
				GroupState state = p.Groups.get(i).State;
				if (state.code != GroupStateCode.Arm) {
					state.code = ready ? GroupStateCode.Ready : GroupStateCode.NotReady;
				}
			}
		}
	}

	/** A zone with a PirCam in one of the partitions, or null. */
	private TCPZone pirCamZone(String partitionCsv) {
		for (TCPZone z : zones) {
			for (String id : partitionCsv.split(",")) {
				if (z.PirCam != null && Arrays.asList(z.PartAssociationCSV.split(",")).contains(id)) {
					return z;
				}
			}
		}
		return null;
	}

	/** A video event of one camera's pictures, each image served by ElasStandIn at its itemsPath. */
	private VideoEvent addVideoEvent(long time, String description, int cameraId, int pictures) {
		VideoEvent e = new VideoEvent();
		e.UID = cpLoginId + "-" + nextVideoEvent++;
		e.eventCPDateTime = new SoapDate();
		e.eventCPDateTime.setTime(time);
		e.eventElasDateTime = e.eventCPDateTime;
		e.rawEvent = description;
		e.eventDescription = description;
		ContentSeq stream = new ContentSeq();
		stream.cameraId = cameraId;
		stream.itemsPath = new ArrayOfString();
		for (int i = 1; i <= pictures; i++) {
			stream.itemsPath.add(imageUrl + e.UID + "/" + i + ".jpg");
		}
		stream.imgCnt = pictures;
		e.streams = new ArrayOfContentSeq();
		e.streams.add(stream);
		videoEvents.add(0, e);
		return e;
	}

	private TCPZone zone(int id) {
		for (TCPZone z : zones) {
			if (z.ID == id) {
				return z;
			}
		}
		return null;
	}

	private THADevice device(int id) {
		for (THADevice d : devices) {
			if (d.ID == id) {
				return d;
			}
		}
		return null;
	}

	private static GroupStsOrCtrl group(PartStsOrCtrl p, int groupId) {
		for (int i = 0; p.Groups != null && i < p.Groups.size(); i++) {
			if (p.Groups.get(i).ID == groupId) {
				return p.Groups.get(i);
			}
		}
		return null;
	}

	/** A new record, always at least a second after the previous one (the log's dates carry whole seconds). */
	private void addLog(int priority, String text, String source, int sourceId, String partitionCsv) {
		lastLogTime = Math.max(System.currentTimeMillis() / 1000 * 1000, lastLogTime + 1000);
		log.add(0, record(lastLogTime, priority, text, source, sourceId, partitionCsv));
	}

	private TCPLogRecord record(long time, int priority, String text, String source, int sourceId, String partitionCsv) {
		TCPLogRecord r = new TCPLogRecord();
		r.LineNumber = log.size() + 1;
		r.EventId = r.LineNumber;
		r.LogTime = new SoapDate();
		r.LogTime.setTime(time);
		r.EventText = text;
		r.EventName = text;
		r.SourceName = source;
		r.SourceID = sourceId;
		r.Priority = priority;
		r.PartAssociationCSV = partitionCsv;
		return r;
	}

	private static SoapDate now() {
		SoapDate date = new SoapDate();
		date.setTime(System.currentTimeMillis());
		return date;
	}
}

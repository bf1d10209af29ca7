// Stand-in for the ELAS service, the server that commands the alarm panels: a plain SOAP 1.2
// endpoint over HTTP on 127.0.0.1 holding demo customers' panels in memory (DemoPanel). Every reply
// is computed from that state and the request; Basic credentials and the PIN are checked. It also
// serves the video events' images (VIDEO_PATH, behind the customer's credentials) and runs the demo
// panel's IP cameras (DemoCamera).
package com.eltanix.wurequest.standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

import com.eltanix.wurequest.client.AddNewAlertResponse;
import com.eltanix.wurequest.client.Alert;
import com.eltanix.wurequest.client.ArrayOfPartStsOrCtrl;
import com.eltanix.wurequest.client.ArrayOfTCPZone;
import com.eltanix.wurequest.client.ArrayOfTHADevice;
import com.eltanix.wurequest.client.CPArmResponse;
import com.eltanix.wurequest.client.CPPartArmResponse;
import com.eltanix.wurequest.client.CPSetHADeviceStatusResponse;
import com.eltanix.wurequest.client.CPSetZoneBypassStatusResponse;
import com.eltanix.wurequest.client.GetAlertsResponse;
import com.eltanix.wurequest.client.GetCPEventLogExWithPagingResponse;
import com.eltanix.wurequest.client.GetCPStateResponse;
import com.eltanix.wurequest.client.GetCustomerDetailsExResponse;
import com.eltanix.wurequest.client.GetDBCPStateResponse;
import com.eltanix.wurequest.client.GetIPCamerasResponse;
import com.eltanix.wurequest.client.GetVideoEventByUIDResponse;
import com.eltanix.wurequest.client.GetVideoEventsExResponse;
import com.eltanix.wurequest.client.HADevType.HADevTypeCode;
import com.eltanix.wurequest.client.PIRCamInfo;
import com.eltanix.wurequest.client.SoapDate;
import com.eltanix.wurequest.client.TASError;
import com.eltanix.wurequest.client.TASError.TASErrorCode;
import com.eltanix.wurequest.client.TELAllowedOptions;
import com.eltanix.wurequest.client.TZoneType.TZoneTypeCode;
import com.eltanix.wurequest.client.TriggerZoneCameraResponse;
import com.eltanix.wurequest.client.VideoEvent;
import com.eltanix.wurequest.client.__GetELAllowedOptionsResponse;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ElasStandIn {
	/** The port of the app's default service address. */
	public static final int DEFAULT_PORT = 8089;
	public static final String PATH = "/ELAS";
	/** The video events' images: VIDEO_PATH + UID + "/" + number + ".jpg". */
	public static final String VIDEO_PATH = "/video/";
	public static final String API_VERSION = "3.9.0.4";

	/** The demo customer: login name, password, panel PIN and the CP login id the service reports. */
	public static final String USER = "demo";
	public static final String PASSWORD = "demo1234";
	public static final String PIN = "1234";
	public static final String CP_LOGIN_ID = "100001";
	/** A second customer, for adding and switching panels. */
	public static final String USER2 = "demo2";
	public static final String PASSWORD2 = "demo5678";
	public static final String PIN2 = "5678";
	public static final String CP_LOGIN_ID2 = "100002";

	/** The demo panel's zone that starts open (partition 1 not ready), its zone with a PirCam, its outputs. */
	public static final int OPEN_ZONE_ID = 3;
	public static final int PIRCAM_ZONE_ID = 2;
	public static final int SWITCH_DEVICE_ID = 1;
	public static final int PULSE_DEVICE_ID = 2;
	/** The demo panel's IP cameras: type 21 (with its device TCP port) and type 20 (http only). */
	public static final int TCP_CAMERA_ID = 1000;
	public static final int HTTP_CAMERA_ID = 1001;
	/** Their ports when the service runs on a fixed port; with port 0 they take free ports too. */
	public static final int TCP_CAMERA_HTTP_PORT = 8091;
	public static final int HTTP_CAMERA_PORT = 8092;
	public static final int TCP_CAMERA_DEVICE_PORT = 8093;

	private static final String NS = "http://elecline.com/ELAS";
	private static final String CLIENT_PACKAGE = "com.eltanix.wurequest.client.";
	private static final Pattern IMAGE = Pattern.compile(VIDEO_PATH + "([^/]+)/(\\d{1,4})\\.jpg");

	private final HttpServer server;
	private final LinkedHashMap<String, DemoPanel> panels = new LinkedHashMap<String, DemoPanel>();
	private final DemoCamera tcpCamera;
	private final DemoCamera httpCamera;

	private ElasStandIn(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		boolean free = port == 0;
		tcpCamera = new DemoCamera(TCP_CAMERA_ID, free ? 0 : TCP_CAMERA_HTTP_PORT, free ? 0 : TCP_CAMERA_DEVICE_PORT);
		httpCamera = new DemoCamera(HTTP_CAMERA_ID, free ? 0 : HTTP_CAMERA_PORT, -1);
		panels.put(USER, demoPanel());
		panels.put(USER2, secondPanel());
		server.createContext("/", this::handle);
		server.createContext(VIDEO_PATH, this::image);
		server.start();
	}

	/** Starts the service on 127.0.0.1:port (0 = a free port). */
	public static ElasStandIn start(int port) throws IOException {
		return new ElasStandIn(port);
	}

	public static void main(String[] args) throws IOException {
		ElasStandIn elas = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("ELAS stand-in at " + elas.getUrl() + " (login " + USER + " / " + PASSWORD + ", PIN " + PIN + ")");
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** The service URL for the app (RGSystem.setElasURL). */
	public String getUrl() {
		return "http://127.0.0.1:" + getPort() + PATH;
	}

	public void stop() {
		server.stop(0);
		tcpCamera.stop();
		httpCamera.stop();
	}

	/** The demo customer's panel. */
	public DemoPanel getPanel() {
		return panels.get(USER);
	}

	public DemoPanel getPanel(String user) {
		return panels.get(user);
	}

	private DemoPanel demoPanel() {
		DemoPanel p = new DemoPanel(USER, PASSWORD, PIN, CP_LOGIN_ID, "Dana", imageUrl());
		p.addPartition(1, "House", 0, 1);
		p.addPartition(2, "Garage", 0);
		p.addPartition(3, "Office");
		p.addZone(1, "Front door", TZoneTypeCode.EntryExit, "1", false, false);
		p.addZone(PIRCAM_ZONE_ID, "Living room", TZoneTypeCode.Normal, "1", false, true);
		p.addZone(OPEN_ZONE_ID, "Kitchen window", TZoneTypeCode.Normal, "1", true, false);
		p.addZone(4, "Garage door", TZoneTypeCode.EntryExit, "2", false, false);
		p.addZone(5, "Office motion", TZoneTypeCode.Normal, "3", false, false);
		p.addZone(6, "Smoke detector", TZoneTypeCode.Fire, "1,2,3", false, false);
		p.addDevice(SWITCH_DEVICE_ID, "Garden lights", HADevTypeCode.PGMToggle);
		p.addDevice(PULSE_DEVICE_ID, "Gate", HADevTypeCode.PGMMomentary);
		p.addDevice(3, "Heating", HADevTypeCode.HA);
		p.addCamera(TCP_CAMERA_ID, "Entrance camera", 21, "1", tcpCamera.getHttpPort(), tcpCamera.getTcpPort());
		p.addCamera(HTTP_CAMERA_ID, "Garage camera", 20, "2", httpCamera.getHttpPort(), -1);
		p.addAlert("Alex Example", "alex@example.com", "+15550100");
		p.addAlert("Sam Example", "sam@example.com", "+15550101");
		p.fillLog(250);
		return p;
	}

	private DemoPanel secondPanel() {
		DemoPanel p = new DemoPanel(USER2, PASSWORD2, PIN2, CP_LOGIN_ID2, "Robin", imageUrl());
		p.addPartition(1, "Shop");
		p.addPartition(2, "Store room");
		p.addZone(1, "Shop door", TZoneTypeCode.EntryExit, "1", false, false);
		p.addZone(2, "Store motion", TZoneTypeCode.Normal, "2", false, false);
		p.addDevice(1, "Shop lights", HADevTypeCode.PGMToggle);
		p.addAlert("Kim Example", "kim@example.com", "+15550102");
		p.fillLog(40);
		return p;
	}

	private String imageUrl() {
		return "http://127.0.0.1:" + getPort() + VIDEO_PATH;
	}

	/** A video event's image (VIDEO_PATH + UID/number.jpg) for the customer whose event it is. */
	private void image(HttpExchange exchange) throws IOException {
		String[] credentials = credentials(exchange.getRequestHeaders().getFirst("Authorization"));
		DemoPanel panel = credentials == null ? null : panels.get(credentials[0]);
		Matcher path = IMAGE.matcher(exchange.getRequestURI().getPath());
		int number = path.matches() ? Integer.parseInt(path.group(2)) : 0;
		int camera = number == 0 || panel == null ? -1 : panel.imageCamera(path.group(1), number);
		if (panel == null || !panel.password.equals(credentials[1])) {
			exchange.sendResponseHeaders(401, -1);
		} else if (camera == -1) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			byte[] jpeg = DemoCamera.jpeg(camera, number);
			exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
			exchange.sendResponseHeaders(200, jpeg.length);
			exchange.getResponseBody().write(jpeg);
		}
		exchange.close();
	}

	private void handle(HttpExchange exchange) throws IOException {
		byte[] reply;
		int status = 200;
		try {
			reply = answer(exchange.getRequestHeaders().getFirst("Authorization"), exchange.getRequestBody());
		} catch (Exception e) {
			status = 500;
			reply = fault(e.toString());
		}
		exchange.getResponseHeaders().set("Content-Type", "application/soap+xml; charset=utf-8");
		exchange.sendResponseHeaders(status, reply.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply);
		out.close();
	}

	/** The body element names the method; its reply class is the client's <method>Response. */
	private byte[] answer(String authorization, InputStream in) throws Exception {
		SoapSerializationEnvelope envelope = envelope();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(in, "UTF-8");
		envelope.parse(parser);
		SoapObject body = envelope.bodyIn instanceof SoapObject ? (SoapObject) envelope.bodyIn
				: new SoapObject(NS, ((SoapPrimitive) envelope.bodyIn).getName());
		String method = body.getName();
		Object response = Class.forName(CLIENT_PACKAGE + method + "Response").getDeclaredConstructor().newInstance();
		response.getClass().getMethod("register", SoapSerializationEnvelope.class).invoke(response, envelope);

		String[] credentials = credentials(authorization);
		DemoPanel panel = credentials == null ? null : panels.get(credentials[0]);
		TASErrorCode code = TASErrorCode.ASNoError;
		if (panel == null) {
			code = TASErrorCode.ASInvalidLoginID;
		} else if (!panel.password.equals(credentials[1])) {
			code = TASErrorCode.ASInvalidPassword;
		} else if (body.hasProperty("PassCode") && !panel.pin.equals(text(body, "PassCode"))) {
			code = TASErrorCode.ASCPAuthRejectedRequest;
		}
		synchronized (panel != null ? panel : this) {
			if (code == TASErrorCode.ASNoError) {
				code = call(method, body, panel, response);
			}
			if (response instanceof __GetELAllowedOptionsResponse) {
				// its reply has no result code to carry a refusal
				if (code != TASErrorCode.ASNoError) {
					throw new IOException(code.name());
				}
			} else {
				TASError result = new TASError();
				result.code = code;
				response.getClass().getField(method + "Result").set(response, result);
			}
			envelope.setOutputSoapObject(response);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			XmlSerializer writer = factory.newSerializer();
			writer.setOutput(out, "UTF-8");
			envelope.write(writer);
			writer.flush();
			return out.toByteArray();
		}
	}

	/** Fills the reply from the panel; returns the result code. */
	private TASErrorCode call(String method, SoapObject body, DemoPanel panel, Object response) {
		TASErrorCode code = TASErrorCode.ASNoError;
		switch (method) {
		case "GetCPState":
			((GetCPStateResponse) response).Rep = panel.status();
			break;
		case "GetDBCPState":
			((GetDBCPStateResponse) response).Rep = panel.status();
			break;
		case "CPArm":
			code = panel.arm(text(body, "NewSystemStatus"));
			((CPArmResponse) response).Rep = panel.status();
			break;
		case "CPPartArm":
			code = panel.partArm((ArrayOfPartStsOrCtrl) body.getProperty("Partitions"));
			((CPPartArmResponse) response).Rep = panel.status();
			break;
		case "CPSetZoneBypassStatus":
			code = panel.bypass((ArrayOfTCPZone) body.getProperty("Zones"));
			((CPSetZoneBypassStatusResponse) response).Rep = panel.status();
			break;
		case "CPSetHADeviceStatus":
			code = panel.setDevices((ArrayOfTHADevice) body.getProperty("Devices"));
			((CPSetHADeviceStatusResponse) response).Rep = panel.status();
			break;
		case "GetCPEventLogExWithPaging":
			panel.page((GetCPEventLogExWithPagingResponse) response, date(text(body, "dtNewerThan")), number(body, "offset"), number(body, "count"));
			break;
		case "GetAlerts":
			((GetAlertsResponse) response).alerts = panel.alerts();
			break;
		case "__GetELAllowedOptions":
			((__GetELAllowedOptionsResponse) response).__GetELAllowedOptionsResult = allowedOptions();
			break;
		case "GetCustomerDetailsEx":
			panel.setRegistrationId(text(body, "appleDevToken"));
			((GetCustomerDetailsExResponse) response).details = panel.details();
			break;
		case "LogoutEx":
			panel.logout(text(body, "appleDevToken"));
			break;
		case "GetIPCameras":
			((GetIPCamerasResponse) response).Cameras = panel.cameras();
			break;
		case "TriggerZoneCamera":
			code = panel.triggerCamera(number(body, "zoneId"), (PIRCamInfo) body.getProperty("snapshotInfo"));
			((TriggerZoneCameraResponse) response).Rep = panel.status();
			break;
		case "GetVideoEventsEx":
			((GetVideoEventsExResponse) response).videoEvents = panel.videoEvents(date(text(body, "dtNewerThan")));
			break;
		case "GetVideoEventByUID":
			VideoEvent event = panel.videoEvent(text(body, "UID"));
			if (event == null) {
				code = TASErrorCode.ASNoRecordFound;
			} else {
				((GetVideoEventByUIDResponse) response).videoEvent = event;
			}
			break;
		case "AddNewAlert":
			Alert alert = (Alert) body.getProperty("alert");
			if (alert == null) {
				code = TASErrorCode.ASInvalidFunctionParameters;
			} else {
				((AddNewAlertResponse) response).alertId = panel.addAlert(alert);
			}
			break;
		case "UpdateAlert":
			code = panel.updateAlert((Alert) body.getProperty("alert"));
			break;
		case "DeleteAlert":
			code = panel.deleteAlert(number(body, "alertId"));
			break;
		default:
			code = TASErrorCode.ASOperationNotSupported;
		}
		return code;
	}

	/** Request lists and the alert are read straight into the client's classes by their element names. */
	private static SoapSerializationEnvelope envelope() {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER12);
		envelope.implicitTypes = true;
		envelope.dotNet = true;
		envelope.avoidExceptionForUnknownProperty = true;
		new ArrayOfPartStsOrCtrl().register(envelope);
		new ArrayOfTCPZone().register(envelope);
		new ArrayOfTHADevice().register(envelope);
		new Alert().register(envelope);
		new PIRCamInfo().register(envelope);
		envelope.addMapping(NS, "Partitions", ArrayOfPartStsOrCtrl.class);
		envelope.addMapping(NS, "Zones", ArrayOfTCPZone.class);
		envelope.addMapping(NS, "Devices", ArrayOfTHADevice.class);
		envelope.addMapping(NS, "alert", Alert.class);
		envelope.addMapping(NS, "snapshotInfo", PIRCamInfo.class);
		return envelope;
	}

	private static TELAllowedOptions allowedOptions() {
		TELAllowedOptions options = new TELAllowedOptions();
		options.IsVideoAllowed = true;
		options.IsSMSSendingAllowed = true;
		options.IsHomeAutomationAllowed = true;
		options.ControlPanelsAllowed = 5;
		options.LastUpdate = new SoapDate();
		return options;
	}

	/** user and password from a Basic Authorization header, or null. */
	private static String[] credentials(String authorization) {
		if (authorization == null || !authorization.startsWith("Basic ")) {
			return null;
		}
		String pair = new String(Base64.getMimeDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
		int colon = pair.indexOf(':');
		return colon < 0 ? null : new String[] { pair.substring(0, colon), pair.substring(colon + 1) };
	}

	private static String text(SoapObject body, String name) {
		Object value = body.getProperty(name);
		return value == null ? null : value.toString();
	}

	private static int number(SoapObject body, String name) {
		String text = text(body, name);
		return text == null ? 0 : Integer.parseInt(text.trim());
	}

	/** A date as SoapDate writes it (local time, whole seconds); null when absent. */
	private static Date date(String text) {
		try {
			return text == null ? null : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	private static byte[] fault(String reason) {
		String text = reason.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"><soap:Body>"
				+ "<soap:Fault><soap:Code><soap:Value>soap:Receiver</soap:Value></soap:Code><soap:Reason><soap:Text xml:lang=\"en\">"
				+ text + "</soap:Text></soap:Reason></soap:Fault></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
	}
}

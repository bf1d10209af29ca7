// Stand-in for the camera device SDK's network part (com.company.NetSDK.INetSDK), a plain stand-in
// of the device: a login is a TCP connection to the camera's address and port, and succeeds only
// when the camera answers there. The camera sends its frames on that connection (each a 4-byte
// big-endian length, then the frame); while real play runs, each frame reaches the data callback.
// Talk keeps its handle and takes the encoded audio; this device sends no audio back. G.711 A-law
// and mu-law encoding are done here. Only the members the app calls.
package com.company.NetSDK;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

public class INetSDK {
	/** QueryDevState: the talk audio formats (SDKDEV_TALKFORMAT_LIST). */
	private static final int DEVSTATE_TALK_ENCODE_LIST = 9;
	/** The formats this device reports: {encodeType, sample rate, bits}; the app talks with the third (G.711 A-law). */
	private static final int[][] TALK_FORMATS = { { 1, 8000, 16 }, { 4, 8000, 16 }, { 2, 8000, 16 } };

	private static final HashMap<Long, Device> logins = new HashMap<Long, Device>();
	private static final HashMap<Long, Device> plays = new HashMap<Long, Device>();
	private static final HashMap<Long, Device> talks = new HashMap<Long, Device>();
	private static long nextHandle = 1;
	private static int connectTime = 5000;
	private static CB_fDisConnect disConnect;

	/** One logged-in device: its connection and the live stream's handle and callback. */
	private static class Device {
		long loginId;
		String ip;
		int port;
		Socket socket;
		long realHandle;
		CB_fRealDataCallBackEx realData;
	}

	public static synchronized boolean Init(CB_fDisConnect cbDisConnect) {
		disConnect = cbDisConnect;
		return true;
	}

	/** Logs every device out and forgets the handles. */
	public static void Cleanup() {
		ArrayList<Device> devices;
		synchronized (INetSDK.class) {
			devices = new ArrayList<Device>(logins.values());
			logins.clear();
			plays.clear();
			talks.clear();
			disConnect = null;
		}
		for (Device d : devices) {
			close(d.socket);
		}
	}

	public static synchronized void SetNetworkParam(NET_PARAM netParam) {
		if (netParam != null && netParam.nConnectTime > 0) {
			connectTime = netParam.nConnectTime;
		}
	}

	/** A login handle, or 0 when the camera does not answer at ip:port. */
	public static long LoginEx(String pchDVRIP, int wDVRPort, String pchUserName, String pchPassword, int nSpecCap,
			Object pCapParam, NET_DEVICEINFO lpDeviceInfo, Integer error) {
		// User name, password and nSpecCap are ignored, so any camera that accepts the TCP
		// connection logs in. The real SDK checks the credentials.
		final Device d = new Device();
		d.ip = pchDVRIP;
		d.port = wDVRPort;
		d.socket = new Socket();
		try {
			d.socket.connect(new InetSocketAddress(pchDVRIP, wDVRPort), connectTime);
		} catch (IOException | IllegalArgumentException e) {
			close(d.socket);
			return 0;
		}
		synchronized (INetSDK.class) {
			d.loginId = nextHandle++;
			logins.put(d.loginId, d);
		}
		Thread reader = new Thread(new Runnable() {
			@Override
			public void run() {
				read(d);
			}
		}, "camera " + pchDVRIP + ":" + wDVRPort);
		reader.setDaemon(true);
		reader.start();
		return d.loginId;
	}

	public static boolean Logout(long lLoginID) {
		Device d;
		synchronized (INetSDK.class) {
			d = logins.remove(lLoginID);
			if (d == null) {
				return false;
			}
			plays.remove(d.realHandle);
			talks.values().removeIf(t -> t == d);
		}
		close(d.socket);
		return true;
	}

	/** A live stream's handle, or 0 when the login is unknown or already playing. */
	public static synchronized long RealPlayEx(long lLoginID, int nChannelID, int rType) {
		Device d = logins.get(lLoginID);
		if (d == null || d.realHandle != 0) {
			return 0;
		}
		d.realHandle = nextHandle++;
		plays.put(d.realHandle, d);
		return d.realHandle;
	}

	public static synchronized boolean SetRealDataCallBackEx(long lRealHandle, CB_fRealDataCallBackEx cbRealData, int dwUser) {
		Device d = plays.get(lRealHandle);
		if (d == null) {
			return false;
		}
		d.realData = cbRealData;
		return true;
	}

	public static synchronized boolean StopRealPlayEx(long lRealHandle) {
		Device d = plays.remove(lRealHandle);
		if (d == null) {
			return false;
		}
		d.realHandle = 0;
		d.realData = null;
		return true;
	}

	/** Fills the talk formats (type 9) of a logged-in device. */
	public static synchronized boolean QueryDevState(long lLoginID, int nType, Object pBuf, int waittime) {
		if (!logins.containsKey(lLoginID) || nType != DEVSTATE_TALK_ENCODE_LIST || !(pBuf instanceof SDKDEV_TALKFORMAT_LIST)) {
			return false;
		}
		SDKDEV_TALKFORMAT_LIST list = (SDKDEV_TALKFORMAT_LIST) pBuf;
		for (int i = 0; i < TALK_FORMATS.length; i++) {
			list.type[i].encodeType = TALK_FORMATS[i][0];
			list.type[i].dwSampleRate = TALK_FORMATS[i][1];
			list.type[i].nAudioBit = TALK_FORMATS[i][2];
		}
		return true;
	}

	/** The device takes any mode setting while logged in. */
	public static synchronized boolean SetDeviceMode(long lLoginID, int emType, Object pValue) {
		return logins.containsKey(lLoginID);
	}

	/** A talk handle, or 0 when the login is unknown. */
	public static synchronized long StartTalkEx(long lLoginID, CB_pfAudioDataCallBack pfcb) {
		Device d = logins.get(lLoginID);
		if (d == null) {
			return 0;
		}
		long handle = nextHandle++;
		talks.put(handle, d);
		return handle;
	}

	public static synchronized boolean StopTalkEx(long lTalkHandle) {
		return talks.remove(lTalkHandle) != null;
	}

	/** The number of bytes taken, or -1 for an unknown talk handle or no data. */
	public static synchronized long TalkSendData(long lTalkHandle, byte[] pSendBuf) {
		// Nothing reaches the camera here, whereas the real SDK sends the data over the talk
		// session.
		if (!talks.containsKey(lTalkHandle) || pSendBuf == null) {
			return -1;
		}
		return pSendBuf.length;
	}

	/** Encodes 16-bit little-endian PCM to G.711 A-law; returns the encoded length. */
	public static int g711aEncode(byte[] pIn, byte[] pOut, int nLen) {
		int samples = nLen / 2;
		for (int i = 0; i < samples; i++) {
			int pcm = ((short) ((pIn[2 * i] & 0xFF) | (pIn[2 * i + 1] << 8))) >> 3;
			int mask = 0xD5;
			if (pcm < 0) {
				mask = 0x55;
				pcm = -pcm - 1;
			}
			int seg = segment(pcm, 0x1F);
			int aval = seg >= 8 ? 0x7F : (seg << 4) | ((seg < 2 ? pcm >> 1 : pcm >> seg) & 0x0F);
			pOut[i] = (byte) (aval ^ mask);
		}
		return samples;
	}

	/** Encodes 16-bit little-endian PCM to G.711 mu-law; returns the encoded length. */
	public static int g711uEncode(byte[] pIn, byte[] pOut, int nLen) {
		int samples = nLen / 2;
		for (int i = 0; i < samples; i++) {
			int pcm = ((short) ((pIn[2 * i] & 0xFF) | (pIn[2 * i + 1] << 8))) >> 2;
			int mask = 0xFF;
			if (pcm < 0) {
				mask = 0x7F;
				pcm = -pcm;
			}
			pcm = Math.min(pcm, 8159) + (0x84 >> 2);
			int seg = segment(pcm, 0x3F);
			int uval = seg >= 8 ? 0x7F : (seg << 4) | ((pcm >> (seg + 1)) & 0x0F);
			pOut[i] = (byte) (uval ^ mask);
		}
		return samples;
	}

	/** The G.711 segment of a value: the first of eight ends (first, then doubling) it does not pass. */
	private static int segment(int value, int firstEnd) {
		int seg = 0;
		for (int end = firstEnd; seg < 8 && value > end; end = end * 2 + 1) {
			seg++;
		}
		return seg;
	}

	/** Reads the camera's frames until the connection ends; a drop while logged in is reported (the handle stays until Logout). */
	private static void read(Device d) {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(d.socket.getInputStream()));
			while (true) {
				byte[] frame = new byte[in.readInt()];
				in.readFully(frame);
				long realHandle;
				CB_fRealDataCallBackEx realData;
				synchronized (INetSDK.class) {
					realHandle = d.realHandle;
					realData = d.realData;
				}
				if (realData != null) {
					realData.invoke(realHandle, 0, frame, frame.length, 0);
				}
			}
		} catch (IOException e) {
			CB_fDisConnect cb;
			synchronized (INetSDK.class) {
				cb = logins.containsKey(d.loginId) ? disConnect : null;
			}
			if (cb != null) {
				cb.invoke(d.loginId, d.ip, d.port);
			}
		}
	}

	private static void close(Socket socket) {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}
}

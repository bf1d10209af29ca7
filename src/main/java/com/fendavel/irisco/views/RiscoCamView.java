/*
 * Shows a network camera's live stream on a SurfaceView, or plays a local recording with a seek
 * bar, inside a FrameLayout. For live mode a loader thread logs in and starts the real-play
 * stream, whose data callback feeds a decoder port. A watcher thread waits for the first displayed
 * frame, then binds the surface. The talk button toggles two-way audio: microphone PCM is encoded
 * into headed packets and sent to the device, and the device's audio plays on a separate port.
 * Teardown runs on its own thread after joining the loader and talk threads. A static counter
 * shares one SDK Init/Cleanup across all instances.
 */
package com.fendavel.irisco.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.company.CodecSDK.AAC_ENC_Format;
import com.company.CodecSDK.AudioBuf;
import com.company.CodecSDK.ICodecSDK;
import com.company.CodecSDK.Setformat;
import com.company.NetSDK.CB_fDisConnect;
import com.company.NetSDK.CB_fRealDataCallBackEx;
import com.company.NetSDK.CB_pfAudioDataCallBack;
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.NET_DEVICEINFO;
import com.company.NetSDK.NET_PARAM;
import com.company.NetSDK.NET_SPEAK_PARAM;
import com.company.NetSDK.SDKDEV_TALKFORMAT_LIST;
import com.company.PlaySDK.IPlaySDK;
import com.company.PlaySDK.IPlaySDKCallBack;
import com.eltanix.wurequest.client.TCPCamera;
import com.fendavel.irisco.R;
import com.fendavel.irisco.tools.Logger;
import com.fendavel.iriscomodulelib.module.GeneralMethods;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.VideoEventManager;

import java.io.File;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * The class builds Integer holders with new Integer(0) for SDK output arguments, and this
 * annotation keeps lint from flagging those constructor calls.
 */
@SuppressLint("UseValueOf")
public class RiscoCamView extends FrameLayout {

    ////////////////////////////////////////////////
    private final static String TAG = "RISCO CAM";
    ////////////////////////////////////////////////

    private static final int CAMERA_DETAILS_PLAY_ERROR_CODE = 25;

    /**
     * Used for both the connect time and the wait time in login's network parameters.
     */
    private final int TIMEOUT = 1000 * 30; // 30 seconds
    /**
     * Passed as the connect try count in login.
     */
    private final int TRY_NUMBER = 1;

    /**
     * onStartStreamingSession runs on the UI thread after the live loader finishes, and directly
     * from startFilePlay for files. onEndStreamingSession runs on the background stop thread.
     * onStreamingError gets the message that reportError builds.
     */
    public interface RiscoCamViewListener {
        public void onStartStreamingSession();

        public void onEndStreamingSession();

        public void onStreamingError(String error);

    }

    /**
     * screenType picks which control a touch fades. LIVE toggles the talk button, and every other
     * value toggles the seek bar.
     */
    public enum RiscoCamViewType {
        LIVE,
        LOCAL_FILE,

        REMOTE_FILE

    }

    private ImageButton talkButton;
    private ImageView recordIndicator;
    private SeekBar seekBar;
    private SurfaceView m_PlayView;
    /**
     * Runs login. stopAllActions joins it before teardown, and a non-null loader is what lets
     * teardown decrement the shared SDK counter.
     */
    private Thread loader;
    private Activity activity;
    /**
     * Kept in a field so the callback object given to SetRealDataCallBackEx stays referenced from
     * this view.
     */
    RealDataCallBackEx m_callback;

    /**
     * Counts INetSDK.Init calls across all instances, guarded by cameraCounterLock. Teardown
     * decrements it and calls Cleanup when it reaches zero.
     */
    private static int cameraInitializCounter = 0;
    private static Object cameraCounterLock = new Object();

    /**
     * Polls the file play position. playProgressShouldRun ends its loop and is cleared by
     * stopFilePlay.
     */
    private Thread playProgressThread;
    private boolean playProgressShouldRun;
    private RiscoCamViewListener listener;
    private String recordFileName;
    private Thread talkThread;
    private String ipAddress;
    private int port = -1;
    private String username;
    private String password;

    private RiscoCamViewType screenType;

    /**
     * login replaces playPort with a free port before the stream opens. filePlayPort is fixed at
     * 0, talkPort becomes 100 for PCM8 talk, and startRecord takes recordPort from a free port.
     */
    private int playPort = 1;
    private int filePlayPort = 0;
    private int talkPort = 99;
    private int recordPort = 0;

    /**
     * Zero means no live stream. It is volatile because the watcher thread in login polls it while
     * the stop thread clears it, and startRecord and teardown also test it.
     */
    private volatile long lRealHandle = 0;
    /**
     * Zero means not logged in. login logs out a non-zero handle first, and teardown logs out and
     * zeroes it.
     */
    private long m_loginHandle;
    /**
     * Non-zero means a talk session is open, and each talk-button press starts or stops talk on
     * that basis.
     */
    private long m_TalkHandle = 0;
    private long m_aacHandle = 0;
    private long m_amrHandle = 0;

    /**
     * Set only after both talk and local recording have started. It picks the mic_on icon.
     */
    boolean m_bRecordStatus = false;//语音的状态--true播放启动。false
    /**
     * Tells stopTalk to close the audio record and the talk port.
     */
    boolean m_bOpenAudioRecord = false;//是否打开语音
    private boolean isRecording;
    /**
     * Set by PlayCallBack on the first displayed frame, which releases the watcher thread in
     * login.
     */
    private volatile boolean playStarted;
    /**
     * Talk presses are ignored while the loader runs. The flag is cleared only at the end of the
     * loader.
     */
    private boolean isInLoadingProccess;
    /**
     * Makes a second stopAllActions call a no-op until the running teardown finishes.
     */
    private boolean isInStopProccess;
    /**
     * Set from the camera model in live initialize. It decides whether the talk button is ever
     * shown.
     */
    private boolean hasMic;

    /**
     * Filled by getCodeType. AudioRecord, StartAudioRecord, startTalk and AudioDataCallBack all
     * read entry type[nCurType], which is index 2.
     */
    SDKDEV_TALKFORMAT_LIST m_TalkFormatList = new SDKDEV_TALKFORMAT_LIST();
    //存储音频格式的数组
    private int nCurType = 2;//当前的音频格式的选项

    /**
     * The layout is not inflated here, because inflation needs the Activity passed to initialize.
     */
    public RiscoCamView(Context context) {
        super(context);
        isRecording = false;
        playStarted = false;
    }

    public RiscoCamView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isRecording = false;
        playStarted = false;
    }

    /**
     * Inflates and wires the controls on the first call, and on later calls only resets them to
     * hidden. The playViewPort argument is not read.
     */
    private void initialize(int playViewPort) {
        View view = null;

        if (talkButton == null) {
            // With this as root, the layout attaches to this view and the returned view is this
            // view.
            view = activity.getLayoutInflater().inflate(R.layout.activity_risco_cam_layout, this);
            talkButton = (ImageButton) view.findViewById(R.id.talkButton);
            talkButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    talkButtonWasPressed();

                }
            });

            recordIndicator = (ImageView) view.findViewById(R.id.recIndicator);

            seekBar = (SeekBar) view.findViewById(R.id.playSeekBar);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Only user drags seek the file. Progress set by PlayProgressRunnable arrives
                    // with fromUser false, so it does not feed back. Example: progress 37 becomes
                    // position 0.37.
                    if (fromUser) {
                        int SeekPosition = seekBar.getProgress();
                        float fpos = SeekPosition / 100f;
                        IPlaySDK.PLAYSetPlayPos(filePlayPort, fpos);
                    }
                }
            });
        } else {
            // A repeated initialize returns the controls to full alpha, a muted icon and hidden.
            talkButton.setAlpha(1f);
            talkButton.setBackgroundResource(R.drawable.mic_mute);
            talkButton.setVisibility(View.GONE);
            seekBar.setAlpha(1f);
            seekBar.setVisibility(View.GONE);
        }

        // view is non-null only on the first call, so the touch listener is attached once.
        if (m_PlayView == null && view != null) {
            m_PlayView = (SurfaceView) view.findViewById(R.id.view_PlayWindow);
            m_PlayView.setKeepScreenOn(true);
            m_PlayView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Fades the control out if it is visible and in if it is hidden. The actual
                    // visibility switch happens when the animation ends.
                    final Animation aAnim;
                    if ((talkButton.getVisibility() == View.VISIBLE && screenType == RiscoCamViewType.LIVE) ||
                            seekBar.getVisibility() == View.VISIBLE) {
                        aAnim = new AlphaAnimation(1.0f, 0.0f);
                    } else {
                        aAnim = new AlphaAnimation(0.0f, 1.0f);
                    }
                    aAnim.setDuration(500);
                    aAnim.setFillAfter(true);
                    aAnim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (screenType == RiscoCamViewType.LIVE) {
                                if (talkButton.getVisibility() == View.VISIBLE) {
                                    talkButton.setVisibility(GONE);
                                } else if (hasMic) {
                                    talkButton.setVisibility(VISIBLE);
                                }
                            } else {
                                if (seekBar.getVisibility() == View.VISIBLE) {
                                    seekBar.setVisibility(GONE);
                                } else {
                                    seekBar.setVisibility(VISIBLE);
                                }
                            }
                        }
                    });
                    if (screenType == RiscoCamViewType.LIVE) {
                        talkButton.startAnimation(aAnim);
                    } else {
                        seekBar.startAnimation(aAnim);
                    }
                    // Returning false leaves the touch unconsumed.
                    return false;
                }
            });
        }

        // The talk button stays disabled until the loader enables it after login.
        talkButton.setEnabled(false);
    }

    /**
     * Reads the camera's parameters, checks them, then runs the blocking login on the loader
     * thread so the UI thread is not held.
     */
    public void initialize(Activity activity, final RiscoCamViewListener listener, int camId) {
        isInLoadingProccess = true;
        this.activity = activity;
        this.listener = listener;
        screenType = RiscoCamViewType.LIVE;
        TCPCamera ipCam = RGSystem.getInstance().getIPCamera(camId);
        HashMap<String, String> camParams = GeneralMethods.getMapFromArrayOfKVPair(ipCam.CameraParameters);
        // A missing key, a bad URI, a non-numeric port or a null model lands here. The fields keep
        // their defaults, and the check below then reports error 25. hasMic is set last, so it
        // stays false when an earlier step throws.
        try {
            URI ipUri = new URI(camParams.get("lookinUri"));
            ipAddress = ipUri.getHost();
            port = Integer.parseInt(camParams.get("dahuaTCPPort"));
            username = camParams.get("user");
            password = camParams.get("pass");
            hasMic = isCameraHasSpeaker(camParams.get("model"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // port is still -1 when the port parse never succeeded.
        if (ipAddress == null || ipAddress.length() == 0 || port == -1 || username == null || username.length() == 0 || password == null || password.length() == 0) {
            reportError(CAMERA_DETAILS_PLAY_ERROR_CODE + "");
        } else {
            initialize(playPort);
            loader = new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "Start load");
                    Logger.log(TAG, "Start load");
                    RiscoCamView.this.login();
                    // login reports its own failures through reportError. This block runs after
                    // login returns either way.
                    activity.runOnUiThread(new Runnable() {
                        public void run() {
                            listener.onStartStreamingSession();
                            if (hasMic) {
                                talkButton.setVisibility(VISIBLE);
                                talkButton.setEnabled(true);
                            }
                        }
                    });
                    // Clearing this lets talk presses through from now on.
                    isInLoadingProccess = false;
                    Log.i(TAG, "End load");
                    Logger.log(TAG, "End load");
                }
            });
            loader.start();
        }
    }

    /**
     * Binds the file port to the surface, shows the seek bar and starts progress polling before
     * playback starts.
     */
    public void initialize(Activity activity, final RiscoCamViewListener listener, String filePath) {
        this.activity = activity;
        this.listener = listener;
        screenType = RiscoCamViewType.LOCAL_FILE;

        initialize(filePlayPort);
        IPlaySDK.InitSurface(filePlayPort, m_PlayView);
        seekBar.setVisibility(VISIBLE);
        playProgressThread = new Thread(new PlayProgressRunnable());
        playProgressShouldRun = true;
        playProgressThread.start();
        startFilePlay(filePath);
        // Cleared so a later stopAllActions is not skipped.
        isInStopProccess = false;
    }

    //显示播放状态
    class PlayProgressRunnable implements Runnable {
        /**
         * Once a second, reads the file position as a fraction and sets the seek bar on the UI
         * thread. For example, 0.25 becomes progress 25.
         */
        @Override
        public void run() {
            while (playProgressShouldRun) {
                try {
                    Thread.sleep(1000);
                    // A hidden seek bar is not updated.
                    if (seekBar.getVisibility() == View.VISIBLE) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                float fproc = IPlaySDK.PLAYGetPlayPos(filePlayPort);
                                seekBar.setProgress((int) (100f * fproc));
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 仅支持存在麦克的设备型号才启用
     */
    private boolean isCameraHasSpeaker(String model) {
        // 加这里判断是否支持麦克风
        if (model.indexOf("IPC-K100") == 0 || model.indexOf("IPC-KW100W") == 0) {
            // indexOf == 0 is a prefix test, so "IPC-K100X" matches but "X-IPC-K100" does not.
            return true;
        } else {
            return false;
        }
    }

    /**
     * 语音数据编码，将编码的数据发送到设备
     **/
    byte[] AudioRecord(byte[] pDataBuffer) {
        // Each branch builds an 8-byte header followed by the payload. Bytes 6 and 7 carry the
        // payload length, so only lengths up to 65535 fit. The result is null when the format
        // matches no branch or the encoder produces nothing.
        int DataLength = pDataBuffer.length;
        byte[] bs = null;

        // PCM formats send the raw samples as payload.
        if (PCM8_8000 == m_TalkFormatList.type[nCurType].encodeType || PCM16_8000 == m_TalkFormatList.type[nCurType].encodeType) {
            bs = new byte[DataLength + 8];
            // PCM8bits,需要进行加128的操作
            if (8 == m_TalkFormatList.type[nCurType].nAudioBit) {
                // Changes the caller's buffer in place, with byte wrap-around: 0 becomes -128 and
                // -128 becomes 0.
                for (int i = 0; i < DataLength; i++) {
                    pDataBuffer[i] += 128;
                }
            }

            // The first four header bytes are the same in every branch. Byte 4 differs per format,
            // and byte 5 follows the sample rate.
            bs[0] = 0x00;
            bs[1] = 0x00;
            bs[2] = 0x01;
            bs[3] = (byte) 0xF0;
            if (8 == m_TalkFormatList.type[nCurType].nAudioBit) {
                bs[4] = 0x07;
            } else {
                bs[4] = 0x0C;
            }

            bs[5] = 0x02;
            // 低字节在前，所以使用低位字节
            bs[6] = (byte) (DataLength & 0x000000FF);
            // Example: DataLength 1024 gives byte 6 = 0x00 and byte 7 = 0x04.
            bs[7] = (byte) (DataLength >> 8);

            System.arraycopy(pDataBuffer, 0, bs, 8, DataLength);
        } else if (G711_A == m_TalkFormatList.type[nCurType].encodeType) {
            // G711a 编码
            byte[] pbOut = new byte[1024 * 100];

            // Encodes into a 100 KB scratch buffer and returns the encoded length, which sizes the
            // packet.
            int iCbLen = INetSDK.g711aEncode(pDataBuffer, pbOut, DataLength);

            bs = new byte[iCbLen + 8];

            bs[0] = 0x00;
            bs[1] = 0x00;
            bs[2] = 0x01;
            bs[3] = (byte) 0xF0;
            bs[4] = 0x0E;
            bs[5] = 0x02;

            // 低字节在前，所以使用低位字节
            bs[6] = (byte) (iCbLen & 0x000000FF);
            bs[7] = (byte) (iCbLen >> 8);

            System.arraycopy(pbOut, 0, bs, 8, iCbLen);
        } else if (G711_U == m_TalkFormatList.type[nCurType].encodeType) {
            // G711u 编码
            byte[] pbOut = new byte[1024 * 100];

            int iCbLen = INetSDK.g711uEncode(pDataBuffer, pbOut, DataLength);

            bs = new byte[iCbLen + 8];

            bs[0] = 0x00;
            bs[1] = 0x00;
            bs[2] = 0x01;
            bs[3] = (byte) 0xF0;
            bs[4] = 0x0A;
            bs[5] = 0x02;

            // 低字节在前，所以使用低位字节
            bs[6] = (byte) (iCbLen & 0x000000FF);
            bs[7] = (byte) (iCbLen >> 8);

            System.arraycopy(pbOut, 0, bs, 8, iCbLen);
        } else if (AMR == m_TalkFormatList.type[nCurType].encodeType) {

            // amr
            byte[] pbOut = new byte[1024 * 100];

            // Describes the mono 16-bit PCM input at the device's sample rate for the AMR encoder.
            AudioBuf stBuf = new AudioBuf();
            stBuf.pData = pDataBuffer;
            stBuf.channels = 1; // pcm数据为单声道
            stBuf.offset = 2;// 指定一次偏移字节数
            stBuf.depth = 16;// 指定采样位数
            stBuf.dataLen = pDataBuffer.length;
            stBuf.frequency = m_TalkFormatList.type[nCurType].dwSampleRate;

            Integer nOutlen = new Integer(0);
            // amr 编码
            int nRet = ICodecSDK.amrEncEncode(m_amrHandle, stBuf, pbOut,
                    nOutlen);

            // The packet is built only when the encoder returns 0 with non-zero output. Otherwise
            // bs stays null.
            if (0 == nRet && nOutlen.intValue() != 0) {
                int iCbLen = nOutlen;
                bs = new byte[iCbLen + 8];
                bs[0] = 0x00;
                bs[1] = 0x00;
                bs[2] = 0x01;
                bs[3] = (byte) 0xF0;
                bs[4] = 0x14;

                // Sample rates other than these three leave byte 5 at 0, the default of a new byte
                // array.
                if (8000 == m_TalkFormatList.type[nCurType].dwSampleRate) {
                    bs[5] = 0x02;
                } else if (16000 == m_TalkFormatList.type[nCurType].dwSampleRate) {
                    bs[5] = 0x04;
                } else if (48000 == m_TalkFormatList.type[nCurType].dwSampleRate) {
                    bs[5] = 0x09;
                }

                // 低字节在前，所以使用低位字节
                bs[6] = (byte) (iCbLen & 0x000000FF);
                bs[7] = (byte) (iCbLen >> 8);

                System.arraycopy(pbOut, 0, bs, 8, iCbLen);
            }
        } else if (AAC == m_TalkFormatList.type[nCurType].encodeType) {
            // AAC
            byte[] Newdata = new byte[DataLength * 2];
            // Duplicates each 16-bit mono sample into both stereo channels. For j = 1, bytes 2 and
            // 3 are copied to 4, 5, 6 and 7. An odd last byte is dropped.
            for (int j = (DataLength / 2) - 1; j >= 0; j--) {
                Newdata[j * 4] = pDataBuffer[j * 2];
                Newdata[j * 4 + 1] = pDataBuffer[j * 2 + 1];

                Newdata[j * 4 + 2] = pDataBuffer[j * 2];
                Newdata[j * 4 + 3] = pDataBuffer[j * 2 + 1];
            }
            // With no AAC handle, nothing is encoded and null is returned.
            if (0 != m_aacHandle) {
                byte[] pbOut = new byte[1024 * 100];

                Integer nOutlen = new Integer(0);

                AudioBuf stBuf = new AudioBuf();
                stBuf.pData = Newdata;
                stBuf.channels = 2; // Newdata为复制成双通道的pcm数据，实际为单通道
                stBuf.offset = 4;// 指定一次偏移字节数
                stBuf.depth = 16;// 指定采样位数
                stBuf.dataLen = Newdata.length;
                stBuf.frequency = m_TalkFormatList.type[nCurType].dwSampleRate;

                ICodecSDK.AACEncEncode(m_aacHandle, stBuf, pbOut, nOutlen);

                // Only a positive output length yields a packet.
                if (nOutlen.intValue() > 0) {
                    int iCbLen = nOutlen;
                    bs = new byte[iCbLen + 8];

                    bs[0] = 0x00;
                    bs[1] = 0x00;
                    bs[2] = 0x01;
                    bs[3] = (byte) 0xF0;
                    bs[4] = 0x17;

                    if (8000 == m_TalkFormatList.type[nCurType].dwSampleRate) {
                        bs[5] = 0x02;
                    } else if (16000 == m_TalkFormatList.type[nCurType].dwSampleRate) {
                        bs[5] = 0x04;
                    } else if (48000 == m_TalkFormatList.type[nCurType].dwSampleRate) {
                        bs[5] = 0x09;
                    }

                    // 低字节在前，所以使用低位字节
                    bs[6] = (byte) (iCbLen & 0x000000FF);
                    bs[7] = (byte) (iCbLen >> 8);

                    System.arraycopy(pbOut, 0, bs, 8, iCbLen);
                }
            }
        }

        // May be null. TestAudioRecord passes it to TalkSendData as is.
        return bs;
    }

    /**
     * 设备登录处理
     */
    public void login() {
        // 注册设备断线回调函数
        DeviceDisConnect disConnect = new DeviceDisConnect();
        // Init and the increment happen together under the lock that teardown uses for the
        // decrement and Cleanup.
        synchronized (cameraCounterLock) {
            INetSDK.Init(disConnect);
            cameraInitializCounter++;
        }
        // This must precede StartRealPlay and the display callback, which both use playPort.
        playPort = IPlaySDK.PLAYGetFreePort();

        // 如果已经登录，先登出设备
        if (m_loginHandle != 0) {
            // Re-login on the same view first drops the earlier session.
            INetSDK.Logout(m_loginHandle);
            m_loginHandle = 0;
        }

        // 设置网络参数
        NET_PARAM netParam = new NET_PARAM();
        // Both values are in milliseconds, at 30000 each.
        netParam.nConnectTime = TIMEOUT;
        netParam.nConnectTryNum = TRY_NUMBER;
        netParam.nWaittime = TIMEOUT;
        INetSDK.SetNetworkParam(netParam);

        // 登录设备
        NET_DEVICEINFO deviceInfo = new NET_DEVICEINFO();
        Integer error = new Integer(0);
        // On failure the handle is 0, and error carries the code reported below.
        m_loginHandle = INetSDK.LoginEx(ipAddress, port, username,
                password, 20, null, deviceInfo, error);
        if (m_loginHandle != 0) {// 设备登陆成功
            Log.d(TAG, "Login Success!");
            // 启动预览
            if (StartRealPlay()) {
                // 给camera预览的回调函数设置
                m_callback = new RealDataCallBackEx();
                // StartRealPlay returns true only with a non-zero live handle, so this normally
                // holds.
                if (lRealHandle != 0) {
                    INetSDK.SetRealDataCallBackEx(lRealHandle, m_callback, 1);
                }
                // The callback flags the first displayed frame and then unregisters itself.
                PlayCallBack callback = new PlayCallBack();
                IPlaySDK.PLAYSetDisplayCallBack(playPort, callback, 0);
                // Binds the surface on the UI thread once the first frame is shown.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Polls every 500 ms with no timeout. If no frame is ever displayed, this
                        // thread ends when StopRealPlay clears the live handle.
                        while (!playStarted && lRealHandle != 0) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // This also runs when the loop ended because teardown cleared the live
                        // handle.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                IPlaySDK.InitSurface(playPort, m_PlayView);
                            }
                        });
                    }
                }).start();
            } else {
                // The stream could not be started, and reportError wraps the code into a message.
                reportError("22");
            }
        } else {
            Log.d(TAG, "Login Fail.");
            // The code comes from LoginEx's error argument.
            reportError(error + "");
        }
    }

    /**
     * 启动预览
     */
    public boolean StartRealPlay() {
        // Each later step undoes the decoder steps that already succeeded when it fails. The
        // result is true only when the stream opens, plays and has sound.
        lRealHandle = INetSDK.RealPlayEx(m_loginHandle, 0, 3);
        if (lRealHandle == 0) {
            Log.d(TAG, "REAL PLAY ERROR");
        } else {
            boolean bOpenRet;
            // Opens the decoder port with a 500 KB stream buffer.
            bOpenRet = (IPlaySDK.PLAYOpenStream(playPort, null, 0, 1024 * 500) == 0) ? false
                    : true;
            if (bOpenRet) {
                boolean bPlayRet;
                bPlayRet = (IPlaySDK.PLAYPlay(playPort, m_PlayView) == 0) ? false
                        : true;
                if (bPlayRet) {
                    boolean bSuccess;
                    bSuccess = (IPlaySDK.PLAYPlaySound(playPort) == 0) ? false
                            : true;
                    if (!bSuccess) {
                        IPlaySDK.PLAYStop(playPort);
                        IPlaySDK.PLAYCloseStream(playPort);
                    } else {
                        return true;
                    }
                } else {
                    IPlaySDK.PLAYCloseStream(playPort);
                }
            }
        }

        return false;
    }

    /**
     * 预览回调函数
     */
    public class RealDataCallBackEx implements CB_fRealDataCallBackEx {

        boolean bRecordFlag = true;

        /**
         * Only data type 0 is decoded. While recording, the same bytes also go to the record port,
         * which is how the file gets written.
         */
        @Override
        public void invoke(long lRealHandle, int dwDataType,
                           byte[] pBuffer, int dwBufSize, int param) {
            if (dwDataType == 0) {// 当前只考虑音视频数据
                IPlaySDK.PLAYInputData(playPort, pBuffer,
                        pBuffer.length);
                if (isRecording)
                    IPlaySDK.PLAYInputData(recordPort, pBuffer, pBuffer.length);
            }
        }
    }

    /**
     * 停止预览
     */
    public void StopRealPlay() {
        // 停止解码器解码
        IPlaySDK.PLAYStop(playPort);
        // 停止解码器声音
        IPlaySDK.PLAYStopSoundShare(playPort);
        // 关闭解码器流
        IPlaySDK.PLAYCloseStream(playPort);
        // 停止预览
        INetSDK.StopRealPlayEx(lRealHandle);
        // Zeroing this stops the watcher loop in login and makes startRecord refuse.
        lRealHandle = 0;
    }

    /**
     * Waits for login and any pending talk toggle to finish, so teardown never races them. An
     * interruption skips the remaining join.
     */
    private void waitForInitializationToBeDone() {
        try {
            if (loader != null) {
                loader.join();
            }
            Logger.log(TAG, "Loader thread was joined");
            if (talkThread != null) {
                talkThread.join();
            }
            Logger.log(TAG, "Talk thread was joined");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once and tears down on a new thread in this order: recording, talk, live stream,
     * logout, file playback, shared SDK counter, keep-screen-on flag.
     */
    public synchronized void stopAllActions() {
        Log.i(TAG, "Stop All Actions");
        Logger.log(TAG, "Stop All Actions");
        if (isInStopProccess) {
            return;
        }
        isInStopProccess = true;
        new Thread(new Runnable() {
            public void run() {
                Log.i(TAG, "Start stop");
                Logger.log(TAG, "Start stop");
                waitForInitializationToBeDone();
                stopRecord();
                stopTalk();
                Logger.log(TAG, "stopTalk() called");
                if (lRealHandle != 0) {
                    StopRealPlay();
                    Logger.log(TAG, "stopPlay() called");
                }

                if (m_loginHandle != 0) {
                    INetSDK.Logout(m_loginHandle);
                    Logger.log(TAG, "Logout() called");
                    m_loginHandle = 0;
                }
                // This also runs in live mode, where it ends the progress loop and stops file port
                // 0.
                stopFilePlay();
                Logger.log(TAG, "stopFilePlay() called");

                synchronized (cameraCounterLock) {
                    // Only login increments the counter, and only the loader runs login, so a view
                    // that never started one (error path or file playback) decrements nothing. The
                    // loader is dropped here, so a later stop without a new login does not either.
                    if (loader != null) {
                        loader = null;
                        cameraInitializCounter = cameraInitializCounter - 1;
                        if (cameraInitializCounter == 0) {
                            INetSDK.Cleanup();
                            Logger.log(TAG, "Cleanup() called");
                        }
                    }
                }
                // setKeepScreenOn is posted to the UI thread because this code runs on the stop
                // thread.
                if (m_PlayView != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            m_PlayView.setKeepScreenOn(false);
                        }
                    });
                }
                // Called on the stop thread, not the UI thread.
                if (listener != null) {
                    listener.onEndStreamingSession();
                }
                // Cleared so a later stopAllActions can run again.
                isInStopProccess = false;
                Log.i(TAG, "end stop");
                Logger.log(TAG, "end stop");
            }
        }).start();

    }

    /**
     * A null path does nothing, including no start notification.
     */
    public void startFilePlay(String path) {
        if (path != null) {
            listener.onStartStreamingSession();
            IPlaySDK.PLAYOpenFile(filePlayPort, path);
            IPlaySDK.PLAYPlay(filePlayPort, m_PlayView);
            IPlaySDK.PLAYPlaySound(filePlayPort);
        }
    }

    /**
     * Clearing the flag ends PlayProgressRunnable after its current sleep.
     */
    public void stopFilePlay() {
        playProgressShouldRun = false;
        IPlaySDK.PLAYStop(filePlayPort);
        IPlaySDK.PLAYCloseFile(filePlayPort);
    }

    /**
     * Ignored during load or stop, and while a previous toggle is still running, because the
     * button is disabled then.
     */
    private void talkButtonWasPressed() {
        if (isInLoadingProccess || !talkButton.isEnabled() || isInStopProccess) {
            return;
        }

        // Blocks a second press until the UI callback below re-enables the button.
        talkButton.setEnabled(false);
        talkThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "Start talk");
                Logger.log(TAG, "Start talk");
                if (m_TalkHandle == 0) {
                    startTalk();
                } else {
                    stopTalk();
                }
                // The icon follows m_bRecordStatus, so a failed start leaves it muted.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int imageId;
                        if (m_bRecordStatus) {
                            imageId = R.drawable.mic_on;
                        } else {
                            imageId = R.drawable.mic_mute;
                        }
                        talkButton.setBackgroundResource(imageId);
                        talkButton.setEnabled(true);
                    }
                });
                Log.i(TAG, "End talk");
                Logger.log(TAG, "End talk");
            }
        });
        talkThread.start();
    }

    /**
     * The command code passed to QueryDevState. The constants below are compared with encodeType
     * from the device's format list.
     */
    private static final int CMD_GET_TALK_CODEC_TYPE = 9;
    // 对讲音频编码类型
    private final static int PCM8_8000 = 0;
    private final static int PCM16_8000 = 1;
    private final static int G711_A = 2;
    private final static int AMR = 3;
    private final static int G711_U = 4;
    private final static int AAC = 8;

    /**
     * A failed query is only logged, and m_TalkFormatList keeps whatever it held before.
     */
    private void getCodeType() {
        // 获取当前已设置的音视频编码数据
        if (INetSDK.QueryDevState(m_loginHandle, CMD_GET_TALK_CODEC_TYPE,
                m_TalkFormatList, 1000)) {
            Log.d(TAG, "Query Device State Success!");
        } else {
            Log.d(TAG, "Query Device State Failed!");
        }
    }

    /**
     * 对讲
     */
    private void startTalk() {
        // The device's talk format must be known before the encoders and local recording are set
        // up.
        this.getCodeType();
        // 初始化aac编码参数
        m_aacHandle = ICodecSDK.AACEncInit();
        if (0L == m_aacHandle) {
            // 创建aac句柄失败
            Log.d(TAG, "Init aac codec Failed");
        }
        if (AAC == m_TalkFormatList.type[nCurType].encodeType) {
            AAC_ENC_Format stFormatAac = new AAC_ENC_Format();

            stFormatAac.frequency = m_TalkFormatList.type[nCurType].dwSampleRate;
            stFormatAac.channels = 2; // 原始输入音频的数据格式为双通道的PCM
            // 比特率
            stFormatAac.bitRate = 64000;

            if (0 != ICodecSDK.AACEncSetFormat(stFormatAac, m_aacHandle)) {
                // 配置编码参数失败
                Log.d(TAG, "Aac codec set format Failed");
            }
        }
        // 初始化amr编码参数
        m_amrHandle = ICodecSDK.amrEncInit();
        if (0L == m_amrHandle) {
            // 创建amr句柄失败
            Log.d(TAG, "Init amr codec Failed");
        }
        if (AMR == m_TalkFormatList.type[nCurType].encodeType) {
            Setformat stFormatAmr = new Setformat();
            stFormatAmr.outbits = m_TalkFormatList.type[nCurType].dwSampleRate;
            stFormatAmr.dtx = 2;
            if (0 != ICodecSDK.amrEncSetFormat(m_amrHandle, stFormatAmr)) {
                // 配置编码参数失败
                Log.d(TAG, "Amr codec set format Failed");
            }
        }
        // 设置代码音频格式
        if (!INetSDK.SetDeviceMode(m_loginHandle, 2,
                m_TalkFormatList.type[nCurType])) {
            Log.d(TAG, "Set Code Type Failed");
        }
        Log.d(TAG, "Set Code Type Success");
        // The mode codes and NET_SPEAK_PARAM values are passed through as they stand. Failures are
        // only logged, and startup continues.
        if (!INetSDK.SetDeviceMode(m_loginHandle, 1, null)) {
            Log.d(TAG, "Set Server Mode Failed");
        } else {
            Log.d(TAG, "Set Server Mode Success");
        }
        // 设置发送语音数据
        NET_SPEAK_PARAM stSpeakParam = new NET_SPEAK_PARAM();
        stSpeakParam.nSpeakerChannel = 0;
        stSpeakParam.nMode = 1;
        if (!INetSDK.SetDeviceMode(m_loginHandle, 7, stSpeakParam)) {
            Log.d(TAG, "Set Speak Mode Failed");
        } else {
            Log.d(TAG, "Set Speak Mode Success");
        }
        // 启动对讲
        AudioDataCallBack audiaDatacb = new AudioDataCallBack();
        // The callback receives the device's audio. A zero handle means talk did not open, and
        // local recording is then not started.
        m_TalkHandle = INetSDK.StartTalkEx(m_loginHandle, audiaDatacb);
        if (0 != m_TalkHandle) {
            // 开启本地录音，录音数据回传给设备
            boolean bSuccess = StartAudioRecord();
            if (bSuccess) {
                m_bOpenAudioRecord = true;
                m_bRecordStatus = true;
                Log.d(TAG, "Start local record success");
            } else {
                // Talk is closed again if local recording fails. As in stopTalk, the handle is
                // cleared once StopTalkEx succeeds, so the next press starts talk again.
                if (INetSDK.StopTalkEx(m_TalkHandle)) {
                    m_TalkHandle = 0;
                }
                Log.d(TAG, "Start local record failed!");
            }
        } else {
            Log.d(TAG, "Open talk failed!");
        }
    }

    /**
     * 停止对讲
     */
    private void stopTalk() {
        // Closes local recording and the talk port first, clears the icon state, then stops talk
        // and drops the encoder handles.
        Logger.log(TAG, "starting stopTalk(): " + m_bOpenAudioRecord);
        // 关闭录音
        if (m_bOpenAudioRecord) {
            boolean bSuccess;
            // Closes local capture, which ends TestAudioRecord calls.
            bSuccess = IPlaySDK.PLAYCloseAudioRecord() != 0;
            Logger.log(TAG, "Audio record close: " + bSuccess);
            m_bOpenAudioRecord = false;
            IPlaySDK.PLAYStop(talkPort);
            IPlaySDK.PLAYStopSoundShare(talkPort);
            IPlaySDK.PLAYCloseStream(talkPort);
            Logger.log(TAG, "Play was stopped");
        }
        // 关闭扬声器播放
        if (m_bRecordStatus) {
            m_bRecordStatus = false;
        }
        Logger.log(TAG, "starting stopTalkEx(): " + m_TalkHandle);
        // 停止对讲广播
        if (0 != m_TalkHandle) {
            // On failure the handle stays non-zero, so the next press calls stopTalk again rather
            // than startTalk.
            boolean bSuccess = INetSDK.StopTalkEx(m_TalkHandle);
            if (bSuccess) {
                m_TalkHandle = 0;
            } else {
                Log.d(TAG, "Stop talk failed!");
            }
            Logger.log(TAG, "Stop talk: " + bSuccess);
        }
        // 清除aac和amr编码句柄
        if (0 != m_aacHandle) {
            // Zeroing the AAC handle makes AudioRecord's AAC branch skip encoding.
            m_aacHandle = 0;
        }

        if (0 != m_amrHandle) {
            m_amrHandle = 0;
        }
    }

    /**
     * 打开录音和编码，并修改格式
     */
    boolean StartAudioRecord() {
        // PCM格式使用单独的播放端口
        if (PCM8_8000 == m_TalkFormatList.type[nCurType].encodeType) {
            // Once set for PCM8, talkPort stays 100 for later sessions.
            talkPort = 100;
        }

        // The frame length passed to local recording depends on the format: 0x400 (1024) by
        // default and for PCM and AAC, 0x500 (1280) for G711_A, and 0x140 (320) for G711_U, AMR
        // and code 5.
        int nFrameLength = 0x400;
        switch (m_TalkFormatList.type[nCurType].encodeType) {
            case PCM8_8000:
            case PCM16_8000:
                nFrameLength = 0x400;
                break;
            case G711_A:
                nFrameLength = 0x500;
                break;
            case G711_U:
                nFrameLength = 0x140;
                break;
            case AMR:
                nFrameLength = 0x140;
                break;
            case 5:
                nFrameLength = 0x140;
                break;
            case AAC:
                nFrameLength = 0x400;
                break;
            default:
                break;
        }

        boolean bRet = false;
        // The talk port plays the audio the device sends back (AudioDataCallBack). stopTalk stops
        // and closes it together with the recording, so it is closed again if recording fails.
        if (IPlaySDK.PLAYOpenStream(talkPort, null, 0, 1024 * 100) == 0) {
            // Nothing is open yet, so there is nothing to undo.
            return false;
        }
        // The || short-circuits, so PLAYPlaySound is not called when PLAYPlay fails.
        if (IPlaySDK.PLAYPlay(talkPort, null) == 0 || IPlaySDK.PLAYPlaySound(talkPort) == 0) {
            IPlaySDK.PLAYStop(talkPort);
            IPlaySDK.PLAYCloseStream(talkPort);
            return false;
        }
        // 打开本地录音,注册录音回调函数，开始录音
        TestAudioRecord m_audiorecordcallback = new TestAudioRecord();
        // Captures at the bit depth and sample rate the device reported, delivering frames of
        // nFrameLength to the callback.
        bRet = IPlaySDK.PLAYOpenAudioRecord(m_audiorecordcallback, // 录音数据回调函数
                m_TalkFormatList.type[nCurType].nAudioBit, // 录音时声音的采样位数
                m_TalkFormatList.type[nCurType].dwSampleRate, // 录音时声音的采样率
                nFrameLength, // 录音时采样帧的长度
                0) != 0;
        if (!bRet) {
            IPlaySDK.PLAYStop(talkPort);
            IPlaySDK.PLAYStopSoundShare(talkPort);
            IPlaySDK.PLAYCloseStream(talkPort);
        }

        return bRet;
    }

    /**
     * 给编码的数据发送到socket
     */
    public class TestAudioRecord implements IPlaySDKCallBack.pCallFunction {
        /**
         * Each captured frame is encoded by AudioRecord and sent on the current talk handle.
         */
        public TestAudioRecord() {
        }

        /**
         * Any exception from encoding or sending is caught and ignored, and TalkSendData's return
         * value is not used.
         */
        @Override
        public void invoke(final byte[] pDataBuffer, int nBufferLen, long pUserData) {
            try {
                // 将编码后的语音数据发送到设备
                byte[] encode = AudioRecord(pDataBuffer);
                long sent = INetSDK.TalkSendData(m_TalkHandle, encode);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 接受到服务器返回的语音，回调函数，并处理
     **/
    public class AudioDataCallBack implements CB_pfAudioDataCallBack {
        /**
         * Only audio for the current talk handle with flag 1 is played. PCM8 bytes are shifted by
         * 128 before they reach the talk port.
         */
        @Override
        public void invoke(long lTalkHandle, byte[] pDataBuf,
                           byte byAudioFlag) {
            if (m_TalkHandle == lTalkHandle && 1 == byAudioFlag) {
                if (PCM8_8000 == m_TalkFormatList.type[nCurType].encodeType) {
                    for (int i = 0; i < pDataBuf.length; i++) {
                        pDataBuf[i] += 128;
                    }
                }
                IPlaySDK.PLAYInputData(talkPort, pDataBuf, pDataBuf.length);
            }
        }
    }

    /**
     * Only logs the disconnect and starts no teardown.
     */
    public class DeviceDisConnect implements CB_fDisConnect {
        @Override
        public void invoke(long lLoginID, String pchDVRIP, int nDVRPort) {
            Log.d(TAG, "DEVICE DISCONNECTED!");
        }
    }

    /**
     * Returns a folder named after the app on external storage. mkdirs runs on every call, and its
     * result is not checked.
     */
    private File getRootDir() {
        File root = new File(Environment.getExternalStorageDirectory()
                + File.separator + activity.getString(R.string.name_of_app) + File.separator);
        root.mkdirs();
        return root;
    }

    private String getNewFileName() {
        // Names files by month abbreviation in the default locale, then day, year, hours, minutes,
        // seconds and milliseconds.
        String date = new SimpleDateFormat("MMM-dd-yyyy_HHmmssSSS")
                .format(new Date());
        File root = getRootDir();
        File videoFile = new File(root, date + ".avi");
        // A file with the same name is deleted first.
        if (videoFile.exists()) {
            videoFile.delete();
        }
        return videoFile.getAbsolutePath();
    }

    /**
     * Needs a live stream and no recording in progress. It opens a free port that
     * RealDataCallBackEx then feeds, and it touches views directly, so it expects the UI thread.
     */
    public boolean startRecord() {
        boolean result = false;

        if (!isRecording && lRealHandle != 0) {

            recordFileName = getNewFileName();

            if (recordFileName != null) {

                recordPort = IPlaySDK.PLAYGetFreePort();
                boolean bOpenRet;
                bOpenRet = (IPlaySDK
                        .PLAYOpenStream(recordPort, null, 0, 1024 * 100) != 0);
                if (bOpenRet) {
                    boolean bPlayRet;
                    bPlayRet = (IPlaySDK.PLAYPlay(recordPort, null) != 0);
                    if (bPlayRet) {
                        // Setting isRecording true is what makes the data callback copy live data
                        // to this port.
                        isRecording = IPlaySDK.PLAYStartDataRecord(recordPort,
                                recordFileName, 1, null, 0) != 0;

                        if (!isRecording) {
                            IPlaySDK.PLAYStop(recordPort);
                            IPlaySDK.PLAYCloseStream(recordPort);
                        } else {
                            recordIndicator.setVisibility(View.VISIBLE);
                            Animation recordAnimation = AnimationUtils
                                    .loadAnimation(activity,
                                            R.anim.record_indicator_animation);
                            recordIndicator.startAnimation(recordAnimation);
                        }
                    } else {
                        IPlaySDK.PLAYCloseStream(recordPort);
                    }
                }
            }
            // False when the preconditions fail or any port step fails.
            result = isRecording;
        }
        return result;
    }

    /**
     * The flag is cleared before the port closes, so the data callback stops feeding it first. The
     * file is then added to the gallery.
     */
    public void stopRecord() {
        if (isRecording) {
            isRecording = false;
            IPlaySDK.PLAYStopDataRecord(recordPort);
            IPlaySDK.PLAYStop(recordPort);
            IPlaySDK.PLAYCloseStream(recordPort);
            File recFile = new File(recordFileName);
            VideoEventManager.galleryAddPic(activity, recFile);

            // Posted to the UI thread because teardown calls this from the stop thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recordIndicator.clearAnimation();
                    recordIndicator.setVisibility(View.GONE);
                }
            });

        }
    }

    /**
     * Posts to the UI thread. For example, error "25" gives the connection-failed text followed by
     * "(Code: 25)".
     */
    public void reportError(final String error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String errorMsg = activity.getString(R.string.camera_connection_failed) + " (Code: " + error + ")";
                listener.onStreamingError(errorMsg);
            }
        });
    }

    /**
     * On the first displayed frame, sets playStarted and removes itself from playPort, so later
     * frames skip it.
     */
    public class PlayCallBack implements IPlaySDKCallBack.fDisplayCBFun {

        @Override
        public void invoke(int port, byte[] buffer, int size, int width,
                           int height, int stamp, int type, long reserved) {
            playStarted = true;
            IPlaySDK.PLAYSetDisplayCallBack(playPort, null, 0);
        }

    }
}

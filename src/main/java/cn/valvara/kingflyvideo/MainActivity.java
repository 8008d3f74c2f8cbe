/*
 * Main screen with two tabs: saved cameras read from preferences, and recorded files from the
 * "ltpl" directory, newest first. connectCamera stores the credentials in SessionState and starts
 * the native session on a worker thread. The native layer reports back through BSMsgNotifyData,
 * which hands each notice to CameraMessageHandler on the main thread. onCreate also starts the
 * server version check, the bridge service and a receiver for "finish" broadcasts. onStart sets
 * canPlay back to true and reloads the active tab.
 */
package cn.valvara.kingflyvideo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import vstc2.nativecaller.BridgeService;
import vstc2.nativecaller.NativeCaller;

public class MainActivity extends Activity implements BridgeService.AddCameraInterface, BridgeService.IpcamClientInterface {
    private ListView cameraList;
    private DeviceListAdapter cameraAdapter;
    FileListAdapter recordAdapter;
    private ListView recordList;
    private ImageView tab1Image;
    private ImageView tab2Image;
    private RelativeLayout tab1;
    private RelativeLayout tab2;
    RelativeLayout welcomeLayout;
    /**
     * A value of 1 shows the camera list and 2 shows the record list. updateTabs reads it.
     */
    int tabIndex = 1;
    /**
     * The handler is created along with the activity, so it posts to the main thread's looper.
     * Worker threads use it to reach the UI.
     */
    Handler handler = new Handler();
    /**
     * Built in onCreate and broadcast with action "drop" for every type 0 notice.
     */
    private Intent dropIntent;
    /**
     * connectCamera shows this dialog. CameraMessageHandler dismisses it on param 2 or on a
     * failure param.
     */
    ProgressDialog readingDialog;
    ProgressDialog addressDialog;
    /**
     * Listing of the record directory, newest first. loadRecordList sets it.
     */
    File[] recordFiles;
    /**
     * The first connectCamera call replaces 65535 with 1, and the value stays 1 after that.
     */
    private int cameraOption = 65535;
    private int cameraType = 1;
    private final String didKey = "did";
    private final String paramKey = "msgparam";
    /**
     * Created in the constructor. BSMsgNotifyData sends every native notice through it.
     */
    private Handler messageHandler;
    // the first connection opens PlayActivity, later ones ask it to reconnect
    boolean canPlay = true;
    /**
     * Holds DeviceInfo objects. loadCameraList clears and refills it in place, so the same list
     * object stays in use after the first load.
     */
    ArrayList cameraItems;
    private TextView headerTitle;
    private Button headerButton;
    /**
     * A line of dashes half the display width in pixels long, built in onCreate.
     */
    String divider;
    int selectedFileIndex;
    AlertDialog deleteDialog;
    private DismissProgressReceiver finishReceiver;

    public MainActivity() {
        messageHandler = new CameraMessageHandler(this);
    }

    /**
     * Runs the version request on its own thread. The result reaches the UI through handler, and
     * the welcome layout hides about 3 s after that.
     */
    private void checkServer() {
        new ServerCheckThread(this).start();
    }

    /**
     * Starts a camera session. The credentials are put in SessionState so delayStartPPPP can read
     * them on the worker thread. Then client callbacks are registered, the native layer is
     * initialised, and the session is started off the UI thread.
     */
    void connectCamera(String cameraId, String cameraUser, String cameraPwd) {
        Intent intent = new Intent();
        intent.setAction("object.ipcam.client.camerainforeceiver");
        if (cameraOption == 65535) {
            cameraOption = 1;
        }
        intent.putExtra("camera_option", cameraOption);
        intent.putExtra("cameraid", cameraId);
        intent.putExtra("camera_user", cameraUser);
        intent.putExtra("camera_pwd", cameraPwd);
        intent.putExtra("camera_type", cameraType);
        try {
            // Errors from show are ignored, so the session still starts.
            readingDialog.show();
        } catch (Exception e) {
            ;
        }

        // delayStartPPPP passes them to StartPPPP in the order id, user, password.
        SessionState.cameraUser = cameraUser;
        SessionState.cameraId = cameraId;
        SessionState.cameraPwd = cameraPwd;
        // Callbacks are registered before Init and the delayed start, so notices from this session
        // reach this activity.
        BridgeService.setIpcamClientInterface(this);
        NativeCaller.Init();
        (new Thread(new DelayedRefreshRunnable(this))).start();
    }

    private void swapFiles(File[] files, int first, int second) {
        File file = files[first];
        files[first] = files[second];
        files[second] = file;
    }

    // newest files first
    final File[] sortByModified(File[] files) {
        // For each i, every earlier entry that is older than files[i] swaps with it, which leaves
        // positions 0 to i ordered newest first. The array is sorted in place and returned. For
        // example, modification times 1, 3, 2 become 3, 1, 2 at i=1 and 3, 2, 1 at i=2.
        for (int i = 0; i < files.length; ++i) {
            for (int j = 0; j < i; ++j) {
                if (files[j].lastModified() < files[i].lastModified()) {
                    this.swapFiles(files, i, j);
                }
            }
        }

        return files;
    }

    /**
     * Runs after bindViews in onCreate, because it uses the views that bindViews looks up.
     */
    private void bindListeners() {
        tab1.setOnClickListener(new ModeOneClickListener(this));
        tab2.setOnClickListener(new ModeTwoClickListener(this));
        cameraList.setOnItemClickListener(new DeviceItemClickListener(this));
        cameraList.setOnItemLongClickListener(new DeleteCameraLongClickListener(this));
        recordList.setOnItemClickListener(new FileItemClickListener(this));
        recordList.setOnItemLongClickListener(new FileItemLongClickListener(this));
    }

    /**
     * Built once in onCreate. DeleteFileConfirmListener handles the confirm button, and with a
     * null listener the cancel button just dismisses the dialog.
     */
    private void createDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("删除文件");
        builder.setMessage("是否删除该文件");
        builder.setPositiveButton("确定", new DeleteFileConfirmListener(this));
        builder.setNegativeButton("取消", null);
        this.deleteDialog = builder.create();
    }


    /**
     * Any tabIndex other than 1 or 2 leaves the screen unchanged. The add button shows only on the
     * camera tab.
     */
    final void updateTabs() {
        if (this.tabIndex == 1) {
            this.tab1Image.setBackgroundResource(R.drawable.kfm_b1_2);
            this.tab2Image.setBackgroundResource(R.drawable.kfm_b2_1);
            this.headerButton.setVisibility(View.VISIBLE);
            this.headerTitle.setText("我的摄像头");
            this.loadCameraList();
        } else if (this.tabIndex == 2) {
            this.tab1Image.setBackgroundResource(R.drawable.kfm_b1_1);
            this.tab2Image.setBackgroundResource(R.drawable.kfm_b2_2);
            this.headerButton.setVisibility(View.GONE);
            this.headerTitle.setText("摄像记录");
            this.loadRecordList();
        }

    }

    /**
     * Camera keys come from the "uuid" preference, joined by "|||". Each key's own preference
     * holds three fields joined by "###", which become one DeviceInfo. For example, "k1|||k2" with
     * k1 set to "a###b###c" and k2 unset yields one item built from a, b and c.
     */
    private void loadCameraList() {
        this.cameraList.setVisibility(View.VISIBLE);
        this.recordList.setVisibility(View.GONE);
        SharedPreferences preferences = this.getSharedPreferences("KFVideo", Context.MODE_PRIVATE);
        String ids = preferences.getString("uuid", "");
        if (this.cameraItems != null) {
            this.cameraItems.clear();
        } else {
            this.cameraItems = new ArrayList();
        }

        if (ids.length() > 0) {
            String[] keys = ids.split("\\|\\|\\|");

            for (String key : keys) {
                String entry = preferences.getString(key, "");
                if (entry.length() > 0) {
                    String[] fields = entry.split("###", -1);
                    this.cameraItems.add(new DeviceInfo(fields[0], fields[1], fields[2]));
                }
            }
        }

        // The adapter, built from this activity, is created on the first load and only notified on
        // later loads.
        if (this.cameraAdapter != null) {
            this.cameraAdapter.notifyDataSetChanged();
        } else {
            this.cameraAdapter = new DeviceListAdapter(this);
            this.cameraList.setAdapter(this.cameraAdapter);
        }

    }

    private void loadRecordList() {
        this.cameraList.setVisibility(View.GONE);
        this.recordList.setVisibility(View.VISIBLE);
        // A missing directory and an empty one show the same toast. An empty listing still
        // replaces recordFiles, but the adapter is not notified.
        if (AppStorage.getUserDir("ltpl", this.getApplicationContext()).exists()) {
            this.recordFiles = this.sortByModified(AppStorage.getUserDir("ltpl", this.getApplicationContext()).listFiles());
            if (this.recordFiles.length > 0) {
                if (this.recordAdapter == null) {
                    this.recordAdapter = new FileListAdapter(this);
                    this.recordList.setAdapter(this.recordAdapter);
                } else {
                    this.recordAdapter.notifyDataSetChanged();
                }
            } else {
                Toast.makeText(this.getApplicationContext(), "您还未录制视频或截图", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this.getApplicationContext(), "您还未录制视频或截图", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * findViewById reads views from the layout set in onCreate, so this must run after
     * setContentView.
     */
    private void bindViews() {
        this.welcomeLayout = (RelativeLayout) this.findViewById(R.id.kfv_wel);
        this.welcomeLayout.setOnClickListener(new WelcomeClickListener(this));
        this.tab1 = (RelativeLayout) this.findViewById(R.id.kfm_tab1);
        this.tab2 = (RelativeLayout) this.findViewById(R.id.kfm_tab2);
        this.tab1Image = (ImageView) this.findViewById(R.id.kfm_tab1_img);
        this.tab2Image = (ImageView) this.findViewById(R.id.kfm_tab2_img);
        this.cameraList = (ListView) this.findViewById(R.id.kfmlist);
        this.recordList = (ListView) this.findViewById(R.id.kfmlist2);
        this.headerTitle = (TextView) this.findViewById(R.id.header_title);
        this.headerButton = (Button) this.findViewById(R.id.header_btn);
        this.headerButton.setBackgroundResource(R.drawable.kfs_show);
        this.headerButton.setVisibility(View.VISIBLE);
        this.headerButton.setOnClickListener(new AddCameraClickListener(this));
    }

    /**
     * Blocks its caller for 100 ms, then starts the native session with the SessionState values.
     * Those values must be set before this runs, and connectCamera sets them before starting its
     * worker thread.
     */
    final void delayStartPPPP() {
        try {
            Thread.sleep(100L);
        } catch (Exception e) {
            ;
        }

        NativeCaller.StartPPPP(SessionState.cameraId, SessionState.cameraUser, SessionState.cameraPwd);
    }

    /**
     * The pattern uses underscores as separators, so the text has no spaces or colons. A new
     * formatter is built on each call.
     */
    private String formatTimestamp() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        return format.format(date);
    }

    /**
     * BridgeService callbacks that this screen does not use are left empty.
     */
    @Override
    public void callBackUserParams(String did, String user1, String pwd1,
                                   String user2, String pwd2, String user3, String pwd3) {
    }

    @Override
    public void BSMsgNotifyData(String did, int type, int param) {
        // Repackages the notice into a Message, so CameraMessageHandler handles it on the main
        // thread whatever thread calls this.
        Bundle bundle = new Bundle();
        Message message = this.messageHandler.obtainMessage();
        message.what = type;
        bundle.putInt(this.paramKey, param);
        bundle.putString(this.didKey, did);
        message.setData(bundle);
        this.messageHandler.sendMessage(message);
        // Type 0 notices also go out as a "drop" broadcast with the param in "ifdrop". dropIntent
        // is reused, so each send overwrites the previous extra.
        if (type == 0) {
            this.dropIntent.putExtra("ifdrop", param);
            this.sendBroadcast(this.dropIntent);
        }
    }

    @Override
    public void BSSnapshotNotify(String arg0, byte[] arg1, int arg2) {
    }

    @Override
    public void CameraStatus(String arg0, int arg1) {
    }

    @Override
    public void callBackSearchResultData(int arg0, String arg1, String arg2,
                                         String arg3, String arg4, int arg5) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.kfvideo);
        // The version thread starts before the views exist. Its result is posted to handler, which
        // runs it only after onCreate returns, by which time welcomeLayout is set.
        this.checkServer();
        this.createDeleteDialog();
        // The display width in pixels is halved, so a screen 1080 pixels wide gives 540 dashes.
        int dashCount = this.getWindowManager().getDefaultDisplay().getWidth() / 2;
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < dashCount; ++i) {
            buffer.append("-");
        }

        this.divider = buffer.toString();
        this.bindViews();
        this.bindListeners();
        // Both progress dialogs are created once here and reused by connectCamera and
        // CameraMessageHandler.
        this.readingDialog = DialogHelper.createProgressDialog(this, "读取中", "读取中...");
        this.addressDialog = DialogHelper.createProgressDialog(this, "获取地址", "正在获取地址,请稍后...");
        Intent serviceIntent = new Intent();
        serviceIntent.setClass(this.getApplicationContext(), BridgeService.class);
        this.startService(serviceIntent);
        // PPPPInitial runs here, before any connectCamera call runs Init and StartPPPP.
        NativeCaller.PPPPInitial("ABC");
        BridgeService.setAddCameraInterface(this);
        this.finishReceiver = new DismissProgressReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("finish");
        this.registerReceiver(this.finishReceiver, filter);
        this.dropIntent = new Intent("drop");
    }

    @Override
    protected void onDestroy() {
        // System.exit ends the process, and AppState's static values end with it.
        System.exit(0);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible again. After returning from PlayActivity, the
        // next connection opens it again and the current tab's list is reloaded.
        this.canPlay = true;
        this.updateTabs();
    }
}

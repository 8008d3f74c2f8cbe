/*
 * Drives MainActivity and KFShowActivity through their views under Robolectric, against the
 * "KFVideo" preferences. Each camera is stored under its code as "name###code###password", and
 * "uuid" holds the codes in list order, each followed by "|||". saveCameras writes that layout
 * before start builds the activity. The tests tap rows or tabs, hand any started intent to
 * startShow, type through fill, confirm dialogs through click, and then check toasts, rows and
 * preferences. Before each test, clearSelection resets AppState.
 */
package cn.valvara.kingflyvideo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The camera and recordings tabs of MainActivity, with KFShowActivity for adding and editing. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * This is the application the activities run in, so the preferences and files written through
     * it are the ones they read.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The controller is kept so that a test can pause, stop and restart MainActivity around a
     * visit to KFShowActivity.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void clearSelection() {
        // Stops a camera chosen in an earlier test from carrying over into the next one.
        AppState.setCamera(null);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("KFVideo", 0);
    }

    /**
     * For example, "门口###0000000001###888888" is stored under key "0000000001". Two entries give a
     * uuid of "0000000001|||0000000002|||".
     */
    private void saveCameras(String... entries) {
        SharedPreferences.Editor editor = prefs().edit();
        String uuid = "";
        for (String entry : entries) {
            // Field 1 of the ###-separated entry is the code, which is both the preference key and
            // the uuid item.
            String code = entry.split("###")[1];
            uuid += code + "|||";
            editor.putString(code, entry);
        }
        // commit writes synchronously, so the entries are in place before the activity reads them.
        editor.putString("uuid", uuid).commit();
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private View row(MainActivity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // Builds the row from the adapter instead of the ListView's children, so it works before
        // any layout pass.
        return list.getAdapter().getView(position, null, list);
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the handlers the click posted to the main looper, so their effects are visible to
        // the assertions that follow.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private KFShowActivity startShow(MainActivity activity) {
        // Takes the intent MainActivity started, checks that it targets KFShowActivity, and
        // launches that activity with the same intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(KFShowActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(KFShowActivity.class, intent).setup().get();
    }

    private void fill(KFShowActivity show, String name, String code) {
        ((EditText) show.findViewById(R.id.kfs_namedit)).setText(name);
        ((EditText) show.findViewById(R.id.kfs_uuiddit)).setText(code);
        // Presses OK straight after typing; the callers then check the toast, isFinishing or the
        // preferences.
        show.findViewById(R.id.kfs_ok).performClick();
    }

    @Test
    public void cameraTabListsSavedCamerasAndTabsSwitch() {
        // The second code has the VSTC form; both rows must appear in the order of the uuid list.
        saveCameras("门口###0000000001###888888", "后院###VSTC000001ABCDE###888888");
        MainActivity activity = start();

        ListView cameras = (ListView) activity.findViewById(R.id.kfmlist);
        assertEquals(2, cameras.getAdapter().getCount());
        View second = row(activity, R.id.kfmlist, 1);
        assertEquals("后院", text(second, R.id.kfm_item_name));
        assertEquals("VSTC000001ABCDE", text(second, R.id.kfm_item_type));
        // Each row's line text is the activity's own divider, which must be made only of dashes.
        assertEquals(activity.divider, text(second, R.id.kfm_item_line));
        assertTrue(activity.divider.matches("-+"));

        // The second tab swaps the lists, changes the title, hides header_btn and marks its own
        // tab image as selected.
        activity.findViewById(R.id.kfm_tab2).performClick();
        assertEquals("摄像记录", text(activity.getWindow().getDecorView(), R.id.header_title));
        assertEquals(View.GONE, cameras.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.kfmlist2).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.header_btn).getVisibility());
        assertEquals(R.drawable.kfm_b2_2, shadowOf(activity.findViewById(R.id.kfm_tab2_img).getBackground()).getCreatedFromResId());

        activity.findViewById(R.id.kfm_tab1).performClick();
        assertEquals("我的摄像头", text(activity.getWindow().getDecorView(), R.id.header_title));
        assertEquals(View.VISIBLE, cameras.getVisibility());
        assertEquals(R.drawable.kfm_b1_2, shadowOf(activity.findViewById(R.id.kfm_tab1_img).getBackground()).getCreatedFromResId());
    }

    @Test
    public void addCameraSavesAndListsIt() {
        MainActivity activity = start();
        activity.findViewById(R.id.header_btn).performClick();
        KFShowActivity show = startShow(activity);
        // MainActivity is paused and stopped while KFShowActivity is in front, as on a device; the
        // later restart and resume must reload the list from preferences.
        controller.pause().stop();
        assertEquals("手动输入", text(show.getWindow().getDecorView(), R.id.header_title));

        fill(show, "门口", "0000000001");
        assertTrue(show.isFinishing());
        // A new camera gets the password 888888 and is appended to uuid with its "|||" separator.
        assertEquals("0000000001|||", prefs().getString("uuid", ""));
        assertEquals("门口###0000000001###888888", prefs().getString("0000000001", ""));

        controller.restart().resume();
        assertEquals("门口", text(row(activity, R.id.kfmlist, 0), R.id.kfm_item_name));
    }

    @Test
    public void saveRejectsEmptyAndIllegalFields() {
        MainActivity activity = start();
        activity.findViewById(R.id.header_btn).performClick();
        KFShowActivity show = startShow(activity);

        // Each bad input shows its own toast, keeps the screen open and writes nothing; "#" and
        // "|" are refused because the stored layout uses "###" and "|||" as separators.
        fill(show, "", "0000000001");
        assertEquals("请设置名称", ShadowToast.getTextOfLatestToast());
        fill(show, "门口", "");
        assertEquals("请设置仪器编号", ShadowToast.getTextOfLatestToast());
        fill(show, "门#口", "0000000001");
        assertEquals("名称中带有非法字符", ShadowToast.getTextOfLatestToast());
        fill(show, "门口", "00000|00001");
        assertEquals("仪器编号中带有非法字符", ShadowToast.getTextOfLatestToast());
        assertFalse(show.isFinishing());
        assertEquals("", prefs().getString("uuid", ""));
    }

    @Test
    public void editCameraKeepsOrMovesTheEntry() {
        saveCameras("门口###0000000001###888888");
        MainActivity activity = start();

        // Tapping a row's image opens the edit screen with the row's fields filled in.
        row(activity, R.id.kfmlist, 0).findViewById(R.id.kfm_item_img).performClick();
        KFShowActivity show = startShow(activity);
        assertEquals("修改信息", text(show.getWindow().getDecorView(), R.id.header_title));
        assertEquals("0000000001", text(show.getWindow().getDecorView(), R.id.kfs_uuiddit));
        // Saving without changes still closes the screen, after a no-change toast.
        show.findViewById(R.id.kfs_ok).performClick();
        assertEquals("无修改", ShadowToast.getTextOfLatestToast());
        assertTrue(show.isFinishing());

        row(activity, R.id.kfmlist, 0).findViewById(R.id.kfm_item_img).performClick();
        // Changing the code moves the entry: the old key becomes empty, the new key holds the
        // entry, and uuid lists only the new code.
        fill(startShow(activity), "门口", "0000000002");
        assertEquals("0000000002|||", prefs().getString("uuid", ""));
        assertEquals("", prefs().getString("0000000001", ""));
        assertEquals("门口###0000000002###888888", prefs().getString("0000000002", ""));
    }

    @Test
    public void deleteCameraAfterConfirm() {
        saveCameras("门口###0000000001###888888", "后院###0000000002###888888");
        MainActivity activity = start();
        ListView cameras = (ListView) activity.findViewById(R.id.kfmlist);

        // The long click is fired through the listener with a null view; the positive button
        // confirms the delete.
        cameras.getOnItemLongClickListener().onItemLongClick(cameras, null, 0, 0);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);

        assertEquals("0000000002|||", prefs().getString("uuid", ""));
        assertEquals("", prefs().getString("0000000001", ""));
        assertEquals(1, cameras.getAdapter().getCount());
        assertEquals("后院", text(row(activity, R.id.kfmlist, 0), R.id.kfm_item_name));
    }

    @Test
    public void aCodeEndingAnotherCodeIsAddedEditedAndDeletedAlone() {
        saveCameras("后院###VSTC000001ABCDE###888888");
        MainActivity activity = start();
        ListView cameras = (ListView) activity.findViewById(R.id.kfmlist);
        activity.findViewById(R.id.header_btn).performClick();
        fill(startShow(activity), "门口", "00001ABCDE");
        assertEquals("VSTC000001ABCDE|||00001ABCDE|||", prefs().getString("uuid", ""));

        // The list is reloaded from preferences before position 1 is long-clicked.
        controller.pause().stop().restart().resume();
        cameras.getOnItemLongClickListener().onItemLongClick(cameras, null, 1, 1);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("VSTC000001ABCDE|||", prefs().getString("uuid", ""));

        // Restores both entries, because the delete above removed the second one.
        saveCameras("后院###VSTC000001ABCDE###888888", "门口###00001ABCDE###888888");
        controller.pause().stop().restart().resume();
        row(activity, R.id.kfmlist, 1).findViewById(R.id.kfm_item_img).performClick();
        fill(startShow(activity), "门口", "00001ABCDF");
        assertEquals("VSTC000001ABCDE|||00001ABCDF|||", prefs().getString("uuid", ""));
    }

    @Test
    public void cameraCodesAreClassifiedBeforeConnecting() throws Exception {
        // The four codes take four different paths: the first two are refused with different
        // toasts, the all-digit one asks a server for an address, and the VSTC one connects
        // directly.
        saveCameras("a###1###888888", "b###00000000ab###888888", "c###0000000001###888888",
                "d###VSTC999999ZZZZZ###888888");
        MainActivity activity = start();
        ListView cameras = (ListView) activity.findViewById(R.id.kfmlist);

        cameras.performItemClick(null, 0, 0);
        assertEquals("数据异常,请检查是否有设备号", ShadowToast.getTextOfLatestToast());
        cameras.performItemClick(null, 1, 1);
        assertEquals("数据异常,请检查设备号是否正确", ShadowToast.getTextOfLatestToast());
        // a server code asks the server (none runs here) for the camera's address
        cameras.performItemClick(null, 2, 2);
        assertTrue(activity.addressDialog.isShowing());
        // Wait.until polls until the address dialog closes; the lookup then ends in the failure
        // toast.
        Wait.until(() -> !activity.addressDialog.isShowing());
        assertEquals("获取失败", ShadowToast.getTextOfLatestToast());
        // a P2P code connects directly; the stand-in camera knows no such id
        cameras.performItemClick(null, 3, 3);
        assertTrue(activity.readingDialog.isShowing());
        // The P2P path fills SessionState with the code and the user "admin" while the reading
        // dialog is still up.
        assertEquals("VSTC999999ZZZZZ", SessionState.cameraId);
        assertEquals("admin", SessionState.cameraUser);
        Wait.until(() -> !activity.readingDialog.isShowing());
        assertEquals("连接失败", ShadowToast.getTextOfLatestToast());
    }

    private File record(String name, int size, long modified) throws Exception {
        // Writes size zero bytes into the same "ltpl" directory that PlayActivity saves to.
        File file = new File(AppStorage.getUserDir("ltpl", context), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        // The modification time sets the list order, newest first.
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void recordingsTabListsNewestFirstAndOpensPicturesAndVideos() throws Exception {
        // 3 * 1024 * 1024 = 3145728 bytes must show as "3M", and 2048 bytes as "2K". The times
        // 3000000 > 2000000 > 1000000 give the order b.mp4, c.txt, a.jpg.
        File picture = record("a.jpg", 3 * 1024 * 1024, 1000000L);
        File video = record("b.mp4", 2048, 3000000L);
        File other = record("c.txt", 10, 2000000L);
        MainActivity activity = start();
        activity.findViewById(R.id.kfm_tab2).performClick();

        assertArrayEquals(new File[] {video, other, picture}, activity.recordFiles);
        View pictureRow = row(activity, R.id.kfmlist2, 2);
        assertEquals("a.jpg", text(pictureRow, R.id.cs_item_text));
        assertEquals("3M", text(pictureRow, R.id.cs_item_count));
        assertEquals("2K", text(row(activity, R.id.kfmlist2, 0), R.id.cs_item_count));
        // The icon follows the extension: .jpg gets the jpg drawable and .txt the unkown one.
        assertEquals(R.drawable.jpg, shadowOf(((ImageView) pictureRow.findViewById(R.id.cs_item_img)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.unkown, shadowOf(((ImageView) row(activity, R.id.kfmlist2, 1).findViewById(R.id.cs_item_img)).getDrawable()).getCreatedFromResId());

        ListView records = (ListView) activity.findViewById(R.id.kfmlist2);
        records.performItemClick(null, 2, 2);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/*", open.getType());
        records.performItemClick(null, 0, 0);
        assertEquals("video/*", shadowOf(activity).getNextStartedActivity().getType());
        records.performItemClick(null, 1, 1);
        assertEquals("这个文件并不是截图或者视频", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyRecordingsFolderSaysSo() {
        MainActivity activity = start();
        activity.findViewById(R.id.kfm_tab2).performClick();
        // An empty recordings folder gives a toast as soon as the tab opens.
        assertEquals("您还未录制视频或截图", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRecordingAfterConfirm() throws Exception {
        // In newest-first order, position 1 is the older file, a.jpg.
        File older = record("a.jpg", 10, 1000000L);
        File newer = record("b.jpg", 10, 2000000L);
        MainActivity activity = start();
        activity.findViewById(R.id.kfm_tab2).performClick();
        ListView records = (ListView) activity.findViewById(R.id.kfmlist2);

        // consumed, so the row's click doesn't open the file as well
        assertTrue(records.getOnItemLongClickListener().onItemLongClick(records, null, 1, 1));
        assertTrue(activity.deleteDialog.isShowing());
        click(activity.deleteDialog, AlertDialog.BUTTON_POSITIVE);

        // The file is gone from disk, and recordFiles and the adapter are both refreshed.
        assertFalse(older.exists());
        assertArrayEquals(new File[] {newer}, activity.recordFiles);
        assertEquals(1, records.getAdapter().getCount());
    }

    @Test
    public void dialogHelperAlertsAndProgress() {
        MainActivity activity = start();

        // The third argument picks the dialog: 1 is a warning, 2 an exit confirmation that the
        // negative button dismisses, and 3 a network alert whose positive button opens the
        // wireless settings.
        DialogHelper.showAlertDialog(activity, "出错了", 1);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("警告:", shadowOf(warning).getTitle().toString());
        click(warning, AlertDialog.BUTTON_POSITIVE);
        assertFalse(warning.isShowing());

        DialogHelper.showAlertDialog(activity, "退出吗", 2);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出确认:", shadowOf(exit).getTitle().toString());
        click(exit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());

        DialogHelper.showAlertDialog(activity, "没有网络", 3);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // The progress dialog is returned unshown; the test shows it itself.
        ProgressDialog progress = DialogHelper.createProgressDialog(activity, "处理", "请稍后");
        progress.show();
        assertEquals(progress, ShadowDialog.getLatestDialog());
        assertTrue(progress.isShowing());
    }
}

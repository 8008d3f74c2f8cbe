/*
 * On a long press in the camera list, shows a confirm dialog whose positive button passes the
 * pressed position to DeleteCameraConfirmListener, which removes that camera from saved
 * preferences.
 */
package cn.valvara.kingflyvideo;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class DeleteCameraLongClickListener implements AdapterView.OnItemLongClickListener {
    final MainActivity activity;

    DeleteCameraLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("删除摄像头");
        builder.setMessage("请问是否删除该摄像头?");
        builder.setPositiveButton("确定", new DeleteCameraConfirmListener(this, position));
        builder.setNegativeButton("取消", null);
        builder.show();
        // Returning false leaves the long press unconsumed, so the list may still deliver a normal
        // item click.
        return false;
    }
}

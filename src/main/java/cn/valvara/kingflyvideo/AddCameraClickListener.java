/*
 * On click, clears the camera held in AppState so that getCamera returns null, then opens
 * KFShowActivity with a "type" extra set to a fixed label.
 */
package cn.valvara.kingflyvideo;

import android.content.Intent;
import android.view.View;

class AddCameraClickListener implements View.OnClickListener {
    final MainActivity activity;

    AddCameraClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        AppState.setCamera(null);
        Intent intent = new Intent(this.activity.getApplicationContext(), KFShowActivity.class);
        intent.putExtra("type", "录入");
        this.activity.startActivity(intent);
    }
}

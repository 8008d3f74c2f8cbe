/*
 * Every click only shows a short toast through the video screen's application context. It reads
 * and changes no state.
 */
package cn.valvara.kingflyvideo;

import android.view.View;
import android.widget.Toast;

class UnsupportedClickListener implements View.OnClickListener {

    final KFVideo video;

    UnsupportedClickListener(KFVideo kfVideo) {
        this.video = kfVideo;
    }

    @Override
    public void onClick(View view) {
        Toast.makeText(this.video.getApplicationContext(), "该功能未开放", Toast.LENGTH_SHORT).show();
    }
}

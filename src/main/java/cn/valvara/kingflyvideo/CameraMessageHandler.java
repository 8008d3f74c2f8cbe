/*
 * Handles the native session notices that MainActivity.BSMsgNotifyData packs into Messages, with
 * "msgparam" and "did" in the data bundle. Only what == 0 is acted on. For that type, param 2
 * opens or reconnects the player and requests system parameters, and params 3, 5, 6, 7 and 8 end
 * the session. Any other param or what changes nothing.
 */
package cn.valvara.kingflyvideo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import vstc2.nativecaller.NativeCaller;

class CameraMessageHandler extends Handler {
    final MainActivity activity;

    CameraMessageHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void handleMessage(Message message) {
        Bundle data = message.getData();
        int param = data.getInt("msgparam");
        String did = data.getString("did");
        switch (message.what) {
            case 0:
                // The default block still tests param, so param 2 runs both its own case and the
                // param 2 branch below.
                switch (param) {
                    case 2:
                        // canPlay becomes true again in MainActivity.onStart, each time the main
                        // screen comes back into view.
                        if (this.activity.canPlay) {
                            this.activity.canPlay = false;
                            Intent playIntent = new Intent(this.activity, PlayActivity.class);
                            this.activity.startActivity(playIntent);
                        } else {
                            Intent intent = new Intent();
                            intent.setAction("com.android.flypigeon.hasMsgUpdated");
                            intent.putExtra("err", "playactivityrecon");
                            this.activity.sendBroadcast(intent);
                        }
                        // falls through
                    default:
                        if (param == 2) {
                            NativeCaller.PPPPGetSystemParams(did, 4);
                            // Errors from dismiss are swallowed, so a failing dismiss does not
                            // stop the handler.
                            try {
                                this.activity.readingDialog.dismiss();
                            } catch (Exception e) {
                                ;
                            }
                        }

                        if (param == 5 || param == 3 || param == 6 || param == 7 || param == 8) {
                            if (AppState.isToastEnabled()) {
                                Toast.makeText(this.activity, "连接失败", Toast.LENGTH_SHORT).show();
                            }

                            // StopPPPP ends the native session for this did whether or not the
                            // toast was shown.
                            NativeCaller.StopPPPP(did);

                            try {
                                this.activity.readingDialog.dismiss();
                            } catch (Exception e) {
                                ;
                            }
                        }
                        break;
                }
        }

    }
}

/*
 * Holds the child views of one camera row so DeviceListAdapter can rebind a recycled row without
 * searching its view tree again.
 */
package cn.valvara.kingflyvideo;

import android.widget.RelativeLayout;
import android.widget.TextView;

class DeviceViewHolder {
    final DeviceListAdapter adapter;
    TextView nameView;
    RelativeLayout imageView;
    RelativeLayout layoutView;
    TextView lineView;
    TextView codeView;

    DeviceViewHolder(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }
}

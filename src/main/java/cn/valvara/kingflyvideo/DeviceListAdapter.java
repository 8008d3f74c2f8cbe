/*
 * Feeds the activity's cameraItems list to a ListView, reusing row views through a
 * DeviceViewHolder stored as the view tag. Each row shows the name, the code and the activity's
 * divider text. Its image area opens the edit screen for that row's position. Count and items are
 * read from cameraItems on every call, so changes there show once the list is redrawn.
 */
package cn.valvara.kingflyvideo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

class DeviceListAdapter extends BaseAdapter {
    final MainActivity activity;

    DeviceListAdapter(MainActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return this.activity.cameraItems.size();
    }

    public Object getItem(int position) {
        return this.activity.cameraItems.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceViewHolder viewHolder = null;
        // Only new rows inflate the layout and look up their children. Recycled rows take the
        // holder from the tag and skip the findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.activity.getApplicationContext()).inflate(R.layout.kfm_item, null);
            viewHolder = new DeviceViewHolder(this);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.kfm_item_name);
            viewHolder.codeView = (TextView) convertView.findViewById(R.id.kfm_item_type);
            viewHolder.lineView = (TextView) convertView.findViewById(R.id.kfm_item_line);
            viewHolder.imageView = (RelativeLayout) convertView.findViewById(R.id.kfm_item_img);
            viewHolder.layoutView = (RelativeLayout) convertView.findViewById(R.id.kfm_item_lay);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DeviceViewHolder) convertView.getTag();
        }
        DeviceInfo deviceInfo = (DeviceInfo) this.activity.cameraItems.get(position);
        viewHolder.nameView.setText(deviceInfo.getName());
        viewHolder.codeView.setText(deviceInfo.getCode());
        viewHolder.lineView.setText(this.activity.divider);
        // A fresh listener is attached on every bind because a recycled view moves between
        // positions. Keeping the old listener would open the wrong camera.
        viewHolder.imageView.setOnClickListener(new EditDeviceClickListener(this, position));
        return convertView;
    }
}

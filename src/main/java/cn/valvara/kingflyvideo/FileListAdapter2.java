/*
 * Feeds the activity's files array to a list view. Each row shows the file name, the size in whole
 * megabytes or kilobytes, and an icon chosen from how the path ends. Rows are inflated once, their
 * child views are cached in a FileViewHolder2 stored as the view tag, and every recycle rebinds
 * them. The array is read on every call, so the list reflects whatever the activity holds at that
 * moment.
 */
package cn.valvara.kingflyvideo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

class FileListAdapter2 extends BaseAdapter {
    final PlayActivity activity;

     FileListAdapter2(PlayActivity activity) {
        super();
        this.activity = activity;
    }
    @Override
    public int getCount() {
        // activity.files must be non-null whenever the list asks for its count or items.
        return activity.files.length;
    }
    @Override
    public Object getItem(int position) {
        return activity.files[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            Context context = activity. getApplicationContext();
            // The row is inflated with a null parent, so the root's layout_ attributes from the
            // item layout are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.cs_itemex, null);
            FileViewHolder2 holder = new FileViewHolder2(this);
            holder.thumbnail = ((ImageView) convertView.findViewById(R.id.cs_item_img));
            holder.title = ((PaoMD) convertView.findViewById(R.id.cs_item_text));
            holder.sizeText = ((TextView) convertView.findViewById(R.id.cs_item_size));
            holder.countText = ((TextView) convertView.findViewById(R.id.cs_item_count));
            convertView.setTag(holder);
        }

        // Both new and recycled rows reach this line, so convertView must carry the holder tag set
        // above.
        FileViewHolder2 holder = ( FileViewHolder2) convertView.getTag();
        File file = activity.files[position];
        holder.title.setText(file.getName());
        // The size field is cleared on every bind so a recycled row shows no leftover text, and
        // the size goes into countText instead.
        holder.sizeText.setText("");

        // Sizes above 1048576 bytes show whole megabytes, truncated, so 3500000 bytes gives 3M. At
        // or below that limit the row shows kilobytes: 1048576 gives 1024K and 500 bytes gives 0K.
        if (file.length() > 1048576L) {
            holder.countText.setText(file.length() / 1024L / 1024L + "M");
        } else {
            holder.countText.setText(file.length() / 1024L + "K");

        }

        // Only the exact endings jpg, JPG, mp4 and MP4 match, so Jpg or any other ending gets the
        // unknown icon. The test runs on the whole path, so a dot is not required.
        if (file.getPath().endsWith("jpg")) {
            holder.thumbnail.setImageResource(R.drawable.jpg);
        } else if (file.getPath().endsWith("JPG")) {
            holder.thumbnail.setImageResource(R.drawable.jpg);
        } else if (file.getPath().endsWith("mp4")) {
            holder.thumbnail.setImageResource(R.drawable.mp4);
        } else if (file.getPath().endsWith("MP4")) {
            holder.thumbnail.setImageResource(R.drawable.mp4);
        } else {
            holder.thumbnail.setImageResource(R.drawable.unkown);
        }
        return convertView;
    }
}

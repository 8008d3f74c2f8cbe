package cn.valvara.kingflyvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A title that scrolls as a marquee without having the focus.
 */
public class PaoMD extends TextView {
	public PaoMD(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}

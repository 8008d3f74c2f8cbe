/*
 * Checks a device name and code from the activity's two text fields, saves them to the KFVideo
 * shared preferences, then closes the activity. The "uuid" preference lists every saved code, each
 * followed by "|||". Each code also keys its own entry of the form name###code###888888.
 */
package cn.valvara.kingflyvideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class SaveClickListener implements android.view.View.OnClickListener {
	final KFShowActivity activity;

	SaveClickListener(KFShowActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// 隐藏软键盘
		try {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {

		}
		String nameStr = activity.nameEdit.getText().toString();
		String uuidStr = activity.uuidEdit.getText().toString();

		if (nameStr.length() > 0) {
			if (uuidStr.length() > 0) {
				// Both fields must pass the activity's hasNoSeparators check before anything is
				// written.
				if (!activity.hasNoSeparators(nameStr)) {
					Toast.makeText(activity.getApplicationContext(),
							"名称中带有非法字符", Toast.LENGTH_SHORT).show();
				} else if (!activity.hasNoSeparators(uuidStr)) {
					Toast.makeText(activity.getApplicationContext(),
							"仪器编号中带有非法字符", Toast.LENGTH_SHORT).show();
				} else {
					// An unchanged name and code close the activity without writing anything.
					if (activity.savedConfig != null
							&& nameStr.equals(activity.savedConfig.getName())
							&& uuidStr.equals(activity.savedConfig.getCode())) {
						Toast.makeText(activity.getApplicationContext(), "无修改",
								Toast.LENGTH_SHORT).show();
						activity.finish();

					} else {
						SharedPreferences sp = activity.getSharedPreferences(
								"KFVideo", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						String uuid = sp.getString("uuid", "");

						// The device code changed: move its entry to the new code
						if (activity.savedConfig != null
								&& !activity.savedConfig.getCode().equals(
										uuidStr)) {
							String uuidSpStr = sp.getString(
									activity.savedConfig.getCode(), "");
							// The leading "|||" lets the first code match too: with uuid
							// "A|||B|||" and A renamed to C, "|||A|||B|||" becomes "|||C|||B|||",
							// and substring(3) gives "C|||B|||".
							uuid = ("|||" + uuid).replace(
									"|||" + activity.savedConfig.getCode() + "|||",
									"|||" + uuidStr + "|||").substring(3);
							editor.putString("uuid", uuid);
							editor.putString(activity.savedConfig.getCode(), "");
							editor.putString(uuidStr, uuidSpStr);
							editor.commit();
							// The rename is committed first, and a fresh editor and reread list
							// make the next step see the renamed codes.
							editor = sp.edit();
							uuid = sp.getString("uuid", "");
						}

						// whole codes only: each code in uuid is followed by "|||"
						if (("|||" + uuid).indexOf("|||" + uuidStr + "|||") != -1) {
							editor.putString(uuidStr, nameStr + "###"
									+ uuidStr + "###888888");
						} else {
							// A new code is appended with its trailing separator, which keeps the
							// list format intact.
							editor.putString("uuid", uuid + (uuidStr + "|||"));
							editor.putString(uuidStr, nameStr + "###" + uuidStr
									+ "###888888");
						}
						editor.commit();
						activity.finish();
					}

				}

			} else {
				Toast.makeText(activity.getApplicationContext(), "请设置仪器编号",
						Toast.LENGTH_SHORT).show();

			}
		} else {
			Toast.makeText(activity.getApplicationContext(), "请设置名称",
					Toast.LENGTH_SHORT).show();
		}
	}
}

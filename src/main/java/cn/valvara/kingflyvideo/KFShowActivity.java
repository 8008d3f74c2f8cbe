/*
 * Shows a form for a device's name, code and password, in an edit or manual-entry mode chosen by
 * the intent's "type" extra. initViews binds the views and listeners, picks the mode and prefills
 * the fields from AppState's saved device. onStart then replaces the code with any pending scan
 * result, and saving is handled by the listener bound in bindOkListener.
 */
package cn.valvara.kingflyvideo;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class KFShowActivity extends Activity {
	private Button okButton;
	EditText nameEdit, uuidEdit;
	private EditText passEdit;
	private TextView titleView;
	RelativeLayout editLayout;
	DeviceInfo savedConfig;

	private RelativeLayout gaiLayout1, gaiLayout2;
	Button scanButton;

	private void bindOkListener() {
		okButton.setOnClickListener(new SaveClickListener(this));
	}

	/**
	 * True only when the string has neither "#" nor "|"; an empty string passes.
	 */
	final boolean hasNoSeparators(String s) {
		return s.indexOf("#") == -1 && s.indexOf("|") == -1;
	}

	private void initViews() {
		editLayout = (RelativeLayout) findViewById(R.id.kfs_gai_lay);
		editLayout.setOnClickListener(new NoOpClickListener(this));
		gaiLayout1 = (RelativeLayout) findViewById(R.id.kfs_gai1);
		gaiLayout2 = (RelativeLayout) findViewById(R.id.kfs_gai2);
		gaiLayout1.setOnClickListener(new CameraLaunchClickListener(this));
		gaiLayout2.setOnClickListener(new ToggleViewsClickListener(this));
		nameEdit = (EditText) findViewById(R.id.kfs_namedit);
		uuidEdit = (EditText) findViewById(R.id.kfs_uuiddit);
		passEdit = (EditText) findViewById(R.id.kfs_passdit);
		okButton = (Button) findViewById(R.id.kfs_ok);

		Button backButton = (Button) findViewById(R.id.filter);
		backButton.setBackgroundResource(R.drawable.btn_title);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new FinishClickListener2(this));
		scanButton = (Button) findViewById(R.id.header_btn);
		scanButton.setBackgroundResource(R.drawable.kfs_scan);

		titleView = (TextView) findViewById(R.id.header_title);

		String caozuo = this.getIntent().getStringExtra("type");
		// "修改" hides the edit layout and shows the scan button; any other value shows the layout
		// and hides the button.
		if (caozuo.equals("修改")) {
			titleView.setText("修改信息");
			editLayout.setVisibility(View.GONE);
			scanButton.setVisibility(View.VISIBLE);
		} else {
			titleView.setText("手动输入");
			editLayout.setVisibility(View.VISIBLE);
			scanButton.setVisibility(View.GONE);
		}

		scanButton.setOnClickListener(new StartCameraClickListener(this));

		savedConfig = AppState.getCamera();
		// With no saved device, all three fields are cleared.
		if (savedConfig != null) {
			nameEdit.setText(savedConfig.getName());
			uuidEdit.setText(savedConfig.getCode());
			passEdit.setText(savedConfig.getPassword());

		} else {
			nameEdit.setText("");
			uuidEdit.setText("");
			passEdit.setText("");
		}
	}

	/**
	 * Accepts one or more characters from U+4E00 to U+9FA5, digits, ASCII letters and spaces,
	 * since the spaces inside the class are literal; "张三 1" matches, while "a_b" and an empty
	 * string do not.
	 */
	private boolean isValidName(final String string) {
		Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5 0-9 a-z A-Z ]+$");
		Matcher matcher = pattern.matcher(string);

		return matcher.matches();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kfshow);
		// initViews must run first because it assigns okButton, which bindOkListener uses.
		initViews();
		bindOkListener();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs after onCreate's prefill, so a pending scan result replaces the saved code. It is
		// cleared so later onStart calls do not reapply it.
		if (AppState.getScanResult() != null) {
			uuidEdit.setText(AppState.getScanResult());
			AppState.setScanResult(null);
		}

	}

	/**
	 * Created during construction on the main thread, so tasks posted to it run on the UI thread.
	 */
	Handler handler = new Handler();
}

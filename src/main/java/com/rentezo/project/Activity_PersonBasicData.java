/*
 * Shows an applicant's profile passed in as a PersonBasicData extra, either for editing or
 * read-only, and hands the edited object back. initview fills the fields and ID card photos from
 * data, then save validates every field and writes the values into that same object before
 * returning it. When iscansave is false the save button is hidden and the inputs are disabled, so
 * save cannot be reached.
 */
package com.rentezo.project;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rentezo.kangaiyisheng.R;
import com.rentezo.project.modle.PersonBasicData;
import com.rentezo.util.ImageLoadUtils;

/**
 * 申请人基本资料（iscansave 为 false 时只查看）
 */
public class Activity_PersonBasicData extends Activity {
	private EditText et_name, et_mobile, et_idcard, et_emergencyperson, et_emergencytel;
	private RadioButton rb_male, rb_female;
	private TextView tv_save;
	private PersonBasicData data;
	private boolean iscansave;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personbasicdata);
		// The data extra is required: initview reads it, including both IdCard photos, without
		// checks.
		data = (PersonBasicData) getIntent().getSerializableExtra("data");
		// Defaults to editable when the caller passes no flag.
		iscansave = getIntent().getBooleanExtra("iscansave", true);
		initview();
	}

	private void initview() {
		et_name = (EditText) findViewById(R.id.et_person_name);
		et_mobile = (EditText) findViewById(R.id.et_person_mobile);
		et_idcard = (EditText) findViewById(R.id.et_person_idcard);
		et_emergencyperson = (EditText) findViewById(R.id.et_person_emergencyperson);
		et_emergencytel = (EditText) findViewById(R.id.et_person_emergencytel);
		rb_male = (RadioButton) findViewById(R.id.rb_person_male);
		rb_female = (RadioButton) findViewById(R.id.rb_person_female);
		tv_save = (TextView) findViewById(R.id.tv_person_save);

		et_name.setText(data.getUserName());
		et_mobile.setText(data.getMobile());
		et_idcard.setText(data.getIdCard());
		et_emergencyperson.setText(data.getEmergencyPerson());
		et_emergencytel.setText(data.getEmergencyTel());
		// Gender is held as M or F; any other value leaves both buttons unchecked, which save then
		// rejects.
		rb_male.setChecked("M".equals(data.getGender()));
		rb_female.setChecked("F".equals(data.getGender()));
		// 身份证照片
		ImageLoader imageLoader = ImageLoadUtils.initImageLoader(this);
		imageLoader.displayImage(data.getIdFront().getImageUrl(), (ImageView) findViewById(R.id.img_person_idfront),
				ImageLoadUtils.getOptions());
		imageLoader.displayImage(data.getIdBack().getImageUrl(), (ImageView) findViewById(R.id.img_person_idback),
				ImageLoadUtils.getOptions());

		if (!iscansave) {
			tv_save.setVisibility(View.GONE);
			// Disabling each input blocks typing and radio changes; the ID card images are not in
			// this list.
			for (View v : new View[] { et_name, et_mobile, et_idcard, et_emergencyperson, et_emergencytel, rb_male, rb_female }) {
				v.setEnabled(false);
			}
		}
		tv_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
	}

	private void save() {
		String name = et_name.getText().toString().trim();
		String mobile = et_mobile.getText().toString().trim();
		String idcard = et_idcard.getText().toString().trim();
		String person = et_emergencyperson.getText().toString().trim();
		String tel = et_emergencytel.getText().toString().trim();
		// Values are trimmed first, so whitespace-only input counts as empty; any blank field or
		// missing gender shows a dialog and keeps the screen open.
		if (name.equals("") || mobile.equals("") || idcard.equals("") || person.equals("") || tel.equals("")
				|| (!rb_male.isChecked() && !rb_female.isChecked())) {
			new AlertDialog.Builder(this).setMessage("请填写完整资料").setPositiveButton("我知道了", null).show();
			return;
		}
		// The received object is updated in place, so fields this screen does not edit, such as
		// relation, photos and birthday, go back unchanged.
		data.setUserName(name);
		data.setMobile(mobile);
		data.setIdCard(idcard);
		data.setEmergencyPerson(person);
		data.setEmergencyTel(tel);
		data.setGender(rb_male.isChecked() ? "M" : "F");
		Intent intent = new Intent();
		intent.putExtra("data", data);
		// 申请页按 resultCode 1001 取回资料
		setResult(1001, intent);
		finish();
	}

	public void nav_finish(View view) {
		finish();
	}
}

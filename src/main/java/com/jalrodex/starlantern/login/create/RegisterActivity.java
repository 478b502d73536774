/*
 * Collects the fields for creating a member in the company named by the companyId and companyName
 * query parameters: an uploaded avatar, a name, a birth date and a gender. Tapping the avatar
 * opens the photo picker, and the chosen path goes to the presenter for upload; onUpLoadImgSuc
 * then stores the returned URL and previews the local file. The birth date exists only as the text
 * of tvAge and is parsed again by getCalendar whenever it is needed. Submitting checks the fields
 * and builds a confirmation dialog whose confirm button sends the register request; success opens
 * MainActivity and finishes, and so does a MainStartEvent.
 */
package com.jalrodex.starlantern.login.create;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.jalrodex.common.activity.BaseMvpActivity;
import com.jalrodex.common.activity.PhotoPickerActivity;
import com.jalrodex.common.util.XMToast;
import com.jalrodex.picker.wheelpicker.picker.DatePicker;
import com.jalrodex.starlantern.R;
import com.jalrodex.starlantern.login.LoginBean;
import com.jalrodex.starlantern.main.MainActivity;
import com.jalrodex.starlantern.main.MainStartEvent;
import com.jalrodex.starlantern.widget.AlertDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity extends BaseMvpActivity<IRegisterView, RegisterPresenter> implements IRegisterView, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private final String TAG = RegisterActivity.class.getSimpleName();

    private RoundedImageView ivAvatar;
    private EditText etNickname, etAge;
    private TextView tvAge, tvSubmit, tvCommpany;
    private RadioGroup radioGroup;
    private AppCompatRadioButton rbMale, rbFemale;

    private String companyId;
    /**
     * Null until an upload succeeds, and submit is refused while it is empty.
     */
    private String imgUrl;
    private String companyName;

    /**
     * Links selectImage to the matching branch in onActivityResult.
     */
    private final int REQUEST_CODE_TAKE_PICTURE = 0;
    private final String GENDER_MALE= "1";
    private final String GENDER_FEMALE = "2";
    /**
     * Sent as the gender parameter. It starts as GENDER_MALE and is updated by onCheckedChanged.
     */
    private String genderCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @NonNull
    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("创建人物");

        companyId = getQueryParameter("companyId");
        companyName = getQueryParameter("companyName");

        ivAvatar = (RoundedImageView) findViewById(R.id.iv_register_avatar);
        ivAvatar.setOnClickListener(this);

        tvCommpany = (TextView) findViewById(R.id.tv_company);
        tvCommpany.setText(companyName);

        etNickname = (EditText) findViewById(R.id.et_register_nickname);
        etAge = (EditText) findViewById(R.id.et_age);
        // Hidden: the birth date comes from the tvAge picker instead.
        etAge.setVisibility(View.GONE);

        tvAge = (TextView) findViewById(R.id.tv_age);
        tvAge.setOnClickListener(this);

        radioGroup = (RadioGroup) findViewById(R.id.rg_gender);
        radioGroup.setOnCheckedChangeListener(this);
        rbMale = (AppCompatRadioButton) findViewById(R.id.rb_male);
        rbFemale = (AppCompatRadioButton) findViewById(R.id.rb_female);

        // The change listener is already set above, so this check triggers onCheckedChanged, and
        // the next line assigns the same value again.
        radioGroup.check(rbMale.getId());
        genderCode = GENDER_MALE;

        tvSubmit = (TextView) findViewById(R.id.tv_register_submit);
        tvSubmit.setOnClickListener(this);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onLoadSuccess(Object o, boolean isRefresh) {

    }

    /**
     * Upload and register failures arrive here and display nothing.
     */
    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void onUpLoadImgSuc(String imgUrl, String imgPath) {
        // The URL is stored before the preview loads, so a failed preview still lets the user
        // submit.
        this.imgUrl = imgUrl;

        try{
            // The preview comes from the local file rather than the uploaded URL, and any
            // exception is swallowed.
            Picasso.with(this).load(new File(imgPath)).into(ivAvatar);
        }catch (Exception e){}
    }

    @Override
    public void onRegisterSuc(LoginBean response) {
        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity instead of stacking a new one,
        // and finish then removes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_register_avatar:
                selectImage();
                break;
            case R.id.tv_age:
                onDatePicker(view);
                break;
            case R.id.tv_register_submit:
                // The checks run in order (avatar, name, date), and the first one that fails shows
                // its message and stops the submit.
                if (TextUtils.isEmpty(imgUrl)){
                    XMToast.makeText("请上传头像", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(etNickname.getText().toString().trim())){
                    XMToast.makeText("请输入姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(tvAge.getText().toString().trim())){
                    XMToast.makeText("请选择出生日期", Toast.LENGTH_SHORT).show();
                    return;
                }

                final String nickname = etNickname.getText().toString().trim();
                // The date text is parsed to local midnight and converted to seconds. For example,
                // "1990-5-3" on a device set to UTC gives 641692800, because lenient parsing
                // accepts single-digit fields.
                final String birthday = String.valueOf(getCalendar().getTimeInMillis()/ 1000);
                // nickname and birthday are captured now, but companyId, imgUrl and genderCode are
                // read only when the confirm button is tapped.
                final AlertDialog alertDialog = new AlertDialog(this);
                alertDialog.setMessage("姓名、出生日期与性别提交之后不能修改");
                alertDialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
                alertDialog.setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        RegisterActivity.this.presenter.register(companyId, imgUrl, nickname, birthday, genderCode);
                    }
                });
                return;

        }
    }

    private void selectImage() {
        Intent intent = new Intent(RegisterActivity.this, PhotoPickerActivity.class);
        intent.putExtra("max_num", 1);
        intent.putExtra("extra_is_crop", true);
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Canceled results are ignored, and only the first returned path is used.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PICTURE:
                    List<String> result = data.getStringArrayListExtra("extra_result");
                    // An empty result leaves the current avatar unchanged.
                    if (result == null || result.isEmpty()) {
                        break;
                    }
                    String imgPath = result.get(0);
                    presenter.upLoadImg(imgPath);
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any id other than the male button, including -1 when the group is cleared, maps to
        // female.
        if (checkedId == rbMale.getId()){
            genderCode = GENDER_MALE;
        } else {
            genderCode = GENDER_FEMALE;
        }
    }

    public void onDatePicker(View view) {
        DatePicker datePicker = new DatePicker(this , DatePicker.YEAR_MONTH_DAY);
        datePicker.setAnimationStyle(R.style.Animation_DialogPicker);
        final Calendar calendar = Calendar.getInstance();
        datePicker.setRangeStart(1949, 10, 1);// 起始日期
        // The range ends at today; Calendar.MONTH counts from zero, hence the +1.
        datePicker.setRangeEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        // Preselects the date in tvAge, or today when the field is empty or cannot be parsed.
        // getCalendar parses the text again on each call.
        datePicker.setSelectedItem(getCalendar().get(Calendar.YEAR), getCalendar().get(Calendar.MONTH) + 1, getCalendar().get(Calendar.DAY_OF_MONTH));
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // This text is what getCalendar and the submit step parse later.
                String date = year + "-" + month + "-" + day;
                tvAge.setText(date);
            }
        });
        datePicker.show();
    }

    /**
     * Returns a Calendar set to the tvAge date at local midnight, or to the current moment when
     * the text is empty or fails to parse.
     */
    private Calendar getCalendar() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        Date parse;

        if (!TextUtils.isEmpty(tvAge.getText().toString())){
            try {
                parse = sdf.parse(tvAge.getText().toString());
            } catch (ParseException e) {
                e.printStackTrace();
                parse = new Date();
            }
        } else {
            parse = new Date();
        }
        if (parse != null) {
            calendar.setTime(parse);
        }
        return calendar;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any MainStartEvent closes this screen.
     */
    @Subscribe
    public void onEvent(MainStartEvent event){
        finish();
    }
}

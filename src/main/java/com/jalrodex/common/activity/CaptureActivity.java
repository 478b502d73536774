package com.jalrodex.common.activity;

import android.app.Activity;
import android.os.Bundle;

import com.jalrodex.camera.ScanCamera;
import com.jalrodex.common.eventBus.ScanCodeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫码页: 读取相机中的二维码, 以 ScanCodeEvent 发出结果 (读不出时为 "mipca_activity_capture_scan_fail") 后关闭
 */
public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = ScanCamera.scan();
        EventBus.getDefault().post(new ScanCodeEvent(text == null ? "mipca_activity_capture_scan_fail" : text));
        finish();
    }
}

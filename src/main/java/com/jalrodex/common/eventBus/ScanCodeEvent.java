package com.jalrodex.common.eventBus;

/**
 * 扫码结果, 失败时为 "mipca_activity_capture_scan_fail"
 */
public class ScanCodeEvent {
    private final String resultString;

    public ScanCodeEvent(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}

package com.jalrodex.camera;

/**
 * 替身 (stand-in): 设备的相机与其二维码识别. 扫码页向它要镜头前二维码的文字;
 * 测试或运行时设置 text, 为 null 表示读不出.
 */
public class ScanCamera {
    /** 下一次扫码读到的文字, null 为扫码失败 */
    public static String text;

    public static String scan() {
        return text;
    }
}

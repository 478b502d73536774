package com.jalrodex.picker.wheelpicker.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框: 年月日 (YEAR_MONTH_DAY) 或年月 (YEAR_MONTH), 月份从 1 开始.
 * 结果补零, 如 "2024", "03", "07".
 */
public class DatePicker {
    public static final int YEAR_MONTH_DAY = 0;
    public static final int YEAR_MONTH = 1;

    private final Activity activity;
    private final int mode;
    private int animationStyle;
    private OnDatePickListener listener;

    // 范围与选中项, 都是 {年, 月, 日}
    private int[] start = {1900, 1, 1};
    private int[] end = {2100, 12, 31};
    private int[] selected;

    private NumberPicker yearPicker, monthPicker, dayPicker;

    public DatePicker(Activity activity) {
        this(activity, YEAR_MONTH_DAY);
    }

    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        Calendar today = Calendar.getInstance();
        selected = new int[]{today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)};
    }

    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }

    public void setRangeStart(int year, int month, int day) {
        start = new int[]{year, month, day};
    }

    public void setRangeStart(int year, int month) {
        setRangeStart(year, month, 1);
    }

    public void setRangeEnd(int year, int month, int day) {
        end = new int[]{year, month, day};
    }

    public void setRangeEnd(int year, int month) {
        setRangeEnd(year, month, daysOf(year, month));
    }

    public void setSelectedItem(int year, int month, int day) {
        selected = new int[]{year, month, day};
    }

    public void setSelectedItem(int year, int month) {
        setSelectedItem(year, month, 1);
    }

    public void setOnDatePickListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);

        yearPicker = addColumn(content, "年");
        monthPicker = addColumn(content, "月");
        dayPicker = addColumn(content, "日");
        if (mode == YEAR_MONTH) {
            // 年月模式: 去掉日那一列 (第 5, 6 个子 View: 日的 picker 和标签)
            content.removeViews(4, 2);
        }

        int year = clamp(selected[0], start[0], end[0]);
        setRange(yearPicker, start[0], end[0], year);
        updateMonths(selected[1], selected[2]);

        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateMonths(monthPicker.getValue(), dayPicker.getValue());
            }
        });
        monthPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays(dayPicker.getValue());
            }
        });

        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(content)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", null)
                .create();
        Window window = dialog.getWindow();
        if (window != null && animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
        dialog.show();
        // 按钮在点击时直接处理 (不经消息队列)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm();
                dialog.dismiss();
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /** 确定: 回调选中的日期 */
    private void onConfirm() {
        if (listener == null) {
            return;
        }
        // 再按范围校正一次, 以防数值是直接设置的
        updateMonths(monthPicker.getValue(), dayPicker.getValue());
        String year = String.valueOf(yearPicker.getValue());
        String month = pad(monthPicker.getValue());
        String day = pad(dayPicker.getValue());
        if (mode == YEAR_MONTH_DAY && listener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) listener).onDatePicked(year, month, day);
        } else if (listener instanceof OnYearMonthPickListener) {
            ((OnYearMonthPickListener) listener).onDatePicked(year, month);
        } else if (listener instanceof OnYearMonthDayPickListener) {
            ((OnYearMonthDayPickListener) listener).onDatePicked(year, month, day);
        }
    }

    /** 按所选年份限定月份, 再限定日 */
    private void updateMonths(int month, int day) {
        int year = clamp(yearPicker.getValue(), start[0], end[0]);
        yearPicker.setValue(year);
        int min = year == start[0] ? start[1] : 1;
        int max = year == end[0] ? end[1] : 12;
        setRange(monthPicker, min, max, month);
        updateDays(day);
    }

    /** 按所选年月限定日: 不超过当月天数, 且在范围内 */
    private void updateDays(int day) {
        int year = yearPicker.getValue();
        int month = monthPicker.getValue();
        int min = year == start[0] && month == start[1] ? start[2] : 1;
        int max = daysOf(year, month);
        if (year == end[0] && month == end[1]) {
            max = Math.min(max, end[2]);
        }
        setRange(dayPicker, min, Math.max(min, max), day);
    }

    private NumberPicker addColumn(LinearLayout content, String label) {
        NumberPicker picker = new NumberPicker(activity);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return pad(value);
            }
        });
        content.addView(picker);
        TextView tvLabel = new TextView(activity);
        tvLabel.setText(label);
        tvLabel.setPadding(8, 0, 16, 0);
        content.addView(tvLabel);
        return picker;
    }

    private static void setRange(NumberPicker picker, int min, int max, int value) {
        max = Math.max(min, max);
        // 先放宽再收紧, 避免 min 大于旧的 max
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setMinValue(min);
        picker.setValue(clamp(value, min, max));
        picker.setWrapSelectorWheel(false);
    }

    private static int daysOf(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    /** 两种回调的共同父接口 */
    public interface OnDatePickListener {
    }

    public interface OnYearMonthDayPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnYearMonthPickListener extends OnDatePickListener {
        void onDatePicked(String year, String month);
    }
}

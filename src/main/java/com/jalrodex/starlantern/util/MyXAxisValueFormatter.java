/*
 * Labels a chart x value by truncating it to an index into the static ChiefMachineActivity.xValues
 * list.
 */
package com.jalrodex.starlantern.util;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.jalrodex.starlantern.manage.chief.machine.ChiefMachineActivity;

/**
 * 机台数据页折线图的 X 轴文字: 取 ChiefMachineActivity.xValues 中下标为该值 (取整) 的一项,
 * 超出为空, 没有列表时显示下标
 */
public class MyXAxisValueFormatter implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        if (ChiefMachineActivity.xValues == null) {
            return String.valueOf(index);
        }
        // With seven labels, value 6.0 gives the seventh label and 7.0 gives an empty one.
        return ChiefMachineActivity.xValues.size() > index ? ChiefMachineActivity.xValues.get(index) : "";
    }
}

/*
 * Formats chart x-axis values as labels read from the shared static
 * ChiefMachineDataActivity.xValues list, truncating the float value to a list index.
 */
package com.jalrodex.starlantern.manage.chief.machine;

import android.util.Log;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class MachineDataXAxisValue implements IAxisValueFormatter {
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        int index = (int) value;
        String result;
        if (ChiefMachineDataActivity.xValues != null) {
            Log.i("111111", "---week=" + index + ",size=" + ChiefMachineDataActivity.xValues.size());
            // An index past the end gives an empty label; for example, 6.7 with 5 labels becomes
            // index 6 and shows nothing.
            if (ChiefMachineDataActivity.xValues.size() > index) {
                result = ChiefMachineDataActivity.xValues.get(index);
            } else {
                result = "";
            }
        } else {
            // With no label list at all, the index itself is shown.
            result = String.valueOf(index);
        }
        return result;
    }
}

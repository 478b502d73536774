/*
 * Turns an X-axis position into a label from ChiefWorkerStatisticsActivity's static xValues list.
 * A position past the end of the list gives an empty label, and a null list gives the position
 * number itself.
 */
package com.jalrodex.starlantern.manage.chief.statistics;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class WorkerXAxisValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        // The cast truncates toward zero, so 2.7 reads index 2.
        int iValue = (int) value;
        return ChiefWorkerStatisticsActivity.xValues != null ? ChiefWorkerStatisticsActivity.xValues.size() > iValue ? String.valueOf(ChiefWorkerStatisticsActivity.xValues.get(iValue)) : "" : String.valueOf(iValue);

    }

}

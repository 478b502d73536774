/*
 * Turns an X-axis position into a label from ChiefWorkshopStatisticsActivity's static xValues
 * list, which refreshChart fills in place.
 */
package com.jalrodex.starlantern.manage.chief.statistics;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

public class WorkshopXAxisValueFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        int iValue = (int) value;
        // With 3 labels, positions 0 to 2 return labels, position 3 returns empty text, and a null
        // list returns the position number, such as "3".
        return ChiefWorkshopStatisticsActivity.xValues != null ? ChiefWorkshopStatisticsActivity.xValues.size() > iValue ? String.valueOf(ChiefWorkshopStatisticsActivity.xValues.get(iValue)) : "" : String.valueOf(iValue);

    }

}

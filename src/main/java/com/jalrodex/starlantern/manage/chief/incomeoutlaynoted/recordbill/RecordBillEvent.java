/*
 * Empty marker posted on the event bus once a bill is recorded.
 */
package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.recordbill;

public class RecordBillEvent {
}

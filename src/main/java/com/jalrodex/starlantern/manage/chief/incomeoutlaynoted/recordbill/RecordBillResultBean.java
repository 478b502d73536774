package com.jalrodex.starlantern.manage.chief.incomeoutlaynoted.recordbill;

/**
 * 录入账款的应答
 */
public class RecordBillResultBean {
}

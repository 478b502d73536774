/*
 * Empty marker posted on the default EventBus after an order is submitted successfully.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder;

public class RecordSaleOrderSucEvent {
}

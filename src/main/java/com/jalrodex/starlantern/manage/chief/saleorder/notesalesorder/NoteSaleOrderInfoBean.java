/*
 * Collects a fully filled entry form: the client, the order figures, and the chosen workflow with
 * its attributes. SaleOrderNoteActivity receives it from the adapter and reads all three parts on
 * submit.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder;

import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean.ClientInfoBean;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean.OrderInfoBean;
import com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean.ProcessItemBean;

public class NoteSaleOrderInfoBean {

    public ClientInfoBean clientInfoBean;
    public OrderInfoBean orderInfoBean;
    public ProcessItemBean processItemBean;
}

package com.jalrodex.starlantern.manage.basicmanage.productstorage.productstorageinfo;

/**
 * Numeric values are held as strings, so callers must parse them before doing arithmetic.
 */
public class ItemStorageInfo {
    /**
     "quantity": 5,--数量
     "stock": 100,--库存量
     "amount": 500--金额
     */
    public String quantity;
    public String stock;
    public String amount;
}

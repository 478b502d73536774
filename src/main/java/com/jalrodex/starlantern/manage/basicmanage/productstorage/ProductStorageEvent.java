/*
 * Payload-free marker event posted after a stock request succeeds; lists reload.
 */
package com.jalrodex.starlantern.manage.basicmanage.productstorage;

public class ProductStorageEvent {//入库、出库成功发EventBus
    public ProductStorageEvent() {
    }
}

/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.productinstorage.productstorageinfo;

public class itemClientInfo {
}

/*
 * Holder with two public string lists, images and imagePaths, and no logic.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage.materialstoragebean;

import java.util.List;

public class ItemPicInfo {
    public List<String> images;
    public List<String> imagePaths;
}

/*
 * Plain data holder for a list of image strings.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.checkmaterialstorage.materialdetailinfo;

import java.util.List;

public class ItemMaterialDetailPicBean {
    public List<String> images;
}

/*
 * Wraps a list of image strings for a material's picture section.
 */
package com.jalrodex.starlantern.manage.chief.materialmanage.chiefmaterialinfo;

import java.util.List;

public class ChiefMaterialPicInfo {
    public List<String> images;
}

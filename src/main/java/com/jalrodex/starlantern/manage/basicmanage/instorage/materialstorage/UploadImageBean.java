/*
 * Holds the upload response as String-keyed map entries, not typed fields.
 */
package com.jalrodex.starlantern.manage.basicmanage.instorage.materialstorage;

import java.util.HashMap;

public class UploadImageBean extends HashMap<String, Object> {
}

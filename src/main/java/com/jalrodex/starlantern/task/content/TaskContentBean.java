/*
 * Read-only task summary: name plus total, rest and canDo values as strings, and a list of
 * string-to-string property maps.
 */
package com.jalrodex.starlantern.task.content;

import java.util.HashMap;
import java.util.List;

public class TaskContentBean {
    private String taskName;
    private String total;
    private String rest;
    private String canDo;
    /**
     * Each map is one property entry; null until populated.
     */
    private List<HashMap<String, String>> properties;

    public String getTaskName() {
        return taskName;
    }

    public String getTotal() {
        return total;
    }

    public String getRest() {
        return rest;
    }

    public String getCanDo() {
        return canDo;
    }

    public List<HashMap<String, String>> getProperties() {
        return properties;
    }
}

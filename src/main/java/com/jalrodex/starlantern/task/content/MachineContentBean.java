/*
 * Serializable response model for one machine: its name, workshop name, a total, and a list of
 * name and quantity pairs.
 */
package com.jalrodex.starlantern.task.content;

import java.io.Serializable;
import java.util.List;

public class MachineContentBean implements Serializable {
    private String name;
    private String workshopName;
    /**
     * Kept as a string, like quantity, so the model does no numeric parsing.
     */
    private String total;
    private List<ListBean> list;

    public String getName() {
        return name;
    }

    public String getWorkshopName() {
        return workshopName;
    }

    public String getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /** One worker's total output on the machine */
    public static class ListBean implements Serializable {
        private String name;
        private String quantity;

        public String getName() {
            return name;
        }

        public String getQuantity() {
            return quantity;
        }
    }
}

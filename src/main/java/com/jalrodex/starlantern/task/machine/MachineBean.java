/*
 * Machine view data: one ProducingBean and a list of PendingBeans, both read-only with the same
 * name, quantity and link strings.
 */
package com.jalrodex.starlantern.task.machine;

import java.util.List;

public class MachineBean {
    /**
     * A single entry, not a list; null until populated.
     */
    private ProducingBean producing;
    private List<PendingBean> pendings;

    public ProducingBean getProducing() {
        return producing;
    }

    public List<PendingBean> getPendings() {
        return pendings;
    }

    public static class ProducingBean {
        private String name;
        private String quantity;
        private String link;

        public String getName() {
            return name;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getLink() {
            return link;
        }
    }

    /**
     * Same fields as ProducingBean but a separate type, so the two cannot be mixed in one typed
     * list.
     */
    public static class PendingBean {
        private String name;
        private String quantity;
        private String link;

        public String getName() {
            return name;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getLink() {
            return link;
        }
    }
}

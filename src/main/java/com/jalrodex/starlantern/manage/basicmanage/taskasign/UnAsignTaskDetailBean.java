/*
 * Detail for allocating an order: the order with quantity, name, allocation id and properties,
 * plus a list of machines, each with name, logo and machine id. The order and the machine list are
 * independent fields; nothing in the class ties a machine to the order.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskasign;

import java.util.HashMap;
import java.util.List;

/**
 * 待分配订单详情: 订单和可选的机器
 */
public class UnAsignTaskDetailBean {
    private OrderBean order;
    private List<MachinesBean> machines;

    public OrderBean getOrder() {
        return order;
    }

    public List<MachinesBean> getMachines() {
        return machines;
    }

    public static class OrderBean {
        private String quantity;
        private String name;
        private String allocateId;
        /**
         * Each element is a map of string keys to string values; the key set is not fixed here.
         */
        private List<HashMap<String, String>> properties;

        public String getQuantity() {
            return quantity;
        }

        public String getName() {
            return name;
        }

        public String getAllocateId() {
            return allocateId;
        }

        public List<HashMap<String, String>> getProperties() {
            return properties;
        }
    }

    public static class MachinesBean {
        private String name;
        private String logo;
        private String machineId;

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getMachineId() {
            return machineId;
        }
    }
}

/*
 * Completion detail for one task: name, total quantity, a damage and success breakdown, and the
 * per-worker quantities with each worker's id, name, age and gender. All counts are strings and
 * the class never sums them, so nothing here checks that damage plus success, or the worker
 * quantities, match the total.
 */
package com.jalrodex.starlantern.manage.basicmanage.taskfinish;

import java.util.List;

/**
 * 完成明细: 良品, 损坏数和每个工人的数量
 */
public class TaskFinishDetailBean {
    private String name;
    private String quantity;
    private FinishDetailBean finishDetail;
    private List<WorkersBean> workers;

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }

    public FinishDetailBean getFinishDetail() {
        return finishDetail;
    }

    public List<WorkersBean> getWorkers() {
        return workers;
    }

    /**
     * Both counts are text; adding "3" and "97" needs parsing first, since string concatenation
     * would give "397".
     */
    public static class FinishDetailBean {
        private String damage;
        private String success;

        public String getDamage() {
            return damage;
        }

        public String getSuccess() {
            return success;
        }
    }

    public static class WorkersBean {
        private String userId;
        private String quantity;
        private String name;
        private String age;
        private String gender;

        public String getUserId() {
            return userId;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getName() {
            return name;
        }

        public String getAge() {
            return age;
        }

        public String getGender() {
            return gender;
        }
    }
}

/*
 * Machines grouped by process: each list entry is one process with id, name, logo and its
 * machines, and each machine has an id, name, link and logo. The per-process expand flag is the
 * only mutable field. It starts false, so every group is collapsed until setShowMachine is called,
 * and a freshly built entry starts collapsed again.
 */
package com.jalrodex.starlantern.manage.basicmanage.devicemend;

import java.util.List;

/**
 * 按工序分组的机器列表
 */
public class MachineListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String processId;
        private String processName;
        private String processLogo;
        // 客户端状态: 是否展开该工序的机器
        private boolean showMachine;
        private List<MachinesBean> machines;

        public String getProcessId() {
            return processId;
        }

        public String getProcessName() {
            return processName;
        }

        public String getProcessLogo() {
            return processLogo;
        }

        public boolean isShowMachine() {
            return showMachine;
        }

        /**
         * Changes only this process entry; other groups keep their own flag.
         */
        public void setShowMachine(boolean showMachine) {
            this.showMachine = showMachine;
        }

        public List<MachinesBean> getMachines() {
            return machines;
        }

        public static class MachinesBean {
            private String machineId;
            private String machineName;
            private String link;
            private String logo;

            public String getMachineId() {
                return machineId;
            }

            public String getMachineName() {
                return machineName;
            }

            public String getLink() {
                return link;
            }

            public String getLogo() {
                return logo;
            }
        }
    }
}

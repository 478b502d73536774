/*
 * Lists machines grouped by process, each ListBean carrying a process id, name, logo and its
 * MachinesBean list. Besides the response data, each group and each machine holds a client-side
 * flag with a setter: showMachine for whether the group is expanded, and lastOne for the final
 * machine of a group.
 */
package com.jalrodex.starlantern.manage.chief.machine;

import java.util.List;

/**
 * 机器列表: 按工序 (车间) 分组的机器
 */
public class ChiefMachineListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String processId;
        private String processName;
        private String processLogo;
        private List<MachinesBean> machines;
        // 客户端状态: 是否展开机器
        private boolean showMachine;

        public String getProcessId() {
            return processId;
        }

        public String getProcessName() {
            return processName;
        }

        public String getProcessLogo() {
            return processLogo;
        }

        public List<MachinesBean> getMachines() {
            return machines;
        }

        public boolean isShowMachine() {
            return showMachine;
        }

        public void setShowMachine(boolean showMachine) {
            this.showMachine = showMachine;
        }

        public static class MachinesBean {
            private String machineId;
            private String machineName;
            private String logo;
            private String link;
            // 客户端状态: 是否为组内最后一台
            private boolean lastOne;

            public String getMachineId() {
                return machineId;
            }

            /**
             * Unlike the response fields of ListBean, every field of MachinesBean has a setter, so
             * a machine can be changed after loading.
             */
            public void setMachineId(String machineId) {
                this.machineId = machineId;
            }

            public String getMachineName() {
                return machineName;
            }

            public void setMachineName(String machineName) {
                this.machineName = machineName;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public boolean isLastOne() {
                return lastOne;
            }

            public void setLastOne(boolean lastOne) {
                this.lastOne = lastOne;
            }
        }
    }
}

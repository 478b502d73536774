/*
 * Holds the clients to choose from: a wp string, an isEnd flag, and ListBean rows with customer,
 * contact and phone strings.
 */
package com.jalrodex.starlantern.manage.chief.saleorder.notesalesorder.notesaleorderbean;

import java.util.List;

/**
 * 客户列表
 */
public class ChooseClientBean {
    private String wp;
    private boolean isEnd;
    private List<ListBean> list;

    public String getWp() {
        return wp;
    }

    /**
     * The getter is named isIsEnd, and isEnd reads false when unset.
     */
    public boolean isIsEnd() {
        return isEnd;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String customer;
        private String contact;
        private String phone;

        public String getCustomer() {
            return customer;
        }

        public String getContact() {
            return contact;
        }

        public String getPhone() {
            return phone;
        }
    }
}

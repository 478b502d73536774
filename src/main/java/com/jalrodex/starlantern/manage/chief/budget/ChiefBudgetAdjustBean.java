/*
 * Serializable result bean for the budget adjustment search, with no fields.
 */
package com.jalrodex.starlantern.manage.chief.budget;

import java.io.Serializable;

/**
 * 财务
 * 调整搜索结果页面Bean
 */
public class ChiefBudgetAdjustBean implements Serializable {

    public ChiefBudgetAdjustBean() {

    }
}

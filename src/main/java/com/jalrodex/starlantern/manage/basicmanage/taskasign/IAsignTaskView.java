package com.jalrodex.starlantern.manage.basicmanage.taskasign;

import com.jalrodex.common.ivew.BaseMvpView;

/**
 * Desc 分配任务视图
 */

public interface IAsignTaskView extends BaseMvpView {
    
}

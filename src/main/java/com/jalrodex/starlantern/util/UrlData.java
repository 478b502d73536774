/*
 * Defines the server URLs as string constants, each made by appending a path to one shared root.
 * The class has no state and no methods, and callers read the fields directly. Banner comments
 * group the constants, and the paths in a group mostly share a first segment such as /user,
 * /worker_team_member or /leader_profession.
 */
package com.jalrodex.starlantern.util;

/**
 * Every field is a public static final String set from literals and other such constants, so each
 * one is a compile-time constant.
 */
public class UrlData {

    /**
     * Every other field starts from this root, so changing it moves all endpoints at once. It has
     * no trailing slash because each appended path begins with "/"; a slash here would give a
     * double slash. Because it is a constant expression, the compiler copies it, and every URL
     * built from it, into the classes that read them, so those classes must be recompiled after a
     * change here.
     */
    public static final String BASE_URL = "https://app.backend.example";

    /**
     * Sits directly under the root, outside the banner groups, and is concatenated the same way as
     * the rest: root plus "/upload/img".
     */
    public static final String URL_UPLOAD_IAMGE = BASE_URL + "/upload/img";

    //---------------------------登录注册------------------------------
    public static final String REQUEST_VERIFY_URL = BASE_URL + "/user/code";

    /**
     * This and the two constants next to it share the "/user" prefix.
     */
    public static final String LOGIN_URL = BASE_URL + "/user/login";

    public static final String LOGIN_3_URL = BASE_URL + "/user/quick";

    /**
     * Uses the "/member" prefix, unlike its "/user" neighbours, so it does not follow the prefix
     * pattern of this group.
     */
    public static final String REGISTER_URL = BASE_URL + "/member/create";

    public static final String BIND_PHONE_URL = BASE_URL + "/user/bind";

    public static final String DEVICE_TOKEN_URL = BASE_URL + "/user/setpushtoken";

    //----------------------------首页---------------------------------
    public static final String INDEX_URL = BASE_URL + "/index";

    public static final String COMPANY_LIST_URL = BASE_URL + "/company/active";

    public static final String CHANGE_COMPANY_URL = BASE_URL + "/company/select";

    /**
     * A single path segment under the root, with no further action segment.
     */
    public static final String JUMP_CONFIG_URL = BASE_URL + "/config";

    //---------------------------员工 -----------------------------------
    public static final String GROUP_ORDINARY_HOME_URL = BASE_URL + "/worker_team_member/dashboard";

    /**
     * This and the next two constants share the "/worker_team_member" prefix with
     * GROUP_ORDINARY_HOME_URL.
     */
    public static final String GROUP_LIST_URL = BASE_URL + "/worker_team_member/invitations";

    public static final String GROUP_AGREE_URL = BASE_URL + "/worker_team_member/accept";

    public static final String GROUP_DENY_URL = BASE_URL + "/worker_team_member/refuse";

    /**
     * The bare "/worker_statistic_work" path; the next two constants append "/detail" and
     * "/history" to the same segment.
     */
    public static final String WORKER_STATISTICS_URL = BASE_URL + "/worker_statistic_work";

    public static final String WORKER_STATISTICS_DETAIL_URL = BASE_URL + "/worker_statistic_work/detail";

    public static final String WORKER_STATISTICS_HISTORY_URL = BASE_URL + "/worker_statistic_work/history";

    public static final String TASK_HOME_URL = BASE_URL + "/worker_task";

    /**
     * Under "/worker_team", the same prefix as GROUP_HOME_URL and the other "/worker_team" paths
     * further down, not under "/worker_team_member".
     */
    public static final String Group_LEADER_HOME_URL = BASE_URL + "/worker_team/dashboard";

    public static final String TASK_URL = BASE_URL + "/worker_task/detail";

    public static final String TASK_HOME_SUBMIT_URL = BASE_URL + "/worker_task/confirm";

    public static final String TASK_SUBMIT_URL = BASE_URL + "/worker_job/complete";

    public static final String TASK_FINISH_URL = BASE_URL + "/worker_job/finish";

    //---------------------------- 设置 ---------------------------------
    public static final String SETTING_HOME_URL = BASE_URL + "/setting/info";
    /**
     * Only the "/setting" segment, which is also the first segment of SETTING_HOME_URL's
     * "/setting/info".
     */
    public static final String SETTING_BIND_THIRD_WAY = BASE_URL + "/setting";

    //----------------------------首席---------------------------------
    // 订单受理相关
    public static final String CREATE_ORDER_PREPARE_URL = BASE_URL + "/manager_order/prepare";
    public static final String CREATE_ORDER_URL = BASE_URL + "/manager_order/create";
    /**
     * Uses the "/manager_sale_order" prefix like the chief sale-order constants further down, not
     * "/manager_order" like the lines around it.
     */
    public static final String PROCESS_LIST_URL = BASE_URL + "/manager_sale_order/workflows";
    public static final String CLIENT_LIST_URL = BASE_URL + "/manager_sale_customer/list";
    public static final String STORAGE_MATERIALS_LIST_URL = BASE_URL + "/manager_order/materials";

    /**
     * This block and the next share the "/leader_products" prefix and differ only in the last
     * segment.
     */
    public static final String PRODUCT_OUTSTOCK_LIST_URL = BASE_URL + "/leader_products/stored";
    public static final String PRODUCT_OUTSTOCK_DETAIL_URL = BASE_URL + "/leader_products/entry";
    public static final String PRODUCT_OUTSTOCK_URL = BASE_URL + "/leader_products/output";

    public static final String PRODUCT_INSTOCK_DETAIL_URL = BASE_URL + "/leader_products/detail";
    public static final String PRODUCT_INSTOCK_LIST_URL = BASE_URL + "/leader_products/finished";
    public static final String PRODUCT_INSTOCK_URL = BASE_URL + "/leader_products/input";

    // 首席业务统计
    public static final String CHIEF_IN_OUT_RECORD_LIST_URL = BASE_URL + "/manager_bill/list";
    public static final String CHIEF_IN_OUT_RECORD_ADD_URL = BASE_URL + "/manager_bill/create";
    /**
     * Ends at the bare "/manager_bill" segment, with no action segment, unlike its list, create
     * and search siblings.
     */
    public static final String CHIEF_IN_OUT_RECORD_DETAIL_URL = BASE_URL + "/manager_bill";
    public static final String CHIEF_IN_OUT_RECORD_SEARCH_URL = BASE_URL + "/manager_bill/search";

    /**
     * Ends in "/debts", while the next constant ends in the singular "/debt".
     */
    public static final String CHIEF_UNPAYED_LIST_URL = BASE_URL + "/manager_bill/debts";
    public static final String CHIEF_UNPAYED_DETAIL_URL = BASE_URL + "/manager_bill/debt";

    public static final String CHIEF_MATERAIL_LIST_URL = BASE_URL + "/manager_material/list";
    /**
     * A bare resource path, like CHIEF_PRODUCT_DETAIL_URL and CHIEF_SALE_DETAIL_URL below, while
     * each list constant ends in "/list".
     */
    public static final String CHIEF_MATERIAL_DETIAL_URL = BASE_URL + "/manager_material";

    public static final String CHIEF_PRODUCT_LIST_URL = BASE_URL + "/manager_product/list";
    public static final String CHIEF_PRODUCT_DETAIL_URL = BASE_URL + "/manager_product";

    public static final String CHIEF_MACHINE_LIST_URL = BASE_URL + "/manager_machine/list";
    /**
     * Ends in "/detail", unlike the bare material and product detail paths next to it.
     */
    public static final String CHIEF_MACHINE_URL = BASE_URL + "/manager_machine/detail";

    public static final String CHIEF_SALE_LIST_URL = BASE_URL + "/manager_sale_order/list";
    public static final String CHIEF_SALE_DETAIL_URL = BASE_URL + "/manager_sale_order";

    // 首席产量统计
    public static final String CHIEF_WORK_STATISTICS_URL = BASE_URL + "/manager_work/factory";
    /**
     * This and the constants around it share "/manager_work" and differ only in the scope segment:
     * factory, workshop or worker.
     */
    public static final String CHIEF_WORKSHOP_STATISTICS_URL = BASE_URL + "/manager_work/workshop";
    public static final String CHIEF_WORKER_STATISTICS_URL = BASE_URL + "/manager_work/worker";

    // 首席修改订单
    public static final String CHIEF_SALE_CHANGE_HISTORY_URL = BASE_URL + "/manager_sale_order/modify_history";
    /**
     * Shares the "/manager_sale_order" prefix with the sale list, detail and income constants.
     */
    public static final String SALE_ORDER_EDIT_PREPARE_URL = BASE_URL + "/manager_sale_order/modify_prepare";
    public static final String EDIT_SALE_ORDER_SUBMIT = BASE_URL + "/manager_sale_order/modify";

    //营业收入统计
    public static final String INCOME_DETAIL_URL = BASE_URL + "/manager_sale_order/incomes";

    //----------------------------工序长、班组长--------------------------
    // 报工
    public static final String TASK_FINISH_WORKSHOP_LIST_URL = BASE_URL + "/leader_task/workshops";
    /**
     * All four "/leader_task" constants are built the same way, prefix plus one segment.
     */
    public static final String TASK_FINISH_UNCHECK_LIST_URL = BASE_URL + "/leader_task/unchecked";
    public static final String TASK_FINISH_DETAIL_URL = BASE_URL + "/leader_task/finish_detail";
    public static final String TASK_FINISH_SURE_URL = BASE_URL + "/leader_task/finish_confirm";

    //工位报名
    public static final String JOB_PROCESS_WORK_SHOP_LIST_URL = BASE_URL + "/leader_profession/workshops";
    /**
     * Every constant in this block uses the "/leader_profession" prefix.
     */
    public static final String WORK_SHOP_DETAIL_URL = BASE_URL + "/leader_profession/workshop";
    public static final String APPLY_LIST_URL = BASE_URL + "/leader_profession/candidates";
    public static final String APPLY_DETAIL_URL = BASE_URL + "/leader_profession/apply_detail";
    public static final String HAVE_MEMBER_LIST_URL = BASE_URL + "/leader_profession/workers";
    public static final String ADD_MEMBER_LIST_URL = BASE_URL + "/leader_profession/new_workers";
    public static final String HAVE_MEMBER_DETAIL_URL = BASE_URL + "/leader_profession/new_worker";
    public static final String ADD_MEMBER_DETAIL_URL = BASE_URL + "/leader_profession/new_worker";
    public static final String APPLY_REFUSE_URL = BASE_URL + "/leader_profession/refuse";
    public static final String APPLY_ACCEPT_URL = BASE_URL + "/leader_profession/accept";
    public static final String MEMBER_ADD_URL = BASE_URL + "/leader_profession/invite";
    public static final String MEMBER_KICK_OUT_URL = BASE_URL + "/leader_profession/kick_out";

    //班组
    public static final String GROUP_HOME_URL = BASE_URL + "/worker_team";
    /**
     * Uses "/worker_team_leader", while the rest of this block uses "/worker_team".
     */
    public static final String GROUP_CREATE_URL = BASE_URL + "/worker_team_leader/create";
    public static final String GROUP_SEARCH_URL = BASE_URL + "/worker_team/search";
    public static final String GROUP_APPLY_URL = BASE_URL + "/worker_team/apply";
    public static final String GROUP_QUIT_URL = BASE_URL + "/worker_team/quit";


    /**
     * This block all sits under "/worker_team_leader", the same prefix as GROUP_CREATE_URL.
     */
    public static final String GROUP_LEADER_APPLY_LIST_URL = BASE_URL + "/worker_team_leader/proposers";
    public static final String GROUP_LEADER_APPLY_AGREE_URL = BASE_URL + "/worker_team_leader/accept";
    public static final String GROUP_LEADER_APPLY_DENY_URL = BASE_URL + "/worker_team_leader/refuse";
    public static final String GROUP_LEADER_INVITE_LIST_URL = BASE_URL + "/worker_team_leader/workers";
    public static final String GROUP_LEADER_INVITE_URL = BASE_URL + "/worker_team_leader/invite";
    public static final String GROUP_LEADER_TURN_OVER_URL = BASE_URL + "/worker_team_leader/turnover";
    public static final String GROUP_LEADER_KICK_OUT_URL = BASE_URL + "/worker_team_leader/kick_out";
    public static final String GROUP_LEADER_DISMISS_URL = BASE_URL + "/worker_team_leader/dismiss";

    //职业
    public static final String OCCUPATION_HOME_URL = BASE_URL + "/worker_profession";
    /**
     * Appends "/apply_for" to the bare "/worker_profession" path held by OCCUPATION_HOME_URL.
     */
    public static final String OCCUPATION_APPLY_URL = BASE_URL + "/worker_profession/apply_for";
    public static final String OCCUPATION_LIST_URL = BASE_URL + "/worker_profession/list";

    //-------------------------------------设备长------------------------------
    // 设备报修
    public static final String DEVICE_MEND_MACHINE_LIST_URL = BASE_URL + "/leader_machine_repair";
    public static final String DEVICE_MEND_MACHINE_DETAIL_URL = BASE_URL + "/leader_machine_repair/info";
    public static final String DEVICE_MEND_MACHINE_MEND_URL = BASE_URL + "/leader_machine_repair/shutdown";
    public static final String DEVICE_MEND_MACHINE_RECOVERY_URL = BASE_URL + "/leader_machine_repair/resume";

    /**
     * Uses its own "/leader_machine_history" prefix, separate from the repair paths above.
     */
    public static final String DEVICE_OLD_DATA_MACHINE_LIST_URL = BASE_URL + "/leader_machine_history/list";

    // 设备任务管理
    public static final String TASK_MACHINE_URL = BASE_URL + "/machine_task";
    public static final String TASK_MACHINE_CONTENT_URL = BASE_URL + "/machine_task/aggregated";
    public static final String TASK_CONTENT_URL = BASE_URL + "/machine_task/info";
    public static final String MACHINE_TASK_URL = BASE_URL + "/machine_task";
    public static final String TASK_HISTORY_URL = BASE_URL + "/machine_task/history";

    //-------------------------------------供应长------------------------------
    // 供应链订单
    public static final String SALE_ORDER_LIST_URL = BASE_URL + "/leader_material/orders";
    /**
     * Shares the "/leader_material" prefix with IN_STORAGE_URL, FINISHED_MATERIAL_LIST and
     * FINISHED_MATERIAL_DETAIL_URL.
     */
    public static final String MATERIAL_MODIFY_URL = BASE_URL + "/leader_material/modify";
    public static final String MATERIAL_ORDER_URL = BASE_URL + "/leader_material/order";
    /**
     * Sits in this group but uses the "/manager_sale_order" prefix shared by the chief constants.
     */
    public static final String NOTE_SALE_ORDER_URL = BASE_URL + "/manager_sale_order/create";


    public static final String IN_STORAGE_URL = BASE_URL + "/leader_material/add";
    public static final String FINISHED_MATERIAL_LIST = BASE_URL + "/leader_material/storage";

    //设备任务取消
    public static final String LEADER_FINISH_CUR_TASK_URL = BASE_URL + "/leader_machine_task/terminate_current";
    public static final String LEADER_REORDER_TASK_URL = BASE_URL + "/leader_machine_task/reorder";
    public static final String LEADER_CANCEL_TASK_URL = BASE_URL + "/leader_machine_task/cancel";

    //成品物料详情
    public static final String FINISHED_MATERIAL_DETAIL_URL = BASE_URL + "/leader_material";

    //任务分配
    public static final String TASK_ASIGN_WORK_SHOP_LIST_URL = BASE_URL + "/leader_allocate/mine";
    /**
     * This block shares the "/leader_allocate" prefix.
     */
    public static final String UNASIGN_TASK_LIST_URL = BASE_URL + "/leader_allocate/available";
    public static final String UNASIN_TASK_DETAIL_URL = BASE_URL + "/leader_allocate/assigning";
    public static final String ASIGN_TASK_URL = BASE_URL + "/leader_allocate/allocate";

}

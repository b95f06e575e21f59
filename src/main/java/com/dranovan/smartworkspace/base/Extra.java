/*
 * Holds the string keys that activities use to put and read Intent and Bundle extras, so the
 * sending and receiving sides refer to the same constant. Only the string values matter to
 * Android: a key spelled with dots and one spelled with underscores are simply different keys.
 */
package com.dranovan.smartworkspace.base;

public class Extra {
    /**
     * These INT_ keys carry selection results, as their values show; the value string, not the
     * constant name, is what is stored in the extras.
     */
    public static final String INT_CALL_DISPLAY_MODE_SELECT_RESULT = "call_display_mode_select_result";
    public static final String INT_MEETING_TYPE_SELECTED = "meeting_type_select_result";
    public static final String INT_MEETING_NOTIFY_TYPE_SELECTED = "meeting_notify_type_select_result";

    public static final String EXT_CALLED_CONTACTS = "ext_called_contacts";

    public static final String EXT_HAD_SELECTED_CONTACTS_KEY = "ext.had.selected.key";
    public static final String EXT_SELECT_TASK_MEETING = "ext.selelct.task.meeting"; //选定的task或者meeting
    public static final String EXT_TASK_DETAIL = "ext.task.detial"; //task详情
    public static final String EXT_MEETING_DETAIL = "ext_meeting_detail"; //meeting 详情
    public static final String EXT_MEETING_SELECT_CONTACTS = "ext.meeting.select.contacts";
    public static final String EXT_MEETING_SELECT_CONTACTS_KEY = "ext.meeting.select.contacts.key";
    public static final String EXT_EDITED_CONTACTS = "ext_edited_contacts"; // 修改的分组联系人
    public static final String EXT_SELECT_DEPARTMENT = "ext_select_department";
    public static final String EXT_SELECT_CONTACTS_LIST = "ext_select_contacts_list";
    public static final String EXT_GROUP_CONTACTS = "ext_group_contacts";
    public static final String EXT_SELECT_NUMBER = "ext_select_number";
    public static final String EXT_SELECT_NUMBER_TYPE = "ext_select_number_type";
    public static final String EXT_IF_SHOW_LOGIN_ALERT_MSG = "ext_if_show_login_alert_msg";
    public static final String EXT_SHOW_LOGIN_ALERT_MSG = "ext_show_login_alert_msg";

    public static final String EXT_MEETING_INFO = "ext.meeting.info"; //发起的会议相关信息
    public static final String EXT_TASK_PROGRESS_INFO = "ext.task.progress.info"; //发起任务进度更新信息
    /**
     * Two constants with equal values would overwrite each other within one Bundle, so a new key
     * needs a value different from every one here.
     */
    public static final String SELECT_CONTACT = "selectContact";
    public static final String SELECT_CONTACT_ID = "selectContactid";
    public static final String SELECT_CONTACT_IDS_JSON = "selectContactids";

    public static final String EXT_NOTICE_VOICE_FILE_URL = "ext_notice_voice_file_url";
    public static final String EXT_NOTICE_VOICE_FILE_NAME = "ext_notice_voice_file_name";
    public static final String EXT_NOTICE_TEXT_CONTENT = "ext_notice_text_content";

    public static final String CALL_RECORD_INFO = "callRecordInfo";

    public static final String EXT_ATTEND_POSITION_ON_TEMPLATE = "ext_attend_position_on_template";
    public static final String EXT_MEETING_INIT_TYPE="ext_meeting_init_type";

    //计费信息
    public static final String EXT_BILLING_INFO = "ext_billing_info";
    // 注册用户id、密码
    public static final String REGISTED_USERID = "registed_userid";
    /**
     * The receiver must read with the same constant; a key that finds nothing makes Bundle getters
     * return null or their default.
     */
    public static final String REGISTED_PASSWD = "registed_passwd";

    public static final String  EXT_CHARGE_ORDER_INFO = "ext_charge_order_info";
}

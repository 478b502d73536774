/*
 * Marker event with no fields, posted on the default EventBus after an invitation is accepted.
 */
package com.jalrodex.starlantern.team.list;

public class GroupListAgreeEvent {

    /**
     * 接收邀请
     */

    public GroupListAgreeEvent() {

    }
}

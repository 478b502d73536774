/*
 * Read-only holder; the badge is an int that reads 0 when unset, but invitation itself can be
 * null.
 */
package com.jalrodex.starlantern.team;

/**
 * 队伍入口: 邀请的角标
 */
public class GroupHomeBean {
    private InvitationBean invitation;

    public InvitationBean getInvitation() {
        return invitation;
    }

    public static class InvitationBean {
        private int badge;

        public int getBadge() {
            return badge;
        }
    }
}

package com.jalrodex.starlantern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrodex.starlantern.team.GroupHomeActivity;
import com.jalrodex.starlantern.team.leader.GroupLeaderActivity;
import com.jalrodex.starlantern.team.list.GroupListActivity;
import com.jalrodex.starlantern.team.search.GroupSearchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class TeamTest extends TestSupport {

    /**
     * Reads tv_message of the dialog that Robolectric recorded last, so call it only after a
     * screen has shown a dialog. With no dialog, getLatestDialog gives null and this throws.
     */
    private String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)).getText().toString();
    }

    /**
     * Takes the next started intent off the application's queue, so each call sees a different
     * start, and returns its route without building the screen that next() would build.
     */
    private String nextUri() {
        return shadowOf(app()).getNextStartedActivity().getData().toString();
    }

    @Test
    public void teamHomeShowsInvitationsAndCreatesATeam() {
        signIn("13800000003");
        GroupHomeActivity home = open("jalrodex://workerTeam");
        // The dot shows for u3, whose pending invitation ti1 appears on the invitation list in the
        // other tests.
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_dot).getVisibility());
        click(home, R.id.ll_create);
        confirm();
        assertTrue(home.isFinishing());
        // Builds the dashboard from the intent the home screen started once creating the team was
        // confirmed.
        GroupLeaderActivity dashboard = next();
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.ll_leader).getVisibility());
        // Both lookups return the first matching record; equal JsonElements mean u3 is both the
        // new team's leader and a member of that same team.
        assertEquals(server.find("teams", "leaderId", "u3").get("teamId"), server.find("teamMembers", "userId", "u3").get("teamId"));
    }

    @Test
    public void teamHomeAsksToEnterTheTeamOn9006() {
        signIn("13800000001");
        GroupHomeActivity home = open("jalrodex://workerTeam");
        // u1 already has a team, so the dialog is up right after the screen opens, with no click.
        assertEquals("你已经有队伍,确认进入队伍?", dialogMessage());
        confirm();
        assertEquals("jalrodex://workerTeamDashboard", nextUri());
    }

    @Test
    public void invitationAcceptedOpensTheDashboardAndClosesTeamHome() {
        signIn("13800000003");
        GroupHomeActivity home = open("jalrodex://workerTeam");
        click(home, R.id.ll_list);
        GroupListActivity invitations = next();
        RecyclerView rows = rows(invitations, R.id.rv_group);
        assertTrue(texts(rows).contains("张三"));
        // Position 0 is the invitation from 张三 checked above; the position depends on the seed
        // order.
        row(rows, 0, R.id.tv_agree).performClick();
        confirm();
        assertTrue(invitations.isFinishing());
        // Accepting closes both the invitation list and the team home below it.
        assertTrue(home.isFinishing());
        GroupLeaderActivity dashboard = next();
        // tm1 had two members (see the leader test), so u3 joining gives 3.
        assertTrue(texts(rows(dashboard, R.id.rv_member)).contains("队伍成员 (3人)"));
    }

    @Test
    public void invitationRefusedLeavesTheList() {
        signIn("13800000003");
        GroupListActivity invitations = open("jalrodex://groupList");
        row(rows(invitations, R.id.rv_group), 0, R.id.tv_deny).performClick();
        confirm();
        // The row leaves the list, but the server only marks the invitation refused and keeps the
        // record.
        assertEquals(0, rows(invitations, R.id.rv_group).getAdapter().getItemCount());
        assertEquals("refused", server.find("teamInvites", "inviteId", "ti1").get("status").getAsString());
        assertNull(server.find("teamMembers", "userId", "u3"));
    }

    @Test
    public void searchTeamsAndApply() {
        signIn("13800000003");
        GroupHomeActivity home = open("jalrodex://workerTeam");
        click(home, R.id.ll_search);
        GroupSearchActivity search = next();
        // type() only sets the text; the search runs on the tv_search click.
        type(search, R.id.et_search, "张");
        click(search, R.id.tv_search);
        RecyclerView rows = rows(search, R.id.rv_group);
        assertTrue(texts(rows).contains("张三"));
        row(rows, 0, R.id.tv_apply).performClick();
        confirm();
        assertEquals("applying", server.find("teamApplies", "userId", "u3").get("status").getAsString());
        // The list is laid out again with rows() so the updated row is read; tv_desc shows once
        // the application is sent.
        assertEquals(View.VISIBLE, row(rows(search, R.id.rv_group), 0, R.id.tv_desc).getVisibility());
        type(search, R.id.et_search, "王");
        click(search, R.id.tv_search);
        // No team matches 王, so the list empties.
        assertEquals(0, rows(search, R.id.rv_group).getAdapter().getItemCount());
    }

    @Test
    public void dashboardLeaderKicksOutOpensListsAndDismisses() {
        signIn("13800000001");
        GroupLeaderActivity dashboard = open("jalrodex://workerTeamDashboard");
        RecyclerView rows = rows(dashboard, R.id.rv_member);
        assertTrue(texts(rows).contains("队伍成员 (2人)"));
        // Row 0 holds the invite and apply-list buttons; each click starts a route with
        // teamId=tm1, read in turn by nextUri().
        row(rows, 0, R.id.ll_group_add).performClick();
        assertEquals("jalrodex://leaderInviteList?teamId=tm1", nextUri());
        row(rows, 0, R.id.ll_group_list).performClick();
        assertEquals("jalrodex://leaderApplyList?teamId=tm1", nextUri());
        // Row 3 is u2's member row, as the asserts below show.
        row(rows, 3, R.id.tv_out).performClick();
        confirm();
        assertTrue(texts(rows(dashboard, R.id.rv_member)).contains("队伍成员 (1人)"));
        assertNull(server.find("teamMembers", "userId", "u2"));
        click(dashboard, R.id.tv_dismiss);
        confirm();
        assertTrue(dashboard.isFinishing());
        // Dismissing deletes the team record and closes the dashboard.
        assertNull(server.find("teams", "teamId", "tm1"));
    }

    @Test
    public void dashboardLeaderHandsOverThenQuitsAsAMember() throws ReflectiveOperationException {
        // u3 is added to tm1 before the screen opens, giving the list one more member row.
        server.list("teamMembers").add(JsonParser.parseString("{\"teamId\": \"tm1\", \"userId\": \"u3\", \"joinDate\": \"2026-12-01\"}"));
        signIn("13800000001");
        GroupLeaderActivity dashboard = open("jalrodex://workerTeamDashboard");
        row(rows(dashboard, R.id.rv_member), 3, R.id.tv_up).performClick();
        confirm();
        // Row 3 is still u2, who becomes leader of tm1.
        assertEquals("u2", server.find("teams", "teamId", "tm1").get("leaderId").getAsString());
        // Setting the leader on the server and pulling down makes u1 see the team as an ordinary
        // member.
        server.find("teams", "teamId", "tm1").addProperty("leaderId", "u3");
        pullDown(dashboard, R.id.rv_member);
        // texts() ends every visible TextView with a newline, so this means the texts 李四, 34岁 and
        // an empty one, followed by 王芳.
        assertTrue(texts(rows(dashboard, R.id.rv_member)).contains("李四\n34岁\n\n王芳"));
        // The ordinary-member quit button shows only now that u1 is no longer leader.
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.tv_ordinary_quit).getVisibility());
        click(dashboard, R.id.tv_ordinary_quit);
        confirm();
        assertTrue(dashboard.isFinishing());
        assertNull(server.find("teamMembers", "userId", "u1"));
    }

    @Test
    public void requestsToJoinAgreedMakeAMember() {
        // A pending application ta9 from u3 to tm1, added before the screen loads.
        server.list("teamApplies").add(JsonParser.parseString(
                "{\"applyId\": \"ta9\", \"teamId\": \"tm1\", \"userId\": \"u3\", \"status\": \"applying\", \"date\": \"2026-12-01\"}"));
        signIn("13800000001");
        Activity requests = open("jalrodex://leaderApplyList?teamId=tm1");
        RecyclerView rows = rows(requests, R.id.rv_member);
        assertTrue(texts(rows).contains("王芳"));
        row(rows, 0, R.id.tv_agree).performClick();
        confirm();
        // Agreeing removes the request from the list and makes u3 a member of tm1.
        assertEquals(0, rows(requests, R.id.rv_member).getAdapter().getItemCount());
        assertEquals("tm1", server.find("teamMembers", "userId", "u3").get("teamId").getAsString());
    }

    @Test
    public void requestsToJoinRefusedLeaveTheList() {
        server.list("teamApplies").add(JsonParser.parseString(
                "{\"applyId\": \"ta9\", \"teamId\": \"tm1\", \"userId\": \"u3\", \"status\": \"applying\", \"date\": \"2026-12-01\"}"));
        signIn("13800000001");
        Activity requests = open("jalrodex://leaderApplyList?teamId=tm1");
        row(rows(requests, R.id.rv_member), 0, R.id.tv_deny).performClick();
        confirm();
        assertEquals(0, rows(requests, R.id.rv_member).getAdapter().getItemCount());
        assertEquals("refused", server.find("teamApplies", "applyId", "ta9").get("status").getAsString());
        assertNull(server.find("teamMembers", "userId", "u3"));
    }

    @Test
    public void inviteWorkers() {
        // With ti1 refused, the invite list shows six workers, 王芳 first.
        server.find("teamInvites", "inviteId", "ti1").addProperty("status", "refused");
        signIn("13800000001");
        Activity invite = open("jalrodex://leaderInviteList?teamId=tm1");
        RecyclerView rows = rows(invite, R.id.rv_member);
        assertEquals(6, rows.getAdapter().getItemCount());
        assertTrue(texts(rows.findViewHolderForAdapterPosition(0).itemView).contains("王芳"));
        row(rows, 0, R.id.tv_invite).performClick();
        confirm();
        assertEquals(5, rows(invite, R.id.rv_member).getAdapter().getItemCount());
        // The new invite follows the seeded ti1 at index 0 and starts, like ti1, as applying.
        JsonObject sent = server.list("teamInvites").get(1).getAsJsonObject();
        assertEquals("u3", sent.get("userId").getAsString());
        assertEquals("applying", sent.get("status").getAsString());
    }

    @Test
    public void membersOwnTeamViewShowsMembersAndQuits() throws ReflectiveOperationException {
        signIn("13800000002");
        Activity team = open("jalrodex://groupOrdinary");
        // The pull-down sets the indicator first; false means the reload's answer cleared it.
        assertFalse(stillLoading(team, R.id.rv_member, false));
        String shown = texts(rows(team, R.id.rv_member));
        // This header has no space before the bracket, unlike the leader dashboard's.
        assertTrue(shown.startsWith("队伍成员(2人)\n张三\n"));
        assertTrue(shown.contains("队长\n"));
        assertTrue(shown.contains("李四\n"));
        assertTrue(shown.endsWith("我\n"));
        click(team, R.id.tv_quit);
        confirm();
        assertTrue(team.isFinishing());
        assertNull(server.find("teamMembers", "userId", "u2"));
    }

    @Test
    public void acceptingAnInvitationWhileInATeamAsksToEnterIt() {
        signIn("13800000003");
        GroupListActivity invitations = open("jalrodex://groupList");
        // u3 joins tm1 only after the list has loaded, so the invitation row is still there when
        // agree is tapped.
        server.list("teamMembers").add(JsonParser.parseString("{\"teamId\": \"tm1\", \"userId\": \"u3\", \"joinDate\": \"2026-12-01\"}"));
        row(rows(invitations, R.id.rv_group), 0, R.id.tv_agree).performClick();
        confirm();
        assertEquals("你已经有队伍,确认进入队伍?", dialogMessage());
        // The invitation stays applying, since the server saw u3 already in a team.
        assertEquals("applying", server.find("teamInvites", "inviteId", "ti1").get("status").getAsString());
    }
}

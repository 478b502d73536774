/*
 * Part of the stand-in for the app's back end (see StubServer): workers' teams. Data (team.json):
 * teams {teamId, companyId, leaderId, createdAt}; teamMembers {teamId, userId, joinDate};
 * teamInvites {inviteId, teamId, userId, status, date}; teamApplies {applyId, teamId, userId,
 * status, date}; status "applying"|"accepted"|"refused".
 */
package com.jalrodex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

class TeamRoutes {

    static void register(StubServer s) {
        // 9006 while the worker is in a team; otherwise the number of open invitations
        s.route("/worker_team", r -> {
            JsonObject user = notInTeam(s, r.member());
            JsonObject invitation = new JsonObject();
            invitation.addProperty("badge", open(s, "teamInvites", "userId", id(user)).size());
            JsonObject data = new JsonObject();
            data.add("invitation", invitation);
            return data;
        });
        s.route("/worker_team/dashboard", r -> dashboard(s, r.member()));
        s.route("/worker_team_member/dashboard", r -> dashboard(s, r.member()));
        // teams of the company whose leader's name or phone holds the keyword
        s.route("/worker_team/search", r -> {
            JsonObject user = r.member();
            String keyword = r.param("keyword");
            JsonArray list = new JsonArray();
            for (JsonElement element : s.list("teams")) {
                JsonObject team = element.getAsJsonObject();
                JsonObject leader = s.get("users", "userId", team.get("leaderId").getAsString());
                if (!team.get("companyId").getAsString().equals(user.get("companyId").getAsString())
                        || !(leader.get("name").getAsString().contains(keyword) || leader.get("phone").getAsString().contains(keyword))) {
                    continue;
                }
                JsonObject row = person(leader);
                row.add("teamId", team.get("teamId"));
                row.addProperty("applied", openOf(s, "teamApplies", id(user), team) != null);
                list.add(row);
            }
            return StubServer.listOf(list);
        });
        s.route("/worker_team/apply", r -> {
            JsonObject user = notInTeam(s, r.member());
            JsonObject team = s.get("teams", "teamId", r.need("teamId", "请选择队伍"));
            if (openOf(s, "teamApplies", id(user), team) == null) {
                s.list("teamApplies").add(request(s, "applyId", team, id(user)));
            }
            return null;
        });
        // a leader who quits hands the team to the member who joined first; alone, the team ends
        s.route("/worker_team/quit", r -> {
            JsonObject user = r.member();
            JsonObject team = s.get("teams", "teamId", r.need("teamId", "没有队伍"));
            JsonObject member = membership(s, id(user));
            if (member == null || !member.get("teamId").equals(team.get("teamId"))) {
                throw new StubServer.Fail(9007, "你不在这个队伍");
            }
            s.list("teamMembers").remove(member);
            if (team.get("leaderId").getAsString().equals(id(user))) {
                List<JsonObject> rest = members(s, team);
                if (rest.isEmpty()) {
                    dismiss(s, team);
                } else {
                    team.add("leaderId", rest.get(0).get("userId"));
                }
            }
            return null;
        });
        s.route("/worker_team_member/invitations", r -> {
            JsonObject user = r.member();
            JsonArray list = new JsonArray();
            for (JsonObject invite : open(s, "teamInvites", "userId", id(user))) {
                JsonObject team = s.get("teams", "teamId", invite.get("teamId").getAsString());
                JsonObject row = person(s.get("users", "userId", team.get("leaderId").getAsString()));
                row.add("inviteId", invite.get("inviteId"));
                list.add(row);
            }
            return StubServer.listOf(list);
        });
        s.route("/worker_team_member/accept", r -> {
            JsonObject user = r.member();
            JsonObject invite = ownOpen(s, "teamInvites", "inviteId", r.need("inviteId", "邀请不存在"), id(user));
            notInTeam(s, user);
            invite.addProperty("status", "accepted");
            join(s, invite.get("teamId").getAsString(), id(user));
            return null;
        });
        s.route("/worker_team_member/refuse", r -> {
            JsonObject user = r.member();
            ownOpen(s, "teamInvites", "inviteId", r.need("inviteId", "邀请不存在"), id(user)).addProperty("status", "refused");
            return null;
        });
        s.route("/worker_team_leader/create", r -> {
            JsonObject user = notInTeam(s, r.member());
            JsonObject team = new JsonObject();
            team.addProperty("teamId", "tm" + s.newId());
            team.add("companyId", user.get("companyId"));
            team.addProperty("leaderId", id(user));
            team.addProperty("createdAt", LocalDate.now().toString());
            s.list("teams").add(team);
            join(s, team.get("teamId").getAsString(), id(user));
            JsonObject data = new JsonObject();
            data.add("teamId", team.get("teamId"));
            return data;
        });
        s.route("/worker_team_leader/proposers", r -> {
            JsonObject team = led(s, r);
            JsonArray list = new JsonArray();
            for (JsonObject apply : open(s, "teamApplies", "teamId", team.get("teamId").getAsString())) {
                JsonObject row = person(s.get("users", "userId", apply.get("userId").getAsString()));
                row.add("applyId", apply.get("applyId"));
                list.add(row);
            }
            return StubServer.listOf(list);
        });
        s.route("/worker_team_leader/accept", r -> {
            JsonObject apply = ledApply(s, r);
            if (membership(s, apply.get("userId").getAsString()) != null) {
                throw new StubServer.Fail(9006, "该工人已有队伍");
            }
            apply.addProperty("status", "accepted");
            join(s, apply.get("teamId").getAsString(), apply.get("userId").getAsString());
            return null;
        });
        s.route("/worker_team_leader/refuse", r -> {
            ledApply(s, r).addProperty("status", "refused");
            return null;
        });
        // the company's workers in no team and not yet invited by the leader's team
        s.route("/worker_team_leader/workers", r -> {
            JsonObject user = r.member();
            JsonObject member = membership(s, id(user));
            JsonObject team = member == null ? null : s.get("teams", "teamId", member.get("teamId").getAsString());
            if (team == null || !team.get("leaderId").getAsString().equals(id(user))) {
                throw new StubServer.Fail(9008, "你不是队长");
            }
            JsonArray list = new JsonArray();
            for (JsonElement element : s.list("users")) {
                JsonObject worker = element.getAsJsonObject();
                if ("worker".equals(worker.get("role").getAsString())
                        && worker.get("companyId").getAsString().equals(user.get("companyId").getAsString())
                        && membership(s, id(worker)) == null && openOf(s, "teamInvites", id(worker), team) == null) {
                    JsonObject row = person(worker);
                    row.addProperty("userId", id(worker));
                    list.add(row);
                }
            }
            return StubServer.listOf(list);
        });
        s.route("/worker_team_leader/invite", r -> {
            JsonObject team = led(s, r);
            JsonObject worker = s.get("users", "userId", r.need("userId", "请选择工人"));
            if (membership(s, id(worker)) != null) {
                throw new StubServer.Fail(9006, "该工人已有队伍");
            }
            if (openOf(s, "teamInvites", id(worker), team) == null) {
                s.list("teamInvites").add(request(s, "inviteId", team, id(worker)));
            }
            return null;
        });
        s.route("/worker_team_leader/turnover", r -> {
            JsonObject team = led(s, r);
            team.add("leaderId", teamMember(s, team, r).get("userId"));
            return null;
        });
        s.route("/worker_team_leader/kick_out", r -> {
            JsonObject team = led(s, r);
            JsonObject member = teamMember(s, team, r);
            if (member.get("userId").equals(team.get("leaderId"))) {
                throw new StubServer.Fail(9009, "不能踢出队长");
            }
            s.list("teamMembers").remove(member);
            return null;
        });
        s.route("/worker_team_leader/dismiss", r -> {
            dismiss(s, led(s, r));
            return null;
        });
    }

    private static String id(JsonObject user) {
        return user.get("userId").getAsString();
    }

    /** The user's membership, or null. */
    private static JsonObject membership(StubServer s, String userId) {
        return s.find("teamMembers", "userId", userId);
    }

    /** Refuses with 9006 when the user is in a team. */
    private static JsonObject notInTeam(StubServer s, JsonObject user) throws StubServer.Fail {
        if (membership(s, id(user)) != null) {
            throw new StubServer.Fail(9006, "你已经有队伍");
        }
        return user;
    }

    /** Avatar, name, gender and age of a user, for rows. */
    static JsonObject person(JsonObject user) {
        JsonObject row = new JsonObject();
        row.add("avatar", user.get("avatar"));
        row.add("name", user.get("name"));
        row.add("gender", user.get("gender"));
        String birthday = user.get("birthday").getAsString();
        row.addProperty("age", birthday.isEmpty() ? "" : Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears() + "岁");
        return row;
    }

    private static List<JsonObject> members(StubServer s, JsonObject team) {
        List<JsonObject> members = new ArrayList<>();
        for (JsonElement element : s.list("teamMembers")) {
            if (element.getAsJsonObject().get("teamId").equals(team.get("teamId"))) {
                members.add(element.getAsJsonObject());
            }
        }
        return members;
    }

    private static JsonObject dashboard(StubServer s, JsonObject user) throws StubServer.Fail {
        JsonObject member = membership(s, id(user));
        if (member == null) {
            throw new StubServer.Fail(9007, "你还没有队伍");
        }
        JsonObject team = s.get("teams", "teamId", member.get("teamId").getAsString());
        String leaderId = team.get("leaderId").getAsString();
        JsonArray list = new JsonArray();
        for (JsonObject each : members(s, team)) {
            JsonObject row = person(s.get("users", "userId", each.get("userId").getAsString()));
            row.add("userId", each.get("userId"));
            row.addProperty("isLeader", each.get("userId").getAsString().equals(leaderId));
            row.addProperty("me", each.get("userId").getAsString().equals(id(user)));
            list.add(row);
        }
        JsonObject data = StubServer.listOf(list);
        data.add("teamId", team.get("teamId"));
        data.addProperty("leader", leaderId.equals(id(user)));
        data.addProperty("hasApplying", !open(s, "teamApplies", "teamId", team.get("teamId").getAsString()).isEmpty());
        return data;
    }

    /** Open ("applying") invitations or applications whose key has the value. */
    private static List<JsonObject> open(StubServer s, String list, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : s.list(list)) {
            JsonObject object = element.getAsJsonObject();
            if ("applying".equals(object.get("status").getAsString()) && object.get(key).getAsString().equals(value)) {
                found.add(object);
            }
        }
        return found;
    }

    /** The user's open invitation or application with the team, or null. */
    private static JsonObject openOf(StubServer s, String list, String userId, JsonObject team) {
        for (JsonObject object : open(s, list, "userId", userId)) {
            if (object.get("teamId").equals(team.get("teamId"))) {
                return object;
            }
        }
        return null;
    }

    /** The open record with this id that belongs to the user. */
    private static JsonObject ownOpen(StubServer s, String list, String key, String value, String userId) throws StubServer.Fail {
        JsonObject object = s.get(list, key, value);
        if (!object.get("userId").getAsString().equals(userId) || !"applying".equals(object.get("status").getAsString())) {
            throw new StubServer.Fail(9010, "邀请已处理");
        }
        return object;
    }

    private static JsonObject request(StubServer s, String idKey, JsonObject team, String userId) {
        JsonObject object = new JsonObject();
        object.addProperty(idKey, (idKey.startsWith("invite") ? "ti" : "ta") + s.newId());
        object.add("teamId", team.get("teamId"));
        object.addProperty("userId", userId);
        object.addProperty("status", "applying");
        object.addProperty("date", LocalDate.now().toString());
        return object;
    }

    private static void join(StubServer s, String teamId, String userId) {
        JsonObject member = new JsonObject();
        member.addProperty("teamId", teamId);
        member.addProperty("userId", userId);
        member.addProperty("joinDate", LocalDate.now().toString());
        s.list("teamMembers").add(member);
    }

    /** The team of the request's teamId; refuses with 9008 unless the user leads it. */
    private static JsonObject led(StubServer s, StubServer.Request r) throws StubServer.Fail {
        JsonObject user = r.member();
        JsonObject team = s.get("teams", "teamId", r.need("teamId", "没有队伍"));
        if (!team.get("leaderId").getAsString().equals(id(user))) {
            throw new StubServer.Fail(9008, "你不是队长");
        }
        return team;
    }

    /** The open application of the request's applyId, to a team that the user leads. */
    private static JsonObject ledApply(StubServer s, StubServer.Request r) throws StubServer.Fail {
        JsonObject user = r.member();
        JsonObject apply = s.get("teamApplies", "applyId", r.need("applyId", "申请不存在"));
        JsonObject team = s.get("teams", "teamId", apply.get("teamId").getAsString());
        if (!team.get("leaderId").getAsString().equals(id(user)) || !"applying".equals(apply.get("status").getAsString())) {
            throw new StubServer.Fail(9008, "不能处理该申请");
        }
        return apply;
    }

    /** The membership in the team of the request's userId. */
    private static JsonObject teamMember(StubServer s, JsonObject team, StubServer.Request r) throws StubServer.Fail {
        JsonObject member = membership(s, r.need("userId", "请选择成员"));
        if (member == null || !member.get("teamId").equals(team.get("teamId"))) {
            throw new StubServer.Fail(9007, "不是队伍成员");
        }
        return member;
    }

    private static void dismiss(StubServer s, JsonObject team) {
        for (JsonObject member : members(s, team)) {
            s.list("teamMembers").remove(member);
        }
        for (String list : new String[]{"teamInvites", "teamApplies"}) {
            for (JsonObject open : open(s, list, "teamId", team.get("teamId").getAsString())) {
                open.addProperty("status", "refused");
            }
        }
        s.list("teams").remove(team);
    }
}

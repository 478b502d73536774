/*
 * Part of the stand-in for the app's back end (see StubServer): the chief's machines (grouped by
 * workshop, a machine's state, hours and output) and the output statistics of the factory, a
 * workshop and a worker. Figures are summed from "workRecords" (quantity made, with optional
 * "damage" and "click") and the machines' hours from "machineHours" (running, idle, maintaining,
 * discarded hours per machine and day), for the day, week or month of the chosen date.
 */
package com.jalrodex.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

class ChiefMachineRoutes {
    private static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final String[] HOURS = {"running", "idle", "maintaining", "discarded"};

    static void register(StubServer s) {
        s.route("/manager_machine/list", r -> {
            JsonObject user = r.member();
            JsonArray list = new JsonArray();
            for (JsonObject workshop : workshops(s, user)) {
                String workshopId = workshop.get("workshopId").getAsString();
                JsonArray machines = new JsonArray();
                for (JsonElement element : s.list("machines")) {
                    JsonObject machine = element.getAsJsonObject();
                    if (machine.get("workshopId").getAsString().equals(workshopId)) {
                        JsonObject row = new JsonObject();
                        row.add("machineId", machine.get("machineId"));
                        row.add("machineName", machine.get("name"));
                        // no logo: left out, so the app loads none
                        if (machine.has("logo") && !machine.get("logo").getAsString().isEmpty()) {
                            row.add("logo", machine.get("logo"));
                        }
                        row.addProperty("link", "jalrodex://chiefMachine?machineId=" + machine.get("machineId").getAsString() + "&type=1");
                        machines.add(row);
                    }
                }
                JsonObject group = new JsonObject();
                group.addProperty("processId", workshopId);
                group.add("processName", workshop.get("name"));
                group.add("machines", machines);
                list.add(group);
            }
            return StubServer.listOf(list);
        });
        s.route("/manager_machine/detail", r -> {
            JsonObject user = r.member();
            JsonObject machine = s.find("machines", "machineId", r.need("machineId", "请选择机器"));
            if (machine == null || !inCompany(s, user, machine.get("workshopId").getAsString())) {
                throw new StubServer.Fail(404, "机器不存在");
            }
            String machineId = machine.get("machineId").getAsString();
            Period period = new Period(r);
            Predicate<JsonObject> ofMachine = record -> record.get("machineId").getAsString().equals(machineId);
            int[] sums = sum(s, ofMachine, period.from, period.to);
            JsonObject data = new JsonObject();
            data.add("machineName", machine.get("name"));
            data.addProperty("date", period.text);
            data.addProperty("product", sums[0] - sums[1]);
            data.addProperty("damage", sums[1]);
            data.addProperty("click", String.valueOf(sums[2]));
            data.addProperty("state", machine.has("status") ? machine.get("status").getAsString() : "1");
            data.addProperty("link", "jalrodex://chiefMachineData?machineId=" + machineId + "&type=" + period.type + "&dateString=" + period.date);
            data.add("pie", pie(s, machineId, period));
            JsonArray success = new JsonArray();
            JsonArray damage = new JsonArray();
            JsonArray click = new JsonArray();
            int max = 0;
            for (LocalDate day : period.days) {
                int[] daySums = sum(s, ofMachine, day, day);
                success.add(daySums[0] - daySums[1]);
                damage.add(daySums[1]);
                click.add(daySums[2]);
                max = Math.max(max, Math.max(daySums[0], daySums[2]));
            }
            JsonObject chart = new JsonObject();
            chart.add("success", success);
            chart.add("damage", damage);
            chart.add("click", click);
            chart.add("x", period.x());
            chart.add("y", y(max, true));
            data.add("chart", chart);
            return data;
        });
        s.route("/manager_work/factory", r -> {
            JsonObject user = r.member();
            Period period = new Period(r);
            List<JsonObject> workshops = workshops(s, user);
            Predicate<JsonObject> ofCompany = record -> inCompany(s, user, record.get("workshopId").getAsString());
            JsonObject data = totals(s, ofCompany, period);
            data.addProperty("product", data.get("workload").getAsInt() - data.get("damage").getAsInt());
            JsonArray rows = new JsonArray();
            int barMax = 0;
            for (JsonObject workshop : workshops) {
                String workshopId = workshop.get("workshopId").getAsString();
                int[] sums = sum(s, record -> record.get("workshopId").getAsString().equals(workshopId), period.from, period.to);
                JsonObject row = new JsonObject();
                row.add("workshopName", workshop.get("name"));
                row.addProperty("workload", sums[0]);
                row.addProperty("damage", sums[1]);
                row.addProperty("click", sums[2]);
                row.addProperty("link", "jalrodex://chiefWorkshopStatistics?workshopId=" + workshopId);
                rows.add(row);
                barMax = Math.max(barMax, Math.max(sums[0], sums[2]));
            }
            data.addProperty("barMax", barMax);
            data.add("workshops", rows);
            JsonArray product = new JsonArray();
            JsonObject chart = chart(s, ofCompany, period, false);
            for (int i = 0; i < period.days.size(); i++) {
                product.add(chart.getAsJsonArray("workload").get(i).getAsInt() - chart.getAsJsonArray("damage").get(i).getAsInt());
            }
            chart.add("product", product);
            data.add("chart", chart);
            return data;
        });
        s.route("/manager_work/workshop", r -> {
            JsonObject user = r.member();
            String workshopId = r.need("workshopId", "请选择车间");
            if (!inCompany(s, user, workshopId)) {
                throw new StubServer.Fail(404, "车间不存在");
            }
            Period period = new Period(r);
            Predicate<JsonObject> ofWorkshop = record -> record.get("workshopId").getAsString().equals(workshopId);
            JsonObject data = totals(s, ofWorkshop, period);
            // the workshop's members, then anyone else who worked there
            Set<String> userIds = new LinkedHashSet<>();
            for (JsonElement element : s.list("workshopMembers")) {
                if (element.getAsJsonObject().get("workshopId").getAsString().equals(workshopId)) {
                    userIds.add(element.getAsJsonObject().get("userId").getAsString());
                }
            }
            for (JsonElement element : s.list("workRecords")) {
                if (ofWorkshop.test(element.getAsJsonObject())) {
                    userIds.add(element.getAsJsonObject().get("userId").getAsString());
                }
            }
            JsonArray rows = new JsonArray();
            int barMax = 0;
            for (String userId : userIds) {
                int[] sums = sum(s, ofWorkshop.and(record -> record.get("userId").getAsString().equals(userId)), period.from, period.to);
                JsonObject worker = s.find("users", "userId", userId);
                JsonObject row = new JsonObject();
                row.addProperty("name", worker == null ? userId : worker.get("name").getAsString());
                row.addProperty("workload", sums[0]);
                row.addProperty("damage", sums[1]);
                row.addProperty("click", sums[2]);
                row.addProperty("link", "jalrodex://chiefWorkerStatistics?userId=" + userId);
                rows.add(row);
                barMax = Math.max(barMax, Math.max(sums[0], sums[2]));
            }
            data.addProperty("barMax", barMax);
            data.add("workers", rows);
            data.add("chart", chart(s, ofWorkshop, period, true));
            return data;
        });
        s.route("/manager_work/worker", r -> {
            JsonObject user = r.member();
            JsonObject worker = s.find("users", "userId", r.need("userId", "请选择工人"));
            if (worker == null || !worker.get("companyId").getAsString().equals(user.get("companyId").getAsString())) {
                throw new StubServer.Fail(404, "工人不存在");
            }
            String userId = worker.get("userId").getAsString();
            Period period = new Period(r);
            Predicate<JsonObject> ofWorker = record -> record.get("userId").getAsString().equals(userId)
                    && inCompany(s, user, record.get("workshopId").getAsString());
            JsonObject data = totals(s, ofWorker, period);
            data.add("workerName", worker.get("name"));
            data.add("chart", chart(s, ofWorker, period, true));
            return data;
        });
    }

    /** The day, week (Monday to Sunday) or month of the request's date (epoch seconds; now when missing). */
    private static class Period {
        final String type;
        final LocalDate date;
        final LocalDate from;
        final LocalDate to;
        final String text;
        /** The chart's days: the last 7 for a day, the week's or the month's days. */
        final List<LocalDate> days = new ArrayList<>();

        Period(StubServer.Request r) {
            type = "2".equals(r.param("type")) || "3".equals(r.param("type")) ? r.param("type") : "1";
            date = r.param("date").isEmpty() ? LocalDate.now()
                    : Instant.ofEpochSecond(Long.parseLong(r.param("date"))).atZone(ZoneId.systemDefault()).toLocalDate();
            if (type.equals("1")) {
                from = date;
                to = date;
                text = date.toString();
            } else if (type.equals("2")) {
                from = date.with(DayOfWeek.MONDAY);
                to = from.plusDays(6);
                text = from + "至" + to;
            } else {
                from = date.withDayOfMonth(1);
                to = date.withDayOfMonth(date.lengthOfMonth());
                text = date.toString().substring(0, 7);
            }
            LocalDate day = type.equals("1") ? date.minusDays(6) : from;
            for (; !day.isAfter(type.equals("1") ? date : to); day = day.plusDays(1)) {
                days.add(day);
            }
        }

        JsonObject x() {
            JsonArray values = new JsonArray();
            for (LocalDate day : days) {
                if (type.equals("2")) {
                    values.add(WEEK_DAYS[day.getDayOfWeek().getValue() - 1]);
                } else if (type.equals("3")) {
                    values.add(String.valueOf(day.getDayOfMonth()));
                } else {
                    values.add(String.format("%02d-%02d", day.getMonthValue(), day.getDayOfMonth()));
                }
            }
            JsonObject x = new JsonObject();
            x.addProperty("unit", "(日)");
            x.add("values", values);
            return x;
        }
    }

    /** Sums {quantity, damage, click} of the matching records dated from..to. */
    private static int[] sum(StubServer s, Predicate<JsonObject> match, LocalDate from, LocalDate to) {
        int[] sums = new int[3];
        for (JsonElement element : s.list("workRecords")) {
            JsonObject record = element.getAsJsonObject();
            LocalDate date = LocalDate.parse(record.get("date").getAsString());
            if (match.test(record) && !date.isBefore(from) && !date.isAfter(to)) {
                sums[0] += record.get("quantity").getAsInt();
                sums[1] += record.has("damage") ? record.get("damage").getAsInt() : 0;
                sums[2] += record.has("click") ? record.get("click").getAsInt() : 0;
            }
        }
        return sums;
    }

    /** workload, damage, click and date of the period. */
    private static JsonObject totals(StubServer s, Predicate<JsonObject> match, Period period) {
        int[] sums = sum(s, match, period.from, period.to);
        JsonObject data = new JsonObject();
        data.addProperty("workload", sums[0]);
        data.addProperty("damage", sums[1]);
        data.addProperty("click", String.valueOf(sums[2]));
        data.addProperty("date", period.text);
        return data;
    }

    /** workload, damage and click per chart day, with the axes. */
    private static JsonObject chart(StubServer s, Predicate<JsonObject> match, Period period, boolean textY) {
        JsonArray workload = new JsonArray();
        JsonArray damage = new JsonArray();
        JsonArray click = new JsonArray();
        int max = 0;
        for (LocalDate day : period.days) {
            int[] sums = sum(s, match, day, day);
            workload.add(sums[0]);
            damage.add(sums[1]);
            click.add(sums[2]);
            max = Math.max(max, Math.max(sums[0], sums[2]));
        }
        JsonObject chart = new JsonObject();
        chart.add("workload", workload);
        chart.add("damage", damage);
        chart.add("click", click);
        chart.add("x", period.x());
        chart.add("y", y(max, textY));
        return chart;
    }

    /** Five y labels from 0 in a round step that reaches the maximum. */
    private static JsonObject y(int max, boolean text) {
        int step = 1;
        for (int i = 0; step * 4 < max; i++) {
            step = (i % 3 == 0 ? 2 : i % 3 == 1 ? 5 : 10) * (int) Math.pow(10, i / 3);
        }
        JsonArray values = new JsonArray();
        for (int i = 0; i <= 4; i++) {
            if (text) {
                values.add(String.valueOf(step * i));
            } else {
                values.add(step * i);
            }
        }
        JsonObject y = new JsonObject();
        y.addProperty("unit", "(件)");
        y.add("values", values);
        return y;
    }

    /** The machine's hours in the period, each as [percent, "N小时"], and their total. */
    private static JsonObject pie(StubServer s, String machineId, Period period) {
        double[] hours = new double[HOURS.length];
        for (JsonElement element : s.list("machineHours")) {
            JsonObject day = element.getAsJsonObject();
            LocalDate date = LocalDate.parse(day.get("date").getAsString());
            if (day.get("machineId").getAsString().equals(machineId) && !date.isBefore(period.from) && !date.isAfter(period.to)) {
                for (int i = 0; i < HOURS.length; i++) {
                    hours[i] += day.has(HOURS[i]) ? day.get(HOURS[i]).getAsDouble() : 0;
                }
            }
        }
        double total = 0;
        for (double h : hours) {
            total += h;
        }
        JsonObject pie = new JsonObject();
        for (int i = 0; i < HOURS.length; i++) {
            JsonArray item = new JsonArray();
            item.add(total == 0 ? "0" : String.valueOf(Math.round(hours[i] * 100 / total)));
            item.add(number(hours[i]) + "小时");
            pie.add(HOURS[i], item);
        }
        pie.addProperty("total", number(total));
        return pie;
    }

    private static String number(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static List<JsonObject> workshops(StubServer s, JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : s.list("workshops")) {
            if (element.getAsJsonObject().get("companyId").getAsString().equals(user.get("companyId").getAsString())) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private static boolean inCompany(StubServer s, JsonObject user, String workshopId) {
        JsonObject workshop = s.find("workshops", "workshopId", workshopId);
        return workshop != null && workshop.get("companyId").getAsString().equals(user.get("companyId").getAsString());
    }
}

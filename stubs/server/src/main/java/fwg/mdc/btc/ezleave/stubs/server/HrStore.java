/*
 * Stand-in for the HR server (not the real one): the in-memory store, seeded from seed.json, and
 * what each endpoint computes from it. Every answer is a JSON object {head, body} whose values are
 * strings.
 */
package fwg.mdc.btc.ezleave.stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

final class HrStore {
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/uuuu", Locale.US)
            .withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter TEXT_DATE = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US);
    private static final int HOURS_PER_DAY = 8;
    private static final int HOURS_PER_HALF_DAY = 4;

    // ---- seed (read by Gson) ----
    static final class Seed {
        List<Company> companies = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<LeaveType> leavetypes = new ArrayList<>();
    }

    static final class Company {
        String compid;
        String comname;
        String branchname;
    }

    static final class User {
        String userid;
        String password;
        String compid;
        String usertype;
        String firstname;
        String surname;
        String email;
        String role;
        String reportsto;

        String name() {
            return firstname + " " + surname;
        }
    }

    static final class LeaveType {
        String absencetypeid;
        String name;
        String paidtype;
        String mintake;
        String mintype;
        double entitlement;
        List<Reason> reasons = new ArrayList<>();

        boolean allowsHalfDay() {
            return "X".equals(mintype);
        }

        Reason reason(String id) {
            for (Reason r : reasons) {
                if (r.reasonid.equals(id)) {
                    return r;
                }
            }
            return null;
        }
    }

    static final class Reason {
        String reasonid;
        String reasonnm;
    }

    // ---- stored requests ----
    private static final class Leave {
        final String id;
        final String userid;
        final String absenceid;
        final LocalDate start;
        final LocalDate end;
        final boolean halfday;
        final String halfperiod;
        final String starttime;
        final String endtime;
        final String reasonid;
        final String remarks;
        final byte[] attachment;
        String status = "WA";
        boolean cancelAsked;

        Leave(String id, String userid, String absenceid, LocalDate start, LocalDate end, boolean halfday,
              String halfperiod, String starttime, String endtime, String reasonid,
              String remarks, byte[] attachment) {
            this.id = id;
            this.userid = userid;
            this.absenceid = absenceid;
            this.start = start;
            this.end = end;
            this.halfday = halfday;
            this.halfperiod = halfperiod;
            this.starttime = starttime;
            this.endtime = endtime;
            this.reasonid = reasonid;
            this.remarks = remarks;
            this.attachment = attachment;
        }

        /** Hours of this request that fall in the given year. */
        int hoursIn(int year) {
            if (halfday) {
                return start.getYear() == year ? HOURS_PER_HALF_DAY : 0;
            }
            LocalDate from = start.getYear() < year ? LocalDate.of(year, 1, 1) : start;
            LocalDate to = end.getYear() > year ? LocalDate.of(year, 12, 31) : end;
            return workingDays(from, to) * HOURS_PER_DAY;
        }

        int hours() {
            return halfday ? HOURS_PER_HALF_DAY : workingDays(start, end) * HOURS_PER_DAY;
        }

        boolean touches(int year) {
            return start.getYear() <= year && end.getYear() >= year;
        }

        /** Counts against the balance: waiting, approved, or approved with a cancellation pending/denied. */
        boolean usesBalance() {
            return "WA".equals(status) || "AP".equals(status) || "WC".equals(status) || "DC".equals(status);
        }

        boolean active() {
            return !"CN".equals(status) && !"DN".equals(status);
        }

        Request snapshot() {
            return new Request(id, userid, absenceid, start.format(DMY), end.format(DMY), status,
                    hours() / (double) HOURS_PER_DAY, halfday, halfperiod, reasonid, remarks, cancelAsked,
                    attachment);
        }
    }

    private final Map<String, Company> companies = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, LeaveType> types = new LinkedHashMap<>();
    private final List<Leave> leaves = new ArrayList<>();
    private int nextId = 1001;

    HrStore(Seed seed) {
        for (Company c : seed.companies) {
            companies.put(c.compid, c);
        }
        for (User u : seed.users) {
            users.put(u.userid, u);
        }
        for (LeaveType t : seed.leavetypes) {
            if (t.reasons == null) {
                t.reasons = new ArrayList<>();
            }
            types.put(t.absencetypeid, t);
        }
    }

    static HrStore fromSeedResource() {
        InputStream in = HrStore.class.getResourceAsStream("/seed.json");
        if (in == null) {
            throw new IllegalStateException("seed.json is missing from the classpath");
        }
        try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new HrStore(new Gson().fromJson(reader, Seed.class));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("cannot read seed.json", e);
        }
    }

    synchronized List<Request> requests() {
        List<Request> out = new ArrayList<>();
        for (Leave l : leaves) {
            out.add(l.snapshot());
        }
        return Collections.unmodifiableList(out);
    }

    // ---------------------------------------------------------------- helpers

    static int workingDays(LocalDate from, LocalDate to) {
        int n = 0;
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            if (d.getDayOfWeek() != DayOfWeek.SATURDAY && d.getDayOfWeek() != DayOfWeek.SUNDAY) {
                n++;
            }
        }
        return n;
    }

    static String days(int hours) {
        double d = hours / (double) HOURS_PER_DAY;
        String n = d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
        return n + (d <= 1 ? " day" : " days");
    }

    private static String entitlementText(double days) {
        return days == Math.rint(days) ? String.valueOf((long) days) : String.valueOf(days);
    }

    private static String statusWord(String code) {
        switch (code) {
            case "WA": return "Waiting";
            case "AP": return "Approved";
            case "DN": return "Denied";
            case "CN": return "Cancelled";
            case "WC": return "Cancelling";
            case "DC": return "Approved";
            default: return code;
        }
    }

    /** What a status means, for the messages. */
    private static String statusPhrase(String code) {
        switch (code) {
            case "WA": return "waiting for approval";
            case "AP": return "approved";
            case "DN": return "denied";
            case "CN": return "cancelled";
            case "WC": return "waiting for its cancellation to be approved";
            case "DC": return "approved and its cancellation was denied";
            default: return code;
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static Integer year(String yearly) {
        try {
            return Integer.valueOf(nz(yearly).trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static JsonObject head(String model, String method, String errorcode, String errordesc) {
        JsonObject h = new JsonObject();
        h.addProperty("model", model);
        h.addProperty("method", method);
        h.addProperty("errorflag", "0".equals(errorcode) ? "N" : "Y");
        h.addProperty("errorcode", errorcode);
        h.addProperty("errordesc", errordesc);
        return h;
    }

    static JsonObject answer(JsonObject head, JsonElement body) {
        JsonObject o = new JsonObject();
        o.add("head", head);
        if (body != null) {
            o.add("body", body);
        }
        return o;
    }

    private static JsonObject result(String rescode, String resdescription) {
        JsonObject b = new JsonObject();
        b.addProperty("rescode", rescode);
        b.addProperty("resdescription", resdescription);
        return b;
    }

    private List<User> reportsOf(String userid) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) {
            if (userid.equals(u.reportsto)) {
                out.add(u);
            }
        }
        return out;
    }

    private List<Leave> leavesOf(String userid) {
        List<Leave> out = new ArrayList<>();
        for (Leave l : leaves) {
            if (l.userid.equals(userid)) {
                out.add(l);
            }
        }
        out.sort(Comparator.comparing((Leave l) -> l.start).thenComparing(l -> l.id));
        return out;
    }

    private int usedHours(String userid, String absenceid, int year) {
        int used = 0;
        for (Leave l : leaves) {
            if (l.userid.equals(userid) && l.absenceid.equals(absenceid) && l.usesBalance()) {
                used += l.hoursIn(year);
            }
        }
        return used;
    }

    private int waitingFor(String managerid) {
        int n = 0;
        for (User u : reportsOf(managerid)) {
            for (Leave l : leaves) {
                if (l.userid.equals(u.userid) && ("WA".equals(l.status) || "WC".equals(l.status))) {
                    n++;
                }
            }
        }
        return n;
    }

    private String additional(Leave l) {
        List<String> parts = new ArrayList<>();
        if (l.halfday) {
            parts.add("A".equals(l.halfperiod) ? "Second half" : "First half");
        }
        LeaveType t = types.get(l.absenceid);
        Reason r = t == null ? null : t.reason(l.reasonid);
        if (r != null) {
            parts.add(r.reasonnm);
        }
        if (!l.remarks.isEmpty()) {
            parts.add(l.remarks);
        }
        return parts.isEmpty() ? "-" : String.join(" - ", parts);
    }

    // ---------------------------------------------------------------- ez001/login

    synchronized JsonObject login(String username, String password) {
        User u = users.get(nz(username).trim());
        if (u == null || !u.password.equals(nz(password).trim())) {
            return answer(head("ez001", "login", "1", "Invalid user name or password"), null);
        }
        Company c = companies.get(u.compid);
        JsonObject b = new JsonObject();
        b.addProperty("userid", u.userid);
        b.addProperty("compid", u.compid);
        b.addProperty("usertype", u.usertype);
        b.addProperty("underlines", String.valueOf(reportsOf(u.userid).size()));
        b.addProperty("usertname", u.firstname);
        b.addProperty("usertsurname", u.surname);
        b.addProperty("email", nz(u.email));
        b.addProperty("role", nz(u.role));
        b.addProperty("comname", c == null ? "" : nz(c.comname));
        b.addProperty("branchname", c == null ? "" : nz(c.branchname));
        b.addProperty("photoimage", "");
        b.addProperty("change", "N");
        b.addProperty("gps", "N");
        b.addProperty("key", "");
        return answer(head("ez001", "login", "0", ""), b);
    }

    // ---------------------------------------------------------------- ez001/getmodulelist

    synchronized JsonObject moduleList(String userid, String site) {
        User u = users.get(nz(userid));
        JsonObject b = new JsonObject();
        b.addProperty("userid", nz(userid));
        b.addProperty("site", nz(site));
        JsonArray modules = new JsonArray();
        b.add("listmodules", modules);
        if (u == null) {
            return answer(head("ez001", "getmodulelist", "1", "Unknown user " + nz(userid)), b);
        }
        JsonObject m = new JsonObject();
        m.addProperty("moduleid", "ENGAGE");
        m.addProperty("name", "Engagement");
        m.addProperty("moduleimage", "");
        m.addProperty("status", "A");
        m.addProperty("totalinbox", String.valueOf(waitingFor(u.userid)));
        modules.add(m);
        return answer(head("ez001", "getmodulelist", "0", ""), b);
    }

    // ---------------------------------------------------------------- ez004/viewabsencebalance

    synchronized JsonObject balance(String userid, String yearly) {
        User u = users.get(nz(userid));
        if (u == null) {
            return answer(head("ez004", "viewabsencebalance", "2", "Unknown user " + nz(userid)), null);
        }
        Integer y = year(yearly);
        if (y == null) {
            return answer(head("ez004", "viewabsencebalance", "2", "Invalid year " + nz(yearly)), null);
        }
        JsonArray groups = new JsonArray();
        for (String paid : new String[] {"P", "U"}) {
            JsonArray list = new JsonArray();
            for (LeaveType t : types.values()) {
                if (!paid.equals(t.paidtype)) {
                    continue;
                }
                int left = (int) Math.round(t.entitlement * HOURS_PER_DAY) - usedHours(u.userid, t.absencetypeid, y);
                JsonObject item = new JsonObject();
                item.addProperty("absencetypeid", t.absencetypeid);
                item.addProperty("absencetype", t.name);
                item.addProperty("entitlement", entitlementText(t.entitlement));
                item.addProperty("balanceday", String.valueOf(left / HOURS_PER_DAY));
                item.addProperty("balancehour", String.valueOf(left % HOURS_PER_DAY));
                item.addProperty("balanceminute", "0");
                item.addProperty("mintake", t.mintake);
                item.addProperty("mintype", t.mintype);
                list.add(item);
            }
            if (list.size() > 0) {
                JsonObject g = new JsonObject();
                g.addProperty("paidtype", paid);
                g.addProperty("description", "P".equals(paid) ? "Paid leave" : "Unpaid leave");
                g.add("listtype", list);
                groups.add(g);
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("userid", u.userid);
        b.addProperty("empname", u.name());
        b.addProperty("periodenddate", LocalDate.of(y, 12, 31).format(DMY));
        b.add("paidtype", groups);
        return answer(head("ez004", "viewabsencebalance", "0", ""), b);
    }

    // ---------------------------------------------------------------- ez005/requestabsence

    synchronized JsonObject reasons(String userid, String absenceid) {
        User u = users.get(nz(userid));
        LeaveType t = types.get(nz(absenceid));
        JsonObject b = new JsonObject();
        b.addProperty("userid", nz(userid));
        b.addProperty("empname", u == null ? "" : u.name());
        b.addProperty("absenceid", nz(absenceid));
        b.addProperty("absencenm", t == null ? "" : t.name);
        b.addProperty("paidtype", t == null ? "" : t.paidtype);
        JsonArray list = new JsonArray();
        b.add("listabsencereason", list);
        if (u == null) {
            return answer(head("ez005", "requestabsence", "1", "Unknown user " + nz(userid)), b);
        }
        if (t == null) {
            return answer(head("ez005", "requestabsence", "1", "Unknown leave type " + nz(absenceid)), b);
        }
        for (Reason r : t.reasons) {
            JsonObject o = new JsonObject();
            o.addProperty("reasonid", r.reasonid);
            o.addProperty("reasonnm", r.reasonnm);
            list.add(o);
        }
        return answer(head("ez005", "requestabsence", "0", ""), b);
    }

    // ---------------------------------------------------------------- ez006/submitabsence

    synchronized JsonObject submit(Map<String, String> f, byte[] attachment) {
        String refusal = null;
        String code = "400";
        User u = users.get(nz(f.get("userid")));
        LeaveType t = types.get(nz(f.get("absenceid")));
        boolean half = "Y".equals(f.get("halfdayflag"));
        LocalDate start = null;
        LocalDate end = null;
        String reasonid = nz(f.get("reasonid")).trim();
        if (u == null) {
            code = "404";
            refusal = "Unknown user " + nz(f.get("userid"));
        } else if (t == null) {
            code = "404";
            refusal = "Unknown leave type " + nz(f.get("absenceid"));
        } else {
            try {
                start = LocalDate.parse(nz(f.get("startdate")).trim(), DMY);
                String e = nz(f.get("enddate")).trim();
                end = half && e.isEmpty() ? start : LocalDate.parse(e, DMY);
            } catch (DateTimeParseException ex) {
                refusal = "Dates must be dd/MM/yyyy (start " + nz(f.get("startdate")) + ", end "
                        + nz(f.get("enddate")) + ")";
            }
        }
        if (refusal == null && end.isBefore(start)) {
            refusal = "The end date " + end.format(DMY) + " is before the start date " + start.format(DMY);
        }
        if (refusal == null && half && !end.equals(start)) {
            refusal = "A half day must start and end on the same date";
        }
        if (refusal == null && half && !t.allowsHalfDay()) {
            refusal = t.name + " cannot be taken in half days";
        }
        if (refusal == null && !reasonid.isEmpty() && t.reason(reasonid) == null) {
            refusal = "Unknown reason " + reasonid + " for " + t.name;
        }
        if (refusal == null && workingDays(start, end) == 0) {
            refusal = "No working day between " + start.format(DMY) + " and " + end.format(DMY);
        }
        Leave leave = null;
        if (refusal == null) {
            for (Leave l : leaves) {
                if (l.userid.equals(u.userid) && l.active() && !l.start.isAfter(end) && !l.end.isBefore(start)) {
                    code = "409";
                    refusal = "Overlaps the " + types.get(l.absenceid).name + " request of "
                            + l.start.format(DMY) + " - " + l.end.format(DMY);
                    break;
                }
            }
        }
        if (refusal == null) {
            leave = new Leave(String.valueOf(nextId), u.userid, t.absencetypeid, start, end, half,
                    half ? nz(f.get("halfperiod")) : "N", nz(f.get("starttime")),
                    nz(f.get("endtime")), reasonid, nz(f.get("remarks")),
                    attachment == null || attachment.length == 0 ? null : attachment);
            int entitled = (int) Math.round(t.entitlement * HOURS_PER_DAY);
            for (int y = start.getYear(); y <= end.getYear() && refusal == null; y++) {
                int left = entitled - usedHours(u.userid, t.absencetypeid, y);
                int asked = leave.hoursIn(y);
                if (asked > left) {
                    code = "422";
                    refusal = "Not enough " + t.name + " left in " + y + ": " + days(left) + " left, "
                            + days(asked) + " asked";
                }
            }
        }
        if (refusal != null) {
            return answer(head("ez006", "submitabsence", "1", refusal), result(code, refusal));
        }
        nextId++;
        leaves.add(leave);
        return answer(head("ez006", "submitabsence", "0", ""),
                result("200", t.name + " " + start.format(DMY) + " - " + end.format(DMY) + " ("
                        + days(leave.hours()) + ") sent for approval"));
    }

    // ---------------------------------------------------------------- ez009/viewabsencehistory

    private JsonObject historyItem(Leave l) {
        LeaveType t = types.get(l.absenceid);
        JsonObject o = new JsonObject();
        o.addProperty("absenceid", l.absenceid);
        o.addProperty("absencenm", t.name);
        o.addProperty("startdate", l.start.format(DMY));
        o.addProperty("enddate", l.end.format(DMY));
        o.addProperty("duration", days(l.hours()));
        o.addProperty("additional", additional(l));
        o.addProperty("absencedate", l.start.format(TEXT_DATE));
        o.addProperty("absdate", l.start.format(DMY));
        o.addProperty("status", statusWord(l.status));
        o.addProperty("statuscode", l.status);
        o.addProperty("cancel", l.cancelAsked ? "1" : "0");
        return o;
    }

    synchronized JsonObject history(String userid, String yearly, String absenceid) {
        User u = users.get(nz(userid));
        if (u == null) {
            return answer(head("ez009", "viewabsencehistory", "1", "Unknown user " + nz(userid)), null);
        }
        Integer y = year(yearly);
        if (y == null) {
            return answer(head("ez009", "viewabsencehistory", "1", "Invalid year " + nz(yearly)), null);
        }
        String filter = nz(absenceid).trim();
        JsonArray waiting = new JsonArray();
        JsonArray approved = new JsonArray();
        JsonArray denied = new JsonArray();
        for (Leave l : leavesOf(u.userid)) {
            if (!l.touches(y) || (!filter.isEmpty() && !filter.equals(l.absenceid))) {
                continue;
            }
            switch (l.status) {
                case "WA":
                case "WC":
                    waiting.add(historyItem(l));
                    break;
                case "AP":
                case "DC":
                    approved.add(historyItem(l));
                    break;
                default:
                    denied.add(historyItem(l));
            }
        }
        JsonObject period = new JsonObject();
        period.add("listapproval", approved);
        period.add("listdeny", denied);
        period.add("listwaitingapproval", waiting);
        JsonArray periods = new JsonArray();
        periods.add(period);
        JsonObject b = new JsonObject();
        b.addProperty("userid", u.userid);
        b.addProperty("empname", u.name());
        b.addProperty("period_startdate", LocalDate.of(y, 1, 1).format(DMY));
        b.addProperty("period_enddate", LocalDate.of(y, 12, 31).format(DMY));
        b.add("listabsencehistory", periods);
        return answer(head("ez009", "viewabsencehistory", "0", ""), b);
    }

    // ---------------------------------------------------------------- ez006/cancelabsence

    synchronized JsonObject cancel(String userid, String absenceid, String absencedate) {
        LocalDate date;
        try {
            date = LocalDate.parse(nz(absencedate).trim(), DMY);
        } catch (DateTimeParseException e) {
            String why = "Invalid leave date " + nz(absencedate) + " (dd/MM/yyyy expected)";
            return answer(head("ez006", "cancelabsence", "1", why), result("400", why));
        }
        Leave found = null;
        for (Leave l : leaves) {
            if (l.userid.equals(nz(userid)) && l.absenceid.equals(nz(absenceid)) && l.start.equals(date)
                    && (found == null || l.active() || !found.active())) {
                found = l; // prefers the active request; among inactive ones the latest
            }
        }
        if (found == null) {
            String why = "No " + nz(absenceid) + " request of " + nz(userid) + " starting " + date.format(DMY);
            return answer(head("ez006", "cancelabsence", "1", why), result("404", why));
        }
        if ("WA".equals(found.status)) {
            found.status = "CN";
            found.cancelAsked = true;
            return answer(head("ez006", "cancelabsence", "0", ""), result("200", "Leave request cancelled"));
        }
        if ("AP".equals(found.status)) {
            found.status = "WC";
            found.cancelAsked = true;
            return answer(head("ez006", "cancelabsence", "0", ""),
                    result("200", "Cancellation sent for approval"));
        }
        String why = "This request cannot be cancelled: it is " + statusPhrase(found.status) + " ("
                + found.status + ")";
        return answer(head("ez006", "cancelabsence", "1", why), result("409", why));
    }

    // ---------------------------------------------------------------- ez009/getabsencetype

    synchronized JsonObject absenceTypes(String userid) {
        User u = users.get(nz(userid));
        JsonArray groups = new JsonArray();
        JsonObject all = new JsonObject();
        all.addProperty("paidtype", "A");
        all.addProperty("description", "All");
        JsonArray allList = new JsonArray();
        JsonObject allItem = new JsonObject();
        allItem.addProperty("absencetype", "All leave types");
        allItem.addProperty("absencetypeid", "");
        allList.add(allItem);
        all.add("listtype", allList);
        groups.add(all);
        for (String paid : new String[] {"P", "U"}) {
            JsonArray list = new JsonArray();
            for (LeaveType t : types.values()) {
                if (paid.equals(t.paidtype)) {
                    JsonObject o = new JsonObject();
                    o.addProperty("absencetype", t.name);
                    o.addProperty("absencetypeid", t.absencetypeid);
                    list.add(o);
                }
            }
            JsonObject g = new JsonObject();
            g.addProperty("paidtype", paid);
            g.addProperty("description", "P".equals(paid) ? "Paid leave" : "Unpaid leave");
            g.add("listtype", list);
            groups.add(g);
        }
        TreeSet<Integer> years = new TreeSet<>(Comparator.reverseOrder());
        years.add(LocalDate.now().getYear());
        if (u != null) {
            List<String> people = new ArrayList<>();
            people.add(u.userid);
            for (User r : reportsOf(u.userid)) {
                people.add(r.userid);
            }
            for (Leave l : leaves) {
                if (people.contains(l.userid)) {
                    for (int y = l.start.getYear(); y <= l.end.getYear(); y++) {
                        years.add(y);
                    }
                }
            }
        }
        JsonArray listyear = new JsonArray();
        for (Integer y : years) {
            listyear.add(String.valueOf(y));
        }
        JsonObject yearsObj = new JsonObject();
        yearsObj.addProperty("yeardesc", "Year");
        yearsObj.add("listyear", listyear);
        JsonObject b = new JsonObject();
        b.addProperty("empname", u == null ? "" : u.name());
        b.add("paidtype", groups);
        b.add("years", yearsObj);
        if (u == null) {
            return answer(head("ez009", "getabsencetype", "1", "Unknown user " + nz(userid)), b);
        }
        return answer(head("ez009", "getabsencetype", "0", ""), b);
    }

    // ---------------------------------------------------------------- ez007/getapprovallist

    synchronized JsonObject approvalList(String userid) {
        User m = users.get(nz(userid));
        JsonArray people = new JsonArray();
        int total = 0;
        if (m != null) {
            for (User r : reportsOf(m.userid)) {
                JsonArray list = new JsonArray();
                for (Leave l : leavesOf(r.userid)) {
                    if (!"WA".equals(l.status) && !"WC".equals(l.status)) {
                        continue;
                    }
                    LeaveType t = types.get(l.absenceid);
                    Reason reason = t.reason(l.reasonid);
                    JsonObject o = new JsonObject();
                    o.addProperty("id", l.id);
                    o.addProperty("absenceid", l.absenceid);
                    o.addProperty("absencenm", t.name);
                    o.addProperty("paidtype", "WC".equals(l.status) ? "C" : t.paidtype);
                    o.addProperty("startdate", l.start.format(DMY));
                    o.addProperty("enddate", l.end.format(DMY));
                    o.addProperty("starttime", l.starttime);
                    o.addProperty("endtime", l.endtime);
                    o.addProperty("duration", days(l.hours()));
                    o.addProperty("absencedate", l.start.format(TEXT_DATE));
                    o.addProperty("reasonid", l.reasonid);
                    o.addProperty("reasonnm", reason == null ? "" : reason.reasonnm);
                    o.addProperty("remarks", l.remarks);
                    list.add(o);
                }
                if (list.size() > 0) {
                    JsonObject p = new JsonObject();
                    p.addProperty("empname", r.name());
                    p.addProperty("userid", r.userid);
                    p.add("listabsencerequest", list);
                    people.add(p);
                    total += list.size();
                }
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("userid", nz(userid));
        b.addProperty("empname", m == null ? "" : m.name());
        b.addProperty("totalapproval", String.valueOf(total));
        b.add("listapproval", people);
        if (m == null) {
            return answer(head("ez007", "getapprovallist", "1", "Unknown user " + nz(userid)), b);
        }
        if (total == 0) {
            return answer(head("ez007", "getapprovallist", "1", "No leave request is waiting for approval"), b);
        }
        return answer(head("ez007", "getapprovallist", "0", ""), b);
    }

    // ---------------------------------------------------------------- ez008/submitapproveall

    synchronized JsonObject approveAll(String approver, String approvelist) {
        JsonArray entries;
        try {
            JsonElement e = new JsonParser().parse(nz(approvelist));
            if (!e.isJsonArray()) {
                throw new IllegalArgumentException();
            }
            entries = e.getAsJsonArray();
        } catch (RuntimeException ex) {
            return answer(head("ez008", "submitapproveall", "1", "approvelist is not a JSON array"), new JsonArray());
        }
        User m = users.get(nz(approver));
        JsonArray out = new JsonArray();
        int refused = 0;
        for (JsonElement el : entries) {
            JsonObject in = el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
            String userid = str(in, "userid");
            String absenceid = str(in, "absenceid");
            String approveid = str(in, "approveid");
            String flag = str(in, "approvalflag");
            Leave l = null;
            for (Leave x : leaves) {
                if (x.id.equals(approveid)) {
                    l = x;
                }
            }
            String code;
            String desc;
            if (m == null) {
                code = "403";
                desc = "Unknown approver " + nz(approver);
            } else if (l == null || (!userid.isEmpty() && !userid.equals(l.userid))
                    || (!absenceid.isEmpty() && !absenceid.equals(l.absenceid))) {
                code = "404";
                desc = "No request " + approveid + " of " + userid;
            } else if (!m.userid.equals(users.get(l.userid).reportsto)) {
                code = "403";
                desc = l.userid + " is not in the team of " + m.userid;
            } else if (!"AP".equals(flag) && !"DN".equals(flag)) {
                code = "400";
                desc = "approvalflag must be AP or DN, not " + flag;
            } else {
                String from = l.status;
                String to;
                if ("WA".equals(from)) {
                    to = "AP".equals(flag) ? "AP" : "DN";
                } else if ("WC".equals(from)) {
                    to = "AP".equals(flag) ? "CN" : "DC";
                } else {
                    to = null;
                }
                if (to != null) {
                    l.status = to;
                    code = "200";
                    desc = "Request " + l.id + ": " + ("CN".equals(to) ? "cancellation approved"
                            : "DC".equals(to) ? "cancellation denied" : statusPhrase(to));
                } else if ("AP".equals(flag) ? ("AP".equals(from) || "CN".equals(from))
                        : ("DN".equals(from) || "DC".equals(from))) {
                    code = "200"; // a duplicate or stale entry that asks for what is already done
                    desc = "Request " + l.id + " is already " + statusPhrase(from);
                } else {
                    code = "409";
                    desc = "Request " + l.id + " no longer waits for approval: it is " + statusPhrase(from)
                            + " (" + from + ")";
                }
            }
            if (!"200".equals(code)) {
                refused++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("userid", userid);
            o.addProperty("absenceid", absenceid);
            o.addProperty("approveid", approveid);
            o.addProperty("approvalflag", flag);
            o.addProperty("rescode", code);
            o.addProperty("resdescription", desc);
            out.add(o);
        }
        JsonObject h = refused == 0 ? head("ez008", "submitapproveall", "0", "")
                : head("ez008", "submitapproveall", "1", refused + " of " + entries.size() + " entries refused");
        return answer(h, out);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    // ---------------------------------------------------------------- ez010/viewteamabsence

    synchronized JsonObject team(String userid) {
        User m = users.get(nz(userid));
        JsonArray list = new JsonArray();
        if (m != null) {
            for (User r : reportsOf(m.userid)) {
                JsonObject o = new JsonObject();
                o.addProperty("userid", r.userid);
                o.addProperty("empname", r.name());
                list.add(o);
            }
        }
        JsonObject b = new JsonObject();
        b.addProperty("userid", nz(userid));
        b.addProperty("empname", m == null ? "" : m.name());
        b.add("listteam", list);
        if (m == null) {
            return answer(head("ez010", "viewteamabsence", "1", "Unknown user " + nz(userid)), b);
        }
        return answer(head("ez010", "viewteamabsence", "0", ""), b);
    }
}

/*
 * Stand-in for the HR server (not the real one): a read-only snapshot of one stored leave request,
 * as HrServer.requests() hands it to the tests.
 */
package fwg.mdc.btc.ezleave.stubs.server;

import java.util.Arrays;

/** One leave request as stored at the moment of the snapshot. Later calls do not change it. */
public final class Request {
    /** The request's own id (the approval list's {@code id}, sent back as {@code approveid}). */
    public final String id;
    /** The user who asked for the leave. */
    public final String userid;
    /** The leave type's id (e.g. "AL"). */
    public final String absenceid;
    /** First day, {@code dd/MM/yyyy}. */
    public final String startdate;
    /** Last day, {@code dd/MM/yyyy} (equal to startdate for a half day). */
    public final String enddate;
    /** WA waiting, AP approved, DN denied, CN cancelled, WC cancellation waiting, DC cancellation denied. */
    public final String status;
    /** Duration in days: working days Mon-Fri, or 0.5 for a half day. */
    public final double days;
    /** True when sent with {@code halfdayflag "Y"}. */
    public final boolean halfday;
    /** "B" first half, "A" second half, as sent ("N" for a full-day request). */
    public final String halfperiod;
    /** The picked reason's id, or "". */
    public final String reasonid;
    /** The remarks text, or "". */
    public final String remarks;
    /** True once a cancellation was asked for (statuses CN, WC, DC). */
    public final boolean cancelAsked;
    /** The bytes of the {@code attachfile} part, or null when none was sent. A copy. */
    public final byte[] attachment;

    Request(String id, String userid, String absenceid, String startdate, String enddate, String status,
            double days, boolean halfday, String halfperiod, String reasonid, String remarks,
            boolean cancelAsked, byte[] attachment) {
        this.id = id;
        this.userid = userid;
        this.absenceid = absenceid;
        this.startdate = startdate;
        this.enddate = enddate;
        this.status = status;
        this.days = days;
        this.halfday = halfday;
        this.halfperiod = halfperiod;
        this.reasonid = reasonid;
        this.remarks = remarks;
        this.cancelAsked = cancelAsked;
        this.attachment = attachment == null ? null : Arrays.copyOf(attachment, attachment.length);
    }

    @Override
    public String toString() {
        return "Request{" + id + " " + userid + " " + absenceid + " " + startdate + "-" + enddate + " " + status
                + " " + days + (halfday ? " half " + halfperiod : "")
                + (attachment != null ? " attachment " + attachment.length + " bytes" : "") + "}";
    }
}

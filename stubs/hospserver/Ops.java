// Stands in for the hospital's server: what its operation groups share (paging, lookups of the hospital's
// patients behind a user's cards, failures with the message the app shows).
package hospserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

abstract class Ops {
    /** Returned by call() for an operation that belongs to another group. */
    static final Object NONE = new Object();

    /** A failed operation: the reply gets Code 0 and this message, which the app shows. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    final Store st;

    Ops(HospServer server) {
        this.st = server.store();
    }

    /** Runs operation op with the request's Data; NONE when op is not one of this group's. */
    abstract Object call(String op, Rec r);

    static Rec need(Rec rec, String msg) {
        if (rec == null) throw new Fail(msg);
        return rec;
    }

    static void check(boolean ok, String msg) {
        if (!ok) throw new Fail(msg);
    }

    /** One page: {"Record": total, "List": [...]} from PageIndex (1-based) and PageSize. */
    static Rec page(List<?> all, Rec r) {
        int size = r.i("PageSize"), from = Math.max(r.i("PageIndex"), 1) - 1;
        if (size <= 0) size = Math.max(all.size(), 1);
        List<Object> list = new ArrayList<>();
        for (int i = from * size; i < all.size() && i < (from + 1) * size; i++) list.add(all.get(i));
        return new Rec().set("Record", all.size()).set("List", list);
    }

    static List<Rec> newestFirst(List<Rec> l, String key) {
        List<Rec> out = new ArrayList<>(l);
        out.sort(Comparator.comparing((Rec x) -> x.s(key)).reversed());
        return out;
    }

    /** date (yyyy-MM-dd...) within [start, end]; a blank bound is open. */
    static boolean inDates(String date, String start, String end) {
        String d = date.length() > 10 ? date.substring(0, 10) : date;
        return (start.isEmpty() || d.compareTo(start) >= 0) && (end.isEmpty() || d.compareTo(end.length() > 10 ? end.substring(0, 10) : end) <= 0);
    }

    String url(String path) {
        return st.base + path;
    }

    Rec user(String userId) {
        return need(st.find(st.users, "UserId", userId), "用户不存在，请重新登录");
    }

    String hospName(String hospId) {
        Rec h = st.find(st.hosps, "HospId", hospId);
        return h == null ? "" : h.s("HospName");
    }

    Rec patientByCard(String hospId, String mzCard) {
        return hospId.isEmpty() ? st.find(st.patients, "MzCard", mzCard) : st.find(st.patients, "HospId", hospId, "MzCard", mzCard);
    }

    Rec patientByZy(String hospId, String zyPatNo) {
        return hospId.isEmpty() ? st.find(st.patients, "ZyPatNo", zyPatNo) : st.find(st.patients, "HospId", hospId, "ZyPatNo", zyPatNo);
    }

    /** The patients behind the user's outpatient cards, or behind the one card userCardId when it is set. */
    List<Rec> cardPatients(String userId, String userCardId) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : st.where(st.cards, "UserId", userId)) {
            Rec p = patientByCard(c.s("HospId"), c.s("MzCard"));
            if (p != null && (userCardId.isEmpty() || c.is("UserCardId", userCardId)) && !out.contains(p)) out.add(p);
        }
        return out;
    }

    /** The patients behind all the user's outpatient cards and inpatient numbers. */
    List<Rec> userPatients(String userId) {
        List<Rec> out = cardPatients(userId, "");
        for (Rec z : st.where(st.zyBinds, "UserId", userId)) {
            Rec p = patientByZy(z.s("HospId"), z.s("ZyPatNo"));
            if (p != null && !out.contains(p)) out.add(p);
        }
        return out;
    }

    /** Sum of the charge items of one admission (MzFlag 1) or of a patient's outpatient visits (MzFlag 0). */
    double chgSum(Rec patient, String mzFlag, String times) {
        double sum = 0;
        for (Rec c : st.where(st.costs, "PatId", patient.s("PatId"), "MzFlag", mzFlag)) {
            if (times.isEmpty() || c.is("Times", times)) sum += c.d("ChgPrice") * c.d("ChgCount");
        }
        return sum;
    }

    /** Paid recharges (CashStatus "0") of a card (card type MZ or ZY) made at or after since. */
    double paidRecharges(String hospId, String cardType, String card, String since) {
        double sum = 0;
        for (Rec o : st.where(st.cashOrders, "HospId", hospId, "CardType", cardType, "ZyMzCard", card, "CashStatus", "0")) {
            if (o.s("CashTime").compareTo(since) >= 0) sum += o.d("CashSum");
        }
        return sum;
    }

    /** Deposit of an admission: the deposit paid at the hospital plus the recharges paid during it. */
    double zyDeposit(Rec adm) {
        double sum = adm.d("DepoSum") + paidRecharges(adm.s("HospId"), "ZY", adm.s("ZyPatNo"), adm.s("AdmDate"));
        return adm.s("OutDate").isEmpty() ? sum : sum - paidRecharges(adm.s("HospId"), "ZY", adm.s("ZyPatNo"), adm.s("OutDate"));
    }

    /** IsDefault Y clears the user's other defaults; a user's only card is its default. */
    void makeDefault(List<Rec> table, Rec rec, String userId) {
        List<Rec> mine = st.where(table, "UserId", userId);
        if (mine.size() == 1) rec.set("IsDefault", "Y");
        if (rec.is("IsDefault", "Y")) for (Rec o : mine) if (o != rec) o.set("IsDefault", "N");
        if (!rec.is("IsDefault", "Y")) rec.set("IsDefault", "N");
    }

    /** Removes a card, inpatient number or address; when it was the default, the user's first remaining one becomes it. */
    void removeDefaulted(List<Rec> table, Rec rec) {
        table.remove(rec);
        List<Rec> rest = st.where(table, "UserId", rec.s("UserId"));
        if (rec.is("IsDefault", "Y") && !rest.isEmpty()) rest.get(0).set("IsDefault", "Y");
    }
}

// Stands in for the hospital's server: hospitals, drug stores, departments and doctors, online consultation (ask orders,
// the user's doctors), schedules and number slots, bookings, the queue, and doctor comments.
package hospserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

class HospitalOps extends Ops {

    HospitalOps(HospServer server) {
        super(server);
    }

    @Override
    Object call(String op, Rec r) {
        switch (op) {
            case "GetHospList": return page(st.hosps, r);
            case "GetHospDeptList": return page(st.where(st.depts, "HospId", r.s("HospId")), r);
            case "GetSpecDeptList": return st.specDepts;
            case "GetNearestHosp": return nearest(r, st.hosps, "HospId", "HospName");
            case "GetNearestDrugStore": return nearest(r, st.drugStores, "ShopId", "ShopName");
            case "GetDoctList": return doctList(r, false);
            case "GetAskDoctList": return doctList(r, true);
            case "GetDoctDetail":
            case "GetAskDoctDetail": return doctInfo(need(st.find(st.doctors, "DoctId", r.s("DoctId")), "医生不存在"));
            case "UpdateCrmUserAskCount": return askCount(r);
            case "AddUserDoctRelat": return addMyDoctor(r);
            case "DelUserDoctRelat": return delMyDoctor(r);
            case "GetUserDoctList": return myDoctors(r);
            case "GetDoctArrList": return arrList(r);
            case "GetDoctDayNumList": return dayNums(r);
            case "GetNumDetail": return numInfo(need(st.find(st.nums, "NumId", r.s("NumId")), "号源不存在"));
            case "BookReg": return book(r);
            case "GetUserBookList": return bookList(r);
            case "BookCancel": return cancelBook(r);
            case "GetHisQueryList": return queue(r);
            case "AddDoctComment": return addComment(r);
            case "GetDoctCommentList": return commentList(r);
            default: return NONE;
        }
    }

    private Rec doctInfo(Rec d) {
        Rec dept = st.find(st.depts, "DeptId", d.s("DeptId"));
        return d.copy().set("HospName", hospName(d.s("HospId"))).set("DeptName", dept == null ? "" : dept.s("DeptName"));
    }

    /** Hospitals or drug stores by distance (metres) from the caller's position. */
    private Rec nearest(Rec r, List<Rec> places, String id, String name) {
        List<Rec> out = new ArrayList<>();
        for (Rec h : places) {
            double la1 = Math.toRadians(r.d("Latitude")), la2 = Math.toRadians(h.d("Latitude"));
            double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2)
                    * Math.pow(Math.sin(Math.toRadians(h.d("Longitude") - r.d("Longitude")) / 2), 2);
            out.add(h.pick(id, name, "Latitude", "Longitude").set("FlowSpace", Math.round(12742000 * Math.asin(Math.sqrt(a)))));
        }
        out.sort(Comparator.comparingDouble((Rec x) -> x.d("FlowSpace")));
        return page(out, r);
    }

    /** Booking list (hospital, department, name, post) or consultation list (special department, online status, post, name). */
    private Rec doctList(Rec r, boolean ask) {
        List<Rec> out = new ArrayList<>();
        for (Rec d : st.doctors) {
            boolean hit = ask
                    ? match(d, "SpecDeptId", r.s("SpecDeptId")) && match(d, "IsOnline", r.s("DoctStatus")) && d.s("DoctName").contains(r.s("DoctName"))
                    : match(d, "HospId", r.s("HospId")) && match(d, "DeptId", r.s("DeptId")) && d.s("DoctName").contains(r.s("SearchKey"));
            if (hit && match(d, "DoctPost", r.s("DoctPost"))) out.add(doctInfo(d));
        }
        if (ask) out.sort(Comparator.comparingInt((Rec x) -> -x.i("IsOnline")));
        return page(out, r);
    }

    private static boolean match(Rec rec, String key, String wanted) {
        return wanted.isEmpty() || rec.is(key, wanted);
    }

    /** Counts a consultation. A doctor with a fee needs a paid ask order (IsNeddPay "0"); until then it stays "1". */
    private Rec askCount(Rec r) {
        Rec u = user(r.s("UserId"));
        Rec d = need(st.find(st.doctors, "DoctId", r.s("AskDoctId")), "医生不存在");
        List<Rec> mine = st.where(st.askOrders, "UserId", u.s("UserId"), "DoctId", d.s("DoctId"));
        Rec o = mine.isEmpty() ? null : mine.get(mine.size() - 1);
        if (o == null) {
            double cost = d.d("InterrogationCost");
            o = new Rec().set("OrderNo", st.id("AO")).set("UserId", u.s("UserId")).set("DoctId", d.s("DoctId"))
                    .set("OrderDateTime", Store.now()).set("PaySum", cost).set("IsNeddPay", cost > 0 ? "1" : "0")
                    .set("AskCount", 0).set("Minites", st.settings.i("AskMinutes"));
            st.askOrders.add(o);
        }
        if (o.is("IsNeddPay", "0")) o.set("AskCount", o.i("AskCount") + 1);
        return o.copy();
    }

    private String addMyDoctor(Rec r) {
        Rec u = user(r.s("UserId"));
        need(st.find(st.doctors, "DoctId", r.s("DoctId")), "医生不存在");
        if (st.find(st.userDocts, "UserId", u.s("UserId"), "DoctId", r.s("DoctId")) == null) {
            st.userDocts.add(new Rec().set("UserId", u.s("UserId")).set("DoctId", r.s("DoctId")).set("CreateTime", Store.now()));
        }
        return "添加成功";
    }

    private String delMyDoctor(Rec r) {
        st.userDocts.remove(need(st.find(st.userDocts, "UserId", r.s("UserId"), "DoctId", r.s("DoctId")), "该医生不在我的医生中"));
        return "删除成功";
    }

    private Rec myDoctors(Rec r) {
        List<Rec> out = new ArrayList<>();
        for (Rec ud : st.where(st.userDocts, "UserId", r.s("UserId"))) {
            Rec d = st.find(st.doctors, "DoctId", ud.s("DoctId"));
            if (d != null) out.add(doctInfo(d).set("IsOnline", d.s("IsOnline")));
        }
        return page(out, r);
    }

    /** The doctor's clinic days from today on, one row per day, with the free numbers left. */
    private Rec arrList(Rec r) {
        Rec d = need(st.find(st.doctors, "DoctId", r.s("DoctId")), "医生不存在");
        TreeMap<String, Rec> days = new TreeMap<>();
        for (Rec a : st.where(st.arrs, "DoctId", d.s("DoctId"))) {
            if (a.s("ClinDate").compareTo(Store.today()) < 0) continue;
            Rec day = days.get(a.s("ClinDate"));
            if (day == null) {
                Rec info = doctInfo(d);
                day = info.pick("HospId", "HospName", "DeptId", "DeptName", "DoctId", "DoctName").set("ClinDate", a.s("ClinDate"))
                        .set("DoctRegChgTitle", a.s("DoctRegChgTitle")).set("ClinRegChgSum", a.d("ClinRegChgSum")).set("HaveCount", 0);
                days.put(a.s("ClinDate"), day);
            }
            day.set("HaveCount", day.i("HaveCount") + st.where(st.nums, "ArrId", a.s("ArrId"), "NumStatus", "0").size());
        }
        return page(new ArrayList<>(days.values()), r);
    }

    private Rec dayNums(Rec r) {
        List<Rec> out = new ArrayList<>();
        for (Rec a : st.where(st.arrs, "DoctId", r.s("DoctId"), "ClinDate", r.s("ClinDate"))) {
            for (Rec n : st.where(st.nums, "ArrId", a.s("ArrId"), "NumStatus", "0")) out.add(numInfo(n));
        }
        return page(out, r);
    }

    private Rec numInfo(Rec n) {
        Rec a = st.find(st.arrs, "ArrId", n.s("ArrId"));
        Rec d = doctInfo(st.find(st.doctors, "DoctId", a.s("DoctId")));
        return n.pick("NumId", "NumNo", "NumStatus", "ClinDate", "ClinTime", "ClinChgSum")
                .set("HospName", d.s("HospName")).set("DeptName", d.s("DeptName")).set("DoctName", d.s("DoctName"))
                .set("DoctTitle", d.s("DoctTitle"));
    }

    private String book(Rec r) {
        Rec u = user(r.s("UserId"));
        Rec n = need(st.find(st.nums, "NumId", r.s("NumId")), "号源不存在");
        check(n.is("NumStatus", "0"), "该号源已被预约，请选择其他号源");
        check(n.s("ClinDate").compareTo(Store.today()) >= 0, "该号源已过期");
        check(!r.s("PatName").isEmpty(), "请输入就诊人姓名");
        check(!r.s("PatPhone").isEmpty(), "请输入就诊人手机号");
        String mzCard = r.s("PatMzCard");
        if (!r.s("UserCardId").isEmpty()) {
            Rec c = need(st.find(st.cards, "UserCardId", r.s("UserCardId"), "UserId", u.s("UserId")), "就诊卡不存在");
            if (mzCard.isEmpty()) mzCard = c.s("MzCard");
        }
        Rec a = st.find(st.arrs, "ArrId", n.s("ArrId"));
        st.books.add(new Rec().set("BookId", st.id("B")).set("UserId", u.s("UserId")).set("NumId", n.s("NumId"))
                .set("HospId", a.s("HospId")).set("DeptId", a.s("DeptId")).set("DoctId", a.s("DoctId"))
                .set("UserCardId", r.s("UserCardId")).set("PatName", r.s("PatName")).set("PatPhone", r.s("PatPhone"))
                .set("PatMzCard", mzCard).set("PatIDCard", r.s("PatIDCard")).set("PatDestr", r.s("PatDestr"))
                .set("BookMethod", r.s("BookMethod")).set("BookStatus", "1").set("PatGetCertNo", st.digits(8))
                .set("ClinNumNo", n.s("NumNo")).set("ClinDate", n.s("ClinDate")).set("ClinTime", n.s("ClinTime"))
                .set("BookDateTime", Store.now()));
        n.set("NumStatus", "1");
        return "预约成功";
    }

    /** BookStatus "1": active bookings; "2": the history (cancelled 0, visited 2, stopped 3, expired 4, rated 5). */
    private Rec bookList(Rec r) {
        List<Rec> out = new ArrayList<>();
        for (Rec b : newestFirst(st.where(st.books, "UserId", r.s("UserId")), "BookDateTime")) {
            if (b.is("BookStatus", "1") && b.s("ClinDate").compareTo(Store.today()) < 0) b.set("BookStatus", "4");
            if (r.is("BookStatus", "1") ? b.is("BookStatus", "1") : !r.is("BookStatus", "2") || !b.is("BookStatus", "1")) {
                Rec d = doctInfo(st.find(st.doctors, "DoctId", b.s("DoctId")));
                out.add(b.copy().set("HospName", d.s("HospName")).set("DeptName", d.s("DeptName")).set("DoctName", d.s("DoctName"))
                        .set("DoctHeadImg", d.s("DoctHeadImg")).set("DoctTitle", d.s("DoctTitle")).set("PatMzNo", b.s("PatMzCard")));
            }
        }
        return page(out, r);
    }

    private String cancelBook(Rec r) {
        Rec b = need(st.find(st.books, "BookId", r.s("BookId")), "预约记录不存在");
        check(b.is("BookStatus", "1") && b.s("ClinDate").compareTo(Store.today()) >= 0, "该预约不能取消");
        b.set("BookStatus", "0");
        st.find(st.nums, "NumId", b.s("NumId")).set("NumStatus", "0");
        return "取消成功";
    }

    /** Today's queue for the user's bookings: the number being seen (last visited) and the waiting ones ahead. */
    private List<Rec> queue(Rec r) {
        List<Rec> out = new ArrayList<>();
        for (Rec b : st.where(st.books, "UserId", r.s("UserId"), "BookStatus", "1", "ClinDate", Store.today())) {
            if (!r.s("UserCardId").isEmpty() && !b.is("UserCardId", r.s("UserCardId"))) continue;
            Rec n = st.find(st.nums, "NumId", b.s("NumId"));
            Rec a = st.find(st.arrs, "ArrId", n.s("ArrId"));
            int my = b.i("ClinNumNo"), now = 0;
            List<Integer> ahead = new ArrayList<>();
            for (Rec o : st.books) {
                if (!st.find(st.nums, "NumId", o.s("NumId")).is("ArrId", a.s("ArrId"))) continue;
                if (o.is("BookStatus", "2") || o.is("BookStatus", "5")) now = Math.max(now, o.i("ClinNumNo"));
                else if (o.is("BookStatus", "1") && o.i("ClinNumNo") < my) ahead.add(o.i("ClinNumNo"));
            }
            ahead.sort(null);
            final int seen = now;
            ahead.removeIf(x -> x <= seen);
            Rec d = doctInfo(st.find(st.doctors, "DoctId", b.s("DoctId")));
            Rec q = d.pick("HospId", "HospName", "DeptName", "DoctName").set("RoomName", a.s("RoomName"))
                    .set("ClinDate", b.s("ClinDate") + " " + b.s("ClinTime")).set("QueryNoNow", now == 0 ? "" : String.valueOf(now))
                    .set("QueryNoMy", String.valueOf(my)).set("PrePatCount", Math.min(ahead.size(), 3));
            for (int i = 0; i < 3; i++) q.set("QueryNo" + (i + 1), i < ahead.size() ? String.valueOf(ahead.get(i)) : "");
            out.add(q);
        }
        return out;
    }

    private String addComment(Rec r) {
        Rec u = user(r.s("UserId"));
        Rec b = need(st.find(st.books, "BookId", r.s("BookRegId"), "UserId", u.s("UserId")), "预约记录不存在");
        check(!b.is("BookStatus", "5"), "该预约已评价过");
        check(b.is("BookStatus", "2"), "就诊后才能评价");
        st.comments.add(new Rec().set("CommentId", st.id("DC")).set("HospId", b.s("HospId")).set("DeptId", b.s("DeptId"))
                .set("DoctId", b.s("DoctId")).set("BookRegId", b.s("BookId")).set("UserId", u.s("UserId"))
                .set("UserName", r.s("UserName").isEmpty() ? u.s("UserName") : r.s("UserName")).set("UserPhone", u.s("Phone"))
                .set("IsHide", r.is("IsHide", "Y") ? "Y" : "N").set("CommentLevel", r.s("CommentLevel").isEmpty() ? "5" : r.s("CommentLevel"))
                .set("CommentContent", r.s("CommentContent")).set("CommentDateTime", Store.now()));
        b.set("BookStatus", "5");
        return "评价成功";
    }

    /** Comments on a doctor, newest first; hidden names are masked. */
    private Rec commentList(Rec r) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : newestFirst(st.where(st.comments, "DoctId", r.s("DoctId")), "CommentDateTime")) {
            Rec u = st.find(st.users, "UserId", c.s("UserId"));
            String head = u == null || u.s("UserUrl").isEmpty() ? url("/img/user-default.png") : u.s("UserUrl");
            String name = c.s("UserName");
            if (c.is("IsHide", "Y")) name = name.isEmpty() ? "匿名" : name.substring(0, 1) + "**";
            out.add(c.copy().set("UserName", name).set("UserHeadImg", head).set("UserPhone", ""));
        }
        return page(out, r);
    }
}

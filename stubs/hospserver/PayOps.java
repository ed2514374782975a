// Stands in for the hospital's server: card balances and recharges (cash orders), prescriptions and the drug
// orders made from them, delivery addresses and regions. No payment service is reachable: cash orders and
// orders stay unpaid here (CashStatus "2", PayStatus "0") until someone else marks them paid in the store.
package hospserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class PayOps extends Ops {
    private static final String[] CASH_STATUS = {"支付成功", "支付失败", "待支付", "已退款", "退款失败"};

    PayOps(HospServer server) {
        super(server);
    }

    @Override
    Object call(String op, Rec r) {
        switch (op) {
            case "SearchMzCardBalance": return mzBalance(r);
            case "SearchZyCardBalance": return zyBalance(r);
            case "CreateCashOrder": return createCashOrder(r);
            case "GetHospPayRecord": return payRecords(r);
            case "RefundABCMent": return refundRecharge(r);
            case "GetPrstrList": return prstrList(r);
            case "ConfirmObject": return confirmObject(r);
            case "ConfirmOrder": return confirmOrder(r);
            case "GetOrderList": return orderList(r);
            case "GetOrderPrstrDetail": return orderDetail(r);
            case "OrderCancelNew": return cancelOrder(r);
            case "ReceiptOrder": return receipt(r);
            case "AddOrderComment": return orderComment(r);
            case "GetAddressList": return addressList(r.s("UserId"));
            case "UpdateAddress": return updateAddress(r);
            case "DeleteAddress": return deleteAddress(r);
            case "GetProCityArea": return st.where(st.areas, "ParentId", r.is("Type", "province") ? "0" : r.s("ParentCode"));
            default: return NONE;
        }
    }

    /** Outpatient card: the balance at the hospital plus paid recharges; UnChargeSum is what is not yet settled. */
    private Rec mzBalance(Rec r) {
        Rec p = need(patientByCard(r.s("HospId"), r.s("MzCard")), "就诊卡不存在");
        need(st.find(st.cards, "UserId", r.s("UserId"), "HospId", p.s("HospId"), "MzCard", p.s("MzCard")), "未绑定该就诊卡");
        return new Rec().set("MzCard", p.s("MzCard"))
                .set("Balance", p.d("MzBalance") + paidRecharges(p.s("HospId"), "MZ", p.s("MzCard"), ""))
                .set("UnChargeSum", p.d("MzUnCharge"));
    }

    /** Inpatient number: the deposit of the current admission and its charges so far. */
    private Rec zyBalance(Rec r) {
        Rec p = need(patientByZy(r.s("HospId"), r.s("ZyCard")), "住院号不存在");
        need(st.find(st.zyBinds, "UserId", r.s("UserId"), "HospId", p.s("HospId"), "ZyPatNo", p.s("ZyPatNo")), "未绑定该住院号");
        List<Rec> adms = newestFirst(st.where(st.admissions, "PatId", p.s("PatId")), "AdmDate");
        check(!adms.isEmpty() && adms.get(0).s("OutDate").isEmpty(), "该病人当前不在院");
        return new Rec().set("MzCard", p.s("ZyPatNo")).set("Balance", zyDeposit(adms.get(0)))
                .set("UnChargeSum", chgSum(p, "1", adms.get(0).s("ZyTimes")));
    }

    /** A pending recharge (CashStatus "2") with the prepay id the WeChat payment would use. */
    private Rec createCashOrder(Rec r) {
        Rec u = user(r.s("UserId"));
        boolean zy = r.is("OpType", "ZY");
        check(zy || r.is("OpType", "MZ"), "充值类型错误");
        Rec p = need(zy ? patientByZy(r.s("HospId"), r.s("MzCard")) : patientByCard(r.s("HospId"), r.s("MzCard")), zy ? "住院号不存在" : "就诊卡不存在");
        check(r.d("CashSum") > 0, "充值金额必须大于0");
        String prepay = "wx" + Long.toHexString(st.random.nextLong() & Long.MAX_VALUE);
        Rec o = new Rec().set("OrderNo", st.id("CZ")).set("UserId", u.s("UserId")).set("HospId", p.s("HospId"))
                .set("CardType", zy ? "ZY" : "MZ").set("ZyMzCard", r.s("MzCard")).set("CashSum", r.d("CashSum"))
                .set("CashStatus", "2").set("CashTime", Store.now()).set("BankPayNo", "").set("IP", r.s("IP")).set("Prepayid", prepay);
        st.cashOrders.add(o);
        return new Rec().set("OrderNo", o.s("OrderNo")).set("Prepayid", prepay);
    }

    private Rec payRecords(Rec r) {
        List<Rec> out = new ArrayList<>();
        for (Rec o : newestFirst(st.where(st.cashOrders, "UserId", r.s("UserId")), "CashTime")) {
            int status = o.i("CashStatus");
            out.add(o.copy().set("HospName", hospName(o.s("HospId")))
                    .set("CashStatusStr", status >= 0 && status < CASH_STATUS.length ? CASH_STATUS[status] : ""));
        }
        return page(out, r);
    }

    /** Refunds a paid recharge (CashStatus "0" → "3"), which takes it off the card's balance. */
    private String refundRecharge(Rec r) {
        Rec o = need(st.find(st.cashOrders, "OrderNo", r.s("OrderNo")), "充值记录不存在");
        check(!o.is("CashStatus", "3"), "该充值已退款");
        check(o.is("CashStatus", "0"), "该充值未支付成功，不能退款");
        check(r.d("OrderAmount") <= o.d("CashSum") + 0.001, "退款金额不能大于充值金额");
        double balance;
        if (o.is("CardType", "MZ")) {
            Rec p = patientByCard(o.s("HospId"), o.s("ZyMzCard"));
            balance = p.d("MzBalance") + paidRecharges(o.s("HospId"), "MZ", o.s("ZyMzCard"), "");
        } else {
            Rec p = patientByZy(o.s("HospId"), o.s("ZyMzCard"));
            List<Rec> adms = newestFirst(st.where(st.admissions, "PatId", p.s("PatId")), "AdmDate");
            balance = adms.isEmpty() ? 0 : zyDeposit(adms.get(0)) - chgSum(p, "1", adms.get(0).s("ZyTimes"));
        }
        check(balance >= o.d("CashSum"), "余额不足，不能退款");
        o.set("CashStatus", "3").set("RefundTime", Store.now());
        return "退款成功";
    }

    /** The order made from a prescription and not cancelled, or null. */
    private Rec activeOrder(String prstrNo) {
        for (Rec o : st.where(st.orders, "PrstrNo", prstrNo)) if (!o.is("OrderStatus", "0")) return o;
        return null;
    }

    private Rec prescription(String userId, String prstrNo) {
        Rec ps = need(st.find(st.prescriptions, "PrstrNo", prstrNo), "处方不存在");
        boolean mine = false;
        for (Rec p : cardPatients(userId, "")) mine |= ps.is("PatId", p.s("PatId"));
        check(mine, "处方不存在");
        return ps;
    }

    /** Status "0": prescriptions not yet ordered; "1": those with an order. */
    private Rec prstrList(Rec r) {
        List<Rec> out = new ArrayList<>();
        for (Rec p : cardPatients(r.s("UserId"), "")) {
            for (Rec ps : st.where(st.prescriptions, "PatId", p.s("PatId"))) {
                Rec o = activeOrder(ps.s("PrstrNo"));
                if ((o == null) != r.is("Status", "1") && inDates(ps.s("PrstrDate"), r.s("StartDate"), r.s("EndDate"))) {
                    List<Rec> drugs = new ArrayList<>();
                    double sum = 0;
                    for (Rec d : ps.list("List")) {
                        drugs.add(d.copy().set("DrugSum", d.d("DrugPrice") * d.d("DrugCount")));
                        sum += d.d("DrugPrice") * d.d("DrugCount");
                    }
                    out.add(ps.pick("HospId", "PrstrNo", "PrstrDate", "DoctName").set("UserId", r.s("UserId"))
                            .set("HospName", hospName(ps.s("HospId"))).set("PrstrSum", sum)
                            .set("ChildOrderNumber", o == null ? "" : o.s("ChildOrderNumber")).set("List", drugs));
                }
            }
        }
        return page(newestFirst(out, "PrstrDate"), r);
    }

    /** What an order of the prescription would hold, to the user's default address. */
    private Rec confirmObject(Rec r) {
        Rec ps = prescription(r.s("UserId"), r.s("PrstrNo"));
        check(activeOrder(ps.s("PrstrNo")) == null, "该处方已生成订单");
        List<Rec> objects = new ArrayList<>();
        double sum = 0;
        for (Rec d : ps.list("List")) {
            double s = d.d("DrugPrice") * d.d("DrugCount");
            sum += s;
            objects.add(new Rec().set("ObjectCode", d.s("DrugCode")).set("ObjectName", d.s("DrugName")).set("ObjectImg", d.s("DrugImg"))
                    .set("ObjectSpecil", d.s("DrugSpecil")).set("ObjectPrice", d.d("DrugPrice")).set("ObjectCount", d.d("DrugCount"))
                    .set("ObjectSum", s).set("DiscountSum", 0).set("DiscountProport", 1).set("PaySum", s));
        }
        Rec data = new Rec().set("OderTitle", "处方" + ps.s("PrstrNo")).set("DetailCount", objects.size()).set("OrderSum", sum + st.settings.d("EmsSum"))
                .set("EmsSum", st.settings.d("EmsSum")).set("DiscountSum", 0).set("PaySum", sum + st.settings.d("EmsSum")).set("List", objects);
        Rec a = st.find(st.addresses, "UserId", r.s("UserId"), "IsDefault", "Y");
        if (a != null) {
            data.set("SendAddressId", a.s("AddressId")).set("SendMan", a.s("ReceiveUser")).set("SendPhone", a.s("ReceivePhone"))
                    .set("SendAddressDetail", a.s("FullAddress"));
        }
        return data;
    }

    /**
     * Creates the unpaid order of a prescription (OrderNo == ChildOrderNumber), to a delivery address or, for pickup, at a
     * drug store; totals come from the prescription, OrderSum with the shipping.
     */
    private List<Rec> confirmOrder(Rec r) {
        Rec main = r.get("OrderMain") instanceof Rec ? (Rec) r.get("OrderMain") : new Rec();
        Rec u = user(main.s("UserId"));
        Rec ps = prescription(u.s("UserId"), main.s("OutPrstrNo"));
        check(activeOrder(ps.s("PrstrNo")) == null, "该处方已生成订单");
        Rec shop = main.s("SendShopperId").isEmpty() ? null : need(st.find(st.drugStores, "ShopId", main.s("SendShopperId")), "取药门店不存在");
        check(shop != null || !main.s("LinkUserName").isEmpty() && !main.s("LinkUserPhone").isEmpty() && !main.s("LinkSendAddress").isEmpty(), "请选择收货地址");
        String no = st.id("DD"), now = Store.now();
        List<Rec> items = new ArrayList<>();
        double sum = 0;
        for (Rec d : ps.list("List")) {
            double s = d.d("DrugPrice") * d.d("DrugCount");
            sum += s;
            items.add(new Rec().set("ChildOrderNumber", no).set("ObjectCode", d.s("DrugCode")).set("ObjectName", d.s("DrugName"))
                    .set("ObjectImgWebPath", d.s("DrugImg")).set("ObjectSpecil", d.s("DrugSpecil")).set("ObjectUnit", d.s("DrugUnit"))
                    .set("ObjectPrice", d.d("DrugPrice")).set("ObjectCount", d.d("DrugCount")).set("ObjectSum", s).set("DiscountSum", 0)
                    .set("DiscountProport", 1).set("PaySum", s).set("OrderDTime", now)
                    .set("DrugExecFreqName", d.s("DrugExecFreq")).set("DrugExecMethodName", d.s("DrugMethod")));
        }
        double ems = st.settings.d("EmsSum");
        Rec o = new Rec().set("OrderId", st.id("O")).set("OrderNo", no).set("ChildOrderNumber", no).set("UserId", u.s("UserId"))
                .set("PrstrNo", ps.s("PrstrNo")).set("HospId", ps.s("HospId")).set("OrderStatus", "1").set("PayStatus", "0")
                .set("BackApplSatus", "1").set("SplitState", "0").set("OrderDateTime", now).set("DetailCount", items.size())
                .set("OrderSum", sum + ems).set("EmsSum", ems).set("DiscountSum", 0).set("PaySum", sum + ems).set("RefundAmount", 0)
                .set("ReceiverName", main.s("LinkUserName")).set("ReceiverMobile", main.s("LinkUserPhone"))
                .set("FullAddress", main.s("LinkSendAddress")).set("SendShopperId", shop == null ? "" : shop.s("ShopId"))
                .set("SendShopper", shop == null ? "" : shop.s("ShopName"))
                .set("IsNeedRcpt", main.s("IsNeedRcpt")).set("RcptTitle", main.s("RcptTitle")).set("OrderRemark", main.s("OrderRemark"))
                .set("LinkUserSay", main.s("LinkUserSay")).set("SendDesc", main.s("SendDesc")).set("List", items);
        st.orders.add(o);
        return Collections.singletonList(o.pick("ChildOrderNumber", "OrderNo", "PaySum", "OrderDateTime"));
    }

    /** Status "0" all, "1" unpaid, "3" awaiting delivery or shipped, "4" to evaluate. */
    private Rec orderList(Rec r) {
        List<Rec> out = new ArrayList<>();
        for (Rec o : newestFirst(st.where(st.orders, "UserId", r.s("UserId")), "OrderDateTime")) {
            String s = o.s("OrderStatus"), want = r.s("Status");
            if (want.isEmpty() || want.equals("0") || want.equals(s) || want.equals("3") && s.equals("2")) out.add(o.copy());
        }
        return page(out, r);
    }

    private Rec order(String no) {
        Rec o = st.find(st.orders, "OrderNo", no);
        return need(o != null ? o : st.find(st.orders, "ChildOrderNumber", no), "订单不存在");
    }

    /** An order by OrderNo, else the order of prescription PrstrNo, with its drugs. */
    private Rec orderDetail(Rec r) {
        Rec o;
        if (!r.s("OrderNo").isEmpty()) o = order(r.s("OrderNo"));
        else {
            List<Rec> l = st.where(st.orders, "PrstrNo", r.s("PrstrNo"));
            o = activeOrder(r.s("PrstrNo"));
            if (o == null) o = need(l.isEmpty() ? null : l.get(l.size() - 1), "订单不存在");
        }
        List<Rec> drugs = new ArrayList<>();
        for (Rec i : o.list("List")) {
            drugs.add(new Rec().set("DrugName", i.s("ObjectName")).set("DrugImgWebPath", i.s("ObjectImgWebPath"))
                    .set("DrugPrice", i.d("ObjectPrice")).set("DrugCount", i.d("ObjectCount")).set("DrugSpecil", i.s("ObjectSpecil"))
                    .set("DrugExecFreqName", i.s("DrugExecFreqName")).set("DrugExecMethodName", i.s("DrugExecMethodName")));
        }
        return o.pick("OrderNo", "PrstrNo", "OrderStatus", "PayStatus", "BackApplSatus", "OrderSum", "PaySum", "DiscountSum", "EmsSum",
                "RefundAmount", "OrderDateTime", "FullAddress", "ReceiverName", "ReceiverMobile", "SendShopper").set("List", drugs);
    }

    /** OpType "0": cancel an unpaid order; "1": ask a refund of a paid one (BackApplSatus "2", in review). */
    private String cancelOrder(Rec r) {
        Rec o = order(r.s("OrderNumber"));
        check(o.is("UserId", r.s("UserId")), "订单不存在");
        if (!r.is("OpType", "1")) {
            check(!o.is("PayStatus", "1"), "订单已支付，请申请退款");
            check(o.is("OrderStatus", "1"), "该订单不能取消");
            o.set("OrderStatus", "0");
            return "订单已取消";
        }
        check(!o.is("BackApplSatus", "2"), "退款审核中，请耐心等待");
        check(o.is("PayStatus", "1") && (o.is("OrderStatus", "2") || o.is("OrderStatus", "3")), "该订单不能申请退款");
        double amount = r.s("BackAmount").isEmpty() ? o.d("PaySum") : r.d("BackAmount");
        check(amount > 0 && amount <= o.d("PaySum") + 0.001, "退款金额不正确");
        o.set("BackApplSatus", "2").set("RefundAmount", amount).set("BackReason", r.s("BackReason")).set("BackApplyTime", Store.now());
        return "退款申请已提交";
    }

    private String receipt(Rec r) {
        Rec o = order(r.s("ChildOrderNumber"));
        check(o.is("OrderStatus", "2") || o.is("OrderStatus", "3"), "该订单当前不能确认收货");
        o.set("OrderStatus", "4");
        return "已确认收货";
    }

    /** Comments on the drugs of a received order; the order is then done ("5"). */
    private String orderComment(Rec r) {
        Rec o = order(r.s("ChildOrderNumber"));
        check(o.is("OrderStatus", "4"), "该订单当前不能评价");
        for (Rec item : r.list("List")) {
            Rec c = new Rec();
            for (Map.Entry<String, Object> e : item.entrySet()) {
                for (String k : new String[]{"ObjectId", "CommentContent", "CommentLevel"}) if (k.equalsIgnoreCase(e.getKey())) c.put(k, e.getValue());
            }
            st.orderComments.add(c.set("CommentId", st.id("OC")).set("OrderNo", o.s("OrderNo")).set("UserId", r.s("UserId"))
                    .set("UserName", r.s("UserName")).set("UserPhone", r.s("UserPhone")).set("IsHide", r.s("IsHide"))
                    .set("CommentDateTime", Store.now()));
        }
        o.set("OrderStatus", "5");
        return "评价成功";
    }

    private List<Rec> addressList(String userId) {
        List<Rec> out = st.where(st.addresses, "UserId", userId);
        out.sort((a, b) -> a.is("IsDefault", b.s("IsDefault")) ? a.i("Serial") - b.i("Serial") : b.s("IsDefault").compareTo(a.s("IsDefault")));
        return out;
    }

    private String updateAddress(Rec r) {
        Rec u = user(r.s("UserId"));
        check(!r.s("ReceiveUser").isEmpty(), "请输入收货人");
        check(!r.s("ReceivePhone").isEmpty(), "请输入收货人电话");
        check(!r.s("ProvinceCode").isEmpty() && !r.s("FullAddress").isEmpty(), "请输入收货地址");
        Rec a;
        if (r.s("AddressId").isEmpty()) {
            a = new Rec().set("AddressId", st.id("A")).set("UserId", u.s("UserId"))
                    .set("Serial", st.where(st.addresses, "UserId", u.s("UserId")).size() + 1).set("Longitude", "").set("Latitude", "");
            st.addresses.add(a);
        } else {
            a = need(st.find(st.addresses, "AddressId", r.s("AddressId"), "UserId", u.s("UserId")), "收货地址不存在");
        }
        for (String k : new String[]{"ReceiveUser", "ReceivePhone", "ProvinceCode", "CityCode", "CountyCode", "ProvinceName",
                "CityName", "CountyName", "FullAddress", "IsDefault", "ZipCode"}) {
            a.set(k, r.s(k));
        }
        makeDefault(st.addresses, a, u.s("UserId"));
        return "保存成功";
    }

    private String deleteAddress(Rec r) {
        removeDefaulted(st.addresses, need(st.find(st.addresses, "AddressId", r.s("AddressId"), "UserId", r.s("UserId")), "收货地址不存在"));
        return "删除成功";
    }
}

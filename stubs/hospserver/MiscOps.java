// Stands in for the hospital's server: news and introduction pages, system messages, the user agreement,
// ambulance help requests (dispatch and driving are done by others, in the store), the app version,
// dictionaries and feedback.
package hospserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class MiscOps extends Ops {

    MiscOps(HospServer server) {
        super(server);
    }

    @Override
    Object call(String op, Rec r) {
        switch (op) {
            case "GetHospSYDTGK": return newsList(r);
            case "GetHospSYDTGKDtl": return news(need(st.find(st.news, "DynamicId", r.s("DtlId")), "内容不存在"));
            case "GetSysMessageUrl":
                return new Rec().set("RecordUrl", url("/msg/" + need(st.find(st.sysMessages, "MsgId", r.s("MsgId")), "消息不存在").s("MsgId") + ".html"));
            case "GetSystemSpecificationList": return st.where(st.specs, "Code", r.s("Code"));
            case "ApplyHelp": return applyHelp(r);
            case "GetApplyList": return applyList(r);
            case "GetApplyStatus": return apply(r).pick("SStatus", "RefuseReason");
            case "GetApplySingle": return applyInfo(apply(r));
            case "GetAmbulanceLocation": return ambulanceLocation(r);
            case "CancelApplyHelp": return cancelHelp(r);
            case "GetHelpPhoneNo": return st.settings.s("HelpPhone");
            case "GetAppVersion": return version(r);
            case "GetDict": return dicts(r);
            case "CrmUserFeedBack": return feedback(r);
            default: return NONE;
        }
    }

    private Rec news(Rec n) {
        return n.pick("DynamicId", "Title", "ImgPath", "Content", "CreateUserName", "CreateUserId", "PushDateTime")
                .set("MsgUrl", url("/news/" + n.s("DynamicId") + ".html"));
    }

    /** Type "01" news, "02" hospital introduction, "03" home banners; titles containing SearchCondition; newest first. */
    private Rec newsList(Rec r) {
        List<Rec> out = new ArrayList<>();
        for (Rec n : newestFirst(st.where(st.news, "Type", r.s("Type")), "PushDateTime")) {
            if (n.s("Title").contains(r.s("SearchCondition"))) out.add(news(n));
        }
        return page(out, r);
    }

    private String applyHelp(Rec r) {
        Rec u = user(r.s("UserId"));
        check(!r.s("Address").isEmpty(), "请选择呼救地点");
        for (Rec a : st.where(st.helpApplies, "UserId", u.s("UserId"))) {
            check(!Arrays.asList("1", "2", "3").contains(a.s("SStatus")), "您有正在处理的呼救，请勿重复呼救");
        }
        Rec a = new Rec().set("ApplyID", st.id("HA")).set("UserId", u.s("UserId")).set("SStatus", "1").set("ApplyTime", Store.now())
                .set("Address", r.s("Address")).set("Longitude", r.d("Longitude")).set("Latitude", r.d("Latitude"))
                .set("Remark", r.s("Remark")).set("LinkPhone", r.s("LinkPhone")).set("LinkUser", r.s("LinkUser"))
                .set("ClinRemark", "").set("AmbulanceID", "").set("RefuseReason", "");
        st.helpApplies.add(a);
        return a.s("ApplyID");
    }

    /** The user's requests with SStatus in the CSV list ("" all) applied within ApplyDateStart..ApplyDateEnd. */
    private Rec applyList(Rec r) {
        List<String> states = Arrays.asList(r.s("SStatus").split(","));
        List<Rec> out = new ArrayList<>();
        for (Rec a : newestFirst(st.where(st.helpApplies, "UserId", r.s("UserId")), "ApplyTime")) {
            if ((r.s("SStatus").isEmpty() || states.contains(a.s("SStatus"))) && inDates(a.s("ApplyTime"), r.s("ApplyDateStart"), r.s("ApplyDateEnd"))) {
                out.add(applyInfo(a));
            }
        }
        return page(out, r);
    }

    private Rec apply(Rec r) {
        return need(st.find(st.helpApplies, "ApplyID", r.s("ApplyID")), "呼救记录不存在");
    }

    /** A request with the ambulance sent to it, if any. */
    private Rec applyInfo(Rec a) {
        Rec out = a.copy();
        Rec amb = st.find(st.ambulances, "AmbulanceID", a.s("AmbulanceID"));
        if (amb != null) out.putAll(amb.pick("AmbulanceName", "CarNum", "DoctPhone", "DeviceID"));
        return out;
    }

    private Rec ambulanceLocation(Rec r) {
        Rec amb = r.s("AmbulanceID").isEmpty() ? st.find(st.ambulances, "DeviceID", r.s("DeviceID"))
                : st.find(st.ambulances, "AmbulanceID", r.s("AmbulanceID"));
        return need(amb, "未找到救护车").pick("AmbulanceID", "AmbulanceName", "CarNum", "DeviceID", "Latitude", "Longitude");
    }

    private String cancelHelp(Rec r) {
        Rec a = apply(r);
        check(Arrays.asList("1", "2", "3").contains(a.s("SStatus")), "该呼救已结束，不能取消");
        a.set("SStatus", "0").set("CancelReason", r.s("CancelReason")).set("CancelTime", Store.now());
        return "已取消呼救";
    }

    /** The newest version of app appno, as a list of exactly one. */
    private List<Rec> version(Rec r) {
        Rec v = null;
        for (Rec x : st.where(st.versions, "AppNo", r.s("appno"))) {
            if ((r.s("type").isEmpty() || x.is("Type", r.s("type"))) && (v == null || x.d("CurrentVersion") > v.d("CurrentVersion"))) v = x;
        }
        need(v, "未找到版本信息");
        return Collections.singletonList(v.pick("AppNo", "AppName", "UpdateLog", "IsMust").set("CurrentVersion", v.i("CurrentVersion"))
                .set("DownUrl", url("/download/" + v.s("FileName"))));
    }

    private List<Rec> dicts(Rec r) {
        List<?> types = r.get("TypeList") instanceof List ? (List<?>) r.get("TypeList") : Collections.emptyList();
        List<Rec> out = new ArrayList<>();
        for (Rec d : st.dicts) if (types.contains(d.s("DictType"))) out.add(d);
        out.sort(Comparator.comparing((Rec d) -> d.s("DictType")).thenComparingInt(d -> d.i("DictSort")));
        return out;
    }

    /** Keeps the feedback and its images (Base64 in the request), which are then served under /upload/feedback/. */
    private String feedback(Rec r) {
        Rec u = user(r.s("UserId"));
        check(!r.s("Content").isEmpty(), "请输入反馈内容");
        String id = st.id("FB");
        List<String> images = new ArrayList<>();
        List<Rec> list = r.list("List");
        for (int i = 0; i < list.size(); i++) {
            String path = "/upload/feedback/" + id + "-" + i + "-" + list.get(i).s("FileName").replaceAll("[^A-Za-z0-9._-]", "");
            st.files.put(path, Base64.getMimeDecoder().decode(list.get(i).s("LoadImg")));
            images.add(url(path));
        }
        st.feedbacks.add(new Rec().set("FeedBackId", id).set("UserId", u.s("UserId")).set("Content", r.s("Content"))
                .set("Images", images).set("CreateTime", Store.now()));
        return "反馈成功";
    }
}

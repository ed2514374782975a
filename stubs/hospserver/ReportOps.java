// Stands in for the hospital's server: lab (LIS) and imaging (PACS) reports with item history, the
// clinical record of each visit, physical-exam reports, and daily charges (outpatient and inpatient).
package hospserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

class ReportOps extends Ops {
    private static final String[] LIS = {"LisType", "HospId", "RptNo", "RptItemBig", "RptDate", "IsOk"};
    private static final String[] PACS = {"HospId", "RptNo", "CheckItem", "CheckPart", "CheckDateTime", "RptDateTime",
            "CheckSee", "CheckConclusion", "RptDoctor", "RptStatus"};

    ReportOps(HospServer server) {
        super(server);
    }

    @Override
    Object call(String op, Rec r) {
        switch (op) {
            case "GetLisList": return page(picked(mzReports(st.lis, r, "RptDate"), LIS), r);
            case "GetPacsList": return page(picked(mzReports(st.pacs, r, "RptDateTime"), PACS), r);
            case "GetZyLisList": return page(picked(zyRows(st.lis, r, "RptDate"), LIS), r);
            case "GetZyPacsList": return page(picked(zyRows(st.pacs, r, "RptDateTime"), PACS), r);
            case "GetLisDetailDtl":
            case "GetZyLisDetailDtl":
            case "GetLisDetail": return lisDetail(report(st.lis, r));
            case "GetPacsDetail":
            case "GetZyPacsDetail":
            case "GetClinRecordPacsDtl": return picked(Collections.singletonList(report(st.pacs, r)), PACS);
            case "GetListResults":
            case "GetClinRecordListResults": return itemHistory(r);
            case "GetUserClinList": return clinList(r);
            case "GetClinRecordPatInfo": return clinPatInfo(r);
            case "GetClinRecordPrstrInfo": return page(visit(r).list("Orders"), r);
            case "GetClinRecordLisList": return page(picked(visitRows(st.lis, r, "RptDate"), LIS), r);
            case "GetClinRecordPacsList": return page(picked(visitRows(st.pacs, r, "RptDateTime"), PACS), r);
            case "GetPhyExamReportList": return peList(r);
            case "GetPhyExamReportDtl": return pe(r).list("Guides");
            case "GetPhyExamLisAssemList": return picked(pe(r).list("Lis"), "ItemAssemCode", "ItemAssemName");
            case "GetPhyExamLisDtl": return need(st.find(pe(r).list("Lis"), "ItemAssemCode", r.s("AssemCode")), "体检项目不存在")
                    .pick("RptDate", "ApplyDate", "Doctor", "List");
            case "GetPhyExamPacsDeptList": return picked(pe(r).list("Pacs"), "DeptCode", "DeptName");
            case "GetPhyExamPacsDtl": return need(st.find(pe(r).list("Pacs"), "DeptCode", r.s("DeptCode")), "体检科室不存在")
                    .pick("DeptSummary", "Doctor", "List");
            case "SearchMzDailyCostSum": return page(daySums(mzCosts(r)), r);
            case "SearchMzDailyCostDetail": return page(costItems(mzCosts(r)), r);
            case "SearchZyChgSumList": return page(daySums(zyRows(st.costs, r, "ChgDTime")), r);
            case "SearchZyChgDtlList": return page(costItems(zyRows(st.costs, r, "ChgDTime")), r);
            default: return NONE;
        }
    }

    private static List<Rec> picked(List<Rec> l, String... keys) {
        List<Rec> out = new ArrayList<>();
        for (Rec x : l) out.add(x.pick(keys));
        return out;
    }

    /** Rows of patients (outpatient, MzFlag 0) dated within StartDate..EndDate, newest first. */
    private List<Rec> rowsOf(List<Rec> table, List<Rec> patients, String mzFlag, String times, Rec r, String dateKey) {
        List<Rec> out = new ArrayList<>();
        for (Rec x : table) {
            if (x.is("MzFlag", mzFlag) && (times.isEmpty() || x.is("Times", times)) && inDates(x.s(dateKey), r.s("StartDate"), r.s("EndDate"))) {
                for (Rec p : patients) if (x.is("PatId", p.s("PatId"))) out.add(x);
            }
        }
        return newestFirst(out, dateKey);
    }

    /** The outpatient rows of the user's cards, or of the one card UserCardId. */
    private List<Rec> mzReports(List<Rec> table, Rec r, String dateKey) {
        return rowsOf(table, cardPatients(r.s("UserId"), r.s("UserCardId")), "0", "", r, dateKey);
    }

    /** The rows of one admission: HospId, ZyPatNo, ZyTimes. */
    private List<Rec> zyRows(List<Rec> table, Rec r, String dateKey) {
        Rec p = need(patientByZy(r.s("HospId"), r.s("ZyPatNo")), "住院号不存在");
        List<Rec> ps = new ArrayList<>();
        ps.add(p);
        return rowsOf(table, ps, "1", r.s("ZyTimes"), r, dateKey);
    }

    /** A report by RptNo, only for the user whose cards or inpatient numbers it belongs to. */
    private Rec report(List<Rec> table, Rec r) {
        Rec rep = need(r.s("HospId").isEmpty() ? st.find(table, "RptNo", r.s("RptNo"))
                : st.find(table, "RptNo", r.s("RptNo"), "HospId", r.s("HospId")), "报告不存在");
        if (!r.s("UserId").isEmpty()) {
            boolean mine = false;
            for (Rec p : userPatients(r.s("UserId"))) mine |= rep.is("PatId", p.s("PatId"));
            check(mine, "无权查看该报告");
        }
        return rep;
    }

    private List<Rec> lisDetail(Rec rep) {
        List<Rec> out = new ArrayList<>();
        for (Rec item : rep.list("Items")) out.add(item.pick("CheckItemNo", "CheckItem", "Result", "Unit", "ComValue", "Level").set("RptNo", rep.s("RptNo")));
        return out;
    }

    /** Earlier numeric results of one test item (ItemNo) for the patient, oldest first. */
    private List<Rec> itemHistory(Rec r) {
        String id = r.s("MzZyPatId"), hosp = r.s("HospId");
        List<Rec> patients = new ArrayList<>();
        if (id.isEmpty()) {
            for (Rec p : userPatients(r.s("UserId"))) if (hosp.isEmpty() || p.is("HospId", hosp)) patients.add(p);
        } else {
            Rec p = r.is("MzFlag", "1") ? patientByZy(hosp, id) : patientByCard(hosp, id);
            if (p != null) patients.add(p);
        }
        List<Rec> reps = new ArrayList<>();
        for (Rec rep : st.lis) for (Rec p : patients) if (rep.is("PatId", p.s("PatId"))) reps.add(rep);
        reps.sort(Comparator.comparing((Rec x) -> x.s("RptDate")));
        List<Rec> out = new ArrayList<>();
        for (Rec rep : reps) {
            for (Rec item : rep.list("Items")) {
                if (item.is("CheckItemNo", r.s("ItemNo")) && item.s("Result").matches("-?\\d+(\\.\\d+)?")) {
                    out.add(new Rec().set("Result", item.s("Result")).set("ReportTime", rep.s("RptDate")));
                }
            }
        }
        return out;
    }

    /** The user's visits (outpatient and inpatient) since ClinTime, newest first. */
    private Rec clinList(Rec r) {
        List<Rec> patients = r.s("UserCardId").isEmpty() ? userPatients(r.s("UserId")) : cardPatients(r.s("UserId"), r.s("UserCardId"));
        List<Rec> out = new ArrayList<>();
        for (Rec v : newestFirst(st.visits, "ClinTime")) {
            if (v.s("ClinTime").compareTo(r.s("ClinTime")) < 0) continue;
            for (Rec p : patients) {
                if (!v.is("PatId", p.s("PatId"))) continue;
                out.add(v.pick("HospId", "ClinDeptName", "ClinDoctName", "ClinDoctPost", "ClinDescr", "PatInType")
                        .set("HospName", hospName(v.s("HospId"))).set("ClinTime", v.s("ClinTime").replace('-', '/'))
                        .set("MzZyPatId", p.s(v.is("PatInType", "1") ? "ZyPatNo" : "MzCard")).set("MzZyTimes", v.s("Times")));
            }
        }
        return page(out, r);
    }

    /** A visit by HospId, MzZyPatId (card or inpatient number), MzFlag and MzZyTimes. */
    private Rec visit(Rec r) {
        Rec p = need(r.is("MzFlag", "1") ? patientByZy(r.s("HospId"), r.s("MzZyPatId")) : patientByCard(r.s("HospId"), r.s("MzZyPatId")), "病人不存在");
        return need(st.find(st.visits, "PatId", p.s("PatId"), "PatInType", r.is("MzFlag", "1") ? "1" : "0", "Times", r.s("MzZyTimes")), "就诊记录不存在");
    }

    private Rec clinPatInfo(Rec r) {
        Rec v = visit(r);
        Rec p = st.find(st.patients, "PatId", v.s("PatId"));
        return new Rec().set("HospId", v.s("HospId")).set("HospName", hospName(v.s("HospId"))).set("PatName", p.s("PatName"))
                .set("DoctName", v.s("ClinDoctName")).set("DiagDestr", v.s("DiagDestr")).set("ClinDateTime", v.s("ClinTime"));
    }

    private List<Rec> visitRows(List<Rec> table, Rec r, String dateKey) {
        Rec v = visit(r);
        List<Rec> ps = new ArrayList<>();
        ps.add(st.find(st.patients, "PatId", v.s("PatId")));
        return rowsOf(table, ps, v.s("PatInType"), v.s("Times"), new Rec(), dateKey);
    }

    private Rec peList(Rec r) {
        List<Rec> out = new ArrayList<>();
        for (Rec pe : newestFirst(st.where(st.peReports, "Phone", r.s("Phone")), "RptDate")) {
            if ((r.s("PEId").isEmpty() || pe.is("PEId", r.s("PEId"))) && pe.s("PatName").contains(r.s("PatName"))) {
                out.add(pe.pick("PEId", "PETimes", "PatName", "RptDate"));
            }
        }
        return page(out, r);
    }

    private Rec pe(Rec r) {
        return need(st.find(st.peReports, "PEId", r.s("PEId"), "PETimes", r.s("PETimes")), "体检报告不存在");
    }

    /** Outpatient charges of the user's cards (or of UserCardId / HospId) within StartDate..EndDate. */
    private List<Rec> mzCosts(Rec r) {
        List<Rec> patients = new ArrayList<>();
        for (Rec p : cardPatients(r.s("UserId"), r.s("UserCardId"))) if (r.s("HospId").isEmpty() || p.is("HospId", r.s("HospId"))) patients.add(p);
        return rowsOf(st.costs, patients, "0", "", r, "ChgDTime");
    }

    private static List<Rec> daySums(List<Rec> costs) {
        TreeMap<String, Double> days = new TreeMap<>(Comparator.reverseOrder());
        for (Rec c : costs) days.merge(c.s("ChgDTime").substring(0, 10), c.d("ChgPrice") * c.d("ChgCount"), Double::sum);
        List<Rec> out = new ArrayList<>();
        for (String day : days.keySet()) out.add(new Rec().set("ChgDay", day).set("ChgSum", Store.money(days.get(day))));
        return out;
    }

    private static List<Rec> costItems(List<Rec> costs) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : costs) {
            out.add(c.pick("ChgDTime", "ItemName", "ItemSpec", "ItemUnit", "ChgPrice", "ChgCount")
                    .set("ChgSum", Store.money(c.d("ChgPrice") * c.d("ChgCount"))));
        }
        return out;
    }
}

// Stands in for the hospital's server: accounts (login, register, check numbers, profile, avatar),
// outpatient cards and inpatient numbers bound to an account.
package hospserver;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class AccountOps extends Ops {

    AccountOps(HospServer server) {
        super(server);
    }

    @Override
    Object call(String op, Rec r) {
        switch (op) {
            case "UserLogin": return login(r);
            case "UserRegister": return register(r);
            case "GetCheckNum": return checkNum(r);
            case "UpdateUserPassword": return updatePassword(r);
            case "UpdateUserInfo": return updateUserInfo(r);
            case "LoadUserHeader": return loadHeader(r);
            case "GetUserCardList": return cardList(r);
            case "GetHospPatInfo": return hospPatInfo(r);
            case "GetMzCardInfo": return mzCardInfo(r);
            case "UpdateUserCard": return updateCard(r);
            case "UpdateUserCardIsDefault": return setDefault(r);
            case "DeleteUserCard": return deleteCard(r);
            case "GetZyPatId": return zyPatId(r);
            case "BindHospZyPatNo": return bindZy(r);
            case "GetHospZyPatNoList": return zyList(r);
            case "DeleteHospZyPatNo": return deleteZy(r);
            case "GetPatZyRecord": return zyRecords(r);
            default: return NONE;
        }
    }

    /** The UserInfo the app keeps, with a new token. */
    private Rec userInfo(Rec u) {
        String token = Long.toHexString(st.random.nextLong()) + Long.toHexString(st.random.nextLong());
        st.tokens.put(token, u.s("UserId"));
        return u.pick("UserId", "Phone", "UserName", "UserSex", "UserBirthDay", "UserAddress", "UserCardId", "UserUrl", "UserSign")
                .set("UserToken", token);
    }

    private Rec login(Rec r) {
        Rec u = need(st.find(st.users, "Phone", r.s("Phone")), "该手机号未注册");
        check(u.is("Password", r.s("Password")), "密码错误");
        return userInfo(u);
    }

    private Rec register(Rec r) {
        String phone = r.s("Phone");
        check(phone.matches("1\\d{10}"), "手机号格式不正确");
        check(!r.s("Password").isEmpty(), "密码不能为空");
        check(st.find(st.users, "Phone", phone) == null, "该手机号已注册");
        Rec patient = null;
        if (!r.s("MzCard").isEmpty()) patient = need(patientByCard(r.s("HospId"), r.s("MzCard")), "就诊卡不存在");
        useCheckNum(phone, "1", r.s("CheckNum"));
        Rec u = new Rec().set("UserId", st.id("U")).set("Phone", phone).set("Password", r.s("Password"))
                .set("UserName", r.s("PatName")).set("UserSex", r.s("Sex")).set("UserBirthDay", r.s("BirthDay"))
                .set("UserAddress", r.s("Address")).set("UserCardId", r.s("CardId")).set("UserUrl", "")
                .set("UserSign", "sig-" + Long.toHexString(st.random.nextLong())).set("CreateTime", Store.now());
        st.users.add(u);
        if (patient != null) {
            st.cards.add(new Rec().set("UserCardId", st.id("C")).set("UserId", u.s("UserId")).set("HospId", patient.s("HospId"))
                    .set("MzCard", patient.s("MzCard")).set("SocCard", patient.s("SocCard")).set("MzNo", patient.s("PatNo"))
                    .set("PatName", patient.s("PatName")).set("PatPhone", patient.s("PatPhone")).set("IsDefault", "Y")
                    .set("CreateDataTime", Store.now()));
        }
        if (!r.s("doctId").isEmpty() && st.find(st.doctors, "DoctId", r.s("doctId")) != null) {
            st.userDocts.add(new Rec().set("UserId", u.s("UserId")).set("DoctId", r.s("doctId")).set("CreateTime", Store.now()));
        }
        return userInfo(u);
    }

    /** Sends (here: logs) a new check number for phone and type: 1 register, 2 password, 3 card binding. */
    private String checkNum(Rec r) {
        String phone = r.s("Phone"), type = r.s("NumType");
        check(phone.matches("1\\d{10}"), "手机号格式不正确");
        check(type.matches("[123]"), "验证码类型错误");
        boolean registered = st.find(st.users, "Phone", phone) != null;
        check(!type.equals("1") || !registered, "该手机号已注册");
        check(!type.equals("2") || registered, "该手机号未注册");
        st.checkNums.removeAll(st.where(st.checkNums, "Phone", phone, "NumType", type));
        String num = st.digits(6);
        st.checkNums.add(new Rec().set("Phone", phone).set("NumType", type).set("CheckNum", num).set("Expire", Store.time(10)));
        System.out.println("[hospserver] SMS to " + phone + " (NumType " + type + "): check number " + num);
        return "验证码已发送";
    }

    private void useCheckNum(String phone, String type, String num) {
        Rec c = st.find(st.checkNums, "Phone", phone, "NumType", type);
        check(c != null && !num.isEmpty() && c.is("CheckNum", num), "验证码错误");
        check(c.s("Expire").compareTo(Store.now()) >= 0, "验证码已过期，请重新获取");
        st.checkNums.remove(c);
    }

    private String updatePassword(Rec r) {
        Rec u = need(st.find(st.users, "Phone", r.s("Phone")), "该手机号未注册");
        check(!r.s("NewPassword").isEmpty(), "新密码不能为空");
        check(r.s("OldPassword").isEmpty() || u.is("Password", r.s("OldPassword")), "原密码错误");
        useCheckNum(u.s("Phone"), "2", r.s("CheckNum"));
        u.set("Password", r.s("NewPassword"));
        return "密码修改成功";
    }

    private String updateUserInfo(Rec r) {
        Rec u = user(r.s("UserId"));
        check(!r.s("UserName").isEmpty(), "姓名不能为空");
        u.set("UserName", r.s("UserName")).set("UserSex", r.s("Sex")).set("UserBirthDay", r.s("BirthDay"))
                .set("UserAddress", r.s("Address")).set("UserCardId", r.s("CardId"));
        return "修改成功";
    }

    /** Stores the avatar and answers its path on this server. */
    private String loadHeader(Rec r) {
        Rec u = user(r.s("UserId"));
        check(!r.s("LoadImg").isEmpty(), "图片不能为空");
        String name = r.s("FileName").replaceAll("[^A-Za-z0-9._-]", "");
        String path = "/upload/head/" + u.s("UserId") + "-" + (name.isEmpty() ? "head.jpg" : name);
        st.files.put(path, Base64.getMimeDecoder().decode(r.s("LoadImg")));
        u.set("UserUrl", url(path));
        return path;
    }

    private List<Rec> cardList(Rec r) {
        List<Rec> out = new ArrayList<>();
        for (Rec c : st.where(st.cards, "UserId", r.s("UserId"))) {
            out.add(c.copy().set("HospName", hospName(c.s("HospId"))));
        }
        out.sort((a, b) -> b.s("IsDefault").compareTo(a.s("IsDefault")));
        return out;
    }

    private Rec hospPatInfo(Rec r) {
        Rec p = need(patientByCard(r.s("HospId"), r.s("MzCard")), "未找到该就诊卡的病人信息");
        return p.pick("HospId", "MzCard", "PatName", "PatPhone", "Sex", "Address", "BirthDay", "CardId", "PatNo");
    }

    /** The hospital's outpatient cards of a patient found by name and phone or ID card number. */
    private List<Rec> mzCardInfo(Rec r) {
        check(!r.s("PatName").isEmpty(), "请输入姓名");
        check(!r.s("Phone").isEmpty() || !r.s("SocialID").isEmpty(), "请输入手机号或身份证号");
        List<Rec> out = new ArrayList<>();
        for (Rec p : st.patients) {
            if ((r.s("HospId").isEmpty() || p.is("HospId", r.s("HospId"))) && p.is("PatName", r.s("PatName"))
                    && !p.s("MzCard").isEmpty() && (p.is("PatPhone", r.s("Phone"))
                    || !r.s("SocialID").isEmpty() && p.s("CardId").equalsIgnoreCase(r.s("SocialID")))) {
                out.add(p.pick("HospId", "MzCard", "SocCard", "PatName", "PatPhone"));
            }
        }
        return out;
    }

    private Object updateCard(Rec r) {
        Rec u = user(r.s("UserId"));
        Rec p = need(patientByCard(r.s("HospId"), r.s("MzCard")), "就诊卡不存在");
        check(p.is("PatName", r.s("PatName")), "姓名与就诊卡登记的不一致");
        check(p.is("PatPhone", r.s("PatPhone")), "手机号与就诊卡登记的不一致");
        Rec card = r.s("UserCardId").isEmpty() ? null : need(st.find(st.cards, "UserCardId", r.s("UserCardId")), "就诊卡绑定不存在");
        Rec same = st.find(st.cards, "UserId", u.s("UserId"), "HospId", p.s("HospId"), "MzCard", p.s("MzCard"));
        check(same == null || same == card, "该就诊卡已绑定");
        useCheckNum(r.s("PatPhone"), "3", r.s("CheckNum"));
        if (card == null) {
            card = new Rec().set("UserCardId", st.id("C")).set("UserId", u.s("UserId")).set("CreateDataTime", Store.now());
            st.cards.add(card);
        }
        card.set("HospId", p.s("HospId")).set("MzCard", p.s("MzCard")).set("SocCard", r.s("SocCard").isEmpty() ? p.s("SocCard") : r.s("SocCard"))
                .set("MzNo", p.s("PatNo")).set("PatName", p.s("PatName")).set("PatPhone", p.s("PatPhone")).set("IsDefault", r.s("IsDefault"));
        makeDefault(st.cards, card, u.s("UserId"));
        return "绑定成功";
    }

    private String setDefault(Rec r) {
        boolean zy = r.is("OpType", "1");
        Rec c = need(st.find(zy ? st.zyBinds : st.cards, "UserId", r.s("UserId"), "HospId", r.s("HospId"),
                zy ? "ZyPatNo" : "MzCard", r.s("MzCard")), zy ? "未绑定该住院号" : "未绑定该就诊卡");
        c.set("IsDefault", "Y");
        makeDefault(zy ? st.zyBinds : st.cards, c, r.s("UserId"));
        return "设置成功";
    }

    private String deleteCard(Rec r) {
        removeDefaulted(st.cards, need(st.find(st.cards, "UserCardId", r.s("UserCardId")), "就诊卡绑定不存在"));
        return "删除成功";
    }

    /** An inpatient of the hospital found by any two of name, phone and ID card number. */
    private Rec zyPatId(Rec r) {
        String name = r.s("PatName"), phone = r.s("Phone"), id = r.s("PatSocialId");
        check((name.isEmpty() ? 0 : 1) + (phone.isEmpty() ? 0 : 1) + (id.isEmpty() ? 0 : 1) >= 2, "请至少输入姓名、手机号、身份证号中的两项");
        for (Rec p : st.patients) {
            if (p.is("HospId", r.s("HospId")) && !p.s("ZyPatNo").isEmpty() && (name.isEmpty() || p.is("PatName", name))
                    && (phone.isEmpty() || p.is("PatPhone", phone)) && (id.isEmpty() || p.s("CardId").equalsIgnoreCase(id))) {
                return p.pick("HospId", "ZyPatNo", "PatName", "PatPhone").set("PatSocialId", p.s("CardId"));
            }
        }
        throw new Fail("未找到住院信息");
    }

    private String bindZy(Rec r) {
        Rec u = user(r.s("UserId"));
        Rec p = need(patientByZy(r.s("HospId"), r.s("ZyPatNo")), "住院号不存在");
        check(p.is("PatName", r.s("PatName")), "姓名与住院登记的不一致");
        check(p.is("PatPhone", r.s("PatPhone")), "手机号与住院登记的不一致");
        check(st.find(st.zyBinds, "UserId", u.s("UserId"), "HospId", p.s("HospId"), "ZyPatNo", p.s("ZyPatNo")) == null, "该住院号已绑定");
        useCheckNum(r.s("PatPhone"), "3", r.s("CheckNum"));
        Rec z = new Rec().set("UserCardId", st.id("Z")).set("UserId", u.s("UserId")).set("HospId", p.s("HospId"))
                .set("ZyPatNo", p.s("ZyPatNo")).set("PatName", p.s("PatName")).set("PatPhone", p.s("PatPhone"))
                .set("IdCard", r.s("IdCard")).set("IsDefault", r.s("IsDefault")).set("CreateDataTime", Store.now());
        st.zyBinds.add(z);
        makeDefault(st.zyBinds, z, u.s("UserId"));
        return "绑定成功";
    }

    private List<Rec> zyList(Rec r) {
        List<Rec> out = new ArrayList<>();
        for (Rec z : st.where(st.zyBinds, "UserId", r.s("UserId"))) out.add(z.copy().set("HospName", hospName(z.s("HospId"))));
        out.sort((a, b) -> b.s("IsDefault").compareTo(a.s("IsDefault")));
        return out;
    }

    private String deleteZy(Rec r) {
        removeDefaulted(st.zyBinds, need(st.find(st.zyBinds, "UserCardId", r.s("UserCardId")), "住院号绑定不存在"));
        return "删除成功";
    }

    /** The admissions behind a bound inpatient number, with their charges and deposits so far. */
    private List<Rec> zyRecords(Rec r) {
        Rec z = need(st.find(st.zyBinds, "UserCardId", r.s("UserCardId")), "住院号绑定不存在");
        Rec p = need(patientByZy(z.s("HospId"), z.s("ZyPatNo")), "住院号不存在");
        List<Rec> out = new ArrayList<>();
        for (Rec a : newestFirst(st.where(st.admissions, "PatId", p.s("PatId")), "AdmDate")) {
            out.add(a.copy().set("HospName", hospName(a.s("HospId"))).set("PatName", p.s("PatName"))
                    .set("ChgSum", Store.money(chgSum(p, "1", a.s("ZyTimes")))).set("DepoSum", Store.money(zyDeposit(a))));
        }
        return out;
    }
}

// Stands in for the hospital's server: its in-memory store. Seeded at start from the JSON files in
// /hospserver/data/ (dates written {D+n} are n days from today, {BASE} is the server's own address);
// everything the app writes is kept here. Tests may read and change these lists (synchronized on the store).
package hospserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Store {
    static final String[] DATA_FILES = {"hospital.json", "patients.json", "reports.json", "content.json", "users.json"};

    // the hospital's own data (seeded)
    public final List<Rec> hosps = new ArrayList<>(), depts = new ArrayList<>(), specDepts = new ArrayList<>(),
            doctors = new ArrayList<>(), arrs = new ArrayList<>(), nums = new ArrayList<>(),
            patients = new ArrayList<>(), admissions = new ArrayList<>(), visits = new ArrayList<>(),
            lis = new ArrayList<>(), pacs = new ArrayList<>(), peReports = new ArrayList<>(), costs = new ArrayList<>(),
            prescriptions = new ArrayList<>(), news = new ArrayList<>(), sysMessages = new ArrayList<>(),
            specs = new ArrayList<>(), areas = new ArrayList<>(), dicts = new ArrayList<>(), versions = new ArrayList<>(),
            ambulances = new ArrayList<>(), drugStores = new ArrayList<>();
    // what the app writes (users and their cards are seeded too)
    public final List<Rec> users = new ArrayList<>(), cards = new ArrayList<>(), zyBinds = new ArrayList<>(),
            checkNums = new ArrayList<>(), books = new ArrayList<>(), comments = new ArrayList<>(),
            userDocts = new ArrayList<>(), askOrders = new ArrayList<>(), addresses = new ArrayList<>(),
            orders = new ArrayList<>(), orderComments = new ArrayList<>(), cashOrders = new ArrayList<>(),
            helpApplies = new ArrayList<>(), feedbacks = new ArrayList<>();
    /** UserToken → UserId. */
    public final Map<String, String> tokens = new HashMap<>();
    /** Uploaded files by path ("/upload/..."), served by GET. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** Single values: HelpPhone. */
    public final Rec settings = new Rec();

    final String base;
    final Random random = new Random();
    private int seq = 1000;

    Store(String base) {
        this.base = base;
        for (String f : DATA_FILES) load(f);
        for (Rec a : arrs) {
            // number slots of each schedule, one every SlotMinutes from StartTime
            String[] hm = a.s("StartTime").split(":");
            int start = Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
            for (int n = 1; n <= a.i("NumCount"); n++) {
                int t = start + (n - 1) * a.i("SlotMinutes");
                nums.add(new Rec().set("NumId", a.s("ArrId") + "-" + n).set("ArrId", a.s("ArrId")).set("NumNo", String.valueOf(n))
                        .set("NumStatus", "0").set("ClinDate", a.s("ClinDate"))
                        .set("ClinTime", String.format("%02d:%02d", t / 60, t % 60)).set("ClinChgSum", a.s("ClinRegChgSum")));
            }
        }
        for (Rec b : books) {
            Rec n = find(nums, "NumId", b.s("NumId"));
            if (n != null && !b.is("BookStatus", "0")) n.set("NumStatus", "1");
        }
    }

    @SuppressWarnings("unchecked")
    private void load(String file) {
        String text = resource("/hospserver/data/" + file);
        if (text == null) throw new IllegalStateException("missing seed data " + file);
        Matcher m = Pattern.compile("\\{D([+-]\\d+)\\}").matcher(text.replace("{BASE}", base));
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, day(Integer.parseInt(m.group(1))));
        m.appendTail(sb);
        Map<String, Object> tables = new Gson().fromJson(sb.toString(), new TypeToken<Map<String, Object>>() { }.getType());
        for (Map.Entry<String, Object> e : tables.entrySet()) {
            Object v = Rec.conv(e.getValue());
            try {
                if (e.getKey().equals("settings")) settings.putAll((Rec) v);
                else ((List<Object>) Store.class.getField(e.getKey()).get(this)).addAll((List<Object>) v);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("unknown table " + e.getKey() + " in " + file);
            }
        }
    }

    static byte[] resourceBytes(String path) {
        try (InputStream in = Store.class.getResourceAsStream(path)) {
            return in == null ? null : HospServer.readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    static String resource(String path) {
        byte[] b = resourceBytes(path);
        return b == null ? null : new String(b, StandardCharsets.UTF_8);
    }

    /** The first record whose keys have the given values (key, value, key, value...), or null. */
    public Rec find(List<Rec> table, String... kv) {
        List<Rec> l = where(table, kv);
        return l.isEmpty() ? null : l.get(0);
    }

    public List<Rec> where(List<Rec> table, String... kv) {
        List<Rec> out = new ArrayList<>();
        next:
        for (Rec r : table) {
            for (int i = 0; i < kv.length; i += 2) if (!r.is(kv[i], kv[i + 1])) continue next;
            out.add(r);
        }
        return out;
    }

    /**
     * The check number last sent to phone for numType ("1" register, "2" password, "3" card binding), or null:
     * what the user reads in the SMS, so only tests call it.
     */
    public synchronized String checkNum(String phone, String numType) {
        Rec r = find(checkNums, "Phone", phone, "NumType", numType);
        return r == null ? null : r.s("CheckNum");
    }

    /** A new id: prefix and a running number. */
    String id(String prefix) {
        return prefix + (++seq);
    }

    String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    static String now() {
        return time(0);
    }

    /** yyyy-MM-dd HH:mm:ss, minutes from now. */
    static String time(int minutes) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }

    static String today() {
        return day(0);
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}

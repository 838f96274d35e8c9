// Stands in for the app's game backend, the WeChat sns API and the HeyTap active-data upload, on 127.0.0.1.
package stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Answers every path the app posts to with the envelope RemoteConfig parses:
 * {"code":"0","msg":"","timeStamp":ms,"data":...}. Money is kept in cents per device (phoneId).
 * Refusals carry a non-zero code and a message, as the app reads them in onCancel.
 */
public class BackendStub {

    /** check/conf: InitConfig fields, sent at the top level of the envelope. */
    public static final JSONObject CHECK_CONF = JSON.parseObject("{abMode:2,channles:'MARKET',adInterval:0,"
            + "dayOnly:false,RTOpen:true,RTCLPop:true,RTLDPop:true,RTDTPop:true,qtsOpen:false,interInterval:30,"
            + "fullInterval:40,fakeFullInterval:15,dTInterval:false,isBuffer:false,deepHours:24,biddingOpen:false,"
            + "deepARPUHour:24,deepCPMHour:1,floatOpen:true,marketcity:1,withdrawMode:1,rewardTip:1,logonLimit:0,"
            + "isWithdrawalPrice:false,avgCpm:false,anonn:false,bannerOpen:false,isTaskInsertion:false,"
            + "isAnswerInsertion:false,isTabInsertion:false,isDrawInsertion:false,isInsertion:false,insertionCode:0,"
            + "optimizeLuckyDraw:false,optimizePop:false,desensitization:false,busic:'',insertionConfig:'',GDTPOP:false}");

    /** base/tv/config/v4: the red-packet config; the server draws its own amounts from it too. playTime
     * (s) is how long a full video must play to pay, here the ad stand-in's whole play (GMBaseAd.PLAY_MILLIS);
     * achiveTaskReward has a value for each task id the app lists (0 to 20). */
    public static final JSONObject RED_CONFIG = JSON.parseObject("{"
            + "reward1Cfg:[{times:[1,10],reward:[0.3,0.8]},{times:[11,50],reward:[0.1,0.5]},{times:[51,-1],reward:[0.01,0.1]}],"
            + "antiConfig:{antiReward:0.01,dailyCount:150,doubleValue:1},dailyTaskReward:[0.5,1],"
            + "chaiCfg:{cd:60,reward:[0.05,0.3]},playTime:1,fullvideo:100,doublevalue:[2,3],"
            + "achiveTaskReward:[0.5,1,2,3,5,1,1,1,1,1,2,2,2,2,2,2,2,2,2,2,3],"
            + "reward5Cfg:{first:3,rate:5,forceCfgs:[{times:[1,-1],rate:[3,5]}],insertionCfgs:[{times:10,rate:3}],reward:[0.1,0.5]}}");

    /** gate/num/v4: deep-conversion thresholds. */
    public static final JSONObject DEEP_CONFIG = JSON.parseObject(
            "{deepmode:'1',level:10,ltv0:5,cpm:'20',arpu_ltv:10,arpu:'0.5'}");

    /** dtbsf/configs/v2: the eight wheel rewards; type 1 is cash now, type 2 a prize to withdraw in 10 min;
     * the app stops a cash win on the 2nd or 7th cell, a prize on the 4th or 5th (shown as ???). */
    public static final JSONObject DRAW_CONFIG = JSON.parseObject("{rewards:["
            + "{rewardId:2,rewardType:2,rewardValue:'100',info:'100元现金',rewardExpire:600},"
            + "{rewardId:1,rewardType:1,rewardValue:'0.5',info:'现金礼包',rewardExpire:600},"
            + "{rewardId:3,rewardType:1,rewardValue:'1',info:'现金礼包',rewardExpire:600},"
            + "{rewardId:4,rewardType:2,rewardValue:'500',info:'500元现金',rewardExpire:600},"
            + "{rewardId:5,rewardType:2,rewardValue:'1000',info:'1000元现金',rewardExpire:600},"
            + "{rewardId:6,rewardType:1,rewardValue:'0.3',info:'现金礼包',rewardExpire:600},"
            + "{rewardId:8,rewardType:1,rewardValue:'2',info:'现金礼包',rewardExpire:600},"
            + "{rewardId:7,rewardType:2,rewardValue:'50',info:'50元现金',rewardExpire:600}],"
            + "rewardLuckDrawCfg:{first:10,rate:5}}");

    /** Withdraw tiers of rewardExplain; limit is server-side (0 = unlimited), residue is computed per device. */
    public static final JSONArray WITHDRAW_TIERS = JSON.parseArray("["
            + "{id:1,balance:'0.3',type:1,limit:1,daysUp:0,totalDdays:0,totalLevel:0,redBeans:0,tipBar1:'新用户专享，答对5题即可提现，仅限1次'},"
            + "{id:2,balance:'10',type:0,limit:0,daysUp:0,totalDdays:3,totalLevel:5,redBeans:0,tipBar1:'累计登录3天且等级达到5级即可提现'},"
            + "{id:3,balance:'50',type:0,limit:0,daysUp:0,totalDdays:7,totalLevel:15,redBeans:0,tipBar1:'累计登录7天且等级达到15级即可提现'},"
            + "{id:4,balance:'100',type:0,limit:0,daysUp:0,totalDdays:15,totalLevel:30,redBeans:0,tipBar1:'累计登录15天且等级达到30级即可提现'},"
            + "{id:5,balance:'2000',type:0,limit:0,daysUp:0,totalDdays:0,totalLevel:30,redBeans:0,tipBar1:'等级达到30级即可提现'}]");

    public static final String[] TIP_BAR = {"1. 答题闯关可获得现金红包，余额达到档位即可提现",
            "2. 提现成功后将转入已绑定的微信零钱", "3. 如有疑问，请在设置-常见问题中查看"};

    /** dfdr/kfConfig/v2: FAQ categories with their questions. */
    public static final JSONArray FAQ = JSON.parseArray("["
            + "{questionItem:'提现问题',dfdrKfConfigChildResList:["
            + "{question:'提现多久到账？',content:'提现成功后会转入您绑定的微信零钱，请在微信中查看。'},"
            + "{question:'为什么提示余额不足？',content:'所选档位金额大于账户余额时无法提现，请继续答题积累红包。'}]},"
            + "{questionItem:'答题问题',dfdrKfConfigChildResList:["
            + "{question:'如何获得红包？',content:'每答对一题闯过一关即可领取红包，看视频可领取更多。'},"
            + "{question:'等级如何提升？',content:'每闯过10关提升1级。'}]},"
            + "{questionItem:'账号问题',dfdrKfConfigChildResList:["
            + "{question:'如何绑定微信？',content:'在设置页点击微信登录，按提示授权即可。'}]}]");

    /** Secret the HeyTap upload signature is checked with: md5(body + timestamp header + secret). */
    public static String uploadSecret = "SIGN_SECRET_PLACEHOLDER";
    /** Added to the server clock, for tests that need a later day or an expired task. */
    public static long timeOffset;
    /** Bodies of accepted HeyTap uploads. */
    public static final List<String> uploads = new ArrayList<>();

    static final int LEVEL_STEP = 10;        // gates per level
    static final int RED_TASK_FROM_GATE = 5; // first gate that offers a red task
    static final int RED_TASK_TARGET = 10;   // answers to finish a red task
    static final long MINUTE = 60 * 1000L;

    /** Per-device state; tests may read and set the fields directly through device(phoneId). */
    public static class Device {
        public long balance;                   // cents
        public int gate;                       // highest gate reported
        public String today = "";
        public int todayGates;                 // gates reported today
        public Set<String> loginDays = new HashSet<>();
        public Map<Integer, Long> gateAmounts = new HashMap<>();   // reported, not yet claimed
        public Map<Integer, Long> taskAmounts = new HashMap<>();   // shown, not yet claimed
        public Set<Integer> claimedTasks = new HashSet<>();
        public int chaiCount;
        public JSONObject redTask;             // RedTaskConfig fields, amount in yuan
        public int redTaskCount;
        public Map<Integer, Long> prizes = new HashMap<>();        // draw prize id -> expiry ms
        public Map<Integer, Integer> tierUsed = new HashMap<>();
        public List<JSONObject> withdrawals = new ArrayList<>();   // newest last
        public JSONObject promotion;
    }

    private static HttpServer server;
    private static final Map<String, Device> devices = new HashMap<>();
    private static final Map<String, Object[]> failures = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>(); // access_token -> openid
    private static final Set<String> usedCodes = new HashSet<>();

    /** Starts on a free port and returns the base URL, e.g. "http://127.0.0.1:41234/". */
    public static synchronized String start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", BackendStub::handle);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Forgets every device, pending failure, token and upload. */
    public static synchronized void reset() {
        devices.clear();
        failures.clear();
        tokens.clear();
        usedCodes.clear();
        uploads.clear();
        timeOffset = 0;
    }

    public static synchronized Device device(String phoneId) {
        return devices.computeIfAbsent(phoneId == null ? "" : phoneId, k -> new Device());
    }

    public static synchronized void setBalance(String phoneId, String yuan) {
        device(phoneId).balance = cents(yuan);
    }

    public static synchronized String getBalance(String phoneId) {
        return yuan(device(phoneId).balance);
    }

    /** The next request on path (as the app names it, without leading slash) gets this HTTP status. */
    public static synchronized void failNext(String path, int httpStatus) {
        failures.put(trim(path), new Object[]{httpStatus});
    }

    /** The next request on path gets HTTP 200 with this error code and message. */
    public static synchronized void failNext(String path, String code, String msg) {
        failures.put(trim(path), new Object[]{code, msg});
    }

    /** The next times requests on path get HTTP 200 with this error code and message. */
    public static synchronized void failNext(String path, String code, String msg, int times) {
        failures.put(trim(path), new Object[]{code, msg, times});
    }

    /** A refusal: the envelope gets this code and message and no data. */
    static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        // Taken from the raw text: a path such as "//withdraw/list" would otherwise parse as a host.
        String path = trim(ex.getRequestURI().toString().split("\\?")[0]);
        String body = read(ex.getRequestBody());
        JSONObject req = params(ex.getRequestURI().getRawQuery(), body);
        int status = 200;
        Object result;
        synchronized (BackendStub.class) {
            Object[] fail = failures.remove(path);
            if (fail != null && fail.length == 3 && (Integer) fail[2] > 1) {
                failures.put(path, new Object[]{fail[0], fail[1], (Integer) fail[2] - 1});
            }
            if (fail != null && fail.length == 1) {
                status = (Integer) fail[0];
                result = "";
            } else if (fail != null) {
                result = envelope((String) fail[0], (String) fail[1], null);
            } else {
                try {
                    result = route(path, req, body, ex);
                } catch (Refusal r) {
                    result = envelope(r.code, r.getMessage(), null);
                }
            }
            if (result == null) {
                status = 404;
                result = "";
            }
        }
        byte[] out = result instanceof byte[] ? (byte[]) result : result.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", result instanceof byte[] ? "image/png" : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static Object route(String path, JSONObject req, String body, HttpExchange ex) {
        // Outside services first: their answers are not the game envelope.
        if (path.equals("sns/oauth2/access_token")) {
            return accessToken(req);
        } else if (path.equals("sns/userinfo")) {
            return userInfo(req, "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/");
        } else if (path.startsWith("avatar/")) {
            return avatar(path.substring("avatar/".length()));
        } else if (path.equals("api/uploadActiveData")) {
            return upload(body, ex.getRequestHeaders().getFirst("timestamp"), ex.getRequestHeaders().getFirst("signature"));
        } else if (path.equals("logon/user/info")) {
            device(req.getString("deveiceId")).promotion = req;
            return ok(null);
        }

        Device d = device(req.getString("phoneId"));
        String day = day(now());
        if (!day.equals(d.today)) {
            d.today = day;
            d.todayGates = 0;
        }
        d.loginDays.add(day);
        // In mode 1 the app keeps the balance itself and sends it as "amount"; the server follows it.
        if (CHECK_CONF.getIntValue("abMode") == 1 && req.containsKey("amount")) {
            d.balance = cents(req.getString("amount"));
        }

        switch (path) {
            case "check/conf":
                JSONObject conf = envelope("0", "", null);
                conf.putAll(CHECK_CONF);
                return conf;
            case "base/tv/config/v4":
                return ok(RED_CONFIG);
            case "gate/num/v4":
                return ok(DEEP_CONFIG);
            case "dtbsf/configs/v2":
                return ok(DRAW_CONFIG);
            case "dfdr/kfConfig/v2":
                return ok(FAQ);
            case "apush/tkio/info":
                // Attributed when the install came through a channel.
                return ok(isEmpty(req.getString("channel")) ? "0" : "1");
            case "dfdr/gate/num/v1":
                countGate(d, req.getIntValue("gateNumber"));
                return ok(null);
            case "dfdr/gate/reportV3":
                return ok(reportGate(d, req));
            case "dfdr/gate/reward":
                return ok(claimGate(d, req));
            case "dfdr/redpack/task/show":
                return ok(showTask(d, req.getIntValue("taskId")));
            case "dfdr/redpack/task/reward":
                return ok(claimTask(d, req));
            case "dfdr/redpack/chai/reward":
                return ok(chai(d, req.getString("phoneId")));
            case "dfdr/startRewardRedPackTask":
                return ok(startRedTask(d, req.getString("taskId")));
            case "dfdr/dtIncomeforecast":
                return ok(forecast(d, req.getIntValue("gateNumber")));
            case "dfdr/receive/v1":
                return ok(draw(d, req, true));
            case "dfdr/receive/v3":
                return ok(draw(d, req, false));
            case "dfdr/rewardExplain/v1":
            case "dfdr/rewardExplain/v2":
                return ok(withdrawConfig(d));
            case "withdraw":
                return ok(withdraw(d, req), "提现成功");
            case "withdraw/list":
                return ok(records(d, req.getIntValue("maxId")));
            default:
                return null;
        }
    }

    // ---- gates and red packets ----

    private static void countGate(Device d, int gate) {
        d.gate = Math.max(d.gate, gate);
        d.todayGates++;
    }

    private static int level(Device d) {
        return 1 + d.gate / LEVEL_STEP;
    }

    private static boolean anti(Device d) {
        return d.todayGates > RED_CONFIG.getJSONObject("antiConfig").getIntValue("dailyCount");
    }

    /** The reward1Cfg range holding the gate ({-1} leaves a side open), in cents. */
    private static long[] gateRange(int gate) {
        for (Object o : RED_CONFIG.getJSONArray("reward1Cfg")) {
            JSONObject c = (JSONObject) o;
            JSONArray times = c.getJSONArray("times");
            int from = times.getIntValue(0);
            int to = times.getIntValue(1);
            if ((from == -1 || gate >= from) && (to == -1 || gate <= to)) {
                return range(c.getJSONArray("reward"));
            }
        }
        throw new Refusal("100001", "红包配置读取失败");
    }

    private static long gateAmount(Device d, int gate, String seed) {
        if (anti(d)) {
            return cents(RED_CONFIG.getJSONObject("antiConfig").getString("antiReward"));
        }
        long[] r = gateRange(gate);
        return pick(r[0], r[1], seed);
    }

    private static JSONObject reportGate(Device d, JSONObject req) {
        int gate = req.getIntValue("gateNumber");
        countGate(d, gate);
        String seed = req.getString("phoneId") + ":gate:" + gate;
        long amount = gateAmount(d, gate, seed);
        d.gateAmounts.put(gate, amount);
        JSONObject r5 = RED_CONFIG.getJSONObject("reward5Cfg");
        int first = r5.getIntValue("first");
        int rate = Math.max(1, r5.getIntValue("rate"));
        return obj("amount", yuan(amount), "antiTag", anti(d) ? 1 : 0,
                "videoMultipleTag", !anti(d) && gate >= first && (gate - first) % rate == 0 ? 1 : 0,
                "level", level(d), "nextLevelTitleCount", level(d) * LEVEL_STEP, "huanChongStatus", true);
    }

    /** A watched video (rewardType 1) multiplies by a rate from doublevalue. */
    private static long withVideo(long amount, JSONObject req, String seed) {
        if (req.getIntValue("rewardType") != 1) {
            return amount;
        }
        JSONArray dv = RED_CONFIG.getJSONArray("doublevalue");
        return amount * pick(dv.getIntValue(0), dv.getIntValue(1), seed);
    }

    private static JSONObject claimGate(Device d, JSONObject req) {
        int gate = req.getIntValue("gateNumber");
        Long reported = d.gateAmounts.remove(gate);
        if (reported == null) {
            throw new Refusal("100030", "该红包已领取或不存在");
        }
        long amount = withVideo(reported, req, req.getString("phoneId") + ":double:" + gate);
        d.balance += amount;
        // Red tasks run only while the app has RT open.
        if (req.getIntValue("openTag") == 1) {
            advanceRedTask(d, gate);
        }
        return obj("amount", yuan(amount), "balance", yuan(d.balance), "rewardTaskVO", d.redTask, "huanChongStatus", true);
    }

    private static JSONObject showTask(Device d, int taskId) {
        JSONArray rewards = RED_CONFIG.getJSONArray("achiveTaskReward");
        if (taskId < 0 || taskId >= rewards.size()) {
            throw new Refusal("100001", "任务不存在");
        }
        if (d.claimedTasks.contains(taskId)) {
            throw new Refusal("100031", "该任务奖励已领取");
        }
        long amount = cents(rewards.getString(taskId));
        d.taskAmounts.put(taskId, amount);
        return obj("amount", yuan(amount), "huanChongStatus", true);
    }

    private static JSONObject claimTask(Device d, JSONObject req) {
        int taskId = req.getIntValue("taskId");
        Long shown = d.taskAmounts.remove(taskId);
        if (shown == null || d.claimedTasks.contains(taskId)) {
            throw new Refusal("100031", "该任务奖励已领取或不存在");
        }
        long amount = withVideo(shown, req, req.getString("phoneId") + ":task:" + taskId);
        d.claimedTasks.add(taskId);
        d.balance += amount;
        return obj("amount", yuan(amount), "balance", yuan(d.balance));
    }

    private static JSONObject chai(Device d, String phoneId) {
        long amount;
        if (anti(d)) {
            amount = cents(RED_CONFIG.getJSONObject("antiConfig").getString("antiReward"));
        } else {
            long[] r = range(RED_CONFIG.getJSONObject("chaiCfg").getJSONArray("reward"));
            amount = pick(r[0], r[1], phoneId + ":chai:" + d.chaiCount);
        }
        d.chaiCount++;
        d.balance += amount;
        return obj("amount", yuan(amount), "balance", yuan(d.balance), "huanChongStatus", true);
    }

    private static JSONObject forecast(Device d, int gate) {
        long amount = gateAmount(d, gate, "forecast:" + gate);
        JSONArray dv = RED_CONFIG.getJSONArray("doublevalue");
        return obj("gateNumber", gate, "dtIncome", new BigDecimal(yuan(amount)),
                "rationIncome", new BigDecimal(yuan(amount * dv.getIntValue(1))));
    }

    // ---- red task: status 0 offered, 1 running, 2 ready to withdraw ----

    private static void advanceRedTask(Device d, int gate) {
        JSONObject t = d.redTask;
        if (t != null && now() >= t.getLongValue("etime")) {
            d.redTask = t = null;
        }
        if (t == null && gate >= RED_TASK_FROM_GATE) {
            d.redTaskCount++;
            JSONArray amounts = RED_CONFIG.getJSONArray("dailyTaskReward");
            d.redTask = obj("taskId", "rt" + d.redTaskCount, "taskNum", d.redTaskCount, "taskStatus", 0,
                    "answerTarget", RED_TASK_TARGET, "answerNum", 0, "etime", now() + 24 * 60 * MINUTE,
                    "amount", yuan(cents(amounts.getString((d.redTaskCount - 1) % amounts.size()))));
        } else if (t != null && t.getIntValue("taskStatus") == 1) {
            int num = t.getIntValue("answerNum") + 1;
            t.put("answerNum", num);
            if (num >= t.getIntValue("answerTarget")) {
                t.put("taskStatus", 2);
                t.put("etime", now() + 24 * 60 * MINUTE);
            }
        }
    }

    private static JSONObject startRedTask(Device d, String taskId) {
        JSONObject t = d.redTask;
        if (t == null || !t.getString("taskId").equals(taskId) || now() >= t.getLongValue("etime")) {
            throw new Refusal("100032", "任务不存在或已过期");
        }
        if (t.getIntValue("taskStatus") == 0) {
            t.put("taskStatus", 1);
            t.put("etime", now() + 30 * MINUTE);
        }
        return t;
    }

    // ---- lucky draw ----

    /** Picks among cash rewards and the prizes the balance covers; v1 caps cash at undulateValue. */
    private static JSONObject draw(Device d, JSONObject req, boolean v1) {
        d.prizes.values().removeIf(expiry -> now() >= expiry);
        List<JSONObject> allowed = new ArrayList<>();
        for (Object o : DRAW_CONFIG.getJSONArray("rewards")) {
            JSONObject r = (JSONObject) o;
            if (r.getIntValue("rewardType") == 1
                    || (cents(r.getString("rewardValue")) <= d.balance && !d.prizes.containsKey(r.getInteger("rewardId")))) {
                allowed.add(r);
            }
        }
        if (allowed.isEmpty()) {
            throw new Refusal("100040", "暂无可抽取的奖励");
        }
        int count = req.getIntValue("rewardCount");
        JSONObject r = allowed.get(Math.floorMod((req.getString("phoneId") + ":draw:" + count).hashCode(), allowed.size()));
        long value = cents(r.getString("rewardValue"));
        if (r.getIntValue("rewardType") == 1) {
            long cap = v1 ? cents(req.getString("undulateValue")) : 0;
            value = pick(1, cap > 0 ? Math.min(value, cap) : value, req.getString("phoneId") + ":cash:" + count);
            d.balance += value;
        } else {
            d.prizes.put(r.getInteger("rewardId"), now() + 10 * MINUTE);
        }
        return obj("rewardId", r.getIntValue("rewardId"), "rewardType", r.getIntValue("rewardType"),
                "rewardValue", yuan(value), "balance", yuan(d.balance), "info", r.getString("info"),
                "rewardExpire", r.getIntValue("rewardExpire"));
    }

    // ---- withdraw ----

    private static int residue(Device d, JSONObject tier) {
        int limit = tier.getIntValue("limit");
        if (limit == 0) {
            return 1;
        }
        Integer used = d.tierUsed.get(tier.getInteger("id"));
        return Math.max(0, limit - (used == null ? 0 : used));
    }

    private static JSONObject withdrawConfig(Device d) {
        JSONArray items = new JSONArray();
        for (Object o : WITHDRAW_TIERS) {
            JSONObject item = ((JSONObject) o).clone();
            item.remove("limit");
            item.put("residue", residue(d, (JSONObject) o));
            item.put("daysLogin", d.loginDays.size());
            items.add(item);
        }
        return obj("withdrawConfigs", items, "level", level(d), "nextLevelTitleCount", level(d) * LEVEL_STEP,
                "serverLogin", true, "dayCount", d.todayGates, "daysLogin", d.loginDays.size(), "tipBarList", TIP_BAR);
    }

    private static JSONObject withdraw(Device d, JSONObject req) {
        int id = req.getIntValue("n");
        long amount;
        JSONObject tier = null;
        if (req.getIntValue("types") == 21) {
            JSONObject t = d.redTask;
            if (t == null || !t.getString("taskId").equals(req.getString("taskId"))
                    || t.getIntValue("taskStatus") != 2 || now() >= t.getLongValue("etime")) {
                throw new Refusal("100025", "任务已失效");
            }
            amount = cents(t.getString("amount"));
        } else if (req.getIntValue("dfdrRewardType") == 1) {
            Long expiry = d.prizes.get(id);
            if (expiry == null || now() >= expiry) {
                d.prizes.remove(id);
                throw new Refusal("100010", "奖励已过期");
            }
            amount = prizeValue(id);
        } else {
            for (Object o : WITHDRAW_TIERS) {
                if (((JSONObject) o).getIntValue("id") == id) {
                    tier = (JSONObject) o;
                }
            }
            if (tier == null) {
                throw new Refusal("100002", "提现额度未开启");
            }
            if (residue(d, tier) == 0) {
                throw new Refusal("100003", tier.getIntValue("daysUp") == 1 ? "今日次数用完，明日再来领取吧！" : "您已领取该福利");
            }
            if (d.loginDays.size() < tier.getIntValue("totalDdays")) {
                throw new Refusal("100006", "累计登录天数不足");
            }
            if (level(d) < tier.getIntValue("totalLevel")) {
                throw new Refusal("100007", "等级不足");
            }
            amount = cents(tier.getString("balance"));
        }
        if (amount > d.balance) {
            throw new Refusal("100004", "余额不足，无法提现");
        }
        // The new-user 0.3 tier (types 14) leaves the balance as it is, as the app keeps it.
        if (req.getIntValue("types") != 14) {
            d.balance -= amount;
        }
        if (req.getIntValue("types") == 21) {
            d.redTask = null;
        } else if (tier == null) {
            d.prizes.remove(id);
        } else {
            Integer used = d.tierUsed.get(id);
            d.tierUsed.put(id, used == null ? 1 : used + 1);
        }
        d.withdrawals.add(obj("id", d.withdrawals.size() + 1, "amount", yuan(amount),
                "date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(now())),
                "status", 1, "msg", "提现成功", "info", "已到账微信零钱"));
        return obj("balance", yuan(d.balance), "balanceStr", yuan(d.balance), "dayCount", d.todayGates,
                "daysLogin", d.loginDays.size(), "level", level(d));
    }

    private static long prizeValue(int rewardId) {
        for (Object o : DRAW_CONFIG.getJSONArray("rewards")) {
            if (((JSONObject) o).getIntValue("rewardId") == rewardId) {
                return cents(((JSONObject) o).getString("rewardValue"));
            }
        }
        throw new Refusal("100010", "奖励已过期");
    }

    /** Newest first, 20 per page; maxId > 0 pages to records older than it. */
    private static JSONArray records(Device d, int maxId) {
        JSONArray list = new JSONArray();
        for (int i = d.withdrawals.size() - 1; i >= 0 && list.size() < 20; i--) {
            JSONObject r = d.withdrawals.get(i);
            if (maxId <= 0 || r.getIntValue("id") < maxId) {
                list.add(r);
            }
        }
        return list;
    }

    // ---- WeChat sns API (its own JSON, no envelope) ----

    private static JSONObject accessToken(JSONObject req) {
        // Only the code is read here: appid, secret and grant_type are neither required nor
        // checked, while the WeChat sns/oauth2/access_token endpoint needs all three and refuses a
        // code it never issued; here any non-empty code is accepted once.
        String code = req.getString("code");
        if (isEmpty(code)) {
            return obj("errcode", 41008, "errmsg", "missing code");
        } else if (!usedCodes.add(code)) {
            return obj("errcode", 40163, "errmsg", "code been used");
        }
        // The same code always stands for the same WeChat user.
        String openid = "o" + UUID.nameUUIDFromBytes(code.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        String token = UUID.randomUUID().toString().replace("-", "");
        // Tokens stay valid until reset() and never expire here, although expires_in reports 7200
        // seconds; WeChat rejects an access token after that time.
        tokens.put(token, openid);
        // No path here takes this refresh_token, so a refresh request gets 404 from route, unlike
        // WeChat, which renews the access token through sns/oauth2/refresh_token.
        return obj("access_token", token, "expires_in", 7200, "refresh_token", UUID.randomUUID().toString().replace("-", ""),
                "openid", openid, "scope", "snsapi_userinfo", "unionid", "u" + openid.substring(1));
    }

    private static JSONObject userInfo(JSONObject req, String base) {
        String token = req.getString("access_token");
        String openid = token == null ? null : tokens.get(token);
        if (isEmpty(token)) {
            return obj("errcode", 41001, "errmsg", "access_token missing");
        } else if (openid == null || (req.containsKey("openid") && !openid.equals(req.getString("openid")))) {
            return obj("errcode", 40001, "errmsg", "invalid credential, access_token is invalid or not latest");
        }
        // The profile is made up from the openid: the nickname ends in its last four characters,
        // the location is empty and headimgurl points back at this server's avatar path, while
        // WeChat returns the user's own profile with an avatar on its own image host.
        return obj("openid", openid, "nickname", "微信用户" + openid.substring(openid.length() - 4), "sex", 0,
                "province", "", "city", "", "country", "CN", "headimgurl", base + "avatar/" + openid + ".png",
                "privilege", new JSONArray(), "unionid", "u" + openid.substring(1));
    }

    /** A 64 px square PNG in a colour taken from the openid, so each user has an avatar of his own. */
    private static byte[] avatar(String file) {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(file.hashCode() & 0x7F7F7F));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- HeyTap active-data upload ----

    private static JSONObject upload(String body, String timestamp, String signature) {
        if (!md5(body + timestamp + uploadSecret).equalsIgnoreCase(signature)) {
            return obj("ret", 1, "msg", "signature error");
        }
        uploads.add(body);
        return obj("ret", 0, "msg", "success");
    }

    // ---- helpers ----

    static long now() {
        return System.currentTimeMillis() + timeOffset;
    }

    /** A JSON object from key, value pairs. */
    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JSONObject envelope(String code, String msg, Object data) {
        return obj("code", code, "msg", msg, "timeStamp", now(), "data", data);
    }

    private static String ok(Object data) {
        return ok(data, "");
    }

    private static String ok(Object data, String msg) {
        return JSON.toJSONString(envelope("0", msg, data), com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue);
    }

    /** Query parameters, then a JSON or form body on top. */
    private static JSONObject params(String query, String body) {
        JSONObject p = new JSONObject();
        form(query, p);
        String b = body.trim();
        if (b.startsWith("{")) {
            p.putAll(JSON.parseObject(b));
        } else {
            form(b, p);
        }
        return p;
    }

    private static void form(String s, JSONObject into) {
        if (isEmpty(s)) {
            return;
        }
        try {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) {
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }

    private static String trim(String path) {
        return path.replaceAll("^/+", "");
    }

    private static String day(long ms) {
        return new SimpleDateFormat("yyyyMMdd").format(new Date(ms));
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    /** Yuan text to cents; empty or bad text gives 0. */
    static long cents(String yuan) {
        try {
            return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Cents to yuan text without trailing zeros: 30 gives "0.3", 1000 gives "10". */
    static String yuan(long cents) {
        return cents == 0 ? "0" : BigDecimal.valueOf(cents, 2).stripTrailingZeros().toPlainString();
    }

    private static long[] range(JSONArray yuanPair) {
        return new long[]{cents(yuanPair.getString(0)), cents(yuanPair.getString(1))};
    }

    /** A value in [lo, hi] fixed by the seed, so the same request gets the same answer. */
    private static long pick(long lo, long hi, String seed) {
        return hi <= lo ? lo : lo + Math.floorMod((long) seed.hashCode(), hi - lo + 1);
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

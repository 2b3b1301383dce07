// Stands in for the car-booking backend's order and fee endpoints (/appApi/ord, /appApi/ord_fee,
// auth/getUsersInOrderFlow): orders are created, listed, checked, dispatched, re-dispatched,
// handed to and dispatched by an outside company, cancelled, started and ended by the passenger,
// each change recorded in the order's operate history; also the driver-app steps for /admin.
package com.welnodex.stub;

import com.welnodex.stub.ApiServer.Call;
import com.welnodex.stub.ApiServer.Fail;
import com.welnodex.stub.ApiServer.Handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static com.welnodex.stub.ApiServer.FEE;
import static com.welnodex.stub.ApiServer.ORDER;
import static com.welnodex.stub.ApiServer.USER;
import static com.welnodex.stub.ApiServer.page;

class OrderApi {

    /** 订单状态（api.md §3） */
    static final int WAIT_CHECK = 10, CHECKED = 20, OUT_TRANSFER = 25, DISPATCHED = 30, RECEIVED = 33,
            GOING = 40, ARRIVED = 60, COMPLETE = 90, CANCEL = 100, CHECK_REJECT = 110, DISPATCH_REJECT = 120,
            OUT_REJECT = 125;
    /** 司机端推进的状态（由 /admin/orderState 代替） */
    private static final List<Integer> DRIVER_STEPS = Arrays.asList(33, 34, 35, 37, 40, 60, 70, 80, 90);
    static final String OUT_WAIT = "1", OUT_REJECTED = "2", OUT_DISPATCHED = "3";

    private final ApiServer server;

    OrderApi(ApiServer server) {
        this.server = server;
    }

    private Store store() {
        return server.store;
    }

    void register(Map<String, Handler> routes) {
        routes.put(ORDER + "createOrder", this::createOrder);
        routes.put(ORDER + "cancelOrder", this::cancelOrder);
        routes.put(ORDER + "getOrderDetailByP", this::getOrderDetail);
        routes.put(ORDER + "getPOrderList", this::getPassengerOrderList);
        routes.put(ORDER + "getOrderPrompt", this::getOrderPrompt);
        routes.put(ORDER + "getOrderDetailPerByP", this::getPersonalOrderDetail);
        routes.put(ORDER + "orderStartByPassenger", this::orderStartByPassenger);
        routes.put(ORDER + "orderEndByPassenger", this::orderEndByPassenger);
        routes.put(ORDER + "getManageOrderList", this::getManageOrderList);
        routes.put(ORDER + "getHisManageOrderList", this::getHisManageOrderList);
        routes.put(ORDER + "getOutOrderList", this::getOutOrderList);
        routes.put(ORDER + "getHisOutOrderList", this::getHisOutOrderList);
        routes.put(ORDER + "orderCheck", this::orderCheck);
        routes.put(ORDER + "orderDispatch", this::orderDispatch);
        routes.put(ORDER + "orderDispatchChange", this::orderDispatchChange);
        routes.put(ORDER + "orderToOutCompany", this::orderToOutCompany);
        routes.put(ORDER + "orderOutCompDispatch", this::orderOutCompDispatch);
        routes.put(ORDER + "getRunOrder", this::getRunOrder);
        routes.put(USER + "getUsersInOrderFlow", this::getUsersInOrderFlow);
        routes.put(FEE + "getOrderFeeInfo", this::getOrderFeeInfo);
    }

    static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** 请求中的订单，调用者须能看到它 */
    Store.Order order(Call c) throws Fail {
        Store.Order o = store().orders.get(c.need("orderId", "订单号"));
        if (o == null) throw new Fail(404, "订单不存在");
        if (c.user != null && !visible(o, c.user)) throw new Fail(403, "无权查看该订单");
        return o;
    }

    private static boolean visible(Store.Order o, Store.User u) {
        return u.id.equals(o.passengerUserId) || u.id.equals(o.creatorId)
                || u.companyId.equals(o.companyId) && (u.hasRole("3") || u.hasRole("4"))
                || u.companyId.equals(o.outCompanyId) || u.companyId.equals(o.outHandledCompanyId);
    }

    private static boolean mine(Store.Order o, Store.User u) {
        return u.id.equals(o.passengerUserId) || u.id.equals(o.creatorId);
    }

    private static void require(boolean ok, int code, String msg) throws Fail {
        if (!ok) throw new Fail(code, msg);
    }

    private static Store.His his(Store.Order o, int state, Store.User operator, String reason) {
        Store.His h = new Store.His();
        h.state = state;
        h.applyTime = now();
        h.reason = reason;
        if (operator != null) {
            h.operator = operator.id;
            h.operatorName = operator.realName;
            h.operatorPhone = operator.phone;
        }
        o.his.add(h);
        return h;
    }

    /** 操作记录里的司机和车辆 */
    private static void withCar(Store.His h, Store.Order o) {
        h.driverId = o.driverUserId;
        h.driverName = o.driverName;
        h.driverPhone = o.driverPhone;
        h.carId = o.carId;
        h.number = o.carNumber;
    }

    // ---- 乘客：下单、取消、查看 ----

    private JsonElement createOrder(Call c) throws Fail {
        require(c.user.hasRole("1"), 403, "无用车申请权限");
        Store.Order o = new Store.Order();
        String passengerId = c.str("passengerUserId");
        Store.User passenger = passengerId == null ? c.user : store().user(passengerId);
        require(passenger != null && passenger.companyId.equals(c.user.companyId), 400, "乘客不存在");
        o.fromAddr = c.need("fromAddr", "出发地");
        o.toAddr = c.need("toAddr", "目的地");
        o.fromLat = String.valueOf(c.dbl("fromLat", 0));
        o.fromLon = String.valueOf(c.dbl("fromLon", 0));
        o.toLat = String.valueOf(c.dbl("toLat", 0));
        o.toLon = String.valueOf(c.dbl("toLon", 0));
        o.reserveTime = parseTime(c.need("reserveTime", "用车时间"));
        o.source = c.num("source", 1);
        require(Arrays.asList(1, 3, 4, 5).contains(o.source), 400, "用车类型不正确");
        o.bookingType = c.num("bookingType", 1);
        o.bookingLength = c.num("bookingLength", 0);
        require(o.bookingType != 2 || o.bookingLength > 0, 400, "请选择包车时长");
        o.comeBack = c.num("comeBack", 1);
        o.passengerNum = c.num("passengerNum", 1);
        require(o.passengerNum > 0, 400, "请选择乘客人数");
        o.groupId = c.need("groupId", "部门/项目");
        Store.Dept dept = store().dept(o.groupId);
        Store.Project project = store().project(o.groupId);
        require(dept != null && dept.companyId.equals(c.user.companyId)
                || project != null && project.companyId.equals(c.user.companyId), 400, "部门/项目不存在");
        o.groupName = dept != null ? dept.name : project.name;
        o.useType = c.str("useType");
        o.remark = c.str("remark");
        require(!"其他".equals(o.useType) || o.remark != null, 400, "请填写用车说明");
        o.orderCarType = c.str("carType") != null ? c.str("carType") : "1";
        o.aboutFrom = c.num("aboutFrom", 0);
        o.aboutLength = c.num("aboutLength", 0);

        o.id = String.valueOf(++store().orderSeq);
        o.orderCode = "YC" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.id;
        o.companyId = c.user.companyId;
        o.creatorId = c.user.id;
        o.passengerUserId = passenger.id;
        o.passengerRealName = passenger.realName;
        o.passengerPhone = c.str("phone") != null ? c.str("phone") : passenger.phone;
        o.orderDate = now();
        o.state = WAIT_CHECK;
        o.isNeedFee = o.source == 3 || o.source == 5 ? 1 : 0;
        his(o, WAIT_CHECK, passenger, o.remark);
        store().orders.put(o.id, o);
        return detail(o, c.user);
    }

    /** "yyyy-M-d HH:mm:ss"（月日不补零）的本地时间，或秒/毫秒数 */
    private static int parseTime(String text) throws Fail {
        if (text.matches("\\d+")) {
            long n = Long.parseLong(text);
            return (int) (n > 100000000000L ? n / 1000 : n);
        }
        for (String pattern : new String[]{"yyyy-M-d H:m:s", "yyyy-M-d H:m"}) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                format.setLenient(false);
                return (int) (format.parse(text).getTime() / 1000);
            } catch (ParseException ignored) {
            }
        }
        throw new Fail(400, "用车时间不正确");
    }

    private JsonElement cancelOrder(Call c) throws Fail {
        Store.Order o = order(c);
        require(mine(o, c.user), 403, "只能取消自己的订单");
        require(o.state == WAIT_CHECK || o.state == CHECKED || o.state == OUT_TRANSFER
                || o.state >= DISPATCHED && o.state < RECEIVED, 400, "订单状态已变更，不能取消");
        o.state = CANCEL;
        his(o, CANCEL, c.user, c.str("cancelReject") != null ? c.str("cancelReject") : "乘客取消订单");
        return result(o);
    }

    private JsonElement getOrderDetail(Call c) throws Fail {
        if (c.str("orderId") == null) return null;
        return detail(order(c), c.user);
    }

    private JsonElement getPassengerOrderList(Call c) {
        List<Integer> states = states(c.str("state"));
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : store().orders.values()) {
            if (mine(o, c.user) && (states == null || states.contains(o.state))) list.add(o);
        }
        // 进行中（不超过行程中）在前，其余在后，各自新单在前
        list.sort(Comparator.comparing((Store.Order o) -> o.state > GOING).thenComparing(newest()));
        return rows(c, list);
    }

    private static Comparator<Store.Order> newest() {
        return Comparator.comparing((Store.Order o) -> o.orderDate).thenComparing(o -> Integer.parseInt(o.id)).reversed();
    }

    private static List<Integer> states(String text) {
        if (text == null) return null;
        List<Integer> states = new ArrayList<>();
        for (String s : text.split(",")) {
            if (!s.trim().isEmpty()) states.add((int) Double.parseDouble(s.trim()));
        }
        return states;
    }

    private JsonElement rows(Call c, List<Store.Order> orders) {
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Order o : orders) {
            rows.add(row(o));
        }
        return page(c, rows, 10);
    }

    /** 首页提示数，按角色由订单算出 */
    private JsonElement getOrderPrompt(Call c) {
        Store.User u = c.user;
        boolean companyIsOut = store().company(u.companyId).isOut == 1;
        int ride = 0, all = 0, check = 0, dispatch = 0, out = 0, outDispatched = 0;
        Store.Order latest = null, personal = null;
        for (Store.Order o : store().orders.values()) {
            if (mine(o, u)) {
                all++;
                if (o.state >= WAIT_CHECK && o.state <= GOING) {
                    ride++;
                    if (latest == null || o.orderDate >= latest.orderDate) latest = o;
                }
                if (o.source == 4 && o.state >= WAIT_CHECK && o.state < ARRIVED
                        && (personal == null || o.orderDate >= personal.orderDate)) personal = o;
            }
            if (o.companyId.equals(u.companyId)) {
                if (u.hasRole("3") && o.state == WAIT_CHECK) check++;
                if (u.hasRole("4") && o.state == CHECKED && !OUT_WAIT.equals(o.outState)) dispatch++;
            }
            if (companyIsOut && u.companyId.equals(o.outCompanyId) && o.state == CHECKED && OUT_WAIT.equals(o.outState)) out++;
            if (companyIsOut && u.companyId.equals(o.outCompanyId) && OUT_DISPATCHED.equals(o.outState)
                    && o.state >= DISPATCHED && o.state < RECEIVED) outDispatched++;
        }
        JsonObject p = new JsonObject();
        p.addProperty("psNum", ride);
        p.addProperty("rideOrdNum", ride);
        p.addProperty("orderNum", all);
        p.addProperty("orderId", latest == null ? "" : latest.id);
        p.addProperty("personalOrdNum", personal == null ? 0 : 1);
        p.addProperty("personalOrdId", personal == null ? "" : personal.id);
        p.addProperty("checkOrdNum", check);
        p.addProperty("dispatchOrdNum", dispatch);
        p.addProperty("outOrdNum", out);
        p.addProperty("outOrderNum", outDispatched);
        // 2：管理页打开“待派车”，否则打开第一页
        p.addProperty("manageflag", dispatch > 0 && check == 0 ? 2 : 1);
        return p;
    }

    // ---- 个人车：乘客自驾开始、结束 ----

    private JsonElement getPersonalOrderDetail(Call c) throws Fail {
        Store.Order o = order(c);
        JsonObject p = new JsonObject();
        p.addProperty("id", o.id);
        p.addProperty("state", o.state);
        p.addProperty("orderCode", o.orderCode);
        p.addProperty("fromAddr", o.fromAddr);
        p.addProperty("toAddr", o.toAddr);
        p.addProperty("startMileage", o.startMileage == null ? "" : o.startMileage);
        p.addProperty("endMileage", o.endMileage == null ? "" : o.endMileage);
        p.addProperty("reserveTime", o.reserveTime);
        p.addProperty("passengerNum", o.passengerNum);
        p.addProperty("carNumber", o.carNumber == null ? "" : o.carNumber);
        return p;
    }

    private Store.Order personalOrder(Call c) throws Fail {
        Store.Order o = order(c);
        require(o.source == 4, 400, "非个人车订单");
        require(mine(o, c.user), 403, "只能操作自己的订单");
        return o;
    }

    private JsonElement orderStartByPassenger(Call c) throws Fail {
        Store.Order o = personalOrder(c);
        require(o.state >= DISPATCHED && o.state < RECEIVED, 400, "订单当前状态不能开始行程");
        String mileage = c.need("startMileage", "起始里程");
        require(c.dbl("startMileage", -1) >= 0, 400, "起始里程不正确");
        o.startMileage = mileage;
        if (c.str("startMileageImg") != null) o.startMileageImg = server.saveImage("mileage", c.str("startMileageImg"));
        if (c.str("fromAddr") != null) {
            o.fromAddr = c.str("fromAddr");
            o.fromLat = String.valueOf(c.dbl("fromLat", Double.parseDouble(o.fromLat)));
            o.fromLon = String.valueOf(c.dbl("fromLon", Double.parseDouble(o.fromLon)));
        }
        o.state = GOING;
        o.beginTime = now();
        withCar(his(o, GOING, c.user, "起始里程：" + mileage + "km"), o);
        return result(o);
    }

    private JsonElement orderEndByPassenger(Call c) throws Fail {
        Store.Order o = personalOrder(c);
        require(o.state >= RECEIVED && o.state < ARRIVED, 400, "订单当前状态不能结束行程");
        String mileage = c.need("endMileage", "结束里程");
        double start = o.startMileage == null ? 0 : Double.parseDouble(o.startMileage);
        require(c.dbl("endMileage", -1) >= start, 400, "结束里程不能小于起始里程");
        o.endMileage = mileage;
        if (c.str("endMileageImg") != null) o.endMileageImg = server.saveImage("mileage", c.str("endMileageImg"));
        if (c.str("toAddr") != null) {
            o.toAddr = c.str("toAddr");
            o.toLat = String.valueOf(c.dbl("toLat", Double.parseDouble(o.toLat)));
            o.toLon = String.valueOf(c.dbl("toLon", Double.parseDouble(o.toLon)));
        }
        o.orderMeters = (int) Math.round((c.dbl("endMileage", start) - start) * 1000);
        o.endTime = now();
        withCar(his(o, ARRIVED, c.user, "结束里程：" + mileage + "km"), o);
        complete(o);
        his(o, COMPLETE, c.user, null);
        return result(o);
    }

    // ---- 审核员、调度员 ----

    private JsonElement getManageOrderList(Call c) throws Fail {
        int state = c.num("state", WAIT_CHECK);
        require(state == WAIT_CHECK ? c.user.hasRole("3") : c.user.hasRole("4"), 403, "无权查看该列表");
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : store().orders.values()) {
            if (!o.companyId.equals(c.user.companyId)) continue;
            if (state == DISPATCHED ? o.state >= DISPATCHED && o.state < RECEIVED && !OUT_DISPATCHED.equals(o.outState)
                    : o.state == state) list.add(o);
        }
        list.sort(newest());
        return rows(c, list);
    }

    private JsonElement getHisManageOrderList(Call c) {
        boolean checker = "3".equals(c.str("roleType"));
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : store().orders.values()) {
            if (c.user.id.equals(checker ? o.checkUserId : o.dispatchUserId)) list.add(o);
        }
        list.sort(Comparator.comparing((Store.Order o) -> checker ? o.checkTime : o.dispatchTime).reversed());
        return rows(c, list);
    }

    private JsonElement orderCheck(Call c) throws Fail {
        Store.Order o = order(c);
        require(c.user.hasRole("3") && c.user.companyId.equals(o.companyId), 403, "无审核权限");
        require(o.state == WAIT_CHECK, 400, "订单状态已变更");
        int state = c.num("state", 0);
        require(state == CHECKED || state == CHECK_REJECT, 400, "审核结果不正确");
        o.state = state;
        o.checkUserId = c.user.id;
        o.checkTime = now();
        o.checkReject = state == CHECK_REJECT ? c.str("checkReject") : null;
        his(o, state, c.user, o.checkReject);
        JsonObject r = result(o);
        r.addProperty("isCanDispatch", state == CHECKED && c.user.hasRole("4") ? 1 : 0);
        return r;
    }

    private JsonElement orderDispatch(Call c) throws Fail {
        Store.Order o = order(c);
        require(c.user.hasRole("4") && c.user.companyId.equals(o.companyId), 403, "无调度权限");
        require(o.state == CHECKED, 400, "订单状态已变更");
        require(!OUT_WAIT.equals(o.outState), 400, "订单已转外协，等待外协派车");
        int state = c.num("state", 0);
        if (state == DISPATCHED) {
            assign(o, c, c.user.companyId, false);
            o.state = DISPATCHED;
            withCar(his(o, DISPATCHED, c.user, null), o);
        } else {
            require(state == DISPATCH_REJECT, 400, "派车结果不正确");
            o.state = DISPATCH_REJECT;
            o.dispatchReject = c.str("dispatchReject");
            his(o, DISPATCH_REJECT, c.user, o.dispatchReject);
        }
        o.dispatchUserId = c.user.id;
        o.dispatchTime = now();
        return result(o);
    }

    /** 改派：本公司调度员改派自派的订单，外协公司调度员改派外协派出的订单 */
    private JsonElement orderDispatchChange(Call c) throws Fail {
        Store.Order o = order(c);
        boolean outSide = OUT_DISPATCHED.equals(o.outState);
        String fleet = outSide ? o.outCompanyId : o.companyId;
        require((c.user.hasRole("4") || outSide && c.user.hasRole("5")) && c.user.companyId.equals(fleet), 403, "无调度权限");
        require(o.state >= DISPATCHED && o.state < RECEIVED, 400, "订单状态已变更，不能改派");
        int state = c.num("state", DISPATCHED);
        if (state == DISPATCHED) {
            require(c.str("driverUserId") != null || c.str("carId") != null, 400, "请选择司机或车辆");
            assign(o, c, fleet, true);
            o.state = DISPATCHED;
            withCar(his(o, DISPATCHED, c.user, "改派"), o);
        } else {
            require(state == DISPATCH_REJECT, 400, "派车结果不正确");
            clearCar(o);
            o.dispatchReject = c.str("dispatchReject");
            if (outSide) {
                outReject(o, c.user);
            } else {
                o.state = DISPATCH_REJECT;
                his(o, DISPATCH_REJECT, c.user, o.dispatchReject);
            }
        }
        if (outSide) {
            o.outHandledCompanyId = c.user.companyId;
        } else {
            o.dispatchUserId = c.user.id;
            o.dispatchTime = now();
        }
        return result(o);
    }

    /** 从调度公司的车队选司机和车辆；个人车订单不选司机时由乘客自驾 */
    private void assign(Store.Order o, Call c, String companyId, boolean partial) throws Fail {
        String carId = c.str("carId");
        String driverId = c.str("driverUserId");
        if (carId != null || !partial) {
            Store.Car car = carId == null ? null : store().car(carId);
            require(car != null && car.companyId.equals(companyId), 400, "请选择车辆");
            o.carId = car.id;
            o.carNumber = car.number;
            o.carType = car.carType;
        }
        if (driverId == null && !partial && o.source == 4) {
            o.driverUserId = o.passengerUserId;
            o.driverName = o.passengerRealName;
            o.driverPhone = o.passengerPhone;
        } else if (driverId != null || !partial) {
            Store.Driver d = driverId == null ? null : store().driver(driverId);
            require(d != null && d.companyId.equals(companyId), 400, "请选择司机");
            o.driverUserId = d.id;
            o.driverName = d.name;
            o.driverPhone = d.phone;
        }
    }

    private static void clearCar(Store.Order o) {
        o.driverUserId = o.driverName = o.driverPhone = o.carId = o.carNumber = o.carType = null;
    }

    private JsonElement getRunOrder(Call c) {
        String driverId = c.str("driverUserId");
        String carId = c.str("carId");
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : store().orders.values()) {
            if (o.state >= DISPATCHED && o.state <= ARRIVED
                    && (driverId != null && driverId.equals(o.driverUserId) || carId != null && carId.equals(o.carId))) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((Store.Order o) -> o.reserveTime));
        JsonArray pageList = new JsonArray();
        for (Store.Order o : list) {
            JsonObject r = new JsonObject();
            r.addProperty("id", o.id);
            r.addProperty("orderCode", o.orderCode);
            r.addProperty("fromAddr", o.fromAddr);
            r.addProperty("toAddr", o.toAddr);
            r.addProperty("reserveTime", o.reserveTime);
            r.addProperty("state", o.state);
            pageList.add(r);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", list.size());
        data.add("pageList", pageList);
        JsonObject r = new JsonObject();
        if (driverId != null) r.addProperty("driverUserId", driverId);
        if (carId != null) r.addProperty("carId", carId);
        r.add("list", data);
        return r;
    }

    /** 待审核时是审核员，待派车时是调度员（已转外协则是外协公司的调度员） */
    private JsonElement getUsersInOrderFlow(Call c) throws Fail {
        Store.Order o = order(c);
        List<JsonObject> rows = new ArrayList<>();
        for (Store.User u : store().seed.users) {
            boolean match;
            if (o.state == WAIT_CHECK) {
                match = u.companyId.equals(o.companyId) && u.hasRole("3");
            } else if (o.state == CHECKED && OUT_WAIT.equals(o.outState)) {
                match = u.companyId.equals(o.outCompanyId) && (u.hasRole("4") || u.hasRole("5"));
            } else {
                match = o.state == CHECKED && u.companyId.equals(o.companyId) && u.hasRole("4");
            }
            if (match) {
                JsonObject r = new JsonObject();
                r.addProperty("id", u.id);
                r.addProperty("realName", u.realName);
                r.addProperty("phone", u.phone);
                rows.add(r);
            }
        }
        return page(c, rows, 50);
    }

    // ---- 外协 ----

    private JsonElement orderToOutCompany(Call c) throws Fail {
        Store.Order o = order(c);
        require(c.user.hasRole("4") && c.user.companyId.equals(o.companyId), 403, "无调度权限");
        require(o.state == CHECKED, 400, "订单状态已变更");
        require(!OUT_WAIT.equals(o.outState), 400, "订单已转外协，等待外协派车");
        Store.Company company = store().company(c.need("outCompanyId", "外协公司"));
        require(company != null && company.isOut == 1 && !company.id.equals(o.companyId), 400, "外协公司不存在");
        Store.FeeTemplate template;
        if (c.str("feeTemplateId") != null) {
            template = store().template(c.str("feeTemplateId"));
            require(template != null && company.feeTemplates.contains(template), 400, "计费模板不存在");
        } else {
            template = store().template(company, c.need("outCarType", "车型"));
            require(template != null, 400, "该外协公司无此车型");
        }
        o.outCompanyId = company.id;
        o.outCompanyName = company.name;
        o.feeTemplateId = template.feeTemplateId;
        o.outCarType = template.carType;
        o.outState = OUT_WAIT;
        o.isNeedFee = 1;
        o.dispatchUserId = c.user.id;
        o.dispatchTime = now();
        Store.His h = his(o, OUT_TRANSFER, c.user, "转外协:" + company.shortName);
        h.outCompanyId = company.id;
        h.outCompanyName = company.name;
        JsonObject r = result(o);
        r.addProperty("outState", o.outState);
        return r;
    }

    private JsonElement getOutOrderList(Call c) throws Fail {
        require(store().company(c.user.companyId).isOut == 1 && (c.user.hasRole("4") || c.user.hasRole("5")), 403, "无权查看该列表");
        int state = c.num("state", CHECKED);
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : store().orders.values()) {
            if (!c.user.companyId.equals(o.outCompanyId)) continue;
            if (state == CHECKED ? o.state == CHECKED && OUT_WAIT.equals(o.outState)
                    : o.state >= DISPATCHED && o.state < RECEIVED && OUT_DISPATCHED.equals(o.outState)) list.add(o);
        }
        list.sort(newest());
        return rows(c, list);
    }

    private JsonElement getHisOutOrderList(Call c) {
        List<Store.Order> list = new ArrayList<>();
        for (Store.Order o : store().orders.values()) {
            if (c.user.companyId.equals(o.outHandledCompanyId)) list.add(o);
        }
        list.sort(newest());
        return rows(c, list);
    }

    /** 外协公司调度员：type 1 派车（30），type 2 驳回（订单回到待派车，外协状态“驳回”） */
    private JsonElement orderOutCompDispatch(Call c) throws Fail {
        Store.Order o = order(c);
        require(c.user.companyId.equals(o.outCompanyId) && (c.user.hasRole("4") || c.user.hasRole("5")), 403, "无调度权限");
        require(o.state == CHECKED && OUT_WAIT.equals(o.outState), 400, "订单状态已变更");
        String type = c.str("type");
        int state = c.num("state", 0);
        if ("1".equals(type) || type == null && state == DISPATCHED) {
            assign(o, c, c.user.companyId, false);
            o.state = DISPATCHED;
            o.outState = OUT_DISPATCHED;
            Store.His h = his(o, DISPATCHED, c.user, null);
            withCar(h, o);
            h.outCompanyId = o.outCompanyId;
            h.outCompanyName = o.outCompanyName;
        } else {
            require("2".equals(type) || state == DISPATCH_REJECT, 400, "派车结果不正确");
            o.dispatchReject = c.str("dispatchReject");
            outReject(o, c.user);
        }
        o.outHandledCompanyId = c.user.companyId;
        return result(o);
    }

    private void outReject(Store.Order o, Store.User operator) {
        Store.His h = his(o, OUT_REJECT, operator, o.dispatchReject);
        h.outCompanyId = o.outCompanyId;
        h.outCompanyName = o.outCompanyName;
        o.state = CHECKED;
        o.outState = OUT_REJECTED;
        o.outCompanyId = o.outCompanyName = o.feeTemplateId = o.outCarType = null;
        o.isNeedFee = o.source == 3 || o.source == 5 ? 1 : 0;
    }

    // ---- 费用 ----

    /** 实际里程（米）与时长（秒），未结束时用预估值 */
    private static double km(Store.Order o) {
        return (o.orderMeters > 0 ? o.orderMeters : o.aboutFrom) / 1000.0;
    }

    private static double minutes(Store.Order o) {
        return (o.endTime > o.beginTime && o.beginTime > 0 ? o.endTime - o.beginTime : o.aboutLength) / 60.0;
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private void complete(Store.Order o) {
        o.state = COMPLETE;
        Store.FeeTemplate t = store().orderTemplate(o);
        o.totalFee = o.isNeedFee == 1 && t != null ? money(t.fee(km(o), minutes(o))) : null;
    }

    private JsonElement getOrderFeeInfo(Call c) throws Fail {
        Store.Order o = order(c);
        Store.FeeTemplate t = store().orderTemplate(o);
        require(t != null, 404, "暂无费用信息");
        double km = km(o), minutes = minutes(o);
        double kiloFee = Math.max(0, km - t.baseKilo) * t.kiloFee;
        double durationFee = Math.max(0, minutes - t.baseDuration) * t.durationFee;
        JsonObject f = new JsonObject();
        f.addProperty("id", "f" + o.id);
        f.addProperty("orderId", o.id);
        Store.Company company = store().company(o.companyId);
        f.addProperty("unionId", company.unionId);
        f.addProperty("tenantryId", company.tenantryId);
        f.addProperty("companyId", o.outCompanyId != null ? o.outCompanyId : o.companyId);
        f.addProperty("carType", t.carType);
        f.addProperty("totalFee", money(t.fee(km, minutes)));
        f.addProperty("orderFee", money(t.fee(km, minutes)));
        f.addProperty("otherFee", money(0));
        f.addProperty("baseFee", money(t.baseFee));
        f.addProperty("kiloFee", money(t.kiloFee));
        f.addProperty("durationFee", money(t.durationFee));
        f.addProperty("baseKilo", money(t.baseKilo));
        f.addProperty("baseDuration", money(t.baseDuration));
        f.addProperty("totalKiloFee", money(kiloFee));
        f.addProperty("totalDurationFee", money(durationFee));
        for (String zero : new String[]{"lowSpeedFee", "waitFee", "longWayFee", "nightFee", "cancelFee", "longWayLevel",
                "lowSpeedLevel", "totalCancelFee", "totalLowSpeedFee", "totalWaitFee", "totalLongWayFee", "totalNightFee"}) {
            f.addProperty(zero, money(0));
        }
        f.addProperty("nightStartTime", "23:00:00");
        f.addProperty("nightEndTime", "05:00:00");
        f.addProperty("ruleUrl", server.url("/h5/rules.html"));
        f.add("otherOrderFees", new JsonArray());
        return f;
    }

    // ---- 司机端的推进（/admin/orderState） ----

    JsonElement driverStep(Call c) throws Fail {
        Store.Order o = order(c);
        int state = c.num("state", 0);
        require(DRIVER_STEPS.contains(state), 400, "司机端状态只能是 " + DRIVER_STEPS);
        require(o.state >= DISPATCHED && o.state < COMPLETE && state > o.state, 400, "订单当前状态 " + o.state + " 不能变为 " + state);
        if (state >= GOING && o.beginTime == 0) o.beginTime = now();
        if (state >= ARRIVED && o.endTime == 0) {
            o.endTime = Math.max(now(), o.beginTime + o.aboutLength);
            o.orderMeters = c.num("meters", o.aboutFrom);
        }
        if (state == COMPLETE) {
            complete(o);
        } else {
            o.state = state;
        }
        Store.His h = his(o, state, null, c.str("reason"));
        withCar(h, o);
        h.operator = o.driverUserId;
        h.operatorName = o.driverName;
        h.operatorPhone = o.driverPhone;
        return detail(o, null);
    }

    // ---- 输出：OrderInfo（详情）与 OrderData（列表行）的字段和类型 ----

    private static JsonObject result(Store.Order o) {
        JsonObject r = new JsonObject();
        r.addProperty("id", o.id);
        r.addProperty("state", o.state);
        return r;
    }

    private static void str(JsonObject j, String key, Object value) {
        j.addProperty(key, value == null ? "" : String.valueOf(value));
    }

    /** 订单详情和列表行共有的字段 */
    private JsonObject orderFields(Store.Order o) {
        Store.Company company = store().company(o.companyId);
        JsonObject j = new JsonObject();
        str(j, "id", o.id);
        str(j, "unionId", company.unionId);
        str(j, "tenantryId", company.tenantryId);
        str(j, "companyId", o.companyId);
        str(j, "companyName", company.name);
        str(j, "orderCode", o.orderCode);
        j.addProperty("state", o.state);
        str(j, "passengerUserId", o.passengerUserId);
        str(j, "passengerRealName", o.passengerRealName);
        str(j, "nickname", o.passengerRealName);
        str(j, "passengerPhone", o.passengerPhone);
        str(j, "passengerHeadUrl", store().user(o.passengerUserId).headUrl);
        str(j, "checkUserId", o.checkUserId);
        str(j, "dispatchUserId", o.dispatchUserId);
        str(j, "driverUserId", o.driverUserId);
        str(j, "carId", o.carId);
        str(j, "carNumber", o.carNumber);
        str(j, "outState", o.outState);
        str(j, "outCompanyId", o.outCompanyId);
        str(j, "outCompanyName", o.outCompanyName);
        str(j, "outCarType", o.outCarType);
        str(j, "outCarTypeName", o.outCarType == null ? null : store().carTypeName(o.outCarType));
        str(j, "fromAddr", o.fromAddr);
        str(j, "fromLat", o.fromLat);
        str(j, "fromLon", o.fromLon);
        str(j, "toAddr", o.toAddr);
        str(j, "toLat", o.toLat);
        str(j, "toLon", o.toLon);
        str(j, "remark", o.remark);
        str(j, "checkReject", o.checkReject);
        str(j, "dispatchReject", o.dispatchReject);
        j.addProperty("passengerNum", o.passengerNum);
        j.addProperty("kilometers", o.orderMeters / 1000);
        j.addProperty("beginTime", o.beginTime);
        j.addProperty("endTime", o.endTime);
        j.addProperty("reserveTime", o.reserveTime);
        j.addProperty("comeBack", o.comeBack);
        j.addProperty("bookingType", o.bookingType);
        j.addProperty("source", o.source);
        return j;
    }

    private JsonObject detail(Store.Order o, Store.User viewer) {
        Store.Company company = store().company(o.companyId);
        Store.User checker = o.checkUserId == null ? null : store().user(o.checkUserId);
        Store.User dispatcher = o.dispatchUserId == null ? null : store().user(o.dispatchUserId);
        JsonObject j = orderFields(o);
        str(j, "checkerName", checker == null ? null : checker.realName);
        str(j, "checkerPhone", checker == null ? null : checker.phone);
        str(j, "checkerHeadUrl", checker == null ? null : checker.headUrl);
        str(j, "dispatchName", dispatcher == null ? null : dispatcher.realName);
        str(j, "dispatchPhone", dispatcher == null ? null : dispatcher.phone);
        str(j, "dispatchHeadUrl", dispatcher == null ? null : dispatcher.headUrl);
        str(j, "driverName", o.driverName);
        str(j, "driverPhone", o.driverPhone);
        str(j, "driverHeadUrl", "");
        str(j, "carType", o.carType);
        str(j, "carTypeName", o.carType == null ? null : store().carTypeName(o.carType));
        str(j, "orderCarType", o.orderCarType);
        str(j, "orderCarTypeName", store().carTypeName(o.orderCarType));
        str(j, "feeTemplateId", o.feeTemplateId);
        str(j, "useType", o.useType);
        str(j, "groupId", o.groupId);
        str(j, "groupName", o.groupName);
        str(j, "totalFee", o.totalFee);
        str(j, "startMileage", o.startMileage);
        str(j, "endMileage", o.endMileage);
        str(j, "startMileageImg", o.startMileageImg);
        str(j, "endMileageImg", o.endMileageImg);
        j.addProperty("orderMeters", o.orderMeters);
        j.addProperty("length", o.endTime > o.beginTime && o.beginTime > 0 ? o.endTime - o.beginTime : 0);
        j.addProperty("bookingLength", o.bookingLength);
        j.addProperty("isNeedFee", o.isNeedFee);
        j.addProperty("aboutFrom", o.aboutFrom);
        j.addProperty("aboutLength", o.aboutLength);
        boolean dispatcherHere = viewer != null && viewer.hasRole("4");
        boolean ownFleet = dispatcherHere && viewer.companyId.equals(o.companyId) && !OUT_DISPATCHED.equals(o.outState);
        boolean outFleet = dispatcherHere && viewer.companyId.equals(o.outCompanyId);
        j.addProperty("isCanDispatch", o.state == CHECKED && (ownFleet && !OUT_WAIT.equals(o.outState) || outFleet) ? 1 : 0);
        j.addProperty("isCanDispatchChange", o.state >= DISPATCHED && o.state < RECEIVED && (ownFleet || outFleet) ? 1 : 0);
        JsonArray his = new JsonArray();
        for (Store.His h : o.his) {
            JsonObject e = new JsonObject();
            str(e, "orderId", o.id);
            str(e, "unionId", company.unionId);
            str(e, "tenantryId", company.tenantryId);
            str(e, "companyId", o.companyId);
            str(e, "outCompanyId", h.outCompanyId);
            str(e, "outCompanyName", h.outCompanyName);
            str(e, "carId", h.carId);
            str(e, "number", h.number);
            str(e, "driverId", h.driverId);
            str(e, "driverName", h.driverName);
            str(e, "driverPhone", h.driverPhone);
            str(e, "driverHeadUrl", "");
            str(e, "operator", h.operator);
            str(e, "operatorName", h.operatorName);
            str(e, "operatorPhone", h.operatorPhone);
            str(e, "operatorHeadUrl", "");
            str(e, "reason", h.reason);
            e.addProperty("state", h.state);
            e.addProperty("applyTime", h.applyTime);
            his.add(e);
        }
        j.add("orderOperateHis", his);
        return j;
    }

    private JsonObject row(Store.Order o) {
        Store.User dispatcher = o.dispatchUserId == null ? null : store().user(o.dispatchUserId);
        JsonObject j = orderFields(o);
        j.addProperty("applyOrderType", o.source);
        j.addProperty("checkTime", o.checkTime);
        str(j, "dispatchRealName", dispatcher == null ? null : dispatcher.realName);
        j.addProperty("dispatchTime", o.dispatchTime);
        str(j, "departmentName", o.groupName);
        str(j, "aboutFrom", o.aboutFrom);
        str(j, "aboutLength", o.aboutLength);
        str(j, "length", o.endTime > o.beginTime && o.beginTime > 0 ? o.endTime - o.beginTime : 0);
        str(j, "orderMeters", o.orderMeters);
        str(j, "isNeedFee", o.isNeedFee);
        j.addProperty("orderDate", o.orderDate);
        return j;
    }
}

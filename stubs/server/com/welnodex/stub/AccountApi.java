// Stands in for the car-booking backend's account, company, dictionary and fleet endpoints
// (/appApi/auth, /comp, /sys, /dict, /car): login and tokens, profile, head image, password,
// common addresses, departments, projects, passengers, drivers, cars, outside companies, dicts,
// booking times, use types and the app version, all read from the seed and the stored state.
package com.welnodex.stub;

import com.welnodex.stub.ApiServer.Call;
import com.welnodex.stub.ApiServer.Fail;
import com.welnodex.stub.ApiServer.Handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.welnodex.stub.ApiServer.CAR;
import static com.welnodex.stub.ApiServer.COMP;
import static com.welnodex.stub.ApiServer.DICT;
import static com.welnodex.stub.ApiServer.SYS;
import static com.welnodex.stub.ApiServer.USER;
import static com.welnodex.stub.ApiServer.page;

class AccountApi {

    private static final String[] ADDRESS_TEXT = {"companyAddrName", "companyAddrDetail", "companyAddCity",
            "oftenAddrName", "oftenAddrDetail", "oftenAddCity"};
    private static final String[] ADDRESS_NUMBER = {"companyLat", "companyLon", "oftenLat", "oftenLon"};

    private final ApiServer server;

    AccountApi(ApiServer server) {
        this.server = server;
    }

    private Store store() {
        return server.store;
    }

    void register(Map<String, Handler> routes) {
        routes.put(USER + "login", this::login);
        routes.put(USER + "loginOut", this::loginOut);
        routes.put(USER + "putPushAlias", this::putPushAlias);
        routes.put(USER + "getUserInfo", this::getUserInfo);
        routes.put(USER + "updateUserInfo", this::updateUserInfo);
        routes.put(USER + "updateUserHead", this::updateUserHead);
        routes.put(USER + "modifyPassword", this::modifyPassword);
        routes.put(USER + "getUserAddr", this::getUserAddr);
        routes.put(USER + "updateUserAddr", this::updateUserAddr);
        routes.put(USER + "getUserGroups", this::getUserGroups);
        routes.put(USER + "searchUserGroup", this::searchUserGroup);
        routes.put(USER + "searchUser", this::searchUser);
        routes.put(USER + "getUsersByDeptId", this::getUsersByDeptId);
        routes.put(USER + "getDispDrivers", this::getDispDrivers);
        routes.put(CAR + "getDispCars", this::getDispCars);
        routes.put(COMP + "getCompanyInfo", this::getCompanyInfo);
        routes.put(COMP + "getBookingTimes", this::getBookingTimes);
        routes.put(COMP + "getCompanyUseTypes", this::getCompanyUseTypes);
        routes.put(COMP + "getOutCompanyList", this::getOutCompanyList);
        routes.put(COMP + "getCompDepts", this::getCompDepts);
        routes.put(SYS + "getDictByName", this::getDictByName);
        routes.put(SYS + "getVersion", c -> server.versionInfo());
        routes.put(DICT + "vehicleRules", c -> value(server.url("/h5/rules.html")));
        routes.put(DICT + "getAboutUs", c -> value(store().seed.aboutUs));
    }

    private static JsonObject value(String value) {
        JsonObject o = new JsonObject();
        o.addProperty("value", value);
        return o;
    }

    // ---- 登录与个人信息 ----

    private JsonElement login(Call c) throws Fail {
        String account = c.str("userName");
        String password = c.str("password");
        if (account == null || password == null) throw new Fail(400, "请输入账号和密码");
        Store.User u = store().userByAccount(account);
        if (u == null || !passwordMatches(u, password)) throw new Fail(400, "账号或密码错误");
        String token = UUID.randomUUID().toString().replace("-", "");
        // Tokens live only in the in-memory store, so an admin reset or a server restart logs
        // every user out.
        store().tokens.put(token, u.id);
        return userInfo(u, token);
    }

    private static boolean passwordMatches(Store.User u, String given) {
        return given.equals(u.password);
    }

    private JsonObject userInfo(Store.User u, String token) {
        Store.Company company = store().company(u.companyId);
        Store.Dept dept = store().dept(u.deptId);
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("token", token);
        o.addProperty("userName", u.account);
        o.addProperty("phone", u.phone);
        o.addProperty("realName", u.realName);
        o.addProperty("headUrl", u.headUrl);
        o.addProperty("roleType", u.roleType);
        o.addProperty("companyId", company.id);
        o.addProperty("companyName", company.name);
        o.addProperty("companyIsOut", String.valueOf(company.isOut));
        o.addProperty("companyProp", company.prop);
        o.addProperty("deptId", u.deptId);
        o.addProperty("deptName", dept == null ? "" : dept.name);
        o.addProperty("tenantryId", company.tenantryId);
        o.addProperty("unionId", company.unionId);
        o.addProperty("useCarRuleUrl", server.url("/h5/rules.html"));
        o.addProperty("hometown", u.hometown);
        o.addProperty("age", u.age);
        o.addProperty("sex", u.sex);
        return o;
    }

    private JsonElement loginOut(Call c) {
        store().tokens.values().removeIf(id -> id.equals(c.user.id));
        return null;
    }

    private JsonElement putPushAlias(Call c) {
        String registrationId = c.str("registrationId");
        if (registrationId != null) c.user.registrationId = registrationId;
        return null;
    }

    private JsonElement getUserInfo(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("sex", String.valueOf(c.user.sex == 2 ? 2 : 1));
        o.addProperty("age", String.valueOf(c.user.age));
        o.addProperty("companyName", store().company(c.user.companyId).name);
        o.addProperty("hometown", c.user.hometown == null ? "" : c.user.hometown);
        return o;
    }

    private JsonElement updateUserInfo(Call c) throws Fail {
        int age = c.num("age", c.user.age);
        if (age < 0 || age > 150) throw new Fail(400, "年龄不正确");
        c.user.age = age;
        c.user.sex = c.num("sex", c.user.sex) == 2 ? 2 : 1;
        if (c.body.has("hometown")) c.user.hometown = c.str("hometown") == null ? "" : c.str("hometown");
        return getUserInfo(c);
    }

    private JsonElement updateUserHead(Call c) throws Fail {
        c.user.headUrl = server.saveImage("head", c.need("headImage", "头像"));
        JsonObject o = new JsonObject();
        o.addProperty("headUrl", c.user.headUrl);
        return o;
    }

    private JsonElement modifyPassword(Call c) throws Fail {
        String oldPassword = c.str("oldPassword");
        String newPassword = c.str("newPassword");
        if (oldPassword == null) throw new Fail(400, "原密码不能为空");
        if (newPassword == null) throw new Fail(400, "新密码不能为空");
        if (!passwordMatches(c.user, oldPassword)) throw new Fail(400, "原密码错误");
        c.user.password = newPassword;
        return null;
    }

    private JsonElement getUserAddr(Call c) {
        JsonObject stored = store().addresses.get(c.user.id);
        JsonObject o = new JsonObject();
        o.addProperty("id", "a" + c.user.id);
        for (String key : ADDRESS_TEXT) {
            o.addProperty(key, stored != null && stored.has(key) ? stored.get(key).getAsString() : "");
        }
        for (String key : ADDRESS_NUMBER) {
            o.addProperty(key, stored != null && stored.has(key) ? stored.get(key).getAsDouble() : 0.0);
        }
        return o;
    }

    private JsonElement updateUserAddr(Call c) {
        JsonObject stored = store().addresses.get(c.user.id);
        if (stored == null) {
            stored = new JsonObject();
            store().addresses.put(c.user.id, stored);
        }
        for (String key : ADDRESS_TEXT) {
            if (c.body.has(key)) stored.addProperty(key, c.str(key) == null ? "" : c.str(key));
        }
        for (String key : ADDRESS_NUMBER) {
            if (c.body.has(key)) stored.addProperty(key, c.dbl(key, 0));
        }
        return getUserAddr(c);
    }

    // ---- 部门、项目、乘客、司机、车辆 ----

    private JsonElement getUserGroups(Call c) {
        List<Store.Dept> depts = new ArrayList<>();
        Store.Dept dept = store().dept(c.user.deptId);
        if (dept != null) depts.add(dept);
        List<Store.Project> projects = new ArrayList<>();
        for (String id : c.user.projectIds) {
            Store.Project p = store().project(id);
            if (p != null) projects.add(p);
        }
        return groups(depts, projects);
    }

    private JsonElement searchUserGroup(Call c) {
        String content = c.str("content");
        List<Store.Dept> depts = new ArrayList<>();
        for (Store.Dept d : store().seed.departments) {
            if (d.companyId.equals(c.user.companyId) && (content == null || d.name.contains(content))) depts.add(d);
        }
        List<Store.Project> projects = new ArrayList<>();
        for (Store.Project p : store().seed.projects) {
            if (p.companyId.equals(c.user.companyId) && (content == null || p.name.contains(content))) projects.add(p);
        }
        return groups(depts, projects);
    }

    private static JsonObject groups(List<Store.Dept> depts, List<Store.Project> projects) {
        JsonArray department = new JsonArray();
        for (Store.Dept d : depts) {
            department.add(group(d.id, d.name));
        }
        JsonArray project = new JsonArray();
        for (Store.Project p : projects) {
            project.add(group(p.id, p.name));
        }
        JsonObject o = new JsonObject();
        o.add("department", department);
        o.add("project", project);
        return o;
    }

    private static JsonObject group(String id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("groupId", id);
        o.addProperty("groupName", name);
        return o;
    }

    private JsonElement searchUser(Call c) {
        String content = c.str("content");
        List<JsonObject> rows = new ArrayList<>();
        for (Store.User u : store().seed.users) {
            if (u.companyId.equals(c.user.companyId) && u.hasRole("1")
                    && (content == null || u.realName.contains(content) || u.phone.contains(content))) {
                rows.add(person(u));
            }
        }
        return page(c, rows, 50);
    }

    private JsonElement getUsersByDeptId(Call c) {
        String deptId = c.str("departmentId");
        if (deptId == null) deptId = c.user.deptId;
        List<JsonObject> rows = new ArrayList<>();
        for (Store.User u : store().seed.users) {
            if (u.companyId.equals(c.user.companyId) && deptId.equals(u.deptId)) rows.add(person(u));
        }
        return page(c, rows, 50);
    }

    private static JsonObject person(Store.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.addProperty("realName", u.realName);
        o.addProperty("phone", u.phone);
        o.addProperty("headUrl", u.headUrl);
        return o;
    }

    /** 调度员本公司的司机（外协订单即外协公司的司机），按姓名或电话过滤 */
    private JsonElement getDispDrivers(Call c) {
        String keyword = c.str("keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Driver d : store().seed.drivers) {
            if (d.companyId.equals(c.user.companyId)
                    && (keyword == null || d.name.contains(keyword) || d.phone.contains(keyword))) {
                JsonObject o = new JsonObject();
                o.addProperty("driverId", d.id);
                o.addProperty("driverName", d.name);
                o.addProperty("driverPhone", d.phone);
                rows.add(o);
            }
        }
        return page(c, rows, 50);
    }

    private JsonElement getDispCars(Call c) {
        String keyword = c.str("keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Car car : store().seed.cars) {
            if (car.companyId.equals(c.user.companyId)
                    && (keyword == null || car.number.toUpperCase().contains(keyword.toUpperCase()))) {
                JsonObject o = new JsonObject();
                o.addProperty("carId", car.id);
                o.addProperty("number", car.number);
                o.addProperty("carType", car.carType);
                o.addProperty("carTypeName", store().carTypeName(car.carType));
                rows.add(o);
            }
        }
        return page(c, rows, 50);
    }

    private JsonElement getCompDepts(Call c) {
        JsonObject o = new JsonObject();
        o.add("list", deptTree(c.user.companyId, ""));
        return o;
    }

    private JsonArray deptTree(String companyId, String parentId) {
        JsonArray list = new JsonArray();
        for (Store.Dept d : store().seed.departments) {
            if (d.companyId.equals(companyId) && parentId.equals(d.parentId == null ? "" : d.parentId)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", d.id);
                o.addProperty("name", d.name);
                o.add("list", deptTree(companyId, d.id));
                list.add(o);
            }
        }
        return list;
    }

    // ---- 公司、外协公司、字典、版本 ----

    private JsonElement getCompanyInfo(Call c) {
        Store.Company company = store().company(c.user.companyId);
        JsonObject o = new JsonObject();
        o.addProperty("id", company.id);
        o.addProperty("name", company.name);
        o.addProperty("shortName", company.shortName);
        o.addProperty("isOut", company.isOut);
        o.addProperty("prop", company.prop);
        return o;
    }

    private JsonElement getBookingTimes(Call c) {
        JsonArray list = new JsonArray();
        for (Integer hours : store().company(c.user.companyId).bookingTimes) {
            list.add(hours);
        }
        return list;
    }

    /** 同一路径两种结果：带 orderId 时是可外协的计费车型，否则是本公司的用车事由 */
    private JsonElement getCompanyUseTypes(Call c) throws Fail {
        JsonArray list = new JsonArray();
        if (c.str("orderId") == null) {
            for (String useType : store().company(c.user.companyId).useTypes) {
                list.add(useType);
            }
            return list;
        }
        Store.Order order = server.orderApi.order(c);
        for (JsonObject type : store().seed.dicts.get("car_type")) {
            String key = type.get("key").getAsString();
            int minFee = -1;
            for (Store.Company company : outCompanies(order.companyId)) {
                Store.FeeTemplate t = store().template(company, key);
                if (t != null) {
                    int fee = aboutFee(t, order.aboutFrom, order.aboutLength);
                    if (minFee < 0 || fee < minFee) minFee = fee;
                }
            }
            if (minFee >= 0) {
                JsonObject o = new JsonObject();
                o.addProperty("carType", key);
                o.addProperty("carTypeName", type.get("label").getAsString());
                o.addProperty("carTypeFee", "约¥" + minFee);
                list.add(o);
            }
        }
        return list;
    }

    private List<Store.Company> outCompanies(String exceptCompanyId) {
        List<Store.Company> list = new ArrayList<>();
        for (Store.Company company : store().seed.companies) {
            if (company.isOut == 1 && !company.id.equals(exceptCompanyId)) list.add(company);
        }
        return list;
    }

    /** 预估费用：aboutFrom 米、aboutLength 秒 */
    static int aboutFee(Store.FeeTemplate t, int aboutFrom, int aboutLength) {
        return (int) Math.round(t.fee(aboutFrom / 1000.0, aboutLength / 60.0));
    }

    private JsonElement getOutCompanyList(Call c) throws Fail {
        Store.Order order = c.str("orderId") == null ? null : server.orderApi.order(c);
        String carType = c.num("carType", 0) > 0 ? String.valueOf(c.num("carType", 0)) : null;
        int aboutFrom = c.num("aboutFrom", order == null ? 0 : order.aboutFrom);
        int aboutLength = c.num("aboutLength", order == null ? 0 : order.aboutLength);
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Company company : outCompanies(order == null ? c.user.companyId : order.companyId)) {
            JsonArray templates = new JsonArray();
            int minFee = -1;
            for (Store.FeeTemplate t : company.feeTemplates) {
                if (carType != null && !carType.equals(t.carType)) continue;
                int fee = aboutFee(t, aboutFrom, aboutLength);
                JsonObject o = new JsonObject();
                o.addProperty("feeTemplateId", t.feeTemplateId);
                o.addProperty("name", t.name);
                o.addProperty("carType", t.carType);
                o.addProperty("aboutFee", fee);
                templates.add(o);
                if (minFee < 0 || fee < minFee) minFee = fee;
            }
            if (templates.size() == 0) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", company.id);
            o.addProperty("shortName", company.shortName);
            o.addProperty("name", company.name);
            o.addProperty("num", templates.size());
            o.addProperty("aboutMinFee", minFee);
            o.add("outFeeTemplateList", templates);
            rows.add(o);
        }
        return page(c, rows, 50);
    }

    private JsonElement getDictByName(Call c) throws Fail {
        String name = c.need("name", "字典名称");
        JsonArray value = new JsonArray();
        List<JsonObject> entries = store().seed.dicts.get(name);
        if (entries != null) {
            for (JsonObject entry : entries) {
                JsonObject o = entry.deepCopy();
                if (o.has("imgUrl")) o.addProperty("imgUrl", server.url(o.get("imgUrl").getAsString()));
                value.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.add("value", value);
        return o;
    }
}

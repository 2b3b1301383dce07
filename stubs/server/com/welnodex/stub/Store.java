// Stands in for the car-booking backend's database: the seed data (seed.json) plus everything the
// app changes (tokens, orders and their history, profiles, addresses, uploaded files), in memory.
package com.welnodex.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Store {

    static class Seed {
        List<Company> companies = new ArrayList<>();
        List<Dept> departments = new ArrayList<>();
        List<Project> projects = new ArrayList<>();
        List<User> users = new ArrayList<>();
        List<Driver> drivers = new ArrayList<>();
        List<Car> cars = new ArrayList<>();
        Map<String, List<JsonObject>> dicts = new HashMap<>();
        List<String> useCarRules = new ArrayList<>();
        List<String> userAgreement = new ArrayList<>();
        List<String> userPrivacy = new ArrayList<>();
        String aboutUs;
        Version version;
    }

    static class Company {
        String id, name, shortName, prop, unionId, tenantryId;
        int isOut;
        List<Integer> bookingTimes = new ArrayList<>();
        List<String> useTypes = new ArrayList<>();
        List<FeeTemplate> feeTemplates = new ArrayList<>();
    }

    /** 计费模板：起步价含 baseKilo 公里、baseDuration 分钟，超出按公里/分钟计 */
    static class FeeTemplate {
        String feeTemplateId, carType, name;
        double baseFee, baseKilo, kiloFee, baseDuration, durationFee;

        double fee(double km, double minutes) {
            return baseFee + Math.max(0, km - baseKilo) * kiloFee + Math.max(0, minutes - baseDuration) * durationFee;
        }
    }

    static class Dept {
        String id, companyId, parentId, name;
    }

    static class Project {
        String id, companyId, name;
    }

    static class User {
        String id, account, password, realName, phone, roleType, companyId, deptId, hometown;
        String headUrl = "";
        int sex, age;
        List<String> projectIds = new ArrayList<>();
        String registrationId;

        boolean hasRole(String role) {
            return roleType != null && roleType.contains(role);
        }
    }

    static class Driver {
        String id, companyId, name, phone;
    }

    static class Car {
        String id, companyId, number, carType;
    }

    static class Version {
        String appName, version, content, type, becomeTime;
        int versionCode, forceUpdate;
    }

    /** 订单操作记录（OrderOperateHisBean） */
    static class His {
        int state, applyTime;
        String operator, operatorName, operatorPhone, reason;
        String driverId, driverName, driverPhone, carId, number, outCompanyId, outCompanyName;
    }

    static class Order {
        String id, orderCode, companyId, creatorId;
        String passengerUserId, passengerRealName, passengerPhone;
        int state, source, bookingType, bookingLength, comeBack, passengerNum;
        int reserveTime, orderDate, aboutFrom, aboutLength;
        String fromAddr, fromLat, fromLon, toAddr, toLat, toLon;
        String orderCarType, groupId, groupName, useType, remark;
        String checkUserId, checkReject;
        int checkTime;
        String dispatchUserId, dispatchReject;
        int dispatchTime;
        String driverUserId, driverName, driverPhone, carId, carNumber, carType;
        String outCompanyId, outCompanyName, outState, outCarType, feeTemplateId, outHandledCompanyId;
        int isNeedFee;
        String totalFee;
        int beginTime, endTime, orderMeters;
        String startMileage, endMileage, startMileageImg, endMileageImg;
        List<His> his = new ArrayList<>();
    }

    final String seedPath;
    final Seed seed;
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, JsonObject> addresses = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    Version version;
    int orderSeq = 10000;
    int fileSeq = 0;

    Store(String seedPath) throws Exception {
        this.seedPath = seedPath;
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(seedPath)), StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, Seed.class);
        }
        version = seed.version;
    }

    User user(String id) {
        for (User u : seed.users) {
            if (u.id.equals(id)) return u;
        }
        return null;
    }

    User userByAccount(String account) {
        for (User u : seed.users) {
            if (account.equals(u.account) || account.equals(u.phone)) return u;
        }
        return null;
    }

    Company company(String id) {
        for (Company c : seed.companies) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }

    Driver driver(String id) {
        for (Driver d : seed.drivers) {
            if (d.id.equals(id)) return d;
        }
        return null;
    }

    Car car(String id) {
        for (Car c : seed.cars) {
            if (c.id.equals(id)) return c;
        }
        return null;
    }

    Dept dept(String id) {
        for (Dept d : seed.departments) {
            if (d.id.equals(id)) return d;
        }
        return null;
    }

    Project project(String id) {
        for (Project p : seed.projects) {
            if (p.id.equals(id)) return p;
        }
        return null;
    }

    /** 字典 car_type 的名称 */
    String carTypeName(String key) {
        List<JsonObject> types = seed.dicts.get("car_type");
        if (types != null && key != null) {
            for (JsonObject t : types) {
                if (key.equals(t.get("key").getAsString())) return t.get("label").getAsString();
            }
        }
        return "";
    }

    FeeTemplate template(String feeTemplateId) {
        for (Company c : seed.companies) {
            for (FeeTemplate t : c.feeTemplates) {
                if (t.feeTemplateId.equals(feeTemplateId)) return t;
            }
        }
        return null;
    }

    FeeTemplate template(Company company, String carType) {
        if (company != null) {
            for (FeeTemplate t : company.feeTemplates) {
                if (t.carType.equals(carType)) return t;
            }
        }
        return null;
    }

    /** 订单的计费模板：外协订单按所选模板，其余按下单公司该车型的模板 */
    FeeTemplate orderTemplate(Order o) {
        FeeTemplate t = o.feeTemplateId == null ? null : template(o.feeTemplateId);
        if (t == null && o.outCompanyId != null) t = template(company(o.outCompanyId), o.outCarType);
        if (t == null) t = template(company(o.companyId), o.carType != null ? o.carType : o.orderCarType);
        return t;
    }

    String saveFile(String dir, String ext, byte[] bytes) {
        String path = "/files/" + dir + "/" + (++fileSeq) + "." + ext;
        files.put(path, bytes);
        return path;
    }
}

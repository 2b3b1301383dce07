// Stand-in for the AMap track SDK (com.amap.api.track.AMapTrackClient). There is no track server
// here: terminals, tracks and their points are kept in memory for the whole process (shared by all
// clients, as on a server). startTrack runs the service for the TrackParam's terminal; gathering adds
// the device position (SeedPlaces.devicePosition: the setting welnodex.location) to the track set with
// setTrackId, once when gathering starts and once when it stops. Distances are the sums of the
// straight-line (haversine) distances between consecutive points. Every call answers its listener
// once, on the main looper. Status codes: start service 2005 (2006: already running), start gathering
// 2010 (2009: already gathering), stop gathering 2013, stop service 2014; a failure reports 2000 with
// the reason. setInterval, setCacheSize and setLocationMode change nothing: there is no periodic
// gathering and no local cache.
package com.amap.api.track;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.SeedPlaces;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.entity.Track;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackRequest;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.OnTrackListener;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackRequest;
import com.amap.api.track.query.model.QueryTrackResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AMapTrackClient {

    private static final int FAILED = 2000;
    private static final int START_TRACK_SUCCEED = 2005;
    private static final int START_TRACK_ALREADY_STARTED = 2006;
    private static final int START_GATHER_ALREADY_STARTED = 2009;
    private static final int START_GATHER_SUCCEED = 2010;
    private static final int STOP_GATHER_SUCCEED = 2013;
    private static final int STOP_TRACK_SUCCEED = 2014;

    /** 服务 id -> 终端名 -> 终端 id */
    private static final Map<Long, Map<String, Long>> terminals = new HashMap<>();
    /** 终端 id -> 轨迹 id -> 轨迹点 */
    private static final Map<Long, Map<Long, List<Point>>> tracks = new HashMap<>();
    private static long lastId;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /** 服务所属的终端 id，0 表示服务未启动 */
    private long serviceTid;
    private long trackId;
    private boolean gathering;

    /**
     * The context is ignored in this stub, while the AMap SDK client uses it to run its track
     * service on the device.
     */
    public AMapTrackClient(Context context) {
    }

    public void setInterval(int gatherInterval, int packInterval) {
    }

    public void setCacheSize(int cacheSize) {
    }

    public void setLocationMode(int locationMode) {
    }

    public void setTrackId(long trackId) {
        this.trackId = trackId;
    }

    public void queryTerminal(QueryTerminalRequest request, final OnTrackListener listener) {
        Long tid = terminalsOf(request.getSid()).get(request.getTerminal());
        final QueryTerminalResponse response = new QueryTerminalResponse(null, tid == null ? 0 : tid);
        handler.post(() -> listener.onQueryTerminalCallback(response));
    }

    public void addTerminal(AddTerminalRequest request, final OnTrackListener listener) {
        Map<String, Long> named = terminalsOf(request.getSid());
        final AddTerminalResponse response;
        if (named.containsKey(request.getName())) {
            response = new AddTerminalResponse("终端已存在", 0);
        } else {
            long tid = ++lastId;
            named.put(request.getName(), tid);
            tracks.put(tid, new LinkedHashMap<Long, List<Point>>());
            response = new AddTerminalResponse(null, tid);
        }
        handler.post(() -> listener.onCreateTerminalCallback(response));
    }

    public void addTrack(AddTrackRequest request, final OnTrackListener listener) {
        Map<Long, List<Point>> terminalTracks = tracks.get(request.getTid());
        final AddTrackResponse response;
        if (terminalTracks == null) {
            response = new AddTrackResponse("终端不存在", 0);
        } else {
            long trid = ++lastId;
            terminalTracks.put(trid, new ArrayList<Point>());
            response = new AddTrackResponse(null, trid);
        }
        handler.post(() -> listener.onAddTrackCallback(response));
    }

    public void startTrack(TrackParam param, final OnTrackLifecycleListener listener) {
        final int status;
        final String msg;
        if (!tracks.containsKey(param.getTid())) {
            status = FAILED;
            msg = "终端不存在";
        } else if (serviceTid == param.getTid()) {
            status = START_TRACK_ALREADY_STARTED;
            msg = "服务已启动";
        } else {
            serviceTid = param.getTid();
            gathering = false;
            status = START_TRACK_SUCCEED;
            msg = "启动服务成功";
        }
        handler.post(() -> listener.onStartTrackCallback(status, msg));
    }

    public void stopTrack(TrackParam param, final OnTrackLifecycleListener listener) {
        final int status;
        final String msg;
        if (serviceTid == 0) {
            status = FAILED;
            msg = "服务未启动";
        } else {
            if (gathering) {
                addDevicePosition();
                gathering = false;
            }
            serviceTid = 0;
            status = STOP_TRACK_SUCCEED;
            msg = "停止服务成功";
        }
        handler.post(() -> listener.onStopTrackCallback(status, msg));
    }

    public void startGather(final OnTrackLifecycleListener listener) {
        final int status;
        final String msg;
        if (serviceTid == 0) {
            status = FAILED;
            msg = "服务未启动";
        } else if (gathering) {
            status = START_GATHER_ALREADY_STARTED;
            msg = "正在采集";
        } else if (tracks.get(serviceTid).get(trackId) == null) {
            status = FAILED;
            msg = "轨迹不存在";
        } else {
            gathering = true;
            addDevicePosition();
            status = START_GATHER_SUCCEED;
            msg = "启动采集成功";
        }
        handler.post(() -> listener.onStartGatherCallback(status, msg));
    }

    public void stopGather(final OnTrackLifecycleListener listener) {
        final int status;
        final String msg;
        if (!gathering) {
            status = FAILED;
            msg = "未在采集";
        } else {
            addDevicePosition();
            gathering = false;
            status = STOP_GATHER_SUCCEED;
            msg = "停止采集成功";
        }
        handler.post(() -> listener.onStopGatherCallback(status, msg));
    }

    public void queryDistance(DistanceRequest request, final OnTrackListener listener) {
        Map<Long, List<Point>> terminalTracks = tracks.get(request.getTid());
        final DistanceResponse response;
        if (terminalTracks == null) {
            response = new DistanceResponse("终端不存在", 0);
        } else {
            double distance = 0;
            for (Map.Entry<Long, List<Point>> entry : terminalTracks.entrySet()) {
                if (request.getTrid() <= 0 || entry.getKey() == request.getTrid()) {
                    distance += distance(inWindow(entry.getValue(), request.getStartTime(), request.getEndTime()));
                }
            }
            response = new DistanceResponse(null, distance);
        }
        handler.post(() -> listener.onDistanceCallback(response));
    }

    public void queryTerminalTrack(QueryTrackRequest request, final OnTrackListener listener) {
        Map<Long, List<Point>> terminalTracks = tracks.get(request.getTid());
        final QueryTrackResponse response;
        if (terminalTracks == null) {
            response = new QueryTrackResponse("终端不存在", null);
        } else {
            List<Track> result = new ArrayList<>();
            for (Map.Entry<Long, List<Point>> entry : terminalTracks.entrySet()) {
                if (request.getTrid() <= 0 || entry.getKey() == request.getTrid()) {
                    List<Point> window = inWindow(entry.getValue(), request.getStartTime(), request.getEndTime());
                    int from = Math.min((request.getPage() - 1) * request.getPageSize(), window.size());
                    int to = Math.min(from + request.getPageSize(), window.size());
                    result.add(new Track(new ArrayList<>(window.subList(from, to)), distance(window)));
                }
            }
            response = new QueryTrackResponse(null, result);
        }
        handler.post(() -> listener.onQueryTrackCallback(response));
    }

    private static Map<String, Long> terminalsOf(long sid) {
        Map<String, Long> named = terminals.get(sid);
        if (named == null) {
            named = new HashMap<>();
            terminals.put(sid, named);
        }
        return named;
    }

    private void addDevicePosition() {
        double[] position = SeedPlaces.devicePosition();
        if (position != null) {
            tracks.get(serviceTid).get(trackId).add(new Point(position[0], position[1], System.currentTimeMillis()));
        }
    }

    /** 时间在 [startTime, endTime] 内的点，endTime 为负表示到现在 */
    private static List<Point> inWindow(List<Point> points, long startTime, long endTime) {
        List<Point> window = new ArrayList<>();
        for (Point point : points) {
            if (point.getTime() >= startTime && (endTime < 0 || point.getTime() <= endTime)) {
                window.add(point);
            }
        }
        return window;
    }

    private static double distance(List<Point> points) {
        double distance = 0;
        for (int i = 1; i < points.size(); i++) {
            Point a = points.get(i - 1);
            Point b = points.get(i);
            distance += SeedPlaces.distance(a.getLat(), a.getLng(), b.getLat(), b.getLng());
        }
        return distance;
    }
}

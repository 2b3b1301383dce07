/*
 * Wraps an AMap track client in one shared instance that sets up a tracking terminal, runs the
 * tracking service and point gathering, stops them, and queries distances and recorded points.
 * Setup is a chain of asynchronous calls: look up or create a terminal, start the service, add a
 * track to get a track id, set that id on the client and start gathering. simpleStart and
 * simpleReStart run parts of this chain in one call. Each SDK callback is turned into a success
 * flag or message on a small listener interface. Point queries keep state across calls, so
 * prepareQuery and then isTimeOut24 must run before queryGatherMileage, which pages and slices
 * through the time range by calling itself.
 */
package com.welnodex.amap;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.amap.api.track.AMapTrackClient;
import com.amap.api.track.TrackParam;
import com.amap.api.track.query.entity.Point;
import com.amap.api.track.query.entity.Track;
import com.amap.api.track.query.model.AddTerminalRequest;
import com.amap.api.track.query.model.AddTerminalResponse;
import com.amap.api.track.query.model.AddTrackRequest;
import com.amap.api.track.query.model.AddTrackResponse;
import com.amap.api.track.query.model.DistanceRequest;
import com.amap.api.track.query.model.DistanceResponse;
import com.amap.api.track.query.model.QueryTerminalRequest;
import com.amap.api.track.query.model.QueryTerminalResponse;
import com.amap.api.track.query.model.QueryTrackRequest;
import com.amap.api.track.query.model.QueryTrackResponse;
import com.welnodex.passanger.MyApplication;
import com.welnodex.passanger.R;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.utils.TimeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances come only from getInstance, so the client, the collected points and the query time
 * window live in one object shared by every caller; a second point query started before the first
 * ends would overwrite that state.
 */
public class TrackManager {
    private static TrackManager instance;
    private AMapTrackClient trackClient;
    /**
     * Read each time a request or TrackParam is built, so setServiceId affects only requests made
     * after it.
     */
    private static long serviceId = 46155;
    /**
     * Page size for track queries; a page that returns this many points or more is treated as
     * possibly not the last, so the next page is requested.
     */
    public static final int PAGE_NUM = 999;
    /**
     * Collects points across all pages and time slices of one query run; only prepareQuery clears
     * it.
     */
    private List<Point> allPoints = new ArrayList<>();
    private double distance;//总行程
    private long startTime;
    private long endTime;
    /**
     * End of the slice now being queried; it equals endTime when the range fits in 24 hours, and
     * otherwise moves forward one day per finished slice.
     */
    private long tempEndTime;

    /**
     * Counts how many times the slice window still has to move forward after the current slice;
     * set by isTimeOut24 and counted down in the query callback.
     */
    private int dayCount = 1;
    /**
     * True when the range was split into slices; it stays true until prepareQuery or the next
     * isTimeOut24, while dayCount reaching zero is what ends the slicing.
     */
    private boolean isOutTime = false;
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms.
     */
    public static final long hour24mills = 24 * 60 * 60 * 1000L;

    private TrackManager() {
        // The client is built from the application instance and configured before any start call
        // can use it.
        trackClient = new AMapTrackClient(MyApplication.getInstance());
        configureClient();
    }

    public static TrackManager getInstance() {
        if (instance == null) {
            instance = new TrackManager();
        }
        return instance;
    }

    public AMapTrackClient getTrackClient() {
        // Rebuilds and reconfigures the client when the field is null, in the same way as the
        // constructor.
        if (trackClient == null) {
            trackClient = new AMapTrackClient(MyApplication.getInstance());
            configureClient();
        }
        return trackClient;
    }

    /**
     * 设置服务 id
     */
    public static void setServiceId(long serviceId) {
        TrackManager.serviceId = serviceId;
    }

    public static long getServiceId() {
        return serviceId;
    }

    /**
     * Runs from both the constructor and getTrackClient, so every client instance starts with the
     * same interval, cache and location settings.
     */
    private void configureClient() {
        trackClient.setInterval(2, 12);//设置2----12 定位周期(单位：秒)
        trackClient.setCacheSize(50);//设置 Client 端持久化的最大点数
        trackClient.setLocationMode(1);//设置定位模式
    }

    /**
     * On success terminalId is the found or new id; on failure it is 0 and errorMsg comes from the
     * SDK response.
     */
    public interface TerminalListener {
        void terminalCallback(boolean status, long terminalId, String errorMsg);
    }

    /**
     * Looks up the terminal by name under the current serviceId and creates it only when the
     * lookup succeeds but returns no id above 0. Each path calls the listener once: with the found
     * id, the new id, or 0 and the SDK error.
     */
    public void queryTerminalID(final String terminalName, final TerminalListener listener) {
        QueryTerminalRequest request = new QueryTerminalRequest(serviceId, terminalName);
        trackClient.queryTerminal(request, new SimpleOnTrackListener() {
            //查询 terminal 回调
            @Override
            public void onQueryTerminalCallback(QueryTerminalResponse response) {
                if (response.isSuccess()) {
                    long terminId = response.getTid();
                    // After a successful lookup, an id of 0 or below means no terminal with this
                    // name exists yet.
                    if (terminId <= 0) {
                        //创建轨迹终端
                        trackClient.addTerminal(new AddTerminalRequest(terminalName, serviceId), new SimpleOnTrackListener() {
                            @Override
                            public void onCreateTerminalCallback(AddTerminalResponse response) {
                                if (response.isSuccess()) {
                                    long terminalId = response.getTid();
                                    listener.terminalCallback(true, terminalId, "");
                                } else {
                                    // 请求失败
                                    listener.terminalCallback(false, 0, response.getErrorMsg());
                                }
                            }
                        });
                    } else {
                        // 已创建该 terminal
                        listener.terminalCallback(true, terminId, "");
                    }
                } else {
                    // 请求失败
                    listener.terminalCallback(false, 0, response.getErrorMsg());
                }
            }
        });
    }

    /**
     * trackCallback answers startTrack and gatherCallback answers startGather, so one listener can
     * serve both steps.
     */
    public interface TrackLifeListener {
        void trackCallback(boolean isSuccess, String msg);

        void gatherCallback(boolean isSuccess, String msg);
    }


    /**
     * On API 26 and later the service is given the notification from createNotification. Codes
     * 2005, 2006 and 2007 all count as success; any other code reports failure with the SDK
     * message.
     */
    public void startTrack(long tid, final TrackLifeListener listener) {
        TrackParam trackParam = new TrackParam(serviceId, tid);
        if (Build.VERSION.SDK_INT >= 26) {
            trackParam.setNotification(createNotification());
        }
        trackClient.startTrack(trackParam, new SimpleOnTrackLifecycleListener() {
            @Override
            public void onStartTrackCallback(int errorCode, String msg) {
                if (errorCode == 2005 || errorCode == 2006 || errorCode == 2007) {
                    // 启动服务成功
                    listener.trackCallback(true, msg);
                } else {
                    // 服务启动失败
                    listener.trackCallback(false, msg);
                }
            }
        });
    }

    /**
     * The track id goes onto the client before startGather, which takes no track argument and so
     * gathers for the client's current track. Codes 2009 and 2010 count as success.
     */
    public void startGather(final long trackId, final TrackLifeListener listener) {
        trackClient.setTrackId(trackId);
        trackClient.startGather(new SimpleOnTrackLifecycleListener() {
            @Override
            public void onStartGatherCallback(int errorCode, String msg) {
                if (errorCode == 2010 || errorCode == 2009) {
                    // 启动采集成功
                    listener.gatherCallback(true, msg);
                } else {
                    // 启动采集失败
                    listener.gatherCallback(false, msg);
                }
            }
        });
    }

    /**
     * On success msg is null and trackId is the new track id; on failure msg holds the SDK error
     * and trackId is 0.
     */
    public interface AddTrackIdListener {
        void trackIdCallback(boolean isSuccess, String msg, long trackId);
    }


    /**
     * Only asks for a new track id under the terminal; it neither sets the id on the client nor
     * starts gathering, so callers pass the result to startGather.
     */
    public void addTrack(final long terminalID, final AddTrackIdListener listener) {
        //1.添加轨迹请求
        AddTrackRequest addTrackRequest = new AddTrackRequest(serviceId, terminalID);
        //2.获取轨迹id
        trackClient.addTrack(addTrackRequest, new SimpleOnTrackListener() {
            @Override
            public void onAddTrackCallback(AddTrackResponse response) {
                if (response.isSuccess()) {
                    long trackId = response.getTrid();
                    listener.trackIdCallback(true, null, trackId);
                } else {
                    // 请求失败
                    listener.trackIdCallback(false, response.getErrorMsg(), 0);
                }
            }
        });
    }

    /**
     * status is true only for code 2014.
     */
    public interface StopTrackListener {
        void stopCallback(boolean status, String msg);
    }

    /**
     * With a tid of 0 the method returns at once and the listener is never called, so a caller
     * waiting on stopCallback gets no answer.
     */
    public void stopTrack(long tid, final StopTrackListener listener) {
        if (tid == 0) {
            return;
        }
        TrackParam trackParam = new TrackParam(serviceId, tid);
        trackClient.stopTrack(trackParam, new SimpleOnTrackLifecycleListener() {
            @Override
            public void onStopTrackCallback(int errorCode, String msg) {
                if (errorCode == 2014) {
                    // 服务停止成功
                    listener.stopCallback(true, msg);
                } else {
                    // 服务停止失败
                    listener.stopCallback(false, msg);
                }
            }
        });
    }


    public interface StopGatherListener {
        void stopGatherCallback(boolean status, String msg);
    }

    /**
     * Stops gathering for the client's current track; code 2013 counts as success, and each
     * listener call is guarded, so a null listener is allowed.
     */
    public void stopGather(final StopGatherListener listener) {
        trackClient.stopGather(new SimpleOnTrackLifecycleListener() {
            @Override
            public void onStopGatherCallback(int errorCode, String msg) {
                if (errorCode == 2013) {
                    // 停止采集成功
                    if (listener != null)
                        listener.stopGatherCallback(true, msg);
                } else {
                    // 停止采集失败
                    if (listener != null)
                        listener.stopGatherCallback(false, msg);
                }
            }
        });
    }

    public interface SimpleListener {
        void success(String msg);

        void failure(String msg);
    }


    /**
     * Runs start service, add track, set track id and start gathering in that order, each step
     * launched from the previous step's success callback. trackID serves both as the TrackParam id
     * and as the terminal for AddTrackRequest. The first failing step calls failure and ends the
     * chain, so the listener hears back once.
     */
    public void simpleStart(final long trackID, final SimpleListener listener) {
        TrackParam trackParam = new TrackParam(serviceId, trackID);
        if (Build.VERSION.SDK_INT >= 26) {
            trackParam.setNotification(createNotification());
        }
        trackClient.startTrack(trackParam, new SimpleOnTrackLifecycleListener() {
            @Override
            public void onStartTrackCallback(int errorCode, String msg) {
                if (errorCode == 2005 || errorCode == 2006 || errorCode == 2007) {
                    // 服务启动成功
                    //添加轨迹请求
                    AddTrackRequest addTrackRequest = new AddTrackRequest(serviceId, trackID);
                    //获取轨迹id
                    trackClient.addTrack(addTrackRequest, new SimpleOnTrackListener() {
                        @Override
                        public void onAddTrackCallback(AddTrackResponse response) {
                            if (response.isSuccess()) {
                                long trackId = response.getTrid();
                                // Set before startGather so gathering records into the track just
                                // created.
                                trackClient.setTrackId(trackId);
                                //开始采集
                                trackClient.startGather(new SimpleOnTrackLifecycleListener() {
                                    @Override
                                    public void onStartGatherCallback(int errorCode, String msg) {

                                        if (errorCode == 2010 || errorCode == 2009) {
                                            // 启动采集成功
                                            listener.success(msg);
                                        } else {
                                            // 启动采集失败
                                            listener.failure(msg);
                                        }
                                    }
                                });
                            } else {
                                // 请求失败
                                listener.failure(response.getErrorMsg());
                            }
                        }
                    });

                } else {
                    // The service did not start, so no track is added and gathering is not
                    // started.
                    listener.failure(msg);
                }
            }
        });
    }


    /**
     * 重新采集start
     *
     * @param tid      启动服务所用的 id
     * @param trackId  采集所用的轨迹 id
     * @param listener
     */
    public void simpleReStart(long tid, final long trackId, final SimpleListener listener) {
        // Starts the service like simpleStart but adds no track: gathering resumes on the given
        // trackId, so new points keep going to that existing track.
        TrackParam trackParam = new TrackParam(serviceId, tid);
        if (Build.VERSION.SDK_INT >= 26) {
            trackParam.setNotification(createNotification());
        }
        trackClient.startTrack(trackParam, new SimpleOnTrackLifecycleListener() {
            @Override
            public void onStartTrackCallback(int errorCode, String msg) {
                if (errorCode == 2005 || errorCode == 2006 || errorCode == 2007) {
                    // 服务启动成功
                    //设置轨迹id
                    trackClient.setTrackId(trackId);
                    //开始采集
                    LogUtil.e("restart gather begin trackid = " + trackId);
                    trackClient.startGather(new SimpleOnTrackLifecycleListener() {
                        @Override
                        public void onStartGatherCallback(int errorCode, String msg) {
                            if (errorCode == 2010 || errorCode == 2009) {
                                // 启动采集成功
                                listener.success(msg);
                                LogUtil.e("restart onStartGatherCallback success = " + msg);
                            } else {
                                // 启动采集失败
                                listener.failure(msg);
                                LogUtil.e("restart onStartGatherCallback failure = " + msg);
                            }
                        }
                    });
                } else {
                    // When the service fails to start, trackId is never set on the client.
                    listener.failure(msg);
                }
            }
        });
    }


    /**
     * Both stops are sent back to back without waiting, so the listener may receive two callbacks,
     * in whatever order the SDK answers; the stopGather: and stopTrack: prefixes tell them apart.
     * With trackID 0, stopTrack returns early and only the gather result arrives.
     */
    public void simpleStop(final SimpleListener listener, long trackID) {
        stopGather(new StopGatherListener() {
            @Override
            public void stopGatherCallback(boolean status, String msg) {
                if (status) {
                    listener.success("stopGather:" + msg);
                } else {
                    listener.failure("stopGather:" + msg);
                }
            }
        });

        // Not chained on the stopGather result, so the service stop is requested even if stopping
        // gathering fails.
        stopTrack(trackID, new StopTrackListener() {
            @Override
            public void stopCallback(boolean status, String msg) {
                if (status) {
                    listener.success("stopTrack:" + msg);
                } else {
                    listener.failure("stopTrack:" + msg);
                }
            }
        });
    }


    /**
     * 查询里程
     *
     * @param entityName 轨迹终端id
     * @param startTime  服务请求的开始时间 unix 时间戳，单位：毫秒
     * @param terminalID 轨迹终端名称
     * @param endTime    服务请求的结束时间 unix 时间戳，单位：毫秒，默认值：当前时间，为了提升查询性能，开始时间与结束时间建议在 24 小时内，有效时间范围不能超过 7 天
     * @param listener   查询监听
     */
    public void simpleQueryMilleage(long entityName, long startTime, long terminalID, long endTime,@NonNull final SimpleListener listener) {
        // Any endTime of -1 or less is sent as -1, and all other values go through unchanged. On
        // success the distance reaches the listener as String.valueOf of the response value.
        DistanceRequest distanceRequest = new DistanceRequest(serviceId, terminalID, entityName, startTime, endTime<=-1L?-1L:endTime);
        trackClient.queryDistance(distanceRequest, new SimpleOnTrackListener() {
            @Override
            public void onDistanceCallback(DistanceResponse response) {
                if (response.isSuccess()) {
                    listener.success(String.valueOf(response.getDistance()));
                } else {
                    // 请求失败
                    listener.failure(response.getErrorMsg());
                }
            }
        });
    }


    /**
     * Resets everything a point query reads or accumulates, so points and distance from an earlier
     * run do not carry over. It must come before isTimeOut24, because it sets all three times back
     * to 0.
     */
    public void prepareQuery() {
        allPoints.clear();
        distance = 0.0;
        isOutTime = false;
        startTime = 0;
        endTime = 0;
        tempEndTime = 0;
        dayCount = 1;
    }

    /**
     * 判断时间是否超过24 记录分割次数
     *
     * @param start
     * @param end
     */
    public void isTimeOut24(long start, long end) {
        // Example: a 60-hour range gives out = 216,000,000 ms and y = 2, so the first slice is
        // start to start + 24h. The callback then queries start + 24h to start + 48h (dayCount 2
        // to 1) and start + 48h to end (1 to 0), three slices in all.
        long out = end - start;
        startTime = start;
        this.endTime = end;
        // A range of exactly 24 hours is not greater than hour24mills, so it is queried as one
        // slice that ends at endTime.
        if (out > hour24mills) {
            // Integer division drops the partial day, which the last slice, ending at endTime,
            // covers.
            int y = (int) (out / hour24mills);
            dayCount = y;
            isOutTime = true;
            tempEndTime = start + hour24mills;
        } else {
            isOutTime = false;
            tempEndTime = this.endTime;
        }
    }

    /**
     * getDatas receives the allPoints list itself and is called just before success, so a later
     * prepareQuery empties the list the listener holds; failure is called alone.
     */
    public interface SimpleQueryListener {
        void getDatas(List<Point> points);

        void success(String msg);

        void failure(String msg);
    }


    /**
     * 查询轨迹里程 有分页
     *
     * @param serviceId  服务 id
     * @param terminalId 终端 id
     * @param trackId    轨迹 id
     * @param pageIndex  分页页面id
     * @param listener   查询结果监听
     */
    public void queryGatherMileage(final long serviceId, final long terminalId, final long trackId, final boolean isDs, final boolean hasBeenRaised, final int pageIndex, final SimpleQueryListener listener) {
        LogUtil.d("bindroad=" + isDs + " terminalID=" + terminalId + " startTime=" + TimeUtils.getStringTime(startTime, "yyyy-MM-dd HH:mm:ss") + " endTime=" + TimeUtils.getStringTime(endTime, "yyyy-MM-dd HH:mm:ss") + " trackID=" + trackId + " serviceID=" + serviceId);
        LogUtil.d(" realstarttime=" + startTime + " endTime=" + endTime + "  tempend=" + tempEndTime);
        // All three times stay 0 from prepareQuery until isTimeOut24 runs, so skipping isTimeOut24
        // ends here with a failure and no query.
        if (startTime > 0 && tempEndTime > 0 && endTime > 0) {
            // The serviceId parameter hides the static field, so this request uses the caller's
            // value. Each request covers one slice, startTime to tempEndTime, and asks for page
            // pageIndex of PAGE_NUM points. isDs and hasBeenRaised become 1 or 0 in fixed
            // positions, and the other numeric arguments never change.
            QueryTrackRequest request = new QueryTrackRequest(
                    serviceId,    //要查询的服务 id
                    terminalId,                                            //要查询的 terminal id
                    trackId,                                               //要查询的 track id
                    startTime,                                            //服务请求的开始时间
                    tempEndTime,                                           //服务请求的结束时间
                    1,
                    isDs ? 1 : 0,
                    1,
                    0,
                    hasBeenRaised ? 1 : 0,
                    500,
                    1,
                    pageIndex,                                             //第 x 页
                    PAGE_NUM                                              //页面大小
            );
            // Only the first Track in the response is read. The callback either asks for the next
            // page, moves to the next slice, or ends the run by calling the listener.
            trackClient.queryTerminalTrack(request, new SimpleOnTrackListener() {
                @Override
                public void onQueryTrackCallback(QueryTrackResponse response) {
                    //判断是否查询成功
                    if (response.isSuccess()) {
                        //获取行驶轨迹
                        List<Track> tracks = response.getTracks();
                        //判空
                        if (tracks != null && tracks.size() > 0) {
                            //如果获取到轨迹
                            Track track = tracks.get(0);
                            List<Point> points = track.getPoints();
                            // Points from every page and every slice go into allPoints, and that
                            // list is what getDatas finally receives. This happens before the
                            // PAGE_NUM check, so a short last page is still kept.
                            if (points != null && points.size() > 0) {
                                allPoints.addAll(points);
                                LogUtil.d("searchTrack: points.size()===" + points.size() + "  PAGE_NUM===" + PAGE_NUM);
                                //如果一次查出来的点没能查到最后一页
                                if (points.size() >= PAGE_NUM) {
                                    // Next page of the same slice: startTime and tempEndTime stay
                                    // as they are.
                                    int indexAdd = pageIndex + 1;
                                    queryGatherMileage(serviceId, terminalId, trackId, isDs, hasBeenRaised, indexAdd, listener);
                                    return;
                                }
                            }
                            //走到这里表示  点早就拿完了或者是时间分割需要继续查
                            LogUtil.d("searchTrack: isOutTime === " + isOutTime);
                            //如果时间超出24
                            if (isOutTime && dayCount >= 1) {
                                //取距离
                                // Distance is taken once per slice, on whichever page ends the
                                // slice. A paged slice arrives here only with its last page.
                                distance = distance + track.getDistance();
                                LogUtil.e("searchTrack: distance === " + distance);
                                //设置查询时间
                                if (dayCount > 1) {
                                    //取整数
                                    startTime = tempEndTime;
                                    // Moves to the next full day: the new start is the old slice
                                    // end, and the end moves forward 86,400,000 ms.
                                    tempEndTime = tempEndTime + hour24mills;
                                    dayCount--;
                                } else if (dayCount == 1) {
                                    //余数
                                    startTime = tempEndTime;
                                    // The last slice runs from the end of the last full day to the
                                    // real endTime.
                                    tempEndTime = endTime;
                                    dayCount--;
                                }
                                // The page index restarts at 1 for each new slice.
                                queryGatherMileage(serviceId, terminalId, trackId, isDs, hasBeenRaised, 1, listener);

                            } else {
                                //主页查询经过的点都在点集合中,
                                distance = distance + track.getDistance();
                                LogUtil.e("searchTrack: allPoints.size()==========="+allPoints.size());
                                if (allPoints != null && allPoints.size() > 0) {
                                    listener.getDatas(allPoints);
                                    // The #.00 pattern always prints two decimals and drops a zero
                                    // integer part, so 1234.5 becomes "1234.50" and 0.5 becomes
                                    // ".50".
                                    listener.success(new DecimalFormat("#.00").format(distance));
                                } else {
                                    // Reached when tracks came back but no page of any slice held
                                    // points; the summed distance is then not reported.
                                    listener.failure("all points .size = 0 该轨迹无轨迹点");
                                }
                            }
                        } else {
                            // An empty track list on any page or slice ends the whole run with
                            // failure, and the distance already summed is not reported.
                            listener.failure("tracklist.size = 0   无轨迹数据");
                        }
                    } else {
                        // An SDK error ends the run at once, and nothing gathered so far reaches
                        // the listener.
                        listener.failure("sdk 查询失败 ：  " + response.getErrorMsg());
                    }

                }
            });
        } else {
            LogUtil.e("必要参数为空,先执行 realstarttime=" + startTime + " end=" + endTime + "  tempend=" + tempEndTime);
            listener.failure("时间参数必须大于0");
        }

    }

    @TargetApi(16)
    public Notification createNotification() {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ONE_ID = "CHANNEL_ID_TRACK_SERVICE";
            String CHANNEL_ONE_NAME = "app service";
            NotificationChannel notificationChannel = null;
            notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            NotificationManager manager = (NotificationManager) MyApplication.getInstance()
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel with an id that already exists does not add a second channel, so
            // calling this on every start reuses the same one.
            manager.createNotificationChannel(notificationChannel);
            builder = new Notification.Builder(MyApplication.getInstance().getApplicationContext(), CHANNEL_ONE_ID);
        } else {
            builder = new Notification.Builder(MyApplication.getInstance().getApplicationContext());
        }
        // A new notification is built on every call, with the app logo and a fixed title and text.
        builder.setSmallIcon(R.mipmap.logo)
                .setContentTitle("订单执行中")
                .setContentText("轨迹服务运行中...");
        return builder.build();
    }

}

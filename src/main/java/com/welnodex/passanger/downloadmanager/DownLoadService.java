/*
 * Downloads a file from the address passed in the start intent, writes it to a fixed destination,
 * shows its progress in a notification and through EventBus, and opens the package installer when
 * it finishes. onStartCommand stores the address and calls startDownload, which posts the
 * notification, builds one Retrofit client from the address's scheme and host, and streams the
 * response body through a Flowable of progress updates. The updates are debounced and handed to
 * the main thread, where the notification is updated and events are posted. The static
 * subscription lets cancelDownload stop the download from outside the service.
 */
package com.welnodex.passanger.downloadmanager;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.welnodex.passanger.common.config.UpdateConstants;
import com.welnodex.passanger.common.utils.DownloadStatus;
import com.welnodex.passanger.common.utils.LogUtil;
import com.welnodex.passanger.common.utils.ToastUtil;
import com.welnodex.passanger.downloadmanager.fileload.FileResponseBody;
import com.welnodex.passanger.eventbus.EventBusUpdateData;
import com.welnodex.passanger.mvp.http.config.HttpsFactory;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class DownLoadService extends Service {


    /**
     * Extra key under which the caller puts the full download address; onStartCommand reads it.
     */
    public static final String CODE_FILE_URL = "file_url";

    /**
     * Static so the static cancelDownload can dispose the download started by any instance; each
     * startDownload replaces it.
     */
    static Disposable downloadSubscription = null;

    private Retrofit retrofit;
    private static Call<ResponseBody> downloadCall;
    private Context context;
    private int lastProgress = 0;
    /**
     * One fixed id, so initNotification, updateNotification and cancelNotification all act on the
     * same notification.
     */
    private int notificationId = 1000;
    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;
    private String fileUrl;

    public interface IFileLoad {

        @Streaming
        @GET
        public Flowable<ResponseBody> downloadAPK(@Url String url);

        @Streaming
        @GET
        public Call<ResponseBody> loadFile(@Url String url);

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        context = this;
        // A sticky restart hands in no intent and so no address: nothing to download.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Every start replaces the stored address and starts another download.
        this.fileUrl = intent.getStringExtra(CODE_FILE_URL);
        startDownload();
        return super.onStartCommand(intent, flags, startId);
    }

    private void startDownload() {
        // A null or empty address shows a toast and returns before any notification or request is
        // made.
        if (TextUtils.isEmpty(fileUrl)) {
            ToastUtil.onLineRed("下载地址错误！", true);
            return;
        }
        // Runs before the request because updateNotification and cancelNotification use the
        // builder and manager set up here.
        initNotification();
        // Built only once per service instance, from the first address's host; later downloads
        // reuse it, which works because the @Url argument carries the full address.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder().baseUrl(getBaseUrl(
                    fileUrl)).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(
                    createHttpClient()).build();
        }
        IFileLoad request = retrofit.create(IFileLoad.class);
        // The body is turned into a stream of progress updates. debounce(200 ms) passes an update
        // only after 200 ms without a newer one, and it also passes the last one when the stream
        // completes. io_main runs the blocking copy on an IO thread and the callbacks on the main
        // thread.
        downloadSubscription = request.downloadAPK(
                fileUrl).flatMap(
                new Function<ResponseBody, Publisher<DownloadStatus>>() {
                    @Override
                    public Publisher<DownloadStatus> apply(ResponseBody responseBody) throws Exception {
                        return writeBody(responseBody);
                    }

                    public Publisher<DownloadStatus> writeBody(
                            final ResponseBody responseBody) throws Exception {

                        return Flowable.create(new FlowableOnSubscribe<DownloadStatus>() {

                            public void subscribe(
                                    FlowableEmitter<DownloadStatus> subscriber) {
                                InputStream is = null;
                                // Copies in 8192-byte chunks; each chunk adds to the running count
                                // and emits the same DownloadStatus object again.
                                byte[] buf = new byte[8192];
                                int len = 0;
                                FileOutputStream fos = null;
                                File file =
                                        new File(UpdateConstants.DEST_FILE_DIR,
                                                UpdateConstants.DEST_FILE_NAME);
                                int current = 0;
                                try {
                                    DownloadStatus downloadStatus = new DownloadStatus();
                                    is = responseBody.byteStream();
                                    fos = new FileOutputStream(file);
                                    long total = responseBody.contentLength();
                                    downloadStatus.setTotalSize(total);
                                    while ((len = is.read(buf)) != -1) {
                                        // A dispose from cancelDownload cancels the emitter, so
                                        // the loop stops writing at the next chunk; the onComplete
                                        // that follows is dropped by the cancelled emitter.
                                        if (subscriber.isCancelled()) {
                                            break;
                                        }
                                        fos.write(buf, 0, len);
                                        current += len;
                                        //分别为已经下载的总大小、文件总大小
                                        downloadStatus.setDownloadSize(current);
                                        //发送给订阅者数据
                                        subscriber.onNext(downloadStatus);
                                    }
                                    fos.flush();
                                    subscriber.onComplete();
                                } catch (Throwable e) {
                                    // tryOnError does not send the error on once the emitter is
                                    // cancelled, so a failure after a cancel does not reach the
                                    // error consumer.
                                    subscriber.tryOnError(e);
                                } finally {
                                    try {
                                        closeQuietly(is);
                                        closeQuietly(fos);
                                        closeQuietly(responseBody);
                                    } catch (Exception e) {
                                    }
                                }

                            }
                        }, BackpressureStrategy.LATEST);
                    }
                }).toObservable().debounce(200, TimeUnit.MILLISECONDS).compose(io_main()).subscribe(
                new Consumer<DownloadStatus>() {
                    @Override
                    public void accept(DownloadStatus downloadStatus) throws Exception {
                        updateProgress(downloadStatus);
                    }

                    public void updateProgress(
                            DownloadStatus downloadStatus) throws Exception {
                        long current = downloadStatus.getDownloadSize();
                        long total = downloadStatus.getTotalSize();
                        LogUtil.e("onNext  -->" + current + "------" + total);
                        // Percentage from bytes so far over total, as a float to avoid integer
                        // division: 512000 of 2048000 bytes gives 25.
                        int progress = (int) (current / (float) total * 100);
                        //同步系统通知
                        updateNotification(progress);
                        //通过EventBus告知页面更新进度数据  已经下载数据  total 下载总数
                        EventBusUpdateData updateData =
                                new EventBusUpdateData("down_update",
                                        progress, current, total);
                        EventBus.getDefault().post(updateData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the progress notification is removed and no install or
                        // "down_over" event happens.
                        cancelNotification();
                        logError(throwable);
                    }

                    public void logError(Throwable throwable) throws Exception {
                        LogUtil.e("onError:--->" + throwable);
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        LogUtil.e("下载完成");
                        //通知栏，清除旧的下载通知
                        cancelNotification();
                        File file =
                                new File(UpdateConstants.DEST_FILE_DIR
                                        + UpdateConstants.DEST_FILE_NAME);
                        //安装软件
                        openApk(file);
                        EventBusUpdateData updateData =
                                new EventBusUpdateData("down_over");
                        EventBus.getDefault().post(updateData);
                    }
                });
    }

    private String getBaseUrl(String url) {
        int startIndex = 0;
        int searchIndex = 0;
        for (int i = 0; i < url.length(); i++) {
            if (url.charAt(i) == '/') {
                searchIndex++;
                if (searchIndex == 3) {
                    startIndex = i;
                }
            }
        }
        String baseUrl = url.substring(0, startIndex);
        LogUtil.e(baseUrl);
        return baseUrl;
    }

    /**
     * Transformer shared by the pipeline: subscription and upstream work on the IO scheduler,
     * observers on the Android main thread.
     */
    public static <T> ObservableTransformer<T, T> io_main() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(
                        AndroidSchedulers.mainThread());
            }
        };
    }


    /**
     * Swallows checked exceptions from close but rethrows runtime ones; a null argument does
     * nothing.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Safe to call before any download has started; disposal cancels the Flowable, which ends the
     * write loop.
     */
    public static void cancelDownload() {
        if (downloadSubscription != null) {
            downloadSubscription.dispose();
        }
    }


    private OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 100000 seconds, so in practice a connect attempt does not time out.
        builder.connectTimeout(100000L, TimeUnit.SECONDS);
        builder.sslSocketFactory(HttpsFactory.getSSLSocketFactory());
        builder.hostnameVerifier(HttpsFactory.getHostnameVerifier());
        // As a network interceptor it wraps every response body in a FileResponseBody built from
        // the original response before Retrofit reads it.
        builder.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder().body(
                        new FileResponseBody(originalResponse)).build();
            }
        });
        return builder.build();
    }

    private void openApk(File file) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        // Needed because the activity is started from a Service context, not from an Activity.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = null;
        // From Android N a plain file URI cannot be handed to another app, so a FileProvider
        // content URI is used and read access is granted with it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri =
                    FileProvider.getUriForFile(this, "com.welnodex.passanger.provider",
                            file);
        } else {
            uri = Uri.fromFile(file);
        }
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(install);
    }


    /**
     * Posts the notification at 0% with a 100-step determinate progress bar under notificationId.
     */
    public void initNotification() {
        int notifyId = notificationId;
        notificationBuilder =
                new NotificationCompat.Builder(context).setSmallIcon(com.welnodex.passanger.R.mipmap.ic_launcher)
                        .setContentText("0%")
                        .setContentTitle(UpdateConstants.NOTIFY_CONTENT_TITLE)
                        .setProgress(100, 0, false);
        notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notifyId, notificationBuilder.build());
    }

    public void updateNotification(int progress) {
        // The notification is refreshed only when the percentage rises, but lastProgress is always
        // overwritten. For example, if it was 40 and 35 arrives, nothing is shown and the baseline
        // becomes 35, so a following 38 is shown.
        if (lastProgress < progress) {
            notificationBuilder.setContentText(progress + "%");
            notificationBuilder.setProgress(100, progress, false);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
        lastProgress = progress;
    }

    //取消通知显示
    public void cancelNotification() {
        // Removes the progress notification under the shared id; it needs initNotification to have
        // set notificationManager first.
        notificationManager.cancel(notificationId);
    }
}

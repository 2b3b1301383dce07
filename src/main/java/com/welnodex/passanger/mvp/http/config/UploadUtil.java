/*
 * Compresses images off the main thread and then uploads them through the shared APIFunction. Each
 * method runs an AsyncTask whose doInBackground calls BitmapUtils.compressImage and wraps the
 * returned path in a File. onPostExecute, back on the main thread, builds multipart parts and
 * subscribes the caller's observer, with the network call on the io scheduler and results
 * delivered on the main thread.
 */
package com.welnodex.passanger.mvp.http.config;

import android.os.AsyncTask;

import com.welnodex.passanger.common.utils.BitmapUtils;
import com.welnodex.passanger.mvp.http.RetrofitFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadUtil {


    public static void uploadImage(String path, Observer observer) {
        new AsyncTask<Integer, Integer, File>() {

            @Override
            protected File doInBackground(Integer... integers) {
                // Runs on the AsyncTask background thread, so compression does not block the UI.
                return new File(BitmapUtils.compressImage(path));
            }

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);
                // Every file is labelled image/png whatever its real format, and the form field is
                // named file.
                RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
                RetrofitFactory.getInstance().imageUpload(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);

            }

        }.execute();
    }

    public static void uploadImages(ArrayList<String> list, Observer observer) {
        new AsyncTask<Integer, Integer, List<File>>() {
            @Override
            protected List<File> doInBackground(Integer... integers) {
                List<File> files = new ArrayList<>();
                // Paths are compressed one after another; an empty list yields an empty list of
                // parts.
                for (String path : list) {
                    File file = new File(BitmapUtils.compressImage(path));
                    files.add(file);
                }
                return files;
            }

            @Override
            protected void onPostExecute(List<File> files) {
                super.onPostExecute(files);
                List<MultipartBody.Part> body = filesToMultipartBodyParts(files);
                RetrofitFactory.getInstance().imagesUpload(body)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);

            }
        }.execute();
    }


    /**
     * Public helper that builds one part per file under the field name files, in list order, with
     * the result list sized up front.
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }


}

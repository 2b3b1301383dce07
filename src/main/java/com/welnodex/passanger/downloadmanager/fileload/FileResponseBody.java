/*
 * Wraps a download response's body and forwards content type, length and byte source to it
 * unchanged, so readers see the original data.
 */
package com.welnodex.passanger.downloadmanager.fileload;

import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * 下载文件的响应体：沿用原响应的类型、长度和数据流，下载进度由读取方按已读字节计算
 */
public class FileResponseBody extends ResponseBody {
    private final ResponseBody originalBody;

    public FileResponseBody(Response originalResponse) {
        // Keeps only the body; the rest of the response is not retained.
        this.originalBody = originalResponse.body();
    }

    @Override
    public MediaType contentType() {
        return originalBody.contentType();
    }

    @Override
    public long contentLength() {
        // Per OkHttp, this is -1 when the length is unknown, so progress computed from it must
        // handle -1.
        return originalBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Returns the original source rather than a copy, so reading through either body consumes
        // the same stream.
        return originalBody.source();
    }
}

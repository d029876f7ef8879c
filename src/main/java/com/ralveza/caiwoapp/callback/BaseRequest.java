package com.ralveza.caiwoapp.callback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.loopj.android.http.RequestParams;
import com.ralveza.caiwoapp.app.MyApplication;
import com.tencent.qcloud.tim.uikit.AppConstants;
import com.tencent.qcloud.tim.uikit.SpUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.http.client.request.RequestContext;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * One request to the app's server. A subclass names its path in configure and fills params in
 * addParams; execute posts the params (multipart when a file is among them) with the saved token
 * in header "token" to the server's API address + the path, and hands the reply body, or "error"
 * when the request fails, to the listener's onResult with this request's tag, on the main thread.
 */
public abstract class BaseRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected RequestParams params = new Params();
    protected Context context;
    private final ResponseListener responseListener;
    private final String requestTag;
    private String url;
    private final List<Call> calls = new ArrayList<>();

    public BaseRequest(ResponseListener responseListener, String requestTag) {
        this.responseListener = responseListener;
        this.requestTag = requestTag;
        this.context = MyApplication.getInstance();
    }

    /** Sets the request's path through setUrl. */
    public abstract void configure(RequestContext context);

    /** Fills params for one send. */
    public abstract void addParams();

    /** A path under the API address, or an absolute URL that is used as it is. */
    public void setUrl(String url) {
        this.url = url;
    }

    public void execute() {
        params = new Params();
        configure(new RequestContext(requestTag));
        addParams();
        String address = url.startsWith("http://") || url.startsWith("https://") ? url : AppConstants.getApiUrl() + url;
        Request.Builder builder = new Request.Builder().url(address).post(((Params) params).toBody());
        String token = SpUtils.getInstance(context).getToken();
        if (token != null && !token.isEmpty()) {
            builder.header("token", token);
        }
        final Call sent = CLIENT.newCall(builder.build());
        calls.add(sent);
        sent.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(sent, "error");
            }

            @Override
            public void onResponse(Call c, Response response) {
                String body;
                try {
                    body = response.isSuccessful() ? response.body().string() : "error";
                } catch (IOException e) {
                    body = "error";
                } finally {
                    response.close();
                }
                deliver(sent, body);
            }
        });
    }

    /** The replies of the sends still under way are not delivered. */
    public void cancel() {
        for (Call call : calls) {
            call.cancel();
        }
        calls.clear();
    }

    private void deliver(final Call sent, final String result) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (calls.remove(sent)) {
                    if (result.equals("error")) {
                        failed();
                    }
                    if (responseListener != null) {
                        responseListener.onResult(result, requestTag);
                    }
                }
            }
        });
    }

    /** A send failed and "error" is about to reach the listener. */
    protected void failed() {
    }

    /** loopj's params, read back as an OkHttp form or multipart body. */
    private static class Params extends RequestParams {
        RequestBody toBody() {
            if (fileParams.isEmpty() && fileArrayParams.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> e : urlParams.entrySet()) {
                    form.add(e.getKey(), e.getValue());
                }
                for (Map.Entry<String, Object> e : urlParamsWithObjects.entrySet()) {
                    form.add(e.getKey(), String.valueOf(e.getValue()));
                }
                return form.build();
            }
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : urlParams.entrySet()) {
                multipart.addFormDataPart(e.getKey(), e.getValue());
            }
            for (Map.Entry<String, Object> e : urlParamsWithObjects.entrySet()) {
                multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue()));
            }
            for (Map.Entry<String, FileWrapper> e : fileParams.entrySet()) {
                addFile(multipart, e.getKey(), e.getValue());
            }
            for (Map.Entry<String, List<FileWrapper>> e : fileArrayParams.entrySet()) {
                for (FileWrapper file : e.getValue()) {
                    addFile(multipart, e.getKey(), file);
                }
            }
            return multipart.build();
        }

        private static void addFile(MultipartBody.Builder multipart, String key, FileWrapper file) {
            String name = file.customFileName != null ? file.customFileName : file.file.getName();
            multipart.addFormDataPart(key, name,
                    RequestBody.create(MediaType.parse(file.contentType != null ? file.contentType : APPLICATION_OCTET_STREAM), file.file));
        }
    }
}

// Stand-in for OkGo 2.x (com.lzy.net:okgo), request.GetRequest.
package com.lzy.okgo.request;

import okhttp3.Request;

/** A GET request. */
public class GetRequest extends BaseRequest<GetRequest> {
    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request generateRequest(Request.Builder builder) {
        return builder.get().build();
    }
}

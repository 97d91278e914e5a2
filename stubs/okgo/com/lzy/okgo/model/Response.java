/*
 * Stand-in for OkGo's Response (see com.lzy.okgo.OkGo): a reply's body with the raw reply.
 */
package com.lzy.okgo.model;

public class Response<T> {

    private final T body;
    private final okhttp3.Response rawResponse;

    public Response(T body, okhttp3.Response rawResponse) {
        this.body = body;
        this.rawResponse = rawResponse;
    }

    public T body() {
        return body;
    }

    @Override
    public String toString() {
        return "Response{" + rawResponse + ", body=" + body + "}";
    }
}

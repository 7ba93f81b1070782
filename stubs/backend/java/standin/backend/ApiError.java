package standin.backend;

/**
 * A request the stand-in backend cannot serve. Raw-body ([O]) routes answer it with the HTTP
 * status and the message as plain text; envelope ([R]) routes with {code, message, data:null}
 * (HTTP 401 for a missing log-in, HTTP 200 otherwise, so the app shows the message).
 */
final class ApiError extends RuntimeException {

    private static final long serialVersionUID = 1L;

    final int status;
    final int code;

    ApiError(int status, int code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    static ApiError bad(String message) {
        return new ApiError(400, 400, message);
    }

    static ApiError notFound(String message) {
        return new ApiError(404, 404, message);
    }

    static ApiError forbidden(String message) {
        return new ApiError(403, 403, message);
    }

    static ApiError login() {
        return new ApiError(401, 401, "请先登录");
    }

    static ApiError status(int status, String message) {
        return new ApiError(status, status, message);
    }
}

package com.melvoza.independence.mode.request.details;

/**
 * Body of /api/c/notifications/b/handle: the notice id and the answer given (2 = receipt sent).
 */
public class Handle {
    private int id;
    private int result;

    public Handle() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}

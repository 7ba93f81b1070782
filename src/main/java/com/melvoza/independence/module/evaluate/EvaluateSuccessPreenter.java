/*
 * Callbacks that deliver MyWorkResponse pages to a screen and end its refresh or load-more.
 */
package com.melvoza.independence.module.evaluate;

import java.util.ArrayList;

public interface EvaluateSuccessPreenter {

    void setData(ArrayList<MyWorkResponse> data, Boolean isClear);

    void close(Boolean isRefresh);
}

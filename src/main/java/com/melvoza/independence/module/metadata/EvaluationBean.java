/*
 * Four static lookup tables of rating labels; each has six entries with an empty first slot, so
 * values 1 to 5 index the five labels directly.
 */
package com.melvoza.independence.module.metadata;

public class EvaluationBean {
    //评价星级
    public static String[] getStarName = new String[]{"", "非常差 ", "差", "一般", "好", "非常好"};
    //环境
    public static String[] getEnvName = new String[]{"", "不靠谱 ", "不相符", "还可以", "较符合", "很符合"};
    //及时
    public static String[] getDespName = new String[]{"", "非常慢 ", "比较慢", "及时", "比较及时", "非常及时"};
    //效果
    public static String[] getEffName = new String[]{"", "非常慢 ", "比较慢", "及时", "比较及时", "相当及时"};
}

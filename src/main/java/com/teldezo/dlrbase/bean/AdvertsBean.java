package com.teldezo.dlrbase.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * One advert of the meta "adverts" list. end_point says where it shows (AdvertManage.GGY, XFGG);
 * photo holds the image keys; view and parameters route a click like a banner.
 */
@Data
public class AdvertsBean implements Serializable {
    public Integer id;
    public String url;
    public Long start_at;
    public Long end_at;
    public Integer end_point;
    public Integer usage;
    public Integer view;
    public String parameters;
    public List<String> photo;
}

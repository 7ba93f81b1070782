package com.teldezo.dlrbase.bean;

import java.util.List;

import lombok.Data;

/**
 * Body of the view log (/api/common/user/view/log): which page was looked at, by whom, about what.
 */
@Data
public class BrowseLogBean {
    public int resume_id;
    public Integer page_id;
    public Integer module_id;
    public Integer relation_id;
    public List<Integer> value_ids;
}

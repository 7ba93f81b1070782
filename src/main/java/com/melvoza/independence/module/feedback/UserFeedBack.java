/*
 * Callbacks a photo grid fires to delete, add or preview a photo by its position.
 */
package com.melvoza.independence.module.feedback;

public interface UserFeedBack {
        //删除图片
        void delete(int position);
        //添加图片
        void add(int position);
        //查看大图
        void see(int position);
}

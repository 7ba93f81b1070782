/*
 * Holds one sign-up status id behind a getter and setter; an instance that is never set keeps the
 * int default 0, which the status list above also uses as a code, so an unset value and that code
 * look the same.
 */
package com.melvoza.independence.mode.request.details;

//0.报名成功（1.报名审核不通过。2.报名待审核。{待审核：报名审核通过2,3(面试成功 面试失败)任何一个状态为待审核,即为待审核} 3.面试通过（3.面试失败。4.面试待通过。{待通过：若有联系方式,直接为待通过，即 报名状态3 无}）4.复试通过（4.复试失败。5.复试待通过。{待通过：面试状态4、复试状态无}）5.录用通过 （5.录用失败。6.录用待通过。{待通过：复试状态5、录用状态无} 6.报名成功 7.报名失败。{报名成功6`}）6.报名成功（同 0.报名成功）
public class Sign_up_status_Id {
    private int sign_up_status_id;

    public int getSign_up_status_id() {
        return sign_up_status_id;
    }

    public void setSign_up_status_id(int sign_up_status_id) {
        this.sign_up_status_id = sign_up_status_id;
    }
}

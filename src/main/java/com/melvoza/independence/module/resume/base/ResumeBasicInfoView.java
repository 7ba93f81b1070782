/*
 * Callbacks that step fragments use to advance the activity's pager or open its birth date picker.
 */
package com.melvoza.independence.module.resume.base;

public interface ResumeBasicInfoView {

    void onJump();
    void showDialog();
    void onSelectsex();
}

/*
 * Holds one resume id behind a getter and setter, initialised explicitly to 0.
 */
package com.melvoza.independence.mode.request.resume;

public class Resume_Id {
    private int resume_id = 0;

    public int getResume_id() {
        return resume_id;
    }

    public void setResume_id(int resume_id) {
        this.resume_id = resume_id;
    }
}

package com.melvoza.independence.beans.home;

import java.io.Serializable;

/**
 * A yes/no question asked when signing up for a job (from the job's requirements): the
 * requirement id, the question, the two answers' texts, and twhether, the answer given
 * (true = first answer, null = not answered yet).
 */
public class Additional implements Serializable {
    private int id;
    private String problem;
    private String oanswer;
    private String tanswer;
    private Boolean twhether;

    public Additional() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProblem() {
        return problem;
    }

    public void setProblem(String problem) {
        this.problem = problem;
    }

    public String getOanswer() {
        return oanswer;
    }

    public void setOanswer(String oanswer) {
        this.oanswer = oanswer;
    }

    public String getTanswer() {
        return tanswer;
    }

    public void setTanswer(String tanswer) {
        this.tanswer = tanswer;
    }

    public Boolean getTwhether() {
        return twhether;
    }

    public void setTwhether(Boolean twhether) {
        this.twhether = twhether;
    }
}

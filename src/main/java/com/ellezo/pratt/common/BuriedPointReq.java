/*
 * Request body holding the assignment id that BuriedPointPresenter sends.
 */
package com.ellezo.pratt.common;

import java.io.Serializable;

class BuriedPointReq implements Serializable {
    private int assignmentId;

    public void setAssignmentId(int assignmentId) {
        this.assignmentId = assignmentId;
    }
}

package com.alrira.exsuncompany_environmentalprotection.entity.responseBean;

import java.io.Serializable;

/**
 * Names one target by type and id. Kept on map markers, passed between screens in Bundles and
 * the cache, and sent as the body of addAttention and cancelAttention as
 * {"Target":..,"TargetId":..}.
 */
public class MarkerObject implements Serializable {

    private int Target;   //1-国控；2-市控；3-工地；4-消纳点；5-线路
    private int TargetId;

    public int getTarget() {
        return Target;
    }

    public void setTarget(int Target) {
        this.Target = Target;
    }

    public int getTargetId() {
        return TargetId;
    }

    public void setTargetId(int TargetId) {
        this.TargetId = TargetId;
    }
}

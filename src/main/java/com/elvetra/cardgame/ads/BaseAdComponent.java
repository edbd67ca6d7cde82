/*
 * Gives network ad components a shared delay that grows with each recorded failure, plus a hook
 * that makes AdController rotate.
 */
package com.elvetra.cardgame.ads;

import com.elvetra.cardgame.common.Time;

abstract public class BaseAdComponent implements AdComponent {
    private RefreshCallback callback;
    private long lastShownTime;
    private long shownCount;

    public BaseAdComponent(RefreshCallback callback){
        this.callback=callback;
    }

    protected void recordShown(){
        if(callback!=null) callback.onRefresh();
        lastShownTime= Time.now();
        ++shownCount;
    }

    /**
     * Worked example: after 3 recorded failures, the component is due only once more than 180000
     * ms have passed since the last record. With shownCount at 0 the limit is 0 ms.
     */
    protected boolean isRefreshDue(){
        // The wait grows by one minute for every recorded ad
        return (Time.now()-lastShownTime)> (60*1000*shownCount);
    }
}
